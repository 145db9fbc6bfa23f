package com.brivimex.plugin.sonar.xml;

/**
 * One slice of the summary: the number of items that break its threshold.
 */
public class Slice {

	private int numberOffenders;

	public int getNumberOffenders() {
		return numberOffenders;
	}
}
