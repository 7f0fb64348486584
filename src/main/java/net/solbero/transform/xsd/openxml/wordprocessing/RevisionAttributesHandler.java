/*
 * Keeps the id, author and date attributes of a wordprocessing element and walks its one allowed
 * child. sendEvent stores the cursor in context and hands this object to a registered
 * wordprocessing handler, or else emits a plain start event. readAttributes then binds the
 * attribute values from that cursor into the fields. When parsed is set, unbind rewrites them into
 * the current element through writeAttributes, and write builds a fresh element the same way.
 * moveNextChild runs a small state machine that accepts one qualified child of kind 2473 and sends
 * anything else to invalidElement.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

import javax.xml.datatype.XMLGregorianCalendar;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

/*
 * Handler for types that do have attributes
 */
public final class RevisionAttributesHandler
  implements Cloneable, CursorState
  {
  /**
   * transform is passed to the cursor by readAttributes and moveNextChild; the no-argument
   * constructor leaves it null.
   */
  public RevisionAttributesHandler (MsooxWordProcessingTransform t)
    {
    transform = t;
    }
    
  public RevisionAttributesHandler ()
    {
    transform = null;
    }

  public final void readData (XmlCursor g)
    throws IOException
    {
    parsed = false;
    }

  /**
   * The one-time initialisation runs at most once, but hasAuthor and hasDate are cleared on every
   * call, so they describe only the element now being read.
   */
  public final void ensureInitialized (TransformLookup manager)
    throws IOException
    {
    if (!initialized)
      initialize (manager);
    hasAuthor = false;
    hasDate = false;
    }
  private void initialize (TransformLookup manager)
    throws IOException
    {
    initialized = true;
    }

  public boolean isModified ()
    {
    return modified;
    }

  public final void readAttributes ()
    throws IOException
    {
    // parsed stops a second binding of the same element. readData clears it for the next element,
    // and unbind clears it after writing.
    if (parsed)
      return;

    parsed = true;
    modified = false;
    XmlCursor g = context;

    // context must already hold the cursor from sendEvent; that cursor also serves as the lookup
    // for initialisation.
    ensureInitialized (g);

    // Each value is cut from its attribute's own element buffer by offset and length.
    ElementInfo f = g.getElementAttributeIds (transform);
    for (int i = 0; i < f.attributeCount; i++)
      {
      ElementInfo.AttributeInfo a = f.attributes [i];
      StringBuffer buf = a.element.buf;
      int offset = a.valueOffset;
      int length = a.valueLength;
      // Attributes are matched by kind code and any other kind is ignored. An absent attribute
      // leaves its field as it was; only its flag, where there is one, is reset.
      switch (a.kind)
        {
        case 2430:
          this.hasDate = true;
          this.date = XsdBinding.bindDateTime (buf, offset, length);
          break;
        case 2429:
          this.hasAuthor = true;
          this.author = buf.substring (offset, offset + length);
          break;
        case 2278:
          // An id that is not a valid integer, such as "12a", becomes zero instead of failing the
          // read.
          try
            {this.id = new BigInteger (buf.substring (offset, offset + length));}
          catch (NumberFormatException e)
            {this.id = BigInteger.ZERO;}
          break;
        }
      }
    }

  public final void unbind ()
    throws IOException
    {
    if (!parsed)
      return;

    parsed = false;

    XmlCursor g = context;
    ElementInfo element = g.levels [g.elementLevel].element;
    ElementInfo attrElement = g.levels [g.elementLevel].element;

    g.protectBuffer (element.buf);

    // Called with the cursor as lookup and the element as namespace resolver.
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
    // reset empties the element, and its name goes at offset 0. Any prefix follows the name in the
    // same buffer.
    element.reset ();
    element.elementOffset = 0;
    element.buf.append (elementName);
    element.elementLength = element.buf.length ();
    
    element.elementNamespace = elementNamespace;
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
    // Setting the count to 0 replaces the earlier attribute list. Existing AttributeInfo slots are
    // reused, and a new one is made only where a slot is null.
    element.attributeCount = 0;
    if (element.attributes [element.attributeCount] == null)
      element.attributes [element.attributeCount] = element.newAttribute ();
    ElementInfo.AttributeInfo attrInfo = element.attributes [element.attributeCount++];
    attrInfo.kind = 0;
    StringBuffer buf = element.buf;
    // Each attribute stores its value, then its local name, then its prefix in the shared buffer,
    // and each part is located by offset and length.
    attrInfo.valueOffset = buf.length ();
    // id is written every time; when id is null its value has length 0.
    if (this.id != null)
      buf.append (this.id);
    attrInfo.valueLength = buf.length () - attrInfo.valueOffset;
    attrInfo.nameOffset = buf.length ();
    buf.append ("id");
    attrInfo.nameLength = buf.length () - attrInfo.nameOffset;
    // The wordprocessing prefix is looked up once and reused by the later attributes.
    if (nsPrefix == null)
      nsPrefix = writerResolver.getMappedNamespace (XmlNamespace.openxml_wordprocessing);
    attrInfo.prefixOffset = buf.length ();
    buf.append (nsPrefix);
    attrInfo.prefixLength = buf.length () - attrInfo.prefixOffset;
    attrInfo.namespace = XmlNamespace.openxml_wordprocessing;
    }
    // author and date are written only when their flags are set. With an author and no date,
    // attributeCount ends at 2.
    if (this.hasAuthor)
    {
    if (element.attributes [element.attributeCount] == null)
      element.attributes [element.attributeCount] = element.newAttribute ();
    ElementInfo.AttributeInfo attrInfo = element.attributes [element.attributeCount++];
    attrInfo.kind = 0;
    StringBuffer buf = element.buf;
    attrInfo.valueOffset = buf.length ();
    if (this.author != null)
      buf.append (this.author);
    attrInfo.valueLength = buf.length () - attrInfo.valueOffset;
    attrInfo.nameOffset = buf.length ();
    buf.append ("author");
    attrInfo.nameLength = buf.length () - attrInfo.nameOffset;
    if (nsPrefix == null)
      nsPrefix = writerResolver.getMappedNamespace (XmlNamespace.openxml_wordprocessing);
    attrInfo.prefixOffset = buf.length ();
    buf.append (nsPrefix);
    attrInfo.prefixLength = buf.length () - attrInfo.prefixOffset;
    attrInfo.namespace = XmlNamespace.openxml_wordprocessing;
    }
    if (this.hasDate)
    {
    if (element.attributes [element.attributeCount] == null)
      element.attributes [element.attributeCount] = element.newAttribute ();
    ElementInfo.AttributeInfo attrInfo = element.attributes [element.attributeCount++];
    attrInfo.kind = 0;
    StringBuffer buf = element.buf;
    attrInfo.valueOffset = buf.length ();
    // XsdBinding writes the date text straight into the buffer.
    if (this.date != null)
      XsdBinding.unbindDateTime (this.date, buf);
    attrInfo.valueLength = buf.length () - attrInfo.valueOffset;
    attrInfo.nameOffset = buf.length ();
    buf.append ("date");
    attrInfo.nameLength = buf.length () - attrInfo.nameOffset;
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
      RevisionAttributesHandler result = (RevisionAttributesHandler) super.clone ();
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
    // The stored cursor is what readAttributes, unbind and resolveRef use later.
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
      handler.afterRevisionAttributesHandler (h.elementId, h.element);
      }
    else
      g.eventHandler.endElement (h.element);
    }

  public boolean resolveRef (XmlCursor g, int typeId, StreamState state)
    throws IOException
    {
    // The cursor stored by sendEvent is made active again, and the result is false in every case.
    XmlCursor current = context;
    boolean success = false;
    context = current;
    context.makeActive ();
    return success;
    }

  public final int moveNextChild (XmlCursor g)
    throws IOException
    {
    // status stays negative until a case settles the outcome. After each rejection the loop runs
    // again with the element returned by invalidElement.
    int status = -1;

    ParseState h = g.levels [g.elementLevel];
    ParseState h_1 = g.levels [g.elementLevel - 1];
    ElementInfo manager = h_1.element;

    // An empty parent, or a null result from the read, means there is no child, so 0 is returned
    // at once.
    if (manager.elementEmpty)
      return 0;

    ElementInfo element = g.readElementWithMC (transform, false, 33457, 33458, 33459);
    if (element == null)
      return 0;

    h.inPreorder = false;

    while (status < 0)
      {
      switch (h.elementState)
        {
        // State 1 also sets recoveryState to 2 and recoveryIndex to 0, then falls through to the
        // shared check.
        case 1:
          h.recoveryState = 2;
          h.recoveryIndex = 0;
          // NOTE:  no break here;
        case 2:
        case 3:
        case 4:
        case 5:
          // If the end comes before the required child, a warning is logged and the scrub context
          // is marked as invalid XML. The state then moves to 0, so the next pass returns 0.
          if (element == ElementInfo.NOELEMENT)
            {
            if (g.hasLogger ())
              g.getLogger ().logWarning ("The element '"+g.getFullPath ()+"' ended invalidly");
            if (g.hasScrubContext ())
              g.getScrubContext ().hasInvalidXML = true;
            h.elementState = 0;
            break;
            }

          // Only a qualified element of kind 2473 is accepted. For example, in state 1 such an
          // element sets the state to 0 and status to setupElement's result for the transform's
          // revisionChildState.
          if (element.elementKind != 2473)
            element = g.invalidElement (element, 33457, 33458, 33459);
          else if (!element.qualified)
            element = g.invalidElement (element, 33457, 33458, 33459);
          else
            {
            h.elementState = 0;
            status =
              g.setupElement (2473, transform.revisionChildState);
            }
          break;

        case 0:
          // In state 0 the child has already been taken, so any further element goes to
          // invalidElement until the end is reached.
          if (element != ElementInfo.NOELEMENT)
            element =
              g.invalidElement (element, 33457, 33458, 33459);
          else
            status = 0;
          break;

        default:
          // Any unknown state is reset to 0 on this same level.
          g.levels [g.elementLevel].elementState = 0;
          break;
        }
      }

    return status;
    }

  public BigInteger id;
  public String author;
  public XMLGregorianCalendar date;

  final MsooxWordProcessingTransform transform;

  public boolean modified;

  public XmlCursor context;
  public boolean parsed;

  public boolean hasAuthor;
  public boolean hasDate;
  private boolean initialized = false;
  }
