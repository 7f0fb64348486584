/*
 * Models an element that carries two optional attributes, "operator" and "val", each written only
 * when its has-flag is set. The operator is stored as an integer code that a mapper fetched from
 * the transform turns back into text. sendEvent binds the cursor in context and passes the element
 * either to the namespace handler as this typed object or to the generic listener. unbind and
 * resolveRef then rely on that bound cursor. write and writeAttributes rebuild the element in the
 * ElementInfo's shared buffer as offset and length pairs: name, then prefix, then each attribute's
 * value followed by its name.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * A document complextype..
 */
public final class CustomFilter implements Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * Cleared by readData and by unbind itself, so unbind acts at most once per time it is set.
     */
    public boolean pendingUnbind; // True if cursor unbind is pending.
    public boolean modified; // Has this node been modified?
    /**
     * Holds the cached operator mapper; writeAttributes dereferences it whenever hasOperator is
     * set, so it must be non-null on that path.
     */
    final MS2009SheetMainTransform transform;
    private boolean initialized = false;
    public XmlCursor context; // Current cursor state.
    /**
     * Only meaningful when hasOperator is true; the number is handed to the ST_FilterOperator
     * mapper to produce the attribute text.
     */
    public int operatorCode; // Stored as enum.
    public boolean hasOperator;
    /**
     * Appended unchanged as the "val" attribute when hasValue is true; a null here still emits the
     * attribute, with an empty value.
     */
    public String value;
    public boolean hasValue;

    public CustomFilter(MS2009SheetMainTransform transform)
    {
        this.transform = transform;
    }

    public CustomFilter()
    {
        transform = null;
    }

    /* (non-Javadoc)
     * @see net.solbero.core.xml.CursorState#readData(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public final void readData(XmlCursor cursor) throws IOException
    {
        pendingUnbind = false;
    }

    /* Return true if this object is modified.
     * @see net.solbero.core.xml.CursorState#isModified()
     */
    @Override
    public boolean isModified()
    {
        return modified;
    }

    /* Remove the cursor information once it is no longer needed.
     * @see net.solbero.core.xml.CursorState#unbind()
     */
    @Override
    public final void unbind() throws IOException
    {
        // Nothing to write back unless a pending unbind was flagged.
        if (!pendingUnbind)
            return;
        pendingUnbind = false;
        XmlCursor cursor = context;
        net.solbero.core.xml.ElementInfo einfo = cursor.levels[cursor.elementLevel].element;

        net.solbero.core.xml.ElementInfo newElem =
            cursor.levels[cursor.elementLevel].element;

        // Ensure data is not lost in any referenced buffers later overwritten.
        cursor.protectBuffer(einfo.buf);

        writeAttributes(cursor, newElem, einfo);
    }

    /* Write the data back to a cursor for re-entry into cursor.
     * @see net.solbero.core.xml.CursorState#write(net.solbero.core.xml.TransformLookup, net.solbero.core.xml.NamespaceResolver, net.solbero.core.xml.XmlNamespace, String, net.solbero.core.xml.ElementInfo)
     */
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver,
        XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo einfo)
        throws IOException
    {
        // elementLength is taken as the whole buffer length right after appending the name, which
        // relies on the buffer holding only the name at this point; for a name of three characters
        // that gives offset 0 and length 3.
        einfo.reset();
        einfo.elementOffset = 0;
        einfo.buf.append(name);
        einfo.elementLength = einfo.buf.length();
        einfo.elementNamespace = namespace;

        // Namespaces are compared by identity; a match with the default namespace means the name
        // needs no prefix.
        if (einfo.elementNamespace == einfo.defaultNamespace)
        {
            einfo.prefixLength = 0;
        }
        else
        {
            // The prefix text goes into the same buffer right after the name and is located only
            // by its offset and length.
            String ns = einfo.mapNamespace(einfo.elementNamespace, resolver);

            einfo.prefixOffset = einfo.buf.length();
            einfo.buf.append(ns);
            einfo.prefixLength = einfo.buf.length() - einfo.prefixOffset;
        }

        // Attributes are appended after the name and prefix, so all their offsets lie beyond both.
        writeAttributes(lookup, resolver, einfo);
    }

    /**
     * Each attribute is stored as its value text followed by its name text, both in einfo.buf, and
     * recorded in the next attribute slot.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver,
        net.solbero.core.xml.ElementInfo einfo) throws IOException
    {
        final net.solbero.core.xml.ElementInfo.AttributeInfo aInfo = null;

        einfo.modified = true;
        // Restarting the count at zero reuses existing slots; a slot is allocated only when the
        // array entry is still null.
        einfo.attributeCount = 0;
        if (hasOperator)
        {
            net.solbero.core.xml.ElementInfo.AttributeInfo ainfo;
            if (einfo.attributes[einfo.attributeCount] == null)
            {
                einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
            }
            ainfo = einfo.attributes[einfo.attributeCount];
            // The slot is taken before its fields are filled, so "operator" always sits at index 0
            // when present.
            einfo.attributeCount = einfo.attributeCount + 1;
            ainfo.kind = 0;
            StringBuffer buf = einfo.buf;

            ainfo.valueOffset = buf.length();
            // Looked up once and cached on the shared transform, so every instance using that
            // transform reuses the same mapper.
            if (transform.spareType23 == null)
            {
                transform.spareType23 = lookup.getForeignType(
                    net.solbero.core.xml.XmlNamespace.openxml_spreadsheet, "ST_FilterOperator");
            }
            ((net.solbero.core.xml.EnumerationMapper)transform.spareType23).unmapEnumeration(buf, operatorCode);
            // Example: if the buffer holds 20 characters and the mapper appends 5, then
            // valueOffset is 20, valueLength 5, nameOffset 25 and nameLength 8 for "operator".
            ainfo.valueLength = buf.length() - ainfo.valueOffset;
            ainfo.nameOffset = buf.length();
            buf.append("operator");
            ainfo.nameLength = buf.length() - ainfo.nameOffset;
            ainfo.prefixLength = 0;
            // Written as an unprefixed attribute with no namespace.
            ainfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }

        // Handled after the operator, so "val" lands at index 1 when both flags are set and at
        // index 0 otherwise.
        if (hasValue)
        {
            net.solbero.core.xml.ElementInfo.AttributeInfo ainfo;
            if (einfo.attributes[einfo.attributeCount] == null)
            {
                einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
            }
            ainfo = einfo.attributes[einfo.attributeCount];
            einfo.attributeCount = einfo.attributeCount + 1;
            ainfo.kind = 0;
            StringBuffer buf = einfo.buf;

            ainfo.valueOffset = buf.length();
            // With a null value nothing is appended and valueLength comes out as 0.
            if (value != null)
                buf.append(value);
            ainfo.valueLength = buf.length() - ainfo.valueOffset;
            ainfo.nameOffset = buf.length();
            buf.append("val");
            ainfo.nameLength = buf.length() - ainfo.nameOffset;
            ainfo.prefixLength = 0;
            ainfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            // Shallow copy; the cursor binding is dropped so the copy does not act on the
            // original's cursor until sendEvent binds it.
            CustomFilter copy = (CustomFilter)super.clone();
            copy.context = null;
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

    /* Initialize any values that might be used in expressions.
     * @see net.solbero.core.xml.CursorState#setVariables(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public void setVariables(XmlCursor cursor) throws IOException
    {
    }

    /* Forward the associated event.
     * @see net.solbero.core.xml.CursorState#sendEvent(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException
    {
        // Kept for unbind and resolveRef, which use this cursor rather than taking one as an
        // argument.
        context = cursor;
        net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(
            net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);

        // A registered handler receives this typed object, and the level records that handler;
        // otherwise only a generic start event is sent.
        if (handler != null)
        {
            ((SheetMainHandler2)handler).handle(level.elementId, level.element, this);
            level.namespaceHandler = handler;
        }
        else
        {
            cursor.eventHandler.startElement(level.element);
        }
    }

    /* Forward the end element event.
     * @see net.solbero.core.xml.CursorState#sendEndEvent(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException
    {
        net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(
            net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);

        // The end event is routed the same way as the start event in sendEvent.
        if (handler != null)
        {
            ((SheetMainHandler2)handler).endCustomFilter(level.elementId, level.element);
        }
        else
        {
            cursor.eventHandler.endElement(level.element);
        }
    }

    /* Update the cursor to reference the associated data.
     * @see net.solbero.core.xml.CursorState#resolveRef(net.solbero.core.xml.XmlCursor, int, net.solbero.core.xml.StreamState)
     */
    @Override
    public boolean resolveRef(XmlCursor cursor,
        int objectId, StreamState streamState)
        throws IOException
    {
        // Always returns false; context is null until sendEvent has run, and in a fresh clone, so
        // resolveRef needs sendEvent first.
        boolean implied = false;
        // Reactivates the cursor bound in sendEvent.
        context.makeActive();
        return implied;
    }

    /* Move to the next element to be read before resuming the grammar.
     * @see net.solbero.core.xml.CursorState#moveNextChild(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException
    {
        net.solbero.core.xml.ParseState topLevel;

        // Inspects the parent level and returns 0 without reading when that element is empty or
        // the depth is 2 or less; otherwise it consumes this element's end tag, since no child
        // particles are read here.
        topLevel = cursor.levels[cursor.elementLevel - 1];
        if (topLevel.element.elementEmpty || cursor.elementLevel <= 2)
            return 0;
        cursor.readElementEnd(false);
        return 0;
    }
}
