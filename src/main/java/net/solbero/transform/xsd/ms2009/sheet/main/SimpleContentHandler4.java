/*
 * Handles an element whose text content is one keyword from a fixed list, kept as an integer index
 * in enumIndex. mapEnumeration turns text into an index through transform.lookupKeyword, and
 * unmapEnumeration turns an index back into text from elementNames. Empty text and index 0 both
 * stand for no value. readData lets the cursor read the content, while write and unbind rebuild
 * the name, prefix and content in the element's buffer. sendEvent forwards the element and its
 * text to a listener or the generic handler. moveNextChild always returns 0.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

public final class SimpleContentHandler4
    implements net.solbero.core.xml.EnumerationMapper
{
    MS2009SheetMainTransform transform;
    public boolean modified;
    /**
     * unbind writes content only while this is true; readData and unbind both clear it.
     */
    public boolean simpleContentPending;
    /**
     * Recorded by sendEvent and used by unbind to reach the current element.
     */
    public net.solbero.core.xml.XmlCursor activeReader;
    /**
     * Index into elementNames of the keyword to write; 0 writes no text.
     */
    public int enumIndex;

    public SimpleContentHandler4(final MS2009SheetMainTransform transform)
    {
        this.transform = transform;
    }
    public SimpleContentHandler4()
    {
        this(null);
    }

    public void readData(final net.solbero.core.xml.XmlCursor in)
        throws java.io.IOException
    {
        simpleContentPending = false;
        // The cursor reads the element's text itself; this handler only clears the pending flag
        // first.
        in.readSimpleContent();
    }
    public boolean isModified() { return modified; }
    /**
     * Returns unless content is pending and clears the flag first. It then calls protectBuffer on
     * the current element's buffer and writes the content again.
     */
    public final void unbind() throws java.io.IOException
    {
        if (!simpleContentPending)
            return;
        simpleContentPending = false;
        net.solbero.core.xml.XmlCursor t_activeReader = activeReader;
        net.solbero.core.xml.ParseState t_currentLevel =
            t_activeReader.levels[t_activeReader.elementLevel];
        net.solbero.core.xml.ElementInfo ei = t_currentLevel.element;
        t_activeReader.protectBuffer(ei.buf);
        writeSimpleContent(t_activeReader, ei);
    }
    /**
     * Appends the keyword for enumIndex and records its position in the buffer. For example, with
     * buffer "abc" and an index whose keyword is "xy", simpleContentOffset is 3 and
     * simpleContentLength 2. With index 0, nothing is appended and the length is 0.
     */
    public void writeSimpleContent(
                                                    final net.solbero.core.xml.TransformLookup out,
                                                    final net.solbero.core.xml.ElementInfo element)
            throws java.io.IOException
    {
        element.modified  = true;
    // write the simple content
        final StringBuffer buf = element.buf;
        // get start of content
        element.simpleContentOffset = element.buf.length();
    // Enumeration mapping for String
            unmapEnumeration(buf, enumIndex);
        
        element.simpleContentLength =
            element.buf.length() - element.simpleContentOffset;
        
}

    /**
     * Resets ei, writes the name at offset 0 and, unless namespace is the same object as
     * defaultNamespace, appends the mapped prefix after it. The keyword content is then appended
     * last.
     */
    public final void write(final net.solbero.core.xml.TransformLookup out,
                                final net.solbero.core.xml.NamespaceResolver nsResolver,
                                final net.solbero.core.xml.XmlNamespace namespace,
                                final String element,
                                final net.solbero.core.xml.ElementInfo ei)
        throws java.io.IOException
    {
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(element);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = namespace;
        if (ei.elementNamespace == ei.defaultNamespace)
            ei.prefixLength = 0;
        else
        {
            String prefix =
                ei.mapNamespace(ei.elementNamespace, nsResolver);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeSimpleContent(out, ei);
    }

    /**
     * Empty text returns 0 without a lookup. Any other text gets the index that lookupKeyword
     * finds for that slice of the buffer.
     */
    public int mapEnumeration(StringBuffer xmlBuf, int xmlOffset,
            int xmlLength) throws net.solbero.core.TransformException
    {
        if (xmlLength == 0)
            return 0;
    // do a keyword lookup in the transform
        int idx =
            transform.lookupKeyword(xmlBuf, xmlOffset, xmlLength);

        return idx;

    }
    /**
     * The reverse of mapEnumeration: 0 appends nothing, and any other index appends that entry of
     * elementNames.
     */
    public void unmapEnumeration(StringBuffer sb, int index) throws net.solbero.core.TransformException
    {
        if (index == 0)
        {
            return;
        }
        // append the keyword text for the index
        String enumVal = MS2009SheetMainTransform.elementNames[index];
        sb.append(enumVal);
    }

    /**
     * Records the cursor, then reports the element. A listener, cast to SheetMainHandler2,
     * receives the element id, the element and this handler, and is not stored on the level.
     * Otherwise the generic handler gets startElement, followed by text only when the content
     * length is above 0.
     */
    public void sendEvent(net.solbero.core.xml.XmlCursor in)
        throws java.io.IOException
    {
        activeReader = in;
        net.solbero.core.xml.ParseState t_currentLevel =
            in.levels[in.elementLevel];
        net.solbero.core.xml.ElementInfo ei = t_currentLevel.element;
        net.solbero.core.xml.ElementEventListener eventHandler =
            in.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);
        if (eventHandler != null)
        {
            SheetMainHandler2 nsHandler = (SheetMainHandler2)eventHandler;
            nsHandler.handle(t_currentLevel.elementId, ei, this);
        }
        else
        {
            in.eventHandler.startElement(ei);
            if (ei.simpleContentLength > 0)
				in.eventHandler.text(ei.buf, ei.simpleContentOffset,
									  ei.simpleContentLength);
        }
    }
    
    /**
     * Ends the element through endSimpleContentHandler4 on the listener, or through the generic
     * endElement.
     */
    public void sendEndEvent(net.solbero.core.xml.XmlCursor in)
        throws java.io.IOException
    {
        net.solbero.core.xml.ParseState t_currentLevel =
            in.levels[in.elementLevel];
        net.solbero.core.xml.ElementEventListener eventHandler =
            in.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);
        if (eventHandler != null)
        {
            SheetMainHandler2 nsHandler = (SheetMainHandler2)eventHandler;
            nsHandler.endSimpleContentHandler4(t_currentLevel.elementId, t_currentLevel.element);
        }
        else
        {
            in.eventHandler.endElement(t_currentLevel.element);
        }
    }

    public void setVariables(final net.solbero.core.xml.XmlCursor in)
    {
    }
    /**
     * Never yields a child: every path returns 0. Content of a non-empty element below level 2 is
     * closed by readElementEnd; an empty parent, or a level of 2 or less, returns without reading.
     */
    public int moveNextChild(final net.solbero.core.xml.XmlCursor in)
        throws java.io.IOException
    {
        net.solbero.core.xml.ElementInfo ei =
            in.levels[in.elementLevel - 1].element;
        
        if (ei.elementEmpty == true)
        {
            return 0;
        }
        else if (in.elementLevel > 2)
        {
            in.readElementEnd(false);
            return 0;
        }
        return 0;
    }
    /**
     * Leaves the cursor untouched and always returns false.
     */
    public boolean resolveRef(final net.solbero.core.xml.XmlCursor in, int depth,
                                     final net.solbero.core.xml.StreamState savedState)
    {
        return false;
    }
}
