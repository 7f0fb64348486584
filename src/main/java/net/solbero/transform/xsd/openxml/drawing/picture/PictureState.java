/*
 * Tracks one CT_Picture level during an XmlCursor walk. moveNextChild enforces the child order
 * nvPicPr, blipFill, spPr, all of them required. It hands nvPicPr to the transform's shared
 * NonVisualPictureState and the other two to drawing-namespace types that are fetched once and
 * cached on the transform. Start and end events go to a registered picture handler or else to the
 * cursor's generic handler, and write and populate fill an ElementInfo when the element is
 * serialized. sendEvent stores the cursor that unbind and resolveRef rely on.
 */
package net.solbero.transform.xsd.openxml.drawing.picture;

import java.io.IOException;

import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;

/** This is the non-root element/type */
public final class
    PictureState   implements Cloneable, CursorState {

    /**
     * Supplies the lookup for child reads and holds the cached foreign types; null when built with
     * the no-argument constructor.
     */
    final DrawingPictureTransform transform;
    public boolean                dataRead;
    public boolean                modified;
    private boolean               initialized = false;
    public   XmlCursor            cursor;


    public PictureState() {
        this.transform = null;
    }

    public PictureState(DrawingPictureTransform transform) {
        this.transform = transform;
    }

    /**
     * Only clears dataRead, which leaves unbind with nothing to do until the flag is set again.
     */
    public   final void readData(XmlCursor cursor) throws IOException {
        dataRead      = false;
    }

    public final void ensureInitialized(net.solbero.core.xml.TransformLookup transform) throws IOException {
	if (!initialized) {
	    initializeState(transform);
	}
    }

    private void initializeState(net.solbero.core.xml.TransformLookup transform) throws IOException {


        initialized = true;
    }

    public boolean isModified() { return modified; }

    public final void unbind() throws IOException {

        // Returns at once unless dataRead is set; because the flag is cleared before the work, a
        // second call does nothing.
        if (!dataRead) {
            return;
        }

        dataRead      = false;

        XmlCursor     cursor = this.cursor;
        ElementInfo   element = cursor.levels[cursor.elementLevel].element;
        ElementInfo   parent  = cursor.levels[cursor.elementLevel].element;
        StringBuffer  serialization = element.buf;

        // The element's buffer is protected before populate marks the info modified and clears its
        // attributes.
        cursor.protectBuffer(serialization);
        populate(cursor, parent, element);
    }

    public final void write(net.solbero.core.xml.TransformLookup trans, NamespaceResolver resolver,
                                                    XmlNamespace namespace, String name, ElementInfo information)
        throws IOException {

        int         serializedStart = 0;
        ElementInfo info            = information;

        info.reset();
        // The name goes first, at offset 0, and any prefix is appended after it. For an empty
        // buffer, name pic with prefix pic gives elementLength 3, prefixOffset 3 and prefixLength
        // 3.
        info.elementOffset = serializedStart;
        info.buf.append(name);
        info.elementLength = info.buf.length();
        info.elementNamespace = namespace;

        // A namespace equal to the default means an unprefixed name, so prefixLength is 0 and
        // prefixOffset is not touched here.
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        } else {
            String prefix = info.mapNamespace(info.elementNamespace, resolver);
            info.prefixOffset = info.buf.length();

            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }

        populate(trans, resolver, info);
    }

    public final void  populate(net.solbero.core.xml.TransformLookup trans,
				NamespaceResolver resolver, ElementInfo info)
        throws IOException {

        // Marks the info modified and resets its attribute count to zero in every case.
        info.modified = true;
        StringBuffer	pictureProperties;
        pictureProperties = null;

        info.attributeCount = 0;
    }


    public   final Object clone() {
        try {

            PictureState    obj = (PictureState)super.clone();
            // A clone starts unbound, and sendEvent gives it a cursor when it is next used.
            obj.cursor = null;

            return   obj;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }


    public    void setVariables(XmlCursor cursor) throws IOException {}


    public final void     sendEvent(XmlCursor cursor) throws IOException {

        ElementEventListener    handler;

        // Saved for unbind and resolveRef.
        this.cursor = cursor;
        ParseState  state = cursor.levels[cursor.elementLevel];

	    handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_picture);

	    // The picture handler receives startPicture and is recorded on the level; it must be a
	    // PictureEventHandler because of the unchecked cast. Without a handler, the cursor's
	    // generic handler gets startElement.
	    if (handler != null) {

	((PictureEventHandler) handler).    startPicture(state.elementId, state.element, this);

	        state.namespaceHandler = handler;
            } else {
		cursor.eventHandler.startElement(state.element);
            }
    }

    public final void     sendEndEvent(XmlCursor cursor) throws IOException {

        ParseState        state   = cursor.levels[cursor.elementLevel];
        ElementEventListener   handler;

	    handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_picture);

	    // Same routing as sendEvent, for the end of the element.
	    if (handler != null) {

	((PictureEventHandler) handler).	endPicture(state.elementId, state.element);

            } else {
		cursor.eventHandler.endElement(state.element);
            }
    }

    public
    boolean resolveRef(XmlCursor cursor, int stateId, StreamState ownerson)
        throws IOException {

        this.cursor = this.cursor;
        // Reactivates the cursor saved by sendEvent and returns false.
        this.cursor.makeActive();
        return   false;
    }

    public final int moveNextChild(XmlCursor cursor) throws IOException {

        int         next = -1;
        ParseState  level = cursor.levels[cursor.elementLevel];
        ParseState  parent = cursor.levels[cursor.elementLevel - 1];

        // Returns 0 without reading when the element one level up is flagged empty.
        if (parent.element.elementEmpty) {
            return 0;
        }
        // The three ids are those of AlternateContent, Choice and Fallback.
        ElementInfo info = cursor.readElementWithMC(transform, false, 4007, 4008, 4009);

        if (info == null) {
            return 0;
        }

        level.inPreorder = false;

        // States 1 to 3 expect nvPicPr, state 4 expects blipFill, state 5 expects spPr, and state
        // 0 accepts only the end. Example: from state 1, the children nvPicPr, blipFill and spPr
        // move the state to 4, 5 and 0 over three calls, and a fourth call sees the end and
        // returns 0. If spPr is missing, state 5 sees the end, logs a warning, drops to 0 and
        // returns 0.
        while (next < 0) {
            switch (level.elementState) {

              case 0:
                //  Only the end of the element is valid here
                if (info != ElementInfo.NOELEMENT) {
                    info = cursor.invalidElement(info, 4007, 4008, 4009);
                    continue;
                }
                next = 0;
                continue;

              case 1:
                // Entering at state 1 also sets recovery state 2 with index 0.
                level.recoveryState = 2;
                level.recoveryIndex = 0;
                break;

              case 2:
              case 3:
                break;

              case 4:
                // An early end is logged when a logger exists and flagged on the scrub context,
                // then handled by state 0.
                if (info == ElementInfo.NOELEMENT) {
                    //  blipFill is required, so the element ended early

                    if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    }

                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }

                    level.elementState = 0;
                    continue;
                }
                // A wrong kind or an unqualified name goes to invalidElement, and its result is
                // the element tested on the next pass.
                if (info.elementKind != 2004) {
                    info = cursor.invalidElement(info, 4007, 4008, 4009);
                    continue;
                }
                if (info.qualified == false) {
                    info = cursor.invalidElement(info, 4007, 4008, 4009);
                    continue;
                }
                level.elementState = 5;
                // Looked up once per transform and then reused by every PictureState of that
                // transform.
                if (transform.blipFillProps == null) {
                    transform.blipFillProps =
                        cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
                                              "CT_BlipFillProperties");
                }
                next = cursor.setupElement(2004, transform.blipFillProps);
                continue;

              case 5:
                if (info == ElementInfo.NOELEMENT) {
                    //  spPr is required, so the element ended early

                    if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    }

                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }

                    level.elementState = 0;
                    continue;
                }
                if (info.elementKind != 2005) {
                    info = cursor.invalidElement(info, 4007, 4008, 4009);
                    continue;
                }
                if (info.qualified == false) {
                    info = cursor.invalidElement(info, 4007, 4008, 4009);
                    continue;
                }
                level.elementState = 0;
                // CT_ShapeProperties is cached in the same way as the blip fill type.
                if (transform.shapeProps == null) {
                    transform.shapeProps =
                        cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
                                              "CT_ShapeProperties");
                }
                next = cursor.setupElement(2005, transform.shapeProps);
                continue;

              default:
                // Any other state value is reset to 0, so from here the element can only end.
                cursor.levels[cursor.elementLevel].elementState = 0;
                continue;
            }

            //  States 1 to 3 expect the required nvPicPr element
            if (info == ElementInfo.NOELEMENT) {
                if (cursor.hasLogger()) {
                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                }

                if (cursor.hasScrubContext()) {
                    cursor.getScrubContext().hasInvalidXML = true;
                }

                level.elementState = 0;
                continue;
            }
            if (info.elementKind != 2003) {
                info = cursor.invalidElement(info, 4007, 4008, 4009);
                continue;
            }
            if (info.qualified == false) {
                info = cursor.invalidElement(info, 4007, 4008, 4009);
                continue;
            }
            level.elementState = 4;
            // nvPicPr is handled by the transform's single shared NonVisualPictureState, not by a
            // foreign type.
            next = cursor.setupElement(2003, transform.nonVisualPictureState);
        }
        return   next;
    }


}
