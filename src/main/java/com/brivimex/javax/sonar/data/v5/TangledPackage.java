/*
 * JAXB field access fills count from the child element of that name; absent, it stays 0.
 */
package com.brivimex.javax.sonar.data.v5;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class TangledPackage {

	private int count;

	public int getCount() {
		return count;
	}
}
