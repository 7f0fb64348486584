/*
 * Binds a text value and an optional xml:lang attribute to the element at an XmlCursor's current
 * level, for both parsing and writing. While parsing, sendEvent stores the cursor and reports the
 * element either to a registered dcterms handler through startChild or to the cursor's generic
 * eventHandler, and sendEndEvent closes it the same way. For output, write lays the element name
 * and prefix into the element's buffer and writeContent appends the text and the attribute after
 * them. While pending is set, unbind replays writeContent onto the bound cursor's current element,
 * so readData, unbind and resolveRef all depend on the cursor kept in state.
 */
package net.solbero.transform.xsd.dublincore.dcterms;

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

public final class LangLiteralBinding
  implements Cloneable, CursorState
{
  
  /**
   * Only stored here; it is null when the no-argument constructor is used.
   */
  final DctermsTransform transform;
  
    
  public LangLiteralBinding(DctermsTransform transform)
  {
    this.transform = transform;
  }
  
  public LangLiteralBinding()
  {
    transform = null;
  }
  
  /**
   * Element text written by writeContent; null records empty content of length 0.
   */
  public String content;
  
  /**
   * When false, writeContent leaves the element with no attributes and lang is ignored.
   */
  public boolean hasLang;
  
  public String lang;
  /**
   * readData and unbind clear this flag, and unbind does nothing while it is false.
   */
  public boolean pending;
  private boolean ready = false;
  /**
   * Cursor saved by sendEvent; unbind and resolveRef dereference it, and clone resets it to null.
   */
  public XmlCursor state;
  
  @Override
  public final void readData(XmlCursor p)
    throws IOException
  {
    // Clearing pending first makes a later unbind a no-op, so it cannot overwrite the content read
    // here.
    pending = false;
    p.readSimpleContent();
  }
  
  public boolean modified;
  
  @Override
  public boolean isModified()
  {
    return modified;
  }
  
  
  
  
  @Override
  public final void unbind()
    throws IOException
  {
    if (!pending) {
      return;
    }
    
    // Cleared before writing so that repeated unbind calls write only once.
    pending = false;
    XmlCursor p = state;
    // Both names refer to the same ElementInfo at the current level, which is passed both as the
    // NamespaceResolver argument and as the target.
    ElementInfo parentElement = p.levels[p.elementLevel].element;
    ElementInfo element = p.levels[p.elementLevel].element;
    p.protectBuffer(parentElement.buf);
    writeContent(p, parentElement, element);
  }
  
  @Override
  public final void write(TransformLookup tl, NamespaceResolver r, XmlNamespace parentNs, String localName, ElementInfo element)
    throws IOException
  {
    // The name is written at offset 0; starting from an empty buffer, localName "title" gives
    // elementLength 5.
    element.reset();
    element.elementOffset = 0;
    StringBuffer elBuf = element.buf;
    elBuf.append(localName);
    element.elementLength = (elBuf.length() - element.elementOffset);
    element.elementNamespace = parentNs;
    // Reference comparison: an element in the default namespace is written unprefixed, otherwise
    // the mapped prefix follows the name, e.g. a 2-character prefix after "title" gets
    // prefixOffset 5 and prefixLength 2.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, r);
      element.prefixOffset = elBuf.length();
      elBuf.append(prefix);
      element.prefixLength = (elBuf.length() - element.prefixOffset);
    }
    writeContent(tl, r, element);
  }
  
  public final void writeContent(TransformLookup tl, NamespaceResolver r, ElementInfo element)
    throws IOException
  {
    // Every piece is stored as an offset and length into element.buf; with 7 characters already
    // there, content "Hello" gives simpleContentOffset 7 and simpleContentLength 5.
    element.modified = true;
    
    StringBuffer buf = element.buf;
    element.simpleContentOffset = buf.length();
    if (content != null)
    {
      buf.append(content);
    }
    element.simpleContentLength = (buf.length() - element.simpleContentOffset);
    
    // Attributes are rebuilt from zero, so any earlier attribute count is discarded.
    element.attributeCount = 0;
    if (hasLang)
    {
      // Slot 0 is reused when it already holds an AttributeInfo and is allocated only on first
      // use.
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      // The value is appended before the name; continuing the example, lang "en" gives valueOffset
      // 12 and length 2, the name "lang" gets offset 14 and length 4, and the xml prefix starts at
      // 18.
      int startPos = buf.length();
      attr.valueOffset = startPos;
      String value = lang;
      if (value != null) {
        buf.append(value);
      }
      attr.valueLength = (buf.length() - attr.valueOffset);
      startPos = buf.length();
      attr.nameOffset = startPos;
      buf.append("lang");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.namespace = XmlNamespace.xml;
      String prefix = element.mapNamespace(attr.namespace, r);
      attr.prefixOffset = buf.length();
      buf.append(prefix);
      attr.prefixLength = (buf.length() - attr.prefixOffset);
    }
  }
  
  @Override
  public final Object clone()
  {
    LangLiteralBinding p;
    try
    {
      // Object.clone makes a shallow field copy and cannot throw here because the class implements
      // Cloneable.
      p = (LangLiteralBinding)super.clone();
    }
    catch (CloneNotSupportedException ie) {
      throw new Error("Can't happen???");
    }
    // The copy starts unbound, so it shares no cursor with the original until its own sendEvent
    // runs.
    p.state = null;
    return p;
  }
  
  @Override
  public void setVariables(XmlCursor p)
    throws IOException
  {
    
  }
  
  @Override
  public final void sendEvent(XmlCursor p)
    throws IOException
  {
    // Saving the cursor here is what later lets unbind and resolveRef reach it.
    state = p;
    ParseState elementState = p.levels[p.elementLevel];
    
    // A registered dcterms handler must be a DctermsElementHandler or the cast throws
    // ClassCastException; it is also recorded on this level's ParseState.
    ElementEventListener namespaceHandler = p.getEventHandler(XmlNamespace.dcterms);
    if (namespaceHandler != null)
    {
      ((DctermsElementHandler)namespaceHandler).startChild(elementState.elementId, elementState.element, this);
      elementState.namespaceHandler = namespaceHandler;
    }
    else
    {
      // Without a dcterms handler, the generic listener receives the start event and, only for
      // non-empty simple content, a text event.
      p.eventHandler.startElement(elementState.element);
      if (elementState.element.simpleContentLength > 0) {
        p.eventHandler.text(elementState.element.buf, elementState.element.simpleContentOffset, elementState.element.simpleContentLength);
      }
    }
  }
  
  
  @Override
  public final void sendEndEvent(XmlCursor p)
    throws IOException
  {
    ParseState elementState = p.levels[p.elementLevel];
    // Mirrors sendEvent: endChild8 goes to a dcterms handler, otherwise endElement goes to the
    // generic listener.
    ElementEventListener namespaceHandler = p.getEventHandler(XmlNamespace.dcterms);
    if (namespaceHandler != null) {
      ((DctermsElementHandler)namespaceHandler).endChild8(elementState.elementId, elementState.element);
    } else {
      p.eventHandler.endElement(elementState.element);
    }
  }
  
  
  @Override
  public boolean resolveRef(XmlCursor p, int retryCount, StreamState result)
    throws IOException
  {
    // Reactivate the cursor this binding was last bound to.
    XmlCursor saveState = state;
    state = saveState;
    
    // state is set only by sendEvent and nulled in clones, so this throws NullPointerException if
    // sendEvent has not run on this instance.
    state.makeActive();
    
    return false;
  }
  
  @Override
  public final int moveNextChild(XmlCursor p)
    throws IOException
  {
    // Nothing is consumed when the parent element is empty or the cursor is at level 2 or
    // shallower; otherwise readElementEnd skips to this element's end, and 0 is returned in every
    // case.
    ParseState elementState = p.levels[p.elementLevel - 1];
    if ((elementState.element.elementEmpty) || (p.elementLevel <= 2)) {
      return 0;
    }
    p.readElementEnd(false);
    
    return 0;
  }
}
