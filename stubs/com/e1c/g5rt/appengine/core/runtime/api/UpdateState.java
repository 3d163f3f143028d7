// Stand-in for the host runtime's UpdateState: the state of an application update.
package com.e1c.g5rt.appengine.core.runtime.api;

public enum UpdateState {
	/** Nothing is pending. */
	COMPLETED,
	/** An apply result waits to be committed. */
	APPLIED,
	/** A commit is in progress. */
	UPDATING
}
