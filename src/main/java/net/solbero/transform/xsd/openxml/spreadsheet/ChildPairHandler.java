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
 * ChildPairHandler<br>
 *  Transform handler for an element with two optional child elements.<br>
*/
public final  class ChildPairHandler implements Cloneable, CursorState {

final MsooxSpreadsheetTransform transform;                                      // handle back to main transform

public boolean active;                                                          // TRUE if node active
public boolean modified;                                                        // TRUE if modified

/**
 * handled is copied by the shallow clone, so a clone made after marking starts out already
 * handled.
 */
private boolean handled = false;                                                // TRUE if previously handled

public XmlCursor context;                                                       // associated context

public ChildPairHandler(MsooxSpreadsheetTransform _transform) {
transform = _transform;
}

//^^^^^^^^^^^^^^^^^^^^^^ constructor for clone ^^^^^^^^^^^^^^^^^^^^^^^^

public ChildPairHandler() {
this.transform = null;
}

@Override
public final void readData(final XmlCursor context) throws IOException {
this.active = false;                                                            // node inactive
} // readData

public final void ensureHandled(final TransformLookup root) throws IOException {
// markHandled runs at most once per instance while handled stays true.
if (handled) return;
markHandled(root);
} // ensureHandled

private void markHandled(TransformLookup root)  throws IOException {
handled = true;
} // markHandled

@Override
public boolean isModified() {
return modified;
} // isModified

/*
 * Process attributes. This element has no attributes of interest, so the
 * attribute list is only walked.
 */
public final void processAttributes() throws IOException {
// ---------------------------------
if (active) return;
// active is set first, so later calls return at once until unbind clears it. modified starts false
// for each activation.
active = true;
modified = false;                                                               // nothing changed yet
// ---------------------------------
XmlCursor context = this.context;
ensureHandled(context);
ElementInfo elementAttributeIds = context.getElementAttributeIds(transform);
// Each attribute value is located by offset and length in its own element buffer, not in a shared
// string.
for (int ix = 0; ix < elementAttributeIds.attributeCount; ix++) {
  AttributeInfo attribute = elementAttributeIds.attributes[ix];                 // got attribute definition
  StringBuffer buf = attribute.element.buf;                                     // data buffer
  int valueOffset = attribute.valueOffset;
  int valueLength = attribute.valueLength;
  int kind = attribute.kind;
  }                                                                             // end for all attributes ...
} //processAttributes

/*
 *  Unbind: writes the element's attributes back.
 */
@Override
public final void unbind() throws IOException {
// Write-back happens only while active, and at most once per activation.
if (!active) return;
active = false;
// ---------------------------------
XmlCursor context = this.context;
// element and elementAgain are the same object; it serves as both resolver and target of
// writeAttributes.
ElementInfo element = context.levels[context.elementLevel].element;             // name/offsets only
ElementInfo elementAgain = context.levels[context.elementLevel].element;        // name/offsets only
context.protectBuffer(element.buf);                                             // protect buffer

writeAttributes(context, elementAgain, element);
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
// After reset the name starts at offset 0. A prefix, when present, is appended after it and
// recorded by offset and length.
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
writeAttributes(context, root, element);

} // write
/*
 * Write attributes: this element writes none, so its attribute list is cleared.
 */
public final void writeAttributes(TransformLookup context, 
  NamespaceResolver root, 
  final ElementInfo element) throws IOException {
element.modified = true;                                                                    // higher is modified
AttributeInfo attribute = null;
// Clearing the count removes every attribute from the written element, while it is still marked
// modified.
element.attributeCount = 0;
} //writeAttributes

/*
 * Clone this handler.
 */
@Override
public final Object clone() {
try {                                                               // copy all the fields
  ChildPairHandler copy = (ChildPairHandler)super.clone();          // shallow copy
  // The copy's context is cleared so it never shares the original's cursor. sendEvent sets a new
  // one.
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
// With a spreadsheet listener, the typed start event is sent and the listener is kept on the
// level. Otherwise the base handler gets a plain start.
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
  ((SpreadsheetEventHandler)iface).endChildPairHandler(state.elementId, state.element);
  }
 else context.eventHandler.endElement(state.element);
} // sendEndEvent


@Override
public boolean resolveRef(XmlCursor context, 
 int elementId,
 StreamState tail) throws IOException {
// This relies on the context stored by sendEvent; it always returns false.
this.context.makeActive();                                                      // make the stored context the active one
return false;
}

@Override
public final int moveNextChild(XmlCursor context) throws IOException {
int eventCode = -1;                                                     // nothing at this point
// -------------------------------------------------------------------------
ParseState state = context.levels[context.elementLevel];                                   // this level
// An empty parent means no children, so 0 is returned without reading.
if (context.levels[context.elementLevel-1].element.elementEmpty) return 0;       // no children if parent empty

ElementInfo element = context.readElementWithMC(transform, false, 17612, 17613, 17614);
// A null read result ends the method with event code 0.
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
        break;
      case 3: //  first child element
          // In state 3, any element other than kind 3318 ends the sequence. The saved index is
          // restored, and state 0 then accepts only the end of this element.
          if (element.elementKind != 3318) {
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
        if (element.elementKind != 3318) {
          element = context.invalidElement(element, 17612, 17613, 17614);
          continue;
          }
        if (!element.qualified) { // not a qualified match
          element = context.invalidElement(element, 17612, 17613, 17614);
          continue;
          }
          // Moving to state 0 means the first child is taken at most once. The next call accepts
          // only the closing end.
          state.elementState = 0; // not looking for repeats
            eventCode = context.setupElement(3318, transform.patternFillType);
        continue;
      case 4: //  second child element
          // In state 4, anything but kind 3319 ends the sequence in the same way.
          if (element.elementKind != 3319) {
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
        if (element.elementKind != 3319) {
          element = context.invalidElement(element, 17612, 17613, 17614);
          continue;
          }
        if (!element.qualified) { // not a qualified match
          element = context.invalidElement(element, 17612, 17613, 17614);
          continue;
          }
          // The second child is likewise accepted only once before the element must end.
          state.elementState = 0; // not looking for repeats
            eventCode = context.setupElement(3319, transform.gradientFillType);
        continue;
      // Unknown states fall back to 0 so the loop still ends through the end-of-element path.
      default: // all else program errors
        context.levels[context.elementLevel].elementState = 0; // switch to error-free state
        continue;
     } // switch

  // Cases 1 and 2 break out to here. The next state is chosen from the element just read: 3318
  // gives 3, 3319 gives 4, and anything else gives 0, where it is treated as invalid unless it is
  // the end.
  state.elementState = nextState(context, element);
 }
return eventCode;
} // moveNextChild

/**
 * This maps an element kind to the state that validates it. 0 sends unknown kinds to the strict
 * end-only state.
 */
private int nextState(XmlCursor context, ElementInfo element) throws IOException {
switch (element.elementKind) {                                                  // make transitions based on element
  case 3318: return 3;
  case 3319: return 4;
  default: return 0;                                                            // all else restart
  }
} // nextState


} // ChildPairHandler
