package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Holds the two optional numeric attributes first and other, each with its own presence flag.
 */
public final class PairAttribute extends Object
    implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * Null when the no-argument constructor is used; none of the methods in this class read it.
     */
    final MsooxWordProcessingTransform transform;
    public boolean loaded;
    public boolean modified;
    private boolean initialized = false;
    public BigInteger first;
    public boolean hasFirst;
    public BigInteger other;
    public boolean hasOther;
    public net.solbero.core.xml.XmlCursor context;


    public PairAttribute(MsooxWordProcessingTransform MsooxWordProcessing)
    {
        transform = MsooxWordProcessing;
    }

    public PairAttribute()
    {
        transform = null;
    }

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor xmlcursor)
        throws IOException
    {
        // Only clears loaded. This class has no method that reads the attributes, so the fields
        // are set by callers.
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
        // Writes the fields back only once per load, because loaded is cleared before writing.
        if(!loaded)
        {
            return;
        } else
        {
            loaded = false;
            net.solbero.core.xml.XmlCursor xmlcursor = context;
            net.solbero.core.xml.ElementInfo elementinfo = xmlcursor.levels[xmlcursor.elementLevel].element;
            net.solbero.core.xml.ElementInfo elementinfo2 = xmlcursor.levels[xmlcursor.elementLevel].element;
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
     * The attribute count is reset to 0, and then only the attributes whose flags are set are
     * appended, so with both flags false the element has no attributes. The namespace prefix is
     * looked up at most once.
     */
    public final void writeAttributes(TransformLookup transformlookup, NamespaceResolver namespaceresolver, net.solbero.core.xml.ElementInfo elementinfo)
        throws IOException
    {
        elementinfo.modified = true;
        String s = null;
        elementinfo.attributeCount = 0;
        if(hasFirst)
        {
            if(elementinfo.attributes[elementinfo.attributeCount] == null)
                elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo = elementinfo.attributes[elementinfo.attributeCount];
            elementinfo.attributeCount++;
            attributeinfo.kind = 0;
            StringBuffer stringbuffer = elementinfo.buf;
            attributeinfo.valueOffset = stringbuffer.length();
            // When hasFirst is set but first is null, an attribute with an empty value is written.
            if(first != null)
                stringbuffer.append(first);
            attributeinfo.valueLength = stringbuffer.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer.length();
            stringbuffer.append("first");
            attributeinfo.nameLength = stringbuffer.length() - attributeinfo.nameOffset;
            if(s == null)
                s = namespaceresolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            attributeinfo.prefixOffset = stringbuffer.length();
            stringbuffer.append(s);
            attributeinfo.prefixLength = stringbuffer.length() - attributeinfo.prefixOffset;
            attributeinfo.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if(hasOther)
        {
            if(elementinfo.attributes[elementinfo.attributeCount] == null)
                elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo1 = elementinfo.attributes[elementinfo.attributeCount];
            elementinfo.attributeCount++;
            attributeinfo1.kind = 0;
            StringBuffer stringbuffer1 = elementinfo.buf;
            attributeinfo1.valueOffset = stringbuffer1.length();
            if(other != null)
                stringbuffer1.append(other);
            attributeinfo1.valueLength = stringbuffer1.length() - attributeinfo1.valueOffset;
            attributeinfo1.nameOffset = stringbuffer1.length();
            stringbuffer1.append("other");
            attributeinfo1.nameLength = stringbuffer1.length() - attributeinfo1.nameOffset;
            if(s == null)
                s = namespaceresolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            attributeinfo1.prefixOffset = stringbuffer1.length();
            stringbuffer1.append(s);
            attributeinfo1.prefixLength = stringbuffer1.length() - attributeinfo1.prefixOffset;
            attributeinfo1.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            // The clone keeps its values but has no cursor until sendEvent is called.
            PairAttribute msoofficewordprocessing_PairAttribute = (PairAttribute)super.clone();
            msoofficewordprocessing_PairAttribute.context = null;
            return msoofficewordprocessing_PairAttribute;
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
            ((WordprocessingHandler)elementeventlistener).afterPairAttribute(parsestate.elementId, parsestate.element);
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
