/*
 * Holds an optional count attribute, as CountElementHandler7 does, and walks a run of child
 * elements of one kind. sendEvent records the cursor and passes the element either to the
 * spreadsheet event handler or to the plain listener. unbind and write append count again into the
 * element's buffer when hasCount is set. moveNextChild needs at least one child of the accepted
 * kind and then keeps accepting more of that kind, keeping its place in the level's elementState
 * and elementIndex.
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

public final class RepeatedCountHandler
  implements Cloneable, CursorState
{
  /**
   * unbind rewrites the element only while this is true, then clears it so a second call does
   * nothing.
   */
  public boolean parsed;
  public boolean modified;
  public XmlCursor reader;
  /**
   * When false, count is ignored and appendCount writes no attribute.
   */
  public boolean hasCount;
  public long count;
  private boolean initialized = false;
  final MsooxSpreadsheetTransform transform;
  
  @Override
  public boolean isModified()
  {
    return this.modified;
  }
  
  @Override
  public final void readData(XmlCursor reader)
    throws IOException
  {
    this.parsed = false;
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
    // The buffer is protected before appendCount adds to it.
    reader.protectBuffer(einfo.buf);
    appendCount(reader, ecinfo, einfo);
  }
  
  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String name, ElementInfo info)
    throws IOException
  {
    // The element is rebuilt from empty, with the name at offset 0 and any prefix appended right
    // after it.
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
    // Earlier attributes are dropped, so count is the only attribute written back.
    einfo.attributeCount = 0;
    if (this.hasCount)
    {
      if (einfo.attributes[einfo.attributeCount] == null) {
        einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      }
      attr = einfo.attributes[einfo.attributeCount];
      einfo.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = einfo.buf;
      // The value comes before the name in the buffer; with buf length 4 and count 7, valueOffset
      // is 4, valueLength 1, nameOffset 5, nameLength 5.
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
      ((SpreadsheetEventHandler)handler).endRepeatedCountHandler(level.elementId, level.element);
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
  
  // Walks the repeated child elements with a small state machine; returns the next token or 0 at the end
  @Override
  public final int moveNextChild(XmlCursor reader)
    throws IOException
  {
    int token = -1;
    ParseState level = reader.levels[reader.elementLevel];
    // An empty parent has no children, so the walk ends at once.
    if (reader.levels[(reader.elementLevel - 1)].element.elementEmpty) {
      return 0;
    }
    ElementInfo einfo = reader.readElementWithMC(this.transform, false, 17612, 17613, 17614);
    if (einfo == null) {
      return 0;
    }
    level.inPreorder = false;
    // token stays -1 until a state settles the outcome; continue goes back into the switch.
    while (token < 0) {
      switch (level.elementState)
      {
      case 0: 
        if (einfo != ElementInfo.NOELEMENT)
        {
          einfo = reader.invalidElement(einfo, 17612, 17613, 17614);
          continue;
        }
        token = 0;
        break;
      case 1: 
        // State 1 also sets up recovery, then falls through to save the outer index and start
        // counting at 0.
        level.recoveryState = 2;
        level.recoveryIndex = 0;
      case 2: 
      case 3: 
        level.saveCount2 = level.elementIndex;
        level.elementIndex = 0;
        level.elementState = 5;
        continue;
      case 4: 
        // Counts the child returned last time, then falls into the check for the next one.
        level.elementIndex += 1;
      case 5: 
        // A different kind only ends the run after at least one match: at index 0 it goes through
        // the checks below, and at index 1 or more the saved index comes back and state 0 expects
        // the parent's end.
        if ((level.elementIndex >= 1) && (einfo.elementKind != 2428))
        {
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
          continue;
        }
        // The parent ended before its required child appeared: a warning is logged, the scrub
        // context is flagged, and state 0 then returns 0.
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
        if (einfo.elementKind != 2428)
        {
          einfo = reader.invalidElement(einfo, 17612, 17613, 17614);
          continue;
        }
        if (!einfo.qualified)
        {
          einfo = reader.invalidElement(einfo, 17612, 17613, 17614);
          continue;
        }
        // State 4 makes the next call count this child and accept another of the same kind.
        level.elementState = 4;
        token = reader.setupElement(2428, this.transform.formatType);
        break;
      default: 
        reader.levels[reader.elementLevel].elementState = 0;
        continue;
      }
    }
    return token;
  }
  
  @Override
  public final Object clone()
  {
    try
    {
      RepeatedCountHandler p = (RepeatedCountHandler)super.clone();
      // The copy gets no cursor and needs its own sendEvent before unbind.
      p.reader = null;
      return p;
    }
    catch (CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }
  
  public RepeatedCountHandler(MsooxSpreadsheetTransform t)
  {
    this.transform = t;
  }
  
  public RepeatedCountHandler()
  {
    this.transform = null;
  }
}
