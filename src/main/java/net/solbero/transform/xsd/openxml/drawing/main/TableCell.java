/*
 * Holds the five optional attributes of one drawing table-cell element and drives the streaming
 * cursor through that element's children. When the element starts, the cursor calls sendEvent,
 * which stores the cursor in xmlContext and passes the element either to a registered
 * DrawingMainHandler or to the cursor's generic event handler. The cursor then calls moveNextChild
 * once per child. Each call advances a state machine kept in the level's ParseState, enforcing an
 * optional text body, then optional properties, then an optional extension list. write and unbind
 * serialise the attributes into an ElementInfo buffer; unbind depends on the cursor that sendEvent
 * stored.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class TableCell
  implements Cloneable, CursorState
{
  /**
   * moveNextChild passes this to readElementWithMC and reads type fields from it for each accepted
   * child, so that path needs the constructor that takes a transform rather than the no-argument
   * one.
   */
  final DrawingMainTransform transform;
  public boolean pendingUnbind;
  public boolean modified;
  private boolean initialized = false;
  /**
   * Each value field is written only when its has* flag is true, and the value itself is never
   * checked, so a rowSpanValue of 0 is still written whenever hasRowSpan is set.
   */
  public int rowSpanValue;
  public boolean hasRowSpan;
  public int gridSpanValue;
  public boolean hasGridSpan;
  public boolean hMergeValue;
  public boolean hasHMerge;
  public boolean vMergeValue;
  public boolean hasVMerge;
  public String idValue;
  public boolean hasId;
  /**
   * The cursor this cell was last started on: sendEvent sets it, unbind and resolveRef read it,
   * and clone resets it to null in the copy.
   */
  public XmlCursor xmlContext;
  
  public TableCell(DrawingMainTransform transform)
  {
    this.transform = transform;
  }
  
  public TableCell()
  {
    this.transform = null;
  }
  
  @Override
  public final void readData(XmlCursor cursor)
    throws IOException
  {
    // Only the unbind flag is reset; no attribute values are read here, so a later unbind does
    // nothing until pendingUnbind is set again.
    this.pendingUnbind = false;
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
    // The flag is cleared before any writing, so a repeated call returns at once instead of
    // appending the attributes a second time.
    if (!this.pendingUnbind) {
      return;
    }
    this.pendingUnbind = false;
    XmlCursor tempXmlContext = this.xmlContext;
    // The element at the cursor's current level serves as both the resolver argument and the
    // target, and xmlContext must already have been set by sendEvent.
    ElementInfo tempResolver = tempXmlContext.levels[tempXmlContext.elementLevel].element;
    ElementInfo tempElt = tempXmlContext.levels[tempXmlContext.elementLevel].element;
    tempXmlContext.protectBuffer(tempElt.buf);
    writeAttributes(tempXmlContext, tempResolver, tempElt);
  }
  
  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
    throws IOException
  {
    // After reset, the name is appended at offset 0 and elementLength is taken from the whole
    // buffer length, so the name is read as running from the start of the buffer to that point.
    element.reset();
    
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // An element in the default namespace gets no prefix. Otherwise the mapped prefix is appended
    // right after the name. For example, name tc and prefix a in an emptied buffer give
    // prefixOffset 2 and prefixLength 1.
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
    // Attribute values and names are appended after the name and prefix in the same buffer.
    writeAttributes(lookup, resolver, element);
  }
  
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
    throws IOException
  {
    // Setting attributeCount to 0 restarts the attribute list, so existing slot objects are reused
    // and overwritten in place rather than added after older ones.
    element.modified = true;
    element.attributeCount = 0;
    // Attributes are emitted in a fixed order: rowSpan, gridSpan, hMerge, vMerge, id. For each one
    // the value is appended before the name, and both are recorded as an offset and length into
    // element.buf. Example: with a buffer length of 10 and rowSpanValue 2, valueOffset is 10,
    // valueLength 1, nameOffset 11 and nameLength 7.
    if (this.hasRowSpan)
    {
      // A slot object is created only the first time its index is used; later writes reuse it.
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      
      element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      buf.append(this.rowSpanValue);
      attr.valueLength = (buf.length() - attr.valueOffset);
      
      attr.nameOffset = buf.length();
      buf.append("rowSpan");attr.nameLength = (buf.length() - attr.nameOffset);
      // Every attribute written here has no prefix and uses XmlNamespace.unknownNamespace.
      attr.prefixLength = 0;
      
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasGridSpan)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      
      element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      buf.append(this.gridSpanValue);
      attr.valueLength = (buf.length() - attr.valueOffset);
      
      attr.nameOffset = buf.length();
      buf.append("gridSpan");attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasHMerge)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      
      element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      // StringBuffer.append(boolean) writes the text true or false, so hMerge and vMerge store
      // those words, e.g. a valueLength of 4 or 5.
      buf.append(this.hMergeValue);
      attr.valueLength = (buf.length() - attr.valueOffset);
      
      attr.nameOffset = buf.length();
      buf.append("hMerge");attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasVMerge)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      
      element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      buf.append(this.vMergeValue);
      attr.valueLength = (buf.length() - attr.valueOffset);
      
      attr.nameOffset = buf.length();
      buf.append("vMerge");attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasId)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      
      element.attributeCount += 1;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      // When hasId is set but idValue is null, an id attribute is still produced, with valueLength
      // 0.
      if (this.idValue != null) {
        buf.append(this.idValue);
      }
      attr.valueLength = (buf.length() - attr.valueOffset);
      
      attr.nameOffset = buf.length();
      buf.append("id");attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }
  
  @Override
  public final Object clone()
  {
    try
    {
      // Object.clone makes a shallow field copy. The copy's cursor link is dropped so that it does
      // not act on the cursor this instance was reading.
      TableCell result = (TableCell)super.clone();
      result.xmlContext = null;
      return result;
    }
    catch (CloneNotSupportedException ex) {}
    // This is reached only if super.clone throws, which Object.clone does not do for a class
    // implementing Cloneable.
    throw new Error("Can't happen???");
  }
  
  @Override
  public void setVariables(XmlCursor cursor)
    throws IOException
  {}
  
  @Override
  public final void sendEvent(XmlCursor cursor)
    throws IOException
  {
    // The cursor is kept so that unbind and resolveRef can later act on this element.
    this.xmlContext = cursor;
    ParseState tempLevel = cursor.levels[cursor.elementLevel];
    
    // If a handler is registered for the drawing namespace, it receives the typed cell through
    // handle and is recorded on the level. Without one, the generic startElement event is sent
    // instead.
    ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (eventHandler != null)
    {
      DrawingMainHandler namespaceHandler = (DrawingMainHandler)eventHandler;
      namespaceHandler.handle(tempLevel.elementId, tempLevel.element, this);
      tempLevel.namespaceHandler = eventHandler;
    }
    else
    {
      cursor.eventHandler.startElement(tempLevel.element);
    }
  }
  
  @Override
  public final void sendEndEvent(XmlCursor cursor)
    throws IOException
  {
    ParseState tempLevel = cursor.levels[cursor.elementLevel];
    
    // End events follow the same split: the registered handler's enterTableCell, or else the
    // generic endElement.
    ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (eventHandler != null)
    {
      DrawingMainHandler namespaceHandler = (DrawingMainHandler)eventHandler;
      namespaceHandler.enterTableCell(tempLevel.elementId, tempLevel.element);
    }
    else
    {
      cursor.eventHandler.endElement(tempLevel.element);
    }
  }
  
  @Override
  public boolean resolveRef(XmlCursor cursor, int scrubLimit, StreamState stream)
    throws IOException
  {
    // This depends on xmlContext from an earlier sendEvent. It re-activates that cursor and always
    // returns false.
    XmlCursor tempXmlContext = this.xmlContext;
    boolean scrub = false;
    
    this.xmlContext = tempXmlContext;
    this.xmlContext.makeActive();
    
    return scrub;
  }
  
  @Override
  public final int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    // i stays -1 until a child is accepted. After that it holds setupElement's result, and the
    // check at the top of the loop returns it.
    int i = -1;
    
    // The elementState stored on this level persists between calls, so each call resumes the child
    // sequence where the previous call stopped.
    ParseState tempLevel = cursor.levels[cursor.elementLevel];
    
    // If the parent element one level up is empty, there are no children to read, so the call
    // returns 0 at once.
    if (cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) {
      return 0;
    }
    // Reads the next child. A null result also ends iteration with 0.
    ElementInfo tempElt = cursor.readElementWithMC(this.transform, false, 9275, 9276, 9277);
    if (tempElt == null) {
      return 0;
    }
    tempLevel.inPreorder = false;
    for (;;)
    {
      // A while loop whose body returns immediately acts as a single if check.
      while (i >= 0) {
        return i;
      }
      switch (tempLevel.elementState)
      {
      case 2: 
      case 3: 
        break;
      case 1: 
        // State 1 also resets the recovery fields, then falls into the same first-child check used
        // for states 2 and 3.
        tempLevel.recoveryState = 2;
        tempLevel.recoveryIndex = 0;
        break;
      case 4: 
        // State 4 handles the optional properties child, kind 3068. Any other kind restores
        // elementIndex from saveCount2 and moves to state 5 without consuming the element. A
        // matching but unqualified element goes to invalidElement, and whatever that returns is
        // checked again in state 4.
        if (tempElt.elementKind != 3068)
        {
          tempLevel.elementIndex = tempLevel.saveCount2;
          tempLevel.elementState = 5; } else {
          if (tempElt == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger()) {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            }
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            tempLevel.elementState = 0;
            continue;
          }
          if (tempElt.elementKind != 3068)
          {
            tempElt = cursor.invalidElement(tempElt, 9275, 9276, 9277);
          }
          else if (!tempElt.qualified)
          {
            tempElt = cursor.invalidElement(tempElt, 9275, 9276, 9277);
          }
          else
          {
            tempLevel.elementState = 5;
            i = cursor.setupElement(3068, this.transform.tableCellPropertiesType); }
        }
        continue;
      case 5: 
        // State 5 handles the optional extension list, kind 2001, in the same way. A different
        // kind moves to state 0 and is not consumed.
        if (tempElt.elementKind != 2001)
        {
          tempLevel.elementIndex = tempLevel.saveCount2;
          tempLevel.elementState = 0;
        }
        else if (tempElt == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          tempLevel.elementState = 0;
        }
        else if (tempElt.elementKind != 2001)
        {
          tempElt = cursor.invalidElement(tempElt, 9275, 9276, 9277);
        }
        else if (!tempElt.qualified)
        {
          tempElt = cursor.invalidElement(tempElt, 9275, 9276, 9277);
        }
        else
        {
          tempLevel.elementState = 0;
          i = cursor.setupElement(2001, this.transform.officeArtExtensionListType);
        }
        
        continue;
      // State 0 accepts only the end of the children. NOELEMENT returns 0; any other element is
      // passed to invalidElement, and the result is checked again.
      case 0: 
        if (tempElt != ElementInfo.NOELEMENT) {
          tempElt = cursor.invalidElement(tempElt, 9275, 9276, 9277);
        } else {
          return 0;
        }
        continue;
      default: 
        // An unrecognised state is reset to 0, so the remaining children are treated as
        // unexpected.
        cursor.levels[cursor.elementLevel].elementState = 0;
        continue;
      }
      
      // states 1-3: expecting the first child element
      if (tempElt.elementKind != 2417)
      {
        // A kind other than 2417 means the optional text body is absent, so the same element is
        // retried in state 4. Example: if a cell's first child has kind 3068, it moves from state
        // 1 to state 4 here; state 4 then accepts it, sets state 5 and returns setupElement's
        // result.
        tempLevel.elementIndex = tempLevel.saveCount2;
        tempLevel.elementState = 4; } else {
        if (tempElt == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          tempLevel.elementState = 0;
          
        }
        else if (tempElt.elementKind != 2417)
        {
          tempElt = cursor.invalidElement(tempElt, 9275, 9276, 9277);
        }
        else if (!tempElt.qualified)
        {
          tempElt = cursor.invalidElement(tempElt, 9275, 9276, 9277);
        }
        else
        {
          // Accepting the text body sets state 4, so the next call looks for the properties child.
          tempLevel.elementState = 4;
          i = cursor.setupElement(2417, this.transform.textBodyType);
        }
      }
    }
  }
}
