/*
 * Drives one element level of a streaming XML cursor for a presentation-namespace element whose
 * children must come in this order: required kinds 2494, 2495 and 2487, then optional kinds 2488
 * and 2044. sendEvent binds the cursor and passes the element start to a PresentationHandler when
 * one is registered for the presentation namespace, or else to the cursor's generic event handler;
 * sendEndEvent does the same for the end. moveNextChild is a state machine on level.elementState
 * that reads each child, checks it and hands it to setupElement. It looks up three foreign types
 * through the cursor the first time each is needed and caches them on the shared transform. write
 * rebuilds the element name and prefix and clears the attributes.
 */
package net.solbero.transform.xsd.openxml.presentation;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Implements Cloneable so an instance can be copied; clone clears the cursor binding on the copy.
 */
public final class ShapePropertiesHandler2 implements Cloneable, CursorState {

    /**
     * Shared with other handlers. The foreign-type fields cached on it by moveNextChild are set
     * once and then reused by every instance that holds the same transform.
     */
    final MsooxPresentationTransform transform;
    private boolean ready = false;
    /**
     * Bound by sendEvent and cleared by clone; unbind and resolveRef read it, so sendEvent must
     * come first.
     */
    public XmlCursor context;
    /**
     * unbind acts only while this is true and clears it first, so a second unbind in a row does
     * nothing.
     */
    public boolean pending;
    public boolean modified;

    /**
     * Constructs a new cursor state handler with the given transformation.
     * @param transform The transformation to use as a transform context.
     */
    public ShapePropertiesHandler2(MsooxPresentationTransform transform) {
        this.transform = transform;
    }


    /** Constructs a new uninitialized cursor state instance. */
    public ShapePropertiesHandler2() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor ctx) throws IOException {
        // Nothing is read; clearing pending keeps a following unbind from touching the element.
        this.pending = false;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (!this.pending) return;
        this.pending = false;

        XmlCursor ctx = this.context;
        // start and e are the same element at the current level; its buffer is protected in the
        // cursor before the reset.
        ElementInfo start = ctx.levels[ctx.elementLevel].element;
        ElementInfo e = ctx.levels[ctx.elementLevel].element;
        ctx.protectBuffer(start.buf);

        // Rewrite the attributes of the current element.
        resetAttributes(ctx, e, start);
    }


    @Override
    public final void write(TransformLookup ctx, NamespaceResolver nsResolver,
            XmlNamespace parentNS, String elemName, ElementInfo info)
            throws IOException {

        // The name goes at offset 0, and elementLength is the buffer length after the append,
        // which is the name length when the buffer starts empty.
        info.reset();
        info.elementOffset = 0;
        info.buf.append(elemName);
        info.elementLength = info.buf.length();
        info.elementNamespace = parentNS;

        // Namespaces are compared by reference; the default namespace takes no prefix.
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        } else {
            String prefix = info.mapNamespace(info.elementNamespace,
                    nsResolver);

            // The prefix follows the name in the same buffer. A 7-character name with prefix "p"
            // gives prefixOffset 7 and prefixLength 1.
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }

        ElementInfo e = info;

        resetAttributes(ctx, nsResolver, e);
    }

    public final void resetAttributes(TransformLookup ctx,
            NamespaceResolver nsResolver, ElementInfo e) throws IOException {

        // Sets modified and sets attributeCount to 0, so the element is written with no
        // attributes.
        e.modified = true;

        /* ---------------------------------------------------------------------
         * Reset the attributes.
         * -------------------------------------------------------------------*/

        ElementInfo.AttributeInfo att = null;

        e.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        // The copy has its context cleared so that it does not share a cursor with the original.
        try {
            ShapePropertiesHandler2 v = (ShapePropertiesHandler2) super.clone();
            v.context = null;
            return v;
        }
        catch (CloneNotSupportedException err) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor ctx) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor ctx) throws IOException {

        // Kept so that unbind and resolveRef can reach this cursor later.
        this.context = ctx;
        ParseState level = ctx.levels[ctx.elementLevel];

        ElementEventListener eh = ctx.getEventHandler(
                XmlNamespace.openxml_presentation);
        if (eh != null) {
            ((PresentationHandler) eh).handlePictureHandler(level.elementId, level.element, this);
            // Remembered on the level only when the presentation handler received the start event.
            level.namespaceHandler = eh;
        } else {
            ctx.eventHandler.startElement(level.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor ctx) throws IOException {

        ParseState level = ctx.levels[ctx.elementLevel];
        ElementEventListener eh = ctx.getEventHandler(
                XmlNamespace.openxml_presentation);

        if (eh != null) {
            ((PresentationHandler) eh).endPictureHandler(level.elementId,
                    level.element);
        } else {
            ctx.eventHandler.endElement(level.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor ctx, int refType, StreamState s) throws IOException {

        // Reactivates the bound cursor; the passed cursor is not used.
        this.context.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor ctx) throws IOException {
        // The loop runs while state is negative. It ends on 0 at the end of the sequence, or when
        // setupElement returns a value that is not negative.
        int state = -1;
        ParseState level = ctx.levels[ctx.elementLevel];
        // An empty parent has no children, so nothing is read.
        if (ctx.levels[ctx.elementLevel - 1].element.elementEmpty) {
            return 0;
        }

        ElementInfo e = ctx.readElementWithMC(transform, false, 16619, 16620, 16621);

        if (e == null) return 0;
        // Reached only when the reader produced an element or NOELEMENT.
        level.inPreorder = false;

next_state:
        while (state < 0) {
            // Trace for children 2494, 2495, 2487, 2044: state 1 accepts 2494 and goes to 4; 4
            // accepts 2495 and goes to 5; 5 accepts 2487 and goes to 6; 6 sees 2044, not 2488, and
            // falls to 7; 7 accepts 2044 and goes to 0; the next call returns 0 on NOELEMENT.
            switch(level.elementState) {
                case 0:
                    // End of sequence: only the end of the parent is valid
                    if (e == ElementInfo.NOELEMENT) {
                        state = 0;
                        continue next_state;
                    }
                    // Any element after the sequence is complete goes to invalidElement, and its
                    // result is checked again in state 0.
                    e = ctx.invalidElement(e, 16619, 16620, 16621);
                    continue next_state;
                case 1:
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                    break;
                case 2:
                case 3:
                    break;
                case 4:
                    // The second required child is missing. A warning is logged if a logger
                    // exists, the scrub context is flagged, and state 0 then returns 0.
                    if (e == ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) {
                            ctx.getLogger().logWarning(
                            "The element '" + ctx.getFullPath() +
                            "' ended invalidly");
                        }
                        if (ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue next_state;
                    }
                    if (e.elementKind != 2495) {
                        e = ctx.invalidElement(e, 16619, 16620, 16621);
                        continue next_state;
                    }
                    if (!e.qualified) {
                        e = ctx.invalidElement(e, 16619, 16620, 16621);
                        continue next_state;
                    }
                    // The next state is set before setupElement, so the following call checks the
                    // third required child.
                    level.elementState = 5;
                    // BlipFill
                    if (transform.blipFillPropertiesType == null) {
                        transform.blipFillPropertiesType = ctx.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_BlipFillProperties");
                    }
                    state = ctx.setupElement(2495, transform.blipFillPropertiesType);
                    continue next_state;
                case 5:
                    // BlipFill
                    if (e == ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) {
                            ctx.getLogger().logWarning(
                            "The element '" + ctx.getFullPath() +
                            "' ended invalidly");
                        }
                        if (ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue next_state;
                    }
                    if (e.elementKind != 2487) {
                        e = ctx.invalidElement(e, 16619, 16620, 16621);
                        continue next_state;
                    }
                    if (!e.qualified) {
                        e = ctx.invalidElement(e, 16619, 16620, 16621);
                        continue next_state;
                    }
                    // Moves on to the optional kind-2488 child.
                    level.elementState = 6;
                    // ShapeProperties
                    if (transform.shapePropertiesType == null) {
                        transform.shapePropertiesType = ctx.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties");
                    }
                    state = ctx.setupElement(2487, transform.shapePropertiesType);
                    continue next_state;
                case 6:
                    // ShapeProperties
                    if (e.elementKind != 2488) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 7;
                        continue next_state;
                    }
                    if (e == ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) {
                            ctx.getLogger().logWarning(
                            "The element '" + ctx.getFullPath() +
                            "' ended invalidly");
                        }
                        if (ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue next_state;
                    }
                    if (e.elementKind != 2488) {
                        e = ctx.invalidElement(e, 16619, 16620, 16621);
                        continue next_state;
                    }
                    if (!e.qualified) {
                        e = ctx.invalidElement(e, 16619, 16620, 16621);
                        continue next_state;
                    }
                    // The next state allows only the optional kind-2044 child.
                    level.elementState = 7;
                    // ShapeStyle
                    if (transform.shapeStyleType == null) {
                        transform.shapeStyleType = ctx.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeStyle");
                    }
                    state = ctx.setupElement(2488, transform.shapeStyleType);
                    continue next_state;
                case 7:
                    // ShapeStyle
                    if (e.elementKind != 2044) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        continue next_state;
                    }
                    if (e == ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) {
                            ctx.getLogger().logWarning(
                            "The element '" + ctx.getFullPath() +
                            "' ended invalidly");
                        }
                        if (ctx.hasScrubContext()) {
                            ctx.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        continue next_state;
                    }
                    if (e.elementKind != 2044) {
                        e = ctx.invalidElement(e, 16619, 16620, 16621);
                        continue next_state;
                    }
                    if (!e.qualified) {
                        e = ctx.invalidElement(e, 16619, 16620, 16621);
                        continue next_state;
                    }
                    level.elementState = 0;
                    // The extension list type is read from the transform directly, with no lookup
                    // through the cursor.
                    state = ctx.setupElement(2044, transform.extensionList);
                    continue next_state;
                default:
                    // Any state not listed falls back to 0, so the loop ends or reports invalid
                    // children.
                    ctx.levels[ctx.elementLevel].elementState = 0;
                    continue next_state;
            }

            // Required first element
            if (e == ElementInfo.NOELEMENT) {
                if (ctx.hasLogger()) {
                    ctx.getLogger().logWarning(
                    "The element '" + ctx.getFullPath() +
                    "' ended invalidly");
                }
                if (ctx.hasScrubContext()) {
                    ctx.getScrubContext().hasInvalidXML = true;
                }
                level.elementState = 0;
                continue next_state;
            }
            if (e.elementKind != 2494) {
                e = ctx.invalidElement(e, 16619, 16620, 16621);
                continue next_state;
            }
            if (!e.qualified) {
                e = ctx.invalidElement(e, 16619, 16620, 16621);
                continue next_state;
            }
            // State 4 is set before setupElement, so the next call expects the kind-2495 child.
            level.elementState = 4;
            state = ctx.setupElement(2494, transform.pictureNonVisual);
        }
        return state;
    }

}
