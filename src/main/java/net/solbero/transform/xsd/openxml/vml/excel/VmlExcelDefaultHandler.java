/*
 * Base listener for the VML Excel namespace whose callbacks all do nothing, so a subclass
 * overrides only the events it needs. VmlExcelObjectTypeBinding casts the registered listener to
 * this class and calls beginObjectType and endElement on it. setXMLEventHandler keeps the handler
 * and, when it is an XmlWriter, a second typed reference to it.
 */
package net.solbero.transform.xsd.openxml.vml.excel;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlWriter;

public class VmlExcelDefaultHandler implements ExcelEventSink {
	protected XmlEventHandler xmlEventHandler = null;
	protected XmlWriter xmlHandler = null;
	protected ParentedTransform parentTransform = null;
		
	public VmlExcelDefaultHandler()
	{
		parentTransform = null;
	}

	public XmlNamespace getNamespace() {
		return XmlNamespace.openxml_vml_excel;
	}

	public void setXMLEventHandler(XmlEventHandler handler) {
		xmlEventHandler = handler;
		// xmlHandler is reset to null for a handler that is not a writer, so it never keeps a
		// writer left over from an earlier call.
		if (handler!=null && handler instanceof XmlWriter)
		{
			xmlHandler = (XmlWriter)handler;
		}
		else
		{
			xmlHandler = null;
		}
	}

		
	@Override
	public void eventText(StringBuffer buf, int of, int l)throws IOException {
		//Default implementation does nothing
	}

	@Override
	public boolean eventUnknownElement(ElementInfo result, ElementInfo e)
			throws IOException {
		// Returns true without inspecting either element.
		return true;
	}

	public void beginClientData(int kind, ElementInfo element,
			ObjectTypeHandler content) throws IOException {}


	public void beginElement(int kind, ElementInfo element) throws IOException {
	}

	public void beginCf(int kind, ElementInfo element,
			ExcelSimpleContentHandler content) throws IOException {}


	public void finishElement(int kind, ElementInfo element) throws IOException {
	}

	public void beginObjectType(int kind, ElementInfo element,
			VmlExcelObjectTypeBinding content) throws IOException {}

	public void endElement(int kind, ElementInfo element) throws IOException {
	}
}
