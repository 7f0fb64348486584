/*
 * Represents a wordprocessing element whose only data is an enumeration held in a single val
 * attribute in the wordprocessing namespace. sendEvent stores the cursor and passes this object to
 * the registered handler, or emits a generic start event when none is registered. On output, write
 * and unbind both end in writeEnumAttribute, which rebuilds the attribute from enumValue through
 * the transform's enumerationMapper. unbind acts only while pending is set, and clone drops the
 * stored reader.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class EnumValueElement3
  extends Object
  implements
    Cloneable,
    CursorState
{
  public final boolean isModified() {
    return modified;
  }
  
  public final void readData(
    XmlCursor rd
  )
    throws IOException
  {
    // Only clears pending; the attribute is not decoded here.
    pending = false;

  }

  public final void setVariables(
    XmlCursor rd
  )
    throws IOException
  {

  }

  public final void sendEvent(
    XmlCursor rd
  )
    throws IOException
  {
    this.reader = rd;

    ParseState st = rd.levels[rd.elementLevel];
    ElementEventListener eventHandler = rd.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (eventHandler != null) {
      ((WordprocessingHandler) eventHandler).handle(
        st.elementId, st.element, this
      );
      // Records on the level which handler took the start event.
      st.namespaceHandler         = eventHandler;
    } else {
      rd.eventHandler.startElement(st.element);
    }
  }

  public final void sendEndEvent(
    XmlCursor rd
  )
    throws IOException
  {
    ParseState st = rd.levels[rd.elementLevel];
    ElementEventListener eventHandler = rd.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (eventHandler != null) {
      ((WordprocessingHandler) eventHandler).afterEnumValueElement3(
        st.elementId, st.element
      );
    } else {
      rd.eventHandler.endElement(st.element);
    }
  }

  public final int moveNextChild(
    XmlCursor rd
  )
    throws IOException
  {
    // The element has no children. It reads its own end only when the parent is not empty and the
    // cursor is deeper than level 2, and it always returns 0.
    if (!rd.levels[rd.elementLevel - 1].element.elementEmpty && rd.elementLevel > 2)
      rd.readElementEnd(false);
    return 0;
  }

  final MsooxWordProcessingTransform transform;

  public boolean pending;
  public boolean modified;
  private boolean active = false;
  public XmlCursor reader;
  /**
   * Turned back into keyword text by transform.enumerationMapper when the attribute is written.
   */
  public int enumValue;

  public EnumValueElement3() {
    this(null);
  }
  public EnumValueElement3(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }
  public final void unbind()
    throws IOException
  {
    // Without a preceding sendEvent, reader may be null, so the pending guard matters for copies
    // made by clone.
    if (!pending)
      return;
    pending = false;

    XmlCursor rd = reader;
    ElementInfo e = rd.levels[rd.elementLevel].element;
    ElementInfo parent = rd.levels[rd.elementLevel].element;
    // The buffer is protected before the attribute is appended to it.
    rd.protectBuffer(e.buf);

    writeEnumAttribute(rd, parent, e);
  }
  /**
   * Element name at offset 0, then an optional prefix, then the attribute, all in the one buffer
   * ei.buf.
   */
  public final void write(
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

    writeEnumAttribute(tl, ns, ei);
  }
  public final void writeEnumAttribute(
    TransformLookup tl,
    NamespaceResolver ns,
    ElementInfo ei
  )
    throws IOException
  {
    ei.modified = true;

    // Slot 0 is reused when it exists and created otherwise; the element ends with exactly one
    // attribute.
    int index = 0;
    ei.attributeCount = index;
    if (ei.attributes[index] == null)
      ei.attributes[index] = ei.newAttribute();
    ElementInfo.AttributeInfo attr = ei.attributes[index];
    ++index;
    ei.attributeCount = index;
    attr.kind = 0;
    StringBuffer buf = ei.buf;

    // The value goes into the buffer before the name and prefix, and only the offsets tie them
    // together. With 12 characters in buf and a 4-character keyword, the value is at 12 with
    // length 4, the name at 16 with length 3, and the prefix at 19.
    attr.valueOffset = buf.length();
    transform.enumerationMapper.
      unmapEnumeration(buf, this.enumValue);
    attr.valueLength = buf.length() - attr.valueOffset;

    attr.nameOffset = buf.length();
    buf.append("val");
    attr.nameLength = buf.length() - attr.nameOffset;
    // prefix starts as null, so it is always taken from the resolver's mapping for the
    // wordprocessing namespace.
    String prefix = null;
    if (prefix == null)
      prefix = ns.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    attr.prefixOffset = buf.length();
    buf.append(prefix);
    attr.prefixLength = buf.length() - attr.prefixOffset;

    attr.namespace = XmlNamespace.openxml_wordprocessing;
  }
  public final Object clone() {
    try {
      EnumValueElement3 ce = (EnumValueElement3) super.clone();
      ce.reader = null;
      return ce;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }
  /**
   * Activates the stored reader and returns active, which stays false here because nothing assigns
   * it.
   */
  public boolean resolveRef(XmlCursor rd, int flags, StreamState refState)
    throws IOException
  {
    reader = this.reader;
    this.reader.makeActive();
    return active;
  }
};
