/*
 * Builds and forwards an element that has no children and carries uniqueName always and group only
 * when hasGroup is set. write lays the element name and optional prefix into the element's buffer.
 * writeAttributes then appends each attribute's value and name behind them, recording offsets and
 * lengths rather than separate strings. sendEvent binds the cursor that unbind and resolveRef read
 * later, and moveNextChild only reads past the element's end.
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
 * This class handles propertyhandler for 'UniqueNameAttribute'
 */

public final class UniqueNameAttributeHandler implements CursorState, Cloneable {
    /*package private*/ final MsooxSpreadsheetTransform transform;

    public boolean pending;

    public boolean modified;

    private boolean flag =  false;
    /**
     * Written as the uniqueName value; null gives an empty value of length 0.
     */
    public String uniqueNameValue;
    /**
     * Written as "true" or "false" by StringBuffer.append(boolean), and only when hasGroup is
     * true.
     */
    public boolean groupValue;
    public boolean hasGroup;
    /**
     * Bound by sendEvent, read by unbind and resolveRef, and cleared on clone.
     */
    public XmlCursor context;

    /**
     * Implements propertycode handler
     * @param transform MsooxSpreadsheetTransform class containing transform structures
    */
    public UniqueNameAttributeHandler(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    /**
     * Empty constructor
    */
    public UniqueNameAttributeHandler() {
        this.transform = null;
    }

    /* ------------------- CursorState interface methods ------------------- */
    /**
     * Clears the pending flag; this handler reads no data
     * @param cursor XmlCursor that handles current xml parsing process
    */
    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (!pending) return;
        pending = false;
        XmlCursor cur = context;
        ElementInfo element = cur.levels[cur.elementLevel].element;
        ElementInfo elementIn = cur.levels[cur.elementLevel].element;
        cur.protectBuffer(element.buf);
        // Rebuilds the current element's attribute list from the handler's fields, passing the
        // cursor and that element as the lookup and resolver arguments.
        writeAttributes(cur, elementIn, element);
    }

    @Override
    public final void write(TransformLookup transform,
                            NamespaceResolver resolver,
                            XmlNamespace initialNamespace,
                            String initialElementName,
                            ElementInfo element)
            throws IOException
    {
        int elementOffset;
        int elementNamespaceOffset;
        element.reset();
        element.elementOffset = elementOffset = 0;
        element.buf.append(initialElementName);
        element.elementLength = element.buf.length() - elementOffset;
        element.elementNamespace = initialNamespace;
        if (element.elementNamespace != element.defaultNamespace) {
            String Prefix = element.mapNamespace(element.elementNamespace,  resolver);
            element.prefixOffset = elementNamespaceOffset = element.buf.length();
            element.buf.append(Prefix);
            element.prefixLength = element.buf.length() - elementNamespaceOffset;
        } else {
            element.prefixLength = 0;
        }
        writeAttributes(transform, resolver, element);
    }


    public final void writeAttributes(TransformLookup transform,
                                      NamespaceResolver resolver,
                                      ElementInfo element)
            throws IOException
    {
        element.modified = true;
        ElementInfo.AttributeInfo attr;
        StringBuffer buf;
        // Resetting the count makes each call start from slot 0, reusing an existing AttributeInfo
        // and creating one only when that slot is null.
        element.attributeCount = 0;
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        attr = element.attributes[element.attributeCount];
        ++element.attributeCount;
        attr.kind = 0;
        buf = element.buf;
        // Value text goes into the buffer before name text. Example: with "x" already in the
        // buffer and uniqueNameValue "A", valueOffset is 1, valueLength 1, nameOffset 2 and
        // nameLength 10.
        attr.valueOffset = buf.length();
        if (uniqueNameValue != null) {
            buf.append(uniqueNameValue);
        }
        attr.valueLength = buf.length() - attr.valueOffset;
        attr.nameOffset = buf.length();
        buf.append("uniqueName");
        attr.nameLength = buf.length() - attr.nameOffset;
        attr.prefixLength = 0;
        // uniqueName gets no prefix and the unknown namespace.
        attr.namespace = XmlNamespace.unknownNamespace;
        // Continuing the example with groupValue true gives valueOffset 12, valueLength 4,
        // nameOffset 16 and nameLength 5, and attributeCount ends at 2. This path needs the
        // attributes array to have a second slot.
        if (hasGroup) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            ++element.attributeCount;
            attr.kind = 0;
            buf = element.buf;
            attr.valueOffset = buf.length();
            buf.append(groupValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("group");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /* ----------------------------- clone methods ------------------------------- */
    @Override
    public final Object clone() {
        try {
            UniqueNameAttributeHandler c = (UniqueNameAttributeHandler)(super.clone());
            // The shallow copy shares transform and the attribute values but is left without a
            // bound cursor.
            c.context = null;
            return c;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    /* ------------------- CursorState interface methods end ------------------- */

    /* ------------------- XMLStream Bridge methods ------------------- */
    @Override
    public void setVariables(XmlCursor cursor)  throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException {
        this.context = cursor;
        ParseState parseState = cursor.levels[cursor.elementLevel];

        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventHandler != null) {
            ((SpreadsheetEventHandler)eventHandler).handle(parseState.elementId,
                                                  parseState.element,
                                                  this);
            parseState.namespaceHandler = eventHandler;
        } else {
            // Without a spreadsheet namespace listener, the cursor's general handler gets a plain
            // start event.
            cursor.eventHandler.startElement(parseState.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState parseState = cursor.levels[cursor.elementLevel];

        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventHandler != null) {
            ((SpreadsheetEventHandler)eventHandler).endUniqueNameAttributeHandler(parseState.elementId,
                                                   parseState.element);
        } else {
            cursor.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int  mode, StreamState nextStreamState) throws IOException {
        // Reactivates the cursor stored by sendEvent and returns false; context must be set first,
        // or makeActive throws NullPointerException.
        XmlCursor cur = context;
        this.context = cur;
        this.context.makeActive();
        return (false);
    }

    /**
     * This element has no children; skips to its end tag when it is not empty.
     */
    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        // Nothing is read when the parent level's element is empty. Otherwise the end is read only
        // when elementLevel is above 2, and the result is 0 on every path.
        if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) {
        } else {
            if (cursor.elementLevel > 2) cursor.readElementEnd( false);
        }
        
        return  (0);
    }

}
