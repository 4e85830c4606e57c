package si.galsavo.common.utils;

import java.util.Collection;
import java.util.Locale;
import java.util.Objects;

import si.galsavo.common.enums.BaseLocaleID;
import si.galsavo.common.interfaces.ValueNameRetrievable;

public class Utils {

	public static boolean isNullOrEmpty(Collection<?> collection) {
		if (collection == null || collection.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * A ValueNameRetrievable shows its internal description for en_GB and its name for any other
	 * locale; anything else shows its text, null as "".
	 */
	public static String getTranslationForObject(Object object, Locale locale) {
		if (object instanceof ValueNameRetrievable) {
			ValueNameRetrievable value = (ValueNameRetrievable) object;
			return BaseLocaleID.en_GB.getLocale().equals(locale) ? value.getInternalDesc() : value.getName();
		}
		return Objects.toString(object, "");
	}
}
