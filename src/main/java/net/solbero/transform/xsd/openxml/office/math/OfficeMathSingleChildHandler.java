/*
 * Reads and rewrites an Office Math element whose only content is one optional child of kind 2067,
 * set up as ctCtrlPrType. sendEvent binds this handler to the cursor and sends the start event to
 * the office-math listener or to the generic handler, and sendEndEvent sends the end event through
 * enterPart56 or endElement. moveNextChild reads one child per call and tracks progress in the
 * level's elementState. write, and unbind when pending is set, rebuild the element's name, prefix
 * and an empty attribute list in its buffer.
 */
package net.solbero.transform.xsd.openxml.office.math;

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

public final class OfficeMathSingleChildHandler implements Cloneable, CursorState {


    /**
     * Needed by moveNextChild when the child matches; the no-argument constructor leaves it null.
     */
    final OfficeMathTransform transform;

    private boolean enabled = false;
    /**
     * When true, unbind rewrites the element; readData and unbind clear it.
     */
    public boolean pending;

    public boolean modified;

    /**
     * VARIABLES
     */
    public XmlCursor context;

    /**
     * CONSTRUCTOR
     */
    public OfficeMathSingleChildHandler(OfficeMathTransform transform) {
        this.transform = transform;
    }

    public OfficeMathSingleChildHandler() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor context) throws IOException {
        // No content is read here; the child is pulled by moveNextChild.
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Nothing is rewritten unless a change was flagged; pending is cleared first, so a second
        // unbind returns at once.
        if (!pending) {
            return;
        }
        pending = false;
        XmlCursor context = this.context;
        ElementInfo element = context.levels[context.elementLevel].element;
        ElementInfo internalElement = context.levels[context.elementLevel].element;
        context.protectBuffer(element.buf);
        // The cursor stored by sendEvent serves as the TransformLookup and the level's ElementInfo
        // as the NamespaceResolver.
        finishElement(context, internalElement, element);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver context, final XmlNamespace elementNamespace, String elementName, ElementInfo element) throws IOException {
        // Name first, then a prefix unless the namespace is the default by reference: name "abc"
        // with prefix "x" gives buffer "abcx", elementLength 3, prefixOffset 3 and prefixLength 1
        // when reset leaves the buffer empty.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;

        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, context);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        finishElement(lookup, context, element);
    }

    public final void finishElement(TransformLookup lookup, NamespaceResolver context, ElementInfo element) throws IOException {
        // Marks the element changed and sets zero attributes; lookup and context are not read.
        element.modified = true;

        Object mc = null;
        int count = 0;
        element.attributeCount = count;
    }

    @Override
    public final Object clone() {
        try {
            OfficeMathSingleChildHandler clone = (OfficeMathSingleChildHandler) super.clone();
            // Copies the fields shallowly but clears context so the copy starts unbound;
            // Object.clone cannot throw because the class implements Cloneable.
            clone.context = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor c) throws IOException {
    }

    /**
     * READING
     */
    @Override
    public final void sendEvent(XmlCursor context) throws IOException {
        this.context = context;

        ParseState parseState = context.levels[context.elementLevel];

        // A listener for the office-math namespace must be an OfficeMathHandler, or the cast
        // throws ClassCastException; only this path sets namespaceHandler.
        ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_office_math);
        if (eventHandler != null) {
            ((OfficeMathHandler) eventHandler).readPart(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = eventHandler;
        } else {
            context.eventHandler.startElement(parseState.element);
        }

    }

    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException {
        ParseState parseState = context.levels[context.elementLevel];

        ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_office_math);
        if (eventHandler != null) {
            ((OfficeMathHandler) eventHandler).enterPart56(parseState.elementId, parseState.element);
        } else {
            context.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor context, int ref, StreamState state) throws IOException {
        boolean _wasLevelReset = false;

        this.context = this.context;
        // Activates the cursor saved by sendEvent rather than the argument; the result is always
        // false.
        this.context.makeActive();
        return _wasLevelReset;
    }

    /**
     * MOVE NEXT CHILD
     */
    @Override
    public final int moveNextChild(XmlCursor context) throws IOException {
        int result = -1;
        ParseState parseState = context.levels[context.elementLevel];
        ParseState pstate = context.levels[context.elementLevel - 1];

        // An empty element flagged one level below the current one means there is no child, so 0
        // is returned.
        if (pstate.element.elementEmpty) {
            return 0;
        }

        // A null read ends the walk with 0.
        ElementInfo element = context.readElementWithMC(transform, false, 16212, 16213, 16214);
        if (element == null) {
            return 0;
        }
        parseState.inPreorder = false;

        while (result < 0) {
            switch (parseState.elementState) {
                case 0:
                    // In state 0 only NOELEMENT ends the walk with 0; any other element is
                    // replaced through invalidElement and state 0 is tried again.
                    if (element == ElementInfo.NOELEMENT) {
                        result = 0;
                        break;
                    }
                    element = context.invalidElement(element, 16212, 16213, 16214);
                    break; // break jumps to top of loop
                case 1:
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                    // fall through: states 1 to 3 expect the same element
                case 2:
                case 3:
                    // Any kind other than 2067 means the child is absent, and the state drops to
                    // 0. Example: a child of kind 2067 in state 1 is set up as ctCtrlPrType with
                    // the state set to 0; a second such child then reaches state 0 and goes to
                    // invalidElement.
                    if (element.elementKind != 2067) {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                        break; // break jumps to top of loop
                    }
                    // NOELEMENT here logs a warning and flags invalid XML when those contexts
                    // exist, then returns to state 0, which ends the walk.
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break; // break jumps to top of loop
                    }
                    if (element.elementKind != 2067) {
                        element = context.invalidElement(element, 16212, 16213, 16214);
                        break; // break jumps to top of loop
                    }
                    if (element.qualified == false) {
                        element = context.invalidElement(element, 16212, 16213, 16214);
                        break; // break jumps to top of loop
                    }
                    // The state drops to 0 before setupElement, so only one child of this kind is
                    // accepted.
                    parseState.elementState = 0;
                    result = context.setupElement(2067, transform.ctCtrlPrType);
                    break;

                default:
                    // An unexpected state value is reset to 0 and handled as state 0 on the next
                    // pass.
                    context.levels[context.elementLevel].elementState = 0;
                    break;
            }
        }
        return result;
    }
}
