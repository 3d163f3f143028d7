// Stand-in for the host runtime's RtMetadataToWrite: metadata entries to write; a removal has no properties.
package com.e1c.g5rt.appengine.core.rtmetadata.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RtMetadataToWrite {
	private final List<Entry> data;

	public RtMetadataToWrite(List<Entry> data) {
		this.data = data;
	}

	public List<Entry> getData() {
		return data;
	}

	public RtMetadataToWrite union(RtMetadataToWrite other) {
		List<Entry> all = new ArrayList<>(data);
		all.addAll(other.data);
		return new RtMetadataToWrite(all);
	}

	/** One object's metadata: its path, kind and properties, or a removal when the properties are null. */
	public record Entry(String path, String kind, Map<String, String> properties) {
	}
}
