/*
 * Forwards parsed worksheet elements to a downstream event handler: each read callback becomes a
 * start event and each enter callback an end event. Every read override hands its element and
 * cursor-state object to one startElement helper. That helper first lets a modified cursor state
 * apply pending changes through unbind, then sends the start event and any simple content text.
 * Every enter override calls endElement, and eventText passes text straight through. With no event
 * handler set, all events are dropped, and unbind is skipped too.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

public class SheetMainWriter extends WorksheetHandler
{

	// transcribe an event to the event handler
	private void startElement(ElementInfo elemInfo, CursorState xmlCursor) throws IOException
	{
		// Returning here also skips unbind, so a modified cursor state keeps its changes
		// unapplied.
		if (eventHandler == null)
			return;
		// unbind must run before the start event so that rewritten attributes, such as appRef for
		// sheet protection, are in elemInfo when it is sent.
		if (xmlCursor.isModified())
			xmlCursor.unbind();
		eventHandler.startElement(elemInfo);
		// Simple content follows the start tag and comes from the element's own buffer; offset 12
		// and length 4 send four characters from position 12, while length 0 sends no text event.
		if (elemInfo.simpleContentLength > 0)
			eventHandler.text(elemInfo.buf, elemInfo.simpleContentOffset, elemInfo.simpleContentLength);
	}
	private void endElement(ElementInfo elemInfo) throws IOException
	{
		// Like startElement, this does nothing without a handler, so start and end events stay
		// paired.
		if (eventHandler != null)
			eventHandler.endElement(elemInfo);
	}
	@Override
	public void eventText(StringBuffer text, int offset, int length) throws IOException
	{
		// The text range is forwarded unchanged, with no check on offset or length.
		if (eventHandler != null)
			eventHandler.text(text, offset, length);
	}
	 /**
	  * Gives the owning transform to the base class; this class adds no state of its own.
	  */
	 public SheetMainWriter(ParentedTransform parentTransform){
		 super(parentTransform);
	 }
	 /**
	  * Builds the base class without a parent transform.
	  */
	 public SheetMainWriter(){
		 super();
	 }



		@Override
		public void readSheetPr(int solberoNameId, ElementInfo elemInfo, TableSlicerCacheBinding xmlTransform) throws IOException {
			   // Each read override differs only in the cursor-state type it receives; the
			   // modified check and unbind go through that object's own CursorState methods.
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterSheetPr(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   // Each enter override forwards only the end event, with no cursor state, so no
			   // attribute rewrite happens at an end tag.
			   endElement(elemInfo);

		}


		@Override
		public void readSheetViews(int solberoNameId, ElementInfo elemInfo, UniqueNameCountHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterSheetViews(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);

		}


		@Override
		public void readSheetFormatPr(int solberoNameId, ElementInfo elemInfo, AttributelessElement xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterSheetFormatPr(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);

		}


		@Override
		public void readCols(int solberoNameId, ElementInfo elemInfo, IdAttributeBinding xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterCols(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);

		}


		@Override
		public void readSheetData(int solberoNameId, ElementInfo elemInfo, DrillThroughHandler xmlTransform) throws IOException {
			   // Cell-level elements nested inside sheet data arrive as separate start and end
			   // callbacks between this start and the matching end.
			   startElement(elemInfo, xmlTransform);

		}

		@Override
		public void enterSheetData(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);

		}


		@Override
		public void readSheetCalcPr(int solberoNameId, ElementInfo elemInfo, SheetChildHandler2 xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterSheetCalcPr(int solberoNameId, ElementInfo elemInfo) throws IOException {
			endElement(elemInfo);

		}


		@Override
		public void readProtectedRanges(int solberoNameId, ElementInfo elemInfo, SheetChildHandler3 xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterProtectedRanges(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);

		}


		@Override
		public void readSheetProtection(int solberoNameId, ElementInfo elemInfo, AppRefHandler xmlTransform) throws IOException {
			   // AppRefHandler.sendEvent calls this and passes itself, so when its modified flag
			   // is set, unbind adds the appRef attribute to elemInfo before the event is
			   // forwarded.
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterSheetProtection(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   // AppRefHandler.sendEndEvent calls this with no cursor state; only the end tag is
			   // sent.
			   endElement(elemInfo);
		}

		@Override
		public void readScenarios(int solberoNameId, ElementInfo elemInfo, RelationIdHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterScenarios(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readAutoFilter(int solberoNameId, ElementInfo elemInfo, DataSourceHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterAutoFilter(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readSortState(int solberoNameId, ElementInfo elemInfo, RelIdTransform xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterSortState(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readDataConsolidate(int solberoNameId, ElementInfo elemInfo, ChartTrackingRefHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterDataConsolidate(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readCustomSheetViews(int solberoNameId, ElementInfo elemInfo, DefaultTimelineStyleTransform xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterCustomSheetViews(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readMergeCells(int solberoNameId, ElementInfo elemInfo, ItemListHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterMergeCells(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readPhoneticPr(int solberoNameId, ElementInfo elemInfo, NameHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterPhoneticPr(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readConditionalFormatting(int solberoNameId, ElementInfo elemInfo, RuleHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterConditionalFormatting(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readDataValidations(int solberoNameId, ElementInfo elemInfo, HeadersElement xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterDataValidations(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readHyperlinks(int solberoNameId, ElementInfo elemInfo, SourceNameHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterHyperlinks(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readPrintOptions(int solberoNameId, ElementInfo elemInfo, NameAttributeHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterPrintOptions(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readPageMargins(int solberoNameId, ElementInfo elemInfo, SheetElementHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterPageMargins(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readPageSetup(int solberoNameId, ElementInfo elemInfo, TextNodeHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterPageSetup(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readHeaderFooter(int solberoNameId, ElementInfo elemInfo, ConnectionElementHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterHeaderFooter(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readRowBreaks(int solberoNameId, ElementInfo elemInfo, DataFeedPrType xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterRowBreaks(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readColBreaks(int solberoNameId, ElementInfo elemInfo, SheetMainBinding xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterColBreaks(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readCustomProperties(int solberoNameId, ElementInfo elemInfo, ChildElementHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterCustomProperties(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readCellWatches(int solberoNameId, ElementInfo elemInfo, MeasureGroupTransform xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterCellWatches(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readIgnoredErrors(int solberoNameId, ElementInfo elemInfo, SourceDataAttrWriter xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterIgnoredErrors(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readSmartTags(int solberoNameId, ElementInfo elemInfo, PivotNameTypeHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterSmartTags(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readDrawing(int solberoNameId, ElementInfo elemInfo, UseWholeDayTransform xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterDrawing(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readEmbeddedContainer(int solberoNameId, ElementInfo elemInfo, ChildElementTransform xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterLegacyDrawing(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readLegacyDrawingHF(int solberoNameId, ElementInfo elemInfo, SlicerCacheItemBinding xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}
		@Override
		public void enterLegacyDrawingHF(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readPicture(int solberoNameId, ElementInfo elemInfo, AggregatedColumnHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}
		@Override
		public void enterPicture(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readOleObjects(int solberoNameId, ElementInfo elemInfo, TimelineDataElement xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterOleObjects(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readControls(int solberoNameId, ElementInfo elemInfo, CacheVersionAttributeHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}
		@Override
		public void enterControls(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readWebPublishItems(int solberoNameId, ElementInfo elemInfo, ConnectionElement xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}
		@Override
		public void enterWebPublishItems(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readTableParts(int solberoNameId, ElementInfo elemInfo, SheetChildHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterTableParts(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readExtLst(int solberoNameId, ElementInfo elemInfo, TableRelationHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterExtLst(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readAttachList(int solberoNameId, ElementInfo elemInfo, TimelineList xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
        }

		@Override
		public void enterRow(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readCell(int solberoNameId, ElementInfo elemInfo, MinVersionLoadTransform xmlTransform) throws IOException {
			   // Any simple content on the cell element is sent as text by startElement
			   // immediately after the start event.
			   startElement(elemInfo, xmlTransform);
        }

		@Override
		public void enterCell(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readFormula(int solberoNameId, ElementInfo elemInfo, CacheSourceInfo xmlTransform) throws IOException {
			   // Formula text held as simple content is sent in the same step as the start event,
			   // after any unbind on the CacheSourceInfo has finished.
			   startElement(elemInfo, xmlTransform);
        }

		@Override
		public void enterFormula(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readCellValue(int solberoNameId, ElementInfo elemInfo, CountedRefHandler xmlTransform) throws IOException {
			   // A cell value's text goes out in the same call, so the downstream handler sees it
			   // before any nested start event.
			   startElement(elemInfo, xmlTransform);
        }

		@Override
		public void enterCellValue(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readInlineString(int solberoNameId, ElementInfo elemInfo, CacheIdAttributeHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
        }

		@Override
		public void enterInlineString(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readRichText(int solberoNameId, ElementInfo elemInfo, CellFlagsInfo xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
        }

		@Override
		public void enterFieldId(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readComment(int solberoNameId, ElementInfo elemInfo, CountAttributeBinding xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
        }

		@Override
		public void enterComment(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readLegacy(int solberoNameId, ElementInfo elemInfo, DecoupledTransform xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
        }

		@Override
		public void enterLegacy(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readHyperlink(int solberoNameId, ElementInfo elemInfo, IsCountDistinctBinding xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
        }

		@Override
		public void enterHyperlink(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readTable(int solberoNameId, ElementInfo elemInfo, SheetInfo xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterTable(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readSheet(int solberoNameId, ElementInfo elemInfo, ChildElementHandler2 xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}


		@Override
		public void enterSheet(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readSelection(int solberoNameId, ElementInfo elemInfo, FieldProperties xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterSelection(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readPane(int solberoNameId, ElementInfo elemInfo, ExtensionListHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterPane(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readFilter(int solberoNameId, ElementInfo elemInfo, ChildListHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterFilter(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readColumnFilter(int solberoNameId, ElementInfo elemInfo, Timeline xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}
		@Override
		public void enterColumnFilter(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readSortCondition(int solberoNameId, ElementInfo elemInfo, NameSourceHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterSortCondition(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readRange(int solberoNameId, ElementInfo elemInfo, SheetDataHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterRange(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readIteration(int solberoNameId, ElementInfo elemInfo, SheetTabHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterIteration(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readProtection(int solberoNameId, ElementInfo elemInfo, DateRangeHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterProtection(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readWatch(int solberoNameId, ElementInfo elemInfo, PivotCacheDefinitionHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterWatch(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readHeader(int solberoNameId, ElementInfo elemInfo, FieldFilterHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterHeaderElement(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readFooter(int solberoNameId, ElementInfo elemInfo, EnumSimpleContent xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterFooter(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readPage(int solberoNameId, ElementInfo elemInfo, EnumValueHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterPage(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readMargin(int solberoNameId, ElementInfo elemInfo, EnumSimpleContentHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterMargin(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readScale(int solberoNameId, ElementInfo elemInfo, EnumerationContentHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterScale(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readBreak(int solberoNameId, ElementInfo elemInfo, EnumSimpleContentAlt xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterBreak(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}

		@Override
		public void readItem(int solberoNameId, ElementInfo elemInfo, EnumTextHandler xmlTransform) throws IOException {
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterItem(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   endElement(elemInfo);
		}


		@Override
		public void readDimension(int solberoNameId, ElementInfo elemInfo, OptionalCountBinding xmlTransform) throws IOException {
			   // The dimension start event follows the same rule: unbind first if modified, then
			   // the start tag, then any simple content text.
			   startElement(elemInfo, xmlTransform);
		}

		@Override
		public void enterDimension(int solberoNameId, ElementInfo elemInfo) throws IOException {
			   // The end event goes out only while an event handler is set, matching the start
			   // side.
			   endElement(elemInfo);
		}



}
