package net.solbero.transform.pdf.custom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.util.ArrayList;

import net.solbero.Token;
import net.solbero.api.options.OptionSet;
import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.SubStream;
import net.solbero.core.TransformException;
import net.solbero.core.TransformFactory;
import net.solbero.core.TransformType;
import net.solbero.core.charmap.CharMap;
import net.solbero.core.charmap.CharMapEvents;
import net.solbero.core.charmap.CharMaps;
import net.solbero.core.charmap.MBCSMap;
import net.solbero.transform.pdf.ParentStreamHandler;
import net.solbero.transform.pdf.FilterState;
import net.solbero.transform.pdf.PdfTransform;
import net.solbero.transform.pdf.TR_SAXOutput;
import net.solbero.transform.pdf.NamedObjectParser;
import net.solbero.transform.pdf.ValueTypeParser;
import net.solbero.transform.pdf.PdfValueEntry;
import net.solbero.transform.pdf.PdfOperandHandler;
import net.solbero.transform.pdf.StreamStartOperator;
import net.solbero.transform.pdf.HandlerSlot;
import net.solbero.transform.pdf.PdfCursor;
import net.solbero.transform.pdf.PrimitiveState;
import net.solbero.transform.pdf.NullObject;
import net.solbero.transform.pdf.PdfNumericValueParser;
import net.solbero.transform.pdf.StreamLengthHandler;
import net.solbero.transform.pdf.DecodeParmsDictionary;
import net.solbero.transform.pdf.IndirectRefParser;
import net.solbero.transform.pdf.FontTokenState;
import net.solbero.transform.pdf.PdfStreamTransform;
import net.solbero.transform.pdf.PdfFilterState;
import net.solbero.transform.predictor.PredictorDecodeTransform;

import org.xml.sax.SAXException;

/**
 * Every override below forwards its event to the superclass, some before and some after the local
 * bookkeeping, so the SAX output keeps receiving the full event stream.
 */
public class StreamContentHandler extends TR_SAXOutput {
    // Collects the stream content of a PDF and writes it to debug files
    // using the reader, the output directory and the base file name

    PdfTransform pdfTransform;

    /**
     * Set by start events whose values are wanted and restored from flagStack by their end events;
     * startIndirectRefParser reads it to decide whether to hand itself to the reference parser.
     */
    private boolean collecting = false;
    /**
     * Read only by startIndirectRefParser: while it is false, handling an indirect reference with
     * collecting and inImage both set turns collecting off until the matching end event restores
     * it.
     */
    private boolean keepCollecting = false;

    /**
     * Bounded save stack for collecting, with stackDepth as its fill count; more than 100
     * unmatched pushes throw, and a pop on an empty stack throws, so start and end events must
     * pair.
     */
    private boolean[] flagStack = new boolean[100];
    private int stackDepth = 0;

    private String outputDir;
    private String fileBaseName;

    /**
     * Preset in the constructor and reused; a token of kind 392 seen while collectOperands is true
     * makes it the capture slot for the next stream.
     */
    private HandlerSlot dataSlot = new HandlerSlot();
    /**
     * When non-null at a stream event, the stream is pushed to the cursor through this slot; it
     * also suppresses decryption in Operand.readString. Reset to null at both the start and end of
     * each StreamLengthHandler.
     */
    private HandlerSlot captureSlot = null;

    private PredictorSettings currentFilter; // Settings for the current filter stage
    private ArrayList filterList; // Predictor Settings (or null) for each filter stage in a pipeline

    private RandomAccessReader reader;
    /**
     * True from a named-object parser start until the next StreamLengthHandler start; while true,
     * streams are not passed to imageInfo.handle.
     */
    private boolean afterNamedObject;
    /**
     * Always true here, so every stream with a non-null stream object is copied to a file under
     * outputDir.
     */
    private boolean writeDebugFiles = true;
    /**
     * Reusable 102400-byte buffer for copying stream bytes to the debug file.
     */
    private byte[] chunk = new byte[1024 * 100];

    /**
     * Starts true, is set by PdfFilterState 33 and cleared at the end of every PdfFilterState;
     * while true, startToken checks for the kind 392 token.
     */
    boolean collectOperands = true;

    boolean pendingFlag = false;
    boolean lengthKnown = false;
    /**
     * Copied from the StreamLengthHandler at its start and passed with pendingLength to
     * imageInfo.handle and imageInfo.decrypt.
     */
    int streamCount;
    int pendingLength;

    /**
     * Obtained in startParentStreamHandler; gets imageInfo as its listener once authenticate
     * succeeds.
     */
    private PdfXrefTable xref;
    /**
     * True only while startParentStreamHandler descends for 301, so PrimitiveState 301 events
     * collect only during that walk.
     */
    private boolean inTrailer;
    /**
     * Created anew whenever ValueTypeParser 400 starts and kept after it ends, so later streams
     * and strings keep using the last one built.
     */
    private PdfStandardDecryptor imageInfo;
    /**
     * Set only when a PrimitiveState 301 in the trailer walk ended with exactly two operands;
     * otherwise it stays null or holds the pair from an earlier walk.
     */
    private byte[][] filterPair;
    /**
     * True between the start and end of ValueTypeParser 400; the end handlers write into imageInfo
     * only while it holds.
     */
    private boolean inImage = false;
    /**
     * Values recorded by the start events since the last clear; end handlers read items[0], and
     * items[1] as well for 301.
     */
    private OperandStack operands = new OperandStack();

    /**
     * trans must be a PdfTransform or the cast throws ClassCastException, and its nodeList needs
     * at least two entries.
     */
    public StreamContentHandler(ParentedTransform trans, RandomAccessReader reader) {
        super(trans);
        this.reader = reader;
        this.pdfTransform = (PdfTransform) trans;

        collecting = false;
        keepCollecting = false;
        stackDepth = 0;

        // Wires dataSlot up front so that capturing a stream later only needs captureSlot pointed
        // at it.
        dataSlot.handler = pdfTransform.nodeList[1];
        dataSlot.level = 38;
    }


    /**
     * Must be called before the first stream while debug files are written; a null dir resolves
     * the file against the working directory, and a null baseName becomes the text null in the
     * file name.
     */
    public void setOutputNames(String dir, String baseName) {
        this.outputDir = dir;
        this.fileBaseName = baseName;
    }


    @Override
    public void startNamedObjectParser(int className, NamedObjectParser caller) throws IOException {
        super.startNamedObjectParser(className, caller);
        // Marks the following stream as belonging to a named object until a StreamLengthHandler
        // starts, which suppresses imageInfo.handle for it.
        afterNamedObject = true;
    }


    // Scans for the "endstream" keyword to determine the actual stream length
    private boolean scanForEndstream(final StreamStartOperator caller, final boolean useLength) throws IOException {
        // Depth saved before moving the reader, so the transform can be restarted at the found
        // boundary with the same depth.
        int savedFlags = pdfTransform.getDepth();

        long streamLength = 0;
        // The substream whose size is extended by the found length once the keyword is located.
        SubStream baseStream = (SubStream) caller.baseStream.getBaseStream();

        // Circular history of the bytes read before current; windowPos is the next slot to write,
        // so (windowPos + length - k) % length is the byte k steps back. Eleven slots cover eight
        // letters plus up to two line-end bytes.
        byte[] window = new byte[10 + 1];
        int windowPos = 0;

        long position = reader.getPosition();

        // The scan starts lookBack bytes before position: 8 by default, or the substream's current
        // size when useLength is true.
        long lookBack = 8;
        if (useLength) {
            lookBack = baseStream.getSize();
        }
        reader.setPosition(position - lookBack);
        byte current = reader.getByte();

        // This counts the bytes from the start point to the end of the reader. The cap, 512 bytes
        // past the original position, keeps the scan short on large files.
        long remaining = lookBack + (reader.getSize() - position - 1);
        if (remaining > 512 + lookBack) {
            remaining = 512 + lookBack;
        }

        boolean found = false;
        while (!found && remaining > 0) {
            // Matches endstream with its last letter m in current and the eight preceding letters
            // read back out of the window.
            if (current == 'm'
                    && window[(windowPos + window.length - 1) % window.length] == 'a'
                    && window[(windowPos + window.length - 2) % window.length] == 'e'
                    && window[(windowPos + window.length - 3) % window.length] == 'r'
                    && window[(windowPos + window.length - 4) % window.length] == 't'
                    && window[(windowPos + window.length - 5) % window.length] == 's'
                    && window[(windowPos + window.length - 6) % window.length] == 'd'
                    && window[(windowPos + window.length - 7) % window.length] == 'n'
                    && window[(windowPos + window.length - 8) % window.length] == 'e'
            ) {
                // Worked example: 100 data bytes, then CR LF, then endstream from position. After
                // reading m the reader sits at position + 111, so 111 - 9 = 102, and the line-end
                // checks below take it to 100. A keyword starting before position yields a
                // negative value, for example -8 when it starts 8 bytes back.
                streamLength = (reader.getPosition() - position) - 9; // length of "endstream"
                // When the keyword starts exactly at position the length stays 0 and the line-end
                // checks are skipped.
                if (streamLength != 0) {
                    // A lone CR, a lone LF, or CR LF before the keyword ends the line and is not
                    // stream data, so it is dropped from the length.
                    if (window[(windowPos + window.length - 9) % window.length] == 13) {
                        streamLength -= 1;
                    } else if (window[(windowPos + window.length - 9) % window.length] == 10) {
                        streamLength -= 1;
                        if (window[(windowPos + window.length - 10) % window.length] == 13) {
                            streamLength -= 1;
                        }
                    }
                }
                found = true;
            }
            // The current byte enters the window only after the test, so the window always holds
            // the bytes before current.
            window[windowPos] = current;
            windowPos = (windowPos + 1) % window.length;
            remaining--;
            current = reader.getByte();
        }

        // A zero result, including the not-found case, leaves the substream size as it was.
        if (streamLength != 0) {
            baseStream.resetSize(baseStream.getSize() + streamLength);
        }
        // Both the reader and the transform resume at the end of the data; when nothing was found
        // this is the original position.
        reader.setPosition(position + streamLength);
        pdfTransform.restart(reader, position + streamLength, savedFlags);

        return found;
    }


    /**
     * Determines the stream length first, then attaches a predictor stage, hands the stream to
     * imageInfo and forwards the event, and finally copies the stream to a debug file and
     * optionally pushes it to the cursor.
     */
    @Override
    public void startStreamStartOperator(int className, final StreamStartOperator caller) throws IOException {

        // If the keyword isn't found near the current position, scan again using the declared length
        if (!scanForEndstream(caller, false)) {
            scanForEndstream(caller, true);
        }

        // The predictor is attached only when the last filter in the chain is LZW or Flate and
        // filterList holds an entry for that filter's index.
        TransformFactory[] factories = caller.baseStream.toArray();
        if (factories.length > 0 && filterList != null && filterList.size() >= factories.length &&
                (factories[factories.length - 1] == TransformType.LZW_DECODE || factories[factories.length - 1] == TransformType.DEFLATE_DECODE)) {
            // filterList gets one entry per DecodeParms dictionary or null, so index
            // factories.length - 1 holds the parameters of the last filter; a two-filter chain
            // reads entry 1. A null entry means that filter had no parameters and no predictor is
            // added.
            PredictorSettings predictorSettings = (PredictorSettings) filterList.get(factories.length - 1);
            if (predictorSettings != null) {
                caller.baseStream.add(TransformType.PREDICTOR_DECODE);
                // The new stage sits at index factories.length, so its options are fetched at that
                // index.
                OptionSet params = caller.baseStream.getParams(factories.length);
                params.setOption(PredictorDecodeTransform.PredictorParameters.predictor, predictorSettings.predictor);
                params.setOption(PredictorDecodeTransform.PredictorParameters.bitsPerComponentOption, predictorSettings.bitsPerComponent);
                params.setOption(PredictorDecodeTransform.PredictorParameters.colorComponentsOption, predictorSettings.colors);
                params.setOption(PredictorDecodeTransform.PredictorParameters.columnsOption, predictorSettings.columns);
            }
            // Consumed here; when this branch is not taken the list stays in place until the next
            // FilterState replaces it.
            filterList = null;
        }

        // Streams seen after a named-object parser and before the next StreamLengthHandler are
        // skipped.
        if (imageInfo != null && !afterNamedObject) {
            imageInfo.handle(caller.baseStream, streamCount, pendingLength);
        }

        caller.ensureStreamHooked();
        super.startStreamStartOperator(className, caller);

        // Without a stream object neither the debug file nor the capture happens.
        if (caller.stream != null) {
            FileOutputStream debugOutputStream = null;
            // Saved because copying moves the reader; restored in the finally block.
            long position = caller.reader.getPosition();

            try {
                // write the chars to a disk file and then insert xml refs to the files
                if (writeDebugFiles) {
                    // The file name is the base name plus the stream offset in hexadecimal; offset
                    // 4096 gives base.stream.0x1000.txt.
                    File file = new File(outputDir, fileBaseName + ".stream.0x" + Long.toHexString(caller.offset) + ".txt");
                    debugOutputStream = new FileOutputStream(file);

                    try {
                        attributes.clear();
                        attributes.addAttribute("", "name", "name", "CDATA", file.getAbsolutePath());
                        // An empty debugstream element carrying the absolute path links the SAX
                        // output to the file; a SAX failure is only printed and the copy goes on.
                        contentHandler.startElement("", "debugstream", "debugstream", attributes);
                        contentHandler.endElement("", "debugstream", "debugstream");
                    } catch (SAXException e) {
                        e.printStackTrace();
                    }

                    // Rewound to 0 so the whole stream is copied; the loop ends when getBytes
                    // returns 0 or less.
                    caller.stream.setPosition(0);
                    int count = caller.stream.getBytes(chunk);
                    while (count > 0) {
                        debugOutputStream.write(chunk, 0, count);
                        count = caller.stream.getBytes(chunk);
                    }
                }

                if (captureSlot != null) {
                    // Rewound again because the debug copy left the stream at its end.
                    caller.stream.setPosition(0);
                    captureSlot.value = caller.stream;
                    captureSlot.offset = 0;

                    // tryPushElement reports failure by returning the exception instead of
                    // throwing, so it is only printed as a warning.
                    Exception exception = caller.cursor.tryPushElement(captureSlot);
                    if (exception != null) {
                        System.out.println("Warning: " + exception);
                    }
                }
            } catch (IOException e) {
                // I/O failures while writing or capturing are printed and swallowed so parsing
                // carries on.
                System.out.println("Warning: " + e);
            } finally {
                // The reader is restored only when the debug file was opened.
                if (debugOutputStream != null) {
                    debugOutputStream.close();
                    caller.reader.setPosition(position);
                }
            }
        }
    }


    @Override
    public void endStreamStartOperator(int className) throws IOException {
        super.endStreamStartOperator(className);
    }


    /**
     * Starts a fresh per-filter list for the filter entry that follows; a list not consumed by a
     * stream is discarded.
     */
    @Override
    public void startFilterState(int className, FilterState caller) throws IOException {
        filterList = new ArrayList();
        super.startFilterState(className, caller);
    }


    @Override
    public void endFilterState(int className) throws IOException {
        super.endFilterState(className);
    }


    /**
     * Predictor parameters for one filter stage, with defaults kept when a key is absent:
     * predictor 1, one color, 8 bits per component, one column. The end handlers for operand ids
     * 584 to 587 and 115, and for numeric id 590, set the fields.
     */
    class PredictorSettings {
        int predictor = 1;

        int colors = 1;
        int bitsPerComponent = 8;
        int columns = 1;
        int earlyChange;

        boolean lengthIndirect;
    }


    /**
     * A settings object is created and made current only while a filter list is open, so the
     * following operand end events fill it.
     */
    @Override
    public void startDecodeParmsDictionary(int id, DecodeParmsDictionary caller) throws IOException {
        if (filterList != null) {
            currentFilter = new PredictorSettings();
            filterList.add(currentFilter);
        }
        super.startDecodeParmsDictionary(id, caller);
    }


    @Override
    public void endDecodeParmsDictionary(int className) throws IOException {
        // Cleared so values after the dictionary are not stored into it, and a later NullObject
        // adds a null placeholder instead.
        currentFilter = null;
        super.endDecodeParmsDictionary(className);
    }


    @Override
    public void startPdfOperandHandler(int className, PdfOperandHandler caller) throws IOException {
        super.startPdfOperandHandler(className, caller);

        // Ids 30 and 120 are wanted only inside the 400 element, while 115 and 584 to 587 are
        // decode parameters collected anywhere.
        switch (className) {
            case 30:
            case 120:
                if (inImage) {
                    collecting = true;
                }
                break;

            case 115:
            case 584:
            case 585:
            case 586:
            case 587:
                collecting = true;
                break;

            default:
                break;
        }
        // Cleared after forwarding, so items[0] at the end event is the first value recorded
        // inside this handler.
        operands.clear();
    }


    @Override
    public void endPdfOperandHandler(int className) throws IOException {
        // Each case copies the first recorded value as an int into imageInfo or currentFilter; a
        // float value arrives truncated, so 3.7 becomes 3.
        switch (className) {
            case 30:
                if (inImage) {
                    imageInfo.keyLength = operands.items[0].intValue;
                }
                break;
            case 115:
                if (currentFilter != null) {
                    currentFilter.earlyChange = operands.items[0].intValue;
                }
                break;
            case 120:
                if (inImage) {
                    imageInfo.permissions = operands.items[0].intValue;
                }
                break;
            case 584:
                if (currentFilter != null) {
                    currentFilter.predictor = operands.items[0].intValue;
                }
                break;
            case 585:
                if (currentFilter != null) {
                    currentFilter.colors = operands.items[0].intValue;
                }
                break;
            case 586:
                if (currentFilter != null) {
                    currentFilter.bitsPerComponent = operands.items[0].intValue;
                }
                break;
            case 587:
                if (currentFilter != null) {
                    currentFilter.columns = operands.items[0].intValue;
                }
                break;
            default:
                break;
        }
        super.endPdfOperandHandler(className);
    }


    @Override
    public void startPdfFilterState(int className, PdfFilterState caller) throws IOException {
        super.startPdfFilterState(className, caller);
        // Id 33 switches on the token check for capture; every PdfFilterState end switches it off
        // again.
        if (className == 33) {
            collectOperands = true;
        }
        // Saves the caller's collecting before turning it on for this value.
        pushFlag();
        operands.clear();
        collecting = true;
    }


    @Override
    public void endPdfFilterState(int className) throws IOException {
        super.endPdfFilterState(className);
        collectOperands = false;

        // Each id stores the decoded first operand as a string into imageInfo; readString yields
        // null when the value decodes to nothing.
        switch (className) {
            case 31:
                if (inImage) {
                    imageInfo.filter = operands.items[0].readString();
                }
                break;
            case 406:
                if (inImage) {
                    imageInfo.subFilter = operands.items[0].readString();
                }
                break;
            case 407:
                if (inImage) {
                    imageInfo.stmFilter = operands.items[0].readString();
                }
                break;
            case 408:
                if (inImage) {
                    imageInfo.strFilter = operands.items[0].readString();
                }
                break;
            case 409:
                if (inImage) {
                    imageInfo.embeddedFilter = operands.items[0].readString();
                }
                break;
            default:
                break;
        }
        popFlag();
    }


    @Override
    public void startStreamLengthHandler(int className, StreamLengthHandler caller) throws IOException {
        super.startStreamLengthHandler(className, caller);

        // Kept for decryption: handle receives them at the stream event and readString passes them
        // to decrypt.
        streamCount = caller.count;
        pendingLength = caller.pending;

        // A new stream starts with no capture and is not treated as following a named object.
        this.captureSlot = null;
        afterNamedObject = false;
    }


    @Override
    public void endStreamLengthHandler(int className) throws IOException {
        // Capture never outlives the length handler it was armed under.
        captureSlot = null;
        super.endStreamLengthHandler(className);
    }


    /**
     * Saves collecting; throws once 100 values are already saved.
     */
    private void pushFlag() throws TransformException {
        if (stackDepth >= flagStack.length) {
            throw new TransformException("Reference Depth exceeded");
        }
        flagStack[stackDepth++] = collecting;
    }

    /**
     * Restores the most recently saved collecting; throws on an empty stack, which means an end
     * event had no matching start.
     */
    private void popFlag() throws TransformException {
        if (stackDepth <= 0) {
            throw new TransformException("Reference Depth out of sync");
        }
        collecting = flagStack[--stackDepth];
    }


    /**
     * Walks the cursor down from the parent stream's context so the 400 and 301 entries run
     * through this handler, authenticates with the collected values, and then climbs back out
     * level by level.
     */
    @Override
    public void startParentStreamHandler(int className, ParentStreamHandler parentStream) throws IOException {
        super.startParentStreamHandler(className, parentStream);

        PdfCursor cursor = parentStream.context;

        // Each enterElement below is matched by a leaveElement and moveToParent at the end of the
        // method, in reverse order.
        cursor.advanceTo(3);
        cursor.enterElement();

        // The key at index 2 must be a FontStateCopier; it configures the new slot that is then
        // pushed as an element.
        FontStateCopier copier = (FontStateCopier) cursor.getCurrentKey(2);
        HandlerSlot slot = new HandlerSlot();
        copier.apply(slot);

        xref = cursor.transform.getXrefTable(cursor);

        cursor.pushElement(slot);
        cursor.enterElement();

        // When the slot resolves to the trailer handler, one more level (15) is entered; the same
        // test near the end leaves it.
        if (slot.handler == pdfTransform.trailerHandler) {
            cursor.advanceTo(15);
            cursor.enterElement();
        }

        // Descending here fires ValueTypeParser 400 and the entry events under it, which build
        // imageInfo; when advanceTo returns 0 nothing is descended, and imageInfo may be null or
        // left from an earlier run.
        if (cursor.advanceTo(400) != 0) {
            cursor.descend(true);
        }
        cursor.moveToParent();


        int size = 0;

        if (imageInfo != null) {
            // inTrailer is true only for this descent, so PrimitiveState 301 collects the two byte
            // strings into filterPair.
            inTrailer = true;
            if (cursor.advanceTo(301) != 0) {
                cursor.descend(true);
            }
            cursor.moveToParent();
            inTrailer = false;

            // Only a true result registers imageInfo on the xref table.
            boolean prepared = imageInfo.authenticate(null, null, filterPair);

            if (prepared) {
                xref.setListener(imageInfo);
            }
        }

        // Unwinds the extra trailer level before the slot and the level 3 element.
        if (slot.handler == pdfTransform.trailerHandler) {
            cursor.leaveElement();
            cursor.moveToParent();
        }

        cursor.leaveElement();
        cursor.moveToParent();
        cursor.leaveElement();
        cursor.moveToParent();
    }


    @Override
    public void startValueTypeParser(int className, ValueTypeParser caller) throws IOException {
        // Saved before forwarding, so the 400 case can turn collecting on and the end handler
        // restores it.
        pushFlag();
        super.startValueTypeParser(className, caller);

        switch (className) {
            case 400:
                collecting = true;
                inImage = true;

                // Each start of 400 replaces imageInfo with a new object, filled by the end events
                // that follow.
                imageInfo = new PdfStandardDecryptor();
                break;
            default:
                break;
        }
    }


    @Override
    public void endValueTypeParser(int className) throws IOException {
        switch (className) {
            case 400:
                // imageInfo itself is kept; only further writes into it stop.
                inImage = false;
                break;
            default:
                break;
        }
        super.endValueTypeParser(className);
        popFlag();
    }


    @Override
    public void startIndirectRefParser(int className, IndirectRefParser caller) throws IOException {
        super.startIndirectRefParser(className, caller);
        pushFlag();
        if (!collecting) {
        }
        // Inside the 400 element this handler is offered to the reference parser, after which
        // collecting is off for the rest of the reference unless keepCollecting is set; popFlag in
        // the end handler brings it back.
        if (collecting && inImage) {
            caller.applyOperatorTo(1, this);
            if (!keepCollecting) {
                collecting = false;
            }
        }
    }

    @Override
    public void endIndirectRefParser(int className) throws IOException {
        super.endIndirectRefParser(className);
        popFlag();
    }

    @Override
    public void startPdfValueEntry(int className, PdfValueEntry caller) throws IOException {
        super.startPdfValueEntry(className, caller);
        pushFlag();
        operands.clear();
        collecting = true;
    }


    @Override
    public void endPdfValueEntry(int className) throws IOException {
        super.endPdfValueEntry(className);

        // Each id stores the first operand's decoded bytes into imageInfo; a value that decodes to
        // no bytes stores null.
        switch (className) {
            case 64:
                if (inImage) {
                    imageInfo.encryptedPerms = operands.items[0].readBytes();
                }
                break;
            case 264:
                if (inImage) {
                    imageInfo.ownerKey = operands.items[0].readBytes();
                }
                break;
            case 410:
                if (inImage) {
                    imageInfo.userKey = operands.items[0].readBytes();
                }
                break;
            case 411:
                if (inImage) {
                    imageInfo.ownerEncryptedKey = operands.items[0].readBytes();
                }
                break;
            case 412:
                if (inImage) {
                    imageInfo.userEncryptedKey = operands.items[0].readBytes();
                }
                break;
            default:
                break;
        }
        popFlag();
    }

    @Override
    public void startFontTokenState(int className, FontTokenState caller) throws IOException {
        super.startFontTokenState(className, caller);
        pushFlag();
        switch (className) {
            case 119:
            case 121:
                collecting = true;
                operands.clear();
                break;
            default:
                break;
        }
    }

    @Override
    public void endFontTokenState(int className) throws IOException {
        super.endFontTokenState(className);
        // Read as float, so an integer value arrives through addInt's float copy; 4 gives 4.0.
        switch (className) {
            case 119:
                if (inImage) {
                    imageInfo.version = operands.items[0].floatValue;
                }
                break;
            case 121:
                if (inImage) {
                    imageInfo.revision = operands.items[0].floatValue;
                }
                break;
            default:
                break;
        }
        popFlag();
    }


    @Override
    public void startPdfNumericValueParser(int className, PdfNumericValueParser caller) throws IOException {
        super.startPdfNumericValueParser(className, caller);
        pushFlag();

        // Ids 413 and 590 carry booleans; the end handler reads boolValue from items[0].
        if (className == 413 || className == 590) {
            collecting = true;
            operands.clear();
        }
    }

    @Override
    public void endPdfNumericValueParser(int className) throws IOException {
        super.endPdfNumericValueParser(className);
        // 413 needs only that imageInfo exists, not inImage; 590 needs an open DecodeParms
        // dictionary.
        if (className == 413 && imageInfo != null) {
            imageInfo.encryptMetadata = operands.items[0].boolValue;

        } else if (className == 590 && currentFilter != null) {
            currentFilter.lengthIndirect = operands.items[0].boolValue;
        }
        popFlag();
    }


    @Override
    public void startPrimitiveState(int className, PrimitiveState caller) throws IOException {
        super.startPrimitiveState(className, caller);
        pushFlag();

        // Collects only during the trailer walk in startParentStreamHandler.
        if (className == 301 && inTrailer) {
            collecting = true;
            operands.clear();
        }

    }

    @Override
    public void endPrimitiveState(int className) throws IOException {
        super.endPrimitiveState(className);
        // Exactly two recorded strings are required; any other count leaves filterPair untouched.
        if (className == 301 && inTrailer && operands.count == 2) {
            filterPair = new byte[2][];
            filterPair[0] = operands.items[0].readBytes();
            filterPair[1] = operands.items[1].readBytes();
        }
        popFlag();
    }


    /**
     * Values are recorded on every event regardless of collecting; the start handlers that clear
     * the stack decide which value ends up first.
     */
    @Override
    public void startInt(int className, int value) throws IOException {
        super.startInt(className, value);
        operands.addInt(className, value);
    }

    @Override
    public void startFloat(int className, float value) throws IOException {
        super.startFloat(className, value);
        operands.addFloat(className, value);
    }

    /**
     * Strings are stored as a byte range in their stream and decoded only when an end handler
     * calls readString or readBytes.
     */
    @Override
    public void startEncodedString2(int className, EncodedString value) throws IOException {
        super.startEncodedString2(className, value);
        operands.addRange(className, value.getStream(), value.getOffset(), value.getCodeUnitCount());
    }

    @Override
    public void startEncodedString3(int className, EncodedString value) throws IOException {
        super.startEncodedString3(className, value);
        operands.addRange(className, value.getStream(), value.getOffset(), value.getCodeUnitCount());
    }

    @Override
    public void startToken(int className, Token token) throws IOException {
        super.startToken(className, token);
        operands.addRangeWithKind(className, token.getStream(), token.getOffset(), token.getCodeUnitCount(), token.kind);
        if (collectOperands) {
            // A kind 392 token seen while collectOperands is on arms capture of the next stream
            // through dataSlot.
            if (token.kind == 392) {
                captureSlot = dataSlot;
            } else if (token.kind == 80) {
            }
        }
    }

    @Override
    public void startPdfStreamTransform(int className, PdfStreamTransform caller) throws IOException {
        super.startPdfStreamTransform(className, caller);
        // Records the transform's token like any other token, kind included.
        operands.addRangeWithKind(className, caller.token.getStream(), caller.token.getOffset(),
                caller.token.getCodeUnitCount(), caller.token.kind);
    }

    @Override
    public void startBoolean(int className, boolean value) throws IOException {
        super.startBoolean(className, value);
        operands.addBoolean(className, value);
    }

    @Override
    public void startNullObject(int className, NullObject caller) throws IOException {
        super.startNullObject(className, caller);
        // A null value takes one operand slot with no fields written.
        operands.addMarker(className);
        // keep the filter list aligned with the filters when a stage has no parameters
        if (filterList != null && currentFilter == null) {
            filterList.add(null);
        }
    }


    /**
     * Fixed-capacity stack of reusable Operand objects; values beyond 1024 since the last clear
     * are dropped without notice. Slots are reused after clear, so fields an add method does not
     * write keep what an earlier operand in that slot left.
     */
    private class OperandStack {
        Operand[] items = new Operand[1024];
        int count;

        /**
         * One reader for all range operands: each addRange or addRangeWithKind overwrites it, and
         * readString and readBytes use the latest.
         */
        RandomAccessReader reader;

        EncodedString encoded = new EncodedString();

        OperandStack() {
            count = 0;
        }

        /**
         * Ints also fill floatValue, so end handlers reading either field get the value.
         */
        void addInt(int type, int val) {
            if (count < items.length) {
                if (items[count] == null) {
                    items[count] = new Operand();
                }
                items[count].intValue = val;
                items[count].floatValue = val;
                items[count].type = type;
                count++;
            }
        }

        /**
         * The int copy truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
         */
        void addFloat(int type, float val) {
            if (count < items.length) {
                if (items[count] == null) {
                    items[count] = new Operand();
                }
                items[count].floatValue = val;
                items[count].intValue = (int) val;
                items[count].type = type;
                count++;
            }
        }


        void addRange(int type, RandomAccessReader reader, long offset, long length) {
            if (count < items.length) {
                if (items[count] == null) {
                    items[count] = new Operand();
                }
                this.reader = reader;
                items[count].type = type;
                items[count].offset = offset;
                items[count].length = length;
                count++;
            }
        }

        void addRangeWithKind(int type, RandomAccessReader reader, long offset, long length, int kind) {
            if (count < items.length) {
                if (items[count] == null) {
                    items[count] = new Operand();
                }
                this.reader = reader;
                items[count].type = type;
                items[count].offset = offset;
                items[count].length = length;
                items[count].kind = kind;
                count++;
            }
        }


        void addBoolean(int type, boolean val) {
            if (count < items.length) {
                if (items[count] == null) {
                    items[count] = new Operand();
                }
                items[count].type = type;
                items[count].boolValue = val;
                count++;
            }
        }

        /**
         * Only advances count; the slot keeps its previous fields, including its type.
         */
        void addMarker(int type) {
            if (count < items.length) {
                if (items[count] == null) {
                    items[count] = new Operand();
                }
                count++;
            }
        }

        /**
         * Only resets count; Operand objects and their fields are kept for reuse.
         */
        void clear() {
            count = 0;
        }

        /**
         * One recorded value: numeric fields for ints, floats and booleans, or a byte range plus
         * type, and kind for tokens, for strings and names.
         */
        public class Operand {
            long offset;
            long length;
            int intValue;
            float floatValue;
            boolean boolValue;
            int type;
            int kind;

            /**
             * Decodes a recorded name (type 22), literal (20) or hex (21) string into text through
             * the shared byteBuf and charBuf; returns null for other types, a null reader, an
             * empty range or an empty result. The result is a new String, so it survives later
             * reads that reuse the buffers.
             */
            public String readString() throws IOException {
                if (reader == null) {
                    return null;
                }

                switch (type) {
                    // For names, #xx escapes are decoded first, then the bytes map through PDF
                    // standard encoding.
                    case 22:
                        readRange(reader, offset, (int) length);
                        if (decodeNameEscapes(byteBuf) > 0) {
                            charBuf.clear();
                            pdfStandardMap.getChars(byteBuf, charBuf);
                            charBuf.flip();
                            return charBuf.toString();
                        }
                        break;
                    case 20:
                    case 21:
                        if (length > 0) {
                            // Build a string
                            readRange(reader, offset, (int) length);

                            int decodedLen = 0;
                            if (type == 20) {
                                decodedLen = unescapeLiteral(byteBuf);
                            } else if (type == 21) {
                                decodedLen = decodeHex(byteBuf);
                            }
                            // Outside a capture, strings are decrypted with the current stream
                            // numbers, and the decrypted length replaces the decoded one.
                            if (imageInfo != null && captureSlot == null) {
                                decodedLen = imageInfo.decrypt(byteBuf, streamCount, pendingLength);
                            }
                            if (decodedLen > 0) {
                                charBuf.clear();
                                // pdfStringMap picks UTF-16 when the bytes start with FE FF and
                                // PDFDocEncoding otherwise.
                                pdfStringMap.getChars(byteBuf, charBuf);
                                charBuf.flip();
                                return charBuf.toString();
                            }
                        }
                        break;
                }

                return null;

            }

            /**
             * Same decoding as readString for literal and hex strings but with no decryption or
             * character mapping; returns a fresh array of the decoded bytes, or null for other
             * types and empty results.
             */
            public byte[] readBytes() throws IOException {
                if (reader == null) {
                    return null;
                }

                switch (type) {
                    case 20:
                    case 21:
                        if (length > 0) {
                            readRange(reader, offset, (int) length);

                            int decodedLen = 0;
                            if (type == 20) {
                                decodedLen = unescapeLiteral(byteBuf);
                            } else if (type == 21) {
                                decodedLen = decodeHex(byteBuf);
                            }
                            if (decodedLen > 0) {
                                byte[] bytes = new byte[decodedLen];
                                byteBuf.get(bytes, 0, decodedLen);
                                return bytes;
                            }
                        }
                        break;
                }

                return null;

            }


        }


    }


    private final CharMap utf16Map = CharMaps.UNICODE_UTF16.getInstance();
    private final CharMap passThroughMap = CharMaps.PassThrough.getInstance();
    private final CharMap pdfDocMap = CharMaps.PDFDocEncoding.getInstance();
    private final CharMap pdfStandardMap = CharMaps.PDFStandardEncoding.getInstance();
    private final PdfStringMap pdfStringMap = new PdfStringMap();

    /**
     * Shared scratch buffers of 10240 bytes and chars; readRange cuts longer ranges to 10240.
     */
    private ByteBuffer byteBuf = ByteBuffer.allocate(1024 * 10);
    private CharBuffer charBuf = CharBuffer.allocate(1024 * 10);

    /**
     * Copies length bytes from offset into byteBuf, clamped to 0..10240, leaving the reader's
     * position as it was by saving and restoring it; a 20000-byte range yields only its first
     * 10240 bytes.
     */
    private void readRange(RandomAccessReader reader, long offset, int length) throws IOException {
        if (length < 0) {
            length = 0;
        } else if (length > byteBuf.capacity()) {
            length = byteBuf.capacity();
        }
        long oldPosition = reader.getPosition();
        reader.setPosition(offset);
        byteBuf.position(0);
        byteBuf.limit(length);
        ByteBuffer out = reader.get(byteBuf);
        // When the reader returns a different buffer, up to length of its remaining bytes are
        // copied into byteBuf, byteBuf is flipped, and the other buffer's limit is put back.
        if (out != byteBuf) {
            int limit = out.limit();
            out.limit(out.position() + Math.min(length, out.remaining()));
            byteBuf.put(out);
            out.limit(limit);
            byteBuf.flip();
        }
        reader.setPosition(oldPosition);
    }


    /**
     * String map that honours a leading FE FF byte-order mark: such strings decode as UTF-16 from
     * the byte after the mark, and all others as PDFDocEncoding from the start.
     */
    private class PdfStringMap extends MBCSMap {
        @Override
        public final boolean getCharsWithEvents(ByteBuffer srcBuf, CharBuffer dstBuf, CharMapEvents callbacks) throws IOException {
            int srcPosition = srcBuf.position();
            if (srcBuf.hasRemaining() && (srcBuf.get() & 0xff) == 0xfe && srcBuf.hasRemaining() && (srcBuf.get() & 0xff) == 0xff) {
                return utf16Map.getCharsWithEvents(srcBuf, dstBuf, callbacks);
            } else {
                // Rewinds whatever the mark test consumed; FE followed by 41 puts both bytes back.
                srcBuf.position(srcPosition);
                return pdfDocMap.getCharsWithEvents(srcBuf, dstBuf, callbacks);
            }
        }
    }


    /**
     * Decodes literal-string escapes in place in byteBuf's array from index 0 to its limit, then
     * sets the limit to the new length and returns it. The write index never passes the read
     * index, so output never overwrites unread input.
     */
    private int unescapeLiteral(ByteBuffer byteBuf) {
        byte[] bytes = byteBuf.array();
        int limit = byteBuf.limit();
        int readPos = 0;
        int writePos = 0;
        while (readPos < limit) {
            if (bytes[readPos] == '\\') {
                if (++readPos < limit) {
                    switch (bytes[readPos++]) {
                        case 'n':
                            bytes[writePos++] = 10;
                            continue;
                        case 'r':
                            bytes[writePos++] = 13;
                            continue;
                        case 't':
                            bytes[writePos++] = 9;
                            continue;
                        case 'b':
                            bytes[writePos++] = 8;
                            continue;
                        case 'f':
                            bytes[writePos++] = 12;
                            continue;
                        case '(':
                            bytes[writePos++] = 40;
                            continue;
                        case ')':
                            bytes[writePos++] = 41;
                            continue;
                        case '\\':
                            bytes[writePos++] = 92;
                            continue;
                        // A backslash before a line end is a continuation: the line end, with CR
                        // LF or LF CR taken as one, is dropped and nothing is written.
                        case '\r':
                            if (bytes[readPos] == '\n') {
                                readPos++;
                            }
                            continue;
                        case '\n':
                            if (bytes[readPos] == '\r') {
                                readPos++;
                            }
                            continue;
                        default:
                            // handle octal sequences
                            int octCount = 0;
                            int octVal = 0;
                            readPos--; // backup, since first octal character is part of switch
                            // Up to three octal digits form one byte: \101 gives 65, and \0053
                            // gives 5 followed by a plain 3; \777 is 511 and the cast keeps it as
                            // byte 0xFF.
                            while (octCount < 3 && readPos < limit && bytes[readPos] >= '0' && bytes[readPos] <= '7') {
                                octCount++;
                                octVal = (octVal * 8) + (bytes[readPos++] - '0');
                            }
                            // No octal digit means an unknown escape: nothing is written here and
                            // the next pass copies the character itself, so \q yields q. A lone
                            // backslash at the very end is dropped.
                            if (octCount > 0) {
                                bytes[writePos++] = (byte) octVal;
                            }
                    }
                }
            } else {
                bytes[writePos++] = bytes[readPos++];
            }
        }
        byteBuf.limit(writePos);
        return writePos;
    }

    /**
     * Decodes hex-string digits in place, two digits per byte, skipping any byte that is not a hex
     * digit, such as whitespace; sets the limit to the new length and returns it.
     */
    private int decodeHex(ByteBuffer byteBuf) {
        int state = 0;
        int digit0 = 0;
        byte[] bytes = byteBuf.array();
        int limit = byteBuf.limit();
        int readPos = 0;
        int writePos = 0;
        while (readPos < limit) {
            byte currentByte = bytes[readPos++];
            switch (currentByte) {
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    // state 0 waits for a high digit kept in digit0; state 1 combines it with the
                    // low digit and writes one byte.
                    if (state == 0) {
                        digit0 = currentByte - '0';
                        state = 1;
                    } else if (state == 1) {
                        bytes[writePos++] = (byte) ((digit0 << 4) + currentByte - '0');
                        state = 0;
                    }
                    break;
                case 'a':
                case 'b':
                case 'c':
                case 'd':
                case 'e':
                case 'f':
                    if (state == 0) {
                        digit0 = (currentByte - 'a') + 10;
                        state = 1;
                    } else if (state == 1) {
                        bytes[writePos++] = (byte) ((digit0 << 4) + (currentByte - 'a') + 10);
                        state = 0;
                    }
                    break;
                case 'A':
                case 'B':
                case 'C':
                case 'D':
                case 'E':
                case 'F':
                    if (state == 0) {
                        digit0 = (currentByte - 'A') + 10;
                        state = 1;
                    } else if (state == 1) {
                        bytes[writePos++] = (byte) ((digit0 << 4) + (currentByte - 'A') + 10);
                        state = 0;
                    }
                    break;
            }
        }
        // An odd final digit is padded with 0, so 4 1 4 decodes to 0x41 0x40.
        if (state == 1) {
            bytes[writePos++] = (byte) (digit0 << 4);
        }
        byteBuf.limit(writePos);
        return writePos;
    }


    /**
     * Decodes #xx escapes in a name in place and returns the new length; A#20B becomes A, space,
     * B.
     */
    private int decodeNameEscapes(ByteBuffer byteBuf) {
        byte[] bytes = byteBuf.array();
        int limit = byteBuf.limit();
        int readPos = 0;
        int writePos = 0;
        while (readPos < limit) {
            if (bytes[readPos] == '#') {
                if (++readPos < limit) {
                    int c1 = hexDigitValue((char) (bytes[readPos++] & 0xff));
                    if (readPos < limit) {
                        int c2 = hexDigitValue((char) (bytes[readPos++] & 0xff));
                        c1 = (c1 << 4) | c2;
                    }
                    // With only one digit before the end, that digit alone is the byte, so a final
                    // #4 gives 0x04; a # at the very end writes nothing.
                    bytes[writePos++] = (byte) c1;
                }
            } else {
                bytes[writePos++] = bytes[readPos++];
            }
        }
        byteBuf.limit(writePos);
        return writePos;
    }

    /**
     * Non-hex characters count as 0, so #G1 decodes to 0x01.
     */
    private int hexDigitValue(final char charCode) {
        if (charCode >= '0' && charCode <= '9') {
            return charCode - '0';
        }
        if (charCode >= 'A' && charCode <= 'F') {
            return (charCode - 'A') + 10;
        }
        if (charCode >= 'a' && charCode <= 'f') {
            return (charCode - 'a') + 10;
        }
        return 0;
    }

}
