// Stand-in for the host runtime's UserHandlersMode: whether user handlers run.
package com.e1c.g5rt.appengine.core.runtime.api;

public enum UserHandlersMode {
	ENABLED,
	DISABLED
}
