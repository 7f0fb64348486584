/*
 * Forwards parsed drawing elements to one event handler as start, text and end events. Each typed
 * handle callback passes its ElementInfo to startElement and uses the typed object as the
 * CursorState. startElement sends the start event, then any simple content held in the ElementInfo
 * buffer. Each matching enterX callback sends the end event for its rElement through endElement,
 * and loose text reaches the handler through eventText. The inherited eventHandler field is the
 * only shared state: while it is null, every event and the cursor unbind are skipped.
 */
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
	 * Passes the parent transform on to the DrawingMainHandler constructor.
	 */
	public ElementEventWriter(ParentedTransform parent) {
		super(parent);
	}
	/**
	 * Builds the writer with no parent, through the superclass no-argument constructor that Java
	 * calls implicitly.
	 */
	public ElementEventWriter() {
	}
	// A modified cursor is unbound before the element and its simple content are written.
	private void startElement(ElementInfo element, 
					CursorState cursor) throws IOException {
		// With no handler set, the whole method is skipped, so a modified cursor is not unbound
		// either and keeps its modified state.
		if(this.eventHandler != null) {
			if(cursor.isModified())
				cursor.unbind();
			// The start event is sent before any text, so the simple content arrives after the
			// start of its own element, not before it.
			eventHandler.startElement(element);
			// A length of zero or less sends only the start event. For offset 12 and length 3, the
			// handler gets buf with 12 and 3, the same start and size pair that eventText
			// forwards.
			if(element.simpleContentLength > 0) {
				eventHandler.text(element.buf,element.simpleContentOffset,
						element.simpleContentLength);
			}
		}
	}
	private void endElement(ElementInfo element
					) throws IOException {
		// Uses the same guard as startElement: with no handler the end event is dropped. No cursor
		// is involved when an element closes.
		if(this.eventHandler != null) {
			eventHandler.endElement(element);
		}
	}
	/**
	 * Passes text straight through with the caller's buffer and range, without unbinding any
	 * cursor; it is dropped when no handler is set.
	 */
	@Override
	public void eventText(StringBuffer buf,int start,int size) throws IOException {
		if(this.eventHandler != null) {
			eventHandler.text(buf,start,size);
		}
	}
	/**
	 * Starts a LinkAttributesHandler element with LinkAttributesHandler as the cursor;
	 * enterLinkAttributesHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, 
			LinkAttributesHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterLinkAttributesHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * ExternalLinkContent start plus any simple content text; the end event comes from
	 * enterExternalLinkContent.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, 
			ExternalLinkContent element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterExternalLinkContent(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the BlipLinkHandler start, unbinding BlipLinkHandler first if modified;
	 * enterBlipLinkHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, BlipLinkHandler element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterBlipLinkHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a TrackTimeElement element with TrackTimeElement as the cursor; enterTrackTimeElement
	 * below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, TrackTimeElement element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterTrackTimeElement(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * ChildSequenceHandler7 start plus any simple content text; the end event comes from
	 * enterChildSequenceHandler7.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ChildSequenceHandler7 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterChildSequenceHandler7(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the ComplexElementHandler start, unbinding ComplexElementHandler first if modified;
	 * enterComplexElementHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, ComplexElementHandler element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterComplexElementHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a NamedChoiceElement element with NamedChoiceElement as the cursor;
	 * enterNamedChoiceElement below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, NamedChoiceElement element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterNamedChoiceElement(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * ScriptTypefaceElement start plus any simple content text; the end event comes from
	 * enterScriptTypefaceElement.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, ScriptTypefaceElement element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterScriptTypefaceElement(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the SingleElementHandler start, unbinding SingleElementHandler first if modified;
	 * enterSingleElementHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, SingleElementHandler element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterSingleElementHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a ChildSequenceHandler6 element with ChildSequenceHandler6 as the cursor;
	 * enterChildSequenceHandler6 below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ChildSequenceHandler6 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterChildSequenceHandler6(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * DrawingMainChildReader start plus any simple content text; the end event comes from
	 * enterDrawingMainChildReader.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingMainChildReader element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingMainChildReader(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the NameAttributeHandler start, unbinding NameAttributeHandler first if modified;
	 * enterNameAttributeHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			NameAttributeHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterNameAttributeHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an ElementGroupHandler element with ElementGroupHandler as the cursor;
	 * enterElementGroupHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ElementGroupHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterElementGroupHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * PlainElementHandler2 start plus any simple content text; the end event comes from
	 * enterPlainElementHandler2.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			PlainElementHandler2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterPlainElementHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the OptionalElementHandler start, unbinding OptionalElementHandler first if
	 * modified; enterOptionalElementHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			OptionalElementHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterOptionalElementHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an EffectListHandler element with EffectListHandler as the cursor;
	 * enterEffectListHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, EffectListHandler element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEffectListHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * NamedAttributeElement start plus any simple content text; the end event comes from
	 * enterNamedAttributeElement.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, NamedAttributeElement element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterNamedAttributeElement(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the ChildElementsBinding start, unbinding ChildElementsBinding first if modified;
	 * enterChildElementsBinding forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ChildElementsBinding element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterChildElementsBinding(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a UriElementHandler element with UriElementHandler as the cursor;
	 * enterUriElementHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			UriElementHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterUriElementHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * ValAttributeElement start plus any simple content text; the end event comes from
	 * enterValAttributeElement.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, ValAttributeElement element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterValAttributeElement(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the AttributeValueHandler start, unbinding AttributeValueHandler first if modified;
	 * enterAttributeValueHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			AttributeValueHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterAttributeValueHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an IntAttributeBinding element with IntAttributeBinding as the cursor;
	 * enterIntAttributeBinding below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			IntAttributeBinding element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterIntAttributeBinding(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * ValueAttributeWriter start plus any simple content text; the end event comes from
	 * enterValueAttributeWriter.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ValueAttributeWriter element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterValueAttributeWriter(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the ValueAttributeHandler start, unbinding ValueAttributeHandler first if modified;
	 * enterValueAttributeHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, ValueAttributeHandler element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterValueAttributeHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a ValueAttributeBinding element with ValueAttributeBinding as the cursor;
	 * enterValueAttributeBinding below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ValueAttributeBinding element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterValueAttributeBinding(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * NumeratorDenominatorPair start plus any simple content text; the end event comes from
	 * enterNumeratorDenominatorPair.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			NumeratorDenominatorPair element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterNumeratorDenominatorPair(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the PointType start, unbinding PointType first if modified; enterPointType forwards
	 * the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, PointType element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterPointType(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an ExtentHandler element with ExtentHandler as the cursor; enterExtentHandler below
	 * ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, ExtentHandler element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterExtentHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * EmptyElementHandler3 start plus any simple content text; the end event comes from
	 * enterEmptyElementHandler3.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EmptyElementHandler3 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEmptyElementHandler3(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the EmptyElementHandler start, unbinding EmptyElementHandler first if modified;
	 * enterEmptyElementHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EmptyElementHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEmptyElementHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an EmptyElement element with EmptyElement as the cursor; enterEmptyElement below ends
	 * it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, EmptyElement element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEmptyElement(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * PlainElementHandler3 start plus any simple content text; the end event comes from
	 * enterPlainElementHandler3.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			PlainElementHandler3 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterPlainElementHandler3(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the EmptyHandler start, unbinding EmptyHandler first if modified; enterEmptyHandler
	 * forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, EmptyHandler element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEmptyHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an RgbColorTransform element with RgbColorTransform as the cursor;
	 * enterRgbColorTransform below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			RgbColorTransform element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterRgbColorTransform(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * ValAttributeHandler2 start plus any simple content text; the end event comes from
	 * enterValAttributeHandler2.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, ValAttributeHandler2 element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterValAttributeHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the HslColorTransform start, unbinding HslColorTransform first if modified;
	 * enterHslColorTransform forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			HslColorTransform element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterHslColorTransform(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a SystemColor element with SystemColor as the cursor; enterSystemColor below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, SystemColor element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterSystemColor(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * ValueEnumeration start plus any simple content text; the end event comes from
	 * enterValueEnumeration.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ValueEnumeration element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterValueEnumeration(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the EnumValueHandler2 start, unbinding EnumValueHandler2 first if modified;
	 * enterEnumValueHandler2 forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumValueHandler2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumValueHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a ChildSequenceHandler5 element with ChildSequenceHandler5 as the cursor;
	 * enterChildSequenceHandler5 below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ChildSequenceHandler5 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterChildSequenceHandler5(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * ChoiceElementHandler3 start plus any simple content text; the end event comes from
	 * enterChoiceElementHandler3.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ChoiceElementHandler3 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterChoiceElementHandler3(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the Transform2D start, unbinding Transform2D first if modified; enterTransform2D
	 * forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, Transform2D element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterTransform2D(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a Transform2DHandler element with Transform2DHandler as the cursor;
	 * enterTransform2DHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			Transform2DHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterTransform2DHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * XyzElementHandler start plus any simple content text; the end event comes from
	 * enterXyzElementHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, XyzElementHandler element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterXyzElementHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the Point3D start, unbinding Point3D first if modified; enterPoint3D forwards the
	 * end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, Point3D element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterPoint3D(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a LocationAttributesHandler element with LocationAttributesHandler as the cursor;
	 * enterLocationAttributesHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			LocationAttributesHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterLocationAttributesHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * MarginAttributesHandler start plus any simple content text; the end event comes from
	 * enterMarginAttributesHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			MarginAttributesHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterMarginAttributesHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the ChildElementsHandler start, unbinding ChildElementsHandler first if modified;
	 * enterChildElementsHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ChildElementsHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterChildElementsHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a DrawingMainSequenceHandler element with DrawingMainSequenceHandler as the cursor;
	 * enterDrawingMainSequenceHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, DrawingMainSequenceHandler element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingMainSequenceHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * EmbedNameElement start plus any simple content text; the end event comes from
	 * enterEmbedNameElement.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EmbedNameElement element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEmbedNameElement(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the Hyperlink start, unbinding Hyperlink first if modified; enterHyperlink forwards
	 * the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, Hyperlink element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterHyperlink(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a ShapeLocks element with ShapeLocks as the cursor; enterShapeLocks below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, ShapeLocks element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterShapeLocks(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * DrawingLocks start plus any simple content text; the end event comes from enterDrawingLocks.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, DrawingLocks element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingLocks(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the GroupShapeLocks start, unbinding GroupShapeLocks first if modified;
	 * enterGroupShapeLocks forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			GroupShapeLocks element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterGroupShapeLocks(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a NonVisualGroupLocks element with NonVisualGroupLocks as the cursor;
	 * enterNonVisualGroupLocks below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			NonVisualGroupLocks element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterNonVisualGroupLocks(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * LockAttributesElement start plus any simple content text; the end event comes from
	 * enterLockAttributesElement.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			LockAttributesElement element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterLockAttributesElement(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the NonVisualPropsElement start, unbinding NonVisualPropsElement first if modified;
	 * enterNonVisualPropsElement forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			NonVisualPropsElement element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterNonVisualPropsElement(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a TxBoxTransform element with TxBoxTransform as the cursor; enterTxBoxTransform below
	 * ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, TxBoxTransform element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterTxBoxTransform(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * DrawingMainElementHandler start plus any simple content text; the end event comes from
	 * enterDrawingMainElementHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingMainElementHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingMainElementHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the PreferRelativeResizeHandler start, unbinding PreferRelativeResizeHandler first
	 * if modified; enterPreferRelativeResizeHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			PreferRelativeResizeHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterPreferRelativeResizeHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a DrawingMainSequenceHandler4 element with DrawingMainSequenceHandler4 as the cursor;
	 * enterDrawingMainSequenceHandler4 below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingMainSequenceHandler4 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingMainSequenceHandler4(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * ComplexElement start plus any simple content text; the end event comes from
	 * enterComplexElement.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ComplexElement element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterComplexElement(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the DpOperatorHandler start, unbinding DpOperatorHandler first if modified;
	 * enterDpOperatorHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DpOperatorHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDpOperatorHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a DrawingMainOptionalHandler element with DrawingMainOptionalHandler as the cursor;
	 * enterDrawingMainOptionalHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingMainOptionalHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingMainOptionalHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * BldStepHandler start plus any simple content text; the end event comes from
	 * enterBldStepHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, BldStepHandler element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterBldStepHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the BuildChartOptions start, unbinding BuildChartOptions first if modified;
	 * enterBuildChartOptions forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			BuildChartOptions element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterBuildChartOptions(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an AdjustHandleList element with AdjustHandleList as the cursor;
	 * enterAdjustHandleList below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			AdjustHandleList element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterAdjustHandleList(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * BuildRevisionAttributes start plus any simple content text; the end event comes from
	 * enterBuildRevisionAttributes.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			BuildRevisionAttributes element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterBuildRevisionAttributes(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the BuildElementHandler start, unbinding BuildElementHandler first if modified;
	 * enterBuildElementHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			BuildElementHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterBuildElementHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a ComplexElementHandler3 element with ComplexElementHandler3 as the cursor;
	 * enterComplexElementHandler3 below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ComplexElementHandler3 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterComplexElementHandler3(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * ChildSequenceHandler4 start plus any simple content text; the end event comes from
	 * enterChildSequenceHandler4.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ChildSequenceHandler4 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterChildSequenceHandler4(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the ChildChoiceHandler2 start, unbinding ChildChoiceHandler2 first if modified;
	 * enterChildChoiceHandler2 forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ChildChoiceHandler2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterChildChoiceHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a ComplexElementHandler2 element with ComplexElementHandler2 as the cursor;
	 * enterComplexElementHandler2 below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ComplexElementHandler2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterComplexElementHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * ChildElementHandler4 start plus any simple content text; the end event comes from
	 * enterChildElementHandler4.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ChildElementHandler4 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterChildElementHandler4(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the ChildListElement start, unbinding ChildListElement first if modified;
	 * enterChildListElement forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ChildListElement element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterChildListElement(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a DrawingMainChild element with DrawingMainChild as the cursor; enterDrawingMainChild
	 * below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingMainChild element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingMainChild(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * ChildListHandler start plus any simple content text; the end event comes from
	 * enterChildListHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ChildListHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterChildListHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the DrawingChildSequence start, unbinding DrawingChildSequence first if modified;
	 * enterDrawingChildSequence forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingChildSequence element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingChildSequence(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a ChoiceElementHandler5 element with ChoiceElementHandler5 as the cursor;
	 * enterChoiceElementHandler5 below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ChoiceElementHandler5 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterChoiceElementHandler5(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * SequenceElementHandler2 start plus any simple content text; the end event comes from
	 * enterSequenceElementHandler2.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			SequenceElementHandler2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterSequenceElementHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the ElementSequenceHandler3 start, unbinding ElementSequenceHandler3 first if
	 * modified; enterElementSequenceHandler3 forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ElementSequenceHandler3 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterElementSequenceHandler3(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a DrawingChildSequenceAlt element with DrawingChildSequenceAlt as the cursor;
	 * enterDrawingChildSequenceAlt below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingChildSequenceAlt element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingChildSequenceAlt(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * DrawingMainOptionalChildHandler start plus any simple content text; the end event comes from
	 * enterDrawingMainOptionalChildHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingMainOptionalChildHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingMainOptionalChildHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the TableCellProperties start, unbinding TableCellProperties first if modified;
	 * enterTableCellProperties forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			TableCellProperties element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterTableCellProperties(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a Camera element with Camera as the cursor; enterCamera below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, Camera element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterCamera(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * LightRig start plus any simple content text; the end event comes from enterLightRig.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, LightRig element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterLightRig(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the DrawingMainComplexElementHandler start, unbinding
	 * DrawingMainComplexElementHandler first if modified; enterDrawingMainComplexElementHandler
	 * forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingMainComplexElementHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingMainComplexElementHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a SequenceElementHandler4 element with SequenceElementHandler4 as the cursor;
	 * enterSequenceElementHandler4 below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			SequenceElementHandler4 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterSequenceElementHandler4(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * PresetShapeHandler start plus any simple content text; the end event comes from
	 * enterPresetShapeHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			PresetShapeHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterPresetShapeHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the Shape3D start, unbinding Shape3D first if modified; enterShape3D forwards the
	 * end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, Shape3D element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterShape3D(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a DrawingMainValueAttribute element with DrawingMainValueAttribute as the cursor;
	 * enterDrawingMainValueAttribute below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingMainValueAttribute element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingMainValueAttribute(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * ThresholdElement start plus any simple content text; the end event comes from
	 * enterThresholdElement.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ThresholdElement element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterThresholdElement(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the SimpleElementHandler start, unbinding SimpleElementHandler first if modified;
	 * enterSimpleElementHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			SimpleElementHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterSimpleElementHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a SkipElementHandler element with SkipElementHandler as the cursor;
	 * enterSkipElementHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			SkipElementHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterSkipElementHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * DrawingMainChildHandler start plus any simple content text; the end event comes from
	 * enterDrawingMainChildHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingMainChildHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingMainChildHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the AlphaModulation start, unbinding AlphaModulation first if modified;
	 * enterAlphaModulation forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			AlphaModulation element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterAlphaModulation(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a RadiusWriter element with RadiusWriter as the cursor; enterRadiusWriter below ends
	 * it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, RadiusWriter element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterRadiusWriter(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * OptionalStringAttribute start plus any simple content text; the end event comes from
	 * enterOptionalStringAttribute.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			OptionalStringAttribute element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterOptionalStringAttribute(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the ThreshAttributeHandler start, unbinding ThreshAttributeHandler first if
	 * modified; enterThreshAttributeHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ThreshAttributeHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterThreshAttributeHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a RadGrowAttributeHandler element with RadGrowAttributeHandler as the cursor;
	 * enterRadGrowAttributeHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			RadGrowAttributeHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterRadGrowAttributeHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * UseAHandler start plus any simple content text; the end event comes from enterUseAHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, UseAHandler element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterUseAHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the SequenceElementHandler start, unbinding SequenceElementHandler first if
	 * modified; enterSequenceElementHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			SequenceElementHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterSequenceElementHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an ElementChoiceHandler element with ElementChoiceHandler as the cursor;
	 * enterElementChoiceHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ElementChoiceHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterElementChoiceHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * RadiusEffectHandler start plus any simple content text; the end event comes from
	 * enterRadiusEffectHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			RadiusEffectHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterRadiusEffectHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the ElementStateHandler start, unbinding ElementStateHandler first if modified;
	 * enterElementStateHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ElementStateHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterElementStateHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an HslColorHandler element with HslColorHandler as the cursor; enterHslColorHandler
	 * below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			HslColorHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterHslColorHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * ShadowEffectHandler start plus any simple content text; the end event comes from
	 * enterShadowEffectHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ShadowEffectHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterShadowEffectHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the BrightContrastTransform start, unbinding BrightContrastTransform first if
	 * modified; enterBrightContrastTransform forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			BrightContrastTransform element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterBrightContrastTransform(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an OuterShadow element with OuterShadow as the cursor; enterOuterShadow below ends
	 * it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, OuterShadow element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterOuterShadow(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * PresetGeometryHandler start plus any simple content text; the end event comes from
	 * enterPresetGeometryHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			PresetGeometryHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterPresetGeometryHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the OuterShadow2 start, unbinding OuterShadow2 first if modified; enterOuterShadow2
	 * forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			OuterShadow2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterOuterShadow2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a TranslateElement element with TranslateElement as the cursor; enterTranslateElement
	 * below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			TranslateElement element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterTranslateElement(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * RadiusElementHandler start plus any simple content text; the end event comes from
	 * enterRadiusElementHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			RadiusElementHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterRadiusElementHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the HueEffect start, unbinding HueEffect first if modified; enterHueEffect forwards
	 * the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, HueEffect element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterHueEffect(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a TransformMatrixHandler element with TransformMatrixHandler as the cursor;
	 * enterTransformMatrixHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			TransformMatrixHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterTransformMatrixHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * ElementIdWriter start plus any simple content text; the end event comes from
	 * enterElementIdWriter.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, ElementIdWriter element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterElementIdWriter(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the ChildSequence start, unbinding ChildSequence first if modified;
	 * enterChildSequence forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, ChildSequence element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterChildSequence(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a LinearGradientElement element with LinearGradientElement as the cursor;
	 * enterLinearGradientElement below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			LinearGradientElement element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterLinearGradientElement(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * PathHandler start plus any simple content text; the end event comes from enterPathHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, PathHandler element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterPathHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the PosElementHandler start, unbinding PosElementHandler first if modified;
	 * enterPosElementHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, PosElementHandler element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterPosElementHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a DrawingMainChoiceHandler2 element with DrawingMainChoiceHandler2 as the cursor;
	 * enterDrawingMainChoiceHandler2 below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingMainChoiceHandler2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingMainChoiceHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * ShapeTransformHandler start plus any simple content text; the end event comes from
	 * enterShapeTransformHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ShapeTransformHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterShapeTransformHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the XfrmAttributesTransform start, unbinding XfrmAttributesTransform first if
	 * modified; enterXfrmAttributesTransform forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			XfrmAttributesTransform element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterXfrmAttributesTransform(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a ComplexElementReader element with ComplexElementReader as the cursor;
	 * enterComplexElementReader below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ComplexElementReader element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterComplexElementReader(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * BlipHandler start plus any simple content text; the end event comes from enterBlipHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, BlipHandler element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterBlipHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the DpiRotWithShapeWriter start, unbinding DpiRotWithShapeWriter first if modified;
	 * enterDpiRotWithShapeWriter forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DpiRotWithShapeWriter element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDpiRotWithShapeWriter(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a PresetGeometryHandler2 element with PresetGeometryHandler2 as the cursor;
	 * enterPresetGeometryHandler2 below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			PresetGeometryHandler2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterPresetGeometryHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * SimpleElementHandler2 start plus any simple content text; the end event comes from
	 * enterSimpleElementHandler2.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			SimpleElementHandler2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterSimpleElementHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the ChildSequenceHandler2 start, unbinding ChildSequenceHandler2 first if modified;
	 * enterChildSequenceHandler2 forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ChildSequenceHandler2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterChildSequenceHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a ChildChoiceHandler element with ChildChoiceHandler as the cursor;
	 * enterChildChoiceHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, ChildChoiceHandler element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterChildChoiceHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * BlendHandler start plus any simple content text; the end event comes from enterBlendHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, BlendHandler element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterBlendHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the RefAttributeWriter start, unbinding RefAttributeWriter first if modified;
	 * enterRefAttributeWriter forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			RefAttributeWriter element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterRefAttributeWriter(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a DrawingMainTypeNameWriter element with DrawingMainTypeNameWriter as the cursor;
	 * enterDrawingMainTypeNameWriter below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingMainTypeNameWriter element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingMainTypeNameWriter(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * EmptyHyperlinkHandler start plus any simple content text; the end event comes from
	 * enterEmptyHyperlinkHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EmptyHyperlinkHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEmptyHyperlinkHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the BlendHandler2 start, unbinding BlendHandler2 first if modified;
	 * enterBlendHandler2 forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, BlendHandler2 element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterBlendHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a DrawingMainSequenceHandler3 element with DrawingMainSequenceHandler3 as the cursor;
	 * enterDrawingMainSequenceHandler3 below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingMainSequenceHandler3 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingMainSequenceHandler3(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * ChoiceElementHandler2 start plus any simple content text; the end event comes from
	 * enterChoiceElementHandler2.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ChoiceElementHandler2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterChoiceElementHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the NameFormulaHandler start, unbinding NameFormulaHandler first if modified;
	 * enterNameFormulaHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			NameFormulaHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterNameFormulaHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a RangeDictionaryHandler element with RangeDictionaryHandler as the cursor;
	 * enterRangeDictionaryHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			RangeDictionaryHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterRangeDictionaryHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * PointAttributeHandler start plus any simple content text; the end event comes from
	 * enterPointAttributeHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			PointAttributeHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterPointAttributeHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the RectBinding start, unbinding RectBinding first if modified; enterRectBinding
	 * forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, RectBinding element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterRectBinding(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an XyAdjustHandle element with XyAdjustHandle as the cursor; enterXyAdjustHandle
	 * below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			XyAdjustHandle element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterXyAdjustHandle(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * PolarAdjustHandle start plus any simple content text; the end event comes from
	 * enterPolarAdjustHandle.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			PolarAdjustHandle element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterPolarAdjustHandle(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the AngAttribute start, unbinding AngAttribute first if modified; enterAngAttribute
	 * forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, AngAttribute element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterAngAttribute(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a ChildElementsHandler2 element with ChildElementsHandler2 as the cursor;
	 * enterChildElementsHandler2 below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ChildElementsHandler2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterChildElementsHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * ListElementReader start plus any simple content text; the end event comes from
	 * enterListElementReader.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ListElementReader element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterListElementReader(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the IdIndexAttributeHandler start, unbinding IdIndexAttributeHandler first if
	 * modified; enterIdIndexAttributeHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			IdIndexAttributeHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterIdIndexAttributeHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a SimpleElementHandler3 element with SimpleElementHandler3 as the cursor;
	 * enterSimpleElementHandler3 below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			SimpleElementHandler3 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterSimpleElementHandler3(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * DrawingMainSingleChildTransform start plus any simple content text; the end event comes from
	 * enterDrawingMainSingleChildTransform.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingMainSingleChildTransform element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingMainSingleChildTransform(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the ArcTo start, unbinding ArcTo first if modified; enterArcTo forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, ArcTo element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterArcTo(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a ChildElementReader element with ChildElementReader as the cursor;
	 * enterChildElementReader below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ChildElementReader element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterChildElementReader(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * RepeatedElementHandler start plus any simple content text; the end event comes from
	 * enterRepeatedElementHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			RepeatedElementHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterRepeatedElementHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the DrawingElementBinder start, unbinding DrawingElementBinder first if modified;
	 * enterDrawingElementBinder forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingElementBinder element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingElementBinder(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a ShapeStyle element with ShapeStyle as the cursor; enterShapeStyle below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, ShapeStyle element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterShapeStyle(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * SingleChildHandler start plus any simple content text; the end event comes from
	 * enterSingleChildHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			SingleChildHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterSingleChildHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the PresetGeometry start, unbinding PresetGeometry first if modified;
	 * enterPresetGeometry forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, PresetGeometry element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterPresetGeometry(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a PresetAttributeElement element with PresetAttributeElement as the cursor;
	 * enterPresetAttributeElement below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			PresetAttributeElement element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterPresetAttributeElement(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * ChildElementSequence start plus any simple content text; the end event comes from
	 * enterChildElementSequence.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ChildElementSequence element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterChildElementSequence(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the LineEnd start, unbinding LineEnd first if modified; enterLineEnd forwards the
	 * end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, LineEnd element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterLineEnd(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a ContainerBinding element with ContainerBinding as the cursor; enterContainerBinding
	 * below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ContainerBinding element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterContainerBinding(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * PlainElementWriter start plus any simple content text; the end event comes from
	 * enterPlainElementWriter.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			PlainElementWriter element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterPlainElementWriter(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the LimAttributeHandler start, unbinding LimAttributeHandler first if modified;
	 * enterLimAttributeHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			LimAttributeHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterLimAttributeHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an EnumAttributeHandler element with EnumAttributeHandler as the cursor;
	 * enterEnumAttributeHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumAttributeHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumAttributeHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * DrawingAttributeHandler start plus any simple content text; the end event comes from
	 * enterDrawingAttributeHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingAttributeHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingAttributeHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the ChildElementHandler start, unbinding ChildElementHandler first if modified;
	 * enterChildElementHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ChildElementHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterChildElementHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a LineProperties element with LineProperties as the cursor; enterLineProperties below
	 * ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			LineProperties element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterLineProperties(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * BwModeAttributeHandler start plus any simple content text; the end event comes from
	 * enterBwModeAttributeHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			BwModeAttributeHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterBwModeAttributeHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the BwModeElementHandler start, unbinding BwModeElementHandler first if modified;
	 * enterBwModeElementHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			BwModeElementHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterBwModeElementHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an IndexElementHandler element with IndexElementHandler as the cursor;
	 * enterIndexElementHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			IndexElementHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterIndexElementHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * IdxAttributeHandler start plus any simple content text; the end event comes from
	 * enterIdxAttributeHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			IdxAttributeHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterIdxAttributeHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the DrawingMainSequenceHandler2 start, unbinding DrawingMainSequenceHandler2 first
	 * if modified; enterDrawingMainSequenceHandler2 forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingMainSequenceHandler2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingMainSequenceHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an ElementSequenceHandler element with ElementSequenceHandler as the cursor;
	 * enterElementSequenceHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ElementSequenceHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterElementSequenceHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * ShapeChildSequenceHandler start plus any simple content text; the end event comes from
	 * enterShapeChildSequenceHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ShapeChildSequenceHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterShapeChildSequenceHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the EmptyContentHandler start, unbinding EmptyContentHandler first if modified;
	 * enterEmptyContentHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EmptyContentHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEmptyContentHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a ColorMapElement element with ColorMapElement as the cursor; enterColorMapElement
	 * below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ColorMapElement element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterColorMapElement(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * ChoiceElementHandler start plus any simple content text; the end event comes from
	 * enterChoiceElementHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ChoiceElementHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterChoiceElementHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the ChildElementHandler2 start, unbinding ChildElementHandler2 first if modified;
	 * enterChildElementHandler2 forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ChildElementHandler2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterChildElementHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a ChildSequenceHandler3 element with ChildSequenceHandler3 as the cursor;
	 * enterChildSequenceHandler3 below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ChildSequenceHandler3 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterChildSequenceHandler3(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * DrawingNameHandler start plus any simple content text; the end event comes from
	 * enterDrawingNameHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingNameHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingNameHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the DrawingMainChildrenTransform start, unbinding DrawingMainChildrenTransform
	 * first if modified; enterDrawingMainChildrenTransform forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingMainChildrenTransform element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingMainChildrenTransform(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a ListChildElementReader element with ListChildElementReader as the cursor;
	 * enterListChildElementReader below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ListChildElementReader element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterListChildElementReader(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * BodyPrHandler start plus any simple content text; the end event comes from
	 * enterBodyPrHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, BodyPrHandler element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterBodyPrHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the ElementSequenceHandler2 start, unbinding ElementSequenceHandler2 first if
	 * modified; enterElementSequenceHandler2 forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ElementSequenceHandler2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterElementSequenceHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a LongAttributeBinding element with LongAttributeBinding as the cursor;
	 * enterLongAttributeBinding below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			LongAttributeBinding element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterLongAttributeBinding(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * FlagElementHandler start plus any simple content text; the end event comes from
	 * enterFlagElementHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			FlagElementHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterFlagElementHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the TableCell start, unbinding TableCell first if modified; enterTableCell forwards
	 * the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, TableCell element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterTableCell(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a LongAttributeHandler element with LongAttributeHandler as the cursor;
	 * enterLongAttributeHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			LongAttributeHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterLongAttributeHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * TableLookBinding start plus any simple content text; the end event comes from
	 * enterTableLookBinding.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			TableLookBinding element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterTableLookBinding(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the ChildSequenceHandler start, unbinding ChildSequenceHandler first if modified;
	 * enterChildSequenceHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ChildSequenceHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterChildSequenceHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a PrstMaterialHandler element with PrstMaterialHandler as the cursor;
	 * enterPrstMaterialHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			PrstMaterialHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterPrstMaterialHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * DrawingMainChoiceHandler start plus any simple content text; the end event comes from
	 * enterDrawingMainChoiceHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingMainChoiceHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingMainChoiceHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the BoldItalicHandler start, unbinding BoldItalicHandler first if modified;
	 * enterBoldItalicHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			BoldItalicHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterBoldItalicHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a DrawingMainSequenceHandler5 element with DrawingMainSequenceHandler5 as the cursor;
	 * enterDrawingMainSequenceHandler5 below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingMainSequenceHandler5 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingMainSequenceHandler5(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * ChildSequenceBinding start plus any simple content text; the end event comes from
	 * enterChildSequenceBinding.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ChildSequenceBinding element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterChildSequenceBinding(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the SequenceElementHandler3 start, unbinding SequenceElementHandler3 first if
	 * modified; enterSequenceElementHandler3 forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			SequenceElementHandler3 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterSequenceElementHandler3(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an ExtensionChoiceHandler element with ExtensionChoiceHandler as the cursor;
	 * enterExtensionChoiceHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ExtensionChoiceHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterExtensionChoiceHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * StyleTransform start plus any simple content text; the end event comes from
	 * enterStyleTransform.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			StyleTransform element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterStyleTransform(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the DefaultAttributeHandler start, unbinding DefaultAttributeHandler first if
	 * modified; enterDefaultAttributeHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DefaultAttributeHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDefaultAttributeHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a DrawingGroupHandler element with DrawingGroupHandler as the cursor;
	 * enterDrawingGroupHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingGroupHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingGroupHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * ComplexContentHandler start plus any simple content text; the end event comes from
	 * enterComplexContentHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ComplexContentHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterComplexContentHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the NormAutofit start, unbinding NormAutofit first if modified; enterNormAutofit
	 * forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, NormAutofit element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterNormAutofit(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a DrawingMainSkipHandler3 element with DrawingMainSkipHandler3 as the cursor;
	 * enterDrawingMainSkipHandler3 below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingMainSkipHandler3 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingMainSkipHandler3(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * DrawingMainSkipHandler start plus any simple content text; the end event comes from
	 * enterDrawingMainSkipHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingMainSkipHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingMainSkipHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the TextBodyProperties start, unbinding TextBodyProperties first if modified;
	 * enterTextBodyProperties forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			TextBodyProperties element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterTextBodyProperties(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a ShapeChildList element with ShapeChildList as the cursor; enterShapeChildList below
	 * ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, ShapeChildList element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterShapeChildList(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * EmptyElementHandler2 start plus any simple content text; the end event comes from
	 * enterEmptyElementHandler2.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EmptyElementHandler2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEmptyElementHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the SkipChildrenHandler start, unbinding SkipChildrenHandler first if modified;
	 * enterSkipChildrenHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			SkipChildrenHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterSkipChildrenHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a ValAttributeHandler element with ValAttributeHandler as the cursor;
	 * enterValAttributeHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ValAttributeHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterValAttributeHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * ValIntAttribute start plus any simple content text; the end event comes from
	 * enterValIntAttribute.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, ValIntAttribute element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterValIntAttribute(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the DrawingMainSkipHandler2 start, unbinding DrawingMainSkipHandler2 first if
	 * modified; enterDrawingMainSkipHandler2 forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingMainSkipHandler2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingMainSkipHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a TypeAttributeTransform element with TypeAttributeTransform as the cursor;
	 * enterTypeAttributeTransform below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			TypeAttributeTransform element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterTypeAttributeTransform(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * CharAttributeHandler start plus any simple content text; the end event comes from
	 * enterCharAttributeHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			CharAttributeHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterCharAttributeHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the ChildElementTransform start, unbinding ChildElementTransform first if modified;
	 * enterChildElementTransform forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ChildElementTransform element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterChildElementTransform(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a PlainElementHandler element with PlainElementHandler as the cursor;
	 * enterPlainElementHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			PlainElementHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterPlainElementHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * TextFont start plus any simple content text; the end event comes from enterTextFont.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, TextFont element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterTextFont(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the EmptyElementHandler4 start, unbinding EmptyElementHandler4 first if modified;
	 * enterEmptyElementHandler4 forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EmptyElementHandler4 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEmptyElementHandler4(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a GroupElement element with GroupElement as the cursor; enterGroupElement below ends
	 * it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, GroupElement element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterGroupElement(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * ChoiceElement start plus any simple content text; the end event comes from
	 * enterChoiceElement.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, ChoiceElement element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterChoiceElement(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the TextCharacterProperties start, unbinding TextCharacterProperties first if
	 * modified; enterTextCharacterProperties forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			TextCharacterProperties element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterTextCharacterProperties(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a BooleanValueHandler element with BooleanValueHandler as the cursor;
	 * enterBooleanValueHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			BooleanValueHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterBooleanValueHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * ValAttributeElement2 start plus any simple content text; the end event comes from
	 * enterValAttributeElement2.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ValAttributeElement2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterValAttributeElement2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the ValAttributeHandler3 start, unbinding ValAttributeHandler3 first if modified;
	 * enterValAttributeHandler3 forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ValAttributeHandler3 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterValAttributeHandler3(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a PosAlignAttributeTransform element with PosAlignAttributeTransform as the cursor;
	 * enterPosAlignAttributeTransform below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			PosAlignAttributeTransform element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterPosAlignAttributeTransform(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * BoundedListHandler start plus any simple content text; the end event comes from
	 * enterBoundedListHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			BoundedListHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterBoundedListHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the OneChildHandler start, unbinding OneChildHandler first if modified;
	 * enterOneChildHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			OneChildHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterOneChildHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a ChoiceElementHandler4 element with ChoiceElementHandler4 as the cursor;
	 * enterChoiceElementHandler4 below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ChoiceElementHandler4 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterChoiceElementHandler4(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * ParagraphProperties start plus any simple content text; the end event comes from
	 * enterParagraphProperties.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ParagraphProperties element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterParagraphProperties(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the IdTypeElementHandler start, unbinding IdTypeElementHandler first if modified;
	 * enterIdTypeElementHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			IdTypeElementHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterIdTypeElementHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a FlagElementHandler2 element with FlagElementHandler2 as the cursor;
	 * enterFlagElementHandler2 below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			FlagElementHandler2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterFlagElementHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * LongContentHandler start plus any simple content text; the end event comes from
	 * enterLongContentHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			LongContentHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterLongContentHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the SimpleContentHandler start, unbinding SimpleContentHandler first if modified;
	 * enterSimpleContentHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			SimpleContentHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterSimpleContentHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an EnumValueHandler4 element with EnumValueHandler4 as the cursor;
	 * enterEnumValueHandler4 below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumValueHandler4 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumValueHandler4(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * LongContentHandler2 start plus any simple content text; the end event comes from
	 * enterLongContentHandler2.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			LongContentHandler2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterLongContentHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the LongElement start, unbinding LongElement first if modified; enterLongElement
	 * forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, LongElement element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterLongElement(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a StringContentTransform element with StringContentTransform as the cursor;
	 * enterStringContentTransform below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			StringContentTransform element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterStringContentTransform(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * TextContentHandler2 start plus any simple content text; the end event comes from
	 * enterTextContentHandler2.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			TextContentHandler2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterTextContentHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the LongContentBinding start, unbinding LongContentBinding first if modified;
	 * enterLongContentBinding forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			LongContentBinding element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterLongContentBinding(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an IntegerContentBinding element with IntegerContentBinding as the cursor;
	 * enterIntegerContentBinding below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			IntegerContentBinding element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterIntegerContentBinding(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * IntContentWriter start plus any simple content text; the end event comes from
	 * enterIntContentWriter.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			IntContentWriter element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterIntContentWriter(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the IntegerContent start, unbinding IntegerContent first if modified;
	 * enterIntegerContent forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			IntegerContent element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterIntegerContent(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an IntElementBinding element with IntElementBinding as the cursor;
	 * enterIntElementBinding below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			IntElementBinding element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterIntElementBinding(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * SimpleContentElement2 start plus any simple content text; the end event comes from
	 * enterSimpleContentElement2.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			SimpleContentElement2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterSimpleContentElement2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the IntContentHandler4 start, unbinding IntContentHandler4 first if modified;
	 * enterIntContentHandler4 forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			IntContentHandler4 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterIntContentHandler4(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a TextContentHandler element with TextContentHandler as the cursor;
	 * enterTextContentHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			TextContentHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterTextContentHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * IntContentHandler3 start plus any simple content text; the end event comes from
	 * enterIntContentHandler3.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			IntContentHandler3 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterIntContentHandler3(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the CodeSpaceRangeHandler start, unbinding CodeSpaceRangeHandler first if modified;
	 * enterCodeSpaceRangeHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			CodeSpaceRangeHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterCodeSpaceRangeHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a DrawingMainSimpleTransform element with DrawingMainSimpleTransform as the cursor;
	 * enterDrawingMainSimpleTransform below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingMainSimpleTransform element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingMainSimpleTransform(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * StringSimpleContent2 start plus any simple content text; the end event comes from
	 * enterStringSimpleContent2.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			StringSimpleContent2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterStringSimpleContent2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the IntContentHandler2 start, unbinding IntContentHandler2 first if modified;
	 * enterIntContentHandler2 forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			IntContentHandler2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterIntContentHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an EnumerationContentHandler element with EnumerationContentHandler as the cursor;
	 * enterEnumerationContentHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumerationContentHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumerationContentHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * EnumSimpleContent start plus any simple content text; the end event comes from
	 * enterEnumSimpleContent.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumSimpleContent element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumSimpleContent(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the EnumerationContentHandler2 start, unbinding EnumerationContentHandler2 first if
	 * modified; enterEnumerationContentHandler2 forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumerationContentHandler2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumerationContentHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an EnumContentHandler9 element with EnumContentHandler9 as the cursor;
	 * enterEnumContentHandler9 below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumContentHandler9 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumContentHandler9(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * EnumElementHandler start plus any simple content text; the end event comes from
	 * enterEnumElementHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumElementHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumElementHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the LongElementBinding start, unbinding LongElementBinding first if modified;
	 * enterLongElementBinding forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			LongElementBinding element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterLongElementBinding(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a DictionaryHandler element with DictionaryHandler as the cursor;
	 * enterDictionaryHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DictionaryHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDictionaryHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * EnumSimpleContent2 start plus any simple content text; the end event comes from
	 * enterEnumSimpleContent2.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumSimpleContent2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumSimpleContent2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the EnumContentBinding start, unbinding EnumContentBinding first if modified;
	 * enterEnumContentBinding forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumContentBinding element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumContentBinding(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an EnumContentHandler5 element with EnumContentHandler5 as the cursor;
	 * enterEnumContentHandler5 below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumContentHandler5 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumContentHandler5(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * SimpleText start plus any simple content text; the end event comes from enterSimpleText.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, SimpleText element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterSimpleText(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the EnumContentHandler2 start, unbinding EnumContentHandler2 first if modified;
	 * enterEnumContentHandler2 forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumContentHandler2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumContentHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a StringSimpleContent element with StringSimpleContent as the cursor;
	 * enterStringSimpleContent below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			StringSimpleContent element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterStringSimpleContent(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * EnumContentSecondaryHandler start plus any simple content text; the end event comes from
	 * enterEnumContentSecondaryHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumContentSecondaryHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumContentSecondaryHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the SimpleContentElementHandler start, unbinding SimpleContentElementHandler first
	 * if modified; enterSimpleContentElementHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			SimpleContentElementHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterSimpleContentElementHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a StringEnumHandler element with StringEnumHandler as the cursor;
	 * enterStringEnumHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			StringEnumHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterStringEnumHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * EnumContentHandler7 start plus any simple content text; the end event comes from
	 * enterEnumContentHandler7.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, EnumContentHandler7 element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumContentHandler7(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the EnumSimpleHandler start, unbinding EnumSimpleHandler first if modified;
	 * enterEnumSimpleHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, EnumSimpleHandler element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumSimpleHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a DrawingEnumHandler element with DrawingEnumHandler as the cursor;
	 * enterDrawingEnumHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingEnumHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingEnumHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * EnumTextHandler2 start plus any simple content text; the end event comes from
	 * enterEnumTextHandler2.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, EnumTextHandler2 element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumTextHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the EnumContentBinder2 start, unbinding EnumContentBinder2 first if modified;
	 * enterEnumContentBinder2 forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumContentBinder2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumContentBinder2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an EnumContentBinder element with EnumContentBinder as the cursor;
	 * enterEnumContentBinder below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, EnumContentBinder element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumContentBinder(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * EnumerationContent3 start plus any simple content text; the end event comes from
	 * enterEnumerationContent3.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumerationContent3 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumerationContent3(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the EnumContentHandler4 start, unbinding EnumContentHandler4 first if modified;
	 * enterEnumContentHandler4 forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumContentHandler4 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumContentHandler4(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an EnumerationContent element with EnumerationContent as the cursor;
	 * enterEnumerationContent below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumerationContent element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumerationContent(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * EnumContentHandler3 start plus any simple content text; the end event comes from
	 * enterEnumContentHandler3.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumContentHandler3 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumContentHandler3(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the EnumContentHandler start, unbinding EnumContentHandler first if modified;
	 * enterEnumContentHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, EnumContentHandler element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumContentHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an EnumerationHandler element with EnumerationHandler as the cursor;
	 * enterEnumerationHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumerationHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumerationHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * StringContentHandler2 start plus any simple content text; the end event comes from
	 * enterStringContentHandler2.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			StringContentHandler2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterStringContentHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the StringContentBinding start, unbinding StringContentBinding first if modified;
	 * enterStringContentBinding forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			StringContentBinding element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterStringContentBinding(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a SimpleContentHandler6 element with SimpleContentHandler6 as the cursor;
	 * enterSimpleContentHandler6 below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, SimpleContentHandler6 element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterSimpleContentHandler6(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * SimpleContentHandler2 start plus any simple content text; the end event comes from
	 * enterSimpleContentHandler2.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			SimpleContentHandler2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterSimpleContentHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the EnumerationElementHandler2 start, unbinding EnumerationElementHandler2 first if
	 * modified; enterEnumerationElementHandler2 forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumerationElementHandler2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumerationElementHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a BoolEnumHandler element with BoolEnumHandler as the cursor; enterBoolEnumHandler
	 * below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, BoolEnumHandler element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterBoolEnumHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * EnumContentHandler6 start plus any simple content text; the end event comes from
	 * enterEnumContentHandler6.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumContentHandler6 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumContentHandler6(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the EnumerationElementHandler start, unbinding EnumerationElementHandler first if
	 * modified; enterEnumerationElementHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumerationElementHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumerationElementHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an EnumeratedContentHandler element with EnumeratedContentHandler as the cursor;
	 * enterEnumeratedContentHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumeratedContentHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumeratedContentHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * EnumSimpleContentHandler start plus any simple content text; the end event comes from
	 * enterEnumSimpleContentHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumSimpleContentHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumSimpleContentHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the SimpleContentHandler3 start, unbinding SimpleContentHandler3 first if modified;
	 * enterSimpleContentHandler3 forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			SimpleContentHandler3 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterSimpleContentHandler3(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an EnumTextHandler element with EnumTextHandler as the cursor; enterEnumTextHandler
	 * below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, EnumTextHandler element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumTextHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * EnumValueHandler start plus any simple content text; the end event comes from
	 * enterEnumValueHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, EnumValueHandler element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumValueHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the DrawingMainSimpleContentHandler2 start, unbinding
	 * DrawingMainSimpleContentHandler2 first if modified; enterDrawingMainSimpleContentHandler2
	 * forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingMainSimpleContentHandler2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingMainSimpleContentHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an EnumerationValueHandler element with EnumerationValueHandler as the cursor;
	 * enterEnumerationValueHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumerationValueHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumerationValueHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * SimpleEnumContentHandler start plus any simple content text; the end event comes from
	 * enterSimpleEnumContentHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			SimpleEnumContentHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterSimpleEnumContentHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the EnumerationContent2 start, unbinding EnumerationContent2 first if modified;
	 * enterEnumerationContent2 forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumerationContent2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumerationContent2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an EnumerationElement element with EnumerationElement as the cursor;
	 * enterEnumerationElement below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumerationElement element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumerationElement(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * DrawingMainSimpleContentHandler start plus any simple content text; the end event comes from
	 * enterDrawingMainSimpleContentHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			DrawingMainSimpleContentHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterDrawingMainSimpleContentHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the EnumSimpleContentHandler2 start, unbinding EnumSimpleContentHandler2 first if
	 * modified; enterEnumSimpleContentHandler2 forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumSimpleContentHandler2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumSimpleContentHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an IntContentBinding2 element with IntContentBinding2 as the cursor;
	 * enterIntContentBinding2 below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			IntContentBinding2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterIntContentBinding2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * SimpleTextBinding start plus any simple content text; the end event comes from
	 * enterSimpleTextBinding.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			SimpleTextBinding element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterSimpleTextBinding(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the SimpleContentHandler4 start, unbinding SimpleContentHandler4 first if modified;
	 * enterSimpleContentHandler4 forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			SimpleContentHandler4 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterSimpleContentHandler4(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a StringContentHandler element with StringContentHandler as the cursor;
	 * enterStringContentHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			StringContentHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterStringContentHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * EnumContentHandler8 start plus any simple content text; the end event comes from
	 * enterEnumContentHandler8.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumContentHandler8 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumContentHandler8(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the ConstantContentHandler start, unbinding ConstantContentHandler first if
	 * modified; enterConstantContentHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			ConstantContentHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterConstantContentHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a TextElement2 element with TextElement2 as the cursor; enterTextElement2 below ends
	 * it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement, TextElement2 element)
			throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterTextElement2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * TokenEnumHandler start plus any simple content text; the end event comes from
	 * enterTokenEnumHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			TokenEnumHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterTokenEnumHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the EnumerationContentHandler3 start, unbinding EnumerationContentHandler3 first if
	 * modified; enterEnumerationContentHandler3 forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumerationContentHandler3 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumerationContentHandler3(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an EnumerationContentBinding element with EnumerationContentBinding as the cursor;
	 * enterEnumerationContentBinding below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumerationContentBinding element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumerationContentBinding(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * IntValueElementHandler start plus any simple content text; the end event comes from
	 * enterIntValueElementHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			IntValueElementHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterIntValueElementHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the TextElementHandler start, unbinding TextElementHandler first if modified;
	 * enterTextElementHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			TextElementHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterTextElementHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an IntElementHandler element with IntElementHandler as the cursor;
	 * enterIntElementHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			IntElementHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterIntElementHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * IntContentHandler start plus any simple content text; the end event comes from
	 * enterIntContentHandler.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			IntContentHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterIntContentHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the IntSimpleContentHandler start, unbinding IntSimpleContentHandler first if
	 * modified; enterIntSimpleContentHandler forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			IntSimpleContentHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterIntSimpleContentHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a BwModeTextHandler element with BwModeTextHandler as the cursor;
	 * enterBwModeTextHandler below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			BwModeTextHandler element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterBwModeTextHandler(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * EnumValueHandler3 start plus any simple content text; the end event comes from
	 * enterEnumValueHandler3.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumValueHandler3 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumValueHandler3(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the EnumContentBinder3 start, unbinding EnumContentBinder3 first if modified;
	 * enterEnumContentBinder3 forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			EnumContentBinder3 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterEnumContentBinder3(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts an IntContentBinding element with IntContentBinding as the cursor;
	 * enterIntContentBinding below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			IntContentBinding element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterIntContentBinding(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * SimpleContentElement start plus any simple content text; the end event comes from
	 * enterSimpleContentElement.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			SimpleContentElement element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterSimpleContentElement(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Forwards the IntegerElement2 start, unbinding IntegerElement2 first if modified;
	 * enterIntegerElement2 forwards the end.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			IntegerElement2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterIntegerElement2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * Starts a SimpleContentHandler5 element with SimpleContentHandler5 as the cursor;
	 * enterSimpleContentHandler5 below ends it.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			SimpleContentHandler5 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterSimpleContentHandler5(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

	/**
	 * IntValueElementHandler2 start plus any simple content text; the end event comes from
	 * enterIntValueElementHandler2.
	 */
	@Override
	public void handle(int index, ElementInfo rElement,
			IntValueElementHandler2 element) throws IOException {
		startElement(rElement,element);
	}

	@Override
	public void enterIntValueElementHandler2(int index, ElementInfo rElement) throws IOException {
		endElement(rElement);
	}

}
