/*
 * Handles a wordml element whose content is a choice that accepts one child, of kind 2086 or 2087,
 * chosen by a state machine in moveNextChild. The child comes from readElementWithMC. States 1 to
 * 3 map its kind to state 4 or 5. Those states accept the child only if its kind matches and it is
 * qualified, then return the id from setupElement, bound to the transform's recordPointer or
 * shapeRecordVisitor. Any other child goes through invalidElement and the loop tries again. write
 * and unbind rebuild the element with no attributes, and events go to a wordml listener or the
 * generic handler.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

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

public final class ChoiceElementHandler implements Cloneable, CursorState {
    private boolean ready = false;

    // cursor state members
    public boolean pending;
    public boolean modified;
    public XmlCursor context;

    final MS2010WordWordmlTransform transform;

    public ChoiceElementHandler(MS2010WordWordmlTransform transform) {
        this.transform = transform;
    }

    public ChoiceElementHandler() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor context)
            throws IOException {
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind()
            throws IOException {
        if (!pending) return;
        pending = false;
        XmlCursor context = this.context;

        ElementInfo element = context.levels[context.elementLevel].element;
        ElementInfo resolver = context.levels[context.elementLevel].element;

        context.protectBuffer(element.buf);
        writeAttribute(context, resolver, element);
    }

    @Override
    public final void write(TransformLookup dom, NamespaceResolver resolve,
                            XmlNamespace namespace, String localName, ElementInfo info)
            throws IOException {


            // After reset the name is appended at offset 0, and a prefix is added only when the
            // namespace is not, by reference, the default one.
            info.reset();

            info.elementOffset = 0;
            info.buf.append(localName);
            info.elementLength = info.buf.length();

            info.elementNamespace = namespace;
            if (info.elementNamespace == info.defaultNamespace) {
                info.prefixLength = 0;
            } else {
                String prefix = info.mapNamespace(info.elementNamespace, resolve);
                info.prefixOffset = info.buf.length();
                info.buf.append(prefix);
                info.prefixLength = info.buf.length() - info.prefixOffset;
            }
            writeAttribute(dom, resolve, info);
    }

    /**
     * Only marks the element modified and sets attributeCount to 0, so the element is written with
     * no attributes.
     */
    public final void writeAttribute(TransformLookup dom, NamespaceResolver resolve, ElementInfo info)
            throws IOException {
        info.modified = true;

        Object prefix = null;
        info.attributeCount = 0;

    }

    @Override
    public final Object clone() {
        try {
            final ChoiceElementHandler cursorState = (ChoiceElementHandler)super.clone();
            // The shallow copy drops context so it is not bound to this cursor.
            cursorState.context = null;
            return cursorState;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor context)
            throws IOException {

    }

    @Override
    public final void sendEvent(XmlCursor context)
            throws IOException {
        this.context = context;
        final ParseState state = context.levels[context.elementLevel];
        final ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2010_word_wordml);
        if (handler != null) {
            ((WordmlEventHandler) handler).startChild(state.elementId, state.element, this);
            // The wordml listener receives startChild with this handler and is stored as the
            // level's namespaceHandler; without one, the generic startElement is sent.
            state.namespaceHandler = handler;
        } else {
            context.eventHandler.startElement(state.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor context)
            throws IOException {
        final ParseState state = context.levels[context.elementLevel];
        final ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2010_word_wordml);
        // Mirrors sendEvent, calling endChoiceElementHandler on the wordml listener.
        if (handler != null) {
            ((WordmlEventHandler) handler).endChoiceElementHandler(state.elementId, state.element);
        } else {
            context.eventHandler.endElement(state.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor context, int error, StreamState state)
            throws IOException {
        XmlCursor current = this.context;

        final boolean performAction = false;

        // Ignores its arguments, makes the context saved by sendEvent active again and always
        // returns false.
        this.context = current;
        this.context.makeActive();
        return performAction;
    }

    @Override
    public final int moveNextChild(XmlCursor context)
            throws IOException {
        int nextElementID = -1;
        ParseState state = context.levels[context.elementLevel];
        final ElementInfo parent = context.levels[context.elementLevel -1].element;
        // An empty parent has no children to read, so 0 is returned before anything is consumed.
        if (parent.elementEmpty)
            return 0;


        ElementInfo child = context.readElementWithMC(transform, false, 8290, 8291, 8292);
        // Quick exit if there is no child to read.
        if (child == null)
           return 0;

        // Set only once a child exists; the loop below runs until a state produces an id of 0 or
        // more.
        state.inPreorder = false;

        while (nextElementID < 0) {
            switch (state.elementState) {
                default:   // can only get here by running into an unexpected state. Clean it up.
                    context.levels[context.elementLevel].elementState = 0; // clean up state and fall through to entry state
                // Entry state: any real child is invalid here and is replaced through
                // invalidElement until NOELEMENT arrives, which ends the loop with 0. Because an
                // accepted child also leaves state 0, a second child is treated as invalid.
                case 0:
                    if (child != ElementInfo.NOELEMENT) {
                        child = context.invalidElement(child, 8290, 8291, 8292);
                        continue;

                    }
                    nextElementID = 0;
                    break;
                // State 1 records recoveryState 2 and recoveryIndex 0, then falls through to the
                // kind dispatch.
                case 1:
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;

               case 2:
               case 3:
                    // The loop goes on in the chosen state. For example, from state 1 a qualified
                    // child of kind 2087 moves to state 5 and returns setupElement(2087,
                    // shapeRecordVisitor). An unknown kind gives state 0, where invalidElement
                    // handles it.
                    state.elementState = stateForElementKind(context, child);
                    break;
                case 4:
                    // A missing child logs a warning and flags invalid XML when a logger or scrub
                    // context exists; state 0 then ends the loop with 0 on the next pass.
                    if (child == ElementInfo.NOELEMENT) {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                    } else if (child.elementKind != 2086)
                        child = context.invalidElement(child, 8290, 8291, 8292);
                    else if (!child.qualified)
                        child = context.invalidElement(child, 8290, 8291, 8292);
                    else {
                        state.elementState = 0; // we are exiting after one item
                        // Reached only for a qualified child of kind 2086; its id from
                        // setupElement is returned.
                        nextElementID = context.setupElement(2086, transform.recordPointer);
                    }
                    // A child of another kind, or an unqualified one, is passed through
                    // invalidElement and checked again in this same state on the next pass.
                    break;
                case 5:
                    if (child == ElementInfo.NOELEMENT) {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                    } else if (child.elementKind != 2087)
                        child = context.invalidElement(child, 8290, 8291, 8292);
                    else if (!child.qualified)
                        child = context.invalidElement(child, 8290, 8291, 8292);
                    else {
                        state.elementState = 0; // we are exiting after one item
                        nextElementID = context.setupElement(2087, transform.shapeRecordVisitor);
                    }
                    break;
             }
         }
        return nextElementID;
    }

    /**
     * Maps kind 2086 to state 4 and 2087 to state 5; any other kind yields 0, where case 0 sends
     * the child to invalidElement.
     */
    private int stateForElementKind(XmlCursor context, ElementInfo child)
            throws IOException {
       switch ( child.elementKind ) {
            case 2086:
                return 4;
            case 2087:
                return 5;
        };
        return 0;
    }

}
