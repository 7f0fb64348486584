/*
 * Holds the text of one dcterms element that carries no attributes, and writes it into a
 * parsed-element record or sends it as events. write resets an ElementInfo, appends the name and
 * any prefix, then calls writeContent to append the text; each part is kept as an offset and
 * length into the record's StringBuffer. sendEvent saves the cursor and hands the element to a
 * registered dcterms handler or to the generic event handler, and sendEndEvent ends it through the
 * same lookup. unbind uses the saved cursor to rewrite pending text, so it depends on an earlier
 * sendEvent.
 */
package net.solbero.transform.xsd.dublincore.dcterms;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/****************************************************************************
 * TextElement2.java
 *
 * Cursor state for a dcterms element with text content only.
 ****************************************************************************/

public final class TextElement2
        implements CursorState
{
    /**
     * Null when built with the no-argument constructor, which delegates with null.
     */
    DctermsTransform  transform;
    public TextElement2(DctermsTransform   transform)
    {
        this.transform = transform;
    }
    public TextElement2()
    {
        this(null);
    }
    //
    //  Local variables...
    //
    public XmlCursor        context;
    /**
     * Returned by isModified; nothing in this class sets it.
     */
    public boolean          modified;
    //
    //  Basic variables...
    //
    public String           text;
    //
    //  Embedded content...
    //
    public boolean          contentPending;
    //
    // ************************************************************************
    //
    public void readData(XmlCursor context)  throws IOException
    {
        // Content comes straight from the cursor here, so nothing stays pending for unbind.
        contentPending = false;
        context.readSimpleContent();
    }
    //
    // ************************************************************************
    //
    public boolean isModified()
    {
        return modified;
    }
    //
    // ************************************************************************
    //
    public void unbind()  throws IOException
    {
        // Returns immediately when nothing is pending; the flag is cleared before writing, so a
        // second call is a no-op.
        if (!contentPending)
            return;
        contentPending = false;
        XmlCursor           context = this.context;
        ElementInfo         target = context.levels[context.elementLevel].element;

        // The current element's buffer is protected on the cursor before text is appended to it.
        context.protectBuffer(target.buf);
        // The cursor is passed as the TransformLookup argument.
        writeContent(context, target);
    }
    //
    // ************************************************************************
    //
    public void writeContent(TransformLookup transform,
      ElementInfo elementInfo)  throws IOException
    {
        // The record is flagged as changed even when text is null.
        elementInfo.modified = true;

        StringBuffer buf = elementInfo.buf;

        //
        //  Write simple content...
        //
        elementInfo.simpleContentOffset = elementInfo.buf.length();
        // Example: after a name "title" in the default namespace, text "Hi" gets offset 5 and
        // length 2; null text gives length 0.
        if (text != null)
        {
            buf.append(text);
        }
        elementInfo.simpleContentLength = elementInfo.buf.length() -
          elementInfo.simpleContentOffset;
    }
    public void write(TransformLookup transform, 
        NamespaceResolver resolver, XmlNamespace namespace,
        String elementName, ElementInfo elementInfo)  throws IOException
    {
        elementInfo.reset();

        // The name is recorded at offset 0, so the buffer is expected to be empty after reset.
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(elementName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;
        // No prefix is written for the default namespace; otherwise the mapped prefix follows the
        // name.
        if (elementInfo.elementNamespace ==
          elementInfo.defaultNamespace)
            elementInfo.prefixLength = 0;
        else
        {
            String prefix = elementInfo.mapNamespace(
              elementInfo.elementNamespace, resolver);

            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() -
              elementInfo.prefixOffset;
        }

        writeContent(transform, elementInfo);
    }
    //
    // ************************************************************************
    //
    public void sendEvent(XmlCursor context)  throws IOException
    {
        this.context = context;
        //
        //  Obtain namespace handler...
        //
        ParseState          state = context.levels[context.elementLevel];
        ElementInfo         element = state.element;
        ElementEventListener   handler = context.getEventHandler(XmlNamespace.dcterms);
        // A registered dcterms handler receives this state object; unlike the attribute-bearing
        // states, the handler is not stored on the parse level here.
        if (handler != null)
            ((DctermsElementHandler) handler).startChild(state.elementId,
              element, this);
        else
        {
            //
            //  Send simple content to event handler...
            //
            context.eventHandler.startElement(element);
            // The text event is sent only when the recorded content length is above zero.
            if (element.simpleContentLength > 0)
                context.eventHandler.text(element.buf,
                  element.simpleContentOffset,
                  element.simpleContentLength);
        }
    }
    public void sendEndEvent(XmlCursor context)  throws IOException
    {
        ParseState          state = context.levels[context.elementLevel];
        //
        //  Obtain namespace handler...
        //
        ElementEventListener   handler = context.getEventHandler(XmlNamespace.dcterms);
        // The end event goes to the dcterms handler whenever one is registered at this point,
        // otherwise to the generic event handler.
        if (handler != null)
            ((DctermsElementHandler) handler).endChild21(state.elementId,
              state.element);
        else
            context.eventHandler.endElement(state.element);
    }
    public void setVariables(XmlCursor context)
    {}
    public boolean resolveRef(XmlCursor context, int forwardType,
        StreamState origin)
    {
        // Always returns false, and the method does nothing else.
        return false;
    }
    //
    // ************************************************************************
    //
    public int moveNextChild(XmlCursor context)
        throws IOException
    {
        //
        //  Unless the element was empty, read its end below level 2...
        //
        ParseState          state = context.levels[context.elementLevel - 1];
        // Checks the parent level; an element that was self-closed has no end tag to read.
        if (!state.element.elementEmpty)
        {
            // The end tag is consumed here only when the cursor is deeper than level 2.
            if (context.elementLevel > 2)
                context.readElementEnd(false);
        }
        // Always returns 0.
        return 0;
    }
}
