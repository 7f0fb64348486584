/*
 * Holds the four rsid attribute values of a wordprocessing element and takes part in a
 * cursor-driven XML stream. sendEvent binds a cursor and passes the element start to a
 * wordprocessing listener if one is registered, or else to the generic handler. sendEndEvent
 * passes the end the same way. write and writeRsidAttributes serialize the element name, its
 * prefix and the set attributes into an ElementInfo's shared buffer as offset/length slices.
 * unbind does the same for the cursor's current element, but only while unbindPending is set.
 * moveNextChild reads the next child and runs a state machine over the level's ParseState,
 * accepting allowed kinds with their own prototypes and reporting others; since unbind and
 * resolveRef use the cursor that sendEvent stored, sendEvent must run before them.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Element carrying the rsid attributes rsidRPr, rsidDel, rsidR and rsidSect.
 */
public final class RsidAwareElement
    implements Cloneable, CursorState
{
    /* * * * *  properties  * * * * * * * * * * * * * * * * * * * * * * * * * */

    /**
     * True when the rsid attributes still have to be written back to the
     * current element on unbind().
     */
    public boolean unbindPending;

    /**
     * Returns the public modified field as last assigned; writeRsidAttributes marks the
     * ElementInfo's own modified flag, not this field.
     */
    public boolean isModified()
    {
        return this.modified;
    }
    public boolean modified;

    private boolean hasPendingRef = false;

    /**
     * Source of the prototypes that moveNextChild passes to setupElement; it is null when the
     * no-arg constructor was used, so such an instance can serialize but must not run
     * moveNextChild.
     */
    final MsooxWordProcessingTransform transform;
    /**
     * Cursor stored by sendEvent and read by unbind and resolveRef; clone() clears it so a copy is
     * not tied to the original's cursor.
     */
    public XmlCursor context;

    /* * * * *  attributes  * * * * * * * * * * * * * * * * * * * * * * * * * */

    public ByteBuffer    rsidRPrValue;
    /**
     * Flag for rsidRPr.
     */
    public boolean  hasRsidRPr;
    /**
     * Raw bytes that writeRsidAttributes hex-encodes when hasRsidDel is set; a null value with the
     * flag set still emits the attribute, with an empty value.
     */
    public ByteBuffer    rsidDelValue;
    /**
     * Flag for rsidDel.
     */
    public boolean  hasRsidDel;
    /**
     * Encoded the same way as rsidDelValue; rsidR is emitted third, after rsidRPr and rsidDel.
     */
    public ByteBuffer    rsidRValue;
    /**
     * Flag for rsidR.
     */
    public boolean  hasRsidR;
    /**
     * Encoded the same way; rsidSect is always emitted last of the four.
     */
    public ByteBuffer    rsidSectValue;
    /**
     * Flag for rsidSect.
     */
    public boolean  hasRsidSect;

    /* * * * *  public interface  * * * * * * * * * * * * * * * * * * * * * * */

    public RsidAwareElement(MsooxWordProcessingTransform transform)
    {
        // Keeps the transform whose prototypes moveNextChild hands to accepted child elements.
        this.transform = transform;
    }

    public RsidAwareElement()
    {
        this.transform = null;
    }

    public final void readData(XmlCursor c)
        throws IOException
    {
        // Only the pending flag is cleared; nothing is read from the cursor, so the attribute
        // values and flags keep whatever was set before.
        this.unbindPending = false;
    }

    /**
     * Object.clone makes a shallow copy, so the ByteBuffer values are shared, and changing a
     * buffer's contents through one instance shows in the other.
     */
    public final Object clone()
    {
        try {
            RsidAwareElement c = (RsidAwareElement) super.clone();
            // The copy must be bound by its own sendEvent before unbind or resolveRef can use it.
            c.context = null;
            return c;
        }
        catch (CloneNotSupportedException cnse) {
            // The class implements Cloneable, so super.clone() cannot throw here; the Error exists
            // only to handle the checked exception.
            throw new Error("Can't happen???");
        }
    }

    public final void unbind()
        throws IOException
    {
        // Does nothing unless a write-back is pending; the flag is cleared before writing, so a
        // second call is a no-op even if the first one threw.
        if (!this.unbindPending)
            return;
        this.unbindPending = false;

        // Relies on the cursor stored by sendEvent; before any sendEvent, or on a fresh clone, it
        // is null and the next line throws NullPointerException.
        XmlCursor context = this.context;
        // ei and si both refer to the ElementInfo at the cursor's current element level.
        ElementInfo ei = context.levels[context.elementLevel].element;
        ElementInfo si = context.levels[context.elementLevel].element;
        // The element's buffer is protected on the cursor before the attributes are appended to
        // it.
        context.protectBuffer(ei.buf);

        writeRsidAttributes(context, si, ei);
    }

    public final void write(
        TransformLookup transformLookup,
        NamespaceResolver namespaceResolver,
        XmlNamespace ns,
        String name,
        ElementInfo ei
    )
        throws IOException
    {
        // The element is rebuilt from scratch, with the name appended first; elementOffset 0 marks
        // the name's start only when reset leaves buf empty.
        ei.reset();

        ei.elementOffset = 0;
        ei.buf.append(name);
        // The length is measured from the buffer after appending, so it equals name.length() when
        // buf started empty.
        ei.elementLength = ei.buf.length();
        // the namespace
        ei.elementNamespace = ns;
        // An element in the default namespace gets no prefix (prefixLength 0); otherwise the
        // resolver's prefix is appended after the name and recorded as its own slice of buf.
        if (ei.elementNamespace == ei.defaultNamespace)
            ei.prefixLength = 0;
        else {
            String prefix = ei.mapNamespace(ei.elementNamespace, namespaceResolver);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }

        // Attributes follow the name and prefix in the same buffer, so all slices of this element
        // share one StringBuffer.
        writeRsidAttributes(transformLookup, namespaceResolver, ei);
    }

    public final void writeRsidAttributes(
        TransformLookup transformLookup,
        NamespaceResolver namespaceResolver,
        ElementInfo ei
    )
        throws IOException
    {
        // Marks the target element as changed; this object's own modified field is left alone.
        ei.modified = true;
        // Resolved at most once per call, on the first attribute that needs it, and reused for the
        // rest.
        String wordprocessingPrefix = null;

        // Slots are refilled from index 0, so any earlier attribute list is overwritten; the array
        // needs room for as many flags as are set, up to four.
        ei.attributeCount = 0;

        if (this.hasRsidRPr) {
            // Existing AttributeInfo objects are reused, and only an empty slot gets a fresh one
            // from newAttribute().
            if (ei.attributes[ei.attributeCount] == null)
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            ElementInfo.AttributeInfo ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            StringBuffer ab = ei.buf;

            // The value slice is written first: if buf holds 12 chars, valueOffset is 12 and
            // valueLength is whatever encode appended, or 0 when the value is null.
            ai.valueOffset = ab.length();
            if (this.rsidRPrValue != null)
                HexCodec.encode(this.rsidRPrValue, ab);
            ai.valueLength = ab.length() - ai.valueOffset;

            // The name comes after the value in buf, so slices do not lie in attribute-text order;
            // readers must go by offsets, not positions.
            ai.nameOffset = ab.length();
            ab.append("rsidRPr");
            ai.nameLength = ab.length() - ai.nameOffset;

            // attribute namespace
            if (wordprocessingPrefix == null)
                wordprocessingPrefix = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            // The prefix slice is appended last, always for the wordprocessing namespace, whatever
            // namespace the element itself has.
            ai.prefixOffset = ab.length();
            ab.append(wordprocessingPrefix);
            ai.prefixLength = ab.length() - ai.prefixOffset;
            ai.namespace = XmlNamespace.openxml_wordprocessing;
        }

        // Same layout as rsidRPr; rsidDel takes slot 1 when rsidRPr is also set, and slot 0
        // otherwise.
        if (this.hasRsidDel) {
            if (ei.attributes[ei.attributeCount] == null)
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            ElementInfo.AttributeInfo ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            StringBuffer ab = ei.buf;

            ai.valueOffset = ab.length();
            if (this.rsidDelValue != null)
                HexCodec.encode(this.rsidDelValue, ab);
            ai.valueLength = ab.length() - ai.valueOffset;

            ai.nameOffset = ab.length();
            ab.append("rsidDel");
            ai.nameLength = ab.length() - ai.nameOffset;

            // attribute namespace
            if (wordprocessingPrefix == null)
                wordprocessingPrefix = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            ai.prefixOffset = ab.length();
            ab.append(wordprocessingPrefix);
            ai.prefixLength = ab.length() - ai.prefixOffset;
            ai.namespace = XmlNamespace.openxml_wordprocessing;
        }

        // The slot index equals the number of earlier flags set; for example, with only hasRsidDel
        // and hasRsidR true, rsidR lands in slot 1 and attributeCount ends at 2.
        if (this.hasRsidR) {
            if (ei.attributes[ei.attributeCount] == null)
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            ElementInfo.AttributeInfo ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            StringBuffer ab = ei.buf;

            ai.valueOffset = ab.length();
            if (this.rsidRValue != null)
                HexCodec.encode(this.rsidRValue, ab);
            ai.valueLength = ab.length() - ai.valueOffset;

            ai.nameOffset = ab.length();
            ab.append("rsidR");
            ai.nameLength = ab.length() - ai.nameOffset;

            // attribute namespace
            if (wordprocessingPrefix == null)
                wordprocessingPrefix = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            ai.prefixOffset = ab.length();
            ab.append(wordprocessingPrefix);
            ai.prefixLength = ab.length() - ai.prefixOffset;
            ai.namespace = XmlNamespace.openxml_wordprocessing;
        }

        // With all four flags set, rsidSect fills slot 3 and attributeCount ends at 4; with no
        // flags set it stays 0 and ei has no attributes.
        if (this.hasRsidSect) {
            if (ei.attributes[ei.attributeCount] == null)
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            ElementInfo.AttributeInfo ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;
            StringBuffer ab = ei.buf;

            ai.valueOffset = ab.length();
            if (this.rsidSectValue != null)
                HexCodec.encode(this.rsidSectValue, ab);
            ai.valueLength = ab.length() - ai.valueOffset;

            ai.nameOffset = ab.length();
            ab.append("rsidSect");
            ai.nameLength = ab.length() - ai.nameOffset;

            // attribute namespace
            if (wordprocessingPrefix == null)
                wordprocessingPrefix = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            ai.prefixOffset = ab.length();
            ab.append(wordprocessingPrefix);
            ai.prefixLength = ab.length() - ai.prefixOffset;
            ai.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }

    /**
     * Has no effect for this element.
     */
    public void setVariables(XmlCursor c)
        throws IOException
    {
    }

    public final void sendEvent(XmlCursor c)
        throws IOException
    {
        // The cursor is stored before any handler runs, so it is already set if a handler calls
        // unbind or resolveRef during handle().
        this.context = c;
        ParseState ps = c.levels[c.elementLevel];

        // A wordprocessing-specific listener is preferred; the cast expects any listener
        // registered for that namespace to be a WordprocessingHandler, and any other type throws
        // ClassCastException.
        ElementEventListener eel = c.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eel != null) {
            ((WordprocessingHandler)eel)
                .handle(ps.elementId, ps.element, this);
            // Records on the level which listener took the start event.
            ps.namespaceHandler = eel;
        } else {
            // With no namespace listener, the generic event handler receives a plain start for the
            // same element.
            c.eventHandler.startElement(ps.element);
        }
    }

    public final void sendEndEvent(XmlCursor c)
        throws IOException
    {
        ParseState ps = c.levels[c.elementLevel];

        // The listener is looked up again rather than read from ps.namespaceHandler; the end goes
        // to afterRsidAwareElement or, failing that, to the generic endElement.
        ElementEventListener eel = c.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (eel != null) {
            ((WordprocessingHandler)eel)
                .afterRsidAwareElement(ps.elementId, ps.element);
        } else {
            c.eventHandler.endElement(ps.element);
        }
    }

    public boolean resolveRef(XmlCursor c, int level, StreamState saved)
        throws IOException
    {
        // re-activates the cursor bound by sendEvent(), not the one passed in
        XmlCursor context = this.context;
        // result is never changed, so the method always returns false; its only effect is calling
        // makeActive on the bound cursor.
        boolean result = false;
        this.context = context;
        this.context.makeActive();
        return result;
    }

    public final int moveNextChild(XmlCursor context)
        throws IOException
    {
        // ps is this element's level; the emptiness check below looks at the level one above it.
        ParseState ps = context.levels[context.elementLevel];
        // When the element at elementLevel-1 is marked elementEmpty no child can follow, so 0 is
        // returned without reading anything.
        if (context.levels[context.elementLevel - 1].element.elementEmpty)
            return 0;
        // Reads the next child using the transform; the three numbers here are passed unchanged to
        // every invalidElement call below.
        ElementInfo child
            = context.readElementWithMC(transform, false, 33457, 33458, 33459);
        // Nothing read means no more children, reported as 0.
        if (child == null)
            return 0;
        // Cleared before the state machine runs.
        ps.inPreorder = false;

        // result stays negative until a state produces an answer: state 0 at NOELEMENT yields 0,
        // and an accepted child yields setupElement's return; a negative return from setupElement
        // keeps the loop going from state 4.
        int result = -1;
        while (result < 0) {
            switch (ps.elementState) {
            default:
                // Any unknown state restarts at 0; this level object is ps, so the assignment
                // resets ps.elementState.
                context.levels[context.elementLevel].elementState = 0;
                continue;

            case 1:
                // State 1 arms recovery (recoveryState 2, index 0) and leaves the switch, so the
                // code after it moves to state 5.
                ps.recoveryState = 2;
                ps.recoveryIndex = 0;
                break;
            case 0:
                // State 0 accepts only the end of the children; any other child is replaced by
                // invalidElement's result and checked again in state 0.
                if (child != ElementInfo.NOELEMENT) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                // NOELEMENT in state 0 ends the call with 0.
                result = 0;
                continue;

            case 19:
                // States 6 to 24 all follow this shape; state 19 expects kind 2728, and any other
                // kind skips this slot by restoring elementIndex from saveCount3 and letting state
                // 4 advance it.
                if (child.elementKind != 2728) {
                    ps.elementIndex = ps.saveCount3;
                    ps.elementState = 4;
                    continue;
                }
                // NOELEMENT here means the element ended while a child was expected: a warning is
                // logged if a logger exists, the scrub context is marked as holding invalid XML if
                // present, and state 0 then returns 0.
                if (child == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    continue;
                }
                if (child.elementKind != 2728) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                // A child of the right kind that is not qualified goes to invalidElement, and the
                // replacement is checked again in this same state.
                if (!child.qualified) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                // State 4 is stored before setupElement, so the next call on this level resumes by
                // advancing the index.
                ps.elementState = 4;
                // Kind 2728 uses the shared prototype, as do 2284, 2725, 2727 and 2729; every
                // other accepted kind has its own prototype field.
                result = context.setupElement(2728, transform.sharedElementPrototype);
                continue;

            case 8:
                // State 8 checks for kind 2596, which is set up with element2596Prototype.
                if (child.elementKind != 2596) {
                    ps.elementIndex = ps.saveCount3;
                    ps.elementState = 4;
                    continue;
                }
                if (child == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    continue;
                }
                if (child.elementKind != 2596) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                if (!child.qualified) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                ps.elementState = 4;
                result = context.setupElement(2596, transform.element2596Prototype);
                continue;

            case 12:
                // State 12 checks for kind 2721 and uses element2721Prototype.
                if (child.elementKind != 2721) {
                    ps.elementIndex = ps.saveCount3;
                    ps.elementState = 4;
                    continue;
                }
                if (child == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    continue;
                }
                if (child.elementKind != 2721) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                if (!child.qualified) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                ps.elementState = 4;
                result = context.setupElement(2721, transform.element2721Prototype);
                continue;

            case 21:
                // State 21 checks for kind 2284, one of the kinds set up with the shared
                // prototype.
                if (child.elementKind != 2284) {
                    ps.elementIndex = ps.saveCount3;
                    ps.elementState = 4;
                    continue;
                }
                if (child == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    continue;
                }
                if (child.elementKind != 2284) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                if (!child.qualified) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                ps.elementState = 4;
                result = context.setupElement(2284, transform.sharedElementPrototype);
                continue;

            case 2:
            // States 2 and 3 leave the switch unchanged and make the same move to state 5 as state
            // 1, but without arming recovery.
            case 3:
                break;

            case 11:
                // State 11 checks for kind 2720 and uses element2720Prototype.
                if (child.elementKind != 2720) {
                    ps.elementIndex = ps.saveCount3;
                    ps.elementState = 4;
                    continue;
                }
                if (child == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    continue;
                }
                if (child.elementKind != 2720) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                if (!child.qualified) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                ps.elementState = 4;
                result = context.setupElement(2720, transform.element2720Prototype);
                continue;

            case 18:
                if (child.elementKind != 2727) {
                    ps.elementIndex = ps.saveCount3;
                    ps.elementState = 4;
                    continue;
                }
                if (child == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    continue;
                }
                if (child.elementKind != 2727) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                if (!child.qualified) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                ps.elementState = 4;
                result = context.setupElement(2727, transform.sharedElementPrototype);
                continue;

            case 15:
                // State 15 checks for kind 2724 and uses element2724Prototype.
                if (child.elementKind != 2724) {
                    ps.elementIndex = ps.saveCount3;
                    ps.elementState = 4;
                    continue;
                }
                if (child == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    continue;
                }
                if (child.elementKind != 2724) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                if (!child.qualified) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                ps.elementState = 4;
                result = context.setupElement(2724, transform.element2724Prototype);
                continue;

            case 20:
                if (child.elementKind != 2537) {
                    ps.elementIndex = ps.saveCount3;
                    ps.elementState = 4;
                    continue;
                }
                if (child == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    continue;
                }
                if (child.elementKind != 2537) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                if (!child.qualified) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                ps.elementState = 4;
                result = context.setupElement(2537, transform.element2537Prototype);
                continue;

            case 16:
                if (child.elementKind != 2725) {
                    ps.elementIndex = ps.saveCount3;
                    ps.elementState = 4;
                    continue;
                }
                if (child == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    continue;
                }
                if (child.elementKind != 2725) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                if (!child.qualified) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                ps.elementState = 4;
                result = context.setupElement(2725, transform.sharedElementPrototype);
                continue;

            case 10:
                if (child.elementKind != 2719) {
                    ps.elementIndex = ps.saveCount3;
                    ps.elementState = 4;
                    continue;
                }
                if (child == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    continue;
                }
                if (child.elementKind != 2719) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                if (!child.qualified) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                ps.elementState = 4;
                result = context.setupElement(2719, transform.element2719Prototype);
                continue;

            case 6:
                // State 6 checks for kind 2716: a qualified 2716 child is set up with
                // element2716Prototype and the machine moves to state 4.
                if (child.elementKind != 2716) {
                    ps.elementIndex = ps.saveCount3;
                    ps.elementState = 4;
                    continue;
                }
                if (child == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    continue;
                }
                if (child.elementKind != 2716) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                if (!child.qualified) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                ps.elementState = 4;
                result = context.setupElement(2716, transform.element2716Prototype);
                continue;

            case 23:
                if (child.elementKind != 2730) {
                    ps.elementIndex = ps.saveCount3;
                    ps.elementState = 4;
                    continue;
                }
                if (child == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    continue;
                }
                if (child.elementKind != 2730) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                if (!child.qualified) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                ps.elementState = 4;
                result = context.setupElement(2730, transform.element2730Prototype);
                continue;

            case 24:
                if (child.elementKind != 2731) {
                    ps.elementIndex = ps.saveCount3;
                    ps.elementState = 4;
                    continue;
                }
                if (child == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    continue;
                }
                if (child.elementKind != 2731) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                if (!child.qualified) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                ps.elementState = 4;
                result = context.setupElement(2731, transform.element2731Prototype);
                continue;

            case 13:
                if (child.elementKind != 2722) {
                    ps.elementIndex = ps.saveCount3;
                    ps.elementState = 4;
                    continue;
                }
                if (child == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    continue;
                }
                if (child.elementKind != 2722) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                if (!child.qualified) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                ps.elementState = 4;
                result = context.setupElement(2722, transform.element2722Prototype);
                continue;

            case 7:
                if (child.elementKind != 2717) {
                    ps.elementIndex = ps.saveCount3;
                    ps.elementState = 4;
                    continue;
                }
                if (child == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    continue;
                }
                if (child.elementKind != 2717) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                if (!child.qualified) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                ps.elementState = 4;
                result = context.setupElement(2717, transform.element2717Prototype);
                continue;

            case 4:
                // State 4 advances elementIndex and then falls through into the state 5 check.
                ++ps.elementIndex;
            case 5:
                // The index is bounded at 19; on reaching it, elementIndex is restored from
                // saveCount2 and state 0 takes over. For example, leaving state 1 with index 7
                // saves 7 and restarts at 0, and reaching 19 restores 7.
                if (ps.elementIndex == 19) {
                    ps.elementIndex = ps.saveCount2;
                    ps.elementState = 0;
                    continue;
                }
                // Otherwise the child's kind selects the state that validates it; a kind with no
                // mapping gives 0 and is rejected there.
                ps.elementState = nextState(context, child);
                continue;

            case 14:
                // State 14 checks for kind 2723 and uses element2723Prototype.
                if (child.elementKind != 2723) {
                    ps.elementIndex = ps.saveCount3;
                    ps.elementState = 4;
                    continue;
                }
                if (child == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    continue;
                }
                if (child.elementKind != 2723) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                if (!child.qualified) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                ps.elementState = 4;
                result = context.setupElement(2723, transform.element2723Prototype);
                continue;

            case 9:
                if (child.elementKind != 2718) {
                    ps.elementIndex = ps.saveCount3;
                    ps.elementState = 4;
                    continue;
                }
                if (child == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    continue;
                }
                if (child.elementKind != 2718) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                if (!child.qualified) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                ps.elementState = 4;
                result = context.setupElement(2718, transform.element2718Prototype);
                continue;

            case 22:
                if (child.elementKind != 2729) {
                    ps.elementIndex = ps.saveCount3;
                    ps.elementState = 4;
                    continue;
                }
                if (child == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    continue;
                }
                if (child.elementKind != 2729) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                if (!child.qualified) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                ps.elementState = 4;
                result = context.setupElement(2729, transform.sharedElementPrototype);
                continue;

            case 17:
                // State 17 checks for kind 2726 and uses element2726Prototype, the last of the
                // per-kind states.
                if (child.elementKind != 2726) {
                    ps.elementIndex = ps.saveCount3;
                    ps.elementState = 4;
                    continue;
                }
                if (child == ElementInfo.NOELEMENT) {
                    if (context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if (context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    ps.elementState = 0;
                    continue;
                }
                if (child.elementKind != 2726) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                if (!child.qualified) {
                    child = context.invalidElement(child, 33457, 33458, 33459);
                    continue;
                }
                ps.elementState = 4;
                result = context.setupElement(2726, transform.element2726Prototype);
                continue;
            }
            // Reached only through break (states 1, 2 and 3): saves the current index in
            // saveCount2, restarts it at 0 and enters state 5.
            ps.saveCount2 = ps.elementIndex;
            ps.elementIndex = 0;
            ps.elementState = 5;
        }

        // Returns 0 when the children are finished or none could be read, and otherwise
        // setupElement's value for the accepted child.
        return result;
    }

    /**
     * Maps a child's kind to the state that checks it, for example 2716 to state 6 and 2596 to
     * state 8; each state checks the same kind again, so this table and the cases in moveNextChild
     * must stay in step.
     */
    private int nextState(XmlCursor context, ElementInfo ei)
        throws IOException
    {
        switch (ei.elementKind) {
        case 2284:
            return 21;
        case 2537:
            return 20;
        case 2596:
            return 8;
        case 2716:
            return 6;
        case 2717:
            return 7;
        case 2718:
            return 9;
        case 2719:
            return 10;
        case 2720:
            return 11;
        case 2721:
            return 12;
        case 2722:
            return 13;
        case 2723:
            return 14;
        case 2724:
            return 15;
        case 2725:
            return 16;
        case 2726:
            return 17;
        case 2727:
            return 18;
        case 2728:
            return 19;
        case 2729:
            return 22;
        case 2730:
            return 23;
        case 2731:
            return 24;
        }
        // Any other kind, including NOELEMENT's, yields state 0, where a real child is handed to
        // invalidElement.
        return 0;
    }
}
