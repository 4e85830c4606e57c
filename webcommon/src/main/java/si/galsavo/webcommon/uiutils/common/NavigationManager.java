package si.galsavo.webcommon.uiutils.common;

import com.vaadin.server.Page;

/**
 * Keeps the number of windows opened on the page in the URI fragment, e.g. "#2" with two windows
 * open, so the browser's history follows the windows.
 */
public class NavigationManager {

	private int uriSequenceNumber;

	public void increaseUriSequenceNumber() {
		uriSequenceNumber++;
		Page.getCurrent().setUriFragment(String.valueOf(uriSequenceNumber), false);
	}

	/**
	 * Never goes below 0.
	 */
	public void decreaseUriSequenceNumber() {
		uriSequenceNumber = Math.max(0, uriSequenceNumber - 1);
		Page.getCurrent().setUriFragment(String.valueOf(uriSequenceNumber), false);
	}
}
