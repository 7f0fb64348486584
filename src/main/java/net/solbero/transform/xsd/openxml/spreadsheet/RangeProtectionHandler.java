/*
 * Holds the state for one spreadsheet element that carries a password, a sqref list, a name, a
 * security descriptor and hashing fields. Its children are any number of kind-3175 elements, each
 * read as ST_XSD_string. writeAttributes turns the bound fields back into attributes whose names
 * and values are offsets into the element's buffer. Byte fields are encoded with HexCodec or
 * Base64Codec, and numbers are written in decimal. sendEvent stores the cursor in context for
 * later use by unbind and resolveRef, and it sends start events to the spreadsheet event handler,
 * or else to the cursor's generic handler. moveNextChild keeps its position in the cursor's
 * ParseState between calls.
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

public final class RangeProtectionHandler implements Cloneable,CursorState {
  
  /**
   * moveNextChild passes this to readElementWithMC; it is null when built with the no-argument
   * constructor.
   */
  final MsooxSpreadsheetTransform transform;
  
  public RangeProtectionHandler(MsooxSpreadsheetTransform transform) {
    this.transform=transform;
  }
  
  public RangeProtectionHandler() {
    this.transform=null;
  }
  
  /**
   * unbind does nothing unless this is true, and readData sets it back to false.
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
   * Uses the cursor saved by sendEvent to find the current element; the buffer goes to
   * protectBuffer before the attributes are appended, and clearing the flag first makes repeat
   * calls no-ops.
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
    // The name starts at offset 0 once reset has cleared the element.
    element.reset();
    element.elementOffset=0;
    element.buf.append(name);
    element.elementLength=element.buf.length();
    element.elementNamespace=namespace;
    // An element in the default namespace gets prefixLength 0; otherwise its mapped prefix is
    // appended directly after the name.
    if (element.elementNamespace==element.defaultNamespace){
      element.prefixLength=0;
    }else{
      final String prefix=element.mapNamespace(element.elementNamespace,resolver);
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
    // Rebuilding starts from slot 0, so the attributes end up in a fixed order: password, sqref,
    // name, securityDescriptor, algorithmName, hashValue, saltValue, spinCount. The attributes
    // array needs at least as many slots as attributes written, up to eight; null slots are filled
    // by newAttribute.
    element.attributeCount=0;
    if (this.hasPassword) {
      if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount]=element.newAttribute();
      aInfo=element.attributes[element.attributeCount];
      element.attributeCount++;
      aInfo.kind=0;
      StringBuffer buf=element.buf;
      aInfo.valueOffset=buf.length();
      // If hasPassword is set but password is null, the attribute is written with an empty value.
      if (this.password!=null) net.solbero.core.xml.HexCodec.encode(this.password,buf);
      aInfo.valueLength=buf.length()-aInfo.valueOffset;
      aInfo.nameOffset=buf.length();
      buf.append("password");
      aInfo.nameLength=buf.length()-aInfo.nameOffset;
      aInfo.prefixLength=0;
      aInfo.namespace=XmlNamespace.unknownNamespace;
    }
    // sqref is written on every call, not just when a flag is set, and a null sqrefList gives an
    // empty value.
    if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount]=element.newAttribute();
    aInfo=element.attributes[element.attributeCount];
    element.attributeCount++;
    aInfo.kind=0;
    StringBuffer buf=element.buf;
    aInfo.valueOffset=buf.length();
    // The list writes its own text into the buffer, and the value length is measured from the
    // buffer's growth. For example, a buffer growing from 40 to 47 gives valueOffset 40 and
    // valueLength 7.
    if (this.sqrefList!=null) this.sqrefList.unbind(buf);
    aInfo.valueLength=buf.length()-aInfo.valueOffset;
    aInfo.nameOffset=buf.length();
    buf.append("sqref");
    aInfo.nameLength=buf.length()-aInfo.nameOffset;
    aInfo.prefixLength=0;
    aInfo.namespace=XmlNamespace.unknownNamespace;
    // name is likewise always present; a null name gives an empty value, not a missing attribute.
    if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount]=element.newAttribute();
    aInfo=element.attributes[element.attributeCount];
    element.attributeCount++;
    aInfo.kind=0;
    buf=element.buf;
    aInfo.valueOffset=buf.length();
    if (this.name!=null) buf.append(this.name);
    aInfo.valueLength=buf.length()-aInfo.valueOffset;
    aInfo.nameOffset=buf.length();
    buf.append("name");
    aInfo.nameLength=buf.length()-aInfo.nameOffset;
    aInfo.prefixLength=0;
    aInfo.namespace=XmlNamespace.unknownNamespace;
    // Each optional attribute below follows the same pattern: the has flag decides whether the
    // attribute exists, and the value field decides whether it is empty.
    if (this.hasSecurityDescriptor) {
      if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount]=element.newAttribute();
      aInfo=element.attributes[element.attributeCount];
      element.attributeCount++;
      aInfo.kind=0;
      StringBuffer buf2=element.buf;
      aInfo.valueOffset=buf2.length();
      if (this.securityDescriptor!=null) buf2.append(this.securityDescriptor);
      aInfo.valueLength=buf2.length()-aInfo.valueOffset;
      aInfo.nameOffset=buf2.length();
      buf2.append("securityDescriptor");
      aInfo.nameLength=buf2.length()-aInfo.nameOffset;
      aInfo.prefixLength=0;
      aInfo.namespace=XmlNamespace.unknownNamespace;
    }
    if (this.hasAlgorithmName) {
      if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount]=element.newAttribute();
      aInfo=element.attributes[element.attributeCount];
      element.attributeCount++;
      aInfo.kind=0;
      StringBuffer buf2=element.buf;
      aInfo.valueOffset=buf2.length();
      if (this.algorithmName!=null) buf2.append(this.algorithmName);
      aInfo.valueLength=buf2.length()-aInfo.valueOffset;
      aInfo.nameOffset=buf2.length();
      buf2.append("algorithmName");
      aInfo.nameLength=buf2.length()-aInfo.nameOffset;
      aInfo.prefixLength=0;
      aInfo.namespace=XmlNamespace.unknownNamespace;
    }
    if (this.hasHashValue) {
      if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount]=element.newAttribute();
      aInfo=element.attributes[element.attributeCount];
      element.attributeCount++;
      aInfo.kind=0;
      StringBuffer buf2=element.buf;
      aInfo.valueOffset=buf2.length();
      // Hash bytes are written through Base64Codec, unlike the password, which goes through
      // HexCodec.
      if (this.hashValue!=null) net.solbero.core.xml.Base64Codec.encode(this.hashValue,buf2);
      aInfo.valueLength=buf2.length()-aInfo.valueOffset;
      aInfo.nameOffset=buf2.length();
      buf2.append("hashValue");
      aInfo.nameLength=buf2.length()-aInfo.nameOffset;
      aInfo.prefixLength=0;
      aInfo.namespace=XmlNamespace.unknownNamespace;
    }
    if (this.hasSaltValue) {
      if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount]=element.newAttribute();
      aInfo=element.attributes[element.attributeCount];
      element.attributeCount++;
      aInfo.kind=0;
      StringBuffer buf2=element.buf;
      aInfo.valueOffset=buf2.length();
      // The salt uses the same Base64Codec path as hashValue.
      if (this.saltValue!=null) net.solbero.core.xml.Base64Codec.encode(this.saltValue,buf2);
      aInfo.valueLength=buf2.length()-aInfo.valueOffset;
      aInfo.nameOffset=buf2.length();
      buf2.append("saltValue");
      aInfo.nameLength=buf2.length()-aInfo.nameOffset;
      aInfo.prefixLength=0;
      aInfo.namespace=XmlNamespace.unknownNamespace;
    }
    if (this.hasSpinCount) {
      if (element.attributes[element.attributeCount]==null) element.attributes[element.attributeCount]=element.newAttribute();
      aInfo=element.attributes[element.attributeCount];
      element.attributeCount++;
      aInfo.kind=0;
      StringBuffer buf2=element.buf;
      aInfo.valueOffset=buf2.length();
      // StringBuffer.append(long) writes decimal; for example, spinCount 100000 adds six
      // characters.
      buf2.append(this.spinCount);
      aInfo.valueLength=buf2.length()-aInfo.valueOffset;
      aInfo.nameOffset=buf2.length();
      buf2.append("spinCount");
      aInfo.nameLength=buf2.length()-aInfo.nameOffset;
      aInfo.prefixLength=0;
      aInfo.namespace=XmlNamespace.unknownNamespace;
    }
  }
  
  @Override
  public final Object clone() {
    try{
      // The copy shares password, hashValue, saltValue and sqrefList with the original, because
      // Object.clone only copies references; only context is cleared.
      final RangeProtectionHandler n=(RangeProtectionHandler)super.clone();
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
    // Must run before unbind or resolveRef, since both read context.
    this.context=cursor;
    final ParseState p2state=cursor.levels[cursor.elementLevel];
    final ElementEventListener p2handler=cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (p2handler==null){
      cursor.eventHandler.startElement(p2state.element);
    }else{
      ((SpreadsheetEventHandler)p2handler).handle(p2state.elementId,this.context.levels[this.context.elementLevel].element,this);
      // Stored so the level knows which listener took the element.
      p2state.namespaceHandler=p2handler;
    }
  }
  
  /**
   * Ends the element through the same listener choice as sendEvent: the spreadsheet listener if
   * one is registered, else the generic handler. context is left untouched.
   */
  @Override
  public final void sendEndEvent(final XmlCursor cursor) throws IOException {
    final ParseState p2state=cursor.levels[cursor.elementLevel];
    final ElementEventListener p2handler=cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (p2handler==null){
      cursor.eventHandler.endElement(p2state.element);
      return;
    }
    ((SpreadsheetEventHandler)p2handler).endRangeProtectionHandler(p2state.elementId,cursor.levels[cursor.elementLevel].element);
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
   * The has flags gate output in writeAttributes, and the matching value fields only supply the
   * text.
   */
  public boolean hasPassword;
  public java.nio.ByteBuffer password;
  
  /**
   * Written as the sqref attribute on every writeAttributes call.
   */
  public net.solbero.core.xml.xsd.StringBinding2.StringList sqrefList;
  
  public String name;
  
  public boolean hasSecurityDescriptor;
  
  public String securityDescriptor;
  
  public boolean hasAlgorithmName;
  
  public String algorithmName;
  
  public boolean hasHashValue;
  
  public java.nio.ByteBuffer hashValue;
  
  public boolean hasSaltValue;
  
  public java.nio.ByteBuffer saltValue;
  
  public boolean hasSpinCount;
  
  public long spinCount;
  
  // Steps through the allowed child elements; returns 0 when no child is left
  @Override
  public final int moveNextChild(final XmlCursor cursor) throws IOException {
  
    // Negative while searching; it becomes 0 at the end of the children, or the value that
    // setupElement returns.
    int p2state=-1;
    final ParseState p2state2=cursor.levels[cursor.elementLevel];
    
    // The parent level's element being empty means there are no children to read.
    if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) return 0;
    
    ElementInfo p2element=cursor.readElementWithMC(this.transform,false,17612,17613,17614);
    if (p2element==null){
      return 0;
    }
    
    p2state2.inPreorder=false;
    
    while (p2state<0){
      switch (p2state2.elementState){
        default:
          // An unexpected state is reset to 0 and handled again.
          cursor.levels[cursor.elementLevel].elementState=0;
          continue;
        case 0:
          // Any element still present in state 0 is sent to invalidElement until the end marker is
          // reached, and then 0 is returned.
          if (p2element!=ElementInfo.NOELEMENT){
            p2element=cursor.invalidElement(p2element,17612,17613,17614);
            continue;
          }
          p2state=0;
          continue;
        case 1:
          // Records where recovery resumes, then falls through to start the sequence.
          p2state2.recoveryState=2;
          p2state2.recoveryIndex=0;
          
        case 2: 
        case 3:
          // The previous elementIndex is kept in saveCount2 and restored when the sequence ends.
          p2state2.saveCount2=p2state2.elementIndex;
          p2state2.elementIndex=0;
          p2state2.elementState=5;
          continue;
          
        case 4:
          // Counts the accepted child and falls through to test the next one.
          p2state2.elementIndex++;
          
        case 5:
          // There is no minimum count here. Anything other than kind 3175 restores the saved index
          // and moves to state 0, so an element with no such children ends without a warning.
          if (p2element.elementKind==3175){
          }else{
            p2state2.elementIndex=p2state2.saveCount2;
            p2state2.elementState=0;
            continue;
          }
          
          if (p2element==ElementInfo.NOELEMENT){
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '"+(cursor.getFullPath())+"' ended invalidly");
            if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML=true;
            p2state2.elementState=0;
          }else
          if (p2element.elementKind==3175){
            // A qualified kind-3175 child is set up as ST_XSD_string. State 4 makes the next call
            // count it and look for another.
            if (p2element.qualified){
              p2state2.elementState=4;
              p2state=cursor.setupElement(3175,cursor.xsdTransform.ST_XSD_string);
            }else{
              // An unqualified child is replaced by what invalidElement returns, and the loop
              // tests it again in state 5.
              p2element=cursor.invalidElement(p2element,17612,17613,17614);
            }
          }else{
            // Other kinds are passed to invalidElement before the switch runs again.
            p2element=cursor.invalidElement(p2element,17612,17613,17614);
            continue;
          }
        }
      }
    // 0 means no child is left; other values come from setupElement for the child just started.
    return p2state;
  }
  
}
