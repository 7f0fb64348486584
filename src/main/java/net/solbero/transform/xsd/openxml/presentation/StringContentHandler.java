/*
 * Handles a childless element whose text content is a string, kept in the text field. readData
 * reads the parsed content. write and unbind rebuild the element's name, optional prefix and the
 * text in its buffer. sendEvent stores the cursor for unbind and hands the element to the
 * presentation listener, or else emits start and text events itself, and sendEndEvent ends it
 * through the same route.
 */
package net.solbero.transform.xsd.openxml.presentation;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class StringContentHandler implements CursorState
{
    
    /**
     * Text written by write and unbind; null writes empty content.
     */
    public String text;

    /**
     * Saved by sendEvent; unbind reads the current element from it.
     */
    public XmlCursor context;
    public boolean needsUnbind;
    public boolean modified;
    MsooxPresentationTransform transform;
    public StringContentHandler(MsooxPresentationTransform t) {
        transform = t;
    }

    public StringContentHandler() {
        this(null);
    }

    @Override
    public void readData(XmlCursor cursor)
        throws IOException
    {
        // Reading clears any pending rewrite.
        needsUnbind = false;
                
        cursor.readSimpleContent();
        
    }

    @Override
    public boolean isModified() {
        return modified;
    }
    @Override
    public void unbind()
        throws IOException 
    {
        // A no-op unless a rewrite is pending; the flag is cleared before the buffer is protected
        // and rewritten.
        if (!needsUnbind)
            return;
        needsUnbind = false;
        ElementInfo ei = context.levels[context.elementLevel].element;
        context.protectBuffer(ei.buf);

        writeText(context, ei);
    }
    /**
     * Records the text's span from the buffer's current end. For example, with 5 characters
     * already present and text "abc", the offset is 5 and the length is 3; null text gives length
     * 0.
     */
    public void writeText(TransformLookup record, ElementInfo ei) throws IOException {
        ei.modified = true;
        StringBuffer buf = ei.buf;

        // text contents
        ei.simpleContentOffset = ei.buf.length();
        if (text != null)
            buf.append(text);
        ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
    }


    @Override
    public void write(TransformLookup record, NamespaceResolver nsm, XmlNamespace namespace, String name, ElementInfo ei) throws IOException {

        // The name is placed at offset 0 and the prefix after it, so both spans rely on reset
        // leaving an empty buffer.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(name);
        ei.elementLength = ei.buf.length();

        ei.elementNamespace = namespace;
        
        // An identity check against the default namespace; a match needs no prefix.
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String prefix = ei.mapNamespace(ei.elementNamespace, nsm);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }

        writeText(record, ei);
    }
    @Override
    public void sendEvent(XmlCursor cursor) throws IOException {
        context = cursor;
        ParseState level = context.levels[context.elementLevel];
        ElementInfo e = level.element;
        ElementEventListener listener =
            context.getEventHandler(XmlNamespace.openxml_presentation);
        // The listener receives this handler with the element; without a listener, the default
        // handler gets the start event and any non-empty text.
        if (listener != null) {
            ((PresentationHandler)listener).handleGraphicFrameNonVisualHandler(level.elementId, e, this);
        }
        else {
            cursor.eventHandler.startElement(e);
            if (e.simpleContentLength > 0)
                cursor.eventHandler.text(e.buf, e.simpleContentOffset, e.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener listener =
            cursor.getEventHandler(XmlNamespace.openxml_presentation);
        // Ends the element through the same route as sendEvent.
        if (listener != null) {
            ((PresentationHandler)listener).endGraphicFrameNonVisualHandler(level.elementId, level.element);
        }
        else {
            cursor.eventHandler.endElement(level.element);
        }
    }
    @Override
    public void setVariables(XmlCursor cursor) { }

    @Override
    public int moveNextChild(XmlCursor cursor) throws IOException {

        // Every path returns 0, since this element has no children. An empty parent returns at
        // once; deeper than level 2, the element's end is read first.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        if (cursor.elementLevel > 2) {
            cursor.readElementEnd(false);
        }
        return 0;
    }
    @Override
    public boolean resolveRef(XmlCursor cursor, int refNum, StreamState state) {
        // Always reports the reference as unresolved.
        return false;
    }       
}
