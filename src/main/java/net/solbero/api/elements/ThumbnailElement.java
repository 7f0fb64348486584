/*
 * Element type named "thumbnail"; it adds no attributes or SAX output of its own.
 */
package net.solbero.api.elements;

public class ThumbnailElement extends Element {




	public ThumbnailElement() {
		
		super("thumbnail","Contains an embeddedcontent element that describes a thumbnail image of the page in which it is found.");
		
	}

}
