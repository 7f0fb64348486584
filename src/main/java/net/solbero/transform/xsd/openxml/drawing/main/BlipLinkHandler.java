/*
 * Handles one drawing-main element that carries a single optional attribute, held in link and
 * hasLink. sendEvent stores the cursor in context and passes the start event either to a
 * registered drawing-main listener or to the cursor's generic handler. Once that has run,
 * readLinkAttribute reads the attribute from the cursor's current element, and unbind writes it
 * back into that element's buffer. write builds a new element name, prefix and attribute from the
 * same fields. moveNextChild runs a small state machine that expects an optional child of kind
 * 2001 and then the end of the element.
 */
package net.solbero.transform.xsd.openxml.drawing.main;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.XmlNamespace;

/**
 * Per-element state lives in public fields that the cursor and listeners read directly; clone
 * gives a copy that is detached from any cursor.
 */
public final class BlipLinkHandler implements Cloneable, CursorState {

    /*-- Initialization --*/
    final DrawingMainTransform transform;

    public BlipLinkHandler(final DrawingMainTransform transform) {
        this.transform = transform;
    }

    /**
     * With this constructor, transform is null. moveNextChild dereferences transform when it sets
     * up a 2001 child.
     */
    public BlipLinkHandler() {
        this.transform = null;
    }

    /*-- XMLElementHandler fields --*/
    public boolean bound;

    /**
     * Set once by markInitialized and only guards that call. The attribute fields are reset on
     * every initialize regardless.
     */
    private boolean initialized = false;

    /**
     * Clearing bound means the next readLinkAttribute rescans the cursor's element instead of
     * returning at once.
     */
    public final void readData(final XmlCursor cs) throws IOException {
        this.bound = false;
    }

    public void initialize(final TransformLookup cs) throws IOException {
        if (!this.initialized) {
            this.markInitialized(cs);
        }
        { /*-- Initialize attribute fields --*/
            // hasLink is cleared on every call, not only the first, so an element without the
            // attribute never keeps a previous element's value. link is left as it is, and
            // writeLinkAttribute reads it only when hasLink is true.
            this.hasLink = false;
        }
    }

    private void markInitialized(final TransformLookup cs) throws IOException {
        this.initialized = true;
    }

    public boolean modified;
    public boolean isModified() {
        return this.modified;
    }

    /**
     * Cursor captured by sendEvent. readLinkAttribute, unbind and resolveRef all dereference it,
     * so sendEvent must come first.
     */
    public XmlCursor context;

    /*-- XMLElementHandler attributes --*/
    public String link;
    public boolean hasLink;

    /*-- Lazy attribute Reader --*/
    public final void readLinkAttribute() throws IOException {
        // The bound flag makes reading happen once: the first call parses, and later calls return
        // at once until readData or unbind clears it.
        if (this.bound)
            return;
        this.bound = true;
        this.modified = false;
        final XmlCursor cs = this.context;
        // initialize clears hasLink before the scan, so an element whose attributes contain no
        // kind 4002 ends with hasLink false.
        this.initialize(cs);
        final ElementInfo readElement = cs.getElementAttributeIds(this.transform);
        for (int index = 0; index < readElement.attributeCount; ++index) {
            final ElementInfo.AttributeInfo attribute = readElement.attributes[index];
            // Attribute values are not separate strings. Each AttributeInfo holds an offset and a
            // length into its element's shared buffer. For example, valueOffset 10 and valueLength
            // 4 give end 14, and substring copies characters 10 to 13.
            final StringBuffer buf = attribute.element.buf;
            final int start = attribute.valueOffset;
            final int end = start + attribute.valueLength;
            switch (attribute.kind) {
                // Only kind 4002 is stored; attributes of any other kind are skipped.
                case 4002:
                    this.hasLink = true;
                    this.link = buf.substring(start, end);
                    break;
            }
        }
    }

    /*-- Lazy attribute Writer --*/
    public final void unbind() throws IOException {
        // Does nothing unless the attributes were read. Otherwise it clears bound, calls
        // protectBuffer on the element's buffer and writes the fields back, because the write
        // appends to that buffer.
        if (!this.bound)
            return;
        this.bound = false;
        final XmlCursor cs = this.context;
        final ElementInfo element = cs.levels[cs.elementLevel].element;
        // Both locals read the same level entry, so the element itself fills the resolver position
        // of writeLinkAttribute and maps the attribute prefix.
        final ElementInfo rewriteElement = cs.levels[cs.elementLevel].element;
        cs.protectBuffer(element.buf);
        this.writeLinkAttribute(cs, rewriteElement, element);
    }

    /*-- Write Element --*/
    public final void write(final TransformLookup ws, final NamespaceResolver ns, final XmlNamespace namespace, final String name, final ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        /*-- 写入元素名 --*/
        element.buf.append(name);
        // After reset the name starts at offset 0, so the buffer length right after the append is
        // the name length.
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // No prefix is written for the element's default namespace. Otherwise the mapped prefix
        // follows the name: a 4-character name with a 1-character prefix gives prefixOffset 4 and
        // prefixLength 1.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            final String prefix = element.mapNamespace(element.elementNamespace, ns);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        /*-- 写入 attributes --*/
        this.writeLinkAttribute(ws, ns, element);
    }

    public final void writeLinkAttribute(final TransformLookup ws, final NamespaceResolver ns, final ElementInfo element) throws IOException {
        element.modified = true;
        Object rewriteElement = null;
        // Setting attributeCount to 0 drops any earlier attributes, so at most the one link
        // attribute is written. An existing slot object is reused, and newAttribute is called only
        // when the slot is null.
        element.attributeCount = 0;
        if (this.hasLink) {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            final ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            final StringBuffer buf = element.buf;
            // Value, name and prefix are appended one after another. With 5 characters already in
            // the buffer and link "abc", the value is at 5 with length 3, the name "link" at 8
            // with length 4, and the prefix at 12. A null link gives a value of length 0.
            attribute.valueOffset = buf.length();
            if (this.link != null)
                buf.append(this.link);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("link");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.namespace = XmlNamespace.openxml_office_relref;
            final String prefix = element.mapNamespace(attribute.namespace, ns);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }

    }

    /**
     * Shallow copy with context cleared, so the copy needs its own sendEvent before
     * readLinkAttribute, unbind or resolveRef.
     */
    public final Object clone() {
        try {
            final BlipLinkHandler clone = (BlipLinkHandler) super.clone();
            clone.context = null;
            return clone;
        }
        catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(final XmlCursor cs) throws IOException {
    }

    public final void sendEvent(final XmlCursor cs) throws IOException {
        // The cursor is stored before dispatch, so a listener that is handed this handler can
        // already read its attributes through readLinkAttribute.
        this.context = cs;
        final ParseState level = cs.levels[cs.elementLevel];
        final ElementEventListener childEventHandler = cs.getEventHandler(XmlNamespace.openxml_drawing_main);
        // A registered drawing-main listener receives the element id, the element and this
        // handler, and is recorded on the level. Without one, the cursor's generic startElement is
        // used.
        if (childEventHandler != null) {
            ((DrawingMainHandler) childEventHandler).handle(level.elementId, level.element, this);
            level.namespaceHandler = childEventHandler;
        }
        else {
            cs.eventHandler.startElement(level.element);
        }
    }

    /**
     * Uses the same listener lookup as sendEvent to choose between the listener's end callback and
     * the generic endElement.
     */
    public final void sendEndEvent(final XmlCursor cs) throws IOException {
        final ParseState level = cs.levels[cs.elementLevel];
        final ElementEventListener namespaceHandler = cs.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (namespaceHandler != null) {
            ((DrawingMainHandler) namespaceHandler).enterBlipLinkHandler(level.elementId, level.element);
        }
        else {
            cs.eventHandler.endElement(level.element);
        }
    }

    /**
     * Always returns false. Its only effect is makeActive on the cursor stored by sendEvent; the
     * cs, ids and ec arguments are not read.
     */
    public boolean resolveRef(final XmlCursor cs, final int ids, final StreamState ec) throws IOException {
        final XmlCursor current = this.context;
        final boolean resolveRef = false;
        this.context = current;
        this.context.makeActive();
        return resolveRef;
    }

    // Steps through the child sequence; returns the setup result for the next child, or 0 at the end.
    public final int moveNextChild(final XmlCursor cs) throws IOException {
        ElementInfo element = null;
        int action = -1;
        final ParseState level = cs.levels[cs.elementLevel];
        // If the element recorded one level up is empty, 0 is returned before anything is read.
        if (cs.levels[cs.elementLevel - 1].element.elementEmpty)
            return 0;
        element = cs.readElementWithMC(this.transform, false, 9275, 9276, 9277);
        // A null read also ends with 0. ElementInfo.NOELEMENT is a separate marker, which state 0
        // treats as the end of the children.
        if (element == null)
            return 0;
        level.inPreorder = false;
        // The loop exits only when action is non-negative. Each case either changes elementState
        // or replaces element with invalidElement's result and loops. Trace: in state 2 with a
        // qualified 2001 child, the state becomes 0 and setupElement's result is returned; the
        // next call, in state 0, returns 0 on NOELEMENT.
        while (action < 0) {
            switch (level.elementState) {
                case 0: {
                    if (element == ElementInfo.NOELEMENT) {
                        action = 0;
                        continue;
                    }
                    element = cs.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                // State 1 sets the recovery fields and then falls through to the same check as
                // states 2 and 3.
                case 1: {
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                }
                case 2:
                case 3: {
                    // A missing 2001 child is allowed: elementIndex is restored from saveCount2,
                    // and state 0 then accepts only the end.
                    if (element.elementKind != 2001) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (cs.hasLogger()) {
                            cs.getLogger().logWarning("The element '" + cs.getFullPath() + "' ended invalidly");
                        }
                        if (cs.hasScrubContext()) {
                            cs.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue;
                    }
                    else {
                        if (element.elementKind == 2001) {
                            // An unqualified 2001 element goes to invalidElement like any
                            // unexpected element.
                            if (!element.qualified) {
                                element = cs.invalidElement(element, 9275, 9276, 9277);
                                continue;
                            }
                            level.elementState = 0;
                            action = cs.setupElement(2001, this.transform.blipLinkChildHandler);
                            continue;
                        }
                        else {
                            element = cs.invalidElement(element, 9275, 9276, 9277);
                            continue;
                        }
                    }
                }
                // Any other state is reset to 0, which accepts only the end.
                default: {
                    cs.levels[cs.elementLevel].elementState = 0;
                    continue;
                }
            }
        }
        return action;
    }

}
