// Stand-in for the host runtime's ApplicationComponent: scope of one application.
package com.e1c.g5rt.appengine.core.runtime.api;

import java.lang.annotation.*;

import javax.inject.Scope;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationComponent {
}
