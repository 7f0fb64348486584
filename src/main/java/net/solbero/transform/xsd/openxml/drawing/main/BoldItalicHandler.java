/*
 * Drives one element of the drawing main namespace that carries optional b and i attributes and
 * whose children come in a fixed order: an optional first child of kind 0x7f9 or 0xbdb, an
 * optional child of one of six kinds from 0x7ed to 0x7f2, then an optional child of kind 0x7d1.
 * sendEvent binds the handler to a cursor and passes it to the namespace's DrawingMainHandler, or
 * to the cursor's generic handler when none is registered. unbind and resolveRef later use that
 * stored cursor. moveNextChild keeps its place in the level's elementState across calls and sets
 * up at most one child per call, while write and writeAttributes rebuild the element's name,
 * prefix and attributes in its ElementInfo buffer from the bold and italic fields.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class BoldItalicHandler
  implements Cloneable, CursorState
{
  private boolean unusedFlag = false;

  /**
   * When false, unbind returns at once. readData and unbind both clear it, so each time it is
   * raised unbind rewrites the attributes at most once.
   */
  public boolean needsUnbind;
  public boolean modified;

  /**
   * Enumeration index written as the b attribute value through transform.enumerationMapper. It is
   * read only while bold is true, and italicValue likewise only while italic is true.
   */
  public int boldValue;
  public boolean bold;
  public int italicValue;
  public boolean italic;
  /**
   * Cursor stored by sendEvent. unbind and resolveRef dereference it, so sendEvent must have run
   * before them, and clone clears it in the copy.
   */
  public XmlCursor context;
  final DrawingMainTransform transform;


  public BoldItalicHandler(DrawingMainTransform t)
  {
    transform = t;
  }
  /**
   * Leaves transform null, so a handler made this way must not reach moveNextChild, or
   * writeAttributes with bold or italic set, because both read fields of transform.
   */
  public BoldItalicHandler()
  {
    transform = null;
  }
  /**
   * Only clears needsUnbind; the attribute fields keep whatever values they hold.
   */
  public final void readData(XmlCursor cur) throws java.io.IOException
  {
    needsUnbind = false;
  }
  public boolean isModified()
  {
    return modified;
  }
  /**
   * Rewrites the attributes of the element at the cursor's current level from the fields.
   * needsUnbind is cleared before any work, so a call that throws part way is not retried by the
   * next call. The buffer is protected before writeAttributes appends to it, and writeAttributes
   * uses neither of its first two arguments.
   */
  public final void unbind()  throws java.io.IOException
  {
    XmlCursor cur;
    ElementInfo ei;
    if (!needsUnbind) return;
    needsUnbind = false;
    cur = context;
    ei = cur.levels[cur.elementLevel].element;
    ElementInfo element = cur.levels[cur.elementLevel].element;
    cur.protectBuffer(ei.buf);
    writeAttributes(cur, element, ei);
  }
  /**
   * Starts a fresh element. After reset, the name is appended and its length recorded with offset
   * 0. The prefix, if any, is appended right after the name, and writeAttributes then adds the
   * attributes.
   */
  public final void write(TransformLookup x, NamespaceResolver r, XmlNamespace ns,
    String name, ElementInfo elementInfo) throws IOException
  {
    ElementInfo ei = elementInfo;
    java.lang.String nsp;

    ei.reset();
    ei.elementOffset = 0;
    ei.buf.append(name);
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = ns;
    // Identity comparison. An element in the default namespace needs no prefix, so prefixLength 0
    // marks it as unprefixed.
    if (ei.elementNamespace == ei.defaultNamespace)
      ei.prefixLength = 0;
    else
    {
      nsp = ei.mapNamespace(ei.elementNamespace, r);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(nsp);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }
    writeAttributes(x, r, ei);
  }
  /**
   * Rebuilds the attribute list from scratch: attributeCount returns to 0, and b then i are added
   * in that order, each only when its flag is true, so the list ends with 0, 1 or 2 entries.
   */
  public final void writeAttributes(TransformLookup x, NamespaceResolver r, ElementInfo elementInfo)
    throws IOException
  {
    ElementInfo.AttributeInfo ai = null;
    ElementInfo ei = elementInfo;
    StringBuffer buf;

    ei.modified = true;
    ei.attributeCount = 0;
    if (bold)
    {
      // Attribute slots are reused across calls; a new one is allocated only when a slot is still
      // null.
      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      ai = ei.attributes[ei.attributeCount++];
      ai.kind = 0;
      buf = ei.buf;
      // The value is appended before the name, and both are kept as offset and length into the
      // shared buffer. Example: if the buffer has length 10 and the unmapped value is 4
      // characters, then valueOffset is 10, valueLength 4, nameOffset 14 and nameLength 1 for "b".
      ai.valueOffset = buf.length();
      transform.enumerationMapper.unmapEnumeration(buf, boldValue);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("b");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    // Same layout as b. When bold is also set, this entry takes slot 1 and its offsets start after
    // b's name.
    if (italic)
    {
      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      ai = ei.attributes[ei.attributeCount++];
      ai.kind = 0;
      buf = ei.buf;
      ai.valueOffset = buf.length();
      transform.enumerationMapper.unmapEnumeration(buf, italicValue);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("i");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
  }
  /**
   * Shallow copy through Object.clone, with context cleared so the copy is not bound to the
   * original's cursor. The class is Cloneable, so the catch branch cannot be reached.
   */
  public final java.lang.Object clone()
  {
    try
    {
      BoldItalicHandler result = (BoldItalicHandler)super.clone();
      result.context = null;
      return result;
    }
    catch(java.lang.CloneNotSupportedException e)
    {
      throw new java.lang.Error("Can't happen???");
    }
  }
  public void setVariables(XmlCursor cur) throws IOException
  {
  }
  /**
   * Binds this handler to the cursor, then reports the element start. A listener registered for
   * the drawing main namespace must be a DrawingMainHandler, or the cast throws
   * ClassCastException. That listener receives this handler as the element's state and is
   * remembered in the level's namespaceHandler. Without a listener, the cursor's generic
   * eventHandler gets startElement.
   */
  public final void sendEvent(XmlCursor cur)
    throws IOException
  {
    net.solbero.core.xml.ParseState lev;
    net.solbero.core.xml.ElementEventListener listener;
    context = cur;
    lev = cur.levels[cur.elementLevel];
    listener = cur.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (listener != null)
    {
      ((net.solbero.transform.xsd.openxml.drawing.main.DrawingMainHandler)listener).handle(lev.elementId,
        lev.element, this);
      lev.namespaceHandler = listener;
    }
    else
      cur.eventHandler.startElement(lev.element);
  }
  /**
   * Mirrors sendEvent for the element end, using enterBoldItalicHandler when a namespace listener
   * exists and endElement otherwise. Unlike sendEvent, it leaves context untouched.
   */
  public final void sendEndEvent(XmlCursor cur)
    throws IOException
  {
    net.solbero.core.xml.ParseState lev;
    net.solbero.core.xml.ElementEventListener listener;
    lev = cur.levels[cur.elementLevel];
    listener = cur.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (listener != null)
      ((net.solbero.transform.xsd.openxml.drawing.main.DrawingMainHandler)listener).enterBoldItalicHandler(lev.elementId,
        lev.element);
    else
      cur.eventHandler.endElement(lev.element);
  }
  /**
   * Reactivates the cursor saved by sendEvent and reports false; cur, index and ret are not read.
   */
  public boolean resolveRef(XmlCursor cur, int index, net.solbero.core.xml.StreamState ret)
    throws IOException
  {
    XmlCursor ctx;
    ctx = context;
    context = ctx;
    context.makeActive();
    return false;
  }

  /**
   * Advances to the next child and returns the setupElement result for it, or 0 at the end of the
   * content. Worked path: in state 1, child 0x7f9 moves to state 4, is set up with
   * fontCollectionType, and leaves state 6. The next call, with child 0x7ee, goes through state 8,
   * uses sRgbColorType and leaves state 13. A following 0x7d1 is set up with
   * officeArtExtensionListType and returns the state to 0. After that, NOELEMENT in state 0
   * returns 0.
   */
  public final int moveNextChild(XmlCursor cur) throws IOException
  {
    int result;
    net.solbero.core.xml.ParseState lev;
    net.solbero.core.xml.ParseState topLev;
    ElementInfo child;

    result = -1;
    lev = cur.levels[cur.elementLevel];
    topLev = cur.levels[cur.elementLevel - 1];
    // If the last element is empty, we can immediately conclude that we have
    // moved to the end of the sequence of elements.
    if (topLev.element.elementEmpty)
      return 0;
    // Read ahead on the first element.
    child = cur.readElementWithMC(transform, false, 9275, 9276, 9277);
    // A null read also ends the content with 0, before the state machine runs.
    if (child == null)
      return 0;
    lev.inPreorder = false;
    // result stays -1 until a child is set up or state 0 accepts the end. Every other branch
    // either changes state or replaces child, then goes round again.
    while (result < 0)
    {
      switch (lev.elementState)
      {
      // Any state outside 0 to 13 is treated as 0.
      default:
        lev.elementState = 0;
        continue;
      // State 0 means all children are consumed. Only NOELEMENT is accepted; any other child is
      // handed to invalidElement, and the element it returns is examined again.
      case 0:
        if (child != ElementInfo.NOELEMENT)
        {
          child = cur.invalidElement(child, 9275, 9276, 9277);
          continue;
        }
        result = 0;
        continue;
      case 2: // fall through
      case 3:
        break;
      // State 1 also resets the recovery fields before stateAfterHeader picks the next state
      // below.
      case 1:
        lev.recoveryState = 2;
        lev.recoveryIndex = 0;
        break;
      // States 4 to 12 each expect one kind. An early end logs a warning when a logger exists,
      // flags the scrub context as invalid XML, and falls back to state 0, which then returns 0. A
      // matching kind is set up only when it is qualified; otherwise it goes to invalidElement
      // like any other mismatch.
      case 4:
        if (child == ElementInfo.NOELEMENT)
        {
          if (cur.hasLogger())
            cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
          if (cur.hasScrubContext())
            cur.getScrubContext().hasInvalidXML = true;
          lev.elementState = 0;
          continue;
        }
        if (child.elementKind == 0x7f9)
        {
          if (child.qualified)
          {
            lev.elementState = 6;
            result = cur.setupElement(0x7f9, transform.fontCollectionType);
            continue;
          }
        }
        child = cur.invalidElement(child, 9275, 9276, 9277);
        continue;
      case 5:
        if (child == ElementInfo.NOELEMENT)
        {
          if (cur.hasLogger())
            cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
          if (cur.hasScrubContext())
            cur.getScrubContext().hasInvalidXML = true;
          lev.elementState = 0;
          continue;
        }
        if (child.elementKind == 0xbdb)
        {
          if (child.qualified)
          {
            lev.elementState = 6;
            result = cur.setupElement(0xbdb, transform.fontReferenceType);
            continue;
          }
        }
        child = cur.invalidElement(child, 9275, 9276, 9277);
        continue;
      // State 6 chooses the optional middle child: kinds 0x7ed to 0x7f2 select states 7 to 12, and
      // anything else jumps to 13.
      case 6:
        lev.elementState = stateAfterItem(cur, child);
        continue;
      // States 7 to 12 each continue at state 13 after setup, so at most one of these children is
      // taken.
      case 7:
        if (child == ElementInfo.NOELEMENT)
        {
          if (cur.hasLogger())
            cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
          if (cur.hasScrubContext())
            cur.getScrubContext().hasInvalidXML = true;
          lev.elementState = 0;
          continue;
        }
        if (child.elementKind == 0x7ed)
        {
          if (child.qualified)
          {
            lev.elementState = 13;
            result = cur.setupElement(0x7ed, transform.scRgbColorType);
            continue;
          }
        }
        child = cur.invalidElement(child, 9275, 9276, 9277);
        continue;
      case 8:
        if (child == ElementInfo.NOELEMENT)
        {
          if (cur.hasLogger())
            cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
          if (cur.hasScrubContext())
            cur.getScrubContext().hasInvalidXML = true;
          lev.elementState = 0;
          continue;
        }
        if (child.elementKind == 0x7ee)
        {
          if (child.qualified)
          {
            lev.elementState = 13;
            result = cur.setupElement(0x7ee, transform.sRgbColorType);
            continue;
          }
        }
        child = cur.invalidElement(child, 9275, 9276, 9277);
        continue;
      case 9:
        if (child == ElementInfo.NOELEMENT)
        {
          if (cur.hasLogger())
            cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
          if (cur.hasScrubContext())
            cur.getScrubContext().hasInvalidXML = true;
          lev.elementState = 0;
          continue;
        }
        if (child.elementKind == 0x7ef)
        {
          if (child.qualified)
          {
            lev.elementState = 13;
            result = cur.setupElement(0x7ef, transform.hslColorType);
            continue;
          }
        }
        child = cur.invalidElement(child, 9275, 9276, 9277);
        continue;
      case 10:
        if (child == ElementInfo.NOELEMENT)
        {
          if (cur.hasLogger())
            cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
          if (cur.hasScrubContext())
            cur.getScrubContext().hasInvalidXML = true;
          lev.elementState = 0;
          continue;
        }
        if (child.elementKind == 0x7f0)
        {
          if (child.qualified)
          {
            lev.elementState = 13;
            result = cur.setupElement(0x7f0, transform.systemColorType);
            continue;
          }
        }
        child = cur.invalidElement(child, 9275, 9276, 9277);
        continue;
      case 11:
        if (child == ElementInfo.NOELEMENT)
        {
          if (cur.hasLogger())
            cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
          if (cur.hasScrubContext())
            cur.getScrubContext().hasInvalidXML = true;
          lev.elementState = 0;
          continue;
        }
        if (child.elementKind == 0x7f1)
        {
          if (child.qualified)
          {
            lev.elementState = 13;
            result = cur.setupElement(0x7f1, transform.schemeColorType);
            continue;
          }
        }
        child = cur.invalidElement(child, 9275, 9276, 9277);
        continue;
      case 12:
        if (child == ElementInfo.NOELEMENT)
        {
          if (cur.hasLogger())
            cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
          if (cur.hasScrubContext())
            cur.getScrubContext().hasInvalidXML = true;
          lev.elementState = 0;
          continue;
        }
        if (child.elementKind == 0x7f2)
        {
          if (child.qualified)
          {
            lev.elementState = 13;
            result = cur.setupElement(0x7f2, transform.presetColorType);
            continue;
          }
        }
        child = cur.invalidElement(child, 9275, 9276, 9277);
        continue;
      // State 13 takes only kind 0x7d1 and returns to state 0 after setting it up. Any other child
      // leaves the sequence: elementIndex is restored from saveCount2, and state 0 then finishes
      // or rejects the child.
      case 13:
        if (child.elementKind == 0x7d1)
        {
          if (child == ElementInfo.NOELEMENT)
          {
            if (cur.hasLogger())
              cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
            if (cur.hasScrubContext())
              cur.getScrubContext().hasInvalidXML = true;
            lev.elementState = 0;
            continue;
          }
          if (child.elementKind == 0x7d1)
          {
            if (child.qualified)
            {
              lev.elementState = 0;
              result = cur.setupElement(0x7d1, transform.officeArtExtensionListType);
              continue;
            }
          }
          child = cur.invalidElement(child, 9275, 9276, 9277);
          continue;
        }
        lev.elementIndex = lev.saveCount2;
        lev.elementState = 0;
        continue;
      }
      // States 1 to 3 pick the next state from the current child element.
      lev.elementState = stateAfterHeader(cur, child);
    }
    return result;
  }
  /**
   * Maps the first child to state 4 or 5 for its two kinds. Any other kind goes straight to 6,
   * which makes this child optional.
   */
  private int stateAfterHeader(XmlCursor cur, ElementInfo child) throws IOException
  {
    switch (child.elementKind)
    {
    case 0x7f9:
    {
      return 4;
    }
    case 0xbdb:
    {
      return 5;
    }
    }
    return 6;
  }
  /**
   * Maps the six kinds 0x7ed to 0x7f2 to states 7 to 12 in order; any other kind gives 13.
   */
  private int stateAfterItem(XmlCursor cur, ElementInfo child) throws IOException
  {
    switch (child.elementKind)
    {
    case 0x7ed:
    {
      return 7;
    }
    case 0x7ee:
    {
      return 8;
    }
    case 0x7ef:
    {
      return 9;
    }
    case 0x7f0:
    {
      return 10;
    }
    case 0x7f1:
    {
      return 11;
    }
    case 0x7f2:
    {
      return 12;
    }
    }
    return 13;
  }
}
