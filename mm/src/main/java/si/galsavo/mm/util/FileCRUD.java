package si.galsavo.mm.util;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import si.galsavo.common.data.FileByteData;

/**
 * Stored files lie under the folder set by "mm.files.dir", one subfolder per area, e.g.
 * files/PAYMENT_RESPONSE/resp-1.json.
 */
public class FileCRUD {

	public static final String FILES_DIR_PROPERTY = "mm.files.dir";

	/**
	 * Null when the file can't be read, instead of an exception.
	 */
	public static FileByteData getFileWithoutException(String area, String reference) {
		try {
			Path path = Paths.get(ConfigUtils.getProperty(FILES_DIR_PROPERTY, "files"), area, reference);
			return new FileByteData(reference, Files.readAllBytes(path));
		} catch (Exception e) {
			return null;
		}
	}
}
