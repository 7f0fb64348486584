/*
 * Element type named "webcapturecontentset"; it adds no fields or SAX output beyond the base
 * Element.
 */
package net.solbero.api.elements;

public class WebCaptureContentSetElement extends Element {




	public WebCaptureContentSetElement() {
		
		super("webcapturecontentset","Detailed information about the source of content captured from the web during the creation of this document.");
		
	}

}
