/*
 * Gives every drawing-namespace callback an empty body, so a subclass overrides only the events it
 * needs. ContentPartHandler looks up the listener registered for this namespace and casts it to
 * this class. It calls startContentPart when a contentPart element starts and endElement when it
 * ends, and uses the cursor's generic handler when no listener is registered.
 */
package net.solbero.transform.xsd.ms2010.excel.drawing;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class DrawingEventHandlerBase implements DrawingEventHandler {
	protected ParentedTransform parentTransform=null;
	
	protected XmlEventHandler eventHandler=null;
	protected XmlWriter writer=null;
	
	public DrawingEventHandlerBase() {
	}

	public XmlNamespace getNamespace() {
		return XmlNamespace.ms_2010_excel_drawing;
	}
	
	/**
	 * Keeps the general handler and also stores a typed writer reference, but only when the
	 * handler is an XmlWriter; a null handler or any other kind of handler leaves writer null.
	 */
	public void setXMLEventHandler(XmlEventHandler handler) {
		eventHandler = handler;
		if (handler!=null && handler instanceof XmlWriter)
			writer = (XmlWriter) handler;
		else 
			writer = null;
	}

	public void startShapeFlags(int nameId, ElementInfo info, ShapeFlagsHandler handler) throws IOException {
	}

	public void startContentPartNonVisual(int nameId, ElementInfo info, ContentPartNonVisualType handler) throws IOException {
	}

	public void startContentPart(int nameId, ElementInfo info, ContentPartHandler handler) throws IOException {
	}

	public void startElement(int nameId, ElementInfo info) throws IOException {
	}
	
	public void eventText(StringBuffer buffer, int offset, int len) throws IOException {
	}
	
	// accept unknown elements
	public boolean eventUnknownElement(ElementInfo info, ElementInfo parent) throws IOException {
		return true;
	}
	
	public void afterChild(int nameId, ElementInfo info) throws IOException {
	}

	public void endElement(int nameId, ElementInfo info) throws IOException {
	}
}
