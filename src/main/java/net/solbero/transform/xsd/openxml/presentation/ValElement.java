/*
 * Models a presentation element with one "val" attribute, held as an integer enumeration index and
 * written back as text through the transform's stTLTriggerRuntimeNode table. sendEvent saves the
 * cursor and passes the element to the presentation handler, or to the cursor's generic handler
 * when none is registered. unbind, which needs that saved cursor, and write both rebuild the
 * attribute in the element's shared buffer through writeValAttribute.
 */
package net.solbero.transform.xsd.openxml.presentation;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ValElement
        implements Cloneable, CursorState {
    final MsooxPresentationTransform transform;
    /**
     * Enumeration index converted to text by stTLTriggerRuntimeNode; no flag gates it, so "val" is
     * written on every rebuild.
     */
    public int value;
    private boolean flag = false;
    public XmlCursor context;
    /**
     * Gates unbind, which clears it before writing, so repeated unbind calls write once.
     */
    public boolean pending;
    public boolean modified;

    public ValElement(MsooxPresentationTransform transform) {
        this.transform = transform;
    }

    public ValElement() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor xmlin)
            throws IOException {
        // Reading clears pending, so unbind then leaves the element unchanged.
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind()
            throws IOException {
        if (!this.pending) {
            return;
        }
        this.pending = false;
        // context comes from sendEvent and must be set before unbind runs.
        XmlCursor xmlOut = this.context;
        ParseState curstate = xmlOut.levels[xmlOut.elementLevel];
        ElementInfo elinfo = curstate.element;
        ElementInfo einfo = xmlOut.levels[xmlOut.elementLevel].element;
        // The buffer is protected before writeValAttribute appends the value and name text.
        xmlOut.protectBuffer(einfo.buf);
        writeValAttribute(xmlOut, elinfo, einfo);
    }

    @Override
    public final void write(TransformLookup xmlout, NamespaceResolver uriResolver, XmlNamespace namespace, String name, ElementInfo info)
            throws IOException {
        // The name starts at offset 0, so a name of length 3 gives elementLength 3, and a
        // non-default namespace puts its mapped prefix right after it.
        info.reset();
        info.elementOffset = 0;
        info.buf.append(name);
        info.elementLength = info.buf.length();
        info.elementNamespace = namespace;
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        } else {
            String uri = info.mapNamespace(info.elementNamespace, uriResolver);
            info.prefixOffset = info.buf.length();
            info.buf.append(uri);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        writeValAttribute(xmlout, uriResolver, info);
    }

    // Rebuilds the element's attribute list with the bound "val" value.
    public final void writeValAttribute(TransformLookup xmlout, NamespaceResolver uriResolver, ElementInfo info)
            throws IOException {
        info.modified = true;
        Object uri = null;
        // The count is reset, so the single "val" attribute always goes in slot 0, reusing that
        // slot's object when it is not null.
        info.attributeCount = 0;
        if (info.attributes[info.attributeCount] == null) {
            info.attributes[info.attributeCount] = info.newAttribute();
        }
        ElementInfo.AttributeInfo attrinfo = info.attributes[info.attributeCount];
        info.attributeCount += 1;
        attrinfo.kind = 0;
        StringBuffer tbuf = info.buf;
        // The value is appended first, then the name; from buffer length 20 with a 5-character
        // value, valueLength is 5, nameOffset 25 and nameLength 3.
        attrinfo.valueOffset = tbuf.length();
        transform.stTLTriggerRuntimeNode.unmapEnumeration(tbuf, this.value);
        attrinfo.valueLength = tbuf.length() - attrinfo.valueOffset;
        attrinfo.nameOffset = tbuf.length();
        tbuf.append("val");
        attrinfo.nameLength = tbuf.length() - attrinfo.nameOffset;
        attrinfo.prefixLength = 0;
        attrinfo.namespace = XmlNamespace.unknownNamespace;
    }

    @Override
    public final Object clone() {
        try {
            ValElement clone = (ValElement) super.clone();
            // Shallow copy whose context is cleared, so it must see sendEvent again before unbind
            // or resolveRef.
            clone.context = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor xmlIn)
            throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor xmlIn)
            throws IOException {
        this.context = xmlIn;
        ParseState curstate = xmlIn.levels[xmlIn.elementLevel];
        ElementEventListener handler = xmlIn.getEventHandler(XmlNamespace.openxml_presentation);
        if (handler != null) {
            ((PresentationHandler) handler).handleValElement(curstate.elementId, curstate.element, this);
        } else {
            // Without a presentation handler the generic start event is sent and the level's
            // namespace handler is left unset.
            xmlIn.eventHandler.startElement(curstate.element);
            return;
        }
        curstate.namespaceHandler = handler;
    }

    @Override
    public final void sendEndEvent(XmlCursor xmlIn)
            throws IOException {
        ParseState curstate = xmlIn.levels[xmlIn.elementLevel];
        ElementEventListener handler = xmlIn.getEventHandler(XmlNamespace.openxml_presentation);
        if (handler != null) {
            ((PresentationHandler) handler).endValElement(curstate.elementId, curstate.element);
        } else {
            xmlIn.eventHandler.endElement(curstate.element);
            return;
        }
    }

    @Override
    public boolean resolveRef(XmlCursor xmlIn, int nameID, StreamState stateid)
            throws IOException {
        XmlCursor origCursor = this.context;
        boolean result = false;
        this.context = origCursor;
        // Reactivates the saved cursor and always returns false.
        this.context.makeActive();
        return result;
    }

    @Override
    public final int moveNextChild(XmlCursor xmlIn)
            throws IOException {
        ParseState st = xmlIn.levels[xmlIn.elementLevel - 1];
        // Always returns 0; the end tag is consumed only when the parent is non-empty and the
        // level is above 2.
        if ((st.element.elementEmpty) || (xmlIn.elementLevel <= 2)) {
            return 0;
        }
        xmlIn.readElementEnd(false);
        return 0;
    }
}
