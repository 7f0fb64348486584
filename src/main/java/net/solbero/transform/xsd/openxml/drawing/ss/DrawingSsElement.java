/*
 * Reads and writes one drawing-namespace element that carries optional macro and fPublished
 * attributes and has three required children in a fixed order. During reading, sendEvent binds the
 * element to a cursor and reports its start either to the namespace handler or to the cursor's
 * generic handler. After that, moveNextChild is called again and again to check and set up each
 * child, using a small state machine kept in the cursor's ParseState. When writing, write builds
 * the element name, prefix and attributes in the ElementInfo buffer. Later, unbind rebuilds only
 * the attributes, using the cursor that sendEvent saved.
 */
package net.solbero.transform.xsd.openxml.drawing.ss;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Element of the open xml spreadsheet drawing (ss) namespace with the optional "macro" and "fPublished"
 * attributes, whose children are a non-visual properties element, a CT_Transform2D element and a
 * CT_GraphicalObject "graphic" element.
 */
public final class DrawingSsElement implements Cloneable, CursorState {
    /**
     * Shared cache for the child type lookups in moveNextChild. The no-argument constructor leaves
     * it null, and moveNextChild reads it without a check, so walking children needs an instance
     * built with a transform.
     */
    final DrawingSsTransform transform;
    /**
     * Cleared by readData and by unbind itself. unbind rebuilds attributes only while this is
     * true, so a second unbind does nothing until the flag is set again.
     */
    public boolean pendingUnbind;
    private boolean enabled = false;
    /**
     * Each attribute value is paired with a has-flag, and writeMacroAttributes writes an attribute
     * only when its flag is true. A null macroName with hasMacro true still gives a macro
     * attribute with an empty value.
     */
    public String macroName;
    public boolean hasMacro;
    public boolean publishedValue;
    public boolean hasPublished;
    /**
     * Cursor saved by sendEvent and read later by unbind and resolveRef; clone clears it.
     */
    public XmlCursor context;
    /**
     * Returned by isModified; the writer calls unbind only when this is true.
     */
    public boolean modified;

    public DrawingSsElement(DrawingSsTransform transform) {
        this.transform = transform;
    }

    public DrawingSsElement() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor context) throws IOException {
        // Reading only clears the pending flag and leaves the attribute fields as they are.
        pendingUnbind = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (!pendingUnbind) {
            return;
        }
        // Cleared before the rebuild, because writeMacroAttributes appends to the buffer and a
        // repeated call would otherwise append the attributes again.
        pendingUnbind = false;
        XmlCursor context = this.context;
        // Uses the current level of the cursor saved by sendEvent, so this only reaches this
        // element while that cursor still points at it.
        ElementInfo element = context.levels[context.elementLevel].element;
        ElementInfo parentElement = context.levels[context.elementLevel].element;
        context.protectBuffer(element.buf);
        // Only the attributes are rebuilt here; the name and prefix already in the buffer are not
        // touched.
        writeMacroAttributes(context, parentElement, element);
    }

    /**
     * Writes the element name, its namespace prefix and its attributes.
     */
    @Override
    public final void write(TransformLookup context, NamespaceResolver colorMp, XmlNamespace nsElement, String elementName,
                            ElementInfo element) throws IOException {

        element.reset();

        // elementLength is taken as the whole buffer length, so the name length is right only when
        // nothing sits in the buffer before it.
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = nsElement;
        // A prefix length of 0 marks the default namespace. Otherwise the mapped prefix is
        // appended right after the name. For example, name "sp" (length 2) with prefix "p1" gives
        // prefixOffset 2 and prefixLength 2.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, colorMp);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        // attributes
        writeMacroAttributes(context, colorMp, element);
    }

    /**
     * Rebuilds the attribute list from scratch. attributeCount restarts at 0, existing
     * AttributeInfo slots are reused and only empty slots get a new one, and each value is
     * appended before its name. With both flags set, macro goes in slot 0 and fPublished in slot
     * 1; with neither, attributeCount stays 0. The context and resolver arguments are not read.
     */
    public final void writeMacroAttributes(TransformLookup context, NamespaceResolver colorMp, ElementInfo element) throws IOException {
        // Marks the ElementInfo as modified, not this object.
        element.modified = true;
        Object lastPrefix = null;
        element.attributeCount = 0;
        if (hasMacro) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            // Example: with the buffer at length 10 and macroName "M1", valueOffset is 10,
            // valueLength 2, nameOffset 12 and nameLength 5 for "macro". A null macroName gives
            // valueLength 0.
            attribute.valueOffset = buf.length();
            if (macroName != null) {
                buf.append(macroName);
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("macro");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;

            // ==============End Attribute
        }
        if (hasPublished) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            // StringBuffer.append(boolean) writes "true" or "false", so valueLength is 4 or 5.
            buf.append(publishedValue);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("fPublished");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;

            // ==============End Attribute
        }
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy: the transform and the attribute values are shared. Only the bound
            // cursor is dropped, so the copy has no cursor until sendEvent binds one.
            DrawingSsElement clone = (DrawingSsElement) super.clone();
            clone.context = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            /* can't happen */ throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor context) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor context) throws IOException {
        // Saved so that unbind and resolveRef can reach this cursor later.
        this.context = context;
        ParseState state = context.levels[context.elementLevel];
        // The start goes to the handler registered for the drawing ss namespace, if there is one,
        // and otherwise to the cursor's generic handler. A registered handler is cast to
        // DrawingSsHandler, so a handler of another type raises ClassCastException.
        ElementEventListener delegate = context.getEventHandler(XmlNamespace.openxml_drawing_ss);

        if (delegate != null) {
            DrawingSsHandler dlg = (DrawingSsHandler) delegate;
            dlg.startChild(state.elementId, state.element, this);
            state.namespaceHandler = delegate; // save
        } else {
            context.eventHandler.startElement(state.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException {
        ParseState state = context.levels[context.elementLevel];

        ElementEventListener delegate = context.getEventHandler(XmlNamespace.openxml_drawing_ss);

        if (delegate != null) {
            DrawingSsHandler dlg = (DrawingSsHandler) delegate;
            // endChild1 is the end callback that pairs with the startChild overload taking a
            // DrawingSsElement.
            dlg.endChild1(state.elementId, state.element);
        } else {
            context.eventHandler.endElement(state.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor context, int index, StreamState target) throws IOException {
        // reactivates the cursor this element was bound to, not the one passed in
        this.context.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor context) throws IOException {
        // -1 keeps the loop below running; any value of 0 or more ends it and is returned.
        int eventId = -1;
        ElementInfo element;
        ParseState state = context.levels[context.elementLevel];

        // Reads the level above this one, so elementLevel must be at least 1. If the parent
        // element is empty, the method returns 0 at once.
        ParseState parentState = context.levels[context.elementLevel - 1];

        if (parentState.element.elementEmpty) {
            return 0;
        }

        // The same three numbers go to readElementWithMC and to every invalidElement call. A null
        // result also ends the walk with 0.
        element = context.readElementWithMC(transform, false, 12049, 12050, 12051);
        if (element == null) {
            return 0;
        }

        state.inPreorder = false;

        // State machine over state.elementState, which stays on the cursor level between calls: 1
        // opens the content, 2 and 3 expect kind 2021, 4 expects 2022, 5 expects 4023, and 0
        // accepts only the end of content. Each accepted child moves the state on and sets
        // eventId, which ends the call. A full walk returns the setup results for 2021, 2022 and
        // 4023 on three calls, then 0 on the fourth.
        while (eventId < 0) {
            switch (state.elementState) {
                case 0: // end of content
                    // A child left over after the last expected one goes to invalidElement, and
                    // the loop tries again with the element it returns.
                    if (element != ElementInfo.NOELEMENT) {
                        element = context.invalidElement(element, 12049, 12050, 12051);
                        break;
                    }
                    eventId = 0;
                    break;
                case 1: // start of content
                    // The recovery fields are set once, on entering the content, before falling
                    // through to the first child check.
                    state.recoveryState = 2; // preset recovery state
                    state.recoveryIndex = 0;
                    // fall through
                case 2:
                case 3:

                    // If the content ends before the required child, a warning is logged, the
                    // scrub context is flagged as holding invalid XML, and the state jumps to 0,
                    // where the next pass returns 0.
                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0; // skip to the end
                        break;
                    }

                    // A wrong kind or an unqualified element goes to invalidElement, and the same
                    // state is tried again with the element it returns.
                    if (element.elementKind != 2021) {
                        element = context.invalidElement(element, 12049, 12050, 12051);
                        break;
                    }
                    if (!element.qualified) {
                        element = context.invalidElement(element, 12049, 12050, 12051);
                        break;
                    }
                    state.elementState = 4;

                    eventId = context.setupElement(2021, transform.graphicFrameNonVisualType);
                    break;

                case 4:

                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0; // skip to the end
                        break;
                    }

                    if (element.elementKind != 2022) {
                        element = context.invalidElement(element, 12049, 12050, 12051);
                        break;
                    }
                    if (!element.qualified) {
                        element = context.invalidElement(element, 12049, 12050, 12051);
                        break;
                    }
                    state.elementState = 5;

                    // The CT_Transform2D type is looked up once and cached on the shared
                    // transform, so later elements skip the lookup.
                    if (transform.positionType == null) {
                        transform.positionType = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
                                "CT_Transform2D");
                    }

                    eventId = context.setupElement(2022, transform.positionType);
                    break;

                case 5:

                    if (element == ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }
                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        state.elementState = 0; // skip to the end
                        break;
                    }

                    if (element.elementKind != 4023) {
                        element = context.invalidElement(element, 12049, 12050, 12051);
                        break;
                    }
                    if (!element.qualified) {
                        element = context.invalidElement(element, 12049, 12050, 12051);
                        break;
                    }
                    // State 0 is set before setup, so the next call accepts only the end of
                    // content.
                    state.elementState = 0;

                    if (transform.graphicalObjectType == null) {
                        transform.graphicalObjectType = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
                                "CT_GraphicalObject");
                    }
                    // -1 marks the "graphic" name id as not yet looked up. Both it and the
                    // CT_GraphicalObject type are cached on the transform.
                    if (transform.savedIndex == -1) {
                        transform.savedIndex = context.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main",
                                "graphic");
                    }

                    eventId = context.setupElement(transform.savedIndex, transform.graphicalObjectType);
                    break;

                default:

                    // Any unknown state is reset to 0, and the next pass treats it as end of
                    // content.
                    context.levels[context.elementLevel].elementState = 0;
                    break;
            }
        }

        return eventId;
    }

}
