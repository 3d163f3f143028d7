// Stand-in for the host runtime's RuntimeApplyContext: the application an apply runs for.
package com.e1c.g5rt.appengine.core.runtime.api;

import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataSnapshot;

public class RuntimeApplyContext implements AutoCloseable {
	private final String appId;
	private final ApplicationRuntimeState state;
	private final ApplicationSettings settings;

	public RuntimeApplyContext(String appId, ApplicationRuntimeState state, ApplicationSettings settings) {
		this.appId = appId;
		this.state = state;
		this.settings = settings;
	}

	public String getAppId() {
		return appId;
	}

	/** The current snapshot of the application. */
	public RtMetadataSnapshot getMetadataSnapshot() {
		return state.getSnapshot();
	}

	public ApplicationSettings getSettings() {
		return settings;
	}

	/** A child context for the same application; this stand-in runs no user handlers in any mode. */
	public RuntimeApplyContext openContext(UserHandlersMode mode) {
		return new RuntimeApplyContext(appId, state, settings);
	}

	@Override
	public void close() {
	}
}
