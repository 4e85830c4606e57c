/*
 * Builds one Vaadin page that exercises the library's dialogs and controls, all wired to a single
 * Guava EventBus owned by this UI instance. init registers the UI on that bus before it creates
 * any control, then builds the layout. Controls and button handlers post events or plain strings
 * to the bus, and showEvent, subscribed to Object, turns whatever arrives into the text of
 * eventLine. Because each UI has its own bus, events from one browser tab reach only that tab's
 * label.
 */
package si.galsavo.examples;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.vaadin.annotations.Theme;
import com.vaadin.annotations.VaadinServletConfiguration;
import com.vaadin.server.VaadinRequest;
import com.vaadin.server.VaadinServlet;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.TextField;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.servlet.annotation.WebServlet;

import si.galsavo.common.data.FileByteData;
import si.galsavo.common.enums.BaseLocaleID;
import si.galsavo.common.interfaces.ValueNameRetrievable;
import si.galsavo.webcommon.events.base.CommonClickEvent;
import si.galsavo.webcommon.events.base.DialogButtonClickedEvent;
import si.galsavo.webcommon.events.base.FormFieldValueChangedEvent;
import si.galsavo.webcommon.events.base.LocaleSelectEvent;
import si.galsavo.webcommon.uiutils.button.LanguageSelectButton;
import si.galsavo.webcommon.uiutils.button.SearchDocumentButton;
import si.galsavo.webcommon.uiutils.common.ActiveOnFocusDateField;
import si.galsavo.webcommon.uiutils.common.BasicOptionGroup;
import si.galsavo.webcommon.uiutils.common.NavigationManager;
import si.galsavo.webcommon.uiutils.common.WindowManager;
import si.galsavo.webcommon.uiutils.form.FormColorField;
import si.galsavo.webcommon.utils.base.CookieManager;

/**
 * One page with the library's dialogs and controls; the top line shows each event the bus receives.
 */
@Theme("valo")
public class ExampleUI extends UI {
	private static final long serialVersionUID = 1L;

	/**
	 * Maps every path of the web application to this UI and runs Vaadin with productionMode off;
	 * asyncSupported lets the servlet serve asynchronous requests.
	 */
	@WebServlet(urlPatterns = "/*", asyncSupported = true)
	@VaadinServletConfiguration(ui = ExampleUI.class, productionMode = false)
	public static class ExampleServlet extends VaadinServlet {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * Option value for the port group, whose item id comes from the code property. getInternalDesc
	 * joins both values, so new Port("SIKOP", "Koper") describes itself as "Koper (SIKOP)".
	 */
	public static class Port implements ValueNameRetrievable {
		private final String code;
		private final String name;

		public Port(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getInternalDesc() {
			return name + " (" + code + ")";
		}
	}

	/**
	 * Guava's EventBus delivers each post synchronously on the posting thread, so showEvent runs
	 * inside the click or value-change handler that posted.
	 */
	private final EventBus eventBus = new EventBus();
	private final Label eventLine = new Label("No event yet");

	@Override
	protected void init(VaadinRequest request) {
		// Registration must come first, because anything posted before it finds no subscriber and
		// never reaches eventLine.
		eventBus.register(this);
		WindowManager windowManager = new WindowManager(getLocale(), new NavigationManager());
		// The attachment handed to the question dialog; its bytes are the UTF-8 text of the note.
		FileByteData note = new FileByteData("note.txt", "A small attached note.".getBytes(StandardCharsets.UTF_8));

		// Each button opens one WindowManager window. The calls that are given eventBus can post
		// their outcome on it, and that outcome then shows in eventLine.
		HorizontalLayout dialogs = new HorizontalLayout(
				new Button("Info", e -> windowManager.showInfo(eventBus, "Saved.")),
				new Button("Warning", e -> windowManager.showWarning(eventBus, "Check the dates.", "warning")),
				new Button("Error", e -> windowManager.showError(eventBus, "Could not save.")),
				new Button("Question", e -> windowManager.showQuestion(eventBus, "question", "Open the attached note?", note)),
				new Button("Cancel/Ignore", e -> windowManager.showCancelIgnoreDialog(eventBus, "cancel-ignore", "Some rows were skipped.")),
				new Button("Notification", e -> windowManager.showInfoNotification("Saved.", 2000)),
				new Button("View window", e -> windowManager.showWindow(
						windowManager.getWindowFromViewImpl(new Label("Escape asks before this view closes."), true, "A view", 250, true), true)));
		dialogs.setSpacing(true);

		HorizontalLayout languages = new HorizontalLayout();
		// Only four of the enum's locales get a button, and each receives the code string, e.g.
		// "sl_SI" for BaseLocaleID.sl_SI.
		for (BaseLocaleID localeID : Arrays.asList(BaseLocaleID.en_GB, BaseLocaleID.sl_SI, BaseLocaleID.hr_HR, BaseLocaleID.de_DE)) {
			languages.addComponent(new LanguageSelectButton(eventBus, localeID.getCode()));
		}

		// Anonymous subclass that fills in the three hooks, each handing a plain string to the
		// inherited postEvent. A plain string reaching showEvent matches no branch, so it shows as
		// written, e.g. "Last event: date field focused".
		ActiveOnFocusDateField dateField = new ActiveOnFocusDateField(eventBus) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void doSomethingOnFocus() {
				postEvent("date field focused");
			}

			@Override
			protected void doSomethingOnValueChange() {
				postEvent("date changed to " + getValue());
			}

			@Override
			protected void doSomethingOnBlur() {
				postEvent("date field left");
			}
		};
		dateField.setCaption("Arrival");

		BasicOptionGroup ports = new BasicOptionGroup(getLocale());
		ports.setCaption("Port");
		ports.setContainerFromDataSourceList(Arrays.asList(new Port("SIKOP", "Koper"), new Port("SIPIR", "Piran")), Port.class, String.class, "code");
		// Posts a plain string built from getValue; string concatenation prints a null value as
		// "null".
		ports.addValueChangeListener(e -> eventBus.post("port " + ports.getValue() + " selected"));

		TextField colorText = new TextField("Colour");
		// Vaadin's TextField shows a null value as the text "null" unless a null representation is
		// set; this keeps the field blank instead.
		colorText.setNullRepresentation("");
		FormColorField color = new FormColorField(eventBus, colorText, "color", "Pick a colour");

		CookieManager cookieManager = new CookieManager();
		TextField cookieValue = new TextField("Cookie value");
		// Saving and reading use the same cookie name, "example". Reading posts the result as a
		// string, so it lands in eventLine.
		HorizontalLayout cookie = new HorizontalLayout(cookieValue,
				new Button("Save cookie", e -> cookieManager.setValueToCookie("example", cookieValue.getValue())),
				new Button("Read cookie", e -> eventBus.post("cookie example = " + cookieManager.getValueFromCookie("example"))));
		cookie.setSpacing(true);

		// eventLine comes first, so the event text stays above all the controls.
		VerticalLayout layout = new VerticalLayout(eventLine, dialogs, languages, new SearchDocumentButton(eventBus, getLocale(), "search", true),
				dateField, ports, color, cookie);
		layout.setMargin(true);
		layout.setSpacing(true);
		setContent(layout);
	}

	/**
	 * Subscribing to Object makes Guava deliver every posted event to this method, whatever its
	 * type. The first matching instanceof branch sets the text and the rest are skipped. Anything
	 * else, strings included, shows through String.valueOf, e.g. posting "cookie example = x"
	 * gives "Last event: cookie example = x".
	 */
	@Subscribe
	public void showEvent(Object event) {
		String text = String.valueOf(event);
		if (event instanceof DialogButtonClickedEvent) {
			DialogButtonClickedEvent click = (DialogButtonClickedEvent) event;
			text = "dialog " + click.getSenderID() + ": " + click.getDialogButtonType();
		} else if (event instanceof LocaleSelectEvent) {
			text = "language " + ((LocaleSelectEvent) event).getLocaleID();
		} else if (event instanceof CommonClickEvent) {
			text = event.getClass().getSimpleName() + " from " + ((CommonClickEvent) event).getId();
		} else if (event instanceof FormFieldValueChangedEvent) {
			text = "field " + ((FormFieldValueChangedEvent) event).getPropertyID() + " changed";
		}
		eventLine.setValue("Last event: " + text);
	}
}
