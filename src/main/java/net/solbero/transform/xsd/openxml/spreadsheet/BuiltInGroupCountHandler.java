/*
 * Handles one spreadsheet element during a cursor-driven XML pass. It announces the element to a
 * spreadsheet listener or to the cursor's generic handler, and it writes the element name, the
 * namespace prefix and an optional builtInGroupCount attribute into the element's shared buffer.
 * It also walks the element's children. sendEvent must run before unbind or resolveRef, because it
 * stores the cursor both of them read. moveNextChild is a resumable state machine whose position
 * lives in the cursor's ParseState; it accepts only qualified children of kind 0x0E19, sets each
 * one up with transform.builtInGroupItem, and returns 0 once the children run out.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class BuiltInGroupCountHandler implements java.lang.Cloneable, net.solbero.core.xml.CursorState  {

  /**
   * Passed to readElementWithMC, and supplies builtInGroupItem for accepted children. It is null
   * when the no-argument constructor is used.
   */
  final MsooxSpreadsheetTransform transform;
  public BuiltInGroupCountHandler(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }

  /**
   * Cleared by readData and by unbind. unbind rewrites the attributes only while this is true.
   */
  public boolean pending;
  public boolean modified;
  private boolean active = false;

  /**
   * Appended in decimal by writeAttributes, and only when hasBuiltInGroupCount is true.
   */
  public long builtInGroupCount;
  public boolean hasBuiltInGroupCount;
  
  /**
   * Set by sendEvent and cleared in clones. unbind and resolveRef dereference it, so calling
   * either before sendEvent throws NullPointerException.
   */
  public net.solbero.core.xml.XmlCursor xmlContext;
  
  public BuiltInGroupCountHandler() {
     this.transform = null; 
  }
    
  public final void readData(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    pending = false;
  }

  public boolean isModified() {
    return modified;
  }

  public final void unbind() throws java.io.IOException {
    if (!this.pending) {
       return;
    }
    // Clearing the flag first means a repeated unbind does nothing until pending is set again.
    this.pending = false;
    net.solbero.core.xml.XmlCursor cursor = this.xmlContext;
    net.solbero.core.xml.ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element; 
    net.solbero.core.xml.ElementInfo templateElement = cursor.levels[cursor.elementLevel].element; 
    cursor.protectBuffer(elementInfo.buf);
    writeAttributes(cursor, templateElement, elementInfo);
  }

  public final void write(net.solbero.core.xml.TransformLookup transformLookup, 
    net.solbero.core.xml.NamespaceResolver namespaceResolver,
    net.solbero.core.xml.XmlNamespace xmlNamespace, String name, net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException {
    // Initialize element info
    elementInfo.reset();
    // write the name of the element
    elementInfo.elementOffset = 0;
    // The name starts at offset 0, and elementLength is the buffer's full length right after the
    // name. The prefix appended below therefore follows the name and is located only through
    // prefixOffset and prefixLength.
    elementInfo.buf.append(name);
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = xmlNamespace;

    // write prefix, if any
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
      elementInfo.prefixLength = 0;
    } else {
      String str = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(str);
      elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
    }

    // Write attributes
    writeAttributes(transformLookup, namespaceResolver, elementInfo);
  }

  public final void writeAttributes(
    net.solbero.core.xml.TransformLookup transformLookup, 
    net.solbero.core.xml.NamespaceResolver namespaceResolver,
    net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException {
    
    elementInfo.modified = true;
    int attributeIndex = 0; 
    // Resetting the count on every call drops any earlier attributes. Existing AttributeInfo slots
    // are overwritten, and a new one is made only for a null slot.
    elementInfo.attributeCount = 0;
    if (hasBuiltInGroupCount) {
      attributeIndex = elementInfo.attributeCount;
      if (elementInfo.attributes[attributeIndex] == null) {
        elementInfo.attributes[attributeIndex] = elementInfo.newAttribute();
      }
      net.solbero.core.xml.ElementInfo.AttributeInfo attribute = elementInfo.attributes[attributeIndex];
      elementInfo.attributeCount++;
      attribute.kind = 0;
      StringBuffer buf = elementInfo.buf;
      // The value and then the name are appended to the shared buffer, each kept as an offset and
      // a length. With 20 chars already in buf and a count of 12, the value spans 20 to 21 (length
      // 2), and the name starts at 22 with length 17.
      attribute.valueOffset = buf.length();
      buf.append(builtInGroupCount);
      attribute.valueLength = buf.length() - attribute.valueOffset; 
      attribute.nameOffset = buf.length();
      buf.append("builtInGroupCount");
      attribute.nameLength = buf.length() - attribute.nameOffset; 
      attribute.prefixLength = 0; 
      attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  }

  public final Object clone() {
    BuiltInGroupCountHandler copy = null;
    try {
      // Object.clone copies fields shallowly. Dropping xmlContext leaves the copy without a cursor
      // until its own sendEvent runs.
      copy = (BuiltInGroupCountHandler) super.clone();
      copy.xmlContext = null;
    } catch (java.lang.CloneNotSupportedException ex) {
      throw new java.lang.Error("Can't happen???");
    }
    return copy;
  }

  public void setVariables(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
  }
  
  public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    // When a spreadsheet-namespace listener exists, it receives this handler and is recorded on
    // the parse state. Otherwise the generic startElement gets only the element info.
    this.xmlContext = cursor;
    net.solbero.core.xml.ParseState parseState = cursor.levels[cursor.elementLevel];
    net.solbero.core.xml.ElementEventListener elementHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    if (elementHandler != null) {
      SpreadsheetEventHandler spreadsheetHandler = (SpreadsheetEventHandler)elementHandler;
      spreadsheetHandler.handle(parseState.elementId, parseState.element, this);
      parseState.namespaceHandler = elementHandler;
    } else {
      net.solbero.core.xml.ElementInfo eInfo = parseState.element;
      cursor.eventHandler.startElement(eInfo);
    }
  }

  public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    net.solbero.core.xml.ParseState parseState = cursor.levels[cursor.elementLevel];
    net.solbero.core.xml.ElementEventListener elementHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    if (elementHandler != null) {
      SpreadsheetEventHandler spreadsheetHandler = (SpreadsheetEventHandler)elementHandler;
      spreadsheetHandler.endBuiltInGroupCountHandler(parseState.elementId, parseState.element);
    } else {
      net.solbero.core.xml.ElementInfo eInfo = parseState.element;
      cursor.eventHandler.endElement(eInfo);
    }
  }

  public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int elemIndex, net.solbero.core.xml.StreamState streamState) throws java.io.IOException {
    boolean result = false;
    // Activates the cursor saved by sendEvent. The result is false in every case.
    this.xmlContext.makeActive();
    return result;
  }

  public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    // Stays negative while elements are examined. The loop ends with 0 when there are no more
    // children, or with setupElement's value for an accepted child.
    int result = -1;
    net.solbero.core.xml.ParseState parseState = cursor.levels[cursor.elementLevel];
    // If the element at the previous cursor level is empty, there is nothing to read, so 0 is
    // returned before any read.
    if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) return 0;
    net.solbero.core.xml.ElementInfo element = cursor.readElementWithMC(this.transform, false, 0x44CC,0x44CD,0x44CE);
    if (element == null) return 0;
    parseState.inPreorder = false;

    while (result < 0) {
      switch (parseState.elementState) {
        // State 0 expects no more children. Any real element is replaced by invalidElement's
        // result and re-examined, and NOELEMENT ends the walk with 0.
        case 0 :
          if (element != net.solbero.core.xml.ElementInfo.NOELEMENT) {
            element = cursor.invalidElement(element, 0x44CC,0x44CD,0x44CE);
            continue;
          }
          result = 0;
          continue;
        // States 1 and 2 leave the switch, save elementIndex in saveCount1, zero it and move to
        // state 4. With index 0 the validity check there is skipped, so the first child goes
        // straight to the kind test.
        case 1 :
          parseState.recoveryState = 2;
          parseState.recoveryIndex = 0;
          break;
        case 2 :
          break;
        // State 3 is set after each accepted child. It counts that child and falls into state 4,
        // where a child failing isValidChild restores elementIndex from saveCount1 and drops to
        // state 0.
        case 3 :
          parseState.elementIndex++;
        case 4 :
          if (parseState.elementIndex >= 1 && !isValidChild(cursor, element)) {
            parseState.elementIndex = parseState.saveCount1;
            parseState.elementState = 0;
            continue;
          }
        case 5 :
          // A child of another kind restores elementIndex from saveCount2 and goes back through
          // state 3.
          if (element.elementKind != 0x0E19) {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 3;
            continue;
          }
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            }
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            parseState.elementState = 0;
            continue;
          }
          if (element.elementKind != 0x0E19) {
            element = cursor.invalidElement(element, 0x44CC,0x44CD,0x44CE);
            continue;
          }
          if (!element.qualified) {
            element = cursor.invalidElement(element, 0x44CC,0x44CD,0x44CE);
            continue;
          }
          // Trace for two items: after the first is set up, state is 3. The next call raises
          // elementIndex to 1, passes the checks and sets the second item up. An element of
          // another kind then fails in state 4 and leads to state 0.
          parseState.elementState = 3;
          result = cursor.setupElement(0x0E19,transform.builtInGroupItem);
          continue;
        default :
          cursor.levels[cursor.elementLevel].elementState = 0;
          continue;
      }
      parseState.saveCount1 = parseState.elementIndex;
      parseState.elementIndex = 0;
      parseState.elementState = 4;
    }
    return result;
  }

  private boolean isValidChild(net.solbero.core.xml.XmlCursor cursor, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
    switch (element.elementKind) {
      case 0x0E19 :
        return true;
      default :
        return false;
    }
  }
  
}
