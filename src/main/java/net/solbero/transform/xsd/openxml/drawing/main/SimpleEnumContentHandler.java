/*
 * Holds one enumeration value as an integer code and writes it as an element's simple text
 * content. Text and code are converted through the drawing transform's keyword lookup and its
 * keyword name table. readData reads the simple content from the cursor and clears the pending
 * flag. write rebuilds the element name and prefix, then writeContent appends the keyword text.
 * sendEvent stores the cursor that unbind later uses, and forwards the start event, with text when
 * there is any, to a registered drawing handler or to the generic event handler.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class SimpleEnumContentHandler
    implements EnumerationMapper
{
    /**
     * Code 0 means no value: mapEnumeration returns it for empty text, and unmapEnumeration writes
     * nothing for it.
     */
    public int enumValue;
    public XmlCursor reader;
    /**
     * Gate for unbind, cleared by readData and by unbind itself before it writes.
     */
    public boolean pending;
    public boolean modified;
    DrawingMainTransform transform;

    public SimpleEnumContentHandler(DrawingMainTransform transform)
    {
        this.transform = transform;
    }

    public SimpleEnumContentHandler()
    {
        this( null);
    }

    public void readData( XmlCursor reader)
        throws IOException
    {
        pending = false;
        reader.readSimpleContent();
    }

    public boolean isModified()
    {
        return modified;
    }

    public void unbind()
        throws IOException
    {
        if (! pending) {
            return;
        }
        pending = false;
        ElementInfo element;
        XmlCursor reader = this.reader;
        element = reader.levels[reader.elementLevel].element;
        // We must protect the current buffer because we're about to write into it.
        reader.protectBuffer( element.buf);
        writeContent( reader, element);
    }

    public void writeContent(
        TransformLookup lookup,
        ElementInfo element)
        throws IOException
    {
        // Mark the element as modified even if no attributes are modified.
        element.modified = true;
        // The content span is measured around whatever unmapEnumeration appends; for code 0
        // nothing is appended and simpleContentLength ends as 0.
        StringBuffer buf = element.buf;
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration( buf, enumValue);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    public void write(
        TransformLookup lookup,
        NamespaceResolver resolver,
        XmlNamespace elementNamespace,
        String localName,
        ElementInfo element)
        throws IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append( localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            String prefix = element.mapNamespace( element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append( prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeContent( lookup, element);
    }

    /**
     * Empty text maps to 0 without consulting the transform; any other text is resolved by the
     * transform's lookupEnumeration.
     */
    public int mapEnumeration(StringBuffer buf, int off, int len)
        throws TransformException
    {
        if (len == 0) {
            return 0;
        }
        return transform.lookupEnumeration( buf, off, len);
    }

    /**
     * Reverse of mapEnumeration: a nonzero code is used directly as an index into keywordNames, so
     * it must lie within that table.
     */
    public void unmapEnumeration(StringBuffer buf, int i)
        throws TransformException
    {
        if (i != 0) {
            buf.append( DrawingMainTransform.keywordNames[i]);
        }
    }

    public void sendEvent( XmlCursor reader)
        throws IOException
    {
        this.reader = reader;
        ParseState level = reader.levels[reader.elementLevel];
        ElementInfo element = level.element;
        DrawingMainHandler handler;
        handler = (DrawingMainHandler)reader.getEventHandler( XmlNamespace.openxml_drawing_main);
        if (handler != null) {
            handler.handle( level.elementId, element, this);
        }
        else {
            reader.eventHandler.startElement( element);
            // Text is sent only when the content is non-empty, so an element holding code 0 yields
            // start and end events with nothing between them.
            if (element.simpleContentLength > 0) {
                reader.eventHandler.text(
                    element.buf,
                    element.simpleContentOffset,
                    element.simpleContentLength);
            }
        }
    }

    public void sendEndEvent( XmlCursor reader)
        throws IOException
    {
        ParseState level = reader.levels[reader.elementLevel];
        DrawingMainHandler handler;
        handler = (DrawingMainHandler)reader.getEventHandler( XmlNamespace.openxml_drawing_main);
        if (handler != null) {
            // End counterpart of sendEvent: a registered handler is notified through
            // enterSimpleEnumContentHandler, otherwise the generic handler receives endElement.
            handler.enterSimpleEnumContentHandler( level.elementId, level.element);
        }
        else {
            reader.eventHandler.endElement( level.element);
        }
    }

    public void setVariables( XmlCursor reader)
    {
    }

    public int moveNextChild( XmlCursor reader)
        throws IOException
    {
        // Same rule as the margin handler: the element's end is read only when the entry one level
        // down is not empty and the cursor is deeper than level 2, and 0 is always returned.
        if (! reader.levels[reader.elementLevel - 1].element.elementEmpty) {
            if (reader.elementLevel > 2) {
                reader.readElementEnd( false);
            }
        }
        return 0;
    }

    /**
     * Never resolves a reference and leaves the cursor untouched.
     */
    public boolean resolveRef(
        XmlCursor reader,
        int refId,
        StreamState refState)
    {
        return false;
    }

}
