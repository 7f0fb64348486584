/*
 * Reads, re-emits and rewrites one chart element through the cursor's per-level ParseState.
 * moveNextChild runs a small state machine that walks the child sequence: each call consumes at
 * most one accepted child and returns its event type from setupElement, or 0 when the children are
 * exhausted. sendEvent and sendEndEvent hand start and end events to the chart namespace listener
 * when the cursor has one, and otherwise to the generic event handler. sendEvent also stores the
 * cursor, which unbind and resolveRef then read back. write and unbind rebuild or flag an
 * ElementInfo so it is treated as modified.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

public final class AxisHandler implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{

    /**
     * Source of the type descriptors passed to setupElement; it is shared, not copied, by clone.
     */
    final net.solbero.transform.xsd.openxml.drawing.chart.DrawingChartTransform transform;

    /**
     * unbind does nothing unless this is true; readData clears it.
     */
    public boolean pending;
    public boolean modified;
    private boolean ready = false;
    public net.solbero.core.xml.XmlCursor context;

    public AxisHandler(net.solbero.transform.xsd.openxml.drawing.chart.DrawingChartTransform transform)
    {
        this.transform = transform;
    }

    /**
     * Leaves transform null, yet moveNextChild reads type fields from transform whenever a child
     * is accepted, so this form only suits paths that never accept a child.
     */
    public AxisHandler()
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
     * Works on the cursor saved by the last sendEvent, so that call must come first; the current
     * level's buffer is protected before the element is flagged as modified.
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
     * Rebuilds the element's buffer as the local name at offset 0, followed by a prefix when one
     * is needed; for example, localName "name" and prefix "p" give elementLength 4, prefixOffset 4
     * and prefixLength 1.
     */
    public final void write(net.solbero.core.xml.TransformLookup stream, net.solbero.core.xml.NamespaceResolver nsResolver, net.solbero.core.xml.XmlNamespace elementNamespace, java.lang.String localName, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        // Namespaces are compared by reference, and a match with the default namespace means no
        // prefix is written.
        if(element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
            java.lang.String prefix = element.mapNamespace(element.elementNamespace, nsResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // Every rewritten element ends up flagged as modified, with its attribute count cleared.
        markModified(stream, nsResolver, element);
    }

    /**
     * Clears attributeCount, so attributes held before the call are no longer counted.
     */
    public final void markModified(net.solbero.core.xml.TransformLookup context, net.solbero.core.xml.NamespaceResolver nsResolver, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
    {
        element.modified = true;
        element.attributeCount = 0;
    }

    /**
     * Shallow copy; Cloneable is implemented, so the catch branch cannot run.
     */
    public final java.lang.Object clone()
    {
        try {
            net.solbero.transform.xsd.openxml.drawing.chart.AxisHandler ret = (net.solbero.transform.xsd.openxml.drawing.chart.AxisHandler)super.clone();
        // The copy starts unbound, so it cannot reach the original's cursor until its own
        // sendEvent runs.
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
        // The listener registered for the chart namespace takes precedence over the cursor's
        // default eventHandler.
        net.solbero.core.xml.ElementEventListener nsEventHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
        if(nsEventHandler != null)
        {
            ((net.solbero.transform.xsd.openxml.drawing.chart.ChartEventHandler)nsEventHandler).handle(state.elementId, state.element, this);
            // Records which listener handled the start, at the same level that sendEndEvent later
            // reads.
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
            ((net.solbero.transform.xsd.openxml.drawing.chart.ChartEventHandler)nsEventHandler).endAxisHandler(state.elementId, state.element);
        else
            context.eventHandler.endElement(state.element);
    }

    /**
     * Ignores the cursor argument, reactivates the one stored by sendEvent and always reports
     * false, so sendEvent must have run first.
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
     * Returns 0 both when the parent is an empty element and when no element can be read;
     * otherwise it loops until a state yields an event type of 0 or more.
     */
    public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws java.io.IOException
    {
        int level = context.elementLevel;
        int level1 = context.elementLevel - 1;
        net.solbero.core.xml.ParseState parseState = context.levels[level];
        if(context.levels[level1].element.elementEmpty)
            return 0;

        // The three numbers are handed unchanged to every invalidElement call below.
        net.solbero.core.xml.ElementInfo el = context.readElementWithMC(transform, false, 8327, 8328, 8329);
        if(el == null) return 0;
        parseState.inPreorder = false;
        int eventType = -1;

        // A `continue` re-tests the loop with the new state or replacement element, while a
        // `break` from the switch falls through to the first-child check after it.
        while (eventType < 0)
        {
        switch(parseState.elementState)
        {
        // Only the NOELEMENT sentinel ends the element here; any other element is passed to
        // invalidElement, and its replacement is re-examined in state 0.
        case 0:
            if(el != net.solbero.core.xml.ElementInfo.NOELEMENT)
            {
                el = context.invalidElement(el, 8327, 8328, 8329);
            } else
            {
                eventType = 0;
            }
            continue;

        // Entering at state 1 also resets the recovery fields before the first child is checked.
        case 1:
            parseState.recoveryState = 2;
            parseState.recoveryIndex = 0;
            break;

        case 2:
        case 3:
            break;

        // States 4 to 7 each accept one optional child. A child of another kind is left unconsumed
        // and the state moves on, so for children of kinds 2207 and 2210 the calls go 1→4 (accept,
        // state 5), then 5→6→7 (accept, state 0), then 0 with NOELEMENT returns 0.
        case 4:
            if(el.elementKind == 2207)
            {
                // A match that is the NOELEMENT sentinel counts as an early end: a warning is
                // logged, the scrub context is flagged and state 0 finishes the walk.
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
                    parseState.elementState = 5;
                    eventType = context.setupElement(2207, transform.booleanType);
                }
            } else
            {
                // Skipping an optional child restores elementIndex from saveCount2.
                parseState.elementIndex = parseState.saveCount2;
                parseState.elementState = 5;
            }
            continue;

        case 5:
            if(el.elementKind == 2208)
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
                    parseState.elementState = 6;
                    eventType = context.setupElement(2208, transform.booleanType);
                }
            } else
            {
                parseState.elementIndex = parseState.saveCount2;
                parseState.elementState = 6;
            }
            continue;

        case 6:
            if(el.elementKind == 2209)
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
                    eventType = context.setupElement(2209, transform.pictureFormatType);
                }
            } else
            {
                parseState.elementIndex = parseState.saveCount2;
                parseState.elementState = 7;
            }
            continue;

        case 7:
            if(el.elementKind == 2210)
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
                    // The last optional child sends the machine back to state 0, where only the
                    // end of the element is accepted.
                    parseState.elementState = 0;
                    eventType = context.setupElement(2210, transform.pictureStackUnitType);
                }
            } else
            {
                parseState.elementIndex = parseState.saveCount2;
                parseState.elementState = 0;
            }
            continue;

        // Any unknown state is reset to 0 on the current level, which here is the same object as
        // parseState.
        default:
            context.levels[context.elementLevel].elementState = 0;
            continue;
        }

        // States 1 to 3 expect the optional first child element
        if(el.elementKind == 2206)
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
                parseState.elementState = 4;
                eventType = context.setupElement(2206, transform.booleanType);
            }
        } else
        {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 4;
        }
        }
        // Returns the non-negative event type from setupElement, or 0 when the element's children
        // have ended.
        return eventType;
    }

}
