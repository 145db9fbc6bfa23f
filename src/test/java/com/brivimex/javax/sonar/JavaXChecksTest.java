/*
 * Runs each of the five Java checks through CheckVerifier on its own sample file. In each sample,
 * a Noncompliant comment marks a line that must get an issue, with the exact message when one is
 * given in braces. The verifier fails on any issue that is missing or not marked.
 */
package com.brivimex.javax.sonar;

import java.io.File;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.sonar.java.checks.verifier.CheckVerifier;
import org.sonar.plugins.java.api.JavaFileScanner;

class JavaXChecksTest {

	@BeforeAll
	static void setKeyMeasuresFile() {
		// Set once for the whole class, before any check runs, so every check reads the same test
		// key-measures file.
		System.setProperty("STRUCTURE101_KEY_MEASURES_FILE", new File("src/test/resources/key-measures.xml").getAbsolutePath());
	}

	@AfterAll
	static void clearKeyMeasuresFile() {
		System.clearProperty("STRUCTURE101_KEY_MEASURES_FILE");
	}

	private static void verify(String file, JavaFileScanner check) {
		// Sample paths are relative to the working directory, so the tests assume they run from
		// the project root.
		CheckVerifier.newVerifier().onFile("src/test/files/checks/" + file).withCheck(check).verifyIssues();
	}

	@Test
	void fatClass() {
		verify("FatClass.java", new JavaXClassChecks());
	}

	@Test
	void fatMethodMatchedByItsParameterTypes() {
		// The sample has two overloads each of run and stop, and only one of each is marked. The
		// check must therefore tell overloads apart by their parameter types, not by name alone.
		verify("FatMethod.java", new JavaXMethodChecks());
	}

	@Test
	void architectureViolationsOfClassMethodAndField() {
		verify("ArchViolations.java", new JavaXArchViolationsChecks());
	}

	@Test
	void specDependencyViolationsOfClassMethodAndField() {
		verify("SpecDependencyViolations.java", new JavaXSpecDependencyViolationsChecks());
	}

	@Test
	void specItemViolations() {
		verify("SpecItemViolations.java", new JavaXSpecItemViolationsChecks());
	}
}
