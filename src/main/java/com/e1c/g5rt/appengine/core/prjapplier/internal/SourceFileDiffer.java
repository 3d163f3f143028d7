/*
 * Compares a batch of incoming source files with what a project source currently holds under a
 * path, and turns the differences into a ProjectApplier.ApplyRequest. computeChanges indexes the
 * stored files by path and optionally prefixes the incoming paths with the source path. It then
 * decides whether that path's namespace is unregistered, and derives the set of changed files and
 * the set of removed paths.
 */
package com.e1c.g5rt.appengine.core.prjapplier.internal;

import com.e1c.g5.runtime.core.designtime.espi.SourceFile;
import com.e1c.g5.runtime.core.designtime.espi.SourcePath;
import com.e1c.g5.runtime.core.prjsource.common.espi.ProjectSource;
import com.e1c.g5.runtime.core.prjsource.common.espi.ProjectSourceProvider;
import com.e1c.g5rt.appengine.core.designtime.NamespaceRegistry;
import com.e1c.g5rt.appengine.core.designtime.source.SourceFileInfo;
import com.e1c.g5rt.types.utils.Namespace;
import com.e1c.g5rt.utils.common.G5Preconditions;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import javax.inject.Inject;

final class SourceFileDiffer {

	private final ProjectSourceProvider projectSource;
	private final NamespaceRegistry namespaceRegistry;

	@Inject
	SourceFileDiffer(
		final ProjectSourceProvider projectSource,
		final NamespaceRegistry namespaceRegistry
	) {
		this.projectSource = projectSource;
		this.namespaceRegistry = namespaceRegistry;
	}

	ProjectApplier.ApplyRequest computeChanges(
		Collection<SourceFile> changedFiles,
		SourcePath sourcePath,
		ProjectSource source,
		boolean useNamespaceCheck
	) {
		G5Preconditions.checkArgumentNotNull(changedFiles);
		// Holds the stored files under sourcePath, keyed by path; both collectors look up against
		// this map.
		Map<SourcePath, SourceFile> filesMap = indexSourceFiles(source, sourcePath);

		// unless sourcePath is the root, changed file paths get sourcePath as prefix
		Set<SourceFile> changedSourceFiles;
		Set<SourcePath> changedSourceFilesPaths;
		if (sourcePath.isRoot() || !useNamespaceCheck) {
			changedSourceFiles = new HashSet<>(changedFiles);
			changedSourceFilesPaths = StreamSupport.stream(changedFiles)
				.map(SourceFile::getPath)
				.collect(Collectors.toSet());
		} else {
			changedSourceFiles = new HashSet<>(changedFiles.size());
			changedSourceFilesPaths = new HashSet<>(changedFiles.size());
			for (SourceFile changedFile : changedFiles) {
				// Example: sourcePath "ns" and an incoming "a/b.x" become "ns/a/b.x". The content
				// is passed on as a method reference, and the revision is kept.
				SourceFile sourceFile = new SourceFile(
					sourcePath.toString() + '/' + changedFile.getPath().toString(),
					changedFile::getContent,
					changedFile.getRevision()
				);
				changedSourceFiles.add(sourceFile);
				changedSourceFilesPaths.add(sourceFile.getPath());
			}
		}

		// True for the root or for a namespace the registry does not know. Only then can
		// collectRemovedKeys skip non-global files of registered namespaces.
		boolean isGitNamespace = sourcePath.isRoot() || !namespaceRegistry
			.isRegistered(Namespace.create(sourcePath.getNamespaceName()));

		Set<SourceFile> changed = collectChangedFiles(filesMap, changedSourceFiles, sourcePath);
		Set<SourcePath> removedKeys =
			collectRemovedKeys(namespaceRegistry, filesMap, changedSourceFilesPaths,
				sourcePath, isGitNamespace);
		return new ProjectApplier.ApplyRequest(changed, removedKeys);
	}

	private static Set<SourcePath> collectRemovedKeys(
			NamespaceRegistry namespaceRegistry,
			Map<SourcePath, SourceFile> sourceFiles,
			Set<SourcePath> changedFilesPaths,
			SourcePath sourcePath,
			boolean isGitNamespace
	) {
		Set<SourcePath> removedFiles = new HashSet<>();

		for (Map.Entry<SourcePath, SourceFile> e : sourceFiles.entrySet()) {
			SourceFile sourceFile = e.getValue();
			SourceFileInfo info = SourceFileInfo.of(sourceFile);

			// global files are always checked; others are skipped when their namespace is
			// registered or when they lie outside the source path
			if (!info.isGlobal()) {
				Namespace namespace = info.getNamespace();

				// && binds tighter than ||, so a file is skipped in two cases: it has a namespace
				// that is registered while isGitNamespace holds, or its scope does not include
				// sourcePath.
				if (namespace != null && isGitNamespace && namespaceRegistry.isRegistered(namespace)
					|| !info.getScope().includes(sourcePath)) {
					continue;
				}
			}

			// Stored files whose path is not among the incoming paths are marked removed: stored
			// {x, y} with incoming {x} gives {y}. Incoming paths that collectChangedFiles filters
			// out by scope still count as present here.
			if (!changedFilesPaths.contains(sourceFile.getPath())) {
				removedFiles.add(e.getKey());
			}
		}
		return removedFiles;
	}

	private static Set<SourceFile> collectChangedFiles(
			Map<SourcePath, SourceFile> sourceFiles,
			Set<SourceFile> changedFiles,
			SourcePath sourcePath
	) {
		Set<SourceFile> changed = new HashSet<>();

		for (SourceFile changedFile : changedFiles) {
			if (!SourceFileInfo.of(changedFile).getScope()
				.includes(sourcePath)) {
				continue; // skip files outside of the source path
			}

			// A file counts as changed when its path is new or when SourceFile.areEqual reports a
			// difference from the stored file; identical files are left out.
			SourceFile sourceFile = sourceFiles.get(changedFile.getPath());
			if (sourceFile != null) {
				if (!SourceFile.areEqual(sourceFile, changedFile)) {
					changed.add(changedFile);
				}
			} else {
				changed.add(changedFile);
			}
		}
		return changed;
	}

	private Map<SourcePath, SourceFile> indexSourceFiles(ProjectSource source, SourcePath path) {
		Collection<? extends SourceFile> sourceFiles = projectSource.listFiles(path, source);
		Map<SourcePath, SourceFile> result = new HashMap<>(sourceFiles.size());
		for (SourceFile sourceFile : sourceFiles) {
			result.put(sourceFile.getPath(), sourceFile);
		}
		return result;
	}
}
