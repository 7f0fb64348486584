/*
 * Serves as the cursor state for a spreadsheet element with no attributes, whose children are read
 * by a state machine that takes a kind 2745 child and a kind 2125 child typed as the shared-types
 * ST_Xstring. sendEvent binds the cursor and passes this handler to the spreadsheet event handler,
 * or to the generic handler when none is registered; sendEndEvent does the same for the end tag.
 * write rebuilds the name and prefix in the element buffer, then writeAttributes resets the
 * attribute count. moveNextChild returns setupElement's result for each accepted child and 0 when
 * the parent is empty or ended.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class TextListHandler implements java.lang.Cloneable, net.solbero.core.xml.CursorState {
  private boolean enabled = false;
  final MsooxSpreadsheetTransform transform;
  /**
   * When true, unbind rewrites the element's attributes; readData and unbind both clear it.
   */
  public boolean pending;
  public boolean modified;

  /**
   * Set by sendEvent and cleared on clones; unbind and resolveRef read it.
   */
  public net.solbero.core.xml.XmlCursor context;

  public TextListHandler() {
    this.transform = null;
  }

  public TextListHandler(MsooxSpreadsheetTransform transform) {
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
      startElement = context.levels[context.elementLevel].element;
      element = context.levels[context.elementLevel].element;
      context.protectBuffer(startElement.buf);
      writeAttributes(context, element, startElement);
    }
  }
  public final void write(net.solbero.core.xml.TransformLookup parser, net.solbero.core.xml.NamespaceResolver namespace, net.solbero.core.xml.XmlNamespace elementNamespace, java.lang.String elementLocalName, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
    // The element is cleared so that the local name starts at offset 0 in the shared buffer.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementLocalName);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;
    // Reference comparison: the prefix is omitted only for the element's own default namespace
    // object.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    }
    else {
      final java.lang.String prefix;
      prefix = element.mapNamespace(element.elementNamespace, namespace);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes(parser, namespace, element);
  }
  /**
   * There are no attributes to emit, so this only marks the element modified and sets
   * attributeCount to 0.
   */
  public final void writeAttributes(net.solbero.core.xml.TransformLookup parser, net.solbero.core.xml.NamespaceResolver namespace, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
    element.modified = true;
    net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
    element.attributeCount = 0;
  }
  public final java.lang.Object clone() {
    try {
      final TextListHandler copy;
      copy = (TextListHandler) super.clone();
      // A copy must be bound again through sendEvent before unbind or resolveRef.
      copy.context = null;
      return copy;
    }
    catch (java.lang.CloneNotSupportedException ex) {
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
      // The spreadsheet listener receives this handler along with the element's id.
      namespace2.handle(level.elementId, level.element, this);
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
      namespace2.endTextListHandler(level.elementId, level.element);
    } 
    else {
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
    // A self-closing parent has no children to read.
    if (context.levels[context.elementLevel - 1].element.elementEmpty) {
      return 0;
    }
    // A null read ends the scan with 0.
    net.solbero.core.xml.ElementInfo element = context.readElementWithMC(this.transform, false, 17612, 17613, 17614);
    if (element == null) {
      return 0;
    }
    level.inPreorder = false;
    // Runs the child-element state machine until a child is set up or the parent ends
    while (result < 0) {
      // States 1 to 3 accept a kind 2745 child or pass control to state 4. State 4 accepts a kind
      // 2125 child and then moves to 0. State 0 accepts only the NOELEMENT end marker.
      switch (level.elementState) {
        default: {
          context.levels[context.elementLevel].elementState = 0;
          continue;
        }
        case 0: {
          if (element != net.solbero.core.xml.ElementInfo.NOELEMENT) {
            element = context.invalidElement(element, 17612, 17613, 17614);
            continue;
          }
          result = 0;
          continue;
        }
        case 1: {
          // Sets the recovery fields, then falls through into the shared code of states 2 and 3.
          level.recoveryState = 2;
          level.recoveryIndex = 0;
        }
        case 2:
        case 3: {
          // A non-2745 element restores elementIndex from saveCount2 and moves to state 4, where
          // the same element is tested as kind 2125.
          if (element.elementKind != 2745) {
            level.elementIndex = level.saveCount2;
            level.elementState = 4;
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
          if (element.elementKind != 2745) {
            element = context.invalidElement(element, 17612, 17613, 17614);
            continue;
          }
          if (!element.qualified) {
            element = context.invalidElement(element, 17612, 17613, 17614);
            continue;
          }
          // State 4 is stored before returning, so the next call expects the kind 2125 child.
          level.elementState = 4;
          result = context.setupElement(2745, this.transform.textListItemType);
          continue;
        }
        case 4: {
          // The element ending at this point is logged as a warning and flagged on the scrub
          // context when those are present; state 0 then returns 0.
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
          // Any kind other than 2125, or an unqualified element, goes to invalidElement, whose
          // return is tested again in this state.
          if (element.elementKind != 2125) {
            element = context.invalidElement(element, 17612, 17613, 17614);
            continue;
          }
          if (!element.qualified) {
            element = context.invalidElement(element, 17612, 17613, 17614);
            continue;
          }
          // State 0 is set first, so the next call accepts only the end marker.
          level.elementState = 0;
          // The ST_Xstring type is looked up on first use and cached on the transform, so later
          // calls skip getForeignType.
          if (this.transform.xstringType == null) {
            this.transform.xstringType = context.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_Xstring");
          }
          // A negative result keeps the loop running; any other value is returned to the caller.
          result = context.setupElement(2125, this.transform.xstringType);
          continue;
        }
      }
    }
    return result;
  }
}
