/*
 * Holds one attribute value and writes it into an element's shared StringBuffer as a single
 * unprefixed attribute named "char". That happens either while write rebuilds the whole element or
 * when unbind flushes a pending change. sendEvent binds the cursor to context and routes the
 * element start to the drawing-main listener (passing this handler), or to the cursor's generic
 * eventHandler when there is no listener; sendEndEvent routes the end the same way. unbind and
 * resolveRef read context, so they need sendEvent first, and unbind acts only while pending is
 * true, which readData clears.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.XmlNamespace;

public final
class CharAttributeHandler
    implements Cloneable, CursorState
{
    /**
     * Set by the one-argument constructor; the no-argument constructor leaves it null.
     */
    final net.solbero.transform.xsd.openxml.drawing.main.DrawingMainTransform 
                                                                    transform;

    public CharAttributeHandler(net.solbero.transform.xsd.openxml.drawing.main.DrawingMainTransform transform) {
        this.transform = transform;
    }

    public CharAttributeHandler() {
        this.transform = null;
    }


    private boolean active;

    // ##################################################################
    //
    //                     properties
    // attribute "char" value
    // ##################################################################
    
    public String value;

    /**
     * Returned by isModified; no method here sets it, so it holds whatever callers assign.
     */
    public boolean            modified;
    
    /**
     * Bound by sendEvent and read by unbind and resolveRef; clone resets it to null, so a copy
     * must go through sendEvent again before either of those calls.
     */
    public net.solbero.core.xml.XmlCursor    context;
    
    // ##################################################################
    //
    //                        processing
    // ##################################################################
    
    public boolean            pending;

    /**
     * Only clears pending, which makes a later unbind a no-op; nothing is read from the cursor.
     */
    @Override
    public final 
    void 
    readData(
        net.solbero.core.xml.XmlCursor                 context
    ) throws IOException {
        pending = false;
    }
    
    
    @Override
    public 
    boolean isModified() {
        return modified;
    }


    @Override
    public final 
    void 
    unbind() throws IOException {
        // pending is cleared before writing, so a repeated unbind, or one after readData, returns
        // here without touching the buffer.
        if ( ! pending ) return;
        this.pending = false;
        CharAttributeHandler
                        handler = this;
        net.solbero.core.xml.XmlCursor
                    transform = handler.context;
        ElementInfo ei          = transform.levels[transform.elementLevel].element;

        ElementInfo   klon   = transform.levels[transform.elementLevel].element;
        // Stays ahead of writeCharAttribute, which appends to this same buffer.
        transform.protectBuffer(ei.buf);
        // The cursor and the element fill the lookup and resolver parameters; writeCharAttribute
        // uses neither of them, only the element.
        writeCharAttribute(transform, klon, ei      );
    }


    @Override
    public final 
    void
    write(
        net.solbero.core.xml.TransformLookup          loggable,
        net.solbero.core.xml.NamespaceResolver            nsr,
        net.solbero.core.xml.XmlNamespace                   ens,
        String                            qName,
        ElementInfo                       ei
    ) throws java.io.IOException {
        ei.reset();
        
        // Offset 0, with elementLength taken from buf.length(), assumes reset leaves buf empty.
        // Example: qName "sym" gives elementLength 3. A non-default namespace mapped to prefix "a"
        // adds prefixOffset 3 and prefixLength 1. Value "x" then lands at valueOffset 4 with
        // length 1, and "char" at nameOffset 5 with length 4.
        ei.elementOffset = 0;
        
        StringBuffer     buf = ei.buf;
        buf.append(qName);
        ei.elementLength = buf.length();
        ei.elementNamespace =                  ens;
        // Compared by identity: the default namespace gets no prefix, and prefixOffset stays as
        // reset left it.
        if ( ei.elementNamespace == ei.defaultNamespace ) {
            ei.prefixLength       =  0;
        } else {
        String prefix          = ei.mapNamespace(
                                        ei.elementNamespace, nsr);
            ei.prefixOffset       = buf.length();
            buf.append( prefix );
            ei.prefixLength       = buf.length() - ei.prefixOffset;
        }

        writeCharAttribute(loggable, nsr, ei);
    }

    public final 
    void
    writeCharAttribute(
        net.solbero.core.xml.TransformLookup              l,
        net.solbero.core.xml.NamespaceResolver                n,
        ElementInfo                       ei
    ) throws IOException {
        // Any attributes already on the element are dropped: the count restarts at 0 and ends at
        // 1. Slot 0 is reused, and newAttribute creates it only when that slot is still null.
        ei.modified        = true;
        
        AttributeInfo[] 
                     ai = null;

        ei.attributeCount  = 0;
        if ( ei.attributes[ei.attributeCount] == null ) {
            ei.attributes[ei.attributeCount] = ei.newAttribute();
        }
        AttributeInfo
           attr        =
                ei.attributes[ei.attributeCount++];
        
        attr.kind                =
                0;
        StringBuffer                buf =
                ei.buf;
        attr.valueOffset         =
                buf.length();
        // A null value appends nothing and gives valueLength 0, but the attribute is still
        // written.
        if ( value == null );else
        buf.append(value);
        attr.valueLength         =
                buf.length() - attr.valueOffset;
        // The name is appended after the value; each part is found only through its own offset and
        // length.
        attr.nameOffset             = buf.length();
        buf.append( "char" );
        attr.nameLength             = buf.length() - attr.nameOffset;
        attr.prefixLength           = 0;
        attr.namespace              =
            XmlNamespace.unknownNamespace;
    }

    // ##################################################################
    //
    //                    interface  CursorState
    // ##################################################################
    
    @Override
    public final
    Object clone() {
        // Shallow copy: value, pending, modified and transform carry over, while the cursor is
        // dropped. The class implements Cloneable, so the catch branch cannot be reached.
        try {
			CharAttributeHandler
                    state   = (CharAttributeHandler)super.clone();
            state.context   = null;
            return state;
        } catch ( CloneNotSupportedException x ) {
            throw new Error("Can't happen???");
        }
    }


    @Override
    public
    void setVariables( net.solbero.core.xml.XmlCursor context ) throws IOException {}


    @Override
    public 
    final
    void sendEvent(
        net.solbero.core.xml.XmlCursor                 context
    ) throws java.io.IOException {
        // Stored first so that unbind and resolveRef later act on this same cursor.
        this.context     = context;
        ParseState   ps  = context.levels[context.elementLevel];
        ElementInfo  ei  = ps.element;
            
        net.solbero.core.xml.ElementEventListener
                      ev       =
                        context.getEventHandler(XmlNamespace.openxml_drawing_main);
        // With a drawing-main listener, handle receives the element id, the element and this
        // handler, and the listener is recorded as the level's namespaceHandler. Otherwise the
        // generic startElement gets the element.
        if ( ev != null ) {
            ((net.solbero.transform.xsd.openxml.drawing.main.DrawingMainHandler)ev).handle(ps.elementId,
                                            ei, this);
            ps.namespaceHandler = ev;
        } else {
            context.eventHandler.startElement(ei);
        }
    }


    @Override
    public
    final
    void sendEndEvent(
        net.solbero.core.xml.XmlCursor                 context
    ) throws java.io.IOException {
        ParseState   ps =
            context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener
                      ev       =
                
                        context.getEventHandler(XmlNamespace.openxml_drawing_main);
        // Same split as sendEvent, but the listener gets enterCharAttributeHandler with the
        // element id and element, and no handler reference.
        if ( ev != null ) {
            ((net.solbero.transform.xsd.openxml.drawing.main.DrawingMainHandler)ev).enterCharAttributeHandler(ps.elementId,
                                            ps.element);
        } else {
            context.eventHandler.endElement(ps.element);
        }
    }


    @Override
    public 
    boolean resolveRef(
        net.solbero.core.xml.XmlCursor                 context,
        int                           id,
        net.solbero.core.xml.StreamState                frames
    ) throws java.io.IOException {
        // reactivates the cursor bound by sendEvent, not the one passed in
        this.context.makeActive();
        return false;
    }


    @Override
    public 
    final 
    int moveNextChild(
        net.solbero.core.xml.XmlCursor                 context
    ) throws java.io.IOException {
        // No children are read. Only when the element one level up is not empty and the depth
        // exceeds 2 does it call readElementEnd(false); the result is always 0.
        if (
            ! context.levels[context.elementLevel-1].element.elementEmpty
            && context.elementLevel > 2
        ) {
            context.readElementEnd(false);
        }
        return 0;
    }


}
