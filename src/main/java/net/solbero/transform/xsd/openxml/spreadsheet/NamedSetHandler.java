/*
 * Holds the attributes of a named-set spreadsheet element and rebuilds them into that element's
 * shared text buffer. It forwards start and end events either to a spreadsheet listener or to the
 * cursor's generic handler, and steps through the element's children. sendEvent stores the cursor
 * in context, and unbind and resolveRef depend on it, so sendEvent has to come first. write
 * rewrites the element name and optional prefix and then calls writeAttributes; unbind reaches
 * writeAttributes while pending is set. moveNextChild is a state machine that accepts at most one
 * child of element kind 2003 before moving to its end state.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class NamedSetHandler implements Cloneable, CursorState {
    // Member variables corresponding to the attributes for input (or child element values we are regenerating)
    // hasXX is a boolean which is true if the corresponding field is set
    // XX is a field (possibly a child) which holds the value for the field
    public boolean pending;
    public boolean modified;
    /**
     * name and mdx have no presence flag: writeAttributes always emits both, with an empty value
     * when they are null.
     */
    public String name;
    public String mdx;
    /**
     * Each hasXX flag decides whether writeAttributes emits the matching attribute; a flagged
     * String that is null is written with an empty value.
     */
    public boolean hasMemberName;public String memberName;
    public boolean hasHierarchy;public String hierarchy;
    public boolean hasParent;public String parent;
    /**
     * solveOrder is appended as decimal text and setValue as "true" or "false".
     */
    public boolean hasSolveOrder;public int solveOrder;
    public boolean hasSet;public boolean setValue;

    // location for sending events
    public XmlCursor context;
    /* the transform nodes */
    final MsooxSpreadsheetTransform transform;
    private boolean ready = false;

    public NamedSetHandler() {
        transform = null;
    }

    /**
     * moveNextChild reads transform.extensionListType, so child traversal needs an instance built
     * with this constructor.
     */
    public NamedSetHandler(MsooxSpreadsheetTransform t) {
        transform = t;
    }

    //<editor-fold defaultstate="collapsed" desc="CursorState implementation">
    public boolean isModified() {
        return modified;
    }

    /**
     * Clearing pending leaves a later unbind with nothing to do.
     */
    public void readData(XmlCursor cursor) throws IOException {
        pending = false;
    }

    public void setVariables(XmlCursor cursor) throws IOException {
    }

    /**
     * pending is cleared first, so a second call returns at once. The buffer of the current
     * level's element is protected before the rebuilt attributes are appended to it; info and
     * incomingElement refer to the same object.
     */
    public final void unbind() throws IOException {
        if (!pending)
            return;
        pending = false;

        XmlCursor cursor = context;
        ElementInfo info = cursor.levels[cursor.elementLevel].element;
        ElementInfo incomingElement = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(info.buf);
        writeAttributes(cursor, incomingElement, info);
    }

    /**
     * The element is rebuilt in place. Its name is taken to start the buffer at offset 0, since
     * elementLength is the buffer's whole length. A prefix follows only for a namespace other than
     * the element's default. Example: name "s" and prefix "x" in an empty buffer give "sx",
     * elementLength 1, prefixOffset 1, prefixLength 1.
     */
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo oldElement) throws IOException {
        ElementInfo info = oldElement;
        info.reset();
        info.elementOffset = 0;
        info.buf.append(elementName);
        info.elementLength = info.buf.length();
        info.elementNamespace = namespace;
        if (info.elementNamespace == info.defaultNamespace)
            info.prefixLength = 0;
        else {
            String prefix = info.mapNamespace(info.elementNamespace, resolver);
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        writeAttributes(lookup, resolver, info);
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Support Routines">
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo info) throws IOException {
        ElementInfo.AttributeInfo att ;
        StringBuffer buf;
        // The attribute list restarts at 0 and the element is marked modified, so attributes
        // present before this call are discarded. Slots are created only when missing and reused
        // afterwards.
        info.modified = true;
        info.attributeCount = 0;if (info.attributes[info.attributeCount] == null) { info.attributes[info.attributeCount] = info.newAttribute();}
        att = info.attributes[info.attributeCount];
        info.attributeCount++;
        // name always takes slot 0. Its value text is appended before the name text, each recorded
        // as an offset and length in the shared buffer.
        att.kind = 0;
        buf = info.buf;
        // Example: buffer length 4 and name "Top": valueOffset 4, valueLength 3, nameOffset 7,
        // nameLength 4, leaving length 11.
        att.valueOffset = buf.length();
        if (name != null) buf.append(name);
        att.valueLength = buf.length() - att.valueOffset;
        att.nameOffset = buf.length();
        buf.append("name");
        att.nameLength = buf.length() - att.nameOffset;
        att.prefixLength = 0;
        att.namespace = XmlNamespace.unknownNamespace;if (info.attributes[info.attributeCount] == null) { info.attributes[info.attributeCount] = info.newAttribute();}
        att = info.attributes[info.attributeCount];
        info.attributeCount++;
        // mdx always takes slot 1, so every call yields at least two attributes.
        att.kind = 0;
        buf = info.buf;
        att.valueOffset = buf.length();
        if (mdx != null) buf.append(mdx);
        att.valueLength = buf.length() - att.valueOffset;
        att.nameOffset = buf.length();
        buf.append("mdx");
        att.nameLength = buf.length() - att.nameOffset;
        att.prefixLength = 0;
        att.namespace = XmlNamespace.unknownNamespace;
        // Optional attributes follow in a fixed order: memberName, hierarchy, parent, solveOrder,
        // set. Each one takes the next free slot, so the slot numbers depend on which flags are
        // set.
        if (hasMemberName) {
            if (info.attributes[info.attributeCount] == null) { info.attributes[info.attributeCount] = info.newAttribute();}
            att = info.attributes[info.attributeCount];
            info.attributeCount++;
            att.kind = 0;
            buf = info.buf;
            att.valueOffset = buf.length();
            if (memberName != null) buf.append(memberName);
            att.valueLength = buf.length() - att.valueOffset;
            att.nameOffset = buf.length();
            buf.append("memberName");
            att.nameLength = buf.length() - att.nameOffset;
            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasHierarchy) {
            if (info.attributes[info.attributeCount] == null) { info.attributes[info.attributeCount] = info.newAttribute();}
            att = info.attributes[info.attributeCount];
            info.attributeCount++;
            att.kind = 0;
            buf = info.buf;
            att.valueOffset = buf.length();
            if (hierarchy != null) buf.append(hierarchy);
            att.valueLength = buf.length() - att.valueOffset;
            att.nameOffset = buf.length();
            buf.append("hierarchy");
            att.nameLength = buf.length() - att.nameOffset;
            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasParent) {
            if (info.attributes[info.attributeCount] == null) { info.attributes[info.attributeCount] = info.newAttribute();}
            att = info.attributes[info.attributeCount];
            info.attributeCount++;
            att.kind = 0;
            buf = info.buf;
            att.valueOffset = buf.length();
            if (parent != null) buf.append(parent);
            att.valueLength = buf.length() - att.valueOffset;
            att.nameOffset = buf.length();
            buf.append("parent");
            att.nameLength = buf.length() - att.nameOffset;
            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasSolveOrder) {
            if (info.attributes[info.attributeCount] == null) { info.attributes[info.attributeCount] = info.newAttribute();}
            att = info.attributes[info.attributeCount];
            info.attributeCount++;
            att.kind = 0;
            buf = info.buf;
            att.valueOffset = buf.length();
            // Example: solveOrder -5 appends "-5", giving valueLength 2 and a nameLength of 10 for
            // "solveOrder".
            buf.append(solveOrder);
            att.valueLength = buf.length() - att.valueOffset;
            att.nameOffset = buf.length();
            buf.append("solveOrder");
            att.nameLength = buf.length() - att.nameOffset;
            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasSet) {
            if (info.attributes[info.attributeCount] == null) { info.attributes[info.attributeCount] = info.newAttribute();}
            att = info.attributes[info.attributeCount];
            info.attributeCount++;
            att.kind = 0;
            buf = info.buf;
            att.valueOffset = buf.length();
            // StringBuffer.append(boolean) writes "true" or "false", so valueLength here is 4 or
            // 5.
            buf.append(setValue);
            att.valueLength = buf.length() - att.valueOffset;
            att.nameOffset = buf.length();
            buf.append("set");
            att.nameLength = buf.length() - att.nameOffset;
            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }
    }

    public final Object clone() {
        try {
            // The shallow copy shares transform and every field value. Only context is cleared, so
            // the copy reaches no cursor until its own sendEvent.
            NamedSetHandler th = (NamedSetHandler) super.clone();
            th.context = null;
            return th;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="CursorState implementation (Event)">
    public final void sendEvent(XmlCursor cursor) throws IOException {
        context = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // With no spreadsheet listener the generic start event is sent. Otherwise the listener
        // receives this handler with the element id and is stored as the level's namespace
        // handler.
        if (listener == null)
            cursor.eventHandler.startElement(level.element);
        else {
            ((SpreadsheetEventHandler) listener).handle(level.elementId, level.element, this);
            level.namespaceHandler = listener;
        }
    }

    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // The end event takes the same route that sendEvent chose, using the listener's method for
        // this element type.
        if (listener == null)
            cursor.eventHandler.endElement(level.element);
        else
            ((SpreadsheetEventHandler) listener).endNamedSetHandler(level.elementId, level.element);
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Recovery/NewObject Implementation Code">
    public boolean resolveRef(XmlCursor cursor, int refIndex, StreamState state) throws IOException {
        // make the current node accessible
        context.makeActive();
        // Always returns false after activating the stored context.
        return false;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="CursorState Implementation (child Element Handling)">
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        // The loop repeats while the status is negative. It ends with 0 when there are no more
        // children, or with setupElement's result for an accepted child.
        int retStatus = -1;
        ParseState level = cursor.levels[cursor.elementLevel];
        ParseState parentLevel = cursor.levels[cursor.elementLevel - 1];
        // An empty parent element means there are no children to read.
        if (parentLevel.element.elementEmpty)
            return 0;
        ElementInfo info = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);
        // A null read ends traversal with status 0.
        if (info == null)
            return 0;
        level.inPreorder = false; //don't do preorder
        while (retStatus < 0) {
            switch (level.elementState) {
                case 0:
                    // State 0 is the end state. Any element other than NOELEMENT goes through
                    // invalidElement, and its replacement is checked again.
                    if (info != ElementInfo.NOELEMENT) {
                        info = cursor.invalidElement(info, 17612, 17613, 17614);
                        continue;
                    }
                    retStatus = 0;
                    continue;
                case 1:  /* Element Order Enforcement Start state. */
                    // State 1 sets the recovery values and falls into state 2.
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                    //FALLTHROUGH TO NEXT STATE CODE
                case 2:  /* Check if a child element is in the right order. */
                    // matchesSetElement accepts only kind 2003. Any other element restores
                    // elementIndex from saveCount1 and ends in state 0.
                    if (!matchesSetElement(cursor, info)) {
                        level.elementIndex = level.saveCount1;
                        level.elementState = 0;
                        continue;
                    }
                    break;
                case 3:  /* Match a child element (optional) */
                    break;
                default:
                    //should not occur
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    continue;
            }
            // Elements not of kind 2003 restore the index from saveCount2 and end the walk; only
            // kind 2003 goes on to the checks below.
            if (info.elementKind != 2003) {
                level.elementIndex = level.saveCount2;
                level.elementState = 0;
                continue;
            }
            if (info == ElementInfo.NOELEMENT) {
                if (cursor.hasLogger())
                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                if (cursor.hasScrubContext())
                    cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                continue;
            }
            /* valid? */
            if (info.elementKind != 2003) {
                info = cursor.invalidElement(info, 17612, 17613, 17614);
                continue; //continue loop, as it may become valid
            }
            // An unqualified element of the right kind still goes through invalidElement, and its
            // replacement is checked again.
            if (!info.qualified) {
                info = cursor.invalidElement(info, 17612, 17613, 17614);
                continue;
            }
            // State 0 follows acceptance, so at most one such child is taken; the next call
            // expects NOELEMENT.
            level.elementState = 0;
            retStatus = cursor.setupElement(2003, transform.extensionListType);
        }
        return retStatus;
    }

    //<editor-fold defaultstate="collapsed" desc="Unordinal matching of child elements">
    private boolean matchesSetElement(XmlCursor cursor, ElementInfo info) throws IOException {
        // Kind 2003 is the only element this match accepts; every other kind returns false.
        switch (info.elementKind) {
            case 2003:
                return true;
        }
        return false;
    }

//</editor-fold>
//</editor-fold>
}
