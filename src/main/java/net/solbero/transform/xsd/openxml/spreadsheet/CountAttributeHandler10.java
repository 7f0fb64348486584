/*
 * Serves as the cursor state for one spreadsheet element that has an optional numeric count
 * attribute and a repeatable child of kind 3311. sendEvent binds the cursor and passes this
 * handler to the registered spreadsheet event handler, or to the cursor's generic handler when
 * there is none; sendEndEvent does the same for the end tag. write rebuilds the element name and
 * prefix in the element's buffer, then calls writeAttributes, which appends each attribute's value
 * and name to that same buffer and records them by offset and length. unbind reuses
 * writeAttributes while pending is set. moveNextChild runs the child state machine and returns
 * either setupElement's result or 0 at the end.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class CountAttributeHandler10 implements java.lang.Cloneable, net.solbero.core.xml.CursorState {
  private boolean enabled = false;
  final MsooxSpreadsheetTransform transform;
  /**
   * When true, unbind writes the attributes back into the current element; readData and unbind
   * both clear it.
   */
  public boolean pending;
  public boolean modified;
  /**
   * Emitted only when hasCount is set, and appended in decimal, so 42 becomes the two characters
   * 42.
   */
  public long count;

  public boolean hasCount;
  /**
   * Set by sendEvent and cleared on clones; unbind and resolveRef read it, so sendEvent must run
   * before either of them.
   */
  public net.solbero.core.xml.XmlCursor context;

  public CountAttributeHandler10() {
    this.transform = null;
  }

  public CountAttributeHandler10(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }
  public boolean isModified() {
    return modified;
  }
  public final void readData(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
    pending = false;
  }
  public final void unbind() throws java.io.IOException {
    if (pending) {
      pending = false;
      final net.solbero.core.xml.XmlCursor context = this.context;
      final net.solbero.core.xml.ElementInfo startElement;
      final net.solbero.core.xml.ElementInfo element;
      // Both names refer to the current level's element, so the attributes are written into the
      // element being read.
      startElement = context.levels[context.elementLevel].element;
      element = context.levels[context.elementLevel].element;
      // Protects the element's buffer before writeAttributes appends attribute text to it.
      context.protectBuffer(startElement.buf);
      writeAttributes(context, element, startElement);
    }
  }
  public final void write(net.solbero.core.xml.TransformLookup parser, net.solbero.core.xml.NamespaceResolver namespace, net.solbero.core.xml.XmlNamespace elementNamespace, java.lang.String elementLocalName, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
    // The element is cleared first so that the local name starts at offset 0 and elementLength
    // equals the buffer length after the append.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementLocalName);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;
    // Reference comparison: the prefix is left out only when this namespace object is the
    // element's default namespace.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    }
    else {
      final java.lang.String prefix;
      prefix = element.mapNamespace(element.elementNamespace, namespace);
      // The prefix is stored after the local name; for example, name row covers offset 0 to 2 and
      // prefix x sits at offset 3 with length 1.
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes(parser, namespace, element);
  }
  public final void writeAttributes(net.solbero.core.xml.TransformLookup parser, net.solbero.core.xml.NamespaceResolver namespace, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
    element.modified = true;
    net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
    // Attributes are rebuilt from slot 0, reusing existing AttributeInfo objects and allocating
    // one only when the slot is null.
    element.attributeCount = 0;
    if (hasCount) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      final java.lang.StringBuffer buf;
      buf = element.buf;
      // The value is written before the name: with the buffer at length 3 and count 42, the value
      // covers 3 to 4 (length 2) and the name count covers 5 to 9 (length 5).
      attribute.valueOffset = buf.length();
      buf.append(count);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("count");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      // prefixLength 0 means no prefix text is stored for this attribute.
      attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  }
  public final java.lang.Object clone() {
    try {
      final CountAttributeHandler10 copy;
      copy = (CountAttributeHandler10) super.clone();
      // A copy shares every other field but has no bound cursor, so it must pass through sendEvent
      // before unbind or resolveRef.
      copy.context = null;
      return copy;
    }
    catch (java.lang.CloneNotSupportedException ex) {
      // Unreachable in practice because the class implements Cloneable.
      throw new java.lang.Error("Can't happen???");
    }
  }
  public void setVariables(final net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
  }
  public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
    this.context = context;
    final net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
    final net.solbero.core.xml.ElementEventListener namespace = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    if (namespace != null) {
      final SpreadsheetEventHandler namespace2 = (SpreadsheetEventHandler)namespace;
      namespace2.handle(level.elementId, level.element, this);
      // The listener is recorded on the level only on the namespace-handler path.
      level.namespaceHandler = namespace;
    } 
    else {
      context.eventHandler.startElement(level.element);
    }
  }
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
    final net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
    final net.solbero.core.xml.ElementEventListener namespace = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    if (namespace != null) {
      final SpreadsheetEventHandler namespace2 = (SpreadsheetEventHandler)namespace;
      namespace2.endCountAttributeHandler10(level.elementId, level.element);
    } else {
      context.eventHandler.endElement(level.element);
    }
  }
  public boolean resolveRef(final net.solbero.core.xml.XmlCursor context, final int n, final net.solbero.core.xml.StreamState reference) throws java.io.IOException {
    // Reactivates the context bound by sendEvent, not the one passed in
    this.context.makeActive();
    return false;
  }
  public final int moveNextChild (final net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
    int result = -1;
    final net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
    // If the parent level's element was a self-closing tag, there are no children to read.
    if (context.levels[context.elementLevel - 1].element.elementEmpty) {
      return 0;
    }
    // A null read ends the scan with 0, just as an empty parent does.
    net.solbero.core.xml.ElementInfo element = context.readElementWithMC(this.transform, false, 17612, 17613, 17614);
    if (element == null) {
      return 0;
    }
    level.inPreorder = false;
    // Runs the child-element state machine until a child is set up or the parent ends
    while (result < 0) {
      // State 0 accepts only the NOELEMENT end marker, giving result 0. States 1 to 3 save
      // elementIndex in saveCount2 and move to 5. State 4 counts one accepted child and falls into
      // 5, which accepts kind 3311 children.
      switch (level.elementState) {
        default: {
          // An unknown state is reset to 0 on the level, which is the same object as level.
          context.levels[context.elementLevel].elementState = 0;
          continue;
        }
        case 0: {
          if (element != net.solbero.core.xml.ElementInfo.NOELEMENT) {
            // Any other element is passed to invalidElement, whose return is tested next in the
            // same state.
            element = context.invalidElement(element, 17612, 17613, 17614);
            continue;
          }
          result = 0;
          continue;
        }
        // Sets the recovery fields, then falls through into the shared code of states 2 and 3.
        case 1: {
          level.recoveryState = 2;
          level.recoveryIndex = 0;
        }
        case 2:
        case 3: {
          level.saveCount2 = level.elementIndex;
          level.elementIndex = 0;
          level.elementState = 5;
          continue;
        }
        case 4: {
          final net.solbero.core.xml.ParseState current = level;
          // Counts the child accepted on the previous call, then falls through to test the next
          // element.
          ++current.elementIndex;
        }
        case 5: {
          // A non-3311 element ends the run: the saved index is restored and state 0 decides
          // whether it is the end marker.
          if (element.elementKind != 3311) {
            level.elementIndex = level.saveCount2;
            level.elementState = 0;
            continue;
          }
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if (context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 3311) {
            element = context.invalidElement(element, 17612, 17613, 17614);
            continue;
          }
          if (!element.qualified) {
            element = context.invalidElement(element, 17612, 17613, 17614);
            continue;
          }
          // State 4 is stored before returning, so the next call counts this child before testing
          // the following element.
          level.elementState = 4;
          // A negative return keeps the loop running; any other value is returned to the caller.
          result = context.setupElement(3311, this.transform.countChildType);
          continue;
        }
      }
    }
    return result;
  }
}
