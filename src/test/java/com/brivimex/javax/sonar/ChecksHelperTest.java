/*
 * Tests how ChecksHelper.getWorkingDir picks its key-measures source from two system properties.
 * Both properties are cleared after each test so later tests start with neither set.
 */
package com.brivimex.javax.sonar;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ChecksHelperTest {

	@AfterEach
	void clearProperties() {
		System.clearProperty("STRUCTURE101_KEY_MEASURES_FILE");
		System.clearProperty("structure101.reportdir");
	}

	@Test
	void theMeasuresFilePropertyWinsOverTheReportDirectoryEvenWhenItsFileIsMissing() {
		// With neither property set there is no source, so the result is null.
		assertThat(ChecksHelper.getWorkingDir()).isNull();
		System.setProperty("structure101.reportdir", "src/test/resources");
		// An existing report directory comes back as the locator's path unchanged.
		assertThat(ChecksHelper.getWorkingDir().getKeyMeasureData()).isEqualTo("src/test/resources");
		System.setProperty("structure101.reportdir", "src/test/missing");
		// A directory that does not exist gives null, not a locator.
		assertThat(ChecksHelper.getWorkingDir()).isNull();

		System.setProperty("structure101.reportdir", "src/test/resources");
		System.setProperty("STRUCTURE101_KEY_MEASURES_FILE", "src/test/resources/key-measures.xml");
		// Once the file property is set it is used instead of the directory, even though that
		// directory exists.
		assertThat(ChecksHelper.getWorkingDir().getKeyMeasureData()).isEqualTo("src/test/resources/key-measures.xml");
		System.setProperty("STRUCTURE101_KEY_MEASURES_FILE", "src/test/resources/missing.xml");
		// A missing file gives null even with a valid directory set, so the directory is not tried
		// as a fallback.
		assertThat(ChecksHelper.getWorkingDir()).isNull();
	}
}
