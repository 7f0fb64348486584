package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

/**
 * Holds the cacheId and relationship id attributes of one pivot cache reference element,
 * re-emitted through the cursor when the element is unbound.
 */
public final class PivotCacheReference
    implements Cloneable, net.solbero.core.xml.CursorState
{

    final MsooxSpreadsheetTransform transform;
    public boolean active;
    public long cacheId;
    public String relationId;
    public boolean hasRelationId;
    public boolean modified;
    public PivotCacheReference(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }

    public PivotCacheReference()
    {
        // With no transform, readAttributes and moveNextChild would hand a null transform to the
        // cursor.
        this(((MsooxSpreadsheetTransform) (null)));
    }

    public final void readData(net.solbero.core.xml.XmlCursor cursor)
        throws IOException
    {
        // Marks the attributes as not yet read, so the next readAttributes call parses them again
        // instead of returning early.
        active = false;
    }


    public final void prepare(net.solbero.core.xml.TransformLookup transformlookup)
        throws IOException
    {
        // Initialization runs once per instance; later prepare calls only reset hasRelationId.
        if(!initialized)
            initialize(transformlookup);
        // Cleared before parsing so a relationship id from an earlier element does not carry over
        // when the current one lacks it.
        hasRelationId = false;
    }

    private void initialize(net.solbero.core.xml.TransformLookup transformlookup)
        throws IOException
    {
        initialized = true;
    }

    public boolean isModified()
    {
        return modified;
    }

    public final void readAttributes()
        throws IOException
    {
        // Repeat calls are ignored until readData or unbind clears active, so fields changed by a
        // handler are not overwritten by a second parse.
        if(active)
            return;
        active = true;
        modified = false;
        net.solbero.core.xml.XmlCursor xmlcursor = context;
        // Resets hasRelationId before the attribute loop; cacheId is not reset, so an element
        // without it keeps the previous value.
        prepare(xmlcursor);
        net.solbero.core.xml.ElementInfo elementinfo = xmlcursor.getElementAttributeIds(transform);
        int i = 0;
        do
        {
            // Stops after the last parsed attribute; later array slots may hold stale entries from
            // earlier elements.
            if(i >= elementinfo.attributeCount)
                break;
            net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo = elementinfo.attributes[i];
            // Values are slices of the element's shared buffer, given as offset plus length.
            StringBuffer stringbuffer = attributeinfo.element.buf;
            int j = attributeinfo.valueOffset;
            int k = attributeinfo.valueLength;
            switch(attributeinfo.kind)
            {

            case 467: 
                try
                {
                    cacheId = Long.parseLong(stringbuffer.substring(j, j + k));
                }
                catch(NumberFormatException numberformatexception)
                {
                    // A value Long.parseLong rejects, such as "abc" or a number beyond the long
                    // range, is stored as 0.
                    cacheId = 0L;
                }
                break;

            case 8188: 
                hasRelationId = true;
                relationId = stringbuffer.substring(j, j + k);
                break;
            }
            i++;
        } while(true);
    }

    public final void unbind()
        throws IOException
    {
        // Only an element whose attributes were read is written back; otherwise the cursor's
        // buffer is left unchanged.
        if(!active)
            return;
        active = false;
        net.solbero.core.xml.XmlCursor xmlcursor = context;
        net.solbero.core.xml.ElementInfo elementinfo = xmlcursor.levels[xmlcursor.elementLevel].element;
        net.solbero.core.xml.ElementInfo elementinfo1 = xmlcursor.levels[xmlcursor.elementLevel].element;
        // Protects the buffer before new attribute text is appended to it.
        xmlcursor.protectBuffer(elementinfo.buf);
        writeAttributes(xmlcursor, elementinfo1, elementinfo);
    }

    public final void write(net.solbero.core.xml.TransformLookup transformlookup, net.solbero.core.xml.NamespaceResolver namespaceresolver, net.solbero.core.xml.XmlNamespace xmlnamespace, java.lang.String s, net.solbero.core.xml.ElementInfo elementinfo)
        throws IOException
    {
        // Rebuilds the element from scratch: the name comes first in the buffer, then an optional
        // prefix, then the attributes.
        elementinfo.reset();
        elementinfo.elementOffset = 0;
        elementinfo.buf.append(s);
        elementinfo.elementLength = elementinfo.buf.length();
        elementinfo.elementNamespace = xmlnamespace;
        // Elements in the default namespace get no prefix; any other namespace is given a prefix
        // from the resolver.
        if(elementinfo.elementNamespace == elementinfo.defaultNamespace)
        {
            elementinfo.prefixLength = 0;
        } else
        {
            java.lang.String s1 = elementinfo.mapNamespace(elementinfo.elementNamespace, namespaceresolver);
            elementinfo.prefixOffset = elementinfo.buf.length();
            elementinfo.buf.append(s1);
            elementinfo.prefixLength = elementinfo.buf.length() - elementinfo.prefixOffset;
        }
        writeAttributes(transformlookup, namespaceresolver, elementinfo);
    }

    public final void writeAttributes(net.solbero.core.xml.TransformLookup transformlookup, net.solbero.core.xml.NamespaceResolver namespaceresolver, net.solbero.core.xml.ElementInfo elementinfo)
        throws IOException
    {
        elementinfo.modified = true;
        StringBuffer stringbuffer = null;
        // Discards the parsed attribute list; every attribute below is rebuilt by appending to the
        // end of the buffer.
        elementinfo.attributeCount = 0;
        // AttributeInfo slots are reused across elements and only created when a slot is still
        // empty.
        if(elementinfo.attributes[elementinfo.attributeCount] == null)
            elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
        net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo = elementinfo.attributes[elementinfo.attributeCount];
        elementinfo.attributeCount++;
        attributeinfo.kind = 0;
        stringbuffer = elementinfo.buf;
        attributeinfo.valueOffset = stringbuffer.length();
        // cacheId is always written, even when it was missing or unparsable and holds 0 or an
        // earlier value.
        stringbuffer.append(cacheId);
        // Each span is the buffer growth: a buffer of 40 chars plus "12" gives offset 40 and
        // length 2.
        attributeinfo.valueLength = stringbuffer.length() - attributeinfo.valueOffset;
        attributeinfo.nameOffset = stringbuffer.length();
        stringbuffer.append("cacheId");
        attributeinfo.nameLength = stringbuffer.length() - attributeinfo.nameOffset;
        attributeinfo.prefixLength = 0;
        attributeinfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        if(hasRelationId)
        {
            if(elementinfo.attributes[elementinfo.attributeCount] == null)
                elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo1 = elementinfo.attributes[elementinfo.attributeCount];
            elementinfo.attributeCount++;
            attributeinfo1.kind = 0;
            stringbuffer = elementinfo.buf;
            attributeinfo1.valueOffset = stringbuffer.length();
            // A null relationId produces an empty value, but the id attribute is still emitted.
            if(relationId != null)
                stringbuffer.append(relationId);
            attributeinfo1.valueLength = stringbuffer.length() - attributeinfo1.valueOffset;
            attributeinfo1.nameOffset = stringbuffer.length();
            stringbuffer.append("id");
            attributeinfo1.nameLength = stringbuffer.length() - attributeinfo1.nameOffset;
            // This id belongs to the relationships namespace, so it receives a resolved prefix,
            // unlike cacheId.
            attributeinfo1.namespace = net.solbero.core.xml.XmlNamespace.openxml_office_relref;
            java.lang.String s = elementinfo.mapNamespace(attributeinfo1.namespace, namespaceresolver);
            attributeinfo1.prefixOffset = stringbuffer.length();
            stringbuffer.append(s);
            attributeinfo1.prefixLength = stringbuffer.length() - attributeinfo1.prefixOffset;
        }
    }

    public final java.lang.Object clone()
    {
        try
        {
            PivotCacheReference pivotcachereference = (PivotCacheReference)super.clone();
            // The clone shares no cursor; sendEvent must bind one before unbind or resolveRef can
            // be used.
            pivotcachereference.context = null;
            return pivotcachereference;
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(net.solbero.core.xml.XmlCursor xmlcursor)
        throws IOException
    {
    }

    public final void sendEvent(net.solbero.core.xml.XmlCursor xmlcursor)
        throws IOException
    {
        // Saves the cursor for the later unbind, readAttributes and resolveRef calls.
        context = xmlcursor;
        net.solbero.core.xml.ParseState parsestate = xmlcursor.levels[xmlcursor.elementLevel];
        net.solbero.core.xml.ElementEventListener elementeventlistener = xmlcursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if(elementeventlistener != null)
        {
            ((SpreadsheetEventHandler)elementeventlistener).handle(parsestate.elementId, parsestate.element, this);
            // Records the handler on the parse state so that nested events reach the same
            // listener.
            parsestate.namespaceHandler = elementeventlistener;
        } else
        {
            // With no spreadsheet listener the element goes to the generic handler, and its
            // attributes are never parsed here.
            xmlcursor.eventHandler.startElement(parsestate.element);
        }
    }

    public final void sendEndEvent(net.solbero.core.xml.XmlCursor xmlcursor)
        throws IOException
    {
        net.solbero.core.xml.ParseState parsestate = xmlcursor.levels[xmlcursor.elementLevel];
        net.solbero.core.xml.ElementEventListener elementeventlistener = xmlcursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if(elementeventlistener != null)
            ((SpreadsheetEventHandler)elementeventlistener).endPivotCacheReference(parsestate.elementId, parsestate.element);
        else
            xmlcursor.eventHandler.endElement(parsestate.element);
    }

    public boolean resolveRef(net.solbero.core.xml.XmlCursor xmlcursor, int i, net.solbero.core.xml.StreamState streamstate)
        throws IOException
    {
        net.solbero.core.xml.XmlCursor current = context;
        context = current;
        context.makeActive();
        return false;
    }

    public final int moveNextChild(net.solbero.core.xml.XmlCursor xmlcursor)
        throws IOException
    {
        // A self-closing parent has no children to read.
        if(xmlcursor.levels[xmlcursor.elementLevel - 1].element.elementEmpty)
            return 0;
        // This element has no child elements, so the cursor skips past its end and reports none.
        if(xmlcursor.elementLevel > 2)
            xmlcursor.readElementEnd(false);
        return 0;
    }

    private boolean initialized = false;
    public net.solbero.core.xml.XmlCursor context;
}
