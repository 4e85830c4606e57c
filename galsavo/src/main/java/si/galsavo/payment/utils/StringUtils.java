package si.galsavo.payment.utils;

public class StringUtils {

	public static boolean isBlank(String str) {
		if (str == null || str.trim().isEmpty()) {
			return true;
		}
		return false;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	public static String emptyIfNull(String str) {
		return str == null ? "" : str;
	}

	/**
	 * Null for a blank or non-numeric string, so "" and "abc" give null and " 10 " gives 10.
	 */
	public static Integer getIntegerFromStr(String str) {
		if (isBlank(str)) {
			return null;
		}
		try {
			return Integer.valueOf(str.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
