package si.galsavo.mm.util;

/**
 * Settings are JVM system properties, e.g. -Drest_data.api.token=... on the server's command line.
 */
public class ConfigUtils {

	public static String getProperty(String key, String defaultValue) {
		return System.getProperty(key, defaultValue);
	}
}
