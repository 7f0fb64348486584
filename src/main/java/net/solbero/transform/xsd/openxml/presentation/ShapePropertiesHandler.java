/*
 * Binds and rewrites one optional boolean attribute, useBgFill, and walks the element's children
 * in a fixed order: a required kind 2486, a required kind 2487, then optional kinds 2488, 2489 and
 * 2044. sendEvent must run first, because readAttributes, unbind and resolveRef all read the
 * cursor it stores in context. A listener can read the attribute through readAttributes and change
 * useBgFill; unbind then writes the current values back into the element at the current level. The
 * child types for kinds 2487, 2488 and 2489 are looked up once and cached on the transform, so
 * every handler sharing that transform reuses them.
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
import net.solbero.core.xml.XsdBinding;

public final class ShapePropertiesHandler implements Cloneable, CursorState {
    /**
     * Set once the default has been parsed, so only the first prepareDefaults call binds it.
     */
    private boolean defaultsBound = false;
    /**
     * Value used whenever the element carries no useBgFill attribute.
     */
    public boolean defaultUseBgFill;
    public boolean elementOpen;
    /**
     * Decides whether writeAttributes emits useBgFill; readAttributes sets it only when the
     * attribute is present on the element.
     */
    public boolean hasUseBgFill;
    public boolean modified;
    public boolean useBgFill;
    final MsooxPresentationTransform transform;
    public XmlCursor context;

    public ShapePropertiesHandler(MsooxPresentationTransform transform) {
        this.transform = transform;
    }

    public ShapePropertiesHandler() {
        this.transform = null;
    }

    @Override // net.solbero.core.xml.CursorState
    public final void readData(XmlCursor cursor) throws IOException {
        this.elementOpen = false;
    }

    /**
     * Resets the value to its default and marks it absent before each element is read, so a value
     * from an earlier element does not carry over.
     */
    public final void prepareDefaults(TransformLookup lookup) throws IOException {
        if (!this.defaultsBound) {
            bindDefaultValue(lookup);
        }
        this.useBgFill = this.defaultUseBgFill;
        this.hasUseBgFill = false;
    }

    private void bindDefaultValue(TransformLookup lookup) throws IOException {
        // The default is the literal "false" run through the same boolean binder that parses
        // attribute values.
        StringBuffer data = new StringBuffer("false");
        this.defaultUseBgFill = XsdBinding.bindBoolean(data, 0, data.length());
        this.defaultsBound = true;
    }

    @Override // net.solbero.core.xml.CursorState
    public boolean isModified() {
        return this.modified;
    }

    public final void readAttributes() throws IOException {
        // Binds only once per open element, so repeated calls keep any value a listener has set in
        // the meantime.
        if (!this.elementOpen) {
            this.elementOpen = true;
            this.modified = false;
            XmlCursor cursor = this.context;
            // The cursor serves as the TransformLookup for the default binding.
            prepareDefaults(cursor);
            ElementInfo ei = cursor.getElementAttributeIds(this.transform);
            for (int i = 0; i < ei.attributeCount; i++) {
                ElementInfo.AttributeInfo attr = ei.attributes[i];
                StringBuffer data = attr.element.buf;
                int offset = attr.valueOffset;
                int length = attr.valueLength;
                // Only kind 490 is read. writeAttributes rebuilds the list from useBgFill alone,
                // so attributes of other kinds are not in the list after unbind.
                switch (attr.kind) {
                    case 490:
                        this.hasUseBgFill = true;
                        this.useBgFill = XsdBinding.bindBoolean(data, offset, length);
                        break;
                }
            }
        }
    }

    @Override // net.solbero.core.xml.CursorState
    public final void unbind() throws IOException {
        if (this.elementOpen) {
            this.elementOpen = false;
            XmlCursor cursor = this.context;
            ElementInfo oldElement = cursor.levels[cursor.elementLevel].element;
            ElementInfo newElement = cursor.levels[cursor.elementLevel].element;
            // oldElement and newElement are the same element. Its buffer is protected before
            // writeAttributes appends new value and name text to it.
            cursor.protectBuffer(oldElement.buf);
            writeAttributes(cursor, newElement, oldElement);
        }
    }

    @Override // net.solbero.core.xml.CursorState
    public final void write(TransformLookup lookup, NamespaceResolver parent, XmlNamespace elementNamespace, String elementName, ElementInfo ei) throws IOException {
        // Rebuilds the element: the name goes at offset 0, and a prefix from mapNamespace is added
        // only when the namespace differs by reference from the default. writeAttributes then
        // emits the attribute list.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(elementName);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = elementNamespace;
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String prefix = ei.mapNamespace(ei.elementNamespace, parent);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeAttributes(lookup, parent, ei);
    }

    public final void writeAttributes(TransformLookup lookup, NamespaceResolver parent, ElementInfo ei) throws IOException {
        // The list restarts at 0 and is marked modified, so an absent useBgFill leaves the element
        // with no attributes.
        ei.modified = true;
        ei.attributeCount = 0;
        if (this.hasUseBgFill) {
            // An existing slot is reused; a new attribute is allocated only when the slot is null.
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            attr.kind = 0;
            StringBuffer data = ei.buf;
            attr.valueOffset = data.length();
            // StringBuffer.append(boolean) writes "true" or "false". With 20 characters already in
            // buf and a true value, this gives valueOffset 20, valueLength 4, nameOffset 24 and
            // nameLength 9.
            data.append(this.useBgFill);
            attr.valueLength = data.length() - attr.valueOffset;
            attr.nameOffset = data.length();
            data.append("useBgFill");
            attr.nameLength = data.length() - attr.nameOffset;
            // With no prefix and the unknown namespace, the attribute is written unqualified.
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override // net.solbero.core.xml.CursorState
    public final Object clone() {
        try {
            // Shallow copy; context is cleared so the clone must be given a cursor by its own
            // sendEvent.
            ShapePropertiesHandler copy = (ShapePropertiesHandler) super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override // net.solbero.core.xml.CursorState
    public void setVariables(XmlCursor cursor) throws IOException {
    }

    @Override // net.solbero.core.xml.CursorState
    public final void sendEvent(XmlCursor cursor) throws IOException {
        // Stored before the listener runs, because a listener calling readAttributes needs it.
        this.context = cursor;
        ParseState ps = cursor.levels[cursor.elementLevel];
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
        // The listener receives this handler so it can read and change useBgFill, and it is
        // recorded on the level so later events for it go to the same listener.
        if (eventHandler != null) {
            ((PresentationHandler) eventHandler).handleTriggerRuntimeNodeHandler(ps.elementId, ps.element, this);
            ps.namespaceHandler = eventHandler;
            return;
        }
        cursor.eventHandler.startElement(ps.element);
    }

    @Override // net.solbero.core.xml.CursorState
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState ps = cursor.levels[cursor.elementLevel];
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
        if (eventHandler != null) {
            ((PresentationHandler) eventHandler).endTriggerRuntimeNodeHandler(ps.elementId, ps.element);
        } else {
            cursor.eventHandler.endElement(ps.element);
        }
    }

    @Override // net.solbero.core.xml.CursorState
    public boolean resolveRef(XmlCursor cursor, int refKey, StreamState streamState) throws IOException {
        // Activates the stored cursor and reports the reference as unresolved.
        this.context.makeActive();
        return false;
    }

    @Override // net.solbero.core.xml.CursorState
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        int id = -1;
        ParseState ps = cursor.levels[cursor.elementLevel];
        // An empty parent has no children, so the walk ends with 0, as it does when the read below
        // yields null.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        ElementInfo nextInfo = cursor.readElementWithMC(this.transform, false, 16619, 16620, 16621);
        if (nextInfo == null) {
            return 0;
        }
        ps.inPreorder = false;
        // Steps through the child elements in schema order until one is set up or the children end.
        while (id < 0) {
            switch (ps.elementState) {
                case 0:
                    if (nextInfo != ElementInfo.NOELEMENT) {
                        nextInfo = cursor.invalidElement(nextInfo, 16619, 16620, 16621);
                        break;
                    } else {
                        id = 0;
                        break;
                    }
                // State 1 sets up recovery and falls into the check for the first required child.
                case 1:
                    ps.recoveryState = 2;
                    ps.recoveryIndex = 0;
                case 2:
                case 3:
                    // Reaching the end here means a required child is missing: a warning is logged
                    // when a logger exists, the scrub context is flagged as invalid XML, and state
                    // 0 then returns 0.
                    if (nextInfo == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                        break;
                    } else if (nextInfo.elementKind != 2486) {
                        nextInfo = cursor.invalidElement(nextInfo, 16619, 16620, 16621);
                        break;
                    } else if (!nextInfo.qualified) {
                        nextInfo = cursor.invalidElement(nextInfo, 16619, 16620, 16621);
                        break;
                    } else {
                        ps.elementState = 4;
                        id = cursor.setupElement(2486, this.transform.shapeNonVisual);
                        break;
                    }
                case 4:
                    if (nextInfo == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                        break;
                    } else if (nextInfo.elementKind != 2487) {
                        nextInfo = cursor.invalidElement(nextInfo, 16619, 16620, 16621);
                        break;
                    } else if (!nextInfo.qualified) {
                        nextInfo = cursor.invalidElement(nextInfo, 16619, 16620, 16621);
                        break;
                    } else {
                        ps.elementState = 5;
                        // The type is fetched from a foreign namespace only on first use and
                        // cached on the transform.
                        if (this.transform.shapePropertiesType == null) {
                            this.transform.shapePropertiesType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties");
                        }
                        id = cursor.setupElement(2487, this.transform.shapePropertiesType);
                        break;
                    }
                case 5:
                    // Kind 2488 is optional. Any other element moves to state 6 in the same pass,
                    // without being consumed.
                    if (nextInfo.elementKind != 2488) {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 6;
                        break;
                    } else if (nextInfo == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                        break;
                    } else if (nextInfo.elementKind != 2488) {
                        nextInfo = cursor.invalidElement(nextInfo, 16619, 16620, 16621);
                        break;
                    } else if (!nextInfo.qualified) {
                        nextInfo = cursor.invalidElement(nextInfo, 16619, 16620, 16621);
                        break;
                    } else {
                        ps.elementState = 6;
                        if (this.transform.shapeStyleType == null) {
                            this.transform.shapeStyleType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeStyle");
                        }
                        id = cursor.setupElement(2488, this.transform.shapeStyleType);
                        break;
                    }
                case 6:
                    // Kind 2489 is optional. Trace with children 2486, 2487, 2489: the first call
                    // accepts 2486 (state 4), the second accepts 2487 (state 5), and the third
                    // skips state 5, accepts 2489 here and sets state 7.
                    if (nextInfo.elementKind != 2489) {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 7;
                        break;
                    } else if (nextInfo == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                        break;
                    } else if (nextInfo.elementKind != 2489) {
                        nextInfo = cursor.invalidElement(nextInfo, 16619, 16620, 16621);
                        break;
                    } else if (!nextInfo.qualified) {
                        nextInfo = cursor.invalidElement(nextInfo, 16619, 16620, 16621);
                        break;
                    } else {
                        ps.elementState = 7;
                        if (this.transform.textBodyType == null) {
                            this.transform.textBodyType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_TextBody");
                        }
                        id = cursor.setupElement(2489, this.transform.textBodyType);
                        break;
                    }
                case 7:
                    // Kind 2044 is the last optional child. Anything else goes to state 0, which
                    // returns 0 at the end or rejects the element.
                    if (nextInfo.elementKind != 2044) {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 0;
                        break;
                    } else if (nextInfo == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                        break;
                    } else if (nextInfo.elementKind != 2044) {
                        nextInfo = cursor.invalidElement(nextInfo, 16619, 16620, 16621);
                        break;
                    } else if (!nextInfo.qualified) {
                        nextInfo = cursor.invalidElement(nextInfo, 16619, 16620, 16621);
                        break;
                    } else {
                        // After the extension list the state returns to 0, so any further element
                        // is treated as invalid.
                        ps.elementState = 0;
                        id = cursor.setupElement(2044, this.transform.extensionList);
                        break;
                    }
                default:
                    // An unrecognised state falls back to 0 for the same element.
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    break;
            }
        }
        return id;
    }
}
