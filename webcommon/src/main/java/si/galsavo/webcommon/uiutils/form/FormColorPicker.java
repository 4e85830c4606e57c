package si.galsavo.webcommon.uiutils.form;

import com.google.common.eventbus.EventBus;
import com.vaadin.shared.ui.colorpicker.Color;
import com.vaadin.ui.ColorPicker;

import si.galsavo.common.utils.StringUtils;

/**
 * A colour picker whose first colour is read from "r,g,b" text, e.g. "255,0,0"; blank or other
 * text keeps the picker's default.
 */
public class FormColorPicker extends ColorPicker {

	public FormColorPicker(EventBus eventBus, String propertyID, String tooltip, String value) {
		setId(propertyID);
		setDescription(tooltip);
		String[] rgb = StringUtils.emptyIfNull(value).split(",");
		if (rgb.length == 3) {
			try {
				setColor(new Color(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()), Integer.parseInt(rgb[2].trim())));
			} catch (IllegalArgumentException e) {
				// not a colour: the default stays
			}
		}
	}
}
