package si.galsavo.webcommon.uiutils.button;

import com.google.common.eventbus.EventBus;
import com.vaadin.server.ThemeResource;
import com.vaadin.ui.Button;

import java.util.Objects;

import si.galsavo.common.messages.Translations;
import si.galsavo.webcommon.enums.ThemeResourceType;

/**
 * Shows the clear icon, with a translated caption only when a caption key is given; its owner adds
 * the click listener that clears the field named by propertyID.
 */
public class ClearButton extends Button {

	public ClearButton(EventBus eventBus, String captionKey, String propertyID) {
		if (Objects.nonNull(captionKey)) {
			setCaption(Translations.get(getLocale(), captionKey));
		}
		setIcon(new ThemeResource(ThemeResourceType.CLEAR_ICON.getPath()));
	}
}
