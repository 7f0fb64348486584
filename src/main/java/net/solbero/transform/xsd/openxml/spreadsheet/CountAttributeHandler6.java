/*
 * Holds an optional count attribute for one spreadsheet element and writes it back into that
 * element's shared text buffer. It also forwards start and end events either to a spreadsheet
 * listener or to the cursor's generic handler, and walks the element's children. sendEvent stores
 * the cursor in context, and unbind and resolveRef use it later, so sendEvent must run before
 * either of them. writeAttributes rebuilds the attribute list from hasCount and count. It is
 * reached from write, which first rewrites the element name and prefix, and from unbind while
 * pending is set. moveNextChild runs a state machine over level.elementState that accepts only a
 * run of children of element kind 3352.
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

//<editor-fold defaultstate="collapsed" desc="Member Field Definitions">
@SuppressWarnings({"unused"})
public final class CountAttributeHandler6 implements Cloneable, CursorState {
    // Member variables corresponding to the attributes for input (or child element values we are regenerating)
    // hasXX is a boolean which is true if the corresponding field is set
    // XX is a field (possibly a child) which holds the value for the field
    public boolean pending;
    public boolean modified;
    // count is written only while hasCount is true; otherwise writeAttributes leaves the element
    // with no attributes at all.
    public boolean hasCount;public long count;

    // location for sending events
    public XmlCursor context;
    /* the transform nodes */
    final MsooxSpreadsheetTransform transform;
    private boolean ready = false;

    // moveNextChild reads transform, so an instance built with this constructor cannot be used for
    // child traversal.
    public CountAttributeHandler6() {
        transform = null;
    }

    public CountAttributeHandler6(MsooxSpreadsheetTransform t) {
        transform = t;
    }

//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="CursorState implementation">
    public boolean isModified() {
        return modified;
    }

    // Clearing pending makes a later unbind return at once until something sets pending again.
    public void readData(XmlCursor cursor) throws IOException {
        pending = false;
    }

    public void setVariables(XmlCursor cursor) throws IOException {
    }

    // Clearing pending before the work makes a repeated call a no-op. context must hold the cursor
    // stored by sendEvent. The current level's element buffer is protected before new attribute
    // text is appended to it; info and incomingElement are the same object.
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

    // oldElement is reused in place. elementLength is set to the buffer's whole length, so the
    // name is taken to start the buffer at offset 0. A prefix is appended only when the namespace
    // differs from the element's default. Example: name "x" and prefix "p" in an empty buffer give
    // buf "xp", elementLength 1, prefixOffset 1, prefixLength 1.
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
        info.modified = true;
        info.attributeCount = 0;
        if (hasCount) {
            if (info.attributes[info.attributeCount] == null) {
                info.attributes[info.attributeCount] = info.newAttribute();
            }
            att = info.attributes[info.attributeCount];
            info.attributeCount++;

            att.kind = 0;
            buf = info.buf;
            // Value text goes first, then the name, each recorded as an offset and length into the
            // shared buffer. Example: with buffer length 10 and count 42, valueOffset is 10 and
            // valueLength 2, then nameOffset is 12 and nameLength 5, leaving length 17.
            att.valueOffset = buf.length();
            buf.append(count);
            att.valueLength = buf.length() - att.valueOffset;
            att.nameOffset = buf.length();
            buf.append("count");
            att.nameLength = buf.length() - att.nameOffset;
            // The attribute is written unprefixed and in no known namespace.
            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }
    }

    public final Object clone() {
        try {
            // super.clone gives a shallow copy that shares transform. context is cleared so the
            // copy reaches no cursor until its own sendEvent runs.
            CountAttributeHandler6 th = (CountAttributeHandler6) super.clone();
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
        // receives this handler with the element id and is recorded on the level as its namespace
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
        // The end event goes to the same target that sendEvent would pick, through the listener's
        // method for this element type.
        if (listener == null)
            cursor.eventHandler.endElement(level.element);
        else
            ((SpreadsheetEventHandler) listener).endCountAttributeHandler6(level.elementId, level.element);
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
        // A negative status keeps the loop running. The loop stops once a state sets retStatus: 0
        // when the children are done, or the result of setupElement.
        int retStatus = -1;
        ParseState level = cursor.levels[cursor.elementLevel];
        ParseState parentLevel = cursor.levels[cursor.elementLevel - 1];
        // An empty parent element has no children to read.
        if (parentLevel.element.elementEmpty)
            return 0;
        ElementInfo info = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);
        if (info == null)
            return 0;
        level.inPreorder = false; //don't do preorder
        while (retStatus < 0) {
            switch (level.elementState) {
                case 0:
                    // State 0 ends the walk. Anything other than NOELEMENT goes through
                    // invalidElement, and its result is checked again.
                    if (info != ElementInfo.NOELEMENT) {
                        info = cursor.invalidElement(info, 17612, 17613, 17614);
                        continue;
                    }
                    retStatus = 0;
                    continue;
                case 1:  /* Element Order Enforcement Start state. */
                    // State 1 sets the recovery values and breaks to the shared tail. The tail
                    // saves elementIndex in saveCount2, restarts the index at 0 and moves to state
                    // 5.
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                    break;
                case 2:
                case 3:
                    break;
                case 4: /* Child count state. */
                    // State 4 follows an accepted child, so it counts that child before state 5
                    // checks the next one.
                    level.elementIndex++;
                    //FALLTHROUGH TO NEXT STATE CODE
                case 5:
                    // Once at least one child is counted, any element not of kind 3352 ends the
                    // run. elementIndex is restored from saveCount2 and state 0 finishes. Example:
                    // after one accepted child the index is 1, so a different element ends the
                    // run.
                    if ((level.elementIndex >= 1) && (info.elementKind != 3352)) {
                        /* no further child of the repeated kind */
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
                    if (info.elementKind != 3352) {
                        info = cursor.invalidElement(info, 17612, 17613, 17614);
                        continue; //continue loop, as it may become valid
                    }
                    if (!info.qualified) {
                        info = cursor.invalidElement(info, 17612, 17613, 17614);
                        continue;
                    }
                    // An accepted qualified child of kind 3352 sets state 4, so the next call
                    // counts it.
                    level.elementState = 4;
                    retStatus = cursor.setupElement(3352, transform.count);
                    continue;
                default:
                    //should not occur
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    continue;
            }
            /* start counting the repeated child elements */
            level.saveCount2 = level.elementIndex;
            level.elementIndex = 0;
            level.elementState = 5;
        }
        return retStatus;
    }

//</editor-fold>
}
