/*
 * Forwards chart element events to the inherited eventHandler. The many typed handle and endX
 * callbacks of ChartEventHandler become three plain calls on it: startElement, text and
 * endElement. Every handle overload goes through writeStartElement, which unbinds the cursor if it
 * reports a change, then opens the element, then sends any simple content held in the ElementInfo.
 * Every endX override goes through writeEndElement, and eventText passes loose text straight
 * through. The writer keeps no state of its own; the inherited eventHandler is the only shared
 * field its methods read.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

/**
 * Declares no fields. The only state its methods touch is the inherited eventHandler, plus the
 * cursor and ElementInfo passed into each call, and no reference to either argument is kept after
 * a call returns.
 */
public class ChartWriter extends ChartEventHandler {
	
	/**
	 * Passes parent straight to the ChartEventHandler constructor and sets nothing else, so
	 * eventHandler holds whatever that constructor leaves in it.
	 */
	public ChartWriter(ParentedTransform parent) {
		super(parent);
	}
	
	/**
	 * The form without a ParentedTransform; it likewise only runs the superclass constructor.
	 */
	public ChartWriter() {
		super();
	}

	/**
	 * Shared path for every handle override. When eventHandler is null the call does
	 * nothing: no unbind, no start event and no simple content, so the cursor's modified state is
	 * left as it was. The steps run in a fixed order: unbind, then start, then text. The text has
	 * to come after the start so that it lands inside the element, not before it.
	 */
	private void writeStartElement(ElementInfo elemInfo, CursorState cursor) throws IOException {
		// eventHandler is read afresh on every call, so this check uses its value at the moment
		// this element starts, not a value captured earlier.
		if (eventHandler != null) {
			// isModified is asked once per call, so unbind runs at most once per start. If
			// eventHandler is set and cursor is null, a NullPointerException is thrown here before
			// anything is written. An unmodified cursor is left bound and receives no other call.
			if (cursor.isModified())
				cursor.unbind();
			// Runs only after any unbind has finished. If unbind throws IOException, this start
			// event is never sent and the exception leaves the method unchanged.
			eventHandler.startElement(elemInfo);
			// elemInfo must be non-null when eventHandler is set, because its fields are read here
			// after startElement returns. A length of zero or below means no simple content, so
			// only the start event goes out: offset 0 with length 0 skips the text call, because 0
			// is not greater than 0.
			if (elemInfo.simpleContentLength > 0) {
				// Sends the range in one call, never split, using the buffer object held by
				// elemInfo. With simpleContentOffset 12 and simpleContentLength 5 this is one text
				// call with 12 and 5. If startElement threw, this line is not reached. Because the
				// fields are read after startElement returns, any change startElement makes to
				// them affects this call.
				eventHandler.text(elemInfo.buf, elemInfo.simpleContentOffset, elemInfo.simpleContentLength);
			}
		}
	}

	/**
	 * Shared path for every endX override. It takes no cursor, so nothing is unbound when
	 * an element closes. As with the start path, a null eventHandler makes this a no-op.
	 */
	private void writeEndElement(ElementInfo elemInfo) throws IOException {
		// Reads no field of elemInfo, so the end event goes out the same way whether or not the
		// element had simple content. That content was already sent by the start path and is not
		// repeated here.
		if (eventHandler != null) {
			// elemInfo is passed on as given. An IOException from endElement reaches the caller of
			// the endX method unchanged.
			eventHandler.endElement(elemInfo);
		}
	}

	/**
	 * Passes through text that is not an element's own simple content. Unlike the start path it
	 * checks no length, so a call with length 0 still reaches eventHandler.text, and it never
	 * touches a cursor.
	 */
	@Override
	public void eventText(StringBuffer buf, int start, int length)
			throws IOException {
		if (eventHandler != null) {
			eventHandler.text(buf, start, length);
		}
	}
	
	
	/**
	 * Each handle overload differs only in the type of its cursor. All of them go through
	 * writeStartElement, which accepts a CursorState, so every cursor type here can be used as
	 * one. The eventType value is not used by this writer.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			FlagAttributeHandler cursor) throws IOException {
		// With eventHandler set, a FlagAttributeHandler that reports a change is unbound before
		// its element opens; an unchanged one stays bound.
		writeStartElement(elemInfo, cursor);
	}

	/**
	 * Each endX method ignores eventType and closes the element through writeEndElement. The start
	 * and end calls for an element must be paired by the caller, because this class keeps no stack
	 * of open elements.
	 */
	@Override
	public void endFlagAttributeHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * The DoubleValBinding cursor is never handed to eventHandler. It is used only for isModified
	 * and unbind, so its values reach the output only through what unbind does.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			DoubleValBinding cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	/**
	 * Takes no cursor, so a DoubleValBinding changed after its start is not unbound when the
	 * element closes.
	 */
	@Override
	public void endDoubleValBinding(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Overload choice is fixed at compile time by the argument's static type. A LongValueHandler2
	 * held in a CursorState variable would not select this method.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			LongValueHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endLongValueHandler2(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * For a RelationshipRef element with simple content at offset 40 and length 8, the output is
	 * startElement followed by text with 40 and 8.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			RelationshipRef cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	/**
	 * Produces only the endElement call. Nothing is written between the last text and this end
	 * unless the caller sent it through eventText.
	 */
	@Override
	public void endRelationshipRef(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * A null ExtensionElement passes quietly only while eventHandler is null; otherwise isModified
	 * throws before any event.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ExtensionElement cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endExtensionElement(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * An IOException from unbinding a ChartLayoutHandler stops the method before startElement, so
	 * neither the start nor the simple content is written.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartLayoutHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartLayoutHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * A FormattedIndexHandler element whose simpleContentLength is 0 yields one startElement call
	 * and no text call.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			FormattedIndexHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endFormattedIndexHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Nested elements must arrive as start outer, start inner, end inner, end outer. This method
	 * emits its start at once, in arrival order, with no buffering.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartContainerBinding2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartContainerBinding2(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * If startElement fails with IOException for a ChartTitleTransform element, its simple content
	 * is not sent and the exception propagates.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartTitleTransform cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartTitleTransform(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * eventType is accepted only to match the ChartEventHandler signature. Two calls that differ
	 * only in eventType produce identical output.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChildStateHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChildStateHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * An unmodified IdxTransform cursor skips unbind, so its binding is still in place while the
	 * element's start and text are written.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			IdxTransform cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endIdxTransform(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * The start for a ChartContainerBinding carries only elemInfo; the cursor itself never reaches
	 * eventHandler.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartContainerBinding cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartContainerBinding(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Simple content comes from elemInfo.buf, not from the ChartLegendChildParser cursor, so the
	 * cursor's own state never changes the text written.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartLegendChildParser cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartLegendChildParser(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * With eventHandler null, this call returns at once and leaves the ChartChildGroup cursor
	 * neither checked nor unbound.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartChildGroup cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartChildGroup(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * A StringValueHandler element with content at offset 0 and length 3 becomes startElement,
	 * then text with 0 and 3. A length of -1 is handled like 0.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			StringValueHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	/**
	 * The StringValueHandler text is not repeated here; only endElement is called.
	 */
	@Override
	public void endStringValueHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Calling handle twice for the same EnumValueElement2 writes two starts, because nothing
	 * records that an element is already open.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			EnumValueElement2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endEnumValueElement2(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * No exception is caught here: any IOException that writeStartElement raises for a
	 * ChartValueHandler2 reaches the caller as is.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartValueHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartValueHandler2(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * The ChartSeriesTransform cursor is consulted only before the element opens. No endX method
	 * receives it, so later changes to it are not seen by this writer.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartSeriesTransform cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartSeriesTransform(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Produces at most three effects, in the order unbind, startElement, text. Any of them can be
	 * absent, but their order does not change.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartContentHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartContentHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Only the element's own simple content is written here. Any other text before the matching
	 * end must come through eventText.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartChildrenHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartChildrenHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * For a ByteValAttribute element with simpleContentOffset 7 and simpleContentLength 2, text
	 * receives 7 and 2 together with the buffer object held by elemInfo.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ByteValAttribute cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endByteValAttribute(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Child elements must be started by their own handle calls after this one returns, so that
	 * they are written after this start.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ValueAttributeWithChildHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endValueAttributeWithChildHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * A null IntValAttribute fails at isModified with a NullPointerException when eventHandler is
	 * set, before any output.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			IntValAttribute cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endIntValAttribute(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Nothing from the ValueAttributeHandler2 cursor is passed to eventHandler; the start event
	 * carries only elemInfo.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ValueAttributeHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endValueAttributeHandler2(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Only a ShortAttribute whose isModified returns true is unbound, and the check and the unbind
	 * act on the same instance.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ShortAttribute cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endShortAttribute(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * The start output for ComplexElementHandler matches every other overload; only the static
	 * type the caller passes differs.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ComplexElementHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endComplexElementHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * If unbind for a ShapeChildrenHandler throws, the exception surfaces before any event for
	 * this element has been written.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ShapeChildrenHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endShapeChildrenHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * eventHandler is read again on each call, so the null check applies per element, not once per
	 * document.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartShapeHandler3 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartShapeHandler3(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * CtLimLowPrType is used only as a CursorState: its isModified result alone decides whether
	 * unbind runs before the start.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			CtLimLowPrType cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	/**
	 * Takes only eventType and elemInfo, and its end event is the same endElement call that every
	 * endX method makes.
	 */
	@Override
	public void endChartValueBinding(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * A ChartValueHandler element with offset 100 and length 10 produces, after the start, one
	 * text call with 100 and 10.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartValueHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartValueHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Returns nothing. Its only effects are the calls made on the cursor and on eventHandler.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			LongValueHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endLongValueHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * With eventHandler null, an EnumValueBinding that reports a change stays modified, because
	 * unbind sits inside the same null check.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			EnumValueBinding cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endEnumValueBinding(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * The compiler picks this overload for a ValAttributeHandler4 argument. A subclass argument
	 * also lands here unless a more specific overload matches it.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ValAttributeHandler4 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endValAttributeHandler4(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Simple content is sent in one text call, whatever its length.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartShortValueHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartShortValueHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * For an EnumAttributeWriter element, a content range of length 0 gives a start with no text.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			EnumAttributeWriter cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endEnumAttributeWriter(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Each call writes one start, so each repeated SeriesListHandler element needs its own handle
	 * call and end call; nothing here counts them.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			SeriesListHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endSeriesListHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * A modified ChartIntValueHandler is unbound even when the element has no simple content,
	 * because the length check comes after the start.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartIntValueHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartIntValueHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * When the NumberFormatElement cursor is modified and the element has content, the calls are
	 * unbind, then start, then text, in that order.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			NumberFormatElement cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	/**
	 * Closes through writeEndElement with elemInfo unchanged; eventType plays no part.
	 */
	@Override
	public void endPresentationEventHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * The cursor check runs before startElement here too, so a failed unbind leaves no partial
	 * start for a ValAttributeHandler2 element.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ValAttributeHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endValAttributeHandler2(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * A ValueAttributeHandler3 held in a CursorState reference would not resolve to this overload;
	 * the caller needs the concrete static type.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ValueAttributeHandler3 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	/**
	 * Writes only the end event, even if text for this element was sent both by the start path and
	 * through eventText.
	 */
	@Override
	public void endScriptList(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * For a ChartElementBinder element with simpleContentLength 1 at offset 0, a range of length 1
	 * is forwarded after the start.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartElementBinder cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartElementBinder(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * The ChartHandler start is written immediately. There is no buffering, so output order
	 * matches call order.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * If eventHandler is null, the simple content in elemInfo for this element is dropped together
	 * with the start.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartEnumValueHandler3 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartEnumValueHandler3(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * A ShortValueBinding with isModified false and simpleContentLength 0 results in exactly one
	 * call, startElement.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ShortValueBinding cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endShortValueBinding(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Children of a ShapePropertiesSequence are started by later handle calls, so they follow this
	 * start and any simple content.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ShapePropertiesSequence cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endShapePropertiesSequence(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * The ChartChildSequenceHandler is only read and possibly unbound; this writer never binds it
	 * again.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartChildSequenceHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartChildSequenceHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Modified cursor, offset 3, length 4: the calls are unbind, then startElement, then text with
	 * 3 and 4.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ValAttributeHandler3 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	/**
	 * The end path never reads simpleContentLength, so an element with 4 units of content still
	 * closes with one endElement.
	 */
	@Override
	public void endValueResolver(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * ShortAttributeWriter is treated only as a CursorState; nothing specific to its type is used.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ShortAttributeWriter cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	/**
	 * Any IOException from endElement reaches the caller of endByteStreamRecord unchanged.
	 */
	@Override
	public void endByteStreamRecord(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Only eventHandler is checked for null; elemInfo goes to startElement without a check.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ShortValBinding cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endShortValBinding(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Calling this twice for the same elemInfo writes two starts, because no open-element record
	 * exists.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartBodyHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartBodyHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * With simpleContentLength 0, the body of the ChartChildSequence element comes only from later
	 * calls.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartChildSequence cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartChildSequence(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * When eventHandler is set, the ValAttributeElementHandler must be non-null, because
	 * isModified is called on it.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ValAttributeElementHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endValAttributeElementHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * An unmodified ChartEnumValueHandler with offset 9 and length 6 gives startElement, then text
	 * with 9 and 6, and no unbind.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartEnumValueHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartEnumValueHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Once this returns, the later state of the ValueAttributeHandler has no effect, because no
	 * endX method receives a cursor.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ValueAttributeHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endValueAttributeHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Children of a ChartContainer must have their end calls before endChartContainer, so that
	 * they close inside it.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartContainer cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartContainer(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * eventHandler's own startElement decides what the start looks like; this method only decides
	 * whether and when to call it.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ShapePropertiesWriter cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endShapePropertiesWriter(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * If text fails after a successful start, the start for this ChartElementHandler element has
	 * already been written.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartElementHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartElementHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * With eventHandler null, the modified state of the ChartGroupHandler2 cursor is not even
	 * read.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartGroupHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartGroupHandler2(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * ChartComplexHandler elements take the same three-step path; no overload adds behavior of its
	 * own.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartComplexHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartComplexHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * The text call starts at simpleContentOffset, not at zero: with offset 25 and length 2 it is
	 * text with 25 and 2.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartElementSequenceHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartElementSequenceHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * PptRecordO is passed as a CursorState, and its isModified alone controls the unbind.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			PptRecordO cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	/**
	 * Like every endX method, it keeps no record that a start happened and writes endElement
	 * whenever eventHandler is set.
	 */
	@Override
	public void endChartSequenceBinding(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Returns after at most one unbind, one startElement and one text call.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartElementHandler5 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartElementHandler5(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Elements nested in this one open after this start only if their handle calls follow this
	 * one.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			PlotAreaHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endPlotAreaHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * A DrawingChartElement2 with simpleContentLength 0 and an unmodified cursor produces a bare
	 * startElement.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			DrawingChartElement2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endDrawingChartElement2(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * An IOException during text leaves the ChartItemTransform element opened but without its
	 * content.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartItemTransform cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartItemTransform(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Overload selection for EnumIntAttributeWriter is static; the runtime class of the argument
	 * plays no part.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			EnumIntAttributeWriter cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endEnumIntAttributeWriter(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * The cursor is unbound before the start, so its pending change is handled before this call
	 * writes any event.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartShapeHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartShapeHandler2(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * The text length comes from elemInfo, so a range of 1 and a range of 1000 are each forwarded
	 * in a single call.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartElementHandler4 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartElementHandler4(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Anything meant to sit inside this element must be written between this start and
	 * endAxisGroupHandler.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			AxisGroupHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endAxisGroupHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * SequenceElementHandler uses the start path unchanged; its type decides only which overload
	 * the compiler chooses.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			SequenceElementHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endSequenceElementHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * With eventHandler null, the unbind, start and text are all skipped together, never only some
	 * of them.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartEnumWriter cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartEnumWriter(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * A modified PlotAreaTransform is unbound even if the startElement that follows then fails.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			PlotAreaTransform cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endPlotAreaTransform(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Offset 0 and length 0 give a start with no text call, since 0 is not greater than 0.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartValueHandler3 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartValueHandler3(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * The ChartElementHandler6 cursor is not stored; this writer holds no reference to it after
	 * the call.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartElementHandler6 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartElementHandler6(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * For an EnumIntAttribute element with offset 5 and length 3, text receives 5 and 3 after the
	 * start.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			EnumIntAttribute cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endEnumIntAttribute(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * A cursor whose isModified returns false receives no call other than isModified.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			EnumValueAttribute cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endEnumValueAttribute(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Any IOException from the three steps ends the ChartEnumValueHandler2 call at that step.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartEnumValueHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartEnumValueHandler2(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Whatever goes inside this element must be started after this returns and ended before
	 * endSingleChildHandler.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			SingleChildHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endSingleChildHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * ChartComplexBinding adds nothing of its own; the whole result comes from writeStartElement.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartComplexBinding cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartComplexBinding(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Each DrawingChartSeriesHandler element needs its own start and end pair, sent in document
	 * order.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			DrawingChartSeriesHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endDrawingChartSeriesHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * A null DrawingChartSequenceHandler passes quietly while eventHandler is null and throws
	 * otherwise.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			DrawingChartSequenceHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endDrawingChartSequenceHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * elemInfo's simpleContentLength, buf and simpleContentOffset are read only after startElement
	 * returns, so changes startElement makes to them affect the text call.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartElementGroup cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartElementGroup(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * A ChartTailHandler element with offset 14 and length 2 gives text with 14 and 2 after the
	 * start.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartTailHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartTailHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Whatever the cursor type, the output side only ever sees elemInfo.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartElementReader cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartElementReader(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Unless unbind throws, this writes the start whenever eventHandler is set; nothing here skips
	 * an element because of its content.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			OptionalChartValue cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endOptionalChartValue(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Unbind and start for a ChartSequenceHandler2 happen back to back, with nothing written
	 * between them.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartSequenceHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartSequenceHandler2(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Text for a ChartElementHandler7 element is sent only when its length is above zero.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartElementHandler7 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartElementHandler7(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * A PlainElement with content of length 4 yields one start and one text call.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			PlainElement cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endPlainElement(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * The ExtensionHandler's isModified result is read once, and no second check follows the
	 * unbind.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ExtensionHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endExtensionHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * The check and the unbind act on the argument, not on a cursor stored in the writer, which
	 * stores none.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartSequenceHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartSequenceHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * With a null eventHandler the ChartElementHandler2 call has no effect at all.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartElementHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartElementHandler2(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			AltValAttributeElementHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	/**
	 * The end event for this element is sent even if it had no simple content.
	 */
	@Override
	public void endAltValAttributeElementHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * An IOException from unbinding the EnumAttributeHandler means the element is never opened.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			EnumAttributeHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endEnumAttributeHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			EnumValueElement cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endEnumValueElement(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * The ValTransform is unbound only when it reports a change, before its element opens.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ValTransform cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endValTransform(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * For a ValAttributeHandler element with offset 2 and length 8, the calls are startElement,
	 * then text with 2 and 8.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ValAttributeHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endValAttributeHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartIntWriter cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartIntWriter(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * EnumIntAttributeAlt is used only through isModified and unbind.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			EnumIntAttributeAlt cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endEnumIntAttributeAlt(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			DoubleValueElement cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endDoubleValueElement(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * With an unmodified cursor and length 0, a ChartOptionalEnumWriter element produces only
	 * startElement.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartOptionalEnumWriter cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartOptionalEnumWriter(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ValAttributeTransform cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endValAttributeTransform(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * A DoubleChartValue element with content is started first and its content follows, so the
	 * content is written after the start.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			DoubleChartValue cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endDoubleChartValue(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Axis elements inside this one must be started after this returns and ended before
	 * endAxisHandler.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			AxisHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endAxisHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ShapePropertiesHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endShapePropertiesHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * A null DrawingChartListHandler with eventHandler set throws at isModified before any event.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			DrawingChartListHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endDrawingChartListHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			EnumValueHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endEnumValueHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * DoubleValue content at offset 6, length 5 is sent as one text call with 6 and 5.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			DoubleValue cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endDoubleValue(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartTitleChildParser cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartTitleChildParser(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * A modified ChartIntValueHandler2 is unbound before the start, whatever its content length.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartIntValueHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartIntValueHandler2(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			DrawingChartState cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endDrawingChartState(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Output order for a DrawingChartElementHandler element matches call order, since nothing is
	 * buffered.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			DrawingChartElementHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endDrawingChartElementHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartShapeHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartShapeHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * If startElement throws for this element, the simple content is never sent.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartElementTransform cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartElementTransform(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			DrawingChartHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endDrawingChartHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartElementHandler3 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartElementHandler3(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Children of this element must be started after this returns and closed before
	 * endExtensionListHandler.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ExtensionListHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endExtensionListHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartFlaggedEnumWriter cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartFlaggedEnumWriter(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * With eventHandler null, the ComplexContentHandler cursor stays as it was, modified or not.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ComplexContentHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endComplexContentHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartChildElementsHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartChildElementsHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			AttributeValueHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endAttributeValueHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * A DrawingChartElement with offset 11 and length 1 gives a one-length text range after the
	 * start.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			DrawingChartElement cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endDrawingChartElement(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ShortValAttribute cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endShortValAttribute(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Text for child content arrives through eventText or child calls, not through this start.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			StringChildrenHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endStringChildrenHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartChildHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartChildHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			HeaderFooterElement2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endHeaderFooterElement2(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * A PageMargins element with no simple content and an unmodified cursor produces only
	 * startElement.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			PageMargins cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endPageMargins(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartReference cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartReference(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Unbind failure for a PageSetup cursor leaves nothing written for that element.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			PageSetup cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endPageSetup(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartLegendHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartLegendHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Everything inside this element must be written between this start and endChartSpaceHandler.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartSpaceHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartSpaceHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Content of length 3 at offset 20 is sent as text with 20 and 3 after the start.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			DrawingChartSimpleContent cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endDrawingChartSimpleContent(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			IntEnumContentHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endIntEnumContentHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ByteContentHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endByteContentHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * An IntSimpleContent with length 0 gives a start and no text call.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			IntSimpleContent cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endIntSimpleContent(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			IntContentHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endIntContentHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			TextContentHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endTextContentHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * The ChartSimpleContentBinder cursor never reaches eventHandler; only elemInfo does.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartSimpleContentBinder cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartSimpleContentBinder(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			SimpleContentElement cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endSimpleContentElement(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ByteContent cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endByteContent(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * The text call receives the content range unchanged from elemInfo.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartSimpleContentHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartSimpleContentHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			EnumTextContent cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endEnumTextContent(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			IntValueHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endIntValueHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * SimpleEnumContent is used only as a CursorState.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			SimpleEnumContent cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	/**
	 * Closes through writeEndElement; the content sent at start is not sent again.
	 */
	@Override
	public void endEnumContentHandlerB(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			EnumContentHandler3 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endEnumContentHandler3(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ShortContentHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endShortContentHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * A DoubleValueHandler2 that reports a change is unbound once, before startElement.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			DoubleValueHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endDoubleValueHandler2(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartEnumContent cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartEnumContent(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			MultiChildHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endMultiChildHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * With a null eventHandler, this call neither checks nor unbinds the ChartChildParser.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartChildParser cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartChildParser(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			AxisListTransform cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endAxisListTransform(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartGroupHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartGroupHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Offset 0 and length 7 give text with 0 and 7 after the start.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			IntSimpleContentBindingAlt cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endIntSimpleContentBindingAlt(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartStringHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartStringHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			EnumValueHandler3 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endEnumValueHandler3(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * An IOException from text leaves this element's start already written.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			EnumValueHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endEnumValueHandler2(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			EnumContentHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endEnumContentHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartSimpleBinding cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartSimpleBinding(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * A ChartSimpleContentHandler2 with length 0 produces a start and no text.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartSimpleContentHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartSimpleContentHandler2(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ShortChartValue cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endShortChartValue(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ShortContentHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endShortContentHandler2(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			EnumContentHandler6 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endEnumContentHandler6(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * ChartEnumTextHandler adds nothing of its own to the start path.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartEnumTextHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	/**
	 * Sends endElement whenever eventHandler is set, with no check on what was started.
	 */
	@Override
	public void endEnumContentHandlerA(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			DrawingChartEnumHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endDrawingChartEnumHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			EnumContentElement cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endEnumContentElement(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			EnumTextElementHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endEnumTextElementHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * EnumContentHandler7 is only asked isModified and possibly unbound.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			EnumContentHandler7 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	/**
	 * The IOException from endElement propagates out of endSimpleEnumContentWriter unchanged.
	 */
	@Override
	public void endSimpleEnumContentWriter(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			IntEnumSimpleHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endIntEnumSimpleHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			DrawingChartEnumHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endDrawingChartEnumHandler2(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			EnumSimpleContentElement cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endEnumSimpleContentElement(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * With an unmodified cursor, offset 4 and length 2, the calls are startElement, then text with
	 * 4 and 2.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			EnumSimpleContent cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endEnumSimpleContent(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			EnumContentHandler4 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endEnumContentHandler4(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			EnumContentHandler5 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endEnumContentHandler5(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			SimpleEnumContentHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endSimpleEnumContentHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * A null EnumContentHandler2 throws at isModified only when eventHandler is set.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			EnumContentHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endEnumContentHandler2(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			EnumTextHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endEnumTextHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			SimpleContentHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endSimpleContentHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			EnumTextElementHandlerB cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endEnumTextElementHandlerB(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * A DoubleValueHandler element with a changed cursor gets unbind, start and text, in that
	 * order.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			DoubleValueHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endDoubleValueHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * ChartEnumContentHandler is treated only as a CursorState.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartEnumContentHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	/**
	 * Closes with one endElement and does not read simpleContentLength.
	 */
	@Override
	public void endEnumContentHandlerC(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartSimpleHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartSimpleHandler(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			EnumChartValue cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endEnumChartValue(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * Content at offset 30 with length 6 is forwarded as text with 30 and 6.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ChartDoubleValue cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endChartDoubleValue(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			IntSimpleContentBinding cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endIntSimpleContentBinding(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * With eventHandler null, the SimpleEnumContentAlt cursor is left untouched.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			SimpleEnumContentAlt cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endSimpleEnumContentAlt(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	/**
	 * The last overload follows the same path: optional unbind, start, then content only when its
	 * length is above zero.
	 */
	@Override
	public void handle(int eventType, ElementInfo elemInfo,
			ShortContentBinding cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	/**
	 * The last endX method, like the others, only forwards elemInfo to endElement when
	 * eventHandler is set.
	 */
	@Override
	public void endShortContentBinding(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

}
