/*
 * Maps an element carrying two long attributes, "sb" and "eb", and steers the cursor through its
 * children. sendEvent records the cursor and passes the opening element to the registered
 * spreadsheet handler, or else to the generic handler; sendEndEvent mirrors this on close. write
 * rebuilds the name and prefix and calls writeAttributes; unbind rewrites the attributes of the
 * current element while pending is set. moveNextChild runs a state machine over the level's
 * elementState that accepts a qualified child of kind 2125. It types that child with the
 * shared-types ST_Xstring, which is looked up once and cached on the transform.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;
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

public final class RangeBounds implements Cloneable, CursorState
{
    /**
     * Written as "sb". append(long) gives decimal text, so 0 becomes "0" and -5 becomes "-5".
     */
    public long startBound;
    /**
     * Written second, as "eb", straight after startBound in the same buffer.
     */
    public long endBound;
    final MsooxSpreadsheetTransform transform;
    /**
     * unbind does nothing unless this is true, and clears it before writing; readData also clears
     * it.
     */
    public boolean pending;
    public boolean modified;
    private boolean disabled;
    /**
     * Saved by sendEvent and used by unbind and resolveRef, so those calls need a prior sendEvent.
     */
    public XmlCursor reader;
    
    @Override
    public final void readData(final XmlCursor reader) throws IOException {
        this.pending = false;
    }
    
    @Override
    public boolean isModified() {
        return this.modified;
    }
    
    @Override
    public final void unbind() throws IOException {
        if (!this.pending) {
            return;
        }
        this.pending = false;
        final XmlCursor x = this.reader;
        // e and v are the same element at the current level. Its buffer is protected before
        // writeAttributes appends to it.
        final ElementInfo e = x.levels[x.elementLevel].element;
        final ElementInfo v = x.levels[x.elementLevel].element;
        x.protectBuffer(e.buf);
        this.writeAttributes(x, v, e);
    }
    
    @Override
    public final void write(final TransformLookup a, final NamespaceResolver y, final XmlNamespace n, final String s, final ElementInfo v) throws IOException {
        // After reset, the name s is appended and taken as the buffer from 0 to its length.
        v.reset();
        v.elementOffset = 0;
        v.buf.append(s);
        v.elementLength = v.buf.length();
        v.elementNamespace = n;
        // This is an identity check. An element in the default namespace gets no prefix; otherwise
        // the mapped prefix is appended and located by its offset and length.
        if (v.elementNamespace == v.defaultNamespace) {
            v.prefixLength = 0;
        }
        else {
            final String mapNamespace = v.mapNamespace(v.elementNamespace, y);
            v.prefixOffset = v.buf.length();
            v.buf.append(mapNamespace);
            v.prefixLength = v.buf.length() - v.prefixOffset;
        }
        this.writeAttributes(a, y, v);
    }
    
    /**
     * Always writes exactly two attributes, "sb" then "eb", so attributeCount ends at 2, and slot
     * objects are created only when they are null. Example: if the buffer holds "x", startBound is
     * 1 and endBound is 10, then "1" sits at offset 1 length 1, "sb" at 2 length 2, "10" at 4
     * length 2 and "eb" at 6 length 2.
     */
    public final void writeAttributes(final TransformLookup a, final NamespaceResolver y, final ElementInfo v) throws IOException {
        v.modified = true;
        AttributeInfo ai = null;
        v.attributeCount = 0;
        if (v.attributes[v.attributeCount] == null) {
            v.attributes[v.attributeCount] = v.newAttribute();
        }
        ai = v.attributes[v.attributeCount];
        ++v.attributeCount;
        ai.kind = 0;
        StringBuffer buf = v.buf;
        ai.valueOffset = buf.length();
        buf.append(this.startBound);
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();
        buf.append("sb");
        ai.nameLength = buf.length() - ai.nameOffset;
        ai.prefixLength = 0;
        ai.namespace = XmlNamespace.unknownNamespace;
        if (v.attributes[v.attributeCount] == null) {
            v.attributes[v.attributeCount] = v.newAttribute();
        }
        ai = v.attributes[v.attributeCount];
        ++v.attributeCount;
        ai.kind = 0;
        buf = v.buf;
        ai.valueOffset = buf.length();
        buf.append(this.endBound);
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();
        buf.append("eb");
        ai.nameLength = buf.length() - ai.nameOffset;
        ai.prefixLength = 0;
        ai.namespace = XmlNamespace.unknownNamespace;
    }
    
    public RangeBounds(final MsooxSpreadsheetTransform t) {
        this.disabled = false;
        this.transform = t;
    }
    
    public RangeBounds() {
        this.transform = null;
    }
    
    /**
     * Makes a shallow copy and clears the copy's reader, so the copy must get its own sendEvent
     * before unbind or resolveRef.
     */
    @Override
    public final Object clone() {
        Object p;
        try {
            p = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            // This cannot be reached, since the class implements Cloneable.
            throw new Error("Can't happen???");
        }
        ((RangeBounds)p).reader = null;
        return p;
    }
    
    @Override
    public void setVariables(final XmlCursor x) throws IOException {
    }
    
    @Override
    public final void sendEvent(final XmlCursor reader) throws IOException {
        this.reader = reader;
        final ParseState p = reader.levels[reader.elementLevel];
        // A registered handler must be a SpreadsheetEventHandler, or the cast throws. It is also
        // stored on the level as namespaceHandler.
        final ElementEventListener h = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (h != null) {
            ((SpreadsheetEventHandler)h).handle(p.elementId, p.element, this);
            p.namespaceHandler = h;
        }
        else {
            reader.eventHandler.startElement(p.element);
        }
    }
    
    @Override
    public final void sendEndEvent(final XmlCursor x) throws IOException {
        final ParseState p = x.levels[x.elementLevel];
        final ElementEventListener h = x.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (h != null) {
            ((SpreadsheetEventHandler)h).endRangeBounds(p.elementId, p.element);
        }
        else {
            x.eventHandler.endElement(p.element);
        }
    }
    
    /**
     * Returns false every time, after calling makeActive on the saved cursor. Its arguments are
     * ignored.
     */
    @Override
    public boolean resolveRef(final XmlCursor x, final int targetId, final StreamState resolveTo) throws IOException {
        final boolean isMatch = false;
        this.reader = this.reader;
        this.reader.makeActive();
        return isMatch;
    }
    
    /**
     * Returns 0 when the parent is empty, when readElementWithMC gives null, or when state 0 meets
     * NOELEMENT. Otherwise it returns the id from setupElement. Rejected elements go to
     * invalidElement, whose result becomes the next element tested.
     */
    @Override
    public final int moveNextChild(final XmlCursor x) throws IOException {
        final ParseState p = x.levels[x.elementLevel];
        int childId = -1;
        // Reads the parent level, so elementLevel must be at least 1.
        if (x.levels[x.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        ElementInfo other = x.readElementWithMC(this.transform, false, 17612, 17613, 17614);
        if (other == null) {
            return 0;
        }
        p.inPreorder = false;
        while (childId < 0) {
            switch (p.elementState) {
                default: {
                    // An unknown state is reset to 0 and tested again.
                    x.levels[x.elementLevel].elementState = 0;
                    continue;
                }
                case 0: {
                    // State 0 accepts no children. The parent's end returns 0, and anything else
                    // is passed to invalidElement.
                    if (other == ElementInfo.NOELEMENT) {
                        return 0;
                    }
                    other = x.invalidElement(other, 17612, 17613, 17614);
                    continue;
                }
                case 1: {
                    // State 1 records recovery state 2 at index 0, then falls through to the check
                    // shared with states 2 and 3.
                    p.recoveryState = 2;
                    p.recoveryIndex = 0;
                }
                case 2:
                case 3: {
                    // If the parent ends while a child is still expected, a warning is logged when
                    // a logger exists and the scrub context is marked as holding invalid XML. The
                    // state then drops to 0, which returns 0.
                    if (other == ElementInfo.NOELEMENT) {
                        if (x.hasLogger()) {
                            x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
                        }
                        if (x.hasScrubContext()) {
                            x.getScrubContext().hasInvalidXML = true;
                        }
                        p.elementState = 0;
                        continue;
                    }
                    if (other.elementKind != 2125) {
                        other = x.invalidElement(other, 17612, 17613, 17614);
                        continue;
                    }
                    if (!other.qualified) {
                        other = x.invalidElement(other, 17612, 17613, 17614);
                        continue;
                    }
                    // The state goes back to 0 once a child is accepted. Any later element is then
                    // passed to invalidElement, so at most one kind-2125 child is set up for each
                    // entry into states 1 to 3.
                    p.elementState = 0;
                    // The type is looked up once, then cached on the shared transform and reused
                    // by later instances.
                    if (this.transform.xstringType == null) {
                        this.transform.xstringType = x.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_Xstring");
                    }
                    childId = x.setupElement(2125, this.transform.xstringType);
                    continue;
                }
            }
        }
        return childId;
    }
}
