/*
 * Passes each ActiveX open and close callback on to xmlEventHandler as generic start, text and end
 * events. It does nothing while xmlEventHandler is null. Open callbacks share forwardStart and
 * close callbacks share forwardEnd, whatever the element type.
 */
package net.solbero.transform.xsd.ms2006.office.activex;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

public class ForwardingEventHandler extends OfficeActivexHandler {

  private void forwardStart(ElementInfo element, CursorState state) throws IOException {
      if (xmlEventHandler != null) {
          // A modified state is unbound first, so the element's buffer holds its current
          // attributes or content before startElement sees it.
          if (state.isModified())
              state.unbind();
          xmlEventHandler.startElement(element);
          // Text goes out only for non-empty simple content; other elements get just the start
          // event.
          if (element.simpleContentLength > 0)
              xmlEventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
      }
  }

  /**
   * End events need no unbinding, because any changed content was already written back before the
   * start event.
   */
  private void forwardEnd(ElementInfo element) throws IOException {
      if (xmlEventHandler != null)
          xmlEventHandler.endElement(element);
  }

  @Override
  public void eventText(StringBuffer buf, int start, int length) throws IOException {
      if (xmlEventHandler != null)
        xmlEventHandler.text(buf, start, length);
  }
  
  /**
   * Each open callback here differs only in its content type, and each forwards through
   * forwardStart.
   */
  @Override
  public void openOcx(int nodeId, ElementInfo element, ObjectElementHandler content)
    throws IOException {
    forwardStart(element, content);
  }
  @Override
  public void closeOcx(int nodeId, ElementInfo element)
    throws IOException {
    forwardEnd(element);
  }
  @Override
  public void openOcxProperty(int nodeId, ElementInfo element, OcxPropertyType content)
    throws IOException {
    forwardStart(element, content);
  }
  @Override
  public void closeOcxProperty(int nodeId, ElementInfo element)
    throws IOException {
    forwardEnd(element);
  }
  @Override
  public void openFont(int nodeId, ElementInfo element, ActivexPersistence content)
    throws IOException {
    forwardStart(element, content);
  }
  @Override
  public void closeFont(int nodeId, ElementInfo element)
    throws IOException {
    forwardEnd(element);
  }
  @Override
  public void openPicture(int nodeId, ElementInfo element, PictureRelIdType content)
    throws IOException {
    forwardStart(element, content);
  }
  @Override
  public void closePicture(int nodeId, ElementInfo element)
    throws IOException {
    forwardEnd(element);
  }
  @Override
  public void openString(int nodeId, ElementInfo element, StringValueHandler content)
    throws IOException {
    forwardStart(element, content);
  }
  @Override
  public void closeString(int nodeId, ElementInfo element)
    throws IOException {
    forwardEnd(element);
  }
  @Override
  public void openPersistence(int nodeId, ElementInfo element, EnumValueHandler content)
    throws IOException {
    forwardStart(element, content);
  }
  @Override
  public void closePersistence(int nodeId, ElementInfo element)
    throws IOException {
    forwardEnd(element);
  }
}
