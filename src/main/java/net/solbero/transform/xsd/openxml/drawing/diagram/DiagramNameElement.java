package net.solbero.transform.xsd.openxml.drawing.diagram;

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

/**
 * Handles a layout choice, dgm:choose (CT_Choose): the optional "name" attribute, one or more
 * dgm:if (CT_When) and an optional dgm:else (CT_Otherwise).
 */
public final class DiagramNameElement
implements Cloneable, CursorState
{
    /**
     * The transform supplies the element table for the child walk; the no-argument form leaves it
     * null, so moveNextChild then fails.
     */
    final DrawingDiagramTransform	transform;
    public DiagramNameElement(DrawingDiagramTransform transform) {
        this.transform = transform;
    }
    public DiagramNameElement() {
        this.transform = null;
    }

    /**
     * When set, unbind writes the "name" attribute back into the bound element once; readData and
     * unbind both clear it.
     */
    public boolean unbindPending;
    public boolean modified;
    public XmlCursor reader;

    // xml-attribute: name
    public String name;
    /**
     * Decides whether writeAttributes emits "name" at all; when it is set and name is null, the
     * attribute is written with a zero-length value.
     */
    public boolean hasName;

    @Override
    public final void	readData(XmlCursor reader)
    throws IOException
    {
        unbindPending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind()
    throws IOException
    {
        if (!unbindPending)
            return;
        // Cleared before writing, so a repeat call does nothing.
        unbindPending = false;
        ElementInfo info = reader.levels[reader.elementLevel].element;
        // The element buffer is protected before new attribute text is appended to it.
        reader.protectBuffer(info.buf);
        writeAttributes(reader, info, info);
    }

    @Override
    public final void write(TransformLookup scrub, NamespaceResolver writer, XmlNamespace namespace, String name, ElementInfo handler)
    throws IOException {
        // The name goes at offset 0 and any prefix right after it in the same buffer; for local
        // name "choose" with prefix "dgm", elementLength is 6, prefixOffset 6 and prefixLength 3.
        handler.reset();
        handler.elementOffset = 0;
        handler.buf.append(name);
        handler.elementLength = handler.buf.length();
        handler.elementNamespace = namespace;
        if (handler.elementNamespace == handler.defaultNamespace)
            handler.prefixLength = 0;
        else {
            String prefix = handler.mapNamespace(handler.elementNamespace, writer);
            handler.prefixOffset = handler.buf.length();
            handler.buf.append(prefix);
            handler.prefixLength = handler.buf.length() - handler.prefixOffset;
        }
        writeAttributes(scrub, writer, handler);
    }

    /**
     * Drops the old attributes and writes "name" back when hasName is set.
     */
    public final void writeAttributes(TransformLookup scrub, NamespaceResolver writer, ElementInfo handler)
    throws IOException
    {
        handler.modified = true;
        // Earlier attributes are dropped; slot 0 is reused when "name" is written again.
        handler.attributeCount = 0;
        if (hasName) {
            if (handler.attributes[handler.attributeCount] == null)
                handler.attributes[handler.attributeCount] = handler.newAttribute();
            ElementInfo.AttributeInfo ai = handler.attributes[handler.attributeCount];
            handler.attributeCount++;
            ai.kind = 0;
            StringBuffer buf = handler.buf;
            // The value is appended before the attribute name, so valueOffset is lower than
            // nameOffset.
            ai.valueOffset = buf.length();
            if (name != null)
                buf.append(name);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("name");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone()
    {
        try {
            DiagramNameElement copy = (DiagramNameElement)super.clone();
            // A copy does not share the original's cursor; it is bound again on its next
            // sendEvent.
            copy.reader = null;
            return copy;
        }
        catch (CloneNotSupportedException e) {
            // Reached only if super.clone throws, which Cloneable on this class rules out.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void	setVariables(XmlCursor reader)
    throws IOException
    {}

    @Override
    public final void		sendEvent(XmlCursor reader)
    throws IOException
    {
        // The cursor bound here is the one that unbind and resolveRef use later.
        this.reader = reader;
        ParseState here = reader.levels[reader.elementLevel];
        ElementEventListener listener = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (listener != null) {
            ((DiagramElementHandler2)listener).handle(here.elementId, here.element, this);
            // Recording the handler on the level lets the end of the element reach the same
            // handler.
            here.namespaceHandler = listener;
        }
        else
            reader.eventHandler.startElement(here.element);
    }

    @Override
    public final void	sendEndEvent(XmlCursor reader)
    throws IOException
    {
        ParseState here = reader.levels[reader.elementLevel];
        ElementEventListener listener = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (listener != null)
            ((DiagramElementHandler2)listener).visitDiagramNameElement(here.elementId, here.element);
        else
            reader.eventHandler.endElement(here.element);
    }

    @Override
    public boolean	resolveRef(XmlCursor state, int refId, StreamState ref)
    throws IOException
    {
        // Reactivates the cursor bound in sendEvent; no reference is resolved, so the result is
        // always false.
        reader.makeActive();
        return false;
    }

    /**
     * State 1 expects the first dgm:if, state 4 further dgm:if elements or dgm:else, state 0 the
     * end of the parent.
     */
    @Override
    public final int	moveNextChild(XmlCursor reader)
    throws IOException
    {
        int move = -1;
        ParseState here = reader.levels[reader.elementLevel];
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
            return 0;
        ElementInfo child = reader.readElementWithMC(transform, false, 12389, 12390, 12391);
        if (child == null)
            return 0;
        // From here the children are being read, so the level is no longer in preorder.
        here.inPreorder = false;
        // Each pass either gets a non-negative move from setupElement or loops again with a new
        // state or a replacement child.
        while (move < 0) {
            switch (here.elementState) {
                case 0:
                    if (child != ElementInfo.NOELEMENT) {
                        child = reader.invalidElement(child, 12389, 12390, 12391);
                        continue;
                    }
                    move = 0;
                    continue;
                case 1:
                    // dgm:if is required at least once.
                    if (child == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '"
                                    + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        here.elementState = 0;
                        continue;
                    }
                    // A wrong or unqualified element goes to invalidElement, and state 1 runs
                    // again with whatever element it returns.
                    if (child.elementKind != 2107 || !child.qualified) {
                        child = reader.invalidElement(child, 12389, 12390, 12391);
                        continue;
                    }
                    // The state is advanced before setupElement, so the next call resumes at state
                    // 4.
                    here.elementState = 4;
                    move = reader.setupElement(2107, transform.ctWhen);
                    continue;
                case 4:
                    if (child.elementKind == 2107 && child.qualified) {
                        move = reader.setupElement(2107, transform.ctWhen);
                        continue;
                    }
                    // Anything but another dgm:if moves to state 5 with the same child, which is
                    // not consumed here.
                    here.elementState = 5;
                    continue;
                case 5:
                    // dgm:else is optional and last.
                    if (child.elementKind != 2108 || !child.qualified) {
                        // Not dgm:else: state 0 then treats a leftover real element as invalid.
                        here.elementState = 0;
                        continue;
                    }
                    // State 0 is set first, so after dgm:else only the end of the parent is
                    // accepted.
                    here.elementState = 0;
                    move = reader.setupElement(2108, transform.ctOtherwise);
                    continue;
                default:
                    // An unknown state is reset to 0 and handled there on the next pass.
                    reader.levels[reader.elementLevel].elementState = 0;
                    continue;
            }
        }
        return move;
    }
}
