/*
 * Carries an optional id to its parent click event; the no-argument form passes null.
 */
package si.galsavo.webcommon.events.base;

public class ButtonCancelClickedEvent extends CommonClickEvent {

	public ButtonCancelClickedEvent() {
		super(null);
	}

	public ButtonCancelClickedEvent(String id) {
		super(id);
	}
}
