package si.galsavo.payment.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.io.IOException;

/**
 * One shared mapper: unknown properties are ignored, and java.time values are read and written as
 * ISO text, e.g. "2024-05-01".
 */
public class JsonUtils {

	private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper()
			.registerModule(new JavaTimeModule())
			.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
			.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);

	public static String getJsonStringFromObject(Object object) throws IOException {
		return OBJECT_MAPPER.writeValueAsString(object);
	}

	public static <T> T generateObjectFromJsonString(Class<T> clazz, String json) throws IOException {
		return OBJECT_MAPPER.readValue(json, clazz);
	}
}
