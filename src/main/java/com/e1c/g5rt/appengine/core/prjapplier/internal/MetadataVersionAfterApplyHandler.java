/*
 * After a project is applied, runs the application's after-apply handler, if there is one, and
 * passes it the version the update started from. The mdVersionSuccessUpdate setting keeps the
 * version the handler last succeeded for, or a marker after a failure. This lets it skip the
 * handler when the version has not changed. It passes Undefined as the starting version when the
 * project is new, its id changed, or the marker is stored.
 */
package com.e1c.g5rt.appengine.core.prjapplier.internal;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessControlRuntime;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessControlScope;
import com.e1c.g5rt.appengine.core.bsl.runtime.BslInvoker;
import com.e1c.g5rt.appengine.core.bsl.runtime.api.BslHandler;
import com.e1c.g5rt.appengine.core.bsl.runtime.api.BslRuntime;
import com.e1c.g5rt.appengine.core.commons.log.AppLogger;
import com.e1c.g5rt.appengine.core.designtime.StandardHandlers;
import com.e1c.g5rt.appengine.core.mdd.common.prjdescr.IProjectInfoRtMetadata;
import com.e1c.g5rt.appengine.core.prjapplier.api.spi.IAfterApplyHandler;
import com.e1c.g5rt.appengine.core.runtime.RuntimeInfo;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationComponent;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationSettings;
import com.e1c.g5rt.appengine.core.runtime.rapi.OnUpdateBslHandlerException;
import com.e1c.g5rt.types.base.UndefinedG5Type;
import com.e1c.g5rt.types.vals.G5Version;
import com.e1c.g5rt.xbsl.api.BslException;
import com.google.common.base.Stopwatch;

import javax.inject.Inject;

@ApplicationComponent
public final class MetadataVersionAfterApplyHandler implements IAfterApplyHandler {

	// Записывается, когда обработчик после применения завершился с ошибкой
	private static final String UNSET_VERSION_MARKER = "¯\\_(ツ)_/¯";

	private final RuntimeInfo runtimeInfo;
	private final AccessControlRuntime accessControl;
	private final BslRuntime bslRuntime;
	private final ApplicationSettings propertyStore;

	@Inject
	MetadataVersionAfterApplyHandler(RuntimeInfo runtimeInfo, AccessControlRuntime accessControl,
			BslRuntime bslRuntime,
			ApplicationSettings propertyStore) {
		this.runtimeInfo = runtimeInfo;
		this.accessControl = accessControl;
		this.bslRuntime = bslRuntime;
		this.propertyStore = propertyStore;
	}

	@Override
	public HandlerOrder getOrder() {
		return HandlerOrder.THIRD;
	}

	@Override
	public final void afterApply(@Nullable IProjectInfoRtMetadata prevProjectInfo) {
		String mdVerSuccess = propertyStore.getProperty("mdVersionSuccessUpdate");
		IProjectInfoRtMetadata projectInfo = runtimeInfo.getProjectInfo();
		// A project counts as new both when there is no previous info and when its id differs from
		// the previous one.
		boolean projectIdChanged = prevProjectInfo != null && !prevProjectInfo.id().equals(projectInfo.id());
		try (AccessControlScope ignored = accessControl.openScope()) {
			Object versionBeforeUpdate;
			// For the same project, the starting version comes from the setting when one is
			// present; e.g. with setting "1.0" and current 1.1 the handler gets 1.0, while with
			// setting "1.1" the method returns here without invoking it or writing the setting.
			if (prevProjectInfo != null && !projectIdChanged) {
				if (mdVerSuccess == null) {
					versionBeforeUpdate = prevProjectInfo.version();
				} else if (mdVerSuccess.equals(UNSET_VERSION_MARKER)) {
					versionBeforeUpdate = UndefinedG5Type.UndefinedValue.INSTANCE;
				} else {
					versionBeforeUpdate = G5Version.tryParse(mdVerSuccess);
					if (versionBeforeUpdate == null) {
						// Caught below and rethrown; the setting stays as it is, because it
						// already exists and the project is unchanged.
						throw new IllegalStateException(mdVerSuccess);
					}
				}
				if (versionBeforeUpdate.equals(projectInfo.version())) {
					return;
				}
			} else {
				versionBeforeUpdate = UndefinedG5Type.UndefinedValue.INSTANCE;
			}
			BslHandler handler = bslRuntime.findAfterApplyHandler(runtimeInfo);
			if (handler != null) {
				Stopwatch stopwatch = Stopwatch.createStarted();
				BslInvoker.invoke(handler, StandardHandlers.AFTER_APPLY.getQNames().getName(),
						new Object[]{versionBeforeUpdate});
				AppLogger.info("XBSL after apply handler invoked in {}", stopwatch.stop());
			}
		} catch (Throwable ex) {
			// On failure the marker is written only if the setting is absent or the project is
			// new; for the same project any existing value is kept, so a later run starts again
			// from that stored value.
			if (mdVerSuccess == null) {
				propertyStore.insertProperty("mdVersionSuccessUpdate", UNSET_VERSION_MARKER);
			} else if (prevProjectInfo == null || projectIdChanged) {
				propertyStore.updateProperty("mdVersionSuccessUpdate", UNSET_VERSION_MARKER);
			}
			// Only a BslException is wrapped in OnUpdateBslHandlerException; anything else is
			// rethrown unchanged.
			if (ex instanceof BslException) {
				throw new OnUpdateBslHandlerException(ex);
			} else {
				throw ex;
			}
		}

		// Reached after the handler ran or when there is none; the current version is stored
		// either way, inserting the setting on first use and updating it afterwards.
		if (mdVerSuccess == null) {
			propertyStore.insertProperty("mdVersionSuccessUpdate", projectInfo.version().toString());
		} else {
			propertyStore.updateProperty("mdVersionSuccessUpdate", projectInfo.version().toString());
		}
	}
}
