/*
 * Holds one element's optional numeric r attribute and its count, and serves as the cursor state
 * that reads the element, reports it, walks its children and writes it back. sendEvent saves the
 * cursor in readerContext, and resolveRef and unbind use it later. unbind writes attributes only
 * while pending is set, and readData clears that flag. moveNextChild is a small state machine
 * stored in the current level's ParseState: it expects a child of kind 2102 and then accepts more
 * of the same kind. write rebuilds an ElementInfo by appending the name, an optional prefix and
 * the attributes into one shared buffer, each recorded as an offset and a length.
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
 * element carrying an optional r attribute and a count attribute.
 */
final public class CountedRefHandler
    implements Cloneable, CursorState
{
    /**
     * Provides the child type used by moveNextChild; the no-argument constructor leaves it null.
     */
    final MS2010SheetMainTransform transform;

    // ctor
    public CountedRefHandler(MS2010SheetMainTransform t)
    {
        this.transform = t;
    }

    public CountedRefHandler()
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
     * Written as the r attribute, but only when hasRef is true.
     */
    public long refId;
    public boolean hasRef;
    /**
     * Written as the count attribute on every call to writeAttributes, whatever hasRef holds.
     */
    public long count;
    /**
     * Set by sendEvent and read by resolveRef and unbind, so those two need sendEvent to have run
     * first; clone sets it back to null.
     */
    public XmlCursor readerContext;

    private boolean ready = false;

    /**
     * Clearing pending here means a later unbind returns at once without writing anything.
     */
    final public void readData(XmlCursor cursor) throws IOException
    {
        pending = false;
    }

    public void setVariables(XmlCursor cursor) throws IOException
    {
    }

    /**
     * Reactivates the cursor saved by sendEvent and always returns false, so this state never asks
     * for a reparse.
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
        // The cursor is saved before dispatch so that resolveRef and unbind can reach it after
        // this call returns.
        readerContext = cursor;

        ParseState parseState = cursor.levels[cursor.elementLevel];

        // When a listener is registered for the MS2010 main namespace, it is cast to
        // WorksheetHandler and given this object with the element. Otherwise the cursor's generic
        // startElement receives the bare element.
        ElementEventListener namespaceHandler = cursor.getEventHandler(XmlNamespace.ms_2010_sheet_main);

        if (namespaceHandler != null)
        {
            ((WorksheetHandler)namespaceHandler).readCellValue(parseState.elementId, parseState.element, this);

            // The listener is recorded on this level's parse state only on the namespace-listener
            // path.
            parseState.namespaceHandler = namespaceHandler;
        }
        else
        {
            cursor.eventHandler.startElement(parseState.element);
        }
    }

    /**
     * Mirrors sendEvent, either calling enterCellValue on the namespace listener or sending a
     * generic endElement.
     */
    final public void sendEndEvent(XmlCursor cursor) throws IOException
    {
        ParseState parseState = cursor.levels[cursor.elementLevel];

        ElementEventListener namespaceHandler = cursor.getEventHandler(XmlNamespace.ms_2010_sheet_main);

        if (namespaceHandler != null)
        {
            ((WorksheetHandler)namespaceHandler).enterCellValue(parseState.elementId, parseState.element);
        }
        else
        {
            cursor.eventHandler.endElement(parseState.element);
        }
    }

    /**
     * Returns the index from setupElement for an accepted child, or 0 when there are no more
     * children; the local -1 means "keep looping".
     */
    final public int moveNextChild(XmlCursor cursor) throws IOException
    {
        int index = -1;

        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementInfo parentElement = cursor.levels[cursor.elementLevel - 1].element;

        // An empty parent cannot hold children, so the walk ends before anything is read.
        if (parentElement.elementEmpty)
            return 0;

        // The same three numeric codes are passed to this read and to every invalidElement call
        // below.
        ElementInfo element = cursor.readElementWithMC(transform, false, 12198, 12199, 12200);

        // A null result from the reader ends the walk with 0.
        if (element == null)
            return 0;

        parseState.inPreorder = false;

        // The loop repeats until a state yields an index. States that only change elementState, or
        // that replace element through invalidElement, go round again with the new values.
        while (index < 0)
            switch (parseState.elementState)
            {
            // State 0 is the end state: only NOELEMENT returns 0, and any other element is handed
            // to invalidElement.
            case 0:
                if (element != ElementInfo.NOELEMENT)
                {
                    element = cursor.invalidElement(element, 12198, 12199, 12200);
                    break;
                }

                index = 0;
                break;

            // State 1 records recovery state 2 and index 0, then continues into the setup for
            // states 2 and 3.
            case 1:
                parseState.recoveryState = 2;
                parseState.recoveryIndex = 0;
                // fall through
            case 2:
            case 3:
                // The outer elementIndex is saved in saveCount2 and counting restarts at 0. It is
                // restored when the run of 2102 children ends.
                parseState.saveCount2 = parseState.elementIndex;
                parseState.elementIndex = 0;
                parseState.elementState = 5;
                break;
            case 4:
                // State 4 is entered after each accepted child, so the count rises before the next
                // element is checked.
                parseState.elementIndex++;
                // fall through
            case 5:
                // Example: after one 2102 child, elementIndex is 1. A following element of another
                // kind ends the run, restores the saved index and moves to state 0, which decides
                // whether that element is the end or invalid.
                if (parseState.elementIndex >= 1 && element.elementKind != 2102)
                {
                    parseState.elementIndex = parseState.saveCount2;
                    parseState.elementState = 0;
                    break;
                }

                // With no child read yet, a missing element logs a warning and marks the scrub
                // context as invalid before ending.
                if (element == ElementInfo.NOELEMENT)
                {
                    if (cursor.hasLogger())
                        cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");

                    if (cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;

                    parseState.elementState = 0;
                    break;
                }

                if (element.elementKind != 2102)
                {
                    element = cursor.invalidElement(element, 12198, 12199, 12200);
                    break;
                }

                if (!element.qualified)
                {
                    element = cursor.invalidElement(element, 12198, 12199, 12200);
                    break;
                }

                // State 4 is set before returning so that the next call counts this child and
                // looks for another.
                parseState.elementState = 4;
                index = cursor.setupElement(2102, transform.pivotValueCellType);
                break;
            default:
                // An unknown state is reset to 0, and the loop then handles the element as in the
                // end state.
                cursor.levels[cursor.elementLevel].elementState = 0;
            }

        return index;
    }

    /**
     * Only when pending is set, this rewrites the attributes of the element at the cursor's
     * current level from this object's fields. Its buffer is passed to protectBuffer first, before
     * any text is appended.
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

    final public void write(TransformLookup typeLookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String elementName, ElementInfo elementInfo) throws IOException
    {
        // After reset, the name is placed at offset 0, so its length equals the buffer length
        // right after the append.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(elementName);
        elementInfo.elementLength = elementInfo.buf.length() - 0;
        elementInfo.elementNamespace = namespace;

        // An element in the default namespace gets no prefix. Otherwise mapNamespace supplies the
        // prefix, which is appended after the name and recorded by its offset and length.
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
     * attributeCount restarts at 0 and attribute slots are reused, with newAttribute called only
     * for empty slots. r comes first when present, then count, and each value is appended before
     * its name.
     */
    final public void writeAttributes(TransformLookup typeLookup, NamespaceResolver namespaceResolver, ElementInfo elementInfo) throws IOException
    {
        AttributeInfo attrInfo;

        elementInfo.modified = true;
        elementInfo.attributeCount = 0;

        if (hasRef)
        {
            if (elementInfo.attributes[elementInfo.attributeCount] == null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

            attrInfo = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;

            attrInfo.kind = 0;

            StringBuffer buf = elementInfo.buf;

            // Example: with the buffer at length 10 and refId 42, valueOffset is 10 and
            // valueLength is 2, then nameOffset is 12 and nameLength is 1.
            attrInfo.valueOffset = buf.length();
            buf.append(refId);
            attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

            attrInfo.nameOffset = buf.length();
            buf.append("r");
            attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
            attrInfo.prefixLength = 0;
            attrInfo.namespace = XmlNamespace.unknownNamespace;
        }

        // The count attribute takes slot 1 when r was written and slot 0 otherwise.
        if (elementInfo.attributes[elementInfo.attributeCount] == null)
            elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();

        attrInfo = elementInfo.attributes[elementInfo.attributeCount];
        elementInfo.attributeCount++;

        attrInfo.kind = 0;

        StringBuffer buf = elementInfo.buf;

        attrInfo.valueOffset = buf.length();
        buf.append(count);
        attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

        attrInfo.nameOffset = buf.length();
        buf.append("count");
        attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
        attrInfo.prefixLength = 0;
        attrInfo.namespace = XmlNamespace.unknownNamespace;
    }

    /**
     * Copies the fields with Object.clone and nulls readerContext, so the copy is not tied to this
     * cursor until its own sendEvent runs.
     */
    final public Object clone()
    {
        try
        {
            CountedRefHandler copy = (CountedRefHandler)super.clone();

            copy.readerContext = null;
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
        }

        // Cannot be reached, because the class implements Cloneable, so super.clone does not
        // throw.
        throw new Error("Can't happen???");
    }

}
