package si.galsavo.payment.utils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Objects;

public class ConnectionUtils {

	/**
	 * Sends the JSON body with the given method and headers. An error status does not throw: its
	 * body is returned as text like a success body.
	 */
	public static String sendJsonRequestAndReadResponse(String url, String method, Map<String, String> headers, String json) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setRequestMethod(method);
		con.setDoOutput(Objects.nonNull(json));
		con.setRequestProperty("Content-Type", "application/json");
		con.setRequestProperty("Accept", "application/json");
		if (Objects.nonNull(headers)) {
			headers.forEach(con::setRequestProperty);
		}
		if (Objects.nonNull(json)) {
			try (DataOutputStream wr = new DataOutputStream(con.getOutputStream())) {
				wr.write(json.getBytes(StandardCharsets.UTF_8));
				wr.flush();
			}
		}
		return SecurityUtils.getResponseFromConnection(con);
	}
}
