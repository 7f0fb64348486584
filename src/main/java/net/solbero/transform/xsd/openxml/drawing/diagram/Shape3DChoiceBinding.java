/*
 * Binds a choice between two child elements of the DrawingML main namespace: kind 4174, set up as
 * "sp3d" with type CT_Shape3D, and kind 4175, set up as "flatTx" with type CT_FlatText.
 * moveNextChild reads one child, and stateForKind picks a state from that child's kind. The
 * matching state checks the child, then sets it up. Type and name-id lookups are done once and
 * cached on the shared transform, using null and -1 as not-yet-looked-up markers. The event,
 * write, clone and unbind paths match the other bindings, with no attributes written.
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
 * Choice 
 */
public final class Shape3DChoiceBinding implements Cloneable, CursorState {

    /**
     * Shared with other bindings. Besides the readElementWithMC context, it holds the cached
     * shape3DType, flatTextType, lastCode3 and lastCode4.
     */
    final DrawingDiagramTransform transform;
    public boolean bound;
    public boolean modified;
    private boolean pending = false;
    public XmlCursor context;

    public Shape3DChoiceBinding( DrawingDiagramTransform transform ){
       this.transform = transform;
    } 
    
    public Shape3DChoiceBinding() { 
       this.transform = null;
    } 
        
    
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
     * Runs only while bound and clears bound first. The attribute count is reset after
     * protectBuffer.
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
     * Writes the name at offset 0 and appends a prefix only when the namespace is not the
     * element's default.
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
     * Leaves the element marked modified with an attribute count of 0.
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
     * Shallow copy that drops the stored cursor. The transform reference, and so its caches, stays
     * shared.
     */
    @Override
    public final Object clone() {
        try {
            final Shape3DChoiceBinding copy = (Shape3DChoiceBinding) super.clone();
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
     * A registered diagram listener must be a DiagramElementHandler2 and becomes the level's
     * namespaceHandler. Otherwise the generic handler gets startElement.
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

    @Override
    public final void sendEndEvent( XmlCursor context )
            throws IOException {
        final ParseState pState = context.levels[context.elementLevel];
        final ElementEventListener eventHandler =
                context.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (eventHandler != null) {
            ((DiagramElementHandler2)eventHandler).visitShape3DChoiceBinding(pState.elementId, pState.element);
        } else {
            context.eventHandler.endElement(pState.element);
        }
    }

    /**
     * Always returns false after reactivating the cursor that sendEvent stored.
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
     * At most one child is accepted per choice. Both branches set the state back to 0, so a second
     * child is passed to invalidElement, and the walk ends when NOELEMENT is reached.
     */
    @Override
    public final int moveNextChild( XmlCursor cursor )
            throws java.io.IOException {
        int returnCode = -1;
        final ParseState pState = cursor.levels[cursor.elementLevel];
        ElementInfo element = null;
        // An empty element at level elementLevel - 1 means there is nothing to choose, so the
        // method returns 0 at once.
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

        // The loop repeats until a branch sets a non-negative return code.
        while (returnCode < 0) {
            switch (pState.elementState) {
            // In state 0, only NOELEMENT ends the walk. Any other element goes to invalidElement
            // and the loop runs again.
            case 0:
                if (element != ElementInfo.NOELEMENT) {
                    element =
                            cursor.invalidElement(element, 12389, 12390, 12391);
                } else {
                    returnCode = 0;
                }
                break;
            case 1:
                pState.recoveryState = 2;
                pState.recoveryIndex = 0;
                // fall through
            case 2:
            case 3:
                // Example: in state 2, a child of kind 4175 gives state 5. The next pass sets that
                // child up as flatTx and returns to state 0.
                pState.elementState = stateForKind(cursor, element);
                break;
            case 4:
                // The element ended before the expected child came. A warning is logged when a
                // logger exists, the scrub context is flagged when one exists, and the state falls
                // back to 0.
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath()
                                + "' ended invalidly");
                    }
                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    pState.elementState = 0;
                } else if (element.elementKind != 4174) {
                    // not expected element, so generate an error for recovery
                    element =
                            cursor.invalidElement(element, 12389, 12390, 12391);
                } else if (!element.qualified) {
                    element =
                            cursor.invalidElement(element, 12389, 12390, 12391);
                } else {
                    // State 0 is set before setup, so the next call treats any further sibling as
                    // invalid.
                    pState.elementState = 0;
                    // The foreign type is looked up only on first use and then reused through the
                    // transform.
                    if (transform.shape3DType == null) {
                        transform.shape3DType = cursor
                                .getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
                                                "CT_Shape3D");
                    }
                    // -1 marks a name id that has not been looked up yet.
                    if (transform.lastCode3 == -1) {
                        transform.lastCode3 = cursor
                                .getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main",
                                                  "sp3d");
                    }
                    returnCode =
                            cursor.setupElement(transform.lastCode3, transform.shape3DType);
                }
                break;
            // Mirrors state 4 for kind 4175, using CT_FlatText and the flatTx name id with their
            // own caches.
            case 5:
                if (element == ElementInfo.NOELEMENT) {
                    if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath()
                                + "' ended invalidly");
                    }
                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    pState.elementState = 0;
                } else if (element.elementKind != 4175) {
                    // not expected element, so generate an error for recovery
                    element =
                            cursor.invalidElement(element, 12389, 12390, 12391);
                } else if (!element.qualified) {
                    element =
                            cursor.invalidElement(element, 12389, 12390, 12391);
                } else {
                    pState.elementState = 0;
                    if (transform.flatTextType == null) {
                        transform.flatTextType = cursor
                                .getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
                                                "CT_FlatText");
                    }
                    if (transform.lastCode4 == -1) {
                        transform.lastCode4 = cursor
                                .getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main",
                                                  "flatTx");
                    }
                    returnCode =
                            cursor.setupElement(transform.lastCode4, transform.flatTextType);
                }
                break;
            // Any unknown state is reset to 0.
            default:
                cursor.levels[cursor.elementLevel].elementState = 0;
                break;
            } // switch

        } // while
        return returnCode;
    } // moveNextChild

    /**
     * Maps 4174 to state 4 and 4175 to state 5. Any other kind gives 0, where the element is sent
     * to invalidElement, or the walk ends if it is NOELEMENT.
     */
    private int stateForKind(XmlCursor cursor, ElementInfo element) throws IOException {
        switch (element.elementKind) {
        case 4174:
            return 4;
        case 4175:
            return 5;
        } 
       return 0;
    }
}
