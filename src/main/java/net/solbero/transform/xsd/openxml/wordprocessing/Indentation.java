/*
 * Holds the indentation attributes of one wordprocessing element as public fields, so the element
 * can be read from an XmlCursor, changed in place and written back. sendEvent binds the cursor to
 * the object and hands it to the namespace's WordprocessingHandler, or to the generic event
 * handler. parse then lazily decodes each attribute, picked by its numeric id, into a value field
 * plus a has-flag. unbind or write rebuild the element's attribute list from those flags through
 * appendAttributes, in a fixed order. The parsed flag links the two directions: parse runs once
 * until unbind clears it, and unbind does nothing unless parse ran.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;
import net.solbero.BufferLongs;
import net.solbero.LongBufferCodecCopy;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Each attribute appears twice: once as a long measure and once as a BigInteger "Chars" variant.
 * Each value field is paired with a has-flag, and only the has-flag decides whether
 * appendAttributes emits the attribute.
 */
public final class Indentation implements Cloneable, CursorState {
    /**
     * Passed to getElementAttributeIds in parse, so an instance built with the no-argument
     * constructor hands that call null.
     */
    final MsooxWordProcessingTransform transform;
    /**
     * parsed guards parse and unbind against repeated runs; modified is cleared on each parse and
     * returned by isModified.
     */
    public boolean parsed, modified;
    /**
     * Makes initialize run at most once per instance, on the first reset.
     */
    private boolean initialized = false;
    public long start;
    public boolean hasStart;
    /**
     * Kept as BigInteger rather than long, so a text value of any size that BigInteger accepts is
     * stored without overflow.
     */
    public BigInteger startChars;
    public boolean hasStartChars;
    public long end;
    public boolean hasEnd;
    public BigInteger endChars;
    public boolean hasEndChars;
    public long left;
    public boolean hasLeft;
    public BigInteger leftChars;
    public boolean hasLeftChars;
    public long right;
    public boolean hasRight;
    public BigInteger rightChars;
    public boolean hasRightChars;
    public long hanging;
    public boolean hasHanging;
    public BigInteger hangingChars;
    public boolean hasHangingChars;
    public long firstLine;
    public boolean hasFirstLine;
    public BigInteger firstLineChars;
    public boolean hasFirstLineChars;
    /**
     * Set by sendEvent and read by parse, unbind and resolveRef, so those calls need sendEvent to
     * have run first; clone clears it.
     */
    public XmlCursor context;

    public Indentation(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null; suits copies that are only filled in by hand and written through
     * write.
     */
    public Indentation() {
        this.transform = null;
    }

    /**
     * Only marks the object unparsed, so the next parse call decodes the attributes from the bound
     * cursor again.
     */
    @Override
    public final void readData(XmlCursor context) throws IOException {
        this.parsed = false;

    }

    /**
     * Clears only the has-flags and leaves the old values in place; because write and unbind read
     * the flags alone, stale values are never emitted.
     */
    public final void reset(final TransformLookup context) throws IOException {
        if (!this.initialized) {
            this.initialize(context);
        }
        this.hasStart = false;
        this.hasStartChars = false;
        this.hasEnd = false;
        this.hasEndChars = false;
        this.hasLeft = false;
        this.hasLeftChars = false;
        this.hasRight = false;
        this.hasRightChars = false;
        this.hasHanging = false;
        this.hasHangingChars = false;
        this.hasFirstLine = false;
        this.hasFirstLineChars = false;
    }

    /**
     * Has no work beyond setting the flag, so the first reset differs from later ones only by this
     * call.
     */
    private void initialize(final TransformLookup context) throws IOException {

        this.initialized = true;
    }

    /**
     * Only parse assigns modified in this class, always to false.
     */
    @Override
    public boolean isModified() {
        return this.modified;
    }

    /**
     * Decodes the bound element's attributes into the fields. It returns at once if it has already
     * parsed, so the object can be read field by field without parsing again.
     */
    public final void parse() throws IOException {
        if (this.parsed) {
            return;
        }
        this.parsed = true;
        this.modified = false;
        // Uses the cursor stored by sendEvent; it is also passed to reset as its TransformLookup,
        // which compiles only because XmlCursor is one.
        final XmlCursor cursor = this.context;
        this.reset(cursor);
        // Each returned AttributeInfo points at its value as an offset and length inside a shared
        // StringBuffer, so values are read in place instead of as separate strings.
        final ElementInfo elementInfo = cursor.getElementAttributeIds(
                this.transform);

        // Attributes with an id not listed below fall through the switch and are ignored. If an id
        // repeats, the later value overwrites the earlier one.
        for (int i = 0; i < elementInfo.attributeCount; i++) {
            final ElementInfo.AttributeInfo ai = elementInfo.attributes[i];
            final StringBuffer buf = ai.element.buf;
            final int offset = ai.valueOffset;
            final int length = ai.valueLength;

            // The cases map attribute ids from getElementAttributeIds to fields; each long case
            // sets its flag and then stores what the codec reads.
            switch (ai.kind) {
                case 2318:
                    this.hasStart = true;
                    this.start = BufferLongs.read(buf, offset, length);
                    break;
                case 2320:
                    this.hasEnd = true;
                    this.end = BufferLongs.read(buf, offset, length);
                    break;
                case 2324:
                    this.hasLeft = true;
                    this.left = BufferLongs.read(buf, offset, length);
                    break;
                case 2325:
                    this.hasRight = true;
                    this.right = BufferLongs.read(buf, offset, length);
                    break;
                // firstLine and hanging are read with LongBufferCodecCopy, while start, end, left
                // and right use BufferLongs; appendAttributes writes each one with the same codec
                // it was read with.
                case 2346:
                    this.hasFirstLine = true;
                    this.firstLine =
                            LongBufferCodecCopy.read(buf, offset, length);
                    break;
                // Each Chars case sets the flag before parsing and clears it if BigInteger rejects
                // the text. For example, an empty value or "12a" throws NumberFormatException and
                // the attribute counts as absent, while its field keeps any earlier value.
                case 2340:
                    this.hasStartChars = true;
                    try {
                        this.startChars = new BigInteger(
                                buf.substring(offset, offset + length));
                    } catch (final NumberFormatException e) {
                        this.hasStartChars = false;
                    }
                    break;
                case 2341:
                    this.hasEndChars = true;
                    try {
                        this.endChars = new BigInteger(
                                buf.substring(offset, offset + length));
                    } catch (final NumberFormatException e) {
                        this.hasEndChars = false;
                    }
                    break;
                case 2342:
                    this.hasLeftChars = true;
                    try {
                        this.leftChars = new BigInteger(
                                buf.substring(offset, offset + length));
                    } catch (final NumberFormatException e) {
                        this.hasLeftChars = false;
                    }
                    break;
                case 2343:
                    this.hasRightChars = true;
                    try {
                        this.rightChars = new BigInteger(
                                buf.substring(offset, offset + length));
                    } catch (final NumberFormatException e) {
                        this.hasRightChars = false;
                    }
                    break;
                case 2344:
                    this.hasHanging = true;
                    this.hanging =
                            LongBufferCodecCopy.read(buf, offset, length);
                    break;
                case 2345:
                    this.hasHangingChars = true;
                    try {
                        this.hangingChars = new BigInteger(
                                buf.substring(offset, offset + length));
                    } catch (final NumberFormatException e) {
                        this.hasHangingChars = false;
                    }
                    break;
                case 2347:
                    this.hasFirstLineChars = true;
                    try {
                        this.firstLineChars = new BigInteger(
                                buf.substring(offset, offset + length));
                    } catch (final NumberFormatException e) {
                        this.hasFirstLineChars = false;
                    }
                    break;
            }
        }
    }

    /**
     * Writes the fields back into the element at the cursor's current level. It runs only after a
     * parse, and clears parsed so that a later parse reads the rewritten element afresh.
     */
    @Override
    public final void unbind() throws IOException {
        if (!this.parsed) {
            return;
        }
        this.parsed = false;
        final XmlCursor xml = this.context;
        // Both locals come from the current level of the bound cursor, so appendAttributes writes
        // into that level's element.
        final ElementInfo element =
                xml.levels[xml.elementLevel].element;
        final ElementInfo originalElement =
                xml.levels[xml.elementLevel].element;
        // Called on the element's buffer before appendAttributes appends values, names and
        // prefixes to it.
        xml.protectBuffer(element.buf);
        this.appendAttributes(xml, originalElement, element);
    }

    /**
     * Builds a fresh element named elementName in elementInfo and fills in its attributes from the
     * fields. No parse is needed, so a hand-filled object can be written as well.
     */
    @Override
    public final void write(final TransformLookup xmlContext,
            final NamespaceResolver currentNamespaces,
            final XmlNamespace namespace, final String elementName,
            final ElementInfo elementInfo) throws IOException {
        // If reset leaves buf empty, the element name starts at offset 0, which the next line
        // records.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        final StringBuffer buf = elementInfo.buf;
        buf.append(elementName);
        elementInfo.elementLength = buf.length();
        elementInfo.elementNamespace = namespace;
        // Namespaces are compared by identity; only an element outside the default namespace gets
        // a prefix, stored in buf right after the name.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        } else {
            final String prefix = elementInfo.mapNamespace(
                    elementInfo.elementNamespace, currentNamespaces);
            elementInfo.prefixOffset = buf.length();
            buf.append(prefix);
            elementInfo.prefixLength = buf.length() -
                    elementInfo.prefixOffset;
        }
        // The attributes go after the name and optional prefix in the same buffer, each located by
        // its own offsets.
        this.appendAttributes(xmlContext, currentNamespaces, elementInfo);
    }

    /**
     * Rewrites the attribute list from scratch in this fixed order: start, startChars, end,
     * endChars, left, leftChars, right, rightChars, hanging, hangingChars, firstLine,
     * firstLineChars. Each block appends value, then name, then prefix to buf and records their
     * offsets.
     */
    public final void appendAttributes(final TransformLookup xmlContext,
            final NamespaceResolver currentNamespaces,
            final ElementInfo elementInfo) throws IOException {
        // Flags the element as changed even when no has-flag is set and the list ends up empty.
        elementInfo.modified = true;
        // The prefix is looked up at most once per call and reused by every later attribute, since
        // all of them share the wordprocessing namespace.
        String prefix = null;
        // Starting the count at zero reuses the existing AttributeInfo slots, so old attributes
        // beyond the new count are left but not counted.
        elementInfo.attributeCount = 0;
        if (this.hasStart) {
            // A slot is created only when none exists at this index; reused slots have each field
            // overwritten below.
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] =
                        elementInfo.newAttribute();
            }
            final ElementInfo.AttributeInfo ai  =
                    elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            // Set to 0 rather than to the id parse matched on, so a rebuilt attribute no longer
            // carries its parsed id.
            ai.kind = 0;
            final StringBuffer buf = elementInfo.buf;
            // Offsets are taken from buf.length() before each append, so each piece's length is
            // the growth it causes. For example, with "ind" in buf and startChars 150, the value
            // "150" gets offset 3 and length 3, "startChars" gets offset 6 and length 10, and the
            // prefix starts at 16.
            ai.valueOffset = buf.length();
            BufferLongs.append(buf, this.start);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("start");
            ai.nameLength = buf.length() - ai.nameOffset;
            // The first attribute written does the lookup; every later block finds prefix set and
            // skips it.
            if (prefix == null) {
                prefix = currentNamespaces.getMappedNamespace(
                        XmlNamespace.openxml_wordprocessing);
            }
            ai.prefixOffset = buf.length();
            buf.append(prefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasStartChars) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] =
                        elementInfo.newAttribute();
            }
            final ElementInfo.AttributeInfo ai  =
                    elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            ai.kind = 0;
            final StringBuffer buf = elementInfo.buf;
            ai.valueOffset = buf.length();
            // A has-flag can be set while the BigInteger is null if a caller set the public fields
            // that way; the value is then empty, with valueLength 0.
            if (this.startChars != null) {
                buf.append(this.startChars);
            }
            // StringBuffer.append(Object) writes the BigInteger's decimal toString form, so a
            // negative value keeps its minus sign.
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("startChars");
            ai.nameLength = buf.length() - ai.nameOffset;
            if (prefix == null) {
                prefix = currentNamespaces.getMappedNamespace(
                        XmlNamespace.openxml_wordprocessing);
            }
            ai.prefixOffset = buf.length();
            buf.append(prefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasEnd) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] =
                        elementInfo.newAttribute();
            }
            final ElementInfo.AttributeInfo ai  =
                    elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            ai.kind = 0;
            final StringBuffer buf = elementInfo.buf;
            ai.valueOffset = buf.length();
            BufferLongs.append(buf, this.end);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("end");
            ai.nameLength = buf.length() - ai.nameOffset;
            if (prefix == null) {
                prefix = currentNamespaces.getMappedNamespace(
                        XmlNamespace.openxml_wordprocessing);
            }
            ai.prefixOffset = buf.length();
            buf.append(prefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasEndChars) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] =
                        elementInfo.newAttribute();
            }
            final ElementInfo.AttributeInfo ai  =
                    elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            ai.kind = 0;
            final StringBuffer buf = elementInfo.buf;
            ai.valueOffset = buf.length();
            if (this.endChars != null) {
                buf.append(this.endChars);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("endChars");
            ai.nameLength = buf.length() - ai.nameOffset;
            if (prefix == null) {
                prefix = currentNamespaces.getMappedNamespace(
                        XmlNamespace.openxml_wordprocessing);
            }
            ai.prefixOffset = buf.length();
            buf.append(prefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // Same sequence as start, for the left measure through BufferLongs.
        if (this.hasLeft) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] =
                        elementInfo.newAttribute();
            }
            final ElementInfo.AttributeInfo ai  =
                    elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            ai.kind = 0;
            final StringBuffer buf = elementInfo.buf;
            ai.valueOffset = buf.length();
            BufferLongs.append(buf, this.left);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("left");
            ai.nameLength = buf.length() - ai.nameOffset;
            if (prefix == null) {
                prefix = currentNamespaces.getMappedNamespace(
                        XmlNamespace.openxml_wordprocessing);
            }
            ai.prefixOffset = buf.length();
            buf.append(prefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasLeftChars) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] =
                        elementInfo.newAttribute();
            }
            final ElementInfo.AttributeInfo ai  =
                    elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            ai.kind = 0;
            final StringBuffer buf = elementInfo.buf;
            ai.valueOffset = buf.length();
            if (this.leftChars != null) {
                buf.append(this.leftChars);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("leftChars");
            ai.nameLength = buf.length() - ai.nameOffset;
            if (prefix == null) {
                prefix = currentNamespaces.getMappedNamespace(
                        XmlNamespace.openxml_wordprocessing);
            }
            ai.prefixOffset = buf.length();
            buf.append(prefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasRight) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] =
                        elementInfo.newAttribute();
            }
            final ElementInfo.AttributeInfo ai  =
                    elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            ai.kind = 0;
            final StringBuffer buf = elementInfo.buf;
            ai.valueOffset = buf.length();
            BufferLongs.append(buf, this.right);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("right");
            ai.nameLength = buf.length() - ai.nameOffset;
            if (prefix == null) {
                prefix = currentNamespaces.getMappedNamespace(
                        XmlNamespace.openxml_wordprocessing);
            }
            ai.prefixOffset = buf.length();
            buf.append(prefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasRightChars) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] =
                        elementInfo.newAttribute();
            }
            final ElementInfo.AttributeInfo ai  =
                    elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            ai.kind = 0;
            final StringBuffer buf = elementInfo.buf;
            ai.valueOffset = buf.length();
            if (this.rightChars != null) {
                buf.append(this.rightChars);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("rightChars");
            ai.nameLength = buf.length() - ai.nameOffset;
            if (prefix == null) {
                prefix = currentNamespaces.getMappedNamespace(
                        XmlNamespace.openxml_wordprocessing);
            }
            ai.prefixOffset = buf.length();
            buf.append(prefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasHanging) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] =
                        elementInfo.newAttribute();
            }
            final ElementInfo.AttributeInfo ai  =
                    elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            ai.kind = 0;
            final StringBuffer buf = elementInfo.buf;
            ai.valueOffset = buf.length();
            // Appended with LongBufferCodecCopy to match how parse reads hanging.
            LongBufferCodecCopy.append(buf, this.hanging);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("hanging");
            ai.nameLength = buf.length() - ai.nameOffset;
            if (prefix == null) {
                prefix = currentNamespaces.getMappedNamespace(
                        XmlNamespace.openxml_wordprocessing);
            }
            ai.prefixOffset = buf.length();
            buf.append(prefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasHangingChars) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] =
                        elementInfo.newAttribute();
            }
            final ElementInfo.AttributeInfo ai  =
                    elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            ai.kind = 0;
            final StringBuffer buf = elementInfo.buf;
            ai.valueOffset = buf.length();
            if (this.hangingChars != null) {
                buf.append(this.hangingChars);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("hangingChars");
            ai.nameLength = buf.length() - ai.nameOffset;
            if (prefix == null) {
                prefix = currentNamespaces.getMappedNamespace(
                        XmlNamespace.openxml_wordprocessing);
            }
            ai.prefixOffset = buf.length();
            buf.append(prefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasFirstLine) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] =
                        elementInfo.newAttribute();
            }
            final ElementInfo.AttributeInfo ai  =
                    elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            ai.kind = 0;
            final StringBuffer buf = elementInfo.buf;
            ai.valueOffset = buf.length();
            // Written with the same codec parse uses for firstLine.
            LongBufferCodecCopy.append(buf, this.firstLine);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("firstLine");
            ai.nameLength = buf.length() - ai.nameOffset;
            if (prefix == null) {
                prefix = currentNamespaces.getMappedNamespace(
                        XmlNamespace.openxml_wordprocessing);
            }
            ai.prefixOffset = buf.length();
            buf.append(prefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // Last in the order, so when present its name and prefix end the buffer.
        if (this.hasFirstLineChars) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] =
                        elementInfo.newAttribute();
            }
            final ElementInfo.AttributeInfo ai  =
                    elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            ai.kind = 0;
            final StringBuffer buf = elementInfo.buf;
            ai.valueOffset = buf.length();
            if (this.firstLineChars != null) {
                buf.append(this.firstLineChars);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("firstLineChars");
            ai.nameLength = buf.length() - ai.nameOffset;
            if (prefix == null) {
                prefix = currentNamespaces.getMappedNamespace(
                        XmlNamespace.openxml_wordprocessing);
            }
            ai.prefixOffset = buf.length();
            buf.append(prefix);
            ai.prefixLength = buf.length() - ai.prefixOffset;
            ai.namespace = XmlNamespace.openxml_wordprocessing;
        }

    }

    /**
     * Object.clone copies every field, so the copy shares transform and the BigInteger values;
     * BigInteger is immutable, so sharing them is harmless.
     */
    @Override
    public final Object clone() {
        try {
            final Indentation c = (Indentation) super.clone();
            // Unbinds the copy from the cursor so it cannot parse, unbind or reactivate the
            // original's position.
            c.context = null;
            return c;
        } catch (final CloneNotSupportedException e) {
            // Reached only if the class stops implementing Cloneable, which it declares.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Has an empty body: no variables are taken from the cursor for this element.
     */
    @Override
    public void setVariables(final XmlCursor context) throws IOException {

    }

    /**
     * Must run before parse, unbind or resolveRef, because it stores the cursor those methods
     * read.
     */
    @Override
    public final void sendEvent(final XmlCursor context) throws IOException {
        this.context = context;
        final ParseState levelInfo = context.levels[context.elementLevel];
        final WordprocessingHandler namespaceHandler =
                (WordprocessingHandler)context.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // A registered WordprocessingHandler gets the element id, the element and this object, so
        // it can call parse and read the fields. Otherwise only the raw element goes to the
        // generic startElement.
        if (namespaceHandler != null) {
            namespaceHandler.handle(levelInfo.elementId, levelInfo.element, this);
            // Recorded on the level only in the handler branch.
            levelInfo.namespaceHandler = namespaceHandler;
        } else {
            context.eventHandler.startElement(levelInfo.element);
        }
    }

    /**
     * Mirrors sendEvent: the same namespace lookup picks afterIndentation or the generic
     * endElement, so start and end events reach the same kind of handler.
     */
    @Override
    public final void sendEndEvent(final XmlCursor context) throws IOException {
        final ParseState levelInfo = context.levels[context.elementLevel];
        final WordprocessingHandler namespaceHandler =
                (WordprocessingHandler)context.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (namespaceHandler != null) {
            namespaceHandler.afterIndentation(levelInfo.elementId, levelInfo.element);
        } else {
            context.eventHandler.endElement(levelInfo.element);
        }
    }

    /**
     * Requires a prior sendEvent; with context still null, the makeActive call throws
     * NullPointerException.
     */
    @Override
    public boolean resolveRef(final XmlCursor context, final int validFrom,
            final StreamState streamState) throws IOException {
        // re-activates the cursor this element is bound to, not the one passed in
        final XmlCursor cursor = this.context;
        this.context = cursor;
        this.context.makeActive();
        // Always returns false, whatever validFrom and streamState hold.
        return false;

    }

    /**
     * Always returns 0. It only decides whether to consume the rest of the element first.
     */
    @Override
    public final int moveNextChild(final XmlCursor context) throws IOException {
        // The parent level is read before the level check runs, because || evaluates left to
        // right. When the parent element is empty or the depth is 2 or less, nothing is read.
        if (context.levels[context.elementLevel - 1].element.elementEmpty ||
            context.elementLevel <= 2) {
            return 0;
        }
        // Otherwise the cursor reads on to this element's end with a false argument.
        context.readElementEnd(false);
        return 0;
    }

}
