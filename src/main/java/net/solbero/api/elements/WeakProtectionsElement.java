/*
 * Element type named "weakprotections", carrying only its name and description.
 */
package net.solbero.api.elements;

public class WeakProtectionsElement extends Element {




	public WeakProtectionsElement() {
		
		super("weakprotections","Contains information about weak protections.");
		
	}

}
