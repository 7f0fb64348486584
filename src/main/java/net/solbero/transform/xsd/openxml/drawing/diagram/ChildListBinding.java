/*
 * Binds a repeating child element of the diagram schema to the streaming XML cursor. moveNextChild
 * reads the children one at a time and runs a small state machine stored in the cursor level's
 * ParseState. Each accepted child of kind 2084 is set up with the transform's ctAdj type, and the
 * number of children read so far is kept in elementIndex. sendEvent stores the cursor in context,
 * and unbind and resolveRef later use that stored cursor. write and unbind rebuild the element's
 * name, prefix and attribute list in its buffer.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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

/* 
 *  Repeating child element
 */
public final class ChildListBinding implements Cloneable, CursorState {

    /**
     * Supplies the context passed to readElementWithMC and the ctAdj type for each child. It is
     * null when the no-argument constructor is used.
     */
    final DrawingDiagramTransform transform;
    public boolean bound;
    public boolean modified;
    private boolean pending = false;
    /**
     * Set by sendEvent. unbind and resolveRef read it, so they need sendEvent to have run first.
     * clone clears it.
     */
    public XmlCursor context;

    public ChildListBinding( DrawingDiagramTransform transform ){
       this.transform = transform;
    } 
    
    public ChildListBinding() { 
       this.transform = null;
    } 
        
    
    /**
     * Reads nothing from the cursor. It only clears bound, so a later unbind returns at once until
     * bound is set again.
     */
    @Override
    public final void readData(XmlCursor cursor)
        throws IOException {
        bound = false;
    }



    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * Runs at most once per binding of the element, because bound is cleared before the rebuild.
     * The element's buffer goes to protectBuffer before resetAttributes sets its attribute count
     * to zero.
     */
    @Override
    public final void unbind()
        throws IOException {
        if (!bound) {
            return;
        }
        bound = false;
        final XmlCursor context = this.context;
        ElementInfo sOldElement = context.levels[context.elementLevel].element;
        ElementInfo sElement = context.levels[context.elementLevel].element; 
        context.protectBuffer(sOldElement.buf);
        resetAttributes(context, sElement, sOldElement);        
    }

    /**
     * Writes the local name at offset 0. The prefix goes only where the namespace differs from the
     * element's default namespace, and the check is by identity. The prefix is appended after the
     * name; for example, name "x" and prefix "p" give elementLength 1, prefixOffset 1 and
     * prefixLength 1.
     */
    @Override
    public final void write( 	TransformLookup writeContext, 
            					NamespaceResolver namespaceResolver, 
                                XmlNamespace namespace, String name, 
                                ElementInfo element) throws IOException {
        element.reset();
        element.elementOffset = 0; 
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            final String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        resetAttributes(writeContext, namespaceResolver, element);        
    } // write

    /**
     * Marks the element modified and sets attributeCount to 0, so the element is written with no
     * attributes at all.
     */
    public final void resetAttributes( TransformLookup writeContext, 
                                        NamespaceResolver namespaceResolver, 
                                        ElementInfo element  )
            throws IOException {
        element.modified = true;
        ElementInfo.AttributeInfo attribute = null;
        element.attributeCount = 0;        
    }

    /**
     * Object.clone gives a shallow copy, and context is set to null so the copy is not tied to a
     * cursor. The class implements Cloneable, so the catch is never reached.
     */
    @Override
    public final Object clone() {
        try {
            final ChildListBinding copy = (ChildListBinding) super.clone();
            copy.context = null; 
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables( XmlCursor context )
            throws IOException {
    }

    /**
     * When a listener is registered for the diagram namespace, it must be a
     * DiagramElementHandler2, or the cast throws ClassCastException. That listener gets the
     * element id, the element and this binding, and is kept as the level's namespaceHandler. With
     * no such listener, the cursor's generic handler gets startElement.
     */
    @Override
    public final void sendEvent( XmlCursor context )
            throws IOException {
        this.context = context;
        final ParseState pState = context.levels[context.elementLevel];
        final ElementInfo element = pState.element;
        final ElementEventListener eventHandler =
                context.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (eventHandler != null) {
            ((DiagramElementHandler2)eventHandler).handle(pState.elementId, element, this);
            pState.namespaceHandler = eventHandler;
        } else {
            context.eventHandler.startElement(element);
        }
    }

    /**
     * Uses the same listener lookup as sendEvent, so start and end events reach the same receiver:
     * either visitChildListBinding or the generic endElement.
     */
    @Override
    public final void sendEndEvent( XmlCursor context )
            throws IOException {
        final ParseState pState = context.levels[context.elementLevel];
        final ElementEventListener eventHandler =
                context.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (eventHandler != null) {
            ((DiagramElementHandler2)eventHandler).visitChildListBinding(pState.elementId, pState.element);
        } else {
            context.eventHandler.endElement(pState.element);
        }
    }

    /**
     * Ignores its arguments. It reactivates the cursor stored by sendEvent and always returns
     * false.
     */
    @Override
    public boolean resolveRef( XmlCursor context, int toState,
                               StreamState updateCursorStack )
            throws IOException {
        final XmlCursor outer = this.context;
        boolean result = false;
        this.context = outer;
        this.context.makeActive();
        return result;
    }

    /**
     * Returns 0 when there are no more children. Otherwise it returns the code from setupElement
     * for the next accepted child. The loop runs until some step sets a non-negative code, and an
     * element that does not fit is replaced through invalidElement before the next pass.
     */
    @Override
    public final int moveNextChild( XmlCursor cursor )
            throws java.io.IOException {
        int returnCode = -1;
        final ParseState pState = cursor.levels[cursor.elementLevel];
        ElementInfo element = null;
        // An empty element at level elementLevel - 1 has no children, so the method returns before
        // anything is read.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            // no children, so no more elements
            returnCode = 0;
            return returnCode;
        }
        element =
                cursor.readElementWithMC(transform, false, 12389, 12390, 12391);
        if (element == null) {
            returnCode = 0;
            return returnCode;
        }
        pState.inPreorder = false;

        // Example with three children of kind 2084: state 2 saves elementIndex into saveCount2,
        // resets it to 0 and goes to state 5. The first child is set up and the state becomes 4.
        // The next two calls raise the index to 1 and then 2. A fourth element of another kind
        // restores the saved index and drops to state 0.
        while (returnCode < 0) {
            switch (pState.elementState) {
            // State 0 means the repetition is over. Any element still present is handed to
            // invalidElement, and only NOELEMENT ends the walk with 0.
            case 0:
                if (element != ElementInfo.NOELEMENT) {
                    element =
                            cursor.invalidElement(element, 12389, 12390, 12391);
                } else {
                    returnCode = 0;
                }
                break;

            case 1:
                // error recovery
                pState.recoveryState = 2;
                pState.recoveryIndex = 0;
            // States 1, 2 and 3 all begin a new count. State 1 first records recovery state 2 and
            // falls through.
            case 2:
            case 3:
                // start counting repetitions
                pState.elementState = 5;
                pState.saveCount2 = pState.elementIndex;
                pState.elementIndex = 0;
                break;
            // Each later call arrives in state 4 and counts the child accepted on the previous
            // call before it checks the new one.
            case 4:
                pState.elementIndex++;
            case 5:
                // A different kind ends the repetition. The index saved in saveCount2 is put back
                // so that the enclosing count survives.
                if (element.elementKind != 2084) {
                    // repetition ends here
                    pState.elementIndex = pState.saveCount2;
                    pState.elementState = 0;
                    break;
                }
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath()
                                + "' ended invalidly");
                    }
                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    pState.elementState = 0;
                    break;
                } // if NOELEMENT
                if (element.elementKind != 2084) {
                    // not expected element, so generate an error for recovery
                    element =
                            cursor.invalidElement(element, 12389, 12390, 12391);
                    break; // fail
                }
                // Only a namespace-qualified child is accepted. It moves the machine to state 4,
                // so the next call increments the count.
                if (!element.qualified) {
                    element =
                            cursor.invalidElement(element, 12389, 12390, 12391);
                } else {
                    pState.elementState = 4;
                    returnCode = cursor.setupElement(2084, transform.ctAdj);
                }
                break;
            // Any unknown state is reset to 0 and the loop runs again.
            default:
                cursor.levels[cursor.elementLevel].elementState = 0;
                break;
            } // switch
        } // while
        return returnCode;
    } // moveNextChild
}
