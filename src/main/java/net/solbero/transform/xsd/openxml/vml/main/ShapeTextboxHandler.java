package net.solbero.transform.xsd.openxml.vml.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Holds the attributes of one VML textbox element between reading and rewriting. Each "has" flag
 * records whether the attribute was present, so that only present attributes are written back.
 */
public final class ShapeTextboxHandler
    implements Cloneable, CursorState
{
    public boolean hasId;
    public boolean hasStyle;
    public boolean hasInset;
    public boolean hasSingleClick;
    public int singleClick;
    public boolean hasInsetMode;
    public int insetMode;
    final VmlMainTransform transform;
    public boolean loaded;
    public boolean modified;
    private boolean initialized = false;
    public String idValue;
    public String styleValue;
    public String insetValue;
    public int defaultInsetMode;
    public XmlCursor state;

    public ShapeTextboxHandler(VmlMainTransform vmlmaintransform)
    {
        transform = vmlmaintransform;
    }

    public ShapeTextboxHandler()
    {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor xmlcursor)
        throws IOException
    {
        loaded = false;
    }

    /**
     * Clears every presence flag before a new element is read. It also resets insetMode to the
     * mapped value of "custom", so an element with no insetmode attribute still carries that
     * value.
     */
    public final void resetState(TransformLookup transformlookup)
        throws IOException
    {
        // The default inset mode is looked up only once per handler. A clone copies the
        // initialized flag and defaultInsetMode, so clones skip the lookup.
        if(!initialized)
            loadInsetMode(transformlookup);
        hasId = false;
        hasStyle = false;
        hasInset = false;
        hasSingleClick = false;
        insetMode = defaultInsetMode;
        hasInsetMode = false;
    }

    /**
     * Maps the literal "custom" through the shared ST_InsetMode mapper, over the whole buffer
     * (offset 0, length 6). The mapper is fetched lazily and cached on the transform, so every
     * handler of this transform shares it.
     */
    private void loadInsetMode(TransformLookup transformlookup)
        throws IOException
    {
        StringBuffer stringbuffer = new StringBuffer("custom");
        int i = 0;
        int j = stringbuffer.length();
        if(transform.insetModeEnum == null)
            transform.insetModeEnum = transformlookup.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_InsetMode");
        defaultInsetMode = ((EnumerationMapper)transform.insetModeEnum).mapEnumeration(stringbuffer, i, j);
        initialized = true;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    /**
     * Parses the attributes only once per element. The loaded flag is cleared by readData and by
     * unbind, so a second call before either of those does nothing.
     */
    public final void readAttributes()
        throws IOException
    {
        if(loaded)
            return;
        loaded = true;
        modified = false;
        XmlCursor xmlcursor = state;
        // The cursor also serves as the lookup for the foreign enumeration types used below.
        TransformLookup transformlookup = xmlcursor;
        resetState(transformlookup);
        ElementInfo elementinfo = xmlcursor.getElementAttributeIds(transform);
        // Attribute values are sliced out of the element's shared buffer by offset and length. For
        // example, offset 10 and length 4 give the substring from 10 to 14.
        for(int i = 0; i < elementinfo.attributeCount; i++)
        {
            net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo = elementinfo.attributes[i];
            StringBuffer stringbuffer = attributeinfo.element.buf;
            int j = attributeinfo.valueOffset;
            int k = attributeinfo.valueLength;
            switch(attributeinfo.kind)
            {
            case 1: // '\001'
                hasId = true;
                idValue = stringbuffer.substring(j, j + k);
                break;

            case 2: // '\002'
                hasStyle = true;
                styleValue = stringbuffer.substring(j, j + k);
                break;

            case 191: 
                hasInset = true;
                insetValue = stringbuffer.substring(j, j + k);
                break;

            // The value is kept as a mapped enumeration int rather than as text. It is turned back
            // into text through the same mapper when written.
            case 4192: 
                hasSingleClick = true;
                if(transform.trueFalseEnum == null)
                    transform.trueFalseEnum = transformlookup.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
                singleClick = ((EnumerationMapper)transform.trueFalseEnum).mapEnumeration(stringbuffer, j, k);
                break;

            // An explicit insetmode attribute overrides the default set by resetState.
            case 4046: 
                hasInsetMode = true;
                if(transform.insetModeEnum == null)
                    transform.insetModeEnum = transformlookup.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_InsetMode");
                insetMode = ((EnumerationMapper)transform.insetModeEnum).mapEnumeration(stringbuffer, j, k);
                break;
            }
        }

    }

    /**
     * Writes the parsed values back into the current element, and only if they were loaded. The
     * buffer is protected before writeAttributes appends to it, so the existing offsets into it
     * stay usable.
     */
    @Override
    public final void unbind()
        throws IOException
    {
        if(!loaded)
            return;
        loaded = false;
        XmlCursor xmlcursor = state;
        ElementInfo elementinfo = xmlcursor.levels[xmlcursor.elementLevel].element;
        ElementInfo elementinfo1 = xmlcursor.levels[xmlcursor.elementLevel].element;
        xmlcursor.protectBuffer(elementinfo.buf);
        writeAttributes(xmlcursor, elementinfo1, elementinfo);
    }

    /**
     * Builds the element from scratch. The name comes first at offset 0; a prefix is appended only
     * when the namespace differs from the default one. The attributes follow.
     */
    @Override
    public final void write(TransformLookup transformlookup, NamespaceResolver namespaceresolver, XmlNamespace xmlnamespace, String s, ElementInfo elementinfo)
        throws IOException
    {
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
     * Rebuilds the attribute list from the presence flags. The order is always id, style, inset,
     * singleclick, insetmode. Each entry appends its value first and then its name, and records
     * the offset and length of each.
     */
    public final void writeAttributes(TransformLookup transformlookup, NamespaceResolver namespaceresolver, ElementInfo elementinfo)
        throws IOException
    {
        elementinfo.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attributeinfo = null;
        elementinfo.attributeCount = 0;
        if(hasId)
        {
            // Attribute slots are reused across writes, and a new slot is allocated only when the
            // index has not been filled before.
            if(elementinfo.attributes[elementinfo.attributeCount] == null)
                elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
            attributeinfo = elementinfo.attributes[elementinfo.attributeCount];
            elementinfo.attributeCount++;
            attributeinfo.kind = 0;
            StringBuffer stringbuffer = elementinfo.buf;
            attributeinfo.valueOffset = stringbuffer.length();
            // A null value writes an empty value, with length 0, rather than failing.
            if(idValue != null)
                stringbuffer.append(idValue);
            attributeinfo.valueLength = stringbuffer.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer.length();
            stringbuffer.append("id");
            attributeinfo.nameLength = stringbuffer.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasStyle)
        {
            if(elementinfo.attributes[elementinfo.attributeCount] == null)
                elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
            attributeinfo = elementinfo.attributes[elementinfo.attributeCount];
            elementinfo.attributeCount++;
            attributeinfo.kind = 0;
            StringBuffer stringbuffer1 = elementinfo.buf;
            attributeinfo.valueOffset = stringbuffer1.length();
            if(styleValue != null)
                stringbuffer1.append(styleValue);
            attributeinfo.valueLength = stringbuffer1.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer1.length();
            stringbuffer1.append("style");
            attributeinfo.nameLength = stringbuffer1.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasInset)
        {
            if(elementinfo.attributes[elementinfo.attributeCount] == null)
                elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
            attributeinfo = elementinfo.attributes[elementinfo.attributeCount];
            elementinfo.attributeCount++;
            attributeinfo.kind = 0;
            StringBuffer stringbuffer2 = elementinfo.buf;
            attributeinfo.valueOffset = stringbuffer2.length();
            if(insetValue != null)
                stringbuffer2.append(insetValue);
            attributeinfo.valueLength = stringbuffer2.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer2.length();
            stringbuffer2.append("inset");
            attributeinfo.nameLength = stringbuffer2.length() - attributeinfo.nameOffset;
            attributeinfo.prefixLength = 0;
            attributeinfo.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasSingleClick)
        {
            if(elementinfo.attributes[elementinfo.attributeCount] == null)
                elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
            attributeinfo = elementinfo.attributes[elementinfo.attributeCount];
            elementinfo.attributeCount++;
            attributeinfo.kind = 0;
            StringBuffer stringbuffer3 = elementinfo.buf;
            attributeinfo.valueOffset = stringbuffer3.length();
            if(transform.trueFalseEnum == null)
                transform.trueFalseEnum = transformlookup.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(stringbuffer3, singleClick);
            attributeinfo.valueLength = stringbuffer3.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer3.length();
            stringbuffer3.append("singleclick");
            attributeinfo.nameLength = stringbuffer3.length() - attributeinfo.nameOffset;
            // singleclick and insetmode live in the VML office namespace, so they need a mapped
            // prefix. The three earlier attributes are unprefixed.
            attributeinfo.namespace = XmlNamespace.openxml_vml_office;
            String s = elementinfo.mapNamespace(attributeinfo.namespace, namespaceresolver);
            attributeinfo.prefixOffset = stringbuffer3.length();
            stringbuffer3.append(s);
            attributeinfo.prefixLength = stringbuffer3.length() - attributeinfo.prefixOffset;
        }
        if(hasInsetMode)
        {
            if(elementinfo.attributes[elementinfo.attributeCount] == null)
                elementinfo.attributes[elementinfo.attributeCount] = elementinfo.newAttribute();
            attributeinfo = elementinfo.attributes[elementinfo.attributeCount];
            elementinfo.attributeCount++;
            attributeinfo.kind = 0;
            StringBuffer stringbuffer4 = elementinfo.buf;
            attributeinfo.valueOffset = stringbuffer4.length();
            if(transform.insetModeEnum == null)
                transform.insetModeEnum = transformlookup.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_InsetMode");
            ((EnumerationMapper)transform.insetModeEnum).unmapEnumeration(stringbuffer4, insetMode);
            attributeinfo.valueLength = stringbuffer4.length() - attributeinfo.valueOffset;
            attributeinfo.nameOffset = stringbuffer4.length();
            stringbuffer4.append("insetmode");
            attributeinfo.nameLength = stringbuffer4.length() - attributeinfo.nameOffset;
            attributeinfo.namespace = XmlNamespace.openxml_vml_office;
            String s1 = elementinfo.mapNamespace(attributeinfo.namespace, namespaceresolver);
            attributeinfo.prefixOffset = stringbuffer4.length();
            stringbuffer4.append(s1);
            attributeinfo.prefixLength = stringbuffer4.length() - attributeinfo.prefixOffset;
        }
    }

    /**
     * The copy keeps the parsed values but drops the cursor. The copy must therefore get a new
     * cursor through sendEvent before readAttributes or unbind are used.
     */
    @Override
    public final Object clone()
    {
        try
        {
            ShapeTextboxHandler shapetextboxhandler = (ShapeTextboxHandler)super.clone();
            shapetextboxhandler.state = null;
            return shapetextboxhandler;
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor xmlcursor)
        throws IOException
    {
    }

    /**
     * Remembers the cursor for the later readAttributes and unbind calls. It then hands the
     * element to the VML handler when one is registered, or else to the generic event handler.
     */
    @Override
    public final void sendEvent(XmlCursor xmlcursor)
        throws IOException
    {
        state = xmlcursor;
        ParseState parsestate = xmlcursor.levels[xmlcursor.elementLevel];
        ElementEventListener elementeventlistener = xmlcursor.getEventHandler(XmlNamespace.openxml_vml_main);
        if(elementeventlistener != null)
        {
            ((DefaultVmlMainHandler)elementeventlistener).openVmlChild(parsestate.elementId, parsestate.element, this);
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
        ElementEventListener elementeventlistener = xmlcursor.getEventHandler(XmlNamespace.openxml_vml_main);
        if(elementeventlistener != null)
        {
            ((DefaultVmlMainHandler)elementeventlistener).closeVmlElement12(parsestate.elementId, parsestate.element);
        } else
        {
            xmlcursor.eventHandler.endElement(parsestate.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor xmlcursor, int i, StreamState streamstate)
        throws IOException
    {
        state = state;
        state.makeActive();
        return false;
    }

    /**
     * Steps through the textbox children. Only one txbxContent child is accepted, and elements
     * from foreign namespaces are passed along as unknown. The method returns the set-up child id,
     * or 0 when there are no more children.
     */
    @Override
    public final int moveNextChild(XmlCursor xmlcursor)
        throws IOException
    {
        int i = -1;
        ParseState parsestate = xmlcursor.levels[xmlcursor.elementLevel];
        // An empty parent element has no children to read.
        if(xmlcursor.levels[xmlcursor.elementLevel - 1].element.elementEmpty)
        {
            return 0;
        } else
        {
            ElementInfo elementinfo = xmlcursor.readElementWithMC(transform, false, 28252, 28253, 28254);
            if(elementinfo == null)
                return 0;
            parsestate.inPreorder = false;
            // states: 0 = done, 3 = expecting txbxContent, 4 = element from a foreign namespace
            do
                switch(parsestate.elementState)
                {
                default:
                    xmlcursor.levels[xmlcursor.elementLevel].elementState = 0;
                    break;

                case 1: // '\001'
                    parsestate.recoveryState = 2;
                    parsestate.recoveryIndex = 0;
                    // fall through

                case 2: // '\002'
                    parsestate.elementState = nextState(xmlcursor, elementinfo);
                    break;

                case 3: // '\003'
                    if(elementinfo.elementKind != 24190)
                    {
                        parsestate.elementIndex = parsestate.saveCount2;
                        parsestate.elementState = 0;
                        break;
                    }
                    // Reaching here with NOELEMENT means the input ended before a closing tag. The
                    // parse is flagged invalid instead of failing.
                    if(elementinfo == ElementInfo.NOELEMENT)
                    {
                        if(xmlcursor.hasLogger())
                            xmlcursor.getLogger().logWarning("The element '" + xmlcursor.getFullPath() + "' ended invalidly");
                        if(xmlcursor.hasScrubContext())
                            xmlcursor.getScrubContext().hasInvalidXML = true;
                        parsestate.elementState = 0;
                        break;
                    }
                    if(elementinfo.elementKind != 24190)
                    {
                        elementinfo = xmlcursor.invalidElement(elementinfo, 28252, 28253, 28254);
                        break;
                    }
                    if(!elementinfo.qualified)
                    {
                        elementinfo = xmlcursor.invalidElement(elementinfo, 28252, 28253, 28254);
                        break;
                    }
                    parsestate.elementState = 0;
                    if(transform.txbxContentType == null)
                        transform.txbxContentType = xmlcursor.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_TxbxContent");
                    // Both the WordprocessingML type and its name id are resolved on first use and
                    // cached on the transform.
                    if(transform.txbxContentNameId == -1)
                        transform.txbxContentNameId = xmlcursor.getForeignNameId("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "txbxContent");
                    i = xmlcursor.setupElement(transform.txbxContentNameId, transform.txbxContentType);
                    break;

                // In the done state, any further element is invalid. Only the end of the children
                // gives the result 0.
                case 0: // '\0'
                    if(elementinfo != ElementInfo.NOELEMENT)
                    {
                        elementinfo = xmlcursor.invalidElement(elementinfo, 28252, 28253, 28254);
                        break;
                    }
                    i = 0;
                    break;

                case 4: // '\004'
                    parsestate.elementState = 0;
                    // An unbound namespace is logged and flagged as unknown XML. This happens when
                    // no listener is registered, or when the listener returns true. The element is
                    // still set up, with id 666.
                    if(!elementinfo.elementNamespace.hasBinding())
                    {
                        ElementEventListener elementeventlistener = xmlcursor.getEventHandler(XmlNamespace.openxml_vml_main);
                        if(elementeventlistener == null || elementeventlistener.eventUnknownElement(elementinfo, elementinfo.parent))
                        {
                            if(xmlcursor.hasLogger())
                                xmlcursor.getLogger().logWarning("The element '" + elementinfo.name() + "' is in the unknown namespace '" + elementinfo.elementNamespace + "' at '" + xmlcursor.getFullPath() + "'");
                            if(xmlcursor.hasScrubContext())
                                xmlcursor.getScrubContext().hasUnknownXML = true;
                        }
                    }
                    i = xmlcursor.setupElement(666, xmlcursor.getForeignTypeViaElement(elementinfo.elementNamespace, elementinfo.name()));
                    continue;
                }
            while(i < 0);
            return i;
        }
    }

    private int nextState(XmlCursor xmlcursor, ElementInfo elementinfo)
        throws IOException
    {
        switch(elementinfo.elementKind)
        {
        case 24190: 
            return 3;
        }
        if(isUnknownElement(xmlcursor, elementinfo))
            return 4;
        else
            return 0;
    }

    /**
     * NOELEMENT is never treated as unknown, and an unqualified element always is.
     */
    private boolean isUnknownElement(XmlCursor xmlcursor, ElementInfo elementinfo)
        throws IOException
    {
        if(elementinfo == ElementInfo.NOELEMENT)
            return false;
        if(!elementinfo.qualified)
            return true;
        return elementinfo.qualified && "##local".indexOf(elementinfo.elementNamespace.getUrl()) != -1;
    }
}
