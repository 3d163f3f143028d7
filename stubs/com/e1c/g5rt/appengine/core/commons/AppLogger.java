// Stand-in for the host runtime's AppLogger: the shared application logger.
package com.e1c.g5rt.appengine.core.commons;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface AppLogger {
	Logger LOG = LoggerFactory.getLogger("AppLogger");
}
