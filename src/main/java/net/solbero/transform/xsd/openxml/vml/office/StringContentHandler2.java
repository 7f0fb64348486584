/*
 * Holds one element's simple text content as a String and writes it into the element's shared
 * ElementInfo buffer. sendEvent binds the cursor and passes this object to a registered vml-office
 * OfficeEventHandler through startElement33. If none is registered, it emits the generic start
 * event and, when the content is non-empty, a text event. write builds the name and prefix before
 * the text. unbind rewrites the current element's content through the stored cursor, but only
 * while pending is set; both paths end in writeTextContent.
 */
package net.solbero.transform.xsd.openxml.vml.office;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class StringContentHandler2
    implements CursorState
{
    VmlOfficeTransform owner;
    /**
     * Set by sendEvent. unbind reads the current element from it, so unbind needs a prior
     * sendEvent.
     */
    public XmlCursor reader;

    /**
     * unbind does nothing unless this is true; readData and unbind both clear it.
     */
    public boolean pending;
    public boolean modified;
    /**
     * Both null and empty text produce zero-length content.
     */
    public String text;

    public StringContentHandler2 ()
    {
        this (null);
    }

    public StringContentHandler2 (VmlOfficeTransform source)
    {
        owner = source;
    }

    public void readData (XmlCursor reader)
        throws IOException
    {
        // Clearing pending before reading means a later unbind will not overwrite the content just
        // read.
        pending = false;
        reader.readSimpleContent();
    }

    public boolean isModified()
    { return modified; }

    public void unbind()
        throws IOException
    {
        if( ! pending) return;

        // Cleared before writing so a repeated unbind does not append the text a second time.
        pending = false;
        XmlCursor reader = this.reader;
        ElementInfo output = reader.levels [reader.elementLevel].element;

        reader.protectBuffer (output.buf);
        writeTextContent (reader, output);
    }

    public void write (TransformLookup writer, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo element)
            throws IOException
    {
        // Prepare for Write

        element.reset();

        // Build the Element Name

        element.elementOffset = 0;
        element.buf.append (elementName);

        element.elementLength = element.buf.length();

        // Build the Namespace Prefix

        element.elementNamespace = namespace;

        // Identity comparison: only the very same namespace object as the default yields an
        // unprefixed name.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
            String prefix = element.mapNamespace (element.elementNamespace, resolver);

            // The prefix goes after the name in the same buffer, e.g. name "shape" then prefix "o"
            // gives prefixOffset 5 and prefixLength 1.
            element.prefixOffset = element.buf.length();
            element.buf.append (prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        // Write the Simple Content

        writeTextContent (writer, element);

        return;
    }

    public void writeTextContent (TransformLookup writer, ElementInfo element)
        throws IOException
    {
        element.modified = true;

        StringBuffer content = element.buf;
        // Text is appended after whatever the buffer already holds and is located by offset and
        // length.
        element.simpleContentOffset = element.buf.length();

        // Null text appends nothing, so simpleContentLength becomes 0. Text "abc" after a
        // 6-character buffer gives offset 6 and length 3.
        if (text != null)
            content.append (text);

        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;

        return;
    }

    public void setVariables(XmlCursor reader)
    {
    }

    public void sendEvent (XmlCursor reader)
            throws IOException
    {
        this.reader = reader;
        ParseState state = reader.levels [reader.elementLevel];
        ElementInfo element = state.element;

        OfficeEventHandler eventHandler = (OfficeEventHandler) reader.getEventHandler (XmlNamespace.openxml_vml_office);

        // A registered handler receives this object and replaces both the generic start event and
        // the text event.
        if (eventHandler != null)
            eventHandler.startElement33 (state.elementId, state.element, this);
        else
        {
            reader.eventHandler.startElement (element);
            // Empty content produces a start event with no text event.
            if (element.simpleContentLength > 0)
                reader.eventHandler.text (element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
        return;
    }

    public void sendEndEvent (XmlCursor reader)
            throws IOException
    {
        ParseState state = reader.levels [reader.elementLevel];
        OfficeEventHandler eventHandler = (OfficeEventHandler) reader.getEventHandler (XmlNamespace.openxml_vml_office);

        if (eventHandler != null)
            eventHandler.endElement33 (state.elementId, state.element);
        else
            reader.eventHandler.endElement (state.element);

        return;
    }

    public int moveNextChild (XmlCursor reader)
            throws IOException
    {
        // The element end is read here only when the parent element is not empty and the cursor is
        // deeper than level 2; the return value is 0 in every case.
        if (reader.levels [reader.elementLevel - 1].element.elementEmpty == false
                && reader.elementLevel > 2)
            reader.readElementEnd (false);
        return 0;
    }

    public boolean resolveRef(XmlCursor reader, int element_Id, StreamState state)
    {
    return false;
    }
}
