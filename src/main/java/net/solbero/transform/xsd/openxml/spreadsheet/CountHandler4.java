/*
 * Handles one spreadsheet element that may carry a numeric count attribute and whose children are
 * checked by a small state machine. sendEvent stores the cursor in context and passes the element
 * to the SpreadsheetEventHandler registered for the spreadsheet namespace, or otherwise to the
 * cursor's generic event handler; sendEndEvent does the same for the end tag. write and unbind
 * both build output through writeCountAttribute, which appends count to the element's shared text
 * buffer. unbind reads the element through context, so sendEvent must first run on the same
 * cursor.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class CountHandler4 implements Cloneable,CursorState {
  public CountHandler4(MsooxSpreadsheetTransform transform) {
    this.transform=transform;
  }

  public CountHandler4() {
    transform=null;
  }
  private boolean initialized = false;

  final MsooxSpreadsheetTransform transform;
  public long count;
  public boolean countEnabled;
  /**
   * Guards unbind, which rewrites the element only while this is true; readData clears it.
   */
  public boolean pending;
  public boolean modified;
  
  @Override
  public final void readData(XmlCursor reader) throws IOException {
    pending=false;
  }
  
  @Override
  public boolean isModified() {
    return modified;
  }
  
  @Override
  public final void unbind() throws IOException {
    if (!pending) return;
    pending=false;
    XmlCursor reader = this.context;
    ElementInfo element = reader.levels[reader.elementLevel].element;
    ElementInfo mixed = reader.levels[reader.elementLevel].element;
    // The buffer is protected in the cursor before writeCountAttribute appends the count to it.
    reader.protectBuffer(element.buf);
    writeCountAttribute(reader,mixed,element);
  }
  
  @Override
  public final void write(TransformLookup lookup, NamespaceResolver mapper,
      XmlNamespace namespace, String name, ElementInfo element)
      throws IOException {
        // The element is cleared and its local name placed at buffer offset 0, so elementLength
        // equals the name's length; a prefix, when one is needed, follows the name in the same
        // buffer.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
          element.prefixLength = 0;
        } else {
          String prefix = element.mapNamespace(element.elementNamespace,mapper);
          element.prefixOffset = element.buf.length();
          element.buf.append(prefix);
          element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeCountAttribute(lookup,mapper, element);
      }
  
  public final void writeCountAttribute(TransformLookup lookup,NamespaceResolver nsMapper,ElementInfo element)
      throws IOException {
    element.modified=true;
    
    // Resetting attributeCount discards any earlier attributes, so count becomes the only
    // attribute, or there are none when countEnabled is false.
    element.attributeCount=0;
    Object span=null;
    if (this.countEnabled){
      ElementInfo.AttributeInfo attribute = null;
      // Attribute objects are reused across calls and created only when slot 0 is still empty.
      if(element.attributes[element.attributeCount] == null)
      {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      StringBuffer buf = element.buf;
      // Value and name share the element buffer and are found by offset and length: with the
      // buffer at length 10 and count 42, the value spans 10 to 12 and the name count spans 12 to
      // 17.
      attribute.valueOffset = buf.length();
      buf.append(count);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("count");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
  }
  
  @Override
  public final Object clone() {
    try {
      CountHandler4 clone = (CountHandler4)super.clone();
      // super.clone copies fields shallowly, so context is cleared to keep the copy off the
      // original's cursor; transform stays shared.
      clone.context = null;
      return clone;
    } catch (CloneNotSupportedException e) { throw new Error("Can't happen???") ;}
  }

  @Override
  public void setVariables(XmlCursor reader) throws IOException {
  }

  @Override
  public final void sendEvent(XmlCursor reader) throws IOException {
    this.context=reader;
                 
    ParseState level=reader.levels[reader.elementLevel];
    ElementInfo element=level.element;
    ElementEventListener handler=reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler!=null){
      ((SpreadsheetEventHandler)handler).handle(level.elementId,element,this);
      level.namespaceHandler=handler;
    }else{
      reader.eventHandler.startElement(element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor reader) throws IOException {
    ParseState level=reader.levels[reader.elementLevel];
    
    ElementEventListener handler=reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler!=null){
      ((SpreadsheetEventHandler)handler).endCountHandler4(level.elementId,level.element);
    }else{
      reader.eventHandler.endElement(level.element);
    }
  }
  
  @Override
  public boolean resolveRef(XmlCursor reader,int elementKind,StreamState streamState) throws IOException {
    context = context;
    context.makeActive();
    return false;
  }
  
  public XmlCursor context;

  @Override
  public final int moveNextChild(XmlCursor reader) throws IOException {
    int result=-1;
    ParseState level=reader.levels[reader.elementLevel];
    // When the parent element is empty there are no children to read, so 0 is returned at once.
    if (reader.levels[reader.elementLevel-1].element.elementEmpty) return 0;
    ElementInfo element=reader.readElementWithMC(transform,false,17612,17613,17614);
    if (element==null) return 0;
    level.inPreorder=false;
    // Loops until a state sets a non-negative result; continue re-examines the element in its new
    // state, while break reaches the setup shared by states 1 to 3.
    while (result<0) {
      switch (level.elementState) {
        case 0:
          if (element!=ElementInfo.NOELEMENT) element=reader.invalidElement(element,17612,17613,17614);
          else result=0;
          continue;
        case 1:
          level.recoveryState=2;
          level.recoveryIndex=0;
          break;
        case 2:
        case 3:
          break;
        case 4:
          level.elementIndex++;
          // falls through
        case 5:
          // Before the first child is counted, or for any element of kind 3611, the element is
          // examined here; otherwise the index saved in saveCount2 is restored and state 0 takes
          // over. For example, after one accepted 3611 child, state 4 raises elementIndex to 1, so
          // an element of another kind then goes to state 0.
          if (level.elementIndex<1||element.elementKind==3611){
            if (element==ElementInfo.NOELEMENT){
              if (reader.hasLogger()) reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
              if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML=true;
              level.elementState=0;
            }else{
              if (element.elementKind==3611){
                // Only a qualified 3611 element is accepted: the state moves to 4 so the next call
                // counts it, and setupElement supplies the result.
                if (element.qualified){
                  level.elementState=4;
                  result=reader.setupElement(3611,transform.webPublishObjectType);
                }
                else element=reader.invalidElement(element,17612,17613,17614);
              }
              else element=reader.invalidElement(element,17612,17613,17614);
            }
          }
          else {
            level.elementIndex=level.saveCount2;
            level.elementState=0;
          }
          continue;
        default:
          level.elementState=0;
          continue;
      }
      // states 1-3: start counting repeated child elements
      level.saveCount2=level.elementIndex;
      level.elementIndex=0;
      level.elementState=5;
    }
    return result;
  }
  
}
