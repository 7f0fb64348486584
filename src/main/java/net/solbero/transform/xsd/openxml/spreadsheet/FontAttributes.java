package net.solbero.transform.xsd.openxml.spreadsheet;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Holds the attributes of one font element. Every attribute is optional and is written only when
 * its presence flag is set.
 */
public final class FontAttributes implements Cloneable, CursorState {

    /**
     * Where to find support classes and templates.
     */
    final MsooxSpreadsheetTransform transform;

    /**
     * c attribute value.
     */
    public long count;

    /**
     * True if the c attribute is present.
     */
    public boolean hasCount;

    /**
     * ct attribute value.
     */
    public String text;

    /**
     * True if the ct attribute is present.
     */
    public boolean hasText;

    /**
     * si attribute value.
     */
    public long sharedIndex;

    /**
     * True if the si attribute is present.
     */
    public boolean hasSharedIndex;

    /**
     * fi attribute value.
     */
    public long fontIndex;

    /**
     * True if the fi attribute is present.
     */
    public boolean hasFontIndex;

    /**
     * bc attribute value.
     */
    public java.nio.ByteBuffer bgColor;

    /**
     * True if the bc attribute is present.
     */
    public boolean hasBgColor;

    /**
     * fc attribute value.
     */
    public java.nio.ByteBuffer fgColor;

    /**
     * True if the fc attribute is present.
     */
    public boolean hasFgColor;

    /**
     * i attribute value.
     */
    public boolean italic;

    /**
     * True if the i attribute is present.
     */
    public boolean hasItalic;

    /**
     * u attribute value.
     */
    public boolean underline;

    /**
     * True if the u attribute is present.
     */
    public boolean hasUnderline;

    /**
     * st attribute value.
     */
    public boolean strike;

    /**
     * True if the st attribute is present.
     */
    public boolean hasStrike;

    /**
     * b attribute value.
     */
    public boolean bold;

    /**
     * True if the b attribute is present.
     */
    public boolean hasBold;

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
    public FontAttributes() { transform = null; }

    /**
     * Constructor
     */
    public FontAttributes(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    
    /**
     * Called when the element is read; clears any pending unbind.
     */
    @Override
    public final void readData(XmlCursor c) throws java.io.IOException {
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

        unbindPending = false;

        // Serialize out our state.
        XmlCursor c = context;
        ElementInfo element = c.levels[c.elementLevel].element;
        ElementInfo ei = c.levels[c.elementLevel].element;
        c.protectBuffer(ei.buf);
        writeFontAttributes(c, ei, element);
    }

    /**
     * Generates the start tag.
     */
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver ns,
        XmlNamespace namespace, String localName, ElementInfo fe) throws java.io.IOException {

        fe.reset();

        // Generate element
        fe.elementOffset = 0;
        fe.buf.append(localName);
        fe.elementLength = fe.buf.length();
        fe.elementNamespace = namespace;
        if (fe.elementNamespace == fe.defaultNamespace) {
            fe.prefixLength = 0;
        } else {
            String prefix = fe.mapNamespace(fe.elementNamespace, ns);
            fe.prefixOffset = fe.buf.length();
            fe.buf.append(prefix);
            fe.prefixLength = fe.buf.length() - fe.prefixOffset;
        }

        writeFontAttributes(lookup, ns, fe);
    }

    /** Common code for attribute write. */
    public final void writeFontAttributes(TransformLookup lookup, NamespaceResolver ns, ElementInfo fe) throws java.io.IOException {
        // Until we know otherwise
        fe.modified = true;

        AttributeInfo ai;
        StringBuffer valBuf;

        // c attribute.
        fe.attributeCount = 0;
        // Attributes are written in a fixed order: c, ct, si, fi, bc, fc, i, u, st, b.
        // attributeCount ends equal to the number of flags set, from 0 to 10, and the attributes
        // array must have that many slots.
        if (hasCount) {
            if (fe.attributes[fe.attributeCount] == null) {
                fe.attributes[fe.attributeCount] = fe.newAttribute();
            }
            ai = fe.attributes[fe.attributeCount++];
            ai.kind = 0;
            valBuf = fe.buf;
            ai.valueOffset = valBuf.length();
            // append(long) writes the value in decimal. A count of 42 is written as "42", giving a
            // valueLength of 2; a negative count keeps its minus sign.
            fe.buf.append(count);
            ai.valueLength = fe.buf.length() - ai.valueOffset;
            ai.nameOffset = fe.buf.length();
            fe.buf.append("c");
            ai.nameLength = fe.buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }

        // ct attribute.
        if (hasText) {
            if (fe.attributes[fe.attributeCount] == null) {
                fe.attributes[fe.attributeCount] = fe.newAttribute();
            }
            ai = fe.attributes[fe.attributeCount++];
            ai.kind = 0;
            valBuf = fe.buf;
            ai.valueOffset = valBuf.length();
            // When hasText is set but text is null, ct is written with an empty value.
            if (text != null) {
                valBuf.append(text);
            }
            ai.valueLength = fe.buf.length() - ai.valueOffset;
            ai.nameOffset = fe.buf.length();
            fe.buf.append("ct");
            ai.nameLength = fe.buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }

        // si attribute.
        if (hasSharedIndex) {
            if (fe.attributes[fe.attributeCount] == null) {
                fe.attributes[fe.attributeCount] = fe.newAttribute();
            }
            ai = fe.attributes[fe.attributeCount++];
            ai.kind = 0;
            valBuf = fe.buf;
            ai.valueOffset = valBuf.length();
            fe.buf.append(sharedIndex);
            ai.valueLength = fe.buf.length() - ai.valueOffset;
            ai.nameOffset = fe.buf.length();
            fe.buf.append("si");
            ai.nameLength = fe.buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }

        // fi attribute.
        if (hasFontIndex) {
            if (fe.attributes[fe.attributeCount] == null) {
                fe.attributes[fe.attributeCount] = fe.newAttribute();
            }
            ai = fe.attributes[fe.attributeCount++];
            ai.kind = 0;
            valBuf = fe.buf;
            ai.valueOffset = valBuf.length();
            fe.buf.append(fontIndex);
            ai.valueLength = fe.buf.length() - ai.valueOffset;
            ai.nameOffset = fe.buf.length();
            fe.buf.append("fi");
            ai.nameLength = fe.buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }

        // bc attribute.
        if (hasBgColor) {
            if (fe.attributes[fe.attributeCount] == null) {
                fe.attributes[fe.attributeCount] = fe.newAttribute();
            }
            ai = fe.attributes[fe.attributeCount++];
            ai.kind = 0;
            valBuf = fe.buf;
            ai.valueOffset = valBuf.length();
            // The colour bytes are written as hex into the shared buffer. A null buffer with the
            // flag set produces an empty value.
            if (bgColor != null) {
                HexCodec.encode(bgColor, valBuf);
            }
            ai.valueLength = fe.buf.length() - ai.valueOffset;
            ai.nameOffset = fe.buf.length();
            fe.buf.append("bc");
            ai.nameLength = fe.buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }

        // fc attribute.
        if (hasFgColor) {
            if (fe.attributes[fe.attributeCount] == null) {
                fe.attributes[fe.attributeCount] = fe.newAttribute();
            }
            ai = fe.attributes[fe.attributeCount++];
            ai.kind = 0;
            valBuf = fe.buf;
            ai.valueOffset = valBuf.length();
            if (fgColor != null) {
                HexCodec.encode(fgColor, valBuf);
            }
            ai.valueLength = fe.buf.length() - ai.valueOffset;
            ai.nameOffset = fe.buf.length();
            fe.buf.append("fc");
            ai.nameLength = fe.buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }

        // i attribute.
        if (hasItalic) {
            if (fe.attributes[fe.attributeCount] == null) {
                fe.attributes[fe.attributeCount] = fe.newAttribute();
            }
            ai = fe.attributes[fe.attributeCount++];
            ai.kind = 0;
            valBuf = fe.buf;
            ai.valueOffset = valBuf.length();
            // Boolean attributes are written as "true" or "false", never as 1 or 0.
            fe.buf.append(italic);
            ai.valueLength = fe.buf.length() - ai.valueOffset;
            ai.nameOffset = fe.buf.length();
            fe.buf.append("i");
            ai.nameLength = fe.buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }

        // u attribute.
        if (hasUnderline) {
            if (fe.attributes[fe.attributeCount] == null) {
                fe.attributes[fe.attributeCount] = fe.newAttribute();
            }
            ai = fe.attributes[fe.attributeCount++];
            ai.kind = 0;
            valBuf = fe.buf;
            ai.valueOffset = valBuf.length();
            fe.buf.append(underline);
            ai.valueLength = fe.buf.length() - ai.valueOffset;
            ai.nameOffset = fe.buf.length();
            fe.buf.append("u");
            ai.nameLength = fe.buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }

        // st attribute.
        if (hasStrike) {
            if (fe.attributes[fe.attributeCount] == null) {
                fe.attributes[fe.attributeCount] = fe.newAttribute();
            }
            ai = fe.attributes[fe.attributeCount++];
            ai.kind = 0;
            valBuf = fe.buf;
            ai.valueOffset = valBuf.length();
            fe.buf.append(strike);
            ai.valueLength = fe.buf.length() - ai.valueOffset;
            ai.nameOffset = fe.buf.length();
            fe.buf.append("st");
            ai.nameLength = fe.buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }

        // b attribute.
        if (hasBold) {
            if (fe.attributes[fe.attributeCount] == null) {
                fe.attributes[fe.attributeCount] = fe.newAttribute();
            }
            ai = fe.attributes[fe.attributeCount++];
            ai.kind = 0;
            valBuf = fe.buf;
            ai.valueOffset = valBuf.length();
            fe.buf.append(this.bold);
            ai.valueLength = fe.buf.length() - ai.valueOffset;
            ai.nameOffset = fe.buf.length();
            fe.buf.append("b");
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
            FontAttributes clone = (FontAttributes) super.clone();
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
        context = c;
        ParseState ps = c.levels[c.elementLevel];

        ElementEventListener namespaceHandler =
        c.getEventHandler(XmlNamespace.openxml_spreadsheet);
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
            ((SpreadsheetEventHandler) namespaceHandler).endFontAttributes(ps.elementId, ps.element);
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
        context.makeActive();
        return result;
    }

    /**
     * Moves the cursor down to the next child element.
     */
    @Override
    public final int moveNextChild(XmlCursor c) throws java.io.IOException {
        int result = -1;
        ParseState ps = c.levels[c.elementLevel];

        // Check for empty
        if (c.levels[c.elementLevel - 1].element.elementEmpty) {
            return 0;
        }

        // Read the next element
        ElementInfo ei = c.readElementWithMC(transform, false, 0x44CC, 0x44CD, 0x44CE);

        if (ei == null) {
            return 0;
        }

        // Until we know otherwise
        ps.inPreorder = false;

        while (result < 0) {
            // Action on the current state
            switch (ps.elementState) {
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

                case 1:
                    // We had an error scanning the children so put in recovery
                    ps.recoveryState = 2;
                    ps.recoveryIndex = 0;
                    // FALLTHRU
                case 2:
                case 3:
                    // States 2 and 3 leave the switch and reach the recovery reset below it, which
                    // restarts scanning in state 5.
                    break;

                // State 4 follows a child that was accepted. The index is advanced, and then the
                // same check as state 5 is made on the next element.
                case 4: 
                    ps.elementIndex++;
                    // FALLTHRU
                case 5: 
                    // Scanning for the next child
                    if (ei.elementKind != 2339) {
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
                    } else if (ei.elementKind != 2339) {
                        ei = c.invalidElement(ei, 0x44CC, 0x44CD, 0x44CE);
                        continue;
                    } else if (! ei.qualified) {
                        ei = c.invalidElement(ei, 0x44CC, 0x44CD, 0x44CE);
                        continue;
                    }

                    // Show the element
                    ps.elementState = 4;
                    // A non-negative result from setupElement ends the loop, so this child is
                    // handed to the caller before the next one is read.
                    result = c.setupElement(2339, transform.fontChildTemplate);
                    continue;

                default: 
                    // This shouldn't happen!
                    c.levels[c.elementLevel].elementState = 0;
                    continue;
            }

            // Recovery: start scanning the children again from the first one
            ps.saveCount2 = ps.elementIndex;
            ps.elementIndex = 0;
            ps.elementState = 5;
        }

        return result;
    }

}
