/*
 * Cursor state for a presentation element that carries no attributes of its own and holds a run of
 * zero or more qualified children of kind 2320. sendEvent saves the cursor and reports the element
 * through handleTemplateListHandler, or to the generic event handler when no presentation listener
 * is registered. unbind and write clear the attribute list through prepareElement. moveNextChild
 * sets up one child per call, counts the run in elementIndex and returns 0 at the end of the
 * element.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class RepeatedChildHandler implements Cloneable, CursorState
{

    public RepeatedChildHandler(MsooxPresentationTransform transform)
    {
        this.transform = transform;
    }

    public RepeatedChildHandler()
    {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor cursor)
        throws IOException
    {
        // Clears the binding for the new element, so a later unbind rewrites nothing.
        bound = false;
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
        if(!bound)
            return;
        bound = false;
        XmlCursor cursor = context;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        ElementInfo resolverelement = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);
        // Rewriting means dropping every attribute, since prepareElement only resets the count.
        prepareElement(cursor, resolverelement, element);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
        throws IOException
    {
        // Name at offset 0, with a prefix appended after it unless namespace is the element's
        // default namespace object.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if(element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        } else
        {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        prepareElement(lookup, resolver, element);
    }

    public final void prepareElement(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
        throws IOException
    {
        // attributeCount 0 leaves the element with no attributes; the attribute objects stay in
        // the array for reuse.
        element.modified = true;
        Object obj = null;
        element.attributeCount = 0;
    }

    @Override
    public final Object clone()
    {
        try
        {
            // Shallow copy with context cleared; the copy needs its own sendEvent before unbind or
            // resolveRef use context.
            RepeatedChildHandler handler = (RepeatedChildHandler)super.clone();
            handler.context = null;
            return handler;
        }
        catch(CloneNotSupportedException cloneexception)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor)
        throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor cursor)
        throws IOException
    {
        // Saved for unbind and resolveRef, which use context rather than a parameter.
        context = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
        // The listener receives this state and is recorded on the level; otherwise the generic
        // startElement fires.
        if(handler != null)
        {
            ((PresentationHandler)handler).handleTemplateListHandler(level.elementId, level.element, this);
            level.namespaceHandler = handler;
        } else
        {
            cursor.eventHandler.startElement(level.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
        // Uses the same receiver choice as sendEvent for the end event.
        if(handler != null)
            ((PresentationHandler)handler).endTemplateListHandler(level.elementId, level.element);
        else
            cursor.eventHandler.endElement(level.element);
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int i, StreamState streamState)
        throws IOException
    {
        // Reactivates the saved context, ignores the argument and always returns false.
        XmlCursor current = context;
        boolean flag = false;
        context = current;
        context.makeActive();
        return flag;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        int i = -1;
        ParseState level = cursor.levels[cursor.elementLevel];
        // Empty parent: no children, so end at once with 0.
        if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        ElementInfo element = cursor.readElementWithMC(transform, false, 16619, 16620, 16621);
        if(element == null)
            return 0;
        level.inPreorder = false;
        // Runs the child state machine until an element is set up or the end is reached
        do
        {
            if(i >= 0)
                break;
            switch(level.elementState)
            {
            case 0: // '\0'
                if(element != ElementInfo.NOELEMENT)
                {
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                    continue;
                }
                i = 0;
                continue;

            // Entry states 1 to 3 break to the code after the switch. That code saves elementIndex
            // in saveCount2, zeroes it and enters state 5 without consuming the element.
            case 1: // '\001'
                level.recoveryState = 2;
                level.recoveryIndex = 0;
                break;

            case 2: // '\002'
            case 3: // '\003'
                break;

            // Re-entered after each accepted child, so elementIndex counts the children: after two
            // children it is 2.
            case 4: // '\004'
                level.elementIndex++;
                // fall through

            case 5: // '\005'
                // The run ends at the first element of another kind. Trace: entry with
                // elementIndex 3 saves 3, two kind-2320 children raise the count to 2, and a
                // following element of another kind restores 3 and leaves it to state 0.
                if(element.elementKind != 2320)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 0;
                    continue;
                }
                if(element == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if(element.elementKind != 2320)
                {
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                    continue;
                }
                if(!element.qualified)
                {
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                    continue;
                }
                // State 4 is set before setup, so the next call counts this child and looks for
                // another.
                level.elementState = 4;
                i = cursor.setupElement(2320, transform.embeddedFontListEntry);
                continue;

            default:
                cursor.levels[cursor.elementLevel].elementState = 0;
                continue;
            }
            level.saveCount2 = level.elementIndex;
            level.elementIndex = 0;
            level.elementState = 5;
        } while(true);
        return i;
    }

    private boolean initialized;
    public boolean modified;
    public boolean bound;
    public XmlCursor context;
    final MsooxPresentationTransform transform;
}
