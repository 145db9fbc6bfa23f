/*
 * Reports a "Fat Method" issue on each method whose class, name and parameter types match an entry
 * of the fat method list read from the XML key-measure file. scanFile loads km the same way for
 * every source file and then scans the tree. visitMethod builds the method's name from the class
 * part of its symbol signature plus the method name. It compares that name and the parameter types
 * with each entry, and leaves the type comparison to ChecksHelper.parmTypesMatch.
 */
package com.brivimex.javax.sonar;

import com.miretra.assemblies.seaview.headless.data.KeyMeasureData;

import java.io.File;
import java.util.List;

import javax.xml.bind.JAXB;

import org.sonar.api.utils.log.Logger;
import org.sonar.api.utils.log.Loggers;
import org.sonar.check.Rule;
import org.sonar.plugins.java.api.JavaFileScanner;
import org.sonar.plugins.java.api.JavaFileScannerContext;
import org.sonar.plugins.java.api.semantic.Type;
import org.sonar.plugins.java.api.tree.BaseTreeVisitor;
import org.sonar.plugins.java.api.tree.MethodTree;

/**
 * 
 * This class is used by the server to connect rule key used by server and Unmarshal the data. 
 *
 */

@Rule(key = "Fat Method")
public class JavaXMethodChecks extends BaseTreeVisitor implements JavaFileScanner {

    private static Logger logger = Loggers.get(JavaXMethodChecks.class);
    private JavaFileScannerContext context;
    /**
     * Static, so it is shared by every instance of this check and overwritten on each scanFile
     * call.
     */
    private static DataLocator s101DataLocator = null;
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
        		km = JAXB.unmarshal(new File(s101DataLocator.getKeyMeasureData()), KeyMeasureData.class);
        	}
        }
        finally{
        	Thread.currentThread().setContextClassLoader(threadClassLoader);
        }
      scan(context.getTree());
    }

	
    @Override
    public void visitMethod(MethodTree tree) {
        if (km != null) {
            // The part of the signature before "#" is used as the class name: "com.a.B#run(I)V"
            // gives "com.a.B", and a signature without "#" is used whole.
            String className = tree.symbol().signature();
            if ((className.contains("#"))){
                className = className.substring(0, className.indexOf("#"));
            }
            // For example, class "com.a.B" and method run give "com.a.B.run".
            String scanfqn = className + "." + tree.symbol().name(); // method name
            List<Type> listParms = tree.symbol().parameterTypes();
            logger.debug("S101: Analyzing method " + scanfqn);
            for (String s : km.getFatMethodList()){
            	String listfqn = s.substring(0, s.indexOf(".")); 
                // Drops the prefix up to the first dot, so "x.com.a.B.run(int,String)" leaves
                // "com.a.B.run(int,String)".
                listfqn = s.substring(s.indexOf(".") + 1); 
                String parmsString = "";
                if (listfqn.indexOf("(") != -1){ 
                	listfqn = listfqn.substring(0, listfqn.indexOf("("));
                	// Takes the text between the first "(" and the first ")"; for the example
                	// above that is "int,String".
                	parmsString = s.substring(s.indexOf("(") + 1, s.indexOf(")"));
                }
            	String delims = "[,]";
            	String[] tokens = parmsString.split(delims);
        		// Splitting an empty string yields one empty token, so a no-argument entry is
        		// replaced by an empty array meaning zero parameters.
        		if (parmsString.length() == 0) tokens = new String[0];
                // Both the name and the parameter list must match, which keeps overloads apart; an
                // entry without parentheses is matched with an empty token array.
                if ((scanfqn.equals(listfqn)) && ChecksHelper.parmTypesMatch(listParms,tokens)){
                    context.reportIssue(this, tree, ConfigTextAndConstants.fatMethodIssueMessage + scanfqn);
                }
            }
        }
        // Visits nested code as well, such as methods of local or anonymous classes.
        super.visitMethod(tree);
    }


}
