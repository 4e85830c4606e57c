/*
 * Runs the library's HTTP calls against an in-process JDK HttpServer on a free local port. The
 * handler copies the request path, Authorization, Content-Type and body into fields, then answers
 * with the status and answer fields. Each test therefore sets those two fields before calling and
 * asserts on the recorded fields afterwards. The library call returns only after the answer is
 * sent, so the fields are filled by then. The tests cover the signed payment request, its error
 * and failure paths, the OAuth token request and two SecurityUtils helpers.
 */
package si.galsavo.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import si.galsavo.monri.data.MonriAuthData;
import si.galsavo.monri.data.MonriPaymentRequest;
import si.galsavo.monri.data.MonriRequest.MonriApiEndpoint;
import si.galsavo.monri.data.MonriResponse;
import si.galsavo.monri.main.Monri;
import si.galsavo.payment.data.OAuthAccessToken;
import si.galsavo.payment.data.OAuthData;
import si.galsavo.payment.data.PaymentSystemException;
import si.galsavo.payment.utils.SecurityUtils;

/**
 * A local server records what the library sends and answers with the status and body set here.
 */
public class PaymentConnectionTest {

	private HttpServer server;
	private String url;
	private String path;
	private String authorization;
	private String contentType;
	private String body;
	private int status = 200;
	/**
	 * Must be set before a request arrives, because the handler calls getBytes on it and a null
	 * answer ends that exchange with an exception.
	 */
	private String answer;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, and url is built from the actual port once
		// the server has started.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			path = exchange.getRequestURI().getPath();
			authorization = exchange.getRequestHeaders().getFirst("Authorization");
			contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			// The exact byte count is sent as the length, so multi-byte UTF-8 characters still
			// match the declared length.
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads until read returns -1 at the end of the body, appending each filled part of the
		// buffer.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/**
	 * Builds a minimal purchase for order-1 against the local server; a null amount is allowed for
	 * the missing-amount test.
	 */
	private MonriPaymentRequest payment(Integer amount) {
		MonriPaymentRequest request = new MonriPaymentRequest();
		request.setApiEndpoint(MonriApiEndpoint.PAYMENT_NEW);
		request.setApiUrl(url + MonriApiEndpoint.PAYMENT_NEW.getUrlEndpoint());
		request.setTransactionType(MonriPaymentRequest.MonriTransactionType.PURCHASE.getCode());
		request.setAmount(amount);
		request.setCurrency("EUR");
		request.setOrderNumber("order-1");
		return request;
	}

	@Test
	public void monriRequestIsSignedSentAndItsAnswerRead() throws Exception {
		answer = "{\"status\":\"approved\",\"id\":\"p-1\",\"client_secret\":\"cs\",\"extra\":1}";
		// The header timestamp is in whole seconds, so it is checked to lie between these two
		// bounds.
		long before = System.currentTimeMillis() / 1000L;
		PrintStream console = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Stdout is captured during the call so the test can check that the library prints neither
		// the order number nor the client secret. The finally block restores the console even if
		// the call throws.
		System.setOut(new PrintStream(log, true));
		MonriResponse response;
		try {
			response = Monri.getMonriResponseFromRequest(new MonriAuthData("key", "token"), payment(1000));
		} finally {
			System.setOut(console);
		}
		long after = System.currentTimeMillis() / 1000L;
		assertFalse(log.toString(), log.toString().contains("order-1") || log.toString().contains("client_secret"));

		assertEquals("approved", response.getStatus());
		assertEquals("p-1", response.getId());
		assertEquals("cs", response.getClientSecret());
		assertEquals("/v2/payment/new", path);
		assertEquals("application/json", contentType);
		assertTrue(body.contains("\"transaction_type\":\"purchase\"") && body.contains("\"amount\":1000")
				&& body.contains("\"order_number\":\"order-1\""));
		// The request's routing fields must stay out of the JSON body.
		assertFalse(body.contains("apiUrl") || body.contains("apiEndpoint"));
		// The header has four space-separated parts: the scheme "WP3-v2.1", the auth token, the
		// timestamp and the digest.
		String[] header = authorization.split(" ");
		assertEquals(Arrays.asList("WP3-v2.1", "token"), Arrays.asList(header[0], header[1]));
		assertTrue(Long.parseLong(header[2]) >= before && Long.parseLong(header[2]) <= after);
		// The digest is SHA-512 over key, timestamp, token, path and body joined in that order,
		// e.g. "key" + timestamp + "token" + "/v2/payment/new" + the JSON body.
		assertEquals(SecurityUtils.generateSHA512Digest("key" + header[2] + "token" + path + body), header[3]);
	}

	@Test
	public void monriErrorAnswerIsReadAndMissingEndpointFails() throws Exception {
		// A 400 answer still yields a parsed response whose status is "error", not an exception.
		status = 400;
		answer = "{\"status\":\"error\",\"message\":\"Missing: amount\"}";
		MonriResponse response = Monri.getMonriResponseFromRequest(new MonriAuthData("key", "token"), payment(null));
		assertEquals("error", response.getStatus());
		// A null amount is sent as an explicit JSON null rather than left out.
		assertTrue(body.contains("\"amount\":null"));

		MonriPaymentRequest noEndpoint = payment(1);
		// Without an endpoint the call fails with PaymentSystemException, whose cause is a
		// NullPointerException.
		noEndpoint.setApiEndpoint(null);
		try {
			Monri.getMonriResponseFromRequest(new MonriAuthData("key", "token"), noEndpoint);
			fail();
		} catch (PaymentSystemException e) {
			assertTrue(e.getCause() instanceof NullPointerException);
		}
	}

	@Test
	public void oAuthTokenIsFetchedWithBasicCredentials() throws Exception {
		answer = "{\"access_token\":\"abc\",\"token_type\":\"Bearer\",\"expires_in\":3600}";
		OAuthAccessToken token = SecurityUtils.getOAuthAccessToken(new OAuthData(url + "/oauth/token", "id", "secret", "grant_type=client_credentials"));
		assertEquals("abc", token.getAccessToken());
		// Credentials go as "Basic " plus the Base64 of "id:secret", and the body is sent
		// form-encoded exactly as given.
		assertEquals("Basic " + Base64.getEncoder().encodeToString("id:secret".getBytes(StandardCharsets.UTF_8)), authorization);
		assertEquals("application/x-www-form-urlencoded", contentType);
		assertEquals("grant_type=client_credentials", body);

		// On a 401, with no body sent, getOAuthAccessToken returns null instead of throwing.
		status = 401;
		answer = "{\"error\":\"invalid_client\"}";
		assertNull(SecurityUtils.getOAuthAccessToken(new OAuthData(url + "/oauth/token", "id", "wrong", null)));
	}

	@Test
	public void digestAndRandomString() throws Exception {
		// The digest comes back as lowercase hex, 128 characters for SHA-512's 64 bytes.
		assertEquals("ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a"
				+ "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f", SecurityUtils.generateSHA512Digest("abc"));
		// Lengths count hex characters and odd lengths round down: 7 gives six lowercase hex
		// characters and 1 gives "".
		assertEquals(8, SecurityUtils.generateSecureRandomString(8).length());
		assertTrue(SecurityUtils.generateSecureRandomString(7).matches("[0-9a-f]{6}"));
		assertEquals("", SecurityUtils.generateSecureRandomString(1));
	}
}
