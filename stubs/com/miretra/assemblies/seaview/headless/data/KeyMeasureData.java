/*
 * Nineteen fields are read from one key-measures root element, three of them lists of Edge
 * records. No getter checks, copies or defaults anything.
 */
package com.miretra.assemblies.seaview.headless.data;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Stand-in for the analysis tool's key-measures data, which can't be had: the key-measures file
 * as JAXB reads it, one element per property and per list entry. A value absent from the file
 * stays null.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class KeyMeasureData {

	private List<String> fatClassList;
	private List<String> fatMethodList;
	private List<String> fatPackageList;
	private List<String> specItemViolationsList;
	private List<Edge> archViolations;
	private List<Edge> specViolationDependencyList;
	private List<Edge> feedbackDependencyList;
	private Integer specItemViolations;
	private Integer totalProblemDependencies;
	private Integer specViolationDependencies;
	private Integer biggestClassTangles;
	private Integer fatClass;
	private Integer fatPackage;
	private Integer fatMethod;
	private Integer numDiagrams;
	private Integer numViolations;
	private Integer tangledDesign;
	private Integer feedbackDependencies;
	private Double specCoverage;

	/**
	 * A dependency from one item to another, as in "module.com.acme.A" of type "class" to
	 * "module.com.acme.B".
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Edge {
		private String from;
		private String fromType;
		private String to;
		private String diagramName;
		private Integer weight;

		public String getFrom() {
			return from;
		}

		public String getFromType() {
			return fromType;
		}

		public String getTo() {
			return to;
		}

		public String getDiagramName() {
			return diagramName;
		}

		public Integer getWeight() {
			return weight;
		}
	}

	public List<String> getFatClassList() {
		return fatClassList;
	}

	public List<String> getFatMethodList() {
		return fatMethodList;
	}

	public List<String> getFatPackageList() {
		return fatPackageList;
	}

	public List<String> getSpecItemViolationsList() {
		return specItemViolationsList;
	}

	public List<Edge> getArchViolations() {
		return archViolations;
	}

	public List<Edge> getSpecViolationDependencyList() {
		return specViolationDependencyList;
	}

	public List<Edge> getFeedbackDependencyList() {
		return feedbackDependencyList;
	}

	public Integer getSpecItemViolations() {
		return specItemViolations;
	}

	public Integer getTotalProblemDependencies() {
		return totalProblemDependencies;
	}

	public Integer getSpecViolationDependencies() {
		return specViolationDependencies;
	}

	public Integer getBiggestClassTangles() {
		return biggestClassTangles;
	}

	public Integer getFatClass() {
		return fatClass;
	}

	public Integer getFatPackage() {
		return fatPackage;
	}

	public Integer getFatMethod() {
		return fatMethod;
	}

	public Integer getNumDiagrams() {
		return numDiagrams;
	}

	public Integer getNumViolations() {
		return numViolations;
	}

	public Integer getTangledDesign() {
		return tangledDesign;
	}

	public Integer getFeedbackDependencies() {
		return feedbackDependencies;
	}

	public Double getSpecCoverage() {
		return specCoverage;
	}
}
