/*
 * Keeps an element whose text is one keyword from the transform's keyword table, held as the index
 * enumIndex, where 0 means empty text. sendEvent records the cursor and passes this object to a
 * registered wordprocessing handler, or else emits plain start and text events. unbind and write
 * both produce the text through writeValue. sendEndEvent and moveNextChild close the element,
 * reading its end tag when needed.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/* This class is used to handle elements with simple enumeration content.
 */
public final class EnumValueElement6
  implements EnumerationMapper
  {
  public EnumValueElement6 ()
    {this (null);}

  /**
   * The transform is used only by mapEnumeration for non-zero values; the no-argument constructor
   * leaves it null.
   */
  public EnumValueElement6 (MsooxWordProcessingTransform t)
    {
    transform = t;
    }

  public void readData (XmlCursor g)
    throws IOException
    {
    // The flag is cleared before reading, so unbind skips this element unless contentPending is
    // set true again afterwards.
    contentPending = false;
    g.readSimpleContent ();
    }

  public boolean isModified ()
    {
    return modified;
    }

  public void unbind ()
    throws IOException
    {
    // unbind uses the readerContext stored by sendEvent, so sendEvent must come first for the same
    // element.
    if (!contentPending)
      return;

    contentPending = false;

    XmlCursor g = readerContext;
    ParseState h = g.levels [g.elementLevel];
    ElementInfo i = h.element;

    g.protectBuffer (i.buf);

    writeValue (g, i);
    }

  public void writeValue (TransformLookup writerContext, ElementInfo element)
    throws IOException
    {
    element.modified = true;
    StringBuffer buf = element.buf;
    // The text is appended after whatever the buffer already holds and is found by offset and
    // length. For example, at buffer length 12 a five-letter keyword gives offset 12 and length 5,
    // and enumIndex 0 gives length 0.
    element.simpleContentOffset = buf.length ();
    int newValue = enumIndex;
    unmapEnumeration (buf, newValue);
    element.simpleContentLength = (buf.length () - element.simpleContentOffset);
    }

  public void write (
    TransformLookup writerContext,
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
    // Namespaces are compared by identity. A non-default namespace gets its prefix appended right
    // after the element name.
    if (element.elementNamespace == element.defaultNamespace)
      {element.prefixLength = 0;}
    else 
      {
      String nsPrefix = element.mapNamespace (element.elementNamespace, writerResolver);
      element.prefixOffset = element.buf.length ();
      element.buf.append (nsPrefix);
      element.prefixLength = element.buf.length () - element.prefixOffset;
      }
    writeValue (writerContext, element);
    }

  public int mapEnumeration (StringBuffer buf, int enumIndex, int enumValue)
    throws TransformException
    {
    // Zero maps to zero without touching the transform; any other value goes to the transform's
    // lookup.
    return enumValue == 0 ? 0 : transform.lookupEnumeration (buf, enumIndex, enumValue);
    }

  public void unmapEnumeration (StringBuffer buf, int newValue)
    throws TransformException
    {
    if (newValue != 0)
      buf.append (MsooxWordProcessingTransform.keywordNames [newValue]);
    }

  public void sendEvent (XmlCursor g)
    throws IOException
    {
    readerContext = g;
    ParseState h = g.levels [g.elementLevel];
    ElementInfo i = h.element;
    ElementEventListener j = g.getEventHandler (XmlNamespace.openxml_wordprocessing);
          
    if (j != null)
      ((WordprocessingHandler) j).handle (h.elementId, i, this);
    else
      {
      g.eventHandler.startElement (i);
      // When the text is empty only the start event is sent, with no text event.
      if (i.simpleContentLength > 0)
        g.eventHandler.text (i.buf, i.simpleContentOffset, i.simpleContentLength);
      }
    }

  public void sendEndEvent (XmlCursor g)
    throws IOException
    {
    ParseState h = g.levels [g.elementLevel];
    ElementEventListener j = g.getEventHandler (XmlNamespace.openxml_wordprocessing);
          
    if (j != null)
      ((WordprocessingHandler) j).afterEnumValueElement6 (h.elementId, h.element);
    else
      g.eventHandler.endElement (h.element);
    }

  public void setVariables (XmlCursor g)
    {
    }

  public int moveNextChild (XmlCursor g)
    throws IOException
    {
    ParseState h = g.levels [g.elementLevel - 1];
    ElementInfo manager = h.element;

    // The end tag is read only when the parent is not empty and the element is deeper than level
    // 2; the result is 0 in every case.
    if (!manager.elementEmpty && g.elementLevel > 2)
      g.readElementEnd (false);
    
    return 0;
    }

  public boolean resolveRef (XmlCursor g, int typeId, StreamState state)
    {
    return false;
    }

  public int enumIndex;
  MsooxWordProcessingTransform transform;
  public boolean modified;

  public XmlCursor readerContext;
  public boolean contentPending;
  }
