package com.brivimex.plugin.sonar.xml;

import java.util.HashMap;
import java.util.Map;

/**
 * The summary's slices by name, each a {@link Slice}.
 */
public class SummaryReader {

	private final Map<String, Object> slices = new HashMap<>();

	public Map<String, Object> getSlices() {
		return slices;
	}
}
