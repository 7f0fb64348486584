/*
 * Holds the attribute values of one spreadsheet element and handles both reading it from an
 * XmlCursor and writing it back. sendEvent stores the cursor and reports the element to a
 * spreadsheet event handler or a generic one. moveNextChild then accepts one or more consecutive
 * children of kind 2327 before the element ends. write lays the name and an optional prefix into
 * an ElementInfo buffer, and writeAttributes appends the current, show and sqref attributes whose
 * has-flags are set. unbind replays writeAttributes into the stored context's current element only
 * while pending is true.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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
import net.solbero.core.xml.xsd.StringBinding2.StringList;

public final class SelectionElement implements Cloneable, CursorState
{
    /**
     * Supplies scenarioType, which is used to set up each child element; it is null when the
     * no-argument constructor is used.
     */
    final MsooxSpreadsheetTransform transform;
    /**
     * When true, unbind rewrites this element's attributes into the context element. Both readData
     * and unbind clear it.
     */
    public boolean pending;
    public boolean modified;
    private boolean locked;
    public XmlCursor context;
    
    public SelectionElement(final MsooxSpreadsheetTransform transform) {
        this.locked = false;
        this.transform = transform;
    }
    
    @Override public void setVariables(final XmlCursor xmlCursor) throws IOException {
    }
    
    /**
     * Each value is paired with a has-flag, and only attributes whose flag is true are written.
     * The sqref attribute takes its text from selection.
     */
    public long current;
    public boolean hasCurrent;
    public long show;
    public boolean hasShow;
    public StringList selection;
    public boolean hasSqref;
    
    /**
     * Resets elementInfo and places the element name at offset 0 of its buffer. For example, a
     * name of 9 characters gives elementOffset 0 and elementLength 9.
     */
    @Override public final void write(final TransformLookup transformLookup, final NamespaceResolver namespaceResolver, final XmlNamespace elementNamespace, final String s, final ElementInfo elementInfo) throws IOException {
        (elementInfo).reset();
        final StringBuffer buf = (elementInfo).buf;
        (elementInfo).elementOffset = 0;
        buf.append(s);
        (elementInfo).elementLength = (buf.length() - (elementInfo).elementOffset);
        (elementInfo).elementNamespace = elementNamespace;
        // The namespace is compared by reference. A prefix is appended after the name only when
        // the namespace is not the default object; otherwise prefixLength 0 marks the name as
        // unprefixed.
        if ((elementInfo).elementNamespace == ((elementInfo).defaultNamespace)) {
            (elementInfo).prefixLength = 0;
        }
        else {
            final String mapNamespace = (elementInfo).mapNamespace((elementInfo).elementNamespace, namespaceResolver);
            (elementInfo).prefixOffset = buf.length();
            buf.append(mapNamespace);
            (elementInfo).prefixLength = (buf.length() - (elementInfo).prefixOffset);
        }
        this.writeAttributes(transformLookup, namespaceResolver, elementInfo);
    }
    
    /**
     * Rebuilds the attribute list from count 0, reusing existing AttributeInfo slots and filling
     * only empty ones. Attributes are written in a fixed order: current, show, sqref. Each one
     * appends its value before its name to the shared buffer.
     */
    public final void writeAttributes(final TransformLookup transformLookup, final NamespaceResolver namespaceResolver, final ElementInfo obj) throws IOException {
        obj.modified = true;
        ElementInfo.AttributeInfo attributeInfo = null;
        obj.attributeCount = 0;
        if (this.hasCurrent) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            attributeInfo = obj.attributes[obj.attributeCount];
            final int attributeCount = obj.attributeCount;
            obj.attributeCount = attributeCount + 1;
            attributeInfo.kind = 0;
            final StringBuffer buffer = obj.buf;
            attributeInfo.valueOffset = buffer.length();
            // StringBuffer.append(long) writes the decimal digits. Example: current 12 at buffer
            // length 40 gives valueOffset 40, valueLength 2, nameOffset 42, nameLength 7.
            buffer.append(this.current);
            attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buffer.length();
            buffer.append("current");
            attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasShow) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            attributeInfo = obj.attributes[obj.attributeCount];
            final int attributeCount2 = obj.attributeCount;
            obj.attributeCount = attributeCount2 + 1;
            attributeInfo.kind = 0;
            final StringBuffer buffer2 = obj.buf;
            attributeInfo.valueOffset = buffer2.length();
            buffer2.append(this.show);
            attributeInfo.valueLength = buffer2.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buffer2.length();
            buffer2.append("show");
            attributeInfo.nameLength = buffer2.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasSqref) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            attributeInfo = obj.attributes[obj.attributeCount];
            final int attributeCount3 = obj.attributeCount;
            obj.attributeCount = attributeCount3 + 1;
            attributeInfo.kind = 0;
            final StringBuffer buffer3 = obj.buf;
            attributeInfo.valueOffset = buffer3.length();
            // A set hasSqref with a null selection still writes the sqref attribute, but with a
            // zero-length value.
            if (this.selection != null) {
                this.selection.unbind(buffer3);
            }
            attributeInfo.valueLength = buffer3.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buffer3.length();
            buffer3.append("sqref");
            attributeInfo.nameLength = buffer3.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
    }
    
    /**
     * Leaves transform null, so moveNextChild needs an instance built with the other constructor.
     */
    public SelectionElement() {
        this.locked = false;
        this.transform = null;
    }
    
    /**
     * Makes a shallow copy, so selection is shared with the original. context is cleared, so the
     * copy must be bound again through sendEvent.
     */
    @Override
    public final Object clone() {
        try {
            final SelectionElement clone = (SelectionElement)super.clone();
            clone.context = null;
            return clone;
        }
        catch (CloneNotSupportedException ex) {
            // super.clone cannot throw here because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }
    
    /**
     * Activates the stored context cursor again and always reports false. It needs sendEvent to
     * have set context first.
     */
    @Override
    public boolean resolveRef(final XmlCursor xmlCursor, final int n, final StreamState streamState) throws IOException {
        final boolean b = false;
        final XmlCursor context = this.context;
        this.context = context;
        context.makeActive();
        return b;
    }
    
    @Override
    public boolean isModified() {
        return this.modified;
    }
    
    /**
     * Copies no attribute values; it only clears pending, so a later unbind does nothing.
     */
    @Override public final void readData(final XmlCursor xmlCursor) throws IOException {
        this.pending = false;
    }
    
    /**
     * A registered spreadsheet handler receives this object and is saved on the parse state.
     * Without one, the generic startElement is used.
     */
    @Override public final void sendEvent(final XmlCursor xmlCursor) throws IOException {
        this.context = xmlCursor;
        final ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        final ElementEventListener eventHandler = xmlCursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventHandler != null) {
            ((SpreadsheetEventHandler)eventHandler).handle(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = eventHandler;
        }
        else {
            xmlCursor.eventHandler.startElement(parseState.element);
        }
    }
    
    /**
     * Mirrors sendEvent for the closing tag through endSelectionElement or the generic endElement.
     */
    @Override public final void sendEndEvent(final XmlCursor xmlCursor) throws IOException {
        final ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        final ElementEventListener eventHandler = xmlCursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventHandler != null) {
            ((SpreadsheetEventHandler)eventHandler).endSelectionElement(parseState.elementId, parseState.element);
        }
        else {
            xmlCursor.eventHandler.endElement(parseState.element);
        }
    }
    
    /**
     * Does nothing unless pending is set. Otherwise it clears pending, protects the current
     * element's buffer, and appends the attributes into that element.
     */
    @Override public final void unbind() throws IOException {
        if (!this.pending) {
            return;
        }
        this.pending = false;
        final XmlCursor context = this.context;
        final ElementInfo element = context.levels[context.elementLevel].element;
        final ElementInfo element2 = context.levels[context.elementLevel].element;
        context.protectBuffer(element.buf);
        this.writeAttributes(context, element2, element);
    }
    
    /**
     * Returns 0 for an empty parent, for exhausted input, or when the element has properly ended.
     * Otherwise it returns setupElement's result for the next accepted child.
     */
    @Override public final int moveNextChild(final XmlCursor xmlCursor) throws IOException {
        int setupElement = -1;
        final ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        if (xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        ElementInfo e = xmlCursor.readElementWithMC(this.transform, false, 17612, 17613, 17614);
        if (e == null) {
            return 0;
        }
        parseState.inPreorder = false;
        // States 1-3 start the repeated child sequence; state 4 counts the child just set up, state 5 reads the next one
        while (setupElement < 0) {
            switch (parseState.elementState) {
                case 0: {
                    if (e != ElementInfo.NOELEMENT) {
                        e = xmlCursor.invalidElement(e, 17612, 17613, 17614);
                        continue;
                    }
                    setupElement = 0;
                    continue;
                }
                case 1: {
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                }
                case 2:
                case 3: {
                    // Saves the outer elementIndex in saveCount2 and starts counting children from
                    // 0. The state then moves to 5 and loops again to match the first child.
                    parseState.saveCount2 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 5;
                    continue;
                }
                // Reached on the call after a child was set up: it counts that child and falls
                // through to look at the next element.
                case 4: {
                    parseState.elementIndex++;
                }
                case 5: {
                    // After at least one child has been read, a different kind ends the sequence,
                    // restoring elementIndex and moving to state 0. Trace: the first 2327 child is
                    // set up at index 0; on the next call state 4 makes the index 1, and a
                    // non-2327 element then leads to state 0.
                    if (parseState.elementIndex >= 1 && e.elementKind != 2327) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                        continue;
                    }
                    // Running out of elements before the first required child is logged as a
                    // warning when possible and marks the scrub context as holding invalid XML.
                    if (e == ElementInfo.NOELEMENT) {
                        if (xmlCursor.hasLogger()) {
                            xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
                        }
                        if (xmlCursor.hasScrubContext()) {
                            xmlCursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        continue;
                    }
                    // At index 0 the first child must be of kind 2327. Any other element goes
                    // through invalidElement and is examined again.
                    if (e.elementKind != 2327) {
                        e = xmlCursor.invalidElement(e, 17612, 17613, 17614);
                        continue;
                    }
                    if (!e.qualified) {
                        e = xmlCursor.invalidElement(e, 17612, 17613, 17614);
                        continue;
                    }
                    // State 4 is set before the child is set up, so the next call counts that
                    // child and looks for another one.
                    parseState.elementState = 4;
                    setupElement = xmlCursor.setupElement(2327, this.transform.scenarioType);
                    continue;
                }
                // An unrecognised state falls back to 0, which means it expects the end of the
                // element.
                default: {
                    xmlCursor.levels[xmlCursor.elementLevel].elementState = 0;
                    continue;
                }
            }
        }
        return setupElement;
    }
}
