/*
 * Cursor state for the webVideoPr element. It keeps the element's three attributes as values with
 * presence flags, sends start and end events to a drawing-namespace DrawingElementHandler or to
 * the cursor's generic handler, and rebuilds the element's name and attributes in an ElementInfo
 * buffer when written. sendEvent records the cursor that resolveRef and unbind later use, so those
 * need sendEvent to have run first.
 */
package net.solbero.transform.xsd.ms2012.word.drawing;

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

public final class WebVideoPrState implements Cloneable, CursorState {
  final MS2012WordDrawingTransform transform;

  /**
   * Cleared by readData and by unbind. unbind writes attributes back only while this is true and
   * clears it first, so a repeated call does nothing.
   */
  public boolean active;

  public boolean modified;

  private boolean initialized = false;

  public String embeddedHtmlValue;

  /**
   * Each has-flag decides whether writeAttributes emits the matching attribute; its value field is
   * ignored while the flag is false.
   */
  public boolean hasEmbeddedHtml;

  public long heightValue;

  public boolean hasHeight;

  public long widthValue;

  public boolean hasWidth;

  // The cursor that last sent this element's events

  public XmlCursor currentReader = null;

  public WebVideoPrState(MS2012WordDrawingTransform transform) {
    this.transform = transform;
  }

  public WebVideoPrState() {
    transform = null;
  }

  @Override
  public final void readData(XmlCursor r) throws IOException {
    // Reading a fresh element clears active, so unbind does nothing for it until active is set
    // again.
    active = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  // Writes the attributes of the current element back when it is still bound.

  @Override
  public final void unbind() throws IOException {
    if (!active) {
      return;
    }
    active = false;

    XmlCursor r = currentReader;
    ElementInfo e = r.levels[r.elementLevel].element;

    ElementInfo savedE = r.levels[r.elementLevel].element;

    // Protect the element's buffer before the attributes are written.

    r.protectBuffer(e.buf);

    writeAttributes(r, savedE, e);
  }

  /**
   * Rebuilds the element: the parameter named prefix is appended at offset 0 as the element name.
   * A namespace prefix follows it only when the namespace differs from the element's default, with
   * its own offset and length, so name and prefix share one buffer.
   */
  @Override
  public final void write(TransformLookup transformLookup, NamespaceResolver p, XmlNamespace namespace, String prefix, ElementInfo e)
      throws java.io.IOException {
    e.reset();
    e.elementOffset = 0;
    e.buf.append(prefix);
    e.elementLength = e.buf.length();

    e.elementNamespace = namespace;
    if (e.elementNamespace == e.defaultNamespace) {
      e.prefixLength = 0;
    } else {
      prefix = e.mapNamespace(e.elementNamespace, p);
      e.prefixOffset = e.buf.length();
      e.buf.append(prefix);
      e.prefixLength = e.buf.length() - e.prefixOffset;
    }

    writeAttributes(transformLookup, p, e);
  }

  /**
   * Rewrites the attribute list in the fixed order embeddedHtml, h, w, reusing attribute slots and
   * creating one only where a slot is null. Each value is appended before its name: with the
   * buffer at length 10 and heightValue 720, h gets valueOffset 10, valueLength 3, nameOffset 13,
   * nameLength 1.
   */
  public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver p, ElementInfo e) throws java.io.IOException {
    e.modified = true;

    ElementInfo.AttributeInfo a;

    String prefix = null;
    e.attributeCount = 0;

    // Generate embeddedHtml
    if (hasEmbeddedHtml) {
      if (e.attributes[e.attributeCount] == null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      a = e.attributes[e.attributeCount++];
      a.kind = 0;
      StringBuffer buf = e.buf;
      a.valueOffset = buf.length();
      // With the flag set but a null value, the attribute is still written, with value length 0.
      if (embeddedHtmlValue != null) {
        buf.append(embeddedHtmlValue);
      }
      a.valueLength = buf.length() - a.valueOffset;
      a.nameOffset = buf.length();
      buf.append("embeddedHtml");
      a.nameLength = buf.length() - a.nameOffset;
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }
    // Generate h
    if (hasHeight) {
      if (e.attributes[e.attributeCount] == null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      a = e.attributes[e.attributeCount++];
      a.kind = 0;
      StringBuffer buf = e.buf;
      a.valueOffset = buf.length();
      buf.append(Long.toString(heightValue));
      a.valueLength = buf.length() - a.valueOffset;
      a.nameOffset = buf.length();
      buf.append("h");
      a.nameLength = buf.length() - a.nameOffset;
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }
    // Generate w
    if (hasWidth) {
      if (e.attributes[e.attributeCount] == null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      a = e.attributes[e.attributeCount++];
      a.kind = 0;
      StringBuffer buf = e.buf;
      a.valueOffset = buf.length();
      buf.append(Long.toString(widthValue));
      a.valueLength = buf.length() - a.valueOffset;
      a.nameOffset = buf.length();
      buf.append("w");
      a.nameLength = buf.length() - a.nameOffset;
      a.prefixLength = 0;
      a.namespace = XmlNamespace.unknownNamespace;
    }
  }

  @Override
  public final Object clone() {
    // Object.clone makes a shallow copy, so the string value is shared; the catch cannot run
    // because the class implements Cloneable.
    try {
      WebVideoPrState result = (WebVideoPrState) super.clone();

      // The copy is not bound to a cursor yet.

      result.currentReader = null;

      return result;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor r) throws java.io.IOException {
  }

  @Override
  public final void sendEvent(XmlCursor r) throws java.io.IOException {
    currentReader = r;
    ParseState l = r.levels[r.elementLevel];

    // A registered drawing-namespace listener is cast to DrawingElementHandler, receives this
    // state and is stored on the level; without one the generic startElement event is sent.
    ElementEventListener eventHandler = r.getEventHandler(XmlNamespace.ms_2012_word_drawing);

    if (eventHandler != null) {
      ((DrawingElementHandler) eventHandler).onElementStart(l.elementId, l.element, this);
      l.namespaceHandler = eventHandler;
    } else {
      r.eventHandler.startElement(l.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor r) throws java.io.IOException {
    ParseState l = r.levels[r.elementLevel];

    ElementEventListener eventHandler = r.getEventHandler(XmlNamespace.ms_2012_word_drawing);

    if (eventHandler != null) {
      ((DrawingElementHandler) eventHandler).onElementEnd(l.elementId, l.element);
    } else {
      r.eventHandler.endElement(l.element);
    }
  }

  /**
   * Ignores the token and callback, reactivates the cursor saved by the last sendEvent, and always
   * reports false.
   */
  @Override
  public boolean resolveRef(XmlCursor r, int token, StreamState callback) throws IOException {

    XmlCursor l = currentReader;
    boolean result = false;

    currentReader = l;

    // Make the stored cursor the active one.

    currentReader.makeActive();

    return result;
  }

  /**
   * Returning 0 reports no child. The end tag is read only when the entry at elementLevel - 1 is
   * not marked empty and elementLevel is above 2.
   */
  @Override
  public final int moveNextChild(XmlCursor r) throws java.io.IOException {
    // The current element has no children, so just read the
    // end of the current element.

    if (!r.levels[r.elementLevel - 1].element.elementEmpty && r.elementLevel > 2) {
      r.readElementEnd(false);
    }
    return 0;
  }
}
