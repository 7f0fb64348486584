/*
 * Binds one spreadsheet element that has no attributes of its own and whose content is a sequence
 * of one or more child elements of kind 2912. The cursor first calls sendEvent, which stores
 * itself in context and forwards the start event either to a registered spreadsheet listener or to
 * the generic event handler. moveNextChild then walks the children through a state machine kept in
 * the level's ParseState, and sendEndEvent closes the element. write and unbind both rebuild the
 * element buffer through writeAttributes, and unbind depends on the context stored by sendEvent.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final class SingleChildHandler implements Cloneable, net.solbero.core.xml.CursorState {

    final MsooxSpreadsheetTransform transform;

    //{{{ Attributes


    public boolean pending;
    /**
     * Set by sendEvent and read by unbind and resolveRef; clone resets it to null, so a copy must
     * receive sendEvent again before either of those is used.
     */
    public net.solbero.core.xml.XmlCursor context;

    //{{{ Constructor

    public SingleChildHandler(final MsooxSpreadsheetTransform xform) {
        transform = xform;

    }


    //{{{ Constructor

    public SingleChildHandler() {
        transform = null;

    }

    //{{{ Multilevel control

    private boolean initialized = false;

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor ctx) throws IOException {
        // Nothing is parsed here; clearing pending makes a following unbind return without
        // touching the buffer.
        pending = false;

    }

    public boolean modified;

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Only a pending handler rewrites its element, and the flag is cleared first so a second
        // call does nothing.
        if (!pending) return;
        pending = false;
        final net.solbero.core.xml.XmlCursor ctx = context;
        final net.solbero.core.xml.ElementInfo elem = ctx.levels[ctx.elementLevel].element, oldelem;
        oldelem = ctx.levels[ctx.elementLevel].element;
        ctx.protectBuffer(elem.buf);
        writeAttributes(ctx, oldelem, elem);

    }

    //}}}

    //{{{ Write method

    @Override
    public final void write(final net.solbero.core.xml.TransformLookup xform, final net.solbero.core.xml.NamespaceResolver nsmap, final net.solbero.core.xml.XmlNamespace ns, final String name, final net.solbero.core.xml.ElementInfo elem) throws IOException {
        // The buffer is built from offset 0 as the element name followed, only when the namespace
        // differs from the default one, by the mapped prefix, with offsets and lengths recorded
        // for each; for example name "x" and prefix "p" give elementOffset 0, elementLength 1,
        // prefixOffset 1, prefixLength 1.
        elem.reset();
        elem.elementOffset = 0;
        elem.buf.append(name);
        elem.elementLength = elem.buf.length();
        elem.elementNamespace = ns;
        if (elem.elementNamespace == elem.defaultNamespace) {
            elem.prefixLength = 0;
        } else {
            final String prefix = elem.mapNamespace(elem.elementNamespace, nsmap);
            elem.prefixOffset = elem.buf.length();
            elem.buf.append(prefix);
            elem.prefixLength = elem.buf.length() - elem.prefixOffset;
        }
        writeAttributes(xform, nsmap, elem);

    }

    public final void writeAttributes(final net.solbero.core.xml.TransformLookup xform, final net.solbero.core.xml.NamespaceResolver nsmap, final net.solbero.core.xml.ElementInfo elem) throws IOException {
        // With no attributes to emit, the count is simply reset to 0 and the element marked
        // modified.
        elem.modified = true;
        elem.attributeCount = 0;
    }

    //}}}

    //{{{ Cloning

    @Override
    public final Object clone() {
        try {
            // Object.clone copies fields shallowly; context is dropped so the copy is not tied to
            // the original's cursor.
            final SingleChildHandler obj = (SingleChildHandler) super.clone();
            obj.context = null;
            return obj;

        } catch (CloneNotSupportedException cnse) {
            // Unreachable in practice because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    //}}}

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor ctx) throws IOException {

    }

    @Override
    public final void sendEvent(final net.solbero.core.xml.XmlCursor ctx) throws IOException {
        context = ctx;
        final net.solbero.core.xml.ParseState pst = ctx.levels[ctx.elementLevel];
        final net.solbero.core.xml.ElementEventListener h = ctx.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        // A listener registered for the spreadsheet namespace must be a SpreadsheetEventHandler,
        // since it is cast without a check.
        if (null != h) {
            ((SpreadsheetEventHandler) h).handle(pst.elementId, pst.element, this);
            pst.namespaceHandler = h;
        } else {
            // Without a listener the generic handler gets only the start event; no text follows
            // because this element has no simple content.
            ctx.eventHandler.startElement(pst.element);
        }
    }

    @Override
    public final void sendEndEvent(final net.solbero.core.xml.XmlCursor ctx) throws IOException {
        final net.solbero.core.xml.ParseState e = ctx.levels[ctx.elementLevel];
        final net.solbero.core.xml.ElementEventListener h = ctx.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (null != h) {
            ((SpreadsheetEventHandler) h).endSingleChildHandler(e.elementId, e.element);
        } else {
            ctx.eventHandler.endElement(e.element);

        }
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor ctx, int id, net.solbero.core.xml.StreamState state) throws IOException {
        // Uses the stored context rather than the ctx argument, so sendEvent must already have
        // run; no reference is resolved and false is always returned.
        context.makeActive();
        return false;

    }

    //{{{ Parser method

    @Override
    public final int moveNextChild(final net.solbero.core.xml.XmlCursor ctx) throws IOException {
        int result = -1;
        final net.solbero.core.xml.ParseState pst = ctx.levels[ctx.elementLevel];
        net.solbero.core.xml.ElementInfo ei;

        // An empty parent has no children to read, so 0 ends the walk at once.
        if (ctx.levels[ctx.elementLevel - 1].element.elementEmpty) return 0;

        // ei is the next element read, or NOELEMENT when the content ends; null also ends the walk
        // with 0.
        ei = ctx.readElementWithMC(transform, false, 17612, 17613, 17614);
        if (ei == null) return 0;

        pst.inPreorder = false;
        // Each pass returns, sets up a child (a result of 0 or more ends the loop), or changes the
        // state or ei and tries again.
        while (result < 0) {
            switch (pst.elementState) {
                //{{{ Cases
                case 0:
                    // State 0 means the sequence is complete: any further element goes to
                    // invalidElement, which supplies the next one, while NOELEMENT ends the walk
                    // with 0.
                    if (ei != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        ei = ctx.invalidElement(ei, 17612, 17613, 17614);
                        break;
                    }
                    return 0;

                // Fresh start: recovery markers are set, then the level's elementIndex is saved in
                // saveCount2 so it can be restored once the sequence is done.
                case 1:
                    pst.recoveryState = 2;
                    pst.recoveryIndex = 0;
                case 2:
                case 3:
                    // Start of the child sequence
                    pst.saveCount2 = pst.elementIndex;
                    pst.elementIndex = 0;
                    pst.elementState = 5;
                    break;

                // Re-entered after a child was set up, so the count of children read is raised
                // before deciding.
                case 4:
                    pst.elementIndex++;
                case 5:
                    // At least one element read and no further one of this kind: done
                    if (pst.elementIndex >= 1 && ei.elementKind != 2912) {
                        pst.elementIndex = pst.saveCount2;
                        pst.elementState = 0;
                        break;
                    }
                    // Content ending before any child means the required first child is missing;
                    // this is logged, flagged on the scrub context, and state 0 then returns 0.
                    if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        if (ctx.hasScrubContext()) ctx.getScrubContext().hasInvalidXML = true;
                        pst.elementState = 0;
                        break;
                    }
                    if (ei.elementKind == 2912) {
                        // An unqualified element of the right kind counts as invalid and the loop
                        // retries with the element invalidElement returns.
                        if (!ei.qualified) {
                            ei = ctx.invalidElement(ei, 17612, 17613, 17614);
                            break;
                        }
                        pst.elementState = 4;
                        // transform.childElementState handles the child; state 4 makes the next
                        // call count it.
                        result = ctx.setupElement(2912, transform.childElementState);
                        break;
                    }
                    ei = ctx.invalidElement(ei, 17612, 17613, 17614);
                    break;
                default:
                    // Any unknown state is reset to 0 so the loop finishes through case 0.
                    ctx.levels[ctx.elementLevel].elementState = 0;
                    break;

                //}}}

            }
        }
        return result;

    }

    //}}}

}
