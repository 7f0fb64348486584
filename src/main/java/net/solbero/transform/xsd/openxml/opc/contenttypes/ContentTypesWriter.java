/*
 * Forwards content types listener events to the attached XML event handler, so a parsed document
 * is written back out element by element. Each start event goes through writeStart, which first
 * lets a modified cursor state write its data into the element buffer through unbind, then sends
 * the start tag and any simple text. Each end event goes through writeEnd. While no handler has
 * been set through setXMLEventHandler, events are dropped.
 */
package net.solbero.transform.xsd.openxml.opc.contenttypes;

/**
 * Passes the content types element events on to the XML event handler.
 */
public class ContentTypesWriter extends ContentTypesHandler {

    // Writes the element start and its simple content, unbinding modified data first.
    private void writeStart(net.solbero.core.xml.ElementInfo info, net.solbero.core.xml.CursorState cursor) throws java.io.IOException {
	// eventHandler is set by setXMLEventHandler in the base class. While it is null nothing is
	// written and unbind is not called, so modified data stays unwritten.
	if (eventHandler != null) {
	    // unbind has to run before startElement, because it appends the changed values to the
	    // element buffer and moves the offsets that startElement then reads.
	    if (cursor.isModified()) {
		cursor.unbind();
	    }
	    eventHandler.startElement(info);
	    // A simple content length of zero sends no text event, so only elements whose buffer holds
	    // simple content get one.
	    if (info.simpleContentLength > 0) {
		eventHandler.text(info.buf, info.simpleContentOffset, info.simpleContentLength);
	    }
	}
    }

    private void writeEnd(net.solbero.core.xml.ElementInfo info) throws java.io.IOException {
	if (eventHandler != null) {
	    eventHandler.endElement(info);
	}
    }

    /**
     * Text node.
     * 
     * @param text
     *            Text data.
     * @param offset
     *            character offset.
     * @param length
     *            length.
     * @throws IOException
     */
    @Override
    public void eventText(StringBuffer text, int offset, int length) throws java.io.IOException {
	// The text is passed on with the caller's buffer, offset and length unchanged.
	if (eventHandler != null) {
	    eventHandler.text(text, offset, length);
	}
    }

    @Override
    public void startTypes(int elementId, net.solbero.core.xml.ElementInfo info, TypesElement cursor) throws java.io.IOException {
	writeStart(info, cursor);
    }

    /**
     * TypesElement.sendEndEvent reports the end of a Types element through endRoot, so this
     * override is what writes that end tag.
     */
    @Override
    public void endRoot(int elementId, net.solbero.core.xml.ElementInfo info) throws java.io.IOException {
	writeEnd(info);
    }

    @Override
    public void startDefault(int elementId, net.solbero.core.xml.ElementInfo info, DefaultElement cursor) throws java.io.IOException {
	writeStart(info, cursor);
    }

    @Override
    public void endDefault(int elementId, net.solbero.core.xml.ElementInfo info) throws java.io.IOException {
	writeEnd(info);
    }

    @Override
    public void startRoot(int elementId, net.solbero.core.xml.ElementInfo info, OverrideElementHandler cursor) throws java.io.IOException {
	writeStart(info, cursor);
    }

    @Override
    public void endTypes(int elementId, net.solbero.core.xml.ElementInfo info) throws java.io.IOException {
	writeEnd(info);
    }

    @Override
    public void startPart(int elementId, net.solbero.core.xml.ElementInfo info, OpcContentTypesHandler cursor) throws java.io.IOException {
	writeStart(info, cursor);
    }

    @Override
    public void endPart(int elementId, net.solbero.core.xml.ElementInfo info) throws java.io.IOException {
	writeEnd(info);
    }

    @Override
    public void startText(int elementId, net.solbero.core.xml.ElementInfo info, SimpleTextElement cursor) throws java.io.IOException {
	writeStart(info, cursor);
    }

    @Override
    public void endText(int elementId, net.solbero.core.xml.ElementInfo info) throws java.io.IOException {
	writeEnd(info);
	// Write the End element
    }
}
