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
	 * Whether this is null depends on which constructor built the handler.
	 */
	protected ParentedTransform context;
	/**
	 * Both handler fields stay null until setXMLEventHandler is called.
	 */
	protected XmlEventHandler eventHandler = null;
	/**
	 * This holds the same object as eventHandler when that handler is an XmlWriter, and null
	 * otherwise, so code here must check it for null before writing.
	 */
	protected XmlWriter xmlEventHandler = null;

	public WorksheetHandler(ParentedTransform aContext) {
		this.context = aContext;
	}

	/**
	 * This constructor leaves context null, so any subclass built with it must not rely on
	 * context.
	 */
	public WorksheetHandler() {
		this.context = null;
	}

	@Override
	public XmlNamespace getNamespace() {
		// Always the 2010 sheet main namespace, whichever constructor was used.
		return XmlNamespace.ms_2010_sheet_main;
	}

	@Override
	public void setXMLEventHandler(XmlEventHandler xmlHandler) {
		// A null argument is accepted and clears both fields rather than being rejected.
		eventHandler = xmlHandler;
		// Keep a writer reference only when the handler is also an XmlWriter
		good_eventHandler: if (xmlHandler != null) {
			if (!(xmlHandler instanceof XmlWriter))
				break good_eventHandler;
			// The early return keeps the reset below from clearing the writer that was just
			// stored.
			xmlEventHandler = ((XmlWriter) xmlHandler);
			return;
		}
		// This is reached for a null handler and for a handler that is not an XmlWriter. It clears
		// any writer cached by an earlier call, so xmlEventHandler never points at a writer other
		// than the current handler.
		xmlEventHandler = null;
	}

	@Override
	public void eventText(StringBuffer text, int startIdx, int endIdx) throws IOException {
	}

	@Override
	public boolean eventUnknownElement(ElementInfo aSource, ElementInfo aTarget) throws IOException {
		return true;
	}

	/**
	 * Each element has a read and an enter callback, and in this class both do nothing. A subclass
	 * overrides only the callbacks for the elements it cares about.
	 */
	public void readSheetPr(int state, ElementInfo input, CtLimUppType elem) throws IOException {
	}

	public void enterSheetPr(int state, ElementInfo input) throws IOException {
	}

	public void readDimension(int state, ElementInfo input, CtManualBreakType elem) throws IOException {
	}

	public void enterDimension(int state, ElementInfo input) throws IOException {
	}

	public void readSheetViews(int state, ElementInfo input, CtXAlignType elem) throws IOException {
	}

	public void enterSheetViews(int state, ElementInfo input) throws IOException {
	}

	public void readSheetFormatPr(int state, ElementInfo input, CtOMathType elem) throws IOException {
	}

	public void enterSheetFormatPr(int state, ElementInfo input) throws IOException {
	}

	public void readCols(int state, ElementInfo input, CtBorderBoxPrType elem) throws IOException {
	}

	public void enterCols(int state, ElementInfo input) throws IOException {
	}

	public void readSheetData(int state, ElementInfo input, CtInteger255Type elem) throws IOException {
	}

	public void enterSheetData(int state, ElementInfo input) throws IOException {
	}

	public void readSheetCalcPr(int state, ElementInfo input, CtPhantType elem) throws IOException {
	}

	public void enterSheetCalcPr(int state, ElementInfo input) throws IOException {
	}

	public void readSheetProtection(int state, ElementInfo input, CtSPrePrType elem) throws IOException {
	}

	public void enterSheetProtection(int state, ElementInfo input) throws IOException {
	}

	public void readProtectedRanges(int state, ElementInfo input, CtMcPrType elem) throws IOException {
	}

	public void enterProtectedRanges(int state, ElementInfo input) throws IOException {
	}

	public void readScenarios(int state, ElementInfo input, BookmarkStartRecord elem) throws IOException {
	}

	public void enterScenarios(int state, ElementInfo input) throws IOException {
	}

	public void readAutoFilter(int state, ElementInfo input, BaseLineMap elem) throws IOException {
	}

	public void enterAutoFilter(int state, ElementInfo input) throws IOException {
	}

	public void readSortState(int state, ElementInfo input, EscherSimpleTextRecord elem) throws IOException {
	}

	public void enterSortState(int state, ElementInfo input) throws IOException {
	}

	public void readDataConsolidate(int state, ElementInfo input, CtGroupChrType elem) throws IOException {
	}

	public void enterDataConsolidate(int state, ElementInfo input) throws IOException {
	}

	public void readCustomSheetViews(int state, ElementInfo input, ColorModeMap elem) throws IOException {
	}

	public void enterCustomSheetViews(int state, ElementInfo input) throws IOException {
	}

	public void readMergeCells(int state, ElementInfo input, StShpType elem) throws IOException {
	}

	public void enterMergeCells(int state, ElementInfo input) throws IOException {
	}

	public void readPhoneticPr(int state, ElementInfo input, CtLimLowPrType elem) throws IOException {
	}

	public void enterPhoneticPr(int state, ElementInfo input) throws IOException {
	}

	public void readConditionalFormatting(int state, ElementInfo input, CtOnOffType elem) throws IOException {
	}

	public void enterConditionalFormatting(int state, ElementInfo input) throws IOException {
	}

	public void readDataValidations(int state, ElementInfo input, CustomUiEventHandler elem) throws IOException {
	}

	public void enterDataValidations(int state, ElementInfo input) throws IOException {
	}

	public void readHyperlinks(int state, ElementInfo input, CtDType elem) throws IOException {
	}

	public void enterHyperlinks(int state, ElementInfo input) throws IOException {
	}

	public void readPrintOptions(int state, ElementInfo input, CtAccType elem) throws IOException {
	}

	public void enterPrintOptions(int state, ElementInfo input) throws IOException {
	}

	public void readPageMargins(int state, ElementInfo input, CtMcsType elem) throws IOException {
	}

	public void enterPageMargins(int state, ElementInfo input) throws IOException {
	}

	public void readPageSetup(int state, ElementInfo input, CtBarType elem) throws IOException {
	}

	public void enterPageSetup(int state, ElementInfo input) throws IOException {
	}

	public void readHeaderFooter(int state, ElementInfo input, EscherDgContainerBlipRecord elem) throws IOException {
	}

	public void enterHeaderFooter(int state, ElementInfo input) throws IOException {
	}

	public void readRowBreaks(int state, ElementInfo input, BaseRecord elem) throws IOException {
	}

	public void enterRowBreaks(int state, ElementInfo input) throws IOException {
	}

	public void readColBreaks(int state, ElementInfo input, CtSSupType elem) throws IOException {
	}

	public void enterColBreaks(int state, ElementInfo input) throws IOException {
	}

	public void readCustomProperties(int state, ElementInfo input, CtRType elem) throws IOException {
	}

	public void enterCustomProperties(int state, ElementInfo input) throws IOException {
	}

	public void readCellWatches(int state, ElementInfo input, CtNaryType elem) throws IOException {
	}

	public void enterCellWatches(int state, ElementInfo input) throws IOException {
	}

	public void readIgnoredErrors(int state, ElementInfo input, ByteStreamRecord elem) throws IOException {
	}

	public void enterIgnoredErrors(int state, ElementInfo input) throws IOException {
	}

	public void readSmartTags(int state, ElementInfo input, CtOMathJcType elem) throws IOException {
	}

	public void enterSmartTags(int state, ElementInfo input) throws IOException {
	}

	public void readDrawing(int state, ElementInfo input, CtBoxType elem) throws IOException {
	}

	public void enterDrawing(int state, ElementInfo input) throws IOException {
	}

	public void readEmbeddedContainer(int state, ElementInfo input, EmbeddedContainer elem) throws IOException {
	}

	public void enterLegacyDrawing(int state, ElementInfo input) throws IOException {
	}

	public void readLegacyDrawingHF(int state, ElementInfo input, CtCtrlPrType elem) throws IOException {
	}

	public void enterLegacyDrawingHF(int state, ElementInfo input) throws IOException {
	}

	public void readPicture(int state, ElementInfo input, Picture elem) throws IOException {
	}

	public void enterPicture(int state, ElementInfo input) throws IOException {
	}

	public void readOleObjects(int state, ElementInfo input, CtMrType elem) throws IOException {
	}

	public void enterOleObjects(int state, ElementInfo input) throws IOException {
	}

	public void readControls(int state, ElementInfo input, CtDPrType elem) throws IOException {
	}

	public void enterControls(int state, ElementInfo input) throws IOException {
	}

	public void readWebPublishItems(int state, ElementInfo input, CtRadPrType elem) throws IOException {
	}

	public void enterWebPublishItems(int state, ElementInfo input) throws IOException {
	}

	public void readTableParts(int state, ElementInfo input, BaseWriter elem) throws IOException {
	}

	public void enterTableParts(int state, ElementInfo input) throws IOException {
	}

	public void readExtLst(int state, ElementInfo input, CtFuncPrType elem) throws IOException {
	}

	public void enterExtLst(int state, ElementInfo input) throws IOException {
	}

	public void readAttachList(int state, ElementInfo input, AttachList elem) throws IOException {
	}

	public void enterRow(int state, ElementInfo input) throws IOException {
	}

	public void readCell(int state, ElementInfo input, EscherSplitRecord elem) throws IOException {
	}

	public void enterCell(int state, ElementInfo input) throws IOException {
	}

	public void readFormula(int state, ElementInfo input, CtSSupPrType elem) throws IOException {
	}

	public void enterFormula(int state, ElementInfo input) throws IOException {
	}

	public void readCellValue(int state, ElementInfo input, CtOMathParaType elem) throws IOException {
	}

	public void enterCellValue(int state, ElementInfo input) throws IOException {
	}

	public void readInlineString(int state, ElementInfo input, CtTextType elem) throws IOException {
	}

	public void enterInlineString(int state, ElementInfo input) throws IOException {
	}

	public void readRichText(int state, ElementInfo input, BookmarkRecord elem) throws IOException {
	}

	public void enterFieldId(int state, ElementInfo input) throws IOException {
	}

	public void readComment(int state, ElementInfo input, CtOMathArgType elem) throws IOException {
	}

	public void enterComment(int state, ElementInfo input) throws IOException {
	}

	public void readLegacy(int state, ElementInfo input, CtFType elem) throws IOException {
	}

	public void enterLegacy(int state, ElementInfo input) throws IOException {
	}

	public void readHyperlink(int state, ElementInfo input, CtSpacingRuleType elem) throws IOException {
	}

	public void enterHyperlink(int state, ElementInfo input) throws IOException {
	}

	public void readTable(int state, ElementInfo input, SheetInfo elem) throws IOException {
	}

	public void enterTable(int state, ElementInfo input) throws IOException {
	}

	public void readSheet(int state, ElementInfo input, ChildElementHandler2 elem) throws IOException {
	}

	public void enterSheet(int state, ElementInfo input) throws IOException {
	}

	public void readSelection(int state, ElementInfo input, EscherAnchorContainerRecord elem) throws IOException {
	}

	public void enterSelection(int state, ElementInfo input) throws IOException {
	}

	public void readPane(int state, ElementInfo input, AttachPoint elem) throws IOException {
	}

	public void enterPane(int state, ElementInfo input) throws IOException {
	}

	public void readFilter(int state, ElementInfo input, CtAccPrType elem) throws IOException {
	}

	public void enterFilter(int state, ElementInfo input) throws IOException {
	}

	public void readColumnFilter(int state, ElementInfo input, CtRprType elem) throws IOException {
	}

	public void enterColumnFilter(int state, ElementInfo input) throws IOException {
	}

	public void readSortCondition(int state, ElementInfo input, CoverageFormat2 elem) throws IOException {
	}

	public void enterSortCondition(int state, ElementInfo input) throws IOException {
	}

	public void readRange(int state, ElementInfo input, CtSSubType elem) throws IOException {
	}

	public void enterRange(int state, ElementInfo input) throws IOException {
	}

	public void readIteration(int state, ElementInfo input, PptRecordO elem) throws IOException {
	}

	public void enterIteration(int state, ElementInfo input) throws IOException {
	}

	public void readProtection(int state, ElementInfo input, CtCharType elem) throws IOException {
	}

	public void enterProtection(int state, ElementInfo input) throws IOException {
	}

	public void readWatch(int state, ElementInfo input, CtTopBotType elem) throws IOException {
	}

	public void enterWatch(int state, ElementInfo input) throws IOException {
	}

	public void readHeader(int state, ElementInfo input, FieldIdTransform elem) throws IOException {
	}

	public void enterHeaderElement(int state, ElementInfo input) throws IOException {
	}

	public void readFooter(int state, ElementInfo input, ClassDefFormat1 elem) throws IOException {
	}

	public void enterFooter(int state, ElementInfo input) throws IOException {
	}

	public void readPage(int state, ElementInfo input, ByteSink elem) throws IOException {
	}

	public void enterPage(int state, ElementInfo input) throws IOException {
	}

	public void readMargin(int state, ElementInfo input, CtOMathArgPrType elem) throws IOException {
	}

	public void enterMargin(int state, ElementInfo input) throws IOException {
	}

	public void readScale(int state, ElementInfo input, BlockHandler elem) throws IOException {
	}

	public void enterScale(int state, ElementInfo input) throws IOException {
	}

	public void readBreak(int state, ElementInfo input, CtUnsignedIntegerType elem) throws IOException {
	}

	public void enterBreak(int state, ElementInfo input) throws IOException {
	}

	public void readItem(int state, ElementInfo input, CtRadType elem) throws IOException {
	}

	public void enterItem(int state, ElementInfo input) throws IOException {
	}
}
