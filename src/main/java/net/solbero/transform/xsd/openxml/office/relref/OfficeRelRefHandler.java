/*
 * A no-op listener for the relationship-reference namespace, whose only element-specific callbacks
 * are a start and end pair for relationship ids. setXMLEventHandler records the next pipeline
 * stage, keeping an XmlWriter view of it when it is one.
 */
package net.solbero.transform.xsd.openxml.office.relref;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class OfficeRelRefHandler implements OfficeRelRefEventHandler {
	protected ParentedTransform transform;
	protected XmlEventHandler eventHandler = null;
	protected XmlWriter extendedHandler = null;

	public OfficeRelRefHandler() {
		// There is no constructor that takes a transform, so transform stays null unless a
		// subclass sets it.
		transform = null;
	}

	public XmlNamespace getNamespace() {
		return XmlNamespace.openxml_office_relref;
	}

	public void setXMLEventHandler(XmlEventHandler nextHandler) {
		eventHandler = nextHandler;
		// The writer field is reset on every call, so it never outlives the handler it came from.
		if (eventHandler != null && eventHandler instanceof XmlWriter) {
			extendedHandler = (XmlWriter) eventHandler;
		} else
			extendedHandler = null;
	}

	public void eventText(StringBuffer buf, int offset, int length) throws IOException {
	}

	/**
	 * Returns true for every unknown element without inspecting it.
	 */
	public boolean eventUnknownElement(ElementInfo elem, ElementInfo parentElem) throws IOException {
		return true;
	}

	/**
	 * OfficeRelRefIdType.sendEvent calls this with itself as valueHandler, and endRelationshipId
	 * is its closing pair.
	 */
	public void startRelationshipId(int id, ElementInfo element, net.solbero.transform.xsd.openxml.office.relref.OfficeRelRefIdType valueHandler) throws IOException {
	}

	public void endRelationshipId(int id, ElementInfo element) throws IOException {
	}
}
