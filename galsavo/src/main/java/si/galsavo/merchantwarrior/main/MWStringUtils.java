package si.galsavo.merchantwarrior.main;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import si.galsavo.payment.utils.StringUtils;

/**
 * The blank and null helpers come from StringUtils; only URL decoding is added here.
 */
public class MWStringUtils extends StringUtils {

	public static String urlDecodeString(String str) {
		try {
			return URLDecoder.decode(emptyIfNull(str), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}
}
