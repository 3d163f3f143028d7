// Stand-in for the host runtime's G5BinaryObjectRef: a reference to a stored blob; this stand-in keeps only the id.
package com.e1c.g5rt.appengine.core.binary;

import com.e1c.g5rt.blobstorage.api.BlobId;

public final class G5BinaryObjectRef {
	private final BlobId blobId;

	public G5BinaryObjectRef(BlobId blobId, boolean compressed) {
		this.blobId = blobId;
	}

	public BlobId getBlobId() {
		return blobId;
	}
}
