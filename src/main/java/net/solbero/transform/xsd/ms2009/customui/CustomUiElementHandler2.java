/*
 * Handles one element of the 2009 custom UI schema while an XML cursor streams a document: it
 * passes the element's start and end events on, rebuilds its name and optional idMso attribute in
 * an ElementInfo buffer, and steps through its children with a state machine. sendEvent hands the
 * start to the namespace listener for this schema when one is registered, or else to the cursor's
 * general handler, and records the cursor. unbind and resolveRef later use that recorded cursor.
 * The pending flag decides whether unbind rewrites the attribute, and readData clears it.
 * moveNextChild checks each child's kind and prepares accepted children with a type taken from the
 * shared transform.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Each instance holds one element's state (the idMso value, its flags and the last cursor), while
 * the transform it shares supplies the child types.
 */
public final class CustomUiElementHandler2 implements Cloneable, CursorState
{
    /**
     * moveNextChild reads child types from this transform when it accepts a child, so instances
     * that parse children need this constructor.
     */
    public CustomUiElementHandler2(MS2009CustomUiTransform transform)
    {
        this.transform = transform;
    }

    /**
     * transform stays null here, and moveNextChild dereferences it as soon as a child is accepted.
     */
    public CustomUiElementHandler2()
    {
        transform = null;
    }

    /**
     * clone shares this reference rather than copying the transform, because Object.clone copies
     * fields shallowly.
     */
    final MS2009CustomUiTransform transform;

    /**
     * Reported by isModified().
     **/
    public boolean modified;
    /**
     * Set when the attributes still have to be written back on unbind;
     * cleared by readData and unbind.
     **/
    public boolean pending;
    private boolean initialized = false;
    /**
     * Value written for attribute 'idMso'
     **/
    public String idMsoValue;
    /**
     * Indicates whether should write attribute 'idMso'
     **/
    public boolean writeIdMso;
    /**
     * Cursor that last sent this element's start event
     **/
    public XmlCursor reader;

    @Override
    public final void readData(XmlCursor reader) throws IOException
    {

        // Clearing pending makes a following unbind return without rewriting the attribute.
        pending = false;
    }

    @Override
    public boolean isModified()
    {
        // Nothing in this class assigns modified, so this returns whatever callers last stored
        // there.
        return modified;
    }

    @Override
    public final void unbind() throws IOException
    {
        // Returns early when nothing is pending. Because pending is cleared before the write, a
        // second unbind call does nothing.
        if(!pending)
            return;
        pending = false;
        // Uses the cursor that the last sendEvent recorded, so sendEvent must have run before a
        // pending unbind, or x is null.
        final XmlCursor x = reader;
        // element and eventElement read the same level entry, which is the element the cursor is
        // currently on.
        final ElementInfo element = x.levels[x.elementLevel].element;

        final ElementInfo eventElement = x.levels[x.elementLevel].element;
        // The buffer is protected before the idMso attribute text is appended to it.
        x.protectBuffer(element.buf);
        writeIdMsoAttribute(x, eventElement, element);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver nsResolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException
    {
        // After the reset, the name goes at offset 0. For example, the name "button" gives
        // elementOffset 0 and elementLength 6.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // This is a reference comparison, so the name is written without a prefix only when the
        // namespace is the exact default namespace object.
        if(element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
            // The prefix is appended after the name in the same buffer. With the name "button" and
            // the prefix "cu", prefixOffset is 6 and prefixLength is 2.
            String prefix = element.mapNamespace(element.elementNamespace, nsResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // The attribute is written last, so its offsets fall after the name and prefix text.
        writeIdMsoAttribute(lookup, nsResolver, element);
    }

    public final void writeIdMsoAttribute(TransformLookup lookup, NamespaceResolver nsResolver, ElementInfo eventElement)
    throws IOException
    {
        AttributeInfo ai;
        // The element is marked as changed and the attribute count is reset to 0, which drops any
        // earlier attributes. Afterwards, idMso is the only attribute the element can hold.
        eventElement.modified = true;
        eventElement.attributeCount = 0;
        if(writeIdMso)
        {
            // An AttributeInfo already in slot 0 is reused, and one is created only when the slot
            // is empty. This requires an attributes array with at least one slot.
            if(eventElement.attributes[eventElement.attributeCount] == null)
                eventElement.attributes[eventElement.attributeCount] = eventElement.newAttribute();
            ai = eventElement.attributes[eventElement.attributeCount];
            ++eventElement.attributeCount;
            ai.kind = 0;

            // The value text is appended before the name text. With a buffer length of 10 and
            // idMsoValue "Paste", valueOffset is 10, valueLength 5, nameOffset 15 and nameLength
            // 5.
            StringBuffer buf = eventElement.buf;
            ai.valueOffset = buf.length();
            // When idMsoValue is null, the attribute is still written, with an empty value and
            // valueLength 0.
            if(idMsoValue != null)
                buf.append(idMsoValue);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("idMso");
            ai.nameLength = buf.length() - ai.nameOffset;
            // The attribute name has no prefix and carries the unknown namespace marker.
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            CustomUiElementHandler2 retVal;
            // The copy takes the flags and idMsoValue as they are and shares transform with the
            // original.
            retVal = (CustomUiElementHandler2) super.clone();
            // The copy starts with no cursor, so it needs its own sendEvent before unbind or
            // resolveRef can use it.
            retVal.reader = null;
            return retVal;
        }
        catch(CloneNotSupportedException e)
        {
            // super.clone cannot throw here, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor reader) throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor reader)
    throws IOException
    {
        // Stored for unbind and resolveRef, which act on this cursor rather than on a cursor
        // passed to them.
        this.reader = reader;
        ParseState level = reader.levels[reader.elementLevel];
        ElementEventListener listener;
        // A listener registered for this namespace is cast to CustomUiHandler3, so a listener of
        // any other type throws ClassCastException.
        listener = reader.getEventHandler(XmlNamespace.ms_2009_customui);
        if(listener != null)
        {
            ((CustomUiHandler3)listener).start(level.elementId, level.element, this);
            // The listener is stored on the parse level only in this branch; the general-handler
            // branch leaves namespaceHandler as it was.
            level.namespaceHandler = listener;
        }
        else
        {
            reader.eventHandler.startElement(level.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor reader)
    throws IOException
    {
        ParseState level = reader.levels[reader.elementLevel];
        ElementEventListener listener;
        // The listener is looked up again instead of being read from level.namespaceHandler, so
        // the end event goes to whichever listener is registered at the time the element ends.
        listener = reader.getEventHandler(XmlNamespace.ms_2009_customui);
        if(listener != null)
        {
            ((CustomUiHandler3)listener).endCustomUiElementHandler2(level.elementId, level.element);
        }
        else
        {
            // With no namespace listener, the cursor's general handler receives a plain end
            // element.
            reader.eventHandler.endElement(level.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int childId, StreamState state)
        throws IOException
    {
        // Reactivates the cursor stored by sendEvent, not the one passed in
        this.reader.makeActive();

        // Reports the reference as unresolved, whatever childId and state are passed.
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException
    {
        // -1 means no result yet, and the loop below runs until some state assigns a value of 0 or
        // more.
        int retVal = -1;
        ParseState level = cursor.levels[cursor.elementLevel];
        // When the previous level's element is empty, the method returns 0 before any state
        // changes. This also requires elementLevel to be at least 1.
        if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        // Reads one element. The same three numbers are passed to every invalidElement call below,
        // and a null result ends the call with 0.
        ElementInfo element = cursor.readElementWithMC(this.transform, false, 4159, 4160, 4161);
        if(element == null)
            return 0;
        level.inPreorder = false;
        // State machine over the child choice: 0 = done/restart, 4/5 = loop over children,
        // 6 = pick the state for the child's kind, 7..15 = set up one child kind each
        while(retVal < 0)
        {
            switch(level.elementState)
            {
            // In state 0, each real element goes to invalidElement and the element it returns is
            // checked again. This repeats until NOELEMENT arrives, and then 0 is returned.
            case 0:
                    if(element == ElementInfo.NOELEMENT)
                        retVal = 0;
                    else
                        element = cursor.invalidElement(element, 4159, 4160, 4161);
                    break;

            // State 1 records a recovery point and then falls through into the setup shared with
            // states 2 and 3.
            case 1:
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
            case 2:
            case 3:
                    // The incoming elementIndex is saved in saveCount2, and the count restarts at
                    // 0 for this element's children.
                    level.saveCount2 = level.elementIndex;
                    level.elementIndex = 0;
                    level.elementState = 5;
                    break;

            // State 4 follows an accepted child: it counts that child and falls into state 5 to
            // classify the element in hand.
            case 4:
                    level.elementIndex += 1;
            case 5:
                    // For example, if the saved index was 3, then at the 1000th child elementIndex
                    // returns to 3. State 0 then handles the current element.
                    if(level.elementIndex == 1000)
                    {
                        // Too many children: restore the saved index and restart.
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        break;
                    }
                    // Any of the nine kinds handled by states 7 to 15 moves on to state 6. Any
                    // other kind moves to state 0, where it goes to invalidElement.
                    level.elementState = stateOnElement(cursor, element);
                    break;

            case 6:
                    // Trace for kind 2083: state 5 yields 6, this call yields 8, and case 8
                    // accepts a qualified 2083 element, sets state 4 and returns setupElement's
                    // result.
                    level.elementState = stateOnChildKind(cursor, element);
                    break;

            case 7:
                    // If input ends where a child was expected, a warning is logged when a logger
                    // exists, the scrub context is flagged as holding invalid XML when one exists,
                    // and the state falls back to 0.
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        break;
                    }
                    // An element of the wrong kind, or an unqualified one, goes to invalidElement.
                    // The element returned is rechecked in this same state.
                    if(element.elementKind != 2093)
                        element = cursor.invalidElement(element, 4159, 4160, 4161);
                    else if(!element.qualified)
                        element = cursor.invalidElement(element, 4159, 4160, 4161);
                    else
                    {
                        // State 4 is set before setupElement runs, so the next call counts this
                        // child first.
                        level.elementState = 4;
                        retVal = cursor.setupElement(2093, transform.controlCloneRegularType);
                    }
                    break;

            case 8:
                    // These are the same checks as state 7, applied to kind 2083, which is set up
                    // with buttonRegularType.
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        break;
                    }
                    if(element.elementKind != 2083)
                        element = cursor.invalidElement(element, 4159, 4160, 4161);
                    else if(!element.qualified)
                        element = cursor.invalidElement(element, 4159, 4160, 4161);
                    else
                    {
                        level.elementState = 4;
                        retVal = cursor.setupElement(2083, transform.buttonRegularType);
                    }
                    break;

            case 9:
                    // These are the same checks, applied to kind 2094, which is set up with
                    // checkBoxType.
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        break;
                    }
                    if(element.elementKind != 2094)
                        element = cursor.invalidElement(element, 4159, 4160, 4161);
                    else if(!element.qualified)
                        element = cursor.invalidElement(element, 4159, 4160, 4161);
                    else
                    {
                        level.elementState = 4;
                        retVal = cursor.setupElement(2094, transform.checkBoxType);
                    }
                    break;

            case 10:
                    // These are the same checks, applied to kind 2095, which is set up with
                    // galleryRegularType.
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        break;
                    }
                    if(element.elementKind != 2095)
                        element = cursor.invalidElement(element, 4159, 4160, 4161);
                    else if(!element.qualified)
                        element = cursor.invalidElement(element, 4159, 4160, 4161);
                    else
                    {
                        level.elementState = 4;
                        retVal = cursor.setupElement(2095, transform.galleryRegularType);
                    }
                    break;

            case 11:
                    // These are the same checks, applied to kind 2096, which is set up with
                    // toggleButtonRegularType.
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        break;
                    }
                    if(element.elementKind != 2096)
                        element = cursor.invalidElement(element, 4159, 4160, 4161);
                    else if(!element.qualified)
                        element = cursor.invalidElement(element, 4159, 4160, 4161);
                    else
                    {
                        level.elementState = 4;
                        retVal = cursor.setupElement(2096, transform.toggleButtonRegularType);
                    }
                    break;

            case 12:
                    // These are the same checks, applied to kind 2098, which is set up with
                    // splitButtonRegularType.
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        break;
                    }
                    if(element.elementKind != 2098)
                        element = cursor.invalidElement(element, 4159, 4160, 4161);
                    else if(!element.qualified)
                        element = cursor.invalidElement(element, 4159, 4160, 4161);
                    else
                    {
                        level.elementState = 4;
                        retVal = cursor.setupElement(2098, transform.splitButtonRegularType);
                    }
                    break;

            case 13:
                    // These are the same checks, applied to kind 2099, which is set up with
                    // menuRegularType.
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        break;
                    }
                    if(element.elementKind != 2099)
                        element = cursor.invalidElement(element, 4159, 4160, 4161);
                    else if(!element.qualified)
                        element = cursor.invalidElement(element, 4159, 4160, 4161);
                    else
                    {
                        level.elementState = 4;
                        retVal = cursor.setupElement(2099, transform.menuRegularType);
                    }
                    break;

            case 14:
                    // These are the same checks, applied to kind 2100, which is set up with
                    // dynamicMenuRegularType.
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        break;
                    }
                    if(element.elementKind != 2100)
                        element = cursor.invalidElement(element, 4159, 4160, 4161);
                    else if(!element.qualified)
                        element = cursor.invalidElement(element, 4159, 4160, 4161);
                    else
                    {
                        level.elementState = 4;
                        retVal = cursor.setupElement(2100, transform.dynamicMenuRegularType);
                    }
                    break;

            case 15:
                    // These are the same checks, applied to kind 2097, which is set up with
                    // menuSeparatorNoTitleType.
                    if(element == ElementInfo.NOELEMENT)
                    {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        break;
                    }
                    if(element.elementKind != 2097)
                        element = cursor.invalidElement(element, 4159, 4160, 4161);
                    else if(!element.qualified)
                        element = cursor.invalidElement(element, 4159, 4160, 4161);
                    else
                    {
                        level.elementState = 4;
                        retVal = cursor.setupElement(2097, transform.menuSeparatorNoTitleType);
                    }
                    break;

            default:
                    // Any state value outside 0 to 15 is reset to 0, and the loop continues from
                    // there.
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    break;
            }
        }

        return retVal;
    }

    private int stateOnElement(XmlCursor cursor, ElementInfo element)
        throws IOException
    {
        // Only the nine kinds listed below lead to state 6. Every other kind leads to state 0.
        switch(element.elementKind)
        {
        default:
                return 0;

        case 2083:
        case 2093:
        case 2094:
        case 2095:
        case 2096:
        case 2097:
        case 2098:
        case 2099:
        case 2100:
                return 6;
        }
    }
    private int stateOnChildKind(XmlCursor cursor, ElementInfo element)
        throws IOException
    {
        // Each of the nine kinds maps to its own checking state, from 7 to 15, and any other kind
        // maps to state 4.
        switch(element.elementKind)
        {
        default:
                return 4;

        case 2093:
                return 7;

        case 2083:
                return 8;

        case 2094:
                return 9;

        case 2095:
                return 10;

        case 2096:
                return 11;

        case 2098:
                return 12;

        case 2099:
                return 13;

        case 2100:
                return 14;

        case 2097:
                return 15;
        }
    }
}
