/*
 * Handles an element whose text content is an enumeration token, converting between the token text
 * and an integer code held in enumValue. mapEnumeration and unmapEnumeration use the shared
 * DrawingChartTransform's lookup and name table, with 0 standing for no token in both directions.
 * sendEvent binds the cursor and forwards the element and its text to a chart namespace handler or
 * to the default event handler. unbind and write both rebuild the element's text from enumValue
 * through writeSimpleContent.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

public final class EnumContentHandler5
  implements net.solbero.core.xml.EnumerationMapper
{
  public EnumContentHandler5() {
    this ((DrawingChartTransform)null);
  }

  public EnumContentHandler5(DrawingChartTransform transform) {
    this.transform = transform;
  }

  public void readData(net.solbero.core.xml.XmlCursor context)
    throws IOException
  {
    pendingUnbind = false;
    // pendingUnbind is cleared first, so a later unbind does nothing until the flag is set again;
    // the element's text is then read through the cursor.
    context.readSimpleContent();
  }

  public int mapEnumeration(StringBuffer buffer, int start, int length)
    throws net.solbero.core.TransformException
  {
    // Empty text maps to 0 without a lookup, and 0 is the code that unmapEnumeration turns back
    // into no text.
    if (length == 0) {
      return 0;
    }

    return transform.lookupToken(buffer, start, length);
  }

  public void unmapEnumeration(StringBuffer buffer, int n)
    throws net.solbero.core.TransformException
  {
    // Code 0 appends nothing; any other code indexes tokenNames directly, so it must lie within
    // that table's bounds.
    if (n != 0) {
      buffer.append(DrawingChartTransform.tokenNames[n]);
    }
  }

  public boolean isModified() {
    return modified;
  }

  public void sendEvent(net.solbero.core.xml.XmlCursor context)
    throws IOException
  {
    this.context = context;
    net.solbero.core.xml.ParseState ps
      = context.levels[context.elementLevel];
    net.solbero.core.xml.ElementInfo sei = ps.element;

    net.solbero.core.xml.ElementEventListener ceh
      = context.getEventHandler(
        net.solbero.core.xml.XmlNamespace.openxml_drawing_chart
      );
    
    if (ceh != null) {
      ((ChartEventHandler)ceh).handle(
        ps.elementId, sei, this
      );
    } else {
      context.eventHandler.startElement(sei);
      // Without a namespace handler, text is sent only when there is some, so an empty value
      // produces a start event alone.
      if (sei.simpleContentLength > 0) {
        context.eventHandler.text(sei.buf, sei.simpleContentOffset,
          sei.simpleContentLength);
      }
    }
  }

  public void unbind() 
    throws IOException 
  {
    if (!pendingUnbind) {
      return;
    }

    pendingUnbind = false;
    net.solbero.core.xml.XmlCursor context = this.context;

    net.solbero.core.xml.ParseState ps =
      context.levels[context.elementLevel];
    net.solbero.core.xml.ElementInfo sei =ps.element;

    // The buffer is protected before the text is rewritten from enumValue.
    context.protectBuffer(sei.buf);

    writeSimpleContent(context, sei);
  }

  public void sendEndEvent(net.solbero.core.xml.XmlCursor context)
    throws IOException
  {
    net.solbero.core.xml.ParseState ps =
      context.levels[context.elementLevel];

    net.solbero.core.xml.ElementEventListener ceh
      = context.getEventHandler(
            net.solbero.core.xml.XmlNamespace.openxml_drawing_chart
      );

    if (ceh != null) {
      ((ChartEventHandler)ceh).endEnumContentHandler5(
        ps.elementId, ps.element
      );
    } else {
      context.eventHandler.endElement(ps.element);
    }
  }

  public void write(net.solbero.core.xml.TransformLookup lookup,
    net.solbero.core.xml.NamespaceResolver nsCache,
    net.solbero.core.xml.XmlNamespace namespace,
    String localname, net.solbero.core.xml.ElementInfo psei)
    throws IOException
  {
    String prefix;

    // Clears earlier content so the local name starts at offset 0.
    psei.reset();

    psei.elementOffset = 0;
    psei.buf.append(localname);
    psei.elementLength = psei.buf.length();

    psei.elementNamespace = namespace;
    // Identity comparison: only an element outside the default namespace gets a prefix, stored
    // after the name.
    if (psei.elementNamespace == psei.defaultNamespace) {
      psei.prefixLength = 0;
    } else {
      prefix = psei.mapNamespace(psei.elementNamespace, nsCache);

      psei.prefixOffset = psei.buf.length();
      psei.buf.append(prefix);
      psei.prefixLength =
        psei.buf.length() - psei.prefixOffset;
    }

    writeSimpleContent(lookup, psei);
  }

  public void writeSimpleContent(net.solbero.core.xml.TransformLookup lookup,
    net.solbero.core.xml.ElementInfo psei)
    throws IOException
  {
    psei.modified = true;
    StringBuffer buf = psei.buf;
    // The text goes after the name and prefix already in the buffer. Example: with enumValue 3,
    // tokenNames[3] is appended and its length becomes simpleContentLength; with enumValue 0 the
    // length is 0.
    psei.simpleContentOffset = psei.buf.length();
    unmapEnumeration(buf, enumValue);
    psei.simpleContentLength =
      psei.buf.length() - psei.simpleContentOffset;
  }

  public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int id,
    net.solbero.core.xml.StreamState streamPointer)
  {
    // No references are resolved; this always answers false.
    return false;
  }

  public void setVariables(net.solbero.core.xml.XmlCursor context) {
  }

  public int moveNextChild(net.solbero.core.xml.XmlCursor context)
    throws IOException
  {
    net.solbero.core.xml.ParseState psUp = context.levels[context.elementLevel - 1];

    // Enumerated content has no children; skip to the element's end.
    if (!psUp.element.elementEmpty) {
      // The rest of the element is consumed here only below level 2 and only when the parent
      // level's element is not empty; the result is always 0, meaning no child.
      if (context.elementLevel > 2) {
        context.readElementEnd(false);
      }
    }

    return 0;
  }

  /**
   * unbind acts only while this is true; readData and unbind clear it.
   */
  public boolean pendingUnbind;
  public boolean modified;

  public net.solbero.core.xml.XmlCursor context;
  /**
   * Code written out by writeSimpleContent; 0 writes no text.
   */
  public int enumValue;

  DrawingChartTransform transform;
}
