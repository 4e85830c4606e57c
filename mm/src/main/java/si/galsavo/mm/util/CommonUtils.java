package si.galsavo.mm.util;

public class CommonUtils {

	/**
	 * The first message that is not blank, from the exception down its causes; null if none has one.
	 */
	public static String getFirstNonEmptyExceptionMessage(Exception e) {
		for (Throwable t = e; t != null; t = t.getCause()) {
			if (t.getMessage() != null && !t.getMessage().trim().isEmpty()) {
				return t.getMessage();
			}
		}
		return null;
	}
}
