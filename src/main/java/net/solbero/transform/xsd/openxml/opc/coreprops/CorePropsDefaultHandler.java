/*
 * Gives a do-nothing core-properties listener: every start and end callback and eventText ignore
 * their input, and eventUnknownElement returns true, so a subclass overrides only what it needs.
 * CorePropsKeywordType casts the registered core-properties listener to this class, so such
 * listeners have to extend it.
 */
package net.solbero.transform.xsd.openxml.opc.coreprops;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class CorePropsDefaultHandler implements CorePropsEventHandler {
	public CorePropsDefaultHandler() {
		parentTransform=null;
	}
	protected ParentedTransform parentTransform;
	public CorePropsDefaultHandler(ParentedTransform parentTransform) {
		this.parentTransform=parentTransform;
	}
	protected XmlEventHandler xmlEventHandler=null;
	protected XmlWriter xmlHandler=null;
	/**
	 * Keeps the handler, and keeps it again as xmlHandler only when it is an XmlWriter; otherwise
	 * xmlHandler is reset to null.
	 */
	public void setXMLEventHandler(XmlEventHandler xmlEventHandler) {
		this.xmlEventHandler=xmlEventHandler;
		if(xmlEventHandler != null && xmlEventHandler instanceof XmlWriter)
			xmlHandler=(XmlWriter) xmlEventHandler;
		else xmlHandler=null;
	}
	public XmlNamespace getNamespace() {
	return XmlNamespace.openxml_opc_coreprops;
	}
	public void startCoreProperties(int elementId, ElementInfo info, CorePropsHandler type) throws IOException {
	}
	public void endCoreProperties(int elementId, ElementInfo info) throws IOException {
	}
	public void startKeywords(int elementId, ElementInfo info, CorePropsElementHandler type) throws IOException {
	}
	public void endKeywords(int elementId, ElementInfo info) throws IOException {
	}
	public void startKeyword(int elementId, ElementInfo info, CorePropsKeywordType type) throws IOException {
	}
	public void endKeyword(int elementId, ElementInfo info) throws IOException {
	}
	
	public void eventText(StringBuffer buf, int offset, int length) throws IOException {
	}
	public boolean eventUnknownElement(ElementInfo info, ElementInfo dtd) throws IOException {
			return true;
	}

}
