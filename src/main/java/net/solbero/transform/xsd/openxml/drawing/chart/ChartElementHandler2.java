/*
 * Reads the ordered child elements of one chart element by running a state machine whose position
 * is kept in the cursor's current ParseState, and rebuilds the element's name and prefix in its
 * ElementInfo buffer when writing. sendEvent stores the cursor and passes the start of the element
 * to the chart namespace's registered listener, or to the cursor's generic event handler if none
 * is registered; sendEndEvent does the same for the end. The cursor calls moveNextChild once per
 * child: each call reads one child, checks it against the state's expected kind, advances
 * elementState and returns the result of setting up that child, or 0 at the end. unbind and
 * resolveRef use the cursor saved by sendEvent, so sendEvent must run before them.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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
 *  Handler for reading and writing an element made of a sequence of child elements
 */
public final class ChartElementHandler2 implements Cloneable, CursorState {
    /**
     * Cleared by readData and by unbind; unbind writes nothing back unless this is true.
     */
    public boolean pending;

    final DrawingChartTransform transform;

    /**
     * Set by sendEvent and read by unbind and resolveRef; a clone starts with it null.
     */
    public XmlCursor context;

    /**
     * Public flag returned as-is by isModified; no method in this class assigns it.
     */
    public boolean modified;
    private boolean flag = false;

    /**
     *  The enclosing reader object
     */
    public ChartElementHandler2(DrawingChartTransform transform) {
        this.transform = transform;
    }

    public ChartElementHandler2() {
        transform = null;
    }

    /**
     * Only clears pending; the children are read one at a time through moveNextChild, not here.
     */
    public final void readData(XmlCursor context) throws IOException {
        pending = false;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * pending is cleared before the element is reset, so a second call returns at once. The
     * element is taken from the current level of the saved cursor, so sendEvent must have stored
     * one.
     */
    public final void unbind() throws IOException {
        if (!pending)
            return;
        pending = false;
        XmlCursor context = this.context;
        ElementInfo parent = context.levels[context.elementLevel].element;
        ElementInfo element = context.levels[context.elementLevel].element;
        context.protectBuffer(parent.buf);
        resetElement(context, element, parent);
    }

    /**
     * Writes the element name at offset 0 and then the prefix right after it. For example, name
     * "ser" and prefix "c" give elementOffset 0 and elementLength 3, then prefixOffset 3 and
     * prefixLength 1.
     */
    public final void write(TransformLookup transformContext,
        NamespaceResolver parentContext, XmlNamespace ns, String elementName,
        ElementInfo element) throws IOException {

        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = ns;
        // Namespaces are compared by reference; a match means the element is written with no
        // prefix.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(element.elementNamespace,
                parentContext);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        resetElement(transformContext, parentContext, element);
    }

    /**
     * Marks the element modified and drops all its attributes by setting the count to 0; the
     * attribute slots themselves are left in place.
     */
    public final void resetElement(TransformLookup transformContext,
        NamespaceResolver parentContext, ElementInfo element)
        throws IOException {
        element.modified = true;
        ElementInfo.AttributeInfo attribute = null;
        element.attributeCount = 0;
    }

    /**
     * Shallow copy that shares transform but clears context, so the copy needs its own sendEvent
     * before unbind or resolveRef.
     */
    public final Object clone() {
        try {
            ChartElementHandler2 other = (ChartElementHandler2) super.clone();
            other.context = null;
            return other;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor context) throws IOException {
    }

    /**
     * The cursor is saved before dispatch so later calls on this handler can reach it. The
     * listener is cast to ChartEventHandler, so it must be of that type. Only in this branch is it
     * recorded on the level.
     */
    public final void sendEvent(XmlCursor context) throws IOException {
        this.context = context;
        ParseState level = context.levels[context.elementLevel];
        ElementInfo element = level.element;
        ElementEventListener namespaceHandler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (namespaceHandler != null) {
            ((ChartEventHandler) namespaceHandler).handle(level.elementId, element, this);
            level.namespaceHandler = namespaceHandler;
        } else
            context.eventHandler.startElement(element);
    }

    /**
     * Mirrors sendEvent: the chart listener gets the end call if registered, else the generic
     * handler.
     */
    public final void sendEndEvent(XmlCursor context) throws IOException {
        ParseState level = context.levels[context.elementLevel];
        ElementInfo element = level.element;
        ElementEventListener namespaceHandler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (namespaceHandler != null)
            ((ChartEventHandler) namespaceHandler).endChartElementHandler2(level.elementId, element);
        else
            context.eventHandler.endElement(element);
    }

    /**
     * Ignores its arguments, makes the saved cursor active again and reports that nothing was
     * resolved.
     */
    public boolean resolveRef(XmlCursor context, int groupIndex,
        StreamState state) throws IOException {
        XmlCursor active = this.context;
        this.context = active;
        this.context.makeActive();
        return false;
    }

    /**
     * Returns 0 when the parent is empty, when no child can be read, or when state 0 reaches the
     * end of the sequence; otherwise it returns setupElement's result for the matched child.
     */
    public final int moveNextChild(XmlCursor context) throws IOException {
        int result = -1;
        ParseState level = context.levels[context.elementLevel];
        // The parent sits one level above the current one; an empty parent has no children, so
        // nothing is read.
        ElementInfo element = context.levels[context.elementLevel - 1].element;

        if (element.elementEmpty)
            return 0;

        // The same three numbers are passed to invalidElement below, so an unexpected child is
        // handled with the same settings as the read.
        element = context.readElementWithMC(transform, false, 8327, 8328,
                8329);


        if (element == null)
            return 0;

        // The loop repeats until a state sets result to 0 or more, so states that only change
        // elementState rerun on the same child.
        level.inPreorder = false;
        //  elementState records the current position within the child sequence
        while (result < 0) {
            switch (level.elementState) {
            // End of the sequence: any child still present is unexpected and is replaced through
            // invalidElement until NOELEMENT is returned.
            case 0:
                if (element != ElementInfo.NOELEMENT) {
                    element = context.invalidElement(element, 8327, 8328, 8329);
                    continue;
                }
                result = 0;
                continue;

            // Sets the recovery state and index, then leaves the switch for the check on the
            // optional first child below.
            case 1:
                level.recoveryState = 2;
                level.recoveryIndex = 0;
                break;

            case 2:
            case 3:
            case 4:
                break;

            // Saves elementIndex so the repeating child in state 7 can count from 0, and restores
            // it on leaving.
            case 5:
                level.saveCount3 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 7;
                continue;

            // Reached on the call after a kind-2142 child matched, so elementIndex counts how many
            // have been read.
            case 6:
                level.elementIndex++;
                //  fall through
            case 7:
                // Any other kind ends the repeat and passes the same child to state 8. For
                // example, two 2142 children then a 2179: the first call goes 5 to 7 and matches,
                // the second goes 6 to 7 with index 1 and matches, the third sees 2179, restores
                // the index and matches in state 8.
                if (element.elementKind != 2142) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 8;
                    continue;
                }
                if (element == ElementInfo.NOELEMENT) {
                    // Logger and scrub context are both optional; the scrub flag marks the
                    // document as holding invalid XML before the state falls back to 0.
                    if (context.hasLogger()) {
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    }
                    if (context.hasScrubContext()) {
                        context.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    continue;
                }
                if (element.elementKind != 2142) {
                    element = context.invalidElement(element, 8327, 8328, 8329);
                    continue;
                }
                if (!element.qualified) {
                    element = context.invalidElement(element, 8327, 8328, 8329);
                    continue;
                }
                // State 6 makes the next call bump the index and try for another kind-2142 child.
                level.elementState = 6;
                result = context.setupElement(2142, transform.surfaceSerType);
                continue;

            case 8:
                // Optional single child of kind 2179; if it is absent, the same child moves on to
                // state 9.
                if (element.elementKind != 2179) {
                    level.elementIndex = level.saveCount3;
                    level.elementState = 9;
                    continue;
                }
                if (element == ElementInfo.NOELEMENT) {
                    if (context.hasLogger()) {
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    }
                    if (context.hasScrubContext()) {
                        context.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    continue;
                }
                if (element.elementKind != 2179) {
                    element = context.invalidElement(element, 8327, 8328, 8329);
                    continue;
                }
                if (!element.qualified) {
                    element = context.invalidElement(element, 8327, 8328, 8329);
                    continue;
                }
                level.elementState = 9;
                result = context.setupElement(2179, transform.bandFmtsType);
                continue;

            // Saves elementIndex before counting up to three kind-2146 children in states 10 and
            // 11.
            case 9:
                level.saveCount2 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 11;
                continue;

            case 10:
                level.elementIndex++;
                //  fall through
            case 11:
                // Ends the group after three matches. For example, indices 0, 1 and 2 each match
                // and return to state 10; the fourth call increments to 3, restores the index and
                // moves to state 12.
                if (level.elementIndex == 3) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 12;
                    continue;
                }
                if (element == ElementInfo.NOELEMENT) {
                    if (context.hasLogger()) {
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    }
                    if (context.hasScrubContext()) {
                        context.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    continue;
                }
                // Unlike states 7 and 8, a wrong kind here is not skipped but treated as invalid,
                // so fewer than three of these children ends in the NOELEMENT warning.
                if (element.elementKind != 2146) {
                    element = context.invalidElement(element, 8327, 8328, 8329);
                    continue;
                }
                if (!element.qualified) {
                    element = context.invalidElement(element, 8327, 8328, 8329);
                    continue;
                }
                level.elementState = 10;
                result = context.setupElement(2146, transform.unsignedIntType);
                continue;

            case 12:
                // Optional last child of kind 2010; either way the state then returns to 0.
                if (element.elementKind != 2010) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 0;
                    continue;
                }
                if (element == ElementInfo.NOELEMENT) {
                    if (context.hasLogger()) {
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    }
                    if (context.hasScrubContext()) {
                        context.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    continue;
                }
                if (element.elementKind != 2010) {
                    element = context.invalidElement(element, 8327, 8328, 8329);
                    continue;
                }
                if (!element.qualified) {
                    element = context.invalidElement(element, 8327, 8328, 8329);
                    continue;
                }
                level.elementState = 0;
                result = context.setupElement(2010, transform.extensionListType);
                continue;

            // Any unknown state restarts at 0; this writes the same ParseState object that level
            // refers to.
            default:
                context.levels[context.elementLevel].elementState = 0;
                continue;
            }

            //  States 1 to 4: the optional first child
            if (element.elementKind != 2178) {
                // The optional first child is absent, so the index is restored from saveCount3 and
                // the same child is tried in state 5.
                level.elementIndex = level.saveCount3;
                level.elementState = 5;
                continue;
            }
            if (element == ElementInfo.NOELEMENT) {
                if (context.hasLogger()) {
                    context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                }
                if (context.hasScrubContext()) {
                    context.getScrubContext().hasInvalidXML = true;
                }
                level.elementState = 0;
                continue;
            }
            if (element.elementKind != 2178) {
                element = context.invalidElement(element, 8327, 8328, 8329);
                continue;
            }
            if (!element.qualified) {
                element = context.invalidElement(element, 8327, 8328, 8329);
                continue;
            }
            // After the first child matches, the next call starts the repeating group at state 5.
            level.elementState = 5;
            result = context.setupElement(2178, transform.booleanType);
        }
        return result;
    }
}
