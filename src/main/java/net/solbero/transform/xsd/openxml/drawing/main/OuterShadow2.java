/*
 * Holds the attributes of a drawing element, such as blurRad, dist, dir, sx and algn, each paired
 * with a has-flag, and writes only the flagged ones into an element buffer while a cursor streams
 * the document. sendEvent binds the object to the cursor and passes it to a registered
 * drawing-main handler, which may set values and flags; otherwise the cursor's generic listener
 * gets the element. write lays out the element name and any prefix, then writeAttributes appends
 * each flagged value followed by its name into the shared buffer. When pending is set, unbind
 * rewrites the current element's attributes through the bound cursor, and clone yields an unbound
 * copy.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.StringBufferInts;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class OuterShadow2 implements Cloneable, CursorState {
  /**
   * Needed when writing the algn attribute, whose enumeration lookup comes from here.
   */
  final DrawingMainTransform transform;            // The owning transform

  public OuterShadow2 (DrawingMainTransform transform) {
    this.transform = transform;
  }

  /**
   * Leaves transform null, so an instance built this way has no enumeration to write algn.
   */
  public OuterShadow2 () {
    this.transform = null;
  }

  /**
   * When set, the next unbind rewrites the bound element's attributes; readData and unbind both
   * clear it.
   */
  public boolean pending;
  public boolean modified;  
  private boolean initialized = false;
  /**
   * Each value is written only when its has-flag is true, so a primitive left at 0 or false with
   * its flag clear produces no attribute at all.
   */
  public long blurRadius;
  public boolean hasBlurRadius;
  public String startAlpha;
  public boolean hasStartAlpha;
  public String startPos;
  public boolean hasStartPos;
  public String endAlpha;
  public boolean hasEndAlpha;
  public String endPos;
  public boolean hasEndPos;
  public long distance;
  public boolean hasDistance;
  /**
   * These int values are written as decimal text under dir, fadeDir, sx, sy, kx and ky; sx and sy
   * go through StringBufferInts instead of StringBuffer.append.
   */
  public int direction;
  public boolean hasDirection;
  public int fadeDirection;
  public boolean hasFadeDirection;
  public int scaleX;
  public boolean hasScaleX;
  public int scaleY;
  public boolean hasScaleY;
  public int skewX;
  public boolean hasSkewX;
  public int skewY;
  public boolean hasSkewY;
  /**
   * An enumeration code; writeAttributes turns it back into text through the transform's
   * alignmentEnumeration.
   */
  public int alignment;
  public boolean hasAlignment;
  public boolean rotateWithShape;
  public boolean hasRotateWithShape;

public final void readData (XmlCursor source) throws IOException {
  // This element has no content to read
pending = false;   
}

public boolean isModified() { return modified; }
/**
 * Needs a prior sendEvent so that context is set; pending is cleared before writing, so repeated
 * calls rewrite at most once.
 */
public final void unbind () throws IOException {
      if (!pending) return;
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
  // The prefix is left out only when the requested namespace is the same object as the element's
  // default; otherwise mapNamespace supplies its text.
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
 * Fills attribute slots from 0 in a fixed order, skipping unflagged ones, so attributeCount ends
 * between 0 and 14. Each value is appended before its name. Example: with 9 chars already in buf
 * and only hasDistance and hasDirection set (38100 and 5400000), dist has its value at offset 9
 * with length 5 and its name at 14 with length 4; dir has its value at 18 with length 7 and its
 * name at 25 with length 3; attributeCount is 2.
 */
public final void writeAttributes(TransformLookup transform, NamespaceResolver namespaces,  ElementInfo e) throws IOException {
  ElementInfo.AttributeInfo attr = null;
  e.modified = true;
  e.attributeCount = 0;

  if (hasBlurRadius) {
  // Existing AttributeInfo objects are reused, and a new one is made only when the slot is empty.
  if (e.attributes[e.attributeCount] == null)
    e.attributes[e.attributeCount] = e.newAttribute();
  attr = e.attributes[e.attributeCount];
  e.attributeCount++;
  attr.kind = 0;
  StringBuffer buf = e.buf;
  attr.valueOffset = buf.length();
  // StringBuffer.append(long) writes the value as plain decimal digits.
  buf.append(this.blurRadius);
  attr.valueLength = buf.length() - attr.valueOffset;
  attr.nameOffset = buf.length();
  buf.append("blurRad");
  attr.nameLength = buf.length() - attr.nameOffset;
  attr.prefixLength = 0;
  attr.namespace = XmlNamespace.unknownNamespace;      
  }          
  if (hasStartAlpha) {
  if (e.attributes[e.attributeCount] == null)
    e.attributes[e.attributeCount] = e.newAttribute();
  attr = e.attributes[e.attributeCount];
  e.attributeCount++;
  attr.kind = 0;
  StringBuffer buf = e.buf;
  attr.valueOffset = buf.length();
  // A flagged attribute with a null string is still written, with an empty value.
  if (this.startAlpha != null)
      buf.append(this.startAlpha);
  attr.valueLength = buf.length() - attr.valueOffset;
  attr.nameOffset = buf.length();
  buf.append("stA");
  attr.nameLength = buf.length() - attr.nameOffset;
  attr.prefixLength = 0;
  attr.namespace = XmlNamespace.unknownNamespace;      
  }          
  if (hasStartPos) {
  if (e.attributes[e.attributeCount] == null)
    e.attributes[e.attributeCount] = e.newAttribute();
  attr = e.attributes[e.attributeCount];
  e.attributeCount++;
  attr.kind = 0;
  StringBuffer buf = e.buf;
  attr.valueOffset = buf.length();
  if (this.startPos != null)
      buf.append(this.startPos);
  attr.valueLength = buf.length() - attr.valueOffset;
  attr.nameOffset = buf.length();
  buf.append("stPos");
  attr.nameLength = buf.length() - attr.nameOffset;
  attr.prefixLength = 0;
  attr.namespace = XmlNamespace.unknownNamespace;      
  }          
  if (hasEndAlpha) {
  if (e.attributes[e.attributeCount] == null)
    e.attributes[e.attributeCount] = e.newAttribute();
  attr = e.attributes[e.attributeCount];
  e.attributeCount++;
  attr.kind = 0;
  StringBuffer buf = e.buf;
  attr.valueOffset = buf.length();
  if (this.endAlpha != null)
      buf.append(this.endAlpha);
  attr.valueLength = buf.length() - attr.valueOffset;
  attr.nameOffset = buf.length();
  buf.append("endA");
  attr.nameLength = buf.length() - attr.nameOffset;
  attr.prefixLength = 0;
  attr.namespace = XmlNamespace.unknownNamespace;      
  }          
  if (hasEndPos) {
  if (e.attributes[e.attributeCount] == null)
    e.attributes[e.attributeCount] = e.newAttribute();
  attr = e.attributes[e.attributeCount];
  e.attributeCount++;
  attr.kind = 0;
  StringBuffer buf = e.buf;
  attr.valueOffset = buf.length();
  if (this.endPos != null)
      buf.append(this.endPos);
  attr.valueLength = buf.length() - attr.valueOffset;
  attr.nameOffset = buf.length();
  buf.append("endPos");
  attr.nameLength = buf.length() - attr.nameOffset;
  attr.prefixLength = 0;
  attr.namespace = XmlNamespace.unknownNamespace;      
  }          
  if (hasDistance) {
  if (e.attributes[e.attributeCount] == null)
    e.attributes[e.attributeCount] = e.newAttribute();
  attr = e.attributes[e.attributeCount];
  e.attributeCount++;
  attr.kind = 0;
  StringBuffer buf = e.buf;
  attr.valueOffset = buf.length();
  buf.append(this.distance);
  attr.valueLength = buf.length() - attr.valueOffset;
  attr.nameOffset = buf.length();
  buf.append("dist");
  attr.nameLength = buf.length() - attr.nameOffset;
  attr.prefixLength = 0;
  attr.namespace = XmlNamespace.unknownNamespace;      
  }          
  if (hasDirection) {
  if (e.attributes[e.attributeCount] == null)
    e.attributes[e.attributeCount] = e.newAttribute();
  attr = e.attributes[e.attributeCount];
  e.attributeCount++;
  attr.kind = 0;
  StringBuffer buf = e.buf;
  attr.valueOffset = buf.length();
  buf.append(this.direction);
  attr.valueLength = buf.length() - attr.valueOffset;
  attr.nameOffset = buf.length();
  buf.append("dir");
  attr.nameLength = buf.length() - attr.nameOffset;
  attr.prefixLength = 0;
  attr.namespace = XmlNamespace.unknownNamespace;      
  }          
  if (hasFadeDirection) {
  if (e.attributes[e.attributeCount] == null)
    e.attributes[e.attributeCount] = e.newAttribute();
  attr = e.attributes[e.attributeCount];
  e.attributeCount++;
  attr.kind = 0;
  StringBuffer buf = e.buf;
  attr.valueOffset = buf.length();
  buf.append(this.fadeDirection);
  attr.valueLength = buf.length() - attr.valueOffset;
  attr.nameOffset = buf.length();
  buf.append("fadeDir");
  attr.nameLength = buf.length() - attr.nameOffset;
  attr.prefixLength = 0;
  attr.namespace = XmlNamespace.unknownNamespace;      
  }          
  if (hasScaleX) {
  if (e.attributes[e.attributeCount] == null)
    e.attributes[e.attributeCount] = e.newAttribute();
  attr = e.attributes[e.attributeCount];
  e.attributeCount++;
  attr.kind = 0;
  StringBuffer buf = e.buf;
  attr.valueOffset = buf.length();
  StringBufferInts.append(buf, this.scaleX);
  attr.valueLength = buf.length() - attr.valueOffset;
  attr.nameOffset = buf.length();
  buf.append("sx");
  attr.nameLength = buf.length() - attr.nameOffset;
  attr.prefixLength = 0;
  attr.namespace = XmlNamespace.unknownNamespace;      
  }          
  if (hasScaleY) {
  if (e.attributes[e.attributeCount] == null)
    e.attributes[e.attributeCount] = e.newAttribute();
  attr = e.attributes[e.attributeCount];
  e.attributeCount++;
  attr.kind = 0;
  StringBuffer buf = e.buf;
  attr.valueOffset = buf.length();
  StringBufferInts.append(buf, this.scaleY);
  attr.valueLength = buf.length() - attr.valueOffset;
  attr.nameOffset = buf.length();
  buf.append("sy");
  attr.nameLength = buf.length() - attr.nameOffset;
  attr.prefixLength = 0;
  attr.namespace = XmlNamespace.unknownNamespace;      
  }          
  if (hasSkewX) {
  if (e.attributes[e.attributeCount] == null)
    e.attributes[e.attributeCount] = e.newAttribute();
  attr = e.attributes[e.attributeCount];
  e.attributeCount++;
  attr.kind = 0;
  StringBuffer buf = e.buf;
  attr.valueOffset = buf.length();
  buf.append(this.skewX);
  attr.valueLength = buf.length() - attr.valueOffset;
  attr.nameOffset = buf.length();
  buf.append("kx");
  attr.nameLength = buf.length() - attr.nameOffset;
  attr.prefixLength = 0;
  attr.namespace = XmlNamespace.unknownNamespace;      
  }          
  if (hasSkewY) {
  if (e.attributes[e.attributeCount] == null)
    e.attributes[e.attributeCount] = e.newAttribute();
  attr = e.attributes[e.attributeCount];
  e.attributeCount++;
  attr.kind = 0;
  StringBuffer buf = e.buf;
  attr.valueOffset = buf.length();
  buf.append(this.skewY);
  attr.valueLength = buf.length() - attr.valueOffset;
  attr.nameOffset = buf.length();
  buf.append("ky");
  attr.nameLength = buf.length() - attr.nameOffset;
  attr.prefixLength = 0;
  attr.namespace = XmlNamespace.unknownNamespace;      
  }          
  if (hasAlignment) {
  if (e.attributes[e.attributeCount] == null)
    e.attributes[e.attributeCount] = e.newAttribute();
  attr = e.attributes[e.attributeCount];
  e.attributeCount++;
  attr.kind = 0;
  StringBuffer buf = e.buf;
  attr.valueOffset = buf.length();
  // The enumeration writes the text for the alignment code straight into buf, so valueLength is
  // taken from the growth of buf.
  this.transform.alignmentEnumeration.unmapEnumeration(buf, this.alignment);
  attr.valueLength = buf.length() - attr.valueOffset;
  attr.nameOffset = buf.length();
  buf.append("algn");
  attr.nameLength = buf.length() - attr.nameOffset;
  attr.prefixLength = 0;
  attr.namespace = XmlNamespace.unknownNamespace;      
  }          
  if (hasRotateWithShape) {
  if (e.attributes[e.attributeCount] == null)
    e.attributes[e.attributeCount] = e.newAttribute();
  attr = e.attributes[e.attributeCount];
  e.attributeCount++;
  attr.kind = 0;
  StringBuffer buf = e.buf;
  attr.valueOffset = buf.length();
  // StringBuffer.append(boolean) writes "true" or "false".
  buf.append(this.rotateWithShape);
  attr.valueLength = buf.length() - attr.valueOffset;
  attr.nameOffset = buf.length();
  buf.append("rotWithShape");
  attr.nameLength = buf.length() - attr.nameOffset;
  attr.prefixLength = 0;
  attr.namespace = XmlNamespace.unknownNamespace;      
  }          
}




/**
 * A shallow copy sharing the transform and all values and flags; context is cleared so that the
 * copy must be bound by sendEvent before unbind or resolveRef. The catch branch cannot be reached,
 * since the class implements Cloneable.
 */
public final Object clone () {
  Object obj;
  try {
    obj = super.clone();
    ((OuterShadow2)obj).context = null;
  } catch (CloneNotSupportedException exception) {
    throw new Error ("Can't happen???");
  }
  return obj;
}

public void setVariables(XmlCursor source) throws IOException {
}

/**
 * Stores the cursor that unbind and resolveRef use later. The handler is recorded on the parse
 * level so that later events for this level can go to it.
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
 * A drawing-main handler is notified through enterOuterShadow2; with no handler, the generic
 * listener gets endElement.
 */
public final void sendEndEvent(XmlCursor source) throws IOException {
  ParseState parseLevel = source.levels[source.elementLevel];
  ElementEventListener eventHandler = source.getEventHandler(XmlNamespace.openxml_drawing_main);
  if (eventHandler != null) {
    ((DrawingMainHandler)eventHandler).
      enterOuterShadow2(parseLevel.elementId, parseLevel.element);
  } else {
    source.eventHandler.endElement(parseLevel.element);
  }
}

/**
 * Always returns false; it reactivates the cursor bound by sendEvent, not the source argument.
 */
public boolean resolveRef(XmlCursor source, int type, StreamState state) throws IOException {
  boolean streaming = false;
  this.context.makeActive();
  return streaming;
}

/**
 * Always returns 0, since the element has no children to walk. If the parent's element is empty,
 * or the level is 2 or less, it returns at once; otherwise it reads to this element's end.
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
