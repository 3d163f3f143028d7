/*
 * Runs once metadata has been applied. It first tells the apply listener that applying has ended.
 * It then commits any binary data held as JSON in the "binaryDataForMetadataTemporaryStorage"
 * setting into binary storage. Last, it calls each handler that accepts the current application
 * format. The format is read once, before anything else, so every handler is filtered against the
 * same value.
 */
package com.e1c.g5rt.appengine.core.prjapplier.internal;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.appengine.core.commons.AppLogger;
import com.e1c.g5rt.appengine.core.mdd.common.prjdescr.IProjectInfoRtMetadata;
import com.e1c.g5rt.appengine.core.binary.BinaryStorage;
import com.e1c.g5rt.appengine.core.prjapplier.ApplyListener;
import com.e1c.g5rt.appengine.core.prjapplier.ProjectInfoApplier;
import com.e1c.g5rt.appengine.core.prjapplier.api.spi.IAfterApplyHandler;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationComponent;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationRuntimeState;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationSettings;
import com.e1c.g5rt.appengine.core.variant.shared.application.ApplicationFormatVersion;

import dagger.Lazy;

import java.util.Set;

import java8.util.Comparators;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import javax.inject.Inject;

/**
 * Обработчик, вызывающий после применения метаданных приложения, либо после их обновления.
 * Вызывает нижележащие обрабатчики для соответствующих форматов приложения в порядке исполнения, задаваемом
 * {@link IAfterApplyHandler#getOrder()}.
 *
 */
@ApplicationComponent
public final class AfterApplyExecutor implements ProjectInfoApplier {

	/**
	 * Resolved only inside apply, so building this executor does not build the handlers.
	 */
	private final Lazy<Set<IAfterApplyHandler>> afterApplyHandlers;
	private final ApplyListener applyListener;
	private final ApplicationSettings appSettings;
	private final BinaryStorage binaryStorage;
	private final ApplicationRuntimeState appState;

	@Inject
	AfterApplyExecutor(Lazy<Set<IAfterApplyHandler>> afterApplyHandlers, ApplyListener applyListener,
			ApplicationSettings appSettings, BinaryStorage binaryStorage,
			ApplicationRuntimeState appState) {
		this.afterApplyHandlers = afterApplyHandlers;
		this.applyListener = applyListener;
		this.appSettings = appSettings;
		this.binaryStorage = binaryStorage;
		this.appState = appState;
	}

	@Override
	public void apply(@Nullable IProjectInfoRtMetadata mdDescriptor) {
		ApplicationFormatVersion appFormat = appState.getFormat();
		applyListener.onEnd();
		// Only a missing setting skips the commit; any value present, as written by
		// ProjectApplier.applyToSnapshot, is parsed and saved.
		String binaryDataForMDTempStorage = appSettings.getString("binaryDataForMetadataTemporaryStorage");
		if (binaryDataForMDTempStorage != null) {
			JsonBinaryStore binaryStore = JsonBinaryStore.fromJson(binaryDataForMDTempStorage);
			binaryStore.saveTo(binaryStorage);
			AppLogger.LOG.info("Binary data commited");
		}
		// Handlers are filtered by format, then sorted by the ordinal of their order constant, so
		// a handler whose constant is declared earlier runs first. Handlers with equal ordinals
		// keep stream order, which for a Set is unspecified.
		for (IAfterApplyHandler handler : StreamSupport.stream(afterApplyHandlers.get())
				.filter(h -> h.isApplicable(appFormat))
				.sorted(Comparators.comparingInt((IAfterApplyHandler h) -> h.getOrder().ordinal()))
				.collect(Collectors.toList())) {
			// An exception from a handler ends the loop, so later handlers do not run;
			// ProjectApplier.runAfterApplyHandlers wraps it.
			handler.afterApply(mdDescriptor);
			AppLogger.LOG.debug("{} executed", handler);
		}
	}
}
