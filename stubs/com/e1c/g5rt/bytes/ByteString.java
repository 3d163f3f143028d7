// Stand-in for the host runtime's ByteString: an immutable byte sequence.
package com.e1c.g5rt.bytes;

import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;

public final class ByteString {
	private final byte[] bytes;

	private ByteString(byte[] bytes) {
		this.bytes = bytes;
	}

	public static ByteString copyFromBase64String(String base64) {
		return new ByteString(Base64.getDecoder().decode(base64));
	}

	public static ByteString readFrom(InputStream in) throws IOException {
		return new ByteString(in.readAllBytes());
	}

	public String toBase64String() {
		return Base64.getEncoder().encodeToString(bytes);
	}

	/** Returns the internal array itself; callers must not change it. */
	public byte[] asUnsafeByteArray() {
		return bytes;
	}
}
