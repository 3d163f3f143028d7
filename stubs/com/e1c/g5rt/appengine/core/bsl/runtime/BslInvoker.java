// Stand-in for the host runtime's BslInvoker.
package com.e1c.g5rt.appengine.core.bsl.runtime;

import com.e1c.g5rt.appengine.core.bsl.runtime.api.BslHandler;

public final class BslInvoker {
	private BslInvoker() {
	}

	public static Object invoke(BslHandler handler, String name, Object[] args) {
		return handler.invoke(name, args);
	}
}
