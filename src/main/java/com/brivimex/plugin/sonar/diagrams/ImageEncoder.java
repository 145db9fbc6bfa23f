/*
 * Reads the whole file into memory and returns its Base64 bytes; a read failure surfaces as an
 * unchecked exception.
 */
package com.brivimex.plugin.sonar.diagrams;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Base64;

public class ImageEncoder {

	/**
	 * The file's bytes in Base64.
	 */
	public byte[] encodeImage(File file) {
		try {
			return Base64.getEncoder().encode(Files.readAllBytes(file.toPath()));
		} catch (IOException e) {
			// The IOException is kept as the cause, so callers need no throws clause.
			throw new UncheckedIOException(e);
		}
	}
}
