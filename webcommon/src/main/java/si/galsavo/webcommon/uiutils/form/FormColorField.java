/*
 * Combines a caller-supplied text field, a color picker and a clear button in one horizontal row
 * that acts as a single form field tied to a property ID. Picking a color writes its red, green
 * and blue parts into the text field as comma-separated numbers and posts a value-changed event on
 * the shared event bus. The clear button empties the text and sets the picker back to white. The
 * text field holds the value, and the picker is built with the field's text as it stands at
 * construction.
 */
package si.galsavo.webcommon.uiutils.form;

import com.google.common.eventbus.EventBus;
import com.vaadin.shared.ui.colorpicker.Color;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.CustomComponent;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.TextField;
import com.vaadin.ui.components.colorpicker.ColorChangeEvent;
import com.vaadin.ui.components.colorpicker.ColorChangeListener;

import java.util.Objects;

import si.galsavo.webcommon.events.base.ColorSelectedEvent;
import si.galsavo.webcommon.events.base.FormFieldValueChangedEvent;
import si.galsavo.webcommon.interfaces.PropertyIDRetrievable;
import si.galsavo.webcommon.uiutils.button.ClearButton;

public class FormColorField extends CustomComponent implements PropertyIDRetrievable {
    private static final long serialVersionUID = 1L;

    private String propertyID;
    private EventBus eventBus;

    private HorizontalLayout content;
    private FormColorPicker colorPicker;
    private ClearButton removeColorButton;
    private TextField textField;

    public FormColorField(EventBus eventBus, Component abstractField, String propertyID, String selectColorTooltip) {
        this.eventBus = eventBus;

        // The supplied component must be a TextField; any other type fails here with a
        // ClassCastException.
        textField = (TextField) abstractField;

        content = new HorizontalLayout();
        content.setSpacing(true);
        content.addComponent(abstractField);

        // Widths of 58, 30 and 32 points for field, picker and button make a row of 120 points
        // plus spacing.
        abstractField.setWidth(58, Unit.POINTS);

        colorPicker = new FormColorPicker(this.eventBus, propertyID, selectColorTooltip, textField.getValue());
        colorPicker.setWidth(30, Unit.POINTS);

        content.addComponent(colorPicker);
        content.setComponentAlignment(colorPicker, Alignment.BOTTOM_LEFT);

        removeColorButton = new ClearButton(this.eventBus, null, propertyID);
        removeColorButton.setWidth(32, Unit.POINTS);
        content.addComponent(removeColorButton);
        content.setComponentAlignment(removeColorButton, Alignment.BOTTOM_LEFT);

        // Both listener fields are initialized before this constructor body runs, so neither is
        // null here.
        colorPicker.addColorChangeListener(colorChangeListener);
        removeColorButton.addClickListener(removeColorListener);

        this.propertyID = propertyID;

        // The caption is read from the inner field before it is cleared there, so it appears once,
        // on this composite.
        setCaption(abstractField.getCaption());
        textField.setCaption(null);
        setCompositionRoot(content);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (Objects.nonNull(textField)) {
            textField.setEnabled(enabled);
        }
        colorPicker.setEnabled(enabled);
        removeColorButton.setEnabled(enabled);
    }

    public void setWidth(int widthPoints) {
        content.setWidth(widthPoints, Unit.POINTS);
    }

    public TextField getTextfield() {
        return textField;
    }

    public void setColorFieldValue(String rgb) {
        if (Objects.nonNull(textField)) {
            textField.setValue(rgb);
        }
    }

    public void clearColorFieldValue() {
        if (Objects.nonNull(textField)) {
            textField.setValue(null);
        }
    }

    //Listeners
    private ColorChangeListener colorChangeListener = new ColorChangeListener() {
        @Override
        public void colorChanged(ColorChangeEvent event) {
            Color color = event.getColor();
            if (Objects.nonNull(textField)) {
                // For red 255, green 128 and blue 0 the text becomes 255,128,0; alpha is not kept.
                textField.setValue(color.getRed() + "," + color.getGreen() + "," + color.getBlue());
                eventBus.post(new FormFieldValueChangedEvent(propertyID));
            } else {
                // With no text field, the color goes out only as an event, alpha included.
                eventBus.post(new ColorSelectedEvent(propertyID, color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha()));
            }
        }
    };

    private Button.ClickListener removeColorListener = new Button.ClickListener() {
        @Override
        public void buttonClick(Button.ClickEvent event) {
            // Unlike a pick, clearing posts no event.
            textField.setValue(null);
            colorPicker.setColor(Color.WHITE);
        }
    };

    @Override
    public String getPropertyID() {
        return this.propertyID;
    }

    public void setPropertyID(String propertyID) {
        this.propertyID = propertyID;
    }
}
