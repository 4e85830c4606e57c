package si.galsavo.payment.data;

/**
 * Checked wrapper for any failure while talking to a payment system; the cause is kept.
 */
public class PaymentSystemException extends Exception {
	private static final long serialVersionUID = 1L;

	public PaymentSystemException(Throwable cause) {
		super(cause);
	}
}
