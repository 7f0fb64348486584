/*
 * Holds the attribute values of one spreadsheet element and handles both reading it from an
 * XmlCursor and writing it back. While reading, sendEvent stores the cursor as context and reports
 * the element either to a registered spreadsheet event handler or to the cursor's generic handler.
 * moveNextChild then runs a small state machine that accepts at most one child of kind 2991 before
 * the element ends. For writing, write puts the element name and an optional namespace prefix into
 * an ElementInfo buffer, and writeAttributes appends each attribute whose has-flag is set. unbind
 * replays writeAttributes against the context's current element only while pending is true, so
 * sendEvent must have set context before then.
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

public final class LabelOptionsElement implements Cloneable, CursorState
{
    /**
     * Supplies sheetHelper55, which turns the function value into text, and labelOptionsChild,
     * which is used to set up the child element; it is null when the no-argument constructor is
     * used.
     */
    final MsooxSpreadsheetTransform transform;
    /**
     * When true, unbind rewrites this element's attributes into the context element. Both readData
     * and unbind clear it.
     */
    public boolean pending;
    public boolean modified;
    private boolean unusedFlag = false;
    /**
     * Cursor captured by sendEvent and used later by unbind and resolveRef; clone resets it to
     * null.
     */
    public XmlCursor context;
    
    public LabelOptionsElement(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }
    
    @Override public void setVariables(final XmlCursor xmlCursor) throws IOException {
    }
    
    /**
     * functionValue is an enumeration index that sheetHelper55.unmapEnumeration turns into
     * attribute text. Each value field here is paired with a has-flag, and an attribute is written
     * only when its flag is true, so a false flag leaves the attribute out instead of writing a
     * default value.
     */
    public int functionValue;
    public boolean hasFunction;
    public boolean startLabels;
    public boolean hasStartLabels;
    public boolean leftLabels;
    public boolean hasLeftLabels;
    public boolean topLabels;
    public boolean hasTopLabels;
    public boolean link;
    public boolean hasLink;
    
    /**
     * Resets elementInfo and then lays out the element name at offset 0 of its shared buffer. For
     * example, a name s of 7 characters gives elementOffset 0 and elementLength 7. The prefix, if
     * any, is stored after the name, and the attributes come after that.
     */
    @Override public final void write(final TransformLookup transformLookup, final NamespaceResolver namespaceResolver, final XmlNamespace elementNamespace, final String s, final ElementInfo elementInfo) throws IOException {
        (elementInfo).reset();
        final StringBuffer buf = (elementInfo).buf;
        (elementInfo).elementOffset = 0;
        buf.append(s);
        (elementInfo).elementLength = (buf.length() - (elementInfo).elementOffset);
        (elementInfo).elementNamespace = elementNamespace;
        // The namespace is compared by reference. A prefix is written only when the element's
        // namespace is not the same object as the default namespace; prefixLength 0 marks the name
        // as unprefixed.
        if ((elementInfo).elementNamespace == ((elementInfo).defaultNamespace)) {
            (elementInfo).prefixLength = 0;
        }
        else {
            // The prefix text is appended after the name, so the offsets and lengths are the only
            // way to separate name from prefix inside the one buffer.
            final String mapNamespace = (elementInfo).mapNamespace((elementInfo).elementNamespace, namespaceResolver);
            (elementInfo).prefixOffset = buf.length();
            buf.append(mapNamespace);
            (elementInfo).prefixLength = (buf.length() - (elementInfo).prefixOffset);
        }
        this.writeAttributes(transformLookup, namespaceResolver, elementInfo);
    }
    
    /**
     * Rebuilds the attribute list from scratch: attributeCount goes back to 0, existing
     * AttributeInfo slots are reused, and only empty slots get a new object. The attributes are
     * written in a fixed order: function, startLabels, leftLabels, topLabels, link. The attributes
     * array needs a slot for every flag that is set, up to five.
     */
    public final void writeAttributes(final TransformLookup transformLookup, final NamespaceResolver namespaceResolver, final ElementInfo obj) throws IOException {
        obj.modified = true;
        ElementInfo.AttributeInfo attributeInfo = null;
        obj.attributeCount = 0;
        if (this.hasFunction) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            attributeInfo = obj.attributes[obj.attributeCount];
            final int attributeCount = obj.attributeCount;
            obj.attributeCount = attributeCount + 1;
            // For each attribute, the value is appended before the name, and both positions are
            // recorded in the shared buffer. Example: with buffer length 30, a true startLabels
            // gives valueOffset 30, valueLength 4, nameOffset 34, nameLength 11.
            attributeInfo.kind = 0;
            final StringBuffer buffer = obj.buf;
            attributeInfo.valueOffset = buffer.length();
            // The enumeration helper appends the textual form of functionValue directly to the
            // buffer, so valueLength is whatever it wrote.
            this.transform.sheetHelper55.unmapEnumeration(buffer, this.functionValue);
            attributeInfo.valueLength = buffer.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buffer.length();
            buffer.append("function");
            attributeInfo.nameLength = buffer.length() - attributeInfo.nameOffset;
            // Attributes written here never carry a prefix and are tagged with the unknown
            // namespace.
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasStartLabels) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            attributeInfo = obj.attributes[obj.attributeCount];
            final int attributeCount2 = obj.attributeCount;
            obj.attributeCount = attributeCount2 + 1;
            attributeInfo.kind = 0;
            final StringBuffer buffer2 = obj.buf;
            attributeInfo.valueOffset = buffer2.length();
            // StringBuffer.append(boolean) writes the literal text true or false, which becomes
            // the attribute value.
            buffer2.append(this.startLabels);
            attributeInfo.valueLength = buffer2.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buffer2.length();
            buffer2.append("startLabels");
            attributeInfo.nameLength = buffer2.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasLeftLabels) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            attributeInfo = obj.attributes[obj.attributeCount];
            final int attributeCount3 = obj.attributeCount;
            obj.attributeCount = attributeCount3 + 1;
            attributeInfo.kind = 0;
            final StringBuffer buffer3 = obj.buf;
            attributeInfo.valueOffset = buffer3.length();
            buffer3.append(this.leftLabels);
            attributeInfo.valueLength = buffer3.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buffer3.length();
            buffer3.append("leftLabels");
            attributeInfo.nameLength = buffer3.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasTopLabels) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            attributeInfo = obj.attributes[obj.attributeCount];
            final int attributeCount4 = obj.attributeCount;
            obj.attributeCount = attributeCount4 + 1;
            attributeInfo.kind = 0;
            final StringBuffer buffer4 = obj.buf;
            attributeInfo.valueOffset = buffer4.length();
            buffer4.append(this.topLabels);
            attributeInfo.valueLength = buffer4.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buffer4.length();
            buffer4.append("topLabels");
            attributeInfo.nameLength = buffer4.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasLink) {
            if (obj.attributes[obj.attributeCount] == null) {
                obj.attributes[obj.attributeCount] = obj.newAttribute();
            }
            attributeInfo = obj.attributes[obj.attributeCount];
            final int attributeCount5 = obj.attributeCount;
            obj.attributeCount = attributeCount5 + 1;
            attributeInfo.kind = 0;
            final StringBuffer buffer5 = obj.buf;
            attributeInfo.valueOffset = buffer5.length();
            buffer5.append(this.link);
            attributeInfo.valueLength = buffer5.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buffer5.length();
            buffer5.append("link");
            attributeInfo.nameLength = buffer5.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = XmlNamespace.unknownNamespace;
        }
    }
    
    /**
     * Leaves transform null, so writing the function attribute and moveNextChild need an instance
     * built with the other constructor.
     */
    public LabelOptionsElement() {
        this.unusedFlag = false;
        this.transform = null;
    }
    
    /**
     * Makes a shallow copy and clears context, so the copy has to be bound again through sendEvent
     * before unbind or resolveRef can use it.
     */
    @Override
    public final Object clone() {
        try {
            final LabelOptionsElement clone = (LabelOptionsElement)super.clone();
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
     * Reading does not copy any attribute values into the fields. It only clears pending, so a
     * later unbind does nothing.
     */
    @Override public final void readData(final XmlCursor xmlCursor) throws IOException {
        this.pending = false;
    }
    
    /**
     * If a handler is registered for the spreadsheet namespace, it is cast to
     * SpreadsheetEventHandler, passed this object, and saved on the parse state. Otherwise the
     * cursor's generic startElement receives the element.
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
     * Mirrors sendEvent for the closing tag: it uses the spreadsheet handler's end callback when
     * one is registered and the generic endElement otherwise.
     */
    @Override public final void sendEndEvent(final XmlCursor xmlCursor) throws IOException {
        final ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        final ElementEventListener eventHandler = xmlCursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventHandler != null) {
            ((SpreadsheetEventHandler)eventHandler).endLabelOptionsElement(parseState.elementId, parseState.element);
        }
        else {
            xmlCursor.eventHandler.endElement(parseState.element);
        }
    }
    
    /**
     * Does nothing unless pending is set. Otherwise it clears pending first, protects the current
     * element's buffer, and then appends the attributes from the fields into that same element.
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
     * Returns 0 when the parent is empty, when input runs out, or when the element has properly
     * ended. Otherwise it loops until setupElement returns a non-negative result for the accepted
     * child.
     */
    @Override public final int moveNextChild(final XmlCursor xmlCursor) throws IOException {
        int setupElement = -1;
        final ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        // Checks the parent level (elementLevel - 1), so this relies on the element never being at
        // level 0.
        if (xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        ElementInfo e = xmlCursor.readElementWithMC(this.transform, false, 17612, 17613, 17614);
        if (e == null) {
            return 0;
        }
        parseState.inPreorder = false;
        // State 0 expects the end of the element; states 1-3 expect the single child element
        while (setupElement < 0) {
            switch (parseState.elementState) {
                case 0: {
                    if (e != ElementInfo.NOELEMENT) {
                        // invalidElement returns the element to examine next, and the loop checks
                        // it again in the same state.
                        e = xmlCursor.invalidElement(e, 17612, 17613, 17614);
                        continue;
                    }
                    setupElement = 0;
                    continue;
                }
                // Sets the recovery point to state 2 at index 0 and then falls through into the
                // shared child-matching code.
                case 1: {
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                }
                case 2:
                case 3: {
                    // If the kind does not match, the child is treated as absent: elementIndex is
                    // restored from saveCount2 and state 0 then requires the end of the element.
                    if (e.elementKind != 2991) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                        continue;
                    }
                    // An element that ends where the child was expected is logged as a warning
                    // when a logger exists and marks the scrub context as holding invalid XML.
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
                    if (e.elementKind != 2991) {
                        e = xmlCursor.invalidElement(e, 17612, 17613, 17614);
                        continue;
                    }
                    if (!e.qualified) {
                        e = xmlCursor.invalidElement(e, 17612, 17613, 17614);
                        continue;
                    }
                    // The state is set to 0 before the child is set up, so the next call only
                    // accepts the end of this element. The loop ends once setupElement is
                    // non-negative.
                    parseState.elementState = 0;
                    setupElement = xmlCursor.setupElement(2991, this.transform.labelOptionsChild);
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
