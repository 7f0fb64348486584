/*
 * Keeps an element whose text content is a single keyword, stored as enumIndex into the
 * transform's shared keyword table, where 0 stands for no text. After sendEvent has saved the
 * cursor and offered this object to a wordprocessing handler, unbind can rewrite the content from
 * enumIndex. write builds a complete new element whose text comes from the same writeValue path.
 * The element has no children; moveNextChild only reads its end tag.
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
public final class SimpleEnumTextHandler
  implements EnumerationMapper
  {
  public SimpleEnumTextHandler ()
    {this (null);}

  /**
   * The transform is needed only when mapEnumeration gets a non-zero value; the no-argument
   * constructor sets it to null.
   */
  public SimpleEnumTextHandler (MsooxWordProcessingTransform t)
    {
    transform = t;
    }

  public void readData (XmlCursor g)
    throws IOException
    {
    // With contentPending cleared, unbind leaves this content alone unless the flag is set true
    // again later.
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
    // readerContext comes from sendEvent, so sendEvent must run before unbind on the same element.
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
    // For example, a buffer of length 20 and a three-letter keyword give offset 20 and length 3;
    // index 0 appends nothing and gives length 0.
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
    // An identity check against the default namespace decides whether a prefix is appended after
    // the name.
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
    // A zero value returns 0 at once; other values are resolved by the transform.
    return enumValue == 0 ? 0 : transform.lookupEnumeration (buf, enumIndex, enumValue);
    }

  public void unmapEnumeration (StringBuffer buf, int newValue)
    throws TransformException
    {
    // Index 0 appends nothing; any other index selects an entry in the shared keywordNames table.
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
      ((WordprocessingHandler) j).afterSimpleEnumTextHandler (h.elementId, h.element);
    else
      g.eventHandler.endElement (h.element);
    }

  public void setVariables (XmlCursor g)
    {
    }

  public int moveNextChild (XmlCursor g)
    throws IOException
    {
    // The end tag is read only for a non-empty parent below level 2, and 0 is returned either way.
    ParseState h = g.levels [g.elementLevel - 1];
    ElementInfo manager = h.element;

    if (!manager.elementEmpty && g.elementLevel > 2)
      g.readElementEnd (false);
    
    return 0;
    }

  public boolean resolveRef (XmlCursor g, int typeId, StreamState state)
    {
    return false;
    }

  /**
   * Index into keywordNames for the value that is written; 0 means empty content.
   */
  public int enumIndex;
  MsooxWordProcessingTransform transform;
  public boolean modified;

  public XmlCursor readerContext;
  public boolean contentPending;
  }
