// Stand-in for the host runtime's Localizable: marks a message interface.
package com.e1c.g5.i18n;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Localizable {
}
