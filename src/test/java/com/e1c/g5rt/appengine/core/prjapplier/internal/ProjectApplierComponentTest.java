/*
 * Drives each task of the applier through a component that Host builds. The tasks are initializing
 * an application, applying and rolling back sources, reapplying, reporting diagnostics, refusing
 * silent mode, committing through the after-apply handlers, converting older application formats
 * and using the module's executor factories. Each test builds its own Host, so tests share no
 * state. Assertions read the Host's settings, runtime state, metadata store and recorded calls.
 */
package com.e1c.g5rt.appengine.core.prjapplier.internal;

import static com.e1c.g5rt.appengine.core.prjapplier.internal.Host.file;
import static com.e1c.g5rt.appengine.core.prjapplier.internal.Host.project;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5.runtime.core.designtime.espi.diagnostics.Diagnostic;
import com.e1c.g5.runtime.core.prjsource.common.espi.ProjectSource;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessKeysCalculator;
import com.e1c.g5rt.appengine.core.mdd.generator.spi.MetadataMigration;
import com.e1c.g5rt.appengine.core.prjapplier.ApplyListener;
import com.e1c.g5rt.appengine.core.prjapplier.ExecutorFactory;
import com.e1c.g5rt.appengine.core.prjapplier.ProjectApplicationException;
import com.e1c.g5rt.appengine.core.prjapplier.ProjectApplierApi;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataSnapshot;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataToWrite;
import com.e1c.g5rt.appengine.core.runtime.api.G5ApplicationStatus;
import com.e1c.g5rt.appengine.core.runtime.rapi.ApplicationOnlineUpdateException;
import com.e1c.g5rt.appengine.core.runtime.rapi.ApplicationUpdateAfterApplyException;
import com.e1c.g5rt.appengine.core.runtime.rapi.OnUpdateBslHandlerException;
import com.e1c.g5rt.appengine.core.variant.shared.application.ApplicationFormat;
import com.e1c.g5rt.appengine.core.variant.shared.application.ApplicationFormatVersion;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;
import com.e1c.g5rt.xbsl.api.BslException;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** The module's tasks, each run through the component. */
class ProjectApplierComponentTest {

	@Test
	void initializesNewApplication() {
		// The three-argument initialize marks the application OK with the container version, uses
		// the current format and starts from the empty_src source version.
		Host repaired = new Host().initialized();
		assertEquals("OK", repaired.settings.getString("appStatus"));
		assertEquals("2.5", repaired.settings.getString("appStatusContainerVersion"));
		assertSame(ApplicationFormat.CURRENT, repaired.state.getFormat());
		assertEquals("empty_src", repaired.state.getSourceVersionId());

		Host fresh = new Host();
		// The five-argument form with false sets no status and keeps the format it is given.
		fresh.component().getRuntimeInitializer()
				.initialize(fresh.settings, new G5ApplicationId("app"), "App", ApplicationFormat.V3, false);
		assertNull(fresh.settings.getString("appStatus"));
		assertNull(fresh.settings.getString("appStatusContainerVersion"));
		assertSame(ApplicationFormat.V3, fresh.state.getFormat());
		assertThrows(IllegalArgumentException.class, () -> fresh.component().getRuntimeInitializer()
				.initialize(fresh.settings, new G5ApplicationId("app"), ""));
	}

	@Test
	void appliesSourceChanges() {
		Host host = new Host().initialized();
		ProjectApplierApi applier = host.applier();
		// The first apply into a new application returns false and leaves the applier running,
		// with the new metadata only in the next snapshot.
		assertFalse(applier.applySourceFiles(List.of(project("1.0"), file("A.yaml", "Kind: Catalog"))));
		assertTrue(applier.isRunning());
		assertEquals(List.of(), host.paths(host.state.getSnapshot()));
		assertEquals(List.of("A.yaml", "Project.yaml"), host.paths(host.state.getNextSnapshot()));
		applier.start();
		assertFalse(applier.isRunning());
		String firstVersion = host.state.getSourceVersionId();
		// The committed source version holds both applied files.
		assertEquals(2, host.sources.getSourceFiles(host.sources.getSource(firstVersion)).size());

		// The second apply returns true. Its files replace the whole source, so A.yaml is gone
		// from the next snapshot.
		assertTrue(applier.applySourceFiles(List.of(project("1.0"), file("B.yaml", "Kind: Catalog"))));
		assertTrue(applier.isRunning());
		assertEquals(List.of("B.yaml", "Project.yaml"), host.paths(host.state.getNextSnapshot()));
		// finish without start rolls back: the next snapshot returns to the committed one, and the
		// source version id stays the same.
		applier.finish();
		assertFalse(applier.isRunning());
		assertEquals(List.of("A.yaml", "Project.yaml"), host.paths(host.state.getNextSnapshot()));
		assertEquals(firstVersion, host.state.getSourceVersionId());
	}

	@Test
	void reappliesWholeSource() {
		Host host = new Host().initialized();
		host.commit(project("1.0"), file("A.yaml", "Kind: Catalog"));
		// Writes Stray.yaml straight into the runtime state, bypassing the source, to show that
		// reapply rebuilds metadata only from the stored source.
		RtMetadataSnapshot stray = host.store.writeMetadata(host.state.getSnapshot(), new RtMetadataToWrite(
				List.of(new RtMetadataToWrite.Entry("Stray.yaml", "Catalog", Map.of()))));
		host.state.applyMetadata(stray, Set.of());
		String versionBefore = host.state.getSourceVersionId();

		// reapply drops Stray.yaml from the next snapshot, and committing the result creates a new
		// source version id.
		assertTrue(host.applier().reapply());
		assertEquals(List.of("A.yaml", "Project.yaml"), host.paths(host.state.getNextSnapshot()));
		host.applier().start();
		assertEquals(List.of("A.yaml", "Project.yaml"), host.paths(host.state.getSnapshot()));
		assertFalse(versionBefore.equals(host.state.getSourceVersionId()));
	}

	@Test
	void reportsDiagnosticsOfInvalidApplication() {
		Host host = new Host();
		// Initializing with false leaves the status unset, so getDiagnostics reports the problems
		// of the stored source.
		host.component().getRuntimeInitializer()
				.initialize(host.settings, new G5ApplicationId("app"), "App", ApplicationFormat.CURRENT, false);
		// Stores a source whose A.yaml has a second line that is not a key-value pair, then makes
		// it the application's source version.
		ProjectSource stored = host.sources.withChanges(host.sources.getSource("empty_src"),
				Set.of(file("A.yaml", "Kind: Catalog\nbroken")), List.of());
		host.settings.setString("applicationSourceVersionId", stored.getVersionId());
		assertEquals(List.of("A.yaml:2: expected 'Key: Value'"), messages(host.applier().getDiagnostics()));

		// Each bad line becomes one diagnostic. The message joins them with the platform line
		// separator, and the failed apply leaves the applier stopped.
		ProjectApplicationException e = assertThrows(ProjectApplicationException.class,
				() -> host.applier().applySourceFiles(List.of(file("B.yaml", "one\ntwo"))));
		assertEquals("B.yaml:1: expected 'Key: Value'" + System.lineSeparator() + "B.yaml:2: expected 'Key: Value'",
				e.getMessage());
		assertEquals(2, e.getDiagnostics().size());
		assertFalse(host.applier().isRunning());

		// Once the status is OK, getDiagnostics reports nothing, even though the stored source is
		// still broken.
		host.statusHolder.setStatus(G5ApplicationStatus.OK);
		assertEquals(List.of(), host.applier().getDiagnostics());
	}

	@Test
	void refusesSilentModeWhileVersionOrFormatChanged() {
		Host host = new Host().initialized();
		ProjectApplierApi applier = host.applier();
		// With no project committed yet, silent mode is refused because the configuration version
		// changed. Turning it off is still accepted.
		ApplicationOnlineUpdateException e = assertThrows(ApplicationOnlineUpdateException.class,
				() -> applier.setSilent(true));
		assertEquals(IMessageList.Messages.online_update_is_not_possible_because_changed_cfg_version(), e.getMessage());
		applier.setSilent(false);

		host.commit(project("1.0"));
		// After a commit the version matches, so silent mode is allowed until the application
		// format is changed.
		applier.setSilent(true);

		host.state.setApplicationFormat(ApplicationFormat.V3);
		e = assertThrows(ApplicationOnlineUpdateException.class, () -> applier.setSilent(true));
		assertEquals(IMessageList.Messages.online_update_is_not_possible_because_changed_application_format(),
				e.getMessage());
		applier.setSilent(false);
	}

	@Test
	void commitsApplyThroughAfterApplyHandlers() {
		Host host = new Host().initialized();
		ProjectApplierApi applier = host.applier();
		applier.applySourceFiles(List.of(project("1.0"), file("Logo.svg", "<svg/>"), file("Settings.properties", "a=1")));
		// Binary files are held in a temporary setting until the apply is committed.
		assertFalse(host.settings.getString("binaryDataForMetadataTemporaryStorage").isEmpty());
		applier.start();
		// On commit, numbering is initialized first. The BSL handler then runs with no previous
		// version, after lastAppVersion is set and before mdVersionSuccessUpdate is. The two
		// binaries move to storage, the temporary setting is emptied, and Settings.properties sets
		// a to 1.
		assertEquals(List.of("numbering {useNumberDbTypeId=true}",
				"AfterApply Undefined, lastAppVersion 1.0, mdVersionSuccessUpdate null"), host.calls);
		assertEquals(2, host.binaryStorage.size());
		assertEquals("", host.settings.getString("binaryDataForMetadataTemporaryStorage"));
		assertEquals("1.0", host.settings.getString("mdVersionSuccessUpdate"));
		assertEquals("1", host.settings.getString("a"));

		host.commit(project("1.1"));
		// The second commit adds only the handler call with previous version 1.0; numbering is not
		// initialized again.
		assertEquals("AfterApply 1.0, lastAppVersion 1.1, mdVersionSuccessUpdate 1.0", host.calls.get(2));
		assertEquals(3, host.calls.size());

		Host failing = new Host();
		failing.bslHandler = (name, args) -> {
			throw new IllegalStateException("handler failed");
		};
		failing.initialized().applier().applySourceFiles(List.of(project("1.0")));
		// Through the component, a plain handler failure is wrapped in
		// ApplicationUpdateAfterApplyException, with the original exception as its cause.
		ApplicationUpdateAfterApplyException wrapped = assertThrows(ApplicationUpdateAfterApplyException.class,
				() -> failing.applier().start());
		assertEquals(IMessageList.Messages.after_apply_executor_error(), wrapped.getMessage());
		assertEquals("handler failed", wrapped.getCause().getMessage());

		Host bslFailing = new Host();
		bslFailing.bslHandler = (name, args) -> {
			throw new BslException("script failed");
		};
		bslFailing.initialized().applier().applySourceFiles(List.of(project("1.0")));
		// A BslException surfaces as OnUpdateBslHandlerException instead.
		assertThrows(OnUpdateBslHandlerException.class, () -> bslFailing.applier().start());

		// finish after the failed start stops the applier, drops the pending metadata and empties
		// the temporary binary setting.
		bslFailing.applier().finish();
		assertFalse(bslFailing.applier().isRunning());
		assertEquals(List.of(), bslFailing.paths(bslFailing.state.getNextSnapshot()));
		assertEquals("", bslFailing.settings.getString("binaryDataForMetadataTemporaryStorage"));
	}

	@Test
	void convertsApplicationFormat() {
		Host metadataOnly = new Host().initialized();
		// Set after initialize but before the apply listener is first built, so the converter
		// still sees it.
		metadataOnly.binaryDataProviders = Set.of(() -> new RtMetadataToWrite(
				List.of(new RtMetadataToWrite.Entry("Data/Image", "Binary", Map.of("blob", "ab")))));
		metadataOnly.state.setApplicationFormat(ApplicationFormat.V3);
		// Starting from V3 adds the provider's binary metadata to the committed snapshot.
		metadataOnly.component().getApplyListener().onStart();
		assertEquals(List.of("Data/Image"), metadataOnly.paths(metadataOnly.state.getSnapshot()));

		Host structure = new Host().initialized();
		structure.commit(project("1.0"), file("A.yaml", "Kind: Catalog"));
		structure.calls.clear();
		structure.state.setApplicationFormat(ApplicationFormat.V1);
		// Starting from V1 recomputes access keys, applies access descriptors and imports legacy
		// data, in that order. It keeps the metadata and moves the application to the current
		// format.
		structure.component().getApplyListener().onStart();
		assertFalse(structure.applier().isRunning());
		assertEquals(List.of("A.yaml", "Project.yaml"), structure.paths(structure.state.getSnapshot()));
		assertEquals(List.of("access keys", "access descriptors", "legacy import"), structure.calls);
		assertSame(ApplicationFormat.CURRENT, structure.state.getFormat());

		Host migrated = new Host();
		// A V3 migration that copies the properties of A.yaml into a new B.yaml entry.
		migrated.migrations = Set.of(new MetadataMigration() {
			@Override
			public ApplicationFormatVersion getFormatVersion() {
				return ApplicationFormat.V3;
			}

			@Override
			public RtMetadataToWrite migrate(Map<String, RtMetadataToWrite.Entry> metadata) {
				return new RtMetadataToWrite(List.of(new RtMetadataToWrite.Entry("B.yaml", "Catalog",
						metadata.get("A.yaml").properties())));
			}
		});
		migrated.initialized().commit(project("1.0"), file("A.yaml", "Kind: Catalog"));
		migrated.state.setApplicationFormat(ApplicationFormat.V2);
		migrated.component = null; // a restart on the stored snapshot
		// Starting from V2 runs the V3 migration, which adds B.yaml beside A.yaml instead of
		// replacing it.
		migrated.component().getApplyListener().onStart();
		assertEquals(List.of("A.yaml", "B.yaml", "Project.yaml"), migrated.paths(migrated.state.getSnapshot()));

		Host keysFail = new Host();
		BslException failure = new BslException("keys failed");
		keysFail.accessKeys = new AccessKeysCalculator() {
			@Override
			public void recompute(Object objects) {
				throw failure;
			}
		};
		keysFail.initialized().state.setApplicationFormat(ApplicationFormat.V2);
		ApplyListener listener = keysFail.component().getApplyListener();
		// On onEnd, a failing access-key recomputation is written to the event log instead of
		// being thrown. Access descriptors still run, and the format still becomes current.
		listener.onEnd();
		assertEquals(List.of("access descriptors"), keysFail.calls);
		assertSame(failure, keysFail.eventLog.getRecords().get(0).getError());
		assertSame(ApplicationFormat.CURRENT, keysFail.state.getFormat());
	}

	@Test
	void executorFactoriesFromTheModule() {
		Host noOp = new Host();
		// NO_OP runs no after-apply handlers, so the project info is never copied and
		// lastAppVersion stays unset.
		noOp.executorFactory = ExecutorFactory.NO_OP;
		noOp.initialized().commit(project("1.0"));
		assertEquals(List.of("numbering {useNumberDbTypeId=true}"), noOp.calls);
		assertNull(noOp.settings.getString("lastAppVersion"));

		Host throwing = new Host();
		throwing.executorFactory = ExecutorFactory.THROWING;
		throwing.initialized().applier().applySourceFiles(List.of(project("1.0")));
		// The THROWING executor throws IllegalStateException, which start wraps in
		// ApplicationUpdateAfterApplyException.
		assertThrows(IllegalStateException.class, () -> ExecutorFactory.THROWING.getExecutor(null).apply(null));
		ApplicationUpdateAfterApplyException e = assertThrows(ApplicationUpdateAfterApplyException.class,
				() -> throwing.applier().start());
		assertTrue(e.getCause() instanceof IllegalStateException);
	}

	private static List<String> messages(List<? extends Diagnostic> diagnostics) {
		return diagnostics.stream().map(Diagnostic::getMessage).collect(Collectors.toList());
	}
}
