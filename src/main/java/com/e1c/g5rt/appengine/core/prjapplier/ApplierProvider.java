package com.e1c.g5rt.appengine.core.prjapplier;

/**
 * Provider of {@link ProjectInfoApplier}.
 */
public interface ApplierProvider
{

	/**
	 * Gets the applier for {@link ProjectInfoApplier}.
	 *
	 * @return the applier
	 */
	ProjectInfoApplier getApplier();

}
