/*
 * Forwards start, end and text callbacks for the core-properties elements to the inherited
 * xmlEventHandler, and drops them when it is null. Each start callback goes through emitStart,
 * which first lets a modified handler apply its pending changes through unbind, then emits the
 * start tag and any simple content text. End callbacks go through emitEnd.
 */
package net.solbero.transform.xsd.openxml.opc.coreprops;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

public class CorePropsWriter
    extends CorePropsDefaultHandler {

  public CorePropsWriter() {
    super();
  }

  public CorePropsWriter(final ParentedTransform parentTransform) {
    super(parentTransform);
  }

  private void emitStart(final ElementInfo element,
      final CursorState nsHandler)
      throws IOException {
    if (xmlEventHandler != null) {
      // unbind runs before startElement, so changes such as the lang attribute added by
      // CorePropsElementHandler are already on the element when it is emitted.
      if (nsHandler.isModified()) {
        nsHandler.unbind();
      }
      xmlEventHandler.startElement(element);
      // Simple content is sent right after the start tag and only when its length is positive, so
      // an element without it produces no text event.
      if (element.simpleContentLength > 0)
        xmlEventHandler.text(element.buf, element.simpleContentOffset,
            element.simpleContentLength);
    }
  }

  private void emitEnd(final ElementInfo element)
      throws IOException {
    if (xmlEventHandler != null)
      xmlEventHandler.endElement(element);
  }

  @Override
  public void eventText(final StringBuffer buffer, final int pos, final int len)
      throws IOException {
    if (xmlEventHandler != null)
      xmlEventHandler.text(buffer, pos, len);
  }

  @Override
  public void startCoreProperties(final int elemId, final ElementInfo element,
      final CorePropsHandler nsHandler)
      throws IOException {
    emitStart(element, nsHandler);
  }

  @Override
  public void endCoreProperties(final int elemId, final ElementInfo element)
      throws IOException {
    emitEnd(element);
  }

  @Override
  public void startKeywords(final int elemId, final ElementInfo element,
      final CorePropsElementHandler nsHandler)
      throws IOException {
    emitStart(element, nsHandler);
  }

  @Override
  public void endKeywords(final int elemId, final ElementInfo element)
      throws IOException {
    emitEnd(element);
  }

  @Override
  public void startKeyword(final int elemId, final ElementInfo element,
      final CorePropsKeywordType nsHandler)
      throws IOException {
    emitStart(element, nsHandler);
  }

  @Override
  public void endKeyword(final int elemId, final ElementInfo element)
      throws IOException {
    emitEnd(element);
  }

}
