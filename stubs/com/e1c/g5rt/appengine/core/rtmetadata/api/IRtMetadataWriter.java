// Stand-in for the host runtime's IRtMetadataWriter.
package com.e1c.g5rt.appengine.core.rtmetadata.api;

public interface IRtMetadataWriter {
	RtMetadataSnapshot writeMetadata(RtMetadataSnapshot snapshot, RtMetadataToWrite metadata);
}
