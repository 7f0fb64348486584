package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;
import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

/**
 * Writer stage that re-emits every diagram element it is handed to the downstream eventHandler, in
 * the order the events arrive. Each start callback passes its element's binding object as the
 * CursorState, and each end callback forwards only the ElementInfo. The eventId argument is
 * ignored throughout, so two elements with the same ElementInfo are written the same way whatever
 * event produced them.
 */
public class DiagramXmlWriter
    extends DiagramElementHandler2
{
  /**
   * Chained form. The parent transform is handed to the superclass; this class keeps no state of
   * its own.
   */
  public DiagramXmlWriter(ParentedTransform parent) {
    super(parent);
  }

  /**
   * Unchained form. Until an eventHandler is set, every callback below is a no-op, because each
   * write first checks for a null handler.
   */
  public DiagramXmlWriter() {
  }

  // Drops the binding of a modified element before passing it on, then writes its simple content.
  private void writeStartElement(ElementInfo ei, CursorState cs) throws IOException {
    // With no downstream handler, nothing is written and the binding is left as it was. A modified
    // element is therefore only unbound when there is somewhere to send it.
    if (eventHandler != null) {
      // The binding is dropped only for a modified element. An unmodified element keeps its
      // binding when it is forwarded.
      if (cs.isModified()) { 
        // The unbind has to come before startElement, so the downstream handler never sees the
        // element while it is still bound. Moving this after the forward would hand on the binding
        // of a changed element.
        cs.unbind();
      }
      // The start tag goes out before any text, so the simple content written next lands inside
      // this element and not in its parent.
      eventHandler.startElement(ei);
      // A length of zero or less means the element has no simple content, and no text event is
      // sent. An empty element therefore yields a start and an end with nothing between. For
      // example, an offset of 12 and a length of 5 send buf positions 12 through 16.
      if (ei.simpleContentLength > 0) {
        // The text is read straight out of the element's shared buffer by offset and length. It is
        // sent once, right after the start tag and before any child element events, so the
        // children follow this text in the output.
        eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
      }
    }
  }

  /**
   * Closes the element most recently opened through writeStartElement. No binding is touched here:
   * any unbind already happened at the start, and an unmodified element stays bound.
   */
  private void writeEndElement(ElementInfo ei) throws IOException {
    // This matches the null check at the start. Without a handler, neither the start nor the end
    // is written, so the output stays balanced.
    if (eventHandler != null) {
      eventHandler.endElement(ei);
    }
  }

  /**
   * Text that arrives between elements is passed through unchanged, with the caller's buffer
   * range. Nothing is done for a modified element here, because text carries no binding.
   */
  @Override
  public void eventText(StringBuffer buf, int off, int len) throws IOException {
    // A null handler drops the text silently, the same as for element events.
    if (eventHandler != null) {
      eventHandler.text(buf, off, len);
    }
  }

  /**
   * Every start callback below has this same shape. The typed binding is passed on as the
   * CursorState, so its modified flag decides whether it is unbound before the element is written.
   */
  @Override
  public void startLangValue(int eventId, ElementInfo ei, LangValue rb) throws IOException {
    writeStartElement(ei, rb);
  }

  /**
   * Every end callback below has this same shape. Only the tag is closed, so the start and end of
   * each element type must be paired for the output to nest correctly.
   */
  @Override
  public void endLangValue(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startLangValueElement(int eventId, ElementInfo ei, LangValueElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endLangValueElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramTypePriorityHandler(int eventId, ElementInfo ei, DiagramTypePriorityHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramTypePriorityHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramChildElement(int eventId, ElementInfo ei, DiagramChildElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramChildElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startColorModifierHandler(int eventId, ElementInfo ei, ColorModifierHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endColorModifierHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startExtensionListHandler(int eventId, ElementInfo ei, ExtensionListHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endExtensionListHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramIdentityHandler(int eventId, ElementInfo ei, DiagramIdentityHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramIdentityHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDrawingModelHandler(int eventId, ElementInfo ei, DrawingModelHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDrawingModelHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramChildSequenceHandler(int eventId, ElementInfo ei, DiagramChildSequenceHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramChildSequenceHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramPoint(int eventId, ElementInfo ei, DiagramPoint rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramPoint(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramChildrenHandler(int eventId, ElementInfo ei, DiagramChildrenHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramChildrenHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramPointHandler(int eventId, ElementInfo ei, DiagramPointHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramPointHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDrawingLayoutHandler(int eventId, ElementInfo ei, DrawingLayoutHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDrawingLayoutHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startExtendedElementGroup(int eventId, ElementInfo ei, ExtendedElementGroup rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endExtendedElementGroup(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startConstraint(int eventId, ElementInfo ei, Constraint rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endConstraint(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramElementWithoutAttributes(int eventId, ElementInfo ei, DiagramElementWithoutAttributes rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramElementWithoutAttributes(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startConstraintElement(int eventId, ElementInfo ei, ConstraintElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endConstraintElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDrawingShapeHandler(int eventId, ElementInfo ei, DrawingShapeHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDrawingShapeHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startAttributeSetBinding(int eventId, ElementInfo ei, AttributeSetBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endAttributeSetBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startIndexedValueBinding(int eventId, ElementInfo ei, IndexedValueBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endIndexedValueBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startChildListBinding(int eventId, ElementInfo ei, ChildListBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endChildListBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramShapeAttributes(int eventId, ElementInfo ei, DiagramShapeAttributes rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramShapeAttributes(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startTypeAndValueAttributes(int eventId, ElementInfo ei, TypeAndValueAttributes rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endTypeAndValueAttributes(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramTypeRevision(int eventId, ElementInfo ei, DiagramTypeRevision rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramTypeRevision(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startStyleLabelHandler(int eventId, ElementInfo ei, StyleLabelHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endStyleLabelHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startForEachNode(int eventId, ElementInfo ei, ForEachNode rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endForEachNode(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startPresentationSetElement(int eventId, ElementInfo ei, PresentationSetElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endPresentationSetElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramChildrenHandler2(int eventId, ElementInfo ei, DiagramChildrenHandler2 rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramChildrenHandler2(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramNameElement(int eventId, ElementInfo ei, DiagramNameElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramNameElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startUseDefAttributeHandler(int eventId, ElementInfo ei, UseDefAttributeHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endUseDefAttributeHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startTypePriorityHandler(int eventId, ElementInfo ei, TypePriorityHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endTypePriorityHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * The generic diagram element handler type is written like any other element. Nothing about it
   * is special-cased in this writer.
   */
  @Override
  public void startDiagramElementHandler(int eventId, ElementInfo ei, DiagramElementHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramElementHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramLangValElement(int eventId, ElementInfo ei, DiagramLangValElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramLangValElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startLangValElement(int eventId, ElementInfo ei, LangValElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endLangValElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * The diagram handler element is also forwarded as is, with its modified flag checked at the
   * start like every other type.
   */
  @Override
  public void startDiagramHandler(int eventId, ElementInfo ei, DiagramHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startLayoutDefHandler(int eventId, ElementInfo ei, LayoutDefHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endLayoutDefHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramGenericHandler(int eventId, ElementInfo ei, DiagramGenericHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramGenericHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramRelIds(int eventId, ElementInfo ei, DiagramRelIds rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramRelIds(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startPresentationPointProperties(int eventId, ElementInfo ei, PresentationPointProperties rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endPresentationPointProperties(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startValueAttributeContent(int eventId, ElementInfo ei, ValueAttributeContent rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endValueAttributeContent(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startValueAttributeHandler2(int eventId, ElementInfo ei, ValueAttributeHandler2 rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endValueAttributeHandler2(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startOptionalValueAttribute(int eventId, ElementInfo ei, OptionalValueAttribute rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endOptionalValueAttribute(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startValueAttributeElement(int eventId, ElementInfo ei, ValueAttributeElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endValueAttributeElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumAttributeBinding(int eventId, ElementInfo ei, EnumAttributeBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumAttributeBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startAttributeValueHandler(int eventId, ElementInfo ei, AttributeValueHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endAttributeValueHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumValueAttribute(int eventId, ElementInfo ei, EnumValueAttribute rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumValueAttribute(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramValueElement(int eventId, ElementInfo ei, DiagramValueElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramValueElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startValueAttributeHandler(int eventId, ElementInfo ei, ValueAttributeHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endValueAttributeHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramElementGroup(int eventId, ElementInfo ei, DiagramElementGroup rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramElementGroup(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startLangValueElement2(int eventId, ElementInfo ei, LangValueElement2 rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endLangValueElement2(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startLangValAttributeHandler(int eventId, ElementInfo ei, LangValAttributeHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endLangValAttributeHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramTypeAttrHandler(int eventId, ElementInfo ei, DiagramTypeAttrHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramTypeAttrHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startContainerElementBinding(int eventId, ElementInfo ei, ContainerElementBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endContainerElementBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startShape3DChoiceBinding(int eventId, ElementInfo ei, Shape3DChoiceBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endShape3DChoiceBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startShapeBinder(int eventId, ElementInfo ei, ShapeBinder rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endShapeBinder(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramElementBinding(int eventId, ElementInfo ei, DiagramElementBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramElementBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramElement(int eventId, ElementInfo ei, DiagramElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramChildHandler(int eventId, ElementInfo ei, DiagramChildHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramChildHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startTextElementBindingAlt(int eventId, ElementInfo ei, TextElementBindingAlt rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endTextElementBindingAlt(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumContentHandlerOne(int eventId, ElementInfo ei, EnumContentHandlerOne rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumContentHandlerOne(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumContentFallbackHandler(int eventId, ElementInfo ei, EnumContentFallbackHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumContentFallbackHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumContentBinder(int eventId, ElementInfo ei, EnumContentBinder rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumContentBinder(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramStringValue(int eventId, ElementInfo ei, DiagramStringValue rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramStringValue(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramLongValue(int eventId, ElementInfo ei, DiagramLongValue rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramLongValue(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramTextHandler(int eventId, ElementInfo ei, DiagramTextHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramTextHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startStringBinding(int eventId, ElementInfo ei, StringBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endStringBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startSimpleEnumHandler(int eventId, ElementInfo ei, SimpleEnumHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endSimpleEnumHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumSimpleContent(int eventId, ElementInfo ei, EnumSimpleContent rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumSimpleContent(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumSimpleContentVariant(int eventId, ElementInfo ei, EnumSimpleContentVariant rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumSimpleContentVariant(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumValueBinder(int eventId, ElementInfo ei, EnumValueBinder rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumValueBinder(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startIntContentElement(int eventId, ElementInfo ei, IntContentElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endIntContentElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramSimpleContentElement(int eventId, ElementInfo ei, DiagramSimpleContentElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramSimpleContentElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumerationContentHandler2(int eventId, ElementInfo ei, EnumerationContentHandler2 rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumerationContentHandler2(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumSimpleBinding2(int eventId, ElementInfo ei, EnumSimpleBinding2 rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumSimpleBinding2(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramNestedValue(int eventId, ElementInfo ei, DiagramNestedValue rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramNestedValue(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumerationBinding(int eventId, ElementInfo ei, EnumerationBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumerationBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumContentElement(int eventId, ElementInfo ei, EnumContentElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumContentElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumTextBinding(int eventId, ElementInfo ei, EnumTextBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumTextBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumContentHandler2(int eventId, ElementInfo ei, EnumContentHandler2 rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumContentHandler2(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumContentHandlerThree(int eventId, ElementInfo ei, EnumContentHandlerThree rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumContentHandlerThree(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startObjectContentHandler(int eventId, ElementInfo ei, ObjectContentHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endObjectContentHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startSimpleContentBinding(int eventId, ElementInfo ei, SimpleContentBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endSimpleContentBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startNestedContentHandler(int eventId, ElementInfo ei, NestedContentHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endNestedContentHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startStUnsignedIntsHandler(int eventId, ElementInfo ei, StUnsignedIntsHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endStUnsignedIntsHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startXsdEnumContentBinder(int eventId, ElementInfo ei, XsdEnumContentBinder rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endXsdEnumContentBinder(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumContent(int eventId, ElementInfo ei, EnumContent rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumContent(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumListBinder(int eventId, ElementInfo ei, EnumListBinder rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumListBinder(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumTextContent(int eventId, ElementInfo ei, EnumTextContent rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumTextContent(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * Plain element state goes through the same path. A modified state is unbound before its start
   * tag is written.
   */
  @Override
  public void startElementState(int eventId, ElementInfo ei, ElementState rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endElementState(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumContentHandlerFour(int eventId, ElementInfo ei, EnumContentHandlerFour rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumContentHandlerFour(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumListBinding(int eventId, ElementInfo ei, EnumListBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumListBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumContentElementC(int eventId, ElementInfo ei, EnumContentElementC rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumContentElementC(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumContentHandlerTwo(int eventId, ElementInfo ei, EnumContentHandlerTwo rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumContentHandlerTwo(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumIndexBinder(int eventId, ElementInfo ei, EnumIndexBinder rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumIndexBinder(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumTokenBinder(int eventId, ElementInfo ei, EnumTokenBinder rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumTokenBinder(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumSimpleBinding(int eventId, ElementInfo ei, EnumSimpleBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumSimpleBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumContentElementB(int eventId, ElementInfo ei, EnumContentElementB rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumContentElementB(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumContentElementA(int eventId, ElementInfo ei, EnumContentElementA rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumContentElementA(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumContentAltHandler(int eventId, ElementInfo ei, EnumContentAltHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumContentAltHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramEnumElement(int eventId, ElementInfo ei, DiagramEnumElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramEnumElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramEnumerationHandler(int eventId, ElementInfo ei, DiagramEnumerationHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramEnumerationHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startAltEnumValueBinder(int eventId, ElementInfo ei, AltEnumValueBinder rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endAltEnumValueBinder(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumerationContentHandler(int eventId, ElementInfo ei, EnumerationContentHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumerationContentHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumerationContentHandler3(int eventId, ElementInfo ei, EnumerationContentHandler3 rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumerationContentHandler3(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramEnumTypeHandler(int eventId, ElementInfo ei, DiagramEnumTypeHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramEnumTypeHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumTextElement(int eventId, ElementInfo ei, EnumTextElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumTextElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumValueElement(int eventId, ElementInfo ei, EnumValueElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumValueElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumValueBinding(int eventId, ElementInfo ei, EnumValueBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumValueBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startSimpleEnumContent(int eventId, ElementInfo ei, SimpleEnumContent rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endSimpleEnumContent(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramEnumValueHandler(int eventId, ElementInfo ei, DiagramEnumValueHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramEnumValueHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumElementHandler(int eventId, ElementInfo ei, EnumElementHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumElementHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumSimpleContentAlt(int eventId, ElementInfo ei, EnumSimpleContentAlt rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumSimpleContentAlt(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumContentElementD(int eventId, ElementInfo ei, EnumContentElementD rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumContentElementD(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumValueHandler2(int eventId, ElementInfo ei, EnumValueHandler2 rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumValueHandler2(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startTextElementBindingThird(int eventId, ElementInfo ei, TextElementBindingThird rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endTextElementBindingThird(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startTextElementBinding(int eventId, ElementInfo ei, TextElementBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endTextElementBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumContentHandler(int eventId, ElementInfo ei, EnumContentHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumContentHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumValueHandler(int eventId, ElementInfo ei, EnumValueHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumValueHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumContentBinding(int eventId, ElementInfo ei, EnumContentBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumContentBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startDiagramTextElement(int eventId, ElementInfo ei, DiagramTextElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endDiagramTextElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startEnumTextHandler(int eventId, ElementInfo ei, EnumTextHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endEnumTextHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void startStringContentHandler(int eventId, ElementInfo ei, StringContentHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endStringContentHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * The last pair follows the same pattern. A new element type needs both a start override that
   * calls writeStartElement and an end override that calls writeEndElement, or its tags would be
   * missing from the output.
   */
  @Override
  public void startTextElementBindingSecond(int eventId, ElementInfo ei, TextElementBindingSecond rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void endTextElementBindingSecond(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

}
