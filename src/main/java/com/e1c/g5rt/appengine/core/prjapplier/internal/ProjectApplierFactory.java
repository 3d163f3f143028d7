/*
 * Dagger Factory for ProjectApplier that holds one Provider per constructor dependency, thirteen
 * in all. get goes through createApplier, which resolves every provider and passes the results to
 * the static newApplier, which calls the ProjectApplier constructor. Nothing is cached here, so
 * every get builds a new applier; whether the dependencies it receives are shared depends on how
 * each Provider is bound. The static create and newApplier let wiring code build either the
 * factory or the applier directly.
 */
package com.e1c.g5rt.appengine.core.prjapplier.internal;

import com.e1c.g5.runtime.core.prjsource.common.espi.ProjectSourceProvider;
import com.e1c.g5rt.appengine.core.mdd.common.types.providers.MetadataTypeProvider;
import com.e1c.g5rt.appengine.core.mdd.generator.MetadataGenerator;
import com.e1c.g5rt.appengine.core.numbering.espi.NumberingService;
import com.e1c.g5rt.appengine.core.prjapplier.ExecutorFactory;
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataResolver;
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataWriter;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationRuntimeState;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationSettings;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationStatusHolder;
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
public final class ProjectApplierFactory implements Factory<ProjectApplier> {
  // Each field feeds exactly one ProjectApplier constructor argument, and the fields are declared
  // in the same order in which createApplier passes them.
  private final Provider<ApplicationRuntimeState> appStateProvider;

  private final Provider<SourceFileDiffer> differProvider;

  private final Provider<IRtMetadataWriter> metadataWriterProvider;

  private final Provider<MetadataGenerator> generatorProvider;

  private final Provider<IRtMetadataResolver> metadataResolverProvider;

  private final Provider<MetadataTypeProvider> typesProvider;

  private final Provider<ProjectSourceProvider> sourceProvider;

  private final Provider<OverlaySourceProviderCreator> overlayCreatorProvider;

  private final Provider<ExecutorFactory> executorFactoryProvider;

  private final Provider<RuntimeApplyContext> runtimeApplyContextProvider;

  // Supplies the ApplicationSettings object, which newApplier receives as its settings parameter.
  private final Provider<ApplicationSettings> runtimeApiProvider;

  private final Provider<NumberingService> numberingProvider;

  private final Provider<ApplicationStatusHolder> statusHolderProvider;

  // Only stores the providers; none is asked for a value until createApplier runs.
  public ProjectApplierFactory(Provider<ApplicationRuntimeState> appStateProvider,
      Provider<SourceFileDiffer> differProvider,
      Provider<IRtMetadataWriter> metadataWriterProvider,
      Provider<MetadataGenerator> generatorProvider,
      Provider<IRtMetadataResolver> metadataResolverProvider,
      Provider<MetadataTypeProvider> typesProvider, Provider<ProjectSourceProvider> sourceProvider,
      Provider<OverlaySourceProviderCreator> overlayCreatorProvider,
      Provider<ExecutorFactory> executorFactoryProvider,
      Provider<RuntimeApplyContext> runtimeApplyContextProvider,
      Provider<ApplicationSettings> runtimeApiProvider,
      Provider<NumberingService> numberingProvider,
      Provider<ApplicationStatusHolder> statusHolderProvider) {
    this.appStateProvider = appStateProvider;
    this.differProvider = differProvider;
    this.metadataWriterProvider = metadataWriterProvider;
    this.generatorProvider = generatorProvider;
    this.metadataResolverProvider = metadataResolverProvider;
    this.typesProvider = typesProvider;
    this.sourceProvider = sourceProvider;
    this.overlayCreatorProvider = overlayCreatorProvider;
    this.executorFactoryProvider = executorFactoryProvider;
    this.runtimeApplyContextProvider = runtimeApplyContextProvider;
    this.runtimeApiProvider = runtimeApiProvider;
    this.numberingProvider = numberingProvider;
    this.statusHolderProvider = statusHolderProvider;
  }

  // Delegates to createApplier, so the providers are resolved anew on every call rather than once
  // when the factory is built.
  @Override
  public ProjectApplier get() {
    return createApplier();
  }

  public ProjectApplier createApplier() {
    // The argument order must track newApplier's parameters. Most of them have distinct types and
    // would fail to compile if shifted. differ and overlayCreator, however, are both Object there,
    // so swapping those two still compiles and only fails at the casts.
    return newApplier(appStateProvider.get(), differProvider.get(), metadataWriterProvider.get(), generatorProvider.get(), metadataResolverProvider.get(), typesProvider.get(), sourceProvider.get(), overlayCreatorProvider.get(), executorFactoryProvider.get(), runtimeApplyContextProvider.get(), runtimeApiProvider.get(), numberingProvider.get(), statusHolderProvider.get());
  }

  // Wraps the given providers without resolving any of them; nothing is requested until get is
  // called.
  public static ProjectApplierFactory create(
      Provider<ApplicationRuntimeState> appStateProvider,
      Provider<SourceFileDiffer> differProvider,
      Provider<IRtMetadataWriter> metadataWriterProvider,
      Provider<MetadataGenerator> generatorProvider,
      Provider<IRtMetadataResolver> metadataResolverProvider,
      Provider<MetadataTypeProvider> typesProvider, Provider<ProjectSourceProvider> sourceProvider,
      Provider<OverlaySourceProviderCreator> overlayCreatorProvider,
      Provider<ExecutorFactory> executorFactoryProvider,
      Provider<RuntimeApplyContext> runtimeApplyContextProvider,
      Provider<ApplicationSettings> runtimeApiProvider,
      Provider<NumberingService> numberingProvider,
      Provider<ApplicationStatusHolder> statusHolderProvider) {
    return new ProjectApplierFactory(appStateProvider, differProvider, metadataWriterProvider, generatorProvider, metadataResolverProvider, typesProvider, sourceProvider, overlayCreatorProvider, executorFactoryProvider, runtimeApplyContextProvider, runtimeApiProvider, numberingProvider, statusHolderProvider);
  }

  // SourceFileDiffer and OverlaySourceProviderCreator are package-private, so those two parameters
  // are typed Object, which keeps this public method callable from outside the package. Passing
  // any other object type makes the casts below throw ClassCastException.
  public static ProjectApplier newApplier(ApplicationRuntimeState appState, Object differ,
      IRtMetadataWriter writer, MetadataGenerator generator, IRtMetadataResolver resolver,
      MetadataTypeProvider types, ProjectSourceProvider source,
      Object overlayCreator, ExecutorFactory executorFactory,
      RuntimeApplyContext runtimeApplyContext, ApplicationSettings settings, NumberingService numbering,
      ApplicationStatusHolder statusHolder) {
    return new ProjectApplier(appState, (SourceFileDiffer) differ, writer, generator, resolver, types, source, (OverlaySourceProviderCreator) overlayCreator, executorFactory, runtimeApplyContext, settings, numbering, statusHolder);
  }
}
