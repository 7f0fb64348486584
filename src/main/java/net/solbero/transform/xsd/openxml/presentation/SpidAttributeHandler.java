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
 * Cursor state for an element that carries an unqualified spid attribute and has one child chosen
 * from kinds 2066 to 2070.
 */
public final class SpidAttributeHandler
    implements Cloneable, CursorState
{
    public SpidAttributeHandler()
    {
        transform = null;
    }



    public SpidAttributeHandler(MsooxPresentationTransform msooxpresentationtransform) {
        transform = msooxpresentationtransform;
    }

    public final void readData(XmlCursor xmlcursor)
        throws IOException
    {
        initialized = false;
    }

    public final void activate(TransformLookup transformlookup)
        throws IOException
    {
        if(!bound)
            setBound(transformlookup);
    }

    private void setBound(TransformLookup transformlookup)
        throws IOException
    {
        bound = true;
    }

    public boolean isModified()
    {
        return modified;
    }

    public final void readSpidAttribute()
        throws IOException
    {
        // The attributes are parsed only once per read cycle; readData or unbind starts a new
        // cycle.
        if(!initialized)
        {
            initialized = true;
            modified = false;
            XmlCursor xmlcursor = reader;
            activate(xmlcursor);
            ElementInfo elementinfo = xmlcursor.getElementAttributeIds(transform);
            for(int i = 0; i < elementinfo.attributeCount; i++)
            {
                net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo = elementinfo.attributes[i];
                StringBuffer stringbuffer = attributeinfo.element.buf;
                int j = attributeinfo.valueOffset;
                int k = attributeinfo.valueLength;
                switch(attributeinfo.kind)
                {
                // Only kind 57 is kept. When it is missing, spidValue keeps whatever an earlier
                // element left there.
                case 57:
                    spidValue = stringbuffer.substring(j, j + k);
                    break;
                }
            }

        }
    }

    public final void unbind()
        throws IOException
    {
        // Only elements that were read get their attributes rewritten.
        if(!initialized)
            return;
        initialized = false;
        XmlCursor xmlcursor = reader;
        ElementInfo elementinfo = xmlcursor.levels[xmlcursor.elementLevel].element;
        ElementInfo elementinfo1 = xmlcursor.levels[xmlcursor.elementLevel].element;
        // The buffer is protected before the spid attribute is appended to it.
        xmlcursor.protectBuffer(elementinfo.buf);
        writeSpidAttribute(xmlcursor, elementinfo1, elementinfo);
        return;
    }

    public final void write(TransformLookup transformlookup, NamespaceResolver namespaceresolver, XmlNamespace xmlnamespace, String s, ElementInfo elementinfo)
        throws IOException
    {
        elementinfo.reset();
        // The element is rebuilt from offset 0, with the prefix appended after the name only when
        // the namespace is not the default one.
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
        writeSpidAttribute(transformlookup, namespaceresolver, elementinfo);
    }

    public final void writeSpidAttribute(TransformLookup transformlookup, NamespaceResolver namespaceresolver, ElementInfo elementinfo)
        throws IOException
    {
        elementinfo.modified = true;
        // Unlike the id handler, this method always writes spid, even when spidValue is null; in
        // that case the value is empty.
        elementinfo.attributeCount = 0;
        if(elementinfo.attributes[elementinfo.attributeCount] == null)
            elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
        net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo = elementinfo.attributes[elementinfo.attributeCount];
        elementinfo.attributeCount++;
        attributeinfo.kind = 0;
        StringBuffer stringbuffer1 = elementinfo.buf;
        // The offsets follow the order value, then name. For example, with an empty buffer and
        // spid "4", the value is at 0..1 and "spid" at 1..5.
        attributeinfo.valueOffset = stringbuffer1.length();
        if(spidValue != null)
            stringbuffer1.append(spidValue);
        attributeinfo.valueLength = stringbuffer1.length() - attributeinfo.valueOffset;
        attributeinfo.nameOffset = stringbuffer1.length();
        stringbuffer1.append("spid");
        attributeinfo.nameLength = stringbuffer1.length() - attributeinfo.nameOffset;
        // spid is written without a prefix and in no known namespace.
        attributeinfo.prefixLength = 0;
        attributeinfo.namespace = XmlNamespace.unknownNamespace;
    }

    public final Object clone()
    {
        try
        {
            SpidAttributeHandler spidattributehandler = (SpidAttributeHandler)super.clone();
            // A clone starts with no cursor until sendEvent assigns one.
            spidattributehandler.reader = null;
            return spidattributehandler;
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
                ((PresentationHandler)elementeventlistener).handleSpidAttributeHandler(parsestate.elementId, parsestate.element, this);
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
                ((PresentationHandler)elementeventlistener).endSpidAttributeHandler(parsestate.elementId, parsestate.element);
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

    // Reads the next child, which is one of the choice elements of kinds 2066 to 2070.
    public final int moveNextChild(XmlCursor xmlcursor)
        throws IOException
    {
        int i = -1;
        ParseState parsestate = xmlcursor.levels[xmlcursor.elementLevel];
        ParseState parsestate1 = xmlcursor.levels[xmlcursor.elementLevel - 1];
        ElementInfo elementinfo = parsestate1.element;
        // An empty parent has no choice child, so 0 is returned right away.
        if(elementinfo.elementEmpty)
            return 0;
        ElementInfo elementinfo1 = xmlcursor.readElementWithMC(transform, false, 16619, 16620, 16621);
        if(elementinfo1 == null)
            return 0;
        parsestate.inPreorder = false;
        while(i < 0) switch(parsestate.elementState)
        {
        default:
            xmlcursor.levels[xmlcursor.elementLevel].elementState = 0;
            break;

        case 0:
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
            // State 2 maps the element kind to its own state 3 to 7; an unexpected kind maps to 0,
            // which reports the element as invalid.
            parsestate.elementState = elementToState(xmlcursor, elementinfo1);
            break;

        case 3:
            // Reaching the end before the chosen child is present is logged, and the document is
            // flagged as invalid XML.
            if(elementinfo1 == ElementInfo.NOELEMENT)
            {
                if(xmlcursor.hasLogger())
                    xmlcursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(xmlcursor.getFullPath()).append("' ended invalidly").toString());
                if(xmlcursor.hasScrubContext())
                    xmlcursor.getScrubContext().hasInvalidXML = true;
                parsestate.elementState = 0;
                break;
            }
            if(elementinfo1.elementKind != 2066)
            {
                elementinfo1 = xmlcursor.invalidElement(elementinfo1, 16619, 16620, 16621);
                break;
            }
            if(elementinfo1.qualified)
            {
                // Going back to state 0 after a match allows exactly one choice; any further
                // element is handled as invalid.
                parsestate.elementState = 0;
                i = xmlcursor.setupElement(2066, transform.background);
            } else
            {
                elementinfo1 = xmlcursor.invalidElement(elementinfo1, 16619, 16620, 16621);
            }
            break;

        case 4:
            if(elementinfo1 == ElementInfo.NOELEMENT)
            {
                if(xmlcursor.hasLogger())
                    xmlcursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(xmlcursor.getFullPath()).append("' ended invalidly").toString());
                if(xmlcursor.hasScrubContext())
                    xmlcursor.getScrubContext().hasInvalidXML = true;
                parsestate.elementState = 0;
                break;
            }
            if(elementinfo1.elementKind != 2067)
            {
                elementinfo1 = xmlcursor.invalidElement(elementinfo1, 16619, 16620, 16621);
                break;
            }
            if(elementinfo1.qualified)
            {
                parsestate.elementState = 0;
                i = xmlcursor.setupElement(2067, transform.subShapeId);
            } else
            {
                elementinfo1 = xmlcursor.invalidElement(elementinfo1, 16619, 16620, 16621);
            }
            break;

        case 5:
            if(elementinfo1 == ElementInfo.NOELEMENT)
            {
                if(xmlcursor.hasLogger())
                    xmlcursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(xmlcursor.getFullPath()).append("' ended invalidly").toString());
                if(xmlcursor.hasScrubContext())
                    xmlcursor.getScrubContext().hasInvalidXML = true;
                parsestate.elementState = 0;
                break;
            }
            if(elementinfo1.elementKind != 2068)
            {
                elementinfo1 = xmlcursor.invalidElement(elementinfo1, 16619, 16620, 16621);
                break;
            }
            if(elementinfo1.qualified)
            {
                parsestate.elementState = 0;
                i = xmlcursor.setupElement(2068, transform.oleChartTargetElement);
            } else
            {
                elementinfo1 = xmlcursor.invalidElement(elementinfo1, 16619, 16620, 16621);
            }
            break;

        case 6:
            if(elementinfo1 == ElementInfo.NOELEMENT)
            {
                if(xmlcursor.hasLogger())
                    xmlcursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(xmlcursor.getFullPath()).append("' ended invalidly").toString());
                if(xmlcursor.hasScrubContext())
                    xmlcursor.getScrubContext().hasInvalidXML = true;
                parsestate.elementState = 0;
                break;
            }
            if(elementinfo1.elementKind != 2069)
            {
                elementinfo1 = xmlcursor.invalidElement(elementinfo1, 16619, 16620, 16621);
                break;
            }
            if(elementinfo1.qualified)
            {
                parsestate.elementState = 0;
                i = xmlcursor.setupElement(2069, transform.textTargetElement);
            } else
            {
                elementinfo1 = xmlcursor.invalidElement(elementinfo1, 16619, 16620, 16621);
            }
            break;

        case 7:
            if(elementinfo1 == ElementInfo.NOELEMENT)
            {
                if(xmlcursor.hasLogger())
                    xmlcursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(xmlcursor.getFullPath()).append("' ended invalidly").toString());
                if(xmlcursor.hasScrubContext())
                    xmlcursor.getScrubContext().hasInvalidXML = true;
                parsestate.elementState = 0;
                break;
            }
            if(elementinfo1.elementKind != 2070)
            {
                elementinfo1 = xmlcursor.invalidElement(elementinfo1, 16619, 16620, 16621);
                break;
            }
            if(elementinfo1.qualified)
            {
                parsestate.elementState = 0;
                // The foreign type is looked up once and cached on the shared transform, so later
                // elements reuse it.
                if(transform.animationElementChoiceType == null)
                    transform.animationElementChoiceType = xmlcursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_AnimationElementChoice");
                i = xmlcursor.setupElement(2070, transform.animationElementChoiceType);
            } else
            {
                elementinfo1 = xmlcursor.invalidElement(elementinfo1, 16619, 16620, 16621);
            }
            break;
        }
        return i;
    }

    /**
     * Maps choice kinds 2066 to 2070 to states 3 to 7; any other kind maps to 0.
     */
    private int elementToState(XmlCursor xmlcursor, ElementInfo elementinfo)
        throws IOException
    {
        switch(elementinfo.elementKind)
        {
        case 2066: 
            return 3;

        case 2067: 
            return 4;

        case 2068: 
            return 5;

        case 2069: 
            return 6;

        case 2070: 
            return 7;
        }
        return 0;
    }

    public boolean initialized;
    public String spidValue;
    public XmlCursor reader;
    final MsooxPresentationTransform transform;
    private boolean bound;
    public boolean modified;
}
