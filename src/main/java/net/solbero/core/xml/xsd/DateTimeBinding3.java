/*
 * Binds an element's simple text content to an XMLGregorianCalendar, delegating parsing and
 * formatting to XsdBinding and sharing the cursor's ElementInfo buffer. Reading new text clears
 * the bound flag, so the next bind parses afresh from the span the element points at. Writing back
 * appends the formatted calendar to the buffer and re-points the content span. Events go to an xsd
 * listener through its gMonth event pair, or otherwise out as generic start, text and end events.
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
import net.solbero.core.xml.XsdBinding;

public final class DateTimeBinding3
    implements CursorState
{
    public DateTimeBinding3(XSDTransform transform)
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
        // Guarded by the flag, so the calendar is built once per read.
        if (bound) { return; }
        bound = true;
        modified = false;
        ElementInfo ei = currentCursor.levels[currentCursor.elementLevel].element;
        // Handling of empty or malformed text is left to bindDateTime; nothing in this method
        // catches its failures.
        elementValue = XsdBinding.bindDateTime(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
    }
    
    @Override
    public void unbind()
        throws IOException
    {
        if (!bound) { return; }
        // Clearing the flag first means a second unbind returns early instead of appending the
        // text twice.
        bound = false;
        ElementInfo ei = currentCursor.levels[currentCursor.elementLevel].element;
        currentCursor.protectBuffer(ei.buf);
        unbind(ei);
    }
    
    public void unbind(ElementInfo ei)
        throws IOException
    {        
        StringBuffer b = ei.buf;
        // Content is appended at the buffer's current end rather than overwriting the old span.
        ei.simpleContentOffset = b.length();
        
        // A null calendar writes nothing, leaving a content length of 0, so sendEvent later emits
        // no text for it.
        if (elementValue != null) {
            XsdBinding.unbindDateTime(elementValue, b);
        }
        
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
        // The resulting layout is the name at offset 0, then any prefix, then the content produced
        // by unbind(ei); this assumes reset leaves the buffer empty.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(elementLocalName);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = elementNamespace;
        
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
        // Stored for bind and unbind, which find the element through this cursor.
        currentCursor = xc;
        ParseState ps = xc.levels[xc.elementLevel];
        ElementEventListener eventHandler = xc.getEventHandler(XmlNamespace.xsd);
        if (eventHandler != null) {
            ((XsdEventListener)eventHandler).eventST_XSD_gMonth(ps.elementId, ps.element, this);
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
        // The end event mirrors the start: the xsd listener when one is registered, otherwise the
        // generic endElement.
        if (eventHandler != null) {
            ((XsdEventListener)eventHandler).eventEndST_XSD_gMonth(ps.elementId, ps.element);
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
        // Returns 0 without reading when the parent was an empty element or the cursor is at level
        // 2 or shallower; otherwise the element's end tag is consumed first.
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
    /**
     * Stays null until bind or a caller sets it; unbind then emits empty content.
     */
    public javax.xml.datatype.XMLGregorianCalendar elementValue;
}
