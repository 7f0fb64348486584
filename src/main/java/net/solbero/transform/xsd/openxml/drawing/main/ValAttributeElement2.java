/*
 * Cursor state for a drawing-main element that holds one unprefixed "val" attribute, whose text
 * comes from value. write lays the name and an optional prefix into the ElementInfo buffer, and
 * then writeValueAttribute replaces every attribute with that single one. unbind redoes the
 * attribute through the cursor context when pending is set, while readData only clears pending.
 * sendEvent stores that context, so it must run before unbind or resolveRef.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class ValAttributeElement2 implements Cloneable, CursorState {

    final DrawingMainTransform transform;

    private boolean active = false;
    public XmlCursor context;
    public boolean pending;
    public boolean modified;
    /**
     * Text of the val attribute; null produces an empty value.
     */
    public String value;


    public ValAttributeElement2(DrawingMainTransform trans) {
        transform = trans;
    }

    public ValAttributeElement2() {
        this(null);
    }

    /**
     * The attribute is not read from the source here; only the pending flag is cleared.
     */
    public final void readData(XmlCursor src) throws IOException {
        pending = false;
    }

    public boolean isModified() {

        return modified;

    }

    /**
     * Acts only when pending is set, and clears it before rewriting, so repeated calls do nothing.
     */
    public final void unbind() throws IOException {
        if (!pending)
            return;
        pending = false;
        XmlCursor src = context;

        // li and ch are the same current-level element, used both as the resolver and as the
        // target of the attribute rewrite.
        ElementInfo li = src.levels[src.elementLevel].element;
        ElementInfo ch = src.levels[src.elementLevel].element;

        // The cursor protects the buffer before the attribute text is appended to it.
        src.protectBuffer(li.buf);
        writeValueAttribute(src, ch, li);

    }

    public final void write(TransformLookup tlookup, NamespaceResolver nsChecker, XmlNamespace prefix, String name,
            ElementInfo li) throws IOException {

        li.reset();

        // element name at the start of the buffer
        li.elementOffset = 0;
        li.buf.append(name);
        li.elementLength = li.buf.length();

        // copy the name-space
        li.elementNamespace = prefix;
        // Compared by reference, so only the default namespace skips the prefix.
        if (li.elementNamespace == li.defaultNamespace)
            li.prefixLength = 0;
        else {
            String mappedPrefix = li.mapNamespace(prefix, nsChecker);
            li.prefixOffset = li.buf.length();
            li.buf.append(mappedPrefix);
            li.prefixLength = li.buf.length() - li.prefixOffset;
        }

        writeValueAttribute(tlookup, nsChecker, li);

    }

    /**
     * Resets the list to one attribute and appends its value before its name in the shared buffer.
     * For example, a buffer length of 10 and the value "solid" give valueOffset 10, valueLength 5,
     * nameOffset 15 and nameLength 3.
     */
    public final void writeValueAttribute(TransformLookup tlookup, NamespaceResolver nsChecker, ElementInfo li)
            throws IOException {

        li.modified = true;
        ElementInfo.AttributeInfo tbs = null;
        li.attributeCount = 0;

        // val attribute
        if (li.attributes[li.attributeCount] == null)
            li.attributes[li.attributeCount] = li.newAttribute();
        tbs = li.attributes[li.attributeCount++];
        tbs.kind = 0;
        StringBuffer abuf = li.buf;
        tbs.valueOffset = abuf.length();


              // A null value leaves valueLength at 0.
              if ( value != null) 
                  abuf.append(value);
              tbs.valueLength = abuf.length() - tbs.valueOffset;


        tbs.nameOffset = abuf.length();
        abuf.append("val");

        tbs.nameLength = abuf.length() - tbs.nameOffset;
        // The attribute has no prefix and is given the unknown namespace instead of the element's
        // namespace.
        tbs.prefixLength = 0;
        tbs.namespace = XmlNamespace.unknownNamespace;


    }

    public final Object clone() {
        try {
            ValAttributeElement2 result = (ValAttributeElement2) super.clone();
            // The copy keeps value and the flags but not the cursor, which the next sendEvent sets
            // again.
            result.context = null;
            return result;
        } catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
    }



    public void setVariables(XmlCursor src) throws IOException {

    }


    public final void sendEvent(final XmlCursor src) throws IOException {
        // Stored so that unbind and resolveRef can later reach the current element.
        context = src;
        ParseState tc = src.levels[src.elementLevel];
        ElementEventListener eventListener = src.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (eventListener != null) {
            ((DrawingMainHandler) eventListener).handle(tc.elementId,tc.element, this);
            // Records the handler on this element's parse level.
            tc.namespaceHandler = eventListener;
        }
        else {
            // Without a drawing-main handler the element and its attributes go to the generic
            // handler as one start event.
            src.eventHandler.startElement(tc.element);
        }
    }

    public final void sendEndEvent(final XmlCursor src) throws IOException {
        ParseState tc = src.levels[src.elementLevel];
        ElementEventListener eventListener = src.getEventHandler(XmlNamespace.openxml_drawing_main);
        // With a handler, the end is reported through enterValAttributeElement2 instead of
        // endElement.
        if (eventListener != null) {
            ((DrawingMainHandler) eventListener).enterValAttributeElement2(tc.elementId, tc.element);
        }
        else {
            src.eventHandler.endElement(tc.element);
        }
    }
    public boolean resolveRef(XmlCursor src, int i, StreamState x) throws IOException {
        boolean resolved = false;
        // Dereferences the context set by sendEvent, and always reports the reference as
        // unresolved.
        context.makeActive();
        return resolved;
    }

    public final int moveNextChild(XmlCursor c) throws IOException {
        // The end tag is read only when the parent is not empty and the cursor is deeper than
        // level 2; 0 is returned either way.
        if (!c.levels[c.elementLevel - 1].element.elementEmpty && c.elementLevel > 2) {

            c.readElementEnd(false);
        }
        return 0;

    }

}
