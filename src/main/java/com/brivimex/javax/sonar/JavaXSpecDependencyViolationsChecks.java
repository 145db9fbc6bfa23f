/*
 * Reports specification dependency violations on classes, methods and field references that are
 * named as the source of an edge in the violation list read from the XML key-measure file.
 * scanFile loads km per source file as the other checks do and then walks the tree. visitClass
 * matches class-level sources, visitMethod matches method sources by name and parameter types, and
 * visitMemberSelectExpression matches field sources against the current class name plus the
 * selected identifier. The static classFqn connects these steps: visitClass sets it before
 * descending and puts back the previous value afterwards, and each member-select visit reads it.
 * Every issue message names the edge's target.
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
import org.sonar.plugins.java.api.tree.ClassTree;
import org.sonar.plugins.java.api.tree.MemberSelectExpressionTree;
import org.sonar.plugins.java.api.tree.MethodTree;

/**
 * 
 * This class is used by the server to connect rule key used by server and Unmarshal the data. 
 *
 */

@Rule(key = "Specification Violation Dependencies")

public class JavaXSpecDependencyViolationsChecks extends BaseTreeVisitor implements JavaFileScanner {

    private static Logger logger = Loggers.get(JavaXSpecDependencyViolationsChecks.class);
    private JavaFileScannerContext context;
    /**
     * Static, so it is shared by every instance of this check and replaced on each scanFile call.
     */
    private static DataLocator s101DataLocator = null;
    /**
     * Name of the class currently being visited. It is static and stays null until a class is
     * visited with data loaded, so an earlier member select builds "null." plus the name.
     */
    private static String classFqn;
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
    public void visitClass(ClassTree tree) {
        // Saved so that it can be put back after the class body, which may contain nested classes.
        String enclosingFqn = classFqn;
        // Analysis at class level
        if (km != null){
            String scanfqn = tree.symbol().type().fullyQualifiedName(); // class name
            // Set on each class entry and restored when the class ends, so member selects after a
            // nested class are attributed to the enclosing class again.
            classFqn = scanfqn;
        	if (km.getSpecViolationDependencyList() != null){
        		for (KeyMeasureData.Edge e : km.getSpecViolationDependencyList()) {
        			String s = e.getFrom();
        			// The source loses its prefix up to the first dot, so "x.com.a.B" gives
        			// "com.a.B".
        			String listfqn = s.substring(s.indexOf(".")+1, s.length());
        			// Sources containing "(" are skipped here; visitMethod compares method
        			// sources.
        			if (listfqn.indexOf("(") == -1){
        				if (scanfqn.equals(listfqn)){
        					// One issue per matching edge, so a class with several targets gets
        					// one issue for each target.
        					context.reportIssue(this, tree, ConfigTextAndConstants.specDependencyViolationsIssueMessagePrefix + scanfqn  + " on " + e.getTo() + ConfigTextAndConstants.specDependencyViolationsIssueMessageSuffix);
        				}
        			}
        		}
        	}
        }
        super.visitClass(tree);
        classFqn = enclosingFqn;
    }
    
    
    @Override	
    public void visitMethod(MethodTree tree) {
        if (km != null) {
	        	String className = tree.symbol().signature();
	            if ((className.contains("#"))){
	                className = className.substring(0, className.indexOf("#")); // method class name
	            }
            String scanfqn = className + "." + tree.symbol().name(); // method name
            List<Type> parms = tree.symbol().parameterTypes();
        	if (km.getSpecViolationDependencyList() != null){
        		for (KeyMeasureData.Edge e : km.getSpecViolationDependencyList()) {
        			// Only edges whose source type is "method" are compared in this visit.
        			if (e.getFromType().equals("method")){
        			String s = e.getFrom();
        			String listfqn = s.substring(s.indexOf(".")+1, s.length());
	        		// Method sources are expected to carry a parameter list; without "(" and ")"
	        		// the parameter substring below throws StringIndexOutOfBoundsException.
	        		if (listfqn.indexOf("(") != -1){
	        			listfqn = listfqn.substring(0, listfqn.indexOf("("));
	        		}
	        		// analyze if method is the same as parms
	        		String parmsString = s.substring(s.indexOf("(") + 1, s.indexOf(")"));
	        		String delims = "[,]";
	        		String[] tokens = parmsString.split(delims);
	        		// no parameters - hence reset tokens as no elements
	        		if (parmsString.length() == 0) tokens = new String[0];
	        		if (scanfqn.equals(listfqn)){
        				// For example, source "x.com.a.B.run(int)" matches method run of com.a.B
        				// only if ChecksHelper.parmTypesMatch accepts its single parameter against
        				// "int".
        				if (ChecksHelper.parmTypesMatch(parms,tokens)){
        					context.reportIssue(this, tree, ConfigTextAndConstants.specDependencyViolationsIssueMessagePrefix + scanfqn  + " on " + e.getTo() + ConfigTextAndConstants.specDependencyViolationsIssueMessageSuffix);
        				}
        			}
        			}
        		}
        	}
        }
        super.visitMethod(tree);
    }
    
    
    @Override	
    public void visitMemberSelectExpression(MemberSelectExpressionTree tree) {
        if (km != null) {
        	// Built from the class being visited, not from the owner of the selected member, so
        	// inside com.a.B the expression "other.count" gives "com.a.B.count".
        	String scanfqn = classFqn + "." + tree.identifier().symbol().name(); // field name
        	if (km.getSpecViolationDependencyList() != null){
        		for (KeyMeasureData.Edge e : km.getSpecViolationDependencyList()) {
        			if (e.getFromType().equals("field")){
        				String s = e.getFrom();
	        			String listfqn = s.substring(s.indexOf(".")+1, s.length());
	        			// Cuts at the first ":", so "x.com.a.B.count:y" gives "com.a.B.count"; a
	        			// field source without ":" makes substring(0, -1) throw.
	        			listfqn = listfqn.substring(0, listfqn.indexOf(":"));
	        			if (scanfqn.equals(listfqn)){
        					// The issue is placed on the member-select expression itself, so every
        					// matching occurrence in the file gets its own issue.
        					context.reportIssue(this, tree, ConfigTextAndConstants.specDependencyViolationsIssueMessagePrefix + scanfqn  + " on " + e.getTo() + ConfigTextAndConstants.specDependencyViolationsIssueMessageSuffix);
        				}
        			}
        		}
        	}
        }
        // Descends into the expression left of the dot, so each select in a chain such as a.b.c is
        // checked.
        super.visitMemberSelectExpression(tree);
    }
    
}
