/*
 * Binds an element whose text is one enumerated value, held as the integer code enumValue. Parsed
 * text becomes a code through mapEnumeration and the transform's lookup, and a code becomes text
 * through unmapEnumeration and the shared names table. writeValue and write use this to rebuild
 * the simple content in the element buffer. Events go to a spreadsheet-namespace handler or to the
 * generic handler, and moveNextChild only skips to the element's end.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

/**
 * Element whose simple content is an enumeration value of the spreadsheet transform.
 */
public final class EnumTextHandler4 implements net.solbero.core.xml.EnumerationMapper{
  public EnumTextHandler4() {
    this(null);
  }
  public EnumTextHandler4(MsooxSpreadsheetTransform transform) {
    this.transform=transform;
  }
  /**
   * Used by mapEnumeration for non-empty text; it is null when built with the no-argument
   * constructor.
   */
  MsooxSpreadsheetTransform transform;
  /**
   * 0 stands for no value; nothing is written for it and empty text maps back to it.
   */
  public int enumValue;
  public net.solbero.core.xml.XmlCursor reader;
  public boolean contentPending;

  /**
   * Reads the simple content through the cursor and clears contentPending.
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
   * Writes enumValue back into the current element only while contentPending is set, clearing it
   * before the write so the content is not appended twice.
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
   * The new content is appended at the buffer's end and described by offset and length; for code 0
   * both point to an empty range.
   */
  public void writeValue(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.ElementInfo e) throws java.io.IOException {
    e.modified=true;
    StringBuffer t=e.buf;
    e.simpleContentOffset=e.buf.length();
    unmapEnumeration(t,enumValue);
    e.simpleContentLength=e.buf.length()-e.simpleContentOffset;
  }


  /**
   * Lays out the local name at offset 0, then any prefix for a non-default namespace, then the
   * value.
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

  /**
   * Empty text yields 0 without calling the transform.
   */
  public int mapEnumeration(StringBuffer b, int offset, int length) throws net.solbero.core.TransformException {
    if (length==0) return 0;
    return transform.lookupCode(b,offset,length);
  }

  /**
   * A non-zero code is a direct index into names and must be within its bounds.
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
      // A text event is sent only when the content is non-empty.
      if (e.simpleContentLength>0) {
        reader.eventHandler.text(e.buf, e.simpleContentOffset, e.simpleContentLength);
      }
    }
  }

  public void sendEndEvent(net.solbero.core.xml.XmlCursor c) throws java.io.IOException {
    net.solbero.core.xml.ParseState s=c.levels[c.elementLevel];
    net.solbero.core.xml.ElementEventListener handler=c.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    if (handler!=null) {
      ((SpreadsheetEventHandler)handler).endEnumTextHandler4(s.elementId, s.element);
    } else {
      c.eventHandler.endElement(s.element);
    }
  }

  public void setVariables(net.solbero.core.xml.XmlCursor cursor) {
  }

  /**
   * Never reports a child; unless the parent is empty or the level is 2 or less, it reads to this
   * element's end before returning 0.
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
