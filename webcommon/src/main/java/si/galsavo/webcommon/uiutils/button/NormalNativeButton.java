package si.galsavo.webcommon.uiutils.button;

import com.google.common.eventbus.EventBus;
import com.vaadin.ui.NativeButton;

/**
 * A browser-native button for touch screens; its owner adds the click listeners.
 */
public class NormalNativeButton extends NativeButton {

	public NormalNativeButton(EventBus eventBus, String caption, String id) {
		super(caption);
		setId(id);
	}
}
