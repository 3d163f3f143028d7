// Stand-in for the host runtime's RuntimeInfo: the project info of the snapshot being applied.
package com.e1c.g5rt.appengine.core.runtime;

import com.e1c.g5rt.appengine.core.mdd.common.prjdescr.IProjectInfoRtMetadata;
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataResolver;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationRuntimeState;

public class RuntimeInfo implements ProjectInfoSource {
	private final ApplicationRuntimeState state;
	private final IRtMetadataResolver resolver;

	public RuntimeInfo(ApplicationRuntimeState state, IRtMetadataResolver resolver) {
		this.state = state;
		this.resolver = resolver;
	}

	@Override
	public IProjectInfoRtMetadata getProjectInfo() {
		return resolver.findRtMetadata(IProjectInfoRtMetadata.PATH_WITH_TYPE, state.getNextSnapshot());
	}
}
