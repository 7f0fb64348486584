/*
 * Maps an element's simple text content to and from a keyword index held in enumIndex, where index
 * 0 means no content, and emits the element's start, text and end events. During parsing,
 * mapEnumeration turns text into an index through the transform's keyword lookup. unbind and write
 * turn the index back into text, append it to the element buffer and record its offset and length.
 * sendEvent stores the cursor in context, which unbind later reads. Both event methods pass
 * control to a CustomUiHandler3 registered for the namespace, or else fall back to the cursor's
 * generic handler.
 */
package net.solbero.transform.xsd.ms2009.customui;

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

final public class MS2009CustomUiSimpleContent implements EnumerationMapper
{
    public MS2009CustomUiSimpleContent(MS2009CustomUiTransform transform) { this.transform = transform; }
    public MS2009CustomUiSimpleContent() { this(null); }

    /**
     * Keyword index of the content; 0 stands for empty content, so unmapping it appends nothing.
     */
    public int enumIndex;

    public XmlCursor context;
    MS2009CustomUiTransform transform;
    /**
     * unbind writes content only while this is true, and both readData and unbind clear it, so one
     * pending flag produces at most one write.
     */
    public boolean simpleContentPending;
    /**
     * Only reported by isModified; nothing in this class sets it.
     */
    public boolean modified;

    @Override
    public void readData(XmlCursor context) throws IOException
    {
        // Clear pending content flag.
        simpleContentPending = false;

        context.readSimpleContent();
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public void unbind() throws IOException
    {
        // Optimization for no content.
        if (!simpleContentPending)
            return;
        simpleContentPending = false;
        XmlCursor context = this.context;

        // The element at the cursor's current level is the one whose buffer receives the content.
        ElementInfo currentElement = context.levels[context.elementLevel].element;

        // Protect the source buffer.
        context.protectBuffer(currentElement.buf);

        // Write the simple content into the element buffer.
        unbindSimpleContent(context, currentElement);
    }

    /**
     * Marks the element modified, appends the keyword text to the end of its buffer and records
     * where that text lies. For example, with a 10-character buffer and a 5-character keyword,
     * simpleContentOffset becomes 10 and simpleContentLength becomes 5. With enumIndex 0 the
     * length is 0.
     */
    public void unbindSimpleContent(TransformLookup context, ElementInfo currentElement) throws IOException
    {
        currentElement.modified = true;

        // Simple content buffer.  Index to beginning of new content, append content.
        StringBuffer buf = currentElement.buf;

        currentElement.simpleContentOffset
                = currentElement.buf.length();
        unmapEnumeration(buf, enumIndex);
        currentElement.simpleContentLength
                = currentElement.buf.length() - currentElement.simpleContentOffset;
    }

    @Override
    public int mapEnumeration(StringBuffer buf, int offset, int length) throws TransformException
    {
        // Empty text maps to index 0 without a lookup, which matches how unmapEnumeration treats
        // 0.
        if (length == 0)
            return 0;

        return transform.lookupKeyword(buf, offset, length);
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, int enumKey) throws TransformException
    {
        if (enumKey != 0)
            buf.append(MS2009CustomUiTransform.keywords[enumKey]);
    }

    @Override
    public void write(TransformLookup context,
            NamespaceResolver resolver, XmlNamespace ns, String elementName, ElementInfo info) throws IOException
    {
        // Reset element buffer.
        info.reset();

        // The buffer is rebuilt from empty in a fixed order: the name at offset 0, then an
        // optional prefix, then the content, each tracked by its own offset and length.
        info.elementOffset = 0;
        info.buf.append(elementName);
        info.elementLength = info.buf.length();

        info.elementNamespace = ns;
        // An element in the default namespace needs no prefix, so its prefix length is set to 0.
        if (info.elementNamespace == info.defaultNamespace)
            info.prefixLength = 0;
        else
        {
            String prefix = info.mapNamespace(info.elementNamespace, resolver);
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }

        unbindSimpleContent(context, info);
    }

    @Override
    public void sendEvent(XmlCursor context) throws IOException
    {
        this.context = context;

        ParseState currentLevel = context.levels[context.elementLevel];
        ElementInfo currentElement = currentLevel.element;
        net.solbero.core.xml.ElementEventListener eventListener = context.getEventHandler(XmlNamespace.ms_2009_customui);
        // A registered handler receives the element id, the element and this mapper. Otherwise the
        // generic handler gets a start event, plus a text event only when the content is
        // non-empty.
        if (eventListener != null)
            ((CustomUiHandler3) eventListener).start(
                    currentLevel.elementId, currentElement, this);
        else
        {
            context.eventHandler.startElement(currentElement);
            if (currentElement.simpleContentLength > 0)
                context.eventHandler.text(
                        currentElement.buf, currentElement.simpleContentOffset, currentElement.simpleContentLength);
        }
    }

    @Override
    public void sendEndEvent(XmlCursor context) throws IOException
    {
        ParseState currentLevel = context.levels[context.elementLevel];
        ElementInfo currentElement = currentLevel.element;

        net.solbero.core.xml.ElementEventListener eventListener = context.getEventHandler(XmlNamespace.ms_2009_customui);
        if (eventListener != null)
            ((CustomUiHandler3) eventListener).endMS2009CustomUiSimpleContent(
                    currentLevel.elementId, currentElement);
        else
            context.eventHandler.endElement(currentElement);
    }

    @Override
    public void setVariables(XmlCursor context)
    {
    }

    @Override
    public int moveNextChild(XmlCursor context) throws IOException
    {
        // Read the end element when the parent is not empty and below the top levels.
        if (!context.levels[context.elementLevel - 1].element.elementEmpty)
            if (context.elementLevel > 2)
                context.readElementEnd(false);

        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor context, int id, StreamState state)
    {
        return false;
    }
}
