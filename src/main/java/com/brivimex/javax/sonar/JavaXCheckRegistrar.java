package com.brivimex.javax.sonar;

import java.util.Arrays;
import java.util.Collections;

import org.sonar.plugins.java.api.CheckRegistrar;

/**
 * Hands the five checks to the Java analyzer under the rules of {@link JavaXRules}.
 */
public class JavaXCheckRegistrar implements CheckRegistrar {

	@Override
	public void register(RegistrarContext registrarContext) {
		registrarContext.registerClassesForRepository(JavaXRules.REPOSITORY_KEY,
				Arrays.asList(JavaXClassChecks.class, JavaXMethodChecks.class, JavaXArchViolationsChecks.class,
						JavaXSpecDependencyViolationsChecks.class, JavaXSpecItemViolationsChecks.class),
				Collections.emptyList());
	}
}
