/*
 * Checks two steps of an apply against an in-memory ProjectSourceProvider. First, the differ turns
 * uploaded files and a target path into files to write and paths to remove. Second, the overlay
 * creator lays such a request over a stored version. Each test first stores a version through
 * stored(), then compares path names as sorted sets.
 */
package com.e1c.g5rt.appengine.core.prjapplier.internal;

import static com.e1c.g5rt.appengine.core.prjapplier.internal.Host.file;
import static com.e1c.g5rt.appengine.core.prjapplier.internal.Host.path;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.e1c.g5.runtime.core.designtime.espi.SourceFile;
import com.e1c.g5.runtime.core.designtime.espi.SourcePath;
import com.e1c.g5.runtime.core.prjsource.common.espi.ProjectSource;
import com.e1c.g5.runtime.core.prjsource.common.espi.ProjectSourceProvider;
import com.e1c.g5rt.appengine.core.designtime.NamespaceRegistry;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** The rules beneath an apply: what the differ reports and what the generator sees. */
class SourceRulesTest {
	/**
	 * JUnit makes a new instance for each test method, so each test writes its versions into its
	 * own provider.
	 */
	private final ProjectSourceProvider sources = new ProjectSourceProvider();

	/**
	 * Builds a new version from empty_src with exactly the given files and nothing removed.
	 */
	private ProjectSource stored(SourceFile... files) {
		return sources.withChanges(sources.getSource("empty_src"), Set.of(files), List.of());
	}

	/**
	 * Maps files to their path strings and anything else, such as SourcePath keys, to toString.
	 * The TreeSet makes comparison with Set.of ignore order.
	 */
	private static Set<String> names(Collection<?> items) {
		return items.stream().map(item -> item instanceof SourceFile ? ((SourceFile) item).getPath().toString()
				: item.toString()).collect(Collectors.toCollection(TreeSet::new));
	}

	@Test
	void differReportsChangedAndRemovedFiles() {
		ProjectSource source = stored(file("G.yaml", "Kind: A"), file("Same.yaml", "Kind: A"),
				file("reg/R.yaml", "Kind: A"), file("free/F.yaml", "Kind: A"));
		// Only reg is registered, which is why reg/R.yaml and free/F.yaml are expected to behave
		// differently below.
		SourceFileDiffer differ = SourceFileDifferFactory.newDiffer(sources, new NamespaceRegistry("reg"));

		// At the root, Same.yaml matches the stored content and is not reported, while New.yaml is
		// reported as new. G.yaml and free/F.yaml are missing from the upload, so they are
		// removed, but reg/R.yaml under the registered namespace is kept.
		ProjectApplier.ApplyRequest atRoot = differ.computeChanges(
				List.of(file("Same.yaml", "Kind: A"), file("New.yaml", "Kind: B")), SourcePath.none(), source, true);
		assertEquals(Set.of("New.yaml"), names(atRoot.sourceFiles));
		assertEquals(Set.of("G.yaml", "free/F.yaml"), names(atRoot.removedFiles));

		// Under free, uploaded paths are relative, so a/N.yaml becomes free/a/N.yaml with its
		// content kept. Only files under free can be removed.
		ProjectApplier.ApplyRequest underNamespace = differ.computeChanges(
				List.of(file("a/N.yaml", "Kind: B")), path("free"), source, true);
		assertEquals(Set.of("free/a/N.yaml"), names(underNamespace.sourceFiles));
		assertEquals("Kind: B", underNamespace.sourceFiles.iterator().next().getContent());
		assertEquals(Set.of("free/F.yaml"), names(underNamespace.removedFiles));

		// Targeting the registered namespace itself with an empty upload does remove its file.
		ProjectApplier.ApplyRequest registered = differ.computeChanges(List.of(), path("reg"), source, true);
		assertEquals(Set.of("reg/R.yaml"), names(registered.removedFiles));
	}

	@Test
	void overlayRemovesBeforeItOverlays() {
		ProjectSource base = stored(file("a", "a"), file("b", "b"), file("c", "c"));
		// Removes b and c, then writes c and d, so c survives with its new content.
		ProjectApplier.ApplyRequest request = new ProjectApplier.ApplyRequest(
				Set.of(file("c", "c2"), file("d", "d")), List.of(path("b"), path("c")));
		OverlaySourceProviderCreator creator = OverlaySourceProviderCreatorFactory.newOverlayCreator(sources);

		Map<SourcePath, SourceFile> view = creator.createOverlay(request, base).getSourceFiles();
		assertEquals(Set.of("a", "c", "d"), names(view.keySet()));
		assertEquals("c2", view.get(path("c")).getContent());
		// With a null base, only the request's own files remain.
		assertEquals(Set.of("c", "d"), names(creator.createOverlay(request, null).getSourceFiles().keySet()));
	}
}
