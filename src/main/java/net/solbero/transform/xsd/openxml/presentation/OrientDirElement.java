/*
 * Models a presentation element that carries an optional "orient" and an optional "dir" attribute,
 * each held as an integer enumeration index and turned back into text through the owning
 * transform's enumeration tables. sendEvent stores the reading cursor in context and hands the
 * element to the presentation handler, falling back to the cursor's generic handler. unbind and
 * write both end in writeAttributes, which rebuilds the attribute list in the element's shared
 * text buffer. unbind depends on context, so it only works after sendEvent has run.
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

public final class OrientDirElement
        implements Cloneable, CursorState {
    /**
     * Supplies the stDirection and stTransitionInOutDirectionType tables used to turn the index
     * fields back into attribute text; it is null after the no-argument constructor.
     */
    final MsooxPresentationTransform transform;
    public int orient;
    public int dir;
    private boolean flag = false;
    /**
     * Only when this is true is an "orient" attribute written; orient alone does not decide it.
     */
    public boolean hasOrient;
    public boolean hasDir;
    public XmlCursor context;
    /**
     * unbind does its work only while this is true and clears it at once, so a second unbind call
     * without a new binding writes nothing.
     */
    public boolean pending;
    public boolean modified;

    public OrientDirElement(MsooxPresentationTransform transform) {
        this.transform = transform;
    }

    public OrientDirElement() {
        this.transform = null;
    }

    /**
     * Clears pending, so a following unbind does not rewrite the attributes.
     */
    @Override
    public final void readData(XmlCursor xmlin)
            throws IOException {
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
        // Uses the cursor saved by sendEvent, so sendEvent must have run first.
        XmlCursor xmlOut = this.context;
        ParseState curstate = xmlOut.levels[xmlOut.elementLevel];
        ElementInfo elinfo = curstate.element;
        ElementInfo einfo = xmlOut.levels[xmlOut.elementLevel].element;
        // Protects the element's buffer before writeAttributes appends new text to it.
        xmlOut.protectBuffer(einfo.buf);
        writeAttributes(xmlOut, elinfo, einfo);
    }

    @Override
    public final void write(TransformLookup xmlout, NamespaceResolver uriResolver, XmlNamespace namespace, String name, ElementInfo info)
            throws IOException {
        // The name goes in at offset 0 right after reset, so elementLength equals the buffer
        // length; for a three-character name it is 3, and any prefix then starts at offset 3.
        info.reset();
        info.elementOffset = 0;
        info.buf.append(name);
        info.elementLength = info.buf.length();
        info.elementNamespace = namespace;
        // The namespace objects are compared by identity; only a namespace other than the default
        // gets a mapped prefix appended.
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        } else {
            String uri = info.mapNamespace(info.elementNamespace, uriResolver);
            info.prefixOffset = info.buf.length();
            info.buf.append(uri);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        writeAttributes(xmlout, uriResolver, info);
    }

    // Rebuilds the element's attribute list from the bound "orient" and "dir" values.
    public final void writeAttributes(TransformLookup xmlout, NamespaceResolver uriResolver, ElementInfo info)
            throws IOException {
        info.modified = true;
        Object uri = null;
        // Resetting the count to 0 makes the slots fill again from the start, reusing
        // AttributeInfo objects already in the array and creating one only where a slot is null.
        info.attributeCount = 0;
        if (hasOrient) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            ElementInfo.AttributeInfo attrinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attrinfo.kind = 0;
            StringBuffer tbuf = info.buf;
            // The value text is appended before the name; if the buffer is 10 long and the value
            // adds 4 characters, valueLength is 4, nameOffset is 14 and nameLength is 6 for
            // "orient".
            attrinfo.valueOffset = tbuf.length();
            transform.stDirection.unmapEnumeration(tbuf, this.orient);
            attrinfo.valueLength = tbuf.length() - attrinfo.valueOffset;
            attrinfo.nameOffset = tbuf.length();
            tbuf.append("orient");
            attrinfo.nameLength = tbuf.length() - attrinfo.nameOffset;
            attrinfo.prefixLength = 0;
            attrinfo.namespace = XmlNamespace.unknownNamespace;
        }
        // When both flags are set, "dir" takes the slot after "orient"; with neither set the
        // element ends with no attributes.
        if (hasDir) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            ElementInfo.AttributeInfo attrinfo = info.attributes[info.attributeCount];
            info.attributeCount += 1;
            attrinfo.kind = 0;
            StringBuffer tbuf = info.buf;
            attrinfo.valueOffset = tbuf.length();
            transform.stTransitionInOutDirectionType.unmapEnumeration(tbuf, this.dir);
            attrinfo.valueLength = tbuf.length() - attrinfo.valueOffset;
            attrinfo.nameOffset = tbuf.length();
            tbuf.append("dir");
            attrinfo.nameLength = tbuf.length() - attrinfo.nameOffset;
            attrinfo.prefixLength = 0;
            attrinfo.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone() {
        try {
            OrientDirElement clone = (OrientDirElement) super.clone();
            // The copy is shallow, and context is cleared so the clone is not tied to the cursor
            // of the element it came from.
            clone.context = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone() does not throw this exception here.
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
        // Saved for later unbind and resolveRef calls on this element.
        this.context = xmlIn;
        ParseState curstate = xmlIn.levels[xmlIn.elementLevel];
        ElementEventListener handler = xmlIn.getEventHandler(XmlNamespace.openxml_presentation);
        if (handler != null) {
            ((PresentationHandler) handler).handleOrientDirElement(curstate.elementId, curstate.element, this);
        } else {
            xmlIn.eventHandler.startElement(curstate.element);
            return;
        }
        // Reached only when the presentation handler took the event; the generic path returns
        // early, so the level keeps no namespace handler.
        curstate.namespaceHandler = handler;
    }

    @Override
    public final void sendEndEvent(XmlCursor xmlIn)
            throws IOException {
        ParseState curstate = xmlIn.levels[xmlIn.elementLevel];
        ElementEventListener handler = xmlIn.getEventHandler(XmlNamespace.openxml_presentation);
        if (handler != null) {
            ((PresentationHandler) handler).endOrientDirElement(curstate.elementId, curstate.element);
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
        // Always returns false after making the saved cursor active again.
        this.context.makeActive();
        return result;
    }

    @Override
    public final int moveNextChild(XmlCursor xmlIn)
            throws IOException {
        ParseState st = xmlIn.levels[xmlIn.elementLevel - 1];
        // Returns 0 on every path; the element end is read only when the parent level is not empty
        // and the element sits deeper than level 2.
        if ((st.element.elementEmpty) || (xmlIn.elementLevel <= 2)) {
            return 0;
        }
        xmlIn.readElementEnd(false);
        return 0;
    }
}
