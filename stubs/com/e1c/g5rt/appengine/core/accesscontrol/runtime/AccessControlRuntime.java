// Stand-in for the host runtime's AccessControlRuntime.
package com.e1c.g5rt.appengine.core.accesscontrol.runtime;

public class AccessControlRuntime {
	public AccessControlScope openScope() {
		return new AccessControlScope();
	}
}
