package net.solbero.transform.xsd.openxml.spreadsheet;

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
 *  Transform handler for an element with an optional "c" (count) attribute.<br>
*/
public final  class CountElementHandler2 implements Cloneable, CursorState {

final MsooxSpreadsheetTransform transform;                                      // handle back to main transform

public boolean active;                                                          // TRUE if node active
public boolean modified;                                                        // TRUE if modified

private boolean pending = false;
public long countValue;                                                         // value of attribute
public boolean hasCount;                                                        // TRUE if count present

public XmlCursor context;                                                       // associated context

public CountElementHandler2(MsooxSpreadsheetTransform _transform) {
transform = _transform;
}

//^^^^^^^^^^^^^^^^^^^^^^ constructor for clone ^^^^^^^^^^^^^^^^^^^^^^^^

public CountElementHandler2() {
this.transform = null;
}

@Override
public final void readData(final XmlCursor context) throws IOException {
this.active = false;                                                            // node inactive
} // readData

@Override
public boolean isModified() {
return modified;
} // isModified

/*
 * Unbind: writes the cached attribute back onto the current element.
 */
@Override
public final void unbind() throws IOException {
// An inactive handler writes nothing, and active is cleared first, so one activation produces at
// most one write-back.
if (!active) return;
active = false;
// ---------------------------------
XmlCursor context = this.context;
// element and elementAgain are the same object taken from the current level; it is passed as both
// the namespace resolver and the element being rewritten.
ElementInfo element = context.levels[context.elementLevel].element;             // name/offsets only
ElementInfo elementAgain = context.levels[context.elementLevel].element;        // name/offsets only
// The element buffer is protected before writeCountAttribute appends the count value and the "c"
// name to it.
context.protectBuffer(element.buf);                                             // protect buffer

writeCountAttribute(context, elementAgain, element);
} // unbind

/*
 *  Write method, to be called via the bind chain.
 */
@Override
public final void write(TransformLookup context,
  NamespaceResolver root, 
  final XmlNamespace elementNamespace, // owning element namespace
  final String elementName, // owning element name
  final ElementInfo element) throws IOException {
element.reset();
element.elementOffset = 0;
// After reset the name starts at offset 0. A prefix, when present, is appended after the name and
// found only through prefixOffset and prefixLength.
element.buf.append(elementName);
element.elementLength = element.buf.length();
element.elementNamespace = elementNamespace;

// setup namespace for element
if (element.elementNamespace == element.defaultNamespace) {
  element.prefixLength = 0; 
  }
else {
  String prefix = element.mapNamespace(element.elementNamespace, root);
  element.prefixOffset = element.buf.length();
  element.buf.append(prefix);
  element.prefixLength = element.buf.length() - element.prefixOffset;
  }                                 
writeCountAttribute(context, root, element);

} // write

/*
 *  Write a count attribute. In this case 'write' means the attribute appears on
 *  the current element, replacing any attributes it had.
 */
public final void writeCountAttribute(TransformLookup context, 
  NamespaceResolver root, 
  final ElementInfo element) throws IOException {
element.modified = true;                                                                       // higher is modified
AttributeInfo attribute = null;
element.attributeCount = 0;                                                                    // 1 or 0
// With no count present, the element is left with zero attributes, so any attributes it had are
// dropped.
if (hasCount) {
  // Attribute slots are created on first use and reused afterwards. attributeCount was just reset
  // to 0, so only slot 0 is ever filled here.
  if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
  attribute = element.attributes[element.attributeCount]; element.attributeCount++;
  attribute.kind = 0;                                                                          // NORMAL
  StringBuffer buf = element.buf;                                                              // buffer
  // The value is appended before the name. Each is recorded as an offset and length into the
  // shared buffer: for countValue 12 the value length is 2 and the name length is 1.
  attribute.valueOffset = buf.length();
  buf.append(countValue);                                                                      // value
  attribute.valueLength = buf.length() - attribute.valueOffset;
  attribute.nameOffset = buf.length();
  buf.append("c");                                                                             // name
  attribute.nameLength = buf.length() - attribute.nameOffset;
  attribute.prefixLength = 0;
  attribute.namespace = XmlNamespace.unknownNamespace;
 }
} // writeCountAttribute

/*
 * Clone this handler.
 */
@Override
public final Object clone() {
try {                                                               // copy all the fields
  CountElementHandler2 copy = (CountElementHandler2)super.clone();  // shallow copy
  // The cursor belongs to one instance; a clone gets its own context when sendEvent runs.
  copy.context = null;                                              // drop context from copy
  return copy;
  }
catch (CloneNotSupportedException cnse) { throw  new Error("Can't happen???");}
} // clone

/*
 *  Set variables of a cloned instance; nothing to set here.
 */
@Override
public void setVariables(XmlCursor context) throws IOException {
} // setVariables
/*
 *  Start event, sent to created clone after variables have been set
 */
@Override
public final void sendEvent(XmlCursor context) throws IOException {
this.context = context;
ParseState state = context.levels[context.elementLevel];                              // element level Index
// A registered spreadsheet listener gets the typed start event with this handler and is stored on
// the level for later events. Otherwise the generic base handler gets a plain start.
ElementEventListener iface = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
if (iface != null) {                                                                   // if have interface
  ((SpreadsheetEventHandler)iface).handle(state.elementId, state.element, this);
  state.namespaceHandler = iface;
  }
else context.eventHandler.startElement(state.element);                                // send on to base handler
} // sendEvent

/*
 * End event, called to send the handler a matching end to our start and attributes
 */
@Override
public final void sendEndEvent(XmlCursor context) throws IOException {
ParseState state = context.levels[context.elementLevel];                              // element level Index
ElementEventListener iface = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
if (iface != null) {                                                                   // if have interface
  ((SpreadsheetEventHandler)iface).endCountElementHandler2(state.elementId, state.element);
  }
 else context.eventHandler.endElement(state.element);
} // sendEndEvent

@Override
public boolean resolveRef(XmlCursor context, 
 int elementId,
 StreamState tail) throws IOException {
// This uses the context stored by sendEvent, not the argument, so sendEvent must have run first;
// false is always returned.
this.context.makeActive();                                                      // make the stored context the active one
return false;
}

@Override
public final int moveNextChild(XmlCursor context) throws IOException {
int eventCode = -1;                                                     // nothing at this point
// -------------------------------------------------------------------------
ParseState state = context.levels[context.elementLevel];                                   // this level
// If the parent element was empty, there are no children to read and 0 is returned straight away.
if (context.levels[context.elementLevel-1].element.elementEmpty) return 0;       // no children if parent empty

// A null result means nothing could be read, which is reported as event code 0.
ElementInfo element = context.readElementWithMC(transform, false, 17612, 17613, 17614);
if (element == null) return 0;
state.inPreorder = false;

// main state machine
while (eventCode < 0) {
  switch (state.elementState) {
      case 0: //  START: only the end of the element is valid here
        if (element != ElementInfo.NOELEMENT) {
          element = context.invalidElement(element, 17612, 17613, 17614); // invalid element
          continue;
          }
        eventCode = 0;
        continue;
      case 1:
        state.recoveryState = 2; state.recoveryIndex = 0;
        break;
      case 2:
      case 3:
        break;
      case 4: //  after a child element: count it
        // Reaching state 4 means the last pass returned a child of kind 2430. It is counted here
        // and control deliberately falls into state 5.
        state.elementIndex++;
        // fall through
      case 5: //  reading repeated child elements
        // Once at least one child has been counted, any element other than kind 2430 ends the run.
        // The index saved in saveCount2 is restored, and state 0 then accepts only the end of this
        // element.
        if (state.elementIndex >= 1 && element.elementKind != 2430) {
          state.elementIndex = state.saveCount2;
          state.elementState = 0;
          continue;
          }
        if (element == ElementInfo.NOELEMENT) { // ended invalidly
          if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue;
          }
        if (element.elementKind != 2430) {
          element = context.invalidElement(element, 17612, 17613, 17614);
          continue;
          }
        if (!element.qualified) { // not a qualified match
          element = context.invalidElement(element, 17612, 17613, 17614);
          continue;
          }
        // This is set before setupElement so that the next call counts this child in state 4 and
        // looks for another.
        state.elementState = 4; // look for repeats
        eventCode = context.setupElement(2430, transform.countChildPart);
        continue;
      // Unknown states are reset to 0 so the loop still ends through the end-of-element path.
      default: // all else program errors
        context.levels[context.elementLevel].elementState = 0; // switch to error-free state
        continue;
     } // switch

  // Only cases 1 to 3 reach this point. The current index is saved for the end of the repeat run,
  // and counting restarts at zero in state 5.
  state.saveCount2 = state.elementIndex;
  state.elementIndex = 0;
  state.elementState = 5;
 }
return eventCode;
} // moveNextChild

}
