// Stand-in for the host runtime's ApplicationFormatVersion: one canonical format and the changes it introduced.
package com.e1c.g5rt.appengine.core.variant.shared.application;

public final class ApplicationFormatVersion {
	private final long number;
	final ApplicationFormatVersion previous;
	private final ApplicationFormatChangesManifest changes;

	ApplicationFormatVersion(long number, ApplicationFormatVersion previous, ApplicationFormatChangesManifest changes) {
		this.number = number;
		this.previous = previous;
		this.changes = changes;
	}

	public long toLong() {
		return number;
	}

	/** The union of the changes of the versions after {@code from}, up to this one. */
	public ApplicationFormatChangesManifest getChangesSince(ApplicationFormatVersion from) {
		ApplicationFormatChangesManifest result = ApplicationFormatChangesManifest.NONE;
		for (ApplicationFormatVersion v = this; v != null && v.number > from.number; v = v.previous) {
			result = result.union(v.changes);
		}
		return result;
	}

	public ApplicationFormatChangesManifest getChangesFrom(ApplicationFormatVersion from) {
		return getChangesSince(from);
	}
}
