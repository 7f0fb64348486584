/*
 * Binds an element's simple text content to a String copied verbatim from the cursor's ElementInfo
 * buffer, and provides StringList for whitespace-separated lists of strings. Reading clears the
 * bound flag, and the start event saves the cursor that bind and unbind then use to find the
 * element. Writing back appends the string to the buffer and re-points the content offset and
 * length. StringList works on any buffer span given to it, splitting on spaces, tabs and line
 * breaks and joining with single spaces.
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

public final class StringBinding2
    implements CursorState
{
    public StringBinding2(XSDTransform transform)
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
        // Copies the text once per read; later calls keep the same String until readData or unbind
        // clears the flag.
        if (bound) { return; }
        bound = true;
        modified = false;
        ElementInfo ei = currentCursor.levels[currentCursor.elementLevel].element;
        StringBuffer b = ei.buf;
        int offset = ei.simpleContentOffset;
        int length = ei.simpleContentLength;
        elementValue = b.substring(offset, offset + length);
    }
    
    @Override
    public void unbind()
        throws IOException
    {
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
        // Appending leaves the earlier span in the buffer; only the offset and length are moved to
        // the new text.
        ei.simpleContentOffset = b.length();
        
        if (elementValue != null) {
            b.append(elementValue);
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
        // The buffer afterwards holds the local name from 0, then any prefix, then the content;
        // with name "title", prefix "p" and value "x" that is "titlepx", with content at offset 6,
        // length 1, assuming reset leaves the buffer empty.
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
        currentCursor = xc;
        ParseState ps = xc.levels[xc.elementLevel];
        ElementEventListener eventHandler = xc.getEventHandler(XmlNamespace.xsd);
        // An xsd listener gets the string event with this binding; otherwise generic start and
        // text events are used.
        if (eventHandler != null) {
            ((XsdEventListener)eventHandler).eventST_XSD_string(ps.elementId, ps.element, this);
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
            ((XsdEventListener)eventHandler).eventEndST_XSD_string(ps.elementId, ps.element);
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
        // Returns 0 on every path, reading the end tag only when the parent was not empty and the
        // level is above 2.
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
    
    // Whitespace-separated list of string values
    public final static class StringList
    {
        public void bind(StringBuffer b, int offset, int length)
        {
            // count is reset but the array is reused, so slots past count may hold values from an
            // earlier bind and must be ignored.
            count = 0;
            int listStart = -1;
            for (int i = offset; i < offset + length; i++) {
                char c = b.charAt(i);
                // Any of the four separators closes the current value, and runs of them collapse:
                // in "a  bc " the first space ends "a", the second does nothing, and the last ends
                // "bc", giving count 2.
                if (c == ' ' | c == '\t' | c == '\n' | c == '\r') {
                    if (listStart != -1) {
                        // A full array grows by 10 slots, so the 11th value copies the first 10
                        // into a 20-slot array.
                        if (count >= values.length) {
                            String[] a = new String[values.length + 10];
                            System.arraycopy(values, 0, a, 0, values.length);
                            values = a;
                        }
                        values[count] = b.substring(listStart, listStart + (i - listStart));
                        listStart = -1;
                        count++;
                    }
                } else {
                    if (listStart == -1) { listStart = i; }
                }
            }
            // the last value is not followed by whitespace
            if (listStart != -1) {
                if (count >= values.length) {
                    String[] a = new String[values.length + 10];
                    System.arraycopy(values, 0, a, 0, values.length);
                    values = a;
                }
                values[count] = b.substring(listStart, offset + length);
                count++;
            }
        }
        
        public void unbind(StringBuffer b)
        {
            // Appends to the end of b with single spaces between values, so "a  bc" round-trips as
            // "a bc"; a null entry adds nothing but keeps its separators.
            for (int i = 0; i < count; i++) {
                if (i != 0) { b.append(' '); }
                if (values[i] != null) {
                    b.append(values[i]);
                }
            }
        }
        
        /**
         * Starts with 10 slots; only the first count entries are meaningful.
         */
        public String[] values = new String[10];
        public int count;
    }
    
    XSDTransform transform;
    public boolean bound;
    public boolean modified;
    public XmlCursor currentCursor;
    public String elementValue;
}
