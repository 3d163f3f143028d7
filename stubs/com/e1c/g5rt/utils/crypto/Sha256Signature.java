// Stand-in for the host runtime's Sha256Signature: a SHA-256 digest.
package com.e1c.g5rt.utils.crypto;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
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
		return new Output(out);
	}

	public static final class Output extends FilterOutputStream {
		private final MessageDigest digest;

		private Output(OutputStream out) {
			super(out);
			try {
				digest = MessageDigest.getInstance("SHA-256");
			} catch (NoSuchAlgorithmException e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public void write(int b) throws IOException {
			out.write(b);
			digest.update((byte)b);
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			out.write(b, off, len);
			digest.update(b, off, len);
		}

		public Sha256Signature getSignature() {
			try {
				return new Sha256Signature(((MessageDigest)digest.clone()).digest());
			} catch (CloneNotSupportedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
