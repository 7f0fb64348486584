/*
 * Holds an optional count attribute for one spreadsheet element and takes part in the cursor's
 * element walk. sendEvent binds the cursor in context and passes the element to the spreadsheet
 * event handler when one is registered, or to the generic listener otherwise. moveNextChild
 * accepts only qualified children of kind 3364, each set up with the transform's cellStyleType
 * handler, and warns when the element ends before the first one. write rebuilds an element from
 * scratch in its buffer, and unbind reapplies the attributes to the bound element while pending is
 * set.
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

public final class CountHandler
  implements Cloneable, CursorState
{
  final MsooxSpreadsheetTransform transform;
  
  public CountHandler(MsooxSpreadsheetTransform transform3)
  {
    transform = transform3;
  }
  
  public CountHandler()
  {
    this(null);
  }
  
  public void readData(XmlCursor hr)
  throws IOException
  {
    // Only clears pending, so an unbind after this writes nothing until pending is set again.
    pending = false;
    
  }
  
  public boolean isModified()
  {
    return modified;
  }
  
  public void unbind()
  throws IOException
  {
    // Clearing the flag before writing means a second call does nothing.
    if (!pending)
      return;
    pending = false;
    // Uses the cursor bound by sendEvent, so sendEvent must have run first.
    XmlCursor hr = context;
    TransformLookup state3 = hr;
    ElementInfo e1 = hr.levels[hr.elementLevel].element;
    ElementInfo e2 = hr.levels[hr.elementLevel].element;
    hr.protectBuffer(e1.buf);
    writeAttributes(state3, e2, e1);
  }
  
  public void write(TransformLookup state2, NamespaceResolver nr, XmlNamespace elementNamespace, String elementName, ElementInfo e)
  throws IOException
  {
    // The name starts at offset 0 and a prefix follows it only when the namespace differs from the
    // default. For a three-character name and a one-character prefix, elementOffset is 0 with
    // length 3 and prefixOffset is 3 with length 1.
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
    // Restarting the count at 0 reuses the existing slots and creates one only when a slot is
    // null; with hasCount false the element ends with no attributes.
    e.attributeCount = 0;
    if (hasCount)
    {
      if ((e.attributes)[(e.attributeCount)] == null) {
        (e.attributes)[(e.attributeCount)] = e.newAttribute();
      }
      ElementInfo.AttributeInfo a = (e.attributes)[(e.attributeCount)];
      (e.attributeCount)++;
      a.kind = 0;
      
      sb = e.buf;
      // The value text goes before the name. With a buffer of length 10 and a count of 42,
      // valueOffset is 10 with length 2, and nameOffset is 12 with length 5.
      a.valueOffset = sb.length();
      sb.append(Long.toString(count));
      a.valueLength = (sb.length() - a.valueOffset);
      a.nameOffset = sb.length();
      sb.append("count");
      a.nameLength = (sb.length() - a.nameOffset);
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }
    
  }
  
  public Object clone()
  {
    try
    {
      // The copy shares every field value but has no context, so it stays unbound until its own
      // sendEvent.
      CountHandler copy = (CountHandler)super.clone();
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
    
    // A registered handler receives this object and becomes the level's namespaceHandler.
    SpreadsheetEventHandler h = (SpreadsheetEventHandler)hr.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (h != null) {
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
      h.endCountHandler(level.elementId, level.element);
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
    
    // When the element one level up is empty, nothing is read and 0 ends the walk.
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
      // In state 0 the end marker finishes with 0; any other element is passed to invalidElement
      // and its result is checked on the next pass.
      case 0:
        
        if (e != ElementInfo.NOELEMENT) {
          e = hr.invalidElement(e, 17612, 17613, 17614);
          break;
        } 
        next = 0;
        break;
      // State 1 sets recovery values and falls through. States 1 to 3 save elementIndex in
      // saveCount2 and start counting from 0 in state 5.
      case 1:
        level.recoveryState = 2;
        level.recoveryIndex = 0;
      case 2:
      case 3:
        level.saveCount2 = level.elementIndex;
        level.elementIndex = 0;
        level.elementState = 5;
        break;
      case 4:
        (level.elementIndex)++;
      case 5:
        // After one child has been counted, a kind other than 3364 restores the saved index and
        // moves to state 0. Before that, an early end only warns and flags the scrub context. A
        // qualified 3364 is set up and leaves state 4, so the next call counts it. With children
        // 3364, 3364 and then the end, the calls give two set-up results and then 0.
        if ((level.elementIndex >= 1) && (e.elementKind != 3364)) {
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
        else if (e.elementKind != 3364) {
          e = hr.invalidElement(e, 17612, 17613, 17614);
        }
        else if (!e.qualified) {
          e = hr.invalidElement(e, 17612, 17613, 17614);
        } else {
          level.elementState = 4;
          next = hr.setupElement(3364, transform.cellStyleType);
        } 
        break;
      // An unknown state is reset to 0 and the loop runs again.
      default:
        hr.levels[hr.elementLevel].elementState = 0;
      } 
    } 
    return next;
  }
  public long count;
  public boolean hasCount;
  public boolean modified;
  public net.solbero.core.xml.XmlCursor context;
  public boolean pending;
  private boolean initialized = false;
}
