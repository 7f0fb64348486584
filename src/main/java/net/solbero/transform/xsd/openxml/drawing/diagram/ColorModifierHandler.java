/*
 * Reads and writes one element of the diagram namespace that can carry meth and hueDir attributes
 * and children named scrgbClr, srgbClr, hslClr, sysClr, schemeClr or prstClr. On output, write
 * lays the element name and optional prefix into the element's buffer. writeAttributes then
 * appends each attribute whose write flag is set, turning the stored enumeration index back into
 * text through the transform's type tables. During parsing, sendEvent records the cursor in
 * context and forwards start and end events to a registered diagram handler or to the cursor's
 * generic handler, and moveNextChild steps a small state machine over the children. Foreign color
 * types and name ids are looked up lazily and cached on the shared transform, so every handler
 * using that transform reuses the first result.
 */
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

/**
 * Implements Cloneable so that clone can rely on Object.clone, which copies every field of the
 * handler.
 */
public final class ColorModifierHandler implements Cloneable, CursorState
{
    /**
     * Cursor seen by the last sendEvent; unbind and resolveRef read it, and it is null on a newly
     * constructed handler and on any clone.
     */
    public XmlCursor context;
    /**
     * Supplies the enumeration tables used by writeAttributes and holds the cached foreign types
     * and name ids used by moveNextChild; the no-argument constructor leaves it null.
     */
    final DrawingDiagramTransform transform;
    private boolean initialized = false;
    /**
     * Guards unbind: it must be set true from outside this class for unbind to rewrite attributes,
     * and both readData and unbind clear it.
     */
    public boolean pendingUnbind;
    /**
     * Only reported by isModified; nothing in this class assigns it.
     */
    public boolean modified;
    /**
     * Index into the transform's meth enumeration, written out only while writeMeth is true.
     */
    public int methIndex;
    public boolean writeMeth;
    /**
     * Index into the transform's hueDir enumeration, written out only while writeHueDir is true.
     */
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
    public final void readData(XmlCursor cursor)
        throws IOException
    {
        // Clearing the flag cancels any pending attribute rewrite, so a following unbind returns
        // at once.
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
        if(!pendingUnbind)
            return;
        // Clearing the flag before writing means a second unbind does nothing until the flag is
        // raised again.
        pendingUnbind = false;
        XmlCursor cursor = context;
        // Both locals name the element at the cursor's current level, and the cursor used is the
        // one stored by the last sendEvent.
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        // The element buffer is protected before writeAttributes appends new attribute text to it.
        cursor.protectBuffer(element.buf);
        writeAttributes(cursor, resolver, element);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
        throws IOException
    {
        element.reset();
        // With elementOffset at 0 the name is counted from the buffer start, so elementLength
        // equals the name length, for example 6 for a six-character name.
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // An element in the default namespace gets no prefix; otherwise the mapped prefix is
        // appended right after the name, so a name of length 6 and the prefix "abc" give
        // prefixOffset 6 and prefixLength 3.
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
        // Attributes are appended after the name and prefix in the same buffer.
        writeAttributes(lookup, resolver, element);
    }

    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
        throws IOException
    {
        // Resetting attributeCount to 0 discards earlier attributes, so each call rebuilds the
        // list from the write flags alone; array slots are reused and only allocated when still
        // null.
        element.modified = true;
        Object obj = null;
        element.attributeCount = 0;
        // Each attribute is laid out value first, then name: with buffer length 10 and a
        // five-character value, valueOffset is 10, valueLength 5, nameOffset 15 and nameLength 4
        // for meth.
        if(writeMeth)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            transform.stClrAppMethod.unmapEnumeration(buf, methIndex);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("meth");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // hueDir follows meth, so with both flags set meth is attribute 0 and hueDir attribute 1,
        // while with only writeHueDir set hueDir is attribute 0.
        if(writeHueDir)
        {
            if(element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            transform.stHueDir.unmapEnumeration(buf, hueDirIndex);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("hueDir");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            // The copy shares transform and keeps every flag and index; clearing context detaches
            // it from the cursor the original was bound to.
            ColorModifierHandler colormodifierhandler = (ColorModifierHandler)super.clone();
            colormodifierhandler.context = null;
            return colormodifierhandler;
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            // The class implements Cloneable, so super.clone does not throw this exception.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor)
        throws IOException
    {}

    @Override
    public final void sendEvent(XmlCursor cursor)
        throws IOException
    {
        // Storing the cursor here is what later lets unbind and resolveRef reach it.
        context = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        // A registered diagram-namespace handler takes the event with this object as the element's
        // state and is recorded as the level's namespaceHandler; without one, the generic
        // startElement runs.
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if(handler != null)
        {
            ((DiagramElementHandler2)handler).handle(level.elementId, level.element, this);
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
        // Mirrors sendEvent: the diagram handler gets visitColorModifierHandler, or the generic
        // endElement runs when none is registered.
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        if(handler != null)
        {
            ((DiagramElementHandler2)handler).visitColorModifierHandler(level.elementId, level.element);
        } else
        {
            cursor.eventHandler.endElement(level.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int index, StreamState streamState)
        throws IOException
    {
        // Returns false in every case, after making the stored context active again.
        XmlCursor saved = context;
        boolean flag = false;
        context = saved;
        context.makeActive();
        return flag;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        int result = -1;
        ParseState level = cursor.levels[cursor.elementLevel];
        // An empty parent element has no children to read, so 0 is returned before anything is
        // read.
        if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        // Reads the next child; a null result also ends the call with 0.
        ElementInfo element = cursor.readElementWithMC(transform, false, 12389, 12390, 12391);
        if(element == null)
            return 0;
        // Marks the level as past its preorder step before the state machine runs.
        level.inPreorder = false;
        // Each pass of the state machine either settles a value in result or moves elementState on;
        // the loop only ends once result is 0 or the value returned by setupElement.
        while(result < 0) 
            switch(level.elementState)
            {
            case 1:
                // State 1 first sets recovery state 2 at index 0, then shares the setup of states
                // 2 and 3.
                level.recoveryState = 2;
                level.recoveryIndex = 0;
                // fall through

            case 2:
            case 3:
                // The old elementIndex is kept in saveCount2 and counting restarts at 0 before
                // dispatch in state 5.
                level.saveCount2 = level.elementIndex;
                level.elementIndex = 0;
                level.elementState = 5;
                break;

            case 4:
                // Each accepted child leaves the level in state 4, so the next call counts it
                // before dispatching on the new element; after two accepted children the next call
                // sees elementIndex 2.
                level.elementIndex++;
                // fall through

            case 5:
                // nextState turns the element kind into one of states 6 to 11, or 0 for any other
                // kind.
                level.elementState = nextState(cursor, element);
                break;

            case 0:
                // State 0 ends the children only at the end marker; any other element goes to
                // invalidElement and the loop retries with whatever that returns.
                if(element == ElementInfo.NOELEMENT)
                {
                    result = 0;
                    break;
                }
                element = cursor.invalidElement(element, 12389, 12390, 12391);
                break;

            case 6:
                // Hitting the end marker while a child is expected logs a warning if a logger
                // exists, flags invalid XML in the scrub context when present, and drops to state
                // 0, which then returns 0; states 7 to 11 repeat this.
                if(element == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    break;
                }
                // Any other kind is passed to invalidElement and the result is checked again in
                // this state.
                if(element.elementKind != 4011)
                {
                    element = cursor.invalidElement(element, 12389, 12390, 12391);
                    break;
                }
                // Only a qualified element is accepted: the state moves to 4 first, and the
                // CT_ScRgbColor type and scrgbClr name id are looked up once, with null and -1
                // meaning not yet resolved.
                if(element.qualified)
                {
                    level.elementState = 4;
                    if(transform.scRgbColorType == null)
                        transform.scRgbColorType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ScRgbColor");
                    if(transform.lastElementCode == -1)
                        transform.lastElementCode = cursor.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "scrgbClr");
                    result = cursor.setupElement(transform.lastElementCode, transform.scRgbColorType);
                    break;
                }
                // An unqualified element is rejected through invalidElement just like a wrong
                // kind.
                element = cursor.invalidElement(element, 12389, 12390, 12391);
                break;

            case 7:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    break;
                }
                if(element.elementKind != 4012)
                {
                    element = cursor.invalidElement(element, 12389, 12390, 12391);
                    break;
                }
                if(element.qualified)
                {
                    // Same steps as state 6 for srgbClr, caching the type in sRgbColorType and the
                    // name id in lastAttrCode.
                    level.elementState = 4;
                    if(transform.sRgbColorType == null)
                        transform.sRgbColorType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_SRgbColor");
                    if(transform.lastAttrCode == -1)
                        transform.lastAttrCode = cursor.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "srgbClr");
                    result = cursor.setupElement(transform.lastAttrCode, transform.sRgbColorType);
                    break;
                }
                element = cursor.invalidElement(element, 12389, 12390, 12391);
                break;

            case 8:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    break;
                }
                if(element.elementKind != 4013)
                {
                    element = cursor.invalidElement(element, 12389, 12390, 12391);
                    break;
                }
                if(element.qualified)
                {
                    // Same steps for hslClr, cached in hslColorType and lastTypeCode.
                    level.elementState = 4;
                    if(transform.hslColorType == null)
                        transform.hslColorType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_HslColor");
                    if(transform.lastTypeCode == -1)
                        transform.lastTypeCode = cursor.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "hslClr");
                    result = cursor.setupElement(transform.lastTypeCode, transform.hslColorType);
                    break;
                }
                element = cursor.invalidElement(element, 12389, 12390, 12391);
                break;

            case 9:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    break;
                }
                if(element.elementKind != 4014)
                {
                    element = cursor.invalidElement(element, 12389, 12390, 12391);
                    break;
                }
                if(element.qualified)
                {
                    // Same steps for sysClr, cached in systemColorType and lastFlagCode.
                    level.elementState = 4;
                    if(transform.systemColorType == null)
                        transform.systemColorType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_SystemColor");
                    if(transform.lastFlagCode == -1)
                        transform.lastFlagCode = cursor.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "sysClr");
                    result = cursor.setupElement(transform.lastFlagCode, transform.systemColorType);
                    break;
                }
                element = cursor.invalidElement(element, 12389, 12390, 12391);
                break;

            case 10:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    break;
                }
                if(element.elementKind != 4015)
                {
                    element = cursor.invalidElement(element, 12389, 12390, 12391);
                    break;
                }
                if(element.qualified)
                {
                    // Same steps for schemeClr, cached in schemeColorType and lastCode1.
                    level.elementState = 4;
                    if(transform.schemeColorType == null)
                        transform.schemeColorType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_SchemeColor");
                    if(transform.lastCode1 == -1)
                        transform.lastCode1 = cursor.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "schemeClr");
                    result = cursor.setupElement(transform.lastCode1, transform.schemeColorType);
                    break;
                }
                element = cursor.invalidElement(element, 12389, 12390, 12391);
                break;

            case 11:
                if(element == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    break;
                }
                if(element.elementKind != 4016)
                {
                    element = cursor.invalidElement(element, 12389, 12390, 12391);
                    break;
                }
                if(element.qualified)
                {
                    // Same steps for prstClr, cached in presetColorType and lastCode2.
                    level.elementState = 4;
                    if(transform.presetColorType == null)
                        transform.presetColorType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_PresetColor");
                    if(transform.lastCode2 == -1)
                        transform.lastCode2 = cursor.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "prstClr");
                    result = cursor.setupElement(transform.lastCode2, transform.presetColorType);
                    break;
                }
                element = cursor.invalidElement(element, 12389, 12390, 12391);
                break;

            default:
                // An unrecognised state is reset to 0, so the next pass either ends at the end
                // marker or rejects the element.
                cursor.levels[cursor.elementLevel].elementState = 0;
                break;
            }

        // Returns 0 when no further child is taken, otherwise the value setupElement gave for the
        // accepted child.
        return result;
    }

    // Maps the kind of a child element to the parse state that handles it.
    private int nextState(XmlCursor cursor, ElementInfo element)
        throws IOException
    {
        // Kinds other than these six map to state 0, where the element is rejected unless it is
        // the end marker.
        switch(element.elementKind)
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
