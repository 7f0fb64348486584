/*
 * Holds the optional symbol and size attributes of a marker element and writes them as attribute
 * records into the element's shared text buffer. sendEvent binds the cursor in context and routes
 * the start event to the chart-style handler or to the generic one. While pending is set, unbind
 * rewrites the bound element's attributes from the fields, and write first rebuilds the name and
 * an optional namespace prefix. Only attributes whose has-flag is true are written. clone gives an
 * unbound copy, and moveNextChild reads to the element end instead of visiting children.
 */
package net.solbero.transform.xsd.ms2012.drawing.chartstyle;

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
 * MS-2012 Drawing ChartStyle
 * 
 */
public final class MarkerElement
    implements Cloneable, CursorState
{

    /**
     * Provides markerStyleHandler for turning symbol into text, so writing a symbol relies on a
     * transform having been supplied; the no-argument constructor leaves it null.
     */
    final MS2012DrawingChartStyleTransform transform;

    /**
     * variables
     * 
     */
    private boolean flag = false;

    public boolean modified;
    /**
     * Marker style code that the marker style handler converts to text; it is written only when
     * hasSymbol is true.
     */
    public int symbol;
    public boolean hasSymbol;
    /**
     * Written as decimal text, only when hasSize is true.
     */
    public short size;
    public boolean hasSize;

    /**
     * Cursor bound by sendEvent; unbind and resolveRef both use it.
     */
    public XmlCursor context;
    /**
     * unbind writes the attributes only while this is true; readData and unbind clear it.
     */
    public boolean pending;

    /**
     * constructor
     * 
     */
    public MarkerElement(MS2012DrawingChartStyleTransform transform)
    {
        this.transform = transform;
    }

    /**
     * Default constructor
     * 
     */
    public MarkerElement()
    {
        this.transform = null;
    }

    /**
     * read state
     * 
     */

    @Override
    public final void readData(XmlCursor cursor)
        throws IOException
    {
        pending = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    /**
     * unbind
     * 
     */

    @Override
    public final void unbind()
        throws IOException
    {
        if(!pending)
            return;
        pending = false;
        XmlCursor cursor = context;
        // Both variables refer to the element at the current cursor level, and its buffer is
        // protected before the attributes are appended.
        ElementInfo hElem = cursor.levels[cursor.elementLevel].element;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(hElem.buf);
        writeAttributes(cursor, element, hElem);
    }

    /**
     * write
     * 
     */

    @Override
    public final void write(TransformLookup transformLookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo element)
        throws IOException
    {
        String namespace;
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        if(element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            namespace = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(namespace);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(transformLookup, resolver, element);
    }

    public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver resolver, ElementInfo targetElem)
        throws IOException
    {
        targetElem.modified = true;
        Object obj = null;
        // Attribute slots are refilled from 0, so earlier attributes are dropped; existing slot
        // objects are reused and only null slots get a new one. With both flags set, symbol lands
        // in slot 0 and size in slot 1; with only hasSize, size takes slot 0.
        targetElem.attributeCount = 0;
        if(hasSymbol) {
            if(targetElem.attributes[targetElem.attributeCount] == null) {
                targetElem.attributes[targetElem.attributeCount] = targetElem.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = targetElem.attributes[targetElem.attributeCount];
            targetElem.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = targetElem.buf;
            // The value is appended first and the name after it, both located by offset and length
            // in the shared buffer, with no prefix and the unknown namespace.
            attribute.valueOffset = buf.length();
            transform.markerStyleHandler.unmapEnumeration(buf, symbol);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("symbol");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasSize) {
            if(targetElem.attributes[targetElem.attributeCount] == null) {
                targetElem.attributes[targetElem.attributeCount] = targetElem.newAttribute();
            }
            ElementInfo.AttributeInfo attribute = targetElem.attributes[targetElem.attributeCount];
            targetElem.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = targetElem.buf;
            attribute.valueOffset = buf.length();
            // The short widens to int, so size 7 appends the single character 7 and valueLength
            // becomes 1.
            buf.append(size);
            attribute.valueLength = buf.length() - attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append("size");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone()
    {
        try {
            // The copy is shallow, and context is cleared so the copy stays unbound until its own
            // sendEvent; the exception cannot occur because the class implements Cloneable.
            MarkerElement obj = (MarkerElement) super.clone();
            obj.context = null;
            return obj;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    /**
     * setVariables
     * 
     */

    @Override
    public void setVariables(XmlCursor cursor)
        throws IOException
    {
    }

    /**
     * send event
     * 
     */

    @Override
    public final void sendEvent(XmlCursor cursor)
        throws IOException
    {
        context = cursor;
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementInfo element = parseState.element;
        ChartStyleEventHandler eventHandler = (ChartStyleEventHandler) cursor.getEventHandler(XmlNamespace.ms_2012_drawing_chartstyle);
        if(eventHandler != null) {
            eventHandler.handleStart(parseState.elementId, element, this);
            // Storing the handler here casts it to ElementEventListener, so the chart-style
            // handler must implement that interface or the cast throws ClassCastException.
            parseState.namespaceHandler = (ElementEventListener) eventHandler;
        } else {
            cursor.eventHandler.startElement(element);
        }
    }

    /**
     * send end event
     * 
     */

    @Override
    public final void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementInfo element = parseState.element;
        ChartStyleEventHandler eventHandler = (ChartStyleEventHandler) cursor.getEventHandler(XmlNamespace.ms_2012_drawing_chartstyle);
        if(eventHandler != null) {
            eventHandler.handleEnd6(parseState.elementId, element);
        } else {
            cursor.eventHandler.endElement(element);
        }
    }

    /**
     * resolve reference: re-activates the bound cursor, nothing is resolved
     * 
     */

    @Override
    public boolean resolveRef(XmlCursor cursor, int refType, StreamState refState)
        throws IOException
    {
        // Returns false in every case; its only effect is makeActive on the cursor bound by
        // sendEvent, which must have run first.
        boolean bResult = false;
        XmlCursor saved = context;
        context = saved;
        context.makeActive();
        return bResult;
    }

    /**
     * move to next child
     * 
     */

    @Override
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        // Reads nothing when the parent is empty or the cursor is at level 2 or shallower;
        // otherwise it reads to this element's end, and it always returns 0.
        if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty || cursor.elementLevel <= 2)
            return 0;
        cursor.readElementEnd(false);
        return 0;
    }

}
