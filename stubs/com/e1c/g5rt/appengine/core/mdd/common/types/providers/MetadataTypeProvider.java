// Stand-in for the host runtime's MetadataTypeProvider: object kinds as stored in the snapshots.
package com.e1c.g5rt.appengine.core.mdd.common.types.providers;

import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataResolver;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataSnapshot;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataToWrite;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class MetadataTypeProvider {
	private final IRtMetadataResolver resolver;

	public MetadataTypeProvider(IRtMetadataResolver resolver) {
		this.resolver = resolver;
	}

	public TypeStore getTypeStore() {
		return new TypeStore();
	}

	/** The kind of each object in the snapshot, by path. */
	public Map<String, String> forSnapshot(RtMetadataSnapshot snapshot) {
		Map<String, String> kinds = new TreeMap<>();
		for (RtMetadataToWrite.Entry entry : resolver.createProvider(snapshot).values()) {
			kinds.put(entry.path(), entry.kind());
		}
		return kinds;
	}

	public final class TypeStore {
		/** The paths of the snapshot's objects of the kind. */
		public List<String> getObjectsOfKind(String kind, RtMetadataSnapshot snapshot) {
			return forSnapshot(snapshot).entrySet().stream().filter(e -> kind.equals(e.getValue()))
					.map(Map.Entry::getKey).collect(Collectors.toList());
		}
	}
}
