package si.galsavo.payment.data;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Objects;

/**
 * Client credentials for an OAuth token endpoint. The body is sent as given, e.g.
 * "grant_type=client_credentials"; a null body sends none.
 */
public class OAuthData {

	private String authServerUrl;
	private String clientId;
	private String clientSecret;
	private String contentType;
	private String body;

	public OAuthData(String authServerUrl, String clientId, String clientSecret, String body) {
		this.authServerUrl = authServerUrl;
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.body = body;
	}

	public String getAuthServerUrl() {
		return authServerUrl;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public byte[] getPostData() {
		return Objects.nonNull(body) ? body.getBytes(StandardCharsets.UTF_8) : null;
	}

	/**
	 * Base64 of "clientId:clientSecret", the value that follows "Basic " in the header.
	 */
	public String getBase64EncodedAuthorization() {
		String credentials = new StringBuilder(String.valueOf(clientId)).append(":").append(clientSecret).toString();
		return Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
	}
}
