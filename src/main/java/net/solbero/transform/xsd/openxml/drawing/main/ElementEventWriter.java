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
	public void startElement(int index, ElementInfo rElement, 
			LinkAttributesHandler element) throws IOException {
		startElement(rElement,element);
	}

	/**
	 * Every typed end method below follows this pattern and pairs with the startElement overload
	 * for the same type. Only the ElementInfo reaches the handler; the index is dropped, and no
	 * cursor is passed, so nothing is unbound when an element closes.
	 */
	@Override
	public void endLinkAttributesHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, 
			ExternalLinkContent element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endExternalLinkContent(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, BlipLinkHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endBlipLinkHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, ParseFrame2 element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endParseFrame2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ChildSequenceHandler7 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endChildSequenceHandler7(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, ClassDefFormat2 element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endClassDefFormat2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, RangeRecord element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endRangeRecord(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, BitFlagsRecord element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endBitFlagsRecord(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, SingleElementHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endSingleElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ValueStartMatcher element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endValueStartMatcher(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingMainChildReader element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingMainChildReader(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			NameAttributeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endNameAttributeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ElementGroupHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endElementGroupHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			PlainElementHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endPlainElementHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			OptionalElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endOptionalElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, EffectListHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEffectListHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, DrawingMainNodeHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingMainNodeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ChildElementsBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endChildElementsBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			UriElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endUriElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, ValAttributeElement element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endValAttributeElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			AttributeValueHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endAttributeValueHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			IntAttributeBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endIntAttributeBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ValueAttributeWriter element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endValueAttributeWriter(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, CtRType element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endCtRType(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ValueAttributeBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endValueAttributeBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			NumeratorDenominatorPair element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endNumeratorDenominatorPair(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, PointType element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endPointType(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, ExtentHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endExtentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EmptyElementHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEmptyElementHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EmptyElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEmptyElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, EmptyElement element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEmptyElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			PlainElementHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endPlainElementHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, EmptyHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEmptyHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			RgbColorTransform element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endRgbColorTransform(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, StreamRecord element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endStreamRecord(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			HslColorTransform element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endHslColorTransform(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, SystemColor element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endSystemColor(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ValueEnumeration element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endValueEnumeration(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumValueHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumValueHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ChildSequenceHandler5 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endChildSequenceHandler5(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ChoiceElementHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endChoiceElementHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, Transform2D element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endTransform2D(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			Transform2DHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endTransform2DHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, XyzElementHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endXyzElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, Point3D element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endPoint3D(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			LocationAttributesHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endLocationAttributesHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			MarginAttributesHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endMarginAttributesHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ValueResolver element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endValueResolver(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, FieldTransform element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endFieldTransform(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EmbedNameElement element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEmbedNameElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, Hyperlink element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endHyperlink(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, ShapeLocks element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endShapeLocks(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, DrawingLocks element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingLocks(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			GroupShapeLocks element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endGroupShapeLocks(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			NonVisualGroupLocks element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endNonVisualGroupLocks(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			LockAttributesElement element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endLockAttributesElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			NonVisualPropsElement element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endNonVisualPropsElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, TxBoxTransform element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endTxBoxTransform(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingMainElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingMainElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			PreferRelativeResizeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endPreferRelativeResizeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingMainSequenceHandler4 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingMainSequenceHandler4(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ComplexElement element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endComplexElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ExtensionElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endExtensionElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingMainOptionalHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingMainOptionalHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, BldStepHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endBldStepHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			BuildChartOptions element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endBuildChartOptions(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			AdjustHandleList element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endAdjustHandleList(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			BuildRevisionAttributes element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endBuildRevisionAttributes(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			BuildElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endBuildElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ComplexElementHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endComplexElementHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ChildSequenceHandler4 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endChildSequenceHandler4(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ChildChoiceHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endChildChoiceHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ComplexElementHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endComplexElementHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ChildElementHandler4 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endChildElementHandler4(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ChildListElement element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endChildListElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingMainChild element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingMainChild(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ChildListHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endChildListHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingChildSequence element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingChildSequence(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ChoiceElementHandler5 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endChoiceElementHandler5(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			SequenceElementHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endSequenceElementHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ElementSequenceHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endElementSequenceHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingChildSequenceAlt element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingChildSequenceAlt(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingMainOptionalChildHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingMainOptionalChildHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			TableCellProperties element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endTableCellProperties(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, Camera element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endCamera(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, LightRig element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endLightRig(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingMainComplexElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingMainComplexElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			SequenceElementHandler4 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endSequenceElementHandler4(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			PresetShapeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endPresetShapeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, Shape3D element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endShape3D(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingMainValueAttribute element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingMainValueAttribute(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ThresholdElement element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endThresholdElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			SimpleElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endSimpleElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			SkipElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endSkipElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingMainChildHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingMainChildHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			AlphaModulation element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endAlphaModulation(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, RadiusWriter element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endRadiusWriter(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			OptionalStringAttribute element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endOptionalStringAttribute(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ThreshAttributeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endThreshAttributeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			RadGrowAttributeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endRadGrowAttributeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, UseAHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endUseAHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			SequenceElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endSequenceElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ElementChoiceHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endElementChoiceHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			RadiusEffectHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endRadiusEffectHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ElementStateHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endElementStateHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			HslColorHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endHslColorHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ShadowEffectHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endShadowEffectHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			BrightContrastTransform element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endBrightContrastTransform(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, OuterShadow element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endOuterShadow(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			PresetGeometryHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endPresetGeometryHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			OuterShadow2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endOuterShadow2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			TranslateElement element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endTranslateElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			RadiusElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endRadiusElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, HueEffect element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endHueEffect(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			TransformMatrixHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endTransformMatrixHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, ElementIdWriter element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endElementIdWriter(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, ChildSequence element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endChildSequence(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			LinearGradientElement element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endLinearGradientElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, PathHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endPathHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, PosElementHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endPosElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingMainChoiceHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingMainChoiceHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ShapeTransformHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endShapeTransformHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			XfrmAttributesTransform element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endXfrmAttributesTransform(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ComplexElementReader element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endComplexElementReader(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, BlipHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endBlipHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DpiRotWithShapeWriter element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDpiRotWithShapeWriter(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			PresetGeometryHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endPresetGeometryHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			SimpleElementHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endSimpleElementHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ChildSequenceHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endChildSequenceHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, ChildChoiceHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endChildChoiceHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, BlendHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endBlendHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			RefAttributeWriter element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endRefAttributeWriter(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingMainTypeNameWriter element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingMainTypeNameWriter(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EmptyHyperlinkHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEmptyHyperlinkHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, BlendHandler2 element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endBlendHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingMainSequenceHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingMainSequenceHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ChoiceElementHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endChoiceElementHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			NameFormulaHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endNameFormulaHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ChildElementHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endChildElementHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			PointAttributeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endPointAttributeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, RectBinding element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endRectBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			XyAdjustHandle element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endXyAdjustHandle(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			PolarAdjustHandle element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endPolarAdjustHandle(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, AngAttribute element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endAngAttribute(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ChildElementsHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endChildElementsHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ListElementReader element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endListElementReader(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			IdIndexAttributeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endIdIndexAttributeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			SimpleElementHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endSimpleElementHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingMainSingleChildTransform element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingMainSingleChildTransform(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, ArcTo element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endArcTo(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ChildElementReader element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endChildElementReader(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			RepeatedElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endRepeatedElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingElementBinder element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingElementBinder(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, ShapeStyle element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endShapeStyle(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			SingleChildHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endSingleChildHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, PresetGeometry element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endPresetGeometry(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			PresetAttributeElement element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endPresetAttributeElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ChildElementSequence element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endChildElementSequence(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, LineEnd element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endLineEnd(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ContainerBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endContainerBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			PlainElementWriter element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endPlainElementWriter(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			TransformContext element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endTransformContext(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumAttributeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumAttributeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingAttributeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingAttributeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ChildElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endChildElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			LineProperties element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endLineProperties(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			BwModeAttributeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endBwModeAttributeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			BwModeElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endBwModeElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			IndexElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endIndexElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			IdxAttributeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endIdxAttributeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingMainSequenceHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingMainSequenceHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ElementSequenceHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endElementSequenceHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ShapeChildSequenceHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endShapeChildSequenceHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EmptyContentHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEmptyContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ColorMapElement element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endColorMapElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ChoiceElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endChoiceElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ChildElementHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endChildElementHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ChildSequenceHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endChildSequenceHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingNameHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingNameHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingMainChildrenTransform element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingMainChildrenTransform(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ListChildElementReader element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endListChildElementReader(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, BodyPrHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endBodyPrHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ElementSequenceHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endElementSequenceHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			LongAttributeBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endLongAttributeBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			FlagElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endFlagElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, TableCell element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endTableCell(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			LongAttributeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endLongAttributeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			TableLookBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endTableLookBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ChildSequenceHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endChildSequenceHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			PrstMaterialHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endPrstMaterialHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingMainChoiceHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingMainChoiceHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			BoldItalicHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endBoldItalicHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingMainSequenceHandler5 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingMainSequenceHandler5(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ChildSequenceBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endChildSequenceBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			SequenceElementHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endSequenceElementHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ExtensionChoiceHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endExtensionChoiceHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			StyleTransform element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endStyleTransform(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DefaultAttributeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDefaultAttributeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingGroupHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingGroupHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ComplexContentHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endComplexContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, NormAutofit element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endNormAutofit(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingMainSkipHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingMainSkipHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingMainSkipHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingMainSkipHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			TextBodyProperties element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endTextBodyProperties(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, ShapeChildList element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endShapeChildList(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EmptyElementHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEmptyElementHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			SkipChildrenHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endSkipChildrenHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ClassDefFormat1 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endClassDefFormat1(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, ValIntAttribute element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endValIntAttribute(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingMainSkipHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingMainSkipHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			TypeAttributeTransform element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endTypeAttributeTransform(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			CharAttributeHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endCharAttributeHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ChildElementTransform element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endChildElementTransform(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			PlainElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endPlainElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, TextFont element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endTextFont(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EmptyElementHandler4 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEmptyElementHandler4(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, GroupElement element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endGroupElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, ChoiceElement element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endChoiceElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			TextCharacterProperties element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endTextCharacterProperties(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			BooleanValueHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endBooleanValueHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ValAttributeElement2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endValAttributeElement2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ValAttributeHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endValAttributeHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			PosAlignAttributeTransform element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endPosAlignAttributeTransform(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			BoundedListHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endBoundedListHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			OneChildHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endOneChildHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ChoiceElementHandler4 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endChoiceElementHandler4(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ParagraphProperties element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endParagraphProperties(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			IdTypeElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endIdTypeElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			FlagElementHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endFlagElementHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			LongContentHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endLongContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			SimpleContentHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endSimpleContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumValueHandler4 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumValueHandler4(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			LongContentHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endLongContentHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, LongElement element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endLongElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			StringContentTransform element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endStringContentTransform(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			TextContentHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endTextContentHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			LongContentBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endLongContentBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			IntegerContentBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endIntegerContentBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			IntContentWriter element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endIntContentWriter(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			IntegerContent element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endIntegerContent(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			IntElementBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endIntElementBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			SimpleContentElement2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endSimpleContentElement2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			IntContentHandler4 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endIntContentHandler4(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			TextContentHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endTextContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			IntContentHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endIntContentHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			StringSimpleHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endStringSimpleHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingMainSimpleTransform element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingMainSimpleTransform(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			StringSimpleContent2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endStringSimpleContent2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			IntContentHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endIntContentHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumerationContentHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumerationContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumSimpleContent element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumSimpleContent(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumerationContentHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumerationContentHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumContentHandler9 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumContentHandler9(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			LongElementBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endLongElementBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumSimpleHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumSimpleHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumSimpleContent2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumSimpleContent2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumContentBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumContentBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumContentHandler5 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumContentHandler5(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, SimpleText element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endSimpleText(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumContentHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumContentHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			StringSimpleContent element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endStringSimpleContent(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumContentSecondaryHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumContentSecondaryHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			SimpleContentElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endSimpleContentElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			StringEnumHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endStringEnumHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, EnumContentHandler7 element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumContentHandler7(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, EnumSimpleHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumSimpleHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingEnumHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingEnumHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, EnumTextHandler2 element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumTextHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumContentBinder2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumContentBinder2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, EnumContentBinder element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumContentBinder(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumerationContent3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumerationContent3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumContentHandler4 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumContentHandler4(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumerationContent element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumerationContent(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumContentHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumContentHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, EnumContentHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumerationHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumerationHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			StringContentHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endStringContentHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			StringContentBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endStringContentBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, SimpleContentHandler6 element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endSimpleContentHandler6(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			SimpleContentHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endSimpleContentHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumerationElementHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumerationElementHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, BoolEnumHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endBoolEnumHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumContentHandler6 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumContentHandler6(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumerationElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumerationElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumeratedContentHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumeratedContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumSimpleContentHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumSimpleContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			SimpleContentHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endSimpleContentHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, EnumTextHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumTextHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, EnumValueHandler element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumValueHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingMainSimpleContentHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingMainSimpleContentHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumerationValueHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumerationValueHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			SimpleEnumContentHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endSimpleEnumContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumerationContent2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumerationContent2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumerationElement element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumerationElement(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingMainSimpleContentHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingMainSimpleContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumSimpleContentHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumSimpleContentHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			IntContentBinding2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endIntContentBinding2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			SimpleTextBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endSimpleTextBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			SimpleContentHandler4 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endSimpleContentHandler4(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			StringContentHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endStringContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumContentHandler8 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumContentHandler8(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			ConstantContentHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endConstantContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1, TextElement2 element)
			throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endTextElement2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			TokenEnumHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endTokenEnumHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumerationContentHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumerationContentHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumerationContentBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumerationContentBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			IntValueElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endIntValueElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			TextElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endTextElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			IntElementHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endIntElementHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			IntContentHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endIntContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			IntSimpleContentHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endIntSimpleContentHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			BwModeTextHandler element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endBwModeTextHandler(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumValueHandler3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumValueHandler3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			EnumContentBinder3 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endEnumContentBinder3(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingMainElementBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingMainElementBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingMainContentBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingMainContentBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingMainNodeBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingMainNodeBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			DrawingMainItemBinding element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endDrawingMainItemBinding(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

	@Override
	public void startElement(int index, ElementInfo rElement1,
			IntValueElementHandler2 element) throws IOException {
		startElement(rElement1,element);
	}

	@Override
	public void endIntValueElementHandler2(int index, ElementInfo rElement1) throws IOException {
		endElement(rElement1);
	}

}
