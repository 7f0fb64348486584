/*
 * Re-emits a stream of XML element events to a downstream handler as the writing side of the
 * diagram element visitor. Each typed handle overload opens an element through the shared start
 * helper, which unbinds the cursor state of a modified element, sends the start event, and then
 * sends any simple text content held in the ElementInfo. Each visit method closes an element
 * through the end helper. Free text between elements goes straight through eventText. All output
 * goes to the inherited eventHandler; when it is null, every method here does nothing, and
 * balanced output depends on the caller issuing each start before its matching end.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;
import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

/**
 * Declares no fields of its own, and every override funnels into one of two private helpers, so a
 * change to how elements are written belongs in writeStartElement or writeEndElement. Each handle
 * overload passes its rb argument where a CursorState is expected, so every handled type must be
 * usable as one.
 */
public class DiagramXmlWriter
    extends DiagramElementHandler2
{
  /**
   * Hands the parent transform to the superclass; this class keeps no reference of its own to it.
   */
  public DiagramXmlWriter(ParentedTransform parent) {
    super(parent);
  }

  /**
   * Relies on the superclass's no-argument constructor and sets nothing here, so eventHandler
   * holds whatever that constructor leaves in it. While it is null, every write below is skipped.
   */
  public DiagramXmlWriter() {
  }

  // Drops the binding of a modified element before passing it on, then writes its simple content.
  private void writeStartElement(ElementInfo ei, CursorState cs) throws IOException {
    // The null check wraps the whole body, so without a handler nothing is written and nothing is
    // unbound. A modified cursor state stays bound in that case.
    if (eventHandler != null) {
      // Unbinding happens before startElement, so by the time the handler receives the element the
      // cursor state has already dropped its binding. A state that reports no modification keeps
      // its binding.
      if (cs.isModified()) { 
        cs.unbind();
      }
      eventHandler.startElement(ei);
      // Simple content is sent only after the start event, so it lands inside the element. A
      // length of zero or less sends nothing. For example, offset 12 with length 5 forwards the
      // five characters at positions 12 to 16 of ei.buf.
      if (ei.simpleContentLength > 0) {
        eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
      }
    }
  }

  /**
   * Takes no cursor state, so closing an element never unbinds anything or sends text; it only
   * passes the ElementInfo to endElement, under the same null guard as the start helper.
   */
  private void writeEndElement(ElementInfo ei) throws IOException {
    if (eventHandler != null) {
      eventHandler.endElement(ei);
    }
  }

  /**
   * Passes character data through unchanged, guarded like the helpers. Here off and len index into
   * buf, so off 3 with len 4 forwards characters 3 through 6. Text lying between child elements is
   * not covered by the start helper, which sends only an element's own simple content.
   */
  @Override
  public void eventText(StringBuffer buf, int off, int len) throws IOException {
    if (eventHandler != null) {
      eventHandler.text(buf, off, len);
    }
  }

  /**
   * Opens a LangValue element. The eventId is not read; only ei and rb matter, and rb is used only
   * for its modified flag and its unbind call. Java chooses among these overloads by the static
   * type of the third argument at the call site.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, LangValue rb) throws IOException {
    writeStartElement(ei, rb);
  }

  /**
   * Closes the element opened by the matching handle call. The ElementInfo passed here should
   * describe that same element, because the end event is built from it alone.
   */
  @Override
  public void visitLangValue(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * Start tag and simple content go out in one call, so a LangValueElement whose simple content
   * length is 0 produces only the start event.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, LangValueElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitLangValueElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * If rb reports a modification, this call unbinds it before anything is written, so code that
   * inspects rb after the call finds the binding already dropped.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, DiagramTypePriorityHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDiagramTypePriorityHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, DiagramChildElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  /**
   * An end carries no cursor state, so a DiagramChildElement is closed the same way whether or not
   * it was modified.
   */
  @Override
  public void visitDiagramChildElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, ColorModifierHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitColorModifierHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * Opens an extension list element without looking at its contents. Any nested elements arrive
   * through their own handle and visit calls between this start and its end.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, ExtensionListHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitExtensionListHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, DiagramIdentityHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  /**
   * eventHandler is checked again on every call, so the start and the end of one element are both
   * written only if a handler is present at both moments.
   */
  @Override
  public void visitDiagramIdentityHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, DrawingModelHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDrawingModelHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * The writer keeps no stack of open elements. Nesting in the output therefore follows purely
   * from the order in which callers pair these starts with visit calls.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, DiagramChildSequenceHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDiagramChildSequenceHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, DiagramPoint rb) throws IOException {
    writeStartElement(ei, rb);
  }

  /**
   * Ignores eventId like every visit method, so two end calls with different ids but the same
   * ElementInfo write identical events.
   */
  @Override
  public void visitDiagramPoint(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, DiagramChildrenHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDiagramChildrenHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * The DiagramPointHandler start shares nothing with the DiagramPoint start above except the
   * helper. Each type has its own overload and its own closing method.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, DiagramPointHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDiagramPointHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, DrawingLayoutHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  /**
   * Closes a drawing layout element. If several layout elements are open, each end must arrive in
   * reverse order of the starts for the handler to receive a properly nested stream.
   */
  @Override
  public void visitDrawingLayoutHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, ExtendedElementGroup rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitExtendedElementGroup(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * Opens a constraint element. Its simple content is written right after the start tag, so it
   * always comes before any child element written by later calls.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, Constraint rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitConstraint(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, DiagramElementWithoutAttributes rb) throws IOException {
    writeStartElement(ei, rb);
  }

  /**
   * An element without attributes is closed like any other. The helper makes no distinction based
   * on attributes or content.
   */
  @Override
  public void visitDiagramElementWithoutAttributes(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, ConstraintElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitConstraintElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, DrawingShapeHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDrawingShapeHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * Attributes travel inside the ElementInfo handed to startElement. This writer adds or removes
   * none, so an AttributeSetBinding is written with exactly what ei carries.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, AttributeSetBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitAttributeSetBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, IndexedValueBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitIndexedValueBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, ChildListBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  /**
   * Closes a child list binding; the children themselves must have been closed by their own visit
   * calls before this end for the output to nest.
   */
  @Override
  public void visitChildListBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, DiagramShapeAttributes rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDiagramShapeAttributes(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * Uses the same start path as every overload. rb's own type-and-value members are not read here,
   * only its CursorState behaviour.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, TypeAndValueAttributes rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitTypeAndValueAttributes(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, DiagramTypeRevision rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDiagramTypeRevision(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, StyleLabelHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  /**
   * The end of a style label element is written from ei alone. A null ei would be passed straight
   * to the handler, because no check is made on it.
   */
  @Override
  public void visitStyleLabelHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * Opens a ForEachNode element. Repeated occurrences are each written independently, since
   * nothing here remembers earlier elements.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, ForEachNode rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitForEachNode(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, PresentationSetElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitPresentationSetElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * A separate overload from the one taking DiagramChildrenHandler. Each type has its own start
   * and its own visit method, yet both write through the same helper.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, DiagramChildrenHandler2 rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDiagramChildrenHandler2(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, DiagramNameElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDiagramNameElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * Opens a use-def attribute element through the shared helper; unbinding happens once per call,
   * so opening two elements on the same modified state unbinds it twice.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, UseDefAttributeHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitUseDefAttributeHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, TypePriorityHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitTypePriorityHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * Opens a DiagramElementHandler element. The overload name matches the superclass's own type
   * name, so the argument's static type decides whether this method runs.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, DiagramElementHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDiagramElementHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * The handle overload for LangValueBinding is followed in this class by visitTextRunElement.
   * That method, like every visit method here, writes only the end event for the ElementInfo it
   * receives.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, LangValueBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitTextRunElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, LangValElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitLangValElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, DiagramHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDiagramHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * Opens a layout definition element; its simple content, if any, is written whole in this single
   * call rather than spread over later text events.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, LayoutDefHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitLayoutDefHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, DiagramGenericHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDiagramGenericHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * Relationship id elements are written like any other. Any id values reach the output only as
   * part of ei or its simple content.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, DiagramRelIds rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDiagramRelIds(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, PresentationPointProperties rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitPresentationPointProperties(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * The start tag is written first and the content second, so even when simple content is present
   * the handler always sees startElement before text for this element.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, ValueAttributeContent rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitValueAttributeContent(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, ValueAttributeHandler2 rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitValueAttributeHandler2(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, OptionalValueAttribute rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitOptionalValueAttribute(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * For a value attribute element with a simple content length of 3 at offset 0, the handler
   * receives startElement followed by text over ei.buf positions 0 to 2.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, ValueAttributeElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitValueAttributeElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumAttributeBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumAttributeBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, AttributeValueHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitAttributeValueHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumValueAttribute rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumValueAttribute(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * Opens a diagram value element; unbinding a modified rb is the only change this writer makes to
   * any object passed in.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, DiagramValueElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDiagramValueElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * The handle overload for ValueAttributeHandler is followed in this class by
   * visitConstraintValueElement. Both methods route through the same two helpers as the rest.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, ValueAttributeHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitConstraintValueElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, DiagramElementGroup rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDiagramElementGroup(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, LangValueElement2 rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitLangValueElement2(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * Opens a lang-val attribute element with no extra handling. An IOException from the handler
   * propagates out of this method, and any later calls depend on the caller.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, LangValAttributeHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitLangValAttributeHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, DiagramTypeAttrHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDiagramTypeAttrHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, ContainerElementBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitContainerElementBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * A 3D choice binding is opened like a plain element. Choice alternatives are not examined here,
   * only the ElementInfo of whichever one arrives.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, Shape3DChoiceBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitShape3DChoiceBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, ShapeBinder rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitShapeBinder(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, DiagramElementBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDiagramElementBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * Opens a DiagramElement. If startElement throws, the simple content text for this element is
   * not sent, because text follows it in the same helper.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, DiagramElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDiagramElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, DiagramChildHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDiagramChildHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, TextElementBindingAlt rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitTextElementBindingAlt(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumContentHandlerOne rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumContentHandlerOne(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * The fallback enum handler goes through the ordinary start path; fallback selection, if any, is
   * made before this call.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, EnumContentFallbackHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumContentFallbackHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumContentBinder rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumContentBinder(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, DiagramStringValue rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDiagramStringValue(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, DiagramLongValue rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDiagramLongValue(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * Opens a diagram text element. Its text comes from ei's simple content slice, while text
   * outside that slice must come through eventText.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, DiagramTextHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDiagramTextHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, StringBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitStringBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, SimpleEnumHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitSimpleEnumHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumSimpleContent rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumSimpleContent(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumSimpleContentVariant rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumSimpleContentVariant(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumValueBinder rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumValueBinder(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * Integer content is forwarded as the characters in ei.buf. The writer never parses or checks
   * the number, so out-of-range text passes through unchanged.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, IntContentElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitIntContentElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, DiagramSimpleContentElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDiagramSimpleContentElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumerationContentHandler2 rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumerationContentHandler2(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumSimpleBinding2 rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumSimpleBinding2(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * A nested value is opened here, and its inner elements are written by later handle calls. This
   * call returns once the start and its own simple content are sent.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, DiagramNestedValue rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDiagramNestedValue(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumerationBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumerationBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumContentElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumContentElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumTextBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumTextBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumContentHandler2 rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumContentHandler2(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumContentHandlerThree rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumContentHandlerThree(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * Opens an object content element; rb is only ever treated as a CursorState, so object-specific
   * state in it is neither read nor written.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, ObjectContentHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitObjectContentHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, SimpleContentBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitSimpleContentBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, NestedContentHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitNestedContentHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * StUnsignedIntsHandler content is written as raw characters from ei.buf, with no splitting or
   * validation of the list it holds.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, StUnsignedIntsHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitStUnsignedIntsHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, XsdEnumContentBinder rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitXsdEnumContentBinder(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumContent rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumContent(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * Opens an enum list binder. List tokens in its simple content go out as one text event, not one
   * event per token.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, EnumListBinder rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumListBinder(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumTextContent rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumTextContent(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumElementContent rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumElementContent(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumContentHandlerFour rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumContentHandlerFour(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumListBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumListBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumContentElementC rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumContentElementC(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * Like the other enum overloads, this one writes enumeration values as the text in ei, so a
   * value not in the enumeration is still forwarded.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, EnumContentHandlerTwo rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumContentHandlerTwo(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumIndexBinder rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumIndexBinder(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumTokenBinder rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumTokenBinder(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumSimpleBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumSimpleBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumContentElementB rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumContentElementB(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumContentElementA rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumContentElementA(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumContentAltHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumContentAltHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * Opens a diagram enum element. A modified state is unbound before startElement even when the
   * element has no simple content.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, DiagramEnumElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDiagramEnumElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, DiagramEnumerationHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDiagramEnumerationHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, AltEnumValueBinder rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitAltEnumValueBinder(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumerationContentHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumerationContentHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumerationContentHandler3 rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumerationContentHandler3(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, DiagramEnumTypeHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDiagramEnumTypeHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * An enum text element with simple content length 0 still gets its start event. Only the text
   * call is skipped.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, EnumTextElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumTextElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumValueElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumValueElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumValueBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumValueBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, SimpleEnumContent rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitSimpleEnumContent(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, DiagramEnumValueHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDiagramEnumValueHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumElementHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumElementHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumSimpleContentAlt rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumSimpleContentAlt(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * Opens the D variant of enum content elements. The A, B, C and D overloads differ only in the
   * type of rb they accept.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, EnumContentElementD rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumContentElementD(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumValueHandler2 rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumValueHandler2(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, TextElementBindingThird rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitTextElementBindingThird(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, TextElementBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitTextElementBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumContentHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumContentHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumValueHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumValueHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumContentBinding rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumContentBinding(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * Opens a diagram text element; its closing counterpart is the visitDiagramTextElement method
   * that follows.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, DiagramTextElement rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitDiagramTextElement(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, EnumTextHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitEnumTextHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  @Override
  public void handle(int eventId, ElementInfo ei, StringContentHandler rb) throws IOException {
    writeStartElement(ei, rb);
  }

  @Override
  public void visitStringContentHandler(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

  /**
   * Opens the second text element binding variant, written the same way as the first and third
   * through the start helper.
   */
  @Override
  public void handle(int eventId, ElementInfo ei, TextElementBindingSecond rb) throws IOException {
    writeStartElement(ei, rb);
  }

  /**
   * Closes the last element kind handled here. Like every end in this class, it does nothing when
   * eventHandler is null.
   */
  @Override
  public void visitTextElementBindingSecond(int eventId, ElementInfo ei) throws IOException {
    writeEndElement(ei);
  }

}
