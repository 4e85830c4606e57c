/*
 * Form input type for TableProperties; STRING is its only value and default.
 */
package si.galsavo.common.enums;

public enum InputType {
	STRING
}
