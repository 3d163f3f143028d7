// Stand-in for the host runtime's IProjectInfoRtMetadata: the project descriptor read from Project.yaml.
package com.e1c.g5rt.appengine.core.mdd.common.prjdescr;

import com.e1c.g5rt.types.vals.G5Version;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public interface IProjectInfoRtMetadata {
	/** The metadata path of the project descriptor. */
	String PATH_WITH_TYPE = "Project.yaml";

	UUID id();

	String title();

	String developer();

	G5Version version();

	CompatibilityMode compatibilityMode();

	List<Language> localizationLanguages();

	Language defaultLanguage();

	record CompatibilityMode(String presentation) {
	}

	record Language(String code) {
	}

	/** Reads the descriptor from the properties of its metadata entry. */
	static IProjectInfoRtMetadata of(Map<String, String> properties) {
		List<Language> languages = new ArrayList<>();
		for (String code : properties.getOrDefault("Languages", "").split(",")) {
			if (!code.isBlank()) {
				languages.add(new Language(code.trim()));
			}
		}
		return new IProjectInfoRtMetadata() {
			public UUID id() {
				return UUID.fromString(properties.get("Id"));
			}

			public String title() {
				return properties.get("Title");
			}

			public String developer() {
				return properties.get("Developer");
			}

			public G5Version version() {
				return G5Version.tryParse(properties.get("Version"));
			}

			public CompatibilityMode compatibilityMode() {
				return new CompatibilityMode(properties.get("CompatibilityMode"));
			}

			public List<Language> localizationLanguages() {
				return languages;
			}

			public Language defaultLanguage() {
				return new Language(properties.get("DefaultLanguage"));
			}
		};
	}
}
