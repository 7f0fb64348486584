/*
 * Keeps one chart element's enumerated text as the int enumIndex. readData lets the cursor read
 * the text, and mapEnumeration looks a token up through the transform. writeSimpleContent appends
 * the token named by enumIndex from DrawingChartTransform.tokenNames to the element buffer.
 * sendEvent records the cursor, which unbind needs in order to find and rewrite the current
 * element. Empty text and index 0 map to each other, and moveNextChild never sets up a child.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

/**
 * Handler for an element whose simple content is an enumerated token,
 * stored as an int index.
 */
public final class IntEnumSimpleHandler
    implements net.solbero.core.xml.EnumerationMapper {
  /**
   * unbind acts only while this is true and clears it first.
   */
  public boolean contentPending;
  public boolean modified;
  /**
   * 0 means empty text; other values are positions in tokenNames.
   */
  public int enumIndex;

  /**
   * With a null transform, mapEnumeration throws on any non-empty token.
   */
  public IntEnumSimpleHandler() {
    this(null);
  }

  public IntEnumSimpleHandler(DrawingChartTransform transform) {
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
   * Needs reader from an earlier sendEvent; it protects the current element's buffer, then appends
   * the text for enumIndex to it.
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
   * The offset is taken before the append and the length is the growth. A buffer of 20 characters
   * plus a 5-character token gives simpleContentOffset 20 and simpleContentLength 5.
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
    unmapEnumeration(buf,enumIndex);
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
    // Clears the element and writes the name at offset 0. The prefix follows when the namespace is
    // not the default one, and the content comes last.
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

  public int mapEnumeration(StringBuffer buf, int offset, int length)
      throws net.solbero.core.TransformException {
    int enumIndex;
    // Zero-length text becomes index 0 without touching transform.
    if (length == 0) {
      enumIndex = 0;
    } else {
      enumIndex = transform.lookupToken(buf,offset,length);
    }
    return enumIndex;
  }

  public void unmapEnumeration(StringBuffer buf, int enumIndex)
      throws net.solbero.core.TransformException {
    // A nonzero index appends its tokenNames entry; index 0 leaves the buffer unchanged.
    if (enumIndex != 0)
      buf.append(DrawingChartTransform.tokenNames[enumIndex]);
  }

  public void sendEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
    this.reader = reader;

    net.solbero.core.xml.ParseState eventLevel = reader.levels[reader.elementLevel];
    net.solbero.core.xml.ElementInfo writeElement = eventLevel.element;

    net.solbero.core.xml.ElementEventListener h = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
    // With a chart listener the element goes only to it, and no text event follows.
    if (h != null) {
      ((ChartEventHandler)h).handle(eventLevel.elementId, writeElement, this);
      return;
    }
    reader.eventHandler.startElement(writeElement);
    // Text is reported only when some content was written or read.
    if (writeElement.simpleContentLength > 0) {
      reader.eventHandler.text(
                               writeElement.buf, writeElement.simpleContentOffset, writeElement.simpleContentLength);
    }
  }

  public void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
    net.solbero.core.xml.ParseState eventLevel = reader.levels[reader.elementLevel];
    net.solbero.core.xml.ElementEventListener h1 = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
    if (h1 != null) {
      ((ChartEventHandler)h1).endIntEnumSimpleHandler(eventLevel.elementId, eventLevel.element);
      return;
    }
    reader.eventHandler.endElement(eventLevel.element);
  }

  public void setVariables(net.solbero.core.xml.XmlCursor reader) {
  }

  /**
   * Returns 0 in every case. When the level above is not empty and elementLevel exceeds 2, the
   * element's end is read first.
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
