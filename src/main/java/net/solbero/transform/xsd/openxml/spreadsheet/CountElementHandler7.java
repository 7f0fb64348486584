/*
 * Holds one optional count attribute as a flag plus a long, parses it on demand from the current
 * element's attributes, and writes it back when the element is rebuilt. sendEvent records the
 * cursor and passes the element either to a registered spreadsheet event handler or to the plain
 * listener. readCount later reads from that cursor, and unbind or write append the value again
 * into the element's shared StringBuffer. moveNextChild steps through a run of child elements of
 * one accepted kind, keeping its position in the level's elementState and elementIndex between
 * calls.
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

public final class CountElementHandler7
  implements Cloneable, CursorState
{
  /**
   * Set once by doInitialize so later initialize calls skip that step; clone copies it unchanged.
   */
  private boolean initialized = false;
  /**
   * True once readCount has filled hasCount and count for the current element; readData and unbind
   * clear it so the next element is parsed afresh.
   */
  public boolean parsed;
  public boolean modified;
  /**
   * Captured in sendEvent; readCount and unbind read the current level through it, so they only
   * work after sendEvent has run.
   */
  public XmlCursor reader;
  /**
   * When false, count is ignored and appendCount writes no attribute.
   */
  public boolean hasCount;
  public long count;
  final MsooxSpreadsheetTransform transform;
  
  @Override
  public final void readData(XmlCursor reader)
    throws IOException
  {
    // Only marks the data stale; the attributes are parsed later, when readCount is called.
    this.parsed = false;
  }
  
  private void doInitialize(TransformLookup lookup)
    throws IOException
  {
    this.initialized = true;
  }
  
  public final void initialize(TransformLookup lookup)
    throws IOException
  {
    if (!this.initialized) {
      doInitialize(lookup);
    }
    // Cleared on every call, so a count from a previous element cannot carry over into the next
    // parse.
    this.hasCount = false;
  }
  
  @Override
  public boolean isModified()
  {
    return this.modified;
  }
  
  public final void readCount()
    throws IOException
  {
    // Repeat calls for the same element return at once, keeping the values already parsed.
    if (this.parsed) {
      return;
    }
    this.parsed = true;
    this.modified = false;
    XmlCursor reader = this.reader;
    // Resets hasCount before the scan, so an element without the attribute ends with hasCount
    // false.
    initialize(reader);
    ElementInfo einfo = reader.getElementAttributeIds(this.transform);
    for (int i = 0; i < einfo.attributeCount; i++)
    {
      ElementInfo.AttributeInfo attr = einfo.attributes[i];
      StringBuffer buf = attr.element.buf;
      // Offset and length point into the element's buffer; the value is only copied out as a
      // String when it is parsed.
      int str1off = attr.valueOffset;
      int str1len = attr.valueLength;
      switch (attr.kind)
      {
      // the "count" attribute; an unparsable value is treated as absent
      case 239: 
        this.hasCount = true;
        try
        {
          String str = buf.substring(str1off, str1off + str1len);
          // For example, a value of "42" sets count to 42, while "4x" throws, so hasCount goes
          // back to false and the old count is disregarded.
          this.count = Long.parseLong(str);
        }
        catch (NumberFormatException e)
        {
          this.hasCount = false;
        }
      }
    }
  }
  
  @Override
  public final void unbind()
    throws IOException
  {
    if (!this.parsed) {
      return;
    }
    this.parsed = false;
    XmlCursor reader = this.reader;
    ElementInfo einfo = reader.levels[reader.elementLevel].element;
    ElementInfo ecinfo = reader.levels[reader.elementLevel].element;
    // The buffer is protected before appendCount adds text to it.
    reader.protectBuffer(einfo.buf);
    appendCount(reader, ecinfo, einfo);
  }
  
  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String name, ElementInfo info)
    throws IOException
  {
    // Rebuilds the element from an empty state: the name goes at offset 0 and any prefix is
    // appended after it; a 5-character name with prefix "x" gives elementLength 5, prefixOffset 5,
    // prefixLength 1.
    info.reset();
    info.elementOffset = 0;
    info.buf.append(name);
    info.elementLength = info.buf.length();
    info.elementNamespace = ns;
    if (info.elementNamespace == info.defaultNamespace)
    {
      info.prefixLength = 0;
    }
    else
    {
      String prefix = info.mapNamespace(info.elementNamespace, resolver);
      info.prefixOffset = info.buf.length();
      info.buf.append(prefix);
      info.prefixLength = (info.buf.length() - info.prefixOffset);
    }
    appendCount(lookup, resolver, info);
  }
  
  public final void appendCount(TransformLookup lookup, NamespaceResolver resolver, ElementInfo einfo)
    throws IOException
  {
    einfo.modified = true;
    ElementInfo.AttributeInfo attr = null;
    // Any attributes parsed earlier are dropped, so the count is the only attribute written back.
    einfo.attributeCount = 0;
    if (this.hasCount)
    {
      // An existing slot object is reused; a new one is created only when the slot is still empty.
      if (einfo.attributes[einfo.attributeCount] == null) {
        einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      }
      attr = einfo.attributes[einfo.attributeCount];
      einfo.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = einfo.buf;
      // The value is appended before the name; with buf length 10 and count 250, valueOffset is
      // 10, valueLength 3, nameOffset 13, nameLength 5.
      attr.valueOffset = buf.length();
      buf.append(this.count);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("count");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }
  
  @Override
  public final Object clone()
  {
    try
    {
      CountElementHandler7 p = (CountElementHandler7)super.clone();
      // The copy gets no cursor, so it needs its own sendEvent before readCount or unbind.
      p.reader = null;
      return p;
    }
    catch (CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }
  
  public CountElementHandler7(MsooxSpreadsheetTransform transform)
  {
    this.transform = transform;
  }
  
  public CountElementHandler7()
  {
    this.transform = null;
  }
  
  @Override
  public void setVariables(XmlCursor reader)
    throws IOException
  {}
  
  @Override
  public final void sendEvent(XmlCursor reader)
    throws IOException
  {
    this.reader = reader;
    ParseState level = reader.levels[reader.elementLevel];
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null)
    {
      ((SpreadsheetEventHandler)handler).handle(level.elementId, level.element, this);
      // The handler is stored on the level so later processing at this level can reach it.
      level.namespaceHandler = handler;
    }
    else
    {
      reader.eventHandler.startElement(level.element);
    }
  }
  
  @Override
  public final void sendEndEvent(XmlCursor reader)
    throws IOException
  {
    ParseState level = reader.levels[reader.elementLevel];
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null)
    {
      ((SpreadsheetEventHandler)handler).endCountElementHandler7(level.elementId, level.element);
    }
    else
    {
      reader.eventHandler.endElement(level.element);
    }
  }
  
  @Override
  public boolean resolveRef(XmlCursor reader, int index, StreamState state)
    throws IOException
  {
    boolean resolved = false;
    this.reader = this.reader;
    this.reader.makeActive();
    return resolved;
  }
  
  // Walks the child elements with a small state machine; returns the next token or 0 at the end
  @Override
  public final int moveNextChild(XmlCursor reader)
    throws IOException
  {
    int token = -1;
    ParseState level = reader.levels[reader.elementLevel];
    // An empty parent has no children to walk.
    if (reader.levels[(reader.elementLevel - 1)].element.elementEmpty) {
      return 0;
    }
    ElementInfo einfo = reader.readElementWithMC(this.transform, false, 17612, 17613, 17614);
    if (einfo == null) {
      return 0;
    }
    level.inPreorder = false;
    // Each pass of the switch either sets a token or moves to another state; continue goes back
    // into the switch with the same or a replacement element.
    while (token < 0) {
      switch (level.elementState)
      {
      case 0: 
        if (einfo != ElementInfo.NOELEMENT)
        {
          // In state 0, only the end of the parent is accepted; any other element goes to
          // invalidElement, whose result is checked again.
          einfo = reader.invalidElement(einfo, 17612, 17613, 17614);
          continue;
        }
        token = 0;
        break;
      case 1: 
        // State 1 also sets up recovery, then falls through into the start of a run: the outer
        // index is saved and counting restarts at 0.
        level.recoveryState = 2;
        level.recoveryIndex = 0;
      case 2: 
      case 3: 
        level.saveCount2 = level.elementIndex;
        level.elementIndex = 0;
        level.elementState = 5;
        continue;
      case 4: 
        // State 4 counts the child returned on the last call, then falls into the check for the
        // next one.
        level.elementIndex += 1;
      case 5: 
        if (einfo.elementKind != 3350)
        {
          // A child of another kind ends the run: the saved index comes back and state 0 expects
          // the parent's end.
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
          continue;
        }
        if (einfo == ElementInfo.NOELEMENT)
        {
          if (reader.hasLogger()) {
            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
          }
          if (reader.hasScrubContext()) {
            reader.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }
        if (einfo.elementKind != 3350)
        {
          einfo = reader.invalidElement(einfo, 17612, 17613, 17614);
          continue;
        }
        if (!einfo.qualified)
        {
          einfo = reader.invalidElement(einfo, 17612, 17613, 17614);
          continue;
        }
        // State 4 makes the next call count this child and look for another one of the same kind.
        level.elementState = 4;
        token = reader.setupElement(3350, this.transform.numFmtType);
        break;
      default: 
        // An unknown state restarts at 0, which only accepts the end of the parent.
        reader.levels[reader.elementLevel].elementState = 0;
        continue;
      }
    }
    return token;
  }
}
