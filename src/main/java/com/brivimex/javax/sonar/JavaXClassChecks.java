/*
 * Reports a "Fat Class" issue on every class whose fully qualified name matches an entry of the
 * fat class list read from an XML key-measure file. scanFile asks ChecksHelper for a data locator,
 * unmarshals the file it names into km with JAXB, then walks the file's tree so that visitClass
 * can compare each class it reaches with each list entry.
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

/**
 * 
 * This class is used by the server to connect rule key used by server and Unmarshal the data. 
 *
 */

@Rule(key = "Fat Class")

/**
 * Java class checks
 */
public class JavaXClassChecks extends BaseTreeVisitor implements JavaFileScanner {

    private static Logger logger = Loggers.get(JavaXClassChecks.class);
    private JavaFileScannerContext context;
    /**
     * Static, so every instance of this check shares the locator most recently returned by
     * ChecksHelper.getWorkingDir.
     */
    private static DataLocator s101DataLocator = null;
    /**
     * Null until a locator has been found; after that it keeps the last loaded data. visitClass
     * reports nothing while it is null.
     */
    private KeyMeasureData km = null;
	
	@Override
	public void scanFile(final JavaFileScannerContext context) {
        this.context = context;
        s101DataLocator = ChecksHelper.getWorkingDir();
        ClassLoader classClassLoader = getClass().getClassLoader();
        // Unmarshal with this class's loader as context loader, then restore the previous one
        final ClassLoader threadClassLoader = Thread.currentThread().getContextClassLoader();
        try{
        	Thread.currentThread().setContextClassLoader(classClassLoader);
 	        if (s101DataLocator != null){
        		// The file is read again on every scanFile call, which means once per analyzed
        		// source file.
        		km = JAXB.unmarshal(new File(s101DataLocator.getKeyMeasureData()), KeyMeasureData.class);
        	}
        }
        finally{
        	Thread.currentThread().setContextClassLoader(threadClassLoader);
        }
      scan(context.getTree());
    }

	
    @Override
    public void visitClass(ClassTree tree) {
        if (km != null) {
            String scanfqn = tree.symbol().type().fullyQualifiedName(); // class name
               // Each entry needs a dot: with none, substring(0, -1) below throws
               // StringIndexOutOfBoundsException.
               for (String s : km.getFatClassList()) {
                String listfqn = s.substring(0, s.indexOf(".")); 
                // The text up to the first dot is dropped and any "(" suffix is cut off, so
                // "x.com.a.B(y)" compares as "com.a.B".
                listfqn = s.substring(s.indexOf(".") + 1, s.length()); 
                if (listfqn.indexOf("(") != -1){ 
                	listfqn = listfqn.substring(0, listfqn.indexOf("("));
                }
                logger.debug("S101: Analyzing class " + listfqn );
                // The match is exact, so duplicate entries for one class report one issue each.
                if ((scanfqn.equals(listfqn))) {
                	logger.info("S101: added issue for fat class "  + scanfqn);
                    context.reportIssue(this, tree, ConfigTextAndConstants.fatClassIssueMessage + scanfqn);
                }
            }
        }
        // Continues into members and nested classes, which are checked the same way.
        super.visitClass(tree);
    }

    
}
