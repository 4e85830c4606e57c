/*
 * Defines a runtime-retained annotation for getter methods, so code reading it by reflection gets,
 * for each property, table-column settings followed by form-field settings prefixed formField. The
 * column settings cover caption, width, position, format, sorting and aggregation. Enum members
 * default to the single or NONE value of their type, and class-valued members use Null.class to
 * mean that no class is set.
 */
package si.galsavo.common.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import si.galsavo.common.enums.AggregateType;
import si.galsavo.common.enums.Alignment;
import si.galsavo.common.enums.DateShowType;
import si.galsavo.common.enums.FieldType;
import si.galsavo.common.enums.FilterMode;
import si.galsavo.common.enums.InputType;
import si.galsavo.common.enums.OrientationType;
import si.galsavo.common.enums.UsageType;
import si.galsavo.common.utils.Null;

/**
 * How a bean getter shows as a table column and a form field. The defaults are those of
 * TableFieldProperty; an empty targetSortField sorts by the property itself.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TableProperties {
	String captionKey() default "";
	String captionKey1() default "";
	boolean translateCaption() default true;
	String nullValueCaptionKey() default "";
	boolean visible() default true;
	int widthPoints() default 0;
	int position() default 0;
	String format() default "";
	boolean formatPrecisely() default false;
	Alignment alignment() default Alignment.LEFT;
	/**
	 * readOnly defaults to false for the column, while formFieldReadOnly defaults to true, so the
	 * same property stays read-only in forms unless set otherwise.
	 */
	boolean readOnly() default false;
	AggregateType aggregate() default AggregateType.NONE;
	boolean sortableLocal() default false;
	boolean sortDescending() default true;
	String targetSortField() default "";
	boolean sortableGlobal() default false;
	boolean sortVisible() default false;
	boolean timeVisible() default false;
	boolean dateVisible() default true;
	boolean booleanString() default false;
	UsageType usageType() default UsageType.NONE;
	int maxStringLength() default 0;
	FieldType formFieldType() default FieldType.TEXT_FIELD;
	boolean formFieldReadOnly() default true;
	int formFieldHeightPoints() default 18;
	int formFieldWidthPoints() default 130;
	InputType formFieldInputType() default InputType.STRING;
	String formFieldFormatString() default "";
	boolean formFieldFormatPrecisely() default false;
	String formFieldInputPromptKey() default "";
	String formFieldNullStringRepresentation() default "";
	DateShowType formFieldDateShowType() default DateShowType.DATE;
	/**
	 * Two stored texts, "D" and "N" by default; these are not YesNoKey's "Y" and "N".
	 */
	String[] formFieldCheckBoxTrueAndFalseValue() default {"D", "N"};
	Class<?> formFieldCheckBoxMapClass() default String.class;
	/**
	 * Null.class here and in the two bean class members reads as no class set, since annotation
	 * members cannot default to null.
	 */
	Class<?> formFieldTargetSearchClass() default Null.class;
	FilterMode formFieldComboBoxfilterMode() default FilterMode.STARTS_WITH;
	Class<?> formFieldBeanClass() default Null.class;
	Class<?> formFieldBeanIdClass() default Null.class;
	String formFieldBeanPropertyId() default "";
	OrientationType formFieldOrientationType() default OrientationType.VERTICAL;
}
