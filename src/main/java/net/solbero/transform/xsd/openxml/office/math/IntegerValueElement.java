/*
 * Carries an integer-valued element of the office math namespace through a cursor-driven read and
 * write cycle. sendEvent stores the cursor and passes the element either to an OfficeMathHandler
 * or to the cursor's generic event handler, and sendEndEvent closes it the same way. The value
 * field is written back as the element's text by writeValue, which both write and unbind call.
 * write first builds a new element name and prefix; unbind rewrites the element already at the
 * cursor. unbind acts only while active is set and uses the cursor saved by sendEvent, so
 * sendEvent must run first.
 */
package net.solbero.transform.xsd.openxml.office.math;

import java.math.BigInteger;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final  class IntegerValueElement implements CursorState {
	public IntegerValueElement(OfficeMathTransform t) {
		transform = t;
	}
	public IntegerValueElement() {
		this(null);
	}
    @Override
    public void readData(XmlCursor parent) throws java.io.IOException {
        // Clearing active makes a later unbind return at once until something sets the flag again.
        active = false;
        parent.readSimpleContent();
    }
    @Override
    public boolean isModified() {
        return modified;
    }
    @Override
    public void unbind() throws java.io.IOException {
        if (!active)
            return;
        active = false;
        XmlCursor writer = context;
        // The element at the cursor's current level is the one rewritten in place.
        ElementInfo element = writer.levels[writer.elementLevel].element;
        writer.protectBuffer(element.buf);
        writeValue(writer, element);
    }
    public void writeValue(TransformLookup lookup, ElementInfo element) throws java.io.IOException {
        // The element is marked changed, then the text position is recorded around the append. A
        // BigInteger is appended in decimal form: on a buffer of length 5, the value 42 gives
        // offset 5 and length 2. A null value leaves length 0.
        element.modified = true;
        StringBuffer buf = element.buf;
        element.simpleContentOffset = element.buf.length();
        if (value != null)
            buf.append(value);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }
    @Override
    public void write(TransformLookup lookup, NamespaceResolver defaultResolver, XmlNamespace namespace, String type, ElementInfo element) throws java.io.IOException {
        // Rebuilds the element from scratch with the type name at offset 0. A prefix is appended
        // only when the namespace differs from the element's default: type "sty" with prefix "m"
        // gives elementLength 3, prefixOffset 3 and prefixLength 1.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(type);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(element.elementNamespace, defaultResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeValue(lookup, element);
    }
    @Override
    public void setVariables(XmlCursor context) {
    }
    @Override
    public int moveNextChild(XmlCursor parent) throws java.io.IOException {
	    // The enclosing element's end is consumed only when it is not empty and the level is
	    // deeper than 2; the method returns 0 in every case.
	    if (!parent.levels[parent.elementLevel - 1].element.elementEmpty) {
	        if (parent.elementLevel > 2) {
	            parent.readElementEnd(false);
	        }
	    }
	    return 0;
    }
    @Override
    public void sendEvent(XmlCursor context) throws java.io.IOException {
        // The cursor is kept so that unbind can later find the current element.
        this.context = context;
        ParseState ps = context.levels[context.elementLevel];
        ElementInfo element = ps.element;
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_office_math);
        // A registered math handler receives this state object. Otherwise the generic handler gets
        // a start event, plus a text event only when the text is non-empty.
        if (handler != null) {
            ((OfficeMathHandler) handler).readPart(ps.elementId, element, this);
        }
        else {
            context.eventHandler.startElement(element);
            {
                if (element.simpleContentLength > 0)
                    context.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }
    @Override
    public void sendEndEvent(XmlCursor context) throws java.io.IOException {
        ParseState ps = null;
        ps = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_office_math);
        if (handler != null) {
            ((OfficeMathHandler) handler).enterPart74(ps.elementId, ps.element);
        }
        else {
            context.eventHandler.endElement(ps.element);
        }
    }
    @Override
    public boolean resolveRef(XmlCursor context, int refType, StreamState refState) {
        return false;
    }
    OfficeMathTransform transform;
    public XmlCursor context;
	public BigInteger value;
    public boolean active;
    public boolean modified;
}
