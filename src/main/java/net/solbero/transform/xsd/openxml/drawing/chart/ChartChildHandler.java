/*
 * Handles one chart-namespace element whose content is a fixed sequence of up to five optional
 * child elements, each typed with the transform's boolean type, and which writes no attributes or
 * text of its own. The cursor drives it. sendEvent records the cursor and hands the element to a
 * registered chart listener or to the generic event handler. moveNextChild then walks the children
 * one per call through a state machine kept in the current ParseState, and sendEndEvent closes the
 * element the same way. When an edit is pending, unbind rebuilds the element in its own buffer;
 * write builds a fresh name and prefix first and then does the same.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChartChildHandler
    implements Cloneable, CursorState
{
    /**
     * Passed to readElementWithMC, and its boolean type is used for every child, so it must be
     * non-null before moveNextChild runs; the no-arg constructor leaves it null.
     */
    final DrawingChartTransform transform;

    /**
     * unbind rewrites the element only while this is true; both readData and unbind clear it.
     */
    public boolean pending;
    /**
     * Reported as-is by isModified; nothing in this class assigns it.
     */
    public boolean modified;
    private boolean active = false;
    /**
     * Cursor captured by sendEvent and later used by unbind and resolveRef; clone clears it so a
     * copy never shares the original's cursor.
     */
    public XmlCursor reader;



    public ChartChildHandler(DrawingChartTransform transform)
    {
        this.transform = transform;
        
    }

    public ChartChildHandler()
    {
        this.transform = null;

    }

    @Override
    public final void readData(XmlCursor reader)
        throws IOException
    {
        // No text content to read, so the only effect is to drop any pending rewrite.
        pending = false;
    }

    @Override
    public boolean isModified() {return modified;}



    @Override
    public final void unbind()
        throws IOException
    {
        // Without a pending edit the element is left exactly as it was read.
        if (!pending)
        {
            return;
        }
        // Cleared before the rewrite so that a repeated unbind call does nothing.
        pending = false;
        ElementInfo savedElement;
        XmlCursor reader = this.reader;
        // info and savedElement are the same ElementInfo, the element at the cursor's current
        // level.
        ElementInfo info = reader.levels[reader.elementLevel].element;
        savedElement = reader.levels[reader.elementLevel].element;
        // Called on the element's buffer before initElement changes the element.
        reader.protectBuffer(info.buf);
        initElement(reader, savedElement, info);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver nsResolver,
                            XmlNamespace parentNamespace,
                            String elementName,
                            ElementInfo info)
        throws IOException
    {
        info.reset();
        // The name is placed at offset 0 right after reset, and elementLength is the resulting
        // buffer length; for example a 6-character name gives elementLength 6.
        info.elementOffset = 0;
        info.buf.append(elementName);
        info.elementLength = info.buf.length();

        info.elementNamespace = parentNamespace;
        // An element in the default namespace gets no prefix. Otherwise the mapped prefix is
        // appended after the name: a 6-character name with prefix "c" gives prefixOffset 6 and
        // prefixLength 1.
        if (info.elementNamespace == info.defaultNamespace)
        {
            info.prefixLength = 0;
        }
        else
        {
            String prefix = info.mapNamespace(info.elementNamespace, nsResolver);
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }

        // The element carries no attributes, so finishing it only means flagging it modified and
        // emptying its attribute list.
        initElement(lookup, nsResolver, info);
    }

    /**
     * Shared finishing step for unbind and write: marks the element modified and sets
     * attributeCount to 0, leaving no attributes to emit.
     */
    public final void initElement(TransformLookup lookup, NamespaceResolver nsResolver,
                           ElementInfo info)
        throws IOException
    {
        info.modified = true;
        byte[] attraxis_ref = null;
        info.attributeCount = 0;
    }


    @Override
    public final Object clone()
    {
        try {
            // super.clone gives a shallow copy, so the clone shares transform and the flag values;
            // reader is nulled, and the clone needs its own sendEvent before unbind can use it.
            ChartChildHandler clone = (ChartChildHandler)super.clone();
            clone.reader = null;
            return clone;
        }
        catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone is not expected to throw here.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor reader)
        throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor reader)
        throws IOException
    {
        // Saved so that unbind and resolveRef, which take no cursor of their own, can reach this
        // element later.
        this.reader = reader;
        ParseState currentState = reader.levels[reader.elementLevel];
        ElementEventListener listener = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (listener != null)
        {
            ((ChartEventHandler)listener).handle(currentState.elementId, currentState.element, this);
            // Only the listener path records the listener on this level's ParseState; the fallback
            // path leaves namespaceHandler untouched.
            currentState.namespaceHandler = listener;
        }
        else
        {
            // Without a chart listener only a start event is sent, since this element has no text.
            reader.eventHandler.startElement(currentState.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor reader)
        throws IOException
    {
        // Mirrors sendEvent, choosing the chart listener's end callback or the generic endElement.
        ParseState currentState = reader.levels[reader.elementLevel];
        ElementEventListener listener = reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (listener != null)
        {
            ((ChartEventHandler)listener).endChartChildHandler(currentState.elementId, currentState.element);
        }
        else
        {
            reader.eventHandler.endElement(currentState.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int id, StreamState state)
        throws IOException
    {
        // Always returns false. It activates the cursor stored by sendEvent, not the one passed
        // in, so sendEvent must have run first.
        boolean result = false;
        this.reader = this.reader;
        this.reader.makeActive();
        return result;
    }

    @Override
    public final int moveNextChild(XmlCursor reader)
        throws IOException
    {
        // The ParseState at the current level holds the sequence position in elementState between
        // calls.
        ParseState currentState = reader.levels[reader.elementLevel];
        // We now check if there are more children in this element.
        ParseState parent = reader.levels[reader.elementLevel - 1];
        // Returns 0 at once, reading nothing, when the ParseState one level up marks its element
        // as empty.
        if (parent.element.elementEmpty) return 0;

        // Reads the next child. The three codes passed here are passed unchanged to every
        // invalidElement call below. A null child ends the walk with 0.
        ElementInfo child = reader.readElementWithMC(transform, false, 8327, 8328, 8329);
        if (child == null) return 0;
        currentState.inPreorder = false;
        // -1 means keep looping: each branch either sets result and breaks, or changes the state
        // or the child and continues.
        int result = -1;
        while(result < 0)
        {
            // The states map to the expected child kinds: 1, 2 and 3 expect 2281, then 4 expects
            // 2282, 5 expects 2283, 6 expects 2284, 7 expects 2285, and 0 is past the end. Tracing
            // state 3 with a child of kind 2283: 3 skips to 4, 4 skips to 5, 5 accepts it and
            // stores 6 as the state, and setupElement's value is returned.
            switch(currentState.elementState)
            {
                case 0: // we're at the end of the elements in this sequence
                    // now we determine if we have an error condition
                    if (child != ElementInfo.NOELEMENT)
                    {
                        // Past the last slot, any real child is out of order. invalidElement
                        // supplies the child to examine next, and the loop re-checks it in state
                        // 0.
                        child = reader.invalidElement(child, 8327, 8328, 8329);
                        continue;
                    }
                    // 0 tells the cursor there are no more children.
                    result = 0;
                    break;

                case 1: // initial state sets up recovery
                    // Recovery values are set once on the first call, and then the first slot is
                    // checked like states 2 and 3.
                    currentState.recoveryState = 2;
                    currentState.recoveryIndex = 0;
                    // FALL THROUGH!!!!
                case 2:
                case 3:
                    // A child of another kind means this optional slot is absent. elementIndex is
                    // restored from saveCount2 and the state moves on without consuming the child.
                    if (child.elementKind != 2281)
                    {
                        currentState.elementIndex = currentState.saveCount2;
                        currentState.elementState = 4;
                        continue;
                    }
                    // If the content ended here, a warning with the element's path is logged, the
                    // scrub context is flagged as invalid XML, and the walk moves to the end
                    // state.
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                        currentState.elementState = 0;
                        continue;
                    }
                    if (child.elementKind != 2281)
                    {
                        child = reader.invalidElement(child, 8327, 8328, 8329);
                        continue;
                    }
                    // A child of the right kind but unqualified is not accepted; invalidElement
                    // supplies the next child to check.
                    if (!child.qualified)
                    {
                        child = reader.invalidElement(child, 8327, 8328, 8329);
                        continue;
                    }
                    // The state is advanced before setupElement, so the next call resumes at the
                    // following slot and this slot cannot match twice.
                    currentState.elementState = 4;
                    result = reader.setupElement(2281,
                                        transform.booleanType);
                    break;

                case 4:
                    // Second slot, kind 2282; the same checks as the first slot apply.
                    if (child.elementKind != 2282)
                    {
                        currentState.elementIndex = currentState.saveCount2;
                        currentState.elementState = 5;
                        continue;
                    }
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                        currentState.elementState = 0;
                        continue;
                    }
                    if (child.elementKind != 2282)
                    {
                        child = reader.invalidElement(child, 8327, 8328, 8329);
                        continue;
                    }
                    if (!child.qualified)
                    {
                        child = reader.invalidElement(child, 8327, 8328, 8329);
                        continue;
                    }
                    currentState.elementState = 5;
                    result = reader.setupElement(2282,
                                        transform.booleanType);
                    break;

                case 5:
                    if (child.elementKind != 2283)
                    {
                        currentState.elementIndex = currentState.saveCount2;
                        currentState.elementState = 6;
                        continue;
                    }
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                        currentState.elementState = 0;
                        continue;
                    }
                    if (child.elementKind != 2283)
                    {
                        child = reader.invalidElement(child, 8327, 8328, 8329);
                        continue;
                    }
                    if (!child.qualified)
                    {
                        child = reader.invalidElement(child, 8327, 8328, 8329);
                        continue;
                    }
                    currentState.elementState = 6;
                    result = reader.setupElement(2283,
                                        transform.booleanType);
                    break;

                case 6:
                    if (child.elementKind != 2284)
                    {
                        currentState.elementIndex = currentState.saveCount2;
                        currentState.elementState = 7;
                        continue;
                    }
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                        currentState.elementState = 0;
                        continue;
                    }
                    if (child.elementKind != 2284)
                    {
                        child = reader.invalidElement(child, 8327, 8328, 8329);
                        continue;
                    }
                    if (!child.qualified)
                    {
                        child = reader.invalidElement(child, 8327, 8328, 8329);
                        continue;
                    }
                    currentState.elementState = 7;
                    result = reader.setupElement(2284,
                                        transform.booleanType);
                    break;

                case 7:
                    // Last slot, kind 2285; a missing child here skips straight to the end state.
                    if (child.elementKind != 2285)
                    {
                        currentState.elementIndex = currentState.saveCount2;
                        currentState.elementState = 0;
                        continue;
                    }
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                        currentState.elementState = 0;
                        continue;
                    }
                    if (child.elementKind != 2285)
                    {
                        child = reader.invalidElement(child, 8327, 8328, 8329);
                        continue;
                    }
                    if (!child.qualified)
                    {
                        child = reader.invalidElement(child, 8327, 8328, 8329);
                        continue;
                    }
                    // After the last slot is taken, the next call finds state 0 and either ends or
                    // rejects extra children.
                    currentState.elementState = 0;
                    result = reader.setupElement(2285,
                                        transform.booleanType);
                    break;

                default: // unknown state, just do a reset
                        // An unrecognised state is reset to 0, so the current child is then
                        // handled as if the sequence had ended.
                        reader.levels[reader.elementLevel].elementState = 0;
                        continue;
            }
        }
        return result;
    }


}
