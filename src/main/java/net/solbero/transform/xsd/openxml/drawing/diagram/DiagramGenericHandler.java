/*
 * Parses and rebuilds one diagram-namespace element that has no attributes of its own, working on
 * a streaming XML cursor. Start and end events go to a registered diagram listener, or else to the
 * cursor's generic event handler. moveNextChild runs a small state machine that accepts a repeated
 * sequence of qualified children of kind 2115. write rebuilds the start tag in the element's
 * shared buffer as the name followed by an optional prefix, recording offsets and lengths. unbind
 * acts only while unbindPending is set, and it uses the cursor that sendEvent stored.
 */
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

public final class DiagramGenericHandler
implements Cloneable, CursorState
{
    /**
     * Null when the no-argument constructor is used; moveNextChild reads ctDiagramDefinitionHeader
     * from it whenever it accepts a child.
     */
    final DrawingDiagramTransform	transform;
    public DiagramGenericHandler(DrawingDiagramTransform transform) {
        this.transform = transform;
    }
    public DiagramGenericHandler() {
        this.transform = null;
    }

    /* ********   READING AND PARSING   ******** */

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

    public boolean unbindPending;
    public boolean modified;
    public XmlCursor reader;

    @Override
    public final void unbind()
    throws IOException
    {
        // The early return means repeated calls do nothing until unbindPending is set again.
        if (!unbindPending)
            return;
        unbindPending = false;
        ParseState state = reader.levels[reader.elementLevel];
        ElementInfo info = state.element;
        ElementInfo old = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(info.buf);
        writeAttributes(reader, old, info);
    }

    @Override
    public final void write(TransformLookup scrub, NamespaceResolver writer, XmlNamespace namespace, String name, ElementInfo handler)
    throws IOException {
        // start tag information
        handler.reset();
        // After reset the name sits at offset 0, so elementLength is the name's length; for
        // example, "cat" gives offset 0 and length 3.
        handler.elementOffset = 0;
        handler.buf.append(name);
        handler.elementLength = handler.buf.length();

        // namespace information
        handler.elementNamespace = namespace;
        if (handler.elementNamespace == handler.defaultNamespace)
            handler.prefixLength = 0;
        else {
            String prefix = handler.mapNamespace(handler.elementNamespace, writer);
            // The prefix is appended right after the name, so a 9-character name followed by "dgm"
            // gives prefixOffset 9 and prefixLength 3.
            handler.prefixOffset = handler.buf.length();
            handler.buf.append(prefix);
            handler.prefixLength = handler.buf.length() - handler.prefixOffset;
        }

        // attribute information
        writeAttributes(scrub, writer, handler);
    }

    public final void writeAttributes(TransformLookup scrub, NamespaceResolver writer, ElementInfo handler)
    throws IOException
    {
        ElementInfo.AttributeInfo ai = null;
        // Marks the element as changed and sets its attribute count to zero, so a written element
        // of this kind has no attributes.
        handler.modified = true;
        handler.attributeCount = 0;
    }

    /* ********   ACTIVITIES   ******** */

    private	boolean			active = false;

    /* ********   METHODS   ******** */

    @Override
    public final Object clone()
    { Object x;
        // clone field-by-field
        try {
            x = super.clone();

            // modify the clone
            DiagramGenericHandler alias = (DiagramGenericHandler)x;
            // The clone shares the transform and the flags but loses the cursor, so it needs
            // sendEvent before unbind can use it.
            alias.reader = null;
            return x;
        }
        // this can't happen
        catch (CloneNotSupportedException hallucination) {
            throw new Error("Can't happen???");
        }
    }

    /* ******** READING AND PARSING ******** */

    @Override
    public void	setVariables(XmlCursor reader)
    throws IOException
    {}

    @Override
    public final void		sendEvent(XmlCursor reader)
    throws IOException
    {
        this.reader = reader;
        ParseState here = reader.levels[reader.elementLevel];
        // When a listener exists it gets this handler and is stored on the current level; this
        // cast requires it to be a DiagramElementHandler2.
        ElementEventListener listener = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (listener != null) {
            ((DiagramElementHandler2)listener).handle(here.elementId, here.element, this);
            here.namespaceHandler = listener;
        }
        else
            reader.eventHandler.startElement(here.element);
    }

    @Override
    public boolean	resolveRef(XmlCursor state, int refId, StreamState ref)
    throws IOException
    {
        this.reader = reader;
        reader.makeActive();
        return false;
    }

    @Override
    public final int	moveNextChild(XmlCursor reader)
    throws IOException
    {
        int move = -1;
        ParseState here = reader.levels[reader.elementLevel];
        // When the element at the previous level is marked empty, no child can follow and 0 is
        // returned straight away.
        ParseState there = reader.levels[reader.elementLevel - 1];
        if (there.element.elementEmpty)
            return 0;
        ElementInfo child;
        child = reader.readElementWithMC(transform, false, 12389, 12390, 12391);
        if (child == null)
            return 0;
        here.inPreorder = false;

        // Loops until move is set, where 0 means no further child. States 1, 2 and 3 break out to
        // start the sequence; for example, from state 1 a qualified 2115 child leads to state 5,
        // is accepted, and the state becomes 4. The next call raises elementIndex to 1 and accepts
        // a second child.
        while(move < 0) {
            switch(here.elementState) {
                case 0:
                    // no further child is expected
                    if (child != ElementInfo.NOELEMENT) {
                        // there still might be something good left
                        child = reader.invalidElement(child, 12389, 12390, 12391);
                        continue;
                    }
                    move = 0;
                    continue;
                case 1:
                    here.recoveryState = 2;
                    here.recoveryIndex = 0;
                    break;
                case 2:
                case 3:
                    break;
                case 4:
                    here.elementIndex++;
                    // fall through
                case 5:
                    // A child of any other kind ends the repetition: elementIndex gets back its
                    // saved outer value and state 0 decides whether to reject the child or finish.
                    if (child.elementKind != 2115) {
                        here.elementIndex = here.saveCount2;
                        here.elementState = 0;
                        continue;
                    }
                    if (child == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '"
                                    + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        here.elementState = 0;
                        continue;
                    }
                    if (child.elementKind != 2115) {
                        child = reader.invalidElement(child, 12389, 12390, 12391);
                        continue;
                    }
                    if( ! child.qualified) {
                        child = reader.invalidElement(child, 12389, 12390, 12391);
                        continue;
                    }
                    // State 4 makes the next call advance elementIndex before it checks the next
                    // child.
                    here.elementState = 4;
                    move = reader.setupElement(2115, transform.ctDiagramDefinitionHeader);
                    continue;
                default:
                    // Any unknown state is reset to 0, so the loop ends through the checks in case
                    // 0.
                    reader.levels[reader.elementLevel].elementState = 0;
                    continue;
            }
            // start the repeated child sequence
            here.saveCount2 = here.elementIndex;
            here.elementIndex = 0;
            here.elementState = 5;
        }
        return move;
    }

    @Override
    public final void	sendEndEvent(XmlCursor reader)
    throws IOException
    {
        ParseState here = reader.levels[reader.elementLevel];
        ElementEventListener listener = reader.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if (listener != null)
            ((DiagramElementHandler2)listener).visitDiagramGenericHandler(here.elementId, here.element);
        else
            reader.eventHandler.endElement(here.element);
    }
}
