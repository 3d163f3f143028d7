// Stand-in for the host runtime's ApplicationUpdateAfterApplyException: failure after an update is applied.
package com.e1c.g5rt.appengine.core.runtime.rapi;

public class ApplicationUpdateAfterApplyException extends ApplicationUpdateException {
	public ApplicationUpdateAfterApplyException(String message, Throwable cause) {
		super(message, cause);
	}
}
