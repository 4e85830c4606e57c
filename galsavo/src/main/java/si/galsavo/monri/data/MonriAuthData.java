package si.galsavo.monri.data;

/**
 * The merchant's key and authenticity token; both go into the signed Authorization header.
 */
public class MonriAuthData {

	private String apiKey;
	private String authToken;

	public MonriAuthData(String apiKey, String authToken) {
		this.apiKey = apiKey;
		this.authToken = authToken;
	}

	public String getApiKey() {
		return apiKey;
	}

	public String getAuthToken() {
		return authToken;
	}
}
