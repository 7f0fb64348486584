/*
 * Holds the attribute values of an OLE object settings element and writes them into an ElementInfo
 * buffer as offset and length pairs. sendEvent stores the cursor and hands the element either to a
 * spreadsheet-namespace handler or to the cursor's generic handler, and sendEndEvent closes it by
 * the same route. When pending is set, unbind rewrites the attributes of the element at the
 * cursor's current level. write builds a complete element from a name, a namespace and these
 * fields.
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

public final class OleObjectSettings implements Cloneable, CursorState {
  final
  MsooxSpreadsheetTransform transform;
  private boolean started = false;
  /**
   * Cleared by readData and unbind; unbind writes nothing while it is false.
   */
  public boolean pending;
  public boolean modified;
  public String name;
  public boolean icon;
  public boolean advise;
  public boolean preferPic;
  /**
   * The has flags decide whether icon, advise and preferPic are written; a value field is ignored
   * when its flag is false.
   */
  public boolean hasIcon;
  public boolean hasAdvise;
  public boolean hasPreferPic;
  /**
   * Cursor saved by sendEvent and read by unbind and resolveRef; clone sets it to null in the
   * copy.
   */
  public XmlCursor context;
  public OleObjectSettings(MsooxSpreadsheetTransform transform){
    this.transform=transform;
  }
  public OleObjectSettings(){
    this.transform=null;
  }
  public final void readData(XmlCursor cursor) throws IOException{
    pending=false;
  }
  public boolean isModified(){return modified;}
  /**
   * Requires context from an earlier sendEvent. Clearing pending before writing means repeated
   * calls write only once.
   */
  public final void unbind() throws IOException {
    if(!pending) return;
    pending=false;
    XmlCursor context = this.context;
    ElementInfo element=context.levels[context.elementLevel].element;
    ElementInfo e=context.levels[context.elementLevel].element;
    context.protectBuffer(element.buf);
    writeAttributes(context,e, element);
  }
  /**
   * Resets the element, puts the name at offset 0, and appends a prefix after it only for a
   * non-default namespace. A 9-char name gives elementLength 9 and prefixOffset 9.
   */
  public final void write(TransformLookup lookup, NamespaceResolver resolver,
      XmlNamespace namespace, String elementName, ElementInfo element) throws IOException {
    ElementInfo e=element;
    e.reset();
    e.elementOffset=0;
    e.buf.append(elementName);
    e.elementLength=e.buf.length();
		e.elementNamespace=namespace;
		if(e.elementNamespace==e.defaultNamespace){
			e.prefixLength=0;
		}else{
			String prefix = e.mapNamespace(e.elementNamespace,resolver);
			e.prefixOffset=e.buf.length();
			e.buf.append(prefix);
			e.prefixLength=e.buf.length()-e.prefixOffset;
		}		
    writeAttributes(lookup,resolver, element);
    }
    /**
     * Rebuilds the attribute list from a count of 0, reusing existing attribute objects and
     * creating one only for an empty slot. Each value is appended before its name, so the pair
     * sits side by side in buf. With buf at 20 chars and name "ab", valueOffset is 20, valueLength
     * 2, nameOffset 22 and nameLength 4.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo e) throws IOException{
    e.modified=true;
    int e_a;
    e.attributeCount=0;
    ElementInfo.AttributeInfo e_a0;
    // "name" is always written, the other attributes only when present
    if (e.attributes[e_a=e.attributeCount]==null) e.attributes[e_a]=e.newAttribute();
      e_a0 = e.attributes[e_a];
      e.attributeCount++;
      e_a0.kind=0;
      e_a0.valueOffset=e.buf.length();
      // A null name still produces the attribute, with a value length of 0.
      if (name!=null)
        e.buf.append(name);
      e_a0.valueLength=e.buf.length()-e_a0.valueOffset;
      e_a0.nameOffset=e.buf.length();
      e.buf.append("name");
      e_a0.nameLength=e.buf.length()-e_a0.nameOffset;
      e_a0.prefixLength=0;
      e_a0.namespace=XmlNamespace.unknownNamespace;
      if(hasIcon){
        if (e.attributes[e_a=e.attributeCount]==null) e.attributes[e_a]=e.newAttribute();
        e_a0 = e.attributes[e_a];
        e.attributeCount++;
        e_a0.kind=0;
        e_a0.valueOffset=e.buf.length();
        // StringBuffer.append(boolean) writes "true" or "false", so a set icon gives valueLength 4
        // and a cleared one 5.
        e.buf.append(icon);
        e_a0.valueLength=e.buf.length()-e_a0.valueOffset;
        e_a0.nameOffset=e.buf.length();
        e.buf.append("icon");
        e_a0.nameLength=e.buf.length()-e_a0.nameOffset;
        e_a0.prefixLength=0;
        e_a0.namespace=XmlNamespace.unknownNamespace;
      } 
      if(hasAdvise){
        if (e.attributes[e_a=e.attributeCount]==null) e.attributes[e_a]=e.newAttribute();
        e_a0 = e.attributes[e_a];
        e.attributeCount++;
        e_a0.kind=0;
        e_a0.valueOffset=e.buf.length();
        e.buf.append(advise);
        e_a0.valueLength=e.buf.length()-e_a0.valueOffset;
        e_a0.nameOffset=e.buf.length();
        e.buf.append("advise");
        e_a0.nameLength=e.buf.length()-e_a0.nameOffset;
        e_a0.prefixLength=0;
        e_a0.namespace=XmlNamespace.unknownNamespace;
      } 
      // The order is fixed as name, icon, advise, preferPic. With only hasPreferPic set, the count
      // ends at 2 and preferPic sits in slot 1.
      if(hasPreferPic){
        if (e.attributes[e_a=e.attributeCount]==null) e.attributes[e_a]=e.newAttribute();
        e_a0 = e.attributes[e_a];
        e.attributeCount++;
        e_a0.kind=0;
        e_a0.valueOffset=e.buf.length();
        e.buf.append(preferPic);
        e_a0.valueLength=e.buf.length()-e_a0.valueOffset;
        e_a0.nameOffset=e.buf.length();
        e.buf.append("preferPic");
        e_a0.nameLength=e.buf.length()-e_a0.nameOffset;
        e_a0.prefixLength=0;
        e_a0.namespace=XmlNamespace.unknownNamespace;
      } 
    }
  /**
   * super.clone copies every field, so the copy shares transform. context is set to null, so the
   * copy holds no cursor until its own sendEvent runs.
   */
  public final Object clone(){
    try{
      OleObjectSettings ole = (OleObjectSettings)super.clone();
      ole.context = null;
      return ole;
    }catch(CloneNotSupportedException e){
    throw new Error("Can't happen???");
    }
  }
  public void setVariables(XmlCursor cursor) throws IOException{
  }
  /**
   * Must run before unbind or resolveRef, since both read the cursor stored here.
   */
  public final void sendEvent(XmlCursor context) throws IOException {
    this.context=context;
    ParseState e = context.levels[context.elementLevel];
    ElementEventListener evh = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (evh!=null) {
      ((SpreadsheetEventHandler)evh).handle(e.elementId,e.element,this);
      // the namespace handler takes over this element's level
      e.namespaceHandler = evh;
    } else {
      // Send start event
      context.eventHandler.startElement(e.element);
    }
  }
  public final void sendEndEvent(XmlCursor context) throws IOException {
    ParseState e = context.levels[context.elementLevel];
    ElementEventListener evh = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (evh!=null) {
      ((SpreadsheetEventHandler)evh).endOleObjectSettings(e.elementId,e.element);
    } else {
      // Send end event
      context.eventHandler.endElement(e.element);
    }
  }
  /**
   * Always returns false, after making the stored cursor active; it needs context from sendEvent.
   */
  public boolean resolveRef(final XmlCursor cursor, final int refType, final StreamState state) throws IOException{
    boolean forward=false;
    // reactivates the stored cursor, not the one passed in
    XmlCursor current = this.context;
    context = current;
    context.makeActive();
    return forward;
  }
  /**
   * Returns 0 in every case; the end tag is read only for a non-empty parent when elementLevel is
   * above 2.
   */
  public final int moveNextChild(final XmlCursor cursor) throws IOException{
    if(cursor.levels[cursor.elementLevel-1].element.elementEmpty || cursor.elementLevel<=2) return 0;
    cursor.readElementEnd(false);
    return 0;
  }
}
