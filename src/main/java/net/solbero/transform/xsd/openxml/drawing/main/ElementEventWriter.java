package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;
import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

/**
 * Forwards the start, text and end events of every drawing element to the
 * event handler, if one is set.
 */
public class ElementEventWriter extends DrawingMainHandler {
	/**
	 * The parent is handed to the superclass. This class keeps no reference of its own.
	 */
	public ElementEventWriter(ParentedTransform parent) {
		super(parent);
	}
	/**
	 * No parent is passed here, so the superclass's no-argument constructor decides the initial
	 * state.
	 */
	public ElementEventWriter() {
	}
	// A modified cursor is unbound before the element and its simple content are written.
	private void startElement(ElementInfo element, 
					CursorState cursor) throws IOException {
		// The unbind sits inside this null check. With no event handler set, a modified cursor
		// stays bound and nothing is emitted. Moving the unbind outside the check would change
		// cursor state in runs that have no handler.
		if(this.eventHandler != null) {
			// Unbinding comes before the start event, so the handler is never called for an
			// element while a modified cursor is still bound. An unmodified cursor is left as it
			// is.
			if(cursor.isModified())
				cursor.unbind();
			// The start event goes out before the simple-content text, so that text always arrives
			// inside the element it belongs to.
			eventHandler.startElement(element);
			// The text call is skipped when simpleContentLength is zero or negative, so an element
			// with no simple content yields only its start and end events. The check is on length
			// only; offset is not checked.
			if(element.simpleContentLength > 0) {
				// The buffer, offset and length are passed straight through from the ElementInfo.
				// The handler receives the same buffer reference, so element.buf must still hold
				// this element's content when this runs.
				eventHandler.text(element.buf,element.simpleContentOffset,
						element.simpleContentLength);
			}
		}
	}
	/**
	 * This takes no cursor and emits no text. Closing an element only forwards the end event.
	 */
	private void endElement(ElementInfo element
					) throws IOException {
		// The handler field is read again at end time rather than remembered from the start. If
		// eventHandler is set or cleared between an element's start and end, the handler sees an
		// unmatched start or end.
		if(this.eventHandler != null) {
			eventHandler.endElement(element);
		}
	}
	/**
	 * Unlike simple content in startElement, this forwards the range even when size is zero, and
	 * it touches no cursor. With no handler set, the text is dropped without error.
	 */
	@Override
	public void eventText(StringBuffer buf,int start,int size) throws IOException {
		if(this.eventHandler != null) {
			eventHandler.text(buf,start,size);
		}
	}
	/**
	 * Every typed startElement override below follows this pattern. The element is passed as the
	 * CursorState, so each of these parameter types must be a CursorState. The index argument is
	 * not forwarded, so the handler cannot tell repeated occurrences apart by position. The
	 * overload is chosen by the argument's static type: a type that is a subtype of two unrelated
	 * parameter types here would make the call ambiguous.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, 
			LinkAttributesHandler element) throws IOException {
		startElement(rElement,element);
	}

	/**
	 * Every typed end method below follows this pattern and pairs with the startElement overload
	 * for the same type. Only the ElementInfo reaches the handler; the index is dropped, and no
	 * cursor is passed, so nothing is unbound when an element closes.
	 */
	@Override
	public void enterLinkAttributesHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, 
			ExternalLinkContent element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterExternalLinkContent(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, BlipLinkHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterBlipLinkHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, TrackTimeElement element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterTrackTimeElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ChildSequenceHandler7 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterChildSequenceHandler7(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, ComplexElementHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterComplexElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, NamedChoiceElement element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterNamedChoiceElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, ScriptTypefaceElement element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterScriptTypefaceElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, SingleElementHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterSingleElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ChildSequenceHandler6 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterChildSequenceHandler6(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingMainChildReader element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingMainChildReader(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			NameAttributeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterNameAttributeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ElementGroupHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterElementGroupHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			PlainElementHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterPlainElementHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			OptionalElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterOptionalElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, EffectListHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEffectListHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, NamedAttributeElement element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterNamedAttributeElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ChildElementsBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterChildElementsBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			UriElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterUriElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, ValAttributeElement element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterValAttributeElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			AttributeValueHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterAttributeValueHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			IntAttributeBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterIntAttributeBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ValueAttributeWriter element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterValueAttributeWriter(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, ValueAttributeHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterValueAttributeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ValueAttributeBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterValueAttributeBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			NumeratorDenominatorPair element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterNumeratorDenominatorPair(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, PointType element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterPointType(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, ExtentHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterExtentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EmptyElementHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEmptyElementHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EmptyElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEmptyElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, EmptyElement element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEmptyElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			PlainElementHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterPlainElementHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, EmptyHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEmptyHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			RgbColorTransform element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterRgbColorTransform(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, ValAttributeHandler2 element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterValAttributeHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			HslColorTransform element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterHslColorTransform(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, SystemColor element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterSystemColor(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ValueEnumeration element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterValueEnumeration(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumValueHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumValueHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ChildSequenceHandler5 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterChildSequenceHandler5(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ChoiceElementHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterChoiceElementHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, Transform2D element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterTransform2D(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			Transform2DHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterTransform2DHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, XyzElementHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterXyzElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, Point3D element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterPoint3D(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			LocationAttributesHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterLocationAttributesHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			MarginAttributesHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterMarginAttributesHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ChildElementsHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterChildElementsHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, DrawingMainSequenceHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingMainSequenceHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EmbedNameElement element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEmbedNameElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, Hyperlink element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterHyperlink(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, ShapeLocks element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterShapeLocks(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, DrawingLocks element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingLocks(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			GroupShapeLocks element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterGroupShapeLocks(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			NonVisualGroupLocks element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterNonVisualGroupLocks(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			LockAttributesElement element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterLockAttributesElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			NonVisualPropsElement element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterNonVisualPropsElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, TxBoxTransform element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterTxBoxTransform(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingMainElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingMainElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			PreferRelativeResizeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterPreferRelativeResizeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingMainSequenceHandler4 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingMainSequenceHandler4(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ComplexElement element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterComplexElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DpOperatorHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDpOperatorHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingMainOptionalHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingMainOptionalHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, BldStepHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterBldStepHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			BuildChartOptions element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterBuildChartOptions(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			AdjustHandleList element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterAdjustHandleList(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			BuildRevisionAttributes element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterBuildRevisionAttributes(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			BuildElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterBuildElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ComplexElementHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterComplexElementHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ChildSequenceHandler4 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterChildSequenceHandler4(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ChildChoiceHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterChildChoiceHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ComplexElementHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterComplexElementHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ChildElementHandler4 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterChildElementHandler4(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ChildListElement element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterChildListElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingMainChild element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingMainChild(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ChildListHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterChildListHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingChildSequence element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingChildSequence(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ChoiceElementHandler5 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterChoiceElementHandler5(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			SequenceElementHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterSequenceElementHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ElementSequenceHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterElementSequenceHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingChildSequenceAlt element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingChildSequenceAlt(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingMainOptionalChildHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingMainOptionalChildHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			TableCellProperties element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterTableCellProperties(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, Camera element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterCamera(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, LightRig element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterLightRig(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingMainComplexElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingMainComplexElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			SequenceElementHandler4 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterSequenceElementHandler4(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			PresetShapeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterPresetShapeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, Shape3D element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterShape3D(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingMainValueAttribute element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingMainValueAttribute(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ThresholdElement element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterThresholdElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			SimpleElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterSimpleElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			SkipElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterSkipElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingMainChildHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingMainChildHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			AlphaModulation element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterAlphaModulation(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, RadiusWriter element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterRadiusWriter(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			OptionalStringAttribute element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterOptionalStringAttribute(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ThreshAttributeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterThreshAttributeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			RadGrowAttributeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterRadGrowAttributeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, UseAHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterUseAHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			SequenceElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterSequenceElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ElementChoiceHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterElementChoiceHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			RadiusEffectHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterRadiusEffectHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ElementStateHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterElementStateHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			HslColorHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterHslColorHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ShadowEffectHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterShadowEffectHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			BrightContrastTransform element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterBrightContrastTransform(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, OuterShadow element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterOuterShadow(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			PresetGeometryHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterPresetGeometryHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			OuterShadow2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterOuterShadow2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			TranslateElement element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterTranslateElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			RadiusElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterRadiusElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, HueEffect element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterHueEffect(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			TransformMatrixHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterTransformMatrixHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, ElementIdWriter element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterElementIdWriter(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, ChildSequence element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterChildSequence(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			LinearGradientElement element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterLinearGradientElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, PathHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterPathHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, PosElementHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterPosElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingMainChoiceHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingMainChoiceHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ShapeTransformHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterShapeTransformHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			XfrmAttributesTransform element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterXfrmAttributesTransform(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ComplexElementReader element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterComplexElementReader(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, BlipHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterBlipHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DpiRotWithShapeWriter element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDpiRotWithShapeWriter(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			PresetGeometryHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterPresetGeometryHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			SimpleElementHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterSimpleElementHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ChildSequenceHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterChildSequenceHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, ChildChoiceHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterChildChoiceHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, BlendHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterBlendHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			RefAttributeWriter element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterRefAttributeWriter(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingMainTypeNameWriter element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingMainTypeNameWriter(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EmptyHyperlinkHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEmptyHyperlinkHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, BlendHandler2 element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterBlendHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingMainSequenceHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingMainSequenceHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ChoiceElementHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterChoiceElementHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			NameFormulaHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterNameFormulaHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			RangeDictionaryHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterRangeDictionaryHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			PointAttributeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterPointAttributeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, RectBinding element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterRectBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			XyAdjustHandle element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterXyAdjustHandle(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			PolarAdjustHandle element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterPolarAdjustHandle(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, AngAttribute element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterAngAttribute(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ChildElementsHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterChildElementsHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ListElementReader element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterListElementReader(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			IdIndexAttributeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterIdIndexAttributeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			SimpleElementHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterSimpleElementHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingMainSingleChildTransform element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingMainSingleChildTransform(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, ArcTo element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterArcTo(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ChildElementReader element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterChildElementReader(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			RepeatedElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterRepeatedElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingElementBinder element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingElementBinder(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, ShapeStyle element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterShapeStyle(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			SingleChildHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterSingleChildHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, PresetGeometry element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterPresetGeometry(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			PresetAttributeElement element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterPresetAttributeElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ChildElementSequence element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterChildElementSequence(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, LineEnd element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterLineEnd(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ContainerBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterContainerBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			PlainElementWriter element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterPlainElementWriter(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			LimAttributeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterLimAttributeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumAttributeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumAttributeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingAttributeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingAttributeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ChildElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterChildElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			LineProperties element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterLineProperties(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			BwModeAttributeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterBwModeAttributeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			BwModeElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterBwModeElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			IndexElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterIndexElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			IdxAttributeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterIdxAttributeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingMainSequenceHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingMainSequenceHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ElementSequenceHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterElementSequenceHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ShapeChildSequenceHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterShapeChildSequenceHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EmptyContentHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEmptyContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ColorMapElement element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterColorMapElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ChoiceElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterChoiceElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ChildElementHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterChildElementHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ChildSequenceHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterChildSequenceHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingNameHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingNameHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingMainChildrenTransform element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingMainChildrenTransform(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ListChildElementReader element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterListChildElementReader(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, BodyPrHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterBodyPrHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ElementSequenceHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterElementSequenceHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			LongAttributeBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterLongAttributeBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			FlagElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterFlagElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, TableCell element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterTableCell(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			LongAttributeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterLongAttributeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			TableLookBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterTableLookBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ChildSequenceHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterChildSequenceHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			PrstMaterialHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterPrstMaterialHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingMainChoiceHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingMainChoiceHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			BoldItalicHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterBoldItalicHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingMainSequenceHandler5 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingMainSequenceHandler5(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ChildSequenceBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterChildSequenceBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			SequenceElementHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterSequenceElementHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ExtensionChoiceHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterExtensionChoiceHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			StyleTransform element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterStyleTransform(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DefaultAttributeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDefaultAttributeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingGroupHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingGroupHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ComplexContentHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterComplexContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, NormAutofit element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterNormAutofit(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingMainSkipHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingMainSkipHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingMainSkipHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingMainSkipHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			TextBodyProperties element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterTextBodyProperties(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, ShapeChildList element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterShapeChildList(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EmptyElementHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEmptyElementHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			SkipChildrenHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterSkipChildrenHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ValAttributeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterValAttributeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, ValIntAttribute element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterValIntAttribute(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingMainSkipHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingMainSkipHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			TypeAttributeTransform element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterTypeAttributeTransform(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			CharAttributeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterCharAttributeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ChildElementTransform element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterChildElementTransform(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			PlainElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterPlainElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, TextFont element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterTextFont(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EmptyElementHandler4 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEmptyElementHandler4(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, GroupElement element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterGroupElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, ChoiceElement element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterChoiceElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			TextCharacterProperties element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterTextCharacterProperties(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			BooleanValueHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterBooleanValueHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ValAttributeElement2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterValAttributeElement2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ValAttributeHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterValAttributeHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			PosAlignAttributeTransform element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterPosAlignAttributeTransform(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			BoundedListHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterBoundedListHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			OneChildHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterOneChildHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ChoiceElementHandler4 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterChoiceElementHandler4(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ParagraphProperties element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterParagraphProperties(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			IdTypeElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterIdTypeElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			FlagElementHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterFlagElementHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			LongContentHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterLongContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			SimpleContentHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterSimpleContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumValueHandler4 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumValueHandler4(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			LongContentHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterLongContentHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, LongElement element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterLongElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			StringContentTransform element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterStringContentTransform(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			TextContentHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterTextContentHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			LongContentBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterLongContentBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			IntegerContentBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterIntegerContentBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			IntContentWriter element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterIntContentWriter(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			IntegerContent element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterIntegerContent(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			IntElementBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterIntElementBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			SimpleContentElement2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterSimpleContentElement2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			IntContentHandler4 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterIntContentHandler4(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			TextContentHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterTextContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			IntContentHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterIntContentHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			CodeSpaceRangeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterCodeSpaceRangeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingMainSimpleTransform element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingMainSimpleTransform(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			StringSimpleContent2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterStringSimpleContent2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			IntContentHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterIntContentHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumerationContentHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumerationContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumSimpleContent element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumSimpleContent(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumerationContentHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumerationContentHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumContentHandler9 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumContentHandler9(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			LongElementBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterLongElementBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DictionaryHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDictionaryHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumSimpleContent2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumSimpleContent2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumContentBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumContentBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumContentHandler5 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumContentHandler5(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, SimpleText element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterSimpleText(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumContentHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumContentHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			StringSimpleContent element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterStringSimpleContent(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumContentSecondaryHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumContentSecondaryHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			SimpleContentElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterSimpleContentElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			StringEnumHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterStringEnumHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, EnumContentHandler7 element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumContentHandler7(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, EnumSimpleHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumSimpleHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingEnumHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingEnumHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, EnumTextHandler2 element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumTextHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumContentBinder2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumContentBinder2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, EnumContentBinder element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumContentBinder(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumerationContent3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumerationContent3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumContentHandler4 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumContentHandler4(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumerationContent element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumerationContent(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumContentHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumContentHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, EnumContentHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumerationHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumerationHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			StringContentHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterStringContentHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			StringContentBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterStringContentBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, SimpleContentHandler6 element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterSimpleContentHandler6(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			SimpleContentHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterSimpleContentHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumerationElementHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumerationElementHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, BoolEnumHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterBoolEnumHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumContentHandler6 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumContentHandler6(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumerationElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumerationElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumeratedContentHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumeratedContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumSimpleContentHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumSimpleContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			SimpleContentHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterSimpleContentHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, EnumTextHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumTextHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, EnumValueHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumValueHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingMainSimpleContentHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingMainSimpleContentHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumerationValueHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumerationValueHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			SimpleEnumContentHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterSimpleEnumContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumerationContent2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumerationContent2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumerationElement element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumerationElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			DrawingMainSimpleContentHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterDrawingMainSimpleContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumSimpleContentHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumSimpleContentHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			IntContentBinding2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterIntContentBinding2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			SimpleTextBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterSimpleTextBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			SimpleContentHandler4 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterSimpleContentHandler4(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			StringContentHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterStringContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumContentHandler8 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumContentHandler8(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			ConstantContentHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterConstantContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1, TextElement2 element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterTextElement2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			TokenEnumHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterTokenEnumHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumerationContentHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumerationContentHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumerationContentBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumerationContentBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			IntValueElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterIntValueElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			TextElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterTextElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			IntElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterIntElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			IntContentHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterIntContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			IntSimpleContentHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterIntSimpleContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			BwModeTextHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterBwModeTextHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumValueHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumValueHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			EnumContentBinder3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterEnumContentBinder3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			IntContentBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterIntContentBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			SimpleContentElement element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterSimpleContentElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			IntegerElement2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterIntegerElement2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			SimpleContentHandler5 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterSimpleContentHandler5(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void handle(int index, ElementInfo rElement1,
			IntValueElementHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void enterIntValueElementHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

}
