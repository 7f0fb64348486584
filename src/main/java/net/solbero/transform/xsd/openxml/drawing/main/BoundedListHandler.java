/*
 * Handles one element level of a streaming XML transform whose children are a run of up to 32
 * items of kind 3256. It can also rebuild the element's name and prefix for output. sendEvent
 * binds the cursor and passes the start event to the drawing-main listener, or to the generic
 * handler when there is none. The cursor then calls moveNextChild once per child, which advances a
 * state machine stored in this level's ParseState, and sendEndEvent reports the close. Clones
 * share the transform but carry no cursor, so sendEvent must run before unbind or resolveRef.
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

public final class BoundedListHandler implements Cloneable,CursorState
{
    /**
     * Supplies the lookup for readElementWithMC and the item handler; it is null when built with
     * the no-argument constructor.
     */
    final DrawingMainTransform transform;
    public void setVariables(XmlCursor c) throws java.io.IOException
    {
    }
    /**
     * Only a true value lets unbind do work; unbind and readData both clear it.
     */
    public boolean pending;
    public boolean modified;
    private boolean enabled=false;

    public BoundedListHandler(DrawingMainTransform transform)
    {
        this.transform=transform;
    }

    public BoundedListHandler()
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
     * Clears pending before working, so repeated calls rewrite at most once; the element's buffer
     * is protected before its attributes are rewritten.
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
     * The name goes at offset 0, and a prefix is appended after it only for a non-default
     * namespace: a 5-character name with a 2-character prefix gives elementLength 5, prefixOffset
     * 5 and prefixLength 2.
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

    /**
     * Marks the element modified and leaves it with no attributes.
     */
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
            BoundedListHandler n=(BoundedListHandler)super.clone();
            n.context=null;
            return n;
        }
        catch(CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }


    /**
     * Any listener for the drawing-main namespace must be a DrawingMainHandler or the cast fails;
     * recording it as namespaceHandler ties this level to the listener that took the start event.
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

    public final void sendEndEvent(XmlCursor context) throws java.io.IOException
    {
        ParseState state=context.levels[context.elementLevel];
        XmlNamespace ns=XmlNamespace.openxml_drawing_main;
        ElementEventListener listener=context.getEventHandler(ns);
        if (listener!=null)
        {
            DrawingMainHandler actor=(DrawingMainHandler)listener;
            actor.enterBoundedListHandler(state.elementId,state.element);
        }
        else context.eventHandler.endElement(state.element);
    }

    /**
     * Reactivates the cursor bound by sendEvent and always returns false; with no bound cursor, as
     * after clone, it throws.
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
     * Returns 0 at once when the parent is empty or the read yields null. Trace: state 5 at index
     * 0 sets up item 1 and moves to state 4; the next call raises the index to 1 before item 2, so
     * item 32 is set up at index 31, and the following call reaches 32 and ends the list.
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
            // Finished state: the end marker stops the loop with 0, while any other element goes
            // to invalidElement and its replacement is examined again.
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
                // start counting list items, remembering the outer count
                state.saveCount2=state.elementIndex;
                state.elementIndex=0;
                state.elementState=5;
                break;
            case 4:
                state.elementIndex++;
                // fall through
            case 5:
                // the list ends after 32 items
                if (state.elementIndex!=32)
                {
                    // A different kind ends the list early and restores the outer count from
                    // saveCount2.
                    if (result.elementKind==3256)
                    {
                        if (result!=ElementInfo.NOELEMENT)
                        {
                            if (result.elementKind==3256)
                            {
                                // An unqualified item goes to invalidElement, and the loop
                                // rechecks the returned element in this state.
                                if (result.qualified)
                                {
                                    state.elementState=4;
                                    xresult=context.setupElement(3256,transform.boundedListItemHandler);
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
                    }
                    else
                    {
                        state.elementIndex=state.saveCount2;
                        state.elementState=0;
                    }
                }
                else
                {
                    state.elementIndex=state.saveCount2;
                    state.elementState=0;
                }
                break;
            // An unknown state falls back to finished.
            default:
                context.levels[context.elementLevel].elementState=0;
            }
        }
        return xresult;
    }

}
