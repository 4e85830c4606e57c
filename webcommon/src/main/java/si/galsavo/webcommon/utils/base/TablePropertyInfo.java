/*
 * Presents a TableProperties annotation as the shared column-settings interface, pairing it with a
 * property name and return type supplied by the caller. Most getters read the matching annotation
 * element on every call, so nothing is cached; only the sort target and aggregate add logic of
 * their own. Instances order by the annotation's position, so sorting a list puts columns in
 * ascending position.
 */
package si.galsavo.webcommon.utils.base;

import si.galsavo.common.annotations.TableProperties;
import si.galsavo.common.enums.AggregateType;
import si.galsavo.common.enums.Alignment;
import si.galsavo.common.enums.DateShowType;
import si.galsavo.common.enums.FieldType;
import si.galsavo.common.enums.FilterMode;
import si.galsavo.common.enums.InputType;
import si.galsavo.common.enums.OrientationType;
import si.galsavo.common.enums.UsageType;

public class TablePropertyInfo implements Comparable<TablePropertyInfo>, TablePropertyParams {

	/**
	 * Must be non-null, since every annotation-backed getter dereferences it on each call.
	 */
	private TableProperties tableProps;
	private String propertyName;
	private Class<?> returnType;
	
	/**
	 * Nothing is validated; the three arguments are kept as given.
	 */
	public TablePropertyInfo(TableProperties tableProps, String propertyName, Class<?> returnType) {
		this.tableProps = tableProps;
		this.propertyName = propertyName;
		this.returnType = returnType;
	}
	
	/**
	 * Caption keys come straight from the annotation, with no fallback when they are empty.
	 */
	@Override
	public String getCaptionKey() {
		return tableProps.captionKey();
	}
	
	@Override
	public String getCaptionKey1() {
		return tableProps.captionKey1();
	}
	
	@Override
	public boolean isTranslateCaption() {
		return tableProps.translateCaption();
	}

	@Override
	public String getNullValueCaptionKey() {
		return tableProps.nullValueCaptionKey();
	}

	@Override
	public int getWidthPoints() {
		return tableProps.widthPoints();
	}

	@Override
	public boolean isVisible() {
		return tableProps.visible();
	}

	@Override
	public String getFormat() {
		return tableProps.format();
	}

	@Override
	public boolean isFormatPrecisely() {
		return tableProps.formatPrecisely();
	}

	@Override
	public Alignment getAlignment() {
		return tableProps.alignment();
	}

	@Override
	public boolean isSortDescending() {
		return tableProps.sortDescending();
	}

	/**
	 * The value that compareTo sorts by.
	 */
	@Override
	public int getPosition() {
		return tableProps.position();
	}
	
	@Override
	public int compareTo(TablePropertyInfo o) {
		// Boxes this position and compares it with the other's, so positions 3 and 10 give a
		// negative result and 3 sorts first. Equal positions give 0, and a stable sort keeps such
		// entries in input order.
		return Integer.valueOf(getPosition()).compareTo(o.getPosition());
	}

	@Override
	public String getPropertyName() {
		return propertyName;
	}

	@Override
	public AggregateType getAggregate() {
		// Only the SUM constant is carried over; every other annotation value maps to NONE.
		switch(tableProps.aggregate()) {
		case SUM:
			return AggregateType.SUM;
		default:
			return AggregateType.NONE;
		}
	}

	/**
	 * Returns the type given at construction, not anything read from the annotation.
	 */
	@Override
	public Class<?> getReturnType() {
		return this.returnType;
	}

	@Override
	public String getTargetSortField() {
		// An empty annotation value falls back to the property name, so a property named amount
		// without a target sorts on amount. Any non-empty value is used unchanged.
		return tableProps.targetSortField().equals("") ? propertyName : tableProps.targetSortField();
	}

	@Override
	public boolean isSortVisible() {
		return tableProps.sortVisible();
	}

	@Override
	public boolean isReadOnly() {
		return tableProps.readOnly();
	}

	@Override
	public boolean isSortableLocal() {
		return tableProps.sortableLocal();
	}

	@Override
	public boolean isSortableGlobal() {
		return tableProps.sortableGlobal();
	}

	@Override
	public boolean isTimeVisible() {
		return tableProps.timeVisible();
	}

	@Override
	public boolean isDateVisible() {
		return tableProps.dateVisible();
	}

	@Override
	public boolean isBooleanString() {
		return tableProps.booleanString();
	}

	@Override
	public UsageType getUsageType() {
		return tableProps.usageType();
	}

	@Override
	public int getMaxStringLength() {
		return tableProps.maxStringLength();
	}

	@Override
	public FieldType getFormFieldType() {
		return tableProps.formFieldType();
	}

	@Override
	public boolean isFormFieldReadOnly() {
		return tableProps.formFieldReadOnly();
	}

	@Override
	public int getFormFieldHeightPoints() {
		return tableProps.formFieldHeightPoints();
	}

	@Override
	public int getFormFieldWidthPoints() {
		return tableProps.formFieldWidthPoints();
	}

	@Override
	public InputType getFormFieldInputType() {
		return tableProps.formFieldInputType();
	}

	@Override
	public String getFormFieldFormatString() {
		return tableProps.formFieldFormatString();
	}

	@Override
	public boolean isFormFieldFormatPrecisely() {
		return tableProps.formFieldFormatPrecisely();
	}

	@Override
	public String getFormFieldInputPromptKey() {
		return tableProps.formFieldInputPromptKey();
	}

	@Override
	public String getFormFieldNullStringRepresentation() {
		return tableProps.formFieldNullStringRepresentation();
	}

	@Override
	public DateShowType getFormFieldDateShowType() {
		return tableProps.formFieldDateShowType();
	}

	/**
	 * Standard annotation proxies return a copy of array values, so a caller writing into the
	 * result does not alter the annotation.
	 */
	@Override
	public String[] getFormFieldCheckBoxTrueAndFalseValue() {
		return tableProps.formFieldCheckBoxTrueAndFalseValue();
	}

	@Override
	public Class<?> getFormFieldCheckBoxMapClass() {
		return tableProps.formFieldCheckBoxMapClass();
	}

	@Override
	public Class<?> getFormFieldTargetSearchClass() {
		return tableProps.formFieldTargetSearchClass();
	}
	
	@Override
	public FilterMode getFormFieldComboBoxfilterMode() {
		return tableProps.formFieldComboBoxfilterMode();
	}
	
	@Override
	public Class<?> getFormFieldBeanClass() {
		return tableProps.formFieldBeanClass();
	}
	
	@Override
	public Class<?> getFormFieldBeanIdClass() {
		return tableProps.formFieldBeanIdClass();
	}
	
	@Override
	public String getFormFieldBeanPropertyId() {
		return tableProps.formFieldBeanPropertyId();
	}
	
	@Override
	public OrientationType getFormFieldOrientationType() {
		// Like every form-editor getter here, it reads the annotation afresh on each call.
		return tableProps.formFieldOrientationType();
	}
}
