package si.galsavo.webcommon.utils.base;

import com.vaadin.event.UIEvents;
import com.vaadin.ui.UI;
import com.vaadin.ui.Window;

import java.util.ArrayList;
import java.util.List;

public class WebUtilityManager {

	private static final WebUtilityManager INSTANCE = new WebUtilityManager();

	public static WebUtilityManager getInstance() {
		return INSTANCE;
	}

	/**
	 * The browser polls once after the delay, and that poll closes the window, so the close shows
	 * without another user action. Polling stops again afterwards.
	 */
	public void closeWindowWithDelay(Window window, int delayMs) {
		UI ui = UI.getCurrent();
		ui.setPollInterval(delayMs);
		ui.addPollListener(new UIEvents.PollListener() {
			private static final long serialVersionUID = 1L;

			@Override
			public void poll(UIEvents.PollEvent event) {
				ui.removePollListener(this);
				ui.setPollInterval(-1);
				window.close();
			}
		});
	}

	/**
	 * Focuses the topmost window still open, if any.
	 */
	public void focusLastWindow() {
		List<Window> windows = new ArrayList<>(UI.getCurrent().getWindows());
		if (!windows.isEmpty()) {
			windows.get(windows.size() - 1).focus();
		}
	}
}
