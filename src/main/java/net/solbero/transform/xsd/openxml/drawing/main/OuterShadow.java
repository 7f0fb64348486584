/*
 * Holds the optional attributes of one drawing-main element and parses its child, which must be
 * one of six kinds. Each value field has a presence flag, and writeAttributes emits only the
 * flagged values, in a fixed order, into the ElementInfo buffer that write prepares with the
 * element name and prefix. sendEvent binds the object to the live XmlCursor and hands it to the
 * namespace's DrawingMainHandler, falling back to the cursor's generic event handler; sendEndEvent
 * does the same for the end. moveNextChild runs a state machine over the level's elementState: it
 * maps the child's kind to a state, checks the child in that state, and returns the record type
 * from setupElement, or 0 when the element ends.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final
class OuterShadow
    implements Cloneable, CursorState
{
    public boolean modified;

    /**
     * Cursor captured by sendEvent and read later by unbind and resolveRef; clone clears it in the
     * copy.
     */
    public XmlCursor xmlContext;

    /**
     * Gate for unbind: readData clears it, and unbind does nothing unless it is true.
     */
    public boolean needsUnbind;

    private boolean initialized = false;

    /**
     * Written with StringBuffer.append(long); while hasBlurRad is false it is left out whatever
     * its value. Every value field below has a has-flag that works the same way.
     */
    public long blurRad;

    public boolean hasBlurRad;

    public long dist;

    public boolean hasDist;

    public int dir;

    public boolean hasDir;

    /**
     * sx and sy are appended through StringBufferInts.append, while dir, kx and ky use
     * StringBuffer.append.
     */
    public int sx;

    public boolean hasSx;

    public int sy;

    public boolean hasSy;

    public int kx;

    public boolean hasKx;

    public int ky;

    public boolean hasKy;

    /**
     * Enumeration index turned back into text by transform.alignmentEnumeration when written.
     */
    public int algn;

    public boolean hasAlgn;

    /**
     * Written as the text true or false by StringBuffer.append(boolean).
     */
    public boolean rotWithShape;

    public boolean hasRotWithShape;

    /**
     * Null after the no-argument constructor; writeAttributes dereferences it only when hasAlgn is
     * set, but moveNextChild always passes it to the cursor.
     */
    final DrawingMainTransform transform;

    public OuterShadow (DrawingMainTransform transform) {
        this.transform = transform;
    }

    public OuterShadow () {
        transform = null;
    }

    /**
     * Only resets the unbind gate; no attribute values are read here.
     */
    public final void readData (XmlCursor xmlInput) throws java.io.IOException {
        needsUnbind = false;
    }

    public boolean isModified ()
    {
        return modified;
    }

    public final void unbind ()
        throws java.io.IOException
    {
        // The flag is cleared before writing, so a repeated call returns at once instead of
        // appending the attributes twice.
        if (!needsUnbind) return;
        needsUnbind = false;
        XmlCursor xmlOutput = xmlContext;
        ElementInfo parentEl = xmlOutput.levels[xmlOutput.elementLevel].element;
        ElementInfo el = xmlContext.levels[xmlContext.elementLevel].element;
        xmlOutput.protectBuffer(parentEl.buf);
        writeAttributes(xmlOutput, el, parentEl);
    }

    public final void write (TransformLookup lookup, final NamespaceResolver resolver, final XmlNamespace namespace, String localName, final ElementInfo el)
        throws java.io.IOException
    {
        // The name goes in first at offset 0, so elementLength equals the buffer length; a
        // 9-character local name gives elementLength 9, and any prefix starts at offset 9.
        el.reset();
        el.elementOffset = 0;
        el.buf.append(localName);
        el.elementLength = el.buf.length();
        el.elementNamespace = namespace;
        // An element in the default namespace gets no prefix; otherwise the resolver's prefix is
        // appended after the name and located by offset and length.
        if ( el.elementNamespace == el.defaultNamespace ) {
            el.prefixLength = 0;
        } else {
            String prefix = el.mapNamespace(el.elementNamespace, resolver);
            el.prefixOffset = el.buf.length();
            el.buf.append(prefix);
            el.prefixLength = el.buf.length() - el.prefixOffset;
        }
        writeAttributes(lookup, resolver, el);
    }

    public final void writeAttributes (TransformLookup lookup, final NamespaceResolver resolver, final ElementInfo el)
        throws java.io.IOException
    {
        // Rebuilds the attribute list from slot 0, reusing existing AttributeInfo slots and
        // allocating only empty ones; with no flag set, attributeCount ends at 0.
        el.modified = true;
        // Never assigned, so every attribute gets XmlNamespace.unknownNamespace and no prefix.
        XmlNamespace namespace = null;
        ElementInfo.AttributeInfo attr;
        el.attributeCount = 0;
        // Attributes follow the order blurRad, dist, dir, sx, sy, kx, ky, algn, rotWithShape, and
        // each takes the next slot only when its flag is set: with only hasDir and hasAlgn true,
        // dir lands in slot 0 and algn in slot 1.
        if (this.hasBlurRad)
        {
            if ( el.attributes[el.attributeCount] == null )
                el.attributes[el.attributeCount] = el.newAttribute();
            attr = el.attributes[el.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = el.buf;
            // Value text is appended before name text: blurRad 50800 with buffer length 12 gives
            // valueOffset 12, valueLength 5, nameOffset 17 and nameLength 7.
            attr.valueOffset = buf.length();
            buf.append(blurRad);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("blurRad");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = namespace != null ? namespace : XmlNamespace.unknownNamespace;
        }
        if (this.hasDist)
        {
            if ( el.attributes[el.attributeCount] == null )
                el.attributes[el.attributeCount] = el.newAttribute();
            attr = el.attributes[el.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = el.buf;
            attr.valueOffset = buf.length();
            buf.append(dist);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("dist");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = namespace != null ? namespace : XmlNamespace.unknownNamespace;
        }
        if (this.hasDir)
        {
            if ( el.attributes[el.attributeCount] == null )
                el.attributes[el.attributeCount] = el.newAttribute();
            attr = el.attributes[el.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = el.buf;
            attr.valueOffset = buf.length();
            buf.append(dir);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("dir");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = namespace != null ? namespace : XmlNamespace.unknownNamespace;
        }
        if (this.hasSx)
        {
            if ( el.attributes[el.attributeCount] == null )
                el.attributes[el.attributeCount] = el.newAttribute();
            attr = el.attributes[el.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = el.buf;
            attr.valueOffset = buf.length();
            net.solbero.StringBufferInts.append(buf, sx);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("sx");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = namespace != null ? namespace : XmlNamespace.unknownNamespace;
        }
        if (this.hasSy)
        {
            if ( el.attributes[el.attributeCount] == null )
                el.attributes[el.attributeCount] = el.newAttribute();
            attr = el.attributes[el.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = el.buf;
            attr.valueOffset = buf.length();
            net.solbero.StringBufferInts.append(buf, sy);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("sy");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = namespace != null ? namespace : XmlNamespace.unknownNamespace;
        }
        if (this.hasKx)
        {
            if ( el.attributes[el.attributeCount] == null )
                el.attributes[el.attributeCount] = el.newAttribute();
            attr = el.attributes[el.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = el.buf;
            attr.valueOffset = buf.length();
            buf.append(kx);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("kx");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = namespace != null ? namespace : XmlNamespace.unknownNamespace;
        }
        if (this.hasKy)
        {
            if ( el.attributes[el.attributeCount] == null )
                el.attributes[el.attributeCount] = el.newAttribute();
            attr = el.attributes[el.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = el.buf;
            attr.valueOffset = buf.length();
            buf.append(ky);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("ky");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = namespace != null ? namespace : XmlNamespace.unknownNamespace;
        }
        if (this.hasAlgn)
        {
            if ( el.attributes[el.attributeCount] == null )
                el.attributes[el.attributeCount] = el.newAttribute();
            attr = el.attributes[el.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = el.buf;
            attr.valueOffset = buf.length();
            // Appends the text mapped from the algn enumeration index, and valueLength then
            // measures that text.
            transform.alignmentEnumeration.unmapEnumeration(buf, algn);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("algn");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = namespace != null ? namespace : XmlNamespace.unknownNamespace;
        }
        if (this.hasRotWithShape)
        {
            if ( el.attributes[el.attributeCount] == null )
                el.attributes[el.attributeCount] = el.newAttribute();
            attr = el.attributes[el.attributeCount++];
            attr.kind = 0;
            StringBuffer buf = el.buf;
            attr.valueOffset = buf.length();
            // true appends four characters and false appends five, and valueLength records
            // whichever was written.
            buf.append(rotWithShape);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("rotWithShape");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = namespace != null ? namespace : XmlNamespace.unknownNamespace;
        }
    }

    public final Object clone ()
    {
        try {
            // Object.clone copies field by field, so the copy shares transform; clearing
            // xmlContext keeps the copy off the source's cursor until its own sendEvent runs.
            OuterShadow clone = (OuterShadow)super.clone();
            clone.xmlContext = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            // Unreachable, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    public void setVariables (XmlCursor cur) throws java.io.IOException {
    }

    public final void sendEvent (XmlCursor xmlInput)
        throws java.io.IOException
    {
        // Stored so that unbind and resolveRef can reach this cursor later.
        this.xmlContext = xmlInput;
        ParseState parent = xmlInput.levels[xmlInput.elementLevel];
        ElementEventListener nsHandler = xmlInput.getEventHandler(XmlNamespace.openxml_drawing_main);
        // A registered namespace handler receives this object as the element's data and is
        // recorded on the parse level; otherwise only the generic startElement event is raised.
        if ( nsHandler != null ) {
            ((DrawingMainHandler)nsHandler).handle(parent.elementId, parent.element, this);
            parent.namespaceHandler = nsHandler;
        } else 
            xmlInput.eventHandler.startElement(parent.element);
    }

    public final void sendEndEvent (XmlCursor xmlInput)
        throws java.io.IOException
    {
        ParseState parent = xmlInput.levels[xmlInput.elementLevel];
        ElementEventListener nsHandler = xmlInput.getEventHandler(XmlNamespace.openxml_drawing_main);
        // The end of the element goes to the handler's enterOuterShadow with the level's element
        // id and element, or else to the generic endElement.
        if ( nsHandler != null )
            ((DrawingMainHandler)nsHandler).enterOuterShadow(parent.elementId, parent.element);
        else 
            xmlInput.eventHandler.endElement(parent.element);
    }

    public boolean resolveRef (XmlCursor cursor, int ref, StreamState streamState)
        throws java.io.IOException
    {
        // Reactivates the cursor stored by sendEvent and always reports false; sendEvent must have
        // run first, because xmlContext is dereferenced.
        XmlCursor xmlContext = this.xmlContext;
        boolean result = false;
        this.xmlContext = xmlContext;
        this.xmlContext.makeActive();
        return result;
    }

    public final int moveNextChild (XmlCursor xmlInput)
        throws java.io.IOException
    {
        // Stays -1 until setupElement accepts a child, and the loop repeats while it is negative,
        // so every continue below runs the switch again with the current state and element.
        int recordType = -1;
        ParseState parent = xmlInput.levels[xmlInput.elementLevel];
        ParseState grandParent = xmlInput.levels[xmlInput.elementLevel-1];
        // Nothing is read when the enclosing element was empty.
        if ( grandParent.element.elementEmpty ) return 0;
        // A null result returns 0 at once; the same three codes passed here go unchanged to every
        // invalidElement call below.
        ElementInfo el = xmlInput.readElementWithMC(transform, false, 9275, 9276, 9277);
        if ( el == null ) return 0;
        parent.inPreorder = false;
        // states 4 to 9 each accept exactly one child element kind
        do {
        // States 1 to 3 leave the switch and reach stateForKind; state 0, states 4 to 9 and
        // unknown states settle the pass themselves by continuing or returning.
        switch (parent.elementState) {
        case 0:
            // In state 0 no further child is allowed: an element goes to invalidElement, which
            // supplies the next element to test, while the end marker NOELEMENT ends the scan with
            // 0.
            if ( el != ElementInfo.NOELEMENT ) {
                el = xmlInput.invalidElement(el,9275, 9276, 9277);
                continue;
            }
            return 0;
        case 1:
            // Records recovery index 0 and recovery state 2 before the child's kind picks the next
            // state.
            parent.recoveryIndex = 0; parent.recoveryState = 2;
            break;
        case 2:
        case 3:
            break;
        case 4:
            // If the element ends while a child is still expected, a warning is logged when a
            // logger exists, the scrub context is marked as having invalid XML, and the level
            // drops to state 0, whose next pass returns 0.
            if ( el == ElementInfo.NOELEMENT )
            { if ( xmlInput.hasLogger() ) xmlInput.getLogger().logWarning("The element '" + xmlInput.getFullPath() + "' ended invalidly"); if ( xmlInput.hasScrubContext() ) xmlInput.getScrubContext().hasInvalidXML = true; parent.elementState = 0; continue; }
            // A child of another kind, or one that is not qualified, goes to invalidElement, and
            // the loop retries with the element that comes back.
            if (el.elementKind != 2029) { el = xmlInput.invalidElement(el,9275, 9276, 9277); continue; }
            if ( !el.qualified) { el = xmlInput.invalidElement(el,9275, 9276, 9277); continue; }
            // State 0 is set before setupElement, so a later child is rejected by case 0; a
            // non-negative record type ends the loop at the while test.
            parent.elementState = 0;
            // Trace: in state 2 a kind-2029 child breaks out, stateForKind gives 4, and on the
            // next pass it passes both checks, so setupElement(2029, transform.scRgbColorType)
            // supplies the returned record type.
            recordType = xmlInput.setupElement(2029,transform.scRgbColorType);
            continue;
        // States 5 to 9 repeat state 4 for kinds 2030 to 2034 with, in order,
        // transform.sRgbColorType, hslColorType, systemColorType, schemeColorType and
        // presetColorType.
        case 5:
            if ( el == ElementInfo.NOELEMENT )
            { if ( xmlInput.hasLogger() ) xmlInput.getLogger().logWarning("The element '" + xmlInput.getFullPath() + "' ended invalidly"); if ( xmlInput.hasScrubContext() ) xmlInput.getScrubContext().hasInvalidXML = true; parent.elementState = 0; continue; }
            if (el.elementKind != 2030) { el = xmlInput.invalidElement(el,9275, 9276, 9277); continue; }
            if ( !el.qualified) { el = xmlInput.invalidElement(el,9275, 9276, 9277); continue; }
            parent.elementState = 0;
            recordType = xmlInput.setupElement(2030,transform.sRgbColorType);
            continue;
        case 6:
            if ( el == ElementInfo.NOELEMENT )
            { if ( xmlInput.hasLogger() ) xmlInput.getLogger().logWarning("The element '" + xmlInput.getFullPath() + "' ended invalidly"); if ( xmlInput.hasScrubContext() ) xmlInput.getScrubContext().hasInvalidXML = true; parent.elementState = 0; continue; }
            if (el.elementKind != 2031) { el = xmlInput.invalidElement(el,9275, 9276, 9277); continue; }
            if ( !el.qualified) { el = xmlInput.invalidElement(el,9275, 9276, 9277); continue; }
            parent.elementState = 0;
            recordType = xmlInput.setupElement(2031,transform.hslColorType);
            continue;
        case 7:
            if ( el == ElementInfo.NOELEMENT )
            { if ( xmlInput.hasLogger() ) xmlInput.getLogger().logWarning("The element '" + xmlInput.getFullPath() + "' ended invalidly"); if ( xmlInput.hasScrubContext() ) xmlInput.getScrubContext().hasInvalidXML = true; parent.elementState = 0; continue; }
            if (el.elementKind != 2032) { el = xmlInput.invalidElement(el,9275, 9276, 9277); continue; }
            if ( !el.qualified) { el = xmlInput.invalidElement(el,9275, 9276, 9277); continue; }
            parent.elementState = 0;
            recordType = xmlInput.setupElement(2032,transform.systemColorType);
            continue;
        case 8:
            if ( el == ElementInfo.NOELEMENT )
            { if ( xmlInput.hasLogger() ) xmlInput.getLogger().logWarning("The element '" + xmlInput.getFullPath() + "' ended invalidly"); if ( xmlInput.hasScrubContext() ) xmlInput.getScrubContext().hasInvalidXML = true; parent.elementState = 0; continue; }
            if (el.elementKind != 2033) { el = xmlInput.invalidElement(el,9275, 9276, 9277); continue; }
            if ( !el.qualified) { el = xmlInput.invalidElement(el,9275, 9276, 9277); continue; }
            parent.elementState = 0;
            recordType = xmlInput.setupElement(2033,transform.schemeColorType);
            continue;
        case 9:
            if ( el == ElementInfo.NOELEMENT )
            { if ( xmlInput.hasLogger() ) xmlInput.getLogger().logWarning("The element '" + xmlInput.getFullPath() + "' ended invalidly"); if ( xmlInput.hasScrubContext() ) xmlInput.getScrubContext().hasInvalidXML = true; parent.elementState = 0; continue; }
            if (el.elementKind != 2034) { el = xmlInput.invalidElement(el,9275, 9276, 9277); continue; }
            if ( !el.qualified) { el = xmlInput.invalidElement(el,9275, 9276, 9277); continue; }
            parent.elementState = 0;
            recordType = xmlInput.setupElement(2034,transform.presetColorType);
            continue;
        default:
            // Any unlisted state resets the level to 0, so the current element is then judged by
            // case 0.
            xmlInput.levels[xmlInput.elementLevel].elementState = 0;
            continue;
        }
        // Reached only from states 1 to 3; an unlisted kind maps to 0, and the next pass rejects
        // that element through invalidElement.
        parent.elementState = stateForKind(xmlInput, el);
        } while ( recordType < 0 );
        return recordType;
    }

    /**
     * Maps kinds 2029 to 2034, in order, to states 4 to 9, the state that checks each kind, and
     * maps any other kind to 0.
     */
    private int stateForKind (XmlCursor xmlInput, ElementInfo el) throws java.io.IOException {
        switch (el.elementKind) {
        case 2029:
            return 4;
        case 2030:
            return 5;
        case 2031:
            return 6;
        case 2032:
            return 7;
        case 2033:
            return 8;
        case 2034:
            return 9;
        }
        return 0;
    }
}
