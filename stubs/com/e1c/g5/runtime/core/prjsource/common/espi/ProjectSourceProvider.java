// Stand-in for the host runtime's ProjectSourceProvider: versions of the project source, in memory.
package com.e1c.g5.runtime.core.prjsource.common.espi;

import com.e1c.g5.runtime.core.designtime.espi.SourceFile;
import com.e1c.g5.runtime.core.designtime.espi.SourcePath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ProjectSourceProvider {
	private final Map<String, ProjectSource> versions = new LinkedHashMap<>();
	private ProjectSource newest;

	public ProjectSourceProvider() {
		newest = new ProjectSource("empty_src", Map.of());
		versions.put(newest.getVersionId(), newest);
	}

	/** The version with the id; an id that names no version, such as an application id, gets the newest. */
	public ProjectSource getSource(String versionId) {
		return versions.getOrDefault(versionId, newest);
	}

	/** Stores the base with the files written over it and the removed paths dropped, as a new version. */
	public ProjectSource withChanges(ProjectSource base, Set<SourceFile> files, Collection<SourcePath> removed) {
		Map<SourcePath, SourceFile> result = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
		result.putAll(getAllFiles(base));
		result.keySet().removeAll(removed);
		for (SourceFile file : files) {
			result.put(file.getPath(), file);
		}
		newest = new ProjectSource("src_" + versions.size(), result);
		versions.put(newest.getVersionId(), newest);
		return newest;
	}

	public Collection<SourceFile> getSourceFiles(ProjectSource source) {
		return new ArrayList<>(getAllFiles(source).values());
	}

	public Map<SourcePath, SourceFile> getAllFiles(ProjectSource source) {
		return source == null ? Map.of() : source.files;
	}

	/** The files that lie under the path. */
	public Map<SourcePath, SourceFile> getFiles(SourcePath path, ProjectSource source) {
		Map<SourcePath, SourceFile> result = new LinkedHashMap<>();
		for (Map.Entry<SourcePath, SourceFile> e : getAllFiles(source).entrySet()) {
			if (path.isRoot() || e.getKey().toString().startsWith(path + "/")) {
				result.put(e.getKey(), e.getValue());
			}
		}
		return result;
	}

	public Collection<SourceFile> listFiles(SourcePath path, ProjectSource source) {
		return new ArrayList<>(getFiles(path, source).values());
	}
}
