/*
 * Dagger Factory that builds an ApplicationDataConverter from twelve Providers, one per
 * constructor argument. The providers are stored as given, and nothing is resolved until get() is
 * called. Each get() asks every provider once and passes the results, in constructor order, to
 * newInstance, which creates a new converter. create is a static shortcut for the constructor.
 * newInstance is public, while the converter's own constructor is package-private.
 */
package com.e1c.g5rt.appengine.core.prjapplier.internal;

import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessControlRuntime;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessDescriptorsCalculator;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessKeysCalculator;
import com.e1c.g5rt.appengine.core.binary.LegacyObjectStore;
import com.e1c.g5rt.appengine.core.mdd.generator.spi.BinaryDataProvider;
import com.e1c.g5rt.appengine.core.mdd.generator.spi.MetadataMigration;
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataResolver;
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataWriter;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataSnapshot;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationRuntimeState;
import com.e1c.g5rt.appengine.core.runtime.api.EventLogService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

@DaggerGenerated
public final class ApplicationDataConverterFactory implements Factory<ApplicationDataConverter> {
  /**
   * Each field holds the provider for the converter constructor parameter of the same position;
   * values are not cached here, so whether repeated get() calls share dependencies depends only on
   * the providers.
   */
  private final Provider<RtMetadataSnapshot> snapshotProvider;

  /**
   * The provider yields a whole Set, so the converter receives every bound BinaryDataProvider at
   * once.
   */
  private final Provider<Set<BinaryDataProvider>> binaryDataProvidersProvider;

  /**
   * Likewise a Set: the converter gets all migrations and does its own filtering by format
   * version.
   */
  private final Provider<Set<MetadataMigration>> migrationsProvider;

  private final Provider<IRtMetadataWriter> metadataWriterProvider;

  private final Provider<IRtMetadataResolver> metadataResolverProvider;

  private final Provider<ProjectApplier> projectApplierProvider;

  private final Provider<ApplicationRuntimeState> applicationRuntimeProvider;

  private final Provider<AccessKeysCalculator> accessKeysProvider;

  private final Provider<AccessDescriptorsCalculator> accessDescriptorsProvider;

  private final Provider<AccessControlRuntime> accessControlRuntimeProvider;

  private final Provider<EventLogService> eventLogProvider;

  private final Provider<LegacyObjectStore> legacyObjectStoreProvider;

  /**
   * Stores the providers without calling them, so building the factory never resolves a
   * dependency; the parameter order is the same as in create and in the converter constructor.
   */
  public ApplicationDataConverterFactory(
      Provider<RtMetadataSnapshot> snapshotProvider,
      Provider<Set<BinaryDataProvider>> binaryDataProvidersProvider,
      Provider<Set<MetadataMigration>> migrationsProvider,
      Provider<IRtMetadataWriter> metadataWriterProvider,
      Provider<IRtMetadataResolver> metadataResolverProvider,
      Provider<ProjectApplier> projectApplierProvider,
      Provider<ApplicationRuntimeState> applicationRuntimeProvider,
      Provider<AccessKeysCalculator> accessKeysProvider,
      Provider<AccessDescriptorsCalculator> accessDescriptorsProvider,
      Provider<AccessControlRuntime> accessControlRuntimeProvider,
      Provider<EventLogService> eventLogProvider,
      Provider<LegacyObjectStore> legacyObjectStoreProvider) {
    this.snapshotProvider = snapshotProvider;
    this.binaryDataProvidersProvider = binaryDataProvidersProvider;
    this.migrationsProvider = migrationsProvider;
    this.metadataWriterProvider = metadataWriterProvider;
    this.metadataResolverProvider = metadataResolverProvider;
    this.projectApplierProvider = projectApplierProvider;
    this.applicationRuntimeProvider = applicationRuntimeProvider;
    this.accessKeysProvider = accessKeysProvider;
    this.accessDescriptorsProvider = accessDescriptorsProvider;
    this.accessControlRuntimeProvider = accessControlRuntimeProvider;
    this.eventLogProvider = eventLogProvider;
    this.legacyObjectStoreProvider = legacyObjectStoreProvider;
  }

  @Override
  public ApplicationDataConverter get() {
    // Every call resolves all twelve providers in constructor-parameter order and returns a new
    // converter; if a provider throws, no converter is built and the providers after it are not
    // asked.
    return newInstance(
        snapshotProvider.get(),
        binaryDataProvidersProvider.get(),
        migrationsProvider.get(),
        metadataWriterProvider.get(),
        metadataResolverProvider.get(),
        projectApplierProvider.get(),
        applicationRuntimeProvider.get(),
        accessKeysProvider.get(),
        accessDescriptorsProvider.get(),
        accessControlRuntimeProvider.get(),
        eventLogProvider.get(),
        legacyObjectStoreProvider.get());
  }

  /**
   * Same as calling the constructor with the same providers; each call returns a new factory.
   */
  public static ApplicationDataConverterFactory create(
      Provider<RtMetadataSnapshot> snapshotProvider,
      Provider<Set<BinaryDataProvider>> binaryDataProvidersProvider,
      Provider<Set<MetadataMigration>> migrationsProvider,
      Provider<IRtMetadataWriter> metadataWriterProvider,
      Provider<IRtMetadataResolver> metadataResolverProvider,
      Provider<ProjectApplier> projectApplierProvider,
      Provider<ApplicationRuntimeState> applicationRuntimeProvider,
      Provider<AccessKeysCalculator> accessKeysProvider,
      Provider<AccessDescriptorsCalculator> accessDescriptorsProvider,
      Provider<AccessControlRuntime> accessControlRuntimeProvider,
      Provider<EventLogService> eventLogProvider,
      Provider<LegacyObjectStore> legacyObjectStoreProvider) {
    return new ApplicationDataConverterFactory(snapshotProvider, binaryDataProvidersProvider, migrationsProvider, metadataWriterProvider, metadataResolverProvider, projectApplierProvider, applicationRuntimeProvider, accessKeysProvider, accessDescriptorsProvider, accessControlRuntimeProvider, eventLogProvider, legacyObjectStoreProvider);
  }

  /**
   * Builds a converter directly from resolved values, bypassing providers; arguments are passed
   * through unchanged and in the same order.
   */
  public static ApplicationDataConverter newInstance(RtMetadataSnapshot snapshot,
      Set<BinaryDataProvider> binaryDataProviders, Set<MetadataMigration> migrations,
      IRtMetadataWriter metadataWriter, IRtMetadataResolver metadataResolver,
      ProjectApplier projectApplier, ApplicationRuntimeState applicationRuntime, AccessKeysCalculator accessKeys,
      AccessDescriptorsCalculator accessDescriptors, AccessControlRuntime accessControlRuntime,
      EventLogService eventLog,
      LegacyObjectStore legacyObjectStore) {
    return new ApplicationDataConverter(snapshot, binaryDataProviders, migrations, metadataWriter, metadataResolver, projectApplier, applicationRuntime, accessKeys, accessDescriptors, accessControlRuntime, eventLog, legacyObjectStore);
  }
}
