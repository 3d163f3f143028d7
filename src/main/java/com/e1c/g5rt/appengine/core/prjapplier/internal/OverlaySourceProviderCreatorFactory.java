/*
 * Dagger Factory for OverlaySourceProviderCreator. get delegates to createOverlayCreator, which
 * resolves the ProjectSourceProvider from its Provider on every call and hands it to the static
 * newOverlayCreator, so each get builds a new creator.
 */
package com.e1c.g5rt.appengine.core.prjapplier.internal;

import com.e1c.g5.runtime.core.prjsource.common.espi.ProjectSourceProvider;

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
public final class OverlaySourceProviderCreatorFactory implements Factory<OverlaySourceProviderCreator> {
  private final Provider<ProjectSourceProvider> projectSource;

  public OverlaySourceProviderCreatorFactory(Provider<ProjectSourceProvider> projectSource) {
    this.projectSource = projectSource;
  }

  @Override
  public OverlaySourceProviderCreator get() {
    return createOverlayCreator();
  }

  public OverlaySourceProviderCreator createOverlayCreator() {
    return newOverlayCreator(projectSource.get());
  }

  public static OverlaySourceProviderCreatorFactory create(
      Provider<ProjectSourceProvider> projectSource) {
    return new OverlaySourceProviderCreatorFactory(projectSource);
  }

  // Static entry that reaches the package-private constructor. It lets callers build a creator
  // from an already resolved ProjectSourceProvider without a factory instance.
  public static OverlaySourceProviderCreator newOverlayCreator(ProjectSourceProvider projectSource) {
    return new OverlaySourceProviderCreator(projectSource);
  }
}
