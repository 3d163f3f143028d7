// Stand-in for the host runtime's metadata store: snapshots of metadata entries, in memory.
package com.e1c.g5rt.appengine.core.rtmetadata.api;

import com.e1c.g5rt.appengine.core.mdd.common.prjdescr.IProjectInfoRtMetadata;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class RtMetadataStore implements IRtMetadataWriter, IRtMetadataResolver {
	private final Map<RtMetadataSnapshot, Map<String, RtMetadataToWrite.Entry>> snapshots = new HashMap<>();

	public RtMetadataStore() {
		snapshots.put(RtMetadataSnapshot.EMPTY_SNAPSHOT, Map.of());
	}

	@Override
	public RtMetadataSnapshot writeMetadata(RtMetadataSnapshot snapshot, RtMetadataToWrite metadata) {
		Map<String, RtMetadataToWrite.Entry> entries = new TreeMap<>(createProvider(snapshot));
		for (RtMetadataToWrite.Entry entry : metadata.getData()) {
			if (entry.properties() == null) {
				entries.remove(entry.path());
			} else {
				entries.put(entry.path(), entry);
			}
		}
		RtMetadataSnapshot written = new RtMetadataSnapshot("snapshot-" + snapshots.size());
		snapshots.put(written, entries);
		return written;
	}

	@Override
	public Map<String, RtMetadataToWrite.Entry> createProvider(RtMetadataSnapshot snapshot) {
		return Collections.unmodifiableMap(snapshots.get(snapshot));
	}

	@Override
	public IProjectInfoRtMetadata findRtMetadata(String pathWithType, RtMetadataSnapshot snapshot) {
		RtMetadataToWrite.Entry entry = createProvider(snapshot).get(pathWithType);
		return entry == null ? null : IProjectInfoRtMetadata.of(entry.properties());
	}
}
