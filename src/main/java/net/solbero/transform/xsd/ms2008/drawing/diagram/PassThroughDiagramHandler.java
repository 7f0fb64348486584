/*
 * Forwards each diagram-namespace callback unchanged to the inherited eventHandler, and drops
 * events when no handler is set. Start callbacks come from the element handlers' sendEvent, which
 * pass themselves in as the CursorState. All start and end callbacks share the two private
 * writers, so the output keeps the order of the calls.
 */
package net.solbero.transform.xsd.ms2008.drawing.diagram;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

/*Call back handler for the namespace {@value net.solbero.core.xml.XmlNamespace#ms_2008_drawing_diagram}
  that passes every event unchanged to the underlying event handler*/
public class PassThroughDiagramHandler
  extends DrawingEventHandler {

  public PassThroughDiagramHandler (ParentedTransform parent)
  {super (parent);}

  public PassThroughDiagramHandler ()
  {}

  /**
   * A modified state is unbound before startElement because unbind rewrites the element's
   * attribute list in place (PointHandler, for example, appends modelId). Emitting first would
   * send the old attributes. unbind itself returns at once unless the state is still pending.
   */
  private void writeStartElement (ElementInfo element, CursorState state)
    throws IOException
  {
    if (eventHandler != null) {
      if (state.isModified ())
        state.unbind ();
      eventHandler.startElement (element);
      // Simple content lives inside the element's own buffer at the stored offset. A zero length
      // sends no text event, so an empty element gets only its start and end.
      if (element.simpleContentLength > 0)
        eventHandler.text (element.buf, element.simpleContentOffset, element.simpleContentLength);
    }
  }

  /**
   * End events carry no CursorState, so nothing is unbound here.
   */
  private void writeEndElement (ElementInfo element)
    throws IOException
  {
    if (eventHandler != null)
      eventHandler.endElement (element);
  }

  @Override
  public void eventText (StringBuffer buf, int offset, int length)
    throws IOException
  {
    if (eventHandler != null)
      eventHandler.text (buf, offset, length);
  }

  /**
   * Each start/end pair answers the handler that raised it: NonVisualShapeHandler here,
   * PointHandler for startShape and PresentationHandler for startDrawing.
   */
  @Override
  public void startShapeNonVisual (int elementId, ElementInfo element, NonVisualShapeHandler state)
    throws IOException
  {writeStartElement (element, state);}

  @Override
  public void endShapeNonVisual (int elementId, ElementInfo element)
    throws IOException
  {writeEndElement (element);}

  @Override
  public void startShape (int elementId, ElementInfo element, PointHandler state)
    throws IOException
  {writeStartElement (element, state);}

  @Override
  public void endShape (int elementId, ElementInfo element)
    throws IOException
  {writeEndElement (element);}

  @Override
  public void startGroupShapeNonVisual (int elementId, ElementInfo element, NonVisualGroupHandler state)
    throws IOException
  {writeStartElement (element, state);}

  @Override
  public void endGroupShapeNonVisual (int elementId, ElementInfo element)
    throws IOException
  {writeEndElement (element);}

  @Override
  public void startGroupShape (int elementId, ElementInfo element, GroupShapeType state)
    throws IOException
  {writeStartElement (element, state);}

  @Override
  public void endGroupShape (int elementId, ElementInfo element)
    throws IOException
  {writeEndElement (element);}

  @Override
  public void startDrawing (int elementId, ElementInfo element, PresentationHandler state)
    throws IOException
  {writeStartElement (element, state);}

  @Override
  public void endDrawing (int elementId, ElementInfo element)
    throws IOException
  {writeEndElement (element);}

  @Override
  public void startDataModelExt (int elementId, ElementInfo element, RelIdsHandler state)
    throws IOException
  {writeStartElement (element, state);}

  @Override
  public void endDataModelExt (int elementId, ElementInfo element)
    throws IOException
  {writeEndElement (element);}
}
