/*
 * Acts as the cursor's state for one element of the openxml_office_characteristics namespace that
 * has no attributes. sendEvent stores the cursor in reader and reports the start to the namespace
 * listener, or to the cursor's generic handler when no listener is registered. sendEndEvent
 * reports the end the same way. moveNextChild keeps a small state machine in the current
 * ParseState that accepts qualified children of kind 2001. write and unbind rebuild the element's
 * name, prefix and empty attribute list in its buffer; unbind and resolveRef use reader, so
 * sendEvent must run before them.
 */
package net.solbero.transform.xsd.openxml.office.characteristics;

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

final public
class BooleanElementHandler
implements Cloneable, CursorState {
  /**
   * Passed to readElementWithMC and supplies characteristicType for accepted children; null with
   * the no-argument constructor.
   */
  final OfficeCharacteristicsTransform transform;
  
  private boolean active;
  
  /**
   * unbind rewrites the element only when this is true; readData and unbind both clear it.
   */
  public boolean pending;
  public boolean modified;
  
  public BooleanElementHandler(OfficeCharacteristicsTransform newTransform) {
    active = false;
    transform = newTransform;
  }
  
  public BooleanElementHandler() {
    active = false;
    transform = null;
  }
  
  /**
   * Reads nothing and only clears pending, so a later unbind leaves the element unchanged.
   */
  public final void readData(XmlCursor cursor)
  throws IOException {
    pending = false;
    return;
  }
  
  public boolean isModified() {
    return modified;
  }
  
  /**
   * Rewrites the element at the reader's current depth once per pending flag, which is cleared
   * first. The buffer is protected before writeAttributes changes the element.
   */
  public final void unbind()
  throws IOException {
    if (!pending) {
      return;
    }
    pending = false;
    XmlCursor currentReader =  reader;
    ElementInfo element = currentReader.levels[currentReader.elementLevel].element;
    ElementInfo resolverElement = currentReader.levels[currentReader.elementLevel].element;
    currentReader.protectBuffer(element.buf);
    writeAttributes(currentReader, resolverElement, element);

  }
  
  /**
   * The binding name starts at offset 0, and a prefix follows it only when the namespace differs
   * from the default. For example, a 3-character name with a 1-character prefix gives
   * elementLength 3, prefixOffset 3 and prefixLength 1.
   */
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String bindingName, ElementInfo element)
  throws IOException {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(bindingName);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else {
      String prefixValue = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefixValue);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes(lookup, resolver, element);
  }
  
  /**
   * The element carries no attributes, so the count drops to 0 and the element is flagged as
   * modified.
   */
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
  throws IOException {
    element.modified = true;
    StringBuffer localbuf = null;
    element.attributeCount = 0;
  }
  
  /**
   * The copy keeps every field except reader, which is cleared so the clone is not tied to this
   * cursor. The catch cannot run because the class implements Cloneable.
   */
  public final Object clone() {
    try {
      BooleanElementHandler copy = (BooleanElementHandler)super.clone();
      copy.reader = null;return copy;
    } catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }
  
  public void setVariables(XmlCursor cursor) throws IOException
  {
  }
  
  public XmlCursor reader;
  /**
   * A registered listener gets startBooleanElement with this handler and becomes the level's
   * namespaceHandler. The cast requires that listener to extend CharacteristicsEventAdapter.
   */
  public final void sendEvent(XmlCursor cursor)
    throws IOException
  {
    reader = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    
    ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_office_characteristics);
    
    if (listener != null) {
      ((CharacteristicsEventAdapter)listener)
        .startBooleanElement(state.elementId, state.element, this);
      
      state.namespaceHandler = listener;
    }
    else {
      cursor.eventHandler.startElement(state.element);
    }
  }
  
  public final void sendEndEvent(XmlCursor cursor) throws IOException
  {
    ParseState state = cursor.levels[cursor.elementLevel];
    
    ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_office_characteristics);
    
    if (listener != null) {
      ((CharacteristicsEventAdapter)listener)
        .endBooleanElement(state.elementId, state.element);
    }
    else {
      cursor.eventHandler.endElement(state.element);
    }
  }
  
  /**
   * Reactivates the cursor saved by sendEvent and always returns false.
   */
  public boolean resolveRef(XmlCursor cursor, int remainingData, StreamState streamState) throws IOException
  {
    XmlCursor tempReader = reader;
    
    reader = tempReader;
    
    reader.makeActive();
    return false;
  }
  
  /**
   * Returns 0 at once when the parent element is empty or no element is read. Otherwise it loops
   * until some state assigns result, which starts at -1.
   */
  public final int moveNextChild(XmlCursor cursor) throws IOException
  {
    int result = -1;
    ParseState parse = cursor.levels[cursor.elementLevel];
    
    if (cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) {
      return 0;
    }
    
    ElementInfo nextElement = cursor.readElementWithMC(transform, false, 4012, 4013, 4014);
    
    if (nextElement == null) {
      return 0;
    }
    
    parse.inPreorder = false;
    
    while (result < 0) {
      switch (parse.elementState) {
      // State 0 expects the end of the children: NOELEMENT yields 0, and any other element goes
      // through invalidElement and is checked again here.
      case 0: 
        if (nextElement != ElementInfo.NOELEMENT) {
          nextElement = cursor.invalidElement(nextElement, 4012, 4013, 4014);
          
          continue;
        }
        result = 0;
        
        continue;
      
      // State 1 also sets recovery state 2 at index 0, then joins states 2 and 3 below the switch.
      case 1: 
        parse.recoveryState = 2;
        parse.recoveryIndex = 0;
        break;
        
      case 2: 
      case 3: 
        break;
        
      // Counts the child accepted on the previous call, for example raising elementIndex from 0 to
      // 1, then falls into the state 5 checks.
      case 4: 
        parse.elementIndex += 1;
        
      case 5: 
        // A child of another kind restores elementIndex from saveCount2 and hands control to state
        // 0.
        if (nextElement.elementKind != 2001) {
          parse.elementIndex = parse.saveCount2;
          parse.elementState = 0;
          
          continue;
        }
        // Logs a warning with the element's full path and marks the scrub context as holding
        // invalid XML, when each exists.
        if (nextElement == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          parse.elementState = 0;
          
          continue;
        }
        if (nextElement.elementKind != 2001) {
          nextElement = cursor.invalidElement(nextElement, 4012, 4013, 4014);
          
          continue;
        }
        if (!nextElement.qualified) {
          nextElement = cursor.invalidElement(nextElement, 4012, 4013, 4014);
          
          continue;
        }
        // Accepts the child; the next call starts in state 4 and counts it.
        parse.elementState = 4;
        result = cursor.setupElement(2001, transform.characteristicType);
        
        continue;
      
      default: 
        cursor.levels[cursor.elementLevel].elementState = 0;
        
        continue;
      }
      
      // Entered from states 1 to 3: the current index is saved, for example 3 becomes saveCount2,
      // and counting restarts at 0 in state 5.
      parse.saveCount2 = parse.elementIndex;
      parse.elementIndex = 0;
      parse.elementState = 5;
    }
    
    return result;
  }
}
