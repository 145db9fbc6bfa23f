/*
 * Turns a key-measure XML file, found through ChecksHelper's locator, into measures and issues on
 * the current module unless the structure101.java.disabled setting is true. execute sets the
 * plug-in's class loader as the context loader around saveV5MeasuresAndIssuesFromSummaryReport.
 * That method saves each count as a module measure, looks up rule keys among the active rules, and
 * hands each list to savePackageIssues, saveIssues or saveFeedbackDependencyIssues. Those helpers
 * reduce the module key to its last segment and, unless structure101.java.modulesEnabled is false,
 * report only entries whose module name matches it.
 */
package com.brivimex.plugin.sonar;

import com.miretra.assemblies.seaview.headless.data.KeyMeasureData;
import com.miretra.logging.HeadwayLogger;
import com.brivimex.javax.sonar.ChecksHelper;
import com.brivimex.javax.sonar.ConfigTextAndConstants;
import com.brivimex.javax.sonar.DataLocator;
import com.brivimex.javax.sonar.JavaXMetrics;
import com.brivimex.javax.sonar.JavaXRules;
import com.brivimex.javax.sonar.data.v5.BiggestClassTangle;
import com.brivimex.javax.sonar.data.v5.PackageFeedbackDependency;
import com.brivimex.javax.sonar.data.v5.TangledPackage;
import com.brivimex.plugin.sonar.diagrams.ImageEncoder;
import com.brivimex.plugin.sonar.diagrams.ImageJoiner;
import com.brivimex.plugin.sonar.metrics.S101Metric;
import com.brivimex.plugin.sonar.metrics.S101Metrics;
import com.brivimex.plugin.sonar.summary.report.Report;
import com.brivimex.plugin.sonar.xml.Slice;
import com.brivimex.plugin.sonar.xml.SummaryReader;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.JAXB;

import org.sonar.api.batch.fs.FileSystem;
import org.sonar.api.batch.fs.InputComponent;
import org.sonar.api.batch.fs.InputModule;
import org.sonar.api.batch.rule.ActiveRule;
import org.sonar.api.batch.rule.ActiveRules;
import org.sonar.api.batch.sensor.Sensor;
import org.sonar.api.batch.sensor.SensorContext;
import org.sonar.api.batch.sensor.SensorDescriptor;
import org.sonar.api.batch.sensor.issue.NewIssue;
import org.sonar.api.batch.sensor.issue.NewIssueLocation;
import org.sonar.api.batch.sensor.measure.NewMeasure;
import org.sonar.api.measures.Metric;
import org.sonar.api.rule.RuleKey;
import org.sonar.api.utils.log.Logger;
import org.sonar.api.utils.log.Loggers;

public class Structure101Sensor implements Sensor {

	private static Logger logger = Loggers.get(Structure101Sensor.class);

	/**
	 * Static and set by every constructor call, so the latest instance's file system is the one
	 * visible here.
	 */
	public static FileSystem fs;
	/**
	 * Refreshed at the start of each execute and returned by getAnalysisDataLocator; it is null
	 * when ChecksHelper finds no working directory.
	 */
	private static DataLocator s101DataLocator;

	public Structure101Sensor(FileSystem fs) {
		Structure101Sensor.fs = fs;
	}

	// This function describes what your Sensor should do
	@Override
	public void describe(SensorDescriptor desc) {
		desc.name("Structure101 Sensor");
	}

	/**
	 * A running total added to by saveSpecDataFromSummary and saveV5Measures; nothing in this
	 * class resets it, so it grows across calls on one instance.
	 */
	private int problemDeps = 0;

	// This is the execution part of the Sensor
	@SuppressWarnings("nls")
	@Override
	public void execute(SensorContext context) {

		// The locator is fetched before the disabled check, so getAnalysisDataLocator reflects
		// this run even when analysis is skipped.
		s101DataLocator = ChecksHelper.getWorkingDir();

		// Analysis runs unless this setting reads as true.
		boolean disabled = context.settings().getBoolean("structure101.java.disabled");
		if (disabled) {
			logger.info("Structure101: Analysis disabled.");
			return;
		}

		if (s101DataLocator != null) {
			logger.info("Structure101: Configuration working path is: " + s101DataLocator.getReportDirectory().getAbsolutePath());
		} else {
			logger.info("Structure101: The configuration path for the structure101.reportdir " + "system property is not set.");
		}

		// JAXB finds its implementation through the context class loader, so the plug-in's own
		// loader is set while the data is read, and the previous one restored afterwards.
		ClassLoader threadClassLoader = Thread.currentThread().getContextClassLoader();
		try {
			Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
			saveV5MeasuresAndIssuesFromSummaryReport(context, s101DataLocator);
		} finally {
			Thread.currentThread().setContextClassLoader(threadClassLoader);
		}

	}

	public static DataLocator getAnalysisDataLocator() {
		return s101DataLocator;
	}

	@SuppressWarnings("nls")
	private void saveV5MeasuresAndIssuesFromSummaryReport(SensorContext context, DataLocator dl) {
		try {
			// Everything below depends on this file. If the locator is null or the file can't be
			// read, the outer catch logs it and ends the method, and nothing is saved.
			KeyMeasureData km = JAXB.unmarshal(new File(dl.getKeyMeasureData()), KeyMeasureData.class);

			try {
				// Each measure gets its own try, so a getter or save that throws skips only that
				// measure and the remaining ones are still saved.
				saveMeasureInt(JavaXMetrics.JAVA_Spec_Item_Violations, km.getSpecItemViolations(), context);
			} catch (Exception e) {
				// do nothing.
			}
			try {
				saveMeasureInt(S101Metrics.JAVA_PROBLEM_DEPENDENCY, km.getTotalProblemDependencies(), context);
			} catch (Exception e) {
				// do nothing.
			}

			try {
				saveMeasureInt(JavaXMetrics.JAVA_Spec_Dependency_Violations, km.getSpecViolationDependencies(), context);
			} catch (Exception e) {
				// do nothing.
			}

			try {
				// The coverage fraction is scaled to a percentage with two decimals and grouping,
				// using the default locale's symbols; for example, 0.5 gives 50.0 and is stored as
				// the text "50.00".
				DecimalFormat df = new DecimalFormat("#,###,###,##0.00");
				String value = df.format(km.getSpecCoverage().doubleValue() * 100.0);
				// This overload has no try of its own, so a failure here is caught by the
				// surrounding try.
				saveMeasure(JavaXMetrics.Structure_Spec_Percent_Specified, value, context);
			} catch (Exception e) {
				// do nothing.
			}

			try {
				saveMeasureInt(S101Metrics.JAVA_BIGGEST_CLASS_TANGLE, km.getBiggestClassTangles(), context);
			} catch (Exception e) {
				// do nothing.
			}
			try {
				saveMeasureInt(S101Metrics.FAT_CLASS_OFFENDER, km.getFatClass(), context);
			} catch (Exception e) {
				// do nothing.
			}
			try {
				saveMeasureInt(S101Metrics.FAT_LEAF_PACKAGE_OFFENDERS, km.getFatPackage(), context);
			} catch (Exception e) {
				// do nothing.
			}
			try {
				saveMeasureInt(S101Metrics.FAT_METHOD_OFFENDER, km.getFatMethod(), context);
			} catch (Exception e) {
				// do nothing.
			}

			try {
				saveMeasureInt(S101Metrics.ARCH_DIAGRAM_COUNT, km.getNumDiagrams(), context);
			} catch (Exception e) {
				// do nothing.
			}
			try {
				saveMeasureInt(S101Metrics.ARCH_VIOLATIONS, km.getNumViolations(), context);
			} catch (Exception e) {
				// do nothing.
			}
			try {
				saveMeasureInt(S101Metrics.JAVA_TANGLED_PACKAGE, km.getTangledDesign(), context);
			} catch (Exception e) {
				// do nothing.
			}
			try {
				saveMeasureInt(S101Metrics.JAVA_PACKAGE_FEEDBACK_DEPENDENCY, km.getFeedbackDependencies(), context);
			} catch (Exception e) {
				// do nothing.
			}

			try {
				RuleKey rk = null;
				RuleKey rkav = null;
				RuleKey rksdv = null;
				RuleKey rksiv = null;

				// Only rules from the JavaXRules repository are considered, and each key is
				// matched by a substring of its text. If several keys contain the same text, the
				// last one in iteration order wins. A key never matched stays null, and the helper
				// given it then saves nothing.
				Collection<ActiveRule> ar = context.activeRules().findByRepository(JavaXRules.REPOSITORY_KEY);

				for (ActiveRule xar : ar) {
					logger.info("Structure101 active rules: " + xar.ruleKey());
					if (xar.ruleKey().toString().contains("Fat Package")) {
						rk = xar.ruleKey();
					}

					if (xar.ruleKey().toString().contains("Architecture Violation")) {
						rkav = xar.ruleKey();
					}

					if (xar.ruleKey().toString().contains("Specification Item Violation")) {
						rksiv = xar.ruleKey();
					}

					if (xar.ruleKey().toString().contains("Specification Violation")) {
						rksdv = xar.ruleKey();
					}
				}
				// Each helper catches its own exceptions, so the enclosing try only ends early on
				// failures from the rule loop or from the km list getters.
				savePackageIssues(km.getFatPackageList(), context, rk, ConfigTextAndConstants.fatPackageIssueMessage);
				saveIssues(km.getSpecItemViolationsList(), context, rksiv, ConfigTextAndConstants.specItemViolationsIssueMessagePrefix);
				saveIssues(km.getSpecViolationDependencyList(), context, rksdv, ConfigTextAndConstants.specDependencyViolationsIssueMessagePrefix, ConfigTextAndConstants.specDependencyViolationsIssueMessageSuffix);
				// Unlike the three calls above, this helper searches every active rule, not just
				// one repository, for its rule key.
				saveFeedbackDependencyIssues(km.getFeedbackDependencyList(), context);
			} catch (Exception e) {
				// do nothing.
			}
		} catch (Exception e) {
			logger.info("S101 Sensor Exception: " + e.getMessage());
		}

	}

	/**
	 * Reads the summary report instead of the key-measure file. Dependency violations come from
	 * the total, and item violations come from the illegal total. The read sits outside the tries,
	 * so a missing or unreadable file propagates to the caller.
	 */
	private void saveSpecDataFromSummary(SensorContext context, DataLocator dl) {
		Report report = JAXB.unmarshal(new File(dl.getSummaryFilePath()), Report.class);
		try {
			saveMeasureInt(JavaXMetrics.JAVA_Spec_Dependency_Violations, report.getModel().getPadViolations().getTotal(), context);
			problemDeps = problemDeps + report.getModel().getPadViolations().getTotalIllegal();
		} catch (Exception e) {
			logger.debug(e.getMessage());
		}

		try {
			saveMeasureInt(JavaXMetrics.JAVA_Spec_Item_Violations, report.getModel().getPadViolations().getTotalIllegal(), context);
		} catch (Exception e) {
			logger.debug(e.getMessage());
		}

		try {
			saveMeasure(JavaXMetrics.Structure_Spec_Percent_Specified, report.getModel().getPadViolations().getDiagram().getSpecified(), context);
		} catch (Exception e) {
			logger.debug(e.getMessage());
		}
	}

	/**
	 * Reads a summary report from a fixed local file and prints its diagram count; any exception
	 * is ignored.
	 */
	public static void main(String[] args) {
		try {
			Report report = JAXB.unmarshal(new File("C:\\Users\\exampleuser\\summary.xml"), Report.class);
			System.out.println(report.getModel().getViolations().getNumDiagrams());
		} catch (Exception e) {
			// do nothing
		}
	}

	@SuppressWarnings("nls")
	private void savePackageIssues(List<String> list, SensorContext context, RuleKey rk, String message) {

		try {

			String ctxtModule = context.module().key();
			// Keeps the text after the last colon, so "group:app:core" becomes "core"; a key with
			// no colon is kept whole, because lastIndexOf gives -1.
			ctxtModule = ctxtModule.substring(ctxtModule.lastIndexOf(":") + 1, ctxtModule.length());

			if ((rk != null) && (list != null)) {
				for (String s : list) {
					// The module name is the text before the first dot, so "core.com.x.util" gives
					// "core". An entry with no dot makes substring throw, which the outer catch
					// logs; the remaining entries are then skipped.
					String moduleName = s.substring(0, s.indexOf("."));
					logger.info("S101 Fat Package Scanning this module: " + ctxtModule + " using list module name " + moduleName);
					// The setting defaults to true when unset. When true, only entries for this
					// module become issues; when false, every entry is reported on the current
					// module.
					if (context.config().getBoolean("structure101.java.modulesEnabled").orElse(true)) {
						if (ctxtModule.equals(moduleName)) {
							NewIssue issue = context.newIssue();
							issue.forRule(rk);
							NewIssueLocation loc = issue.newLocation();
							loc.message(message + ": " + s);
							InputModule im = context.module();

							if (im != null) {
								loc.on(im);
								issue.at(loc);
								issue.save();
							} else {
								HeadwayLogger.info(" !!! Could not find module/package using context module: " + im);
							}
						}
					} else {
						NewIssue issue = context.newIssue();
						issue.forRule(rk);
						NewIssueLocation loc = issue.newLocation();
						loc.message(message + ": " + s);
						InputModule im = context.module();

						if (im != null) {
							loc.on(im);
							issue.at(loc);
							issue.save();
						} else {
							HeadwayLogger.info(" !!! Could not find module/package using context module: " + im);
						}
					}
				}
			}
		} catch (Exception ex) {
			logger.info("S101 Sensor Exception: " + ex.getMessage());
			ex.printStackTrace();
			logger.debug(ex.getMessage());
		}
	}

	/**
	 * Here the edge's whole "from" value is compared with the module name, not a prefix. The
	 * message is built from the prefix, the from value, the to value, the suffix and the diagram
	 * name.
	 */
	private void saveIssues(List<KeyMeasureData.Edge> es, SensorContext context, RuleKey rk, String prefixMessage, String suffixMessage) {

		try {
			String ctxtModule = context.module().key();
			ctxtModule = ctxtModule.substring(ctxtModule.lastIndexOf(":") + 1, ctxtModule.length());

			if ((rk != null) && (es != null)) {
				for (KeyMeasureData.Edge e : es) {
					String s = e.getFrom();
					String moduleName = s;
					if (context.config().getBoolean("structure101.java.modulesEnabled").orElse(true)) {
						if (ctxtModule.equals(moduleName)) {

							NewIssue issue = context.newIssue();
							issue.forRule(rk);
							NewIssueLocation loc = issue.newLocation();
							loc.message(prefixMessage + s + " on " + e.getTo() + ". " + suffixMessage + " " + e.getDiagramName());
							InputModule im = context.module();

							if (im != null) {
								loc.on(im);
								issue.at(loc);
								issue.save();
							} else {
								logger.info(" !!! Could not find module/package using context module: " + im);
							}
						}
					} else {
						NewIssue issue = context.newIssue();
						issue.forRule(rk);
						NewIssueLocation loc = issue.newLocation();
						loc.message(prefixMessage + s + " to " + e.getTo() + suffixMessage + " " + e.getDiagramName());
						InputModule im = context.module();

						if (im != null) {
							loc.on(im);
							issue.at(loc);
							issue.save();
						} else {
							logger.info(" !!! Could not find module/package using context module: " + im);
						}
					}
				}
			}
		} catch (Exception ex) {
			logger.info("S101 Sensor Exception: " + ex.getMessage());
			ex.printStackTrace();
			logger.debug(ex.getMessage());
		}
	}

	/**
	 * The whole entry is compared with the module name, so with modulesEnabled on, an entry is
	 * reported only when it exactly equals the last segment of the module key.
	 */
	private void saveIssues(List<String> list, SensorContext context, RuleKey rk, String prefixMessage) {

		try {
			String ctxtModule = context.module().key();
			ctxtModule = ctxtModule.substring(ctxtModule.lastIndexOf(":") + 1, ctxtModule.length());

			if ((rk != null) && (list != null)) {
				for (String s : list) {
					String moduleName = s;
					if (context.config().getBoolean("structure101.java.modulesEnabled").orElse(true)) {
						if (ctxtModule.equals(moduleName)) {
							NewIssue issue = context.newIssue();
							issue.forRule(rk);
							NewIssueLocation loc = issue.newLocation();
							loc.message(prefixMessage + s);
							InputModule im = context.module();

							if (im != null) {
								loc.on(im);
								issue.at(loc);
								issue.save();
							} else {
								logger.info(" !!! Could not find module/package using context module: " + im);
							}
						}
					} else {
						NewIssue issue = context.newIssue();
						issue.forRule(rk);
						NewIssueLocation loc = issue.newLocation();
						loc.message(prefixMessage + s);
						InputModule im = context.module();
						if (im != null) {
							loc.on(im);
							issue.at(loc);
							issue.save();
						} else {
							logger.info(" !!! Could not find module/package using context module: " + im);
						}

					}
				}
			}
		} catch (Exception ex) {
			logger.info("S101 Sensor Exception: " + ex.getMessage());
			ex.printStackTrace();
			logger.debug(ex.getMessage());
		}
	}

	private void saveFeedbackDependencyIssues(List<KeyMeasureData.Edge> edges, SensorContext context) {
		try {

			RuleKey rk = null;
			ActiveRules ar = context.activeRules();
			// Any active rule whose key contains "Feedback" qualifies; with several, the last one
			// seen wins. With none, rk stays null and no issue is saved.
			for (ActiveRule xar : ar.findAll()) {
				if (xar.ruleKey().toString().contains("Feedback")) {
					rk = xar.ruleKey();
				}
			}

			String ctxtModule = context.module().key();
			ctxtModule = ctxtModule.substring(ctxtModule.lastIndexOf(":") + 1, ctxtModule.length());

			if ((rk != null) && (edges != null)) {
				for (KeyMeasureData.Edge e : edges) {
					String s = e.getFrom();
					// The module name is the edge's from value up to its first dot. A from value
					// without a dot throws, and the catch below ends the loop.
					String moduleName = s.substring(0, s.indexOf("."));
					if (context.config().getBoolean("structure101.java.modulesEnabled").orElse(true)) {
						if (ctxtModule.equals(moduleName)) {
							NewIssue issue = context.newIssue();
							issue.forRule(rk);
							NewIssueLocation loc = issue.newLocation();
							// The edge weight is placed between the prefix and suffix, followed by
							// the from value.
							loc.message(ConfigTextAndConstants.cyclicPackageDependenciesRuleMessagePrefix + e.getWeight() + ConfigTextAndConstants.cyclicPackageDependenciesRuleMessageSuffix + s);
							InputModule im = context.module();

							if (im != null) {
								loc.on(im);
								issue.at(loc);
								issue.save();
							} else {
								HeadwayLogger.info(" !!! Could not find module/package using context module: " + im);
							}
						}
					} else {
						NewIssue issue = context.newIssue();
						issue.forRule(rk);
						NewIssueLocation loc = issue.newLocation();
						loc.message(ConfigTextAndConstants.cyclicPackageDependenciesRuleMessagePrefix + e.getWeight() + ConfigTextAndConstants.cyclicPackageDependenciesRuleMessageSuffix + s);
						InputModule im = context.module();

						if (im != null) {
							loc.on(im);
							issue.at(loc);
							issue.save();
						} else {
							logger.info(" !!! Could not find module/package using context module: " + im);
						}
					}
				}
			}
		} catch (Exception ex) {
			logger.info("S101 Sensor Exception: " + ex.getMessage());
			ex.printStackTrace();
			logger.debug(ex.getMessage());
		}
	}

	/**
	 * Reads three separate files named by the locator. Each has its own try, so one missing file
	 * does not stop the others. Failures are logged only at debug level.
	 */
	private void saveV5Measures(SensorContext context, DataLocator dl) {

		try {
			PackageFeedbackDependency pfb = JAXB.unmarshal(dl.getPackageFeedbackDependencies(), PackageFeedbackDependency.class);
			// The long count is added to problemDeps and then narrowed to int by the cast.
			problemDeps = (int) (problemDeps + pfb.getCount());
			saveMeasureLong(S101Metrics.JAVA_PACKAGE_FEEDBACK_DEPENDENCY, pfb.getCount(), context);
		} catch (Exception e) {
			logger.debug(e.getMessage());
		}

		try {
			BiggestClassTangle pfb = JAXB.unmarshal(dl.getBiggestClassTangle(), BiggestClassTangle.class);
			saveMeasureInt(S101Metrics.JAVA_BIGGEST_CLASS_TANGLE, pfb.getCount(), context);
		} catch (Exception e) {
			logger.debug(e.getMessage());
		}

		try {
			TangledPackage pfb = JAXB.unmarshal(dl.getPackageTangleFile(), TangledPackage.class);
			saveMeasureInt(S101Metrics.JAVA_TANGLED_PACKAGE, pfb.getCount(), context);
		} catch (Exception e) {
			logger.debug(e.getMessage());
		}

	}

	private void saveDiagrams(SensorContext context, DataLocator dataLocator) {

		// Joins the png images in the report directory into diagrams.png. That file is marked for
		// deletion when the JVM exits, and it is encoded and stored as the ARCH_DIAGRAMS measure
		// only when the join reports success.
		ImageJoiner imageJoiner = new ImageJoiner(dataLocator.getReportDirectory(), "png"); //$NON-NLS-1$

		File outputImageFile = new File(dataLocator.getReportDirectory(), "diagrams.png"); //$NON-NLS-1$
		outputImageFile.deleteOnExit();
		if (imageJoiner.join(outputImageFile)) {

			ImageEncoder encoder = new ImageEncoder();
			String data = new String(encoder.encodeImage(outputImageFile));

			saveMeasure(S101Metrics.ARCH_DIAGRAMS, data, context);
		}

	}

	/**
	 * Unlike the other save helpers, this one catches nothing, so any failure reaches the caller.
	 */
	private void saveMeasure(Metric metric, String value, SensorContext context) {
		NewMeasure<Serializable> measure = context.newMeasure();
		measure.forMetric(metric);
		measure.on(context.module());
		measure.withValue(value);
		measure.save();
	}

	private void saveMeasure(Metric metric, double value, SensorContext context) {
		try {
			NewMeasure<Serializable> measure = context.newMeasure();
			measure.forMetric(metric);
			measure.on(context.module());
			measure.withValue(value);
			measure.save();
		} catch (Exception e) {
			// do nothing.
		}
	}

	private void saveMeasureFloat(Metric metric, float value, SensorContext context) {

		try {
			NewMeasure<Serializable> measure = context.newMeasure();
			measure.forMetric(metric);
			measure.on(context.module());
			measure.withValue((double) value);
			measure.save();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Saves on the given component rather than the module, and does nothing when the component is
	 * null.
	 */
	private void saveMeasure(Metric metric, int value, SensorContext context, InputComponent component) {
		if (component == null) {
			return;
		}

		try {
			NewMeasure<Serializable> measure = context.newMeasure();
			measure.forMetric(metric);
			measure.on(component);

			measure.withValue(value);
			measure.save();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs the metric and module key before saving; any exception, including one from
	 * context.module(), is swallowed and the measure is not saved.
	 */
	private void saveMeasureInt(Metric metric, int value, SensorContext context) {
		try {
			logger.info(" Saving measure " + metric.getName() + " for module " + context.module().key());
			NewMeasure<Serializable> measure = context.newMeasure();
			measure.forMetric(metric);
			measure.on(context.module());
			measure.withValue(value);
			measure.save();
		} catch (Exception e) {
			// do nothing.
		}
	}

	private void saveMeasureLong(Metric metric, Long value, SensorContext context) {
		try {
			int val = 0;
			try {
				// A null Long is saved as 0. Values beyond int range are narrowed by intValue to
				// their low 32 bits, so 4294967301 becomes 5.
				val = value != null ? value.intValue() : 0;
			} catch (Exception e) {
				// do nothing
			}
			NewMeasure<Serializable> measure = context.newMeasure();
			measure.forMetric(metric);
			measure.on(context.module());
			measure.withValue(val);
			measure.save();
		} catch (Exception e) {
			// do nothing.
		}
	}

	private void saveNumericMeasure(SensorContext context, SummaryReader sm) {
		// Slices are looked up by each metric's toString and cast to Slice. There is no try here,
		// so a missing slice throws out of this method, and measures already saved stay saved.
		saveMeasureInt(S101Metrics.FAT_LEAF_PACKAGE_OFFENDERS, ((Slice) sm.getSlices().get(S101Metric.FAT_LEAF_PACKAGE.toString())).getNumberOffenders(), context);
		saveMeasureInt(S101Metrics.FAT_CLASS_OFFENDER, ((Slice) sm.getSlices().get(S101Metric.FAT_CLASS.toString())).getNumberOffenders(), context);
		saveMeasureInt(S101Metrics.FAT_METHOD_OFFENDER, ((Slice) sm.getSlices().get(S101Metric.FAT_METHOD.toString())).getNumberOffenders(), context);
	}

}
