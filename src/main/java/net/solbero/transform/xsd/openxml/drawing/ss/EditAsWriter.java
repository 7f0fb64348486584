/*
 * Writes an element's name, prefix and optional editAs attribute into an ElementInfo buffer, and
 * walks that element's children as a state machine kept in the cursor's ParseState. Each
 * moveNextChild call reads one child and accepts, in order, kind 2001, then kind 2002, then at
 * most one of kinds 2027 to 2032, then kind 2041, returning the id from setupElement or 0 when
 * done. sendEvent stores the cursor in context, and unbind and resolveRef later use that stored
 * cursor. Start and end events go to the drawing namespace handler when the cursor has one,
 * otherwise to the cursor's generic event handler.
 */
package net.solbero.transform.xsd.openxml.drawing.ss;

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

/**
 * <p>
 * The <code>EditAsWriter</code> class writes the <code>editAs</code> attribute and reads one of the following element types:
 * (<code>AnchorClientDataElement</code>,<code>AnchorMarkerElement</code>,<code>AnchorGraphicFrameElement</code>,
 * <code>AnchorConnectorElement</code>,<code>AnchorGroupShapeElement</code>,<code>AnchorPictureElement</code>,
 * <code>AnchorRelElement</code>,<code>AnchorShapeElement</code>).
 * </p>
**/
public final class EditAsWriter implements Cloneable, CursorState {
    /**
     * Supplies the enumeration used to write editAs and the types handed to setupElement, so it
     * must be non-null before an editAs value is written or children are read.
     */
    final DrawingSsTransform transform;


    /**
     *  Creates a new EditAsWriter writer.
     *
     *  @param transform      Transform for the EditAs
    **/
    public EditAsWriter(DrawingSsTransform transform) {
        this.transform = transform;
    }


    /**
     *  Creates a new EditAsWriter writer.
     *
    **/
    public EditAsWriter() {
        // Leaves transform null, so an instance built this way cannot write editAs or walk
        // children until it has a transform.
        this.transform = null;
    }


    /**
     * unbind acts only while this is true, and both readData and unbind clear it.
     */
    public boolean pendingUnbind;


    private boolean disabled = false;



    /**
     *  Whether this node was modified.
    **/
    public boolean modified;

    /**
     * Reports the public modified field; writeEditAsAttribute marks the ElementInfo as modified,
     * not this field.
     */
    public boolean isModified(){return modified;}


    /**
     * Enumeration index that transform.editAsType turns back into attribute text; it is read only
     * when hasEditAs is true.
     */
    public int editAsValue;
    /**
     * Gates whether writeEditAsAttribute emits the editAs attribute at all; when false the element
     * is written with zero attributes.
     */
    public boolean hasEditAs;


    /**
     *  Clears the pending unbind flag.
     *
     *  @param cursor          The cursor
     *  @exception IOException  if an error occured
    **/
    public final void readData(XmlCursor cursor) throws IOException {
        // Reading only resets the unbind flag, so a later unbind call does nothing until the flag
        // is set again.
        pendingUnbind = false;

        
    }

    /**
     * Rewrites the attributes of the current element if an unbind is pending.
     * Otherwise this call does not have any effect.
     *
     * @exception IOException If any error occurs
    **/
    public final void unbind() throws IOException {
        // Returning early keeps repeated or unrequested unbind calls from rewriting the element's
        // attributes.
        if (!pendingUnbind) return;
        // Cleared before writing so that the rewrite happens once per pending request.
        pendingUnbind = false;
        // Uses the cursor stored by sendEvent, so sendEvent must have run on this instance before
        // an unbind is pending.
        XmlCursor cursor = context;
        // Both locals take the ElementInfo at the cursor's current level, so the attributes are
        // rewritten into that same element.
        ElementInfo prevElement = cursor.levels[cursor.elementLevel].element;
        ElementInfo curElement  = cursor.levels[cursor.elementLevel].element;
        // Protects the element's buffer before the rewrite, which appends attribute text to that
        // buffer.
        cursor.protectBuffer(prevElement.buf);
        writeEditAsAttribute(cursor,curElement,prevElement);
    }


    /**
     *  Writes the element.
     *
     *  @param lookup            The lookup
     *  @param namespaceResolver The namespace from parent
     *  @param elementNamespace  The namespace requested by parent
     *  @param elemName          The element name
     *  @param elementInfo           The elementInfo containing buffer to be used
     *  @exception IOException  if an error occured
    **/
    public final void write(TransformLookup lookup, NamespaceResolver namespaceResolver, XmlNamespace elementNamespace, String elemName, ElementInfo elementInfo) throws IOException {
        // Resets the ElementInfo so offsets and the attribute count from any earlier element do
        // not leak into this one.
        elementInfo.reset();
        elementInfo.elementOffset = 0;

        // The name goes into the buffer first, so it starts at offset 0, the value just set as
        // elementOffset.
        elementInfo.buf.append(elemName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = elementNamespace;
        // Uses reference equality, so only the very namespace object marked as default skips the
        // prefix.
        if (elementInfo.elementNamespace==elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        } else {
            // The prefix is appended after the name and located by its own offset and length
            // rather than by position in the text.
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            // For a name of 6 characters and a prefix of 3, prefixOffset is 6 and prefixLength is
            // 9 minus 6, which is 3.
            elementInfo.prefixLength = elementInfo.buf.length()-elementInfo.prefixOffset;
        }
        // Attributes are appended after the name and prefix, so their offsets always follow
        // prefixOffset.
        writeEditAsAttribute(lookup,namespaceResolver,elementInfo);
    }

    public final void  writeEditAsAttribute(TransformLookup lookup, NamespaceResolver namespaceResolver, ElementInfo elementInfo) throws IOException {
        // The element is marked modified even when hasEditAs is false, because the attribute count
        // is reset to zero in either case.
        elementInfo.modified = true;
        boolean  hasValue = false;
        // Resetting the count drops any attributes recorded earlier; their array slots are kept
        // and reused below.
        elementInfo.attributeCount = 0;


    // editAs
        if (hasEditAs) {
            // Allocates an attribute slot only the first time, so later writes reuse the same
            // object.
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = elementInfo.attributes[elementInfo.attributeCount];
            // The count is raised before the fields are filled, so the slot counts as in use for
            // the rest of this method.
            ++elementInfo.attributeCount;
            attribute.kind = 0;

            StringBuffer buf = elementInfo.buf;
            // The value text is appended before the name, so both are located by offset and
            // length, not by their order. With a 20-character buffer and a 6-character value,
            // valueOffset is 20, valueLength 6, nameOffset 26 and nameLength 6.
            attribute.valueOffset = buf.length();
            // Converts the stored index back to its text through the transform's enumeration,
            // which is why transform must be set here.
            transform.editAsType.unmapEnumeration(buf, editAsValue);
            attribute.valueLength = buf.length()-attribute.valueOffset;

            attribute.nameOffset = buf.length();
            buf.append("editAs");
            attribute.nameLength = buf.length()-attribute.nameOffset;
            attribute.prefixLength = 0;
            // The attribute is written without a prefix and with the unknown namespace marker.
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    
    }



    /**
     * Creates a shallow clone of this instance.
     * The clone has no cursor context.
     *
     * @exception Error if it is not possible to clone the this instance (i.e. this can't happen)
     * @return Clone of this instance
    **/
    public final Object clone() {
        try {
            // Fields are copied shallowly, so the clone shares transform with this instance.
            EditAsWriter copy = (EditAsWriter)super.clone();
            // The clone gets no cursor, so unbind and resolveRef on it need a fresh sendEvent
            // first.
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
        // Object.clone only throws when Cloneable is missing, and this class implements it.
        throw new Error("Can't happen???");
        }
    }


    /**
     *  Does nothing for this node.
     *
     *  @param cursor          The cursor
     *  @exception IOException  if an error occured
     */
    public void setVariables(XmlCursor cursor) throws IOException {}


    /**
     * Set by sendEvent and cleared on clone; unbind and resolveRef read it.
     */
    public XmlCursor context;

    /**
     * Sends the start element event.
     *
     * @param cursor   The cursor
     * @exception IOException  if an error occured
     */
    public final void sendEvent(XmlCursor cursor) throws IOException {
        // Stores the cursor so that unbind and resolveRef can reach it after the event has been
        // sent.
        this.context = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        {
            ElementEventListener handler;
            // Looks up a handler registered for the drawing namespace on this cursor; when there
            // is none, the generic handler is used instead.
            handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_ss);
            if (handler!=null) {
                ((net.solbero.transform.xsd.openxml.drawing.ss.DrawingSsHandler)handler).startChild(state.elementId, state.element,this);
                // Records which handler took the start event on this level's parse state.
                state.namespaceHandler = handler;
            } else {
                cursor.eventHandler.startElement(state.element);
            }
        }

    }

    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState state = cursor.levels[cursor.elementLevel];
        {
            ElementEventListener handler;
            // Looks the handler up again rather than using the one stored on the parse state, so
            // the end event goes to whatever handler is registered now.
            handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_ss);
            if (handler!=null) {
                ((net.solbero.transform.xsd.openxml.drawing.ss.DrawingSsHandler)handler).endChild13(state.elementId, state.element);
            } else {
                cursor.eventHandler.endElement(state.element);
            }
        }

    }

    /**
     *  Makes the stored cursor context active again.
     *
     *  @param cursor          The cursor
     *  @param cursorIndex     The cursor index
     *  @param streamState     The stream state
     *  @return                always false
     *  @exception IOException  if an error occured
     */
    public boolean resolveRef(XmlCursor cursor, int cursorIndex, StreamState streamState) throws IOException {
        this.context = this.context;
        // Reactivates the cursor saved by sendEvent, not the one passed in, so context must be
        // non-null here.
        this.context.makeActive();
        // Returns false whatever the stored cursor does.
        return false;
    }


    /**
     *  Reads and moves to next child if any.
     *
     *  @param cursor          The cursor
     *  @return The id of the child to resolve or 0 if there is none */
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        // Stays negative until a state accepts a child, which ends the loop below.
        int nextId = -1;
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementInfo parentInfo = cursor.levels[cursor.elementLevel-1].element;
        // An empty parent has no children, so 0 is returned without reading anything.
        if (parentInfo.elementEmpty) {
            return 0;
        }
        // Reads the next child and passes the same three ids that every invalidElement call below
        // receives.
        ElementInfo elementInfo = cursor.readElementWithMC(transform,false,12049,12050,12051);
        if (elementInfo==null) return 0;
        // The loop may run several times for one read child: a state can change elementState or
        // replace elementInfo and then break without setting nextId.
        parseState.inPreorder = false;
        while (nextId<0) {
            switch (parseState.elementState) {
                case 0: // state 0
                    // In the end state any remaining element is invalid, and its replacement is
                    // checked again; only the end of children returns 0.
                    if (elementInfo != ElementInfo.NOELEMENT) {
                        elementInfo = cursor.invalidElement(elementInfo,12049,12050,12051);
                    } else {
                        return 0;
                    }
                    break;
                // Falls through into the compositor states after setting the recovery position.
                case 1: // Optional state
                    // switch to compositor start state
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                case 2: // Compositor state
                case 3: // Compositor iteration state
                    // A missing required child logs a warning, flags the scrub context and moves
                    // to state 0, whose next pass returns 0.
                    if (elementInfo==ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    // Only kind 2001 is accepted here; anything else is swapped through
                    // invalidElement and checked again in this same state.
                    if (elementInfo.elementKind!=2001) {
                        elementInfo = cursor.invalidElement(elementInfo,12049,12050,12051);
                        break;
                    }
                    // An unqualified element of the right kind is rejected in the same way.
                    if (!elementInfo.qualified) {
                        elementInfo = cursor.invalidElement(elementInfo,12049,12050,12051);
                        break;
                    }
                    // The next call then expects the child of kind 2002 in state 4.
                    parseState.elementState = 4;
                    nextId = cursor.setupElement(2001,transform.markerType);
                    break;
                case 5: // Type start state
                case 6: // Type iteration state
                    // Chooses a state from the current child without consuming it, and the next
                    // loop pass handles that child in the chosen state.
                    parseState.elementState = stateForElementKind(cursor,elementInfo);
                    break;

                case 4: // REF state
                    if (elementInfo==ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    // Only kind 2002 is accepted after the first child; it is set up with the same
                    // marker type as kind 2001.
                    if (elementInfo.elementKind!=2002) {
                        elementInfo = cursor.invalidElement(elementInfo,12049,12050,12051);
                        break;
                    }
                    if (!elementInfo.qualified) {
                        elementInfo = cursor.invalidElement(elementInfo,12049,12050,12051);
                        break;
                    }
                    // State 5 then picks, from the following child's kind, which of states 7 to 13
                    // handles it.
                    parseState.elementState = 5; // Continue with Type state
                    nextId = cursor.setupElement(2002,transform.markerType);
                    break;
                case 7: // REF state
                    if (elementInfo==ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    // States 7 to 12 each accept exactly one kind, from 2027 to 2032, and each
                    // moves on to state 13.
                    if (elementInfo.elementKind!=2027) {
                        elementInfo = cursor.invalidElement(elementInfo,12049,12050,12051);
                        break;
                    }
                    if (!elementInfo.qualified) {
                        elementInfo = cursor.invalidElement(elementInfo,12049,12050,12051);
                        break;
                    }
                    // After this child, only a child of kind 2041 may follow.
                    parseState.elementState = 13;
                    nextId = cursor.setupElement(2027,transform.shapeType);
                    break;
                case 8: // REF state
                    if (elementInfo==ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind!=2028) {
                        elementInfo = cursor.invalidElement(elementInfo,12049,12050,12051);
                        break;
                    }
                    if (!elementInfo.qualified) {
                        elementInfo = cursor.invalidElement(elementInfo,12049,12050,12051);
                        break;
                    }
                    parseState.elementState = 13;
                    nextId = cursor.setupElement(2028,transform.groupShapeType);
                    break;
                case 9: // REF state
                    if (elementInfo==ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind!=2029) {
                        elementInfo = cursor.invalidElement(elementInfo,12049,12050,12051);
                        break;
                    }
                    if (!elementInfo.qualified) {
                        elementInfo = cursor.invalidElement(elementInfo,12049,12050,12051);
                        break;
                    }
                    parseState.elementState = 13;
                    nextId = cursor.setupElement(2029,transform.graphicFrameType);
                    break;
                case 10: // REF state
                    if (elementInfo==ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind!=2030) {
                        elementInfo = cursor.invalidElement(elementInfo,12049,12050,12051);
                        break;
                    }
                    if (!elementInfo.qualified) {
                        elementInfo = cursor.invalidElement(elementInfo,12049,12050,12051);
                        break;
                    }
                    parseState.elementState = 13;
                    nextId = cursor.setupElement(2030,transform.connectorType);
                    break;
                case 11: // REF state
                    if (elementInfo==ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind!=2031) {
                        elementInfo = cursor.invalidElement(elementInfo,12049,12050,12051);
                        break;
                    }
                    if (!elementInfo.qualified) {
                        elementInfo = cursor.invalidElement(elementInfo,12049,12050,12051);
                        break;
                    }
                    parseState.elementState = 13;
                    nextId = cursor.setupElement(2031,transform.pictureType);
                    break;
                case 12: // REF state
                    if (elementInfo==ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind!=2032) {
                        elementInfo = cursor.invalidElement(elementInfo,12049,12050,12051);
                        break;
                    }
                    if (!elementInfo.qualified) {
                        elementInfo = cursor.invalidElement(elementInfo,12049,12050,12051);
                        break;
                    }
                    parseState.elementState = 13;
                    nextId = cursor.setupElement(2032,transform.relType);
                    break;
                case 13: // REF state
                    // State 13 also receives any kind that stateForElementKind did not map, so a
                    // missing 2041 child, or an unknown one, is reported here.
                    if (elementInfo==ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        parseState.elementState = 0;
                        break;
                    }
                    if (elementInfo.elementKind!=2041) {
                        elementInfo = cursor.invalidElement(elementInfo,12049,12050,12051);
                        break;
                    }
                    if (!elementInfo.qualified) {
                        elementInfo = cursor.invalidElement(elementInfo,12049,12050,12051);
                        break;
                    }
                    // Returning to state 0 means any further child is invalid.
                    parseState.elementState = 0;
                    nextId = cursor.setupElement(2041,transform.anchorClientDataType);
                    break;
                default:
                    // An unlisted state is treated as the end state, and the next pass handles the
                    // child there.
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    break;
            }
        }
        return nextId;
    }

    /**
     * Maps kinds 2027 to 2032 to states 7 to 12; for example, kind 2030 gives state 10. Any other
     * kind goes to state 13, which then demands kind 2041.
     */
    private int stateForElementKind(XmlCursor cursor,ElementInfo elementInfo) throws IOException {
        switch (elementInfo.elementKind) {
            case 2027:
                return 7;
            case 2028:
                return 8;
            case 2029:
                return 9;
            case 2030:
                return 10;
            case 2031:
                return 11;
            case 2032:
                return 12;
            default:
                return 13;
        }
    }

}
