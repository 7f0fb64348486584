/*
 * Maps the text content of an enumerated simple-type element to an integer id and back, and
 * reports the element as start, text and end events. mapEnumeration turns text into an id through
 * the transform's attribute lookup, and unmapEnumeration appends the name stored at that id, with
 * 0 standing for empty content. sendEvent stores the cursor in context. unbind later uses that
 * cursor to rewrite the element's content from enumValue, but only while pending is set. write
 * builds an element from nothing: the name, an optional prefix, and then the content.
 */
package net.solbero.transform.xsd.openxml.vml.main;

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

public final class InsetModeSimpleType
    implements EnumerationMapper
{
    VmlMainTransform transform;
    public boolean modified;
    public boolean pending;
    public XmlCursor context;
    public int enumValue;

    public InsetModeSimpleType(VmlMainTransform transform)
    {
        this.transform = transform;
    }

    public InsetModeSimpleType()
    {
        this(null);
    }

    @Override
    public void readData(XmlCursor cursor)
        throws IOException
    {
        // With pending cleared, a later unbind leaves the content as it was read until pending is
        // set again.
        pending = false;
        cursor.readSimpleContent();
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public void unbind()
        throws IOException
    {
        if(!pending)
            return;
        pending = false;
        // context is the cursor saved by sendEvent, so unbind relies on sendEvent having run for
        // this element.
        XmlCursor cursor = context;
        ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(elementInfo.buf);
        writeContent(cursor, elementInfo);
    }

    public void writeContent(TransformLookup lookup, ElementInfo elementInfo)
        throws IOException
    {
        elementInfo.modified = true;
        StringBuffer buf = elementInfo.buf;
        // The content is appended at the end of the buffer and located by offset and length. For
        // example, with a buffer length of 10 and a 6-character name, the offset is 10 and the
        // length is 6.
        elementInfo.simpleContentOffset = elementInfo.buf.length();
        // Index 0 appends nothing, so the length stays 0 and sendEvent then sends no text event.
        unmapEnumeration(buf, enumValue);
        elementInfo.simpleContentLength = elementInfo.buf.length() - elementInfo.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo elementInfo)
        throws IOException
    {
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(elementName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;
        // When the element's namespace is the default one, no prefix is stored. Otherwise the
        // mapped prefix is appended after the name and recorded by its offset and length.
        if(elementInfo.elementNamespace == elementInfo.defaultNamespace)
        {
            elementInfo.prefixLength = 0;
        } else
        {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeContent(lookup, elementInfo);
    }

    @Override
    public int mapEnumeration(StringBuffer buf, int offset, int len)
        throws TransformException
    {
        // Empty text maps to 0, the same id for which unmapEnumeration writes nothing, so empty
        // content survives a round trip.
        if(len == 0)
            return 0;
        // A non-empty value gets its id from the transform's attribute-name table;
        // unmapEnumeration indexes attributeNames with that same id.
        return transform.lookupAttributeId(buf, offset, len);
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, int index)
        throws TransformException
    {
        if(index == 0)
        {
            return;
        } else
        {
            buf.append(VmlMainTransform.attributeNames[index]);
            return;
        }
    }

    @Override
    public void sendEvent(XmlCursor cursor)
        throws IOException
    {
        context = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementInfo elementInfo = state.element;
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_vml_main);
        // A handler registered for the VML main namespace receives the element together with this
        // mapper. Without one, generic start and text events are sent.
        if(handler != null)
        {
            ((DefaultVmlMainHandler)handler).openVmlChild(state.elementId, elementInfo, this);
        } else
        {
            cursor.eventHandler.startElement(elementInfo);
            if(elementInfo.simpleContentLength > 0)
                cursor.eventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_vml_main);
        if(handler != null)
        {
            ((DefaultVmlMainHandler)handler).closeVmlElement19(state.elementId, state.element);
        } else
        {
            cursor.eventHandler.endElement(state.element);
        }
    }

    @Override
    public void setVariables(XmlCursor cursor)
    {
    }

    @Override
    public int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        // The element has no children: its end is read only when the parent is not empty and the
        // depth is above 2, and 0 is always returned.
        if(!cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            if(cursor.elementLevel > 2)
                cursor.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int pathPos, StreamState ref)
    {
        return false;
    }
}
