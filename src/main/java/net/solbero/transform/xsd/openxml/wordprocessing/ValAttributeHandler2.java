/*
 * Keeps the single val attribute of a wordprocessing element as an integer and writes it back as
 * text through the transform's valEnumMapper. sendEvent stores the cursor in context and passes
 * this object to a registered wordprocessing handler, or else emits a plain start event;
 * sendEndEvent closes the element the same way. When parsed is set, unbind rewrites the val
 * attribute of the current element from value. write builds a fresh element carrying that same
 * attribute. The element has no children, so moveNextChild only reads its end tag.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

/*
 * Handler for types that do have attributes
 */
public final class ValAttributeHandler2
  implements Cloneable, CursorState
  {
  /**
   * writeAttributes reads valEnumMapper from this transform; the no-argument constructor sets it
   * to null.
   */
  public ValAttributeHandler2 (MsooxWordProcessingTransform t)
    {
    transform = t;
    }
    
  public ValAttributeHandler2 ()
    {
    transform = null;
    }

  public final void readData (XmlCursor g)
    throws IOException
    {
    // Clearing parsed means unbind does nothing for the new element until parsed is set true
    // again.
    parsed = false;
    }

  public boolean isModified ()
    {
    return modified;
    }

  public final void unbind ()
    throws IOException
    {
    if (!parsed)
      return;

    parsed = false;

    XmlCursor g = context;
    // The same ElementInfo is both the target element and the namespace resolver used for prefix
    // mapping.
    ElementInfo element = g.levels [g.elementLevel].element;
    ElementInfo attrElement = g.levels [g.elementLevel].element;

    g.protectBuffer (element.buf);

    writeAttributes (g, attrElement, element);
    }

  public final void write (
    TransformLookup  writerContext,
    NamespaceResolver writerResolver,
    XmlNamespace elementNamespace,
    String elementName,
    ElementInfo element)
    throws IOException
    {
    element.reset ();
    element.elementOffset = 0;
    element.buf.append (elementName);
    element.elementLength = element.buf.length ();
    
    element.elementNamespace = elementNamespace;
    // Namespaces are compared by identity; only a non-default namespace gets a prefix after the
    // element name.
    if (element.elementNamespace == element.defaultNamespace)
      {element.prefixLength = 0;}
    else
      {
      String nsPrefix = element.mapNamespace (element.elementNamespace, writerResolver);
      element.prefixOffset = element.buf.length ();
      element.buf.append (nsPrefix);
      element.prefixLength = element.buf.length () - element.prefixOffset;
      }
    
    writeAttributes (writerContext, writerResolver, element);
    }

  public final void writeAttributes (
    TransformLookup manager,
    NamespaceResolver writerResolver,
    ElementInfo element)
    throws IOException
    {
    element.modified = true;
    String nsPrefix = null;
    {
    // The count restarts at 0, so val becomes the only attribute, and an existing slot 0 is reused
    // rather than made again.
    element.attributeCount = 0;
    if (element.attributes [element.attributeCount] == null)
      element.attributes [element.attributeCount] = element.newAttribute ();
    ElementInfo.AttributeInfo attrInfo = element.attributes [element.attributeCount++];
    attrInfo.kind = 0;
    StringBuffer buf = element.buf;
    attrInfo.valueOffset = buf.length ();
    // valEnumMapper turns value into text before the name and prefix are appended, and the value's
    // length is the change in buffer length.
    transform.valEnumMapper.unmapEnumeration (buf, this.value);
    attrInfo.valueLength = buf.length () - attrInfo.valueOffset;
    attrInfo.nameOffset = buf.length ();
    buf.append ("val");
    attrInfo.nameLength = buf.length () - attrInfo.nameOffset;
    // nsPrefix is always null at this point, so the prefix is looked up through writerResolver on
    // every call.
    if (nsPrefix == null)
      nsPrefix = writerResolver.getMappedNamespace (XmlNamespace.openxml_wordprocessing);
    attrInfo.prefixOffset = buf.length ();
    buf.append (nsPrefix);
    attrInfo.prefixLength = buf.length () - attrInfo.prefixOffset;
    attrInfo.namespace = XmlNamespace.openxml_wordprocessing;
    }
    }

  public final Object clone ()
    {
    try
      {
      ValAttributeHandler2 result = (ValAttributeHandler2) super.clone ();
      // reset the context
      result.context = null;
      return result;
      }
    catch (CloneNotSupportedException e)
      {throw new Error ("Can't happen???");}
    }

  public void setVariables (XmlCursor g)
    throws IOException
    {
    }

  public final void sendEvent (XmlCursor g)
    throws IOException
    {
    // The stored cursor lets unbind and resolveRef reach this element later.
    context = g;
    ParseState h = g.levels [g.elementLevel];
    ElementEventListener j = g.getEventHandler (XmlNamespace.openxml_wordprocessing);
          
    if (j != null)
      {
      WordprocessingHandler handler = (WordprocessingHandler) j;
      handler.handle (h.elementId, h.element, this);
      h.namespaceHandler = j;
      }
    else
      g.eventHandler.startElement (h.element);
    }

  public final void sendEndEvent (XmlCursor g)
    throws IOException
    {
    ParseState h = g.levels [g.elementLevel];
    ElementEventListener j = g.getEventHandler (XmlNamespace.openxml_wordprocessing);
          
    if (j != null)
      {
      WordprocessingHandler handler = (WordprocessingHandler) j;
      handler.afterValAttributeHandler2 (h.elementId, h.element);
      }
    else
      g.eventHandler.endElement (h.element);
    }

  public boolean resolveRef (XmlCursor g, int typeId, StreamState state)
    throws IOException
    {
    XmlCursor current = context;
    boolean success = false;
    context = current;
    // The stored cursor is made active again, and false is returned whatever the arguments.
    context.makeActive ();
    return success;
    }

  public final int moveNextChild (XmlCursor g)
    throws IOException
    {
    ParseState h_1 = g.levels [g.elementLevel - 1];
    ElementInfo manager = h_1.element;

    // The end tag is read only when the parent is not empty and the level is above 2; the result
    // is 0 either way.
    if (!manager.elementEmpty && g.elementLevel > 2)
      g.readElementEnd (false);
    
    return 0;
    }

  /**
   * Enumeration value of val, turned to text by valEnumMapper when written.
   */
  public int value;

  final MsooxWordProcessingTransform transform;

  public boolean modified;

  public XmlCursor context;
  public boolean parsed;

  private boolean initialized = false;
  }
