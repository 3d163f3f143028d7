/*
 * Builds AfterApplyExecutor instances from providers of its five dependencies. Each get call goes
 * through newExecutor. That method takes a current value from every provider except the handler
 * set. The handler set is wrapped in a DoubleCheck lazy, so its provider is consulted only when
 * the executor first asks for handlers. The value is then kept for that executor. The static
 * create and newInstance methods build the factory, or an executor, directly from the given
 * arguments.
 */
package com.e1c.g5rt.appengine.core.prjapplier.internal;

import com.e1c.g5rt.appengine.core.binary.BinaryStorage;
import com.e1c.g5rt.appengine.core.prjapplier.ApplyListener;
import com.e1c.g5rt.appengine.core.prjapplier.api.spi.IAfterApplyHandler;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationRuntimeState;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationSettings;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

@DaggerGenerated
public final class AfterApplyExecutorFactory implements Factory<AfterApplyExecutor> {
  /**
   * Never called in newExecutor, only wrapped, so resolving the handler set is put off until
   * apply.
   */
  private final Provider<Set<IAfterApplyHandler>> afterApplyHandlersProvider;

  private final Provider<ApplyListener> applyListenerProvider;

  private final Provider<ApplicationSettings> appSettingsProvider;

  private final Provider<BinaryStorage> binaryStorageProvider;

  private final Provider<ApplicationRuntimeState> appStateProvider;

  public AfterApplyExecutorFactory(
      Provider<Set<IAfterApplyHandler>> afterApplyHandlersProvider,
      Provider<ApplyListener> applyListenerProvider,
      Provider<ApplicationSettings> appSettingsProvider,
      Provider<BinaryStorage> binaryStorageProvider,
      Provider<ApplicationRuntimeState> appStateProvider) {
    this.afterApplyHandlersProvider = afterApplyHandlersProvider;
    this.applyListenerProvider = applyListenerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.binaryStorageProvider = binaryStorageProvider;
    this.appStateProvider = appStateProvider;
  }

  /**
   * Every call yields a new executor; nothing is cached here, so any sharing depends on what the
   * providers return.
   */
  public AfterApplyExecutor newExecutor() {
    return newInstance(DoubleCheck.lazy(afterApplyHandlersProvider),
         applyListenerProvider.get(), appSettingsProvider.get(), binaryStorageProvider.get(), appStateProvider.get());
  }

  public static AfterApplyExecutorFactory create(
      Provider<Set<IAfterApplyHandler>> afterApplyHandlersProvider,
      Provider<ApplyListener> applyListenerProvider,
      Provider<ApplicationSettings> appSettingsProvider,
      Provider<BinaryStorage> binaryStorageProvider,
      Provider<ApplicationRuntimeState> appStateProvider) {
    return new AfterApplyExecutorFactory(afterApplyHandlersProvider, applyListenerProvider, appSettingsProvider, binaryStorageProvider, appStateProvider);
  }

  /**
   * The executor's constructor is package-private, so code outside this package has to build
   * executors through this method.
   */
  public static AfterApplyExecutor newInstance(
      Lazy<Set<IAfterApplyHandler>> afterApplyHandlers,
      ApplyListener applyListener,
      ApplicationSettings appSettings,
      BinaryStorage binaryStorage,
      ApplicationRuntimeState appState) {
    return new AfterApplyExecutor(afterApplyHandlers, applyListener, appSettings, binaryStorage, appState);
  }

  /**
   * Delegates to newExecutor, so both entry points build executors the same way.
   */
  @Override
  public AfterApplyExecutor get() {
    return newExecutor();
  }
}
