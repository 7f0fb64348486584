/*
 * Holds four long edge values for one element and writes them out as unprefixed attributes named
 * l, t, r and b, in that order. sendEvent stores the cursor. It then sends the start event to the
 * wp namespace listener when one is registered, and to the cursor's generic handler when none is.
 * sendEndEvent does the same for the end event. unbind writes through that stored cursor, and only
 * while pending is set. It protects the current element's buffer and rebuilds the attributes from
 * the fields. moveNextChild returns 0 in every case, so the element has no children here.
 */
package net.solbero.transform.xsd.openxml.drawing.wp;

import java.io.IOException;

import net.solbero.StringBufferLongs;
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
 * 
 * type for an element carrying the l, t, r and b attributes
 * 
 */
public final class DrawingWpRectType
  implements Cloneable, CursorState
{
  
  final DrawingWpTransform
    transform;
  /**
   * 
   * attribute values written as l, t, r and b
   * 
   */
  public long
    bottom,
    l,
    r,
    t;
  /**
   * 
   * the cursor positioned at this element
   * 
   */
  public XmlCursor
    stream;
  /**
   * 
   * Construct a {@code DrawingWpRectType} object with the given transform
   * 
   */
  public DrawingWpRectType(final DrawingWpTransform t)
  {
    transform = t;
  }
  /**
   * 
   * Construct a {@code DrawingWpRectType} object with a null transform
   * 
   */
  public DrawingWpRectType()
  {
    transform = null;
  }
  /**
   * Makes initialize call markInitialized at most once per instance; clone copies the flag's
   * current value.
   */
  private boolean
    initialized = false;
  public final void
    readData
    (final XmlCursor s)
    throws IOException
  {
    // Only clears pending, so unbind leaves an element that was just read untouched; the cursor
    // argument is not used.
    pending = false;
  }
  public final void
    initialize
    (final TransformLookup tl)
    throws IOException
  {
    if(!initialized)
    {
      markInitialized(tl);
    }
  }
  private void
    markInitialized
    (TransformLookup tl)
    throws IOException
  {
    initialized = true;
  }
  public boolean
    isModified()
  {
    return modified;
  }
  /**
   * 
   * whether the attributes must be written back on unbind, and whether they were modified
   * 
   */
  public boolean
    pending,
    modified;
  public final void
    unbind
    ()
    throws IOException
  {
    // Nothing is written unless pending is set, and it is cleared before writing, so a second
    // unbind call returns at once.
    final boolean wasPending = pending;
    if(!wasPending)
    {
      return;
    }
    pending = false;
    final XmlCursor s = stream;
    // e and e2 both refer to the element at the cursor's current level; protectBuffer is called on
    // its buffer before writeAttributes appends to it.
    final ElementInfo e = s.levels[s.elementLevel].element;
    final ElementInfo e2 = s.levels[s.elementLevel].element;
    s.protectBuffer(e.buf);
    writeAttributes(s, e2, e);
  }
  public final void
    write
    (final TransformLookup tl, final NamespaceResolver nr, final XmlNamespace n, final String name, final ElementInfo e)
    throws IOException
  {
    // elementOffset is fixed at 0 and elementLength is taken as the whole buffer length, so the
    // name must be the first text in the buffer after reset.
    e.reset();
    e.elementOffset = 0;
    final StringBuffer sb = e.buf;
    sb.append(name);
    e.elementLength = e.buf.length();
    e.elementNamespace = n;
    // A prefix is stored only when the namespace differs from the element's default, appended
    // right after the name; a 6-character name followed by a 2-character prefix gives prefixOffset
    // 6 and prefixLength 2.
    if(e.elementNamespace != e.defaultNamespace)
    {
      final String ns = e.mapNamespace(e.elementNamespace, nr);
      e.prefixOffset = e.buf.length();
      sb.append(ns);
      e.prefixLength = e.buf.length() - e.prefixOffset;
    }
    else
    {
      e.prefixLength = 0;
    }
    writeAttributes(tl, nr, e);
  }
  public final void
    writeAttributes
    (TransformLookup tl, NamespaceResolver ns, ElementInfo e)
    throws IOException
  {
    // Each attribute is kept as offsets into the shared buffer, value text first and name second;
    // with l = 120 and a buffer length of 10, valueOffset is 10, valueLength 3, nameOffset 13 and
    // nameLength 1.
    e.modified = true;
    Object child = null;
    // Counting restarts at 0, so existing AttributeInfo slots are reused and only null ones are
    // allocated; the attributes array needs room for four entries.
    e.attributeCount = 0;
    if(e.attributes[e.attributeCount] == null)
    {
      e.attributes[e.attributeCount] = e.newAttribute();
    }
    final ElementInfo.AttributeInfo attribute1 = e.attributes[e.attributeCount];
    e.attributeCount++;
    attribute1.kind = 0;
    final StringBuffer sb = e.buf;
    attribute1.valueOffset = sb.length();
    StringBufferLongs.append(sb, l);
    attribute1.valueLength = sb.length() - attribute1.valueOffset;
    attribute1.nameOffset = sb.length();
    sb.append("l");
    attribute1.nameLength = sb.length() - attribute1.nameOffset;
    // No prefix and the unknown namespace, so each name is written bare.
    attribute1.prefixLength = 0;
    attribute1.namespace = XmlNamespace.unknownNamespace;
    if(e.attributes[e.attributeCount] == null)
    {
      e.attributes[e.attributeCount] = e.newAttribute();
    }
    final ElementInfo.AttributeInfo attribute2 = e.attributes[e.attributeCount];
    e.attributeCount++;
    attribute2.kind = 0;
    final StringBuffer sb2 = e.buf;
    attribute2.valueOffset = sb2.length();
    StringBufferLongs.append(sb2, t);
    attribute2.valueLength = sb2.length() - attribute2.valueOffset;
    attribute2.nameOffset = sb2.length();
    sb2.append("t");
    attribute2.nameLength = sb2.length() - attribute2.nameOffset;
    attribute2.prefixLength = 0;
    attribute2.namespace = XmlNamespace.unknownNamespace;
    if(e.attributes[e.attributeCount] == null)
    {
      e.attributes[e.attributeCount] = e.newAttribute();
    }
    final ElementInfo.AttributeInfo attribute3 = e.attributes[e.attributeCount];
    e.attributeCount++;
    attribute3.kind = 0;
    final StringBuffer sb3 = e.buf;
    attribute3.valueOffset = sb3.length();
    StringBufferLongs.append(sb3, r);
    attribute3.valueLength = sb3.length() - attribute3.valueOffset;
    attribute3.nameOffset = sb3.length();
    sb3.append("r");
    attribute3.nameLength = sb3.length() - attribute3.nameOffset;
    attribute3.prefixLength = 0;
    attribute3.namespace = XmlNamespace.unknownNamespace;
    if(e.attributes[e.attributeCount] == null)
    {
      e.attributes[e.attributeCount] = e.newAttribute();
    }
    final ElementInfo.AttributeInfo attribute4 = e.attributes[e.attributeCount];
    e.attributeCount++;
    attribute4.kind = 0;
    final StringBuffer sb4 = e.buf;
    attribute4.valueOffset = sb4.length();
    // The b attribute takes its value from the field named bottom.
    StringBufferLongs.append(sb4, bottom);
    attribute4.valueLength = sb4.length() - attribute4.valueOffset;
    attribute4.nameOffset = sb4.length();
    sb4.append("b");
    attribute4.nameLength = sb4.length() - attribute4.nameOffset;
    attribute4.prefixLength = 0;
    attribute4.namespace = XmlNamespace.unknownNamespace;
  }
  public final Object
    clone()
  {
    try
    {
      // super.clone copies every field, including the values and the pending, modified and
      // initialized flags; stream is cleared so the copy is not bound to the original's cursor.
      final DrawingWpRectType parent = (DrawingWpRectType) super.clone();
      parent.stream = null;
      return parent;
    }
    catch(CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }
  public void
    setVariables
    (XmlCursor s)
    throws IOException
  {
  }
  public final void
    sendEvent
    (final XmlCursor s)
    throws IOException
  {
    // unbind takes no cursor and writes through the one stored here; resolveRef also relies on it.
    stream = s;
    final ParseState l = s.levels[s.elementLevel];
    final ElementEventListener b = s.getEventHandler(XmlNamespace.openxml_drawing_wp);
    if(b != null)
    {
      final BaseWpEventHandler w = (BaseWpEventHandler) b;
      w.onStartElement(l.elementId, l.element, this);
      // The listener is recorded on the current level's namespaceHandler; on the generic path that
      // field is left unchanged.
      l.namespaceHandler = b;
    }
    else
    {
      s.eventHandler.startElement(l.element);
    }
  }
  public final void
    sendEndEvent
    (final XmlCursor s)
    throws IOException
  {
    final ParseState l = s.levels[s.elementLevel];
    final ElementEventListener b = s.getEventHandler(XmlNamespace.openxml_drawing_wp);
    if(b != null)
    {
      final BaseWpEventHandler w = (BaseWpEventHandler) b;
      w.onEndElement(l.elementId, l.element);
    }
    else
    {
      s.eventHandler.endElement(l.element);
    }
  }
  public boolean
    resolveRef
    (final XmlCursor s, final int n, final StreamState k)
    throws IOException
  {
    stream = stream;
    // sendEvent must have run on this instance first, because stream is set only there and is null
    // in clones.
    stream.makeActive();
    return false;
  }
  public final int
    moveNextChild
    (XmlCursor g)
    throws IOException
  {
    int n = 0;
    // Checks the element one level above the current level: if it is not empty and that level is
    // deeper than 2, readElementEnd(false) is called.
    final ElementInfo e = g.levels[g.elementLevel - 1].element;
    if(!e.elementEmpty && g.elementLevel > 2)
    {
      g.readElementEnd(false);
    }
    return n;
  }
}
