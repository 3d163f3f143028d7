// Stand-in for the host runtime's ProvidedComponent: marks a component provided to the host.
package com.e1c.g5rt.appengine.core.commons.di;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface ProvidedComponent {
}
