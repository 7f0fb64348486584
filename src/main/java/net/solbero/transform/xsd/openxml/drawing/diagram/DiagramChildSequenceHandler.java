/*
 * Acts as the cursor state for a diagram element that has no attributes and whose only content is
 * a repeated run of child elements of kind 2035. sendEvent stores the cursor and passes the
 * element start either to the namespace's DiagramElementHandler2 listener or to the cursor's
 * generic handler, and sendEndEvent does the same for the end. moveNextChild walks the children
 * and sets up each one with the transform's ctColorTransformHeader. On output, write puts the
 * element name and an optional prefix into the element buffer and then clears the attribute list;
 * unbind repeats only the attribute step, and only while pending is set.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class DiagramChildSequenceHandler
    implements CursorState, Cloneable
{
    /**
     * moveNextChild dereferences this, so the no-argument constructor, which leaves it null, suits
     * only uses that never walk children.
     */
    final DrawingDiagramTransform transform;

    /**
     * pending gates unbind: unbind rewrites the element only while pending is set, and clears it
     * first, so a second unbind does nothing until pending is set again.
     */
    public boolean pending, modified;

    private boolean ready = false;

    /**
     * Set by sendEvent and read by unbind and resolveRef, so those two need sendEvent to have run
     * first; clone clears it.
     */
    public XmlCursor context;

    public DiagramChildSequenceHandler(DrawingDiagramTransform t)
    {
        this.transform = t;
    }

    public DiagramChildSequenceHandler() { this.transform = null; }

    public final void readData(XmlCursor ctx)
            throws IOException
    {

        pending = false;
    }

    public boolean isModified() { return modified; }

    public final void unbind()
        throws IOException
    {
        if (!pending) return;
        pending = false;

        XmlCursor ctx = this.context;
        ElementInfo ei = ctx.levels[ctx.elementLevel].element,
                    ej = ctx.levels[ctx.elementLevel].element;
        ctx.protectBuffer(ei.buf);
        writeAttributes(ctx, ej, ei);
    }

    public final void write(TransformLookup lookup, NamespaceResolver namespaces,
                            XmlNamespace namespace, String elementName, ElementInfo ei) throws IOException {
        XmlNamespace ns = namespace;
        String nsName = elementName;
        // Rebuilds the buffer from empty with the name at offset 0, so a 3-character name and a
        // 4-character mapped namespace give elementLength 3, prefixOffset 3 and prefixLength 4.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(nsName);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = ns;
        // This is a reference comparison, and a match means no prefix text is written.
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            nsName = ei.mapNamespace(ei.elementNamespace, namespaces);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(nsName);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeAttributes(lookup, namespaces, ei);
    }

    public final void writeAttributes(TransformLookup lookup, NamespaceResolver namespaces, ElementInfo ei)
            throws IOException {
        ei.modified = true;
        ElementInfo.AttributeInfo attr = null;

        // this element has no attributes
        ei.attributeCount = 0;

    }

    public final Object clone() {
        try {
            DiagramChildSequenceHandler result =
                    (DiagramChildSequenceHandler) super.clone();
            // The copy must not share the original's cursor, so its context stays empty until its
            // own sendEvent.
            result.context = null;
            return result;
        } catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor ctx)
            throws IOException
    {

    }

    public final void sendEvent(XmlCursor ctx)
            throws IOException
    {
        // Kept so that unbind and resolveRef can act on this cursor later.
        this.context = ctx;
        ParseState pi = ctx.levels[ctx.elementLevel];
        ElementEventListener h =
                ctx.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        // A registered listener receives the element together with this handler and is recorded on
        // the level as namespaceHandler; without one, the generic start event is sent.
        if (h != null) {
            ((DiagramElementHandler2) h).handle(pi.elementId,
                    pi.element, this);
            pi.namespaceHandler = h;
        } else ctx.eventHandler.startElement(pi.element);
    }

    public final void sendEndEvent(XmlCursor ctx)
            throws IOException
    {
        ParseState pi = ctx.levels[ctx.elementLevel];
        ElementEventListener h =
                ctx.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (h != null)
            ((DiagramElementHandler2) h).visitDiagramChildSequenceHandler(pi.elementId, pi.element);
        else ctx.eventHandler.endElement(pi.element);
    }

    public boolean resolveRef(XmlCursor ctx, int refInd,
                              StreamState alloc)
            throws IOException
    {
        // Resolves no reference and reports false; it only calls makeActive on the cursor stored
        // by sendEvent, which must therefore be set.
        XmlCursor ctx2 = context;
        boolean result = false;
        context = ctx2;

        context.makeActive();

        return result;
    }

    // State machine over the repeated child elements of kind 2035
    public final int moveNextChild(XmlCursor ctx)
            throws IOException
    {
        // Returns 0 when no child is left, and otherwise what setupElement gives for the next
        // child; -1 keeps the loop running while the state changes.
        int result = -1;
        ParseState pi = ctx.levels[ctx.elementLevel];

        // An empty parent has no children, so nothing is read.
        if (ctx.levels[ctx.elementLevel - 1].element.elementEmpty)
            return 0;
        ElementInfo ei =
                ctx.readElementWithMC(transform, false,
                        12389, 12390, 12391);
        if (ei == null) return 0;

        pi.inPreorder = false;
        while (result < 0) {
            // Trace from state 1 with two qualified 2035 children: states 1 to 3 save elementIndex
            // in saveCount2 and move to 5, which sets up the first child. The next call, in state
            // 4, makes elementIndex 1 and sets up the second child. A later call that meets
            // another kind restores elementIndex and goes to state 0, which returns 0 on
            // NOELEMENT.
            switch (pi.elementState) {
                case 0:
                    if (ei != ElementInfo.NOELEMENT) {
                        // An element here is out of place; invalidElement reports it and returns
                        // the element to test next.
                        ei = ctx.invalidElement(ei, 12389, 12390, 12391);
                        continue;
                    }
                    result = 0;
                    continue;
                case 1:
                    pi.recoveryState = 2;
                    pi.recoveryIndex = 0;
                    break;
                case 2:
                case 3:
                    break;
                case 4:
                    pi.elementIndex++;
                    // falls through
                case 5:
                    // A different kind ends the run: the index saved on entry is restored, and
                    // state 0 decides whether the content may end.
                    if (ei.elementKind != 2035) {
                        pi.elementIndex = pi.saveCount2;
                        pi.elementState = 0;
                        continue;
                    }
                    if (ei == ElementInfo.NOELEMENT) {
                        // Content that ends here is logged if a logger exists and is flagged as
                        // invalid XML in the scrub context.
                        if (ctx.hasLogger())
                            ctx.getLogger().logWarning("The element '" +
                                    ctx.getFullPath() + "' ended invalidly");
                        if (ctx.hasScrubContext())
                            ctx.getScrubContext().hasInvalidXML = true;
                        pi.elementState = 0;
                        continue;
                    }
                    if (ei.elementKind != 2035) {
                        ei = ctx.invalidElement(ei, 12389, 12390, 12391);
                        continue;
                    }
                    if (!ei.qualified) {
                        ei = ctx.invalidElement(ei, 12389, 12390, 12391);
                        continue;
                    }
                    // State 4 makes the next call count this child before it tests the next
                    // element.
                    pi.elementState = 4;
                    result = ctx.setupElement(2035, transform.ctColorTransformHeader);
                    continue;
                default:
                    // An unknown state is reset to 0 so the walk can still finish.
                    ctx.levels[ctx.elementLevel].elementState = 0;
                    continue;
            }
            pi.saveCount2 = pi.elementIndex;
            pi.elementIndex = 0;
            pi.elementState = 5;
        }
        return result;
    }

}
