/*
 * HTTP and crypto helpers for the payment code. The OAuth path goes getOAuthAccessToken → send
 * helper → connection builder → getResponseFromConnection → JSON parse. The other two helpers
 * return lowercase hex, one from random bytes and one from a SHA-512 digest.
 */
package si.galsavo.payment.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Objects;

import si.galsavo.payment.data.OAuthAccessToken;
import si.galsavo.payment.data.OAuthData;

public class SecurityUtils {
	
	/**
	 * Sends a POST request for the OAuth access token, with the client credentials in a Basic Authorization header.
	 */
	public static OAuthAccessToken getOAuthAccessToken(OAuthData authData) throws Exception {
    	String response = sendRequestForOAuthTokenAndReadResponse(authData);
    	OAuthAccessToken accessToken = JsonUtils.generateObjectFromJsonString(OAuthAccessToken.class, response);
    	
    	// A reply that does not parse into a token, or has a blank access token, gives null
    	// instead of an exception. Callers must check for null.
    	if(Objects.nonNull(accessToken) && StringUtils.isNotBlank(accessToken.getAccessToken())) {
    		return accessToken;
    	} else {
			return null;
    	}
	}

	private static String sendRequestForOAuthTokenAndReadResponse(OAuthData authData) throws IOException {
    	byte[] postData = authData.getPostData();
    	HttpURLConnection con = getHttpUrlConnectionForOAuthAccessToken(authData, postData);
    	// The output stream is always opened and flushed. With null post data, the POST goes out
    	// with an empty body and no Content-Length.
    	try(DataOutputStream wr = new DataOutputStream(con.getOutputStream())){
			if(Objects.nonNull(postData)) {
				wr.write(postData);
			}
			wr.flush();
		}
    	return getResponseFromConnection(con);
	}
    
    private static HttpURLConnection getHttpUrlConnectionForOAuthAccessToken(OAuthData authData, byte[] postData) throws IOException {
		URL myURL = new URL(authData.getAuthServerUrl());
		HttpURLConnection con = (HttpURLConnection) myURL.openConnection();
		con.setRequestMethod("POST");
		con.setDoOutput(true);

		// When no content type is configured, form encoding is used by default.
		con.setRequestProperty("Content-Type", StringUtils.isNotBlank(authData.getContentType()) ? authData.getContentType() : "application/x-www-form-urlencoded");
		if(Objects.nonNull(postData)) {
			con.setRequestProperty("Content-Length", String.valueOf(postData.length));
		}
		con.setRequestProperty("Charset", "UTF-8");

		// authorization
		con.setRequestProperty("Authorization", new StringBuilder("Basic ").append(authData.getBase64EncodedAuthorization()).toString());
		return con;
    }

	static String getResponseFromConnection(HttpURLConnection con) throws IOException {
		// Calling getResponseCode first sends the request and reads the status. After that,
		// getErrorStream returns a stream only if the server reported an error with a body. Such
		// error bodies are returned as text here and are not thrown.
		con.getResponseCode();
		InputStream responseStream = con.getErrorStream();
		if(responseStream == null){
			responseStream = con.getInputStream();
		}

		// Bytes are decoded with the platform default charset, whatever the Charset request header
		// says.
		BufferedReader in = new BufferedReader(new InputStreamReader(responseStream));
		String inputLine;
		StringBuffer response = new StringBuffer();
		try {
			while ((inputLine = in.readLine()) != null) {
				response.append(inputLine);
				response.append('\n');
			}
		} catch (IOException e) {
			throw e;
		} finally {
			in.close();
		}
		// Lines are joined with '\n', so "a\r\nb" comes back as "a\nb". The trim removes the
		// trailing newline added after the last line.
		return response.toString().trim();
	}
	
	public static String generateSecureRandomString(int len) {
	    SecureRandom sr = new SecureRandom();

	    // Each byte gives two hex characters, so the result has len rounded down to an even
	    // number. len 7 gives 3 bytes and 6 characters, and len 0 or 1 gives "".
	    byte[] randomBytes = new byte[len / 2];
	    sr.nextBytes(randomBytes);

	    StringBuilder hexString = new StringBuilder();
	    for (byte b : randomBytes) {
	        hexString.append(String.format("%02x", b));
	    }

	    return hexString.toString();
	}
	
	public static String generateSHA512Digest(String data) throws Exception {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-512");
            // SHA-512 gives 64 bytes, so the returned string is always 128 lowercase hex
            // characters. A null data argument throws a NullPointerException here.
            byte[] hash = digest.digest(data.getBytes(StandardCharsets.UTF_8));

            StringBuilder hexString = new StringBuilder();
            for (byte b : hash) {
                hexString.append(String.format("%02x", b));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("Error generating SHA-512 digest", e);
        }
    }
}
