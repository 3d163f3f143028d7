/*
 * After an apply, copies the current project description into application settings and then
 * synchronizes those settings with the application's project source. afterApply gathers seven
 * values from ProjectInfoSource, and applySettings splits them into changed existing keys and
 * brand-new keys. SettingsSynchronizer runs only after the settings have been written. getOrder
 * asks for this handler to run first among after-apply handlers.
 */
package com.e1c.g5rt.appengine.core.prjapplier.internal;

import com.e1c.g5.runtime.core.prjsource.common.espi.ProjectSource;
import com.e1c.g5.runtime.core.prjsource.common.espi.ProjectSourceProvider;
import com.e1c.g5rt.appengine.core.mdd.common.LanguageUtils;
import com.e1c.g5rt.appengine.core.mdd.common.prjdescr.IProjectInfoRtMetadata;
import com.e1c.g5rt.appengine.core.prjapplier.api.spi.IAfterApplyHandler;
import com.e1c.g5rt.appengine.core.runtime.ProjectInfoSource;
import com.e1c.g5rt.appengine.core.runtime.SettingsSynchronizer;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationComponent;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationSettings;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeApplyContext;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

@ApplicationComponent
public final class ProjectInfoApplyHandler implements IAfterApplyHandler {

	private final String appId;
	private final ProjectSourceProvider projectSource;
	private final ProjectInfoSource infoSource;
	private final ApplicationSettings settings;

	@Inject
	ProjectInfoApplyHandler(
		final RuntimeApplyContext context,
		final ProjectSourceProvider projectSource,
		final ProjectInfoSource infoSource,
		final ApplicationSettings settings
	) {
		// The application id is read once, at construction; afterApply later uses it to look up
		// the project source.
		this.appId = context.getAppId();
		this.projectSource = projectSource;
		this.infoSource = infoSource;
		this.settings = settings;
	}

	@Override
	public HandlerOrder getOrder() {
		return HandlerOrder.FIRST;
	}

	@Override
	public void afterApply(IProjectInfoRtMetadata metadata) {
		IProjectInfoRtMetadata info = infoSource.getProjectInfo();
		Map<String, String> newValues = new HashMap<>();
		newValues.put("lastAppId", info.id().toString());
		newValues.put("lastAppTitle", info.title());
		newValues.put("lastAppDeveloper", info.developer());
		newValues.put("lastAppVersion", info.version().toString());
		newValues.put("compMode", info.compatibilityMode().presentation());
		newValues.put("lastAppLocalizationLanguages",
			LanguageUtils.joinCodes(info.localizationLanguages())
		);
		newValues.put("lastAppDefaultLanguages", info.defaultLanguage().code());

		applySettings(newValues);

		ProjectSource source = projectSource.getSource(appId);
		SettingsSynchronizer.sync(projectSource, source, settings);
	}

	private void applySettings(Map<String, String> newValues) {
		// newValues is consumed in place: matched keys are removed, so it ends up holding only the
		// additions.
		Map<String, String> changedValues = new HashMap<>();
		// apply system settings
		for (Map.Entry<String, String> setting : settings.getValues().entrySet()) {
			String key = setting.getKey();
			if (newValues.containsKey(key)) {
				String newValue = newValues.get(key);
				// Example: a stored compMode "A" with an incoming "B" is recorded as changed,
				// while an equal incoming title is dropped without a notification.
				if (!setting.getValue().equals(newValue)) { // we need to notify only on change
					changedValues.put(key, newValue);
				}

				// existing keys are not added again
				newValues.remove(key);
			}
		}

		// What remains are keys the settings did not hold yet. They are added but, as this code
		// shows, not reported through notifyChanged.
		if (!newValues.isEmpty()) {
			settings.addValues(newValues);
		}

		if (!changedValues.isEmpty()) {
			settings.notifyChanged(changedValues);
		}
	}
}
