/*
 * Handles an element whose content is a run of child elements of kind 3274, and writes the element
 * back without attributes. sendEvent saves the cursor in the reader field. It then passes the
 * start to the registered spreadsheet event handler, or else to the cursor's generic handler, and
 * sendEndEvent does the same for the end. moveNextChild is called once per step of the content and
 * walks a state number kept on the current ParseState level, handing each accepted child to
 * transform.element3274Handler. write rebuilds the element from a name and namespace; unbind
 * rewrites it only while valuePending is set.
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

public final class ChildElementHandler implements Cloneable, CursorState {

    public ChildElementHandler(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    public ChildElementHandler() {
        this.transform = null;
    }

    /**
     * Null after the no-argument constructor; moveNextChild reads transform.element3274Handler, so
     * only instances built with a transform can walk children.
     */
    final MsooxSpreadsheetTransform transform;

    @Override
    public final void readData(XmlCursor reader)
            throws IOException {
        valuePending = false;
    }

    /**
     * No method here sets it; unbind rewrites the element only while it is true, and readData and
     * unbind both clear it.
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
        // Uses the cursor saved by sendEvent; a clone has none until its own sendEvent call.
        XmlCursor reader = this.reader;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        ElementInfo savedElement = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);
        resetAttributes(reader, savedElement, element);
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
        // Namespaces are compared by identity and the default one gets no prefix; otherwise the
        // prefix follows the name, e.g. name 'item' with prefix 'x' gives prefixOffset 4 and
        // prefixLength 1.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        resetAttributes(lookup, resolver, element);
    }

    public final void resetAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
            throws IOException {
        // Drops every attribute by setting the count to zero; the attribute objects are left in
        // the array.
        element.modified = true;
        ElementInfo.AttributeInfo attribute = null;
        element.attributeCount = 0;
    }
    

    private boolean skipped = false;

    @Override
    public final Object clone() {
        ChildElementHandler copy;
        try {
            // Object.clone copies every field shallowly; only reader is cleared, so the copy stays
            // unbound until sendEvent.
            copy = (ChildElementHandler) super.clone();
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
        // ClassCastException; it receives this handler and is stored as the level's
        // namespaceHandler, otherwise the generic eventHandler gets startElement.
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
            ((SpreadsheetEventHandler) handler).endChildElementHandler(level.elementId, level.element);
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
                    level.recoveryState = attributeState;
                    level.recoveryIndex = 0;
                    break;

                case attributeState:
                case textState:
                    break;

                case elementsState:
                    level.elementIndex++;
                // fall through;

                case attributesState:
                    // Once a child has been accepted, an element of another kind closes the
                    // sequence; e.g. after one child elementIndex is 1, so a non-3274 element
                    // restores the index from saveCount2 and goes to state 0.
                    if (level.elementIndex >= 1 && element.elementKind != 3274) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = elementState;
                        continue;
                    }
                    // Ending before the first child means none was given: a warning with the
                    // element path is logged and the scrub context is flagged for invalid XML
                    // before state 0 ends the call.
                    if (element == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger()) {
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        }
                        if (reader.hasScrubContext()) {
                            reader.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = elementState;
                        continue;
                    } else if (element.elementKind != 3274) {
                        element = reader.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    } else {
                        if (!element.qualified) {
                            element = reader.invalidElement(element, 17612, 17613, 17614);
                            continue;
                        }
                        // State 4 is stored first, so the next call counts this child before
                        // checking the following element.
                        level.elementState = elementsState;
                        result = reader.setupElement(3274, transform.element3274Handler);
                        continue;
                    }

                default:
                    reader.levels[reader.elementLevel].elementState = elementState;
                    continue;
            }

            // begin matching the child sequence
            level.saveCount2 = level.elementIndex;
            level.elementIndex = 0;
            level.elementState = attributesState;
        }

        return result;
    }
}
