/*
 * Declares one Java rule repository with seven rules, each with a key, a display name, an HTML
 * description and tags taken from ConfigTextAndConstants. The keys passed to createRule must equal
 * the @Rule keys of the check classes, such as "Fat Class", "Fat Method" and "Specification
 * Violation Dependencies", for their issues to land on these rules. Only the Fat Class rule gets a
 * debt remediation function.
 */
package com.brivimex.javax.sonar;

import org.sonar.api.rule.RuleKey;
import org.sonar.api.server.ServerSide;
import org.sonar.api.server.rule.RulesDefinition;

/**
 * 
 * This class serves as the central repository for the rules.
 *
 */

@ServerSide
public class JavaXRules implements RulesDefinition {
	
	private static RuleKey fatRuleKey;

	/**
	 * Rules are addressed by this repository key together with their own rule key.
	 */
	public static final String REPOSITORY_KEY = "Structure101";
	public final String fatMethodRuleKeyString = "Fat Method";

	

	@Override
	public void define(Context context) {
		// The language key "java" ties the repository to Java files.
		NewRepository repository = context.createRepository(REPOSITORY_KEY, "java").setName("Structure101");

		NewRule s101FatClassRule = repository.createRule("Fat Class")
				.setName(ConfigTextAndConstants.FatClassRuleName)
				.setHtmlDescription(ConfigTextAndConstants.FatClassRuleDescription)
				.setTags("fat", "oversize", "brain-overload");

		// Remediation cost is the 30min offset plus 1h times the issue's gap; for example, a gap
		// of 2 gives 2h30min.
		s101FatClassRule.setDebtRemediationFunction(s101FatClassRule.debtRemediationFunctions().linearWithOffset("1h", "30min"));

		repository.createRule("Fat Package").setName(ConfigTextAndConstants.FatPackageRuleName)
		.setHtmlDescription(ConfigTextAndConstants.FatPackageRuleDescription)
		.setTags("fat", "oversize", "brain-overload");

		repository.createRule("Fat Method").setName(ConfigTextAndConstants.FatMethodRuleName)
		.setHtmlDescription(ConfigTextAndConstants.FatMethodRuleDescription)
		.setTags("fat", "oversize", "brain-overload");

		repository.createRule("Feedback Dependencies").setName(ConfigTextAndConstants.cyclicPackageDependenciesRuleName)
		.setHtmlDescription(ConfigTextAndConstants.cyclicPackageDependenciesRuleDescription)
		.setTags("minimum-feedback-set",  "tangle",  "cyclic-dependency");

		// The descriptions are HTML built in ConfigTextAndConstants by concatenating fragments. The
		// leading or trailing spaces inside fragments are what separate sentences at the joins.
		repository.createRule("Specification Item Violations").setName(ConfigTextAndConstants.SpecItemViolationsRuleName)
		.setHtmlDescription(ConfigTextAndConstants.SpecItemViolationsRuleDescription)
		.setTags("spec-violation");

		repository.createRule("Specification Violation Dependencies").setName(ConfigTextAndConstants.SpecDependencyViolationsRuleName)
		.setHtmlDescription(ConfigTextAndConstants.SpecDependencyViolationsRuleDescription)
		.setTags("spec-violation");

		repository.createRule("Architecture Violations").setName(ConfigTextAndConstants.ArchitectureDiagramViolationsRuleName)
		.setHtmlDescription(ConfigTextAndConstants.ArchitectureDiagramViolationsRuleDescription)
		.setTags("violation");
		// Completes the repository, so it has to come after every createRule call.
		repository.done();
	}

}
