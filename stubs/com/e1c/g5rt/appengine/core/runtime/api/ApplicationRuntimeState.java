// Stand-in for the host runtime's ApplicationRuntimeState, kept on the keys of the application settings.
package com.e1c.g5rt.appengine.core.runtime.api;

import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataSnapshot;
import com.e1c.g5rt.appengine.core.variant.shared.application.ApplicationFormat;
import com.e1c.g5rt.appengine.core.variant.shared.application.ApplicationFormatVersion;

import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApplicationRuntimeState {
	private static final Logger LOG = LoggerFactory.getLogger(ApplicationRuntimeState.class);
	private static final String SNAPSHOT = "applicationMetadataSnapshot";
	private static final String NEXT_SNAPSHOT = "applicationNextMetadataSnapshot";
	private static final String SOURCE = "applicationSourceVersionId";
	private static final String NEXT_SOURCE = "applicationNextSourceVersionId";
	private static final String UPDATE_STATE = "applicationUpdateState";

	private final ApplicationSettings settings;
	private boolean silent;

	public ApplicationRuntimeState(ApplicationSettings settings) {
		this.settings = settings;
	}

	public ApplicationFormatVersion getFormat() {
		return ApplicationFormat.valueOf(Long.parseLong(settings.getString("appFormat")));
	}

	public ApplicationFormatVersion getApplicationFormat() {
		return getFormat();
	}

	public void setApplicationFormat(ApplicationFormatVersion format) {
		settings.setString("appFormat", Long.toString(format.toLong()));
	}

	public String getSourceVersionId() {
		return settings.getString(SOURCE);
	}

	public RtMetadataSnapshot getSnapshot() {
		return RtMetadataSnapshot.deserialize(settings.getString(SNAPSHOT));
	}

	/** The pending snapshot of an apply not yet committed, else the current one. */
	public RtMetadataSnapshot getNextSnapshot() {
		String next = settings.getString(NEXT_SNAPSHOT);
		return next == null || next.isEmpty() ? getSnapshot() : RtMetadataSnapshot.deserialize(next);
	}

	public void applyResult(RtMetadataSnapshot snapshot, String sourceVersionId) {
		settings.setString(NEXT_SNAPSHOT, snapshot.serializeToString());
		settings.setString(NEXT_SOURCE, sourceVersionId);
		settings.setString(UPDATE_STATE, UpdateState.APPLIED.toString());
	}

	public UpdateState getUpdateState() {
		return UpdateState.valueOf(settings.getString(UPDATE_STATE));
	}

	public void beginUpdate() {
		settings.setString(UPDATE_STATE, UpdateState.UPDATING.toString());
	}

	/** Commits the pending snapshot and source version. */
	public void endUpdate() {
		String next = settings.getString(NEXT_SNAPSHOT);
		if (next != null && !next.isEmpty()) {
			settings.setString(SNAPSHOT, next);
			settings.setString(SOURCE, settings.getString(NEXT_SOURCE));
		}
		abortUpdate();
	}

	/** Drops the pending snapshot and source version. */
	public void abortUpdate() {
		settings.setString(NEXT_SNAPSHOT, "");
		settings.setString(NEXT_SOURCE, "");
		settings.setString(UPDATE_STATE, UpdateState.COMPLETED.toString());
	}

	public boolean isReady() {
		return !RtMetadataSnapshot.EMPTY_SNAPSHOT.equals(getSnapshot());
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public Map<String, String> getNumberingParams() {
		return Map.of("useNumberDbTypeId", settings.getString("useNumberDbTypeId"));
	}

	public Set<String> getApplyOptions() {
		return silent ? Set.of("silent") : Set.of();
	}

	/** Makes the snapshot current. */
	public void applyMetadata(RtMetadataSnapshot snapshot, Set<String> options) {
		settings.setString(SNAPSHOT, snapshot.serializeToString());
		LOG.info("Metadata {} applied with options {}", snapshot, options);
	}

	public void reloadMetadata() {
		LOG.info("Metadata reloaded");
	}

	public void resetCaches() {
		LOG.info("Caches reset");
	}
}
