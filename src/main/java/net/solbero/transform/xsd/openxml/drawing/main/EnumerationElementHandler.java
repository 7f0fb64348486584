/*
 * Handles an element of the openxml_drawing_main namespace whose text content is one keyword, kept
 * as an index into DrawingMainTransform.keywordNames. mapEnumeration turns text into an index
 * through the transform's lookupEnumeration, and unmapEnumeration appends the keyword for an
 * index. readData reads the simple content, sendEvent passes the element and its text to a
 * DrawingMainHandler or the generic event handler, and write or unbind rebuild the element with
 * the keyword as content.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumerationElementHandler implements EnumerationMapper {
    
    /**
     * Index of the keyword written as content; 0 stands for no value and writes empty content.
     */
    public int enumIndex;

    /**
     * unbind writes only while pending is true; modified is only reported by isModified.
     */
    public boolean pending,modified;

    public XmlCursor context;

    DrawingMainTransform transform;

    public EnumerationElementHandler(DrawingMainTransform transform) {
        this.transform = transform;
    }

    public EnumerationElementHandler() { this(null);  }

    @Override
    public void readData(XmlCursor context)
    throws IOException
    {
        pending = false;
        // Reads the element's text content; unlike the other handlers' moveNextChild, no child
        // elements are expected.
        context.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public void unbind()
    throws IOException
    {
        if (!pending) return;
        pending = false;
        XmlCursor context = this.context;
        final ElementInfo element = context.levels[context.elementLevel].element;
        // Protects the element buffer before the keyword is appended.
        context.protectBuffer(element.buf);
        this.writeEnumeration(context,element);
    }
    
    public void writeEnumeration(final TransformLookup lookup, final ElementInfo element)
    throws IOException
    {
        element.modified = true;
        final StringBuffer buf = element.buf;
        // The content span is measured around the appended keyword, so enumIndex 0 gives
        // simpleContentLength 0.
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf,enumIndex);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup lookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String prefix, ElementInfo element)
    throws IOException
    {
        // The element is cleared and its name is written from offset 0, with an optional mapped
        // prefix after it when the namespace differs from the default.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(prefix);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) element.prefixLength = 0;
        else {
            String tagPrefix = element.mapNamespace(element.elementNamespace,namespaceResolver);
            element.prefixOffset = element.buf.length(); element.buf.append(tagPrefix); element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        this.writeEnumeration(lookup,element);
    }
    
    @Override
    public int mapEnumeration(StringBuffer buffer, int offset, int length)
        throws TransformException
    {
        // Empty text maps to 0 without a lookup, matching unmapEnumeration's treatment of 0.
        if (0 == length) return 0;
          return transform.lookupEnumeration(buffer,offset,length);
    }
      
    @Override
    public void unmapEnumeration(StringBuffer buffer, int offset)
        throws TransformException
    {
        // Index 0 appends nothing; any other index is used directly on keywordNames, so an index
        // outside the array throws.
        if (offset != 0) 
          buffer.append(DrawingMainTransform.keywordNames[offset]);
    }

    @Override
    public void sendEvent(XmlCursor context)
    throws IOException
    {
        this.context = context;
        ParseState level = context.levels[context.elementLevel];
        ElementInfo element = level.element;
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (null != handler) {
            ((DrawingMainHandler)handler).handle(level.elementId,element,this);
        }
        else {
            context.eventHandler.startElement(element);
            // Text is sent only when there is content, so an element with enumIndex 0 sends just
            // start and end events.
            if (element.simpleContentLength > 0) {
                context.eventHandler.text(element.buf,element.simpleContentOffset,element.simpleContentLength);
            }
        }
    }

    @Override
    public void sendEndEvent(XmlCursor context)
    throws IOException
    {
        ParseState level = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (null != handler) {
            ((DrawingMainHandler)handler).enterEnumerationElementHandler(level.elementId,level.element);
        }
        else context.eventHandler.endElement(level.element);
    }

    @Override
    public void setVariables(XmlCursor context) { }

    @Override
    public int moveNextChild(XmlCursor cursor)
    throws IOException
    {
        final ParseState level = cursor.levels[cursor.elementLevel-1];
        // Consumes the element's end only when the parent level is not empty and the depth is
        // above 2; it always returns 0, since the element has no children.
        if (!level.element.elementEmpty && cursor.elementLevel > 2)
          cursor.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(final XmlCursor context, final int id, final StreamState result)
    {
        // There are no references to resolve, so this always returns false.
        return false;
    }

}
