/*
 * Handles one element level of a streaming XML transform whose children are an optional kind 2708
 * followed by an optional kind 2709. For output it rebuilds the element with an optional prst
 * attribute. sendEvent binds the cursor and passes the start event to the drawing-main listener or
 * the generic handler. moveNextChild is then called once per child and steps through states held
 * in this level's ParseState, giving either child to presetChildHandler, and sendEndEvent reports
 * the close. writeAttributes reads enumValue and writePrst, so those must be set before write or
 * unbind.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class PresetGeometryHandler2 implements Cloneable,CursorState
{
    /**
     * Provides the child lookup, presetChildHandler and the presetEnumeration that turns enumValue
     * into text; it is null after the no-argument constructor.
     */
    final DrawingMainTransform transform;
    public void setVariables(XmlCursor c) throws java.io.IOException
    {
    }
    /**
     * unbind does nothing unless this is true; unbind and readData reset it.
     */
    public boolean pending;
    public boolean modified;
    private boolean enabled=false;

    public PresetGeometryHandler2(DrawingMainTransform transform)
    {
        this.transform=transform;
    }

    public PresetGeometryHandler2()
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
     * Resetting pending before the work limits the rewrite to once per setting; the buffer is
     * protected before attributes are rewritten into it.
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
     * The name sits at offset 0, and a prefix is appended after it only when the namespace differs
     * from the element's default: a 6-character name with a 1-character prefix gives prefixOffset
     * 6 and prefixLength 1. Attributes are then appended after both.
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
        AttributeInfo xattr;
        StringBuffer buf;
        xelem.attributeCount=0;
        // When writePrst is false the element ends with no attributes.
        if (writePrst)
        {
            // Reuses the attribute object already in slot 0 and allocates one only when that slot
            // is empty.
            if (xelem.attributes[xelem.attributeCount]==null) xelem.attributes[xelem.attributeCount]=xelem.newAttribute();
            xattr=xelem.attributes[xelem.attributeCount];
            xelem.attributeCount++;
            xattr.kind=0;
            buf=xelem.buf;
            // The value text is appended before the name, and each is located by offset and length
            // in the shared buffer: with the buffer at 10 characters and a 4-character value,
            // valueOffset is 10, valueLength 4, nameOffset 14 and nameLength 4.
            xattr.valueOffset=buf.length();
            transform.presetEnumeration.unmapEnumeration(buf,enumValue);
            xattr.valueLength=buf.length()-xattr.valueOffset;
            xattr.nameOffset=buf.length();
            buf.append("prst");
            xattr.nameLength=buf.length()-xattr.nameOffset;
            xattr.prefixLength=0;
            xattr.namespace=XmlNamespace.unknownNamespace;
        }

    }
    
    public XmlCursor context;

    public final Object clone()
    {
        try
        {
            PresetGeometryHandler2 n=(PresetGeometryHandler2)super.clone();
            n.context=null;
            return n;
        }
        catch(CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }
    public int enumValue;
    public boolean writePrst;

    /**
     * The namespace listener must be a DrawingMainHandler for the cast and is stored as this
     * level's namespaceHandler; without one, the generic startElement receives the start event.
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
            actor.enterPresetGeometryHandler2(state.elementId,state.element);
        }
        else context.eventHandler.endElement(state.element);
    }

    /**
     * Reactivates the cursor bound by sendEvent and always reports false; it throws when no cursor
     * is bound.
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
     * Returns 0 at once for an empty parent or a null read. Trace: a 2709 child in state 3 is not
     * 2708, so the state moves to 4 without consuming it; state 4 then sets it up and moves to 0,
     * and a following end marker returns 0.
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
            // Finished state: the end marker returns 0, while any further element is replaced via
            // invalidElement and examined again.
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
                if (result.elementKind==2708)
                {
                    if (result!=ElementInfo.NOELEMENT)
                    {
                        if (result.elementKind==2708)
                        {
                            // An unqualified 2708 goes to invalidElement, and the loop rechecks
                            // its replacement in this state.
                            if (result.qualified)
                            {
                                state.elementState=4;
                                xresult=context.setupElement(2708,transform.presetChildHandler);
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
                    // A different kind means the first child is absent, so the same element is
                    // examined by state 4 within this loop.
                    state.elementIndex=state.saveCount2;
                    state.elementState=4;
                }
                break;
            case 4:
                // The second child is optional too: another kind finishes the level, so state 0
                // judges it.
                if (result.elementKind==2709)
                {
                    if (result!=ElementInfo.NOELEMENT)
                    {
                        if (result.elementKind==2709)
                        {
                            if (result.qualified)
                            {
                                state.elementState=0;
                                xresult=context.setupElement(2709,transform.presetChildHandler);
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
                break;
            default:
                context.levels[context.elementLevel].elementState=0;
            }
        }
        return xresult;
    }

    /**
     * Reads the element id one level above the current one, from the cursor bound by sendEvent.
     */
    public int getParentElementId()
    {
        return context.levels[context.elementLevel-1].elementId;
    }

}
