package com.e1c.g5rt.appengine.core.prjapplier;

import com.e1c.g5.runtime.core.designtime.espi.SourceFile;
import com.e1c.g5.runtime.core.designtime.espi.diagnostics.Diagnostic;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationComponent;

import java.util.Collection;
import java.util.List;

/**
 * The base interface for project source applier.
 */
@ApplicationComponent
public interface ProjectApplierApi
{

	/**
	 * Specifies whether application of changes is running.
	 *
	 * @return {@code true}, if application of changes is running
	 */
	boolean isRunning();

	/**
	 * Applies the changed source files.
	 *
	 * @param sources changes list
	 * @return {@code true}, if the application succeeded
	 */
	boolean applySourceFiles(Collection<SourceFile> sources);

	/**
	 * Applies the whole current project source anew.
	 *
	 * @return {@code true}, if the application is ready
	 */
	boolean reapply();

	/**
	 * Enables or disables the silent mode.
	 *
	 * @param enabled enable/disable the mode
	 */
	void setSilent(boolean enabled);

	/**
	 * Begins required for changes application actions.
	 */
	void start();

	/**
	 * Completes required for changes application actions.
	 */
	void finish();

	/**
	 * Return a list of diagnostics.
	 *
	 * @return a list of {@link Diagnostic}
	 */
	List<? extends Diagnostic> getDiagnostics();

}
