/*
 * Carries one enumerated simple-content value as an integer id and turns it back into text inside
 * an element's ElementInfo buffer. sendEvent binds the cursor. It then hands the element either to
 * a registered vml-office OfficeEventHandler, through startElement46 with this object, or to the
 * cursor's generic handler. Later, unbind uses that stored cursor to rewrite the content, but only
 * while pending is set. Both write and unbind end in writeEnumContent, which renders enumValue
 * through unmapEnumeration, the inverse of mapEnumeration.
 */
package net.solbero.transform.xsd.openxml.vml.office;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class EnumContentHandler2
    implements EnumerationMapper
{
    /**
     * mapEnumeration calls through this for any non-empty text, so that path needs a non-null
     * owner; the no-argument constructor leaves it null.
     */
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
     * Id rendered by writeEnumContent through VmlOfficeTransform.names; 0 renders as empty
     * content.
     */
    public int enumValue;

    public EnumContentHandler2 ()
    {
        this (null);
    }

    public EnumContentHandler2 (VmlOfficeTransform source)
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

        // Cleared before writing so a repeated unbind does not append the content a second time.
        pending = false;
        XmlCursor reader = this.reader;
        // The element at the cursor's current level is the one whose content is appended in place.
        ElementInfo output = reader.levels [reader.elementLevel].element;

        reader.protectBuffer (output.buf);
        writeEnumContent (reader, output);
    }

    public void write (TransformLookup writer, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo element)
            throws IOException
    {
        // Prepare for Write

        element.reset();

        // Build the Element Name

        element.elementOffset = 0;
        element.buf.append (elementName);

        // The name starts at offset 0, so with an empty buffer after reset, appending "shape"
        // gives elementLength 5.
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

        writeEnumContent (writer, element);

        return;
    }

    public void writeEnumContent (TransformLookup writer, ElementInfo element)
        throws IOException
    {
        element.modified = true;

        StringBuffer content = element.buf;
        // Content is appended after whatever the buffer already holds (name and prefix on the
        // write path) and is located by offset and length, not by a separate string.
        element.simpleContentOffset = element.buf.length();

        unmapEnumeration (content, enumValue);

        // If unmapEnumeration appended nothing because enumValue is 0, the length comes out 0.
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;

        return;
    }

    public void setVariables(XmlCursor reader)
    {
    }

    public int mapEnumeration(StringBuffer value, int offset, int length)
        throws TransformException
    {
    // Empty text maps to id 0, the same id that unmapEnumeration turns back into empty text.
    if (length == 0) return 0;
    return owner.lookupAttributeId(value, offset, length);
    }

    public void unmapEnumeration(StringBuffer value, int enumId)
        throws TransformException
    {
    if (enumId == 0) return;
    // Ids index VmlOfficeTransform.names directly, so a non-zero id must lie within that array.
    value.append (VmlOfficeTransform.names[enumId]);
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
            eventHandler.startElement46 (state.elementId, state.element, this);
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
            eventHandler.endElement46 (state.elementId, state.element);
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
