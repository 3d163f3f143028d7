// Stand-in for the host runtime's ParametersAreNonnullByDefault: parameters default to non-null.
package com.e1c.annotations;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.PACKAGE })
public @interface ParametersAreNonnullByDefault {
}
