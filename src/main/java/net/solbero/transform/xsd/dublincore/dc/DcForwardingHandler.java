/*
 * Passes dc element and text events straight through to the stored xmlHandler. The typed and
 * reader start hooks share openElement, which emits the start tag and any simple content; the end
 * hooks share closeElement. When no xmlHandler is set, every event is dropped.
 */
package net.solbero.transform.xsd.dublincore.dc;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.CursorState;

public class DcForwardingHandler
  extends DcElementHandler
{

  public DcForwardingHandler() {
    super();
  }

  public DcForwardingHandler(ParentedTransform transform) {
    super(transform);
  }
  
  private void openElement(net.solbero.core.xml.ElementInfo elt, CursorState t) throws java.io.IOException {
    if (xmlHandler != null) {
      // A modified state is unbound before the start event, so values it holds are written into
      // the element first; DcMixedContentType uses this step to add its lang attribute.
      if (t.isModified()) {
        t.unbind();
      }
      xmlHandler.startElement(elt);
      // Simple content stored on the element is sent as text right after the start tag, and is
      // skipped when its length is 0.
      if (elt.simpleContentLength > 0) {
        xmlHandler.text(elt.buf, elt.simpleContentOffset, elt.simpleContentLength);
      }
    }
  }

  private void closeElement(net.solbero.core.xml.ElementInfo elt) throws java.io.IOException {
    if (xmlHandler != null) {
      xmlHandler.endElement(elt);
    }
  }

  @Override
  public void eventText(StringBuffer buf, int offset, int len) throws java.io.IOException {
    if (xmlHandler != null)
      xmlHandler.text(buf, offset, len);    
  }

  @Override
  public void startTypedElement(int id, net.solbero.core.xml.ElementInfo elt, DcMixedContentType t) throws java.io.IOException {
    openElement(elt, t);
  }

  @Override
  public void endTypedElement(int id, net.solbero.core.xml.ElementInfo elt) throws java.io.IOException {
    closeElement(elt);
  }
  
  @Override
  public void startReaderElement(int id, net.solbero.core.xml.ElementInfo elt, DcAnyElementHandler t) throws java.io.IOException {
    openElement(elt, t);
  }

  @Override
  public void endLeafElement(int id, net.solbero.core.xml.ElementInfo elt) throws java.io.IOException {
    closeElement(elt);
  }

}
