package com.e1c.g5rt.appengine.core.prjapplier;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.appengine.core.mdd.common.prjdescr.IProjectInfoRtMetadata;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationComponent;

/**
 * Applies project info from <code>mdDescriptor</code>.
 */
@ApplicationComponent
public interface ProjectInfoApplier
{

	/**
	 * Project info application takes place here.
	 *
	 * @param mdDescriptor info to apply
	 */
	void apply(@Nullable IProjectInfoRtMetadata mdDescriptor);

}
