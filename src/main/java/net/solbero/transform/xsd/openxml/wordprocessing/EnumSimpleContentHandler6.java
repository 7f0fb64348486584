/*
 * Binds an element's enumerated simple content to an int index in enumValue. Text is turned into
 * an index through the transform's lookup, and back into text through the keywordNames table.
 * Index 0 means no value in both directions. sendEvent stores the cursor and sends the element
 * start either to a registered wordprocessing listener, which receives this handler, or to the
 * plain event handler. unbind writes the keyword into the element buffer only while unbindPending
 * is set, and readData clears that flag.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

// simple content type with enumeration facet
//
public final class EnumSimpleContentHandler6 implements EnumerationMapper
{
    /**
     * Index into MsooxWordProcessingTransform.keywordNames; 0 unbinds to empty content.
     */
    public int enumValue;

    public XmlCursor reader;

    public boolean unbindPending;
    public boolean modified;

    /**
     * The no-argument constructor leaves this null, and mapEnumeration dereferences it only when
     * first is nonzero.
     */
    MsooxWordProcessingTransform transform;

    public EnumSimpleContentHandler6(MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
    }

    public EnumSimpleContentHandler6()
    {
        this(null);
    }

    @Override
    public void readData(XmlCursor reader) throws IOException
    {
        unbindPending = false;
        reader.readSimpleContent();
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }


    @Override
    public void unbind() throws IOException
    {
    	if (!unbindPending)
            return;
    	
        unbindPending = false;

        XmlCursor reader = this.reader;
        // Finds the element at the current level through the cursor stored by sendEvent.
        ElementInfo elementInfo = reader.levels[reader.elementLevel].element;

        reader.protectBuffer(elementInfo.buf);
        unbindEnumeration(reader, elementInfo);
    }


    public void unbindEnumeration(TransformLookup transform, ElementInfo elementInfo) throws IOException
    {
        elementInfo.modified = true;
        StringBuffer buf = elementInfo.buf;
        // With a 20-character buffer and a 6-character keyword, this gives offset 20 and length 6.
        // With enumValue 0 nothing is appended, the length is 0, and sendEvent later skips the
        // text event.
        elementInfo.simpleContentOffset = elementInfo.buf.length();

        unmapEnumeration(buf, enumValue);

        elementInfo.simpleContentLength = elementInfo.buf.length() - elementInfo.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup transform, NamespaceResolver namespaceResolver, XmlNamespace elementNamespace,
        String newEnumValue, ElementInfo elementInfo) throws IOException
    {
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        // The argument string goes in as element text from offset 0; the prefix and keyword are
        // appended after it.
        elementInfo.buf.append(newEnumValue);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = elementNamespace;

        if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
            elementInfo.prefixLength = 0; // no prefix
        else
        {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }

        // The keyword written comes from the enumValue field, not from newEnumValue.
        unbindEnumeration(transform, elementInfo);
    }



    @Override
    public int mapEnumeration(StringBuffer buf, int index, int first) throws TransformException
    {
        // When first is 0 the result is 0 without asking the transform.
        if (first == 0)
            return 0;

        return transform.lookupEnumeration(buf, index, first);
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, int index) throws TransformException
    {
        // zero is not a mapped value, so nothing is appended
        if (index == 0)
            return;

        // The index must lie within keywordNames, otherwise the array access throws
        // ArrayIndexOutOfBoundsException.
        buf.append(MsooxWordProcessingTransform.keywordNames[index]);
    }

    @Override
    public void sendEvent(XmlCursor reader) throws IOException
    {
        this.reader = reader;
        ParseState parseState = reader.levels[reader.elementLevel];
        ElementInfo elementInfo = parseState.element;
        ElementEventListener eventListener = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);

        // A registered listener gets this handler and handles the start itself; otherwise start
        // and, for non-empty content, text events go to the plain event handler.
        if (eventListener != null)
        {
            WordprocessingHandler handler = (WordprocessingHandler)eventListener;
            handler.handle(parseState.elementId, elementInfo, this);
        }
        else
        {
            reader.eventHandler.startElement(elementInfo);
            if (elementInfo.simpleContentLength > 0)
                reader.eventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor reader) throws IOException
    {
        ParseState parseState = reader.levels[reader.elementLevel];
        ElementEventListener eventListener = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);

        if (eventListener != null)
        {
            WordprocessingHandler handler = (WordprocessingHandler)eventListener;
            handler.afterEnumSimpleContentHandler6(parseState.elementId, parseState.element);
        }
        else
            reader.eventHandler.endElement(parseState.element);
    }

    @Override
    public void setVariables(XmlCursor reader) 
    {
    }

    /**
     * The end tag is read only when the parent level's element is not empty and the level is above
     * 2; the result is always 0.
     */
    @Override
    public int moveNextChild(XmlCursor reader) throws IOException
    {
        //
        // simple content has no child elements, so only the element end
        // is read
        //
        if (!reader.levels[reader.elementLevel - 1].element.elementEmpty && reader.elementLevel > 2)
            reader.readElementEnd(false);

        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int refId, StreamState refStream) 
    {
        // No references are resolved, so every call reports false.
        return false; 
    }

}
