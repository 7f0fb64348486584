/*
 * Parses one chart element whose children must come in a fixed order, using a state machine kept
 * on the cursor's current level. Each moveNextChild call reads one child and walks
 * level.elementState until the child fills a required or optional slot. It then advances the state
 * and returns the level that setupElement gives for that child's type. A required child missing at
 * the end logs a warning and flags invalid XML, and an unexpected child goes through
 * invalidElement. sendEvent binds the cursor and forwards the start event, and sendEndEvent
 * forwards the end; resolveRef and unbind use that bound cursor, so sendEvent must run first.
 * write rebuilds an element record's name and prefix in its buffer and marks it modified.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

@SuppressWarnings("unused")
public final class ChartShapeHandler
    implements net.solbero.core.xml.CursorState, Cloneable
{
    /**
     * Supplies the type descriptors passed to setupElement and caches the lazily looked-up foreign
     * types.
     */
    final DrawingChartTransform transform;

    public ChartShapeHandler(DrawingChartTransform transform)
    {
        this.transform = transform;

    }

    /**
     * Leaves transform null. write, sendEvent, sendEndEvent and unbind do not touch it, but
     * moveNextChild reads type fields from it and so needs the other constructor.
     */
    public ChartShapeHandler()
    {
        this.transform = null;
    }

    /**
     * Only clears pending, so an unbind that follows does nothing until pending is set again.
     */
    public final void readData(net.solbero.core.xml.XmlCursor xmlReader) throws java.io.IOException
    {
        pending=false;
    }

    public boolean modified;
    /**
     * Gate for unbind, cleared by readData and by unbind itself.
     */
    public boolean pending;

    public boolean isModified()
    {
        return modified;
    }

    /**
     * Works at most once per setting of pending. It returns at once unless pending is set, and
     * clears the flag before touching the cursor, so a repeated call does nothing.
     */
    public final void unbind() throws java.io.IOException
    {
        if (!pending)
            return;
        pending=false;

        // Reads from the cursor stored by sendEvent, so sendEvent must have run on this instance.
        // elementRec and startElement are the same record, read twice.
        net.solbero.core.xml.ElementInfo elementRec=xmlReader.levels[xmlReader.elementLevel].element;

        net.solbero.core.xml.ElementInfo startElement = xmlReader.levels[xmlReader.elementLevel].element;
        // The element's buffer is protected through the cursor before the record is flagged as
        // modified.
        xmlReader.protectBuffer(startElement.buf);
        markElementModified(xmlReader, startElement, elementRec);
    }


    /**
     * Rebuilds level as a record for name in namespace. The name goes at offset 0 of level.buf,
     * and for a non-default namespace the mapped prefix string follows it in the same buffer.
     */
    public final void write(net.solbero.core.xml.TransformLookup xsiHandler, net.solbero.core.xml.NamespaceResolver xsiWriter,
        net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo level) throws java.io.IOException
    {
        level.reset();

        // elementLength is taken from the whole buffer length, so it equals the name's length only
        // when reset leaves buf empty.
        level.elementOffset = 0;
        level.buf.append(name);
        level.elementLength = level.buf.length();

        level.elementNamespace = namespace;
        // This is an identity comparison, so only the very same XmlNamespace object as the default
        // gets an empty prefix.
        if (level.elementNamespace == level.defaultNamespace)
            level.prefixLength = 0;
        else
        {
            String uri = level.mapNamespace(level.elementNamespace, xsiWriter);
            // Example: a 5-character name in an emptied buffer followed by a 3-character mapped
            // string gives prefixOffset 5 and prefixLength 3.
            level.prefixOffset = level.buf.length();
            level.buf.append(uri);
            level.prefixLength = level.buf.length() - level.prefixOffset;
        }        

        // Finishes by flagging the rebuilt record and clearing its attribute count, so no
        // attributes from before the reset are counted.
        markElementModified(xsiHandler, xsiWriter, level);
    }

    /**
     * Flags the given record, not this handler. isModified reports this handler's separate
     * modified field instead.
     */
    public final void markElementModified(net.solbero.core.xml.TransformLookup xsiHandler, net.solbero.core.xml.NamespaceResolver xsiWriter, net.solbero.core.xml.ElementInfo level) throws java.io.IOException
    {
        level.modified = true;
        Object subContext = null;
        level.attributeCount = 0;
    }

    private boolean initialized = false;

    /**
     * Shallow copy through Object.clone: the transform reference is shared and the modified and
     * pending flags are copied as they stand.
     */
    public Object clone()
    {
        try
        {
            ChartShapeHandler result = (ChartShapeHandler) super.clone();

            // The copy starts unbound, so it needs its own sendEvent before resolveRef or unbind
            // can use a cursor.
            result.xmlReader = null;
            return result;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }
    public void setVariables(net.solbero.core.xml.XmlCursor xmlReader) throws java.io.IOException
    {
    }

    /**
     * Binds the cursor to this handler, then reports the start of the element at the current
     * level.
     */
    public final void sendEvent(net.solbero.core.xml.XmlCursor xmlReader) throws java.io.IOException
    {
        this.xmlReader = xmlReader;
        net.solbero.core.xml.ParseState level = xmlReader.levels[xmlReader.elementLevel];
        // A listener registered for the chart namespace takes precedence over the cursor's general
        // event handler.
        net.solbero.core.xml.ElementEventListener handler = xmlReader.getEventHandler( net.solbero.core.xml.XmlNamespace.openxml_drawing_chart );
        if (handler!=null)
        {
            ((ChartEventHandler)handler).handle(level.elementId, level.element, this);
            // Storing the listener on the level records which handler took this element.
            level.namespaceHandler = handler;
        }
        else
        {
            // With no chart listener, the cursor's general eventHandler receives startElement.
            xmlReader.eventHandler.startElement(level.element);
        }
    }

    /**
     * Ends the element by looking up the chart listener again rather than reading the
     * namespaceHandler stored on the level. It does not change the bound cursor.
     */
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor xmlReader) throws java.io.IOException
    {
        net.solbero.core.xml.ParseState level = xmlReader.levels[xmlReader.elementLevel];
        net.solbero.core.xml.ElementEventListener handler = xmlReader.getEventHandler( net.solbero.core.xml.XmlNamespace.openxml_drawing_chart );
        if (handler!=null)
        {
            ((ChartEventHandler)handler).endChartShapeHandler(level.elementId, level.element);
        }
        else
        {
            // With no chart listener, the general handler gets endElement, matching the
            // startElement sent by sendEvent.
            xmlReader.eventHandler.endElement(level.element);
        }
    }

    /**
     * Set by sendEvent, cleared by clone, and read by resolveRef and unbind.
     */
    public net.solbero.core.xml.XmlCursor xmlReader;

    /**
     * Always returns false, whatever pass and refs hold. Its one effect is making the bound cursor
     * active, which requires sendEvent to have run first.
     */
    public boolean resolveRef(net.solbero.core.xml.XmlCursor xmlReader, int pass, net.solbero.core.xml.StreamState refs) throws java.io.IOException
    {
        // Reactivates the reader bound in sendEvent, not the one passed in
        net.solbero.core.xml.XmlCursor boundReader = this.xmlReader;
        boolean result = false;
        this.xmlReader = boundReader;
        this.xmlReader.makeActive();
        return result;
    }

    /**
     * Called once per child. The state lives on the ParseState rather than on this handler, so
     * successive calls on the same level resume at the slot the previous call left, and a clone
     * shares nothing of it. Returns 0 when the element has no more children.
     */
    public final int moveNextChild(net.solbero.core.xml.XmlCursor xmlReader) throws java.io.IOException
    {
        int newLevel;
        net.solbero.core.xml.ParseState level = xmlReader.levels[xmlReader.elementLevel];
        net.solbero.core.xml.ElementInfo el = null;
        // Requires elementLevel to be at least 1, because the parent's record is read at index
        // elementLevel-1.
        net.solbero.core.xml.ElementInfo parent = xmlReader.levels[xmlReader.elementLevel-1].element;

        // An empty parent has no children, so 0 is returned without reading and without touching
        // the state.
        if (parent.elementEmpty == true)
            return 0;

        // Reads the next child, passing the same three ids that every invalidElement call below
        // also gets. A null result ends the level with 0 before any state changes.
        el = xmlReader.readElementWithMC( transform, false,8327,8328,8329 );
        if (el==null)
            return 0;
        level.inPreorder=false;
        newLevel=-1;
        // Repeats until some slot sets newLevel to zero or more. Moving between states reuses the
        // same el without reading again, so one call can pass several skipped optional slots
        // before a match.
        for (;;)
        {
            if (newLevel>=0)
                break;
            switch( level.elementState )
            {
            // An unknown state is reset to 0 and falls through, so it ends the element or rejects
            // children instead of throwing.
            default:
                xmlReader.levels[xmlReader.elementLevel].elementState=0;
            // State 0 means every slot has been passed, and only the end marker is accepted here.
            case 0:
                if (el==net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    // Setting newLevel to 0 ends the loop, so the method returns 0 for the end of
                    // the element.
                    newLevel = 0;
                    continue;
                }
                else
                {
                    // Any further child goes to invalidElement, and state 0 runs again on whatever
                    // element that returns.
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
            // State 1 first sets recoveryState to 2 and recoveryIndex to 0, then falls through to
            // the same required check as states 2 to 4.
            case 1:
                level.recoveryState=2;
                level.recoveryIndex=0;                
            case 2:
            case 3:
            case 4:
                // States 2 to 4 expect the required kind 2146. Reaching the end marker here means
                // a required child is missing, so a warning is logged and the scrub context is
                // flagged when one is present.
                if (el==net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if (xmlReader.hasLogger())
                    {
                        xmlReader.getLogger().logWarning("The element '"+xmlReader.getFullPath()+"' ended invalidly");
                    }
                    if (xmlReader.hasScrubContext())
                    {
                        xmlReader.getScrubContext().hasInvalidXML = true;
                    }
                    // Back in state 0, the same end marker then makes the loop return 0 in this
                    // call.
                    level.elementState=0;
                    continue;
                }
                else
                {
                }
                // A wrong kind or an unqualified element goes to invalidElement, and the same
                // state retries with its result.
                if (el.elementKind!=2146)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                if (!el.qualified)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                // The state is advanced before setupElement, so the next call resumes at slot 5
                // whatever that child contains.
                level.elementState=5;
                newLevel = xmlReader.setupElement( 2146, transform.unsignedIntType );
            continue;
            // Required slot for kind 2218, set up as scalingType, with the same missing-child and
            // rejection handling as states 2 to 4.
            case 5:
                if (el==net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if (xmlReader.hasLogger())
                    {
                        xmlReader.getLogger().logWarning("The element '"+xmlReader.getFullPath()+"' ended invalidly");
                    }
                    if (xmlReader.hasScrubContext())
                    {
                        xmlReader.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState=0;
                    continue;
                }
                else
                {
                }
                if (el.elementKind!=2218)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                if (!el.qualified)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                level.elementState=6;
                newLevel = xmlReader.setupElement( 2218, transform.scalingType );
            continue;
            // Optional slot for kind 2078, set up as booleanType.
            case 6:
                if (el.elementKind!=2078)
                {
                    // Skipping copies saveCount3 into elementIndex and moves to state 7 with the
                    // same element. For example, a 2219 read here is taken by case 7 in this same
                    // call.
                    level.elementIndex = level.saveCount3;
                    level.elementState=7;
                    continue;
                }
                if (el==net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if (xmlReader.hasLogger())
                    {
                        xmlReader.getLogger().logWarning("The element '"+xmlReader.getFullPath()+"' ended invalidly");
                    }
                    if (xmlReader.hasScrubContext())
                    {
                        xmlReader.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState=0;
                    continue;
                }
                else
                {
                }
                if (el.elementKind!=2078)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                if (!el.qualified)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                level.elementState=7;
                newLevel = xmlReader.setupElement( 2078, transform.booleanType );
            continue;
            // Required slot for kind 2219, set up as axPosType. After it comes the run of optional
            // slots 8 to 16.
            case 7:
                if (el==net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if (xmlReader.hasLogger())
                    {
                        xmlReader.getLogger().logWarning("The element '"+xmlReader.getFullPath()+"' ended invalidly");
                    }
                    if (xmlReader.hasScrubContext())
                    {
                        xmlReader.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState=0;
                    continue;
                }
                else
                {
                }
                if (el.elementKind!=2219)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                if (!el.qualified)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                level.elementState=8;
                newLevel = xmlReader.setupElement( 2219, transform.axPosType );
            continue;
            // Optional kind 2220 as chartLinesType; skipping it continues at 9.
            case 8:
                if (el.elementKind!=2220)
                {
                    level.elementIndex = level.saveCount3;
                    level.elementState=9;
                    continue;
                }
                if (el==net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if (xmlReader.hasLogger())
                    {
                        xmlReader.getLogger().logWarning("The element '"+xmlReader.getFullPath()+"' ended invalidly");
                    }
                    if (xmlReader.hasScrubContext())
                    {
                        xmlReader.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState=0;
                    continue;
                }
                else
                {
                }
                if (el.elementKind!=2220)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                if (!el.qualified)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                level.elementState=9;
                newLevel = xmlReader.setupElement( 2220, transform.chartLinesType );
            continue;
            // Optional kind 2221, also set up as chartLinesType; skipping it continues at 10.
            case 9:
                if (el.elementKind!=2221)
                {
                    level.elementIndex = level.saveCount3;
                    level.elementState=10;
                    continue;
                }
                if (el==net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if (xmlReader.hasLogger())
                    {
                        xmlReader.getLogger().logWarning("The element '"+xmlReader.getFullPath()+"' ended invalidly");
                    }
                    if (xmlReader.hasScrubContext())
                    {
                        xmlReader.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState=0;
                    continue;
                }
                else
                {
                }
                if (el.elementKind!=2221)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                if (!el.qualified)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                level.elementState=10;
                newLevel = xmlReader.setupElement( 2221, transform.chartLinesType );
            continue;
            // Optional kind 2222 as titleType; skipping it continues at 11.
            case 10:
                if (el.elementKind!=2222)
                {
                    level.elementIndex = level.saveCount3;
                    level.elementState=11;
                    continue;
                }
                if (el==net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if (xmlReader.hasLogger())
                    {
                        xmlReader.getLogger().logWarning("The element '"+xmlReader.getFullPath()+"' ended invalidly");
                    }
                    if (xmlReader.hasScrubContext())
                    {
                        xmlReader.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState=0;
                    continue;
                }
                else
                {
                }
                if (el.elementKind!=2222)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                if (!el.qualified)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                level.elementState=11;
                newLevel = xmlReader.setupElement( 2222, transform.titleType );
            continue;
            // Optional kind 2069 as numFmtType; skipping it continues at 12.
            case 11:
                if (el.elementKind!=2069)
                {
                    level.elementIndex = level.saveCount3;
                    level.elementState=12;
                    continue;
                }
                if (el==net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if (xmlReader.hasLogger())
                    {
                        xmlReader.getLogger().logWarning("The element '"+xmlReader.getFullPath()+"' ended invalidly");
                    }
                    if (xmlReader.hasScrubContext())
                    {
                        xmlReader.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState=0;
                    continue;
                }
                else
                {
                }
                if (el.elementKind!=2069)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                if (!el.qualified)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                level.elementState=12;
                newLevel = xmlReader.setupElement( 2069, transform.numFmtType );
            continue;
            // Optional kind 2223 as tickMarkType; skipping it continues at 13.
            case 12:
                if (el.elementKind!=2223)
                {
                    level.elementIndex = level.saveCount3;
                    level.elementState=13;
                    continue;
                }
                if (el==net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if (xmlReader.hasLogger())
                    {
                        xmlReader.getLogger().logWarning("The element '"+xmlReader.getFullPath()+"' ended invalidly");
                    }
                    if (xmlReader.hasScrubContext())
                    {
                        xmlReader.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState=0;
                    continue;
                }
                else
                {
                }
                if (el.elementKind!=2223)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                if (!el.qualified)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                level.elementState=13;
                newLevel = xmlReader.setupElement( 2223, transform.tickMarkType );
            continue;
            // Optional kind 2224, also set up as tickMarkType; skipping it continues at 14.
            case 13:
                if (el.elementKind!=2224)
                {
                    level.elementIndex = level.saveCount3;
                    level.elementState=14;
                    continue;
                }
                if (el==net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if (xmlReader.hasLogger())
                    {
                        xmlReader.getLogger().logWarning("The element '"+xmlReader.getFullPath()+"' ended invalidly");
                    }
                    if (xmlReader.hasScrubContext())
                    {
                        xmlReader.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState=0;
                    continue;
                }
                else
                {
                }
                if (el.elementKind!=2224)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                if (!el.qualified)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                level.elementState=14;
                newLevel = xmlReader.setupElement( 2224, transform.tickMarkType );
            continue;
            // Optional kind 2225 as tickLblPosType; skipping it continues at 15.
            case 14:
                if (el.elementKind!=2225)
                {
                    level.elementIndex = level.saveCount3;
                    level.elementState=15;
                    continue;
                }
                if (el==net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if (xmlReader.hasLogger())
                    {
                        xmlReader.getLogger().logWarning("The element '"+xmlReader.getFullPath()+"' ended invalidly");
                    }
                    if (xmlReader.hasScrubContext())
                    {
                        xmlReader.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState=0;
                    continue;
                }
                else
                {
                }
                if (el.elementKind!=2225)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                if (!el.qualified)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                level.elementState=15;
                newLevel = xmlReader.setupElement( 2225, transform.tickLblPosType );
            continue;
            // Optional kind 2039, whose type is a foreign shape-properties type from the main
            // drawing schema.
            case 15:
                if (el.elementKind!=2039)
                {
                    level.elementIndex = level.saveCount3;
                    level.elementState=16;
                    continue;
                }
                if (el==net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if (xmlReader.hasLogger())
                    {
                        xmlReader.getLogger().logWarning("The element '"+xmlReader.getFullPath()+"' ended invalidly");
                    }
                    if (xmlReader.hasScrubContext())
                    {
                        xmlReader.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState=0;
                    continue;
                }
                else
                {
                }
                if (el.elementKind!=2039)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                if (!el.qualified)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                level.elementState=16;
                // The foreign type is looked up once and cached on transform, so later calls reuse
                // it.
                if (transform.pendingTypeH==null)
                    transform.pendingTypeH = xmlReader.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties" );
                newLevel = xmlReader.setupElement( 2039, transform.pendingTypeH );
            continue;
            // Optional kind 2040, whose type is a foreign text-body type, cached on transform the
            // same way.
            case 16:
                if (el.elementKind!=2040)
                {
                    level.elementIndex = level.saveCount3;
                    level.elementState=17;
                    continue;
                }
                if (el==net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if (xmlReader.hasLogger())
                    {
                        xmlReader.getLogger().logWarning("The element '"+xmlReader.getFullPath()+"' ended invalidly");
                    }
                    if (xmlReader.hasScrubContext())
                    {
                        xmlReader.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState=0;
                    continue;
                }
                else
                {
                }
                if (el.elementKind!=2040)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                if (!el.qualified)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                level.elementState=17;
                if (transform.pendingTypeG==null)
                    transform.pendingTypeG = xmlReader.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main", "CT_TextBody" );
                newLevel = xmlReader.setupElement( 2040, transform.pendingTypeG );
            continue;
            // Required kind 2226 as unsignedIntType. After it comes the choice at state 18.
            case 17:
                if (el==net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if (xmlReader.hasLogger())
                    {
                        xmlReader.getLogger().logWarning("The element '"+xmlReader.getFullPath()+"' ended invalidly");
                    }
                    if (xmlReader.hasScrubContext())
                    {
                        xmlReader.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState=0;
                    continue;
                }
                else
                {
                }
                if (el.elementKind!=2226)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                if (!el.qualified)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                level.elementState=18;
                newLevel = xmlReader.setupElement( 2226, transform.unsignedIntType );
            continue;
            // Choice point that consumes no element. nextStateFor maps the current element to 19,
            // 20 or 21, and the loop dispatches the same element again.
            case 18:
                level.elementState = nextStateFor( xmlReader, el );
            continue;
            // Branch for kind 2227, set up as crossesType.
            case 19:
                if (el==net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if (xmlReader.hasLogger())
                    {
                        xmlReader.getLogger().logWarning("The element '"+xmlReader.getFullPath()+"' ended invalidly");
                    }
                    if (xmlReader.hasScrubContext())
                    {
                        xmlReader.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState=0;
                    continue;
                }
                else
                {
                }
                if (el.elementKind!=2227)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                if (!el.qualified)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                // Jumps straight to 21, past 20, so at most one of 2227 and 2228 is accepted.
                level.elementState=21;
                newLevel = xmlReader.setupElement( 2227, transform.crossesType );
            continue;
            // Branch for kind 2228 as doubleType, which also continues at 21.
            case 20:
                if (el==net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if (xmlReader.hasLogger())
                    {
                        xmlReader.getLogger().logWarning("The element '"+xmlReader.getFullPath()+"' ended invalidly");
                    }
                    if (xmlReader.hasScrubContext())
                    {
                        xmlReader.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState=0;
                    continue;
                }
                else
                {
                }
                if (el.elementKind!=2228)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                if (!el.qualified)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                level.elementState=21;
                newLevel = xmlReader.setupElement( 2228, transform.doubleType );
            continue;
            // Optional kind 2231 as skipType. From here on, skipping copies saveCount2 into
            // elementIndex, while slots 6 to 16 use saveCount3.
            case 21:
                if (el.elementKind!=2231)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState=22;
                    continue;
                }
                if (el==net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if (xmlReader.hasLogger())
                    {
                        xmlReader.getLogger().logWarning("The element '"+xmlReader.getFullPath()+"' ended invalidly");
                    }
                    if (xmlReader.hasScrubContext())
                    {
                        xmlReader.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState=0;
                    continue;
                }
                else
                {
                }
                if (el.elementKind!=2231)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                if (!el.qualified)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                level.elementState=22;
                newLevel = xmlReader.setupElement( 2231, transform.skipType );
            continue;
            // Optional kind 2232, also set up as skipType; skipping it continues at 23.
            case 22:
                if (el.elementKind!=2232)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState=23;
                    continue;
                }
                if (el==net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if (xmlReader.hasLogger())
                    {
                        xmlReader.getLogger().logWarning("The element '"+xmlReader.getFullPath()+"' ended invalidly");
                    }
                    if (xmlReader.hasScrubContext())
                    {
                        xmlReader.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState=0;
                    continue;
                }
                else
                {
                }
                if (el.elementKind!=2232)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                if (!el.qualified)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                level.elementState=23;
                newLevel = xmlReader.setupElement( 2232, transform.skipType );
            continue;
            // Last optional slot, for kind 2010. Whether it matches or not, the state returns to
            // 0, so the next call either ends on the end marker or sends further children to
            // invalidElement.
            case 23:
                if (el.elementKind!=2010)
                {
                    level.elementIndex = level.saveCount2;
                    level.elementState=0;
                    continue;
                }
                if (el==net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if (xmlReader.hasLogger())
                    {
                        xmlReader.getLogger().logWarning("The element '"+xmlReader.getFullPath()+"' ended invalidly");
                    }
                    if (xmlReader.hasScrubContext())
                    {
                        xmlReader.getScrubContext().hasInvalidXML = true;
                    }
                    level.elementState=0;
                    continue;
                }
                else
                {
                }
                if (el.elementKind!=2010)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                if (!el.qualified)
                {
                    el = xmlReader.invalidElement( el ,8327,8328,8329);
                    continue;
                }
                // Accepted as extensionListType, and state 0 means no slot is left after it.
                level.elementState=0;
                newLevel = xmlReader.setupElement( 2010, transform.extensionListType );
            continue;
            }
        }
        // Zero when the element ended, otherwise the value setupElement gave for the accepted
        // child. A null read returned 0 earlier.
        return newLevel;
    }

    /**
     * Picks the branch after the 2226 slot. Kind 2227 gives 19 and kind 2228 gives 20; any other
     * kind gives 21, skipping the choice. For example, a 2231 child lands on 21 and is taken as
     * that optional slot. A kind unknown here passes 21, 22 and 23, reaches 0, and goes to
     * invalidElement.
     */
    private int nextStateFor( net.solbero.core.xml.XmlCursor xmlReader, net.solbero.core.xml.ElementInfo el ) throws java.io.IOException
    {
        int newState;
        switch (el.elementKind)
        {
            case 2227: newState = 19; break;
            case 2228: newState = 20; break;
            default:   newState = 21; break;
        }
        return newState;
    }

}
