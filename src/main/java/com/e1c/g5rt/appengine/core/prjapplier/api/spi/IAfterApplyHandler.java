package com.e1c.g5rt.appengine.core.prjapplier.api.spi;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.appengine.core.mdd.common.prjdescr.IProjectInfoRtMetadata;
import com.e1c.g5rt.appengine.core.variant.shared.application.ApplicationFormat;
import com.e1c.g5rt.appengine.core.variant.shared.application.ApplicationFormatVersion;

/**
 * A handler run after the application metadata is applied or updated.
 */
public interface IAfterApplyHandler
{

	/**
	 * The position of a handler among the after-apply handlers.
	 */
	enum HandlerOrder
	{
		FIRST, SECOND, THIRD
	}

	/**
	 * Gets the position of the handler; handlers run in the ordinal order.
	 *
	 * @return the order
	 */
	HandlerOrder getOrder();

	/**
	 * Specifies whether the handler serves the application format.
	 *
	 * @param format the application format
	 * @return {@code true}, if the format is the current one
	 */
	default boolean isApplicable(ApplicationFormatVersion format)
	{
		return format == ApplicationFormat.CURRENT;
	}

	/**
	 * Runs the handler.
	 *
	 * @param prevProjectInfo the project info from before the apply
	 */
	void afterApply(@Nullable IProjectInfoRtMetadata prevProjectInfo);

}
