/*
 * Plain data object for a Monri payment request, sent as the JSON body by
 * MonriUtils.getResponseFromRequest. Each getter's @JsonProperty sets the snake_case JSON key for
 * its field. The matching setter picks up the same key through Jackson's property linking. The
 * routing data (endpoint and URL) comes from MonriRequest and is kept out of the body. The two
 * nested enums only supply code strings. The transaction type and scenario fields themselves are
 * plain Strings, so any text can be set.
 */
package si.galsavo.monri.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MonriPaymentRequest extends MonriRequest {
	
	/**
	 * Callers store the code string, not the constant, because transactionType is a String:
	 * setTransactionType(MonriTransactionType.PURCHASE.getCode()) sets "purchase". Nothing in this
	 * class checks that the stored value matches a constant.
	 */
	public enum MonriTransactionType {
		AUTHORIZE("authorize"),
		PURCHASE("purchase");
		
		private final String code;

		private MonriTransactionType(String code) {
			this.code = code;
		}
		
		public String getCode() {
			return code;
		}
	}
	
	/**
	 * Works the same way as MonriTransactionType: getCode() returns the text that setScenario
	 * expects. For example, ADD_PAYMENT_METHOD gives "add_payment_method".
	 */
	public enum MonriScenarioType {
		CHARGE("charge"),
		ADD_PAYMENT_METHOD("add_payment_method");
		
		private final String code;

		private MonriScenarioType(String code) {
			this.code = code;
		}
		
		public String getCode() {
			return code;
		}
	}
	
	private String transactionType;
	/**
	 * Numeric and flag fields use boxed types, so an unset field stays null rather than defaulting
	 * to 0 or false. Whether nulls are left out of the JSON depends on how JsonUtils configures
	 * the mapper.
	 */
	private Integer amount;
	private String currency;
	private Integer numberOfInstallments;
	private String orderNumber;
	private String orderInfo;
	private String language;
	private String scenario;
	private String customerUuid;
	private String chFullName;
	private String chAddress;
	private String chCity;
	private String chZip;
	private String chCountry;
	private String chPhone;
	private String chEmail;
	private String comment;
	private String successUrlOverride;
	private String cancelUrlOverride;
	private String callbackUrlOverride;
	private Boolean tokenizePanOffered;
	private Boolean tokenizePan;
	private List<String> supportedPaymentMethods;

	/**
	 * The key comes from the annotation, not the Java name. Without it, Jackson would write
	 * "transactionType" instead of "transaction_type".
	 */
	@JsonProperty(value="transaction_type")
	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	@JsonProperty(value="amount")
	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	@JsonProperty(value="currency")
	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	@JsonProperty(value="number_of_installments")
	public Integer getNumberOfInstallments() {
		return numberOfInstallments;
	}

	public void setNumberOfInstallments(Integer numberOfInstallments) {
		this.numberOfInstallments = numberOfInstallments;
	}

	@JsonProperty(value="order_number")
	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	@JsonProperty(value="order_info")
	public String getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

	@JsonProperty(value="language")
	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	@JsonProperty(value="scenario")
	public String getScenario() {
		return scenario;
	}

	public void setScenario(String scenario) {
		this.scenario = scenario;
	}
	
	@JsonProperty(value="customer_uuid")
	public String getCustomerUuid() {
		return customerUuid;
	}

	public void setCustomerUuid(String customerUuid) {
		this.customerUuid = customerUuid;
	}

	@JsonProperty(value="ch_full_name")
	public String getChFullName() {
		return chFullName;
	}

	public void setChFullName(String chFullName) {
		this.chFullName = chFullName;
	}

	@JsonProperty(value="ch_address")
	public String getChAddress() {
		return chAddress;
	}

	public void setChAddress(String chAddress) {
		this.chAddress = chAddress;
	}

	@JsonProperty(value="ch_city")
	public String getChCity() {
		return chCity;
	}

	public void setChCity(String chCity) {
		this.chCity = chCity;
	}

	@JsonProperty(value="ch_zip")
	public String getChZip() {
		return chZip;
	}

	public void setChZip(String chZip) {
		this.chZip = chZip;
	}

	@JsonProperty(value="ch_country")
	public String getChCountry() {
		return chCountry;
	}

	public void setChCountry(String chCountry) {
		this.chCountry = chCountry;
	}

	@JsonProperty(value="ch_phone")
	public String getChPhone() {
		return chPhone;
	}

	public void setChPhone(String chPhone) {
		this.chPhone = chPhone;
	}

	/**
	 * Omitting "value=" has the same effect as on the other getters: the key is "ch_email".
	 */
	@JsonProperty("ch_email")
	public String getChEmail() {
		return chEmail;
	}

	public void setChEmail(String chEmail) {
		this.chEmail = chEmail;
	}

	@JsonProperty(value="comment")
	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	

	@JsonProperty(value="success_url_override")
	public String getSuccessUrlOverride() {
		return successUrlOverride;
	}

	public void setSuccessUrlOverride(String successUrlOverride) {
		this.successUrlOverride = successUrlOverride;
	}

	@JsonProperty(value="cancel_url_override")
	public String getCancelUrlOverride() {
		return cancelUrlOverride;
	}

	public void setCancelUrlOverride(String cancelUrlOverride) {
		this.cancelUrlOverride = cancelUrlOverride;
	}

	@JsonProperty(value="callback_url_override")
	public String getCallbackUrlOverride() {
		return callbackUrlOverride;
	}

	public void setCallbackUrlOverride(String callbackUrlOverride) {
		this.callbackUrlOverride = callbackUrlOverride;
	}
	
	@JsonProperty(value="tokenize_pan_offered")
	public Boolean getTokenizePanOffered() {
		return tokenizePanOffered;
	}

	public void setTokenizePanOffered(Boolean tokenizePanOffered) {
		this.tokenizePanOffered = tokenizePanOffered;
	}

	@JsonProperty(value="tokenize_pan")
	public Boolean getTokenizePan() {
		return tokenizePan;
	}

	public void setTokenizePan(Boolean tokenizePan) {
		this.tokenizePan = tokenizePan;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller after setting it show up in
	 * the serialized request.
	 */
	@JsonProperty(value="supported_payment_methods")
	public List<String> getSupportedPaymentMethods() {
		return supportedPaymentMethods;
	}

	public void setSupportedPaymentMethods(List<String> supportedPaymentMethods) {
		this.supportedPaymentMethods = supportedPaymentMethods;
	}
}
