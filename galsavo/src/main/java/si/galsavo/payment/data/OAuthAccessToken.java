/*
 * Keeps only the access_token value of a token endpoint's JSON answer, which the annotation maps
 * to accessToken.
 */
package si.galsavo.payment.data;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OAuthAccessToken {

	private String accessToken;

	@JsonProperty(value="access_token")
	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
