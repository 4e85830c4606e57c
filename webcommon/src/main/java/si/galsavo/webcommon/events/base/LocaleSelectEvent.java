/*
 * Immutable event carrying a locale id exactly as the sender passed it.
 */
package si.galsavo.webcommon.events.base;

public class LocaleSelectEvent {

	private final String localeID;

	public LocaleSelectEvent(String localeID) {
		this.localeID = localeID;
	}

	public String getLocaleID() {
		return localeID;
	}
}
