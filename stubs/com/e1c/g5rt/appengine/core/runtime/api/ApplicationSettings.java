// Stand-in for the host runtime's ApplicationSettings: the application's settings as an in-memory map.
package com.e1c.g5rt.appengine.core.runtime.api;

import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApplicationSettings {
	private static final Logger LOG = LoggerFactory.getLogger(ApplicationSettings.class);
	private final Map<String, String> values = new LinkedHashMap<>();

	public String getString(String key) {
		return values.get(key);
	}

	public String getProperty(String key) {
		return values.get(key);
	}

	public void setString(String key, String value) {
		values.put(key, value);
	}

	public void updateProperty(String key, String value) {
		values.put(key, value);
	}

	public void addString(String key, String value) {
		values.put(key, value);
	}

	public void insertProperty(String key, String value) {
		values.put(key, value);
	}

	public void setAll(Map<String, String> newValues) {
		values.putAll(newValues);
	}

	public void addValues(Map<String, String> newValues) {
		values.putAll(newValues);
	}

	public void notifyChanged(Map<String, String> changedValues) {
		values.putAll(changedValues);
		LOG.info("Settings changed: {}", changedValues);
	}

	public Map<String, String> getValues() {
		return new LinkedHashMap<>(values);
	}
}
