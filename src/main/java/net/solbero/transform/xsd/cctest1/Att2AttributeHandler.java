/*
 * Handles one element that has a single boolean attribute named "att2" and no child content.
 * sendEvent stores the cursor in context and reports the element start, either to the schema's
 * namespace handler (which gets this handler, so it can read or set attributeValue) or to the
 * cursor's generic event handler. sendEndEvent reports the end the same way. unbind later uses the
 * stored cursor to rewrite the attribute, so sendEvent must run first. write builds an element
 * from scratch: the name, then an optional prefix, then the attribute.
 */
package net.solbero.transform.xsd.cctest1;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class Att2AttributeHandler implements Cloneable, CursorState {
   final CCTest1Transform transform;

    /**
     * unbind does nothing unless this is true, and clears it before writing, so one request gives
     * one rewrite.
     */
    public boolean pending;
    public boolean modified;

    private boolean initialized = false;
    /**
     * writeAttribute writes this value with StringBuffer.append(boolean), so it is stored as the
     * text "true" or "false".
     */
    public boolean attributeValue;
    /**
     * Set by sendEvent and read by unbind and resolveRef; clone sets it to null in the copy.
     */
    public XmlCursor context;

    public Att2AttributeHandler(CCTest1Transform transform)
    {
        this.transform = transform;
    }
    public Att2AttributeHandler()
    {
        transform = null;
    }
    /*
     * Clears the pending flag.
     */
     public final void readData(XmlCursor cur) throws IOException
      {
        this.pending = false;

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
    public final void unbind() throws IOException
    {
        if (!pending) return;
        pending = false;

        XmlCursor ctx = context;

        ElementInfo rawElement = ctx.levels[ctx.elementLevel].element;
        ElementInfo element = ctx.levels[ctx.elementLevel].element;
        // The element buffer is protected before writeAttribute appends text to its end.
        ctx.protectBuffer(rawElement.buf);

        writeAttribute(ctx, element, rawElement);


    }
    /*
     * Writes the element name, with its namespace prefix when needed, then the attribute.
     */
    public final void write(TransformLookup resolver, NamespaceResolver nsResolver, XmlNamespace ns, String localName, ElementInfo element)
        throws IOException
    {
        // elementOffset 0 and elementLength taken from the whole buffer length assume reset leaves
        // the buffer empty; for localName "item" the name spans 0 to 4.
        element.reset();

        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = ns ;
        // Namespaces are compared by identity. The default namespace stores no prefix; any other
        // namespace has its mapped prefix appended after the name, so prefix "p" after "item"
        // gives prefixOffset 4 and prefixLength 1.
        if(element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        }
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace,nsResolver);
            element.prefixOffset = element.buf.length() ;
            element.buf.append(prefix);
            element.prefixLength = element.buf.length()-element.prefixOffset;


        }

        writeAttribute(resolver,nsResolver,element);
    }
     /*
     * Marks the element modified and writes the single "att2" attribute.
     */
    public final void writeAttribute(TransformLookup resolver, NamespaceResolver nsResolver,  ElementInfo element)
        throws IOException
    {
        element.modified = true;

        StringBuffer buf = null;

        // Setting the count back to 0 replaces any attributes recorded earlier, so the element
        // ends with exactly this one attribute.
        element.attributeCount = 0;
        {
          // Attribute slots are created lazily and reused on later writes.
          if(element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
          ElementInfo.AttributeInfo ai = element.attributes[element.attributeCount];
          boolean value = attributeValue;

          element.attributeCount ++;
          ai.kind = 0;
           buf= element.buf;
          // The value text goes in before the name; with 4 characters already in the buffer and
          // value true, the value spans 4 to 8 and "att2" spans 8 to 12.
          ai.valueOffset = buf.length();
          buf.append(value);
          ai.valueLength = buf.length() - ai.valueOffset;
          ai.nameOffset = buf.length();
          buf.append("att2");
          ai.nameLength = buf.length() - ai.nameOffset;
          ai.prefixLength = 0;
          ai.namespace = XmlNamespace.unknownNamespace;

          }
    }

    public final Object clone()
    {
        try
        {
            // The copy is shallow, and its cursor is dropped so it holds no cursor until its own
            // sendEvent.
            Att2AttributeHandler handler = (Att2AttributeHandler)super.clone();
            handler.context = null;
            return handler;
        }
        catch (CloneNotSupportedException e)
        {
            // The class implements Cloneable, so Object.clone does not throw here.
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor context) throws IOException
    {
    }

        /*
     * send event
     */
    public final void sendEvent(XmlCursor ctx) throws IOException
    {
        context = ctx;
        ParseState state = ctx.levels [ ctx.elementLevel] ;

        CCTest1DefaultHandler nshandler = (CCTest1DefaultHandler)ctx.getEventHandler (XmlNamespace.cctestxml1);
        if(nshandler != null)
        {
            // The typed callback gets this handler, and nshandler is recorded on the parse state
            // for this level.
            nshandler.startComplexTypeE (state.elementId , state.element , this);
            state.namespaceHandler = nshandler;
        }
        else
        {
            ctx.eventHandler.startElement (state.element);

        }
                           }


    public final void sendEndEvent(XmlCursor ctx) throws IOException
    {
        ParseState state = ctx.levels [ ctx.elementLevel] ;

        CCTest1DefaultHandler nshandler = (CCTest1DefaultHandler)ctx.getEventHandler (XmlNamespace.cctestxml1);
        if(nshandler != null)
        {
            // Matches sendEvent but leaves state.namespaceHandler unchanged.
            nshandler.endComplexTypeE (state.elementId ,state.element);
        }
        else
        {
            ctx.eventHandler.endElement (state.element);

        }
    }
    public boolean resolveRef(XmlCursor cursor, int elementId, StreamState stream) throws IOException
    	{
            // Activates the cursor stored by sendEvent rather than the cursor argument, and always
            // returns false.
            XmlCursor ctx = context;
            this.context = ctx;
            context.makeActive();
            return false;
    }
        /**
     * Move cursor to next event with in this complex type
     * Cursor must be positioned at the containing element
     */
    public final int moveNextChild(XmlCursor ctx) throws IOException
            {
        ParseState parentState = ctx.levels[ctx.elementLevel -1];
        // Reads through the element end only when the parent is non-empty and the level is deeper
        // than 2; the result is 0 either way, since this type reports no children.
        if(!parentState.element.elementEmpty && ctx.elementLevel > 2)
            ctx.readElementEnd(false);
        return 0 ;



            }


}
