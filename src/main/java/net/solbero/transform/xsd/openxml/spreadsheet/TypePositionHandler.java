/*
 * Binds an empty spreadsheet element with an optional enumerated type attribute and an optional
 * numeric position attribute, each guarded by its own has-flag. write lays out the element name
 * and prefix in the element's buffer, and writeAttributes appends each present attribute as value
 * then name, recorded as offset and length pairs. sendEvent keeps the cursor for unbind and
 * resolveRef and passes the element to the spreadsheet-namespace handler or to the generic one.
 * moveNextChild never yields a child.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

/**
 * Empty element with optional {@code type} and {@code position} attributes.
 */
public final class TypePositionHandler implements java.lang.Cloneable, net.solbero.core.xml.CursorState {
  public TypePositionHandler() {
    this.transform=null;
  }
  public TypePositionHandler(MsooxSpreadsheetTransform transform) {
    this.transform=transform;
  }
  /**
   * Supplies sheetHelper30 for the type value; it is null after the no-argument constructor, so
   * writing a type needs the other constructor.
   */
  final MsooxSpreadsheetTransform transform;
  /**
   * Code of the type attribute, read only when hasType is true.
   */
  public int enumValue;
  /**
   * When false, position is ignored and no position attribute is written.
   */
  public boolean hasPosition;
  public long position;
  public boolean hasType;
  /**
   * Set by sendEvent and used by unbind and resolveRef; clone clears it in the copy.
   */
  public net.solbero.core.xml.XmlCursor reader;
  public boolean contentPending;

  /**
   * Reads no content; it only clears contentPending so a later unbind does nothing.
   */
  public void readData(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    this.contentPending=false;
  }

  public boolean isModified() {
    return modified;
  }

  public boolean modified;
  private boolean unusedFlag=false;

  /**
   * Acts only while contentPending is set; it clears the flag, protects the current element's
   * buffer, and rewrites the attributes from the fields.
   */
  public void unbind() throws java.io.IOException {
    if (!contentPending) 
      return;
    contentPending=false;
    net.solbero.core.xml.XmlCursor r=reader;
    net.solbero.core.xml.ElementInfo e=reader.levels[reader.elementLevel].element;
    net.solbero.core.xml.ElementInfo p=reader.levels[reader.elementLevel].element;
    r.protectBuffer(e.buf);
    writeAttributes(r, p, e);
  }

  /**
   * Resets the element, then stores the name at offset 0 and any prefix after it. For example,
   * name "n" with prefix "q" gives "nq", with the name at 0..1 and the prefix at 1..2.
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
    writeAttributes(lookup, resolver, e);
  }

  /**
   * Restarts the attribute count at 0, so with both flags false the element has no attributes;
   * with both true, type is attribute 0 and position is attribute 1.
   */
  public void writeAttributes(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo e) throws java.io.IOException {
    e.modified=true;
    net.solbero.core.xml.ElementInfo.AttributeInfo a=null;
    e.attributeCount=0;
    if (hasType) {
      if (e.attributes[e.attributeCount]==null) {
        e.attributes[e.attributeCount]=e.newAttribute();
      }
      a=e.attributes[e.attributeCount++];
      a.kind=0;
      StringBuffer t=e.buf;
      a.valueOffset=t.length();
      // The value is appended before the name, so valueOffset precedes nameOffset in the buffer.
      transform.sheetHelper30.unmapEnumeration(t,enumValue);
      a.valueLength=e.buf.length()-a.valueOffset;
      a.nameOffset=t.length();
      t.append("type");
      a.nameLength=t.length()-a.nameOffset;
      a.prefixLength=0;
      a.namespace=net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasPosition) {
      if (e.attributes[e.attributeCount]==null) {
        e.attributes[e.attributeCount]=e.newAttribute();
      }
      a=e.attributes[e.attributeCount++];
      a.kind=0;
      StringBuffer b=e.buf;
      a.valueOffset=b.length();
      // append(long) writes decimal digits, so position 7 adds "7" with valueLength 1.
      b.append(position);
      a.valueLength=b.length()-a.valueOffset;
      a.nameOffset=b.length();
      b.append("position");
      a.nameLength=b.length()-a.nameOffset;
      a.prefixLength=0;
      a.namespace=net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  }

  /**
   * Field copy in which only reader is reset; the copy keeps the same transform.
   */
  public Object clone() {
    try{
      TypePositionHandler c=(TypePositionHandler)super.clone();
      c.reader=null;
      return c;
    }
 catch(    CloneNotSupportedException e){
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
  }

  /**
   * The namespace handler receives this object and is recorded on the parse level; otherwise a
   * generic start-element event is sent.
   */
  public void sendEvent(net.solbero.core.xml.XmlCursor c) throws java.io.IOException {
    reader=c;
    net.solbero.core.xml.ParseState s=reader.levels[reader.elementLevel];
    net.solbero.core.xml.ElementInfo e=s.element;
    net.solbero.core.xml.ElementEventListener handler=reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    if (handler!=null) {
      ((SpreadsheetEventHandler)handler).handle(s.elementId, e, this);
      s.namespaceHandler=handler;
    } else {
      reader.eventHandler.startElement(e);
    }
  }

  /**
   * Uses the same handler choice as sendEvent, so the start and end go to the same listener.
   */
  public void sendEndEvent(net.solbero.core.xml.XmlCursor c) throws java.io.IOException {
    net.solbero.core.xml.ParseState s=c.levels[c.elementLevel];
    net.solbero.core.xml.ElementEventListener handler=c.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    if (handler!=null) {
      ((SpreadsheetEventHandler)handler).endTypePositionHandler(s.elementId, s.element);
    } else {
      c.eventHandler.endElement(s.element);
    }
  }

  /**
   * Reactivates the reader stored by sendEvent and always returns false.
   */
  public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int id, net.solbero.core.xml.StreamState reference) throws java.io.IOException {
    reader=reader;
    reader.makeActive();
    return false;
  }

  /**
   * Returns 0 with no child; unless the parent is empty or the level is 2 or less, it first reads
   * to this element's end.
   */
  public int moveNextChild(net.solbero.core.xml.XmlCursor c) throws java.io.IOException {
    net.solbero.core.xml.ParseState parent=c.levels[c.elementLevel-1];
    if (parent.element.elementEmpty||c.elementLevel<=2) return (0);
    c.readElementEnd(false);
    return 0;
  }

}
