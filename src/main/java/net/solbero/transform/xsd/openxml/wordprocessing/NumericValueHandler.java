/*
 * Carries one optional long value for a wordprocessing-namespace element. When hasNumericValue is
 * set, it writes that value as a single attribute with local name "w" into the element's shared
 * buffer. sendEvent saves the cursor and passes the start either to the namespace's
 * WordprocessingHandler, together with this object, or to the default startElement; sendEndEvent
 * follows the same choice. write rebuilds the name, prefix and attribute, while unbind rebuilds
 * only the attribute of the cursor's current element, and only while pending is set.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import net.solbero.LongBufferCodecCopy;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class NumericValueHandler
  implements Cloneable, CursorState
{
  final MsooxWordProcessingTransform transform;
  public XmlCursor context;
  public boolean pending;
  public boolean modified;
  private boolean flag = false;

  public NumericValueHandler() {
    transform = null;
  }
  public NumericValueHandler(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }

  /**
   * Written only when hasNumericValue is true; with the flag false the element ends up with no
   * attributes.
   */
  public long numericValue; public boolean hasNumericValue;

  @Override
  public final void readData(XmlCursor cursor)
    throws IOException
  {
    // Clears pending only, so the next unbind skips the rewrite.
    pending = false;
  }
  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind() throws IOException {
    if (!pending) {
      return;
    }
    pending = false;

    XmlCursor cursor = context;
    // The current element is both the target and the prefix resolver; the cursor serves as the
    // lookup.
    ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
    ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(elementInfo.buf);
    writeValueAttribute(cursor, resolver, elementInfo);
  }

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo elementInfo) throws IOException {
    // After reset the name starts at offset 0; a prefix is appended only when the namespace is
    // not, by identity, the element's default one.
    elementInfo.reset();

    elementInfo.elementOffset = 0;
    elementInfo.buf.append(elementName);
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = namespace;
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
      elementInfo.prefixLength = 0;
    } else {
      String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(prefix);
      elementInfo.prefixLength = (elementInfo.buf.length() - elementInfo.prefixOffset);
    }
    writeValueAttribute(lookup, resolver, elementInfo);
  }

  // Rebuilds the element's attribute list from the fields that are set.
  public final void writeValueAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo elementInfo) throws IOException
  {
    elementInfo.modified = true;
    String prefix = null;
    // Resetting the count drops earlier attributes; the slot at index 0 is reused when present.
    elementInfo.attributeCount = 0;
    if (hasNumericValue) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount += 1;
      attr.kind = 0;

      StringBuffer buf = elementInfo.buf;
      attr.valueOffset = buf.length();

      // The span is measured from how much the buffer grows, e.g. if the buffer held 3 characters
      // and the call adds 4, valueOffset is 3 and valueLength 4.
      LongBufferCodecCopy.append(buf, this.numericValue);

      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("w");
      attr.nameLength = (buf.length() - attr.nameOffset);
      // The mapped prefix follows the local name, so the spans lie in order value, name, prefix.
      if (prefix == null) {
        prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      }
      attr.prefixOffset = buf.length();
      buf.append(prefix);
      attr.prefixLength = (buf.length() - attr.prefixOffset);
      attr.namespace = XmlNamespace.openxml_wordprocessing;
    }
  }

  @Override
  public final Object clone()
  {
    try {
      NumericValueHandler copy = (NumericValueHandler)super.clone();
      // The shallow copy keeps the value and flags but no cursor.
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException e) {
    }
    throw new Error("Can't happen???");
  }

  @Override
  public void setVariables(XmlCursor cursor)
    throws IOException
  {
  }

  @Override
  public final void sendEvent(XmlCursor cursor) throws IOException {
    context = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    // With a wordprocessing listener, handle gets the element id, the element and this object, and
    // the listener is stored on the level's ParseState; otherwise the generic startElement is
    // raised.
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);

    if (handler != null) {
      ((WordprocessingHandler)handler).handle(state.elementId, state.element, this);
      state.namespaceHandler = handler;
    }
    else {
      cursor.eventHandler.startElement(state.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);

    if (handler != null) {
      ((WordprocessingHandler)handler).afterNumericValueHandler(state.elementId, state.element);
    }
    else {
      cursor.eventHandler.endElement(state.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int pathPos, StreamState ref)
    throws IOException
  {
    XmlCursor stored = context;
    boolean result = false;
    context = stored;
    // Always returns false after making the cursor saved by sendEvent active again; context must
    // already be set.
    context.makeActive();
    return result;
  }

  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException {
    // Indexes the parent level first, so elementLevel must be at least 1. It reads to the element
    // end only for a non-empty parent deeper than level 2, and always returns 0.
    if ((!cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) && (cursor.elementLevel > 2)) {
      cursor.readElementEnd(false);
    }
    return 0;
  }
}
