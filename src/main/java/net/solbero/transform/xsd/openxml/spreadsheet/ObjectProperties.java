/*
 * Holds fifteen optional XML attributes (locked, print, altText, textHAlign and others) as value
 * and presence field pairs, and writes the present ones into an ElementInfo's shared text buffer.
 * sendEvent stores the cursor in context and reports the element either to a spreadsheet-namespace
 * handler or to the cursor's generic handler, and sendEndEvent makes the matching end call. unbind
 * and resolveRef read that stored context, so sendEvent must run before them. unbind rewrites
 * attributes only while dirty is set, and readData clears that flag. write builds a fresh element
 * name and prefix and then shares appendAttributes with unbind, while moveNextChild reads children
 * through a small state machine that expects one qualified child.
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

public final class ObjectProperties
  implements Cloneable, CursorState
{
  /**
   * Supplies the textHAlign and textVAlign enumerations in appendAttributes and the transform
   * passed to the cursor in moveNextChild.
   */
  final MsooxSpreadsheetTransform parentTransform;
  /**
   * Gates unbind: attributes are written back only while this is true, and both readData and
   * unbind reset it to false.
   */
  public boolean dirty;
  /**
   * Reported by isModified; nothing in this class sets it.
   */
  public boolean modified;
  private boolean ready = false;
  /**
   * Each xValue field holds an attribute's value, and the bare-named boolean after it records
   * whether that attribute is present. appendAttributes emits an attribute only when its presence
   * flag is true, whatever its value field holds.
   */
  public boolean lockedValue;
  public boolean locked;
  public boolean defaultSizeValue;
  public boolean defaultSize;
  public boolean printValue;
  public boolean print;
  public boolean disabledValue;
  public boolean disabled;
  public boolean uiObjectValue;
  public boolean uiObject;
  public boolean autoFillValue;
  public boolean autoFill;
  public boolean autoLineValue;
  public boolean autoLine;
  /**
   * Presence is tracked by hasAltText rather than by null, so a present but null altText is
   * written as an empty value.
   */
  public String altText;
  public boolean hasAltText;
  /**
   * Stored as an int and turned back into text through parentTransform.textHAlignEnumeration when
   * written.
   */
  public int textHAlignValue;
  public boolean textHAlign;
  public int textVAlignValue;
  public boolean textVAlign;
  public boolean lockTextValue;
  public boolean lockText;
  public boolean justLastXValue;
  public boolean justLastX;
  public boolean autoScaleValue;
  public boolean autoScale;
  public boolean rowHiddenValue;
  public boolean rowHidden;
  public boolean colHiddenValue;
  public boolean colHidden;
  /**
   * The cursor last passed to sendEvent, read again by unbind and resolveRef, and cleared in
   * clones.
   */
  public XmlCursor context;
  
  public ObjectProperties(MsooxSpreadsheetTransform transform)
  {
    this.parentTransform = transform;
  }
  
  /**
   * Leaves parentTransform null, although appendAttributes dereferences it whenever textHAlign or
   * textVAlign is set.
   */
  public ObjectProperties()
  {
    this.parentTransform = null;
  }
  
  @Override
  public final void readData(XmlCursor cursor)
    throws IOException
  {
    this.dirty = false;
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
    // A clean object returns at once, so the element keeps its existing attribute data.
    if (!this.dirty) {
      return;
    }
    this.dirty = false;
    XmlCursor cursor = this.context;
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    
    ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
    // Called before appendAttributes appends to element.buf.
    cursor.protectBuffer(element.buf);
    
    appendAttributes(cursor, resolver, element);
  }
  
  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
    throws IOException
  {
    // The element is cleared first so the name can start at offset 0 of its buffer.
    element.reset();
    
    element.elementOffset = 0;
    // The name and the prefix share one buffer and are located by offset and length. The prefix
    // goes after the name, so prefixOffset equals the name's length.
    element.buf.append(name);
    element.elementLength = element.buf.length();
    
    element.elementNamespace = namespace;
    // Namespaces are compared by identity. An element in its default namespace gets prefixLength 0
    // and no prefix text.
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
    appendAttributes(lookup, resolver, element);
  }
  
  /**
   * Rebuilds the element's attribute list from the presence flags in a fixed order: locked,
   * defaultSize, print, disabled, uiObject, autoFill, autoLine, altText, textHAlign, textVAlign,
   * lockText, justLastX, autoScale, rowHidden, colHidden. Each attribute appends its value and
   * then its name to element.buf.
   */
  public final void appendAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
    throws IOException
  {
    // Flags the element as changed so its rebuilt attributes are treated as new content.
    element.modified = true;
    
    Object localAttributeInfo1 = null;
    
    // Restarting the count overwrites the earlier list. Existing AttributeInfo slots are reused,
    // and newAttribute is called only for a slot that is still null.
    element.attributeCount = 0;
    if (this.locked)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      
      // StringBuffer.append(boolean) writes "true" or "false". For example, with a buffer of
      // length 10 and lockedValue false, valueOffset is 10 and valueLength 5, then nameOffset is
      // 15 and nameLength 6, leaving the buffer at length 21.
      attr.valueOffset = buf.length();buf.append(this.lockedValue);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();buf.append("locked");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      
      // An attribute with no prefix and the unknown namespace is written as a plain attribute
      // name.
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.defaultSize)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      
      attr.valueOffset = buf.length();buf.append(this.defaultSizeValue);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();buf.append("defaultSize");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.print)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      
      attr.valueOffset = buf.length();buf.append(this.printValue);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();buf.append("print");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.disabled)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      
      attr.valueOffset = buf.length();buf.append(this.disabledValue);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();buf.append("disabled");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.uiObject)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      
      attr.valueOffset = buf.length();buf.append(this.uiObjectValue);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();buf.append("uiObject");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.autoFill)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      
      attr.valueOffset = buf.length();buf.append(this.autoFillValue);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();buf.append("autoFill");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.autoLine)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      
      attr.valueOffset = buf.length();buf.append(this.autoLineValue);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();buf.append("autoLine");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasAltText)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      
      // The offset is recorded before the null check, so a null altText yields valueLength 0 while
      // the name is still emitted.
      attr.valueOffset = buf.length();if (this.altText != null) {
        buf.append(this.altText);
      }
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();buf.append("altText");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.textHAlign)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      
      // The enumeration appends the text for the stored int straight into buf, so the value length
      // is measured from the buffer like the boolean values are.
      attr.valueOffset = buf.length();this.parentTransform.textHAlignEnumeration.unmapEnumeration(buf, this.textHAlignValue);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();buf.append("textHAlign");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.textVAlign)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      
      // Same mapping as textHAlign, through the vertical enumeration.
      attr.valueOffset = buf.length();this.parentTransform.textVAlignEnumeration.unmapEnumeration(buf, this.textVAlignValue);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();buf.append("textVAlign");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.lockText)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      
      attr.valueOffset = buf.length();buf.append(this.lockTextValue);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();buf.append("lockText");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.justLastX)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      
      attr.valueOffset = buf.length();buf.append(this.justLastXValue);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();buf.append("justLastX");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.autoScale)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      
      attr.valueOffset = buf.length();buf.append(this.autoScaleValue);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();buf.append("autoScale");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.rowHidden)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      
      attr.valueOffset = buf.length();buf.append(this.rowHiddenValue);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();buf.append("rowHidden");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // This is the last slot, so attributeCount equals the number of presence flags that were true.
    if (this.colHidden)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      
      attr.valueOffset = buf.length();buf.append(this.colHiddenValue);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();buf.append("colHidden");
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
      ObjectProperties copy = (ObjectProperties)super.clone();
      // Object.clone copies fields shallowly. Dropping context keeps the copy from acting on the
      // original's cursor until its own sendEvent runs.
      copy.context = null;
      
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      // Unreachable in practice, because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }
  
  /**
   * No variables are derived for this element, so the method does nothing.
   */
  @Override
  public void setVariables(XmlCursor cursor)
    throws IOException
  {}
  
  @Override
  public final void sendEvent(XmlCursor cursor)
    throws IOException
  {
    // Saves the cursor for unbind and resolveRef.
    this.context = cursor;
    ParseState level = cursor.levels[cursor.elementLevel];
    // A registered spreadsheet handler receives the typed callback with this object. Without one,
    // the cursor's generic handler receives a plain start element.
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null)
    {
      ((SpreadsheetEventHandler)handler).handle(level.elementId, level.element, this);
      // Records on the parse level which handler took this element.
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
    // Chooses the same handler path as sendEvent, so start and end calls are sent to the same
    // listener type.
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null) {
      ((SpreadsheetEventHandler)handler).endObjectProperties(level.elementId, level.element);
    } else {
      cursor.eventHandler.endElement(level.element);
    }
  }
  
  @Override
  public boolean resolveRef(XmlCursor cursor, int id, StreamState streamState)
    throws IOException
  {
    // Never resolves anything: it returns false after reactivating the stored cursor.
    boolean bool = false;
    
    this.context = this.context;
    // context is null on a fresh object or a clone until sendEvent runs, so calling this earlier
    // throws NullPointerException.
    this.context.makeActive();
    
    return bool;
  }
  
  @Override
  public final int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    // Any negative value keeps the loop going, and a value of 0 or more ends it and is returned.
    int i = -1;
    ParseState level = cursor.levels[cursor.elementLevel];
    // When the element at elementLevel - 1 is marked empty, there are no children to read and 0 is
    // returned.
    if (cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) {
      return 0;
    }
    // The same three ids are passed again to invalidElement below. A null result also ends the
    // walk with 0.
    ElementInfo element = cursor.readElementWithMC(this.parentTransform, false, 17612, 17613, 17614);
    if (element == null) {
      return 0;
    }
    level.inPreorder = false;
    while (i < 0) {
      // States 1 to 3 wait for the single expected child and state 0 expects the end. For example,
      // a call in state 1 with a qualified element of kind 2137 sets recovery fields, moves to
      // state 0 and returns setupElement's result. The next call, in state 0, reaches NOELEMENT
      // and returns 0.
      switch (level.elementState)
      {
      case 1: 
        // Falls through to the shared handling of states 2 and 3 after setting the recovery
        // fields.
        level.recoveryState = 2;level.recoveryIndex = 0;
      case 2: 
      case 3: 
        // The end came before the required child. This case logs a warning if a logger exists and
        // marks the scrub context invalid. It then drops to state 0, where the next loop pass
        // returns 0.
        if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
        }
        else
        {
          // Any other kind is handed to invalidElement, and the loop retries with whatever element
          // it returns, staying in the same state.
          if (element.elementKind != 2137)
          {
            element = cursor.invalidElement(element, 17612, 17613, 17614);
            
            break;
          }
          // Even the right kind is rejected when unqualified.
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 17612, 17613, 17614);
            
            break;
          }
          // The state moves to 0 before setup, so the next call will expect the end of the
          // element.
          level.elementState = 0;
          i = cursor.setupElement(2137, this.parentTransform.objectAnchor);
          
          break;
        }
        level.elementState = 0;
        break;
      // Once the child has been taken, only the end is valid. An extra element goes through
      // invalidElement and the loop runs again.
      case 0: 
        if (element == ElementInfo.NOELEMENT)
        {
          i = 0;
        }
        else
        {
          element = cursor.invalidElement(element, 17612, 17613, 17614);
          
          break;
        }
        break;
      // An unknown state is forced to 0, so the next pass handles the element as if its child had
      // already been read.
      default: 
        cursor.levels[cursor.elementLevel].elementState = 0;
      }
    }
    return i;
  }
}
