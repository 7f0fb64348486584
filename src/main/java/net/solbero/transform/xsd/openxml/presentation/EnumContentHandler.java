/*
 * Handles an element whose whole content is one enumerated keyword, converting between the text
 * and an integer index. mapEnumeration turns a text range into an index through the transform's
 * keyword lookup, and unmapEnumeration appends the keyword name for an index; index 0 stands for
 * empty content in both directions. sendEvent stores the cursor in context and hands the element
 * either to a presentation-namespace listener or to the cursor's generic handler. When pending is
 * set, unbind later uses that saved cursor to rewrite the content from enumIndex. Both write and
 * unbind end in writeSimpleContent, which appends the keyword to the element buffer and records
 * its range.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.ElementEventListener;

public final class EnumContentHandler implements EnumerationMapper
{
    public EnumContentHandler(MsooxPresentationTransform trans)
    {
        transform = trans;
    }

    public EnumContentHandler()
    {
        this(null);
    }

    /**
     * Clearing pending makes a later unbind return early, so content just read from the stream is
     * kept as read.
     */
    public void readData(XmlCursor cursor) throws IOException
    {
        pending = false;
        cursor.readSimpleContent();
    }
    
    public boolean isModified() {
		return modified;
	}
    
    public void unbind()
        throws IOException
    {
        // Does nothing unless pending is set, and the flag is cleared first, so repeated calls
        // rewrite the content at most once.
        if(!pending)
            return;
        pending = false;
        ElementInfo element;
        // Depends on the cursor stored by sendEvent, so sendEvent must have run for this element
        // before pending is set.
        XmlCursor cursor = context;
        element = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);
        writeSimpleContent(cursor, element);
    }
    
    /**
     * Appends after whatever buf already holds and measures the range around the append. For
     * example, if buf holds 10 chars and the keyword is 4 chars, simpleContentOffset is 10 and
     * simpleContentLength is 4. Index 0 appends nothing and gives length 0.
     */
    public void writeSimpleContent(TransformLookup storage, ElementInfo element)
        throws IOException
    {
        element.modified = true;
        StringBuffer buf = element.buf;
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, enumIndex);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }
    
    /**
     * Rebuilds the element from scratch: after reset the local name starts at offset 0, a prefix
     * follows only for a non-default namespace, and the enumerated content comes last.
     */
    public void write(TransformLookup storage, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo element)
        throws IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length() - 0;
        element.elementNamespace = elementNamespace;
        // Namespaces are compared by reference; the default namespace gets prefixLength 0 and
        // nothing is appended.
        if(element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        } else
        {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeSimpleContent(storage, element);
    }
    
    public int mapEnumeration(StringBuffer strbuffer, int i, int j)
        throws TransformException
    {
        // j is the length of the text range; empty text maps to 0 without a lookup, which matches
        // unmapEnumeration writing nothing for 0.
        if(j == 0)
            return 0;
        else
            return transform.keywordId(strbuffer, i, j);
    }
    
    public void unmapEnumeration(StringBuffer strbuffer, int i)
        throws TransformException
    {
        // Non-zero indexes are read straight from the keywordNames array, so an index outside the
        // array throws ArrayIndexOutOfBoundsException.
        if(i != 0)
            strbuffer.append(MsooxPresentationTransform.keywordNames[i]);
    }
    
    public void sendEvent(XmlCursor cursor)
        throws IOException
    {
        XmlCursor cursor2 = cursor;
        context = cursor2;
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementInfo element = parseState.element;
        ElementEventListener eventHandler = cursor2.getEventHandler(XmlNamespace.openxml_presentation);
        // A listener registered for the presentation namespace receives the element id, the
        // element and this handler, which lets it read or change enumIndex.
        if(eventHandler != null)
        {
            ((PresentationHandler)eventHandler).handleAnimateColorBehaviorHandler(parseState.elementId, element, this);
        } else
        {
            cursor2.eventHandler.startElement(element);
            // The text event is sent only for non-empty content, with its range inside
            // element.buf.
            if(element.simpleContentLength > 0)
                cursor2.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
    }
    
    public void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
        if(eventHandler != null)
        {
            ((PresentationHandler)eventHandler).endAnimateColorBehaviorHandler(parseState.elementId, parseState.element);
        } else
        {
            cursor.eventHandler.endElement(parseState.element);
        }
    }
    
    public void setVariables(XmlCursor cursor)
    {
    }
    
    public int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        // Reads the element end only when the parent level is not marked empty and the cursor is
        // deeper than level 2; the result is always 0.
        if(!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2)
            cursor.readElementEnd(false);
        return 0;
    }
    
    public boolean resolveRef(XmlCursor cursor, int i, StreamState streamState)
    {
        return false;
    }

    /**
     * The cursor stored by sendEvent and used later by unbind.
     */
    public XmlCursor context;
    /**
     * When true, the next unbind rewrites the content from enumIndex; readData and unbind clear
     * it.
     */
    public boolean pending;
    MsooxPresentationTransform transform;
    public boolean modified;
    /**
     * The keyword index written by writeSimpleContent; 0 means empty content.
     */
    public int enumIndex;
}
