package si.galsavo.webcommon.events.base;

/**
 * A click posted to the event bus; the id tells which component sent it and may be null.
 */
public class CommonClickEvent {

	private final String id;

	public CommonClickEvent(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
