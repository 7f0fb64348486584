/*
 * Handles one element level of a streaming XML transform whose content must be exactly one child
 * of kind 2420 followed by one of kind 2430. It can also rebuild the element's name and prefix for
 * output. sendEvent binds the cursor and hands the start event to the drawing-main listener or the
 * generic handler. moveNextChild is then called once per child and steps through states held in
 * this level's ParseState, giving each child to its handler from the transform; sendEndEvent
 * reports the close. A clone carries no cursor until sendEvent binds one.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ElementSequenceHandler3 implements Cloneable,CursorState
{
    /**
     * Provides the lookup for reading children and the handlers for both sequence members; it is
     * null after the no-argument constructor.
     */
    final DrawingMainTransform transform;
    public void setVariables(XmlCursor c) throws java.io.IOException
    {
    }
    /**
     * unbind acts only while this is true; both unbind and readData reset it.
     */
    public boolean pending;
    public boolean modified;
    private boolean enabled=false;

    public ElementSequenceHandler3(DrawingMainTransform transform)
    {
        this.transform=transform;
    }

    public ElementSequenceHandler3()
    {
        this.transform=null;
    }
    public final void readData(XmlCursor c) throws java.io.IOException
    {
        this.pending=false;
    }

    public boolean isModified()
    {
        return modified;
    }
    /**
     * Clearing pending first makes the rewrite happen at most once per setting; the element's
     * buffer is protected before attributes are rewritten.
     */
    public final void unbind() throws java.io.IOException
    {
        if (!this.pending) return;
        this.pending=false;

        XmlCursor c=this.context;
        ElementInfo xtmp=c.levels[c.elementLevel].element;
        ElementInfo xelem=c.levels[c.elementLevel].element;
        c.protectBuffer(xtmp.buf);
        writeAttributes(c,xelem,xtmp);
    }

    /**
     * Writes the name at offset 0 and appends the mapped prefix behind it only when the namespace
     * is not the element's default, so a 4-character name with a 1-character prefix has
     * prefixOffset 4 and prefixLength 1.
     */
    public final void write(TransformLookup lookup,NamespaceResolver resolver,XmlNamespace ns,String name,ElementInfo xelem) throws java.io.IOException
    {
        xelem.reset();
        xelem.elementOffset=0;
        xelem.buf.append(name);
        xelem.elementLength=xelem.buf.length();
        xelem.elementNamespace=ns;
        if (xelem.elementNamespace==xelem.defaultNamespace)
            xelem.prefixLength=0;
        else
        {
          String prefix=xelem.mapNamespace(xelem.elementNamespace,resolver);
          xelem.prefixOffset=xelem.buf.length();
          xelem.buf.append(prefix);
          xelem.prefixLength=xelem.buf.length()-xelem.prefixOffset;
        }
        writeAttributes(lookup,resolver,xelem);

    }

    public final void writeAttributes(TransformLookup lookup,NamespaceResolver resolver,ElementInfo xelem) throws java.io.IOException
    {
        xelem.modified=true;
        xelem.attributeCount=0;

    }
    
    public XmlCursor context;

    public final Object clone()
    {
        try
        {
            ElementSequenceHandler3 n=(ElementSequenceHandler3)super.clone();
            n.context=null;
            return n;
        }
        catch(CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }


    /**
     * The namespace listener is cast to DrawingMainHandler and stored as namespaceHandler on this
     * level; without one, the start event goes to the generic startElement.
     */
    public final void sendEvent(XmlCursor context) throws java.io.IOException
    {
        this.context=context;
        ParseState state=context.levels[context.elementLevel];
        XmlNamespace ns=XmlNamespace.openxml_drawing_main;
        ElementEventListener listener=context.getEventHandler(ns);
        if (listener!=null)
        {
            DrawingMainHandler actor=(DrawingMainHandler)listener;
            actor.handle(state.elementId,state.element,this);
            state.namespaceHandler=listener;
        }
        else context.eventHandler.startElement(state.element);
    }

    /**
     * Mirrors sendEvent for the close, calling enterElementSequenceHandler3 or the generic
     * endElement.
     */
    public final void sendEndEvent(XmlCursor context) throws java.io.IOException
    {
        ParseState state=context.levels[context.elementLevel];
        XmlNamespace ns=XmlNamespace.openxml_drawing_main;
        ElementEventListener listener=context.getEventHandler(ns);
        if (listener!=null)
        {
            DrawingMainHandler actor=(DrawingMainHandler)listener;
            actor.enterElementSequenceHandler3(state.elementId,state.element);
        }
        else context.eventHandler.endElement(state.element);
    }

    /**
     * Makes the cursor saved by sendEvent active again and always returns false; it throws if no
     * cursor is bound.
     */
    public boolean resolveRef(XmlCursor context,int resolvedElementId,StreamState streamState) throws java.io.IOException
    {
        boolean xresult=false;
        XmlCursor xcontext=this.context;
        this.context=xcontext;
        this.context.makeActive();

        return xresult;
    }

    /**
     * Gives 0 at once for an empty parent or a null read. In a normal pass, states 1 to 3 set up
     * the 2420 child and move to 4, and the next call sets up the 2430 child and moves to 0. If
     * the read after that is the end marker, state 0 returns 0.
     */
    public final int moveNextChild(XmlCursor context) throws java.io.IOException
    {
        int xresult=-1;
        ParseState state=context.levels[context.elementLevel];
        ElementInfo parentState=context.levels[context.elementLevel-1].element;
        if (parentState.elementEmpty) return 0;
        ElementInfo result=context.readElementWithMC(transform,false,9275,9276,9277);
        if (result==null) return 0;
        state.inPreorder=false;
        // a negative result from setupElement keeps the state machine running
        while (xresult<0)
        {
            switch (state.elementState)
            {
            // After the sequence only the end marker is accepted; anything else is handed to
            // invalidElement and the replacement is checked again.
            case 0:
                {
                    if (result!=ElementInfo.NOELEMENT)
                        result=context.invalidElement(result,9275,9276,9277);
                    else xresult=0;
                }
                break;
            case 1:
                state.recoveryState=2;
                state.recoveryIndex=0;
                // fall through
            case 2:
            case 3:
                // The first member is required: reaching the end here logs a warning, flags
                // invalid XML on the scrub context when one exists, and finishes the level.
                if (result!=ElementInfo.NOELEMENT)
                {
                    if (result.elementKind==2420)
                    {
                        // An unqualified match or another kind goes to invalidElement, and the
                        // loop retries this state with what it returns.
                        if (result.qualified)
                        {
                            state.elementState=4;
                            xresult=context.setupElement(2420,transform.sequenceFirstHandler);
                        }
                        else result=context.invalidElement(result,9275,9276,9277);
                    }
                    else result=context.invalidElement(result,9275,9276,9277);
                }
                else
                {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
                    if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML=true;
                    state.elementState=0;
                }
                break;
            case 4:
                // The second member is required in the same way, so an end reached here is
                // reported as invalid.
                if (result!=ElementInfo.NOELEMENT)
                {
                    if (result.elementKind==2430)
                    {
                        if (result.qualified)
                        {
                            state.elementState=0;
                            xresult=context.setupElement(2430,transform.sequenceSecondHandler);
                        }
                        else result=context.invalidElement(result,9275,9276,9277);
                    }
                    else result=context.invalidElement(result,9275,9276,9277);
                }
                else
                {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
                    if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML=true;
                    state.elementState=0;
                }
                break;
            // Any other state value is reset to finished.
            default:
                context.levels[context.elementLevel].elementState=0;
            }
        }
        return xresult;
    }

}
