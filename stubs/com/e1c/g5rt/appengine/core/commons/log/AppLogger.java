// Stand-in for the host runtime's AppLogger: static logging helpers.
package com.e1c.g5rt.appengine.core.commons.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AppLogger {
	private static final Logger LOG = LoggerFactory.getLogger("AppLogger");

	public static void info(String format, Object... args) {
		LOG.info(format, args);
	}

	public static void warn(String message, Throwable t) {
		LOG.warn(message, t);
	}
}
