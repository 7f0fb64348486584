/*
 * Holds one enumerated val attribute as an integer and writes it back as text into an element
 * buffer. sendEvent binds the cursor and passes this object to a registered wordprocessing
 * handler, saving that handler on the level; otherwise it sends a start event to the default
 * handler. sendEndEvent closes the element along the same branch. write lays out the name and
 * prefix before writeAttributes, and unbind reruns writeAttributes on the cursor's current element
 * when pending is set.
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

public final class ValAttributeHandler6 implements Cloneable, CursorState
{
  private boolean spare = false;
  /**
   * Index handed to the transform's enumeration mapper to produce the attribute text.
   */
  public int enumValue;
  public boolean modified;
  public boolean pending;
  public XmlCursor state;
  final MsooxWordProcessingTransform transform;

  public ValAttributeHandler6(MsooxWordProcessingTransform transform)
  {
    this.transform = transform;
  }
  
  public ValAttributeHandler6()
  {
    this.transform = null;
  }

  @Override
  public final void readData(XmlCursor state)
      throws IOException
  {
    // Only clears pending; enumValue is not read from the input here.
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
    // Returns early unless pending is set; clearing it first prevents appending the attribute
    // twice on a second call.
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
    
    // The element name sits at offset 0, and the prefix follows it only outside the default
    // namespace.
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
  
  // Appends the enumerated val attribute to the element's buffer
  public final void writeAttributes(TransformLookup ctx, NamespaceResolver resolver, ElementInfo element)
      throws IOException
  {
    String _openxml_wordprocessing_root = null;
    element.modified = true;
    // Exactly one attribute is written, so the count always ends at 1, and slot 0 is reused when
    // it is already present.
    element.attributeCount = 0;
    
    if (element.attributes[element.attributeCount] == null)
      element.attributes[element.attributeCount] = element.newAttribute();            
    
    AttributeInfo attribute = element.attributes[element.attributeCount];
    element.attributeCount++;
    attribute.kind = 0;
    StringBuffer buf = element.buf;
    attribute.valueOffset = buf.length();
    // valueLength is measured from the buffer rather than taken from the mapper, so it matches
    // whatever text the mapper appends, including none.
    transform.enumerationMapper.unmapEnumeration(buf, enumValue);
    attribute.valueLength = buf.length() - attribute.valueOffset;
    attribute.nameOffset = buf.length();
    buf.append("val");
    attribute.nameLength = buf.length() - attribute.nameOffset;
    
    // With a single attribute this check always finds null, so the prefix is looked up on every
    // call.
    if (_openxml_wordprocessing_root == null)
      _openxml_wordprocessing_root = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    
    attribute.prefixOffset = buf.length();
    buf.append(_openxml_wordprocessing_root);
    attribute.prefixLength = buf.length() - attribute.prefixOffset;
    attribute.namespace = XmlNamespace.openxml_wordprocessing;
  }
  
  @Override
  public final Object clone()
  {
    try
    {
      // Shallow copy with the cursor cleared, so the copy stays unbound until its own sendEvent.
      ValAttributeHandler6 copy = (ValAttributeHandler6) super.clone();
      copy.state = null;
      return copy;
    }
    
    catch (CloneNotSupportedException ignore)
    {
    }
    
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
      // Only the handler branch records the handler on the level.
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
      ((WordprocessingHandler)handler).afterValAttributeHandler6(level.elementId, level.element);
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
    // Uses the cursor saved by sendEvent instead of the argument and reactivates it; always
    // returns false.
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
        
    // The result is 0 on every path.
    return 0;
  }
}
