// Stand-in for the host runtime's RtMetadataSnapshot: the id of one stored metadata snapshot.
package com.e1c.g5rt.appengine.core.rtmetadata.api;

public record RtMetadataSnapshot(String id) {
	public static final RtMetadataSnapshot EMPTY_SNAPSHOT = new RtMetadataSnapshot("empty");

	public String serializeToString() {
		return id;
	}

	public static RtMetadataSnapshot deserialize(String serialized) {
		return new RtMetadataSnapshot(serialized);
	}
}
