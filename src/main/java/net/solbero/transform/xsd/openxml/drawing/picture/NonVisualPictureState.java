/*
 * Tracks one CT_PictureNonVisual level during an XmlCursor walk. moveNextChild checks the children
 * in order, a required cNvPr and then a required cNvPicPr. It hands each one to a
 * drawing-namespace type that is fetched once and cached on the owning transform. sendEvent and
 * sendEndEvent report the level to a registered picture handler or else to the cursor's generic
 * handler, and write and populate fill an ElementInfo when the element is serialized. sendEvent
 * stores the cursor that unbind and resolveRef later use.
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
    NonVisualPictureState   implements Cloneable, CursorState {

    /**
     * Supplies the lookup for child reads and holds the cached foreign types; null when built with
     * the no-argument constructor.
     */
    final DrawingPictureTransform transform;
    public boolean                dataRead;
    public boolean                modified;
    private boolean               initialized = false;
    public   XmlCursor            cursor;


    public NonVisualPictureState() {
        this.transform = null;
    }

    public NonVisualPictureState(DrawingPictureTransform transform) {
        this.transform = transform;
    }

    public   final void readData(XmlCursor cursor) throws IOException {
        dataRead      = false;
    }

    public final void ensureInitialized(net.solbero.core.xml.TransformLookup transform) throws IOException {
	// The flag limits initialization to one run per instance; clone copies it along with the other
	// fields.
	if (!initialized) {
	    initializeState(transform);
	}
    }

    private void initializeState(net.solbero.core.xml.TransformLookup transform) throws IOException {


        initialized = true;
    }

    public boolean isModified() { return modified; }

    public final void unbind() throws IOException {

        // Returns at once unless dataRead is set; because the flag is cleared first, a second call
        // does nothing.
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
        // The name is appended first, so it starts at serializedStart, and any prefix follows it
        // in the same buffer. For an empty buffer, name cNvPr with prefix p gives elementLength 5,
        // prefixOffset 5 and prefixLength 1.
        info.elementOffset = serializedStart;
        info.buf.append(name);
        info.elementLength = info.buf.length();
        info.elementNamespace = namespace;

        // An element in the default namespace is written unprefixed, so its prefix length is zero
        // and no prefix text is appended.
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

        // The info is marked modified and its attribute count set to zero, so the element is
        // written without attributes.
        info.modified = true;
        StringBuffer	nonVisProps;
        nonVisProps = null;

        info.attributeCount = 0;
    }


    public   final Object clone() {
        try {

            NonVisualPictureState    obj = (NonVisualPictureState)super.clone();
            // The copy starts with no cursor; sendEvent binds one again when the copy is used.
            obj.cursor = null;

            return   obj;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }


    public    void setVariables(XmlCursor cursor) throws IOException {}


    public final void     sendEvent(XmlCursor cursor) throws IOException {

        ElementEventListener    handler;

        // Kept for unbind and resolveRef, which work on the stored cursor rather than taking one
        // as an argument.
        this.cursor = cursor;
        ParseState  state = cursor.levels[cursor.elementLevel];

	    handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_picture);

	    // A registered picture handler is cast to PictureEventHandler without a check, so it must
	    // be one; it is also recorded on the level. Without a handler, the generic start event
	    // goes to the cursor's event handler.
	    if (handler != null) {

	((PictureEventHandler) handler).    startNonVisualProps(state.elementId, state.element, this);

	        state.namespaceHandler = handler;
            } else {
		cursor.eventHandler.startElement(state.element);
            }
    }

    public final void     sendEndEvent(XmlCursor cursor) throws IOException {

        ParseState        state   = cursor.levels[cursor.elementLevel];
        ElementEventListener   handler;

	    handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_picture);

	    // Mirrors sendEvent: the picture handler gets the end call, otherwise the generic end
	    // event is sent.
	    if (handler != null) {

	((PictureEventHandler) handler).	endNonVisualProps(state.elementId, state.element);

            } else {
		cursor.eventHandler.endElement(state.element);
            }
    }

    public
    boolean resolveRef(XmlCursor cursor, int stateId, StreamState ownerson)
        throws IOException {

        this.cursor = this.cursor;
        // Depends on the cursor saved by sendEvent, so sendEvent must have run first; the method
        // then returns false.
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
        // 4007, 4008 and 4009 are the ids of AlternateContent, Choice and Fallback, passed to the
        // cursor with each read.
        ElementInfo info = cursor.readElementWithMC(transform, false, 4007, 4008, 4009);

        if (info == null) {
            return 0;
        }

        level.inPreorder = false;

        // On each pass the loop accepts the current child, swaps a rejected child for the element
        // invalidElement returns, or changes the state; it ends once next is non-negative.
        // Example: from state 1 with children cNvPr and then cNvPicPr, the first call accepts
        // cNvPr and moves to state 4. The second accepts cNvPicPr and moves to state 0, and the
        // third sees the end and returns 0.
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
                // State 1 also records recovery state 2 at index 0, then falls through to the
                // cNvPr check after the switch.
                level.recoveryState = 2;
                level.recoveryIndex = 0;
                break;

              case 2:
              case 3:
                break;

              case 4:
                // A missing cNvPicPr is logged when a logger exists and flagged as invalid XML.
                // The level then drops to state 0, which accepts the end, so the call returns 0.
                if (info == ElementInfo.NOELEMENT) {
                    //  cNvPicPr is required, so the element ended early

                    if (cursor.hasLogger()) {
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    }

                    if (cursor.hasScrubContext()) {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }

                    level.elementState = 0;
                    continue;
                }
                // Both a wrong element kind and an unqualified name are rejected, and the next
                // pass tests the element invalidElement returns.
                if (info.elementKind != 2002) {
                    info = cursor.invalidElement(info, 4007, 4008, 4009);
                    continue;
                }
                if (info.qualified == false) {
                    info = cursor.invalidElement(info, 4007, 4008, 4009);
                    continue;
                }
                level.elementState = 0;
                // Fetched on first use and cached on the transform, so later levels reuse the same
                // type.
                if (transform.nonVisualPictureProps == null) {
                    transform.nonVisualPictureProps =
                        cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
                                              "CT_NonVisualPictureProperties");
                }
                next = cursor.setupElement(2002, transform.nonVisualPictureProps);
                continue;

              default:
                // An unrecognised state is reset to 0, where only the element's end is accepted.
                cursor.levels[cursor.elementLevel].elementState = 0;
                continue;
            }

            //  States 1 to 3 expect the required cNvPr element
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
            if (info.elementKind != 2001) {
                info = cursor.invalidElement(info, 4007, 4008, 4009);
                continue;
            }
            if (info.qualified == false) {
                info = cursor.invalidElement(info, 4007, 4008, 4009);
                continue;
            }
            // After cNvPr, the level waits for cNvPicPr.
            level.elementState = 4;
            if (transform.nonVisualDrawingProps == null) {
                transform.nonVisualDrawingProps =
                    cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
                                          "CT_NonVisualDrawingProps");
            }
            next = cursor.setupElement(2001, transform.nonVisualDrawingProps);
        }
        return   next;
    }


}
