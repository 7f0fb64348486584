/*
 * Passes document-element events to native code: apart from the constructor and getCharBuffer,
 * every method is declared native, so its body comes from a library linked at runtime, and calling
 * it before that library is loaded throws UnsatisfiedLinkError. The constructor keeps a long that
 * native bodies can read through the instance. getCharBuffer hands out a direct, native-order
 * character buffer and keeps the latest one in a public field. Start callbacks receive the
 * concrete element subclass and end callbacks only the base Element, and the EmbeddedContent and
 * ExportDocument kinds add a process callback between start and end.
 */
package net.solbero.api.elements;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;

/**
 * NativeElementHandler
 * 
 * A simple SAX-like handler for dispatching events as they occur.
 * 
 */
public class NativeElementHandler implements ElementHandler {

	/**
	 * Final and set only in the constructor, so it cannot change for the life of the object; no
	 * Java code in this class reads it.
	 */
	public final long nativeHandler;
	
	/**
	 * Holds whatever buffer getCharBuffer created last, and each call replaces it. A caller that
	 * kept an older buffer still has its own reference, but this field no longer points to it. It
	 * stays null until the first call, and because it is public and not final, outside code can
	 * also overwrite it.
	 */
	public CharBuffer charBuffer;

	/**
	 * Stores the given value unchanged with no validation, so zero or any other number is
	 * accepted, and nothing in the constructor allocates memory or loads the native library.
	 */
	public NativeElementHandler(final long handler) {
		this.nativeHandler = handler;
	}
	
	/**
	 * Returns a character buffer with room for exactly count chars, backed by direct memory so
	 * native code can address its contents without a copy. For example, count 100 allocates 200
	 * bytes and yields a view with capacity 100, position 0 and limit 100. A count of zero gives
	 * an empty buffer. A negative count, or one above Integer.MAX_VALUE / 2 whose doubling wraps
	 * negative, makes allocateDirect throw IllegalArgumentException before the field is touched.
	 */
	public CharBuffer getCharBuffer(final int count) {
		// Two bytes per char, because a Java char is one 16-bit UTF-16 code unit.
		final ByteBuffer byteBuffer = ByteBuffer.allocateDirect(count * 2);
		// Must come before asCharBuffer, because the view takes the byte order in effect when it
		// is created. A new byte buffer starts big-endian, so skipping this line would hand native
		// code on a little-endian machine byte-swapped characters.
		byteBuffer.order(ByteOrder.nativeOrder());
		// The view shares the direct memory rather than copying it, so characters written through
		// it land in the bytes native code addresses. The field is set before returning, so the
		// instance and the caller hold the same buffer object.
		this.charBuffer = byteBuffer.asCharBuffer();
		return charBuffer;
	}

	/**
	 * Has no Java body, so whatever it releases or finishes is decided by the linked library;
	 * unlike every other native method here, it declares no IOException.
	 */
	public native void close();
	
	/**
	 * Takes character data as a CharBuffer, the same type getCharBuffer hands out, so a caller can
	 * fill a buffer from that method and pass it here; unlike the element callbacks, it has no
	 * start or end partner.
	 */
	public native void text(CharBuffer charBuffer) throws IOException;

	/**
	 * Receives a bare long rather than an element object. Like every element callback, it declares
	 * the checked IOException, so each Java caller must catch or declare it, and the exception
	 * travels back to whoever dispatched the event.
	 */
	public native void locator(final long location) throws IOException;

	/**
	 * Renaming any native method here, changing its parameter types or moving the class breaks its
	 * link to the library, because JNI matches native code by class, method name and signature;
	 * the library has to change in step.
	 */
	public native void startRoot(final RootElement element) throws IOException;
	/**
	 * Every end method accepts any Element, so the compiler does not stop a caller from ending one
	 * kind with another kind's object, and no Java code checks that starts and ends pair up.
	 */
	public native void endRoot(final Element element) throws IOException;

	/**
	 * No Java code runs before any of these native bodies, so a null element is passed through as
	 * is, and any checking of it belongs to the library.
	 */
	public native void startDocumentCollection(final DocumentCollectionElement element) throws IOException;
	public native void endDocumentCollection(final Element element) throws IOException;

	public native void startProcessingInfo(final ProcessingInfoElement element) throws IOException;
	public native void endProcessingInfo(final Element element) throws IOException;

	public native void startContent(final ContentElement element) throws IOException;
	public native void endContent(final Element element) throws IOException;

	public native void startCollection(final CollectionElement element) throws IOException;
	public native void endCollection(final Element element) throws IOException;

	public native void startEmbeddedContent(final EmbeddedContentElement element) throws IOException;
	/**
	 * Takes the same EmbeddedContentElement type as the start method, so one object can be passed
	 * to both; the end method takes only Element.
	 */
	public native void processEmbeddedContent(final EmbeddedContentElement element) throws IOException;
	public native void endEmbeddedContent(final Element element) throws IOException;

	public native void startLinkedContent(final LinkedContentElement element) throws IOException;
	public native void endLinkedContent(final Element element) throws IOException;

	public native void startSubContent(final SubContentElement element) throws IOException;
	public native void endSubContent(final Element element) throws IOException;

	public native void startContentRef(final ContentRefElement element) throws IOException;
	public native void endContentRef(final Element element) throws IOException;

	public native void startRevisions(final RevisionsElement element) throws IOException;
	public native void endRevisions(final Element element) throws IOException;

	public native void startExportDocument(final ExportDocumentElement element) throws IOException;
	/**
	 * Mirrors the embedded-content triple: start and process share the ExportDocumentElement type,
	 * while end narrows to Element.
	 */
	public native void processExportDocument(final ExportDocumentElement element) throws IOException;
	public native void endExportDocument(final Element element) throws IOException;

	public native void startFrame(final FrameElement element) throws IOException;
	public native void endFrame(final Element element) throws IOException;

	public native void startTextProperty(final TextPropertyElement element) throws IOException;
	public native void endTextProperty(final Element element) throws IOException;

	public native void startPageInfo(final PageInfoElement element) throws IOException;
	public native void endPageInfo(final Element element) throws IOException;

	public native void startStringProperty(final StringPropertyElement element) throws IOException;
	public native void endStringProperty(final Element element) throws IOException;

	public native void startBooleanProperty(final BooleanPropertyElement element) throws IOException;
	public native void endBooleanProperty(final Element element) throws IOException;

	public native void startIntegerProperty(final IntegerPropertyElement element) throws IOException;
	public native void endIntegerProperty(final Element element) throws IOException;

	public native void startFloatProperty(final FloatPropertyElement element) throws IOException;
	public native void endFloatProperty(final Element element) throws IOException;

	public native void startDateProperty(final DatePropertyElement element) throws IOException;
	public native void endDateProperty(final Element element) throws IOException;

	public native void startDurationProperty(final DurationPropertyElement element) throws IOException;
	public native void endDurationProperty(final Element element) throws IOException;

	public native void startDataProperty(final DataPropertyElement element) throws IOException;
	public native void endDataProperty(final Element element) throws IOException;

	public native void startLocaleProperty(final LocalePropertyElement element) throws IOException;
	public native void endLocaleProperty(final Element element) throws IOException;

	public native void startCodepageProperty(final CodepagePropertyElement element) throws IOException;
	public native void endCodepageProperty(final Element element) throws IOException;

	public native void startListProperty(final ListPropertyElement element) throws IOException;
	public native void endListProperty(final Element element) throws IOException;

	public native void startString(final StringElement element) throws IOException;
	public native void endString(final Element element) throws IOException;

	public native void startText(final TextElement element) throws IOException;
	public native void endText(final Element element) throws IOException;

	public native void startInteger(final IntegerElement element) throws IOException;
	public native void endInteger(final Element element) throws IOException;

	public native void startDate(final DateElement element) throws IOException;
	public native void endDate(final Element element) throws IOException;

	public native void startBoolean(final BooleanElement element) throws IOException;
	public native void endBoolean(final Element element) throws IOException;

	public native void startSheet(final SheetElement element) throws IOException;
	public native void endSheet(final Element element) throws IOException;

	public native void startPage(final PageElement element) throws IOException;
	public native void endPage(final Element element) throws IOException;

	public native void startBody(final BodyElement element) throws IOException;
	public native void endBody(final Element element) throws IOException;

	public native void startHyperlinkBegin(final HyperlinkBeginElement element) throws IOException;
	public native void endHyperlinkBegin(final Element element) throws IOException;

	public native void startHyperlinkEnd(final HyperlinkEndElement element) throws IOException;
	public native void endHyperlinkEnd(final Element element) throws IOException;

	public native void startHidden(final HiddenElement element) throws IOException;
	public native void endHidden(final Element element) throws IOException;

	public native void startAdded(final AddedElement element) throws IOException;
	public native void endAdded(final Element element) throws IOException;

	public native void startDeleted(final DeletedElement element) throws IOException;
	public native void endDeleted(final Element element) throws IOException;

	/**
	 * NoteElement carries a public NoteElementType type and a long key, the same two values its
	 * toSaxStart writes as attributes, so both are readable from the object passed here.
	 */
	public native void startNote(final NoteElement element) throws IOException;
	public native void endNote(final Element element) throws IOException;

	public native void startAnnot(final AnnotElement element) throws IOException;
	public native void endAnnot(final Element element) throws IOException;

	/**
	 * NoteRefElement exposes one public long, reference, which its toSaxStart writes as the
	 * reference attribute.
	 */
	public native void startNoteRef(final NoteRefElement element) throws IOException;
	public native void endNoteRef(final Element element) throws IOException;

	public native void startObfuscated(final ObfuscatedElement element) throws IOException;
	public native void endObfuscated(final Element element) throws IOException;

	public native void startHeaderFooter(final HeaderFooterElement element) throws IOException;
	public native void endHeaderFooter(final Element element) throws IOException;

	public native void startHeaderFooterRef(final HeaderFooterRefElement element) throws IOException;
	public native void endHeaderFooterRef(final Element element) throws IOException;

	public native void startP(final PElement element) throws IOException;
	public native void endP(final Element element) throws IOException;

	public native void startTextBox(final TextBoxElement element) throws IOException;
	public native void endTextBox(final Element element) throws IOException;

	public native void startTemplate(final TemplateElement element) throws IOException;
	public native void endTemplate(final Element element) throws IOException;

	public native void startChart(final ChartElement element) throws IOException;
	public native void endChart(final Element element) throws IOException;

	public native void startSlide(final SlideElement element) throws IOException;
	public native void endSlide(final Element element) throws IOException;

	public native void startSlideTitle(final SlideTitleElement element) throws IOException;
	public native void endSlideTitle(final Element element) throws IOException;

	public native void startSlideBody(final SlideBodyElement element) throws IOException;
	public native void endSlideBody(final Element element) throws IOException;

	public native void startThumbnail(final ThumbnailElement element) throws IOException;
	public native void endThumbnail(final Element element) throws IOException;

	public native void startSection(final SectionElement element) throws IOException;
	public native void endSection(final Element element) throws IOException;

	public native void startSurvey(final SurveyElement element) throws IOException;
	public native void endSurvey(final Element element) throws IOException;

	public native void startSurveyQuestion(final SurveyQuestionElement element) throws IOException;
	public native void endSurveyQuestion(final Element element) throws IOException;

	public native void startTable(final TableElement element) throws IOException;
	public native void endTable(final Element element) throws IOException;

	public native void startRow(final RowElement element) throws IOException;
	public native void endRow(final Element element) throws IOException;

	public native void startCell(final CellElement element) throws IOException;
	public native void endCell(final Element element) throws IOException;

	public native void startDatabaseTable(final DatabaseTableElement element) throws IOException;
	public native void endDatabaseTable(final Element element) throws IOException;

	public native void startDatabaseColumnDefinitions(final DatabaseColumnDefinitionsElement element) throws IOException;
	public native void endDatabaseColumnDefinitions(final Element element) throws IOException;

	public native void startDatabaseTableName(final DatabaseTableNameElement element) throws IOException;
	public native void endDatabaseTableName(final Element element) throws IOException;

	public native void startDatabaseColInfo(final DatabaseColInfoElement element) throws IOException;
	public native void endDatabaseColInfo(final Element element) throws IOException;

	public native void startDatabaseFieldName(final DatabaseFieldNameElement element) throws IOException;
	public native void endDatabaseFieldName(final Element element) throws IOException;

	public native void startDatabaseRow(final DatabaseRowElement element) throws IOException;
	public native void endDatabaseRow(final Element element) throws IOException;

	public native void startArchiveTable(final ArchiveTableElement element) throws IOException;
	public native void endArchiveTable(final Element element) throws IOException;

	public native void startArchiveColumnDefinitions(final ArchiveColumnDefinitionsElement element) throws IOException;
	public native void endArchiveColumnDefinitions(final Element element) throws IOException;

	public native void startArchiveTableName(final ArchiveTableNameElement element) throws IOException;
	public native void endArchiveTableName(final Element element) throws IOException;

	public native void startArchiveColInfo(final ArchiveColInfoElement element) throws IOException;
	public native void endArchiveColInfo(final Element element) throws IOException;

	public native void startArchiveRow(final ArchiveRowElement element) throws IOException;
	public native void endArchiveRow(final Element element) throws IOException;

	public native void startTextField(final TextFieldElement element) throws IOException;
	public native void endTextField(final Element element) throws IOException;

	public native void startDataField(final DataFieldElement element) throws IOException;
	public native void endDataField(final Element element) throws IOException;

	public native void startDateField(final DateFieldElement element) throws IOException;
	public native void endDateField(final Element element) throws IOException;

	public native void startBooleanField(final BooleanFieldElement element) throws IOException;
	public native void endBooleanField(final Element element) throws IOException;

	public native void startSheetName(final SheetNameElement element) throws IOException;
	public native void endSheetName(final Element element) throws IOException;

	public native void startTextCell(final TextCellElement element) throws IOException;
	public native void endTextCell(final Element element) throws IOException;

	/**
	 * NumberCellElement carries int row, int column and a double value; its toSaxStart turns value
	 * into text with String.valueOf, so a value of 3 is written as 3.0.
	 */
	public native void startNumberCell(final NumberCellElement element) throws IOException;
	public native void endNumberCell(final Element element) throws IOException;

	public native void startDateCell(final DateCellElement element) throws IOException;
	public native void endDateCell(final Element element) throws IOException;

	public native void startDurationCell(final DurationCellElement element) throws IOException;
	public native void endDurationCell(final Element element) throws IOException;

	public native void startBooleanCell(final BooleanCellElement element) throws IOException;
	public native void endBooleanCell(final Element element) throws IOException;

	public native void startAddedCell(final AddedCellElement element) throws IOException;
	public native void endAddedCell(final Element element) throws IOException;

	public native void startDeletedCell(final DeletedCellElement element) throws IOException;
	public native void endDeletedCell(final Element element) throws IOException;

	public native void startRowInfo(final RowInfoElement element) throws IOException;
	public native void endRowInfo(final Element element) throws IOException;

	public native void startColInfo(final ColInfoElement element) throws IOException;
	public native void endColInfo(final Element element) throws IOException;

	public native void startScenario(final ScenarioElement element) throws IOException;
	public native void endScenario(final Element element) throws IOException;

	public native void startPT(final PTElement element) throws IOException;
	public native void endPT(final Element element) throws IOException;

	public native void startL(final LElement element) throws IOException;
	public native void endL(final Element element) throws IOException;

	public native void startFingerprint(final FingerprintElement element) throws IOException;
	public native void endFingerprint(final Element element) throws IOException;

	public native void startDatabaseQueries(final DatabaseQueriesElement element) throws IOException;
	public native void endDatabaseQueries(final Element element) throws IOException;

	public native void startAuthorHistory(final AuthorHistoryElement element) throws IOException;
	public native void endAuthorHistory(final Element element) throws IOException;

	public native void startMacrosAndCode(final MacrosAndCodeElement element) throws IOException;
	public native void endMacrosAndCode(final Element element) throws IOException;

	public native void startPrinterInformation(final PrinterInformationElement element) throws IOException;
	public native void endPrinterInformation(final Element element) throws IOException;

	public native void startRoutingSlip(final RoutingSlipElement element) throws IOException;
	public native void endRoutingSlip(final Element element) throws IOException;

	public native void startWeakProtections(final WeakProtectionsElement element) throws IOException;
	public native void endWeakProtections(final Element element) throws IOException;

	public native void startVersions(final VersionsElement element) throws IOException;
	public native void endVersions(final Element element) throws IOException;

	public native void startFastSaveData(final FastSaveDataElement element) throws IOException;
	public native void endFastSaveData(final Element element) throws IOException;

	public native void startExtremeCells(final ExtremeCellsElement element) throws IOException;
	public native void endExtremeCells(final Element element) throws IOException;

	public native void startLocationInfo(final LocationInfoElement element) throws IOException;
	public native void endLocationInfo(final Element element) throws IOException;

	public native void startSecureResult(final SecureResultElement element) throws IOException;
	public native void endSecureResult(final Element element) throws IOException;

	public native void startException(final ExceptionElement element) throws IOException;
	public native void endException(final Element element) throws IOException;

	public native void startOutlineItem(final OutlineItemElement element) throws IOException;
	public native void endOutlineItem(final Element element) throws IOException;

	public native void startArticleThread(final ArticleThreadElement element) throws IOException;
	public native void endArticleThread(final Element element) throws IOException;

	public native void startFormField(final FormFieldElement element) throws IOException;
	public native void endFormField(final Element element) throws IOException;

	public native void startOfficeXMLPart(final OfficeXMLPartElement element) throws IOException;
	public native void endOfficeXMLPart(final Element element) throws IOException;

	public native void startWebCaptureContentSet(final WebCaptureContentSetElement element) throws IOException;
	public native void endWebCaptureContentSet(final Element element) throws IOException;

	public native void startCommentingAuthor(final CommentingAuthorElement element) throws IOException;
	public native void endCommentingAuthor(final Element element) throws IOException;

	public native void startTrace(final TraceElement element) throws IOException;
	/**
	 * Every element kind in this class has both a start and an end method, so a new kind needs the
	 * pair declared here and matching bodies in the native library.
	 */
	public native void endTrace(final Element element) throws IOException;

}
