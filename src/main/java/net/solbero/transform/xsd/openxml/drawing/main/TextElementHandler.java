/*
 * Handles a drawing main element whose content is plain text, held in the text field. readData has
 * the cursor read the simple content. writeText appends text to the element's buffer; it is called
 * from unbind for the bound element, or from write after the element's name and prefix have been
 * rebuilt. sendEvent either gives the element to a registered DrawingMainHandler or sends a start
 * event followed by the text. There are no child elements to walk, so moveNextChild always returns
 * 0.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

public final
  class TextElementHandler
    implements net.solbero.core.xml.CursorState {
  /**
   * Appended by writeText; null produces empty content.
   */
  public String text;
  public net.solbero.core.xml.XmlCursor reader;
  public boolean pending;
  public boolean modified;
  DrawingMainTransform transform;

  public
    TextElementHandler (final DrawingMainTransform transform) {
    this.transform = transform;
    }

  public
    TextElementHandler () {
    // Builds a handler with no transform.
    this (null);
    }

  public void
    readData (final net.solbero.core.xml.XmlCursor reader)
      throws IOException {
    pending = false;

    reader.readSimpleContent ();
    }

  public boolean isModified() {
    return modified;
    }

  public void
    unbind ()
      throws IOException {
    // Rewrites only while pending is true and clears it first. The element used is the one at the
    // cursor's current level.
    if (!pending)
      return;
    pending = false;

    net.solbero.core.xml.XmlCursor r = this.reader;
    net.solbero.core.xml.ElementInfo element = r.levels[r.elementLevel].element;
    net.solbero.core.xml.ElementInfo protectedElement = element;
    r.protectBuffer (protectedElement.buf);

    writeText (r, element);

    }

  public void
    writeText (
        final net.solbero.core.xml.TransformLookup l,
        final net.solbero.core.xml.ElementInfo element)
      throws IOException {
    element.modified = true;

    final StringBuffer buf = element.buf;
    // Example: with 7 characters in the buffer and text "ab", simpleContentOffset is 7 and
    // simpleContentLength is 2; null text gives length 0.
    element.simpleContentOffset = element.buf.length ();
    if (text != null)
      buf.append (text);
    element.simpleContentLength = element.buf.length () - element.simpleContentOffset;
    }

  public void
    write (
        final net.solbero.core.xml.TransformLookup l,
        final net.solbero.core.xml.NamespaceResolver m,
        net.solbero.core.xml.XmlNamespace namespace,
      final String name,
        net.solbero.core.xml.ElementInfo element)
      throws IOException {
    // Relies on reset leaving the buffer empty, since the name is taken to run from offset 0 to
    // the buffer's length.
    element.reset ();
    element.elementOffset = 0;
    element.buf.append (name);
    element.elementLength = element.buf.length ();

    element.elementNamespace = namespace;
    // This is a reference comparison: only the identical default namespace object skips the
    // prefix.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
      }
    else {
      final String prefix = element.mapNamespace (element.elementNamespace, m);
      element.prefixOffset = element.buf.length ();
      element.buf.append (prefix);
      element.prefixLength = element.buf.length () - element.prefixOffset;
      }

    writeText (l, element);
    }

  public void
    sendEvent (final net.solbero.core.xml.XmlCursor reader)
      throws IOException {
    this.reader = reader;
    final net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
    final net.solbero.core.xml.ElementInfo element = level.element;
    final net.solbero.core.xml.ElementEventListener l = reader.getEventHandler (net.solbero.core.xml.XmlNamespace.openxml_drawing_main);


    // With no handler registered, a text event follows the start event only when the content is
    // not empty.
    if (l != null)
      ((DrawingMainHandler) l).handle(level.elementId, element, this);
    else {
      reader.eventHandler.startElement (element);
      if (element.simpleContentLength > 0)
        reader.eventHandler.text (element.buf, element.simpleContentOffset, element.simpleContentLength);
      }
    }

  public void
    sendEndEvent (final net.solbero.core.xml.XmlCursor reader)
      throws IOException {
    final net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
    final net.solbero.core.xml.ElementInfo element = level.element;
    final net.solbero.core.xml.ElementEventListener l = reader.getEventHandler (net.solbero.core.xml.XmlNamespace.openxml_drawing_main);


    if (l != null)
      ((DrawingMainHandler) l).enterTextElementHandler (level.elementId, element);
    else
      reader.eventHandler.endElement (element);
    }

  public void setVariables (net.solbero.core.xml.XmlCursor reader) {
    }


  public int
    moveNextChild (
        final net.solbero.core.xml.XmlCursor r)
      throws IOException {
  // Always returns 0. The cursor reads to the element's end only when the element one level up is
  // not marked empty and the depth is above 2.
  if (r.levels[r.elementLevel - 1].element.elementEmpty || r.elementLevel <= 2)
    return 0;

    r.readElementEnd (false);
    return 0;
    }
  public boolean
    resolveRef (
        final net.solbero.core.xml.XmlCursor r,
        final int which,
        final net.solbero.core.xml.StreamState state) {
    return false;
    }
  }
