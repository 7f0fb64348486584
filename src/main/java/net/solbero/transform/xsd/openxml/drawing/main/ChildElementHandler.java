/*
 * Reads and writes the children of an element in the OpenXML drawing-main namespace; each child
 * must be a qualified element of kind 3016. The cursor drives the handler through moveNextChild,
 * which runs a small state machine over the parent's ParseState. Each accepted child is handed to
 * transform.childElementChild through setupElement. sendEvent and sendEndEvent pass start and end
 * events to a registered DrawingMainHandler, or to the cursor's generic event handler when none is
 * registered. write rebuilds the element name and namespace prefix in an ElementInfo buffer and
 * leaves the element with zero attributes.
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

public final class ChildElementHandler implements Cloneable, CursorState {

    /**
     * The transform supplies the lookup passed to readElementWithMC and the child handler passed
     * to setupElement.
     */
    public ChildElementHandler(DrawingMainTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null, so moveNextChild would then pass a null lookup and read a field of a
     * null reference.
     */
    public ChildElementHandler() {
        this(null);
    }

    @Override
    public final void readData(XmlCursor state) throws IOException {
        // Clears pending, so a later unbind does nothing until pending is set again.
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Returns early unless pending is set; it is cleared before the rewrite, so a second call
        // does nothing.
        if (!pending)
            return;
        pending = false;
        XmlCursor state = this.state;
        // data and element are the same object, the ElementInfo at the cursor's current level.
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
        // The name goes first at offset 0 and the prefix follows it in the same buffer. For
        // example, name "pt" with prefix "a" gives buf "pta", elementLength 2, prefixOffset 2 and
        // prefixLength 1.
        info.reset();
        info.elementOffset = 0;
        info.buf.append(elementName);
        info.elementLength = info.buf.length();
        info.elementNamespace = elementNamespace;
        // Namespaces are compared by reference, so only the exact default namespace object gets an
        // empty prefix.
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
        // Sets attributeCount to 0, so the rewritten element carries no attributes. Slots in the
        // attributes array are kept for reuse.
        info.modified = true;
        ElementInfo.AttributeInfo attribute = null;
        info.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try {
            ChildElementHandler handler = (ChildElementHandler)super.clone();
            // The copy shares transform but drops the bound cursor, so it needs its own sendEvent
            // before resolveRef or unbind use state.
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
        // The bound cursor is later used by resolveRef and unbind.
        this.state = state;
        ParseState parseState = state.levels[state.elementLevel];
        ElementInfo element = parseState.element;
        ElementEventListener handler = state.getEventHandler(XmlNamespace.openxml_drawing_main);
        // When a drawing-main listener is registered, it receives the element and this handler,
        // and the level records it as its namespaceHandler. Otherwise a plain startElement is
        // sent.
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
            ((DrawingMainHandler)handler).enterChildElementHandler(parseState.elementId, element);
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
        // If the parent element is empty (self-closing), it has no children, so 0 is returned
        // without reading anything.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        element = cursor.readElementWithMC(transform, false, 9275, 9276, 9277);
        if (element == null)
            return 0;
        // The loop repeats until ret is non-negative. Invalid elements are replaced through
        // invalidElement and checked again under the current state.
        parseState.inPreorder = false;
        int ret = -1;
        while (ret < 0) {
            switch (parseState.elementState) {
            case 0: // '\0'
                // In state 0 any real element is out of place. It is passed to invalidElement and
                // retested until NOELEMENT ends the loop with 0.
                if (element != ElementInfo.NOELEMENT) {
                    element = cursor.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                ret = 0;
                break;

            case 1: // '\001'
                // State 1 marks recovery, then shares the setup of states 2 and 3.
                parseState.recoveryState = 2;
                parseState.recoveryIndex = 0;
                //$FALL-THROUGH$

            case 2: // '\002'
            case 3: // '\003'
                // Saves the parent's elementIndex so it can be restored once the run of kind-3016
                // children ends. The index is then reset to count this run from 0.
                parseState.saveCount2 = parseState.elementIndex;
                parseState.elementIndex = 0;
                parseState.elementState = 5;
                break;

            case 4: // '\004'
                // State 4 follows an accepted child, so the index counts it before the next
                // element is tested.
                parseState.elementIndex++;
                //$FALL-THROUGH$

            case 5: // '\005'
                // Any other kind ends the run: the saved index is restored and state 0 decides on
                // the element.
                if (element.elementKind != 3016) {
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
                if (element.elementKind != 3016)
                    element = cursor.invalidElement(element, 9275, 9276, 9277);
                else
                if (!element.qualified)
                    element = cursor.invalidElement(element, 9275, 9276, 9277);
                else {
                    parseState.elementState = 4;
                    // Moving to state 4 first means the next call counts this child.
                    // setupElement's result ends the loop unless it is negative.
                    ret = cursor.setupElement(3016, transform.childElementChild);
                }
                break;

            default:
                // An unknown state is reset to 0 and the element is tested again.
                cursor.levels[cursor.elementLevel].elementState = 0;
                break;
            }
        }

        return ret;
    }

    final DrawingMainTransform transform;

    /**
     * Gate for unbind; cleared by readData and by unbind itself.
     */
    public boolean pending;

    public boolean modified;

	private boolean active = false;

    /**
     * Cursor bound by the last sendEvent; it is null after clone.
     */
    public XmlCursor state;
}
