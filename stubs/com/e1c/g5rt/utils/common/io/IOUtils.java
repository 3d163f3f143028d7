// Stand-in for the host runtime's IOUtils: stream helpers.
package com.e1c.g5rt.utils.common.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IOUtils {
	public static long copy(InputStream in, OutputStream out) throws IOException {
		return in.transferTo(out);
	}
}
