/*
 * Streams one element under XmlNamespace.ms_2010_word_shape. sendEvent binds the handler to the
 * cursor and passes it to a ShapeElementHandler listener, or sends a generic start event when no
 * listener exists. moveNextChild then walks the element's children through a state machine kept in
 * elementState, and sendEndEvent closes the element. The handler's public fields drive output:
 * write builds a fresh element from them, and unbind, when pending is set, rewrites the attributes
 * of the element at the cursor's current level. The child sequence accepts these kinds in order:
 * an optional 2005; then 2006, 2007 or neither; a required 2008; optional 2009 and 2002; then
 * 2010, 2011 or neither; and finally a required 2012.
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

public final class NonVisualShapeHandler implements Cloneable, CursorState {
    /**
     * Passed to readElementWithMC and used as the cache for the DrawingML types resolved in
     * moveNextChild; the caching branches read and write fields on it, so it must be non-null when
     * they run.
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
     * Value of the normalEastAsianFlow attribute, written as the text true or false.
     */
    public boolean normalEastAsianFlow = false;
    /**
     * Gates writeAttributes: when false, the element ends up with no attributes at all.
     */
    public boolean writeEastAsianFlow = false;
    /**
     * Cursor stored by sendEvent and read by unbind and resolveRef, so those need sendEvent to
     * have run on this instance; clone resets it to null.
     */
    public XmlCursor context;

    public NonVisualShapeHandler(MS2010WordShapeTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null, so such an instance must not reach the type-caching branches of
     * moveNextChild.
     */
    public NonVisualShapeHandler() {
        this(null);
    }

    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        // Reads nothing from the cursor; it only discards any pending attribute rewrite.
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Nothing to do unless pending was set after the last readData or unbind.
        if (!pending)
            return;
        // Cleared before writing, so a second unbind call returns early instead of appending the
        // attributes again.
        pending = false;
        XmlCursor cursor = context;
        // The element is taken from the cursor's current level, so the cursor must still be
        // positioned at this element when unbind runs.
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementInfo info = state.element;
        cursor.protectBuffer(info.buf);
        // The cursor serves as the TransformLookup and the element info as the NamespaceResolver;
        // the existing text in buf is kept, and the attribute text is appended after it.
        writeAttributes(cursor, info, info);
    }

    @Override
    public final void write(TransformLookup transformLookup, NamespaceResolver writer,
                            XmlNamespace elementNamespace, String name, ElementInfo xioe) throws IOException {
        // Starts from a reset info so that the name goes in at offset 0; elementLength is the
        // buffer length after the append, which equals the name's length when reset leaves buf
        // empty.
        xioe.reset();
        xioe.elementOffset = 0;
        xioe.buf.append(name);
        xioe.elementLength = xioe.buf.length();
        xioe.elementNamespace = elementNamespace;
        String ns;
        // Reference comparison: an element in the default namespace gets no prefix.
        if (xioe.elementNamespace == xioe.defaultNamespace) {
            xioe.prefixLength = 0;
        } else {
            // Otherwise the prefix text returned by mapNamespace is stored right after the name in
            // buf. For example, name "ab" with prefix "x" in an empty buffer gives prefixOffset 2
            // and prefixLength 1.
            ns = xioe.mapNamespace(xioe.elementNamespace, writer);
            xioe.prefixOffset = xioe.buf.length();
            xioe.buf.append(ns);
            xioe.prefixLength = xioe.buf.length() - xioe.prefixOffset;
        }

        // Attribute text follows the name and prefix in the same buffer.
        writeAttributes(transformLookup, writer, xioe);

    }

    /**
     * Replaces the attribute list of xioe with what the handler's fields require. Text is only
     * ever appended to xioe.buf, and each AttributeInfo records offsets into it; the lookup and
     * writer parameters are not used.
     */
    public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver writer,
                                      ElementInfo xioe) throws IOException {

        // The info is flagged as modified even when no attribute follows.
        xioe.modified = true;
        ElementInfo.AttributeInfo attr = null;
        // Restarting the count overwrites earlier attribute slots instead of adding to them.
        xioe.attributeCount = 0;

        if (writeEastAsianFlow) {
            // Reuses the slot's existing AttributeInfo and allocates one only on first use.
            if (xioe.attributes[xioe.attributeCount] == null)
                xioe.attributes[xioe.attributeCount] = xioe.newAttribute();
            attr = xioe.attributes[xioe.attributeCount++];
            attr.kind = 0;
            {
                StringBuffer b = xioe.buf;
                attr.valueOffset = b.length();
                // The value comes before the name, and StringBuffer.append(boolean) adds "true" or
                // "false". For example, with buf at length 5 and a true value, valueOffset is 5
                // and valueLength 4, so the name starts at 9 with length 19.
                b.append(normalEastAsianFlow);
                attr.valueLength = b.length() - attr.valueOffset;
                attr.nameOffset = b.length();
                b.append("normalEastAsianFlow");
                attr.nameLength = b.length() - attr.nameOffset;
                // The attribute has no prefix and is tagged with the unknownNamespace marker.
                attr.prefixLength = 0;
                attr.namespace = XmlNamespace.unknownNamespace;
            }
        }


    }

    /**
     * Shallow copy that shares transform and copies the flag values. context is cleared, so the
     * copy is bound to no cursor until its own sendEvent runs.
     */
    @Override
    public final Object clone() {
        try {
            NonVisualShapeHandler result = (NonVisualShapeHandler) super.clone();
            result.context = null;
            return result;
        } catch (CloneNotSupportedException e) {
            // Unreachable, since the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Does nothing for this element.
     */
    @Override
    public void setVariables(XmlCursor c) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException {
        // Saved for later use by unbind and resolveRef.
        context = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];

        // A listener registered for ms_2010_word_shape must be a ShapeElementHandler, or the cast
        // throws ClassCastException; it receives this handler through handleNonVisualShape.
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2010_word_shape);
        if (handler != null) {
            ((ShapeElementHandler) handler).handleNonVisualShape(state.elementId, state.element, this);
            state.namespaceHandler = handler;
        } else {
            // Without a namespace listener, the cursor's generic handler gets a plain start event
            // and this handler's fields are offered to no one.
            cursor.eventHandler.startElement(state.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState state = cursor.levels[cursor.elementLevel];

        // The listener is looked up again here, not taken from the namespaceHandler stored on the
        // level by sendEvent.
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2010_word_shape);
        if (handler != null) {
            ((ShapeElementHandler) handler).handleEndElement(state.elementId, state.element);
        } else {
            cursor.eventHandler.endElement(state.element);
        }

    }

    /**
     * Ignores its arguments: it calls makeActive on the cursor saved by sendEvent and always
     * returns false. If no cursor was saved, context is null and the call throws
     * NullPointerException.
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
     * Called once per child. It reads the next child, or NOELEMENT at the end, then loops the
     * state machine until a state sets up the child with setupElement (whose result is returned)
     * or the end yields 0. A negative result keeps the loop going, so each state must change
     * elementState or info before it breaks.
     */
    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementInfo info = null;

        // The parent level's element is empty, so there are no children to read; this needs
        // elementLevel to be at least 1.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            return 0;
        }

        // A null read also ends the walk with 0.
        info = cursor.readElementWithMC(transform, false, 8015, 8016, 8017);
        if (info == null) {
            return 0;
        }
        state.inPreorder = false;

        // Example, starting in state 2 with children 2005, 2006, 2008, 2012. 2005 sets state 4.
        // 2006 runs 4 to 5 to 7. 2008 sets state 8. 2012 runs 8 to 9 to 10 to 13 to 0. A fifth
        // call reads NOELEMENT and returns 0.
        int result = -1;

        // elementState holds the position in the expected child sequence
        while (result < 0)
            switch (state.elementState) {

                case 0:
                    // State 0 is the end of the sequence and accepts only NOELEMENT. Any other
                    // child goes to invalidElement, and the loop retries with the info that call
                    // returns.
                    if (info == ElementInfo.NOELEMENT)
                        result = 0;
                    else
                        info = cursor.invalidElement(info, 8015, 8016, 8017);
                    break;

                // State 1 records recovery state 2 and recovery index 0, then falls through to the
                // same optional-2005 check used by states 2 and 3.
                case 1:
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                case 2:
                case 3:
                    // The 2005 child is optional: any other kind restores elementIndex from
                    // saveCount2 and moves to state 4, where the same info is handled in this
                    // loop.
                    if (info.elementKind != 2005) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 4;
                    } else if (info == ElementInfo.NOELEMENT) {

                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"
                                    + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                    } else if (info.elementKind == 2005 && info.qualified) {
                        state.elementState = 4;
                        if (transform.cachedTypeE == null)
                            transform.cachedTypeE = cursor.getForeignType(
                                    "http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualDrawingProps");
                        result = cursor.setupElement(2005, transform.cachedTypeE);
                    } else
                        info = cursor.invalidElement(info, 8015, 8016, 8017);
                    break;

                case 4:
                    // Chooses the branch from the current child's kind without consuming it: 2006
                    // leads to state 5, 2007 to state 6, and anything else to state 7.
                    state.elementState = chooseStateAfterNvProps(cursor, info);
                    break;


                // Requires 2006, typed as CT_NonVisualDrawingShapeProps; both this branch and
                // state 6 rejoin at state 7.
                case 5:
                    if (info == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"
                                    + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                    } else if (info.elementKind == 2006 && info.qualified) {
                        state.elementState = 7;
                        if (transform.cachedTypeF == null)
                            transform.cachedTypeF = cursor.getForeignType(
                                    "http://schemas.openxmlformats.org/drawingml/2006/main",
                                    "CT_NonVisualDrawingShapeProps");
                        result = cursor.setupElement(2006, transform.cachedTypeF);
                    } else
                        info = cursor.invalidElement(info, 8015, 8016, 8017);
                    break;

                case 6:
                    if (info == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"
                                    + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                    } else if (info.elementKind == 2007 && info.qualified) {
                        state.elementState = 7;
                        if (transform.cachedTypeD == null)
                            transform.cachedTypeD = cursor.getForeignType(
                                    "http://schemas.openxmlformats.org/drawingml/2006/main",
                                    "CT_NonVisualConnectorProperties");
                        result = cursor.setupElement(2007, transform.cachedTypeD);
                    } else
                        info = cursor.invalidElement(info, 8015, 8016, 8017);
                    break;

                case 7:
                    // 2008 is required. Reaching the end here logs a warning when a logger exists
                    // and sets hasInvalidXML when a scrub context exists, then returns to state 0,
                    // where NOELEMENT ends the walk with 0.
                    if (info == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"
                                    + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                    } else if (info.elementKind == 2008 && info.qualified) {
                        state.elementState = 8;
                        if (transform.cachedTypeH == null)
                            transform.cachedTypeH = cursor.getForeignType(
                                    "http://schemas.openxmlformats.org/drawingml/2006/main",
                                    "CT_ShapeProperties");
                        result = cursor.setupElement(2008, transform.cachedTypeH);
                    } else
                        info = cursor.invalidElement(info, 8015, 8016, 8017);
                    break;

                case 8:
                    // 2009 here, and 2002 in state 9, are optional in the same way as 2005:
                    // another kind moves on without consuming the child.
                    if (info.elementKind != 2009) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 9;
                    } else if (info == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"
                                    + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                    } else if (info.elementKind == 2009 && info.qualified) {
                        state.elementState = 9;
                        if (transform.cachedTypeI == null)
                            transform.cachedTypeI = cursor.getForeignType(
                                    "http://schemas.openxmlformats.org/drawingml/2006/main",
                                    "CT_ShapeStyle");
                        result = cursor.setupElement(2009, transform.cachedTypeI);
                    } else
                        info = cursor.invalidElement(info, 8015, 8016, 8017);
                    break;

                case 9:
                    if (info.elementKind != 2002) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 10;
                    } else if (info == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"
                                    + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                    } else if (info.elementKind == 2002 && info.qualified) {
                        state.elementState = 10;
                        if (transform.cachedTypeG == null)
                            transform.cachedTypeG = cursor.getForeignType(
                                    "http://schemas.openxmlformats.org/drawingml/2006/main",
                                    "CT_OfficeArtExtensionList");
                        result = cursor.setupElement(2002, transform.cachedTypeG);
                    } else
                        info = cursor.invalidElement(info, 8015, 8016, 8017);
                    break;

                case 10:
                    // The same lookahead for the text part: 2010 leads to state 11, 2011 to state
                    // 12, and anything else goes straight to state 13.
                    state.elementState = chooseStateAfterExtensions(cursor, info);
                    break;

                case 11:
                    if (info == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"
                                    + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                    } else if (info.elementKind == 2010 && info.qualified) {
                        state.elementState = 13;
                        // Uses the transform's own textboxInfoType, not a foreign DrawingML type.
                        result = cursor.setupElement(2010, transform.textboxInfoType);
                    } else
                        info = cursor.invalidElement(info, 8015, 8016, 8017);
                    break;

                case 12:
                    if (info == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"
                                    + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                    } else if (info.elementKind == 2011 && info.qualified) {
                        state.elementState = 13;
                        // Uses the transform's own linkedTextboxType, not a foreign DrawingML
                        // type.
                        result = cursor.setupElement(2011, transform.linkedTextboxType);
                    } else
                        info = cursor.invalidElement(info, 8015, 8016, 8017);
                    break;

                case 13:
                    if (info == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '"
                                    + cursor.getFullPath() + "' ended invalidly");
                        if (cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                    } else if (info.elementKind == 2012 && info.qualified) {
                        // 2012 is the last child; after it, only NOELEMENT is accepted.
                        state.elementState = 0;
                        if (transform.cachedTypeJ == null)
                            transform.cachedTypeJ = cursor.getForeignType(
                                    "http://schemas.openxmlformats.org/drawingml/2006/main",
                                    "CT_TextBodyProperties");
                        result = cursor.setupElement(2012, transform.cachedTypeJ);
                    } else
                        info = cursor.invalidElement(info, 8015, 8016, 8017);
                    break;

                default:
                    // Unknown states fall back to state 0, which either ends on NOELEMENT or
                    // passes the child to invalidElement.
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    break;
            }

        return result;
    }

    /**
     * Only reads info.elementKind; the cursor is not used.
     */
    private int chooseStateAfterNvProps(XmlCursor cursor, ElementInfo info) throws IOException {
        switch (info.elementKind) {

            case 2006:
                return 5;

            case 2007:
                return 6;

            default:
                return 7;
        }
    }

    /**
     * Only reads info.elementKind; the cursor is not used.
     */
    private int chooseStateAfterExtensions(XmlCursor cursor, ElementInfo info) throws IOException {
        switch (info.elementKind) {

            case 2010:
                return 11;

            case 2011:
                return 12;

            default:
                return 13;
        }
    }

}
