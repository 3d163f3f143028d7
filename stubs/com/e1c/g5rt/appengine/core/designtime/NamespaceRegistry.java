// Stand-in for the host runtime's NamespaceRegistry: the set of registered namespaces.
package com.e1c.g5rt.appengine.core.designtime;

import com.e1c.g5rt.types.utils.Namespace;

import java.util.HashSet;
import java.util.Set;

public class NamespaceRegistry {
	private final Set<Namespace> registered = new HashSet<>();

	public NamespaceRegistry(String... names) {
		for (String name : names) {
			registered.add(Namespace.create(name));
		}
	}

	public boolean isRegistered(Namespace namespace) {
		return registered.contains(namespace);
	}
}
