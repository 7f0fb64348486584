/*
 * Handles one drawing element whose only written attribute is bwMode, in three roles: rewriting
 * the element into an ElementInfo buffer, announcing it to event listeners, and walking its
 * children as a state machine. Output goes through write, which lays down the name and optional
 * prefix, then writeBwMode, which rebuilds the attribute list from hasBwMode and enumValue. unbind
 * repeats writeBwMode on the element at the cursor's current level when pending is set. sendEvent
 * stores the cursor in context, which unbind and resolveRef later read, so it has to run before
 * them. moveNextChild keeps its progress in the level's elementState between calls, so each call
 * resumes where the previous one stopped.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class BwModeElementHandler
  implements Cloneable, CursorState
{
  /**
   * Supplies the enumeration mapper for the bwMode value and the handler for each child kind in
   * moveNextChild; the no-argument constructor leaves it null.
   */
  final DrawingMainTransform transform;
  /**
   * When true, unbind rewrites the element's attributes; readData and unbind both clear it.
   */
  public boolean pending;
  public boolean modified;
  private boolean enabled = false;
  /**
   * Enumeration code that writeBwMode turns back into attribute text through the transform's
   * enumeration mapper.
   */
  public int enumValue;
  /**
   * Decides whether writeBwMode emits the bwMode attribute; when false the element is written with
   * no attributes at all.
   */
  public boolean hasBwMode;
  /**
   * Cursor captured by sendEvent; unbind reads the current level from it, resolveRef reactivates
   * it, and clones start with it null.
   */
  public XmlCursor context;
  
  public BwModeElementHandler(DrawingMainTransform transform)
  {
    this.transform = transform;
  }
  
  public BwModeElementHandler()
  {
    this.transform = null;
  }
  
  /**
   * Only clears pending; nothing is read from the cursor.
   */
  public final void readData(XmlCursor cursor)
    throws IOException
  {
    this.pending = false;
  }
  
  public boolean isModified()
  {
    return this.modified;
  }
  
  /**
   * Does nothing unless pending is set. Otherwise it clears the flag first and rebuilds the
   * attributes of the element at the cursor's current level, with the cursor serving as the lookup
   * and the same ElementInfo serving as the namespace resolver.
   */
  public final void unbind()
    throws IOException
  {
    if (!this.pending) {
      return;
    }
    this.pending = false;
    XmlCursor context = this.context;
    ElementInfo element = context.levels[context.elementLevel].element;
    ElementInfo resolver = context.levels[context.elementLevel].element;
    // Called on the element's buffer before writeBwMode appends the attribute text to it.
    context.protectBuffer(element.buf);
    writeBwMode(context, resolver, element);
  }
  
  /**
   * Builds the element from scratch: after reset, the name starts at offset 0, and a prefix is
   * added only when the namespace is a different object from the default namespace, since the test
   * is by reference. For name "x" and a mapped prefix "a", the buffer becomes "xa" with
   * elementLength 1, prefixOffset 1 and prefixLength 1, provided reset left it empty.
   */
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
    throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      name = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(name);
      element.prefixLength = (element.buf.length() - element.prefixOffset);
    }
    writeBwMode(lookup, resolver, element);
  }
  
  /**
   * Rebuilds the attribute list from scratch: attributeCount goes back to 0, so any earlier
   * attributes are dropped, and bwMode is added only when hasBwMode is set. The value text goes
   * into the buffer before the name. If the buffer holds 2 characters and the mapper appends 4,
   * valueOffset is 2, valueLength 4, nameOffset 6 and nameLength 6.
   */
  public final void writeBwMode(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
    throws IOException
  {
    element.modified = true;
    Object unused = null;
    element.attributeCount = 0;
    if (this.hasBwMode)
    {
      // Attribute objects are allocated lazily and then reused; since the count was just reset,
      // this is always slot 0.
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      this.transform.enumerationMapper.unmapEnumeration(buf, this.enumValue);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("bwMode");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }
  
  /**
   * Shallow copy that drops context, so the copy is not tied to the cursor the original was last
   * sent on.
   */
  public final Object clone()
  {
    try
    {
      BwModeElementHandler copy = (BwModeElementHandler)super.clone();
      copy.context = null;
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      // super.clone throws CloneNotSupportedException only for classes that do not implement
      // Cloneable, and this one does, so this branch is not expected to run.
      throw new Error("Can't happen???");
    }
  }
  
  public void setVariables(XmlCursor cursor)
    throws IOException
  {}
  
  /**
   * Records the cursor for later unbind and resolveRef calls. It then gives the element to the
   * drawing-main namespace handler when one is registered, remembering that handler on the level;
   * without one, it falls back to the cursor's generic startElement.
   */
  public final void sendEvent(XmlCursor cursor)
    throws IOException
  {
    this.context = cursor;
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (handler != null)
    {
      ((DrawingMainHandler)handler).handle(level.elementId, level.element, this);
      level.namespaceHandler = handler;
    }
    else
    {
      cursor.eventHandler.startElement(level.element);
    }
  }
  
  /**
   * Mirrors sendEvent for the end tag: a registered drawing-main handler gets
   * enterBwModeElementHandler, otherwise the generic endElement is sent.
   */
  public final void sendEndEvent(XmlCursor cursor)
    throws IOException
  {
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (handler != null) {
      ((DrawingMainHandler)handler).enterBwModeElementHandler(level.elementId, level.element);
    } else {
      cursor.eventHandler.endElement(level.element);
    }
  }
  
  /**
   * Always returns false and ignores index and streamState; its only effect is making the stored
   * context active again.
   */
  public boolean resolveRef(XmlCursor cursor, int index, StreamState streamState)
    throws IOException
  {
    XmlCursor context = this.context;
    boolean resolved = false;
    this.context = context;
    this.context.makeActive();
    return resolved;
  }
  
  /*
   * States 1-3 read the optional leading child, 4 picks one of six alternatives (5-10),
   * 11 picks one of two alternatives (12-13), and 14 and 15 read the trailing optional children.
   */
  public final int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    // The value -1 keeps the loop running. States that only change elementState leave it negative,
    // so the same element is examined again in the new state.
    int result = -1;
    ParseState level = cursor.levels[cursor.elementLevel];
    // If the element one entry below elementLevel in the levels array is marked empty, there are
    // no children to read and the method returns 0 at once.
    Object element = cursor.levels[(cursor.elementLevel - 1)].element;
    if (((ElementInfo)element).elementEmpty) {
      return 0;
    }
    // Reads the next child. A null result also ends with 0, while ElementInfo.NOELEMENT is the
    // marker that the states below treat as the end of the child list.
    element = cursor.readElementWithMC(this.transform, false, 9275, 9276, 9277);
    if (element == null) {
      return 0;
    }
    level.inPreorder = false;
    do
    {
      switch (level.elementState)
      {
      // State 0 expects the end of the children. NOELEMENT returns 0; anything else goes to
      // invalidElement, and the element it returns is checked again in state 0.
      case 0: 
        if (element != ElementInfo.NOELEMENT)
        {
          element = cursor.invalidElement((ElementInfo)element, 9275, 9276, 9277);
        }
        else
        {
          result = 0;
        }
        break;
      case 1: 
        // Entering at state 1 records recoveryState 2 and recoveryIndex 0 on the level, then falls
        // into the shared handling of states 2 and 3.
        level.recoveryState = 2;
        level.recoveryIndex = 0;
        // fall through
      case 2: 
      case 3: 
        // Any element that is not kind 2419 means the optional leading child is absent:
        // elementIndex is reset to saveCount2 and the same element is retried in state 4.
        if (((ElementInfo)element).elementKind != 2419)
        {
          level.elementIndex = level.saveCount2;
          level.elementState = 4;
        }
        else if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
        }
        else if (((ElementInfo)element).elementKind != 2419)
        {
          element = cursor.invalidElement((ElementInfo)element, 9275, 9276, 9277);
        }
        else if (!((ElementInfo)element).qualified)
        {
          element = cursor.invalidElement((ElementInfo)element, 9275, 9276, 9277);
        }
        else
        {
          level.elementState = 4;
          // A qualified 2419 child is handed to its handler, and the next call resumes in state 4.
          result = cursor.setupElement(2419, this.transform.kind2419Handler);
        }
        break;
      case 4: 
        // State 4 dispatches by kind without consuming the element: kinds 2048 to 2053 select
        // states 5 to 10, and any other kind goes straight to state 11.
        level.elementState = stateForChildKind(cursor, (ElementInfo)element);
        break;
      case 5: 
        // States 5 to 10 share one pattern. NOELEMENT logs that the element ended invalidly, flags
        // invalid XML on the scrub context when there is one, and moves to state 0. A wrong kind
        // or an unqualified element is replaced through invalidElement and checked again. A match
        // moves to state 11 and sets up the child.
        if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
        }
        else if (((ElementInfo)element).elementKind != 2048)
        {
          element = cursor.invalidElement((ElementInfo)element, 9275, 9276, 9277);
        }
        else if (!((ElementInfo)element).qualified)
        {
          element = cursor.invalidElement((ElementInfo)element, 9275, 9276, 9277);
        }
        else
        {
          level.elementState = 11;
          // Worked trace: a qualified child of kind 2048 arrives, state 4 picks 5, state 5 accepts
          // it and stores 11, and the loop ends if setupElement's result is non-negative.
          result = cursor.setupElement(2048, this.transform.kind2048Handler);
        }
        break;
      case 6: 
        if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
        }
        else if (((ElementInfo)element).elementKind != 2049)
        {
          element = cursor.invalidElement((ElementInfo)element, 9275, 9276, 9277);
        }
        else if (!((ElementInfo)element).qualified)
        {
          element = cursor.invalidElement((ElementInfo)element, 9275, 9276, 9277);
        }
        else
        {
          level.elementState = 11;
          result = cursor.setupElement(2049, this.transform.kind2049Handler);
        }
        break;
      case 7: 
        if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
        }
        else if (((ElementInfo)element).elementKind != 2050)
        {
          element = cursor.invalidElement((ElementInfo)element, 9275, 9276, 9277);
        }
        else if (!((ElementInfo)element).qualified)
        {
          element = cursor.invalidElement((ElementInfo)element, 9275, 9276, 9277);
        }
        else
        {
          level.elementState = 11;
          result = cursor.setupElement(2050, this.transform.kind2050Handler);
        }
        break;
      case 8: 
        if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
        }
        else if (((ElementInfo)element).elementKind != 2051)
        {
          element = cursor.invalidElement((ElementInfo)element, 9275, 9276, 9277);
        }
        else if (!((ElementInfo)element).qualified)
        {
          element = cursor.invalidElement((ElementInfo)element, 9275, 9276, 9277);
        }
        else
        {
          level.elementState = 11;
          result = cursor.setupElement(2051, this.transform.kind2051Handler);
        }
        break;
      case 9: 
        if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
        }
        else if (((ElementInfo)element).elementKind != 2052)
        {
          element = cursor.invalidElement((ElementInfo)element, 9275, 9276, 9277);
        }
        else if (!((ElementInfo)element).qualified)
        {
          element = cursor.invalidElement((ElementInfo)element, 9275, 9276, 9277);
        }
        else
        {
          level.elementState = 11;
          result = cursor.setupElement(2052, this.transform.kind2052Handler);
        }
        break;
      case 10: 
        if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
        }
        else if (((ElementInfo)element).elementKind != 2053)
        {
          element = cursor.invalidElement((ElementInfo)element, 9275, 9276, 9277);
        }
        else if (!((ElementInfo)element).qualified)
        {
          element = cursor.invalidElement((ElementInfo)element, 9275, 9276, 9277);
        }
        else
        {
          level.elementState = 11;
          result = cursor.setupElement(2053, this.transform.kind2053Handler);
        }
        break;
      case 11: 
        // State 11 picks a member of the optional pair by kind: 2042 selects 12, 2043 selects 13,
        // and anything else goes straight to state 14 without consuming the element.
        level.elementState = stateForOptionalKind(cursor, (ElementInfo)element);
        break;
      case 12: 
        // States 12 and 13 follow the same pattern as 5 to 10, but continue in state 14 after a
        // match.
        if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
        }
        else if (((ElementInfo)element).elementKind != 2042)
        {
          element = cursor.invalidElement((ElementInfo)element, 9275, 9276, 9277);
        }
        else if (!((ElementInfo)element).qualified)
        {
          element = cursor.invalidElement((ElementInfo)element, 9275, 9276, 9277);
        }
        else
        {
          level.elementState = 14;
          result = cursor.setupElement(2042, this.transform.kind2042Handler);
        }
        break;
      case 13: 
        if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
        }
        else if (((ElementInfo)element).elementKind != 2043)
        {
          element = cursor.invalidElement((ElementInfo)element, 9275, 9276, 9277);
        }
        else if (!((ElementInfo)element).qualified)
        {
          element = cursor.invalidElement((ElementInfo)element, 9275, 9276, 9277);
        }
        else
        {
          level.elementState = 14;
          result = cursor.setupElement(2043, this.transform.kind2043Handler);
        }
        break;
      case 14: 
        // Kind 2044 is optional: any other element resets elementIndex to saveCount2 and is
        // retried in state 15.
        if (((ElementInfo)element).elementKind != 2044)
        {
          level.elementIndex = level.saveCount2;
          level.elementState = 15;
        }
        else if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
        }
        else if (((ElementInfo)element).elementKind != 2044)
        {
          element = cursor.invalidElement((ElementInfo)element, 9275, 9276, 9277);
        }
        else if (!((ElementInfo)element).qualified)
        {
          element = cursor.invalidElement((ElementInfo)element, 9275, 9276, 9277);
        }
        else
        {
          level.elementState = 15;
          result = cursor.setupElement(2044, this.transform.kind2044Handler);
        }
        break;
      case 15: 
        // The last optional child, kind 2001, is followed by state 0. For example, a qualified
        // 2001 element arriving in state 11 passes 14 and 15 without being consumed, is set up
        // here, and leaves state 0 for the next call.
        if (((ElementInfo)element).elementKind != 2001)
        {
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
        }
        else if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
        }
        else if (((ElementInfo)element).elementKind != 2001)
        {
          element = cursor.invalidElement((ElementInfo)element, 9275, 9276, 9277);
        }
        else if (!((ElementInfo)element).qualified)
        {
          element = cursor.invalidElement((ElementInfo)element, 9275, 9276, 9277);
        }
        else
        {
          level.elementState = 0;
          result = cursor.setupElement(2001, this.transform.kind2001Handler);
        }
        break;
      default: 
        // An unknown state is reset to 0, so the current element is then judged as content past
        // the end.
        cursor.levels[cursor.elementLevel].elementState = 0;
      }
    } while (result < 0);
    return result;
  }
  
  /**
   * Maps the kind that opens the six-way choice to its state, 2048 to 5 through 2053 to 10, and
   * every other kind to 11; the cursor argument is not used.
   */
  private int stateForChildKind(XmlCursor cursor, ElementInfo element)
    throws IOException
  {
    switch (element.elementKind)
    {
    case 2048: 
      return 5;
    case 2049: 
      return 6;
    case 2050: 
      return 7;
    case 2051: 
      return 8;
    case 2052: 
      return 9;
    case 2053: 
      return 10;
    }
    return 11;
  }
  
  /**
   * Maps 2042 to 12 and 2043 to 13; any other kind leaves out the pair and goes on to state 14.
   */
  private int stateForOptionalKind(XmlCursor cursor, ElementInfo element)
    throws IOException
  {
    switch (element.elementKind)
    {
    case 2042: 
      return 12;
    case 2043: 
      return 13;
    }
    return 14;
  }
}
