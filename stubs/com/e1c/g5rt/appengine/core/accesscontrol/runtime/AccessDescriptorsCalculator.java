// Stand-in for the host runtime's AccessDescriptorsCalculator: logs what it is asked to do.
package com.e1c.g5rt.appengine.core.accesscontrol.runtime;

import org.slf4j.LoggerFactory;

public class AccessDescriptorsCalculator {
	public void recomputeDescriptors() {
		LoggerFactory.getLogger(AccessDescriptorsCalculator.class).info("Access descriptors recomputed");
	}

	public void applyChanges() {
		LoggerFactory.getLogger(AccessDescriptorsCalculator.class).info("Access descriptors applied");
	}
}
