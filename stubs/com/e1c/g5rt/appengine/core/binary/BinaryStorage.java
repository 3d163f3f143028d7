// Stand-in for the host runtime's BinaryStorage: blobs by id, in memory.
package com.e1c.g5rt.appengine.core.binary;

import com.e1c.g5rt.blobstorage.api.BlobId;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class BinaryStorage {
	private final Map<BlobId, byte[]> blobs = new HashMap<>();

	public void save(BlobId id, InputStream content, long size) throws IOException {
		blobs.put(id, content.readNBytes((int) size));
	}

	public void saveNamed(BlobId id, InputStream content, long size, String name) throws IOException {
		save(id, content, size);
	}

	public int size() {
		return blobs.size();
	}
}
