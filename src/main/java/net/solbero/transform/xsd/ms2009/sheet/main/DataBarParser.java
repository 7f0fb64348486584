/*
 * Holds the attribute values of one element in the ms_2009_sheet_main namespace, each optional
 * value paired with a has-flag, and turns them back into markup or walks the element's children
 * during parsing. write lays the element name and prefix into an ElementInfo buffer, and
 * writeAttributes then appends each set attribute to that same buffer as offset and length pairs.
 * sendEvent stores the cursor in context and hands the element to the namespace handler. unbind
 * later uses that cursor to rewrite the attributes, but only when dirty is set. moveNextChild runs
 * a state machine kept on the cursor's levels and reads one child per call in a fixed order.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class DataBarParser
    implements Cloneable, CursorState
{
    /**
     * Supplies the enumeration types used for direction and axisPosition and the child types that
     * moveNextChild sets up. It must be non-null before either of those paths runs, because both
     * dereference it without a check.
     */
    final MS2009SheetMainTransform transform;

    public DataBarParser(MS2009SheetMainTransform t)
    {
        this.transform = t;
    }

    /**
     * Leaves transform null; the precondition on that field then applies to every later call.
     */
    public DataBarParser()
    {
        this.transform = null;
    }

    /**
     * Public flag that isModified returns unchanged; this class never sets it itself.
     */
    public boolean modified;
    /**
     * When true, unbind rewrites the current element's attributes. readData and unbind both clear
     * it, and nothing in this class sets it to true.
     */
    public boolean dirty;
    private boolean initialized = false;

    /**
     * Each value below is paired with a has-flag. writeAttributes emits a value only when its flag
     * is true, so a value whose flag is false produces no attribute whatever it holds.
     */
    public long      minLength;
    public boolean   hasMinLength;
    public long      maxLength;
    public boolean   hasMaxLength;
    public boolean   showValue;
    public boolean   hasShowValue;
    public boolean   border;
    public boolean   hasBorder;
    public boolean   gradient;
    public boolean   hasGradient;
    /**
     * direction and axisPosition hold enumeration indices, not text. writeAttributes turns them
     * back into text through the transform's enumeration types instead of appending the number.
     */
    public int       direction;
    public boolean   hasDirection;
    public boolean   negativeBarColorSameAsPositive;
    public boolean   hasNegativeBarColorSameAsPositive;
    public boolean   negativeBarBorderColorSameAsPositive;
    public boolean   hasNegativeBarBorderColorSameAsPositive;
    public int       axisPosition;
    public boolean   hasAxisPosition;

    @Override
    public final void readData(XmlCursor c)
        throws IOException
    {
        // Only clears dirty, so unbind does not rewrite the attributes read from the stream until
        // dirty is set again.
        dirty = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    /**
     * Restarts the attribute count at zero and appends every flagged value in a fixed order:
     * minLength, maxLength, showValue, border, gradient, direction, the two negative-bar flags,
     * then axisPosition. For each one the value text goes into s.buf first and the name right
     * after it, and both positions are recorded. For example, with buf at length 10 and minLength
     * 5, the value sits at offset 10 with length 1 and the name at offset 11 with length 9. The
     * attributes array must have a slot for every set flag, up to nine.
     */
    public final void writeAttributes(TransformLookup a, NamespaceResolver y, ElementInfo s)
        throws IOException
    {
        // Marks the element as changed even when no flag is set and no attribute results.
        s.modified = true;
        ElementInfo.AttributeInfo x = null;
        StringBuffer b = null;
        // Restarting the count lets existing AttributeInfo objects be overwritten from slot zero.
        // Text from earlier calls stays in s.buf, and new text is appended after it.
        s.attributeCount = 0;
        if(this.hasMinLength) {
            // A slot object is created only when the slot is empty, so repeated writes reuse the
            // same objects.
            if(s.attributes[s.attributeCount] == null)
                s.attributes[s.attributeCount] = s.newAttribute();
            x = s.attributes[s.attributeCount];
            s.attributeCount++;
            x.kind = 0;
            b = s.buf;
            x.valueOffset = b.length();
            // StringBuffer.append(long) writes the decimal form, so a minLength of 10 becomes the
            // two characters 1 and 0.
            b.append(this.minLength);
            x.valueLength = b.length() - x.valueOffset;
            x.nameOffset = b.length();
            b.append("minLength");
            x.nameLength = b.length() - x.nameOffset;
            // An empty prefix together with the unknown namespace leaves the attribute
            // unqualified.
            x.prefixLength = 0;
            x.namespace = XmlNamespace.unknownNamespace;
        }
        if(this.hasMaxLength) {
            if(s.attributes[s.attributeCount] == null)
                s.attributes[s.attributeCount] = s.newAttribute();
            x = s.attributes[s.attributeCount];
            s.attributeCount++;
            x.kind = 0;
            b = s.buf;
            x.valueOffset = b.length();
            b.append(this.maxLength);
            x.valueLength = b.length() - x.valueOffset;
            x.nameOffset = b.length();
            b.append("maxLength");
            x.nameLength = b.length() - x.nameOffset;
            x.prefixLength = 0;
            x.namespace = XmlNamespace.unknownNamespace;
        }
        if(this.hasShowValue) {
            if(s.attributes[s.attributeCount] == null)
                s.attributes[s.attributeCount] = s.newAttribute();
            x = s.attributes[s.attributeCount];
            s.attributeCount++;
            x.kind = 0;
            b = s.buf;
            x.valueOffset = b.length();
            // append(boolean) writes the text true or false.
            b.append(this.showValue);
            x.valueLength = b.length() - x.valueOffset;
            x.nameOffset = b.length();
            b.append("showValue");
            x.nameLength = b.length() - x.nameOffset;
            x.prefixLength = 0;
            x.namespace = XmlNamespace.unknownNamespace;
        }
        if(this.hasBorder) {
            if(s.attributes[s.attributeCount] == null)
                s.attributes[s.attributeCount] = s.newAttribute();
            x = s.attributes[s.attributeCount];
            s.attributeCount++;
            x.kind = 0;
            b = s.buf;
            x.valueOffset = b.length();
            b.append(this.border);
            x.valueLength = b.length() - x.valueOffset;
            x.nameOffset = b.length();
            b.append("border");
            x.nameLength = b.length() - x.nameOffset;
            x.prefixLength = 0;
            x.namespace = XmlNamespace.unknownNamespace;
        }
        if(this.hasGradient) {
            if(s.attributes[s.attributeCount] == null)
                s.attributes[s.attributeCount] = s.newAttribute();
            x = s.attributes[s.attributeCount];
            s.attributeCount++;
            x.kind = 0;
            b = s.buf;
            x.valueOffset = b.length();
            b.append(this.gradient);
            x.valueLength = b.length() - x.valueOffset;
            x.nameOffset = b.length();
            b.append("gradient");
            x.nameLength = b.length() - x.nameOffset;
            x.prefixLength = 0;
            x.namespace = XmlNamespace.unknownNamespace;
        }
        if(this.hasDirection) {
            if(s.attributes[s.attributeCount] == null)
                s.attributes[s.attributeCount] = s.newAttribute();
            x = s.attributes[s.attributeCount];
            s.attributeCount++;
            x.kind = 0;
            b = s.buf;
            x.valueOffset = b.length();
            // The transform's direction enumeration type maps the int back to its text and appends
            // it straight into b, so the value length is taken from how much the buffer grew.
            transform.dataBarDirectionType.unmapEnumeration(b, this.direction);
            x.valueLength = b.length() - x.valueOffset;
            x.nameOffset = b.length();
            b.append("direction");
            x.nameLength = b.length() - x.nameOffset;
            x.prefixLength = 0;
            x.namespace = XmlNamespace.unknownNamespace;
        }
        if(this.hasNegativeBarColorSameAsPositive) {
            if(s.attributes[s.attributeCount] == null)
                s.attributes[s.attributeCount] = s.newAttribute();
            x = s.attributes[s.attributeCount];
            s.attributeCount++;
            x.kind = 0;
            b = s.buf;
            x.valueOffset = b.length();
            b.append(this.negativeBarColorSameAsPositive);
            x.valueLength = b.length() - x.valueOffset;
            x.nameOffset = b.length();
            b.append("negativeBarColorSameAsPositive");
            x.nameLength = b.length() - x.nameOffset;
            x.prefixLength = 0;
            x.namespace = XmlNamespace.unknownNamespace;
        }
        if(this.hasNegativeBarBorderColorSameAsPositive) {
            if(s.attributes[s.attributeCount] == null)
                s.attributes[s.attributeCount] = s.newAttribute();
            x = s.attributes[s.attributeCount];
            s.attributeCount++;
            x.kind = 0;
            b = s.buf;
            x.valueOffset = b.length();
            b.append(this.negativeBarBorderColorSameAsPositive);
            x.valueLength = b.length() - x.valueOffset;
            x.nameOffset = b.length();
            b.append("negativeBarBorderColorSameAsPositive");
            x.nameLength = b.length() - x.nameOffset;
            x.prefixLength = 0;
            x.namespace = XmlNamespace.unknownNamespace;
        }
        if(this.hasAxisPosition) {
            if(s.attributes[s.attributeCount] == null)
                s.attributes[s.attributeCount] = s.newAttribute();
            x = s.attributes[s.attributeCount];
            s.attributeCount++;
            x.kind = 0;
            b = s.buf;
            x.valueOffset = b.length();
            // Uses the same mapping as direction, with the axis position enumeration type.
            transform.dataBarAxisPositionType.unmapEnumeration(b, this.axisPosition);
            x.valueLength = b.length() - x.valueOffset;
            x.nameOffset = b.length();
            b.append("axisPosition");
            x.nameLength = b.length() - x.nameOffset;
            x.prefixLength = 0;
            x.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * sendEvent sets this, and unbind and resolveRef read it. clone clears it so that a copy is
     * not bound to the original's cursor.
     */
    public XmlCursor context;

    /**
     * Resets s and rebuilds the element from scratch in s.buf: the name first, then an optional
     * prefix, then the attributes. The name is taken to start at offset 0, so elementLength is the
     * whole buffer length right after the name is appended.
     */
    @Override
    public final void write(TransformLookup a, NamespaceResolver y, XmlNamespace d, String l, ElementInfo s)
        throws IOException
    {
         s.reset();
         s.elementOffset = 0;
         s.buf.append(l);
         s.elementLength = s.buf.length();
         s.elementNamespace = d;

         // elementPrefix
         if (s.elementNamespace == s.defaultNamespace) {
              // The namespaces are compared by reference. When the element's namespace is the
              // default, no prefix is written.
              s.prefixLength = 0;
         } else {
              // Otherwise mapNamespace supplies the prefix using resolver y. The prefix is
              // appended after the name, with its offset and length recorded.
              String p = s.mapNamespace(s.elementNamespace, y);
              s.prefixOffset = s.buf.length();
              s.buf.append(p);
              s.prefixLength = s.buf.length() - s.prefixOffset;
         }
         // The attributes follow the name and prefix in the same buffer.
         writeAttributes(a, y, s);
    }

    /**
     * Rewrites the attributes of the element at the cursor's current level from the fields, once
     * per dirty mark, and clears dirty first. context must already have been set by sendEvent,
     * because the level and its ElementInfo are read from it.
     */
    @Override
    public final void unbind()
        throws IOException
    {
        if(!dirty) return;
        dirty = false;
        int  i = context.elementLevel;
        ElementInfo    x = context.levels[i].element;
        // x and w are the same ElementInfo. In the call below the cursor serves as the
        // TransformLookup and the element as the NamespaceResolver.
        ElementInfo    w = context.levels[i].element;;
        // protectBuffer is called on the element's buffer before writeAttributes appends to it.
        context.protectBuffer(x.buf);
        writeAttributes(context, w, x);
    }

    @Override
    public void setVariables(XmlCursor c)
        throws IOException
    {
    }

    /**
     * Binds this parser to the cursor and reports the element start. A listener registered for
     * ms_2009_sheet_main is cast to SheetMainHandler2 without a check, so it must be one. That
     * listener receives this parser and is stored on the level as namespaceHandler. When no
     * listener is registered, the cursor's general eventHandler gets a plain startElement.
     */
    @Override
    public final void sendEvent(XmlCursor p)
        throws IOException
    {
        context = p;
        ParseState s = p.levels[p.elementLevel];
        ElementEventListener z = p.getEventHandler(XmlNamespace.ms_2009_sheet_main);
        if (z != null) {
            ((SheetMainHandler2) z).handle(s.elementId, s.element, this);
            s.namespaceHandler = z;
        } else {
            p.eventHandler.startElement(s.element);
        }
    }

    /**
     * Mirrors sendEvent for the element end, choosing the same listener or falling back to the
     * general eventHandler.
     */
    @Override
    public final void sendEndEvent(XmlCursor p)
        throws IOException
    {
        ParseState s = p.levels[p.elementLevel];
        ElementEventListener z = p.getEventHandler(XmlNamespace.ms_2009_sheet_main);
        if (z != null) {
            ((SheetMainHandler2) z).endDataBarParser(s.elementId, s.element);
        } else {
            p.eventHandler.endElement(s.element);
        }
    }

    /**
     * Makes a shallow copy through Object.clone: the copy shares transform and keeps the field
     * values but drops context. CloneNotSupportedException cannot occur because the class
     * implements Cloneable.
     */
    @Override
    public final Object clone() {
        try {
          DataBarParser that = (DataBarParser) super.clone();
          that.context = null;
          return that;
        } catch (CloneNotSupportedException ex) {
          throw new Error("Can't happen???");
        }
    }

    /**
     * Makes the cursor held in context active and always returns false. context must already be
     * set, because it is dereferenced.
     */
    @Override
    public boolean resolveRef(XmlCursor c, int id, StreamState state)
        throws IOException
    {
        boolean b;
        b = false;
        this.context = context;
        this.context.makeActive();
        return b;
    }

    /**
     * Reads one child per call and returns what setupElement gives for it, or 0 when the children
     * are finished or the parent is empty. v starts at -1, and the loop repeats until some state
     * sets it; each pass may change the state or replace e through invalidElement. Children must
     * come in this order: exactly two of kind 0x85a, then at most one each of 0x85f, 0x860, 0x861,
     * 0x862 and 0x863.
     */
    @Override
    public final int moveNextChild(XmlCursor p)
        throws IOException
    {
        int v = -1;
        ParseState s = p.levels[p.elementLevel];
        // The parent level is read here, so elementLevel must be at least 1.
        ParseState r = p.levels[p.elementLevel-1];
        // An empty parent has no children, so parsing stops at once.
        if (r.element.elementEmpty) return 0;
        ElementInfo e = p.readElementWithMC(transform, false, 12363, 12364, 12365);
        // A null read also ends the children with 0.
        if (e == null) return 0;
        s.inPreorder = false;
        while (v < 0) {
            switch (s.elementState) {
                // State 0 expects the element's end. NOELEMENT finishes with 0, and any other
                // element goes to invalidElement and is tested again.
                case 0:
                    if (e != ElementInfo.NOELEMENT) {
                        e = p.invalidElement(e, 12363, 12364, 12365);
                        break;
                    }
                    v = 0;
                    break;
                // State 1 sets the recovery fields and then starts the same way as states 2 and 3.
                case 1:
                    s.recoveryState = 2;
                    s.recoveryIndex = 0;
                    // Fall through
                case 2:
                case 3:
                    {
                        // The level's elementIndex is saved and reused as the counter for the two
                        // 0x85a children. The loop then repeats in state 5 with the same element.
                        s.saveCount2 = s.elementIndex;
                        s.elementIndex = 0;
                        s.elementState = 5;
                        break;
                    }
                // Entered on the call after a 0x85a was set up, so the counter rises once per
                // accepted 0x85a.
                case 4:
                    s.elementIndex++;
                    // Fall through
                case 5:
                    {
                        // Example: the first 0x85a is set up with index 0 and state 4. The next
                        // call raises the index to 1 and accepts a second one. The call after that
                        // raises it to 2, restores the saved index and falls into state 6 to test
                        // the optional children.
                        if (s.elementIndex == 2) {
                            s.elementIndex = s.saveCount2;
                            s.elementState = 6;
                            // Fall through
                        } else {
                            // Running out of elements before both 0x85a children have been read
                            // logs a warning when a logger exists and marks the scrub context as
                            // holding invalid XML. It then drops to state 0, which returns 0 on
                            // the next pass.
                            if (e == ElementInfo.NOELEMENT) {
                                if (p.hasLogger())
                                    p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
                                if (p.hasScrubContext()) {
                                    p.getScrubContext().hasInvalidXML = true;
                                }
                                s.elementState = 0;
                                break;
                            }
                            // An element of any other kind is passed to invalidElement, and its
                            // replacement is tested on the next loop pass.
                            if (e.elementKind != 0x85a)
                                e = p.invalidElement(e, 12363, 12364, 12365);
                            else {
                                // An unqualified 0x85a is also handed to invalidElement.
                                if (!e.qualified) {
                                    e = p.invalidElement(e, 12363, 12364, 12365);
                                    break;
                                }
                                s.elementState = 4;
                                // State 4 is set before setup so that the next call counts this
                                // child, which is set up with transform.cfvoType.
                                v = p.setupElement(0x85a, transform.cfvoType);
                            }
                            break;
                        }
                    }
                // States 6 to 10 each test one optional child. When the kind does not match, the
                // state advances and control falls into the next case with the same element. Any
                // of these children may therefore be left out, but none may come out of order.
                case 6:
                    if (e.elementKind != 0x85f) {
                        s.elementIndex = s.saveCount2;
                        s.elementState = 7;
                }
                else {
                    if (e == ElementInfo.NOELEMENT) {
                        if (p.hasLogger())
                            p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
                        if (p.hasScrubContext()) {
                            p.getScrubContext().hasInvalidXML = true;
                        }
                        s.elementState = 0;
                        break;
                    }
                    if (e.elementKind != 0x85f)
                        e = p.invalidElement(e, 12363, 12364, 12365);
                    else {
                        if (!e.qualified) {
                            e = p.invalidElement(e, 12363, 12364, 12365);
                            break;
                        }
                        s.elementState = 7;
                        // The CT_Color type is fetched from the cursor by namespace and name on
                        // first use and cached in transform.spareType8. Every later child of kinds
                        // 0x85f to 0x863 reuses it, across all parsers that share this transform.
                        if (transform.spareType8 == null) {
                        transform.spareType8 = p.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_Color");
                        }
                        v = p.setupElement(0x85f, transform.spareType8);
                    }
                    break;
                }
                case 7:
                    if (e.elementKind != 0x860) {
                        s.elementIndex = s.saveCount2;
                        s.elementState = 8;
                }
                else {
                    if (e == ElementInfo.NOELEMENT) {
                        if (p.hasLogger())
                            p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
                        if (p.hasScrubContext()) {
                            p.getScrubContext().hasInvalidXML = true;
                        }
                        s.elementState = 0;
                        break;
                    }
                    if (e.elementKind != 0x860)
                        e = p.invalidElement(e, 12363, 12364, 12365);
                    else {
                        if (!e.qualified) {
                            e = p.invalidElement(e, 12363, 12364, 12365);
                            break;
                        }
                        s.elementState = 8;
                        if (transform.spareType8 == null) {
                        transform.spareType8 = p.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_Color");
                        }
                        v = p.setupElement(0x860, transform.spareType8);
                    }
                    break;
                }
                case 8:
                    if (e.elementKind != 0x861) {
                        s.elementIndex = s.saveCount2;
                        s.elementState = 9;
                }
                else {
                    if (e == ElementInfo.NOELEMENT) {
                        if (p.hasLogger())
                            p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
                        if (p.hasScrubContext()) {
                            p.getScrubContext().hasInvalidXML = true;
                        }
                        s.elementState = 0;
                        break;
                    }
                    if (e.elementKind != 0x861)
                        e = p.invalidElement(e, 12363, 12364, 12365);
                    else {
                        if (!e.qualified) {
                            e = p.invalidElement(e, 12363, 12364, 12365);
                            break;
                        }
                        s.elementState = 9;
                        if (transform.spareType8 == null) {
                        transform.spareType8 = p.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_Color");
                        }
                        v = p.setupElement(0x861, transform.spareType8);
                    }
                    break;
                }
                case 9:
                    if (e.elementKind != 0x862) {
                        s.elementIndex = s.saveCount2;
                        s.elementState = 10;
                }
                else {
                    if (e == ElementInfo.NOELEMENT) {
                        if (p.hasLogger())
                            p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
                        if (p.hasScrubContext()) {
                            p.getScrubContext().hasInvalidXML = true;
                        }
                        s.elementState = 0;
                        break;
                    }
                    if (e.elementKind != 0x862)
                        e = p.invalidElement(e, 12363, 12364, 12365);
                    else {
                        if (!e.qualified) {
                            e = p.invalidElement(e, 12363, 12364, 12365);
                            break;
                        }
                        s.elementState = 10;
                        if (transform.spareType8 == null) {
                        transform.spareType8 = p.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_Color");
                        }
                        v = p.setupElement(0x862, transform.spareType8);
                    }
                    break;
                }
                // After the last optional child, or when it is absent, the state returns to 0, so
                // the element's end is expected next.
                case 10:
                    if (e.elementKind != 0x863) {
                        s.elementIndex = s.saveCount2;
                        s.elementState = 0;
                }
                else {
                    if (e == ElementInfo.NOELEMENT) {
                        if (p.hasLogger())
                            p.getLogger().logWarning("The element '" + p.getFullPath() + "' ended invalidly");
                        if (p.hasScrubContext()) {
                            p.getScrubContext().hasInvalidXML = true;
                        }
                        s.elementState = 0;
                        break;
                    }
                    if (e.elementKind != 0x863)
                        e = p.invalidElement(e, 12363, 12364, 12365);
                    else {
                        if (!e.qualified) {
                            e = p.invalidElement(e, 12363, 12364, 12365);
                            break;
                        }
                        s.elementState = 0;
                        if (transform.spareType8 == null) {
                        transform.spareType8 = p.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_Color");
                        }
                        v = p.setupElement(0x863, transform.spareType8);
                    }
                    break;
                }
                // Reached from state 10 by fall-through or for an unknown state. Either way the
                // state becomes 0 and the loop tests the same element against the end.
                default:
                    p.levels[p.elementLevel].elementState = 0;
            }
        }
        return v;
    }
}
