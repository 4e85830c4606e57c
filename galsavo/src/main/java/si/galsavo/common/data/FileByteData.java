/*
 * Holds a file name and its bytes together so they can be passed, and serialized, as one value;
 * the array is stored and returned as given, without copying.
 */
package si.galsavo.common.data;

import java.io.Serializable;

public class FileByteData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String filename;
	private byte[] fileData;

	public FileByteData(String filename, byte[] fileData) {
		this.filename = filename;
		this.fileData = fileData;
	}

	public String getFilename() {
		return filename;
	}

	public byte[] getFileData() {
		return fileData;
	}
}
