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

public final class IconSetHandler
  implements Cloneable, CursorState
{
  /**
   * Gives the walk its sheetHelper12 enumeration mapper and its child handler; the no-argument
   * constructor leaves it null.
   */
  final MsooxSpreadsheetTransform transform;
  
  public IconSetHandler(MsooxSpreadsheetTransform transform3)
  {
    transform = transform3;
  }
  
  public IconSetHandler()
  {
    this(null);
  }
  
  public void readData(XmlCursor hr)
  throws IOException
  {
    // Leaves the parsed attributes untouched; the fields only reach the buffer through write or
    // unbind.
    pending = false;
    
  }
  
  public boolean isModified()
  {
    return modified;
  }
  
  public void unbind()
  throws IOException
  {
    if (!pending)
      return;
    pending = false;
    XmlCursor hr = context;
    TransformLookup state3 = hr;
    ElementInfo e1 = hr.levels[hr.elementLevel].element;
    ElementInfo e2 = hr.levels[hr.elementLevel].element;
    // The buffer is passed to protectBuffer before any attribute text is appended to it.
    hr.protectBuffer(e1.buf);
    writeAttributes(state3, e2, e1);
  }
  
  public void write(TransformLookup state2, NamespaceResolver nr, XmlNamespace elementNamespace, String elementName, ElementInfo e)
  throws IOException
  {
    e.reset();
    e.elementOffset = 0;
    e.buf.append(elementName);
    e.elementLength = (e.buf.length() - e.elementOffset);
    e.elementNamespace = elementNamespace;
    if (e.elementNamespace != e.defaultNamespace) {
      String prefix = e.mapNamespace(e.elementNamespace, nr);
      e.prefixOffset = e.buf.length();
      e.buf.append(prefix);
      e.prefixLength = (e.buf.length() - e.prefixOffset);
    } else {
      e.prefixLength = 0;
    } 
    writeAttributes(state2, nr, e);
  }
  
  public void writeAttributes(TransformLookup state1, NamespaceResolver nr, ElementInfo e)
  throws IOException
  {
    e.modified = true;
    StringBuffer sb = null;
    // Attribute slots are counted from 0 again each time, so a rewrite replaces the earlier list
    // instead of extending it. Each slot is taken in turn, and the count ends between 0 and 4
    // depending on the flags.
    e.attributeCount = 0;
    if (hasIconSet)
    {
      if ((e.attributes)[(e.attributeCount)] == null) {
        (e.attributes)[(e.attributeCount)] = e.newAttribute();
      }
      ElementInfo.AttributeInfo a = (e.attributes)[(e.attributeCount)];
      (e.attributeCount)++;
      a.kind = 0;
      
      sb = e.buf;
      // The enumeration's text is appended first and the name after it; the lengths are measured
      // from the buffer growth, so the text length needs no advance knowledge.
      a.valueOffset = sb.length();
      // Appends the enumeration's text form to the buffer
      transform.sheetHelper12.unmapEnumeration(sb, iconSetValue);
      a.valueLength = (sb.length() - a.valueOffset);
      a.nameOffset = sb.length();
      sb.append("iconSet");
      a.nameLength = (sb.length() - a.nameOffset);
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    } 
    if (hasShowValue)
    {
      if ((e.attributes)[(e.attributeCount)] == null) {
        (e.attributes)[(e.attributeCount)] = e.newAttribute();
      }
      ElementInfo.AttributeInfo a = (e.attributes)[(e.attributeCount)];
      (e.attributeCount)++;
      a.kind = 0;
      
      sb = e.buf;
      a.valueOffset = sb.length();
      // Boolean.toString writes "true" or "false"; with a buffer of length 20, showValue true
      // gives valueOffset 20 with length 4, then the name at 24 with length 9.
      sb.append(Boolean.toString(showValue));
      a.valueLength = (sb.length() - a.valueOffset);
      a.nameOffset = sb.length();
      sb.append("showValue");
      a.nameLength = (sb.length() - a.nameOffset);
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    } 
    if (hasPercent)
    {
      if ((e.attributes)[(e.attributeCount)] == null) {
        (e.attributes)[(e.attributeCount)] = e.newAttribute();
      }
      ElementInfo.AttributeInfo a = (e.attributes)[(e.attributeCount)];
      (e.attributeCount)++;
      a.kind = 0;
      
      sb = e.buf;
      a.valueOffset = sb.length();
      // Same layout as showValue, so percent false adds five characters of value and then seven of
      // name.
      sb.append(Boolean.toString(percent));
      a.valueLength = (sb.length() - a.valueOffset);
      a.nameOffset = sb.length();
      sb.append("percent");
      a.nameLength = (sb.length() - a.nameOffset);
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    } 
    if (hasReverse)
    {
      if ((e.attributes)[(e.attributeCount)] == null) {
        (e.attributes)[(e.attributeCount)] = e.newAttribute();
      }
      ElementInfo.AttributeInfo a = (e.attributes)[(e.attributeCount)];
      (e.attributeCount)++;
      a.kind = 0;
      
      sb = e.buf;
      a.valueOffset = sb.length();
      // Written last, so when all four flags are set this attribute occupies slot 3.
      sb.append(Boolean.toString(reverse));
      a.valueLength = (sb.length() - a.valueOffset);
      a.nameOffset = sb.length();
      sb.append("reverse");
      a.nameLength = (sb.length() - a.nameOffset);
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }
    
  }
  
  public Object clone()
  {
    try
    {
      IconSetHandler copy = (IconSetHandler)super.clone();
      // Clones start unbound, which keeps a copy from writing into the original's cursor.
      copy.context = null;
      return (Object)copy;
    } catch (CloneNotSupportedException cnse) {
      throw new Error("Can't happen???");
    } 
  }
  
  public void setVariables(XmlCursor hr)
  throws IOException
  {
  }
  
  public void sendEvent(XmlCursor hr)
  throws IOException
  {
    context = hr;
    ParseState level = hr.levels[hr.elementLevel];
    
    SpreadsheetEventHandler h = (SpreadsheetEventHandler)hr.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (h != null) {
      // The handler receives this object, so it can read or change the attribute fields before
      // unbind writes them.
      h.handle(level.elementId, level.element, this);
      level.namespaceHandler = (ElementEventListener)h;
    } else {
      hr.eventHandler.startElement(level.element);
    } 
  }
  
  public void sendEndEvent(XmlCursor hr)
  throws IOException
  {
    ParseState level = hr.levels[hr.elementLevel];
    SpreadsheetEventHandler h = (SpreadsheetEventHandler)hr.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (h != null) {
      // Closes the element through the same handler choice as sendEvent.
      h.endIconSetHandler(level.elementId, level.element);
    } else {
      hr.eventHandler.endElement(level.element);
    } 
  }
  
  public boolean resolveRef(XmlCursor hr, int selector, StreamState state3)
  throws IOException
  {
    // Activates the cursor bound in sendEvent, not the one passed in
    context.makeActive();
    return false;
  }
  
  public int moveNextChild(XmlCursor hr)
  throws IOException
  {
    int next = -1;
    ParseState level = hr.levels[hr.elementLevel];
    
    // No children are possible under an empty element one level up, so the walk ends at once with
    // 0.
    if (hr.levels[(hr.elementLevel - 1)].element.elementEmpty) {
      return 0;
    }
    
    ElementInfo e = hr.readElementWithMC(transform, false, 17612, 17613, 17614);
    
    if (e == null) {
      return 0;
    }
    level.inPreorder = false;
    
    // State machine over the child elements; loops until a child is set up or the end is reached
    while (next < 0) {
      switch (level.elementState) {
      case 0:
        
        // Once the sequence is over, the end marker returns 0 and anything else is rejected and
        // the next element is checked.
        if (e != ElementInfo.NOELEMENT) {
          e = hr.invalidElement(e, 17612, 17613, 17614);
          break;
        } 
        next = 0;
        break;
      case 1:
        level.recoveryState = 2;
        level.recoveryIndex = 0;
      case 2:
      case 3:
        // The outer index is kept in saveCount2 while elementIndex counts the children of this
        // sequence from 0.
        level.saveCount2 = level.elementIndex;
        level.elementIndex = 0;
        level.elementState = 5;
        break;
      case 4:
        (level.elementIndex)++;
      case 5:
        // The threshold of 2 makes the first two 3106 children mandatory. With children 3106, 3106
        // and then the end, the index is 0 and then 1 when each child is set up. When it reaches 2
        // the next element, if it is not a 3106, restores the saved index, and state 0 returns 0.
        // An end at index 0 or 1 instead logs a warning and flags the scrub context.
        if ((level.elementIndex >= 2) && (e.elementKind != 3106)) {
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
        
        }
        else if (e == ElementInfo.NOELEMENT) {
          if (hr.hasLogger()) {
            hr.getLogger().logWarning("The element '" + hr.getFullPath() + "' ended invalidly");
          }
          if (hr.hasScrubContext())
            hr.getScrubContext().hasInvalidXML = true; 
          level.elementState = 0;
        }
        else if (e.elementKind != 3106) {
          e = hr.invalidElement(e, 17612, 17613, 17614);
        }
        else if (!e.qualified) {
          // An unqualified 3106 is rejected in the same way as a wrong kind.
          e = hr.invalidElement(e, 17612, 17613, 17614);
        } else {
          level.elementState = 4;
          next = hr.setupElement(3106, transform.iconSetChildHandler);
        } 
        break;
      default:
        // An unrecognised state restarts at 0 on the next loop pass.
        hr.levels[hr.elementLevel].elementState = 0;
      } 
    } 
    return next;
  }
  public int iconSetValue;
  public boolean hasIconSet;
  public boolean showValue;
  public boolean hasShowValue;
  public boolean percent;
  public boolean hasPercent;
  public boolean reverse;
  public boolean hasReverse;
  public boolean modified;
  public net.solbero.core.xml.XmlCursor context;
  public boolean pending;
  private boolean initialized = false;
}
