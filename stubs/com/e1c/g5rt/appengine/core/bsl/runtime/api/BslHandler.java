// Stand-in for the host runtime's BslHandler: a script handler of the application.
package com.e1c.g5rt.appengine.core.bsl.runtime.api;

public interface BslHandler {
	Object invoke(String name, Object[] args);
}
