/*
 * Lays an apply request over a base project source and exposes the result as a DesigntimeInput
 * file map. getSourceFiles reads the base through the shared ProjectSourceProvider, then applies
 * the request's removals and its files.
 */
package com.e1c.g5rt.appengine.core.prjapplier.internal;

import com.e1c.annotations.Nullable;
import com.e1c.g5.runtime.core.designtime.espi.DesigntimeInput;
import com.e1c.g5.runtime.core.designtime.espi.SourceFile;
import com.e1c.g5.runtime.core.designtime.espi.SourcePath;
import com.e1c.g5.runtime.core.prjsource.common.espi.ProjectSource;
import com.e1c.g5.runtime.core.prjsource.common.espi.ProjectSourceProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Overlays request for base {@link ProjectSource}.
 */
final class OverlaySourceProvider implements DesigntimeInput {

	private final ProjectSourceProvider projectSource;
	@Nullable
	private final ProjectSource baseSource;
	private final ProjectApplier.ApplyRequest overlay;

	OverlaySourceProvider(
			ProjectSourceProvider projectSource,
			@Nullable ProjectSource baseSource,
			ProjectApplier.ApplyRequest overlay
	) {
		this.projectSource = projectSource;
		this.baseSource = baseSource;
		this.overlay = overlay;
	}

	@Override
	public Map<SourcePath, SourceFile> getSourceFiles() {
		// With no base, only the request's file index is returned, and its removed set plays no
		// part.
		if (baseSource == null) {
			return overlay.getFileIndex();
		}

		// The removals and additions work on a HashMap copy, so the provider's map is not changed
		// here. Removal runs before putAll, so a path that is both removed and supplied keeps the
		// request's file: base {a, b, c} with removed {b, c} and index {c, d} gives {a, c, d}.
		Map<SourcePath, SourceFile> result = new HashMap<>(loadBaseSources());
		result.keySet()
			.removeAll(overlay.removedFiles);
		result.putAll(overlay.getFileIndex());
		return result;
	}

	private Map<SourcePath, ? extends SourceFile> loadBaseSources() {
		return projectSource.getAllFiles(baseSource);
	}

	private Map<SourcePath, ? extends SourceFile> loadSourcesFor(SourcePath sourcePath) {
		return projectSource.getFiles(sourcePath, baseSource);
	}
}
