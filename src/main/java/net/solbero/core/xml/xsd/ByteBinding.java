/*
 * Binds an element's simple text content to a Java byte, working on the character buffer held in
 * the cursor's current ElementInfo. Reading loads the raw text and clears the bound flag, the
 * start event records the cursor, and bind parses only when asked. Writing back turns the value
 * into decimal text appended to the same buffer, with the content offset and length re-pointed at
 * it.
 */
package net.solbero.core.xml.xsd;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ByteBinding
    implements CursorState
{
    public ByteBinding(XSDTransform transform)
    {
        this.transform = transform;
    }
    
    @Override
    public void readData(XmlCursor xc)
        throws IOException
    {
        bound = false;
        xc.readSimpleContent();
    }
    
    @Override
    public boolean isModified() { return modified; }
    
    public void bind()
        throws IOException
    {
        // Once parsed, the value is reused until readData or unbind clears the flag, so repeated
        // calls cost nothing.
        if (bound) { return; }
        bound = true;
        modified = false;
        // The element is found through the cursor saved by sendEvent, so bind relies on sendEvent
        // having run for this element.
        ElementInfo ei = currentCursor.levels[currentCursor.elementLevel].element;
        StringBuffer b = ei.buf;
        int offset = ei.simpleContentOffset;
        int length = ei.simpleContentLength;
        try {
            // Whitespace is trimmed first, so " 12 " binds to 12; text outside -128..127, such as
            // "200", throws NumberFormatException and reaches the catch below.
            elementValue = Byte.parseByte(b.substring(offset, offset + length).trim());
        }
        catch (NumberFormatException e) {
            // Unparsable or empty text is reported as an error and leaves the element unbound.
            bound = false;
            throw new IOException("Invalid xsd byte content", e);
        }
    }
    
    @Override
    public void unbind()
        throws IOException
    {
        // Without a prior bind, the text span read from input is left untouched.
        if (!bound) { return; }
        bound = false;
        ElementInfo ei = currentCursor.levels[currentCursor.elementLevel].element;
        currentCursor.protectBuffer(ei.buf);
        unbind(ei);
    }
    
    public void unbind(ElementInfo ei)
        throws IOException
    {        
        StringBuffer b = ei.buf;
        // The new text is appended after everything already in the buffer, and only the offset and
        // length move; with a buffer of length 20 and value -5, the content becomes offset 20,
        // length 2.
        ei.simpleContentOffset = b.length();
        
        b.append(elementValue);
        
        ei.simpleContentLength = b.length() - ei.simpleContentOffset;
    }
    
    @Override
    public void write(TransformLookup tl,
                      NamespaceResolver r,
                      XmlNamespace elementNamespace,
                      String elementLocalName,
                      ElementInfo ei)
        throws IOException
    {
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(elementLocalName);
        // This length counts the whole buffer, which equals the local name only if reset leaves
        // the buffer empty; any prefix is stored after the name.
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = elementNamespace;
        
        // Namespaces are compared by reference, so only the exact object returned as the default
        // namespace skips the prefix.
        if (ei.elementNamespace == r.getDefaultNamespace()) { ei.prefixLength = 0; }
        else {
            String prefix = ei.mapNamespace(ei.elementNamespace, r);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        
        unbind(ei);
    }
    
    public boolean testElement(XmlCursor xc)
        throws IOException
    {
            
        return false;
    }
    
    @Override
    public void sendEvent(XmlCursor xc)
        throws IOException
    {
        currentCursor = xc;
        ParseState ps = xc.levels[xc.elementLevel];
        ElementEventListener eventHandler = xc.getEventHandler(XmlNamespace.xsd);
        // A registered xsd listener gets this binding and may call bind on it; otherwise generic
        // start and text events go out, with text omitted for empty content.
        if (eventHandler != null) {
            ((XsdEventListener)eventHandler).eventST_XSD_byte(ps.elementId, ps.element, this);
        } else {
            ElementInfo ei = ps.element;
            xc.eventHandler.startElement(ei);
            
            if (ei.simpleContentLength > 0) {
                xc.eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
            }
        }
    }
    
    @Override
    public void sendEndEvent(XmlCursor xc)
        throws IOException
    {
        ParseState ps = xc.levels[xc.elementLevel];
        ElementEventListener eventHandler = xc.getEventHandler(XmlNamespace.xsd);
        if (eventHandler != null) {
            ((XsdEventListener)eventHandler).eventEndST_XSD_byte(ps.elementId, ps.element);
        } else {
            xc.eventHandler.endElement(ps.element);
        }
    }
    
    @Override
    public void setVariables(XmlCursor xc) { }
    
    @Override
    public int moveNextChild(XmlCursor xc)
        throws IOException
    {
        // No end tag is read when the parent element was empty or the cursor is at level 2 or
        // shallower; 0 is returned in every case.
        if (xc.levels[xc.elementLevel - 1].element.elementEmpty) { return 0; }
        if (xc.elementLevel <= 2) { return 0; }
        xc.readElementEnd(false);
        return 0;
    }
    
    @Override
    public boolean resolveRef(XmlCursor xc, int id, StreamState ps)
    {
        return false;
    }
    
    XSDTransform transform;
    public boolean bound;
    public boolean modified;
    public XmlCursor currentCursor;
    public byte elementValue;
}
