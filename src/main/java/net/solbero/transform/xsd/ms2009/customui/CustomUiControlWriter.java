/*
 * Holds a fixed set of named attribute values and writes them into an ElementInfo, and also acts
 * as the cursor state that forwards start and end events for an element. Callers fill an
 * attribute's Value field together with its Set flag. write then resets the element, stores the
 * local name and any namespace prefix, and hands off to writeAttributes, which emits every set
 * attribute in a fixed order. sendEvent stores the cursor in reader and routes the start to the
 * handler registered for the ms_2009_customui namespace, or to the cursor's general handler when
 * none is registered; sendEndEvent routes the end the same way. unbind and resolveRef work through
 * the reader that sendEvent stored, and clone returns a copy without it.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Implements Cloneable so that clone can rely on Object.clone. The CursorState methods below each
 * take the XmlCursor that drives them.
 */
public final class CustomUiControlWriter implements Cloneable ,CursorState {
/**
 * Null when the object is built with the no-argument constructor.
 */
final MS2009CustomUiTransform transform;
/**
 * Gates unbind, which only does work while this is true. Both readData and unbind reset it to
 * false.
 */
public boolean pending;
/**
 * Returned unchanged by isModified.
 */
public boolean modified;
private boolean ready=false;
/**
 * Each attribute is a pair of a Value field and a Set flag, and only the flag decides whether
 * writeAttributes emits it. A String value left null while its flag is true gives an attribute
 * with an empty value. Boolean values are written as true or false.
 */
public  boolean showImageValue;
public  boolean showImageSet;
public  String getShowImageValue;
public  boolean getShowImageSet;
public  String imageValue;
public  boolean imageSet;
public  String imageMsoValue;
public  boolean imageMsoSet;
public  String getImageValue;
public  boolean getImageSet;
public  String screentipValue;
public  boolean screentipSet;
public  String getScreentipValue;
public  boolean getScreentipSet;
public  String supertipValue;
public  boolean supertipSet;
public  String getSupertipValue;
public  boolean getSupertipSet;
public  boolean enabledValue;
public  boolean enabledSet;
public  String getEnabledValue;
public  boolean getEnabledSet;
public  String labelValue;
public  boolean labelSet;
public  String getLabelValue;
public  boolean getLabelSet;
public  String insertAfterMsoValue;
public  boolean insertAfterMsoSet;
public  String insertBeforeMsoValue;
public  boolean insertBeforeMsoSet;
public  String insertAfterQValue;
public  boolean insertAfterQSet;
public  String insertBeforeQValue;
public  boolean insertBeforeQSet;
public  boolean visibleValue;
public  boolean visibleSet;
public  String getVisibleValue;
public  boolean getVisibleSet;
public  String keytipValue;
public  boolean keytipSet;
public  String getKeytipValue;
public  boolean getKeytipSet;
public  boolean showLabelValue;
public  boolean showLabelSet;
public  String getShowLabelValue;
public  boolean getShowLabelSet;
public  String idValue;
public  boolean idSet;
public  String idQValue;
public  boolean idQSet;
public  String tagValue;
public  boolean tagSet;
public  String idMsoValue;
public  boolean idMsoSet;
/**
 * The cursor most recently passed to sendEvent. unbind and resolveRef dereference it, so they
 * depend on sendEvent having run first; clone clears it in the copy.
 */
public XmlCursor reader;

public CustomUiControlWriter(MS2009CustomUiTransform t) {
transform=t;
}
public CustomUiControlWriter() {
transform=null;}
/**
 * Reads nothing from the cursor and only clears pending, so a following unbind returns without
 * writing.
 */
public final void readData(XmlCursor cursor) throws IOException {

pending=false;
}
public boolean isModified() {
return modified;
}
/**
 * Rewrites the attributes of the element at the reader's current level, at most once per pending
 * flag: the flag is cleared before any work, so a repeated call returns at once.
 */
public final void unbind() throws IOException {
if(!pending) return;
pending=false;
XmlCursor cursor=reader;
// Both locals read the same level slot, so element and sameElement refer to the same object.
ElementInfo element=cursor.levels[cursor.elementLevel].element;
ElementInfo sameElement=cursor.levels[cursor.elementLevel].element;

// The element's buffer is passed to the cursor's protectBuffer before any attributes are appended
// to it.
cursor.protectBuffer(element.buf);
writeAttributes(cursor,sameElement,element);
}
/**
 * Rebuilds the element from scratch, packing the name, then an optional prefix, then the
 * attributes into element.buf, with each part addressed by an offset and a length.
 */
public final void write(TransformLookup transformLookup,NamespaceResolver resolver,XmlNamespace parentNamespace,String localName,ElementInfo element) throws IOException {
element.reset();
// elementOffset is fixed at 0 and elementLength is taken from the whole buffer length, so the name
// must be the first thing in the buffer after reset; for example, localName button on an empty
// buffer gives offset 0 and length 6.
element.elementOffset=0;
element.buf.append(localName);
element.elementLength=element.buf.length();
element.elementNamespace=parentNamespace;
// When the element's namespace is its default namespace, no prefix is written, and prefixLength 0
// records that.
if(element.elementNamespace==element.defaultNamespace) {
element.prefixLength=0;
}
else {
// The prefix is stored after the name. For example, the name button followed by prefix x gives
// prefixOffset 6 and prefixLength 1.
String prefix=element.mapNamespace(element.elementNamespace,resolver);
element.prefixOffset=element.buf.length();
element.buf.append(prefix);
element.prefixLength=element.buf.length()-element.prefixOffset;
}
// Attributes are appended after the name and prefix, so all attribute offsets start beyond them.
writeAttributes(transformLookup,resolver,element);
}
// Each set attribute appends its value and then its name to the element buffer.
public final void writeAttributes(TransformLookup transformLookup,NamespaceResolver resolver,ElementInfo element) throws IOException {
element.modified=true;
AttributeInfo attribute;
StringBuffer buf;
String value;
// Restarting the count at zero reuses the existing attribute slots. A slot is created with
// newAttribute only while it is still null.
element.attributeCount=0;
// Boolean attributes have no null check because StringBuffer.append(boolean) always writes true or
// false; for example, showImageValue false gives a value of length 5.
if(showImageSet) {
if(element.attributes[element.attributeCount]==null) {
element.attributes[element.attributeCount]=element.newAttribute();
}
attribute=element.attributes[element.attributeCount];
element.attributeCount++;
attribute.kind=0;
buf=element.buf;
// With the buffer at length 6 and showImageValue true, this gives valueOffset 6 and valueLength 4,
// then nameOffset 10 and nameLength 9.
attribute.valueOffset=buf.length();
buf.append(this.showImageValue);
attribute.valueLength=buf.length()-attribute.valueOffset;
attribute.nameOffset=buf.length();
buf.append("showImage");
attribute.nameLength=buf.length()-attribute.nameOffset;
// Every attribute is written without a prefix and with XmlNamespace.unknownNamespace, whatever the
// element's own namespace is.
attribute.prefixLength=0;
attribute.namespace=XmlNamespace.unknownNamespace;
}
// A null getShowImageValue is skipped rather than appended, because StringBuffer.append would
// otherwise write the text null. The attribute still appears, with valueLength 0 and nameOffset
// equal to valueOffset.
if(getShowImageSet) {
if(element.attributes[element.attributeCount]==null) {
element.attributes[element.attributeCount]=element.newAttribute();
}
attribute=element.attributes[element.attributeCount];
element.attributeCount++;
attribute.kind=0;
buf=element.buf;
attribute.valueOffset=buf.length();
if(getShowImageValue!=null) {
value=(getShowImageValue);
buf.append(value);
}
attribute.valueLength=buf.length()-attribute.valueOffset;
attribute.nameOffset=buf.length();
buf.append("getShowImage");
attribute.nameLength=buf.length()-attribute.nameOffset;
attribute.prefixLength=0;
attribute.namespace=XmlNamespace.unknownNamespace;
}
// image and imageMso are checked independently. If both flags are set, both attributes are
// emitted, with image first.
if(imageSet) {
if(element.attributes[element.attributeCount]==null) {
element.attributes[element.attributeCount]=element.newAttribute();
}
attribute=element.attributes[element.attributeCount];
element.attributeCount++;
attribute.kind=0;
buf=element.buf;
attribute.valueOffset=buf.length();
if(imageValue!=null) {
value=(imageValue);
buf.append(value);
}
attribute.valueLength=buf.length()-attribute.valueOffset;
attribute.nameOffset=buf.length();
buf.append("image");
attribute.nameLength=buf.length()-attribute.nameOffset;
attribute.prefixLength=0;
attribute.namespace=XmlNamespace.unknownNamespace;
}
if(imageMsoSet) {
if(element.attributes[element.attributeCount]==null) {
element.attributes[element.attributeCount]=element.newAttribute();
}
attribute=element.attributes[element.attributeCount];
element.attributeCount++;
attribute.kind=0;
buf=element.buf;
attribute.valueOffset=buf.length();
if(imageMsoValue!=null) {
value=(imageMsoValue);
buf.append(value);
}
attribute.valueLength=buf.length()-attribute.valueOffset;
attribute.nameOffset=buf.length();
buf.append("imageMso");
attribute.nameLength=buf.length()-attribute.nameOffset;
attribute.prefixLength=0;
attribute.namespace=XmlNamespace.unknownNamespace;
}
if(getImageSet) {
if(element.attributes[element.attributeCount]==null) {
element.attributes[element.attributeCount]=element.newAttribute();
}
attribute=element.attributes[element.attributeCount];
element.attributeCount++;
attribute.kind=0;
buf=element.buf;
attribute.valueOffset=buf.length();
if(getImageValue!=null) {
value=(getImageValue);
buf.append(value);
}
attribute.valueLength=buf.length()-attribute.valueOffset;
attribute.nameOffset=buf.length();
buf.append("getImage");
attribute.nameLength=buf.length()-attribute.nameOffset;
attribute.prefixLength=0;
attribute.namespace=XmlNamespace.unknownNamespace;
}
// For example, screentipValue Hi on a buffer of length 20 gives valueOffset 20 and valueLength 2,
// then nameOffset 22 and nameLength 9.
if(screentipSet) {
if(element.attributes[element.attributeCount]==null) {
element.attributes[element.attributeCount]=element.newAttribute();
}
attribute=element.attributes[element.attributeCount];
element.attributeCount++;
attribute.kind=0;
buf=element.buf;
attribute.valueOffset=buf.length();
if(screentipValue!=null) {
value=(screentipValue);
buf.append(value);
}
attribute.valueLength=buf.length()-attribute.valueOffset;
attribute.nameOffset=buf.length();
buf.append("screentip");
attribute.nameLength=buf.length()-attribute.nameOffset;
attribute.prefixLength=0;
attribute.namespace=XmlNamespace.unknownNamespace;
}
if(getScreentipSet) {
if(element.attributes[element.attributeCount]==null) {
element.attributes[element.attributeCount]=element.newAttribute();
}
attribute=element.attributes[element.attributeCount];
element.attributeCount++;
attribute.kind=0;
buf=element.buf;
attribute.valueOffset=buf.length();
if(getScreentipValue!=null) {
value=(getScreentipValue);
buf.append(value);
}
attribute.valueLength=buf.length()-attribute.valueOffset;
attribute.nameOffset=buf.length();
buf.append("getScreentip");
attribute.nameLength=buf.length()-attribute.nameOffset;
attribute.prefixLength=0;
attribute.namespace=XmlNamespace.unknownNamespace;
}
if(supertipSet) {
if(element.attributes[element.attributeCount]==null) {
element.attributes[element.attributeCount]=element.newAttribute();
}
attribute=element.attributes[element.attributeCount];
element.attributeCount++;
attribute.kind=0;
buf=element.buf;
attribute.valueOffset=buf.length();
if(supertipValue!=null) {
value=(supertipValue);
buf.append(value);
}
attribute.valueLength=buf.length()-attribute.valueOffset;
attribute.nameOffset=buf.length();
buf.append("supertip");
attribute.nameLength=buf.length()-attribute.nameOffset;
attribute.prefixLength=0;
attribute.namespace=XmlNamespace.unknownNamespace;
}
if(getSupertipSet) {
if(element.attributes[element.attributeCount]==null) {
element.attributes[element.attributeCount]=element.newAttribute();
}
attribute=element.attributes[element.attributeCount];
element.attributeCount++;
attribute.kind=0;
buf=element.buf;
attribute.valueOffset=buf.length();
if(getSupertipValue!=null) {
value=(getSupertipValue);
buf.append(value);
}
attribute.valueLength=buf.length()-attribute.valueOffset;
attribute.nameOffset=buf.length();
buf.append("getSupertip");
attribute.nameLength=buf.length()-attribute.nameOffset;
attribute.prefixLength=0;
attribute.namespace=XmlNamespace.unknownNamespace;
}
// enabledValue is a primitive that defaults to false, so setting enabledSet without assigning
// enabledValue writes enabled as false.
if(enabledSet) {
if(element.attributes[element.attributeCount]==null) {
element.attributes[element.attributeCount]=element.newAttribute();
}
attribute=element.attributes[element.attributeCount];
element.attributeCount++;
attribute.kind=0;
buf=element.buf;
attribute.valueOffset=buf.length();
buf.append(this.enabledValue);
attribute.valueLength=buf.length()-attribute.valueOffset;
attribute.nameOffset=buf.length();
buf.append("enabled");
attribute.nameLength=buf.length()-attribute.nameOffset;
attribute.prefixLength=0;
attribute.namespace=XmlNamespace.unknownNamespace;
}
if(getEnabledSet) {
if(element.attributes[element.attributeCount]==null) {
element.attributes[element.attributeCount]=element.newAttribute();
}
attribute=element.attributes[element.attributeCount];
element.attributeCount++;
attribute.kind=0;
buf=element.buf;
attribute.valueOffset=buf.length();
if(getEnabledValue!=null) {
value=(getEnabledValue);
buf.append(value);
}
attribute.valueLength=buf.length()-attribute.valueOffset;
attribute.nameOffset=buf.length();
buf.append("getEnabled");
attribute.nameLength=buf.length()-attribute.nameOffset;
attribute.prefixLength=0;
attribute.namespace=XmlNamespace.unknownNamespace;
}
// For example, labelValue Go appended at length 8 gives valueOffset 8 and valueLength 2, then
// nameOffset 10 and nameLength 5.
if(labelSet) {
if(element.attributes[element.attributeCount]==null) {
element.attributes[element.attributeCount]=element.newAttribute();
}
attribute=element.attributes[element.attributeCount];
element.attributeCount++;
attribute.kind=0;
buf=element.buf;
attribute.valueOffset=buf.length();
if(labelValue!=null) {
value=(labelValue);
buf.append(value);
}
attribute.valueLength=buf.length()-attribute.valueOffset;
attribute.nameOffset=buf.length();
buf.append("label");
attribute.nameLength=buf.length()-attribute.nameOffset;
attribute.prefixLength=0;
attribute.namespace=XmlNamespace.unknownNamespace;
}
if(getLabelSet) {
if(element.attributes[element.attributeCount]==null) {
element.attributes[element.attributeCount]=element.newAttribute();
}
attribute=element.attributes[element.attributeCount];
element.attributeCount++;
attribute.kind=0;
buf=element.buf;
attribute.valueOffset=buf.length();
if(getLabelValue!=null) {
value=(getLabelValue);
buf.append(value);
}
attribute.valueLength=buf.length()-attribute.valueOffset;
attribute.nameOffset=buf.length();
buf.append("getLabel");
attribute.nameLength=buf.length()-attribute.nameOffset;
attribute.prefixLength=0;
attribute.namespace=XmlNamespace.unknownNamespace;
}
// Each of the four insert attributes is checked on its own, and any combination of their flags is
// emitted in the order insertAfterMso, insertBeforeMso, insertAfterQ, insertBeforeQ.
if(insertAfterMsoSet) {
if(element.attributes[element.attributeCount]==null) {
element.attributes[element.attributeCount]=element.newAttribute();
}
attribute=element.attributes[element.attributeCount];
element.attributeCount++;
attribute.kind=0;
buf=element.buf;
attribute.valueOffset=buf.length();
if(insertAfterMsoValue!=null) {
value=(insertAfterMsoValue);
buf.append(value);
}
attribute.valueLength=buf.length()-attribute.valueOffset;
attribute.nameOffset=buf.length();
buf.append("insertAfterMso");
attribute.nameLength=buf.length()-attribute.nameOffset;
attribute.prefixLength=0;
attribute.namespace=XmlNamespace.unknownNamespace;
}
if(insertBeforeMsoSet) {
if(element.attributes[element.attributeCount]==null) {
element.attributes[element.attributeCount]=element.newAttribute();
}
attribute=element.attributes[element.attributeCount];
element.attributeCount++;
attribute.kind=0;
buf=element.buf;
attribute.valueOffset=buf.length();
if(insertBeforeMsoValue!=null) {
value=(insertBeforeMsoValue);
buf.append(value);
}
attribute.valueLength=buf.length()-attribute.valueOffset;
attribute.nameOffset=buf.length();
buf.append("insertBeforeMso");
attribute.nameLength=buf.length()-attribute.nameOffset;
attribute.prefixLength=0;
attribute.namespace=XmlNamespace.unknownNamespace;
}
if(insertAfterQSet) {
if(element.attributes[element.attributeCount]==null) {
element.attributes[element.attributeCount]=element.newAttribute();
}
attribute=element.attributes[element.attributeCount];
element.attributeCount++;
attribute.kind=0;
buf=element.buf;
attribute.valueOffset=buf.length();
if(insertAfterQValue!=null) {
value=(insertAfterQValue);
buf.append(value);
}
attribute.valueLength=buf.length()-attribute.valueOffset;
attribute.nameOffset=buf.length();
buf.append("insertAfterQ");
attribute.nameLength=buf.length()-attribute.nameOffset;
attribute.prefixLength=0;
attribute.namespace=XmlNamespace.unknownNamespace;
}
if(insertBeforeQSet) {
if(element.attributes[element.attributeCount]==null) {
element.attributes[element.attributeCount]=element.newAttribute();
}
attribute=element.attributes[element.attributeCount];
element.attributeCount++;
attribute.kind=0;
buf=element.buf;
attribute.valueOffset=buf.length();
if(insertBeforeQValue!=null) {
value=(insertBeforeQValue);
buf.append(value);
}
attribute.valueLength=buf.length()-attribute.valueOffset;
attribute.nameOffset=buf.length();
buf.append("insertBeforeQ");
attribute.nameLength=buf.length()-attribute.nameOffset;
attribute.prefixLength=0;
attribute.namespace=XmlNamespace.unknownNamespace;
}
// visibleValue uses the same boolean handling as enabled: a false value is written as false, not
// omitted. Only a cleared visibleSet omits the attribute.
if(visibleSet) {
if(element.attributes[element.attributeCount]==null) {
element.attributes[element.attributeCount]=element.newAttribute();
}
attribute=element.attributes[element.attributeCount];
element.attributeCount++;
attribute.kind=0;
buf=element.buf;
attribute.valueOffset=buf.length();
buf.append(this.visibleValue);
attribute.valueLength=buf.length()-attribute.valueOffset;
attribute.nameOffset=buf.length();
buf.append("visible");
attribute.nameLength=buf.length()-attribute.nameOffset;
attribute.prefixLength=0;
attribute.namespace=XmlNamespace.unknownNamespace;
}
if(getVisibleSet) {
if(element.attributes[element.attributeCount]==null) {
element.attributes[element.attributeCount]=element.newAttribute();
}
attribute=element.attributes[element.attributeCount];
element.attributeCount++;
attribute.kind=0;
buf=element.buf;
attribute.valueOffset=buf.length();
if(getVisibleValue!=null) {
value=(getVisibleValue);
buf.append(value);
}
attribute.valueLength=buf.length()-attribute.valueOffset;
attribute.nameOffset=buf.length();
buf.append("getVisible");
attribute.nameLength=buf.length()-attribute.nameOffset;
attribute.prefixLength=0;
attribute.namespace=XmlNamespace.unknownNamespace;
}
if(keytipSet) {
if(element.attributes[element.attributeCount]==null) {
element.attributes[element.attributeCount]=element.newAttribute();
}
attribute=element.attributes[element.attributeCount];
element.attributeCount++;
attribute.kind=0;
buf=element.buf;
attribute.valueOffset=buf.length();
if(keytipValue!=null) {
value=(keytipValue);
buf.append(value);
}
attribute.valueLength=buf.length()-attribute.valueOffset;
attribute.nameOffset=buf.length();
buf.append("keytip");
attribute.nameLength=buf.length()-attribute.nameOffset;
attribute.prefixLength=0;
attribute.namespace=XmlNamespace.unknownNamespace;
}
if(getKeytipSet) {
if(element.attributes[element.attributeCount]==null) {
element.attributes[element.attributeCount]=element.newAttribute();
}
attribute=element.attributes[element.attributeCount];
element.attributeCount++;
attribute.kind=0;
buf=element.buf;
attribute.valueOffset=buf.length();
if(getKeytipValue!=null) {
value=(getKeytipValue);
buf.append(value);
}
attribute.valueLength=buf.length()-attribute.valueOffset;
attribute.nameOffset=buf.length();
buf.append("getKeytip");
attribute.nameLength=buf.length()-attribute.nameOffset;
attribute.prefixLength=0;
attribute.namespace=XmlNamespace.unknownNamespace;
}
// Like the other primitive flags, showLabelValue is written only when showLabelSet is true;
// otherwise its value is ignored entirely.
if(showLabelSet) {
if(element.attributes[element.attributeCount]==null) {
element.attributes[element.attributeCount]=element.newAttribute();
}
attribute=element.attributes[element.attributeCount];
element.attributeCount++;
attribute.kind=0;
buf=element.buf;
attribute.valueOffset=buf.length();
buf.append(this.showLabelValue);
attribute.valueLength=buf.length()-attribute.valueOffset;
attribute.nameOffset=buf.length();
buf.append("showLabel");
attribute.nameLength=buf.length()-attribute.nameOffset;
attribute.prefixLength=0;
attribute.namespace=XmlNamespace.unknownNamespace;
}
if(getShowLabelSet) {
if(element.attributes[element.attributeCount]==null) {
element.attributes[element.attributeCount]=element.newAttribute();
}
attribute=element.attributes[element.attributeCount];
element.attributeCount++;
attribute.kind=0;
buf=element.buf;
attribute.valueOffset=buf.length();
if(getShowLabelValue!=null) {
value=(getShowLabelValue);
buf.append(value);
}
attribute.valueLength=buf.length()-attribute.valueOffset;
attribute.nameOffset=buf.length();
buf.append("getShowLabel");
attribute.nameLength=buf.length()-attribute.nameOffset;
attribute.prefixLength=0;
attribute.namespace=XmlNamespace.unknownNamespace;
}
// id, idQ, tag and idMso have separate flags, and any of them that are set are emitted in that
// order.
if(idSet) {
if(element.attributes[element.attributeCount]==null) {
element.attributes[element.attributeCount]=element.newAttribute();
}
attribute=element.attributes[element.attributeCount];
element.attributeCount++;
attribute.kind=0;
buf=element.buf;
attribute.valueOffset=buf.length();
if(idValue!=null) {
value=(idValue);
buf.append(value);
}
attribute.valueLength=buf.length()-attribute.valueOffset;
attribute.nameOffset=buf.length();
buf.append("id");
attribute.nameLength=buf.length()-attribute.nameOffset;
attribute.prefixLength=0;
attribute.namespace=XmlNamespace.unknownNamespace;
}
if(idQSet) {
if(element.attributes[element.attributeCount]==null) {
element.attributes[element.attributeCount]=element.newAttribute();
}
attribute=element.attributes[element.attributeCount];
element.attributeCount++;
attribute.kind=0;
buf=element.buf;
attribute.valueOffset=buf.length();
if(idQValue!=null) {
value=(idQValue);
buf.append(value);
}
attribute.valueLength=buf.length()-attribute.valueOffset;
attribute.nameOffset=buf.length();
buf.append("idQ");
attribute.nameLength=buf.length()-attribute.nameOffset;
attribute.prefixLength=0;
attribute.namespace=XmlNamespace.unknownNamespace;
}
if(tagSet) {
if(element.attributes[element.attributeCount]==null) {
element.attributes[element.attributeCount]=element.newAttribute();
}
attribute=element.attributes[element.attributeCount];
element.attributeCount++;
attribute.kind=0;
buf=element.buf;
attribute.valueOffset=buf.length();
if(tagValue!=null) {
value=(tagValue);
buf.append(value);
}
attribute.valueLength=buf.length()-attribute.valueOffset;
attribute.nameOffset=buf.length();
buf.append("tag");
attribute.nameLength=buf.length()-attribute.nameOffset;
attribute.prefixLength=0;
attribute.namespace=XmlNamespace.unknownNamespace;
}
// idMso comes last in the order, so with all 27 flags set it fills slot 26 and attributeCount ends
// at 27.
if(idMsoSet) {
if(element.attributes[element.attributeCount]==null) {
element.attributes[element.attributeCount]=element.newAttribute();
}
attribute=element.attributes[element.attributeCount];
element.attributeCount++;
attribute.kind=0;
buf=element.buf;
attribute.valueOffset=buf.length();
if(idMsoValue!=null) {
value=(idMsoValue);
buf.append(value);
}
attribute.valueLength=buf.length()-attribute.valueOffset;
attribute.nameOffset=buf.length();
buf.append("idMso");
attribute.nameLength=buf.length()-attribute.nameOffset;
attribute.prefixLength=0;
attribute.namespace=XmlNamespace.unknownNamespace;
}
}
/**
 * Object.clone copies every field, so the copy starts with the same values, Set flags, pending and
 * modified state. reader is cleared so the copy is not tied to this instance's cursor until its
 * own sendEvent runs.
 */
public final Object clone() {
try {
CustomUiControlWriter w=(CustomUiControlWriter)super.clone();
w.reader=null;
return w;
}
catch(CloneNotSupportedException e) {
// Unreachable in practice, because the class implements Cloneable.
throw new Error("Can't happen???");
}
}
public void setVariables(XmlCursor cursor) throws IOException {
}
/**
 * Stores the cursor first, so that a later unbind or resolveRef works against it.
 */
public final void sendEvent(XmlCursor cursor) throws IOException {
reader=cursor;
ParseState state=cursor.levels[cursor.elementLevel];
// A registered handler must be a CustomUiHandler3, or the cast throws. That handler receives the
// element id, the element and this writer, and the parse state keeps a reference to the handler.
ElementEventListener nSHandler=cursor.getEventHandler(XmlNamespace.ms_2009_customui);
if(nSHandler!=null) {
((CustomUiHandler3)nSHandler).start(state.elementId,state.element,this);
state.namespaceHandler=nSHandler;
}
else cursor.eventHandler.startElement(state.element);
}
/**
 * Looks up the namespace handler again instead of using the one sendEvent stored on the state, and
 * falls back to endElement in the same way.
 */
public final void sendEndEvent(XmlCursor cursor) throws IOException {
ParseState state=cursor.levels[cursor.elementLevel];
ElementEventListener  nSHandler=cursor.getEventHandler(XmlNamespace.ms_2009_customui);
if(nSHandler!=null) {
((CustomUiHandler3)nSHandler).endControlElement(state.elementId,state.element);
}
else cursor.eventHandler.endElement(state.element);
}
/**
 * Ignores cursor, index and reference, activates the reader saved by sendEvent and always returns
 * false.
 */
public boolean  resolveRef(XmlCursor cursor,int index,StreamState reference) throws IOException {
reader=reader;
reader.makeActive();
return false;
}
/**
 * Always returns 0. When the cursor is deeper than level 2 and the parent level's element is not
 * empty, it first reads through to the element end; otherwise it only returns.
 */
public final int  moveNextChild(XmlCursor cursor) throws IOException {
if(!cursor.levels[cursor.elementLevel-1].element.elementEmpty&&cursor.elementLevel>2) {
cursor.readElementEnd(false);
}
return 0;
}
}
