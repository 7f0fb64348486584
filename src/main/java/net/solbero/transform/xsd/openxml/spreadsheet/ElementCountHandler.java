/*
 * Manages one spreadsheet element that can carry a count attribute, as the state object for one
 * level of an XmlCursor. sendEvent remembers the cursor and passes this handler, with the element,
 * to a registered spreadsheet event handler; if none is registered, the cursor's default handler
 * is used. write and unbind lay out the name, optional prefix and count attribute in the element's
 * buffer. moveNextChild accepts the children only as a run of qualified kind-2238 elements, each
 * set up with the transform's parameter.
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

final public class ElementCountHandler implements CursorState, Cloneable
{
  /**
   * Child setup in moveNextChild reads parameter from this, so it needs an instance built with a
   * transform.
   */
  final MsooxSpreadsheetTransform transform;
  private boolean disabled;
  public ElementCountHandler(final MsooxSpreadsheetTransform transform) {
    this.disabled = false;
    this.transform = transform;
  }
  
  public ElementCountHandler() {
    this.disabled = false;
    this.transform = null;
  }
  
  /**
   * Appended as a decimal number for the count attribute when hasAttribute is set.
   */
  public long count;
  /**
   * While false, no count attribute is written and the element ends up with zero attributes.
   */
  public boolean hasAttribute;
  /**
   * This is what isModified returns; this class never assigns it, and element.modified is a
   * separate flag.
   */
  public boolean modified;
  
  @Override
  public final void readData(final XmlCursor reader) throws IOException {
    // Clears any pending rewrite, so unbind after a read changes nothing.
    this.needsUnbind = false;
  }
  
  @Override
  public boolean isModified() {
    return this.modified;
  }
  
  @Override
  public final void unbind() throws IOException {
    // Does nothing unless needsUnbind is true.
    if (!this.needsUnbind) {
      return;
    }
    // The flag drops before the rewrite, so a second call cannot append the attribute twice.
    this.needsUnbind = false;
    final XmlCursor reader = this.reader;
    final ElementInfo element = reader.levels[reader.elementLevel].element;
    final ElementInfo element2 = reader.levels[reader.elementLevel].element;
    // The element's buffer is protected before new text is appended to it.
    reader.protectBuffer(element.buf);
    this.writeCountAttribute(reader, element2, element);
  }
  
  @Override
  public final void write(final TransformLookup lookup, final NamespaceResolver namespaces, final XmlNamespace namespace, final String str_name, final ElementInfo element) throws IOException {
    // Rebuilt from empty: the name sits at offset 0 and a non-default namespace prefix follows it.
    // E.g. name "ab" with prefix "s" gives elementLength 2, prefixOffset 2, prefixLength 1.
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
    // Starting at zero discards old attributes, so count always lands in slot 0.
    element.attributeCount = 0;
    if (this.hasAttribute) {
      // The slot object is created only when none exists yet and is reused after that.
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ElementInfo.AttributeInfo attributeInfo2 = element.attributes[element.attributeCount];
      ++element.attributeCount;
      attributeInfo2.kind = 0;
      final StringBuffer buf = element.buf;
      // The value goes into buf ahead of the name. With buf length 4 and count 7: valueOffset 4,
      // valueLength 1, nameOffset 5, nameLength 5.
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
      final ElementCountHandler elementCountHandler = (ElementCountHandler)super.clone();
      // The copy is shallow, so reader is cleared to keep the clone off the original's cursor.
      elementCountHandler.reader = null;
      return elementCountHandler;
    }
    catch (CloneNotSupportedException ex) {
      // Not expected, because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }
  
  @Override
  public void setVariables(final XmlCursor reader) throws IOException {
  }
  
  @Override
  public final void sendEvent(final XmlCursor reader) throws IOException {
    // Stored here because unbind and resolveRef take no cursor of their own.
    this.reader = reader;
    final ParseState parseState = reader.levels[reader.elementLevel];
    final ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    // The cast requires the listener to be a SpreadsheetEventHandler, and parseState records it as
    // namespaceHandler.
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
      ((SpreadsheetEventHandler)eventHandler).endElementCountHandler(parseState.elementId, parseState.element);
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
    // An empty entry one level down means there are no children, so the method returns 0.
    if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
      return 0;
    }
    elementInfo = reader.readElementWithMC(this.transform, false, 17612, 17613, 17614);
    if (elementInfo == null) {
      return 0;
    }
    parseState.inPreorder = false;
    // State machine accepting a sequence of qualified child elements of kind 2238
    while (setupChild < 0) {
      switch (parseState.elementState) {
        case 0: {
          if (elementInfo != ElementInfo.NOELEMENT) {
            elementInfo = reader.invalidElement(elementInfo, 17612, 17613, 17614);
            continue;
          }
          return 0;
        }
        case 1: {
          // Records recovery state 2 at index 0 before entering the sequence like states 2 and 3.
          parseState.recoveryState = 2;
          parseState.recoveryIndex = 0;
        }
        case 2:
        case 3: {
          // saveCount2 keeps the outer index, which is restored when the run of children ends.
          parseState.saveCount2 = parseState.elementIndex;
          parseState.elementIndex = 0;
          parseState.elementState = 5;
          continue;
        }
        case 4: {
          // Counts the child set up by the previous call, then checks the next element.
          ++parseState.elementIndex;
        }
        case 5: {
          // Once one child has been accepted, an element of a different kind closes the run and
          // hands over to state 0.
          if (parseState.elementIndex >= 1 && elementInfo.elementKind != 2238) {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 0;
            continue;
          }
          // The end of the element with no accepted child triggers a warning and the invalid-XML
          // flag.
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
          // A wrong kind or a missing qualification is passed to invalidElement, and the loop
          // retries with what it returns.
          if (elementInfo.elementKind != 2238) {
            elementInfo = reader.invalidElement(elementInfo, 17612, 17613, 17614);
            continue;
          }
          if (!elementInfo.qualified) {
            elementInfo = reader.invalidElement(elementInfo, 17612, 17613, 17614);
            continue;
          }
          // Moving to state 4 before setupElement makes the next call count this child, e.g. one
          // valid child gives index 0 now and 1 on the next call.
          parseState.elementState = 4;
          setupChild = reader.setupElement(2238, this.transform.parameter);
          continue;
        }
        default: {
          // An unrecognised state falls back to 0.
          reader.levels[reader.elementLevel].elementState = 0;
          continue;
        }
      }
    }
    return setupChild;
  }
  
  /**
   * unbind acts only while this is true, and this class only ever sets it to false.
   */
  public boolean needsUnbind;
  /**
   * The cursor from the last sendEvent, or null in a fresh clone.
   */
  public XmlCursor reader;
}
