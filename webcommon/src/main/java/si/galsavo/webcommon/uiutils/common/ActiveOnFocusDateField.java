/*
 * Date field base class that calls subclass hooks on focus, blur and value change. Value-change
 * handling is tied to focus. A change made while the field has focus triggers
 * doSomethingOnValueChange at once, while a change made without focus is only recorded and handled
 * on the next focus. postEvent lets subclasses send events to the shared bus.
 */
package si.galsavo.webcommon.uiutils.common;

import com.google.common.eventbus.EventBus;
import com.vaadin.data.Property;
import com.vaadin.event.FieldEvents;

public abstract class ActiveOnFocusDateField extends BasicDateField {
	
	private EventBus eventBus;
	
	private boolean valueChanged;
	private boolean hasFocus;
	private boolean firstTime;
	
	public ActiveOnFocusDateField(EventBus eventBus) {
		this.eventBus = eventBus;
		this.hasFocus = false;
		this.valueChanged = false;
		this.firstTime = false;
		// Immediate mode makes Vaadin send each value change to the server right away, so the
		// listener below sees changes without waiting for another request.
		setImmediate(true);
		addFocusListener(focusListener);
		addBlurListener(blurListener);
		addValueChangeListener(valueChangeListener);
	}
	
	/**
	 * valueChanged is set on every change; it is cleared here only once the change has been
	 * handled while focused.
	 */
	Property.ValueChangeListener valueChangeListener = new Property.ValueChangeListener() {
		
		@Override
		public void valueChange(Property.ValueChangeEvent event) {
			valueChanged = true;
			if(hasFocus) {
				doSomethingOnValueChange();
				valueChanged = false;
			}
		}
	};
	
	/**
	 * Example: a value set while unfocused leaves valueChanged true, so this focus calls
	 * doSomethingOnFocus and then doSomethingOnValueChange.
	 */
	FieldEvents.FocusListener focusListener = new FieldEvents.FocusListener() {

		@Override
        public void focus(FieldEvents.FocusEvent event) {
			doSomethingOnFocus();
			hasFocus = true;
			if(valueChanged && !firstTime) {
				doSomethingOnValueChange();
			}
			firstTime = false;
		}
    };
    
    FieldEvents.BlurListener blurListener = new FieldEvents.BlurListener() {
		
		@Override
		public void blur(FieldEvents.BlurEvent event) {
			doSomethingOnBlur();
			// Resetting valueChanged means the next focus only replays changes that arrive after
			// this blur.
			hasFocus = false;
			valueChanged = false;
		}
	};
    
    protected void postEvent(Object event) {
		eventBus.post(event);
	}
    
    protected abstract void doSomethingOnFocus();
    
    protected abstract void doSomethingOnValueChange();
    
    protected abstract void doSomethingOnBlur();
    
}
