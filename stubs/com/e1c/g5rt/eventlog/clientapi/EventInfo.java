// Stand-in for the host runtime's EventInfo: an event-log event.
package com.e1c.g5rt.eventlog.clientapi;

public record EventInfo(EventName name, EventImportance importance) {
}
