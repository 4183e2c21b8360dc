/*
 * Holds a single module name string with a getter and a setter.
 */
package net.melrarex.lava.marketvisit.salespitch.model;

public class SalespitchTitleWrapperStubs {
	String moduleName;

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
}
