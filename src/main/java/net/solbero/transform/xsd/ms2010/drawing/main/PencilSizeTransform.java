/*
 * Holds two optional attributes for an element in the drawing main namespace: a string written as
 * trans and an int written as pencilSize. sendEvent stores the cursor in context and sends a start
 * event to a registered DrawingMainEventHandler, or to the cursor's generic handler otherwise;
 * sendEndEvent repeats that choice for the end event. write clears the element, appends name and
 * prefix, then calls writeAttributes; unbind also calls writeAttributes, once per activation. Each
 * piece of text sits in the element's one StringBuffer and is found through an offset and a
 * length.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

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

/**
Transform for an element carrying the trans and pencilSize attributes.
**/
public final class PencilSizeTransform implements Cloneable, CursorState {
  /**
   * Enclosing transform from the constructor; null under the no-argument constructor.
   */
  final MS2010DrawingMainTransform owner;

  /**
   * Cleared by readData and by unbind after its check, so an inactive transform is never written
   * by unbind.
   */
  public boolean active;

  public boolean modified;

  /**
  The trans is a string type.

  **/
  public String value;
  /**
   * Enables trans; a null value still gives the attribute, with an empty value.
   */
  public boolean hasValue;
  /**
  The pencilSize is an int type.

  **/
  public int pencilSize;
  /**
   * Enables pencilSize; when it is false, pencilSize is ignored.
   */
  public boolean hasPencilSize;
  /**
   * Saved by sendEvent for unbind and resolveRef; clone resets it to null.
   */
  public XmlCursor context;
  private boolean initialized = false;

  public PencilSizeTransform(){
    owner = null;
  }

  public PencilSizeTransform(MS2010DrawingMainTransform owner){
    this.owner=owner;
  }

  @Override
  public final void readData(XmlCursor cursor) throws IOException {
    active=false;
  }
  
  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind() throws IOException {
    // The early return and clearing active before writing make a repeated unbind write nothing.
    if(!active) return;
    active=false;
    XmlCursor cursor=context;
    ElementInfo element=cursor.levels[cursor.elementLevel].element;
    ElementInfo element2=cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(element.buf);
    writeAttributes(cursor, element2, element);
  }

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver nsr, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
    // Start from a cleared element
    element.reset();
  
    // The element name starts at the beginning of the buffer
    element.elementOffset=0;
  
    // append the element name
    final StringBuffer buf = element.buf;
    buf.append(name);
    // elementOffset is 0, so elementLength matches the name only if reset emptied the buffer.
    element.elementLength=buf.length();
  
    // Resolve the element's prefix 
    element.elementNamespace=namespace;
  
    // Compared by identity: the default namespace gets no prefix; any other gets its mapped prefix
    // appended right after the name.
    if(element.elementNamespace==element.defaultNamespace){
      element.prefixLength=0;
    } else {
      String prefix=element.mapNamespace(element.elementNamespace, nsr);
      element.prefixOffset=buf.length();
      buf.append(prefix);
      element.prefixLength=buf.length()-element.prefixOffset;
    }
  
  
    writeAttributes(lookup, nsr, element);
  }

  /**
   * Starts from a count of 0 and reuses existing slots, allocating only null ones. trans comes
   * before pencilSize, so with only pencilSize enabled it lands in slot 0 and the count is 1.
   */
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver nsr, ElementInfo element) throws IOException {
    element.modified=true;
    // Write all enabled attributes
    ElementInfo.AttributeInfo attr=null;
    element.attributeCount=0;
    if(hasValue) {
      if(element.attributes[element.attributeCount]==null){
        element.attributes[element.attributeCount]=element.newAttribute();
      }
      attr=element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind=0;
      final StringBuffer buf=element.buf;
      // Value first, then name: with a buffer of length 4 and value "x", valueOffset 4,
      // valueLength 1, nameOffset 5, nameLength 5.
      attr.valueOffset=buf.length();
      if(value!=null) {
        buf.append(value);
      }
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("trans");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if(hasPencilSize) {
      if(element.attributes[element.attributeCount]==null){
        element.attributes[element.attributeCount]=element.newAttribute();
      }
      attr=element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind=0;
      final StringBuffer buf=element.buf;
      attr.valueOffset=buf.length();
      // StringBuffer.append(int) writes decimal text, so pencilSize 7 gives valueLength 1 and 150
      // gives 3; nameLength for "pencilSize" is 10.
      buf.append(pencilSize);
      attr.valueLength=buf.length()-attr.valueOffset;
      attr.nameOffset=buf.length();
      buf.append("pencilSize");
      attr.nameLength=buf.length()-attr.nameOffset;
      attr.prefixLength = 0;
      // Neither attribute carries a prefix.
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }

  @Override
  public final Object clone(){
    try {
      // Shallow copy: owner, value and the flags carry over; only context is cleared.
      PencilSizeTransform theClone= (PencilSizeTransform)super.clone();
      theClone.context=null;
      return theClone;
    } catch(CloneNotSupportedException e){
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor cursor) throws IOException {
    /* There are no variables for a pencilSize */
  }

  @Override
  public final void sendEvent(XmlCursor cursor) throws IOException {

    context=cursor;
    ParseState state=cursor.levels[cursor.elementLevel];

    // A registered handler is cast to DrawingMainEventHandler, receives this transform, and is
    // recorded on the level's state; otherwise the generic startElement is used.
    ElementEventListener ns=cursor.getEventHandler(XmlNamespace.ms_2010_drawing_main);
    if(ns!=null) {
      ((DrawingMainEventHandler)ns).onStart(state.elementId, state.element, this);
      state.namespaceHandler=ns;
    } else {
      cursor.eventHandler.startElement(state.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor cursor) throws IOException {

    ParseState state=cursor.levels[cursor.elementLevel];

    // Uses the same namespace lookup as sendEvent, so start and end events go to matching
    // listeners.
    ElementEventListener ns=cursor.getEventHandler(XmlNamespace.ms_2010_drawing_main);
    if(ns!=null) {
      ((DrawingMainEventHandler)ns).onEndPencilSizeTransform(state.elementId, state.element);
    } else {
      cursor.eventHandler.endElement(state.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int index, StreamState state) throws IOException {
    XmlCursor current=context;
    boolean changedOffsets=false;
    context=current;
    // Activates the cursor saved by sendEvent and returns false, meaning no offsets changed;
    // context must not be null.
    this.context.makeActive();
    return changedOffsets;
  }

  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException {
    /* Leaf types never have any children. */
    if(!cursor.levels[cursor.elementLevel-1].element.elementEmpty){
      /* Skip to the end of the element. */
      if(cursor.elementLevel>2) cursor.readElementEnd(false);
    }
    // No child is ever entered: a non-empty element at the level below is read to its end (only
    // deeper than level 2), and 0 is always returned.
    return 0;
  }

}
