package com.e1c.g5rt.appengine.core.prjapplier;

import com.e1c.g5rt.appengine.core.runtime.api.ApplicationComponent;

/**
 * Calls come in pairs: onStart before an apply and onEnd after it.
 */
@ApplicationComponent
public interface ApplyListener
{

	/** Notify need be called before apply */
	void onStart();

	/** Notify need be called after apply */
	void onEnd();
}
