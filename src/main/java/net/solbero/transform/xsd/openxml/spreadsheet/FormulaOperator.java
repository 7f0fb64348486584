/*
 * Holds the operator and val attributes of one spreadsheet element and carries them between the
 * cursor-driven parser and the output buffer. The operator is kept as an index and written as text
 * through transform.filterOperator.unmapEnumeration, and val is kept as a string. sendEvent stores
 * the cursor and dispatches to a spreadsheet handler or to the generic handler. unbind, when
 * pending, or write then rebuilds the attributes from the fields. moveNextChild takes no children:
 * it reads the end tag unless the parent is empty or the level is 2 or lower.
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

public final class FormulaOperator implements CursorState, Cloneable {

  //
  // transform
  //
  final MsooxSpreadsheetTransform transform;

  //
  // State
  //
    public int operatorIndex = 0;
    public boolean hasOperator = false;
    /**
     * A null value with hasValue set is written as an empty val attribute.
     */
    public java.lang.String value = null;
    public boolean hasValue = false;

  /**
   * Cleared by readData and by unbind; unbind writes only when this is true.
   */
  public boolean pending = false;

  public boolean modified = false;

  private boolean ready = false;
  /**
   * Set by sendEvent, and needed by unbind and resolveRef.
   */
  public XmlCursor context;

  //
  // Setup, cloning, reuse
  //
  public FormulaOperator(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }

  public FormulaOperator() {
    this.transform = null;
  }

  /**
   * Clears pending only; the attribute fields are not read from the cursor here.
   */
  public final void readData(XmlCursor c)
    throws IOException {
        pending = false;
    }

  public boolean isModified() {
    return modified;
  }

  /**
   * Clears pending before writing, so a repeated call without a new pending flag does nothing.
   */
  public final void unbind()
    throws IOException {
    //
    // Nothing pending - nothing to write
    //
    if(!pending)
      return;
    pending = false;

    //
    // Write the data out
    //
    XmlCursor c = context;

    //
    // Get the current element
    //
    ElementInfo element = c.levels[c.elementLevel].element;
    ElementInfo oldElement = c.levels[c.elementLevel].element;
    // Called before the attribute text is appended to element.buf.
    c.protectBuffer(element.buf);
    //
    // Write the attribute text
    //
    writeAttributes(c, oldElement, element);
  }

  /**
   * Resets the element and writes the local name at offset 0 before the optional prefix and the
   * attributes.
   */
  public final void write(TransformLookup lu,
    NamespaceResolver nsRes,
    XmlNamespace elementNamespace,
    String elementLocalName, ElementInfo element)
    throws IOException {

    //
    // Start filling out the element
    //
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementLocalName);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;

    //
    // If we can't use the default prefix, create one.
    //
    if(element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, nsRes);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    //
    // Write attributes
    //
    writeAttributes(lu, nsRes, element);
  }

  /**
   * Restarts attributeCount at 0 and writes at most two attributes, operator then val, each gated
   * by its has-flag. Values are appended before names, and both are recorded as spans into
   * element.buf.
   */
  public final void writeAttributes(TransformLookup lu,
    NamespaceResolver nsRes,
    ElementInfo element)
    throws IOException {
    // Writing attributes always marks the element modified.
    element.modified = true;
    ElementInfo.AttributeInfo attribute = null;

    //
    // Attributes
    //
    element.attributeCount = 0;
    if (hasOperator) {
        if (element.attributes[element.attributeCount] == null)
          element.attributes[element.attributeCount] = element.newAttribute();
        attribute =
          element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      // The operator text comes from the filterOperator mapper, which appends the name for
      // operatorIndex.
      transform.filterOperator.unmapEnumeration(buf, operatorIndex);
      attribute.valueLength =
        buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("operator");
      attribute.nameLength =
        buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace =
        XmlNamespace.unknownNamespace;
    }
    if (hasValue) {
        if (element.attributes[element.attributeCount] == null)
          element.attributes[element.attributeCount] = element.newAttribute();
        attribute =
          element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      if (value != null)
      buf.append(value);
      attribute.valueLength =
        buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      // With hasOperator false and hasValue true, val takes slot 0 and attributeCount ends at 1.
      buf.append("val");
      attribute.nameLength =
        buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace =
        XmlNamespace.unknownNamespace;
    }
  }

  //
  // Clone support
  //
  public final Object clone() {
    try {
      FormulaOperator clone =
        (FormulaOperator)super.clone();
      clone.context = null;
      return clone;
    } catch(CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  //
  // Event support
  //
  public void setVariables(XmlCursor c) throws IOException {
  }

  public final void sendEvent(XmlCursor c) throws IOException {
    this.context = c;
    ParseState ps = c.levels[c.elementLevel];
    ElementEventListener el =
      c.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if(el != null) {
      ((SpreadsheetEventHandler)el).handle(ps.elementId, ps.element, this);
      // Records the handler on the parse level only when the spreadsheet handler is used.
      ps.namespaceHandler = el;
    } else {
      c.eventHandler.startElement(ps.element);
    }
  }

  public final void sendEndEvent(XmlCursor c) throws IOException {
    ParseState ps = c.levels[c.elementLevel];
    ElementEventListener el =
      c.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if(el != null) {
      ((SpreadsheetEventHandler)el).endFormulaOperator(ps.elementId, ps.element);
    } else {
      c.eventHandler.endElement(ps.element);
    }
  }

  /**
   * Reactivates the saved cursor and always returns false; the arguments are not used.
   */
  public boolean resolveRef(XmlCursor c, int r, StreamState ss)
    throws IOException {
    XmlCursor current = context;
    boolean orig = false;
    context = current;
    context.makeActive();
    return orig;
  }

  public final int moveNextChild(XmlCursor c)
    throws IOException {
    ParseState hid =
      c.levels[c.elementLevel - 1];
    // An empty parent has no end tag to read, and levels 2 and below are left to the caller.
    if(hid.element.elementEmpty ||
       c.elementLevel <= 2)
      return 0;
    //
    // End of the current element
    //
    c.readElementEnd(false);
    return 0;
  }

  }
