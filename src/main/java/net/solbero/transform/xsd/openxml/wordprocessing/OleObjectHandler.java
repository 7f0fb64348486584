/*
 * Holds the attributes of an OLE object element and moves them between the cursor's attribute list
 * and typed fields. sendEvent binds the cursor, and readAttributes parses each known attribute
 * once per element into a string or a mapped enumeration plus a presence flag. The element has no
 * children, so moveNextChild only reads past its end. write and unbind go the other way: they
 * rebuild the element name and attribute list in the ElementInfo buffer from the current field
 * values. The enumeration mappers and the shared on/off type come from the owning transform.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

/** Handler for an element carrying OLE object attributes (drawAspect, id, progId, shapeId, fieldCodes, updateMode, lockedField) */
public final class OleObjectHandler implements Cloneable, CursorState
{
private boolean initialized = false; // True, when the handler has been initialized

/** Owning transformation */
final MsooxWordProcessingTransform transform;

public boolean parsed; // Set to false, when the parser advances to the next element
public boolean modified; // Reported by isModified()

public OleObjectHandler(MsooxWordProcessingTransform xform)
{
this.transform = xform;
}

public OleObjectHandler()
{
this.transform = null;
}

/**
 * Each value is meaningful only when its has-flag is set. The flags record which attributes the
 * element carried.
 */
public int      drawAspect;
public boolean  hasDrawAspect;	public String   id;
public boolean  hasId;
public String   progId;
public boolean  hasProgId;
public String   shapeId;
public boolean  hasShapeId;
public String   fieldCodes;
public boolean  hasFieldCodes;
/**
 * updateMode has no presence flag. resetFlags leaves it unchanged, and writeAttributes always
 * writes it.
 */
public int      updateMode;
public int      lockedField;
public boolean  hasLockedField;
/** Prepare this handler for reading data for the current element */
public final void readData(XmlCursor reader) throws IOException
{
this.parsed = false; // The attribute data has not yet been parsed
}

public final void resetFlags(TransformLookup lookup) throws IOException
{
 	// Runs one-time setup lazily, then clears every presence flag so that attributes missing from
 	// this element are not written back. The stored values themselves are left as they were.
 	if(!this.initialized)
initialize(lookup);
this.hasDrawAspect = false;
this.hasId = false;
this.hasProgId = false;
this.hasShapeId = false;
this.hasFieldCodes = false;
this.hasLockedField = false;
}

private void initialize(TransformLookup lookup) throws IOException
{
this.initialized = true;
}

/**
* Parses the attributes of the current element into this instance,
* once per element.
*/
public final void readAttributes() throws IOException
{
// The parsed flag makes repeat calls within one element return at once. readData clears it for the
// next element.
if(this.parsed)
return;
this.parsed = true;	this.modified = false;
XmlCursor reader = this.reader;
// The cursor is passed as the TransformLookup here.
resetFlags(this.reader);
int ii;
// Each attribute's value is a slice of a shared buffer given by valueOffset and valueLength. Its
// kind tells which attribute it is.
ElementInfo element = reader.getElementAttributeIds(this.transform);
for(ii = 0;ii < element.attributeCount;ii++)
{
int kind;
	ElementInfo.AttributeInfo attribute = element.attributes[ii];
StringBuffer buf = attribute.element.buf;
	int offset = attribute.valueOffset;
int size = attribute.valueLength;
	kind = attribute.kind;
	// Unknown kinds reach the empty default and are ignored.
	switch(kind)
	{
	case 2555: // shapeId -> ShapeId
	this.hasShapeId = true;
	this.shapeId = buf.substring(offset,offset+size);
	break;
	case 2560: // lockedField -> LockedField
	this.hasLockedField = true;
// The on/off type is looked up once from the shared-types namespace and cached on the transform.
// writeAttributes reuses the same cache.
if(this.transform.onOffType == null)
{
this.transform.onOffType = reader.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_OnOff");
}
// mapEnumeration turns the text slice into the type's integer code, which writeAttributes turns
// back into text.
this.lockedField = ((EnumerationMapper)this.transform.onOffType).mapEnumeration(buf,offset,size);
	break;
	case 12278: // id -> Id
	this.hasId = true;
	this.id = buf.substring(offset,offset+size);
	break;
	case 2556: // fieldCodes -> FieldCodes
	this.hasFieldCodes = true;
	this.fieldCodes = buf.substring(offset,offset+size);
	break;
	case 2553: // drawAspect -> DrawAspect
	this.hasDrawAspect = true;
this.drawAspect = this.transform.drawAspectMapper.mapEnumeration(buf,offset,size);
	break;
	case 2559: // updateMode -> UpdateMode
	// No presence flag is set here, matching the unconditional write of updateMode.
	this.updateMode = this.transform.updateModeMapper.mapEnumeration(buf,offset,size);
	break;
	case 2554: // progId -> ProgId
	this.hasProgId = true;
	this.progId = buf.substring(offset,offset+size);
	break;
	default:
	}
}
}

/** Prepare this handler for unbind the element */
public final void unbind() throws IOException
{
// Only an element whose attributes were parsed is rebuilt. Clearing parsed first stops a second
// unbind from writing again.
if(!this.parsed)
return;
this.parsed = false;
XmlCursor reader = this.reader;
ElementInfo element2 = reader.levels[reader.elementLevel].element;
ElementInfo element3 = reader.levels[reader.elementLevel].element;
// Protects the buffer before writeAttributes appends new text to it.
reader.protectBuffer(element2.buf);
writeAttributes(reader,element3,element2);
}

public final void write(TransformLookup lookup,NamespaceResolver nr,XmlNamespace ns,String prefix,ElementInfo element) throws IOException
{
// The string passed as prefix is written at offset 0 as the element name. A namespace prefix
// follows it only for a non-default namespace.
element.reset();
element.elementOffset = 0;
element.buf.append(prefix);
element.elementLength = element.buf.length();
element.elementNamespace = ns;
if(element.elementNamespace == element.defaultNamespace)
element.prefixLength = 0;
else
{
String mappedNS = element.mapNamespace(element.elementNamespace,nr);
element.prefixOffset = element.buf.length();
element.buf.append(mappedNS);
element.prefixLength = element.buf.length() - element.prefixOffset;
}
writeAttributes(lookup,nr,element);
}

public final void writeAttributes(TransformLookup lookup,NamespaceResolver nr,ElementInfo element) throws IOException
{
// Attributes are rebuilt in a fixed order: drawAspect, id, progId, shapeId, fieldCodes,
// updateMode, then lockedField. Absent ones are skipped, except updateMode. For each attribute the
// value is appended to element.buf, then the name, then the prefix, and each offset and length is
// recorded. WpPrefix is resolved on first use and reused for the rest of the call.
element.modified = true;	String WpPrefix=null;
element.attributeCount = 0;
if(this.hasDrawAspect)
{
	// Attribute slots are reused across calls and allocated only when empty.
	if(element.attributes[element.attributeCount] == null)
element.attributes[element.attributeCount] = element.newAttribute();
	ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
	element.attributeCount++;
	attribute.kind = 0;
StringBuffer buf = element.buf;
	attribute.valueOffset = buf.length();
// The stored integer goes back to text through the same mapper readAttributes used.
this.transform.drawAspectMapper.unmapEnumeration(buf,this.drawAspect);
	attribute.valueLength = buf.length() - attribute.valueOffset;
	attribute.nameOffset = buf.length();
	buf.append("drawAspect");
	// If buf held 20 characters and the value took 5, then valueOffset is 20, valueLength is 5,
	// nameOffset is 25 and nameLength is 10.
	attribute.nameLength = buf.length() - attribute.nameOffset;
if(WpPrefix == null)
{
WpPrefix = nr.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
}
	attribute.prefixOffset = buf.length();
	buf.append(WpPrefix);
	attribute.prefixLength = buf.length() - attribute.prefixOffset;
	attribute.namespace = XmlNamespace.openxml_wordprocessing;
}
if(this.hasId)
{
	if(element.attributes[element.attributeCount] == null)
element.attributes[element.attributeCount] = element.newAttribute();
	ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
	element.attributeCount++;
	attribute.kind = 0;
StringBuffer buf = element.buf;
	attribute.valueOffset = buf.length();
// A null id gives a value of length 0.
if(this.id != null)
buf.append(this.id);	attribute.valueLength = buf.length() - attribute.valueOffset;
	attribute.nameOffset = buf.length();
	buf.append("id");
	attribute.nameLength = buf.length() - attribute.nameOffset;
	// id belongs to a different namespace, so its prefix comes from element.mapNamespace instead
	// of WpPrefix.
	attribute.namespace = XmlNamespace.openxml_office_relref;
String mappedNS = element.mapNamespace(attribute.namespace,nr);
	attribute.prefixOffset = buf.length();
	buf.append(mappedNS);
	attribute.prefixLength = buf.length() - attribute.prefixOffset;
}
if(this.hasProgId)
{
	if(element.attributes[element.attributeCount] == null)
element.attributes[element.attributeCount] = element.newAttribute();
	ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
	element.attributeCount++;
	attribute.kind = 0;
StringBuffer buf = element.buf;
	attribute.valueOffset = buf.length();
if(this.progId != null)
buf.append(this.progId);	attribute.valueLength = buf.length() - attribute.valueOffset;
	attribute.nameOffset = buf.length();
	buf.append("progId");
	attribute.nameLength = buf.length() - attribute.nameOffset;
if(WpPrefix == null)
{
WpPrefix = nr.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
}
	attribute.prefixOffset = buf.length();
	buf.append(WpPrefix);
	attribute.prefixLength = buf.length() - attribute.prefixOffset;
	attribute.namespace = XmlNamespace.openxml_wordprocessing;
}
if(this.hasShapeId)
{
	if(element.attributes[element.attributeCount] == null)
element.attributes[element.attributeCount] = element.newAttribute();
	ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
	element.attributeCount++;
	attribute.kind = 0;
StringBuffer buf = element.buf;
	attribute.valueOffset = buf.length();
if(this.shapeId != null)
buf.append(this.shapeId);	attribute.valueLength = buf.length() - attribute.valueOffset;
	attribute.nameOffset = buf.length();
	buf.append("shapeId");
	attribute.nameLength = buf.length() - attribute.nameOffset;
if(WpPrefix == null)
{
WpPrefix = nr.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
}
	attribute.prefixOffset = buf.length();
	buf.append(WpPrefix);
	attribute.prefixLength = buf.length() - attribute.prefixOffset;
	attribute.namespace = XmlNamespace.openxml_wordprocessing;
}
if(this.hasFieldCodes)
{
	if(element.attributes[element.attributeCount] == null)
element.attributes[element.attributeCount] = element.newAttribute();
	ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
	element.attributeCount++;
	attribute.kind = 0;
StringBuffer buf = element.buf;
	attribute.valueOffset = buf.length();
if(this.fieldCodes != null)
buf.append(this.fieldCodes);	attribute.valueLength = buf.length() - attribute.valueOffset;
	attribute.nameOffset = buf.length();
	buf.append("fieldCodes");
	attribute.nameLength = buf.length() - attribute.nameOffset;
if(WpPrefix == null)
{
WpPrefix = nr.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
}
	attribute.prefixOffset = buf.length();
	buf.append(WpPrefix);
	attribute.prefixLength = buf.length() - attribute.prefixOffset;
	attribute.namespace = XmlNamespace.openxml_wordprocessing;
}
	// updateMode is written unconditionally, with whatever value the field holds.
	if(element.attributes[element.attributeCount] == null)
element.attributes[element.attributeCount] = element.newAttribute();
	ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
	element.attributeCount++;
	attribute.kind = 0;
StringBuffer buf = element.buf;
	attribute.valueOffset = buf.length();
this.transform.updateModeMapper.unmapEnumeration(buf,this.updateMode);
	attribute.valueLength = buf.length() - attribute.valueOffset;
	attribute.nameOffset = buf.length();
	buf.append("updateMode");
	attribute.nameLength = buf.length() - attribute.nameOffset;
if(WpPrefix == null)
{
WpPrefix = nr.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
}
	attribute.prefixOffset = buf.length();
	buf.append(WpPrefix);
	attribute.prefixLength = buf.length() - attribute.prefixOffset;
	attribute.namespace = XmlNamespace.openxml_wordprocessing;
if(this.hasLockedField)
{
	if(element.attributes[element.attributeCount] == null)
element.attributes[element.attributeCount] = element.newAttribute();
	ElementInfo.AttributeInfo lockedAttr = element.attributes[element.attributeCount];
	element.attributeCount++;
	lockedAttr.kind = 0;
StringBuffer buf2 = element.buf;
	lockedAttr.valueOffset = buf2.length();
// Fetches the on/off type through lookup if parsing never cached it, so the write path works
// without a prior readAttributes.
if(this.transform.onOffType == null)
{
this.transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes,"ST_OnOff");
}
	((EnumerationMapper)this.transform.onOffType).unmapEnumeration(buf2, this.lockedField);
	lockedAttr.valueLength = buf2.length() - lockedAttr.valueOffset;
	lockedAttr.nameOffset = buf2.length();
	buf2.append("lockedField");
	lockedAttr.nameLength = buf2.length() - lockedAttr.nameOffset;
if(WpPrefix == null)
{
WpPrefix = nr.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
}
	lockedAttr.prefixOffset = buf2.length();
	buf2.append(WpPrefix);
	lockedAttr.prefixLength = buf2.length() - lockedAttr.prefixOffset;
	lockedAttr.namespace = XmlNamespace.openxml_wordprocessing;
}
}

public final Object clone()
{
try
{
OleObjectHandler clone = (OleObjectHandler) super.clone();
// The copy keeps the parsed values but is detached from the cursor until sendEvent binds it.
clone.reader = null;
return clone;
}
catch (CloneNotSupportedException e)
{
throw new Error("Can't happen???");
}
}

/** Return true if the data handled by this object has been modified */
public boolean isModified()
{
return this.modified;
}

public XmlCursor reader;
public void setVariables(XmlCursor reader) throws IOException
{

}

/** Send the start-of-element event for this handler */
public final void sendEvent(XmlCursor reader) throws IOException
{
// Stored for readAttributes, unbind and resolveRef, which all use this cursor rather than a
// parameter.
this.reader = reader;
ParseState level = reader.levels[reader.elementLevel];
ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
if(handler != null)
{
((WordprocessingHandler)handler).handle(level.elementId,level.element,this);
// The wordprocessing handler is recorded on the level for this element.
level.namespaceHandler = handler;
}
else
{
reader.eventHandler.startElement(level.element);
}
}

/** Send the end-of-element event for this handler */
public final void sendEndEvent(XmlCursor reader) throws IOException
{
ParseState level = reader.levels[reader.elementLevel];
ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
if(handler != null)
{
((WordprocessingHandler)handler).afterOleObjectHandler(level.elementId,level.element);
}
else
{
reader.eventHandler.endElement(level.element);
}
}

/** Reactivates the cursor this handler is bound to. */
public boolean resolveRef(XmlCursor reader,int stateId,StreamState state) throws IOException
{
// Uses the cursor stored by sendEvent, so sendEvent must have run first. The result is always
// false.
this.reader.makeActive();
return false;
}

/**
 * This element has no children: reads past the end of the element
 * unless it is empty or at the top levels.
 */
public final int moveNextChild(XmlCursor reader) throws IOException
{
ElementInfo parent = reader.levels[reader.elementLevel-1].element;
// Empty parents and levels up to 2 skip reading the end. The return of 0 means no child was set
// up.
if(!parent.elementEmpty && (reader.elementLevel > 2))
reader.readElementEnd(false);
return 0;
}
}
