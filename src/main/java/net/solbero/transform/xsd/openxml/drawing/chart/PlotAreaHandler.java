/*
 * Walks the child sequence of one chart element with a per-level state machine and dispatches its
 * start and end events. moveNextChild keeps its progress in the cursor's ParseState between calls:
 * elementState chooses the next expected child, and elementIndex, saveCount2 and saveCount3 count
 * a repeated child and restore the index after optional children are skipped. Each call accepts at
 * most one child through setupElement and returns that child's event type, or 0 at the end.
 * sendEvent stores the cursor and routes the start to the chart namespace listener if one is
 * registered; unbind and resolveRef rely on that stored cursor. write and markModified rebuild or
 * flag an ElementInfo as modified.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

public final class PlotAreaHandler implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{

    /**
     * Provides the type descriptors given to setupElement, and caches the foreign shape-properties
     * type in pendingTypeH.
     */
    final net.solbero.transform.xsd.openxml.drawing.chart.DrawingChartTransform transform;

    /**
     * Gate for unbind; readData resets it to false.
     */
    public boolean pending;
    public boolean modified;
    private boolean ready = false;
    public net.solbero.core.xml.XmlCursor context;

    public PlotAreaHandler(net.solbero.transform.xsd.openxml.drawing.chart.DrawingChartTransform transform)
    {
        this.transform = transform;
    }

    /**
     * transform stays null, but moveNextChild dereferences it as soon as a child is accepted, so
     * this constructor only suits paths that never accept one.
     */
    public PlotAreaHandler()
    {
        this.transform = null;
    }

    public final void readData(net.solbero.core.xml.XmlCursor context) throws java.io.IOException
    {
        pending = false;
    }

    public boolean isModified()
    {
        return modified;
    }

    /**
     * Needs a prior sendEvent, because it reads this.context; the buffer at the current level is
     * protected before the element is flagged.
     */
    public final void unbind() throws java.io.IOException
    {
        if(!pending) return;
        pending = false;
        net.solbero.core.xml.XmlCursor context = this.context;
        net.solbero.core.xml.ElementInfo oldElement = context.levels[context.elementLevel].element;
        net.solbero.core.xml.ElementInfo newElement = context.levels[context.elementLevel].element;
        context.protectBuffer(oldElement.buf);
        markModified(context, newElement, oldElement);
    }

    /**
     * The local name is written at offset 0 and any prefix is appended after it in the same
     * buffer; localName "name" with prefix "p" gives elementLength 4, prefixOffset 4 and
     * prefixLength 1.
     */
    public final void write(net.solbero.core.xml.TransformLookup stream, net.solbero.core.xml.NamespaceResolver nsResolver, net.solbero.core.xml.XmlNamespace elementNamespace, java.lang.String localName, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        // This is a reference comparison: an element in the default namespace gets prefixLength 0
        // and no prefix text.
        if(element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
            java.lang.String prefix = element.mapNamespace(element.elementNamespace, nsResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        markModified(stream, nsResolver, element);
    }

    /**
     * Any attribute count held on the element is dropped to 0 here.
     */
    public final void markModified(net.solbero.core.xml.TransformLookup context, net.solbero.core.xml.NamespaceResolver nsResolver, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
    {
        element.modified = true;
        element.attributeCount = 0;
    }

    /**
     * The shallow copy shares transform but has its cursor cleared, so it must be bound by its own
     * sendEvent.
     */
    public final java.lang.Object clone()
    {
        try {
            net.solbero.transform.xsd.openxml.drawing.chart.PlotAreaHandler ret = (net.solbero.transform.xsd.openxml.drawing.chart.PlotAreaHandler)super.clone();
        ret.context = null;
        return ret;
        } catch(CloneNotSupportedException e) {throw new Error("Can't happen???"); }
    }

    public void setVariables(net.solbero.core.xml.XmlCursor context) throws java.io.IOException
    {
    }

    public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException
    {
        this.context = context;
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        // A registered chart namespace listener replaces the generic startElement call.
        net.solbero.core.xml.ElementEventListener nsEventHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
        if(nsEventHandler != null)
        {
            ((net.solbero.transform.xsd.openxml.drawing.chart.ChartEventHandler)nsEventHandler).handle(state.elementId, state.element, this);
            // Saved on the level so the matching end event can be paired with this listener.
            state.namespaceHandler = nsEventHandler;
        }
        else
            context.eventHandler.startElement(state.element);
    }

    public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException
    {
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener nsEventHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
        if(nsEventHandler != null)
            ((net.solbero.transform.xsd.openxml.drawing.chart.ChartEventHandler)nsEventHandler).endPlotAreaHandler(state.elementId, state.element);
        else
            context.eventHandler.endElement(state.element);
    }

    /**
     * The argument is overwritten with the stored cursor, which is reactivated; the method always
     * returns false.
     */
    public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int indRef, net.solbero.core.xml.StreamState oldEvent) throws java.io.IOException
    {
        context = this.context;
        boolean result = false;
        this.context = context;
        this.context.makeActive();
        return result;
    }

    /**
     * Progress lives in the cursor's ParseState rather than in this object, so each call resumes
     * at the state left by the previous one. The method returns 0 for an empty parent or when no
     * element can be read.
     */
    public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws java.io.IOException
    {
        int level = context.elementLevel;
        int level1 = context.elementLevel - 1;
        net.solbero.core.xml.ParseState parseState = context.levels[level];
        if(context.levels[level1].element.elementEmpty)
            return 0;

        // The numbers passed here are the same ones given to every invalidElement call in this
        // method.
        net.solbero.core.xml.ElementInfo el = context.readElementWithMC(transform, false, 8327, 8328, 8329);
        if(el == null) return 0;
        parseState.inPreorder = false;
        int eventType = -1;

        // The loop repeats until some branch sets eventType; `continue` re-dispatches on
        // elementState, and `break` reaches the required first-child check below the switch.
        while (eventType < 0)
        {
        switch(parseState.elementState)
        {
        // At the end state only NOELEMENT is accepted and gives eventType 0; any other element is
        // run through invalidElement and looked at again.
        case 0:
            if(el != net.solbero.core.xml.ElementInfo.NOELEMENT)
            {
                el = context.invalidElement(el, 8327, 8328, 8329);
            } else
            {
                eventType = 0;
            }
            continue;

        // State 1 primes the recovery fields and then, like states 2 to 4, requires the first
        // child.
        case 1:
            parseState.recoveryState = 2;
            parseState.recoveryIndex = 0;
            break;

        case 2:
        case 3:
        case 4:
            break;

        // The second child is required: an unexpected kind is passed to invalidElement while the
        // state stays at 5, and a premature end logs a warning, flags the scrub context and drops
        // to state 0.
        case 5:
            if(el != net.solbero.core.xml.ElementInfo.NOELEMENT)
                if(el.elementKind == 2106)
                {
                    if(!el.qualified)
                    {
                        el = context.invalidElement(el, 8327, 8328, 8329);
                    } else
                    {
                        parseState.elementState = 6;
                        eventType = context.setupElement(2106, transform.unsignedIntType);
                    }
                } else
                {
                    el = context.invalidElement(el, 8327, 8328, 8329);
                }
            else
            {
                if(context.hasLogger())
                    context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                if(context.hasScrubContext())
                    context.getScrubContext().hasInvalidXML = true;
                parseState.elementState = 0;
            }
            continue;

        // States 6 to 8 are optional single children; a mismatch leaves el unconsumed and advances
        // the state, so the same element is tested against the next kind.
        case 6:
            if(el.elementKind == 2036)
            {
                if(el == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if(context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if(context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                } else if(!el.qualified)
                {
                    el = context.invalidElement(el, 8327, 8328, 8329);
                } else
                {
                    parseState.elementState = 7;
                    eventType = context.setupElement(2036, transform.serTxType);
                }
            } else
            {
                // The skip paths of states 6 and 7 restore elementIndex from saveCount3, while the
                // later states use saveCount2.
                parseState.elementIndex = parseState.saveCount3;
                parseState.elementState = 7;
            }
            continue;

        case 7:
            if(el.elementKind == 2039)
            {
                if(el == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if(context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if(context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                } else if(!el.qualified)
                {
                    el = context.invalidElement(el, 8327, 8328, 8329);
                } else
                {
                    parseState.elementState = 8;
                    // The foreign shape-properties type is looked up once and cached on the shared
                    // transform, so later handlers reuse it.
                    if(transform.pendingTypeH == null)
                    {
                        transform.pendingTypeH = context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties");
                    }
                    eventType = context.setupElement(2039, transform.pendingTypeH);
                }
            } else
            {
                parseState.elementIndex = parseState.saveCount3;
                parseState.elementState = 8;
            }
            continue;

        case 8:
            if(el.elementKind == 2097)
            {
                if(el == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if(context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if(context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                } else if(!el.qualified)
                {
                    el = context.invalidElement(el, 8327, 8328, 8329);
                } else
                {
                    parseState.elementState = 9;
                    eventType = context.setupElement(2097, transform.unsignedIntType);
                }
            } else
            {
                parseState.elementIndex = parseState.saveCount2;
                parseState.elementState = 9;
            }
            continue;

        // Starts the repeated child: the outer index is saved in saveCount2 and counting restarts
        // at 0 before going straight to state 11.
        case 9:
            parseState.saveCount2 = parseState.elementIndex;
            parseState.elementIndex = 0;
            parseState.elementState = 11;
            continue;

        // Each accepted repeat leaves the state at 10, so the next call increments elementIndex
        // and falls through to test another repeat. With three 2127 children, elementIndex is 0, 1
        // and 2 for them and reaches 3 on the following call, where the mismatch restores
        // saveCount2 and moves to state 12.
        case 10:
            parseState.elementIndex++;

        case 11:
            if(el.elementKind == 2127)
            {
                if(el == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if(context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if(context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                } else if(!el.qualified)
                {
                    el = context.invalidElement(el, 8327, 8328, 8329);
                } else
                {
                    // Staying in the 10/11 loop lets any number of these children be accepted,
                    // including none.
                    parseState.elementState = 10;
                    eventType = context.setupElement(2127, transform.dPtType);
                }
            } else
            {
                // A non-matching element ends the repetition without being consumed and is
                // re-tested against the optional children that follow.
                parseState.elementIndex = parseState.saveCount2;
                parseState.elementState = 12;
            }
            continue;

        case 12:
            if(el.elementKind == 2128)
            {
                if(el == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if(context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if(context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                } else if(!el.qualified)
                {
                    el = context.invalidElement(el, 8327, 8328, 8329);
                } else
                {
                    parseState.elementState = 13;
                    eventType = context.setupElement(2128, transform.dLblsType);
                }
            } else
            {
                parseState.elementIndex = parseState.saveCount2;
                parseState.elementState = 13;
            }
            continue;

        // States 12 to 15 are further optional children in a fixed order, and an element that
        // matches none of them walks the states down to 0.
        case 13:
            if(el.elementKind == 2131)
            {
                if(el == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if(context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if(context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                } else if(!el.qualified)
                {
                    el = context.invalidElement(el, 8327, 8328, 8329);
                } else
                {
                    parseState.elementState = 14;
                    eventType = context.setupElement(2131, transform.axDataSourceType);
                }
            } else
            {
                parseState.elementIndex = parseState.saveCount2;
                parseState.elementState = 14;
            }
            continue;

        case 14:
            if(el.elementKind == 2001)
            {
                if(el == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if(context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if(context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                } else if(!el.qualified)
                {
                    el = context.invalidElement(el, 8327, 8328, 8329);
                } else
                {
                    parseState.elementState = 15;
                    eventType = context.setupElement(2001, transform.numDataSourceType);
                }
            } else
            {
                parseState.elementIndex = parseState.saveCount2;
                parseState.elementState = 15;
            }
            continue;

        case 15:
            if(el.elementKind == 2010)
            {
                if(el == net.solbero.core.xml.ElementInfo.NOELEMENT)
                {
                    if(context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                    if(context.hasScrubContext())
                        context.getScrubContext().hasInvalidXML = true;
                    parseState.elementState = 0;
                } else if(!el.qualified)
                {
                    el = context.invalidElement(el, 8327, 8328, 8329);
                } else
                {
                    // Accepting the last optional child returns the machine to state 0, so the
                    // next call can only see the end of the element.
                    parseState.elementState = 0;
                    eventType = context.setupElement(2010, transform.extensionListType);
                }
            } else
            {
                parseState.elementIndex = parseState.saveCount2;
                parseState.elementState = 0;
            }
            continue;

        // Any out-of-range state is reset to 0 on the current level.
        default:
            context.levels[context.elementLevel].elementState = 0;
            continue;
        }

        // States 1 to 4 expect the required first child element
        if(el != net.solbero.core.xml.ElementInfo.NOELEMENT)
            if(el.elementKind == 2006)
            {
                if(!el.qualified)
                {
                    el = context.invalidElement(el, 8327, 8328, 8329);
                } else
                {
                    parseState.elementState = 5;
                    eventType = context.setupElement(2006, transform.unsignedIntType);
                }
            } else
            {
                el = context.invalidElement(el, 8327, 8328, 8329);
            }
        else
        {
            // A missing first child is reported as an early end; state 0 then returns 0 on the
            // next pass through the loop.
            if(context.hasLogger())
                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            if(context.hasScrubContext())
                context.getScrubContext().hasInvalidXML = true;
            parseState.elementState = 0;
        }
        }
        // The value is non-negative: either the event type of the accepted child or 0 at the end
        // of the children.
        return eventType;
    }

}
