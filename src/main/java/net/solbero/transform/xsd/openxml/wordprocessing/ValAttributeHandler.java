/*
 * Handles an element with no child content that carries one val attribute in the wordprocessing
 * namespace, whose text comes from the value field. write rebuilds the element's name and prefix,
 * then addValueAttribute appends the attribute. unbind does the same for the element at the
 * cursor's current level while pending is set. moveNextChild never accepts a child: it skips to
 * the element's end and returns 0. sendEvent binds readerContext and dispatches the start event,
 * and unbind and resolveRef rely on that binding.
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

public final class ValAttributeHandler implements Cloneable, CursorState {
  final MsooxWordProcessingTransform transform;
  public ValAttributeHandler(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }

  public ValAttributeHandler() {
    this.transform = null;
  }
  
  public boolean pending;
  private boolean ready = false;
  public String value;
  public boolean modified;
  
  public XmlCursor readerContext;
  
  public final void readData(XmlCursor reader) throws IOException {
    if(true) {
      pending = false;
      return;
    }
  }
  @Override
  public boolean isModified() {
      return modified;
  }
  @Override
  public final void unbind() throws IOException {
    // pending is cleared first, so only the first call after it was set rebuilds the attribute.
    // The current element is both the source and the output.
    if(!pending) return;
    pending = false;
    XmlCursor reader = readerContext;
    ElementInfo elementInfo = reader.levels[reader.elementLevel].element;
    ElementInfo writerElement = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(elementInfo.buf);
    addValueAttribute(reader, writerElement, elementInfo);
  }
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
    // The name goes at offset 0, followed by a prefix only when the namespace is not the element's
    // default (a reference comparison).
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if(element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    addValueAttribute(lookup, resolver, element);
  }
  /**
   * Replaces all attributes with a single val attribute: slot 0 is reused, or created when empty,
   * and attributeCount ends at 1. Value, name and prefix are appended to the element's shared
   * buffer in that order. With 10 chars already in the buffer and value "12", valueOffset is 10,
   * valueLength 2, nameOffset 12, nameLength 3 and prefixOffset 15.
   */
  public final void addValueAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo outputElement) throws IOException {
    outputElement.modified = true;
    String prefix = null;
    outputElement.attributeCount = 0;
    if(outputElement.attributes[outputElement.attributeCount] == null) {
      outputElement.attributes[outputElement.attributeCount] = outputElement.newAttribute();
    }
    ElementInfo.AttributeInfo wa = outputElement.attributes[outputElement.attributeCount];
    outputElement.attributeCount++;
    wa.kind = 0;
    StringBuffer buf = outputElement.buf;
    wa.valueOffset = buf.length();
    // A null value appends nothing, so valueLength is 0.
    if(value != null) buf.append(value);
    wa.valueLength = buf.length() - wa.valueOffset;
    wa.nameOffset = buf.length();
    buf.append("val");
    wa.nameLength = buf.length() - wa.nameOffset;
    // prefix is always null here, so the prefix text is the resolver's mapping of the
    // wordprocessing namespace.
    if(prefix == null) prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    wa.prefixOffset = buf.length();
    buf.append(prefix);
    wa.prefixLength = buf.length() - wa.prefixOffset;
    wa.namespace = XmlNamespace.openxml_wordprocessing;
  }
  public final Object clone() {
    try {
      ValAttributeHandler copy = (ValAttributeHandler) super.clone();
      // Only the cursor binding is dropped from the copy.
      copy.readerContext = null;
      return copy;
    } catch(CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }  
  public void setVariables(XmlCursor reader) throws IOException { }
  public final void sendEvent(XmlCursor readerContext) throws IOException {
    this.readerContext = readerContext;
    ParseState level = readerContext.levels[readerContext.elementLevel];
    // A registered wordprocessing listener gets the typed handle call with this handler and is
    // stored on the level. Otherwise the cursor's startElement runs.
    ElementEventListener namespaceHandler = readerContext.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if(namespaceHandler != null) {
      ((WordprocessingHandler) namespaceHandler).handle(level.elementId, level.element, this);
      level.namespaceHandler = namespaceHandler;
    } else {
      readerContext.eventHandler.startElement(level.element);
    }
  }
  public final void sendEndEvent(XmlCursor readerContext) throws IOException {
    ParseState level = readerContext.levels[readerContext.elementLevel];
    ElementEventListener namespaceHandler = readerContext.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if(namespaceHandler != null) {
      ((WordprocessingHandler) namespaceHandler).afterValAttributeHandler(level.elementId, level.element);
    } else {
      readerContext.eventHandler.endElement(level.element);
    }
  }
  public boolean resolveRef(XmlCursor reader, int transformId, StreamState state) throws IOException {
    // Needs readerContext from sendEvent; the result is always false.
    this.readerContext.makeActive();
    return false;
  }
  public final int moveNextChild(XmlCursor reader) throws IOException {
      // Skips to the end of this element
      if(!reader.levels[reader.elementLevel - 1].element.elementEmpty) {
        if(reader.elementLevel > 2) {
          reader.readElementEnd(false);
        }
      }
      return 0;
    }
}
