/*
 * Streams one element under XmlNamespace.ms_2010_word_shape that carries id and seq attributes and
 * allows a single optional 2002 child. sendEvent binds the cursor and passes this handler to a
 * ShapeElementHandler listener through handleShapeId, or sends a generic start event.
 * moveNextChild validates the children. write and unbind emit the attributes from shapeId and
 * sequence. Clones share the transform but drop the cursor binding.
 */
package net.solbero.transform.xsd.ms2010.word.shape;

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

public final class ShapeIdHandler implements Cloneable, CursorState {
    /**
     * moveNextChild caches the CT_OfficeArtExtensionList type on this shared transform, so it must
     * be non-null once a 2002 child arrives.
     */
    final MS2010WordShapeTransform transform;

    /**
     * When true, the next unbind rewrites the bound element's attributes; readData and unbind both
     * clear it.
     */
    public boolean pending;
    public boolean modified;
    private boolean skipWrite = false;
    /**
     * Written in decimal as the id attribute.
     */
    public int shapeId;
    /**
     * Written in decimal as the seq attribute.
     */
    public int sequence;
    /**
     * Cursor saved by sendEvent for unbind and resolveRef; clone resets it to null.
     */
    public XmlCursor context;

    public ShapeIdHandler(MS2010WordShapeTransform transform) {
        this.transform = transform;
    }

    public ShapeIdHandler() {
        this(null);
    }

    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        // Reads nothing; it only cancels a pending attribute rewrite.
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (!pending)
            return;
        // Cleared first, so a repeated unbind returns early.
        pending = false;
        XmlCursor cursor = context;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementInfo info = state.element;
        cursor.protectBuffer(info.buf);
        // Uses the element at the cursor's current level and appends id and seq after its existing
        // buffer text.
        writeAttributes(cursor, info, info);
    }

    @Override
    public final void write(TransformLookup transformLookup, NamespaceResolver writer,
                            XmlNamespace elementNamespace, String name, ElementInfo xioe) throws IOException {
        // Starts from a reset info so the name sits at offset 0; a prefix is appended after it
        // unless the namespace is the default one.
        xioe.reset();
        xioe.elementOffset = 0;
        xioe.buf.append(name);
        xioe.elementLength = xioe.buf.length();
        xioe.elementNamespace = elementNamespace;
        String ns;
        if (xioe.elementNamespace == xioe.defaultNamespace) {
            xioe.prefixLength = 0;
        } else {
            ns = xioe.mapNamespace(xioe.elementNamespace, writer);
            xioe.prefixOffset = xioe.buf.length();
            xioe.buf.append(ns);
            xioe.prefixLength = xioe.buf.length() - xioe.prefixOffset;
        }

        // Attribute text follows the name and prefix in the same buffer.
        writeAttributes(transformLookup, writer, xioe);

    }

    /**
     * Always writes exactly two attributes, id then seq, storing each value before its name in
     * xioe.buf. Example: with buf at length 10, shapeId 42 and sequence 7, id gets valueOffset 10
     * (length 2) and nameOffset 12 (length 2), and seq gets valueOffset 14 (length 1) and
     * nameOffset 15 (length 3).
     */
    public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver writer,
                                      ElementInfo xioe) throws IOException {

        xioe.modified = true;
        ElementInfo.AttributeInfo attr = null;
        // Restarting at slot 0 means each call overwrites the same two slots.
        xioe.attributeCount = 0;

        // Existing AttributeInfo objects are reused; one is allocated only when the slot is empty.
        if (xioe.attributes[xioe.attributeCount] == null)
            xioe.attributes[xioe.attributeCount] = xioe.newAttribute();
        attr = xioe.attributes[xioe.attributeCount++];
        attr.kind = 0;
        {
            StringBuffer b = xioe.buf;
            attr.valueOffset = b.length();
            b.append(shapeId);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("id");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (xioe.attributes[xioe.attributeCount] == null)
            xioe.attributes[xioe.attributeCount] = xioe.newAttribute();
        attr = xioe.attributes[xioe.attributeCount++];
        attr.kind = 0;
        {
            StringBuffer b = xioe.buf;
            attr.valueOffset = b.length();
            b.append(sequence);
            attr.valueLength = b.length() - attr.valueOffset;
            attr.nameOffset = b.length();
            b.append("seq");
            attr.nameLength = b.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }


    }

    /**
     * Shallow copy sharing transform and the field values, with context cleared so the copy is
     * bound to no cursor.
     */
    @Override
    public final Object clone() {
        try {
            ShapeIdHandler result = (ShapeIdHandler) super.clone();
            result.context = null;
            return result;
        } catch (CloneNotSupportedException e) {
            // Unreachable, since the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor c) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException {
        // Saved for later use by unbind and resolveRef.
        context = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];

        // A listener for ms_2010_word_shape must be a ShapeElementHandler, or the cast throws
        // ClassCastException.
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2010_word_shape);
        if (handler != null) {
            ((ShapeElementHandler) handler).handleShapeId(state.elementId, state.element, this);
            state.namespaceHandler = handler;
        } else {
            // Without a listener, only a generic start event is sent.
            cursor.eventHandler.startElement(state.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState state = cursor.levels[cursor.elementLevel];

        // The listener is looked up again rather than read from the namespaceHandler stored by
        // sendEvent.
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2010_word_shape);
        if (handler != null) {
            ((ShapeElementHandler) handler).handleElementEnd(state.elementId, state.element);
        } else {
            cursor.eventHandler.endElement(state.element);
        }

    }

    /**
     * Ignores its arguments, calls makeActive on the cursor saved by sendEvent and always returns
     * false; it throws NullPointerException when no cursor was saved.
     */
    @Override
    public boolean resolveRef(XmlCursor cursor, int index, StreamState streamState) throws IOException {
        context = this.context;
        context = context;

        boolean activate = false;
        {
            context.makeActive();
        }

        return activate;
    }

    /**
     * Accepts at most one child, 2002, typed as CT_OfficeArtExtensionList. Each call returns the
     * setupElement result, or 0 at the end.
     */
    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementInfo info = null;

        // The parent's element is empty, so there are no children to read; this needs elementLevel
        // to be at least 1.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }

        // A null read ends the walk with 0.
        info = cursor.readElementWithMC(transform, false, 8015, 8016, 8017);
        if (info == null) {
            return 0;
        }
        state.inPreorder = false;

        int result = -1;

        // elementState holds the position in the expected child sequence
        while (result < 0)
            switch (state.elementState) {

                // End state: NOELEMENT returns 0, and any other child goes to invalidElement,
                // whose result the loop retries.
                case 0:
                    if (info == ElementInfo.NOELEMENT)
                        result = 0;
                    else
                        info = cursor.invalidElement(info, 8015, 8016, 8017);
                    break;

                // Records recovery state 2 and index 0, then falls through to the shared check
                // used by states 2 and 3.
                case 1:
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                case 2:
                case 3:
                    // Anything other than 2002 restores elementIndex from saveCount2 and moves to
                    // state 0 within the same loop.
                    if (info.elementKind != 2002) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 0;
                    } else if (info == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"
                                    + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                    } else if (info.elementKind == 2002 && info.qualified) {
                        state.elementState = 0;
                        if (transform.cachedTypeG == null)
                            transform.cachedTypeG = cursor.getForeignType(
                                    "http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
                        result = cursor.setupElement(2002, transform.cachedTypeG);
                    } else
                        info = cursor.invalidElement(info, 8015, 8016, 8017);
                    break;

                default:
                    // Unknown states fall back to state 0.
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    break;
            }

        return result;
    }

}
