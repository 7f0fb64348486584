/*
 * Maps an element whose only content is an enumerated text value between the integer enumValue and
 * its text, and forwards the element's start and end events. Events go to a registered
 * office-namespace handler when one exists, otherwise to the cursor's generic event handler.
 * sendEvent binds the cursor that unbind later reads from, so unbind depends on an earlier
 * sendEvent and only acts once a caller has set pending. write lays out a fresh element name and
 * optional prefix in the ElementInfo buffer, then appends the text through writeSimpleContent,
 * which relies on unmapEnumeration.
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

public final class EnumSimpleContent
    implements EnumerationMapper
{
    /**
     * When true, unbind rewrites the bound element's content; readData and unbind both set it back
     * to false.
     */
    public boolean pending;
    public boolean modified;
    public XmlCursor reader;
    VmlOfficeTransform transform;
    /**
     * Index into VmlOfficeTransform.names; 0 means no value, so nothing is appended for it.
     */
    public int enumValue;
    public EnumSimpleContent()
    {
        this(null);
    }
    public EnumSimpleContent(VmlOfficeTransform transform)
    {
        this.transform = transform;
    }
    public void readData(XmlCursor r)
        throws IOException
    {
        pending = false;
        r.readSimpleContent();
    }
    public boolean isModified()
    {
        return modified;
    }
    public void unbind()
        throws IOException
    {
        if(!pending)
            return;
        pending = false;
        XmlCursor r = reader;
        // Rewrites the element at the cursor's current level, using the cursor that sendEvent
        // stored in reader.
        ElementInfo ei = r.levels[r.elementLevel].element;
        r.protectBuffer(ei.buf);
        writeSimpleContent(r, ei);
    }
    public void write(TransformLookup ml, NamespaceResolver namespaces, XmlNamespace defaultNamespace, String fullName, ElementInfo ei)
        throws IOException
    {
        // After this method the buffer holds the full name from offset 0, then the prefix if one
        // is needed, then the content text, each located by an offset and a length rather than
        // kept as a separate string.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(fullName);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = defaultNamespace;
        // A namespace equal to the element's default needs no prefix, so a prefixLength of 0 marks
        // an unprefixed name.
        if(ei.elementNamespace == ei.defaultNamespace)
            ei.prefixLength = 0;
        else
        {
            String prefix = ei.mapNamespace(ei.elementNamespace, namespaces);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeSimpleContent(ml, ei);
    }
    public void writeSimpleContent(TransformLookup ml, ElementInfo ei)
        throws IOException
    {
        ei.modified = true;
        StringBuffer sb = ei.buf;
        // The offset and the length bracket whatever unmapEnumeration appends; with enumValue 0
        // nothing is appended and simpleContentLength ends as 0.
        ei.simpleContentOffset = ei.buf.length();
        unmapEnumeration(sb, enumValue);
        ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
    }
    public int mapEnumeration(StringBuffer buf, int startOffset, int endOffset)
        throws TransformException
    {
        // An endOffset of 0 maps to value 0, the same value that unmapEnumeration treats as
        // absent.
        if(endOffset == 0)
            return 0;
        else
            return transform.lookupAttributeId(buf, startOffset, endOffset);
    }
    public void unmapEnumeration(StringBuffer buf, int value)
        throws TransformException
    {
        if(value == 0)
        {
            return;
        } else
        {
            buf.append(VmlOfficeTransform.names[value]);
            return;
        }
    }
    public void sendEvent(XmlCursor r)
        throws IOException
    {
        reader = r;
        ParseState ps = r.levels[r.elementLevel];
        ElementInfo ei = ps.element;
        ElementEventListener handler = r.getEventHandler(XmlNamespace.openxml_vml_office);
        if(handler != null)
            ((OfficeEventHandler)handler).startElement40(ps.elementId, ei, this);
        else
        {
            r.eventHandler.startElement(ei);
            // Text is reported only when the content is non-empty, so an element whose value is 0
            // yields a start event with no text event.
            if(ei.simpleContentLength > 0)
                r.eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
        }
    }
    public void sendEndEvent(XmlCursor r)
        throws IOException
    {
        ParseState ps = r.levels[r.elementLevel];
        ElementEventListener handler = r.getEventHandler(XmlNamespace.openxml_vml_office);
        if(handler != null)
            ((OfficeEventHandler)handler).endElement40(ps.elementId, ps.element);
        else
            r.eventHandler.endElement(ps.element);
    }
    public void setVariables(XmlCursor r)
    {
    }
    public int moveNextChild(XmlCursor r)
        throws IOException
    {
        ParseState ps = r.levels[r.elementLevel - 1];
        ElementInfo ei = ps.element;
        // Reads the end tag only when the element one level up is not empty and the cursor is
        // deeper than level 2; either way the method returns 0.
        if(!ei.elementEmpty && r.elementLevel > 2)
            r.readElementEnd(false);
        return 0;
    }
    public boolean resolveRef(XmlCursor r, int refId, StreamState refValue)
    {
        return false;
    }
}
