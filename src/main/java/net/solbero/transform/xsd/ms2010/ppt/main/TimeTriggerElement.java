/*
 * Binds a childless ms_2010_ppt_main trigger element to a streaming XmlCursor, holding three
 * attribute values: an enumerated type, a time string and a long objId. Start and end events reach
 * a namespace PptMainHandler with this object, or the cursor's generic handler. moveNextChild only
 * skips to the element's end. writeAttributes regenerates type, time and objId in that order into
 * the element's buffer, converting type through an enumeration mapper looked up once and cached on
 * the transform. unbind drives this rewrite when the element is dirty.
 */
package net.solbero.transform.xsd.ms2010.ppt.main;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class TimeTriggerElement implements java.lang.Cloneable, CursorState{
   
    /**
     * writeAttributes reads and caches the type mapper here, so instances from the no-argument
     * constructor, whose transform is null, can't rewrite attributes.
     */
    final MS2010PptMainTransform transform;
    
    private boolean flag = false;
    public boolean modified;
    /**
     * unbind rewrites the three attributes only while this is set; unbind and readData clear it.
     */
    public boolean dirty;
    
    // Variables to hold element data
    public int type;
    /**
     * May be null; the time attribute is still written, with empty text.
     */
    public String time;
    /**
     * Written as decimal text in the objId attribute.
     */
    public long objId;
    public XmlCursor context;

    // Constructors
    public TimeTriggerElement() {
        transform = null;
    }
    public TimeTriggerElement(MS2010PptMainTransform transform) {
        this.transform = transform;
    }

    public boolean isModified() {
        return modified;
    }
    
    public final void unbind() throws IOException{
        if (dirty == false)
            return;
        // Clearing before the rewrite makes repeated unbind calls cheap no-ops.
        dirty = false;
        XmlCursor context = this.context;
        ElementInfo ei = context.levels[context.elementLevel].element;
        ElementInfo resolver = context.levels[context.elementLevel].element;
        // The element's buffer is protected before the attribute text is appended, with the cursor
        // as TransformLookup.
        context.protectBuffer(ei.buf);
        writeAttributes(context, resolver, ei);
    }
    
    public final void readData(XmlCursor context) throws IOException{
        dirty = false;
        return;
    }
    
    public final void sendEvent(XmlCursor context) throws IOException {
        // Remembered so unbind and resolveRef can find this element's level later.
        this.context = context;
        ParseState state = context.levels[context.elementLevel];
        ElementEventListener listener = context.getEventHandler(XmlNamespace.ms_2010_ppt_main);
        // A namespace handler receives this object, exposing type, time and objId, and is stored
        // on the level; without one the generic handler gets only the ElementInfo.
        if (listener != null) {
            ((PptMainHandler)listener).startTimeTriggerElement(state.elementId, state.element, this);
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
        ((PptMainHandler)listener).endTimeTriggerElement(state.elementId, state.element);
    else
        cursor.eventHandler.endElement(state.element);
}


    public boolean resolveRef(XmlCursor context, int elementId, StreamState sstate) throws IOException {
        this.context.makeActive();
        return false;
    }
    public final int moveNextChild(XmlCursor context) throws IOException {
	    ElementInfo ei = context.levels[context.elementLevel-1].element;
        // Nothing is read at elementLevel 2 or below or under an empty parent; otherwise the rest
        // of the element is consumed. Either way 0 is returned and no child is set up.
        if (ei.elementEmpty || context.elementLevel <= 2) {
            return 0;
        }
        context.readElementEnd(false);
        return 0;
    }    
	public void setVariables(XmlCursor context) throws IOException {
    }
    /**
     * The copy keeps type, time and objId but not the cursor.
     */
    public final Object clone() {
        try {
            TimeTriggerElement result = (TimeTriggerElement)super.clone();
            result.context = null;
            return result;
        } catch (java.lang.CloneNotSupportedException e) {
            // Not expected, since the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }
    /**
     * Resets the ElementInfo and places the name at offset 0 with any prefix after it, before the
     * three attributes are appended.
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
        // Restarting at 0 means each call leaves exactly three attributes: type, time and objId.
        parentInfo.modified = true;
        XmlCursor cursor = (XmlCursor)null;
        parentInfo.attributeCount = 0;
        // Each slot is allocated only on first use and reused afterwards.
        if (parentInfo.attributes[parentInfo.attributeCount] == null)
            parentInfo.attributes[parentInfo.attributeCount] = parentInfo.newAttribute();
        ElementInfo.AttributeInfo ai = parentInfo.attributes[parentInfo.attributeCount];
        parentInfo.attributeCount++;
        ai.kind = 0;
        StringBuffer attBuf = parentInfo.buf;
        ai.valueOffset = attBuf.length();
        // The mapper is fetched once and cached in reservedTypeU, so every element sharing this
        // transform uses the same lookup.
        if (transform.reservedTypeU == null)
            transform.reservedTypeU = transformLookup.getForeignType(XmlNamespace.openxml_presentation, "ST_TLTriggerEvent");
        ((EnumerationMapper)transform.reservedTypeU).unmapEnumeration(attBuf, type);
        // The mapped text is measured from valueOffset, so its length is whatever the mapper
        // appended.
        ai.valueLength = attBuf.length() - ai.valueOffset;
        ai.nameOffset = attBuf.length();
        attBuf.append("type");
        ai.nameLength = attBuf.length() - ai.nameOffset;
        ai.prefixLength = 0;
        ai.namespace = XmlNamespace.unknownNamespace;
        if (parentInfo.attributes[parentInfo.attributeCount] == null)
            parentInfo.attributes[parentInfo.attributeCount] = parentInfo.newAttribute();
        ai = parentInfo.attributes[parentInfo.attributeCount];
        parentInfo.attributeCount++;
        ai.kind = 0;
        attBuf = parentInfo.buf;
        ai.valueOffset = attBuf.length();
        // With time null nothing is appended. Example: at buffer length 30, valueOffset and
        // nameOffset are both 30, valueLength is 0 and "time" takes nameLength 4.
        if (time != null)
            attBuf.append(time);
        ai.valueLength = attBuf.length() - ai.valueOffset;
        ai.nameOffset = attBuf.length();
        attBuf.append("time");
        ai.nameLength = attBuf.length() - ai.nameOffset;
        ai.prefixLength = 0;
        ai.namespace = XmlNamespace.unknownNamespace;
        if (parentInfo.attributes[parentInfo.attributeCount] == null)
            parentInfo.attributes[parentInfo.attributeCount] = parentInfo.newAttribute();
        ai = parentInfo.attributes[parentInfo.attributeCount];
        parentInfo.attributeCount++;
        ai.kind = 0;
        attBuf = parentInfo.buf;
        ai.valueOffset = attBuf.length();
        // objId is appended as decimal digits; for example 1234 gives valueLength 4.
        attBuf.append(objId);
        ai.valueLength = attBuf.length() - ai.valueOffset;
        ai.nameOffset = attBuf.length();
        attBuf.append("objId");
        ai.nameLength = attBuf.length() - ai.nameOffset;
        // All three attributes are unprefixed and use unknownNamespace.
        ai.prefixLength = 0;
        ai.namespace = XmlNamespace.unknownNamespace;
    }
}
