/*
 * Turns project source files into runtime metadata snapshots and drives the update lifecycle.
 * Reapply and diagnostics take all current files, while applySourceFiles takes a computed change
 * set. All of them pass through applySourceFilesWithRemovals, which may first validate or reapply
 * the whole merged file set. applyChangeSet then runs the generator against the next snapshot or
 * an empty one. applyToSnapshot parks generated binary data as JSON in settings. start runs the
 * after-apply executor, which commits that data, and both start and finish clear the setting.
 */
package com.e1c.g5rt.appengine.core.prjapplier.internal;

import com.e1c.annotations.Nullable;
import com.e1c.g5.runtime.core.designtime.espi.DesigntimeInput;
import com.e1c.g5.runtime.core.designtime.espi.SourceFile;
import com.e1c.g5.runtime.core.designtime.espi.SourcePath;
import com.e1c.g5.runtime.core.designtime.espi.diagnostics.Diagnostic;
import com.e1c.g5.runtime.core.prjsource.common.espi.ProjectSource;
import com.e1c.g5.runtime.core.prjsource.common.espi.ProjectSourceProvider;
import com.e1c.g5rt.appengine.core.commons.AppLogger;
import com.e1c.g5rt.appengine.core.mdd.common.prjdescr.IProjectInfoRtMetadata;
import com.e1c.g5rt.appengine.core.mdd.common.types.providers.MetadataTypeProvider;
import com.e1c.g5rt.appengine.core.mdd.generator.MetadataGenerator;
import com.e1c.g5rt.appengine.core.mdd.generator.spi.BinaryStore;
import com.e1c.g5rt.appengine.core.numbering.espi.NumberingService;
import com.e1c.g5rt.appengine.core.prjapplier.ExecutorFactory;
import com.e1c.g5rt.appengine.core.prjapplier.ProjectApplicationException;
import com.e1c.g5rt.appengine.core.prjapplier.ProjectApplierApi;
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataResolver;
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataWriter;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataSnapshot;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataToWrite;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationComponent;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationRuntimeState;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationSettings;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationStatusHolder;
import com.e1c.g5rt.appengine.core.runtime.api.G5ApplicationStatus;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeApplyContext;
import com.e1c.g5rt.appengine.core.runtime.api.UpdateState;
import com.e1c.g5rt.appengine.core.runtime.api.UserHandlersMode;
import com.e1c.g5rt.appengine.core.runtime.rapi.ApplicationOnlineUpdateException;
import com.e1c.g5rt.appengine.core.runtime.rapi.ApplicationUpdateAfterApplyException;
import com.e1c.g5rt.appengine.core.runtime.rapi.ApplicationUpdateException;
import com.e1c.g5rt.appengine.core.variant.shared.application.ApplicationFormat;
import com.e1c.g5rt.appengine.core.variant.shared.application.ApplicationFormatVersion;
import com.e1c.g5rt.appengine.esb.common.types.kinds.ObjectKindConstants;
import com.e1c.g5rt.types.vals.G5Version;
import com.e1c.g5rt.utils.common.G5Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import javax.inject.Inject;

@ApplicationComponent
public final class ProjectApplier implements ProjectApplierApi {

	/**
	 * Holds the snapshots, source version id, format, update state and readiness that nearly every
	 * method here reads or changes.
	 */
	private final ApplicationRuntimeState appState;
	private final IRtMetadataWriter metadataWriter;
	private final MetadataGenerator metadataGenerator;
	private final IRtMetadataResolver metadataResolver;
	private final MetadataTypeProvider typeProvider;
	/**
	 * Produces the ApplyRequest for applySourceFiles from the incoming files, one removed path and
	 * the current source.
	 */
	private final SourceFileDiffer changeSetBuilder;
	private final ProjectSourceProvider projectSources;
	/**
	 * Builds the DesigntimeInput that lays a change set over the previous source for the
	 * generator.
	 */
	private final OverlaySourceProviderCreator generatorInputFactory;
	private final ExecutorFactory executorFactory;
	private final RuntimeApplyContext runtimeApplyContext;
	private final ApplicationSettings appSettings;
	private final NumberingService numberingService;
	/**
	 * Reset to OK by start; any other status makes isApplicationInvalid true.
	 */
	private final ApplicationStatusHolder statusHolder;

	@Inject
	ProjectApplier(ApplicationRuntimeState appState, SourceFileDiffer changeSetBuilder,
			IRtMetadataWriter metadataWriter, MetadataGenerator metadataGenerator,
			IRtMetadataResolver metadataResolver, MetadataTypeProvider typeProvider,
			ProjectSourceProvider projectSources, OverlaySourceProviderCreator generatorInputFactory,
			ExecutorFactory executorFactory, RuntimeApplyContext runtimeApplyContext,
			ApplicationSettings appSettings, NumberingService numberingService,
			ApplicationStatusHolder statusHolder) {
		this.appState = appState;
		this.metadataWriter = metadataWriter;
		this.metadataResolver = metadataResolver;
		this.metadataGenerator = metadataGenerator;
		this.typeProvider = typeProvider;
		this.changeSetBuilder = changeSetBuilder;
		this.projectSources = projectSources;
		this.generatorInputFactory = generatorInputFactory;
		this.executorFactory = executorFactory;
		this.runtimeApplyContext = runtimeApplyContext;
		this.appSettings = appSettings;
		this.numberingService = numberingService;
		this.statusHolder = statusHolder;
	}

	@Override
	public boolean isRunning() {
		// Any update state other than COMPLETED counts as running. COMPLETED is the state the
		// params initializer writes for a new infobase.
		return appState.getUpdateState() != UpdateState.COMPLETED;
	}

	@Override
	public List<? extends Diagnostic> getDiagnostics() {
		// A valid application reports no diagnostics without running the generator. An invalid one
		// is validated again from its full current source against an empty snapshot.
		if (!isApplicationInvalid())
			return Collections.emptyList();

		ProjectSource currentSource = getCurrentProjectSource();
		Collection<SourceFile> sources = projectSources.getSourceFiles(currentSource);
		try {
			applySourceFilesWithRemovals(sources, Collections.emptyList(), ApplyType.VALIDATE);
		} catch (ProjectApplicationException e) {
			// Diagnostics arrive by exception, because throwIfDiagnostics raises any that
			// validation produced.
			return e.getDiagnostics();
		}
		return Collections.emptyList();
	}

	/**
	 * True for a non-OK status or any format other than CURRENT, so an OK application still on an
	 * older format is invalid.
	 */
	private boolean isApplicationInvalid() {
		return statusHolder.getStatus() != G5ApplicationStatus.OK
				|| appState.getFormat() != ApplicationFormat.CURRENT;
	}

	@Override
	public boolean reapply() {
		ProjectSource currentSource = getCurrentProjectSource();
		Collection<SourceFile> sources = projectSources.getSourceFiles(currentSource);
		// Reapply starts from EMPTY_SNAPSHOT and "empty_src", so the result comes from the current
		// files alone. The return value reports readiness; failures arrive as exceptions.
		applySourceFilesWithRemovals(sources, Collections.emptyList(), ApplyType.REAPPLY);
		return isApplicationReady();
	}

	@Override
	public boolean applySourceFiles(Collection<SourceFile> sourceFiles) {
		applySourceFiles(sourceFiles, SourcePath.none());
		return isApplicationReady();
	}

	/**
	 * A non-current format whose changes do not require reapply is not upgradable. It still takes
	 * the validation path, because isApplicationInvalid is true for it.
	 */
	private boolean isFormatUpgradable() {
		ApplicationFormatVersion format = appState.getFormat();
		return format != ApplicationFormat.CURRENT
				&& ApplicationFormat.CURRENT.getChangesFrom(format).requiresReapply();
	}

	@Nullable
	private ProjectSource getCurrentProjectSource() {
		return projectSources.getSource(appState.getSourceVersionId());
	}

	private void applySourceFiles(Collection<SourceFile> files, SourcePath removedFile) {
		G5Preconditions.checkArgumentNotNull(files);
		G5Preconditions.checkArgumentNotNull(removedFile);
		// The current source is the baseline the differ compares the incoming files against.
		ProjectSource currentSource = getCurrentProjectSource();
		ApplyRequest changeSet = changeSetBuilder.computeChanges(files, removedFile, currentSource,
				true);
		applySourceFilesWithRemovals(changeSet.sourceFiles, changeSet.removedFiles, ApplyType.APPLY);
	}

	private void applySourceFilesWithRemovals(Collection<? extends SourceFile> files,
			Collection<SourcePath> removedFiles, ApplyType applyType) {

		// Only APPLY triggers this pre-run; the recursive call passes REAPPLY or VALIDATE and so
		// never enters this branch again.
		boolean isInvalid = applyType == ApplyType.APPLY && isApplicationInvalid();
		boolean isUpgradable = applyType == ApplyType.APPLY && isFormatUpgradable();
		if (isInvalid || isUpgradable) {
			// Run the whole resulting source set first: a full reapply on upgrade, otherwise a validation
			ProjectSource currentSource = getCurrentProjectSource();
			Collection<SourceFile> allSourceFiles = projectSources.getSourceFiles(currentSource);

			// The merged set is the current files, minus the removed paths, plus the incoming
			// files. Removal comes first, so an incoming file survives even if its path is also
			// listed as removed. Example: current {a, b}, removed {b}, incoming {a', c} gives {a',
			// c}.
			Map<SourcePath, SourceFile> fileIndex = new HashMap<>(allSourceFiles.size() + files.size());
			for (SourceFile file : allSourceFiles) {
				fileIndex.put(file.getPath(), file);
			}
			for (SourcePath removedFile : removedFiles) {
				fileIndex.remove(removedFile);
			}
			for (SourceFile sourceFile : files) {
				fileIndex.put(sourceFile.getPath(), sourceFile);
			}
			// On upgrade, the full reapply replaces the incremental apply. When the application is
			// merely invalid, the set is only validated, and a failure throws before the
			// incremental apply runs.
			ApplyType validationType = isUpgradable ? ApplyType.REAPPLY : ApplyType.VALIDATE;
			applySourceFilesWithRemovals(fileIndex.values(), Collections.emptyList(), validationType);
			
			if (isUpgradable) {
				return;
			}
		}

		// ImmutableSet.copyOf drops files that are equal to one already added.
		applyChangeSet(new ApplyRequest(ImmutableSet.copyOf(files), removedFiles), applyType);
	}

	@Override
	public void setSilent(boolean isSilent) {
		// Silent mode is refused by exception when the format or the successfully updated config
		// version has changed. Turning silent mode off is never refused.
		if (isSilent) {
			if (isFormatChanged()) {
				throw new ApplicationOnlineUpdateException(
						IMessageList.Messages.online_update_is_not_possible_because_changed_application_format());
			}
			if (isConfigVersionChanged()) {
				throw new ApplicationOnlineUpdateException(
						IMessageList.Messages.online_update_is_not_possible_because_changed_cfg_version());
			}
		}
		appState.setSilent(isSilent);
	}

	private boolean isApplicationReady() {
		// A blocking-kind object in either the current or the next snapshot keeps the application
		// from being ready.
		boolean noBlockingObjects = typeProvider.getTypeStore()
				.getObjectsOfKind(ObjectKindConstants.BLOCKING_KIND, appState.getSnapshot())
				.isEmpty()
				&& typeProvider.getTypeStore()
						.getObjectsOfKind(ObjectKindConstants.BLOCKING_KIND, appState.getNextSnapshot())
						.isEmpty();
		return !isFormatChanged() && !isConfigVersionChanged() && appState.isReady() && noBlockingObjects;
	}

	private boolean isFormatChanged() {
		ApplicationFormatVersion format = appState.getFormat();
		return !ApplicationFormat.CURRENT.equals(format);
	}

	private boolean isConfigVersionChanged() {
		// A missing setting, one tryParse cannot read, or a snapshot without project info counts as
		// a changed version.
		G5Version projectVersion = null;
		String mdVersionSuccessUpdate = appSettings.getString("mdVersionSuccessUpdate");
		if (mdVersionSuccessUpdate != null) {
			projectVersion = G5Version.tryParse(mdVersionSuccessUpdate);
		}
		// Project info is looked up in the current snapshot, not in the next one.
		IProjectInfoRtMetadata projectInfo = metadataResolver.findRtMetadata(IProjectInfoRtMetadata.PATH_WITH_TYPE,
				appState.getSnapshot());
		return projectInfo == null || projectVersion == null || !projectVersion.equals(projectInfo.version());
	}

	@Override
	public void start() {
		// If the after-apply handlers throw, endUpdate and the clearing of binary data are
		// skipped. finish calls abortUpdate and clears the data.
		appState.beginUpdate();
		statusHolder.setStatus(G5ApplicationStatus.OK);

		// Numbering is initialized only while the state is not yet ready.
		if (!appState.isReady()) {
			numberingService.initialize(appState.getNumberingParams());
		}
		// Handlers are given the snapshot held by the apply context, not appState's snapshot.
		runAfterApplyHandlers(runtimeApplyContext.getMetadataSnapshot());
		clearTemporaryBinaryData();

		appState.endUpdate();
	}

	@Override
	public void finish() {
		appState.abortUpdate();
		clearTemporaryBinaryData();
	}

	private void applyChangeSet(ApplyRequest changeSet, ApplyType applyType) {
		// APPLY builds on the next snapshot and the current source version. REAPPLY and VALIDATE
		// start from EMPTY_SNAPSHOT and "empty_src", the same base the params initializer writes.
		RtMetadataSnapshot snapshot = appState.getNextSnapshot();
		String sourceVersionId;
		if (applyType != ApplyType.APPLY) {
			snapshot = RtMetadataSnapshot.EMPTY_SNAPSHOT;
			sourceVersionId = "empty_src";
		} else {
			sourceVersionId = appState.getSourceVersionId();
		}
		ApplyResult result = applyToSnapshot(snapshot, sourceVersionId, changeSet, applyType);
		// Validation results are never stored; their ApplyResult carries a null source version id.
		if (applyType != ApplyType.VALIDATE) {
			appState.applyResult(result.snapshot, result.sourceVersionId);
		}
	}

	private void runAfterApplyHandlers(RtMetadataSnapshot snapshot) {
		AppLogger.LOG.debug("Executing after apply handlers.");
		IProjectInfoRtMetadata rtMetadata = metadataResolver.findRtMetadata(IProjectInfoRtMetadata.PATH_WITH_TYPE,
				snapshot);
		// Handlers run in a scope with user handlers disabled, and try-with-resources closes it
		// even when they fail.
		try (RuntimeApplyContext scope = runtimeApplyContext.openContext(UserHandlersMode.DISABLED)) {
			executorFactory.getExecutor(scope).apply(rtMetadata);
		} catch (ApplicationUpdateException e) {
			throw e;
		} catch (Exception e) {
			throw new ApplicationUpdateAfterApplyException(IMessageList.Messages.after_apply_executor_error(),
					e);
		}
		AppLogger.LOG.info("After apply handlers executed.");
	}

	private ApplyResult applyToSnapshot(RtMetadataSnapshot snapshot, String currentSourceVersionId,
			ApplyRequest changeSet, ApplyType applyType) {
		// A fresh store per call collects the generator's binary data. It is persisted as JSON
		// only after a successful run that is not a validation.
		BinaryStore binaryStore = new JsonBinaryStore();
		ProjectSource previousSource = projectSources.getSource(currentSourceVersionId);
		DesigntimeInput generatorInput = generatorInputFactory
				.createOverlay(changeSet, previousSource);
		
		// The generator receives the changed and removed paths, the overlay input, and a metadata
		// provider and type view bound to the base snapshot.
		MetadataGenerator.GenerationResult result = metadataGenerator.generate(changeSet.getFileIndex().keySet(),
				changeSet.removedFiles, generatorInput, metadataResolver.createProvider(snapshot), binaryStore,
				typeProvider.forSnapshot(snapshot), runtimeApplyContext.getSettings());
		
		logDiagnostics(result.getDiagnostics(), applyType);
		// Any non-empty diagnostic list aborts by exception before anything is written or logged
		// as success.
		throwIfDiagnostics(result.getDiagnostics());
		if (applyType == ApplyType.VALIDATE) {
			return new ApplyResult(snapshot);
		}
		// Static metadata is merged into every write, so each new snapshot contains it.
		RtMetadataToWrite metadataToWrite = result.getMetadataToWrite()
				.union(metadataGenerator.getStaticMetadata());
		// An empty change set keeps the previous source and its version id. Otherwise a new source
		// carrying the changes is derived.
		ProjectSource newSource = (changeSet.sourceFiles.isEmpty() && changeSet.removedFiles.isEmpty())
				? previousSource
				: projectSources.withChanges(previousSource, changeSet.sourceFiles,
						changeSet.removedFiles);

		RtMetadataSnapshot newSnapshot = metadataWriter.writeMetadata(snapshot, metadataToWrite);
		// The binary data is written to settings only after the metadata write succeeds;
		// AfterApplyExecutor later commits it to binary storage.
		setTemporaryBinaryData(binaryStore.toJson());
		AppLogger.LOG.debug("Written metadata for snapshot {}", newSnapshot);
		return new ApplyResult(newSnapshot, newSource.getVersionId());
	}

	private static void logDiagnostics(List<? extends Diagnostic> diagnostics, ApplyType applyType) {
		// Diagnostics are logged only for APPLY and REAPPLY; failed validation runs pass them to
		// callers in the thrown exception instead.
		if (applyType != ApplyType.VALIDATE && !diagnostics.isEmpty() && AppLogger.LOG.isInfoEnabled()) {
			StringBuilder sb = new StringBuilder();
			for (Diagnostic d : diagnostics) {
				sb.append(d.getMessage()).append("\n");
			}
			AppLogger.LOG.info("Diagnostics:\n {}", sb.toString());
		}
	}

	private static void throwIfDiagnostics(List<? extends Diagnostic> diagnostics) {
		if (!diagnostics.isEmpty()) {
			throw new ProjectApplicationException(diagnostics);
		}
	}

	private void clearTemporaryBinaryData() {
		setTemporaryBinaryData("");
	}

	/**
	 * The setting is updated with setString when it exists and created with addString when it does
	 * not.
	 */
	private void setTemporaryBinaryData(String data) {
		String tempData = appSettings.getString("binaryDataForMetadataTemporaryStorage");
		if (tempData != null) {
			appSettings.setString("binaryDataForMetadataTemporaryStorage", data);
		} else {
			appSettings.addString("binaryDataForMetadataTemporaryStorage", data);
		}
	}

	/**
	 * APPLY builds on the next snapshot and stores the result. REAPPLY rebuilds from empty and
	 * stores the result. VALIDATE rebuilds from empty and discards it.
	 */
	private enum ApplyType {
		APPLY, REAPPLY, VALIDATE;
	}

	/**
	 * Files to add or replace, plus paths to remove, for one generator run.
	 */
	static final class ApplyRequest {
		final Set<SourceFile> sourceFiles;
		final Collection<SourcePath> removedFiles;
		private Map<SourcePath, SourceFile> fileIndex;

		ApplyRequest(Set<SourceFile> sourceFiles, Collection<SourcePath> removedFiles) {
			this.sourceFiles = sourceFiles;
			this.removedFiles = removedFiles;
		}

		/**
		 * Built on first use and then cached. toMap throws when two files share a path.
		 */
		Map<SourcePath, SourceFile> getFileIndex() {
			if (fileIndex != null)
				return fileIndex;

			fileIndex = StreamSupport.stream(sourceFiles)
					.collect(Collectors.toMap(SourceFile::getPath, file -> file));
			return fileIndex;
		}
	}

	/**
	 * sourceVersionId is null only for validation results, which applyChangeSet never stores.
	 */
	private static final class ApplyResult {
		final RtMetadataSnapshot snapshot;
		@Nullable
		final String sourceVersionId;

		private ApplyResult(RtMetadataSnapshot snapshot) {
			this.snapshot = snapshot;
			this.sourceVersionId = null;
		}

		private ApplyResult(RtMetadataSnapshot snapshot, String sourceVersionId) {
			this.snapshot = snapshot;
			this.sourceVersionId = sourceVersionId;
		}
	}
}
