package si.galsavo.common.utils;

import java.util.Objects;

import si.galsavo.common.enums.YesNoKey;

/**
 * The blank and null helpers come from the payment library's StringUtils.
 */
public class StringUtils extends si.galsavo.payment.utils.StringUtils {

	/**
	 * True only for the English yes, "Y"; null and any other text give false.
	 */
	public static boolean getBoolFromEngStr(String str) {
		return YesNoKey.isEngYes(str);
	}

	/**
	 * Every \r\n, \r or \n becomes this system's line separator; null stays null.
	 */
	public static String replaceLineSeparatorsWithSystem(String str) {
		return Objects.isNull(str) ? null : str.replaceAll("\\r\\n|\\r|\\n", System.lineSeparator());
	}

	/**
	 * Compares both strings trimmed, a null one as "".
	 */
	public static boolean areTrimmedStrEql(String str1, String str2) {
		return emptyIfNull(str1).trim().equals(emptyIfNull(str2).trim());
	}
}
