/*
 * Handles an element whose only content is a single keyword, kept as an integer index.
 * mapEnumeration turns text into an index through the transform's lookup, and unmapEnumeration
 * turns an index back into text from the keywordNames table. Index 0 stands for an empty value in
 * both directions. The index is written back after the element name, and start and end events go
 * to a registered wordprocessing handler or to the generic event handler.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class EnumerationContentHandler2 implements EnumerationMapper
{
    MsooxWordProcessingTransform transform;
    public EnumerationContentHandler2(MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
    }

    public EnumerationContentHandler2()
    {
        this(null);
    }

    @Override
    public void readData(XmlCursor currentContext) throws java.io.IOException
    {
        contentPending = false;
        // Reading the text content also drops any pending rewrite.
        currentContext.readSimpleContent();
    }

    @Override
    public int moveNextChild(XmlCursor currentContext) throws java.io.IOException 
    {
        // There are never child elements here, so the method always returns 0. It first consumes
        // the end tag itself, but only when the parent element is not empty and the cursor is
        // deeper than level 2.
        if (!currentContext.levels[currentContext.elementLevel-1].element.elementEmpty) {
            if (currentContext.elementLevel > 2) {
                currentContext.readElementEnd(false);
            }
        }
        return 0;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public void unbind() throws java.io.IOException
    {
        ElementInfo element;
        if (!contentPending) {
            return;
        }
        contentPending = false;
        // Uses the cursor saved by sendEvent, so sendEvent must have run first.
        XmlCursor currentContext = this.currentContext;

        element = currentContext.levels[currentContext.elementLevel].element;
        currentContext.protectBuffer(element.buf);
        writeEnumerationValue(currentContext, element);
    }

    public void writeEnumerationValue(TransformLookup streamState, ElementInfo element)
        throws java.io.IOException
    {
        element.modified = true;
        StringBuffer buf = element.buf;

        // The keyword's place is recorded as an offset and length in the shared buffer. If the
        // buffer holds 5 characters and the keyword has 4, the content is at offset 5 with length
        // 4; index 0 gives length 0.
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, enumIndex);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup streamState, NamespaceResolver namespaceResolver,
        XmlNamespace namespace, String name, ElementInfo element)
        throws java.io.IOException
    {
        element.reset();

        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;

        // The prefix is appended only when the namespace object differs from the default one.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else /* need to map the namespace */ {
            String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);

            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        writeEnumerationValue(streamState, element);
    }

    @Override
    public boolean resolveRef(XmlCursor currentContext, int childIndex, StreamState from)
    {
        return false;
    }

     /**
      * enumIndex holds the keyword as an index into keywordNames, with 0 meaning no value.
      */
     public int enumIndex;
     public boolean  modified;
     public boolean  contentPending;
     public XmlCursor currentContext;

    @Override
    public int mapEnumeration(StringBuffer buf, int offset, int length) throws TransformException {
        int idx;

        // Empty text maps to 0 without a lookup, matching unmapEnumeration, which writes nothing
        // for 0.
        if (length == 0) {
            return 0;
        }

        idx = transform.lookupEnumeration(buf, offset, length);

        return idx;
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, int idx) throws TransformException {
        if (idx == 0) {
            return;
        }

        buf.append(MsooxWordProcessingTransform.keywordNames[idx]);
    }

    @Override
    public void sendEvent(XmlCursor currentContext) throws java.io.IOException
    {
        // Kept so that unbind can later find the element on the cursor's current level.
        this.currentContext = currentContext;
        ParseState ps = currentContext.levels[currentContext.elementLevel];
        ElementInfo element = ps.element;
        ElementEventListener namespaceHandler = currentContext.getEventHandler(XmlNamespace.openxml_wordprocessing);

        if (namespaceHandler != null) {
            ((WordprocessingHandler) namespaceHandler).handle(ps.elementId, element, this);
        }
        else /* could not find a namespace handler */ {
            currentContext.eventHandler.startElement(element);
            // In the generic path a text event is sent only for non-empty content, so an empty
            // value produces only start and end events.
            if (element.simpleContentLength > 0) {
                currentContext.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }

    @Override
    public void sendEndEvent(XmlCursor currentContext) throws java.io.IOException
    {
        ParseState ps = currentContext.levels[currentContext.elementLevel];
        ElementEventListener namespaceHandler = currentContext.getEventHandler(XmlNamespace.openxml_wordprocessing);

        if (namespaceHandler != null) {
            ((WordprocessingHandler) namespaceHandler).afterEnumerationContentHandler2(ps.elementId, ps.element);
        } else /* could not find a namespace handler */ {
            currentContext.eventHandler.endElement(ps.element);
        }
    }

    @Override
    public void setVariables(XmlCursor currentContext)
    {
    }
}
