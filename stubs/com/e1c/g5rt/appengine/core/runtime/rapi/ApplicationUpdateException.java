// Stand-in for the host runtime's ApplicationUpdateException: failure of an application update.
package com.e1c.g5rt.appengine.core.runtime.rapi;

public class ApplicationUpdateException extends RuntimeException {
	public ApplicationUpdateException(String message) {
		super(message);
	}

	public ApplicationUpdateException(String message, Throwable cause) {
		super(message, cause);
	}
}
