/*
 * Handles an element that carries an optional string in a val attribute of the wordprocessing
 * namespace: hasValue decides whether the attribute exists, and value supplies its text. Events go
 * through the registered wordprocessing listener when there is one. sendEvent keeps the cursor so
 * unbind can rewrite the element later, and there is no child content.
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

public final class StringValueHandler
    implements Cloneable, CursorState {
  private boolean initialized = false;
  public XmlCursor context;
  /**
   * Attribute text; a null value with hasValue set writes an empty value.
   */
  public String value;
  /**
   * When false, the element is written with no attributes at all.
   */
  public boolean hasValue;
  public boolean modified;
  public boolean needsUnbind;
  final MsooxWordProcessingTransform transform;

  public StringValueHandler(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }

  public StringValueHandler() {
    this(null);
  }

  public void readData(XmlCursor r) throws IOException {
    needsUnbind = false;
  }

  public boolean isModified() {
    return modified;
  }

  /**
   * Acts once per set flag, protecting the element's buffer before appending to it.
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
    writeValueAttribute(w, ei2, ei);
  }

  /**
   * Writes the name, then an optional prefix, into a reset buffer, followed by the val attribute
   * when hasValue holds.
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
    writeValueAttribute(nsList, resolver, ei);
  }

  /**
   * Resets the attribute count, then fills slot 0 only when hasValue holds. Segments go in as
   * value, name, prefix: a 6-char value at offset 8 gives valueLength 6, nameOffset 14, nameLength
   * 3 and prefixOffset 17.
   */
  public void writeValueAttribute(TransformLookup nsList,
                                  NamespaceResolver resolver,
                                  ElementInfo ei)
                                  throws IOException {
    ei.modified = true;
    ei.attributeCount = 0;
    String prefix = null;
    if (hasValue) {
      if (ei.attributes[ei.attributeCount] == null) {
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      }
      ElementInfo.AttributeInfo ai =
          ei.attributes[ei.attributeCount++];
      ai.kind = 0;
      StringBuffer buf = ei.buf;
      // Write attribute value
      ai.valueOffset = buf.length();
      // A null value leaves valueLength at 0.
      if (value != null) {
        buf.append(value);
      }
      ai.valueLength = buf.length() - ai.valueOffset;
      // Write attribute name
      ai.nameOffset = buf.length();
      buf.append("val");
      ai.nameLength = buf.length() - ai.nameOffset;
      // Write attribute namespace prefix
      if (prefix == null) {
        // prefix is always null here, so the wordprocessing namespace's mapped prefix is used.
        prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      }
      ai.prefixOffset = buf.length();
      buf.append(prefix);
      ai.prefixLength = buf.length() - ai.prefixOffset;
      ai.namespace = XmlNamespace.openxml_wordprocessing;
    }
  }

  /**
   * Shallow copy with the cursor cleared; the catch cannot run since the class is Cloneable.
   */
  public Object clone() {
    try {
      StringValueHandler result = (StringValueHandler) super.clone();
      result.context = null;
      return result;
    }
    catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor r) throws IOException {}

  /**
   * Stores the cursor for unbind and resolveRef. A registered listener receives this handler and
   * is kept on the level; otherwise startElement is raised.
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
      ((WordprocessingHandler) teh).afterStringValueHandler(currentP.elementId,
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
   * Consumes the end tag when the parent is not empty and the level is deeper than 2; 0 reports
   * that there is no child.
   */
  public int moveNextChild(final XmlCursor r) throws IOException {
    if (!r.levels[r.elementLevel-1].element.elementEmpty && r.elementLevel > 2) {
      r.readElementEnd(false);
    }
    return 0;
  }

}
