package com.e1c.g5rt.appengine.core.prjapplier.initializers;

import com.e1c.g5rt.appengine.core.commons.di.InjectableComponent;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationSettings;
import com.e1c.g5rt.appengine.core.variant.shared.application.ApplicationFormat;
import com.e1c.g5rt.appengine.core.variant.shared.application.ApplicationFormatVersion;
import com.e1c.g5rt.appengine.core.variant.shared.application.G5ApplicationId;

/**
 * The runtime application initializer interface.
 * Provides APIs for the synchronizing and validation application parameter.
 */
@InjectableComponent
public interface RuntimeInitializer
{
	/**
	 * The application parameters synchronizing.
	 *
	 * @param runtimeApi runtime API's object
	 * @param appId The application identifier.
	 * @param appName The project application name.
	 * @param appFormatVersion The application format version.
	 * @param validate validation flag
	 */
	void initialize(ApplicationSettings runtimeApi, G5ApplicationId appId, String appName, ApplicationFormatVersion appFormatVersion,
			boolean validate);

	/**
	 * The application parameters synchronizing with current application format version.
	 *
	 * @param runtimeApi runtime API's object
	 * @param appId The application identifier.
	 * @param appName The project application name.
	 */
	default void initialize(ApplicationSettings runtimeApi, G5ApplicationId appId, String appName)
	{
		// This is a shortcut for the usual case: it syncs against ApplicationFormat.CURRENT and
		// always validates. Use the five-argument form to target another format version or to skip
		// validation.
		initialize(runtimeApi, appId, appName, ApplicationFormat.CURRENT, true);
	}

}
