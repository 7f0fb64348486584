/*
 * Holds one chart element's enumerated text as enumIndex and converts between text and index.
 * mapEnumeration turns token text into an index through the transform's lookup, and
 * unmapEnumeration appends the matching token from DrawingChartTransform.tokenNames. readData has
 * the cursor read the text, while write and unbind put the index back into the element buffer as
 * text. sendEvent stores the cursor that unbind later needs, and index 0 and empty text correspond
 * in both directions.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

/**
 * Handler for an element whose simple content is an enumerated token,
 * stored as an int index.
 */
public final class IntEnumContentHandler
    implements net.solbero.core.xml.EnumerationMapper {
  /**
   * Gates unbind, which clears it before rewriting the text, so a second call does nothing.
   */
  public boolean contentPending;
  public boolean modified;
  /**
   * 0 stands for no token; other values index tokenNames.
   */
  public int enumIndex;

  public IntEnumContentHandler() {
    // Leaves transform null, but mapEnumeration uses it for any non-empty token.
    this(null);
  }

  public IntEnumContentHandler(DrawingChartTransform transform) {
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
   * Rewrites the current element's text from enumIndex after protecting its buffer; reader must
   * already have been set by sendEvent.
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
   * Appends the token at the end of the buffer and records its span. With a buffer of length 12
   * and a 7-character token, simpleContentOffset is 12 and simpleContentLength is 7; index 0 gives
   * length 0.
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
    // The name goes at offset 0 and any prefix right after it, so the text written last follows
    // both.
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
    // Empty text maps to 0 without a lookup; any other text goes to lookupToken, which may throw
    // TransformException.
    if (length == 0) {
      enumIndex = 0;
    } else {
      enumIndex = transform.lookupToken(buf,offset,length);
    }
    return enumIndex;
  }

  public void unmapEnumeration(StringBuffer buf, int enumIndex)
      throws net.solbero.core.TransformException {
    // Index 0 appends nothing; an index outside tokenNames throws ArrayIndexOutOfBoundsException.
    if (enumIndex != 0)
      buf.append(DrawingChartTransform.tokenNames[enumIndex]);
  }

  public void sendEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
    this.reader = reader;

    net.solbero.core.xml.ParseState eventLevel = reader.levels[reader.elementLevel];
    net.solbero.core.xml.ElementInfo writeElement = eventLevel.element;

    net.solbero.core.xml.ElementEventListener h = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
    // A chart listener handles the element itself, and no text event is sent on that path.
    if (h != null) {
      ((ChartEventHandler)h).handle(eventLevel.elementId, writeElement, this);
      return;
    }
    reader.eventHandler.startElement(writeElement);
    // Zero-length content, such as index 0 written back, produces no text event.
    if (writeElement.simpleContentLength > 0) {
      reader.eventHandler.text(
                               writeElement.buf, writeElement.simpleContentOffset, writeElement.simpleContentLength);
    }
  }

  public void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
    net.solbero.core.xml.ParseState eventLevel = reader.levels[reader.elementLevel];
    net.solbero.core.xml.ElementEventListener h1 = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
    if (h1 != null) {
      ((ChartEventHandler)h1).endIntEnumContentHandler(eventLevel.elementId, eventLevel.element);
      return;
    }
    reader.eventHandler.endElement(eventLevel.element);
  }

  public void setVariables(net.solbero.core.xml.XmlCursor reader) {
  }

  /**
   * Returns 0 in every case, so no child is ever set up. Unless the level above is empty or
   * elementLevel is at most 2, it first consumes the element's end.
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
