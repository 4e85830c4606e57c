/*
 * Opens Vaadin windows, modal dialogs and notifications in the current UI, with shared settings
 * for locale and callbacks. Every public showWindow overload ends in the private showWindow. That
 * method can skip a window whose class is already last in the UI. Otherwise it attaches a close
 * listener, positions and focuses the window, adds Escape handling, increases the navigation URI
 * sequence number and notifies showWindowConsumer. The dialog helpers build a DialogWindow and
 * pass it through the same path. The close listener either decreases the sequence number again or
 * sets the "close" URI fragment.
 */
package si.galsavo.webcommon.uiutils.common;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.vaadin.event.ShortcutAction;
import com.vaadin.server.Page;
import com.vaadin.server.Sizeable;
import com.vaadin.ui.Component;
import com.vaadin.ui.Notification;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Consumer;

import si.galsavo.common.data.FileByteData;
import si.galsavo.common.messages.Translations;
import si.galsavo.common.utils.Logger;
import si.galsavo.common.utils.StringUtils;
import si.galsavo.common.utils.Utils;
import si.galsavo.webcommon.components.base.DialogWindow;
import si.galsavo.webcommon.enums.CommonStyleType;
import si.galsavo.webcommon.enums.DialogButtonType;
import si.galsavo.webcommon.enums.DialogType;
import si.galsavo.webcommon.enums.Severity;
import si.galsavo.webcommon.events.base.DialogButtonClickedEvent;
import si.galsavo.webcommon.utils.base.StyleGenerator;
import si.galsavo.webcommon.utils.base.WebUtilityManager;

public class WindowManager {

	/**
	 * Read when each DialogWindow is built and when the close-confirmation prompt is shown, so
	 * setLocale only changes dialogs and prompts created after the call.
	 */
	private Locale locale;
	/**
	 * Holds only the most recent window shown with showDialogOnViewClose; a later such window
	 * replaces it. handleEvent closes it when YES is clicked.
	 */
	private Window windowToClose;
	private NavigationManager navigationManager;
	/**
	 * Called at the end of each window that is actually shown, never for one skipped by the
	 * duplicate check.
	 */
	private Consumer<Window> showWindowConsumer;
	/**
	 * Handed to each DialogWindow at creation, so setting a new consumer does not reach dialogs
	 * already open.
	 */
	private Consumer<DialogButtonType> dialogButtonClickConsumer;

	public WindowManager(Locale locale, NavigationManager navigationManager) {
		this.locale = locale;
		this.navigationManager = navigationManager;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public void setShowWindowConsumer(Consumer<Window> showWindowConsumer) {
		this.showWindowConsumer = showWindowConsumer;
	}

	public void setDialogButtonClickConsumer(Consumer<DialogButtonType> dialogButtonClickConsumer) {
		this.dialogButtonClickConsumer = dialogButtonClickConsumer;
	}

	/**
	 * Defaults: close listener added, URI sequence decreased on close rather than setting a
	 * fragment, and duplicate-class check on.
	 */
	public void showWindow(Window window) {
		showWindow(window, true, false);
	}

	/**
	 * The position is applied only because both coordinates are non-null here; the close listener
	 * and duplicate check stay on.
	 */
	public void showWindow(Window window, Integer positionX, Integer positionY) {
		showWindow(null, window, positionX, positionY, true, false, null, false, true);
	}

	/**
	 * With true, Escape on a closable window opens a yes/no/cancel confirmation instead of closing
	 * it at once.
	 */
	public void showWindow(Window window, boolean showDialogOnViewClose) {
		showWindow(null, window, null, null, true, false, null, showDialogOnViewClose, true);
	}

	/**
	 * eventOnClose is posted on eventBus when the window closes.
	 */
	public void showWindow(EventBus eventBus, Window window, Object eventOnClose) {
		showWindow(eventBus, window, null, null, true, false, eventOnClose, false, true);
	}

	public void showWindow(EventBus eventBus, Window window, Object eventOnClose, boolean checkIfWindowIsAlreadyLastOnStack) {
		showWindow(eventBus, window, null, null, true, false, eventOnClose, false, checkIfWindowIsAlreadyLastOnStack);
	}

	public void showWindow(EventBus eventBus, Window window, boolean setCloseUriFragment, Object eventOnClose) {
		showWindow(eventBus, window, null, null, true, setCloseUriFragment, eventOnClose, false, true);
	}

	public void showWindow(Window window, boolean addCloseListener, boolean setCloseUriFragment) {
		showWindow(window, addCloseListener, setCloseUriFragment, true);
	}

	public void showWindow(Window window, boolean addCloseListener, boolean setCloseUriFragment, boolean checkIfWindowIsAlreadyLastOnStack) {
		showWindow(null, window, null, null, addCloseListener, setCloseUriFragment, null, false, checkIfWindowIsAlreadyLastOnStack);
	}

	private void showWindow(EventBus eventBus, Window window, Integer positionX, Integer positionY, boolean addCloseListener, boolean setCloseUriFragment, Object eventOnClose,
			boolean showDialogOnViewClose, boolean checkIfWindowIsAlreadyLastOnStack) {
		// Runs before any other step, so a skipped window gets no listener, no sequence increase
		// and no consumer call. Example: while a DialogWindow is last in the UI, showDialog with
		// another message is dropped silently.
		if (checkIfWindowIsAlreadyLastOnStack && isCurrentWindowClassAlreadyLastOnStack(window.getClass())) {
			return;
		}

		Logger.log("WindowManager is calling " + window.getClass().toString());

		// This listener is what decreases the sequence number raised below; with
		// setCloseUriFragment it sets the "close" fragment instead.
		if (addCloseListener) {
			window.addCloseListener(getWindowCloseListener(eventBus, setCloseUriFragment, eventOnClose));
		}
		if (Objects.nonNull(positionX) && Objects.nonNull(positionY)) {
			window.setPosition(positionX, positionY);
		}
		UI.getCurrent().addWindow(window);
		window.bringToFront();
		window.focus();
		// Escape shortcuts are added only to closable windows.
		if (window.isClosable()) {
			window.addCloseShortcut(ShortcutAction.KeyCode.ESCAPE, null);
			// The plain Escape shortcut just added is removed again in
			// addWindowCloseShortcutForDialog and replaced by the confirmation.
			if (showDialogOnViewClose) {
				windowToClose = window;
				addWindowCloseShortcutForDialog(window);
			}
		}

		// One increase for each shown window, to pair with the decrease in the close listener.
		navigationManager.increaseUriSequenceNumber();
		if (showWindowConsumer != null) {
			showWindowConsumer.accept(window);
		}
	}

	/**
	 * Copies the UI's window collection into a list so its last element can be indexed. An empty
	 * or null collection gives false, and the names are compared as trimmed strings.
	 */
	private <T> boolean isCurrentWindowClassAlreadyLastOnStack(Class<T> clazz) {
		Collection<Window> windows = UI.getCurrent().getWindows();
		List<Window> windowsCopy = new ArrayList<>(windows);
		if (!Utils.isNullOrEmpty(windowsCopy) && StringUtils.areTrimmedStrEql(windowsCopy.get(windowsCopy.size() - 1).getClass().getName(), clazz.getName())) {
			return true;
		}
		return false;
	}

	/**
	 * The returned listener keeps the arguments, so each window closes with its own bus, event and
	 * fragment choice.
	 */
	private Window.CloseListener getWindowCloseListener(EventBus eventBus, boolean setCloseUriFragment, Object eventOnClose) {
		return new Window.CloseListener() {

			private static final long serialVersionUID = 1L;

			@Override
			public void windowClose(Window.CloseEvent e) {
				// Focus goes back to whichever window remains on top after this one closes.
				WebUtilityManager.getInstance().focusLastWindow();
				if (setCloseUriFragment) {
					Page.getCurrent().setUriFragment("close");
				} else {
					navigationManager.decreaseUriSequenceNumber();
				}
				// Without a bus, nothing is posted and eventOnClose is ignored.
				if (eventBus != null) {
					eventBus.post(eventOnClose);
				}
			}
		};
	}

	/**
	 * A new private bus is built and this manager is registered on it, so the confirmation
	 * dialog's DialogButtonClickedEvent reaches handleEvent.
	 */
	private void addWindowCloseShortcutForDialog(Window window) {
		EventBus eventBus = new EventBus();
		eventBus.register(this);
		window.removeAllCloseShortcuts();
		window.addShortcutListener(new Window.CloseShortcut(window, ShortcutAction.KeyCode.ESCAPE, null) {
			private static final long serialVersionUID = 1L;

			@Override
			public void handleAction(Object sender, Object target) {
				// The prompt goes through showDialog, so the duplicate check stops a second
				// confirmation while one is already last in the UI.
				showDialog(eventBus, DialogType.YES_NO_CANCEL, Severity.QUESTION, Translations.get(locale, "DO_YOU_REALLY_WANT_TO_CLOSE_VIEW"));
			}
		});
	}

	/**
	 * Only YES closes windowToClose; NO and CANCEL leave the window open.
	 */
	@Subscribe
	public void handleEvent(DialogButtonClickedEvent event) {
		if (event.getDialogButtonType() == DialogButtonType.YES && windowToClose != null) {
			windowToClose.close();
		}
	}

	/**
	 * Closeable, non-touch OK dialog with INFO severity.
	 */
	public void showInfo(EventBus eventBus, String message) {
		showInfo(eventBus, message, true, false);
	}

	public void showInfo(EventBus eventBus, String message, boolean closeable, boolean touchMode) {
		showDialog(eventBus, DialogType.OK, Severity.INFO, message, closeable, null, null, false, touchMode);
	}

	public void showWarning(EventBus eventBus, String message) {
		showWarning(eventBus, message, true, false);
	}

	/**
	 * Closeable, non-touch OK warning that carries senderId to the DialogWindow.
	 */
	public void showWarning(EventBus eventBus, String message, String senderId) {
		showWarning(eventBus, message, true, senderId);
	}

	public void showWarning(EventBus eventBus, String message, boolean closeable, boolean touchMode) {
		showDialog(eventBus, DialogType.OK, Severity.WARNING, message, closeable, null, null, false, touchMode);
	}

	public void showWarning(EventBus eventBus, String message, boolean closeable, String senderId) {
		showDialog(eventBus, DialogType.OK, Severity.WARNING, message, closeable, senderId, null, false, false);
	}

	public void showError(EventBus eventBus, String message) {
		showError(eventBus, message, true, false);
	}

	public void showError(EventBus eventBus, String message, boolean closeable, boolean touchMode) {
		showDialog(eventBus, DialogType.OK, Severity.ERROR, message, closeable, null, null, false, touchMode);
	}

	/**
	 * The two-argument closeable form, and from it the full form, get closeable true and a null
	 * sender.
	 */
	public void showDialog(EventBus eventBus, DialogType dialogType, Severity severity, String message) {
		showDialog(eventBus, dialogType, severity, message, true);
	}

	public void showDialog(EventBus eventBus, DialogType dialogType, Severity severity, String message, boolean closeable) {
		showDialog(eventBus, dialogType, severity, message, closeable, null);
	}

	public void showDialog(EventBus eventBus, DialogType dialogType, Severity severity, String message, String senderID) {
		showDialog(eventBus, dialogType, severity, message, true, senderID);
	}

	public void showDialog(EventBus eventBus, DialogType dialogType, Severity severity, String message, boolean closeable, String senderID) {
		showDialog(eventBus, dialogType, severity, message, closeable, senderID, null, false, false);
	}

	/**
	 * Every dialog helper ends here. The dialog is shown with the default close listener and the
	 * duplicate check, and it receives the button consumer set at this moment.
	 */
	public void showDialog(EventBus eventBus, DialogType dialogType, Severity severity, String message, boolean closeable, String senderID, FileByteData fileByteData, boolean downloadFile,
			boolean touchMode) {
		DialogWindow dialog = new DialogWindow(eventBus, locale, closeable, dialogType, severity, message, senderID, fileByteData, downloadFile, touchMode);
		dialog.setDialogButtonClickConsumer(dialogButtonClickConsumer);
		showWindow(dialog);
	}

	/**
	 * Closeable CANCEL_IGNORE dialog shown with WARNING severity.
	 */
	public void showCancelIgnoreDialog(EventBus eventBus, String senderId, String message) {
		showDialog(eventBus, DialogType.CANCEL_IGNORE, Severity.WARNING, message, true, senderId);
	}

	public void showQuestion(EventBus eventBus, String senderId, String question) {
		showQuestion(eventBus, senderId, question, null);
	}

	public void showQuestion(EventBus eventBus, String senderId, String question, FileByteData fileByteData) {
		showQuestion(eventBus, senderId, question, fileByteData, false);
	}

	public void showQuestion(EventBus eventBus, String senderId, String question, FileByteData fileByteData, boolean downloadFile) {
		showQuestion(eventBus, senderId, question, fileByteData, downloadFile, false);
	}

	/**
	 * Questions are always YES_NO_CANCEL dialogs with QUESTION severity and closeable true.
	 */
	public void showQuestion(EventBus eventBus, String senderId, String question, FileByteData fileByteData, boolean downloadFile, boolean touchMode) {
		showDialog(eventBus, DialogType.YES_NO_CANCEL, Severity.QUESTION, question, true, senderId, fileByteData, downloadFile, touchMode);
	}

	public Window getWindowFromViewImpl(Component viewImpl, boolean closable, String caption) {
		return getWindowFromViewImpl(viewImpl, closable, true, false, caption, null, false, false);
	}

	public Window getWindowFromViewImpl(Component viewImpl, boolean closable, String caption, int widthPoints, boolean addMargin) {
		return getWindowFromViewImpl(viewImpl, closable, true, false, caption, widthPoints, addMargin, false);
	}

	/**
	 * Only builds the window; the caller still has to show it, for example through showWindow. A
	 * null widthPoints leaves the size undefined so the window fits its content, while 400 gives a
	 * fixed 400-point width.
	 */
	public Window getWindowFromViewImpl(Component viewImpl, boolean closable, boolean isModal, boolean isResizable, String caption, Integer widthPoints, boolean isAddMargin,
			boolean isAddSpacing) {
		Window window = new Window();
		window.setModal(isModal);
		window.setClosable(closable);
		window.setResizable(isResizable);
		window.setCaption(caption);
		if (widthPoints == null) {
			window.setSizeUndefined();
		} else {
			window.setWidth(widthPoints, Sizeable.Unit.POINTS);
		}

		// The view is wrapped in a VerticalLayout so margin, spacing and the light blue background
		// apply around it.
		VerticalLayout content = new VerticalLayout();
		StyleGenerator.getInstance().addStyle(content, CommonStyleType.BACKGROUND_COLOR_LIGHT_BLUE);
		content.setMargin(isAddMargin);
		content.setSpacing(isAddSpacing);
		content.addComponent(viewImpl);

		window.setContent(content);
		return window;
	}

	/**
	 * Tray notification with Vaadin's default delay and style.
	 */
	public void showNotification(String notification) {
		Notification.show(notification, Notification.Type.TRAY_NOTIFICATION);
	}

	public void showInfoNotification(String notification) {
		showInfoNotification(notification, 0);
	}

	/**
	 * Shown on the current Page with the "info" style; the one-argument form passes a delay of 0.
	 */
	public void showInfoNotification(String notification, int delayMsec) {
		Notification not = new Notification(notification);
		not.setDelayMsec(delayMsec);
		not.setStyleName("info");
		not.show(Page.getCurrent());
	}

	/**
	 * Same as the info notification but with the "warning" style and a fixed delay of 0.
	 */
	public void showWarningNotification(String notification) {
		Notification not = new Notification(notification);
		not.setDelayMsec(0);
		not.setStyleName("warning");
		not.show(Page.getCurrent());
	}

	/**
	 * Same pattern with the "error" style and a fixed delay of 0.
	 */
	public void showErrorNotification(String notification) {
		Notification not = new Notification(notification);
		not.setDelayMsec(0);
		not.setStyleName("error");
		not.show(Page.getCurrent());
	}
}
