/*
 * Checks in one test that the plug-in's three registration points agree. define must add exactly
 * the five extensions, and the rules repository must hold exactly seven Java rules. Every check
 * class the registrar hands over must carry a Rule annotation whose key exists in that repository.
 */
package com.brivimex.plugin.sonar;

import static org.assertj.core.api.Assertions.assertThat;

import com.brivimex.javax.sonar.JavaXCheckRegistrar;
import com.brivimex.javax.sonar.JavaXMetrics;
import com.brivimex.javax.sonar.JavaXRules;
import com.brivimex.plugin.sonar.metrics.S101Metrics;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.sonar.api.Plugin;
import org.sonar.api.SonarEdition;
import org.sonar.api.SonarQubeSide;
import org.sonar.api.internal.SonarRuntimeImpl;
import org.sonar.api.server.rule.RulesDefinition;
import org.sonar.api.utils.Version;
import org.sonar.check.Rule;
import org.sonar.plugins.java.api.CheckRegistrar;

class JavaXPluginTest {

	@Test
	void registersItsPartsAndEachCheckHasItsRule() {
		// A scanner-side context is enough here, since define only adds extension classes and
		// never reads the runtime.
		Plugin.Context pluginContext = new Plugin.Context(SonarRuntimeImpl.forSonarQube(Version.create(9, 9), SonarQubeSide.SCANNER, SonarEdition.COMMUNITY));
		new JavaXPlugin().define(pluginContext);
		// Order does not matter, but any extra or missing extension fails.
		assertThat(pluginContext.getExtensions()).containsExactlyInAnyOrder(Structure101Sensor.class, JavaXRules.class, JavaXMetrics.class, S101Metrics.class,
				JavaXCheckRegistrar.class);

		RulesDefinition.Context rulesContext = new RulesDefinition.Context();
		new JavaXRules().define(rulesContext);
		RulesDefinition.Repository repository = rulesContext.repository(JavaXRules.REPOSITORY_KEY);
		assertThat(repository.language()).isEqualTo("java");
		// Seven rules against five check classes means at least two rules have no check. The
		// sensor test shows issues under Fat Package and Feedback Dependencies raised by the
		// sensor itself.
		assertThat(repository.rules()).extracting(RulesDefinition.Rule::key).containsExactlyInAnyOrder("Fat Class", "Fat Package", "Fat Method",
				"Feedback Dependencies", "Specification Item Violations", "Specification Violation Dependencies", "Architecture Violations");

		CheckRegistrar.RegistrarContext registrarContext = new CheckRegistrar.RegistrarContext();
		new JavaXCheckRegistrar().register(registrarContext);
		assertThat(registrarContext.repositoryKey()).isEqualTo(JavaXRules.REPOSITORY_KEY);
		List<String> checkKeys = new ArrayList<>();
		// A check class without a Rule annotation would give null here and throw, failing the
		// test.
		registrarContext.checkClasses().forEach(check -> checkKeys.add(check.getAnnotation(Rule.class).key()));
		// hasSize(5) ties this to the registrar's list. repository.rule returns null for an
		// unknown key, so each key must resolve.
		assertThat(checkKeys).hasSize(5).allSatisfy(key -> assertThat(repository.rule(key)).isNotNull());
	}
}
