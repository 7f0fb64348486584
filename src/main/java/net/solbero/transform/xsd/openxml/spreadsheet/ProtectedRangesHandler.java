/*
 * Holds the state for one spreadsheet element whose only attribute is an optional count, and whose
 * children are all of element kind 3452. It rebuilds the element's name, prefix and attributes as
 * offsets into the element's shared character buffer, and it reports start and end events. Those
 * events go to the registered spreadsheet event handler if there is one, and to the cursor's
 * generic handler otherwise. sendEvent stores the cursor in context, and unbind and resolveRef
 * then read it, so sendEvent must run before either of them. moveNextChild is a small state
 * machine, kept in the cursor's ParseState, that hands each accepted child to the transform's
 * protectedRangeHandler.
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

public final class ProtectedRangesHandler implements Cloneable,CursorState {
  
  /**
   * moveNextChild passes this to readElementWithMC and takes the child handler from it; the
   * no-argument constructor leaves it null.
   */
  final MsooxSpreadsheetTransform transform;
  
  public ProtectedRangesHandler(MsooxSpreadsheetTransform transform) {
    this.transform=transform;
  }
  
  public ProtectedRangesHandler() {
    this.transform=null;
  }
  
  /**
   * unbind only rebuilds attributes while this is true, and readData clears it, so a freshly read
   * element is never rewritten.
   */
  public boolean needsUnbind;
  
  @Override
  public final void readData(XmlCursor cursor) throws IOException {
    this.needsUnbind=false;
  }
  
  
  
  public boolean modified;
  
  @Override
  public boolean isModified() {
    return modified;
  }
  
  /**
   * Rewrites the attributes of the element at the cursor's current level into its buffer; the
   * buffer goes to protectBuffer first, and the guard makes a second call a no-op until
   * needsUnbind is set again.
   */
  @Override
  public final void unbind() throws IOException {
    if (!this.needsUnbind) return;
    this.needsUnbind=false;
    final XmlCursor cursor=this.context;
    final ElementInfo element=cursor.levels[cursor.elementLevel].element;
    final ElementInfo resolver=cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(element.buf);
    writeAttributes(cursor,resolver,element);
  }

  @Override
  public final void write(final TransformLookup lookup,final NamespaceResolver resolver,final XmlNamespace namespace,final String name,final ElementInfo element) throws IOException {
    // After reset, the name is written at offset 0; for example, a 15-character name gives
    // elementLength 15.
    element.reset();
    element.elementOffset=0;
    element.buf.append(name);
    element.elementLength=element.buf.length();
    element.elementNamespace=namespace;
    // The same namespace object as the default means no prefix; any other namespace gets its
    // prefix appended right after the name.
    if (element.elementNamespace==element.defaultNamespace){
      element.prefixLength=0;
    }else{
      final String prefix=element.mapNamespace(element.elementNamespace,resolver);
      // Continuing the example, a one-character prefix gives prefixOffset 15 and prefixLength 1.
      element.prefixOffset=element.buf.length();
      element.buf.append(prefix);
      element.prefixLength=element.buf.length()-element.prefixOffset;
      }
    writeAttributes(lookup,resolver,element);
  }
  
  private boolean initialized=false;

  // Rebuilds the attribute list of the element from the bound fields
  public final void writeAttributes(final TransformLookup lookup,final NamespaceResolver resolver,final ElementInfo element) throws IOException {
    element.modified=true;
    ElementInfo.AttributeInfo aInfo=null;
    // Attribute slots are reused from earlier writes, and new AttributeInfo objects are only
    // created for slots that are still null.
    element.attributeCount=0;
    if (this.hasCount) {
      if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount]=element.newAttribute();
      aInfo=element.attributes[element.attributeCount];
      element.attributeCount++;
      aInfo.kind=0;
      StringBuffer buf=element.buf;
      // The value is appended before the name; for example, count 3 with buffer length 20 gives
      // valueOffset 20, valueLength 1, nameOffset 21 and nameLength 5.
      aInfo.valueOffset=buf.length();
      buf.append(this.count);
      aInfo.valueLength=buf.length()-aInfo.valueOffset;
      aInfo.nameOffset=buf.length();
      buf.append("count");
      aInfo.nameLength=buf.length()-aInfo.nameOffset;
      aInfo.prefixLength=0;
      aInfo.namespace=XmlNamespace.unknownNamespace;
    }
  }
  
  @Override
  public final Object clone() {
    try{
      // Object.clone makes a shallow copy, and clearing context leaves the copy unbound until its
      // own sendEvent.
      final ProtectedRangesHandler n=(ProtectedRangesHandler)super.clone();
      n.context=null;
      return n;
    }catch(final CloneNotSupportedException e){
      throw new Error("Can't happen???");
    }
  }
  
  @Override
  public void setVariables(final XmlCursor cursor) throws IOException {
  }
  
  @Override
  public final void sendEvent(final XmlCursor cursor) throws IOException {
    // Saved so that unbind and resolveRef can later reach this element's level.
    this.context=cursor;
    final ParseState p2state=cursor.levels[cursor.elementLevel];
    final ElementEventListener p2handler=cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (p2handler==null){
      cursor.eventHandler.startElement(p2state.element);
    }else{
      ((SpreadsheetEventHandler)p2handler).handle(p2state.elementId,this.context.levels[this.context.elementLevel].element,this);
      p2state.namespaceHandler=p2handler;
    }
  }
  
  @Override
  public final void sendEndEvent(final XmlCursor cursor) throws IOException {
    final ParseState p2state=cursor.levels[cursor.elementLevel];
    final ElementEventListener p2handler=cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (p2handler==null){
      cursor.eventHandler.endElement(p2state.element);
      return;
    }
    ((SpreadsheetEventHandler)p2handler).endProtectedRangesHandler(p2state.elementId,cursor.levels[cursor.elementLevel].element);
  }
  
  // Reactivates the cursor this handler was last bound to
  @Override
  public boolean resolveRef(final XmlCursor cursor,int id,final StreamState streamState) throws IOException {
    final XmlCursor saved=this.context;
    boolean resolved=false;
    this.context=saved;
    this.context.makeActive();
    return resolved;
  }
  
  public XmlCursor context;
  
  /**
   * When false, writeAttributes emits no count attribute at all, whatever count holds.
   */
  public boolean hasCount;
  public long count;
  
  // Steps through the allowed child elements; returns 0 when no child is left
  @Override
  public final int moveNextChild(final XmlCursor cursor) throws IOException {
  
    // Stays negative while the loop has no result; 0 means no child is left, and any other value
    // comes from setupElement.
    int state=-1;
    final ParseState p2state=cursor.levels[cursor.elementLevel];
    
    // An empty parent element has no children to read.
    if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) return 0;
    
    ElementInfo p2element=cursor.readElementWithMC(this.transform,false,17612,17613,17614);
    if (p2element==null){
      return 0;
    }
    
    p2state.inPreorder=false;
    
    while (state<0){
      switch (p2state.elementState){
        default:
          // An unknown state is reset to 0 and dispatched again.
          cursor.levels[cursor.elementLevel].elementState=0;
          continue;
        case 0:
          // In state 0 every remaining element is passed to invalidElement until the end marker
          // appears.
          if (p2element!=ElementInfo.NOELEMENT){
            p2element=cursor.invalidElement(p2element,17612,17613,17614);
            continue;
          }
          state=0;
          continue;
        case 1:
          // Falls through to the shared start code after setting up recovery.
          p2state.recoveryState=2;
          p2state.recoveryIndex=0;
          
        case 2: 
        case 3:
          // The caller's elementIndex is saved so that it can be restored when the sequence ends.
          p2state.saveCount2=p2state.elementIndex;
          p2state.elementIndex=0;
          p2state.elementState=5;
          continue;
          
        case 4:
          // Counts the child just accepted, then falls through to test the next element.
          p2state.elementIndex++;
          
        case 5:
          // The first position accepts anything, so an early end is reported below. Later
          // positions accept only kind 3452; anything else restores the index and ends in state 0.
          if (p2state.elementIndex<1){
          }else if (p2element.elementKind==3452){
          }else{
            p2state.elementIndex=p2state.saveCount2;
            p2state.elementState=0;
            continue;
          }
          
          // Reaching the end before any kind-3452 child is logged and flags the XML as invalid.
          if (p2element==ElementInfo.NOELEMENT){
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+(cursor.getFullPath())+"' ended invalidly");
            if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML=true;
            p2state.elementState=0;
          }else
          if (p2element.elementKind==3452){
            if (p2element.qualified){
              p2state.elementState=4;
              state=cursor.setupElement(3452,this.transform.protectedRangeHandler);
            }else{
              // Unqualified elements are skipped. The loop stays in state 5 and tests the element
              // that invalidElement returns.
              p2element=cursor.invalidElement(p2element,17612,17613,17614);
            }
          }else{
            p2element=cursor.invalidElement(p2element,17612,17613,17614);
            continue;
          }
        }
      }
    return state;
  }
  
}
