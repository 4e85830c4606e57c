package si.galsavo.webcommon.enums;

/**
 * The buttons of each dialog type, in the order they are shown.
 */
public enum DialogType {
	OK(DialogButtonType.OK),
	YES_NO_CANCEL(DialogButtonType.YES, DialogButtonType.NO, DialogButtonType.CANCEL),
	CANCEL_IGNORE(DialogButtonType.CANCEL, DialogButtonType.IGNORE);

	private final DialogButtonType[] dialogButtonTypes;

	private DialogType(DialogButtonType... dialogButtonTypes) {
		this.dialogButtonTypes = dialogButtonTypes;
	}

	public DialogButtonType[] getDialogButtonTypes() {
		return dialogButtonTypes.clone();
	}
}
