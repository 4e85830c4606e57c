/*
 * Carries three values read from a payment gateway's JSON answer: status, id and client secret.
 * Jackson maps them by the names given on the getters, and toString prints all three.
 */
package si.galsavo.monri.data;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MonriResponse {

	private String status;
	private String id;
	private String clientSecret;

	@JsonProperty(value="status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@JsonProperty(value="id")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Jackson applies this name to the whole property, so the setter also receives the
	 * "client_secret" key.
	 */
	@JsonProperty(value="client_secret")
	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	@Override
	public String toString() {
		return new StringBuilder("MonriResponse [status=").append(status).append(", id=").append(id)
				.append(", clientSecret=").append(clientSecret).append("]").toString();
	}
}
