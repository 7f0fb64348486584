/*
 * Handles a childless element whose text content is a keyword, held as an integer id in enumValue.
 * readData reads the text content. mapEnumeration turns text into an id through the transform's
 * keyword table, and unmapEnumeration turns enumValue back into text when write or unbind rebuilds
 * the element. sendEvent stores the cursor for unbind and passes the element to the presentation
 * listener if one exists, or else emits start and text events itself.
 */
package net.solbero.transform.xsd.openxml.presentation;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumerationHandler implements EnumerationMapper
{
    /**
     * Keyword id; 0 stands for no value and is written as empty content.
     */
    public int enumValue;
    /**
     * Cursor from the last sendEvent; unbind reads the current element from it.
     */
    public XmlCursor context;
    public boolean needsUnbind;
    public boolean modified;
    MsooxPresentationTransform transform;

    public EnumerationHandler(MsooxPresentationTransform t) {
        transform = t;
    }

    public EnumerationHandler() {
        this(null);
    }


    @Override
    public void readData(XmlCursor cursor)
        throws IOException
    {
        // Nothing is pending right after a read.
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
        // Only a pending rewrite is applied, and the flag is cleared first.
        if (!needsUnbind)
            return;
        needsUnbind = false;
        ElementInfo ei = context.levels[context.elementLevel].element;
        context.protectBuffer(ei.buf);

        writeEnumValue(context, ei);
    }

    /**
     * Appends the keyword after whatever the buffer holds and records its span. For example, with
     * 7 characters already present and a 4-character keyword, the offset is 7 and the length is 4.
     * When enumValue is 0, the length is 0.
     */
    public void writeEnumValue(TransformLookup record, ElementInfo ei) throws IOException
    {
        ei.modified = true;
        StringBuffer buf = ei.buf;
        
        ei.simpleContentOffset = ei.buf.length();
        unmapEnumeration(buf, enumValue);
        ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup record, NamespaceResolver nsm, XmlNamespace namespace, String name, ElementInfo ei) throws IOException {

        // Same rebuild as in the other handlers: the name at offset 0, then any non-default
        // prefix, then the keyword text.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(name);
        ei.elementLength = ei.buf.length();

        ei.elementNamespace = namespace;
        
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String prefix = ei.mapNamespace(ei.elementNamespace, nsm);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }

        writeEnumValue(record, ei);
    }

    @Override
    public int mapEnumeration(StringBuffer buf, int off, int len) throws TransformException {
        // Empty text maps to 0 without a lookup; any other text is resolved by the transform's
        // keywordId.
        if (len == 0)
            return 0;
        return transform.keywordId(buf, off, len);
    }
    @Override
    public void unmapEnumeration(StringBuffer buf, int enumVal) throws TransformException {
        // An id of 0 appends nothing. Other ids index keywordNames directly, so they must lie
        // within that array.
        if (enumVal != 0)
            buf.append(MsooxPresentationTransform.keywordNames[enumVal]);
    }

    @Override
    public void sendEvent(XmlCursor cursor) throws IOException {
        context = cursor;
        ParseState level = context.levels[context.elementLevel];
        ElementInfo e = level.element;

        ElementEventListener listener =
            cursor.getEventHandler(XmlNamespace.openxml_presentation);
        // A listener takes the element together with this handler; otherwise start and text events
        // go to the default handler.
        if (listener != null)
            ((PresentationHandler)listener).handlePlusTransitionHandler(level.elementId, e, this);
        else {
            cursor.eventHandler.startElement(e);
            // No text event is sent for empty content.
            if (e.simpleContentLength > 0)
                cursor.eventHandler.text(e.buf, e.simpleContentOffset, e.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener listener =
            cursor.getEventHandler(XmlNamespace.openxml_presentation);
        if (listener != null)
            ((PresentationHandler)listener).endPlusTransitionHandler(level.elementId, level.element);
        else
            cursor.eventHandler.endElement(level.element);
    }

    @Override
    public void setVariables(XmlCursor cursor) {
    }
    @Override
    public int moveNextChild(XmlCursor cursor) throws IOException {
        ElementInfo parent = cursor.levels[cursor.elementLevel - 1].element;
        // There are never children to walk, so every path returns 0. Below level 2 the element's
        // end is also consumed here.
        if (parent.elementEmpty)
            return 0;
        if (cursor.elementLevel > 2) {
            cursor.readElementEnd(false);
        }
        return 0;
    }
    @Override
    public boolean resolveRef(XmlCursor cursor, int refNum, StreamState state) {
        // References are never resolved by this handler.
        return false;
    }
}
