/*
 * Search button whose overloaded constructors all funnel into the last one, filling in defaults.
 * Locale-based forms translate the key SEARCH_V into the caption, and the full constructor hands
 * bus, caption, id and optional event to CommonButton, then adds the search icon and an Enter
 * shortcut when asked. On click it posts either the supplied event or a ButtonSearchClickedEvent
 * carrying the id.
 */
package si.galsavo.webcommon.uiutils.button;

import com.google.common.eventbus.EventBus;
import com.vaadin.server.ThemeResource;

import java.util.Locale;

import si.galsavo.common.messages.Translations;
import si.galsavo.webcommon.enums.ThemeResourceType;
import si.galsavo.webcommon.events.base.ButtonSearchClickedEvent;

public class SearchDocumentButton extends CommonButton {
	
	/**
	 * The shorter forms default to id null, iconized true and eventToFire null.
	 */
	public SearchDocumentButton(EventBus eventBus, Locale locale, boolean addClickShortcut) {
		this(eventBus, locale, null, true, null, addClickShortcut);
	}
	
	public SearchDocumentButton(EventBus eventBus, Locale locale, String id, boolean addClickShortcut) {
		this(eventBus, locale, id, true, null, addClickShortcut);
	}
	
	public SearchDocumentButton(EventBus eventBus, Locale locale, boolean iconized, boolean addClickShortcut) {
		this(eventBus, locale, null, iconized, null, addClickShortcut);
	}
	
	public SearchDocumentButton(EventBus eventBus, Locale locale, String id, boolean iconized, boolean addClickShortcut) {
		this(eventBus, locale, id, iconized, null, addClickShortcut);
	}
	
	public SearchDocumentButton(EventBus eventBus, String caption, boolean addClickShortcut) {
		this(eventBus, caption, null, true, null, addClickShortcut);
	}
	
	/**
	 * Java prefers the more specific String parameter, so a String third argument binds here as
	 * the id rather than to the Object eventToFire form. Cast to Object to pass a String as the
	 * event.
	 */
	public SearchDocumentButton(EventBus eventBus, String caption, String id, boolean addClickShortcut) {
		this(eventBus, caption, id, true, null, addClickShortcut);
	}
	
	public SearchDocumentButton(EventBus eventBus, String caption, boolean iconized, boolean addClickShortcut) {
		this(eventBus, caption, null, iconized, null, addClickShortcut);
	}
	
	public SearchDocumentButton(EventBus eventBus, String caption, String id, boolean iconized, boolean addClickShortcut) {
		this(eventBus, caption, id, iconized, null, addClickShortcut);
	}
	
	public SearchDocumentButton(EventBus eventBus, Locale locale, Object eventToFire, boolean addClickShortcut) {
		this(eventBus, locale, null, true, eventToFire, addClickShortcut);
	}
	
	public SearchDocumentButton(EventBus eventBus, Locale locale, String id, Object eventToFire, boolean addClickShortcut) {
		this(eventBus, locale, id, true, eventToFire, addClickShortcut);
	}
	
	public SearchDocumentButton(EventBus eventBus, String caption, Object eventToFire, boolean addClickShortcut) {
		this(eventBus, caption, null, true, eventToFire, addClickShortcut);
	}
	
	public SearchDocumentButton(EventBus eventBus, String caption, String id, Object eventToFire, boolean addClickShortcut) {
		this(eventBus, caption, id, true, eventToFire, addClickShortcut);
	}
	
	public SearchDocumentButton(EventBus eventBus, String caption, boolean iconized, Object eventToFire,
			boolean addClickShortcut) {
		this(eventBus, caption, null, iconized, eventToFire, addClickShortcut);
	}
	
	/**
	 * The caption is the SEARCH_V translation for the given locale; after that the call continues
	 * like the caption-based forms.
	 */
	public SearchDocumentButton(EventBus eventBus, Locale locale, String id, boolean iconized, Object eventToFire, boolean addClickShortcut) {
		this(eventBus, Translations.get(locale, "SEARCH_V"), id, iconized, eventToFire, addClickShortcut);
	}
	
	public SearchDocumentButton(EventBus eventBus, String caption, String id, boolean iconized, Object eventToFire,
			boolean addClickShortcut) {
		// The parent receives the bus, caption, id and optional event that doActionOnClick later
		// reads back through its getters.
		super(eventBus, caption, id, eventToFire);
		if(iconized) {
			setIcon(new ThemeResource(ThemeResourceType.SEARCH_DOCUMENT_ICON.getPath()));
		}
		if(addClickShortcut) {
			addEnterShortcutListener();
		}
	}
	
	@Override
	public void doActionOnClick() {
		if(getEventToFire() != null) {
			getEventBus().post(getEventToFire());
		} else {
			getEventBus().post(new ButtonSearchClickedEvent(getID()));
		}
	}
}
