/*
 * Builds a modal, non-resizable Vaadin dialog whose caption, icon and background follow a
 * severity, and whose buttons follow a dialog type. The constructor stores every argument in a
 * field before initView runs, because the builders read locale, touchMode, eventBus, fileByteData
 * and downloadFile. Every button closes the window, or for Yes with file data schedules a delayed
 * close, and then reports the button type through sendDialogButtonClickedEvent. When file data is
 * present, the Yes button also downloads that data or opens it in a new browser window.
 */
package si.galsavo.webcommon.components.base;

import com.google.common.eventbus.EventBus;
import com.vaadin.event.ShortcutAction.KeyCode;
import com.vaadin.server.BrowserWindowOpener;
import com.vaadin.server.FileDownloader;
import com.vaadin.server.Sizeable;
import com.vaadin.server.StreamResource;
import com.vaadin.server.ThemeResource;
import com.vaadin.shared.ui.label.ContentMode;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Image;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import java.util.Locale;
import java.util.Objects;
import java.util.function.Consumer;

import si.galsavo.common.data.FileByteData;
import si.galsavo.common.messages.Translations;
import si.galsavo.webcommon.enums.CommonStyleType;
import si.galsavo.webcommon.enums.DialogButtonType;
import si.galsavo.webcommon.enums.DialogType;
import si.galsavo.webcommon.enums.Severity;
import si.galsavo.webcommon.events.base.DialogButtonClickedEvent;
import si.galsavo.webcommon.uiutils.button.NormalNativeButton;
import si.galsavo.webcommon.utils.base.FileByteStreamSource;
import si.galsavo.webcommon.utils.base.WebUtilityManager;

public class DialogWindow extends Window {

	private static final String INFORMATION_ICON_PATH = "img/icon/information_icon.png";
	private static final String WARNING_ICON_PATH = "img/icon/warning_icon.png";
	private static final String ERROR_ICON_PATH = "img/icon/error_icon.png";
	private static final String QUESTION_ICON_PATH = "img/icon/question_icon.png";

	private EventBus eventBus;
	private Locale locale;
	private Severity dialogSeverity;
	private String message;
	private String senderID;
	private FileByteData fileByteData;
	private boolean downloadFile;
	private boolean touchMode;
	private Consumer<DialogButtonType> dialogButtonClickConsumer;

	/**
	 * Field assignments must come before initView, since the button and message builders read
	 * these fields. The click listener fields are instance initializers, so they already exist
	 * when initView attaches them here.
	 */
	public DialogWindow(EventBus eventBus, Locale locale, boolean closeable, DialogType dialogType, Severity dialogSeverity, String message,
			String senderID, FileByteData fileByteData, boolean downloadFile, boolean touchMode) {
		this.eventBus = eventBus;
		this.locale = locale;
		this.dialogSeverity = dialogSeverity;
		this.message = message;
		this.senderID = senderID;
		this.fileByteData = fileByteData;
		this.downloadFile = downloadFile;
		this.touchMode = touchMode;
		initView(closeable, dialogType, dialogSeverity, message);
	}

	private void initView(boolean closeable, DialogType dialogType, Severity dialogSeverity, String message) {
		setModal(true);
		setResizable(false);
		setClosable(closeable);
		setCaptionBySeverity(dialogSeverity);
		// Escape closes the window directly rather than through a button listener, so no
		// DialogButtonClickedEvent is posted and the consumer is not called.
		addCloseShortcut(KeyCode.ESCAPE, null);
		VerticalLayout content = getContentLayout(dialogSeverity);
		initLayout(content, message, dialogType, dialogSeverity);
		setContent(content);
	}

	private VerticalLayout getContentLayout(Severity dialogSeverity) {
		VerticalLayout content = new VerticalLayout();
		content.setMargin(true);
		content.setSpacing(true);
		setColorToContentLayoutBySeverity(content, dialogSeverity);
		return content;
	}

	/**
	 * Only ERROR changes the background. Other severities keep the default layout style.
	 */
	private void setColorToContentLayoutBySeverity(VerticalLayout content, Severity dialogSeverity) {
		if (dialogSeverity == Severity.ERROR) {
			content.addStyleName(CommonStyleType.BACKGROUND_COLOR_LIGHT_RED.getStyleName());
		}
	}

	/**
	 * A null severity throws NullPointerException on the switch. Any value not listed leaves the
	 * window without a caption.
	 */
	private void setCaptionBySeverity(Severity dialogSeverity) {
		switch (dialogSeverity) {
			case ERROR:
				setCaption(Translations.get(locale, "ERROR_NS"));
				break;
			case INFO:
				setCaption(Translations.get(locale, "INFORMATION_NS"));
				break;
			case WARNING:
				setCaption(Translations.get(locale, "WARNING_NS"));
				break;
			case QUESTION:
				setCaption(Translations.get(locale, "QUESTION_NS"));
				break;
			default:
				break;
		}
	}

	private void initLayout(VerticalLayout content, String message, DialogType dialogType, Severity dialogSeverity) {
		HorizontalLayout iconMessageHL = new HorizontalLayout();
		iconMessageHL.setSpacing(true);

		iconMessageHL.addComponent(getImageBySeverity(dialogSeverity));

		// The label renders the message as HTML, so markup inside the message is interpreted
		// rather than shown as text.
		Label messageL = new Label(getFinalMessage(message), ContentMode.HTML);
		iconMessageHL.addComponent(messageL);
		iconMessageHL.setComponentAlignment(messageL, Alignment.MIDDLE_CENTER);
		content.addComponent(iconMessageHL);

		HorizontalLayout outerButtonsLayout = new HorizontalLayout();
		// The outer layout takes the full width so that right alignment of the inner button row
		// pushes the buttons to the dialog's right edge.
		outerButtonsLayout.setSizeFull();

		HorizontalLayout buttonsLayout = new HorizontalLayout();
		buttonsLayout.setSpacing(true);
		initButtons(buttonsLayout, dialogType.getDialogButtonTypes());
		outerButtonsLayout.addComponent(buttonsLayout);
		outerButtonsLayout.setComponentAlignment(buttonsLayout, Alignment.MIDDLE_RIGHT);
		content.addComponent(outerButtonsLayout);
	}

	/**
	 * Only touch mode changes the text: "Saved" becomes "<h3>Saved</h3>". A null message is
	 * returned unchanged in both modes.
	 */
	private String getFinalMessage(String message) {
		if (touchMode && Objects.nonNull(message)) {
			return new StringBuilder("<h3>").append(message).append("</h3>").toString();
		}
		return message;
	}

	/**
	 * A severity that matches none of the four branches leaves the resource null, so the Image is
	 * created without a source.
	 */
	private Image getImageBySeverity(Severity severity) {
		ThemeResource resource = null;
		if (severity == Severity.INFO) {
			resource = new ThemeResource(INFORMATION_ICON_PATH);
		} else if (severity == Severity.WARNING) {
			resource = new ThemeResource(WARNING_ICON_PATH);
		} else if (severity == Severity.ERROR) {
			resource = new ThemeResource(ERROR_ICON_PATH);
		} else if (severity == Severity.QUESTION) {
			resource = new ThemeResource(QUESTION_ICON_PATH);
		}

		return new Image(null, resource);
	}

	/**
	 * Buttons appear left to right in the order the dialog type's array lists them.
	 */
	private void initButtons(HorizontalLayout buttonsLayout, DialogButtonType[] dialogButtons) {
		for (DialogButtonType dialogButton : dialogButtons) {
			buttonsLayout.addComponent(getButtonByType(dialogButton));
		}
	}

	/**
	 * A button type not handled here yields null. Only Yes gets the F12 shortcut and the file
	 * download or preview extension.
	 */
	private Button getButtonByType(DialogButtonType dialogButtonType) {
		Button button = null;
		switch (dialogButtonType) {
			case OK:
				button = createButton(Translations.get(locale, "OK_AD"));
				button.addClickListener(buttonOkClickListener);
				break;
			case YES:
				button = createButton(Translations.get(locale, "YES_AD"));
				button.addClickListener(new ButtonYesClickListener(this));
				button.addShortcutListener(new Button.ClickShortcut(button, KeyCode.F12));
				addBrowserWindowOpenerOrFileDownloaderToButtonIfNeeded(button);
				break;
			case NO:
				button = createButton(Translations.get(locale, "NO_AD"));
				button.addClickListener(buttonNoClickListener);
				break;
			case CANCEL:
				button = createButton(Translations.get(locale, "CANCEL_V"));
				button.addClickListener(buttonCancelClickListener);
				break;
			case IGNORE:
				button = createButton(Translations.get(locale, "IGNORE_V"));
				button.addClickListener(buttonIgnoreClickListener);
				break;
			default:
				break;
		}
		return button;
	}

	/**
	 * In touch mode a NormalNativeButton of 100 by 70 points replaces the standard Button, giving
	 * larger touch targets.
	 */
	private Button createButton(String caption) {
		if (touchMode) {
			return createNativeButton(caption);
		}
		return new Button(caption);
	}

	private NormalNativeButton createNativeButton(String caption) {
		NormalNativeButton button = new NormalNativeButton(eventBus, caption, null);
		button.setWidth(100.0F, Sizeable.Unit.POINTS);
		button.setHeight(70.0F, Sizeable.Unit.POINTS);
		return button;
	}

	/**
	 * Each simple listener closes the window first and then posts its button type, so handlers run
	 * after the dialog is already closed.
	 */
	Button.ClickListener buttonOkClickListener = new Button.ClickListener() {

		@Override
		public void buttonClick(Button.ClickEvent event) {
			closeView();
			sendDialogButtonClickedEvent(DialogButtonType.OK);
		}
	};

	Button.ClickListener buttonNoClickListener = new Button.ClickListener() {

		@Override
		public void buttonClick(Button.ClickEvent event) {
			closeView();
			sendDialogButtonClickedEvent(DialogButtonType.NO);
		}
	};

	Button.ClickListener buttonCancelClickListener = new Button.ClickListener() {

		@Override
		public void buttonClick(Button.ClickEvent event) {
			closeView();
			sendDialogButtonClickedEvent(DialogButtonType.CANCEL);
		}
	};

	Button.ClickListener buttonIgnoreClickListener = new Button.ClickListener() {

		@Override
		public void buttonClick(Button.ClickEvent event) {
			closeView();
			sendDialogButtonClickedEvent(DialogButtonType.IGNORE);
		}
	};

	/**
	 * The Yes listener receives the window explicitly so it can pass it to WebUtilityManager for a
	 * delayed close.
	 */
	private class ButtonYesClickListener implements Button.ClickListener {

		private Window window;

		public ButtonYesClickListener(Window window) {
			this.window = window;
		}

		@Override
		public void buttonClick(Button.ClickEvent event) {
			// With file data attached, closing is deferred through closeWindowWithDelay with 1000
			// instead of closing at once. The Yes event is still posted immediately, before that
			// delayed close takes effect.
			if (Objects.nonNull(fileByteData)) {
				WebUtilityManager.getInstance().closeWindowWithDelay(window, 1000);
			} else {
				closeView();
			}
			sendDialogButtonClickedEvent(DialogButtonType.YES);
		}
	}

	/**
	 * The event carries senderID so listeners on a shared bus can tell which dialog answered. The
	 * bus is notified before the optional consumer, and a null consumer is simply skipped.
	 */
	private void sendDialogButtonClickedEvent(DialogButtonType dialogButtonType) {
		eventBus.post(new DialogButtonClickedEvent(senderID, dialogButtonType));
		if (dialogButtonClickConsumer != null) {
			dialogButtonClickConsumer.accept(dialogButtonType);
		}
	}

	private void closeView() {
		close();
	}

	/**
	 * Without file data, the Yes button stays a plain button. Otherwise the bytes are wrapped in a
	 * StreamResource named after the file's filename.
	 */
	private void addBrowserWindowOpenerOrFileDownloaderToButtonIfNeeded(Button button) {
		if (Objects.isNull(fileByteData)) {
			return;
		}
		FileByteStreamSource contentFileByteStreamSource = new FileByteStreamSource(fileByteData.getFileData());
		StreamResource contentStreamResource = new StreamResource(contentFileByteStreamSource, fileByteData.getFilename());

		// downloadFile chooses between sending the file as a download and opening it in a new
		// browser window. Both extensions act on the same click that triggers
		// ButtonYesClickListener.
		if (downloadFile) {
			FileDownloader fileDownloader = new FileDownloader(contentStreamResource);
			fileDownloader.extend(button);
		} else {
			BrowserWindowOpener contentPreviewOpener = new BrowserWindowOpener(contentStreamResource);
			contentPreviewOpener.extend(button);
		}
	}

	/**
	 * The consumer is read only at click time, so it may be set after construction. A later call
	 * replaces the earlier consumer.
	 */
	public void setDialogButtonClickConsumer(Consumer<DialogButtonType> dialogButtonClickConsumer) {
		this.dialogButtonClickConsumer = dialogButtonClickConsumer;
	}

	public Severity getDialogSeverity() {
		return dialogSeverity;
	}

	public String getMessage() {
		return message;
	}

}
