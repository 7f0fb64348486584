package net.solbero.transform.excel8.custom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.solbero.DocumentWriter;
import net.solbero.ScrubFilter;
import net.solbero.api.FileFormat;
import net.solbero.api.elements.BooleanElementType;
import net.solbero.api.elements.ContentElementType;
import net.solbero.api.elements.HeaderFooterElementType;
import net.solbero.api.elements.NoteElementType;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.core.DataWriter;
import net.solbero.core.ExtractingTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.Storage;
import net.solbero.core.StorageConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.transform.docfile.custom.DocfileStorage;
import net.solbero.transform.docfileproperties.custom.DocfilepropertiesScrub;

/**
 * Analyzes, extracts and scrubs Microsoft Excel 97-2003 (BIFF8) workbooks.
 * <p>
 * The root storage is checked for the streams and storages that carry hidden data (the Excel 95
 * "Book" stream of a hybrid file, VBA projects, embedded objects, shared-workbook revisions), the
 * property streams are handed to DocfilepropertiesScrub, and the BIFF records of the "Workbook"
 * stream are walked: the globals substream first, then each worksheet substream at the position
 * its BOUNDSHEET record gives. Cell text and numbers are extracted per sheet, the ScrubFilter flags
 * are set, and the scrubbed records are written back over the "Workbook" stream when processing
 * finishes. A docfile stream cannot shrink, so a shorter workbook is padded with zero bytes after
 * its last EOF record; readers only follow the BOUNDSHEET positions.
 * <p>
 * Like Ppt8Scrub it is not a SinkConsumer: it edits a copy of the document in place.
 */
public class Excel8Scrub extends ProcessingTransform
    implements ExtractingTransform, ScrubbingTransform, StorageConsumingTransform
{
    // BIFF8 record types used below
    static final int FORMULA = 0x0006;
    static final int EOF = 0x000A;
    static final int EXTERNSHEET = 0x0017;
    static final int PROTECT = 0x0012;
    static final int PASSWORD = 0x0013;
    static final int HEADER = 0x0014;
    static final int FOOTER = 0x0015;
    static final int WINDOWPROTECT = 0x0019;
    static final int NOTE = 0x001C;
    static final int EXTERNNAME = 0x0023;
    static final int FILEPASS = 0x002F;
    static final int CONTINUE = 0x003C;
    static final int PLS = 0x004D;
    static final int DCONREF = 0x0051;
    static final int FILESHARING = 0x005B;
    static final int WRITEACCESS = 0x005C;
    static final int OBJ = 0x005D;
    static final int OBJPROTECT = 0x0063;
    static final int COLINFO = 0x007D;
    static final int BOUNDSHEET = 0x0085;
    static final int WRITEPROT = 0x0086;
    static final int SCENMAN = 0x00AE;
    static final int SCENARIO = 0x00AF;
    static final int MULRK = 0x00BD;
    static final int OBPROJ = 0x00D3;
    static final int DBQUERY = 0x00DC;
    static final int SCENPROTECT = 0x00DD;
    static final int MSODRAWING = 0x00EC;
    static final int SST = 0x00FC;
    static final int LABELSST = 0x00FD;
    static final int QSI = 0x01AD;
    static final int SUPBOOK = 0x01AE;
    static final int TXO = 0x01B6;
    static final int HLINK = 0x01B8;
    static final int NUMBER = 0x0203;
    static final int LABEL = 0x0204;
    static final int BOOLERR = 0x0205;
    static final int STRING = 0x0207;
    static final int ROW = 0x0208;
    static final int INDEX = 0x020B;
    static final int RK = 0x027E;
    static final int HLINKTOOLTIP = 0x0800;
    static final int DBQUERYEXT = 0x0803;
    static final int BOF = 0x0809;

    /** Object type of a comment in the ftCmo sub-record of OBJ. */
    static final int OT_NOTE = 0x19;

    /** GUID of the URL moniker inside HLINK, in file byte order. */
    private static final byte[] URL_MONIKER = { (byte) 0xE0, (byte) 0xC9, (byte) 0xEA, 0x79, (byte) 0xF9, (byte) 0xBA,
        (byte) 0xCE, 0x11, (byte) 0x8C, (byte) 0x82, 0x00, (byte) 0xAA, 0x00, 0x4B, (byte) 0xA9, 0x0B };

    Storage parentStorage = null;
    ScrubFilter scrubContext = null;
    DocumentWriter extractContext = null;
    Storage currentStorage = null;
    private boolean justAnalyze;
    private boolean unhideHiddenCells;
    private boolean encrypted = false;

    /** Records of the workbook stream, in stream order. */
    private final List<Rec> records = new ArrayList<>();
    /** Sheets from the BOUNDSHEET records. */
    private final List<Sheet> sheets = new ArrayList<>();
    /** Shared strings of the SST record. */
    private final List<String> sharedStrings = new ArrayList<>();
    /** Set once a record was edited or removed, so the stream must be written back. */
    private boolean modified = false;

    public Excel8Scrub(ParentedTransform parentTransform)
    {
        this.parentTransform = parentTransform;
    }

    @Override
    public void setSource(Storage parentStorage) throws IOException
    {
        this.parentStorage = parentStorage;
    }

    @Override
    public Storage getParentStorage()
    {
        return parentStorage;
    }

    @Override
    public void setScrubContext(ScrubFilter scrubContext) throws IOException
    {
        this.scrubContext = scrubContext;
    }

    @Override
    public ScrubFilter getScrubContext()
    {
        return scrubContext;
    }

    @Override
    public void setExtractContext(DocumentWriter extractContext) throws IOException
    {
        this.extractContext = extractContext;
    }

    @Override
    public void process() throws IOException
    {
        if (parentStream == null && parentStorage == null) {
            throw new TransformException("The transform's setSource method must be called before calling process");
        }
        if (scrubContext == null && extractContext == null) {
            throw new TransformException("The transform's setScrubContext or setExtractContext method must be called before calling process");
        }
        if (parentStream != null) {
            DocfileStorage storage = new DocfileStorage(this);
            storage.setSource(parentStream);
            this.currentStorage = storage.getSink();
            if (scrubContext != null) {
                scrubContext.addWriter(storage);
            }
        }
        else {
            this.currentStorage = parentStorage;
        }
        justAnalyze = scrubContext == null || scrubContext.request.getOption(SecureOptions.JustAnalyze);
        unhideHiddenCells = scrubContext != null && scrubContext.request.getOption(SecureOptions.UnhideHiddenCells);

        if (extractContext != null) {
            extractContext.startContent(ContentElementType.SPREADSHEET, FileFormat.EXCEL8);
        }

        RandomAccessReader workbook = currentStorage.getStream("Workbook");
        if (workbook == null) {
            throw new TransformException("The document has no Workbook stream");
        }
        byte[] data = new byte[(int) workbook.getSize()];
        workbook.setPosition(0);
        workbook.getBytes(data);
        readRecords(data);

        encrypted = findRecord(FILEPASS, 0) != null;
        if (encrypted && scrubContext != null) {
            scrubContext.hasEncryption = true;
            scrubContext.switchToJustAnalyze();
            justAnalyze = true;
        }

        checkRootEntries();

        DocfilepropertiesScrub properties = new DocfilepropertiesScrub(this);
        properties.setSource(currentStorage);
        properties.setExtractContext(extractContext);
        properties.setScrubContext(scrubContext);
        properties.setLogger(logger);
        properties.process();

        if (!encrypted) {
            processGlobals();
            for (Sheet sheet : sheets) {
                processSheet(sheet);
            }
        }

        if (modified && !justAnalyze) {
            scrubContext.addWriter(new WorkbookWriter(workbook, data));
        }

        if (extractContext != null) {
            extractContext.endContent();
        }
    }

    /*
     * Root storage
     */

    /**
     * Checks the root entries that carry hidden data next to the Workbook stream, and removes them
     * when their option says so.
     */
    private void checkRootEntries() throws IOException
    {
        if (scrubContext == null) {
            return;
        }
        if (currentStorage.containsStream("Book")) {
            scrubContext.hasHybridExcel9597BookStream = true;
            if (!justAnalyze && scrubContext.actionHybridExcel9597BookStream == ScrubOption.Action.SCRUB) {
                currentStorage.removeStream("Book");
                scrubContext.scrubbedHybridExcel9597BookStream = true;
            }
        }
        if (currentStorage.containsStorage("_VBA_PROJECT_CUR")) {
            scrubContext.hasMacrosAndCode = true;
            if (!justAnalyze && scrubContext.actionMacrosAndCode == ScrubOption.Action.SCRUB) {
                currentStorage.removeStorage("_VBA_PROJECT_CUR");
                Rec obproj = findRecord(OBPROJ, 0);
                if (obproj != null) {
                    remove(obproj);
                }
                scrubContext.scrubbedMacrosAndCode = true;
            }
        }
        if (currentStorage.containsStream("Revision Log")) {
            scrubContext.hasTrackedChanges = true;
            if (!justAnalyze && scrubContext.actionTrackedChanges == ScrubOption.Action.SCRUB) {
                currentStorage.removeStream("Revision Log");
                scrubContext.scrubbedTrackedChanges = true;
            }
        }
        if (currentStorage.containsStream("User Names")) {
            scrubContext.hasUserNames = true;
            if (!justAnalyze && scrubContext.actionUserNames == ScrubOption.Action.SCRUB) {
                currentStorage.removeStream("User Names");
                scrubContext.scrubbedUserNames = true;
            }
        }
        if (currentStorage.containsStorage("ObjectPool")) {
            scrubContext.hasEmbeddedObjects = true;
        }
        Iterator names = currentStorage.getStorageNameIterator();
        while (names.hasNext()) {
            String name = String.valueOf(names.next());
            if (name.startsWith("MBD")) {
                scrubContext.hasEmbeddedObjects = true;
            }
        }
    }

    /*
     * Globals substream
     */

    private void processGlobals() throws IOException
    {
        int end = endOfSubstream(0);
        for (int i = 0; i < end; i++) {
            Rec rec = records.get(i);
            switch (rec.type) {
                case BOUNDSHEET:
                    readBoundSheet(rec);
                    break;
                case SST:
                    readSharedStrings(i);
                    break;
                case WRITEACCESS:
                    if (scrubContext != null && rec.length() >= 3 && readUnicodeString(rec.data, 0, true).trim().length() > 0) {
                        scrubContext.hasUserNames = true;
                        if (!justAnalyze && scrubContext.actionUserNames == ScrubOption.Action.SCRUB) {
                            // Excel pads the user name with spaces; a name of spaces keeps the record size.
                            byte[] blank = rec.data.clone();
                            for (int k = 3; k < blank.length; k++) {
                                blank[k] = ' ';
                            }
                            blank[0] = 0;
                            blank[1] = 0;
                            blank[2] = 0;
                            replace(rec, blank);
                            scrubContext.scrubbedUserNames = true;
                        }
                    }
                    break;
                case SUPBOOK:
                    checkSupBook(rec);
                    break;
                case EXTERNNAME:
                    if (scrubContext != null && hasExternalBook()) {
                        scrubContext.hasLinkedObjects = true;
                    }
                    break;
                case OBPROJ:
                    if (scrubContext != null) {
                        scrubContext.hasMacrosAndCode = true;
                    }
                    break;
                case DCONREF:
                case DBQUERY:
                case DBQUERYEXT:
                case QSI:
                    checkDatabaseQuery(rec);
                    break;
                case PROTECT:
                case PASSWORD:
                case WINDOWPROTECT:
                case WRITEPROT:
                case FILESHARING:
                    checkProtection(rec);
                    break;
                default:
                    break;
            }
        }
    }

    private void readBoundSheet(Rec rec)
    {
        Sheet sheet = new Sheet();
        sheet.boundSheet = rec;
        sheet.position = u32(rec.data, 0);
        sheet.state = rec.data[4] & 0x03;
        sheet.kind = rec.data[5] & 0xFF;
        sheet.name = readShortUnicodeString(rec.data, 6);
        sheets.add(sheet);
        if (scrubContext != null) {
            if (sheet.state != 0) {
                scrubContext.hasHiddenCells = true;
                if (!justAnalyze && unhideHiddenCells) {
                    byte[] visible = rec.data.clone();
                    visible[4] = (byte) (visible[4] & ~0x03);
                    replace(rec, visible);
                }
            }
            // An Excel 4 macro sheet (dt = 1) holds macros.
            if (sheet.kind == 1) {
                scrubContext.hasMacrosAndCode = true;
            }
        }
    }

    /**
     * Reads the SST record and its CONTINUE records. A string's characters may run on into a
     * CONTINUE record, which then starts with a new option byte for the rest of the characters.
     */
    private void readSharedStrings(int index)
    {
        List<byte[]> parts = new ArrayList<>();
        parts.add(records.get(index).data);
        for (int i = index + 1; i < records.size() && records.get(i).type == CONTINUE; i++) {
            parts.add(records.get(i).data);
        }
        ContinuedReader in = new ContinuedReader(parts);
        in.skip(4);
        long unique = in.u32();
        for (long n = 0; n < unique && !in.atEnd(); n++) {
            int cch = in.u16();
            int flags = in.u8();
            int runs = (flags & 0x08) != 0 ? in.u16() : 0;
            long ext = (flags & 0x04) != 0 ? in.u32() : 0;
            sharedStrings.add(in.chars(cch, (flags & 0x01) != 0));
            in.skip(runs * 4);
            in.skip((int) ext);
        }
    }

    private void checkSupBook(Rec rec)
    {
        if (rec.length() < 4) {
            return;
        }
        int cch = u16(rec.data, 2);
        // 0x0401 marks the workbook's own references and 0x3A01 add-in functions; any other value is
        // the length of the path of an external workbook.
        if (cch != 0x0401 && cch != 0x3A01) {
            rec.externalBook = true;
            if (scrubContext != null) {
                scrubContext.hasLinkedObjects = true;
            }
        }
    }

    private boolean hasExternalBook()
    {
        for (Rec rec : records) {
            if (rec.type == SUPBOOK && rec.externalBook) {
                return true;
            }
        }
        return false;
    }

    private void checkDatabaseQuery(Rec rec)
    {
        if (scrubContext != null) {
            scrubContext.hasDatabaseQueries = true;
        }
    }

    private void checkProtection(Rec rec)
    {
        if (scrubContext == null) {
            return;
        }
        boolean set = rec.type == WRITEPROT || rec.type == FILESHARING || (rec.length() >= 2 && u16(rec.data, 0) != 0);
        if (set) {
            scrubContext.hasWeakProtections = true;
            if (!justAnalyze && scrubContext.actionWeakProtections == ScrubOption.Action.SCRUB) {
                if (rec.type == WRITEPROT || rec.type == FILESHARING) {
                    remove(rec);
                }
                else {
                    replace(rec, new byte[rec.length()]);
                }
                scrubContext.scrubbedWeakProtections = true;
            }
        }
    }

    /*
     * Worksheet substreams
     */

    private void processSheet(Sheet sheet) throws IOException
    {
        int first = recordAt(sheet.position);
        if (first < 0 || records.get(first).type != BOF) {
            logWarning("Sheet " + sheet.name + " has no BOF record at 0x" + Long.toHexString(sheet.position));
            return;
        }
        int end = endOfSubstream(first);
        if (extractContext != null) {
            extractContext.startSheet();
            extractContext.startSheetName();
            extractContext.add(sheet.name);
            extractContext.endSheetName();
            if (sheet.state == 1) {
                extractContext.startBoolean(BooleanElementType.HIDDEN, true);
                extractContext.endBoolean();
            }
            else if (sheet.state == 2) {
                extractContext.startBoolean(BooleanElementType.VERYHIDDEN, true);
                extractContext.endBoolean();
            }
        }
        List<Integer> commentObjects = new ArrayList<>();
        // whether the last OBJ record is a comment, whose text box the next TXO holds
        boolean noteObject = false;
        for (int i = first + 1; i < end; i++) {
            Rec rec = records.get(i);
            switch (rec.type) {
                case LABELSST:
                    if (rec.length() >= 10) {
                        long isst = u32(rec.data, 6);
                        textCell(rec, isst < sharedStrings.size() ? sharedStrings.get((int) isst) : "");
                    }
                    break;
                case LABEL:
                    if (rec.length() >= 9) {
                        textCell(rec, readUnicodeString(rec.data, 6, false));
                    }
                    break;
                case NUMBER:
                    if (rec.length() >= 14) {
                        numberCell(u16(rec.data, 0), u16(rec.data, 2), Double.longBitsToDouble(u64(rec.data, 6)));
                    }
                    break;
                case RK:
                    if (rec.length() >= 10) {
                        numberCell(u16(rec.data, 0), u16(rec.data, 2), rkValue(u32(rec.data, 6)));
                    }
                    break;
                case MULRK:
                    readMulRk(rec);
                    break;
                case FORMULA:
                    readFormula(rec, i + 1 < end ? records.get(i + 1) : null);
                    break;
                case BOOLERR:
                    if (rec.length() >= 8 && rec.data[7] == 0 && extractContext != null) {
                        extractContext.startBooleanCell(u16(rec.data, 0), u16(rec.data, 2), rec.data[6] != 0);
                        extractContext.endBooleanCell();
                    }
                    break;
                case ROW:
                    // fDyZero (0x20) of grbit hides the row.
                    if (rec.length() >= 14 && (u16(rec.data, 12) & 0x0020) != 0) {
                        hiddenCells(rec, 12, 0x0020);
                    }
                    break;
                case COLINFO:
                    // fHidden (0x01) of grbit hides the columns.
                    if (rec.length() >= 10 && (u16(rec.data, 8) & 0x0001) != 0) {
                        hiddenCells(rec, 8, 0x0001);
                    }
                    break;
                case HEADER:
                case FOOTER:
                    headerFooter(rec);
                    break;
                case OBJ:
                    noteObject = rec.length() >= 6 && u16(rec.data, 0) == 0x15 && u16(rec.data, 4) == OT_NOTE;
                    if (noteObject) {
                        commentObjects.add(i);
                    }
                    break;
                case TXO:
                    if (noteObject) {
                        commentText(i);
                    }
                    break;
                case NOTE:
                    comment(rec);
                    break;
                case SCENARIO:
                    if (scrubContext != null) {
                        scrubContext.hasScenarios = true;
                        if (!justAnalyze && scrubContext.actionScenarios == ScrubOption.Action.SCRUB) {
                            remove(rec);
                            scrubContext.scrubbedScenarios = true;
                        }
                    }
                    break;
                case SCENMAN:
                    if (scrubContext != null && !justAnalyze && scrubContext.actionScenarios == ScrubOption.Action.SCRUB
                        && rec.length() >= 2 && u16(rec.data, 0) != 0) {
                        byte[] none = rec.data.clone();
                        none[0] = 0;
                        none[1] = 0;
                        replace(rec, none);
                    }
                    break;
                case HLINK:
                    hyperlink(i);
                    break;
                case PLS:
                    if (scrubContext != null) {
                        scrubContext.hasPrinterInformation = true;
                        if (!justAnalyze && scrubContext.actionPrinterInformation == ScrubOption.Action.SCRUB) {
                            removeWithContinues(i);
                            scrubContext.scrubbedPrinterInformation = true;
                        }
                    }
                    break;
                case DCONREF:
                case DBQUERY:
                case DBQUERYEXT:
                case QSI:
                    checkDatabaseQuery(rec);
                    break;
                case PROTECT:
                case PASSWORD:
                case WINDOWPROTECT:
                case OBJPROTECT:
                case SCENPROTECT:
                    checkProtection(rec);
                    break;
                default:
                    break;
            }
        }
        if (scrubContext != null && !justAnalyze && scrubContext.actionComments == ScrubOption.Action.SCRUB
            && !commentObjects.isEmpty()) {
            removeCommentDrawings(first, end, commentObjects);
        }
        if (extractContext != null) {
            extractContext.endSheet();
        }
    }

    private void textCell(Rec rec, String text) throws IOException
    {
        if (extractContext != null) {
            extractContext.startTextCell(u16(rec.data, 0), u16(rec.data, 2));
            extractContext.add(text);
            extractContext.endTextCell();
        }
    }

    private void numberCell(int row, int col, double value) throws IOException
    {
        if (extractContext != null) {
            extractContext.startNumberCell(row, col, value);
            extractContext.endNumberCell();
        }
    }

    private void readMulRk(Rec rec) throws IOException
    {
        if (rec.length() < 6) {
            return;
        }
        int row = u16(rec.data, 0);
        int col = u16(rec.data, 2);
        for (int pos = 4; pos + 6 <= rec.length() - 2; pos += 6, col++) {
            numberCell(row, col, rkValue(u32(rec.data, pos + 2)));
        }
    }

    /**
     * A FORMULA record holds its cached result: a double, or, when its last two bytes are 0xFFFF, a
     * marker whose first byte says string (the STRING record that follows), boolean, error or empty.
     */
    private void readFormula(Rec rec, Rec next) throws IOException
    {
        if (rec.length() < 14) {
            return;
        }
        int row = u16(rec.data, 0);
        int col = u16(rec.data, 2);
        if (u16(rec.data, 12) != 0xFFFF) {
            numberCell(row, col, Double.longBitsToDouble(u64(rec.data, 6)));
        }
        else if (rec.data[6] == 0 && next != null && next.type == STRING && next.length() >= 3) {
            textCell(rec, readUnicodeString(next.data, 0, false));
        }
        else if (rec.data[6] == 1 && extractContext != null) {
            extractContext.startBooleanCell(row, col, rec.data[8] != 0);
            extractContext.endBooleanCell();
        }
    }

    private void hiddenCells(Rec rec, int offset, int bit)
    {
        if (scrubContext == null) {
            return;
        }
        scrubContext.hasHiddenCells = true;
        if (!justAnalyze && unhideHiddenCells) {
            byte[] shown = rec.data.clone();
            int flags = u16(shown, offset) & ~bit;
            shown[offset] = (byte) flags;
            shown[offset + 1] = (byte) (flags >> 8);
            replace(rec, shown);
        }
    }

    private void headerFooter(Rec rec) throws IOException
    {
        if (rec.length() < 3) {
            return;
        }
        String text = readUnicodeString(rec.data, 0, false);
        if (text.length() == 0) {
            return;
        }
        if (scrubContext != null) {
            scrubContext.hasHeadersFooters = true;
            if (!justAnalyze && scrubContext.actionHeadersFooters == ScrubOption.Action.SCRUB) {
                // An empty HEADER or FOOTER record means no header or footer.
                replace(rec, new byte[0]);
                scrubContext.scrubbedHeadersFooters = true;
            }
        }
        if (extractContext != null) {
            extractContext.startHeaderFooter(rec.type == HEADER ? HeaderFooterElementType.HEADER : HeaderFooterElementType.FOOTER, 0L);
            extractContext.add(text);
            extractContext.endHeaderFooter();
        }
    }

    /**
     * The text of a comment's text box is in the CONTINUE records after its TXO: the first holds
     * the characters after an option byte, the next the formatting runs.
     */
    private void commentText(int index) throws IOException
    {
        Rec txo = records.get(index);
        if (txo.length() < 12) {
            return;
        }
        int cch = u16(txo.data, 10);
        String text = "";
        if (cch > 0 && index + 1 < records.size() && records.get(index + 1).type == CONTINUE) {
            Rec chars = records.get(index + 1);
            if (chars.length() >= 1) {
                text = readChars(chars.data, 1, cch, (chars.data[0] & 0x01) != 0);
            }
        }
        if (scrubContext != null) {
            scrubContext.hasComments = true;
        }
        if (extractContext != null) {
            extractContext.startNote(NoteElementType.COMMENT, -1L);
            extractContext.add(text);
            extractContext.endNote();
        }
    }

    private void comment(Rec rec)
    {
        if (scrubContext == null) {
            return;
        }
        scrubContext.hasComments = true;
        if (!justAnalyze && scrubContext.actionComments == ScrubOption.Action.SCRUB) {
            remove(rec);
            scrubContext.scrubbedComments = true;
        }
    }

    /**
     * Reads the target of an HLINK record: the URL moniker's string, or the file moniker's path.
     */
    private void hyperlink(int index) throws IOException
    {
        Rec rec = records.get(index);
        String url = null;
        int at = indexOf(rec.data, URL_MONIKER, 0);
        if (at >= 0 && at + 20 <= rec.length()) {
            int bytes = (int) u32(rec.data, at + 16);
            url = readChars(rec.data, at + 20, Math.min(bytes, rec.length() - at - 20) / 2, true);
            int nul = url.indexOf('\0');
            if (nul >= 0) {
                url = url.substring(0, nul);
            }
        }
        if (scrubContext == null || url == null) {
            return;
        }
        if (scrubContext.hyperlinkIsSensitive(url)) {
            scrubContext.hasSensitiveHyperlinks = true;
            if (!justAnalyze && scrubContext.actionSensitiveHyperlinks == ScrubOption.Action.SCRUB) {
                remove(rec);
                if (index + 1 < records.size() && records.get(index + 1).type == HLINKTOOLTIP) {
                    remove(records.get(index + 1));
                }
                scrubContext.scrubbedSensitiveHyperlinks = true;
            }
        }
    }

    /*
     * Comment drawings
     */

    /**
     * Removes the drawing shapes, OBJ, TXO and CONTINUE records of the comments of one sheet. The
     * MSODRAWING records of a sheet together form one OfficeArt stream: a dgContainer holding the
     * spgrContainer whose spContainers are the shapes. A shape's spContainer ends in the MSODRAWING
     * before its OBJ record (clientData) and, for a text box, the one before its TXO
     * (clientTextbox). The shape's bytes are cut from that stream, the lengths of the enclosing
     * containers shortened, and the stream split again over the MSODRAWING records that remain.
     */
    private void removeCommentDrawings(int first, int end, List<Integer> commentObjects)
    {
        List<Rec> drawings = new ArrayList<>();
        int size = 0;
        for (int i = first; i < end; i++) {
            Rec rec = records.get(i);
            if (rec.type == MSODRAWING) {
                rec.drawingStart = size;
                size += rec.length();
                drawings.add(rec);
            }
        }
        if (drawings.isEmpty()) {
            for (int obj : commentObjects) {
                removeObject(obj);
            }
            return;
        }
        byte[] art = new byte[size];
        for (Rec rec : drawings) {
            System.arraycopy(rec.data, 0, art, rec.drawingStart, rec.length());
        }
        // dgContainer (0xF002) > spgrContainer (0xF003) > spContainer (0xF004)
        if (size < 8 || u16(art, 2) != 0xF002) {
            return;
        }
        int spgr = findChild(art, 0, 0xF003);
        if (spgr < 0) {
            return;
        }
        List<int[]> cuts = new ArrayList<>();
        int child = spgr + 8;
        int spgrEnd = (int) Math.min(size, spgr + 8 + u32(art, spgr + 4));
        while (child + 8 <= spgrEnd) {
            int childEnd = (int) Math.min(spgrEnd, child + 8 + u32(art, child + 4));
            if (u16(art, child + 2) == 0xF004) {
                int obj = objectAfter(art, drawings, end, child, childEnd);
                if (obj >= 0 && commentObjects.contains(obj)) {
                    cuts.add(new int[] { child, childEnd });
                    removeObject(obj);
                }
            }
            child = childEnd;
        }
        if (cuts.isEmpty()) {
            return;
        }
        int removed = 0;
        for (int[] cut : cuts) {
            removed += cut[1] - cut[0];
        }
        putU32(art, 4, u32(art, 4) - removed);
        putU32(art, spgr + 4, u32(art, spgr + 4) - removed);
        int fdg = findChild(art, 0, 0xF008);
        if (fdg >= 0 && u32(art, fdg + 8) >= cuts.size()) {
            putU32(art, fdg + 8, u32(art, fdg + 8) - cuts.size());
        }
        for (Rec rec : drawings) {
            int from = rec.drawingStart;
            int to = from + rec.length();
            byte[] kept = new byte[rec.length()];
            int n = 0;
            for (int p = from; p < to; p++) {
                if (!inCuts(cuts, p)) {
                    kept[n++] = art[p];
                }
            }
            if (n == 0) {
                remove(rec);
            }
            else {
                byte[] out = new byte[n];
                System.arraycopy(kept, 0, out, 0, n);
                replace(rec, out);
            }
        }
    }

    /**
     * Index of the OBJ record that follows the MSODRAWING in which a shape's clientData ends, or -1.
     */
    private int objectAfter(byte[] art, List<Rec> drawings, int end, int shapeStart, int shapeEnd)
    {
        int clientData = -1;
        for (int p = shapeStart + 8; p + 8 <= shapeEnd; ) {
            int type = u16(art, p + 2);
            if (type == 0xF011) {
                clientData = p + 8;
                break;
            }
            p += 8 + (int) u32(art, p + 4);
        }
        if (clientData < 0) {
            return -1;
        }
        for (Rec rec : drawings) {
            if (clientData > rec.drawingStart && clientData <= rec.drawingStart + rec.length()) {
                int index = records.indexOf(rec);
                if (index + 1 < end && records.get(index + 1).type == OBJ) {
                    return index + 1;
                }
            }
        }
        return -1;
    }

    /**
     * Removes an OBJ record and, when the records up to the next TXO are its text box, that TXO and
     * its CONTINUE records.
     */
    private void removeObject(int obj)
    {
        remove(records.get(obj));
        int i = obj + 1;
        if (i < records.size() && records.get(i).type == MSODRAWING) {
            i++;
        }
        if (i < records.size() && records.get(i).type == TXO) {
            removeWithContinues(i);
        }
    }

    private static int findChild(byte[] art, int container, int type)
    {
        int end = (int) Math.min(art.length, container + 8 + u32(art, container + 4));
        for (int p = container + 8; p + 8 <= end; p += 8 + (int) u32(art, p + 4)) {
            if (u16(art, p + 2) == type) {
                return p;
            }
        }
        return -1;
    }

    private static boolean inCuts(List<int[]> cuts, int p)
    {
        for (int[] cut : cuts) {
            if (p >= cut[0] && p < cut[1]) {
                return true;
            }
        }
        return false;
    }

    /*
     * Records
     */

    /** One BIFF record: its type, its position in the stream and its body. */
    static final class Rec
    {
        final int type;
        final int position;
        byte[] data;
        /** Replacement body, or null when unchanged. */
        byte[] replacement;
        boolean removed;
        boolean externalBook;
        int drawingStart;

        Rec(int type, int position, byte[] data)
        {
            this.type = type;
            this.position = position;
            this.data = data;
        }

        int length()
        {
            return data.length;
        }
    }

    /** A sheet named by a BOUNDSHEET record. */
    static final class Sheet
    {
        Rec boundSheet;
        long position;
        int state;
        int kind;
        String name;
    }

    private void readRecords(byte[] data)
    {
        int pos = 0;
        while (pos + 4 <= data.length) {
            int type = u16(data, pos);
            int length = u16(data, pos + 2);
            if (type == 0 && length == 0) {
                // padding after the last substream
                break;
            }
            if (pos + 4 + length > data.length) {
                length = data.length - pos - 4;
            }
            byte[] body = new byte[length];
            System.arraycopy(data, pos + 4, body, 0, length);
            records.add(new Rec(type, pos, body));
            pos += 4 + length;
        }
    }

    private Rec findRecord(int type, int from)
    {
        int end = endOfSubstream(from);
        for (int i = from; i < end; i++) {
            if (records.get(i).type == type) {
                return records.get(i);
            }
        }
        return null;
    }

    /** Index after the EOF record that closes the substream starting at index first. */
    private int endOfSubstream(int first)
    {
        for (int i = first + 1; i < records.size(); i++) {
            if (records.get(i).type == EOF) {
                return i + 1;
            }
            if (records.get(i).type == BOF) {
                return i;
            }
        }
        return records.size();
    }

    private int recordAt(long position)
    {
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).position == position) {
                return i;
            }
        }
        return -1;
    }

    private void replace(Rec rec, byte[] body)
    {
        rec.replacement = body;
        modified = true;
    }

    private void remove(Rec rec)
    {
        rec.removed = true;
        modified = true;
    }

    private void removeWithContinues(int index)
    {
        remove(records.get(index));
        for (int i = index + 1; i < records.size() && records.get(i).type == CONTINUE; i++) {
            remove(records.get(i));
        }
    }

    /**
     * Writes the scrubbed workbook over the Workbook stream. The stream positions in BOUNDSHEET
     * (lbPlyPos) and INDEX (ibXF, rgibRw) records are moved by the bytes removed before them; the
     * stream keeps its size, so the space freed at its end is zeroed.
     */
    final class WorkbookWriter implements DataWriter
    {
        private final RandomAccessReader stream;
        private final byte[] original;

        WorkbookWriter(RandomAccessReader stream, byte[] original)
        {
            this.stream = stream;
            this.original = original;
        }

        @Override
        public void writeData() throws IOException
        {
            int[] newPosition = new int[records.size() + 1];
            int pos = 0;
            for (int i = 0; i < records.size(); i++) {
                Rec rec = records.get(i);
                newPosition[i] = pos;
                if (!rec.removed) {
                    pos += 4 + body(rec).length;
                }
            }
            byte[] out = new byte[original.length];
            int at = 0;
            for (int i = 0; i < records.size(); i++) {
                Rec rec = records.get(i);
                if (rec.removed) {
                    continue;
                }
                byte[] body = body(rec);
                if (rec.type == BOUNDSHEET && body.length >= 4) {
                    body = body.clone();
                    putU32(body, 0, moved(newPosition, u32(body, 0)));
                }
                else if (rec.type == INDEX && body.length >= 16) {
                    body = body.clone();
                    if (u32(body, 12) != 0) {
                        putU32(body, 12, moved(newPosition, u32(body, 12)));
                    }
                    for (int p = 16; p + 4 <= body.length; p += 4) {
                        putU32(body, p, moved(newPosition, u32(body, p)));
                    }
                }
                out[at] = (byte) rec.type;
                out[at + 1] = (byte) (rec.type >> 8);
                out[at + 2] = (byte) body.length;
                out[at + 3] = (byte) (body.length >> 8);
                System.arraycopy(body, 0, out, at + 4, body.length);
                at += 4 + body.length;
            }
            stream.setPosition(0);
            ((WritableStream) stream).putBytes(out);
        }

        private byte[] body(Rec rec)
        {
            return rec.replacement != null ? rec.replacement : rec.data;
        }

        /** New position of the record that started at an old position. */
        private long moved(int[] newPosition, long old)
        {
            int index = recordAt(old);
            return index < 0 ? old : newPosition[index];
        }
    }

    /**
     * Reads bytes that run on over CONTINUE records. A run of characters that crosses into the next
     * record continues after an option byte that gives the width of the rest of them.
     */
    static final class ContinuedReader
    {
        private final List<byte[]> parts;
        private int part = 0;
        private int pos = 0;

        ContinuedReader(List<byte[]> parts)
        {
            this.parts = parts;
        }

        boolean atEnd()
        {
            return part >= parts.size() || (part == parts.size() - 1 && pos >= parts.get(part).length);
        }

        private void next()
        {
            while (part < parts.size() && pos >= parts.get(part).length) {
                part++;
                pos = 0;
            }
        }

        int u8()
        {
            next();
            if (part >= parts.size()) {
                return 0;
            }
            return parts.get(part)[pos++] & 0xFF;
        }

        int u16()
        {
            return u8() | (u8() << 8);
        }

        long u32()
        {
            return (u16() & 0xFFFFL) | ((long) u16() << 16);
        }

        void skip(int n)
        {
            for (int i = 0; i < n && part < parts.size(); i++) {
                u8();
            }
        }

        String chars(int cch, boolean wide)
        {
            StringBuilder b = new StringBuilder(cch);
            for (int i = 0; i < cch && part < parts.size(); i++) {
                if (pos >= parts.get(part).length) {
                    part++;
                    pos = 0;
                    if (part >= parts.size()) {
                        break;
                    }
                    wide = (parts.get(part)[pos++] & 0x01) != 0;
                }
                b.append(wide ? (char) u16() : (char) u8());
            }
            return b.toString();
        }
    }

    /*
     * Values
     */

    /** Reads an XLUnicodeString (16-bit count, option byte, characters), or 8-bit count when asked. */
    static String readUnicodeString(byte[] data, int offset, boolean shortCount)
    {
        int cch = shortCount ? data[offset] & 0xFF : u16(data, offset);
        int flags = data[offset + (shortCount ? 1 : 2)] & 0xFF;
        return readChars(data, offset + (shortCount ? 2 : 3), cch, (flags & 0x01) != 0);
    }

    /** Reads a ShortXLUnicodeString (8-bit count, option byte, characters). */
    static String readShortUnicodeString(byte[] data, int offset)
    {
        if (offset + 2 > data.length) {
            return "";
        }
        return readUnicodeString(data, offset, true);
    }

    static String readChars(byte[] data, int offset, int cch, boolean wide)
    {
        StringBuilder b = new StringBuilder(cch);
        for (int i = 0; i < cch; i++) {
            int p = offset + (wide ? 2 * i : i);
            if (p + (wide ? 1 : 0) >= data.length) {
                break;
            }
            b.append(wide ? (char) u16(data, p) : (char) (data[p] & 0xFF));
        }
        return b.toString();
    }

    /** Decodes an RK number: a 30-bit integer or the top 30 bits of a double, optionally over 100. */
    static double rkValue(long rk)
    {
        double value;
        if ((rk & 0x02) != 0) {
            value = (int) rk >> 2;
        }
        else {
            value = Double.longBitsToDouble((rk & 0xFFFFFFFCL) << 32);
        }
        return (rk & 0x01) != 0 ? value / 100 : value;
    }

    static int u16(byte[] b, int p)
    {
        return (b[p] & 0xFF) | ((b[p + 1] & 0xFF) << 8);
    }

    static long u32(byte[] b, int p)
    {
        return (u16(b, p) & 0xFFFFL) | ((long) u16(b, p + 2) << 16);
    }

    static long u64(byte[] b, int p)
    {
        return u32(b, p) | (u32(b, p + 4) << 32);
    }

    static void putU32(byte[] b, int p, long v)
    {
        b[p] = (byte) v;
        b[p + 1] = (byte) (v >> 8);
        b[p + 2] = (byte) (v >> 16);
        b[p + 3] = (byte) (v >> 24);
    }

    static int indexOf(byte[] data, byte[] pattern, int from)
    {
        outer:
        for (int i = from; i + pattern.length <= data.length; i++) {
            for (int k = 0; k < pattern.length; k++) {
                if (data[i + k] != pattern[k]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
