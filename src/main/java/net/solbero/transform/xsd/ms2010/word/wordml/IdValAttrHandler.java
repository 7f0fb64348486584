/*
 * Handles an ms_2010_word_wordml element that has a required numeric id attribute, an optional val
 * enumeration attribute, and no child elements. sendEvent records the cursor and passes this
 * handler to the namespace's WordmlEventHandler, falling back to the cursor's generic handler, and
 * sendEndEvent reports the end the same way. On output, write lays out the name and prefix and
 * writeAttributes appends the attributes into the element's buffer. unbind repeats writeAttributes
 * on the current element when pending is set.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class IdValAttrHandler implements Cloneable, CursorState {
  final MS2010WordWordmlTransform transform;


  public IdValAttrHandler(MS2010WordWordmlTransform transform) {
    
    this.transform = transform;
  }

  public IdValAttrHandler() {
    this.transform = null;
  }



  private boolean enabled = false;
  /**
   * Gates unbind: it rewrites attributes only while this is true and clears it first; readData
   * also clears it.
   */
  public boolean pending;
  public boolean modified;


  
  /**
   * Written on every call to writeAttributes as decimal text; there is no presence flag for it.
   */
  public long idValue;
  
 
  /**
   * Index given to transform.options to produce the val text; used only when hasVal is true.
   */
  public int enumValue;
  public boolean hasVal;




  public XmlCursor context;

  public final void readData( XmlCursor context) throws IOException {
    
    this.pending = false;
  }




  public boolean isModified() {return modified;}



  /**
   * Does nothing unless pending is set, and clears it before writing. The current level's element
   * is both target and source, its buffer is protected first, and the attributes are appended
   * again with the cursor acting as lookup and mapper.
   */
  public final void unbind() throws IOException {
    if (!pending) return;
    pending = false;
    XmlCursor context = this.context;
    ElementInfo content = context.levels[context.elementLevel].element;
    ElementInfo attrs = context.levels[context.elementLevel].element;
    context.protectBuffer(content.buf);
    writeAttributes(context,attrs,content);
  }
  public final void write(TransformLookup lookup, NamespaceResolver mapper, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace) element.prefixLength = 0;
    else {
      String prefix = element.mapNamespace(element.elementNamespace,mapper);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes(lookup,mapper,element);
  }
  /**
   * The id attribute always takes slot 0, so attributeCount ends at 1 without val and 2 with it.
   * The wordml prefix is fetched once into a local and reused for val.
   */
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver mapper, ElementInfo element ) throws IOException {
    element.modified = true;
    String prefix = null;
    element.attributeCount = 0;
    if (element.attributes[element.attributeCount] == null)element.attributes[element.attributeCount] = element.newAttribute();
    AttributeInfo attr = element.attributes[element.attributeCount];
    element.attributeCount++;
    attr.kind = 0;
    StringBuffer buf = element.buf;
    attr.valueOffset = buf.length();
    // A long is appended as its decimal text: for idValue 42 the value is "42", so valueLength is
    // 2 and the name "id" starts at valueOffset + 2.
    buf.append(idValue);
    attr.valueLength = buf.length() - attr.valueOffset;
    attr.nameOffset = buf.length();
    buf.append("id");
    attr.nameLength = buf.length() - attr.nameOffset;
    if (prefix == null) prefix = mapper.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
    attr.prefixOffset = buf.length();
    buf.append(prefix);
    attr.prefixLength = buf.length() - attr.prefixOffset;
    attr.namespace = XmlNamespace.ms_2010_word_wordml;
  
    if (hasVal) {
      if (element.attributes[element.attributeCount] == null)element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      transform.options.unmapEnumeration(buf,enumValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("val");
      attr.nameLength = buf.length() - attr.nameOffset;
      // prefix was already set for the id attribute, so this lookup is not repeated.
      if (prefix == null) prefix = mapper.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
      attr.prefixOffset = buf.length();
      buf.append(prefix);
      attr.prefixLength = buf.length() - attr.prefixOffset;
      attr.namespace = XmlNamespace.ms_2010_word_wordml;
    }
  }



  /**
   * Shallow copy with the saved cursor cleared, so the copy needs its own sendEvent before unbind
   * or resolveRef can use a cursor.
   */
  public final Object clone() {
    try {
      IdValAttrHandler clone = (IdValAttrHandler) super.clone();
      clone.context = null;
      return clone;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }


  public void setVariables( XmlCursor context ) throws IOException {
  }


  public final void sendEvent( XmlCursor context ) throws IOException {
    this.context = context;
    ParseState state = context.levels[context.elementLevel];
    ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2010_word_wordml);
    if (handler != null) {
      ((WordmlEventHandler)handler).startChild(state.elementId,state.element,this);
      state.namespaceHandler = handler;
    } else context.eventHandler.startElement(state.element);
  }
  public final void sendEndEvent( XmlCursor context ) throws IOException {
    ParseState state = context.levels[context.elementLevel];
    ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2010_word_wordml);
    if (handler != null) {
      ((WordmlEventHandler)handler).endIdValAttrHandler(state.elementId,state.element);
    } else context.eventHandler.endElement(state.element);
  }
  /**
   * Reactivates the cursor saved by sendEvent and always returns false; its arguments are not
   * used.
   */
  public boolean resolveRef( XmlCursor cursor , int id, StreamState state ) throws IOException {
    XmlCursor context = this.context;
    boolean hasData = false;
    this.context = context;
    this.context.makeActive();
    return hasData;
  }






  /**
   * Returns 0 on every path, so no child event is ever produced; the end tag is read here only at
   * levels deeper than 2.
   */
  public final int moveNextChild( XmlCursor context ) throws IOException {

    ParseState parent = context.levels[context.elementLevel-1];
    if (parent.element.elementEmpty) return 0;
    

    //  no child elements are expected, so only the end tag is consumed
    if (context.elementLevel > 2) context.readElementEnd(false);

    return 0;
  }
  
}
