package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

/**
 * Writer end of the chart event stream: every typed start and end callback from ChartEventHandler
 * is passed on unchanged to eventHandler, in the order it arrives. Element start and end events
 * only go through writeStartElement and writeEndElement, so any change to how an element is
 * written belongs there and applies to all element kinds at once.
 */
public class ChartWriter extends ChartEventHandler {
	
	public ChartWriter(ParentedTransform parent) {
		super(parent);
	}
	
	public ChartWriter() {
		super();
	}

	/**
	 * Shared path for every startElementN override. When eventHandler is null the call does
	 * nothing: no unbind, no start event and no simple content, so the cursor's modified state is
	 * left as it was. The steps run in a fixed order: unbind, then start, then text. The text has
	 * to come after the start so that it lands inside the element, not before it.
	 */
	private void writeStartElement(ElementInfo elemInfo, CursorState cursor) throws IOException {
		if (eventHandler != null) {
			// Unbinding happens only when the cursor reports a change, and always before the start
			// event goes out. This way eventHandler sees the element after the cursor has been
			// dealt with. Moving it after startElement would forward the element first.
			if (cursor.isModified())
				cursor.unbind();
			eventHandler.startElement(elemInfo);
			// The element's simple content sits in elemInfo.buf at simpleContentOffset, and it is
			// emitted directly after the start event. A length of zero or below sends no text call
			// at all, so elements with no content produce only start and end. For example, offset
			// 10 with length 3 forwards the characters at 10, 11 and 12.
			if (elemInfo.simpleContentLength > 0) {
				eventHandler.text(elemInfo.buf, elemInfo.simpleContentOffset, elemInfo.simpleContentLength);
			}
		}
	}

	/**
	 * Shared path for every endElementN override. It takes no cursor, so nothing is unbound when
	 * an element closes. As with the start path, a null eventHandler makes this a no-op.
	 */
	private void writeEndElement(ElementInfo elemInfo) throws IOException {
		if (eventHandler != null) {
			eventHandler.endElement(elemInfo);
		}
	}

	/**
	 * Text that arrives outside element starts is passed straight through with the same buffer,
	 * start and length. If eventHandler is null, the text is dropped.
	 */
	@Override
	public void eventText(StringBuffer buf, int start, int length)
			throws IOException {
		if (eventHandler != null) {
			eventHandler.text(buf, start, length);
		}
	}
	
	
	/**
	 * Each startElementN differs only in the type of its cursor. All of them go through
	 * writeStartElement, which accepts a CursorState, so every cursor type here can be used as
	 * one. The eventType value is not used by this writer.
	 */
	@Override
	public void startElement1(int eventType, ElementInfo elemInfo,
			FlagAttributeHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	/**
	 * Each endElementN ignores eventType and closes the element through writeEndElement. The start
	 * and end calls for an element must be paired by the caller, because this class keeps no stack
	 * of open elements.
	 */
	@Override
	public void endElement1(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement2(int eventType, ElementInfo elemInfo,
			DoubleValBinding cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement2(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement3(int eventType, ElementInfo elemInfo,
			LongValueHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement3(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement4(int eventType, ElementInfo elemInfo,
			RelationshipRef cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement4(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement5(int eventType, ElementInfo elemInfo,
			ExtensionElement cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement5(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement6(int eventType, ElementInfo elemInfo,
			ChartLayoutHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement6(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement7(int eventType, ElementInfo elemInfo,
			FormattedIndexHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement7(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement8(int eventType, ElementInfo elemInfo,
			ChartContainerBinding2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement8(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement9(int eventType, ElementInfo elemInfo,
			ChartTitleTransform cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement9(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement10(int eventType, ElementInfo elemInfo,
			ChildStateHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement10(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement11(int eventType, ElementInfo elemInfo,
			IdxTransform cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement11(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement12(int eventType, ElementInfo elemInfo,
			ChartContainerBinding cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement12(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement13(int eventType, ElementInfo elemInfo,
			ChartLegendChildParser cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement13(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement14(int eventType, ElementInfo elemInfo,
			ChartChildGroup cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement14(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement15(int eventType, ElementInfo elemInfo,
			StringValueHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement15(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement16(int eventType, ElementInfo elemInfo,
			EnumValueElement2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement16(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement17(int eventType, ElementInfo elemInfo,
			ChartValueHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement17(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement18(int eventType, ElementInfo elemInfo,
			ChartSeriesTransform cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement18(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement19(int eventType, ElementInfo elemInfo,
			ChartContentHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement19(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement20(int eventType, ElementInfo elemInfo,
			ChartChildrenHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement20(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement21(int eventType, ElementInfo elemInfo,
			ByteValAttribute cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement21(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement22(int eventType, ElementInfo elemInfo,
			ValueAttributeWithChildHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement22(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement23(int eventType, ElementInfo elemInfo,
			IntValAttribute cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement23(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement24(int eventType, ElementInfo elemInfo,
			ValueAttributeHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement24(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement25(int eventType, ElementInfo elemInfo,
			ShortAttribute cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement25(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement26(int eventType, ElementInfo elemInfo,
			ComplexElementHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement26(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement27(int eventType, ElementInfo elemInfo,
			ShapeChildrenHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement27(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement28(int eventType, ElementInfo elemInfo,
			ChartShapeHandler3 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement28(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement29(int eventType, ElementInfo elemInfo,
			ChartValueBinding cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement29(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement30(int eventType, ElementInfo elemInfo,
			ChartValueHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement30(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement31(int eventType, ElementInfo elemInfo,
			LongValueHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement31(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement32(int eventType, ElementInfo elemInfo,
			EnumValueBinding cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement32(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement33(int eventType, ElementInfo elemInfo,
			ValAttributeHandler4 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement33(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement34(int eventType, ElementInfo elemInfo,
			ChartShortValueHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement34(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement35(int eventType, ElementInfo elemInfo,
			EnumAttributeWriter cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement35(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement36(int eventType, ElementInfo elemInfo,
			SeriesListHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement36(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement37(int eventType, ElementInfo elemInfo,
			ChartIntValueHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement37(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement38(int eventType, ElementInfo elemInfo,
			NumberFormatElement cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement38(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement39(int eventType, ElementInfo elemInfo,
			ValAttributeHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement39(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement40(int eventType, ElementInfo elemInfo,
			ValueAttributeHandler3 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement40(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement41(int eventType, ElementInfo elemInfo,
			ChartElementBinder cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement41(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement42(int eventType, ElementInfo elemInfo,
			ChartHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement42(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement43(int eventType, ElementInfo elemInfo,
			ChartEnumValueHandler3 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement43(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement44(int eventType, ElementInfo elemInfo,
			ShortValueBinding cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement44(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement45(int eventType, ElementInfo elemInfo,
			ShapePropertiesSequence cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement45(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement46(int eventType, ElementInfo elemInfo,
			ChartChildSequenceHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement46(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement47(int eventType, ElementInfo elemInfo,
			ValAttributeHandler3 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement47(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement48(int eventType, ElementInfo elemInfo,
			ShortAttributeWriter cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement48(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement49(int eventType, ElementInfo elemInfo,
			ShortValBinding cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement49(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement50(int eventType, ElementInfo elemInfo,
			ChartBodyHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement50(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement51(int eventType, ElementInfo elemInfo,
			ChartChildSequence cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement51(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement52(int eventType, ElementInfo elemInfo,
			ValAttributeElementHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement52(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement53(int eventType, ElementInfo elemInfo,
			ChartEnumValueHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement53(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement54(int eventType, ElementInfo elemInfo,
			ValueAttributeHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement54(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement55(int eventType, ElementInfo elemInfo,
			ChartContainer cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement55(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement56(int eventType, ElementInfo elemInfo,
			ShapePropertiesWriter cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement56(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement57(int eventType, ElementInfo elemInfo,
			ChartElementHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement57(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement58(int eventType, ElementInfo elemInfo,
			ChartGroupHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement58(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement59(int eventType, ElementInfo elemInfo,
			ChartComplexHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement59(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement60(int eventType, ElementInfo elemInfo,
			ChartElementSequenceHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement60(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement61(int eventType, ElementInfo elemInfo,
			ChartSequenceBinding cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement61(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement62(int eventType, ElementInfo elemInfo,
			ChartElementHandler5 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement62(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement63(int eventType, ElementInfo elemInfo,
			PlotAreaHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement63(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement64(int eventType, ElementInfo elemInfo,
			DrawingChartElement2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement64(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement65(int eventType, ElementInfo elemInfo,
			ChartItemTransform cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement65(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement66(int eventType, ElementInfo elemInfo,
			EnumIntAttributeWriter cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement66(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement67(int eventType, ElementInfo elemInfo,
			ChartShapeHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement67(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement68(int eventType, ElementInfo elemInfo,
			ChartElementHandler4 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement68(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement69(int eventType, ElementInfo elemInfo,
			AxisGroupHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement69(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement70(int eventType, ElementInfo elemInfo,
			SequenceElementHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement70(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement71(int eventType, ElementInfo elemInfo,
			ChartEnumWriter cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement71(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement72(int eventType, ElementInfo elemInfo,
			PlotAreaTransform cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement72(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement73(int eventType, ElementInfo elemInfo,
			ChartValueHandler3 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement73(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement74(int eventType, ElementInfo elemInfo,
			ChartElementHandler6 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement74(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement75(int eventType, ElementInfo elemInfo,
			EnumIntAttribute cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement75(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement76(int eventType, ElementInfo elemInfo,
			EnumValueAttribute cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement76(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement77(int eventType, ElementInfo elemInfo,
			ChartEnumValueHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement77(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement78(int eventType, ElementInfo elemInfo,
			ComplexElementHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement78(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement79(int eventType, ElementInfo elemInfo,
			ChartComplexBinding cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement79(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement80(int eventType, ElementInfo elemInfo,
			DrawingChartSeriesHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement80(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement81(int eventType, ElementInfo elemInfo,
			DrawingChartSequenceHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement81(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement82(int eventType, ElementInfo elemInfo,
			ChartElementGroup cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement82(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement83(int eventType, ElementInfo elemInfo,
			ChartTailHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement83(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement84(int eventType, ElementInfo elemInfo,
			ChartElementReader cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement84(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement85(int eventType, ElementInfo elemInfo,
			OptionalChartValue cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement85(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement86(int eventType, ElementInfo elemInfo,
			ChartSequenceHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement86(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement87(int eventType, ElementInfo elemInfo,
			ChartElementHandler7 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement87(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement88(int eventType, ElementInfo elemInfo,
			PlainElement cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement88(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement89(int eventType, ElementInfo elemInfo,
			ExtensionHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement89(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement90(int eventType, ElementInfo elemInfo,
			ChartSequenceHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement90(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement91(int eventType, ElementInfo elemInfo,
			ChartElementHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement91(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement92(int eventType, ElementInfo elemInfo,
			AltValAttributeElementHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement92(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement93(int eventType, ElementInfo elemInfo,
			EnumAttributeHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement93(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement94(int eventType, ElementInfo elemInfo,
			EnumValueElement cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement94(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement95(int eventType, ElementInfo elemInfo,
			ValTransform cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement95(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement96(int eventType, ElementInfo elemInfo,
			ValAttributeHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement96(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement97(int eventType, ElementInfo elemInfo,
			ChartIntWriter cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement97(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement98(int eventType, ElementInfo elemInfo,
			EnumIntAttributeAlt cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement98(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement99(int eventType, ElementInfo elemInfo,
			DoubleValueElement cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement99(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement100(int eventType, ElementInfo elemInfo,
			ChartOptionalEnumWriter cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement100(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement101(int eventType, ElementInfo elemInfo,
			ValAttributeTransform cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement101(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement102(int eventType, ElementInfo elemInfo,
			DoubleChartValue cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement102(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement103(int eventType, ElementInfo elemInfo,
			AxisHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement103(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement104(int eventType, ElementInfo elemInfo,
			ShapePropertiesHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement104(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement105(int eventType, ElementInfo elemInfo,
			DrawingChartListHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement105(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement106(int eventType, ElementInfo elemInfo,
			EnumValueHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement106(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement107(int eventType, ElementInfo elemInfo,
			DoubleValue cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement107(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement108(int eventType, ElementInfo elemInfo,
			ChartTitleChildParser cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement108(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement109(int eventType, ElementInfo elemInfo,
			ChartIntValueHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement109(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement110(int eventType, ElementInfo elemInfo,
			DrawingChartState cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement110(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement111(int eventType, ElementInfo elemInfo,
			DrawingChartElementHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement111(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement112(int eventType, ElementInfo elemInfo,
			ChartShapeHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement112(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement113(int eventType, ElementInfo elemInfo,
			ChartElementTransform cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement113(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement114(int eventType, ElementInfo elemInfo,
			DrawingChartHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement114(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement115(int eventType, ElementInfo elemInfo,
			ChartElementHandler3 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement115(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement116(int eventType, ElementInfo elemInfo,
			ExtensionListHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement116(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement117(int eventType, ElementInfo elemInfo,
			ChartFlaggedEnumWriter cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement117(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement118(int eventType, ElementInfo elemInfo,
			ComplexContentHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement118(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement119(int eventType, ElementInfo elemInfo,
			ChartChildElementsHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement119(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement120(int eventType, ElementInfo elemInfo,
			AttributeValueHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement120(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement121(int eventType, ElementInfo elemInfo,
			DrawingChartElement cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement121(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement122(int eventType, ElementInfo elemInfo,
			ShortValAttribute cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement122(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement123(int eventType, ElementInfo elemInfo,
			StringChildrenHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement123(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement124(int eventType, ElementInfo elemInfo,
			ChartChildHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement124(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement125(int eventType, ElementInfo elemInfo,
			HeaderFooterElement2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement125(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement126(int eventType, ElementInfo elemInfo,
			PageMargins cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement126(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement127(int eventType, ElementInfo elemInfo,
			ChartReference cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement127(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement128(int eventType, ElementInfo elemInfo,
			PageSetup cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement128(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement129(int eventType, ElementInfo elemInfo,
			ChartLegendHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement129(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement130(int eventType, ElementInfo elemInfo,
			ChartSpaceHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement130(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement131(int eventType, ElementInfo elemInfo,
			DrawingChartSimpleContent cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement131(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement132(int eventType, ElementInfo elemInfo,
			IntEnumContentHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement132(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement133(int eventType, ElementInfo elemInfo,
			ByteContentHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement133(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement134(int eventType, ElementInfo elemInfo,
			IntSimpleContent cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement134(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement135(int eventType, ElementInfo elemInfo,
			IntContentHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement135(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement136(int eventType, ElementInfo elemInfo,
			TextContentHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement136(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement137(int eventType, ElementInfo elemInfo,
			ChartSimpleContentBinder cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement137(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement138(int eventType, ElementInfo elemInfo,
			SimpleContentElement cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement138(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement139(int eventType, ElementInfo elemInfo,
			ByteContent cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement139(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement140(int eventType, ElementInfo elemInfo,
			ChartSimpleContentHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement140(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement141(int eventType, ElementInfo elemInfo,
			EnumTextContent cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement141(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement142(int eventType, ElementInfo elemInfo,
			IntValueHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement142(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement143(int eventType, ElementInfo elemInfo,
			EnumContentHandlerB cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement143(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement144(int eventType, ElementInfo elemInfo,
			EnumContentHandler3 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement144(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement145(int eventType, ElementInfo elemInfo,
			ShortContentHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement145(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement146(int eventType, ElementInfo elemInfo,
			DoubleValueHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement146(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement147(int eventType, ElementInfo elemInfo,
			ChartEnumContent cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement147(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement148(int eventType, ElementInfo elemInfo,
			ChartSeriesTransform2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement148(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement149(int eventType, ElementInfo elemInfo,
			ChartTitleTransform2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement149(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement150(int eventType, ElementInfo elemInfo,
			ShapePropertiesSequence2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement150(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement151(int eventType, ElementInfo elemInfo,
			ExtensionListHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement151(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement152(int eventType, ElementInfo elemInfo,
			ChartFormulaHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement152(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement153(int eventType, ElementInfo elemInfo,
			ChartStringHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement153(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement154(int eventType, ElementInfo elemInfo,
			ChartEnumValueHandler4 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement154(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement155(int eventType, ElementInfo elemInfo,
			ChartSeriesHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement155(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement156(int eventType, ElementInfo elemInfo,
			ChartValueHandler4 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement156(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement157(int eventType, ElementInfo elemInfo,
			ChartSimpleBinding cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement157(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement158(int eventType, ElementInfo elemInfo,
			ChartSimpleContentHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement158(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement159(int eventType, ElementInfo elemInfo,
			ShortChartValue cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement159(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement160(int eventType, ElementInfo elemInfo,
			ShortContentHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement160(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement161(int eventType, ElementInfo elemInfo,
			EnumContentHandler6 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement161(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement162(int eventType, ElementInfo elemInfo,
			EnumContentHandlerA cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement162(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement163(int eventType, ElementInfo elemInfo,
			DrawingChartEnumHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement163(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement164(int eventType, ElementInfo elemInfo,
			EnumContentElement cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement164(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement165(int eventType, ElementInfo elemInfo,
			EnumTextElementHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement165(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement166(int eventType, ElementInfo elemInfo,
			EnumContentHandler7 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement166(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement167(int eventType, ElementInfo elemInfo,
			ChartEnumContent2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement167(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement168(int eventType, ElementInfo elemInfo,
			DrawingChartEnumHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement168(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement169(int eventType, ElementInfo elemInfo,
			EnumSimpleContentElement cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement169(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement170(int eventType, ElementInfo elemInfo,
			EnumSimpleContent cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement170(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement171(int eventType, ElementInfo elemInfo,
			EnumContentHandler4 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement171(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement172(int eventType, ElementInfo elemInfo,
			EnumContentHandler5 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement172(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement173(int eventType, ElementInfo elemInfo,
			SimpleEnumContentHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement173(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement174(int eventType, ElementInfo elemInfo,
			EnumContentHandler2 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement174(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement175(int eventType, ElementInfo elemInfo,
			EnumTextHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement175(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement176(int eventType, ElementInfo elemInfo,
			SimpleContentHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement176(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement177(int eventType, ElementInfo elemInfo,
			SimpleEnumContent cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement177(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement178(int eventType, ElementInfo elemInfo,
			DoubleValueHandler cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement178(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement179(int eventType, ElementInfo elemInfo,
			EnumContentHandlerC cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement179(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement180(int eventType, ElementInfo elemInfo,
			DoubleValueHandler3 cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement180(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement181(int eventType, ElementInfo elemInfo,
			EnumChartValue cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement181(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement182(int eventType, ElementInfo elemInfo,
			ChartDoubleValue cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement182(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement183(int eventType, ElementInfo elemInfo,
			IntSimpleContentBinding cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement183(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement184(int eventType, ElementInfo elemInfo,
			SimpleEnumContentAlt cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement184(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

	@Override
	public void startElement185(int eventType, ElementInfo elemInfo,
			ShortContentBinding cursor) throws IOException {
		writeStartElement(elemInfo, cursor);
	}

	@Override
	public void endElement185(int eventType, ElementInfo elemInfo)
			throws IOException {
		writeEndElement(elemInfo);
	}

}
