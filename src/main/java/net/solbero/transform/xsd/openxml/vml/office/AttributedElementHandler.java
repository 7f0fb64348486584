/*
 * Binds the three attributes of a VML office element to public fields and writes them back into an
 * ElementInfo buffer: the id as "i", "annotation" and "contentType". The cursor calls readData and
 * then sendEvent, which keeps the cursor in context and hands this object to the typed office
 * listener when one is registered. While unbindPending is true, unbind rebuilds the current
 * element's attributes from the fields through writeAttributes. write first names a fresh element
 * and then does the same. clone returns a copy with no cursor attached.
 */
package net.solbero.transform.xsd.openxml.vml.office;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class AttributedElementHandler implements CursorState, Cloneable {
  final VmlOfficeTransform transform;
  /**
   * Set from outside this class. unbind acts only while it is true, and readData clears it for
   * each element that is read.
   */
  public boolean unbindPending;
  public boolean modified;
  private boolean flagged = false;
  public String idValue;
  /**
   * Each value is written only when its has-flag is set. A set flag with a null idValue still
   * emits the attribute, with an empty value.
   */
  public boolean hasIdAttribute;
  public int annotationIndex;
  public boolean hasAnnotation;
  public String contentTypeValue;
  public boolean hasContentType;
  /**
   * This is the cursor from the last sendEvent. unbind and resolveRef dereference it, so sendEvent
   * must have run first.
   */
  public XmlCursor context;
  
  public AttributedElementHandler() {
    this.transform = null;
  }
  
  public AttributedElementHandler(VmlOfficeTransform transform) {
    this.transform = transform;
  }
  
  @Override
  public final void readData(XmlCursor cursor) throws IOException {
    // Only the pending flag is cleared here; attribute values are not parsed by this method.
    this.unbindPending = false;
  }
  
  @Override
  public boolean isModified() {
    return this.modified;
  }
  
  @Override
  public final void unbind() throws IOException {
    if (!unbindPending) {
      return;
    }
    unbindPending = false;
    // Rewrite the current element's attributes from the bound values
    XmlCursor context = this.context;
    ElementInfo element = context.levels[context.elementLevel].element;
    ElementInfo owner = context.levels[context.elementLevel].element;
    context.protectBuffer(element.buf);
    writeAttributes(context, owner, element);
  }
  
  @Override
  public final void write(TransformLookup lookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String local, ElementInfo element) throws IOException {
    // reset() must leave buf empty, because the local name is taken to run from offset 0 to the
    // buffer's end. For example, "abc" gives elementOffset 0 and elementLength 3.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(local);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // This is a reference comparison. A prefix is appended only when the namespace object differs
    // from the default, so a prefix "o" after "abc" gets prefixOffset 3 and prefixLength 1.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes(lookup, namespaceResolver, element);
  }

  /**
   * Attributes are emitted in the fixed order id, annotation, contentType. Each one appends its
   * value text and then its name text to element.buf and records both spans in an AttributeInfo
   * slot. attributeCount restarts at 0, so earlier attributes are replaced, and a slot is
   * allocated only while it is still null.
   */
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver namespaceResolver, ElementInfo element) throws IOException {
    element.modified = true;
    ElementInfo.AttributeInfo ai = null;
    element.attributeCount = 0;
    if (this.hasIdAttribute) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ai = element.attributes[element.attributeCount];
      ++element.attributeCount;
      ai.kind = 0;
      StringBuffer buf = element.buf;
      // Example: with a buffer length of 10 and idValue "ab", the value is at offset 10 with
      // length 2, and the name is at offset 12 with length 1.
      ai.valueOffset = buf.length();
      if (this.idValue != null) {
        buf.append(this.idValue);
      }
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("i");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasAnnotation) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ai = element.attributes[element.attributeCount];
      ++element.attributeCount;
      ai.kind = 0;
      StringBuffer buf = element.buf;
      ai.valueOffset = buf.length();
      // The ST_TrueFalse mapper is resolved through lookup once and cached on the shared
      // transform, so later elements reuse it.
      if (transform.deferredHandler1 == null) {
        transform.deferredHandler1 = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
      }
      ((EnumerationMapper)transform.deferredHandler1).unmapEnumeration(buf, this.annotationIndex);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("annotation");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasContentType) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ai = element.attributes[element.attributeCount];
      ++element.attributeCount;
      ai.kind = 0;
      StringBuffer buf = element.buf;
      ai.valueOffset = buf.length();
      if (this.contentTypeValue != null) {
        buf.append(this.contentTypeValue);
      }
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("contentType");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
  }

  @Override
  public void setVariables(XmlCursor cursor) throws IOException {
  }
  
  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException {
    // The end tag is consumed only when the ParseState one level below is not marked empty and the
    // depth is above 2. The method reports 0 in every case.
    if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
      if (cursor.elementLevel > 2) {
        cursor.readElementEnd(false);
      }
    }
    return 0;
  }
  
  @Override
  public final void sendEvent(XmlCursor cursor) throws IOException {
    this.context = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_vml_office);
    // A registered office listener receives this object together with the element and is stored as
    // the level's namespaceHandler. Without one, the generic listener gets a plain start event.
    if (handler != null) {
      ((OfficeEventHandler)handler).startElement2(state.elementId, state.element, this);
      state.namespaceHandler = handler;
    }
    else {
      cursor.eventHandler.startElement(state.element);
    }
  }
  
  @Override
  public final void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_vml_office);
    if (handler != null) {
      ((OfficeEventHandler)handler).endElement1(state.elementId, state.element);
    }
    else {
      cursor.eventHandler.endElement(state.element);
    }
  }
  
  @Override
  public boolean resolveRef(XmlCursor cursor, int member, StreamState element) throws IOException {
    this.context = this.context;
    this.context.makeActive();
    return false;
  }
  
  @Override
  public final Object clone() {
    try {
      // This is a shallow copy, with context cleared so the copy does not share the original's
      // cursor. The catch cannot trigger because the class implements Cloneable.
      AttributedElementHandler copy = (AttributedElementHandler)super.clone();
      copy.context = null;
      return copy;
    }
    catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

}
