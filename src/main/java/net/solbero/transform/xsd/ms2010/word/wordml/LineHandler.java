/*
 * Parses and re-serialises an element in the ms_2010_word_wordml namespace that has up to four
 * optional attributes and a fixed sequence of optional child elements. sendEvent binds the cursor
 * and reports the element start, either to a registered WordmlEventHandler or to the cursor's
 * generic handler. moveNextChild then walks the children with a state machine whose current state
 * lives in the ParseState of the cursor's current level. On output, write places the element name
 * and prefix into the ElementInfo buffer, and writeAttributes appends each present attribute as
 * offset/length pairs into that same buffer. Enumerated values and child types come from the
 * shared MS2010WordWordmlTransform.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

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

/**
 *
 * CursorState Handler for Line
 *
 */
public final class LineHandler implements Cloneable, CursorState {

    private boolean flag = false;
    /**
     * Written as the decimal text of the "w" attribute, but only while hasWidth is true.
     */
    public int value;
    public boolean hasWidth;
    /**
     * Enumeration index turned back into text by transform.capMapper, and emitted as "cap" only
     * while hasCap is true.
     */
    public int cap;
    public boolean hasCap;
    /**
     * Enumeration index rendered by transform.compoundMapper as "cmpd", and emitted only while
     * hasCompound is true.
     */
    public int compound;
    public boolean hasCompound;
    /**
     * Enumeration index rendered by transform.alignMapper as "algn", and emitted only while
     * hasAlign is true.
     */
    public int align;
    public boolean hasAlign;
    /**
     * When true, unbind rebuilds the bound element's attributes. readData clears it.
     */
    public boolean pending;
    public boolean modified;
    /**
     * Cursor stored by sendEvent and used by unbind and resolveRef, so those calls need a prior
     * sendEvent. clone resets it to null.
     */
    public XmlCursor reader;
    /**
     * Shared with every handler built from the same transform. It is used for the enumeration
     * mappers and the cached child types.
     */
    final MS2010WordWordmlTransform transform;

    /**
     * This constructor is needed for moveNextChild and for writing cap, cmpd or algn, since all of
     * them dereference transform.
     */
    public LineHandler(MS2010WordWordmlTransform aTransform) {
        transform = aTransform;
    }

    public LineHandler() {
        // With no transform, only paths that never touch it can run, for example writeAttributes
        // with only hasWidth set.
        transform = null;
    }

    @Override
    public final void readData(XmlCursor incomingReader) throws IOException {
        // Reads no content from the cursor. It only clears pending, so a following unbind returns
        // at once.
        pending = false;

    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException {
        {
            // Clearing pending before writing means that repeated unbind calls rebuild the
            // attributes at most once until pending is set again.
            if (!pending)
                return;
            
            // unbind this element
            pending = false;
            
            XmlCursor sreader = reader;
            // Input and output are the same ElementInfo at the current level, so the attributes
            // are rebuilt in place in that element's buffer.
            ElementInfo ielement = sreader.levels[sreader.elementLevel].element;
            ElementInfo oelement = sreader.levels[sreader.elementLevel].element;
            sreader.protectBuffer(ielement.buf);
            // writeAttributes resets attributeCount to zero, so the earlier attribute list is
            // replaced rather than extended.
            writeAttributes(sreader, oelement, ielement);
           
        }
    }

    @Override
    public final void write(TransformLookup lookup,
            NamespaceResolver aNamespace,
            XmlNamespace namespace,
            String localName, ElementInfo aElement) throws IOException {
        
        // The name is recorded as starting at offset 0 and ending at the buffer's current end. For
        // example, with an empty buffer after reset, localName "abc" in a namespace mapped to
        // prefix "p" gives the buffer "abcp", elementLength 3, prefixOffset 3 and prefixLength 1.
        aElement.reset();
        aElement.elementOffset = 0;
        aElement.buf.append(localName);
        aElement.elementLength = aElement.buf.length();
        aElement.elementNamespace = namespace;
        // An identity comparison. When the element's namespace is the default one, a prefixLength
        // of 0 marks it as unprefixed and nothing is appended.
        if (aElement.elementNamespace == aElement.defaultNamespace) {
            aElement.prefixLength = 0;
        } else {
            String prefix = aElement.mapNamespace(
                    aElement.elementNamespace, aNamespace);
            aElement.prefixOffset = aElement.buf.length();
            aElement.buf.append(prefix);
            aElement.prefixLength = aElement.buf.length()
                    - aElement.prefixOffset;
        }
        // Attribute text is appended after the name and prefix, so all offsets recorded by
        // writeAttributes point past them.
        writeAttributes(lookup, aNamespace, aElement);
    }

    /**
     * Helper method to write out attribute array.
     **/
    public final void writeAttributes(TransformLookup lookup,
            NamespaceResolver aNamespace, ElementInfo aElement)
            throws IOException {

        // Attributes are laid out in the fixed order w, cap, cmpd, algn, and any whose flag is
        // false is skipped. With only hasCap and hasAlign set, cap fills slot 0 and algn fills
        // slot 1.
        aElement.modified = true;
        // The prefix is looked up once, at the first emitted attribute, and reused by later
        // attributes in the same call.
        String prefix = null;
        aElement.attributeCount = 0;

        if (hasWidth) {
            // Slots are reused across calls, and a new AttributeInfo is created only for an empty
            // slot. The attributes array must have room for every attribute emitted, up to four.
            if (aElement.attributes[aElement.attributeCount] == null) {
                aElement.attributes[aElement.attributeCount] =
                    aElement.newAttribute();
            }
            ElementInfo.AttributeInfo attr = aElement.attributes[aElement.attributeCount];
            aElement.attributeCount++;
            attr.kind = 0;
          {
            // Value, then name, then prefix are appended to the shared buffer, and each is
            // recorded as an offset and a length. For example, with a buffer of length 10 and
            // value 12700, the value sits at 10 with length 5, the name "w" at 15 with length 1,
            // and the prefix starts at 16.
            StringBuffer b = aElement.buf;
            attr.valueOffset = b.length();
            // StringBuffer.append(int) writes the decimal digits, including a leading minus for
            // negative values.
            b.append(value);
            attr.valueLength = b.length() - attr.valueOffset;
          }
          {
            StringBuffer b = aElement.buf;
            attr.nameOffset = b.length();
            b.append("w");
            attr.nameLength = b.length() - attr.nameOffset;
          }
            if (prefix == null) {
                // Maps the wordml namespace to whatever prefix the resolver has in scope for it.
                prefix = aNamespace.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
            }
            attr.prefixOffset = aElement.buf.length();
            aElement.buf.append(prefix);
            attr.prefixLength = aElement.buf.length()
                    - attr.prefixOffset;
            // The namespace is set to wordml whatever namespace the element itself is in.
            attr.namespace = XmlNamespace.ms_2010_word_wordml;
        }
        if (hasCap) {
            if (aElement.attributes[aElement.attributeCount] == null) {
                aElement.attributes[aElement.attributeCount] =
                    aElement.newAttribute();
            }
            ElementInfo.AttributeInfo attr = aElement.attributes[aElement.attributeCount];
            aElement.attributeCount++;
            attr.kind = 0;
          {
            StringBuffer b = aElement.buf;
            attr.valueOffset = b.length();
            // The mapper appends the text for the cap index straight into b, so the value length
            // is measured as the buffer's growth.
            transform.capMapper.unmapEnumeration(b, cap);
            attr.valueLength = b.length() - attr.valueOffset;
          }
          {
            StringBuffer b = aElement.buf;
            attr.nameOffset = b.length();
            b.append("cap");
            attr.nameLength = b.length() - attr.nameOffset;
          }
            if (prefix == null) {
                prefix = aNamespace.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
            }
            attr.prefixOffset = aElement.buf.length();
            aElement.buf.append(prefix);
            attr.prefixLength = aElement.buf.length()
                    - attr.prefixOffset;
            attr.namespace = XmlNamespace.ms_2010_word_wordml;
        }
        if (hasCompound) {
            if (aElement.attributes[aElement.attributeCount] == null) {
                aElement.attributes[aElement.attributeCount] =
                    aElement.newAttribute();
            }
            ElementInfo.AttributeInfo attr = aElement.attributes[aElement.attributeCount];
            aElement.attributeCount++;
            attr.kind = 0;
          {
            StringBuffer b = aElement.buf;
            attr.valueOffset = b.length();
            // Same pattern as cap, with the text coming from compoundMapper.
            transform.compoundMapper.unmapEnumeration(b, compound);
            attr.valueLength = b.length() - attr.valueOffset;
          }
          {
            StringBuffer b = aElement.buf;
            attr.nameOffset = b.length();
            b.append("cmpd");
            attr.nameLength = b.length() - attr.nameOffset;
          }
            if (prefix == null) {
                prefix = aNamespace.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
            }
            attr.prefixOffset = aElement.buf.length();
            aElement.buf.append(prefix);
            attr.prefixLength = aElement.buf.length()
                    - attr.prefixOffset;
            attr.namespace = XmlNamespace.ms_2010_word_wordml;
        }
        if (hasAlign) {
            if (aElement.attributes[aElement.attributeCount] == null) {
                aElement.attributes[aElement.attributeCount] =
                    aElement.newAttribute();
            }
            ElementInfo.AttributeInfo attr = aElement.attributes[aElement.attributeCount];
            aElement.attributeCount++;
            attr.kind = 0;
          {
            StringBuffer b = aElement.buf;
            attr.valueOffset = b.length();
            // Same pattern again, with the text coming from alignMapper.
            transform.alignMapper.unmapEnumeration(b, align);
            attr.valueLength = b.length() - attr.valueOffset;
          }
          {
            StringBuffer b = aElement.buf;
            attr.nameOffset = b.length();
            b.append("algn");
            attr.nameLength = b.length() - attr.nameOffset;
          }
            if (prefix == null) {
                prefix = aNamespace.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
            }
            attr.prefixOffset = aElement.buf.length();
            aElement.buf.append(prefix);
            attr.prefixLength = aElement.buf.length()
                    - attr.prefixOffset;
            attr.namespace = XmlNamespace.ms_2010_word_wordml;
        }

    }

    @Override
    public final Object clone() {
        try {
            
            // Object.clone gives a shallow copy. Primitive fields are copied and the transform
            // reference is shared.
            LineHandler newhandler = (LineHandler) super.clone();
            
            // Leaves the copy unbound until its own sendEvent stores a cursor.
            newhandler.reader = null;

            return newhandler;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw here.
            throw new java.lang.Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor aReader) throws IOException {

    }

    @Override
    public final void sendEvent(XmlCursor incomingReader)
            throws IOException {

        // Kept for later unbind and resolveRef calls on this element.
        reader = incomingReader;
        ParseState level = incomingReader.levels[incomingReader.elementLevel];
        ElementEventListener handler;
        // A listener registered for the wordml namespace is cast to WordmlEventHandler and
        // receives this handler with the start. It is also recorded on the level. Without such a
        // listener, the cursor's generic eventHandler gets a plain startElement.
        if ((handler = incomingReader.getEventHandler(XmlNamespace.ms_2010_word_wordml)) != null) {
            ((WordmlEventHandler) handler).startChild(level.elementId,
                    level.element, this);
            level.namespaceHandler = handler;
        } else {
            incomingReader.eventHandler
                    .startElement(level.element);
        }

    }

    @Override
    public final void sendEndEvent(XmlCursor incomingReader)
            throws IOException {

        ParseState level = incomingReader.levels[incomingReader.elementLevel];
        ElementEventListener handler;
        // The listener is looked up again here rather than read from level.namespaceHandler. The
        // matching end callback is endLineHandler.
        if ((handler = incomingReader.getEventHandler(XmlNamespace.ms_2010_word_wordml)) != null) {
            ((WordmlEventHandler) handler).endLineHandler(level.elementId,
                    level.element);
        } else {
            incomingReader.eventHandler
                    .endElement(level.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor incomingReader, int elementId,
            StreamState aState) throws IOException {

        // Never set to true, so resolveRef always returns false. elementId and aState are not
        // read.
        boolean found = false;

        // reactivates the reader bound by the last sendEvent
        reader.makeActive();

        return found;

    }

    @Override
    public final int moveNextChild(XmlCursor incomingReader)
            throws IOException {

        ElementInfo element;
        // Stays negative until a state either finishes the children (0) or sets up a child through
        // setupElement, whose result is returned.
        int retval = -1;

        ParseState level = incomingReader.levels[incomingReader.elementLevel];

        // When the parent level's element is empty, there are no children to read, so 0 is
        // returned without touching the state.
        if (incomingReader.levels[incomingReader.elementLevel - 1].element.elementEmpty) {
            return 0;
        }

        // A null result means nothing more can be read, which is reported as the end of the
        // children.
        element = incomingReader.readElementWithMC(transform, false, 8290, 8291, 8292);
        if (element == null) {
            return 0;
        }

        level.inPreorder = false;
        // Each pass either moves to a new state based on the current element's kind, or consumes
        // the element in the state that expects it. For example, from state 1 a child of kind 2097
        // moves to 5, then is accepted there, setting state 7 and returning setupElement(2097,
        // capType).
        while (retval < 0) {
            switch (level.elementState) {
                case 0: // at the top of the choice group
                    // NOELEMENT in state 0 ends the children. Any other element is passed to
                    // invalidElement, and its replacement is re-checked in state 0.
                    if (element == ElementInfo.NOELEMENT) {
                        retval = 0; // end of this choice group
                    } else
                        element = incomingReader.invalidElement(element, 8290, 8291, 8292);
                    break;
                case 1:
                    {
                        // Sets up recovery and then falls through to the same group-one decision
                        // as states 2 and 3.
                        level.recoveryState = 2;
                        level.recoveryIndex = 0;
                    }
                case 2:
                case 3:
                    level.elementState = nextStateAfterGroupOne(incomingReader, element);
                    break;
                case 4: // expecting an element of type CT_Empty
                    // The children ended while an element was still expected. The code logs a
                    // warning if a logger exists, flags the scrub context as invalid and resets to
                    // state 0. The next pass then hits case 0 with NOELEMENT and returns 0.
                    if (element == ElementInfo.NOELEMENT) {
                        if (incomingReader.hasLogger()) {
                            incomingReader.getLogger().logWarning(
                                "The element '" + incomingReader.getFullPath() + "' ended invalidly");
                        }
                        if (incomingReader.hasScrubContext()) incomingReader.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                    } else {
                        // A wrong kind, or the right kind in the wrong namespace, is replaced
                        // through invalidElement, and the loop re-checks the replacement in this
                        // same state.
                        if (element.elementKind != 2096)
                            element = incomingReader.invalidElement(element, 8290, 8291, 8292);
                        else {
                            if (!element.qualified) {
                                // this element is in the wrong namespace
                                element = incomingReader.invalidElement(element, 8290, 8291, 8292);
                            } else {
                                level.elementState = 7;
                                // The CT_Empty type is fetched once and cached on the shared
                                // transform, so later elements in states 4, 10 and 11 reuse it.
                                if (transform.emptyType == null)
                                    transform.emptyType
                                        = incomingReader.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Empty");
                                retval = incomingReader.setupElement(2096, transform.emptyType);
                            }
                        }
                    }
                    break;
                case 5:
                    if (element == ElementInfo.NOELEMENT) {
                        if (incomingReader.hasLogger()) {
                            incomingReader.getLogger().logWarning(
                                "The element '" + incomingReader.getFullPath() + "' ended invalidly");
                        }
                        if (incomingReader.hasScrubContext()) incomingReader.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                    } else {
                        if (element.elementKind != 2097)
                            element = incomingReader.invalidElement(element, 8290, 8291, 8292);
                        else {
                            if (!element.qualified) {
                                // this element is in the wrong namespace
                                element = incomingReader.invalidElement(element, 8290, 8291, 8292);
                            } else {
                                level.elementState = 7;
                                // Accepting kind 2097 moves on to state 7, the start of the next
                                // group.
                                retval = incomingReader.setupElement(2097, transform.capType);
                            }
                        }
                    }
                    break;
                case 6:
                    if (element == ElementInfo.NOELEMENT) {
                        if (incomingReader.hasLogger()) {
                            incomingReader.getLogger().logWarning(
                                "The element '" + incomingReader.getFullPath() + "' ended invalidly");
                        }
                        if (incomingReader.hasScrubContext()) incomingReader.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                    } else {
                        if (element.elementKind != 2098)
                            element = incomingReader.invalidElement(element, 8290, 8291, 8292);
                        else {
                            if (!element.qualified) {
                                // this element is in the wrong namespace
                                element = incomingReader.invalidElement(element, 8290, 8291, 8292);
                            } else {
                                level.elementState = 7;
                                // Kind 2098 uses compoundType and also continues at state 7.
                                retval = incomingReader.setupElement(2098, transform.compoundType);
                            }
                        }
                    }
                    break;
                case 7:
                    // State 7 only decides whether kind 2099 follows. It never consumes an element
                    // itself.
                    level.elementState = nextStateAfterGroupTwo(incomingReader, element);
                    break;
                case 8:
                    if (element == ElementInfo.NOELEMENT) {
                        if (incomingReader.hasLogger()) {
                            incomingReader.getLogger().logWarning(
                                "The element '" + incomingReader.getFullPath() + "' ended invalidly");
                        }
                        if (incomingReader.hasScrubContext()) incomingReader.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                    } else {
                        if (element.elementKind != 2099)
                            element = incomingReader.invalidElement(element, 8290, 8291, 8292);
                        else {
                            if (!element.qualified) {
                                // this element is in the wrong namespace
                                element = incomingReader.invalidElement(element, 8290, 8291, 8292);
                            } else {
                                level.elementState = 9;
                                // After kind 2099, the next decision is group three at state 9.
                                retval = incomingReader.setupElement(2099, transform.alignType);
                            }
                        }
                    }
                    break;
                case 9:
                    // State 9 chooses among kinds 2101, 2102 and 2103. Any other kind returns to
                    // state 0.
                    level.elementState = nextStateAfterGroupThree(incomingReader, element);
                    break;
                case 10:
                    if (element == ElementInfo.NOELEMENT) {
                        if (incomingReader.hasLogger()) {
                            incomingReader.getLogger().logWarning(
                                "The element '" + incomingReader.getFullPath() + "' ended invalidly");
                        }
                        if (incomingReader.hasScrubContext()) incomingReader.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                    } else {
                        if (element.elementKind != 2101)
                            element = incomingReader.invalidElement(element, 8290, 8291, 8292);
                        else {
                            if (!element.qualified) {
                                // this element is in the wrong namespace
                                element = incomingReader.invalidElement(element, 8290, 8291, 8292);
                            } else {
                                // Each of states 10, 11 and 12 accepts one element and goes back
                                // to 0, so at most one of those kinds is set up before the
                                // sequence ends.
                                level.elementState = 0;
                                if (transform.emptyType == null)
                                    transform.emptyType
                                        = incomingReader.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Empty");
                                retval = incomingReader.setupElement(2101, transform.emptyType);
                            }
                        }
                    }
                    break;
                case 11:
                    if (element == ElementInfo.NOELEMENT) {
                        if (incomingReader.hasLogger()) {
                            incomingReader.getLogger().logWarning(
                                "The element '" + incomingReader.getFullPath() + "' ended invalidly");
                        }
                        if (incomingReader.hasScrubContext()) incomingReader.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                    } else {
                        if (element.elementKind != 2102)
                            element = incomingReader.invalidElement(element, 8290, 8291, 8292);
                        else {
                            if (!element.qualified) {
                                // this element is in the wrong namespace
                                element = incomingReader.invalidElement(element, 8290, 8291, 8292);
                            } else {
                                level.elementState = 0;
                                if (transform.emptyType == null)
                                    transform.emptyType
                                        = incomingReader.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Empty");
                                retval = incomingReader.setupElement(2102, transform.emptyType);
                            }
                        }
                    }
                    break;
                case 12:
                    if (element == ElementInfo.NOELEMENT) {
                        if (incomingReader.hasLogger()) {
                            incomingReader.getLogger().logWarning(
                                "The element '" + incomingReader.getFullPath() + "' ended invalidly");
                        }
                        if (incomingReader.hasScrubContext()) incomingReader.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                    } else {
                        if (element.elementKind != 2103)
                            element = incomingReader.invalidElement(element, 8290, 8291, 8292);
                        else {
                            if (!element.qualified) {
                                // this element is in the wrong namespace
                                element = incomingReader.invalidElement(element, 8290, 8291, 8292);
                            } else {
                                level.elementState = 0;
                                // Kind 2103 is set up with widthType.
                                retval = incomingReader.setupElement(2103, transform.widthType);
                            }
                        }
                    }
                    break;
                default:
                    // Any state outside 0 to 12 is reset to 0, and the element is then judged as
                    // in case 0.
                    incomingReader.levels[incomingReader.elementLevel].elementState = 0;
                    break;
            }
        }
        return retval;
    }
    /**
     * Any kind other than 2096, 2097 or 2098 moves to state 7 without consuming the element, so
     * the first group is optional.
     */
    private final int nextStateAfterGroupOne(XmlCursor incomingReader, ElementInfo aElement)
        throws IOException {
            switch (aElement.elementKind) {
            case 2096: return 4;
            case 2097: return 5;
            case 2098: return 6;
            default: return 7;
        }
    }
    /**
     * Without kind 2099 the state moves straight on to 9, so that element is optional too.
     */
    private final int nextStateAfterGroupTwo(XmlCursor incomingReader, ElementInfo aElement)
        throws IOException {
            switch (aElement.elementKind) {
            case 2099: return 8;
            default: return 9;
        }
    }
    /**
     * Returning 0 for any other kind means the element is judged by case 0, which ends the
     * children on NOELEMENT or passes anything else to invalidElement.
     */
    private final int nextStateAfterGroupThree(XmlCursor incomingReader, ElementInfo aElement)
        throws IOException {
            switch (aElement.elementKind) {
            case 2101: return 10;
            case 2102: return 11;
            case 2103: return 12;
            default: return 0;
        }
    }

}
