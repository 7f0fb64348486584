/*
 * Handles an element that carries no attributes of its own and whose children are a run of
 * qualified elements of kind 0x0C6A, each set up with transform.cellWatchType. Start and end
 * events go to the spreadsheet listener when one is registered for the namespace, and otherwise to
 * the cursor's generic handler. Writing records the element name and prefix in the element's
 * buffer and clears the attribute list. sendEvent stores the cursor that unbind and resolveRef
 * read, and moveNextChild resumes from the state kept in the cursor's ParseState.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class PlainElementHandler2 implements java.lang.Cloneable, net.solbero.core.xml.CursorState  {

  /**
   * Passed to readElementWithMC, and supplies cellWatchType for accepted children. It is null when
   * the no-argument constructor is used.
   */
  final MsooxSpreadsheetTransform transform;
  public PlainElementHandler2(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }

  /**
   * Cleared by readData and by unbind. unbind rewrites the element only while this is true.
   */
  public boolean pending;
  public boolean modified;
  private boolean active = false;

  
  /**
   * Set by sendEvent and nulled in clones. unbind and resolveRef dereference it, so calling either
   * before sendEvent throws NullPointerException.
   */
  public net.solbero.core.xml.XmlCursor xmlContext;
  
  public PlainElementHandler2() {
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
    // The name sits at offset 0, and elementLength is the buffer length right after it. A prefix,
    // when the namespace is not the default, is appended after the name.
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
    // The element gets no attributes: the count is zeroed and nothing is appended, so any
    // attributes present before are dropped.
    elementInfo.attributeCount = 0;
  }

  public final Object clone() {
    PlainElementHandler2 copy = null;
    try {
      copy = (PlainElementHandler2) super.clone();
      // Object.clone copies fields shallowly. Dropping the cursor leaves the copy detached until
      // its own sendEvent runs.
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
    // the parse state. Otherwise only the element info reaches the generic startElement.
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
      spreadsheetHandler.endPlainElementHandler2(parseState.elementId, parseState.element);
    } else {
      net.solbero.core.xml.ElementInfo eInfo = parseState.element;
      cursor.eventHandler.endElement(eInfo);
    }
  }

  public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int elemIndex, net.solbero.core.xml.StreamState streamState) throws java.io.IOException {
    boolean result = false;
    // Activates the cursor saved by sendEvent and reports false in every case.
    this.xmlContext.makeActive();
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
        case 1 :
          // States 1 to 3 leave the switch. They save elementIndex in saveCount2, zero it and
          // enter state 5, where index 0 skips the first check so a first 0x0C6A child is
          // required.
          parseState.recoveryState = 2;
          parseState.recoveryIndex = 0;
          break;
        case 2 :
        case 3 :
          break;
        case 4 :
          // State 4 is set after each accepted child and counts it. Once the count is at least 1,
          // an element of another kind restores the index and drops to state 0.
          parseState.elementIndex++;
        case 5 :
          if (parseState.elementIndex >= 1 && element.elementKind != 0x0C6A) {
            parseState.elementIndex = parseState.saveCount2;
            parseState.elementState = 0;
            continue;
          }
          // Reaching the end before any child logs a warning, marks the scrub context invalid and
          // returns 0 through state 0.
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
          if (element.elementKind != 0x0C6A) {
            element = cursor.invalidElement(element, 0x44CC,0x44CD,0x44CE);
            continue;
          }
          if (!element.qualified) {
            element = cursor.invalidElement(element, 0x44CC,0x44CD,0x44CE);
            continue;
          }
          // Trace for two children then the end. The first child is set up from state 5 with index
          // 0, and the second raises the index to 1 in state 4 and is set up. A following element
          // of another kind falls to state 0.
          parseState.elementState = 4;
          result = cursor.setupElement(0x0C6A,transform.cellWatchType);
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
