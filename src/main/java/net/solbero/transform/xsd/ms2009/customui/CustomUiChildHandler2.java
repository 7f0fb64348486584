/*
 * Drives one custom UI element whose only allowed children are elements of kind 2118.
 * moveNextChild reads those children one at a time through a small state machine kept on the
 * cursor's current level. sendEvent and sendEndEvent pass start and end events either to a
 * registered ms_2009_customui listener or to the cursor's generic event handler. sendEvent also
 * stores the cursor in reader, which unbind and resolveRef later use, so they depend on sendEvent
 * having run first. On write, the element's name and prefix are rebuilt in its buffer and its
 * attribute list is emptied.
 */
package net.solbero.transform.xsd.ms2009.customui;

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

/***********************************************************************
 * Handles an element whose children are control elements.
 ***********************************************************************/
public final class CustomUiChildHandler2 implements Cloneable, 
        CursorState {

    /***********************************************************************
     * Transform to which this class belongs
     ***********************************************************************/
    final MS2009CustomUiTransform transform;

    /**
     * When true, unbind rewrites the element through the cursor stored by sendEvent; readData and
     * unbind both clear it.
     */
    public boolean pendingWrite;
    public boolean modified;
    private boolean active = false;

    /***********************************************************************
     * Cursor that last sent this element's events.
     ***********************************************************************/
    public XmlCursor reader;

    /**
     * The transform supplies the reader context and commandType that moveNextChild uses.
     */
    public CustomUiChildHandler2(MS2009CustomUiTransform transform) {
        this.transform = transform;
    }
    
    /**
     * moveNextChild reads transform.commandType, so an instance built this way must not be asked
     * for children.
     */
    public CustomUiChildHandler2() {
        transform = null;
    }
        
    @Override
    public final void readData(XmlCursor r) throws IOException {
        // Only a pending write is cancelled; child elements are read by moveNextChild, not here.
        pendingWrite = false;
    }
    
    @Override
    public boolean isModified() {return modified;}
    
    @Override
    public final void unbind() throws IOException {
        // Returns at once unless a write is pending, and the flag is cleared first, so a second
        // call does nothing.
        if (!pendingWrite) return;
        pendingWrite = false;
        XmlCursor r = reader;
        ElementInfo element = r.levels[r.elementLevel].element;
        ElementInfo resolver = r.levels[r.elementLevel].element;
        r.protectBuffer(element.buf);
        finishWrite(r, resolver, element);
    }

    @Override
    public final void write(TransformLookup l, NamespaceResolver res, XmlNamespace namespace, 
            String prefix, ElementInfo e) throws IOException {
        // The element name (passed in as prefix) goes at the start of the buffer; a namespace
        // prefix is appended after it only when the namespace differs from the element's default,
        // otherwise its length is zero.
        e.reset();
        e.elementOffset = 0;
        e.buf.append(prefix);
        e.elementLength = e.buf.length();
        e.elementNamespace = namespace;
        if (e.elementNamespace == e.defaultNamespace) {
            e.prefixLength = 0;
        } else {
            prefix = e.mapNamespace(e.elementNamespace,res);
            e.prefixOffset = e.buf.length();
            e.buf.append(prefix);
            e.prefixLength = e.buf.length()-e.prefixOffset;
        }
        finishWrite(l, res, e);
    }

    public final void finishWrite(TransformLookup l, NamespaceResolver res, ElementInfo e) 
            throws IOException {
          // Setting attributeCount to 0 drops every attribute the element had, so a rewritten
          // element is written with none.
          e.modified = true;
          ElementInfo.AttributeInfo a;
          StringBuffer buf;
          e.attributeCount = 0;
    }

    @Override
    public final Object clone() {
       try {
          // The copy shares transform and the flag values, but reader is cleared so it cannot act
          // on the original's cursor until its own sendEvent runs.
          CustomUiChildHandler2 cloned = (CustomUiChildHandler2)super.clone();
          cloned.reader = null;
          return cloned;
       }
       catch (CloneNotSupportedException ex) {
           throw new Error("Can't happen???");
       }
    }

    @Override
    public void setVariables(XmlCursor r) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor r) throws IOException {
        reader = r;
        ParseState q = r.levels[r.elementLevel];
        ElementInfo e = q.element;
        // A registered listener must be a CustomUiHandler3; it receives the element id and this
        // handler, and is kept on the level as namespaceHandler.
        ElementEventListener eventHandler = r.getEventHandler(XmlNamespace.ms_2009_customui);
        if (eventHandler != null) {
            ((CustomUiHandler3)eventHandler).start(q.elementId,e,this);
            q.namespaceHandler = eventHandler;
        } else {
            r.eventHandler.startElement(e);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor r) throws IOException {
        ParseState q = r.levels[r.elementLevel];
        ElementEventListener eventHandler = r.getEventHandler(XmlNamespace.ms_2009_customui);
        if (eventHandler != null) {
            ((CustomUiHandler3)eventHandler).endCustomUiChildHandler2(q.elementId,q.element);
        } else {
            r.eventHandler.endElement(q.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor r, int id, StreamState streamState) throws IOException {
        // Reactivates the cursor saved by sendEvent and always returns false; reader must already
        // be set.
        XmlCursor tempReader = reader;
        boolean wasEvent=false;
        reader = tempReader;
        reader.makeActive();
        return wasEvent;
    }
      
    @Override
    public final int moveNextChild(XmlCursor r) throws IOException {
        ParseState q = r.levels[r.elementLevel];
        // An empty parent has no children, so 0 ends the walk at once.
        if (r.levels[r.elementLevel-1].element.elementEmpty) return 0;
        ElementInfo e = r.readElementWithMC(transform,false,4159,4160,4161);
        if (e == null) return 0;
        q.inPreorder = false;
        // -1 keeps the loop running; a case ends it with 0 for no more children or with
        // setupElement's result.
        int res = -1;
        while (res < 0)
        switch (q.elementState) {
            // NOELEMENT ends the walk; any other element is rejected, and the loop continues with
            // the element invalidElement returns.
            case 0:
                if (e == net.solbero.core.xml.ElementInfo.NOELEMENT) {res = 0; break;}
                e = r.invalidElement(e,4159,4160,4161);
                break;
            case 1:
                // Falls through into states 2 and 3, which save elementIndex in saveCount2 and
                // restart the count at 0 in state 5.
                q.recoveryState = 2;
                q.recoveryIndex = 0;
            case 2:
            case 3:
                q.saveCount2 = q.elementIndex;
                q.elementIndex = 0;
                q.elementState = 5;
                break;
            case 4:
                // State 4 follows an accepted child, so the count moves on before the state 5
                // checks; the first child is seen at 0, the next at 1.
                q.elementIndex++;
            case 5:
                // At 5000 the saved index is restored and the walk drops to state 0.
                if (q.elementIndex == 5000) {
                    q.elementIndex = q.saveCount2;
                    q.elementState = 0; break;
                }
                // Once a child has been accepted, a non-2118 element restores the saved index and
                // goes to state 0, where it is rejected or ends the walk.
                if (q.elementIndex >= 1 && e.elementKind != 2118) {
                    q.elementIndex = q.saveCount2;
                    q.elementState = 0; break;
                }
                if (e == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    // Reached when content ends before any child was accepted: a warning is
                    // logged, the scrub context is marked as holding invalid XML, and state 0 then
                    // returns 0.
                    if (r.hasLogger()) r.getLogger().logWarning("The element '"+r.getFullPath()+"' ended invalidly");
                    if (r.hasScrubContext()) r.getScrubContext().hasInvalidXML=true;
                    q.elementState=0;
                    break;
                }
                switch (e.elementKind) {
                    case 2118:
                        // An unqualified 2118 element is rejected like any other element.
                        if (!e.qualified) {
                            e = r.invalidElement(e,4159,4160,4161);
                            break;
                        }
                        // State 4 is set before setupElement so the next call counts this child.
                        q.elementState=4;
                        {
                            res = r.setupElement(2118,transform.commandType); break;
                        }
                    default:
                        e = r.invalidElement(e,4159,4160,4161);
                        break;
                }
                break;
            default:
                // Any unknown state is reset to 0, which ends or rejects on the next pass.
                r.levels[r.elementLevel].elementState = 0;
                break;
        }
    return res;
    }

}
