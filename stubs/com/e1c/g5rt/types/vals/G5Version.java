// Stand-in for the host runtime's G5Version: a dotted version number.
package com.e1c.g5rt.types.vals;

import java.util.Arrays;
import java.util.stream.Collectors;

public final class G5Version {
	private final long[] parts;

	private G5Version(long[] parts) {
		this.parts = parts;
	}

	/** Parses non-negative numbers separated by dots, e.g. "1.2.3"; null if {@code s} is not one. */
	public static G5Version tryParse(String s) {
		if (s == null || !s.matches("\\d{1,18}(\\.\\d{1,18})*"))
			return null;
		return new G5Version(Arrays.stream(s.split("\\.")).mapToLong(Long::parseLong).toArray());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof G5Version other && Arrays.equals(parts, other.parts);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(parts);
	}

	@Override
	public String toString() {
		return Arrays.stream(parts).mapToObj(Long::toString).collect(Collectors.joining("."));
	}
}
