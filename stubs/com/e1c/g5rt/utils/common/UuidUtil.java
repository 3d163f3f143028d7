// Stand-in for the host runtime's UuidUtil: UUID helpers.
package com.e1c.g5rt.utils.common;

import java.util.UUID;

public final class UuidUtil {
	public static UUID createRandomUUID() {
		return UUID.randomUUID();
	}
}
