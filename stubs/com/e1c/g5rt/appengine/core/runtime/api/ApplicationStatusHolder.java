// Stand-in for the host runtime's ApplicationStatusHolder, kept on the appStatus setting.
package com.e1c.g5rt.appengine.core.runtime.api;

public class ApplicationStatusHolder {
	private final ApplicationSettings settings;

	public ApplicationStatusHolder(ApplicationSettings settings) {
		this.settings = settings;
	}

	/** The stored status, or null when none is set. */
	public G5ApplicationStatus getStatus() {
		String id = settings.getString("appStatus");
		return id == null ? null : G5ApplicationStatus.valueOf(id);
	}

	public void setStatus(G5ApplicationStatus status) {
		settings.setString("appStatus", status.getId());
	}
}
