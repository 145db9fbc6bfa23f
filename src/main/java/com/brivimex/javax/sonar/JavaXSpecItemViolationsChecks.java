/*
 * Reports an issue on each class whose fully qualified name is in the specification-item-violation
 * list of a key-measure XML file. scanFile loads that file with JAXB, with this class's loader set
 * as the thread context loader and the previous loader restored afterwards, then walks the tree.
 * visitClass checks every visited class, nested ones included.
 */
package com.brivimex.javax.sonar;

import com.miretra.assemblies.seaview.headless.data.KeyMeasureData;

import java.io.File;

import javax.xml.bind.JAXB;

import org.sonar.api.utils.log.Logger;
import org.sonar.api.utils.log.Loggers;
import org.sonar.check.Rule;
import org.sonar.plugins.java.api.JavaFileScanner;
import org.sonar.plugins.java.api.JavaFileScannerContext;
import org.sonar.plugins.java.api.tree.BaseTreeVisitor;
import org.sonar.plugins.java.api.tree.ClassTree;

@Rule(
  key = "Specification Item Violations")
public class JavaXSpecItemViolationsChecks extends BaseTreeVisitor implements JavaFileScanner {
	private static Logger logger = Loggers.get(JavaXSpecItemViolationsChecks.class);
	private JavaFileScannerContext context;

	private static DataLocator s101DataLocator = null;

	private KeyMeasureData km = null;

	@Override
	public void scanFile(JavaFileScannerContext context) {

		this.context = context;

		s101DataLocator = ChecksHelper.getWorkingDir();

		ClassLoader classClassLoader = getClass().getClassLoader();
		ClassLoader threadClassLoader = Thread.currentThread().getContextClassLoader();
		try {
			Thread.currentThread().setContextClassLoader(classClassLoader);
			if (s101DataLocator != null) {

				// This is reloaded for every scanned file. When the locator is null, km keeps what
				// an earlier call on this instance loaded, or stays null, and then nothing is
				// reported.
				km = JAXB.unmarshal(new File(s101DataLocator.getKeyMeasureData()), KeyMeasureData.class);
			}
		} finally {
			Thread.currentThread().setContextClassLoader(threadClassLoader);
		}

		scan(context.getTree());
	}

	@Override
	public void visitClass(ClassTree tree) {

		if (km != null) {
			String scanfqn = tree.symbol().type().fullyQualifiedName();
			if (km.getSpecItemViolationsList() != null) {
				for (String s : km.getSpecItemViolationsList()) {
						// Everything up to and including the first dot is dropped, so
						// "core.com.a.B" becomes "com.a.B"; an entry with no dot is kept whole
						// because indexOf gives -1. Entries containing "(" are skipped.
						String listfqn = s.substring(s.indexOf(".") + 1, s.length());
						if (listfqn.indexOf("(") == -1) {
							if (scanfqn.equals(listfqn)) {
								context.reportIssue(this, tree,
								(ConfigTextAndConstants.specItemViolationsIssueMessagePrefix
								+ scanfqn));
							}
						}
				}
			}
		}
		super.visitClass(tree);
	}
}
