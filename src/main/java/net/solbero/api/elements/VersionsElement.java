/*
 * Element type named "versions", with only a name and description.
 */
package net.solbero.api.elements;

public class VersionsElement extends Element {




	public VersionsElement() {
		
		super("versions","Contains information about earlier versions of the document.");
		
	}

}
