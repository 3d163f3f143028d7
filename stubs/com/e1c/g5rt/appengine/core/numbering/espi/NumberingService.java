// Stand-in for the host runtime's NumberingService: logs the parameters it is initialized with.
package com.e1c.g5rt.appengine.core.numbering.espi;

import java.util.Map;

import org.slf4j.LoggerFactory;

public class NumberingService {
	public void initialize(Map<String, String> params) {
		LoggerFactory.getLogger(NumberingService.class).info("Numbering initialized with {}", params);
	}
}
