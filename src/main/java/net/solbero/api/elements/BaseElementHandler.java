/*
 * Supplies empty implementations of the ElementHandler callbacks so that a subclass can override
 * only the events it needs and inherit no-ops for the rest. Most element kinds get a start and end
 * pair: the start method receives the concrete element class, while the end method receives only
 * the base Element type. Embedded content and export documents also get a process callback between
 * start and end. Besides the element events there are text, locator, getCharBuffer and close;
 * getCharBuffer returns null and every other method does nothing. The class holds no state, so the
 * order in which callbacks arrive has no effect here.
 */
package net.solbero.api.elements;

import java.io.IOException;
import java.nio.CharBuffer;

/**
 * The class is concrete, so a subclass can be declared with no methods at all and will compile;
 * every callback it does not override stays a no-op.
 */
public class BaseElementHandler implements ElementHandler {

	/**
	 * Protected, so code outside this package can only create one through a subclass; there are no
	 * fields to initialise.
	 */
	protected BaseElementHandler() {
	}

	/**
	 * Returns null for any capacity, including zero or negative values, and allocates nothing; a
	 * subclass that wants to hand out its own buffer overrides this.
	 */
	@Override
	public CharBuffer getCharBuffer(int capacity) {
		return null;
	}

	/**
	 * Holds no resources, so there is nothing to release; a subclass that opens writers or streams
	 * in its callbacks should release them in its override.
	 */
	@Override
	public void close() {
	}

	/**
	 * Ignores the characters and leaves the buffer's position and limit untouched, so nothing in
	 * it is marked as read.
	 */
	@Override
	public void text(CharBuffer charBuffer) throws IOException {
	}

	/**
	 * The offset is a long, so offsets beyond Integer.MAX_VALUE characters fit; here it is
	 * dropped.
	 */
	@Override
	public void locator(long charOffset) throws IOException {
	}

	/**
	 * Start callbacks receive the concrete element class, so an override can read that class's
	 * public fields directly without a cast.
	 */
	@Override
	public void startRoot(RootElement element) throws IOException {
	}

	/**
	 * End callbacks take only the base Element type; an override that needs subtype fields must
	 * cast, or keep the object it was given in the matching start call.
	 */
	@Override
	public void endRoot(Element element) throws IOException {
	}

	@Override
	public void startDocumentCollection(DocumentCollectionElement element) throws IOException {
	}

	@Override
	public void endDocumentCollection(Element element) throws IOException {
	}

	@Override
	public void startProcessingInfo(ProcessingInfoElement element) throws IOException {
	}

	@Override
	public void endProcessingInfo(Element element) throws IOException {
	}

	/**
	 * Every callback declares IOException, which lets an overriding method throw it even though
	 * these empty bodies never do; an override cannot add other checked exceptions.
	 */
	@Override
	public void startContent(ContentElement element) throws IOException {
	}

	@Override
	public void endContent(Element element) throws IOException {
	}

	@Override
	public void startCollection(CollectionElement element) throws IOException {
	}

	@Override
	public void endCollection(Element element) throws IOException {
	}

	/**
	 * Embedded content has three callbacks rather than two: start, process and end, all empty
	 * here.
	 */
	@Override
	public void startEmbeddedContent(EmbeddedContentElement element) throws IOException {
	}

	/**
	 * Receives the same element class as startEmbeddedContent; with this empty body nothing is
	 * done with the embedded content.
	 */
	@Override
	public void processEmbeddedContent(EmbeddedContentElement element) throws IOException {
	}

	@Override
	public void endEmbeddedContent(Element element) throws IOException {
	}

	@Override
	public void startLinkedContent(LinkedContentElement element) throws IOException {
	}

	@Override
	public void endLinkedContent(Element element) throws IOException {
	}

	@Override
	public void startSubContent(SubContentElement element) throws IOException {
	}

	@Override
	public void endSubContent(Element element) throws IOException {
	}

	@Override
	public void startContentRef(ContentRefElement element) throws IOException {
	}

	@Override
	public void endContentRef(Element element) throws IOException {
	}


	@Override
	public void startRevisions(RevisionsElement element) throws IOException {
	}

	@Override
	public void endRevisions(Element element) throws IOException {
	}

	/**
	 * Export documents follow the same three-step start, process, end shape as embedded content.
	 */
	@Override
	public void startExportDocument(ExportDocumentElement element) throws IOException {
	}

	@Override
	public void processExportDocument(ExportDocumentElement element) throws IOException {
	}

	@Override
	public void endExportDocument(Element element) throws IOException {
	}

	@Override
	public void startFrame(FrameElement element) throws IOException {
	}

	@Override
	public void endFrame(Element element) throws IOException {
	}

	@Override
	public void startTextProperty(TextPropertyElement element) throws IOException {
	}

	@Override
	public void endTextProperty(Element element) throws IOException {
	}

	@Override
	public void startPageInfo(PageInfoElement element) throws IOException {
	}

	@Override
	public void endPageInfo(Element element) throws IOException {
	}

	/**
	 * The typed property callbacks from here through the list property each receive their own
	 * element class; for example startBooleanProperty gets a BooleanPropertyElement with id, name,
	 * value, target and qname fields.
	 */
	@Override
	public void startStringProperty(StringPropertyElement element) throws IOException {
	}

	@Override
	public void endStringProperty(Element element) throws IOException {
	}

	@Override
	public void startBooleanProperty(BooleanPropertyElement element) throws IOException {
	}

	@Override
	public void endBooleanProperty(Element element) throws IOException {
	}

	@Override
	public void startIntegerProperty(IntegerPropertyElement element) throws IOException {
	}

	@Override
	public void endIntegerProperty(Element element) throws IOException {
	}

	@Override
	public void startFloatProperty(FloatPropertyElement element) throws IOException {
	}

	@Override
	public void endFloatProperty(Element element) throws IOException {
	}

	@Override
	public void startDateProperty(DatePropertyElement element) throws IOException {
	}

	@Override
	public void endDateProperty(Element element) throws IOException {
	}

	@Override
	public void startDurationProperty(DurationPropertyElement element) throws IOException {
	}

	@Override
	public void endDurationProperty(Element element) throws IOException {
	}

	@Override
	public void startDataProperty(DataPropertyElement element) throws IOException {
	}

	@Override
	public void endDataProperty(Element element) throws IOException {
	}

	@Override
	public void startLocaleProperty(LocalePropertyElement element) throws IOException {
	}

	@Override
	public void endLocaleProperty(Element element) throws IOException {
	}

	/**
	 * Receives a CodepagePropertyElement carrying codepageId and codepageName plus the optional
	 * target and qname.
	 */
	@Override
	public void startCodepageProperty(CodepagePropertyElement element) throws IOException {
	}

	@Override
	public void endCodepageProperty(Element element) throws IOException {
	}

	@Override
	public void startListProperty(ListPropertyElement element) throws IOException {
	}

	@Override
	public void endListProperty(Element element) throws IOException {
	}

	@Override
	public void startString(StringElement element) throws IOException {
	}

	@Override
	public void endString(Element element) throws IOException {
	}

	@Override
	public void startText(TextElement element) throws IOException {
	}

	@Override
	public void endText(Element element) throws IOException {
	}

	@Override
	public void startInteger(IntegerElement element) throws IOException {
	}

	@Override
	public void endInteger(Element element) throws IOException {
	}

	@Override
	public void startDate(DateElement element) throws IOException {
	}

	@Override
	public void endDate(Element element) throws IOException {
	}

	/**
	 * The BooleanElement passed here carries a BooleanElementType and a boolean value; this empty
	 * body reads neither.
	 */
	@Override
	public void startBoolean(BooleanElement element) throws IOException {
	}

	@Override
	public void endBoolean(Element element) throws IOException {
	}

	@Override
	public void startSheet(SheetElement element) throws IOException {
	}

	@Override
	public void endSheet(Element element) throws IOException {
	}

	@Override
	public void startPage(PageElement element) throws IOException {
	}

	@Override
	public void endPage(Element element) throws IOException {
	}

	/**
	 * BodyElement declares no fields of its own, so an override learns nothing beyond what Element
	 * provides.
	 */
	@Override
	public void startBody(BodyElement element) throws IOException {
	}

	@Override
	public void endBody(Element element) throws IOException {
	}

	@Override
	public void startHyperlinkBegin(HyperlinkBeginElement element) throws IOException {
	}

	@Override
	public void endHyperlinkBegin(Element element) throws IOException {
	}

	@Override
	public void startHyperlinkEnd(HyperlinkEndElement element) throws IOException {
	}

	@Override
	public void endHyperlinkEnd(Element element) throws IOException {
	}

	@Override
	public void startHidden(HiddenElement element) throws IOException {
	}

	@Override
	public void endHidden(Element element) throws IOException {
	}

	@Override
	public void startAdded(AddedElement element) throws IOException {
	}

	@Override
	public void endAdded(Element element) throws IOException {
	}

	@Override
	public void startDeleted(DeletedElement element) throws IOException {
	}

	@Override
	public void endDeleted(Element element) throws IOException {
	}

	@Override
	public void startNote(NoteElement element) throws IOException {
	}

	@Override
	public void endNote(Element element) throws IOException {
	}

	@Override
	public void startAnnot(AnnotElement element) throws IOException {
	}

	@Override
	public void endAnnot(Element element) throws IOException {
	}

	@Override
	public void startNoteRef(NoteRefElement element) throws IOException {
	}

	@Override
	public void endNoteRef(Element element) throws IOException {
	}

	@Override
	public void startObfuscated(ObfuscatedElement element) throws IOException {
	}

	@Override
	public void endObfuscated(Element element) throws IOException {
	}

	@Override
	public void startHeaderFooter(HeaderFooterElement element) throws IOException {
	}

	@Override
	public void endHeaderFooter(Element element) throws IOException {
	}

	@Override
	public void startHeaderFooterRef(HeaderFooterRefElement element) throws IOException {
	}

	@Override
	public void endHeaderFooterRef(Element element) throws IOException {
	}

	@Override
	public void startP(PElement element) throws IOException {
	}

	@Override
	public void endP(Element element) throws IOException {
	}

	@Override
	public void startTextBox(TextBoxElement element) throws IOException {
	}

	@Override
	public void endTextBox(Element element) throws IOException {
	}

	@Override
	public void startTemplate(TemplateElement element) throws IOException {
	}

	@Override
	public void endTemplate(Element element) throws IOException {
	}

	/**
	 * ChartElement, like BodyElement, adds no fields of its own.
	 */
	@Override
	public void startChart(ChartElement element) throws IOException {
	}

	@Override
	public void endChart(Element element) throws IOException {
	}

	@Override
	public void startSlide(SlideElement element) throws IOException {
	}

	@Override
	public void endSlide(Element element) throws IOException {
	}

	@Override
	public void startSlideTitle(SlideTitleElement element) throws IOException {
	}

	@Override
	public void endSlideTitle(Element element) throws IOException {
	}

	@Override
	public void startSlideBody(SlideBodyElement element) throws IOException {
	}

	@Override
	public void endSlideBody(Element element) throws IOException {
	}

	@Override
	public void startThumbnail(ThumbnailElement element) throws IOException {
	}

	@Override
	public void endThumbnail(Element element) throws IOException {
	}

	@Override
	public void startSection(SectionElement element) throws IOException {
	}

	@Override
	public void endSection(Element element) throws IOException {
	}

	@Override
	public void startSurvey(SurveyElement element) throws IOException {
	}

	@Override
	public void endSurvey(Element element) throws IOException {
	}

	@Override
	public void startSurveyQuestion(SurveyQuestionElement element) throws IOException {
	}

	@Override
	public void endSurveyQuestion(Element element) throws IOException {
	}

	/**
	 * This class keeps no stack or counters, so a subclass that needs to know which table or row a
	 * cell belongs to must record that itself in the start callbacks and clear it in the end ones.
	 */
	@Override
	public void startTable(TableElement element) throws IOException {
	}

	@Override
	public void endTable(Element element) throws IOException {
	}

	@Override
	public void startRow(RowElement element) throws IOException {
	}

	@Override
	public void endRow(Element element) throws IOException {
	}

	/**
	 * CellElement has no fields, unlike startBooleanCell's BooleanCellElement, which carries its
	 * own row and column.
	 */
	@Override
	public void startCell(CellElement element) throws IOException {
	}

	@Override
	public void endCell(Element element) throws IOException {
	}


	/**
	 * Database and archive tables have parallel callback sets for table, column definitions, table
	 * name, column info and rows; the archive set has no field-name pair.
	 */
	@Override
	public void startDatabaseTable(DatabaseTableElement element) throws IOException {
	}

	@Override
	public void endDatabaseTable(Element element) throws IOException {
	}

	@Override
	public void startDatabaseColumnDefinitions(DatabaseColumnDefinitionsElement element) throws IOException {
	}

	@Override
	public void endDatabaseColumnDefinitions(Element element) throws IOException {
	}

	@Override
	public void startDatabaseTableName(DatabaseTableNameElement element) throws IOException {
	}

	@Override
	public void endDatabaseTableName(Element element) throws IOException {
	}

	@Override
	public void startDatabaseColInfo(DatabaseColInfoElement element) throws IOException {
	}

	@Override
	public void endDatabaseColInfo(Element element) throws IOException {
	}

	@Override
	public void startDatabaseFieldName(DatabaseFieldNameElement element) throws IOException {
	}

	@Override
	public void endDatabaseFieldName(Element element) throws IOException {
	}

	@Override
	public void startDatabaseRow(DatabaseRowElement element) throws IOException {
	}

	@Override
	public void endDatabaseRow(Element element) throws IOException {
	}

	@Override
	public void startArchiveTable(ArchiveTableElement element) throws IOException {
	}

	@Override
	public void endArchiveTable(Element element) throws IOException {
	}

	@Override
	public void startArchiveColumnDefinitions(ArchiveColumnDefinitionsElement element) throws IOException {
	}

	@Override
	public void endArchiveColumnDefinitions(Element element) throws IOException {
	}

	@Override
	public void startArchiveTableName(ArchiveTableNameElement element) throws IOException {
	}

	@Override
	public void endArchiveTableName(Element element) throws IOException {
	}

	@Override
	public void startArchiveColInfo(ArchiveColInfoElement element) throws IOException {
	}

	@Override
	public void endArchiveColInfo(Element element) throws IOException {
	}

	@Override
	public void startArchiveRow(ArchiveRowElement element) throws IOException {
	}

	@Override
	public void endArchiveRow(Element element) throws IOException {
	}

	@Override
	public void startTextField(TextFieldElement element) throws IOException {
	}

	@Override
	public void endTextField(Element element) throws IOException {
	}

	@Override
	public void startDataField(DataFieldElement element) throws IOException {
	}

	@Override
	public void endDataField(Element element) throws IOException {
	}

	@Override
	public void startDateField(DateFieldElement element) throws IOException {
	}

	@Override
	public void endDateField(Element element) throws IOException {
	}

	/**
	 * Receives a BooleanFieldElement whose only public field is value.
	 */
	@Override
	public void startBooleanField(BooleanFieldElement element) throws IOException {
	}

	@Override
	public void endBooleanField(Element element) throws IOException {
	}

	@Override
	public void startSheetName(SheetNameElement element) throws IOException {
	}

	@Override
	public void endSheetName(Element element) throws IOException {
	}

	/**
	 * Spreadsheet cell callbacks are split by value type; startBooleanCell, for instance, receives
	 * a BooleanCellElement carrying row, column and value.
	 */
	@Override
	public void startTextCell(TextCellElement element) throws IOException {
	}

	@Override
	public void endTextCell(Element element) throws IOException {
	}

	@Override
	public void startNumberCell(NumberCellElement element) throws IOException {
	}

	@Override
	public void endNumberCell(Element element) throws IOException {
	}

	@Override
	public void startDateCell(DateCellElement element) throws IOException {
	}

	@Override
	public void endDateCell(Element element) throws IOException {
	}

	@Override
	public void startDurationCell(DurationCellElement element) throws IOException {
	}

	@Override
	public void endDurationCell(Element element) throws IOException {
	}

	@Override
	public void startBooleanCell(BooleanCellElement element) throws IOException {
	}

	@Override
	public void endBooleanCell(Element element) throws IOException {
	}

	@Override
	public void startAddedCell(AddedCellElement element) throws IOException {
	}

	@Override
	public void endAddedCell(Element element) throws IOException {
	}

	@Override
	public void startDeletedCell(DeletedCellElement element) throws IOException {
	}

	@Override
	public void endDeletedCell(Element element) throws IOException {
	}

	@Override
	public void startRowInfo(RowInfoElement element) throws IOException {
	}

	@Override
	public void endRowInfo(Element element) throws IOException {
	}

	@Override
	public void startColInfo(ColInfoElement element) throws IOException {
	}

	@Override
	public void endColInfo(Element element) throws IOException {
	}

	@Override
	public void startScenario(ScenarioElement element) throws IOException {
	}

	@Override
	public void endScenario(Element element) throws IOException {
	}

	@Override
	public void startPT(PTElement element) throws IOException {
	}

	@Override
	public void endPT(Element element) throws IOException {
	}

	@Override
	public void startL(LElement element) throws IOException {
	}

	@Override
	public void endL(Element element) throws IOException {
	}

	@Override
	public void startFingerprint(FingerprintElement element) throws IOException {
	}

	@Override
	public void endFingerprint(Element element) throws IOException {
	}

	@Override
	public void startDatabaseQueries(DatabaseQueriesElement element) throws IOException {
	}

	@Override
	public void endDatabaseQueries(Element element) throws IOException {
	}

	@Override
	public void startAuthorHistory(AuthorHistoryElement element) throws IOException {
	}

	@Override
	public void endAuthorHistory(Element element) throws IOException {
	}

	@Override
	public void startMacrosAndCode(MacrosAndCodeElement element) throws IOException {
	}

	@Override
	public void endMacrosAndCode(Element element) throws IOException {
	}

	@Override
	public void startPrinterInformation(PrinterInformationElement element) throws IOException {
	}

	@Override
	public void endPrinterInformation(Element element) throws IOException {
	}

	@Override
	public void startRoutingSlip(RoutingSlipElement element) throws IOException {
	}

	@Override
	public void endRoutingSlip(Element element) throws IOException {
	}

	@Override
	public void startWeakProtections(WeakProtectionsElement element) throws IOException {
	}

	@Override
	public void endWeakProtections(Element element) throws IOException {
	}

	@Override
	public void startVersions(VersionsElement element) throws IOException {
	}

	@Override
	public void endVersions(Element element) throws IOException {
	}

	@Override
	public void startFastSaveData(FastSaveDataElement element) throws IOException {
	}

	@Override
	public void endFastSaveData(Element element) throws IOException {
	}

	@Override
	public void startExtremeCells(ExtremeCellsElement element) throws IOException {
	}

	@Override
	public void endExtremeCells(Element element) throws IOException {
	}

	@Override
	public void startLocationInfo(LocationInfoElement element) throws IOException {
	}

	@Override
	public void endLocationInfo(Element element) throws IOException {
	}

	@Override
	public void startSecureResult(SecureResultElement element) throws IOException {
	}

	@Override
	public void endSecureResult(Element element) throws IOException {
	}

	@Override
	public void startException(ExceptionElement element) throws IOException {
	}

	@Override
	public void endException(Element element) throws IOException {
	}

	@Override
	public void startOutlineItem(OutlineItemElement element) throws IOException {
	}

	@Override
	public void endOutlineItem(Element element) throws IOException {
	}

	@Override
	public void startArticleThread(ArticleThreadElement element) throws IOException {
	}

	@Override
	public void endArticleThread(Element element) throws IOException {
	}

	@Override
	public void startFormField(FormFieldElement element) throws IOException {
	}

	@Override
	public void endFormField(Element element) throws IOException {
	}

	@Override
	public void startOfficeXMLPart(OfficeXMLPartElement element) throws IOException {
	}

	@Override
	public void endOfficeXMLPart(Element element) throws IOException {
	}

	@Override
	public void startWebCaptureContentSet(WebCaptureContentSetElement element) throws IOException {
	}

	@Override
	public void endWebCaptureContentSet(Element element) throws IOException {
	}

	@Override
	public void startCommentingAuthor(CommentingAuthorElement element) throws IOException {
	}

	@Override
	public void endCommentingAuthor(Element element) throws IOException {
	}

	/**
	 * Last callback pair; if ElementHandler gains another abstract callback, an empty override
	 * must be added to this class as well or it no longer compiles.
	 */
	@Override
	public void startTrace(TraceElement element) throws IOException {
	}

	@Override
	public void endTrace(Element element) throws IOException {
	}

}
