package si.galsavo.mm.utils.data;

import java.util.Locale;

import si.galsavo.common.messages.Translations;

/**
 * The user's view of the server: for now the locale that texts are translated to.
 */
public class MarinaProxy {

	private Locale locale;

	public MarinaProxy(Locale locale) {
		this.locale = locale;
	}

	public String getTranslation(String key) {
		return Translations.get(locale, key);
	}
}
