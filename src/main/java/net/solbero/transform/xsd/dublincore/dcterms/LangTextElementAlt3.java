/*
 * Keeps the text and optional language of one dcterms element and turns them into a parsed-element
 * record or into start and end events. write resets an ElementInfo and appends the name and any
 * prefix; writeContent then appends the text and, when hasLang is set, an xml:lang attribute. Each
 * part is recorded as an offset and length into the element's single StringBuffer. sendEvent saves
 * the cursor and sends the start either to a registered dcterms handler or to the generic event
 * handler, and sendEndEvent makes the same choice for the end. unbind relies on the cursor saved
 * by sendEvent to rewrite pending content into the current element.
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
 * LangTextElementAlt3.java
 *
 * Cursor state for a dcterms element with text content and an optional
 * xml:lang attribute.
 ****************************************************************************/

final public class LangTextElementAlt3
        implements Cloneable, CursorState
{
    /**
     * Given by the DctermsTransform constructor; null when the no-argument constructor is used.
     */
    final DctermsTransform  transform;
    public LangTextElementAlt3(DctermsTransform transform)
    {
        this.transform = transform;
    }
    public LangTextElementAlt3()
    {
        this.transform = null;
    }
    //
    //  Local variables...
    //
    private boolean         flag = false;
    /**
     * Cursor stored by sendEvent and used by unbind and resolveRef; cleared on clones.
     */
    public XmlCursor        context;
    public boolean          modified;
    //
    //  Basic variables...
    //
    public boolean          hasLang;
    /**
     * Value of the xml:lang attribute, used only when hasLang is true; null then yields an empty
     * attribute value.
     */
    public String           lang;
    /**
     * Element text; null appends nothing, and the recorded content length is 0.
     */
    public String           text;
    //
    //  Embedded content...
    //
    public boolean          contentPending;
    //
    // ************************************************************************
    //
    public final void readData(XmlCursor context)  throws IOException
    {
        // Fresh content is read from the cursor, so no pending content remains for unbind.
        this.contentPending = false;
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
    public final void unbind()  throws IOException
    {
        // Returns at once when nothing is pending; the flag is cleared before writing, so repeated
        // calls write only once.
        if (!contentPending)
            return;
        contentPending = false;
        XmlCursor           context = this.context;
        // target and state.element refer to the same element at the current level, which is passed
        // both as the resolver and as the record to fill.
        ElementInfo         target = context.levels[context.elementLevel].element;
        ParseState          state = context.levels[context.elementLevel];

        // The element's buffer is protected on the cursor before more data is appended to it.
        context.protectBuffer(target.buf);
        // The cursor is passed in the TransformLookup position.
        writeContent(context, state.element, target);
    }
    //
    // ************************************************************************
    //
    public final void write(TransformLookup lookup, NamespaceResolver resolver,
      XmlNamespace namespace, String elementName, ElementInfo elementInfo)
      throws IOException
    {
        // The name is placed at offset 0, which assumes reset leaves the buffer empty.
        elementInfo.reset();

        elementInfo.elementOffset = 0;
        elementInfo.buf.append(elementName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;
        // The default namespace needs no prefix; otherwise the mapped prefix is appended after the
        // name, and its offset and length are recorded.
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

        // With a name of 5 characters and no prefix, the text begins at offset 5.
        writeContent(lookup, resolver, elementInfo);
    }
    public final void writeContent(TransformLookup lookup,
      NamespaceResolver resolver, ElementInfo elementInfo)
      throws IOException
    {
        // The record is flagged as changed even when text is null and hasLang is false.
        elementInfo.modified = true;

        StringBuffer buf = elementInfo.buf;

        //
        //  Write simple content...
        //
        elementInfo.simpleContentOffset = elementInfo.buf.length();
        // A null text leaves simpleContentOffset at the buffer end with a length of 0.
        if (text != null)
        {
            buf.append(text);
        }
        elementInfo.simpleContentLength =
          elementInfo.buf.length() - elementInfo.simpleContentOffset;

        //
        //  Write attributes...
        //
        ElementInfo.AttributeInfo  attribute = null;
        // Starting the count at 0 discards any attributes already on the record, so at most one
        // attribute remains.
        elementInfo.attributeCount = 0;
        if (hasLang)
        {
            // Slot 0 is reused when it already holds an attribute object and filled with a new one
            // otherwise.
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] =
                  elementInfo.newAttribute();
            attribute = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attribute.kind = 0;
            //
            //  Attribute value
            //
            int start = buf.length();
            // The value is appended first, then the name, then the prefix; each part is located
            // only through its recorded offset and length.
            attribute.valueOffset = start;
            if (lang != null)
            {
                buf.append(lang);
            }
            // Example: with text "Hello" after a 5-character name, a lang of "en" starts at 10
            // with length 2, the name "lang" at 12 with length 4, and the prefix at 16.
            attribute.valueLength = buf.length() - start;
            //
            //  Attribute name
            //
            attribute.nameOffset = buf.length();
            buf.append("lang");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            //
            //  Write name prefix...
            //
            attribute.namespace = XmlNamespace.xml;
            // The xml namespace prefix is obtained through the element's mapping and appended
            // after the attribute name.
            String prefix = elementInfo.mapNamespace(attribute.namespace,
              resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength =
              buf.length() - attribute.prefixOffset;
        }
    }
    //
    // ************************************************************************
    //
    public final Object clone()
    {
        try
        {
            // The clone is shallow; only the cursor reference is cleared, so the clone does not
            // keep the current parse position.
            LangTextElementAlt3 result = (LangTextElementAlt3) super.clone();
            result.context = null;
            return result;
        }
        catch (CloneNotSupportedException exc)
        {
            // Since the class implements Cloneable, super.clone does not throw here.
            throw new Error("Can't happen???");
        }
    }
    //
    // ************************************************************************
    //
    public void setVariables(XmlCursor context)  throws IOException
    {}
    //
    // ************************************************************************
    //
    public final void sendEvent(XmlCursor context)  throws IOException
    {
        // Saved so that unbind and resolveRef can reach the cursor later.
        this.context = context;
        ParseState          state = context.levels[context.elementLevel];
        //
        //  Obtain namespace handler...
        //
        ElementEventListener   handler = context.getEventHandler(XmlNamespace.dcterms);
        // With a dcterms handler registered, this state object goes to the handler, which is
        // stored on the parse level, and no text event is sent.
        if (handler != null)
        {
            ((DctermsElementHandler) handler).startChild(state.elementId,
              state.element, this);
            state.namespaceHandler = handler;
        }
        else
        {
            ElementInfo  element = state.element;

            context.eventHandler.startElement(element);
            // Text is reported only when its recorded length is above zero.
            if (element.simpleContentLength > 0)
                context.eventHandler.text(element.buf,
                  element.simpleContentOffset,
                  element.simpleContentLength);
        }
    }
    public final void sendEndEvent(XmlCursor context) throws IOException
    {
        ParseState          state = context.levels[context.elementLevel];
        //
        //  Obtain namespace handler...
        //
        ElementEventListener   handler = context.getEventHandler(XmlNamespace.dcterms);
        // The handler is looked up again, so the end event goes to the dcterms handler whenever
        // one is registered at this point.
        if (handler != null)
            ((DctermsElementHandler) handler).endChild13(state.elementId,
              state.element);
        else
            context.eventHandler.endElement(state.element);
    }
    public boolean resolveRef(XmlCursor context, int forwardType,
        StreamState origin)  throws IOException
    {
        // Activates the cursor saved by sendEvent; the result is always false.
        this.context.makeActive();
        
        return false;
    }
    //
    // ************************************************************************
    //

    public final int moveNextChild(XmlCursor context)
        throws IOException
    {
        //
        //  Unless the element was empty, read its end below level 2...
        //
        ParseState          state = context.levels[context.elementLevel - 1];
        // The parent level is checked; an empty element has no end tag to consume.
        if (!state.element.elementEmpty)
        {
            // The end tag is read only when the cursor is deeper than level 2.
            if (context.elementLevel > 2)
                context.readElementEnd(false);
        }
        // Always returns 0.
        return 0;
    }
}
