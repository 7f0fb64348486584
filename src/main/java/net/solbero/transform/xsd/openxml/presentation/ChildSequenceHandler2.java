/*
 * Drives one level of a streaming XML cursor for a presentation element whose children are a
 * repeated sequence of elementKind 2312 entries. sendEvent stores the cursor in reader and passes
 * the element either to the registered presentation handler or to the cursor's generic
 * startElement. sendEndEvent closes the element through the same route. The cursor then calls
 * moveNextChild repeatedly; a state machine kept in the level's elementState accepts each
 * qualified entry and sets it up with transform.slideMasterIdListEntry. unbind and write rebuild
 * the element in its buffer with an empty attribute list.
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

public final class ChildSequenceHandler2
    implements Cloneable, CursorState
{
    public ChildSequenceHandler2()
    {
        // With this constructor transform stays null, and moveNextChild reads
        // transform.slideMasterIdListEntry, so only the other constructor gives an instance that
        // can set up children.
        transform = null;
    }



    public ChildSequenceHandler2(MsooxPresentationTransform msooxpresentationtransform) {
        transform = msooxpresentationtransform;
    }

    public final void readData(XmlCursor cursor)
        throws IOException
    {
        // Clearing initialized makes the next unbind return at once; nothing is read from the
        // cursor here.
        initialized = false;
    }

    public boolean isModified()
    {
        return modified;
    }

    public final void unbind()
        throws IOException
    {
        // unbind acts only while initialized is true, and it clears the flag first, so a second
        // call does nothing.
        if(!initialized)
            return;
        initialized = false;
        XmlCursor cursor = reader;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);
        // The same level element serves as both resolver and target, so its attribute list is
        // emptied in place.
        clearAttributes(cursor, resolver, element);
        return;
    }

    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
        throws IOException
    {
        // The element is rebuilt from scratch: the local name goes at buffer offset 0 and any
        // prefix is appended after it. For example, name "abc" with prefix "p" gives buffer
        // "abcp", elementOffset 0, elementLength 3, prefixOffset 3 and prefixLength 1.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // This is a reference comparison; when the namespace is the element's default, no prefix
        // text is written and prefixLength is 0.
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
        clearAttributes(lookup, resolver, element);
    }

    public final void clearAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
        throws IOException
    {
        // Only the count is reset, so AttributeInfo objects already in the attributes array stay
        // there and can be reused later; lookup and resolver play no part here.
        element.modified = true;
        element.attributeCount = 0;
    }

    public final Object clone()
    {
        try
        {
            ChildSequenceHandler2 copy = (ChildSequenceHandler2)super.clone();
            // The copy shares transform but not the cursor, so it must pass through sendEvent
            // before unbind or resolveRef dereference reader.
            copy.reader = null;
            return copy;
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            // The class implements Cloneable, so super.clone cannot throw here.
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor cursor)
        throws IOException
    {
    }

    public final void sendEvent(XmlCursor cursor)
        throws IOException
    {
        try
        {
            ParseState level = null;
            ElementEventListener handler = null;
            // The cursor stored here is the one that unbind and resolveRef use later.
            reader = cursor;
            level = cursor.levels[cursor.elementLevel];
            handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
            if(handler != null)
            {
                ((PresentationHandler)handler).handleSlideMasterIdListHandler(level.elementId, level.element, this);
                // Keeping the handler on the level ties this element to the namespace handler that
                // received it.
                level.namespaceHandler = handler;
            } else
            {
                cursor.eventHandler.startElement(level.element);
            }
        }
        finally
        {
        }
    }

    public final void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        try
        {
            ParseState level = null;
            ElementEventListener handler = null;
            level = cursor.levels[cursor.elementLevel];
            // The handler is looked up again rather than taken from level.namespaceHandler, so the
            // end event goes to the handler registered now.
            handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
            if(handler != null)
                ((PresentationHandler)handler).endSlideMasterIdListHandler(level.elementId, level.element);
            else
                cursor.eventHandler.endElement(level.element);
        }
        finally
        {
        }
    }

    public boolean resolveRef(XmlCursor cursor, int i, StreamState streamState)
        throws IOException
    {
        boolean flag = false;
        XmlCursor saved = reader;
        reader = saved;
        // Reactivates the cursor recorded by the last sendEvent and always reports false; a clone
        // that has not received sendEvent has a null reader and throws NullPointerException here.
        reader.makeActive();
        return flag;
    }

    // Reads the next child of a repeated sequence of kind-2312 elements.
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        // i stays -1 while the loop runs; a state ends it by setting i to 0 when there are no more
        // children, or to setupElement's result.
        int i = -1;
        ParseState level = cursor.levels[cursor.elementLevel];
        ParseState parentLevel = cursor.levels[cursor.elementLevel - 1];
        ElementInfo parent = parentLevel.element;
        // An empty parent element, or a null result from readElementWithMC, returns 0 without
        // touching elementState.
        if(parent.elementEmpty)
            return 0;
        ElementInfo element = cursor.readElementWithMC(transform, false, 16619, 16620, 16621);
        if(element == null)
            return 0;
        level.inPreorder = false;
        while(i < 0) switch(level.elementState)
        {
        default:
            // Any unknown state is reset to 0 and examined again on the next pass.
            cursor.levels[cursor.elementLevel].elementState = 0;
            break;

        case 0:
            // In state 0 only the end of children ends the loop; any other element goes to
            // invalidElement, which returns the element to examine next.
            if(element != ElementInfo.NOELEMENT)
                element = cursor.invalidElement(element, 16619, 16620, 16621);
            else
                i = 0;
            break;

        case 1:
            level.recoveryState = 2;
            level.recoveryIndex = 0;
            // fall through

        case 2:
        case 3:
            // On entry the outer elementIndex is saved in saveCount2 and counting restarts at 0.
            // For three entries, successive calls set up indexes 0, 1 and 2, because state 4
            // increments the counter before it falls into state 5.
            level.saveCount2 = level.elementIndex;
            level.elementIndex = 0;
            level.elementState = 5;
            break;

        case 4:
            level.elementIndex++;
            // fall through

        case 5:
            if(element.elementKind != 2312)
            {
                // Any other kind leaves the sequence and restores the index saved on entry; state
                // 0 then handles the element.
                level.elementIndex = level.saveCount2;
                level.elementState = 0;
                continue;
            }
            if(element == ElementInfo.NOELEMENT)
            {
                // The warning is logged, and the invalid-XML flag is set, only when the cursor has
                // a logger or scrub context; state 0 then returns 0.
                if(cursor.hasLogger())
                    cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                if(cursor.hasScrubContext())
                    cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                continue;
            }
            if(element.elementKind != 2312)
            {
                element = cursor.invalidElement(element, 16619, 16620, 16621);
                continue;
            }
            if(element.qualified)
            {
                // State 4 is set before the entry is set up, so the next call advances
                // elementIndex.
                level.elementState = 4;
                i = cursor.setupElement(2312, transform.slideMasterIdListEntry);
            } else
            {
                element = cursor.invalidElement(element, 16619, 16620, 16621);
            }
            break;
        }
        return i;
    }

    /**
     * This flag gates unbind; it is cleared by readData and by unbind itself.
     */
    public boolean initialized;
    /**
     * Cursor from the most recent sendEvent; clone sets it to null.
     */
    public XmlCursor reader;
    /**
     * Supplies the type used to set up each sequence entry.
     */
    final MsooxPresentationTransform transform;
    private boolean bound;
    public boolean modified;
}
