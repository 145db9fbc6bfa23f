/*
 * Turns one base path into the paths of the report files expected under it. Each getter joins the
 * stored path with a fixed file name, so no getter checks that the file exists.
 */
package com.brivimex.javax.sonar;

import java.io.File;

public class DataLocator {
	
	private String s101reportDir;
	
	/**
	 * The path is stored unchanged. It is not normalised or checked, so whatever ChecksHelper
	 * resolved is used as given.
	 */
	public DataLocator(String workingDir) {
		s101reportDir = workingDir;
	}
	public  String getSummaryFilePath() {
		// With a base of "/r", this returns "/r/sonar-summary.xml".
		return s101reportDir + File.separator + "sonar-summary.xml";
	}
	public  String getXsOffenderFilePath() {
		return s101reportDir +				 File.separator + "xs-offender.xml";
	}
	public  String getReportMetricFilePath() {
		return s101reportDir +				 File.separator + "report-metric.xml";
	}	
	public  File getArchViolationFile() {
		return new File(s101reportDir, "arch.xml");
	}
	
	public  String getPackageTangleFile() {
		return s101reportDir +				 File.separator + "tp.xml";
	}
	public  String getBiggestClassTangle() {
		return s101reportDir +				 File.separator + "bct.xml";
	}
	/**
	 * Returns the base path itself and not a file under it. JavaXArchViolationsChecks unmarshals
	 * this path directly as the key-measures XML, so it only works when the base is that file.
	 */
	public  String getKeyMeasureData() {
		return s101reportDir;
	}
	public  String getPackageFeedbackDependencies() {
		return s101reportDir + File.separator + "pfd.xml";
	}
	public  File getReportDirectory() {
		return new File(s101reportDir);
	}
	public  File getActionsFile() {
		return new File(s101reportDir, "actions.xml");
	}
}
