/*
 * Binds one spreadsheet element that holds a numeric cacheId and an optional relationship id
 * attribute, reading them from the cursor's current element and writing them back into an
 * ElementInfo buffer. sendEvent must run first, because it stores the cursor in context, and
 * readAttributes, unbind and resolveRef all read context. readAttributes fills the fields once per
 * activation and sets active; unbind then rewrites the attributes into the current element's
 * buffer and clears active. write builds a whole element from scratch, name and optional prefix
 * first, then the same attributes. moveNextChild never steps into children and always returns 0.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final class PivotCacheReference
    implements Cloneable, net.solbero.core.xml.CursorState
{

    /**
     * May be null when built by the no-argument constructor; readAttributes passes it to the
     * cursor's attribute lookup.
     */
    final MsooxSpreadsheetTransform transform;
    /**
     * True between readAttributes and unbind: readAttributes returns early while it is set and
     * unbind does nothing while it is clear, so each read is written back at most once.
     */
    public boolean active;
    public long cacheId;
    public String relationId;
    /**
     * Decides whether writeAttributes emits the id attribute; prepare clears it and readAttributes
     * sets it only when the attribute is present, so a present but empty id is still written, with
     * an empty value.
     */
    public boolean hasRelationId;
    /**
     * Cleared by readAttributes and reported by isModified.
     */
    public boolean modified;
    public PivotCacheReference(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }

    public PivotCacheReference()
    {
        this(((MsooxSpreadsheetTransform) (null)));
    }

    public final void readData(net.solbero.core.xml.XmlCursor cursor)
        throws IOException
    {
        // Only clears active, so the next readAttributes reads the element again instead of
        // returning early.
        active = false;
    }


    public final void prepare(net.solbero.core.xml.TransformLookup lookup)
        throws IOException
    {
        // initialize runs on the first prepare only; later calls just reset the relation flag.
        if(!initialized)
            initialize(lookup);
        // Reset so that a relation id read for an earlier element is not written for one that
        // lacks it.
        hasRelationId = false;
    }

    private void initialize(net.solbero.core.xml.TransformLookup lookup)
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
        if(active)
            return;
        // Set before reading, so a repeated call for the same element returns at the top.
        active = true;
        modified = false;
        net.solbero.core.xml.XmlCursor cursor = context;
        // The cursor serves as the lookup here, as it does in unbind.
        prepare(cursor);
        net.solbero.core.xml.ElementInfo element = cursor.getElementAttributeIds(transform);
        int i = 0;
        do
        {
            // The loop exits only through this break, once all attributeCount entries have been
            // seen.
            if(i >= element.attributeCount)
                break;
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[i];
            StringBuffer buf = attr.element.buf;
            int offset = attr.valueOffset;
            int length = attr.valueLength;
            // Attributes whose kind matches neither case are skipped and are not kept for writing
            // back.
            switch(attr.kind)
            {

            case 467: 
                try
                {
                    // The value is the slice offset..offset+length of the shared buffer; a value
                    // such as "12" gives 12.
                    cacheId = Long.parseLong(buf.substring(offset, offset + length));
                }
                catch(NumberFormatException numberformatexception)
                {
                    // A value that is not a long, such as "abc" or one beyond Long.MAX_VALUE,
                    // becomes 0 and the read goes on.
                    cacheId = 0L;
                }
                break;

            case 8188: 
                hasRelationId = true;
                relationId = buf.substring(offset, offset + length);
                break;
            }
            i++;
        } while(true);
    }

    public final void unbind()
        throws IOException
    {
        if(!active)
            return;
        active = false;
        net.solbero.core.xml.XmlCursor cursor = context;
        net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element;
        // The same ElementInfo serves as both the target and the namespace resolver for prefixes.
        net.solbero.core.xml.ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);
        writeAttributes(cursor, resolver, element);
    }

    public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, java.lang.String name, net.solbero.core.xml.ElementInfo element)
        throws IOException
    {
        // Rebuilds the element from nothing: the name is recorded at offset 0, with its length
        // taken from the buffer length after the append.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // No prefix is written in the default namespace; otherwise the mapped prefix is appended
        // after the name and located by offset and length.
        if(element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        } else
        {
            java.lang.String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(lookup, resolver, element);
    }

    public final void writeAttributes(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element)
        throws IOException
    {
        // Rewrites the attribute list from index 0, reusing existing AttributeInfo slots and
        // creating one only where a slot is null; values and names are appended to element.buf and
        // located by offset and length.
        element.modified = true;
        StringBuffer buf = null;
        element.attributeCount = 0;
        if(element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
        net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        attr.kind = 0;
        buf = element.buf;
        // The value goes before the name: with buffer length 20 and cacheId 5, valueOffset is 20,
        // valueLength 1, nameOffset 21 and nameLength 7.
        attr.valueOffset = buf.length();
        // cacheId is written on every call, using the field's current value even if the read
        // element had no such attribute.
        buf.append(cacheId);
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("cacheId");
        attr.nameLength = buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        if(hasRelationId)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo idAttr = element.attributes[element.attributeCount];
            element.attributeCount++;
            idAttr.kind = 0;
            buf = element.buf;
            idAttr.valueOffset = buf.length();
            // A null relationId yields an empty value, but the attribute is still written.
            if(relationId != null)
                buf.append(relationId);
            idAttr.valueLength = buf.length() - idAttr.valueOffset;
            idAttr.nameOffset = buf.length();
            buf.append("id");
            idAttr.nameLength = buf.length() - idAttr.nameOffset;
            // Unlike cacheId, this attribute sits in the relationship namespace, so a prefix from
            // the resolver is appended after the name.
            idAttr.namespace = net.solbero.core.xml.XmlNamespace.openxml_office_relref;
            java.lang.String prefix = element.mapNamespace(idAttr.namespace, resolver);
            idAttr.prefixOffset = buf.length();
            buf.append(prefix);
            idAttr.prefixLength = buf.length() - idAttr.prefixOffset;
        }
    }

    public final java.lang.Object clone()
    {
        try
        {
            PivotCacheReference copy = (PivotCacheReference)super.clone();
            // Shallow copy; the cursor reference is dropped so the copy stays unbound until its
            // own sendEvent.
            copy.context = null;
            return copy;
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(net.solbero.core.xml.XmlCursor cursor)
        throws IOException
    {
    }

    public final void sendEvent(net.solbero.core.xml.XmlCursor cursor)
        throws IOException
    {
        // Stores the cursor for the later readAttributes, unbind and resolveRef calls.
        context = cursor;
        net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        // With a spreadsheet handler, this object itself is handed over so the handler can read or
        // change the fields, and the handler is recorded on the level; without one, a generic
        // start-element event is sent.
        if(handler != null)
        {
            ((SpreadsheetEventHandler)handler).handle(level.elementId, level.element, this);
            level.namespaceHandler = handler;
        } else
        {
            cursor.eventHandler.startElement(level.element);
        }
    }

    public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor)
        throws IOException
    {
        net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if(handler != null)
            ((SpreadsheetEventHandler)handler).endPivotCacheReference(level.elementId, level.element);
        else
            cursor.eventHandler.endElement(level.element);
    }

    public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int i, net.solbero.core.xml.StreamState streamState)
        throws IOException
    {
        net.solbero.core.xml.XmlCursor current = context;
        context = current;
        // Reactivates the cursor stored by sendEvent, so context is null unless sendEvent has run;
        // it always returns false.
        context.makeActive();
        return false;
    }

    public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor)
        throws IOException
    {
        // An empty parent leaves nothing to read; otherwise the end is read only when the element
        // level is above 2.
        if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        if(cursor.elementLevel > 2)
            cursor.readElementEnd(false);
        return 0;
    }

    private boolean initialized = false;
    public net.solbero.core.xml.XmlCursor context;
}
