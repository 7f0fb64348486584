/*
 * Collapses the element handler's many type-specific start and end callbacks into two overridable
 * hooks, start(Element) and end(Element), so a subclass can react to every element kind by
 * overriding just those two. Each startX method hands its typed argument to start and each endX
 * method hands its Element argument to end, and the class itself holds no state. The remaining
 * callbacks (getCharBuffer, close, text, locator and the two process callbacks) do nothing or
 * return null, so a subclass that needs text, positions or embedded payloads must override them
 * itself. The typed methods reach start and end through ordinary virtual dispatch, so overriding
 * one typed method changes the routing for that element kind alone.
 */
package net.solbero.api.elements;

import java.io.IOException;
import java.nio.CharBuffer;

/**
 * Element handler that routes every start callback to {@link #start(Element)}
 * and every end callback to {@link #end(Element)}.
 */
public class GenericElementHandler implements ElementHandler {
	/**
	 * In Java a protected constructor can also be called by code in this same package, not only by
	 * subclasses; there are no fields, so there is nothing to set up.
	 */
	protected GenericElementHandler() {
		// Instantiated only through subclasses
	}

	/**
	 * Returns null whatever requiredAmount is, including zero or negative values, so no buffer is
	 * ever offered; a subclass that wants character data must override this and return a buffer of
	 * its own.
	 */
	@Override
	public CharBuffer getCharBuffer(int requiredAmount) {
		return null;
	}

	/**
	 * Does nothing because this class acquires nothing; a subclass that opens resources in start
	 * or elsewhere should release them by overriding this.
	 */
	@Override
	public void close() {
	}

	/**
	 * The buffer is ignored and not passed to start or end, so any text delivered to this handler
	 * is dropped unless a subclass overrides this method.
	 */
	@Override
	public void text(CharBuffer charBuffer) throws IOException {
	}

	/**
	 * The position is discarded, and start and end receive no position, so a subclass that must
	 * know where an element was found has to record it here itself.
	 */
	@Override
	public void locator(long position) throws IOException {
	}

	/**
	 * Default hook for every routed start; it is public and carries no override, so it belongs to
	 * this class alone, and leaving it empty makes an unmodified subclass ignore all elements. An
	 * IOException thrown here comes out of whichever typed start callback called it, unchanged.
	 */
	public void start(Element element) throws IOException {
	}

	/**
	 * Counterpart hook for every routed end; it receives the plain Element the end callback was
	 * given, so a subclass needing the concrete kind has to test it with instanceof.
	 */
	public void end(Element element) throws IOException {
	}

	/**
	 * Worked routing example: a subclass overriding only start sees startRoot(r) arrive as
	 * start(r), with r still a RootElement at run time.
	 */
	@Override
	public void startRoot(RootElement e) throws IOException {
		start(e);
	}

	/**
	 * End callbacks are declared with Element rather than the concrete type their start partner
	 * takes, which is why the end hook works on Element too.
	 */
	@Override
	public void endRoot(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startDocumentCollection(DocumentCollectionElement e)
			throws IOException {
		start(e);
	}

	@Override
	public void endDocumentCollection(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startProcessingInfo(ProcessingInfoElement e) throws IOException {
		start(e);
	}

	@Override
	public void endProcessingInfo(Element element) throws IOException {
		end(element);
	}

	/**
	 * A subclass that overrides startContent without calling super.startContent stops content
	 * elements from reaching start, while every other kind still goes there.
	 */
	@Override
	public void startContent(ContentElement e) throws IOException {
		start(e);
	}

	@Override
	public void endContent(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startCollection(CollectionElement e) throws IOException {
		start(e);
	}

	@Override
	public void endCollection(Element element) throws IOException {
		end(element);
	}

	/**
	 * For embedded content only the start and end steps reach the hooks, so a subclass overriding
	 * start and end sees a start followed by an end with nothing in between.
	 */
	@Override
	public void startEmbeddedContent(EmbeddedContentElement e)
			throws IOException {
		start(e);
	}

	/**
	 * Not routed to either hook, so this step is lost unless a subclass overrides the method
	 * directly.
	 */
	@Override
	public void processEmbeddedContent(EmbeddedContentElement e)
			throws IOException {
	}

	@Override
	public void endEmbeddedContent(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startLinkedContent(LinkedContentElement e) throws IOException {
		start(e);
	}

	@Override
	public void endLinkedContent(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startSubContent(SubContentElement e) throws IOException {
		start(e);
	}

	@Override
	public void endSubContent(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startContentRef(ContentRefElement e) throws IOException {
		start(e);
	}

	@Override
	public void endContentRef(Element element) throws IOException {
		end(element);
	}

	/**
	 * Revisions route like any other container; elements nested inside them reach start and end as
	 * separate calls in whatever order the caller makes them.
	 */
	@Override
	public void startRevisions(RevisionsElement e) throws IOException {
		start(e);
	}

	@Override
	public void endRevisions(Element element) throws IOException {
		end(element);
	}

	/**
	 * Export documents follow the same start, process, end shape as embedded content, with the
	 * middle step left empty here.
	 */
	@Override
	public void startExportDocument(ExportDocumentElement e) throws IOException {
		start(e);
	}

	/**
	 * Does nothing, just like processEmbeddedContent; a subclass receives the export document
	 * through start alone unless it overrides this.
	 */
	@Override
	public void processExportDocument(ExportDocumentElement e)
			throws IOException {
	}

	@Override
	public void endExportDocument(Element element) throws IOException {
		end(element);
	}

	/**
	 * FrameElement adds no fields of its own, so start has nothing frame-specific to read beyond
	 * what Element provides.
	 */
	@Override
	public void startFrame(FrameElement e) throws IOException {
		start(e);
	}

	@Override
	public void endFrame(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startTextProperty(TextPropertyElement e) throws IOException {
		start(e);
	}

	@Override
	public void endTextProperty(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startPageInfo(PageInfoElement e) throws IOException {
		start(e);
	}

	@Override
	public void endPageInfo(Element element) throws IOException {
		end(element);
	}

	/**
	 * The string, boolean, integer, float, date, duration, data, locale, codepage and list
	 * property callbacks below all route the same way, so a subclass can handle properties in one
	 * place in start, telling them apart by concrete type.
	 */
	@Override
	public void startStringProperty(StringPropertyElement e) throws IOException {
		start(e);
	}

	@Override
	public void endStringProperty(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startBooleanProperty(BooleanPropertyElement e)
			throws IOException {
		start(e);
	}

	@Override
	public void endBooleanProperty(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startIntegerProperty(IntegerPropertyElement e)
			throws IOException {
		start(e);
	}

	@Override
	public void endIntegerProperty(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startFloatProperty(FloatPropertyElement e) throws IOException {
		start(e);
	}

	@Override
	public void endFloatProperty(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startDateProperty(DatePropertyElement e) throws IOException {
		start(e);
	}

	@Override
	public void endDateProperty(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startDurationProperty(DurationPropertyElement e)
			throws IOException {
		start(e);
	}

	@Override
	public void endDurationProperty(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startDataProperty(DataPropertyElement e) throws IOException {
		start(e);
	}

	@Override
	public void endDataProperty(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startLocaleProperty(LocalePropertyElement e) throws IOException {
		start(e);
	}

	@Override
	public void endLocaleProperty(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startCodepageProperty(CodepagePropertyElement e)
			throws IOException {
		start(e);
	}

	@Override
	public void endCodepageProperty(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startListProperty(ListPropertyElement e) throws IOException {
		start(e);
	}

	@Override
	public void endListProperty(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startString(StringElement e) throws IOException {
		start(e);
	}

	@Override
	public void endString(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startText(TextElement e) throws IOException {
		start(e);
	}

	@Override
	public void endText(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startInteger(IntegerElement e) throws IOException {
		start(e);
	}

	@Override
	public void endInteger(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startDate(DateElement e) throws IOException {
		start(e);
	}

	@Override
	public void endDate(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startBoolean(BooleanElement e) throws IOException {
		start(e);
	}

	@Override
	public void endBoolean(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startSheet(SheetElement e) throws IOException {
		start(e);
	}

	@Override
	public void endSheet(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startPage(PageElement e) throws IOException {
		start(e);
	}

	@Override
	public void endPage(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startBody(BodyElement e) throws IOException {
		start(e);
	}

	@Override
	public void endBody(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startHyperlinkBegin(HyperlinkBeginElement e) throws IOException {
		start(e);
	}

	@Override
	public void endHyperlinkBegin(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startHyperlinkEnd(HyperlinkEndElement e) throws IOException {
		start(e);
	}

	@Override
	public void endHyperlinkEnd(Element element) throws IOException {
		end(element);
	}

	/**
	 * HiddenElement adds no fields, so reacting to hidden text means noting in start that one
	 * opened and in end that it closed; the text itself goes to text, which drops it here.
	 */
	@Override
	public void startHidden(HiddenElement e) throws IOException {
		start(e);
	}

	@Override
	public void endHidden(Element element) throws IOException {
		end(element);
	}

	/**
	 * Added and deleted elements both reach start with nothing to tell them apart but their
	 * concrete type, so a subclass marking revisions must check it.
	 */
	@Override
	public void startAdded(AddedElement e) throws IOException {
		start(e);
	}

	@Override
	public void endAdded(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startDeleted(DeletedElement e) throws IOException {
		start(e);
	}

	@Override
	public void endDeleted(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startNote(NoteElement e) throws IOException {
		start(e);
	}

	@Override
	public void endNote(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startAnnot(AnnotElement e) throws IOException {
		start(e);
	}

	@Override
	public void endAnnot(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startNoteRef(NoteRefElement e) throws IOException {
		start(e);
	}

	@Override
	public void endNoteRef(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startObfuscated(ObfuscatedElement e) throws IOException {
		start(e);
	}

	@Override
	public void endObfuscated(Element element) throws IOException {
		end(element);
	}

	/**
	 * HeaderFooterElement carries a type and a long key; a subclass reads them in start after
	 * checking the element is a HeaderFooterElement, because start is declared with Element.
	 */
	@Override
	public void startHeaderFooter(HeaderFooterElement e) throws IOException {
		start(e);
	}

	@Override
	public void endHeaderFooter(Element element) throws IOException {
		end(element);
	}

	/**
	 * HeaderFooterRefElement carries a reference that identifies a header or footer key; pairing
	 * the two needs the subclass to remember the keys it saw in start, because this class stores
	 * nothing.
	 */
	@Override
	public void startHeaderFooterRef(HeaderFooterRefElement e)
			throws IOException {
		start(e);
	}

	@Override
	public void endHeaderFooterRef(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startP(PElement e) throws IOException {
		start(e);
	}

	@Override
	public void endP(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startTextBox(TextBoxElement e) throws IOException {
		start(e);
	}

	@Override
	public void endTextBox(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startTemplate(TemplateElement e) throws IOException {
		start(e);
	}

	@Override
	public void endTemplate(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startChart(ChartElement e) throws IOException {
		start(e);
	}

	@Override
	public void endChart(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startSlide(SlideElement e) throws IOException {
		start(e);
	}

	@Override
	public void endSlide(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startSlideTitle(SlideTitleElement e) throws IOException {
		start(e);
	}

	@Override
	public void endSlideTitle(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startSlideBody(SlideBodyElement e) throws IOException {
		start(e);
	}

	@Override
	public void endSlideBody(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startThumbnail(ThumbnailElement e) throws IOException {
		start(e);
	}

	@Override
	public void endThumbnail(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startSection(SectionElement e) throws IOException {
		start(e);
	}

	@Override
	public void endSection(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startSurvey(SurveyElement e) throws IOException {
		start(e);
	}

	@Override
	public void endSurvey(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startSurveyQuestion(SurveyQuestionElement e) throws IOException {
		start(e);
	}

	@Override
	public void endSurveyQuestion(Element element) throws IOException {
		end(element);
	}

	/**
	 * Nothing here reorders or buffers calls, so for one table holding one row with one cell, a
	 * caller issuing startTable, startRow, startCell, endCell, endRow, endTable produces start,
	 * start, start, end, end, end in that same order.
	 */
	@Override
	public void startTable(TableElement e) throws IOException {
		start(e);
	}

	@Override
	public void endTable(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startRow(RowElement e) throws IOException {
		start(e);
	}

	@Override
	public void endRow(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startCell(CellElement e) throws IOException {
		start(e);
	}

	@Override
	public void endCell(Element element) throws IOException {
		end(element);
	}

	/**
	 * The database and archive table groups below route exactly like the ordinary table callbacks,
	 * so start can tell a database row from an archive row or a plain row only by concrete type.
	 */
	@Override
	public void startDatabaseTable(DatabaseTableElement e) throws IOException {
		start(e);
	}

	@Override
	public void endDatabaseTable(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startDatabaseColumnDefinitions(DatabaseColumnDefinitionsElement e)
			throws IOException {
		start(e);
	}

	@Override
	public void endDatabaseColumnDefinitions(Element element)
			throws IOException {
		end(element);
	}

	@Override
	public void startDatabaseTableName(DatabaseTableNameElement e)
			throws IOException {
		start(e);
	}

	@Override
	public void endDatabaseTableName(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startDatabaseColInfo(DatabaseColInfoElement e)
			throws IOException {
		start(e);
	}

	@Override
	public void endDatabaseColInfo(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startDatabaseFieldName(DatabaseFieldNameElement e)
			throws IOException {
		start(e);
	}

	@Override
	public void endDatabaseFieldName(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startDatabaseRow(DatabaseRowElement e) throws IOException {
		start(e);
	}

	@Override
	public void endDatabaseRow(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startArchiveTable(ArchiveTableElement e) throws IOException {
		start(e);
	}

	@Override
	public void endArchiveTable(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startArchiveColumnDefinitions(
			ArchiveColumnDefinitionsElement e) throws IOException {
		start(e);
	}

	@Override
	public void endArchiveColumnDefinitions(Element element)
			throws IOException {
		end(element);
	}

	@Override
	public void startArchiveTableName(ArchiveTableNameElement e)
			throws IOException {
		start(e);
	}

	@Override
	public void endArchiveTableName(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startArchiveColInfo(ArchiveColInfoElement e) throws IOException {
		start(e);
	}

	@Override
	public void endArchiveColInfo(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startArchiveRow(ArchiveRowElement e) throws IOException {
		start(e);
	}

	@Override
	public void endArchiveRow(Element element) throws IOException {
		end(element);
	}

	/**
	 * The text, data, date and boolean field callbacks reach the same two hooks as form fields and
	 * cells, so any field-specific handling belongs in a type check or in an override of the typed
	 * method.
	 */
	@Override
	public void startTextField(TextFieldElement e) throws IOException {
		start(e);
	}

	@Override
	public void endTextField(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startDataField(DataFieldElement e) throws IOException {
		start(e);
	}

	@Override
	public void endDataField(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startDateField(DateFieldElement e) throws IOException {
		start(e);
	}

	@Override
	public void endDateField(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startBooleanField(BooleanFieldElement e) throws IOException {
		start(e);
	}

	@Override
	public void endBooleanField(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startSheetName(SheetNameElement e) throws IOException {
		start(e);
	}

	@Override
	public void endSheetName(Element element) throws IOException {
		end(element);
	}

	/**
	 * The text, number, date, duration, boolean, added and deleted cell callbacks all pass through
	 * unchanged; a subclass summing number cells overrides startNumberCell or checks for
	 * NumberCellElement in start.
	 */
	@Override
	public void startTextCell(TextCellElement e) throws IOException {
		start(e);
	}

	@Override
	public void endTextCell(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startNumberCell(NumberCellElement e) throws IOException {
		start(e);
	}

	@Override
	public void endNumberCell(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startDateCell(DateCellElement e) throws IOException {
		start(e);
	}

	@Override
	public void endDateCell(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startDurationCell(DurationCellElement e) throws IOException {
		start(e);
	}

	@Override
	public void endDurationCell(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startBooleanCell(BooleanCellElement e) throws IOException {
		start(e);
	}

	@Override
	public void endBooleanCell(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startAddedCell(AddedCellElement e) throws IOException {
		start(e);
	}

	@Override
	public void endAddedCell(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startDeletedCell(DeletedCellElement e) throws IOException {
		start(e);
	}

	@Override
	public void endDeletedCell(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startRowInfo(RowInfoElement e) throws IOException {
		start(e);
	}

	@Override
	public void endRowInfo(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startColInfo(ColInfoElement e) throws IOException {
		start(e);
	}

	@Override
	public void endColInfo(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startScenario(ScenarioElement e) throws IOException {
		start(e);
	}

	@Override
	public void endScenario(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startPT(PTElement e) throws IOException {
		start(e);
	}

	@Override
	public void endPT(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startL(LElement e) throws IOException {
		start(e);
	}

	@Override
	public void endL(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startFingerprint(FingerprintElement e) throws IOException {
		start(e);
	}

	@Override
	public void endFingerprint(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startDatabaseQueries(DatabaseQueriesElement e)
			throws IOException {
		start(e);
	}

	@Override
	public void endDatabaseQueries(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startAuthorHistory(AuthorHistoryElement e) throws IOException {
		start(e);
	}

	@Override
	public void endAuthorHistory(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startMacrosAndCode(MacrosAndCodeElement e) throws IOException {
		start(e);
	}

	@Override
	public void endMacrosAndCode(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startPrinterInformation(PrinterInformationElement e)
			throws IOException {
		start(e);
	}

	@Override
	public void endPrinterInformation(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startRoutingSlip(RoutingSlipElement e) throws IOException {
		start(e);
	}

	@Override
	public void endRoutingSlip(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startWeakProtections(WeakProtectionsElement e)
			throws IOException {
		start(e);
	}

	@Override
	public void endWeakProtections(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startVersions(VersionsElement e) throws IOException {
		start(e);
	}

	@Override
	public void endVersions(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startFastSaveData(FastSaveDataElement e) throws IOException {
		start(e);
	}

	@Override
	public void endFastSaveData(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startExtremeCells(ExtremeCellsElement e) throws IOException {
		start(e);
	}

	@Override
	public void endExtremeCells(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startLocationInfo(LocationInfoElement e) throws IOException {
		start(e);
	}

	@Override
	public void endLocationInfo(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startSecureResult(SecureResultElement e) throws IOException {
		start(e);
	}

	@Override
	public void endSecureResult(Element element) throws IOException {
		end(element);
	}

	/**
	 * ExceptionElement goes to start like any other kind; a subclass that must treat it
	 * differently checks the type there or overrides startException.
	 */
	@Override
	public void startException(ExceptionElement e) throws IOException {
		start(e);
	}

	@Override
	public void endException(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startOutlineItem(OutlineItemElement e) throws IOException {
		start(e);
	}

	@Override
	public void endOutlineItem(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startArticleThread(ArticleThreadElement e) throws IOException {
		start(e);
	}

	@Override
	public void endArticleThread(Element element) throws IOException {
		end(element);
	}

	/**
	 * A FormFieldElement may contain child form fields, and each nested one reaches start and end
	 * too; if the caller sends outer start, inner start, inner end, outer end, a depth counter
	 * kept in the hooks reads 1, 2, 1, 0.
	 */
	@Override
	public void startFormField(FormFieldElement e) throws IOException {
		start(e);
	}

	@Override
	public void endFormField(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startOfficeXMLPart(OfficeXMLPartElement e) throws IOException {
		start(e);
	}

	@Override
	public void endOfficeXMLPart(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startWebCaptureContentSet(WebCaptureContentSetElement e)
			throws IOException {
		start(e);
	}

	@Override
	public void endWebCaptureContentSet(Element element) throws IOException {
		end(element);
	}

	@Override
	public void startCommentingAuthor(CommentingAuthorElement e)
			throws IOException {
		start(e);
	}

	@Override
	public void endCommentingAuthor(Element element) throws IOException {
		end(element);
	}

	/**
	 * The last typed pair; an element kind added to the handler interface later reaches the two
	 * hooks only once a matching startX and endX pair here calls start and end.
	 */
	@Override
	public void startTrace(TraceElement e) throws IOException {
		start(e);
	}

	/**
	 * Like every end callback, this takes Element, so the end hook cannot tell a trace from any
	 * other kind without an instanceof check.
	 */
	@Override
	public void endTrace(Element element) throws IOException {
		end(element);
	}
}
