/*
 * Serves a byte array to a StreamResource; each getStream call starts a new stream over the same
 * array, so repeated downloads all get every byte.
 */
package si.galsavo.webcommon.utils.base;

import com.vaadin.server.StreamResource;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class FileByteStreamSource implements StreamResource.StreamSource {

	private final byte[] bytes;

	public FileByteStreamSource(byte[] bytes) {
		this.bytes = bytes;
	}

	@Override
	public InputStream getStream() {
		return new ByteArrayInputStream(bytes);
	}
}
