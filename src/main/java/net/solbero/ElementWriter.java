/*
 * Turns a stream of start and end calls for document elements into matching callbacks on an
 * ElementHandler, and keeps track of which elements are open using the element stack it inherits.
 * Each element kind has one preallocated instance held in a final field. A start call copies its
 * arguments into that instance, passes it to the handler, then pushes it. The matching end call
 * pops the top element, checks by reference that it is the same instance, and passes it to the
 * handler, or restores the stack and throws TransformException on a mismatch. Every start and end
 * method calls the abstract flush first, the bubbleOut methods close several open elements at
 * once, and handler must be assigned before any of these calls.
 */
package net.solbero;

import java.io.IOException;
import java.util.Date;

import net.solbero.api.BasicRequest;
import net.solbero.api.Duration;
import net.solbero.api.FileFormat;
import net.solbero.api.elements.AddedCellElement;
import net.solbero.api.elements.AddedElement;
import net.solbero.api.elements.AnnotElement;
import net.solbero.api.elements.AnnotElementType;
import net.solbero.api.elements.ArchiveColInfoElement;
import net.solbero.api.elements.ArchiveColumnDefinitionsElement;
import net.solbero.api.elements.ArchiveRowElement;
import net.solbero.api.elements.ArchiveTableElement;
import net.solbero.api.elements.ArchiveTableNameElement;
import net.solbero.api.elements.ArticleThreadElement;
import net.solbero.api.elements.AuthorHistoryElement;
import net.solbero.api.elements.BodyElement;
import net.solbero.api.elements.BooleanCellElement;
import net.solbero.api.elements.BooleanElement;
import net.solbero.api.elements.BooleanElementType;
import net.solbero.api.elements.BooleanFieldElement;
import net.solbero.api.elements.BooleanPropertyElement;
import net.solbero.api.elements.CellElement;
import net.solbero.api.elements.ChartElement;
import net.solbero.api.elements.CodepagePropertyElement;
import net.solbero.api.elements.ColInfoElement;
import net.solbero.api.elements.CollectionElement;
import net.solbero.api.elements.CollectionElementType;
import net.solbero.api.elements.CommentingAuthorElement;
import net.solbero.api.elements.ContentElement;
import net.solbero.api.elements.ContentElementType;
import net.solbero.api.elements.ContentRefElement;
import net.solbero.api.elements.ContentRefElementType;
import net.solbero.api.elements.DataFieldElement;
import net.solbero.api.elements.DataPropertyElement;
import net.solbero.api.elements.DatabaseColInfoElement;
import net.solbero.api.elements.DatabaseColumnDefinitionsElement;
import net.solbero.api.elements.DatabaseFieldNameElement;
import net.solbero.api.elements.DatabaseQueriesElement;
import net.solbero.api.elements.DatabaseRowElement;
import net.solbero.api.elements.DatabaseTableElement;
import net.solbero.api.elements.DatabaseTableNameElement;
import net.solbero.api.elements.DateCellElement;
import net.solbero.api.elements.DateElement;
import net.solbero.api.elements.DateElementType;
import net.solbero.api.elements.DateFieldElement;
import net.solbero.api.elements.DatePropertyElement;
import net.solbero.api.elements.DeletedCellElement;
import net.solbero.api.elements.DeletedElement;
import net.solbero.api.elements.DocumentCollectionElement;
import net.solbero.api.elements.DurationCellElement;
import net.solbero.api.elements.DurationPropertyElement;
import net.solbero.api.elements.Element;
import net.solbero.api.elements.ElementHandler;
import net.solbero.api.elements.EmbeddedContentElement;
import net.solbero.api.elements.EmbeddedContentElementType;
import net.solbero.api.elements.ExceptionElement;
import net.solbero.api.elements.ExportDocumentElement;
import net.solbero.api.elements.ExtremeCellsElement;
import net.solbero.api.elements.FastSaveDataElement;
import net.solbero.api.elements.FingerprintElement;
import net.solbero.api.elements.FingerprintElementType;
import net.solbero.api.elements.FloatPropertyElement;
import net.solbero.api.elements.FormFieldElement;
import net.solbero.api.elements.FrameElement;
import net.solbero.api.elements.HeaderFooterElement;
import net.solbero.api.elements.HeaderFooterElementType;
import net.solbero.api.elements.HeaderFooterRefElement;
import net.solbero.api.elements.HiddenElement;
import net.solbero.api.elements.HyperlinkBeginElement;
import net.solbero.api.elements.HyperlinkEndElement;
import net.solbero.api.elements.IntegerElement;
import net.solbero.api.elements.IntegerElementType;
import net.solbero.api.elements.IntegerPropertyElement;
import net.solbero.api.elements.LElement;
import net.solbero.api.elements.LinkedContentElement;
import net.solbero.api.elements.LinkedContentElementType;
import net.solbero.api.elements.ListPropertyElement;
import net.solbero.api.elements.LocalePropertyElement;
import net.solbero.api.elements.LocationInfoElement;
import net.solbero.api.elements.MacrosAndCodeElement;
import net.solbero.api.elements.NoteElement;
import net.solbero.api.elements.NoteElementType;
import net.solbero.api.elements.NoteRefElement;
import net.solbero.api.elements.NumberCellElement;
import net.solbero.api.elements.ObfuscatedElement;
import net.solbero.api.elements.ObfuscatedElementType;
import net.solbero.api.elements.OfficeXMLPartElement;
import net.solbero.api.elements.OfficeXMLPartElementRiskCategory;
import net.solbero.api.elements.OutlineItemElement;
import net.solbero.api.elements.PElement;
import net.solbero.api.elements.PTElement;
import net.solbero.api.elements.PageElement;
import net.solbero.api.elements.PageInfoElement;
import net.solbero.api.elements.PrinterInformationElement;
import net.solbero.api.elements.ProcessingInfoElement;
import net.solbero.api.elements.RevisionsElement;
import net.solbero.api.elements.RootElement;
import net.solbero.api.elements.RoutingSlipElement;
import net.solbero.api.elements.RowElement;
import net.solbero.api.elements.RowInfoElement;
import net.solbero.api.elements.ScenarioElement;
import net.solbero.api.elements.SectionElement;
import net.solbero.api.elements.SecureResultElement;
import net.solbero.api.elements.SecureResultElementReaction;
import net.solbero.api.elements.SheetElement;
import net.solbero.api.elements.SheetNameElement;
import net.solbero.api.elements.SlideBodyElement;
import net.solbero.api.elements.SlideElement;
import net.solbero.api.elements.SlideTitleElement;
import net.solbero.api.elements.StringElement;
import net.solbero.api.elements.StringElementType;
import net.solbero.api.elements.StringPropertyElement;
import net.solbero.api.elements.SubContentElement;
import net.solbero.api.elements.SubContentElementType;
import net.solbero.api.elements.SurveyElement;
import net.solbero.api.elements.SurveyQuestionElement;
import net.solbero.api.elements.TableElement;
import net.solbero.api.elements.TemplateElement;
import net.solbero.api.elements.TemplateElementType;
import net.solbero.api.elements.TextBoxElement;
import net.solbero.api.elements.TextCellElement;
import net.solbero.api.elements.TextElement;
import net.solbero.api.elements.TextElementType;
import net.solbero.api.elements.TextFieldElement;
import net.solbero.api.elements.TextPropertyElement;
import net.solbero.api.elements.ThumbnailElement;
import net.solbero.api.elements.TraceElement;
import net.solbero.api.elements.VersionsElement;
import net.solbero.api.elements.WeakProtectionsElement;
import net.solbero.api.elements.WebCaptureContentSetElement;
import net.solbero.api.options.OptionSet;
import net.solbero.api.options.TargetOption;
import net.solbero.core.Logger2;
import net.solbero.core.TransformException;

/**
 * Abstract only because flush is left to subclasses. The stack bookkeeping, the mismatch checks
 * and the dispatch to the handler for every element kind are all implemented here.
 */
public abstract class ElementWriter extends BaseExtractor {

	/**
	 * Receives every start and end callback. It starts as null, so it must be assigned before the
	 * first start, end or bubbleOut call, or the first handler call throws NullPointerException.
	 */
	public ElementHandler handler = null;

	/**
	 * One shared instance per element kind. Each start method refills the fields of its instance
	 * and pushes that same object, and each end method and bubbleOut loop recognizes an element
	 * only by reference equality with these fields. A handler that keeps a reference will see
	 * later starts of the same kind overwrite its values.
	 */
	final RootElement rootElement = new RootElement();
	final DocumentCollectionElement documentCollection = new DocumentCollectionElement();
	final ProcessingInfoElement processingInfo = new ProcessingInfoElement();
	final ContentElement content = new ContentElement();
	final CollectionElement collection = new CollectionElement();
	final EmbeddedContentElement embeddedContent = new EmbeddedContentElement();
	final LinkedContentElement linkedContent = new LinkedContentElement();
	final SubContentElement subContent = new SubContentElement();
	final ContentRefElement contentRef = new ContentRefElement();
	final RevisionsElement revisions = new RevisionsElement();
	final ExportDocumentElement exportDocument = new ExportDocumentElement();
	final FrameElement frame = new FrameElement();
	final TextPropertyElement textProperty = new TextPropertyElement();
	final PageInfoElement pageInfo = new PageInfoElement();
	/**
	 * Each property field from stringProperty to listProperty gets a target and a qname from the
	 * last two arguments of its start method, besides its own id, name or value fields. pageInfo,
	 * just above, carries only page measurements.
	 */
	final StringPropertyElement stringProperty = new StringPropertyElement();
	final BooleanPropertyElement booleanProperty = new BooleanPropertyElement();
	final IntegerPropertyElement integerProperty = new IntegerPropertyElement();
	final FloatPropertyElement floatProperty = new FloatPropertyElement();
	final DatePropertyElement dateProperty = new DatePropertyElement();
	final DurationPropertyElement durationProperty = new DurationPropertyElement();
	final DataPropertyElement dataProperty = new DataPropertyElement();
	final LocalePropertyElement localeProperty = new LocalePropertyElement();
	final CodepagePropertyElement codepageProperty = new CodepagePropertyElement();
	final ListPropertyElement listProperty = new ListPropertyElement();
	final StringElement string = new StringElement();
	final TextElement text = new TextElement();
	final IntegerElement integer = new IntegerElement();
	final DateElement date = new DateElement();
	final BooleanElement booleanElement = new BooleanElement();
	/**
	 * Sheet, page, body and several other fields below belong to start methods that take no
	 * arguments, so their instances are pushed unchanged each time.
	 */
	final SheetElement sheet = new SheetElement();
	final PageElement page = new PageElement();
	final BodyElement body = new BodyElement();
	final HyperlinkBeginElement hyperlinkBegin = new HyperlinkBeginElement();
	final HyperlinkEndElement hyperlinkEnd = new HyperlinkEndElement();
	final HiddenElement hidden = new HiddenElement();
	final AddedElement added = new AddedElement();
	final DeletedElement deleted = new DeletedElement();
	final NoteElement note = new NoteElement();
	final AnnotElement annot = new AnnotElement();
	final NoteRefElement noteRef = new NoteRefElement();
	final ObfuscatedElement obfuscated = new ObfuscatedElement();
	final HeaderFooterElement headerFooter = new HeaderFooterElement();
	final HeaderFooterRefElement headerFooterRef = new HeaderFooterRefElement();
	final PElement p = new PElement();
	final TextBoxElement textBox = new TextBoxElement();
	final TemplateElement template = new TemplateElement();
	final ChartElement chart = new ChartElement();
	final SlideElement slide = new SlideElement();
	final SlideTitleElement slideTitle = new SlideTitleElement();
	final SlideBodyElement slideBody = new SlideBodyElement();
	final ThumbnailElement thumbnail = new ThumbnailElement();
	final SectionElement section = new SectionElement();
	final SurveyElement survey = new SurveyElement();
	final SurveyQuestionElement surveyQuestion = new SurveyQuestionElement();
	final TableElement table = new TableElement();
	final RowElement row = new RowElement();
	/**
	 * Table, row and cell take no arguments. The typed cell fields further down record a row and a
	 * column instead.
	 */
	final CellElement cell = new CellElement();
	final DatabaseTableElement databaseTable = new DatabaseTableElement();
	final DatabaseColumnDefinitionsElement databaseColumnDefinitions = new DatabaseColumnDefinitionsElement();
	final DatabaseTableNameElement databaseTableName = new DatabaseTableNameElement();
	final DatabaseColInfoElement databaseColInfo = new DatabaseColInfoElement();
	final DatabaseFieldNameElement databaseFieldName = new DatabaseFieldNameElement();
	final DatabaseRowElement databaseRow = new DatabaseRowElement();
	final ArchiveTableElement archiveTable = new ArchiveTableElement();
	final ArchiveColumnDefinitionsElement archiveColumnDefinitions = new ArchiveColumnDefinitionsElement();
	final ArchiveTableNameElement archiveTableName = new ArchiveTableNameElement();
	final ArchiveColInfoElement archiveColInfo = new ArchiveColInfoElement();
	final ArchiveRowElement archiveRow = new ArchiveRowElement();
	final TextFieldElement textField = new TextFieldElement();
	final DataFieldElement dataField = new DataFieldElement();
	final DateFieldElement dateField = new DateFieldElement();
	final BooleanFieldElement booleanField = new BooleanFieldElement();
	final SheetNameElement sheetName = new SheetNameElement();
	/**
	 * Typed cell fields: each start sets a row and a column, and every one except textCell also
	 * sets a value.
	 */
	final TextCellElement textCell = new TextCellElement();
	final NumberCellElement numberCell = new NumberCellElement();
	final DateCellElement dateCell = new DateCellElement();
	final DurationCellElement durationCell = new DurationCellElement();
	final BooleanCellElement booleanCell = new BooleanCellElement();
	final AddedCellElement addedCell = new AddedCellElement();
	final DeletedCellElement deletedCell = new DeletedCellElement();
	final RowInfoElement rowInfo = new RowInfoElement();
	final ColInfoElement colInfo = new ColInfoElement();
	final ScenarioElement scenario = new ScenarioElement();
	final PTElement pTElement = new PTElement();
	final LElement lElement = new LElement();
	final FingerprintElement fingerprint = new FingerprintElement();
	final DatabaseQueriesElement databaseQueries = new DatabaseQueriesElement();
	final AuthorHistoryElement authorHistory = new AuthorHistoryElement();
	final MacrosAndCodeElement macrosAndCode = new MacrosAndCodeElement();
	final PrinterInformationElement printerInformation = new PrinterInformationElement();
	final RoutingSlipElement routingSlip = new RoutingSlipElement();
	final WeakProtectionsElement weakProtections = new WeakProtectionsElement();
	final VersionsElement versions = new VersionsElement();
	final FastSaveDataElement fastSaveData = new FastSaveDataElement();
	final ExtremeCellsElement extremeCells = new ExtremeCellsElement();
	final LocationInfoElement locationInfo = new LocationInfoElement();
	final SecureResultElement secureResult = new SecureResultElement();
	final ExceptionElement exception = new ExceptionElement();
	final OutlineItemElement outlineItem = new OutlineItemElement();
	final ArticleThreadElement articleThread = new ArticleThreadElement();
	final FormFieldElement formField = new FormFieldElement();
	final OfficeXMLPartElement officeXMLPart = new OfficeXMLPartElement();
	final WebCaptureContentSetElement webCaptureContentSet = new WebCaptureContentSetElement();
	final CommentingAuthorElement commentingAuthor = new CommentingAuthorElement();
	final TraceElement trace = new TraceElement();

	/**
	 * Passes all four arguments straight to the BaseExtractor constructor. The handler is not set
	 * here and stays null until a caller assigns it.
	 */
	public ElementWriter(BasicRequest request, FileFormat format,
			ScrubFilter filter, Logger2 logger) throws IOException {
		super(request, format, filter, logger);
	}

	// Pops open elements, reporting each end to the handler, until the given element is on top.
	protected void bubbleOutUntil(Element target) throws IOException {
		// Compares by reference, so the loop stops at this exact instance and leaves it open. For
		// example, with Root, Body, P and Text open and body as target, Text and then P are ended,
		// and Body stays on the stack.
		while (peekElement() != target) {
			// Each popped element is ended before the next comparison, so inner elements always
			// get their end callbacks before outer ones.
			Element element = popElement();
			// One branch per preallocated field. Because each field is a distinct object, at most
			// one branch matches, and an element that is none of these fields is popped with no
			// callback at all.
			if (element == rootElement) {
				handler.endRoot(rootElement);
			} else if (element == documentCollection) {
				handler.endDocumentCollection(documentCollection);
			} else if (element == processingInfo) {
				handler.endProcessingInfo(processingInfo);
			} else if (element == content) {
				handler.endContent(content);
			} else if (element == collection) {
				handler.endCollection(collection);
			} else if (element == embeddedContent) {
				handler.endEmbeddedContent(embeddedContent);
			} else if (element == linkedContent) {
				handler.endLinkedContent(linkedContent);
			} else if (element == subContent) {
				handler.endSubContent(subContent);
			} else if (element == contentRef) {
				handler.endContentRef(contentRef);
			} else if (element == revisions) {
				handler.endRevisions(revisions);
			} else if (element == exportDocument) {
				handler.endExportDocument(exportDocument);
			} else if (element == frame) {
				handler.endFrame(frame);
			} else if (element == textProperty) {
				handler.endTextProperty(textProperty);
			} else if (element == pageInfo) {
				handler.endPageInfo(pageInfo);
			} else if (element == stringProperty) {
				handler.endStringProperty(stringProperty);
			} else if (element == booleanProperty) {
				handler.endBooleanProperty(booleanProperty);
			} else if (element == integerProperty) {
				handler.endIntegerProperty(integerProperty);
			} else if (element == floatProperty) {
				handler.endFloatProperty(floatProperty);
			} else if (element == dateProperty) {
				handler.endDateProperty(dateProperty);
			} else if (element == durationProperty) {
				handler.endDurationProperty(durationProperty);
			} else if (element == dataProperty) {
				handler.endDataProperty(dataProperty);
			} else if (element == localeProperty) {
				handler.endLocaleProperty(localeProperty);
			} else if (element == codepageProperty) {
				handler.endCodepageProperty(codepageProperty);
			} else if (element == listProperty) {
				handler.endListProperty(listProperty);
			} else if (element == string) {
				handler.endString(string);
			} else if (element == text) {
				handler.endText(text);
			} else if (element == integer) {
				handler.endInteger(integer);
			} else if (element == date) {
				handler.endDate(date);
			} else if (element == booleanElement) {
				handler.endBoolean(booleanElement);
			} else if (element == sheet) {
				handler.endSheet(sheet);
			} else if (element == page) {
				handler.endPage(page);
			} else if (element == body) {
				handler.endBody(body);
			} else if (element == hyperlinkBegin) {
				handler.endHyperlinkBegin(hyperlinkBegin);
			} else if (element == hyperlinkEnd) {
				handler.endHyperlinkEnd(hyperlinkEnd);
			} else if (element == hidden) {
				handler.endHidden(hidden);
			} else if (element == added) {
				handler.endAdded(added);
			} else if (element == deleted) {
				handler.endDeleted(deleted);
			} else if (element == note) {
				handler.endNote(note);
			} else if (element == annot) {
				handler.endAnnot(annot);
			} else if (element == noteRef) {
				handler.endNoteRef(noteRef);
			} else if (element == obfuscated) {
				handler.endObfuscated(obfuscated);
			} else if (element == headerFooter) {
				handler.endHeaderFooter(headerFooter);
			} else if (element == headerFooterRef) {
				handler.endHeaderFooterRef(headerFooterRef);
			} else if (element == p) {
				handler.endP(p);
			} else if (element == textBox) {
				handler.endTextBox(textBox);
			} else if (element == template) {
				handler.endTemplate(template);
			} else if (element == chart) {
				handler.endChart(chart);
			} else if (element == slide) {
				handler.endSlide(slide);
			} else if (element == slideTitle) {
				handler.endSlideTitle(slideTitle);
			} else if (element == slideBody) {
				handler.endSlideBody(slideBody);
			} else if (element == thumbnail) {
				handler.endThumbnail(thumbnail);
			} else if (element == section) {
				handler.endSection(section);
			} else if (element == survey) {
				handler.endSurvey(survey);
			} else if (element == surveyQuestion) {
				handler.endSurveyQuestion(surveyQuestion);
			} else if (element == table) {
				handler.endTable(table);
			} else if (element == row) {
				handler.endRow(row);
			} else if (element == cell) {
				handler.endCell(cell);
			} else if (element == databaseTable) {
				handler.endDatabaseTable(databaseTable);
			} else if (element == databaseColumnDefinitions) {
				handler.endDatabaseColumnDefinitions(databaseColumnDefinitions);
			} else if (element == databaseTableName) {
				handler.endDatabaseTableName(databaseTableName);
			} else if (element == databaseColInfo) {
				handler.endDatabaseColInfo(databaseColInfo);
			} else if (element == databaseFieldName) {
				handler.endDatabaseFieldName(databaseFieldName);
			} else if (element == databaseRow) {
				handler.endDatabaseRow(databaseRow);
			} else if (element == archiveTable) {
				handler.endArchiveTable(archiveTable);
			} else if (element == archiveColumnDefinitions) {
				handler.endArchiveColumnDefinitions(archiveColumnDefinitions);
			} else if (element == archiveTableName) {
				handler.endArchiveTableName(archiveTableName);
			} else if (element == archiveColInfo) {
				handler.endArchiveColInfo(archiveColInfo);
			} else if (element == archiveRow) {
				handler.endArchiveRow(archiveRow);
			} else if (element == textField) {
				handler.endTextField(textField);
			} else if (element == dataField) {
				handler.endDataField(dataField);
			} else if (element == dateField) {
				handler.endDateField(dateField);
			} else if (element == booleanField) {
				handler.endBooleanField(booleanField);
			} else if (element == sheetName) {
				handler.endSheetName(sheetName);
			} else if (element == textCell) {
				handler.endTextCell(textCell);
			} else if (element == numberCell) {
				handler.endNumberCell(numberCell);
			} else if (element == dateCell) {
				handler.endDateCell(dateCell);
			} else if (element == durationCell) {
				handler.endDurationCell(durationCell);
			} else if (element == booleanCell) {
				handler.endBooleanCell(booleanCell);
			} else if (element == addedCell) {
				handler.endAddedCell(addedCell);
			} else if (element == deletedCell) {
				handler.endDeletedCell(deletedCell);
			} else if (element == rowInfo) {
				handler.endRowInfo(rowInfo);
			} else if (element == colInfo) {
				handler.endColInfo(colInfo);
			} else if (element == scenario) {
				handler.endScenario(scenario);
			} else if (element == pTElement) {
				handler.endPT(pTElement);
			} else if (element == lElement) {
				handler.endL(lElement);
			} else if (element == fingerprint) {
				handler.endFingerprint(fingerprint);
			} else if (element == databaseQueries) {
				handler.endDatabaseQueries(databaseQueries);
			} else if (element == authorHistory) {
				handler.endAuthorHistory(authorHistory);
			} else if (element == macrosAndCode) {
				handler.endMacrosAndCode(macrosAndCode);
			} else if (element == printerInformation) {
				handler.endPrinterInformation(printerInformation);
			} else if (element == routingSlip) {
				handler.endRoutingSlip(routingSlip);
			} else if (element == weakProtections) {
				handler.endWeakProtections(weakProtections);
			} else if (element == versions) {
				handler.endVersions(versions);
			} else if (element == fastSaveData) {
				handler.endFastSaveData(fastSaveData);
			} else if (element == extremeCells) {
				handler.endExtremeCells(extremeCells);
			} else if (element == locationInfo) {
				handler.endLocationInfo(locationInfo);
			} else if (element == secureResult) {
				handler.endSecureResult(secureResult);
			} else if (element == exception) {
				handler.endException(exception);
			} else if (element == outlineItem) {
				handler.endOutlineItem(outlineItem);
			} else if (element == articleThread) {
				handler.endArticleThread(articleThread);
			} else if (element == formField) {
				handler.endFormField(formField);
			} else if (element == officeXMLPart) {
				handler.endOfficeXMLPart(officeXMLPart);
			} else if (element == webCaptureContentSet) {
				handler.endWebCaptureContentSet(webCaptureContentSet);
			} else if (element == commentingAuthor) {
				handler.endCommentingAuthor(commentingAuthor);
			} else if (element == trace) {
				handler.endTrace(trace);
			}
		}
	}

	// Pops open elements, reporting each end to the handler, until the stack depth is down to the given level.
	protected void bubbleOutUntil(int level) throws IOException {
		// Stops as soon as the depth reaches the given level. For example, at depth 5 with level
		// 2, three elements are popped and ended, and a level at or above the current depth pops
		// nothing.
		while (getElementLevel() > level) {
			// Unlike the element-based overload, this needs no knowledge of which element sits at
			// the target depth, only how many remain open.
			Element element = popElement();
			// Same dispatch chain as the element-based overload: the first reference match decides
			// which end callback runs, and an unknown element is dropped silently.
			if (element == rootElement) {
				handler.endRoot(rootElement);
			} else if (element == documentCollection) {
				handler.endDocumentCollection(documentCollection);
			} else if (element == processingInfo) {
				handler.endProcessingInfo(processingInfo);
			} else if (element == content) {
				handler.endContent(content);
			} else if (element == collection) {
				handler.endCollection(collection);
			} else if (element == embeddedContent) {
				handler.endEmbeddedContent(embeddedContent);
			} else if (element == linkedContent) {
				handler.endLinkedContent(linkedContent);
			} else if (element == subContent) {
				handler.endSubContent(subContent);
			} else if (element == contentRef) {
				handler.endContentRef(contentRef);
			} else if (element == revisions) {
				handler.endRevisions(revisions);
			} else if (element == exportDocument) {
				handler.endExportDocument(exportDocument);
			} else if (element == frame) {
				handler.endFrame(frame);
			} else if (element == textProperty) {
				handler.endTextProperty(textProperty);
			} else if (element == pageInfo) {
				handler.endPageInfo(pageInfo);
			} else if (element == stringProperty) {
				handler.endStringProperty(stringProperty);
			} else if (element == booleanProperty) {
				handler.endBooleanProperty(booleanProperty);
			} else if (element == integerProperty) {
				handler.endIntegerProperty(integerProperty);
			} else if (element == floatProperty) {
				handler.endFloatProperty(floatProperty);
			} else if (element == dateProperty) {
				handler.endDateProperty(dateProperty);
			} else if (element == durationProperty) {
				handler.endDurationProperty(durationProperty);
			} else if (element == dataProperty) {
				handler.endDataProperty(dataProperty);
			} else if (element == localeProperty) {
				handler.endLocaleProperty(localeProperty);
			} else if (element == codepageProperty) {
				handler.endCodepageProperty(codepageProperty);
			} else if (element == listProperty) {
				handler.endListProperty(listProperty);
			} else if (element == string) {
				handler.endString(string);
			} else if (element == text) {
				handler.endText(text);
			} else if (element == integer) {
				handler.endInteger(integer);
			} else if (element == date) {
				handler.endDate(date);
			} else if (element == booleanElement) {
				handler.endBoolean(booleanElement);
			} else if (element == sheet) {
				handler.endSheet(sheet);
			} else if (element == page) {
				handler.endPage(page);
			} else if (element == body) {
				handler.endBody(body);
			} else if (element == hyperlinkBegin) {
				handler.endHyperlinkBegin(hyperlinkBegin);
			} else if (element == hyperlinkEnd) {
				handler.endHyperlinkEnd(hyperlinkEnd);
			} else if (element == hidden) {
				handler.endHidden(hidden);
			} else if (element == added) {
				handler.endAdded(added);
			} else if (element == deleted) {
				handler.endDeleted(deleted);
			} else if (element == note) {
				handler.endNote(note);
			} else if (element == annot) {
				handler.endAnnot(annot);
			} else if (element == noteRef) {
				handler.endNoteRef(noteRef);
			} else if (element == obfuscated) {
				handler.endObfuscated(obfuscated);
			} else if (element == headerFooter) {
				handler.endHeaderFooter(headerFooter);
			} else if (element == headerFooterRef) {
				handler.endHeaderFooterRef(headerFooterRef);
			} else if (element == p) {
				handler.endP(p);
			} else if (element == textBox) {
				handler.endTextBox(textBox);
			} else if (element == template) {
				handler.endTemplate(template);
			} else if (element == chart) {
				handler.endChart(chart);
			} else if (element == slide) {
				handler.endSlide(slide);
			} else if (element == slideTitle) {
				handler.endSlideTitle(slideTitle);
			} else if (element == slideBody) {
				handler.endSlideBody(slideBody);
			} else if (element == thumbnail) {
				handler.endThumbnail(thumbnail);
			} else if (element == section) {
				handler.endSection(section);
			} else if (element == survey) {
				handler.endSurvey(survey);
			} else if (element == surveyQuestion) {
				handler.endSurveyQuestion(surveyQuestion);
			} else if (element == table) {
				handler.endTable(table);
			} else if (element == row) {
				handler.endRow(row);
			} else if (element == cell) {
				handler.endCell(cell);
			} else if (element == databaseTable) {
				handler.endDatabaseTable(databaseTable);
			} else if (element == databaseColumnDefinitions) {
				handler.endDatabaseColumnDefinitions(databaseColumnDefinitions);
			} else if (element == databaseTableName) {
				handler.endDatabaseTableName(databaseTableName);
			} else if (element == databaseColInfo) {
				handler.endDatabaseColInfo(databaseColInfo);
			} else if (element == databaseFieldName) {
				handler.endDatabaseFieldName(databaseFieldName);
			} else if (element == databaseRow) {
				handler.endDatabaseRow(databaseRow);
			} else if (element == archiveTable) {
				handler.endArchiveTable(archiveTable);
			} else if (element == archiveColumnDefinitions) {
				handler.endArchiveColumnDefinitions(archiveColumnDefinitions);
			} else if (element == archiveTableName) {
				handler.endArchiveTableName(archiveTableName);
			} else if (element == archiveColInfo) {
				handler.endArchiveColInfo(archiveColInfo);
			} else if (element == archiveRow) {
				handler.endArchiveRow(archiveRow);
			} else if (element == textField) {
				handler.endTextField(textField);
			} else if (element == dataField) {
				handler.endDataField(dataField);
			} else if (element == dateField) {
				handler.endDateField(dateField);
			} else if (element == booleanField) {
				handler.endBooleanField(booleanField);
			} else if (element == sheetName) {
				handler.endSheetName(sheetName);
			} else if (element == textCell) {
				handler.endTextCell(textCell);
			} else if (element == numberCell) {
				handler.endNumberCell(numberCell);
			} else if (element == dateCell) {
				handler.endDateCell(dateCell);
			} else if (element == durationCell) {
				handler.endDurationCell(durationCell);
			} else if (element == booleanCell) {
				handler.endBooleanCell(booleanCell);
			} else if (element == addedCell) {
				handler.endAddedCell(addedCell);
			} else if (element == deletedCell) {
				handler.endDeletedCell(deletedCell);
			} else if (element == rowInfo) {
				handler.endRowInfo(rowInfo);
			} else if (element == colInfo) {
				handler.endColInfo(colInfo);
			} else if (element == scenario) {
				handler.endScenario(scenario);
			} else if (element == pTElement) {
				handler.endPT(pTElement);
			} else if (element == lElement) {
				handler.endL(lElement);
			} else if (element == fingerprint) {
				handler.endFingerprint(fingerprint);
			} else if (element == databaseQueries) {
				handler.endDatabaseQueries(databaseQueries);
			} else if (element == authorHistory) {
				handler.endAuthorHistory(authorHistory);
			} else if (element == macrosAndCode) {
				handler.endMacrosAndCode(macrosAndCode);
			} else if (element == printerInformation) {
				handler.endPrinterInformation(printerInformation);
			} else if (element == routingSlip) {
				handler.endRoutingSlip(routingSlip);
			} else if (element == weakProtections) {
				handler.endWeakProtections(weakProtections);
			} else if (element == versions) {
				handler.endVersions(versions);
			} else if (element == fastSaveData) {
				handler.endFastSaveData(fastSaveData);
			} else if (element == extremeCells) {
				handler.endExtremeCells(extremeCells);
			} else if (element == locationInfo) {
				handler.endLocationInfo(locationInfo);
			} else if (element == secureResult) {
				handler.endSecureResult(secureResult);
			} else if (element == exception) {
				handler.endException(exception);
			} else if (element == outlineItem) {
				handler.endOutlineItem(outlineItem);
			} else if (element == articleThread) {
				handler.endArticleThread(articleThread);
			} else if (element == formField) {
				handler.endFormField(formField);
			} else if (element == officeXMLPart) {
				handler.endOfficeXMLPart(officeXMLPart);
			} else if (element == webCaptureContentSet) {
				handler.endWebCaptureContentSet(webCaptureContentSet);
			} else if (element == commentingAuthor) {
				handler.endCommentingAuthor(commentingAuthor);
			} else if (element == trace) {
				handler.endTrace(trace);
			}
		}
	}

	// Pops every open element, reporting each end to the handler.
	protected void bubbleOutAll() throws IOException {
		// Runs until the stack is empty, so the outermost open element, usually the root, is ended
		// last.
		while (elementStack.size() > 0) {
			// Elements are ended innermost first, which keeps the handler's end callbacks properly
			// nested even when many elements were left open.
			Element element = popElement();
			// The dispatch order does not matter for correctness, since each branch tests a
			// different field by reference.
			if (element == rootElement) {
				handler.endRoot(rootElement);
			} else if (element == documentCollection) {
				handler.endDocumentCollection(documentCollection);
			} else if (element == processingInfo) {
				handler.endProcessingInfo(processingInfo);
			} else if (element == content) {
				handler.endContent(content);
			} else if (element == collection) {
				handler.endCollection(collection);
			} else if (element == embeddedContent) {
				handler.endEmbeddedContent(embeddedContent);
			} else if (element == linkedContent) {
				handler.endLinkedContent(linkedContent);
			} else if (element == subContent) {
				handler.endSubContent(subContent);
			} else if (element == contentRef) {
				handler.endContentRef(contentRef);
			} else if (element == revisions) {
				handler.endRevisions(revisions);
			} else if (element == exportDocument) {
				handler.endExportDocument(exportDocument);
			} else if (element == frame) {
				handler.endFrame(frame);
			} else if (element == textProperty) {
				handler.endTextProperty(textProperty);
			} else if (element == pageInfo) {
				handler.endPageInfo(pageInfo);
			} else if (element == stringProperty) {
				handler.endStringProperty(stringProperty);
			} else if (element == booleanProperty) {
				handler.endBooleanProperty(booleanProperty);
			} else if (element == integerProperty) {
				handler.endIntegerProperty(integerProperty);
			} else if (element == floatProperty) {
				handler.endFloatProperty(floatProperty);
			} else if (element == dateProperty) {
				handler.endDateProperty(dateProperty);
			} else if (element == durationProperty) {
				handler.endDurationProperty(durationProperty);
			} else if (element == dataProperty) {
				handler.endDataProperty(dataProperty);
			} else if (element == localeProperty) {
				handler.endLocaleProperty(localeProperty);
			} else if (element == codepageProperty) {
				handler.endCodepageProperty(codepageProperty);
			} else if (element == listProperty) {
				handler.endListProperty(listProperty);
			} else if (element == string) {
				handler.endString(string);
			} else if (element == text) {
				handler.endText(text);
			} else if (element == integer) {
				handler.endInteger(integer);
			} else if (element == date) {
				handler.endDate(date);
			} else if (element == booleanElement) {
				handler.endBoolean(booleanElement);
			} else if (element == sheet) {
				handler.endSheet(sheet);
			} else if (element == page) {
				handler.endPage(page);
			} else if (element == body) {
				handler.endBody(body);
			} else if (element == hyperlinkBegin) {
				handler.endHyperlinkBegin(hyperlinkBegin);
			} else if (element == hyperlinkEnd) {
				handler.endHyperlinkEnd(hyperlinkEnd);
			} else if (element == hidden) {
				handler.endHidden(hidden);
			} else if (element == added) {
				handler.endAdded(added);
			} else if (element == deleted) {
				handler.endDeleted(deleted);
			} else if (element == note) {
				handler.endNote(note);
			} else if (element == annot) {
				handler.endAnnot(annot);
			} else if (element == noteRef) {
				handler.endNoteRef(noteRef);
			} else if (element == obfuscated) {
				handler.endObfuscated(obfuscated);
			} else if (element == headerFooter) {
				handler.endHeaderFooter(headerFooter);
			} else if (element == headerFooterRef) {
				handler.endHeaderFooterRef(headerFooterRef);
			} else if (element == p) {
				handler.endP(p);
			} else if (element == textBox) {
				handler.endTextBox(textBox);
			} else if (element == template) {
				handler.endTemplate(template);
			} else if (element == chart) {
				handler.endChart(chart);
			} else if (element == slide) {
				handler.endSlide(slide);
			} else if (element == slideTitle) {
				handler.endSlideTitle(slideTitle);
			} else if (element == slideBody) {
				handler.endSlideBody(slideBody);
			} else if (element == thumbnail) {
				handler.endThumbnail(thumbnail);
			} else if (element == section) {
				handler.endSection(section);
			} else if (element == survey) {
				handler.endSurvey(survey);
			} else if (element == surveyQuestion) {
				handler.endSurveyQuestion(surveyQuestion);
			} else if (element == table) {
				handler.endTable(table);
			} else if (element == row) {
				handler.endRow(row);
			} else if (element == cell) {
				handler.endCell(cell);
			} else if (element == databaseTable) {
				handler.endDatabaseTable(databaseTable);
			} else if (element == databaseColumnDefinitions) {
				handler.endDatabaseColumnDefinitions(databaseColumnDefinitions);
			} else if (element == databaseTableName) {
				handler.endDatabaseTableName(databaseTableName);
			} else if (element == databaseColInfo) {
				handler.endDatabaseColInfo(databaseColInfo);
			} else if (element == databaseFieldName) {
				handler.endDatabaseFieldName(databaseFieldName);
			} else if (element == databaseRow) {
				handler.endDatabaseRow(databaseRow);
			} else if (element == archiveTable) {
				handler.endArchiveTable(archiveTable);
			} else if (element == archiveColumnDefinitions) {
				handler.endArchiveColumnDefinitions(archiveColumnDefinitions);
			} else if (element == archiveTableName) {
				handler.endArchiveTableName(archiveTableName);
			} else if (element == archiveColInfo) {
				handler.endArchiveColInfo(archiveColInfo);
			} else if (element == archiveRow) {
				handler.endArchiveRow(archiveRow);
			} else if (element == textField) {
				handler.endTextField(textField);
			} else if (element == dataField) {
				handler.endDataField(dataField);
			} else if (element == dateField) {
				handler.endDateField(dateField);
			} else if (element == booleanField) {
				handler.endBooleanField(booleanField);
			} else if (element == sheetName) {
				handler.endSheetName(sheetName);
			} else if (element == textCell) {
				handler.endTextCell(textCell);
			} else if (element == numberCell) {
				handler.endNumberCell(numberCell);
			} else if (element == dateCell) {
				handler.endDateCell(dateCell);
			} else if (element == durationCell) {
				handler.endDurationCell(durationCell);
			} else if (element == booleanCell) {
				handler.endBooleanCell(booleanCell);
			} else if (element == addedCell) {
				handler.endAddedCell(addedCell);
			} else if (element == deletedCell) {
				handler.endDeletedCell(deletedCell);
			} else if (element == rowInfo) {
				handler.endRowInfo(rowInfo);
			} else if (element == colInfo) {
				handler.endColInfo(colInfo);
			} else if (element == scenario) {
				handler.endScenario(scenario);
			} else if (element == pTElement) {
				handler.endPT(pTElement);
			} else if (element == lElement) {
				handler.endL(lElement);
			} else if (element == fingerprint) {
				handler.endFingerprint(fingerprint);
			} else if (element == databaseQueries) {
				handler.endDatabaseQueries(databaseQueries);
			} else if (element == authorHistory) {
				handler.endAuthorHistory(authorHistory);
			} else if (element == macrosAndCode) {
				handler.endMacrosAndCode(macrosAndCode);
			} else if (element == printerInformation) {
				handler.endPrinterInformation(printerInformation);
			} else if (element == routingSlip) {
				handler.endRoutingSlip(routingSlip);
			} else if (element == weakProtections) {
				handler.endWeakProtections(weakProtections);
			} else if (element == versions) {
				handler.endVersions(versions);
			} else if (element == fastSaveData) {
				handler.endFastSaveData(fastSaveData);
			} else if (element == extremeCells) {
				handler.endExtremeCells(extremeCells);
			} else if (element == locationInfo) {
				handler.endLocationInfo(locationInfo);
			} else if (element == secureResult) {
				handler.endSecureResult(secureResult);
			} else if (element == exception) {
				handler.endException(exception);
			} else if (element == outlineItem) {
				handler.endOutlineItem(outlineItem);
			} else if (element == articleThread) {
				handler.endArticleThread(articleThread);
			} else if (element == formField) {
				handler.endFormField(formField);
			} else if (element == officeXMLPart) {
				handler.endOfficeXMLPart(officeXMLPart);
			} else if (element == webCaptureContentSet) {
				handler.endWebCaptureContentSet(webCaptureContentSet);
			} else if (element == commentingAuthor) {
				handler.endCommentingAuthor(commentingAuthor);
			} else if (element == trace) {
				handler.endTrace(trace);
			}
		}
	}

	/**
	 * Runs at the top of every start and end method below, before the stack changes and before the
	 * handler sees the element. This lets a subclass act at each element boundary. It also runs
	 * when an end method then fails its mismatch check.
	 */
	@Override
	public abstract void flush() throws IOException;

	/**
	 * Root carries no values. The handler is told before the push, so if startRoot on the handler
	 * throws, the root is not left on the stack.
	 */
	@Override
	public void startRoot() throws IOException {

		// flush comes first so that the subclass's work completes before the root start is
		// reported.
		flush();
		// The handler sees the element while its parent is still on top of the stack.
		handler.startRoot(rootElement);
		// From here on, endRoot or a bubbleOut call is needed to close the root.
		pushElement(rootElement);
	}

	/**
	 * Pops the top element and checks it is the root by reference. On a mismatch the stack is
	 * restored and the handler gets no end callback.
	 */
	@Override
	public void endRoot() throws IOException {

		flush();
		// Popping before checking means the top element is briefly off the stack. The push-back
		// below restores it on failure.
		Element element = popElement();
		// Reference comparison, so only the rootElement field itself matches, not another
		// RootElement instance.
		if (element != rootElement) {
			// Restoring the popped element keeps the stack exactly as before the call, so a caller
			// can close the inner element and retry.
			pushElement(element);
			// The message names the element still open using its getName result, followed by the
			// kind this method expected to close.
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Root element");
		}
		// Reached only after a successful match, so the handler's end calls always pair with
		// earlier start calls.
		handler.endRoot(rootElement);
	}

	/**
	 * No values are set. The shared documentCollection instance is pushed as is.
	 */
	@Override
	public void startDocumentCollection() throws IOException {

		flush();
		handler.startDocumentCollection(documentCollection);
		pushElement(documentCollection);
	}

	/**
	 * A mismatch leaves documentCollection, or whatever was on top, exactly where it was.
	 */
	@Override
	public void endDocumentCollection() throws IOException {

		flush();
		Element element = popElement();
		if (element != documentCollection) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of DocumentCollection element");
		}
		handler.endDocumentCollection(documentCollection);
	}

	/**
	 * Copies all six arguments into the shared processingInfo instance before the handler sees it.
	 * The Date is stored by reference, so a later change to that Date object shows through the
	 * element.
	 */
	@Override
	public void startProcessingInfo(String file, String path, Date date, String user, String os, String vm) throws IOException {

		flush();
		processingInfo.file = file;
		processingInfo.path = path;
		processingInfo.date = date;
		processingInfo.user = user;
		processingInfo.os = os;
		processingInfo.vm = vm;
		handler.startProcessingInfo(processingInfo);
		pushElement(processingInfo);
	}

	/**
	 * The handler receives processingInfo still holding the six values from the most recent
	 * startProcessingInfo.
	 */
	@Override
	public void endProcessingInfo() throws IOException {

		flush();
		Element element = popElement();
		if (element != processingInfo) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of ProcessingInfo element");
		}
		handler.endProcessingInfo(processingInfo);
	}

	/**
	 * type and format are written first, so the handler's startContent already sees them. A nested
	 * content start would overwrite these same fields before the outer content ends.
	 */
	@Override
	public void startContent(ContentElementType type, FileFormat format) throws IOException {

		flush();
		content.type = type;
		content.format = format;
		handler.startContent(content);
		pushElement(content);
	}

	/**
	 * For nested content elements, the end callback gets the shared instance with the values of
	 * the innermost start, since nothing restores the outer values.
	 */
	@Override
	public void endContent() throws IOException {

		flush();
		Element element = popElement();
		if (element != content) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Content element");
		}
		handler.endContent(content);
	}

	/**
	 * Only the collection type is recorded; it overwrites any type left from an earlier collection
	 * start.
	 */
	@Override
	public void startCollection(CollectionElementType type) throws IOException {

		flush();
		collection.type = type;
		handler.startCollection(collection);
		pushElement(collection);
	}

	/**
	 * The reference check passes for any open collection on top, including a nested one, because
	 * all collections share one instance.
	 */
	@Override
	public void endCollection() throws IOException {

		flush();
		Element element = popElement();
		if (element != collection) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Collection element");
		}
		handler.endCollection(collection);
	}

	/**
	 * Stores the type, description, format, key, replaceable flag and export option set on the
	 * shared embeddedContent instance, then notifies the handler and pushes the instance. The
	 * OptionSet is kept by reference.
	 */
	@Override
	public void startEmbeddedContent(EmbeddedContentElementType type, String description, FileFormat format, long key,boolean isReplaceable, long extra, FileFormat[] formats, OptionSet exportOptions) throws IOException {

		flush();
		embeddedContent.type = type;
		embeddedContent.description = description;
		embeddedContent.format = format;
		embeddedContent.key = key;
		embeddedContent.isReplaceable = isReplaceable;
		embeddedContent.exportOptions = exportOptions;
		handler.startEmbeddedContent(embeddedContent);
		pushElement(embeddedContent);
	}

	/**
	 * On success the handler gets embeddedContent with the fields from the latest
	 * startEmbeddedContent call.
	 */
	@Override
	public void endEmbeddedContent() throws IOException {

		flush();
		Element element = popElement();
		if (element != embeddedContent) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of EmbeddedContent element");
		}
		handler.endEmbeddedContent(embeddedContent);
	}

	/**
	 * Records the link text, the sensitive flag and a long key as given. The key is not compared
	 * with keys used elsewhere in this class.
	 */
	@Override
	public void startLinkedContent(LinkedContentElementType type, String link, boolean sensitive, long key) throws IOException {

		flush();
		linkedContent.type = type;
		linkedContent.link = link;
		linkedContent.sensitive = sensitive;
		linkedContent.key = key;
		handler.startLinkedContent(linkedContent);
		pushElement(linkedContent);
	}

	/**
	 * As with the other ends, flush runs before the pop, even if the check then fails.
	 */
	@Override
	public void endLinkedContent() throws IOException {

		flush();
		Element element = popElement();
		if (element != linkedContent) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of LinkedContent element");
		}
		handler.endLinkedContent(linkedContent);
	}

	/**
	 * type and key go onto the shared subContent instance before the handler sees it.
	 */
	@Override
	public void startSubContent(SubContentElementType type, long key) throws IOException {

		flush();
		subContent.type = type;
		subContent.key = key;
		handler.startSubContent(subContent);
		pushElement(subContent);
	}

	/**
	 * A mismatch throws before the handler is called, so a handler never sees an unpaired
	 * endSubContent from here.
	 */
	@Override
	public void endSubContent() throws IOException {

		flush();
		Element element = popElement();
		if (element != subContent) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of SubContent element");
		}
		handler.endSubContent(subContent);
	}

	/**
	 * reference is stored as a plain long. Nothing here looks it up among keys given to earlier
	 * embedded, linked or sub content starts.
	 */
	@Override
	public void startContentRef(ContentRefElementType type, long reference) throws IOException {

		flush();
		contentRef.type = type;
		contentRef.reference = reference;
		handler.startContentRef(contentRef);
		pushElement(contentRef);
	}

	/**
	 * Closes contentRef only when it is the top element. Any element opened inside it must be
	 * ended first.
	 */
	@Override
	public void endContentRef() throws IOException {

		flush();
		Element element = popElement();
		if (element != contentRef) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of ContentRef element");
		}
		handler.endContentRef(contentRef);
	}

	/**
	 * The author and date go into the fields Author and Date of the shared revisions instance. The
	 * Date is kept by reference.
	 */
	@Override
	public void startRevisions(String author, Date date) throws IOException {

		flush();
		revisions.Author = author;
		revisions.Date = date;
		handler.startRevisions(revisions);
		pushElement(revisions);
	}

	/**
	 * Same pop, reference check and restore as the other ends. A TransformException here names the
	 * inner element still open.
	 */
	@Override
	public void endRevisions() throws IOException {

		flush();
		Element element = popElement();
		if (element != revisions) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Revisions element");
		}
		handler.endRevisions(revisions);
	}

	/**
	 * The format and export option set are written onto exportDocument before the handler is told.
	 */
	@Override
	public void startExportDocument(FileFormat format, OptionSet exportOptions) throws IOException {

		flush();
		exportDocument.format = format;
		exportDocument.exportOptions = exportOptions;
		handler.startExportDocument(exportDocument);
		pushElement(exportDocument);
	}

	/**
	 * The handler's endExportDocument runs only after exportDocument is confirmed as the top
	 * element.
	 */
	@Override
	public void endExportDocument() throws IOException {

		flush();
		Element element = popElement();
		if (element != exportDocument) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of ExportDocument element");
		}
		handler.endExportDocument(exportDocument);
	}

	/**
	 * Frame has no values, so repeated starts push the same unchanged instance.
	 */
	@Override
	public void startFrame() throws IOException {

		flush();
		handler.startFrame(frame);
		pushElement(frame);
	}

	/**
	 * If two frames are nested, each endFrame pops one of the two identical references, innermost
	 * first.
	 */
	@Override
	public void endFrame() throws IOException {

		flush();
		Element element = popElement();
		if (element != frame) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Frame element");
		}
		handler.endFrame(frame);
	}

	/**
	 * Sets id, name, target and qname. Text properties carry no value field here; any text
	 * presumably arrives through other calls while the element is open.
	 */
	@Override
	public void startTextProperty(int id, String name, TargetOption target, String qname) throws IOException {

		flush();
		textProperty.id = id;
		textProperty.name = name;
		textProperty.target = target;
		textProperty.qname = qname;
		handler.startTextProperty(textProperty);
		pushElement(textProperty);
	}

	/**
	 * flush runs before the check, so pending output is written even when this end is rejected.
	 */
	@Override
	public void endTextProperty() throws IOException {

		flush();
		Element element = popElement();
		if (element != textProperty) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of TextProperty element");
		}
		handler.endTextProperty(textProperty);
	}

	/**
	 * The seven ints are stored as given. The argument order puts right before left, unlike the
	 * field order a reader might expect, so callers must match it exactly.
	 */
	@Override
	public void startPageInfo(int width, int height, int right, int left, int top, int bottom,int gutter) throws IOException {

		flush();
		pageInfo.width = width;
		pageInfo.height = height;
		pageInfo.right = right;
		pageInfo.left = left;
		pageInfo.top = top;
		pageInfo.bottom = bottom;
		pageInfo.gutter = gutter;
		handler.startPageInfo(pageInfo);
		pushElement(pageInfo);
	}

	/**
	 * The handler gets pageInfo with the measurements from the latest startPageInfo.
	 */
	@Override
	public void endPageInfo() throws IOException {

		flush();
		Element element = popElement();
		if (element != pageInfo) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of PageInfo element");
		}
		handler.endPageInfo(pageInfo);
	}

	/**
	 * The string value goes in alongside id, name, target and qname. A null value is stored as
	 * null, since nothing here checks it.
	 */
	@Override
	public void startStringProperty(int id, String name, String value,TargetOption target, String qname) throws IOException {

		flush();
		stringProperty.id = id;
		stringProperty.name = name;
		stringProperty.value = value;
		stringProperty.target = target;
		stringProperty.qname = qname;
		handler.startStringProperty(stringProperty);
		pushElement(stringProperty);
	}

	/**
	 * Rejected ends leave the stack unchanged and send no end callback.
	 */
	@Override
	public void endStringProperty() throws IOException {

		flush();
		Element element = popElement();
		if (element != stringProperty) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of StringProperty element");
		}
		handler.endStringProperty(stringProperty);
	}

	/**
	 * The boolean value is stored in a primitive field, so it cannot be null.
	 */
	@Override
	public void startBooleanProperty(int id, String name, boolean value,TargetOption target, String qname) throws IOException {

		flush();
		booleanProperty.id = id;
		booleanProperty.name = name;
		booleanProperty.value = value;
		booleanProperty.target = target;
		booleanProperty.qname = qname;
		handler.startBooleanProperty(booleanProperty);
		pushElement(booleanProperty);
	}

	/**
	 * Only the shared booleanProperty instance passes the reference check.
	 */
	@Override
	public void endBooleanProperty() throws IOException {

		flush();
		Element element = popElement();
		if (element != booleanProperty) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of BooleanProperty element");
		}
		handler.endBooleanProperty(booleanProperty);
	}

	/**
	 * The value parameter is a long, so the full 64-bit range reaches the handler unchanged.
	 */
	@Override
	public void startIntegerProperty(int id, String name, long value,TargetOption target, String qname) throws IOException {

		flush();
		integerProperty.id = id;
		integerProperty.name = name;
		integerProperty.value = value;
		integerProperty.target = target;
		integerProperty.qname = qname;
		handler.startIntegerProperty(integerProperty);
		pushElement(integerProperty);
	}

	/**
	 * The handler receives integerProperty with the value from the most recent
	 * startIntegerProperty.
	 */
	@Override
	public void endIntegerProperty() throws IOException {

		flush();
		Element element = popElement();
		if (element != integerProperty) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of IntegerProperty element");
		}
		handler.endIntegerProperty(integerProperty);
	}

	/**
	 * The double value is stored as is. NaN and infinities are not filtered here.
	 */
	@Override
	public void startFloatProperty(int id, String name, double value,TargetOption target, String qname) throws IOException {

		flush();
		floatProperty.id = id;
		floatProperty.name = name;
		floatProperty.value = value;
		floatProperty.target = target;
		floatProperty.qname = qname;
		handler.startFloatProperty(floatProperty);
		pushElement(floatProperty);
	}

	/**
	 * Closing order is strict: a floatProperty below another open element cannot be ended until
	 * that element is closed.
	 */
	@Override
	public void endFloatProperty() throws IOException {

		flush();
		Element element = popElement();
		if (element != floatProperty) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of FloatProperty element");
		}
		handler.endFloatProperty(floatProperty);
	}

	/**
	 * The Date value is stored by reference on the shared dateProperty.
	 */
	@Override
	public void startDateProperty(int id, String name, Date value,TargetOption target, String qname) throws IOException {

		flush();
		dateProperty.id = id;
		dateProperty.name = name;
		dateProperty.value = value;
		dateProperty.target = target;
		dateProperty.qname = qname;
		handler.startDateProperty(dateProperty);
		pushElement(dateProperty);
	}

	/**
	 * A mismatch restores the popped element before throwing, so the stack depth is unchanged
	 * after the exception.
	 */
	@Override
	public void endDateProperty() throws IOException {

		flush();
		Element element = popElement();
		if (element != dateProperty) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of DateProperty element");
		}
		handler.endDateProperty(dateProperty);
	}

	/**
	 * The Duration value is kept by reference on durationProperty.
	 */
	@Override
	public void startDurationProperty(int id, String name, Duration value,TargetOption target, String qname) throws IOException {

		flush();
		durationProperty.id = id;
		durationProperty.name = name;
		durationProperty.value = value;
		durationProperty.target = target;
		durationProperty.qname = qname;
		handler.startDurationProperty(durationProperty);
		pushElement(durationProperty);
	}

	/**
	 * Matches only the durationProperty field by reference.
	 */
	@Override
	public void endDurationProperty() throws IOException {

		flush();
		Element element = popElement();
		if (element != durationProperty) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of DurationProperty element");
		}
		handler.endDurationProperty(durationProperty);
	}

	/**
	 * Data properties record only id, name, target and qname. No payload is passed through this
	 * start.
	 */
	@Override
	public void startDataProperty(int id, String name,TargetOption target, String qname) throws IOException {

		flush();
		dataProperty.id = id;
		dataProperty.name = name;
		dataProperty.target = target;
		dataProperty.qname = qname;
		handler.startDataProperty(dataProperty);
		pushElement(dataProperty);
	}

	/**
	 * The handler's end callback follows a successful identity check, as with every end method
	 * here.
	 */
	@Override
	public void endDataProperty() throws IOException {

		flush();
		Element element = popElement();
		if (element != dataProperty) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of DataProperty element");
		}
		handler.endDataProperty(dataProperty);
	}

	/**
	 * Locale properties use localeId and localeName in place of the id and name used by the other
	 * properties.
	 */
	@Override
	public void startLocaleProperty(int localeId, String localeName,TargetOption target, String qname) throws IOException {

		flush();
		localeProperty.localeId = localeId;
		localeProperty.localeName = localeName;
		localeProperty.target = target;
		localeProperty.qname = qname;
		handler.startLocaleProperty(localeProperty);
		pushElement(localeProperty);
	}

	/**
	 * Rejected ends throw TransformException without touching the handler.
	 */
	@Override
	public void endLocaleProperty() throws IOException {

		flush();
		Element element = popElement();
		if (element != localeProperty) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of LocaleProperty element");
		}
		handler.endLocaleProperty(localeProperty);
	}

	/**
	 * Codepage properties likewise store codepageId and codepageName as their identifying pair.
	 */
	@Override
	public void startCodepageProperty(int codepageId, String codepageName,TargetOption target, String qname) throws IOException {

		flush();
		codepageProperty.codepageId = codepageId;
		codepageProperty.codepageName = codepageName;
		codepageProperty.target = target;
		codepageProperty.qname = qname;
		handler.startCodepageProperty(codepageProperty);
		pushElement(codepageProperty);
	}

	/**
	 * After a successful end, whatever was below codepageProperty becomes the top element again.
	 */
	@Override
	public void endCodepageProperty() throws IOException {

		flush();
		Element element = popElement();
		if (element != codepageProperty) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of CodepageProperty element");
		}
		handler.endCodepageProperty(codepageProperty);
	}

	/**
	 * A list property has a name, target and qname but no id, unlike most of the other property
	 * starts.
	 */
	@Override
	public void startListProperty(String name,TargetOption target, String qname) throws IOException {

		flush();
		listProperty.name = name;
		listProperty.target = target;
		listProperty.qname = qname;
		handler.startListProperty(listProperty);
		pushElement(listProperty);
	}

	/**
	 * Nested list properties share one instance, so each endListProperty closes the innermost one
	 * still open.
	 */
	@Override
	public void endListProperty() throws IOException {

		flush();
		Element element = popElement();
		if (element != listProperty) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of ListProperty element");
		}
		handler.endListProperty(listProperty);
	}

	/**
	 * Both the string type and its value are written before the handler sees the shared string
	 * element.
	 */
	@Override
	public void startString(StringElementType type, String value) throws IOException {

		flush();
		string.type = type;
		string.value = value;
		handler.startString(string);
		pushElement(string);
	}

	/**
	 * string here is the StringElement field, not java.lang.String, and it is compared by
	 * reference.
	 */
	@Override
	public void endString() throws IOException {

		flush();
		Element element = popElement();
		if (element != string) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of String element");
		}
		handler.endString(string);
	}

	/**
	 * Only the text type is recorded. The shared text instance is pushed after the handler call.
	 */
	@Override
	public void startText(TextElementType type) throws IOException {

		flush();
		text.type = type;
		handler.startText(text);
		pushElement(text);
	}

	/**
	 * With nested text elements, the end callbacks all see the type given by the innermost
	 * startText, since each start overwrites it.
	 */
	@Override
	public void endText() throws IOException {

		flush();
		Element element = popElement();
		if (element != text) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Text element");
		}
		handler.endText(text);
	}

	/**
	 * The long value and its type go onto the shared integer element.
	 */
	@Override
	public void startInteger(IntegerElementType type, long value) throws IOException {

		flush();
		integer.type = type;
		integer.value = value;
		handler.startInteger(integer);
		pushElement(integer);
	}

	/**
	 * The handler's endInteger runs only once integer is confirmed as the top element.
	 */
	@Override
	public void endInteger() throws IOException {

		flush();
		Element element = popElement();
		if (element != integer) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Integer element");
		}
		handler.endInteger(integer);
	}

	/**
	 * The parameter date shadows the field, so this.date is needed on every line. Without it, date
	 * would mean the java.util.Date argument, not the shared element.
	 */
	@Override
	public void startDate(DateElementType type, Date date) throws IOException {

		flush();
		this.date.type = type;
		this.date.date = date;
		handler.startDate(this.date);
		pushElement(this.date);
	}

	/**
	 * No parameter shadows the field here, so date refers to the DateElement instance.
	 */
	@Override
	public void endDate() throws IOException {

		flush();
		Element element = popElement();
		if (element != date) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Date element");
		}
		handler.endDate(date);
	}

	/**
	 * The field is named booleanElement; the handler methods are still startBoolean and
	 * endBoolean.
	 */
	@Override
	public void startBoolean(BooleanElementType type, boolean value) throws IOException {

		flush();
		booleanElement.type = type;
		booleanElement.value = value;
		handler.startBoolean(booleanElement);
		pushElement(booleanElement);
	}

	/**
	 * The check compares against booleanElement, the only instance that can close here.
	 */
	@Override
	public void endBoolean() throws IOException {

		flush();
		Element element = popElement();
		if (element != booleanElement) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Boolean element");
		}
		handler.endBoolean(booleanElement);
	}

	/**
	 * Sheet carries no values. Any sheet name is sent separately through startSheetName while the
	 * sheet is open.
	 */
	@Override
	public void startSheet() throws IOException {

		flush();
		handler.startSheet(sheet);
		pushElement(sheet);
	}

	/**
	 * A sheet whose inner elements were left open cannot close here. bubbleOutUntil(sheet) would
	 * end those inner elements and leave the sheet open for this call.
	 */
	@Override
	public void endSheet() throws IOException {

		flush();
		Element element = popElement();
		if (element != sheet) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Sheet element");
		}
		handler.endSheet(sheet);
	}

	/**
	 * Page carries no values, so a handler tells pages apart only by their order.
	 */
	@Override
	public void startPage() throws IOException {

		flush();
		handler.startPage(page);
		pushElement(page);
	}

	/**
	 * Closing a page when an inner element is still on top throws and leaves the page open.
	 */
	@Override
	public void endPage() throws IOException {

		flush();
		Element element = popElement();
		if (element != page) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Page element");
		}
		handler.endPage(page);
	}

	/**
	 * Body has no values; the handler sees the same instance every time.
	 */
	@Override
	public void startBody() throws IOException {

		flush();
		handler.startBody(body);
		pushElement(body);
	}

	/**
	 * Matches only body by reference, so it cannot close a page or section opened inside it.
	 */
	@Override
	public void endBody() throws IOException {

		flush();
		Element element = popElement();
		if (element != body) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Body element");
		}
		handler.endBody(body);
	}

	/**
	 * The id is the only value. It is stored on hyperlinkBegin, which is pushed like any other
	 * element and needs its own endHyperlinkBegin.
	 */
	@Override
	public void startHyperlinkBegin(int id) throws IOException {

		flush();
		hyperlinkBegin.id = id;
		handler.startHyperlinkBegin(hyperlinkBegin);
		pushElement(hyperlinkBegin);
	}

	/**
	 * hyperlinkBegin and hyperlinkEnd are separate fields, so ending one cannot close the other.
	 */
	@Override
	public void endHyperlinkBegin() throws IOException {

		flush();
		Element element = popElement();
		if (element != hyperlinkBegin) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of HyperlinkBegin element");
		}
		handler.endHyperlinkBegin(hyperlinkBegin);
	}

	/**
	 * hyperlinkEnd gets its own id. This class does not check that it matches the id of an earlier
	 * hyperlinkBegin.
	 */
	@Override
	public void startHyperlinkEnd(int id) throws IOException {

		flush();
		hyperlinkEnd.id = id;
		handler.startHyperlinkEnd(hyperlinkEnd);
		pushElement(hyperlinkEnd);
	}

	/**
	 * Only the hyperlinkEnd instance passes this reference check.
	 */
	@Override
	public void endHyperlinkEnd() throws IOException {

		flush();
		Element element = popElement();
		if (element != hyperlinkEnd) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of HyperlinkEnd element");
		}
		handler.endHyperlinkEnd(hyperlinkEnd);
	}

	/**
	 * Hidden carries no values.
	 */
	@Override
	public void startHidden() throws IOException {

		flush();
		handler.startHidden(hidden);
		pushElement(hidden);
	}

	/**
	 * A mismatch names the inner element still open; hidden stays on the stack.
	 */
	@Override
	public void endHidden() throws IOException {

		flush();
		Element element = popElement();
		if (element != hidden) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Hidden element");
		}
		handler.endHidden(hidden);
	}

	/**
	 * The author and date go into the Author and Date fields of added, the same field names
	 * revisions uses.
	 */
	@Override
	public void startAdded(String author, Date date) throws IOException {

		flush();
		added.Author = author;
		added.Date = date;
		handler.startAdded(added);
		pushElement(added);
	}

	/**
	 * The handler sees added with the author and date of the most recent startAdded.
	 */
	@Override
	public void endAdded() throws IOException {

		flush();
		Element element = popElement();
		if (element != added) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Added element");
		}
		handler.endAdded(added);
	}

	/**
	 * Deleted mirrors added: author and date are written onto the shared deleted instance.
	 */
	@Override
	public void startDeleted(String author, Date date) throws IOException {

		flush();
		deleted.Author = author;
		deleted.Date = date;
		handler.startDeleted(deleted);
		pushElement(deleted);
	}

	/**
	 * deleted and added are distinct instances, so each end method closes only its own kind.
	 */
	@Override
	public void endDeleted() throws IOException {

		flush();
		Element element = popElement();
		if (element != deleted) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Deleted element");
		}
		handler.endDeleted(deleted);
	}

	/**
	 * The note type and long key are stored. A later noteRef can carry the same number as its
	 * reference, but this class does not link the two.
	 */
	@Override
	public void startNote(NoteElementType type, long key) throws IOException {

		flush();
		note.type = type;
		note.key = key;
		handler.startNote(note);
		pushElement(note);
	}

	/**
	 * Nested notes share one instance, so each endNote closes the innermost open note.
	 */
	@Override
	public void endNote() throws IOException {

		flush();
		Element element = popElement();
		if (element != note) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Note element");
		}
		handler.endNote(note);
	}

	/**
	 * Only the annotation type is recorded on annot.
	 */
	@Override
	public void startAnnot(AnnotElementType type) throws IOException {

		flush();
		annot.type = type;
		handler.startAnnot(annot);
		pushElement(annot);
	}

	/**
	 * Rejected ends leave annot open and skip the handler.
	 */
	@Override
	public void endAnnot() throws IOException {

		flush();
		Element element = popElement();
		if (element != annot) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Annot element");
		}
		handler.endAnnot(annot);
	}

	/**
	 * reference is stored as given on noteRef, with no lookup of note keys.
	 */
	@Override
	public void startNoteRef(long reference) throws IOException {

		flush();
		noteRef.reference = reference;
		handler.startNoteRef(noteRef);
		pushElement(noteRef);
	}

	/**
	 * On success the handler receives noteRef with the latest reference.
	 */
	@Override
	public void endNoteRef() throws IOException {

		flush();
		Element element = popElement();
		if (element != noteRef) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of NoteRef element");
		}
		handler.endNoteRef(noteRef);
	}

	@Override
	public void startObfuscated(ObfuscatedElementType type) throws IOException {

		flush();
		obfuscated.type = type;
		handler.startObfuscated(obfuscated);
		pushElement(obfuscated);
	}

	@Override
	public void endObfuscated() throws IOException {

		flush();
		Element element = popElement();
		if (element != obfuscated) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Obfuscated element");
		}
		handler.endObfuscated(obfuscated);
	}

	/**
	 * The type and long key are stored, in the same pattern as note.
	 */
	@Override
	public void startHeaderFooter(HeaderFooterElementType type, long key) throws IOException {

		flush();
		headerFooter.type = type;
		headerFooter.key = key;
		handler.startHeaderFooter(headerFooter);
		pushElement(headerFooter);
	}

	/**
	 * The handler's endHeaderFooter runs after the pop has removed headerFooter from the stack.
	 */
	@Override
	public void endHeaderFooter() throws IOException {

		flush();
		Element element = popElement();
		if (element != headerFooter) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of HeaderFooter element");
		}
		handler.endHeaderFooter(headerFooter);
	}

	/**
	 * The long reference is copied onto headerFooterRef as is.
	 */
	@Override
	public void startHeaderFooterRef(long reference) throws IOException {

		flush();
		headerFooterRef.reference = reference;
		handler.startHeaderFooterRef(headerFooterRef);
		pushElement(headerFooterRef);
	}

	/**
	 * Matches only headerFooterRef, not the headerFooter field above.
	 */
	@Override
	public void endHeaderFooterRef() throws IOException {

		flush();
		Element element = popElement();
		if (element != headerFooterRef) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of HeaderFooterRef element");
		}
		handler.endHeaderFooterRef(headerFooterRef);
	}

	/**
	 * Paragraph starts carry no values, so nested or repeated paragraphs push the identical p
	 * instance.
	 */
	@Override
	public void startP() throws IOException {

		flush();
		handler.startP(p);
		pushElement(p);
	}

	/**
	 * p is compared by reference; any text or hyperlink element still open inside it causes a
	 * mismatch.
	 */
	@Override
	public void endP() throws IOException {

		flush();
		Element element = popElement();
		if (element != p) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of P element");
		}
		handler.endP(p);
	}

	/**
	 * Text boxes carry no values.
	 */
	@Override
	public void startTextBox() throws IOException {

		flush();
		handler.startTextBox(textBox);
		pushElement(textBox);
	}

	/**
	 * A rejected end leaves textBox and its inner elements on the stack.
	 */
	@Override
	public void endTextBox() throws IOException {

		flush();
		Element element = popElement();
		if (element != textBox) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of TextBox element");
		}
		handler.endTextBox(textBox);
	}

	/**
	 * The template type overwrites the one left by any earlier startTemplate.
	 */
	@Override
	public void startTemplate(TemplateElementType type) throws IOException {

		flush();
		template.type = type;
		handler.startTemplate(template);
		pushElement(template);
	}

	/**
	 * The handler gets template with the type from the latest start.
	 */
	@Override
	public void endTemplate() throws IOException {

		flush();
		Element element = popElement();
		if (element != template) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Template element");
		}
		handler.endTemplate(template);
	}

	/**
	 * Chart has no values; the handler sees the shared chart instance.
	 */
	@Override
	public void startChart() throws IOException {

		flush();
		handler.startChart(chart);
		pushElement(chart);
	}

	/**
	 * Only chart passes the reference check.
	 */
	@Override
	public void endChart() throws IOException {

		flush();
		Element element = popElement();
		if (element != chart) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Chart element");
		}
		handler.endChart(chart);
	}

	/**
	 * The long key is recorded on slide. Title and body are opened separately with startSlideTitle
	 * and startSlideBody.
	 */
	@Override
	public void startSlide(long key) throws IOException {

		flush();
		slide.key = key;
		handler.startSlide(slide);
		pushElement(slide);
	}

	/**
	 * slideTitle or slideBody still open inside the slide make this end throw.
	 */
	@Override
	public void endSlide() throws IOException {

		flush();
		Element element = popElement();
		if (element != slide) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Slide element");
		}
		handler.endSlide(slide);
	}

	/**
	 * Slide titles carry no values.
	 */
	@Override
	public void startSlideTitle() throws IOException {

		flush();
		handler.startSlideTitle(slideTitle);
		pushElement(slideTitle);
	}

	/**
	 * Matches only slideTitle, so a slideBody opened inside it must close first.
	 */
	@Override
	public void endSlideTitle() throws IOException {

		flush();
		Element element = popElement();
		if (element != slideTitle) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of SlideTitle element");
		}
		handler.endSlideTitle(slideTitle);
	}

	/**
	 * Slide bodies carry no values.
	 */
	@Override
	public void startSlideBody() throws IOException {

		flush();
		handler.startSlideBody(slideBody);
		pushElement(slideBody);
	}

	/**
	 * Rejected ends restore slideBody's place on the stack.
	 */
	@Override
	public void endSlideBody() throws IOException {

		flush();
		Element element = popElement();
		if (element != slideBody) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of SlideBody element");
		}
		handler.endSlideBody(slideBody);
	}

	/**
	 * Thumbnail has no values; any image data would come through other calls while it is open.
	 */
	@Override
	public void startThumbnail() throws IOException {

		flush();
		handler.startThumbnail(thumbnail);
		pushElement(thumbnail);
	}

	/**
	 * The handler's endThumbnail runs only after thumbnail is confirmed on top.
	 */
	@Override
	public void endThumbnail() throws IOException {

		flush();
		Element element = popElement();
		if (element != thumbnail) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Thumbnail element");
		}
		handler.endThumbnail(thumbnail);
	}

	/**
	 * Sections carry no values.
	 */
	@Override
	public void startSection() throws IOException {

		flush();
		handler.startSection(section);
		pushElement(section);
	}

	/**
	 * Reference equality with section decides the match.
	 */
	@Override
	public void endSection() throws IOException {

		flush();
		Element element = popElement();
		if (element != section) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Section element");
		}
		handler.endSection(section);
	}

	/**
	 * Survey elements carry no values.
	 */
	@Override
	public void startSurvey() throws IOException {

		flush();
		handler.startSurvey(survey);
		pushElement(survey);
	}

	/**
	 * A surveyQuestion left open inside the survey makes this end throw, naming that question
	 * element.
	 */
	@Override
	public void endSurvey() throws IOException {

		flush();
		Element element = popElement();
		if (element != survey) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Survey element");
		}
		handler.endSurvey(survey);
	}

	/**
	 * Survey questions carry no values.
	 */
	@Override
	public void startSurveyQuestion() throws IOException {

		flush();
		handler.startSurveyQuestion(surveyQuestion);
		pushElement(surveyQuestion);
	}

	/**
	 * Only surveyQuestion passes this check.
	 */
	@Override
	public void endSurveyQuestion() throws IOException {

		flush();
		Element element = popElement();
		if (element != surveyQuestion) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of SurveyQuestion element");
		}
		handler.endSurveyQuestion(surveyQuestion);
	}

	/**
	 * Tables carry no values. Rows and cells are pushed inside with startRow and startCell.
	 */
	@Override
	public void startTable() throws IOException {

		flush();
		handler.startTable(table);
		pushElement(table);
	}

	/**
	 * With a row or cell still open, this throws and the table remains open; bubbleOutUntil(table)
	 * closes them first.
	 */
	@Override
	public void endTable() throws IOException {

		flush();
		Element element = popElement();
		if (element != table) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Table element");
		}
		handler.endTable(table);
	}

	/**
	 * Row carries no values; the row field here is the RowElement, not a row number.
	 */
	@Override
	public void startRow() throws IOException {

		flush();
		handler.startRow(row);
		pushElement(row);
	}

	/**
	 * All rows share one instance, so an endRow after two nested startRow calls closes the inner
	 * one.
	 */
	@Override
	public void endRow() throws IOException {

		flush();
		Element element = popElement();
		if (element != row) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Row element");
		}
		handler.endRow(row);
	}

	/**
	 * Generic cells carry no position; the typed cell starts further down record row and column.
	 */
	@Override
	public void startCell() throws IOException {

		flush();
		handler.startCell(cell);
		pushElement(cell);
	}

	/**
	 * Matches only the generic cell field, not textCell or the other typed cells.
	 */
	@Override
	public void endCell() throws IOException {

		flush();
		Element element = popElement();
		if (element != cell) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Cell element");
		}
		handler.endCell(cell);
	}

	/**
	 * Database tables carry no values. Column definitions, the table name and rows are opened
	 * inside with their own starts.
	 */
	@Override
	public void startDatabaseTable() throws IOException {

		flush();
		handler.startDatabaseTable(databaseTable);
		pushElement(databaseTable);
	}

	/**
	 * A databaseRow or databaseColumnDefinitions still open makes this end throw.
	 */
	@Override
	public void endDatabaseTable() throws IOException {

		flush();
		Element element = popElement();
		if (element != databaseTable) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of DatabaseTable element");
		}
		handler.endDatabaseTable(databaseTable);
	}

	/**
	 * No values; column info elements are opened inside this one.
	 */
	@Override
	public void startDatabaseColumnDefinitions() throws IOException {

		flush();
		handler.startDatabaseColumnDefinitions(databaseColumnDefinitions);
		pushElement(databaseColumnDefinitions);
	}

	/**
	 * Only databaseColumnDefinitions matches by reference.
	 */
	@Override
	public void endDatabaseColumnDefinitions() throws IOException {

		flush();
		Element element = popElement();
		if (element != databaseColumnDefinitions) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of DatabaseColumnDefinitions element");
		}
		handler.endDatabaseColumnDefinitions(databaseColumnDefinitions);
	}

	/**
	 * No values are set; the name itself presumably comes through other calls while the element is
	 * open.
	 */
	@Override
	public void startDatabaseTableName() throws IOException {

		flush();
		handler.startDatabaseTableName(databaseTableName);
		pushElement(databaseTableName);
	}

	/**
	 * The handler's end callback follows a successful identity check.
	 */
	@Override
	public void endDatabaseTableName() throws IOException {

		flush();
		Element element = popElement();
		if (element != databaseTableName) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of DatabaseTableName element");
		}
		handler.endDatabaseTableName(databaseTableName);
	}

	/**
	 * The column name and type are both strings and are stored as given.
	 */
	@Override
	public void startDatabaseColInfo(String name, String type) throws IOException {

		flush();
		databaseColInfo.name = name;
		databaseColInfo.type = type;
		handler.startDatabaseColInfo(databaseColInfo);
		pushElement(databaseColInfo);
	}

	/**
	 * Each column opens and closes its own databaseColInfo; the shared instance is refilled on
	 * every start.
	 */
	@Override
	public void endDatabaseColInfo() throws IOException {

		flush();
		Element element = popElement();
		if (element != databaseColInfo) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of DatabaseColInfo element");
		}
		handler.endDatabaseColInfo(databaseColInfo);
	}

	/**
	 * No values are set on databaseFieldName.
	 */
	@Override
	public void startDatabaseFieldName() throws IOException {

		flush();
		handler.startDatabaseFieldName(databaseFieldName);
		pushElement(databaseFieldName);
	}

	/**
	 * A rejected end leaves databaseFieldName open.
	 */
	@Override
	public void endDatabaseFieldName() throws IOException {

		flush();
		Element element = popElement();
		if (element != databaseFieldName) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of DatabaseFieldName element");
		}
		handler.endDatabaseFieldName(databaseFieldName);
	}

	/**
	 * Database rows carry no values.
	 */
	@Override
	public void startDatabaseRow() throws IOException {

		flush();
		handler.startDatabaseRow(databaseRow);
		pushElement(databaseRow);
	}

	/**
	 * Only databaseRow passes the check, even though it shares the row idea with the row field.
	 */
	@Override
	public void endDatabaseRow() throws IOException {

		flush();
		Element element = popElement();
		if (element != databaseRow) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of DatabaseRow element");
		}
		handler.endDatabaseRow(databaseRow);
	}

	/**
	 * Archive tables follow the same shape as database tables, with their own separate instances.
	 */
	@Override
	public void startArchiveTable() throws IOException {

		flush();
		handler.startArchiveTable(archiveTable);
		pushElement(archiveTable);
	}

	/**
	 * databaseTable and archiveTable are distinct, so one cannot be closed with the other's end
	 * method.
	 */
	@Override
	public void endArchiveTable() throws IOException {

		flush();
		Element element = popElement();
		if (element != archiveTable) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of ArchiveTable element");
		}
		handler.endArchiveTable(archiveTable);
	}

	/**
	 * No values; archive column info elements are opened inside.
	 */
	@Override
	public void startArchiveColumnDefinitions() throws IOException {

		flush();
		handler.startArchiveColumnDefinitions(archiveColumnDefinitions);
		pushElement(archiveColumnDefinitions);
	}

	/**
	 * Matches only archiveColumnDefinitions.
	 */
	@Override
	public void endArchiveColumnDefinitions() throws IOException {

		flush();
		Element element = popElement();
		if (element != archiveColumnDefinitions) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of ArchiveColumnDefinitions element");
		}
		handler.endArchiveColumnDefinitions(archiveColumnDefinitions);
	}

	/**
	 * No values are set on archiveTableName.
	 */
	@Override
	public void startArchiveTableName() throws IOException {

		flush();
		handler.startArchiveTableName(archiveTableName);
		pushElement(archiveTableName);
	}

	/**
	 * Reference equality with archiveTableName decides the match.
	 */
	@Override
	public void endArchiveTableName() throws IOException {

		flush();
		Element element = popElement();
		if (element != archiveTableName) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of ArchiveTableName element");
		}
		handler.endArchiveTableName(archiveTableName);
	}

	/**
	 * The column name and type strings are stored on archiveColInfo as given.
	 */
	@Override
	public void startArchiveColInfo(String name, String type) throws IOException {

		flush();
		archiveColInfo.name = name;
		archiveColInfo.type = type;
		handler.startArchiveColInfo(archiveColInfo);
		pushElement(archiveColInfo);
	}

	/**
	 * The handler sees archiveColInfo with the latest name and type.
	 */
	@Override
	public void endArchiveColInfo() throws IOException {

		flush();
		Element element = popElement();
		if (element != archiveColInfo) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of ArchiveColInfo element");
		}
		handler.endArchiveColInfo(archiveColInfo);
	}

	/**
	 * Archive rows carry no values.
	 */
	@Override
	public void startArchiveRow() throws IOException {

		flush();
		handler.startArchiveRow(archiveRow);
		pushElement(archiveRow);
	}

	/**
	 * Only archiveRow passes this check.
	 */
	@Override
	public void endArchiveRow() throws IOException {

		flush();
		Element element = popElement();
		if (element != archiveRow) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of ArchiveRow element");
		}
		handler.endArchiveRow(archiveRow);
	}

	/**
	 * Text fields carry no values.
	 */
	@Override
	public void startTextField() throws IOException {

		flush();
		handler.startTextField(textField);
		pushElement(textField);
	}

	/**
	 * A mismatch names the inner element still open inside the text field.
	 */
	@Override
	public void endTextField() throws IOException {

		flush();
		Element element = popElement();
		if (element != textField) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of TextField element");
		}
		handler.endTextField(textField);
	}

	/**
	 * The value is a double stored as given.
	 */
	@Override
	public void startDataField(double value) throws IOException {

		flush();
		dataField.value = value;
		handler.startDataField(dataField);
		pushElement(dataField);
	}

	/**
	 * The handler receives dataField with the latest value.
	 */
	@Override
	public void endDataField() throws IOException {

		flush();
		Element element = popElement();
		if (element != dataField) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of DataField element");
		}
		handler.endDataField(dataField);
	}

	/**
	 * The Date value is kept by reference on dateField.
	 */
	@Override
	public void startDateField(Date value) throws IOException {

		flush();
		dateField.value = value;
		handler.startDateField(dateField);
		pushElement(dateField);
	}

	/**
	 * Matches only dateField, not the date or dateProperty fields.
	 */
	@Override
	public void endDateField() throws IOException {

		flush();
		Element element = popElement();
		if (element != dateField) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of DateField element");
		}
		handler.endDateField(dateField);
	}

	/**
	 * The boolean value goes into a primitive field.
	 */
	@Override
	public void startBooleanField(boolean value) throws IOException {

		flush();
		booleanField.value = value;
		handler.startBooleanField(booleanField);
		pushElement(booleanField);
	}

	/**
	 * Only booleanField passes the reference check.
	 */
	@Override
	public void endBooleanField() throws IOException {

		flush();
		Element element = popElement();
		if (element != booleanField) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of BooleanField element");
		}
		handler.endBooleanField(booleanField);
	}

	/**
	 * No values; the sheet name presumably arrives through other calls while this element is open
	 * inside a sheet.
	 */
	@Override
	public void startSheetName() throws IOException {

		flush();
		handler.startSheetName(sheetName);
		pushElement(sheetName);
	}

	/**
	 * The handler's end callback runs only after sheetName is confirmed on top.
	 */
	@Override
	public void endSheetName() throws IOException {

		flush();
		Element element = popElement();
		if (element != sheetName) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of SheetName element");
		}
		handler.endSheetName(sheetName);
	}

	/**
	 * Inside this method row means the int argument, which shadows the row field holding the
	 * RowElement. textCell.row therefore gets the number, not the element.
	 */
	@Override
	public void startTextCell(int row, int column) throws IOException {

		flush();
		textCell.row = row;
		textCell.column = column;
		handler.startTextCell(textCell);
		pushElement(textCell);
	}

	/**
	 * The handler receives textCell with the latest row and column.
	 */
	@Override
	public void endTextCell() throws IOException {

		flush();
		Element element = popElement();
		if (element != textCell) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of TextCell element");
		}
		handler.endTextCell(textCell);
	}

	/**
	 * The row and column ints shadow nothing that matters except the row field; the double value
	 * is stored as given.
	 */
	@Override
	public void startNumberCell(int row, int column, double value) throws IOException {

		flush();
		numberCell.row = row;
		numberCell.column = column;
		numberCell.value = value;
		handler.startNumberCell(numberCell);
		pushElement(numberCell);
	}

	/**
	 * Matches only numberCell by reference.
	 */
	@Override
	public void endNumberCell() throws IOException {

		flush();
		Element element = popElement();
		if (element != numberCell) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of NumberCell element");
		}
		handler.endNumberCell(numberCell);
	}

	/**
	 * The row and column are stored, and the Date value is kept by reference.
	 */
	@Override
	public void startDateCell(int row, int column, Date value) throws IOException {

		flush();
		dateCell.row = row;
		dateCell.column = column;
		dateCell.value = value;
		handler.startDateCell(dateCell);
		pushElement(dateCell);
	}

	/**
	 * A rejected end leaves dateCell open and skips the handler.
	 */
	@Override
	public void endDateCell() throws IOException {

		flush();
		Element element = popElement();
		if (element != dateCell) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of DateCell element");
		}
		handler.endDateCell(dateCell);
	}

	/**
	 * The Duration value is kept by reference together with its row and column.
	 */
	@Override
	public void startDurationCell(int row, int column, Duration value) throws IOException {

		flush();
		durationCell.row = row;
		durationCell.column = column;
		durationCell.value = value;
		handler.startDurationCell(durationCell);
		pushElement(durationCell);
	}

	/**
	 * Only durationCell passes the check.
	 */
	@Override
	public void endDurationCell() throws IOException {

		flush();
		Element element = popElement();
		if (element != durationCell) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of DurationCell element");
		}
		handler.endDurationCell(durationCell);
	}

	/**
	 * The boolean value is stored with its row and column.
	 */
	@Override
	public void startBooleanCell(int row, int column, boolean value) throws IOException {

		flush();
		booleanCell.row = row;
		booleanCell.column = column;
		booleanCell.value = value;
		handler.startBooleanCell(booleanCell);
		pushElement(booleanCell);
	}

	/**
	 * The handler's endBooleanCell follows a successful identity check.
	 */
	@Override
	public void endBooleanCell() throws IOException {

		flush();
		Element element = popElement();
		if (element != booleanCell) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of BooleanCell element");
		}
		handler.endBooleanCell(booleanCell);
	}

	/**
	 * Inside this method sheet is the int argument and shadows the sheet field, so addedCell.sheet
	 * gets the number, not the SheetElement.
	 */
	@Override
	public void startAddedCell(int sheet) throws IOException {

		flush();
		addedCell.sheet = sheet;
		handler.startAddedCell(addedCell);
		pushElement(addedCell);
	}

	/**
	 * Only addedCell passes; deletedCell is a separate instance.
	 */
	@Override
	public void endAddedCell() throws IOException {

		flush();
		Element element = popElement();
		if (element != addedCell) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of AddedCell element");
		}
		handler.endAddedCell(addedCell);
	}

	/**
	 * Here too the int parameter sheet shadows the SheetElement field of the same name.
	 */
	@Override
	public void startDeletedCell(int sheet) throws IOException {

		flush();
		deletedCell.sheet = sheet;
		handler.startDeletedCell(deletedCell);
		pushElement(deletedCell);
	}

	/**
	 * Matches only deletedCell by reference.
	 */
	@Override
	public void endDeletedCell() throws IOException {

		flush();
		Element element = popElement();
		if (element != deletedCell) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of DeletedCell element");
		}
		handler.endDeletedCell(deletedCell);
	}

	/**
	 * The long parameter row shadows the row field, so rowInfo.row receives the number.
	 */
	@Override
	public void startRowInfo(long row) throws IOException {

		flush();
		rowInfo.row = row;
		handler.startRowInfo(rowInfo);
		pushElement(rowInfo);
	}

	/**
	 * The handler receives rowInfo with the latest row number.
	 */
	@Override
	public void endRowInfo() throws IOException {

		flush();
		Element element = popElement();
		if (element != rowInfo) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of RowInfo element");
		}
		handler.endRowInfo(rowInfo);
	}

	/**
	 * firstCol and lastCol are stored as given, in that order.
	 */
	@Override
	public void startColInfo(long firstCol, long lastCol) throws IOException {

		flush();
		colInfo.firstCol = firstCol;
		colInfo.lastCol = lastCol;
		handler.startColInfo(colInfo);
		pushElement(colInfo);
	}

	/**
	 * Only colInfo passes the reference check.
	 */
	@Override
	public void endColInfo() throws IOException {

		flush();
		Element element = popElement();
		if (element != colInfo) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of ColInfo element");
		}
		handler.endColInfo(colInfo);

	}

	/**
	 * Scenario carries no values.
	 */
	@Override
	public void startScenario() throws IOException {

		flush();
		handler.startScenario(scenario);
		pushElement(scenario);
	}

	/**
	 * A rejected end leaves scenario and its inner elements on the stack.
	 */
	@Override
	public void endScenario() throws IOException {

		flush();
		Element element = popElement();
		if (element != scenario) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Scenario element");
		}
		handler.endScenario(scenario);
	}

	/**
	 * The int array is stored by reference, so later changes to the caller's array show through
	 * pTElement.hp.
	 */
	@Override
	public void startPT(int[] hp) throws IOException {

		flush();
		pTElement.hp = hp;
		handler.startPT(pTElement);
		pushElement(pTElement);
	}

	/**
	 * The handler receives pTElement holding whichever array the latest startPT supplied.
	 */
	@Override
	public void endPT() throws IOException {

		flush();
		Element element = popElement();
		if (element != pTElement) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of PT element");
		}
		handler.endPT(pTElement);
	}

	/**
	 * No values are set on lElement.
	 */
	@Override
	public void startL() throws IOException {

		flush();
		handler.startL(lElement);
		pushElement(lElement);
	}

	/**
	 * Reference equality with lElement decides the match.
	 */
	@Override
	public void endL() throws IOException {

		flush();
		Element element = popElement();
		if (element != lElement) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of L element");
		}
		handler.endL(lElement);
	}

	/**
	 * The byte array is stored by reference along with its type. Changing the array afterwards
	 * changes what the handler sees.
	 */
	@Override
	public void startFingerprint(FingerprintElementType type, byte[] value) throws IOException{

		flush();
		fingerprint.type = type;
		fingerprint.value = value;
		handler.startFingerprint(fingerprint);
		pushElement(fingerprint);
	}

	/**
	 * Only fingerprint passes the check.
	 */
	@Override
	public void endFingerprint() throws IOException {

		flush();
		Element element = popElement();
		if (element != fingerprint) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Fingerprint element");
		}
		handler.endFingerprint(fingerprint);
	}

	/**
	 * Database queries carry no values.
	 */
	@Override
	public void startDatabaseQueries() throws IOException {

		flush();
		handler.startDatabaseQueries(databaseQueries);
		pushElement(databaseQueries);
	}

	/**
	 * The handler's end callback runs only once databaseQueries is on top.
	 */
	@Override
	public void endDatabaseQueries() throws IOException {

		flush();
		Element element = popElement();
		if (element != databaseQueries) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of DatabaseQueries element");
		}
		handler.endDatabaseQueries(databaseQueries);
	}

	/**
	 * Author history carries no values.
	 */
	@Override
	public void startAuthorHistory() throws IOException {

		flush();
		handler.startAuthorHistory(authorHistory);
		pushElement(authorHistory);
	}

	/**
	 * A mismatch throws and leaves authorHistory open.
	 */
	@Override
	public void endAuthorHistory() throws IOException {

		flush();
		Element element = popElement();
		if (element != authorHistory) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of AuthorHistory element");
		}
		handler.endAuthorHistory(authorHistory);
	}

	/**
	 * No values are set on macrosAndCode.
	 */
	@Override
	public void startMacrosAndCode() throws IOException {

		flush();
		handler.startMacrosAndCode(macrosAndCode);
		pushElement(macrosAndCode);
	}

	/**
	 * Only macrosAndCode passes the reference check.
	 */
	@Override
	public void endMacrosAndCode() throws IOException {

		flush();
		Element element = popElement();
		if (element != macrosAndCode) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of MacrosAndCode element");
		}
		handler.endMacrosAndCode(macrosAndCode);
	}

	/**
	 * Printer information carries no values.
	 */
	@Override
	public void startPrinterInformation() throws IOException {

		flush();
		handler.startPrinterInformation(printerInformation);
		pushElement(printerInformation);
	}

	/**
	 * Matches only printerInformation.
	 */
	@Override
	public void endPrinterInformation() throws IOException {

		flush();
		Element element = popElement();
		if (element != printerInformation) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of PrinterInformation element");
		}
		handler.endPrinterInformation(printerInformation);
	}

	/**
	 * No values are set on routingSlip.
	 */
	@Override
	public void startRoutingSlip() throws IOException {

		flush();
		handler.startRoutingSlip(routingSlip);
		pushElement(routingSlip);
	}

	/**
	 * A rejected end restores the popped element before throwing.
	 */
	@Override
	public void endRoutingSlip() throws IOException {

		flush();
		Element element = popElement();
		if (element != routingSlip) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of RoutingSlip element");
		}
		handler.endRoutingSlip(routingSlip);
	}

	/**
	 * No values are set on weakProtections.
	 */
	@Override
	public void startWeakProtections() throws IOException {

		flush();
		handler.startWeakProtections(weakProtections);
		pushElement(weakProtections);
	}

	/**
	 * Only weakProtections passes the reference check.
	 */
	@Override
	public void endWeakProtections() throws IOException {

		flush();
		Element element = popElement();
		if (element != weakProtections) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of WeakProtections element");
		}
		handler.endWeakProtections(weakProtections);
	}

	/**
	 * No values are set on versions.
	 */
	@Override
	public void startVersions() throws IOException {

		flush();
		handler.startVersions(versions);
		pushElement(versions);
	}

	/**
	 * The handler's endVersions runs after the identity check passes.
	 */
	@Override
	public void endVersions() throws IOException {

		flush();
		Element element = popElement();
		if (element != versions) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Versions element");
		}
		handler.endVersions(versions);
	}

	/**
	 * No values are set on fastSaveData.
	 */
	@Override
	public void startFastSaveData() throws IOException {

		flush();
		handler.startFastSaveData(fastSaveData);
		pushElement(fastSaveData);
	}

	/**
	 * A rejected end skips the handler and leaves fastSaveData open.
	 */
	@Override
	public void endFastSaveData() throws IOException {

		flush();
		Element element = popElement();
		if (element != fastSaveData) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of FastSaveData element");
		}
		handler.endFastSaveData(fastSaveData);
	}

	/**
	 * The four longs are stored as given, in the order first row, first column, last row, last
	 * column. Swapping them at a call site would swap them on the element.
	 */
	@Override
	public void startExtremeCells(long firstRow, long firstCol, long lastRow,long lastCol) throws IOException {

		flush();
		extremeCells.firstRow = firstRow;
		extremeCells.firstCol = firstCol;
		extremeCells.lastRow = lastRow;
		extremeCells.lastCol = lastCol;
		handler.startExtremeCells(extremeCells);
		pushElement(extremeCells);
	}

	/**
	 * The handler receives extremeCells with the bounds from the latest start.
	 */
	@Override
	public void endExtremeCells() throws IOException {

		flush();
		Element element = popElement();
		if (element != extremeCells) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of ExtremeCells element");
		}
		handler.endExtremeCells(extremeCells);
	}

	/**
	 * Location info carries no values.
	 */
	@Override
	public void startLocationInfo() throws IOException {

		flush();
		handler.startLocationInfo(locationInfo);
		pushElement(locationInfo);
	}

	/**
	 * Matches only locationInfo by reference.
	 */
	@Override
	public void endLocationInfo() throws IOException {

		flush();
		Element element = popElement();
		if (element != locationInfo) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of LocationInfo element");
		}
		handler.endLocationInfo(locationInfo);
	}

	/**
	 * The target option and the reaction are both written before the handler sees secureResult.
	 */
	@Override
	public void startSecureResult(TargetOption target,SecureResultElementReaction reaction) throws IOException {

		flush();
		secureResult.target = target;
		secureResult.reaction = reaction;
		handler.startSecureResult(secureResult);
		pushElement(secureResult);
	}

	/**
	 * Only secureResult passes the check.
	 */
	@Override
	public void endSecureResult() throws IOException {

		flush();
		Element element = popElement();
		if (element != secureResult) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of SecureResult element");
		}
		handler.endSecureResult(secureResult);
	}

	/**
	 * The name and message strings go onto the shared exception element. Nothing here is thrown;
	 * it is an element like the others.
	 */
	@Override
	public void startException(String name, String message) throws IOException {

		flush();
		exception.name = name;
		exception.message = message;
		handler.startException(exception);
		pushElement(exception);
	}

	/**
	 * The field exception is a plain ExceptionElement; a mismatch here still throws a real
	 * TransformException.
	 */
	@Override
	public void endException() throws IOException {

		flush();
		Element element = popElement();
		if (element != exception) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Exception element");
		}
		handler.endException(exception);
	}

	/**
	 * Only the title is stored; nested outline items share this instance and overwrite it.
	 */
	@Override
	public void startOutlineItem(String title) throws IOException {

		flush();
		outlineItem.title = title;
		handler.startOutlineItem(outlineItem);
		pushElement(outlineItem);
	}

	/**
	 * With nested outline items, each end closes the innermost one, and the handler sees the
	 * innermost title.
	 */
	@Override
	public void endOutlineItem() throws IOException {

		flush();
		Element element = popElement();
		if (element != outlineItem) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of OutlineItem element");
		}
		handler.endOutlineItem(outlineItem);
	}

	/**
	 * Only the title is stored on articleThread.
	 */
	@Override
	public void startArticleThread(String title) throws IOException {

		flush();
		articleThread.title = title;
		handler.startArticleThread(articleThread);
		pushElement(articleThread);
	}

	/**
	 * Reference equality with articleThread decides the match.
	 */
	@Override
	public void endArticleThread() throws IOException {

		flush();
		Element element = popElement();
		if (element != articleThread) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of ArticleThread element");
		}
		handler.endArticleThread(articleThread);
	}

	/**
	 * Form fields carry no values.
	 */
	@Override
	public void startFormField() throws IOException {

		flush();
		handler.startFormField(formField);
		pushElement(formField);
	}

	/**
	 * A rejected end leaves formField open.
	 */
	@Override
	public void endFormField() throws IOException {

		flush();
		Element element = popElement();
		if (element != formField) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of FormField element");
		}
		handler.endFormField(formField);
	}

	/**
	 * Copies all eight values, including the part size as a long and the scrubbable flag, onto the
	 * shared officeXMLPart before the handler sees it.
	 */
	@Override
	public void startOfficeXMLPart(String partName, OfficeXMLPartElementRiskCategory riskCategory, String contentType, long partSize, boolean isScrubbable, String mrRelsName, String mrRelType, String mrRelId) throws IOException {

		flush();
		officeXMLPart.partName = partName;
		officeXMLPart.riskCategory = riskCategory;
		officeXMLPart.contentType = contentType;
		officeXMLPart.partSize = partSize;
		officeXMLPart.isScrubbable = isScrubbable;
		officeXMLPart.mrRelsName = mrRelsName;
		officeXMLPart.mrRelType = mrRelType;
		officeXMLPart.mrRelId = mrRelId;
		handler.startOfficeXMLPart(officeXMLPart);
		pushElement(officeXMLPart);
	}

	/**
	 * The handler receives officeXMLPart with the values from the most recent start.
	 */
	@Override
	public void endOfficeXMLPart() throws IOException {

		flush();
		Element element = popElement();
		if (element != officeXMLPart) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of OfficeXMLPart element");
		}
		handler.endOfficeXMLPart(officeXMLPart);
	}

	/**
	 * No values are set on webCaptureContentSet.
	 */
	@Override
	public void startWebCaptureContentSet() throws IOException {

		flush();
		handler.startWebCaptureContentSet(webCaptureContentSet);
		pushElement(webCaptureContentSet);
	}

	/**
	 * Only webCaptureContentSet passes the reference check.
	 */
	@Override
	public void endWebCaptureContentSet() throws IOException {

		flush();
		Element element = popElement();
		if (element != webCaptureContentSet) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of WebCaptureContentSet element");
		}
		handler.endWebCaptureContentSet(webCaptureContentSet);
	}

	/**
	 * The five strings go onto commentingAuthor as given. A null in any of them is stored as null.
	 */
	@Override
	public void startCommentingAuthor(String name, String initials, String providerid, String userid, String contact) throws IOException {

		flush();
		commentingAuthor.name = name;
		commentingAuthor.initials = initials;
		commentingAuthor.providerid = providerid;
		commentingAuthor.userid = userid;
		commentingAuthor.contact = contact;
		handler.startCommentingAuthor(commentingAuthor);
		pushElement(commentingAuthor);
	}

	/**
	 * A mismatch names the inner element still open and leaves commentingAuthor in place.
	 */
	@Override
	public void endCommentingAuthor() throws IOException {

		flush();
		Element element = popElement();
		if (element != commentingAuthor) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of CommentingAuthor element");
		}
		handler.endCommentingAuthor(commentingAuthor);
	}

	/**
	 * The file name, class name, method and line number are stored on trace; the line number is a
	 * plain int.
	 */
	@Override
	public void startTrace(String filename, String classname, String method, int line) throws IOException {

		flush();
		trace.filename = filename;
		trace.classname = classname;
		trace.method = method;
		trace.line = line;
		handler.startTrace(trace);
		pushElement(trace);
	}

	/**
	 * As with every end method here, a successful match pops trace and then sends endTrace to the
	 * handler.
	 */
	@Override
	public void endTrace() throws IOException {

		flush();
		Element element = popElement();
		if (element != trace) {
			pushElement(element);
			throw new TransformException("start/end element mismatch, expected end of " + element.getName() + " element but received end of Trace element");
		}
		handler.endTrace(trace);
	}
}
