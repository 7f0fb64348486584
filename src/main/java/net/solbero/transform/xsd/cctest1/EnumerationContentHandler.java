/*
 * Handles an element whose simple content is one enumeration value, kept as the integer index
 * enumValue. readData reads the text through the cursor. mapEnumeration turns text into an index
 * with the transform's name lookup, and unmapEnumeration turns an index back into text from the
 * static elementNames table; index 0 stands for empty text both ways. sendEvent captures the
 * cursor and reports the element to the namespace handler, or else as a generic start plus its
 * text. unbind later uses that cursor to rewrite the content when pending is set.
 */
package net.solbero.transform.xsd.cctest1;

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

/**
 * Handler for an element whose simple content is an enumeration value.
 */
public final class EnumerationContentHandler implements EnumerationMapper
{
    /**
     * 0 stands for no value and is written as empty content.
     */
    public int enumValue;
    public boolean pending;
    public boolean modified;
    public XmlCursor context;

    //Warning, it may not be set up. It could be null.
    CCTest1Transform transform ;

    public EnumerationContentHandler(CCTest1Transform transform)
    {
        this.transform = transform ;
    }

    public EnumerationContentHandler()
    {
        this(null);
    }

    /*
     * Clears the pending flag and reads the element's simple content.
     */
    public void readData(XmlCursor cur) throws IOException
    {
        pending = false;
        cur.readSimpleContent();
      }

    /*
     * Determines whether cursor is modified.
     */
    public boolean isModified()
    {
        return modified;
    }


    /*
     * Writes pending changes back into the current element's buffer.
     */
    public void unbind() throws IOException
    {
        if (!pending)
            return;
        pending = false;

        XmlCursor ctx = context;

        ElementInfo rawElement = ctx.levels[ctx.elementLevel].element;
        // The buffer is protected before writeSimpleContent appends the enumeration text.
        ctx.protectBuffer(rawElement.buf);
        writeSimpleContent(ctx, rawElement);

    }

    /*
     * Writes the enumeration text as the element's simple content.
     */
    public void writeSimpleContent(TransformLookup resolver, ElementInfo element) throws IOException
    {
        element.modified = true;

        StringBuffer buf = element.buf;
        // The content goes at the end of the buffer; with 10 characters already there and a
        // 5-letter name, the offset is 10 and the length 5, and enumValue 0 gives length 0.
        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, enumValue);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;

    }

    public void write(TransformLookup resolver, NamespaceResolver nsResolver, XmlNamespace ns, String localName,
            ElementInfo element) throws IOException
    {
        element.reset();

        // elementOffset 0 and elementLength equal to the buffer length assume reset leaves the
        // buffer empty.
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = ns;
        // Namespaces are compared by identity; a namespace other than the default has its prefix
        // appended after the name.
        if (element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        }
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace, nsResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;

        }

        // The content follows the name and any prefix in the same buffer.
        writeSimpleContent(resolver, element);
    }

/**
 * Maps the enumeration text to its index; empty text maps to 0.
 **/
    public int mapEnumeration(StringBuffer buf, int offset, int length) throws TransformException
   {

       if(length == 0)  {
                  return 0 ;
              }
        return  transform.lookupNameIndex(buf,offset,length) ;
        }




    /**
     * Appends the enumeration text for a nonzero index to the StringBuffer.
     */
    public void unmapEnumeration(StringBuffer buf, int value) throws TransformException
    {
       // elementNames is static, so this needs no transform; value 0 appends nothing.
       if(value != 0)
       buf.append(CCTest1Transform.elementNames[value]);
        
    }

    /*
     * send event
     */
    public void sendEvent(XmlCursor ctx) throws IOException
    {
        this.context = ctx;
        ParseState state = ctx.levels[ctx.elementLevel];
        ElementInfo element = state.element;

        CCTest1DefaultHandler nshandler = (CCTest1DefaultHandler) ctx.getEventHandler(XmlNamespace.cctestxml1);
        if (nshandler != null)
        {
            // Unlike the complex-type handlers, this does not record nshandler on the parse state.
            nshandler.startStatesTooType(state.elementId, state.element, this);
        }
        else
        {
            ctx.eventHandler.startElement (state.element);
            // A text event is sent only for non-empty content, so empty content produces only the
            // start event.
            if(element.simpleContentLength > 0)
                            ctx.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);


        }
    }

    public void sendEndEvent(XmlCursor ctx) throws IOException
    {
        ParseState state = ctx.levels[ctx.elementLevel];

        CCTest1DefaultHandler nshandler = (CCTest1DefaultHandler) ctx.getEventHandler(XmlNamespace.cctestxml1);
        if (nshandler != null)
        {
            nshandler.endStatesTooType(state.elementId, state.element);
        }
        else
        {
            // Without a namespace handler a generic end event is sent.
            ctx.eventHandler.endElement (state.element);

        }

    }

    public void setVariables(XmlCursor context)
    {
    }

    /**
     * Move cursor to next event with in this complex type
     * Cursor must be positioned at the containing element
     */
    public int moveNextChild(XmlCursor ctx) throws IOException
    {   
           ParseState parentState = ctx.levels[ctx.elementLevel -1];
           // Reads through the element end only when the parent is non-empty and the level is
           // deeper than 2; the result is always 0 because simple content has no children.
           if(!parentState.element.elementEmpty && ctx.elementLevel > 2)
            ctx.readElementEnd(false);
           return 0 ; 
    }

    public boolean resolveRef(XmlCursor cursor, int elementId, StreamState stream) 
    {
       // Returns false without using the cursor.
       return false;
    }
}
