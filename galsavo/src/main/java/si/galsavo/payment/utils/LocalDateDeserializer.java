/*
 * Jackson deserializer for LocalDate properties that opt into it. The text is trimmed before
 * parsing, so " 2024-05-01 " also works. Any other shape makes LocalDate.parse throw a
 * DateTimeParseException.
 */
package si.galsavo.payment.utils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.time.LocalDate;

/**
 * Reads an ISO date string such as "2024-05-01"; a blank string gives null.
 */
public class LocalDateDeserializer extends StdDeserializer<LocalDate> {
	private static final long serialVersionUID = 1L;

	public LocalDateDeserializer() {
		super(LocalDate.class);
	}

	@Override
	public LocalDate deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
		String text = jp.getValueAsString();
		// Blank covers null, "" and spaces only, and each of these yields null.
		return StringUtils.isBlank(text) ? null : LocalDate.parse(text.trim());
	}
}
