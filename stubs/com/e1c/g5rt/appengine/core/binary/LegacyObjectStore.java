// Stand-in for the host runtime's LegacyObjectStore: data of formats before 2 needs importing.
package com.e1c.g5rt.appengine.core.binary;

import com.e1c.g5rt.appengine.core.variant.shared.application.ApplicationFormatVersion;

import org.slf4j.LoggerFactory;

public class LegacyObjectStore {
	public static boolean isImportRequired(ApplicationFormatVersion format) {
		return format.toLong() < 2;
	}

	public void importData() {
		LoggerFactory.getLogger(LegacyObjectStore.class).info("Legacy objects imported");
	}
}
