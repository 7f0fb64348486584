/*
 * Carries one chart element whose text is a short number held in value. readData lets the cursor
 * read the text, and write and unbind put value back into the element buffer as decimal text.
 * sendEvent records the cursor that unbind needs, then passes the element to a chart listener or
 * to generic start and text events. moveNextChild sets up no children and only reads the element
 * end.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

public final class ShortContentHandler2
    implements net.solbero.core.xml.CursorState {
  /**
   * unbind rewrites the text only while this is set, and clears it first.
   */
  public boolean contentPending;
  public boolean modified;
  public short value;

  public ShortContentHandler2() {
    this(null);
  }

  public ShortContentHandler2(DrawingChartTransform transform) {
    this.transform = transform;
  }

  public net.solbero.core.xml.XmlCursor reader;
  DrawingChartTransform transform;
  public void readData(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
    contentPending = false;
    reader.readSimpleContent();
  }

  public boolean isModified() {
    return modified;
  }

  /**
   * Needs reader from sendEvent; it protects the current element's buffer before writing value
   * into it.
   */
  public void unbind() throws java.io.IOException {
    if (! contentPending)
      return;
    contentPending = false;
    net.solbero.core.xml.XmlCursor reader = this.reader;
    net.solbero.core.xml.ElementInfo ve1 = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(ve1.buf);
    writeSimpleContent(reader,ve1);
  }

  /**
   * value is appended in decimal after the existing buffer. With 8 characters already present,
   * value -12 gives simpleContentOffset 8 and simpleContentLength 3. Unlike the enumeration
   * handlers, zero still writes "0".
   */
  public void writeSimpleContent(
      net.solbero.core.xml.TransformLookup currentTabler,
      net.solbero.core.xml.ElementInfo writeElement
      )
       throws
      java.io.IOException {
    writeElement.modified = true;
    StringBuffer buf = writeElement.buf;
    writeElement.simpleContentOffset = writeElement.buf.length();
    buf.append(value);
    writeElement.simpleContentLength = writeElement.buf.length()-writeElement.simpleContentOffset;
  }

  public void write(
      net.solbero.core.xml.TransformLookup currentTabler,
      net.solbero.core.xml.NamespaceResolver writer,
      net.solbero.core.xml.XmlNamespace elementNamespace,
      String elementName,
      net.solbero.core.xml.ElementInfo writeElement
      )
       throws
      java.io.IOException {
    // The name goes at offset 0, the prefix after it unless the namespace is the default one, then
    // the number.
    writeElement.reset();
    writeElement.elementOffset=0;
    writeElement.buf.append(elementName);
    writeElement.elementLength=writeElement.buf.length();
    writeElement.elementNamespace = elementNamespace;
    if(writeElement.elementNamespace == writeElement.defaultNamespace) {
      writeElement.prefixLength = 0;
    } else {
      String actualPrefix = writeElement.mapNamespace(writeElement.elementNamespace,writer);
      writeElement.prefixOffset= writeElement.buf.length();
      writeElement.buf.append(actualPrefix);
      writeElement.prefixLength=writeElement.buf.length()-writeElement.prefixOffset;
    }
    writeSimpleContent(currentTabler,writeElement);
  }

  public void sendEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
    this.reader = reader;

    net.solbero.core.xml.ParseState eventLevel = reader.levels[reader.elementLevel];
    net.solbero.core.xml.ElementInfo writeElement = eventLevel.element;

    net.solbero.core.xml.ElementEventListener h = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
    // A chart listener takes the element alone, and no text event is sent on that path.
    if (h != null) {
      ((ChartEventHandler)h).handle(eventLevel.elementId, writeElement, this);
      return;
    }
    reader.eventHandler.startElement(writeElement);
    // Text is sent only for non-empty content.
    if (writeElement.simpleContentLength > 0) {
      reader.eventHandler.text(
                               writeElement.buf, writeElement.simpleContentOffset, writeElement.simpleContentLength);
    }
  }

  public void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
    net.solbero.core.xml.ParseState eventLevel = reader.levels[reader.elementLevel];
    net.solbero.core.xml.ElementEventListener h1 = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
    if (h1 != null) {
      ((ChartEventHandler)h1).endShortContentHandler2(eventLevel.elementId, eventLevel.element);
      return;
    }
    reader.eventHandler.endElement(eventLevel.element);
  }

  public void setVariables(net.solbero.core.xml.XmlCursor reader) {
  }

  /**
   * Returns 0 every time. The element's end is read first unless the level above is empty or
   * elementLevel is at most 2.
   */
  public int moveNextChild(net.solbero.core.xml.XmlCursor reader)
      throws java.io.IOException {
    if (reader.levels[reader.elementLevel-1].element.elementEmpty || (reader.elementLevel <= 2))
      return 0;
    reader.readElementEnd(false);
    return 0;
  }

  public boolean resolveRef(net.solbero.core.xml.XmlCursor parser, int level, net.solbero.core.xml.StreamState currentTabler) {
    return false;
  }

}
