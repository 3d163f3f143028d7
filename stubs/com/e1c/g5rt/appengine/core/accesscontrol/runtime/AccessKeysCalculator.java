// Stand-in for the host runtime's AccessKeysCalculator: logs what it is asked to recompute.
package com.e1c.g5rt.appengine.core.accesscontrol.runtime;

import org.slf4j.LoggerFactory;

public class AccessKeysCalculator {
	/** Recomputes the access keys of the given objects, or of all when null. */
	public void recompute(Object objects) {
		LoggerFactory.getLogger(AccessKeysCalculator.class).info("Access keys recomputed for {}",
				objects == null ? "all objects" : objects);
	}
}
