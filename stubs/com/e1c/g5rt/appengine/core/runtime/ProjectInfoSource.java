// Stand-in for the host runtime's ProjectInfoSource.
package com.e1c.g5rt.appengine.core.runtime;

import com.e1c.g5rt.appengine.core.mdd.common.prjdescr.IProjectInfoRtMetadata;

public interface ProjectInfoSource {
	IProjectInfoRtMetadata getProjectInfo();
}
