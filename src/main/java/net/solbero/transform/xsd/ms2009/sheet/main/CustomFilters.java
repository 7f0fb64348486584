/*
 * Models a container element with no attributes whose children must form a sequence of one or more
 * elements of kind 2067, each set up with the transform's sparklineType. sendEvent binds the
 * cursor in context and passes the element to the namespace handler or the generic listener, and
 * resolveRef later reactivates that cursor. write rebuilds only the name and prefix, since
 * writeAttributes just clears the attribute count. moveNextChild is a resumable state machine kept
 * in the cursor's ParseState. Each call reads the next child, validates it against the sequence
 * and returns either a set-up element id or 0 when the content is finished.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * A document complextype..
 */
public final class CustomFilters implements Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * Cleared by readData and by unbind, so unbind acts at most once per time it is set.
     */
    public boolean pendingUnbind; // True if cursor unbind is pending.
    public boolean modified; // Has this node been modified?
    final MS2009SheetMainTransform transform;
    private boolean initialized = false;
    /**
     * Set by sendEvent; cleared in clones.
     */
    public XmlCursor context; // Current cursor state.

    public CustomFilters(MS2009SheetMainTransform transform)
    {
        this.transform = transform;
    }

    public CustomFilters()
    {
        transform = null;
    }

    /* (non-Javadoc)
     * @see net.solbero.core.xml.CursorState#readData(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public final void readData(XmlCursor cursor) throws IOException
    {
        pendingUnbind = false;
    }

    /* Return true if this object is modified.
     * @see net.solbero.core.xml.CursorState#isModified()
     */
    @Override
    public boolean isModified()
    {
        return modified;
    }

    /* Remove the cursor information once it is no longer needed.
     * @see net.solbero.core.xml.CursorState#unbind()
     */
    @Override
    public final void unbind() throws IOException
    {
        // Nothing to write back unless a pending unbind was flagged.
        if (!pendingUnbind)
            return;
        pendingUnbind = false;
        XmlCursor cursor = context;
        net.solbero.core.xml.ElementInfo einfo = cursor.levels[cursor.elementLevel].element;

        net.solbero.core.xml.ElementInfo newElem =
            cursor.levels[cursor.elementLevel].element;

        // Ensure data is not lost in any referenced buffers later overwritten.
        cursor.protectBuffer(einfo.buf);

        writeAttributes(cursor, newElem, einfo);
    }

    /* Write the data back to a cursor for re-entry into cursor.
     * @see net.solbero.core.xml.CursorState#write(net.solbero.core.xml.TransformLookup, net.solbero.core.xml.NamespaceResolver, net.solbero.core.xml.XmlNamespace, String, net.solbero.core.xml.ElementInfo)
     */
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver,
        XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo einfo)
        throws IOException
    {
        // elementLength is taken as the whole buffer length after appending the name, which relies
        // on the buffer holding only the name after reset.
        einfo.reset();
        einfo.elementOffset = 0;
        einfo.buf.append(name);
        einfo.elementLength = einfo.buf.length();
        einfo.elementNamespace = namespace;

        // Namespaces are compared by identity; the default namespace needs no prefix.
        if (einfo.elementNamespace == einfo.defaultNamespace)
        {
            einfo.prefixLength = 0;
        }
        else
        {
            String ns = einfo.mapNamespace(einfo.elementNamespace, resolver);

            einfo.prefixOffset = einfo.buf.length();
            einfo.buf.append(ns);
            einfo.prefixLength = einfo.buf.length() - einfo.prefixOffset;
        }

        // Only marks the element modified and clears attributes, because this type declares none.
        writeAttributes(lookup, resolver, einfo);
    }

    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver,
        net.solbero.core.xml.ElementInfo einfo) throws IOException
    {
        final net.solbero.core.xml.ElementInfo.AttributeInfo aInfo = null;

        einfo.modified = true;
        // Any attributes the element held before are discarded by resetting the count; the slots
        // themselves stay allocated.
        einfo.attributeCount = 0;
    }

    @Override
    public final Object clone()
    {
        try
        {
            // Shallow copy with the cursor binding removed.
            CustomFilters copy = (CustomFilters)super.clone();
            copy.context = null;
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

    /* Initialize any values that might be used in expressions.
     * @see net.solbero.core.xml.CursorState#setVariables(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public void setVariables(XmlCursor cursor) throws IOException
    {
    }

    /* Forward the associated event.
     * @see net.solbero.core.xml.CursorState#sendEvent(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException
    {
        // Stored so unbind and resolveRef can act on the same cursor later.
        context = cursor;
        net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(
            net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);

        // With a registered handler the typed object is delivered and the handler is recorded on
        // the level; otherwise a plain start event is sent.
        if (handler != null)
        {
            ((SheetMainHandler2)handler).handle(level.elementId, level.element, this);
            level.namespaceHandler = handler;
        }
        else
        {
            cursor.eventHandler.startElement(level.element);
        }
    }

    /* Forward the end element event.
     * @see net.solbero.core.xml.CursorState#sendEndEvent(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException
    {
        net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(
            net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);

        if (handler != null)
        {
            ((SheetMainHandler2)handler).endCustomFilters(level.elementId, level.element);
        }
        else
        {
            cursor.eventHandler.endElement(level.element);
        }
    }

    /* Update the cursor to reference the associated data.
     * @see net.solbero.core.xml.CursorState#resolveRef(net.solbero.core.xml.XmlCursor, int, net.solbero.core.xml.StreamState)
     */
    @Override
    public boolean resolveRef(XmlCursor cursor,
        int objectId, StreamState streamState)
        throws IOException
    {
        // Always returns false; it calls makeActive on context, which is null until sendEvent has
        // run.
        boolean implied = false;
        // Reactivates the cursor bound in sendEvent.
        context.makeActive();
        return implied;
    }

    /* Move to the next element to be read before resuming the grammar.
     * @see net.solbero.core.xml.CursorState#moveNextChild(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException
    {
        // Stays negative until a state either sets up a child or decides the content has ended,
        // and the loop runs until then.
        int elementId = -1;

        net.solbero.core.xml.ParseState level = cursor.levels[cursor.elementLevel];
        // An empty parent has no children to read, so the state machine is skipped.
        if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
        {
            return 0;
        }
        // The three numbers are passed unchanged to every invalidElement call below.
        net.solbero.core.xml.ElementInfo elem = cursor.readElementWithMC(transform,
            false, 12363, 12364, 12365);

        // A null read ends the children with result 0 before any state changes.
        if (elem == null)
            return 0;
        level.inPreorder = false;
        while (elementId < 0)
        {
            switch (level.elementState)
            {
            // Ending state: only the end of content is accepted and yields 0; any other element is
            // reported invalid and rechecked in this state.
            case 0:
                if (elem != net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    elem = cursor.invalidElement(elem, 12363, 12364, 12365);
                    continue;
                }
                elementId = 0;
                break;
            // Entering the sequence records where recovery resumes, then shares the setup of
            // states 2 and 3.
            case 1: // Choice state
                level.recoveryState = 2;
                level.recoveryIndex = 0;
                // fall through to start choice state
            case 2: // Choice repetition loop
            case 3: // Retry choice repetition
                // The outer count is saved so it can be restored when the sequence closes, and the
                // per-particle count starts at 0.
                level.saveCount2 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 5; // Start occurrence count for next particle
                break;
            // Reached on the call after a child was set up, so the count reflects the children
            // already returned.
            case 4: // Occurrence count loop
                level.elementIndex++;
                // Fall through to next particle
            case 5: // Start occurrence count for next particle
                // Sequence particle 0 2067 (sparkline)
                // Loop closing check for sequence
                if (level.elementIndex >= 1 && elem.elementKind != 2067)
                {
                    // At least one child has been matched and a different kind has arrived, so the
                    // sequence closes and state 0 decides between a clean end and an invalid
                    // element.
                    level.elementIndex = level.saveCount2;
                    level.elementState = 0;
                    continue;
                }
                // Example: content that ends with zero children reaches here with elementIndex 0,
                // logs a warning, flags invalid XML and moves to state 0, which then returns 0.
                if (elem == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if (cursor.hasLogger())
                    {
                        String msg = String.format("The element '%s' ended invalidly",
                            cursor.getFullPath());
                        cursor.getLogger().logWarning(msg);
                    }
                    if (cursor.hasScrubContext())
                    {
                        cursor.getScrubContext().hasInvalidXML = true;
                    }
                    // State 0 accepts the end of content, so the loop finishes with elementId 0.
                    level.elementState = 0;
                    continue;
                }
                // Before the first match, any other kind is invalid; the loop re-runs state 5 with
                // whatever invalidElement returns.
                if (elem.elementKind != 2067)
                {
                    elem = cursor.invalidElement(elem, 12363, 12364, 12365);
                    continue;
                }
                // An element of the right kind without a qualified name is rejected the same way.
                if (!elem.qualified)
                {
                    elem = cursor.invalidElement(elem, 12363, 12364, 12365);
                    continue;
                }
                // State 4 makes the next call increment the count before checking the following
                // child.
                level.elementState = 4;
                elementId = cursor.setupElement(2067,
                    transform.sparklineType);
                break;
            // An unknown state falls back to 0, and the loop then runs the ending check.
            default:
                cursor.levels[cursor.elementLevel].elementState = 0;
                break;
            }
        }
        return elementId;
    }
}
