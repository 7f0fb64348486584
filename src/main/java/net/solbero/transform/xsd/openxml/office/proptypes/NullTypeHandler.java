/*
 * Handles an element whose type has no content and no attributes: it reads no data, writes zero
 * attributes and never yields a child id. sendEvent binds the cursor and sends the element's start
 * either to the proptypes namespace listener or to the cursor's generic handler, and sendEndEvent
 * does the same for the end. unbind and resolveRef use the cursor stored by sendEvent, so
 * sendEvent must have run on the same instance first; clone drops that binding.
 */
package net.solbero.transform.xsd.openxml.office.proptypes;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class NullTypeHandler implements Cloneable, CursorState {
    /**
     * Owning transform; null when the object is built with the no-argument constructor.
     */
    final OfficePropTypesTransform transform;
    /**
     * Public flag that unbind checks; unbind does nothing while it is false, and both readData and
     * unbind clear it.
     */
    public boolean pending;
    public boolean modified;

    /**
     * Set by sendEvent and read by unbind and resolveRef; clone resets it to null, so a copy
     * starts unbound.
     */
    public XmlCursor cursor;
    private boolean initialized = false;


    public NullTypeHandler(OfficePropTypesTransform transform) {
        this.transform = transform;
    }


    public NullTypeHandler() {
        this.transform = null;
    }
    /**
     * Nothing is parsed because the element has no content; only the pending flag is cleared.
     */
    public final void readData(XmlCursor cursor) throws java.io.IOException {
        pending = false;
    }

    public boolean isModified() {
        return modified;
    }

    public final void unbind() throws java.io.IOException {
        if (!pending) {
            return;
        }
        pending = false;
        XmlCursor cursor = this.cursor;
        // Both names refer to the element at the cursor's current level, the one bound by
        // sendEvent.
        ElementInfo info = cursor.levels[cursor.elementLevel].element;
        ElementInfo info2 = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(info.buf);
        writeAttributes(cursor, info2, info);
    }

    public final void write(TransformLookup lookup, NamespaceResolver resolver,
            XmlNamespace namespace,
            String elementName, ElementInfo info) throws java.io.IOException {
        // The name is stored at offset 0 of info.buf and any prefix is appended right after it;
        // e.g. with an empty buffer, name "null" and prefix "p" give elementLength 4, prefixOffset
        // 4 and prefixLength 1.
        info.reset();

        info.elementOffset = 0;
        info.buf.append(elementName);
        info.elementLength = info.buf.length();
        info.elementNamespace = namespace;

        // No prefix is written when the element's namespace is the default one, and a prefix
        // length of 0 records that.
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        } else {
            String prefix = info.mapNamespace(info.elementNamespace, resolver);
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        writeAttributes(lookup, resolver, info);
    }

    /**
     * Marks the element as changed and leaves it with zero attributes, since this type defines
     * none.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo info) throws java.io.IOException {
        info.modified = true;
                XmlNamespace attributeNamespace = null;
        info.attributeCount = 0;
    }

    public final Object clone() {
        try {
            // Shallow copy: the transform reference is shared, but the bound cursor is cleared.
            NullTypeHandler cloneObject = (NullTypeHandler) super.clone();
            cloneObject.cursor = null;
            return cloneObject;
        } catch (java.lang.CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable.
            throw new java.lang.Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor cursor)
            throws java.io.IOException {

    }

    public final void sendEvent(XmlCursor cursor)
            throws java.io.IOException {
        this.cursor = cursor;
        // The parse state for the current level supplies the element id and element passed on
        // below.
        ParseState ps = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_office_proptypes);
        // A registered listener must be an OfficePropTypesBaseHandler, or the cast throws
        // ClassCastException; it is also stored as the level's namespace handler.
        if (handler != null) {
            OfficePropTypesBaseHandler base = (OfficePropTypesBaseHandler) handler;
            base.startCtSSubType(ps.elementId, ps.element, this);
            ps.namespaceHandler = base;
        } else {
            cursor.eventHandler.startElement(ps.element);
        }

        
    }

    public final void sendEndEvent(XmlCursor cursor)
            throws java.io.IOException {
        ParseState ps = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_office_proptypes);
        if (handler != null) {
            OfficePropTypesBaseHandler base = (OfficePropTypesBaseHandler) handler;
            base.endCtSSubType(ps.elementId, ps.element);
        } else {
            cursor.eventHandler.endElement(ps.element);
        }
    }

    /**
     * Returns false for any reference id and ignores the cursor argument; on a clone, or on a
     * handler that was never sent an event, the stored cursor is null here.
     */
    public boolean resolveRef(XmlCursor cursor, int refId, StreamState refIter)
            throws java.io.IOException {
        // Keeps the stored cursor and reactivates it; this type has no references
        XmlCursor savedCursor = this.cursor;
        boolean result = false;
        this.cursor = savedCursor;
        this.cursor.makeActive();
        return result;
    }


    /**
     * Always returns 0, meaning no child element; when the enclosing element is not empty and the
     * level is above 2, it first calls readElementEnd so the cursor moves past this element.
     */
    public final int moveNextChild(XmlCursor cursor) throws java.io.IOException {
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty || cursor.elementLevel <= 2) {
            return 0;
        }
        // We need to check for children, or check for a matching end element name
        cursor.readElementEnd(false);
        return 0;
    }

}
