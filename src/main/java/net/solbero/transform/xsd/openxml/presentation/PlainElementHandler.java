/*
 * Handles an element that keeps no attributes and expects one or more children of kind 2094. write
 * rebuilds the name and prefix, and resetAttributes empties the attribute list; unbind does the
 * same for the current element while active is set. sendEvent saves the cursor and routes the
 * start to the presentation listener's plain-element callback or to the generic handler, and
 * sendEndEvent does the same for the end. moveNextChild is a state machine over the level's
 * ParseState that returns a setupElement id for each accepted 2094 child and 0 when the children
 * end.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class PlainElementHandler implements java.lang.Cloneable, CursorState {
    /* package */ final MsooxPresentationTransform transform;

    public PlainElementHandler(MsooxPresentationTransform t) {
        super();
        this.transform = t;
    }
    public boolean active;
    public boolean modified;


      private boolean initialized = false;


    @Override
    public final void readData(XmlCursor c) throws IOException {
        // Only clears active; no attributes are captured.
        this.active = false;
    }
    
    @Override
    public boolean isModified() { return this.modified; }


    @Override
    public final void unbind() throws IOException {
        // Acts only while active is true; protects the current element's buffer, then clears its
        // attribute list.
        if (!this.active) return;
        this.active = false;
        XmlCursor c = this.context;
        ElementInfo pe = c.levels[c.elementLevel].element;
        ElementInfo ne = c.levels[c.elementLevel].element;
        c.protectBuffer(pe.buf);
        resetAttributes(c, ne, pe);
    }
    @Override
    public final void write(TransformLookup s, NamespaceResolver r, 
                      XmlNamespace n, String x,
                      ElementInfo pe) throws IOException {
        // Name x starts at offset 0, so elementLength is the buffer length after it; a non-default
        // namespace appends the mapped prefix after the name.
        pe.reset();
        pe.elementOffset = 0;
        pe.buf.append(x);
        pe.elementLength = pe.buf.length();
        pe.elementNamespace = n;
        if (pe.elementNamespace==pe.defaultNamespace) {
            pe.prefixLength = 0;
        } else {
            String pre = pe.mapNamespace(pe.elementNamespace, r);
            pe.prefixOffset = pe.buf.length();
            pe.buf.append(pre);
            pe.prefixLength = pe.buf.length() - pe.prefixOffset;
        }
        resetAttributes(s, r, pe);
    }
    public final void resetAttributes(TransformLookup s, NamespaceResolver r, 
                                ElementInfo pe) throws IOException {
        // Marks the element modified and sets the count to 0, so it is written with no attributes
        // while the slots themselves are kept.
        pe.modified = true;
        String pre = null;
        pe.attributeCount = 0;
    }

    /* internal State */
    public XmlCursor context;
    public PlainElementHandler() {
        super();
        this.transform = null;
    }

    @Override
    public final Object clone() {
        try {
            // Clones keep transform but drop context, so a clone needs sendEvent before unbind.
            PlainElementHandler result = (PlainElementHandler) super.clone();
            result.context = null;
            return result;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }
    @Override
    public void setVariables(XmlCursor c) throws IOException {
    }
    @Override
    public final void sendEvent(XmlCursor c) throws IOException {
        // Stored so unbind and resolveRef use this cursor.
        this.context = c;
        ParseState state = c.levels[c.elementLevel];
        ElementEventListener h = c.getEventHandler(XmlNamespace.openxml_presentation);
        if (h!=null) {
            ((PresentationHandler)h).handlePlainElementHandler(state.elementId, state.element, this);
            state.namespaceHandler = h;
            return;
        }
        c.eventHandler.startElement(state.element);
    }
    @Override
    public final void sendEndEvent(XmlCursor c) throws IOException {
        ParseState state = c.levels[c.elementLevel];
        ElementEventListener h = c.getEventHandler(XmlNamespace.openxml_presentation);
        if (h!=null) {
            ((PresentationHandler)h).endPlainElementHandler(state.elementId, state.element);
            return;
        }
        c.eventHandler.endElement(state.element);
    }

    @Override
    public boolean resolveRef(XmlCursor c, int mode, StreamState state) throws IOException {
        this.context = this.context;
        // Reactivates the stored context, not the argument c; always returns false.
        this.context.makeActive();
        return false;
    }
    @Override
    public final int moveNextChild(XmlCursor c) throws IOException {
        ParseState state = c.levels[c.elementLevel];
        ParseState pstate = c.levels[c.elementLevel-1];
        ElementInfo pe = pstate.element;
        ElementInfo ne;
        // An empty parent has no children, so 0 is returned without reading.
        if (pe.elementEmpty) {
            return 0;
        }
        ne = c.readElementWithMC(this.transform, false, 16619, 16620, 16621);
        if (ne==null) {
            return 0;
        }
        state.inPreorder = false;
        int nextId = -1;
        while(nextId<0) {
            switch(state.elementState) {
            case 0 :
                if (ne!=ElementInfo.NOELEMENT) {
                    ne = c.invalidElement(ne, 16619, 16620, 16621);
                } else {
                    nextId = 0;
                }
                continue;
            // Falls through to states 2 and 3 after setting the recovery fields.
            case 1 :
                state.recoveryState = 2;
                state.recoveryIndex = 0;
            case 2 :
            case 3 :
                // The outer elementIndex is saved in saveCount2 and the index restarts at 0 to
                // count 2094 children; state 5 then checks the first one.
                state.saveCount2 = state.elementIndex;
                state.elementIndex = 0;
                state.elementState = 5;
                continue;
            case 4 :
                // State 4 follows an accepted child: the count goes up and state 5 checks the next
                // element.
                state.elementIndex++;
            case 5 :
                // Once one 2094 has been accepted, any other element or NOELEMENT ends the run and
                // state 0 takes over with the saved index restored. Trace: 2094, 2094, then
                // NOELEMENT yields two setupElement ids, then 0.
                if (state.elementIndex>=1 && ne.elementKind!=2094) {
                   state.elementIndex = state.saveCount2;
                   state.elementState = 0;
                } else {
                    // Before the first 2094 (index 0), reaching the end logs a warning and flags
                    // the scrub context, since at least one such child is expected; other elements
                    // go to invalidElement.
                    if (ne==ElementInfo.NOELEMENT) {
                        if (c.hasLogger()) c.getLogger().logWarning("The element '"+c.getFullPath()+"' ended invalidly");
                        if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                    } else
                    if (ne.elementKind!=2094) {
                        ne = c.invalidElement(ne, 16619, 16620, 16621);
                    } else {
                        if (!ne.qualified) {
                            ne = c.invalidElement(ne, 16619, 16620, 16621);
                            continue;
                        }
                        // State 4 makes the next call count this child before checking the
                        // following element.
                        state.elementState = 4;
                        nextId = c.setupElement(2094, this.transform.timeCondition);
                    }
                }
                continue;
            default :
                // Unknown states restart at 0.
                c.levels[c.elementLevel].elementState = 0;
                continue;
            }
        }
        return nextId;
    }
}
