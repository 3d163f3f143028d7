// Stand-in for the host runtime's G5BinaryObjectRef: a reference to a stored blob.
package com.e1c.g5rt.appengine.core.binary;

import com.e1c.g5rt.blobstorage.api.BlobId;

public final class G5BinaryObjectRef {
	private final BlobId blobId;
	private final boolean compressed;

	public G5BinaryObjectRef(BlobId blobId, boolean compressed) {
		this.blobId = blobId;
		this.compressed = compressed;
	}

	public BlobId getBlobId() {
		return blobId;
	}

	@Override
	public String toString() {
		return blobId + (compressed ? ":compressed" : "");
	}
}
