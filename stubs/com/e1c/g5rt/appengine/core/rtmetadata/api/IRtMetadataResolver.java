// Stand-in for the host runtime's IRtMetadataResolver.
package com.e1c.g5rt.appengine.core.rtmetadata.api;

import com.e1c.g5rt.appengine.core.mdd.common.prjdescr.IProjectInfoRtMetadata;

import java.util.Map;

public interface IRtMetadataResolver {
	/** The snapshot's entries by path. */
	Map<String, RtMetadataToWrite.Entry> createProvider(RtMetadataSnapshot snapshot);

	/** The project descriptor stored at the path, or null when the snapshot has none. */
	IProjectInfoRtMetadata findRtMetadata(String pathWithType, RtMetadataSnapshot snapshot);
}
