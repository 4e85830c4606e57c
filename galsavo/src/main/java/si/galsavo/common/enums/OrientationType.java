/*
 * Form field orientation for TableProperties; VERTICAL is its only value.
 */
package si.galsavo.common.enums;

public enum OrientationType {
	VERTICAL
}
