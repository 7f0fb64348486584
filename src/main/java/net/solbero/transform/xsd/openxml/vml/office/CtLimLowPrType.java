/*
 * Holds one enumerated text value for a VML office element and converts it between text and an int
 * code. sendEvent saves the cursor and reports the element either to a handler registered for the
 * VML office namespace or to the cursor's generic handler. mapEnumeration turns text into a code
 * through the transform's attribute lookup, and unmapEnumeration turns a code back into text from
 * VmlOfficeTransform.names. write and unbind both finish in writeSimpleContent, which appends that
 * text to the element buffer and records where it lies.
 */
package net.solbero.transform.xsd.openxml.vml.office;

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

public final class CtLimLowPrType
    implements EnumerationMapper
{

    public boolean modified;
    /**
     * Cleared by readData and unbind; unbind writes the content back only while this is true.
     */
    public boolean parsed;
    /**
     * Code of the current value; 0 stands for empty text, which unmapEnumeration writes as
     * nothing.
     */
    public int enumValue;
    /**
     * Cursor saved by sendEvent; unbind writes through it.
     */
    public XmlCursor reader;

    /**
     * Source of the attribute id lookup in mapEnumeration; null when the no-argument constructor
     * is used.
     */
    VmlOfficeTransform transform;

    public CtLimLowPrType(final VmlOfficeTransform transform) {
        this.transform = transform;
    }

    public CtLimLowPrType() {
        this(null);
    }

    @Override
    public void readData(final XmlCursor reader)
        throws IOException
    {
        this.parsed = false;
        reader.readSimpleContent();
    }

    /**
     * Returns true if the node is a dirty state.
     * @return Returns true if the node is a dirty state.
     */
    @Override
    public boolean isModified()
    {
        return this.modified;
    }

    @Override
    public void unbind()
        throws IOException
    {
        // The guard makes a repeated unbind do nothing until parsed is set again.
        if (!this.parsed) { return; }
        this.parsed = false;

        final XmlCursor reader = this.reader;
    
        // The element at the cursor's current level is the one rewritten, and its buffer is
        // protected before anything is appended to it.
        final ElementInfo element = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);

        this.writeSimpleContent(reader, element);
    }

    public void writeSimpleContent(final TransformLookup transform,
                                   final ElementInfo element)
        throws IOException
    {
        final StringBuffer buf;

        element.modified = true;
        buf = element.buf;
        // Offset and length cover only the text appended next; a buffer of 12 chars that grows to
        // 17 gives offset 12 and length 5.
        element.simpleContentOffset = element.buf.length();
        this.unmapEnumeration(buf, this.enumValue);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    @Override
    public void write(final TransformLookup transform,
                      final NamespaceResolver nsResolver,
                      final XmlNamespace namespace,
                      final String localName,
                      final ElementInfo element)
        throws IOException
    {
        final StringBuffer buf;

        element.reset();
        // The local name starts the buffer at offset 0, so elementLength equals its length.
        element.elementOffset = 0;

        buf = element.buf;
        buf.append(localName);
        element.elementLength = buf.length();
        element.elementNamespace = namespace;
        // Namespaces are compared by identity; a prefix is looked up and appended after the name
        // only when the namespace is not the element's default.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            final String prefix = element.mapNamespace(element.elementNamespace, nsResolver);
            element.prefixOffset = buf.length();
            buf.append(prefix);
            element.prefixLength = buf.length() - element.prefixOffset;
        }
        this.writeSimpleContent(transform, element);
    }

    @Override
    public int mapEnumeration(final StringBuffer buf,
                              final int offset,
                              final int length)
        throws TransformException
    {
        // Empty text maps to 0 without a lookup, so it comes back out as empty through
        // unmapEnumeration.
        if (length == 0) {
            return(0);
        } else {
            return(this.transform.lookupAttributeId(buf, offset, length));
        }
    }

    @Override
    public void unmapEnumeration(final StringBuffer buf,
                                 final int offset)
        throws TransformException
    {
        // Code 0 appends nothing; any other code indexes names directly.
        if (offset != 0) {
            buf.append(VmlOfficeTransform.names[offset]);
        }
    }

    @Override
    public void sendEvent(final XmlCursor reader)
        throws IOException
    {
        this.reader = reader;
        final ParseState state = reader.levels[reader.elementLevel];
        final ElementInfo element = state.element;
        // A registered VML office handler gets startElement48 with this object; otherwise the
        // generic handler gets the start tag, followed by the content text when there is any.
        final ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_vml_office);
        if (eventHandler != null) {
            ((OfficeEventHandler)eventHandler).startElement48(state.elementId, element, this);
        } else {
            reader.eventHandler.startElement(element); 
            if (element.simpleContentLength > 0)
                reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(final XmlCursor reader)
        throws IOException
    {
        final ParseState state = reader.levels[reader.elementLevel];
        final ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_vml_office);
        if (eventHandler != null) {
            ((OfficeEventHandler)eventHandler).endElement48(state.elementId, state.element);
        } else {
            reader.eventHandler.endElement(state.element); 
        }
    }

    @Override
    public int moveNextChild(final XmlCursor reader)
        throws IOException
    {
        // The element has no child elements, so this returns 0 every time; when the parent is not
        // empty and the depth is above 2, the element's end is read first.
        final ElementInfo parentElem = reader.levels[reader.elementLevel - 1].element;
        if (parentElem.elementEmpty) {
        } else if (reader.elementLevel > 2) {
            reader.readElementEnd(false);
        }
        return(0);
    }

    @Override
    public void setVariables(final XmlCursor reader) 
    {
    }

    @Override
    public boolean resolveRef(final XmlCursor reader, final int type, final StreamState streamState)
    {
        boolean changedState = false;
        return changedState;
    }
}
