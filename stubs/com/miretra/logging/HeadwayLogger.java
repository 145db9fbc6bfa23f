package com.miretra.logging;

import java.util.logging.Logger;

/**
 * Stand-in for the analysis tool's logger, which can't be had: writes to java.util.logging.
 */
public class HeadwayLogger {

	private static final Logger LOGGER = Logger.getLogger(HeadwayLogger.class.getName());

	public static void info(String message) {
		LOGGER.info(message);
	}
}
