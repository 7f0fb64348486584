/*
 * Handles an OpenXML drawing element whose content is a fixed sequence of two qualified child
 * elements, plugging into the cursor's state-machine parse through the CursorState callbacks.
 * sendEvent records the active cursor and sends the start event, either to a registered drawing
 * namespace handler or to the cursor's generic event handler. moveNextChild then advances a
 * per-level state held in ParseState, setting up each expected child with the transform's child
 * handler. write and unbind rebuild the element's name and prefix in its shared buffer for output.
 * clone yields a copy detached from any cursor.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class ChoiceElementHandler3
    implements Cloneable, CursorState
{
    final DrawingMainTransform transform;
    private boolean active = false;
    /**
     * unbind does nothing unless pendingUnbind is true, and readData clears it.
     */
    public boolean pendingUnbind,modified;
    /**
     * Cursor saved by sendEvent, which unbind and resolveRef later reuse.
     */
    public XmlCursor reader;

    public ChoiceElementHandler3(DrawingMainTransform transform)
    {
        this.transform = transform;
    }

    public ChoiceElementHandler3()
    {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor reader)
        throws IOException
    {
        pendingUnbind = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind()
        throws IOException
    {
        // Skipping here leaves the element's buffer exactly as it was parsed.
        if (!pendingUnbind)
            return;

        pendingUnbind = false;
        XmlCursor writer = reader;
        ElementInfo prev = writer.levels[writer.elementLevel].element;
        ElementInfo cur = writer.levels[writer.elementLevel].element;
        // The element's buffer is protected before writeContent edits it in place.
        writer.protectBuffer(prev.buf);
        writeContent(writer, cur, prev);
    }

    /**
     * Rebuilds the element name in cur.buf: the local name goes at offset 0, and any prefix is
     * appended after it. For example, localName "x" gives elementOffset 0 and elementLength 1, and
     * a prefix "a" then gives prefixOffset 1 and prefixLength 1.
     */
    @Override
    public final void write(TransformLookup writer, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo prev)
        throws IOException
    {
        ElementInfo cur = prev;
        cur.reset();
        cur.elementOffset = 0;
        cur.buf.append(localName);
        cur.elementLength = cur.buf.length();
        cur.elementNamespace = namespace;
        // When the element is in the default namespace, no prefix is written, so prefixLength
        // stays 0.
        if (cur.elementNamespace == cur.defaultNamespace)
        {
            cur.prefixLength = 0;
        } else
        {
            String prefix = cur.mapNamespace(cur.elementNamespace, resolver);
            cur.prefixOffset = cur.buf.length();
            cur.buf.append(prefix);
            cur.prefixLength = cur.buf.length() - cur.prefixOffset;
        }
        writeContent(writer, resolver, cur);
    }

    public final void writeContent(TransformLookup writer, NamespaceResolver resolver, ElementInfo prev)
        throws IOException
    {
        ElementInfo cur = prev;
        // Flags the element as changed and clears its attribute count, so no attributes are
        // carried over.
        cur.modified = true;
        Object pobj = null;
        cur.attributeCount = 0;
    }

    @Override
    public final Object clone()
    {
        try {
			ChoiceElementHandler3 obj = (ChoiceElementHandler3)super.clone();
			// The copy starts with no cursor, so until sendEvent runs on the copy it shares no
			// parse position with the original.
			obj.reader = null;
			return obj;
		} catch (CloneNotSupportedException e) {
			// super.clone cannot throw here because the class implements Cloneable.
			throw new Error("Can't happen???");
		}
    }

    @Override
    public void setVariables(XmlCursor reader)
        throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor reader)
        throws IOException
    {
        // Stores the cursor before any events are sent, so that later unbind and resolveRef calls
        // act on it.
        this.reader = reader;
        ParseState pstate = reader.levels[reader.elementLevel];
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (handler != null)
        {
            DrawingMainHandler namespaceHandler = (DrawingMainHandler)handler;
            namespaceHandler.handle(pstate.elementId, pstate.element, this);
            // Stores the handler on the parse state for this element level.
            pstate.namespaceHandler = namespaceHandler;
        } else
        {
            // With no drawing namespace handler registered, the generic start-element event is
            // sent instead.
            reader.eventHandler.startElement(pstate.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor reader)
        throws IOException
    {
        ParseState pstate = reader.levels[reader.elementLevel];
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (handler != null)
        {
            DrawingMainHandler namespaceHandler = (DrawingMainHandler)handler;
            // The end of the element is reported through a handler callback that is specific to
            // this element type.
            namespaceHandler.enterChoiceElementHandler3(pstate.elementId, pstate.element);
        } else
        {
            reader.eventHandler.endElement(pstate.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int id, StreamState state)
        throws IOException
    {
        XmlCursor writer = this.reader;
        boolean rc = false;
        this.reader = writer;
        this.reader.makeActive();
        return rc;
    }

    // Expects element 2325 followed by element 2326; anything else is reported as invalid.
    @Override
    public final int moveNextChild(XmlCursor reader)
        throws IOException
    {
        // A negative newState keeps the loop running, so each branch either sets a state of zero
        // or more or replaces element and retries.
        int newState = -1;
        ParseState pstate = reader.levels[reader.elementLevel];
        // When the parent element is empty there is nothing to read, so 0 is returned straight
        // away.
        if (reader.levels[reader.elementLevel-1].element.elementEmpty)
            return 0;
        ElementInfo element = reader.readElementWithMC(transform, false, 9275, 9276, 9277);
        if (element == null)
            return 0;
        pstate.inPreorder = false;
        while (newState < 0 ) 
            switch (pstate.elementState)
            {
            // State 0 accepts only the end of content, and any element read here goes through
            // invalidElement.
            case 0: // '\0'
                if (element == ElementInfo.NOELEMENT)
                {
                    newState = 0;
                    continue;
                }
                element = reader.invalidElement(element, 9275, 9276, 9277);
                continue;
            case 1: // '\001'
                // State 1 records the recovery position and then falls through into the same check
                // as states 2 and 3.
                pstate.recoveryState = 2;
                pstate.recoveryIndex = 0;
            case 2: // '\002'
            case 3: // '\003'
            	
                if (element == ElementInfo.NOELEMENT)
                {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning((new StringBuilder()).append("The element '").append(reader.getFullPath()).append("' ended invalidly").toString());
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    // Content that ends before the first child is logged and marked as invalid,
                    // and the state is reset, so the next pass returns 0.
                    pstate.elementState = 0;
                    continue;
                }
                if (element.elementKind != 2325)
                {
                    element = reader.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                if (!element.qualified)
                {
                    element = reader.invalidElement(element, 9275, 9276, 9277);
                    continue;
                }
                // The state moves to 4 before setupElement is called, so the next call expects the
                // second child.
                pstate.elementState = 4;
                newState = reader.setupElement(2325, transform.childHandler);
                continue;
            case 4: // '\004'
                if (element == ElementInfo.NOELEMENT)
                {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning((new StringBuilder()).append("The element '").append(reader.getFullPath()).append("' ended invalidly").toString());
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    // Content that ends after the first child but before the second is reported
                    // the same way as in the earlier states.
                    pstate.elementState = 0;
                } else
                if (element.elementKind != 2326)
                {
                    element = reader.invalidElement(element, 9275, 9276, 9277);
                } else
                if (!element.qualified)
                {
                    element = reader.invalidElement(element, 9275, 9276, 9277);
                } else
                {
                    // The state returns to 0 once the second child is accepted, so after that only
                    // the end of content is valid.
                    pstate.elementState = 0;
                    newState = reader.setupElement(2326, transform.childHandler);
                }
                continue;
            default:
                // Any unknown state is reset to 0 and the loop goes round again.
                reader.levels[reader.elementLevel].elementState = 0;
                continue;
            }
        return newState;
    }
}
