// Stand-in for the host runtime's EventLogService: keeps the events in a list.
package com.e1c.g5rt.appengine.core.runtime.api;

import com.e1c.g5rt.eventlog.clientapi.EventInfo;

import java.util.ArrayList;
import java.util.List;

public class EventLogService {
	private final List<EventRecord> records = new ArrayList<>();

	public EventRecord startEvent(EventInfo info, Object data) {
		EventRecord record = new EventRecord(info);
		records.add(record);
		return record;
	}

	public List<EventRecord> getRecords() {
		return records;
	}
}
