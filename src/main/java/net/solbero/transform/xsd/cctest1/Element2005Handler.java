/*
 * Handles a complex element with no attributes whose content is one child of kind 2005, and that
 * child must be present. sendEvent captures the cursor and reports the start through the schema's
 * namespace handler or the generic handler; sendEndEvent reports the end the same way.
 * moveNextChild runs a small state machine kept in the current ParseState: it reads the next
 * child, accepts a qualified 2005 element and sets it up with transform's typeD, and passes
 * anything else to the cursor's invalid-element handling. write and unbind store only the name and
 * prefix, because writeElement adds no attributes.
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

public final class Element2005Handler implements Cloneable, CursorState {
   /**
    * moveNextChild passes this to readElementWithMC and reads typeD from it; the no-arg
    * constructor leaves it null.
    */
   final CCTest1Transform transform;

    public boolean pending;
    public boolean modified;

    private boolean initialized = false;
    public XmlCursor context;

    public Element2005Handler(CCTest1Transform transform)
    {
        this.transform = transform;
    }
    public Element2005Handler()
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
        ctx.protectBuffer(rawElement.buf);

        // writeElement only marks the element modified and clears its attributes, so nothing is
        // appended to the protected buffer.
        writeElement(ctx, element, rawElement);


    }
    /*
     * Writes the element name, with its namespace prefix when needed, then the element data.
     */
    public final void write(TransformLookup resolver, NamespaceResolver nsResolver, XmlNamespace ns, String localName, ElementInfo element)
        throws IOException
    {
        // elementOffset 0 and a length equal to the buffer length assume reset leaves the buffer
        // empty.
        element.reset();

        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = ns ;
        // Namespaces are compared by identity, and a prefix is stored only for a namespace other
        // than the default; it is appended directly after the name.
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

        writeElement(resolver,nsResolver,element);
    }
     /*
     * Marks the element modified; this type has no attributes.
     */
    public final void writeElement(TransformLookup resolver, NamespaceResolver nsResolver,  ElementInfo element)
        throws IOException
    {
        element.modified = true;

        StringBuffer buf = null;

        // This type has no attributes, so the count is only cleared.
        element.attributeCount = 0;
    }

    public final Object clone()
    {
        try
        {
            Element2005Handler handler = (Element2005Handler)super.clone();
            // The shallow copy starts without a cursor until sendEvent gives it one.
            handler.context = null;
            return handler;
        }
        catch (CloneNotSupportedException e)
        {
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
            // The callback gets this handler, and recording nshandler links the parse state to it.
            nshandler.startComplexTypeB (state.elementId , state.element , this);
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
            // Matches sendEvent but does not touch state.namespaceHandler.
            nshandler.endComplexTypeB (state.elementId ,state.element);
        }
        else
        {
            ctx.eventHandler.endElement (state.element);

        }
    }
    public boolean resolveRef(XmlCursor cursor, int elementId, StreamState stream) throws IOException
    	{
            // Activates the cursor saved by sendEvent, ignores the arguments, and returns false.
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
        // A negative ret keeps the loop running; the first nonnegative value, either 0 or
        // setupElement's result, is returned.
        int ret = -1;
                        ParseState state = ctx.levels[ctx.elementLevel] ;

                ParseState parentState = ctx.levels[ctx.elementLevel -1];
        // An empty parent has no children to read, so the method returns 0 without reading.
        if(parentState.element.elementEmpty)
                                        return 0 ;



        // A null read also ends with 0.
        ElementInfo element = ctx.readElementWithMC (this.transform ,false, 8015,8016,8017);
        if(element == null)
                return 0 ;
        state.inPreorder = false ;
        while(ret < 0)
        {
           // Each pass acts on the current element according to elementState; both continue and
           // break return to the loop with the element, which may have been replaced.
           switch(state.elementState)
           {
           case 1:
                          // State 1 records recovery state 2 and index 0, then shares the checks
                          // of states 2 and 3.
                          state.recoveryState = 2;
                          state.recoveryIndex = 0;
                          // fall through: states 1, 2 and 3 expect the same child
           case 3:
           case 2:
                          // The content ended before the required child, so a warning is logged,
                          // the scrub context is flagged, and state 0 is set; on the next pass
                          // state 0 returns 0.
                          if(element == ElementInfo.NOELEMENT)
                          {

                                if(ctx.hasLogger ())
                                          {
                                            ctx.getLogger ().logWarning ("The element \'" + ctx.getFullPath() + "\' ended invalidly");
                                          }
                                if(ctx.hasScrubContext ())
                                ctx.getScrubContext().hasInvalidXML = true ;
                                                        state.elementState = 0;
                                continue ;

                                                }
                                                if (element.elementKind == 2005)
                                                {
                                        // An unqualified element of the right kind goes to
                                        // invalidElement, and the replacement is checked again in
                                        // the same state.
                                        if(!element.qualified)
                                        {
                                          element = ctx.invalidElement(element,8015,8016,8017);
                                           continue;
                                        }
                                        state.elementState = 0;
                                                                // For example, in state 1 a qualified 2005 child
                                                                // sets state 0 and returns setupElement(2005,
                                                                // typeD); if that result is negative, the loop
                                                                // continues in state 0.
                                                                ret = ctx.setupElement (2005 ,transform.typeD);

                   }
                   else
                   {
                                  // Any other kind is passed to invalidElement, and the
                                  // replacement is checked again in the same state.
                                  element = ctx.invalidElement(element,8015,8016,8017);
                                                      }

                   break ;
            case 0:
                // In state 0 the child has already been taken, so any further element is invalid,
                // and only NOELEMENT ends the loop with 0.
                if(element != ElementInfo.NOELEMENT)
                {

            element = ctx.invalidElement(element,8015,8016,8017);

                }

                                else
                ret = 0 ;

                                break ;
                default:
                // An unknown state is reset to 0 and examined on the next pass.
                ctx.levels[ctx.elementLevel].elementState = 0;
                break;

           }

                  }
        return ret ;
                            }


}
