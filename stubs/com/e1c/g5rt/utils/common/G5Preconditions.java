// Stand-in for the host runtime's G5Preconditions: argument checks.
package com.e1c.g5rt.utils.common;

public final class G5Preconditions {
	public static <T> T checkArgumentNotNull(T ref) {
		if (ref == null)
			throw new IllegalArgumentException("Argument is null");
		return ref;
	}

	public static String checkIsNotNullOrEmpty(String s) {
		if (s == null || s.isEmpty())
			throw new IllegalArgumentException("Argument is null or empty");
		return s;
	}
}
