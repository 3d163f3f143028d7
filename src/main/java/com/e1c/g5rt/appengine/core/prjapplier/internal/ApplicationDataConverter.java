/*
 * Brings an application whose stored format differs from ApplicationFormat.CURRENT up to date, in
 * two phases run from the ApplyListener callbacks. onStart either hands the whole job to
 * ProjectApplier as a full reapply, or rewrites runtime metadata: first with the data gathered
 * from every BinaryDataProvider, then through each MetadataMigration newer than the stored format,
 * each writing on top of the previous result, and finally loads the result into the runtime. onEnd
 * recomputes access keys and descriptors, imports legacy object data when needed, and only then
 * records the current format. This class stores the new format only at the end of onEnd, after
 * every conversion step.
 */
package com.e1c.g5rt.appengine.core.prjapplier.internal;

import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessControlRuntime;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessControlScope;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessDescriptorsCalculator;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessKeysCalculator;
import com.e1c.g5rt.appengine.core.binary.LegacyObjectStore;
import com.e1c.g5rt.appengine.core.commons.log.AppLogger;
import com.e1c.g5rt.appengine.core.mdd.generator.spi.BinaryDataProvider;
import com.e1c.g5rt.appengine.core.mdd.generator.spi.MetadataMigration;
import com.e1c.g5rt.appengine.core.prjapplier.ApplyListener;
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataResolver;
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataWriter;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataSnapshot;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataToWrite;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationComponent;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationRuntimeState;
import com.e1c.g5rt.appengine.core.runtime.api.EventLogService;
import com.e1c.g5rt.appengine.core.runtime.api.EventRecord;
import com.e1c.g5rt.appengine.core.variant.shared.application.ApplicationFormat;
import com.e1c.g5rt.appengine.core.variant.shared.application.ApplicationFormatChangesManifest;
import com.e1c.g5rt.appengine.core.variant.shared.application.ApplicationFormatVersion;
import com.e1c.g5rt.eventlog.clientapi.EventImportance;
import com.e1c.g5rt.eventlog.clientapi.EventInfo;
import com.e1c.g5rt.eventlog.clientapi.EventName;
import com.e1c.g5rt.xbsl.api.BslException;

import java.util.List;
import java.util.Set;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import javax.inject.Inject;

/**
 * Конвертирует метаданные и данные приложения в текущий формат
 */
@ApplicationComponent
public class ApplicationDataConverter implements ApplyListener {

    /**
     * Event under which onEnd logs the access control recomputation; any BslException caught there
     * is set as its error.
     */
    private static final EventInfo CONVERT_ACCESS_CONTROL_EVENT = new EventInfo(
            EventName.valueOf("Convert_AccessControl"), EventImportance.GENERAL);

    /**
     * Metadata as it stood before conversion; the first write starts from it, and each later write
     * builds on the snapshot the previous write returned.
     */
    private final RtMetadataSnapshot snapshot;
    private final Set<BinaryDataProvider> binaryDataProviders;
    private final Set<MetadataMigration> migrations;
    private final IRtMetadataWriter metadataWriter;
    private final IRtMetadataResolver metadataResolver;
    private final ProjectApplier projectApplier;
    private final ApplicationRuntimeState applicationRuntime;
    private final AccessKeysCalculator accessKeys;
    private final AccessDescriptorsCalculator accessDescriptors;
    private final AccessControlRuntime accessControlRuntime;
    private final EventLogService eventLog;
    private final LegacyObjectStore legacyObjectStore;

    @Inject
    ApplicationDataConverter(RtMetadataSnapshot snapshot, Set<BinaryDataProvider> binaryDataProviders,
            Set<MetadataMigration> migrations, IRtMetadataWriter metadataWriter, IRtMetadataResolver metadataResolver,
            ProjectApplier projectApplier, ApplicationRuntimeState applicationRuntime, AccessKeysCalculator accessKeys,
            AccessDescriptorsCalculator accessDescriptors, AccessControlRuntime accessControlRuntime,
            EventLogService eventLog, LegacyObjectStore legacyObjectStore) {
        this.snapshot = snapshot;
        this.binaryDataProviders = binaryDataProviders;
        this.migrations = migrations;
        this.metadataWriter = metadataWriter;
        this.metadataResolver = metadataResolver;
        this.projectApplier = projectApplier;
        this.applicationRuntime = applicationRuntime;
        this.accessKeys = accessKeys;
        this.accessDescriptors = accessDescriptors;
        this.accessControlRuntime = accessControlRuntime;
        this.eventLog = eventLog;
        this.legacyObjectStore = legacyObjectStore;
    }

    @Override
    public void onStart() {
        ApplicationFormatVersion storedFormat = applicationRuntime.getApplicationFormat();
        // Compared by identity with the CURRENT constant; on a match there is nothing to convert
        // and the runtime is left untouched.
        if (storedFormat == ApplicationFormat.CURRENT) {
            return;
        }
        ApplicationFormatChangesManifest changes = ApplicationFormat.CURRENT.getChangesSince(storedFormat);
        // A full reapply replaces the step-by-step conversion below, so metadata writing,
        // migrations and the runtime reload are all skipped; ProjectApplier is told to reapply,
        // switched to non-silent mode and then started, in that order.
        if (changes.requiresReapply()) {
            // Проект применяется заново целиком
            projectApplier.reapply();
            projectApplier.setSilent(false);
            projectApplier.start();
            return;
        }
        // current is passed through every write below, so each migration sees the metadata
        // produced by the binary-provider write and by every earlier migration.
        RtMetadataSnapshot current = this.snapshot;
        if (changes.hasMetadataChanges()) {
            RtMetadataToWrite metadata = buildMetadataToWrite();
            current = metadataWriter.writeMetadata(snapshot, metadata);
        }
        if (changes.hasStructureChanges()) {
            // Keeps only migrations whose format version, as a long, is above the stored one, and
            // orders them by their natural ordering; e.g. with stored 3 and migrations for 2, 4
            // and 5, only 4 and 5 run.
            List<MetadataMigration> applying = StreamSupport.stream(migrations)
                    .filter(m -> m.getFormatVersion().toLong() > storedFormat.toLong())
                    .sorted().collect(Collectors.toList());
            // Structure changes with no newer migration to carry them out abort onStart before the
            // runtime is reloaded.
            if (applying.isEmpty()) {
                throw new IllegalStateException();
            }
            for (MetadataMigration migration : applying) {
                RtMetadataToWrite metadata = migration.migrate(metadataResolver.createProvider(current));
                current = metadataWriter.writeMetadata(current, metadata);
            }
        }
        // The runtime is updated once, after all writes, and only if something was written: the
        // final snapshot is applied with the runtime's own apply options, then metadata is
        // reloaded and caches are reset.
        if (changes.hasMetadataChanges() || changes.hasStructureChanges()) {
            applicationRuntime.applyMetadata(current, applicationRuntime.getApplyOptions());
            applicationRuntime.reloadMetadata();
            applicationRuntime.resetCaches();
        }
    }

    @Override
    public void onEnd() {
        ApplicationFormatVersion storedFormat = applicationRuntime.getApplicationFormat();
        if (storedFormat == ApplicationFormat.CURRENT) {
            return;
        }
        ApplicationFormatChangesManifest changes = ApplicationFormat.CURRENT.getChangesSince(storedFormat);
        boolean accKeys = changes.hasAccessKeysChanges();
        boolean accDescriptors = changes.hasAccessDescriptorsChanges();
        if (accKeys || accDescriptors) {
            EventRecord event = eventLog.startEvent(CONVERT_ACCESS_CONTROL_EVENT, null);
            try {
                // Keys and descriptors each get their own access control scope and catch, so a
                // BslException in key recomputation is logged and recorded on the event without
                // stopping descriptor recomputation; other exceptions propagate, and the finally
                // block still closes the event.
                try (AccessControlScope ignored = accessControlRuntime.openScope()) {
                    if (accKeys) {
                        accessKeys.recompute(null);
                        AppLogger.info("Access keys recomputed");
                    }
                } catch (BslException ex) {
                    AppLogger.warn("Recompute AccessKeys error", ex);
                    event.setError(ex);
                }
                try (AccessControlScope ignored = accessControlRuntime.openScope()) {
                    if (accDescriptors) {
                        accessDescriptors.recomputeDescriptors();
                        accessDescriptors.applyChanges();
                        AppLogger.info("AccessDescriptors recomputed");
                    }
                } catch (BslException ex) {
                    AppLogger.warn("Recompute AccessDescriptors error", ex);
                    event.setError(ex);
                }
            } finally {
                event.close();
            }
        }
        // Decided from the stored old format rather than from the manifest, and runs whether or
        // not any access control work was done.
        if (LegacyObjectStore.isImportRequired(storedFormat)) {
            legacyObjectStore.importData();
            AppLogger.info("Legacy object store data imported");
        }
        // Reached even when a recompute step failed with a BslException, because those are caught
        // above; a failure in importData or any other exception leaves the old format stored, so a
        // later call would see it and convert again.
        updateCurrentFormat();
        AppLogger.info("Application data converted");
    }

    /**
     * Package-private; marks the stored format as CURRENT, after which onStart and onEnd both
     * return at their first check.
     */
    void updateCurrentFormat() {
        applicationRuntime.setApplicationFormat(ApplicationFormat.CURRENT);
    }

    /**
     * Concatenates the metadata data of every binary data provider into one RtMetadataToWrite; the
     * set's iteration order decides the order of entries, and an empty provider set gives an empty
     * list.
     */
    private RtMetadataToWrite buildMetadataToWrite() {
        return new RtMetadataToWrite(StreamSupport.stream(binaryDataProviders)
                .flatMap(p -> StreamSupport.stream(p.getMetadataToWrite().getData()))
                .collect(Collectors.toList()));
    }
}
