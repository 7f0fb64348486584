/*
 * Holds the attributes of an ActiveX object element (class id, license, object id and persistence)
 * and moves them between the element's buffer and these fields. sendEvent stores the cursor.
 * loadAttributes then parses the attributes once per readData, and unbind or write serializes the
 * fields back through writeAttributes in a fixed order. moveNextChild walks the children,
 * accepting only qualified elements of kind 2002, each set up with the transform's
 * ocxPropertyType. Open and close events go to the ActiveX namespace handler when one is
 * registered, otherwise to the generic listener.
 */
package net.solbero.transform.xsd.ms2006.office.activex;

import java.io.IOException;

import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.CursorState;

public final class ObjectElementHandler implements Cloneable, CursorState
{
final MS2006OfficeActivexTransform transform;
/**
 * done is set by loadAttributes and cleared by readData and unbind. Attributes are therefore
 * parsed once, and written back only after a load.
 */
public boolean done, modified;
private boolean attributesBound = false;
public String classId;
public String license;
/**
 * hasLicense and hasObjectId decide whether writeAttributes emits the two optional attributes;
 * resetAttributes clears both before each load.
 */
public boolean hasLicense;
public String objectId;
public boolean hasObjectId;
public int persistence;
/**
 * Cursor stored by sendEvent and used by loadAttributes, unbind and resolveRef; clone clears it.
 */
public XmlCursor reader;
public ObjectElementHandler(MS2006OfficeActivexTransform transform) { this.transform=transform; }
/**
 * Leaves transform null, while loadAttributes, writeAttributes and moveNextChild all read
 * transform.
 */
public ObjectElementHandler() {this.transform=null;}
public final void readData(XmlCursor reader) throws IOException {
  done=false;
}
public final void resetAttributes(TransformLookup lookup) throws IOException {
  // Only the presence flags are cleared. classId, license, objectId and persistence keep any
  // earlier values until a matching attribute overwrites them.
  if (!attributesBound) markAttributesBound(lookup);
  hasLicense=false;
  hasObjectId=false;
}
private void markAttributesBound(TransformLookup lookup) throws IOException {
  attributesBound=true;
  
}
public boolean isModified() {
  return modified; 
}
public final void loadAttributes() throws IOException {
  // A second call before readData or unbind returns at once and keeps the parsed fields.
  if (done) return;
  done=true;
  modified=false;
  XmlCursor cursor= reader;
  resetAttributes(cursor);
  // The transform classifies each attribute, and its kind selects the field. Values are read from
  // attr.element.buf by offset and length.
  ElementInfo info = cursor.getElementAttributeIds(transform);
  for(int attrIdx = 0; attrIdx < info.attributeCount; attrIdx++) {
    ElementInfo.AttributeInfo attr = info.attributes[attrIdx];
    StringBuffer buf = attr.element.buf;
    int offset = attr.valueOffset;
    int length = attr.valueLength;
    // Unlisted kinds are skipped. For example, a value at offset 40 with length 38 becomes
    // substring(40, 78).
    switch(attr.kind) {
    case 2006: persistence = transform.persistenceType.mapEnumeration(buf, offset, length); break;
    case 2003: classId = buf.substring(offset, offset + length); break;
    case 2004: hasLicense =true; license = buf.substring(offset, offset + length); break;
    case 4005: hasObjectId =true; objectId = buf.substring(offset, offset + length); break;
    }
  }
}
public final void unbind() throws IOException {
  //Transfer all attributes to the XML tree
  if (!done) return;
  done=false;
  XmlCursor cursor = reader;
  // content and element are the same ElementInfo at the current level, and its buffer goes through
  // protectBuffer before attributes are appended.
  ElementInfo content = cursor.levels[cursor.elementLevel].element;
  ElementInfo element = cursor.levels[cursor.elementLevel].element;
  cursor.protectBuffer(content.buf);
  writeAttributes(cursor, element, content);
}
public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
  //Create the element
  element.reset();
  // The local name starts at offset 0 after reset; a prefix follows it only for a namespace other
  // than the element's default.
  element.elementOffset = 0;
  element.buf.append(name);
  element.elementLength = element.buf.length();
  element.elementNamespace = namespace;
  if (element.elementNamespace == element.defaultNamespace)
    element.prefixLength = 0;
  else {
    String prefix = element.mapNamespace(element.elementNamespace, resolver);
    element.prefixOffset = element.buf.length();
    element.buf.append(prefix);
    element.prefixLength = element.buf.length() - element.prefixOffset;
  }
  writeAttributes(lookup, resolver, element);
}
public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
  // attributeCount restarts at 0. Existing AttributeInfo slots are reused, and a new one is made
  // only where a slot is null. Attributes are written in the order classid, license, id,
  // persistence. classid and persistence always appear; the other two appear only when their flag
  // is set.
  element.modified = true;
  StringBuffer buf = element.buf;
  // The activex namespace prefix is looked up once and shared by the attributes
  String prefix = null;
  {
    element.attributeCount = 0;
    AttributeInfo attrInfo;
    if (element.attributes[element.attributeCount] == null)
      element.attributes[element.attributeCount] = element.newAttribute();
    attrInfo = element.attributes[element.attributeCount++];
    attrInfo.kind=0;
    // Each attribute appends its value, then its name, then its prefix. With 20 characters in buf
    // and a 38-character classId: valueOffset 20, valueLength 38, nameOffset 58, nameLength 7,
    // prefixOffset 65.
    attrInfo.valueOffset = buf.length();
    // A null classId still yields the attribute, with an empty value.
    if (classId != null) buf.append(classId);
    attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
    attrInfo.nameOffset = buf.length();
    buf.append("classid");
    attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
    if (prefix==null) prefix = resolver.getMappedNamespace(XmlNamespace.ms_2006_office_activex);
    attrInfo.prefixOffset = buf.length();
    buf.append(prefix);
    attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
    attrInfo.namespace= XmlNamespace.ms_2006_office_activex;
}
    if (hasLicense) {
      
    {
    AttributeInfo attrInfo;
      if (element.attributes[element.attributeCount] == null)
      element.attributes[element.attributeCount] = element.newAttribute();
      attrInfo = element.attributes[element.attributeCount++];
      attrInfo.kind=0;
      attrInfo.valueOffset = buf.length();
      if (license != null) buf.append(license);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
      attrInfo.nameOffset = buf.length();
      buf.append("license");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
      if (prefix==null) prefix = resolver.getMappedNamespace(XmlNamespace.ms_2006_office_activex);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
      attrInfo.namespace= XmlNamespace.ms_2006_office_activex;
}
    }
    if (hasObjectId) {
    {
      AttributeInfo attrInfo;
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attrInfo = element.attributes[element.attributeCount++];
      attrInfo.kind=0;
      attrInfo.valueOffset = buf.length();
      if (objectId != null) buf.append(objectId);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
      attrInfo.nameOffset = buf.length();
      buf.append("id");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
      // The id attribute belongs to a different namespace, so it maps its own prefix through
      // element.mapNamespace instead of using the shared one.
      attrInfo.namespace= XmlNamespace.openxml_office_relref;
      String prefix1 = element.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix1);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
}
    }
  {
    AttributeInfo attrInfo;
    if (element.attributes[element.attributeCount] == null)
      element.attributes[element.attributeCount] = element.newAttribute();
    attrInfo = element.attributes[element.attributeCount++];
    attrInfo.kind=0;
    attrInfo.valueOffset = buf.length();
    // Persistence 0 produces an empty value.
    transform.persistenceType.unmapEnumeration(buf, persistence);
    attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
    attrInfo.nameOffset = buf.length();
    buf.append("persistence");
    attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
    if (prefix==null) prefix = resolver.getMappedNamespace(XmlNamespace.ms_2006_office_activex);
    attrInfo.prefixOffset = buf.length();
    buf.append(prefix);
    attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
    attrInfo.namespace= XmlNamespace.ms_2006_office_activex;
}
}
public final Object clone() {
  try {
      ObjectElementHandler obj = (ObjectElementHandler) super.clone();
      // The copy is shallow. Dropping reader stops it from acting on the original's cursor until
      // sendEvent gives it one.
      obj.reader = null;
      return obj;
  } catch(CloneNotSupportedException e) {
      throw new Error("Can't happen???");
  }
}

public void setVariables(XmlCursor reader) throws java.io.IOException {
}

// Method 'moveNextChild': State machine over the sequence of property children
public final int moveNextChild(XmlCursor reader) throws java.io.IOException {
    ParseState level;

    int matched;
    boolean qualified;
    level = reader.levels[reader.elementLevel];
    // Children belong to the element at elementLevel-1. An empty element has none, so 0 is
    // returned without reading.
    ElementInfo element = reader.levels[reader.elementLevel - 1].element;
    if (element.elementEmpty) {
        return 0;
    }
    {
        // The same three ids are passed to every invalidElement call below.
        element = reader.readElementWithMC(transform, false, 8015, 8016, 8017);
    }
    if (element == null) return 0;
    level.inPreorder = false;

    // Loops until matched is non-negative: 0 means no more children, otherwise the value is
    // setupElement's result. Unknown states are reset to 0.
    for (matched = -1; matched < 0; ) {
        switch (level.elementState) {
            default :
                reader.levels[reader.elementLevel].elementState = 0;
                continue;

            case 0 :
                // In state 0 no further child is accepted. Each remaining element is handed to
                // invalidElement until NOELEMENT ends the children with 0.
                if (element != ElementInfo.NOELEMENT) {
                    element = reader.invalidElement(element, 8015, 8016, 8017);
                    continue;
                }
                matched = 0;
                continue;

            case 1 :
                // State 1 also records recovery state 2 at index 0. States 1 to 3 then leave the
                // switch, save elementIndex in saveCount2 and restart matching in state 5.
                level.recoveryState = 2;
                level.recoveryIndex = 0;
                break;
            case 2 :
            case 3 :
                break;
            case 4 :
                // State 4 follows an accepted property child, so another one raises elementIndex.
                // Example: after one child the state is 4 and elementIndex is 0. A second
                // kind-2002 child makes elementIndex 1. A different element then restores
                // elementIndex from saveCount2 and moves to state 0.
                ++level.elementIndex;
                // fall through
            case 5 :
                if (element.elementKind != 2002) {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 0;
                    continue;
                }
                if (element == ElementInfo.NOELEMENT) {
                    if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    level.elementState = 0;
                    continue;
                }
                if (element.elementKind != 2002) {
                    element = reader.invalidElement(element, 8015, 8016, 8017);
                    continue;
                }
                // A kind-2002 child must also be namespace-qualified; an unqualified one is passed
                // to invalidElement.
                qualified = element.qualified;
                if (!qualified) {
                    element = reader.invalidElement(element, 8015, 8016, 8017);
                    continue;
                }
                level.elementState = 4;
                matched = reader.setupElement(2002, transform.ocxPropertyType);
                continue;
        }
        // Start matching the child sequence from its first element
        level.saveCount2 = level.elementIndex;
        level.elementIndex = 0;
        level.elementState = 5;
    }
    return matched;
}

// Method 'resolveRef': Reactivates the cursor this element was bound to
public boolean resolveRef(XmlCursor reader, int id, StreamState requestor) throws java.io.IOException {
    // Uses the cursor stored by sendEvent, not the argument, and always returns false.
    this.reader.makeActive();
    return false;
}

// Method 'sendEvent'
public final void sendEvent(XmlCursor reader) throws java.io.IOException {
OfficeActivexHandler ocxHandler;
// Stored so that loadAttributes and unbind can act on this cursor later.
this.reader = reader;
ElementInfo memberElement = 
    reader.levels[reader.elementLevel].element;
ParseState level = reader.levels[reader.elementLevel];
ElementEventListener ocxHandlerBase =
    reader.getEventHandler(XmlNamespace.ms_2006_office_activex);
if (ocxHandlerBase != null) {
    ocxHandler = (OfficeActivexHandler) ocxHandlerBase;
    ocxHandler.openOcx(level.elementId, memberElement, this);
    // The ActiveX handler is also recorded on the level as its namespaceHandler. The fallback
    // branch sends a start event but no text event.
    level.namespaceHandler = ocxHandlerBase;
}
else {
    reader.eventHandler.startElement(memberElement);
}
}
// Method 'sendEndEvent'
public final void sendEndEvent(XmlCursor reader) throws java.io.IOException {
OfficeActivexHandler ocxHandler;
ParseState level = reader.levels[reader.elementLevel];
ElementEventListener ocxHandlerBase =
    reader.getEventHandler(XmlNamespace.ms_2006_office_activex);
if (ocxHandlerBase != null) {
    ocxHandler = (OfficeActivexHandler) ocxHandlerBase;
    ocxHandler.closeOcx(level.elementId, level.element);
}
else {
    reader.eventHandler.endElement(level.element);
}
}
}
