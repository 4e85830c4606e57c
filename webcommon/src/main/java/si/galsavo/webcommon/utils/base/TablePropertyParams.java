/*
 * Read-only view of the settings for one bean property. The unprefixed getters describe its table
 * column (caption, width, position, format, alignment, sorting, aggregate, date and time display),
 * and the FormField getters describe the form field built for the same property. getPropertyName
 * and getReturnType identify the property itself. Only getters are declared, so each
 * implementation chooses its own defaults.
 */
package si.galsavo.webcommon.utils.base;

import si.galsavo.common.enums.AggregateType;
import si.galsavo.common.enums.Alignment;
import si.galsavo.common.enums.DateShowType;
import si.galsavo.common.enums.FieldType;
import si.galsavo.common.enums.FilterMode;
import si.galsavo.common.enums.InputType;
import si.galsavo.common.enums.OrientationType;
import si.galsavo.common.enums.UsageType;

/**
 * What a table column and its form field are made from: set by hand (TableFieldProperty) or read
 * from a getter's TableProperties annotation (TablePropertyInfo).
 */
public interface TablePropertyParams {

	String getPropertyName();

	Class<?> getReturnType();

	String getCaptionKey();

	String getCaptionKey1();

	boolean isTranslateCaption();

	String getNullValueCaptionKey();

	boolean isVisible();

	int getWidthPoints();

	int getPosition();

	String getFormat();

	boolean isFormatPrecisely();

	Alignment getAlignment();

	boolean isReadOnly();

	AggregateType getAggregate();

	boolean isSortableLocal();

	boolean isSortDescending();

	/**
	 * The field to sort by; the TablePropertyInfo tests show it falls back to the property name
	 * when the annotation leaves it empty.
	 */
	String getTargetSortField();

	boolean isSortableGlobal();

	boolean isSortVisible();

	boolean isTimeVisible();

	boolean isDateVisible();

	boolean isBooleanString();

	UsageType getUsageType();

	int getMaxStringLength();

	FieldType getFormFieldType();

	boolean isFormFieldReadOnly();

	int getFormFieldHeightPoints();

	int getFormFieldWidthPoints();

	InputType getFormFieldInputType();

	String getFormFieldFormatString();

	boolean isFormFieldFormatPrecisely();

	String getFormFieldInputPromptKey();

	String getFormFieldNullStringRepresentation();

	DateShowType getFormFieldDateShowType();

	String[] getFormFieldCheckBoxTrueAndFalseValue();

	Class<?> getFormFieldCheckBoxMapClass();

	Class<?> getFormFieldTargetSearchClass();

	FilterMode getFormFieldComboBoxfilterMode();

	Class<?> getFormFieldBeanClass();

	Class<?> getFormFieldBeanIdClass();

	String getFormFieldBeanPropertyId();

	OrientationType getFormFieldOrientationType();
}
