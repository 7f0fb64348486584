/*
 * Holds the single value of a VML office element and writes it back as that element's one
 * attribute, v. unbind uses the cursor remembered by sendEvent to rewrite the attribute in place
 * when dirty is set, while write builds a fresh element from a local name before appending it.
 * Start and end events go to the office namespace handler when one is registered, and otherwise to
 * the cursor's general handler.
 */
package net.solbero.transform.xsd.openxml.vml.office;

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

public final class OfficeVersion implements Cloneable, CursorState {
final VmlOfficeTransform transform;
private boolean enabled = false;
/**
 * Text of the v attribute; null writes an empty value.
 */
public String value;
public XmlCursor context;
/**
 * Gates unbind; it is cleared by unbind and by readData.
 */
public boolean dirty;
//-----------------------------------
public OfficeVersion(VmlOfficeTransform transform) {
    this.transform = transform;
}
public OfficeVersion() {transform = null;}
//-----------------------------------
@Override
public final void readData(XmlCursor readFrom) throws java.io.IOException {
    dirty = false;
}
//-----------------------------------
@Override
public boolean isModified() {
    return modified;
}
public boolean modified;
@Override
public final void unbind() throws java.io.IOException {
    if (dirty == false) return;
    dirty = false;
    XmlCursor cursor = context;
    // start and to are the same current-level element, so the attribute is rewritten in place.
    ElementInfo start = cursor.levels[cursor.elementLevel].element;
    ElementInfo to = cursor.levels[cursor.elementLevel].element;

    cursor.protectBuffer(start.buf);
    writeAttributes(cursor, to, start);
}
//-----------------------------------
@Override
public final void write(TransformLookup context, NamespaceResolver resolver, XmlNamespace ns, String localname, ElementInfo target) throws java.io.IOException {
    target.reset();
    target.elementOffset = 0;
    // Relies on reset leaving buf empty, since the name length is taken from the whole buffer.
    target.buf.append(localname);
    target.elementLength = target.buf.length();
    target.elementNamespace = ns;

    if (target.elementNamespace == target.defaultNamespace) target.prefixLength = 0;
    else {
        String mapped = target.mapNamespace(target.elementNamespace, resolver);
        target.prefixOffset = target.buf.length();
        target.buf.append(mapped);
        target.prefixLength = target.buf.length() - target.prefixOffset;
    }
    writeAttributes(context, resolver, target);
}
public final void writeAttributes(TransformLookup context, NamespaceResolver resolver, ElementInfo target) throws java.io.IOException {
    //--- Attributes:
    target.modified = true;
    ElementInfo.AttributeInfo attr;
    StringBuffer buf;
    String prefix = null;
    // Counting restarts at 0, so exactly one attribute is present afterwards. There is no
    // has-flag, and v is always written.
    target.attributeCount = 0;
    //--- Attribute value
    if(target.attributes[target.attributeCount] == null) 
        target.attributes[target.attributeCount] = target.newAttribute();
    attr = target.attributes[target.attributeCount++];
    attr.kind = 0;
    buf = target.buf;
    attr.valueOffset = buf.length();
    // The value is appended first, then the name, then the prefix. For example, from buf length 8
    // and value "12.0": valueOffset 8, valueLength 4, nameOffset 12, nameLength 1.
    if(value != null) buf.append(value);
    attr.valueLength = buf.length() - attr.valueOffset;
        //--- attribute value

    // Attribute name
    attr.nameOffset = buf.length();
    buf.append("v");
    attr.nameLength = buf.length() - attr.nameOffset;
    // Attribute namespace
    if(prefix == null) prefix = resolver.getMappedNamespace(XmlNamespace.openxml_vml_office);
    attr.prefixOffset = buf.length();
    buf.append(prefix);
    attr.prefixLength = buf.length() - attr.prefixOffset;
    attr.namespace = XmlNamespace.openxml_vml_office;
    //--- End of V
}
@Override
public final Object clone() {
    try {
        // Shallow copy keeps value and flags, but the clone has no cursor until sendEvent sets
        // one.
        OfficeVersion myClone = (OfficeVersion) super.clone();
        myClone.context = null;
        return myClone;
    } catch(CloneNotSupportedException nse) {
        throw new Error("Can't happen???");
    }
}
//-----------------------------------
@Override
public void setVariables(XmlCursor cursor) throws java.io.IOException {
}
//-----------------------------------
@Override
public final void sendEvent(XmlCursor context) throws java.io.IOException {
    this.context = context;
    ParseState state = context.levels[context.elementLevel];
    ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_vml_office);
    if(handler != null) {
        ((OfficeEventHandler) handler).startElement24(state.elementId, state.element, this);
        state.namespaceHandler = handler;
    }else context.eventHandler.startElement(state.element);
}
@Override
public final void sendEndEvent(XmlCursor context) throws java.io.IOException {
    ParseState state = context.levels[context.elementLevel];
    ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_vml_office);
    if(handler != null) 
        ((OfficeEventHandler) handler).endElement23(state.elementId, state.element);
    else context.eventHandler.endElement(state.element);
}
//-----------------------------------
@Override
public boolean resolveRef(XmlCursor context, int phase, StreamState refStreamState) throws IOException {
    // Uses the cursor from sendEvent rather than the argument, makes it active, and always reports
    // false.
    context = this.context;
    boolean ret = false;
    this.context = context;
    context.makeActive();
    return ret;
}
//-----------------------------------
@Override
public final int moveNextChild(XmlCursor context) throws java.io.IOException {
    // readElementEnd is called only when the parent is not empty and the level is above 2; 0 is
    // always returned.
    if (!context.levels[context.elementLevel - 1].element.elementEmpty && context.elementLevel > 2)
        context.readElementEnd(false);
    return 0;
}

//-----------------------------------
}
