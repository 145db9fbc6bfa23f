/*
 * A SonarQube Java check that turns architecture-diagram violations from the key-measures XML into
 * issues on matching source elements. scanFile must run first for each file: it stores the
 * context, reads the key-measures data and then starts the tree walk. The walk compares classes
 * with "class" edges, methods with "method" edges, and member selects with "field" edges, using
 * the names the check builds from the tree. classFqn is static and tracks the current class, so
 * the class visit must come before the member selects inside that class.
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

@Rule(key = "Architecture Violations")
public class JavaXArchViolationsChecks extends BaseTreeVisitor implements JavaFileScanner
{
	private static Logger logger = Loggers.get(JavaXArchViolationsChecks.class);
	// we must store the context for future issues
	private JavaFileScannerContext context;
	private static DataLocator s101DataLocator = null;
	/**
	 * The class being visited: set by visitClass on entry and restored to the enclosing class when a
	 * nested class ends. Field matches qualify names with it.
	 */
	private static String classFqn;
	private KeyMeasureData km = null;
	
	@Override
	public void scanFile(JavaFileScannerContext context)
	{
		this.context = context;
		// Each file will be passed to the scanner, 
		// which is why we set the context here and not at the top of the class
		s101DataLocator = ChecksHelper.getWorkingDir();
		
		// JAXB finds its implementation through the thread's context class loader. The plugin's
		// own loader is set while unmarshalling, and the finally block puts the host loader back
		// even when parsing throws.
		ClassLoader   classClassLoader = getClass().getClassLoader();
		ClassLoader   oldClassLoader = Thread.currentThread().getContextClassLoader();
		try  {
		  Thread.currentThread().setContextClassLoader(classClassLoader);
		  if (s101DataLocator != null)
			  km = JAXB.unmarshal(new File(s101DataLocator.getKeyMeasureData()), KeyMeasureData.class);
		} finally {
		  Thread.currentThread().setContextClassLoader(oldClassLoader);
		}
		
		// Scan the syntax tree
		scan(context.getTree());
	}
	
	@Override
	public void visitClass(ClassTree tree) {
		// The enclosing name is saved so that it can be restored after nested classes. Member
		// selects that follow an inner class are then still qualified with the outer class.
		String enclosingFqn = classFqn;
		if (km != null) {
			String scanfqn = tree.symbol().type().fullyQualifiedName();
			classFqn = scanfqn;
			logger.debug("S101: Analyzing violations in class "+ classFqn);
			if (km.getArchViolations() != null)
				for ( KeyMeasureData.Edge edge : km.getArchViolations()) 
					if (edge.getFromType().equals("class")) {
						String from = edge.getFrom();
						// Everything up to and including the first dot is dropped. For example,
						// "m.com.acme.Foo" becomes "com.acme.Foo" before it is compared with the
						// class's fully qualified name.
						String listfqn = from.substring(from.indexOf(".") + 1, from.length());
						if (scanfqn.equals(listfqn)) {
							context.reportIssue(this, tree, ConfigTextAndConstants.architectureViolationsIssueMessagePrefix + 
									scanfqn + " on " + edge.getTo() + ConfigTextAndConstants.architectureViolationsIssueMessageSuffix+
									" " +
									edge.getDiagramName());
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
			
			// Only the part before '#' is kept as the owning class name, and the method's simple
			// name is appended to it.
			if (className.contains("#")) {
				className = className.substring(0, className.indexOf("#"));
			}
			
			String scanfqn = className + "." + tree.symbol().name();

			List<Type> parms = tree.symbol().parameterTypes();
			
			if (km.getArchViolations() != null)
				for ( KeyMeasureData.Edge edge : km.getArchViolations()) {
					if (edge.getFromType().equals("method")) {
						String from = edge.getFrom();
						String listfqn = from.substring(0, from.indexOf("."));
						// The edge is parsed in steps. For
						// "m.com.acme.Foo.bar(java.lang.String,int)", the name becomes
						// "com.acme.Foo.bar" and the parameter text becomes
						// "java.lang.String,int", which is split into two tokens.
						listfqn = from.substring(from.indexOf(".") + 1, from.length());
						listfqn = listfqn.substring(0, listfqn.indexOf("("));
						String parmsString = from.substring(from.indexOf("(") + 1, from.indexOf(")"));
						
						String delims = "[,]";
						String[] tokens = parmsString.split(delims);
						// Splitting "" yields one empty token, so empty parentheses are replaced
						// with no tokens. A no-argument method then matches an empty parameter
						// list.
						if (parmsString.length() == 0 )
							tokens = new String[0];
						
						// The name and the parameter types must both match, so overloaded methods
						// are told apart.
						if (scanfqn.equals(listfqn) && ChecksHelper.parmTypesMatch(parms, tokens)) {
							context.reportIssue(this, tree, ConfigTextAndConstants.architectureViolationsIssueMessagePrefix + 
									scanfqn + " on " + edge.getTo() + ConfigTextAndConstants.architectureViolationsIssueMessageSuffix+
									" " +
									edge.getDiagramName());
						}

					}
				}
		}
		super.visitMethod(tree);
	}
	
	@Override
	public void visitMemberSelectExpression(MemberSelectExpressionTree tree) {
		if (km != null) {
			// Only the selected identifier's simple name is used, qualified with the class being
			// visited. This holds whatever the expression to the left of the dot refers to.
			String scanfqn = classFqn + "." + tree.identifier().symbol().name();
			
			if (km.getArchViolations() != null)
				for ( KeyMeasureData.Edge edge : km.getArchViolations()) {
					if (edge.getFromType().equals("field")) {
						String from = edge.getFrom();
						String listfqn = from.substring(from.indexOf(".") + 1, from.length());
						// The field name stops at the first colon. For example,
						// "m.com.acme.Foo.count:int" becomes "com.acme.Foo.count".
						listfqn = listfqn.substring(0, listfqn.indexOf(":"));
						if (scanfqn.equals(listfqn)) {
							context.reportIssue(this, tree, ConfigTextAndConstants.architectureViolationsIssueMessagePrefix + 
									scanfqn + " on " + edge.getTo() + ConfigTextAndConstants.architectureViolationsIssueMessageSuffix+
									" " +
									edge.getDiagramName());
						}
					}
				}
		}
		super.visitMemberSelectExpression(tree);
	}

}
