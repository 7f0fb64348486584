/*
 * Holds the parse state of one element whose simple content is an enumeration value.
 * mapEnumeration turns text into an integer id, and unmapEnumeration turns an id back into text by
 * appending VmlOfficeTransform.names[id]. sendEvent stores the cursor in reader, then reports the
 * start either to a registered office-namespace OfficeEventHandler, passing this object along, or
 * to the cursor's plain listener with the content as text. unbind uses reader to rewrite the
 * content from enumIndex, but only while pending is true. write builds a whole element into a
 * caller-supplied ElementInfo.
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

public final class EnumContentHandler3
	implements EnumerationMapper
{

    /**
     * Starts at id 0, which unmapEnumeration turns into no text, with nothing pending or modified.
     */
    public EnumContentHandler3(VmlOfficeTransform t)
    {
        enumIndex = 0;
        pending = false;
        modified = false;
        transform = t;
    }

    public EnumContentHandler3()
    {
    	// Leaves transform null, so mapEnumeration can only answer empty values, which return 0
    	// before transform is touched.
    	this((VmlOfficeTransform)null);
    }

    @Override
    public void readData(XmlCursor r)
        throws IOException
    {
        // Clearing pending first means a later unbind keeps the text just read instead of
        // replacing it.
        pending = false;
        r.readSimpleContent();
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
        // Rewrite the current element's simple content from the stored enumeration index
        ParseState p = reader.levels[reader.elementLevel];
        ElementInfo e = p.element;
        reader.protectBuffer(e.buf);
        writeEnumContent(reader, e);
    }

    // Appends the text of the stored enumeration index as the element's simple content
    public void writeEnumContent(TransformLookup transform, ElementInfo e)
        throws IOException
    {
        e.modified = true;
        StringBuffer s = e.buf;
        // New content goes after whatever the buffer already holds: with a buffer of length 12 and
        // a five-character name, offset becomes 12 and length 5; id 0 gives length 0, so sendEvent
        // sends no text.
        e.simpleContentOffset = e.buf.length();
        unmapEnumeration(s, enumIndex);
        e.simpleContentLength = e.buf.length() - e.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup transform, NamespaceResolver n, XmlNamespace xmlns, String tag, ElementInfo dest)
        throws IOException
    {
        dest.reset();
        dest.elementOffset = 0;
        dest.buf.append(tag);
        dest.elementLength = dest.buf.length();
        dest.elementNamespace = xmlns;
        // The namespace is compared by reference; the prefix text is stored after the tag in the
        // same buffer and located by its offset and length.
        if(dest.elementNamespace == dest.defaultNamespace)
        {
            dest.prefixLength = 0;
        } else
        {
            String prefix = dest.mapNamespace(dest.elementNamespace, n);
            dest.prefixOffset = dest.buf.length();
            dest.buf.append(prefix);
            dest.prefixLength = dest.buf.length() - dest.prefixOffset;
        }
        writeEnumContent(transform, dest);
    }

    @Override
    public int mapEnumeration(StringBuffer buf, int start, int length)
        throws TransformException
    {
        // Empty text maps to 0 without a lookup, and unmapEnumeration writes nothing for 0, so
        // empty content survives a round trip.
        if(length == 0)
            return 0;
        else
            return transform.lookupAttributeId(buf, start, length);
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, int id)
        throws TransformException
    {
        if(id != 0)
            buf.append(VmlOfficeTransform.names[id]);
    }

    @Override
    public void sendEvent(XmlCursor r)
        throws IOException
    {
    	// reader must be assigned before startElement43 runs, because a listener may call unbind,
    	// which reads it.
    	reader = r;
    	ParseState parseState = reader.levels[reader.elementLevel];
        final ElementInfo e = parseState.element;
        ElementEventListener handler;
        if((handler = reader.getEventHandler(XmlNamespace.openxml_vml_office)) != null)
        {
            ((OfficeEventHandler)handler).startElement43(parseState.elementId, e, this);
        } else
        {
            reader.eventHandler.startElement(e);
            if(e.simpleContentLength > 0)
                reader.eventHandler.text(e.buf, e.simpleContentOffset, e.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor r)
        throws IOException
    {
        ParseState parseState = r.levels[r.elementLevel];
        ElementEventListener handler;
        if((handler = r.getEventHandler(XmlNamespace.openxml_vml_office)) != null)
            ((OfficeEventHandler)handler).endElement42(parseState.elementId, parseState.element);
        else
            r.eventHandler.endElement(parseState.element);
    }

    @Override
    public void setVariables(XmlCursor r)
    {
    }

    @Override
    public int moveNextChild(XmlCursor r)
        throws IOException
    {
        // The parent level is indexed before elementLevel > 2 is tested, so elementLevel must be
        // at least 1; the result is 0 either way.
        if(!r.levels[r.elementLevel - 1].element.elementEmpty && r.elementLevel > 2)
            r.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor r, int currentTargetFrame, StreamState streamState)
    {
        return false;
    }

    public XmlCursor reader;
    public int enumIndex;
    public boolean pending;
    public boolean modified;
    VmlOfficeTransform transform;
    
}
