/*
 * Holds the four string attributes of a drawing element that is written as wR, hR, stAng and
 * swAng, and writes them into an element buffer while a cursor streams the document. sendEvent
 * binds the object to the cursor and passes it to a registered drawing-main handler, which may
 * then change the fields; with no such handler, the cursor's generic listener gets the element
 * instead. write lays out the element name and any namespace prefix, then writeAttributes appends
 * each value and then its name into the same buffer. When pending is set, unbind uses the bound
 * cursor to rewrite the attributes of its current element.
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

// Class representing arcTo
public final class ArcTo implements Cloneable, CursorState {
  final DrawingMainTransform transform;            // The owning transform

  public ArcTo (DrawingMainTransform transform) {
    this.transform = transform;
  }

  public ArcTo () {
    this.transform = null;
  }

  /**
   * When set, the next unbind rewrites the bound element's attributes; readData and unbind both
   * clear it, so one request leads to at most one rewrite.
   */
  public boolean pending;
  /**
   * Only isModified reads this here; writeAttributes marks the ElementInfo as modified, not this
   * field.
   */
  public boolean modified;  
  private boolean initialized = false;
 /**
  * Always written, in the order wR, hR, stAng, swAng; a null value gives an attribute with an
  * empty value rather than dropping it.
  */
 public String widthRadius;
 public String heightRadius;
 public String startAngle;
 public String swingAngle;

/**
 * The element has no child content, so reading it only cancels any pending rewrite.
 */
public final void readData (XmlCursor source) throws IOException {
  // A <arcTo> has no content to read
pending = false;   
}

public boolean isModified() { return modified; }
/**
 * Needs a prior sendEvent so that context is set; a clone has context cleared and cannot unbind
 * until it is bound again.
 */
public final void unbind () throws IOException {
      if (!pending) return;
      // Cleared before writing, so a second call, or one made after readData, returns at once.
      pending = false;
  XmlCursor source = context;
  ElementInfo e = source.levels[source.elementLevel].element;
  ElementInfo contextElem =     source.levels[source.elementLevel].element;
  // The cursor is told about the element's buffer before writeAttributes appends to it.
  source.protectBuffer(e.buf);
  writeAttributes(source, contextElem, e); 
}

/**
 * Builds the element from scratch: after reset, the name sits at offset 0 of e.buf and any prefix
 * is appended right after it.
 */
public final void write (TransformLookup transform, NamespaceResolver namespaces,
                        XmlNamespace defaultNamespace,
                         String elementName, 
                        ElementInfo e) throws IOException {
  e.reset();
  e.elementOffset = 0;
  e.buf.append(elementName);
  e.elementLength = e.buf.length();
  e.elementNamespace = defaultNamespace;
  // The prefix is dropped only when the requested namespace is the same object as the element's
  // default namespace; otherwise mapNamespace supplies the prefix text.
  if (e.elementNamespace == e.defaultNamespace) e.prefixLength = 0;
  else {
    String prefix = e.mapNamespace(e.elementNamespace, namespaces);
    e.prefixOffset = e.buf.length();
    e.buf.append(prefix);
    e.prefixLength = e.buf.length() - e.prefixOffset;
  }
      writeAttributes(transform, namespaces, e);
}

/**
 * For each attribute, the value is appended to e.buf before its name, and both are found by offset
 * and length. Example: with "arcTo" already in buf (length 5) and widthRadius "100", the value is
 * at offset 5 with length 3 and the name "wR" at offset 8 with length 2; a null heightRadius then
 * gives value offset 10, length 0, and name offset 10. The attributes array needs at least four
 * slots.
 */
public final void writeAttributes(TransformLookup transform, NamespaceResolver namespaces,  ElementInfo e) throws IOException {
  ElementInfo.AttributeInfo attr = null;
  e.modified = true;
  // Any existing attribute entries are overwritten from slot 0 onward, never added to.
  e.attributeCount = 0;
                
  // Existing AttributeInfo objects are reused, and a new one is made only for an empty slot.
  if (e.attributes[e.attributeCount] == null)
    e.attributes[e.attributeCount] = e.newAttribute();
  attr = e.attributes[e.attributeCount];
  e.attributeCount++;
  attr.kind = 0;
  StringBuffer buf = e.buf;
  attr.valueOffset = buf.length();
  if (this.widthRadius != null)
      buf.append(this.widthRadius);
  attr.valueLength = buf.length() - attr.valueOffset;
  attr.nameOffset = buf.length();
  buf.append("wR");
  attr.nameLength = buf.length() - attr.nameOffset;
  attr.prefixLength = 0;
  attr.namespace = XmlNamespace.unknownNamespace;      
              
  if (e.attributes[e.attributeCount] == null)
    e.attributes[e.attributeCount] = e.newAttribute();
  attr = e.attributes[e.attributeCount];
  e.attributeCount++;
  attr.kind = 0;
  buf = e.buf;
  attr.valueOffset = buf.length();
  if (this.heightRadius != null)
      buf.append(this.heightRadius);
  attr.valueLength = buf.length() - attr.valueOffset;
  attr.nameOffset = buf.length();
  buf.append("hR");
  attr.nameLength = buf.length() - attr.nameOffset;
  attr.prefixLength = 0;
  attr.namespace = XmlNamespace.unknownNamespace;      
              
  if (e.attributes[e.attributeCount] == null)
    e.attributes[e.attributeCount] = e.newAttribute();
  attr = e.attributes[e.attributeCount];
  e.attributeCount++;
  attr.kind = 0;
  buf = e.buf;
  attr.valueOffset = buf.length();
  if (this.startAngle != null)
      buf.append(this.startAngle);
  attr.valueLength = buf.length() - attr.valueOffset;
  attr.nameOffset = buf.length();
  buf.append("stAng");
  attr.nameLength = buf.length() - attr.nameOffset;
  attr.prefixLength = 0;
  attr.namespace = XmlNamespace.unknownNamespace;      
              
  if (e.attributes[e.attributeCount] == null)
    e.attributes[e.attributeCount] = e.newAttribute();
  attr = e.attributes[e.attributeCount];
  e.attributeCount++;
  attr.kind = 0;
  buf = e.buf;
  attr.valueOffset = buf.length();
  if (this.swingAngle != null)
      buf.append(this.swingAngle);
  attr.valueLength = buf.length() - attr.valueOffset;
  attr.nameOffset = buf.length();
  buf.append("swAng");
  attr.nameLength = buf.length() - attr.nameOffset;
  attr.prefixLength = 0;
  attr.namespace = XmlNamespace.unknownNamespace;      
              
}




/**
 * A shallow copy sharing the transform and field values; context is cleared so that the copy is
 * not tied to this cursor. Since the class implements Cloneable, the catch branch cannot be
 * reached.
 */
public final Object clone () {
  Object obj;
  try {
    obj = super.clone();
    ((ArcTo)obj).context = null;
  } catch (CloneNotSupportedException exception) {
    throw new Error ("Can't happen???");
  }
  return obj;
}

public void setVariables(XmlCursor source) throws IOException {
}

/**
 * Must run before unbind or resolveRef, since both use the context stored here. The handler is
 * recorded on the parse level, so later events for this level can go to it.
 */
public final void sendEvent(XmlCursor source) throws IOException {
  this.context = source;
  ParseState parseLevel = source.levels[source.elementLevel];
  ElementEventListener eventHandler =
    source.getEventHandler(XmlNamespace.openxml_drawing_main);
  if (eventHandler != null) {
    ((DrawingMainHandler)eventHandler).
      handle(parseLevel.elementId, parseLevel.element, this);
    parseLevel.namespaceHandler = eventHandler;
  } else {
    source.eventHandler.startElement(parseLevel.element);
  }
}

/**
 * A drawing-main handler is notified through enterArcTo; with no handler, the generic listener
 * gets endElement.
 */
public final void sendEndEvent(XmlCursor source) throws IOException {
  ParseState parseLevel = source.levels[source.elementLevel];
  ElementEventListener eventHandler = source.getEventHandler(XmlNamespace.openxml_drawing_main);
  if (eventHandler != null) {
    ((DrawingMainHandler)eventHandler).
      enterArcTo(parseLevel.elementId, parseLevel.element);
  } else {
    source.eventHandler.endElement(parseLevel.element);
  }
}

/**
 * Always returns false; it only reactivates the cursor bound by sendEvent, not the source
 * argument.
 */
public boolean resolveRef(XmlCursor source, int type, StreamState state) throws IOException {
  boolean streaming = false;
  this.context.makeActive();
  return streaming;
}

/**
 * Always returns 0, as the element has no children. If the parent's element is empty, or the level
 * is 2 or less, it returns at once; otherwise it reads to this element's end.
 */
public final int moveNextChild(XmlCursor source) throws IOException {
  if (source.levels[source.elementLevel-1].element.elementEmpty || source.elementLevel <= 2) 
    return 0;  // at the end
  source.readElementEnd (false);  // skip to the end of this element
  return 0;
}

/**
 * The cursor from the last sendEvent; null after construction or clone.
 */
public XmlCursor context;
}
