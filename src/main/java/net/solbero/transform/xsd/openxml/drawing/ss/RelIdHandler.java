/*
 * Reads and rebuilds an element whose only data is the attribute of kind 8033, held as the string
 * relId, and which accepts no child elements. sendEvent stores the cursor in context and announces
 * the element. readRelId then uses that cursor to collect the attribute, and unbind or write put
 * it back as an attribute named id in the openxml_office_relref namespace. The bound flag links
 * the two sides: readRelId sets it and reads only once per binding, and unbind writes back only
 * while it is set.
 */
package net.solbero.transform.xsd.openxml.drawing.ss;

import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class RelIdHandler implements Cloneable, CursorState
{
    final DrawingSsTransform bfm;
    public boolean bound;
    public boolean modified;

    private boolean initialized = false;
    /**
     * relId is only meaningful while hasRelId is true; ensureInit clears the flag but leaves the
     * old string in place.
     */
    public String relId;
    public boolean hasRelId;
    public XmlCursor context;


    public RelIdHandler(DrawingSsTransform bfm)
    {   this.bfm = bfm;
    }

    public RelIdHandler()
    {   this.bfm = null;
    }

    public final void readData(XmlCursor xmlc)
        throws java.io.IOException
    {
        bound = false;
    }

    /**
     * init runs only on the first call, but hasRelId is reset on every call, so each read starts
     * with no relId.
     */
    public final void ensureInit(TransformLookup xbis) throws java.io.IOException
    {
        if (initialized == false)
            init(xbis);
        hasRelId = false;
    }

    private void init(TransformLookup xbis)
            throws java.io.IOException
    {
        initialized = true;
    }

    public boolean isModified()
    {   return modified;
    }

    final public void readRelId() throws java.io.IOException
    {
        // A second call while still bound keeps the values from the first read.
        if (bound)
            return;
        bound = true;
        modified = false;

        XmlCursor xmlc = context;
        ensureInit(xmlc);
        // The attributes come from the element at the cursor, each tagged with a kind; only kind
        // 8033 is kept, and if it occurs more than once the last value wins.
        ElementInfo bindElement = xmlc.getElementAttributeIds(bfm);

        String temp;

        for (int i = 0; i < bindElement.attributeCount; ++i)
        {
            ElementInfo.AttributeInfo attr = bindElement.attributes[i];
            StringBuffer ab = attr.element.buf;
            int aoff = attr.valueOffset;
            int alen = attr.valueLength;
            switch (attr.kind)
            {
                case 8033:
                    hasRelId = true;
                    // The value is copied out of the shared buffer as the span starting at
                    // valueOffset with length valueLength.
                    temp = ab.substring(aoff, aoff + alen);
                    relId = temp;
                    break;
            } // end switch
        } // end for
    }

    public final void unbind() throws java.io.IOException
    {
        if (bound == false)
            return;

        bound = false;
        XmlCursor xmlc = context;

        // The current level's element is both the source and the target, so its buffer is
        // protected before writeRelId rebuilds it.
        ElementInfo bindElement = xmlc.levels[xmlc.elementLevel].element;
        ElementInfo data = xmlc.levels[xmlc.elementLevel].element;
        xmlc.protectBuffer(bindElement.buf);
        writeRelId(xmlc, bindElement, data);
    }

    /**
     * Rebuilds data with the name at offset 0 and a prefix after it unless the namespace is the
     * default one; writeRelId then adds the attribute.
     */
    final public void write(TransformLookup bfm, NamespaceResolver colorMap, XmlNamespace namespace, String elementName, ElementInfo data)
        throws java.io.IOException
    {
        data.reset();
        data.elementOffset = 0;
        data.buf.append(elementName);
        data.elementLength = data.buf.length();
        data.elementNamespace = namespace;
        if (data.elementNamespace == data.defaultNamespace) {
            data.prefixLength = 0;
        } else {
            String prefix = data.mapNamespace(data.elementNamespace, colorMap);
            data.prefixOffset = data.buf.length();
            data.buf.append(prefix);
            data.prefixLength = data.buf.length() - data.prefixOffset;
        }
        writeRelId(bfm, colorMap, data);
    }

    public final void writeRelId(TransformLookup bfm, NamespaceResolver colorMap, ElementInfo child)
        throws java.io.IOException
    {
        // The attribute list is rebuilt from a count of 0. Slot 0 is reused or allocated only when
        // hasRelId is true, so without a relId the element is written with no attributes.
        child.modified = true;
        ElementInfo.AttributeInfo attr;
        child.attributeCount = 0;
        if (hasRelId)
        {
            if (child.attributes[child.attributeCount] == null)
                child.attributes[child.attributeCount] = child.newAttribute();

            attr = child.attributes[child.attributeCount];
            ++child.attributeCount;
            attr.kind = 0;
            StringBuffer b = child.buf;
            // Value, name and prefix are appended to child.buf in that order, each recorded as an
            // offset and a length. For example, with buf length 10 and relId R1, the value is at
            // 10 with length 2, the name id at 12 with length 2, and the prefix starts at 14.
            attr.valueOffset = b.length();
            // A null relId still writes the attribute, with an empty value.
            if (relId != null)
                b.append(relId);
            attr.valueLength = b.length() - attr.valueOffset;

            attr.nameOffset = b.length();
            b.append("id");
            attr.nameLength = b.length() - attr.nameOffset;

            attr.namespace = XmlNamespace.openxml_office_relref;
            String prefix = child.mapNamespace(attr.namespace, colorMap);
            attr.prefixOffset = b.length();
            b.append(prefix);
            attr.prefixLength = b.length() - attr.prefixOffset;
        } // end write for single ref
    }

    public final Object clone()
    {
        try {
            RelIdHandler handler = (RelIdHandler)super.clone();
            handler.context = null;
            return handler;
        } catch (CloneNotSupportedException err) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor x)
        throws java.io.IOException
    {
    }

    final public void sendEvent(XmlCursor xmlc)
        throws java.io.IOException
    {
        // readRelId, unbind and resolveRef all work through this stored cursor.
        context = xmlc;
        ParseState parseState = xmlc.levels[xmlc.elementLevel];
        ElementEventListener eventHandler = xmlc.getEventHandler(XmlNamespace.openxml_drawing_ss);
        if (eventHandler != null) {
            ((DrawingSsHandler) eventHandler).startChild(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = eventHandler;
        } else {
            xmlc.eventHandler.startElement(parseState.element);
        }
    }

    final public void sendEndEvent(XmlCursor xmlc)
        throws java.io.IOException
    {
        ParseState parseState = xmlc.levels[xmlc.elementLevel];
        ElementEventListener eventHandler = xmlc.getEventHandler(XmlNamespace.openxml_drawing_ss);
        if (eventHandler != null) {
            ((DrawingSsHandler) eventHandler).endChild11(parseState.elementId, parseState.element);
        } else {
            xmlc.eventHandler.endElement(parseState.element);
        }
    }

    public boolean resolveRef(XmlCursor xmlc, int saveLevel, StreamState saveState)
        throws java.io.IOException
    {
        // Makes the stored cursor active and always reports false; context must already be set.
        XmlCursor early = context;
        boolean myActive = false;
        context = early;
        context.makeActive();
        return myActive;
    }

    /**
     * No child is accepted, and the call always returns 0. Before returning, it calls
     * readElementEnd(false) when the cursor is deeper than level 2 and the element one level down
     * is not flagged empty.
     */
    final public int moveNextChild(XmlCursor xmlc)
        throws java.io.IOException
    {
        if (xmlc.levels[xmlc.elementLevel - 1].element.elementEmpty)
            return 0;
        if (xmlc.elementLevel > 2)
        {
            xmlc.readElementEnd(false);
        }

        return 0;
    }
}
