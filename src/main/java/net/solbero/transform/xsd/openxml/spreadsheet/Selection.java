/*
 * Holds the attribute values of one selection element and writes them into an ElementInfo buffer.
 * Each attribute has a value field plus a has-flag, and only flagged attributes are written. write
 * resets the element, appends its name and any prefix, then calls writeAttributes to append each
 * present attribute. sendEvent stores the cursor in context, which unbind and resolveRef later
 * dereference, so sendEvent must run before either of them. unbind writes only while pendingEnd is
 * set, and readData clears that flag.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/** Element: selection @see net.solbero.core.xml.CursorState */
public final class Selection implements Cloneable, CursorState {

  /**
   * Supplies sheetHelper53 for turning paneState back into text. The no-argument constructor
   * leaves this null, so a pane attribute can only be written by an instance built with a
   * transform.
   */
  final MsooxSpreadsheetTransform parentTransform;

  /** Set when the element's attributes are to be written back on unbind. */
  public boolean pendingEnd = false;

  /** Modified attribute tracking */
  public boolean modified = false;

  private boolean dirty = false;

  /**
   * Binding for pane.
   */
  public int paneState;

  /** Has pane attribute. */
  public boolean hasPane;

  /**
   * Binding for activeCell.
   */
  public String activeCell;

  /** Has activeCell attribute. */
  public boolean hasActiveCell;

  /**
   * Binding for activeCellId.
   */
  public long activeCellId;

  /** Has activeCellId attribute. */
  public boolean hasActiveCellId;

  /**
   * Binding for sqref.
   */
  public net.solbero.core.xml.xsd.StringBinding2.StringList sqref;

  /** Has sqref attribute. */
  public boolean hasSqref;

  /**
   * Cursor captured by sendEvent and used by unbind and resolveRef. clone sets it to null on the
   * copy, so a copy never acts on the original's cursor.
   */
  public net.solbero.core.xml.XmlCursor context;

  public Selection(MsooxSpreadsheetTransform parentTransform) {
    this.parentTransform = parentTransform;
  }

  public Selection()
  {
    this.parentTransform = null;
  }

  @Override
  public final void readData(XmlCursor _cursor) throws IOException {
    // Only the write-back flag is cleared here; no attributes are read, so the bound fields keep
    // the values they already held.
    pendingEnd = false;

  }

  @Override
  public boolean isModified() {
    return modified;
  }

  /**
   * Unbind deleted data from cursor.
   */
  @Override
  public final void unbind() throws IOException {
    // Clearing the flag before writing means a second call does nothing until pendingEnd is set
    // again.
    if (!pendingEnd) {
      return;
    }
    pendingEnd = false;
    XmlCursor cursor = context;

    // Both locals refer to the same ElementInfo object at the cursor's current level.
    final ElementInfo element = cursor.levels[cursor.elementLevel].element;
    ElementInfo elementCopy = cursor.levels[cursor.elementLevel].element;

    // The element's buffer is passed to protectBuffer before any attribute text is appended to it.
    cursor.protectBuffer(element.buf);
    writeAttributes(cursor, elementCopy, element);
  }

  /**
   * Write data to element buffer.
   */
  @Override
  public final void write(TransformLookup lookups, NamespaceResolver resolver,
      XmlNamespace elementNamespace, String elementName,
      ElementInfo element) throws IOException {
    // After reset the name starts at offset 0, so the buffer length just after appending it equals
    // the name length.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementName);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;

    // Namespaces are compared by identity. When they differ, the prefix follows the name in the
    // buffer; for the name "selection" and a prefix "x", prefixOffset is 9 and prefixLength is 1.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace,
          resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    writeAttributes(lookups, resolver, element);
  }

  public final void writeAttributes(TransformLookup lookups,
      NamespaceResolver resolver, ElementInfo element) throws IOException {
    // Attribute slots are refilled from index 0. Existing AttributeInfo objects are reused, and a
    // new one is allocated only where a slot is null.
    element.modified = true;
    AttributeInfo attr;
    StringBuffer b;
    element.attributeCount = 0;
    // For every attribute the value is appended first and the name after it. Example: if the
    // buffer holds 10 chars and activeCell is "B2", then valueOffset is 10, valueLength is 2,
    // nameOffset is 12 and nameLength is 10.
    if (hasPane) {
      // Attribute pane
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      b = element.buf;
      attr.valueOffset = b.length();
      parentTransform.sheetHelper53.unmapEnumeration(b, paneState);
      attr.valueLength = b.length() - attr.valueOffset;
      attr.nameOffset = b.length();
      b.append("pane");
      attr.nameLength = b.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasActiveCell) {
      // Attribute activeCell
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      b = element.buf;
      attr.valueOffset = b.length();
      // A null activeCell still produces the attribute, with a value length of 0.
      if (activeCell != null) {
        b.append(activeCell);
      }
      attr.valueLength = b.length() - attr.valueOffset;
      attr.nameOffset = b.length();
      b.append("activeCell");
      attr.nameLength = b.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasActiveCellId) {
      // Attribute activeCellId
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      b = element.buf;
      attr.valueOffset = b.length();
      // The long is appended in decimal through StringBuffer.append(long).
      b.append(activeCellId);
      attr.valueLength = b.length() - attr.valueOffset;
      attr.nameOffset = b.length();
      b.append("activeCellId");
      attr.nameLength = b.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasSqref) {
      // Attribute sqref
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      b = element.buf;
      attr.valueOffset = b.length();
      // The list writes its own text into the buffer; a null list gives an empty value.
      if (sqref != null) {
        sqref.unbind(b);
      }
      attr.valueLength = b.length() - attr.valueOffset;
      attr.nameOffset = b.length();
      b.append("sqref");
      attr.nameLength = b.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }

  @Override
  public final Object clone() {
    try {
      // The copy is shallow, so the copy and the original share the sqref list.
      Selection copy = (Selection) super.clone();

      copy.context = null;

      return copy;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???"); // should not happen
    }
  }

  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor cursor)
      throws IOException {
  }

  /** Send current element as event. */
  @Override
  public final void sendEvent(XmlCursor cursor) throws IOException {
    // This must run before unbind or resolveRef, which both read context.
    context = cursor;
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener eventNode = cursor
        .getEventHandler(XmlNamespace.openxml_spreadsheet);
    // A registered spreadsheet handler receives this binding and is recorded as the level's
    // namespaceHandler. Without one, the cursor's generic handler gets a plain start event.
    if (eventNode != null) {
      ((SpreadsheetEventHandler) eventNode).handle(level.elementId,
          level.element, this);
      level.namespaceHandler = eventNode;
    } else {
      cursor.eventHandler.startElement(level.element);
    }
  }

  /** Send current element end as event. */
  @Override
  public final void sendEndEvent(XmlCursor cursor) throws IOException {

    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener eventNode = cursor
        .getEventHandler(XmlNamespace.openxml_spreadsheet);
    // Mirrors sendEvent: the spreadsheet handler gets endSelection, and otherwise the generic
    // handler gets endElement.
    if (eventNode != null) {
      ((SpreadsheetEventHandler) eventNode).endSelection(level.elementId,
          level.element);
    } else {
      cursor.eventHandler.endElement(level.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor c, int ref, StreamState state)
      throws IOException {
    // Always returns false. The stored context is made active, so context must already be set by
    // sendEvent.
    XmlCursor cursor = context;
    boolean resolved = false;

    context = cursor;
    context.makeActive();
    return resolved;

  }

  /**
   * Advance a cursor to the next sub-element of current element.
   */
  @Override
  public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor)
      throws IOException {
    // Returns 0 on every path. If the parent element is empty, nothing further is read.
    if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
      return 0;
    }

    // Past level 2 the element's end is consumed here, because this element takes no children.
    if (cursor.elementLevel > 2) {
      cursor.readElementEnd(false);
      return 0;
    }
    return 0;
  }

}
