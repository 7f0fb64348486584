/*
 * Holds the attributes of a spreadsheet control element and takes part in the cursor's element
 * protocol. sendEvent stores the cursor and reports the element start, either to a registered
 * spreadsheet event handler or to the cursor's generic handler; sendEndEvent mirrors this at the
 * end. unbind and resolveRef use the stored cursor, so sendEvent has to run first on each
 * instance. write rebuilds an element's name and prefix in its buffer, then writeAttributes
 * serialises the ns, c and o fields into the same buffer. moveNextChild runs a small state machine
 * over the element's repeated children of kind 2339.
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

public final class ControlElement implements Cloneable, CursorState {
    /**
     * Supplies optionEnumeration for the o attribute and controlChildElement for child setup. It
     * is null after the no-argument constructor, and writeAttributes with hasOption set and
     * moveNextChild both dereference it.
     */
    final MsooxSpreadsheetTransform sheetTransform;

    /**
     * Cleared by readData and unbind; unbind rewrites attributes only while this is true.
     */
    public boolean bound;
    public boolean modified;

    private boolean initialized = false;

    /**
     * Values written back as attributes. hasCount and hasOption decide whether c and o are
     * emitted, while ns is always written.
     */
    public long namespaceId;
    public long count;
    public boolean hasCount;
    public int optionValue;
    public boolean hasOption;

    public ControlElement() {
        sheetTransform = null;
    }

    public ControlElement(MsooxSpreadsheetTransform sheetTransform) {
        this.sheetTransform = sheetTransform;
    }

    /**
     * Only clears bound, so a later unbind writes nothing until the element is bound again.
     */
    @Override
    public final void readData(XmlCursor context) throws IOException {
        bound = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * Writes the fields back into the current level's element once per binding. The flag is
     * cleared before writing, so a second call returns at once.
     */
    @Override
    public final void unbind() throws IOException {
        if (!bound)
            return;
        bound = false;

        XmlCursor context = this.context;
        // Both lines read the same level slot, so element and model are one object; the cursor
        // itself is passed where writeAttributes expects its transform lookup.
        ElementInfo p1 = context.levels[context.elementLevel].element;
        ElementInfo p2 = context.levels[context.elementLevel].element;
        ElementInfo element = p1;
        ElementInfo model = p2;

        // Protects the element's buffer through the cursor before attribute text is appended to
        // it.
        context.protectBuffer(element.buf);
        writeAttributes(context, model, element);
    }

    /**
     * Builds a fresh element in the element's buffer. The name starts at offset 0, a prefix is
     * appended right after it only when the namespace differs from the element's default, and the
     * attributes follow. For example, the name "control" in the default namespace gives
     * elementLength 7 and prefixLength 0, and the first attribute value starts at offset 7.
     */
    @Override
    public final void write(TransformLookup transform, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        writeAttributes(transform, resolver, element);
    }

    /**
     * Appends each attribute's value and then its name to the element's shared buffer, recording
     * offsets and lengths rather than creating strings. Slots are reused and allocated only when
     * null, so the array needs room for three. The order is ns, then c if hasCount, then o if
     * hasOption. For example, with the buffer at length 7 and namespaceId 12, ns gets valueOffset
     * 7, valueLength 2, nameOffset 9 and nameLength 2.
     */
    public final void writeAttributes(TransformLookup transform, NamespaceResolver resolver, ElementInfo element) throws IOException {
        element.modified = true;

        // Restarting the count overwrites earlier attribute slots in place; nothing here truncates
        // the buffer, so their old text stays in it.
        element.attributeCount = 0;

        // Attribute 'ns'
        ElementInfo.AttributeInfo nsAttr;
        if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
        nsAttr = element.attributes[element.attributeCount];
        element.attributeCount++;
        nsAttr.kind = 0;
        {
            StringBuffer attrBuffer = element.buf;

            // write attribute value
            nsAttr.valueOffset = attrBuffer.length();
            attrBuffer.append(namespaceId);
            nsAttr.valueLength = attrBuffer.length() - nsAttr.valueOffset;

            // write attribute name
            nsAttr.nameOffset = attrBuffer.length();
            attrBuffer.append("ns");
            nsAttr.nameLength = attrBuffer.length() - nsAttr.nameOffset;
            nsAttr.prefixLength = 0;
            nsAttr.namespace = XmlNamespace.unknownNamespace;
        }

        if (hasCount) {
            // Attribute 'c'
            ElementInfo.AttributeInfo attr;
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            {
                StringBuffer attrBuffer = element.buf;

                // write attribute value
                attr.valueOffset = attrBuffer.length();
                attrBuffer.append(count);
                attr.valueLength = attrBuffer.length() - attr.valueOffset;

                // write attribute name
                attr.nameOffset = attrBuffer.length();
                attrBuffer.append("c");
                attr.nameLength = attrBuffer.length() - attr.nameOffset;
                attr.prefixLength = 0;
                attr.namespace = XmlNamespace.unknownNamespace;
            }
        }

        if (hasOption) {
            // Attribute 'o'
            ElementInfo.AttributeInfo attr;
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            {
                StringBuffer attrBuffer = element.buf;

                // write attribute value
                attr.valueOffset = attrBuffer.length();
                // Turns the stored integer back into its enumeration text through the transform's
                // table.
                sheetTransform.optionEnumeration.unmapEnumeration(attrBuffer, optionValue);
                attr.valueLength = attrBuffer.length() - attr.valueOffset;

                // write attribute name
                attr.nameOffset = attrBuffer.length();
                attrBuffer.append("o");
                attr.nameLength = attrBuffer.length() - attr.nameOffset;
                attr.prefixLength = 0;
                attr.namespace = XmlNamespace.unknownNamespace;
            }
        }

    }

    /**
     * Makes a shallow copy with the cursor cleared, so the copy needs its own sendEvent before
     * unbind or resolveRef use the context.
     */
    @Override
    public final Object clone() {
        try {
            ControlElement result = (ControlElement) super.clone();
            result.context = null;
            return result;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    public XmlCursor context;

    /**
     * Remembers the cursor for later calls. If a spreadsheet handler is registered, it gets the
     * element and this object, and the handler is recorded on the level; without one, only the
     * generic startElement is sent.
     */
    @Override
    public final void sendEvent(XmlCursor context) throws IOException {
        this.context = context;
        ParseState state = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (handler != null) {
            ((SpreadsheetEventHandler) handler).handle(state.elementId, state.element, this);
            state.namespaceHandler = handler;
        } else {
            context.eventHandler.startElement(state.element);
        }
    }

    /**
     * Picks the same route as sendEvent: the spreadsheet handler's endControlElement if one is
     * registered, otherwise the generic endElement.
     */
    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException {
        ParseState state = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (handler != null)
            ((SpreadsheetEventHandler) handler).endControlElement(state.elementId, state.element);
        else {
            context.eventHandler.endElement(state.element);
        }
    }

    /**
     * Always returns false; the passed cursor, flags and index are not read.
     */
    @Override
    public boolean resolveRef(XmlCursor context, int flags, StreamState index) throws IOException {
        // reactivates the cursor stored by sendEvent
        XmlCursor cursor = this.context;
        cursor.makeActive();
        return false;
    }

    @Override
    public void setVariables(XmlCursor cursor) throws IOException {
    }

    /**
     * Reads the next child and advances the level's elementState until retval is set. It returns 0
     * when the parent is empty, no element can be read or the end is reached; otherwise it returns
     * the setupElement result for an accepted child.
     */
    @Override
    public final int moveNextChild(final XmlCursor context) throws IOException {

        ElementInfo element;
        int retval = -1;
        final ParseState state = context.levels[context.elementLevel];
        // The parent level's elementEmpty flag means there are no children to read.
        if (context.levels[context.elementLevel - 1].element.elementEmpty)
            return 0;
        element = context.readElementWithMC(sheetTransform, false, 17612, 17613, 17614);
        if (element == null)
            return 0;
        state.inPreorder = false;
        // states 1-3 start the child sequence, 4 and 5 read the repeated child elements
        while (retval < 0) {
            switch (state.elementState) {
                case 0:
                    if (element != ElementInfo.NOELEMENT) {
                        element = context.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    retval = 0;
                    continue;


                // After states 1 to 3, the code below the switch saves elementIndex in saveCount2,
                // restarts the index at 0 and moves to state 5.
                case 1:
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                    break;

                case 2:
                case 3:
                    break;

                // Each further child in state 4 raises elementIndex before falling through to the
                // checks of state 5. Trace: state 1 with elementIndex 3 saves 3 and enters state 5
                // at index 0. The first 2339 child is set up and the state becomes 4, the next one
                // raises the index to 1, and a different element restores the index to 3 and ends
                // in state 0.
                case 4:
                    state.elementIndex++;
                case 5:
                    // Any other kind ends the sequence. State 0 then accepts only the end of the
                    // element and hands anything else to invalidElement.
                    if (element.elementKind != 2339) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 0;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2339) {
                        element = context.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    } else if (!element.qualified) {
                        element = context.invalidElement(element, 17612, 17613, 17614);
                        continue;
                    }
                    state.elementState = 4;
                    retval = context.setupElement(2339, sheetTransform.controlChildElement);
                    continue;

                // Unknown states fall back to state 0.
                default:
                    context.levels[context.elementLevel].elementState = 0;
                    continue;
            }
            state.saveCount2 = state.elementIndex;
            state.elementIndex = 0;
            state.elementState = 5;
        }
        return retval;
    }
}
