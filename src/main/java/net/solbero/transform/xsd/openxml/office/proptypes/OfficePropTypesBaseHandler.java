/*
 * A no-op base for handlers of the openxml_office_proptypes namespace, with a do-nothing start and
 * end callback for each kind of element in that namespace. Subclasses override only the callbacks
 * they care about. setXMLEventHandler records the next stage of the pipeline for those subclasses
 * to forward to.
 */
package net.solbero.transform.xsd.openxml.office.proptypes;

import java.io.IOException;

import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

// Empty default handler implementation.
public class OfficePropTypesBaseHandler implements
		OfficePropTypesHandler {
	/**
	 * Parent transform given at construction; the no-argument constructor leaves it null.
	 */
	protected net.solbero.core.ParentedTransform transform;
	/**
	 * Next stage in the pipeline, set by setXMLEventHandler; null until then.
	 */
	protected XmlEventHandler eventHandler = null;
	/**
	 * The same object as eventHandler when it is an XmlWriter, otherwise null, so subclasses can
	 * test it before using writer-only calls.
	 */
	protected XmlWriter extendedHandler = null;

	/**
	 * Creates a handler with the given parent transform.
	 *  
	 * @param transform This is the parent transform.
	 */
	public OfficePropTypesBaseHandler(net.solbero.core.ParentedTransform transform) {
		this.transform = transform;
	}
	
	/**
	 * 	Creates a handler for the namespace.
	 */
	public OfficePropTypesBaseHandler() {
		transform=null;
	}
	
	/** Gets the {@link XmlNamespace} that the handler is handling
	 * 
	 * @return The namespace
	 */
	public XmlNamespace getNamespace() {
		// Fixed namespace, whatever the transform is, so the cursor can route events of this
		// namespace to this handler.
		return XmlNamespace.openxml_office_proptypes;
	}
	
	/**
	 * Called to set the next {@link XmlEventHandler} following this handler in the processing pipeline.
	 * 
	 * @param nextHandler The next handler
	 */
	public void setXMLEventHandler(XmlEventHandler nextHandler) {
		eventHandler = nextHandler;
		// The writer field is reset on every call, so replacing an XmlWriter with a plain handler,
		// or with null, does not leave the old writer in place.
		if(eventHandler != null && eventHandler instanceof XmlWriter) {
			extendedHandler = (XmlWriter)eventHandler;
		} else
			extendedHandler = null;
	}

	/**
	 * Text events are dropped here, and subclasses decide whether to pass them on.
	 */
	public void eventText(StringBuffer buf, int offset, int length) throws IOException { }

	/**
	 * Returns true for every unknown element without looking at it.
	 */
	public boolean eventUnknownElement(ElementInfo elem, ElementInfo parentElem) throws IOException {
		return true;
	}
	
	
	
	/**
	 * Each start callback receives the cursor state for the element as valueHandler, and its
	 * matching end callback receives only the id and element; both do nothing here.
	 */
	public void startPropTypeSkip(int id, ElementInfo element, net.solbero.transform.xsd.openxml.office.proptypes.PropTypeSkipHandler valueHandler) throws IOException {

	}
	
	public void endPropTypeSkip(int id, ElementInfo element) throws IOException {
	}
	
	
	
	public void startCtSSubType(int id, ElementInfo element, net.solbero.transform.xsd.openxml.office.proptypes.NullTypeHandler valueHandler) throws IOException {

	}
	
	public void endCtSSubType(int id, ElementInfo element) throws IOException {
	}
	
	
	
	public void startPropTypes(int id, ElementInfo element, net.solbero.transform.xsd.openxml.office.proptypes.PropTypesHandler valueHandler) throws IOException {

	}
	
	public void endPropTypes(int id, ElementInfo element) throws IOException {
	}
	
	
	
	public void startPropTypeBounds(int id, ElementInfo element, net.solbero.transform.xsd.openxml.office.proptypes.PropTypeBoundsHandler valueHandler) throws IOException {

	}
	
	public void endPropTypeBounds(int id, ElementInfo element) throws IOException {
	}
	
	
	
	public void startReader(int id, ElementInfo element, net.solbero.transform.xsd.openxml.office.proptypes.OfficePropTypesReader valueHandler) throws IOException {

	}
	
	public void endReader(int id, ElementInfo element) throws IOException {
	}
	
	
	
	public void startVersionAttribute(int id, ElementInfo element, net.solbero.transform.xsd.openxml.office.proptypes.VersionAttributeHandler valueHandler) throws IOException {

	}
	
	public void endVersionAttribute(int id, ElementInfo element) throws IOException {
	}
	
	
	
	public void startEnumValue(int id, ElementInfo element, net.solbero.transform.xsd.openxml.office.proptypes.EnumValueHandler valueHandler) throws IOException {

	}
	
	public void endEnumValue(int id, ElementInfo element) throws IOException {
	}
	
	
	
	public void startEnumElement(int id, ElementInfo element, net.solbero.transform.xsd.openxml.office.proptypes.EnumElementHandler valueHandler) throws IOException {

	}
	
	public void endEnumElement(int id, ElementInfo element) throws IOException {
	}
	
	
	
	/**
	 * The text-content callback names its state parameter clientData, but it serves the same role
	 * as valueHandler in the other start callbacks.
	 */
	public void startTextContent(int id, ElementInfo element, net.solbero.transform.xsd.openxml.office.proptypes.OfficePropTypesTextContent clientData) throws IOException {

	}
	
	public void endTextContent(int id, ElementInfo element) throws IOException {
	}
	
	
	
	public void startSimpleText(int id, ElementInfo element, net.solbero.transform.xsd.openxml.office.proptypes.SimpleTextHandler valueHandler) throws IOException {

	}
	
	public void endSimpleText(int id, ElementInfo element) throws IOException {
	}
	
	
	
}
