/*
 * Holds the name and sourceName string attributes of one element and serves as its cursor state.
 * sendEvent saves the cursor in readerContext and passes this object to
 * WorksheetHandler.readSortCondition, or falls back to a generic start event; unbind uses the
 * saved cursor. moveNextChild walks an ordered sequence of children stored as elementState in the
 * level's ParseState: an optional 2182, a required 2183, an optional 2184 and an optional 2003
 * extension list. write and writeAttributes rebuild an ElementInfo by appending the name, an
 * optional prefix and both attributes into its buffer as offset and length pairs.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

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
 * Implements a CursorState that is responsible for parsing and writing an
 * element carrying the name and sourceName attributes.
 */
final public class NameSourceHandler
    implements Cloneable, CursorState
{
    /**
     * Provides the child types used by moveNextChild and caches the lazily found extension-list
     * type; the no-argument constructor leaves it null.
     */
    final MS2010SheetMainTransform transform;

    // ctor
    public NameSourceHandler(MS2010SheetMainTransform t)
    {
        this.transform = t;
    }

    public NameSourceHandler()
    {
        this.transform = null;
    }

    /**
     * unbind writes the attributes only while this is true, and both readData and unbind reset it
     * to false.
     */
    public boolean pending;
    public boolean modified;
    /**
     * A null name or sourceName is written as an attribute with an empty value, not left out.
     */
    public String name;
    public String sourceName;
    /**
     * Set by sendEvent and read by resolveRef and unbind; clone sets it back to null.
     */
    public XmlCursor readerContext;

    private boolean ready = false;

    final public void readData(XmlCursor cursor) throws IOException
    {
        pending = false;
    }

    public void setVariables(XmlCursor cursor) throws IOException
    {
    }

    /**
     * Reactivates the cursor saved by sendEvent and always returns false, so no reparse is
     * requested.
     */
    public boolean resolveRef(XmlCursor cursor, int phase, StreamState streamState) throws IOException
    {
        XmlCursor ctx = readerContext;
        boolean needsReparse = false;

        readerContext = ctx;
        readerContext.makeActive();

        return needsReparse;
    }

    final public void sendEvent(XmlCursor cursor) throws IOException
    {
        readerContext = cursor;

        ParseState parseState = cursor.levels[cursor.elementLevel];

        // When a listener is registered for the MS2010 main namespace, it is cast to
        // WorksheetHandler and receives this object; otherwise the cursor's generic startElement
        // receives the element.
        ElementEventListener namespaceHandler = cursor.getEventHandler(XmlNamespace.ms_2010_sheet_main);

        if (namespaceHandler != null)
        {
            ((WorksheetHandler)namespaceHandler).readSortCondition(parseState.elementId, parseState.element, this);

            parseState.namespaceHandler = namespaceHandler;
        }
        else
        {
            cursor.eventHandler.startElement(parseState.element);
        }
    }

    /**
     * Ends the element through enterSortCondition on the namespace listener, or through a generic
     * endElement when there is none.
     */
    final public void sendEndEvent(XmlCursor cursor) throws IOException
    {
        ParseState parseState = cursor.levels[cursor.elementLevel];

        ElementEventListener namespaceHandler = cursor.getEventHandler(XmlNamespace.ms_2010_sheet_main);

        if (namespaceHandler != null)
        {
            ((WorksheetHandler)namespaceHandler).enterSortCondition(parseState.elementId, parseState.element);
        }
        else
        {
            cursor.eventHandler.endElement(parseState.element);
        }
    }

    /**
     * Returns the index from setupElement for each accepted child in schema order, or 0 when the
     * sequence is done. The loop's local -1 means "try the next state".
     */
    final public int moveNextChild(XmlCursor cursor) throws IOException
    {
        int index = -1;

        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementInfo parentElement = cursor.levels[cursor.elementLevel - 1].element;

        // An empty parent cannot hold children, so the walk ends before anything is read.
        if (parentElement.elementEmpty)
            return 0;

        // A null result from the reader ends the walk with 0.
        ElementInfo element = cursor.readElementWithMC(transform, false, 12198, 12199, 12200);

        if (element == null)
            return 0;

        parseState.inPreorder = false;

        // Each state checks one position in the sequence. An optional slot that does not match
        // moves on to the next state with the same element, while a wrong element in a required
        // slot goes to invalidElement and is checked again.
        while (index < 0)
            switch (parseState.elementState)
            {
            // State 0 is the end state: only NOELEMENT returns 0, and anything else is handed to
            // invalidElement.
            case 0:
                if (element != ElementInfo.NOELEMENT)
                {
                    element = cursor.invalidElement(element, 12198, 12199, 12200);
                    break;
                }

                index = 0;
                break;

            // State 1 records recovery state 2 and index 0, then continues into the first child
            // slot.
            case 1:
                parseState.recoveryState = 2;
                parseState.recoveryIndex = 0;
                // fall through
            case 2:
            case 3:
                // The 2182 child is optional: any other kind restores elementIndex from saveCount2
                // and retries the same element in state 4.
                if (element.elementKind != 2182)
                {
                    parseState.elementIndex = parseState.saveCount2;
                    parseState.elementState = 4;
                    break;
                }

                if (element == ElementInfo.NOELEMENT)
                {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                    if (cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;

                    parseState.elementState = 0;
                    break;
                }

                if (element.elementKind != 2182)
                {
                    element = cursor.invalidElement(element, 12198, 12199, 12200);
                    break;
                }

                if (!element.qualified)
                {
                    element = cursor.invalidElement(element, 12198, 12199, 12200);
                    break;
                }

                // Accepting 2182 moves to state 4, so the next call requires the 2183 child.
                parseState.elementState = 4;
                index = cursor.setupElement(2182, transform.timelineCachePivotTablesType);
                break;
            // The 2183 child is required: a missing element logs a warning and marks the scrub
            // context invalid, and any other kind is rejected.
            case 4:
                if (element == ElementInfo.NOELEMENT)
                {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                    if (cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;

                    parseState.elementState = 0;
                    break;
                }

                if (element.elementKind != 2183)
                {
                    element = cursor.invalidElement(element, 12198, 12199, 12200);
                    break;
                }

                if (!element.qualified)
                {
                    element = cursor.invalidElement(element, 12198, 12199, 12200);
                    break;
                }

                parseState.elementState = 5;
                index = cursor.setupElement(2183, transform.timelineStateType);
                break;
            // The 2184 child is optional: any other kind restores elementIndex and retries the
            // same element in state 6.
            case 5:
                if (element.elementKind != 2184)
                {
                    parseState.elementIndex = parseState.saveCount2;
                    parseState.elementState = 6;
                    break;
                }

                if (element == ElementInfo.NOELEMENT)
                {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                    if (cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;

                    parseState.elementState = 0;
                    break;
                }

                if (element.elementKind != 2184)
                {
                    element = cursor.invalidElement(element, 12198, 12199, 12200);
                    break;
                }

                if (!element.qualified)
                {
                    element = cursor.invalidElement(element, 12198, 12199, 12200);
                    break;
                }

                parseState.elementState = 6;
                index = cursor.setupElement(2184, transform.timelinePivotFilterType);
                break;
            // The 2003 extension list is the last optional slot; any other kind ends the sequence
            // in state 0, where NOELEMENT finishes and anything else is rejected.
            case 6:
                if (element.elementKind != 2003)
                {
                    parseState.elementIndex = parseState.saveCount2;
                    parseState.elementState = 0;
                    break;
                }

                if (element == ElementInfo.NOELEMENT)
                {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                    if (cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;

                    parseState.elementState = 0;
                    break;
                }

                if (element.elementKind != 2003)
                {
                    element = cursor.invalidElement(element, 12198, 12199, 12200);
                    break;
                }

                if (!element.qualified)
                {
                    element = cursor.invalidElement(element, 12198, 12199, 12200);
                    break;
                }

                // State 0 is set first, so after this child only the end of the parent is
                // accepted.
                parseState.elementState = 0;

                // The foreign CT_ExtensionList type is looked up only once and then cached on the
                // transform, so handlers sharing the transform reuse it.
                if (transform.extraType2 == null)
                    transform.extraType2 = cursor.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_ExtensionList");

                index = cursor.setupElement(2003, transform.extraType2);
                break;
            default:
                // An unknown state is reset to 0, and the element is then handled as in the end
                // state.
                cursor.levels[cursor.elementLevel].elementState = 0;
            }

        return index;
    }

    /**
     * Only when pending is set, this rewrites the attributes of the element at the cursor's
     * current level from name and sourceName. Its buffer is passed to protectBuffer first.
     */
    final public void unbind() throws IOException
    {
        if (!pending)
            return;

        pending = false;

        XmlCursor parser = readerContext;

        ElementInfo parentElement = parser.levels[parser.elementLevel].element;
        ElementInfo element = parser.levels[parser.elementLevel].element;

        parser.protectBuffer(parentElement.buf);

        writeAttributes(parser, element, parentElement);
    }

    public boolean isModified()
    {
        return modified;
    }

    /**
     * After reset, the name sits at offset 0, and a prefix is appended only when the namespace
     * differs from the element's default namespace.
     */
    final public void write(TransformLookup typeLookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String elementName, ElementInfo elementInfo) throws IOException
    {
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(elementName);
        elementInfo.elementLength = elementInfo.buf.length() - 0;
        elementInfo.elementNamespace = namespace;

        if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
        {
            elementInfo.prefixLength = 0;
        }
        else
        {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);

            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }

        writeAttributes(typeLookup, namespaceResolver, elementInfo);
    }

    /**
     * Both attributes are always written, name in slot 0 and sourceName in slot 1, after
     * attributeCount is reset to 0. Each value is appended before its name, and missing slots are
     * created with newAttribute.
     */
    final public void writeAttributes(TransformLookup typeLookup, NamespaceResolver namespaceResolver, ElementInfo elementInfo) throws IOException
    {
        AttributeInfo attrInfo;

        elementInfo.modified = true;
        elementInfo.attributeCount = 0;

        if (elementInfo.attributes[elementInfo.attributeCount] == null)
            elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

        attrInfo = elementInfo.attributes[elementInfo.attributeCount];
        elementInfo.attributeCount++;

        attrInfo.kind = 0;

        StringBuffer buf = elementInfo.buf;

        // Example: with the buffer at length 5 and name "Ab", valueOffset is 5 and valueLength is
        // 2, then nameOffset is 7 and nameLength is 4. A null name gives valueLength 0.
        attrInfo.valueOffset = buf.length();
        if (name != null)
            buf.append(name);
        attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

        attrInfo.nameOffset = buf.length();
        buf.append("name");
        attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
        attrInfo.prefixLength = 0;
        attrInfo.namespace = XmlNamespace.unknownNamespace;

        if (elementInfo.attributes[elementInfo.attributeCount] == null)
            elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

        attrInfo = elementInfo.attributes[elementInfo.attributeCount];
        elementInfo.attributeCount++;

        attrInfo.kind = 0;

        buf = elementInfo.buf;

        attrInfo.valueOffset = buf.length();
        if (sourceName != null)
            buf.append(sourceName);
        attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

        attrInfo.nameOffset = buf.length();
        buf.append("sourceName");
        attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
        attrInfo.prefixLength = 0;
        attrInfo.namespace = XmlNamespace.unknownNamespace;
    }

    /**
     * Copies the fields with Object.clone and nulls readerContext, so the copy must get its own
     * sendEvent before resolveRef or unbind.
     */
    final public Object clone()
    {
        try
        {
            NameSourceHandler copy = (NameSourceHandler)super.clone();

            copy.readerContext = null;
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
        }

        // Cannot be reached, because the class implements Cloneable.
        throw new Error("Can't happen???");
    }

}
