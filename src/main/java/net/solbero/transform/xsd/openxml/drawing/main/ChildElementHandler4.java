package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Handler for an element with no attributes of its own and a child sequence that moveNextChild
 * walks as a state machine in level.elementState.
 */
public final class ChildElementHandler4
    implements Cloneable, CursorState
{
    final DrawingMainTransform transform;
    /**
     * When set, unbind rewrites the element once; readData and unbind both clear it.
     */
    public boolean pendingUnbind;
    public boolean modified;
    private boolean active = false;
    /**
     * Cursor bound by sendEvent and used by unbind and resolveRef; null in a fresh clone.
     */
    public XmlCursor hue;

    public ChildElementHandler4(final DrawingMainTransform transform)
    {
        this.transform = transform;
    }

    public ChildElementHandler4()
    {
        this( null);
    }

    public final void readData( XmlCursor reader)
        throws IOException
    {
        // The element has no attributes of its own, so reading only clears the pending flag.
        pendingUnbind = false;
    }

    public boolean isModified()
    {
        return modified;
    }

    public final void unbind()
        throws IOException
    {
        if (! pendingUnbind) {
            return;
        }
        // Cleared before writing, so a repeat call does nothing.
        pendingUnbind = false;
        ElementInfo element;
        ElementInfo element0;
        XmlCursor hue = this.hue;
        element = hue.levels[hue.elementLevel].element;
        // Both names refer to the same element at the current level, so writeAttributes reads from
        // and writes to one ElementInfo.
        element0 = hue.levels[hue.elementLevel].element;
        // We must protect the current buffer because we're about to write into it.
        hue.protectBuffer( element.buf);
        writeAttributes( hue, element0, element);
    }

    public final void write(
        TransformLookup lookup,
        NamespaceResolver resolver,
        XmlNamespace elementNamespace,
        String localName,
        ElementInfo element)
        throws IOException
    {
        // The name goes at offset 0 and any prefix right after it in the same buffer; for local
        // name "grp" with prefix "a", elementLength is 3, prefixOffset 3 and prefixLength 1.
        element.reset();
        element.elementOffset = 0;
        element.buf.append( localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            String prefix = element.mapNamespace( element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append( prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes( lookup, resolver, element);
    }

    public final void writeAttributes(
        TransformLookup lookup,
        NamespaceResolver resolver,
        ElementInfo element)
        throws IOException
    {
        // Mark the element as modified even if no attributes are modified.
        element.modified = true;
        ElementInfo.AttributeInfo attribute = null;
        // The attribute count is reset with nothing added, so writing always produces an element
        // with no attributes.
        element.attributeCount = 0;
    }

    public final Object clone()
    {
        try {
            ChildElementHandler4 result = (ChildElementHandler4)super.clone();
            // A clone starts with no cursor bound; it gets one when sendEvent is next called.
            result.hue = null;
            return result;
        }
        catch (CloneNotSupportedException e) {}
        // Reached only if super.clone throws, which Cloneable on this class rules out.
        throw new Error( "Can't happen???");
    }

    public void setVariables( XmlCursor hue)
        throws IOException
    {
    }

    public final void sendEvent(XmlCursor hue)
        throws IOException
    {
        this.hue = hue;
        ParseState level = hue.levels[hue.elementLevel];
        DrawingMainHandler eventHandler;
        // A handler registered for the drawing main namespace must be a DrawingMainHandler, or
        // this cast throws ClassCastException.
        eventHandler = (DrawingMainHandler)hue.getEventHandler( XmlNamespace.openxml_drawing_main);
        if (eventHandler != null) {
            eventHandler.handle( level.elementId, level.element, this);
            // Storing the handler on the level lets later events for this element go to the same
            // namespace handler.
            level.namespaceHandler = eventHandler;
        }
        else {
            hue.eventHandler.startElement( level.element);
        }
    }

    public final void sendEndEvent( XmlCursor reader)
        throws IOException
    {
        ParseState level = reader.levels[reader.elementLevel];
        DrawingMainHandler handler;
        handler = (DrawingMainHandler)reader.getEventHandler( XmlNamespace.openxml_drawing_main);
        if (handler != null) {
            handler.enterChildElementHandler4( level.elementId, level.element);
        }
        else {
            reader.eventHandler.endElement( level.element);
        }
    }

    public boolean resolveRef(
        XmlCursor cursor,
        int refId,
        StreamState refState)
        throws IOException
    {
        XmlCursor hue = this.hue;
        boolean result = false;
        // The cursor is put back unchanged and made active again; no reference is ever resolved,
        // so the result is always false.
        this.hue = hue;
        this.hue.makeActive();
        return result;
    }

    public final int moveNextChild( XmlCursor reader)
        throws IOException
    {
        ElementInfo element;
        ParseState level;
        int result = -1;
        level = reader.levels[reader.elementLevel];
        // Emptiness is checked on the parent level, one below the current one.
        ParseState parent = reader.levels[reader.elementLevel - 1];
        // An empty parent has no children to read, so the walk ends at once.
        if (parent.element.elementEmpty) {
            return 0;
        }
        // A null element ends the walk with 0 before any state is examined.
        element = reader.readElementWithMC( transform, false, 9275, 9276, 9277);
        if (element == null) {
            return 0;
        }
        // From here the element's children are being read, so the level is no longer in preorder.
        level.inPreorder = false;
        // Each pass either sets a non-negative result by setting up a child or loops again with a
        // new state or a replacement element; state 0 with no element ends the loop with 0.
        while (result < 0) {
            switch (level.elementState) {
            case 1:
                // State 1 records recovery data and then falls through to the same check as states
                // 2 and 3, which require a qualified 2417 element first.
                level.recoveryState = 2;
                // Only state 1 sets these; states 2 and 3 enter without changing them.
                level.recoveryIndex = 0;
            case 2:
            case 3:
                // The element list ended while a required child was still expected; this is logged
                // and flagged as invalid XML, and the walk ends through state 0.
                if (element == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
                        reader.getLogger().logWarning(
                            "The element '" + reader.getFullPath() + "' ended invalidly");
                    }
                    if (reader.hasScrubContext()) {
                        reader.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    break;
                }
                if (element.elementKind != 2417) {
                    // An unexpected or unqualified element is passed to invalidElement and the
                    // same state runs again with whatever element it returns.
                    element = reader.invalidElement( element, 9275, 9276, 9277);
                    break;
                }
                if (! element.qualified) {
                    element = reader.invalidElement( element, 9275, 9276, 9277);
                    break;
                }
                // The state is advanced before setupElement, so the next call resumes at state 4
                // with the following element.
                level.elementState = 4;
                result = reader.setupElement( 2417, transform.leadingChildHandler);
                break;
            case 4:
                // After the leading child, the kind of the next element chooses the branch: 2418
                // goes to state 5, 2419 to state 6 and anything else straight to state 7.
                level.elementState = nextElementState( reader, element);
                // The element is not consumed; the new state checks the same element on the next
                // pass.
                break;
            case 5:
                if (element == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
                        reader.getLogger().logWarning(
                            "The element '" + reader.getFullPath() + "' ended invalidly");
                    }
                    if (reader.hasScrubContext()) {
                        reader.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    break;
                }
                if (element.elementKind != 2418) {
                    element = reader.invalidElement( element, 9275, 9276, 9277);
                    break;
                }
                if (! element.qualified) {
                    element = reader.invalidElement( element, 9275, 9276, 9277);
                    break;
                }
                // States 5 and 6 both lead to 7, so at most one of 2418 or 2419 follows the
                // leading child.
                level.elementState = 7;
                result = reader.setupElement( 2418, transform.gvmlUseShapeRectangleType);
                break;
            case 6:
                if (element == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
                        reader.getLogger().logWarning(
                            "The element '" + reader.getFullPath() + "' ended invalidly");
                    }
                    if (reader.hasScrubContext()) {
                        reader.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    break;
                }
                if (element.elementKind != 2419) {
                    element = reader.invalidElement( element, 9275, 9276, 9277);
                    break;
                }
                if (! element.qualified) {
                    element = reader.invalidElement( element, 9275, 9276, 9277);
                    break;
                }
                level.elementState = 7;
                result = reader.setupElement( 2419, transform.transform2DType);
                break;
            case 7:
                // The trailing 2001 child is optional, so any other kind restores elementIndex
                // from saveCount2 and leaves in state 0, where a leftover real element is treated
                // as invalid.
                if (element.elementKind != 2001) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 0;
                    break;
                }
                if (element == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) {
                        reader.getLogger().logWarning(
                            "The element '" + reader.getFullPath() + "' ended invalidly");
                    }
                    if (reader.hasScrubContext()) {
                        reader.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState = 0;
                    break;
                }
                if (element.elementKind != 2001) {
                    element = reader.invalidElement( element, 9275, 9276, 9277);
                    break;
                }
                if (! element.qualified) {
                    element = reader.invalidElement( element, 9275, 9276, 9277);
                    break;
                }
                // State 0 is set first, so after the trailing child only the end of the element is
                // accepted.
                level.elementState = 0;
                result = reader.setupElement( 2001, transform.trailingChildHandler);
                break;
            default:
                // An unknown state is reset to 0 and then handled by the state 0 code below.
                reader.levels[reader.elementLevel].elementState = 0;
                // Execution continues.
            case 0:
                // In state 0 every child has been handled, so any further real element is invalid;
                // only NOELEMENT gives a result of 0.
                if (element != ElementInfo.NOELEMENT) {
                    element = reader.invalidElement( element, 9275, 9276, 9277);
                    break;
                }
                // A result of 0 means the element has no further children.
                result = 0;
                break;
            }
        }

        return result;
    }

    /**
     * Chooses the state after the leading child from the next element's kind without consuming it;
     * reader is not used.
     */
    private int nextElementState(XmlCursor reader, ElementInfo element)
        throws IOException
    {
        switch (element.elementKind) {
        case 2418:
            return 5;
        case 2419:
            return 6;
        default:
            return 7;
        }
    }

}
