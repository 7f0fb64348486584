/*
 * Manages a spreadsheet element that writes at most a count attribute and accepts as children a
 * run of elements of kind 2122, each set up with transform.itemCountChildState. On start,
 * sendEvent keeps the cursor in context and forwards the element to the spreadsheet namespace
 * handler, falling back to the cursor's generic listener. That saved cursor is what resolveRef
 * reactivates and what unbind writes through while pending is set. write lays out the name, prefix
 * and attributes in the ElementInfo buffer. moveNextChild keeps its progress in the current
 * ParseState across calls.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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
 * Cursor state for a spreadsheet element with an optional count attribute.
 */
public final class SpreadsheetItemCountElement implements Cloneable, CursorState
{
    final MsooxSpreadsheetTransform transform;
    /**
     * Text of the count attribute, written only when writeCount is true.
     */
    public long count;
    private boolean loaded = false;
    /**
     * readData and unbind both clear this; unbind does its work only when it was true.
     */
    public boolean pending;
    /**
     * Set by sendEvent and cleared on clones, so resolveRef and unbind depend on a prior
     * sendEvent.
     */
    public XmlCursor context;
    /**
     * Backs isModified; writeAttributes sets ElementInfo.modified instead.
     */
    public boolean modified;
    public boolean writeCount;
    public SpreadsheetItemCountElement(MsooxSpreadsheetTransform transform)
    { this.transform = transform; }
    /**
     * With transform null, moveNextChild would dereference it on the first accepted child, so this
     * form fits only when children are never parsed.
     */
    public SpreadsheetItemCountElement() { this.transform = null; }
    @Override
    public void setVariables(XmlCursor _cursor) throws IOException {}
    @Override
    public final void sendEvent(XmlCursor _cursor) throws IOException
    {
        // Kept before dispatch so that resolveRef and unbind later use the cursor of this element.
        context = _cursor;
        ParseState parseState = _cursor.levels[_cursor.elementLevel];
        ElementEventListener namespaceHandler = 
            _cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // Without a registered spreadsheet handler the element reaches the generic listener; with
        // one, the handler gets this state object and is stored on the parse level.
        if (namespaceHandler != null)
        {
            SpreadsheetEventHandler handler = (SpreadsheetEventHandler)namespaceHandler;
            handler.handle(parseState.elementId,
                parseState.element, this);
            parseState.namespaceHandler = namespaceHandler;
        }
        else
            _cursor.eventHandler.startElement(parseState.element);
    }
    @Override
    public final void sendEndEvent(XmlCursor _cursor) throws IOException
    {
        ParseState parseState = _cursor.levels[_cursor.elementLevel];
        ElementEventListener namespaceHandler = 
            _cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // Same choice of target as sendEvent, so start and end reach the same listener as long as
        // the registration stays the same.
        if (namespaceHandler != null)
        {
            SpreadsheetEventHandler handler = (SpreadsheetEventHandler)namespaceHandler;
            handler.endSpreadsheetItemCountElement(parseState.elementId,
                parseState.element);
        }
        else
            _cursor.eventHandler.endElement(parseState.element);
    }
    @Override
    public boolean resolveRef(
        XmlCursor _cursor,
        int _elementKindIn,
        StreamState _nextState) throws IOException
    {
        // Makes the saved cursor active again and always answers false.
        context.makeActive();
        return false;
    }
    @Override
    public boolean isModified() { return modified; }
    @Override
    public final void readData(XmlCursor _cursor) throws IOException
    {
        // After this, unbind returns without writing.
        pending = false;
    }
    @Override
    public final void unbind() throws IOException
    {
        if (!pending)
            return;
        // Cleared first so that a second unbind has nothing to do.
        pending = false;
        XmlCursor cursor = context;
        ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
        // Same ElementInfo under two names; writeAttributes uses only its third argument.
        ElementInfo elementInfo2 =
            cursor.levels[cursor.elementLevel].element;
        // Guards the buffer that writeAttributes is about to append to.
        cursor.protectBuffer(elementInfo.buf);
        writeAttributes(cursor, elementInfo2, elementInfo);
    }
    @Override
    public final void write(TransformLookup cursor0, NamespaceResolver cursor, XmlNamespace elementNs, String elementLocalName, ElementInfo elementInfo) throws IOException
    {
        // Name text starts at offset 0; with local name "row" elementLength is 3, and a mapped
        // prefix of two characters gets prefixOffset 3 and prefixLength 2.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(elementLocalName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = elementNs;
        // Identity comparison: the default namespace needs no prefix, shown by prefixLength 0.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
            elementInfo.prefixLength = 0;
        else
        {
            String ns = elementInfo.mapNamespace(elementInfo.elementNamespace, cursor);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(ns);
            elementInfo.prefixLength = elementInfo.buf.length() -
                elementInfo.prefixOffset;
        }
        writeAttributes(cursor0, cursor, elementInfo);
    }
    public final void writeAttributes(TransformLookup cursor0, NamespaceResolver cursor, ElementInfo elementInfo) throws IOException
    {
        elementInfo.modified = true;
        ElementInfo.AttributeInfo attrInfo = null;
        // Any attributes from before are discarded, leaving count as the only possible one.
        elementInfo.attributeCount = 0;
        if (writeCount)
        {
            // Attribute slot 0 is created on first use and reused afterwards.
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] =
                    elementInfo.newAttribute();
            attrInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;
            attrInfo.kind = 0;
            StringBuffer buf = elementInfo.buf;
            // Count value is appended before its name: buffer length 3 and count 7 give
            // valueOffset 3, valueLength 1, nameOffset 4, nameLength 5.
            attrInfo.valueOffset = buf.length();
            buf.append(count);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
            attrInfo.nameOffset = buf.length();
            buf.append("count");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }
    }
    @Override
    public final int moveNextChild(XmlCursor _cursor) throws IOException
    {
        ParseState parseState = _cursor.levels[_cursor.elementLevel];
        // Nothing is read when the parent-level ElementInfo is flagged empty, and 0 also comes
        // back if readElementWithMC returns null.
        if ((_cursor.levels[_cursor.elementLevel - 1].element.elementEmpty))
            return 0;
        int res = -1;
        ElementInfo _current = _cursor.readElementWithMC(
            transform, false, 17612, 17613, 17614);
        if (_current == null)
            return 0;
        parseState.inPreorder = false;
        // Accepts a sequence of child elements of kind 2122; anything else is reported as invalid
        for (;;)
        {
            // Exits once res is 0 or more, from state 0 at the end of children or from
            // setupElement.
            if (res >= 0)
                break;
            switch (parseState.elementState)
            {
                // In state 0 the run has finished: end of children yields 0, and each further
                // element is replaced through invalidElement.
                case 0:
                    if (_current == ElementInfo.NOELEMENT)
                    {
                        res = 0;
                        continue;
                    }
                    _current = _cursor.invalidElement(_current,
                        17612, 17613,  17614);
                    continue;
                // After an accepted child, state 4 bumps elementIndex and drops into state 5; the
                // break leads to the checks below if no child is counted yet or the element is of
                // kind 2122, and otherwise saveCount2 is restored and state 0 follows.
                case 4:
                    parseState.elementIndex++;
                case 5:
                    if (parseState.elementIndex < 1 || _current.elementKind == 2122)
                        break;
                    parseState.elementIndex = parseState.saveCount2;
                    parseState.elementState = 0;
                    continue;
                // Opening states: elementIndex 5, say, is parked in saveCount2, reset to 0 and
                // state 5 set; state 1 also resets the recovery fields first.
                case 1:
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                case 2:
                case 3:
                    parseState.saveCount2 = parseState.elementIndex;
                    parseState.elementIndex = 0;
                    parseState.elementState = 5;
                    continue;
                default:
                    _cursor.levels[_cursor.elementLevel].elementState = 0;
                    continue;
            }
            {
                // End of children at this point triggers a warning and, when present, marks the
                // scrub context as having invalid XML before state 0 returns 0.
                if (_current == ElementInfo.NOELEMENT)
                {
                    if (_cursor.hasLogger())
                        _cursor.getLogger().logWarning("The element '" + _cursor.getFullPath() + "' ended invalidly");
                    if (_cursor.hasScrubContext())
                    {
                        _cursor.getScrubContext().hasInvalidXML = true;
                    }
                    parseState.elementState = 0;
                    continue;
                }
                // Wrong kinds and unqualified elements are both handed to invalidElement, keeping
                // the current state for the next element.
                if ((_current.elementKind != 2122))
                {
                    _current = _cursor.invalidElement(
                        _current,
                        17612, 17613,  17614);
                    continue;
                }
                if ((!_current.qualified))
                {
                    _current = _cursor.invalidElement(_current,
                        17612, 17613,  17614);
                    continue;
                }
                // Setting state 4 first means the following call counts this child before checking
                // the next one.
                parseState.elementState = 4;
                res = _cursor.setupElement(2122,
                    transform.itemCountChildState);
            }
        }
        return res;
    }
    @Override
    public final Object clone()
    {
        try
        {
            // Shallow copy through Object.clone; the transform is shared while context is reset,
            // so the copy needs its own sendEvent.
            SpreadsheetItemCountElement result = (SpreadsheetItemCountElement)super.clone();
            result.context = null;
            return result;
        }
        catch (CloneNotSupportedException e)
        {
            // Cannot occur because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }
}
