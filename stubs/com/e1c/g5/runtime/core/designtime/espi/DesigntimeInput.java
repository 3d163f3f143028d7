// Stand-in for the host runtime's DesigntimeInput: the source files a generation reads.
package com.e1c.g5.runtime.core.designtime.espi;

import java.util.Map;

public interface DesigntimeInput {
	Map<SourcePath, SourceFile> getSourceFiles();
}
