// Stand-in for the host runtime's RuString: Russian text of a message.
package com.e1c.g5.i18n;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RuString {
	String value();
}
