/*
 * Cursor state for a presentation element whose children come in a fixed order. A kind-2526 child
 * and a kind-2510 child are required, followed by optional children of kinds 2559, 2571 and 2044,
 * each at most once. moveNextChild keeps its place in level.elementState between calls and sets up
 * one child per call with the matching type from the transform, fetching two foreign drawing types
 * on first use. sendEvent and sendEndEvent report to the presentation listener through its
 * notes-master callbacks, or to the generic handler. unbind and write leave the element with no
 * attributes.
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

public final class SlideContentHandler implements Cloneable, CursorState
{

    /**
     * transform supplies the table and child types, and it holds the foreign types cached by
     * moveNextChild.
     */
    public SlideContentHandler(MsooxPresentationTransform transform)
    {
        this.transform = transform;
    }

    public SlideContentHandler()
    {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor cursor)
        throws IOException
    {
        // Resets the binding for the new element, so unbind does nothing until the state is bound
        // again.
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
        // The buffer is protected first, then prepareElement rewrites the element with no
        // attributes.
        prepareElement(cursor, resolverelement, element);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
        throws IOException
    {
        // Name at offset 0, with a prefix appended after it only when namespace differs from the
        // element's default namespace object.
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
        // attributeCount 0 drops every attribute, and the element is flagged modified.
        element.modified = true;
        Object obj = null;
        element.attributeCount = 0;
    }

    @Override
    public final Object clone()
    {
        try
        {
            // Shallow copy; context is cleared, so the copy needs its own sendEvent.
            SlideContentHandler copy = (SlideContentHandler)super.clone();
            copy.context = null;
            return copy;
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
        // context is what unbind and resolveRef work with.
        context = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
        // The listener receives this state and is remembered on the level; without one, the
        // generic startElement fires.
        if(handler != null)
        {
            ((PresentationHandler)handler).handleNotesMasterHandler(level.elementId, level.element, this);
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
        // Uses the same receiver choice as sendEvent.
        if(handler != null)
            ((PresentationHandler)handler).endNotesMasterHandler(level.elementId, level.element);
        else
            cursor.eventHandler.endElement(level.element);
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int i, StreamState streamState)
        throws IOException
    {
        // Reactivates the saved context, ignores the cursor argument and always returns false.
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
        // Empty parent element: nothing to read, so return 0.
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
            // State 0 follows the last child: only the end is accepted, and anything else goes to
            // invalidElement.
            case 0: // '\0'
                if(element != ElementInfo.NOELEMENT)
                {
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                    continue;
                }
                i = 0;
                continue;

            // Entry states 1 to 3 drop to the code after the switch, which requires the kind-2526
            // child.
            case 1: // '\001'
                level.recoveryState = 2;
                level.recoveryIndex = 0;
                break;

            case 2: // '\002'
            case 3: // '\003'
                break;

            // States 4 and 5 require the kind-2510 child. Reaching the end here logs a warning and
            // flags the scrub context as invalid XML.
            case 4: // '\004'
            case 5: // '\005'
                if(element == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if(element.elementKind != 2510)
                {
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                    continue;
                }
                if(!element.qualified)
                {
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                    continue;
                }
                // State advances before setup, so the next call starts at the optional children.
                level.elementState = 6;
                // The foreign type is looked up once and cached on the transform
                if(transform.colorMappingType == null)
                    transform.colorMappingType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ColorMapping");
                i = cursor.setupElement(2510, transform.colorMappingType);
                continue;

            case 6: // '\006'
                // The optional child is absent: elementIndex comes back from saveCount2 and the
                // same element is tried in state 7. Example: after the kind-2510 child, a
                // kind-2571 element skips this state, matches in state 7 and is set up with
                // textListStyleType, leaving state 8.
                if(element.elementKind != 2559)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 7;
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
                if(element.elementKind != 2559)
                {
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                    continue;
                }
                if(!element.qualified)
                {
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                    continue;
                }
                level.elementState = 7;
                i = cursor.setupElement(2559, transform.headerFooter);
                continue;

            case 7: // '\007'
                // Optional kind-2571 child; any other element moves on to state 8 unchanged.
                if(element.elementKind != 2571)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 8;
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
                if(element.elementKind != 2571)
                {
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                    continue;
                }
                if(!element.qualified)
                {
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                    continue;
                }
                level.elementState = 8;
                if(transform.textListStyleType == null)
                    transform.textListStyleType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_TextListStyle");
                i = cursor.setupElement(2571, transform.textListStyleType);
                continue;

            case 8: // '\b'
                // Last optional child; any other element goes to state 0, where it must be the
                // end.
                if(element.elementKind != 2044)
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
                if(element.elementKind != 2044)
                {
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                    continue;
                }
                if(!element.qualified)
                {
                    element = cursor.invalidElement(element, 16619, 16620, 16621);
                    continue;
                }
                // State 0, so the next call accepts only the end.
                level.elementState = 0;
                i = cursor.setupElement(2044, transform.extensionListModify);
                continue;

            default:
                cursor.levels[cursor.elementLevel].elementState = 0;
                continue;
            }
            // The element ended before the required kind-2526 child. The code warns with the full
            // path, marks the scrub context and goes to state 0, which then returns 0.
            if(element == ElementInfo.NOELEMENT)
            {
                if(cursor.hasLogger())
                    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                if(cursor.hasScrubContext())
                    cursor.getScrubContext().hasInvalidXML = true;
                level.elementState = 0;
                continue;
            }
            // Any other kind is passed to invalidElement, and its result is checked again in the
            // same state.
            if(element.elementKind != 2526)
            {
                element = cursor.invalidElement(element, 16619, 16620, 16621);
                continue;
            }
            if(!element.qualified)
            {
                element = cursor.invalidElement(element, 16619, 16620, 16621);
                continue;
            }
            // Example: in state 1, a qualified kind-2526 element is set up with commonSlideData,
            // and state 4 makes the next call look for the kind-2510 child.
            level.elementState = 4;
            i = cursor.setupElement(2526, transform.commonSlideData);
        } while(true);
        return i;
    }

    private boolean initialized;
    public boolean modified;
    public boolean bound;
    public XmlCursor context;
    final MsooxPresentationTransform transform;
}
