/*
 * Binds one spreadsheet element within a streaming XML transform. It reads and checks the
 * element's children, sends start and end events, and rebuilds the element's name and its two
 * attributes from the public fields count and enumeration. sendEvent stores the cursor it is
 * given, and unbind and resolveRef later work on that stored cursor, so sendEvent has to run
 * before either of them. moveNextChild keeps its progress in the current level's elementState
 * between calls, and each valid child is handed to one of four handlers held by the transform.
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

public final class SpreadsheetElementHandler4 implements Cloneable, CursorState {

    /**
     * Null when the no-argument constructor is used; writeAttributes and moveNextChild dereference
     * it, so only instances built with a transform can write attributes or read children.
     */
    final MsooxSpreadsheetTransform transform;
    public boolean pendingUnbind;
    public boolean modified;
    private boolean flagged = false;
    /**
     * Written in decimal as the value of the attribute named "n".
     */
    public long count;
    /**
     * Turned into text by the transform's enumeration mapper and written as the value of the
     * attribute named "f".
     */
    public int enumeration;
    /**
     * Cursor saved by sendEvent for later calls; clone sets it to null so a copy does not share
     * it.
     */
    public XmlCursor context;

    public SpreadsheetElementHandler4(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public SpreadsheetElementHandler4() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor context) throws IOException {
        this.pendingUnbind = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Does nothing unless a rebind is pending, and clears the flag before writing, so a second
        // call in a row returns at once.
        if (!this.pendingUnbind) {
            return;
        }
        this.pendingUnbind = false;
        XmlCursor m_context = this.context;
        ElementInfo element = m_context.levels[m_context.elementLevel].element;
        ElementInfo element2 = m_context.levels[m_context.elementLevel].element;
        // The current element's buffer is protected before writeAttributes appends the attribute
        // text to it.
        m_context.protectBuffer(element.buf);
        this.writeAttributes(m_context, element2, element);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo element) throws IOException {
        // The buffer is rebuilt from empty, so the local name starts at offset 0 and its length is
        // the buffer length after appending it.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // A prefix is written only when the namespace differs from the element's default
        // namespace; the prefix text from mapNamespace goes after the name, and its offset and
        // length are taken from the buffer length before and after it is appended.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String m_localName = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(m_localName);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        this.writeAttributes(lookup, resolver, element);
    }

    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
        element.modified = true;
        Object m_null = null;
        ElementInfo.AttributeInfo attribute;
        // Resetting the count to zero means any earlier attributes are overwritten, and the
        // element always ends with exactly two: "n" and then "f".
        element.attributeCount = 0;
        // Attribute slots are created on first use and reused after that.
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        attribute = element.attributes[element.attributeCount];
        element.attributeCount = (element.attributeCount) + 1;
        attribute.kind = 0;
        StringBuffer stringBuffer = element.buf;
        // The value is appended before the name, and each span is recorded from the buffer length.
        // For example, with a buffer of length 10 and count 42, the value spans offsets 10 to 11
        // and the name "n" sits at offset 12 with length 1.
        attribute.valueOffset = stringBuffer.length();
        stringBuffer.append(count);
        attribute.valueLength = stringBuffer.length() - attribute.valueOffset;
        attribute.nameOffset = stringBuffer.length();
        stringBuffer.append("n");
        attribute.nameLength = stringBuffer.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        // Neither attribute has a prefix or a known namespace.
        attribute.namespace = XmlNamespace.unknownNamespace;
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        ElementInfo.AttributeInfo attribute2 = element.attributes[element.attributeCount];
        element.attributeCount = (element.attributeCount) + 1;
        attribute2.kind = 0;
        StringBuffer stringBuffer2 = element.buf;
        attribute2.valueOffset = stringBuffer2.length();
        transform.enumerationMapper.unmapEnumeration(stringBuffer2, enumeration);
        attribute2.valueLength = stringBuffer2.length() - attribute2.valueOffset;
        attribute2.nameOffset = stringBuffer2.length();
        stringBuffer2.append("f");
        attribute2.nameLength = stringBuffer2.length() - attribute2.nameOffset;
        attribute2.prefixLength = 0;
        attribute2.namespace = XmlNamespace.unknownNamespace;
    }

    @Override
    public final Object clone() {
        try {
            // The copy is shallow and shares transform with the original; only context is cleared.
            final SpreadsheetElementHandler4 copy = (SpreadsheetElementHandler4) super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException clonenotsupportedexception) {
            // Cannot be thrown in practice, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor context) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor context) throws IOException {
        this.context = context;
        ParseState parseState = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // When a spreadsheet handler is registered, it must be a SpreadsheetEventHandler; it gets this
        // object and is stored as the level's namespace handler. Otherwise the cursor's general
        // event handler receives the element.
        if (handler != null) {
            ((SpreadsheetEventHandler) handler).handle(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = handler;
        } else {
            context.eventHandler.startElement(parseState.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException {
        // Mirrors sendEvent: the spreadsheet handler, if one is registered, gets the end call,
        // otherwise the cursor's general handler does.
        ParseState parseState = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (handler != null) {
            ((SpreadsheetEventHandler) handler).endSpreadsheetElementHandler4(parseState.elementId, parseState.element);
        } else {
            context.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor context, final int elementId, final StreamState state) throws IOException {
        // Uses the cursor stored by sendEvent rather than the argument, makes it active and always
        // reports false.
        XmlCursor m_context = this.context;
        boolean result = false;
        this.context = m_context;
        m_context.makeActive();
        return result;
    }

    // Walks the child elements with a small state machine; states 3 to 6 expect one particular child kind each.
    @Override
    public final int moveNextChild(XmlCursor context) throws IOException {
        int mode = -1;
        ParseState level = context.levels[context.elementLevel];
        // An empty parent element has no children to read, so zero is returned at once.
        if (context.levels[context.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        // A null result ends the walk with zero, while NOELEMENT marks the end of the children and
        // is handled by the states below.
        ElementInfo element = context.readElementWithMC(transform, false, 0x44cc, 0x44cd, 0x44ce);
        if (element == null) {
            return 0;
        }
        level.inPreorder = false;
        // The loop runs until some branch gives mode a value of zero or more; passes that only
        // replace element or change the state go round again.
        while (mode < 0) {
            switch (level.elementState) {
                // In the final state any further child is passed to invalidElement, and the end of
                // the children yields mode 0.
                case 0 :
                    if (element != ElementInfo.NOELEMENT) {
                        element = context.invalidElement(element, 0x44cc, 0x44cd, 0x44ce);
                    } else {
                        mode = 0;
                    }
                    continue;
                case 1 :
                    // Sets the recovery values and then falls through into case 2, so both cases
                    // go on to pick a state from the child's kind.
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                case 2 :
                    break;
                case 3 :
                    // A required child is missing: a warning is logged and the scrub context is
                    // flagged if either exists, then state 0 on the next pass returns 0.
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                    } else if (element.elementKind != 0x84d) {
                        element = context.invalidElement(element, 0x44cc, 0x44cd, 0x44ce);
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 0x44cc, 0x44cd, 0x44ce);
                    } else {
                        // The state is reset before setupElement, so the next call to
                        // moveNextChild expects no more children.
                        level.elementState = 0;
                        mode = context.setupElement(0x84d, transform.kind2125Handler);
                        continue;
                    }
                    continue;
                case 4 :
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                    } else if (element.elementKind != 0xcb3) {
                        element = context.invalidElement(element, 0x44cc, 0x44cd, 0x44ce);
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 0x44cc, 0x44cd, 0x44ce);
                    } else {
                        level.elementState = 0;
                        mode = context.setupElement(0xcb3, transform.kind3259Handler);
                        continue;
                    }
                    continue;
                case 5 :
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                    } else if (element.elementKind != 0xcb4) {
                        element = context.invalidElement(element, 0x44cc, 0x44cd, 0x44ce);
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 0x44cc, 0x44cd, 0x44ce);
                    } else {
                        level.elementState = 0;
                        mode = context.setupElement(0xcb4, transform.kind3260Handler);
                        continue;
                    }
                    continue;
                case 6 :
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                    } else if (element.elementKind != 0xcb5) {
                        element = context.invalidElement(element, 0x44cc, 0x44cd, 0x44ce);
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 0x44cc, 0x44cd, 0x44ce);
                    } else {
                        level.elementState = 0;
                        mode = context.setupElement(0xcb5, transform.kind3261Handler);
                        continue;
                    }
                    continue;
                default :
                    // An unknown state is reset to 0 through the level array, which is the same
                    // object as level.
                    context.levels[context.elementLevel].elementState = 0;
                    continue;
            }
            // Reached only from cases 1 and 2. For example, a child of kind 0x84d gives state 3,
            // and on the next pass that child is set up with kind2125Handler.
            level.elementState = elementStateFor(context, element);
        }
        return mode;
    }

    /**
     * Maps each of the four accepted child kinds to states 3 to 6; any other kind gives 0, where
     * the child is then treated as invalid.
     */
    private int elementStateFor(XmlCursor context, final ElementInfo element) throws IOException {
        switch (element.elementKind) {
            case 0x84d :
                return 3;
            case 0xcb3 :
                return 4;
            case 0xcb4 :
                return 5;
            case 0xcb5 :
                return 6;
        }
        return 0;
    }
}
