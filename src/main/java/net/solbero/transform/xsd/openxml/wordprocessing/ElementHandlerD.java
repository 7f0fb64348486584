/*
 * Reads and writes one element whose children are of element kind 2987, acting as a cursor state
 * in the wordprocessing transform. The cursor calls sendEvent to announce the element,
 * moveNextChild to fetch each child, and sendEndEvent at its close. moveNextChild keeps its
 * progress in the current level's ParseState (elementState, elementIndex, saveCount1, saveCount2)
 * and loops through states until it has a result. On the writing side, write puts the name and
 * prefix into an ElementInfo and prepareElement marks it modified with no attributes. sendEvent
 * stores the cursor in currentReader, and unbind and resolveRef use that stored cursor.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.XmlCursor;

public final class ElementHandlerD implements Cloneable, net.solbero.core.xml.CursorState {

    /**
     * No simple content is read; only the pending flag is cleared.
     */
    public void readData(net.solbero.core.xml.XmlCursor in) throws java.io.IOException {
        pendingContent = false;
    }

    public boolean isModified() {
        return modified;
    }
    public void unbind() throws java.io.IOException {

        // Clearing the flag before the work means a repeated call does nothing, even after a
        // failure.
        if (!pendingContent) return;
        pendingContent = false;

        // ci and ei are the same current-level element of the cursor stored by sendEvent.
        net.solbero.core.xml.XmlCursor reader = currentReader;
        net.solbero.core.xml.ElementInfo ci = (reader.levels[reader.elementLevel]).element;
        net.solbero.core.xml.ElementInfo ei = (reader.levels[reader.elementLevel]).element;
        reader.protectBuffer(ei.buf);

        prepareElement(reader, ci, ei);
    }

    public void write(net.solbero.core.xml.TransformLookup refLookup, net.solbero.core.xml.NamespaceResolver namespaces, net.solbero.core.xml.XmlNamespace ns, java.lang.String name, net.solbero.core.xml.ElementInfo ci) throws java.io.IOException {

        // Offsets index into ci.buf: after reset the name starts at 0, so name "tbl" gives
        // elementLength 3.
        ci.reset();
        ci.elementOffset = 0;
        ci.buf.append(name);
        ci.elementLength = ci.buf.length();

        ci.elementNamespace = ns;
        // Namespaces are compared by reference; in the default namespace no prefix is written.
        if (ci.elementNamespace == ci.defaultNamespace) {
            ci.prefixLength = 0;
        } else {
            java.lang.String ret = ci.mapNamespace(ci.elementNamespace, namespaces);
            // The prefix follows the name; for "tbl" plus "w", prefixOffset is 3 and prefixLength
            // is 1.
            ci.prefixOffset = ci.buf.length();
            ci.buf.append(ret);
            ci.prefixLength = ci.buf.length() - ci.prefixOffset;
        }

        prepareElement(refLookup, namespaces, ci);
    }

    /**
     * Sets modified and clears the attribute count, so nothing from an earlier use of ci remains.
     */
    public void prepareElement(final net.solbero.core.xml.TransformLookup refLookup, final net.solbero.core.xml.NamespaceResolver namespaces, final net.solbero.core.xml.ElementInfo ci) throws java.io.IOException {

        final Object localState = null;
        ci.modified = true;

        ci.attributeCount = 0;
    }

    public java.lang.Object clone() {
        try {
            // The clone shares transform, and its currentReader is cleared so it holds no cursor
            // until its own sendEvent.
            ElementHandlerD ret = (ElementHandlerD) super.clone();
            ret.currentReader = null;
            return ret;
        }
        catch (CloneNotSupportedException e) {
            // super.clone cannot throw because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor in) throws IOException {
    }

    public void sendEvent(XmlCursor in) throws IOException {
        // The cursor must be stored here, since unbind and resolveRef have no other way to reach
        // it.
        currentReader = in;
        net.solbero.core.xml.ParseState level = in.levels[in.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = in.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        // With a registered wordprocessing handler, that handler gets the element and this state
        // and is saved on the level; otherwise the generic listener gets startElement.
        if (handler != null) {
            ((WordprocessingHandler) handler).handle(
                level.elementId, level.element, this);
            level.namespaceHandler = handler;
        }
        else
            in.eventHandler.startElement(level.element);
    }

    public void sendEndEvent(XmlCursor in) throws java.io.IOException {
        net.solbero.core.xml.ParseState level = in.levels[in.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = in.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        // The typed handler gets afterElementHandlerD; without it the generic listener gets
        // endElement.
        if (handler != null)
            ((WordprocessingHandler) handler).afterElementHandlerD(level.elementId, level.element);
        else
            in.eventHandler.endElement(level.element);
    }

    public boolean resolveRef(XmlCursor in, int elementId, net.solbero.core.xml.StreamState ssref) throws IOException {
        net.solbero.core.xml.XmlCursor reader = currentReader;
        // Always returns false after activating the stored cursor, which is null unless sendEvent
        // ran first.
        boolean ret = false; // indicate that no redirection should happen
        currentReader = reader;
        currentReader.makeActive();
        return ret;
    }

    /**
     * Returns 0 when no child remains, or the result of setupElement for an accepted kind-2987
     * child.
     */
    public int moveNextChild(XmlCursor in) throws IOException {
        int ret = - 1;
        net.solbero.core.xml.ParseState level = in.levels[in.elementLevel];
        // An empty element one level up has no children, so 0 is returned at once.
        if ((in.levels[in.elementLevel - 1].element).elementEmpty)
            return 0;
        net.solbero.core.xml.ElementInfo ei = in.readElementWithMC(transform, false, 33457, 33458, 33459);
        if (ei == null)
            return 0;
        level.inPreorder = false;
        // The loop runs until a state sets ret; states can hand off to each other within one call.
        while (ret < 0)
        switch (level.elementState) {

            // In state 0 NOELEMENT ends the list, and every other element is sent to
            // invalidElement.
            case 0: // '\0'
            if (ei != net.solbero.core.xml.ElementInfo.NOELEMENT) ei = in.invalidElement(ei, 33457, 33458, 33459);
            else ret = 0;
            break;

            // Records the recovery fields, then falls through into state 2.
            case 1: // '\001'
            level.recoveryState = 2;
            level.recoveryIndex = 0;

            case 2: // '\002'
            // Saves the outer count in saveCount1 and restarts counting at 0 in state 4.
            level.saveCount1 = level.elementIndex;
            level.elementIndex = 0;
            level.elementState = 4;
            break;

            case 3: // '\003'
            // Counts the child accepted on the previous call before checking the next one.
            level.elementIndex++;

            case 4: // '\004'
            // At count 0 the kind test is skipped, so the first element always reaches state 5;
            // only later elements of another kind restore saveCount1 and drop to state 0.
            if (level.elementIndex >= 1 && !isMatchingElement(in, ei))
            {
                level.elementIndex = level.saveCount1;
                level.elementState = 0;
                break;
            }

            case 5: // '\005'
            // Trace for a first element of another kind: the count becomes saveCount2, state 3
            // adds one, and since that count is at least 1 state 4 restores saveCount1 and state 0
            // rejects the element.
            if (ei.elementKind != 2987)
            {
                level.elementIndex = level.saveCount2;
                level.elementState = 3;

            } else
            if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT)
            {
                if (in.hasLogger())
                {
                    String strError = "The element '" + in.getFullPath() + "' ended invalidly";
                    in.getLogger().logWarning(strError);
                }
                if (in.hasScrubContext())
                {
                    in.getScrubContext().hasInvalidXML = true;
                }
                level.elementState = 0;
            }
            else if (ei.elementKind != 2987)
            {
                ei = in.invalidElement(ei, 33457, 33458, 33459);

            } else
            if (!ei.qualified)
            {
                // An unqualified kind-2987 element goes to invalidElement, and the loop retries
                // with what it returns.
                ei = in.invalidElement(ei, 33457, 33458, 33459);

            } else {
                // State 3 makes the next call count this child.
                level.elementState = 3;
                ret = in.setupElement(2987, transform.ftnEdnType);
            }
            break;

            default:
            // An unknown state resets to 0, which ends the list or rejects the element on the next
            // pass.
            in.levels[in.elementLevel].elementState = 0;
            break;
        }
        return ret;
    }

    private boolean isMatchingElement(XmlCursor in, net.solbero.core.xml.ElementInfo ci) throws IOException {
        // Only kind 2987 matches; the cursor argument is ignored.
        switch(ci.elementKind) {
            case 2987:
            return true;

            default:
            return false;
        }
    }


    public ElementHandlerD(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    /**
     * Used for readElementWithMC and for the ftnEdnType handler given to each accepted child.
     */
    final MsooxWordProcessingTransform transform;
    private boolean initialized = false;

    public net.solbero.core.xml.XmlCursor currentReader;
    public boolean pendingContent;
    public boolean modified;

    /**
     * transform is left null, but moveNextChild reads transform.ftnEdnType when it accepts a
     * child.
     */
    public ElementHandlerD() {
        transform = null;
    }

}
