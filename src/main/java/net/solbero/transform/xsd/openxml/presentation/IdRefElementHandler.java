/*
 * Holds the state for an element that may carry a relationship id. bind reads the element's
 * attributes through the cursor and keeps the value of the attribute of kind 4141. write and
 * writeAttributes rebuild the element in its ElementInfo buffer and re-emit that value as an id
 * attribute in the openxml_office_relref namespace. sendEvent stores the cursor in context before
 * routing the start event, and bind and unbind rely on that stored context. moveNextChild walks
 * the children, accepting one qualified element of kind 2044 and handing others to the cursor's
 * invalid-element handling.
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

public final class IdRefElementHandler implements java.lang.Cloneable, CursorState {
    /* package */ final MsooxPresentationTransform transform;

    /**
     * transform supplies the attribute-kind lookup for bind and the extensionList used when a
     * child is accepted in moveNextChild.
     */
    public IdRefElementHandler(MsooxPresentationTransform t) {
        super();
        this.transform = t;
    }
    public boolean active;
    public boolean modified;
    private boolean initialized = false;

    /**
     * setInitialized runs once per instance, but hasId is cleared on every call so an id from an
     * earlier bind is not written again; idValue keeps its old text and is ignored while hasId is
     * false.
     */
    public final void initialize(TransformLookup s) throws IOException {
        if (!initialized) {
            setInitialized(s);
        }
        // reset
        this.hasId = false;
    }

    private void setInitialized(TransformLookup s) throws IOException {
        this.initialized = true;
    }

    @Override
    public final void readData(XmlCursor c) throws IOException {
        // Clearing active makes the next bind re-read the attributes instead of returning at once.
        this.active = false;
    }
    
    @Override
    public boolean isModified() { return this.modified; }

    /**
     * Uses the cursor stored by sendEvent, so sendEvent must run first; a call while already
     * active does nothing, and each real bind resets modified to false.
     */
    public final void bind() throws IOException {
        if (this.active) return;
        this.active = true;
        int cnt;
        this.modified = false;
        XmlCursor c = this.context;
        initialize(c);
        ElementInfo pe = c.getElementAttributeIds(this.transform);
        for (cnt = 0; cnt < pe.attributeCount; cnt++) {
            ElementInfo.AttributeInfo ainfo = pe.attributes[cnt];
            StringBuffer buf = ainfo.element.buf;
            int offset = ainfo.valueOffset;
            int length = ainfo.valueLength;
            // Only kind 4141 is kept; other kinds are ignored, and if 4141 occurs twice the last
            // value wins.
            switch (ainfo.kind) {
            case 4141 :
                this.hasId = true;
                // substring copies the text out of the shared buffer, e.g. offset 12 and length 4
                // take characters 12 to 15, so the value stays valid when the buffer is later
                // rewritten.
                this.idValue = buf.substring(offset, offset+length);
                break;
            }
        }
    }
    @Override
    public final void unbind() throws IOException {
        // Acts only after bind; clearing active first makes a repeated unbind a no-op.
        if (!this.active) return;
        this.active = false;
        XmlCursor c = this.context;
        ElementInfo pe = c.levels[c.elementLevel].element;
        ElementInfo ne = c.levels[c.elementLevel].element;
        // The buffer is protected before writeAttributes appends the id value, name and prefix to
        // it.
        c.protectBuffer(pe.buf);
        writeAttributes(c, ne, pe);
    }
    @Override
    public final void write(TransformLookup s, NamespaceResolver r, 
                      XmlNamespace n, String x,
                      ElementInfo pe) throws IOException {
        // Rebuilds the element from scratch: name x starts at offset 0, so elementLength is the
        // buffer length right after the append, e.g. 6 for a six-character name.
        pe.reset();
        pe.elementOffset = 0;
        pe.buf.append(x);
        pe.elementLength = pe.buf.length();
        pe.elementNamespace = n;
        // Identity comparison; an element in the default namespace gets no prefix, otherwise the
        // mapped prefix is appended after the name.
        if (pe.elementNamespace==pe.defaultNamespace) {
            pe.prefixLength = 0;
        } else {
            String pre = pe.mapNamespace(pe.elementNamespace, r);
            pe.prefixOffset = pe.buf.length();
            pe.buf.append(pre);
            pe.prefixLength = pe.buf.length() - pe.prefixOffset;
        }
        writeAttributes(s, r, pe);
    }
    public final void writeAttributes(TransformLookup s, NamespaceResolver r, 
                                ElementInfo pe) throws IOException {
        // The element is always marked modified and its attributes dropped; at most one is added
        // back.
        pe.modified = true;
        String pre = null;
        ElementInfo.AttributeInfo ainfo;
        pe.attributeCount = 0;
        if (this.hasId) {
            // Slot 0 is reused if it already holds an AttributeInfo and allocated only when null.
            if (pe.attributes[pe.attributeCount] == null) pe.attributes[pe.attributeCount] = pe.newAttribute();
            ainfo = pe.attributes[pe.attributeCount];
            pe.attributeCount++;
            ainfo.kind = 0;
            StringBuffer buf = pe.buf;
            // Value, name and prefix go into the same buffer in that order, each recorded as
            // offset and length; from length 20 with a four-character idValue, the value spans 20
            // to 23, the name 24 to 25, and the prefix starts at 26.
            ainfo.valueOffset = buf.length();
            if (this.idValue != null) buf.append(this.idValue);
            ainfo.valueLength = buf.length()-ainfo.valueOffset;
            ainfo.nameOffset = buf.length();
            buf.append("id");
            ainfo.nameLength = buf.length()-ainfo.nameOffset;
            ainfo.namespace = XmlNamespace.openxml_office_relref;
            pre = pe.mapNamespace(ainfo.namespace, r);
            ainfo.prefixOffset = buf.length();
            buf.append(pre);
            ainfo.prefixLength = buf.length() - ainfo.prefixOffset;
        }
    }

    /* External State */
    public boolean hasId;
    /**
     * Text of the last kind-4141 attribute read by bind, written only while hasId is true.
     */
    public String idValue;

    /* internal State */
    public XmlCursor context;
    /**
     * Leaves transform null, while bind and moveNextChild pass transform to the cursor and
     * moveNextChild reads its extensionList.
     */
    public IdRefElementHandler() {
        super();
        this.transform = null;
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy: active, hasId and idValue carry over, but context is cleared, so a
            // clone needs its own sendEvent before bind or unbind.
            IdRefElementHandler result = (IdRefElementHandler) super.clone();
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
        // Stored before dispatch so bind, unbind and resolveRef work on this cursor.
        this.context = c;
        ParseState state = c.levels[c.elementLevel];
        // A registered presentation-namespace listener receives this handler and is recorded on
        // the level's state; without one the generic startElement is sent.
        ElementEventListener h = c.getEventHandler(XmlNamespace.openxml_presentation);
        if (h!=null) {
            ((PresentationHandler)h).handleTextTargetElementHandler(state.elementId, state.element, this);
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
            ((PresentationHandler)h).endTextTargetElementHandler(state.elementId, state.element);
            return;
        }
        c.eventHandler.endElement(state.element);
    }

    @Override
    public boolean resolveRef(XmlCursor c, int mode, StreamState state) throws IOException {
        this.context = this.context;
        // Reactivates the cursor stored by sendEvent rather than the argument c, and always
        // reports false.
        this.context.makeActive();
        return false;
    }
    @Override
    public final int moveNextChild(XmlCursor c) throws IOException {
        ParseState state = c.levels[c.elementLevel];
        ParseState pstate = c.levels[c.elementLevel-1];
        ElementInfo pe = pstate.element;
        ElementInfo ne;
        if (pe.elementEmpty) {
            return 0;
        }
        ne = c.readElementWithMC(this.transform, false, 16619, 16620, 16621);
        if (ne==null) {
            return 0;
        }
        state.inPreorder = false;
        int nextId = -1;
        // Each pass either changes elementState, replaces ne with what invalidElement returns, or
        // sets nextId to leave the loop.
        while(nextId<0) {
            switch(state.elementState) {
            // State 0 accepts only the end of children (NOELEMENT gives 0); any other element goes
            // to invalidElement and the loop retries with its result.
            case 0 :
                if (ne!=ElementInfo.NOELEMENT) {
                    ne = c.invalidElement(ne, 16619, 16620, 16621);
                } else {
                    nextId = 0;
                }
                continue;
            case 1 :
                state.recoveryState = 2;
                state.recoveryIndex = 0;
            case 2 :
            case 3 :
                // A child not of kind 2044 skips the optional slot: the saved index is restored
                // and state 0 handles ne.
                if (ne.elementKind!=2044) {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 0;
                    continue;
                } else {
                    if (ne==ElementInfo.NOELEMENT) {
                        if (c.hasLogger()) c.getLogger().logWarning("The element '"+c.getFullPath()+"' ended invalidly");
                        if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                    } else
                    if (ne.elementKind!=2044) {
                        ne = c.invalidElement(ne, 16619, 16620, 16621);
                    } else {
                        // An unqualified kind-2044 element is treated as invalid and the
                        // replacement is checked again.
                        if (!ne.qualified) {
                            ne = c.invalidElement(ne, 16619, 16620, 16621);
                            continue;
                        }
                        // Returning to state 0 allows at most one 2044 child. Trace: from state 1
                        // a qualified 2044 yields setupElement's id; on the next call NOELEMENT
                        // gives 0, while a second 2044 goes to invalidElement.
                        state.elementState = 0;
                        nextId = c.setupElement(2044, this.transform.extensionList);
                    }
                }
                continue;
            default :
                c.levels[c.elementLevel].elementState = 0;
                continue;
            }
        }
        return nextId;
    }
}
