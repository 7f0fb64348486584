/*
 * Handles a spreadsheet element that carries a key attribute and a val attribute and has no child
 * elements. sendEvent records the cursor and reports the element to the spreadsheet listener or to
 * the generic handler; moveNextChild only consumes the element end. On output, write and unbind
 * rebuild the element name, the optional prefix and both attributes in the element's buffer from
 * the key and value fields.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class KeyValueAttributeHandler implements Cloneable, CursorState {
  public boolean modified;
  public boolean contentPending;
  final MsooxSpreadsheetTransform transform;
  private boolean initialized = false;
  /**
   * Emitted as the key attribute; null gives an empty value.
   */
  public String key;
  /**
   * Emitted as the val attribute; null gives an empty value.
   */
  public String value;
  /**
   * Set by sendEvent and read by unbind, so sendEvent must come first. clone clears it.
   */
  public XmlCursor reader;

  public KeyValueAttributeHandler(MsooxSpreadsheetTransform t) {
    transform = t;
  }

  public KeyValueAttributeHandler() {
    this(null);
  }

  public final void readData(XmlCursor in) throws IOException {
    contentPending = false;
  }

  public boolean isModified() {
    return modified;
  }

  public final void unbind() throws IOException {
    if (!contentPending)
      return;
    // Cleared before writing so that repeated calls write once.
    contentPending = false;
    final ElementInfo info = reader.levels[reader.elementLevel].element;
    final ElementInfo attributes = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(info.buf);
    this.writeKeyValueAttributes(reader, attributes, info);
  }

  public final void write(TransformLookup thisHandler, NamespaceResolver prefixResolver, XmlNamespace namespace, String localname, ElementInfo elementInfo)
    throws IOException
  {
    final ElementInfo info = elementInfo;
    // The name is placed at offset 0 after reset, so elementLength is its length. The prefix
    // follows it only when the namespace is not the element's default.
    info.reset();
    info.elementOffset = 0;
    info.buf.append(localname);
    info.elementLength = info.buf.length();
    info.elementNamespace = namespace;
    if (info.elementNamespace == info.defaultNamespace)
      info.prefixLength = 0;
    else
    {
      String s = info.mapNamespace(info.elementNamespace, prefixResolver);
      info.prefixOffset = info.buf.length();
      info.buf.append(s);
      info.prefixLength = info.buf.length() - info.prefixOffset;
    }
    this.writeKeyValueAttributes(thisHandler,prefixResolver,info);
  }

  public final void writeKeyValueAttributes(TransformLookup lookup, NamespaceResolver prefixResolver, ElementInfo elementInfo)
    throws IOException
  {
    // Always emits exactly two attributes, key then val, replacing any earlier ones because
    // attributeCount restarts at 0. Slots 0 and 1 are reused when already allocated. Example: with
    // a buffer of length 4, key "a" and value null, key's value is at 4 with length 1 and its name
    // at 5 with length 3; val's value is at 8 with length 0 and its name at 8 with length 3.
    final ElementInfo info = elementInfo;
    info.modified = true;
    ElementInfo.AttributeInfo atts;
    info.attributeCount = 0;
    if (info.attributes[info.attributeCount] == null)
        info.attributes[info.attributeCount] = info.newAttribute();
    atts = info.attributes[info.attributeCount];
    info.attributeCount++;
    atts.kind = 0;
        StringBuffer buf = info.buf;
        atts.valueOffset = info.buf.length();
        if (key!= null)
            buf.append(key);
        atts.valueLength = info.buf.length() - atts.valueOffset;
    atts.nameOffset = info.buf.length();
    buf.append("key");
    atts.nameLength = info.buf.length() - atts.nameOffset;
    // No prefix and the unknown namespace leave both attributes unqualified.
    atts.prefixLength = 0;
    atts.namespace = XmlNamespace.unknownNamespace;

    if (info.attributes[info.attributeCount] == null)
        info.attributes[info.attributeCount] = info.newAttribute();
    atts = info.attributes[info.attributeCount];
    info.attributeCount++;
    atts.kind = 0;
        buf = info.buf;
        atts.valueOffset = info.buf.length();
        if (value!= null)
            buf.append(value);
        atts.valueLength = info.buf.length() - atts.valueOffset;
    atts.nameOffset = info.buf.length();
    buf.append("val");
    atts.nameLength = info.buf.length() - atts.nameOffset;
    atts.prefixLength = 0;
    atts.namespace = XmlNamespace.unknownNamespace;
  }

  public final Object clone() {
    try {
      // Shallow copy sharing the transform; reader is nulled so the copy is not bound to a cursor.
      final KeyValueAttributeHandler copy = (KeyValueAttributeHandler) super.clone();
      copy.reader = null;
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor m) throws IOException {
  }

  public final void sendEvent(XmlCursor reader) throws IOException {
    this.reader = reader;
    ParseState level = reader.levels[reader.elementLevel];
    ElementInfo info = level.element;
    ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);

    // A registered spreadsheet listener gets the typed handle call and becomes this level's
    // namespaceHandler. Otherwise a plain startElement is sent.
    if (eventHandler != null) {
      ((SpreadsheetEventHandler)eventHandler).handle(level.elementId, info, this);
      level.namespaceHandler = eventHandler;
    }
    else
      reader.eventHandler.startElement(info);
  }

  public final void sendEndEvent(XmlCursor reader) throws IOException {
    ParseState level = reader.levels[reader.elementLevel];
    ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);

    if (eventHandler != null) {
      ((SpreadsheetEventHandler)eventHandler).endKeyValueAttributeHandler(level.elementId, level.element);
    }
    else
      reader.eventHandler.endElement(level.element);
  }

  public boolean resolveRef(XmlCursor cursor, int id, StreamState state)
      throws IOException {
    this.reader = reader;

    reader.makeActive();
    return false;
  }

  public final int moveNextChild(XmlCursor in) throws IOException {
    // Returns 0 at once for an empty parent. Otherwise it reads the element end when deeper than
    // level 2, and never sets up a child.
    if(in.levels[in.elementLevel - 1].element.elementEmpty){
      return 0;
      }
    if (in.elementLevel > 2)
      in.readElementEnd(false);
    return 0;
  }

}
