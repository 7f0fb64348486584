/*
 * Handles one spreadsheet element that takes no child elements and carries up to nineteen optional
 * attributes. One is an id in the office relationship-reference namespace; the other eighteen are
 * numeric, with prefix length 0 and unknownNamespace. Each attribute is a value field paired with
 * a has-flag. writeAttributes emits only the attributes whose flag is set, in a fixed order,
 * appending value, name and prefix text to the element's shared buffer and recording each offset
 * and length. sendEvent binds the cursor and passes this handler to a registered spreadsheet
 * listener; unbind later rebuilds the attributes from the fields, but only while pending is set.
 * moveNextChild reads no children and returns 0 on every path.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class HeaderFooterHandler
    implements Cloneable, CursorState
{
  final MsooxSpreadsheetTransform owner;
  public XmlCursor state;

  private boolean initialized = false;
  public boolean pending;
  /**
   * Returned by isModified; nothing in this class sets it.
   */
  public boolean modified;

  /**
   * Written only when hasId is true; a null value still produces the attribute, with a zero-length
   * value.
   */
  public String idValue;
  public boolean hasId;
  /**
   * Each long field pairs with the has-flag that follows it, and only the flag decides whether the
   * attribute is written, so a value of 0 with its flag set is still emitted.
   */
  public long leftOddHeader;
  public boolean hasLeftOddHeader;
  public long leftEvenHeader;
  public boolean hasLeftEvenHeader;
  public long leftFirstHeader;
  public boolean hasLeftFirstHeader;
  public long centerOddHeader;
  public boolean hasCenterOddHeader;
  public long centerEvenHeader;
  public boolean hasCenterEvenHeader;
  public long centerFirstHeader;
  public boolean hasCenterFirstHeader;
  public long rightOddHeader;
  public boolean hasRightOddHeader;
  public long rightEvenHeader;
  public boolean hasRightEvenHeader;
  public long rightFirstHeader;
  public boolean hasRightFirstHeader;
  public long leftOddFooter;
  public boolean hasLeftOddFooter;
  public long leftEvenFooter;
  public boolean hasLeftEvenFooter;
  public long leftFirstFooter;
  public boolean hasLeftFirstFooter;
  public long centerOddFooter;
  public boolean hasCenterOddFooter;
  public long centerEvenFooter;
  public boolean hasCenterEvenFooter;
  public long centerFirstFooter;
  public boolean hasCenterFirstFooter;
  public long rightOddFooter;
  public boolean hasRightOddFooter;
  public long rightEvenFooter;
  public boolean hasRightEvenFooter;
  public long rightFirstFooter;
  public boolean hasRightFirstFooter;

  public HeaderFooterHandler(MsooxSpreadsheetTransform transform)
  {
    this.owner = transform;
  }

  public HeaderFooterHandler()
  {
    this.owner = null;
  }

  @Override
  public final void readData(XmlCursor cursor)
    throws IOException
  {
    this.pending = false;
  }

  @Override
  public boolean isModified()
  {
    return this.modified;
  }

  @Override
  public final void unbind()
    throws IOException
  {
    // Unless pending is set, the element's attributes are left as they are.
    if (!this.pending) {
      return;
    }
    // pending is cleared before the rewrite, so if writeAttributes throws, it is not retried on a
    // later unbind.
    this.pending = false;
    XmlCursor cursor = this.state;
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    // Both locals are the same element, which is passed to writeAttributes both as the namespace
    // resolver and as the element to fill.
    ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
    // The buffer is protected before further value and name text is appended to it.
    cursor.protectBuffer(element.buf);
    writeAttributes(cursor, resolver, element);
  }

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
    throws IOException
  {
    element.reset();
    // After reset the name starts at offset 0, and the prefix, when needed, is placed directly
    // after it; a 6-character name gives prefixOffset 6.
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // This is an identity comparison: an element in its default namespace is written with no
    // prefix.
    if (element.elementNamespace == element.defaultNamespace)
    {
      element.prefixLength = 0;
    }
    else
    {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = (element.buf.length() - element.prefixOffset);
    }
    // Attribute text is appended after the name and prefix, so all offsets recorded for the
    // attributes fall after them in the same buffer.
    writeAttributes(lookup, resolver, element);
  }

  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
    throws IOException
  {
    element.modified = true;
    Object localObject = null;
    // The count restarts at 0 on each call, and filled slots are overwritten in order; this keeps
    // repeated unbind calls from adding duplicate attributes.
    element.attributeCount = 0;
    int offset;
    ElementInfo.AttributeInfo attr;
    // For the id, the value is written first, then the name, then the mapped prefix. Example: with
    // the buffer at length 40 and a 4-character idValue, the value spans 40 to 44, the name spans
    // 44 to 46, and the prefix starts at 46.
    if (this.hasId)
    {
      // A slot object is created only when the array entry is still null; existing slot objects
      // are reused across calls.
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      offset = element.buf.length();
      if (this.idValue != null) {
        element.buf.append(this.idValue);
      }
      attr.valueOffset = offset;
      attr.valueLength = (element.buf.length() - attr.valueOffset);
      offset = element.buf.length();
      element.buf.append("id");
      attr.nameOffset = offset;
      attr.nameLength = (element.buf.length() - attr.nameOffset);
      // Only the id carries a namespace, so only the id needs a prefix mapped through the resolver
      // and stored after its name.
      attr.namespace = XmlNamespace.openxml_office_relref;
      String prefix = element.mapNamespace(attr.namespace, resolver);
      attr.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      attr.prefixLength = (element.buf.length() - attr.prefixOffset);
    }
    // The first numeric attribute follows the same value-then-name layout as the id, but with no
    // prefix. Example: with the buffer at length 30 and a 3-character value text, the value spans
    // 30 to 33, "lho" spans 33 to 36, and the next attribute starts at 36.
    if (this.hasLeftOddHeader)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      offset = element.buf.length();
      element.buf.append(this.leftOddHeader);
      attr.valueOffset = offset;
      attr.valueLength = (element.buf.length() - attr.valueOffset);
      offset = element.buf.length();
      element.buf.append("lho");
      attr.nameOffset = offset;
      attr.nameLength = (element.buf.length() - attr.nameOffset);
      // Prefix length 0 together with unknownNamespace records that this attribute is written
      // without a prefix.
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Each later block repeats the same steps with its own flag, value and name; the order of the
    // blocks is the order in which the attributes are written.
    if (this.hasLeftEvenHeader)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      offset = element.buf.length();
      element.buf.append(this.leftEvenHeader);
      attr.valueOffset = offset;
      attr.valueLength = (element.buf.length() - attr.valueOffset);
      offset = element.buf.length();
      element.buf.append("lhe");
      attr.nameOffset = offset;
      attr.nameLength = (element.buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasLeftFirstHeader)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      offset = element.buf.length();
      element.buf.append(this.leftFirstHeader);
      attr.valueOffset = offset;
      attr.valueLength = (element.buf.length() - attr.valueOffset);
      offset = element.buf.length();
      element.buf.append("lhf");
      attr.nameOffset = offset;
      attr.nameLength = (element.buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // The center header group uses the same layout as the left header group, with the names "cho",
    // "che" and "chf".
    if (this.hasCenterOddHeader)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      offset = element.buf.length();
      element.buf.append(this.centerOddHeader);
      attr.valueOffset = offset;
      attr.valueLength = (element.buf.length() - attr.valueOffset);
      offset = element.buf.length();
      element.buf.append("cho");
      attr.nameOffset = offset;
      attr.nameLength = (element.buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasCenterEvenHeader)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      offset = element.buf.length();
      element.buf.append(this.centerEvenHeader);
      attr.valueOffset = offset;
      attr.valueLength = (element.buf.length() - attr.valueOffset);
      offset = element.buf.length();
      element.buf.append("che");
      attr.nameOffset = offset;
      attr.nameLength = (element.buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasCenterFirstHeader)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      offset = element.buf.length();
      element.buf.append(this.centerFirstHeader);
      attr.valueOffset = offset;
      attr.valueLength = (element.buf.length() - attr.valueOffset);
      offset = element.buf.length();
      element.buf.append("chf");
      attr.nameOffset = offset;
      attr.nameLength = (element.buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // The right header group completes the nine header attributes.
    if (this.hasRightOddHeader)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      offset = element.buf.length();
      element.buf.append(this.rightOddHeader);
      attr.valueOffset = offset;
      attr.valueLength = (element.buf.length() - attr.valueOffset);
      offset = element.buf.length();
      element.buf.append("rho");
      attr.nameOffset = offset;
      attr.nameLength = (element.buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasRightEvenHeader)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      offset = element.buf.length();
      element.buf.append(this.rightEvenHeader);
      attr.valueOffset = offset;
      attr.valueLength = (element.buf.length() - attr.valueOffset);
      offset = element.buf.length();
      element.buf.append("rhe");
      attr.nameOffset = offset;
      attr.nameLength = (element.buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasRightFirstHeader)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      offset = element.buf.length();
      element.buf.append(this.rightFirstHeader);
      attr.valueOffset = offset;
      attr.valueLength = (element.buf.length() - attr.valueOffset);
      offset = element.buf.length();
      element.buf.append("rhf");
      attr.nameOffset = offset;
      attr.nameLength = (element.buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // The footer attributes begin here; they mirror the nine header blocks in the same left,
    // center, right order.
    if (this.hasLeftOddFooter)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      offset = element.buf.length();
      element.buf.append(this.leftOddFooter);
      attr.valueOffset = offset;
      attr.valueLength = (element.buf.length() - attr.valueOffset);
      offset = element.buf.length();
      element.buf.append("lfo");
      attr.nameOffset = offset;
      attr.nameLength = (element.buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasLeftEvenFooter)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      offset = element.buf.length();
      element.buf.append(this.leftEvenFooter);
      attr.valueOffset = offset;
      attr.valueLength = (element.buf.length() - attr.valueOffset);
      offset = element.buf.length();
      element.buf.append("lfe");
      attr.nameOffset = offset;
      attr.nameLength = (element.buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasLeftFirstFooter)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      offset = element.buf.length();
      element.buf.append(this.leftFirstFooter);
      attr.valueOffset = offset;
      attr.valueLength = (element.buf.length() - attr.valueOffset);
      offset = element.buf.length();
      element.buf.append("lff");
      attr.nameOffset = offset;
      attr.nameLength = (element.buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // Center footer attributes follow the same pattern as the blocks above them.
    if (this.hasCenterOddFooter)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      offset = element.buf.length();
      element.buf.append(this.centerOddFooter);
      attr.valueOffset = offset;
      attr.valueLength = (element.buf.length() - attr.valueOffset);
      offset = element.buf.length();
      element.buf.append("cfo");
      attr.nameOffset = offset;
      attr.nameLength = (element.buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasCenterEvenFooter)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      offset = element.buf.length();
      element.buf.append(this.centerEvenFooter);
      attr.valueOffset = offset;
      attr.valueLength = (element.buf.length() - attr.valueOffset);
      offset = element.buf.length();
      element.buf.append("cfe");
      attr.nameOffset = offset;
      attr.nameLength = (element.buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasCenterFirstFooter)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      offset = element.buf.length();
      element.buf.append(this.centerFirstFooter);
      attr.valueOffset = offset;
      attr.valueLength = (element.buf.length() - attr.valueOffset);
      offset = element.buf.length();
      element.buf.append("cff");
      attr.nameOffset = offset;
      attr.nameLength = (element.buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasRightOddFooter)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      offset = element.buf.length();
      element.buf.append(this.rightOddFooter);
      attr.valueOffset = offset;
      attr.valueLength = (element.buf.length() - attr.valueOffset);
      offset = element.buf.length();
      element.buf.append("rfo");
      attr.nameOffset = offset;
      attr.nameLength = (element.buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasRightEvenFooter)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      offset = element.buf.length();
      element.buf.append(this.rightEvenFooter);
      attr.valueOffset = offset;
      attr.valueLength = (element.buf.length() - attr.valueOffset);
      offset = element.buf.length();
      element.buf.append("rfe");
      attr.nameOffset = offset;
      attr.nameLength = (element.buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // The last block; by the end of it, attributeCount equals the number of has-flags that are
    // set, at most 19.
    if (this.hasRightFirstFooter)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      offset = element.buf.length();
      element.buf.append(this.rightFirstFooter);
      attr.valueOffset = offset;
      attr.valueLength = (element.buf.length() - attr.valueOffset);
      offset = element.buf.length();
      element.buf.append("rff");
      attr.nameOffset = offset;
      attr.nameLength = (element.buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }

  @Override
  public final Object clone()
  {
    try
    {
      HeaderFooterHandler copy = (HeaderFooterHandler)super.clone();
      // The shallow copy keeps every value and flag; only the cursor binding is dropped.
      copy.state = null;
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor cursor)
    throws IOException
  {
  }

  @Override
  public final void sendEvent(XmlCursor cursor)
    throws IOException
  {
    // The cursor is stored here because unbind and resolveRef rely on it later.
    this.state = cursor;
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null)
    {
      ((SpreadsheetEventHandler)handler).handle(level.elementId, level.element, this);
      // The listener is recorded on the current level so later processing at this level can find
      // it.
      level.namespaceHandler = handler;
    }
    else
    {
      cursor.eventHandler.startElement(level.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor cursor)
    throws IOException
  {
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null) {
      ((SpreadsheetEventHandler)handler).endHeaderFooterHandler(level.elementId, level.element);
    } else {
      // With no spreadsheet listener registered, the end tag goes to the cursor's generic event
      // handler.
      cursor.eventHandler.endElement(level.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int id, StreamState streamState)
    throws IOException
  {
    this.state = this.state;
    // Requires a cursor saved earlier by sendEvent; it reactivates that cursor rather than the
    // cursor argument, and reports false.
    this.state.makeActive(); return false;
  }

  @Override
  public final int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    // The loop body returns on its first pass, so it acts as a single test: if the parent is empty
    // or the element level is 2 or less, 0 is returned without reading.
    while ((cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) || (cursor.elementLevel <= 2)) {
      return 0;
    }
    // Otherwise readElementEnd(false) is called, and 0 is returned, so no child element is ever
    // set up.
    cursor.readElementEnd(false);
    return 0;
  }
}
