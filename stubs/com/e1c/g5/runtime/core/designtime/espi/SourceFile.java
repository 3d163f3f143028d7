// Stand-in for the host runtime's SourceFile: a file of the project source with lazily read text.
package com.e1c.g5.runtime.core.designtime.espi;

import java.util.function.Supplier;

public class SourceFile {
	private final SourcePath path;
	private final Supplier<String> content;
	private final String revision;

	public SourceFile(String path, Supplier<String> content, String revision) {
		this.path = new SourcePath(path);
		this.content = content;
		this.revision = revision;
	}

	/** Whether the two files have the same content. */
	public static boolean areEqual(SourceFile a, SourceFile b) {
		return a.getContent().equals(b.getContent());
	}

	public SourcePath getPath() {
		return path;
	}

	public String getContent() {
		return content.get();
	}

	public String getRevision() {
		return revision;
	}
}
