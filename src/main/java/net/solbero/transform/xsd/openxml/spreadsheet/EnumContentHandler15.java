/*
 * Binds an element whose text is one enumerated value, held as the integer code enumValue.
 * mapEnumeration turns a buffer range into a code through the transform's lookup, and
 * unmapEnumeration appends the name for a code from the transform's shared names table. writeValue
 * uses unmapEnumeration to rebuild the element's simple content, and unbind calls writeValue only
 * while contentPending is set. sendEvent and sendEndEvent send start, text and end either to a
 * spreadsheet-namespace handler or to the generic handler, and moveNextChild never yields a child.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

/**
 * Element whose simple content is an enumeration value of the spreadsheet transform.
 */
public final class EnumContentHandler15 implements net.solbero.core.xml.EnumerationMapper{
  public EnumContentHandler15() {
    this(null);
  }
  public EnumContentHandler15(MsooxSpreadsheetTransform transform) {
    this.transform=transform;
  }
  /**
   * Needed by mapEnumeration for non-empty text; the no-argument constructor leaves it null.
   */
  MsooxSpreadsheetTransform transform;
  /**
   * Code 0 means no value: mapEnumeration returns it for empty text and unmapEnumeration appends
   * nothing for it.
   */
  public int enumValue;
  public net.solbero.core.xml.XmlCursor reader;
  public boolean contentPending;

  /**
   * Clears contentPending and has the cursor read the element's simple content.
   */
  public void readData(net.solbero.core.xml.XmlCursor cursor)
    throws java.io.IOException
  {
    contentPending=false;
    cursor.readSimpleContent();
  }

  public boolean isModified() {
    return modified;
  }

  public boolean modified;

  /**
   * Runs only while contentPending is set and clears it first; it then protects the current
   * element's buffer and rewrites the content from enumValue.
   */
  public void unbind() throws java.io.IOException {
    if (!contentPending) 
      return;
    contentPending = false;
    net.solbero.core.xml.XmlCursor r = reader;
    net.solbero.core.xml.ElementInfo e = reader.levels[reader.elementLevel].element;
    r.protectBuffer(e.buf);
    writeValue(r, e);
  }

  /**
   * Appends the name at the end of the buffer and records it as simpleContentOffset and
   * simpleContentLength; enumValue 0 gives length 0.
   */
  public void writeValue(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.ElementInfo e) throws java.io.IOException {
    e.modified=true;
    StringBuffer t=e.buf;
    e.simpleContentOffset=e.buf.length();
    unmapEnumeration(t,enumValue);
    e.simpleContentLength=e.buf.length()-e.simpleContentOffset;
  }


  /**
   * Resets the element and stores the name and any prefix in its buffer before the value, the same
   * layout the attribute handlers use.
   */
  public void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace contextNamespace, String localName, net.solbero.core.xml.ElementInfo e) throws java.io.IOException {
    e.reset();
    e.elementOffset=0;
    e.buf.append(localName);
    e.elementLength=e.buf.length();
    e.elementNamespace=contextNamespace;
    if (e.elementNamespace==e.defaultNamespace) {
      e.prefixLength=0;
    } else {
      String prefix=e.mapNamespace( e.elementNamespace, resolver);
      e.prefixOffset=e.buf.length();
      e.buf.append(prefix);
      e.prefixLength=e.buf.length()-e.prefixOffset;
    }
    writeValue(lookup, e);
  }

  public int mapEnumeration(StringBuffer b, int offset, int length) throws net.solbero.core.TransformException {
    if (length==0) return 0;
    return transform.lookupCode(b,offset,length);
  }

  /**
   * Any non-zero code indexes names directly, so it must lie within that array's bounds.
   */
  public void unmapEnumeration(StringBuffer b, int code) throws net.solbero.core.TransformException {
    if (code==0) return;
    b.append(MsooxSpreadsheetTransform.names[code]);
  }

  public void sendEvent(net.solbero.core.xml.XmlCursor c) throws java.io.IOException {
    reader=c;
    net.solbero.core.xml.ParseState s=reader.levels[reader.elementLevel];
    net.solbero.core.xml.ElementInfo e=s.element;
    net.solbero.core.xml.ElementEventListener handler=reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    if (handler!=null) {
      ((SpreadsheetEventHandler)handler).handle(s.elementId, e, this);
    } else {
      reader.eventHandler.startElement(e);
      // With empty content, for example enumValue 0, the generic handler gets start and end events
      // but no text event.
      if (e.simpleContentLength>0) {
        reader.eventHandler.text(e.buf, e.simpleContentOffset, e.simpleContentLength);
      }
    }
  }

  public void sendEndEvent(net.solbero.core.xml.XmlCursor c) throws java.io.IOException {
    net.solbero.core.xml.ParseState s=c.levels[c.elementLevel];
    net.solbero.core.xml.ElementEventListener handler=c.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    if (handler!=null) {
      ((SpreadsheetEventHandler)handler).endEnumContentHandler15(s.elementId, s.element);
    } else {
      c.eventHandler.endElement(s.element);
    }
  }

  public void setVariables(net.solbero.core.xml.XmlCursor cursor) {
  }

  /**
   * Returns 0 at once when the parent is empty or the level is 2 or less; otherwise it first reads
   * to the end of this element.
   */
  public int moveNextChild(net.solbero.core.xml.XmlCursor c) throws java.io.IOException {
    net.solbero.core.xml.ParseState parent=c.levels[c.elementLevel-1];
    if (parent.element.elementEmpty||c.elementLevel<=2) return (0);
    c.readElementEnd(false);
    return 0;
  }

  public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int id, net.solbero.core.xml.StreamState reference) {
    return false;
  }


}
