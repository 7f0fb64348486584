/*
 * Manages one spreadsheet element whose only output attribute is count, as a state object on an
 * XmlCursor's level stack. sendEvent stores the cursor and hands this object, with the element, to
 * a registered spreadsheet event handler; without one, the cursor's default handler gets a plain
 * start event. write and unbind rebuild the element's name, prefix and count attribute in the
 * element's shared buffer. moveNextChild checks the children as a run of qualified kind-2449
 * elements and sets each one up with the transform's altParameter.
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

final public class ElementCountAltHandler implements CursorState, Cloneable
{
  /**
   * moveNextChild reads altParameter from this, so child setup needs an instance built with the
   * constructor that takes a transform.
   */
  final MsooxSpreadsheetTransform transform;
  private boolean disabled;
  public ElementCountAltHandler(final MsooxSpreadsheetTransform transform) {
    this.disabled = false;
    this.transform = transform;
  }
  
  public ElementCountAltHandler() {
    this.disabled = false;
    this.transform = null;
  }
  
  /**
   * Appended in decimal as the count attribute value, and only while hasAttribute is true.
   */
  public long count;
  /**
   * When false, writeCountAttribute leaves the element with no attributes at all.
   */
  public boolean hasAttribute;
  /**
   * Reported by isModified; this class never assigns it, unlike element.modified, which
   * writeCountAttribute sets.
   */
  public boolean modified;
  
  @Override
  public final void readData(final XmlCursor reader) throws IOException {
    // Reading clears any pending rewrite, so an unbind that follows leaves the parsed element as
    // it is.
    this.needsUnbind = false;
  }
  
  @Override
  public boolean isModified() {
    return this.modified;
  }
  
  @Override
  public final void unbind() throws IOException {
    if (!this.needsUnbind) {
      return;
    }
    // Cleared before writing, so a repeated call does not append the attribute to the buffer a
    // second time.
    this.needsUnbind = false;
    final XmlCursor reader = this.reader;
    final ElementInfo element = reader.levels[reader.elementLevel].element;
    final ElementInfo element2 = reader.levels[reader.elementLevel].element;
    // The buffer is protected before writeCountAttribute appends the value and name to it.
    reader.protectBuffer(element.buf);
    this.writeCountAttribute(reader, element2, element);
  }
  
  @Override
  public final void write(final TransformLookup lookup, final NamespaceResolver namespaces, final XmlNamespace namespace, final String str_name, final ElementInfo element) throws IOException {
    // The element starts empty and its name goes at offset 0. Any prefix is appended right after
    // the name, e.g. name "x" with mapped prefix "s" gives elementLength 1, prefixOffset 1,
    // prefixLength 1.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(str_name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    }
    else {
      final String mapNamespace = element.mapNamespace(element.elementNamespace, namespaces);
      element.prefixOffset = element.buf.length();
      element.buf.append(mapNamespace);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    this.writeCountAttribute(lookup, namespaces, element);
  }
  
  public final void writeCountAttribute(final TransformLookup lookup, final NamespaceResolver namespaces, final ElementInfo element) throws IOException {
    element.modified = true;
    final Object attributeInfo = null;
    // Reset to zero, which drops earlier attributes and puts the count attribute, if written, in
    // slot 0.
    element.attributeCount = 0;
    if (this.hasAttribute) {
      // Attribute slot objects are reused, and one is created only the first time slot 0 is empty.
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ElementInfo.AttributeInfo attributeInfo2 = element.attributes[element.attributeCount];
      ++element.attributeCount;
      attributeInfo2.kind = 0;
      final StringBuffer buf = element.buf;
      // The value is appended before the name, and each is kept as an offset and length into buf.
      // With buf length 10 and count 42: valueOffset 10, valueLength 2, nameOffset 12, nameLength
      // 5.
      attributeInfo2.valueOffset = buf.length();
      buf.append(this.count);
      attributeInfo2.valueLength = buf.length() - attributeInfo2.valueOffset;
      attributeInfo2.nameOffset = buf.length();
      buf.append("count");
      attributeInfo2.nameLength = buf.length() - attributeInfo2.nameOffset;
      attributeInfo2.prefixLength = 0;
      attributeInfo2.namespace = XmlNamespace.unknownNamespace;
    }
  }
  
  @Override
  public final Object clone() {
    try {
      final ElementCountAltHandler elementCountAltHandler = (ElementCountAltHandler)super.clone();
      // Object.clone copies the fields shallowly; clearing reader stops the copy from using the
      // original's cursor until its own sendEvent sets one.
      elementCountAltHandler.reader = null;
      return elementCountAltHandler;
    }
    catch (CloneNotSupportedException ex) {
      // The class implements Cloneable, so super.clone is not expected to throw.
      throw new Error("Can't happen???");
    }
  }
  
  @Override
  public void setVariables(final XmlCursor reader) throws IOException {
  }
  
  @Override
  public final void sendEvent(final XmlCursor reader) throws IOException {
    // Kept for unbind and resolveRef, which work on this stored cursor.
    this.reader = reader;
    final ParseState parseState = reader.levels[reader.elementLevel];
    final ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    // A registered listener must be a SpreadsheetEventHandler or the cast fails; it is also
    // recorded on the level as namespaceHandler.
    if (eventHandler != null) {
      ((SpreadsheetEventHandler)eventHandler).handle(parseState.elementId, parseState.element, this);
      parseState.namespaceHandler = eventHandler;
    }
    else {
      reader.eventHandler.startElement(parseState.element);
    }
  }
  
  @Override
  public final void sendEndEvent(final XmlCursor cursor) throws IOException {
    final ParseState parseState = cursor.levels[cursor.elementLevel];
    final ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (eventHandler != null) {
      ((SpreadsheetEventHandler)eventHandler).endElementCountAltHandler(parseState.elementId, parseState.element);
    }
    else {
      cursor.eventHandler.endElement(parseState.element);
    }
  }
  
  @Override
  public boolean resolveRef(final XmlCursor reader, final int n, final StreamState state) throws IOException {
    // Reactivates the cursor stored by sendEvent, not the one passed in
    final XmlCursor current = this.reader;
    this.reader = current;
    this.reader.makeActive();
    return false;
  }
  
  @Override
  public final int moveNextChild(final XmlCursor reader) throws IOException {
    int setupChild = -1;
    ElementInfo elementInfo = null;
    final ParseState parseState = reader.levels[reader.elementLevel];
    // If the entry one level down is empty there are no children, so 0 reports that none was set
    // up.
    if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
      return 0;
    }
    elementInfo = reader.readElementWithMC(this.transform, false, 17612, 17613, 17614);
    if (elementInfo == null) {
      return 0;
    }
    parseState.inPreorder = false;
    // State machine accepting a sequence of qualified child elements of kind 2449
    while (setupChild < 0) {
      switch (parseState.elementState) {
        case 0: {
          if (elementInfo != ElementInfo.NOELEMENT) {
            elementInfo = reader.invalidElement(elementInfo, 17612, 17613, 17614);
            continue;
          }
          return 0;
        }
        // State 1 sets recovery state 2 at index 0, then falls through to open the sequence.
        case 1: {
          parseState.recoveryState = 2;
          parseState.recoveryIndex = 0;
        }
        case 2:
        case 3: {
          // The outer elementIndex is saved in saveCount2 so that accepted children can be counted
          // from 0.
          parseState.saveCount2 = parseState.elementIndex;
          parseState.elementIndex = 0;
          parseState.elementState = 5;
          continue;
        }
        case 4: {
          // Reached after a child was set up: it is counted, then the next element is checked in
          // state 5.
          ++parseState.elementIndex;
        }
        case 5: {
          // After at least one accepted child, an element of another kind ends the run: the saved
          // index is restored, and state 0 then returns at the end or reports anything else as
          // invalid.
          if (parseState.elementIndex >= 1 && elementInfo.elementKind != 2449) {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 0;
            continue;
          }
          // Reaching the end with no child accepted is logged and marked as invalid XML.
          if (elementInfo == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            parseState.elementState = 0;
            continue;
          }
          // For a wrong kind or an unqualified element, invalidElement supplies the element to try
          // next in the same state.
          if (elementInfo.elementKind != 2449) {
            elementInfo = reader.invalidElement(elementInfo, 17612, 17613, 17614);
            continue;
          }
          if (!elementInfo.qualified) {
            elementInfo = reader.invalidElement(elementInfo, 17612, 17613, 17614);
            continue;
          }
          // State 4 is set first, so the next call counts this child. Entering in state 2 with two
          // valid children, the calls set them up at index 0 and 1, and the third call ends the
          // run at index 2.
          parseState.elementState = 4;
          setupChild = reader.setupElement(2449, this.transform.altParameter);
          continue;
        }
        default: {
          // An unknown state restarts at 0, which accepts only the end of the element.
          reader.levels[reader.elementLevel].elementState = 0;
          continue;
        }
      }
    }
    return setupChild;
  }
  
  /**
   * This class only clears it; unbind rewrites the element only while it is true.
   */
  public boolean needsUnbind;
  /**
   * The cursor from the last sendEvent; it is null in a clone until its own sendEvent runs.
   */
  public XmlCursor reader;
}
