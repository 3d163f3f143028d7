/*
 * Creates ApplicationParamsInitializer instances, taking a current container info provider value
 * from its Provider on each get or newInitializer call. The static create and newInstance methods
 * build the factory, or an initializer, directly.
 */
package com.e1c.g5rt.appengine.core.prjapplier.internal;

import com.e1c.g5rt.appengine.core.runtime.espi.IContainerInfoProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ApplicationParamsInitializerFactory implements Factory<ApplicationParamsInitializer> {
  private final Provider<IContainerInfoProvider> containerInfoProvider;

  public ApplicationParamsInitializerFactory(Provider<IContainerInfoProvider> containerInfoProvider) {
    this.containerInfoProvider = containerInfoProvider;
  }

  /**
   * No caching: each call constructs a new initializer.
   */
  public ApplicationParamsInitializer newInitializer() {
    return newInstance( containerInfoProvider.get());
  }

  public static ApplicationParamsInitializerFactory create(Provider<IContainerInfoProvider> containerInfoProvider) {
    return new ApplicationParamsInitializerFactory(containerInfoProvider);
  }

  public static ApplicationParamsInitializer newInstance(IContainerInfoProvider containerInfoProvider) {
    return new ApplicationParamsInitializer(containerInfoProvider);
  }

  @Override
  public ApplicationParamsInitializer get() {
    return newInitializer();
  }
}
