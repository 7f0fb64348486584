/*
 * Drives one element level of a streaming XML cursor for a presentation-namespace element whose
 * children must be a required kind-2600 element followed by an optional kind-2044 element.
 * sendEvent binds the cursor and passes the element start to a PresentationHandler when one is
 * registered for the presentation namespace, or else to the cursor's generic event handler;
 * sendEndEvent does the same for the element end. moveNextChild is a state machine keyed on
 * level.elementState: it reads the next child with markup-compatibility processing, checks its
 * kind and qualification, and hands accepted children to setupElement with a type from the
 * transform. write rebuilds the element's name and prefix in its buffer and then clears its
 * attributes; unbind clears them only while pending is set.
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
 * Implements Cloneable so an instance can be copied; the copy is detached from any cursor.
 */
public final class ChildSequenceHandler4 implements Cloneable, CursorState {

    /**
     * Supplies the types passed to setupElement. The no-arg constructor leaves it null, so
     * moveNextChild needs an instance built with a transform.
     */
    final MsooxPresentationTransform transform;
    private boolean ready = false;
    /**
     * Bound by sendEvent and cleared by clone; unbind and resolveRef read it, so sendEvent must
     * run on an instance before either is called.
     */
    public XmlCursor context;
    /**
     * unbind acts only while this is true and clears it before doing anything else, so a second
     * unbind in a row does nothing.
     */
    public boolean pending;
    public boolean modified;

    /**
     * Constructs a new cursor state handler with the given transformation.
     * @param transform The transformation to use as a transform context.
     */
    public ChildSequenceHandler4(MsooxPresentationTransform transform) {
        this.transform = transform;
    }


    /** Constructs a new uninitialized cursor state instance. */
    public ChildSequenceHandler4() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor ctx) throws IOException {
        // No data is read here; clearing pending only ensures that a following unbind leaves the
        // element untouched.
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
        // start and e name the same element at the cursor's current level; its buffer is protected
        // in the cursor before the attributes are reset.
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

        // The name is written first at offset 0. elementLength is the buffer length after the
        // append, which equals the name length when the buffer starts empty.
        info.reset();
        info.elementOffset = 0;
        info.buf.append(elemName);
        info.elementLength = info.buf.length();
        info.elementNamespace = parentNS;

        // Namespaces are compared by reference; an element in the default namespace gets no
        // prefix.
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        } else {
            String prefix = info.mapNamespace(info.elementNamespace,
                    nsResolver);

            // The prefix is stored after the name in the same buffer. For example, a 15-character
            // name and prefix "p" give prefixOffset 15 and prefixLength 1.
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }

        ElementInfo e = info;

        resetAttributes(ctx, nsResolver, e);
    }

    public final void resetAttributes(TransformLookup ctx,
            NamespaceResolver nsResolver, ElementInfo e) throws IOException {

        // Sets modified and drops every attribute by setting attributeCount to 0; no new attribute
        // is written.
        e.modified = true;

        /* ---------------------------------------------------------------------
         * Reset the attributes.
         * -------------------------------------------------------------------*/

        ElementInfo.AttributeInfo att = null;

        e.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        // The copy has its context cleared so that it does not share the original's cursor
        // binding; the catch only turns the checked exception into an Error.
        try {
            ChildSequenceHandler4 v = (ChildSequenceHandler4) super.clone();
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

        // Stored so that unbind and resolveRef can work on this cursor later.
        this.context = ctx;
        ParseState level = ctx.levels[ctx.elementLevel];

        ElementEventListener eh = ctx.getEventHandler(
                XmlNamespace.openxml_presentation);
        if (eh != null) {
            ((PresentationHandler) eh).handleNotesTextViewPropertiesHandler(level.elementId, level.element, this);
            // Recorded on the level only when a presentation handler took the event, not on the
            // generic fallback path.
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
            ((PresentationHandler) eh).endNotesTextViewPropertiesHandler(level.elementId,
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
        // A negative state keeps the loop going. It stops when state 0 reaches the end of the
        // sequence, or when setupElement returns a value that is not negative.
        int state = -1;
        ParseState level = ctx.levels[ctx.elementLevel];
        // An empty parent has no children to read, so this returns 0 at once.
        if (ctx.levels[ctx.elementLevel - 1].element.elementEmpty) {
            return 0;
        }

        ElementInfo e = ctx.readElementWithMC(transform, false, 16619, 16620, 16621);

        if (e == null) return 0;
        // When the reader returns null, the method returns 0 before this point.
        level.inPreorder = false;

next_state:
        while (state < 0) {
            // Trace: state 1 checks the required kind 2600 and moves to 4. State 4 accepts kind
            // 2044 and moves to 0. In state 0, the next call returns 0 on NOELEMENT, and any other
            // element goes to invalidElement.
            switch(level.elementState) {
                case 0:
                    // End of sequence: only the end of the parent is valid
                    if (e == ElementInfo.NOELEMENT) {
                        state = 0;
                        continue next_state;
                    }
                    // invalidElement gives back the element to examine next, and the loop checks
                    // it again in state 0.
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
                    // Optional trailing element
                    if (e.elementKind != 2044) {
                        // A child that is not kind 2044 skips the optional element. The element
                        // index is restored from saveCount2, and the same child is checked again
                        // in state 0.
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
                    state = ctx.setupElement(2044, transform.extensionList);
                    continue next_state;
                default:
                    // Any state not listed is reset to 0, so the loop ends or reports invalid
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
            if (e.elementKind != 2600) {
                e = ctx.invalidElement(e, 16619, 16620, 16621);
                continue next_state;
            }
            if (!e.qualified) {
                e = ctx.invalidElement(e, 16619, 16620, 16621);
                continue next_state;
            }
            // State 4 is set before setupElement, so the next call starts at the optional trailing
            // element.
            level.elementState = 4;
            state = ctx.setupElement(2600, transform.commonViewProperties);
        }
        return state;
    }

}
