// Stand-in for the host runtime's Sha256Signature: a SHA-256 digest.
package com.e1c.g5rt.utils.crypto;

import java.io.OutputStream;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha256Signature {
	private final byte[] bytes;

	private Sha256Signature(byte[] bytes) {
		this.bytes = bytes;
	}

	public byte[] getBytes() {
		return bytes.clone();
	}

	public static Output newOutput(OutputStream out) {
		try {
			return new Output(out, MessageDigest.getInstance("SHA-256"));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Passes the bytes on to the stream and digests them. */
	public static final class Output extends DigestOutputStream {
		private Output(OutputStream out, MessageDigest digest) {
			super(out, digest);
		}

		/** The digest of what was written; the output is reset. */
		public Sha256Signature getSignature() {
			return new Sha256Signature(getMessageDigest().digest());
		}
	}
}
