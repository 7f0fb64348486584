/*
 * Holds the attributes of a sheet calculation-properties element, each as a value field paired
 * with a has-flag, and turns them back into element text. write resets the element, appends its
 * name and, when its namespace differs from the default one, a mapped prefix; writeAttributes then
 * appends every flagged attribute in a fixed order into the element's single shared buffer,
 * recording offsets and lengths. The calcMode and refMode codes are turned into text by the
 * transform's enumeration mappers, so writing them needs a non-null transform. sendEvent saves the
 * cursor that unbind and resolveRef later use, and routes the start event to a spreadsheet handler
 * or the generic one.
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

final public class SheetCalcProperties
    implements CursorState,
               Cloneable
{
  /**
   * Written only when hasCalcId is true; each has-flag below controls the field just above it in
   * the same way, and a value whose flag is false is left out entirely.
   */
  public long calcId;
  public boolean hasCalcId;

  /**
   * Enumeration code, turned into text through transform.calcModeEnumeration.
   */
  public int calcMode;
  public boolean hasCalcMode;

  /**
   * Boolean fields are appended as the text "true" or "false".
   */
  public boolean fullCalcOnLoad;
  public boolean hasFullCalcOnLoad;

  /**
   * Enumeration code, turned into text through transform.refModeEnumeration.
   */
  public int refMode;
  public boolean hasRefMode;

  public boolean iterate;
  public boolean hasIterate;

  public long iterateCount;
  public boolean hasIterateCount;

  /**
   * Appended with StringBuffer.append(double), so it uses Java's double text form: 0.001 becomes
   * "0.001", but 0.0001 becomes "1.0E-4".
   */
  public double iterateDelta;
  public boolean hasIterateDelta;

  public boolean fullPrecision;
  public boolean hasFullPrecision;

  public boolean calcCompleted;
  public boolean hasCalcCompleted;

  public boolean calcOnSave;
  public boolean hasCalcOnSave;

  public boolean concurrentCalc;
  public boolean hasConcurrentCalc;

  public long concurrentManualCount;
  public boolean hasConcurrentManualCount;

  public boolean forceFullCalc;
  public boolean hasForceFullCalc;

  /**
   * readData clears this; unbind rewrites the attributes only while it is true.
   */
  public boolean pendingUnbind;
  public boolean modified;
  // not read anywhere in this class
  private boolean reserved = false;
  /**
   * Null when built with the no-argument constructor.
   */
  final MsooxSpreadsheetTransform transform;
  /**
   * Set by sendEvent and used by unbind and resolveRef; clone resets it to null so a copy does not
   * hold the cursor.
   */
  public XmlCursor reader;

  public SheetCalcProperties(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }

  public SheetCalcProperties() {
    this.transform = null;
  }

  public final void readData(XmlCursor reader)
    throws IOException
  {
    // Only the flag is cleared; nothing is read from the cursor here.
    pendingUnbind = false;
  }

  public boolean isModified() {
    return modified;
  }

  public final void unbind()
    throws IOException
  {
    if (!pendingUnbind)
      return;
    pendingUnbind = false;
    XmlCursor reader = this.reader;
    // element and oldElement are read from the same level entry, so both refer to the current
    // element.
    ElementInfo element = reader.levels[reader.elementLevel].element;
    ElementInfo oldElement = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(element.buf);
    writeAttributes(reader, oldElement, element);
  }

  public final void write(TransformLookup option, NamespaceResolver prefixMap, XmlNamespace namespace, String name, ElementInfo element)
    throws IOException
  {
    element.reset();
    // The name is placed at offset 0, and elementLength is taken as the whole buffer length right
    // after it.
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;

    // Namespaces are compared by identity; only a non-default namespace gets a prefix, appended
    // after the name.
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else {
      String prefix = element.mapNamespace(element.elementNamespace, prefixMap);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes(option, prefixMap, element);
  }

  public final void writeAttributes(TransformLookup option, NamespaceResolver prefixMap, ElementInfo element)
    throws IOException
  {
    // attributeCount restarts at 0, so earlier attribute slots are reused and a new slot object is
    // made only where one is null. Each present attribute takes the next slot: with only
    // hasCalcMode and hasIterate set, calcMode fills slot 0 and iterate fills slot 1.
    element.modified = true;
    ElementInfo.AttributeInfo attribute = null;
    element.attributeCount = 0;
    if (this.hasCalcId) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;

      StringBuffer buf = element.buf;
      // The value is appended before the name, and both ranges are recorded: with a buffer of
      // length 20 and calcId 12345, valueOffset is 20, valueLength 5, nameOffset 25 and nameLength
      // 6.
      attribute.valueOffset = buf.length();
      buf.append(this.calcId);

      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("calcId");
      attribute.nameLength = (buf.length() - attribute.nameOffset);
      // Attributes are written with no prefix and with unknownNamespace.
      attribute.prefixLength = 0;

      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasCalcMode) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;

      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      // The mapper appends the text for the code straight into buf, so valueLength is measured the
      // same way as for plain values.
      transform.calcModeEnumeration.unmapEnumeration(buf, this.calcMode);

      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("calcMode");
      attribute.nameLength = (buf.length() - attribute.nameOffset);
      attribute.prefixLength = 0;

      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasFullCalcOnLoad) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;

      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      buf.append(this.fullCalcOnLoad);

      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("fullCalcOnLoad");
      attribute.nameLength = (buf.length() - attribute.nameOffset);
      attribute.prefixLength = 0;

      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasRefMode) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;

      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      // Same mapper pattern as calcMode, through the refMode mapper.
      transform.refModeEnumeration.unmapEnumeration(buf, this.refMode);

      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("refMode");
      attribute.nameLength = (buf.length() - attribute.nameOffset);
      attribute.prefixLength = 0;

      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasIterate) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;

      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      buf.append(this.iterate);

      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("iterate");
      attribute.nameLength = (buf.length() - attribute.nameOffset);
      attribute.prefixLength = 0;

      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasIterateCount) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;

      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      // Long values are appended as plain decimal digits.
      buf.append(this.iterateCount);

      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("iterateCount");
      attribute.nameLength = (buf.length() - attribute.nameOffset);
      attribute.prefixLength = 0;

      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasIterateDelta) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;

      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      // See iterateDelta for the text form a double takes.
      buf.append(this.iterateDelta);

      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("iterateDelta");
      attribute.nameLength = (buf.length() - attribute.nameOffset);
      attribute.prefixLength = 0;

      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasFullPrecision) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;

      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      buf.append(this.fullPrecision);

      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("fullPrecision");
      attribute.nameLength = (buf.length() - attribute.nameOffset);
      attribute.prefixLength = 0;

      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasCalcCompleted) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;

      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      buf.append(this.calcCompleted);

      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("calcCompleted");
      attribute.nameLength = (buf.length() - attribute.nameOffset);
      attribute.prefixLength = 0;

      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasCalcOnSave) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;

      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      buf.append(this.calcOnSave);

      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("calcOnSave");
      attribute.nameLength = (buf.length() - attribute.nameOffset);
      attribute.prefixLength = 0;

      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasConcurrentCalc) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;

      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      buf.append(this.concurrentCalc);

      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("concurrentCalc");
      attribute.nameLength = (buf.length() - attribute.nameOffset);
      attribute.prefixLength = 0;

      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasConcurrentManualCount) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;

      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      // Appended as decimal digits, like the other long values.
      buf.append(this.concurrentManualCount);

      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("concurrentManualCount");
      attribute.nameLength = (buf.length() - attribute.nameOffset);
      attribute.prefixLength = 0;

      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasForceFullCalc) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;

      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      buf.append(this.forceFullCalc);

      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("forceFullCalc");
      attribute.nameLength = (buf.length() - attribute.nameOffset);
      attribute.prefixLength = 0;

      attribute.namespace = XmlNamespace.unknownNamespace;
    }
  }

  /**
   * Shallow copy: every value and has-flag is copied and transform is shared, while reader is
   * cleared.
   */
  public final Object clone() {
    try
    {
      SheetCalcProperties copy = (SheetCalcProperties)super.clone();
      copy.reader = null;
      return copy;
    } catch (CloneNotSupportedException cantHappen) {
    }
    // Reached only if super.clone throws, which cannot happen because the class implements
    // Cloneable.
    throw new Error("Can't happen???");
  }

  public void setVariables(XmlCursor reader)
    throws IOException
  {
  }

  /**
   * On the handler path the handler is also stored on level.namespaceHandler; on the generic path
   * the level is left as it is.
   */
  public final void sendEvent(XmlCursor reader)
    throws IOException
  {
    this.reader = reader;
    ParseState level = reader.levels[reader.elementLevel];

    ElementEventListener h = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (h != null) {
      ((SpreadsheetEventHandler)h).handle(level.elementId, level.element, this);
      level.namespaceHandler = h;
    }
    else {
      reader.eventHandler.startElement(level.element);
    }
  }

  public final void sendEndEvent(XmlCursor reader)
    throws IOException
  {
    ParseState level = reader.levels[reader.elementLevel];

    ElementEventListener h = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (h != null) {
      ((SpreadsheetEventHandler)h).endSheetCalcProperties(level.elementId, level.element);
    }
    else
      reader.eventHandler.endElement(level.element);
  }

  /**
   * Ignores its reader, id and state arguments and makes the cursor saved by sendEvent active,
   * then returns false.
   */
  public boolean resolveRef(XmlCursor reader, int id, StreamState state)
    throws IOException
  {
    boolean ok = false;
    reader = this.reader;
    this.reader.makeActive();
    return ok;
  }

  public final int moveNextChild(XmlCursor reader)
    throws IOException
  {
    // Returns 0 without reading when the parent element is empty or the depth is 2 or less;
    // otherwise reads the element end first.
    if ((reader.levels[(reader.elementLevel - 1)].element.elementEmpty) || (reader.elementLevel <= 2))
      return 0;
    reader.readElementEnd(false);

    return 0;
  }
}
