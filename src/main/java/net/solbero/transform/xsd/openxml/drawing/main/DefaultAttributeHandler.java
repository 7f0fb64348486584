/*
 * Handles an element in the OpenXML drawing-main namespace that has one attribute named "def",
 * whose value comes from the defaultValue field. Its children must be qualified elements of kind
 * 3112. The cursor drives moveNextChild, a state machine over the parent's ParseState that hands
 * each accepted child to transform.defaultAttributeChild through setupElement. write rebuilds the
 * element name, any namespace prefix and the single attribute in the ElementInfo buffer. Start and
 * end events go to a registered DrawingMainHandler, or to the cursor's generic event handler when
 * none is registered.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class DefaultAttributeHandler implements Cloneable, CursorState {

    /**
     * The transform supplies the lookup passed to readElementWithMC and the child handler passed
     * to setupElement.
     */
    public DefaultAttributeHandler(DrawingMainTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null, which moveNextChild then dereferences.
     */
    public DefaultAttributeHandler() {
        this(null);
    }

    @Override
    public final void readData(XmlCursor state) throws IOException {
        // Clears pending, so unbind is a no-op until pending is set again.
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Acts only while pending is set. Clearing it first makes repeated calls do nothing.
        if (!pending)
            return;
        pending = false;
        XmlCursor state = this.state;
        ElementInfo data = state.levels[state.elementLevel].element;
        ElementInfo element = state.levels[state.elementLevel].element;
        state.protectBuffer(data.buf);
        writeAttributes(state, element, data);
        return;
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver nr, XmlNamespace elementNamespace, String elementName, ElementInfo info)
        throws IOException
    {
        // Layout in buf is the name at offset 0, then the prefix if any, then the attribute. For
        // example, "pt" with prefix "a" gives "pta" with prefixOffset 2 and prefixLength 1.
        info.reset();
        info.elementOffset = 0;
        info.buf.append(elementName);
        info.elementLength = info.buf.length();
        info.elementNamespace = elementNamespace;
        // This is a reference comparison, so only the identical default namespace object skips the
        // prefix.
        if (info.elementNamespace == info.defaultNamespace)
            info.prefixLength = 0;
        else {
            String prefix = info.mapNamespace(info.elementNamespace, nr);
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        writeAttributes(lookup, nr, info);
        return;
    }

    public final void writeAttributes(TransformLookup lookup, NamespaceResolver nr, ElementInfo info)
        throws IOException
    {
        info.modified = true;
        ElementInfo.AttributeInfo attribute = null;
        // Starts over at slot 0, so exactly one attribute results. A slot is allocated only when
        // the array holds null there, and existing objects are reused.
        info.attributeCount = 0;
        if (info.attributes[info.attributeCount] == null)
            info.attributes[info.attributeCount] = info.newAttribute();
        attribute = info.attributes[info.attributeCount];
        info.attributeCount++;
        attribute.kind = 0;
        StringBuffer buf = info.buf;
        // The value is written before the name. For example, defaultValue "12" appended at buffer
        // length 5 gives valueOffset 5 and valueLength 2, then nameOffset 7 and nameLength 3 for
        // "def".
        attribute.valueOffset = buf.length();
        // When defaultValue is null nothing is appended, so valueLength is 0 and the attribute
        // still appears with an empty value.
        if (defaultValue != null)
            buf.append(defaultValue);
        attribute.valueLength = buf.length() - attribute.valueOffset;
        attribute.nameOffset = buf.length();
        buf.append("def");
        attribute.nameLength = buf.length() - attribute.nameOffset;
        // The attribute is unprefixed and is given unknownNamespace.
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
    }

    @Override
    public final Object clone() {
        try {
            DefaultAttributeHandler handler = (DefaultAttributeHandler)super.clone();
            // The copy shares transform and defaultValue but loses the bound cursor until its own
            // sendEvent.
            handler.state = null;
            return handler;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor)
        throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor state)
        throws IOException
    {
        // Binds the cursor that resolveRef and unbind later read.
        this.state = state;
        ParseState parseState = state.levels[state.elementLevel];
        ElementInfo element = parseState.element;
        ElementEventListener handler = state.getEventHandler(XmlNamespace.openxml_drawing_main);
        // A registered listener gets the element plus this handler and becomes the level's
        // namespaceHandler. Otherwise a generic startElement is sent.
        if (handler != null) {
            ((DrawingMainHandler)handler).handle(parseState.elementId, element, this);
            parseState.namespaceHandler = handler;
        } else {
            state.eventHandler.startElement(element);
        }
        return;
    }

    @Override
    public final void sendEndEvent(XmlCursor state)
        throws IOException
    {
        ParseState parseState = state.levels[state.elementLevel];
        ElementInfo element = parseState.element;
        ElementEventListener handler = state.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (handler != null) {
            ((DrawingMainHandler)handler).enterDefaultAttributeHandler(parseState.elementId, element);
        } else {
            state.eventHandler.endElement(element);
        }
        return;
    }

    // Reactivates the cursor bound by the last sendEvent; never swaps handlers.
    @Override
    public boolean resolveRef(XmlCursor cursor, int referencedElement, StreamState endElement) throws IOException {
        XmlCursor state = this.state;
        boolean handlerSwap = false;
        this.state = state;
        this.state.makeActive();
        return handlerSwap;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        ElementInfo element = null;
        ParseState parseState = cursor.levels[cursor.elementLevel];
        // A self-closing parent has no children to read, so 0 is returned at once.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        element = cursor.readElementWithMC(transform, false, 9275, 9276, 9277);
        if (element == null)
            return 0;
        // The loop runs until ret is non-negative. Elements rejected by invalidElement are
        // retested under the current state.
        parseState.inPreorder = false;
        int ret = -1;
        while (ret < 0) {
            switch (parseState.elementState) {
            case 0: // '\0'
                // State 0 accepts no element: anything but NOELEMENT is sent to invalidElement and
                // checked again, and NOELEMENT ends with 0.
                if (element != ElementInfo.NOELEMENT) {
                    element = cursor.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                ret = 0;
                break;

            case 1: // '\001'
                // State 1 sets recovery to 2 at index 0, then continues as states 2 and 3.
                parseState.recoveryState = 2;
                parseState.recoveryIndex = 0;
                //$FALL-THROUGH$

            case 2: // '\002'
            case 3: // '\003'
                // The parent's elementIndex is saved and reset, so the run of kind-3112 children
                // is counted from 0 and restored afterwards.
                parseState.saveCount2 = parseState.elementIndex;
                parseState.elementIndex = 0;
                parseState.elementState = 5;
                break;

            case 4: // '\004'
                // Reached after an accepted child, so the index advances once per child.
                parseState.elementIndex++;
                //$FALL-THROUGH$

            case 5: // '\005'
                // A different kind ends the run: the index is restored and the element is
                // reconsidered in state 0.
                if (element.elementKind != 3112) {
                    parseState.elementIndex = parseState.saveCount2;
                    parseState.elementState = 0;
                    break;
                }
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                    if (cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                    break;
                }
                if (element.elementKind != 3112)
                    element = cursor.invalidElement(element, 9275, 9276, 9277);
                else
                if (!element.qualified)
                    element = cursor.invalidElement(element, 9275, 9276, 9277);
                else {
                    parseState.elementState = 4;
                    // State 4 is set before setupElement, so the next call counts this child. A
                    // negative result keeps the loop running.
                    ret = cursor.setupElement(3112, transform.defaultAttributeChild);
                }
                break;

            default:
                // An unrecognised state is reset to 0 and the element is tested again.
                cursor.levels[cursor.elementLevel].elementState = 0;
                break;
            }
        }

        return ret;
    }

    final DrawingMainTransform transform;

    /**
     * Gate for unbind, cleared by readData and unbind.
     */
    public boolean pending;

    public boolean modified;

	private boolean active = false;

    /**
     * Value written as the "def" attribute; null yields an empty value.
     */
    public String defaultValue;

    /**
     * Cursor from the last sendEvent; cleared by clone.
     */
    public XmlCursor state;
}
