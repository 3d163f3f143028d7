// Stand-in for the host runtime's OnUpdateBslHandlerException: failure of a script update handler.
package com.e1c.g5rt.appengine.core.runtime.rapi;

public class OnUpdateBslHandlerException extends ApplicationUpdateException {
	public OnUpdateBslHandlerException(Throwable cause) {
		super(String.valueOf(cause), cause);
	}
}
