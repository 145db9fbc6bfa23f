package com.brivimex.plugin.sonar.metrics;

/**
 * The names of the summary report's slices.
 */
public enum S101Metric {
	FAT_LEAF_PACKAGE, FAT_CLASS, FAT_METHOD
}
