/*
 * A click event type of its own, so bus subscribers can listen for search clicks alone.
 */
package si.galsavo.webcommon.events.base;

public class ButtonSearchClickedEvent extends CommonClickEvent {

	public ButtonSearchClickedEvent(String id) {
		super(id);
	}
}
