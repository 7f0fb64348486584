/*
 * Holds the parsed state of one drawing element with optional trans and gridSize attributes, and
 * rebuilds that element's name, prefix and attribute entries inside its ElementInfo buffer. The
 * cursor calls sendEvent at element start, which stores the cursor in state and notifies either
 * the namespace handler or the generic event handler; unbind and resolveRef later depend on that
 * stored cursor. write lays down the name and prefix and then hands off to writeAttributes, which
 * unbind also calls when a change is pending. moveNextChild returns 0 and, for a non-empty element
 * deeper than level 2, reads ahead to the element end.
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
 * Element state holding the optional "trans" and "gridSize" attributes.
 */
@SuppressWarnings("unused")
public final class GridSizeTransform implements Cloneable, CursorState  {

  /**
   * Text of the trans attribute, emitted only when hasTrans is set; a null value still yields a
   * trans attribute whose value is empty.
   */
  public String transValue;
  public boolean hasTrans;
  /**
   * Emitted as decimal text, and only when hasGridSize is set.
   */
  public int gridSize;
  public boolean hasGridSize;

  /**
   * Cursor captured by sendEvent; unbind and resolveRef dereference it, so sendEvent has to run
   * before them, and clone clears it on the copy.
   */
  public XmlCursor state;
  /**
   * When set, the next unbind rewrites the attributes; readData and unbind both clear it.
   */
  public boolean pending;
  public boolean modified;
  private boolean initialized = false;
  final MS2010DrawingMainTransform owner;

  public GridSizeTransform(MS2010DrawingMainTransform owner) {
    this.owner = owner;
  }

  public GridSizeTransform() {
    this.owner = null;
  }  

  @Override
  public final void readData(net.solbero.core.xml.XmlCursor ctx) throws IOException {
      pending = false;
  }

@Override
public boolean isModified() { return modified; }

  @Override
  public final void unbind() throws IOException {
    if (!pending) return;
    
    // Cleared before any work, so a repeated unbind returns at once, even if writeAttributes
    // throws.
    pending = false;
    XmlCursor ctx = state;
    ParseState s = ctx.levels[ctx.elementLevel];
    ElementInfo elem = s.element;
    s = ctx.levels[ctx.elementLevel];
    ElementInfo parent = s.element;
    // Runs before writeAttributes appends new value and name text to this same buffer.
    ctx.protectBuffer(elem.buf);

    writeAttributes(ctx, parent, elem);
  }

  @Override
  public final void write(TransformLookup elements, NamespaceResolver ns, XmlNamespace elemNS, 
        String name, ElementInfo elem) throws IOException {

    elem.reset();
    elem.elementOffset = 0;

    elem.buf.append(name);
    // elementLength is the whole buffer length, which equals the name length only when the buffer
    // is empty after reset.
    elem.elementLength = elem.buf.length();
    elem.elementNamespace = elemNS;
    // Reference comparison: the default namespace gets no prefix, otherwise the mapped prefix
    // follows the name, e.g. an 8-character name in an empty buffer gives prefixOffset 8.
    if (elem.elementNamespace == elem.defaultNamespace)
      elem.prefixLength = 0;
    else {
      String prefix = elem.mapNamespace(elem.elementNamespace, ns);
      elem.prefixOffset = elem.buf.length();
      elem.buf.append(prefix);
      elem.prefixLength = elem.buf.length() - elem.prefixOffset;
    }
    writeAttributes(elements, ns, elem);
  }

  public final void writeAttributes(TransformLookup elements, NamespaceResolver ns, ElementInfo elem) 
                      throws IOException {

    ElementInfo.AttributeInfo att;
    StringBuffer buf;
    int length;

    elem.modified = true;

    // The count restarts at 0, so earlier entries are overwritten; trans takes slot 0 when present
    // and gridSize the next slot, giving 0, 1 or 2 attributes, so the array needs two slots.
    elem.attributeCount = 0;
    if (hasTrans) {
      // Slots are created lazily through newAttribute and reused on later calls.
      if (elem.attributes[elem.attributeCount] == null) elem.attributes[elem.attributeCount] = elem.newAttribute();
      att = elem.attributes[elem.attributeCount];
      ++elem.attributeCount;
      att.kind = 0;
      buf = elem.buf;
      // Value text goes in before the name; e.g. buffer length 10 and transValue "abc" give
      // valueOffset 10, valueLength 3, nameOffset 13, nameLength 5.
      att.valueOffset = buf.length();
      if (transValue != null) {
        buf.append(transValue);
      }
      length = buf.length();
      att.valueLength = length - att.valueOffset;
      att.nameOffset = buf.length();
      String attribName = "trans";
      buf.append(attribName);
      length = buf.length();
      att.nameLength = length - att.nameOffset;
      att.prefixLength = 0;
      att.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasGridSize) {
      if (elem.attributes[elem.attributeCount] == null) elem.attributes[elem.attributeCount] = elem.newAttribute();
      att = elem.attributes[elem.attributeCount];
      ++elem.attributeCount;
      att.kind = 0;
      buf = elem.buf;
      att.valueOffset = buf.length();
      // StringBuffer.append(int) writes decimal text, so gridSize -3 gives valueLength 2.
      buf.append(gridSize);
      length = buf.length();
      att.valueLength = length - att.valueOffset;
      att.nameOffset = buf.length();
      String attribName = "gridSize";
      buf.append(attribName);
      length = buf.length();
      att.nameLength = length - att.nameOffset;
      att.prefixLength = 0;
      att.namespace = XmlNamespace.unknownNamespace;
    }
  }

  @Override
  public final Object clone() {
    try {
      // Shallow copy: the owner reference and attribute fields carry over unchanged, while the
      // cursor is dropped so the copy is not bound to the current parse.
      GridSizeTransform c = (GridSizeTransform)super.clone();
      c.state = null;
      return c;
    } catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor ctx) throws IOException {

  }

  @Override
  public final void sendEvent(XmlCursor ctx) throws IOException {
    // Stored first, because unbind and resolveRef work from this cursor later.
    state = ctx;
    ParseState s = ctx.levels[ctx.elementLevel];
    // A handler registered for this drawing namespace is cast unchecked to
    // DrawingMainEventHandler, receives this state object and is kept on the ParseState; without
    // one the cursor's generic startElement is used.
    ElementEventListener handler = ctx.getEventHandler(XmlNamespace.ms_2010_drawing_main);

    // call the event handler
    if (handler != null) {
      ((DrawingMainEventHandler)handler).onStart(s.elementId, s.element, this);
      s.namespaceHandler = handler;
    }
    else
      ctx.eventHandler.startElement(s.element);
  }

  @Override
  public final void sendEndEvent(XmlCursor ctx) throws IOException {
    ParseState s = ctx.levels[ctx.elementLevel];
    // Same lookup as sendEvent, ending with onEndGridSizeTransform or the generic endElement.
    ElementEventListener handler = ctx.getEventHandler(XmlNamespace.ms_2010_drawing_main);
    if (handler != null)
      ((DrawingMainEventHandler)handler).onEndGridSizeTransform(s.elementId, s.element);
    else
      ctx.eventHandler.endElement(s.element);
  }

  @Override
  public boolean resolveRef(XmlCursor ctx, int id, StreamState stream) throws IOException {
    boolean done = false;
    // Works on the stored cursor rather than ctx, so sendEvent must have set it; the result is
    // false in every case.
    state.makeActive();
    
    return done;
  }

  @Override
  public final int moveNextChild(XmlCursor ctx) throws IOException {
    ElementInfo elem;

    // Reads the element one level up from the current level; the element end is read only when it
    // is not empty and the depth exceeds 2, and 0 is returned either way.
    elem = ctx.levels[ctx.elementLevel-1].element;
    if (!elem.elementEmpty && ctx.elementLevel > 2) ctx.readElementEnd(false);
    return 0;

  }
}
