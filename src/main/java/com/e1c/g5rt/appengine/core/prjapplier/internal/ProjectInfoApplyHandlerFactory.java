package com.e1c.g5rt.appengine.core.prjapplier.internal;

import com.e1c.g5.runtime.core.prjsource.common.espi.ProjectSourceProvider;
import com.e1c.g5rt.appengine.core.runtime.ProjectInfoSource;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationSettings;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeApplyContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for ProjectInfoApplyHandler. Each get() resolves all four providers and builds a new
 * handler.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProjectInfoApplyHandlerFactory implements Factory<ProjectInfoApplyHandler> {
  private final Provider<RuntimeApplyContext> infoProvider;

  private final Provider<ProjectSourceProvider> sourceProvider;

  private final Provider<ProjectInfoSource> runtimeInfoProvider;

  private final Provider<ApplicationSettings> settingsProvider;

  public ProjectInfoApplyHandlerFactory(Provider<RuntimeApplyContext> infoProvider,
      Provider<ProjectSourceProvider> sourceProvider,
      Provider<ProjectInfoSource> runtimeInfoProvider,
      Provider<ApplicationSettings> settingsProvider) {
    this.infoProvider = infoProvider;
    this.sourceProvider = sourceProvider;
    this.runtimeInfoProvider = runtimeInfoProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ProjectInfoApplyHandler get() {
    return createHandler();
  }

  public ProjectInfoApplyHandler createHandler() {
    // The order must match the handler constructor: apply context, project source provider,
    // project info source, settings.
    return newHandler(infoProvider.get(), sourceProvider.get(), runtimeInfoProvider.get(), settingsProvider.get());
  }

  public static ProjectInfoApplyHandlerFactory create(
      Provider<RuntimeApplyContext> infoProvider,
      Provider<ProjectSourceProvider> sourceProvider,
      Provider<ProjectInfoSource> runtimeInfoProvider,
      Provider<ApplicationSettings> settingsProvider) {
    return new ProjectInfoApplyHandlerFactory(infoProvider, sourceProvider, runtimeInfoProvider, settingsProvider);
  }

  // Lets callers in this package build a handler directly with the package-private constructor,
  // without going through providers.
  public static ProjectInfoApplyHandler newHandler(RuntimeApplyContext info,
      ProjectSourceProvider source, ProjectInfoSource runtimeInfo,
      ApplicationSettings settings) {
    return new ProjectInfoApplyHandler(info, source, runtimeInfo, settings);
  }
}
