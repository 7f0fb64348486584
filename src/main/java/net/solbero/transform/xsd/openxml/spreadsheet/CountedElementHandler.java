/*
 * Handles a spreadsheet element with an optional numeric count attribute whose children must be
 * one or more elements of kind 3230, each set up with the transform's metadataTypeType state.
 * sendEvent stores the cursor and passes the start to the spreadsheet namespace listener when one
 * exists, else to the generic event handler; sendEndEvent routes the end the same way. unbind,
 * once pending is set, rewrites the element's attributes from count and countSet, and write builds
 * name, prefix and attributes into the element's buffer. moveNextChild drives a small state
 * machine kept in the cursor's ParseState for this level, returning the index of the next child it
 * sets up, or 0 at the end.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class CountedElementHandler implements Cloneable, CursorState {
  private boolean active;

  /**
   * Cursor from the last sendEvent; unbind and resolveRef depend on it being set. Clones start
   * with it null.
   */
  public XmlCursor context;
  public boolean pending;
  public boolean modified;
  /**
   * While false, count is ignored and the element is written with no attributes.
   */
  public boolean countSet;

  public long count;

  final MsooxSpreadsheetTransform transform;

  public CountedElementHandler(MsooxSpreadsheetTransform transform) {
    this.active = false;
    this.transform = transform;
  }

  public CountedElementHandler() {
    this.active = false;
    this.transform = null;
  }

  @Override
  public final void readData(XmlCursor cursor) throws IOException {
    pending = false;
  }

  @Override
  public boolean isModified() {
    return this.modified;
  }

  @Override
  public final void unbind()
      throws IOException {
    if (!pending) {
      return;
    }
    // Cleared first so repeated unbind calls write only once per pending mark.
    pending = false;
    XmlCursor context = this.context;
    ElementInfo element = (context.levels[context.elementLevel]).element;
    ElementInfo sourceElement = (context.levels[context.elementLevel]).element;
    context.protectBuffer(element.buf);
    writeAttributes(context, sourceElement, element);
  }

  @Override
  public final void write(TransformLookup dtable, NamespaceResolver namespaceResolver,
                          XmlNamespace elementNamespace,
                          String elementNameString, ElementInfo element)
      throws IOException {
    // The name goes at offset 0 of a reset element, so elementLength is the name's length.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementNameString);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;
    // Same-object test: no prefix is written for the default namespace, shown by prefixLength 0.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String s = element.mapNamespace(element.elementNamespace, namespaceResolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(s);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes(dtable, namespaceResolver, element);
  }

  public final void writeAttributes(TransformLookup dtable, NamespaceResolver namespaceResolver,
                                    ElementInfo element)
      throws IOException {
    element.modified = true;
    ElementInfo.AttributeInfo attr = null;
    // Earlier attributes are discarded; an attribute slot is allocated only when the array entry
    // is still null.
    element.attributeCount = 0;
    if (this.countSet) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf1 = element.buf;
      attr.valueOffset = buf1.length();
      // A long is appended in decimal, e.g. count 42 gives a 2-character value followed by the
      // 5-character name "count", each recorded as offset and length into buf.
      buf1.append(this.count);
      attr.valueLength = buf1.length() - attr.valueOffset;
      attr.nameOffset = buf1.length();
      buf1.append("count");
      attr.nameLength = buf1.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }

  @Override
  public final Object clone() {
    try {
      // Shallow copy sharing transform; context is cleared so the clone is bound by its own
      // sendEvent.
      CountedElementHandler clone = (CountedElementHandler) super.clone();
      clone.context = null;
      return clone;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor cursor) throws IOException {

  }

  @Override
  public final void sendEvent(XmlCursor context) throws IOException {
    this.context = context;
    ParseState state = context.levels[context.elementLevel];
    ElementEventListener namespaceHandler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (namespaceHandler != null) {
      ((SpreadsheetEventHandler) namespaceHandler).handle(state.elementId, state.element, this);
      state.namespaceHandler = namespaceHandler;
    } else
      context.eventHandler.startElement(state.element);
  }

  @Override
  public final void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener namespaceHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (namespaceHandler != null) {
      ((SpreadsheetEventHandler) namespaceHandler).endCountedElementHandler(state.elementId,
          state.element);
    } else
      cursor.eventHandler.endElement(state.element);
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int index, StreamState state)
      throws IOException {
    // Only makes the stored context active; the result is always false.
    XmlCursor current = this.context;
    boolean resolved = false;
    this.context = current;
    this.context.makeActive();
    return resolved;
  }

  @Override
  public final int moveNextChild(XmlCursor cursor)
      throws IOException {
    int index = -1;
    ParseState parseState = cursor.levels[cursor.elementLevel];
    // An empty element one level up has no children, so 0 is returned without reading.
    if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
      return 0;
    ElementInfo element = cursor.readElementWithMC(transform, false,
        17612,
        17613,
        17614);
    // A null from readElementWithMC returns 0 and leaves the state unchanged.
    if (element == null)
      return 0;
    parseState.inPreorder = false;
    // Runs the child state machine until a child element of kind 3230 is set up or the end is reached
    while (index < 0) {
      switch (parseState.elementState) {

        // State 0 accepts only the end: any other element is passed to invalidElement and the loop
        // retries with what it returns, while NOELEMENT finishes with index 0.
        case 0:
          if (element != ElementInfo.NOELEMENT) {
            element = cursor.invalidElement(element, 17612,
                17613,
                17614);
            continue;
          }
          index = 0;
          continue;
        // States 1 to 3 leave the switch for the reset below; state 1 also sets recovery to state
        // 2 at index 0.
        case 1:
          parseState.recoveryState = 2;
          parseState.recoveryIndex = 0;
          break;
        case 2:
        case 3:
          break;
        // State 4 follows a child just set up, so that child is counted before the next element is
        // checked.
        case 4:
          parseState.elementIndex++;
          // fall through
        case 5:
          // Once at least one child has been counted, an element that is not of kind 3230 ends the
          // run: elementIndex is restored from saveCount2 and state 0 decides between the end and
          // invalidElement. E.g. after two children elementIndex is 2 and a different element
          // moves to state 0.
          if (parseState.elementIndex >= 1 &&
              element.elementKind != 3230) {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 0;
            continue;
          }
          // Arriving here without an element means the end came where a kind-3230 child was still
          // required; after the warning and invalid-XML flag, state 0 finishes with index 0.
          if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            }
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            parseState.elementState = 0;
            continue;
          }
          if (element.elementKind != 3230) {
            element = cursor.invalidElement(element, 17612,
                17613,
                17614);
            continue;
          }
          // A matching kind that is not qualified is rejected like a wrong kind.
          if (!element.qualified) {
            element = cursor.invalidElement(element, 17612,
                17613,
                17614);
            continue;
          }
          // State 4 is set before setupElement so the next call counts this child; a non-negative
          // index from setupElement ends the loop.
          parseState.elementState = 4;
          index = cursor.setupElement(3230,
              transform.metadataTypeType);
          continue;
        default:
          // An unknown state falls back to 0, where only the end is accepted.
          cursor.levels[cursor.elementLevel].elementState = 0;
          continue;
      }
      // Reached from states 1 to 3: the current count is saved in saveCount2 for restoring when
      // the run ends, and counting restarts at 0 in state 5.
      parseState.saveCount2 = parseState.elementIndex;
      parseState.elementIndex = 0;
      parseState.elementState = 5;
    }
    return index;
  }


}
