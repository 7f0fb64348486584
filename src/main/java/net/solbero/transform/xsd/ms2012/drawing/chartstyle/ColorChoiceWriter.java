/*
 * Binds a chart style color choice element to a cursor. It parses the element's children as a
 * state machine, forwards start and end events, and rewrites the element's attributes. sendEvent
 * stores the cursor in reader, and unbind and resolveRef later use that stored cursor, so
 * sendEvent must run before either of them. moveNextChild is called repeatedly and reads one child
 * per call. It steps through one color choice, then a run of variations, then an optional
 * extension list, and keeps its progress in the cursor's ParseState rather than in this object.
 * write and unbind both end in writeAttributes, which emits a meth attribute from value and, when
 * hasId is set, an id attribute from idValue.
 */
package net.solbero.transform.xsd.ms2012.drawing.chartstyle;

import java.io.IOException;

public final class ColorChoiceWriter
    implements Cloneable, net.solbero.core.xml.CursorState
{

    /**
     * When true, the next unbind call rewrites the current element's attributes. readData and
     * unbind both clear it, so each setting causes at most one rewrite.
     */
    public boolean pendingUnbind;
    /**
     * Returned by isModified; writeAttributes sets the ElementInfo's modified flag, not this
     * field.
     */
    public boolean modified;
    /**
     * Text of the meth attribute; null produces a meth attribute with an empty value.
     */
    public String value;
    /**
     * Appended as decimal digits into the id attribute, and only when hasId is true.
     */
    public long idValue;
    public boolean hasId;
    
    /**
     * The transform holds the cached foreign types, the name ids and the variation handler that
     * moveNextChild reads and fills.
     */
    public ColorChoiceWriter(MS2012DrawingChartStyleTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null, so this instance must not parse children: states 6 to 15 of
     * moveNextChild dereference transform.
     */
    public ColorChoiceWriter() {
        this(((MS2012DrawingChartStyleTransform) (null)));
    }

    /**
     * Reads nothing from the cursor and only cancels a pending attribute rewrite.
     */
    public final void readData(net.solbero.core.xml.XmlCursor cursor)
        throws IOException
    {
        pendingUnbind = false;
    }

    public boolean isModified()
    {
        return modified;
    }

    /**
     * Applies edits made through the public fields back to the element the stored reader is
     * positioned on. Because write is not called, the element name and prefix stay as they were.
     */
    public final void unbind()
        throws IOException
    {
        if(!pendingUnbind)
        {
            return;
        } else
        {
            pendingUnbind = false;
            // reader is set by sendEvent, so a pending unbind requires an earlier sendEvent on
            // this instance.
            net.solbero.core.xml.XmlCursor wr = reader;
            net.solbero.core.xml.ElementInfo eltInfo = ((wr.levels[wr.elementLevel]).element);
            // The same ElementInfo serves both as the namespace resolver argument and as the
            // element whose attributes are refilled.
            net.solbero.core.xml.ElementInfo eltInfo2 = ((wr.levels[wr.elementLevel]).element);
            wr.protectBuffer(eltInfo.buf);
            writeAttributes(wr, eltInfo2, eltInfo);
            return;
        }
    }

    /**
     * Builds the element from scratch in eltInfo.buf: the name at offset 0, an optional prefix
     * after it, then the attributes. Example: an 8-character name gives elementLength 8, and a
     * mapped 2-character prefix then gets prefixOffset 8 and prefixLength 2.
     */
    public final void write(net.solbero.core.xml.TransformLookup wr, net.solbero.core.xml.NamespaceResolver bw, net.solbero.core.xml.XmlNamespace ns, String elementName, net.solbero.core.xml.ElementInfo eltInfo)
        throws IOException
    {
        eltInfo.reset();
        eltInfo.elementOffset = 0;
        eltInfo.buf.append(elementName);
        eltInfo.elementLength = eltInfo.buf.length();
        eltInfo.elementNamespace = ns;
        // Elements in the default namespace get no prefix; any other namespace gets its prefix
        // from mapNamespace, resolved through bw.
        if(eltInfo.elementNamespace == eltInfo.defaultNamespace)
        {
            eltInfo.prefixLength = 0;
        } else
        {
            String prefix = eltInfo.mapNamespace(eltInfo.elementNamespace, bw);
            eltInfo.prefixOffset = eltInfo.buf.length();
            eltInfo.buf.append(prefix);
            eltInfo.prefixLength = eltInfo.buf.length();
            // Each length is the end offset minus the start offset, the same pattern used for
            // every span stored in the buffer.
            eltInfo.prefixLength -= eltInfo.prefixOffset;
        }
        writeAttributes(wr, bw, eltInfo);
    }

    /**
     * Replaces the attribute list. attributeCount restarts at 0, so previously recorded attributes
     * are dropped, and each slot in eltInfo.attributes is reused and allocated only when still
     * null. Each attribute is stored in eltInfo.buf as its value text followed by its name text,
     * and is addressed by offset and length.
     */
    public final void writeAttributes(net.solbero.core.xml.TransformLookup sl, net.solbero.core.xml.NamespaceResolver bw, net.solbero.core.xml.ElementInfo eltInfo)
        throws IOException
    {
        eltInfo.modified = true;
        eltInfo.attributeCount = 0;
        if(eltInfo.attributes[eltInfo.attributeCount] == null)
        {
            eltInfo.attributes[eltInfo.attributeCount] = eltInfo.newAttribute();
        }
        net.solbero.core.xml.ElementInfo.AttributeInfo attInfo = eltInfo.attributes[eltInfo.attributeCount];
        eltInfo.attributeCount++;
        attInfo.kind = 0;
        StringBuffer buf = eltInfo.buf;
        // Example: with a buffer length of 10 and value "abc", the meth attribute gets valueOffset
        // 10, valueLength 3, nameOffset 13 and nameLength 4.
        attInfo.valueOffset = buf.length();
        if(value != null)
        {
            buf.append(value);
        }        
        attInfo.valueLength = buf.length();
        attInfo.valueLength -= attInfo.valueOffset;
        attInfo.nameOffset = buf.length();
        buf.append("meth");
        attInfo.nameLength = buf.length();
        attInfo.nameLength -= attInfo.nameOffset;
        // The attribute is unqualified: it has no namespace and no prefix.
        attInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        attInfo.prefixLength = 0;
        // The second slot is filled only when hasId is set. Continuing the example, idValue 42
        // gives valueOffset 17, valueLength 2, nameOffset 19 and nameLength 2.
        if(hasId)
        {
            if(eltInfo.attributes[eltInfo.attributeCount] == null)
            {
                eltInfo.attributes[eltInfo.attributeCount] = eltInfo.newAttribute();
            }
            net.solbero.core.xml.ElementInfo.AttributeInfo attInfo2 = eltInfo.attributes[eltInfo.attributeCount];
            eltInfo.attributeCount++;
            attInfo2.kind = 0;
            StringBuffer buf2 = eltInfo.buf;
            attInfo2.valueOffset = buf2.length();
            buf2.append(idValue); 
            attInfo2.valueLength = buf2.length();
            attInfo2.valueLength -= attInfo2.valueOffset;
            attInfo2.nameOffset = buf2.length();
            buf2.append("id");
            attInfo2.nameLength = buf2.length();
            attInfo2.nameLength -= attInfo2.nameOffset;
            attInfo2.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
            attInfo2.prefixLength = 0;
        }
    }

    /**
     * Shallow copy that shares transform and sets reader to null, so the copy needs its own
     * sendEvent before unbind or resolveRef can use it.
     */
    public final Object clone()
    {
        try
        {
            ColorChoiceWriter wr = (ColorChoiceWriter)super.clone();
            wr.reader = null;
            return wr;
        }
        catch(CloneNotSupportedException e)
        {
            // Object.clone only throws this for classes that do not implement Cloneable, and this
            // class does implement it.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Stores the cursor for later unbind and resolveRef calls, then routes the start event. A
     * registered chart style namespace handler receives the element id, the element and this
     * writer, so it can read or set the public fields. Otherwise the cursor's generic handler
     * receives only the element.
     */
    public final void sendEvent(net.solbero.core.xml.XmlCursor rd)
        throws IOException
    {
        reader = rd;
        net.solbero.core.xml.ParseState sl = (rd.levels[rd.elementLevel]);
        net.solbero.core.xml.ElementEventListener nsh = rd.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2012_drawing_chartstyle);
        if(nsh != null)
        {
            ((ChartStyleEventHandler) nsh).handleStart(sl.elementId, sl.element, this);
            // The handler is recorded on this level's ParseState only in the branch where one was
            // found.
            sl.namespaceHandler = nsh;
        } else
        {
            rd.eventHandler.startElement((sl.element));
        }
    }

    /**
     * Routes the end event the same way as sendEvent: handleEnd2 on the chart style handler, or
     * else endElement on the generic handler. It uses rd directly and does not touch reader.
     */
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor rd)
        throws IOException
    {
        net.solbero.core.xml.ParseState sl = rd.levels[rd.elementLevel];
        net.solbero.core.xml.ElementEventListener nsh = rd.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2012_drawing_chartstyle);
        if(nsh != null)
        {
            ((ChartStyleEventHandler) nsh).handleEnd2(sl.elementId, sl.element);
        } else
        {
            rd.eventHandler.endElement((sl.element));
        }
    }

    /**
     * Ignores its arguments, makes the cursor stored by sendEvent active again, and always returns
     * false.
     */
    public boolean resolveRef(net.solbero.core.xml.XmlCursor rd, int targetParseLevel, net.solbero.core.xml.StreamState target)
        throws IOException
    {
        net.solbero.core.xml.XmlCursor temp = reader;
        boolean success = false;
        reader = temp;
        reader.makeActive();
        return success;
    }

    /**
     * Returns the next child event, or 0 when no children remain. It returns 0 at once if the
     * enclosing element is empty or readElementWithMC yields null. Otherwise it loops on
     * sl.elementState until a state sets hasEvent to a non-negative value. States that only move
     * the machine continue the loop, using either the same ei or the element that invalidElement
     * returns.
     */
    public final int moveNextChild(net.solbero.core.xml.XmlCursor rd)
        throws IOException
    {
        // -1 means no event yet; the loop ends once a state assigns 0 or the result of
        // setupElement.
        int hasEvent = -1;
        net.solbero.core.xml.ParseState sl = rd.levels[rd.elementLevel];
        net.solbero.core.xml.ElementInfo ei = rd.levels[rd.elementLevel - 1].element;
        if(ei.elementEmpty)
        {
            return 0;
        }
        ei = rd.readElementWithMC(transform, false, 8104, 8105, 8106);
        if(ei == null)
        {
            return 0;
        }
        sl.inPreorder = false;
        // States 6-11 read one color choice, 13-14 the repeated variations, 15 the optional extension list
        do
        {
            if(hasEvent >= 0)
            {
                break;
            }
            // Trace, assuming setupElement returns a non-negative event and elementIndex starts at
            // 0. In state 5, an srgbClr child (kind 4036) leads to state 7, which sets state 4 and
            // returns. On the next call, a variation (2041) goes from 4 to 5 to 12: elementIndex
            // becomes 1, is saved, and then restarts at 0. It reaches state 13 by way of 14. On
            // the call after that, an extension list (2042) leaves state 14 for state 15, with
            // elementIndex restored to 1. Finally, NOELEMENT in state 0 returns 0.
            switch(sl.elementState)
            {
            // Final state: any further element is passed to invalidElement, which supplies the
            // next element to test. Only NOELEMENT ends the loop, with event 0.
            case 0: // '\0'
                if(ei != net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    ei = rd.invalidElement(ei, 8104, 8105, 8106);
                    continue;
                }
                hasEvent = 0;
                continue;

            // Sets the recovery values, then breaks to the shared tail after the switch.
            case 1: // '\001'
                sl.recoveryState = 2;
                sl.recoveryIndex = 0;
                break;

            case 2: // '\002'
            case 3: // '\003'
                break;

            // Counts the child just finished, then dispatches on the kind of the next element.
            case 4: // '\004'
                sl.elementIndex++;
                // fall through

            case 5: // '\005'
                // Example: kind 4037 maps to state 8, which sets up hslClr; any kind outside 4035
                // to 4040 maps to state 12, which starts the variations run.
                sl.elementState = stateForKind(rd, ei);
                continue;

            case 6: // '\006'
                // The content ended where a color choice was required. The code logs a warning if
                // a logger is present, flags the scrub context as holding invalid XML, and falls
                // back to state 0.
                if(ei == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if(rd.hasLogger())
                    {
                        rd.getLogger().logWarning("The element '" + (rd.getFullPath()) + "' ended invalidly");
                    }
                    if(rd.hasScrubContext())
                    {
                        rd.getScrubContext().hasInvalidXML = true;
                    }
                    sl.elementState = 0;
                    continue;
                }
                // A wrong kind or an unqualified name is handed to invalidElement, and this state
                // is retried with the element it returns.
                if(ei.elementKind != 4035)
                {
                    ei = rd.invalidElement(ei, 8104, 8105, 8106);
                    continue;
                }
                if(!ei.qualified)
                {
                    ei = rd.invalidElement(ei, 8104, 8105, 8106);
                    continue;
                }
                // State 4 is set before setupElement, so the next call counts this child and then
                // dispatches again.
                sl.elementState = 4;
                // The foreign type and name id are looked up once and cached on the transform;
                // null and -1 mark an empty cache slot.
                if(transform.spareHandler12 == null)
                {
                    transform.spareHandler12 = rd.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ScRgbColor");
                }
                if(transform.cachedIdSlot29 == -1)
                {
                    transform.cachedIdSlot29 = rd.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "scrgbClr");
                }
                hasEvent = rd.setupElement(transform.cachedIdSlot29, transform.spareHandler12);
                continue;

            // Same checks and caching as state 6, here for kind 4036 and srgbClr.
            case 7: // '\007'
                if(ei == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if(rd.hasLogger())
                    {
                        rd.getLogger().logWarning("The element '" + (rd.getFullPath()) + "' ended invalidly");
                    }
                    if(rd.hasScrubContext())
                    {
                        rd.getScrubContext().hasInvalidXML = true;
                    }
                    sl.elementState = 0;
                    continue;
                }
                if(ei.elementKind != 4036)
                {
                    ei = rd.invalidElement(ei, 8104, 8105, 8106);
                    continue;
                }
                if(!ei.qualified)
                {
                    ei = rd.invalidElement(ei, 8104, 8105, 8106);
                    continue;
                }
                sl.elementState = 4;
                if(transform.spareHandler13 == null)
                {
                    transform.spareHandler13 = rd.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_SRgbColor");
                }
                if(transform.cachedIdSlot30 == -1)
                {
                    transform.cachedIdSlot30 = rd.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "srgbClr");
                }
                hasEvent = rd.setupElement(transform.cachedIdSlot30, transform.spareHandler13);
                continue;

            case 8: // '\b'
                if(ei == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if(rd.hasLogger())
                    {
                        rd.getLogger().logWarning("The element '" + (rd.getFullPath()) + "' ended invalidly");
                    }
                    if(rd.hasScrubContext())
                    {
                        rd.getScrubContext().hasInvalidXML = true;
                    }
                    sl.elementState = 0;
                    continue;
                }
                if(ei.elementKind != 4037)
                {
                    ei = rd.invalidElement(ei, 8104, 8105, 8106);
                    continue;
                }
                if(!ei.qualified)
                {
                    ei = rd.invalidElement(ei, 8104, 8105, 8106);
                    continue;
                }
                sl.elementState = 4;
                if(transform.spareHandler14 == null)
                {
                    transform.spareHandler14 = rd.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_HslColor");
                }
                if(transform.cachedIdSlot31 == -1)
                {
                    transform.cachedIdSlot31 = rd.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "hslClr");
                }
                hasEvent = rd.setupElement(transform.cachedIdSlot31, transform.spareHandler14);
                continue;

            case 9: // '\t'
                if(ei == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if(rd.hasLogger())
                    {
                        rd.getLogger().logWarning("The element '" + (rd.getFullPath()) + "' ended invalidly");
                    }
                    if(rd.hasScrubContext())
                    {
                        rd.getScrubContext().hasInvalidXML = true;
                    }
                    sl.elementState = 0;
                    continue;
                }
                if(ei.elementKind != 4038)
                {
                    ei = rd.invalidElement(ei, 8104, 8105, 8106);
                    continue;
                }
                if(!ei.qualified)
                {
                    ei = rd.invalidElement(ei, 8104, 8105, 8106);
                    continue;
                }
                sl.elementState = 4;
                if(transform.spareHandler15 == null)
                {
                    transform.spareHandler15 = rd.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_SystemColor");
                }
                if(transform.cachedIdSlot32 == -1)
                {
                    transform.cachedIdSlot32 = rd.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "sysClr");
                }
                hasEvent = rd.setupElement(transform.cachedIdSlot32, transform.spareHandler15);
                continue;

            case 10: // '\n'
                if(ei == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if(rd.hasLogger())
                    {
                        rd.getLogger().logWarning("The element '" + (rd.getFullPath()) + "' ended invalidly");
                    }
                    if(rd.hasScrubContext())
                    {
                        rd.getScrubContext().hasInvalidXML = true;
                    }
                    sl.elementState = 0;
                    continue;
                }
                if(ei.elementKind != 4039)
                {
                    ei = rd.invalidElement(ei, 8104, 8105, 8106);
                    continue;
                }
                if(!ei.qualified)
                {
                    ei = rd.invalidElement(ei, 8104, 8105, 8106);
                    continue;
                }
                sl.elementState = 4;
                if(transform.spareHandler16 == null)
                {
                    transform.spareHandler16 = rd.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_SchemeColor");
                }
                if(transform.cachedIdSlot33 == -1)
                {
                    transform.cachedIdSlot33 = rd.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "schemeClr");
                }
                hasEvent = rd.setupElement(transform.cachedIdSlot33, transform.spareHandler16);
                continue;

            case 11: // '\013'
                if(ei == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if(rd.hasLogger())
                    {
                        rd.getLogger().logWarning("The element '" + (rd.getFullPath()) + "' ended invalidly");
                    }
                    if(rd.hasScrubContext())
                    {
                        rd.getScrubContext().hasInvalidXML = true;
                    }
                    sl.elementState = 0;
                    continue;
                }
                if(ei.elementKind != 4040)
                {
                    ei = rd.invalidElement(ei, 8104, 8105, 8106);
                    continue;
                }
                if(!ei.qualified)
                {
                    ei = rd.invalidElement(ei, 8104, 8105, 8106);
                    continue;
                }
                sl.elementState = 4;
                if(transform.spareHandler17 == null)
                {
                    transform.spareHandler17 = rd.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_PresetColor");
                }
                if(transform.cachedIdSlot34 == -1)
                {
                    transform.cachedIdSlot34 = rd.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "prstClr");
                }
                hasEvent = rd.setupElement(transform.cachedIdSlot34, transform.spareHandler17);
                continue;

            // Starts the variations run: the outer elementIndex is saved in saveCount2, and
            // elementIndex restarts at 0 to count variations.
            case 12: // '\f'
                sl.saveCount2 = sl.elementIndex;
                sl.elementIndex = 0;
                sl.elementState = 14;
                continue;

            // Counts the variation just read before testing the next element.
            case 13: // '\r'
                sl.elementIndex++;
                // fall through

            case 14: // '\016'
                // The first element that is not a variation (kind 2041) ends the run; the outer
                // index is restored and the extension list is tried next.
                if(ei.elementKind != 2041)
                {
                    sl.elementIndex = sl.saveCount2;
                    sl.elementState = 15;
                    continue;
                }
                if(ei == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if(rd.hasLogger())
                    {
                        rd.getLogger().logWarning("The element '" + (rd.getFullPath()) + "' ended invalidly");
                    }
                    if(rd.hasScrubContext())
                    {
                        rd.getScrubContext().hasInvalidXML = true;
                    }
                    sl.elementState = 0;
                    continue;
                }
                if(ei.elementKind != 2041)
                {
                    ei = rd.invalidElement(ei, 8104, 8105, 8106);
                    continue;
                }
                if(!ei.qualified)
                {
                    ei = rd.invalidElement(ei, 8104, 8105, 8106);
                    continue;
                }
                // State 13 makes the next call count this variation before examining what follows.
                sl.elementState = 13;
                hasEvent = rd.setupElement(2041, transform.colorStyleVariationHandler);
                continue;

            // The extension list is optional: any other kind restores the outer index and moves to
            // state 0, where the content either ends or is reported invalid.
            case 15: // '\017'
                if(ei.elementKind != 2042)
                {
                    sl.elementIndex = sl.saveCount2;
                    sl.elementState = 0;
                    continue;
                }
                if(ei == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if(rd.hasLogger())
                    {
                        rd.getLogger().logWarning("The element '" + (rd.getFullPath()) + "' ended invalidly");
                    }
                    if(rd.hasScrubContext())
                    {
                        rd.getScrubContext().hasInvalidXML = true;
                    }
                    sl.elementState = 0;
                    continue;
                }
                if(ei.elementKind != 2042)
                {
                    ei = rd.invalidElement(ei, 8104, 8105, 8106);
                    continue;
                }
                if(!ei.qualified)
                {
                    ei = rd.invalidElement(ei, 8104, 8105, 8106);
                    continue;
                }
                // At most one extension list is accepted, because state 0 follows it.
                sl.elementState = 0;
                if(transform.spareHandler18 == null)
                {
                    transform.spareHandler18 = rd.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
                }
                hasEvent = rd.setupElement(2042, transform.spareHandler18);
                continue;

            // Any unexpected state value resets to 0.
            default:
                (rd.levels[rd.elementLevel]).elementState = 0;
                continue;
            }
            // Shared tail for states 1, 2 and 3: it saves the outer index and moves to the kind
            // dispatch in state 5.
            sl.saveCount2 = sl.elementIndex;
            sl.elementIndex = 0;
            sl.elementState = 5;
        } while(true);
        return hasEvent;
    }

    public void setVariables(net.solbero.core.xml.XmlCursor rd)
        throws IOException
    {
    }

    /**
     * Maps the six color choice kinds 4035 to 4040 onto states 6 to 11 in order; every other kind
     * goes to 12. The reader argument is not consulted.
     */
    private int stateForKind(net.solbero.core.xml.XmlCursor reader, net.solbero.core.xml.ElementInfo ei)
        throws IOException
    {
        switch(ei.elementKind)
        {
        case 4035:
            return 6;

        case 4036:
            return 7;

        case 4037:
            return 8;

        case 4038:
            return 9;

        case 4039:
            return 10;

        case 4040:
            return 11;
        }
        return 12;
    }

    /**
     * Holds the lookup caches and handlers that moveNextChild reads and fills; it is null when the
     * no-argument constructor is used.
     */
    final MS2012DrawingChartStyleTransform transform;
    private boolean initialized = false;
    /**
     * Cursor captured by sendEvent and used by unbind and resolveRef; clone sets it to null.
     */
    public net.solbero.core.xml.XmlCursor reader;


}
