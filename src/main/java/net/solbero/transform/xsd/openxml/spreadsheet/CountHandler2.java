/*
 * Rebuilds and streams a spreadsheet element whose only attribute is a numeric count, and whose
 * children must all be of one element kind. sendEvent stores the cursor and forwards the start
 * event either to the spreadsheet namespace listener, passing this handler along, or to the
 * cursor's generic event handler. sendEndEvent sends the end event the same way. moveNextChild is
 * called per child and runs a small state machine kept in the cursor's ParseState. write and
 * writeAttributes turn the count and countPresent fields back into an ElementInfo, appending the
 * name, prefix, value and attribute name into one shared buffer.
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

public final class CountHandler2
implements Cloneable, CursorState {
    public CountHandler2(MsooxSpreadsheetTransform xform) {
        this.transform = xform;
    }

    public CountHandler2() {
        this.transform = null;
    }

    private boolean initialized = false;
    public void setVariables(XmlCursor context) throws IOException {
    }

    /**
     * Written as the "count" attribute, but only when countPresent is true.
     */
    public long count;
    public boolean countPresent;

    public boolean modified;
    /**
     * Nothing in this class sets this flag true; readData clears it, and unbind only rewrites the
     * attributes while it is set.
     */
    public boolean pending;
    /**
     * Set by sendEvent and read later by unbind and resolveRef; clones start with it null.
     */
    public XmlCursor context;
    final MsooxSpreadsheetTransform transform;

    /**
     * Only clears the pending flag; it does not read any attribute values into the fields.
     */
    public final void readData(XmlCursor context) throws IOException {
        pending = false;
    }
    public boolean isModified() {
        return this.modified;
    }

    /**
     * Clearing pending first makes a second call a no-op until the flag is raised again. The
     * buffer is protected before new text is appended to it.
     */
    public final void unbind() throws IOException {
        if (!pending) return;
        pending = false;
        XmlCursor context = this.context;
        ElementInfo elem = context.levels[context.elementLevel].element;
        ElementInfo parent = context.levels[context.elementLevel].element;
        context.protectBuffer(elem.buf);
        // writeAttributes ignores its first two arguments, so only elem matters here.
        writeAttributes(context, parent, elem);
    }

    /**
     * Lays out the element in elem.buf with the local name at offset 0, then the prefix if one is
     * needed, then the attributes.
     */
    public final void write(TransformLookup xform, NamespaceResolver xcontext,
        XmlNamespace elementNamespace, String elementName, ElementInfo elem) throws IOException {
        elem.reset();
        elem.elementOffset = 0;
        elem.buf.append(elementName);
        elem.elementLength = elem.buf.length();
        elem.elementNamespace = elementNamespace;
        // An element in the element's default namespace needs no prefix; any other namespace gets
        // the prefix mapped through xcontext.
        if (elem.elementNamespace == elem.defaultNamespace)
            elem.prefixLength = 0;
        else {
            String prefix = elem.mapNamespace(elem.elementNamespace, xcontext);
            elem.prefixOffset = elem.buf.length();
            elem.buf.append(prefix);
            elem.prefixLength = elem.buf.length() - elem.prefixOffset;
        }
        writeAttributes(xform, xcontext, elem);
    }

    /**
     * Rebuilds the attribute list from scratch on every call. When countPresent is false the
     * element ends up with no attributes.
     */
    public final void writeAttributes(TransformLookup _xform, NamespaceResolver _xcontext,
        ElementInfo elem) throws IOException {
        elem.modified = true;
        Object cnflt = null;
        elem.attributeCount = 0;
        if(countPresent) {
            ElementInfo.AttributeInfo attr;
            // Attribute slots are reused when one already exists, so repeated writes do not
            // allocate again.
            if ((attr = elem.attributes[elem.attributeCount]) == null)
                elem.attributes[elem.attributeCount] = attr = elem.newAttribute();
            elem.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = elem.buf;
            // Each attribute stores its value first and then its name, both as offset/length pairs
            // into buf. For example, with buf length 10 and count 42, the value sits at offset 10
            // with length 2 and the name at offset 12 with length 5.
            attr.valueOffset = buf.length();
            buf.append(count);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("count");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }

    /**
     * The copy keeps every field except the cursor, so it is not tied to the original's parse
     * position.
     */
    public final Object clone() {
        try {
            CountHandler2 other = (CountHandler2)super.clone();
            other.context = null;
            return other;
        } catch (CloneNotSupportedException e) {
        }
        throw new Error("Can't happen???");
    }

    public final void sendEvent(XmlCursor context) throws IOException {
        this.context = context;
        ParseState state = context.levels[context.elementLevel];
        ElementEventListener nsHandler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (nsHandler != null) {
            ((SpreadsheetEventHandler)nsHandler).handle(state.elementId, state.element, this);
            state.namespaceHandler = nsHandler;
        } else
            context.eventHandler.startElement(state.element);
    }

    public final void sendEndEvent(XmlCursor context) throws IOException {
        ParseState state = context.levels[context.elementLevel];
        ElementEventListener nsHandler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (nsHandler != null)
            ((SpreadsheetEventHandler)nsHandler).endCountHandler2(state.elementId, state.element);
        else
            context.eventHandler.endElement(state.element);
    }


    /**
     * Always returns false; it re-activates the cursor saved by sendEvent, not the one passed in.
     */
    public boolean resolveRef(XmlCursor _context, int routine, StreamState state)
    throws IOException {
        XmlCursor current = this.context;
        boolean changed = false;
        this.context = current;
        context.makeActive();
        return changed;
    }

    /**
     * Returns 0 when there are no more children, otherwise the result of setupElement for an
     * accepted child. Children are only accepted if they are qualified and of kind 3257; any other
     * element goes through invalidElement.
     */
    public final int moveNextChild(XmlCursor context) throws IOException {
        int res = -1;
        ParseState parseState = context.levels[context.elementLevel];
        ElementInfo parent = context.levels[context.elementLevel - 1].element;
        ElementInfo elem;
        int modelState;
        if (parent.elementEmpty) {
            res = 0;
            return res;
        }

        // A null result means no child could be read, which ends the scan just like an empty
        // parent does.
        elem = context.readElementWithMC(transform, false, 17612, 17613, 17614);
        if (elem == null)
            return 0;

        parseState.inPreorder = false;
        for (;;) {
            // Compute the apropriate model state
            modelState = parseState.elementState;
            // The loop ends as soon as some state has produced a non-negative result.
            if (res >= 0) break;
            switch (modelState) {
                // In the end state, any remaining element is invalid and is replaced by the next
                // one until NOELEMENT stops the scan.
                case 0:
                    if (elem != ElementInfo.NOELEMENT) {
                        elem = context.invalidElement(elem, 17612, 17613, 17614);
                        continue;
                    }
                    // Stop
                    res = 0;
                    break;
                // States 1 to 3 save the current index and start a fresh count in state 5.
                case 1:
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                    parseState.saveCount2 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 5;
                    continue;
                case 2:
                case 3:
                    // Perform recovery scan...
                    parseState.saveCount2 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 5;
                    continue;
                // After an accepted child, the count is increased and the checks below run again.
                // For example, at index 1 a second kind-3257 child is accepted, while any other
                // kind restores the saved index and moves to state 0.
                case 4:
                    ++parseState.elementIndex;
                case 5:
                    if (parseState.elementIndex >= 1
                        && elem.elementKind != 3257) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                        continue;
                    }
                    // The input ran out before the first required child, so a warning is logged
                    // and the scrub context is flagged before stopping.
                    if (elem == ElementInfo.NOELEMENT) {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        continue;
                    }
                    if (elem.elementKind != 3257) {
                        elem = context.invalidElement(elem, 17612, 17613, 17614);
                        continue;
                    }
                    // Only qualified elements are accepted
                    if (!elem.qualified) {
                        elem = context.invalidElement(elem, 17612, 17613, 17614);
                        continue;
                    }
                    // The handler goes back to state 4 so that the next call counts this child.
                    parseState.elementState = 4;
                    res = context.setupElement(3257, transform.metadataBlockType);
                    continue;
                default:
                    context.levels[context.elementLevel].elementState = 0;
                    continue;
            }
        }
        return res;
    }
}
