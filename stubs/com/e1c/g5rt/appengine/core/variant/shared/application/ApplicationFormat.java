// Stand-in for the host runtime's ApplicationFormat: a short history of canonical format versions.
package com.e1c.g5rt.appengine.core.variant.shared.application;

public final class ApplicationFormat {
	public static final ApplicationFormatVersion V1 = new ApplicationFormatVersion(1, null,
			ApplicationFormatChangesManifest.NONE);
	public static final ApplicationFormatVersion V2 = new ApplicationFormatVersion(2, V1,
			new ApplicationFormatChangesManifest(true, false, false, false, false));
	public static final ApplicationFormatVersion V3 = new ApplicationFormatVersion(3, V2,
			new ApplicationFormatChangesManifest(false, true, false, true, true));
	public static final ApplicationFormatVersion CURRENT = new ApplicationFormatVersion(4, V3,
			new ApplicationFormatChangesManifest(false, false, true, false, false));

	private ApplicationFormat() {
	}

	/** The canonical instance of a stored format number. */
	public static ApplicationFormatVersion valueOf(long number) {
		for (ApplicationFormatVersion v = CURRENT; v != null; v = v.previous) {
			if (v.toLong() == number) {
				return v;
			}
		}
		throw new IllegalArgumentException("Unknown application format " + number);
	}
}
