// Stand-in for the host runtime's InjectableComponent: marks a component that can be injected.
package com.e1c.g5rt.appengine.core.commons.di;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface InjectableComponent {
}
