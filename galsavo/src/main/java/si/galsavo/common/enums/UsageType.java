/*
 * Usage type for TableProperties; NONE is its only value and default.
 */
package si.galsavo.common.enums;

public enum UsageType {
	NONE
}
