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
 * Cursor state for an element with a numeric id and a relationship id attribute, both of which are
 * kept and written back out.
 */
public final class IdAttributeHandler implements Cloneable, CursorState
{

    public IdAttributeHandler(MsooxPresentationTransform transform)
    {
        this.transform = transform;
    }

    public IdAttributeHandler()
    {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor xmlcursor)
        throws IOException
    {
        bound = false;
    }

    /**
     * Flags are cleared on every read, so values from a previous element never leak into a
     * rewrite.
     */
    public final void resetFlags(TransformLookup transformlookup)
        throws IOException
    {
        if(!initialized)
            initialize(transformlookup);
        hasNumericId = false;
        hasRelationId = false;
    }

    private void initialize(TransformLookup transformlookup)
        throws IOException
    {
        initialized = true;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    public final void readAttributes()
        throws IOException
    {
        // Attributes are read once per binding, and modified is cleared for the new binding.
        if(bound)
            return;
        bound = true;
        modified = false;
        XmlCursor xmlcursor = context;
        resetFlags(xmlcursor);
        ElementInfo elementinfo = xmlcursor.getElementAttributeIds(transform);
        // Only the first value of each kind is not kept: a repeated attribute overwrites the
        // earlier one.
        for(int i = 0; i < elementinfo.attributeCount; i++)
        {
            net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo = elementinfo.attributes[i];
            StringBuffer stringbuffer = attributeinfo.element.buf;
            int j = attributeinfo.valueOffset;
            int k = attributeinfo.valueLength;
            switch(attributeinfo.kind)
            {
            case 141: // '\215'
                hasNumericId = true;
                try
                {
                    // An id that is not a valid long, such as text or a number past Long range,
                    // drops the flag so the id is left out on rewrite.
                    numericId = Long.parseLong(stringbuffer.substring(j, j + k));
                }
                catch(NumberFormatException ex)
                {
                    hasNumericId = false;
                }
                break;

            // The relation id is kept as raw text, even when empty.
            case 4141: 
                hasRelationId = true;
                relationId = stringbuffer.substring(j, j + k);
                break;

            default:
                break;
            }
        }

    }

    @Override
    public final void unbind()
        throws IOException
    {
        // Unbinding is idempotent: only the first call after binding writes the attributes back.
        if(!bound)
            return;
        bound = false;
        XmlCursor xmlcursor = context;
        ElementInfo elementinfo = xmlcursor.levels[xmlcursor.elementLevel].element;
        ElementInfo resolverelement = xmlcursor.levels[xmlcursor.elementLevel].element;
        // The buffer is protected before writeAttributes appends to it, so the text the element
        // still points into is kept.
        xmlcursor.protectBuffer(elementinfo.buf);
        writeAttributes(xmlcursor, resolverelement, elementinfo);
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
        writeAttributes(transformlookup, namespaceresolver, elementinfo);
    }

    /**
     * Attributes are re-emitted from the kept fields: at most the numeric id, then the
     * relationship id; all others are dropped.
     */
    public final void writeAttributes(TransformLookup transformlookup, NamespaceResolver namespaceresolver, ElementInfo elementinfo)
        throws IOException
    {
        elementinfo.modified = true;
        Object obj = null;
        elementinfo.attributeCount = 0;
        if(hasNumericId)
        {
            // Attribute slots are reused and only created when the array holds null at that index.
            if(elementinfo.attributes[elementinfo.attributeCount] == null)
                elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo = elementinfo.attributes[elementinfo.attributeCount];
            elementinfo.attributeCount++;
            // Kind 0 marks an attribute built here rather than one read from input.
            attributeinfo.kind = 0;
            StringBuffer stringbuffer = elementinfo.buf;
            attributeinfo.valueOffset = stringbuffer.length();
            // The value comes first in the buffer, then the name, each recorded as an offset and
            // length; for example numericId 256 takes 3 characters.
            stringbuffer.append(numericId);
            attributeinfo.valueLength = stringbuffer.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer.length();
            stringbuffer.append("id");
            attributeinfo.nameLength = stringbuffer.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasRelationId)
        {
            if(elementinfo.attributes[elementinfo.attributeCount] == null)
                elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo relationattribute = elementinfo.attributes[elementinfo.attributeCount];
            elementinfo.attributeCount++;
            relationattribute.kind = 0;
            StringBuffer stringbuffer = elementinfo.buf;
            relationattribute.valueOffset = stringbuffer.length();
            // A null relation id gives an empty value, but the attribute is still written.
            if(relationId != null)
                stringbuffer.append(relationId);
            relationattribute.valueLength = stringbuffer.length() - relationattribute.valueOffset;
            relationattribute.nameOffset = stringbuffer.length();
            stringbuffer.append("id");
            relationattribute.nameLength = stringbuffer.length() - relationattribute.nameOffset;
            relationattribute.namespace = XmlNamespace.openxml_office_relref;
            // The relationship id uses the relationships namespace, so its prefix is mapped
            // through the resolver and appended last.
            String s = elementinfo.mapNamespace(relationattribute.namespace, namespaceresolver);
            relationattribute.prefixOffset = stringbuffer.length();
            stringbuffer.append(s);
            relationattribute.prefixLength = stringbuffer.length() - relationattribute.prefixOffset;
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            // The shallow copy keeps the read id values but drops the cursor.
            IdAttributeHandler idattributehandler = (IdAttributeHandler)super.clone();
            idattributehandler.context = null;
            return idattributehandler;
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
        // The cursor is kept so readAttributes and unbind can use it later.
        context = xmlcursor;
        ParseState parsestate = xmlcursor.levels[xmlcursor.elementLevel];
        ElementEventListener elementeventlistener = xmlcursor.getEventHandler(XmlNamespace.openxml_presentation);
        if(elementeventlistener != null)
        {
            ((PresentationHandler)elementeventlistener).handleIterateDataHandler(parsestate.elementId, parsestate.element, this);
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
            ((PresentationHandler)elementeventlistener).endIterateDataHandler(parsestate.elementId, parsestate.element);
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
            case 0: // '\0'
                if(elementinfo != ElementInfo.NOELEMENT)
                {
                    elementinfo = xmlcursor.invalidElement(elementinfo, 16619, 16620, 16621);
                    continue;
                }
                i = 0;
                continue;

            // Entry state: the code below the switch checks for the one optional child.
            case 1: // '\001'
                parsestate.recoveryState = 2;
                parsestate.recoveryIndex = 0;
                break;

            case 2: // '\002'
            case 3: // '\003'
                break;

            default:
                xmlcursor.levels[xmlcursor.elementLevel].elementState = 0;
                continue;
            }
            // The only child, of kind 2044, is optional; when it is missing the saved index is
            // restored and only the end of the element is accepted.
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
            // State 0 is set before setup, so at most one such child is accepted.
            parsestate.elementState = 0;
            i = xmlcursor.setupElement(2044, transform.extensionList);
        } while(true);
        return i;
    }

    private boolean initialized;
    public boolean modified;
    public boolean bound;
    public XmlCursor context;
    final MsooxPresentationTransform transform;
    public long numericId;
    public boolean hasNumericId;
    public String relationId;
    public boolean hasRelationId;
}
