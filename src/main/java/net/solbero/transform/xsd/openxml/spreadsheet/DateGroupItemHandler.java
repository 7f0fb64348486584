/*
 * Handles a spreadsheet element that never descends into children and carries up to eight optional
 * attributes: two booleans, an enumerated groupBy value, three doubles and two dates. sendEvent
 * and sendEndEvent report the element to a registered spreadsheet-namespace listener or, without
 * one, to the cursor's generic handler. write and writeAttributes rebuild the name, prefix and
 * each present attribute into the element's buffer, each attribute controlled by its own has-flag.
 * unbind repeats the attribute rebuild with the cursor that sendEvent remembered, only while
 * needsUnbind is true, which readData clears. clone clears that cursor, so a copy must see
 * sendEvent before unbind or resolveRef.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import javax.xml.datatype.XMLGregorianCalendar;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

public final class DateGroupItemHandler implements Cloneable, CursorState {
  /**
   * Supplies the groupBy enumeration used in writeAttributes; null after the no-arg constructor,
   * so hasGroupBy must stay false on such an instance.
   */
  final MsooxSpreadsheetTransform transform;

  private boolean initialized = false;

  public DateGroupItemHandler(final MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }

  public DateGroupItemHandler() {
    this.transform = null;
  }

  @Override
  public final void readData(final XmlCursor stream) throws IOException {
    // Nothing is left to write back after reading, so unbind becomes a no-op.
    this.needsUnbind = false;
  }

  public boolean needsUnbind;

  @Override
  public boolean isModified() {
    return this.modified;
  }

  public boolean modified;

  @Override
  public final void unbind() throws IOException {
    if (!this.needsUnbind) {
      return;
    }
    // Cleared first so a second unbind does nothing.
    this.needsUnbind = false;
    // Needs a prior sendEvent on this instance; a clone's cursor is null.
    final XmlCursor stream = this.stream;
    final ElementInfo element = stream.levels[stream.elementLevel].element;
    final ElementInfo fromElement = stream.levels[stream.elementLevel].element;
    // The buffer is protected before writeAttributes appends the attribute text; the cursor and
    // element fill the lookup and mapper parameters.
    stream.protectBuffer(element.buf);
    this.writeAttributes(stream, fromElement, element);
  }

  @Override
  public final void write(final TransformLookup lookup, final NamespaceResolver mapper,
      final XmlNamespace namespace, final String name, final ElementInfo element)
      throws IOException {
    // The element is rebuilt from empty, name at offset 0 and any prefix after it.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    }
    else {
      // With a 4-character name and a 3-character prefix, prefixOffset is 4 and prefixLength 3.
      final String prefix = element.mapNamespace(element.elementNamespace, mapper);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    this.writeAttributes(lookup, mapper, element);
  }

  public final void writeAttributes(final TransformLookup lookup, final NamespaceResolver mapper,
      final ElementInfo element) throws IOException {
    // attributeCount restarts at 0, so only attributes written in this call are counted.
    element.modified = true;
    Object attrNamespace = null;
    element.attributeCount = 0;
    // Attributes are emitted in a fixed order, each only when its has-flag is set, and each takes
    // the next slot: with only hasGroupBy and hasEndNum set, groupBy fills slot 0, endNum slot 1,
    // and attributeCount ends at 2.
    if (this.hasAutoStart) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      final ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      final StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      // StringBuffer.append(boolean) writes the text true or false.
      buf.append(this.autoStart);
      attr.valueLength = buf.length() - attr.valueOffset;
      // Value text is placed before the name text; both are located by offset and length only.
      attr.nameOffset = buf.length();
      buf.append("autoStart");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasAutoEnd) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      final ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      final StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      buf.append(this.autoEnd);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("autoEnd");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasGroupBy) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      final ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      final StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      // The stored int is turned back into its text by the transform's enumeration.
      this.transform.groupByEnumeration.unmapEnumeration(buf, this.groupBy);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("groupBy");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasStartNum) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      final ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      final StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      // append(double) uses Java's double text, so 3 becomes 3.0 and 10000000 becomes 1.0E7.
      buf.append(this.startNum);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("startNum");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasEndNum) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      final ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      final StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      buf.append(this.endNum);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("endNum");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasStartDate) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      final ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      final StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      // A null date still emits the attribute, with an empty value of length 0.
      if (this.startDate != null) {
        XsdBinding.unbindDateTime(this.startDate, buf);
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("startDate");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasEndDate) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      final ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      final StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      // Same rule as startDate: a null value gives an empty attribute value.
      if (this.endDate != null) {
        XsdBinding.unbindDateTime(this.endDate, buf);
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("endDate");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasGroupInterval) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      final ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      final StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      // Formatted the same way as startNum.
      buf.append(this.groupInterval);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("groupInterval");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }

  /**
   * Each has-flag decides whether its paired value is written; the value is ignored while the flag
   * is false.
   */
  public boolean hasAutoStart;

  public boolean autoStart;

  public boolean hasAutoEnd;

  public boolean autoEnd;

  public boolean hasGroupBy;

  /**
   * Kept in the enumeration's int form and mapped back to text only when written.
   */
  public int groupBy;

  public boolean hasStartNum;

  public double startNum;

  public boolean hasEndNum;

  public double endNum;

  public boolean hasStartDate;

  public XMLGregorianCalendar startDate;

  public boolean hasEndDate;

  public XMLGregorianCalendar endDate;

  public boolean hasGroupInterval;

  public double groupInterval;

  @Override
  public final Object clone() {
    try {
      // Shallow copy with the cursor cleared; the catch never runs because the class implements
      // Cloneable.
      DateGroupItemHandler c = (DateGroupItemHandler) super.clone();
      c.stream = null;
      return c;
    }
    catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(final XmlCursor stream) throws IOException {
  }

  public XmlCursor stream;

  @Override
  public final void sendEvent(final XmlCursor stream) throws IOException {
    // Kept for unbind and resolveRef, which use this stored cursor.
    this.stream = stream;
    final ParseState level = stream.levels[stream.elementLevel];
    // A registered listener receives this handler and is recorded on the level; otherwise the
    // generic start event fires.
    final ElementEventListener x = stream.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (x != null) {
      ((SpreadsheetEventHandler) x).handle(level.elementId, level.element, this);
      level.namespaceHandler = x;
    }
    else {
      stream.eventHandler.startElement(level.element);
    }
  }

  @Override
  public final void sendEndEvent(final XmlCursor stream) throws IOException {
    final ParseState level = stream.levels[stream.elementLevel];
    // Looked up afresh rather than read from level.namespaceHandler.
    final ElementEventListener x = stream.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (x != null) {
      ((SpreadsheetEventHandler) x).endDateGroupItemHandler(level.elementId, level.element);
    }
    else {
      stream.eventHandler.endElement(level.element);
    }
  }

  @Override
  public boolean resolveRef(final XmlCursor stream, final int elementId,
      final StreamState savedState) throws IOException {
    this.stream = this.stream;
    // Activates the remembered cursor and always returns false.
    this.stream.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild(final XmlCursor stream) throws IOException {
    // This element has no children; only skip to its end.
    if ((stream.levels[(stream.elementLevel - 1)].element.elementEmpty)
        || (stream.elementLevel <= 2)) {
      return 0;
    }
    // Reached only when the parent element is not empty and elementLevel is above 2;
    // readElementEnd consumes the content up to this element's end, and 0 is returned on both
    // paths, so no child handler is ever set up.
    stream.readElementEnd(false);
    return 0;
  }
}
