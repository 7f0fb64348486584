/*
 * Passes every event it receives on to the next handler unchanged, so a subclass can override one
 * element's callbacks and let the rest through. Each start callback hands its element and cursor
 * state to writeStart, and each end callback calls writeEnd. Both do nothing while no next handler
 * is set. Before forwarding a start, any modified state is written back into the element's buffer,
 * so the next handler sees the edited content.
 */
package net.solbero.transform.xsd.openxml.office.proptypes;

import java.io.IOException;

import net.solbero.core.xml.ElementInfo;

// Forwards events to the next handler.
public class OfficePropTypesForwarder extends OfficePropTypesBaseHandler {
	/**
	 * Order matters: unbind rewrites the element's simple content in its buffer, so it must run
	 * before startElement and before the text offsets are read. Text is sent only when
	 * simpleContentLength is above zero, so empty content produces no text event.
	 */
	private void writeStart(ElementInfo elem, net.solbero.core.xml.CursorState cursorState) throws IOException {
		if(eventHandler != null) {
			if(cursorState.isModified())
				cursorState.unbind();
			eventHandler.startElement(elem);
			if(elem.simpleContentLength > 0)
				eventHandler.text(elem.buf, elem.simpleContentOffset, elem.simpleContentLength);
		}
	}
	
	/**
	 * Closes the element that writeStart opened; with no next handler the end is dropped, matching
	 * the dropped start.
	 */
	private void writeEnd(ElementInfo elem) throws IOException {
		if(eventHandler != null)
			eventHandler.endElement(elem);
	}
	
	/**
	 * Creates a new forwarder.
	 */
	public OfficePropTypesForwarder(net.solbero.core.ParentedTransform transform) {
		super(transform);
	}
	/**
	 * Leaves transform null, because the base class's no-argument constructor sets it so.
	 */
	public OfficePropTypesForwarder() {
	}
	
	/**
	 * Passes text through as is, unlike the base class, which drops it.
	 */
	public void eventText(StringBuffer buf, int offset, int length) throws IOException {
		if(eventHandler != null)
			eventHandler.text(buf, offset, length);
	}
	
	
	
	@Override
	public void startPropTypeSkip(int id, ElementInfo element, net.solbero.transform.xsd.openxml.office.proptypes.PropTypeSkipHandler valueHandler) throws IOException {
		// The valueHandler parameter types must implement CursorState to be passed to writeStart;
		// each start override below follows this same pattern.
		writeStart(element, valueHandler);
	}
	
	
	@Override
	public void endPropTypeSkip(int id, ElementInfo element) throws IOException {
		writeEnd(element);
	}
	
	
	@Override
	public void startCtSSubType(int id, ElementInfo element, net.solbero.transform.xsd.openxml.office.proptypes.NullTypeHandler valueHandler) throws IOException {
		writeStart(element, valueHandler);
	}
	
	
	@Override
	public void endCtSSubType(int id, ElementInfo element) throws IOException {
		writeEnd(element);
	}
	
	
	@Override
	public void startPropTypes(int id, ElementInfo element, net.solbero.transform.xsd.openxml.office.proptypes.PropTypesHandler valueHandler) throws IOException {
		writeStart(element, valueHandler);
	}
	
	
	@Override
	public void endPropTypes(int id, ElementInfo element) throws IOException {
		writeEnd(element);
	}
	
	
	@Override
	public void startPropTypeBounds(int id, ElementInfo element, net.solbero.transform.xsd.openxml.office.proptypes.PropTypeBoundsHandler valueHandler) throws IOException {
		writeStart(element, valueHandler);
	}
	
	
	@Override
	public void endPropTypeBounds(int id, ElementInfo element) throws IOException {
		writeEnd(element);
	}
	
	
	@Override
	public void startReader(int id, ElementInfo element, net.solbero.transform.xsd.openxml.office.proptypes.OfficePropTypesReader valueHandler) throws IOException {
		writeStart(element, valueHandler);
	}
	
	
	@Override
	public void endReader(int id, ElementInfo element) throws IOException {
		writeEnd(element);
	}
	
	
	@Override
	public void startVersionAttribute(int id, ElementInfo element, net.solbero.transform.xsd.openxml.office.proptypes.VersionAttributeHandler valueHandler) throws IOException {
		writeStart(element, valueHandler);
	}
	
	
	@Override
	public void endVersionAttribute(int id, ElementInfo element) throws IOException {
		writeEnd(element);
	}
	
	
	@Override
	public void startEnumValue(int id, ElementInfo element, net.solbero.transform.xsd.openxml.office.proptypes.EnumValueHandler valueHandler) throws IOException {
		writeStart(element, valueHandler);
	}
	
	
	@Override
	public void endEnumValue(int id, ElementInfo element) throws IOException {
		writeEnd(element);
	}
	
	
	@Override
	public void startEnumElement(int id, ElementInfo element, net.solbero.transform.xsd.openxml.office.proptypes.EnumElementHandler valueHandler) throws IOException {
		writeStart(element, valueHandler);
	}
	
	
	@Override
	public void endEnumElement(int id, ElementInfo element) throws IOException {
		writeEnd(element);
	}
	
	
	@Override
	public void startTextContent(int id, ElementInfo element, net.solbero.transform.xsd.openxml.office.proptypes.OfficePropTypesTextContent clientData) throws IOException {
		// The text-content state is forwarded like any other cursor state, and its unbind writes
		// back the replacement text if it is dirty.
		writeStart(element, clientData);
	}
	
	
	@Override
	public void endTextContent(int id, ElementInfo element) throws IOException {
		writeEnd(element);
	}
	
	
	@Override
	public void startSimpleText(int id, ElementInfo element, net.solbero.transform.xsd.openxml.office.proptypes.SimpleTextHandler valueHandler) throws IOException {
		writeStart(element, valueHandler);
	}
	
	
	@Override
	public void endSimpleText(int id, ElementInfo element) throws IOException {
		writeEnd(element);
	}
	
	
}
