/*
 * Runs Structure101Sensor against the test key-measures file and checks the measures it saves on
 * the module and the issues it raises per rule. setUp points the file property at that file and
 * activates four rules before each test; tearDown clears the property. executeAndCountIssues runs
 * the sensor once and tallies its issues by rule key. The tests cover the saved values, the module
 * filter with its off switch, and the disabled switch.
 */
package com.brivimex.plugin.sonar;

import static org.assertj.core.api.Assertions.assertThat;

import com.brivimex.javax.sonar.JavaXMetrics;
import com.brivimex.javax.sonar.JavaXRules;
import com.brivimex.plugin.sonar.metrics.S101Metrics;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.sonar.api.batch.rule.internal.ActiveRulesBuilder;
import org.sonar.api.batch.rule.internal.NewActiveRule;
import org.sonar.api.batch.sensor.internal.SensorContextTester;
import org.sonar.api.batch.sensor.issue.Issue;
import org.sonar.api.rule.RuleKey;

class Structure101SensorTest {

	private SensorContextTester context;

	@BeforeEach
	void setUp() {
		// Set before the sensor is built; executeAndCountIssues later asserts that the sensor
		// reports this same path.
		System.setProperty("STRUCTURE101_KEY_MEASURES_FILE", new File("src/test/resources/key-measures.xml").getAbsolutePath());
		context = SensorContextTester.create(new File("."));
		ActiveRulesBuilder rules = new ActiveRulesBuilder();
		// The later tallies hold issues under exactly these four keys.
		for (String key : new String[] { "Fat Package", "Specification Item Violations", "Specification Violation Dependencies", "Feedback Dependencies" }) {
			rules.addRule(new NewActiveRule.Builder().setRuleKey(RuleKey.of(JavaXRules.REPOSITORY_KEY, key)).build());
		}
		context.setActiveRules(rules.build());
	}

	@AfterEach
	void tearDown() {
		System.clearProperty("STRUCTURE101_KEY_MEASURES_FILE");
	}

	private Map<String, Integer> executeAndCountIssues() {
		// A fresh sensor on each call, using the file system of the context that setUp created
		// last.
		Structure101Sensor sensor = new Structure101Sensor(context.fileSystem());
		sensor.execute(context);
		// getAnalysisDataLocator is static, so this reads what the last execute left behind, and
		// that must be the file named by the property.
		assertThat(Structure101Sensor.getAnalysisDataLocator().getKeyMeasureData()).isEqualTo(System.getProperty("STRUCTURE101_KEY_MEASURES_FILE"));
		Map<String, Integer> counts = new TreeMap<>();
		for (Issue issue : context.allIssues()) {
			// Tally by rule name; for example, two Fat Package issues give "Fat Package" = 2. The
			// TreeMap sorts keys, so the exact-entries comparisons below also hold their order.
			counts.merge(issue.ruleKey().rule(), 1, Integer::sum);
		}
		return counts;
	}

	@Test
	void savesEachCountOfTheFileAndTheCoverageAsPercentText() {
		executeAndCountIssues();
		String module = context.module().key();
		assertThat(context.measure(module, JavaXMetrics.JAVA_Spec_Item_Violations).value()).isEqualTo(3);
		assertThat(context.measure(module, JavaXMetrics.JAVA_Spec_Dependency_Violations).value()).isEqualTo(4);
		// The coverage comes back as text with two decimals, "50.00", not as a number.
		assertThat(context.measure(module, JavaXMetrics.Structure_Spec_Percent_Specified).value()).isEqualTo("50.00");
		assertThat(context.measure(module, S101Metrics.FAT_METHOD_OFFENDER).value()).isEqualTo(2);
		assertThat(context.measure(module, S101Metrics.JAVA_TANGLED_PACKAGE).value()).isEqualTo(7);
		// the file has no feedbackDependencies: that measure alone is skipped
		assertThat(context.measure(module, S101Metrics.JAVA_PACKAGE_FEEDBACK_DEPENDENCY)).isNull();
		// Pins the total, so any measure added or dropped by the sensor fails here.
		assertThat(context.measures(module)).hasSize(11);
	}

	@Test
	void reportsTheModuleEntriesOrAllOfThemWhenModulesAreDisabled() {
		Map<String, Integer> issues = executeAndCountIssues();
		// With modules on, each of the four active rules raises one issue.
		assertThat(issues).containsExactlyEntriesOf(new TreeMap<>(Map.of("Fat Package", 1, "Feedback Dependencies", 1, "Specification Item Violations", 1,
				"Specification Violation Dependencies", 1)));
		// contains, not containsExactly: only these two messages are pinned, and the second ends
		// with a null printed into its text.
		assertThat(context.allIssues()).extracting(issue -> issue.primaryLocation().message()).contains("Move some of the package contents to new packages. : projectKey.checks",
				"Refactor so that dependencies comply with the Structure Spec. Remove dependency in projectKey on other.  null");

		// Calling setUp again gives a new context and rules, so the first run's issues don't add
		// to the second run's counts.
		setUp();
		context.settings().setProperty("structure101.java.modulesEnabled", "false");
		issues = executeAndCountIssues();
		// With modules disabled, every entry is reported: 2, 2, 3 and 4. The last two match the
		// saved spec item and spec dependency counts of 3 and 4.
		assertThat(issues).containsExactlyEntriesOf(new TreeMap<>(Map.of("Fat Package", 2, "Feedback Dependencies", 2, "Specification Item Violations", 3,
				"Specification Violation Dependencies", 4)));
	}

	@Test
	void savesNothingWhenDisabled() {
		// With this property true, execute must save no measure and raise no issue, even though
		// four rules are active and the file is set.
		context.settings().setProperty("structure101.java.disabled", "true");
		new Structure101Sensor(context.fileSystem()).execute(context);
		assertThat(context.measures(context.module().key())).isEmpty();
		assertThat(context.allIssues()).isEmpty();
	}
}
