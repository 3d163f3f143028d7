/*
 * Builds the applier's object graph from the two modules and a Dependencies implementation, and
 * exposes four entry points: the project applier, the apply listener, the after-apply executor and
 * the runtime initializer. Providers wrapped in DoubleCheck keep the first instance they create.
 * As a result, the apply listener and getProjectApplier share one project applier, and the
 * after-apply executor reaches the same apply listener that getApplyListener returns. Dependencies
 * are passed as method references, which call the Dependencies method on each request, so whether
 * a service is shared depends on what that method returns.
 */
package com.e1c.g5rt.appengine.core.prjapplier.component;

import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessControlRuntime;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessDescriptorsCalculator;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessKeysCalculator;
import com.e1c.g5rt.appengine.core.binary.BinaryStorage;
import com.e1c.g5rt.appengine.core.binary.LegacyObjectStore;
import com.e1c.g5rt.appengine.core.bsl.runtime.api.BslRuntime;
import com.e1c.g5rt.appengine.core.designtime.NamespaceRegistry;
import com.e1c.g5rt.appengine.core.mdd.common.types.providers.MetadataTypeProvider;
import com.e1c.g5rt.appengine.core.mdd.generator.MetadataGenerator;
import com.e1c.g5rt.appengine.core.mdd.generator.spi.BinaryDataProvider;
import com.e1c.g5rt.appengine.core.mdd.generator.spi.MetadataMigration;
import com.e1c.g5rt.appengine.core.numbering.espi.NumberingService;
import com.e1c.g5rt.appengine.core.prjapplier.ApplierProvider;
import com.e1c.g5rt.appengine.core.prjapplier.ApplyListener;
import com.e1c.g5rt.appengine.core.prjapplier.ProjectApplierApi;
import com.e1c.g5rt.appengine.core.prjapplier.ProjectInfoApplier;
import com.e1c.g5rt.appengine.core.prjapplier.api.spi.IAfterApplyHandler;
import com.e1c.g5rt.appengine.core.prjapplier.initializers.RuntimeInitializer;
import com.e1c.g5rt.appengine.core.prjapplier.internal.AfterApplyExecutorFactory;
import com.e1c.g5rt.appengine.core.prjapplier.internal.ApplicationDataConverterFactory;
import com.e1c.g5rt.appengine.core.prjapplier.internal.ApplicationParamsInitializerFactory;
import com.e1c.g5rt.appengine.core.prjapplier.internal.MetadataVersionAfterApplyHandlerFactory;
import com.e1c.g5rt.appengine.core.prjapplier.internal.OverlaySourceProviderCreatorFactory;
import com.e1c.g5rt.appengine.core.prjapplier.internal.ProjectApplierFactory;
import com.e1c.g5rt.appengine.core.prjapplier.internal.ProjectInfoApplyHandlerFactory;
import com.e1c.g5rt.appengine.core.prjapplier.internal.SourceFileDifferFactory;
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataResolver;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataSnapshot;
import com.e1c.g5rt.appengine.core.runtime.ProjectInfoSource;
import com.e1c.g5rt.appengine.core.runtime.RuntimeInfo;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationRuntimeState;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationStatusHolder;
import com.e1c.g5rt.appengine.core.runtime.api.EventLogService;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeApplyContext;
import com.e1c.g5rt.appengine.core.runtime.espi.IContainerInfoProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.SetFactory;

import java.util.Set;

import javax.inject.Provider;

/**
 * Joins {@link ApplierModule}, {@link ProjectApplierModule} and the runtime services of
 * {@link Dependencies} into one graph. Bindings marked {@code @ApplicationComponent} give one
 * instance per component, so the data converter and the caller share one ProjectApplier.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProjectApplierComponent implements ApplierProvider {

  /**
   * The runtime services that the bindings inject and no module provides.
   */
  public interface Dependencies {
    /**
     * Used by the project applier, the data converter and the after-apply executor.
     */
    ApplicationRuntimeState applicationRuntimeState();

    /**
     * Read only by the source differ.
     */
    NamespaceRegistry namespaceRegistry();

    MetadataGenerator metadataGenerator();

    /**
     * Shared by the project applier and the data converter.
     */
    IRtMetadataResolver metadataResolver();

    MetadataTypeProvider metadataTypeProvider();

    /**
     * Used by the project applier and the project-info handler.
     */
    RuntimeApplyContext runtimeApplyContext();

    /**
     * Injected only into the project applier. The test host sees it initialized once, with
     * useNumberDbTypeId=true, across two commits.
     */
    NumberingService numberingService();

    ApplicationStatusHolder applicationStatusHolder();

    /**
     * Used only by the after-apply executor, which moves committed binaries into it.
     */
    BinaryStorage binaryStorage();

    /**
     * Read only by the data converter. Both hosts in this code return the state's current
     * snapshot.
     */
    RtMetadataSnapshot metadataSnapshot();

    /**
     * These two sets, the access calculators, the event log and the legacy store feed only the
     * data converter.
     */
    Set<BinaryDataProvider> binaryDataProviders();

    Set<MetadataMigration> metadataMigrations();

    AccessKeysCalculator accessKeysCalculator();

    AccessDescriptorsCalculator accessDescriptorsCalculator();

    /**
     * Shared by the data converter and the metadata-version handler.
     */
    AccessControlRuntime accessControlRuntime();

    EventLogService eventLogService();

    LegacyObjectStore legacyObjectStore();

    /**
     * runtimeInfo and bslRuntime serve only the metadata-version handler, and projectInfoSource
     * serves only the project-info handler.
     */
    RuntimeInfo runtimeInfo();

    BslRuntime bslRuntime();

    ProjectInfoSource projectInfoSource();

    /**
     * Used only by the runtime initializer.
     */
    IContainerInfoProvider containerInfoProvider();
  }

  // Cached, so there is one project applier per component.
  private final Provider<ProjectApplierApi> projectApplierProvider;

  private final Provider<ApplyListener> applyListenerProvider;

  private final Provider<ProjectInfoApplier> projectInfoApplierProvider;

  // Not wrapped in DoubleCheck, so the component does not cache the initializer.
  private final Provider<RuntimeInitializer> runtimeInitializerProvider;

  private ProjectApplierComponent(ApplierModule applierModule,
      ProjectApplierModule projectApplierModule, Dependencies dependencies) {
    // These three module-backed providers are not cached by the component, so each consumer asks
    // the module again.
    Provider runtimeApiProvider = RuntimeApiFactory.create(projectApplierModule);
    Provider prjSourceProvider = PrjSourceFactory.create(projectApplierModule);
    Provider metadataWriterProvider = MetadataWriterFactory.create(projectApplierModule);
    // Cached, so every consumer gets the one ExecutorFactory that the ApplierModule supplies.
    Provider executorFactoryProvider = DoubleCheck.provider(ExecutorFactoryProvider.create(applierModule));
    Provider<ApplicationRuntimeState> appStateProvider = dependencies::applicationRuntimeState;
    Provider<IRtMetadataResolver> metadataResolverProvider = dependencies::metadataResolver;
    Provider<RuntimeApplyContext> runtimeApplyContextProvider = dependencies::runtimeApplyContext;
    Provider<AccessControlRuntime> accessControlRuntimeProvider = dependencies::accessControlRuntime;
    Provider projectApplier = DoubleCheck.provider(ProjectApplierFactory.create(appStateProvider,
        SourceFileDifferFactory.create(prjSourceProvider, dependencies::namespaceRegistry),
        metadataWriterProvider, dependencies::metadataGenerator, metadataResolverProvider,
        dependencies::metadataTypeProvider, prjSourceProvider,
        OverlaySourceProviderCreatorFactory.create(prjSourceProvider), executorFactoryProvider,
        runtimeApplyContextProvider, runtimeApiProvider, dependencies::numberingService,
        dependencies::applicationStatusHolder));
    // The same cached provider goes into the data converter below, so the converter works on the
    // applier that getProjectApplier returns.
    this.projectApplierProvider = projectApplier;
    // The raw cast exposes the converter under its ApplyListener type. The cast is unchecked,
    // which is why the warnings are suppressed.
    this.applyListenerProvider = (Provider) DoubleCheck.provider(ApplicationDataConverterFactory.create(
        dependencies::metadataSnapshot, dependencies::binaryDataProviders,
        dependencies::metadataMigrations, metadataWriterProvider, metadataResolverProvider,
        projectApplier, appStateProvider, dependencies::accessKeysCalculator,
        dependencies::accessDescriptorsCalculator, accessControlRuntimeProvider,
        dependencies::eventLogService, dependencies::legacyObjectStore));
    // builder(2, 0) sizes the set for two single handlers and no handler collections. Each handler
    // is cached, so every set built holds the same two instances.
    Provider<Set<IAfterApplyHandler>> afterApplyHandlersProvider = SetFactory.<IAfterApplyHandler>builder(2, 0)
        .addProvider(DoubleCheck.provider(MetadataVersionAfterApplyHandlerFactory.create(
            dependencies::runtimeInfo, accessControlRuntimeProvider, dependencies::bslRuntime,
            runtimeApiProvider)))
        .addProvider(DoubleCheck.provider(ProjectInfoApplyHandlerFactory.create(
            runtimeApplyContextProvider, prjSourceProvider, dependencies::projectInfoSource,
            runtimeApiProvider)))
        .build();
    // The executor receives the apply-listener provider itself, not an instance, so it reaches the
    // same cached converter.
    this.projectInfoApplierProvider = (Provider) DoubleCheck.provider(AfterApplyExecutorFactory.create(
        afterApplyHandlersProvider, applyListenerProvider, runtimeApiProvider,
        dependencies::binaryStorage, appStateProvider));
    this.runtimeInitializerProvider = (Provider) ApplicationParamsInitializerFactory.create(
        dependencies::containerInfoProvider);
  }

  // A null Dependencies makes the constructor throw NullPointerException, because creating each
  // dependencies::method reference checks its receiver.
  public static ProjectApplierComponent create(ApplierModule applierModule,
      ProjectApplierModule projectApplierModule, Dependencies dependencies) {
    return new ProjectApplierComponent(applierModule, projectApplierModule, dependencies);
  }

  @Override
  public ProjectInfoApplier getApplier() {
    return projectInfoApplierProvider.get();
  }

  public ProjectApplierApi getProjectApplier() {
    return projectApplierProvider.get();
  }

  public ApplyListener getApplyListener() {
    return applyListenerProvider.get();
  }

  public RuntimeInitializer getRuntimeInitializer() {
    return runtimeInitializerProvider.get();
  }
}
