// Stand-in for the host runtime's EventRecord: one event-log entry.
package com.e1c.g5rt.appengine.core.runtime.api;

import com.e1c.g5rt.eventlog.clientapi.EventInfo;

import org.slf4j.LoggerFactory;

public class EventRecord {
	private final EventInfo info;
	private Throwable error;

	EventRecord(EventInfo info) {
		this.info = info;
	}

	public Throwable getError() {
		return error;
	}

	public void setError(Throwable error) {
		this.error = error;
	}

	public void close() {
		LoggerFactory.getLogger(EventRecord.class).info("Event {} closed{}", info.name().name(),
				error == null ? "" : " with error " + error);
	}
}
