package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Holds the single val attribute of an element in the wordprocessing namespace.
 */
public final class ValueAttribute extends Object
    implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * Null when the no-argument constructor is used; none of the methods in this class read it.
     */
    final MsooxWordProcessingTransform transform;
    public boolean loaded;
    public boolean modified;
    private boolean initialized = false;
    /**
     * Written under the name val; a null value is written as an empty string.
     */
    public String value;
    public net.solbero.core.xml.XmlCursor context;

    public ValueAttribute(MsooxWordProcessingTransform msoofficewordprocessingtransform)
    {
        transform = msoofficewordprocessingtransform;
    }

    public ValueAttribute()
    {
        transform = null;
    }

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor xmlcursor)
        throws IOException
    {
        // Only clears loaded. This class has no method that reads the attribute back in, so value
        // is set only by callers.
        loaded = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind()
        throws IOException
    {
        // Write-back runs only while loaded is true, and loaded is cleared first, so the write
        // happens at most once per load.
        if(!loaded)
        {
            return;
        } else
        {
            loaded = false;
            net.solbero.core.xml.XmlCursor xmlcursor = context;
            net.solbero.core.xml.ElementInfo elementinfo = xmlcursor.levels[xmlcursor.elementLevel].element;
            net.solbero.core.xml.ElementInfo elementinfo2 = xmlcursor.levels[xmlcursor.elementLevel].element;
            // The buffer is protected before writeAttributes appends into it.
            xmlcursor.protectBuffer(elementinfo.buf);
            writeAttributes(xmlcursor, elementinfo2, elementinfo);
            return;
        }
    }

    @Override
    public final void write(TransformLookup transformlookup, NamespaceResolver namespaceresolver, XmlNamespace xmlnamespace, String s, net.solbero.core.xml.ElementInfo elementinfo)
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
        writeAttributes(transformlookup, namespaceresolver, elementinfo);
    }

    /**
     * Writes exactly one attribute, val. The value, the name and the namespace prefix are appended
     * in that order, and each offset and length is recorded. For example, value "12" on a
     * 5-character buffer gives valueOffset 5, valueLength 2 and nameOffset 7.
     */
    public final void writeAttributes(TransformLookup transformlookup, NamespaceResolver namespaceresolver, net.solbero.core.xml.ElementInfo elementinfo)
        throws IOException
    {
        elementinfo.modified = true;
        String s = null;
        elementinfo.attributeCount = 0;
        if(elementinfo.attributes[elementinfo.attributeCount] == null)
            elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
        net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo = elementinfo.attributes[elementinfo.attributeCount];
        elementinfo.attributeCount++;
        attributeinfo.kind = 0;
        StringBuffer stringbuffer = elementinfo.buf;
        attributeinfo.valueOffset = stringbuffer.length();
        if(value != null)
            stringbuffer.append(value);
        attributeinfo.valueLength = stringbuffer.length() - attributeinfo.valueOffset;
        attributeinfo.nameOffset = stringbuffer.length();
        stringbuffer.append("val");
        attributeinfo.nameLength = stringbuffer.length() - attributeinfo.nameOffset;
        if(s == null)
            s = namespaceresolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        attributeinfo.prefixOffset = stringbuffer.length();
        stringbuffer.append(s);
        attributeinfo.prefixLength = stringbuffer.length() - attributeinfo.prefixOffset;
        attributeinfo.namespace = XmlNamespace.openxml_wordprocessing;
    }

    /**
     * The clone drops the cursor, which sendEvent must set again.
     */
    @Override
    public final Object clone()
    {
        try
        {
            ValueAttribute msoofficewordprocessing_ValueAttribute = (ValueAttribute)super.clone();
            msoofficewordprocessing_ValueAttribute.context = null;
            return msoofficewordprocessing_ValueAttribute;
        }
        catch(CloneNotSupportedException _ex)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor xmlcursor)
        throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor xmlcursor)
        throws IOException
    {
        // Stores the cursor, which unbind later reads.
        context = xmlcursor;
        net.solbero.core.xml.ParseState parsestate = xmlcursor.levels[xmlcursor.elementLevel];
        ElementEventListener elementeventlistener = xmlcursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if(elementeventlistener != null)
        {
            ((WordprocessingHandler)elementeventlistener).handle(parsestate.elementId, parsestate.element, this);
            parsestate.namespaceHandler = elementeventlistener;
        } else
        {
            xmlcursor.eventHandler.startElement(parsestate.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor xmlcursor)
        throws IOException
    {
        net.solbero.core.xml.ParseState parsestate = xmlcursor.levels[xmlcursor.elementLevel];
        ElementEventListener elementeventlistener = xmlcursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if(elementeventlistener != null)
            ((WordprocessingHandler)elementeventlistener).afterValueAttribute(parsestate.elementId, parsestate.element);
        else
            xmlcursor.eventHandler.endElement(parsestate.element);
    }

    @Override
    public boolean resolveRef(XmlCursor xmlcursor, int i, StreamState streamstate)
        throws IOException
    {
        XmlCursor current = context;
        boolean flag = false;
        context = current;
        context.makeActive();
        return flag;
    }

    /**
     * This element has no children. If the parent is not empty and the depth is greater than 2,
     * its end tag is consumed, and 0 is always returned.
     */
    @Override
    public final int moveNextChild(XmlCursor xmlcursor)
        throws IOException
    {
        int i = xmlcursor.elementLevel;
        if(!xmlcursor.levels[i - 1].element.elementEmpty && xmlcursor.elementLevel > 2)
            xmlcursor.readElementEnd(false);
        return 0;
    }
}
