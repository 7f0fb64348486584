/*
 * Holds the attribute values of one VML office callout element and turns them back into element
 * and attribute text. sendEvent and sendEndEvent forward the element to the office namespace
 * handler, and sendEvent also remembers the cursor. A later unbind rewrites the attributes into
 * that cursor's current element, but only when dirty is set. write builds a whole element from a
 * local name, and writeAttributes appends each present attribute into the element's shared
 * character buffer, recording offsets and lengths rather than separate strings. Enumeration-typed
 * values are held as ints and turned into text by mappers kept on the shared VmlOfficeTransform.
 */
package net.solbero.transform.xsd.openxml.vml.office;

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

public final class CalloutProperties implements Cloneable, CursorState {
/**
 * Shared transform that caches the enumeration mappers. It is null when the no-argument
 * constructor is used, and writeAttributes then throws a NullPointerException as soon as an
 * enumeration-typed attribute has its flag set.
 */
final VmlOfficeTransform transform;
private boolean enabled = false;
/**
 * Each value field is paired with a has-flag, and writeAttributes emits an attribute only when its
 * flag is true, so a value left at 0 or null without its flag produces nothing. The int fields are
 * handed to an enumeration mapper to produce their text.
 */
public int extValue;
public boolean hasExt;
public int onValue;
public boolean hasOn;
public String type;
public boolean hasType;
public String gap;
public boolean hasGap;
public int angle;
public boolean hasAngle;
public int dropAuto;
public boolean hasDropAuto;
public String drop;
public boolean hasDrop;
public String distance;
public boolean hasDistance;
public int lengthSpecified;
public boolean hasLengthSpecified;
public String length;
public boolean hasLength;
public int accentBar;
public boolean hasAccentBar;
public int textBorder;
public boolean hasTextBorder;
public int minusX;
public boolean hasMinusX;
public int minusY;
public boolean hasMinusY;
/**
 * Cursor remembered by sendEvent; unbind and resolveRef act on it, and clone clears it.
 */
public XmlCursor context;
/**
 * Gates unbind, which does nothing unless this is true and clears it before writing; readData
 * clears it too.
 */
public boolean dirty;
//-----------------------------------
public CalloutProperties(VmlOfficeTransform transform) {
    this.transform = transform;
}
/**
 * Leaves transform null; see the note on that field.
 */
public CalloutProperties() {transform = null;}
//-----------------------------------
@Override
public final void readData(XmlCursor readFrom) throws java.io.IOException {
    // Reads no attribute data; it only clears the pending-rewrite flag.
    dirty = false;
}
//-----------------------------------
@Override
public boolean isModified() {
    // Reports the modified field, which is separate from dirty and is not changed by any method
    // here.
    return modified;
}
public boolean modified;
@Override
public final void unbind() throws java.io.IOException {
    // Nothing is rewritten unless a change was flagged. Clearing dirty first means a second call
    // with no new change returns at once.
    if (dirty == false) return;
    dirty = false;
    XmlCursor cursor = context;
    // Both start and to refer to the element at the cursor's current level, so the attributes are
    // rewritten on that same element.
    ElementInfo start = cursor.levels[cursor.elementLevel].element;
    ElementInfo to = cursor.levels[cursor.elementLevel].element;

    // The element's buffer is protected on the cursor before new attribute text is appended to it.
    cursor.protectBuffer(start.buf);
    writeAttributes(cursor, to, start);
}
//-----------------------------------
@Override
public final void write(TransformLookup context, NamespaceResolver resolver, XmlNamespace ns, String localname, ElementInfo target) throws java.io.IOException {
    // reset is expected to leave buf empty: the name is placed at offset 0 and its length is taken
    // from the whole buffer, so any leftover text would be counted as part of the name.
    target.reset();
    target.elementOffset = 0;
    target.buf.append(localname);
    target.elementLength = target.buf.length();
    target.elementNamespace = ns;

    // An element in the default namespace gets no prefix. Otherwise the mapped prefix is appended
    // right after the local name; for example, a 7-character name and prefix "o" give prefixOffset
    // 7 and prefixLength 1.
    if (target.elementNamespace == target.defaultNamespace) target.prefixLength = 0;
    else {
        String mapped = target.mapNamespace(target.elementNamespace, resolver);
        target.prefixOffset = target.buf.length();
        target.buf.append(mapped);
        target.prefixLength = target.buf.length() - target.prefixOffset;
    }
    // Attributes follow the name and prefix in the same buffer.
    writeAttributes(context, resolver, target);
}
public final void writeAttributes(TransformLookup context, NamespaceResolver resolver, ElementInfo target) throws java.io.IOException {
    //--- Attributes:
    target.modified = true;
    ElementInfo.AttributeInfo attr;
    StringBuffer buf;
    String prefix = null;
    // Counting restarts at 0, so attributes written earlier are overwritten. Slots in
    // target.attributes are reused and created only when empty. Attributes always come in this
    // fixed order, each only when its has-flag is true.
    target.attributeCount = 0;

    if(hasExt == true) {
    //--- Attribute ext
    if(target.attributes[target.attributeCount] == null) 
        target.attributes[target.attributeCount] = target.newAttribute();
    attr = target.attributes[target.attributeCount++];
    attr.kind = 0;
    buf = target.buf;
    // Each attribute appends its value first, then its name, then any prefix, all to target.buf.
    // Every offset is taken from the buffer length just before its append.
    attr.valueOffset = buf.length();
    // The ST_Ext mapper is looked up once through the lookup and cached on the shared transform,
    // so later calls from any instance reuse it.
    if(transform.deferredHandler8 == null) transform.deferredHandler8 
        = context.getForeignType(XmlNamespace.openxml_vml_main, "ST_Ext");
    ((EnumerationMapper) transform.deferredHandler8).unmapEnumeration(buf, extValue);
    attr.valueLength = buf.length() - attr.valueOffset;

    // Attribute name
    attr.nameOffset = buf.length();
    buf.append("ext");
    attr.nameLength = buf.length() - attr.nameOffset;
    // Attribute namespace
    attr.namespace = XmlNamespace.openxml_vml_main;
    prefix = target.mapNamespace(attr.namespace, resolver);
    attr.prefixOffset = buf.length();
    buf.append(prefix);
    attr.prefixLength = buf.length() - attr.prefixOffset;
    //--- End of ext
    }
    if(hasOn == true) {
    //--- Attribute on
    if(target.attributes[target.attributeCount] == null) 
        target.attributes[target.attributeCount] = target.newAttribute();
    attr = target.attributes[target.attributeCount++];
    attr.kind = 0;
    buf = target.buf;
    attr.valueOffset = buf.length();
    // deferredHandler1 caches one true/false mapper shared by on, dropauto, lengthspecified,
    // accentbar, textborder, minusx and minusy, so whichever of them is written first performs the
    // lookup.
    if(transform.deferredHandler1 == null) transform.deferredHandler1 
        = context.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
    ((EnumerationMapper) transform.deferredHandler1).unmapEnumeration(buf, onValue);
    attr.valueLength = buf.length() - attr.valueOffset;

    // Attribute name
    attr.nameOffset = buf.length();
    buf.append("on");
    attr.nameLength = buf.length() - attr.nameOffset;
    // Attribute namespace
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
    //--- End of on
    }
    if(hasType == true) {
    //--- Attribute type
    if(target.attributes[target.attributeCount] == null) 
        target.attributes[target.attributeCount] = target.newAttribute();
    attr = target.attributes[target.attributeCount++];
    attr.kind = 0;
    buf = target.buf;
    attr.valueOffset = buf.length();
    // A null type with hasType set still writes the attribute, with an empty value and a
    // valueLength of 0.
    if(type != null) buf.append(type);
    attr.valueLength = buf.length() - attr.valueOffset;

    // Attribute name
    attr.nameOffset = buf.length();
    buf.append("type");
    attr.nameLength = buf.length() - attr.nameOffset;
    // Attribute namespace
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
    //--- End of type
    }
    if(hasGap == true) {
    //--- Attribute gap
    if(target.attributes[target.attributeCount] == null) 
        target.attributes[target.attributeCount] = target.newAttribute();
    attr = target.attributes[target.attributeCount++];
    attr.kind = 0;
    buf = target.buf;
    attr.valueOffset = buf.length();
    // Example: with buf at length 20 and gap "5pt", valueOffset is 20, valueLength 3, nameOffset
    // 23 and nameLength 3.
    if(gap != null) buf.append(gap);
    attr.valueLength = buf.length() - attr.valueOffset;

    // Attribute name
    attr.nameOffset = buf.length();
    buf.append("gap");
    attr.nameLength = buf.length() - attr.nameOffset;
    // Attribute namespace
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
    //--- End of gap
    }
    if(hasAngle == true) {
    //--- Attribute angle
    if(target.attributes[target.attributeCount] == null) 
        target.attributes[target.attributeCount] = target.newAttribute();
    attr = target.attributes[target.attributeCount++];
    attr.kind = 0;
    buf = target.buf;
    attr.valueOffset = buf.length();
    // angle uses a mapper held directly on the transform rather than one fetched lazily through
    // the lookup.
    transform.angle.unmapEnumeration(buf, angle);
    attr.valueLength = buf.length() - attr.valueOffset;

    // Attribute name
    attr.nameOffset = buf.length();
    buf.append("angle");
    attr.nameLength = buf.length() - attr.nameOffset;
    // Attribute namespace
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
    //--- End of angle
    }
    if(hasDropAuto == true) {
    //--- Attribute dropauto
    if(target.attributes[target.attributeCount] == null) 
        target.attributes[target.attributeCount] = target.newAttribute();
    attr = target.attributes[target.attributeCount++];
    attr.kind = 0;
    buf = target.buf;
    attr.valueOffset = buf.length();
    // Reuses the true/false mapper cached when on was written, or looks it up now if on was
    // absent.
    if(transform.deferredHandler1 == null) transform.deferredHandler1 
        = context.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
    ((EnumerationMapper) transform.deferredHandler1).unmapEnumeration(buf, dropAuto);
    attr.valueLength = buf.length() - attr.valueOffset;

    // Attribute name
    attr.nameOffset = buf.length();
    buf.append("dropauto");
    attr.nameLength = buf.length() - attr.nameOffset;
    // Attribute namespace
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
    //--- End of dropauto
    }
    if(hasDrop == true) {
    //--- Attribute drop
    if(target.attributes[target.attributeCount] == null) 
        target.attributes[target.attributeCount] = target.newAttribute();
    attr = target.attributes[target.attributeCount++];
    attr.kind = 0;
    buf = target.buf;
    attr.valueOffset = buf.length();
    if(drop != null) buf.append(drop);
    attr.valueLength = buf.length() - attr.valueOffset;

    // Attribute name
    attr.nameOffset = buf.length();
    buf.append("drop");
    attr.nameLength = buf.length() - attr.nameOffset;
    // Attribute namespace
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
    //--- End of drop
    }
    if(hasDistance == true) {
    //--- Attribute distance
    if(target.attributes[target.attributeCount] == null) 
        target.attributes[target.attributeCount] = target.newAttribute();
    attr = target.attributes[target.attributeCount++];
    attr.kind = 0;
    buf = target.buf;
    attr.valueOffset = buf.length();
    if(distance != null) buf.append(distance);
    attr.valueLength = buf.length() - attr.valueOffset;

    // Attribute name
    attr.nameOffset = buf.length();
    buf.append("distance");
    attr.nameLength = buf.length() - attr.nameOffset;
    // Attribute namespace
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
    //--- End of distance
    }
    if(hasLengthSpecified == true) {
    //--- Attribute lengthspecified
    if(target.attributes[target.attributeCount] == null) 
        target.attributes[target.attributeCount] = target.newAttribute();
    attr = target.attributes[target.attributeCount++];
    attr.kind = 0;
    buf = target.buf;
    attr.valueOffset = buf.length();
    if(transform.deferredHandler1 == null) transform.deferredHandler1 
        = context.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
    ((EnumerationMapper) transform.deferredHandler1).unmapEnumeration(buf, lengthSpecified);
    attr.valueLength = buf.length() - attr.valueOffset;

    // Attribute name
    attr.nameOffset = buf.length();
    buf.append("lengthspecified");
    attr.nameLength = buf.length() - attr.nameOffset;
    // Attribute namespace
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
    //--- End of lengthspecified
    }
    if(hasLength == true) {
    //--- Attribute length
    if(target.attributes[target.attributeCount] == null) 
        target.attributes[target.attributeCount] = target.newAttribute();
    attr = target.attributes[target.attributeCount++];
    attr.kind = 0;
    buf = target.buf;
    attr.valueOffset = buf.length();
    // Same null rule as type: a null length with its flag set gives an empty value.
    if(length != null) buf.append(length);
    attr.valueLength = buf.length() - attr.valueOffset;

    // Attribute name
    attr.nameOffset = buf.length();
    buf.append("length");
    attr.nameLength = buf.length() - attr.nameOffset;
    // Attribute namespace
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
    //--- End of length
    }
    if(hasAccentBar == true) {
    //--- Attribute accentbar
    if(target.attributes[target.attributeCount] == null) 
        target.attributes[target.attributeCount] = target.newAttribute();
    attr = target.attributes[target.attributeCount++];
    attr.kind = 0;
    buf = target.buf;
    attr.valueOffset = buf.length();
    if(transform.deferredHandler1 == null) transform.deferredHandler1 
        = context.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
    ((EnumerationMapper) transform.deferredHandler1).unmapEnumeration(buf, accentBar);
    attr.valueLength = buf.length() - attr.valueOffset;

    // Attribute name
    attr.nameOffset = buf.length();
    buf.append("accentbar");
    attr.nameLength = buf.length() - attr.nameOffset;
    // Attribute namespace
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
    //--- End of accentbar
    }
    if(hasTextBorder == true) {
    //--- Attribute textborder
    if(target.attributes[target.attributeCount] == null) 
        target.attributes[target.attributeCount] = target.newAttribute();
    attr = target.attributes[target.attributeCount++];
    attr.kind = 0;
    buf = target.buf;
    attr.valueOffset = buf.length();
    if(transform.deferredHandler1 == null) transform.deferredHandler1 
        = context.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
    ((EnumerationMapper) transform.deferredHandler1).unmapEnumeration(buf, textBorder);
    attr.valueLength = buf.length() - attr.valueOffset;

    // Attribute name
    attr.nameOffset = buf.length();
    buf.append("textborder");
    attr.nameLength = buf.length() - attr.nameOffset;
    // Attribute namespace
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
    //--- End of textborder
    }
    if(hasMinusX == true) {
    //--- Attribute minusx
    if(target.attributes[target.attributeCount] == null) 
        target.attributes[target.attributeCount] = target.newAttribute();
    attr = target.attributes[target.attributeCount++];
    attr.kind = 0;
    buf = target.buf;
    attr.valueOffset = buf.length();
    if(transform.deferredHandler1 == null) transform.deferredHandler1 
        = context.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
    ((EnumerationMapper) transform.deferredHandler1).unmapEnumeration(buf, minusX);
    attr.valueLength = buf.length() - attr.valueOffset;

    // Attribute name
    attr.nameOffset = buf.length();
    buf.append("minusx");
    attr.nameLength = buf.length() - attr.nameOffset;
    // Attribute namespace
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
    //--- End of minusx
    }
    // minusy is the last attribute written; after it, attributeCount equals the number of set
    // flags.
    if(hasMinusY == true) {
    //--- Attribute minusy
    if(target.attributes[target.attributeCount] == null) 
        target.attributes[target.attributeCount] = target.newAttribute();
    attr = target.attributes[target.attributeCount++];
    attr.kind = 0;
    buf = target.buf;
    attr.valueOffset = buf.length();
    if(transform.deferredHandler1 == null) transform.deferredHandler1 
        = context.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
    ((EnumerationMapper) transform.deferredHandler1).unmapEnumeration(buf, minusY);
    attr.valueLength = buf.length() - attr.valueOffset;

    // Attribute name
    attr.nameOffset = buf.length();
    buf.append("minusy");
    attr.nameLength = buf.length() - attr.nameOffset;
    // Attribute namespace
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
    //--- End of minusy
    }
}
@Override
public final Object clone() {
    try {
        // Shallow copy: all values and flags carry over, including dirty and modified, and the
        // clone shares the same transform.
        CalloutProperties myClone = (CalloutProperties) super.clone();
        // The clone is detached from the cursor until sendEvent gives it one.
        myClone.context = null;
        return myClone;
    } catch(CloneNotSupportedException nse) {
        // Unreachable, since the class implements Cloneable.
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
    // Stored so that a later unbind or resolveRef works on this cursor.
    this.context = context;
    ParseState state = context.levels[context.elementLevel];
    // A handler registered for the VML office namespace receives the typed start event along with
    // this object and is recorded on the level's parse state. When no handler is registered, the
    // cursor's general handler gets the plain element.
    ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_vml_office);
    if(handler != null) {
        ((OfficeEventHandler) handler).startElement19(state.elementId, state.element, this);
        state.namespaceHandler = handler;
    }else context.eventHandler.startElement(state.element);
}
@Override
public final void sendEndEvent(XmlCursor context) throws java.io.IOException {
    ParseState state = context.levels[context.elementLevel];
    // End events make the same handler choice as sendEvent, looking the handler up again rather
    // than reading it from the parse state.
    ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_vml_office);
    if(handler != null) 
        ((OfficeEventHandler) handler).endElement18(state.elementId, state.element);
    else context.eventHandler.endElement(state.element);
}
//-----------------------------------
@Override
public boolean resolveRef(XmlCursor context, int phase, StreamState refStreamState) throws IOException {
    // The passed cursor is replaced by the one remembered from sendEvent, which is made active. No
    // reference is resolved, and false is always returned.
    context = this.context;
    boolean ret = false;
    this.context = context;
    context.makeActive();
    return ret;
}
//-----------------------------------
@Override
public final int moveNextChild(XmlCursor context) throws java.io.IOException {
    // readElementEnd is called only when the parent element is not empty and the cursor is deeper
    // than level 2; 0 is always returned.
    if (!context.levels[context.elementLevel - 1].element.elementEmpty && context.elementLevel > 2)
        context.readElementEnd(false);
    return 0;
}

//-----------------------------------
}
