/*
 * Combo box filter mode for TableProperties; STARTS_WITH is its only value.
 */
package si.galsavo.common.enums;

public enum FilterMode {
	STARTS_WITH
}
