/*
 * Keeps one text value for a dcterms element with no attributes, and stores it in the cursor's
 * ElementInfo buffer as an offset/length slice. write resets the buffer and writes name, optional
 * prefix and content. unbind replaces only the content of the element at the current level, and
 * only while pending is true. sendEvent stores the cursor in context, which unbind needs, so it
 * must run earlier. It then sends the element to a registered dcterms handler or, if none, to the
 * cursor's event handler.
 */
package net.solbero.transform.xsd.dublincore.dcterms;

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

/**
 * Element with simple text content and no attributes.
 */
public final class PlainTextElementAlt implements CursorState {

  /**
   * Checked by unbind; readData and unbind both reset it.
   */
  public boolean pending;
  public boolean modified;
  public String text;
  /**
   * Saved by sendEvent for use in unbind.
   */
  public XmlCursor context;
  DctermsTransform transform;

  public PlainTextElementAlt(DctermsTransform transform) {
    this.transform = transform;
  }
  
  public PlainTextElementAlt() {
    this(null);
  }
  
  /**
   * Reads simple content and drops any pending rewrite.
   */
  @Override
  public void readData(XmlCursor input) throws IOException {
	this.pending = false;
    input.readSimpleContent();
  }

  @Override
  public boolean isModified() {
    return modified;
  }
  
  /**
   * The buffer is protected before new text is appended to it.
   */
  @Override
  public void unbind() throws IOException {
    if (!this.pending) {
      return;
    }
    this.pending = false;

    XmlCursor cursor = this.context;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementInfo elem = state.element;
    // Protect the element buffer before rewriting its content.
    cursor.protectBuffer(elem.buf);
    this.writeContent(cursor, elem);
  }
  
  /**
   * The slice starts at the buffer length before the append. With a 4-character name and prefix
   * "p", text "xy" gets offset 5 and length 2. Null text gives length 0.
   */
  public void writeContent(TransformLookup lookup, ElementInfo elem) throws IOException {
    elem.modified = true;

    StringBuffer buf = elem.buf;

    elem.simpleContentOffset = elem.buf.length();
    if (this.text!=null) {
      buf.append(this.text);
    }
    elem.simpleContentLength = elem.buf.length() - elem.simpleContentOffset;
  }

  /**
   * Layout is local name at offset 0, then the optional prefix, then content.
   */
  @Override
  public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace,
      String localName, ElementInfo elem) throws IOException {
    // Reset the element before rebuilding it.
    elem.reset();

    elem.elementOffset = 0;
    elem.buf.append(localName);
    elem.elementLength = elem.buf.length();
    elem.elementNamespace = namespace;

    // Is element name qualified?
    if (elem.elementNamespace == elem.defaultNamespace) {
      elem.prefixLength = 0;
    } else {
      // Map the namespace to an output prefix.
      String prefix = elem.mapNamespace(elem.elementNamespace, resolver);

      // Element name is a QName.
      elem.prefixOffset = elem.buf.length();
      elem.buf.append(prefix);
      elem.prefixLength = elem.buf.length() - elem.prefixOffset;
    }
    this.writeContent(lookup, elem);
  }

  /**
   * A found handler gets this state through startChild, but it is not kept as the level's handler.
   */
  @Override
  public void sendEvent(XmlCursor cursor) throws IOException {
    this.context = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementInfo elem = state.element;
    // Dispatch to the dcterms handler if one is registered.
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.dcterms);
    if (handler != null) {
      ((DctermsElementHandler) handler).startChild(state.elementId, elem, this);
    } else {
      cursor.eventHandler.startElement(elem);
      if (elem.simpleContentLength>0) {
        cursor.eventHandler.text(elem.buf, elem.simpleContentOffset, elem.simpleContentLength);
      }
    }
  }

  @Override
  public void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementInfo elem = state.element;
    // Dispatch to the dcterms handler if one is registered.
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.dcterms);
    if (handler != null) {
      ((DctermsElementHandler) handler).endChild34(state.elementId, elem);
    } else {
      cursor.eventHandler.endElement(elem);
    }
  }

  @Override
  public void setVariables(XmlCursor input) {
  }

  /**
   * Consumes the element's end only above level 2 when the parent element is not empty. Always
   * returns 0.
   */
  @Override
  public int moveNextChild(XmlCursor cursor) throws IOException {
    if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2) {
      cursor.readElementEnd(false);
    }
    return 0;
  }


  /**
   * Reports false and does nothing else.
   */
  @Override
  public boolean resolveRef(XmlCursor input, int session, StreamState currentMixedState) {
	  return false;
  }

	
}
