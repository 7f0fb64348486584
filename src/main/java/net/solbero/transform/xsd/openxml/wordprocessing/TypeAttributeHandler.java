/*
 * Serializes and reads an element holding one attribute named type in the wordprocessing
 * namespace, whose value is the keyword for enumValue, followed by up to five optional children in
 * a fixed order: element kinds 2475, 2476, 2473, 2471 and 2470, bound to transform.pPrGeneralType,
 * rPrType, tblPrBaseType, trPrType and tcPrType. write resets the ElementInfo and lays out name,
 * optional prefix and then the attribute; unbind redoes only the attribute when pending is set.
 * sendEvent saves the cursor in context, which unbind and resolveRef later read, and routes the
 * start event to a registered wordprocessing listener or the cursor's generic handler.
 * moveNextChild advances a state machine in ParseState.elementState from one optional child to the
 * next.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class TypeAttributeHandler
    implements Cloneable, CursorState
{
    final MsooxWordProcessingTransform transform;
    /**
     * When set, unbind rewrites the type attribute from enumValue; readData and unbind both clear
     * it.
     */
    public boolean pending;
    public boolean modified;
    private boolean initialized = false;
    /**
     * Index given to transform.enumerationMapper to produce the type attribute's text.
     */
    public int enumValue;
    public XmlCursor context;

    public TypeAttributeHandler(MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
    }

    public TypeAttributeHandler()
    {
        this(null);
    }

    @Override
    public final void readData(XmlCursor cursor) throws IOException
    {
        pending = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind() throws IOException
    {
        if (!pending) return;
        pending = false;
        XmlCursor cursor = context;
        // Uses the element at the cursor's current level, so context must still be on the element
        // that sendEvent saw.
        ParseState state = cursor.levels[cursor.elementLevel];
        {
            ElementInfo elementInfo = state.element;
            // The element itself acts as the namespace resolver when only the attribute is
            // rewritten.
            ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
            cursor.protectBuffer(elementInfo.buf);
            writeTypeAttribute(cursor, resolver, elementInfo);
        }
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo elementInfo)
        throws IOException
    {
        // After reset the buffer is rebuilt from offset 0: element name, then prefix if any, then
        // the attribute pieces.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(elementName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;
        // Namespaces are compared by reference; only a namespace other than the element's default
        // gets a prefix.
        if(elementInfo.elementNamespace == elementInfo.defaultNamespace)
            elementInfo.prefixLength = 0;
        else
        {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeTypeAttribute(lookup, resolver, elementInfo);
    }

    public final void writeTypeAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo elementInfo)
        throws IOException
    {
        elementInfo.modified = true;
        String name = null;
        // Restarting at 0 puts the type attribute in slot 0 every time and drops any earlier
        // attributes from the count; the slot's AttributeInfo is reused when present.
        elementInfo.attributeCount = 0;
        if(elementInfo.attributes[elementInfo.attributeCount] == null)
            elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        net.solbero.core.xml.ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
        elementInfo.attributeCount++;
        attr.kind = 0;
        StringBuffer buf = elementInfo.buf;
        // Value, name and prefix are appended in that order, each recorded as offset and length;
        // with 3 characters already in the buffer and a 5-character keyword, the value spans 3 to
        // 8, "type" starts at 8 with length 4, and the prefix starts at 12.
        attr.valueOffset = buf.length();
        transform.enumerationMapper.unmapEnumeration(buf, enumValue);
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("type");
        attr.nameLength = buf.length() - attr.nameOffset;
        // name starts null, so the prefix always comes from the resolver's mapping for the
        // wordprocessing namespace, even when the element itself is unprefixed.
        if(name == null)
            name = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
        attr.prefixOffset = buf.length();
        buf.append(name);
        attr.prefixLength = buf.length() - attr.prefixOffset;
        attr.namespace = XmlNamespace.openxml_wordprocessing;
    }

    @Override
    public final Object clone()
    {
        try
        {
            TypeAttributeHandler copy = (TypeAttributeHandler)super.clone();
            // The copy keeps transform, the flags and enumValue but not the cursor; it needs its
            // own sendEvent before unbind or resolveRef.
            copy.context = null;
            return copy;
        }
        catch(CloneNotSupportedException _ex)
        {
            // Cloneable is implemented, so super.clone cannot throw here.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor)
            throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor cursor)
        throws IOException
    {
        context = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if(handler != null)
        {
            ((WordprocessingHandler)handler).handle(state.elementId, state.element, this);
            // Only the listener branch stores the listener on the level's ParseState.
            state.namespaceHandler = handler;
        } else
        {
            cursor.eventHandler.startElement(state.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if(handler != null)
            ((WordprocessingHandler)handler).afterTypeAttributeHandler(state.elementId, state.element);
        else
            cursor.eventHandler.endElement(state.element);
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int pathPos, StreamState ref)
            throws IOException
    {
        XmlCursor stored = context;
        context = stored;
        // Reactivates the cursor saved by sendEvent and reports that no reference was resolved.
        context.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        // -1 keeps the loop running until a state sets 0 or setupElement returns a non-negative
        // value.
        int result = -1;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementInfo parent = cursor.levels[cursor.elementLevel - 1].element;
        // An empty parent has no children, so nothing is read.
        if(parent.elementEmpty)
            return 0;
        ElementInfo element = cursor.readElementWithMC(transform, false, 33457, 33458, 33459);
        // No element from readElementWithMC ends the walk with 0.
        if(element == null)
            return 0;
        state.inPreorder = false;
        // Each state expects the next optional child in schema order; a mismatch moves on to the next state
        while(result < 0)
        {
            switch(state.elementState)
            {
            // An unrecognized state restarts at 0, where only the end of content is accepted.
            default:
                cursor.levels[cursor.elementLevel].elementState = 0;
                continue;

            case 1: // '\001'
                // State 1 marks the first call on this level: it sets the recovery fields, then
                // checks the first optional child like states 2 and 3.
                state.recoveryState = 2;
                state.recoveryIndex = 0;
                //fall through

            case 3: // '\003'
            case 2: // '\002'
                // For a different element, elementIndex is restored from saveCount2 and the same
                // element is tried against the next optional child.
                if(element.elementKind != 2475)
                {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 4;
                    continue;
                }
                if(element == ElementInfo.NOELEMENT)
                {
                    // Logs the element path as ended invalidly when a logger is present and flags
                    // the scrub context; state 0 then ends the walk.
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    continue;
                }
                if(element.elementKind != 2475)
                {
                    // invalidElement returns a replacement element that is re-checked in the same
                    // state.
                    element = cursor.invalidElement(element, 33457, 33458, 33459);
                    continue;
                }
                // A matching kind whose qualified flag is false is handed to invalidElement too.
                if(!element.qualified)
                {
                    element = cursor.invalidElement(element, 33457, 33458, 33459);
                    continue;
                }
                // Advancing before setupElement makes the next call start at the following child,
                // so each optional child is accepted at most once and only in this order.
                state.elementState = 4;
                result = cursor.setupElement(2475, transform.pPrGeneralType);
                continue;

            case 4: // '\004'
                // Trace from state 1 with children [2476, 2470, end]: the first call skips 2475
                // and accepts 2476, leaving state 5; the second skips 2473 and 2471 and accepts
                // 2470, leaving state 0; the third sees the end and returns 0.
                if(element.elementKind != 2476)
                {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 5;
                    continue;
                }
                if(element == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    continue;
                }
                if(element.elementKind != 2476)
                {
                    element = cursor.invalidElement(element, 33457, 33458, 33459);
                    continue;
                }
                if(!element.qualified)
                {
                    element = cursor.invalidElement(element, 33457, 33458, 33459);
                    continue;
                }
                state.elementState = 5;
                result = cursor.setupElement(2476, transform.rPrType);
                continue;

            case 5: // '\005'
                // Third optional child, kind 2473; when it is absent the element moves on to state
                // 6.
                if(element.elementKind != 2473)
                {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 6;
                    continue;
                }
                if(element == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    continue;
                }
                if(element.elementKind != 2473)
                {
                    element = cursor.invalidElement(element, 33457, 33458, 33459);
                    continue;
                }
                if(!element.qualified)
                {
                    element = cursor.invalidElement(element, 33457, 33458, 33459);
                    continue;
                }
                state.elementState = 6;
                result = cursor.setupElement(2473, transform.tblPrBaseType);
                continue;

            case 6: // '\006'
                // Fourth optional child, kind 2471; when it is absent the element moves on to
                // state 7.
                if(element.elementKind != 2471)
                {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 7;
                    continue;
                }
                if(element == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    continue;
                }
                if(element.elementKind != 2471)
                {
                    element = cursor.invalidElement(element, 33457, 33458, 33459);
                    continue;
                }
                if(!element.qualified)
                {
                    element = cursor.invalidElement(element, 33457, 33458, 33459);
                    continue;
                }
                state.elementState = 7;
                result = cursor.setupElement(2471, transform.trPrType);
                continue;

            case 7: // '\007'
                // Last optional child; when it is absent the element falls to state 0, which
                // treats it as out of place.
                if(element.elementKind != 2470)
                {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 0;
                    continue;
                }
                if(element == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    continue;
                }
                if(element.elementKind != 2470)
                {
                    element = cursor.invalidElement(element, 33457, 33458, 33459);
                    continue;
                }
                if(!element.qualified)
                {
                    element = cursor.invalidElement(element, 33457, 33458, 33459);
                    continue;
                }
                // After the last child only the end of content is valid.
                state.elementState = 0;
                result = cursor.setupElement(2470, transform.tcPrType);
                continue;

            case 0: // '\0'
                // Trace: children [2470, 2475] accept 2470 on the first call, but 2475 arrives
                // here in state 0 and is passed to invalidElement, since it came out of order.
                if(element != ElementInfo.NOELEMENT)
                {
                    element = cursor.invalidElement(element, 33457, 33458, 33459);
                    continue;
                }
                result = 0;
                continue;
            }
        }
        // The result is 0 once the children are exhausted, otherwise setupElement's result for the
        // accepted child.
        return result;
    }
}
