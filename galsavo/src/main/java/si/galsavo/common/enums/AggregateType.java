/*
 * Column aggregation choice: none or a sum; TableProperties defaults to NONE.
 */
package si.galsavo.common.enums;

public enum AggregateType {
	NONE,
	SUM
}
