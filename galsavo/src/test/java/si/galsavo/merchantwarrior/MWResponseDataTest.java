/*
 * Checks that a gateway response JSON is read into MWResponseData through the shared JsonUtils
 * mapper and that its derived checks and accessors give the expected results. It also checks that
 * toJsonString writes a form the same mapper reads back.
 */
package si.galsavo.merchantwarrior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;

import org.junit.Test;

import si.galsavo.merchantwarrior.data.response.MWResponseData;
import si.galsavo.merchantwarrior.data.response.MWResponseData.CustomParameter;
import si.galsavo.merchantwarrior.data.response.MWResponseData.MWResponseCode;
import si.galsavo.payment.utils.JsonUtils;

public class MWResponseDataTest {

	/**
	 * Uses the production mapper, so the test also covers its settings, e.g. the unknown key
	 * "unknownField" must not fail the read.
	 */
	private static MWResponseData read(String json) throws Exception {
		return JsonUtils.generateObjectFromJsonString(MWResponseData.class, json);
	}

	@Test
	public void gatewayAnswerIsReadAndWrittenBack() throws Exception {
		// The input mixes a string response code, an ISO date, amounts with different scales, a
		// URL-encoded custom2 value and two cards, the second of which has only a number.
		MWResponseData data = read("{\"responseCode\":\"0\",\"status\":\"approved\",\"authSettledDate\":\"2024-05-01\","
				+ "\"transactionAmount\":10.00,\"refundAmount\":10.0,\"custom2\":\"preferredCard%3AVISA\",\"unknownField\":1,"
				+ "\"cardResponseDataList\":[{\"cardNumber\":\"4111\",\"paymentCardNumber\":\"41xx11\",\"cardID\":\"c1\",\"cardType\":\"VISA\"},{\"cardNumber\":\"5\"}]}");

		assertEquals(MWResponseCode.TRANSACTION_APPROVED, data.getResponseCode());
		assertEquals(LocalDate.of(2024, 5, 1), data.getAuthSettledDate());
		// The single-card getters return the first list entry's values; the second card's "5" is
		// not what comes back.
		assertEquals("4111", data.getCardNumber());
		assertEquals("41xx11", data.getPaymentCardNumberOrCardIDIfPaymentCardNumberIsBlank());
		assertEquals("c1", data.getCardID());
		assertEquals("VISA", data.getCardType());
		// custom2 holds "preferredCard%3AVISA", where %3A is an encoded colon, and the expected
		// value is the part after it, "VISA".
		assertEquals("VISA", data.getCustomParameterValue(CustomParameter.PREFERRED_CARD));
		assertTrue(data.isTransactionApproved() && data.isTransactionApprovedOrPending() && data.isTransactionStatusApproved());
		// A refund of 10.0 against a charge of 10.00 must count as full, so the comparison cannot
		// depend on decimal scale.
		assertTrue(data.isFullyRefundedOrVoided());

		String json = data.toJsonString();
		// The written JSON keeps the code as the string "0" and the date as ISO text, not as an
		// epoch number.
		assertTrue(json.contains("\"responseCode\":\"0\"") && json.contains("\"authSettledDate\":\"2024-05-01\""));
		MWResponseData back = read(json);
		assertEquals(MWResponseCode.TRANSACTION_APPROVED, back.getResponseCode());
		assertEquals(data.getAuthSettledDate(), back.getAuthSettledDate());
		assertEquals("c1", back.getCardID());
	}

	@Test
	public void codesAndChecks() throws Exception {
		// A numeric 10 must map to the pending code, just as its string form would.
		assertEquals(MWResponseCode.TRANSACTION_PENDING, read("{\"responseCode\":10}").getResponseCode());
		assertTrue(read("{\"responseCode\":10}").isTransactionApprovedOrPending());
		// An unlisted code, an empty string and a non-number all map to UNKNOWN instead of failing
		// the read.
		assertEquals(MWResponseCode.UNKNOWN, read("{\"responseCode\":\"42\"}").getResponseCode());
		assertEquals(MWResponseCode.UNKNOWN, read("{\"responseCode\":\"\"}").getResponseCode());
		assertEquals(MWResponseCode.UNKNOWN, read("{\"responseCode\":\"x\"}").getResponseCode());

		// Refunding 5 of 10 is partial. With no card list the card number is null, and a custom2
		// holding a different key gives no preferred card.
		MWResponseData declined = read("{\"responseCode\":\"2\",\"transactionAmount\":10,\"refundAmount\":5,\"custom2\":\"other%3A1\"}");
		assertFalse(declined.isTransactionApprovedOrPending());
		assertFalse(declined.isFullyRefundedOrVoided());
		assertNull(declined.getCardNumber());
		assertNull(declined.getCustomParameterValue(CustomParameter.PREFERRED_CARD));
		// A void transaction id alone, with no amounts, counts as voided.
		assertTrue(read("{\"voidTransactionID\":\"v1\"}").isFullyRefundedOrVoided());
	}
}
