/*
 * Holds the locked and hidden values of an element whose end is reported through
 * endCellProtection, and writes them back as XML attributes. sendEvent binds the object to the
 * cursor and passes it to a registered spreadsheet handler, or else sends a generic start event;
 * sendEndEvent sends the matching end callback. unbind, while pending is set, rebuilds the bound
 * element's attributes through writeAttributes. write first rebuilds the element name and prefix,
 * then calls the same writeAttributes. Each attribute is emitted only when its has flag is set.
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

public final class CellProtection
  implements Cloneable, net.solbero.core.xml.CursorState
{
  final MsooxSpreadsheetTransform transform;
  /**
   * unbind rewrites the element only while this is true, and both unbind and readData clear it.
   */
  public boolean pending;
  public boolean modified;
  private boolean unusedFlag = false;

  public boolean locked;
  /**
   * Each has flag alone decides whether its value is emitted; with hasLocked true and locked false
   * the attribute is still written, as "false".
   */
  public boolean hasLocked;
  public boolean hidden;
  public boolean hasHidden;

  /**
   * Cursor captured by sendEvent; resolveRef, and unbind when pending, dereference it, so calling
   * them before sendEvent throws a NullPointerException; clone resets it to null.
   */
  public XmlCursor context;


  public CellProtection(MsooxSpreadsheetTransform trans)
  {
    this.transform = trans;
  }


  public CellProtection()
  {
    this.transform = null;
  }

  @Override
  public final void readData(XmlCursor cursor) throws IOException
  {
    // Copies no attribute values into the fields; it only clears pending, so a following unbind
    // does nothing until pending is set again.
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
      // Both locals name the same element at the cursor's current level, so the attributes are
      // rebuilt in place on that element.
      ElementInfo element = ctx.levels[ctx.elementLevel].element;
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
    // The name is written at offset 0 and its length is taken as the whole buffer length, so this
    // relies on reset leaving the buffer empty.
    w.reset();
    w.elementOffset = 0;
    w.buf.append(localName);
    w.elementLength = w.buf.length();

    w.elementNamespace = elementNamespace;
    // Identity comparison: only the very same namespace object as the default omits the prefix;
    // otherwise the mapped prefix is appended after the local name and located by its offset and
    // length.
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
  // attributeCount restarts at 0, so earlier attributes are replaced rather than added to;
  // existing slot objects are reused and only null slots get a new attribute.
  ei.modified = true;

  Object o = null;
  ei.attributeCount = 0;

  ElementInfo.AttributeInfo ai;
  if (hasLocked) {
    // Assumes the attributes array has a slot for each flagged attribute; an index past its end
    // would throw.
    if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount += 1;


    ai.kind = 0;
    StringBuffer b = ei.buf;
    // The value is appended before the name, and each is found by offset and length in the shared
    // buffer; e.g. at buffer length 10 with locked true, "true" sits at 10 with length 4 and
    // "locked" at 14 with length 6.
    ai.valueOffset = b.length();
    b.append(this.locked);
    ai.valueLength = (b.length() - ai.valueOffset);
    ai.nameOffset = b.length();
    b.append("locked");
    ai.nameLength = (b.length() - ai.nameOffset);
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
  }


  // Written after locked, so with both flags set hidden takes slot 1; with only hasHidden set it
  // takes slot 0.
  if (hasHidden) {
    if (ei.attributes[ei.attributeCount] == null) ei.attributes[ei.attributeCount] = ei.newAttribute();
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount += 1;


    ai.kind = 0;
    StringBuffer b = ei.buf;
    ai.valueOffset = b.length();
    b.append(this.hidden);
    ai.valueLength = (b.length() - ai.valueOffset);
    ai.nameOffset = b.length();
    b.append("hidden");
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
      // Shallow copy of the field values; the cursor binding is dropped so the copy is not tied to
      // the original's parse position.
      CellProtection obj = (CellProtection)super.clone();
      obj.context = null;
      return obj;
    } catch (CloneNotSupportedException ignore) {
    }
    // Not reached, since the class implements Cloneable and Object.clone therefore does not throw.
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
    // Stored before dispatch so unbind and resolveRef can later reach the same cursor.
    this.context = cursor;

    ParseState state = cursor.levels[cursor.elementLevel];
    SpreadsheetEventHandler handler = (SpreadsheetEventHandler)cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);

    // A registered spreadsheet handler receives a typed callback with this object and is recorded
    // as the level's namespace handler; without one the generic startElement event is sent
    // instead.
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

    // Makes the same handler choice as sendEvent, so the end goes to the same kind of receiver as
    // the start.
    if (handler != null)
      handler.endCellProtection(state.elementId, state.element);
    else
      cursor.eventHandler.endElement(state.element);
  }


  @Override
  public boolean resolveRef(XmlCursor cursor, int attributeId, StreamState state)
    throws IOException
  {
    XmlCursor inner = this.context;
    this.context = inner;
    // Reactivates the cursor captured by sendEvent; the method always reports false.
    inner.makeActive();

    return false;
  }


  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException
  {
    // Reads the parent level, one below the current element level.
    ParseState state = cursor.levels[(cursor.elementLevel - 1)];

    // An empty parent, or a cursor at level 2 or shallower, skips the readElementEnd call; both
    // paths return 0.
    if ((state.element.elementEmpty) || (cursor.elementLevel <= 2)) {
      return 0;
    }

    cursor.readElementEnd(false);
    return 0;
  }
}
