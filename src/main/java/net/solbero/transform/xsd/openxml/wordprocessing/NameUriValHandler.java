/*
 * Carries the optional name, uri and val attributes of a wordprocessing element as strings with
 * presence flags, and writes them back into an element buffer. sendEvent binds the cursor and
 * hands this object to a registered wordprocessing handler, recording that handler on the level;
 * without one it sends a start event to the default handler. sendEndEvent closes the element along
 * the same branch. write lays out the element name and prefix, then writeAttributes appends each
 * flagged attribute; unbind runs writeAttributes on the cursor's current element once pending is
 * set. clone gives a copy not bound to any cursor.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class NameUriValHandler implements Cloneable, CursorState
{
  private boolean spare = false;
  /**
   * Each value is written only when its has flag is true; a null value with the flag set gives an
   * attribute with an empty value.
   */
  public String nameValue;
  public boolean hasName;
  public String uriValue;
  public boolean hasUri;
  public String valValue;
  public boolean hasVal;
  public boolean modified;
  public boolean pending;
  public XmlCursor state;
  final MsooxWordProcessingTransform transform;

  public NameUriValHandler(MsooxWordProcessingTransform transform)
  {
    this.transform = transform;
  }
  
  public NameUriValHandler()
  {
    this.transform = null;
  }

  @Override
  public final void readData(XmlCursor state)
      throws IOException
  {
    // Only clears pending; the attribute fields are not filled from the input here.
    pending = false;
  }
  
  @Override
  public boolean isModified()
  {
    return modified;
  }
  
  @Override
  public final void unbind()
      throws IOException    
  {
    // Does nothing unless pending is set, and clears it before writing so a repeated call does not
    // append the attributes twice.
    if (!pending)
      return;
    
    pending = false;
    XmlCursor state = this.state;
    ElementInfo element = state.levels[state.elementLevel].element;
    ElementInfo parent = state.levels[state.elementLevel].element;
    state.protectBuffer(element.buf);
    writeAttributes(state, parent, element);
  }
  
  @Override
  public final void write(TransformLookup ctx, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
      throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    
    // The name goes at offset 0 and any prefix right after it; the attributes are appended after
    // both.
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    
    else
    {
      String nsprefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(nsprefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    
    writeAttributes(ctx, resolver, element);
  }
  
  // Appends the set name, uri and val attributes to the element's buffer
  public final void writeAttributes(TransformLookup ctx, NamespaceResolver resolver, ElementInfo element)
      throws IOException
  {
    String _openxml_wordprocessing_root = null;
    element.modified = true;
    // Attribute slots are reused from index 0, and an AttributeInfo is allocated only when a slot
    // is still null, so earlier objects are overwritten in place. With only hasName and hasVal
    // set, the count ends at 2, using slots 0 and 1.
    element.attributeCount = 0;
    
    if (hasName)
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();            
      
      AttributeInfo attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      StringBuffer buf = element.buf;
      // Each attribute appends its value, then its local name, then its prefix, recording an
      // offset and length for each. With buffer length L and nameValue "x", the value is at L with
      // length 1, the name at L+1 with length 4, and the prefix at L+5.
      attribute.valueOffset = buf.length();
      
      if (nameValue != null)
        buf.append(nameValue);
      
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("name");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      
      // The namespace prefix is looked up once, on the first flagged attribute, and reused by the
      // others.
      if (_openxml_wordprocessing_root == null)
        _openxml_wordprocessing_root = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      
      attribute.prefixOffset = buf.length();
      buf.append(_openxml_wordprocessing_root);
      attribute.prefixLength = buf.length() - attribute.prefixOffset;
      attribute.namespace = XmlNamespace.openxml_wordprocessing;
    }
    
    if (hasUri)
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();            
      
      AttributeInfo attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      
      if (uriValue != null)
        buf.append(uriValue);
      
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("uri");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      
      if (_openxml_wordprocessing_root == null)
        _openxml_wordprocessing_root = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      
      attribute.prefixOffset = buf.length();
      buf.append(_openxml_wordprocessing_root);
      attribute.prefixLength = buf.length() - attribute.prefixOffset;
      attribute.namespace = XmlNamespace.openxml_wordprocessing;
    }
    
    if (hasVal)
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();            
      
      AttributeInfo attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      
      if (valValue != null)
        buf.append(valValue);
      
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("val");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      
      if (_openxml_wordprocessing_root == null)
        _openxml_wordprocessing_root = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      
      attribute.prefixOffset = buf.length();
      buf.append(_openxml_wordprocessing_root);
      attribute.prefixLength = buf.length() - attribute.prefixOffset;
      attribute.namespace = XmlNamespace.openxml_wordprocessing;
    }
  }
  
  @Override
  public final Object clone()
  {
    try
    {
      // Shallow copy: value strings and flags carry over, and the cursor reference is dropped so
      // the copy starts unbound.
      NameUriValHandler copy = (NameUriValHandler) super.clone();
      copy.state = null;
      return copy;
    }
    
    catch (CloneNotSupportedException ignore)
    {
    }
    
    // Not reachable in practice, since the class implements Cloneable and super.clone therefore
    // does not throw.
    throw new Error("Can't happen???");
  }

  @Override
  public void setVariables(XmlCursor state)
      throws IOException
  {
  }

  @Override
  public final void sendEvent(XmlCursor state)
      throws IOException
  {
    this.state = state;
    ParseState level = state.levels[state.elementLevel];
    ElementEventListener handler = state.getEventHandler(XmlNamespace.openxml_wordprocessing);

    if (handler != null)
    {
      ((WordprocessingHandler)handler).handle(level.elementId, level.element, this);
      // The handler is stored on the level only in this branch; the default path leaves
      // namespaceHandler untouched.
      level.namespaceHandler = handler;
    }
    
    else
    {
      state.eventHandler.startElement(level.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor state)
      throws IOException
  {
    ParseState level = state.levels[state.elementLevel];
    ElementEventListener handler = state.getEventHandler(XmlNamespace.openxml_wordprocessing);

    if (handler != null)
    {
      ((WordprocessingHandler)handler).afterNameUriValHandler(level.elementId, level.element);
    }
    
    else
    {
      state.eventHandler.endElement(level.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor state, int currentEvent, StreamState streamState)
      throws IOException
  {
    // The cursor argument is replaced by the one stored in sendEvent, so that call must come
    // first; the result is always false.
    state = this.state;
    state.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild(XmlCursor state)
      throws IOException
  {
    // The element has no children; consume its end tag
    if (!state.levels[state.elementLevel - 1].element.elementEmpty)
      if (state.elementLevel > 2)
        state.readElementEnd(false);
        
    // Returns 0 whether or not an end tag was read.
    return 0;
  }
}
