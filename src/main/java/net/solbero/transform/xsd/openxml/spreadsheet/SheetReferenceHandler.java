/*
 * Writes an element carrying optional sheet-reference attributes: four numeric indexes (i1 to i4),
 * ref, name, sheet, and a relationship id. Each attribute is controlled by its own has flag, and
 * writeAttributes emits the enabled ones in that fixed order into the element's shared buffer.
 * write resets the element info, lays down the local name and optional prefix, and then calls
 * writeAttributes. sendEvent records the cursor in activeContext and sends the element to the
 * spreadsheet namespace handler, or to the generic handler when none is registered; unbind and
 * resolveRef later work through that cursor. clone copies every field except the cursor.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class SheetReferenceHandler implements Cloneable, net.solbero.core.xml.CursorState {
    /**
     * Null when the no-argument constructor is used.
     */
    final MsooxSpreadsheetTransform transform;

    public SheetReferenceHandler(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public SheetReferenceHandler() {
        this.transform = null;
    }

    private boolean initialized = false;
    /**
     * Written as i1 only when hasFirstIndex is set; the other three index fields work the same way
     * with their own flags and the names i2 to i4.
     */
    public long firstIndex;
    public boolean hasFirstIndex;
    public long secondIndex;
    public boolean hasSecondIndex;
    public long thirdIndex;
    public boolean hasThirdIndex;
    public long fourthIndex;
    public boolean hasFourthIndex;
    /**
     * Written as ref when hasRef is set; a null value with the flag set produces an attribute with
     * an empty value.
     */
    public String ref;
    public boolean hasRef;
    public String name;
    public boolean hasName;
    public String sheetName;
    public boolean hasSheetName;
    /**
     * Written as id in the office relationship namespace, so unlike the other attributes it
     * carries a mapped prefix.
     */
    public String relId;
    public boolean hasRelId;
    /**
     * unbind rewrites the attributes only while this is set; readData and unbind clear it.
     */
    public boolean pending;
    public boolean modified;
    /**
     * Set by sendEvent and cleared in clones; unbind and resolveRef read through it, so sendEvent
     * has to run first.
     */
    public net.solbero.core.xml.XmlCursor activeContext;

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        // No attribute data is read from the cursor; any pending rewrite is dropped.
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws java.io.IOException {
        if (!pending)
            return;
        pending = false;
        net.solbero.core.xml.XmlCursor context = this.activeContext;
        net.solbero.core.xml.ElementInfo elementInfo = context.levels[context.elementLevel].element;
        // Both variables refer to the same current-level element.
        net.solbero.core.xml.ElementInfo elementInfo2 = context.levels[context.elementLevel].element;
        context.protectBuffer(elementInfo.buf);
        // The cursor is passed as the lookup and the element as the resolver; the resolver is only
        // used when hasRelId is set.
        writeAttributes(context, elementInfo2, elementInfo);
    }

    @Override
    public final void write(
            net.solbero.core.xml.TransformLookup lookup,
            net.solbero.core.xml.NamespaceResolver nsResolver,
            net.solbero.core.xml.XmlNamespace namespace,
            String localName,
            net.solbero.core.xml.ElementInfo elementInfo
    ) throws java.io.IOException {
        // After reset, the local name begins at buffer offset 0, and the prefix and then the
        // attributes are appended after it.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(localName);
        elementInfo.elementLength = elementInfo.buf.length();

        elementInfo.elementNamespace = namespace;
        // An identity match with the default namespace means the element gets no prefix.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        } else {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, nsResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeAttributes(lookup, nsResolver, elementInfo);
    }

    public final void writeAttributes(
            net.solbero.core.xml.TransformLookup lookup,
            net.solbero.core.xml.NamespaceResolver nsResolver,
            net.solbero.core.xml.ElementInfo elementInfo
    ) throws java.io.IOException {
        elementInfo.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attributeInfo =
                null;
        // Resetting the count discards earlier attributes; each slot object is reused and
        // allocated only when null, so the attributes array needs room for as many attributes as
        // there are flags set.
        elementInfo.attributeCount = 0;
        // Each flagged attribute takes the next slot, so slot positions depend on which flags are
        // set. With only hasSecondIndex and hasRef set, i2 takes slot 0 and ref takes slot 1.
        if (hasFirstIndex) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attributeInfo.kind = 0;
            StringBuffer buf = elementInfo.buf;
            // The value is appended before the name. With a buffer of 10 characters and firstIndex
            // 7, the value sits at offset 10 with length 1 and the name "i1" at offset 11 with
            // length 2.
            attributeInfo.valueOffset = buf.length();
            buf.append(firstIndex);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("i1");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;

        }
        // Same layout as i1, continuing from wherever the buffer ended after the previous
        // attribute.
        if (hasSecondIndex) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attributeInfo.kind = 0;
            StringBuffer buf = elementInfo.buf;
            attributeInfo.valueOffset = buf.length();
            buf.append(secondIndex);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("i2");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;

        }
        // The third index is written as i3 in the same value-then-name layout.
        if (hasThirdIndex) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attributeInfo.kind = 0;
            StringBuffer buf = elementInfo.buf;
            attributeInfo.valueOffset = buf.length();
            buf.append(thirdIndex);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("i3");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;

        }
        // The fourth index is written as i4 in the same layout.
        if (hasFourthIndex) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attributeInfo.kind = 0;
            StringBuffer buf = elementInfo.buf;
            attributeInfo.valueOffset = buf.length();
            buf.append(fourthIndex);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("i4");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;

        }
        // Continuing the example, ref "A1:B2" then has its value at offset 13 with length 5 and
        // its name at offset 18 with length 3, and attributeCount becomes 2.
        if (hasRef) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attributeInfo.kind = 0;
            StringBuffer buf = elementInfo.buf;
            attributeInfo.valueOffset = buf.length();
            // When the value is null, nothing is appended, so valueLength is 0 but the attribute
            // is still emitted.
            if (ref != null)
                buf.append(ref);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("ref");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;

        }
        // The name attribute follows the same null handling as ref.
        if (hasName) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attributeInfo.kind = 0;
            StringBuffer buf = elementInfo.buf;
            attributeInfo.valueOffset = buf.length();
            if (name != null)
                buf.append(name);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("name");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;

        }
        // The field is sheetName, but the attribute name written is sheet.
        if (hasSheetName) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attributeInfo.kind = 0;
            StringBuffer buf = elementInfo.buf;
            attributeInfo.valueOffset = buf.length();
            if (sheetName != null)
                buf.append(sheetName);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            // The attribute name differs from the field name, so renaming the field leaves the
            // output unchanged.
            buf.append("sheet");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.prefixLength = 0;
            attributeInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;

        }
        // The id attribute comes last and is the only one here whose namespace needs a prefix.
        if (hasRelId) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attributeInfo.kind = 0;
            StringBuffer buf = elementInfo.buf;
            attributeInfo.valueOffset = buf.length();
            if (relId != null)
                buf.append(relId);
            attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
            attributeInfo.nameOffset = buf.length();
            buf.append("id");
            attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
            attributeInfo.namespace = net.solbero.core.xml.XmlNamespace.openxml_office_relref;
            // The prefix for the relationship namespace is obtained through the resolver passed to
            // write or unbind.
            String prefix = elementInfo.mapNamespace(attributeInfo.namespace, nsResolver);
            // The prefix text follows the name in the buffer, so this attribute's layout is value,
            // name, prefix.
            attributeInfo.prefixOffset = buf.length();
            buf.append(prefix);
            attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;

        }
    }

    @Override
    public final Object clone() {
        SheetReferenceHandler handler;
        try {
            handler = (SheetReferenceHandler) super.clone();
            // The copy gets no cursor and must receive its own sendEvent before unbind or
            // resolveRef.
            handler.activeContext = null;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is never reached.
            throw new Error("Can't happen???");
        }
        return handler;
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
    }

    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        this.activeContext = context;
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener nsEventHandler =
                context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (nsEventHandler != null) {
            SpreadsheetEventHandler handler = (SpreadsheetEventHandler) nsEventHandler;
            handler.handle(parseState.elementId, parseState.element, this);
            // The parse state remembers the namespace handler only when one is registered.
            parseState.namespaceHandler = nsEventHandler;
        } else {
            context.eventHandler.startElement(parseState.element);
        }
    }

    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener nsEventHandler =
                context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (nsEventHandler != null) {
            SpreadsheetEventHandler handler = (SpreadsheetEventHandler) nsEventHandler;
            // The end event takes the same route as the start event.
            handler.endSheetReferenceHandler(parseState.elementId, parseState.element);
        } else {
            context.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor context,
                              int elementId, net.solbero.core.xml.StreamState contentRecord) throws java.io.IOException {
        // re-activates the cursor stored by the last sendEvent
        final net.solbero.core.xml.XmlCursor subcursor = this.activeContext;
        activeContext = subcursor;
        boolean success = false;
        // makeActive runs on the cursor saved by sendEvent rather than on the argument, and the
        // method then returns false.
        activeContext.makeActive();
        return success;
    }

    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        // The end is read only when the parent-level element is not empty and the level is above
        // 2; the return value is 0 in every case.
        if (!context.levels[context.elementLevel - 1].element.elementEmpty
                && (context.elementLevel > 2))
            context.readElementEnd(false);
        return 0;
    }
}
