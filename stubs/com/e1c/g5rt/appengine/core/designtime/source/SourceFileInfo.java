// Stand-in for the host runtime's SourceFileInfo: where a source file lies and which paths it belongs to.
package com.e1c.g5rt.appengine.core.designtime.source;

import com.e1c.g5.runtime.core.designtime.espi.SourceFile;
import com.e1c.g5.runtime.core.designtime.espi.SourcePath;
import com.e1c.g5rt.types.utils.Namespace;

public final class SourceFileInfo {
	private final String path;

	private SourceFileInfo(String path) {
		this.path = path;
	}

	public static SourceFileInfo of(SourceFile file) {
		return new SourceFileInfo(file.getPath().toString());
	}

	/** A file at the root of the source. */
	public boolean isGlobal() {
		return path.indexOf('/') < 0;
	}

	/** The first path segment of a file that is not global, else null. */
	public Namespace getNamespace() {
		return isGlobal() ? null : Namespace.create(path.substring(0, path.indexOf('/')));
	}

	public Scope getScope() {
		return new Scope();
	}

	/** The root and the paths that the file lies under. */
	public final class Scope {
		public boolean includes(SourcePath sourcePath) {
			return sourcePath.isRoot() || path.startsWith(sourcePath + "/");
		}
	}
}
