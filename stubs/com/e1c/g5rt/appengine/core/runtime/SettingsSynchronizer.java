// Stand-in for the host runtime's SettingsSynchronizer: adds the defaults of the source's Settings.properties.
package com.e1c.g5rt.appengine.core.runtime;

import com.e1c.g5.runtime.core.designtime.espi.SourceFile;
import com.e1c.g5.runtime.core.prjsource.common.espi.ProjectSource;
import com.e1c.g5.runtime.core.prjsource.common.espi.ProjectSourceProvider;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationSettings;

import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.util.Properties;

public final class SettingsSynchronizer {
	private SettingsSynchronizer() {
	}

	/** Adds each key=value of the source's root Settings.properties whose key the settings lack. */
	public static void sync(ProjectSourceProvider provider, ProjectSource source, ApplicationSettings settings) {
		for (SourceFile file : provider.getSourceFiles(source)) {
			if (!file.getPath().toString().equals("Settings.properties")) {
				continue;
			}
			Properties properties = new Properties();
			try {
				properties.load(new StringReader(file.getContent()));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			for (String key : properties.stringPropertyNames()) {
				if (settings.getString(key) == null) {
					settings.addString(key, properties.getProperty(key));
				}
			}
		}
	}
}
