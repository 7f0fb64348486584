/*
 * Gives a do-nothing default receiver for chart-namespace events: every start and end callback
 * ignores its input, and unknown elements are accepted by returning true. The handler classes in
 * this package look up the listener registered for the chart namespace, cast it to this class and
 * call the matching start or end method, so a subclass overrides only the callbacks it needs. The
 * downstream XML handler is stored through setXMLEventHandler and, when it is an XmlWriter, also
 * kept in a typed field.
 */
package net.solbero.transform.xsd.ms2007.drawing.chart;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class ChartEventHandler2 implements ChartEventHandler {

	/**
	 * Stays null after construction; nothing in this class assigns it.
	 */
	protected ParentedTransform owner;
	protected XmlEventHandler xmlEventHandler = null;
	/**
	 * Same object as xmlEventHandler when that is an XmlWriter, otherwise null; set only by
	 * setXMLEventHandler.
	 */
	protected XmlWriter extendedXmlHandler = null;

	public ChartEventHandler2() {
		owner = null;
	}

	public XmlNamespace getNamespace() {
		return XmlNamespace.ms_2007_drawing_chart;
	}

	public void setXMLEventHandler(XmlEventHandler xmlEventHandler) {
		this.xmlEventHandler = xmlEventHandler;
		// Re-evaluated on every call, so replacing a writer with a plain handler or with null also
		// clears the typed view instead of keeping the previous writer.
		if (xmlEventHandler != null && xmlEventHandler instanceof XmlWriter)
			this.extendedXmlHandler = (XmlWriter) xmlEventHandler;
		else
			extendedXmlHandler = null;
	}

	public void eventText(StringBuffer data, int offset, int length)
			throws IOException {
	}

	public boolean eventUnknownElement(ElementInfo element, ElementInfo parent)
			throws IOException {
		// Returning true lets parsing continue past elements not recognised in this namespace.
		return true;
	}

	public void startHandlerC(int elementId, ElementInfo element,
			BooleanTrueType handler) throws IOException {
	}

	public void startDefault(int elementId, ElementInfo element)
			throws IOException {
	}

	public void startHandlerD(int elementId, ElementInfo element,
			BooleanFalseType handler) throws IOException {
	}

	public void endHandlerB(int elementId, ElementInfo element)
			throws IOException {
	}

	public void startHandlerA(int elementId, ElementInfo element,
			ShapePropertiesType handler) throws IOException {
	}

	public void endHandlerC(int elementId, ElementInfo element)
			throws IOException {
	}

	public void startSequence(int elementId, ElementInfo element,
			SequenceHandler handler) throws IOException {
	}

	public void endSequence(int elementId, ElementInfo element)
			throws IOException {
	}

	public void startValAttribute(int elementId, ElementInfo element,
			ValAttributeHandler handler) throws IOException {
	}

	public void endValAttribute(int elementId, ElementInfo element)
			throws IOException {
	}

	public void startTextContent(int elementId, ElementInfo element,
			TextContentHandler handler) throws IOException {
	}

	public void endTextContent(int elementId, ElementInfo element)
			throws IOException {
	}
}
