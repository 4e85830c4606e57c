/*
 * How a form date field shows; DATE is its only value and default.
 */
package si.galsavo.common.enums;

public enum DateShowType {
	DATE
}
