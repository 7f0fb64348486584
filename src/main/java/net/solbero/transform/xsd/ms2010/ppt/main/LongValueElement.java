/*
 * Binds a childless ms_2010_ppt_main element that carries one long value to a streaming XmlCursor.
 * sendEvent and sendEndEvent route its start and end to a namespace PptMainHandler, which receives
 * this object, or else to the cursor's generic handler. moveNextChild skips any content to the
 * element's end. writeAttributes turns value back into a single val attribute in the element's
 * buffer, which unbind calls when the element is dirty.
 */
package net.solbero.transform.xsd.ms2010.ppt.main;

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

public final class LongValueElement implements java.lang.Cloneable, CursorState{
   
    /**
     * Not used by this class's reading or writing path; null after the no-argument constructor.
     */
    final MS2010PptMainTransform transform;
    
    private boolean flag = false;
    public boolean modified;
    /**
     * While true, unbind regenerates the val attribute from value; readData and unbind reset it.
     */
    public boolean dirty;
    
    // Variables to hold element data
    public long value;
    public XmlCursor context;

    // Constructors
    public LongValueElement() {
        transform = null;
    }
    public LongValueElement(MS2010PptMainTransform transform) {
        this.transform = transform;
    }

    public boolean isModified() {
        return modified;
    }
    
    public final void unbind() throws IOException{
        if (dirty == false)
            return;
        // Cleared first, so a repeated unbind skips the rewrite.
        dirty = false;
        XmlCursor context = this.context;
        ElementInfo ei = context.levels[context.elementLevel].element;
        ElementInfo resolver = context.levels[context.elementLevel].element;
        // The buffer is protected before the attribute text is appended, and the cursor doubles as
        // the TransformLookup.
        context.protectBuffer(ei.buf);
        writeAttributes(context, resolver, ei);
    }
    
    public final void readData(XmlCursor context) throws IOException{
        dirty = false;
        return;
    }
    
    public final void sendEvent(XmlCursor context) throws IOException {
        // Saved for unbind and resolveRef.
        this.context = context;
        ParseState state = context.levels[context.elementLevel];
        ElementEventListener listener = context.getEventHandler(XmlNamespace.ms_2010_ppt_main);
        // A namespace handler gets this object, so it can read value, and is recorded on the
        // level; otherwise only the generic startElement fires.
        if (listener != null) {
            ((PptMainHandler)listener).startLongValueElement(state.elementId, state.element, this);
            state.namespaceHandler = listener;
        }
        else {
            context.eventHandler.startElement(state.element);
        }
    }
    
public final void sendEndEvent(XmlCursor context) throws IOException{
    XmlCursor cursor = context;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener listener = cursor.getEventHandler(XmlNamespace.ms_2010_ppt_main);
    if (listener != null)
        ((PptMainHandler)listener).endLongValueElement(state.elementId, state.element);
    else
        cursor.eventHandler.endElement(state.element);
}


    public boolean resolveRef(XmlCursor context, int elementId, StreamState sstate) throws IOException {
        this.context.makeActive();
        return false;
    }
    public final int moveNextChild(XmlCursor context) throws IOException {
	    ElementInfo ei = context.levels[context.elementLevel-1].element;
        // At elementLevel 2 or less, or under an empty parent, nothing is read; otherwise
        // readElementEnd(false) consumes up to this element's end. Both paths return 0, so no
        // child is ever set up.
        if (ei.elementEmpty || context.elementLevel <= 2) {
            return 0;
        }
        context.readElementEnd(false);
        return 0;
    }    
	public void setVariables(XmlCursor context) throws IOException {
    }
    /**
     * Shallow copy with value kept and context dropped.
     */
    public final Object clone() {
        try {
            LongValueElement result = (LongValueElement)super.clone();
            result.context = null;
            return result;
        } catch (java.lang.CloneNotSupportedException e) {
            // The class is Cloneable, so this checked exception is not expected.
            throw new Error("Can't happen???");
        }
    }
    /**
     * The name is appended at offset 0 after reset and any prefix after it; writeAttributes then
     * appends the val attribute to the same buffer.
     */
    public final void write(TransformLookup transformLookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String elementName, ElementInfo parentInfo) throws IOException {
        parentInfo.reset();
        parentInfo.elementOffset = 0;
        parentInfo.buf.append(elementName);
        parentInfo.elementLength = parentInfo.buf.length();
        parentInfo.elementNamespace = namespace;
        if (parentInfo.elementNamespace == parentInfo.defaultNamespace)
            parentInfo.prefixLength = 0;
        else {
            String prefix = parentInfo.mapNamespace(parentInfo.elementNamespace, namespaceResolver);
            parentInfo.prefixOffset = parentInfo.buf.length();
            parentInfo.buf.append(prefix);
            parentInfo.prefixLength = parentInfo.buf.length() - parentInfo.prefixOffset;
        }
        writeAttributes(transformLookup, namespaceResolver, parentInfo);
    }

    public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver namespaceResolver, ElementInfo parentInfo) throws IOException {
        // The list is restarted at 0, so each call leaves exactly one attribute.
        parentInfo.modified = true;
        XmlCursor cursor = (XmlCursor)null;
        parentInfo.attributeCount = 0;
        // Attribute slots are reused between writes; a slot is allocated only when it is still
        // null.
        if (parentInfo.attributes[parentInfo.attributeCount] == null)
            parentInfo.attributes[parentInfo.attributeCount] = parentInfo.newAttribute();
        ElementInfo.AttributeInfo ai = parentInfo.attributes[parentInfo.attributeCount];
        parentInfo.attributeCount++;
        ai.kind = 0;
        StringBuffer attBuf = parentInfo.buf;
        // Value text goes before the name in the shared buffer, and each is found by offset and
        // length. Example: with buffer length 10 and value 42, valueOffset is 10, valueLength 2,
        // nameOffset 12 and nameLength 3.
        ai.valueOffset = attBuf.length();
        attBuf.append(value);
        ai.valueLength = attBuf.length() - ai.valueOffset;
        ai.nameOffset = attBuf.length();
        attBuf.append("val");
        ai.nameLength = attBuf.length() - ai.nameOffset;
        // No prefix, and the namespace is marked as unknownNamespace.
        ai.prefixLength = 0;
        ai.namespace = XmlNamespace.unknownNamespace;
    }
}
