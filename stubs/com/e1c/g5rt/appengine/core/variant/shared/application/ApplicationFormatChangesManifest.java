// Stand-in for the host runtime's ApplicationFormatChangesManifest: what changed between two formats.
package com.e1c.g5rt.appengine.core.variant.shared.application;

public final class ApplicationFormatChangesManifest {
	static final ApplicationFormatChangesManifest NONE = new ApplicationFormatChangesManifest(false, false, false, false);

	private final boolean structure;
	private final boolean metadata;
	private final boolean accessKeys;
	private final boolean accessDescriptors;

	ApplicationFormatChangesManifest(boolean structure, boolean metadata, boolean accessKeys, boolean accessDescriptors) {
		this.structure = structure;
		this.metadata = metadata;
		this.accessKeys = accessKeys;
		this.accessDescriptors = accessDescriptors;
	}

	ApplicationFormatChangesManifest union(ApplicationFormatChangesManifest other) {
		return new ApplicationFormatChangesManifest(structure || other.structure, metadata || other.metadata,
				accessKeys || other.accessKeys, accessDescriptors || other.accessDescriptors);
	}

	public boolean hasStructureChanges() {
		return structure;
	}

	public boolean hasMetadataChanges() {
		return metadata;
	}

	public boolean hasAccessKeysChanges() {
		return accessKeys;
	}

	public boolean hasAccessDescriptorsChanges() {
		return accessDescriptors;
	}

	public boolean requiresReapply() {
		return hasStructureChanges();
	}
}
