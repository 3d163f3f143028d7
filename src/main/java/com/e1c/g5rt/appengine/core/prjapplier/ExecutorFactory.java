package com.e1c.g5rt.appengine.core.prjapplier;

import com.e1c.g5rt.appengine.core.runtime.api.RuntimeApplyContext;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationComponent;

/**
 * Creates {@link ProjectInfoApplier} executors for an apply context.
 * <br>
 * There are also two universal implementations:<br>
 * {@link #NO_OP} - returns {@link ProjectInfoApplier} that does nothing.<br>
 * {@link #THROWING} - returns {@link ProjectInfoApplier} that throws illegal state exception.
 */
@ApplicationComponent
public interface ExecutorFactory
{

	/** Factory whose {@link ProjectInfoApplier} does nothing. */
	static ExecutorFactory NO_OP = (context) -> {
		// The context is ignored. The applier accepts any descriptor, null included, and has no
		// effect.
		return (descr) -> {
			// do nothing
		};
	};
	/** Factory whose {@link ProjectInfoApplier} throws illegal state exception. */
	static ExecutorFactory THROWING = (context) -> {
		return (descr) -> {
			// Thrown only when apply is called, not by getExecutor, so obtaining an executor
			// succeeds. The exception carries no message.
			throw new IllegalStateException();
		};
	};

	/**
	 * Gets the executor.
	 *
	 * @param context the context
	 * @return the executor
	 */
	ProjectInfoApplier getExecutor(RuntimeApplyContext context);

}
