/*
 * Maps an enumerated text value between its keyword string and an integer index, and relays the
 * element that holds it as events. On input, readData reads the simple content, and sendEvent
 * passes the element and its text either to a registered presentation-namespace handler or to the
 * cursor's default event handler. sendEndEvent closes the element through the same choice of
 * handler. On output, write rebuilds the element's name and prefix in its buffer, and
 * writeEnumValue then appends the keyword for enumIndex. unbind performs that append only while
 * pending is set, using the cursor that the last sendEvent stored.
 */
package net.solbero.transform.xsd.openxml.presentation;

public final class PresentationEnumHandler implements net.solbero.core.xml.EnumerationMapper
{
	/**
	 * Index into the transform's keyword table. A value of 0 means no value, so writeEnumValue
	 * then adds empty content.
	 */
	public int enumIndex;
	public net.solbero.core.xml.XmlCursor activeReader;
	/**
	 * Returned by isModified. Nothing in this class assigns it.
	 */
	public boolean modified;
	/**
	 * Cleared by readData and by unbind. While it is true, unbind writes enumIndex back into the
	 * current element.
	 */
	public boolean pending;
	
	
	/**
	 * Used by mapEnumeration for keyword lookup. It is null after the no-argument constructor, so
	 * it must be supplied before a non-empty value is mapped.
	 */
	MsooxPresentationTransform transform;
	
	public PresentationEnumHandler(MsooxPresentationTransform transform)
	{
		this.transform = transform;
	}
	
	public PresentationEnumHandler()
	{
		this(null);
	}
	
	@Override
	public final void readData(net.solbero.core.xml.XmlCursor reader)  throws java.io.IOException
	{
		// Clearing pending here means a value just read from the input is not written again by a
		// later unbind.
		pending = false;
		reader.readSimpleContent();
	}
	
	@Override
	public final boolean isModified()
	{
		return modified;
	}
	
	@Override
	public final void unbind() 
		throws java.io.IOException 
	{
        if (!pending)
            return;
        pending = false;
        // The element at the cursor's current level is the one being completed. Its buffer is
        // protected before the keyword is appended to it.
        net.solbero.core.xml.ElementInfo ei = activeReader.levels[activeReader.elementLevel].element;
        activeReader.protectBuffer(ei.buf);
        writeEnumValue(activeReader,ei);
	}

	public void writeEnumValue(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.ElementInfo ei) 
		throws java.io.IOException 
	{
        ei.modified = true;
        StringBuffer buf = ei.buf;
        // The keyword is appended at the end of the buffer, so the offset and length cover only
        // the new text. For example, a buffer of length 12 and a five-character keyword give an
        // offset of 12 and a length of 5.
        ei.simpleContentOffset = ei.buf.length();
        unmapEnumeration(buf,enumIndex);
        ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
	}
	
	@Override
	public final void write(net.solbero.core.xml.TransformLookup lookup,  final net.solbero.core.xml.NamespaceResolver namespaceResolver,  final net.solbero.core.xml.XmlNamespace namespace, final String localName, final net.solbero.core.xml.ElementInfo ei) 
		throws java.io.IOException 
	{
        // After reset, the local name sits at offset 0 and the prefix follows it, so each has its
        // own slice of buf. An element in the default namespace gets prefixLength 0 and no prefix
        // text.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(localName);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = namespace;
        if (ei.elementNamespace == ei.defaultNamespace)
            ei.prefixLength = 0;
        else {
            final String prefix = ei.mapNamespace(ei.elementNamespace, namespaceResolver);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        this.writeEnumValue(lookup, ei);
	}
	
	@Override
	public final int mapEnumeration(StringBuffer sb, int valueOffset, int valueLength)
		throws net.solbero.core.TransformException
	{
		// An empty value maps to index 0. unmapEnumeration treats index 0 as nothing to append, so
		// empty content stays empty on output.
		if (valueLength == 0)
			return 0;
		return transform.keywordId(sb,valueOffset, valueLength);
	}
		
	
	@Override
	public final void unmapEnumeration(StringBuffer sb, int enumIndex)
		throws net.solbero.core.TransformException
	{
		if (enumIndex == 0)
			return;
		// enumIndex must be a valid index into keywordNames.
		sb.append(MsooxPresentationTransform.keywordNames[enumIndex]);
	}


	@Override
	public final void sendEvent(net.solbero.core.xml.XmlCursor activeReader)
		throws java.io.IOException
	{
		// Stored so that a later unbind can locate the current element.
		this.activeReader = activeReader;
        net.solbero.core.xml.ParseState level = activeReader.levels[activeReader.elementLevel];
        net.solbero.core.xml.ElementInfo ei = level.element;
        // A registered presentation handler receives the element id, the element info and this
        // mapper. Otherwise the default handler gets startElement, followed by text only when the
        // content is non-empty.
        net.solbero.core.xml.ElementEventListener handler = activeReader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        if (handler != null) {
            ((PresentationHandler) handler).handleSlideLayoutIdListHandler(level.elementId, ei, this);
        }
        else {
           activeReader.eventHandler.startElement(ei);
           if (ei.simpleContentLength > 0) {
               activeReader.eventHandler.text(ei.buf,ei.simpleContentOffset,ei.simpleContentLength);
           }
        }
	}

	@Override
	public final void sendEndEvent(net.solbero.core.xml.XmlCursor activeReader)
		throws java.io.IOException
	{
	    net.solbero.core.xml.ParseState level = activeReader.levels[activeReader.elementLevel];
	    net.solbero.core.xml.ElementEventListener handler = activeReader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
	    if (handler != null) {
	        ((PresentationHandler) handler).endSlideLayoutIdListHandler(level.elementId, level.element);
	    }
	    else {
	        activeReader.eventHandler.endElement(level.element);
	    }
	}
	
	@Override
	public final void setVariables(net.solbero.core.xml.XmlCursor r) 
		
	{
	}

	@Override
	public final int moveNextChild(net.solbero.core.xml.XmlCursor activeReader)
		throws java.io.IOException
	{
        // Inspects the parent level. If the parent is not empty and the nesting is deeper than 2,
        // the cursor reads to the element's end, which skips any children. The method returns 0 in
        // every case.
        net.solbero.core.xml.ParseState level = activeReader.levels[activeReader.elementLevel - 1];
        if (!level.element.elementEmpty) {
            if (activeReader.elementLevel > 2) activeReader.readElementEnd(false);
        }
        
        return 0;
	}

	@Override
	public final boolean resolveRef(net.solbero.core.xml.XmlCursor activeReader, int refid, net.solbero.core.xml.StreamState streamPosition)
    {
        // No references are resolved here.
        return false;
    }
		
	
}
