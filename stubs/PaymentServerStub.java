/*
 * Stand-in for two outside servers that can't be had here: the card payment gateway's API (the
 * MonriApiEndpoint paths) and an OAuth token server. It checks what a real server would check and
 * builds each answer from the request. JDK only; run it with
 *   java stubs/PaymentServerStub.java [port] [merchantKey] [authenticityToken] [clientId] [clientSecret]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PaymentServerStub {

	private static final String TOKEN_PATH = "/oauth/token";
	private static final List<String> PAYMENT_PATHS = List.of("/v2/payment/new", "/v2/terminal-entry/create-or-update");
	private static final String CUSTOMER_PATH = "/v2/customers";

	private static String merchantKey;
	private static String authenticityToken;
	private static String clientId;
	private static String clientSecret;

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(arg(args, 0, "8089"));
		merchantKey = arg(args, 1, "merchant-key");
		authenticityToken = arg(args, 2, "authenticity-token");
		clientId = arg(args, 3, "client-id");
		clientSecret = arg(args, 4, "client-secret");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(TOKEN_PATH, PaymentServerStub::token);
		for (String path : PAYMENT_PATHS) {
			server.createContext(path, PaymentServerStub::gateway);
		}
		server.createContext(CUSTOMER_PATH, PaymentServerStub::gateway);
		server.start();
		System.out.println("Payment gateway and OAuth stand-in on http://127.0.0.1:" + port);
	}

	private static String arg(String[] args, int index, String defaultValue) {
		return args.length > index ? args[index] : defaultValue;
	}

	private static void gateway(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		if (!"POST".equals(exchange.getRequestMethod())) {
			send(exchange, 405, "{\"status\":\"error\",\"message\":\"POST only\"}");
		} else if (!isSigned(exchange.getRequestHeaders().getFirst("Authorization"), path, body)) {
			send(exchange, 401, "{\"status\":\"error\",\"message\":\"Invalid authorization\"}");
		} else {
			List<String> missing = new ArrayList<>();
			if (PAYMENT_PATHS.contains(path)) {
				for (String field : new String[] {"amount", "currency", "order_number"}) {
					if (jsonValue(body, field) == null) {
						missing.add(field);
					}
				}
			}
			if (!missing.isEmpty()) {
				send(exchange, 400, "{\"status\":\"error\",\"message\":\"Missing: " + String.join(", ", missing) + "\"}");
			} else {
				String id = UUID.randomUUID().toString();
				String secret = randomHex(16);
				send(exchange, 200, "{\"status\":\"approved\",\"id\":\"" + id + "\",\"client_secret\":\"" + secret + "\"}");
			}
		}
	}

	/**
	 * The header is "WP3-v2.1 token timestamp digest", where the digest is SHA-512 of key + Unix
	 * seconds + token + path + body; a timestamp of the last few seconds passes.
	 */
	private static boolean isSigned(String authorization, String path, String body) {
		String[] parts = authorization == null ? new String[0] : authorization.trim().split(" ");
		if (parts.length != 4 || !"WP3-v2.1".equals(parts[0]) || !authenticityToken.equals(parts[1]) || !parts[2].matches("[0-9]{1,18}")) {
			return false;
		}
		long timestamp = Long.parseLong(parts[2]);
		long now = System.currentTimeMillis() / 1000L;
		return timestamp <= now + 1 && timestamp >= now - 5 && parts[3].equals(sha512(merchantKey + timestamp + authenticityToken + path + body));
	}

	private static void token(HttpExchange exchange) throws IOException {
		// The body is read and discarded, so grant_type is never checked; an OAuth 2.0 token
		// endpoint following RFC 6749 requires grant_type and rejects a request without a
		// supported one.
		exchange.getRequestBody().readAllBytes();
		// Id and secret go into the Basic credentials unencoded; RFC 6749 has the client
		// form-urlencode each before Base64, so ids with reserved characters would not match here
		// as they would on a standard server.
		String expected = "Basic " + Base64.getEncoder().encodeToString((clientId + ":" + clientSecret).getBytes(StandardCharsets.UTF_8));
		if ("POST".equals(exchange.getRequestMethod()) && expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
			send(exchange, 200, "{\"access_token\":\"" + randomHex(32) + "\",\"token_type\":\"Bearer\",\"expires_in\":3600}");
		} else {
			send(exchange, 401, "{\"error\":\"invalid_client\",\"error_description\":\"Client authentication failed\"}");
		}
	}

	/** The value of a top-level field, or null when it is absent or JSON null. */
	private static String jsonValue(String json, String field) {
		Matcher matcher = Pattern.compile("\"" + Pattern.quote(field) + "\"\\s*:\\s*(\"(?:[^\"\\\\]|\\\\.)*\"|[-0-9.eE+]+|true|false)").matcher(json);
		return matcher.find() ? matcher.group(1) : null;
	}

	private static String sha512(String data) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-512").digest(data.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String randomHex(int bytes) {
		byte[] random = new byte[bytes];
		new SecureRandom().nextBytes(random);
		StringBuilder hex = new StringBuilder();
		for (byte b : random) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	private static void send(HttpExchange exchange, int status, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
