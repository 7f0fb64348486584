/*
 * Handles an element whose only data is an enumerated value, held as an int and written back as a
 * val attribute in the wordprocessing namespace. It has no child content, so moveNextChild just
 * consumes the end tag. sendEvent stores the cursor and passes the element and this handler to the
 * registered wordprocessing listener, or raises a plain start event. unbind later uses that cursor
 * to rewrite the element when needsUnbind is set.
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

public final class EnumValueHandler5
    implements Cloneable, CursorState {
  private boolean initialized = false;
  public XmlCursor context;
  /**
   * Code turned into text by the transform's enumerationMapper when the attribute is written.
   */
  public int enumValue;
  public boolean modified;
  public boolean needsUnbind;
  final MsooxWordProcessingTransform transform;

  public EnumValueHandler5(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }

  public EnumValueHandler5() {
    this(null);
  }

  public void readData(XmlCursor r) throws IOException {
    needsUnbind = false;
  }

  public boolean isModified() {
    return modified;
  }

  /**
   * Acts once per set flag; the element's buffer is protected before the attribute is appended to
   * it.
   */
  public void unbind() throws IOException {
    if (!needsUnbind) {
      return;
    }
    needsUnbind = false;
    XmlCursor w = context;
    ElementInfo ei = w.levels[w.elementLevel].element;
    ElementInfo ei2 = w.levels[w.elementLevel].element;
    w.protectBuffer(ei.buf);
    writeEnumAttribute(w, ei2, ei);
  }

  /**
   * Writes the name, then an optional prefix, into a reset buffer as offsets and lengths, followed
   * by the val attribute.
   */
  public void write(TransformLookup nsList,
                    NamespaceResolver resolver,
                    XmlNamespace elemNs,
                    String localName,
                    ElementInfo ei) throws IOException {
    ei.reset();
    ei.elementOffset = 0;
    ei.buf.append(localName);
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = elemNs;
    if (ei.elementNamespace == ei.defaultNamespace) {
      ei.prefixLength = 0;
    }
    else {
      String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }
    writeEnumAttribute(nsList, resolver, ei);
  }

  /**
   * Always yields exactly one attribute, in slot 0, reusing an existing AttributeInfo or
   * allocating one. Segments go into ei.buf as value, name, prefix: value text of 4 chars at
   * offset 10 gives valueLength 4, nameOffset 14, nameLength 3 and prefixOffset 17.
   */
  public void writeEnumAttribute(TransformLookup nsList,
                                 NamespaceResolver resolver,
                                 ElementInfo ei)
                                 throws IOException {
    ei.modified = true;
    ei.attributeCount = 0;
    String prefix = null;
    // Enumerated value
    if (ei.attributes[ei.attributeCount] == null) {
      ei.attributes[ei.attributeCount] = ei.newAttribute();
    }
    ElementInfo.AttributeInfo ai =
        ei.attributes[ei.attributeCount++];
    ai.kind = 0;
    StringBuffer buf = ei.buf;
    // Write attribute value
    ai.valueOffset = buf.length();
    transform.enumerationMapper.unmapEnumeration(buf, enumValue);
    ai.valueLength = buf.length() - ai.valueOffset;
    // Write attribute name
    ai.nameOffset = buf.length();
    buf.append("val");
    ai.nameLength = buf.length() - ai.nameOffset;
    // Write attribute namespace prefix
    if (prefix == null) {
      // prefix is always null at this point, so it comes from the resolver's mapping of the
      // wordprocessing namespace.
      prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    }
    ai.prefixOffset = buf.length();
    buf.append(prefix);
    ai.prefixLength = buf.length() - ai.prefixOffset;
    ai.namespace = XmlNamespace.openxml_wordprocessing;
  }

  /**
   * Shallow copy with the cursor cleared; the catch cannot run since the class is Cloneable.
   */
  public Object clone() {
    try {
      EnumValueHandler5 result = (EnumValueHandler5) super.clone();
      result.context = null;
      return result;
    }
    catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor r) throws IOException {}

  /**
   * Stores the cursor for unbind and resolveRef. A registered listener gets this handler and is
   * kept on the level; otherwise startElement is raised.
   */
  public void sendEvent(XmlCursor w) throws IOException {
    context = w;
    final ParseState currentP = w.levels[w.elementLevel];
    ElementEventListener teh = w.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (teh != null) {
      ((WordprocessingHandler) teh).handle(currentP.elementId,
                                   currentP.element, this);
      currentP.namespaceHandler = teh;
    }
    else {
      w.eventHandler.startElement(currentP.element);
    }
  }

  public void sendEndEvent(XmlCursor w) throws IOException {
    final ParseState currentP = w.levels[w.elementLevel];
    ElementEventListener teh = w.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (teh != null) {
      ((WordprocessingHandler) teh).afterEnumValueHandler5(currentP.elementId,
                                  currentP.element);
    }
    else {
      w.eventHandler.endElement(currentP.element);
    }
  }

  /**
   * Depends on the cursor saved by sendEvent; always reports false.
   */
  public boolean resolveRef(XmlCursor r, int arg,
                            StreamState state) throws IOException {
    context.makeActive();
    return false;
  }

  /**
   * No child elements are expected. When the parent is not empty and the level is deeper than 2
   * the end tag is read, and 0 reports that there is no child.
   */
  public int moveNextChild(final XmlCursor r) throws IOException {
    if (!r.levels[r.elementLevel-1].element.elementEmpty && r.elementLevel > 2) {
      r.readElementEnd(false);
    }
    return 0;
  }

}
