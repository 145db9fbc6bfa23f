/*
 * Declares the plug-in's key measures: nine integer counts built through the count helper and one
 * DATA metric for the diagram images, all in the JavaX domain. getMetrics hands all ten to the
 * platform.
 */
package com.brivimex.plugin.sonar.metrics;

import java.util.Arrays;
import java.util.List;

import org.sonar.api.measures.Metric;
import org.sonar.api.measures.Metrics;

/**
 * The key measures that the sensor saves on the project.
 */
public class S101Metrics implements Metrics {

	public static final Metric<Integer> JAVA_PROBLEM_DEPENDENCY = count("javax_problem_dependencies", "Problem Dependencies");
	public static final Metric<Integer> JAVA_BIGGEST_CLASS_TANGLE = count("javax_biggest_class_tangle", "Biggest Class Tangle");
	public static final Metric<Integer> FAT_CLASS_OFFENDER = count("javax_fat_classes", "Fat Classes");
	public static final Metric<Integer> FAT_LEAF_PACKAGE_OFFENDERS = count("javax_fat_packages", "Fat Packages");
	public static final Metric<Integer> FAT_METHOD_OFFENDER = count("javax_fat_methods", "Fat Methods");
	public static final Metric<Integer> ARCH_DIAGRAM_COUNT = count("javax_arch_diagrams_count", "Architecture Diagrams");
	public static final Metric<Integer> ARCH_VIOLATIONS = count("javax_arch_violations", "Architecture Violations");
	public static final Metric<Integer> JAVA_TANGLED_PACKAGE = count("javax_tangled_packages", "Tangled Packages");
	/**
	 * The sensor test expects no measure for this key when the key-measures file has no feedback
	 * dependencies, so a missing count here is normal.
	 */
	public static final Metric<Integer> JAVA_PACKAGE_FEEDBACK_DEPENDENCY = count("javax_feedback_dependencies", "Feedback Dependencies");

	/**
	 * The joined diagram images, encoded as text.
	 */
	public static final Metric<String> ARCH_DIAGRAMS = new Metric.Builder("javax_arch_diagrams", "Architecture Diagram Images", Metric.ValueType.DATA)
			.setDomain("JavaX").create();

	/**
	 * Every count above differs only by key and display name; keys must stay unique across this
	 * class and JavaXMetrics, since measures are stored and looked up by key.
	 */
	private static Metric<Integer> count(String key, String name) {
		return new Metric.Builder(key, name, Metric.ValueType.INT).setDomain("JavaX").create();
	}

	@Override
	public List<Metric> getMetrics() {
		// Ten entries: the nine counts plus ARCH_DIAGRAMS. A constant missing from this list is
		// one the platform does not know.
		return Arrays.asList(JAVA_PROBLEM_DEPENDENCY, JAVA_BIGGEST_CLASS_TANGLE, FAT_CLASS_OFFENDER, FAT_LEAF_PACKAGE_OFFENDERS, FAT_METHOD_OFFENDER,
				ARCH_DIAGRAM_COUNT, ARCH_VIOLATIONS, JAVA_TANGLED_PACKAGE, JAVA_PACKAGE_FEEDBACK_DEPENDENCY, ARCH_DIAGRAMS);
	}
}
