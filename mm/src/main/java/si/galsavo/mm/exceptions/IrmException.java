/*
 * Checked exception carrying just a message, such as an unclosed placeholder.
 */
package si.galsavo.mm.exceptions;

public class IrmException extends Exception {
	private static final long serialVersionUID = 1L;

	public IrmException(String message) {
		super(message);
	}
}
