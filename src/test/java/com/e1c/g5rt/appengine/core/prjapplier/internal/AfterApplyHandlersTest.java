/*
 * Tests the two after-apply handlers directly, building them through their factories over a Host's
 * objects instead of through the component. The metadata-version tests rebuild the handler on
 * every apply, so only what the handler leaves in the Host's settings and state carries over from
 * one apply to the next. The project-info test records which settings are added and which are
 * notified as changed.
 */
package com.e1c.g5rt.appengine.core.prjapplier.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.e1c.g5rt.appengine.core.bsl.runtime.api.BslHandler;
import com.e1c.g5rt.appengine.core.bsl.runtime.api.BslRuntime;
import com.e1c.g5rt.appengine.core.mdd.common.prjdescr.IProjectInfoRtMetadata;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataSnapshot;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataToWrite;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationSettings;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeApplyContext;
import com.e1c.g5rt.appengine.core.runtime.rapi.OnUpdateBslHandlerException;
import com.e1c.g5rt.xbsl.api.BslException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AfterApplyHandlersTest {
	private static final String OTHER_ID = "0e5c2d1a-7b3f-4c9d-8e2a-1f6b4a3c5d7e";
	/**
	 * The value the handler stores in mdVersionSuccessUpdate after a failure that is not a
	 * BslException.
	 */
	private static final String MARKER = "¯\\_(ツ)_/¯";

	private final Host host = new Host();
	/**
	 * Holds the first argument of each BSL call made through the default handler, in call order.
	 */
	private final List<Object> passed = new ArrayList<>();

	private static Map<String, String> info(String version, String id) {
		return Map.of("Id", id, "Title", "Library", "Developer", "Team", "Version", version,
				"CompatibilityMode", "1.0", "Languages", "en", "DefaultLanguage", "en");
	}

	private static IProjectInfoRtMetadata previous(String version, String id) {
		return IProjectInfoRtMetadata.of(info(version, id));
	}

	/** Runs the handler with the project of the given version as the one being applied. */
	private void apply(String version, IProjectInfoRtMetadata previous, BslHandler handler) {
		// Commits a snapshot holding only Project.yaml with the given version, so runtimeInfo
		// reports that version as the applied project's.
		RtMetadataSnapshot next = host.store.writeMetadata(RtMetadataSnapshot.EMPTY_SNAPSHOT, new RtMetadataToWrite(
				List.of(new RtMetadataToWrite.Entry("Project.yaml", null, info(version, Host.PROJECT_ID)))));
		host.state.applyResult(next, "src");
		MetadataVersionAfterApplyHandlerFactory.newInstance(host.runtimeInfo, host.accessControl,
				new BslRuntime(handler), host.settings).afterApply(previous);
	}

	private void apply(String version, IProjectInfoRtMetadata previous) {
		apply(version, previous, (name, args) -> passed.add(args[0]));
	}

	@Test
	void metadataVersionHandlerPassesVersionBeforeUpdate() {
		// The handler gets the previous version 1.0 and records 1.1 as the last successful update.
		apply("1.1", previous("1.0", Host.PROJECT_ID));
		assertEquals("1.1", host.settings.getString("mdVersionSuccessUpdate"));

		// Applying 1.1 again while 1.1 is recorded makes no BSL call, so passed still holds one
		// entry.
		apply("1.1", previous("1.0", Host.PROJECT_ID));
		assertEquals(1, passed.size());

		// A previous project with a different id, or no previous project, is passed as Undefined.
		// The values go through String.valueOf because that argument need not be a String.
		apply("1.2", previous("1.1", OTHER_ID));
		apply("1.3", previous("1.2", Host.PROJECT_ID));
		apply("2.0", null);
		assertEquals(List.of("1.0", "Undefined", "1.2", "Undefined"), passed.stream().map(String::valueOf).toList());
		assertEquals("2.0", host.settings.getString("mdVersionSuccessUpdate"));
	}

	@Test
	void metadataVersionHandlerFailureStoresMarker() {
		IllegalStateException failure = new IllegalStateException();
		// A plain exception propagates unwrapped and leaves MARKER as the recorded version.
		assertSame(failure, assertThrows(IllegalStateException.class,
				() -> apply("1.0", null, (name, args) -> { throw failure; })));
		assertEquals(MARKER, host.settings.getString("mdVersionSuccessUpdate"));
		// After that failure the next update gets Undefined, even though the previous info says
		// 1.0 with the same id.
		apply("1.1", previous("1.0", Host.PROJECT_ID));
		assertEquals("Undefined", String.valueOf(passed.get(0)));

		BslException scriptFailure = new BslException("script");
		// A BslException is wrapped in OnUpdateBslHandlerException and leaves the last successful
		// version, 1.1, in place instead of MARKER.
		OnUpdateBslHandlerException e = assertThrows(OnUpdateBslHandlerException.class,
				() -> apply("1.2", previous("1.1", Host.PROJECT_ID), (name, args) -> { throw scriptFailure; }));
		assertSame(scriptFailure, e.getCause());
		assertEquals("1.1", host.settings.getString("mdVersionSuccessUpdate"));

		assertThrows(IllegalStateException.class, () -> apply("1.3", previous("2.0", OTHER_ID),
				(name, args) -> { throw failure; }));
		assertEquals(MARKER, host.settings.getString("mdVersionSuccessUpdate"));
	}

	@Test
	void projectInfoHandlerAddsNewAndNotifiesChangedSettings() {
		List<Map<String, String>> added = new ArrayList<>();
		List<Map<String, String>> notified = new ArrayList<>();
		// Records each call as an immutable copy, so later changes to the passed map cannot alter
		// the record.
		ApplicationSettings settings = new ApplicationSettings() {
			@Override
			public void addValues(Map<String, String> values) {
				added.add(Map.copyOf(values));
				super.addValues(values);
			}

			@Override
			public void notifyChanged(Map<String, String> values) {
				notified.add(Map.copyOf(values));
				super.notifyChanged(values);
			}
		};
		settings.setString("lastAppVersion", "1.0");
		settings.setString("lastAppTitle", "Library");
		ProjectInfoApplyHandler handler = ProjectInfoApplyHandlerFactory.newHandler(
				new RuntimeApplyContext("app", host.state, settings), host.sources,
				() -> IProjectInfoRtMetadata.of(info("2.0", Host.PROJECT_ID)), settings);

		// lastAppVersion changes from 1.0 to 2.0 and is notified, while the unchanged lastAppTitle
		// is not. Keys not yet set are added in one call: Id, Developer, CompatibilityMode,
		// Languages and DefaultLanguage are stored as lastAppId, lastAppDeveloper, compMode,
		// lastAppLocalizationLanguages and lastAppDefaultLanguages.
		handler.afterApply(null);
		assertEquals(List.of(Map.of("lastAppVersion", "2.0")), notified);
		assertEquals(List.of(Map.of("lastAppId", Host.PROJECT_ID, "lastAppDeveloper", "Team", "compMode", "1.0",
				"lastAppLocalizationLanguages", "en", "lastAppDefaultLanguages", "en")), added);

		// With every value already equal, a second run neither adds nor notifies anything.
		handler.afterApply(null);
		assertEquals(1, notified.size());
		assertEquals(1, added.size());
	}
}
