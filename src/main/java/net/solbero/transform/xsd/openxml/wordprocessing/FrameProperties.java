/*
 * Holds the attribute values of a wordprocessing frame-properties element and writes them back as
 * attributes on an ElementInfo while XML is streamed through a transform. Each attribute is kept
 * as a value field plus a has-flag, and only flagged attributes are written. writeAttributes walks
 * the flags in a fixed order and appends each attribute's value, local name and prefix text to the
 * element's shared buffer, recording offsets and lengths into reusable attribute slots. write
 * rebuilds the element name and prefix before calling writeAttributes, and unbind does the same
 * for the element at the cursor's current level when a write is pending. sendEvent and
 * sendEndEvent route the element's start and end to a registered wordprocessing handler or else to
 * the cursor's generic handler, and sendEvent keeps the cursor that unbind and resolveRef later
 * use.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

import net.solbero.StringBufferLongs;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/** Attribute state of a wordprocessing frame properties element. */
public final class FrameProperties
    implements Cloneable, CursorState
{

    /**
     * Source of the enumeration mappings (dropCap, wrap, hAnchor, vAnchor, hRule) and the cache
     * for the xAlign, yAlign and on/off types that writeAttributes looks up on first use.
     */
    final MsooxWordProcessingTransform transform;
    /**
     * Gate for unbind: it writes attributes only while this is true, and both readData and unbind
     * clear it, so a second unbind in a row does nothing.
     */
    public boolean pending;
    /**
     * Reported as is by isModified; nothing shown here sets it.
     */
    public boolean modified;
    private boolean ready = false;

    /**
     * Enumeration index for the dropCap attribute, turned back into text by
     * transform.dropCapMapping; it is written only when hasDropCap is set, whatever its value.
     */
    public int dropCapValue;

        /**
         * Each has-flag below decides on its own whether its paired value is emitted, so a zero or
         * default value is still written when its flag is true.
         */
        public boolean hasDropCap;

        /**
         * Written with BigInteger's decimal text; if hasLines is true but this is null, the
         * attribute is still emitted with an empty value (valueLength 0).
         */
        public BigInteger lines;

        public boolean hasLines;

        /**
         * Numeric values such as this one are appended as decimal digits through StringBufferLongs
         * and emitted under short names, width as "w" and height as "h".
         */
        public long width;

        public boolean hasWidth;

        public long height;

        public boolean hasHeight;

        public long vSpace;

        public boolean hasVSpace;

        public long hSpace;

        public boolean hasHSpace;

        /**
         * Enumeration indexes for wrap, hAnchor, vAnchor and hRule are turned into text by the
         * matching mappings held on transform.
         */
        public int wrap;

        public boolean hasWrap;

        public int hAnchor;

        public boolean hasHAnchor;

        public int vAnchor;

        public boolean hasVAnchor;

        public long x;

        public boolean hasX;

        /**
         * xAlign, yAlign and anchorLock indexes are turned into text by shared types fetched
         * through the TransformLookup on first use and then kept on transform.
         */
        public int xAlign;

        public boolean hasXAlign;

        public long y;

        public boolean hasY;

        public int yAlign;

        public boolean hasYAlign;

        public int hRule;

        public boolean hasHRule;

        public int anchorLock;

        public boolean hasAnchorLock;

    /**
     * Cursor stored by sendEvent; unbind reads the current element from it and resolveRef
     * reactivates it, while clone clears it in the copy.
     */
    public XmlCursor reader;

    /**
     * Binds the instance to the transform whose mappings and cached types writeAttributes uses.
     */
    public FrameProperties(final MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
    }

    /**
     * Leaves transform null; writeAttributes dereferences transform for every enumeration-valued
     * attribute, so an instance built this way can only write the numeric and lines attributes.
     */
    public FrameProperties()
    {
        this.transform = null;
    }

    /**
     * Reads no attribute data from the cursor; it only cancels any pending write, so a later
     * unbind returns at once.
     */
    public final void readData(final XmlCursor reader)
        throws IOException
    {
        this.pending = false;
    }

    public boolean isModified()
    {
        return modified;
    }

    /**
     * Writes the held attributes onto the element at the cursor's current level, but only once per
     * pending write: the flag is cleared before writing, so a failure inside writeAttributes still
     * leaves it cleared.
     */
    public final void unbind()
        throws IOException
    {
        if (!this.pending) {
            return;
        }
        this.pending = false;
        final XmlCursor reader = this.reader;
        // Both names refer to the same ElementInfo, taken from the level the stored cursor is on
        // now; reader must have been set by sendEvent first or this dereferences null.
        final ElementInfo element = reader.levels[reader.elementLevel].element;
        final ElementInfo namespaceElement = reader.levels[reader.elementLevel].element;
        // The element's buffer is protected before writeAttributes appends value, name and prefix
        // text to it.
        reader.protectBuffer(element.buf);
        this.writeAttributes(reader, namespaceElement, element);
    }

    /**
     * Rebuilds a whole element: resets it, writes localName as the element name at offset 0, adds
     * a prefix when the namespace is not the default one, then appends every flagged attribute.
     */
    public final void write
        (final TransformLookup lookup, final NamespaceResolver resolver, final XmlNamespace uri, final String localName, final ElementInfo element)
        throws IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        // elementLength is the buffer length right after the name is appended, so it equals the
        // name length when reset leaves the buffer empty.
        element.elementLength = element.buf.length();
        element.elementNamespace = uri;
        // Identity comparison: only the very same XmlNamespace object as the default namespace
        // counts as default and gets no prefix.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            // The prefix text follows the name in the same buffer; for name "framePr" and prefix
            // "w" from an empty buffer, prefixOffset is 7 and prefixLength is 1.
            final String prefix = element.mapNamespace
                (element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = (element.buf.length() - element.prefixOffset);
        }
        this.writeAttributes(lookup, resolver, element);
    }

    /**
     * Appends one attribute per set has-flag in a fixed order: dropCap, lines, w, h, vSpace,
     * hSpace, wrap, hAnchor, vAnchor, x, xAlign, y, yAlign, hRule, anchorLock. The attributes
     * array is indexed without a bounds check, so it needs room for up to fifteen slots.
     */
    public final void writeAttributes
        (final TransformLookup lookup, final NamespaceResolver resolver, final ElementInfo element)
      throws IOException
    {
        element.modified = true;
        // The wordprocessing prefix is resolved at most once per call, on the first attribute
        // written, and reused for all later ones.
        String prefix = null;
        // Existing attribute slots are reused from index 0, but text is appended after whatever
        // the buffer already holds, so earlier offsets stay valid.
        element.attributeCount = 0;
        if (this.hasDropCap) {
            // A slot is allocated only when the array entry is still null, so repeated writes
            // reuse the same AttributeInfo objects.
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount]
                    = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute
                = element.attributes[element.attributeCount++];
            attribute.kind = 0;
            final StringBuffer word = element.buf;
            // Each attribute lays out value, then local name, then prefix in the shared buffer;
            // every offset is the buffer length before an append and every length is the
            // difference after it.
            attribute.valueOffset = word.length();
            // Appends the text form of the stored index; valueLength then comes out as the number
            // of characters the mapping wrote.
            transform.dropCapMapping.unmapEnumeration
                (word, this.dropCapValue);
            attribute.valueLength = word.length() - attribute.valueOffset;
            attribute.nameOffset = word.length();
            word.append("dropCap");
            attribute.nameLength = word.length() - attribute.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace
                    (XmlNamespace.openxml_wordprocessing);
            }
            attribute.prefixOffset = word.length();
            word.append(prefix);
            attribute.prefixLength = word.length() - attribute.prefixOffset;
            attribute.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasLines) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount]
                    = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute
                = element.attributes[element.attributeCount++];
            attribute.kind = 0;
            final StringBuffer word = element.buf;
            attribute.valueOffset = word.length();
            // A null BigInteger appends nothing, giving an empty value rather than the text
            // "null".
            if (this.lines != null) {
                word.append(this.lines);
            }
            attribute.valueLength = word.length() - attribute.valueOffset;
            attribute.nameOffset = word.length();
            word.append("lines");
            attribute.nameLength = word.length() - attribute.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace
                    (XmlNamespace.openxml_wordprocessing);
            }
            attribute.prefixOffset = word.length();
            word.append(prefix);
            attribute.prefixLength = word.length() - attribute.prefixOffset;
            attribute.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasWidth) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount]
                    = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute
                = element.attributes[element.attributeCount++];
            attribute.kind = 0;
            final StringBuffer word = element.buf;
            attribute.valueOffset = word.length();
            // Worked example: with the buffer at length 10 and width 1440, valueOffset is 10 and
            // valueLength 4, the name "w" sits at offset 14 with length 1, and a prefix "w" lands
            // at offset 15 with length 1.
            StringBufferLongs.append(word, this.width);
            attribute.valueLength = word.length() - attribute.valueOffset;
            attribute.nameOffset = word.length();
            word.append("w");
            attribute.nameLength = word.length() - attribute.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace
                    (XmlNamespace.openxml_wordprocessing);
            }
            attribute.prefixOffset = word.length();
            word.append(prefix);
            attribute.prefixLength = word.length() - attribute.prefixOffset;
            attribute.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasHeight) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount]
                    = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute
                = element.attributes[element.attributeCount++];
            attribute.kind = 0;
            final StringBuffer word = element.buf;
            attribute.valueOffset = word.length();
            // Same layout as width, with the name "h".
            StringBufferLongs.append(word, this.height);
            attribute.valueLength = word.length() - attribute.valueOffset;
            attribute.nameOffset = word.length();
            word.append("h");
            attribute.nameLength = word.length() - attribute.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace
                    (XmlNamespace.openxml_wordprocessing);
            }
            attribute.prefixOffset = word.length();
            word.append(prefix);
            attribute.prefixLength = word.length() - attribute.prefixOffset;
            attribute.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasVSpace) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount]
                    = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute
                = element.attributes[element.attributeCount++];
            attribute.kind = 0;
            final StringBuffer word = element.buf;
            attribute.valueOffset = word.length();
            // Same numeric layout, under the name "vSpace".
            StringBufferLongs.append(word, this.vSpace);
            attribute.valueLength = word.length() - attribute.valueOffset;
            attribute.nameOffset = word.length();
            word.append("vSpace");
            attribute.nameLength = word.length() - attribute.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace
                    (XmlNamespace.openxml_wordprocessing);
            }
            attribute.prefixOffset = word.length();
            word.append(prefix);
            attribute.prefixLength = word.length() - attribute.prefixOffset;
            attribute.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasHSpace) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount]
                    = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute
                = element.attributes[element.attributeCount++];
            attribute.kind = 0;
            final StringBuffer word = element.buf;
            attribute.valueOffset = word.length();
            // Same numeric layout, under the name "hSpace".
            StringBufferLongs.append(word, this.hSpace);
            attribute.valueLength = word.length() - attribute.valueOffset;
            attribute.nameOffset = word.length();
            word.append("hSpace");
            attribute.nameLength = word.length() - attribute.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace
                    (XmlNamespace.openxml_wordprocessing);
            }
            attribute.prefixOffset = word.length();
            word.append(prefix);
            attribute.prefixLength = word.length() - attribute.prefixOffset;
            attribute.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasWrap) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount]
                    = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute
                = element.attributes[element.attributeCount++];
            attribute.kind = 0;
            final StringBuffer word = element.buf;
            attribute.valueOffset = word.length();
            // Uses the mapping held on transform, so this requires a transform-bound instance.
            transform.wrapMapping.unmapEnumeration(word, this.wrap);
            attribute.valueLength = word.length() - attribute.valueOffset;
            attribute.nameOffset = word.length();
            word.append("wrap");
            attribute.nameLength = word.length() - attribute.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace
                    (XmlNamespace.openxml_wordprocessing);
            }
            attribute.prefixOffset = word.length();
            word.append(prefix);
            attribute.prefixLength = word.length() - attribute.prefixOffset;
            attribute.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasHAnchor) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount]
                    = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute
                = element.attributes[element.attributeCount++];
            attribute.kind = 0;
            final StringBuffer word = element.buf;
            attribute.valueOffset = word.length();
            // Horizontal anchor index mapped through transform.hAnchorMapping.
            transform.hAnchorMapping.unmapEnumeration(word, this.hAnchor);
            attribute.valueLength = word.length() - attribute.valueOffset;
            attribute.nameOffset = word.length();
            word.append("hAnchor");
            attribute.nameLength = word.length() - attribute.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace
                    (XmlNamespace.openxml_wordprocessing);
            }
            attribute.prefixOffset = word.length();
            word.append(prefix);
            attribute.prefixLength = word.length() - attribute.prefixOffset;
            attribute.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasVAnchor) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount]
                    = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute
                = element.attributes[element.attributeCount++];
            attribute.kind = 0;
            final StringBuffer word = element.buf;
            attribute.valueOffset = word.length();
            // Vertical anchor index mapped through transform.vAnchorMapping.
            transform.vAnchorMapping.unmapEnumeration(word, this.vAnchor);
            attribute.valueLength = word.length() - attribute.valueOffset;
            attribute.nameOffset = word.length();
            word.append("vAnchor");
            attribute.nameLength = word.length() - attribute.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace
                    (XmlNamespace.openxml_wordprocessing);
            }
            attribute.prefixOffset = word.length();
            word.append(prefix);
            attribute.prefixLength = word.length() - attribute.prefixOffset;
            attribute.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasX) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount]
                    = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute
                = element.attributes[element.attributeCount++];
            attribute.kind = 0;
            final StringBuffer word = element.buf;
            attribute.valueOffset = word.length();
            // x is appended as decimal digits, negative values keeping their sign as
            // StringBufferLongs writes it.
            StringBufferLongs.append(word, this.x);
            attribute.valueLength = word.length() - attribute.valueOffset;
            attribute.nameOffset = word.length();
            word.append("x");
            attribute.nameLength = word.length() - attribute.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace
                    (XmlNamespace.openxml_wordprocessing);
            }
            attribute.prefixOffset = word.length();
            word.append(prefix);
            attribute.prefixLength = word.length() - attribute.prefixOffset;
            attribute.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasXAlign) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount]
                    = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute
                = element.attributes[element.attributeCount++];
            attribute.kind = 0;
            final StringBuffer word = element.buf;
            attribute.valueOffset = word.length();
            // The ST_XAlign type from the shared-types namespace is fetched once and cached on
            // transform, so later frames, and any other users of that field, skip the lookup; it
            // must implement EnumerationMapper for the cast below.
            if (transform.xAlignType == null) {
                transform.xAlignType = lookup.getForeignType
                (XmlNamespace.openxml_office_sharedtypes, "ST_XAlign");
            }
            ((EnumerationMapper) transform.xAlignType).unmapEnumeration
                (word, this.xAlign);
            attribute.valueLength = word.length() - attribute.valueOffset;
            attribute.nameOffset = word.length();
            word.append("xAlign");
            attribute.nameLength = word.length() - attribute.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace
                    (XmlNamespace.openxml_wordprocessing);
            }
            attribute.prefixOffset = word.length();
            word.append(prefix);
            attribute.prefixLength = word.length() - attribute.prefixOffset;
            attribute.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasY) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount]
                    = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute
                = element.attributes[element.attributeCount++];
            attribute.kind = 0;
            final StringBuffer word = element.buf;
            attribute.valueOffset = word.length();
            // Same numeric layout as x, under the name "y".
            StringBufferLongs.append(word, this.y);
            attribute.valueLength = word.length() - attribute.valueOffset;
            attribute.nameOffset = word.length();
            word.append("y");
            attribute.nameLength = word.length() - attribute.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace
                    (XmlNamespace.openxml_wordprocessing);
            }
            attribute.prefixOffset = word.length();
            word.append(prefix);
            attribute.prefixLength = word.length() - attribute.prefixOffset;
            attribute.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasYAlign) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount]
                    = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute
                = element.attributes[element.attributeCount++];
            attribute.kind = 0;
            final StringBuffer word = element.buf;
            attribute.valueOffset = word.length();
            // Same lazy lookup and cache as xAlign, for the ST_YAlign type.
            if (transform.yAlignType == null) {
                transform.yAlignType = lookup.getForeignType
                (XmlNamespace.openxml_office_sharedtypes, "ST_YAlign");
            }
            ((EnumerationMapper) transform.yAlignType).unmapEnumeration
                (word, this.yAlign);
            attribute.valueLength = word.length() - attribute.valueOffset;
            attribute.nameOffset = word.length();
            word.append("yAlign");
            attribute.nameLength = word.length() - attribute.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace
                    (XmlNamespace.openxml_wordprocessing);
            }
            attribute.prefixOffset = word.length();
            word.append(prefix);
            attribute.prefixLength = word.length() - attribute.prefixOffset;
            attribute.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasHRule) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount]
                    = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute
                = element.attributes[element.attributeCount++];
            attribute.kind = 0;
            final StringBuffer word = element.buf;
            attribute.valueOffset = word.length();
            // Height rule index mapped through transform.hRuleMapping.
            transform.hRuleMapping.unmapEnumeration(word, this.hRule);
            attribute.valueLength = word.length() - attribute.valueOffset;
            attribute.nameOffset = word.length();
            word.append("hRule");
            attribute.nameLength = word.length() - attribute.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace
                    (XmlNamespace.openxml_wordprocessing);
            }
            attribute.prefixOffset = word.length();
            word.append(prefix);
            attribute.prefixLength = word.length() - attribute.prefixOffset;
            attribute.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasAnchorLock) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount]
                    = element.newAttribute();
            }
            final ElementInfo.AttributeInfo attribute
                = element.attributes[element.attributeCount++];
            attribute.kind = 0;
            final StringBuffer word = element.buf;
            attribute.valueOffset = word.length();
            // anchorLock uses the shared ST_OnOff type, looked up once and cached on transform
            // like the alignment types.
            if (transform.onOffType == null) {
                transform.onOffType = lookup.getForeignType
                (XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            }
            ((EnumerationMapper) transform.onOffType).unmapEnumeration
                (word, this.anchorLock);
            attribute.valueLength = word.length() - attribute.valueOffset;
            attribute.nameOffset = word.length();
            word.append("anchorLock");
            attribute.nameLength = word.length() - attribute.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace
                    (XmlNamespace.openxml_wordprocessing);
            }
            attribute.prefixOffset = word.length();
            word.append(prefix);
            attribute.prefixLength = word.length() - attribute.prefixOffset;
            attribute.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }

    /**
     * Produces a shallow copy with the same values and flags; the copy has no cursor, so it must
     * go through sendEvent again before unbind or resolveRef can use it. lines is shared with the
     * original.
     */
    public final Object clone() {
        try {
        FrameProperties copy
            = (FrameProperties)super.clone();
        	     copy.reader = null;
            return copy;
        }
        catch (CloneNotSupportedException exception) {
            // The class implements Cloneable, so super.clone() does not throw here.
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(final XmlCursor reader)
        throws IOException
    {
    }

    /**
     * Remembers the cursor, then passes the start of the element and this attribute holder to the
     * wordprocessing handler when one is registered. Otherwise the cursor's generic handler gets
     * only the ElementInfo.
     */
    public final void sendEvent(XmlCursor reader)
        throws IOException
    {
            this.reader = reader;
        final ParseState state = reader.levels[reader.elementLevel];

        final ElementEventListener handler
            = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (handler != null) {
            ((WordprocessingHandler)handler).handle
                (state.elementId, state.element, this);
            // The chosen handler is recorded on the element's level state, so later processing at
            // this level can reach the same handler.
            state.namespaceHandler = handler;
        }
        else reader.eventHandler.startElement(state.element);
    }

    /**
     * Ends the element through the same routing as sendEvent: the wordprocessing handler's
     * afterFrameProperties when one is registered, else the generic endElement.
     */
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        final ParseState state = reader.levels[reader.elementLevel];

        final ElementEventListener handler
            = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (handler != null) {
            ((WordprocessingHandler)handler).afterFrameProperties
                (state.elementId, state.element);
        }
        else reader.eventHandler.endElement(state.element);
    }

    /**
     * Ignores its arguments and always answers false after reactivating the cursor kept by
     * sendEvent, which must have run first.
     */
    public boolean resolveRef(final XmlCursor reader, final int refCount, final StreamState state)
      throws IOException
    {
      // reactivates the stored cursor, not the one passed in
      this.reader.makeActive();
      return false;
    }

    /**
     * Looks at the parent level's state: if that element is not empty and the cursor is deeper
     * than level 2, it reads through to the element end, so this element yields no children; it
     * always returns 0.
     */
    public final int moveNextChild(final XmlCursor reader)
        throws IOException
    {
        final ParseState state = reader.levels[reader.elementLevel - 1];
        if (!state.element.elementEmpty && reader.elementLevel > 2) {
            reader.readElementEnd(false);
        }
        return 0;
    }

}
