/*
 * Holds the one optional numeric count attribute of a spreadsheet element, the cursor it was
 * reached through, and the walk over that element's repeated children. sendEvent stores the cursor
 * in context and passes the element either to a spreadsheet handler or to the generic event
 * handler. unbind and writeAttributes later write count back into the element's shared text
 * buffer, and write first builds a fresh element name and prefix. moveNextChild is a small state
 * machine kept in the cursor's per-level ParseState, so each call resumes where the last stopped,
 * returning an id for each accepted child and then 0.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * CountElement3
 * 
 */
public final class CountElement3 
    implements Cloneable, CursorState
{
    /** The transform containing this state object */
    final MsooxSpreadsheetTransform transform;
    /** Creates an instance of CountElement3 */
    public CountElement3(MsooxSpreadsheetTransform transform) { this.transform = transform; }
    /** Creates an instance of CountElement3 */
    public CountElement3() { this.transform = null; }

    /**
     * value of the <code>count</code> attribute
     */
    public long count;
    /**
     * Whether the <code>count</code> attribute is set
     */
    public boolean hasCount;
    /**
     * the cursor positioned at this element
     */
    public net.solbero.core.xml.XmlCursor context;

    /** Whether the attributes have been read */
    public boolean dataRead;

    /** was modified */
    public boolean modified;

    private boolean initialized = false;

    /**
     * Marks the attributes as not yet read.
     */
    public final void readData(XmlCursor cursor) throws IOException {
        // Only the flag is cleared, so a following unbind returns at once unless dataRead is set
        // to true again before it.
        dataRead = false;
    }

    /**
     * Checks whether there are pending changes.
     *
     * @return true if the state object tree is not synchronized with XML
     */
    public boolean isModified() { return modified; }

    public final void unbind() throws IOException {
        // Returns without writing when no data was read; clearing the flag before writing turns a
        // second unbind into a no-op.
        if (!dataRead) return;
        dataRead = false;
        final XmlCursor ctxt = context;
        // Both locals refer to the same element info at the cursor's current level, which goes to
        // writeAttributes in both the resolver position and the target position.
        final ElementInfo elementInfo = ctxt.levels[ctxt.elementLevel].element;
        final ElementInfo elementInfo1 = ctxt.levels[ctxt.elementLevel].element;
        // The element's buffer is protected through the cursor before writeAttributes appends the
        // count text to it.
        ctxt.protectBuffer(elementInfo.buf);
        writeAttributes(ctxt, elementInfo1, elementInfo);
    }

    public final void write(TransformLookup state, NamespaceResolver namespaceMap,
                         XmlNamespace ns, String child, ElementInfo elementInfo)
        throws IOException {
        // elementLength is taken as the whole buffer length after appending, so the name is
        // assumed to start at offset 0 once reset() has run; for child "x" that gives offset 0 and
        // length 1.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(child);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = ns;
        // Identity comparison: the name stays unprefixed only when its namespace is the very same
        // object as the default. Otherwise the mapped prefix text is appended right after the name
        // and its span is recorded.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        } else {
            final String qualified = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceMap);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(qualified);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        // Attribute text is appended after the name and prefix in the same buffer.
        writeAttributes(state, namespaceMap, elementInfo);
    }

    public final void writeAttributes(TransformLookup state,
                             NamespaceResolver namespaceMap,
                             ElementInfo elementInfo)
        throws IOException {
        // The attribute list is rebuilt from zero, so attributes held from an earlier parse drop
        // out of the count. Only the flagged count is added back.
        elementInfo.modified = true;
        ElementInfo.AttributeInfo attr = null;
        elementInfo.attributeCount = 0;
        if (hasCount) {
            // An existing attribute slot is reused, and a new one is allocated only when the slot
            // is empty.
            if (elementInfo.attributes[elementInfo.attributeCount]==null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            attr = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;

            // Written attributes carry kind 0 instead of the id assigned at parse time. The value
            // text goes in before the name: for count 42 the value spans 2 characters at the old
            // buffer end, and "count" follows with length 5.
            attr.kind = 0;
            final StringBuffer buf = elementInfo.buf;
            attr.valueOffset = buf.length();
            final long attrValue = count;
            buf.append(attrValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("count");
            attr.nameLength = buf.length() - attr.nameOffset;
            // No prefix and the unknown namespace make this an unqualified attribute.
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /** Clones this state object without its cursor. */
    public final Object clone() {
        try {
            // Shallow copy; the cursor is dropped so the clone is not tied to a parse position.
            CountElement3 result = (CountElement3)super.clone();
            result.context = null;
            return result;
        } catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); }
    }

    /**
     * Does nothing for this component.
     */
    public void setVariables(XmlCursor save) throws IOException {
    }

    /** sends the XML events for the component to the event handler. */
    public final void sendEvent(XmlCursor cursor) throws IOException {
        // The stored cursor is what unbind and resolveRef later use, so this call must come before
        // them.
        context = cursor;
        final ParseState levelInfo = cursor.levels[cursor.elementLevel];
        final ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // A registered spreadsheet handler receives the typed state object and is remembered on
        // the level. Without one, the generic handler gets a plain start-element event.
        if (handler != null) {
            ((SpreadsheetEventHandler)handler).handle(levelInfo.elementId, levelInfo.element, this);
            levelInfo.namespaceHandler = handler;
        } else {
            cursor.eventHandler.startElement(levelInfo.element);
        }
    }

    /** sends the end XML events for the component to the event handler. */
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        final ParseState levelInfo = cursor.levels[cursor.elementLevel];
        final ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // Mirrors sendEvent: the typed end callback when a spreadsheet handler exists, otherwise a
        // generic end-element event.
        if (handler != null) {
            ((SpreadsheetEventHandler)handler).endCountElement3(levelInfo.elementId, levelInfo.element);
        } else {
            cursor.eventHandler.endElement(levelInfo.element);
        }
    }

    /** Activates the stored cursor; no reference is resolved. */
    public boolean resolveRef(XmlCursor cursor, int index, StreamState ref) throws IOException {
        boolean result = false;
        // Depends on context having been set by sendEvent.
        context.makeActive();
        return result;
    }

    /**
     * Scans the event stream to the next child element (kind 2334)
     * or to the end of the component.
     * @return identifier of the next item, 0 at the end of the component
     */
    public final int moveNextChild(XmlCursor cursor)
        throws IOException {
        // -1 means no result yet; the loop repeats until some state sets returnTag.
        int returnTag = -1;
        final ParseState levelInfo = cursor.levels[cursor.elementLevel];
        // An empty parent element has no children, so the scan ends at once.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) return 0;
        // A null read also ends the scan with 0.
        ElementInfo elementInfo = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);
        if (elementInfo == null) return 0;
        levelInfo.inPreorder = false;
        while (returnTag < 0) {
            // elementState persists in ParseState between calls: 0 expects the element end, 1 to 3
            // start the child sequence, 4 follows a returned child, and 5 checks the next item.
            switch (levelInfo.elementState) {
            case 0 :
                if (elementInfo != ElementInfo.NOELEMENT) {
                    elementInfo = cursor.invalidElement(elementInfo, 17612, 17613, 17614);
                    continue;
                }
                // Only a real end of element lets state 0 return 0; any extra element goes through
                // invalidElement first.
                returnTag = 0;
                continue;
            case 1 :
                // Besides the shared setup after the switch, state 1 also sets recovery state 2 at
                // index 0.
                levelInfo.recoveryState = 2;
                levelInfo.recoveryIndex = 0;
                break;
            case 2 :
            case 3 :
                break;
            case 4 :
                // After a returned child the accepted count grows, then the state 5 checks run
                // with it.
                levelInfo.elementIndex++;
            case 5 :
                // Once at least one child was accepted, any item that is not of kind 2334 ends the
                // sequence: the saved index is restored and state 0 takes over. Example: two
                // kind-2334 children and then the end give two ids, with elementIndex reaching 2,
                // and then 0.
                if (levelInfo.elementIndex >= 1
                    && (elementInfo.elementKind != 2334)) {
                    levelInfo.elementIndex = levelInfo.saveCount2;
                    levelInfo.elementState = 0;
                    continue;
                }
                // When no child has been accepted yet, reaching the end is logged as invalid and
                // flagged on the scrub context, but the scan still finishes through state 0.
                if (elementInfo == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    levelInfo.elementState = 0;
                    continue;
                }
                // An element of another kind is handed to invalidElement, which yields the next
                // item to retry in this same state.
                if (elementInfo.elementKind != 2334) {
                    elementInfo = cursor.invalidElement(elementInfo, 17612, 17613, 17614);
                    continue;
                }
                // Unqualified elements of the right kind are rejected the same way.
                if (!elementInfo.qualified) {
                    elementInfo = cursor.invalidElement(elementInfo, 17612, 17613, 17614);
                    continue;
                }
                // State 4 makes the next call count this child before checking further.
                levelInfo.elementState = 4;
                returnTag = cursor.setupElement(2334, transform.rangeSet);
                continue;
            default :
                // An unknown state falls back to 0, which then expects the element end.
                cursor.levels[cursor.elementLevel].elementState = 0;
                continue;
            }
            // states 1 to 3 start the sequence of repeated children
            levelInfo.saveCount2 = levelInfo.elementIndex;
            levelInfo.elementIndex = 0;
            levelInfo.elementState = 5;
        }
        // Either the id from setupElement or 0 at the end of the element.
        return returnTag;
    }
}
