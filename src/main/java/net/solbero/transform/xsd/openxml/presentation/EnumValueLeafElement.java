/*
 * Handles a leaf element whose text is a single keyword from
 * MsooxPresentationTransform.keywordNames, held as an index. mapEnumeration converts a text span
 * to an index with keywordId, and unmapEnumeration appends the keyword for an index. write and
 * unbind both rebuild the element's text from enumIndex through writeEnumValue. sendEvent binds
 * the cursor and sends the start event to handleEmbeddedFontEntryHandler, or to the generic
 * handler with the text. moveNextChild reads no children.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumValueLeafElement
    implements EnumerationMapper
{
    public net.solbero.core.xml.XmlCursor reader;
    /**
     * This is null after the no-argument constructor, so mapEnumeration with a non-zero upper
     * bound needs the other constructor.
     */
    MsooxPresentationTransform transform;
    /**
     * readData clears it; unbind only rewrites the text while it is set.
     */
    public boolean pendingSimpleContent;
    public boolean modified;
    /**
     * The keyword index that writeEnumValue appends; 0 means no text is written.
     */
    public int enumIndex;

    public EnumValueLeafElement() { this(null); }

    public EnumValueLeafElement(MsooxPresentationTransform t) { transform = t; }


    @Override
    public void readData(net.solbero.core.xml.XmlCursor reader)
        throws IOException
    {
        // The simple content is read right away, not deferred.
        pendingSimpleContent = false;
        reader.readSimpleContent();
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public void unbind()
        throws IOException
    {
        // The flag is cleared before writing, so a second call is a no-op. reader must have been
        // set by sendEvent.
        if (!pendingSimpleContent)
            return;
        pendingSimpleContent = false;
        XmlCursor reader = this.reader;

        ElementInfo ei = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(ei.buf);
        writeEnumValue(reader, ei);
    }

    public void writeEnumValue(TransformLookup reader, ElementInfo ei)
        throws IOException
    {
        ei.modified = true;
        StringBuffer buf = ei.buf;
        // The offset is the buffer length before the append and the length is the growth. For
        // example, 8 characters in buf and a 6-character keyword give offset 8 and length 6;
        // enumIndex 0 gives length 0.
        ei.simpleContentOffset = ei.buf.length();
        unmapEnumeration(buf, enumIndex);
        ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup reader, NamespaceResolver nsm,
                      XmlNamespace ns, String element, ElementInfo ei)
        throws IOException
    {
        // The name is placed at offset 0, followed by a prefix when the namespace differs by
        // identity from the default. writeEnumValue then adds the keyword text.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(element);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = ns;
        if (ei.elementNamespace == ei.defaultNamespace)
        {
            ei.prefixLength = 0;
        }
        else
        {
            String prefix = ei.mapNamespace(ei.elementNamespace, nsm);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeEnumValue(reader, ei);
    }

    @Override
    public int mapEnumeration(StringBuffer buf, int lower, int upper)
        throws TransformException
    {
        // upper 0 yields index 0, which writes no text. Any other span is resolved by
        // transform.keywordId.
        if (upper == 0)
            return 0;
        return transform.keywordId(buf, lower, upper);
    }

    @Override
	public void unmapEnumeration(StringBuffer buf,  int idx)
        throws TransformException
    {
        // Index 0 adds nothing; any other index must be within keywordNames.
        if (idx != 0)
            buf.append(MsooxPresentationTransform.keywordNames[idx]);
    }

    // No references are resolved for enumeration elements.
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor x, int refId,
                              StreamState stream)
    {
        return false;
    }

    /**
     * Sends the startElement event for the current element
     */
    @Override
    public void sendEvent(net.solbero.core.xml.XmlCursor x)
        throws IOException
    {
        reader = x;
        net.solbero.core.xml.ParseState parentState = x.levels[x.elementLevel];
        net.solbero.core.xml.ElementInfo ei = parentState.element;
        net.solbero.core.xml.ElementEventListener handler =
            x.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        // The handler is cast to PresentationHandler unchecked. Without one, the generic handler
        // receives startElement and then the keyword text, but only if it is non-empty.
        if (handler != null)
            ((PresentationHandler) handler).handleEmbeddedFontEntryHandler(parentState.elementId, ei, this);
        else {
        	x.eventHandler.startElement(ei);
        	if (ei.simpleContentLength > 0)
            	x.eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
        }
    }

    /**
     * Sends the endElement event for the current element
     */
    @Override
    public void sendEndEvent(net.solbero.core.xml.XmlCursor x)
        throws IOException
    {
        net.solbero.core.xml.ParseState parentState = x.levels[x.elementLevel];
        net.solbero.core.xml.ElementEventListener handler =
            x.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        if (handler != null)
            ((PresentationHandler) handler).endEmbeddedFontEntryHandler(parentState.elementId, parentState.element);
        else
            x.eventHandler.endElement(parentState.element);

    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor x)
    {
    }

    /**
     * Moves to the next child. An enumeration element has no children,
     * so this only reads the end of the enclosing element when needed.
     * @return always 0
     */
    @Override
    public int moveNextChild(net.solbero.core.xml.XmlCursor x)
        throws java.io.IOException
    {
        int count = 0;

        // The parent check comes first, so elementLevel must be at least 1. The end is read only
        // when the parent was not empty and elementLevel exceeds 2.
        if (!x.levels[x.elementLevel - 1].
            	element.elementEmpty && x.elementLevel > 2)
            x.readElementEnd(false);

        return count;
    }		    

}
