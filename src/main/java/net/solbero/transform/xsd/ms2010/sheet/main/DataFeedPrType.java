/*
 * Serves as the cursor state for an element that carries one unprefixed connection attribute and
 * admits one qualified child of kind 2054. While reading, sendEvent binds the state to the cursor
 * and sends start and end events either to a listener registered for the ms_2010_sheet_main
 * namespace or to the cursor's own handler. moveNextChild then checks the next child in a small
 * state loop. While writing, write lays out the element name and prefix, then
 * writeConnectionAttribute appends the attribute taken from attributeValue.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class DataFeedPrType
  implements Cloneable, CursorState
{
  /**
   * moveNextChild reads dbTablesType from this transform when it accepts a child, so that path
   * needs the one-argument constructor.
   */
  final MS2010SheetMainTransform transform;
  
  public DataFeedPrType(MS2010SheetMainTransform transform)
  {
    this.transform = transform;
  }
  
  public DataFeedPrType() {
    this.transform = null;
  }
  
  /**
   * unbind only does work while this is true; readData and unbind both clear it.
   */
  public boolean pending;
  
  public boolean modified;
  private boolean enabled = false;
  /**
   * Value written for the connection attribute; null is written as an empty value.
   */
  public String attributeValue;
  /**
   * Cursor captured by the latest sendEvent and reused by unbind and resolveRef; clones start with
   * null.
   */
  public XmlCursor stream;
  
  @Override
  public final void readData(XmlCursor cursor)
    throws IOException
  {
    this.pending = false;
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
    if (!this.pending) {
      return;
    }
    this.pending = false;
    XmlCursor cursor = this.stream;
    // Both variables name the current level's ElementInfo; its buffer goes to protectBuffer before
    // attribute text is appended to it.
    ElementInfo content = cursor.levels[cursor.elementLevel].element;
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(content.buf);
    
    writeConnectionAttribute(cursor, element, content);
  }
  
  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo element)
    throws IOException
  {
    // The local name goes first at offset 0, and its length is the whole buffer length, which
    // equals the name's length only when reset leaves the buffer empty. A prefix follows it: name
    // "abc" with prefix "x" gives elementLength 3, prefixOffset 3, prefixLength 1.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    
    if (element.elementNamespace == element.defaultNamespace)
    {

      element.prefixLength = 0;
    }
    else {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = (element.buf.length() - element.prefixOffset);
    }
    
    writeConnectionAttribute(lookup, resolver, element);
  }
  
  public final void writeConnectionAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
    throws IOException
  {
    element.modified = true;
    Object unused = null;
    
    // Restarting the count at 0 drops any attributes set earlier; slot 0 is reused, or created
    // when absent.
    element.attributeCount = 0;
    if (element.attributes[element.attributeCount] == null)
    {
      element.attributes[element.attributeCount] = element.newAttribute();
    }
    ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
    element.attributeCount += 1;
    
    attribute.kind = 0;
    StringBuffer buf = element.buf;
    // Value text is appended before name text: with buffer length 10 and attributeValue "ab", the
    // value spans 10 to 12 and "connection" spans 12 to 22.
    attribute.valueOffset = buf.length();
    if (this.attributeValue != null) buf.append(this.attributeValue);
    attribute.valueLength = (buf.length() - attribute.valueOffset);
    attribute.nameOffset = buf.length();
    buf.append("connection");
    attribute.nameLength = (buf.length() - attribute.nameOffset);
    attribute.prefixLength = 0;
    attribute.namespace = XmlNamespace.unknownNamespace;
  }
  
  @Override
  public final Object clone()
  {
    try
    {
      // Object.clone copies fields shallowly, and the copy's stream is cleared so it starts
      // unbound; Cloneable makes the Error unreachable.
      DataFeedPrType copy = (DataFeedPrType)super.clone();
      copy.stream = null;
      return copy;
    } catch (CloneNotSupportedException e) {}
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
    this.stream = cursor;
    
    ParseState state = cursor.levels[cursor.elementLevel];
    
    // A registered listener receives the element with this state object and is remembered on the
    // ParseState; otherwise the cursor's default handler gets a plain startElement.
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2010_sheet_main);
    if (handler != null)
    {
      ((WorksheetHandler)handler).readRowBreaks(state.elementId, state.element, this);
      
      state.namespaceHandler = handler;
    }
    else {
      cursor.eventHandler.startElement(state.element);
    }
  }
  
  @Override
  public final void sendEndEvent(XmlCursor cursor)
    throws IOException
  {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2010_sheet_main);
    if (handler != null) {
      ((WorksheetHandler)handler).enterRowBreaks(state.elementId, state.element);
    } else {
      cursor.eventHandler.endElement(state.element);
    }
  }
  
  @Override
  public boolean resolveRef(XmlCursor cursor, int pathPos, net.solbero.core.xml.StreamState ref)
    throws IOException
  {
    XmlCursor saved = this.stream;
    boolean result = false;
    

    // Only restores the saved cursor and makes it active, returning false; stream must have been
    // set by sendEvent first.
    this.stream = saved;
    this.stream.makeActive();
    

    return result;
  }
  
  @Override
  public final int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    int result = -1;
    
    ParseState state = cursor.levels[cursor.elementLevel];
    
    // An empty parent has no children to read, so 0 is returned at once.
    if (cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty)
      return 0;
    ElementInfo element = cursor.readElementWithMC(this.transform, false, 12198, 12199, 12200);
    
    if (element == null)
      return 0;
    state.inPreorder = false;
    
    // Only a qualified element of kind 2054 is accepted as a child
    while (result < 0)
    {

      switch (state.elementState) {
      // State 1 first resets the recovery fields and is then handled like states 2 and 3, which
      // wait for the single child.
      case 1: 
        state.recoveryState = 2;
        state.recoveryIndex = 0;
        // falls through
      case 2: 
      case 3: 
        // End of content before the child logs a warning, flags invalid XML and switches to state
        // 0, where the next pass returns 0.
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
        }
        else if (element.elementKind != 2054) {
          element = cursor.invalidElement(element, 12198, 12199, 12200);
        }
        else if (!element.qualified) {
          element = cursor.invalidElement(element, 12198, 12199, 12200);
        }
        else {
          state.elementState = 0;
          result = cursor.setupElement(2054, this.transform.dbTablesType);
        }
        break;
      // Once the child is taken, any further element goes to invalidElement until the end is
      // reached.
      case 0: 
        if (element != ElementInfo.NOELEMENT) {
          element = cursor.invalidElement(element, 12198, 12199, 12200);
        }
        else {
          result = 0; } break;
      default: 
        cursor.levels[cursor.elementLevel].elementState = 0;
        break;
      }
    }
    
    return result;
  }
}
