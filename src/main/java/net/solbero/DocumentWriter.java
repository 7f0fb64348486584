/*
 * Declares the event interface through which a document's extracted structure and text are written
 * out. Each element is opened by a startX call carrying its attributes and closed by a
 * parameterless endX call, and every startX declared here has such an endX. Character content goes
 * in through the add overloads and addWideRange between those calls. getState hands out a State
 * holding an int level, which restoreState takes back together with a Throwable, while flush,
 * finish and close complete the output. Apart from getState, setFormat and close, every method
 * declares IOException.
 */
package net.solbero;

import java.io.IOException;
import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.Date;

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
import net.solbero.api.extract.LocatorAction;
import net.solbero.api.options.OptionSet;
import net.solbero.api.options.TargetOption;
import net.solbero.core.EncodedString;
import net.solbero.core.StreamRange;
import net.solbero.core.charmap.CharMap;

public interface DocumentWriter extends ContentStarter {

    /**
     * Opaque snapshot token returned by getState: its constructor and getLevel are protected, so
     * only subclasses or classes in this package can create one or read its level, while other
     * callers can only hold it and hand it to restoreState.
     */
    public static class State {

        /**
         * Final, so a State never changes after getState returns it, whatever the writer does
         * before restoreState receives it.
         */
        private final int level;

        protected State(int level) {
            this.level = level;
        }

        protected int getLevel() {
            return level;
        }
    }

    /**
     * Declares no IOException, so capturing a State needs no exception handling, unlike
     * restoreState which does.
     */
    State getState();

    /**
     * Takes the State from getState plus a Throwable, mirroring finish(Throwable), and itself
     * declares IOException, so a caller invoking it from a catch block must handle or propagate a
     * second exception.
     */
    void restoreState(State state, Throwable t) throws IOException;

    void flush() throws IOException;

    /**
     * The no-argument overload carries no exception; a caller holding a caught Throwable must use
     * finish(Throwable) to pass it along.
     */
    void finish() throws IOException;

    /**
     * finalize the document.
     * @param t An exception that was caught during document processing, null
     * if there was none.
     * @throws IOException
     */
    void finish(Throwable t) throws IOException;

    /**
     * Close any resources opened by this writer.
     */
    void close();

    /**
     * Add character content to the stream.
     * @param c The character to add.
     * @throws IOException
     */
    void add(char c) throws IOException;

    /**
     * Add a character buffer to the stream.
     * @param b The character buffer to add.
     * @throws IOException
     */
    void add(CharBuffer b) throws IOException;

    /** Add some text to the stream.
     * @param s The character sequence to add.
     * @throws IOException
     */
    void add(EncodedString s) throws IOException;

    /**
     * Add a String to the stream.
     * @param s the string to add.
     * @throws IOException
     */
    void add(String s) throws IOException;

    /**
     * Add a String to the document.
     * @param s The string to add.
     * @param streamPos The stream position in the originating document where
     * this text was found
     * @throws IOException
     * @return the resulting locator actions
     */
    ArrayList<LocatorAction> add(String s, long streamPos) throws IOException;

    /**
     * Add content by specifying a range against the wide input stream and
     * adding the characters using a known characterset.
     * @param r The range object to add
     * @param cs The characterset to apply to the data at that range
     * @throws IOException
     */
    void addWideRange(StreamRange r, CharMap cs) throws IOException;

    /**
     * Unlike almost every other method here, declares no IOException, so it cannot report output
     * failures as checked exceptions.
     */
    void setFormat(FileFormat format);

    void startRoot() throws IOException;

    void endRoot() throws IOException;

    void startDocumentCollection() throws IOException;

    void endDocumentCollection() throws IOException;

    /**
     * Five String arguments plus a Date, all positional: swapping company, product, extractor,
     * version or option still compiles, so keep the declared order.
     */
    void startProcessingInfo(String company, String product, Date date, String extractor, String version, String option) throws IOException;

    void endProcessingInfo() throws IOException;

    void startContent(ContentElementType type, FileFormat format) throws IOException;

    void endContent() throws IOException;

    void startCollection(CollectionElementType type) throws IOException;

    void endCollection() throws IOException;

    /**
     * size and timestamp are both long, so swapping them compiles silently; the timestamp is a
     * long here, while startRevisions, startAdded and startDeleted take a java.util.Date, so
     * callers must convert between the two forms.
     */
    void startEmbeddedContent(EmbeddedContentElementType type, String path, FileFormat format, long size, boolean binary, long timestamp, FileFormat[] containers, OptionSet options) throws IOException;

    void endEmbeddedContent() throws IOException;

    /**
     * nested and timestamp follow the path; the timestamp is a long, as in startEmbeddedContent.
     */
    void startLinkedContent(LinkedContentElementType context, String path, boolean nested, long timestamp) throws IOException;

    void endLinkedContent() throws IOException;

    void startSubContent(SubContentElementType context, long pos) throws IOException;

    void endSubContent() throws IOException;

    void startContentRef(ContentRefElementType context, long ref) throws IOException;

    void endContentRef() throws IOException;

    /**
     * Author and timestamp arrive as a String and a java.util.Date; startAdded and startDeleted
     * take the same pair in the same order.
     */
    void startRevisions(String user, Date timestamp) throws IOException;

    void endRevisions() throws IOException;

    void startExportDocument(FileFormat format, OptionSet options) throws IOException;

    void endExportDocument() throws IOException;

    void startFrame() throws IOException;

    void endFrame() throws IOException;

    /**
     * Unlike the typed property starts, the value comes last here, after the TargetOption, and
     * there is no description parameter.
     */
    void startTextProperty(int id, String name, TargetOption target, String value) throws IOException;

    void endTextProperty() throws IOException;

    /**
     * All seven arguments are int, so the compiler cannot check their order: first page number,
     * then height before width, then margins clockwise from the top (top, right, bottom, left).
     * Passing width before height compiles and silently swaps the dimensions.
     */
    void startPageInfo(int firstpagenumber, int documentheight, int documentwidth, int topmargin, int rightmargin, int bottommargin, int leftmargin) throws IOException;

    void endPageInfo() throws IOException;

    /**
     * The typed property starts from here to startDurationProperty share the shape id, name,
     * value, target, description; only the value's type differs (String, boolean, long, double,
     * Date, Duration).
     */
    void startStringProperty(int id, String name, String value, TargetOption target, String description) throws IOException;

    void endStringProperty() throws IOException;

    void startBooleanProperty(int id, String name, boolean val, TargetOption target, String description) throws IOException;

    void endBooleanProperty() throws IOException;

    /**
     * The value is a long while the id stays an int, so an id above 2147483647 cannot be passed
     * even though a value of that size can.
     */
    void startIntegerProperty(int id, String name, long val, TargetOption target, String description) throws IOException;

    void endIntegerProperty() throws IOException;

    void startFloatProperty(int id, String name, double val, TargetOption target, String description) throws IOException;

    void endFloatProperty() throws IOException;

    void startDateProperty(int id, String name, Date val, TargetOption target, String description) throws IOException;

    void endDateProperty() throws IOException;

    void startDurationProperty(int id, String name, Duration val, TargetOption target, String description) throws IOException;

    void endDurationProperty() throws IOException;

    /**
     * Data, locale and codepage properties share the id, name, target, description shape with no
     * value argument at all.
     */
    void startDataProperty(int id, String name, TargetOption target, String description) throws IOException;

    void endDataProperty() throws IOException;

    void startLocaleProperty(int id, String name, TargetOption target, String description) throws IOException;

    void endLocaleProperty() throws IOException;

    void startCodepageProperty(int id, String name, TargetOption target, String description) throws IOException;

    void endCodepageProperty() throws IOException;

    /**
     * The only property start without an int id; it takes just name, target and description.
     */
    void startListProperty(String name, TargetOption target, String description) throws IOException;

    void endListProperty() throws IOException;

    /**
     * Takes the element type and a String named mandatory, whereas startBoolean's mandatory is a
     * boolean; the two parameters share a name but not a type.
     */
    void startString(StringElementType type, String mandatory) throws IOException;

    void endString() throws IOException;

    void startText(TextElementType type) throws IOException;

    void endText() throws IOException;

    /**
     * The second argument is a long named min, and startDate's counterpart is a Date named utcmin.
     */
    void startInteger(IntegerElementType type, long min) throws IOException;

    void endInteger() throws IOException;

    void startDate(DateElementType type, Date utcmin) throws IOException;

    void endDate() throws IOException;

    void startBoolean(BooleanElementType type, boolean mandatory) throws IOException;

    void endBoolean() throws IOException;

    void startSheet() throws IOException;

    void endSheet() throws IOException;

    void startPage() throws IOException;

    void endPage() throws IOException;

    void startBody() throws IOException;

    void endBody() throws IOException;

    /**
     * Begin and end markers are each a full start/end pair: a begin marker is startHyperlinkBegin
     * then endHyperlinkBegin, so endHyperlinkBegin must not be mistaken for the call that closes
     * the link. Both markers take an int id, while note, header/footer and slide ids are long.
     */
    void startHyperlinkBegin(int id) throws IOException;

    void endHyperlinkBegin() throws IOException;

    void startHyperlinkEnd(int id) throws IOException;

    void endHyperlinkEnd() throws IOException;

    void startHidden() throws IOException;

    void endHidden() throws IOException;

    void startAdded(String user, Date timestamp) throws IOException;

    void endAdded() throws IOException;

    void startDeleted(String user, Date timestamp) throws IOException;

    void endDeleted() throws IOException;

    /**
     * startNote and startNoteRef both take a long id, as do startHeaderFooter and
     * startHeaderFooterRef, so a start and its reference accept the same id type.
     */
    void startNote(NoteElementType type, long id) throws IOException;

    void endNote() throws IOException;

    void startAnnot(AnnotElementType type) throws IOException;

    void endAnnot() throws IOException;

    void startNoteRef(long id) throws IOException;

    void endNoteRef() throws IOException;

    void startObfuscated(ObfuscatedElementType type) throws IOException;

    void endObfuscated() throws IOException;

    void startHeaderFooter(HeaderFooterElementType type, long id) throws IOException;

    void endHeaderFooter() throws IOException;

    void startHeaderFooterRef(long id) throws IOException;

    void endHeaderFooterRef() throws IOException;

    void startP() throws IOException;

    void endP() throws IOException;

    void startTextBox() throws IOException;

    void endTextBox() throws IOException;

    void startTemplate(TemplateElementType type) throws IOException;

    void endTemplate() throws IOException;

    void startChart() throws IOException;

    void endChart() throws IOException;

    void startSlide(long id) throws IOException;

    void endSlide() throws IOException;

    void startSlideTitle() throws IOException;

    void endSlideTitle() throws IOException;

    void startSlideBody() throws IOException;

    void endSlideBody() throws IOException;

    void startThumbnail() throws IOException;

    void endThumbnail() throws IOException;

    void startSection() throws IOException;

    void endSection() throws IOException;

    void startSurvey() throws IOException;

    void endSurvey() throws IOException;

    void startSurveyQuestion() throws IOException;

    void endSurveyQuestion() throws IOException;

    void startTable() throws IOException;

    void endTable() throws IOException;

    void startRow() throws IOException;

    void endRow() throws IOException;

    void startCell() throws IOException;

    void endCell() throws IOException;

    void startDatabaseTable() throws IOException;

    void endDatabaseTable() throws IOException;

    void startDatabaseColumnDefinitions() throws IOException;

    void endDatabaseColumnDefinitions() throws IOException;

    void startDatabaseTableName() throws IOException;

    void endDatabaseTableName() throws IOException;

    /**
     * Column name and type are both Strings in that order; startArchiveColInfo takes the same
     * pair, and reversing them still compiles.
     */
    void startDatabaseColInfo(String colName, String colType) throws IOException;

    void endDatabaseColInfo() throws IOException;

    void startDatabaseFieldName() throws IOException;

    void endDatabaseFieldName() throws IOException;

    void startDatabaseRow() throws IOException;

    void endDatabaseRow() throws IOException;

    void startArchiveTable() throws IOException;

    void endArchiveTable() throws IOException;

    void startArchiveColumnDefinitions() throws IOException;

    void endArchiveColumnDefinitions() throws IOException;

    void startArchiveTableName() throws IOException;

    void endArchiveTableName() throws IOException;

    void startArchiveColInfo(String colName, String colType) throws IOException;

    void endArchiveColInfo() throws IOException;

    void startArchiveRow() throws IOException;

    void endArchiveRow() throws IOException;

    void startTextField() throws IOException;

    void endTextField() throws IOException;

    /**
     * Field starts differ in argument: text takes none, data a double avg, date a Date avg and
     * boolean a flag named isall.
     */
    void startDataField(double avg) throws IOException;

    void endDataField() throws IOException;

    void startDateField(Date avg) throws IOException;

    void endDateField() throws IOException;

    void startBooleanField(boolean isall) throws IOException;

    void endBooleanField() throws IOException;

    void startSheetName() throws IOException;

    void endSheetName() throws IOException;

    /**
     * Cell starts take int row and column indices; for example row 3000000000 fits the long
     * parameters of startExtremeCells but cannot be passed here without narrowing.
     */
    void startTextCell(int row, int col) throws IOException;

    void endTextCell() throws IOException;

    void startNumberCell(int row, int col, double val) throws IOException;

    void endNumberCell() throws IOException;

    void startDateCell(int row, int col, Date val) throws IOException;

    void endDateCell() throws IOException;

    void startDurationCell(int row, int col, Duration val) throws IOException;

    void endDurationCell() throws IOException;

    void startBooleanCell(int row, int col, boolean val) throws IOException;

    void endBooleanCell() throws IOException;

    /**
     * Added and deleted cells take only a row, with no column, unlike the other cell starts.
     */
    void startAddedCell(int row) throws IOException;

    void endAddedCell() throws IOException;

    void startDeletedCell(int row) throws IOException;

    void endDeletedCell() throws IOException;

    void startRowInfo(long i) throws IOException;

    void endRowInfo() throws IOException;

    /**
     * Both the index and the width are long and adjacent, so swapping them compiles.
     */
    void startColInfo(long i, long width) throws IOException;

    void endColInfo() throws IOException;

    void startScenario() throws IOException;

    void endScenario() throws IOException;

    /**
     * coords is an int array whose length the signature does not fix, so the expected count is not
     * checked at compile time.
     */
    void startPT(int[] coords) throws IOException;

    void endPT() throws IOException;

    void startL() throws IOException;

    void endL() throws IOException;

    /**
     * The digest comes as raw bytes with no length fixed by the signature.
     */
    void startFingerprint(FingerprintElementType type, byte[] digest) throws IOException;

    void endFingerprint() throws IOException;

    void startDatabaseQueries() throws IOException;

    void endDatabaseQueries() throws IOException;

    void startAuthorHistory() throws IOException;

    void endAuthorHistory() throws IOException;

    void startMacrosAndCode() throws IOException;

    void endMacrosAndCode() throws IOException;

    void startPrinterInformation() throws IOException;

    void endPrinterInformation() throws IOException;

    void startRoutingSlip() throws IOException;

    void endRoutingSlip() throws IOException;

    void startWeakProtections() throws IOException;

    void endWeakProtections() throws IOException;

    void startVersions() throws IOException;

    void endVersions() throws IOException;

    void startFastSaveData() throws IOException;

    void endFastSaveData() throws IOException;

    /**
     * Bounds come as four longs in first row, first column, last row, last column order; swapping
     * a row and a column compiles silently.
     */
    void startExtremeCells(long firstRow, long firstCol, long lastRow, long lastCol) throws IOException;

    void endExtremeCells() throws IOException;

    void startLocationInfo() throws IOException;

    void endLocationInfo() throws IOException;

    void startSecureResult(TargetOption target, SecureResultElementReaction reaction) throws IOException;

    void endSecureResult() throws IOException;

    /**
     * Although named Exception, this opens an element from two Strings (text, description) and is
     * unrelated to the Throwable accepted by finish and restoreState.
     */
    void startException(String text, String description) throws IOException;

    void endException() throws IOException;

    void startOutlineItem(String target) throws IOException;

    void endOutlineItem() throws IOException;

    void startArticleThread(String threadid) throws IOException;

    void endArticleThread() throws IOException;

    void startFormField() throws IOException;

    void endFormField() throws IOException;

    /**
     * The date is a long with a separate String datedesc, and the five Strings (filename, ext,
     * datedesc, desc, title) are positional and swap without a compile error.
     */
    void startOfficeXMLPart(String filename, OfficeXMLPartElementRiskCategory risk, String ext, long date, boolean exists, String datedesc, String desc, String title) throws IOException;

    void endOfficeXMLPart() throws IOException;

    void startWebCaptureContentSet() throws IOException;

    void endWebCaptureContentSet() throws IOException;

    /**
     * Five positional Strings in the order id, initials, email, address, lastcomment.
     */
    void startCommentingAuthor(String id, String initials, String email, String address, String lastcomment) throws IOException;

    void endCommentingAuthor() throws IOException;

    /**
     * Three Strings followed by an int line.
     */
    void startTrace(String caughtby, String signature, String traceback, int line) throws IOException;

    void endTrace() throws IOException;
}
