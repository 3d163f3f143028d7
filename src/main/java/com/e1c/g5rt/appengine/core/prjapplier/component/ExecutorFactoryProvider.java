/*
 * Lets Dagger obtain the ExecutorFactory from an ApplierModule. create wraps the module, and each
 * get call asks the module again through the static provideExecutorFactory, which rejects a null
 * result.
 */
package com.e1c.g5rt.appengine.core.prjapplier.component;

import com.e1c.g5rt.appengine.core.prjapplier.ExecutorFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExecutorFactoryProvider implements Factory<ExecutorFactory> {
  private final ApplierModule module;

  public ExecutorFactoryProvider(ApplierModule module) {
    this.module = module;
  }

  @Override
  public ExecutorFactory get() {
    return provideExecutorFactory(module);
  }

  public static ExecutorFactoryProvider create(ApplierModule module) {
    return new ExecutorFactoryProvider(module);
  }

  // checkNotNullFromProvides throws a NullPointerException when provideExecutorFactory returns
  // null, for example when ApplierModule was built with a null factory.
  public static ExecutorFactory provideExecutorFactory(ApplierModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideExecutorFactory());
  }
}
