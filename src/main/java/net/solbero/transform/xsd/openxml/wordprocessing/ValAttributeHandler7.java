/*
 * Handles an openxml_wordprocessing element that has no children and carries a single "val"
 * attribute. write rebuilds the element name and prefix in elem.buf and then writeValueAttribute
 * appends the attribute's value, its name and its prefix to that same buffer, recording each
 * offset and length. sendEvent stores the cursor in context for later use by unbind and
 * resolveRef, and moveNextChild only skips to the element's end tag.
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

public final class ValAttributeHandler7 implements Cloneable, CursorState {

  final MsooxWordProcessingTransform transform;

  /**
   * unbind writes only while this is true; readData clears it.
   */
  public boolean pending;

  public boolean modified;

  private boolean initialized = false;

  /**
   * Text written as the val attribute; when null the attribute is written with a zero-length
   * value.
   */
  public String value;
  public XmlCursor context;


  public ValAttributeHandler7(MsooxWordProcessingTransform t) {
    this.transform = t;
  }

  public ValAttributeHandler7() {
    transform = null;
  }

  @Override
  public final void readData(XmlCursor cur)
      throws IOException {
    pending = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind()
      throws IOException {
    if (!pending) {
      return;
    }
    pending = false;

    XmlCursor cur = this.context;
    ElementInfo elem = cur.levels[cur.elementLevel].element;
    // Relies on the cursor saved by sendEvent, so sendEvent must run before unbind.
    ElementInfo parent = cur.levels[cur.elementLevel].element;

    cur.protectBuffer(elem.buf);

    writeValueAttribute(cur, parent, elem);
  }

  @Override
  public final void write(TransformLookup t, NamespaceResolver nsr,
      XmlNamespace ns, String name, ElementInfo elem)
      throws IOException {
    elem.reset();
    elem.elementOffset = 0;
    elem.buf.append(name);
    elem.elementLength = elem.buf.length();
    elem.elementNamespace = ns;

    // Namespaces are compared by identity; only a non-default namespace gets a prefix appended
    // after the name.
    if (elem.elementNamespace == elem.defaultNamespace) {
      // Element is in the default namespace
      elem.prefixLength = 0;
    } else {
      // Element is not in the default namespace
      // Determine the prefix to use
      String prefix = elem.mapNamespace(elem.elementNamespace, nsr);
      elem.prefixOffset = elem.buf.length();
      elem.buf.append(prefix);
      elem.prefixLength = elem.buf.length() - elem.prefixOffset;
    }

    writeValueAttribute(t, nsr, elem);
  }

  public final void writeValueAttribute(TransformLookup t,
      NamespaceResolver nsr, ElementInfo elem)
      throws IOException {
    elem.modified = true;
    String prefix = null;
    // Reuses attribute slot 0 and creates it only if absent, so exactly one attribute remains.
    elem.attributeCount = 0;
    if (elem.attributes[elem.attributeCount] == null) {
      elem.attributes[elem.attributeCount] = elem.newAttribute();
    }
    ElementInfo.AttributeInfo attr = elem.attributes[elem.attributeCount];
    elem.attributeCount++;

    attr.kind = 0;
    StringBuffer buf = elem.buf;

    // Value, name and prefix follow the element name and prefix in elem.buf. For example, after a
    // 4-character name and prefix "w" (length 5), value "auto" gives valueOffset 5 and valueLength
    // 4, nameOffset 9 and nameLength 3, then prefixOffset 12.
    attr.valueOffset = buf.length();

    if (value != null) {
      buf.append(value);
    }
    attr.valueLength = buf.length() - attr.valueOffset;

    attr.nameOffset = buf.length();
    buf.append("val");
    attr.nameLength = buf.length() - attr.nameOffset;

    // prefix is always null at this point, so the attribute prefix always comes from the
    // resolver's mapping for the wordprocessing namespace.
    if (prefix == null) {
      prefix = nsr.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    }
    attr.prefixOffset = buf.length();
    buf.append(prefix);
    attr.prefixLength = buf.length() - attr.prefixOffset;

    attr.namespace = XmlNamespace.openxml_wordprocessing;
  }

  @Override
  public final Object clone() {
    try {
      ValAttributeHandler7 clone = (ValAttributeHandler7) super.clone();
      // Copies keep transform, value and flags but not the cursor.
      clone.context = null;
      return clone;
    } catch (CloneNotSupportedException cnse) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor cur)
      throws IOException {
  }

  @Override
  public final void sendEvent(XmlCursor cur)
      throws IOException {
    this.context = cur;

    ParseState u = cur.levels[cur.elementLevel];
    ElementEventListener listener;
    listener = cur.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (listener != null) {
      ((WordprocessingHandler) listener).handle(u.elementId,
          u.element, this);
      u.namespaceHandler = listener;
    } else {
      cur.eventHandler.startElement(u.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor cur)
      throws IOException {
    ParseState u = cur.levels[cur.elementLevel];
    ElementEventListener listener;
    listener = cur.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (listener != null) {
      ((WordprocessingHandler) listener).afterValAttributeHandler7(
          u.elementId, u.element);
    } else {
      cur.eventHandler.endElement(u.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor cur, int flags, StreamState state)
      throws IOException {
    XmlCursor context = this.context;
    boolean makeActive = false;
    this.context = context;
    // Activates the cursor saved by sendEvent and returns false in every case.
    this.context.makeActive();

    return makeActive;
  }

  @Override
  public final int moveNextChild(XmlCursor cur)
      throws IOException {
    // This element has no children; skip to its end tag
    if (!cur.levels[cur.elementLevel - 1].element.elementEmpty &&
        cur.elementLevel > 2) {
      // Skips to the end tag only when the enclosing element was not empty and the level is deeper
      // than 2; in every case it reports no child by returning 0.
      cur.readElementEnd(false);
    }
    return 0;
  }


}
