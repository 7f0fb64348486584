/*
 * Holds the twelve colour-mapping attributes of one element (bg1, tx1, bg2, tx2, accent1 to
 * accent6, hlink, folHlink) as integer codes. readAttributeValues runs once per binding. It reads
 * the current element's attributes through the cursor stored by sendEvent and converts each
 * recognised value to a code through the transform's tempStream. writeAttributes converts every
 * code back to text and writes all twelve attributes. write builds a fresh element name and prefix
 * before calling it, and unbind rewrites the current element's attributes after a read.
 * moveNextChild accepts only a qualified child of element kind 2001 and sends any other child to
 * the cursor's invalid-element handling.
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

/**
 * Complex type : ColorMapElement
 */
public final class ColorMapElement implements Cloneable, CursorState {
    /**
     * Supplies tempStream, which both attribute methods use for mapping, and extensionList for
     * moveNextChild. The no-argument constructor leaves it null.
     */
    final DrawingMainTransform transform;

    /**
     * Set by readAttributeValues, so a repeated call returns at once until unbind or readData
     * clears it.
     */
    public boolean bound;

    /**
     * Cleared by each read and returned by isModified.
     */
    public boolean modified;

    /**
     * Makes prepare run initialize only on its first call.
     */
    private boolean prepared = false;

    /**
     * Codes produced by mapEnumeration. A field keeps its earlier value when the element lacks
     * that attribute, because reading assigns codes only for attributes that are present.
     */
    public int bg1;
    public int tx1;
    public int bg2;
    public int tx2;
    public int accent1;
    public int accent2;
    public int accent3;
    public int accent4;
    public int accent5;
    public int accent6;
    public int hlink;
    public int folHlink;
    /**
     * Cursor stored by sendEvent. readAttributeValues and unbind read through it, so sendEvent
     * must run before either. clone clears it.
     */
    public XmlCursor reader;

    public ColorMapElement(DrawingMainTransform transform) {
         this.transform = transform;
    }

    public ColorMapElement() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor r) throws IOException {
        this.bound = false;
    }

    /**
     * Runs initialize on the first call; later calls do nothing.
     */
    public final void prepare(TransformLookup i) throws IOException {
        if (!prepared) initialize(i);
    }

    private void initialize(TransformLookup i) throws IOException {
        prepared = true;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    public final void readAttributeValues() throws IOException {
        if (this.bound) {
            return;
        }
        this.bound = true;
        this.modified = false;
        XmlCursor r = this.reader;
        // The cursor is passed here as the TransformLookup.
        prepare(r);
        // Each returned attribute carries a numeric kind. The switch maps kinds 20 to 27 to
        // accent1 through folHlink and kinds 133 to 136 to bg1, tx1, bg2 and tx2.
        ElementInfo p = r.getElementAttributeIds(transform);
        for (int i = 0; i < p.attributeCount; i++) {
            ElementInfo.AttributeInfo a = p.attributes[i];
            // The value is a slice of the element's buffer given by offset and length. For
            // example, valueOffset 40 and valueLength 7 cover characters 40 to 46.
            StringBuffer pb = a.element.buf;
            int vo = a.valueOffset;
            int vl = a.valueLength;
            switch (a.kind) {
                case 20: this.accent1 = this.transform.tempStream.mapEnumeration(pb, vo, vl); break;
                case 21: this.accent2 = this.transform.tempStream.mapEnumeration(pb, vo, vl); break;
                case 22: this.accent3 = this.transform.tempStream.mapEnumeration(pb, vo, vl); break;
                case 23: this.accent4 = this.transform.tempStream.mapEnumeration(pb, vo, vl); break;
                case 24: this.accent5 = this.transform.tempStream.mapEnumeration(pb, vo, vl); break;
                case 25: this.accent6 = this.transform.tempStream.mapEnumeration(pb, vo, vl); break;
                case 26: this.hlink = this.transform.tempStream.mapEnumeration(pb, vo, vl); break;
                case 27: this.folHlink = this.transform.tempStream.mapEnumeration(pb, vo, vl); break;
                case 133: this.bg1 = this.transform.tempStream.mapEnumeration(pb, vo, vl); break;
                case 134: this.tx1 = this.transform.tempStream.mapEnumeration(pb, vo, vl); break;
                case 135: this.bg2 = this.transform.tempStream.mapEnumeration(pb, vo, vl); break;
                case 136: this.tx2 = this.transform.tempStream.mapEnumeration(pb, vo, vl); break;
                // Attributes of any other kind are ignored and leave every field unchanged.
                default: break;
            }
        }
    }

    @Override
    public final void unbind() throws IOException {
        // Only a bound state has read attributes to write back. The flag is cleared first, so a
        // second unbind returns at once.
        if (!this.bound) {
            return;
        }
        this.bound = false;
        XmlCursor r = this.reader;
        ElementInfo oldp = r.levels[r.elementLevel].element;
        ElementInfo p = r.levels[r.elementLevel].element;
        // Called on the element's buffer before writeAttributes appends to it.
        r.protectBuffer(oldp.buf);
        // The cursor and the element are passed as the lookup and resolver arguments that
        // writeAttributes expects.
        writeAttributes(r, p, oldp);
    }

    @Override
    public final void write(TransformLookup i, NamespaceResolver namespaces, XmlNamespace namespace, String element, ElementInfo p) throws IOException {
        p.reset();
        p.elementOffset = 0;
        p.buf.append(element);
        p.elementLength = p.buf.length();
        p.elementNamespace = namespace;
        // A name in the default namespace gets prefixLength 0. Otherwise the mapped prefix is
        // appended after the name, and its offset and length are recorded.
        if (p.elementNamespace == p.defaultNamespace) {
            p.prefixLength = 0;
        }
        else {
            element = p.mapNamespace(p.elementNamespace, namespaces);
            p.prefixOffset = p.buf.length();
            p.buf.append(element);
            p.prefixLength = p.buf.length()-p.prefixOffset;
        }
        writeAttributes(i, namespaces, p);
    }

    /**
     * Writes all twelve attributes in a fixed order (bg1, tx1, bg2, tx2, accent1 to accent6,
     * hlink, folHlink), whether or not each was present when read. The element's attributes array
     * must therefore have at least twelve slots.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver namespaces, ElementInfo element) throws IOException {
        element.modified = true;
        String s;
        // Restarts the attribute list, so earlier attributes on this element are replaced rather
        // than added to.
        element.attributeCount = 0;
        // Existing slots are reused; a new attribute is allocated only where the slot is null.
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        ElementInfo.AttributeInfo bg1Attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        bg1Attr.kind = 0;
        StringBuffer bg1Buf = element.buf;
        // Each value is appended before its name in the shared buffer. For example, at buffer
        // length 20 with a value that unmaps to "lt1", valueOffset is 20, valueLength 3,
        // nameOffset 23 and nameLength 3.
        bg1Attr.valueOffset = bg1Buf.length();
        // Appends the text for the stored code directly to the buffer.
        this.transform.tempStream.unmapEnumeration(bg1Buf, this.bg1);
        bg1Attr.valueLength = bg1Buf.length() - bg1Attr.valueOffset;
        bg1Attr.nameOffset = bg1Buf.length();
        bg1Buf.append("bg1");
        bg1Attr.nameLength = bg1Buf.length() - bg1Attr.nameOffset;
        // No prefix and the unknown namespace, so the attribute is written unqualified.
        bg1Attr.prefixLength = 0;
        bg1Attr.namespace = XmlNamespace.unknownNamespace;
        // The same steps repeat for each later attribute, each taking the next slot, so tx1 lands
        // in slot 1.
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        ElementInfo.AttributeInfo tx1Attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        tx1Attr.kind = 0;
        StringBuffer tx1Buf = element.buf;
        tx1Attr.valueOffset = tx1Buf.length();
        this.transform.tempStream.unmapEnumeration(tx1Buf, this.tx1);
        tx1Attr.valueLength = tx1Buf.length() - tx1Attr.valueOffset;
        tx1Attr.nameOffset = tx1Buf.length();
        tx1Buf.append("tx1");
        tx1Attr.nameLength = tx1Buf.length() - tx1Attr.nameOffset;
        tx1Attr.prefixLength = 0;
        tx1Attr.namespace = XmlNamespace.unknownNamespace;
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        ElementInfo.AttributeInfo bg2Attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        bg2Attr.kind = 0;
        StringBuffer bg2Buf = element.buf;
        bg2Attr.valueOffset = bg2Buf.length();
        this.transform.tempStream.unmapEnumeration(bg2Buf, this.bg2);
        bg2Attr.valueLength = bg2Buf.length() - bg2Attr.valueOffset;
        bg2Attr.nameOffset = bg2Buf.length();
        bg2Buf.append("bg2");
        bg2Attr.nameLength = bg2Buf.length() - bg2Attr.nameOffset;
        bg2Attr.prefixLength = 0;
        bg2Attr.namespace = XmlNamespace.unknownNamespace;
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        ElementInfo.AttributeInfo tx2Attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        tx2Attr.kind = 0;
        StringBuffer tx2Buf = element.buf;
        tx2Attr.valueOffset = tx2Buf.length();
        this.transform.tempStream.unmapEnumeration(tx2Buf, this.tx2);
        tx2Attr.valueLength = tx2Buf.length() - tx2Attr.valueOffset;
        tx2Attr.nameOffset = tx2Buf.length();
        tx2Buf.append("tx2");
        tx2Attr.nameLength = tx2Buf.length() - tx2Attr.nameOffset;
        tx2Attr.prefixLength = 0;
        tx2Attr.namespace = XmlNamespace.unknownNamespace;
        // accent1 is the fifth attribute, in slot 4.
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        ElementInfo.AttributeInfo accent1Attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        accent1Attr.kind = 0;
        StringBuffer accent1Buf = element.buf;
        accent1Attr.valueOffset = accent1Buf.length();
        this.transform.tempStream.unmapEnumeration(accent1Buf, this.accent1);
        accent1Attr.valueLength = accent1Buf.length() - accent1Attr.valueOffset;
        accent1Attr.nameOffset = accent1Buf.length();
        accent1Buf.append("accent1");
        accent1Attr.nameLength = accent1Buf.length() - accent1Attr.nameOffset;
        accent1Attr.prefixLength = 0;
        accent1Attr.namespace = XmlNamespace.unknownNamespace;
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        ElementInfo.AttributeInfo accent2Attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        accent2Attr.kind = 0;
        StringBuffer accent2Buf = element.buf;
        accent2Attr.valueOffset = accent2Buf.length();
        this.transform.tempStream.unmapEnumeration(accent2Buf, this.accent2);
        accent2Attr.valueLength = accent2Buf.length() - accent2Attr.valueOffset;
        accent2Attr.nameOffset = accent2Buf.length();
        accent2Buf.append("accent2");
        accent2Attr.nameLength = accent2Buf.length() - accent2Attr.nameOffset;
        accent2Attr.prefixLength = 0;
        accent2Attr.namespace = XmlNamespace.unknownNamespace;
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        ElementInfo.AttributeInfo accent3Attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        accent3Attr.kind = 0;
        StringBuffer accent3Buf = element.buf;
        accent3Attr.valueOffset = accent3Buf.length();
        this.transform.tempStream.unmapEnumeration(accent3Buf, this.accent3);
        accent3Attr.valueLength = accent3Buf.length() - accent3Attr.valueOffset;
        accent3Attr.nameOffset = accent3Buf.length();
        accent3Buf.append("accent3");
        accent3Attr.nameLength = accent3Buf.length() - accent3Attr.nameOffset;
        accent3Attr.prefixLength = 0;
        accent3Attr.namespace = XmlNamespace.unknownNamespace;
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        ElementInfo.AttributeInfo accent4Attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        accent4Attr.kind = 0;
        StringBuffer accent4Buf = element.buf;
        accent4Attr.valueOffset = accent4Buf.length();
        this.transform.tempStream.unmapEnumeration(accent4Buf, this.accent4);
        accent4Attr.valueLength = accent4Buf.length() - accent4Attr.valueOffset;
        accent4Attr.nameOffset = accent4Buf.length();
        accent4Buf.append("accent4");
        accent4Attr.nameLength = accent4Buf.length() - accent4Attr.nameOffset;
        accent4Attr.prefixLength = 0;
        accent4Attr.namespace = XmlNamespace.unknownNamespace;
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        ElementInfo.AttributeInfo accent5Attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        accent5Attr.kind = 0;
        StringBuffer accent5Buf = element.buf;
        accent5Attr.valueOffset = accent5Buf.length();
        this.transform.tempStream.unmapEnumeration(accent5Buf, this.accent5);
        accent5Attr.valueLength = accent5Buf.length() - accent5Attr.valueOffset;
        accent5Attr.nameOffset = accent5Buf.length();
        accent5Buf.append("accent5");
        accent5Attr.nameLength = accent5Buf.length() - accent5Attr.nameOffset;
        accent5Attr.prefixLength = 0;
        accent5Attr.namespace = XmlNamespace.unknownNamespace;
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        ElementInfo.AttributeInfo accent6Attr = element.attributes[element.attributeCount];
        element.attributeCount++;
        accent6Attr.kind = 0;
        StringBuffer accent6Buf = element.buf;
        accent6Attr.valueOffset = accent6Buf.length();
        this.transform.tempStream.unmapEnumeration(accent6Buf, this.accent6);
        accent6Attr.valueLength = accent6Buf.length() - accent6Attr.valueOffset;
        accent6Attr.nameOffset = accent6Buf.length();
        accent6Buf.append("accent6");
        accent6Attr.nameLength = accent6Buf.length() - accent6Attr.nameOffset;
        accent6Attr.prefixLength = 0;
        accent6Attr.namespace = XmlNamespace.unknownNamespace;
        // hlink takes slot 10 and folHlink slot 11, giving an attributeCount of 12 at the end.
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        ElementInfo.AttributeInfo hlinkAttr = element.attributes[element.attributeCount];
        element.attributeCount++;
        hlinkAttr.kind = 0;
        StringBuffer hlinkBuf = element.buf;
        hlinkAttr.valueOffset = hlinkBuf.length();
        this.transform.tempStream.unmapEnumeration(hlinkBuf, this.hlink);
        hlinkAttr.valueLength = hlinkBuf.length() - hlinkAttr.valueOffset;
        hlinkAttr.nameOffset = hlinkBuf.length();
        hlinkBuf.append("hlink");
        hlinkAttr.nameLength = hlinkBuf.length() - hlinkAttr.nameOffset;
        hlinkAttr.prefixLength = 0;
        hlinkAttr.namespace = XmlNamespace.unknownNamespace;
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        ElementInfo.AttributeInfo folHlinkAttr = element.attributes[element.attributeCount];
        element.attributeCount++;
        folHlinkAttr.kind = 0;
        StringBuffer folHlinkBuf = element.buf;
        folHlinkAttr.valueOffset = folHlinkBuf.length();
        this.transform.tempStream.unmapEnumeration(folHlinkBuf, this.folHlink);
        folHlinkAttr.valueLength = folHlinkBuf.length() - folHlinkAttr.valueOffset;
        folHlinkAttr.nameOffset = folHlinkBuf.length();
        folHlinkBuf.append("folHlink");
        folHlinkAttr.nameLength = folHlinkBuf.length() - folHlinkAttr.nameOffset;
        folHlinkAttr.prefixLength = 0;
        folHlinkAttr.namespace = XmlNamespace.unknownNamespace;
    }

    @Override
    public final Object clone() {
        try {
            ColorMapElement o = (ColorMapElement)super.clone();
            // The copy keeps all codes and flags but drops the cursor.
            o.reader = null;
            return o;
        }
        catch(CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor r) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor r) throws IOException {
        // Stores the cursor first, so the handler can call readAttributeValues during handle.
        this.reader = r;
        ParseState s = r.levels[r.elementLevel];
        ElementEventListener i = r.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (i != null) {
            ((DrawingMainHandler)i).handle(s.elementId, s.element, this);
            // Records the handler that took the element on the level state.
            s.namespaceHandler = i;
        }
        else r.eventHandler.startElement(s.element);
    }

    @Override
    public final void sendEndEvent(XmlCursor r) throws IOException {
        // On end, the registered handler's enterColorMapElement is called; without a handler, the
        // default endElement is called.
        ParseState s = r.levels[r.elementLevel];
        ElementEventListener i = r.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (i != null) {
            ((DrawingMainHandler)i).enterColorMapElement(s.elementId, s.element);
        }
        else r.eventHandler.endElement(s.element);
    }

    @Override
    public boolean resolveRef(XmlCursor r, int i, StreamState v) throws IOException {
        XmlCursor t = this.reader;
        this.reader = t;
        this.reader.makeActive();
        return(false);
    }

    @Override
    public final int moveNextChild(XmlCursor r) throws IOException {
        ParseState s = r.levels[r.elementLevel];
        boolean saveState = false;
        // If the element one level up is empty, there are no children, and 0 is returned.
        if (r.levels[r.elementLevel-1].element.elementEmpty) {
            return(0);
        }
        // Reads the next child. The three ids are passed again to every invalidElement call below,
        // and a null result ends the method with 0.
        ElementInfo p = r.readElementWithMC(this.transform, saveState, 9275, 9276, 9277);
        if (p == null) return(0);
        // Cleared before the state machine runs.
        s.inPreorder = false;
        int a = -1;
        // Loops until a result is set. When invalidElement returns the next element, the loop
        // checks that element against the current state.
        while (a < 0) {
            switch (s.elementState) {
            // In state 0, only the end of content is accepted, returning 0; any element found here
            // goes to invalidElement.
            case 0:
                if (p != ElementInfo.NOELEMENT) {
                    p = r.invalidElement(p, 9275, 9276, 9277);
                    break;
                }
                a = 0;
                return(a);
            // State 1 sets recovery state 2 and index 0, then falls through to the handling for
            // states 2 and 3.
            case 1:
                s.recoveryState = 2;
                s.recoveryIndex = 0;
            case 2:
            case 3:
                // A child that is not kind 2001 restores elementIndex from saveCount2 and drops to
                // state 0. The next pass checks it there, and a real element reaches
                // invalidElement.
                if (p.elementKind != 2001) {
                    s.elementIndex = s.saveCount2;
                    s.elementState = 0;
                }
                else {
                    // End of content: a warning is logged if a logger exists, the scrub context is
                    // marked invalid if one exists, and the state returns to 0.
                    if (p == ElementInfo.NOELEMENT) {
                        if (r.hasLogger()) {
                            r.getLogger().logWarning("The element '"+r.getFullPath()+"' ended invalidly");
                        }
                        if (r.hasScrubContext()) {
                            r.getScrubContext().hasInvalidXML = true;
                        }
                        s.elementState = 0;
                    }
                    else if (p.elementKind != 2001) {
                        p = r.invalidElement(p, 9275, 9276, 9277);
                    }
                    else if (p.qualified) {
                        s.elementState = 0;
                        a = r.setupElement(2001, this.transform.extensionList);
                    }
                    else {
                        // An unqualified kind-2001 child is treated as invalid.
                        p = r.invalidElement(p, 9275, 9276, 9277);
                    }
                }
                break;
            default:
                // Any unknown state is reset to 0, and the loop runs again.
                r.levels[r.elementLevel].elementState = 0;
                break;
            }
        }
        return(a);
    }
}
