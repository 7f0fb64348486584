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
 *  Transform handler for an element with an "mdx" attribute.<br>
 */
public final  class MdxAttributeHandler implements Cloneable, CursorState {

final MsooxSpreadsheetTransform transform;                    // handle back to main transform

public boolean active;                                                                 // TRUE if node active
public boolean modified;                                                               // TRUE if modified

// cached attributes, if any

private boolean pending = false;
public String mdxValue;                                                                 // value of attribute

public XmlCursor context;                                                              // associated context

public MdxAttributeHandler(MsooxSpreadsheetTransform _transform) {
transform = _transform;
}

//^^^^^^^^^^^^^^^^^^^^^^ constructor for clone ^^^^^^^^^^^^^^^^^^^^^^^^

public MdxAttributeHandler() {
this.transform = null;
}

@Override
public final void readData(final XmlCursor context) throws IOException {
this.active = false;                                                                   // node inactive
} // readData

@Override
public boolean isModified() {
  return modified;
}                                         // isModified

/*
 *  Unbind: writes the cached attribute back onto the current element.
 */
@Override
public final void unbind() throws IOException {
  // Only an active handler writes back, and it deactivates first, so the attribute is written at
  // most once per activation.
  if (!active) {
    return;
  }
  active = false;
  // ---------------------------------
  XmlCursor context = this.context;
  // element and elementAgain are the same object, used as both resolver and write target.
  ElementInfo element = context.levels[context.elementLevel].element;                  // name/offsets only
  ElementInfo elementAgain = context.levels[context.elementLevel].element;             // name/offsets only
  // The buffer is protected before writeMdxAttribute appends the value and name.
  context.protectBuffer(element.buf);                                                  // protect buffer

  writeMdxAttribute(context, elementAgain, element);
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
  // After reset the name occupies the start of the buffer, and any prefix follows it by offset.
  element.buf.append(elementName);
  element.elementLength = element.buf.length();
  element.elementNamespace = elementNamespace;

// setup namespace for element
  if (element.elementNamespace == element.defaultNamespace) {
    element.prefixLength = 0;
  } else {
    String prefix = element.mapNamespace(element.elementNamespace, root);
    element.prefixOffset = element.buf.length();
    element.buf.append(prefix);
    element.prefixLength = element.buf.length() - element.prefixOffset;
  }
  writeMdxAttribute(context, root, element);

} // write

/*
 *  Write the mdx attribute. In this case 'write' means the attribute appears on
 *  the current element, replacing any attributes it had.
 */
public final void writeMdxAttribute(TransformLookup context,
                                    NamespaceResolver root,
                                    final ElementInfo element) throws IOException {
  // Setting modified marks the element as changed for the enclosing levels. Resetting
  // attributeCount discards any earlier attributes.
  element.modified = true;                                                     // higher is modified
  AttributeInfo attribute = null;
  element.attributeCount = 0;
  // Exactly one attribute is always written, even when mdxValue is null. In that case the value
  // length is 0.
  if (element.attributes[element.attributeCount] == null) {
    element.attributes[element.attributeCount] = element.newAttribute();
  }
  attribute = element.attributes[element.attributeCount];
  element.attributeCount++;
  attribute.kind = 0;                                                           // NORMAL
  StringBuffer buf = element.buf;                                               // buffer
  // The value is appended before the name, each as an offset and length into the shared buffer:
  // for mdxValue "abc" both lengths are 3.
  attribute.valueOffset = buf.length();
  if (mdxValue != null) {
    buf.append(mdxValue);
  }                                             // value
  attribute.valueLength = buf.length() - attribute.valueOffset;
  attribute.nameOffset = buf.length();
  buf.append("mdx");                                                            // name
  attribute.nameLength = buf.length() - attribute.nameOffset;
  attribute.prefixLength = 0;
  attribute.namespace = XmlNamespace.unknownNamespace;
} // writeMdxAttribute

/*
 * Clone this handler.
 */
@Override
public final Object clone() {
  try {                                                                                  // copy all the fields
    MdxAttributeHandler copy = (MdxAttributeHandler) super.clone();                      // shallow copy
    // Clones begin with no cursor until sendEvent assigns one.
    copy.context = null;                                                                 // drop context from copy
    return copy;
  } catch (CloneNotSupportedException cnse) {
    throw new Error("Can't happen???");
  }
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
  ParseState state = context.levels[context.elementLevel];                                       // element level Index
  // A spreadsheet listener receives the typed start event and is remembered on the level.
  // Otherwise the generic handler gets the start.
  ElementEventListener iface = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
  if (iface != null) {                                                                             // if have interface
    ((SpreadsheetEventHandler) iface).handle(state.elementId, state.element, this);
    state.namespaceHandler = iface;
  } else {
    context.eventHandler.startElement(state.element);
  }                         // send on to base handler
} // sendEvent

/*
 * End event, called to send the handler a matching end to our start and attributes
 */
@Override
public final void sendEndEvent(XmlCursor context) throws IOException {
  ParseState state = context.levels[context.elementLevel];                                       // element level Index
  ElementEventListener iface = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
  if (iface != null) {                                                                             // if have interface
    ((SpreadsheetEventHandler) iface).endMdxAttributeHandler(state.elementId, state.element);
  } else {
    context.eventHandler.endElement(state.element);
  }
} // sendEndEvent


@Override
public boolean resolveRef(XmlCursor context,
                          int elementId,
                          StreamState tail) throws IOException {
  // This uses the stored context from sendEvent and always answers false.
  this.context.makeActive();                                                                   // make the stored context the active one
  return false;
}

@Override
public final int moveNextChild(XmlCursor context) throws IOException {
  int eventCode = -1;                                                                      // nothing at this point
// -------------------------------------------------------------------------
  ParseState state = context.levels[context.elementLevel];                                 // this level
  // A parent marked empty has no children, so 0 is returned before any read.
  if (context.levels[context.elementLevel - 1].element.elementEmpty) {
    return 0;
  }
  // no children if parent empty

  ElementInfo element = context.readElementWithMC(transform, false, 17612, 17613, 17614);
  // A null read means nothing is available, reported as event code 0.
  if (element == null) {
    return 0;
  }
  state.inPreorder = false;

// main state machine
  while (eventCode < 0) {
    switch (state.elementState) {
      case 0: //  START: only the end of the element is valid here
        // In state 0, only the end of this element ends the loop with event code 0. Any other
        // element is replaced through invalidElement, and the loop tries again.
        if (element == ElementInfo.NOELEMENT) {
          eventCode = 0;
          break;
        }
        element = context.invalidElement(element, 17612, 17613, 17614); // invalid element
        break;
      case 1:
        // State 1 records the recovery point and then deliberately falls into the child check
        // below.
        state.recoveryState = 2;
        state.recoveryIndex = 0;
        // fall through
      case 2:
      case 3: // optional child element
        // Only an element of kind 2356 is accepted as the optional child. Anything else restores
        // the saved index and moves to state 0, which then waits for the end.
        if (element.elementKind != 2356) {
          state.elementIndex = state.saveCount2;
          state.elementState = 0;
          continue;
        }
        if (element == ElementInfo.NOELEMENT) { // ended invalidly
          if (context.hasLogger()) {
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          }
          if (context.hasScrubContext()) {
            context.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
          break;
        } else if (element.elementKind != 2356) {
          element = context.invalidElement(element, 17612, 17613, 17614);
          continue;
        } else if (!element.qualified) { // not a qualified match
          element = context.invalidElement(element, 17612, 17613, 17614);
          continue;
        }
        // State 0 is set before setupElement, so the child is accepted at most once and the next
        // call accepts only the end.
        state.elementState = 0;                                                              // not looking for repeats
        eventCode = context.setupElement(2356, transform.tuples);
        break;
      default: // all else program errors
        // Unknown states reset to 0 so the loop still ends through the end-of-element path.
        context.levels[context.elementLevel].elementState = 0;                         // switch to error-free state
        break;
    }                                                                                  // switch
  }
  return eventCode;
} // moveNextChild

} // MdxAttributeHandler
