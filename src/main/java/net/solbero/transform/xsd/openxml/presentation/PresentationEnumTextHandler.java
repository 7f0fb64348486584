/*
 * Converts an enumerated value between its keyword text and an integer index, and forwards the
 * element carrying it as start, text and end events. readData consumes the simple content.
 * sendEvent stores the cursor and notifies either a registered presentation-namespace handler or
 * the default event handler. sendEndEvent ends the element the same way. write lays the element
 * name and prefix into the buffer before writeEnumValue appends the keyword for enumIndex. A later
 * unbind repeats that append for the cursor's current element, but only while pending is true.
 */
package net.solbero.transform.xsd.openxml.presentation;

public final class PresentationEnumTextHandler implements net.solbero.core.xml.EnumerationMapper
{
	/**
	 * Index into the transform's keyword names. A value of 0 stands for no value and produces
	 * empty content.
	 */
	public int enumIndex;
	public net.solbero.core.xml.XmlCursor activeReader;
	/**
	 * Only reported through isModified. This class never sets it.
	 */
	public boolean modified;
	/**
	 * When true, unbind rewrites the current element's content from enumIndex. Both readData and
	 * unbind reset it.
	 */
	public boolean pending;
	
	/**
	 * Source of keyword ids. The no-argument constructor leaves it null, so it must be set before
	 * non-empty values are mapped.
	 */
	MsooxPresentationTransform transform;

	public PresentationEnumTextHandler(MsooxPresentationTransform transform)
	{
		this.transform = transform;
	}

	public PresentationEnumTextHandler()
	{
		this(null);
	}
	
	public void readData(net.solbero.core.xml.XmlCursor activeReader)  throws java.io.IOException
	{
		// Resetting pending means freshly read input is not overwritten by a subsequent unbind.
		pending = false;
		activeReader.readSimpleContent();
	}

	public boolean isModified()
	{
		return modified;
	}

	public void unbind() 
		throws java.io.IOException 
	{
        if (!pending)
            return;
        pending = false;
        // Uses the element at the cursor's current level, protecting its buffer before appending
        // the keyword.
        net.solbero.core.xml.ElementInfo ei = activeReader.levels[activeReader.elementLevel].element;
        activeReader.protectBuffer(ei.buf);
        writeEnumValue(activeReader,ei);
	}

	public void writeEnumValue(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.ElementInfo ei) 
		throws java.io.IOException 
	{
        ei.modified = true;
        StringBuffer buf = ei.buf;
        // The appended keyword is bracketed by offset and length. For example, a buffer holding 30
        // characters and a four-character keyword give an offset of 30 and a length of 4.
        ei.simpleContentOffset = ei.buf.length();
        unmapEnumeration(buf,enumIndex);
        ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
	}

	public void write(net.solbero.core.xml.TransformLookup lookup,  final net.solbero.core.xml.NamespaceResolver namespaceResolver,  final net.solbero.core.xml.XmlNamespace namespace, final String localName, final net.solbero.core.xml.ElementInfo ei) 
		throws java.io.IOException 
	{
        // The name goes at offset 0 after reset. A prefix is appended only when the namespace
        // differs from the default namespace; otherwise prefixLength stays 0.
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

	public int mapEnumeration(StringBuffer sb, int valueOffset, int valueLength)
		throws net.solbero.core.TransformException
	{
		// A zero-length value yields index 0, which unmapEnumeration turns back into no text.
		return (valueLength == 0) 
			? 0 
			: transform.keywordId(sb,valueOffset, valueLength);
	}
	
	public void unmapEnumeration(StringBuffer sb, int enumIndex)
		throws net.solbero.core.TransformException
	{
		if (enumIndex == 0)
			return;
		// enumIndex must lie within keywordNames.
		sb.append(MsooxPresentationTransform.keywordNames[enumIndex]);
	}


	public void sendEvent(net.solbero.core.xml.XmlCursor activeReader)
		throws java.io.IOException
	{
		// Kept so that unbind can reach the element later.
		this.activeReader = activeReader;
        net.solbero.core.xml.ParseState level = activeReader.levels[activeReader.elementLevel];
        net.solbero.core.xml.ElementInfo ei = level.element;
        // With a presentation handler, the element id, the element info and this mapper go to it.
        // Otherwise the default handler gets startElement, plus text when the content length is
        // above 0.
        net.solbero.core.xml.ElementEventListener handler = activeReader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        if (handler != null) {
            ((PresentationHandler) handler).handleSlideTimingHandler(level.elementId, ei, this);
        }
        else {
           activeReader.eventHandler.startElement(ei);
           if (ei.simpleContentLength > 0) {
               activeReader.eventHandler.text(ei.buf,ei.simpleContentOffset,ei.simpleContentLength);
           }
        }
	}

	public void sendEndEvent(net.solbero.core.xml.XmlCursor activeReader)
		throws java.io.IOException
	{
	    net.solbero.core.xml.ParseState level = activeReader.levels[activeReader.elementLevel];
	    net.solbero.core.xml.ElementEventListener handler = activeReader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
	    if (handler != null) {
	        ((PresentationHandler) handler).endSlideTimingHandler(level.elementId, level.element);
	    }
	    else {
	        activeReader.eventHandler.endElement(level.element);
	    }
	}
	
	public void setVariables(net.solbero.core.xml.XmlCursor r) 
		
	{
	}

	public int moveNextChild(net.solbero.core.xml.XmlCursor activeReader)
		throws java.io.IOException
	{
        // Checks the parent level. A non-empty parent at a nesting deeper than 2 is read to its
        // end, skipping children, and the method always returns 0.
        net.solbero.core.xml.ParseState level = activeReader.levels[activeReader.elementLevel - 1];
        if (!level.element.elementEmpty) {
            if (activeReader.elementLevel > 2) activeReader.readElementEnd(false);
        }
        
        return 0;
	}

	public boolean resolveRef(net.solbero.core.xml.XmlCursor activeReader, int refid, net.solbero.core.xml.StreamState streamPosition)
    {
        // Reports that no reference was resolved.
        return false;
    }
		
	
}
