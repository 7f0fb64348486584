/*
 * Provides a do-nothing handler for elements of the 2010 sheet main namespace, which overriding
 * code can extend by replacing only the callbacks it needs. The optional context comes in through
 * the constructor. setXMLEventHandler stores the event handler and, when that handler is also an
 * XmlWriter, a second reference typed as a writer. getNamespace always reports the same fixed
 * namespace. The text, unknown-element and paired read/enter callbacks leave all state untouched
 * and write nothing.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

/**
 * Default handler for the 2010 sheet main namespace; every element callback does nothing.
 */
public class WorksheetHandler implements SheetMainHandler {
	/**
	 * Set by the one-argument constructor and left null by the no-argument one; no method in this
	 * class reads it, so only overriding code depends on it being present.
	 */
	protected ParentedTransform context;
	/**
	 * Starts null and afterwards holds exactly what the last setXMLEventHandler call passed in,
	 * null included.
	 */
	protected XmlEventHandler eventHandler = null;
	/**
	 * Typed as XmlWriter despite its name; it is non-null only while the handler last passed to
	 * setXMLEventHandler is an XmlWriter, and then it points to that same object as eventHandler.
	 */
	protected XmlWriter xmlEventHandler = null;

	/**
	 * Keeps the given context as is; a null argument gives the same state as the no-argument
	 * constructor.
	 */
	public WorksheetHandler(ParentedTransform aContext) {
		this.context = aContext;
	}

	/**
	 * Code that reads context in a handler built this way must allow for null.
	 */
	public WorksheetHandler() {
		this.context = null;
	}

	/**
	 * The result depends on no field, so it is the same before and after setXMLEventHandler and
	 * for either constructor.
	 */
	@Override
	public XmlNamespace getNamespace() {
		return XmlNamespace.ms_2010_sheet_main;
	}

	/**
	 * Both fields are updated on every call, so they never disagree. For example, passing an
	 * XmlWriter sets both to it, and passing a plain XmlEventHandler afterwards sets eventHandler
	 * to the new object and clears the writer.
	 */
	@Override
	public void setXMLEventHandler(XmlEventHandler xmlHandler) {
		eventHandler = xmlHandler;
		// Keep a writer reference only when the handler is also an XmlWriter
		good_eventHandler: if (xmlHandler != null) {
			if (!(xmlHandler instanceof XmlWriter))
				break good_eventHandler;
			// The cast cannot fail because the instanceof test just above has passed.
			xmlEventHandler = ((XmlWriter) xmlHandler);
			// Returning here skips the reset, which would otherwise undo the assignment just made.
			return;
		}
		// Clears any writer kept from an earlier call, so a new non-writer or null handler is
		// never paired with a stale writer.
		xmlEventHandler = null;
	}

	/**
	 * Neither the buffer nor the index pair is read, so any range, even an empty or reversed one,
	 * is accepted and nothing is emitted.
	 */
	@Override
	public void eventText(StringBuffer text, int startIdx, int endIdx) throws IOException {
	}

	/**
	 * Answers true for every pair of elements without looking at either argument, so nulls are
	 * accepted here too.
	 */
	@Override
	public boolean eventUnknownElement(ElementInfo aSource, ElementInfo aTarget) throws IOException {
		return true;
	}

	/**
	 * Each read callback takes the state, the input element and a typed object, and each enter
	 * callback takes only the state and input. None of them reads its arguments, so null values
	 * pass through without error here.
	 */
	public void readSheetPr(int state, ElementInfo input, TableSlicerCacheBinding elem) throws IOException {
	}

	public void enterSheetPr(int state, ElementInfo input) throws IOException {
	}

	/**
	 * The declared IOException is never thrown by these bodies. An override may throw it or an
	 * unchecked exception, but Java forbids adding a broader checked exception.
	 */
	public void readDimension(int state, ElementInfo input, OptionalCountBinding elem) throws IOException {
	}

	public void enterDimension(int state, ElementInfo input) throws IOException {
	}

	public void readSheetViews(int state, ElementInfo input, UniqueNameCountHandler elem) throws IOException {
	}

	public void enterSheetViews(int state, ElementInfo input) throws IOException {
	}

	public void readSheetFormatPr(int state, ElementInfo input, AttributelessElement elem) throws IOException {
	}

	public void enterSheetFormatPr(int state, ElementInfo input) throws IOException {
	}

	public void readCols(int state, ElementInfo input, IdAttributeBinding elem) throws IOException {
	}

	public void enterCols(int state, ElementInfo input) throws IOException {
	}

	/**
	 * The per-element third parameter types differ from method to method, so each override must
	 * copy the exact type shown here.
	 */
	public void readSheetData(int state, ElementInfo input, DrillThroughHandler elem) throws IOException {
	}

	public void enterSheetData(int state, ElementInfo input) throws IOException {
	}

	public void readSheetCalcPr(int state, ElementInfo input, SheetChildHandler2 elem) throws IOException {
	}

	public void enterSheetCalcPr(int state, ElementInfo input) throws IOException {
	}

	public void readSheetProtection(int state, ElementInfo input, AppRefHandler elem) throws IOException {
	}

	public void enterSheetProtection(int state, ElementInfo input) throws IOException {
	}

	public void readProtectedRanges(int state, ElementInfo input, SheetChildHandler3 elem) throws IOException {
	}

	public void enterProtectedRanges(int state, ElementInfo input) throws IOException {
	}

	public void readScenarios(int state, ElementInfo input, RelationIdHandler elem) throws IOException {
	}

	public void enterScenarios(int state, ElementInfo input) throws IOException {
	}

	public void readAutoFilter(int state, ElementInfo input, DataSourceHandler elem) throws IOException {
	}

	public void enterAutoFilter(int state, ElementInfo input) throws IOException {
	}

	/**
	 * The state argument is an int passed straight through. This class gives it no meaning and
	 * checks no range.
	 */
	public void readSortState(int state, ElementInfo input, RelIdTransform elem) throws IOException {
	}

	public void enterSortState(int state, ElementInfo input) throws IOException {
	}

	public void readDataConsolidate(int state, ElementInfo input, ChartTrackingRefHandler elem) throws IOException {
	}

	public void enterDataConsolidate(int state, ElementInfo input) throws IOException {
	}

	public void readCustomSheetViews(int state, ElementInfo input, DefaultTimelineStyleTransform elem) throws IOException {
	}

	public void enterCustomSheetViews(int state, ElementInfo input) throws IOException {
	}

	public void readMergeCells(int state, ElementInfo input, ItemListHandler elem) throws IOException {
	}

	public void enterMergeCells(int state, ElementInfo input) throws IOException {
	}

	public void readPhoneticPr(int state, ElementInfo input, NameHandler elem) throws IOException {
	}

	public void enterPhoneticPr(int state, ElementInfo input) throws IOException {
	}

	/**
	 * Replacing one callback leaves its paired read or enter method as a no-op, so an override
	 * that needs both must replace both.
	 */
	public void readConditionalFormatting(int state, ElementInfo input, RuleHandler elem) throws IOException {
	}

	public void enterConditionalFormatting(int state, ElementInfo input) throws IOException {
	}

	public void readDataValidations(int state, ElementInfo input, HeadersElement elem) throws IOException {
	}

	public void enterDataValidations(int state, ElementInfo input) throws IOException {
	}

	public void readHyperlinks(int state, ElementInfo input, SourceNameHandler elem) throws IOException {
	}

	public void enterHyperlinks(int state, ElementInfo input) throws IOException {
	}

	public void readPrintOptions(int state, ElementInfo input, NameAttributeHandler elem) throws IOException {
	}

	public void enterPrintOptions(int state, ElementInfo input) throws IOException {
	}

	public void readPageMargins(int state, ElementInfo input, SheetElementHandler elem) throws IOException {
	}

	public void enterPageMargins(int state, ElementInfo input) throws IOException {
	}

	public void readPageSetup(int state, ElementInfo input, TextNodeHandler elem) throws IOException {
	}

	public void enterPageSetup(int state, ElementInfo input) throws IOException {
	}

	/**
	 * Output from an override would have to go through eventHandler or xmlEventHandler. Both stay
	 * null until setXMLEventHandler is called, and xmlEventHandler stays null for handlers that
	 * are not writers.
	 */
	public void readHeaderFooter(int state, ElementInfo input, ConnectionElementHandler elem) throws IOException {
	}

	public void enterHeaderFooter(int state, ElementInfo input) throws IOException {
	}

	public void readRowBreaks(int state, ElementInfo input, DataFeedPrType elem) throws IOException {
	}

	public void enterRowBreaks(int state, ElementInfo input) throws IOException {
	}

	public void readColBreaks(int state, ElementInfo input, SheetMainBinding elem) throws IOException {
	}

	public void enterColBreaks(int state, ElementInfo input) throws IOException {
	}

	public void readCustomProperties(int state, ElementInfo input, ChildElementHandler elem) throws IOException {
	}

	public void enterCustomProperties(int state, ElementInfo input) throws IOException {
	}

	public void readCellWatches(int state, ElementInfo input, MeasureGroupTransform elem) throws IOException {
	}

	public void enterCellWatches(int state, ElementInfo input) throws IOException {
	}

	public void readIgnoredErrors(int state, ElementInfo input, SourceDataAttrWriter elem) throws IOException {
	}

	public void enterIgnoredErrors(int state, ElementInfo input) throws IOException {
	}

	public void readSmartTags(int state, ElementInfo input, PivotNameTypeHandler elem) throws IOException {
	}

	public void enterSmartTags(int state, ElementInfo input) throws IOException {
	}

	public void readDrawing(int state, ElementInfo input, UseWholeDayTransform elem) throws IOException {
	}

	public void enterDrawing(int state, ElementInfo input) throws IOException {
	}

	/**
	 * The read and enter methods here are separate members with different parameter lists, so
	 * overriding one has no effect on the other.
	 */
	public void readEmbeddedContainer(int state, ElementInfo input, ChildElementTransform elem) throws IOException {
	}

	public void enterLegacyDrawing(int state, ElementInfo input) throws IOException {
	}

	public void readLegacyDrawingHF(int state, ElementInfo input, SlicerCacheItemBinding elem) throws IOException {
	}

	public void enterLegacyDrawingHF(int state, ElementInfo input) throws IOException {
	}

	public void readPicture(int state, ElementInfo input, AggregatedColumnHandler elem) throws IOException {
	}

	public void enterPicture(int state, ElementInfo input) throws IOException {
	}

	public void readOleObjects(int state, ElementInfo input, TimelineDataElement elem) throws IOException {
	}

	public void enterOleObjects(int state, ElementInfo input) throws IOException {
	}

	public void readControls(int state, ElementInfo input, CacheVersionAttributeHandler elem) throws IOException {
	}

	public void enterControls(int state, ElementInfo input) throws IOException {
	}

	public void readWebPublishItems(int state, ElementInfo input, ConnectionElement elem) throws IOException {
	}

	public void enterWebPublishItems(int state, ElementInfo input) throws IOException {
	}

	public void readTableParts(int state, ElementInfo input, SheetChildHandler elem) throws IOException {
	}

	public void enterTableParts(int state, ElementInfo input) throws IOException {
	}

	public void readExtLst(int state, ElementInfo input, TableRelationHandler elem) throws IOException {
	}

	public void enterExtLst(int state, ElementInfo input) throws IOException {
	}

	/**
	 * Like the others, this callback has no return value, so nothing it does can signal the caller
	 * except through an exception or through the stored handlers.
	 */
	public void readAttachList(int state, ElementInfo input, TimelineList elem) throws IOException {
	}

	public void enterRow(int state, ElementInfo input) throws IOException {
	}

	/**
	 * Calling these with the same input twice has the same effect as calling once, because no
	 * field changes.
	 */
	public void readCell(int state, ElementInfo input, MinVersionLoadTransform elem) throws IOException {
	}

	public void enterCell(int state, ElementInfo input) throws IOException {
	}

	public void readFormula(int state, ElementInfo input, CacheSourceInfo elem) throws IOException {
	}

	public void enterFormula(int state, ElementInfo input) throws IOException {
	}

	public void readCellValue(int state, ElementInfo input, CountedRefHandler elem) throws IOException {
	}

	public void enterCellValue(int state, ElementInfo input) throws IOException {
	}

	public void readInlineString(int state, ElementInfo input, CacheIdAttributeHandler elem) throws IOException {
	}

	public void enterInlineString(int state, ElementInfo input) throws IOException {
	}

	public void readRichText(int state, ElementInfo input, CellFlagsInfo elem) throws IOException {
	}

	public void enterFieldId(int state, ElementInfo input) throws IOException {
	}

	public void readComment(int state, ElementInfo input, CountAttributeBinding elem) throws IOException {
	}

	public void enterComment(int state, ElementInfo input) throws IOException {
	}

	public void readLegacy(int state, ElementInfo input, DecoupledTransform elem) throws IOException {
	}

	public void enterLegacy(int state, ElementInfo input) throws IOException {
	}

	public void readHyperlink(int state, ElementInfo input, IsCountDistinctBinding elem) throws IOException {
	}

	public void enterHyperlink(int state, ElementInfo input) throws IOException {
	}

	public void readTable(int state, ElementInfo input, SheetInfo elem) throws IOException {
	}

	public void enterTable(int state, ElementInfo input) throws IOException {
	}

	/**
	 * Callers may invoke any of these in any order. With no state kept between calls, this class
	 * imposes no required sequence.
	 */
	public void readSheet(int state, ElementInfo input, ChildElementHandler2 elem) throws IOException {
	}

	public void enterSheet(int state, ElementInfo input) throws IOException {
	}

	public void readSelection(int state, ElementInfo input, FieldProperties elem) throws IOException {
	}

	public void enterSelection(int state, ElementInfo input) throws IOException {
	}

	public void readPane(int state, ElementInfo input, ExtensionListHandler elem) throws IOException {
	}

	public void enterPane(int state, ElementInfo input) throws IOException {
	}

	public void readFilter(int state, ElementInfo input, ChildListHandler elem) throws IOException {
	}

	public void enterFilter(int state, ElementInfo input) throws IOException {
	}

	public void readColumnFilter(int state, ElementInfo input, Timeline elem) throws IOException {
	}

	public void enterColumnFilter(int state, ElementInfo input) throws IOException {
	}

	public void readSortCondition(int state, ElementInfo input, NameSourceHandler elem) throws IOException {
	}

	public void enterSortCondition(int state, ElementInfo input) throws IOException {
	}

	public void readRange(int state, ElementInfo input, SheetDataHandler elem) throws IOException {
	}

	public void enterRange(int state, ElementInfo input) throws IOException {
	}

	public void readIteration(int state, ElementInfo input, SheetTabHandler elem) throws IOException {
	}

	public void enterIteration(int state, ElementInfo input) throws IOException {
	}

	public void readProtection(int state, ElementInfo input, DateRangeHandler elem) throws IOException {
	}

	public void enterProtection(int state, ElementInfo input) throws IOException {
	}

	public void readWatch(int state, ElementInfo input, PivotCacheDefinitionHandler elem) throws IOException {
	}

	public void enterWatch(int state, ElementInfo input) throws IOException {
	}

	/**
	 * As with the rest, the typed third argument is ignored, so callers may pass null when only
	 * the default behaviour is in use.
	 */
	public void readHeader(int state, ElementInfo input, FieldFilterHandler elem) throws IOException {
	}

	public void enterHeaderElement(int state, ElementInfo input) throws IOException {
	}

	public void readFooter(int state, ElementInfo input, EnumSimpleContent elem) throws IOException {
	}

	public void enterFooter(int state, ElementInfo input) throws IOException {
	}

	public void readPage(int state, ElementInfo input, EnumValueHandler elem) throws IOException {
	}

	public void enterPage(int state, ElementInfo input) throws IOException {
	}

	public void readMargin(int state, ElementInfo input, EnumSimpleContentHandler elem) throws IOException {
	}

	public void enterMargin(int state, ElementInfo input) throws IOException {
	}

	public void readScale(int state, ElementInfo input, EnumerationContentHandler elem) throws IOException {
	}

	public void enterScale(int state, ElementInfo input) throws IOException {
	}

	public void readBreak(int state, ElementInfo input, EnumSimpleContentAlt elem) throws IOException {
	}

	public void enterBreak(int state, ElementInfo input) throws IOException {
	}

	/**
	 * This is the last read/enter pair. Like every pair above it, its default leaves context,
	 * eventHandler and xmlEventHandler unchanged.
	 */
	public void readItem(int state, ElementInfo input, EnumTextHandler elem) throws IOException {
	}

	public void enterItem(int state, ElementInfo input) throws IOException {
	}
}
