package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * A document int..
 */
public final class CustomFilterOperator implements EnumerationMapper
{
    public boolean pendingUnbind; // True if cursor unbind is pending.
    public boolean modified; // Has this node been modified?
    /**
     * Needed for keyword lookup; null when built with the no-argument constructor.
     */
    MS2009SheetMainTransform transform;

    public CustomFilterOperator(MS2009SheetMainTransform transform)
    {
        this.transform = transform;
    }

    public CustomFilterOperator()
    {
        this(null);
    }

    /* (non-Javadoc)
     * @see net.solbero.core.xml.EnumerationMapper#readData(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public void readData(XmlCursor cursor) throws IOException
    {
        pendingUnbind = false;
        // Simple content is read here; the offset and length are set by the cursor.
        cursor.readSimpleContent();
    }

    /* Return true if this object is modified.
     * @see net.solbero.core.xml.EnumerationMapper#isModified()
     */
    @Override
    public boolean isModified()
    {
        return modified;
    }

    /* Remove the cursor information once it is no longer needed.
     * @see net.solbero.core.xml.EnumerationMapper#unbind()
     */
    @Override
    public void unbind() throws IOException
    {
        if (!pendingUnbind)
            return;
        pendingUnbind = false;
        // Uses the cursor bound in sendEvent; unbind before sendEvent has no cursor to use.
        XmlCursor cursor = context;
        net.solbero.core.xml.ElementInfo einfo = cursor.levels[cursor.elementLevel].element;

        // Ensure data is not lost in any referenced buffers later overwritten.
        cursor.protectBuffer(einfo.buf);

        // Re-serializes enumValue over the protected buffer, with the cursor acting as lookup.
        writeSimpleContent(cursor, einfo);
    }

    /* Write the enumeration value as the element's simple content.
     */
    public void writeSimpleContent(TransformLookup lookup,
        net.solbero.core.xml.ElementInfo einfo) throws IOException
    {
        einfo.modified = true;
        StringBuffer buf = einfo.buf;

        // Content offset and length cover only what unmapEnumeration appended; an enum value of 0
        // leaves the length 0.
        einfo.simpleContentOffset = einfo.buf.length();
        unmapEnumeration(buf, enumValue);
        einfo.simpleContentLength = einfo.buf.length() - einfo.simpleContentOffset;
    }

    /* Write the data back to a cursor for re-entry into cursor.
     * @see net.solbero.core.xml.EnumerationMapper#write(net.solbero.core.xml.TransformLookup, net.solbero.core.xml.NamespaceResolver, net.solbero.core.xml.XmlNamespace, String, net.solbero.core.xml.ElementInfo)
     */
    @Override
    public void write(TransformLookup lookup, NamespaceResolver resolver,
        XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo einfo)
        throws IOException
    {
        einfo.reset();
        einfo.elementOffset = 0;
        einfo.buf.append(name);
        einfo.elementLength = einfo.buf.length();
        einfo.elementNamespace = namespace;

        if (einfo.elementNamespace == einfo.defaultNamespace)
        {
            einfo.prefixLength = 0;
        }
        else
        {
            String ns = einfo.mapNamespace(einfo.elementNamespace, resolver);

            einfo.prefixOffset = einfo.buf.length();
            einfo.buf.append(ns);
            einfo.prefixLength = einfo.buf.length() - einfo.prefixOffset;
        }
        writeSimpleContent(lookup, einfo);
    }

    // Fields
    public int enumValue;

    // Transient state
    public XmlCursor context;

    // Methods
    @Override
    public int mapEnumeration(StringBuffer buf, int offset, int length)
        throws TransformException
    {
        // Empty text maps to 0 without a lookup.
        if (length == 0)
            return 0;

        // The transform resolves the keyword, and the result indexes keywordNames.
        return transform.lookupKeyword(buf, offset, length);
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, int enumValue)
        throws TransformException
    {
        // Index 0 appends nothing; other indexes must lie within keywordNames.
        if (enumValue != 0)
            buf.append(MS2009SheetMainTransform.elementNames[enumValue]);
    }

    /* Initialize any values that might be used in expressions.
     * @see net.solbero.core.xml.EnumerationMapper#setVariables(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public void setVariables(XmlCursor cursor)
    {
    }

    /* Forward the associated event.
     */
    @Override
    public void sendEvent(XmlCursor cursor)
        throws IOException
    {
        context = cursor;
        net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementInfo einfo = level.element;
        net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(
            net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);
        if (handler != null)
        {
            ((SheetMainHandler2)handler).handle(level.elementId, einfo, this);
        }
        else
        {
            cursor.eventHandler.startElement(einfo);
            // A text event is sent only for non-empty content.
            if (einfo.simpleContentLength > 0)
                cursor.eventHandler.text(einfo.buf,
                    einfo.simpleContentOffset,
                    einfo.simpleContentLength);
        }
    }

    /* Forward the end element event.
     */
    @Override
    public void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(
            net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);
        if (handler != null)
        {
            ((SheetMainHandler2)handler).endCustomFilterOperator(level.elementId, level.element);
        }
        else
        {
            cursor.eventHandler.endElement(level.element);
        }
    }

    /* Update the cursor to reference the associated data.
     * @see net.solbero.core.xml.EnumerationMapper#resolveRef(net.solbero.core.xml.XmlCursor, int, net.solbero.core.xml.StreamState)
     */
    @Override
    public boolean resolveRef(
        XmlCursor cursor,
        int objectId,
        net.solbero.core.xml.StreamState streamState)
    {
        // Object does not have subelements, so no additional cursor is needed.
        return false;
    }

    /* Move to the next element to be read before resuming the grammar.
     * @see net.solbero.core.xml.EnumerationMapper#moveNextChild(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public int moveNextChild(XmlCursor cursor) throws IOException
    {
        net.solbero.core.xml.ParseState topLevel;

        topLevel = cursor.levels[cursor.elementLevel - 1];
        if (topLevel.element.elementEmpty || cursor.elementLevel <= 2)
            return 0;
        cursor.readElementEnd(false);
        return 0;
    }
}
