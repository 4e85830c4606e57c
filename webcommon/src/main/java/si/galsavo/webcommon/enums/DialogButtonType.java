/*
 * Lists dialog answer buttons, each with a one-letter code returned by getCode, and offers
 * is-checks that compare this constant by identity.
 */
package si.galsavo.webcommon.enums;

public enum DialogButtonType {
	
	OK("O"),
	YES("Y"),
	NO("N"),
	CANCEL("C"),
	IGNORE("I");
	
	public boolean isOk() {
		if(this == DialogButtonType.OK) {
			return true;
		}
		return false;
	}
	
	public boolean isYes() {
		if(this == DialogButtonType.YES) {
			return true;
		}
		return false;
	}
	
	public boolean isNo() {
		if(this == DialogButtonType.NO) {
			return true;
		}
		return false;
	}
	
	/**
	 * True only for YES and NO; OK, CANCEL and IGNORE give false.
	 */
	public boolean isYesOrNo() {
		if(isYes() || isNo()) {
			return true;
		}
		return false;
	}
	
	public boolean isCancel() {
		if(this == DialogButtonType.CANCEL) {
			return true;
		}
		return false;
	}

	public boolean isIgnore() {
		if(this == DialogButtonType.IGNORE) {
			return true;
		}
		return false;
	}
	
	private final String code;

	private DialogButtonType(String code) {
		this.code = code;		
	}

	public String getCode() {
		return code;
	}
	
}
