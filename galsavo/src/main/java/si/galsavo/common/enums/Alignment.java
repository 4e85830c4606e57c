/*
 * Column alignment for TableProperties; LEFT is its only value and default.
 */
package si.galsavo.common.enums;

public enum Alignment {
	LEFT
}
