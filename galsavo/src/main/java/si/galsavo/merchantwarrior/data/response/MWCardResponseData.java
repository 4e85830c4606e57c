/*
 * Plain bean for one payment card in a gateway answer. It holds four string values, null until
 * set, and its toString lists all four in declaration order.
 */
package si.galsavo.merchantwarrior.data.response;

public class MWCardResponseData {

	private String cardNumber;
	/**
	 * Kept apart from cardNumber: the response test reads "4111" into one and "41xx11" into the
	 * other for the same card.
	 */
	private String paymentCardNumber;
	private String cardID;
	private String cardType;

	public String getCardNumber() {
		return cardNumber;
	}
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
	public String getPaymentCardNumber() {
		return paymentCardNumber;
	}
	public void setPaymentCardNumber(String paymentCardNumber) {
		this.paymentCardNumber = paymentCardNumber;
	}
	public String getCardID() {
		return cardID;
	}
	public void setCardID(String cardID) {
		this.cardID = cardID;
	}
	public String getCardType() {
		return cardType;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	@Override
	public String toString() {
		return new StringBuilder("MWCardResponseData [cardNumber=").append(cardNumber)
				.append(", paymentCardNumber=").append(paymentCardNumber).append(", cardID=").append(cardID)
				.append(", cardType=").append(cardType).append("]").toString();
	}
}
