// Stand-in for the host runtime's AccessControlScope: a privileged scope, closed without a checked exception.
package com.e1c.g5rt.appengine.core.accesscontrol.runtime;

public class AccessControlScope implements AutoCloseable {
	@Override
	public void close() {
	}
}
