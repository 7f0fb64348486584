package net.solbero.transform.word8.custom;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.TimeZone;

import net.solbero.DataLocation;
import net.solbero.DocumentWriter;
import net.solbero.FileFormatChecker;
import net.solbero.ScrubFilter;
import net.solbero.api.FileFormat;
import net.solbero.api.elements.ContentElementType;
import net.solbero.api.elements.EmbeddedContentElementType;
import net.solbero.api.elements.HeaderFooterElementType;
import net.solbero.api.elements.NoteElementType;
import net.solbero.api.elements.StringElementType;
import net.solbero.api.options.EnumOptionValue;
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
import net.solbero.transform.officecrypto.custom.OfficeBinaryDecrypt;

/**
 * A transform for scanning and scrubbing Word 8 (Word 97-2003 binary format)
 * documents.
 * <p>
 * The FIB of the WordDocument stream locates the structures of the table stream;
 * the piece table maps the character positions of the text onto the WordDocument
 * stream and the character FKPs give each run its properties (hidden text and
 * revision marks). Edits are made on copies of the WordDocument and table streams (and
 * of the Data stream when a hyperlink's data is blanked) and written back in place by
 * the queued writers, so no stream changes its size.
 */
public class Word8Scrub extends ProcessingTransform implements ExtractingTransform, ScrubbingTransform, StorageConsumingTransform
{
    // indices of the fc/lcb pairs of FibRgFcLcb97 (and of its 2002 extension from 112 on)
    private static final int STSHF = 1;
    private static final int PLCFFNDREF = 2;
    private static final int PLCFFNDTXT = 3;
    private static final int PLCFANDREF = 4;
    private static final int PLCFANDTXT = 5;
    private static final int PLCFHDD = 11;
    private static final int PLCFBTECHPX = 12;
    private static final int PLCFBTEPAPX = 13;
    private static final int DOP = 31;
    private static final int STTBFASSOC = 32;
    private static final int CLX = 33;
    private static final int GRPXSTATNOWNERS = 36;
    private static final int STTBFATNBKMK = 37;
    private static final int PLCSPAMOM = 40;
    private static final int PLCSPAHDR = 41;
    private static final int PLCFATNBKF = 42;
    private static final int PLCFATNBKL = 43;
    private static final int STTBFRMARK = 51;
    private static final int PLCFTXBXTXT = 56;
    private static final int PLCFHDRTXBXTXT = 58;
    private static final int STWUSER = 60;
    private static final int PRDRVR = 27;
    private static final int PRENVPORT = 28;
    private static final int PRENVLAND = 29;
    private static final int ROUTESLIP = 70;
    private static final int PLCFENDREF = 46;
    private static final int PLCFENDTXT = 47;
    private static final int STTBSAVEDBY = 71;
    private static final int ATRDEXTRA = 112;
    private static final int STTBFBKMKFACTOID = 114;
    private static final int FACTOIDDATA = 118;

    // character sprms
    private static final int SPRM_CFRMARKDEL = 0x0800;
    private static final int SPRM_CFRMARKINS = 0x0801;
    private static final int SPRM_CFVANISH = 0x083C;
    private static final int SPRM_CFSPEC = 0x0855;
    private static final int SPRM_CFOLE2 = 0x080A;
    private static final int SPRM_CFDATA = 0x0806;
    private static final int SPRM_CPICLOCATION = 0x6A03;
    private static final int SPRM_CIBSTRMARK = 0x4804;
    private static final int SPRM_CDTTMRMARK = 0x6805;
    private static final int SPRM_CIBSTRMARKDEL = 0x4863;
    private static final int SPRM_CDTTMRMARKDEL = 0x6864;
    private static final int SPRM_CPROPRMARK = 0xCA57;
    private static final int SPRM_CISTD = 0x4A30;

    /** The CLSIDs, as stored, of the hyperlink object and its URL and file monikers. */
    private static final int[] STDLINK_CLSID = {0xD0, 0xC9, 0xEA, 0x79, 0xF9, 0xBA, 0xCE, 0x11, 0x8C, 0x82, 0x00, 0xAA, 0x00, 0x4B, 0xA9, 0x0B};
    private static final int[] URL_MONIKER_CLSID = {0xE0, 0xC9, 0xEA, 0x79, 0xF9, 0xBA, 0xCE, 0x11, 0x8C, 0x82, 0x00, 0xAA, 0x00, 0x4B, 0xA9, 0x0B};
    private static final int[] FILE_MONIKER_CLSID = {0x03, 0x03, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0xC0, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x46};

    /**
     * The PLCs whose character positions lie in the main text, each with the size of its data:
     * footnote, comment and endnote references, sections, fields, bookmarks, shapes, comment
     * ranges, spelling and grammar states and the table character layout.
     */
    private static final int[][] MAIN_TEXT_PLCS = {
        {2, 2}, {4, 30}, {6, 12}, {16, 2}, {22, 4}, {23, 0}, {40, 26}, {42, 4}, {43, 0},
        {46, 2}, {55, 2}, {90, 2}, {93, 4},
    };

    private static final Charset CP1252 = Charset.forName("windows-1252");

    /** The kinds of the six header and footer stories of each section, in PlcfHdd order. */
    private static final HeaderFooterElementType[] STORY_TYPES = {
        HeaderFooterElementType.EVENPAGEHEADER, HeaderFooterElementType.ODDPAGEHEADER,
        HeaderFooterElementType.EVENPAGEFOOTER, HeaderFooterElementType.ODDPAGEFOOTER,
        HeaderFooterElementType.FIRSTPAGEHEADER, HeaderFooterElementType.FIRSTPAGEFOOTER };

    Storage parentStorage = null;
    Storage currentStorage = null;
    ScrubFilter scrubContext = null;
    DocumentWriter extractContext = null;
    private boolean justAnalyze;
    private boolean removeObjects;                                    // the ObjectPool goes

    private StreamCopy wordStream;                                    // WordDocument
    private StreamCopy tableStream;                                   // 0Table or 1Table
    private StreamCopy dataStream;                                    // Data, read when a field's data is edited
    private int fcLcbBase;                                            // offset of the fc/lcb pairs
    private int ccpBase;                                              // offset of ccpText in the FIB
    private int pieceCps;                                             // offset of the piece table's CPs
    private int fcLcbCount;                                           // number of fc/lcb pairs
    private int[] ccp = new int[8];                                   // text, ftn, hdd, mcr, atn, edn, txbx, hdrtxbx
    private ArrayList<Piece> pieces = new ArrayList<>();
    private Piece lastPiece;                                          // the piece pieceAt found last
    private ArrayList<Run> runs = new ArrayList<>();
    private int[] styleBases = new int[0];                            // istdBase of each style
    private int[] styleVanish = new int[0];                           // operand of its sprmCFVanish, or -1
    private String[] commentAuthors = new String[0];
    private String[] revisionAuthors = new String[0];
    private int[] annotationRefs = new int[0];                        // CP of each comment reference
    private int[] annotationOwners = new int[0];                      // author index of each comment
    private int[] annotationText = new int[0];                        // CP of each comment's text in the subdocument

    public Word8Scrub(ParentedTransform parentTransform)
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
        if (extractContext != null) {
            extractContext.startContent(ContentElementType.DOCUMENT, FileFormat.WORD8);
        }
        if (!currentStorage.containsStream("WordDocument")) {
            throw new TransformException("The document has no WordDocument stream");
        }
        Storage sourceStorage = currentStorage;
        wordStream = new StreamCopy(currentStorage.getStream("WordDocument"));
        int flags = wordStream.u16(0x0A);
        boolean encrypted = (flags & 0x0100) != 0;
        String tableName = (flags & 0x0200) != 0 ? "1Table" : "0Table";
        if (encrypted) {
            if (scrubContext != null) {
                scrubContext.hasEncryption = true;
            }
            OfficeBinaryDecrypt decrypt = new OfficeBinaryDecrypt(this);
            decrypt.setExtractContext(extractContext);
            decrypt.setScrubContext(scrubContext);
            decrypt.setSource(currentStorage);
            decrypt.setLogger(logger);
            decrypt.setStreamName("WordDocument");
            sourceStorage = decrypt.getSink();
        }
        DocfilepropertiesScrub scrub = new DocfilepropertiesScrub(this);
        scrub.setSource(sourceStorage != null ? sourceStorage : currentStorage);
        scrub.setExtractContext(extractContext);
        scrub.setScrubContext(scrubContext);
        scrub.process();
        if (encrypted) {
            // the streams are read from the decrypted copy; nothing is written back into them
            if (scrubContext != null) {
                scrubContext.switchToJustAnalyze();
                justAnalyze = true;
            }
            if (sourceStorage == null) {
                if (extractContext != null) {
                    extractContext.endContent();
                }
                return;
            }
            wordStream = new StreamCopy(sourceStorage.getStream("WordDocument"));
        }
        if (!sourceStorage.containsStream(tableName)) {
            throw new TransformException("The document has no " + tableName + " stream");
        }
        tableStream = new StreamCopy(sourceStorage.getStream(tableName));
        readFib();
        readPieces();
        readStyles();
        readRuns();
        readComments();
        revisionAuthors = readSttb(STTBFRMARK, false);

        if (scrubContext != null) {
            checkStorage();
            checkFib(flags);
            checkText();
        }
        if (extractContext != null) {
            extractText();
        }
        if (removeObjects) {
            currentStorage.removeStorage("ObjectPool");
        }
        if (scrubContext != null && !justAnalyze) {
            wordStream.queue(scrubContext);
            tableStream.queue(scrubContext);
            if (dataStream != null) {
                dataStream.queue(scrubContext);
            }
        }
        if (extractContext != null) {
            extractContext.endContent();
        }
    }

    // ==================== reading

    /**
     * Locates the character counts and the fc/lcb pairs of the FIB.
     */
    private void readFib() throws IOException
    {
        if (wordStream.u16(0) != 0xA5EC) {
            throw new TransformException("The WordDocument stream does not start with a FIB");
        }
        int csw = wordStream.u16(32);
        int rgLw = 34 + csw * 2 + 2;
        int cslw = wordStream.u16(rgLw - 2);
        ccpBase = rgLw + 12;
        for (int i = 0; i < ccp.length; i++) {
            ccp[i] = wordStream.i32(ccpBase + i * 4);
        }
        fcLcbCount = wordStream.u16(rgLw + cslw * 4);
        fcLcbBase = rgLw + cslw * 4 + 2;
    }

    private int fc(int index) throws IOException
    {
        return index < fcLcbCount ? wordStream.i32(fcLcbBase + index * 8) : 0;
    }

    private int lcb(int index) throws IOException
    {
        return index < fcLcbCount ? wordStream.i32(fcLcbBase + index * 8 + 4) : 0;
    }

    /** Reads the character positions of a PLC that has no data, or the first count+1 of one that has. */
    private int[] readCps(int index, int dataSize) throws IOException
    {
        int lcb = lcb(index);
        if (lcb < 4) {
            return new int[0];
        }
        int count = dataSize > 0 ? (lcb - 4) / (4 + dataSize) + 1 : lcb / 4;
        int[] cps = new int[count];
        for (int i = 0; i < count; i++) {
            cps[i] = tableStream.i32(fc(index) + i * 4);
        }
        return cps;
    }

    /**
     * Clears the lcb of a table stream structure and zeroes its bytes, so that the
     * document no longer holds it.
     */
    private void removeStructure(int index) throws IOException
    {
        int fc = fc(index);
        int lcb = lcb(index);
        if (lcb > 0) {
            tableStream.fill(fc, lcb, (byte) 0);
            wordStream.put32(fcLcbBase + index * 8 + 4, 0);
        }
    }

    /** Reads the piece table of the Clx. */
    private void readPieces() throws IOException
    {
        int pos = fc(CLX);
        int end = pos + lcb(CLX);
        while (pos < end && tableStream.u8(pos) == 0x01) {
            pos += 3 + tableStream.u16(pos + 1);                       // Prc
        }
        if (pos >= end || tableStream.u8(pos) != 0x02) {
            throw new TransformException("The document has no piece table");
        }
        int lcbPcdt = tableStream.i32(pos + 1);
        pos += 5;
        pieceCps = pos;
        int count = (lcbPcdt - 4) / 12;
        for (int i = 0; i < count; i++) {
            Piece piece = new Piece();
            piece.cpStart = tableStream.i32(pos + i * 4);
            piece.cpEnd = tableStream.i32(pos + (i + 1) * 4);
            int fc = tableStream.i32(pos + (count + 1) * 4 + i * 8 + 2);
            piece.compressed = (fc & 0x40000000) != 0;
            piece.fc = piece.compressed ? (fc & 0x3FFFFFFF) / 2 : fc;
            pieces.add(piece);
        }
    }

    /**
     * Reads the base style and the hidden property of each style of the stylesheet: the
     * sprmCFVanish of its character properties, the first UPX of a character style, the
     * second of a paragraph style and the third of a table style.
     */
    private void readStyles() throws IOException
    {
        if (lcb(STSHF) < 6) {
            return;
        }
        int pos = fc(STSHF);
        int end = pos + lcb(STSHF);
        int cstd = tableStream.u16(pos + 2);
        int cbStdBase = tableStream.u16(pos + 4);
        styleBases = new int[cstd];
        styleVanish = new int[cstd];
        pos += 2 + tableStream.u16(pos);
        for (int istd = 0; istd < cstd && pos + 2 <= end; istd++) {
            int cbStd = tableStream.u16(pos);
            int std = pos + 2;
            pos = std + cbStd;
            styleBases[istd] = 0x0FFF;
            styleVanish[istd] = -1;
            if (cbStd == 0) {
                continue;
            }
            int stk = tableStream.u16(std + 2) & 0x0F;
            styleBases[istd] = tableStream.u16(std + 2) >> 4;
            int cupx = tableStream.u16(std + 4) & 0x0F;
            int chpx = stk == 2 ? 0 : stk == 1 ? 1 : stk == 3 ? 2 : -1;
            int upx = std + cbStdBase;
            upx += 2 + tableStream.u16(upx) * 2 + 2;                  // the name and its terminator
            for (int i = 0; i < cupx && i <= chpx; i++) {
                upx += (upx - std) & 1;
                int cbUpx = tableStream.u16(upx);
                int sprm = upx + 2;
                while (i == chpx && sprm + 2 <= upx + 2 + cbUpx) {
                    if (tableStream.u16(sprm) == SPRM_CFVANISH) {
                        styleVanish[istd] = tableStream.u8(sprm + 2);
                    }
                    sprm += 2 + sprmSize(tableStream, sprm);
                }
                upx += 2 + cbUpx;
            }
        }
    }

    /** Whether a style hides its text, through its own property or the styles it is based on. */
    private boolean styleHidden(int istd, int depth)
    {
        if (istd >= styleBases.length || depth > styleBases.length) {
            return false;
        }
        return vanish(styleVanish[istd], styleHidden(styleBases[istd], depth + 1));
    }

    /** The size of a sprm's operand, from its spra. */
    private static int sprmSize(StreamCopy stream, int pos) throws IOException
    {
        switch (stream.u16(pos) >> 13) {
            case 0: case 1: return 1;
            case 2: case 4: case 5: return 2;
            case 3: return 4;
            case 7: return 3;
            default: return stream.u8(pos + 2) + 1;
        }
    }

    /** Reads the character runs of every CHPX FKP. */
    private void readRuns() throws IOException
    {
        int pos = fc(PLCFBTECHPX);
        int count = (lcb(PLCFBTECHPX) - 4) / 8;
        for (int i = 0; i < count; i++) {
            int page = (tableStream.i32(pos + (count + 1) * 4 + i * 4) & 0x3FFFFF) * 512;
            int crun = wordStream.u8(page + 511);
            for (int j = 0; j < crun; j++) {
                Run run = new Run();
                run.fcStart = wordStream.i32(page + j * 4);
                run.fcEnd = wordStream.i32(page + (j + 1) * 4);
                int rgb = wordStream.u8(page + (crun + 1) * 4 + j);
                if (rgb != 0) {
                    run.grpprl = page + rgb * 2 + 1;
                    run.cb = wordStream.u8(page + rgb * 2);
                    readSprms(run);
                }
                runs.add(run);
            }
        }
    }

    /**
     * Reads the character sprms of a run that this transform acts on. The run's text is hidden
     * by its own sprmCFVanish, taken against its character style's, or else by the style.
     */
    private void readSprms(Run run) throws IOException
    {
        int pos = run.grpprl;
        int end = run.grpprl + run.cb;
        int vanishOperand = -1;
        int istd = 10;
        while (pos + 2 <= end) {
            int sprm = wordStream.u16(pos);
            int operand = pos + 2;
            int size = sprmSize(wordStream, pos);
            switch (sprm) {
                case SPRM_CFVANISH:
                    vanishOperand = wordStream.u8(operand);
                    break;
                case SPRM_CISTD:
                    istd = wordStream.u16(operand);
                    break;
                case SPRM_CFRMARKINS:
                    run.inserted = toggle(wordStream.u8(operand));
                    break;
                case SPRM_CFRMARKDEL:
                    run.deleted = toggle(wordStream.u8(operand));
                    break;
                case SPRM_CFSPEC:
                    run.special = toggle(wordStream.u8(operand));
                    break;
                case SPRM_CFOLE2:
                    run.ole2 = toggle(wordStream.u8(operand));
                    break;
                case SPRM_CFDATA:
                    run.data = toggle(wordStream.u8(operand));
                    break;
                case SPRM_CPICLOCATION:
                    run.picLocation = wordStream.i32(operand);
                    break;
                case SPRM_CIBSTRMARK:
                    run.authorInserted = wordStream.u16(operand);
                    break;
                case SPRM_CIBSTRMARKDEL:
                    run.authorDeleted = wordStream.u16(operand);
                    break;
                case SPRM_CDTTMRMARK:
                    run.dateInserted = wordStream.i32(operand);
                    break;
                case SPRM_CDTTMRMARKDEL:
                    run.dateDeleted = wordStream.i32(operand);
                    break;
                case SPRM_CPROPRMARK:
                    run.propertyChange = size > 1 && wordStream.u8(operand + 1) != 0;
                    break;
                default:
                    break;
            }
            pos = operand + size;
        }
        run.vanish = vanish(vanishOperand, styleHidden(istd, 0));
    }

    /** A toggle operand is on when set (1) or when it negates the style's off value (0x81). */
    private static boolean toggle(int operand)
    {
        return operand == 0x01 || operand == 0x81;
    }

    /** A toggle operand taken against the style's value: 0x80 keeps it, 0x81 negates it, none (-1) keeps it. */
    private static boolean vanish(int operand, boolean style)
    {
        return operand < 0 || operand == 0x80 ? style : operand == 0x81 ? !style : operand == 0x01;
    }

    /** Reads the comment references, their owners and the comment authors. */
    private void readComments() throws IOException
    {
        int lcbRef = lcb(PLCFANDREF);
        int n = lcbRef > 0 ? (lcbRef - 4) / 34 : 0;
        annotationRefs = new int[n];
        annotationOwners = new int[n];
        int pos = fc(PLCFANDREF);
        for (int i = 0; i < n; i++) {
            annotationRefs[i] = tableStream.i32(pos + i * 4);
            annotationOwners[i] = tableStream.u16(pos + (n + 1) * 4 + i * 30 + 20);
        }
        int lcbTxt = lcb(PLCFANDTXT);
        annotationText = new int[lcbTxt / 4];
        for (int i = 0; i < annotationText.length; i++) {
            annotationText[i] = tableStream.i32(fc(PLCFANDTXT) + i * 4);
        }
        ArrayList<String> owners = new ArrayList<>();
        pos = fc(GRPXSTATNOWNERS);
        int end = pos + lcb(GRPXSTATNOWNERS);
        while (pos + 2 <= end) {
            int cch = tableStream.u16(pos);
            owners.add(tableStream.utf16(pos + 2, cch));
            pos += 2 + cch * 2;
        }
        commentAuthors = owners.toArray(new String[0]);
    }

    /**
     * Reads the strings of an STTB of the table stream. With pairs, only the first of
     * each pair of strings is kept.
     */
    private String[] readSttb(int index, boolean pairs) throws IOException
    {
        ArrayList<String> list = new ArrayList<>();
        int lcb = lcb(index);
        if (lcb < 6) {
            return new String[0];
        }
        int pos = fc(index);
        int end = pos + lcb;
        boolean extended = tableStream.u16(pos) == 0xFFFF;
        int count = tableStream.u16(pos + (extended ? 2 : 0));
        int cbExtra = tableStream.u16(pos + (extended ? 4 : 2));
        pos += extended ? 6 : 4;
        for (int i = 0; i < count && pos < end; i++) {
            String s;
            if (extended) {
                int cch = tableStream.u16(pos);
                s = tableStream.utf16(pos + 2, cch);
                pos += 2 + cch * 2 + cbExtra;
            }
            else {
                int cch = tableStream.u8(pos);
                s = tableStream.ansi(pos + 1, cch);
                pos += 1 + cch + cbExtra;
            }
            if (!pairs || (i & 1) == 0) {
                list.add(s);
            }
            else {
                list.set(list.size() - 1, list.get(list.size() - 1) + "\u0000" + s);
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * Overwrites the characters of the strings of an extended STTB with spaces: all of
     * them, or with only >= 0 the one at that index.
     */
    private void blankSttb(int index, int only) throws IOException
    {
        int lcb = lcb(index);
        if (lcb < 6 || tableStream.u16(fc(index)) != 0xFFFF) {
            return;
        }
        int pos = fc(index);
        int end = pos + lcb;
        int count = tableStream.u16(pos + 2);
        int cbExtra = tableStream.u16(pos + 4);
        pos += 6;
        for (int i = 0; i < count && pos < end; i++) {
            int cch = tableStream.u16(pos);
            for (int j = 0; j < cch && (only < 0 || only == i); j++) {
                tableStream.put16(pos + 2 + j * 2, ' ');
            }
            pos += 2 + cch * 2 + cbExtra;
        }
    }

    /** Overwrites the characters of the comment authors with spaces. */
    private void blankCommentAuthors() throws IOException
    {
        int pos = fc(GRPXSTATNOWNERS);
        int end = pos + lcb(GRPXSTATNOWNERS);
        while (pos + 2 <= end) {
            int cch = tableStream.u16(pos);
            for (int j = 0; j < cch; j++) {
                tableStream.put16(pos + 2 + j * 2, ' ');
            }
            pos += 2 + cch * 2;
        }
        int n = annotationRefs.length;
        for (int i = 0; i < n; i++) {
            tableStream.fill(fc(PLCFANDREF) + (n + 1) * 4 + i * 30, 20, (byte) 0);
        }
    }

    // ==================== text

    /** Returns the piece holding a character position, or null. */
    private Piece pieceAt(int cp)
    {
        // the text is mostly read in order, so the last piece found is tried first
        if (lastPiece != null && cp >= lastPiece.cpStart && cp < lastPiece.cpEnd) {
            return lastPiece;
        }
        for (Piece piece : pieces) {
            if (cp >= piece.cpStart && cp < piece.cpEnd) {
                lastPiece = piece;
                return piece;
            }
        }
        return null;
    }

    /** Returns the position of a character in the WordDocument stream, or -1. */
    private int fcAt(int cp)
    {
        Piece piece = pieceAt(cp);
        if (piece == null) {
            return -1;
        }
        return piece.fc + (cp - piece.cpStart) * (piece.compressed ? 1 : 2);
    }

    private char charAt(int cp) throws IOException
    {
        Piece piece = pieceAt(cp);
        if (piece == null) {
            return 0;
        }
        int fc = fcAt(cp);
        if (piece.compressed) {
            return wordStream.ansi(fc, 1).charAt(0);
        }
        return (char) wordStream.u16(fc);
    }

    /** Replaces the character at a position with a space. */
    private void blankChar(int cp) throws IOException
    {
        putChar(cp, ' ');
    }

    /** Replaces the character at a position; 8-bit text takes the character's code page 1252 byte. */
    private void putChar(int cp, char c) throws IOException
    {
        Piece piece = pieceAt(cp);
        if (piece != null) {
            if (piece.compressed) {
                byte[] encoded = String.valueOf(c).getBytes(CP1252);
                wordStream.put8(fcAt(cp), encoded.length == 1 ? encoded[0] : '?');
            }
            else {
                wordStream.put16(fcAt(cp), c);
            }
        }
    }

    /** Returns the run holding the character at a position, or an empty run. */
    private Run runAt(int cp)
    {
        int fc = fcAt(cp);
        int lo = 0;
        int hi = runs.size() - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            Run run = runs.get(mid);
            if (fc < run.fcStart) {
                hi = mid - 1;
            }
            else if (fc >= run.fcEnd) {
                lo = mid + 1;
            }
            else {
                return run;
            }
        }
        return Run.EMPTY;
    }

    private int totalText()
    {
        int total = 0;
        for (int count : ccp) {
            total += count;
        }
        return total;
    }

    /** A character that may go from the text without a structure pointing at it: no mark and no field character. */
    private static boolean isText(char c)
    {
        return c >= ' ' || c == 0x09 || c == 0x0B || c == 0x1E || c == 0x1F;
    }

    /** A character that is text rather than a mark, a field character or a special character. */
    private static boolean isContent(char c)
    {
        return c > ' ' && c != 0xA0;
    }

    private String text(int start, int end) throws IOException
    {
        StringBuilder buffer = new StringBuilder();
        for (int cp = start; cp < end; cp++) {
            buffer.append(charAt(cp));
        }
        return buffer.toString();
    }

    // ==================== analysis and scrubbing

    private boolean scrub(ScrubOption.Action action)
    {
        return !justAnalyze && action == ScrubOption.Action.SCRUB;
    }

    /** Checks the storages next to the WordDocument stream. */
    private void checkStorage() throws IOException
    {
        if (currentStorage.containsStorage("Macros")) {
            scrubContext.hasMacrosAndCode = true;
            if (scrub(scrubContext.actionMacrosAndCode)) {
                currentStorage.removeStorage("Macros");
                scrubContext.scrubbedMacrosAndCode = true;
            }
        }
        if (currentStorage.containsStorage("ObjectPool")) {
            Iterator objects = currentStorage.getStorage("ObjectPool").getStorageNameIterator();
            if (objects.hasNext()) {
                scrubContext.hasEmbeddedObjects = true;
                if (scrub(scrubContext.actionEmbeddedObjects)) {
                    // removed once the objects have been extracted
                    removeObjects = true;
                    scrubContext.scrubbedEmbeddedObjects = true;
                }
            }
        }
    }

    /** Checks the structures the FIB refers to. */
    private void checkFib(int flags) throws IOException
    {
        // cQuickSaves is 0xF in every file of nFib 0xD9 and later, so only fComplex tells of a fast save
        if ((flags & 0x0004) != 0) {
            scrubContext.hasFastSaveData = true;
        }
        // fReadOnlyRecommended and fWriteReservation of the FIB; fLockAtn, fProtEnabled,
        // fLockRev and the password key of the DOP
        int dop = fc(DOP);
        boolean dopProtection = lcb(DOP) >= 82
                && ((tableStream.u8(dop + 6) & 0x10) != 0 || (tableStream.u8(dop + 7) & 0x42) != 0 || tableStream.i32(dop + 78) != 0);
        if ((flags & 0x0C00) != 0 || dopProtection) {
            scrubContext.hasWeakProtections = true;
            if (scrub(scrubContext.actionWeakProtections)) {
                wordStream.put16(0x0A, flags & ~0x0C00);
                if (dopProtection) {
                    tableStream.put8(dop + 6, tableStream.u8(dop + 6) & ~0x10);
                    tableStream.put8(dop + 7, tableStream.u8(dop + 7) & ~0x42);
                    tableStream.put32(dop + 78, 0);
                }
                scrubContext.scrubbedWeakProtections = true;
            }
        }
        if (lcb(PRDRVR) > 0 || lcb(PRENVPORT) > 0 || lcb(PRENVLAND) > 0) {
            scrubContext.hasPrinterInformation = true;
            if (scrub(scrubContext.actionPrinterInformation)) {
                removeStructure(PRDRVR);
                removeStructure(PRENVPORT);
                removeStructure(PRENVLAND);
                scrubContext.scrubbedPrinterInformation = true;
            }
        }
        if (lcb(ROUTESLIP) > 0) {
            scrubContext.hasRoutingSlip = true;
            if (scrub(scrubContext.actionRoutingSlip)) {
                removeStructure(ROUTESLIP);
                scrubContext.scrubbedRoutingSlip = true;
            }
        }
        String[] savedBy = readSttb(STTBSAVEDBY, true);
        if (savedBy.length > 0) {
            scrubContext.hasAuthorHistory = true;
            for (String entry : savedBy) {
                String path = entry.substring(entry.indexOf('\u0000') + 1);
                if (path.length() > 0) {
                    scrubContext.hasAuthorHistoryContainsPaths = true;
                }
                if (path.startsWith("\\\\")) {
                    scrubContext.hasAuthorHistoryContainsShares = true;
                }
            }
            if (scrub(scrubContext.actionAuthorHistory)) {
                removeStructure(STTBSAVEDBY);
                scrubContext.scrubbedAuthorHistory = true;
            }
        }
        if (lcb(STWUSER) > 2 && tableStream.u16(fc(STWUSER) + 2) > 0) {
            scrubContext.hasDocumentVariables = true;
            if (scrub(scrubContext.actionDocumentVariables)) {
                removeStructure(STWUSER);
                scrubContext.scrubbedDocumentVariables = true;
            }
        }
        if (lcb(STTBFBKMKFACTOID) > 0 || lcb(FACTOIDDATA) > 0) {
            scrubContext.hasSmartTags = true;
        }
        String[] associated = readSttb(STTBFASSOC, false);
        if (associated.length > 1 && associated[1].trim().length() > 0) {
            scrubContext.hasTemplateName = true;
            if (scrub(scrubContext.actionTemplateName)) {
                blankSttb(STTBFASSOC, 1);
                scrubContext.scrubbedTemplateName = true;
            }
        }
        if (hasNames(commentAuthors) || hasNames(revisionAuthors)) {
            scrubContext.hasUserNames = true;
            if (scrub(scrubContext.actionUserNames)) {
                blankCommentAuthors();
                blankSttb(STTBFRMARK, -1);
                scrubContext.scrubbedUserNames = true;
            }
        }
    }

    private static boolean hasNames(String[] names)
    {
        for (String name : names) {
            String trimmed = name.trim();
            if (trimmed.length() > 0 && !trimmed.equals("Unknown")) {
                return true;
            }
        }
        return false;
    }

    /** Checks the text: comments, revisions, hidden text, headers and fields. */
    private void checkText() throws IOException
    {
        int total = Math.min(totalText(), pieces.isEmpty() ? 0 : pieces.get(pieces.size() - 1).cpEnd);
        int atnStart = ccp[0] + ccp[1] + ccp[2] + ccp[3];
        int atnEnd = atnStart + ccp[4];
        boolean comments = annotationRefs.length > 0;
        boolean scrubComments = comments && scrub(scrubContext.actionComments);
        boolean scrubRevisions = scrub(scrubContext.actionTrackedChanges);
        boolean scrubHidden = scrub(scrubContext.actionHiddenText);
        if (comments) {
            scrubContext.hasComments = true;
        }
        boolean revisions = false;
        LinkedHashSet<Run> edited = new LinkedHashSet<>();
        ArrayList<Integer> removed = new ArrayList<>();
        for (int cp = 0; cp < total; cp++) {
            char c = charAt(cp);
            Run run = runAt(cp);
            boolean inComment = cp >= atnStart && cp < atnEnd;
            if (run.inserted || run.deleted || run.propertyChange) {
                revisions = true;
                if (scrubRevisions) {
                    edited.add(run);
                }
                if (scrubRevisions && run.deleted && cp < ccp[0] && !run.special && isText(c)) {
                    removed.add(cp);
                    continue;
                }
                if (scrubRevisions && run.deleted && isContent(c)) {
                    blankChar(cp);
                    continue;
                }
            }
            if (run.vanish && isContent(c) && !(scrubRevisions && run.deleted)) {
                scrubContext.hasHiddenText = true;
                if (scrubHidden) {
                    blankChar(cp);
                    scrubContext.scrubbedHiddenText = true;
                    continue;
                }
            }
            if (scrubComments && inComment && c != '\r' && c != 0x05) {
                blankChar(cp);
            }
        }
        if (revisions) {
            scrubContext.hasTrackedChanges = true;
            if (scrubRevisions) {
                // runs of one FKP may share a CHPX, which is rewritten once
                HashSet<Integer> rewritten = new HashSet<>();
                for (Run run : edited) {
                    if (rewritten.add(run.grpprl)) {
                        acceptRevisions(run);
                    }
                }
                blankSttb(STTBFRMARK, -1);
                // the deleted characters of the main text go, the last range first
                for (int i = removed.size() - 1; i >= 0; ) {
                    int end = removed.get(i) + 1;
                    Piece piece = pieceAt(end - 1);
                    int start = end - 1;
                    while (i > 0 && removed.get(i - 1) == start - 1 && start - 1 >= piece.cpStart) {
                        start--;
                        i--;
                    }
                    i--;
                    removeText(start, end);
                }
                scrubContext.scrubbedTrackedChanges = true;
            }
        }
        if (scrubComments) {
            // the references (with the initials) and the text ranges go, and with them the owners
            removeStructure(PLCFANDREF);
            removeStructure(PLCFANDTXT);
            removeStructure(GRPXSTATNOWNERS);
            removeStructure(STTBFATNBKMK);
            removeStructure(PLCFATNBKF);
            removeStructure(PLCFATNBKL);
            removeStructure(ATRDEXTRA);
            scrubContext.scrubbedComments = true;
        }
        checkHeaders();
        checkFields(0, totalText());
    }

    /**
     * Checks the header and footer stories of the sections; when they are scrubbed,
     * the header and footer patterns decide whether a story is left, replaced or blanked.
     */
    private void checkHeaders() throws IOException
    {
        int hddStart = ccp[0] + ccp[1];
        int[] cps = readCps(PLCFHDD, 0);
        boolean scrubHeaders = scrub(scrubContext.actionHeadersFooters);
        for (int story = 6; story + 1 < cps.length; story++) {
            int start = hddStart + cps[story];
            int end = Math.min(hddStart + cps[story + 1], hddStart + ccp[2]);
            StringBuffer content = new StringBuffer();
            boolean hasContent = false;
            for (int cp = start; cp < end; cp++) {
                char c = charAt(cp);
                hasContent |= isContent(c);
                content.append(c);
            }
            if (!hasContent) {
                continue;
            }
            scrubContext.hasHeadersFooters = true;
            if (!scrubHeaders) {
                continue;
            }
            EnumOptionValue behavior = SecureOptions.HeadersFootersBehaviorOption.Scrub;
            if (scrubContext.hasHeaderFooterPatterns()) {
                EnumOptionValue matched = scrubContext.checkHeaderFooter(content, true);
                if (matched != null) {
                    behavior = matched;
                }
            }
            if (behavior == SecureOptions.HeadersFootersBehaviorOption.Leave) {
                continue;
            }
            for (int cp = start; cp < end; cp++) {
                char c = charAt(cp);
                if (behavior == SecureOptions.HeadersFootersBehaviorOption.Replace) {
                    char replacement = cp - start < content.length() ? content.charAt(cp - start) : ' ';
                    if (isContent(c) || isContent(replacement)) {
                        putChar(cp, replacement);
                    }
                }
                else if (isContent(c)) {
                    blankChar(cp);
                }
            }
            scrubContext.scrubbedHeadersFooters = true;
        }
    }

    /**
     * Removes the characters between two positions of one piece of the main text. The text after
     * them in the piece moves up in the WordDocument stream, and the FKPs and bin tables follow it;
     * the character positions of the pieces, of the PLCs of the main text and the text's length
     * go down. No structure changes its size.
     */
    private void removeText(int start, int end) throws IOException
    {
        int n = end - start;
        Piece piece = pieceAt(start);
        int size = piece.compressed ? 1 : 2;
        int f1 = fcAt(start);
        int f2 = f1 + n * size;
        int fe = piece.fc + (piece.cpEnd - piece.cpStart) * size;
        for (int fc = f2; fc < fe; fc++) {
            wordStream.put8(fc - n * size, wordStream.u8(fc));
        }
        wordStream.fill(fe - n * size, n * size, (byte) 0);
        int[] fcs = {f1, f2, fe};
        for (int index : new int[] {PLCFBTECHPX, PLCFBTEPAPX}) {
            int count = (lcb(index) - 4) / 8;
            for (int i = 0; i <= count && count > 0; i++) {
                int pos = fc(index) + i * 4;
                tableStream.put32(pos, shiftFc(tableStream.i32(pos), fcs));
            }
            for (int i = 0; i < count; i++) {
                int page = (tableStream.i32(fc(index) + (count + 1) * 4 + i * 4) & 0x3FFFFF) * 512;
                int crun = wordStream.u8(page + 511);
                for (int j = 0; j <= crun; j++) {
                    wordStream.put32(page + j * 4, shiftFc(wordStream.i32(page + j * 4), fcs));
                }
            }
        }
        for (Run run : runs) {
            run.fcStart = shiftFc(run.fcStart, fcs);
            run.fcEnd = shiftFc(run.fcEnd, fcs);
        }
        for (int i = 0; i <= pieces.size(); i++) {
            tableStream.put32(pieceCps + i * 4, shiftCp(tableStream.i32(pieceCps + i * 4), start, end));
        }
        for (Piece each : pieces) {
            each.cpStart = shiftCp(each.cpStart, start, end);
            each.cpEnd = shiftCp(each.cpEnd, start, end);
        }
        lastPiece = null;
        for (int[] plc : MAIN_TEXT_PLCS) {
            int lcb = lcb(plc[0]);
            if (lcb < 4 || (plc[1] > 0 && (lcb - 4) % (4 + plc[1]) != 0)) {
                continue;
            }
            int count = plc[1] > 0 ? (lcb - 4) / (4 + plc[1]) + 1 : lcb / 4;
            for (int i = 0; i < count; i++) {
                int pos = fc(plc[0]) + i * 4;
                tableStream.put32(pos, shiftCp(tableStream.i32(pos), start, end));
            }
        }
        for (int i = 0; i < annotationRefs.length; i++) {
            annotationRefs[i] = shiftCp(annotationRefs[i], start, end);
        }
        ccp[0] -= n;
        wordStream.put32(ccpBase, ccp[0]);
    }

    /** A character position after removed characters moves down; one inside them moves to their start. */
    private static int shiftCp(int cp, int start, int end)
    {
        return cp >= end ? cp - (end - start) : Math.min(cp, start);
    }

    /** A stream position in the moved text moves up; one inside the removed bytes moves to their start. */
    private static int shiftFc(int fc, int[] fcs)
    {
        if (fc >= fcs[1] && fc < fcs[2]) {
            return fc - (fcs[1] - fcs[0]);
        }
        return fc > fcs[0] && fc < fcs[1] ? fcs[0] : fc;
    }

    /**
     * Accepts the revisions of a run by rewriting its CHPX without the revision sprms:
     * the insertion mark, the authors and dates and a formatting change go, and a
     * deletion mark becomes hidden text (its characters have been removed from the main
     * text, and blanked elsewhere). A reader
     * takes the mere presence of a revision sprm as a revision, so the sprms are
     * removed rather than cleared; the shorter CHPX stays in its place in the FKP.
     */
    private void acceptRevisions(Run run) throws IOException
    {
        byte[] grpprl = new byte[run.cb];
        int length = 0;
        boolean vanish = run.vanish;
        int pos = run.grpprl;
        int end = run.grpprl + run.cb;
        while (pos + 2 <= end) {
            int sprm = wordStream.u16(pos);
            int operand = pos + 2;
            int size = sprmSize(wordStream, pos);
            switch (sprm) {
                case SPRM_CFRMARKDEL:
                    if (toggle(wordStream.u8(operand)) && !vanish) {
                        grpprl[length++] = (byte) SPRM_CFVANISH;
                        grpprl[length++] = (byte) (SPRM_CFVANISH >> 8);
                        grpprl[length++] = 1;
                        vanish = true;
                    }
                    break;
                case SPRM_CFRMARKINS:
                case SPRM_CIBSTRMARK:
                case SPRM_CIBSTRMARKDEL:
                case SPRM_CDTTMRMARK:
                case SPRM_CDTTMRMARKDEL:
                case SPRM_CPROPRMARK:
                    break;
                default:
                    for (int i = pos; i < operand + size && i < end; i++) {
                        grpprl[length++] = (byte) wordStream.u8(i);
                    }
                    break;
            }
            pos = operand + size;
        }
        wordStream.put8(run.grpprl - 1, length);
        for (int i = 0; i < run.cb; i++) {
            wordStream.put8(run.grpprl + i, i < length ? grpprl[i] : 0);
        }
        run.cb = length;
    }

    /** Checks the field codes of a text range: hyperlinks, includes and links. */
    private void checkFields(int start, int end) throws IOException
    {
        ArrayList<StringBuilder> codes = new ArrayList<>();
        ArrayList<Integer> starts = new ArrayList<>();
        for (int cp = start; cp < end; cp++) {
            char c = charAt(cp);
            if (c == 0x13) {
                codes.add(new StringBuilder());
                starts.add(cp + 1);
            }
            else if ((c == 0x14 || c == 0x15) && !codes.isEmpty()) {
                StringBuilder code = codes.get(codes.size() - 1);
                if (code != null) {
                    checkField(code.toString().trim(), starts.get(starts.size() - 1), cp);
                }
                if (c == 0x15) {
                    codes.remove(codes.size() - 1);
                    starts.remove(starts.size() - 1);
                }
                else {
                    codes.set(codes.size() - 1, null);
                }
            }
            else if (!codes.isEmpty() && codes.get(codes.size() - 1) != null) {
                codes.get(codes.size() - 1).append(c);
            }
        }
    }

    /** Checks the code of a field that stands between two character positions. */
    private void checkField(String code, int start, int end) throws IOException
    {
        String[] words = code.split("\\s+", 2);
        if (words.length < 2) {
            return;
        }
        String keyword = words[0].toUpperCase();
        String argument = words[1].trim();
        if (argument.startsWith("\"")) {
            int close = argument.indexOf('"', 1);
            argument = argument.substring(1, close > 0 ? close : argument.length());
        }
        else {
            argument = argument.split("\\s+")[0];
        }
        if (keyword.equals("HYPERLINK")) {
            if (scrubContext.hyperlinkIsSensitive(argument)) {
                scrubContext.hasSensitiveHyperlinks = true;
                if (scrub(scrubContext.actionSensitiveHyperlinks)) {
                    blankTarget(argument, start, end);
                    scrubContext.scrubbedSensitiveHyperlinks = true;
                }
            }
        }
        else if (keyword.equals("INCLUDETEXT") || keyword.equals("INCLUDEPICTURE")) {
            if (scrubContext.linkIsSensitive(argument)) {
                scrubContext.hasSensitiveIncludeFields = true;
            }
        }
        else if (keyword.equals("LINK") || keyword.equals("DDE") || keyword.equals("DDEAUTO")) {
            scrubContext.hasLinkedObjects = true;
        }
    }

    /**
     * Blanks the target of a field in its code, and the hyperlink data that the field's
     * data character points to in the Data stream; the field result, the link text, stays.
     */
    private void blankTarget(String argument, int start, int end) throws IOException
    {
        for (int cp = start; cp + argument.length() <= end; cp++) {
            if (text(cp, cp + argument.length()).equals(argument)) {
                for (int i = 0; i < argument.length(); i++) {
                    blankChar(cp + i);
                }
                break;
            }
        }
        for (int cp = start; cp < end; cp++) {
            Run run = runAt(cp);
            if (charAt(cp) == 0x01 && run.data && currentStorage.containsStream("Data")) {
                if (dataStream == null) {
                    dataStream = new StreamCopy(currentStorage.getStream("Data"));
                }
                blankHyperlinkData(run.picLocation);
            }
        }
    }

    /**
     * Blanks the moniker of the hyperlink field data (HFD) that follows the header of a
     * NilPICFAndBinData in the Data stream: the URL of a URL moniker, the paths of a file moniker.
     */
    private void blankHyperlinkData(int pos) throws IOException
    {
        int end = pos + dataStream.i32(pos);
        int hfd = pos + dataStream.u16(pos + 4);
        // the hyperlink object starts with its CLSID; a writer may put a byte before it
        while (hfd + 24 <= end && !hasClsid(dataStream, hfd, STDLINK_CLSID)) {
            hfd++;
        }
        if (hfd + 24 > end) {
            return;
        }
        int flags = dataStream.i32(hfd + 20);
        int at = hfd + 24;
        if ((flags & 0x10) != 0) {
            at += 4 + dataStream.i32(at) * 2;                               // displayName
        }
        if ((flags & 0x80) != 0) {
            at += 4 + dataStream.i32(at) * 2;                               // targetFrameName
        }
        if ((flags & 0x01) == 0 || at + 20 > end) {
            return;
        }
        if ((flags & 0x100) != 0) {
            blankChars(at + 4, dataStream.i32(at), 2, end);                  // moniker saved as a string
        }
        else if (hasClsid(dataStream, at, URL_MONIKER_CLSID)) {
            blankChars(at + 20, dataStream.i32(at + 16) / 2, 2, end);
        }
        else if (hasClsid(dataStream, at, FILE_MONIKER_CLSID)) {
            int ansiLength = dataStream.i32(at + 18);
            blankChars(at + 22, ansiLength, 1, end);
            int unicode = at + 22 + ansiLength + 24;
            if (unicode + 10 <= end && dataStream.i32(unicode) > 0) {
                blankChars(unicode + 10, dataStream.i32(unicode + 4) / 2, 2, end);
            }
        }
    }

    /** Overwrites the characters of a string with spaces, up to its terminating zero. */
    private void blankChars(int pos, int count, int size, int end) throws IOException
    {
        for (int i = 0; i < count && pos + (i + 1) * size <= end; i++) {
            int at = pos + i * size;
            if ((size == 1 ? dataStream.u8(at) : dataStream.u16(at)) == 0) {
                break;
            }
            if (size == 1) {
                dataStream.put8(at, ' ');
            }
            else {
                dataStream.put16(at, ' ');
            }
        }
    }

    private static boolean hasClsid(StreamCopy stream, int pos, int[] clsid) throws IOException
    {
        for (int i = 0; i < clsid.length; i++) {
            if (stream.u8(pos + i) != clsid[i]) {
                return false;
            }
        }
        return true;
    }

    // ==================== extraction

    /**
     * Writes the main text to the DocumentWriter, with comments, footnotes and endnotes
     * as notes at their references, text boxes at their shapes and embedded objects at
     * their fields, then the headers and footers.
     */
    private void extractText() throws IOException
    {
        int ftnStart = ccp[0];
        int hddStart = ftnStart + ccp[1];
        int atnStart = hddStart + ccp[2] + ccp[3];
        int ednStart = atnStart + ccp[4];
        int txbxStart = ednStart + ccp[5];
        int[] footnoteRefs = readCps(PLCFFNDREF, 2);
        int[] footnoteText = readCps(PLCFFNDTXT, 0);
        int[] endnoteRefs = readCps(PLCFENDREF, 2);
        int[] endnoteText = readCps(PLCFENDTXT, 0);
        extractContext.startBody();
        int comment = 0;
        TextState state = new TextState();
        for (int cp = 0; cp < ccp[0]; cp++) {
            char c = charAt(cp);
            Run run = runAt(cp);
            if (!state.inCode && run.special && c == 0x05) {
                int index = comment++;
                if (index < annotationRefs.length && index + 1 < annotationText.length) {
                    String author = annotationOwners[index] < commentAuthors.length ? commentAuthors[annotationOwners[index]] : null;
                    writeNote(state, NoteElementType.COMMENT, index, author,
                            atnStart + annotationText[index], atnStart + annotationText[index + 1]);
                }
                continue;
            }
            if (!state.inCode && run.special && c == 0x02) {
                int index = indexOf(footnoteRefs, cp);
                if (index >= 0 && index + 1 < footnoteText.length) {
                    writeNote(state, NoteElementType.FOOTNOTE, index, null,
                            ftnStart + footnoteText[index], ftnStart + footnoteText[index + 1]);
                }
                index = indexOf(endnoteRefs, cp);
                if (index >= 0 && index + 1 < endnoteText.length) {
                    writeNote(state, NoteElementType.ENDNOTE, 10000 + index, null,
                            ednStart + endnoteText[index], ednStart + endnoteText[index + 1]);
                }
                continue;
            }
            if (!state.inCode && run.special && c == 0x08) {
                writeTextBoxes(state, cp, PLCSPAMOM, PLCFTXBXTXT, txbxStart);
            }
            if (run.special && run.ole2 && c == 0x14) {
                // the separator of an EMBED field names the object's storage
                writeObject(state, run.picLocation);
            }
            state.write(c, run);
        }
        state.closeParagraph();
        extractContext.endBody();
        int[] stories = readCps(PLCFHDD, 0);
        for (int story = 6; story + 1 < stories.length; story++) {
            int start = hddStart + stories[story];
            int end = Math.min(hddStart + stories[story + 1], hddStart + ccp[2]);
            boolean hasContent = false;
            for (int cp = start; cp < end && !hasContent; cp++) {
                hasContent = isContent(charAt(cp));
            }
            if (hasContent) {
                extractContext.startHeaderFooter(STORY_TYPES[(story - 6) % 6], story - 6);
                TextState header = new TextState();
                for (int cp = start; cp < end; cp++) {
                    Run run = runAt(cp);
                    if (!header.inCode && run.special && charAt(cp) == 0x08) {
                        writeTextBoxes(header, cp - hddStart, PLCSPAHDR, PLCFHDRTXBXTXT, txbxStart + ccp[6]);
                    }
                    header.write(charAt(cp), run);
                }
                header.closeParagraph();
                extractContext.endHeaderFooter();
            }
        }
    }

    /** The index of a reference position among the first entries of a PLC, or -1. */
    private static int indexOf(int[] cps, int cp)
    {
        for (int i = 0; i + 1 < cps.length; i++) {
            if (cps[i] == cp) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Writes the text boxes of the shape anchored at a position of the main text or of the
     * header stories: the stories of a text-box PLC whose FTXBXS holds the shape id (lid)
     * of the anchor's FSPA.
     */
    private void writeTextBoxes(TextState state, int cp, int anchors, int boxes, int storyStart) throws IOException
    {
        int[] anchorCps = readCps(anchors, 26);
        int anchor = indexOf(anchorCps, cp);
        if (anchor < 0) {
            return;
        }
        int[] stories = readCps(boxes, 22);
        int spid = tableStream.i32(fc(anchors) + anchorCps.length * 4 + anchor * 26);
        for (int i = 0; i + 1 < stories.length; i++) {
            if (tableStream.i32(fc(boxes) + stories.length * 4 + i * 22 + 14) == spid) {
                state.closeRun();
                state.openParagraph();
                extractContext.startTextBox();
                TextState box = new TextState();
                for (int at = storyStart + stories[i]; at < storyStart + stories[i + 1]; at++) {
                    box.write(charAt(at), runAt(at));
                }
                box.closeParagraph();
                extractContext.endTextBox();
            }
        }
    }

    /** Writes a note and its text, from the start of its story up to the end. */
    private void writeNote(TextState state, NoteElementType type, int id, String author, int start, int end) throws IOException
    {
        state.closeRun();
        state.openParagraph();
        extractContext.startNote(type, id);
        if (author != null) {
            extractContext.startString(StringElementType.AUTHOR, author);
            extractContext.endString();
        }
        TextState note = new TextState();
        for (int cp = start; cp < end; cp++) {
            char c = charAt(cp);
            Run run = runAt(cp);
            if (run.special && (c == 0x02 || c == 0x05)) {
                continue;
            }
            note.write(c, run);
        }
        note.closeParagraph();
        extractContext.endNote();
    }

    /**
     * Hands an embedded object on to the DocumentWriter: its storage in the ObjectPool is
     * named by the decimal of the picture location of its field separator, and its streams
     * tell its format.
     */
    private void writeObject(TextState state, int picLocation) throws IOException
    {
        String name = "_" + Integer.toUnsignedString(picLocation);
        Storage object = null;
        if (currentStorage.containsStorage("ObjectPool") && currentStorage.getStorage("ObjectPool").containsStorage(name)) {
            object = currentStorage.getStorage("ObjectPool").getStorage(name);
        }
        state.closeRun();
        state.openParagraph();
        extractContext.startEmbeddedContent(
                EmbeddedContentElementType.OLE,
                name,
                object instanceof FileFormatChecker ? ((FileFormatChecker) object).check() : null,
                Integer.toUnsignedLong(picLocation),
                false,
                0L,
                null,
                new DataLocation(object));
        extractContext.endEmbeddedContent();
    }

    private String revisionAuthor(int index)
    {
        return index >= 0 && index < revisionAuthors.length ? revisionAuthors[index] : "";
    }

    /** Converts a DTTM into a date, or null when it is empty. */
    static Date toDate(int dttm)
    {
        if (dttm == 0) {
            return null;
        }
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(((dttm >>> 20) & 0x1FF) + 1900, ((dttm >>> 16) & 0x0F) - 1, (dttm >>> 11) & 0x1F,
                (dttm >>> 6) & 0x1F, dttm & 0x3F);
        return calendar.getTime();
    }

    /** The paragraph and run that extraction has open. */
    private final class TextState
    {
        ArrayList<Boolean> fields = new ArrayList<>();                 // open fields: true while in the code
        boolean inCode;
        boolean inParagraph;
        Run current = Run.EMPTY;                                      // properties of the open run

        void openParagraph() throws IOException
        {
            if (!inParagraph) {
                extractContext.startP();
                inParagraph = true;
            }
        }

        void closeParagraph() throws IOException
        {
            closeRun();
            if (inParagraph) {
                extractContext.endP();
                inParagraph = false;
            }
        }

        void closeRun() throws IOException
        {
            if (current.vanish) {
                extractContext.endHidden();
            }
            if (current.deleted) {
                extractContext.endDeleted();
            }
            if (current.inserted) {
                extractContext.endAdded();
            }
            current = Run.EMPTY;
        }

        void write(char c, Run run) throws IOException
        {
            // each open field is in its code until its separator; a field in the code of
            // another leaves the outer field in its code when it ends
            if (c == 0x13) {
                fields.add(Boolean.TRUE);
                inCode = true;
                return;
            }
            if ((c == 0x14 || c == 0x15) && !fields.isEmpty()) {
                if (c == 0x15) {
                    fields.remove(fields.size() - 1);
                }
                else {
                    fields.set(fields.size() - 1, Boolean.FALSE);
                }
                inCode = fields.contains(Boolean.TRUE);
                return;
            }
            if (inCode) {
                return;
            }
            if (c == '\r' || c == 0x0C) {
                openParagraph();
                closeParagraph();
                return;
            }
            if (c == 0x07) {
                // a cell mark ends the cell's paragraph; the mark that ends a row has none
                closeParagraph();
                return;
            }
            if (c < ' ' && c != '\t' && c != 0x0B && c != 0x1E) {
                return;
            }
            openParagraph();
            if (run.inserted != current.inserted || run.deleted != current.deleted || run.vanish != current.vanish) {
                closeRun();
                if (run.inserted) {
                    extractContext.startAdded(revisionAuthor(run.authorInserted), toDate(run.dateInserted));
                }
                if (run.deleted) {
                    extractContext.startDeleted(revisionAuthor(run.authorDeleted), toDate(run.dateDeleted));
                }
                if (run.vanish) {
                    extractContext.startHidden();
                }
                current = run;
            }
            extractContext.add(c == 0x0B ? '\n' : c == 0x1E ? '-' : c);
        }
    }

    // ==================== data

    /** A piece of the piece table: a range of character positions and where its text is. */
    private static final class Piece
    {
        int cpStart;
        int cpEnd;
        int fc;                                                       // byte offset in WordDocument
        boolean compressed;                                           // 8-bit text
    }

    /** A run of a CHPX FKP with the properties this transform acts on. */
    private static final class Run
    {
        static final Run EMPTY = new Run();
        int fcStart;
        int fcEnd;
        int grpprl;                                                   // offset of the sprms in WordDocument
        int cb;
        boolean vanish;
        boolean inserted;
        boolean deleted;
        boolean special;
        boolean ole2;                                                 // the separator of an object's field
        boolean data;                                                 // picLocation holds field data
        boolean propertyChange;
        int picLocation;                                              // names the object's ObjectPool storage
        int authorInserted;
        int authorDeleted;
        int dateInserted;
        int dateDeleted;
    }

    /**
     * The bytes of a stream, read whole. Edits are made on the copy and the edited
     * ranges are written back into the stream by a queued writer.
     */
    private static final class StreamCopy implements DataWriter
    {
        final RandomAccessReader stream;
        final byte[] data;
        final boolean[] dirty;
        boolean modified;

        StreamCopy(RandomAccessReader stream) throws IOException
        {
            this.stream = stream;
            this.data = new byte[(int) stream.getSize()];
            this.dirty = new boolean[data.length];
            stream.setPosition(0);
            int read = 0;
            while (read < data.length) {
                int count = stream.getBytes(data, read, data.length - read);
                if (count <= 0) {
                    break;
                }
                read += count;
            }
        }

        private void check(int pos, int size) throws TransformException
        {
            if (pos < 0 || pos + size > data.length) {
                throw new TransformException("Offset " + pos + " is outside a stream of " + data.length + " bytes");
            }
        }

        int u8(int pos) throws TransformException
        {
            check(pos, 1);
            return data[pos] & 0xFF;
        }

        int u16(int pos) throws TransformException
        {
            check(pos, 2);
            return (data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8;
        }

        int i32(int pos) throws TransformException
        {
            check(pos, 4);
            return u16(pos) | u16(pos + 2) << 16;
        }

        String utf16(int pos, int cch) throws TransformException
        {
            check(pos, cch * 2);
            char[] chars = new char[cch];
            for (int i = 0; i < cch; i++) {
                chars[i] = (char) u16(pos + i * 2);
            }
            return new String(chars);
        }

        String ansi(int pos, int cch) throws TransformException
        {
            check(pos, cch);
            return new String(data, pos, cch, CP1252);
        }

        void put8(int pos, int value) throws TransformException
        {
            check(pos, 1);
            data[pos] = (byte) value;
            dirty[pos] = true;
            modified = true;
        }

        void put16(int pos, int value) throws TransformException
        {
            put8(pos, value);
            put8(pos + 1, value >> 8);
        }

        void put32(int pos, int value) throws TransformException
        {
            put16(pos, value);
            put16(pos + 2, value >> 16);
        }

        void fill(int pos, int length, byte value) throws TransformException
        {
            for (int i = 0; i < length; i++) {
                put8(pos + i, value);
            }
        }

        void queue(ScrubFilter scrubContext)
        {
            if (modified) {
                scrubContext.addWriter(this);
            }
        }

        @Override
        public void writeData() throws IOException
        {
            WritableStream target = (WritableStream) stream;
            int pos = 0;
            while (pos < data.length) {
                if (!dirty[pos]) {
                    pos++;
                    continue;
                }
                int end = pos;
                while (end < data.length && dirty[end]) {
                    end++;
                }
                target.setPosition(pos);
                target.putBytes(data, pos, end - pos);
                pos = end;
            }
        }
    }
}
