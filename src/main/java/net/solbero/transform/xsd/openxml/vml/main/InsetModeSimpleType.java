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

/**
 * Maps the text of the ST_InsetMode enumeration to attribute ids of the VML transform and back
 * again.
 */
public final class InsetModeSimpleType
    implements EnumerationMapper
{
    VmlMainTransform transform;
    public boolean modified;
    public boolean pending;
    public XmlCursor context;
    public int enumValue;

    public InsetModeSimpleType(VmlMainTransform vmlmaintransform)
    {
        transform = vmlmaintransform;
    }

    public InsetModeSimpleType()
    {
        this(null);
    }

    @Override
    public void readData(XmlCursor xmlcursor)
        throws IOException
    {
        pending = false;
        xmlcursor.readSimpleContent();
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    /**
     * Writes the enumeration back into the current element only while a write is pending. The
     * buffer is protected first so that earlier offsets remain valid.
     */
    @Override
    public void unbind()
        throws IOException
    {
        if(!pending)
            return;
        pending = false;
        XmlCursor xmlcursor = context;
        ElementInfo elementinfo = xmlcursor.levels[xmlcursor.elementLevel].element;
        xmlcursor.protectBuffer(elementinfo.buf);
        writeContent(xmlcursor, elementinfo);
    }

    /**
     * Appends the unmapped text and records its offset and length as the simple content. For value
     * 0 the length is 0.
     */
    public void writeContent(TransformLookup transformlookup, ElementInfo elementinfo)
        throws IOException
    {
        elementinfo.modified = true;
        StringBuffer stringbuffer = elementinfo.buf;
        elementinfo.simpleContentOffset = elementinfo.buf.length();
        unmapEnumeration(stringbuffer, enumValue);
        elementinfo.simpleContentLength = elementinfo.buf.length() - elementinfo.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup transformlookup, NamespaceResolver namespaceresolver, XmlNamespace xmlnamespace, String s, ElementInfo elementinfo)
        throws IOException
    {
        elementinfo.reset();
        elementinfo.elementOffset = 0;
        elementinfo.buf.append(s);
        elementinfo.elementLength = elementinfo.buf.length();
        elementinfo.elementNamespace = xmlnamespace;
        if(elementinfo.elementNamespace == elementinfo.defaultNamespace)
        {
            elementinfo.prefixLength = 0;
        } else
        {
            String s1 = elementinfo.mapNamespace(elementinfo.elementNamespace, namespaceresolver);
            elementinfo.prefixOffset = elementinfo.buf.length();
            elementinfo.buf.append(s1);
            elementinfo.prefixLength = elementinfo.buf.length() - elementinfo.prefixOffset;
        }
        writeContent(transformlookup, elementinfo);
    }

    /**
     * An empty value maps to 0. Any other text is resolved through the transform's attribute-name
     * lookup.
     */
    @Override
    public int mapEnumeration(StringBuffer stringbuffer, int i, int j)
        throws TransformException
    {
        if(j == 0)
            return 0;
        return transform.lookupAttributeId(stringbuffer, i, j);
    }

    /**
     * Value 0 writes nothing, which is the mirror of mapEnumeration. Any other value is used as an
     * index into VmlMainTransform.attributeNames.
     */
    @Override
    public void unmapEnumeration(StringBuffer stringbuffer, int i)
        throws TransformException
    {
        if(i == 0)
        {
            return;
        } else
        {
            stringbuffer.append(VmlMainTransform.attributeNames[i]);
            return;
        }
    }

    @Override
    public void sendEvent(XmlCursor xmlcursor)
        throws IOException
    {
        context = xmlcursor;
        ParseState parsestate = xmlcursor.levels[xmlcursor.elementLevel];
        ElementInfo elementinfo = parsestate.element;
        ElementEventListener elementeventlistener = xmlcursor.getEventHandler(XmlNamespace.openxml_vml_main);
        if(elementeventlistener != null)
        {
            ((DefaultVmlMainHandler)elementeventlistener).openVmlChild(parsestate.elementId, elementinfo, this);
        } else
        {
            xmlcursor.eventHandler.startElement(elementinfo);
            // Text is sent only when the element has simple content, so an empty value produces
            // just the start event.
            if(elementinfo.simpleContentLength > 0)
                xmlcursor.eventHandler.text(elementinfo.buf, elementinfo.simpleContentOffset, elementinfo.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor xmlcursor)
        throws IOException
    {
        ParseState parsestate = xmlcursor.levels[xmlcursor.elementLevel];
        ElementEventListener elementeventlistener = xmlcursor.getEventHandler(XmlNamespace.openxml_vml_main);
        if(elementeventlistener != null)
        {
            ((DefaultVmlMainHandler)elementeventlistener).closeVmlElement19(parsestate.elementId, parsestate.element);
        } else
        {
            xmlcursor.eventHandler.endElement(parsestate.element);
        }
    }

    @Override
    public void setVariables(XmlCursor xmlcursor)
    {
    }

    /**
     * This type has no child elements. The closing tag is consumed only for a non-empty element
     * deeper than level 2.
     */
    @Override
    public int moveNextChild(XmlCursor xmlcursor)
        throws IOException
    {
        if(!xmlcursor.levels[xmlcursor.elementLevel - 1].element.elementEmpty)
            if(xmlcursor.elementLevel > 2)
                xmlcursor.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor xmlcursor, int i, StreamState streamstate)
    {
        return false;
    }
}
