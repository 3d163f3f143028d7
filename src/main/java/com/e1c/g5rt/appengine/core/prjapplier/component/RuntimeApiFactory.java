/*
 * Supplies the ApplicationSettings held by a ProjectApplierModule to Dagger. Each get call goes
 * through the static provideRuntimeApi to module.provideRuntimeApi and returns that same settings
 * object.
 */
package com.e1c.g5rt.appengine.core.prjapplier.component;

import com.e1c.g5rt.appengine.core.runtime.api.ApplicationSettings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RuntimeApiFactory implements Factory<ApplicationSettings> {
  private final ProjectApplierModule module;

  public RuntimeApiFactory(ProjectApplierModule module) {
    this.module = module;
  }

  @Override
  public ApplicationSettings get() {
    return provideRuntimeApi(module);
  }

  public static RuntimeApiFactory create(ProjectApplierModule module) {
    return new RuntimeApiFactory(module);
  }

  // A null settings object given to the module is reported here as a NullPointerException instead
  // of being injected.
  public static ApplicationSettings provideRuntimeApi(ProjectApplierModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideRuntimeApi());
  }
}
