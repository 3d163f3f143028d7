// Stand-in for the host runtime's BlobId: the identifier of a stored blob.
package com.e1c.g5rt.blobstorage.api;

import java.util.Arrays;
import java.util.HexFormat;

public final class BlobId {
	private final byte[] bytes;

	private BlobId(byte[] bytes) {
		this.bytes = bytes;
	}

	public static BlobId fromBytes(byte[] bytes) {
		return new BlobId(bytes.clone());
	}

	public static BlobId fromString(String hex) {
		return new BlobId(HexFormat.of().parseHex(hex));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BlobId other && Arrays.equals(bytes, other.bytes);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(bytes);
	}

	@Override
	public String toString() {
		return HexFormat.of().formatHex(bytes);
	}
}
