/*
 * Holds four integer margin values with their defaults and presence flags, and rebuilds an
 * element's attributes from them. applyDefaults resets each value to its default and clears its
 * flag, parsing the defaults once per instance. write starts the element name and prefix in the
 * element's buffer, then writeAttributes appends one attribute for each side whose flag is set.
 * unbind rewrites the current cursor element only while pendingUnbind is set. sendEvent and
 * sendEndEvent pass start and end events to a registered drawing handler, or to the cursor's
 * generic event handler when there is none, and sendEvent also stores the cursor that unbind and
 * resolveRef later use.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.StringBufferInts;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class MarginAttributesHandler
    implements Cloneable, CursorState
{
    /**
     * Set by parseDefaults so the defaults are parsed only on the first applyDefaults call; clone
     * copies it, so a clone of a loaded instance also skips parsing.
     */
    private boolean loaded = false;
    public int
        left,
        defaultLeft,
        top,
        defaultTop,
        right,
        defaultRight,
        bottom,
        defaultBottom;
    /**
     * Presence flags: writeAttributes emits a side's attribute only when its flag is true, and
     * applyDefaults clears all four.
     */
    public boolean
        hasLeft,
        hasTop,
        hasRight,
        hasBottom;
    /**
     * Gate for unbind: while false, unbind returns without touching the element; readData clears
     * it.
     */
    public boolean pendingUnbind;
    public boolean modified;
    /**
     * Cursor captured by sendEvent and read by unbind and resolveRef; clone sets it to null so a
     * copy is not tied to the original's cursor.
     */
    public XmlCursor reader;

    final DrawingMainTransform transform;

    public MarginAttributesHandler(final DrawingMainTransform transform)
    {
        this.transform = transform;
    }

    public MarginAttributesHandler()
    {
        this( null);
    }

    /**
     * Reads nothing from the cursor; it only clears pendingUnbind, so a later unbind does nothing
     * until the flag is set again.
     */
    public final void readData( XmlCursor reader)
        throws IOException
    {
        pendingUnbind = false;
    }

    /**
     * After this call every side holds its default with its flag cleared, so a following
     * writeAttributes emits no attributes until some flag is set.
     */
    public final void applyDefaults(TransformLookup lookup)
        throws IOException
    {
        if (! loaded) {
            parseDefaults(lookup);
        }
        left = defaultLeft;
        hasLeft = false;
        top = defaultTop;
        hasTop = false;
        right = defaultRight;
        hasRight = false;
        bottom = defaultBottom;
        hasBottom = false;
    }

    /**
     * Each default comes from passing the whole literal text to StringBufferInts.read, with a
     * fresh buffer built for each side.
     */
    private void parseDefaults(TransformLookup lookup)
        throws IOException
    {
        StringBuffer buf;
        buf = new StringBuffer("0%");
        defaultLeft = StringBufferInts.read( buf, 0, buf.length());
        buf = new StringBuffer("0%");
        defaultTop = StringBufferInts.read( buf, 0, buf.length());
        buf = new StringBuffer("0%");
        defaultRight = StringBufferInts.read( buf, 0, buf.length());
        buf = new StringBuffer("0%");
        defaultBottom = StringBufferInts.read( buf, 0, buf.length());
        loaded = true;
    }

    public boolean isModified()
    {
        return modified;
    }

    public final void unbind()
        throws IOException
    {
        if (! pendingUnbind) {
            return;
        }
        // Cleared before writing so that a second unbind for the same element returns early.
        pendingUnbind = false;
        ElementInfo element;
        ElementInfo element0;
        XmlCursor reader = this.reader;
        // Both variables refer to the element at the cursor's current level, which is rewritten in
        // place.
        element = reader.levels[reader.elementLevel].element;
        element0 = reader.levels[reader.elementLevel].element;
        // We must protect the current buffer because we're about to write into it.
        reader.protectBuffer( element.buf);
        writeAttributes( reader, element0, element);
    }

    public final void write(
        TransformLookup lookup,
        NamespaceResolver resolver,
        XmlNamespace elementNamespace,
        String localName,
        ElementInfo element)
        throws IOException
    {
        // Builds the element from scratch: reset clears it and the local name goes at offset 0. A
        // prefix is appended after the name only when the namespace differs from the element's
        // default; e.g. a 5-character local name gives elementLength 5 and, if a prefix is needed,
        // prefixOffset 5.
        element.reset();
        element.elementOffset = 0;
        element.buf.append( localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            String prefix = element.mapNamespace( element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append( prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes( lookup, resolver, element);
    }

    public final void writeAttributes(
        TransformLookup lookup,
        NamespaceResolver resolver,
        ElementInfo element)
        throws IOException
    {
        // Mark the element as modified even if no attributes are modified.
        element.modified = true;
        // Attributes are written in the fixed order left, top, right, bottom; each slot reuses the
        // AttributeInfo already in the element's array, or creates one with newAttribute when the
        // slot is empty.
        ElementInfo.AttributeInfo attribute = null;
        // The count restarts at 0, so attributes from an earlier write are overwritten rather than
        // kept; with no flag set the element ends with no attributes.
        element.attributeCount = 0;
        if (hasLeft) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            // Value text is appended before the name, and the offsets record where each landed in
            // the shared buffer; e.g. with 10 characters already present and a 2-character value,
            // the value spans 10 to 11 and the name "l" sits at 12 with length 1.
            attribute.valueOffset = buf.length();
            StringBufferInts.append( buf, left);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append( "l");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        // The top, right and bottom blocks repeat the left block with their own value and
        // one-letter name, each taking the next free slot.
        if (hasTop) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            StringBufferInts.append( buf, top);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append( "t");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasRight) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            StringBufferInts.append( buf, right);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append( "r");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasBottom) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attribute = element.attributes[element.attributeCount];
            element.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = element.buf;
            attribute.valueOffset = buf.length();
            StringBufferInts.append( buf, bottom);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append( "b");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Shallow copy through Object.clone; because the class implements Cloneable the catch is not
     * expected to run, and the final throw is reached only if it does.
     */
    public final Object clone()
    {
        try {
            MarginAttributesHandler result = (MarginAttributesHandler)super.clone();
            result.reader = null;
            return result;
        }
        catch (CloneNotSupportedException e) {}
        throw new Error( "Can't happen???");
    }

    public void setVariables( XmlCursor reader)
        throws IOException
    {
    }

    public final void sendEvent(XmlCursor reader)
        throws IOException
    {
        this.reader = reader;
        // With a handler registered for the drawing main namespace, the handler gets the element
        // id, the element and this object, and is also stored on the level as its namespace
        // handler; otherwise only a plain startElement is sent.
        ParseState level = reader.levels[reader.elementLevel];
        DrawingMainHandler handler;
        handler = (DrawingMainHandler)reader.getEventHandler( XmlNamespace.openxml_drawing_main);
        if (handler != null) {
            handler.handle( level.elementId, level.element, this);
            level.namespaceHandler = handler;
        }
        else {
            reader.eventHandler.startElement( level.element);
        }
    }

    public final void sendEndEvent( XmlCursor reader)
        throws IOException
    {
        // End counterpart of sendEvent: a registered handler is notified through
        // enterMarginAttributesHandler, otherwise the generic handler receives endElement.
        ParseState level = reader.levels[reader.elementLevel];
        DrawingMainHandler handler;
        handler = (DrawingMainHandler)reader.getEventHandler( XmlNamespace.openxml_drawing_main);
        if (handler != null) {
            handler.enterMarginAttributesHandler( level.elementId, level.element);
        }
        else {
            reader.eventHandler.endElement( level.element);
        }
    }

    public boolean resolveRef(
        XmlCursor cursor,
        int refId,
        StreamState refState)
        throws IOException
    {
        // Always reports false; its only effect is to make the cursor stored by sendEvent active.
        XmlCursor reader = this.reader;
        boolean result = false;
        this.reader = reader;
        this.reader.makeActive();
        return result;
    }

    public final int moveNextChild( XmlCursor reader)
        throws IOException
    {
        // No children are walked here: when the entry one level below the current one is not an
        // empty element and the cursor is deeper than level 2, the element's end is read. The
        // method returns 0 in every case.
        if (! reader.levels[reader.elementLevel - 1].element.elementEmpty) {
            if (reader.elementLevel > 2) {
                reader.readElementEnd( false);
            }
        }
        return 0;
    }

}
