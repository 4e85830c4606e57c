package si.galsavo.webcommon.uiutils.common;

import com.vaadin.ui.DateField;

/**
 * The date field the library's own date fields build on.
 */
public class BasicDateField extends DateField {
}
