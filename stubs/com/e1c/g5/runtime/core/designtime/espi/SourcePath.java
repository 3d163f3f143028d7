// Stand-in for the host runtime's SourcePath: a slash-separated path in the project source.
package com.e1c.g5.runtime.core.designtime.espi;

public final class SourcePath {
	private static final SourcePath ROOT = new SourcePath("");

	private final String path;

	SourcePath(String path) {
		this.path = path;
	}

	/** The root of the source. */
	public static SourcePath none() {
		return ROOT;
	}

	public boolean isRoot() {
		return path.isEmpty();
	}

	/** The first segment of the path. */
	public String getNamespaceName() {
		int slash = path.indexOf('/');
		return slash < 0 ? path : path.substring(0, slash);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof SourcePath && ((SourcePath) o).path.equals(path);
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}

	@Override
	public String toString() {
		return path;
	}
}
