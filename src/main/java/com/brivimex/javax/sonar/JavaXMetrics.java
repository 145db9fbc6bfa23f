/*
 * Declares three project-level measures in the JavaX domain: two integer counts and one text
 * percentage. getMetrics lists all three, and that list is how the platform learns their keys and
 * value types before any of them is saved.
 */
package com.brivimex.javax.sonar;

import java.util.Arrays;
import java.util.List;

import org.sonar.api.measures.Metric;
import org.sonar.api.measures.Metrics;

/**
 * The Structure Spec measures that the sensor saves on the project.
 */
public class JavaXMetrics implements Metrics {

	/**
	 * The key string, not the constant's name, is what a measure is stored and looked up under.
	 */
	public static final Metric<Integer> JAVA_Spec_Item_Violations = new Metric.Builder("javax_spec_item_violations", "Spec Item Violations", Metric.ValueType.INT)
			.setDomain("JavaX").create();

	public static final Metric<Integer> JAVA_Spec_Dependency_Violations = new Metric.Builder("javax_spec_dependency_violations", "Spec Dependency Violations", Metric.ValueType.INT)
			.setDomain("JavaX").create();

	/**
	 * Saved as text, for example "50.00".
	 */
	public static final Metric<String> Structure_Spec_Percent_Specified = new Metric.Builder("javax_spec_percent_specified", "Spec Percent Specified", Metric.ValueType.STRING)
			.setDomain("JavaX").create();

	@Override
	public List<Metric> getMetrics() {
		// Each constant declared above appears here once, so a new metric has to be added to this
		// list as well.
		return Arrays.asList(JAVA_Spec_Item_Violations, JAVA_Spec_Dependency_Violations, Structure_Spec_Percent_Specified);
	}
}
