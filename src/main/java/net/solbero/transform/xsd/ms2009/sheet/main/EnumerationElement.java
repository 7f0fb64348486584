/*
 * Stores a keyword-valued simple-content element as an integer index and converts between that
 * index and its text. mapEnumeration turns text in the buffer into an index through the
 * transform's keyword lookup. unmapEnumeration turns the index back into text from the transform's
 * name table when writeSimpleContent rebuilds the content. sendEvent binds the cursor in context,
 * and unbind later uses it to rewrite the content in the element's buffer, while moveNextChild
 * only finishes the element.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Simple-content element whose value is an enumerated keyword.
 */
public final class EnumerationElement implements EnumerationMapper
{
  // -------------------------- member variables --------------------------

  public int enumValue;
  /**
   * Cursor saved by sendEvent and used by unbind to find the element to rewrite.
   */
  public XmlCursor context;
  /**
   * unbind does nothing unless this is true; readData and unbind both clear it.
   */
  public boolean pending;
  public boolean modified;
  MS2009SheetMainTransform transform;

  // --------------------------- CONSTRUCTORS ---------------------------

  public EnumerationElement(MS2009SheetMainTransform transform)
  {
    this.transform = transform;
  }
  public EnumerationElement()
  {
    this(null);
  }

  // -------------------------- PUBLIC INSTANCE METHODS --------------------------

  /*****************************************************************
   * readData
   */
  @Override
  public void readData(XmlCursor cursor)
      throws IOException
  {
    pending = false;
    // The element's text is read here as simple content; moveNextChild later consumes the end tag.
    cursor.readSimpleContent();
  }

  /*****************************************************************
   * isModified
   *
   * @return
   */
  @Override
  public boolean isModified()
  {
    return modified;
    
  }

  /*****************************************************************
   * unbind
   *
   * @throws IOException
   */
  @Override
  public void unbind()
      throws IOException
  {
    if (!pending)
      return;

    pending = false;
    XmlCursor c = context;
    ElementInfo e = c.levels[c.elementLevel].element;
    // The current buffer is protected before new content is appended to it.
    c.protectBuffer(e.buf);
    writeSimpleContent(c, e);
  }

  public void writeSimpleContent(
      TransformLookup lookup,
      ElementInfo e)
      throws IOException
  {
    e.modified = true;
    StringBuffer b = e.buf;
    // The content span is measured around unmapEnumeration. With the buffer at length 20 and a
    // 5-character keyword, simpleContentOffset is 20 and simpleContentLength is 5; an enumValue of
    // 0 gives length 0.
    e.simpleContentOffset = e.buf.length();

    unmapEnumeration(b, enumValue);

    e.simpleContentLength = e.buf.length() - e.simpleContentOffset;
  }

  @Override
  public void write(
      TransformLookup lookup,
      NamespaceResolver resolver,
      XmlNamespace namespace,
      String gap,
      ElementInfo e)
      throws IOException
  {
    // Builds a fresh element: the gap goes at offset 0, then a prefix only when the namespace is
    // not the default one by identity, then the content.
    e.reset();
    e.elementOffset = 0;
    e.buf.append(gap);
    e.elementLength = e.buf.length();
    e.elementNamespace = namespace;
    if (e.elementNamespace == e.defaultNamespace)
      e.prefixLength = 0;
    else {
      String prefix = e.mapNamespace(e.elementNamespace, resolver);
      e.prefixOffset = e.buf.length();
      e.buf.append(prefix);
      e.prefixLength = e.buf.length() - e.prefixOffset;
    }
    writeSimpleContent(lookup, e);
  }

  @Override
  public int mapEnumeration(StringBuffer b, int beginIndex, int endIndex)
      throws TransformException
  {
    // Empty text maps to 0, the same value that unmapEnumeration turns back into no text.
    if (endIndex == 0)
      return 0;
    return transform.lookupKeyword(b, beginIndex, endIndex);
  }

  @Override
  public void unmapEnumeration(StringBuffer b, int e)
      throws TransformException
  {
    // Value 0 writes nothing; any other value indexes the transform's elementNames table directly,
    // so it must lie within that table.
    if (e != 0)
      
        b.append(MS2009SheetMainTransform.elementNames[e]);
  }

  @Override
  public void sendEvent(XmlCursor c)
      throws IOException
  {
    context = c;
    ParseState s = c.levels[c.elementLevel];
    ElementInfo element = s.element;
    ElementEventListener listener = c.getEventHandler(XmlNamespace.ms_2009_sheet_main);
    if (listener != null)
      ((SheetMainHandler2) listener).handle(s.elementId, element, this);
    else {
      c.eventHandler.startElement(element);
      // Without a namespace handler, the text event is sent only when the content is non-empty.
      if (element.simpleContentLength > 0)
        c.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
    }
  }

  @Override
  public void sendEndEvent(XmlCursor c)
      throws IOException
  {
    ParseState s = c.levels[c.elementLevel];
    ElementEventListener listener = c.getEventHandler(XmlNamespace.ms_2009_sheet_main);
    if (listener != null)
      ((SheetMainHandler2) listener).endEnumerationElement(s.elementId, s.element);
    else
      c.eventHandler.endElement(s.element);
  }

  @Override
  public void setVariables(XmlCursor cursor)
  {}

  @Override
  public int moveNextChild(XmlCursor c)
      throws IOException
  {
    // End of readSimpleContent.
    ParseState parent = c.levels[c.elementLevel - 1];
    // The end tag is read only when the parent is not empty and the cursor is deeper than level 2;
    // either way there are no children, so 0 is returned.
    if (!parent.element.elementEmpty && c.elementLevel > 2)
      c.readElementEnd(false);
    return 0;
  }

  /*****************************************************************
   * resolveRef
   */
  @Override
  public boolean resolveRef(XmlCursor c, int typeIndex, StreamState ss)
  {
    // There is nothing to resolve here, and unlike the attribute elements this one does not
    // reactivate its saved cursor.
    return false;
  }
}

// end EnumerationElement
