/*
 * Drives the reading and rewriting of a definedName element: a name attribute and at most one
 * argumentDescriptions child. sendEvent binds the cursor and notifies any MainEventHandler
 * registered for the 2008 Excel main namespace. moveNextChild hands an argumentDescriptions child
 * to the transform's state for it and sends any other element through invalidElement. unbind and
 * write rebuild the element's buffer with the name attribute, and sendEndEvent closes the element.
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
 * Cursor state for CT_DefinedName: a name attribute and an optional
 * argumentDescriptions child element.
 */
public final class DefinedNameHandler implements Cloneable, CursorState {
    final MS2008ExcelMainTransform transform;

    /**
     * Set outside this class. When true, unbind rewrites the name attribute once and clears the
     * flag; readData also clears it.
     */
    public boolean pending;
    public boolean modified;
    private boolean done = false;
    // attribute list
    public String name;
    /**
     * Cursor bound by sendEvent and needed by unbind and resolveRef; clone clears it.
     */
    public XmlCursor stream;

    public DefinedNameHandler(MS2008ExcelMainTransform top) {
        transform = top;
    }

    public DefinedNameHandler() {
        transform = null;
    }

    public void readData(XmlCursor input) throws IOException
    {
        pending = false;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Rewrites the attributes of the element at the current level, using that element as its own
     * namespace resolver and the cursor as the lookup.
     */
    public void unbind() throws IOException {
        if (!pending) return;
        pending = false;
        XmlCursor input = stream;
        ElementInfo element = input.levels[input.elementLevel].element;
        ElementInfo resolver = input.levels[input.elementLevel].element;
        input.protectBuffer(element.buf);
        writeNameAttribute(input, resolver, element);
    }

    /**
     * The element name arrives as name1 because the field name holds the attribute value that
     * writeNameAttribute emits. The layout is the same as elsewhere: local name at offset 0, then
     * a prefix only outside the default namespace, then the attribute.
     */
    public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name1, ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name1);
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

        writeNameAttribute(lookup, resolver, element);
    }

    /**
     * Always leaves exactly one attribute, name, in place of any earlier list; a null name gives a
     * zero-length value. With name Total at buffer length n, the value sits at offset n with
     * length 5 and the attribute name at offset n+5 with length 4.
     */
    public void writeNameAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
        StringBuffer buf;
        element.modified = true;

        element.attributeCount = 0;
        ElementInfo.AttributeInfo attribute;
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        attribute = element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
        buf = element.buf;
        attribute.valueOffset = buf.length();
        if (name != null) {
            buf.append(name);
        }
        attribute.valueLength = buf.length() - attribute.valueOffset;
        attribute.nameOffset = buf.length();
        buf.append("name");
        attribute.nameLength = buf.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
    }

    /**
     * The shallow copy starts with no bound cursor.
     */
    public Object clone() {
        try {
            DefinedNameHandler result = (DefinedNameHandler) super.clone();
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
     * The cursor is stored before any event is sent.
     */
    public void sendEvent(XmlCursor input)
        throws IOException
    {
        stream = input;
        ParseState data = input.levels[input.elementLevel];
        ElementEventListener h = input.getEventHandler(XmlNamespace.ms_2008_excel_main);
        // A listener for this namespace must be a MainEventHandler, or the cast throws; it
        // receives this handler with its name field. Otherwise the generic handler gets a plain
        // start event.
        if (h != null) {
            ((MainEventHandler) h).startDefinedName(data.elementId, data.element, this);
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
            ((MainEventHandler) h).endDefinedName(data.elementId, data.element);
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
     * Returns the setup result for an argumentDescriptions child, or 0 when the element is done.
     * Accepting the child jumps straight to state 0. On the next call, the end marker returns 0
     * and any other element goes through invalidElement, so only one such child is taken.
     */
    public int moveNextChild(XmlCursor input)
        throws IOException
    {
        ParseState parseState1;
        int result;
        result = -1;
        parseState1 = input.levels[input.elementLevel];
        ParseState data = input.levels[input.elementLevel - 1];
        if (data.element.elementEmpty)
            return 0;
        // The 0xfa8 to 0xfaa kinds are the markup-compatibility AlternateContent, Choice and
        // Fallback; a null result ends the children.
        ElementInfo element = input.readElementWithMC(transform, false, 0xfa8, 0xfa9, 0xfaa);
        if (element == null)
            return 0;
        parseState1.inPreorder = false;
        while (result < 0) {
            switch (parseState1.elementState) {
            case 1: // '\001'
                parseState1.recoveryState = 2;
                parseState1.recoveryIndex = 0;
                // fall through
            case 2: // '\002'
            case 3: // '\003'
                // One child traced: the first call goes 1, 2, 3, accepts the qualified
                // argumentDescriptions here and sets state 0; the second call sees the end marker
                // in state 0 and returns 0. Without the child, the else branch moves straight to
                // state 0.
                if (element.elementKind == 0x7d2)
                {
                    if (element == ElementInfo.NOELEMENT) {
                        if (input.hasLogger()) {
                            input.getLogger().logWarning("The element '" + input.getFullPath() + "' ended invalidly");
                        }
                        if (input.hasScrubContext()) {
                            input.getScrubContext().hasInvalidXML = true;
                        }
                        parseState1.elementState = 0;
                    }
                    else if (element.elementKind == 0x7d2)
                    {
                        // An unqualified argumentDescriptions goes through invalidElement, and the
                        // loop retries with whatever comes back.
                        if (element.qualified) {
                            parseState1.elementState = 0;
                            result = input.setupElement(0x7d2, transform.argumentDescriptionsType);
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
                    // optional child absent: the element is complete
                    parseState1.elementIndex = parseState1.saveCount2;
                    parseState1.elementState = 0;
                }
                break;

            case 0: // '\0'
                if (element == ElementInfo.NOELEMENT) {
                    return 0;
                }
                element = input.invalidElement(element, 0xfa8, 0xfa9, 0xfaa);
                break;

            default:
                input.levels[input.elementLevel].elementState = 0;
                break;
            }
        }
        return result;
    }

}
