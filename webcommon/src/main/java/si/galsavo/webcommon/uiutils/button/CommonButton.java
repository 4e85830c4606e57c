package si.galsavo.webcommon.uiutils.button;

import com.google.common.eventbus.EventBus;
import com.vaadin.event.ShortcutAction.KeyCode;
import com.vaadin.ui.Button;

/**
 * A button that calls doActionOnClick on each click, typically to post an event to the bus. The
 * id tells listeners which button sent it; eventToFire, if set, is the event to post.
 */
public abstract class CommonButton extends Button {

	private EventBus eventBus;
	private String id;
	private Object eventToFire;

	public CommonButton(EventBus eventBus, String caption, String id, Object eventToFire) {
		super(caption);
		this.eventBus = eventBus;
		this.id = id;
		this.eventToFire = eventToFire;
		addClickListener(event -> doActionOnClick());
	}

	/**
	 * Enter anywhere in the enclosing window clicks this button.
	 */
	public void addEnterShortcutListener() {
		addShortcutListener(new ClickShortcut(this, KeyCode.ENTER));
	}

	public abstract void doActionOnClick();

	public EventBus getEventBus() {
		return eventBus;
	}

	public String getID() {
		return id;
	}

	public Object getEventToFire() {
		return eventToFire;
	}
}
