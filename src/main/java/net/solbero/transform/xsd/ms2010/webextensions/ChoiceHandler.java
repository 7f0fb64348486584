/*
 * Reads one child element for a choice between two element kinds and hands it to the cursor with
 * the matching type. Kind 2019 gets the transform's webextensionRefType and kind 2018 its
 * webextensionType; any other kind raises a TransformException naming the element and its path.
 * The callbacks other than moveNextChild do nothing, and the handler never reports itself
 * modified.
 */
package net.solbero.transform.xsd.ms2010.webextensions;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChoiceHandler implements CursorState {
	MS2010WebextensionsTransform transform;
	/**
	 * Set on the first moveNextChild call, so the choice yields at most one child and every later
	 * call returns 0 without reading.
	 */
	boolean done = false;

	ChoiceHandler(MS2010WebextensionsTransform transform) {
		this.transform = transform;
	}

	public int moveNextChild(XmlCursor xmlContext) throws IOException {
		if (done)
			return 0;
		done = true;

		ElementInfo currentElement = xmlContext.readElement(transform, false);
		// A null from readElement means there is nothing left to read, so 0 is returned instead of
		// a child id.
		if (currentElement == null)
			return 0;
		
		switch (currentElement.elementKind) {
			case 2019:
				return xmlContext.setupElement(2019, transform.webextensionRefType);
				
			case 2018:
				return xmlContext.setupElement(2018, transform.webextensionType);
				
			default:
				throw new TransformException("Found unexpected element '" + currentElement.name() + "' at location '"
					+ xmlContext.getFullPath() + "'"); 
		}
	}

	public void readData(XmlCursor xmlContext) throws IOException {}
	public void setVariables(XmlCursor xmlContext) throws IOException {}
	public void sendEvent(XmlCursor xmlContext) throws IOException {}
	public void sendEndEvent(XmlCursor xmlContext) throws IOException {}

	public boolean resolveRef(XmlCursor root, int id, StreamState itemState) throws IOException {
		return false;
	}
	
	public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo info) throws IOException {}

	public boolean isModified() {
		return false;
	}
	public void unbind() {}
	
}
