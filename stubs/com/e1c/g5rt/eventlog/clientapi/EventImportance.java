// Stand-in for the host runtime's EventImportance: event-log importance.
package com.e1c.g5rt.eventlog.clientapi;

public enum EventImportance {
	GENERAL
}
