/*
 * Keeps the same attribute state as the id-ref element handler: bind stores the value of the
 * kind-4141 attribute, and write or writeAttributes re-emit it as an id attribute in the
 * openxml_office_relref namespace. bind and unbind use the cursor that sendEvent saves in context.
 * Start and end events go to the presentation listener's tags-data callbacks when one is
 * registered, otherwise to the cursor's generic handler. moveNextChild never yields a child: it
 * skips the element's content and always returns 0.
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

public final class IdRefSkipHandler implements java.lang.Cloneable, CursorState {
    /* package */ final MsooxPresentationTransform transform;

    public IdRefSkipHandler(MsooxPresentationTransform t) {
        super();
        this.transform = t;
    }
    public boolean active;
    public boolean modified;
    private boolean initialized = false;

    /**
     * hasId is cleared on every call, so each bind starts with no id.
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
        this.active = false;
    }
    
    @Override
    public boolean isModified() { return this.modified; }

    /**
     * Needs context from sendEvent; returns at once while already active.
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
            // Keeps the last kind-4141 value and ignores all other kinds.
            switch (ainfo.kind) {
            case 4141 :
                this.hasId = true;
                this.idValue = buf.substring(offset, offset+length);
                break;
            }
        }
    }
    @Override
    public final void unbind() throws IOException {
        // Acts only after bind; rewrites the attributes into the protected buffer of the current
        // level's element.
        if (!this.active) return;
        this.active = false;
        XmlCursor c = this.context;
        ElementInfo pe = c.levels[c.elementLevel].element;
        ElementInfo ne = c.levels[c.elementLevel].element;
        c.protectBuffer(pe.buf);
        writeAttributes(c, ne, pe);
    }
    @Override
    public final void write(TransformLookup s, NamespaceResolver r, 
                      XmlNamespace n, String x,
                      ElementInfo pe) throws IOException {
        // Writes name x at offset 0, then a prefix only when the namespace is not the default,
        // then the id attribute through writeAttributes.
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
        writeAttributes(s, r, pe);
    }
    public final void writeAttributes(TransformLookup s, NamespaceResolver r, 
                                ElementInfo pe) throws IOException {
        // Existing attributes are dropped; the id is added back only when hasId is true, with an
        // empty value if idValue is null.
        pe.modified = true;
        String pre = null;
        ElementInfo.AttributeInfo ainfo;
        pe.attributeCount = 0;
        if (this.hasId) {
            if (pe.attributes[pe.attributeCount] == null) pe.attributes[pe.attributeCount] = pe.newAttribute();
            ainfo = pe.attributes[pe.attributeCount];
            pe.attributeCount++;
            ainfo.kind = 0;
            StringBuffer buf = pe.buf;
            // Example: buffer length 8 and a three-character idValue put the value at 8 to 10, the
            // name at 11 to 12, and the prefix from 13.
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
    public String idValue;

    /* internal State */
    public XmlCursor context;
    public IdRefSkipHandler() {
        super();
        this.transform = null;
    }

    @Override
    public final Object clone() {
        try {
            // The clone keeps the attribute state but not context, so it needs sendEvent before
            // bind or unbind.
            IdRefSkipHandler result = (IdRefSkipHandler) super.clone();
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
        // Must be set here before bind or unbind run.
        this.context = c;
        ParseState state = c.levels[c.elementLevel];
        ElementEventListener h = c.getEventHandler(XmlNamespace.openxml_presentation);
        // With a presentation listener, its tags-data callback gets this handler and the listener
        // is stored on the level's state; otherwise a plain startElement is sent.
        if (h!=null) {
            ((PresentationHandler)h).handleTagsDataHandler(state.elementId, state.element, this);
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
            ((PresentationHandler)h).endTagsDataHandler(state.elementId, state.element);
            return;
        }
        c.eventHandler.endElement(state.element);
    }

    @Override
    public boolean resolveRef(XmlCursor c, int mode, StreamState state) throws IOException {
        this.context = this.context;
        // Uses the stored context, not c, and always returns false.
        this.context.makeActive();
        return false;
    }
    @Override
    public final int moveNextChild(XmlCursor c) throws IOException {
        ParseState pstate = c.levels[c.elementLevel-1];
        ElementInfo pe = pstate.element;
        // An empty element has nothing to skip; readElementEnd is called only when the cursor is
        // deeper than level 2, so at level 2 or less the content is not read here.
        if (!pe.elementEmpty) {
            if (c.elementLevel > 2) {
                c.readElementEnd(false);
            }
        }
        // Always 0, so the cursor never receives a child id from this element.
        return 0;
    }
}
