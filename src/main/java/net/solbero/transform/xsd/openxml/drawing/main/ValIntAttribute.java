/*
 * Holds an int for the "val" attribute of an element in the drawing main namespace, written only
 * when hasValue is set. sendEvent stores the cursor in context and hands the element to a
 * DrawingMainHandler or to the plain event handler. unbind writes the value back into the current
 * element when pending. write builds a complete element (name, optional prefix and attribute) in
 * one StringBuffer. The element has no children: moveNextChild only consumes its end tag.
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

public final class ValIntAttribute
    implements CursorState, Cloneable
{
    private boolean initialized = false;

    /**
     * Ignored unless hasValue is true.
     */
    public int value;
    // when set, the "val" attribute is written
    public boolean hasValue;

    final DrawingMainTransform transform;
    public XmlCursor context;
    /**
     * When true, unbind writes the attribute; readData and unbind clear it.
     */
    public boolean pending;

    public ValIntAttribute(DrawingMainTransform transf) { transform = transf; }
    public ValIntAttribute() { transform = null; }
    public final void readData(XmlCursor ctx) throws IOException {
        pending = false;
    }
    public boolean modified;
    public boolean isModified() {
        return modified;
    }
    public final void unbind() throws IOException {
        // Returns at once unless pending, and clears pending first so a second call does nothing.
        // It needs context from an earlier sendEvent.
        if (!pending)
            return;
        pending = false;
        XmlCursor ctx = context;
        ElementInfo parent = ctx.levels[ctx.elementLevel].element;
        ElementInfo elem = ctx.levels[ctx.elementLevel].element;
        ctx.protectBuffer(parent.buf);
        writeValAttribute(ctx, parent, elem);
    }
    /**
     * The name goes at offset 0, and a prefix from mapNamespace follows it only when ns is not the
     * default namespace object.
     */
    public final void write(TransformLookup tr, NamespaceResolver nsr, XmlNamespace ns, String name, ElementInfo elementInfo) 
      throws IOException
    {
        elementInfo.reset();
        ElementInfo elem = elementInfo;
        elem.elementOffset = 0;
        elem.buf.append(name);
        elem.elementLength = elem.buf.length();
        elem.elementNamespace = ns;
        if (elem.elementNamespace == elem.defaultNamespace)
            elem.prefixLength = 0;
        else {
            String prefix = elem.mapNamespace(elem.elementNamespace, nsr);
            elem.prefixOffset = elem.buf.length();
            elem.buf.append(prefix);
            elem.prefixLength = elem.buf.length() - elem.prefixOffset;
        }
        writeValAttribute(tr, nsr, elementInfo);
    }
    /**
     * attributeCount is always reset to 0, so existing attributes are dropped even when hasValue
     * is false and nothing is added. StringBuffer.append(int) writes the decimal form: a buffer of
     * length 6 and value -15 give valueOffset 6, valueLength 3, nameOffset 9 and nameLength 3.
     */
    public final void writeValAttribute(TransformLookup tr, NamespaceResolver nsr, ElementInfo elem)
        throws IOException
    {
        elem.modified = true;
        ElementInfo parent  = null;
        ElementInfo.AttributeInfo attr;
        elem.attributeCount = 0;
        if(hasValue) {
            if(elem.attributes[elem.attributeCount] == null)
                elem.attributes[elem.attributeCount] = elem.newAttribute();
            attr = elem.attributes[elem.attributeCount];
            elem.attributeCount++;
            attr.kind = 0;
            StringBuffer val = elem.buf;
            attr.valueOffset = val.length();
            val.append(value);
            attr.valueLength = val.length() - attr.valueOffset;
            attr.nameOffset = val.length();
            elem.buf.append("val");
            attr.nameLength = elem.buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }
    /**
     * A shallow copy with context cleared; the catch cannot run because the class implements
     * Cloneable.
     */
    public final Object clone() {
        try {
            ValIntAttribute newobj = (ValIntAttribute) super.clone();
            newobj.context = null;
            return newobj;
        } catch(CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }
    public void setVariables(XmlCursor ctx) throws IOException {
    }

    public final void sendEvent(XmlCursor cursor) throws IOException {
       context = cursor;
       ParseState state = cursor.levels[cursor.elementLevel];
       ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
       // A registered handler receives this object and is kept as the level's namespaceHandler.
       if(handler != null) {
           ((DrawingMainHandler) handler).handle(state.elementId, state.element, this);
           state.namespaceHandler = handler;
       } else
           context.eventHandler.startElement(state.element);
    }
    /**
     * Sends enterValIntAttribute to the handler at the element's end, or endElement when none is
     * registered.
     */
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
       ParseState state = cursor.levels[cursor.elementLevel];
       ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
       if(handler != null)
           ((DrawingMainHandler) handler).enterValIntAttribute(state.elementId, state.element);
       else
           cursor.eventHandler.endElement(state.element);
    }
    public boolean resolveRef(XmlCursor cursor, int modId, StreamState st) throws IOException {
       this.context = context;
       context.makeActive();
   	   return false;
    }
    /**
     * Always returns 0. The end tag is read only for a non-empty parent deeper than level 2.
     */
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        ElementInfo elem = cursor.levels[cursor.elementLevel-1].element;
        if (elem.elementEmpty || cursor.elementLevel <= 2)
            return(0);
        else
            cursor.readElementEnd(false);
        return(0);
    }

}
