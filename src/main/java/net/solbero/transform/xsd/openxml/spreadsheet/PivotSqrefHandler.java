/*
 * Handles a spreadsheet element with optional pivot and sqref attributes during a cursor-driven
 * XML pass. It forwards start and end events to a spreadsheet listener or the cursor's generic
 * handler, writes the element name, prefix and attributes into the element's shared buffer, and
 * walks its children. sendEvent stores the cursor that unbind and resolveRef later read, so it has
 * to come first. moveNextChild keeps its position in the cursor's ParseState. It expects one or
 * more qualified children of kind 0x0C11, set up with transform.cfRule, followed by at most one of
 * kind 0x07D3, set up with transform.extensionListType.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class PivotSqrefHandler implements java.lang.Cloneable, net.solbero.core.xml.CursorState  {

  /**
   * Passed to readElementWithMC, and supplies cfRule and extensionListType for accepted children.
   * It is null when the no-argument constructor is used.
   */
  final MsooxSpreadsheetTransform transform;
  public PivotSqrefHandler(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }

  /**
   * Cleared by readData and by unbind. unbind rewrites the attributes only while this is true.
   */
  public boolean pending;
  public boolean modified;
  private boolean active = false;

  /**
   * Appended as true or false through StringBuffer.append(boolean), and only when hasPivot is set.
   */
  public boolean pivotValue;
  public boolean hasPivot;
  /**
   * Written into the shared buffer by its own unbind when hasSqref is set. A clone shares this
   * same list object, because clone copies fields shallowly.
   */
  public net.solbero.core.xml.xsd.StringBinding2.StringList sqref;
  public boolean hasSqref;
  
  /**
   * Set by sendEvent and nulled in clones. unbind and resolveRef dereference it, so calling either
   * before sendEvent throws NullPointerException.
   */
  public net.solbero.core.xml.XmlCursor context;
  
  public PivotSqrefHandler() {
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
    net.solbero.core.xml.XmlCursor cursor = this.context;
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
    // The name sits at offset 0, and elementLength is the buffer length right after it. Any prefix
    // is appended after the name and found through prefixOffset and prefixLength.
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
    // Resetting the count on every call discards earlier attributes. Existing slots are
    // overwritten, and a new AttributeInfo is made only where a slot is null.
    elementInfo.attributeCount = 0;
    if (hasPivot) {
      // Attributes fill consecutive slots in a fixed order. With both flags set, pivot takes index
      // 0 and sqref takes index 1; with only hasSqref set, sqref takes index 0.
      attributeIndex = elementInfo.attributeCount;
      if (elementInfo.attributes[attributeIndex] == null) {
        elementInfo.attributes[attributeIndex] = elementInfo.newAttribute();
      }
      net.solbero.core.xml.ElementInfo.AttributeInfo pivotAttribute = elementInfo.attributes[attributeIndex];
      elementInfo.attributeCount++;
      pivotAttribute.kind = 0;
      StringBuffer pivotBuf = elementInfo.buf;
      // The value precedes the name in the buffer. With 10 chars already present and pivotValue
      // true, the value spans 10 to 13 (length 4), and the name starts at 14 with length 5.
      pivotAttribute.valueOffset = pivotBuf.length();
      pivotBuf.append(pivotValue);
      pivotAttribute.valueLength = pivotBuf.length() - pivotAttribute.valueOffset; 
      pivotAttribute.nameOffset = pivotBuf.length();
      pivotBuf.append("pivot");
      pivotAttribute.nameLength = pivotBuf.length() - pivotAttribute.nameOffset; 
      pivotAttribute.prefixLength = 0; 
      pivotAttribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasSqref) {
      attributeIndex = elementInfo.attributeCount;
      if (elementInfo.attributes[attributeIndex] == null) {
        elementInfo.attributes[attributeIndex] = elementInfo.newAttribute();
      }
      net.solbero.core.xml.ElementInfo.AttributeInfo sqrefAttribute = elementInfo.attributes[attributeIndex];
      elementInfo.attributeCount++;
      sqrefAttribute.kind = 0;
      StringBuffer sqrefBuf = elementInfo.buf;
      sqrefAttribute.valueOffset = sqrefBuf.length();
      // If hasSqref is set but there is no list, the attribute is still emitted, with valueLength
      // 0.
      if (sqref != null) {
        sqref.unbind(sqrefBuf);
      }
      sqrefAttribute.valueLength = sqrefBuf.length() - sqrefAttribute.valueOffset; 
      sqrefAttribute.nameOffset = sqrefBuf.length();
      sqrefBuf.append("sqref");
      sqrefAttribute.nameLength = sqrefBuf.length() - sqrefAttribute.nameOffset; 
      sqrefAttribute.prefixLength = 0; 
      sqrefAttribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  }

  public final Object clone() {
    PivotSqrefHandler copy = null;
    try {
      copy = (PivotSqrefHandler) super.clone();
      // Dropping the cursor leaves the copy detached until its own sendEvent runs.
      copy.context = null;
    } catch (java.lang.CloneNotSupportedException ex) {
      throw new java.lang.Error("Can't happen???");
    }
    return copy;
  }

  public void setVariables(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
  }
  
  public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    // When a spreadsheet-namespace listener exists, it receives this handler and is recorded on
    // the parse state. Otherwise only the element info reaches the generic startElement.
    this.context = cursor;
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
      spreadsheetHandler.endPivotSqrefHandler(parseState.elementId, parseState.element);
    } else {
      net.solbero.core.xml.ElementInfo eInfo = parseState.element;
      cursor.eventHandler.endElement(eInfo);
    }
  }

  public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int elemIndex, net.solbero.core.xml.StreamState streamState) throws java.io.IOException {
    boolean result = false;
    // Activates the cursor saved by sendEvent and reports false in every case.
    this.context.makeActive();
    return result;
  }

  public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    // Stays negative while elements are examined. The loop ends with 0 for no more children, or
    // with setupElement's value for an accepted child.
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
        case 0 :
          // State 0 expects no more children. A real element is replaced by invalidElement's
          // result and re-examined, while NOELEMENT ends the walk with 0.
          if (element != net.solbero.core.xml.ElementInfo.NOELEMENT) {
            element = cursor.invalidElement(element, 0x44CC,0x44CD,0x44CE);
            continue;
          }
          result = 0;
          continue;
        // States 1 to 3 leave the switch. They save elementIndex in saveCount2, zero it and enter
        // state 5, where index 0 skips the first check so a first 0x0C11 child is required.
        case 1 :
          parseState.recoveryState = 2;
          parseState.recoveryIndex = 0;
          break;
        case 2 :
        case 3 :
          break;
        case 4 :
          // State 4 is set after each accepted 0x0C11 child. It counts that child, and once the
          // count is at least 1, an element of another kind restores the index and moves on to
          // state 6.
          parseState.elementIndex++;
        case 5 :
          if (parseState.elementIndex >= 1 && element.elementKind != 0x0C11) {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 6;
            continue;
          }
          // Reaching the end before any 0x0C11 child logs a warning, marks the scrub context
          // invalid and returns 0 through state 0.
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
          if (element.elementKind != 0x0C11) {
            element = cursor.invalidElement(element, 0x44CC,0x44CD,0x44CE);
            continue;
          }
          if (!element.qualified) {
            element = cursor.invalidElement(element, 0x44CC,0x44CD,0x44CE);
            continue;
          }
          // Trace for rule, rule, extension, end. The first rule is set up from state 5 with index
          // 0. The second raises the index to 1 in state 4 and is set up. The extension fails the
          // kind test, restores the index and is set up in state 6. The end marker then returns 0
          // in state 0.
          parseState.elementState = 4;
          result = cursor.setupElement(0x0C11,transform.cfRule);
          continue;
        case 6 :
          // State 6 makes the 0x07D3 child optional. Any other kind restores the index and falls
          // to state 0, which rejects real elements and ends on NOELEMENT.
          if (element.elementKind != 0x07D3) {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 0;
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
          if (element.elementKind != 0x07D3) {
            element = cursor.invalidElement(element, 0x44CC,0x44CD,0x44CE);
            continue;
          }
          if (!element.qualified) {
            element = cursor.invalidElement(element, 0x44CC,0x44CD,0x44CE);
            continue;
          }
          // After the single extension child, only the end of the element is accepted.
          parseState.elementState = 0;
          result = cursor.setupElement(0x07D3,transform.extensionListType);
          continue;
        default :
          cursor.levels[cursor.elementLevel].elementState = 0;
          continue;
      }
      // Breaking out of the switch is the only path that saves the index and enters state 5.
      parseState.saveCount2 = parseState.elementIndex;
      parseState.elementIndex = 0;
      parseState.elementState = 5;
    }
    return result;
  }
  
}
