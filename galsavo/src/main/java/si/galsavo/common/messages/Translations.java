package si.galsavo.common.messages;

import java.util.Locale;
import java.util.Objects;
import java.util.ResourceBundle;

/**
 * Texts from the messages bundle beside this class; a key it lacks is returned as it is.
 */
public class Translations {

	private static final String BUNDLE_NAME = "si.galsavo.common.messages.messages";

	public static String get(Locale locale, String key) {
		ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, Objects.nonNull(locale) ? locale : Locale.ENGLISH);
		return bundle.containsKey(key) ? bundle.getString(key) : key;
	}
}
