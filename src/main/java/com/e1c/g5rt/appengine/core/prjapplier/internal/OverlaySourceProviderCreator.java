/*
 * Builds OverlaySourceProvider instances that share the one injected ProjectSourceProvider, so
 * callers pass only the apply request and the base source. A null base gives an input that holds
 * just the request's files.
 */
package com.e1c.g5rt.appengine.core.prjapplier.internal;

import com.e1c.g5.runtime.core.designtime.espi.DesigntimeInput;
import com.e1c.g5.runtime.core.prjsource.common.espi.ProjectSource;
import com.e1c.g5.runtime.core.prjsource.common.espi.ProjectSourceProvider;

import javax.inject.Inject;

final class OverlaySourceProviderCreator {

	private final ProjectSourceProvider projectSource;

	@Inject
	OverlaySourceProviderCreator(
		final ProjectSourceProvider projectSource
	) {
		this.projectSource = projectSource;
	}

	/**
	 * The base source may be null.
	 */
	DesigntimeInput createOverlay(ProjectApplier.ApplyRequest request, ProjectSource baseSource) {
		return new OverlaySourceProvider(projectSource, baseSource, request);
	}
}
