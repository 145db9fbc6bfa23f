/*
 * JAXB maps the report's element tree onto nested classes, one per level, and each child element
 * fills the field of the same name. Callers walk down from getModel. Any element missing from the
 * file leaves its object field null, so each step of that walk can return null, while the int
 * fields fall back to 0.
 */
package com.brivimex.plugin.sonar.summary.report;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The summary report: &lt;report&gt;&lt;model&gt;&lt;violations&gt;&lt;numDiagrams&gt;…, and
 * &lt;padViolations&gt; with &lt;total&gt;, &lt;totalIllegal&gt; and &lt;diagram&gt;&lt;specified&gt;.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Report {

	private Model model;

	public Model getModel() {
		return model;
	}

	/**
	 * Each nested class repeats field access. Without it, JAXB's default of public members would
	 * leave these private, getter-only fields unfilled.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Model {
		private Violations violations;
		private PadViolations padViolations;

		public Violations getViolations() {
			return violations;
		}

		public PadViolations getPadViolations() {
			return padViolations;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Violations {
		private int numDiagrams;

		public int getNumDiagrams() {
			return numDiagrams;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class PadViolations {
		private int total;
		private int totalIllegal;
		private Diagram diagram;

		public int getTotal() {
			return total;
		}

		public int getTotalIllegal() {
			return totalIllegal;
		}

		public Diagram getDiagram() {
			return diagram;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Diagram {
		/**
		 * Kept as raw text: nothing here parses it, so turning it into a number or percentage is
		 * up to the caller.
		 */
		private String specified;

		public String getSpecified() {
			return specified;
		}
	}
}
