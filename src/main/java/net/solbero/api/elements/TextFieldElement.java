/*
 * Element type named "textfield", supplying only its name and description.
 */
package net.solbero.api.elements;

public class TextFieldElement extends Element {




	public TextFieldElement() {
		
		super("textfield","A database or archive field containing text.");
		
	}

}
