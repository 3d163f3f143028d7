// Stand-in for the host runtime's ApplicationFormatChangesManifest: what changed between two formats.
package com.e1c.g5rt.appengine.core.variant.shared.application;

public record ApplicationFormatChangesManifest(boolean requiresReapply, boolean hasStructureChanges,
		boolean hasMetadataChanges, boolean hasAccessKeysChanges, boolean hasAccessDescriptorsChanges) {
	static final ApplicationFormatChangesManifest NONE = new ApplicationFormatChangesManifest(false, false, false, false,
			false);

	ApplicationFormatChangesManifest union(ApplicationFormatChangesManifest other) {
		return new ApplicationFormatChangesManifest(requiresReapply || other.requiresReapply,
				hasStructureChanges || other.hasStructureChanges, hasMetadataChanges || other.hasMetadataChanges,
				hasAccessKeysChanges || other.hasAccessKeysChanges,
				hasAccessDescriptorsChanges || other.hasAccessDescriptorsChanges);
	}
}
