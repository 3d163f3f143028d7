/*
 * Dagger Factory for ProjectInfoApplyHandler. get delegates to createHandler, which resolves the
 * four providers on each call and passes them to the static newHandler, so every get yields a new
 * handler. create wraps the providers without resolving them.
 */
package com.e1c.g5rt.appengine.core.prjapplier.internal;

import com.e1c.g5.runtime.core.prjsource.common.espi.ProjectSourceProvider;
import com.e1c.g5rt.appengine.core.runtime.ProjectInfoSource;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationSettings;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeApplyContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProjectInfoApplyHandlerFactory implements Factory<ProjectInfoApplyHandler> {
  private final Provider<RuntimeApplyContext> contextProvider;

  private final Provider<ProjectSourceProvider> sourceProvider;

  private final Provider<ProjectInfoSource> infoSourceProvider;

  private final Provider<ApplicationSettings> settingsProvider;

  public ProjectInfoApplyHandlerFactory(Provider<RuntimeApplyContext> contextProvider,
      Provider<ProjectSourceProvider> sourceProvider,
      Provider<ProjectInfoSource> infoSourceProvider,
      Provider<ApplicationSettings> settingsProvider) {
    this.contextProvider = contextProvider;
    this.sourceProvider = sourceProvider;
    this.infoSourceProvider = infoSourceProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ProjectInfoApplyHandler get() {
    return createHandler();
  }

  // The argument order mirrors the handler's constructor: context, project source provider, info
  // source, settings. The handler constructor reads the context's app id at this point, so a
  // context supplied later does not affect an existing handler.
  public ProjectInfoApplyHandler createHandler() {
    return newHandler(contextProvider.get(), sourceProvider.get(), infoSourceProvider.get(), settingsProvider.get());
  }

  public static ProjectInfoApplyHandlerFactory create(
      Provider<RuntimeApplyContext> contextProvider,
      Provider<ProjectSourceProvider> sourceProvider,
      Provider<ProjectInfoSource> infoSourceProvider,
      Provider<ApplicationSettings> settingsProvider) {
    return new ProjectInfoApplyHandlerFactory(contextProvider, sourceProvider, infoSourceProvider, settingsProvider);
  }

  // Static route to the package-private handler constructor for callers that already hold resolved
  // dependencies; each call makes a new instance.
  public static ProjectInfoApplyHandler newHandler(RuntimeApplyContext context,
      ProjectSourceProvider source, ProjectInfoSource infoSource,
      ApplicationSettings settings) {
    return new ProjectInfoApplyHandler(context, source, infoSource, settings);
  }
}
