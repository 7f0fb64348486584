/*
 * Holds the text content of a wordprocessing element and writes it into the element's buffer as
 * simple content. readData asks the cursor to read the simple content. sendEvent saves the cursor
 * and either passes this object to a registered wordprocessing handler or emits a start event
 * followed by a text event, and sendEndEvent closes the element the same way. When pending is set,
 * unbind appends the text through writeContent; write rebuilds name and prefix first and then does
 * the same.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Cursor state for a wordprocessing element with simple text content.
 */
public final class TextElement2 implements CursorState
{
    /**
     * Saved by sendEvent so that unbind can find the current element.
     */
    public XmlCursor context;
    /**
     * Triggers one content rewrite in unbind; readData and unbind clear it.
     */
    public boolean pending;
    public boolean modified;
    /**
     * Stored only; no method in this class reads it.
     */
    MsooxWordProcessingTransform transform;

    public TextElement2(MsooxWordProcessingTransform t)
    {
	    transform = t;
    }

    public TextElement2() { this(null); }

    @Override
    public void readData(XmlCursor c) throws IOException
    {
        pending = false;
        // Unlike the value elements, this one asks the cursor to read the element's simple
        // content.
        c.readSimpleContent();
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public void unbind() throws IOException
    {
        if (!pending) {
            return;
        }
        pending = false;
        final XmlCursor context = this.context;
        ElementInfo element = context.levels[context.elementLevel].element;
        // The buffer is passed to protectBuffer before the new text is appended.
        context.protectBuffer(element.buf);
        // Only the content span is rewritten; name, prefix and attributes keep their recorded
        // spans.
        writeContent(context, element);
    }

     public void writeContent(TransformLookup context, ElementInfo element)
            throws IOException
    {
        // Set the element as modified.
        element.modified = true;
        StringBuffer buf = element.buf;
        // Text is appended at the end, so old content stays in the buffer and only the recorded
        // span moves; with 20 characters already buffered, the text "Hello" gives offset 20 and
        // length 5. A null text gives length 0.
        element.simpleContentOffset = element.buf.length();
        if (text != null) {
            buf.append(text);
        }
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup context, NamespaceResolver resolver,
                      XmlNamespace tagNamespace, String name,
                      ElementInfo element)
            throws IOException
    {
        // Reset element
        element.reset();
        // Set element's name.
        element.elementOffset = 0;
        // The name is taken to span 0 to the buffer length, which needs an empty buffer after
        // reset().
        element.buf.append(name);
        element.elementLength = element.buf.length();
        // Set element's namespace.
        element.elementNamespace = tagNamespace;
        // Set element's prefix.
        if (element.elementNamespace == element.defaultNamespace) // Default namespace.
            element.prefixLength = 0;
        else {
            // A prefix is mapped and stored after the name only outside the default namespace.
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // Adds no attributes, only content after the name and prefix.
        writeContent(context, element);
    }

    @Override
    public final void sendEvent(XmlCursor context) throws IOException
    {
        this.context = context;
        ParseState pst = context.levels[context.elementLevel];
        ElementInfo element = pst.element;
        ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // With a handler, start and text are left to it, and unlike the value elements the handler
        // is not recorded in the parse state; without one, a text event follows the start only
        // when the content span is non-empty, so null or empty text produces none.
        if (eventHandler != null)
            ((WordprocessingHandler) eventHandler).handle(pst.elementId, element, this);
        else {
            // Deliver the open tag event.
            context.eventHandler.startElement(element);
            // Deliver the tag text.
            if (element.simpleContentLength > 0)
                context.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException
    {
        ParseState pst = context.levels[context.elementLevel];
        ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // Sends the end through the same handler-or-listener choice as sendEvent.
        if (eventHandler != null)
            ((WordprocessingHandler) eventHandler).afterTextElement2(pst.elementId, pst.element);
        else
            context.eventHandler.endElement(pst.element);
    }

    @Override
    public void setVariables(XmlCursor context)
    {
    }

    @Override
    public int moveNextChild(XmlCursor context) throws IOException
    {
        // On a non-empty parent deeper than level 2, the element end is read; always returns 0.
        ParseState st = context.levels[context.elementLevel - 1];
        if (!st.element.elementEmpty && context.elementLevel > 2)
            context.readElementEnd(false);
        return 0;
    }

    @Override
    public boolean resolveRef(XmlCursor context, int i, StreamState subst)
    {
        // Does nothing and reports false; the saved cursor is not touched.
        return false;
    }

    /**
     * Content written by writeContent; null is treated like empty text.
     */
    public String text;
}
