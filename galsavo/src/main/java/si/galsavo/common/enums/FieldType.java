/*
 * Form field kind for TableProperties; TEXT_FIELD is its only value and default.
 */
package si.galsavo.common.enums;

public enum FieldType {
	TEXT_FIELD
}
