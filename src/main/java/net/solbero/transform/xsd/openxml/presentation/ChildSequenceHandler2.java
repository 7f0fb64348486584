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

/**
 * Cursor state for an element whose content is a repeated run of kind-2312 children; no attributes
 * are kept when it is written.
 */
public final class ChildSequenceHandler2
    implements Cloneable, CursorState
{
    public ChildSequenceHandler2()
    {
        transform = null;
    }



    public ChildSequenceHandler2(MsooxPresentationTransform msooxpresentationtransform) {
        transform = msooxpresentationtransform;
    }

    public final void readData(XmlCursor xmlcursor)
        throws IOException
    {
        initialized = false;
    }

    public boolean isModified()
    {
        return modified;
    }

    public final void unbind()
        throws IOException
    {
        // Write-back runs only after a read, and it empties the attribute list.
        if(!initialized)
            return;
        initialized = false;
        XmlCursor xmlcursor = reader;
        ElementInfo elementinfo = xmlcursor.levels[xmlcursor.elementLevel].element;
        ElementInfo elementinfo1 = xmlcursor.levels[xmlcursor.elementLevel].element;
        // The buffer is protected before the element is rewritten in place.
        xmlcursor.protectBuffer(elementinfo.buf);
        clearAttributes(xmlcursor, elementinfo1, elementinfo);
        return;
    }

    public final void write(TransformLookup transformlookup, NamespaceResolver namespaceresolver, XmlNamespace xmlnamespace, String s, ElementInfo elementinfo)
        throws IOException
    {
        elementinfo.reset();
        // The element name starts at offset 0 and any namespace prefix is appended after it.
        elementinfo.elementOffset = 0;
        elementinfo.buf.append(s);
        elementinfo.elementLength = elementinfo.buf.length();
        elementinfo.elementNamespace = xmlnamespace;
        if(elementinfo.elementNamespace == elementinfo.defaultNamespace)
        {
            elementinfo.prefixLength = 0;
        } else
        {
            String s1 = elementinfo.mapNamespace(elementinfo.elementNamespace, namespaceresolver);
            elementinfo.prefixOffset = elementinfo.buf.length();
            elementinfo.buf.append(s1);
            elementinfo.prefixLength = elementinfo.buf.length() - elementinfo.prefixOffset;
        }
        clearAttributes(transformlookup, namespaceresolver, elementinfo);
    }

    public final void clearAttributes(TransformLookup transformlookup, NamespaceResolver namespaceresolver, ElementInfo elementinfo)
        throws IOException
    {
        elementinfo.modified = true;
        // Setting the count to zero drops every attribute while leaving the slot objects for
        // reuse.
        elementinfo.attributeCount = 0;
    }

    public final Object clone()
    {
        try
        {
            ChildSequenceHandler2 childsequencehandler2 = (ChildSequenceHandler2)super.clone();
            // Clones do not share the cursor; sendEvent sets it again.
            childsequencehandler2.reader = null;
            return childsequencehandler2;
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor xmlcursor)
        throws IOException
    {
    }

    public final void sendEvent(XmlCursor xmlcursor)
        throws IOException
    {
        try
        {
            ParseState parsestate = null;
            ElementEventListener elementeventlistener = null;
            reader = xmlcursor;
            parsestate = xmlcursor.levels[xmlcursor.elementLevel];
            elementeventlistener = xmlcursor.getEventHandler(XmlNamespace.openxml_presentation);
            if(elementeventlistener != null)
            {
                ((PresentationHandler)elementeventlistener).handleSlideMasterIdListHandler(parsestate.elementId, parsestate.element, this);
                parsestate.namespaceHandler = elementeventlistener;
            } else
            {
                xmlcursor.eventHandler.startElement(parsestate.element);
            }
        }
        finally
        {
        }
    }

    public final void sendEndEvent(XmlCursor xmlcursor)
        throws IOException
    {
        try
        {
            ParseState parsestate = null;
            ElementEventListener elementeventlistener = null;
            parsestate = xmlcursor.levels[xmlcursor.elementLevel];
            elementeventlistener = xmlcursor.getEventHandler(XmlNamespace.openxml_presentation);
            if(elementeventlistener != null)
                ((PresentationHandler)elementeventlistener).endSlideMasterIdListHandler(parsestate.elementId, parsestate.element);
            else
                xmlcursor.eventHandler.endElement(parsestate.element);
        }
        finally
        {
        }
    }

    public boolean resolveRef(XmlCursor xmlcursor, int i, StreamState streamstate)
        throws IOException
    {
        boolean flag = false;
        XmlCursor xmlcursor1 = reader;
        reader = xmlcursor1;
        reader.makeActive();
        return flag;
    }

    // Reads the next child of a repeated sequence of kind-2312 elements.
    public final int moveNextChild(XmlCursor xmlcursor)
        throws IOException
    {
        int i = -1;
        ParseState parsestate = xmlcursor.levels[xmlcursor.elementLevel];
        ParseState parsestate1 = xmlcursor.levels[xmlcursor.elementLevel - 1];
        ElementInfo elementinfo = parsestate1.element;
        // When the parent is an empty element there is nothing to read, so 0 means the sequence is
        // done.
        if(elementinfo.elementEmpty)
            return 0;
        ElementInfo elementinfo1 = xmlcursor.readElementWithMC(transform, false, 16619, 16620, 16621);
        if(elementinfo1 == null)
            return 0;
        // The loop runs until i holds a result; setupElement supplies it for a match, and 0 marks
        // the end of the sequence.
        parsestate.inPreorder = false;
        while(i < 0) switch(parsestate.elementState)
        {
        default:
            // An unknown state resets to 0, which then either ends the sequence or reports the
            // stray element.
            xmlcursor.levels[xmlcursor.elementLevel].elementState = 0;
            break;

        case 0:
            // In state 0, any element that is still present is invalid; invalidElement returns a
            // replacement element, and the loop keeps going until NOELEMENT ends it.
            if(elementinfo1 != ElementInfo.NOELEMENT)
                elementinfo1 = xmlcursor.invalidElement(elementinfo1, 16619, 16620, 16621);
            else
                i = 0;
            break;

        case 1:
            parsestate.recoveryState = 2;
            parsestate.recoveryIndex = 0;
            // fall through

        case 2:
        case 3:
            // elementIndex is saved before the run is counted from 0, so the outer index can be
            // restored once the run stops.
            parsestate.saveCount2 = parsestate.elementIndex;
            parsestate.elementIndex = 0;
            parsestate.elementState = 5;
            break;

        case 4:
            // State 4 is entered after a child has been set up, so the next pass counts one more
            // repetition.
            parsestate.elementIndex++;
            // fall through

        case 5:
            // The first element that is not kind 2312 ends the run: the saved index is restored
            // and state 0 handles the rest.
            if(elementinfo1.elementKind != 2312)
            {
                parsestate.elementIndex = parsestate.saveCount2;
                parsestate.elementState = 0;
                continue;
            }
            if(elementinfo1 == ElementInfo.NOELEMENT)
            {
                if(xmlcursor.hasLogger())
                    xmlcursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(xmlcursor.getFullPath()).append("' ended invalidly").toString());
                if(xmlcursor.hasScrubContext())
                    xmlcursor.getScrubContext().hasInvalidXML = true;
                parsestate.elementState = 0;
                continue;
            }
            if(elementinfo1.elementKind != 2312)
            {
                elementinfo1 = xmlcursor.invalidElement(elementinfo1, 16619, 16620, 16621);
                continue;
            }
            // An unqualified 2312 element is reported as invalid rather than accepted.
            if(elementinfo1.qualified)
            {
                // State 4 is stored before returning, so the next call continues the repetition.
                parsestate.elementState = 4;
                i = xmlcursor.setupElement(2312, transform.slideMasterIdListEntry);
            } else
            {
                elementinfo1 = xmlcursor.invalidElement(elementinfo1, 16619, 16620, 16621);
            }
            break;
        }
        return i;
    }

    public boolean initialized;
    public XmlCursor reader;
    final MsooxPresentationTransform transform;
    private boolean bound;
    public boolean modified;
}
