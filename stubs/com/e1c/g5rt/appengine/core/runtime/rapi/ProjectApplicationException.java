// Stand-in for the host runtime's ProjectApplicationException: failure to apply a project.
package com.e1c.g5rt.appengine.core.runtime.rapi;

public class ProjectApplicationException extends ApplicationUpdateException {
	public ProjectApplicationException(String message) {
		super(message);
	}
}
