/*
 * Drives one element of the ms_2010_drawing_main namespace through a cursor-based XML transform.
 * sendEvent and sendEndEvent report its start and end to a registered namespace listener or to the
 * cursor's generic handler, and sendEvent stores the cursor in context for the later unbind and
 * resolveRef calls. moveNextChild matches each child with a state machine whose state is kept in
 * the cursor's ParseState for the current level, not in this object. write and unbind rebuild the
 * element's name, prefix and optional visible attribute in its text buffer; unbind does so only
 * while pending is set, which readData clears.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Holds only per-element flags and the saved cursor; the child-matching position is read from and
 * written to the cursor's current ParseState, so each method works on whatever level the cursor
 * points at when it is called.
 */
public final class DrawingMainElementHandler implements Cloneable, CursorState
{
    /**
     * Leaves transform null; moveNextChild reads transform fields when a child matches, so a
     * handler built this way can only serve paths that never accept a child, such as write and the
     * event methods.
     */
    public DrawingMainElementHandler(){transform = null;}
    /**
     * The transform supplies the type objects passed to setupElement for each accepted child kind.
     */
    public DrawingMainElementHandler(MS2010DrawingMainTransform transform) {
        this.transform = transform;
    }
    @Override
    public final void readData(XmlCursor buf) throws IOException
    {
        // Only clears pending and ignores the cursor, so a following unbind returns at once
        // without touching the element buffer.
        pending = false;
    }
    @Override
    public boolean isModified()
    {
        // Returns this handler's own field, which is separate from the ElementInfo.modified flag
        // that appendVisibleAttribute sets.
        return modified;
    }
    @Override
    public final void unbind()  throws IOException
    {
        // Runs at most once per pending period: the flag is tested and then cleared before any
        // buffer change, so a second unbind, or one after readData, returns immediately.
        if (!pending) {
            return;
        }
        pending = false;
        // Uses the cursor saved by sendEvent rather than a parameter, so sendEvent must have run
        // first; with context still null the next line throws NullPointerException.
        XmlCursor buf = context;
        // Both el and resolver are the ElementInfo at the cursor's current level, so the same
        // object fills two parameters of appendVisibleAttribute.
        ElementInfo el = buf.levels[buf.elementLevel].element;
        ElementInfo resolver = buf.levels[buf.elementLevel].element;

        // The element's buffer goes to protectBuffer before appendVisibleAttribute appends the
        // value and name text to it.
        buf.protectBuffer(el.buf);
        // Rebuilds the attribute list from scratch, because appendVisibleAttribute resets the
        // attribute count to zero.
        appendVisibleAttribute(buf,resolver,el);
    }
    @Override
    public final void write(TransformLookup st, NamespaceResolver buf, XmlNamespace ns,
                            String elementName, ElementInfo el)  throws IOException
    {
        // Starts from a reset element; the name is then recorded at offset 0 with a length equal
        // to the whole buffer length, which matches the name only when the buffer is empty after
        // reset.
        el.reset();

        el.elementOffset = 0;
        el.buf.append(elementName);
        el.elementLength = el.buf.length();
        el.elementNamespace = ns;

        // An element in the element's default namespace gets no prefix: prefixLength is 0 and
        // prefixOffset keeps whatever reset left there.
        if (el.elementNamespace == el.defaultNamespace) {
            el.prefixLength = 0;
        } else {
            // Otherwise the prefix string comes from mapNamespace and is appended right after the
            // name. Example: name "item" (4 chars) and prefix "ns" give elementOffset 0,
            // elementLength 4, prefixOffset 4, prefixLength 2 and a buffer holding "itemns".
            String prefix = el.mapNamespace(el.elementNamespace,buf);
            el.prefixOffset = el.buf.length();
            el.buf.append(prefix);
            el.prefixLength = el.buf.length() - el.prefixOffset;
        }
        // The attribute text is appended after the name and prefix in the same buffer.
        appendVisibleAttribute(st,buf,el);
    }
    /**
     * Replaces the element's attribute list with at most one unprefixed "visible" attribute, whose
     * value and name are appended to el.buf after whatever text is already there.
     */
    public final void appendVisibleAttribute(TransformLookup st, NamespaceResolver buf,ElementInfo el)  throws IOException
    {
        // Marks the ElementInfo changed even when visibleFlag is false and no attribute is
        // written.
        el.modified = true;
        Object el2 = null;
        // Resetting the count drops every earlier attribute, so each call leaves either zero or
        // one attribute.
        el.attributeCount = 0;
        if (visibleFlag)
        {
            // Attribute slot objects are reused across calls; a new one is made only when slot 0
            // is still null. The attributes array must have room for at least one entry.
            if (el.attributes[el.attributeCount] == null)
                el.attributes[el.attributeCount] = el.newAttribute();
            // attr is the slot just claimed; attributeCount becomes 1 on the next line.
            ElementInfo.AttributeInfo attr = el.attributes[el.attributeCount];
            el.attributeCount ++;
            attr.kind = 0;
            StringBuffer sbuf = el.buf;
            // The value is appended before the name. StringBuffer.append(boolean) writes "true" or
            // "false"; with the buffer at length 6 and visibleValue true, the value takes offsets
            // 6 to 9 (valueLength 4) and the name then starts at nameOffset 10 with nameLength 7.
            attr.valueOffset = sbuf.length();
            sbuf.append(visibleValue);
            attr.valueLength = sbuf.length() - attr.valueOffset;
            attr.nameOffset = sbuf.length();
            sbuf.append("visible");
            attr.nameLength = sbuf.length() - attr.nameOffset;
            // The attribute is written with no prefix and the unknown namespace.
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }
    @Override
    public final Object clone()
    {
        try {
            DrawingMainElementHandler h = (DrawingMainElementHandler) super.clone();
            h.context = null;
            return h;
        } catch (CloneNotSupportedException e) { // can't happen
            // Unreachable because the class implements Cloneable, so Object.clone does not throw
            // CloneNotSupportedException here.
            throw new Error("Can't happen???");
        }
    }
    @Override
    public void setVariables(XmlCursor cursor) throws IOException
    {

    }
    @Override
    public final void sendEvent(XmlCursor buf)  throws IOException
    {
        // Saves the cursor for unbind and resolveRef, which read context instead of taking the
        // cursor from their arguments.
        this.context = buf;


        ParseState istart = buf.levels[buf.elementLevel];
        // The listener is looked up by the fixed ms_2010_drawing_main namespace, not by the
        // element's own namespace field.
        ElementEventListener eh = buf.getEventHandler(XmlNamespace.ms_2010_drawing_main);
        if (eh != null)
        {
            // The cast expects any listener registered for this namespace to be a
            // DrawingMainEventHandler; a listener of another type throws ClassCastException.
            DrawingMainEventHandler h = (DrawingMainEventHandler)eh;


            // Passes this handler itself along with the level's element id and element, so the
            // listener can act on the handler while the element starts.
            h.onStart(istart.elementId,istart.element,this);
            // The listener is stored on the level only after onStart returns, and only on this
            // branch; the generic branch leaves namespaceHandler as it was.
            istart.namespaceHandler = eh;
        }
        else
        {
            // unknown namespace eh - what is the right thing to do???

            buf.eventHandler.startElement( istart.element);
        }

    }

    @Override
    public final void sendEndEvent(XmlCursor buf)  throws IOException
    {
        // Looks the listener up again rather than reading istart.namespaceHandler, so the end
        // event goes to whatever is registered for the namespace at this moment.
        ParseState istart = buf.levels[buf.elementLevel];
        ElementEventListener eh = buf.getEventHandler(XmlNamespace.ms_2010_drawing_main);
        if (eh != null)
        {
            // Same cast rule as in sendEvent: a listener of another type throws
            // ClassCastException.
            DrawingMainEventHandler h = (DrawingMainEventHandler)eh;
            h.onEndDrawingMainElementHandler(istart.elementId,istart.element);

        }
        else
        {
            // unknown namespace eh - what is the right thing to do???

            buf.eventHandler.endElement( istart.element);
        }
    }
    @Override
    public boolean resolveRef(XmlCursor cursor, int index, StreamState state)  throws IOException
    {
        // Always returns false, so this handler never asks for a reference to be retried later.
        boolean tryRefLater = false;
        context = context;

        // Activates the cursor saved by sendEvent, not the cursor argument; index and state are
        // not read, and a null context throws NullPointerException.
        context.makeActive();
        return tryRefLater;

    }

    @Override
    public final int moveNextChild(XmlCursor buf)  throws IOException
    {
        // id stays -1 until some state produces a result; the loop below runs while it is
        // negative.
        int id = -1;
        ParseState istart = buf.levels[buf.elementLevel];
        // Checks the element one level below the current one, so elementLevel must be at least 1;
        // when that element is marked empty there are no children and 0 is returned without
        // reading anything.
        if (buf.levels[buf.elementLevel - 1].element.elementEmpty)
            return 0; // empty
        // Reads the next child; the three codes given here are the same ones passed to every
        // invalidElement call below.
        ElementInfo child = buf.readElementWithMC(transform, false,
                16100,16101,16102
        );
        // A null result ends the children with 0 before any state is touched.
        if (child == null)
        {
            return 0;
        }
        // inPreorder is cleared only once a child result, possibly NOELEMENT, is in hand.
        istart.inPreorder = false;
         while (id < 0)
        {
            switch(istart.elementState)
            {
                // State 0 accepts only NOELEMENT, which ends the children with id 0; any real
                // child is passed to invalidElement and the loop retries state 0 with whatever it
                // returns.
                case 0:
                    if (child == ElementInfo.NOELEMENT)
                        id = 0;
                    else
                    {
                        child = buf.invalidElement(child,16100,16101,16102);

                    }
                    break;
                case 1:
                    // State 1 first resets the recovery position (recoveryState 2, recoveryIndex
                    // 0) and then falls through to behave exactly as state 2.
                    istart.recoveryState = 2;
                    istart.recoveryIndex = 0;
                    /* fall through */
                case 2:
                    // Only picks the next state; the loop comes round again and that state checks
                    // the same child. Example: kind 2040 gives state 8, which then calls
                    // setupElement with pictureEffectFilmGrainType.
                    istart.elementState = nextStateFor(buf,child);
                    break;
                // States 3 to 29 share one pattern, shown here for kind 2035: NOELEMENT means the
                // element closed before its expected child, so a warning with the full path is
                // logged if a logger exists, the scrub context is flagged as holding invalid XML,
                // and on the next pass state 0 ends with id 0.
                case 3:
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (buf.hasLogger()) buf.getLogger().logWarning("The element '" + buf.getFullPath()+ "' ended invalidly");
                        if (buf.hasScrubContext()) buf.getScrubContext().hasInvalidXML = true;
                        istart.elementState = 0;
                    }
                    else if (child.elementKind  != 2035 || !child.qualified)
                    {
                        // A different kind, or the right kind without the qualified flag, goes to
                        // invalidElement and this same state retries with the returned child.
                        child = buf.invalidElement(child,16100,16101,16102);
                        break;
                    }
                    else
                    {
                        // A match resets the state to 0 before setupElement, so the next
                        // moveNextChild call on this level starts from state 0.
                        istart.elementState = 0;
                        // The loop ends here once setupElement returns a non-negative id.
                        id = buf.setupElement(2035,transform.pictureEffectBlurType);
                        break;
                    }
                    break;
                case 4:
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (buf.hasLogger()) buf.getLogger().logWarning("The element '" + buf.getFullPath()+ "' ended invalidly");
                        if (buf.hasScrubContext()) buf.getScrubContext().hasInvalidXML = true;
                        istart.elementState = 0;
                    }
                    else if (child.elementKind  != 2036 || !child.qualified)
                    {
                        child = buf.invalidElement(child,16100,16101,16102);
                        break;
                    }
                    else
                    {
                        istart.elementState = 0;
                        id = buf.setupElement(2036,transform.pictureEffectCementType);
                        break;
                    }
                    break;
                case 5:
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (buf.hasLogger()) buf.getLogger().logWarning("The element '" + buf.getFullPath()+ "' ended invalidly");
                        if (buf.hasScrubContext()) buf.getScrubContext().hasInvalidXML = true;
                        istart.elementState = 0;
                    }
                    else if (child.elementKind  != 2037 || !child.qualified)
                    {
                        child = buf.invalidElement(child,16100,16101,16102);
                        break;
                    }
                    else
                    {
                        istart.elementState = 0;
                        id = buf.setupElement(2037,transform.pictureEffectChalkSketchType);
                        break;
                    }
                    break;
                case 6:
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (buf.hasLogger()) buf.getLogger().logWarning("The element '" + buf.getFullPath()+ "' ended invalidly");
                        if (buf.hasScrubContext()) buf.getScrubContext().hasInvalidXML = true;
                        istart.elementState = 0;
                    }
                    else if (child.elementKind  != 2038 || !child.qualified)
                    {
                        child = buf.invalidElement(child,16100,16101,16102);
                        break;
                    }
                    else
                    {
                        istart.elementState = 0;
                        id = buf.setupElement(2038,transform.pictureEffectCrisscrossEtchingType);
                        break;
                    }
                    break;
                case 7:
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (buf.hasLogger()) buf.getLogger().logWarning("The element '" + buf.getFullPath()+ "' ended invalidly");
                        if (buf.hasScrubContext()) buf.getScrubContext().hasInvalidXML = true;
                        istart.elementState = 0;
                    }
                    else if (child.elementKind  != 2039 || !child.qualified)
                    {
                        child = buf.invalidElement(child,16100,16101,16102);
                        break;
                    }
                    else
                    {
                        istart.elementState = 0;
                        id = buf.setupElement(2039,transform.pictureEffectCutoutType);
                        break;
                    }
                    break;
                case 8:
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (buf.hasLogger()) buf.getLogger().logWarning("The element '" + buf.getFullPath()+ "' ended invalidly");
                        if (buf.hasScrubContext()) buf.getScrubContext().hasInvalidXML = true;
                        istart.elementState = 0;
                    }
                    else if (child.elementKind  != 2040 || !child.qualified)
                    {
                        child = buf.invalidElement(child,16100,16101,16102);
                        break;
                    }
                    else
                    {
                        istart.elementState = 0;
                        id = buf.setupElement(2040,transform.pictureEffectFilmGrainType);
                        break;
                    }
                    break;
                case 9:
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (buf.hasLogger()) buf.getLogger().logWarning("The element '" + buf.getFullPath()+ "' ended invalidly");
                        if (buf.hasScrubContext()) buf.getScrubContext().hasInvalidXML = true;
                        istart.elementState = 0;
                    }
                    else if (child.elementKind  != 2041 || !child.qualified)
                    {
                        child = buf.invalidElement(child,16100,16101,16102);
                        break;
                    }
                    else
                    {
                        istart.elementState = 0;
                        id = buf.setupElement(2041,transform.pictureEffectGlassType);
                        break;
                    }
                    break;
                case 10:
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (buf.hasLogger()) buf.getLogger().logWarning("The element '" + buf.getFullPath()+ "' ended invalidly");
                        if (buf.hasScrubContext()) buf.getScrubContext().hasInvalidXML = true;
                        istart.elementState = 0;
                    }
                    else if (child.elementKind  != 2042 || !child.qualified)
                    {
                        child = buf.invalidElement(child,16100,16101,16102);
                        break;
                    }
                    else
                    {
                        istart.elementState = 0;
                        id = buf.setupElement(2042,transform.pictureEffectGlowDiffusedType);
                        break;
                    }
                    break;
                case 11:
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (buf.hasLogger()) buf.getLogger().logWarning("The element '" + buf.getFullPath()+ "' ended invalidly");
                        if (buf.hasScrubContext()) buf.getScrubContext().hasInvalidXML = true;
                        istart.elementState = 0;
                    }
                    else if (child.elementKind  != 2043 || !child.qualified)
                    {
                        child = buf.invalidElement(child,16100,16101,16102);
                        break;
                    }
                    else
                    {
                        istart.elementState = 0;
                        id = buf.setupElement(2043,transform.pictureEffectGlowEdgesType);
                        break;
                    }
                    break;
                case 12:
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (buf.hasLogger()) buf.getLogger().logWarning("The element '" + buf.getFullPath()+ "' ended invalidly");
                        if (buf.hasScrubContext()) buf.getScrubContext().hasInvalidXML = true;
                        istart.elementState = 0;
                    }
                    else if (child.elementKind  != 2044 || !child.qualified)
                    {
                        child = buf.invalidElement(child,16100,16101,16102);
                        break;
                    }
                    else
                    {
                        istart.elementState = 0;
                        id = buf.setupElement(2044,transform.pictureEffectLightScreenType);
                        break;
                    }
                    break;
                case 13:
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (buf.hasLogger()) buf.getLogger().logWarning("The element '" + buf.getFullPath()+ "' ended invalidly");
                        if (buf.hasScrubContext()) buf.getScrubContext().hasInvalidXML = true;
                        istart.elementState = 0;
                    }
                    else if (child.elementKind  != 2045 || !child.qualified)
                    {
                        child = buf.invalidElement(child,16100,16101,16102);
                        break;
                    }
                    else
                    {
                        istart.elementState = 0;
                        id = buf.setupElement(2045,transform.pictureEffectLineDrawingType);
                        break;
                    }
                    break;
                case 14:
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (buf.hasLogger()) buf.getLogger().logWarning("The element '" + buf.getFullPath()+ "' ended invalidly");
                        if (buf.hasScrubContext()) buf.getScrubContext().hasInvalidXML = true;
                        istart.elementState = 0;
                    }
                    else if (child.elementKind  != 2046 || !child.qualified)
                    {
                        child = buf.invalidElement(child,16100,16101,16102);
                        break;
                    }
                    else
                    {
                        istart.elementState = 0;
                        id = buf.setupElement(2046,transform.pictureEffectMarkerType);
                        break;
                    }
                    break;
                case 15:
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (buf.hasLogger()) buf.getLogger().logWarning("The element '" + buf.getFullPath()+ "' ended invalidly");
                        if (buf.hasScrubContext()) buf.getScrubContext().hasInvalidXML = true;
                        istart.elementState = 0;
                    }
                    else if (child.elementKind  != 2047 || !child.qualified)
                    {
                        child = buf.invalidElement(child,16100,16101,16102);
                        break;
                    }
                    else
                    {
                        istart.elementState = 0;
                        id = buf.setupElement(2047,transform.pictureEffectMosiaicBubblesType);
                        break;
                    }
                    break;
                case 16:
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (buf.hasLogger()) buf.getLogger().logWarning("The element '" + buf.getFullPath()+ "' ended invalidly");
                        if (buf.hasScrubContext()) buf.getScrubContext().hasInvalidXML = true;
                        istart.elementState = 0;
                    }
                    else if (child.elementKind  != 2048 || !child.qualified)
                    {
                        child = buf.invalidElement(child,16100,16101,16102);
                        break;
                    }
                    else
                    {
                        istart.elementState = 0;
                        id = buf.setupElement(2048,transform.pictureEffectPaintBrushType);
                        break;
                    }
                    break;
                case 17:
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (buf.hasLogger()) buf.getLogger().logWarning("The element '" + buf.getFullPath()+ "' ended invalidly");
                        if (buf.hasScrubContext()) buf.getScrubContext().hasInvalidXML = true;
                        istart.elementState = 0;
                    }
                    else if (child.elementKind  != 2049 || !child.qualified)
                    {
                        child = buf.invalidElement(child,16100,16101,16102);
                        break;
                    }
                    else
                    {
                        istart.elementState = 0;
                        id = buf.setupElement(2049,transform.pictureEffectPaintStrokesType);
                        break;
                    }
                    break;
                case 18:
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (buf.hasLogger()) buf.getLogger().logWarning("The element '" + buf.getFullPath()+ "' ended invalidly");
                        if (buf.hasScrubContext()) buf.getScrubContext().hasInvalidXML = true;
                        istart.elementState = 0;
                    }
                    else if (child.elementKind  != 2050 || !child.qualified)
                    {
                        child = buf.invalidElement(child,16100,16101,16102);
                        break;
                    }
                    else
                    {
                        istart.elementState = 0;
                        id = buf.setupElement(2050,transform.pictureEffectPastelsSmoothType);
                        break;
                    }
                    break;
                case 19:
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (buf.hasLogger()) buf.getLogger().logWarning("The element '" + buf.getFullPath()+ "' ended invalidly");
                        if (buf.hasScrubContext()) buf.getScrubContext().hasInvalidXML = true;
                        istart.elementState = 0;
                    }
                    else if (child.elementKind  != 2051 || !child.qualified)
                    {
                        child = buf.invalidElement(child,16100,16101,16102);
                        break;
                    }
                    else
                    {
                        istart.elementState = 0;
                        id = buf.setupElement(2051,transform.pictureEffectPencilGrayscaleType);
                        break;
                    }
                    break;
                case 20:
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (buf.hasLogger()) buf.getLogger().logWarning("The element '" + buf.getFullPath()+ "' ended invalidly");
                        if (buf.hasScrubContext()) buf.getScrubContext().hasInvalidXML = true;
                        istart.elementState = 0;
                    }
                    else if (child.elementKind  != 2052 || !child.qualified)
                    {
                        child = buf.invalidElement(child,16100,16101,16102);
                        break;
                    }
                    else
                    {
                        istart.elementState = 0;
                        id = buf.setupElement(2052,transform.pictureEffectPencilSketchType);
                        break;
                    }
                    break;
                case 21:
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (buf.hasLogger()) buf.getLogger().logWarning("The element '" + buf.getFullPath()+ "' ended invalidly");
                        if (buf.hasScrubContext()) buf.getScrubContext().hasInvalidXML = true;
                        istart.elementState = 0;
                    }
                    else if (child.elementKind  != 2053 || !child.qualified)
                    {
                        child = buf.invalidElement(child,16100,16101,16102);
                        break;
                    }
                    else
                    {
                        istart.elementState = 0;
                        id = buf.setupElement(2053,transform.pictureEffectPhotocopyType);
                        break;
                    }
                    break;
                case 22:
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (buf.hasLogger()) buf.getLogger().logWarning("The element '" + buf.getFullPath()+ "' ended invalidly");
                        if (buf.hasScrubContext()) buf.getScrubContext().hasInvalidXML = true;
                        istart.elementState = 0;
                    }
                    else if (child.elementKind  != 2054 || !child.qualified)
                    {
                        child = buf.invalidElement(child,16100,16101,16102);
                        break;
                    }
                    else
                    {
                        istart.elementState = 0;
                        id = buf.setupElement(2054,transform.pictureEffectPlasticWrapType);
                        break;
                    }
                    break;
                case 23:
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (buf.hasLogger()) buf.getLogger().logWarning("The element '" + buf.getFullPath()+ "' ended invalidly");
                        if (buf.hasScrubContext()) buf.getScrubContext().hasInvalidXML = true;
                        istart.elementState = 0;
                    }
                    else if (child.elementKind  != 2055 || !child.qualified)
                    {
                        child = buf.invalidElement(child,16100,16101,16102);
                        break;
                    }
                    else
                    {
                        istart.elementState = 0;
                        id = buf.setupElement(2055,transform.pictureEffectTexturizerType);
                        break;
                    }
                    break;
                case 24:
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (buf.hasLogger()) buf.getLogger().logWarning("The element '" + buf.getFullPath()+ "' ended invalidly");
                        if (buf.hasScrubContext()) buf.getScrubContext().hasInvalidXML = true;
                        istart.elementState = 0;
                    }
                    else if (child.elementKind  != 2056 || !child.qualified)
                    {
                        child = buf.invalidElement(child,16100,16101,16102);
                        break;
                    }
                    else
                    {
                        istart.elementState = 0;
                        id = buf.setupElement(2056,transform.pictureEffectWatercolorSpongeType);
                        break;
                    }
                    break;
                case 25:
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (buf.hasLogger()) buf.getLogger().logWarning("The element '" + buf.getFullPath()+ "' ended invalidly");
                        if (buf.hasScrubContext()) buf.getScrubContext().hasInvalidXML = true;
                        istart.elementState = 0;
                    }
                    else if (child.elementKind  != 2057 || !child.qualified)
                    {
                        child = buf.invalidElement(child,16100,16101,16102);
                        break;
                    }
                    else
                    {
                        istart.elementState = 0;
                        id = buf.setupElement(2057,transform.pictureEffectBackgroundRemovalType);
                        break;
                    }
                    break;
                case 26:
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (buf.hasLogger()) buf.getLogger().logWarning("The element '" + buf.getFullPath()+ "' ended invalidly");
                        if (buf.hasScrubContext()) buf.getScrubContext().hasInvalidXML = true;
                        istart.elementState = 0;
                    }
                    else if (child.elementKind  != 2058 || !child.qualified)
                    {
                        child = buf.invalidElement(child,16100,16101,16102);
                        break;
                    }
                    else
                    {
                        istart.elementState = 0;
                        id = buf.setupElement(2058,transform.pictureEffectBrightnessContrastType);
                        break;
                    }
                    break;
                case 27:
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (buf.hasLogger()) buf.getLogger().logWarning("The element '" + buf.getFullPath()+ "' ended invalidly");
                        if (buf.hasScrubContext()) buf.getScrubContext().hasInvalidXML = true;
                        istart.elementState = 0;
                    }
                    else if (child.elementKind  != 2059 || !child.qualified)
                    {
                        child = buf.invalidElement(child,16100,16101,16102);
                        break;
                    }
                    else
                    {
                        istart.elementState = 0;
                        id = buf.setupElement(2059,transform.pictureEffectColorTemperatureType);
                        break;
                    }
                    break;
                case 28:
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (buf.hasLogger()) buf.getLogger().logWarning("The element '" + buf.getFullPath()+ "' ended invalidly");
                        if (buf.hasScrubContext()) buf.getScrubContext().hasInvalidXML = true;
                        istart.elementState = 0;
                    }
                    else if (child.elementKind  != 2060 || !child.qualified)
                    {
                        child = buf.invalidElement(child,16100,16101,16102);
                        break;
                    }
                    else
                    {
                        istart.elementState = 0;
                        id = buf.setupElement(2060,transform.pictureEffectSaturationType);
                        break;
                    }
                    break;
                // Last kind-specific state, for kind 2061, the top of the range that nextStateFor
                // maps.
                case 29:
                    if (child == ElementInfo.NOELEMENT)
                    {
                        if (buf.hasLogger()) buf.getLogger().logWarning("The element '" + buf.getFullPath()+ "' ended invalidly");
                        if (buf.hasScrubContext()) buf.getScrubContext().hasInvalidXML = true;
                        istart.elementState = 0;
                    }
                    else if (child.elementKind  != 2061 || !child.qualified)
                    {
                        child = buf.invalidElement(child,16100,16101,16102);
                        break;
                    }
                    else
                    {
                        istart.elementState = 0;
                        id = buf.setupElement(2061,transform.pictureEffectSharpenSoftenType);
                        break;
                    }
                    break;
                // Any other state value is reset to 0, so the next pass applies state 0's rule to
                // the current child.
                default:
                    buf.levels[buf.elementLevel].elementState = 0;
                    break;
            }
        }
        // Returns 0 at the end of the children, or the id from setupElement for an accepted child.
        return id;

    }
    /**
     * Maps each kind from 2035 to 2061 to state kind minus 2032, for example 2035 to 3 and 2061 to
     * 29, so the chosen state accepts exactly that kind; the cursor argument is not used.
     */
    private int nextStateFor(XmlCursor cursor,ElementInfo child) throws IOException
    {
        switch (child.elementKind)
        {
            case 2035:
                return 3;
            case 2036:
                return 4;
            case 2037:
                return 5;
            case 2038:
                return 6;
            case 2039:
                return 7;
            case 2040:
                return 8;
            case 2041:
                return 9;
            case 2042:
                return 10;
            case 2043:
                return 11;
            case 2044:
                return 12;
            case 2045:
                return 13;
            case 2046:
                return 14;
            case 2047:
                return 15;
            case 2048:
                return 16;
            case 2049:
                return 17;
            case 2050:
                return 18;
            case 2051:
                return 19;
            case 2052:
                return 20;
            case 2053:
                return 21;
            case 2054:
                return 22;
            case 2055:
                return 23;
            case 2056:
                return 24;
            case 2057:
                return 25;
            case 2058:
                return 26;
            case 2059:
                return 27;
            case 2060:
                return 28;
            case 2061:
                return 29;
        }
        // Any kind outside 2035 to 2061 yields state 0, where a real child goes to invalidElement
        // and NOELEMENT ends the children.
        return 0;
    }

    /**
     * Source of the per-kind type objects given to setupElement; null when the handler is built
     * with the no-argument constructor.
     */
    final MS2010DrawingMainTransform transform;

    /**
     * Gates unbind; cleared by readData and by unbind itself before it appends.
     */
    public boolean pending;
    /**
     * The value isModified reports.
     */
    public boolean modified;
    private boolean
            initialized = false;
    /**
     * Written as the visible attribute's value, as "true" or "false", when visibleFlag is set.
     */
    public boolean visibleValue;
    /**
     * When false, appendVisibleAttribute leaves the element with no attributes at all.
     */
    public boolean visibleFlag;
    /**
     * Cursor from the latest sendEvent; null after construction and in every clone.
     */
    public XmlCursor context;
}
