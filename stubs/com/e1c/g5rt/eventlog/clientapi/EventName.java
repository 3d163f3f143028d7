// Stand-in for the host runtime's EventName: an event-log event name.
package com.e1c.g5rt.eventlog.clientapi;

public record EventName(String name) {
	public static EventName valueOf(String name) {
		return new EventName(name);
	}
}
