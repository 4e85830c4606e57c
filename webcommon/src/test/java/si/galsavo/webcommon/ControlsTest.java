/*
 * Checks the library's buttons, date field, option group and colour field against the UI that
 * VaadinTestBase makes current, reading posted bus events from events by index. Clicks, shortcuts
 * and focus changes are simulated by calling click, handleAction or the registered listeners
 * directly, as no browser is attached. JUnit creates a new instance for each test method, so
 * shortcuts and events start empty every time.
 */
package si.galsavo.webcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vaadin.event.FieldEvents;
import com.vaadin.event.ShortcutAction.KeyCode;
import com.vaadin.event.ShortcutListener;
import com.vaadin.server.ThemeResource;
import com.vaadin.shared.ui.colorpicker.Color;
import com.vaadin.ui.Component;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.TextField;
import com.vaadin.ui.components.colorpicker.ColorChangeEvent;
import com.vaadin.ui.components.colorpicker.ColorChangeListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

import si.galsavo.common.enums.BaseLocaleID;
import si.galsavo.common.interfaces.ValueNameRetrievable;
import si.galsavo.webcommon.events.base.ButtonSearchClickedEvent;
import si.galsavo.webcommon.events.base.FormFieldValueChangedEvent;
import si.galsavo.webcommon.events.base.LocaleSelectEvent;
import si.galsavo.webcommon.uiutils.button.LanguageSelectButton;
import si.galsavo.webcommon.uiutils.button.SearchDocumentButton;
import si.galsavo.webcommon.uiutils.common.ActiveOnFocusDateField;
import si.galsavo.webcommon.uiutils.common.BasicOptionGroup;
import si.galsavo.webcommon.uiutils.form.FormColorField;
import si.galsavo.webcommon.uiutils.form.FormColorPicker;

public class ControlsTest extends VaadinTestBase {

	/**
	 * Reads an icon's theme path; a component whose icon is not a ThemeResource throws
	 * ClassCastException, and one with no icon throws NullPointerException.
	 */
	private static String icon(Component component) {
		return ((ThemeResource) component.getIcon()).getResourceId();
	}

	@Test
	public void languageSelectButton() {
		// The id is padded with spaces yet still gets the Slovenian flag, so the id is trimmed
		// before the flag is chosen.
		LanguageSelectButton slovenian = new LanguageSelectButton(eventBus, " sl_SI ");
		assertEquals("img/icon/flag_sl-SI_icon.jpg", icon(slovenian));
		assertEquals("img/icon/flag_zh-CN_icon.jpg", icon(new LanguageSelectButton(eventBus, "zh_CN")));
		// An unknown id and a null id both fall back to the en-GB flag.
		assertEquals("img/icon/flag_en-GB_icon.jpg", icon(new LanguageSelectButton(eventBus, "xx_XX")));
		assertEquals("img/icon/flag_en-GB_icon.jpg", icon(new LanguageSelectButton(eventBus, null)));
		slovenian.click();
		// The posted LocaleSelectEvent keeps the untrimmed id as it was given.
		assertEquals(" sl_SI ", ((LocaleSelectEvent) events.get(0)).getLocaleID());
	}

	/**
	 * Every shortcut the search buttons register, recorded by the override in searchButton so the
	 * test can check its key and fire it.
	 */
	private final List<ShortcutListener> shortcuts = new ArrayList<>();

	private SearchDocumentButton searchButton(String id, boolean iconized, Object eventToFire, boolean addClickShortcut) {
		return new SearchDocumentButton(eventBus, Locale.ENGLISH, id, iconized, eventToFire, addClickShortcut) {
			private static final long serialVersionUID = 1L;

			@Override
			public void addShortcutListener(ShortcutListener shortcut) {
				shortcuts.add(shortcut);
				super.addShortcutListener(shortcut);
			}
		};
	}

	@Test
	public void searchDocumentButton() {
		// With no icon, no custom event and no shortcut: the caption is Search, there is no icon
		// and no Enter shortcut, and a click posts a ButtonSearchClickedEvent with id s1.
		SearchDocumentButton plain = searchButton("s1", false, null, false);
		assertEquals("Search", plain.getCaption());
		assertNull(plain.getIcon());
		assertTrue(shortcuts.isEmpty());
		plain.click();
		assertEquals("s1", ((ButtonSearchClickedEvent) events.get(0)).getId());

		// With a null id, an icon, a custom event and a click shortcut, the Enter shortcut posts
		// the given object itself as the second event.
		SearchDocumentButton custom = searchButton(null, true, "custom event", true);
		assertEquals("img/icon/search_document_icon.png", icon(custom));
		assertEquals(KeyCode.ENTER, shortcuts.get(0).getKeyCode());
		shortcuts.get(0).handleAction(custom, custom);
		assertEquals("custom event", events.get(1));
		// The three-argument constructor uses the caption it is given.
		assertEquals("Find", new SearchDocumentButton(eventBus, "Find", true).getCaption());
	}

	@Test
	public void activeOnFocusDateField() {
		List<String> calls = new ArrayList<>();
		ActiveOnFocusDateField field = new ActiveOnFocusDateField(eventBus) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void doSomethingOnFocus() {
				calls.add("focus");
			}

			@Override
			protected void doSomethingOnValueChange() {
				calls.add("change");
			}

			@Override
			protected void doSomethingOnBlur() {
				calls.add("blur");
			}
		};
		// There is no browser to send focus and blur, so these call the field's registered
		// listeners directly.
		Runnable focus = () -> field.getListeners(FieldEvents.FocusEvent.class)
				.forEach(l -> ((FieldEvents.FocusListener) l).focus(new FieldEvents.FocusEvent(field)));
		Runnable blur = () -> field.getListeners(FieldEvents.BlurEvent.class)
				.forEach(l -> ((FieldEvents.BlurListener) l).blur(new FieldEvents.BlurEvent(field)));
		// A value set before the first focus runs no hook.
		field.setValue(new Date(1000));
		assertTrue(calls.isEmpty());
		// The first focus records focus and then change; while the field is focused, each new
		// value records change again.
		focus.run();
		assertEquals(Arrays.asList("focus", "change"), calls);
		field.setValue(new Date(2000));
		assertEquals(Arrays.asList("focus", "change", "change"), calls);
		// After blur a new value records nothing, a second blur still records blur, and focusing
		// again records focus without change.
		blur.run();
		field.setValue(new Date(3000));
		blur.run();
		focus.run();
		assertEquals(Arrays.asList("focus", "change", "change", "blur", "blur", "focus"), calls);
	}

	/**
	 * A bean whose name and internal description differ, so the tests can tell which one a locale
	 * uses as the item caption.
	 */
	public static class Port implements ValueNameRetrievable {
		private final Integer id;
		private final String name;

		public Port(Integer id, String name) {
			this.id = id;
			this.name = name;
		}

		public Integer getId() {
			return id;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getInternalDesc() {
			return name + " (internal)";
		}
	}

	@Test
	public void basicOptionGroup() {
		// With the Slovenian locale the item caption is the name; with English it is the internal
		// description.
		BasicOptionGroup slovenian = new BasicOptionGroup(BaseLocaleID.sl_SI.getLocale());
		slovenian.setContainerFromDataSourceList(Arrays.asList(new Port(1, "Koper"), new Port(2, "Piran")), Port.class, Integer.class, "id");
		assertEquals("Piran", slovenian.getItemCaption(2));
		BasicOptionGroup group = new BasicOptionGroup(BaseLocaleID.en_GB.getLocale());
		group.setContainerFromDataSourceList(Arrays.asList(new Port(1, "Koper"), new Port(2, "Piran")), Port.class, Integer.class, "id");
		assertEquals("Koper (internal)", group.getItemCaption(1));
		// Selecting id 2 sets the value to 2; the missing id 9 then leaves it at 2.
		group.selectValueById(2);
		assertEquals(2, group.getComponentValue());
		group.selectValueById(9);
		assertEquals(2, group.getValue());
		// The new items replace the old ones; the bean to select is a new Port with no equals
		// override, yet the value becomes its id 4.
		group.updateContainer(Arrays.asList(new Port(3, "Izola"), new Port(4, "Umag")), new Port(4, "Umag"));
		assertEquals(4, group.getValue());
		assertEquals("Izola (internal)", group.getItemCaption(3));
		group.addBeanToContainer(new Port(5, "Pula"));
		assertEquals("Pula (internal)", group.getItemCaption(5));
		// Removing item 3 and then the selected item 4 leaves only 5, so the size is 1.
		group.removeItemFromContainer(3);
		group.removeCurrentSelectedItem();
		assertEquals(Arrays.asList(5), new ArrayList<>(group.getItemIds()));
		assertEquals(1, group.getContainerSize());
		// eraseValue clears a value set through setComponentValue back to null.
		group.setComponentValue(5);
		group.eraseValue();
		assertNull(group.getValue());
	}

	@Test
	public void formColorField() {
		TextField text = new TextField("Colour", "255,0,0");
		FormColorField field = new FormColorField(eventBus, text, "color", "Pick a colour");
		// FormColorField takes over the text field's caption, leaving the text field with none.
		assertEquals("Colour", field.getCaption());
		assertNull(text.getCaption());
		// The first child is a horizontal layout with the picker at index 1, whose starting colour
		// is parsed from the text 255,0,0.
		HorizontalLayout content = (HorizontalLayout) field.iterator().next();
		FormColorPicker picker = (FormColorPicker) content.getComponent(1);
		assertEquals(new Color(255, 0, 0), picker.getColor());
		assertEquals("Pick a colour", picker.getDescription());
		// Fires the picker's colour change listeners as a browser would; the text becomes the
		// r,g,b form of the new colour, and a FormFieldValueChangedEvent names the property color.
		picker.getListeners(ColorChangeEvent.class).forEach(l -> ((ColorChangeListener) l).colorChanged(new ColorChangeEvent(picker, new Color(1, 2, 3))));
		assertEquals("1,2,3", text.getValue());
		assertEquals("color", ((FormFieldValueChangedEvent) events.get(0)).getPropertyID());
		// The first button in the layout empties the text and resets the picker to white.
		buttons(content).get(0).click();
		assertTrue(text.isEmpty());
		assertEquals(Color.WHITE, picker.getColor());
		// Disabling the field disables the text field, the picker and the layout's third
		// component.
		field.setEnabled(false);
		assertFalse(text.isEnabled() || picker.isEnabled() || content.getComponent(2).isEnabled());
	}
}
