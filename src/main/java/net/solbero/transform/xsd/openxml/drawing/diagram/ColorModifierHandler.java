package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.TransformLookup;

public final class ColorModifierHandler implements Cloneable, CursorState
{
    public XmlCursor context;
    final DrawingDiagramTransform transform;
    private boolean initialized = false;
    public boolean pendingUnbind;
    public boolean modified;
    public int methIndex;
    public boolean writeMeth;
    public int hueDirIndex;
    public boolean writeHueDir;

    public ColorModifierHandler(DrawingDiagramTransform t)
    {
        transform = t;
    }

    public ColorModifierHandler()
    {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor g1)
        throws IOException
    {
        pendingUnbind = false;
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
        // Only does work when pendingUnbind is set; readData clears the flag, and it is cleared
        // here before writing, so the attributes are rewritten at most once per set.
        if(!pendingUnbind)
            return;
        pendingUnbind = false;
        XmlCursor g1 = context;
        // The current element serves as both source and target; its buffer is protected first so
        // that appending the attributes does not disturb text the context still refers to.
        ElementInfo v1 = g1.levels[g1.elementLevel].element;
        ElementInfo v2 = g1.levels[g1.elementLevel].element;
        g1.protectBuffer(v1.buf);
        writeAttributes(g1, v2, v1);
    }

    @Override
    public final void write(TransformLookup a1, NamespaceResolver j1, XmlNamespace g1, String s1, ElementInfo v1)
        throws IOException
    {
        // The element name is written at offset 0, and any prefix follows it in the same buffer;
        // the default namespace needs no prefix, so prefixLength is 0.
        v1.reset();
        v1.elementOffset = 0;
        v1.buf.append(s1);
        v1.elementLength = v1.buf.length();
        v1.elementNamespace = g1;
        if(v1.elementNamespace == v1.defaultNamespace)
        {
            v1.prefixLength = 0;
        } else
        {
            String s2 = v1.mapNamespace(v1.elementNamespace, j1);
            v1.prefixOffset = v1.buf.length();
            v1.buf.append(s2);
            v1.prefixLength = v1.buf.length() - v1.prefixOffset;
        }
        writeAttributes(a1, j1, v1);
    }

    /**
     * Rebuilds the attribute list from the fields: meth and hueDir are emitted only when their
     * write flag is set, in that order, and attributeCount restarts at 0.
     */
    public final void writeAttributes(TransformLookup a1, NamespaceResolver j1, ElementInfo v1)
        throws IOException
    {
        v1.modified = true;
        Object obj = null;
        v1.attributeCount = 0;
        if(writeMeth)
        {
            // Attribute slots are created lazily and reused across calls.
            if(v1.attributes[v1.attributeCount] == null)
                v1.attributes[v1.attributeCount] = v1.newAttribute();
            ElementInfo.AttributeInfo a2 = v1.attributes[v1.attributeCount];
            v1.attributeCount++;
            a2.kind = 0;
            StringBuffer stringbuffer = v1.buf;
            // The value text is appended before the name, and each span is found by its offset and
            // length in the shared buffer, not by its order.
            a2.valueOffset = stringbuffer.length();
            // methIndex is turned back into its enumeration text; a value outside the
            // enumeration's range depends on how unmapEnumeration handles it.
            transform.stClrAppMethod.unmapEnumeration(stringbuffer, methIndex);
            a2.valueLength = stringbuffer.length() - a2.valueOffset;
            a2.nameOffset = stringbuffer.length();
            stringbuffer.append("meth");
            a2.nameLength = stringbuffer.length() - a2.nameOffset;
            a2.prefixLength = 0;
            a2.namespace = XmlNamespace.unknownNamespace;
        }
        if(writeHueDir)
        {
            if(v1.attributes[v1.attributeCount] == null)
                v1.attributes[v1.attributeCount] = v1.newAttribute();
            ElementInfo.AttributeInfo a3 = v1.attributes[v1.attributeCount];
            v1.attributeCount++;
            a3.kind = 0;
            StringBuffer stringbuffer1 = v1.buf;
            a3.valueOffset = stringbuffer1.length();
            // hueDirIndex is turned back into text the same way, using the hue direction
            // enumeration.
            transform.stHueDir.unmapEnumeration(stringbuffer1, hueDirIndex);
            a3.valueLength = stringbuffer1.length() - a3.valueOffset;
            a3.nameOffset = stringbuffer1.length();
            stringbuffer1.append("hueDir");
            a3.nameLength = stringbuffer1.length() - a3.nameOffset;
            a3.prefixLength = 0;
            a3.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            // The clone is shallow: the flags and indexes are copied, and transform is shared with
            // the original. Only context is cleared, so the copy takes a new one on its next
            // sendEvent.
            ColorModifierHandler colormodifierhandler = (ColorModifierHandler)super.clone();
            colormodifierhandler.context = null;
            return colormodifierhandler;
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor g1)
        throws IOException
    {}

    @Override
    public final void sendEvent(XmlCursor g1)
        throws IOException
    {
        // The context is stored here so that unbind and resolveRef can use it later.
        context = g1;
        ParseState u1 = g1.levels[g1.elementLevel];
        ElementEventListener r1 = g1.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        // If a diagram namespace handler is registered, it receives a color-modifier start along
        // with this handler, and it is recorded on the level so the end event can reach the same
        // handler; otherwise the generic start event is used.
        if(r1 != null)
        {
            ((DiagramElementHandler2)r1).handle(u1.elementId, u1.element, this);
            u1.namespaceHandler = r1;
        } else
        {
            g1.eventHandler.startElement(u1.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor g1)
        throws IOException
    {
        ParseState u1 = g1.levels[g1.elementLevel];
        ElementEventListener r1 = g1.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if(r1 != null)
        {
            ((DiagramElementHandler2)r1).visitColorModifierHandler(u1.elementId, u1.element);
        } else
        {
            g1.eventHandler.endElement(u1.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor g1, int i1, StreamState a1)
        throws IOException
    {
        // No reference is ever resolved here, so false is always returned; the context is only
        // reactivated.
        XmlCursor g2 = context;
        boolean flag = false;
        context = g2;
        context.makeActive();
        return flag;
    }

    @Override
    public final int moveNextChild(XmlCursor g1)
        throws IOException
    {
        int i1 = -1;
        ParseState u1 = g1.levels[g1.elementLevel];
        // A self-closing parent element has no children, so 0 is returned without trying to read
        // one.
        if(g1.levels[g1.elementLevel - 1].element.elementEmpty)
            return 0;
        // Reads the next child with markup-compatibility handling; the three numbers are passed
        // unchanged to every invalidElement call below, so they must stay in step with them.
        ElementInfo v1 = g1.readElementWithMC(transform, false, 12389, 12390, 12391);
        if(v1 == null)
            return 0;
        u1.inPreorder = false;
        // Each pass of the state machine either settles a result in i1 or moves elementState on;
        // the loop only ends once i1 is 0 or the value returned by setupElement.
        while(i1 < 0) 
            switch(u1.elementState)
            {
            // State 1 resets error recovery and then falls through into the setup done by states 2
            // and 3.
            case 1:
                u1.recoveryState = 2;
                u1.recoveryIndex = 0;
                // fall through

            case 2:
            case 3:
                // The earlier elementIndex is kept in saveCount2 before the child index restarts
                // at 0.
                u1.saveCount2 = u1.elementIndex;
                u1.elementIndex = 0;
                u1.elementState = 5;
                break;

            // State 4 follows a child that was accepted; it moves the index on and falls through
            // so the new element is classified at once.
            case 4:
                u1.elementIndex++;
                // fall through

            case 5:
                u1.elementState = nextState(g1, v1);
                break;

            // State 0 accepts only the end of the element; any other child is passed to
            // invalidElement and the loop runs again on whatever element that returns.
            case 0:
                if(v1 == ElementInfo.NOELEMENT)
                {
                    i1 = 0;
                    break;
                }
                v1 = g1.invalidElement(v1, 12389, 12390, 12391);
                break;

            // States 6 to 11 each expect one color child kind, as chosen by nextState; if the
            // element ends here, a warning is logged, the scrub context is flagged as invalid, and
            // the state drops to 0 so the next pass returns 0.
            case 6:
                if(v1 == ElementInfo.NOELEMENT)
                {
                    if(g1.hasLogger())
                        g1.getLogger().logWarning("The element '" + g1.getFullPath() + "' ended invalidly");
                    if(g1.hasScrubContext())
                        g1.getScrubContext().hasInvalidXML = true;
                    u1.elementState = 0;
                    break;
                }
                if(v1.elementKind != 4011)
                {
                    v1 = g1.invalidElement(v1, 12389, 12390, 12391);
                    break;
                }
                // An element of the right kind that is not qualified is still treated as invalid.
                if(v1.qualified)
                {
                    // The state becomes 4 before setup, so the next call bumps elementIndex and
                    // picks the state for the following sibling.
                    u1.elementState = 4;
                    // The foreign type and name id are looked up once and cached on the shared
                    // transform, where -1 and null mean "not yet resolved".
                    if(transform.scRgbColorType == null)
                        transform.scRgbColorType = g1.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ScRgbColor");
                    if(transform.lastElementCode == -1)
                        transform.lastElementCode = g1.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "scrgbClr");
                    // A non-negative value from setupElement ends the loop, and the caller
                    // descends into this child.
                    i1 = g1.setupElement(transform.lastElementCode, transform.scRgbColorType);
                    break;
                }
                v1 = g1.invalidElement(v1, 12389, 12390, 12391);
                break;

            case 7:
                if(v1 == ElementInfo.NOELEMENT)
                {
                    if(g1.hasLogger())
                        g1.getLogger().logWarning("The element '" + g1.getFullPath() + "' ended invalidly");
                    if(g1.hasScrubContext())
                        g1.getScrubContext().hasInvalidXML = true;
                    u1.elementState = 0;
                    break;
                }
                if(v1.elementKind != 4012)
                {
                    v1 = g1.invalidElement(v1, 12389, 12390, 12391);
                    break;
                }
                if(v1.qualified)
                {
                    u1.elementState = 4;
                    if(transform.sRgbColorType == null)
                        transform.sRgbColorType = g1.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_SRgbColor");
                    if(transform.lastAttrCode == -1)
                        transform.lastAttrCode = g1.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "srgbClr");
                    i1 = g1.setupElement(transform.lastAttrCode, transform.sRgbColorType);
                    break;
                }
                v1 = g1.invalidElement(v1, 12389, 12390, 12391);
                break;

            case 8:
                if(v1 == ElementInfo.NOELEMENT)
                {
                    if(g1.hasLogger())
                        g1.getLogger().logWarning("The element '" + g1.getFullPath() + "' ended invalidly");
                    if(g1.hasScrubContext())
                        g1.getScrubContext().hasInvalidXML = true;
                    u1.elementState = 0;
                    break;
                }
                if(v1.elementKind != 4013)
                {
                    v1 = g1.invalidElement(v1, 12389, 12390, 12391);
                    break;
                }
                if(v1.qualified)
                {
                    u1.elementState = 4;
                    if(transform.hslColorType == null)
                        transform.hslColorType = g1.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_HslColor");
                    if(transform.lastTypeCode == -1)
                        transform.lastTypeCode = g1.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "hslClr");
                    i1 = g1.setupElement(transform.lastTypeCode, transform.hslColorType);
                    break;
                }
                v1 = g1.invalidElement(v1, 12389, 12390, 12391);
                break;

            case 9:
                if(v1 == ElementInfo.NOELEMENT)
                {
                    if(g1.hasLogger())
                        g1.getLogger().logWarning("The element '" + g1.getFullPath() + "' ended invalidly");
                    if(g1.hasScrubContext())
                        g1.getScrubContext().hasInvalidXML = true;
                    u1.elementState = 0;
                    break;
                }
                if(v1.elementKind != 4014)
                {
                    v1 = g1.invalidElement(v1, 12389, 12390, 12391);
                    break;
                }
                if(v1.qualified)
                {
                    u1.elementState = 4;
                    if(transform.systemColorType == null)
                        transform.systemColorType = g1.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_SystemColor");
                    if(transform.lastFlagCode == -1)
                        transform.lastFlagCode = g1.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "sysClr");
                    i1 = g1.setupElement(transform.lastFlagCode, transform.systemColorType);
                    break;
                }
                v1 = g1.invalidElement(v1, 12389, 12390, 12391);
                break;

            case 10:
                if(v1 == ElementInfo.NOELEMENT)
                {
                    if(g1.hasLogger())
                        g1.getLogger().logWarning("The element '" + g1.getFullPath() + "' ended invalidly");
                    if(g1.hasScrubContext())
                        g1.getScrubContext().hasInvalidXML = true;
                    u1.elementState = 0;
                    break;
                }
                if(v1.elementKind != 4015)
                {
                    v1 = g1.invalidElement(v1, 12389, 12390, 12391);
                    break;
                }
                if(v1.qualified)
                {
                    u1.elementState = 4;
                    if(transform.schemeColorType == null)
                        transform.schemeColorType = g1.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_SchemeColor");
                    if(transform.lastCode1 == -1)
                        transform.lastCode1 = g1.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "schemeClr");
                    i1 = g1.setupElement(transform.lastCode1, transform.schemeColorType);
                    break;
                }
                v1 = g1.invalidElement(v1, 12389, 12390, 12391);
                break;

            case 11:
                if(v1 == ElementInfo.NOELEMENT)
                {
                    if(g1.hasLogger())
                        g1.getLogger().logWarning("The element '" + g1.getFullPath() + "' ended invalidly");
                    if(g1.hasScrubContext())
                        g1.getScrubContext().hasInvalidXML = true;
                    u1.elementState = 0;
                    break;
                }
                if(v1.elementKind != 4016)
                {
                    v1 = g1.invalidElement(v1, 12389, 12390, 12391);
                    break;
                }
                if(v1.qualified)
                {
                    u1.elementState = 4;
                    if(transform.presetColorType == null)
                        transform.presetColorType = g1.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_PresetColor");
                    if(transform.lastCode2 == -1)
                        transform.lastCode2 = g1.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "prstClr");
                    i1 = g1.setupElement(transform.lastCode2, transform.presetColorType);
                    break;
                }
                v1 = g1.invalidElement(v1, 12389, 12390, 12391);
                break;

            // An unknown state is reset to 0, so the next pass treats the element as either the
            // end or invalid.
            default:
                g1.levels[g1.elementLevel].elementState = 0;
                break;
            }

        return i1;
    }

    // Maps the kind of a child element to the parse state that handles it.
    private int nextState(XmlCursor g1, ElementInfo v1)
        throws IOException
    {
        switch(v1.elementKind)
        {
        default:
            return 0;

        case 4012:
            return 7;

        case 4011:
            return 6;

        case 4013:
            return 8;

        case 4014:
            return 9;

        case 4015:
            return 10;

        case 4016:
            return 11;
        }
    }


}
