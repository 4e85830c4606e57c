/*
 * Sends a Monri request. It serializes the request, builds a signed Authorization header over that
 * exact JSON, posts it through ConnectionUtils and parses the reply into MonriResponse. The
 * request must have both apiUrl and apiEndpoint set before the call. Any failure reaches the
 * caller as a PaymentSystemException.
 */
package si.galsavo.monri.main;

import java.util.HashMap;
import java.util.Map;

import si.galsavo.monri.data.MonriAuthData;
import si.galsavo.monri.data.MonriRequest;
import si.galsavo.monri.data.MonriResponse;
import si.galsavo.payment.data.PaymentSystemException;
import si.galsavo.payment.utils.ConnectionUtils;
import si.galsavo.payment.utils.JsonUtils;
import si.galsavo.payment.utils.SecurityUtils;

public class MonriUtils {
	
	private static final String AUTHORIZATION_SCHEMA = "WP3-v2.1";
	
	public static MonriResponse getResponseFromRequest(MonriAuthData authData, MonriRequest request) 
			throws PaymentSystemException {
		try {
			// The body is serialized only once. The same string is both hashed into the header and
			// sent, so the digest covers exactly the bytes the server receives.
			String jsonRequest = JsonUtils.getJsonStringFromObject(request);
			// Only the endpoint and URL are logged. MonriPaymentRequest does not override
			// toString, so its payment fields never appear in this line.
			System.out.println(new StringBuilder("Monri request: ").append(request).toString());
			
			Map<String, String> headers = new HashMap<>();
			headers.put("Authorization", createAuthorizationHeader(authData, request, jsonRequest));
			
			String response = ConnectionUtils.sendJsonRequestAndReadResponse(request.getApiUrl(), request.getApiEndpoint().getMethod(), headers, jsonRequest);
			System.out.println(new StringBuilder("Monri response received for ").append(request.getApiEndpoint()).toString());
			
			return JsonUtils.generateObjectFromJsonString(MonriResponse.class, response);
		} catch (Exception e) {
			throw new PaymentSystemException(e);
		}
	}
	
	/**
	 * The header is "WP3-v2.1 authToken timestamp digest". Digest input is apiKey + Unix seconds +
	 * authToken + endpoint path + body, with no separators. A null key or token adds the text "null".
	 */
	private static String createAuthorizationHeader(MonriAuthData authData, MonriRequest request, String jsonRequest) throws Exception {
		// Integer division turns milliseconds into whole seconds, for example 5999 ms gives 5. The
		// same value is used in both the digest and the header.
		long timestamp = System.currentTimeMillis() / 1000L;
		String dataToHash = new StringBuilder(String.valueOf(authData.getApiKey()))
				.append(timestamp)
				.append(authData.getAuthToken())
				.append(request.getApiEndpoint().getUrlEndpoint())
				.append(jsonRequest).toString();
		return new StringBuilder(AUTHORIZATION_SCHEMA).append(" ").append(authData.getAuthToken()).append(" ").append(timestamp)
				.append(" ").append(SecurityUtils.generateSHA512Digest(dataToHash)).toString();
	}
}
