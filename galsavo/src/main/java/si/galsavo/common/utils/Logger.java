/*
 * Writes each message at INFO to the JDK logger "si.galsavo"; JDK logging configuration decides
 * where it goes.
 */
package si.galsavo.common.utils;

public class Logger {

	private static final java.util.logging.Logger LOGGER = java.util.logging.Logger.getLogger("si.galsavo");

	public static void log(String message) {
		LOGGER.info(message);
	}
}
