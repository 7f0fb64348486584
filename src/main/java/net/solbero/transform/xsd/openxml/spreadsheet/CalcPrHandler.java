/*
 * Handles a spreadsheet element whose only attribute is an optional boolean fullCalcOnLoad, as the
 * cursor state bound to it during parsing. sendEvent records the cursor and passes the start to
 * the spreadsheet namespace listener when one is registered, otherwise to the cursor's generic
 * event handler; sendEndEvent routes the end the same way. When something marks the handler
 * pending, unbind rewrites the bound element's attributes from the fields, while write builds a
 * whole element (name, prefix, attributes) into the element's buffer. The element takes no
 * children, so moveNextChild only consumes the closing tag.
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

public final class CalcPrHandler implements Cloneable, CursorState {
  private boolean active;

  /**
   * Cursor stored by the last sendEvent; unbind and resolveRef read it, so sendEvent must have run
   * first. A clone starts with it cleared.
   */
  public XmlCursor context;
  /**
   * Set outside this class when the fields must be written back; unbind acts only while it is
   * true, and both unbind and readData clear it.
   */
  public boolean pending;
  public boolean modified;
  /**
   * Gates the attribute: while false, writeAttributes leaves the element with no attributes and
   * fullCalcOnLoad is not written.
   */
  public boolean fullCalcOnLoadSet;

  public boolean fullCalcOnLoad;

  final MsooxSpreadsheetTransform transform;

  public CalcPrHandler(MsooxSpreadsheetTransform transform) {
    this.active = false;
    this.transform = transform;
  }

  public CalcPrHandler() {
    this.active = false;
    this.transform = null;
  }

  @Override
  public final void readData(XmlCursor cursor) throws IOException {
    // Only clears pending; the attribute values are not read into the fields here.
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
    // Cleared before writing, so a second unbind without a new pending mark does nothing.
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
    // The element is reset and its name placed at offset 0, so elementLength equals the name's
    // length.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementNameString);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;
    // Reference comparison: a prefix is stored only when the namespace differs from the element's
    // default, and prefixLength 0 stands for no prefix.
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
    // Resetting the count drops any attributes parsed before; array slots are reused and a new one
    // is made only when the slot is empty.
    element.attributeCount = 0;
    if (this.fullCalcOnLoadSet) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf1 = element.buf;
      // The value is appended before the name and both are kept as offset and length into the
      // shared buffer. E.g. with "calcPr" (6 chars) already in buf and fullCalcOnLoad true, the
      // value "true" spans offsets 6 to 10 and the 14-character name starts at 10.
      attr.valueOffset = buf1.length();
      buf1.append(this.fullCalcOnLoad);
      attr.valueLength = buf1.length() - attr.valueOffset;
      attr.nameOffset = buf1.length();
      buf1.append("fullCalcOnLoad");
      attr.nameLength = buf1.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }

  @Override
  public final Object clone() {
    try {
      // The shallow copy keeps the same transform; only context is cleared, so the clone binds to
      // a cursor in its own sendEvent.
      CalcPrHandler clone = (CalcPrHandler) super.clone();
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
      ((SpreadsheetEventHandler) namespaceHandler).endCalcPrHandler(state.elementId,
          state.element);
    } else
      cursor.eventHandler.endElement(state.element);
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int index, StreamState state)
      throws IOException {
    // Makes the stored context active and returns false in every case.
    XmlCursor current = this.context;
    boolean resolved = false;
    this.context = current;
    this.context.makeActive();
    return resolved;
  }

  @Override
  public final int moveNextChild(XmlCursor cursor)
      throws IOException {
    ElementInfo element = cursor.levels[cursor.elementLevel - 1].element;
    // Returns 0 in every case; only when the element one level up is non-empty and the cursor is
    // deeper than level 2 does it first read through to the end tag.
    if (element.elementEmpty || cursor.elementLevel <= 2)
      return 0;
    else {
      cursor.readElementEnd(false);
      return 0;
    }
  }

}
