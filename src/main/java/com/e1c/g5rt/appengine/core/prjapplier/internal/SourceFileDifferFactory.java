package com.e1c.g5rt.appengine.core.prjapplier.internal;

import com.e1c.g5.runtime.core.prjsource.common.espi.ProjectSourceProvider;
import com.e1c.g5rt.appengine.core.designtime.NamespaceRegistry;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for SourceFileDiffer. Both providers are resolved again on every get().
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SourceFileDifferFactory implements Factory<SourceFileDiffer> {
  private final Provider<ProjectSourceProvider> projectSource;

  private final Provider<NamespaceRegistry> designtimeConfig;

  public SourceFileDifferFactory(Provider<ProjectSourceProvider> projectSource,
      Provider<NamespaceRegistry> designtimeConfig) {
    this.projectSource = projectSource;
    this.designtimeConfig = designtimeConfig;
  }

  @Override
  public SourceFileDiffer get() {
    return createDiffer();
  }

  public SourceFileDiffer createDiffer() {
    return newDiffer(projectSource.get(), designtimeConfig.get());
  }

  public static SourceFileDifferFactory create(Provider<ProjectSourceProvider> projectSource,
      Provider<NamespaceRegistry> designtimeConfig) {
    return new SourceFileDifferFactory(projectSource, designtimeConfig);
  }

  // Arguments go straight to the constructor in the same order.
  public static SourceFileDiffer newDiffer(ProjectSourceProvider projectSource,
      NamespaceRegistry designtimeConfig) {
    return new SourceFileDiffer(projectSource, designtimeConfig);
  }
}
