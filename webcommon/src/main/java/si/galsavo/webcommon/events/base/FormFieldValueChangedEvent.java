/*
 * Immutable event carrying only the property id of the form field whose value changed.
 */
package si.galsavo.webcommon.events.base;

public class FormFieldValueChangedEvent {

	private final String propertyID;

	public FormFieldValueChangedEvent(String propertyID) {
		this.propertyID = propertyID;
	}

	public String getPropertyID() {
		return propertyID;
	}
}
