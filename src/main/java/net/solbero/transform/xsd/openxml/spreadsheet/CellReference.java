/*
 * Maps an element whose single "r" attribute holds a long, and steers the cursor through its
 * children. sendEvent stores the cursor and passes the opening element to the spreadsheet handler
 * registered for the namespace, or else to the cursor's generic handler; sendEndEvent does the
 * same for the close. write rebuilds the element name and any prefix into the element's buffer,
 * then writeAttributes appends the attribute. unbind does the same in place for the current
 * element, but only while pending is set. moveNextChild is a state machine kept in the level's
 * elementState that accepts a repeated run of qualified kind-2247 children, each set up with the
 * transform's externalCellType.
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

public final class CellReference implements Cloneable, CursorState
{
    /**
     * Written as the "r" attribute; StringBuffer.append(long) gives its decimal text, with a minus
     * sign when negative.
     */
    public long cellRef;
    final MsooxSpreadsheetTransform transform;
    /**
     * unbind rewrites attributes only while this is true, and it clears the flag first, so a
     * second unbind does nothing. readData also clears it.
     */
    public boolean pending;
    public boolean modified;
    private boolean disabled;
    /**
     * Set by sendEvent. unbind and resolveRef dereference it, so they need sendEvent to have run
     * on this object first.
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
        // e and v are the same current-level element. Its buffer is protected before
        // writeAttributes appends to it, and the cursor itself is passed as the lookup.
        final XmlCursor x = this.reader;
        final ElementInfo e = x.levels[x.elementLevel].element;
        final ElementInfo v = x.levels[x.elementLevel].element;
        x.protectBuffer(e.buf);
        this.writeAttributes(x, v, e);
    }
    
    @Override
    public final void write(final TransformLookup a, final NamespaceResolver y, final XmlNamespace n, final String s, final ElementInfo v) throws IOException {
        // After reset, the name s is appended, and the element name is taken as the buffer from 0
        // to its length.
        v.reset();
        v.elementOffset = 0;
        v.buf.append(s);
        v.elementLength = v.buf.length();
        v.elementNamespace = n;
        // This is an identity comparison. An element in the default namespace gets no prefix;
        // otherwise the prefix from mapNamespace is appended after the name and located by
        // prefixOffset and prefixLength.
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
     * Attributes are stored as text in the element's shared buffer, value first and then name, and
     * are found by offsets and lengths. attributeCount starts again at 0, so earlier attributes
     * are overwritten, and a slot object is created only when that slot is null. Example: if the
     * buffer holds "c" and cellRef is 42, the value sits at offset 1 with length 2 and the name
     * "r" at offset 3 with length 1.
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
        final StringBuffer buf = v.buf;
        ai.valueOffset = buf.length();
        buf.append(this.cellRef);
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();
        buf.append("r");
        ai.nameLength = buf.length() - ai.nameOffset;
        ai.prefixLength = 0;
        ai.namespace = XmlNamespace.unknownNamespace;
    }
    
    public CellReference(final MsooxSpreadsheetTransform t) {
        this.disabled = false;
        this.transform = t;
    }
    
    public CellReference() {
        this.transform = null;
    }
    
    /**
     * Makes a shallow copy through Object.clone and clears the copy's reader, so the copy needs
     * its own sendEvent before unbind or resolveRef.
     */
    @Override
    public final Object clone() {
        Object p;
        try {
            p = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            // This cannot run, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
        ((CellReference)p).reader = null;
        return p;
    }
    
    @Override
    public void setVariables(final XmlCursor x) throws IOException {
    }
    
    @Override
    public final void sendEvent(final XmlCursor reader) throws IOException {
        this.reader = reader;
        final ParseState p = reader.levels[reader.elementLevel];
        // When a handler is registered it must be a SpreadsheetEventHandler, or the cast throws
        // ClassCastException. It is also recorded on the level as namespaceHandler.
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
            ((SpreadsheetEventHandler)h).endCellReference(p.elementId, p.element);
        }
        else {
            x.eventHandler.endElement(p.element);
        }
    }
    
    /**
     * Returns false for every call, after calling makeActive on the cursor saved by sendEvent. x,
     * targetId and resolveTo are not read.
     */
    @Override
    public boolean resolveRef(final XmlCursor x, final int targetId, final StreamState resolveTo) throws IOException {
        final boolean isMatch = false;
        this.reader = this.reader;
        this.reader.makeActive();
        return isMatch;
    }
    
    /**
     * Returns 0 when the parent is empty, when readElementWithMC yields null, or when state 0
     * meets NOELEMENT. Otherwise it returns the id from setupElement. Rejected elements go to
     * invalidElement, and its result replaces other for the next test.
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
        // Each continue re-tests the current state against the current element until setupElement
        // gives a non-negative id.
        while (childId < 0) {
            switch (p.elementState) {
                default: {
                    // An unknown state is reset to 0.
                    x.levels[x.elementLevel].elementState = 0;
                    continue;
                }
                case 0: {
                    // State 0 accepts no children. The parent's end returns 0, and any other
                    // element is passed to invalidElement.
                    if (other == ElementInfo.NOELEMENT) {
                        return 0;
                    }
                    other = x.invalidElement(other, 17612, 17613, 17614);
                    continue;
                }
                case 1: {
                    // State 1 records recovery state 2 at index 0. It then breaks to the code
                    // after the switch, as states 2 and 3 do, which starts the run in state 5.
                    p.recoveryState = 2;
                    p.recoveryIndex = 0;
                    break;
                }
                case 2:
                case 3: {
                    break;
                }
                case 4: {
                    // State 4 follows an accepted child. It counts that child, then falls through
                    // to state 5 to test the next element.
                    ++p.elementIndex;
                }
                case 5: {
                    // An element of another kind ends the run: the outer index saved in saveCount2
                    // is restored, and state 0 handles that element.
                    if (other.elementKind != 2247) {
                        p.elementIndex = p.saveCount2;
                        p.elementState = 0;
                        continue;
                    }
                    // Reaching the end here logs a warning when a logger exists, marks the scrub
                    // context as holding invalid XML, and moves to state 0, which then returns 0.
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
                    if (other.elementKind != 2247) {
                        other = x.invalidElement(other, 17612, 17613, 17614);
                        continue;
                    }
                    if (!other.qualified) {
                        other = x.invalidElement(other, 17612, 17613, 17614);
                        continue;
                    }
                    // State 4 is stored before setupElement, so the next call counts this child.
                    // With three children, elementIndex reaches 3 before the following element
                    // restores saveCount2.
                    p.elementState = 4;
                    childId = x.setupElement(2247, this.transform.externalCellType);
                    continue;
                }
            }
            // begin reading the repeated 2247 children, remembering the outer index
            p.saveCount2 = p.elementIndex;
            p.elementIndex = 0;
            p.elementState = 5;
        }
        return childId;
    }
}
