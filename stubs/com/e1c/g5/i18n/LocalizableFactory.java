// Stand-in for the host runtime's LocalizableFactory: builds message objects.
package com.e1c.g5.i18n;

import java.lang.reflect.Proxy;

public final class LocalizableFactory {
	/** Returns a proxy of {@code type} whose methods return their {@link RuString} text. */
	public static <T> T create(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> method.getAnnotation(RuString.class).value()));
	}
}
