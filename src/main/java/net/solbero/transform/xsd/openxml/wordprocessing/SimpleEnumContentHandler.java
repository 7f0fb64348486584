/*
 * Handles an element whose text content is a keyword from the transform's keywordNames, stored as
 * an int enumValue. It also acts as the EnumerationMapper that converts between that text and its
 * code, and code 0 means empty text in both directions. Reading takes the simple content from the
 * cursor; writing appends the keyword after the element's name and prefix.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class SimpleEnumContentHandler
    implements EnumerationMapper {
  public boolean modified;
  public XmlCursor context;
  public int enumValue;
  public boolean needsUnbind;
  MsooxWordProcessingTransform transform;

  public SimpleEnumContentHandler(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }

  public SimpleEnumContentHandler() {
    this(null);
  }

  /**
   * Unlike the attribute-based handlers, reading pulls the element's simple text content from the
   * cursor.
   */
  public void readData(XmlCursor r) throws IOException {
    needsUnbind = false;
    r.readSimpleContent();
  }

  public boolean isModified() {
    return modified;
  }

  public void unbind() throws IOException {
    if (!needsUnbind) {
      return;
    }
    needsUnbind = false;
    XmlCursor w = context;
    ElementInfo ei = w.levels[w.elementLevel].element;
    w.protectBuffer(ei.buf);
    writeSimpleContent(w, ei);
  }

  /**
   * Records the keyword as the simple content segment; for enumValue 0 nothing is appended and the
   * length stays 0.
   */
  public void writeSimpleContent(TransformLookup nsList,
                                 ElementInfo ei) throws IOException {
    ei.modified = true;
    StringBuffer buf = ei.buf;
    ei.simpleContentOffset = ei.buf.length();
    unmapEnumeration(buf, enumValue);
    ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
  }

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
    writeSimpleContent(nsList, ei);
  }

  /**
   * Empty text maps to 0 without a lookup; any other text is resolved by the transform.
   */
  public int mapEnumeration(StringBuffer buf, int start, int length) throws
      TransformException {
    if (length == 0) {
      return 0;
    }
    else {
      return transform.lookupEnumeration(buf, start, length);
    }
  }

  /**
   * Inverse of mapEnumeration: 0 appends nothing, and any other code appends keywordNames at that
   * index.
   */
  public void unmapEnumeration(StringBuffer buf, int enumVal) throws
      TransformException {
    if (enumVal != 0) {
      buf.append(MsooxWordProcessingTransform.keywordNames[enumVal]);
    }
  }

  /**
   * Without a listener, text is sent only when the simple content length is positive, so code 0
   * gives a bare start event. Unlike the other handlers, the listener is not stored on the level.
   */
  public void sendEvent(XmlCursor w) throws IOException {
    context = w;
    ParseState currentP = w.levels[w.elementLevel];
    ElementInfo ei = currentP.element;
    ElementEventListener teh = w.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (teh != null) {
      ((WordprocessingHandler) teh).handle(currentP.elementId, ei, this);
    }
    else {
      w.eventHandler.startElement(ei);
      if (ei.simpleContentLength > 0) {
        w.eventHandler.text(ei.buf, ei.simpleContentOffset,
                            ei.simpleContentLength);
      }
    }
  }

  public void sendEndEvent(XmlCursor w) throws IOException {
    ParseState currentP = w.levels[w.elementLevel];
    ElementEventListener teh = w.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (teh != null) {
      ((WordprocessingHandler) teh).afterSimpleEnumContentHandler(currentP.elementId, currentP.element);
    }
    else {
      w.eventHandler.endElement(currentP.element);
    }
  }

  public void setVariables(XmlCursor r) {}

  /**
   * Consumes the end tag when the parent is not empty and the level is deeper than 2; 0 reports
   * that there is no child.
   */
  public int moveNextChild(XmlCursor r) throws IOException {
    if (!r.levels[r.elementLevel - 1].element.elementEmpty &&
        r.elementLevel > 2) {
      r.readElementEnd(false);
    }
    return 0;
  }

  /**
   * Returns false without touching context.
   */
  public boolean resolveRef(XmlCursor r, int arg,
                            StreamState state) {
    return false;
  }

}
