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
 * Cursor state for slide content, read in a fixed order: a lead child of kind 2526, then a color
 * mapping, then optional children of kinds 2559, 2571 and 2044.
 */
public final class SlideContentHandler implements Cloneable, CursorState
{

    public SlideContentHandler(MsooxPresentationTransform transform)
    {
        this.transform = transform;
    }

    public SlideContentHandler()
    {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor xmlcursor)
        throws IOException
    {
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
        // Unbinding is idempotent: only the first call after binding rewrites the element.
        if(!bound)
            return;
        bound = false;
        XmlCursor xmlcursor = context;
        ElementInfo elementinfo = xmlcursor.levels[xmlcursor.elementLevel].element;
        ElementInfo resolverelement = xmlcursor.levels[xmlcursor.elementLevel].element;
        // The buffer is protected before prepareElement so the cursor does not reuse text the
        // element still points into.
        xmlcursor.protectBuffer(elementinfo.buf);
        prepareElement(xmlcursor, resolverelement, elementinfo);
    }

    @Override
    public final void write(TransformLookup transformlookup, NamespaceResolver namespaceresolver, XmlNamespace xmlnamespace, String s, ElementInfo elementinfo)
        throws IOException
    {
        // The element is rebuilt from scratch: the local name at offset 0, then any prefix
        // appended after it.
        elementinfo.reset();
        elementinfo.elementOffset = 0;
        elementinfo.buf.append(s);
        elementinfo.elementLength = elementinfo.buf.length();
        elementinfo.elementNamespace = xmlnamespace;
        // The namespaces are compared by reference; an element in the default namespace is written
        // with no prefix.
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
        prepareElement(transformlookup, namespaceresolver, elementinfo);
    }

    public final void prepareElement(TransformLookup transformlookup, NamespaceResolver namespaceresolver, ElementInfo elementinfo)
        throws IOException
    {
        elementinfo.modified = true;
        Object obj = null;
        elementinfo.attributeCount = 0;
    }

    @Override
    public final Object clone()
    {
        try
        {
            // The shallow copy shares the transform but drops the cursor, so it is not tied to the
            // original's cursor until sendEvent sets one.
            SlideContentHandler slidecontenthandler = (SlideContentHandler)super.clone();
            slidecontenthandler.context = null;
            return slidecontenthandler;
        }
        catch(CloneNotSupportedException cloneexception)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor xmlcursor)
        throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor xmlcursor)
        throws IOException
    {
        // The cursor is kept so unbind and resolveRef can work later without being passed one.
        context = xmlcursor;
        ParseState parsestate = xmlcursor.levels[xmlcursor.elementLevel];
        ElementEventListener elementeventlistener = xmlcursor.getEventHandler(XmlNamespace.openxml_presentation);
        if(elementeventlistener != null)
        {
            ((PresentationHandler)elementeventlistener).handleNotesMasterHandler(parsestate.elementId, parsestate.element, this);
            parsestate.namespaceHandler = elementeventlistener;
        } else
        {
            xmlcursor.eventHandler.startElement(parsestate.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor xmlcursor)
        throws IOException
    {
        ParseState parsestate = xmlcursor.levels[xmlcursor.elementLevel];
        ElementEventListener elementeventlistener = xmlcursor.getEventHandler(XmlNamespace.openxml_presentation);
        if(elementeventlistener != null)
            ((PresentationHandler)elementeventlistener).endNotesMasterHandler(parsestate.elementId, parsestate.element);
        else
            xmlcursor.eventHandler.endElement(parsestate.element);
    }

    @Override
    public boolean resolveRef(XmlCursor xmlcursor, int i, StreamState streamstate)
        throws IOException
    {
        // This reassigns the same cursor; the method only reactivates it and never reports a
        // resolved reference.
        XmlCursor current = context;
        boolean flag = false;
        context = current;
        context.makeActive();
        return flag;
    }

    @Override
    public final int moveNextChild(XmlCursor xmlcursor)
        throws IOException
    {
        int i = -1;
        ParseState parsestate = xmlcursor.levels[xmlcursor.elementLevel];
        // An empty parent element has no children, so the end is reported at once without reading.
        if(xmlcursor.levels[xmlcursor.elementLevel - 1].element.elementEmpty)
            return 0;
        ElementInfo elementinfo = xmlcursor.readElementWithMC(transform, false, 16619, 16620, 16621);
        if(elementinfo == null)
            return 0;
        parsestate.inPreorder = false;
        // Runs the child state machine until an element is set up or the end is reached
        do
        {
            if(i >= 0)
                break;
            switch(parsestate.elementState)
            {
            // Final state: only the end of the element is accepted, and anything else is handed to
            // invalidElement.
            case 0: // '\0'
                if(elementinfo != ElementInfo.NOELEMENT)
                {
                    elementinfo = xmlcursor.invalidElement(elementinfo, 16619, 16620, 16621);
                    continue;
                }
                i = 0;
                continue;

            // Entry state: the code below the switch requires the lead element.
            case 1: // '\001'
                parsestate.recoveryState = 2;
                parsestate.recoveryIndex = 0;
                break;

            case 2: // '\002'
            case 3: // '\003'
                break;

            // The color mapping element is required here: end of input is an error, and a wrong
            // kind or an unqualified name is invalid.
            case 4: // '\004'
            case 5: // '\005'
                if(elementinfo == ElementInfo.NOELEMENT)
                {
                    if(xmlcursor.hasLogger())
                        xmlcursor.getLogger().logWarning("The element '" + xmlcursor.getFullPath() + "' ended invalidly");
                    if(xmlcursor.hasScrubContext())
                        xmlcursor.getScrubContext().hasInvalidXML = true;
                    parsestate.elementState = 0;
                    continue;
                }
                if(elementinfo.elementKind != 2510)
                {
                    elementinfo = xmlcursor.invalidElement(elementinfo, 16619, 16620, 16621);
                    continue;
                }
                if(!elementinfo.qualified)
                {
                    elementinfo = xmlcursor.invalidElement(elementinfo, 16619, 16620, 16621);
                    continue;
                }
                // The state advances before setup so the next call starts at the first optional
                // child.
                parsestate.elementState = 6;
                // The foreign type is looked up once and cached on the transform
                if(transform.colorMappingType == null)
                    transform.colorMappingType = xmlcursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ColorMapping");
                i = xmlcursor.setupElement(2510, transform.colorMappingType);
                continue;

            // Optional child: a different kind restores the saved index and moves on to state 7
            // without consuming anything.
            case 6: // '\006'
                if(elementinfo.elementKind != 2559)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 7;
                    continue;
                }
                if(elementinfo == ElementInfo.NOELEMENT)
                {
                    if(xmlcursor.hasLogger())
                        xmlcursor.getLogger().logWarning("The element '" + xmlcursor.getFullPath() + "' ended invalidly");
                    if(xmlcursor.hasScrubContext())
                        xmlcursor.getScrubContext().hasInvalidXML = true;
                    parsestate.elementState = 0;
                    continue;
                }
                if(elementinfo.elementKind != 2559)
                {
                    elementinfo = xmlcursor.invalidElement(elementinfo, 16619, 16620, 16621);
                    continue;
                }
                if(!elementinfo.qualified)
                {
                    elementinfo = xmlcursor.invalidElement(elementinfo, 16619, 16620, 16621);
                    continue;
                }
                parsestate.elementState = 7;
                i = xmlcursor.setupElement(2559, transform.headerFooter);
                continue;

            // Optional child, skipped like state 6 when the kind differs.
            case 7: // '\007'
                if(elementinfo.elementKind != 2571)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 8;
                    continue;
                }
                if(elementinfo == ElementInfo.NOELEMENT)
                {
                    if(xmlcursor.hasLogger())
                        xmlcursor.getLogger().logWarning("The element '" + xmlcursor.getFullPath() + "' ended invalidly");
                    if(xmlcursor.hasScrubContext())
                        xmlcursor.getScrubContext().hasInvalidXML = true;
                    parsestate.elementState = 0;
                    continue;
                }
                if(elementinfo.elementKind != 2571)
                {
                    elementinfo = xmlcursor.invalidElement(elementinfo, 16619, 16620, 16621);
                    continue;
                }
                if(!elementinfo.qualified)
                {
                    elementinfo = xmlcursor.invalidElement(elementinfo, 16619, 16620, 16621);
                    continue;
                }
                parsestate.elementState = 8;
                // The type is looked up once and cached on the transform, shared with every
                // handler that uses it.
                if(transform.textListStyleType == null)
                    transform.textListStyleType = xmlcursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_TextListStyle");
                i = xmlcursor.setupElement(2571, transform.textListStyleType);
                continue;

            // Optional trailing child; after it, or without it, only the end of the element is
            // accepted.
            case 8: // '\b'
                if(elementinfo.elementKind != 2044)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 0;
                    continue;
                }
                if(elementinfo == ElementInfo.NOELEMENT)
                {
                    if(xmlcursor.hasLogger())
                        xmlcursor.getLogger().logWarning("The element '" + xmlcursor.getFullPath() + "' ended invalidly");
                    if(xmlcursor.hasScrubContext())
                        xmlcursor.getScrubContext().hasInvalidXML = true;
                    parsestate.elementState = 0;
                    continue;
                }
                if(elementinfo.elementKind != 2044)
                {
                    elementinfo = xmlcursor.invalidElement(elementinfo, 16619, 16620, 16621);
                    continue;
                }
                if(!elementinfo.qualified)
                {
                    elementinfo = xmlcursor.invalidElement(elementinfo, 16619, 16620, 16621);
                    continue;
                }
                parsestate.elementState = 0;
                i = xmlcursor.setupElement(2044, transform.extensionListModify);
                continue;

            default:
                xmlcursor.levels[xmlcursor.elementLevel].elementState = 0;
                continue;
            }
            // Lead element, which is required: reaching the end of input here is logged and
            // flagged as invalid XML.
            if(elementinfo == ElementInfo.NOELEMENT)
            {
                if(xmlcursor.hasLogger())
                    xmlcursor.getLogger().logWarning("The element '" + xmlcursor.getFullPath() + "' ended invalidly");
                if(xmlcursor.hasScrubContext())
                    xmlcursor.getScrubContext().hasInvalidXML = true;
                parsestate.elementState = 0;
                continue;
            }
            if(elementinfo.elementKind != 2526)
            {
                elementinfo = xmlcursor.invalidElement(elementinfo, 16619, 16620, 16621);
                continue;
            }
            if(!elementinfo.qualified)
            {
                elementinfo = xmlcursor.invalidElement(elementinfo, 16619, 16620, 16621);
                continue;
            }
            // The state moves to 4 so the next call expects the color mapping.
            parsestate.elementState = 4;
            i = xmlcursor.setupElement(2526, transform.commonSlideData);
        } while(true);
        return i;
    }

    private boolean initialized;
    public boolean modified;
    public boolean bound;
    public XmlCursor context;
    final MsooxPresentationTransform transform;
}
