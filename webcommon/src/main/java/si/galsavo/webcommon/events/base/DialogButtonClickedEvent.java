/*
 * Immutable event telling which dialog button was clicked and the sender id of the dialog; both
 * are stored as given, with no null check.
 */
package si.galsavo.webcommon.events.base;

import si.galsavo.webcommon.enums.DialogButtonType;

public class DialogButtonClickedEvent {

	private final String senderID;
	private final DialogButtonType dialogButtonType;

	public DialogButtonClickedEvent(String senderID, DialogButtonType dialogButtonType) {
		this.senderID = senderID;
		this.dialogButtonType = dialogButtonType;
	}

	public String getSenderID() {
		return senderID;
	}

	public DialogButtonType getDialogButtonType() {
		return dialogButtonType;
	}
}
