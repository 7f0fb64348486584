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
    final DrawingMainTransform transform;

    public boolean bound;

    public boolean modified;

    private boolean prepared = false;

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

    /**
     * Parses attributes lazily from the cursor kept by sendEvent; the bound flag makes this run at
     * most once until readData or unbind clears it.
     */
    public final void readAttributeValues() throws IOException {
        if (this.bound) {
            return;
        }
        this.bound = true;
        // Attribute values just read from the source count as unmodified.
        this.modified = false;
        XmlCursor r = this.reader;
        // The cursor is passed as the TransformLookup; prepare only runs initialize on the first
        // call for this instance.
        prepare(r);
        ElementInfo p = r.getElementAttributeIds(transform);
        for (int i = 0; i < p.attributeCount; i++) {
            ElementInfo.AttributeInfo a = p.attributes[i];
            StringBuffer pb = a.element.buf;
            int vo = a.valueOffset;
            int vl = a.valueLength;
            // Kinds are attribute ids resolved through the transform. Ids not listed are skipped,
            // and fields are not cleared beforehand, so an attribute absent from the element keeps
            // whatever value the field already held.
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
                default: break;
            }
        }
    }

    @Override
    public final void unbind() throws IOException {
        // Rewrites attributes only while bound, that is, after readAttributeValues has run; the
        // flag is cleared first so a second call does nothing.
        if (!this.bound) {
            return;
        }
        this.bound = false;
        XmlCursor r = this.reader;
        ElementInfo oldp = r.levels[r.elementLevel].element;
        ElementInfo p = r.levels[r.elementLevel].element;
        // The old buffer is protected before writeAttributes appends into the same ElementInfo.
        r.protectBuffer(oldp.buf);
        writeAttributes(r, p, oldp);
    }

    @Override
    public final void write(TransformLookup i, NamespaceResolver namespaces, XmlNamespace namespace, String element, ElementInfo p) throws IOException {
        // The element name is always placed at offset 0 of the freshly reset buffer.
        p.reset();
        p.elementOffset = 0;
        p.buf.append(element);
        p.elementLength = p.buf.length();
        p.elementNamespace = namespace;
        // No prefix is written when the element is in the default namespace; otherwise the mapped
        // prefix text follows the name in the buffer.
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
     * Always emits all twelve attributes in a fixed order (bg1, tx1, bg2, tx2, accent1..6, hlink,
     * folHlink), whether or not they were present when read.
     */
    public final void writeAttributes(TransformLookup i, NamespaceResolver namespaces, ElementInfo p) throws IOException {
        p.modified = true;
        String s;
        // Resetting the count to zero reuses existing attribute slots; a slot is allocated only
        // when the array holds null at that index.
        p.attributeCount = 0;
        if (p.attributes[p.attributeCount] == null) {
            p.attributes[p.attributeCount] = p.newAttribute();
        }
        ElementInfo.AttributeInfo a1 = p.attributes[p.attributeCount];
        p.attributeCount++;
        a1.kind = 0;
        StringBuffer pb = p.buf;
        a1.valueOffset = pb.length();
        // The int field is turned back into its text form by the same tempStream that produced it
        // in readAttributeValues.
        this.transform.tempStream.unmapEnumeration(pb, this.bg1);
        a1.valueLength = pb.length() - a1.valueOffset;
        a1.nameOffset = pb.length();
        pb.append("bg1");
        a1.nameLength = pb.length() - a1.nameOffset;
        a1.prefixLength = 0;
        a1.namespace = XmlNamespace.unknownNamespace;
        if (p.attributes[p.attributeCount] == null) {
            p.attributes[p.attributeCount] = p.newAttribute();
        }
        ElementInfo.AttributeInfo a2 = p.attributes[p.attributeCount];
        p.attributeCount++;
        a2.kind = 0;
        StringBuffer pb1 = p.buf;
        a2.valueOffset = pb1.length();
        this.transform.tempStream.unmapEnumeration(pb1, this.tx1);
        a2.valueLength = pb1.length() - a2.valueOffset;
        a2.nameOffset = pb1.length();
        pb1.append("tx1");
        a2.nameLength = pb1.length() - a2.nameOffset;
        a2.prefixLength = 0;
        a2.namespace = XmlNamespace.unknownNamespace;
        if (p.attributes[p.attributeCount] == null) {
            p.attributes[p.attributeCount] = p.newAttribute();
        }
        ElementInfo.AttributeInfo a3 = p.attributes[p.attributeCount];
        p.attributeCount++;
        a3.kind = 0;
        StringBuffer pb2 = p.buf;
        a3.valueOffset = pb2.length();
        this.transform.tempStream.unmapEnumeration(pb2, this.bg2);
        a3.valueLength = pb2.length() - a3.valueOffset;
        a3.nameOffset = pb2.length();
        pb2.append("bg2");
        a3.nameLength = pb2.length() - a3.nameOffset;
        a3.prefixLength = 0;
        a3.namespace = XmlNamespace.unknownNamespace;
        if (p.attributes[p.attributeCount] == null) {
            p.attributes[p.attributeCount] = p.newAttribute();
        }
        ElementInfo.AttributeInfo a4 = p.attributes[p.attributeCount];
        p.attributeCount++;
        a4.kind = 0;
        StringBuffer pb3 = p.buf;
        a4.valueOffset = pb3.length();
        this.transform.tempStream.unmapEnumeration(pb3, this.tx2);
        a4.valueLength = pb3.length() - a4.valueOffset;
        a4.nameOffset = pb3.length();
        pb3.append("tx2");
        a4.nameLength = pb3.length() - a4.nameOffset;
        a4.prefixLength = 0;
        a4.namespace = XmlNamespace.unknownNamespace;
        if (p.attributes[p.attributeCount] == null) {
            p.attributes[p.attributeCount] = p.newAttribute();
        }
        ElementInfo.AttributeInfo a5 = p.attributes[p.attributeCount];
        p.attributeCount++;
        a5.kind = 0;
        StringBuffer pb4 = p.buf;
        a5.valueOffset = pb4.length();
        this.transform.tempStream.unmapEnumeration(pb4, this.accent1);
        a5.valueLength = pb4.length() - a5.valueOffset;
        a5.nameOffset = pb4.length();
        pb4.append("accent1");
        a5.nameLength = pb4.length() - a5.nameOffset;
        a5.prefixLength = 0;
        a5.namespace = XmlNamespace.unknownNamespace;
        if (p.attributes[p.attributeCount] == null) {
            p.attributes[p.attributeCount] = p.newAttribute();
        }
        ElementInfo.AttributeInfo a6 = p.attributes[p.attributeCount];
        p.attributeCount++;
        a6.kind = 0;
        StringBuffer pb5 = p.buf;
        a6.valueOffset = pb5.length();
        this.transform.tempStream.unmapEnumeration(pb5, this.accent2);
        a6.valueLength = pb5.length() - a6.valueOffset;
        a6.nameOffset = pb5.length();
        pb5.append("accent2");
        a6.nameLength = pb5.length() - a6.nameOffset;
        a6.prefixLength = 0;
        a6.namespace = XmlNamespace.unknownNamespace;
        if (p.attributes[p.attributeCount] == null) {
            p.attributes[p.attributeCount] = p.newAttribute();
        }
        ElementInfo.AttributeInfo a7 = p.attributes[p.attributeCount];
        p.attributeCount++;
        a7.kind = 0;
        StringBuffer pb6 = p.buf;
        a7.valueOffset = pb6.length();
        this.transform.tempStream.unmapEnumeration(pb6, this.accent3);
        a7.valueLength = pb6.length() - a7.valueOffset;
        a7.nameOffset = pb6.length();
        pb6.append("accent3");
        a7.nameLength = pb6.length() - a7.nameOffset;
        a7.prefixLength = 0;
        a7.namespace = XmlNamespace.unknownNamespace;
        if (p.attributes[p.attributeCount] == null) {
            p.attributes[p.attributeCount] = p.newAttribute();
        }
        ElementInfo.AttributeInfo a8 = p.attributes[p.attributeCount];
        p.attributeCount++;
        a8.kind = 0;
        StringBuffer pb7 = p.buf;
        a8.valueOffset = pb7.length();
        this.transform.tempStream.unmapEnumeration(pb7, this.accent4);
        a8.valueLength = pb7.length() - a8.valueOffset;
        a8.nameOffset = pb7.length();
        pb7.append("accent4");
        a8.nameLength = pb7.length() - a8.nameOffset;
        a8.prefixLength = 0;
        a8.namespace = XmlNamespace.unknownNamespace;
        if (p.attributes[p.attributeCount] == null) {
            p.attributes[p.attributeCount] = p.newAttribute();
        }
        ElementInfo.AttributeInfo a9 = p.attributes[p.attributeCount];
        p.attributeCount++;
        a9.kind = 0;
        StringBuffer pb8 = p.buf;
        a9.valueOffset = pb8.length();
        this.transform.tempStream.unmapEnumeration(pb8, this.accent5);
        a9.valueLength = pb8.length() - a9.valueOffset;
        a9.nameOffset = pb8.length();
        pb8.append("accent5");
        a9.nameLength = pb8.length() - a9.nameOffset;
        a9.prefixLength = 0;
        a9.namespace = XmlNamespace.unknownNamespace;
        if (p.attributes[p.attributeCount] == null) {
            p.attributes[p.attributeCount] = p.newAttribute();
        }
        ElementInfo.AttributeInfo a10 = p.attributes[p.attributeCount];
        p.attributeCount++;
        a10.kind = 0;
        StringBuffer pb9 = p.buf;
        a10.valueOffset = pb9.length();
        this.transform.tempStream.unmapEnumeration(pb9, this.accent6);
        a10.valueLength = pb9.length() - a10.valueOffset;
        a10.nameOffset = pb9.length();
        pb9.append("accent6");
        a10.nameLength = pb9.length() - a10.nameOffset;
        a10.prefixLength = 0;
        a10.namespace = XmlNamespace.unknownNamespace;
        if (p.attributes[p.attributeCount] == null) {
            p.attributes[p.attributeCount] = p.newAttribute();
        }
        ElementInfo.AttributeInfo a11 = p.attributes[p.attributeCount];
        p.attributeCount++;
        a11.kind = 0;
        StringBuffer pb10 = p.buf;
        a11.valueOffset = pb10.length();
        this.transform.tempStream.unmapEnumeration(pb10, this.hlink);
        a11.valueLength = pb10.length() - a11.valueOffset;
        a11.nameOffset = pb10.length();
        pb10.append("hlink");
        a11.nameLength = pb10.length() - a11.nameOffset;
        a11.prefixLength = 0;
        a11.namespace = XmlNamespace.unknownNamespace;
        if (p.attributes[p.attributeCount] == null) {
            p.attributes[p.attributeCount] = p.newAttribute();
        }
        ElementInfo.AttributeInfo a12 = p.attributes[p.attributeCount];
        p.attributeCount++;
        a12.kind = 0;
        StringBuffer pb11 = p.buf;
        a12.valueOffset = pb11.length();
        this.transform.tempStream.unmapEnumeration(pb11, this.folHlink);
        a12.valueLength = pb11.length() - a12.valueOffset;
        a12.nameOffset = pb11.length();
        pb11.append("folHlink");
        a12.nameLength = pb11.length() - a12.nameOffset;
        a12.prefixLength = 0;
        a12.namespace = XmlNamespace.unknownNamespace;
    }

    @Override
    public final Object clone() {
        try {
            // The cursor reference is dropped so the copy is not tied to the parse position of the
            // original.
            ColorMapElement o = (ColorMapElement)super.clone();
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
        // Keeps the cursor so attributes can be read later on demand.
        this.reader = r;
        ParseState s = r.levels[r.elementLevel];
        // A registered drawing handler gets the typed callback and is recorded on the level;
        // otherwise a generic start event goes to the cursor's default handler.
        ElementEventListener i = r.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (i != null) {
            ((DrawingMainHandler)i).handle(s.elementId, s.element, this);
            s.namespaceHandler = i;
        }
        else r.eventHandler.startElement(s.element);
    }

    @Override
    public final void sendEndEvent(XmlCursor r) throws IOException {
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
        // Child reading is a state machine on this level's ParseState; the loop runs until a is
        // set or a return happens.
        ParseState s = r.levels[r.elementLevel];
        boolean saveState = false;
        // An empty parent element has no children to read, so the walk ends at once.
        if (r.levels[r.elementLevel-1].element.elementEmpty) {
            return(0);
        }
        ElementInfo p = r.readElementWithMC(this.transform, saveState, 9275, 9276, 9277);
        if (p == null) return(0);
        s.inPreorder = false;
        int a = -1;
        while (a < 0) {
            switch (s.elementState) {
            // State 0 accepts no further elements: anything but the end marker is reported invalid
            // and the loop reads on; the end marker returns 0.
            case 0:
                if (p != ElementInfo.NOELEMENT) {
                    p = r.invalidElement(p, 9275, 9276, 9277);
                    break;
                }
                a = 0;
                return(a);
            case 1:
                // State 1 sets the recovery fields and falls through to the state 2 and 3
                // handling.
                s.recoveryState = 2;
                s.recoveryIndex = 0;
            case 2:
            case 3:
                // Only kind 2001 is accepted here; any other kind restores elementIndex from
                // saveCount2 and drops to state 0, where it is rejected.
                if (p.elementKind != 2001) {
                    s.elementIndex = s.saveCount2;
                    s.elementState = 0;
                }
                else {
                    // Reaching the end in this state is logged as an invalid ending, and the scrub
                    // context, if any, is flagged as holding invalid XML.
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
                        p = r.invalidElement(p, 9275, 9276, 9277);
                    }
                }
                break;
            default:
                // Unknown states fall back to state 0 so the loop cannot spin on them.
                r.levels[r.elementLevel].elementState = 0;
                break;
            }
        }
        return(a);
    }
}
