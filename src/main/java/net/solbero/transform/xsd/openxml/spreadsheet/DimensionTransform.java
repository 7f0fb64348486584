/*
 * Handles a spreadsheet element that carries a single ref attribute, held as a String in ref.
 * sendEvent saves the cursor and hands the element to a registered SpreadsheetEventHandler, also
 * recording that handler on the parse level, or else to the cursor's generic start event;
 * sendEndEvent mirrors this. write rebuilds the element name and prefix, then writeRefAttribute
 * replaces the attribute list with the ref attribute. unbind does the same replacement in place
 * when pending is set. clone gives a copy that is detached from any cursor.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;

public final class DimensionTransform
    implements
        Cloneable,
        CursorState
{

    public DimensionTransform(MsooxSpreadsheetTransform p_transform)
    {
        transform = p_transform;
    }


    public DimensionTransform()
    {
        transform = null;
    }


    /**
     * Only clears pending, which makes a following unbind do nothing; the attribute is not read
     * here.
     */
    public final void readData(XmlCursor p_cursor)
        throws IOException
    {
        pending = false;
    }


    public boolean isModified()
    {
        return modified;
    }


    /**
     * Acts only when pending is set, and clears it first. element and level$element are read from
     * the same level, so they are the same object and the ref attribute is rewritten into that
     * element's own buffer. It depends on the cursor saved by sendEvent.
     */
    public final void unbind()
        throws IOException
    {
        if (!pending)
            return;

        pending = false;

        final XmlCursor cursor = this.cursor;

        ParseState level = cursor.levels[cursor.elementLevel];
        ElementInfo element = level.element;

        level = cursor.levels[cursor.elementLevel];
        ElementInfo level$element = level.element;

        cursor.protectBuffer(element.buf);

        writeRefAttribute(cursor, level$element, element);
    }


    /**
     * After reset the name starts at offset 0. A prefix follows only when the namespace differs
     * from the element's default; otherwise prefixLength is 0. The ref attribute is written last.
     */
    public final void write(@SuppressWarnings("unused") TransformLookup lookupContext,
                            NamespaceResolver resolveContext,
                            XmlNamespace elementNamespace,
                            String elementName,
                            ElementInfo element)
        throws IOException
    {
        element.reset();
        element.elementOffset = 0;

        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;

        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            String prefix = element.mapNamespace(element.elementNamespace, resolveContext);

            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        writeRefAttribute(lookupContext, resolveContext, element);
    }


    /**
     * Discards any existing attributes by resetting attributeCount to 0, then reuses slot 0 or
     * creates it. The value is appended before the name: with 9 characters already in buf and ref
     * "A1:C5", valueOffset is 9, valueLength 5, nameOffset 14 and nameLength 3. A null ref still
     * produces the attribute, with valueLength 0. The name has no prefix and its namespace is
     * unknownNamespace.
     */
    public final void writeRefAttribute(@SuppressWarnings("unused") TransformLookup lookupContext,
                                     @SuppressWarnings("unused") NamespaceResolver resolveContext,
                                     ElementInfo element)
        throws IOException
    {
        element.modified = true;

        ElementInfo.AttributeInfo attribute = null;

        element.attributeCount = 0;

        // ref
        if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();

        attribute = element.attributes[element.attributeCount];
        element.attributeCount++;

        attribute.kind = 0;
        StringBuffer buf = element.buf;

        attribute.valueOffset = buf.length();

        if (this.ref != null)
            buf.append(this.ref);

        attribute.valueLength = buf.length() - attribute.valueOffset;

        attribute.nameOffset = buf.length();

        buf.append("ref");

        attribute.nameLength = buf.length() - attribute.nameOffset;

        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
    }


    /**
     * Shallow copy: ref, pending and modified are copied, and cursor is cleared, so the copy stays
     * unbound until its own sendEvent. The class implements Cloneable, so the catch branch is not
     * reached.
     */
    public final Object clone()
    {
        try {
            DimensionTransform result = (DimensionTransform)super.clone();

            result.cursor = null;

            return result;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }


    /*
     *  DimensionTransform variables
     */

    public String ref;


    public void setVariables(@SuppressWarnings("unused") XmlCursor cursor)
        throws IOException
    {
    }

    /**
     * Stores the cursor that unbind and resolveRef use later. When delegating, it also stores the
     * handler in the level's namespaceHandler, which the generic path does not set.
     */
    public final void sendEvent(XmlCursor cursor)
        throws IOException
    {
        this.cursor = cursor;

        ParseState level = cursor.levels[cursor.elementLevel];

        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);

        if (eventHandler != null) {
            ((SpreadsheetEventHandler)eventHandler).handle(level.elementId, level.element, this);
            level.namespaceHandler = eventHandler;
        }
        else
            cursor.eventHandler.startElement(level.element);
    }


    public final void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState level = cursor.levels[cursor.elementLevel];

        ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);

        if (eventHandler != null)
            ((SpreadsheetEventHandler)eventHandler).endDimensionTransform(level.elementId, level.element);
        else
            cursor.eventHandler.endElement(level.element);
    }


    /**
     * Always returns false. It needs this.cursor to have been set by sendEvent, which a fresh
     * clone lacks.
     */
    public boolean resolveRef(@SuppressWarnings("unused") XmlCursor p_cursor, @SuppressWarnings("unused") int index, @SuppressWarnings("unused") StreamState refHandler)
        throws IOException
    {
        // reactivates the cursor this handler was bound to
        this.cursor.makeActive();

        boolean result = false;

        return result;
    }


    /**
     * Always returns 0 after one pass. If the element one level up is marked empty, nothing is
     * read; otherwise the element end is consumed when the cursor is deeper than level 2.
     */
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        int elementNamespaceId = -1;

        pop: for(;;) {
            if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) {
                elementNamespaceId = 0;
                break pop;
            }

            // position on the end event

            if (cursor.elementLevel > 2)
                cursor.readElementEnd(false);

            elementNamespaceId = 0;
        break pop;
    }

        return elementNamespaceId;
    }


    final MsooxSpreadsheetTransform transform;

    /**
     * Set by sendEvent, read by unbind and resolveRef, and cleared in clones.
     */
    public XmlCursor cursor;

    public boolean pending;
    public boolean modified;
    private boolean initialized = false;
}
