// Stand-in for the host runtime's ApplicationOnlineUpdateException: an update that cannot run online.
package com.e1c.g5rt.appengine.core.runtime.rapi;

public class ApplicationOnlineUpdateException extends ApplicationUpdateException {
	public ApplicationOnlineUpdateException(String message) {
		super(message);
	}
}
