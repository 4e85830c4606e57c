package si.galsavo.common.enums;

/**
 * Yes/no flags as the database stores them in English: "Y" and "N".
 */
public enum YesNoKey {
	YES("Y"),
	NO("N");

	private final String engVal;

	private YesNoKey(String engVal) {
		this.engVal = engVal;
	}

	public String engVal() {
		return engVal;
	}

	public static boolean isEngYes(String value) {
		if (YES.engVal().equals(value)) {
			return true;
		}
		return false;
	}
}
