// Stand-in for the host runtime's Namespace: a named namespace.
package com.e1c.g5rt.types.utils;

public record Namespace(String name) {
	public static Namespace create(String name) {
		return new Namespace(name);
	}
}
