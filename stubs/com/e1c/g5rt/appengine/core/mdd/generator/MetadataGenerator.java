// Stand-in for the host runtime's metadata compiler: reads .yaml sources as "Key: Value" lines.
package com.e1c.g5rt.appengine.core.mdd.generator;

import com.e1c.g5.runtime.core.designtime.espi.DesigntimeInput;
import com.e1c.g5.runtime.core.designtime.espi.SourceFile;
import com.e1c.g5.runtime.core.designtime.espi.SourcePath;
import com.e1c.g5.runtime.core.designtime.espi.diagnostics.Diagnostic;
import com.e1c.g5rt.appengine.core.binary.G5BinaryObjectRef;
import com.e1c.g5rt.appengine.core.mdd.generator.spi.BinaryStore;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataToWrite;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationSettings;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MetadataGenerator {

	/**
	 * Each changed .yaml file gives an entry of its Kind; any other file goes into the binary store.
	 * Each removed path gives a removal. The metadata in place and the known types are not consulted.
	 */
	public GenerationResult generate(Set<SourcePath> changed, Collection<SourcePath> removed, DesigntimeInput input,
			Map<String, RtMetadataToWrite.Entry> metadata, BinaryStore binaryStore, Map<String, String> types,
			ApplicationSettings settings) {
		Map<SourcePath, SourceFile> files = input.getSourceFiles();
		List<RtMetadataToWrite.Entry> entries = new ArrayList<>();
		List<Diagnostic> diagnostics = new ArrayList<>();
		for (SourcePath path : changed) {
			String content = files.get(path).getContent();
			if (path.toString().endsWith(".yaml")) {
				Map<String, String> properties = new LinkedHashMap<>();
				String[] lines = content.split("\n");
				for (int i = 0; i < lines.length; i++) {
					String line = lines[i].strip();
					int colon = line.indexOf(':');
					if (line.isEmpty() || line.startsWith("#")) {
						continue;
					} else if (colon <= 0) {
						diagnostics.add(new Diagnostic(path + ":" + (i + 1) + ": expected 'Key: Value'"));
					} else {
						properties.put(line.substring(0, colon).strip(), line.substring(colon + 1).strip());
					}
				}
				entries.add(new RtMetadataToWrite.Entry(path.toString(), properties.get("Kind"), properties));
			} else {
				byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
				G5BinaryObjectRef ref = binaryStore.addNamedBinary(() -> new ByteArrayInputStream(bytes), bytes.length,
						path.toString(), false);
				entries.add(new RtMetadataToWrite.Entry(path.toString(), "Binary", Map.of("blob", ref.getBlobId().toString())));
			}
		}
		for (SourcePath path : removed) {
			entries.add(new RtMetadataToWrite.Entry(path.toString(), null, null));
		}
		return new GenerationResult(new RtMetadataToWrite(entries), diagnostics);
	}

	public RtMetadataToWrite getStaticMetadata() {
		return new RtMetadataToWrite(List.of());
	}

	public static final class GenerationResult {
		private final RtMetadataToWrite metadataToWrite;
		private final List<Diagnostic> diagnostics;

		GenerationResult(RtMetadataToWrite metadataToWrite, List<Diagnostic> diagnostics) {
			this.metadataToWrite = metadataToWrite;
			this.diagnostics = diagnostics;
		}

		public RtMetadataToWrite getMetadataToWrite() {
			return metadataToWrite;
		}

		public List<Diagnostic> getDiagnostics() {
			return diagnostics;
		}
	}
}
