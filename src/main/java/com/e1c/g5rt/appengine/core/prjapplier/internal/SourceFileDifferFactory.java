/*
 * Dagger Factory for SourceFileDiffer. On every get it resolves the ProjectSourceProvider and
 * NamespaceRegistry providers and passes them, in that order, to the static newDiffer, which calls
 * the package-private constructor, so each get returns a new differ. create only wraps the
 * providers.
 */
package com.e1c.g5rt.appengine.core.prjapplier.internal;

import com.e1c.g5.runtime.core.prjsource.common.espi.ProjectSourceProvider;
import com.e1c.g5rt.appengine.core.designtime.NamespaceRegistry;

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
public final class SourceFileDifferFactory implements Factory<SourceFileDiffer> {
  private final Provider<ProjectSourceProvider> projectSource;

  private final Provider<NamespaceRegistry> namespaceRegistry;

  public SourceFileDifferFactory(Provider<ProjectSourceProvider> projectSource,
      Provider<NamespaceRegistry> namespaceRegistry) {
    this.projectSource = projectSource;
    this.namespaceRegistry = namespaceRegistry;
  }

  @Override
  public SourceFileDiffer get() {
    return createDiffer();
  }

  // Both dependencies are looked up at call time, so the differ uses whatever instances the
  // providers return at that moment.
  public SourceFileDiffer createDiffer() {
    return newDiffer(projectSource.get(), namespaceRegistry.get());
  }

  public static SourceFileDifferFactory create(Provider<ProjectSourceProvider> projectSource,
      Provider<NamespaceRegistry> namespaceRegistry) {
    return new SourceFileDifferFactory(projectSource, namespaceRegistry);
  }

  public static SourceFileDiffer newDiffer(ProjectSourceProvider projectSource,
      NamespaceRegistry namespaceRegistry) {
    return new SourceFileDiffer(projectSource, namespaceRegistry);
  }
}
