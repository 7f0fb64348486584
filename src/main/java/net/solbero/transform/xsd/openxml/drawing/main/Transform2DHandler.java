/*
 * Parses and writes back an element with three attributes, held in rotation, flipH and flipV, and
 * up to four optional children taken in a fixed order. sendEvent must run first, because it
 * captures the cursor in parseState, which readAttributes, unbind and resolveRef read.
 * readAttributes resets the fields to cached defaults, then overwrites those present on the
 * element and sets the matching has flags; writeAttributes emits only flagged values, so an
 * attribute absent on input is not written. moveNextChild walks the child order through
 * elementState on the current level's ParseState and hands each accepted child to point2DState or
 * size2DState.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

/**
 * XML cursor state class for &lt;complexType&gt; [Transform2DHandler]
 */
public final class Transform2DHandler implements Cloneable, CursorState
{
    /**
     * Supplies point2DState and size2DState for children and is passed to readElementWithMC and
     * getElementAttributeIds; the no-argument constructor leaves it null.
     */
    final DrawingMainTransform transform;

    public Transform2DHandler(DrawingMainTransform transform)
    {
        this.transform = transform;
    }

    public Transform2DHandler()
    {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor cursor) throws IOException
    {
        // Resets the parse flag so the next readAttributes parses again and unbind returns early
        // until then.
        attributesParsed = false;
    }

    /**
     * true if defaults have already been applied
     */
    private boolean defaultsApplied = false;

    /**
     * Each value has a cached default and a has flag telling whether the current element supplied
     * a usable value; flipH and flipV follow the same pattern as rotation.
     */
    public int rotation;
    public int defaultRotation;
    public boolean flipH;
    public boolean defaultFlipH;
    public boolean flipV;
    public boolean defaultFlipV;
    public boolean hasRotation;
    public boolean hasFlipH;
    public boolean hasFlipV;

    public final void applyDefaults(TransformLookup streamId) throws IOException
    {
        // Defaults are computed once per instance; clone copies both the flag and the cached
        // values, so copies skip this step.
        if (!defaultsApplied)
        {
            initDefaults(streamId);
        }
        // Every call resets the current values and flags, so nothing from a previous element
        // survives into the next.
        rotation = defaultRotation;
        hasRotation = false;
        flipH = defaultFlipH;
        hasFlipH = false;
        flipV = defaultFlipV;
        hasFlipV = false;
    }

    private void initDefaults(TransformLookup streamId) throws IOException
    {
        StringBuffer buf;
        // Defaults are built from literal text through the same parsing used for attribute values,
        // so they are stored exactly as an attribute carrying that text would be.
        buf = new StringBuffer("0");
        try {
        defaultRotation=Integer.parseInt(buf.substring(0, 0+buf.length()));
        } catch (NumberFormatException e) {
            defaultRotation = 0;
        }
        buf = new StringBuffer("false");
        defaultFlipH=XsdBinding.bindBoolean(buf, 0, buf.length());
        buf = new StringBuffer("false");
        defaultFlipV=XsdBinding.bindBoolean(buf, 0, buf.length());
        // Set last, so an exception from bindBoolean leaves the defaults to be recomputed on the
        // next applyDefaults.
        defaultsApplied = true;
    }

    /**
     * attributesParsed tells whether or not the attributes were parsed
     */
    public boolean attributesParsed;
/**
 * modified indicates that element content was added or modified
 */
public boolean modified;

    @Override
    public boolean isModified()
    {
        return modified;
    }

    public final void readAttributes() throws IOException
    {
        int attrValueOffset;
        // A second call before readData or unbind does nothing and keeps the current field values.
        if (attributesParsed)
        {
            // already parsed???
            return;
        }
        attributesParsed = true;
        // Parsing starts unmodified; parseState must already be set by sendEvent, or the next
        // lines fail on null.
        modified = false;
        XmlCursor streamId = parseState;
        applyDefaults(streamId);
        ElementInfo element = streamId.getElementAttributeIds(transform);
        for (int n = 0; n < element.attributeCount; n++) {
            AttributeInfo attr = element.attributes[n];
            // Each value is read from its own attribute's element buffer, using valueOffset and
            // valueLength.
            StringBuffer buf = attr.element.buf;
            attrValueOffset = attr.valueOffset;
            int len = attr.valueLength;
            switch (attr.kind) {
            case 328:
                // hasRotation is raised first and dropped if parsing fails; e.g. "5400000" gives
                // rotation 5400000, while "abc" or a value beyond int range leaves rotation at its
                // default and hasRotation false, so the value is not written back.
                hasRotation = true;
                try {
                    rotation=Integer.parseInt(buf.substring(attrValueOffset, attrValueOffset+len));
                } catch (NumberFormatException e) {
                    hasRotation = false;
                }
                break;
            case 329:
                // The has flag is set before binding, and flipH takes whatever
                // XsdBinding.bindBoolean returns for the text; kind 330 treats flipV the same way.
                hasFlipH = true;
                flipH=XsdBinding.bindBoolean(buf, attrValueOffset, len);
                break;
            case 330:
                hasFlipV = true;
                flipV=XsdBinding.bindBoolean(buf, attrValueOffset, len);
                break;
            // Other attribute kinds are ignored and are not written back.
            default:
                break;
            }
        }
    }

    @Override
    public final void unbind() throws IOException
    {
        XmlCursor streamId;
        ElementInfo saved;
        if (!attributesParsed)
        {
            // attributes were not parsed
            return;
        }
        // Cleared before writing, so a repeated unbind returns at the guard above.
        attributesParsed = false;
        streamId = parseState;
        saved = streamId.levels[streamId.elementLevel].element;
        ElementInfo element = streamId.levels[streamId.elementLevel].element;
        streamId.protectBuffer(saved.buf);

        {
            writeAttributes(streamId, element, saved);
        }
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup streamId, NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace ns,
            String text, ElementInfo element) throws IOException
    {
        // Lays out the buffer with the name at offset 0 and the prefix after it; e.g. text "abc"
        // with a prefix "p" gives prefixOffset 3 and prefixLength 1, and the default namespace,
        // compared by reference, stores no prefix.
        element.reset();
        element.buf.append(text);
        element.elementOffset = 0;
        element.elementLength = element.buf.length();

        element.elementNamespace = ns;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        // The attributes are then rebuilt from the current field values, so values set on this
        // handler reach the written element.
        writeAttributes(streamId, resolver, element);
    }

    public final void writeAttributes(TransformLookup streamId, NamespaceResolver resolver, ElementInfo element) throws IOException
    {
        AttributeInfo attr = null;
        element.modified = true;
        // Rebuilds the list from scratch: the count restarts at 0 and one entry is added per set
        // has flag, in the order rot, flipH, flipV, so there are at most three.
        element.attributeCount = 0;
        if (hasRotation) {
            // Slots are reused when present and created with newAttribute otherwise;
            // element.attributes must have room for each slot used.
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            // Written attributes carry kind 0, no prefix and unknownNamespace, rather than the
            // kind numbers readAttributes matches.
            attr.kind = 0;
            StringBuffer buf = element.buf;
            // The value goes into the shared buffer before the name; e.g. if the buffer holds 4
            // characters and rotation is 60000, the value gets offset 4 and length 5, and "rot"
            // gets offset 9 and length 3.
            attr.valueOffset = buf.length();
            buf.append(rotation);
            attr.valueLength = buf.length() - attr.valueOffset;

            attr.nameOffset = buf.length();
            buf.append("rot");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasFlipH) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            // StringBuffer.append(boolean) writes true or false, so a true flipH yields a value of
            // length 4, followed by the name.
            buf.append(flipH);
            attr.valueLength = buf.length() - attr.valueOffset;

            attr.nameOffset = buf.length();
            buf.append("flipH");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasFlipV) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            element.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(flipV);
            attr.valueLength = buf.length() - attr.valueOffset;

            attr.nameOffset = buf.length();
            buf.append("flipV");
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
            // Shallow copy: primitive fields, including cached defaults and parsed values, are
            // copied, while parseState is cleared so the copy needs its own sendEvent.
            Transform2DHandler newVar = (Transform2DHandler) super.clone();
            newVar.parseState = null;
            return newVar;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor streamId) throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException
    {
        // Stored for readAttributes, unbind and resolveRef, which read this field rather than a
        // parameter.
        parseState = cursor;
        ParseState lstate = cursor.levels[cursor.elementLevel];
        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventHandler != null)
        {
            ((DrawingMainHandler) eventHandler).handle(lstate.elementId, lstate.element, this);
            lstate.namespaceHandler = eventHandler;
        }
        else
        {
            cursor.eventHandler.startElement(lstate.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor streamId) throws IOException
    {
        // Mirrors sendEvent but leaves parseState untouched; when a drawing-main handler exists,
        // the end is reported through enterTransform2DHandler.
        ParseState lstate = streamId.levels[streamId.elementLevel];
        ElementEventListener eventHandler = streamId.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventHandler != null)
        {
            ((DrawingMainHandler) eventHandler).enterTransform2DHandler(lstate.elementId, lstate.element);
        }
        else
        {
            streamId.eventHandler.endElement(lstate.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor streamId, int index, StreamState target) throws IOException
    {
        // Reactivates the cursor captured by sendEvent and always returns false; index and target
        // are not used.
        XmlCursor current = parseState;
        boolean resolved = false;
        parseState = current;
        parseState.makeActive();
        return resolved;
    }

    @Override
    public final int moveNextChild(XmlCursor streamId) throws IOException
    {
        int childRef = -1;
        ParseState lstate = streamId.levels[streamId.elementLevel];
        // When the element at elementLevel - 1 is empty no child can follow, so 0 is returned
        // without reading.
        if (streamId.levels[streamId.elementLevel - 1].element.elementEmpty)
        {
            return 0;
        }
        // A null read also ends the children with 0.
        ElementInfo element = streamId.readElementWithMC(transform, false, 9275, 9276, 9277);
        if (element == null)
        {
            return 0;
        }
        lstate.inPreorder = false;
        // Repeats until childRef is no longer negative; continue re-dispatches on the changed
        // state or element, and break in states 1 to 3 drops to the first-child check after the
        // switch.
        while (childRef < 0)
        {
            switch (lstate.elementState)
            {
            // State 0 means all children are done: the end marker returns 0, and any other element
            // goes to invalidElement, after which the state is retried with its result.
            case 0:
                {
                    if (element != ElementInfo.NOELEMENT)
                    {
                        element = streamId.invalidElement(element, 9275, 9276, 9277);
                        continue;
                    }
                    childRef = 0;
                    continue;
                }
            case 1:
                {
                    // State 1 also sets recovery state 2 at recovery index 0 before the
                    // first-child check.
                    lstate.recoveryState = 2;
                    lstate.recoveryIndex = 0;
                    break;
                }
            case 2:
            case 3:
                break;
            case 4:
                {
                    // optional element: skip to the next state when absent
                    if (element.elementKind != 2324)
                    {
                        lstate.elementIndex = lstate.saveCount2;
                        lstate.elementState = 5;
                        continue;
                    }
                    // An end marker seen here is logged as ending invalidly and flagged in the
                    // scrub context when those exist; state 0 then returns 0.
                    if (element == ElementInfo.NOELEMENT)
                    {
                        if (streamId.hasLogger())
                        {
                            streamId.getLogger().logWarning("The element '" + streamId.getFullPath() + "' ended invalidly");
                        }
                        if (streamId.hasScrubContext())
                        {
                            streamId.getScrubContext().hasInvalidXML = true;
                        }
                        lstate.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2324)
                    {
                        // A wrong or unqualified element is replaced by invalidElement's result,
                        // and the same state is retried.
                        element = streamId.invalidElement(element, 9275, 9276, 9277);
                        continue;
                    }
                    if (!element.qualified)
                    {
                        element = streamId.invalidElement(element, 9275, 9276, 9277);
                        continue;
                    }
                    // Moving to state 5 before setting up the child means kind 2324 is accepted at
                    // most once, and the next call looks for kind 2331.
                    lstate.elementState = 5;
                    childRef = streamId.setupElement(2324, transform.size2DState);
                    continue;
                }
            case 5:
                {
                    // State 5 accepts at most one kind-2331 child for point2DState, or else moves
                    // on to state 6.
                    if (element.elementKind != 2331)
                    {
                        lstate.elementIndex = lstate.saveCount2;
                        lstate.elementState = 6;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT)
                    {
                        if (streamId.hasLogger())
                        {
                            streamId.getLogger().logWarning("The element '" + streamId.getFullPath() + "' ended invalidly");
                        }
                        if (streamId.hasScrubContext())
                        {
                            streamId.getScrubContext().hasInvalidXML = true;
                        }
                        lstate.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2331)
                    {
                        element = streamId.invalidElement(element, 9275, 9276, 9277);
                        continue;
                    }
                    if (!element.qualified)
                    {
                        element = streamId.invalidElement(element, 9275, 9276, 9277);
                        continue;
                    }
                    lstate.elementState = 6;
                    childRef = streamId.setupElement(2331, transform.point2DState);
                    continue;
                }
            case 6:
                {
                    // State 6 accepts at most one kind-2332 child for size2DState; either way the
                    // next state is 0, so nothing more is accepted.
                    if (element.elementKind != 2332)
                    {
                        lstate.elementIndex = lstate.saveCount2;
                        lstate.elementState = 0;
                        continue;
                    }
                    if (element == ElementInfo.NOELEMENT)
                    {
                        if (streamId.hasLogger())
                        {
                            streamId.getLogger().logWarning("The element '" + streamId.getFullPath() + "' ended invalidly");
                        }
                        if (streamId.hasScrubContext())
                        {
                            streamId.getScrubContext().hasInvalidXML = true;
                        }
                        lstate.elementState = 0;
                        continue;
                    }
                    if (element.elementKind != 2332)
                    {
                        element = streamId.invalidElement(element, 9275, 9276, 9277);
                        continue;
                    }
                    if (!element.qualified)
                    {
                        element = streamId.invalidElement(element, 9275, 9276, 9277);
                        continue;
                    }
                    lstate.elementState = 0;
                    childRef = streamId.setupElement(2332, transform.size2DState);
                    continue;
                }
            default:
                {
                    // Any unknown state is reset to 0, which ends or rejects.
                    streamId.levels[streamId.elementLevel].elementState = 0;
                    continue;
                }
            }
            // states 1 to 3: the first child element
            if (element.elementKind != 2327)
            {
                // Without kind 2327 the search moves on to state 4 with the same element, so the
                // first child may be absent.
                lstate.elementIndex = lstate.saveCount2;
                lstate.elementState = 4;
                continue;
            }
            if (element == ElementInfo.NOELEMENT)
            {
                if (streamId.hasLogger())
                {
                    streamId.getLogger().logWarning("The element '" + streamId.getFullPath() + "' ended invalidly");
                }
                if (streamId.hasScrubContext())
                {
                    streamId.getScrubContext().hasInvalidXML = true;
                }
                lstate.elementState = 0;
                continue;
            }
            if (element.elementKind != 2327)
            {
                element = streamId.invalidElement(element, 9275, 9276, 9277);
                continue;
            }
            if (!element.qualified)
            {
                element = streamId.invalidElement(element, 9275, 9276, 9277);
                continue;
            }
            lstate.elementState = 4;
            // Example: for children of kinds 2327 and 2331 followed by the end, call one sets up
            // 2327 and moves to state 4; call two skips state 4, sets up 2331 in state 5 and moves
            // to 6; call three carries the end marker down to state 0 and returns 0.
            childRef = streamId.setupElement(2327, transform.point2DState);
        }
        return childRef;
    }

/**
 * Holds the cursor captured by sendEvent; clone sets it to null in copies.
 */
public XmlCursor parseState;
}
