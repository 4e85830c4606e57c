/*
 * Holds one column's table and form-editor settings as plain mutable values behind the same
 * parameter interface that the annotation reader implements, so a column can be described in code
 * with setters instead of an annotation. Every getter returns its field as stored, and every
 * setter stores its argument unchecked, so any object field can be set to null. Fields start with
 * defaults, mostly empty strings, false, zero or the Null class. As a result, an unconfigured
 * instance answers each getter without a null, except the second caption key.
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
import si.galsavo.common.utils.Null;

/**
 * Has no behavior beyond storage; it neither derives the sort target nor maps aggregates as the
 * annotation reader does.
 */
public class TableFieldProperty implements TablePropertyParams {

	/**
	 * An unset name is the empty string rather than null, and an unset type is the Null class
	 * rather than null.
	 */
	private String propertyName = "";
	private Class<?> returnType = Null.class;
	private String captionKey = "";
	/**
	 * The only field left without an initializer, so its getter returns null until a value is set.
	 */
	private String captionKey1;
	/**
	 * Defaults to true, unlike most boolean flags here, which start false.
	 */
	private boolean translateCaption = true;
	private String nullValueCaptionKey = "";
	private boolean visible = true;
	/**
	 * Width and position both start at 0; nothing here rejects negative values.
	 */
	private int widthPoints = 0;
	private int position = 0;
	private String format = "";
	private boolean formatPrecisely = false;
	/**
	 * This Alignment is the project's own enum from the common module, not the UI library's
	 * Alignment.
	 */
	private Alignment alignment = Alignment.LEFT;
	private boolean readOnly = false;
	private AggregateType aggregate = AggregateType.NONE;
	private boolean sortableLocal = false;
	/**
	 * Descending is the default direction even though local and global sorting both start switched
	 * off.
	 */
	private boolean sortDescending = true;
	/**
	 * Empty by default and returned as is; the annotation reader instead substitutes the property
	 * name for an empty value.
	 */
	private String targetSortField = "";
	private boolean sortableGlobal = false;
	private boolean sortVisible = false;
	/**
	 * By default, dates show and times stay hidden.
	 */
	private boolean timeVisible = false;
	private boolean dateVisible = true;
	private boolean booleanString = false;
	private UsageType usageType = UsageType.NONE;
	/**
	 * Zero by default; the setter accepts any int, negatives included.
	 */
	private int maxStringLength = 0;
	
	/**
	 * Settings from here on describe the property's form editor. The default editor is a read-only
	 * text field 130 points wide and 18 high, taking string input.
	 */
	private FieldType formFieldType = FieldType.TEXT_FIELD;
	private boolean formFieldReadOnly = true;
	private int formFieldHeightPoints = 18;
	private int formFieldWidthPoints = 130;
	private InputType formFieldInputType = InputType.STRING;
	private String formFieldFormatString = "";
	private boolean formFieldFormatPrecisely = false;
	private String formFieldInputPromptKey = "";
	/**
	 * The format, prompt key and null representation default to empty strings and are never null
	 * unless a setter stores null.
	 */
	private String formFieldNullStringRepresentation = "";
	private DateShowType formFieldDateShowType = DateShowType.DATE;
	/**
	 * Index 0 holds the true value D and index 1 the false value N. The getter returns this same
	 * array, so a caller writing into it changes this instance's values. Each new instance gets
	 * its own array.
	 */
	private String[] formFieldCheckBoxTrueAndFalseValue = new String[] {"D","N"};
	/**
	 * Defaults to String, the type of the D and N pair above.
	 */
	private Class<?> formFieldCheckBoxMapClass = String.class;
	/**
	 * Like the bean class and bean ID class below and the return type above, this starts as the
	 * Null class rather than null.
	 */
	private Class<?> formFieldTargetSearchClass = Null.class;
	private FilterMode formFieldComboBoxfilterMode = FilterMode.STARTS_WITH;
	private Class<?> formFieldBeanClass = Null.class;
	private Class<?> formFieldBeanIdClass = Null.class;
	private String formFieldBeanPropertyId = "";
	private OrientationType formFieldOrientationType = OrientationType.VERTICAL;
	
	@Override
	public String getPropertyName() {
		return propertyName;
	}
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
	@Override
	public Class<?> getReturnType() {
		return returnType;
	}
	public void setReturnType(Class<?> returnType) {
		this.returnType = returnType;
	}
	@Override
	public String getCaptionKey() {
		return captionKey;
	}
	public void setCaptionKey(String captionKey) {
		this.captionKey = captionKey;
	}
	@Override
	public String getCaptionKey1() {
		return captionKey1;
	}
	/**
	 * Accepts null, which is also the value before any call.
	 */
	public void setCaptionKey1(String captionKey1) {
		this.captionKey1 = captionKey1;
	}
	@Override
	public boolean isTranslateCaption() {
		return translateCaption;
	}
	public void setTranslateCaption(boolean translateCaption) {
		this.translateCaption = translateCaption;
	}
	@Override
	public String getNullValueCaptionKey() {
		return nullValueCaptionKey;
	}
	public void setNullValueCaptionKey(String nullValueCaptionKey) {
		this.nullValueCaptionKey = nullValueCaptionKey;
	}
	@Override
	public boolean isVisible() {
		return visible;
	}
	/**
	 * Only stores the flag; no UI component is touched when it changes.
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	@Override
	public int getWidthPoints() {
		return widthPoints;
	}
	public void setWidthPoints(int widthPoints) {
		this.widthPoints = widthPoints;
	}
	@Override
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	@Override
	public String getFormat() {
		return format;
	}
	public void setFormat(String format) {
		this.format = format;
	}
	@Override
	public boolean isFormatPrecisely() {
		return formatPrecisely;
	}
	public void setFormatPrecisely(boolean formatPrecisely) {
		this.formatPrecisely = formatPrecisely;
	}
	@Override
	public Alignment getAlignment() {
		return alignment;
	}
	public void setAlignment(Alignment alignment) {
		this.alignment = alignment;
	}
	@Override
	public boolean isReadOnly() {
		return readOnly;
	}
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
	@Override
	public AggregateType getAggregate() {
		return aggregate;
	}
	public void setAggregate(AggregateType aggregate) {
		this.aggregate = aggregate;
	}
	@Override
	public boolean isSortableLocal() {
		return sortableLocal;
	}
	public void setSortableLocal(boolean sortableLocal) {
		this.sortableLocal = sortableLocal;
	}
	@Override
	public boolean isSortDescending() {
		return sortDescending;
	}
	public void setSortDescending(boolean sortDescending) {
		this.sortDescending = sortDescending;
	}
	@Override
	public String getTargetSortField() {
		return targetSortField;
	}
	public void setTargetSortField(String targetSortField) {
		this.targetSortField = targetSortField;
	}
	@Override
	public boolean isSortableGlobal() {
		return sortableGlobal;
	}
	public void setSortableGlobal(boolean sortableGlobal) {
		this.sortableGlobal = sortableGlobal;
	}
	@Override
	public boolean isSortVisible() {
		return sortVisible;
	}
	public void setSortVisible(boolean sortVisible) {
		this.sortVisible = sortVisible;
	}
	@Override
	public boolean isTimeVisible() {
		return timeVisible;
	}
	public void setTimeVisible(boolean timeVisible) {
		this.timeVisible = timeVisible;
	}
	@Override
	public boolean isDateVisible() {
		return dateVisible;
	}
	public void setDateVisible(boolean dateVisible) {
		this.dateVisible = dateVisible;
	}
	@Override
	public boolean isBooleanString() {
		return booleanString;
	}
	public void setBooleanString(boolean booleanString) {
		this.booleanString = booleanString;
	}
	@Override
	public UsageType getUsageType() {
		return usageType;
	}
	public void setUsageType(UsageType usageType) {
		this.usageType = usageType;
	}
	@Override
	public int getMaxStringLength() {
		return maxStringLength;
	}
	public void setMaxStringLength(int maxStringLength) {
		this.maxStringLength = maxStringLength;
	}
	@Override
	public FieldType getFormFieldType() {
		return formFieldType;
	}
	public void setFormFieldType(FieldType formFieldType) {
		this.formFieldType = formFieldType;
	}
	@Override
	public boolean isFormFieldReadOnly() {
		return formFieldReadOnly;
	}
	public void setFormFieldReadOnly(boolean formFieldReadOnly) {
		this.formFieldReadOnly = formFieldReadOnly;
	}
	@Override
	public int getFormFieldHeightPoints() {
		return formFieldHeightPoints;
	}
	/**
	 * Height in points for the form editor; the default is 18.
	 */
	public void setFormFieldHeightPoints(int formFieldHeightPoints) {
		this.formFieldHeightPoints = formFieldHeightPoints;
	}
	@Override
	public int getFormFieldWidthPoints() {
		return formFieldWidthPoints;
	}
	public void setFormFieldWidthPoints(int formFieldWidthPoints) {
		this.formFieldWidthPoints = formFieldWidthPoints;
	}
	@Override
	public InputType getFormFieldInputType() {
		return formFieldInputType;
	}
	public void setFormFieldInputType(InputType formFieldInputType) {
		this.formFieldInputType = formFieldInputType;
	}
	@Override
	public String getFormFieldFormatString() {
		return formFieldFormatString;
	}
	public void setFormFieldFormatString(String formFieldFormatString) {
		this.formFieldFormatString = formFieldFormatString;
	}
	@Override
	public boolean isFormFieldFormatPrecisely() {
		return formFieldFormatPrecisely;
	}
	public void setFormFieldFormatPrecisely(boolean formFieldFormatPrecisely) {
		this.formFieldFormatPrecisely = formFieldFormatPrecisely;
	}
	@Override
	public String getFormFieldInputPromptKey() {
		return formFieldInputPromptKey;
	}
	public void setFormFieldInputPromptKey(String formFieldInputPromptKey) {
		this.formFieldInputPromptKey = formFieldInputPromptKey;
	}
	@Override
	public String getFormFieldNullStringRepresentation() {
		return formFieldNullStringRepresentation;
	}
	public void setFormFieldNullStringRepresentation(String formFieldNullStringRepresentation) {
		this.formFieldNullStringRepresentation = formFieldNullStringRepresentation;
	}
	@Override
	public DateShowType getFormFieldDateShowType() {
		return formFieldDateShowType;
	}
	public void setFormFieldDateShowType(DateShowType formFieldDateShowType) {
		this.formFieldDateShowType = formFieldDateShowType;
	}
	@Override
	public String[] getFormFieldCheckBoxTrueAndFalseValue() {
		return formFieldCheckBoxTrueAndFalseValue;
	}
	/**
	 * Keeps the caller's array itself, not a copy, so later changes to that array show through the
	 * getter.
	 */
	public void setFormFieldCheckBoxTrueAndFalseValue(String[] formFieldCheckBoxTrueAndFalseValue) {
		this.formFieldCheckBoxTrueAndFalseValue = formFieldCheckBoxTrueAndFalseValue;
	}
	@Override
	public Class<?> getFormFieldCheckBoxMapClass() {
		return formFieldCheckBoxMapClass;
	}
	public void setFormFieldCheckBoxMapClass(Class<?> formFieldCheckBoxMapClass) {
		this.formFieldCheckBoxMapClass = formFieldCheckBoxMapClass;
	}
	@Override
	public Class<?> getFormFieldTargetSearchClass() {
		return formFieldTargetSearchClass;
	}
	public void setFormFieldTargetSearchClass(Class<?> formFieldTargetSearchClass) {
		this.formFieldTargetSearchClass = formFieldTargetSearchClass;
	}
	@Override
	public FilterMode getFormFieldComboBoxfilterMode() {
		return formFieldComboBoxfilterMode;
	}
	/**
	 * Stores any mode, null included; no default is restored.
	 */
	public void setFormFieldComboBoxfilterMode(FilterMode formFieldComboBoxfilterMode) {
		this.formFieldComboBoxfilterMode = formFieldComboBoxfilterMode;
	}
	@Override
	public Class<?> getFormFieldBeanClass() {
		return formFieldBeanClass;
	}
	public void setFormFieldBeanClass(Class<?> formFieldBeanClass) {
		this.formFieldBeanClass = formFieldBeanClass;
	}
	@Override
	public Class<?> getFormFieldBeanIdClass() {
		return formFieldBeanIdClass;
	}
	public void setFormFieldBeanIdClass(Class<?> formFieldBeanIdClass) {
		this.formFieldBeanIdClass = formFieldBeanIdClass;
	}
	@Override
	public String getFormFieldBeanPropertyId() {
		return formFieldBeanPropertyId;
	}
	public void setFormFieldBeanPropertyId(String formFieldBeanPropertyId) {
		this.formFieldBeanPropertyId = formFieldBeanPropertyId;
	}
	@Override
	public OrientationType getFormFieldOrientationType() {
		return formFieldOrientationType;
	}
	/**
	 * Last of the form-editor setters; like the rest, it replaces the value with no check and no
	 * event.
	 */
	public void setFormFieldOrientationType(OrientationType formFieldOrientationType) {
		this.formFieldOrientationType = formFieldOrientationType;
	}
}
