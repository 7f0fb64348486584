/*
 * Holds the name attribute and the optional type attribute of one element in the
 * ms_2010_sheet_main namespace, and writes them back into an ElementInfo buffer. sendEvent stores
 * the cursor and passes this handler to a registered WorksheetHandler through readSmartTags, or
 * else sends a plain start event; sendEndEvent mirrors this with enterSmartTags. unbind and write
 * both end in writeAttributes, which emits name on every call and type only when hasType is set.
 * The element takes no children, so moveNextChild only moves past its end.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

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

public final class PivotNameTypeHandler implements Cloneable, CursorState {

    final MS2010SheetMainTransform transform;

    public PivotNameTypeHandler (MS2010SheetMainTransform tf) {
        transform = tf;
    }

    public PivotNameTypeHandler () {
        transform = null;
    }
    private boolean initialized = false;

    public boolean bound;
    public boolean modified;
    /**
     * Written on every call to writeAttributes; a null name yields an empty value.
     */
    public String name;
    public long type;
    /**
     * Gates whether type is emitted.
     */
    public boolean hasType;

    /**
     * Cursor saved by sendEvent for use by unbind and resolveRef; clone clears it.
     */
    public XmlCursor context;

    @Override
    public final void readData (XmlCursor xs)
            throws IOException {
        bound = false;
    }

    @Override
    public boolean isModified () {
        return modified;
    }

    @Override
    public final void unbind ()
            throws IOException {
        // Writes back only while bound, and clears bound first so a repeated call does nothing.
        if (!bound)
            return;
        bound = false;
        final XmlCursor xs = context;
        xs.protectBuffer(xs.levels[xs.elementLevel].element.buf);
        // The current element serves as both the namespace resolver and the target, so its
        // attributes are rebuilt from the fields.
        writeAttributes(xs, xs.levels[xs.elementLevel].element, 
                xs.levels[xs.elementLevel].element);
    }

    @Override
    public final void write (TransformLookup tf, NamespaceResolver xs, 
            XmlNamespace namespace, String elementName, 
            ElementInfo buf)
            throws IOException {
        buf.reset();
        buf.elementOffset = 0;
        buf.buf.append(elementName);
        buf.elementLength = buf.buf.length();
        buf.elementNamespace = namespace;
        // No prefix when the namespace is the default; otherwise the mapped prefix is stored right
        // after the element name in the buffer.
        if (buf.elementNamespace == buf.defaultNamespace) 
            buf.prefixLength = 0;
        else {
            String prefix;
            prefix = buf.mapNamespace(buf.elementNamespace, xs);
            buf.prefixOffset = buf.buf.length();
            buf.buf.append(prefix);
            buf.prefixLength = buf.buf.length() - buf.prefixOffset;
        }
        writeAttributes(tf, xs, buf);
    }

    public final void writeAttributes (TransformLookup tf, NamespaceResolver xs, 
            ElementInfo buf)
            throws IOException {
        StringBuffer target;
        ElementInfo.AttributeInfo attr = null;
        buf.modified = true;
        // Restarts the attribute list, reusing existing slots and creating new ones only for null
        // slots.
        buf.attributeCount = 0;
        if (buf.attributes[buf.attributeCount] == null)
            buf.attributes[buf.attributeCount] = buf.newAttribute();
        attr = buf.attributes[buf.attributeCount ++];
        attr.kind = 0;
        target = buf.buf;
        // The value goes first and the name after it; e.g. a null name at buffer length 20 gives
        // valueOffset 20, valueLength 0, nameOffset 20 and nameLength 4.
        attr.valueOffset = target.length();
        if (name != null)
            target.append(name);
        attr.valueLength = target.length() - attr.valueOffset;
        attr.nameOffset = target.length();
        target.append("name");
        attr.nameLength = target.length() - attr.nameOffset;
        attr.prefixLength = 0;
        attr.namespace = XmlNamespace.unknownNamespace;
        if (hasType) {
            if (buf.attributes[buf.attributeCount] == null)
                buf.attributes[buf.attributeCount] = buf.newAttribute();
            attr = buf.attributes[buf.attributeCount ++];
            attr.kind = 0;
            target = buf.buf;
            attr.valueOffset = target.length();
            // The long is appended in decimal form.
            target.append(type);
            attr.valueLength = target.length() - attr.valueOffset;
            attr.nameOffset = target.length();
            target.append("type");
            attr.nameLength = target.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone () {
        PivotNameTypeHandler lcHandler; 
        try {
            // Shallow copy that shares the transform; context is dropped so the copy holds no
            // cursor.
            lcHandler = (PivotNameTypeHandler)super.clone();
            lcHandler.context = null;
            return lcHandler;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables (XmlCursor xs)
            throws IOException {
    }

    @Override
    public final void sendEvent (XmlCursor xs)
            throws IOException {
        ParseState pstate;
        ElementEventListener ehandler;
        context = xs;
        pstate = xs.levels[xs.elementLevel];
        ehandler = xs.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        // A registered listener must be a WorksheetHandler, and it is recorded on the ParseState.
        if (ehandler != null) {
            ((WorksheetHandler)ehandler).readSmartTags(
                    pstate.elementId, pstate.element, this);
            pstate.namespaceHandler = ehandler;
        }
        else
            xs.eventHandler.startElement(pstate.element);
    }

    @Override
    public final void sendEndEvent (XmlCursor xs)
            throws IOException {
        ParseState pstate;
        ElementEventListener ehandler;
        pstate = xs.levels[xs.elementLevel];
        ehandler = xs.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (ehandler != null) {
            ((WorksheetHandler)ehandler).enterSmartTags(
                    pstate.elementId, pstate.element);
        }
        else
            xs.eventHandler.endElement(pstate.element);
    }

    @Override
    public boolean resolveRef (XmlCursor xs, int elementId, 
            StreamState state)
            throws IOException {
        boolean ret = false;
        // Just reactivates the saved cursor and returns false.
        context.makeActive();
        return ret;
    }

    @Override
    public final int moveNextChild (XmlCursor cursor)
            throws IOException {
        // No child elements: skip to the end of a non-empty element
        if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty && cursor.elementLevel > 2)
            cursor.readElementEnd(false);
        // Returning 0 matches the value the sequence handler returns once its children are used
        // up.
        return 0;
    }

}
