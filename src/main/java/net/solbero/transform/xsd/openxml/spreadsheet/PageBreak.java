/*
 * Holds the id, min, max, man and pt values of an element whose end is reported through
 * endPageBreak, and writes them back as XML attributes. sendEvent binds the object to the cursor
 * and gives it to a registered spreadsheet handler, or else sends a generic start event;
 * sendEndEvent sends the matching end. unbind, while pending is set, rebuilds the bound element's
 * attributes, and write rebuilds name and prefix before doing the same. Attributes come out in a
 * fixed order, id, min, max, man, pt, each only when its has flag is set.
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

public final class PageBreak
  implements Cloneable, net.solbero.core.xml.CursorState
{
  final MsooxSpreadsheetTransform transform;
  /**
   * Gates unbind: nothing is rewritten unless this is true, and unbind and readData both reset it
   * to false.
   */
  public boolean pending;
  public boolean modified;
  private boolean unusedFlag = false;

  /**
   * Longs are appended in plain decimal, so id 12 becomes "12" and a negative value keeps its
   * minus sign.
   */
  public long id;
  /**
   * Only the has flags decide emission; a zero or false value with its flag set is still written.
   */
  public boolean hasId;
  public long min;
  public boolean hasMin;
  public long max;
  public boolean hasMax;
  public boolean man;
  public boolean hasMan;
  public boolean pt;
  public boolean hasPt;

  /**
   * Cursor captured by sendEvent; resolveRef, and unbind when pending, dereference it, so both
   * fail with a NullPointerException before sendEvent runs; clone clears it.
   */
  public XmlCursor context;


  public PageBreak(MsooxSpreadsheetTransform trans)
  {
    this.transform = trans;
  }


  public PageBreak()
  {
    this.transform = null;
  }

  @Override
  public final void readData(XmlCursor cursor) throws IOException
  {
    // Parses no attributes into the fields; it only clears pending, which turns the next unbind
    // into a no-op.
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
      // Same element object as the line above, taken from the cursor's current level, so the
      // attributes are replaced in place.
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
    // Name goes at offset 0 and its length is the full buffer length, which holds only if reset
    // leaves the buffer empty.
    w.reset();
    w.elementOffset = 0;
    w.buf.append(localName);
    w.elementLength = w.buf.length();

    w.elementNamespace = elementNamespace;
    // Reference equality with the default namespace skips the prefix; any other namespace gets its
    // mapped prefix appended after the name.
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
  // Resetting attributeCount to 0 discards earlier attributes; slot objects are reused and only
  // null slots are newly allocated.
  ei.modified = true;

  Object o = null;
  ei.attributeCount = 0;

  ElementInfo.AttributeInfo ai;
  if (hasId) {
    // Needs a slot for each flagged attribute; with all five flags set the array must hold at
    // least 5 entries or indexing throws.
    if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount += 1;


    ai.kind = 0;
    StringBuffer b = ei.buf;
    // Value first, then name, in the shared buffer; e.g. at buffer length 20 with id 7, "7" sits
    // at 20 with length 1 and "id" at 21 with length 2.
    ai.valueOffset = b.length();
    b.append(this.id);
    ai.valueLength = (b.length() - ai.valueOffset);
    ai.nameOffset = b.length();
    b.append("id");
    ai.nameLength = (b.length() - ai.nameOffset);
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
  }


  // Slot order follows the flags: with hasId false and both hasMin and hasMax true, min lands in
  // slot 0, max in slot 1, and attributeCount ends at 2.
  if (hasMin) {
    if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount += 1;


    ai.kind = 0;
    StringBuffer b = ei.buf;
    ai.valueOffset = b.length();
    b.append(this.min);
    ai.valueLength = (b.length() - ai.valueOffset);
    ai.nameOffset = b.length();
    b.append("min");
    ai.nameLength = (b.length() - ai.nameOffset);
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
  }


  if (hasMax) {
    if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount += 1;


    ai.kind = 0;
    StringBuffer b = ei.buf;
    ai.valueOffset = b.length();
    b.append(this.max);
    ai.valueLength = (b.length() - ai.valueOffset);
    ai.nameOffset = b.length();
    b.append("max");
    ai.nameLength = (b.length() - ai.nameOffset);
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
  }


  if (hasMan) {
    if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount += 1;


    ai.kind = 0;
    StringBuffer b = ei.buf;
    ai.valueOffset = b.length();
    // Booleans are appended as "true" or "false".
    b.append(this.man);
    ai.valueLength = (b.length() - ai.valueOffset);
    ai.nameOffset = b.length();
    b.append("man");
    ai.nameLength = (b.length() - ai.nameOffset);
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
  }


  if (hasPt) {
    if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount += 1;


    ai.kind = 0;
    StringBuffer b = ei.buf;
    ai.valueOffset = b.length();
    b.append(this.pt);
    ai.valueLength = (b.length() - ai.valueOffset);
    ai.nameOffset = b.length();
    b.append("pt");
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
      // Shallow copy of all values; context is nulled so the copy is not bound to the original's
      // cursor.
      PageBreak obj = (PageBreak)super.clone();
      obj.context = null;
      return obj;
    } catch (CloneNotSupportedException ignore) {
    }
    // Not reached, because the class implements Cloneable and Object.clone does not throw for it.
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
    // Kept so unbind and resolveRef can act on this cursor later.
    this.context = cursor;

    ParseState state = cursor.levels[cursor.elementLevel];
    SpreadsheetEventHandler handler = (SpreadsheetEventHandler)cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);

    // With a spreadsheet handler present it gets this object and becomes the level's namespace
    // handler; otherwise the generic startElement event is used.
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

    // Same handler choice as sendEvent, so start and end reach the same kind of receiver.
    if (handler != null)
      handler.endPageBreak(state.elementId, state.element);
    else
      cursor.eventHandler.endElement(state.element);
  }


  @Override
  public boolean resolveRef(XmlCursor cursor, int attributeId, StreamState state)
    throws IOException
  {
    XmlCursor inner = this.context;
    this.context = inner;
    // Reactivates the cursor stored by sendEvent; the result is always false.
    inner.makeActive();

    return false;
  }


  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException
  {
    // Parent level, one below the current element.
    ParseState state = cursor.levels[(cursor.elementLevel - 1)];

    // Skips readElementEnd when the parent is empty or the level is 2 or less; either way 0 is
    // returned.
    if ((state.element.elementEmpty) || (cursor.elementLevel <= 2)) {
      return 0;
    }

    cursor.readElementEnd(false);
    return 0;
  }
}
