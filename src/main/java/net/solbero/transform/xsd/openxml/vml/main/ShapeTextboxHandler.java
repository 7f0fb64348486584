/*
 * Reads, holds and writes back five attributes of an element (id, style, inset, and the VML-office
 * singleclick and insetmode), and walks the element's single allowed child. sendEvent stores the
 * cursor in state. readAttributes then parses the attributes once into the has and value fields,
 * mapping the two enumerated ones through foreign enumeration types cached on the shared
 * transform. unbind writes the held values back into the element's buffer. moveNextChild runs a
 * small state machine that accepts an element of kind 24190 as a WordprocessingML txbxContent
 * child, passes foreign-namespace elements through, and hands anything else to invalidElement.
 */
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
    /**
     * Set once the default inset mode has been looked up. clone copies it, so copies skip the
     * lookup.
     */
    private boolean initialized = false;
    public String idValue;
    public String styleValue;
    public String insetValue;
    /**
     * Id of "custom" in the inset mode enumeration, restored by every resetState.
     */
    public int defaultInsetMode;
    public XmlCursor state;

    public ShapeTextboxHandler(VmlMainTransform transform)
    {
        this.transform = transform;
    }

    public ShapeTextboxHandler()
    {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor cursor)
        throws IOException
    {
        // Clearing loaded makes the next readAttributes parse again, and makes unbind do nothing
        // until then.
        loaded = false;
    }

    public final void resetState(TransformLookup lookup)
        throws IOException
    {
        // Only the first reset on an instance computes defaultInsetMode.
        if(!initialized)
            loadInsetMode(lookup);
        hasId = false;
        hasStyle = false;
        hasInset = false;
        hasSingleClick = false;
        // When the attribute is absent, insetMode holds the custom id. hasInsetMode stays false,
        // so writeAttributes still omits the attribute.
        insetMode = defaultInsetMode;
        hasInsetMode = false;
    }

    private void loadInsetMode(TransformLookup lookup)
        throws IOException
    {
        // The default is mapped through the same mapper as attribute values, so it shares their id
        // numbering.
        StringBuffer buf = new StringBuffer("custom");
        int offset = 0;
        int length = buf.length();
        // The foreign type is resolved on first use and cached on the transform, which every
        // handler holding that transform shares.
        if(transform.insetModeEnum == null)
            transform.insetModeEnum = lookup.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_InsetMode");
        defaultInsetMode = ((EnumerationMapper)transform.insetModeEnum).mapEnumeration(buf, offset, length);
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
        // Attributes are parsed at most once per load. state must already be set by sendEvent.
        if(loaded)
            return;
        loaded = true;
        modified = false;
        XmlCursor cursor = state;
        TransformLookup lookup = cursor;
        resetState(lookup);
        // Each attribute gets a kind from the transform. Kinds not matched below are ignored, and
        // because writeAttributes starts from an empty list, they are not written back by unbind.
        ElementInfo element = cursor.getElementAttributeIds(transform);
        for(int i = 0; i < element.attributeCount; i++)
        {
            net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[i];
            StringBuffer buf = attr.element.buf;
            int offset = attr.valueOffset;
            int length = attr.valueLength;
            switch(attr.kind)
            {
            case 1: // '\001'
                hasId = true;
                // substring copies the value out of the buffer, so it stays valid when the buffer
                // is later rewritten.
                idValue = buf.substring(offset, offset + length);
                break;

            case 2: // '\002'
                hasStyle = true;
                styleValue = buf.substring(offset, offset + length);
                break;

            case 191: 
                hasInset = true;
                insetValue = buf.substring(offset, offset + length);
                break;

            case 4192: 
                hasSingleClick = true;
                if(transform.trueFalseEnum == null)
                    transform.trueFalseEnum = lookup.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
                // The true/false text is held as the ST_TrueFalse mapper's id and turned back into
                // text by writeAttributes.
                singleClick = ((EnumerationMapper)transform.trueFalseEnum).mapEnumeration(buf, offset, length);
                break;

            case 4046: 
                hasInsetMode = true;
                if(transform.insetModeEnum == null)
                    transform.insetModeEnum = lookup.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_InsetMode");
                insetMode = ((EnumerationMapper)transform.insetModeEnum).mapEnumeration(buf, offset, length);
                break;
            }
        }

    }

    @Override
    public final void unbind()
        throws IOException
    {
        // Write-back happens only after readAttributes has loaded values. Clearing loaded keeps a
        // second unbind from writing again.
        if(!loaded)
            return;
        loaded = false;
        XmlCursor cursor = state;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        // The same ElementInfo serves as the element and as its namespace resolver, so prefixes
        // are resolved against the element itself.
        ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);
        writeAttributes(cursor, resolver, element);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
        throws IOException
    {
        // The element is rebuilt from a reset state: the name at offset 0, and a prefix only when
        // the namespace differs from the default.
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
        writeAttributes(lookup, resolver, element);
    }

    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
        throws IOException
    {
        // Each attribute is appended to the element buffer as value, then name, then prefix if
        // any, and each part is recorded by offset and length. Attribute slots are reused and
        // created only when a slot is still null.
        element.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attr = null;
        // The count restarts at 0, so only flagged attributes appear, in the order id, style,
        // inset, singleclick, insetmode.
        element.attributeCount = 0;
        if(hasId)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            // For example, with a buffer length of 20 and idValue "t1", valueOffset is 20 and
            // valueLength is 2, then nameOffset is 22 and nameLength is 2. A null idValue yields
            // an empty value.
            attr.valueOffset = buf.length();
            if(idValue != null)
                buf.append(idValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("id");
            attr.nameLength = buf.length() - attr.nameOffset;
            // The plain attributes carry no prefix and the unknown namespace.
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasStyle)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if(styleValue != null)
                buf.append(styleValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("style");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasInset)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if(insetValue != null)
                buf.append(insetValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("inset");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasSingleClick)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            // The value text comes from the ST_TrueFalse mapper's unmapEnumeration applied to the
            // stored id.
            if(transform.trueFalseEnum == null)
                transform.trueFalseEnum = lookup.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            ((EnumerationMapper)transform.trueFalseEnum).unmapEnumeration(buf, singleClick);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("singleclick");
            attr.nameLength = buf.length() - attr.nameOffset;
            // The two VML-office attributes get a prefix mapped through the resolver and appended
            // after the name.
            attr.namespace = XmlNamespace.openxml_vml_office;
            String prefix = element.mapNamespace(attr.namespace, resolver);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
        }
        if(hasInsetMode)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if(transform.insetModeEnum == null)
                transform.insetModeEnum = lookup.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_office, "ST_InsetMode");
            ((EnumerationMapper)transform.insetModeEnum).unmapEnumeration(buf, insetMode);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("insetmode");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.namespace = XmlNamespace.openxml_vml_office;
            String prefix = element.mapNamespace(attr.namespace, resolver);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            ShapeTextboxHandler copy = (ShapeTextboxHandler)super.clone();
            // The copy is shallow, with the cursor cleared. It needs its own sendEvent before
            // readAttributes or unbind can use state.
            copy.state = null;
            return copy;
        }
        catch(CloneNotSupportedException e)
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
        state = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_vml_main);
        if(eventHandler != null)
        {
            ((DefaultVmlMainHandler)eventHandler).openVmlChild(level.elementId, level.element, this);
            // When a VML handler exists, it is also recorded as this level's namespace handler.
            level.namespaceHandler = eventHandler;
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
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_vml_main);
        if(eventHandler != null)
        {
            ((DefaultVmlMainHandler)eventHandler).closeVmlElement12(level.elementId, level.element);
        } else
        {
            cursor.eventHandler.endElement(level.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int refId, StreamState refValue)
        throws IOException
    {
        state = state;
        // Reactivates the cursor saved by sendEvent. No reference is ever resolved here, since the
        // method always returns false.
        state.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        int result = -1;
        ParseState level = cursor.levels[cursor.elementLevel];
        // An empty parent has no children to read, so the walk ends with 0.
        if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
        {
            return 0;
        } else
        {
            ElementInfo element = cursor.readElementWithMC(transform, false, 28252, 28253, 28254);
            // A null element means there is no child to process.
            if(element == null)
                return 0;
            level.inPreorder = false;
            // states: 0 = done, 3 = expecting txbxContent, 4 = element from a foreign namespace
            do
                switch(level.elementState)
                {
                // The loop repeats until a case sets a non-negative result. For example, a
                // qualified kind-24190 child starting in state 1 goes through nextState to state 3
                // with result still -1. The next pass sets up the txbxContent element and returns
                // its result.
                default:
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    break;

                case 1: // '\001'
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                    // fall through

                case 2: // '\002'
                    level.elementState = nextState(cursor, element);
                    break;

                case 3: // '\003'
                    // Any other kind while txbxContent is expected restores elementIndex from
                    // saveCount2 and moves to state 0. The next pass then treats the element as
                    // unexpected.
                    if(element.elementKind != 24190)
                    {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        break;
                    }
                    if(element == ElementInfo.NOELEMENT)
                    {
                        // Children that end while txbxContent is still expected are logged and
                        // flagged as invalid XML.
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        break;
                    }
                    if(element.elementKind != 24190)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                    // An unqualified element of the right kind is handed to invalidElement, which
                    // supplies the element to retry with.
                    if(!element.qualified)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                    level.elementState = 0;
                    // The type and the name id are looked up once and cached on the transform,
                    // with -1 meaning the name id is not yet known.
                    if(transform.txbxContentType == null)
                        transform.txbxContentType = cursor.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_TxbxContent");
                    if(transform.txbxContentNameId == -1)
                        transform.txbxContentNameId = cursor.getForeignNameId("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "txbxContent");
                    result = cursor.setupElement(transform.txbxContentNameId, transform.txbxContentType);
                    break;

                case 0: // '\0'
                    // In state 0 any real element is extra and goes to invalidElement. NOELEMENT
                    // ends the walk with 0.
                    if(element != ElementInfo.NOELEMENT)
                    {
                        element = cursor.invalidElement(element, 28252, 28253, 28254);
                        break;
                    }
                    result = 0;
                    break;

                case 4: // '\004'
                    level.elementState = 0;
                    // An element whose namespace has no binding is logged and flagged unless a VML
                    // handler exists and its eventUnknownElement returns false. In every case the
                    // element is set up under id 666 with a type found by its namespace and name.
                    if(!element.elementNamespace.hasBinding())
                    {
                        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_vml_main);
                        if(eventHandler == null || eventHandler.eventUnknownElement(element, element.parent))
                        {
                            if(cursor.hasLogger())
                                cursor.getLogger().logWarning("The element '" + element.name() + "' is in the unknown namespace '" + element.elementNamespace + "' at '" + cursor.getFullPath() + "'");
                            if(cursor.hasScrubContext())
                                cursor.getScrubContext().hasUnknownXML = true;
                        }
                    }
                    result = cursor.setupElement(666, cursor.getForeignTypeViaElement(element.elementNamespace, element.name()));
                    // continue jumps to the loop test, so the walk ends here only if setupElement
                    // returned a non-negative result.
                    continue;
                }
            while(result < 0);
            return result;
        }
    }

    private int nextState(XmlCursor cursor, ElementInfo element)
        throws IOException
    {
        // Kind 24190 leads to state 3 (txbxContent). Otherwise an unknown element leads to state
        // 4, and anything else to state 0.
        switch(element.elementKind)
        {
        case 24190: 
            return 3;
        }
        if(isUnknownElement(cursor, element))
            return 4;
        else
            return 0;
    }

    private boolean isUnknownElement(XmlCursor cursor, ElementInfo element)
        throws IOException
    {
        // NOELEMENT is never unknown, so nextState maps it to state 0.
        if(element == ElementInfo.NOELEMENT)
            return false;
        // Every unqualified element counts as unknown.
        if(!element.qualified)
            return true;
        // A qualified element is unknown when its namespace URL occurs inside the literal
        // "##local", for example a URL of exactly "##local".
        return element.qualified && "##local".indexOf(element.elementNamespace.getUrl()) != -1;
    }
}
