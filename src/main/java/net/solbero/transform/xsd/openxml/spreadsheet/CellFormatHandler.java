/*
 * Holds the attributes of one spreadsheet format element and moves them between an XML cursor and
 * an ElementInfo. parseAttributes reads the current element's attributes into public fields on
 * first use, after resetting the optional ones to their bound defaults. The has flags record which
 * optional attributes were present, so writeAttributes emits only those, while rId and sId are
 * written without a presence check. sendEvent stores the cursor that parseAttributes, unbind and
 * resolveRef later read through this.context, so it has to run before them. moveNextChild checks
 * the element's children in order with a small state machine kept in the cursor's ParseState.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

//------------------------------------------------------------------------------

public final class CellFormatHandler implements Cloneable, net.solbero.core.xml.CursorState {

    /**
     * Transform handed to the cursor when attribute and element ids are resolved; its cellType,
     * dxfType and extensionListType pick the handler for each accepted child. It is null when the
     * no-argument constructor is used.
     */
    final MsooxSpreadsheetTransform transform;

public CellFormatHandler(MsooxSpreadsheetTransform t) {
transform = t;
}

public CellFormatHandler() {
transform = null;
}

/**
 * Set once parseAttributes has filled the fields from the current element. It stops a second
 * parse, and unbind writes back only while it is set. readData and unbind clear it.
 */
public boolean parsed;

/**
 * Value reported by isModified; parseAttributes clears it and no method here sets it.
 */
public boolean modified;

/**
 * Records whether bindDefaults has run, so defaults are bound once per instance; clone copies this
 * flag together with the default values.
 */
private boolean initialized = false;

/**
 * rId value, with no presence flag or default. If the attribute is absent the previous value is
 * kept, if it fails to parse it becomes 0, and writeAttributes writes it in every case.
 */
public long relationId;

/**
 * Each boolean attribute uses three fields: the current value, a default bound once in
 * bindDefaults, and a has flag that is true only when the attribute was read from the element.
 * writeAttributes tests the has flag, not the value.
 */
public boolean userAdded;

public boolean defaultUserAdded;

public boolean hasUserAdded;

public boolean reApply;

public boolean defaultReApply;

public boolean hasReApply;

/**
 * sId value, handled like relationId: no flag and no default, 0 when unparsable, and written
 * unconditionally.
 */
public long styleId;

public boolean oldDxf;

public boolean defaultOldDxf;

public boolean hasOldDxf;

public boolean xfDxf;

public boolean defaultXfDxf;

public boolean hasXfDxf;

/**
 * No default exists for this value; hasNumFmtId alone decides whether it is written, and an absent
 * attribute leaves the old number in place.
 */
public long numFmtId;

public boolean style;

public boolean defaultStyle;

public boolean hasStyle;

public boolean dxf;

public boolean defaultDxf;

public boolean hasDxf;

public boolean hasNumFmtId;

public boolean quotePrefix;

public boolean defaultQuotePrefix;

public boolean hasQuotePrefix;

public boolean oldQuotePrefix;

public boolean defaultOldQuotePrefix;

public boolean hasOldQuotePrefix;

public boolean ph;

public boolean defaultPh;

public boolean hasPh;

public boolean oldPh;

public boolean defaultOldPh;

public boolean hasOldPh;

public boolean endOfListFormulaUpdate;

public boolean defaultEndOfListFormulaUpdate;

public boolean hasEndOfListFormulaUpdate;

/**
 * Cursor stored by sendEvent and used by parseAttributes, unbind and resolveRef; clone sets it to
 * null on the copy.
 */
public XmlCursor context;

//---------------------------------------------------------------------

@Override
public final void readData(XmlCursor context) throws IOException {
// Only marks the attributes as unread, so the next parseAttributes call reloads them from the
// cursor; the argument is not stored.
parsed = false;
}

//---------------------------------------------------------------------

public final void resetToDefaults(TransformLookup context) throws IOException {
// Defaults are bound on the first reset and reused after that. Each optional value returns to its
// default and its has flag is cleared, so attributes missing from the next element are not written
// out. numFmtId, relationId and styleId keep their old values; only hasNumFmtId is cleared.
if (!initialized) bindDefaults(context);
userAdded = defaultUserAdded;
hasUserAdded = false;
reApply = defaultReApply;
hasReApply = false;
oldDxf = defaultOldDxf;
hasOldDxf = false;
xfDxf = defaultXfDxf;
hasXfDxf = false;
style = defaultStyle;
hasStyle = false;
dxf = defaultDxf;
hasDxf = false;
hasNumFmtId = false;
quotePrefix = defaultQuotePrefix;
hasQuotePrefix = false;
oldQuotePrefix = defaultOldQuotePrefix;
hasOldQuotePrefix = false;
ph = defaultPh;
hasPh = false;
oldPh = defaultOldPh;
hasOldPh = false;
endOfListFormulaUpdate = defaultEndOfListFormulaUpdate;
hasEndOfListFormulaUpdate = false;
}

//---------------------------------------------------------------------

private void bindDefaults(TransformLookup context) throws IOException {
// Each default comes from binding literal text through the same XsdBinding.bindBoolean used for
// parsed values, so defaults and attribute values follow one conversion rule. A fresh buffer is
// built for each field.
StringBuffer buf = new StringBuffer("false");
defaultUserAdded = XsdBinding.bindBoolean(buf, 0, buf.length());
buf = new StringBuffer("false");
defaultReApply = XsdBinding.bindBoolean(buf, 0, buf.length());
buf = new StringBuffer("false");
defaultOldDxf = XsdBinding.bindBoolean(buf, 0, buf.length());
buf = new StringBuffer("false");
defaultXfDxf = XsdBinding.bindBoolean(buf, 0, buf.length());
buf = new StringBuffer("false");
defaultStyle = XsdBinding.bindBoolean(buf, 0, buf.length());
buf = new StringBuffer("false");
defaultDxf = XsdBinding.bindBoolean(buf, 0, buf.length());
buf = new StringBuffer("false");
defaultQuotePrefix = XsdBinding.bindBoolean(buf, 0, buf.length());
buf = new StringBuffer("false");
defaultOldQuotePrefix = XsdBinding.bindBoolean(buf, 0, buf.length());
buf = new StringBuffer("false");
defaultPh = XsdBinding.bindBoolean(buf, 0, buf.length());
buf = new StringBuffer("false");
defaultOldPh = XsdBinding.bindBoolean(buf, 0, buf.length());
buf = new StringBuffer("false");
defaultEndOfListFormulaUpdate = XsdBinding.bindBoolean(buf, 0, buf.length());
// Set only after every binding has succeeded, so if one throws, the next reset runs the whole
// binding again.
initialized = true;
}

//---------------------------------------------------------------------

@Override
public boolean isModified() {
return modified;
}

//---------------------------------------------------------------------

public final void parseAttributes() throws IOException {
// Only the first call after readData or unbind does the work; later calls return with the fields
// unchanged.
if (parsed) return;
parsed = true;
modified = false;
XmlCursor context = this.context;
// The reset comes before reading so that values from a previously parsed element do not survive
// when this element omits them. The cursor serves as the lookup argument.
resetToDefaults(context);
// Asks the cursor for the current element's attributes, each with a kind code resolved through
// transform; the switch below dispatches on that code.
ElementInfo element = context.getElementAttributeIds(transform);
for (int i = 0; i < element.attributeCount; i ++) {
ElementInfo.AttributeInfo attribute = element.attributes[i];
// Values are not copied out first: each is read as the slice of the element's shared buffer from
// offset to offset+length.
StringBuffer buf = attribute.element.buf;
int offset = attribute.valueOffset;
int length = attribute.valueLength;
// Kinds not listed reach default and are ignored, so they are neither stored nor written back by
// writeAttributes.
switch (attribute.kind) {
case 0x7b:
// s
hasStyle = true;
style = XsdBinding.bindBoolean(buf, offset, length);
break;
case 0x13b:
// numFmtId
hasNumFmtId = true;
// hasNumFmtId is set before parsing and cleared if Long.parseLong fails. For example, "12" gives
// numFmtId 12 with the flag true, while "12a" leaves the flag false so the attribute is dropped on
// write; numFmtId keeps its earlier value because the assignment never happens.
try {
numFmtId = Long.parseLong(buf.substring(offset, offset + length));
} catch (NumberFormatException e) {
hasNumFmtId = false;
}
break;
case 0x312:
// rId
try {
relationId = Long.parseLong(buf.substring(offset, offset + length));
} catch (NumberFormatException e) {
relationId = 0L;
}
break;
case 0x313:
// ua
hasUserAdded = true;
userAdded = XsdBinding.bindBoolean(buf, offset, length);
break;
case 0x314:
// ra
hasReApply = true;
reApply = XsdBinding.bindBoolean(buf, offset, length);
break;
case 0x325:
// sId
try {
styleId = Long.parseLong(buf.substring(offset, offset + length));
} catch (NumberFormatException e) {
styleId = 0L;
}
break;
case 0x331:
// odxf
hasOldDxf = true;
oldDxf = XsdBinding.bindBoolean(buf, offset, length);
break;
case 0x333:
// xfDxf
hasXfDxf = true;
xfDxf = XsdBinding.bindBoolean(buf, offset, length);
break;
case 0x334:
// dxf
hasDxf = true;
dxf = XsdBinding.bindBoolean(buf, offset, length);
break;
case 0x335:
// quotePrefix
hasQuotePrefix = true;
quotePrefix = XsdBinding.bindBoolean(buf, offset, length);
break;
case 0x336:
// oldQuotePrefix
hasOldQuotePrefix = true;
oldQuotePrefix = XsdBinding.bindBoolean(buf, offset, length);
break;
case 0x337:
// ph
hasPh = true;
ph = XsdBinding.bindBoolean(buf, offset, length);
break;
case 0x338:
// oldPh
hasOldPh = true;
oldPh = XsdBinding.bindBoolean(buf, offset, length);
break;
case 0x339:
// endOfListFormulaUpdate
hasEndOfListFormulaUpdate = true;
endOfListFormulaUpdate = XsdBinding.bindBoolean(buf, offset, length);
break;
default:
break;
}
}
}

//---------------------------------------------------------------------

@Override
public final void unbind() throws IOException {
// Writes back only if the attributes were parsed, then clears parsed so the next access reads the
// rewritten element again.
if (!parsed) return;
parsed = false;
XmlCursor context = this.context;
ElementInfo info = (context.levels[context.elementLevel]).element;
ElementInfo element = (context.levels[context.elementLevel]).element;
// The buffer is passed to protectBuffer before writeAttributes appends to it.
context.protectBuffer(info.buf);
writeAttributes(context, element, info);
}

//---------------------------------------------------------------------

@Override
public final void write(
    TransformLookup context,
    NamespaceResolver resolver,
    XmlNamespace namespace,
    String        name,
    ElementInfo element) throws IOException {
// Rebuilds the element name in its buffer. The name goes first at offset 0, and a prefix is
// appended only when the namespace differs from the element's default namespace. With an empty
// buffer, a 3-character name gives elementLength 3, and a 2-character prefix then spans offsets 3
// to 5.
element.reset();
element.elementOffset = 0;
element.buf.append(name);
element.elementLength = element.buf.length();
element.elementNamespace = namespace;
if (element.elementNamespace == element.defaultNamespace) {
element.prefixLength = 0;
} else {
String prefix = element.mapNamespace(element.elementNamespace,resolver);
element.prefixOffset = element.buf.length();
element.buf.append(prefix);
element.prefixLength = element.buf.length() - element.prefixOffset;
}
// The attributes follow the name and prefix in the same buffer.
writeAttributes(context,resolver,element);
}

//---------------------------------------------------------------------

public final void writeAttributes(
    TransformLookup context,
    NamespaceResolver resolver,
    ElementInfo element) throws IOException {
// Marks the element as changed and rebuilds its attribute list from index 0. An existing
// AttributeInfo slot is reused and a new one is created only when the slot is null. The order is
// rId, ua, ra, sId, odxf, xfDxf, s, dxf, numFmtId, quotePrefix, oldQuotePrefix, ph, oldPh,
// endOfListFormulaUpdate.
element.modified = true;
Object local = null;
ElementInfo.AttributeInfo attribute;
StringBuffer buf;
element.attributeCount = 0;
if (element.attributes[element.attributeCount] == null) {
element.attributes[element.attributeCount] = element.newAttribute();
}
// rId is written with no presence check. buf.append(long) writes decimal text, so relationId 7
// appends "7" and valueLength is 1.
attribute = element.attributes[element.attributeCount];
element.attributeCount = element.attributeCount + 1;
attribute.kind = 0;
buf = element.buf;
attribute.valueOffset = buf.length();
buf.append(relationId);
attribute.valueLength = buf.length() - attribute.valueOffset;
// Each name is appended after its value, and both are recorded as offsets into the shared buffer.
// For rId 7 at buffer length 10, the value spans 10 to 11 and "rId" spans 11 to 14.
attribute.nameOffset = buf.length();
buf.append("rId");
attribute.nameLength = buf.length() - attribute.nameOffset;
attribute.prefixLength = 0;
// Attributes are written without a prefix and with unknownNamespace.
attribute.namespace = XmlNamespace.unknownNamespace;
// Optional attributes are written only when their has flag is set, that is, when they were read
// from the source element; a present value equal to its default is still written.
if (hasUserAdded) {
if (element.attributes[element.attributeCount] == null) {
element.attributes[element.attributeCount] = element.newAttribute();
}
attribute = element.attributes[element.attributeCount];
element.attributeCount = element.attributeCount + 1;
attribute.kind = 0;
buf = element.buf;
attribute.valueOffset = buf.length();
// append(boolean) writes "true" or "false", so valueLength is 4 or 5.
buf.append(userAdded);
attribute.valueLength = buf.length() - attribute.valueOffset;
attribute.nameOffset = buf.length();
buf.append("ua");
attribute.nameLength = buf.length() - attribute.nameOffset;
attribute.prefixLength = 0;
attribute.namespace = XmlNamespace.unknownNamespace;
}
if (hasReApply) {
if (element.attributes[element.attributeCount] == null) {
element.attributes[element.attributeCount] = element.newAttribute();
}
attribute = element.attributes[element.attributeCount];
element.attributeCount = element.attributeCount + 1;
attribute.kind = 0;
buf = element.buf;
attribute.valueOffset = buf.length();
buf.append(reApply);
attribute.valueLength = buf.length() - attribute.valueOffset;
attribute.nameOffset = buf.length();
buf.append("ra");
attribute.nameLength = buf.length() - attribute.nameOffset;
attribute.prefixLength = 0;
attribute.namespace = XmlNamespace.unknownNamespace;
}
// sId, like rId, is written without a presence check.
if (element.attributes[element.attributeCount] == null) {
element.attributes[element.attributeCount] = element.newAttribute();
}
attribute = element.attributes[element.attributeCount];
element.attributeCount = element.attributeCount + 1;
attribute.kind = 0;
buf = element.buf;
attribute.valueOffset = buf.length();
buf.append(styleId);
attribute.valueLength = buf.length() - attribute.valueOffset;
attribute.nameOffset = buf.length();
buf.append("sId");
attribute.nameLength = buf.length() - attribute.nameOffset;
attribute.prefixLength = 0;
attribute.namespace = XmlNamespace.unknownNamespace;
if (hasOldDxf) {
if (element.attributes[element.attributeCount] == null) {
element.attributes[element.attributeCount] = element.newAttribute();
}
attribute = element.attributes[element.attributeCount];
element.attributeCount = element.attributeCount + 1;
attribute.kind = 0;
buf = element.buf;
attribute.valueOffset = buf.length();
buf.append(oldDxf);
attribute.valueLength = buf.length() - attribute.valueOffset;
attribute.nameOffset = buf.length();
buf.append("odxf");
attribute.nameLength = buf.length() - attribute.nameOffset;
attribute.prefixLength = 0;
attribute.namespace = XmlNamespace.unknownNamespace;
}
if (hasXfDxf) {
if (element.attributes[element.attributeCount] == null) {
element.attributes[element.attributeCount] = element.newAttribute();
}
attribute = element.attributes[element.attributeCount];
element.attributeCount = element.attributeCount + 1;
attribute.kind = 0;
buf = element.buf;
attribute.valueOffset = buf.length();
buf.append(xfDxf);
attribute.valueLength = buf.length() - attribute.valueOffset;
attribute.nameOffset = buf.length();
buf.append("xfDxf");
attribute.nameLength = buf.length() - attribute.nameOffset;
attribute.prefixLength = 0;
attribute.namespace = XmlNamespace.unknownNamespace;
}
if (hasStyle) {
if (element.attributes[element.attributeCount] == null) {
element.attributes[element.attributeCount] = element.newAttribute();
}
attribute = element.attributes[element.attributeCount];
element.attributeCount = element.attributeCount + 1;
attribute.kind = 0;
buf = element.buf;
attribute.valueOffset = buf.length();
buf.append(style);
attribute.valueLength = buf.length() - attribute.valueOffset;
attribute.nameOffset = buf.length();
buf.append("s");
attribute.nameLength = buf.length() - attribute.nameOffset;
attribute.prefixLength = 0;
attribute.namespace = XmlNamespace.unknownNamespace;
}
if (hasDxf) {
if (element.attributes[element.attributeCount] == null) {
element.attributes[element.attributeCount] = element.newAttribute();
}
attribute = element.attributes[element.attributeCount];
element.attributeCount = element.attributeCount + 1;
attribute.kind = 0;
buf = element.buf;
attribute.valueOffset = buf.length();
buf.append(dxf);
attribute.valueLength = buf.length() - attribute.valueOffset;
attribute.nameOffset = buf.length();
buf.append("dxf");
attribute.nameLength = buf.length() - attribute.nameOffset;
attribute.prefixLength = 0;
attribute.namespace = XmlNamespace.unknownNamespace;
}
// Gated by hasNumFmtId, which parseAttributes clears when the value failed to parse.
if (hasNumFmtId) {
if (element.attributes[element.attributeCount] == null) {
element.attributes[element.attributeCount] = element.newAttribute();
}
attribute = element.attributes[element.attributeCount];
element.attributeCount = element.attributeCount + 1;
attribute.kind = 0;
buf = element.buf;
attribute.valueOffset = buf.length();
buf.append(numFmtId);
attribute.valueLength = buf.length() - attribute.valueOffset;
attribute.nameOffset = buf.length();
buf.append("numFmtId");
attribute.nameLength = buf.length() - attribute.nameOffset;
attribute.prefixLength = 0;
attribute.namespace = XmlNamespace.unknownNamespace;
}
if (hasQuotePrefix) {
if (element.attributes[element.attributeCount] == null) {
element.attributes[element.attributeCount] = element.newAttribute();
}
attribute = element.attributes[element.attributeCount];
element.attributeCount = element.attributeCount + 1;
attribute.kind = 0;
buf = element.buf;
attribute.valueOffset = buf.length();
buf.append(quotePrefix);
attribute.valueLength = buf.length() - attribute.valueOffset;
attribute.nameOffset = buf.length();
buf.append("quotePrefix");
attribute.nameLength = buf.length() - attribute.nameOffset;
attribute.prefixLength = 0;
attribute.namespace = XmlNamespace.unknownNamespace;
}
if (hasOldQuotePrefix) {
if (element.attributes[element.attributeCount] == null) {
element.attributes[element.attributeCount] = element.newAttribute();
}
attribute = element.attributes[element.attributeCount];
element.attributeCount = element.attributeCount + 1;
attribute.kind = 0;
buf = element.buf;
attribute.valueOffset = buf.length();
buf.append(oldQuotePrefix);
attribute.valueLength = buf.length() - attribute.valueOffset;
attribute.nameOffset = buf.length();
buf.append("oldQuotePrefix");
attribute.nameLength = buf.length() - attribute.nameOffset;
attribute.prefixLength = 0;
attribute.namespace = XmlNamespace.unknownNamespace;
}
if (hasPh) {
if (element.attributes[element.attributeCount] == null) {
element.attributes[element.attributeCount] = element.newAttribute();
}
attribute = element.attributes[element.attributeCount];
element.attributeCount = element.attributeCount + 1;
attribute.kind = 0;
buf = element.buf;
attribute.valueOffset = buf.length();
buf.append(ph);
attribute.valueLength = buf.length() - attribute.valueOffset;
attribute.nameOffset = buf.length();
buf.append("ph");
attribute.nameLength = buf.length() - attribute.nameOffset;
attribute.prefixLength = 0;
attribute.namespace = XmlNamespace.unknownNamespace;
}
if (hasOldPh) {
if (element.attributes[element.attributeCount] == null) {
element.attributes[element.attributeCount] = element.newAttribute();
}
attribute = element.attributes[element.attributeCount];
element.attributeCount = element.attributeCount + 1;
attribute.kind = 0;
buf = element.buf;
attribute.valueOffset = buf.length();
buf.append(oldPh);
attribute.valueLength = buf.length() - attribute.valueOffset;
attribute.nameOffset = buf.length();
buf.append("oldPh");
attribute.nameLength = buf.length() - attribute.nameOffset;
attribute.prefixLength = 0;
attribute.namespace = XmlNamespace.unknownNamespace;
}
if (hasEndOfListFormulaUpdate) {
if (element.attributes[element.attributeCount] == null) {
element.attributes[element.attributeCount] = element.newAttribute();
}
attribute = element.attributes[element.attributeCount];
element.attributeCount = element.attributeCount + 1;
attribute.kind = 0;
buf = element.buf;
attribute.valueOffset = buf.length();
buf.append(endOfListFormulaUpdate);
attribute.valueLength = buf.length() - attribute.valueOffset;
attribute.nameOffset = buf.length();
buf.append("endOfListFormulaUpdate");
attribute.nameLength = buf.length() - attribute.nameOffset;
attribute.prefixLength = 0;
attribute.namespace = XmlNamespace.unknownNamespace;
}
}

//---------------------------------------------------------------------

@Override
public final Object clone() {
try {
// Object.clone makes a shallow copy of every field, including transform and the bound defaults.
// context is cleared, so the copy needs sendEvent before it can parse.
CellFormatHandler copy = (CellFormatHandler) super.clone();
copy.context = null;
return copy;
} catch (CloneNotSupportedException e) {
// The class implements Cloneable, so super.clone does not throw here.
throw new Error("Can't happen???");
}
}

//---------------------------------------------------------------------

@Override
public final void sendEvent(XmlCursor context) throws IOException {
// Stores the cursor first, so later parseAttributes and unbind calls use it. If a listener is
// registered for the spreadsheet namespace, it is cast to SpreadsheetEventHandler, handed this
// handler, and recorded on the level's ParseState. Otherwise the cursor's generic handler receives
// a plain startElement.
this.context = context;
ParseState state = (context.levels[context.elementLevel]);
ElementEventListener listener = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
if (listener != null) {
((SpreadsheetEventHandler)listener).handle(state.elementId,state.element,this);
state.namespaceHandler = listener;
} else {
context.eventHandler.startElement(state.element);
}
}

//---------------------------------------------------------------------

@Override
public final void sendEndEvent(XmlCursor context) throws IOException {
// The same namespace lookup as in sendEvent chooses between the listener's endCellFormatHandler
// callback and the generic endElement; this.context is not changed here.
ParseState state = (context.levels[context.elementLevel]);
ElementEventListener listener = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
if (listener != null) {
((SpreadsheetEventHandler)listener).endCellFormatHandler(state.elementId,state.element);
} else {
context.eventHandler.endElement(state.element);
}
}

//---------------------------------------------------------------------

@Override
public void setVariables(XmlCursor context) throws IOException {
}

//---------------------------------------------------------------------

@Override
public boolean resolveRef(XmlCursor context, int kind, StreamState streamContext) throws IOException {
// re-activates the cursor already held by this handler, not the one passed in
XmlCursor active = this.context;
// success is never set, so the method returns false on every call; its only effect is making the
// stored cursor active. The parameter is not used, so sendEvent must have set context first.
boolean success = false;
this.context = active;
this.context.makeActive();
return success;
}

//---------------------------------------------------------------------

@Override
public final int moveNextChild(XmlCursor context) throws IOException {
// Returns 0 when the parent is empty, when no element could be read, or when the sequence ends at
// NOELEMENT; otherwise it returns setupElement's result for the accepted child.
int destination = -1;
ParseState state = (context.levels[context.elementLevel]);
ElementInfo current = null;
// Looks one level up for elementEmpty; when that flag is set, no child is read.
if (context.levels[context.elementLevel-1].element.elementEmpty) {
return 0;
} else {
// Reads the next child through transform using three kind codes, which are passed again to every
// invalidElement call below.
current = context.readElementWithMC(transform,false,0x44cc,0x44cd,0x44ce);
}
if(current==null) return 0;
state.inPreorder = false;
// elementState lives in the ParseState between calls, so each call resumes where the last one
// stopped. State 1 leads into 2 and 3 for optional 0xaff, 4 requires 0xb00, 5 and 6 take optional
// 0xb01 and 0xb02, 7 takes optional 0x7d3, and 0 accepts only the end.
while (destination < 0) {
switch (state.elementState) {

    //--------
    case 0:
    // no further children allowed
    if (current == ElementInfo.NOELEMENT) destination = 0;
    else current = context.invalidElement(current,0x44cc,0x44cd,0x44ce);
    // Any element in state 0 goes to invalidElement, and what it returns is checked again on the
    // next pass.
    break;

    //--------
    case 1:
    // Falls through into state 2 after setting the recovery fields; states 2 and 3 share one body.
    state.recoveryState = 2;
    state.recoveryIndex = 0;

    //--------
    case 2:
    //--------
    case 3:
    // optional element 0xaff
    if (current.elementKind != 0xaff) {
    // When the optional child is absent, the state moves on without consuming current, so the same
    // element is tested in the next state. For example, if the first child is 0xb00, state 3 moves
    // to 4 and state 4 accepts it in the same call.
    state.elementIndex = state.saveCount2;
    state.elementState = 4;
    break;
    }
    if (current == ElementInfo.NOELEMENT) {
    if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
    if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
    state.elementState = 0;
    break;
    }
    if (current.elementKind != 0xaff) {
    current = context.invalidElement(current,0x44cc,0x44cd,0x44ce);
    break;
    }
    if (!current.qualified) {
    current = context.invalidElement(current,0x44cc,0x44cd,0x44ce);
    break;
    }
    // The state advances before setupElement, so the next call continues after this child, which
    // transform.cellType handles.
    state.elementState = 4;
    destination = context.setupElement(0xaff,transform.cellType);
    break;

    //--------
    case 4:
    // required element 0xb00
    if (current == ElementInfo.NOELEMENT) {
    // Reaching the end while the required 0xb00 is still missing logs a warning if a logger exists
    // and flags invalid XML if a scrub context exists. It then drops to state 0, where NOELEMENT
    // yields 0.
    if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
    if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
    state.elementState = 0;
    break;
    }
    // Any other element is passed to invalidElement and the loop retries with whatever comes back,
    // still in state 4.
    if (current.elementKind != 0xb00) {
    current = context.invalidElement(current,0x44cc,0x44cd,0x44ce);
    break;
    }
    // An element of the right kind that is not qualified is also treated as invalid.
    if (!current.qualified) {
    current = context.invalidElement(current,0x44cc,0x44cd,0x44ce);
    break;
    }
    state.elementState = 5;
    destination = context.setupElement(0xb00,transform.cellType);
    break;

    //--------
    case 5:
    // optional element 0xb01
    if (current.elementKind != 0xb01) {
    state.elementIndex = state.saveCount2;
    state.elementState = 6;
    break;
    }
    if (current == ElementInfo.NOELEMENT) {
    if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
    if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
    state.elementState = 0;
    break;
    }
    if (current.elementKind != 0xb01) {
    current = context.invalidElement(current,0x44cc,0x44cd,0x44ce);
    break;
    }
    if (!current.qualified) {
    current = context.invalidElement(current,0x44cc,0x44cd,0x44ce);
    break;
    }
    state.elementState = 6;
    // Uses transform.dxfType, as 0xb02 does; 0xaff and 0xb00 use cellType.
    destination = context.setupElement(0xb01,transform.dxfType);
    break;

    //--------
    case 6:
    // optional element 0xb02
    if (current.elementKind != 0xb02) {
    state.elementIndex = state.saveCount2;
    state.elementState = 7;
    break;
    }
    if (current == ElementInfo.NOELEMENT) {
    if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
    if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
    state.elementState = 0;
    break;
    }
    if (current.elementKind != 0xb02) {
    current = context.invalidElement(current,0x44cc,0x44cd,0x44ce);
    break;
    }
    if (!current.qualified) {
    current = context.invalidElement(current,0x44cc,0x44cd,0x44ce);
    break;
    }
    state.elementState = 7;
    destination = context.setupElement(0xb02,transform.dxfType);
    break;

    //--------
    case 7:
    // optional element 0x7d3
    if (current.elementKind != 0x7d3) {
    state.elementIndex = state.saveCount2;
    // After the last optional child the sequence is closed, so state 0 accepts only the end of the
    // parent.
    state.elementState = 0;
    break;
    }
    if (current == ElementInfo.NOELEMENT) {
    if (context.hasLogger()) context.getLogger().logWarning("The element '"+context.getFullPath()+"' ended invalidly");
    if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
    state.elementState = 0;
    break;
    }
    if (current.elementKind != 0x7d3) {
    current = context.invalidElement(current,0x44cc,0x44cd,0x44ce);
    break;
    }
    if (!current.qualified) {
    current = context.invalidElement(current,0x44cc,0x44cd,0x44ce);
    break;
    }
    state.elementState = 0;
    // 0x7d3 is handled by transform.extensionListType and closes the sequence.
    destination = context.setupElement(0x7d3,transform.extensionListType);
    break;
    default:
    // An unknown state is reset to 0 on the level's state; with destination still -1, the loop
    // runs again and state 0 decides.
    context.levels[context.elementLevel].elementState = 0;

}
}
return destination;
}

//---------------------------------------------------------------------

}
