/*
 * Binds an element whose only data is an integer, written in the val attribute, and relays its
 * parse events. sendEvent records the cursor. It then either passes the element and this handler
 * to a presentation-namespace listener, which is also stored on the parse level as its namespace
 * handler, or sends a plain start event. write puts the element name and an optional namespace
 * prefix into the element buffer, and writeValAttribute then adds the attribute. unbind writes the
 * current level's element only while pending is set, and clone gives a copy with no cursor.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class ValueElementHandler
  implements Cloneable, CursorState
{
  final MsooxPresentationTransform transform;
  
  public ValueElementHandler(MsooxPresentationTransform transform)
  {
    this.transform = transform;
  }
  
  public ValueElementHandler() {
    transform = null;
  }
  
  public boolean pending;
  
  public boolean modified;
  
  private boolean enabled = false;
  
  /**
   * Integer emitted as the val attribute's text, in decimal form through StringBuffer.append(int).
   */
  public int value;
  public XmlCursor context;
  
  @Override
  public final void readData(XmlCursor c) throws IOException { pending = false;
  }
  
  @Override
  public boolean isModified()
  {
    return modified;
  }
  
  @Override
  public final void unbind() throws IOException
  {
    if (!pending) return;
    pending = false;
    
    XmlCursor c = context;
    
    ElementInfo ei = c.levels[c.elementLevel].element;
    ElementInfo ep = c.levels[c.elementLevel].element;
    c.protectBuffer(ei.buf);
    writeValAttribute(c, ep, ei);
  }
  
  @Override
  public final void write(TransformLookup lookup, NamespaceResolver namespaces, XmlNamespace ns, String name, ElementInfo e)
    throws IOException
  {
    e.reset();
    e.elementOffset = 0;
    e.buf.append(name);
    e.elementLength = e.buf.length();
    e.elementNamespace = ns;
    if (e.elementNamespace == e.defaultNamespace) {
      e.prefixLength = 0;
    } else {
      String s = e.mapNamespace(e.elementNamespace, namespaces);
      e.prefixOffset = e.buf.length();
      e.buf.append(s);
      e.prefixLength = (e.buf.length() - e.prefixOffset);
    }
    
    writeValAttribute(lookup, namespaces, e);
  }
  
  public final void writeValAttribute(TransformLookup lookup, NamespaceResolver namespaces, ElementInfo e) throws IOException {
    // Resetting attributeCount to 0 leaves the element with exactly one attribute, val, and drops
    // any earlier ones; AttributeInfo objects are reused and created only when the slot is null.
    e.modified = true; e.attributeCount = 0;
    if (e.attributes[e.attributeCount] == null) e.attributes[e.attributeCount] = e.newAttribute();
    AttributeInfo a = e.attributes[e.attributeCount]; e.attributeCount += 1;
    a.kind = 0;
    StringBuffer b = e.buf;
    
    // The value text is appended before the name, and each is tracked by offset and length: with
    // buffer length 8 and value 42, valueOffset is 8, valueLength 2, nameOffset 10, nameLength 3.
    a.valueOffset = b.length();
    b.append(value);
    a.valueLength = (b.length() - a.valueOffset);
    
    a.nameOffset = b.length();
    b.append("val");
    a.nameLength = (b.length() - a.nameOffset);
    // A prefix length of 0 and the unknown namespace leave val unqualified.
    a.prefixLength = 0;
    a.namespace = XmlNamespace.unknownNamespace;
  }
  
  @Override
  public final Object clone()
  {
    try {
      ValueElementHandler ch = (ValueElementHandler)super.clone();
      // The copy has no cursor, so unbind on it relies on sendEvent setting one again.
      ch.context = null;
      return ch;
    }
    catch (CloneNotSupportedException e) {
      // The class implements Cloneable, so this exception cannot occur; it is turned into an
      // Error.
      throw new Error("Can't happen???");
    }
  }
  
  @Override
  public void setVariables(XmlCursor c)
    throws IOException
  {}
  
  @Override
  public final void sendEvent(XmlCursor c) throws IOException
  {
    context = c;
    ParseState st = c.levels[c.elementLevel];
    ElementInfo element = st.element;
    ElementEventListener eventHandler = c.getEventHandler(XmlNamespace.openxml_presentation);
    
    if (eventHandler != null) {
      ((PresentationHandler)eventHandler).handleValueElementHandler(st.elementId, element, this);
      st.namespaceHandler = eventHandler;
    }
    else {
      c.eventHandler.startElement(element);
    }
  }
  
  @Override
  public final void sendEndEvent(XmlCursor c) throws IOException {
    ParseState st = c.levels[c.elementLevel];
    ElementInfo element = st.element;
    ElementEventListener eventHandler = c.getEventHandler(XmlNamespace.openxml_presentation);
    
    if (eventHandler != null) {
      ((PresentationHandler)eventHandler).endValueElement(st.elementId, element);
    }
    else {
      c.eventHandler.endElement(element);
    }
  }
  
  @Override
  public final int moveNextChild(XmlCursor c) throws IOException
  {
    // Consumes the element end when the parent is not empty and nesting is deeper than level 2;
    // returning 0 reports that no child was set up.
    if ((!c.levels[(c.elementLevel - 1)].element.elementEmpty) && (c.elementLevel > 2))
    {
      c.readElementEnd(false);
    }
    return 0;
  }
  
  @Override
  public boolean resolveRef(XmlCursor c, int refid, StreamState state) throws IOException
  {
    // Reactivates the recorded cursor and returns false, so no reference is resolved here; context
    // must be set before this call.
    XmlCursor savedContext = context;
    boolean ret = false;
    context = savedContext;
    context.makeActive();
    
    return ret;
  }
}
