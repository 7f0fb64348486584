/*
 * Carries an element's optional ext attribute, whose value is held as an enumeration id in
 * extIndex and written only when hasExt is true. write places the element name and prefix in the
 * element's buffer and then writeExtAttribute adds the attribute. Its value text comes from the
 * ST_Ext type of the VML main namespace, fetched once and cached on the transform. sendEvent
 * records the cursor and either hands the element to the office-namespace handler, which is then
 * stored on the parse level, or to the cursor's generic listener.
 */
package net.solbero.transform.xsd.openxml.vml.office;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ExtAttributeHandler2 implements Cloneable, CursorState {
  final VmlOfficeTransform transform;

  /**
   * Cleared by readData and unbind; unbind returns at once while it is false.
   */
  public boolean needsUnbind;

  public boolean modified;

  private boolean initialized = false;

  // ext

  public int extIndex;

  /**
   * When false, writeExtAttribute leaves the element with no attributes.
   */
  public boolean hasExt;

  /**
   * Cursor recorded by sendEvent; clones start with it null.
   */
  public XmlCursor context;

  public ExtAttributeHandler2(VmlOfficeTransform transform) {
    this.transform = transform;
  }

  public ExtAttributeHandler2() {
    transform = null;
  }

  public final void readData(XmlCursor cursor) throws IOException {
    needsUnbind = false;

  }

  public boolean isModified() {
    return modified;
  }

  public final void unbind() throws IOException {
    if (!needsUnbind)
      return;

    needsUnbind = false;

    XmlCursor context = this.context;
    ElementInfo parent = context.levels[context.elementLevel].element;
    ElementInfo info = context.levels[context.elementLevel].element;

    context.protectBuffer(parent.buf);

    writeExtAttribute(context, info, parent);
  }

  public final void write(TransformLookup lookup, NamespaceResolver resolver,
      XmlNamespace namespaceURI, String localName, ElementInfo info) throws IOException {
    // The element is reset so the name can start at offset 0 of the buffer.
    info.reset();
    info.elementOffset = 0;

    info.buf.append(localName);
    info.elementLength = info.buf.length();

    info.elementNamespace = namespaceURI;

    // Only a non-default namespace gets a prefix, stored after the name.
    if (info.elementNamespace == info.defaultNamespace) {
      info.prefixLength = 0;
    } else {
      String prefix = info.mapNamespace(info.elementNamespace, resolver);
      info.prefixOffset = info.buf.length();
      info.buf.append(prefix);
      info.prefixLength = info.buf.length() - info.prefixOffset;
    }
    writeExtAttribute(lookup, resolver, info);
  }

  public final void writeExtAttribute(TransformLookup lookup, NamespaceResolver resolver,
      ElementInfo info) throws IOException {

    info.modified = true;
    AttributeInfo primary = null;

    // The count is reset even when hasExt is false, so earlier attributes are dropped.
    info.attributeCount = 0;

    if (hasExt == true) {
      // write attribute
      AttributeInfo attrInfo;
      // Attribute slots are reused, and a new one is created only when slot 0 is still empty.
      if (info.attributes[info.attributeCount] == null) {
        info.attributes[info.attributeCount] = info.newAttribute();
      }
      attrInfo = info.attributes[info.attributeCount];
      info.attributeCount++;
      attrInfo.kind = 0;

      StringBuffer buf = info.buf;
      attrInfo.valueOffset = buf.length();

      // The ST_Ext mapper is looked up once through the TransformLookup and cached on the shared
      // transform for later calls.
      if (transform.deferredHandler8 == null) {
        transform.deferredHandler8 = lookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_Ext");
      }
      ((EnumerationMapper) transform.deferredHandler8).unmapEnumeration(buf, extIndex);

      // Layout in the buffer is value, then name, then prefix; with a buffer of length 5 and a
      // value of length 3, valueOffset is 5, nameOffset is 8 and nameLength is 3.
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();

      buf.append("ext");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = XmlNamespace.openxml_vml_main;

      // The attribute is always in the VML main namespace, so its prefix is mapped even when the
      // element is in the default namespace.
      String prefix = info.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
    }
  }

  public final Object clone() {
    try {
      ExtAttributeHandler2 cs = (ExtAttributeHandler2) super.clone();
      // A clone is not tied to the original's cursor until its own sendEvent runs.
      cs.context = null;
      return cs;
    } catch (CloneNotSupportedException d) {
      // This should not happen - we support cloning!
    }
    throw new Error("Can't happen???");
  }

  public void setVariables(XmlCursor cursor) throws IOException {
    // nothing to do for nonsimpleAttribute
  }

  public final void sendEvent(XmlCursor cursor) throws IOException {
    this.context = cursor;

    ParseState parent = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_vml_office);

    if (handler != null) {
      ((OfficeEventHandler) handler).startElement22(parent.elementId, parent.element, this);
      // Storing the handler on the parse level makes it the namespace handler for this element.
      parent.namespaceHandler = handler;
    } else {
      ElementInfo element = parent.element;
      cursor.eventHandler.startElement(element);
    }
  }

  public final void sendEndEvent(XmlCursor cursor) throws IOException {

    ParseState parent = cursor.levels[cursor.elementLevel];

    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_vml_office);

    if (handler != null) {
      ((OfficeEventHandler) handler).endElement21(parent.elementId, parent.element);
    } else {
      ElementInfo element = parent.element;
      cursor.eventHandler.endElement(element);
    }

    return;
  }

  public boolean resolveRef(XmlCursor cursor, int id, StreamState ss) throws IOException {
    boolean resolved = false;

    // Makes the recorded cursor active again and reports nothing resolved.
    XmlCursor readContext = this.context;
    this.context = readContext;
    this.context.makeActive();

    return resolved;

  }

  public final int moveNextChild(XmlCursor cursor) throws IOException {
    // No child elements are expected; the end tag is read when the grandparent is not empty and
    // the level is above 2, and the result is always 0.
    ParseState grandParent = cursor.levels[cursor.elementLevel - 1];

    if (!grandParent.element.elementEmpty && cursor.elementLevel > 2) {

      cursor.readElementEnd(false);
    }

    return 0;
  }

}
