/*
 * Rebuilds a WordprocessingML element whose attributes are a binary val and an optional
 * characterSet, and routes the element's start and end events. sendEvent stores the cursor and
 * hands the element to the wordprocessing namespace handler if one is registered; otherwise it
 * sends a plain start event to the cursor's generic handler. write builds a fresh element from a
 * name and namespace, then calls writeAttributes, which fills the element's shared buffer from
 * binaryValue and characterSet. unbind repeats writeAttributes on the current level's element, but
 * only while pending is set, and it needs the cursor stored by sendEvent.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.StreamState;

public final class BinaryValueHandler implements CursorState, Cloneable {
  public XmlCursor reader;
  /**
   * Written as the val attribute through HexCodec; when null the attribute is still emitted, with
   * a value of length 0.
   */
  public ByteBuffer binaryValue;
  public String characterSet;
  /**
   * Controls the second attribute on its own: when false no characterSet attribute is written even
   * if characterSet is non-null, and when true with a null characterSet an empty one is written.
   */
  public boolean hasCharacterSet;
  public boolean modified;
  /**
   * Cleared by readData and by unbind; unbind clears it before rewriting, so a second call does
   * nothing until it is set again.
   */
  public boolean pending;
  private boolean enabled;
  final MsooxWordProcessingTransform transform;

  public BinaryValueHandler() {
    this(null);
  }

  public BinaryValueHandler(MsooxWordProcessingTransform transform) {
    enabled = false;
    this.transform = transform;
  }

  public void readData(XmlCursor reader) throws IOException {
    pending = false;
  }

  public boolean isModified() {
    return modified;
  }

  /**
   * Both element and outElement are the same ElementInfo, the one at the cursor's current level,
   * so the attributes are rewritten in place; this.reader must already be set by sendEvent.
   */
  public void unbind() throws IOException {
    if (!pending)
      return;
    pending = false;
    XmlCursor reader = this.reader;
    ElementInfo element = reader.levels[reader.elementLevel].element;
    ElementInfo outElement = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(element.buf);
    writeAttributes(reader, outElement, element);
  }

  /**
   * Starts from reset and takes elementLength as the whole buffer length, so it relies on reset
   * leaving the buffer empty; e.g. name "x" with prefix "w" gives buffer "xw", elementLength 1,
   * prefixOffset 1, prefixLength 1, and no prefix is added when the namespace is the default one.
   */
  public void write(TransformLookup lookup, NamespaceResolver namespaceMapper, XmlNamespace namespace, String elementName, ElementInfo outElement) throws IOException {
    outElement.reset();

    outElement.elementOffset = 0;
    outElement.buf.append(elementName);
    outElement.elementLength = outElement.buf.length();
    outElement.elementNamespace = namespace;
    if (outElement.elementNamespace == outElement.defaultNamespace) {
      outElement.prefixLength = 0;
    } else {
      String prefix = outElement.mapNamespace(outElement.elementNamespace, namespaceMapper);
      outElement.prefixOffset = outElement.buf.length();
      outElement.buf.append(prefix);
      outElement.prefixLength = outElement.buf.length() - outElement.prefixOffset;
    }

    writeAttributes(lookup, namespaceMapper, outElement);
  }

  /**
   * Each attribute is stored as offset and length slices of the element's one buffer, appended in
   * the order value, name, prefix; attributeCount restarts at 0, so earlier attributes are
   * overwritten, and an attribute slot that already exists is reused rather than allocated.
   */
  public void writeAttributes(TransformLookup lookup, NamespaceResolver namespaceMapper, ElementInfo outElement) throws IOException {
    outElement.modified = true;

    outElement.attributeCount = 0;
    if (outElement.attributes[outElement.attributeCount] == null) {
      outElement.attributes[outElement.attributeCount] = outElement.newAttribute();
    }
    ElementInfo.AttributeInfo attr = outElement.attributes[outElement.attributeCount];
    outElement.attributeCount++;
    attr.kind = 0;
    StringBuffer buf = outElement.buf;

    // With a null binaryValue nothing is appended, so valueOffset equals the buffer end and
    // valueLength is 0.
    attr.valueOffset = buf.length();
    if (binaryValue != null) {
      HexCodec.encode(binaryValue, buf);
    }
    attr.valueLength = buf.length() - attr.valueOffset;

    attr.nameOffset = buf.length();
    buf.append("val");
    attr.nameLength = buf.length() - attr.nameOffset;
    String prefix = null;
    if (prefix == null) {
      // The mapped prefix for the wordprocessing namespace is looked up once here and reused for
      // the characterSet attribute below.
      prefix = namespaceMapper.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    }
    attr.prefixOffset = buf.length();
    buf.append(prefix);
    attr.prefixLength = buf.length() - attr.prefixOffset;
    attr.namespace = XmlNamespace.openxml_wordprocessing;

    // The characterSet attribute goes in slot 1, after val, and is built with the same value,
    // name, prefix order.
    if (hasCharacterSet) {
      if (outElement.attributes[outElement.attributeCount] == null) {
        outElement.attributes[outElement.attributeCount] = outElement.newAttribute();
      }
      attr = outElement.attributes[outElement.attributeCount];
      outElement.attributeCount++;
      attr.kind = 0;
      buf = outElement.buf;

      attr.valueOffset = buf.length();
      if (characterSet != null)
        buf.append(characterSet);
      attr.valueLength = buf.length() - attr.valueOffset;

      attr.nameOffset = buf.length();
      buf.append("characterSet");
      attr.nameLength = buf.length() - attr.nameOffset;
      if (prefix == null) {
        prefix = namespaceMapper.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      }
      attr.prefixOffset = buf.length();
      buf.append(prefix);
      attr.prefixLength = buf.length() - attr.prefixOffset;
      attr.namespace = XmlNamespace.openxml_wordprocessing;
    }

  }

  /**
   * The copy is shallow, so binaryValue is shared with the original; reader is cleared so the copy
   * is unbound until its own sendEvent.
   */
  public Object clone() {
    try {
      BinaryValueHandler cloned = (BinaryValueHandler) super.clone();
      cloned.reader = null;
      return cloned;
    } catch (CloneNotSupportedException ex) {
      // Unreachable, because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor reader) throws IOException {
  }

  /**
   * Must run before unbind and resolveRef, which use the cursor stored here; the handler found
   * here is also recorded on the level, and only when one exists.
   */
  public void sendEvent(XmlCursor reader) throws IOException {
    this.reader = reader;
    ParseState level = reader.levels[reader.elementLevel];
    ElementInfo element = level.element;

      ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
      if (namespaceHandler != null) {
        ((WordprocessingHandler)namespaceHandler).handle(level.elementId, element, this);
        level.namespaceHandler = namespaceHandler;
      } else {
        reader.eventHandler.startElement(element);
      }
  }

  public void sendEndEvent(XmlCursor reader) throws IOException {
    ParseState level = reader.levels[reader.elementLevel];
    ElementInfo element = level.element;

    // Looks the handler up again rather than reading level.namespaceHandler, so the end event goes
    // to whatever is registered now.
    ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (namespaceHandler != null) {
      ((WordprocessingHandler)namespaceHandler).afterBinaryValueHandler(level.elementId, element);
    } else {
      reader.eventHandler.endElement(element);
    }
  }

  public boolean resolveRef(XmlCursor reader, int reference, StreamState attribute) throws IOException {
    // reactivates the reader bound in sendEvent, not the one passed in
    XmlCursor boundReader = this.reader;
    this.reader = boundReader;
    // Always returns false; throws NullPointerException if sendEvent has not stored a cursor.
    this.reader.makeActive();
    return false;
  }

  /**
   * Reads no children: when the parent level's element is not empty and the depth is above 2 it
   * consumes the end tag, and it returns 0 in every case.
   */
  public int moveNextChild(XmlCursor reader) throws IOException {
    if (!reader.levels[reader.elementLevel - 1].element.elementEmpty && reader.elementLevel > 2)
      reader.readElementEnd(false);
    return 0;
  }
}
