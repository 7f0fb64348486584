/*
 * Handles a spreadsheet element whose text content is a single long value, with no attributes or
 * children. readData clears pending and reads the simple content. sendEvent passes the element
 * either to a SpreadsheetEventHandler for the spreadsheet namespace, together with this handler,
 * or to the generic handler as a start event plus its text. write rebuilds the name and prefix and
 * then writeContent appends the decimal text of value; unbind does the same append when pending is
 * set.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class LongContentHandler implements net.solbero.core.xml.CursorState
{
    
    MsooxSpreadsheetTransform transform;
    
    public LongContentHandler(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }
    
    public LongContentHandler()
    {
        this(null);
    }
    
    @Override
    public final void readData(XmlCursor context) throws IOException
    {
        // Pending is cleared before the content is read, so a freshly read element is not
        // rewritten by unbind.
        pending = false;
        
        context.readSimpleContent();
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }
    
    @Override
    public final void unbind() throws IOException
    {
        if (!pending) return; // there are no changes
        // Cleared first, so a second call returns at once; unlike write, this appends content
        // without rebuilding the name.
        pending = false;
        XmlCursor context = this.context;
        ElementInfo info = context.levels[context.elementLevel].element;
        context.protectBuffer(info.buf);
        writeContent(context,info);

    }
    
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo info) throws IOException
    {
        info.reset();
        info.elementOffset = 0;
        info.buf.append(localName);
        info.elementLength = info.buf.length();
        info.elementNamespace = namespace;
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        }
        else {
            String prefix = info.mapNamespace(info.elementNamespace, resolver);
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        writeContent(lookup, info);
    }
    
    @Override
    public final void sendEvent(XmlCursor context) throws IOException
    {
        this.context = context;
        ParseState state = context.levels[context.elementLevel];
        ElementInfo element = state.element;
        // might override event handler
        ElementEventListener evt = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // A listener receives this handler instead of text events, and it is not stored as the
        // level's namespaceHandler.
        if (evt != null) {
            ((SpreadsheetEventHandler) evt).handle(state.elementId, element, this);
        }
        else {
            context.eventHandler.startElement(element);
            // Text is sent only for non-empty content, taken from buf at the recorded offset and
            // length.
            if (element.simpleContentLength > 0) {
                context.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException
    {
        ParseState state = context.levels[context.elementLevel];
        ElementEventListener evt = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (evt != null) {
            ((SpreadsheetEventHandler) evt).endLongContentHandler(state.elementId, state.element);
        }
        else {
            context.eventHandler.endElement(state.element);
        }
    }

    @Override
    public final void setVariables(XmlCursor context) throws IOException
    {
        
    }

    @Override
    public int moveNextChild(XmlCursor cursor) throws IOException
    {
        // When the element one level up is empty, there is nothing to skip; every path returns 0
        // because no children are allowed.
        if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) return 0;
        
        // get over the real end element
        if (cursor.elementLevel>2) {
            cursor.readElementEnd(false);
        }
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor context, int state, StreamState unparsed)
    {
        // Always false; this handler leaves the cursor untouched here.
        return false;
    }
    
    public void writeContent(TransformLookup lookup, ElementInfo info) throws IOException
    {
        info.modified = true;
        StringBuffer buffer = info.buf;
        // Content is appended after whatever buf already holds; for example, value -7 adds two
        // characters and makes simpleContentLength 2.
        info.simpleContentOffset = info.buf.length();
        buffer.append(value);
        info.simpleContentLength = info.buf.length() - info.simpleContentOffset;
    }
    
    public net.solbero.core.xml.XmlCursor context;


    public long value;
    
    /**
     * Set to request a rewrite in unbind; cleared by readData and unbind.
     */
    public boolean pending;
    
    public boolean modified;
    
}
