/*
 * Cursor state for a digital-signature element that holds only simple text and no attributes.
 * sendEvent captures the cursor and passes this object to a registered DigitalSigEventHandler
 * through startValue, or falls back to generic start and text events. unbind then writes the text
 * field back into the current element, and write builds a new element around it.
 */
package net.solbero.transform.xsd.openxml.opc.digitalsig;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class DigitalSigTextHandler implements CursorState {
    public boolean modified;
    
    /**
     * While false, unbind returns at once; readData clears it.
     */
    public boolean pending;
    
    public XmlCursor cursor;
    
    public String text;
    OpcDigitalSigTransform transform;
    
    public DigitalSigTextHandler(OpcDigitalSigTransform xformer) {
        transform = xformer;
    }
    
    public DigitalSigTextHandler() {
        this(null);
    }
    
    public void readData(XmlCursor target) throws IOException {
        pending = false;
        target.readSimpleContent();
    }
    
    public boolean isModified() {
        return modified;
    }
    
    /**
     * Writes back only when pending, clearing the flag first so repeated calls do nothing.
     */
    public void unbind() throws IOException {
        if (!pending)
            return;
        pending = false;
        // Uses the cursor stored by sendEvent and rewrites the element at its current level, after
        // protectBuffer has been applied to that element's buffer.
        XmlCursor context = cursor;
        final ParseState lastParseState = context.levels[context.elementLevel];
        ElementInfo elementState = lastParseState.element;
        context.protectBuffer(elementState.buf);
        appendText(context, elementState);
    }
    
    /**
     * Records the appended text as the simple content span and leaves attributes as they are.
     * Example: buffer "Value" (length 5) and text "abc" give simpleContentOffset 5 and
     * simpleContentLength 3; a null text gives length 0.
     */
    public void appendText(final TransformLookup lookupTransform, ElementInfo elementState) throws IOException {
        elementState.modified = true;
        StringBuffer buf = elementState.buf;
        elementState.simpleContentOffset = elementState.buf.length();
        if (text != null) {
            buf.append(text);
        }
        elementState.simpleContentLength = elementState.buf.length() - elementState.simpleContentOffset;
    }
    
    public void write(final TransformLookup lookupTransform, final NamespaceResolver namespaceResolver, final XmlNamespace namespace,
                      String name, ElementInfo elementState) throws IOException {
        // Resets the element so the name lands at offset 0; a prefix follows the name only when
        // the namespace differs from the element's default namespace.
        elementState.reset();
        elementState.elementOffset = 0;
        elementState.buf.append(name);
        elementState.elementLength = elementState.buf.length();
        elementState.elementNamespace = namespace;
        if (elementState.elementNamespace == elementState.defaultNamespace)
            elementState.prefixLength = 0;
        else {
            String prefix = elementState.mapNamespace(elementState.elementNamespace, namespaceResolver);
            elementState.prefixOffset = elementState.buf.length();
            elementState.buf.append(prefix);
            elementState.prefixLength = elementState.buf.length() - elementState.prefixOffset;
        }
        appendText(lookupTransform, elementState);
    }
    
    public void sendEvent(XmlCursor context) throws IOException {
        cursor = context;
        ParseState parseState = context.levels[cursor.elementLevel];
        ElementInfo stateInfo = parseState.element;
        // The listener is not recorded in parseState.namespaceHandler here.
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_opc_digitalsig);
        if (handler != null) {
            ((DigitalSigEventHandler)handler).startValue(parseState.elementId, stateInfo, this);
        } else {
            context.eventHandler.startElement(stateInfo);
            // The text event is skipped for empty content.
            if (stateInfo.simpleContentLength > 0)
                context.eventHandler.text(stateInfo.buf, stateInfo.simpleContentOffset, stateInfo.simpleContentLength);
        }
    }
    
    /**
     * Closes the element through endValue on the namespace listener, or endElement on the generic
     * handler.
     */
    public void sendEndEvent(XmlCursor context) throws IOException {
        ParseState parseState = context.levels[context.elementLevel];
        ElementInfo stateInfo = parseState.element;
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_opc_digitalsig);
        if (handler != null) {
            ((DigitalSigEventHandler)handler).endValue(parseState.elementId, stateInfo);
        } else {
            context.eventHandler.endElement(stateInfo);
        }
    }
    
    public void setVariables(XmlCursor context) {
    }
    
    /**
     * Reads the element's end only when the enclosing element is not empty and the depth is above
     * 2.
     */
    public int moveNextChild(XmlCursor target) throws IOException {
        if (!target.levels[target.elementLevel-1].element.elementEmpty && target.elementLevel > 2) {
            target.readElementEnd(false);
        }
        // no children for target kind
        return 0;
    }
    
    /**
     * Never resolves a reference and does not touch the stored cursor.
     */
    public boolean resolveRef(XmlCursor context, int id, StreamState state) {
        return false;
    }
} // end DigitalSigTextHandler
