// Stand-in for the host runtime's LanguageUtils.
package com.e1c.g5rt.appengine.core.mdd.common;

import com.e1c.g5rt.appengine.core.mdd.common.prjdescr.IProjectInfoRtMetadata.Language;

import java.util.Collection;
import java.util.stream.Collectors;

public final class LanguageUtils {
	private LanguageUtils() {
	}

	/** The languages' codes, comma-joined. */
	public static String joinCodes(Collection<Language> languages) {
		return languages.stream().map(Language::code).collect(Collectors.joining(","));
	}
}
