/*
 * Reads, reports and rewrites a wordprocessing element with no content whose one attribute, val in
 * the wordprocessing namespace, holds an enumeration value kept as valIndex. readData reads
 * nothing, and moveNextChild only consumes the end tag. write builds the element name and prefix
 * and then calls writeValAttribute; unbind, while pending, rewrites the current element's
 * attribute in place. sendEvent binds the cursor and reports the element to the registered
 * wordprocessing listener or to the generic handler, and sendEndEvent reports its end the same
 * way.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.StreamState;

public final class ValAttributeHandler8 implements Cloneable, CursorState
{
  final MsooxWordProcessingTransform transform;
  /**
   * unbind rewrites the attribute only while this is true; readData and unbind clear it.
   */
  public boolean pending;
  public boolean modified;
  private boolean initialized;
  /**
   * Enumeration index that transform.enumHandlers turns into the val text when the attribute is
   * written.
   */
  public int valIndex;
  /**
   * Cursor set by sendEvent and needed by unbind and resolveRef; clones start with it null.
   */
  public XmlCursor context;

  public ValAttributeHandler8(final MsooxWordProcessingTransform transform) {
    this.initialized = false;
    this.transform = transform;
  }

  public ValAttributeHandler8() {
    this.initialized = false;
    this.transform = null;
  }

  @Override
  public final void readData(final XmlCursor reader) throws IOException {
    this.pending = false;
  }

  @Override
  public boolean isModified() {
    return this.modified;
  }

  @Override
  public final void unbind() throws IOException {
    if (!this.pending) {
      return;
    }
    this.pending = false;
    final XmlCursor context = this.context;
    final ElementInfo element = context.levels[context.elementLevel].element;
    final ElementInfo element2 = context.levels[context.elementLevel].element;
    // The current element serves both as the resolver for the val prefix and as the element
    // rewritten, and protectBuffer is called on its buffer first.
    context.protectBuffer(element.buf);
    this.writeValAttribute(context, element2, element);
  }

  /**
   * The name goes at offset 0 with any prefix after it; a namespace that is the same object as
   * defaultNamespace gets prefixLength 0.
   */
  @Override
  public final void write(final TransformLookup context, final NamespaceResolver mapper, final XmlNamespace elementNamespace, final String name, final ElementInfo element) throws IOException {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    }
    else {
      final String mapNamespace = element.mapNamespace(element.elementNamespace, mapper);
      element.prefixOffset = element.buf.length();
      element.buf.append(mapNamespace);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    this.writeValAttribute(context, mapper, element);
  }

  /**
   * Replaces all attributes with one: attributeCount is reset to 0, slot 0 is allocated only when
   * empty and otherwise reused, and the count becomes 1. Value, name and prefix are appended in
   * that order, so after a one-character element name a three-character value gives valueOffset 1,
   * valueLength 3, nameOffset 4, nameLength 3 and prefixOffset 7.
   */
  public final void writeValAttribute(final TransformLookup context, final NamespaceResolver mapper, final ElementInfo element) throws IOException {
    element.modified = true;
    String mappedNamespace = null;
    element.attributeCount = 0;
    if (element.attributes[element.attributeCount] == null) {
      element.attributes[element.attributeCount] = element.newAttribute();
    }
    final ElementInfo.AttributeInfo attributeInfo = element.attributes[element.attributeCount];
    ++element.attributeCount;
    attributeInfo.kind = 0;
    final StringBuffer sb = element.buf;
    attributeInfo.valueOffset = sb.length();
    this.transform.enumHandlers.unmapEnumeration(sb, this.valIndex);
    attributeInfo.valueLength = element.buf.length() - attributeInfo.valueOffset;
    attributeInfo.nameOffset = element.buf.length();
    element.buf.append("val");
    attributeInfo.nameLength = element.buf.length() - attributeInfo.nameOffset;
    if (mappedNamespace == null) {
      // The prefix text comes from the resolver for the wordprocessing namespace, which is also
      // recorded as the attribute's namespace.
      mappedNamespace = mapper.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    }
    attributeInfo.prefixOffset = element.buf.length();
    element.buf.append(mappedNamespace);
    attributeInfo.prefixLength = element.buf.length() - attributeInfo.prefixOffset;
    attributeInfo.namespace = XmlNamespace.openxml_wordprocessing;
  }

  @Override
  public final Object clone() {
    try {
      // Shallow copy through Object.clone with context cleared; as the class implements Cloneable,
      // super.clone does not throw.
      final ValAttributeHandler8 valAttributeHandler8 = (ValAttributeHandler8)super.clone();
      valAttributeHandler8.context = null;
      return valAttributeHandler8;
    }
    catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(final XmlCursor reader) throws IOException {
  }

  @Override
  public final void sendEvent(final XmlCursor reader) throws IOException {
    this.context = reader;
    final ParseState level = reader.levels[reader.elementLevel];
    final ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    // A registered listener receives this handler and becomes the level's namespaceHandler;
    // otherwise a generic startElement is sent.
    if (eventHandler != null) {
      ((WordprocessingHandler)eventHandler).handle(level.elementId, level.element, this);
      level.namespaceHandler = eventHandler;
    }
    else {
      reader.eventHandler.startElement(level.element);
    }
  }

  @Override
  public final void sendEndEvent(final XmlCursor reader) throws IOException {
    final ParseState level = reader.levels[reader.elementLevel];
    final ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (eventHandler != null) {
      ((WordprocessingHandler)eventHandler).afterValAttributeHandler8(level.elementId, level.element);
    }
    else {
      reader.eventHandler.endElement(level.element);
    }
  }

  @Override
  public boolean resolveRef(final XmlCursor reader, final int elementId, final StreamState reference) throws IOException {
    final XmlCursor context = this.context;
    final boolean resolveRef = false;
    this.context = context;
    this.context.makeActive();
    return resolveRef;
  }

  @Override
  public final int moveNextChild(final XmlCursor reader) throws IOException {
    // No children: the end tag is read only when the level below is not marked empty and the
    // cursor is deeper than level 2, and the result is always 0.
    if (!reader.levels[reader.elementLevel - 1].element.elementEmpty && reader.elementLevel > 2) {
      reader.readElementEnd(false);
    }
    return 0;
  }
}
