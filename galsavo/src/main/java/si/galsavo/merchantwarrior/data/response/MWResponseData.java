/*
 * Holds one payment gateway response as a mutable bean that Jackson fills through its setters and
 * writes back through its getters. Several getters marked @JsonIgnore add read-only views on top
 * of the raw fields: the first card entry, approval and pending checks, message and card-number
 * fallbacks, a key lookup inside custom2, and a refund-or-void test. The response code moves
 * through JSON as the string form of its integer, handled by the two nested serializer classes at
 * the end. No state is shared beyond the instance fields, and no method needs another to be called
 * first, because each view reads the fields as they stand when it runs.
 */
package si.galsavo.merchantwarrior.data.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

import si.galsavo.merchantwarrior.main.MWStringUtils;
import si.galsavo.payment.utils.JsonUtils;
import si.galsavo.payment.utils.LocalDateDeserializer;
import si.galsavo.payment.utils.StringUtils;

/**
 * Every field starts null. Each derived view either guards against null or passes null through, so
 * a half-filled instance, such as one built with the two-argument constructor, can still be
 * queried.
 */
public class MWResponseData {

    public static final String XML_PARENT_TAG = "mwResponse";

    /**
     * These are the response field names. PAYMENT_CARD_NUMBER and CARD_ID have no matching field
     * in this class and are resolved through the card response list.
     */
    public static final String RESPONSE_CODE = "responseCode";
    /**
     * These values match the property names Jackson derives from the getters, for example
     * getLinkURL gives linkURL. Renaming a getter changes the JSON name without touching these
     * constants. transactionType, channel, channelType, the card list and rawContent have no
     * constant here.
     */
    public static final String RESPONSE_MESSAGE = "responseMessage";
    public static final String LINK_REFERENCE_ID = "linkReferenceID";
    public static final String REFERENCE = "reference";
    public static final String UNIQUE_CODE = "uniqueCode";
    public static final String EXPIRY = "expiry";
    public static final String LINK_URL = "linkURL";
    public static final String PAYMENT_CARD_NUMBER = "paymentCardNumber";
    public static final String PAYMENT_ACCOUNT_NAME = "paymentAccountName";
    public static final String PAYMENT_ACCOUNT_NUMBER = "paymentAccountNumber";
    public static final String PAYMENT_ACCOUNT_BSB = "paymentAccountBSB";
    public static final String REFUND_AMOUNT = "refundAmount";
    public static final String TRANSACTION_PRODUCT = "transactionProduct";
    public static final String TRANSACTION_AMOUNT = "transactionAmount";
    public static final String FEE_AMOUNT = "feeAmount";
    public static final String SURCHARGE_AMOUNT = "surchargeAmount";
    public static final String TRANSACTION_CURRENCY = "transactionCurrency";
    public static final String STATUS = "status";
    public static final String MESSAGE = "message";
    public static final String TRANSACTION_ID = "transactionID";
    public static final String ORIGINAL_TRANSACTION_ID = "originalTransactionID";
    public static final String VOID_TRANSACTION_ID = "voidTransactionID";
    public static final String AUTH_CODE = "authCode";
    public static final String AUTH_MESSAGE = "authMessage";
    public static final String AUTH_RESPONSE_CODE = "authResponseCode";
    public static final String AUTH_SETTLED_DATE = "authSettledDate";
    public static final String RECEIPT_NO = "receiptNo";
    public static final String UPDATE_STATUS = "updateStatus";
    public static final String TOKEN = "token";
    public static final String CARD_ID = "cardID";
    public static final String MERCHANT_SESSION = "merchantSession";
    public static final String CUSTOM1 = "custom1";
    public static final String CUSTOM2 = "custom2";
    public static final String CUSTOM3 = "custom3";

    /**
     * Reads and writes go through the custom serializer pair, so the JSON holds "0", not
     * "TRANSACTION_APPROVED". An unmatched code is read in as UNKNOWN rather than null.
     */
    private MWResponseCode responseCode;
    private String responseMessage;
    private String linkReferenceID;
    private String reference;
    private String uniqueCode;
    private LocalDateTime expiry;
    private String linkURL;
    private String paymentAccountName;
    private String paymentAccountNumber;
    private String paymentAccountBSB;
    /**
     * Compared with transactionAmount by value in isFullyRefundedOrVoided, so the scale of the two
     * amounts does not matter.
     */
    private BigDecimal refundAmount;
    private String transactionProduct;
    private BigDecimal transactionAmount;
    private BigDecimal feeAmount;
    private BigDecimal surchargeAmount;
    private String transactionCurrency;
    /**
     * No name constant exists for this field, but it is still a normal JSON property through its
     * getter and setter.
     */
    private String transactionType;
    private String status;
    private String message;
    private String transactionID;
    private String originalTransactionID;
    private String voidTransactionID;
    private String authCode;
    private String authMessage;
    private String authResponseCode;
    private LocalDate authSettledDate;
    private String receiptNo;
    private Integer updateStatus;
    private String token;
    private String merchantSession;
    private String channel;
    private String channelType;
    /**
     * Besides being a plain property, this is parsed by getCustomParameterValue as key:value
     * segments joined by "/".
     */
    private String custom1;
    private String custom2;
    private String custom3;
    /**
     * The card accessors below read only the element at index 0. Any later entries are kept and
     * serialized, but nothing in this class reads them.
     */
    private List<MWCardResponseData> cardResponseDataList;

    private String rawContent;

    /**
     * The name is the key looked up inside custom2 by getCustomParameterValue.
     */
    public enum CustomParameter {
        /**
         * With custom2 decoding to "preferredCard:visa/other:1",
         * getCustomParameterValue(PREFERRED_CARD) returns "visa". The key match is exact and
         * case-sensitive.
         */
        PREFERRED_CARD("preferredCard");

        private final String name;

        private CustomParameter(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

    }

    /**
     * Negative codes sit on the error side, 0 is approval, and 10 is pending.
     * isTransactionApproved and isTransactionPending check by identity against single constants.
     */
    public enum MWResponseCode {
        UNKNOWN(-10),
        LOCAL_INTERNAL_ERROR(-9),
        MW_INTERNAL_ERROR(-4),
        ONE_OF_REQUIRED_FIELDS_WAS_NOT_SUBMITTED(-3),
        ONE_OF_SUBMITTED_FIELDS_WAS_INVALID(-2),
        INVALID_AUTH_CREDENTIALS_SUPPLIED(-1),
        TRANSACTION_APPROVED(0),
        TRANSACTION_COULD_NOT_BE_PROCESSED(1),
        TRANSACTION_DECLINED(2),
        NO_REPLY_FROM_PROCESSING_HOST(3),
        CARD_HAS_EXPIRED(4),
        INSUFFICIENT_FUNDS(5),
        ERROR_COMMUNICATING_WITH_BANK(6),
        BANK_REJECTED_REQUEST(7),
        BANK_DECLINED_TRANSACTION_TYPE_NOT_SUPPORTED(8),
        BANK_DECLINED_TRANSACTION_CONTACT_BANK(9),
        TRANSACTION_PENDING(10);

        /**
         * Stored boxed, so fromCode compares codes with equals rather than ==. Identity on Integer
         * only holds inside the small-integer cache.
         */
        private final Integer code;

        private MWResponseCode(Integer code) {
            this.code = code;
        }

        public boolean isTransactionApproved() {
            // Enum constants are singletons, so == is the correct comparison. Only code 0
            // qualifies, and every other code, including UNKNOWN, returns false.
            if (TRANSACTION_APPROVED == this) {
                return true;
            }
            return false;
        }

        public boolean isTransactionPending() {
            // Only code 10 counts as pending. Codes 1 through 9 are neither approved nor pending.
            if (TRANSACTION_PENDING == this) {
                return true;
            }
            return false;
        }

        public Integer getCode() {
            return code;
        }

        /**
         * A linear scan that never returns null. A null code, or a code with no matching constant
         * (for example 42), gives UNKNOWN. Codes must stay unique, because the first constant in
         * declaration order wins.
         */
        public static MWResponseCode fromCode(Integer code) {
            for (MWResponseCode type : values()) {
                // With a null code this test fails on every pass, so the loop runs to the end and
                // the method falls through to UNKNOWN.
                if (Objects.nonNull(code) && code.equals(type.getCode())) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * Jackson needs this no-argument constructor to create an instance before it calls the
     * setters.
     */
    public MWResponseData() {
        //jackson
    }

    /**
     * Sets only the code and message. Every other field stays null, so the approval checks depend
     * only on the given code, and each card accessor returns null.
     */
    public MWResponseData(MWResponseCode responseCode, String responseMessage) {
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
    }

    /**
     * The response code travels as the string form of its integer, not as the enum name. See the
     * serializer and deserializer at the end of this class.
     */
    @JsonSerialize(using = ResponseCodeSerializer.class)
    @JsonDeserialize(using = ResponseCodeDeserializer.class)
    public MWResponseCode getResponseCode() {
        return responseCode;
    }
    public void setResponseCode(MWResponseCode responseCode) {
        this.responseCode = responseCode;
    }
    public String getResponseMessage() {
        return responseMessage;
    }
    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }
    public String getLinkReferenceID() {
        return linkReferenceID;
    }
    public void setLinkReferenceID(String linkReferenceID) {
        this.linkReferenceID = linkReferenceID;
    }
    public String getReference() {
        return reference;
    }
    public void setReference(String reference) {
        this.reference = reference;
    }
    public String getUniqueCode() {
        return uniqueCode;
    }
    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }
    public LocalDateTime getExpiry() {
        return expiry;
    }
    public void setExpiry(LocalDateTime expiry) {
        this.expiry = expiry;
    }
    public String getLinkURL() {
        return linkURL;
    }
    public void setLinkURL(String linkURL) {
        this.linkURL = linkURL;
    }

    public String getPaymentAccountName() {
        return paymentAccountName;
    }
    public void setPaymentAccountName(String paymentAccountName) {
        this.paymentAccountName = paymentAccountName;
    }
    public String getPaymentAccountNumber() {
        return paymentAccountNumber;
    }
    public void setPaymentAccountNumber(String paymentAccountNumber) {
        this.paymentAccountNumber = paymentAccountNumber;
    }
    public String getPaymentAccountBSB() {
        return paymentAccountBSB;
    }
    public void setPaymentAccountBSB(String paymentAccountBSB) {
        this.paymentAccountBSB = paymentAccountBSB;
    }
    public BigDecimal getRefundAmount() {
        return refundAmount;
    }
    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }
    public String getTransactionProduct() {
        return transactionProduct;
    }
    public void setTransactionProduct(String transactionProduct) {
        this.transactionProduct = transactionProduct;
    }
    public BigDecimal getTransactionAmount() {
        return transactionAmount;
    }
    public void setTransactionAmount(BigDecimal transactionAmount) {
        this.transactionAmount = transactionAmount;
    }
    public BigDecimal getFeeAmount() {
        return feeAmount;
    }
    public void setFeeAmount(BigDecimal feeAmount) {
        this.feeAmount = feeAmount;
    }
    public BigDecimal getSurchargeAmount() {
        return surchargeAmount;
    }
    public void setSurchargeAmount(BigDecimal surchargeAmount) {
        this.surchargeAmount = surchargeAmount;
    }
    public String getTransactionCurrency() {
        return transactionCurrency;
    }
    public void setTransactionCurrency(String transactionCurrency) {
        this.transactionCurrency = transactionCurrency;
    }
    public String getTransactionType() {
        return transactionType;
    }
    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public String getTransactionID() {
        return transactionID;
    }
    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }
    public String getOriginalTransactionID() {
        return originalTransactionID;
    }
    public void setOriginalTransactionID(String originalTransactionID) {
        this.originalTransactionID = originalTransactionID;
    }
    public String getVoidTransactionID() {
        return voidTransactionID;
    }
    public void setVoidTransactionID(String voidTransactionID) {
        this.voidTransactionID = voidTransactionID;
    }
    public String getAuthCode() {
        return authCode;
    }
    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
    public String getAuthMessage() {
        return authMessage;
    }
    public void setAuthMessage(String authMessage) {
        this.authMessage = authMessage;
    }
    public String getAuthResponseCode() {
        return authResponseCode;
    }
    public void setAuthResponseCode(String authResponseCode) {
        this.authResponseCode = authResponseCode;
    }
    /**
     * The custom deserializer applies only when reading. Writing uses Jackson's default handling
     * for LocalDate.
     */
    @JsonDeserialize(using = LocalDateDeserializer.class)
    public LocalDate getAuthSettledDate() {
        return authSettledDate;
    }
    public void setAuthSettledDate(LocalDate authSettledDate) {
        this.authSettledDate = authSettledDate;
    }
    public String getReceiptNo() {
        return receiptNo;
    }
    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }
    public Integer getUpdateStatus() {
        return updateStatus;
    }
    public void setUpdateStatus(Integer updateStatus) {
        this.updateStatus = updateStatus;
    }
    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public String getMerchantSession() {
        return merchantSession;
    }
    public void setMerchantSession(String merchantSession) {
        this.merchantSession = merchantSession;
    }
    public String getChannel() {
        return channel;
    }
    public void setChannel(String channel) {
        this.channel = channel;
    }
    public String getChannelType() {
        return channelType;
    }
    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }
    public String getCustom1() {
        return custom1;
    }
    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }
    public String getCustom2() {
        return custom2;
    }
    public void setCustom2(String custom2) {
        this.custom2 = custom2;
    }
    public String getCustom3() {
        return custom3;
    }
    public void setCustom3(String custom3) {
        this.custom3 = custom3;
    }
    public List<MWCardResponseData> getCardResponseDataList() {
        return cardResponseDataList;
    }
    public void setCardResponseDataList(List<MWCardResponseData> cardResponseDataList) {
        this.cardResponseDataList = cardResponseDataList;
    }

    /**
     * Hiding the getter keeps rawContent out of serialized JSON.
     */
    @JsonIgnore
    public String getRawContent() {
        return rawContent;
    }

    public void setRawContent(String rawContent) {
        this.rawContent = rawContent;
    }

    @JsonIgnore
    public MWCardResponseData getCardResponseData() {
        // Returns null for both a null list and an empty list, so callers need only one null
        // check.
        if (cardResponseDataList != null && !cardResponseDataList.isEmpty()) {
            return cardResponseDataList.get(0);
        }
        return null;
    }

    @JsonIgnore
    public String getCardNumber() {
        // The null from an absent card entry passes straight through rather than raising an
        // exception.
        MWCardResponseData cardResponse = getCardResponseData();
        return Objects.nonNull(cardResponse) ? cardResponse.getCardNumber() : null;
    }

    @JsonIgnore
    public String getPaymentCardNumber() {
        // No field backs this value even though PAYMENT_CARD_NUMBER names it. It comes from the
        // first card entry and, being ignored, is never written to JSON.
        MWCardResponseData cardResponse = getCardResponseData();
        return Objects.nonNull(cardResponse) ? cardResponse.getPaymentCardNumber() : null;
    }

    @JsonIgnore
    public String getCardID() {
        // Also read by getPaymentCardNumberOrCardIDIfPaymentCardNumberIsBlank as its fallback
        // value.
        MWCardResponseData cardResponse = getCardResponseData();
        return Objects.nonNull(cardResponse) ? cardResponse.getCardID() : null;
    }

    @JsonIgnore
    public String getCardType() {
        MWCardResponseData cardResponse = getCardResponseData();
        return Objects.nonNull(cardResponse) ? cardResponse.getCardType() : null;
    }

    @JsonIgnore
    public boolean isTransactionStatusApproved() {
        // A text test on status that ignores case and does not look at responseCode, so the two
        // approval checks can disagree. "Approved", "SUCCESS" and "preauth" all return true, while
        // a blank or null status returns false.
        if(MWStringUtils.isNotBlank(status)
                && (status.toLowerCase().equals("success") || status.toLowerCase().equals("approved") || status.toLowerCase().equals("preauth"))) {
            return true;
        }
        return false;
    }

    @JsonIgnore
    public boolean isTransactionApproved() {
        // A null code is not approved, and neither is UNKNOWN.
        if (Objects.nonNull(responseCode) && responseCode.isTransactionApproved()) {
            return true;
        }
        return false;
    }

    @JsonIgnore
    public boolean isTransactionPending() {
        if (Objects.nonNull(responseCode) && responseCode.isTransactionPending()) {
            return true;
        }
        return false;
    }

    @JsonIgnore
    public boolean isTransactionApprovedOrPending() {
        // True only for codes 0 and 10. With a null responseCode both checks return false.
        if (isTransactionApproved() || isTransactionPending()) {
            return true;
        }
        return false;
    }

    @JsonIgnore
    public String getResponseMessageOrMessageIfResponseMessageIsBlank() {
        // The fallback is taken even when message is also blank or null, so the result can still
        // be blank or null.
        return MWStringUtils.isNotBlank(responseMessage) ? responseMessage : message;
    }

    @JsonIgnore
    public String getPaymentCardNumberOrCardIDIfPaymentCardNumberIsBlank() {
        // For example, a blank card number with cardID "abc" gives "abc". With no card entries
        // both lookups return null, and so does this method.
        String paymentCardNumber = getPaymentCardNumber();
        return MWStringUtils.isNotBlank(paymentCardNumber) ? paymentCardNumber : getCardID();
    }

    @JsonIgnore
    public String getCustomParameterValue(CustomParameter customParameter) {
        // A blank custom2 or a null parameter returns null before any decoding takes place.
        if (!MWStringUtils.isBlank(custom2)
                && !Objects.isNull(customParameter)) {
            // The string is decoded first and split second, so a "/" that appears only after
            // decoding also acts as a segment separator.
            String[] custom2Splitted = MWStringUtils.urlDecodeString(custom2).split("/");
            for (String custom2Split : custom2Splitted) {
                // Java's split drops trailing empty strings, so "preferredCard:" gives one part
                // and "preferredCard:a:b" gives three. Both fail the length check and are skipped.
                String[] parameterValueSplit = custom2Split.split(":");
                if (parameterValueSplit.length == 2
                        && MWStringUtils.emptyIfNull(parameterValueSplit[0]).equals(customParameter.getName())) {
                    // The first matching segment wins. Later segments with the same key are never
                    // seen.
                    return parameterValueSplit[1];
                }
            }
            // Returned when no segment matches the requested key.
            return null;
        }
        return null;
    }

    @JsonIgnore
    public boolean isFullyRefundedOrVoided() {
        // Any non-blank void ID counts as fully reversed, whatever the amounts.
        if (StringUtils.isNotBlank(voidTransactionID)) {
            return true;
        }
        // compareTo ignores scale, so 25.0 refunded on 25.00 is treated as full. A partial refund,
        // such as 10 on 25, returns false, and so does an overpayment. A missing amount also
        // returns false.
        if (Objects.nonNull(refundAmount) && Objects.nonNull(transactionAmount)
                && refundAmount.compareTo(transactionAmount) == 0) {
            return true;
        }
        return false;
    }

    @JsonIgnore
    public String toJsonString() {
        try {
            // The custom serializer writes the response code here, and every @JsonIgnore getter is
            // left out of the result.
            return JsonUtils.getJsonStringFromObject(this);
        } catch (Exception e) {
            // Failures never reach the caller. The stack trace goes to standard error and the
            // method returns null, so callers must handle a null result.
            e.printStackTrace();
            return null;
        }
    }

    @JsonIgnore
    @Override
    public String toString() {
        // The field list is written out by hand. merchantSession, channel, channelType and
        // rawContent are not included, and new fields must be appended here explicitly.
        return new StringBuilder("MWResponseData [responseCode=")
                .append(responseCode).append(", responseMessage=").append(responseMessage)
                .append(", linkReferenceID=").append(linkReferenceID).append(", reference=")
                .append(reference).append(", uniqueCode=").append(uniqueCode).append(", expiry=")
                .append(expiry).append(", linkURL=").append(linkURL).append(", paymentAccountName=")
                .append(paymentAccountName).append(", paymentAccountNumber=").append(paymentAccountNumber)
                .append(", paymentAccountBSB=").append(paymentAccountBSB).append(", transactionProduct=")
                .append(transactionProduct).append(", transactionAmount=").append(transactionAmount)
                .append(", feeAmount=").append(feeAmount).append(", refundAmount=").append(refundAmount)
                .append(", surchargeAmount=").append(surchargeAmount).append(", transactionCurrency=")
                .append(transactionCurrency).append(", transactionType=").append(transactionType)
                .append(", status=").append(status).append(", message=").append(message)
                .append(", transactionID=").append(transactionID).append(", originalTransactionID=")
                .append(originalTransactionID).append(", voidTransactionID=").append(voidTransactionID)
                .append(", authCode=").append(authCode).append(", authMessage=").append(authMessage)
                .append(", authResponseCode=").append(authResponseCode).append(", authSettledDate=")
                .append(authSettledDate).append(", receiptNo=").append(receiptNo)
                .append(", updateStatus=").append(updateStatus).append(", token=").append(token)
                .append(", custom1=").append(custom1).append(", custom2=").append(custom2)
                .append(", custom3=").append(custom3).append(", cardResponseDataList=")
                .append(cardResponseDataList).append("]").toString();
    }

    /**
     * Attached through the annotation on getResponseCode. Jackson merges annotations across a
     * property's accessors, so the setter uses this deserializer when reading.
     */
    private static class ResponseCodeDeserializer extends StdDeserializer<MWResponseCode> {
        private static final long serialVersionUID = 1L;

        public ResponseCodeDeserializer() {
            // Passes the handled type to the base class, which uses it when reporting errors.
            super(MWResponseCode.class);
        }

        @Override
        public MWResponseCode deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
            // The code is read as a string first, so both a JSON number and a quoted number reach
            // the same path. Whatever the parsed integer is, fromCode turns a null or unmatched
            // value into UNKNOWN, so this deserializer never yields null.
            return MWResponseCode.fromCode(StringUtils.getIntegerFromStr(jp.readValueAs(String.class)));
        }
    }

    /**
     * Jackson writes a null responseCode itself and does not call this class for it, so the value
     * here is never null.
     */
    private static class ResponseCodeSerializer extends StdSerializer<MWResponseCode> {
        private static final long serialVersionUID = 1L;

        public ResponseCodeSerializer() {
            super(MWResponseCode.class);
        }

        @Override
        public void serialize(MWResponseCode value, JsonGenerator gen, SerializerProvider provider) throws IOException {
            // Writes the numeric code as a JSON string, for example TRANSACTION_APPROVED becomes
            // "0". The deserializer above reads that back into the same constant, so a round trip
            // keeps the value.
            gen.writeString(value.getCode().toString());
        }

    }

}
