/*
 * Converts a wordprocessing element whose text content is an enumeration keyword to and from an
 * int value. readData reads the element's simple content, mapEnumeration turns text into a number
 * through the transform's lookup, and unmapEnumeration turns a number back into its keyword from
 * keywordNames. On output, write rebuilds the element name and prefix, and writeContent appends
 * the keyword for value as the element's text. sendEvent passes this object to the wordprocessing
 * handler when one is registered; otherwise it emits a start event followed by the text.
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

public final class EnumContentElement4
  extends Object
  implements
    EnumerationMapper
{
  public boolean isModified() {
    return modified;
  }
  
  public void readData(
    XmlCursor rd
  )
    throws IOException
  {
    pending = false;

    // Unlike the attribute-based states, this one reads the element's text content.
    rd.readSimpleContent();
  }
  
  public void setVariables(
    XmlCursor rd
  )
  {

  }

  public void sendEvent(
    XmlCursor rd
  )
    throws IOException
  {
    this.reader = rd;

    ParseState st = rd.levels[rd.elementLevel];
    ElementInfo e = st.element;
    ElementEventListener eventHandler = rd.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (eventHandler != null) {
      ((WordprocessingHandler) eventHandler).handle(
        st.elementId, e, this
      );
    } else {
      rd.eventHandler.startElement(e);
      // Text is sent only when there is some, so empty content produces just the start event.
      if (
           (e.simpleContentLength > 0)
      ) {
        rd.eventHandler.text(
          e.buf,
          e.simpleContentOffset,
          e.simpleContentLength
        );
      }
    }
  }

  public void sendEndEvent(
    XmlCursor rd
  )
    throws IOException
  {
    ParseState st = rd.levels[rd.elementLevel];
    ElementEventListener eventHandler = rd.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (eventHandler != null) {
      ((WordprocessingHandler) eventHandler).afterEnumContentElement4(
        st.elementId, st.element
      );
    } else {
      rd.eventHandler.endElement(st.element);
    }
  }

  public int moveNextChild(
    XmlCursor rd
  )
    throws IOException
  {
    // The element has no children to offer. It reads its own end only when the parent is not empty
    // and the cursor is deeper than level 2, and it always returns 0.
    if (!rd.levels[rd.elementLevel - 1].element.elementEmpty && rd.elementLevel > 2)
      rd.readElementEnd(false);
    return 0;
  }

  MsooxWordProcessingTransform transform;

  public boolean pending;
  public boolean modified;
  public XmlCursor reader;
  /**
   * An index into keywordNames, where 0 means no keyword and writes no text.
   */
  public int value;

  public EnumContentElement4() {
    this(null);
  }
  public EnumContentElement4(
    MsooxWordProcessingTransform transform
  ) {
    this.transform = transform;
  }
  public void unbind()
    throws IOException
  {
    if (!pending)
      return;
    pending = false;

    XmlCursor rd = reader;
    ElementInfo e = rd.levels[rd.elementLevel].element;
    // The buffer is protected before writeContent appends new text to it.
    rd.protectBuffer(e.buf);

    writeContent(rd, e);
  }
  public void write(
    TransformLookup tl,
    NamespaceResolver ns,
    XmlNamespace defaultNamespace,
    String elementName,
    ElementInfo ei
  )
    throws IOException
  {
    ei.reset();

    ei.elementOffset = 0;
    ei.buf.append(elementName);
    ei.elementLength = ei.buf.length();

    ei.elementNamespace = defaultNamespace;
    if (ei.elementNamespace == ei.defaultNamespace)
      ei.prefixLength = 0;
    else {
      String prefix = ei.mapNamespace(
        ei.elementNamespace, ns
      );
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }

    writeContent(tl, ei);
  }

  public void writeContent(
    TransformLookup tl,
    ElementInfo ei
  )
    throws IOException
  {
    ei.modified = true;

    StringBuffer buf = ei.buf;
    // With 10 characters already in buf and a 4-character keyword, simpleContentOffset becomes 10
    // and simpleContentLength becomes 4; for value 0 the length is 0.
    ei.simpleContentOffset = ei.buf.length();
    unmapEnumeration(buf, this.value);
    ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
  }
  /**
   * Always false, and the reader is not touched.
   */
  public boolean resolveRef(XmlCursor rd, int flags, StreamState refState) {
    return false;
  }

  public int mapEnumeration(
    StringBuffer buf,
    int offset,
    int length
  )
    throws TransformException
  {
    // Empty text maps to 0 without a lookup, which matches unmapEnumeration writing nothing for 0.
    if (length == 0)
      return 0;
    return transform.lookupEnumeration(buf, offset, length);
  }

  public void unmapEnumeration(
    StringBuffer buf,
    int enumValue
  )
    throws TransformException
  {
    // Any nonzero value is used directly as an index into keywordNames, so it must lie within that
    // array.
    if (enumValue != 0)
      buf.append(MsooxWordProcessingTransform.keywordNames[enumValue]);
  }

};
