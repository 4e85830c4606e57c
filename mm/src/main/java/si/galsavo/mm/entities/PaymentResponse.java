/*
 * Maps rows of the PAYMENT_RESPONSE table as a JPA entity using property access, because the
 * mapping annotations sit on the getters rather than the fields. Three named JPQL queries look
 * rows up by reference code, transaction id or response id. The status is stored as a raw Integer
 * code, and the nested InternalStatus enum turns that code into a constant; the transient helpers
 * getInternalStatusType and isSuccessful build on that lookup. The response body is either kept
 * inline in content or stored in an external file named by contentFileReference, and
 * getResponseContent picks between the two.
 */
package si.galsavo.mm.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import si.galsavo.common.data.FileByteData;
import si.galsavo.common.data.NameValueData;
import si.galsavo.common.utils.StringUtils;
import si.galsavo.mm.util.FileCRUD;
import si.galsavo.mm.utils.data.MarinaProxy;

@Entity
@Table(name = "PAYMENT_RESPONSE")
@NamedQueries({
	// Callers reach these queries through the QUERY_NAME constants below, so a constant and its
	// query name must stay in step. Each query expects its single parameter bound under the name
	// that follows the colon.
	@NamedQuery(name=PaymentResponse.QUERY_NAME_GET_BY_REFERENCE_CODE, query="SELECT P FROM PaymentResponse P WHERE P.referenceCode = :referenceCode"),
	@NamedQuery(name=PaymentResponse.QUERY_NAME_GET_BY_TRANSACTION_ID, query="SELECT P FROM PaymentResponse P WHERE P.transactionId = :transactionId"),
	@NamedQuery(name=PaymentResponse.QUERY_NAME_GET_BY_RESPONSE_ID, query="SELECT P FROM PaymentResponse P WHERE P.responseId = :responseId")
})
public class PaymentResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public static final String QUERY_NAME_GET_BY_REFERENCE_CODE = "PaymentResponse.getByReferenceCode";
	public static final String QUERY_NAME_GET_BY_TRANSACTION_ID = "PaymentResponse.getByTransactionId";
	public static final String QUERY_NAME_GET_BY_RESPONSE_ID = "PaymentResponse.getByResponseId";

	// Each string equals a Java property name, not a column name: ID_PAYMENT_REQUEST is
	// "idPaymentRequest" while its column is ID_PAYMENT_REQUEST. Several properties have no
	// constant, among them terminal, providerSignature, posInput, terminalId, idCards and
	// cardNumber.
	public static final String ID = "id";
	public static final String MESSAGE = "message";
	public static final String RECEIPT_TEXT = "receiptText";
	public static final String REQUEST_ID = "requestId";
	public static final String RESPONSE_DATE = "responseDate";
	public static final String SIGNATURE = "signature";
	public static final String SIGNATURE_FORMAT = "signatureFormat";
	public static final String STATUS_CODE = "statusCode";
	public static final String INTERNAL_STATUS = "internalStatus";
	public static final String TRANSACTION_ID = "transactionId";
	public static final String REFERENCE_CODE = "referenceCode";
	public static final String TOKEN = "token";
	public static final String APPROVED_AMOUNT = "approvedAmount";
	public static final String RESPONSE_DATE_ORG = "responseDateOrg";
	public static final String STATUS_CODE_ORG = "statusCodeOrg";
	public static final String MESSAGE_ORG = "messageOrg";
	public static final String INTERNAL_STATUS_ORG = "internalStatusOrg";
	public static final String ECI = "eci";
	public static final String RRN = "rrn";
	public static final String CONTENT = "content";
	public static final String CONTENT_FILE_EXTENSION = "contentFileExtension";
	public static final String CONTENT_FILE_REFERENCE = "contentFileReference";
	public static final String ID_PAYMENT_REQUEST = "idPaymentRequest";
	public static final String RESPONSE_ID = "responseId";
	public static final String TXN_ID = "txnId";
	public static final String CARDHOLDER_NAME = "cardholderName";
	public static final String CARD_EXPIRY_DATE = "cardExpiryDate";
	public static final String BANK = "bank";
	public static final String BANK_ABBREVIATION = "bankAbbreviation";
	public static final String MANDATE = "mandate";
	public static final String DIGITAL_WALLET = "digitalWallet";

	// Each constant pairs the Integer kept in the INTERNAL_STATUS column with a translation key.
	// UNKNOWN has a null key and is the fallback for codes that match no constant.
	public enum InternalStatus {
		UNKNOWN(-10, null),
		FAILED(-1, "FAILED_A_1ST"),
		PENDING(0,"PENDING_A_1ST"),
		SUCCESS(1, "SUCCESSFUL_A_1ST");
		
		private final Integer code;
		private final String transKey;
		
		private InternalStatus(Integer code, String transKey) {
			this.code = code;
			this.transKey = transKey;
		}
		
		public boolean isUnknown() {
			if(this == UNKNOWN) {
				return true;
			}
			return false;
		}
		
		public boolean isFailed() {
			if(this == FAILED) {
				return true;
			}
			return false;
		}

		public boolean isPending() {
			if(this == PENDING) {
				return true;
			}
			return false;
		}

		public boolean isSuccess() {
			if(this == SUCCESS) {
				return true;
			}
			return false;
		}

		/**
		 * Returns true for exactly two constants, SUCCESS and PENDING; it returns false for FAILED
		 * and for UNKNOWN.
		 */
		public boolean isSuccessOrPending() {
			if(isSuccess() || isPending()) {
				return true;
			}
			return false;
		}
		
		public Integer getCode() {
			return code;
		}
		
		public String getTransKey() {
			return transKey;
		}
		
		/**
		 * Scans the constants in declaration order and compares codes with equals, so boxed values
		 * compare by value and not by identity. For example, 1 gives SUCCESS and 0 gives PENDING,
		 * while both 5 and null give UNKNOWN. A code of -10 matches UNKNOWN directly.
		 */
		public static InternalStatus fromCode(Integer code) {
			for (InternalStatus type : InternalStatus.values()) {
				if (Objects.nonNull(code) && code.equals(type.getCode())) {
					return type;
				}
			}
			return UNKNOWN;
		}
		
		/**
		 * Builds selectable options in a fixed order of SUCCESS, PENDING, FAILED, each labelled
		 * with the translation of its key and valued with its code. UNKNOWN is left out, which
		 * also keeps its null key away from getTranslation. A new list is built on every call.
		 */
		public static List<NameValueData> getAvailableTypes(MarinaProxy marinaProxy){
			List<NameValueData> availableTypes = new ArrayList<>();
			availableTypes.add(new NameValueData(marinaProxy.getTranslation(SUCCESS.getTransKey()), SUCCESS.getCode()));
			availableTypes.add(new NameValueData(marinaProxy.getTranslation(PENDING.getTransKey()), PENDING.getCode()));
			availableTypes.add(new NameValueData(marinaProxy.getTranslation(FAILED.getTransKey()), FAILED.getCode()));
			return availableTypes;
		}
	}

	// These fields are not mapped on their own; under property access the persistence provider
	// reads and writes them only through the annotated getters and setters.
	private Long id;
	private String message;
	private String receiptText;
	private String requestId;
	private LocalDateTime responseDate;
	private byte[] signature;
	private String signatureFormat;
	private String statusCode;
	private Integer internalStatus;
	private String transactionId;
	private String referenceCode;
	private String token;
	private BigDecimal approvedAmount;
	private LocalDateTime responseDateOrg;
	private String statusCodeOrg;
	private String messageOrg;
	private Integer internalStatusOrg;
	private String eci;
	private String rrn;
	private String content;
	private String contentFileExtension;
	private String contentFileReference;
	private Long idPaymentRequest;
	private String responseId;
	private String terminal;
	private String providerSignature;
	private String posInput;
	private String terminalId;
	private String txnId;
	private String idCards;
	private String cardNumber;
	private String cardholderName;
	private LocalDate cardExpiryDate;
	private String bank;
	private String bankAbbreviation;
	private String mandate;
	private String digitalWallet;

	// JPA needs this public no-argument constructor to create instances when it loads rows.
	public PaymentResponse() {
		super();
	}

	// With allocationSize 1, each insert takes exactly one value from PAYMENT_RESPONSE_SEQ and no
	// block of ids is cached. The id stays null until the entity is persisted.
	@Id
	@SequenceGenerator(name = "PAYMENT_RESPONSE_ID_GENERATOR", sequenceName = "PAYMENT_RESPONSE_SEQ", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "PAYMENT_RESPONSE_ID_GENERATOR")
	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}

	// The escaped quotes turn the column name into a quoted identifier, so the database matches
	// its exact spelling and case.
	@Column(name = "\"MESSAGE\"")
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Column(name = "RECEIPT_TEXT")
	public String getReceiptText() {
		return receiptText;
	}

	public void setReceiptText(String receiptText) {
		this.receiptText = receiptText;
	}

	@Column(name = "REQUEST_ID")
	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	@Column(name = "RESPONSE_DATE")
	public LocalDateTime getResponseDate() {
		return responseDate;
	}

	public void setResponseDate(LocalDateTime responseDate) {
		this.responseDate = responseDate;
	}

	// This property has no @Column, so its column name comes from the property name by default.
	@Lob
	public byte[] getSignature() {
		return signature;
	}

	public void setSignature(byte[] signature) {
		this.signature = signature;
	}

	@Column(name = "SIGNATURE_FORMAT")
	public String getSignatureFormat() {
		return signatureFormat;
	}

	public void setSignatureFormat(String signatureFormat) {
		this.signatureFormat = signatureFormat;
	}

	@Column(name = "STATUS_CODE")
	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	// Holds an InternalStatus code. Read it through getInternalStatusType rather than comparing
	// raw numbers; a null value maps to UNKNOWN there.
	@Column(name = "INTERNAL_STATUS")
	public Integer getInternalStatus() {
		return internalStatus;
	}

	public void setInternalStatus(Integer internalStatus) {
		this.internalStatus = internalStatus;
	}

	@Column(name = "TRANSACTION_ID")
	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	@Column(name = "REFERENCE_CODE")
	public String getReferenceCode() {
		return referenceCode;
	}

	public void setReferenceCode(String referenceCode) {
		this.referenceCode = referenceCode;
	}

	@Column(name = "TOKEN")
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Column(name = "APPROVED_AMOUNT")
	public BigDecimal getApprovedAmount() {
		return approvedAmount;
	}

	public void setApprovedAmount(BigDecimal approvedAmount) {
		this.approvedAmount = approvedAmount;
	}

	@Column(name = "RESPONSE_DATE_ORG")
	public LocalDateTime getResponseDateOrg() {
		return responseDateOrg;
	}

	public void setResponseDateOrg(LocalDateTime responseDateOrg) {
		this.responseDateOrg = responseDateOrg;
	}

	@Column(name = "STATUS_CODE_ORG")
	public String getStatusCodeOrg() {
		return statusCodeOrg;
	}

	public void setStatusCodeOrg(String statusCodeOrg) {
		this.statusCodeOrg = statusCodeOrg;
	}

	@Column(name = "MESSAGE_ORG")
	public String getMessageOrg() {
		return messageOrg;
	}

	public void setMessageOrg(String messageOrg) {
		this.messageOrg = messageOrg;
	}

	@Column(name = "INTERNAL_STATUS_ORG")
	public Integer getInternalStatusOrg() {
		return internalStatusOrg;
	}

	public void setInternalStatusOrg(Integer internalStatusOrg) {
		this.internalStatusOrg = internalStatusOrg;
	}

	@Column(name = "ECI")
	public String getEci() {
		return eci;
	}

	public void setEci(String eci) {
		this.eci = eci;
	}

	@Column(name = "RRN")
	public String getRrn() {
		return rrn;
	}

	public void setRrn(String rrn) {
		this.rrn = rrn;
	}

	@Column(name = "CONTENT")
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Column(name = "CONTENT_FILE_EXTENSION")
	public String getContentFileExtension() {
		return contentFileExtension;
	}

	public void setContentFileExtension(String contentFileExtension) {
		this.contentFileExtension = contentFileExtension;
	}

	@Column(name = "CONTENT_FILE_REFERENCE")
	public String getContentFileReference() {
		return contentFileReference;
	}

	public void setContentFileReference(String contentFileReference) {
		this.contentFileReference = contentFileReference;
	}

	@Column(name="ID_PAYMENT_REQUEST")
	public Long getIdPaymentRequest() {
		return idPaymentRequest;
	}

	public void setIdPaymentRequest(Long idPaymentRequest) {
		this.idPaymentRequest = idPaymentRequest;
	}

	@Column(name = "RESPONSE_ID")
	public String getResponseId() {
		return responseId;
	}

	public void setResponseId(String responseId) {
		this.responseId = responseId;
	}

	// The stored text is turned into a boolean by isTerminalResponse.
	@Column(name="TERMINAL")
	public String getTerminal() {
		return terminal;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	@Column(name="PROVIDER_SIGNATURE")
	public String getProviderSignature() {
		return providerSignature;
	}

	public void setProviderSignature(String providerSignature) {
		this.providerSignature = providerSignature;
	}

	@Column(name="POS_INPUT")
	public String getPosInput() {
		return posInput;
	}

	public void setPosInput(String posInput) {
		this.posInput = posInput;
	}

	@Column(name="TERMINAL_ID")
	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	@Column(name="TXN_ID")
	public String getTxnId() {
		return txnId;
	}

	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}

	@Column(name="ID_CARDS")
	public String getIdCards() {
		return idCards;
	}

	public void setIdCards(String idCards) {
		this.idCards = idCards;
	}

	@Column(name="CARD_NUMBER")
	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	@Column(name="CARDHOLDER_NAME")
	public String getCardholderName() {
		return cardholderName;
	}

	public void setCardholderName(String cardholderName) {
		this.cardholderName = cardholderName;
	}

	@Column(name="CARD_EXPIRY_DATE")
	public LocalDate getCardExpiryDate() {
		return cardExpiryDate;
	}

	public void setCardExpiryDate(LocalDate cardExpiryDate) {
		this.cardExpiryDate = cardExpiryDate;
	}

	@Column(name="BANK")
	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	@Column(name="BANK_ABBREVIATION")
	public String getBankAbbreviation() {
		return bankAbbreviation;
	}

	public void setBankAbbreviation(String bankAbbreviation) {
		this.bankAbbreviation = bankAbbreviation;
	}

	@Column(name="MANDATE")
	public String getMandate() {
		return mandate;
	}

	public void setMandate(String mandate) {
		this.mandate = mandate;
	}

	@Column(name = "DIGITAL_WALLET")
	public String getDigitalWallet() {
		return digitalWallet;
	}

	public void setDigitalWallet(String digitalWallet) {
		this.digitalWallet = digitalWallet;
	}

	// Under property access every getter would otherwise count as a persistent property.
	// @Transient keeps this getter and the ones below out of the table mapping.
	@Transient
	public boolean isTerminalResponse() {
		return StringUtils.getBoolFromEngStr(terminal);
	}
	
	// The lookup runs again on each call, so it always reflects the current internalStatus. A null
	// or unmatched code gives UNKNOWN, never null.
	@Transient
	public InternalStatus getInternalStatusType() {
		return InternalStatus.fromCode(internalStatus);
	}
	
	// True only when the code is 1. A pending response (code 0) gives false, so callers that also
	// accept pending must use isSuccessOrPending on the type instead.
	@Transient
	public boolean isSuccessful() {
		return getInternalStatusType().isSuccess();
	}
	
	// A non-blank contentFileReference takes priority even when content is set as well. Only when
	// the reference is blank is the inline content returned, and that value may be null. The file
	// is fetched again from storage on every call; nothing is cached on the entity.
	@Transient 
	public String getResponseContent() {
		if(StringUtils.isNotBlank(contentFileReference)) {
			// The file is looked up by the fixed category "PAYMENT_RESPONSE" together with the
			// stored reference, so the file must have been saved under that same category.
			FileByteData fileByteData = FileCRUD.getFileWithoutException("PAYMENT_RESPONSE", contentFileReference);
			// The bytes are decoded as UTF-8, so the file must have been written in that encoding
			// for the text to come back intact.
			return new String(fileByteData.getFileData(), StandardCharsets.UTF_8);
		}else{
			return content;
		}
	}
}
