/*
 * Carries three optional attribute values for a wordprocessing-namespace element: a namespace URI,
 * a name and a URL, each paired with a has-flag. It writes the flagged ones into an ElementInfo,
 * whose text lives in one shared buffer addressed by offset and length. sendEvent saves the cursor
 * and passes the element either to the namespace's WordprocessingHandler, together with this
 * object, or to the cursor's default startElement; sendEndEvent follows the same choice. write
 * rebuilds the element name, prefix and attributes from scratch, while unbind rebuilds only the
 * attributes of the cursor's current element, and only while pending is set.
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

public final class NamespaceNameUrlHandler
  implements Cloneable, CursorState
{
  /**
   * Null when the object is built with the no-argument constructor.
   */
  final MsooxWordProcessingTransform transform;
  /**
   * Saved by sendEvent and read later by unbind and resolveRef; clones start with it null.
   */
  public XmlCursor context;
  /**
   * While false, unbind returns at once; readData and unbind both clear it.
   */
  public boolean pending;
  public boolean modified;
  private boolean flag = false;

  public NamespaceNameUrlHandler() {
    transform = null;
  }
  public NamespaceNameUrlHandler(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }

  /**
   * A value is written only when its has-flag is true; a null value with the flag set gives an
   * attribute with an empty value.
   */
  public String namespaceUri; public boolean hasNamespaceUri;
  public String name; public boolean hasName;
  public String url; public boolean hasUrl;

  @Override
  public final void readData(XmlCursor cursor)
    throws IOException
  {
    // Reading only clears pending, so a later unbind skips the rewrite.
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
    // The current level's element is both the target and the resolver that maps the attribute
    // prefix; the cursor itself is passed as the lookup.
    ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
    ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(elementInfo.buf);
    writeAttributes(cursor, resolver, elementInfo);
  }

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo elementInfo) throws IOException {
    // After reset, the element name is taken to start at offset 0 and run to the buffer's end, so
    // any prefix and attributes are appended after it.
    elementInfo.reset();

    elementInfo.elementOffset = 0;
    elementInfo.buf.append(elementName);
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = namespace;
    // This is an identity comparison. An element in its default namespace gets no prefix;
    // otherwise the mapped prefix follows the name, e.g. name "body" then prefix "w" gives
    // prefixOffset 4 and prefixLength 1.
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
      elementInfo.prefixLength = 0;
    } else {
      String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(prefix);
      elementInfo.prefixLength = (elementInfo.buf.length() - elementInfo.prefixOffset);
    }
    writeAttributes(lookup, resolver, elementInfo);
  }

  // Rebuilds the element's attribute list from the fields that are set.
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo elementInfo) throws IOException
  {
    // Resetting attributeCount drops the old attributes; existing AttributeInfo slots are reused,
    // and a new one is made only where a slot is null.
    elementInfo.modified = true;
    // The prefix is resolved on the first attribute written and reused for the rest, since all
    // three share the wordprocessing namespace.
    String prefix = null;
    elementInfo.attributeCount = 0;
    if (hasNamespaceUri) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount += 1;
      attr.kind = 0;

      StringBuffer buf = elementInfo.buf;
      attr.valueOffset = buf.length();
      if (this.namespaceUri != null)
        buf.append(this.namespaceUri);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("namespaceuri");
      attr.nameLength = (buf.length() - attr.nameOffset);
      if (prefix == null) {
        prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      }
      attr.prefixOffset = buf.length();
      buf.append(prefix);
      attr.prefixLength = (buf.length() - attr.prefixOffset);
      attr.namespace = XmlNamespace.openxml_wordprocessing;
    }

    if (hasName) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount += 1;
      attr.kind = 0;

      StringBuffer buf = elementInfo.buf;
      // The spans go in order value, local name, prefix. Example: buffer "p", name "ab", mapped
      // prefix "w" gives valueOffset 1, valueLength 2, nameOffset 3, nameLength 4, prefixOffset 7,
      // prefixLength 1, leaving "pabnamew".
      attr.valueOffset = buf.length();
      if (this.name != null)
        buf.append(this.name);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("name");
      attr.nameLength = (buf.length() - attr.nameOffset);
      if (prefix == null) {
        prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      }
      attr.prefixOffset = buf.length();
      buf.append(prefix);
      attr.prefixLength = (buf.length() - attr.prefixOffset);
      attr.namespace = XmlNamespace.openxml_wordprocessing;
    }

    if (hasUrl) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount += 1;
      attr.kind = 0;

      StringBuffer buf = elementInfo.buf;
      attr.valueOffset = buf.length();
      if (this.url != null)
        buf.append(this.url);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("url");
      attr.nameLength = (buf.length() - attr.nameOffset);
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
      // Object.clone gives a shallow copy that shares the field values; only context is reset, so
      // the copy is not tied to the original's cursor.
      NamespaceNameUrlHandler copy = (NamespaceNameUrlHandler)super.clone();
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException e) {
    }
    // Reached only if Object.clone throws, which it does not for a class implementing Cloneable.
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
    // With a wordprocessing listener registered, handle gets the element id, the element and this
    // object, and the listener is stored on the level's ParseState; otherwise the generic
    // startElement event is raised.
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
    // Takes the same branch as sendEvent, so the end goes to the same kind of receiver as the
    // start.
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);

    if (handler != null) {
      ((WordprocessingHandler)handler).afterNamespaceNameUrlHandler(state.elementId, state.element);
    }
    else {
      cursor.eventHandler.endElement(state.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int pathPos, StreamState ref)
    throws IOException
  {
    // Returns false in every case; its only effect is making the cursor saved by sendEvent active
    // again, so sendEvent must have run first or context is null.
    XmlCursor stored = context;
    boolean result = false;
    context = stored;
    context.makeActive();
    return result;
  }

  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException {
    // The parent level is indexed before the depth test, so elementLevel must be at least 1. The
    // cursor reads to the element end only for a non-empty parent deeper than level 2, and the
    // result is always 0.
    if ((!cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) && (cursor.elementLevel > 2)) {
      cursor.readElementEnd(false);
    }
    return 0;
  }
}
