/*
 * Checks and walks the children of one chart element whose content is a fixed sequence, and writes
 * that element back with no attributes. moveNextChild runs a state machine stored in the cursor's
 * ParseState. On each call it reads the next child, checks its kind and qualification against the
 * current state, and passes an accepted child to setupElement with the matching type from the
 * transform. It returns setupElement's result, or 0 once no more children remain. sendEvent stores
 * the cursor later used by unbind and resolveRef, and start and end events go either to a
 * registered chart listener or to the generic handler.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

public final class SequenceElementHandler
implements Cloneable, net.solbero.core.xml.CursorState
{
    final DrawingChartTransform transform;
    public boolean pending;
    public boolean modified;
    private boolean reserved = false;
    /**
     * Set by sendEvent and cleared in clones. unbind and resolveRef both dereference it, so one of
     * them running before sendEvent has no cursor to use.
     */
    public net.solbero.core.xml.XmlCursor reader;

    public SequenceElementHandler(DrawingChartTransform transform)
    {
        this.transform = transform;
    }

    public SequenceElementHandler() { transform = null; }

    @Override
    final public void readData(net.solbero.core.xml.XmlCursor r)
    throws java.io.IOException
    {
        pending = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    final public void unbind()
    throws java.io.IOException
    {
        if (! pending)
            return;
        pending = false;
        net.solbero.core.xml.XmlCursor r = reader;
        net.solbero.core.xml.ElementInfo ei = r.levels[r.elementLevel].element;
        net.solbero.core.xml.ElementInfo pei = r.levels[r.elementLevel].element;
        r.protectBuffer(ei.buf);
        prepareElement(r, pei, ei);
    }

    @Override
    final public void write(net.solbero.core.xml.TransformLookup transform,
                            net.solbero.core.xml.NamespaceResolver nr,
                            net.solbero.core.xml.XmlNamespace ns, String name,
                            net.solbero.core.xml.ElementInfo ei)
    throws java.io.IOException
    {
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(name);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = ns;

        if (ei.elementNamespace == ei.defaultNamespace)
            ei.prefixLength = 0;
        else {
            String prefix = ei.mapNamespace(ei.elementNamespace, nr);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        // Uses the same buffer layout as the other handlers: the name, then any prefix.
        // prepareElement then finishes the element as modified with an attribute count of zero.
        prepareElement(transform, nr, ei);
    }

    /**
     * The sequence element carries no attributes, so only the modified flag and a zero attribute
     * count are written.
     */
    final public void prepareElement(net.solbero.core.xml.TransformLookup transform,
                                     net.solbero.core.xml.NamespaceResolver nr,
                                     net.solbero.core.xml.ElementInfo ei)
    throws java.io.IOException
    {
        ei.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo ai = null;
        ei.attributeCount = 0;
    }

    @Override
    final public Object clone()
    {
        try {
            // A copy shares the transform but not the bound cursor. reader is reset so the clone
            // cannot reach the original's cursor until its own sendEvent runs.
            SequenceElementHandler copy = (SequenceElementHandler) super.clone();
            copy.reader = null;
            return (Object) copy;
        } catch (CloneNotSupportedException e) {}
        // Because the class implements Cloneable, super.clone() does not throw here. The throw
        // only gives the method a final statement.
        throw new Error("Can't happen???");
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor r) throws java.io.IOException { }

    @Override
    final public void sendEvent(net.solbero.core.xml.XmlCursor r)
    throws java.io.IOException
    {
        reader = r;
        net.solbero.core.xml.ParseState st = r.levels[r.elementLevel];

        net.solbero.core.xml.ElementEventListener xl =
            r.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
        if (xl != null) {
            ((ChartEventHandler) xl).handle(st.elementId, st.element, this);
            st.namespaceHandler = xl;
        } else {
            r.eventHandler.startElement(st.element);
        }
    }

    @Override
    final public void sendEndEvent(net.solbero.core.xml.XmlCursor r)
    throws java.io.IOException
    {
        // Mirrors sendEvent: the chart listener gets its own end call, and otherwise the generic
        // handler receives endElement.
        net.solbero.core.xml.ParseState st = r.levels[r.elementLevel];
        net.solbero.core.xml.ElementEventListener xl =
            r.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
        if (xl != null) {
            ((ChartEventHandler) xl).endSequenceElementHandler(st.elementId, st.element);
        } else
            r.eventHandler.endElement(st.element);
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor r,
                              int refnum, net.solbero.core.xml.StreamState streamState)
    throws java.io.IOException
    {
        // re-activate the cursor this handler was last bound to
        net.solbero.core.xml.XmlCursor saved = reader;
        // resolveRef never resolves a reference. It returns false after making the saved cursor
        // active.
        boolean resolved = false;
        reader = saved;
        reader.makeActive();
        return resolved;
    }

    @Override
    final public int moveNextChild(net.solbero.core.xml.XmlCursor r)
    throws java.io.IOException
    {
        int eventType = -1;

        net.solbero.core.xml.ParseState st = r.levels[r.elementLevel];

        // Children are read only when the r.levels entry at elementLevel-1 is not flagged empty.
        // In that case, and when readElementWithMC returns null, the method returns 0 without
        // changing any state.
        if (r.levels[r.elementLevel-1].element.elementEmpty)
            return 0;

        // The three fixed codes 8327, 8328 and 8329 passed here are the same ones every
        // invalidElement call in this method passes.
        net.solbero.core.xml.ElementInfo ei =
            r.readElementWithMC(transform, false, 8327, 8328, 8329);

        if (ei == null)
            return 0;

        st.inPreorder = false;

        // The loop runs until some case sets eventType. Cases that only change state break out of
        // the switch and loop again with the same ei, so a single call can pass through several
        // states before it accepts or rejects a child.
        for (;;) {
            if (eventType >= 0) break;
            switch (st.elementState) {

            // State 0 means the sequence is complete. NOELEMENT ends it with event 0; any further
            // child is sent to invalidElement, and the element that returns is checked again.
            case 0:
                if (ei != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    ei = r.invalidElement(ei, 8327, 8328, 8329);
                    continue;
                }
                eventType = 0;
                break;

            // State 1 starts the sequence by setting the recovery fields, then falls through to
            // states 2 and 3. These save elementIndex in saveCount2 and reset it to count the
            // first group.
            case 1:
                st.recoveryState = 2;
                st.recoveryIndex = 0;

			case 2:
			case 3:
                st.saveCount2 = st.elementIndex;
                st.elementIndex = 0;
                st.elementState = 5;
                break;

            // State 4 is entered after each accepted 2142 child and counts it. Trace: after three
            // children elementIndex is 3, so a fourth 2142 child is still accepted but any other
            // kind moves on to state 6. After a fourth, the count reaches 4 and state 6 follows
            // whatever comes next. With fewer than three, a missing or wrong element is treated as
            // invalid.
            case 4:
                st.elementIndex++;

			case 5:
                if (st.elementIndex == 4) {
                    st.elementIndex = st.saveCount2;
                    st.elementState = 6;
                    break;
                }
                if (st.elementIndex >= 3
				&&
                    ei.elementKind != 2142) {
                    st.elementIndex = st.saveCount2;
                    st.elementState = 6;
                    break;
                }
                // If the children end early inside a required group, a warning is logged when a
                // logger exists and the scrub context is flagged as holding invalid XML. The state
                // then resets to 0, where the end of children returns 0.
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (r.hasLogger())
                        r.getLogger().logWarning("The element '" +
                                                 r.getFullPath() +
                                                 "' ended invalidly");
                    if (r.hasScrubContext()) r.getScrubContext().hasInvalidXML = true;
                    st.elementState = 0;
                    break;
                }
                if (ei.elementKind != 2142) {
                    ei = r.invalidElement(ei, 8327, 8328, 8329);
                    break;
                }
                if (! ei.qualified) {
                    ei = r.invalidElement(ei, 8327, 8328, 8329);
                    break;
                }
                st.elementState = 4;
                eventType =
                    r.setupElement(2142,
                                   transform.lineSerType);
                break;

            // States 6 to 9 each accept at most one optional child. A different kind restores
            // elementIndex from saveCount2 and tries the next state with the same child. A match
            // advances the state before setupElement is called, so the same child cannot be taken
            // twice.
            case 6:
                if (ei.elementKind != 2128) {
                    st.elementIndex = st.saveCount2;
                    st.elementState = 7;
                    break;
                }
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (r.hasLogger())
                        r.getLogger().logWarning("The element '" +
                                                 r.getFullPath() +
                                                 "' ended invalidly");
                    if (r.hasScrubContext()) r.getScrubContext().hasInvalidXML = true;
                    st.elementState = 0;
                    break;
                }
                if (ei.elementKind != 2128) {
                    ei = r.invalidElement(ei, 8327, 8328, 8329);
                    break;
                }
                if (! ei.qualified) {
                    ei = r.invalidElement(ei, 8327, 8328, 8329);
                    break;
                }
                st.elementState = 7;
                eventType =
                    r.setupElement(2128,
                                   transform.dLblsType);
                break;

            case 7:
                if (ei.elementKind != 2143) {
                    st.elementIndex = st.saveCount2;
                    st.elementState = 8;
                    break;
                }
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (r.hasLogger())
                        r.getLogger().logWarning("The element '" +
                                                 r.getFullPath() +
                                                 "' ended invalidly");
                    if (r.hasScrubContext()) r.getScrubContext().hasInvalidXML = true;
                    st.elementState = 0;
                    break;
                }
                if (ei.elementKind != 2143) {
                    ei = r.invalidElement(ei, 8327, 8328, 8329);
                    break;
                }
                if (! ei.qualified) {
                    ei = r.invalidElement(ei, 8327, 8328, 8329);
                    break;
                }
                st.elementState = 8;
                eventType =
                    r.setupElement(2143,
                                   transform.chartLinesType);
                break;

            case 8:
                if (ei.elementKind != 2144) {
                    st.elementIndex = st.saveCount2;
                    st.elementState = 9;
                    break;
                }
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (r.hasLogger())
                        r.getLogger().logWarning("The element '" +
                                                 r.getFullPath() +
                                                 "' ended invalidly");
                    if (r.hasScrubContext()) r.getScrubContext().hasInvalidXML = true;
                    st.elementState = 0;
                    break;
                }
                if (ei.elementKind != 2144) {
                    ei = r.invalidElement(ei, 8327, 8328, 8329);
                    break;
                }
                if (! ei.qualified) {
                    ei = r.invalidElement(ei, 8327, 8328, 8329);
                    break;
                }
                st.elementState = 9;
                eventType =
                    r.setupElement(2144,
                                   transform.chartLinesType);
                break;

            case 9:
                if (ei.elementKind != 2145) {
                    st.elementIndex = st.saveCount2;
                    st.elementState = 10;
                    break;
                }
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (r.hasLogger())
                        r.getLogger().logWarning("The element '" +
                                                 r.getFullPath() +
                                                 "' ended invalidly");
                    if (r.hasScrubContext()) r.getScrubContext().hasInvalidXML = true;
                    st.elementState = 0;
                    break;
                }
                if (ei.elementKind != 2145) {
                    ei = r.invalidElement(ei, 8327, 8328, 8329);
                    break;
                }
                if (! ei.qualified) {
                    ei = r.invalidElement(ei, 8327, 8328, 8329);
                    break;
                }
                st.elementState = 10;
                eventType =
                    r.setupElement(2145,
                                   transform.upDownBarsType);
                break;

            // State 10 opens a second counted group, saving and resetting elementIndex the same
            // way states 2 and 3 do.
            case 10:
                st.saveCount2 = st.elementIndex;
                st.elementIndex = 0;
                st.elementState = 12;
                break;

            case 11:
                st.elementIndex++;

			// Exactly two 2146 children are required. State 11 counts each accepted one, and when
			// the count reaches 2 the group ends and the saved index is restored. A third 2146
			// child then fails in state 13 and is rejected in state 0.
			case 12:
                if (st.elementIndex == 2) {
                    st.elementIndex = st.saveCount2;
                    st.elementState = 13;
                    break;
                }
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (r.hasLogger())
                        r.getLogger().logWarning("The element '" +
                                                 r.getFullPath() +
                                                 "' ended invalidly");
                    if (r.hasScrubContext()) r.getScrubContext().hasInvalidXML = true;
                    st.elementState = 0;
                    break;
                }
                if (ei.elementKind != 2146) {
                    ei = r.invalidElement(ei, 8327, 8328, 8329);
                    break;
                }
                if (! ei.qualified) {
                    ei = r.invalidElement(ei, 8327, 8328, 8329);
                    break;
                }
                st.elementState = 11;
                eventType =
                    r.setupElement(2146,
                                   transform.unsignedIntType);
                break;

            // State 13 accepts one optional 2010 child using the extension list type. In either
            // case the machine returns to state 0, where only the end of children is valid.
            case 13:
                if (ei.elementKind != 2010) {
                    st.elementIndex = st.saveCount2;
                    st.elementState = 0;
                    break;
                }
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (r.hasLogger())
                        r.getLogger().logWarning("The element '" +
                                                 r.getFullPath() +
                                                 "' ended invalidly");
                    if (r.hasScrubContext()) r.getScrubContext().hasInvalidXML = true;
                    st.elementState = 0;
                    break;
                }
                if (ei.elementKind != 2010) {
                    ei = r.invalidElement(ei, 8327, 8328, 8329);
                    break;
                }
                if (! ei.qualified) {
                    ei = r.invalidElement(ei, 8327, 8328, 8329);
                    break;
                }
                st.elementState = 0;
                eventType =
                    r.setupElement(2010,
                                   transform.extensionListType);
                break;

            // An unknown state is reset to 0, and the next pass of the loop handles the current
            // child as state 0 would.
            default:
                r.levels[r.elementLevel].elementState = 0;
            }
        }
        // The value is setupElement's result for the accepted child, or 0 when the children have
        // ended.
        return eventType;
    }

}
