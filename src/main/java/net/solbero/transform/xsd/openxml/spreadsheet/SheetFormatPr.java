/*
 * Holds the sheet-wide format values of an element whose end is reported through endSheetFormatPr,
 * and writes them back as XML attributes. sendEvent binds the object to the cursor and hands it to
 * a registered spreadsheet handler, or else sends a generic start event; sendEndEvent sends the
 * matching end. unbind, while pending is set, rebuilds the bound element's attributes, and write
 * rebuilds name and prefix first. Every attribute but defaultRowHeight is gated by a has flag;
 * defaultRowHeight is emitted on every call.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class SheetFormatPr
  implements Cloneable, net.solbero.core.xml.CursorState
{
  final MsooxSpreadsheetTransform transform;
  /**
   * unbind acts only while this is true; unbind and readData both clear it.
   */
  public boolean pending;
  public boolean modified;
  private boolean unusedFlag = false;

  /**
   * Appended in plain decimal, e.g. 8 becomes "8".
   */
  public long baseColWidth;
  public boolean hasBaseColWidth;
  /**
   * Doubles use Java's decimal rendering, so 8.43 becomes "8.43" and 9 becomes "9.0".
   */
  public double defaultColWidth;
  public boolean hasDefaultColWidth;
  /**
   * Has no has flag, so writeAttributes always emits it; a value never assigned is written as
   * "0.0".
   */
  public double defaultRowHeight;
  public boolean customHeight;
  /**
   * Only the has flags decide emission; a false value with its flag set is still written as
   * "false".
   */
  public boolean hasCustomHeight;
  public boolean zeroHeight;
  public boolean hasZeroHeight;
  public boolean thickTop;
  public boolean hasThickTop;
  public boolean thickBottom;
  public boolean hasThickBottom;
  /**
   * Shorts are appended as decimal integers, e.g. outline level 3 becomes "3".
   */
  public short outlineLevelRow;
  public boolean hasOutlineLevelRow;
  public short outlineLevelCol;
  public boolean hasOutlineLevelCol;

  /**
   * Cursor captured by sendEvent; resolveRef, and unbind when pending, dereference it and throw a
   * NullPointerException if sendEvent has not run; clone clears it.
   */
  public XmlCursor context;


  public SheetFormatPr(MsooxSpreadsheetTransform trans)
  {
    this.transform = trans;
  }


  public SheetFormatPr()
  {
    this.transform = null;
  }

  @Override
  public final void readData(XmlCursor cursor) throws IOException
  {
    // Reads no values into the fields; it only clears pending, so the next unbind does nothing.
    this.pending = false;
  }


  @Override
  public boolean isModified()
  {
    return this.modified;
  }

  // Rewrites the attributes of the bound element from the current field values.
  @Override
  public final void unbind() throws IOException {
    if (this.pending) {
      this.pending = false;
      XmlCursor ctx = this.context;
      ElementInfo element = ctx.levels[ctx.elementLevel].element;
      // Same element as the line above, from the cursor's current level, so its attributes are
      // rebuilt in place.
      ElementInfo ei = ctx.levels[ctx.elementLevel].element;
      ctx.protectBuffer(element.buf);
      writeAttributes(ctx, ei, element);
    }
  }

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver nsResolver, XmlNamespace elementNamespace, String localName, ElementInfo context)
    throws IOException
  {
    ElementInfo w = context;
    // The name is placed at offset 0 with length equal to the whole buffer, which assumes reset
    // leaves the buffer empty.
    w.reset();
    w.elementOffset = 0;
    w.buf.append(localName);
    w.elementLength = w.buf.length();

    w.elementNamespace = elementNamespace;
    // Identity check: only the default namespace object itself drops the prefix; any other gets
    // its mapped prefix appended after the name.
    if (w.elementNamespace == w.defaultNamespace) {
      w.prefixLength = 0;
    } else {
      String prefix = w.mapNamespace(w.elementNamespace, nsResolver);
      w.prefixOffset = w.buf.length();
      w.buf.append(prefix);
      w.prefixLength = (w.buf.length() - w.prefixOffset);
    }
    writeAttributes(lookup, nsResolver, context);
  }
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver nsResolver, ElementInfo ei)
  throws IOException
{
  // attributeCount restarts at 0, so prior attributes are overwritten; existing slot objects are
  // reused and only null slots are created.
  ei.modified = true;

  Object o = null;
  ei.attributeCount = 0;

  ElementInfo.AttributeInfo ai;
  if (hasBaseColWidth) {
    // Needs one slot per emitted attribute: up to 9 when every flag is set, since defaultRowHeight
    // is added unconditionally; a shorter array would throw.
    if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount += 1;


    ai.kind = 0;
    StringBuffer b = ei.buf;
    // Value is appended before its name and both are tracked by offset and length; e.g. at buffer
    // length 15 with baseColWidth 8, "8" is at 15 with length 1 and "baseColWidth" at 16 with
    // length 12.
    ai.valueOffset = b.length();
    b.append(this.baseColWidth);
    ai.valueLength = (b.length() - ai.valueOffset);
    ai.nameOffset = b.length();
    b.append("baseColWidth");
    ai.nameLength = (b.length() - ai.nameOffset);
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
  }


  if (hasDefaultColWidth) {
    if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount += 1;


    ai.kind = 0;
    StringBuffer b = ei.buf;
    ai.valueOffset = b.length();
    b.append(this.defaultColWidth);
    ai.valueLength = (b.length() - ai.valueOffset);
    ai.nameOffset = b.length();
    b.append("defaultColWidth");
    ai.nameLength = (b.length() - ai.nameOffset);
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
  }


  // defaultRowHeight is always written
  if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
  // Because this block runs unconditionally, attributeCount is at least 1 afterwards; with only
  // hasBaseColWidth set, defaultRowHeight takes slot 1, and with no flags, slot 0.
  ai = ei.attributes[ei.attributeCount];
  ei.attributeCount += 1;


  ai.kind = 0;
  // Declared at method scope, so every later block reassigns this same variable instead of
  // declaring its own.
  StringBuffer b = ei.buf;
  ai.valueOffset = b.length();
  b.append(this.defaultRowHeight);
  ai.valueLength = (b.length() - ai.valueOffset);
  ai.nameOffset = b.length();
  b.append("defaultRowHeight");
  ai.nameLength = (b.length() - ai.nameOffset);
  ai.prefixLength = 0;
  ai.namespace = XmlNamespace.unknownNamespace;

  // Order is fixed after defaultRowHeight; e.g. with only hasBaseColWidth and hasCustomHeight set,
  // customHeight lands in slot 2 and attributeCount ends at 3.
  if (hasCustomHeight) {
    if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount += 1;


    ai.kind = 0;
    b = ei.buf;
    ai.valueOffset = b.length();
    b.append(this.customHeight);
    ai.valueLength = (b.length() - ai.valueOffset);
    ai.nameOffset = b.length();
    b.append("customHeight");
    ai.nameLength = (b.length() - ai.nameOffset);
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
  }


  if (hasZeroHeight) {
    if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount += 1;


    ai.kind = 0;
    b = ei.buf;
    ai.valueOffset = b.length();
    b.append(this.zeroHeight);
    ai.valueLength = (b.length() - ai.valueOffset);
    ai.nameOffset = b.length();
    b.append("zeroHeight");
    ai.nameLength = (b.length() - ai.nameOffset);
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
  }


  if (hasThickTop) {
    if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount += 1;


    ai.kind = 0;
    b = ei.buf;
    ai.valueOffset = b.length();
    b.append(this.thickTop);
    ai.valueLength = (b.length() - ai.valueOffset);
    ai.nameOffset = b.length();
    b.append("thickTop");
    ai.nameLength = (b.length() - ai.nameOffset);
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
  }


  if (hasThickBottom) {
    if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount += 1;


    ai.kind = 0;
    b = ei.buf;
    ai.valueOffset = b.length();
    b.append(this.thickBottom);
    ai.valueLength = (b.length() - ai.valueOffset);
    ai.nameOffset = b.length();
    b.append("thickBottom");
    ai.nameLength = (b.length() - ai.nameOffset);
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
  }


  if (hasOutlineLevelRow) {
    if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount += 1;


    ai.kind = 0;
    b = ei.buf;
    ai.valueOffset = b.length();
    // The short is widened and appended as a decimal integer.
    b.append(this.outlineLevelRow);
    ai.valueLength = (b.length() - ai.valueOffset);
    ai.nameOffset = b.length();
    b.append("outlineLevelRow");
    ai.nameLength = (b.length() - ai.nameOffset);
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
  }


  if (hasOutlineLevelCol) {
    if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount += 1;


    ai.kind = 0;
    b = ei.buf;
    ai.valueOffset = b.length();
    b.append(this.outlineLevelCol);
    ai.valueLength = (b.length() - ai.valueOffset);
    ai.nameOffset = b.length();
    b.append("outlineLevelCol");
    ai.nameLength = (b.length() - ai.nameOffset);
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
  }
}


  @Override
  public final Object clone()
  {
    try
    {
      // Shallow copy of every value; the cursor link is dropped so the copy is unbound.
      SheetFormatPr obj = (SheetFormatPr)super.clone();
      obj.context = null;
      return obj;
    } catch (CloneNotSupportedException ignore) {
    }
    // Not reached, because Cloneable is implemented and Object.clone does not throw here.
    throw new Error("Can't happen???");
  }

  @Override
  public void setVariables(XmlCursor cursor) throws IOException
  {
  }

  @Override
  public final void sendEvent(XmlCursor cursor)
    throws IOException
  {
    // Saved so later unbind and resolveRef calls act on this cursor.
    this.context = cursor;

    ParseState state = cursor.levels[cursor.elementLevel];
    SpreadsheetEventHandler handler = (SpreadsheetEventHandler)cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);

    // A registered spreadsheet handler receives this object and is stored as the level's namespace
    // handler; without one the generic startElement event is sent.
    if (handler != null) {
      handler.handle(state.elementId, state.element, this);
      state.namespaceHandler = handler;
    } else {
      cursor.eventHandler.startElement(state.element);
    }
  }


  @Override
  public final void sendEndEvent(XmlCursor cursor)
    throws IOException
  {
    ParseState state = cursor.levels[cursor.elementLevel];
    SpreadsheetEventHandler handler = (SpreadsheetEventHandler)cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);

    // Follows sendEvent's handler choice, so the end reaches the same kind of receiver as the
    // start.
    if (handler != null)
      handler.endSheetFormatPr(state.elementId, state.element);
    else
      cursor.eventHandler.endElement(state.element);
  }


  @Override
  public boolean resolveRef(XmlCursor cursor, int attributeId, StreamState state)
    throws IOException
  {
    XmlCursor inner = this.context;
    this.context = inner;
    // Reactivates the cursor captured by sendEvent; false is always returned.
    inner.makeActive();

    return false;
  }


  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException
  {
    // Inspects the parent level, one below the current element.
    ParseState state = cursor.levels[(cursor.elementLevel - 1)];

    // An empty parent or a level of 2 or less skips readElementEnd; every path returns 0.
    if ((state.element.elementEmpty) || (cursor.elementLevel <= 2)) {
      return 0;
    }

    cursor.readElementEnd(false);
    return 0;
  }
}
