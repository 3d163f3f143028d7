/*
 * Supplies the ProjectSourceProvider held by a ProjectApplierModule to Dagger. get calls the
 * static providePrjSource, which reads module.provideSource and so returns the same source object
 * each time.
 */
package com.e1c.g5rt.appengine.core.prjapplier.component;

import com.e1c.g5.runtime.core.prjsource.common.espi.ProjectSourceProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PrjSourceFactory implements Factory<ProjectSourceProvider> {
  private final ProjectApplierModule module;

  public PrjSourceFactory(ProjectApplierModule module) {
    this.module = module;
  }

  @Override
  public ProjectSourceProvider get() {
    return providePrjSource(module);
  }

  public static PrjSourceFactory create(ProjectApplierModule module) {
    return new PrjSourceFactory(module);
  }

  // Throws a NullPointerException if the module was given a null source, so consumers never
  // receive null.
  public static ProjectSourceProvider providePrjSource(ProjectApplierModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideSource());
  }
}
