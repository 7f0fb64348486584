package net.solbero.transform.xsd.openxml.spreadsheet;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Holds the attributes of one value-type element. On output, type is always written. val and gte
 * are written only when their presence flags are set.
 */
public final class ValueTypeAttributes implements Cloneable, CursorState {

    /**
     * Where to find support classes and templates.
     */
    final MsooxSpreadsheetTransform transform;

    /**
     * type attribute value.
     */
    public int typeValue;

    /**
     * True if the val attribute is present.
     */
    public boolean hasValue;

    /**
     * val attribute value.
     */
    public String valueText;

    /**
     * True if the gte attribute is present.
     */
    public boolean hasGte;

    /**
     * gte attribute value.
     */
    public boolean gteValue;

    /**
     * True if modified.
     */
    public boolean modified;

    private boolean initialized = false;

    /**
     * Temporary so unbind can get at in-scope namespaces.
     */
    public XmlCursor context;

    /**
     * Unbinds us at the next opportunity.
     */
    public boolean unbindPending;

    /**
     * Create a clean set of attributes.
     */
    public ValueTypeAttributes() { transform = null; }

    /**
     * Constructor
     */
    public ValueTypeAttributes(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    
    /**
     * Called when the element is read; clears any pending unbind.
     */
    @Override
    public final void readData(XmlCursor c) throws java.io.IOException {
        // Reading the element again means the bound data now comes from the source, so any
        // write-back still waiting is dropped.
        unbindPending = false;
    }

    /**
     * True if the state is dirty.
     */
    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * Writes our attributes back into the bound element if an unbind is pending.
     */
    @Override
    public final void unbind() throws java.io.IOException {
        if (! unbindPending) {
            return;
        }

        // The flag is cleared before serializing, so a second call to unbind writes nothing until
        // unbindPending is set again.
        unbindPending = false;

        // Serialize out our state.
        XmlCursor c = context;
        ElementInfo element = c.levels[c.elementLevel].element;
        ElementInfo ei = c.levels[c.elementLevel].element;
        // The element's buffer is protected before writeTypeAttributes appends to it, so this call
        // has to stay ahead of the write.
        c.protectBuffer(ei.buf);
        writeTypeAttributes(c, ei, element);
    }

    /**
     * Generates the start tag.
     */
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver ns,
        XmlNamespace namespace, String localName, ElementInfo fe) throws java.io.IOException {

        // Reset first, because every offset below is taken from the buffer's current length. With
        // an empty buffer, a 4-character localName gives elementOffset 0 and elementLength 4.
        fe.reset();

        // Generate element
        fe.elementOffset = 0;
        fe.buf.append(localName);
        fe.elementLength = fe.buf.length();
        fe.elementNamespace = namespace;
        // Namespaces are compared by identity. An element in the default namespace is written
        // without a prefix.
        if (fe.elementNamespace == fe.defaultNamespace) {
            fe.prefixLength = 0;
        } else {
            String prefix = fe.mapNamespace(fe.elementNamespace, ns);
            // The prefix is stored in the same buffer, right after the local name. For a
            // 3-character name and prefix "x", prefixOffset is 3 and prefixLength is 1.
            fe.prefixOffset = fe.buf.length();
            fe.buf.append(prefix);
            fe.prefixLength = fe.buf.length() - fe.prefixOffset;
        }

        writeTypeAttributes(lookup, ns, fe);
    }

    /** Common code for attribute write. */
    public final void writeTypeAttributes(TransformLookup lookup, NamespaceResolver ns, ElementInfo fe) throws java.io.IOException {
        // Until we know otherwise
        fe.modified = true;

        // type attribute.
        fe.attributeCount = 0;
        // Attribute slots are reused between writes and are only allocated when a slot is still
        // null, so the array must have room for every attribute written here.
        if (fe.attributes[fe.attributeCount] == null) {
            fe.attributes[fe.attributeCount] = fe.newAttribute();
        }
        AttributeInfo ai = fe.attributes[fe.attributeCount++];
        ai.kind = 0;
        StringBuffer valBuf = fe.buf;
        // Each attribute puts its value in the buffer first and its name second. If the buffer
        // holds 10 chars and the value is 5 chars long, valueOffset is 10, valueLength is 5 and
        // nameOffset is 15.
        ai.valueOffset = valBuf.length();
        // type has no presence flag, so it is always emitted as the name that typeEnumeration maps
        // typeValue back to.
        transform.typeEnumeration.unmapEnumeration(fe.buf, typeValue);
        ai.valueLength = fe.buf.length() - ai.valueOffset;
        ai.nameOffset = fe.buf.length();
        fe.buf.append("type");
        ai.nameLength = fe.buf.length() - ai.nameOffset;
        ai.prefixLength = 0;
        ai.namespace = XmlNamespace.unknownNamespace;

        // val attribute.
        if (hasValue) {
            if (fe.attributes[fe.attributeCount] == null) {
                fe.attributes[fe.attributeCount] = fe.newAttribute();
            }
            ai = fe.attributes[fe.attributeCount++];
            ai.kind = 0;
            valBuf = fe.buf;
            ai.valueOffset = valBuf.length();
            // When hasValue is set but valueText is null, the attribute is still written, with a
            // value length of 0.
            if (valueText != null) {
                valBuf.append(valueText);
            }
            ai.valueLength = fe.buf.length() - ai.valueOffset;
            ai.nameOffset = fe.buf.length();
            fe.buf.append("val");
            ai.nameLength = fe.buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }

        // gte attribute.
        if (hasGte) {
            if (fe.attributes[fe.attributeCount] == null) {
                fe.attributes[fe.attributeCount] = fe.newAttribute();
            }
            ai = fe.attributes[fe.attributeCount++];
            ai.kind = 0;
            valBuf = fe.buf;
            ai.valueOffset = valBuf.length();
            // StringBuffer.append(boolean) writes "true" or "false", so the value length is 4 or
            // 5.
            fe.buf.append(gteValue);
            ai.valueLength = fe.buf.length() - ai.valueOffset;
            ai.nameOffset = fe.buf.length();
            fe.buf.append("gte");
            ai.nameLength = fe.buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Overridden to return a clone.
     */
    @Override
    public final Object clone() {
        try {
            // The copy is shallow. Clearing context keeps the clone from being bound to this
            // cursor, so it must be bound again before unbind or resolveRef can use it.
            ValueTypeAttributes clone = (ValueTypeAttributes) super.clone();
            clone.context = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    /**
     * No variables are set for this element.
     */
    @Override
    public void setVariables(XmlCursor c) throws java.io.IOException {
    }

    /**
     * Sends an XML event for this object to the user event handler.
     */
    @Override
    public final void sendEvent(XmlCursor c) throws java.io.IOException {
        // The cursor is stored here because unbind and resolveRef read context and do not take a
        // cursor argument.
        context = c;
        ParseState ps = c.levels[c.elementLevel];

        ElementEventListener namespaceHandler =
        c.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // Any handler registered for the spreadsheet namespace is cast to SpreadsheetEventHandler;
        // another type throws ClassCastException. The handler is kept in the parse state alongside
        // the element.
        if (namespaceHandler != null) {
            ((SpreadsheetEventHandler) namespaceHandler).handle(ps.elementId, ps.element, this);
            ps.namespaceHandler = namespaceHandler;
        } else {
            c.eventHandler.startElement(ps.element);
        }
    }

    /**
     * Sends the end event for this object to the user event handler.
     */
    @Override
    public final void sendEndEvent(XmlCursor c) throws java.io.IOException {
        ParseState ps = c.levels[c.elementLevel];

        ElementEventListener namespaceHandler =
        c.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (namespaceHandler != null) {
            ((SpreadsheetEventHandler) namespaceHandler).endValueTypeAttributes(ps.elementId, ps.element);
        } else {
            c.eventHandler.endElement(ps.element);
        }
    }

    /**
     * Makes the bound cursor active again.
     * Returns true if completed, false if requires further resolution.
     */
    @Override
    public boolean resolveRef(XmlCursor c, int saveCount, final StreamState streamState) throws java.io.IOException {
        boolean result = false;
        // resolveRef always reports that more resolution is needed.
        context.makeActive();
        return result;
    }

    /**
     * Moves the cursor down to the next child element.
     */
    @Override
    public final int moveNextChild(XmlCursor c) throws java.io.IOException {
        // A negative result means no child has been set up yet. The loop runs until setupElement
        // returns a value of zero or more, or a branch returns 0.
        int result = -1;
        ParseState ps = c.levels[c.elementLevel];

        // Check for empty
        if (c.levels[c.elementLevel - 1].element.elementEmpty) {
            return 0;
        }

        // Read the next element
        ElementInfo ei = c.readElementWithMC(transform, false, 0x44CC, 0x44CD, 0x44CE);

        // A null read means there is nothing more at this level, which counts the same as having
        // no children.
        if (ei == null) {
            return 0;
        }

        // Until we know otherwise
        ps.inPreorder = false;

        while (result < 0) {
            // Action on the current state
            switch (ps.elementState) {
                // State 0 accepts only the end of the element. Any other child is passed to
                // invalidElement, and the state is examined again with whatever it returns.
                case 0: 
                    // No further child expected, so anything else is invalid
                    if (ei != ElementInfo.NOELEMENT) {
                        ei = c.invalidElement(ei,
                                              0x44CC,
                                              0x44CD,
                                              0x44CE);
                        continue;
                    }
                    return 0;

                // After a scanning error, the recovery fields are set and handling falls through
                // to the normal child check.
                case 1:
                    // We had an error scanning the children so put in recovery
                    ps.recoveryState = 2;
                    ps.recoveryIndex = 0;
                    // FALLTHRU
                case 2:
                case 3:
                    // In a recovery state, so read the next child
                    if (ei.elementKind != 2003) {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 0;
                        continue;
                    } else if (ei == ElementInfo.NOELEMENT) {
                        // Note an error in the scrubbing logs
                        if (c.hasLogger()) {
                            c.getLogger().logWarning("The element '" +
                                        c.getFullPath() + "' ended invalidly");
                        }
                        if (c.hasScrubContext()) {
                            c.getScrubContext().hasInvalidXML = true;
                        }
                        
                        // Reprocess with updated recovery state
                        ps.elementState = 0;
                        continue;
                    } else if (ei.elementKind != 2003) {
                        ei = c.invalidElement(ei, 0x44CC, 0x44CD, 0x44CE);
                        continue;
                    } else if (! ei.qualified) {
                        ei = c.invalidElement(ei, 0x44CC, 0x44CD, 0x44CE);
                        continue;
                    }

                    // Show the element
                    ps.elementState = 0;
                            result = c.setupElement(2003,
                        transform.extensionListType);
                    continue;

                default: 
                    // This shouldn't happen!
                    c.levels[c.elementLevel].elementState = 0;
                    continue;
            }
        }

        return result;
    }

}
