/*
 * Writes the starting application settings for a new infobase in one setAll call. These are a
 * fresh random infobase id, the given name and format, and empty metadata and mapping snapshots.
 * They also include the "empty_src" source version, blank next-snapshot fields, no data migration
 * and a COMPLETED update state. In repair mode it also records an OK status and the container
 * version reported by the injected provider.
 */
package com.e1c.g5rt.appengine.core.prjapplier.internal;

import com.e1c.g5rt.appengine.core.commons.di.InjectableComponent;
import com.e1c.g5rt.appengine.core.prjapplier.initializers.RuntimeInitializer;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataSnapshot;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationSettings;
import com.e1c.g5rt.appengine.core.runtime.api.G5ApplicationStatus;
import com.e1c.g5rt.appengine.core.runtime.api.UpdateState;
import com.e1c.g5rt.appengine.core.runtime.espi.IContainerInfoProvider;
import com.e1c.g5rt.appengine.core.variant.shared.application.ApplicationFormatVersion;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;
import com.e1c.g5rt.utils.common.G5Preconditions;
import com.e1c.g5rt.utils.common.UuidUtil;
import com.google.common.collect.ImmutableMap;

import javax.inject.Inject;

/**
 * Инициализация параметров приложения
 */
@InjectableComponent
public final class ApplicationParamsInitializer implements RuntimeInitializer {
    
    /**
     * Consulted only in repair mode, for the value stored as appStatusContainerVersion.
     */
    private final IContainerInfoProvider containerInfoProvider;

    @Inject
    public ApplicationParamsInitializer(IContainerInfoProvider containerInfoProvider) {
        this.containerInfoProvider = containerInfoProvider;
    }

    @Override
    public void initialize(ApplicationSettings settings, G5ApplicationId appId, String infobaseName, 
            ApplicationFormatVersion initialAppFormat, boolean isRepair) {
        // These checks come before anything is built, so a rejected argument stops the method
        // before any setting changes.
        G5Preconditions.checkArgumentNotNull(appId);
        G5Preconditions.checkIsNotNullOrEmpty(infobaseName);
        
        // The "empty_src" id and EMPTY_SNAPSHOT match the base that ProjectApplier.applyChangeSet
        // uses for reapply and validation. The format is stored as the decimal text of its long
        // form.
        ImmutableMap.Builder<String, String> builder =
                ImmutableMap.<String, String>builder()
                    .put("infobaseId", UuidUtil.createRandomUUID().toString())
                    .put("infobaseName", infobaseName)
                    .put("appFormat", Long.toString(initialAppFormat.toLong()))
                    .put("useNumberDbTypeId", Boolean.toString(true))
                    .put("applicationMetadataSnapshot", RtMetadataSnapshot.EMPTY_SNAPSHOT.serializeToString())
                    .put("applicationMappingSnapshot", RtMetadataSnapshot.EMPTY_SNAPSHOT.serializeToString())
                    .put("applicationSourceVersionId", "empty_src")
                    .put("applicationNextMetadataSnapshot", "")
                    .put("applicationNextMappingSnapshot", "")
                    .put("applicationNextSourceVersionId", "")
                    .put("applicationUpdateState", UpdateState.COMPLETED.toString())
                    .put("applicationDataMigration", "");

        // Outside repair, appStatus and appStatusContainerVersion are not written.
        // ImmutableMap.Builder rejects duplicate keys at build time, so these keys must not also
        // be put above.
        if (isRepair) {
            builder.put("appStatus", G5ApplicationStatus.OK.getId())
                    .put("appStatusContainerVersion", containerInfoProvider.getVersion());
        }
        settings.setAll(builder.build());
    }
}
