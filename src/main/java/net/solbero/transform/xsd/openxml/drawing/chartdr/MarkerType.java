/*
 * Parses a CT_Marker element, which must contain exactly one x child and then one y child. Both
 * children use the shared marker-coordinate handler. The cursor calls sendEvent at the element's
 * start, moveNextChild for each child and sendEndEvent at its end. Events go to a namespace
 * adapter if one is registered, and otherwise to the cursor's generic handler. write and
 * addAttributes rebuild the element's name, prefix and (empty) attribute list for output.
 */
package net.solbero.transform.xsd.openxml.drawing.chartdr;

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

/** Handler for type 'CT_Marker' in namespace 'openxml_drawing_chartdr'*/
public final class MarkerType implements Cloneable, CursorState {
    /**
     * Cursor remembered from the last sendEvent and later used by unbind and resolveRef; clone
     * sets it to null.
     */
    public XmlCursor cursor;

    /**
     * Owning transform, which supplies markerCoordinateType for the children; it is null with the
     * no-argument constructor.
     */
    final DrawingChartDrTransform transform;

    /**
     * unbind does nothing unless this flag is set; readData and unbind both clear it.
     */
    public boolean unbindPending;

    public boolean modified;

    private boolean macroEnabled = false;

    /**
     * Built once per transform as the shared markerType instance.
     */
    public MarkerType(final DrawingChartDrTransform xf) {
        transform = xf;
    }

    public MarkerType() {
        transform = null;
    }

    @Override
    public final void readData(final XmlCursor cursor) throws IOException {
        unbindPending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * Works on the current element of the cursor stored by sendEvent, so sendEvent must have run
     * first. The buffer is protected before the attributes are rewritten into it.
     */
    @Override
    public final void unbind() throws IOException {
        if (!unbindPending)
            return;
        unbindPending = false;
        XmlCursor cursor = this.cursor;
        ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
        ElementInfo fromElement = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(elementInfo.buf);
        addAttributes(cursor, fromElement, elementInfo);
    }

    @Override
    public final void write(TransformLookup container,
        NamespaceResolver resolver, XmlNamespace nsId, String elementName, ElementInfo element)
        throws IOException {
        // The element name is written at offset 0. A prefix, when one is needed, is appended to
        // the same buffer. For example, "from" fills 0 to 4 and a prefix of length 2 then occupies
        // offsets 4 to 6.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = nsId;
        // No prefix is written when the element is in the default namespace.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String mappedPrefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(mappedPrefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        addAttributes(container, resolver, element);
    }

    /**
     * Marks the element as modified and clears every attribute; this type writes no attributes of
     * its own.
     */
    public final void addAttributes(TransformLookup container,
        NamespaceResolver resolver, ElementInfo elementInfo) throws IOException {
        elementInfo.modified = true;
        Object value = null;
        elementInfo.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        // The copy shares no cursor with the original; it gets one only when sendEvent runs on it.
        try {
            MarkerType clone = (MarkerType) super.clone();
            clone.cursor = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            // SHOULD NEVER HAPPEN, ALWAYS A CLONEABLE OBJECT
            throw new Error("Can't happen???");
        }
    }

    /** Set variables for the current element */
    @Override
    public void setVariables(XmlCursor cursor) throws IOException {

    }

    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException {
        // Stored so that unbind and resolveRef can reach the element later.
        this.cursor = cursor;
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementEventListener requestedHandler =
            cursor.getEventHandler(XmlNamespace.openxml_drawing_chartdr);
        // A registered namespace handler is cast to DrawingEventAdapter and must extend it.
        // Recording it on the parse state associates it with this level.
        if (requestedHandler != null) {
            ((DrawingEventAdapter) requestedHandler).startMarker(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = requestedHandler;
        } else {
            // With no namespace handler, the element goes to the cursor's generic handler as a
            // plain start tag.
            cursor.eventHandler.startElement(parseState.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementEventListener requestedHandler =
            cursor.getEventHandler(XmlNamespace.openxml_drawing_chartdr);
        // Picks its target by the same test as sendEvent, so start and end events go to the same
        // kind of handler.
        if (requestedHandler != null) {
            ((DrawingEventAdapter) requestedHandler).endMarker(parseState.elementId, parseState.element);
        } else {
            cursor.eventHandler.endElement(parseState.element);
        }
    }

    /** Resolve a specific ref within this type */
    @Override
    public boolean resolveRef(XmlCursor cursor, int nameId, StreamState state) throws IOException {
        // Ignores its arguments, makes the stored cursor active and always returns false, so no
        // reference resolves here.
        boolean success = false;
        XmlCursor t = this.cursor;
        this.cursor = t;
        this.cursor.makeActive();
        return success;
    }

    /**
     * Returns 0 when there are no more children, or the value of setupElement after a valid child
     * is set up. Any other element goes to invalidElement, and the loop runs again with whatever
     * that call returns.
     */
    @Override
    public final int moveNextChild(final XmlCursor cursor) throws IOException {
        ParseState elementStatus;
        int rc = -1;
        elementStatus = cursor.levels[cursor.elementLevel];
        // If the enclosing element is empty (a self-closing tag), there are no children, so no
        // read is attempted.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            rc = 0;
            return rc;
        }

        // Reads the next child. The three ids (AlternateContent, Choice and Fallback from
        // getNameId) let the cursor handle markup-compatibility wrappers around children.
        ElementInfo element =
            cursor.readElementWithMC(transform, false, 8035, 8036, 8037);
        // A null read means input ended, and is reported as no more children.
        if (element == null) {
            rc = 0;
            return rc;
        }
        elementStatus.inPreorder = false;
        while (rc < 0) {
            switch (elementStatus.elementState) {
                // State 0 means both children have been consumed or the sequence was abandoned;
                // only the end of the element returns, and anything else is passed to
                // invalidElement.
                case 0: // NONE
                    if (element == ElementInfo.NOELEMENT)
                        rc = 0;
                    else
                        element = cursor.invalidElement(element, 8035, 8036, 8037);
                    break;
                // First entry sets the recovery point before falling through to expect x.
                case 1:
                    elementStatus.recoveryState = 2;
                    elementStatus.recoveryIndex = 0;
                //$FALL-THROUGH$
                case 2:
                //$FALL-THROUGH$
                case 3: // expecting 'x' with type 'ST_MarkerCoordinate'
                    // If the element closes before x, a warning is logged and the scrub context is
                    // flagged. State 0 then returns 0 on the same NOELEMENT.
                    if (element == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        elementStatus.elementState = 0;
                        continue;
                    } else if (element.elementKind != 2028) {
                        element = cursor.invalidElement(element, 8035, 8036, 8037);
                        continue;
                    } else if (!element.qualified) {
                        element = cursor.invalidElement(element, 8035, 8036, 8037);
                        continue;
                    } else {
                        // The state moves to 4 before setup, so the next call expects y.
                        elementStatus.elementState = 4;
                        rc = cursor.setupElement(2028, transform.markerCoordinateType);
                        break;
                    }
                // Same checks as for x, but for kind 2029 (y). A missing y also logs a warning and
                // ends the sequence.
                case 4: // expecting 'y' with type 'ST_MarkerCoordinate'
                    if (element == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        elementStatus.elementState = 0;
                        continue;
                    } else if (element.elementKind != 2029) {
                        element = cursor.invalidElement(element, 8035, 8036, 8037);
                        continue;
                    } else if (!element.qualified) {
                        element = cursor.invalidElement(element, 8035, 8036, 8037);
                        continue;
                    } else {
                        // After y the state returns to 0, so the next call returns 0 at the end of
                        // the element. Any further sibling is passed to invalidElement instead.
                        elementStatus.elementState = 0;
                        rc = cursor.setupElement(2029, transform.markerCoordinateType);
                        break;
                    }
                // An unexpected state is reset to 0 and the loop runs again, now treated as state
                // 0.
                default:
                    cursor.levels[cursor.elementLevel].elementState = 0;
            }
        }
        return rc;
    }
}
