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
 * Cursor state for an element whose content is a run of one repeated child kind; it carries no
 * attributes, so writing only marks the element modified and clears its attributes.
 */
public final class RepeatedChildHandler implements Cloneable, CursorState
{

    public RepeatedChildHandler(MsooxPresentationTransform transform)
    {
        this.transform = transform;
    }

    /**
     * With no transform, moveNextChild would fail on its first non-empty read, since it passes and
     * dereferences the transform.
     */
    public RepeatedChildHandler()
    {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor xmlcursor)
        throws IOException
    {
        // Reading data ends any binding, so a later unbind has nothing to flush.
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
        // The buffer is protected before prepareElement so the cursor does not reuse or overwrite
        // text the element still points into.
        xmlcursor.protectBuffer(elementinfo.buf);
        prepareElement(xmlcursor, resolverelement, elementinfo);
    }

    @Override
    public final void write(TransformLookup transformlookup, NamespaceResolver namespaceresolver, XmlNamespace xmlnamespace, String s, ElementInfo elementinfo)
        throws IOException
    {
        // The element is rebuilt from scratch: the local name goes at offset 0 and any prefix is
        // appended after it, so both are slices of one buffer.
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
            // Prefix length is the growth of the buffer, e.g. a buffer of 9 characters that
            // becomes 11 gives a prefix of length 2.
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
            // The shallow copy shares the transform but drops the cursor, so a clone is not tied
            // to the cursor of the original until sendEvent sets one.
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
            ((PresentationHandler)elementeventlistener).handleTemplateListHandler(parsestate.elementId, parsestate.element, this);
            // Later events for this level go to the same listener that received the start event.
            parsestate.namespaceHandler = elementeventlistener;
        } else
        {
            // Without a presentation listener the generic start event is sent instead, and
            // sendEndEvent follows the same choice.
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
            ((PresentationHandler)elementeventlistener).endTemplateListHandler(parsestate.elementId, parsestate.element);
        else
            xmlcursor.eventHandler.endElement(parsestate.element);
    }

    @Override
    public boolean resolveRef(XmlCursor xmlcursor, int i, StreamState streamstate)
        throws IOException
    {
        XmlCursor current = context;
        boolean flag = false;
        // This reassigns the same cursor; the method only reactivates it and never reports a
        // resolved reference.
        context = current;
        context.makeActive();
        return flag;
    }

    @Override
    public final int moveNextChild(XmlCursor xmlcursor)
        throws IOException
    {
        // A negative result means no child has been set up yet; the loop runs until a value of 0
        // or more is produced.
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
            case 0: // '\0'
                if(elementinfo != ElementInfo.NOELEMENT)
                {
                    elementinfo = xmlcursor.invalidElement(elementinfo, 16619, 16620, 16621);
                    continue;
                }
                i = 0;
                continue;

            // Entry state: recovery is prepared and the loop falls to the code below the switch,
            // which enters state 5 for the children.
            case 1: // '\001'
                parsestate.recoveryState = 2;
                parsestate.recoveryIndex = 0;
                break;

            case 2: // '\002'
            case 3: // '\003'
                break;

            case 4: // '\004'
                // Each further child bumps the index before sharing the state 5 check.
                parsestate.elementIndex++;
                // fall through

            case 5: // '\005'
                // Any other kind ends the run: the saved index is restored and state 0 then
                // accepts only the end of the element.
                if(elementinfo.elementKind != 2320)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 0;
                    continue;
                }
                // Reaching the end of input here logs a warning and flags the scrub context as
                // invalid XML before returning to state 0.
                if(elementinfo == ElementInfo.NOELEMENT)
                {
                    if(xmlcursor.hasLogger())
                        xmlcursor.getLogger().logWarning("The element '" + xmlcursor.getFullPath() + "' ended invalidly");
                    if(xmlcursor.hasScrubContext())
                        xmlcursor.getScrubContext().hasInvalidXML = true;
                    parsestate.elementState = 0;
                    continue;
                }
                if(elementinfo.elementKind != 2320)
                {
                    elementinfo = xmlcursor.invalidElement(elementinfo, 16619, 16620, 16621);
                    continue;
                }
                if(!elementinfo.qualified)
                {
                    elementinfo = xmlcursor.invalidElement(elementinfo, 16619, 16620, 16621);
                    continue;
                }
                // State 4 is set before setup so the next call counts another repeated child.
                parsestate.elementState = 4;
                i = xmlcursor.setupElement(2320, transform.embeddedFontListEntry);
                continue;

            default:
                xmlcursor.levels[xmlcursor.elementLevel].elementState = 0;
                continue;
            }
            // The current index is saved so it can be restored when the repeated run ends.
            parsestate.saveCount2 = parsestate.elementIndex;
            parsestate.elementIndex = 0;
            parsestate.elementState = 5;
        } while(true);
        return i;
    }

    private boolean initialized;
    public boolean modified;
    public boolean bound;
    public XmlCursor context;
    final MsooxPresentationTransform transform;
}
