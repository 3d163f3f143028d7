// Stand-in for the host runtime's G5ApplicationStatus.
package com.e1c.g5rt.appengine.core.runtime.api;

public enum G5ApplicationStatus {
	OK;

	public String getId() {
		return name();
	}
}
