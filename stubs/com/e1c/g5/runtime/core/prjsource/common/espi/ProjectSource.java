// Stand-in for the host runtime's ProjectSource: one stored version of the project source.
package com.e1c.g5.runtime.core.prjsource.common.espi;

import com.e1c.g5.runtime.core.designtime.espi.SourceFile;
import com.e1c.g5.runtime.core.designtime.espi.SourcePath;

import java.util.Map;

public final class ProjectSource {
	private final String versionId;
	final Map<SourcePath, SourceFile> files;

	ProjectSource(String versionId, Map<SourcePath, SourceFile> files) {
		this.versionId = versionId;
		this.files = files;
	}

	public String getVersionId() {
		return versionId;
	}
}
