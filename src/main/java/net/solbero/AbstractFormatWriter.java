/*
 * Supplies do-nothing defaults for a large set of paired start and end events plus character-data
 * add calls, so a concrete writer overrides only the events it needs. Every method body except the
 * constructor's is empty: no state is kept, nothing is written, and these bodies raise no
 * IOException, though each signature declares one so that overrides may throw it. Because nothing
 * is recorded, nothing here checks that start and end calls balance or nest in any particular
 * order; any such rule must be kept by the subclass or by the caller. Construction only forwards
 * its arguments to BaseExtractor.
 */
package net.solbero;

import java.io.IOException;
import java.nio.CharBuffer;
import java.util.Date;

import net.solbero.api.BasicRequest;
import net.solbero.api.Duration;
import net.solbero.api.FileFormat;
import net.solbero.api.elements.AnnotElementType;
import net.solbero.api.elements.BooleanElementType;
import net.solbero.api.elements.CollectionElementType;
import net.solbero.api.elements.ContentElementType;
import net.solbero.api.elements.ContentRefElementType;
import net.solbero.api.elements.DateElementType;
import net.solbero.api.elements.EmbeddedContentElementType;
import net.solbero.api.elements.FingerprintElementType;
import net.solbero.api.elements.HeaderFooterElementType;
import net.solbero.api.elements.IntegerElementType;
import net.solbero.api.elements.LinkedContentElementType;
import net.solbero.api.elements.NoteElementType;
import net.solbero.api.elements.ObfuscatedElementType;
import net.solbero.api.elements.OfficeXMLPartElementRiskCategory;
import net.solbero.api.elements.SecureResultElementReaction;
import net.solbero.api.elements.StringElementType;
import net.solbero.api.elements.SubContentElementType;
import net.solbero.api.elements.TemplateElementType;
import net.solbero.api.elements.TextElementType;
import net.solbero.api.options.OptionSet;
import net.solbero.api.options.TargetOption;
import net.solbero.core.EncodedString;
import net.solbero.core.Logger2;
import net.solbero.core.StreamRange;
import net.solbero.core.charmap.CharMap;

/**
 * Declared abstract although it has no abstract methods, so it cannot be instantiated directly and
 * only subclasses can be created.
 */
public abstract class AbstractFormatWriter extends BaseExtractor {
    /**
     * Passes all four arguments straight to BaseExtractor with no checks of its own; any
     * IOException here comes from that constructor.
     */
    public AbstractFormatWriter(BasicRequest request, FileFormat multiInFormat, ScrubFilter filter, Logger2 logger) throws IOException {
        super(request, multiInFormat, filter, logger);
    }

    /**
     * There is no buffered output at this level, so the default flush has nothing to push out.
     */
    public void flush() throws IOException {
    }

    /**
     * The default discards the character.
     */
    public void add(char evt) throws IOException {
    }
	
    /**
     * The default neither reads nor advances the buffer, so its position stays where the caller
     * left it.
     */
    public void add(CharBuffer str) throws IOException {
    }

    /**
     * The EncodedString form of add; the default ignores it.
     */
    public void add(EncodedString str) throws IOException {
    }

    /**
     * The String form of add; a null argument is accepted because the default never touches it.
     */
    public void add(String str) throws IOException {
    }

    /**
     * Both the range and the CharMap are ignored by default, so nothing is read from the range.
     */
    public void addWideRange(StreamRange range, CharMap charMap) throws IOException {
    }

    /**
     * The outermost pair; like every pair here, the defaults keep no depth or open-element count,
     * so an unmatched start or end goes unnoticed.
     */
    public void startRoot() throws IOException {
    }
    public void endRoot() throws IOException {
    }
    public void startDocumentCollection() throws IOException {
    }
    public void endDocumentCollection() throws IOException {
    }
    /**
     * All six processing values are ignored, so a null Date or string passes without error in the
     * default.
     */
    public void startProcessingInfo(String tmpScrubVersion, String tmpTransformVersion, Date tmpProcessingDate, String tmpProcessingSystemCharSet, String tmpProcessingEndian, String insertScrubWarning) throws IOException {
    }
    public void endProcessingInfo() throws IOException {
    }
    /**
     * The content type and format are ignored; an override receives them here and gets nothing
     * further at endContent.
     */
    public void startContent(ContentElementType contentType, FileFormat format) throws IOException {
    }
    public void endContent() throws IOException {
    }
    public void startCollection(CollectionElementType collectionType) throws IOException {
    }
    public void endCollection() throws IOException {
    }
    /**
     * None of the eight arguments is kept: the formats array and the OptionSet are neither read
     * nor retained.
     */
    public void startEmbeddedContent(EmbeddedContentElementType embeddedType, String itemName, FileFormat itemFormat, long itemSize, boolean unsureData, long compressedSize, FileFormat[] formats, OptionSet entries) throws IOException {
    }
    public void endEmbeddedContent() throws IOException {
    }
    /**
     * The link ID, the external flag and the size are all ignored by default.
     */
    public void startLinkedContent(LinkedContentElementType linkedType, String linkID, boolean external, long linkedSize) throws IOException {
    }
    public void endLinkedContent() throws IOException {
    }		
    public void startSubContent(SubContentElementType subcontentType, long level) throws IOException {
    }
    public void endSubContent() throws IOException {
    }
    /**
     * The index is not checked against anything, so any long value, even a negative one, is
     * accepted.
     */
    public void startContentRef(ContentRefElementType contentRefType, long index) throws IOException {
    }
    public void endContentRef() throws IOException {
    }
    /**
     * The author and date are ignored; a null for either is accepted.
     */
    public void startRevisions(String author, Date revDate) throws IOException {
    }
    public void endRevisions() throws IOException {
    }
    public void startExportDocument(FileFormat format, OptionSet entries) throws IOException {
    }
    public void endExportDocument() throws IOException {
    }
    public void startFrame() throws IOException {
    }
    public void endFrame() throws IOException {
    }
    /**
     * The int index is taken without any range check.
     */
    public void startTextProperty(int index, String propName, TargetOption option, String propRef) throws IOException {
    }
    public void endTextProperty() throws IOException {
    }
    /**
     * The seven page values arrive as plain ints with no range check at this level; a zero or
     * negative width or height passes through unnoticed.
     */
    public void startPageInfo(int pageNum, int width, int height, int top, int left, int bottom, int right) throws IOException {
    }
    public void endPageInfo() throws IOException {
    }
    /**
     * Unlike the boolean to duration property events, the string form ends with the value instead
     * of a propRef string; all five arguments are ignored.
     */
    public void startStringProperty(int propType, String source, String fieldID, TargetOption pstate, String propValue) throws IOException {
    }
    public void endStringProperty() throws IOException {
    }
    /**
     * The boolean, integer, float, date and duration property events all take propType, source,
     * value, state and propRef in that order, and each default discards them.
     */
    public void startBooleanProperty(int propType, String source, boolean propValue, TargetOption pstate, String propRef) throws IOException {
    }
    public void endBooleanProperty() throws IOException {
    }
    public void startIntegerProperty(int propType, String source, long propValue, TargetOption pstate, String propRef) throws IOException {
    }
    public void endIntegerProperty() throws IOException {
    }
    public void startFloatProperty(int propType, String source, double propValue, TargetOption pstate, String propRef) throws IOException {
    }
    public void endFloatProperty() throws IOException {
    }
    public void startDateProperty(int propType, String source, Date propValue, TargetOption pstate, String propRef) throws IOException {
    }
    public void endDateProperty() throws IOException {
    }		
    public void startDurationProperty(int propType, String source, Duration propValue, TargetOption pstate, String propRef) throws IOException {
    }
    public void endDurationProperty() throws IOException {
    }		
    /**
     * The data, locale and codepage property events carry no value argument, only propType,
     * source, state and propRef.
     */
    public void startDataProperty(int propType, String source, TargetOption pstate, String propRef) throws IOException {
    }
    public void endDataProperty() throws IOException {
    }
    public void startLocaleProperty(int propType, String source, TargetOption pstate, String propRef) throws IOException {
    }
    public void endLocaleProperty() throws IOException {
    }
    public void startCodepageProperty(int propType, String source, TargetOption pstate, String propRef) throws IOException {
    }
    public void endCodepageProperty() throws IOException {
    }
    /**
     * The list property is the only property event without a propType argument.
     */
    public void startListProperty(String source, TargetOption pstate, String propRef) throws IOException {
    }
    public void endListProperty() throws IOException {
    }
    /**
     * The created string is ignored, so any value between this call and endString reaches an
     * override only through the add calls.
     */
    public void startString(StringElementType stringType, String createdString) throws IOException {
    }
    public void endString() throws IOException {
    }
    public void startText(TextElementType textType) throws IOException {
    }
    public void endText() throws IOException {
    }
    /**
     * The long value is ignored.
     */
    public void startInteger(IntegerElementType integerType, long value) throws IOException {
    }
    public void endInteger() throws IOException {
    }
    /**
     * A null Date is accepted because the default never reads it.
     */
    public void startDate(DateElementType dateType, Date value) throws IOException {
    }
    public void endDate() throws IOException {
    }
    public void startBoolean(BooleanElementType booleanType, boolean value) throws IOException {
    }
    public void endBoolean() throws IOException {
    }
    public void startSheet() throws IOException {
    }
    public void endSheet() throws IOException {
    }
    public void startPage() throws IOException {
    }
    public void endPage() throws IOException {
    }
    public void startBody() throws IOException {
    }
    public void endBody() throws IOException {
    }
    /**
     * Hyperlink begin and hyperlink end are separate start and end pairs, each with its own int
     * tag; nothing here ties a begin tag to a later end tag.
     */
    public void startHyperlinkBegin(int tag) throws IOException {
    }
    public void endHyperlinkBegin() throws IOException {
    }
    public void startHyperlinkEnd(int tag) throws IOException {
    }
    public void endHyperlinkEnd() throws IOException {
    }
    public void startHidden() throws IOException {
    }
    public void endHidden() throws IOException {
    }
    /**
     * The author and date of added and deleted regions are ignored, with no check for null.
     */
    public void startAdded(String author, Date addedDate) throws IOException {
    }
    public void endAdded() throws IOException {
    }
    public void startDeleted(String author, Date deletedDate) throws IOException {
    }
    public void endDeleted() throws IOException {
    }
    /**
     * The refID is not recorded, so nothing links it to a later startNoteRef value.
     */
    public void startNote(NoteElementType noteType, long refID) throws IOException {
    }
    public void endNote() throws IOException {
    }
    public void startAnnot(AnnotElementType annotType) throws IOException {
    }
    public void endAnnot() throws IOException {
    }
    /**
     * No check is made that the reference matches the refID of any earlier note.
     */
    public void startNoteRef(long tmpRefID) throws IOException {
    }
    public void endNoteRef() throws IOException {
    }
    public void startObfuscated(ObfuscatedElementType obfuscatedType) throws IOException {
    }
    public void endObfuscated() throws IOException {
    }
    /**
     * As with notes, the fragment ID is not recorded, so startHeaderFooterRef cannot be checked
     * against it here.
     */
    public void startHeaderFooter(HeaderFooterElementType headerFooterType, long tmpfragID) throws IOException {
    }
    public void endHeaderFooter() throws IOException {
    }
    public void startHeaderFooterRef(long tmpRefFragID) throws IOException {
    }
    public void endHeaderFooterRef() throws IOException {
    }
    public void startP() throws IOException {
    }
    public void endP() throws IOException {
    }
    public void startTextBox() throws IOException {
    }
    public void endTextBox() throws IOException {
    }
    public void startTemplate(TemplateElementType templateType) throws IOException {
    }
    public void endTemplate() throws IOException {
    }
    public void startChart() throws IOException {
    }
    public void endChart() throws IOException {
    }
    /**
     * The slide number is not checked for order or range.
     */
    public void startSlide(long slideNumber) throws IOException {
    }
    public void endSlide() throws IOException {
    }
    public void startSlideTitle() throws IOException {
    }
    public void endSlideTitle() throws IOException {
    }
    public void startSlideBody() throws IOException {
    }
    public void endSlideBody() throws IOException {
    }
    public void startThumbnail() throws IOException {
    }
    public void endThumbnail() throws IOException {
    }
    public void startSection() throws IOException {
    }
    public void endSection() throws IOException {
    }
    public void startSurvey() throws IOException {
    }
    public void endSurvey() throws IOException {
    }
    public void startSurveyQuestion() throws IOException {
    }
    public void endSurveyQuestion() throws IOException {
    }
    /**
     * The table, row and cell pairs take no arguments; any coordinates must be tracked by an
     * override.
     */
    public void startTable() throws IOException {
    }
    public void endTable() throws IOException {
    }
    public void startRow() throws IOException {
    }
    public void endRow() throws IOException {
    }
    public void startCell() throws IOException {
    }
    public void endCell() throws IOException {
    }
    /**
     * The database table family of events takes no arguments, apart from colInfo.
     */
    public void startDatabaseTable() throws IOException {
    }
    public void endDatabaseTable() throws IOException {
    }
    public void startDatabaseColumnDefinitions() throws IOException {
    }
    public void endDatabaseColumnDefinitions() throws IOException {
    }
    public void startDatabaseTableName() throws IOException {
    }
    public void endDatabaseTableName() throws IOException {
    }
    /**
     * The field ID and label are ignored.
     */
    public void startDatabaseColInfo(String fieldID, String fieldLabel) throws IOException {
    }
    public void endDatabaseColInfo() throws IOException {
    }
    public void startDatabaseFieldName() throws IOException {
    }
    public void endDatabaseFieldName() throws IOException {
    }
    public void startDatabaseRow() throws IOException {
    }
    public void endDatabaseRow() throws IOException {
    }
    /**
     * The archive table events mirror the database table events one for one, and all of them do
     * nothing by default.
     */
    public void startArchiveTable() throws IOException {
    }
    public void endArchiveTable() throws IOException {
    }
    public void startArchiveColumnDefinitions() throws IOException {
    }
    public void endArchiveColumnDefinitions() throws IOException {
    }
    public void startArchiveTableName() throws IOException {
    }
    public void endArchiveTableName() throws IOException {
    }
    public void startArchiveColInfo(String fieldID, String fieldLabel) throws IOException {
    }
    public void endArchiveColInfo() throws IOException {
    }
    public void startArchiveRow() throws IOException {
    }
    public void endArchiveRow() throws IOException {
    }
    public void startTextField() throws IOException {
    }
    public void endTextField() throws IOException {
    }
    /**
     * The double value is ignored, so NaN or an infinite value passes without error.
     */
    public void startDataField(double fieldValue) throws IOException {
    }
    public void endDataField() throws IOException {
    }
    public void startDateField(Date fieldValue) throws IOException {
    }
    public void endDateField() throws IOException {
    }
    public void startBooleanField(boolean fieldValue) throws IOException {
    }
    public void endBooleanField() throws IOException {
    }
    public void startSheetName() throws IOException {
    }
    public void endSheetName() throws IOException {
    }
    /**
     * The column and row are plain ints with no range check.
     */
    public void startTextCell(int column, int row) throws IOException {
    }
    public void endTextCell() throws IOException {
    }
    /**
     * The number, date, duration and boolean cell events each add a typed value after the column
     * and row.
     */
    public void startNumberCell(int column, int row, double value) throws IOException {
    }
    public void endNumberCell() throws IOException {
    }
    public void startDateCell(int column, int row, Date value) throws IOException {
    }
    public void endDateCell() throws IOException {
    }
    public void startDurationCell(int column, int row, Duration value) throws IOException {
    }
    public void endDurationCell() throws IOException {
    }
    public void startBooleanCell(int column, int row, boolean value) throws IOException {
    }
    public void endBooleanCell() throws IOException {
    }
    /**
     * The added and deleted cell events take a column only, with no row.
     */
    public void startAddedCell(int column) throws IOException {
    }
    public void endAddedCell() throws IOException {
    }
    public void startDeletedCell(int column) throws IOException {
    }
    public void endDeletedCell() throws IOException {
    }
    public void startRowInfo(long row) throws IOException {
    }
    public void endRowInfo() throws IOException {
    }
    /**
     * Nothing checks that endCol is at least col.
     */
    public void startColInfo(long col, long endCol) throws IOException {
    }
    public void endColInfo() throws IOException {
    }
    public void startScenario() throws IOException {
    }
    public void endScenario() throws IOException {
    }
    /**
     * The array is neither read nor retained, and a null array is accepted.
     */
    public void startPT(int[] range) throws IOException {
    }
    public void endPT() throws IOException {
    }
    public void startL() throws IOException {
    }
    public void endL() throws IOException {
    }
    /**
     * The fingerprint bytes are neither copied nor read; a null array is accepted.
     */
    public void startFingerprint(FingerprintElementType fingerprintType, byte[] fingerprint) throws IOException {
    }
    public void endFingerprint() throws IOException {
    }
    /**
     * Each pair from here through fast-save data takes no arguments, so its default is a bare
     * no-op.
     */
    public void startDatabaseQueries() throws IOException {
    }
    public void endDatabaseQueries() throws IOException {
    }
    public void startAuthorHistory() throws IOException {
    }
    public void endAuthorHistory() throws IOException {
    }
    public void startMacrosAndCode() throws IOException {
    }
    public void endMacrosAndCode() throws IOException {
    }
    public void startPrinterInformation() throws IOException {
    }
    public void endPrinterInformation() throws IOException {
    }
    public void startRoutingSlip() throws IOException {
    }
    public void endRoutingSlip() throws IOException {
    }
    public void startWeakProtections() throws IOException {
    }
    public void endWeakProtections() throws IOException {
    }
    public void startVersions() throws IOException {
    }
    public void endVersions() throws IOException {
    }
    public void startFastSaveData() throws IOException {
    }
    public void endFastSaveData() throws IOException {
    }
    /**
     * The arguments come in the order highestRow, lowestCol, lowestRow, highestCol, not as row and
     * column pairs, so an override must read them in exactly that order.
     */
    public void startExtremeCells(long highestRow, long lowestCol, long lowestRow, long highestCol) throws IOException {
    }
    public void endExtremeCells() throws IOException {
    }	
    public void startLocationInfo() throws IOException {
    }
    public void endLocationInfo() throws IOException {
    }
    /**
     * The state and the reaction are ignored by default.
     */
    public void startSecureResult(TargetOption pstate, SecureResultElementReaction action) throws IOException {
    }
    public void endSecureResult() throws IOException {
    }
    /**
     * The exception name and message are only parameters; the default neither logs them nor
     * throws.
     */
    public void startException(String exceptionName, String exceptionMessage) throws IOException {
    }
    public void endException() throws IOException {
    }
    public void startOutlineItem(String outlineTitle) throws IOException {
    }
    public void endOutlineItem() throws IOException {
    }
    public void startArticleThread(String threadID) throws IOException {
    }
    public void endArticleThread() throws IOException {
    }
    public void startFormField() throws IOException {
    }
    public void endFormField() throws IOException {
    }
    /**
     * All eight part attributes, including the long size and the hidden flag, are ignored.
     */
    public void startOfficeXMLPart(String partName, OfficeXMLPartElementRiskCategory partRisk, String contentType, long contentSize, boolean hidden, String title, String subject, String author) throws IOException {
    }
    public void endOfficeXMLPart() throws IOException {
    }
    public void startWebCaptureContentSet() throws IOException {
    }
    public void endWebCaptureContentSet() throws IOException {
    }
    /**
     * The five author strings are ignored, with no null checks.
     */
    public void startCommentingAuthor(String authorName, String email, String color, String id, String id2) throws IOException {
    }
    public void endCommentingAuthor() throws IOException {
    }
	/**
	 * The three strings and the int are ignored; endTrace likewise does nothing.
	 */
	public void startTrace(String message1, String message2, String message3, int message4)
		throws IOException {}
	public void endTrace()
		throws IOException {}
}
