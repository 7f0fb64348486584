package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Cursor state for an element whose only handled attribute is an id; it reads that value lazily
 * and writes it back in the relref namespace.
 */
public final class IdAttributeHandler3
    implements Cloneable, CursorState
{
    public IdAttributeHandler3()
    {
        transform = null;
    }



    public IdAttributeHandler3(MsooxPresentationTransform msooxpresentationtransform) {
        transform = msooxpresentationtransform;
    }

    public final void readData(XmlCursor xmlcursor)
        throws IOException
    {
        initialized = false;
    }

    public final void activate(TransformLookup transformlookup)
        throws IOException
    {
        // Binding happens once per instance; each activation only clears hasId, so idValue from an
        // earlier element stays set until an attribute of kind 4141 overwrites it.
        if(!bound)
            setBound(transformlookup);
        hasId = false;
    }

    private void setBound(TransformLookup transformlookup)
        throws IOException
    {
        bound = true;
    }

    public boolean isModified()
    {
        return modified;
    }

    public final void readIdAttribute()
        throws IOException
    {
        // The attribute scan runs at most once until readData or unbind clears initialized, so
        // repeated calls leave the parsed value alone.
        if(!initialized)
        {
            initialized = true;
            modified = false;
            XmlCursor xmlcursor = reader;
            activate(xmlcursor);
            ElementInfo elementinfo = xmlcursor.getElementAttributeIds(transform);
            for(int i = 0; i < elementinfo.attributeCount; i++)
            {
                net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo = elementinfo.attributes[i];
                StringBuffer stringbuffer = attributeinfo.element.buf;
                int j = attributeinfo.valueOffset;
                int k = attributeinfo.valueLength;
                switch(attributeinfo.kind)
                {
                // Only kind 4141 is kept; if it appears twice, the later value wins. Other kinds
                // are dropped and are not written back.
                case 4141: 
                    hasId = true;
                    // The value is copied out of the element buffer, so it stays valid after that
                    // buffer is reused.
                    idValue = stringbuffer.substring(j, j + k);
                    break;
                }
            }

        }
    }

    public final void unbind()
        throws IOException
    {
        // Nothing is written back unless the attributes were read first; an element that was never
        // read keeps its original attributes.
        if(!initialized)
            return;
        initialized = false;
        XmlCursor xmlcursor = reader;
        ElementInfo elementinfo = xmlcursor.levels[xmlcursor.elementLevel].element;
        ElementInfo elementinfo1 = xmlcursor.levels[xmlcursor.elementLevel].element;
        // The buffer is protected before the attribute is appended to it, so the offsets recorded
        // below point into a buffer that stays in place.
        xmlcursor.protectBuffer(elementinfo.buf);
        writeIdAttribute(xmlcursor, elementinfo1, elementinfo);
        return;
    }

    public final void write(TransformLookup transformlookup, NamespaceResolver namespaceresolver, XmlNamespace xmlnamespace, String s, ElementInfo elementinfo)
        throws IOException
    {
        elementinfo.reset();
        // Writing rebuilds the element from an empty buffer: the name starts at offset 0, with the
        // prefix appended after it.
        elementinfo.elementOffset = 0;
        elementinfo.buf.append(s);
        elementinfo.elementLength = elementinfo.buf.length();
        elementinfo.elementNamespace = xmlnamespace;
        // A namespace identical to the default needs no prefix; any other namespace gets a prefix
        // mapped through the resolver.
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
        writeIdAttribute(transformlookup, namespaceresolver, elementinfo);
    }

    public final void writeIdAttribute(TransformLookup transformlookup, NamespaceResolver namespaceresolver, ElementInfo elementinfo)
        throws IOException
    {
        elementinfo.modified = true;
        // All read attributes are discarded, so only the id (when hasId is set) ends up on the
        // written element.
        elementinfo.attributeCount = 0;
        if(hasId)
        {
            // Attribute slots are reused across elements and are created only the first time the
            // slot is empty.
            if(elementinfo.attributes[elementinfo.attributeCount] == null)
                elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo = elementinfo.attributes[elementinfo.attributeCount];
            elementinfo.attributeCount++;
            attributeinfo.kind = 0;
            StringBuffer stringbuffer1 = elementinfo.buf;
            // Value, name and prefix are appended one after another, each recorded as an offset
            // and length. For example, with an empty buffer and id "rId3", the value is at 0..4,
            // the name "id" at 4..6, and the prefix follows.
            attributeinfo.valueOffset = stringbuffer1.length();
            // A null idValue still writes the attribute, with a value length of 0.
            if(idValue != null)
                stringbuffer1.append(idValue);
            attributeinfo.valueLength = stringbuffer1.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer1.length();
            stringbuffer1.append("id");
            attributeinfo.nameLength = stringbuffer1.length() - attributeinfo.nameOffset;
            attributeinfo.namespace = XmlNamespace.openxml_office_relref;
            String s = elementinfo.mapNamespace(attributeinfo.namespace, namespaceresolver);
            attributeinfo.prefixOffset = stringbuffer1.length();
            stringbuffer1.append(s);
            attributeinfo.prefixLength = stringbuffer1.length() - attributeinfo.prefixOffset;
        }
    }

    public final Object clone()
    {
        try
        {
            IdAttributeHandler3 idattributehandler3 = (IdAttributeHandler3)super.clone();
            // A clone starts without a cursor; it receives one when sendEvent is next called.
            idattributehandler3.reader = null;
            return idattributehandler3;
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor xmlcursor)
        throws IOException
    {
    }

    public final void sendEvent(XmlCursor xmlcursor)
        throws IOException
    {
        try
        {
            ParseState parsestate = null;
            ElementEventListener elementeventlistener = null;
            reader = xmlcursor;
            parsestate = xmlcursor.levels[xmlcursor.elementLevel];
            elementeventlistener = xmlcursor.getEventHandler(XmlNamespace.openxml_presentation);
            // With a presentation listener, that listener takes over the element's later events;
            // without one, the cursor's generic handler gets a plain start event.
            if(elementeventlistener != null)
            {
                ((PresentationHandler)elementeventlistener).handleSmartTagsHandler(parsestate.elementId, parsestate.element, this);
                parsestate.namespaceHandler = elementeventlistener;
            } else
            {
                xmlcursor.eventHandler.startElement(parsestate.element);
            }
        }
        finally
        {
        }
    }

    public final void sendEndEvent(XmlCursor xmlcursor)
        throws IOException
    {
        try
        {
            ParseState parsestate = null;
            ElementEventListener elementeventlistener = null;
            parsestate = xmlcursor.levels[xmlcursor.elementLevel];
            elementeventlistener = xmlcursor.getEventHandler(XmlNamespace.openxml_presentation);
            if(elementeventlistener != null)
                ((PresentationHandler)elementeventlistener).endSmartTagsHandler(parsestate.elementId, parsestate.element);
            else
                xmlcursor.eventHandler.endElement(parsestate.element);
        }
        finally
        {
        }
    }

    public boolean resolveRef(XmlCursor xmlcursor, int i, StreamState streamstate)
        throws IOException
    {
        boolean flag = false;
        XmlCursor xmlcursor1 = reader;
        reader = xmlcursor1;
        reader.makeActive();
        return flag;
    }

    // This element has no children to read; skip to its end.
    public final int moveNextChild(XmlCursor xmlcursor)
        throws IOException
    {
        // The check is made on the parent level; the element end is read only when that parent is
        // not empty and the level is deeper than 2.
        ParseState parsestate1 = xmlcursor.levels[xmlcursor.elementLevel - 1];
        if(!parsestate1.element.elementEmpty && xmlcursor.elementLevel > 2)
            xmlcursor.readElementEnd(false);
        // Returning 0 reports that there are no children.
        return 0;
    }

    public boolean initialized;
    public String idValue;
    public boolean hasId;
    public XmlCursor reader;
    final MsooxPresentationTransform transform;
    private boolean bound;
    public boolean modified;
}
