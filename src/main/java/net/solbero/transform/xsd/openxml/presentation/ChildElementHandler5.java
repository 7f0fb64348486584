/*
 * Handles one presentation element whose content is a run of repeated children of kind 2310, each
 * set up with the transform's control type. The cursor first calls sendEvent, which stores the
 * cursor in reader and reports the start either to a registered presentation handler or to the
 * generic event handler. It then calls moveNextChild repeatedly to validate and step through the
 * children, keeping progress in the ParseState of the cursor's current level, and finally calls
 * sendEndEvent. unbind and write rebuild the element's name, prefix and an empty attribute list in
 * its ElementInfo buffer, and clone yields a copy detached from any cursor.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChildElementHandler5
    implements Cloneable, CursorState
{
    /**
     * Owning transform; it supplies the control type handed to setupElement for each child. It is
     * null when the no-argument constructor is used.
     */
    final MsooxPresentationTransform transform;
    /**
     * When true, unbind rewrites the current element. Both readData and unbind clear it.
     */
    public boolean pending;
    public boolean modified;
    private boolean initialized = false;
    /**
     * Cursor stored by sendEvent. unbind and resolveRef read it, so sendEvent must have run before
     * either is called.
     */
    public XmlCursor reader;

    public ChildElementHandler5( MsooxPresentationTransform t) {
        transform = t;
    }

    public ChildElementHandler5() {
        transform = null;
    }

    /**
     * Reads nothing from the cursor and only drops any pending rewrite.
     */
    public final void readData(XmlCursor rdr) throws IOException {
        pending = false;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Does nothing unless pending is set. It protects the current level's element buffer on the
     * cursor and then resets the attributes, passing the cursor as the lookup.
     */
    public final void unbind() throws IOException {
        if(!pending)
            return;
        pending = false;
        XmlCursor cursor = reader;
        ElementInfo elem = cursor.levels[cursor.elementLevel].element;
        ElementInfo wrapper = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(elem.buf);
        resetAttributes(cursor, wrapper, elem);
    }

    /**
     * Rebuilds wrapper from scratch: the tag name goes at offset 0, and for a non-default
     * namespace the mapped prefix is appended right after it. Example: a 6-character tagName with
     * a 1-character prefix gives elementLength 6, prefixOffset 6 and prefixLength 1. The method
     * ends by clearing the attribute list.
     */
    public final void write(TransformLookup transforms, NamespaceResolver namespaceResolver, XmlNamespace ns, String tagName, ElementInfo wrapper)
        throws IOException
    {
        wrapper.reset();
        wrapper.elementOffset = 0;
        wrapper.buf.append(tagName);
        wrapper.elementLength = wrapper.buf.length();
        wrapper.elementNamespace = ns;
        // Namespaces are compared by reference. One equal to the element's default needs no
        // prefix, so only a zero length is recorded.
        if(wrapper.elementNamespace == wrapper.defaultNamespace)
            wrapper.prefixLength = 0;
        else
        {
            String prefix = wrapper.mapNamespace(wrapper.elementNamespace, namespaceResolver);
            wrapper.prefixOffset = wrapper.buf.length();
            wrapper.buf.append(prefix);
            wrapper.prefixLength = wrapper.buf.length() - wrapper.prefixOffset;
        }
        resetAttributes(transforms, namespaceResolver, wrapper);
    }

    /**
     * Marks the element modified and empties its attribute list; no attributes are added back.
     */
    public final void resetAttributes(TransformLookup transforms, NamespaceResolver namespaceResolver, ElementInfo elem)
        throws IOException
    {
        elem.modified = true;
        Object element = null;
        elem.attributeCount = 0;
    }

    /**
     * Makes a shallow copy through Object.clone and clears reader, so the copy is not tied to a
     * cursor until its own sendEvent. The catch cannot run because the class implements Cloneable.
     */
    public final Object clone()
    {
        try
        {
            ChildElementHandler5 obj = (ChildElementHandler5)super.clone();
            obj.reader = null;
            return obj;
        }
        catch(CloneNotSupportedException _ex)
        {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor rdr)
        throws IOException
    {
    }

    /**
     * Saves the cursor for later unbind and resolveRef calls. A registered presentation-namespace
     * handler receives the element id, the element and this handler, and is then remembered on the
     * level's state; otherwise the cursor's generic handler sees a plain start.
     */
    public final void sendEvent(XmlCursor cursor)
        throws IOException
    {
        reader = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener handler;
        handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
        if(handler != null)
        {
            ((PresentationHandler)handler).handleControlListHandler(state.elementId,
                state.element, this);
            state.namespaceHandler = handler;
        }
        else
        {
            cursor.eventHandler.startElement(state.element);
        }
    }

    /**
     * Mirrors sendEvent: the end goes to the presentation handler if one is registered, and
     * otherwise to the generic handler.
     */
    public final void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener handler;
        handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
        if(handler != null)
            ((PresentationHandler)handler).endControlListHandler(state.elementId,
                state.element);
        else
            cursor.eventHandler.endElement(state.element);
    }

    /**
     * Reactivates the cursor saved by sendEvent and always reports the reference as unresolved;
     * the cursor argument is not used.
     */
    public boolean resolveRef(XmlCursor cursor, int reason, StreamState state)
        throws IOException
    {
        XmlCursor current = reader;
        boolean resolved = false;
        reader = current;
        reader.makeActive();
        return resolved;
    }

    /**
     * Returns 0 when the parent is empty, when no child can be read, or when the children are
     * exhausted; otherwise returns setupElement's value for the next 2310 child. Trace: from state
     * 1, elementIndex is saved to saveCount2 and reset to 0, and the state becomes 5. A 2310 child
     * moves the state to 4. Each later call increments elementIndex first, so after three children
     * the fourth call sees 3. A non-2310 element then restores elementIndex from saveCount2 and
     * drops to state 0.
     */
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        int result = -1;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementInfo parentElement = cursor.levels[cursor.elementLevel - 1].element;
        if(parentElement.elementEmpty)
            return 0;
        ElementInfo element = cursor.readElementWithMC(transform, false, 16619, 16620, 16621);
        if(element == null)
            return 0;
        state.inPreorder = false;
        // Walk the expected children, driven by the element state
        while(result < 0)
        {
            switch(state.elementState)
            {
            case 0:
                // After the run ends, each further element is rejected through invalidElement,
                // which returns the next element to test. This repeats until NOELEMENT closes the
                // content with 0.
                if(element != ElementInfo.NOELEMENT)
                {
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                    continue;
                }
                result = 0;
                continue;

            case 1:
                // First entry records recovery state 2 at index 0, then shares the setup after the
                // switch with states 2 and 3.
                state.recoveryState = 2;
                state.recoveryIndex = 0;
                break;

            case 2:
            case 3:
                break;

            case 4:
                // Counts the child set up on the previous call before the next element is tested.
                state.elementIndex++;
                // fall through

            case 5:
                // Anything other than kind 2310 ends the run: the index saved on entry is restored
                // and state 0 validates whatever follows.
                if(element.elementKind != 2310)
                {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 0;
                    continue;
                }
                if(element == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    continue;
                }
                if(element.elementKind != 2310)
                {
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                    continue;
                }
                // The right kind without qualification is still rejected.
                if(!element.qualified)
                {
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                    continue;
                }
                // State 4 makes the next call count this child and look for another 2310.
                state.elementState = 4;
                result = cursor.setupElement(2310, transform.control);
                continue;

            default:
                // Unknown states are reset to 0 on the cursor's current level and evaluated again.
                cursor.levels[cursor.elementLevel].elementState = 0;
                continue;
            }
            // Reached only from states 1 to 3: it saves the outer index, restarts counting at 0
            // and expects the first 2310 child in state 5.
            state.saveCount2 = state.elementIndex;
            state.elementIndex = 0;
            state.elementState = 5;
        }
        return result;
    }
}
