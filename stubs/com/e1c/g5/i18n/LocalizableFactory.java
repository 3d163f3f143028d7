// Stand-in for the host runtime's LocalizableFactory: builds message objects.
package com.e1c.g5.i18n;

import java.lang.reflect.Proxy;

public final class LocalizableFactory {
	/** Returns a proxy of {@code type} whose methods return their {@link RuString} text. */
	public static <T> T create(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			if (method.getDeclaringClass() == Object.class) {
				return switch (method.getName()) {
				case "equals" -> proxy == args[0];
				case "hashCode" -> System.identityHashCode(proxy);
				default -> type.getName();
				};
			}
			RuString text = method.getAnnotation(RuString.class);
			return text != null ? text.value() : method.getName();
		}));
	}
}
