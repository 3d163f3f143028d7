// Stand-in for the host runtime's script runtime: holds the application's after-apply handler, if any.
package com.e1c.g5rt.appengine.core.bsl.runtime.api;

import com.e1c.g5rt.appengine.core.runtime.RuntimeInfo;

public class BslRuntime {
	private final BslHandler afterApplyHandler;

	public BslRuntime(BslHandler afterApplyHandler) {
		this.afterApplyHandler = afterApplyHandler;
	}

	public BslHandler findAfterApplyHandler(RuntimeInfo runtimeInfo) {
		return afterApplyHandler;
	}
}
