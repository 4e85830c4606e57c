/*
 * Each constant builds its Locale once, when the enum loads, and getCode and getLocale both derive
 * from that Locale. Several constants share a language, e.g. five English and three Arabic ones.
 */
package si.galsavo.common.enums;

import java.util.Locale;

/**
 * The locales a user can pick; the code is language_COUNTRY, e.g. "en_GB".
 */
public enum BaseLocaleID {
	en_GB("en", "GB"),
	sl_SI("sl", "SI"),
	hr_HR("hr", "HR"),
	zh_CN("zh", "CN"),
	ko_KR("ko", "KR"),
	pl_PL("pl", "PL"),
	nl_NL("nl", "NL"),
	it_IT("it", "IT"),
	fr_FR("fr", "FR"),
	sv_SE("sv", "SE"),
	pt_PT("pt", "PT"),
	es_ES("es", "ES"),
	da_DK("da", "DK"),
	tr_TR("tr", "TR"),
	de_DE("de", "DE"),
	en_AU("en", "AU"),
	en_US("en", "US"),
	en_CA("en", "CA"),
	en_SG("en", "SG"),
	ar_KW("ar", "KW"),
	ar_QA("ar", "QA"),
	ar_AE("ar", "AE"),
	el_GR("el", "GR"),
	ru_RU("ru", "RU");

	private final Locale locale;

	private BaseLocaleID(String language, String country) {
		this.locale = new Locale(language, country);
	}

	/**
	 * Locale.toString joins language and country with "_", so en_GB yields "en_GB", matching the
	 * constant's name.
	 */
	public String getCode() {
		return locale.toString();
	}

	public Locale getLocale() {
		return locale;
	}
}
