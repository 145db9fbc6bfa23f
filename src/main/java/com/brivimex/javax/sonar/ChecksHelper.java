/*
 * Decides where the analysis data lives and matches method parameter types against names.
 * getWorkingDir reads system properties and resolves them into a DataLocator, and parmTypesMatch
 * compares SonarQube parameter types with names parsed from violation records.
 */
package com.brivimex.javax.sonar;

import java.io.File;
import java.util.List;

import org.sonar.api.utils.log.Logger;
import org.sonar.api.utils.log.Loggers;
import org.sonar.plugins.java.api.semantic.Type;

public class ChecksHelper {

	private static Logger logger = Loggers.get(ChecksHelper.class);
	
	/**
	 * The key-measures property wins when set: if its file is missing, the result is null and
	 * structure101.reportdir is not consulted.
	 */
	public static DataLocator getWorkingDir() {
		DataLocator s101DataLocator = null;
		String workingPath = System.getProperty("STRUCTURE101_KEY_MEASURES_FILE");
		if (workingPath != null) {
			File file = new File(workingPath);
			if (file.exists())
				s101DataLocator = new DataLocator(workingPath);
			else
				s101DataLocator = null;
			
		
		} else {
			workingPath = System.getProperty("structure101.reportdir");
	
			if (workingPath == null)
				return null;
			
			// The locator passed in is always null here, and getDataLocator replaces it.
			s101DataLocator = getDataLocator(s101DataLocator, workingPath);	
	
		}
		return s101DataLocator;
	}

	private static DataLocator getDataLocator(DataLocator s101DataLocator,
			String configFile) {
		if (null==configFile) {
			return null;
		}
		File file = new File(configFile);
		File testFile = new File(file.getAbsolutePath());
		// A path that does not exist as given is retried under the user.dir property, but only if
		// it is relative.
		if (!testFile.exists()) {

			if (!file.isAbsolute()) {
				String path = System.getProperty("user.dir");
				configFile = path + File.separator + configFile;
				file = new File(configFile);
			}
			
		}
		if (file.exists())
			s101DataLocator = new DataLocator(configFile);
		else
			s101DataLocator = null;
		return s101DataLocator;
	}

	/**
	 * Returns true only when the counts are equal and each position matches; two empty lists
	 * match.
	 */
	public static boolean parmTypesMatch(List<Type> types, String[] names) { 
		if (types.size() == names.length) {
			if (types.size() == 0)
				return true;
			for (int i=0 ; i<types.size(); i++) {
				String simpleName = names[i].trim();
				// Types come back from SonarQube as simple class names
				simpleName = simpleName.substring(simpleName.lastIndexOf(".") + 1);
				// A type whose text contains "!unknown!" is accepted for any name, so unresolved
				// types never cause a mismatch.
				if (!(types.get(i).toString().contains("!unknown!")) 
					&& !(types.get(i).toString().equals(simpleName)))
					return false;
			}
			return true;
		}
		return false;
	}

}
