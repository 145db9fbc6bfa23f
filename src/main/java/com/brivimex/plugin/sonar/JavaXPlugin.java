package com.brivimex.plugin.sonar;

import com.brivimex.javax.sonar.JavaXCheckRegistrar;
import com.brivimex.javax.sonar.JavaXMetrics;
import com.brivimex.javax.sonar.JavaXRules;
import com.brivimex.plugin.sonar.metrics.S101Metrics;

import org.sonar.api.Plugin;

/**
 * The plug-in's entry point: registers its rules, metrics, sensor and Java checks.
 */
public class JavaXPlugin implements Plugin {

	@Override
	public void define(Context context) {
		context.addExtensions(Structure101Sensor.class, JavaXRules.class, JavaXMetrics.class, S101Metrics.class, JavaXCheckRegistrar.class);
	}
}
