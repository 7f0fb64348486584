package net.solbero.transform.excel8.custom;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.solbero.DataLocation;
import net.solbero.DocumentWriter;
import net.solbero.FileFormatChecker;
import net.solbero.ScrubFilter;
import net.solbero.api.FileFormat;
import net.solbero.api.elements.BooleanElementType;
import net.solbero.api.elements.ContentElementType;
import net.solbero.api.elements.EmbeddedContentElementType;
import net.solbero.api.elements.HeaderFooterElementType;
import net.solbero.api.elements.NoteElementType;
import net.solbero.api.elements.ObfuscatedElementType;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.core.DataWriter;
import net.solbero.core.ExtractingTransform;
import net.solbero.core.MemoryStream;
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
import net.solbero.transform.escher.custom.EscherProcess;
import net.solbero.transform.excel12.Excel12Process;
import net.solbero.transform.officecrypto.custom.OfficeBinaryDecrypt;

/**
 * Analyzes, extracts and scrubs Microsoft Excel 97-2003 (BIFF8) workbooks.
 * <p>
 * The root storage is checked for the streams and storages that carry hidden data (the Excel 95
 * "Book" stream of a hybrid file, VBA projects, embedded objects, shared-workbook revisions), the
 * property streams are handed to DocfilepropertiesScrub, and the BIFF records of the "Workbook"
 * stream are walked: the globals substream first, then each worksheet substream at the position
 * its BOUNDSHEET record gives. Cell text and numbers are extracted per sheet, the ScrubFilter flags
 * are set, and the scrubbed records are written back over the "Workbook" stream when processing
 * finishes. Cells whose text has the colour of their background and cell ranges far from the
 * others (the ExtremeCell gap allowances) are reported, and when analyzing, each sheet's
 * OfficeArt drawing goes to EscherProcess. An encrypted workbook (FILEPASS) is decrypted with OfficeBinaryDecrypt when the
 * default password or one of SecureOptions.PasswordList opens it, and is then only analyzed. A docfile stream cannot shrink, so a shorter workbook is padded with zero bytes after
 * its last EOF record; readers only follow the BOUNDSHEET positions.
 * <p>
 * Like Ppt8Scrub it is not a SinkConsumer: it edits a copy of the document in place.
 */
public class Excel8Scrub extends ProcessingTransform
    implements ExtractingTransform, ScrubbingTransform, StorageConsumingTransform
{
    // BIFF8 record types used below
    static final int FORMULA = 0x0006;
    static final int FONT = 0x0031;
    static final int PALETTE = 0x0092;
    static final int XF = 0x00E0;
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

    /** GUID of the file moniker inside HLINK, in file byte order. */
    private static final byte[] FILE_MONIKER = { 0x03, 0x03, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0xC0, 0x00, 0x00,
        0x00, 0x00, 0x00, 0x00, 0x46 };

    /** The default colour palette of BIFF8, RGB by colour index 0 to 63. */
    static final int[] DEFAULT_PALETTE = {
        0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF,
        0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF,
        0x800000, 0x008000, 0x000080, 0x808000, 0x800080, 0x008080, 0xC0C0C0, 0x808080,
        0x9999FF, 0x993366, 0xFFFFCC, 0xCCFFFF, 0x660066, 0xFF8080, 0x0066CC, 0xCCCCFF,
        0x000080, 0xFF00FF, 0xFFFF00, 0x00FFFF, 0x800080, 0x800000, 0x008080, 0x0000FF,
        0x00CCFF, 0xCCFFFF, 0xCCFFCC, 0xFFFF99, 0x99CCFF, 0xFF99CC, 0xCC99FF, 0xFFCC99,
        0x3366FF, 0x33CCCC, 0x99CC00, 0xFFCC00, 0xFF9900, 0xFF6600, 0x666699, 0x969696,
        0x003366, 0x339966, 0x003300, 0x333300, 0x993300, 0x993366, 0x333399, 0x333333 };

    Storage parentStorage = null;
    ScrubFilter scrubContext = null;
    DocumentWriter extractContext = null;
    Storage currentStorage = null;
    /**
     * True without a scrub context, when the request asks only for analysis, or once FILEPASS is
     * found; no record or entry is changed then.
     */
    private boolean justAnalyze;
    private boolean unhideHiddenCells;

    /** Records of the workbook stream, in stream order. */
    private final List<Rec> records = new ArrayList<>();
    /** Index of the record at each stream position, built on first use. */
    private Map<Long, Integer> recordIndex;
    /** Sheets from the BOUNDSHEET records. */
    private final List<Sheet> sheets = new ArrayList<>();
    /** Shared strings of the SST record. */
    private final List<String> sharedStrings = new ArrayList<>();
    /** Font colours (icv) by font index, and font index and fill by XF index, from the globals. */
    private final List<Integer> fontColors = new ArrayList<>();
    /**
     * Each entry is {font index, fill pattern, fill colour index}; the list index is the XF index
     * that cell records carry.
     */
    private final List<int[]> cellFormats = new ArrayList<>();
    /** The colour palette, RGB by colour index; PALETTE replaces the entries from index 8 on. */
    private final int[] palette = DEFAULT_PALETTE.clone();
    /** Row and column of each cell with a value in the current sheet. */
    private final List<int[]> cells = new ArrayList<>();
    /** Set once a record was edited or removed, so the stream must be written back. */
    private boolean modified = false;
    /** The storages of embedded objects (ObjectPool and MBD...), and those that the scrub removes. */
    private final List<String> objectStorages = new ArrayList<>();
    /**
     * Either empty or the same list as objectStorages; its storages are removed at the end of
     * process.
     */
    private List<String> removedObjects = new ArrayList<>();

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
        // Without a scrub context nothing is edited and records are only read.
        justAnalyze = scrubContext == null || scrubContext.request.getOption(SecureOptions.JustAnalyze);
        unhideHiddenCells = scrubContext != null && scrubContext.request.getOption(SecureOptions.UnhideHiddenCells);

        if (extractContext != null) {
            extractContext.startContent(ContentElementType.SPREADSHEET, FileFormat.EXCEL8);
        }

        RandomAccessReader workbook = currentStorage.getStream("Workbook");
        if (workbook == null) {
            throw new TransformException("The document has no Workbook stream");
        }
        // The whole stream is read into memory, and its size is cast to int.
        byte[] data = new byte[(int) workbook.getSize()];
        workbook.setPosition(0);
        workbook.getBytes(data);
        readRecords(data);

        Storage sourceStorage = currentStorage;
        boolean readable = true;
        // Only the globals substream is searched for FILEPASS.
        boolean encrypted = findRecord(FILEPASS, 0) != null;
        if (encrypted) {
            if (scrubContext != null) {
                scrubContext.hasEncryption = true;
            }
            // An encrypted workbook can only be analyzed; with the default password or one of the
            // password list its records are decrypted into a copy of the storage and read from there.
            OfficeBinaryDecrypt decrypt = new OfficeBinaryDecrypt(this);
            decrypt.setExtractContext(extractContext);
            decrypt.setScrubContext(scrubContext);
            decrypt.setSource(currentStorage);
            decrypt.setLogger(logger);
            decrypt.setStreamName("Workbook");
            // The sink is null when neither the default password nor any listed password opens the
            // workbook. The records then stay encrypted, and only the root entries and property
            // streams are examined.
            Storage decrypted = decrypt.getSink();
            readable = decrypted != null;
            if (readable) {
                sourceStorage = decrypted;
                RandomAccessReader plain = decrypted.getStream("Workbook");
                data = new byte[(int) plain.getSize()];
                plain.setPosition(0);
                plain.getBytes(data);
                // Clearing the index drops the positions of the encrypted records; recordAt
                // rebuilds it from the decrypted ones.
                records.clear();
                recordIndex = null;
                readRecords(data);
            }
            if (scrubContext != null) {
                scrubContext.switchToJustAnalyze();
            }
            justAnalyze = true;
        }

        // This runs after the encryption check, so an encrypted workbook, now only analyzed, loses
        // no root entries.
        checkRootEntries();

        DocfilepropertiesScrub properties = new DocfilepropertiesScrub(this);
        // The property streams are read from the decrypted copy when there is one.
        properties.setSource(sourceStorage);
        properties.setExtractContext(extractContext);
        properties.setScrubContext(scrubContext);
        properties.setLogger(logger);
        properties.process();

        if (readable) {
            processGlobals();
            for (Sheet sheet : sheets) {
                processSheet(sheet);
            }
        }
        if (extractContext != null) {
            embeddedObjects();
        }
        // Storages are removed only after embeddedObjects has handed them to the DocumentWriter.
        // When the scrub removes objects, removedObjects is the same list as objectStorages.
        for (String name : removedObjects) {
            currentStorage.removeStorage(name);
        }

        // scrubContext is not null here, because justAnalyze is always true without one.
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
        boolean scrubObjects = !justAnalyze && scrubContext.actionEmbeddedObjects == ScrubOption.Action.SCRUB;
        List<String> objects = objectStorages;
        if (currentStorage.containsStorage("ObjectPool")) {
            objects.add("ObjectPool");
        }
        // Storages whose names start with MBD are embedded objects, counted together with
        // ObjectPool.
        Iterator names = currentStorage.getStorageNameIterator();
        while (names.hasNext()) {
            String name = String.valueOf(names.next());
            if (name.startsWith("MBD")) {
                objects.add(name);
            }
        }
        if (!objects.isEmpty()) {
            scrubContext.hasEmbeddedObjects = true;
            if (scrubObjects) {
                // removed once the objects have been extracted
                removedObjects = objects;
                scrubContext.scrubbedEmbeddedObjects = true;
            }
        }
    }

    /**
     * Hands the embedded objects on to the DocumentWriter: each is a storage MBD followed by the
     * eight hexadecimal digits of its identifier, in the format that the storage's streams tell.
     */
    private void embeddedObjects() throws IOException
    {
        for (String name : objectStorages) {
            if (!name.startsWith("MBD")) {
                continue;
            }
            Storage object = currentStorage.getStorage(name);
            long key = 0L;
            try {
                // Example: "MBD0001A2F3" gives the key 0x1A2F3, which is 107251.
                key = Long.parseLong(name.substring(3), 16);
            }
            catch (NumberFormatException e) {
                // a storage named otherwise keeps no key
            }
            extractContext.startEmbeddedContent(
                    EmbeddedContentElementType.OLE,
                    name,
                    object instanceof FileFormatChecker ? ((FileFormatChecker) object).check() : null,
                    key,
                    false,
                    0L,
                    null,
                    new DataLocation(object));
            extractContext.endEmbeddedContent();
        }
    }

    /*
     * Globals substream
     */

    private void processGlobals() throws IOException
    {
        // The globals substream is the first one: from index 0 up to and including its EOF.
        int end = endOfSubstream(0);
        for (int i = 0; i < end; i++) {
            Rec rec = records.get(i);
            switch (rec.type) {
                case BOUNDSHEET:
                    readBoundSheet(rec);
                    break;
                case FONT:
                    // The colour index (icv) is the third word of FONT, after the height and the
                    // option flags.
                    if (rec.length() >= 6) {
                        fontColors.add(u16(rec.data, 4));
                    }
                    break;
                case XF:
                    if (rec.length() >= 20) {
                        // font index; fill pattern (fls, top 6 bits of the second border word); fill colour
                        cellFormats.add(new int[] { u16(rec.data, 0), (int) (u32(rec.data, 14) >>> 26), u16(rec.data, 18) & 0x7F });
                    }
                    break;
                case PALETTE:
                    // PALETTE holds a count, then four bytes per colour (red, green, blue and one
                    // unused byte) for indices 8 onward. The loop stops at index 63 or when the
                    // record runs out. Example: a count of 56 replaces indices 8 to 63.
                    for (int k = 0, n = rec.length() >= 2 ? u16(rec.data, 0) : 0; k < n && 8 + k < palette.length && 2 + 4 * k + 3 <= rec.length(); k++) {
                        int p = 2 + 4 * k;
                        palette[8 + k] = ((rec.data[p] & 0xFF) << 16) | ((rec.data[p + 1] & 0xFF) << 8) | (rec.data[p + 2] & 0xFF);
                    }
                    break;
                case SST:
                    readSharedStrings(i);
                    break;
                case WRITEACCESS:
                    // Whitespace-only names are not reported.
                    if (scrubContext != null && rec.length() >= 3 && readUnicodeString(rec.data, 0, true).trim().length() > 0) {
                        scrubContext.hasUserNames = true;
                        if (!justAnalyze && scrubContext.actionUserNames == ScrubOption.Action.SCRUB) {
                            // Excel pads the user name with spaces; a name of spaces keeps the record size.
                            byte[] blank = rec.data.clone();
                            for (int k = 3; k < blank.length; k++) {
                                blank[k] = ' ';
                            }
                            // Zeroing the first three bytes gives a character count of zero, so
                            // the name reads as empty while the record keeps its length.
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
                    // This relies on SUPBOOK preceding its EXTERNNAME records, since the loop
                    // visits records in stream order.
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
        // Only the low two bits hold the state: 0 visible, 1 hidden, 2 very hidden, as
        // processSheet reads them. The hidden flag is reported whether or not the sheet is
        // unhidden.
        sheet.state = rec.data[4] & 0x03;
        sheet.kind = rec.data[5] & 0xFF;
        sheet.name = readShortUnicodeString(rec.data, 6);
        sheets.add(sheet);
        if (scrubContext != null) {
            if (sheet.state != 0) {
                scrubContext.hasHiddenCells = true;
                if (!justAnalyze && unhideHiddenCells) {
                    byte[] visible = rec.data.clone();
                    // Clearing both bits makes the sheet visible; the other bits of the byte are
                    // kept.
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
        // cstTotal is skipped; the next word is the number of unique strings.
        in.skip(4);
        long unique = in.u32();
        // The loop stops early when the parts run out, so list index n is always the isst of
        // string n.
        for (long n = 0; n < unique && !in.atEnd(); n++) {
            int cch = in.u16();
            int flags = in.u8();
            // Rich-text runs take 4 bytes each, and the extended data is a byte count; both are
            // skipped.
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
        // The first word (the sheet count) is not used.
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
        // WRITEPROT and FILESHARING count as set just by being present, and are removed. The
        // others hold a flag word at offset 0 and are zeroed in place at their full length.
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
        // lbPlyPos is the offset of the sheet's BOF header, matched against the record positions
        // as read. A sheet whose position is not the start of a BOF record is logged and skipped.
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
        cells.clear();
        List<Integer> commentObjects = new ArrayList<>();
        // whether the last OBJ record is a comment, whose text box the next TXO holds
        boolean noteObject = false;
        for (int i = first + 1; i < end; i++) {
            Rec rec = records.get(i);
            // Setting i to one before the end means the loop increment continues at the record
            // after the chart's EOF.
            if (rec.type == BOF) {
                // an embedded chart substream: its records are not the sheet's
                i = endOfSubstream(i) - 1;
                continue;
            }
            switch (rec.type) {
                case LABELSST:
                    if (rec.length() >= 10) {
                        long isst = u32(rec.data, 6);
                        // An isst past the end of the shared strings gives empty text.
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
                    // A string result is in the STRING record that directly follows its FORMULA;
                    // next is null at the end of the substream.
                    readFormula(rec, i + 1 < end ? records.get(i + 1) : null);
                    break;
                case BOOLERR:
                    // A zero error byte at 7 marks a boolean, whose value is byte 6; error values
                    // are skipped.
                    if (rec.length() >= 8 && rec.data[7] == 0) {
                        cells.add(new int[] { u16(rec.data, 0), u16(rec.data, 2) });
                        if (extractContext != null) {
                            extractContext.startBooleanCell(u16(rec.data, 0), u16(rec.data, 2), rec.data[6] != 0);
                            extractContext.endBooleanCell();
                        }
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
                    // The first sub-record must be ftCmo (0x15), and its object type is at offset
                    // 4. The flag holds until the next OBJ, so a TXO is read as comment text only
                    // when the nearest OBJ before it is a comment.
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
                    // Only a non-zero first word is rewritten; the rest of the body is kept.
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
                            // PLS can run on into CONTINUE records, which go with it.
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
        // This runs after the record loop because cutting shapes needs every MSODRAWING of the
        // sheet and the index of every comment OBJ.
        if (scrubContext != null && !justAnalyze && scrubContext.actionComments == ScrubOption.Action.SCRUB
            && !commentObjects.isEmpty()) {
            removeCommentDrawings(first, end, commentObjects);
        }
        extremeCells();
        drawings(first, end);
        if (extractContext != null) {
            extractContext.endSheet();
        }
    }

    private void textCell(Rec rec, String text) throws IOException
    {
        int row = u16(rec.data, 0);
        int col = u16(rec.data, 2);
        cells.add(new int[] { row, col });
        // Text that is empty or only whitespace is never flagged, whatever its colour.
        boolean hidden = text.trim().length() > 0 && colorObfuscated(u16(rec.data, 4));
        if (extractContext != null) {
            extractContext.startTextCell(row, col);
            if (hidden) {
                extractContext.startObfuscated(ObfuscatedElementType.TEXTCOLOR);
            }
            extractContext.add(text);
            if (hidden) {
                extractContext.endObfuscated();
            }
            extractContext.endTextCell();
        }
    }

    private void numberCell(int row, int col, double value) throws IOException
    {
        cells.add(new int[] { row, col });
        if (extractContext != null) {
            extractContext.startNumberCell(row, col, value);
            extractContext.endNumberCell();
        }
    }

    /**
     * Whether the text of a cell with the given XF has the colour of its background: the fill
     * colour of a solid fill, or the window background (white) without a fill.
     */
    private boolean colorObfuscated(int ixfe)
    {
        if (ixfe >= cellFormats.size()) {
            return false;
        }
        int[] format = cellFormats.get(ixfe);
        // font index 4 does not exist, so later fonts are stored one place earlier
        int font = format[0] < 4 ? format[0] : format[0] - 1;
        if (font < 0 || font >= fontColors.size()) {
            return false;
        }
        int text = color(fontColors.get(font), 0x000000);
        // With no fill the background is white, and with a solid fill it is the fill colour. Any
        // other pattern gives -1, which never equals an RGB value, so it is never flagged.
        int background = format[1] == 0 ? 0xFFFFFF : format[1] == 1 ? color(format[2], 0xFFFFFF) : -1;
        if (text != background) {
            return false;
        }
        if (scrubContext != null) {
            scrubContext.hasColorObfuscatedText = true;
        }
        return true;
    }

    /** RGB of a colour index; the system and automatic colours take the given default. */
    private int color(int icv, int automatic)
    {
        // Indices 64 and above, the system and automatic colours, take the default.
        return icv < palette.length ? palette[icv] : automatic;
    }

    /**
     * Splits the cells of the sheet into ranges: rows further apart than the vertical gap allowance
     * start a new band, and within a band columns further apart than the horizontal allowance start
     * a new range. Every range but the one with the most cells lies an extreme distance away.
     */
    private void extremeCells() throws IOException
    {
        if (cells.size() < 2) {
            return;
        }
        // Without a scrub context the allowances are 40 rows and 10 columns.
        long rowGap = scrubContext != null ? scrubContext.request.getOption(SecureOptions.ExtremeCellVerticalGapAllowance) : 40;
        long colGap = scrubContext != null ? scrubContext.request.getOption(SecureOptions.ExtremeCellHorizontalGapAllowance) : 10;
        int[][] all = cells.toArray(new int[0][]);
        // The subtractions cannot overflow, because rows and columns are unsigned 16-bit values.
        Arrays.sort(all, (a, b) -> a[0] != b[0] ? a[0] - b[0] : a[1] - b[1]);
        List<int[]> ranges = new ArrayList<>(); // first row, last row, first column, last column, cells
        int start = 0;
        for (int i = 1; i <= all.length; i++) {
            // Example: with a 40-row allowance, cells in rows 0 to 5 and one cell in row 100 form
            // two bands, and the single cell becomes a range of its own.
            if (i == all.length || all[i][0] - all[i - 1][0] > rowGap) {
                int[][] band = Arrays.copyOfRange(all, start, i);
                Arrays.sort(band, (a, b) -> a[1] - b[1]);
                int from = 0;
                for (int k = 1; k <= band.length; k++) {
                    if (k == band.length || band[k][1] - band[k - 1][1] > colGap) {
                        int[] range = { Integer.MAX_VALUE, -1, band[from][1], band[k - 1][1], k - from };
                        for (int m = from; m < k; m++) {
                            range[0] = Math.min(range[0], band[m][0]);
                            range[1] = Math.max(range[1], band[m][0]);
                        }
                        ranges.add(range);
                        from = k;
                    }
                }
                start = i;
            }
        }
        if (ranges.size() < 2) {
            return;
        }
        int main = 0;
        for (int i = 1; i < ranges.size(); i++) {
            // On a tie the earlier range stays the main one, because the comparison is strict.
            if (ranges.get(i)[4] > ranges.get(main)[4]) {
                main = i;
            }
        }
        if (scrubContext != null) {
            scrubContext.hasExtremeCells = true;
        }
        if (extractContext != null) {
            for (int i = 0; i < ranges.size(); i++) {
                if (i != main) {
                    int[] r = ranges.get(i);
                    // in the order ElementWriter writes them: first row, first column, last row, last column
                    extractContext.startExtremeCells(r[0], r[2], r[1], r[3]);
                    extractContext.endExtremeCells();
                }
            }
        }
    }

    private void readMulRk(Rec rec) throws IOException
    {
        if (rec.length() < 6) {
            return;
        }
        int row = u16(rec.data, 0);
        int col = u16(rec.data, 2);
        // MULRK is the row and first column, then six bytes per cell (a 2-byte XF and a 4-byte
        // RK), then a 2-byte last column. Example: a 24-byte body reads cells at 4, 10 and 16, and
        // the loop stops before the last column.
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
        // A boolean result is not added to cells, so it takes no part in extremeCells. Error and
        // empty results produce nothing.
        if (u16(rec.data, 12) != 0xFFFF) {
            numberCell(row, col, Double.longBitsToDouble(u64(rec.data, 6)));
        }
        else if (rec.data[6] == 0 && next != null && next.type == STRING && next.length() >= 3) {
            // textCell reads row, column and XF at offsets 0, 2 and 4, which FORMULA shares with
            // LABEL.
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
            // The flags are written back little-endian, low byte first.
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
        // An empty header or footer is not reported.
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
            extractContext.add(Excel12Process.headerFooterText(text));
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
        // The text length is at offset 10; a TXO shorter than 12 bytes is ignored.
        int cch = u16(txo.data, 10);
        String text = "";
        if (cch > 0 && index + 1 < records.size() && records.get(index + 1).type == CONTINUE) {
            Rec chars = records.get(index + 1);
            if (chars.length() >= 1) {
                // The first byte of the CONTINUE record is the option byte, so the characters
                // start at 1.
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
     * Reads the target of an HLINK record: the URL moniker's string, or the file moniker's ANSI path.
     */
    private void hyperlink(int index) throws IOException
    {
        Rec rec = records.get(index);
        String url = null;
        int at = indexOf(rec.data, URL_MONIKER, 0);
        // A 4-byte length in bytes follows the 16-byte GUID, then the UTF-16 characters. Example:
        // a length of 20 reads 10 characters, and the text is cut at the first NUL.
        if (at >= 0 && at + 20 <= rec.length()) {
            int bytes = (int) u32(rec.data, at + 16);
            url = readChars(rec.data, at + 20, Math.min(bytes, rec.length() - at - 20) / 2, true);
            int nul = url.indexOf('\0');
            if (nul >= 0) {
                url = url.substring(0, nul);
            }
        }
        int file = indexOf(rec.data, FILE_MONIKER, 0);
        if (url == null && file >= 0 && file + 24 <= rec.length()) {
            // cAnti, then the length of the ANSI path including its terminating zero, then the path
            int bytes = (int) u32(rec.data, file + 18);
            // Example: a length of 9 for "C:\a.xls" reads 8 characters, dropping the terminator. A
            // length of 0 reads nothing.
            url = readChars(rec.data, file + 22, Math.max(0, Math.min(bytes, rec.length() - file - 22) - 1), false);
        }
        if (scrubContext == null || url == null) {
            return;
        }
        if (scrubContext.hyperlinkIsSensitive(url)) {
            scrubContext.hasSensitiveHyperlinks = true;
            if (!justAnalyze && scrubContext.actionSensitiveHyperlinks == ScrubOption.Action.SCRUB) {
                remove(rec);
                // A tooltip is removed only when it directly follows its HLINK.
                if (index + 1 < records.size() && records.get(index + 1).type == HLINKTOOLTIP) {
                    remove(records.get(index + 1));
                }
                scrubContext.scrubbedSensitiveHyperlinks = true;
            }
        }
    }

    /**
     * Hands the OfficeArt drawing of a sheet, the payloads of its MSODRAWING records in order, to
     * EscherProcess. It reads a copy, so this is done only when analyzing: edits it made would not
     * reach the document.
     */
    private void drawings(int first, int end) throws IOException
    {
        if (!justAnalyze) {
            return;
        }
        ByteArrayOutputStream art = new ByteArrayOutputStream();
        for (int i = first + 1; i < end; i++) {
            Rec rec = records.get(i);
            if (rec.type == BOF) {
                i = endOfSubstream(i) - 1;
                continue;
            }
            if (rec.type == MSODRAWING && !rec.removed) {
                art.write(rec.data);
            }
        }
        if (art.size() == 0) {
            return;
        }
        EscherProcess escher = new EscherProcess(this);
        escher.setSource(new MemoryStream(ByteBuffer.wrap(art.toByteArray())));
        escher.setExtractContext(extractContext);
        escher.setScrubContext(scrubContext);
        escher.setLogger(logger);
        escher.process();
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
        for (int i = first + 1; i < end; i++) {
            Rec rec = records.get(i);
            if (rec.type == BOF) {
                i = endOfSubstream(i) - 1;
                continue;
            }
            if (rec.type == MSODRAWING) {
                // This is the record's offset in the concatenated drawing. Example: with
                // MSODRAWING bodies of 100 and 50 bytes, the starts are 0 and 100 and the size is
                // 150.
                rec.drawingStart = size;
                size += rec.length();
                drawings.add(rec);
            }
        }
        // A sheet without drawing records loses only its comment OBJ and TXO records.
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
                // A shape whose clientData is not directly followed by a comment OBJ is never cut.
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
        // The dgContainer length at offset 4 and the spgrContainer length both lose the total
        // bytes cut, and the FDG shape count loses one per cut shape. Example: cutting two
        // spContainers of 120 and 96 bytes takes 216 from both lengths and 2 from the count.
        putU32(art, 4, u32(art, 4) - removed);
        putU32(art, spgr + 4, u32(art, spgr + 4) - removed);
        int fdg = findChild(art, 0, 0xF008);
        if (fdg >= 0 && u32(art, fdg + 8) >= cuts.size()) {
            putU32(art, fdg + 8, u32(art, fdg + 8) - cuts.size());
        }
        // Each record keeps only its own bytes that lie outside the cuts. The bytes of a kept
        // shape therefore stay in the record they came from, and its clientData still ends in the
        // MSODRAWING just before its OBJ. A record whose bytes were all cut is removed.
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
            // The end bound is inclusive so that a clientData with an empty body, whose eight-byte
            // header fills the last bytes of a record, counts as ending in that record. Example:
            // for a record covering 0 to 100 with the header at 92 to 100, clientData is 100 and
            // matches that record.
            if (clientData > rec.drawingStart && clientData <= rec.drawingStart + rec.length()) {
                // Rec does not override equals, so this finds the record itself.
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
        // At most one MSODRAWING, the text box's clientTextbox, sits between the OBJ and its TXO.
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
        // This walks only the direct children of the container, bounded by its length and by the
        // array.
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
            // A zero type and zero length mark the zeroed tail that WorkbookWriter leaves after
            // shrinking the workbook.
            if (type == 0 && length == 0) {
                // padding after the last substream
                break;
            }
            // A record cut short by the end of the stream keeps only the bytes that are present.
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

    /**
     * Index after the EOF record that closes the substream starting at index first. A substream
     * may hold others (a chart in a worksheet), each with its own BOF and EOF.
     */
    private int endOfSubstream(int first)
    {
        // Each nested BOF must be closed by its own EOF. Example: sheet BOF, chart BOF, chart EOF,
        // sheet EOF takes the depth 1, 2, 1, 0. Without a closing EOF, the substream runs to the
        // last record.
        int depth = 1;
        for (int i = first + 1; i < records.size(); i++) {
            if (records.get(i).type == BOF) {
                depth++;
            }
            else if (records.get(i).type == EOF && --depth == 0) {
                return i + 1;
            }
        }
        return records.size();
    }

    private int recordAt(long position)
    {
        // The index is built once per record list; process resets it when the records are read
        // again.
        if (recordIndex == null) {
            recordIndex = new HashMap<>();
            for (int i = 0; i < records.size(); i++) {
                recordIndex.put((long) records.get(i).position, i);
            }
        }
        Integer index = recordIndex.get(position);
        return index == null ? -1 : index;
    }

    private void replace(Rec rec, byte[] body)
    {
        // Records are only marked here; WorkbookWriter applies the changes when the stream is
        // written.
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
            // Maps each record index to its offset in the rewritten stream. A removed record gets
            // the offset of the next kept record, so a position that pointed at it lands on
            // whatever follows it.
            int[] newPosition = new int[records.size() + 1];
            int pos = 0;
            for (int i = 0; i < records.size(); i++) {
                Rec rec = records.get(i);
                newPosition[i] = pos;
                if (!rec.removed) {
                    pos += 4 + body(rec).length;
                }
            }
            // Every replacement body in this class is at most as long as the body it replaces, so
            // the kept records always fit in the original length. The bytes after the last written
            // record stay zero, and readRecords treats them as the end. Example: removing a PLS
            // record with a 196-byte body frees 200 bytes, and the last 200 bytes of the stream
            // become zeros.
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
                    // An ibXF of zero is left at zero rather than being moved.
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
            // Positions are looked up among the record starts as they were read. A value that is
            // not the start of a record is written back unchanged.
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
            // At the end only when the last part has been read to its end.
            return part >= parts.size() || (part == parts.size() - 1 && pos >= parts.get(part).length);
        }

        private void next()
        {
            // Numeric fields cross from one part into the next with no option byte.
            while (part < parts.size() && pos >= parts.get(part).length) {
                part++;
                pos = 0;
            }
        }

        int u8()
        {
            next();
            if (part >= parts.size()) {
                // Reads past the last part give zero instead of failing.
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
                // For characters, each new part starts with an option byte that sets the width of
                // the rest of them.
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
            // This stops at the end of the data; a wide character needs both of its bytes.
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
            // The cast and arithmetic shift keep the sign. Example: rk 0x193 has both low bits
            // set, so it gives 403 >> 2 = 100, divided by 100 = 1.0.
            value = (int) rk >> 2;
        }
        else {
            // Example: rk 0x3FF00000 becomes the double bits 0x3FF0000000000000, which is 1.0.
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
        // The result is unsigned, from 0 to 2^32 - 1, so u64 can combine two halves without sign
        // extension.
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
