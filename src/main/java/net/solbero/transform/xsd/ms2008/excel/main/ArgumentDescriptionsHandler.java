/*
 * Drives the reading and rewriting of an argumentDescriptions element, which has an optional count
 * attribute and should have at least one argumentDescription child. The cursor calls sendEvent
 * when the element opens. That binds the cursor to this state and notifies any MainEventHandler
 * registered for the 2008 Excel main namespace. The cursor then calls moveNextChild repeatedly,
 * and each accepted child goes to the transform's argumentDescription state. unbind and write
 * rebuild the element's buffer from count and hasCount, and sendEndEvent closes the element.
 */
package net.solbero.transform.xsd.ms2008.excel.main;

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
 * Cursor state for CT_DefinedNameArgumentDescriptions: an optional count
 * attribute followed by argumentDescription child elements.
 */
public final class ArgumentDescriptionsHandler implements Cloneable, CursorState {
    /**
     * Owning transform, used to read the children and to supply the state for each
     * argumentDescription; null when built with the no-argument constructor.
     */
    final MS2008ExcelMainTransform transform;

    /**
     * Set outside this class. When true, unbind rewrites the attribute list once and clears the
     * flag; readData also clears it.
     */
    public boolean pending;
    /**
     * Reported by isModified; nothing in this class sets it.
     */
    public boolean modified;
    private boolean done = false;
    // attribute list
    public long count;
    /**
     * Gates writeCountAttribute: when false, no attribute is written and count is ignored.
     */
    public boolean hasCount;
    /**
     * Cursor bound by sendEvent. unbind and resolveRef dereference it, so sendEvent must run
     * first; clone clears it.
     */
    public XmlCursor stream;

    public ArgumentDescriptionsHandler(MS2008ExcelMainTransform top) {
        transform = top;
    }

    public ArgumentDescriptionsHandler() {
        transform = null;
    }

    public void readData(XmlCursor input) throws IOException {
        pending = false;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Rewrites the attributes of the element at the cursor's current level. The same ElementInfo
     * serves as both the element and the namespace resolver, and the cursor serves as the lookup.
     */
    public void unbind() throws IOException {
        if (!pending) return;
        pending = false;
        XmlCursor input = stream;
        ElementInfo element = input.levels[input.elementLevel].element;
        ElementInfo resolver = input.levels[input.elementLevel].element;
        input.protectBuffer(element.buf);
        writeCountAttribute(input, resolver, element);
    }

    /**
     * Rebuilds the element in its buffer: the local name at offset 0, then a prefix only when the
     * namespace differs from the element's default, then the attributes. With name
     * argumentDescriptions, the name fills the first 20 characters and any prefix starts at offset
     * 20.
     */
    public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        writeCountAttribute(lookup, resolver, element);
    }

    /**
     * Resetting attributeCount to 0 drops any earlier attributes, so at most the single count
     * attribute remains; slot 0 is reused if it already exists. The value is appended before the
     * name. With count 12 at buffer length n, the value sits at offset n with length 2 and the
     * name at offset n+2 with length 5.
     */
    public void writeCountAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
        StringBuffer buf;
        // The element is marked modified even when hasCount is false and nothing is written.
        element.modified = true;

        element.attributeCount = 0;
        ElementInfo.AttributeInfo attribute;
        if (hasCount) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            buf = element.buf;
            attribute.valueOffset = buf.length();
            buf.append(count);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("count");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * super.clone copies shallowly; clearing the cursor leaves the copy unbound until its own
     * sendEvent runs.
     */
    public Object clone() {
        try {
            ArgumentDescriptionsHandler result = (ArgumentDescriptionsHandler) super.clone();
            result.stream = null;
            return result;
        } catch(CloneNotSupportedException cause) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor input)
        throws IOException
    {
    }

    /**
     * The cursor is stored first so that unbind and resolveRef can reach it later.
     */
    public void sendEvent(XmlCursor input)
        throws IOException
    {
        stream = input;
        ParseState data = input.levels[input.elementLevel];
        ElementEventListener h = input.getEventHandler(XmlNamespace.ms_2008_excel_main);
        // A listener registered for this namespace must be a MainEventHandler, or the cast throws
        // ClassCastException; it receives this handler and is recorded on the level. Without one,
        // the generic handler gets a plain start event.
        if (h != null) {
            ((MainEventHandler) h).startArgumentDescriptions(data.elementId, data.element, this);
            data.namespaceHandler = h;
        } else {
            input.eventHandler.startElement(data.element);
        }
    }

    public void sendEndEvent(XmlCursor input)
        throws IOException
    {
        ParseState data = input.levels[input.elementLevel];
        ElementEventListener h = input.getEventHandler(XmlNamespace.ms_2008_excel_main);
        if (h != null) {
            ((MainEventHandler) h).endArgumentDescriptions(data.elementId, data.element);
        } else {
            input.eventHandler.endElement(data.element);
        }
    }

    /**
     * Reactivates the cursor stored by sendEvent and always reports false.
     */
    public boolean resolveRef(XmlCursor stream, int offset, StreamState state)
        throws IOException
    {
        stream = this.stream;
        this.stream.makeActive();
        return false;
    }

    /**
     * Returns the setup result for the next child, or 0 once the content is finished. elementState
     * drives it: 1 starts recovery, 2 and 3 save and reset the index, 5 accepts
     * argumentDescription children, 4 counts an accepted child before state 5, and 0 means the
     * sequence has ended.
     */
    public int moveNextChild(XmlCursor input)
        throws IOException
    {
        ParseState parseState;
        int result;
        result = -1;
        parseState = input.levels[input.elementLevel];
        ParseState data = input.levels[input.elementLevel - 1];
        if (data.element.elementEmpty)
            return 0;
        // Passes the kinds that getNameId gives AlternateContent, Choice and Fallback (0xfa8 to
        // 0xfaa); a null result ends the children.
        ElementInfo element = input.readElementWithMC(transform, false, 0xfa8, 0xfa9, 0xfaa);
        if (element == null)
            return 0;
        parseState.inPreorder = false;
        // Repeats until a state yields a non-negative result or returns. States that only move
        // elementState, or that swap in the result of invalidElement, go round again.
        while (result < 0) {
            switch (parseState.elementState) {
            default:
                input.levels[input.elementLevel].elementState = 0;
                break;

            case 1: // '\001'
                parseState.recoveryState = 2;
                parseState.recoveryIndex = 0;
                // fall through
            case 2: // '\002'
            case 3: // '\003'
                // The level's own index is parked in saveCount2 while the children are counted
                // from 0, and it is restored when the sequence ends.
                parseState.saveCount2 = parseState.elementIndex;
                parseState.elementIndex = 0;
                parseState.elementState = 5;
                break;

            case 0: // '\0'
                if (element == ElementInfo.NOELEMENT) {
                    return 0;
                }
                element = input.invalidElement(element, 0xfa8, 0xfa9, 0xfaa);
                break;

            case 4: // '\004'
                parseState.elementIndex++;
                // fall through
            case 5: // '\005'
                // at least one argumentDescription is required before the sequence may end
                if (parseState.elementIndex < 1 || element.elementKind == 0x7d5)
                {
                    // With no children, the end marker arrives while elementIndex is still 0. This
                    // branch then logs a warning and flags the scrub context, and state 0 ends the
                    // element.
                    if (element == ElementInfo.NOELEMENT) {
                        if (input.hasLogger()) {
                            input.getLogger().logWarning("The element '" + input.getFullPath() + "' ended invalidly");
                        }
                        if (input.hasScrubContext()) {
                            input.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                    }
                    else if (element.elementKind == 0x7d5)
                    {
                        // Only a namespace-qualified argumentDescription is accepted. Moving to
                        // state 4 makes the next call increment elementIndex, so for two children
                        // the index reads 0 and then 1 as each is taken.
                        if (element.qualified) {
                            parseState.elementState = 4;
                            result = input.setupElement(0x7d5, transform.argumentDescriptionType);
                        } else {
                            element = input.invalidElement(element, 0xfa8, 0xfa9, 0xfaa);
                        }
                    }
                    else
                    {
                        element = input.invalidElement(element, 0xfa8, 0xfa9, 0xfaa);
                    }
                }
                else
                {
                    // At least one child has been taken and the current element is something else.
                    // The saved index comes back, and state 0 then either ends the element or
                    // rejects the stray element.
                    parseState.elementIndex = parseState.saveCount2;
                    parseState.elementState = 0;
                }
                break;
            }
        }
        return result;
    }

}
