/*
 * Dagger Factory for MetadataVersionAfterApplyHandler. It keeps one provider per constructor
 * dependency. Each get() resolves all four providers and passes the results to newInstance, which
 * builds a new handler through the package-private constructor.
 */
package com.e1c.g5rt.appengine.core.prjapplier.internal;

import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessControlRuntime;
import com.e1c.g5rt.appengine.core.bsl.runtime.api.BslRuntime;
import com.e1c.g5rt.appengine.core.runtime.RuntimeInfo;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationSettings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MetadataVersionAfterApplyHandlerFactory implements Factory<MetadataVersionAfterApplyHandler> {
  /**
   * Providers stay uncalled until get(); whether handlers share instances depends only on them.
   */
  private final Provider<RuntimeInfo> runtimeInfoProvider;

  private final Provider<AccessControlRuntime> accessControlProvider;

  private final Provider<BslRuntime> bslRuntimeProvider;

  private final Provider<ApplicationSettings> propertyStoreProvider;

  public MetadataVersionAfterApplyHandlerFactory(
      Provider<RuntimeInfo> runtimeInfoProvider,
      Provider<AccessControlRuntime> accessControlProvider,
      Provider<BslRuntime> bslRuntimeProvider,
      Provider<ApplicationSettings> propertyStoreProvider) {
    this.runtimeInfoProvider = runtimeInfoProvider;
    this.accessControlProvider = accessControlProvider;
    this.bslRuntimeProvider = bslRuntimeProvider;
    this.propertyStoreProvider = propertyStoreProvider;
  }

  @Override
  public MetadataVersionAfterApplyHandler get() {
    // Resolves the providers in constructor order on every call, so each call yields a separate
    // handler.
    return newInstance(runtimeInfoProvider.get(), accessControlProvider.get(), bslRuntimeProvider.get(), propertyStoreProvider.get());
  }

  public static MetadataVersionAfterApplyHandlerFactory create(
      Provider<RuntimeInfo> runtimeInfoProvider,
      Provider<AccessControlRuntime> accessControlProvider,
      Provider<BslRuntime> bslRuntimeProvider,
      Provider<ApplicationSettings> propertyStoreProvider) {
    // Static shortcut for the constructor; returns a new factory on each call.
    return new MetadataVersionAfterApplyHandlerFactory(runtimeInfoProvider, accessControlProvider, bslRuntimeProvider, propertyStoreProvider);
  }

  public static MetadataVersionAfterApplyHandler newInstance(
      RuntimeInfo runtimeInfo, AccessControlRuntime accessControl,
      BslRuntime bslRuntime, ApplicationSettings propertyStore) {
    // Public way to build the handler from dependencies that are already resolved.
    return new MetadataVersionAfterApplyHandler(runtimeInfo, accessControl, bslRuntime, propertyStore);
  }
}
