/*
 * Four levels: info, warning, error and question.
 */
package si.galsavo.webcommon.enums;

public enum Severity {
	INFO,
	WARNING,
	ERROR,
	QUESTION
}
