/*
 * Base for Monri requests: holds the routing data that MonriUtils needs to send a request. That
 * data is kept out of the JSON body.
 */
package si.galsavo.monri.data;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class MonriRequest {
	
	/**
	 * Each constant pairs an HTTP method with a path. MonriUtils uses the method for the
	 * connection and hashes the path into the Authorization digest. The path is not appended to
	 * apiUrl, so apiUrl must be the full target URL.
	 */
	public enum MonriApiEndpoint {
		PAY_BY_LINK("POST", "/v2/terminal-entry/create-or-update"),
		PAYMENT_NEW("POST", "/v2/payment/new"),
		CUSTOMER_NEW("POST", "/v2/customers");
		
		private final String method;
		private final String urlEndpoint;
		
		private MonriApiEndpoint(String method, String urlEndpoint) {
			this.method = method;
			this.urlEndpoint = urlEndpoint;
		}
		
		public String getMethod() {
			return method;
		}
		public String getUrlEndpoint() {
			return urlEndpoint;
		}
	}
	
	private MonriApiEndpoint apiEndpoint;
	private String apiUrl;
	
	@JsonIgnore
	public MonriApiEndpoint getApiEndpoint() {
		return apiEndpoint;
	}
	public void setApiEndpoint(MonriApiEndpoint apiEndpoint) {
		this.apiEndpoint = apiEndpoint;
	}

	@JsonIgnore
	public String getApiUrl() {
		return apiUrl;
	}
	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	@Override
	public String toString() {
		return new StringBuilder("MonriRequest [")
				.append("apiEndpoint=").append(apiEndpoint).append(", ")
				.append("apiUrl=").append(apiUrl)
				.append("]").toString();
	}
}
