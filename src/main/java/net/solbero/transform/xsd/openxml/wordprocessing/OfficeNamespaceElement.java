/*
 * Holds an attribute-less WordprocessingML element whose children from the office namespace are
 * passed through as foreign elements. moveNextChild reads each child and runs a content-model
 * state machine kept in the parse level's fields, so the state carries over between calls for the
 * same element. Each office-namespace child is set up with a foreign type found by its namespace
 * and name, and any other child goes to the cursor's invalid-element handling. Events go to a
 * registered wordprocessing handler when there is one, and to the generic handler otherwise.
 * unbind and write only mark the element modified and clear its attributes.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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
 * Uses XmlCursor directly
 */
public final class OfficeNamespaceElement implements Cloneable, CursorState   {

    // Owning transform
    final MsooxWordProcessingTransform transform;

    public XmlCursor context;  // Cursor bound in sendEvent

    // Internal State
    public boolean pending;  // Is there modified pending transmission
    public boolean modified;
    private boolean flag=false;

    public OfficeNamespaceElement (MsooxWordProcessingTransform theTransform) {
        super();
        transform = theTransform;
    }

    public OfficeNamespaceElement() {
        this (null);
    }


    /**
     * No content is read, because the element carries no value of its own.
     */
    public final void readData(XmlCursor x) throws java.io.IOException {
        pending = false;
    }


    public boolean isModified() {
        return modified;
    }

    /**
     * Needs the cursor bound by sendEvent; without a pending change it does nothing.
     */
    public final void unbind() throws java.io.IOException  {
        if (!pending) return;
        pending = false;
        XmlCursor x = context;
        ElementInfo ei = x.levels[x.elementLevel].element;
        ElementInfo ei2 = x.levels[x.elementLevel].element;
        x.protectBuffer(ei.buf);

        // The element itself serves as the namespace resolver
        writeAttributes(x,ei2,ei);
        return;
    }

    /**
     * Puts the tag at offset 0, then a prefix only when the namespace differs from the default.
     */
    public final void write(TransformLookup lookup, NamespaceResolver nsMap, XmlNamespace ns, String tag, ElementInfo ei) throws java.io.IOException {
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(tag);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = ns;

        // Map namespace
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String mappedName = ei.mapNamespace(ei.elementNamespace, nsMap);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(mappedName);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeAttributes(lookup,nsMap,ei);

        return;
    }

    // Marks the element modified and clears its attributes; this element has none to write
    public final void writeAttributes (TransformLookup lookup, NamespaceResolver nsMap, ElementInfo ei) throws java.io.IOException {

        ei.modified = true;

        ei.attributeCount = 0;

        return;
    }


    // Clone without the bound cursor
    public final Object clone() {
        // The copy shares the transform but is left without a bound cursor.
        try {
            OfficeNamespaceElement x = null;
            x = (OfficeNamespaceElement) super.clone();
            x.context = null;
            return x;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");  // Can't happen
        }
    }

    public void setVariables (XmlCursor x) throws java.io.IOException {
        return;
    }


    // ++++++++++++++++++++++ Methods for use directly by XmlCursor  +++++++++++++++++++++++++
    // Send the interpreter the start of my events
        public final void sendEvent(XmlCursor x) throws java.io.IOException {
            context = x;
            ParseState current = x.levels[x.elementLevel];

            ElementEventListener handler = x.getEventHandler(XmlNamespace.openxml_wordprocessing);
             // When a handler is registered it is also stored on the parse level.
             if (handler != null) {
             ((WordprocessingHandler) handler).handle(current.elementId,current.element,this);
            current.namespaceHandler = handler;
            } else {
            x.eventHandler.startElement(current.element);
            }


        return;
    }

    public final void sendEndEvent(XmlCursor x) throws java.io.IOException {
        ParseState current = x.levels[x.elementLevel];

        ElementEventListener handler = x.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (handler != null) {
            ((WordprocessingHandler) handler).afterOfficeNamespaceElement(current.elementId,current.element);

        } else {
            x.eventHandler.endElement(current.element);
        }
        return;
    }


    public boolean resolveRef (XmlCursor x, int id, StreamState ss) throws java.io.IOException {
        // Re-activates the bound cursor and reports nothing deferred.
        XmlCursor cursor = context;
        boolean wasLastDeferred = false;
        context = cursor;
        context.makeActive();
        return wasLastDeferred;
    }

    //  ++++++++++++++ Scanning methods to directly descend the parse tree ++++++++++++
    // Children in the office namespace are set up as foreign elements
    public final int moveNextChild (XmlCursor x) throws java.io.IOException {
        ParseState current = x.levels[x.elementLevel];
        // Stays negative until some state settles on an outcome, which ends the loop.
        int elementId = -1;

        int idm1 = x.elementLevel-1;
        // A parent marked empty has no children to read, so 0 is returned before anything is read.
        if (x.levels[idm1].element.elementEmpty) return 0;  // No children

        // Null means no child element was read, whereas ElementInfo.NOELEMENT is handled by the
        // states below.
        ElementInfo ei = x.readElementWithMC(transform,false, 33457, 33458, 33459  );
        // Case of no child element
        if (ei == null)  {
            return 0;
        }

        current.inPreorder = false; // Signal child parse for parent

        ContentModelState:
        while (elementId < 0) {
            // State 0 rejects elements until none is left, states 1 and 2 start the sequence,
            // states 3 and 4 decide the next step, and states 5 to 7 take office-namespace
            // children. For example, an office child seen in state 2 goes through 2, 4, 5 and 7
            // and is set up, leaving state 6. On the next call, state 6 advances the index, and
            // state 7 either sets up another office child or restores the index and goes back
            // through 3 and 4.
            switch (current.elementState) {

                case 0:
                    // Each element still present goes to invalidElement, whose result is checked
                    // again; only when no element remains does the state end with id 0.
                    if (ei != ElementInfo.NOELEMENT) {
                        ei = x.invalidElement( ei, 33457, 33458, 33459 );
                        continue ContentModelState;
                    }
                    elementId = 0;
                    continue ContentModelState;

                case 1:
                    // Records where recovery resumes before the sequence starts.
                    current.recoveryState = 2;
                    current.recoveryIndex = 0;

                    // Fall through

                case 2:
                // The outer index is saved so it can be restored later, and the counter restarts
                // at 0.
                current.saveCount1 = current.elementIndex;
                current.elementIndex = 0;
                current.elementState = 4;
                continue ContentModelState;

                case 3:
                    current.elementIndex++;

                case 4:
                    // nextElementState returns 5 for an office-namespace child and 0 for anything
                    // else, which sends that child to the rejection path.
                    current.elementState = nextElementState( x, ei );
                    continue ContentModelState;

                case 5: {

                    // Saves the outer index before counting office children from 0.
                    current.saveCount2 = current.elementIndex;
                    current.elementIndex = 0;
                    current.elementState = 7;
                    continue ContentModelState;
                }

                case 6:
                    current.elementIndex++;

                case 7: {
                    // A non-office child ends the run: the saved index comes back, and state 3
                    // advances past the run before deciding again.
                    if (!isOfficeNamespace(x, ei))  {
                        current.elementIndex = current.saveCount2;
                        current.elementState = 3;
                        continue ContentModelState;
                    }

                    // State 6 makes the next call count this child first. Whether or not the
                    // child's namespace has a binding, it is then set up with a foreign type
                    // looked up by namespace and element name.
                    current.elementState = 6;

                    // Namespace without a binding
                    if (!ei.elementNamespace.hasBinding()) {

                        // Check if an UnknownElementHandler will override the recording of this unknown element
                        ElementEventListener handler = x.getEventHandler(XmlNamespace.openxml_wordprocessing);

                        // Unknown elements are logged and flagged for scrubbing unless a
                        // registered handler returns false from eventUnknownElement.
                        if (handler == null || handler.eventUnknownElement(ei, ei.parent)) {

                            // record a general message about unbound elements and namespaces
                            if (x.hasLogger()) {
                                x.getLogger().logWarning("The element '" + ei.name() + "' is in the unknown namespace '" + ei.elementNamespace + "' at '" + x.getFullPath() + "'");
                            }




                            // Also record for scrubbing prefixed and unprefixed unknown XML
                            if (x.hasScrubContext()) {
                                // Marks the document as holding unknown XML.
                                x.getScrubContext().hasUnknownXML = true;
                            }

                        }

                        // Set up the unknown element as a foreign type
                        elementId = x.setupElement(666, x.getForeignTypeViaElement(ei.elementNamespace, ei.name()) );

                        continue ContentModelState;
                    }

                    // Namespace with a binding
                    elementId = x.setupElement(666,x.getForeignTypeViaElement(ei.elementNamespace, ei.name()));
                    continue ContentModelState;
                }
                // Any unexpected state restarts at state 0, which rejects the remaining elements.
                default:
                    // Unknown state: go to state 0
                    x.levels[x.elementLevel].elementState = 0;
                    continue ContentModelState;

            }
        }

        return elementId;
    }

    //
    //     nextElementState: return the new state for the current element
    //

    private int nextElementState (XmlCursor x, ElementInfo ei) throws java.io.IOException {
        // Both non-office elements and the no-element marker give state 0.
        if (isOfficeNamespace(x, ei))      return 5;



        return 0;
    }

    private boolean isOfficeNamespace (XmlCursor x, ElementInfo ei) throws java.io.IOException {
        if (ei == ElementInfo.NOELEMENT)  return false;
        if (!ei.qualified) return false;
        // Unqualified elements and the no-element marker are already rejected above. The namespace
        // URL is matched when it occurs within the office namespace URI, so an exact match passes.
        if ("urn:schemas-microsoft-com:office:office".indexOf (ei.elementNamespace.getUrl()) == -1)  return false;
        return true;
    }
}
