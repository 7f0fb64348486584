/*
 * Handles an element whose content is a run of child elements of kind 3000 and whose only
 * attribute is an optional count. sendEvent saves the cursor and passes the start to the
 * registered spreadsheet event handler or to the cursor's generic one, and sendEndEvent does
 * likewise for the end. moveNextChild steps through the children with a state number kept on the
 * current ParseState level, passing each accepted child to transform.element3000Handler. write and
 * unbind both rebuild the attributes through writeCountAttribute from hasCount and count, unbind
 * only while valuePending is set.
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

public final class CountElementHandler4 implements Cloneable, CursorState {

    public CountElementHandler4(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public CountElementHandler4() {
        this.transform = null;
    }

    /**
     * Null after the no-argument constructor; moveNextChild reads transform.element3000Handler, so
     * only instances built with a transform can walk children.
     */
    final MsooxSpreadsheetTransform transform;

    @Override
    public final void readData(XmlCursor reader)
            throws IOException {
        valuePending = false;
    }

    /**
     * No method here sets it; unbind rewrites only while it is true, and readData and unbind both
     * clear it.
     */
    public boolean valuePending;
    public boolean modified;

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind()
            throws IOException {
        if (!valuePending) {
            return;
        }
        // Cleared first, so a repeated unbind returns at once even if the rewrite throws.
        valuePending = false;
        XmlCursor reader = this.reader;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        ElementInfo savedElement = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);
        writeCountAttribute(reader, savedElement, element);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String localName, ElementInfo element)
            throws IOException {
        // The name span is taken from buf.length() after appending, so it equals the local name's
        // length only when reset leaves buf empty.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;

        String prefix;
        // Namespaces are compared by identity; the default one gets no prefix, any other gets the
        // mapped prefix stored after the name.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeCountAttribute(lookup, resolver, element);
    }

    /**
     * hasCount decides whether a count attribute is written at all; count is appended in decimal
     * by StringBuffer.append(long), so a negative value keeps its minus sign.
     */
    public boolean hasCount;
    public long count;

    public final void writeCountAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
            throws IOException {
        element.modified = true;
        ElementInfo.AttributeInfo attribute = null;
        // All attributes are dropped first, so the count attribute, when present, always lands in
        // slot 0.
        element.attributeCount = 0;
        if (hasCount) {
            // The slot object is created on first use and reused by later writes.
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;

            StringBuffer buf = element.buf;
            // The value is appended before the name and both are located by offset and length in
            // the shared buffer; e.g. buf holds 'item' and count is 12: valueOffset 4, valueLength
            // 2, nameOffset 6, nameLength 5.
            attribute.valueOffset = buf.length();
            buf.append(count);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("count");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            // The attribute name is written without a prefix.
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }

    private boolean skipped = false;

    @Override
    public final Object clone() {
        CountElementHandler4 copy;
        try {
            // Object.clone copies every field shallowly, hasCount and count included; only reader
            // is cleared, so the copy stays unbound until sendEvent.
            copy = (CountElementHandler4) super.clone();
            copy.reader = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor reader)
            throws IOException {
        this.reader = reader;
        ParseState level = reader.levels[reader.elementLevel];
        ElementInfo element = level.element;
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // A registered listener must be a SpreadsheetEventHandler or the cast throws
        // ClassCastException; it receives this handler and becomes the level's namespaceHandler,
        // otherwise the generic eventHandler gets startElement.
        if (handler != null) {
            ((SpreadsheetEventHandler) handler).handle(level.elementId, element, this);
            level.namespaceHandler = handler;
        } else {
            reader.eventHandler.startElement(element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor reader)
            throws IOException {
        ParseState level = reader.levels[reader.elementLevel];
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (handler != null) {
            ((SpreadsheetEventHandler) handler).endCountElementHandler4(level.elementId, level.element);
        } else {
            reader.eventHandler.endElement(level.element);
        }
    }

    public XmlCursor reader;

    @Override
    public boolean resolveRef(XmlCursor reader, int pos, StreamState parser)
            throws IOException {
        // reactivates the cursor this handler was bound to, not the one passed in
        XmlCursor current = this.reader;
        // Returns false in every case and needs reader already set by sendEvent.
        boolean resolved = false;
        this.reader = current;
        this.reader.makeActive();
        return resolved;
    }

    @Override
    public final int moveNextChild(XmlCursor reader)
            throws IOException {
        // Values of level.elementState: 0 means the children are over, 1 to 3 start the sequence,
        // 4 follows an accepted child and 5 expects the next one.
        final int elementState = 0;
        final int mixedState = 1;
        final int attributeState = 2;
        final int textState = 3;
        final int elementsState = 4;
        final int attributesState = 5;

        // Negative means undecided; the loop repeats until a branch stores a value of zero or
        // more.
        int result = -1;
        ParseState level = reader.levels[reader.elementLevel];

        // An empty parent has no children, so the call returns 0 at once.
        ElementInfo placeholder = reader.levels[reader.elementLevel - 1].element;
        if (placeholder.elementEmpty) {
            return 0;
        }
        // Null ends the call with 0, while ElementInfo.NOELEMENT marks the end of the children and
        // is handled by the states below.
        ElementInfo element = reader.readElementWithMC(transform, false, 17612, 17613, 17614);
        if (element == null) {
            return 0;
        }
        level.inPreorder = false;
        while (result < 0) {
            switch (level.elementState) {
                case elementState:
                    // In state 0 any further element is out of place and is replaced through
                    // invalidElement until NOELEMENT comes and the result becomes 0.
                    if (element != ElementInfo.NOELEMENT) {
                        element = reader.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    } else {
                        result = 0;
                        continue;
                    }

                case mixedState:
                    // State 1 also records state 2 and index 0 as the recovery point before the
                    // sequence starts.
                    level.recoveryState = attributeState;
                    level.recoveryIndex = 0;
                    break;

                case attributeState:
                case textState:
                    break;

                case elementsState:
                    // Returning after an accepted child, the counter advances before the next
                    // element is checked.
                    level.elementIndex++;
                // fall through;

                case attributesState:
                    // Any element not of kind 3000 closes the sequence at every index, so no
                    // minimum number of children is checked; e.g. a first element of kind 3274
                    // restores elementIndex from saveCount2 and is passed to invalidElement in
                    // state 0.
                    if (element.elementKind != 3000) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = elementState;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = elementState;
                        continue;
                    } else if (element.elementKind != 3000) {
                        element = reader.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    } else {
                        // A kind-3000 element without a qualified name is sent to invalidElement
                        // and the replacement is checked again.
                        if (!element.qualified) {
                            element = reader.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // State 4 is stored first, so the next call counts this child before
                        // checking the following element.
                        level.elementState = elementsState;
                        result = reader.setupElement(3000, transform.element3000Handler);
                        continue;
                    }

                default:
                    reader.levels[reader.elementLevel].elementState = elementState;
                    continue;
            }

            // begin matching the child sequence
            level.saveCount2 = level.elementIndex;
            // The counter restarts at 0 while its earlier value waits in saveCount2 to be restored
            // when the sequence closes.
            level.elementIndex = 0;
            level.elementState = attributesState;
        }

        return result;
    }
}
