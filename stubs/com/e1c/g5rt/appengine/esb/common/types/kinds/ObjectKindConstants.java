// Stand-in for the host runtime's ObjectKindConstants.
package com.e1c.g5rt.appengine.esb.common.types.kinds;

public final class ObjectKindConstants {
	/** Objects of this kind keep an application from being ready. */
	public static final String BLOCKING_KIND = "Blocking";

	private ObjectKindConstants() {
	}
}
