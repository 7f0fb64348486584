/*
 * Handles an attribute-free element whose content is child elements: an optional 2096 child set up
 * with transform.ctEqArrPrType, then at least one 2069 child set up with transform.ctOMathArgType.
 * moveNextChild is called once for each child read and runs a state machine stored in the level's
 * ParseState (elementState, elementIndex, saveCount2), so progress survives between calls.
 * sendEvent saves the cursor in context and routes the start either to a registered office-math
 * handler, which is also recorded on the level, or to the plain event handler. sendEndEvent routes
 * the end the same way. write and unbind mark the element changed and set its attribute count to
 * zero.
 */
package net.solbero.transform.xsd.openxml.office.math;

import java.io.IOException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class MathGroupHandler4 implements Cloneable, CursorState {

    public MathGroupHandler4(OfficeMathTransform transform) {
        this.transform = transform;
    }

    public MathGroupHandler4() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        // Only clears pending; unlike the value handlers no text is read, because the content
        // arrives through moveNextChild.
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Runs only while pending is set and uses the cursor saved by sendEvent.
        if (!pending) return;
        pending = false;
        XmlCursor cursor = context;

        int level = cursor.elementLevel;

        ElementInfo element = cursor.levels[level].element;

        // This is the same object as element, so resetAttributes receives one ElementInfo in two
        // roles and clears that element's attribute count.
        ElementInfo operation = cursor.levels[level].element;
        cursor.protectBuffer(element.buf);
        resetAttributes(cursor, operation, element);
    }

    /**
     * Builds name and prefix exactly like the value handlers, but finishes by clearing attributes
     * instead of appending text.
     */
    @Override
    public final void write(TransformLookup out, NamespaceResolver namespaceResolver,
            XmlNamespace namespace, String localName, ElementInfo element) throws IOException
    {
        // Reset the buffer
        element.reset();
        // Setup the buffer, mapping namespaces to prefixes for start and end tags
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        // Write attrs
        resetAttributes(out, namespaceResolver, element);
    }

    public final void resetAttributes(TransformLookup out, NamespaceResolver namespaceResolver, ElementInfo element) throws IOException {
        // Marks the element as changed and stores an attribute count of 0; no attribute text is
        // appended to the buffer.
        element.modified = true;
        Object attr = null;
        element.attributeCount = 0;
        return;
    }

    @Override
    public final Object clone() {
        try {
            // super.clone copies every field, including transform and the flags, and context is
            // cleared so the copy is not tied to the original's cursor. The catch cannot run
            // because the class implements Cloneable.
            MathGroupHandler4 clone = (MathGroupHandler4)super.clone();
            clone.context = null;
            return clone;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor) throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor cursor) throws java.io.IOException
    {
        this.context = cursor;

        final int level = cursor.elementLevel;
        final ParseState state = cursor.levels[level];

        // Dispatch to the registered math handler, if any
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_office_math);

        // Send event
        if (handler != null) {
            ((OfficeMathHandler)handler).readPart(state.elementId, state.element, this);
            // Only when the math handler takes the element is that handler also stored on the
            // level's state.
            state.namespaceHandler = handler;
        } else cursor.eventHandler.startElement(state.element);
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor) throws java.io.IOException
    {
        final int level = cursor.elementLevel;
        final ParseState state = cursor.levels[level];
        // Dispatch to the registered math handler, if any
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_office_math);

        if (handler != null) {
            ((OfficeMathHandler)handler).enterPart31(state.elementId, state.element);
        } else cursor.eventHandler.endElement(state.element);
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int index, StreamState currentState) throws IOException {
        // Old and new refer to the same cursor, so context keeps its value, that cursor is made
        // active, and the comparison always yields false.
        XmlCursor oldv = context;
        XmlCursor newv = oldv;

        context = newv;
        newv.makeActive();

        return (oldv != newv);
    }

    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        final int level = cursor.elementLevel;
        final ParseState parseState = cursor.levels[level];
        final ParseState currentState = cursor.levels[level-1];

        // A parent with no content has no children to read, so 0 is returned without reading
        // anything; a null read also returns 0.
        if (currentState.element.elementEmpty) return 0;
        // The same three numbers go to every invalidElement call below, so all of them must change
        // together.
        ElementInfo element = cursor.readElementWithMC(transform, false, 16212, 16213, 16214);
        if (null == element) return 0;
        // Result stays -1 while the states only move, and the loop repeats until result is no
        // longer negative. Example with children 2096, 2069, 2069: the 2096 is accepted and the
        // state becomes 4. On the next call state 4 moves to 6, and the first 2069 is accepted at
        // index 0, giving state 5. On the following call state 5 raises the index to 1 and the
        // second 2069 is accepted. After that, an element of another kind restores the count and
        // moves to state 0.
        int result = -1;

        parseState.inPreorder = false;
        // Optional element 2096, then one or more elements 2069
        while(result < 0) switch (parseState.elementState) {
            // State 0 accepts only the end of the children: any other element goes through
            // invalidElement, and the loop tests what it returns, until NOELEMENT sets result to
            // 0.
            case 0:
                if (element != ElementInfo.NOELEMENT) {
                    element = cursor.invalidElement(element, 16212, 16213, 16214);
                    break;
                }
                result = 0;
                break;
            // State 1 also sets recovery fields, then shares the check for the optional child with
            // states 2 and 3.
            case 1:
                parseState.recoveryState = 2;
                parseState.recoveryIndex = 0;
                // fall-through
            case 3:
            case 2: {
                // Any kind other than 2096 means the optional child is absent. The saved count
                // goes back into elementIndex and the state becomes 4 without consuming the
                // element, so the same element is then tested as an argument.
                if (element.elementKind != 2096) {
                    parseState.elementIndex = parseState.saveCount2;
                    parseState.elementState = 4;
                    break;
                }
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                    break;
                }
                if (element.elementKind != 2096) {
                    element = cursor.invalidElement(element, 16212, 16213, 16214);
                    break;
                }

                // A 2096 without the qualified flag is not accepted and goes through
                // invalidElement instead.
                if (!element.qualified) {
                    element = cursor.invalidElement(element, 16212, 16213, 16214);
                    break;
                }
                // State 4 is set before setupElement, so the next call begins the argument count.
                parseState.elementState = 4;
                result = cursor.setupElement( 2096, transform.ctEqArrPrType);
                break;
            }
            // State 5 follows an accepted 2069 and counts it before the shared check in state 6.
            case 5:
                parseState.elementIndex++;
                // fall-through
            case 6: {
                // Once at least one argument has been counted, any other kind ends the list:
                // elementIndex gets back the count saved in state 4, and state 0 then expects the
                // end.
                if ((parseState.elementIndex >= 1) && (element.elementKind != 2069)) {
                    parseState.elementIndex = parseState.saveCount2;
                    parseState.elementState = 0;
                    break;
                }
                // Reaching the end before any argument breaks the at-least-one rule. A warning is
                // logged and the scrub context is flagged when present, and state 0 then finishes.
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if (cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                    break;
                }
                if (element.elementKind != 2069) {
                    element = cursor.invalidElement(element, 16212, 16213, 16214);
                    break;
                }

                if (!element.qualified) {
                    element = cursor.invalidElement(element, 16212, 16213, 16214);
                    break;
                }
                parseState.elementState = 5;
                result = cursor.setupElement(2069, transform.ctOMathArgType);
                break;
            }
            // Saves elementIndex into saveCount2 and restarts the count at 0 for the arguments,
            // without consuming the current element.
            case 4: {
                parseState.saveCount2 = parseState.elementIndex;
                parseState.elementIndex = 0;
                parseState.elementState = 6;
                break;
            }
            default:
                // An unknown state is reset to 0, so the loop goes on as in state 0.
                cursor.levels[cursor.elementLevel].elementState = 0;
                break;
        }

        return result;
    }

    private boolean active = false;
    /**
     * Provides the child types and is passed to readElementWithMC; the no-argument constructor
     * leaves it null.
     */
    final OfficeMathTransform transform;
    public XmlCursor context;
    public boolean pending;
    public boolean modified;

}
