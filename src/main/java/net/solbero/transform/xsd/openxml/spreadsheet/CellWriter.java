/*
 * Holds the attribute values of one spreadsheet element and writes them into an ElementInfo. It
 * also passes start and end events for that element to a spreadsheet event handler. write rebuilds
 * the element name, an optional prefix and the attributes in the element's shared buffer.
 * writeAttributes lays out each attribute as its value text followed by its name, recording
 * offsets and lengths. sendEvent stores the cursor in context, which unbind and resolveRef read
 * later, so they depend on sendEvent having run first. moveNextChild sets up no children; it
 * returns 0.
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

public final class CellWriter
    implements Cloneable, CursorState
{
    /**
     * Value of the r attribute. The attribute is written even when this is null; the value is then
     * empty.
     */
    public String ref;
    /**
     * Each has flag decides whether its attribute is written at all. The value field beside it is
     * ignored while the flag is false.
     */
    public boolean hasIndex;
    public int index;
    public boolean hasStyle;
    /**
     * Written through StringBuffer.append(boolean), so the attribute value is the text true or
     * false.
     */
    public boolean style;
    public boolean hasLock;
    public boolean lock;
    public boolean hasType;
    public boolean type;
    public boolean hasAltText;
    public boolean altText;
    final MsooxSpreadsheetTransform transform;
    /**
     * The cursor captured by sendEvent. clone clears it, and unbind and resolveRef read it.
     */
    XmlCursor context;
    private boolean initialized = false;
    /**
     * When true, unbind writes the attributes into the current element again. readData and unbind
     * both clear it.
     */
    public boolean pending;
    public boolean modified;

    public CellWriter(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null; no method of this class reads transform.
     */
    public CellWriter() {
        transform = null;
    }

    public final void readData(XmlCursor cursor)
        throws IOException
    {
        // Reading only clears pending; no attribute field is filled from the cursor here.
        this.pending = false;
    }

    public boolean isModified() {
        return modified;
    }

    public final void unbind()
        throws IOException
    {
        // Acts only when a change is pending, and clears the flag first so a repeated call writes
        // nothing.
        if (pending) {
            pending = false;
            XmlCursor cursor = context;
            ElementInfo topElement = cursor.levels[cursor.elementLevel].element;
            // Both locals name the element at the cursor's current level. That element serves as
            // the NamespaceResolver and as the target, and the cursor serves as the
            // TransformLookup.
            ElementInfo oldElement = cursor.levels[cursor.elementLevel].element;
            cursor.protectBuffer(topElement.buf);
            writeAttributes(cursor, oldElement, topElement);
        }
    }

    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String elementName, ElementInfo element)
        throws IOException
    {
        // reset runs first so the name lands at offset 0, which is why elementLength can be the
        // whole buffer length; for example, appending c gives length 1.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = ns;
        // Identity comparison: the default namespace gets no prefix and prefixLength 0, and
        // prefixOffset is left untouched in that branch.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix;
            prefix = element.mapNamespace(element.elementNamespace, resolver);
            // The prefix is stored after the name in the same buffer. With name c and prefix x the
            // buffer reads cx, with prefixOffset 1 and prefixLength 1.
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(lookup, resolver, element);
    }

    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
        throws IOException
    {
        // Restarts the attribute list at zero so earlier attributes are overwritten slot by slot.
        // Existing AttributeInfo objects are reused, and only null slots get a new one.
        element.modified = true;
        ElementInfo.AttributeInfo rwAttrInfo = null;
        StringBuffer buf;
        element.attributeCount = 0;
        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }
        rwAttrInfo = element.attributes[element.attributeCount];
        element.attributeCount++;
        rwAttrInfo.kind = 0;
        buf = element.buf;;
        // The value goes in before the name. Example: buffer c, ref A1 gives value offset 1 and
        // length 2, then name offset 3 and length 1.
        rwAttrInfo.valueOffset = buf.length();
        // With ref null nothing is appended, so r gets an empty value. r is the only attribute
        // written without a flag.
        if (ref != null) {
            buf.append(ref);;
        }
        rwAttrInfo.valueLength = buf.length() - rwAttrInfo.valueOffset;
        rwAttrInfo.nameOffset = buf.length();
        buf.append("r");
        rwAttrInfo.nameLength = buf.length() - rwAttrInfo.nameOffset;
        // Every attribute is written unprefixed, with unknownNamespace as its namespace.
        rwAttrInfo.prefixLength = 0;
        rwAttrInfo.namespace = XmlNamespace.unknownNamespace;
        // The optional attributes follow in the fixed order i, s, l, t, a, each only under its
        // flag, so attributeCount ends between 1 and 6.
        if (hasIndex) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            rwAttrInfo = element.attributes[element.attributeCount];
            element.attributeCount++;
            rwAttrInfo.kind = 0;
            buf = element.buf;;
            rwAttrInfo.valueOffset = buf.length();
            // append(int) writes decimal text; for example, index 12 gives a value length of 2.
            buf.append(index);;
            rwAttrInfo.valueLength = buf.length() - rwAttrInfo.valueOffset;
            rwAttrInfo.nameOffset = buf.length();
            buf.append("i");
            rwAttrInfo.nameLength = buf.length() - rwAttrInfo.nameOffset;
            rwAttrInfo.prefixLength = 0;
            rwAttrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasStyle) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            rwAttrInfo = element.attributes[element.attributeCount];
            element.attributeCount++;
            rwAttrInfo.kind = 0;
            buf = element.buf;;
            rwAttrInfo.valueOffset = buf.length();
            buf.append(style);;
            rwAttrInfo.valueLength = buf.length() - rwAttrInfo.valueOffset;
            rwAttrInfo.nameOffset = buf.length();
            buf.append("s");
            rwAttrInfo.nameLength = buf.length() - rwAttrInfo.nameOffset;
            rwAttrInfo.prefixLength = 0;
            rwAttrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasLock) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            rwAttrInfo = element.attributes[element.attributeCount];
            element.attributeCount++;
            rwAttrInfo.kind = 0;
            buf = element.buf;;
            rwAttrInfo.valueOffset = buf.length();
            buf.append(lock);;
            rwAttrInfo.valueLength = buf.length() - rwAttrInfo.valueOffset;
            rwAttrInfo.nameOffset = buf.length();
            buf.append("l");
            rwAttrInfo.nameLength = buf.length() - rwAttrInfo.nameOffset;
            rwAttrInfo.prefixLength = 0;
            rwAttrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasType) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            rwAttrInfo = element.attributes[element.attributeCount];
            element.attributeCount++;
            rwAttrInfo.kind = 0;
            buf = element.buf;;
            rwAttrInfo.valueOffset = buf.length();
            buf.append(type);;
            rwAttrInfo.valueLength = buf.length() - rwAttrInfo.valueOffset;
            rwAttrInfo.nameOffset = buf.length();
            buf.append("t");
            rwAttrInfo.nameLength = buf.length() - rwAttrInfo.nameOffset;
            rwAttrInfo.prefixLength = 0;
            rwAttrInfo.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasAltText) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            rwAttrInfo = element.attributes[element.attributeCount];
            element.attributeCount++;
            rwAttrInfo.kind = 0;
            buf = element.buf;;
            rwAttrInfo.valueOffset = buf.length();
            buf.append(altText);;
            rwAttrInfo.valueLength = buf.length() - rwAttrInfo.valueOffset;
            rwAttrInfo.nameOffset = buf.length();
            buf.append("a");
            rwAttrInfo.nameLength = buf.length() - rwAttrInfo.nameOffset;
            rwAttrInfo.prefixLength = 0;
            rwAttrInfo.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Shallow copy with context cleared, so the copy needs its own sendEvent before unbind or
     * resolveRef. The class implements Cloneable, so the catch branch is not reached.
     */
    public final Object clone() {
        try {
            CellWriter newObj;
            newObj = (CellWriter)super.clone();
            newObj.context = null;
            return newObj;
        }
        catch (CloneNotSupportedException x) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor xo)
        throws IOException
    {
    }

    public final void sendEvent(XmlCursor cursor)
        throws IOException
    {
        // The cursor must be saved first, because unbind and resolveRef use this stored value
        // later.
        context = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener eventHandler;
        // With a spreadsheet-namespace handler, the element and this writer go to handle, and that
        // handler is recorded as the level's namespaceHandler. Otherwise the cursor's generic
        // listener gets startElement.
        if ((eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet)) != null) {
            ((SpreadsheetEventHandler)eventHandler).handle(level.elementId, level.element, this);
            level.namespaceHandler = eventHandler;
        } else {
            cursor.eventHandler.startElement(level.element);
        }
    }

    public final void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState level;
        level = cursor.levels[cursor.elementLevel];
        ElementEventListener eventHandler;
        // Mirrors sendEvent with endCellWriter or endElement; context is left as it is.
        if ((eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet)) != null) {
            ((SpreadsheetEventHandler)eventHandler).endCellWriter(level.elementId, level.element);
        } else {
            cursor.eventHandler.endElement(level.element);
        }
    }

    public boolean resolveRef(XmlCursor cursor, int id, StreamState state)
        throws IOException
    {
        // The argument is replaced by the stored context, so the saved cursor is made active. The
        // result is always false.
        cursor = context;
        context = cursor;
        cursor.makeActive();
        return false;
    }

    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
    // Needs elementLevel of at least 1. The element end is read only when the entry at
    // elementLevel-1 is not empty and the level is above 2.
    if(!cursor.levels[cursor.elementLevel-1].element.elementEmpty)
     {
      if(cursor.elementLevel>2)
       {
        cursor.readElementEnd(false);
       };
     };
    // No child is ever set up, so every call reports 0.
    return 0;
    }

}
