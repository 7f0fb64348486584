/*
 * Reports, and when asked removes or rewrites, hidden or private content of a binary PowerPoint
 * presentation: notes, hidden slides, older fast-save edits, comments, user names, embedded code,
 * embedded and linked objects, link targets, headers and footers, unreadable text and off-slide or
 * covered shapes. process() opens the storage, decrypts it when possible, runs the
 * document-properties scrub and then walks every edit of the record index with a RecordCursor
 * whose handler is a PresentationVisitor. A second cursor, sinkCopy, follows persist references
 * with the same visitor, so both walks update one shared set of fields. Slides, shapes, text runs
 * and style sheets are gathered into a SlideProcessor and resolved against their masters when each
 * slide ends, which writes text, frames and fingerprints. Changes are recorded as DataWriter
 * objects handed to the scrub context, and a ContainerRepairWriter is added at the end of the
 * document stream to fix container lengths around removed records.
 */
package net.solbero.transform.ppt8.custom;

import java.io.IOException;
import java.nio.CharBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

import net.solbero.DataLocation;
import net.solbero.DocumentWriter;
import net.solbero.ScrubAction;
import net.solbero.ScrubFilter;
import net.solbero.api.FileFormat;
import net.solbero.api.elements.BooleanElementType;
import net.solbero.api.elements.CollectionElementType;
import net.solbero.api.elements.ContentElementType;
import net.solbero.api.elements.ContentRefElementType;
import net.solbero.api.elements.EmbeddedContentElementType;
import net.solbero.api.elements.FingerprintElementType;
import net.solbero.api.elements.HeaderFooterElementType;
import net.solbero.api.elements.LinkedContentElementType;
import net.solbero.api.elements.NoteElementType;
import net.solbero.api.elements.ObfuscatedElementType;
import net.solbero.api.elements.StringElementType;
import net.solbero.api.elements.TemplateElementType;
import net.solbero.api.elements.TextElementType;
import net.solbero.api.options.AnalyzeOption;
import net.solbero.api.options.EnumOptionValue;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.ExtractingTransform;
import net.solbero.core.Helper;
import net.solbero.core.ParentedTransform;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.Storage;
import net.solbero.core.StorageConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.TransformType;
import net.solbero.core.WritableStream;
import net.solbero.transform.docfile.custom.DocfileStorage;
import net.solbero.transform.docfileproperties.custom.DocfilepropertiesScrub;
import net.solbero.transform.escher.EscherBlobRecord;
import net.solbero.transform.escher.EscherContainerRecord;
import net.solbero.transform.escher.EscherContainerRecord3;
import net.solbero.transform.escher.EscherContainerRecord5;
import net.solbero.transform.escher.EscherOptionTransform;
import net.solbero.transform.escher.EscherRectRecord;
import net.solbero.transform.escher.EscherRectangleRecord;
import net.solbero.transform.escher.EscherShapeRecord2;
import net.solbero.transform.escher.EscherShortArrayRecord;
import net.solbero.transform.escher.EscherSkipRecord;
import net.solbero.transform.escher.FlagsRecord;
import net.solbero.transform.escher.custom.EscherGraphicScrubber;
import net.solbero.transform.escher.custom.EscherProcess;
import net.solbero.transform.officecrypto.custom.OfficeBinaryDecrypt;
import net.solbero.transform.ppt8.ArrayRecord;
import net.solbero.transform.ppt8.FlaggedAtom;
import net.solbero.transform.ppt8.BitPackedRecord;
import net.solbero.transform.ppt8.BlockHeaderStep;
import net.solbero.transform.ppt8.CharStringAtom;
import net.solbero.transform.ppt8.ContainerRecordA;
import net.solbero.transform.ppt8.ContainerRecordB;
import net.solbero.transform.ppt8.Ppt8LongEntry;
import net.solbero.transform.ppt8.SequenceContainer;
import net.solbero.transform.ppt8.CountedBlockRecord;
import net.solbero.transform.ppt8.DeflateEncodedRecord;
import net.solbero.transform.ppt8.DocumentContainer;
import net.solbero.transform.ppt8.DocumentStreamHandler;
import net.solbero.transform.ppt8.DataBlock;
import net.solbero.transform.ppt8.ExtTimingContainer;
import net.solbero.transform.ppt8.ExtendedPropertyAtom;
import net.solbero.transform.ppt8.ExtendedRecordAtom;
import net.solbero.transform.ppt8.ChunkRecord;
import net.solbero.transform.ppt8.LoopRecord;
import net.solbero.transform.ppt8.ContinueRecord;
import net.solbero.transform.ppt8.PollRecord;
import net.solbero.transform.ppt8.WaitRecord;
import net.solbero.transform.ppt8.PptBinaryAtom;
import net.solbero.transform.ppt8.FlagRecord;
import net.solbero.transform.ppt8.FlagRecord2;
import net.solbero.transform.ppt8.IntRecord;
import net.solbero.transform.ppt8.OleLinkRecord;
import net.solbero.transform.ppt8.ListBlock;
import net.solbero.transform.ppt8.LongDataAtom;
import net.solbero.transform.ppt8.LongRecord;
import net.solbero.transform.ppt8.LoopContainer;
import net.solbero.transform.ppt8.ContainerRecordC;
import net.solbero.transform.ppt8.EscherStreamRecord;
import net.solbero.transform.ppt8.FixedHeaderRecord;
import net.solbero.transform.ppt8.Ppt8ExtendedRecord;
import net.solbero.transform.ppt8.OleControlRecord;
import net.solbero.transform.ppt8.Ppt8IntChunk;
import net.solbero.transform.ppt8.PassThroughTransform;
import net.solbero.transform.ppt8.PlainRecordAtom;
import net.solbero.transform.ppt8.PositionMarker2;
import net.solbero.transform.ppt8.ColorSchemeRecord;
import net.solbero.transform.ppt8.Ppt8Cursor;
import net.solbero.transform.ppt8.Ppt8FlagRecord1;
import net.solbero.transform.ppt8.Ppt8FlagRecord3;
import net.solbero.transform.ppt8.Ppt8LongAtom;
import net.solbero.transform.ppt8.Ppt8Record2;
import net.solbero.transform.ppt8.Ppt8RecordBeta;
import net.solbero.transform.ppt8.GroupBlock;
import net.solbero.transform.ppt8.Ppt8ShapeRecord;
import net.solbero.transform.ppt8.Ppt8StringAtom;
import net.solbero.transform.ppt8.Ppt8Transform;
import net.solbero.transform.ppt8.PptAtomRecord;
import net.solbero.transform.ppt8.PropertyRecordAtom;
import net.solbero.transform.ppt8.Ppt8Header;
import net.solbero.transform.ppt8.RecordCursor;
import net.solbero.transform.ppt8.RecordHeader;
import net.solbero.transform.ppt8.ShortRecordAtom;
import net.solbero.transform.ppt8.OleInfoRecord;
import net.solbero.transform.ppt8.StreamPositionRecord;
import net.solbero.transform.ppt8.StringRecord;
import net.solbero.transform.ppt8.SubStreamRecord;
import net.solbero.transform.ppt8.TextHeaderRecord;
import net.solbero.transform.ppt8.TextRecord;
import net.solbero.transform.ppt8.UnsignedIntRecord;
import net.solbero.transform.ppt8.ShortAtom;

/**
 * A transform for scanning and scrubbing PowerPoint 8 (binary format)
 * presentations.
 * <p>
 * The records of the PowerPoint stream are visited by a {@link PresentationVisitor};
 * the drawing data of each slide is handed to an {@link EscherProcess} and collected
 * into a tree of shapes, which is resolved against the master slides once the slide
 * is complete.
 */
public class Ppt8Scrub extends ProcessingTransform implements ExtractingTransform, ScrubbingTransform, StorageConsumingTransform
{
    /**
     * Built from the main sink in process and rebuilt from the decrypted copy when there is one.
     * It classifies persist positions into cursor ranges, lists the edits and locates pictures.
     * process sets it to null before returning, so the visitor callbacks that use it only work
     * while process is running.
     */
    private Ppt8Index recordIndex = null;                              // current record index
    private Ppt8Transform ppt8Transform = null;
    /**
     * A clone of the main sink moved one record forward. EscherRecordVisitor clones it again for
     * every client data and client text box, so the PowerPoint records nested in drawing data are
     * parsed by a fresh cursor and reach the same visitor.
     */
    private RecordCursor slideSink = null;                             // slide sink
    /**
     * A second cursor over the same records. It follows persist references (slide persist entries,
     * master references and the macro reference) while the main sink keeps its place. It shares
     * the visitor with the sink and is dropped at the end of process.
     */
    private RecordCursor sinkCopy = null;                              // duplicate of the sink
    private ParentedTransform escherTransform = TransformType.newTransform(TransformType.ESCHER_TRANSFORM);
    /**
     * Head of a singly linked chain of hidden-slide writers for the current edit. lastHiddenSlide
     * is its tail, so appending takes constant time. visitFlagRecord clears both ends at the start
     * of every edit. visitOleInfoRecord walks the chain from here to find notes whose slide was
     * removed.
     */
    private HiddenSlideWriter firstHiddenSlide = null;                 // first hidden slide -- may be multiples
    private HiddenSlideWriter lastHiddenSlide = null;                  // last hidden slide
    /**
     * 0 while the current edit is walked. It rises above 0 for older edits reached by the edit
     * loop and is forced to 1 for stale records. Most visitor callbacks treat any non-zero value
     * as fast-save data: they remove it when that action is SCRUB and collect no slides for it.
     */
    private int slideIndex = 0;                                        // current edit pass index
    /**
     * Total number of edits in the index, set once before the edit loop; it feeds the slide
     * counters.
     */
    private int slideCount = 0;                                        // count of edits
    /**
     * Counts slide persist entries of the second collection in the current edit; visitFlagRecord
     * resets it for each edit.
     */
    private int editCount;                                             // count of slides for this pass
    private String[] lookupKeywords = { "slide", "version", "versions" };
    /**
     * Written in visitOleInfoRecord for every slide persist entry of the second collection. Entry
     * 0 holds the slides seen so far in this edit, entry 1 the edits from the current one to the
     * last (slideCount minus slideIndex), and entry 2 the total number of edits.
     */
    private int[] slideCounters = { 0, 0, 0 };                         // counters used to report slide and count collections
    private Ppt8Cursor slideRange = null;                              // cursor identifying the current range in a stream
    private Ppt8Cursor lastRange = null;                               // slide range cursor for current slide
    Storage currentStorage = null;                                     // current storage
    /**
     * Both limits are read from the request only when a scrub context exists. Otherwise they stay
     * 0, which has no effect because every size check also requires a scrub context.
     */
    private int sizeMinimum;                                           // minimum size
    private int sizeMaximum;                                           // maximum size
    /**
     * Chooses how text whose color matches its shape is handled under SCRUB: RemoveText blanks the
     * characters, and AdjustColor changes the paragraph color or the shape fill.
     */
    private EnumOptionValue colorRemediation;                          // remediation option
    /**
     * True when there is no scrub context or the request asks only for analysis. In that case
     * visitDocumentStreamHandler creates no ContainerRepairWriter, so record headers are never
     * rewritten.
     */
    private boolean justAnalyze;                                       // set true if we are only looking for threats (no output)
    /**
     * Set from the record index check in process or from the current user record in
     * visitTextHeaderRecord. While it is true, endDocumentStreamHandler does not add the container
     * repair.
     */
    private boolean encrypted = false;                                 // set true if this is an encrypted document
    /**
     * Set by visitTextHeaderRecord from the linkOffset of the current user record.
     * ContainerRepairWriter.writeData repairs top-level records only while its read position is
     * below this offset, so that record must be visited before the repair writer runs.
     */
    private long streamSize;                                           // end of the records the repair walks: the current edit
    /**
     * Runs the drawing data of each slide through escherVisitor; it is created per run, after the
     * PowerPoint transform is sourced.
     */
    private EscherProcess escherProcess = null;
    /**
     * Ids of OLE objects whose data was replaced by removed records in endPpt8FlagRecord3. When a
     * shape later refers to one of these ids through option 267, its flags record is rewritten
     * without the OLE flag. A shape visited before its object was removed is not matched.
     */
    private ArrayList<Integer> embeddedIds = new ArrayList<>();        // ids of the scrubbed embedded objects
    private boolean generateContentFingerprint = false;
    private boolean generateAppearanceFingerprint = false;
    /**
     * Created only when a content or appearance fingerprint is requested. It collects the text
     * characters and picture bytes of one slide. digest() in processSlide returns the hash and
     * resets the digest for the next slide.
     */
    MessageDigest contentDigest;                                       // for fingerprint generation
    /**
     * Exists only for appearance fingerprints; it takes each shape's placement and fill, then the
     * slide's content fingerprint and its master's appearance fingerprint.
     */
    MessageDigest appearanceDigest;                                    // also for fingerprint generation
    Storage parentStorage = null;
    ScrubFilter scrubContext = null;
    DocumentWriter extractContext = null;
    /**
     * Turned on by the constructors of PlaceholderRecordWriter and HiddenSlideWriter, and by a
     * substream record of kind 0xbfbf. The container repair is added only when it is true, so a
     * run that removed nothing leaves record headers as they were.
     */
    private boolean hasWriters = false;                                // set true once a record has been removed
    /**
     * Collector for the slides of the current edit. visitFlagRecord creates it only when
     * slideIndex is 0, and process clears it after each edit. As a result, older edits and stale
     * records never add shapes, text or styles to it.
     */
    private SlideProcessor currentSlideGroup;

    /**
     * The parent transform is the only state set here; sources and contexts come from the setters,
     * and process checks that they were called.
     */
    public Ppt8Scrub(ParentedTransform parentTransform)
    {
        this.parentTransform = parentTransform;
    }

    /**
     * Only stores the storage; process uses it when no parent stream was given.
     */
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

    /**
     * Only stores the context; process requires this or an extract context before it does
     * anything.
     */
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
        // parentStream is an inherited field. Either it or the storage from setSource must be
        // present, and so must at least one of the two contexts.
        if (parentStream == null && parentStorage == null) {
            throw new TransformException("The transform's setSource method must be called before calling process");
        }
        if (scrubContext == null && extractContext == null) {
            throw new TransformException("The transform's setScrubContext or setExtractContext method must be called before calling process");
        }
        // A raw stream is opened as a compound document through DocfileStorage, and its sink
        // becomes the storage to read. When scrubbing, the DocfileStorage is registered as a
        // writer with the scrub context.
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
        // When a PP97_DUALSTORAGE sub-storage exists, all further reading uses it instead of the
        // outer storage.
        if (this.currentStorage.containsStorage("PP97_DUALSTORAGE")) {
            this.currentStorage = this.currentStorage.getStorage("PP97_DUALSTORAGE");
        }
        // Without a scrub context the run is analysis only, whatever the options say.
        justAnalyze = scrubContext == null || scrubContext.request.getOption(SecureOptions.JustAnalyze);
        boolean justAssemble = scrubContext != null && scrubContext.request.getOption(SecureOptions.JustAssemble);
        boolean justDisassemble = scrubContext != null && scrubContext.request.getOption(SecureOptions.JustDisassemble);
        // Both modes stay false here. The assembly branch after this block is therefore reached
        // only through the JustAssemble or JustDisassemble options, and processTertiary and
        // processSecondary are not called.
        boolean secondaryMode = false;
        boolean tertiaryMode = false;
        if (!justAssemble && !(justDisassemble | secondaryMode | tertiaryMode)) {
            if (extractContext != null) {
                extractContext.startContent(ContentElementType.PRESENTATION, FileFormat.POWERPOINT8);
            }
            // The per-run counters and the hidden slide chain are reset so that a second run of
            // the same transform starts clean.
            this.firstHiddenSlide = null;
            lastHiddenSlide = null;
            editCount = 0;
            slideIndex = 0;
            slideCount = 0;
            // Size limits and fingerprint switches come only from a scrub request. An extract-only
            // run produces no fingerprints and checks no sizes.
            if (scrubContext != null) {
                sizeMaximum = (int) scrubContext.request.getOption(SecureOptions.SizeObfuscatedTextMaximum);
                sizeMinimum = (int) scrubContext.request.getOption(SecureOptions.SizeObfuscatedTextMinimum);
                colorRemediation = scrubContext.request.getOption(SecureOptions.ColorObfuscatedTextRemediation);
                generateContentFingerprint = scrubContext.request.getOption(SecureOptions.GenerateSlideContentFingerprint);
                generateAppearanceFingerprint = scrubContext.request.getOption(SecureOptions.GenerateSlideAppearanceFingerprint);
            }
            ppt8Transform = new Ppt8Transform(this);
            ppt8Transform.setSource(this.currentStorage);
            escherProcess = new EscherProcess(ppt8Transform);
            // The content digest is created when either fingerprint is requested, because the
            // appearance fingerprint includes the content fingerprint. An unavailable MD5 stops
            // the run.
            if (generateContentFingerprint || generateAppearanceFingerprint) {
                try {
                    contentDigest = MessageDigest.getInstance("MD5");
                    if (generateAppearanceFingerprint) {
                        appearanceDigest = MessageDigest.getInstance("MD5");
                    }
                }
                catch (NoSuchAlgorithmException exc) {
                    throw new TransformException("Failed to instantiate MD5 hash for slide fingerprinting.");
                }
                escherProcess.setCollectOnly();
            }
            // The main sink walks the document. slideSink is a copy moved one record forward that
            // serves as the template for client data cursors, and sinkCopy follows persist
            // references. All three are rebuilt below if a decrypted copy replaces the source.
            RecordCursor sink = (RecordCursor) ppt8Transform.getSink();
            slideSink = (RecordCursor) sink.clone();
            slideSink.moveToNext();
            sinkCopy = (RecordCursor) sink.clone();
            slideRange = new Ppt8Cursor();
            lastRange = new Ppt8Cursor();
            recordIndex = ppt8Transform.createIndex(sink);
            // checkEncryption gets the scrub context and the logger; its result decides whether
            // the decrypting path below runs.
            encrypted = recordIndex.checkEncryption(scrubContext, logger);
            Storage sourceStorage = this.currentStorage;
            // For an encrypted document, OfficeBinaryDecrypt reads the PowerPoint Document stream,
            // starting at the offset the index found when that offset is not 0. If it yields a
            // storage, the transform is re-sourced from it and the cursors and index are rebuilt,
            // so every record below is read as plain data. If it yields null, the records are
            // processed further down only when the index reports them readable.
            if (encrypted) {
                if (scrubContext != null) {
                    scrubContext.hasEncryption = true;
                }
                long encryptionOffset = recordIndex.getEncryptionOffset();
                OfficeBinaryDecrypt decrypt = new OfficeBinaryDecrypt(this);
                decrypt.setExtractContext(extractContext);
                decrypt.setScrubContext(scrubContext);
                decrypt.setSource(this.currentStorage);
                decrypt.setLogger(logger);
                decrypt.setStreamName("PowerPoint Document");
                if (encryptionOffset != 0L) {
                    decrypt.setEncryptionOffset(encryptionOffset);
                }
                Storage decrypted = decrypt.getSink();
                if (decrypted != null) {
                    sourceStorage = decrypted;
                    // the records are read from the decrypted copy
                    ppt8Transform.setSource(decrypted);
                    sink = (RecordCursor) ppt8Transform.getSink();
                    slideSink = (RecordCursor) sink.clone();
                    slideSink.moveToNext();
                    sinkCopy = (RecordCursor) sink.clone();
                    recordIndex = ppt8Transform.createIndex(sink);
                }
                // An EncryptedSummary stream makes the whole run analysis only.
                if (scrubContext != null && this.currentStorage.containsStream("EncryptedSummary")) {
                    scrubContext.switchToJustAnalyze();
                }
            }
            // The summary and document properties are handled by their own transform before the
            // PowerPoint records. It reads from the decrypted storage when one was produced.
            DocfilepropertiesScrub scrub = new DocfilepropertiesScrub(this);
            scrub.setSource(sourceStorage);
            scrub.setExtractContext(extractContext);
            scrub.setScrubContext(scrubContext);
            scrub.process();
            // After the properties scrub, an encrypted document is switched to analysis only. The
            // PowerPoint records of an encrypted file are then reported but not changed.
            if (encrypted && scrubContext != null) {
                scrubContext.switchToJustAnalyze();
            }
            // One visitor serves both cursors, so records reached through persist references
            // update the same state as the records of the main walk.
            PresentationVisitor visitor = new PresentationVisitor();
            sink.setHandler(visitor);
            sinkCopy.setHandler(visitor);
            // The cursor steps into the first child of the root, moves to that child's next
            // sibling and steps into its first child. processCurrent then visits that record
            // before any edit is walked.
            sink.moveToFirstChild();
            sink.moveToNext();
            sink.moveToFirstChild();
            // an encrypted stream that no password opened has no readable record headers
            if (!encrypted || recordIndex.isReadable()) {
                sink.processCurrent();
            }
            slideCount = recordIndex.getEditCount();
            if (!encrypted || recordIndex.isReadable()) {
                // Each pass resolves the start of edit slideIndex into slideRange, walks its
                // records and moves on. The loop condition also requires a scrub context. An
                // extract-only run therefore walks only edit 0, while scrubbing walks every edit
                // so that older edits can be found and removed.
                DocumentContainer edit;
                do {
                    edit = recordIndex.getEdit(slideIndex);
                    if (edit != null) {
                        if (recordIndex.classifyRecord(edit.startPosition, slideRange) > 0) {
                            // Output from edits after the first is bracketed as fast-save data.
                            if (extractContext != null && slideIndex > 0) {
                                extractContext.startFastSaveData();
                            }
                            sink.enterStream(slideRange);
                            sink.processChildren(true);
                            sink.moveToParent();
                            if (slideIndex > 0 && extractContext != null) {
                                extractContext.endFastSaveData();
                            }
                        }
                        slideIndex++;
                        // The collector is cleared after the first edit. visitFlagRecord of the
                        // next edit sees slideIndex above 0 and creates no new one, so older edits
                        // add no slides.
                        currentSlideGroup = null;
                        recordIndex.setEditIndex(slideIndex);
                    }
                } while (edit != null && scrubContext != null);
                // Records that no edit reaches are walked one by one. A stale record is visited
                // with slideIndex 1, so the callbacks treat it like an older edit. slideIndex goes
                // back to 0 before the next record.
                if (scrubContext != null) {
                    // visit the records that no edit refers to
                    slideIndex = 0;
                    recordIndex.setEditIndex(slideIndex);
                    Ppt8Cursor cursor = new Ppt8Cursor();
                    Iterator iterator = recordIndex.iterateRecords(cursor);
                    while (iterator.hasNext()) {
                        iterator.next();
                        if (recordIndex.isStaleRecord(cursor.position)) {
                            slideIndex = 1;
                        }
                        sink.enterStream(cursor);
                        sink.processChildren(true);
                        sink.moveToParent();
                        slideIndex = 0;
                    }
                }
            }
            // The cursor returns to the parent level and processes that record. The index and the
            // second cursor are then released, and visitor callbacks that need them cannot run
            // after this point.
            sink.moveToParent();
            sink.processCurrent();
            if (extractContext != null) {
                extractContext.endContent();
            }
            recordIndex = null;
            sinkCopy = null;
            return;
        }
        // Only assembly and disassembly reach this point; the output is still framed as a
        // PowerPoint presentation.
        if (extractContext != null) {
            extractContext.startContent(ContentElementType.PRESENTATION, FileFormat.POWERPOINT8);
        }
        Ppt8Assembly assembly = new Ppt8Assembly(this);
        assembly.setExtractContext(extractContext);
        assembly.setScrubContext(scrubContext);
        if (justDisassemble) {
            assembly.disassemble(this.currentStorage);
        }
        else if (justAssemble) {
            assembly.assemble(this.currentStorage);
        }
        else if (tertiaryMode) {
            assembly.processTertiary(this.currentStorage);
        }
        else if (secondaryMode) {
            assembly.processSecondary(this.currentStorage);
        }
        if (extractContext != null) {
            extractContext.endContent();
        }
    }

    /**
     * Adjust the size of the paragraph style if necessary, producing a replacement
     * if the size is outside the permitted range and scrubbing is requested.
     *
     * @param params the style record to check
     * @param copy   the replacement to adjust, or null to clone one when needed
     * @return the replacement, or null when none is needed
     */
    private Ppt8Record2 scrubTextSize(Ppt8Record2 params, Ppt8Record2 copy)
    {
        // Only a present value5 is checked. With limits 8 and 400, a value5 of 4 sets the size
        // finding and, under SCRUB, yields a clone holding 8; a value5 of 500 yields 400. Values
        // from 8 to 400 return copy unchanged, which is null when none was passed. The finding is
        // set even when the action is not SCRUB.
        if (scrubContext != null && params.value5_present) {
            if (params.value5 < sizeMinimum) {
                scrubContext.hasSizeObfuscatedText = true;
                if (scrubContext.actionSizeObfuscatedText == ScrubOption.Action.SCRUB) {
                    if (copy == null) copy = (Ppt8Record2) params.clone();
                    // When a caller passes its own clone as copy, that clone is changed in place
                    // and the return value is the same object.
                    copy.value5 = sizeMinimum;
                }
            }
            else if (params.value5 > sizeMaximum) {
                scrubContext.hasSizeObfuscatedText = true;
                if (scrubContext.actionSizeObfuscatedText == ScrubOption.Action.SCRUB) {
                    if (copy == null) copy = (Ppt8Record2) params.clone();
                    copy.value5 = sizeMaximum;
                }
            }
        }
        return copy;
    }

    /**
     * Collects the effective color, size and fill flag of a text range from the
     * style records that apply to it.
     */
    public class StyleCollector
    {
        /**
         * start receives value6, which processSlide resolves as the text color. end receives
         * value5, which processSlide compares with the size limits. italic comes from bit 0x10 of
         * value0 when flag4 is set. Each field keeps the last value marked present, so later
         * records override earlier ones.
         */
        long start;
        long end;
        boolean italic;

        /**
         * Collect the styles of the sheet up to the indicated level, in list order.
         *
         * @param runs   The runs or paragraphs
         * @param last   The last record needed.
         */
        void collectRunStyles(StyleRuns runs, int last)
        {
            // Levels 0 through last are applied in order, each overriding what came before, so the
            // deepest level wins. With last 2 and a sheet of five levels, levels 0, 1 and 2 are
            // applied. A null sheet, or one without paragraph styles, leaves the collector
            // unchanged.
            if (runs != null && runs.paragraphStyles != null) {
                for (int i = 0; i <= last && i < runs.paragraphStyles.length; i++) {
                    collectStyle(runs.runStyles[i], runs.paragraphStyles[i]);
                }
            }
        }

        /**
         * Only values marked present are copied; absent ones keep what an earlier level set.
         */
        void collectStyle(FlagRecord2 paragraph, Ppt8Record2 props)
        {
            if (props.value6_present) {
                this.start = props.value6;
            }
            if (props.value5_present) {
                this.end = props.value5;
            }
            if (props.flag4) {
                italic = (props.value0 & 0x10) == 16;
            }
        }
    }

    /**
     * A paragraph style entry, applying to the next {@code length} characters.
     */
    public class IndentEntry
    {
        /**
         * Taken from the indentValue of the Ppt8IntChunk visited just before the paragraph style
         * record. processSlide adds these lengths up to find where each paragraph style stops.
         */
        int length;        // length of the run
        Ppt8Record2 props; // properties
    }

    /**
     * A character style entry, applying to the next {@code length} characters.
     */
    public class RunStyleEntry
    {
        /**
         * Taken from the styleLevel of the IntRecord visited just before the character style
         * record. processSlide adds these lengths up to find where each character style stops.
         */
        int length;        // length of the run
        FlagRecord2 props; // properties
    }

    /**
     * This is a data run structure that unifies the data necessary to
     * process a run of text.
     */
    public class TextRun
    {
        /**
         * processSlide switches on valueRecord.value: 0 and 6 are written as titles, 1, 5, 7 and 8
         * as bodies, 2 as plain text and all others as text boxes. When charRecord is set, removed
         * text is blanked one byte per character; otherwise stringRecord is blanked two bytes per
         * character.
         */
        UnsignedIntRecord valueRecord; // the text type
        CharStringAtom charRecord;     // the text as single bytes
        StringRecord stringRecord;     // the text as UTF-16
        char[] chars;                  // an array of chars in this run
        ArrayList runStyleList;        // collection of RunStyleEntry values
        ArrayList indentList;          // collection of IndentEntry values
    }

    /**
     * The fill options of a shape that are needed to work out its color.
     */
    public class ShapeOptions
    {
        /**
         * Each option is kept as a clone. processSlide clones it again, changes opValue and hands
         * the result to the scrub context as a writer, so the collected state itself stays
         * unchanged.
         */
        EscherOptionTransform optionA;     // fill color
        EscherOptionTransform optionB;     // fill back color
        EscherOptionTransform optionC;     // fill opacity
        EscherOptionTransform optionD;     // fill flags
    }

    /**
     * The ShapeNode is a structure for building a tree representation of the graphic
     * structure of a slide.
     */
    public class ShapeNode
    {
        /**
         * Holds the shape's flags record. A flag0 shape hands its anchor to its parent, and flag0
         * siblings are skipped by the overlap and fill checks.
         */
        FlagsRecord shape;              // for properties
        ShortRecordAtom shortRecord;
        LongRecord longRecord;          // refers to the text of the shape
        ShapeOptions options;           // shape options specified
        TextRun text;                   // text document information
        boolean hasOle;                 // indicates OLE presence
        long oleId;                     // indicates OLE identifier
        boolean hasGraphic;             // indicates graphic presence
        long graphicId;                 // indicates graphic identifier
        /**
         * Tree links built by startShape: firstChild is the first nested shape, nextSibling the
         * next shape at the same level and parent the enclosing group, null for the root.
         * processSlide walks these links in document order.
         */
        ShapeNode firstChild;
        ShapeNode nextSibling;
        ShapeNode parent;
        int top;                        // top coordinate
        int left;                       // left coordinate
        int bottom;                     // bottom coordinate
        int right;                      // right coordinate
        /**
         * The fill state starts at the values used when no option applies: fill color 0, back
         * color 0xFFFFFF (white) and opacity 65536, which computeShapeColor treats as fully
         * opaque.
         */
        long valueA = 0L;               // fill color
        long valueB = 16777215L;        // fill back color
        long valueC = 65536L;           // fill opacity
        long flags = 0L;                // fill flags
        /**
         * Set for a shape with a picture fill, an OLE object or option 325. It is also copied to
         * shapes that take their fill from a sibling. A set flag makes the shape count as neither
         * unfilled nor solidly filled.
         */
        boolean skipColor = false;      // turns true if this shape has a special relationship
        boolean colorProcessed = false; // turns true once the color has been applied
        /**
         * Set in scrubShapeObjects when a later filled sibling covers at least half of this shape.
         * For frames it is also inherited from any ancestor.
         */
        boolean overlapped;             // turns true if the shape is at least 50% overlapped by another shape
        boolean extreme;                // turns true if the shape protrudes from the slide by more than 50%
        boolean hiddenFlag;             // turns true if the shape is hidden

        /**
         * A shape counts as unfilled when bit 0x10 of its fill flags is clear, unless skipColor is
         * set.
         */
        boolean isNotFilled()
        {
            if (skipColor) return false;
            return (flags & 0x10L) == 0L;
        }

        /**
         * Solid means bit 0x10 set, fill color 0 and opacity exactly 65536. Flags 0x10 with
         * opacity 32768 is not solid, so text on a half-transparent shape is not checked for
         * matching colors.
         */
        boolean isSolidFill()
        {
            if (skipColor) return false;
            if ((flags & 0x10L) == 16L && valueA == 0L) {
                if (valueC == 65536L) return true;
                return false;
            }
            return false;
        }
    }

    /**
     * The data collected for one slide, retained until the slide and its
     * masters can be resolved.
     */
    public class SlideRecord
    {
        /**
         * value4 of this record identifies the slide. Masters are found by matching it with
         * firstTimestamp, and the slide a notes page belongs to by matching it with
         * bitRecord.offset.
         */
        OleInfoRecord oleInfo;              // record from SlidePersist atom
        ExtendedPropertyAtom extProps;        // properties that link to master
        BitPackedRecord bitRecord;            // properties that link to master in notes
        ShapeOptions options;                 // options captured from the background shape
        TextRun[] textRuns;                   // the text runs of the slide
        ShapeNode shapeTree;                  // the tree structure of the page
        ArrayList colorSchemes;               // color schemes for this slide, in order
        ArrayList styleRuns;                  // collection of style sheets
        /**
         * Taken from the edit's array record: firstArray for slides and masters, secondArray for
         * notes. Index 0 bounds left and right, and index 1 bounds top and bottom.
         */
        long[] slideExtent;                   // extent of the slide
        /**
         * Both fingerprints are kept on the record because a slide's appearance fingerprint takes
         * in its master's, which the master must already hold.
         */
        byte[] fingerprint;                   // fingerprint for the slide content (only)
        byte[] appearanceFingerprint;         // fingerprint for the slide appearance (slide and layout)
    }

    /**
     * The StyleRuns holds the collection of styles that operate on one level.
     */
    public class StyleRuns
    {
        /**
         * level comes from value12 of the counted block and is what findStyleSheet matches. count
         * sizes all three arrays.
         */
        int level;                     // collection structure level
        int count;                     // total collection length
        FlagRecord2[] runStyles;
        Ppt8Record2[] paragraphStyles;
        /**
         * Set by processSlide when a master's text shape uses this level, level 4 excepted. Slides
         * whose text uses the level then start from that shape's fill.
         */
        ShapeOptions shapeOptions;
        boolean[] styleFlags;

        StyleRuns(int level, int count)
        {
            this.level = level;
            this.count = count;
            runStyles = new FlagRecord2[count];
            paragraphStyles = new Ppt8Record2[count];
            styleFlags = new boolean[count];
        }
    }

    /**
     * The overall processing of the slides of one edit will be handled by the SlideProcessor.
     */
    public class SlideProcessor
    {
        /**
         * A clone of the edit's array record. valueB and valueA are persist references to the main
         * master and the layout slide, and firstArray and secondArray give the slide and notes
         * extents.
         */
        ArrayRecord arrayRecord;   // the document record of this edit
        SlideRecord masterSlide;   // the main master
        SlideRecord layoutSlide;   // the layout slide
        /**
         * One list for each collection kind that visitPpt8RecordBeta sees: count 0 fills
         * slideList, count 1 masterSlides and count 2 notesSlides. currentList points at whichever
         * is being filled.
         */
        ArrayList masterSlides;    // collection of slides which are used as master slides
        ArrayList slideList;       // collection of slides
        ArrayList notesSlides;     // collection of notes slides
        StyleRuns defaultStyles;   // the default master styles
        ArrayList currentList;     // the current list
        SlideRecord currentSlide;  // the slide being processed
        TextRun currentText;       // the text being collected
        /**
         * currentShape is the open shape; lastShape is the shape that just closed, so the next
         * shape becomes its sibling rather than a child.
         */
        ShapeNode currentShape;    // the current graphic object
        ShapeNode lastShape;       // the previous sibling
        /**
         * Next free slot in currentSlide.textRuns; it is reset to 0 for each slide persist entry.
         */
        int textIndex;             // the index for populating the text records

        /**
         * Scans from start up to end, stopping at the array length. Characters with codes up to 32
         * (space and control characters) count as blank. For a space, a tab and 'a' with the range
         * 0 to 2, the result is false.
         */
        private boolean hasNonBlank(char[] chars, int start, int end) throws IOException
        {
            for (int i = start; i < chars.length; i++) {
                if (i >= end) break;
                if (chars[i] <= 32) continue;
                return true;
            }
            return false;
        }

        /**
         * Process the slide, combining its shapes with the data of its master slides,
         * and write its text, frames and fingerprints.
         *
         * @param slide -- structure defining the slide
         * @param isMaster -- set true if this is a master slide
         */
        void processSlide(SlideRecord slide, boolean isMaster) throws IOException
        {
            // masterSlide2 is the master whose style sheets define text levels. masterSlide is the
            // slide whose color schemes and background may be inherited, and whose top-level
            // shapes are searched for fills under unfilled shapes.
            SlideRecord masterSlide2 = null;
            boolean hashContent = false;
            boolean hashAppearance = false;
            boolean emitFingerprint = false;
            SlideRecord masterSlide;
            ArrayList slideSchemes;
            ShapeOptions slideOptions;

            // determine the correct master, layout, and schemes for this slide
            if (slide.extProps != null) {
                // A slide or master carries extProps. For a master, masterSlide is the master
                // itself and masterSlide2 the master it refers to. For a slide, masterSlide is its
                // master and masterSlide2 that master's own master, falling back to the direct
                // master. Only this branch hashes content, and only non-master slides report
                // fingerprints.
                if (isMaster) {
                    masterSlide = slide;
                    masterSlide2 = findMasterSlide(slide);
                    if (masterSlide2 == null) masterSlide2 = slide;
                }
                else {
                    masterSlide = findMasterSlide(slide);
                    masterSlide2 = findMasterSlide(masterSlide);
                    if (masterSlide2 == null) masterSlide2 = masterSlide;
                    emitFingerprint = true;
                }
                if (generateContentFingerprint || generateAppearanceFingerprint) hashContent = true;
                if (generateAppearanceFingerprint) hashAppearance = true;
                // boolFlagB takes the color schemes of the master and boolFlagC its background
                // options; with no master found, the slide's own are used.
                if (slide.extProps.boolFlagB && masterSlide != null)
                    slideSchemes = masterSlide.colorSchemes;
                else
                    slideSchemes = slide.colorSchemes;
                if (slide.extProps.boolFlagC && masterSlide != null)
                    slideOptions = masterSlide.options;
                else
                    slideOptions = slide.options;
            }
            else if (slide.bitRecord != null) {
                // A notes page carries bitRecord. Its schemes and background may come from the
                // edit's layout slide. masterSlide2 comes from the slide the notes belong to, then
                // that slide's master, then that master's own master.
                if (isMaster) {
                    masterSlide = currentSlideGroup.layoutSlide;
                }
                else {
                    SlideRecord savedLayout = findMasterSlide(findLayoutSlide(slide));
                    masterSlide2 = findMasterSlide(savedLayout);
                    if (masterSlide2 == null) masterSlide2 = savedLayout;
                    masterSlide = currentSlideGroup.layoutSlide;
                }
                if (slide.bitRecord.flagB && masterSlide != null)
                    slideSchemes = masterSlide.colorSchemes;
                else
                    slideSchemes = slide.colorSchemes;
                if (slide.bitRecord.flagC && masterSlide != null)
                    slideOptions = masterSlide.options;
                else
                    slideOptions = slide.options;
            }
            else {
                // With neither record the slide acts as its own master.
                masterSlide = slide;
                slideSchemes = masterSlide.colorSchemes;
                slideOptions = masterSlide.options;
            }

            // fall back on the first master
            if (masterSlide2 == null && currentSlideGroup.masterSlides != null && currentSlideGroup.masterSlides.size() > 0) {
                // When no master was found, the first collected master supplies the style sheets.
                masterSlide2 = (SlideRecord) currentSlideGroup.masterSlides.get(0);
            }

            // first pass: resolve the fill state of every shape
            ShapeNode node = slide.shapeTree;
            // First pass, in document order: attach text runs, apply inherited and own fill
            // options, hash the shape and run the placement and fill checks. It must finish before
            // the second pass starts, because a shape's overlapped flag can be set while a later
            // sibling is checked.
            while (node != null) {
                StyleRuns sheet = null;

                // populate the text node
                if (node.text == null && node.longRecord != null && slide.textRuns != null && node.longRecord.intValue < slide.textRuns.length) {
                    // longRecord.intValue indexes the slide's text runs; an index past the array
                    // leaves the shape without text.
                    node.text = slide.textRuns[node.longRecord.intValue];
                }
                TextRun textRun = node.text;
                if (textRun != null && textRun.valueRecord != null && textRun.chars != null) {
                    // Types 5, 7 and 8 take the master's level 1 sheet and type 6 its level 0
                    // sheet; base is the sheet whose level equals the type. Options are applied in
                    // the order sheet, base, shape, so the shape's own options win.
                    switch ((int) textRun.valueRecord.value) {
                        case 5:
                        case 7:
                        case 8:
                            sheet = findStyleSheet(masterSlide2, 1);
                            break;
                        case 6:
                            sheet = findStyleSheet(masterSlide2, 0);
                            break;
                        default:
                            break;
                    }
                    StyleRuns base = null;
                    if (textRun.valueRecord != null) base = findStyleSheet(masterSlide2, (int) textRun.valueRecord.value);
                    if (sheet != null && sheet.shapeOptions != null) {
                        applyShapeState(sheet.shapeOptions, node);
                    }
                    if (base != null && base.shapeOptions != null) {
                        applyShapeState(base.shapeOptions, node);
                    }
                    // On a master, the shape's options become the options of the sheet for its
                    // type. Slides with text of that type then start from the master placeholder's
                    // fill. Level 4 sheets are left alone.
                    if (base != null && isMaster && base.level != 4) {
                        base.shapeOptions = node.options;
                    }
                }
                if (node.options != null) applyShapeState(node.options, node);
                if (hashAppearance) {
                    hashShape(appearanceDigest, node);
                }
                scrubShapeObjects(node, masterSlide, slideOptions);
                // Depth-first walk without recursion: descend to the first child, else move to the
                // next sibling, else climb until an ancestor has a next sibling. Climbing past the
                // root ends the walk.
                if (node.firstChild != null) {
                    node = node.firstChild;
                    continue;
                }
                if (node.nextSibling != null) {
                    node = node.nextSibling;
                    continue;
                }
                node = node.parent;
                while (node != null) {
                    if (node.nextSibling != null) break;
                    node = node.parent;
                }
                if (node != null) {
                    node = node.nextSibling;
                }
            }

            // second pass: write the frames and the text
            node = slide.shapeTree;
            // Second pass: write frames for graphics and OLE objects, and the text of each shape,
            // reading the flags the first pass left on every node. processSlide is only called
            // when an extract context exists, which this pass relies on.
            while (node != null) {
                StyleRuns sheet = null;
                if (node.text == null && node.longRecord != null && slide.textRuns != null && node.longRecord.intValue < slide.textRuns.length) {
                    node.text = slide.textRuns[node.longRecord.intValue];
                }
                TextRun textRun = node.text;

                if (node.hasGraphic || node.hasOle) {
                    for (ShapeNode ancestor = node.parent; ancestor != null; ancestor = ancestor.parent) {
                        if (ancestor.extreme) node.extreme = true;
                        if (ancestor.overlapped) node.overlapped = true;
                    }
                    startObfuscatedShape(node);
                    extractContext.startFrame();
                    if (node.hiddenFlag) {
                        extractContext.startBoolean(BooleanElementType.HIDDEN, true);
                        extractContext.endBoolean();
                    }
                    if (node.hasGraphic) {
                        extractContext.startContentRef(ContentRefElementType.GRAPHIC, node.graphicId);
                        extractContext.endContentRef();
                        // The content fingerprint covers picture bytes as well as text, read
                        // through escherProcess by graphic id; a missing picture adds nothing.
                        if (hashContent) {
                            byte[] data = escherProcess.readBytes((int) node.graphicId);
                            if (data != null) contentDigest.update(data);
                        }
                    }
                    if (node.hasOle) {
                        extractContext.startContentRef(ContentRefElementType.OLE, node.oleId);
                        extractContext.endContentRef();
                    }
                    extractContext.endFrame();
                    endObfuscatedShape(node);
                }

                // The opening call must match the closing switch after the text: 6 and 0 open a
                // title, 1, 5, 7 and 8 a body, 2 nothing and all others a text box. Cases 6, 5, 7
                // and 8 choose the sheet that supplies their styles and then fall through.
                if (textRun != null && textRun.valueRecord != null && textRun.chars != null) {
                    switch ((int) textRun.valueRecord.value) {
                        case 6:
                            sheet = findStyleSheet(masterSlide2, 0);
                        case 0:
                            extractContext.startSlideTitle();
                            break;
                        case 5:
                        case 7:
                        case 8:
                            sheet = findStyleSheet(masterSlide2, 1);
                        case 1:
                            extractContext.startSlideBody();
                            break;
                        case 2:
                            break;
                        default:
                            extractContext.startTextBox();
                            break;
                    }

                    StyleRuns base = null;
                    if (textRun.valueRecord != null) base = findStyleSheet(masterSlide2, (int) textRun.valueRecord.value);
                    if (base != null && isMaster && base.level != 4) {
                        base.shapeOptions = node.options;
                    }

                    // Computed once per shape: only text on a solidly filled shape is compared
                    // with the shape's color.
                    boolean colorFill = node.isSolidFill();
                    boolean restyle = true;
                    boolean activeColor = false;
                    boolean activeSize = false;
                    // styleIndex is the level of the current character style. runEnd and paraEnd
                    // are where the current character and paragraph styles stop, and styleEnd, the
                    // nearer of the two, is where styles are looked up again.
                    short styleIndex = 0;
                    int charCount = 0;
                    int styleEnd = 0;
                    int runEnd = 0;
                    int paraEnd = 0;
                    int styleIdx = 0;
                    int paraIdx = 0;
                    RunStyleEntry style = null;
                    IndentEntry paragraphStyle = null;

                    if (textRun.chars.length > 0) {
                        extractContext.startP();
                        for (int i = 0; i < textRun.chars.length; i++) {
                            // advance to the next style section
                            if (charCount == styleEnd) {
                                // At a section boundary, the next run or paragraph entry is taken
                                // only when the one before has ended. With runs of 5 and 10
                                // characters and a paragraph of 8: at 0, runEnd is 5, paraEnd 8
                                // and styleEnd 5; at 5, runEnd becomes 15 and styleEnd 8; at 8 the
                                // next paragraph entry is read. Without both lists, the whole text
                                // is one section.
                                if (textRun.runStyleList != null && textRun.indentList != null) {
                                    if (charCount == runEnd && styleIdx < textRun.runStyleList.size()) {
                                        style = (RunStyleEntry) textRun.runStyleList.get(styleIdx);
                                        styleIdx++;
                                        if (style != null) {
                                            runEnd += style.length;
                                            if (style.props.hasShortValue)
                                                styleIndex = style.props.shortValue;
                                            else
                                                styleIndex = 0;
                                            restyle = true;
                                        }
                                    }
                                    if (charCount == paraEnd && paraIdx < textRun.indentList.size()) {
                                        paragraphStyle = (IndentEntry) textRun.indentList.get(paraIdx);
                                        paraIdx++;
                                        if (paragraphStyle != null) {
                                            paraEnd += paragraphStyle.length;
                                            restyle = true;
                                        }
                                    }
                                    styleEnd = paraEnd < runEnd ? paraEnd : runEnd;
                                    // A section never runs past the text, so the end-of-section
                                    // check in the loop fires for the last section.
                                    if (styleEnd > textRun.chars.length) styleEnd = textRun.chars.length;
                                }
                                else {
                                    styleEnd = charCount + textRun.chars.length;
                                }
                            }
                            // Styles are gathered from the type's sheet up to the run's level,
                            // then from the base sheet, then from the run and paragraph records
                            // themselves, so the most specific value wins. Without a base sheet,
                            // no color or size check is made.
                            if (restyle && base != null) {
                                restyle = false;
                                StyleCollector collector = new StyleCollector();
                                collector.collectRunStyles(sheet, styleIndex);
                                collector.collectRunStyles(base, styleIndex);
                                if (style != null && paragraphStyle != null) {
                                    collector.collectStyle(style.props, paragraphStyle.props);
                                }
                                // collector.start holds a color id; resolveColor turns it into RGB
                                // using the slide's last color scheme.
                                long textColor = resolveColor(slideSchemes, collector.start);
                                // The color check needs a color action other than NONE, a solid
                                // shape fill, at least one visible character in the section and
                                // upright text; italic text is not checked.
                                if (scrubContext != null && scrubContext.actionColorObfuscatedText != ScrubOption.Action.NONE && colorFill
                                        && hasNonBlank(textRun.chars, charCount, styleEnd) && !collector.italic) {
                                    long shapeColor = computeShapeColor(slideSchemes, node);
                                    // Similar colors mean the section's text blends into its
                                    // shape. It is wrapped in a TEXTCOLOR element until the
                                    // section or the paragraph ends.
                                    if (colorsSimilar(textColor, shapeColor)) {
                                        extractContext.startObfuscated(ObfuscatedElementType.TEXTCOLOR);
                                        activeColor = true;
                                        if (scrubContext != null) {
                                            scrubContext.hasColorObfuscatedText = true;
                                            if (scrubContext.actionColorObfuscatedText == ScrubOption.Action.SCRUB) {
                                                // RemoveText blanks the section in the source
                                                // record, whose text starts 8 bytes after the record
                                                // start. For a one-byte record at 100 and a section
                                                // from 4 to 10, six spaces are written from 112. A
                                                // UTF-16 record places them at twice the character
                                                // offset.
                                                if (colorRemediation == SecureOptions.ColorObfuscatedTextRemediationOption.RemoveText) {
                                                    if (textRun.charRecord != null) {
                                                        scrubContext.addWriter(new ByteSpaceWriter(
                                                                (WritableStream) textRun.charRecord.stream,
                                                                textRun.charRecord.startPos + 8L + charCount,
                                                                styleEnd - charCount));
                                                    }
                                                    else if (textRun.stringRecord != null) {
                                                        scrubContext.addWriter(new CharSpaceWriter(
                                                                (WritableStream) textRun.stringRecord.stream,
                                                                textRun.stringRecord.dataStart + 8L + charCount * 2,
                                                                styleEnd - charCount));
                                                    }
                                                }
                                                else if (colorRemediation == SecureOptions.ColorObfuscatedTextRemediationOption.AdjustColor) {
                                                    // AdjustColor first tries the paragraph's own color:
                                                    // text types 0 and 6 get scheme color 3 and the
                                                    // others scheme color 1. If that still resembles the
                                                    // shape, the inverted text color is used. The value
                                                    // is ORed with 0xfffffffffe000000 so resolveColor
                                                    // later reads it as literal RGB, and the same clone
                                                    // has its size clamped before it is handed over.
                                                    if (paragraphStyle != null && paragraphStyle.props != null && paragraphStyle.props.value6_present) {
                                                        // change the text color
                                                        long colorId;
                                                        if (textRun.valueRecord.value != 0L && textRun.valueRecord.value != 6L) {
                                                            colorId = resolveColor(slideSchemes, 16777216L);
                                                        }
                                                        else {
                                                            colorId = resolveColor(slideSchemes, 50331648L);
                                                        }
                                                        if (colorsSimilar(colorId, shapeColor)) colorId = invertColor(textColor);
                                                        long explicitColor = colorId | 0xfffffffffe000000L;
                                                        Ppt8Record2 paragraph1 = (Ppt8Record2) paragraphStyle.props.clone();
                                                        paragraph1.value6 = explicitColor;
                                                        scrubTextSize(paragraph1, paragraph1);
                                                        scrubContext.addWriter(paragraph1);
                                                        scrubContext.scrubbedColorObfuscatedText = true;
                                                    }
                                                    else if (node.options != null
                                                            && (node.options.optionB != null || node.options.optionC != null)) {
                                                        // change the fill of the shape
                                                        boolean adjustFill = true;
                                                        // Without a paragraph color, the shape fill is
                                                        // changed instead. A partly transparent fill whose
                                                        // opaque color differs from the text only has its
                                                        // opacity set to 65536. Otherwise the back color
                                                        // becomes contrastColor of the current shape color,
                                                        // and bit 0x10 is added to the fill flags when it is
                                                        // missing.
                                                        if (node.options.optionC != null && node.options.optionC.opValue < 65536L) {
                                                            long backup = node.valueC;
                                                            node.valueC = 65536L;
                                                            long opaqueColor = computeShapeColor(slideSchemes, node);
                                                            node.valueC = backup;
                                                            if (!colorsSimilar(textColor, opaqueColor)) {
                                                                EscherOptionTransform option = (EscherOptionTransform) node.options.optionC.clone();
                                                                option.opValue = 65536L;
                                                                scrubContext.addWriter(option);
                                                                scrubContext.scrubbedColorObfuscatedText = true;
                                                                adjustFill = false;
                                                            }
                                                        }
                                                        if (adjustFill && node.options.optionB != null) {
                                                            long fillColor = contrastColor(shapeColor);
                                                            EscherOptionTransform option = (EscherOptionTransform) node.options.optionB.clone();
                                                            option.opValue = fillColor;
                                                            scrubContext.addWriter(option);
                                                            if (node.options.optionD != null && (node.options.optionD.opValue & 0x10L) == 0L) {
                                                                long flags = node.options.optionD.opValue | 0x10L;
                                                                EscherOptionTransform flagOption = (EscherOptionTransform) node.options.optionD.clone();
                                                                flagOption.opValue = flags;
                                                                scrubContext.addWriter(flagOption);
                                                            }
                                                            scrubContext.scrubbedColorObfuscatedText = true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Sizes outside the limits are wrapped in a TEXTSIZE element. This
                                // check needs only a scrub context, not a SCRUB action.
                                if (scrubContext != null && (collector.end < sizeMinimum || collector.end > sizeMaximum)) {
                                    extractContext.startObfuscated(ObfuscatedElementType.TEXTSIZE);
                                    activeSize = true;
                                }
                            }

                            // process the character
                            char chr = textRun.chars[i];
                            // Codes 10 and 13 end a paragraph. Open elements are closed innermost
                            // first and reopened in the same nesting, so the output stays well
                            // formed. Code 11 is a line break inside the paragraph. Only other
                            // characters enter the content fingerprint, high byte then low byte,
                            // so line breaks do not change it.
                            switch (chr) {
                                case 10:
                                case 13:
                                    // terminate current paragraph
                                    if (activeSize) extractContext.endObfuscated();
                                    if (activeColor) extractContext.endObfuscated();
                                    extractContext.endP();

                                    // start a new paragraph
                                    extractContext.startP();

                                    // restart obfuscations if necessary
                                    if (activeColor) extractContext.startObfuscated(ObfuscatedElementType.TEXTCOLOR);
                                    if (activeSize) extractContext.startObfuscated(ObfuscatedElementType.TEXTSIZE);
                                    break;
                                case 11:
                                    extractContext.add('\n');
                                    break;
                                default:
                                    if (hashContent) {
                                        contentDigest.update((byte) (chr >> 8));
                                        contentDigest.update((byte) (chr & 0xff));
                                    }
                                    extractContext.add(chr);
                                    break;
                            }

                            // at the end of a style section, close the obfuscated areas
                            if (++charCount == styleEnd) {
                                // Elements close at the end of each section. They open again only
                                // if the next section's styles fail the same checks.
                                if (activeSize) {
                                    extractContext.endObfuscated();
                                    activeSize = false;
                                }
                                if (activeColor) {
                                    extractContext.endObfuscated();
                                    activeColor = false;
                                }
                            }
                        }
                        // Elements still open after the last character are closed before the
                        // paragraph.
                        if (activeSize) {
                            extractContext.endObfuscated();
                        }
                        if (activeColor) {
                            extractContext.endObfuscated();
                        }
                        extractContext.endP();
                    }

                    switch ((int) textRun.valueRecord.value) {
                        case 0:
                        case 6:
                            extractContext.endSlideTitle();
                            break;
                        case 1:
                        case 5:
                        case 7:
                        case 8:
                            extractContext.endSlideBody();
                            break;
                        case 2:
                            break;
                        default:
                            extractContext.endTextBox();
                            break;
                    }
                }

                if (node.firstChild != null) {
                    node = node.firstChild;
                    continue;
                }
                if (node.nextSibling != null) {
                    node = node.nextSibling;
                    continue;
                }
                node = node.parent;
                while (node != null) {
                    if (node.nextSibling != null) break;
                    node = node.parent;
                }
                if (node != null) {
                    node = node.nextSibling;
                }
            }

            // final fingerprinting operation
            if (hashContent) {
                // digest() returns the hash and resets the digest, so each slide's fingerprint
                // covers only its own shapes and text. The appearance hash adds the content
                // fingerprint and, for a slide with a separate master, the master's appearance
                // fingerprint.
                slide.fingerprint = contentDigest.digest();
                if (emitFingerprint && generateContentFingerprint) {
                    extractContext.startFingerprint(FingerprintElementType.SLIDECONTENT, slide.fingerprint);
                    extractContext.endFingerprint();
                }
                if (hashAppearance) {
                    appearanceDigest.update(slide.fingerprint);
                    if (slide != masterSlide) {
                        appearanceDigest.update(masterSlide.appearanceFingerprint);
                    }
                    slide.appearanceFingerprint = appearanceDigest.digest();
                    if (emitFingerprint && generateAppearanceFingerprint) {
                        extractContext.startFingerprint(FingerprintElementType.SLIDEAPPEARANCE, slide.appearanceFingerprint);
                        extractContext.endFingerprint();
                    }
                }
            }
        }

        /**
         * Hashes the shape's instance, rectangle, fill color and back color. A missing option
         * hashes as 1 or 0xFFFFFF, so it matches a shape holding exactly those values. Nodes
         * without a flags record add nothing.
         */
        private void hashShape(MessageDigest digest, ShapeNode node)
        {
            if (node.shape != null) {
                hashLong(digest, node.shape.instance);
                hashLong(digest, node.top);
                hashLong(digest, node.left);
                hashLong(digest, node.bottom);
                hashLong(digest, node.right);
                if (node.options != null && node.options.optionA != null)
                    hashLong(digest, node.options.optionA.opValue);
                else
                    hashLong(digest, 1L);
                if (node.options != null && node.options.optionB != null)
                    hashLong(digest, node.options.optionB.opValue);
                else
                    hashLong(digest, 16777215L);
            }
        }

        /**
         * Feeds the low 32 bits, most significant byte first: 0x0102030405 contributes 02 03 04
         * 05, so higher bits do not affect the hash.
         */
        private void hashLong(MessageDigest digest, long value)
        {
            digest.update((byte) (int) (value >> 24));
            digest.update((byte) (int) (value >> 16));
            digest.update((byte) (int) (value >> 8));
            digest.update((byte) (int) (value & 0xffL));
        }

        /**
         * Returns true if the intersection of the two rectangles covers at least
         * {@code threshold} percent of the second rectangle.
         */
        boolean overlaps(int top, int left, int bottom, int right, int top2, int left2, int bottom2, int right2, int threshold)
        {
            // The intersection takes the larger top and left and the smaller bottom and right. For
            // (0,0,100,100) against (50,50,150,150) it is 50 by 50, which is 2500 of the second
            // rectangle's 10000, or 25 percent. Empty or inverted rectangles never count as
            // overlapping.
            int top3 = top > top2 ? top : top2;
            int left3 = left > left2 ? left : left2;
            int bottom3 = bottom < bottom2 ? bottom : bottom2;
            int width = (right < right2 ? right : right2) - left3;
            int height = bottom3 - top3;
            int width2 = right2 - left2;
            int height2 = bottom2 - top2;
            if (width > 0 && height > 0 && width2 > 0 && height2 > 0
                    && (double) (width * height) / (width2 * height2) * 100.0 >= threshold) {
                return true;
            }
            return false;
        }

        /**
         * Check the shape for extreme placement and overlapping, and work out the
         * fill that lies beneath it for color obfuscation detection.
         */
        void scrubShapeObjects(ShapeNode node, SlideRecord master, ShapeOptions options)
        {
            // The root group of a slide has no parent and is never checked.
            if (node != null && node.parent != null) {
                // Extent index 0 is the slide width and index 1 its height, set when the slide's
                // property atom was visited.
                long[] extent = currentSlideGroup.currentSlide.slideExtent;

                // check extreme
                if (scrubContext != null && scrubContext.actionExtremeObjects != AnalyzeOption.Action.NONE
                        && node.parent == currentSlideGroup.currentSlide.shapeTree && extent != null
                        && (node.left < 0 || node.right > extent[0] || node.top < 0 || node.bottom > extent[1])
                        && !overlaps(0, 0, (int) extent[1], (int) extent[0], node.top, node.left, node.bottom, node.right, 50)) {
                    // A top-level shape is extreme when it crosses an edge of the slide extent and
                    // less than half of its area lies on the slide. On a 720 by 540 slide, a shape
                    // from left -300 to right 100 and from top 0 to bottom 100 has 100 of its 400
                    // width on the slide, 25 percent, so it is marked.
                    node.extreme = true;
                }

                // check overlapped
                if (scrubContext != null && scrubContext.actionOverlappedObjects != AnalyzeOption.Action.NONE && !node.isNotFilled()) {
                    for (ShapeNode sibling = node.parent.firstChild; sibling != null && sibling != node; sibling = sibling.nextSibling) {
                        if (!sibling.overlapped && (sibling.shape == null || sibling.shape != null && !sibling.shape.flag0)
                                && node.left <= sibling.right && sibling.left <= node.right
                                && node.top <= sibling.bottom && sibling.top <= node.bottom
                                && overlaps(node.top, node.left, node.bottom, node.right, sibling.top, sibling.left, sibling.bottom, sibling.right, 50)) {
                            sibling.overlapped = true;
                        }
                    }
                }

                // work out the color beneath an unfilled shape
                if (scrubContext != null && scrubContext.actionColorObfuscatedText != ScrubOption.Action.NONE && node.isNotFilled()) {

                    // check against siblings
                    for (ShapeNode sibling = node.parent.firstChild; sibling != null && sibling != node; sibling = sibling.nextSibling) {
                        // An unfilled shape borrows the fill of what lies under it. Each earlier
                        // filled sibling covering at least 75 percent of it is copied in turn, so
                        // the last such sibling wins. A sibling whose own fill was borrowed is not
                        // copied, and a covering sibling with children sets skipColor on this
                        // shape.
                        if (!sibling.isNotFilled() && (sibling.shape == null || sibling.shape != null && !sibling.shape.flag0)
                                && node.left <= sibling.right && sibling.left <= node.right
                                && node.top <= sibling.bottom && sibling.top <= node.bottom
                                && overlaps(sibling.top, sibling.left, sibling.bottom, sibling.right, node.top, node.left, node.bottom, node.right, 75)) {
                            if (!sibling.colorProcessed) {
                                copyShapeState(sibling, node);
                            }
                            if (sibling.firstChild != null) {
                                node.skipColor = true;
                            }
                        }
                    }

                    // check against the enclosing groups
                    for (ShapeNode parent = node.parent; parent != null && node.isNotFilled(); parent = parent.parent) {
                        // Enclosing groups are tried from the nearest outward, and only while the
                        // shape is still unfilled.
                        if (!parent.isNotFilled() && (parent.shape == null || parent.shape != null && !parent.shape.flag0)) {
                            copyShapeState(parent, node);
                        }
                    }

                    // check against master
                    if (node.parent != null && node.parent.parent == null && node.isNotFilled()) {
                        // Only shapes directly under the slide root search the master's top-level
                        // shapes. The same 75 percent coverage is required, and master shapes
                        // whose fill was borrowed are skipped.
                        ShapeNode sibling;
                        if (master != null && master.shapeTree != null) {
                            sibling = master.shapeTree.firstChild;
                        }
                        else {
                            sibling = null;
                        }
                        for (; sibling != null; sibling = sibling.nextSibling) {
                            if (!sibling.isNotFilled() && (sibling.shape == null || sibling.shape != null && !sibling.shape.flag0)
                                    && node.left <= sibling.right && sibling.left <= node.right
                                    && node.top <= sibling.bottom && sibling.top <= node.bottom
                                    && overlaps(sibling.top, sibling.left, sibling.bottom, sibling.right, node.top, node.left, node.bottom, node.right, 75)
                                    && !sibling.colorProcessed) {
                                copyShapeState(sibling, node);
                            }
                        }
                    }

                    // fall back on the slide background
                    if (node.isNotFilled()) {
                        // As a last resort the shape's state is reset and the slide's background
                        // options are applied. With no options it keeps the white, fully opaque
                        // defaults and counts as processed.
                        resetShapeState(options, node);
                    }
                }
            }
        }

        /**
         * Matches the slide's firstTimestamp against value4 of each collected master's persist
         * entry and returns the first match. A zero timestamp, a slide without extProps or a
         * missing master list gives null.
         */
        SlideRecord findMasterSlide(SlideRecord layoutSlide)
        {
            if (layoutSlide != null && layoutSlide.extProps != null) {
                long timeStamp = layoutSlide.extProps.firstTimestamp;
                if (timeStamp != 0L && currentSlideGroup.masterSlides != null) {
                    ListIterator iterator = currentSlideGroup.masterSlides.listIterator();
                    while (iterator.hasNext()) {
                        SlideRecord slide = (SlideRecord) iterator.next();
                        if (slide.oleInfo != null && slide.oleInfo.value4 == timeStamp) return slide;
                    }
                }
            }
            return null;
        }

        boolean startObfuscatedShape(ShapeNode node) throws IOException
        {
            boolean result = false;
            if (node.extreme) {
                result = true;
                extractContext.startObfuscated(ObfuscatedElementType.EXTREMEOBJECT);
                scrubContext.hasExtremeObjects = true;
            }
            if (node.overlapped) {
                result = true;
                extractContext.startObfuscated(ObfuscatedElementType.OVERLAPPEDOBJECT);
                scrubContext.hasOverlappedObjects = true;
            }
            return result;
        }

        void endObfuscatedShape(ShapeNode node) throws IOException
        {
            if (node.overlapped) {
                extractContext.endObfuscated();
            }
            if (node.extreme) {
                extractContext.endObfuscated();
            }
        }

        /**
         * Finds the slide whose persist id equals bitRecord.offset, the slide a notes page belongs
         * to. Only slideList is searched, and 0 or no match gives null.
         */
        SlideRecord findLayoutSlide(SlideRecord layoutSlide)
        {
            if (layoutSlide != null && layoutSlide.bitRecord != null) {
                long timeStamp = layoutSlide.bitRecord.offset;
                if (timeStamp != 0L && currentSlideGroup.slideList != null) {
                    ListIterator iterator = currentSlideGroup.slideList.listIterator();
                    while (iterator.hasNext()) {
                        SlideRecord slide = (SlideRecord) iterator.next();
                        if (slide.oleInfo != null && slide.oleInfo.value4 == timeStamp) return slide;
                    }
                }
            }
            return null;
        }

        /** Locate the style sheet at the indicated level. If
         *  it is not found, use the default styles.
         */
        StyleRuns findStyleSheet(SlideRecord slide, int level)
        {
            // The slide's own sheets are searched first, in collection order. The default sheet is
            // used only when its single level matches.
            if (slide != null && slide.styleRuns != null) {
                ListIterator iterator = slide.styleRuns.listIterator();
                while (iterator.hasNext()) {
                    StyleRuns run = (StyleRuns) iterator.next();
                    if (run != null && run.level == level) {
                        return run;
                    }
                }
            }
            if (currentSlideGroup.defaultStyles != null && currentSlideGroup.defaultStyles.level == level) {
                return currentSlideGroup.defaultStyles;
            }
            return null;
        }

        /**
         * Compute the shape color from the source and adjust it
         * for the transparency at the indicated shape
         *
         * @param schemes -- the schemes that apply (colors)
         * @param node -- node containing the color components
         * @return color value in RGB (little endian)
         */
        long computeShapeColor(ArrayList schemes, ShapeNode node)
        {
            long color = 16777215L;  // default opaque white
            if (node != null) {
                // The top byte of the back color selects how the low 24 bits are read: 0, 2 and 4
                // use them as RGB, and 8 uses them as an index into the last color scheme, where
                // an index of 8 or more keeps white. Any other top byte keeps white.
                int kind = (int) (node.valueB >> 24);
                int sub = (int) (node.valueB & 0xffffffL);
                if (kind == 0) {
                    color = sub;
                }
                else {
                    switch (kind) {
                        case 2:
                        case 4:
                            color = sub;
                            break;
                        case 8:
                        {
                            ColorSchemeRecord slideScheme = null;
                            if (schemes != null && schemes.size() > 0) {
                                slideScheme = (ColorSchemeRecord) schemes.get(schemes.size() - 1);
                            }
                            if (slideScheme != null && sub < 8) {
                                color = slideScheme.colors[sub];
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                // calculate transparency pattern
                if (node.valueC < 65536L) {
                    // Opacity below 65536 blends each channel toward white by the transparent
                    // fraction. Black at opacity 32768 gives a level of 0.5, so each channel
                    // becomes 0 + 127 and the color 0x7F7F7F; opacity 0 gives white. Red is the
                    // low byte and blue the high byte.
                    double level = 1.0 - node.valueC / 65536.0;
                    long r = color & 0xffL;
                    long g = color >> 8 & 0xffL;
                    long b = color >> 16 & 0xffL;
                    color = r + (long) ((255L - r) * level) | g + (long) ((255L - g) * level) << 8
                            | b + (long) ((255L - b) * level) << 16;
                }
            }
            return color;
        }

        /**
         * The int mask 0xfe000000 widens to 0xFFFFFFFFFE000000, so the literal branch is taken
         * only when bits 25 to 63 are all set, as in values built with 0xfffffffffe000000; it
         * returns the low 24 bits. Otherwise the top byte is a scheme index: 0x01000000 gives
         * entry 1 of the last scheme. With no scheme, or an index of 8 or more, the id comes back
         * unchanged.
         */
        long resolveColor(ArrayList schemes, long colorId)
        {
            ColorSchemeRecord slideScheme = null;
            if ((colorId & 0xfe000000) == 0xfe000000) return (colorId & 0xffffff);
            if (schemes != null && schemes.size() > 0) {
                slideScheme = (ColorSchemeRecord) schemes.get(schemes.size() - 1);
            }
            int index = (int) (colorId >> 24);
            if (slideScheme != null && index < 8) {
                return slideScheme.colors[index];
            }
            return colorId;
        }

        /**
         * Copies the fill state and marks the target processed, which keeps other unfilled shapes
         * from borrowing this borrowed fill in turn.
         */
        void copyShapeState(ShapeNode source, ShapeNode target)
        {
            target.flags = source.flags;
            target.valueA = source.valueA;
            target.valueB = source.valueB;
            target.valueC = source.valueC;
            target.skipColor = source.skipColor;
            target.colorProcessed = true;
        }

        void resetShapeState(ShapeOptions options, ShapeNode node)
        {
            node.flags = 0L;
            node.valueA = 0L;
            node.valueB = 16777215L;
            node.valueC = 65536L;
            node.skipColor = false;
            node.colorProcessed = true;
            applyShapeState(options, node);
        }

        /**
         * Options are laid over the current state, so calling it for a sheet, then a base sheet,
         * then the shape lets the last call win for every option it holds.
         */
        void applyShapeState(ShapeOptions options, ShapeNode node)
        {
            if (options != null && node != null) {
                if (options.optionD != null) {
                    // the high word selects which of the flags are set
                    long mask = options.optionD.opValue >> 16;
                    // With opValue 0x00100010 the mask is 0x10 and bit 0x10 is set; with
                    // 0x00100000 it is cleared. Bits outside the mask keep their value.
                    node.flags = node.flags & ~mask | options.optionD.opValue & mask;
                }
                if (options.optionB != null) {
                    node.valueB = options.optionB.opValue;
                }
                if (options.optionA != null) {
                    node.valueA = options.optionA.opValue;
                }
                if (options.optionC != null) {
                    node.valueC = options.optionC.opValue;
                }
            }
        }

        /**
         * Splits each RGB value into red (low byte), green and blue, and treats the colors as
         * similar when Helper.colorDistance is at most 3000.
         */
        boolean colorsSimilar(long color1, long color2)
        {
            if (Helper.colorDistance((int) color1 & 0xff, (int) (color1 >> 8) & 0xff, (int) (color1 >> 16) & 0xff,
                    (int) color2 & 0xff, (int) (color2 >> 8) & 0xff, (int) (color2 >> 16) & 0xff) > 3000L)
                return false;
            return true;
        }

        /**
         * Flips the 24 color bits: 0x123456 becomes 0xEDCBA9.
         */
        long invertColor(long color)
        {
            return (color ^ 0xffffffL) & 0xffffffL;
        }

        /**
         * Inverts the color, except that black and white both give mid grey 0x808080.
         */
        long contrastColor(long color)
        {
            color &= 0xffffffL;
            if (color != 0L && color != 16777215L) return color ^ 0xffffffL;
            return 8421504L;
        }
    }

    /**
     * The handler for the records of the PowerPoint stream.
     */
    public class PresentationVisitor extends PassThroughTransform
    {
        /**
         * Counts nested record headers; at depth 1 the outermost record's stream, start and length
         * are remembered.
         */
        private int containerDepth = 0;                  // depth of containers read
        private boolean writeEnabled = false;            // enable writing of container records
        private RandomAccessReader recordStream = null;  // stream used for scrubbing containers
        private long recordPosition = 0L;                // position of the current container if any
        private long recordLength = 0L;                  // length of the current container if any
        /**
         * Nesting of notes containers. Only the outermost one gets a removal writer, and text
         * found at any depth marks the notes as present.
         */
        private int notesDepth = 0;                      // depth of the notes record sections
        private RandomAccessReader slideStream = null;   // stream used for scrubbing the slide
        private long slideStart = 0L;
        private long slideLength = 0L;
        /**
         * hiddenSlide is cleared by each shape record and set by a fixed header with bit 0x40000.
         * matchesHidden is worked out for every persist entry of the third collection.
         */
        private boolean hiddenSlide = false;             // indicates that the slide is hidden
        private boolean matchesHidden = false;           // indicates the notes belong to a hidden slide
        /**
         * Span of the slide persist entry being collected, running from its start to the next
         * entry or to the end of the collection. flushCollectionOutput moves these spans to close
         * the gaps left by removed hidden slides.
         */
        private RandomAccessReader containerStream = null;
        private long containerStart = 0L;
        private long collectionEnd = 0L;                 // end of the current collection
        private long gapLength = 0L;                     // length of the slide record to move
        private long slideId = 0L;
        /**
         * Counts the collections seen since the edit began. endPpt8RecordBeta never lowers it and
         * visitFlagRecord resets it, so 1, 2 and 3 name the first, second and third collections of
         * an edit.
         */
        private int collectionLevel = 0;                 // current collection level
        /**
         * Notes id of the current slide, from secondTimestamp; cleared by each shape record and
         * stored in hidden slide writers.
         */
        private long noteId = 0L;                        // note ref from slide
        private long collectionStart = 0L;               // start of the current collection
        private long collectionSize = 0L;                // size of the current collection
        /**
         * Where the next kept slide span is moved to; 0 until the first flush of a collection.
         */
        private long writePos = 0L;                      // write position
        /**
         * True when a slide persist entry could not be resolved to a range; its typed text is then
         * not written.
         */
        private boolean skipContainer = false;
        private PlaceholderRecordWriter notesRecord = null;
        /**
         * Writers that zero a slide's notes reference, keyed by note id. One is added only when
         * the matching notes container is removed.
         */
        private ArrayList<NoteRefWriter> noteRefs = new ArrayList<>();
        private PlaceholderRecordWriter fastSaveWriter = null;
        private PlaceholderRecordWriter masterWriter = null;
        /**
         * Counts down the text records before the one holding a link target: 1 takes the next text
         * record, 2 the one after it.
         */
        private int linkState = 0;                       // indicates hyperlink processing
        private int currentRecordType = 0;               // indicates the record type in processing
        private RandomAccessReader linkStream = null;    // stream containing the link data
        private long linkOffset = 0L;                    // offset of the link record
        private long linkSize = 0L;                      // size of the link record
        private EscherRecordVisitor escherVisitor = new EscherRecordVisitor();
        /**
         * Reused for all text scans, 512 characters at a time; longer strings are read in several
         * chunks.
         */
        private CharBuffer charBuffer = CharBuffer.allocate(512);
        ContainerRepairWriter repairWriter;
        /**
         * Text type from the last UnsignedIntRecord, or -1 once it has been used.
         */
        private long pendingType = -1L;                  // the type of text to follow
        private boolean notesPending = false;            // indicates the presence of presentation notes
        private long notesFlags = 0L;
        /**
         * Routing slip position: recipientCount comes from the routing slip record and
         * recipientIndex counts the strings after it.
         */
        private int recipientCount = 0;
        private int recipientIndex = 0;
        private int authorIndex = 0;
        /**
         * True between a collection's visit and end; slides inside one are closed by
         * endPendingSlide instead of by their shape record.
         */
        private boolean inCollection = false;
        private boolean slideOpen = false;               // indicates a slide is open
        private boolean inMaster = false;                // indicates processing of a master
        private boolean inMacros = false;                // indicates processing of the embedded code
        private RandomAccessReader embeddedStream = null;
        private RandomAccessReader oleStream;
        private long oleOffset;
        private long oleSize;
        /**
         * Set only when extracting, so embedded objects are reported, replaced or removed only in
         * runs with an extract context.
         */
        private boolean embeddedPending = false;
        private RandomAccessReader embeddedSource;
        private long embeddedStart;
        private long embeddedLength;
        private long objectId = 0L;
        private boolean linkedPending = false;
        /**
         * The style sheet being filled between a counted block's visit and end; runIndex and
         * paragraphIndex are its next free slots.
         */
        StyleRuns currentStyles = null;
        int runIndex = 0;
        int paragraphIndex = 0;
        /**
         * Lengths from the IntRecord and Ppt8IntChunk that come before each character and
         * paragraph style record.
         */
        private int styleLevel;
        private int indentValue;
        private String objectName = null;
        String propertyName;
        String propertyValue;
        /**
         * True once a MINUTES property name was read; its value text is then written as a note.
         */
        boolean inMeetingMinutes;
        RandomAccessReader meetingStream;
        long meetingOffset;
        long meetingSize;
        private boolean listening = false;
        private int nestDepth = 0;                       // depth of nested escher processes
        private RandomAccessReader picturesStream = null;
        /**
         * The visitor that client data cursors hand their records to; set by processEmbedded.
         */
        private PresentationVisitor activeVisitor = null;

        /**
         * Only the enclosing transform creates the visitor, in process.
         */
        private PresentationVisitor() {}

        /**
         * Returns true if the preferred string has a character other than space or null.
         */
        private boolean hasVisibleText(boolean preferLongText, EncodedString longText, boolean preferShortText, EncodedString shortText) throws IOException
        {
            // Only one string is checked: the long text when preferred, else the short text when
            // preferred, else none, which gives false.
            EncodedString str = null;
            if (preferLongText) {
                str = longText;
            }
            else if (preferShortText) {
                str = shortText;
            }
            if (str == null) return false;
            charBuffer.clear();
            boolean more = str.getFirstChars(charBuffer);
            charBuffer.flip();
            // Each chunk is scanned before the next is read; the loop ends when a chunk is empty
            // and no more remain.
            while (charBuffer.hasRemaining()) {
                while (charBuffer.hasRemaining()) {
                    char chr = charBuffer.get();
                    if (chr != ' ' && chr != 0) {
                        return true;
                    }
                }
                if (more) {
                    charBuffer.clear();
                    more = str.getNextChars(charBuffer);
                    charBuffer.flip();
                }
            }
            return false;
        }

        /**
         * Write the string as paragraphs.
         */
        private void writeText(EncodedString str) throws IOException
        {
            charBuffer.clear();
            boolean more = str.getFirstChars(charBuffer);
            charBuffer.flip();
            // An empty string writes no paragraph at all. Codes 10 and 13 each start a new
            // paragraph, so a CR LF pair leaves an empty paragraph between two lines. Code 11 is a
            // line break within a paragraph.
            if (charBuffer.hasRemaining()) {
                extractContext.startP();
                while (charBuffer.hasRemaining()) {
                    while (charBuffer.hasRemaining()) {
                        char chr = charBuffer.get();
                        switch (chr) {
                        case 10:
                        case 13:
                            extractContext.endP();
                            extractContext.startP();
                            break;
                        case 11:
                            extractContext.add('\n');
                            break;
                        default:
                            extractContext.add(chr);
                        }
                    }
                    if (more) {
                        charBuffer.clear();
                        more = str.getNextChars(charBuffer);
                        charBuffer.flip();
                    }
                }
                extractContext.endP();
            }
        }

        @Override
        public void visitDocumentStreamHandler(int code, DocumentStreamHandler source) throws IOException
        {
            // The repair writer is created only for real scrubbing. It keeps the PowerPoint
            // stream, which it repairs, and the current user stream.
            if (scrubContext == null || justAnalyze) return;
            repairWriter = new ContainerRepairWriter((WritableStream) source.powerPointStream, (WritableStream) source.currentUserStream);
        }

        @Override
        public void endDocumentStreamHandler(int code) throws IOException
        {
            // The repair is added only for an unencrypted document in which something was removed,
            // or a removed record already existed, and only when at least one removing action is
            // SCRUB.
            if (!encrypted && repairWriter != null && hasWriters && (scrubContext.actionFastSaveData == ScrubOption.Action.SCRUB
                    || scrubContext.actionPresentationNotes == ScrubOption.Action.SCRUB
                    || scrubContext.actionHiddenSlides == ScrubOption.Action.SCRUB
                    || scrubContext.actionRoutingSlip == ScrubOption.Action.SCRUB
                    || scrubContext.actionComments == ScrubOption.Action.SCRUB
                    || scrubContext.actionSmartTags == ScrubOption.Action.SCRUB
                    || scrubContext.actionUserNames == ScrubOption.Action.SCRUB
                    || scrubContext.actionMacrosAndCode == ScrubOption.Action.SCRUB
                    || scrubContext.actionEmbeddedObjects == ScrubOption.Action.SCRUB
                    || scrubContext.actionLinkedObjects == ScrubOption.Action.SCRUB
                    || scrubContext.actionSizeObfuscatedText == ScrubOption.Action.SCRUB
                    || scrubContext.actionSensitiveHyperlinks == ScrubOption.Action.SCRUB
                    || scrubContext.actionAudioVideoFilePaths == ScrubOption.Action.SCRUB
                    || scrubContext.actionComments == ScrubOption.Action.SCRUB
                    || scrubContext.actionHeadersFooters == ScrubOption.Action.SCRUB
                    || scrubContext.actionMeetingMinutes == ScrubOption.Action.SCRUB
                    || scrubContext.actionDocumentVariables == ScrubOption.Action.SCRUB
                    || scrubContext.actionColorObfuscatedText == ScrubOption.Action.SCRUB)) {
                scrubContext.addWriter(repairWriter);
            }
        }

        /** Process a Text header record, which holds the last modifying user.
         */
        @Override
        public void visitTextHeaderRecord(int code, TextHeaderRecord textRecord) throws IOException
        {
            // This record's linkOffset marks the end of the records the container repair walks.
            streamSize = textRecord.linkOffset;
            if (hasVisibleText(true, textRecord.ansiText, false, null)) {
                if (scrubContext != null && hasVisibleText(true, textRecord.ansiText, false, null)) {
                    scrubContext.hasUserNames = true;
                    if (scrubContext.actionUserNames == ScrubOption.Action.SCRUB) {
                        // A record length of at least 26 is cut to 26 with a text length of 2, and
                        // the bytes from offset 28 become two spaces followed by trailingOffset. A
                        // length of exactly 25 only blanks the byte at 28. Shorter records are not
                        // shortened.
                        TextHeaderRecord wrapperWriter = (TextHeaderRecord) textRecord.clone();
                        if (wrapperWriter.length >= 26) {
                            wrapperWriter.length = 26;
                            wrapperWriter.textLength = 2;
                            scrubContext.addWriter(wrapperWriter);
                            scrubContext.addWriter(new BlankRecordWriter(
                                    (WritableStream) textRecord.stream,
                                    28L,
                                    wrapperWriter.trailingOffset));
                        }
                        else if (wrapperWriter.length == 25) {
                            scrubContext.addWriter(new ByteSpaceWriter(
                                    (WritableStream) textRecord.stream,
                                    28L,
                                    1L));
                        }
                        // are there any remaining characters that need to be blanked?
                        long size = textRecord.stream.getSize();
                        // Bytes past the 8-byte header and the record length are blanked as UTF-16
                        // spaces. A 100-byte stream with a length of 26 has 66 bytes after offset
                        // 34, so 33 spaces are written.
                        if (size > wrapperWriter.length + 8) {
                            scrubContext.addWriter(new CharSpaceWriter(
                                    (WritableStream) textRecord.stream,
                                    wrapperWriter.length + 8,
                                    (size - (wrapperWriter.length + 8)) / 2L));
                        }
                        scrubContext.scrubbedUserNames = true;
                    }
                }
                if (extractContext != null) {
                    // The UTF-16 name is reported when present, otherwise the single-byte one.
                    if (textRecord.hasUtf16) {
                        extractContext.startString(StringElementType.LASTOPENEDBY, textRecord.utf16Text.toString());
                    }
                    else {
                        extractContext.startString(StringElementType.LASTOPENEDBY, textRecord.ansiText.toString());
                    }
                    extractContext.endString();
                }
            }

            // another way to detect encryption
            if (textRecord.linkId == -204356385 || currentStorage.containsStream("EncryptedSummary")) {
                // A fixed linkId or an EncryptedSummary stream also marks the document encrypted,
                // which keeps the container repair from being added.
                encrypted = true;
                if (scrubContext != null) scrubContext.hasEncryption = true;
            }
        }

        @Override
        public void endTextHeaderRecord(int code) throws IOException {}

        @Override
        public void visitPositionMarker2(int code, PositionMarker2 marker2) throws IOException {}

        @Override
        public void endPositionMarker2(int code) throws IOException {}

        @Override
        public void visitSubStreamRecord(int code, SubStreamRecord substream) throws IOException
        {
            // A substream already of kind 0xbfbf means removed records exist, so the repair may be
            // needed even if this run removes nothing.
            if (substream.type == 0xbfbf) {
                hasWriters = true;
            }
        }

        @Override
        public void visitFlagRecord(int code, FlagRecord flag) throws IOException
        {
            // Each edit starts with this record. Only edit 0 gets a slide collector, while the
            // hidden slide chain, the collection counter and the slide count restart for every
            // edit.
            if (slideIndex == 0) {
                currentSlideGroup = new SlideProcessor();
            }
            else {
                currentSlideGroup = null;
            }
            firstHiddenSlide = null;
            lastHiddenSlide = null;
            collectionLevel = 0;
            editCount = 0;
            // An older edit is fast-save data. Under SCRUB a writer covering the whole record is
            // prepared and added when the record ends, after its children have been visited.
            if (slideIndex > 0 && scrubContext != null) {
                scrubContext.hasFastSaveData = true;
                if (scrubContext.actionFastSaveData == ScrubOption.Action.SCRUB) {
                    fastSaveWriter = new PlaceholderRecordWriter(flag.stream, flag.startPos, flag.dataSize);
                    scrubContext.scrubbedFastSaveData = true;
                }
            }
            else {
                fastSaveWriter = null;
            }
        }

        @Override
        public void endFlagRecord(int code) throws IOException
        {
            if (fastSaveWriter != null && scrubContext != null) {
                scrubContext.addWriter(fastSaveWriter);
                fastSaveWriter = null;
            }
        }

        @Override
        public void visitArrayRecord(int code, ArrayRecord arrayRecord) throws IOException
        {
            // In the current edit the record is kept for its master references and extents; the
            // masters are visited later by visitPpt8RecordBeta. In other edits both masters are
            // visited right away as masters, so their records are handled as fast-save data as
            // well.
            if (currentSlideGroup != null) {
                currentSlideGroup.arrayRecord = (ArrayRecord) arrayRecord.clone();
            }
            else {
                inMaster = true;
                scrubAtomAt(arrayRecord.valueB);
                scrubAtomAt(arrayRecord.valueA);
                inMaster = false;
            }
        }

        @Override
        public void visitLoopContainer(int code, LoopContainer loopContainer) throws IOException
        {
            if (extractContext != null) {
                extractContext.startCollection(CollectionElementType.OBJECT);
            }
        }

        @Override
        public void endLoopContainer(int code) throws IOException
        {
            if (extractContext != null) {
                extractContext.endCollection();
            }
        }

        /**
         * We have found a presentation master.
         */
        @Override
        public void visitContainerRecordA(int code, ContainerRecordA containerRecord) throws IOException
        {
            // A master in an older edit is removed whole when fast-save data is scrubbed;
            // masterWriter is added when the master ends.
            if (slideIndex > 0 && scrubContext != null && scrubContext.actionFastSaveData == ScrubOption.Action.SCRUB) {
                masterWriter = new PlaceholderRecordWriter(containerRecord.stream, containerRecord.startPosition, containerRecord.length);
            }
            else {
                masterWriter = null;
            }
            inMaster = true;
            if (extractContext != null) {
                extractContext.startTemplate(TemplateElementType.SLIDEMASTER);
            }
        }

        @Override
        public void endContainerRecordA(int code) throws IOException
        {
            if (masterWriter != null) {
                scrubContext.addWriter(masterWriter);
                masterWriter = null;
            }
            inMaster = false;
            if (extractContext != null) {
                // The slide collected last is resolved as a master before the template element
                // closes.
                if (currentSlideGroup != null && currentSlideGroup.currentSlide != null) {
                    currentSlideGroup.processSlide(currentSlideGroup.currentSlide, true);
                }
                extractContext.endTemplate();
            }
        }

        /**
         * We have found a presentation handout.
         */
        @Override
        public void visitBlockHeaderStep(int code, BlockHeaderStep blockHeaderStep) throws IOException
        {
            // A handout in an older edit is removed whole when fast-save data is scrubbed; the
            // writer is added when the record ends.
            if (slideIndex > 0 && scrubContext != null && scrubContext.actionFastSaveData == ScrubOption.Action.SCRUB) {
                masterWriter = new PlaceholderRecordWriter(blockHeaderStep.stream, blockHeaderStep.startPosition, blockHeaderStep.length);
            }
            else {
                masterWriter = null;
            }
            if (extractContext != null) {
                extractContext.startTemplate(TemplateElementType.HANDOUTMASTER);
            }
        }

        @Override
        public void endBlockHeaderStep(int code) throws IOException
        {
            if (masterWriter != null) {
                scrubContext.addWriter(masterWriter);
                masterWriter = null;
            }
            if (extractContext != null) {
                if (currentSlideGroup != null && currentSlideGroup.currentSlide != null) {
                    currentSlideGroup.processSlide(currentSlideGroup.currentSlide, true);
                }
                extractContext.endTemplate();
            }
        }

        @Override
        public void visitDocumentContainer(int code, DocumentContainer documentContainer) throws IOException {}

        @Override
        public void endDocumentContainer(int code) throws IOException {}

        @Override
        public void visitShortAtom(int code, ShortAtom record) throws IOException {}

        @Override
        public void endShortAtom(int code) throws IOException {}

        @Override
        public void visitExtendedPropertyAtom(int code, ExtendedPropertyAtom extendedPropertyAtom) throws IOException
        {
            // Links the current slide to its master and gives it the slide extent. This relies on
            // the edit's array record having been visited before.
            if (currentSlideGroup != null && currentSlideGroup.currentSlide != null) {
                currentSlideGroup.currentSlide.extProps = (ExtendedPropertyAtom) extendedPropertyAtom.clone();
                currentSlideGroup.currentSlide.slideExtent = currentSlideGroup.arrayRecord.firstArray;
            }
            // secondTimestamp is the slide's notes id. A NoteRefWriter is prepared that zeroes the
            // four bytes 24 bytes into this record, but it is used only if the matching notes are
            // removed. Ids with the top bit set are left alone.
            noteId = extendedPropertyAtom.secondTimestamp;
            if (extractContext != null && noteId != 0L) {
                extractContext.startNoteRef(noteId);
                extractContext.endNoteRef();
            }
            if (scrubContext != null && (noteId & 0x80000000L) == 0L && noteId != 0L
                    && scrubContext.actionPresentationNotes == ScrubOption.Action.SCRUB) {
                noteRefs.add(new NoteRefWriter((WritableStream) extendedPropertyAtom.stream, extendedPropertyAtom.startPos + 24L, 0L, noteId));
            }
        }

        @Override
        public void endExtendedPropertyAtom(int code) throws IOException {}

        @Override
        public void visitUnsignedIntRecord(int code, UnsignedIntRecord unsignedIntAtom) throws IOException
        {
            if (currentSlideGroup != null && currentSlideGroup.currentSlide != null) {
                // Outside a shape, text runs fill the slide's array in the order they appear,
                // sized by the persist entry's count; extra runs are dropped. Inside a shape the
                // run belongs to that shape directly.
                if (currentSlideGroup.currentShape == null) {
                    if (currentSlideGroup.textIndex < currentSlideGroup.currentSlide.textRuns.length) {
                        currentSlideGroup.currentSlide.textRuns[currentSlideGroup.textIndex] = new TextRun();
                        currentSlideGroup.currentText = currentSlideGroup.currentSlide.textRuns[currentSlideGroup.textIndex];
                        currentSlideGroup.textIndex++;
                    }
                    else {
                        currentSlideGroup.currentText = null;
                    }
                }
                else {
                    currentSlideGroup.currentText = new TextRun();
                    currentSlideGroup.currentShape.text = currentSlideGroup.currentText;
                }
                if (currentSlideGroup.currentText != null) {
                    currentSlideGroup.currentText.valueRecord = (UnsignedIntRecord) unsignedIntAtom.clone();
                }
            }
            // Kept for the next text record that goes through writeTypedText.
            pendingType = unsignedIntAtom.value;  // save this for the string record
        }

        /**
         * Write the string according to the pending text type.
         */
        private void writeTypedText(EncodedString str) throws IOException
        {
            // Text of an unresolved slide entry is not written. The type is cleared in every case,
            // so it cannot apply to a later string.
            if (extractContext != null && !skipContainer) {
                switch ((int) pendingType) {
                case 0:
                case 6:
                    extractContext.startSlideTitle();
                    writeText(str);
                    extractContext.endSlideTitle();
                    break;
                case 1:
                case 5:
                case 7:
                case 8:
                    extractContext.startSlideBody();
                    writeText(str);
                    extractContext.endSlideBody();
                    break;
                case 2:
                    writeText(str);
                    break;
                case 4:
                    extractContext.startTextBox();
                    writeText(str);
                    extractContext.endTextBox();
                    break;
                default:
                    extractContext.startTextBox();
                    writeText(str);
                    extractContext.endTextBox();
                    break;
                }
            }
            pendingType = -1L;
        }

        @Override
        public void visitCharStringAtom(int code, CharStringAtom string) throws IOException
        {
            // While a slide is collected its text is stored for processSlide, which writes it with
            // styles once the slide ends; otherwise it is written at once.
            if (currentSlideGroup != null && currentSlideGroup.currentText != null) {
                currentSlideGroup.currentText.charRecord = (CharStringAtom) string.clone();
                currentSlideGroup.currentText.chars = string.text.toString().toCharArray();
            }
            else {
                writeTypedText(string.text);
            }
            // Text inside a notes container whose notes flags lack the top bit marks the notes as
            // present, which allows the container to be removed.
            if (scrubContext != null && notesDepth > 0 && (notesFlags & 0x80000000L) == 0L) {
                notesPending = true;
                scrubContext.hasPresentationNotes = true;
            }
        }

        @Override
        public void endCharStringAtom(int code) throws IOException {}

        @Override
        public void visitStringRecord(int code, StringRecord string) throws IOException
        {
            // Same as for single-byte text, but the UTF-16 record is kept, so removed text is
            // blanked two bytes per character.
            if (currentSlideGroup != null && currentSlideGroup.currentText != null) {
                currentSlideGroup.currentText.stringRecord = (StringRecord) string.clone();
                currentSlideGroup.currentText.chars = string.text.toString().toCharArray();
            }
            else {
                writeTypedText(string.text);
            }
            if (scrubContext != null && notesDepth > 0 && (notesFlags & 0x80000000L) == 0L) {
                notesPending = true;
                scrubContext.hasPresentationNotes = true;
            }
        }

        @Override
        public void endStringRecord(int code) throws IOException {}

        @Override
        public void visitExtTimingContainer(int code, ExtTimingContainer extTimingContainer) throws IOException
        {
            // Only the outermost notes container gets a removal writer, and only when notes are
            // scrubbed. notesPending restarts so the writer is used only if text turns up inside.
            notesDepth++;
            if (scrubContext != null) {
                notesRecord = null;
                if (notesDepth == 1) {
                    if (scrubContext.actionPresentationNotes == ScrubOption.Action.SCRUB) {
                        notesRecord = new PlaceholderRecordWriter(extTimingContainer.stream, extTimingContainer.recordStart, extTimingContainer.length);
                    }
                    notesPending = false;
                }
            }
            if (extractContext != null) {
                // Inside a master the container is reported as the notes master, otherwise as the
                // speaker notes of slideId.
                if (inMaster) {
                    extractContext.startTemplate(TemplateElementType.NOTESMASTER);
                }
                else {
                    extractContext.startNote(NoteElementType.SPEAKER, slideId);
                }
            }
        }

        @Override
        public void endExtTimingContainer(int code) throws IOException
        {
            notesDepth--;
            if (scrubContext != null) {
                // In an older edit, notes are removed as fast-save data. This also needs notes
                // scrubbing, since notesRecord is only created then.
                if (slideIndex > 0 && scrubContext.actionFastSaveData == ScrubOption.Action.SCRUB && notesRecord != null) {
                    scrubContext.addWriter(notesRecord);
                    scrubContext.scrubbedFastSaveData = true;
                }
                else if (notesDepth == 0 && notesRecord != null && notesPending) {
                    // In the current edit, notes with text are removed when their slide was
                    // removed as hidden and hidden slides are scrubbed, or else when notes are
                    // scrubbed. In the second case the first note reference matching notesFlags is
                    // also zeroed.
                    if (matchesHidden && scrubContext.actionHiddenSlides == ScrubOption.Action.SCRUB) {
                        scrubContext.addWriter(notesRecord);
                    }
                    else if (scrubContext.actionPresentationNotes == ScrubOption.Action.SCRUB) {
                        scrubContext.addWriter(notesRecord);
                        if (notesFlags != 0L) {
                            ListIterator iterator = noteRefs.listIterator();
                            while (iterator.hasNext()) {
                                NoteRefWriter ref = (NoteRefWriter) iterator.next();
                                if (ref.getNoteRef() == notesFlags) {
                                    scrubContext.addWriter(ref);
                                    break;
                                }
                            }
                        }
                        scrubContext.scrubbedPresentationNotes = true;
                    }
                    notesRecord = null;
                }
            }
            if (extractContext != null) {
                // The collected notes slide is resolved before its element closes.
                if (currentSlideGroup != null && currentSlideGroup.currentSlide != null) {
                    currentSlideGroup.processSlide(currentSlideGroup.currentSlide, inMaster);
                }
                if (inMaster) {
                    extractContext.endTemplate();
                }
                else {
                    extractContext.endNote();
                }
            }
        }

        @Override
        public void visitBitPackedRecord(int code, BitPackedRecord bitPackedRecord) throws IOException
        {
            // Links the notes slide to its slide and gives it the notes extent.
            if (currentSlideGroup != null && currentSlideGroup.currentSlide != null) {
                currentSlideGroup.currentSlide.bitRecord = (BitPackedRecord) bitPackedRecord.clone();
                currentSlideGroup.currentSlide.slideExtent = currentSlideGroup.arrayRecord.secondArray;
            }
            // offset becomes the notes flags. With its top bit set in the current edit, the
            // pending removal writer for this notes container is dropped.
            notesFlags = bitPackedRecord.offset;
            if ((bitPackedRecord.offset & 0x80000000L) == 2147483648L && slideIndex == 0) {
                notesRecord = null;
            }
        }

        @Override
        public void endBitPackedRecord(int code) throws IOException {}

        @Override
        public void visitLongDataAtom(int code, LongDataAtom data) throws IOException
        {
            // step is the number of recipient strings that follow the originator.
            if (scrubContext != null) {
                scrubContext.hasRoutingSlip = true;
                if (scrubContext.actionRoutingSlip == ScrubOption.Action.SCRUB) {
                    scrubContext.addWriter(new PlaceholderRecordWriter(
                            (WritableStream) data.stream,
                            data.startPos,
                            data.dataLength));
                    scrubContext.scrubbedRoutingSlip = true;
                }
                recipientIndex = 0;
                recipientCount = (int) data.step;
            }
            if (extractContext != null) {
                extractContext.startRoutingSlip();
            }
        }

        @Override
        public void endLongDataAtom(int code) throws IOException
        {
            if (extractContext != null) {
                extractContext.endRoutingSlip();
            }
        }

        @Override
        public void visitPpt8StringAtom(int code, Ppt8StringAtom data) throws IOException
        {
            // Strings are labeled by position. With 2 recipients, string 1 is the originator,
            // strings 2 and 3 the recipients, 4 the subject and 5 the message; any further strings
            // are ignored.
            recipientIndex++;
            if (extractContext != null) {
                // originator
                if (recipientIndex == 1) {
                    extractContext.startString(StringElementType.ORIGINATOR, data.text.toString());
                    extractContext.endString();
                }
                // recipient (there can be more than one)
                else if (recipientIndex <= recipientCount + 1) {
                    extractContext.startString(StringElementType.RECIPIENT, data.text.toString());
                    extractContext.endString();
                }
                // subject
                else if (recipientIndex == recipientCount + 2) {
                    extractContext.startString(StringElementType.SUBJECT, data.text.toString());
                    extractContext.endString();
                }
                // message
                else if (recipientIndex == recipientCount + 3) {
                    extractContext.startString(StringElementType.MESSAGE, data.text.toString());
                    extractContext.endString();
                }
            }
        }

        @Override
        public void visitRecordHeader(int code, RecordHeader recordHeader) throws IOException
        {
            // Only the outermost header records its stream, start and length; nested headers just
            // raise the depth.
            containerDepth++;
            if (containerDepth == 1) {
                writeEnabled = false;
                recordStream = recordHeader.stream;
                recordPosition = recordHeader.streamStart;
                recordLength = recordHeader.recLength;
            }
        }

        @Override
        public void endRecordHeader(int code) throws IOException
        {
            if (containerDepth == 1 && writeEnabled && scrubContext != null) {
                scrubContext.addWriter(new PlaceholderRecordWriter(
                        (WritableStream) recordStream,
                        recordPosition + 8L,
                        recordLength - 8L));
            }
            containerDepth--;
        }

        /**
         * Comment processing.
         */
        @Override
        public void visitContainerRecordB(int code, ContainerRecordB containerRecordB) throws IOException
        {
            // The whole comment container is removed under SCRUB. currentRecordType lets
            // visitTextRecord label the author, text and initials inside, and authorIndex counts
            // them.
            currentRecordType = code;
            authorIndex = 0;
            if (scrubContext != null) {
                scrubContext.hasComments = true;
                if (scrubContext.actionComments == ScrubOption.Action.SCRUB) {
                    scrubContext.addWriter(new PlaceholderRecordWriter(
                            (WritableStream) containerRecordB.stream,
                            containerRecordB.startPosition,
                            containerRecordB.length));
                    scrubContext.scrubbedComments = true;
                }
            }
            if (extractContext != null) {
                extractContext.startNote(NoteElementType.COMMENT, -1L);
            }
        }

        @Override
        public void endContainerRecordB(int code) throws IOException
        {
            currentRecordType = 0;
            if (extractContext != null) {
                extractContext.endNote();
            }
        }

        @Override
        public void visitPlainRecordAtom(int code, PlainRecordAtom smartTag) throws IOException
        {
            // Smart tag data is replaced by a removed record of the same size.
            if (scrubContext != null) {
                scrubContext.hasSmartTags = true;
                if (scrubContext.actionSmartTags == ScrubOption.Action.SCRUB) {
                    scrubContext.addWriter(new PlaceholderRecordWriter(
                            (WritableStream) smartTag.stream,
                            smartTag.startPosition,
                            smartTag.dataLength));
                    scrubContext.scrubbedSmartTags = true;
                }
            }
        }

        @Override
        public void endPlainRecordAtom(int code) throws IOException {}

        @Override
        public void visitListBlock(int code, ListBlock listBlock) throws IOException
        {
            // Text records inside take this record's code as their context in visitTextRecord.
            currentRecordType = code;
        }

        @Override
        public void endListBlock(int code) throws IOException
        {
            currentRecordType = 0;
        }

        @Override
        public void visitPptAtomRecord(int code, PptAtomRecord atom) throws IOException
        {
            // User name data is replaced by a removed record written from dataStart.
            if (scrubContext != null) {
                scrubContext.hasUserNames = true;
                if (scrubContext.actionUserNames == ScrubOption.Action.SCRUB) {
                    scrubContext.addWriter(new PlaceholderRecordWriter(
                            (WritableStream) atom.stream,
                            atom.dataStart,
                            atom.recLength));
                    scrubContext.scrubbedUserNames = true;
                }
            }
        }

        @Override
        public void endPptAtomRecord(int code) throws IOException {}

        @Override
        public void visitPpt8RecordBeta(int code, Ppt8RecordBeta parent) throws IOException
        {
            // count tells the collections apart. Count 0 first resolves the main master and the
            // layout slide through the edit's array record, each into its own SlideRecord, and
            // then starts the slide list. Count 1 starts the master list, and count 2 the notes
            // list.
            if (currentSlideGroup != null) {
                switch (parent.count) {
                    case 0:
                        // process the masters right here
                        inMaster = true;
                        if (currentSlideGroup.arrayRecord != null && currentSlideGroup.arrayRecord.valueB != 0L) {
                            SlideRecord slide = new SlideRecord();
                            currentSlideGroup.currentSlide = slide;
                            currentSlideGroup.masterSlide = slide;
                            currentSlideGroup.currentShape = null;
                            currentSlideGroup.lastShape = null;
                            scrubAtomAt(currentSlideGroup.arrayRecord.valueB);
                        }
                        if (currentSlideGroup != null && currentSlideGroup.arrayRecord.valueA != 0L) {
                            SlideRecord slide = new SlideRecord();
                            currentSlideGroup.currentSlide = slide;
                            currentSlideGroup.layoutSlide = slide;
                            currentSlideGroup.currentShape = null;
                            currentSlideGroup.lastShape = null;
                            scrubAtomAt(currentSlideGroup.arrayRecord.valueA);
                        }
                        inMaster = false;
                        currentSlideGroup.currentList = new ArrayList<>();
                        currentSlideGroup.slideList = currentSlideGroup.currentList;
                        break;
                    case 1:
                        currentSlideGroup.currentList = new ArrayList<>();
                        currentSlideGroup.masterSlides = currentSlideGroup.currentList;
                        break;
                    case 2:
                        currentSlideGroup.currentList = new ArrayList<>();
                        currentSlideGroup.notesSlides = currentSlideGroup.currentList;
                        break;
                    default:
                        break;
                }
            }
            // collectionEnd is the first byte after the collection, past its 8-byte header and
            // length. The per-entry state restarts for every collection.
            inCollection = true;
            collectionLevel++;
            collectionStart = parent.startPosition;
            collectionSize = parent.length;
            collectionEnd = parent.startPosition + 8L + parent.length;
            containerStart = 0L;
            slideId = 0L;
            writePos = 0L;
            // The third collection of an edit holds notes: it is reported as a NOTE collection and
            // removed whole when notes are scrubbed.
            if (extractContext != null && collectionLevel == 3) {
                extractContext.startCollection(CollectionElementType.NOTE);
            }
            if (scrubContext != null && collectionLevel == 3
                    && scrubContext.actionPresentationNotes == ScrubOption.Action.SCRUB) {
                scrubContext.addWriter(new PlaceholderRecordWriter(
                        (WritableStream) parent.stream, parent.startPosition, parent.length));
            }
        }

        /**
         * Move the slide record just finished to the write position, skipping the
         * hidden slides, and fix the size of the collection once it is complete.
         */
        private void flushCollectionOutput()
        {
            // Runs only when hidden slides are scrubbed. The span just finished is kept unless it
            // is a hidden slide in the second collection or the notes of a hidden slide in the
            // third. Kept spans are moved down to writePos.
            if (scrubContext != null && scrubContext.actionHiddenSlides == ScrubOption.Action.SCRUB) {
                if (writePos == 0L) writePos = containerStart;
                if (!(collectionLevel == 2 && hiddenSlide) && !(collectionLevel == 3 && matchesHidden)) {
                    if (writePos != containerStart) {
                        scrubContext.addWriter(new RangeMoveWriter(
                                (WritableStream) containerStream,
                                containerStart,
                                writePos,
                                (int) gapLength));
                    }
                    writePos += gapLength;
                }
                // After the last span, the collection header length is rewritten and the freed
                // tail is covered with a removed record. For a collection at 1000 with length 300:
                // a hidden 100-byte span at 1008 is skipped, and a 200-byte span at 1108 moves to
                // 1008. writePos is then 1208 and the new length 200, and a removed record with 92
                // data bytes covers 1208 to 1308.
                if (containerStart + gapLength == collectionEnd && writePos != 0L) {
                    long size = writePos - collectionStart - 8L;
                    if (size != collectionSize) {
                        scrubContext.addWriter(new SizeWriter(
                                (WritableStream) containerStream,
                                collectionStart + 4L,
                                size));
                        scrubContext.addWriter(new PlaceholderRecordWriter(
                                (WritableStream) containerStream,
                                writePos,
                                collectionSize - (writePos - collectionStart)));
                    }
                }
            }
        }

        @Override
        public void endPpt8RecordBeta(int code) throws IOException
        {
            // The last span runs to the end of the collection, so it is flushed here with its
            // length measured against collectionEnd.
            if (containerStart != 0L) {
                gapLength = collectionEnd - containerStart;
                flushCollectionOutput();
            }
            containerStart = 0L;
            slideId = 0L;
            skipContainer = false;
            inCollection = false;
            endPendingSlide();
            if (extractContext != null && collectionLevel == 3) {
                extractContext.endCollection();
            }
        }

        /**
         * Closes a slide if one has been opened.
         */
        private void endPendingSlide() throws IOException
        {
            // A slide inside a collection stays open until the next persist entry or the
            // collection end, when it is resolved and closed.
            if (extractContext != null && slideOpen) {
                if (currentSlideGroup != null && currentSlideGroup.currentSlide != null) {
                    currentSlideGroup.processSlide(currentSlideGroup.currentSlide, false);
                }
                extractContext.endSlide();
                slideOpen = false;
            }
        }

        @Override
        public void visitOleInfoRecord(int code, OleInfoRecord slideInfoRecord) throws IOException
        {
            // Each persist entry starts a slide. The previous slide is closed, and a new
            // SlideRecord with room for value3 text runs joins the list being filled. The previous
            // span, which ends where this entry starts, is flushed.
            endPendingSlide();
            if (currentSlideGroup != null && currentSlideGroup.currentList != null) {
                SlideRecord record = new SlideRecord();
                record.oleInfo = (OleInfoRecord) slideInfoRecord.clone();
                if (slideInfoRecord.value3 > 0) {
                    record.textRuns = new TextRun[slideInfoRecord.value3];
                }
                currentSlideGroup.textIndex = 0;
                currentSlideGroup.currentSlide = record;
                currentSlideGroup.currentShape = null;
                currentSlideGroup.lastShape = null;
                currentSlideGroup.currentList.add(record);
            }
            if (containerStart != 0L) {
                gapLength = slideInfoRecord.startPos - containerStart;
                flushCollectionOutput();
            }
            containerStream = slideInfoRecord.stream;
            containerStart = slideInfoRecord.startPos;
            slideId = slideInfoRecord.value4;
            matchesHidden = false;
            // In the second collection the slide counters advance. In the third, matchesHidden
            // tells whether these notes belong to a slide removed as hidden, comparing value4 with
            // each hidden writer's note id.
            if (collectionLevel == 2) {
                editCount++;
                slideCounters[0] = editCount;
                slideCounters[1] = slideCount - slideIndex;
                slideCounters[2] = slideCount;
            }
            else if (collectionLevel == 3) {
                for (HiddenSlideWriter writer = firstHiddenSlide; writer != null; writer = writer.getNext()) {
                    if (writer.getSlideId() == slideId) {
                        matchesHidden = true;
                        break;
                    }
                }
            }
            // value1 is the persist reference of the slide's own records. When it resolves, they
            // are visited through the second cursor now; otherwise the entry's typed text is
            // suppressed.
            if (recordIndex.classifyRecord(slideInfoRecord.value1, lastRange) == 1) {
                skipContainer = false;
                sinkCopy.enterStream(lastRange);
                sinkCopy.processChildren(true);
                sinkCopy.moveToParent();
            }
            else {
                skipContainer = true;
            }
        }

        @Override
        public void endOleInfoRecord(int code) throws IOException {}

        @Override
        public void visitFixedHeaderRecord(int code, FixedHeaderRecord oleControlRecord) throws IOException
        {
            // Bit 0x40000 of extraC marks the slide hidden; visitPpt8ShapeRecord clears the flag
            // at the start of each slide.
            if ((oleControlRecord.extraC & 0x40000L) == 262144L) {
                hiddenSlide = true;
                if (extractContext != null) {
                    extractContext.startBoolean(BooleanElementType.HIDDEN, true);
                    extractContext.endBoolean();
                }
            }
        }

        @Override
        public void endFixedHeaderRecord(int code) throws IOException {}

        @Override
        public void visitPpt8ShapeRecord(int code, Ppt8ShapeRecord shapeRecord) throws IOException
        {
            // Remembers the slide record's span for removal; records in the first collection are
            // treated as masters. A template or slide element is opened only if none is open.
            hiddenSlide = false;
            slideStream = shapeRecord.stream;
            slideStart = shapeRecord.startPosition;
            slideLength = shapeRecord.dataLength;
            noteId = 0L;
            if (collectionLevel == 1) {
                inMaster = true;
            }
            else {
                inMaster = false;
            }
            if (extractContext != null && !slideOpen) {
                if (inMaster) {
                    extractContext.startTemplate(TemplateElementType.SLIDEMASTER);
                }
                else {
                    extractContext.startSlide(slideId);
                }
                slideOpen = true;
            }
        }

        @Override
        public void endPpt8ShapeRecord(int code) throws IOException
        {
            if (scrubContext != null) {
                // In older edits the slide is removed as fast-save data. In the current edit a
                // hidden slide is replaced by a removed record and chained for notes matching,
                // keyed by noteId from its extended property atom.
                if (slideIndex > 0) {
                    if (scrubContext.actionFastSaveData == ScrubOption.Action.SCRUB) {
                        scrubContext.addWriter(new PlaceholderRecordWriter(slideStream, slideStart, slideLength));
                        scrubContext.scrubbedFastSaveData = true;
                    }
                }
                else if (hiddenSlide) {
                    scrubContext.hasHiddenSlides = true;
                    if (scrubContext.actionHiddenSlides == ScrubOption.Action.SCRUB) {
                        HiddenSlideWriter writer = new HiddenSlideWriter((WritableStream) slideStream, slideStart, slideLength, noteId);
                        if (firstHiddenSlide == null) {
                            firstHiddenSlide = writer;
                        }
                        if (lastHiddenSlide != null) {
                            lastHiddenSlide.setNext(writer);
                        }
                        lastHiddenSlide = writer;
                        scrubContext.addWriter(writer);
                        scrubContext.scrubbedHiddenSlides = true;
                    }
                }
            }
            // Masters, and slides outside a collection, are resolved and closed here; slides
            // inside a collection are closed by endPendingSlide.
            if (extractContext != null && slideOpen) {
                if (inMaster) {
                    if (currentSlideGroup != null && currentSlideGroup.currentSlide != null) {
                        currentSlideGroup.processSlide(currentSlideGroup.currentSlide, true);
                    }
                    extractContext.endTemplate();
                    slideOpen = false;
                }
                else if (!inCollection) {
                    if (currentSlideGroup != null && currentSlideGroup.currentSlide != null) {
                        currentSlideGroup.processSlide(currentSlideGroup.currentSlide, false);
                    }
                    extractContext.endSlide();
                    slideOpen = false;
                }
            }
            inMaster = false;
        }

        /**
         * When macros exist, the reference to them is removed and their storage is blanked.
         */
        @Override
        public void visitPropertyRecordAtom(int code, PropertyRecordAtom record11) throws IOException
        {
            // A non-zero value is a persist reference to the embedded code. Under SCRUB, a copy
            // with value and identifier zeroed replaces the record. The referenced records are
            // visited with inMacros set, so their compressed data is removed too.
            if (record11.value != 0) {
                if (scrubContext != null) {
                    PropertyRecordAtom copy = (PropertyRecordAtom) record11.clone();
                    scrubContext.hasMacrosAndCode = true;
                    if (scrubContext.actionMacrosAndCode == ScrubOption.Action.SCRUB) {
                        copy.value = 0;
                        copy.identifier = 0L;
                        copy.identifier = 0L;
                        scrubContext.addWriter(copy);
                        scrubContext.scrubbedMacrosAndCode = true;
                    }
                }
                if (extractContext != null) {
                    extractContext.startMacrosAndCode();
                    extractContext.startBoolean(BooleanElementType.VBAPROJECT, true);
                    extractContext.endBoolean();
                }
                inMacros = true;
                scrubAtomAt((long) record11.value);
                inMacros = false;
                if (extractContext != null) {
                    extractContext.endMacrosAndCode();
                }
            }
        }

        @Override
        public void visitPpt8ExtendedRecord(int code, Ppt8ExtendedRecord extendedRecordAtom) throws IOException
        {
            // top becomes the object id for the records found by following bottom as a persist
            // reference.
            objectId = extendedRecordAtom.top;
            scrubAtomAt((long) extendedRecordAtom.bottom);
        }

        @Override
        public void visitDeflateEncodedRecord(int code, DeflateEncodedRecord data) throws IOException
        {
            // The compressed record's span is kept for endPpt8FlagRecord3, which may remove or
            // replace it. Removal here covers older edits and embedded code when macros are
            // scrubbed.
            oleStream = data.stream;
            oleOffset = data.recordStart;
            oleSize = data.length;
            if (scrubContext != null) {
                if (slideIndex > 0 && scrubContext.actionFastSaveData == ScrubOption.Action.SCRUB) {
                    scrubContext.addWriter(new PlaceholderRecordWriter(
                            (WritableStream) data.stream,
                            data.recordStart,
                            data.length));
                }
                else if (inMacros && scrubContext.actionMacrosAndCode == ScrubOption.Action.SCRUB) {
                    scrubContext.addWriter(new PlaceholderRecordWriter(
                            (WritableStream) data.stream,
                            data.recordStart,
                            data.length));
                }
            }
            // For a pending embedded object, the decoded data is what gets reported.
            if (embeddedPending) {
                embeddedStream = data.decodedSource;
            }
        }

        @Override
        public void endDeflateEncodedRecord(int code) throws IOException {}

        @Override
        public void visitPpt8FlagRecord3(int code, Ppt8FlagRecord3 ole) throws IOException
        {
            // Starts an embedded object. Its container span is kept, and oleStream is cleared so a
            // span from an earlier object cannot be reused.
            currentRecordType = code;
            objectName = null;
            objectId = 0L;
            embeddedSource = ole.stream;
            embeddedStart = ole.startPosition;
            embeddedLength = ole.size;
            oleStream = null;
            if (extractContext != null) {
                embeddedPending = true;
            }
        }

        @Override
        public void endPpt8FlagRecord3(int code) throws IOException
        {
            if (embeddedPending) {
                // The extract context reads the object data, so the source position is saved here
                // and restored afterwards.
                long position = embeddedSource.getPosition();
                ScrubAction scrubAction = extractContext.startEmbeddedContent(
                        EmbeddedContentElementType.OLE,
                        objectName,
                        null,
                        objectId,
                        true,
                        0L,
                        null,
                        new DataLocation(embeddedStream));
                // The action returned by the extract context decides the outcome: 1 removes the
                // object, 2 overwrites the decoded data with the returned stream, and other values
                // keep it.
                boolean scrub = false;
                // action 1 removes the object, action 2 replaces it
                if (scrubAction.getAction() == 1) {
                    scrub = true;
                }
                else if (scrubAction.getAction() == 2) {
                    RandomAccessReader replacement = scrubAction.getStream();
                    scrubContext.addWriter(new StreamCopyWriter(
                            oleStream,
                            oleOffset,
                            oleSize,
                            (WritableStream) embeddedStream,
                            replacement));
                }
                extractContext.endEmbeddedContent();
                embeddedSource.setPosition(position);
                embeddedStream = null;
                // Removal needs both action 1 and embedded-object scrubbing. The container and the
                // compressed data are replaced with removed records, and the id is kept so shapes
                // showing the object lose their OLE flag.
                if (scrubContext != null) {
                    scrubContext.hasEmbeddedObjects = true;
                    if (scrub && scrubContext.actionEmbeddedObjects == ScrubOption.Action.SCRUB) {
                        scrubContext.addWriter(new PlaceholderRecordWriter(
                                (WritableStream) embeddedSource,
                                embeddedStart,
                                embeddedLength));
                        if (oleStream != null) {
                            scrubContext.addWriter(new PlaceholderRecordWriter(
                                    (WritableStream) oleStream,
                                    oleOffset,
                                    oleSize));
                        }
                        scrubContext.scrubbedEmbeddedObjects = true;
                        embeddedIds.add(Integer.valueOf((int) objectId));
                    }
                }
            }
            embeddedPending = false;
            currentRecordType = 0;
        }

        @Override
        public void visitGroupBlock(int code, GroupBlock data) throws IOException {}

        @Override
        public void endGroupBlock(int code) throws IOException {}

        @Override
        public void visitOleLinkRecord(int code, OleLinkRecord data) throws IOException
        {
            // Linked objects are removed whole under SCRUB. The link is reported when the record
            // ends, after the object name may have been read from a text record inside.
            currentRecordType = code;
            objectName = null;
            if (scrubContext != null) {
                scrubContext.hasLinkedObjects = true;
                if (scrubContext.actionLinkedObjects == ScrubOption.Action.SCRUB) {
                    scrubContext.addWriter(new PlaceholderRecordWriter(
                            (WritableStream) data.stream,
                            data.startPos,
                            data.dataLength));
                    scrubContext.scrubbedLinkedObjects = true;
                }
            }
            if (extractContext != null) {
                linkedPending = true;
            }
        }

        @Override
        public void endOleLinkRecord(int code) throws IOException
        {
            if (linkedPending) {
                extractContext.startLinkedContent(LinkedContentElementType.OLE, objectName, false, objectId);
                extractContext.endLinkedContent();
            }
            linkedPending = false;
            currentRecordType = 0;
        }

        @Override
        public void visitChunkRecord(int code, ChunkRecord link) throws IOException
        {
            // Link-bearing records share setLinkState and clearPending. The span is kept for
            // removal, and linkState stays 0 until a header or long atom inside sets it.
            setLinkState(code, link.stream, link.startPos, link.size);
        }

        @Override
        public void endChunkRecord(int code) throws IOException
        {
            clearPending();
        }

        @Override
        public void visitLoopRecord(int code, LoopRecord link) throws IOException
        {
            setLinkState(code, link.stream, link.startPos, link.size);
        }

        @Override
        public void endLoopRecord(int code) throws IOException
        {
            clearPending();
        }

        @Override
        public void visitContinueRecord(int code, ContinueRecord link) throws IOException
        {
            setLinkState(code, link.stream, link.startPos, link.size);
        }

        @Override
        public void endContinueRecord(int code) throws IOException
        {
            clearPending();
        }

        @Override
        public void visitPollRecord(int code, PollRecord link) throws IOException
        {
            setLinkState(code, link.stream, link.startPos, link.size);
        }

        @Override
        public void endPollRecord(int code) throws IOException
        {
            clearPending();
        }

        @Override
        public void visitWaitRecord(int code, WaitRecord link) throws IOException
        {
            setLinkState(code, link.stream, link.startPos, link.size);
        }

        @Override
        public void endWaitRecord(int code) throws IOException
        {
            clearPending();
        }

        @Override
        public void visitPpt8LongAtom(int code, Ppt8LongAtom longAtom) throws IOException
        {
            objectId = longAtom.longValue;
            // In a 0x00a2 record the link target is the second text record after this atom, so
            // linkState starts at 2.
            if (currentRecordType == 0x00a2) {
                linkState = 2;
            }
        }

        @Override
        public void visitContainerRecordC(int code, ContainerRecordC data) throws IOException
        {
            currentRecordType = code;
        }

        @Override
        public void endContainerRecordC(int code) throws IOException
        {
            currentRecordType = 0;
        }

        @Override
        public void visitPpt8Header(int code, Ppt8Header data) throws IOException
        {
            objectId = data.length;
            // Inside any link-bearing record, the next text record is the target.
            if (currentRecordType != 0) {
                linkState = 1;
            }
        }

        /**
         * A counted block surrounds a collection of style records of one level.
         */
        @Override
        public void visitCountedBlockRecord(int code, CountedBlockRecord countBlock) throws IOException
        {
            // A new sheet of count entries at level value12; the style records that follow fill it
            // in order until endCountedBlockRecord.
            currentStyles = new StyleRuns(countBlock.value12, countBlock.count);
            runIndex = 0;
            paragraphIndex = 0;
        }

        @Override
        public void endCountedBlockRecord(int code) throws IOException
        {
            // A sheet found while a slide is collected belongs to that slide. One found before any
            // slide becomes the edit's default sheet, and outside the current edit the sheet is
            // dropped.
            if (currentSlideGroup != null) {
                if (currentSlideGroup.currentSlide != null) {
                    if (currentSlideGroup.currentSlide.styleRuns == null) {
                        currentSlideGroup.currentSlide.styleRuns = new ArrayList<>();
                    }
                    currentSlideGroup.currentSlide.styleRuns.add(currentStyles);
                }
                else {
                    currentSlideGroup.defaultStyles = currentStyles;
                }
            }
            currentStyles = null;
        }

        @Override
        public void visitIntRecord(int code, IntRecord data) throws IOException
        {
            // The value is kept as the length of the next character style run.
            styleLevel = data.value;
        }

        /**
         * Store the character style either in the style sheet being collected
         * or as a run of the current text.
         */
        @Override
        public void visitFlagRecord2(int code, FlagRecord2 data) throws IOException
        {
            if (currentSlideGroup != null) {
                // While the sheet has free slots the record fills it; after that, style records
                // describe runs of the current text.
                if (currentStyles != null && runIndex < currentStyles.runStyles.length) {
                    currentStyles.runStyles[runIndex++] = (FlagRecord2) data.clone();
                }
                else if (currentSlideGroup.currentText != null) {
                    RunStyleEntry entry = new RunStyleEntry();
                    entry.length = styleLevel;
                    entry.props = (FlagRecord2) data.clone();
                    if (currentSlideGroup.currentText.runStyleList == null) {
                        currentSlideGroup.currentText.runStyleList = new ArrayList<>();
                    }
                    currentSlideGroup.currentText.runStyleList.add(entry);
                }
            }
        }

        @Override
        public void visitPpt8IntChunk(int code, Ppt8IntChunk data) throws IOException
        {
            // Kept as the length of the next paragraph style run.
            indentValue = data.value;
        }

        /**
         * Store the paragraph style either in the style sheet being collected
         * or as a run of the current text, and check its size.
         */
        @Override
        public void visitPpt8Record2(int code, Ppt8Record2 data) throws IOException
        {
            if (currentSlideGroup != null) {
                if (currentStyles != null && paragraphIndex < currentStyles.paragraphStyles.length) {
                    currentStyles.paragraphStyles[paragraphIndex++] = (Ppt8Record2) data.clone();
                }
                else if (currentSlideGroup.currentText != null) {
                    IndentEntry entry = new IndentEntry();
                    entry.length = indentValue;
                    entry.props = (Ppt8Record2) data.clone();
                    if (currentSlideGroup.currentText.indentList == null) {
                        currentSlideGroup.currentText.indentList = new ArrayList<>();
                    }
                    currentSlideGroup.currentText.indentList.add(entry);
                }
            }
            // Every paragraph style record is size-checked, in sheets and runs alike.
            // scrubTextSize returns a copy only with a scrub context, so addWriter is reached only
            // then.
            Ppt8Record2 copy = scrubTextSize(data, null);
            if (copy != null) {
                scrubContext.addWriter(copy);
                scrubContext.scrubbedSizeObfuscatedText = true;
            }
        }

        @Override
        public void visitPpt8LongEntry(int code, Ppt8LongEntry colorCount) throws IOException
        {
            // value is held to the same size limits as paragraph sizes: below the minimum it is
            // raised and above the maximum lowered, under SCRUB only. The finding is set either
            // way.
            if (scrubContext != null) {
                if (colorCount.value < sizeMinimum) {
                    scrubContext.hasSizeObfuscatedText = true;
                    if (scrubContext.actionSizeObfuscatedText == ScrubOption.Action.SCRUB) {
                        Ppt8LongEntry overriddenColorCount = (Ppt8LongEntry) colorCount.clone();
                        overriddenColorCount.value = sizeMinimum;
                        scrubContext.addWriter(overriddenColorCount);
                        scrubContext.scrubbedSizeObfuscatedText = true;
                    }
                }
                else if (colorCount.value > sizeMaximum) {
                    scrubContext.hasSizeObfuscatedText = true;
                    if (scrubContext.actionSizeObfuscatedText == ScrubOption.Action.SCRUB) {
                        Ppt8LongEntry overriddenColorCount = (Ppt8LongEntry) colorCount.clone();
                        overriddenColorCount.value = sizeMaximum;
                        scrubContext.addWriter(overriddenColorCount);
                        scrubContext.scrubbedSizeObfuscatedText = true;
                    }
                }
            }
        }

        @Override
        public void visitTextRecord(int code, TextRecord data) throws IOException
        {
            // linkState counts down by one per text record; only the record seen while it is 1 is
            // treated as a link target.
            if (linkState > 0) {
                if (linkState == 1) {
                    if (currentRecordType == 0x00a2) {
                        // hyperlink
                        boolean sensitive = false;
                        String linkText = data.text.toString();
                        // A target starting with two backslashes, a network path, is always
                        // sensitive; other targets are judged by the scrub context.
                        if (linkText.startsWith("\\\\"))
                            sensitive = true;
                        else if (scrubContext != null && scrubContext.hyperlinkIsSensitive(linkText)) sensitive = true;
                        if (extractContext != null) {
                            extractContext.startLinkedContent(LinkedContentElementType.URL, data.text.toString(), sensitive, objectId);
                            extractContext.endLinkedContent();
                        }
                        if (scrubContext != null && sensitive) {
                            scrubContext.hasSensitiveHyperlinks = true;
                            if (scrubContext.actionSensitiveHyperlinks == ScrubOption.Action.SCRUB) {
                                scrubContext.addWriter(new PlaceholderRecordWriter(
                                        (WritableStream) linkStream,
                                        linkOffset,
                                        linkSize));
                                scrubContext.scrubbedSensitiveHyperlinks = true;
                            }
                        }
                    }
                    else if (currentRecordType != 0) {
                        // path of an audio or video file
                        String content = data.text.toString();
                        // In other link records the text is a media file path. It is removed when
                        // paths are scrubbed, or when it is sensitive and sensitive content links
                        // are scrubbed.
                        boolean sensitive = scrubContext != null && scrubContext.linkIsSensitive(content);
                        if (scrubContext != null) {
                            scrubContext.hasAudioVideoFilePaths = true;
                            if (sensitive) scrubContext.hasSensitiveContentLinks = true;
                            if (scrubContext.actionAudioVideoFilePaths == ScrubOption.Action.SCRUB
                                    || sensitive && scrubContext.actionSensitiveContentLinks == ScrubOption.Action.SCRUB) {
                                scrubContext.addWriter(new PlaceholderRecordWriter(
                                        (WritableStream) linkStream,
                                        linkOffset,
                                        linkSize));
                                scrubContext.scrubbedAudioVideoFilePaths = true;
                                scrubContext.scrubbedSensitiveContentLinks = true;
                            }
                        }
                        if (extractContext != null) {
                            extractContext.startLinkedContent(LinkedContentElementType.MULTIMEDIA, data.text.toString(), sensitive, objectId);
                            extractContext.endLinkedContent();
                        }
                    }
                }
                linkState--;
            }

            // blank the author name and initials of a comment
            if (currentRecordType == 0xbf) {
                // Text records 1 and 3 of a comment are blanked when user names are scrubbed but
                // comments are kept; a removed comment needs no blanking.
                authorIndex++;
                if ((authorIndex == 1 || authorIndex == 3) && scrubContext != null
                        && scrubContext.actionComments != ScrubOption.Action.SCRUB
                        && scrubContext.actionUserNames == ScrubOption.Action.SCRUB && data.size >= 2) {
                    scrubContext.addWriter(new CharSpaceWriter(
                            (WritableStream) data.stream,
                            data.startPos + 8L,
                            data.size / 2));
                }
            }

            // Everything below needs an extract context, including the header and footer
            // scrubbing.
            if (extractContext != null) {
                switch (currentRecordType) {
                    case 0x009e:
                    case 0x009f:
                        // Code 3 inside an embedded or linked object is its name, reported when
                        // the object ends.
                        if (data.code == 3)
                            objectName = data.text.toString();
                        break;
                    case 0x00bf:
                        switch (data.code) {
                            case 0:
                                extractContext.startString(StringElementType.AUTHOR, data.text.toString());
                                extractContext.endString();
                                break;
                            case 1:
                                writeText(data.text);
                                break;
                            case 2:
                                extractContext.startString(StringElementType.AUTHORINITIALS, data.text.toString());
                                extractContext.endString();
                                break;
                            default:
                                break;
                        }
                        break;
                    case 0x00a3:
                        if (data.code == 1) {
                            extractContext.startHeaderFooter(HeaderFooterElementType.HEADER, 0L);
                            writeText(data.text);
                            extractContext.endHeaderFooter();
                        }
                        else if (data.code == 2 || data.code == 0) {
                            extractContext.startHeaderFooter(HeaderFooterElementType.FOOTER, 0L);
                            writeText(data.text);
                            extractContext.endHeaderFooter();
                        }
                        // checkHeaderFooter may rewrite output. Scrub and ScrubText blank the text
                        // in place, and Replace writes output padded or cut to the original
                        // length. No answer counts as Scrub.
                        if (scrubContext != null) {
                            if (hasVisibleText(true, data.text, false, null)) scrubContext.hasHeadersFooters = true;
                            if (scrubContext.actionHeadersFooters == ScrubOption.Action.SCRUB) {
                                StringBuffer output = new StringBuffer(data.text.toString());
                                EnumOptionValue action = scrubContext.checkHeaderFooter(output, true);
                                if (action == null) action = SecureOptions.HeadersFootersBehaviorOption.Scrub;
                                if (action == SecureOptions.HeadersFootersBehaviorOption.Scrub
                                        || action == SecureOptions.HeadersFootersBehaviorOption.ScrubText) {
                                    scrubContext.addWriter(new CharSpaceWriter(
                                            (WritableStream) data.stream,
                                            data.startPos + 8L,
                                            data.size / 2));
                                    scrubContext.scrubbedHeadersFooters = true;
                                }
                                else if (action == SecureOptions.HeadersFootersBehaviorOption.Replace) {
                                    scrubContext.addWriter(new TextReplacementWriter(
                                            (WritableStream) data.stream,
                                            data.startPos + 8L,
                                            data.size / 2,
                                            output));
                                    scrubContext.scrubbedHeadersFooters = true;
                                }
                            }
                        }
                        break;
                    case 0x00a5:
                        extractContext.startText(TextElementType.SCREENTIP);
                        extractContext.add(data.text.toString());
                        extractContext.endText();
                        break;
                    case 0x00ba:
                        if (data.code == 0) {
                            propertyName = data.text.toString();
                            // A MINUTES property opens a meeting minutes note whose value text is
                            // written. Two other names are ignored, and any other name is a
                            // document variable reported when the container ends.
                            if (propertyName.compareTo("MINUTES") == 0) {
                                extractContext.startNote(NoteElementType.MEETINGMINUTES, -1L);
                                inMeetingMinutes = true;
                            }
                            else if (propertyName.compareTo("NUMAISLIDES") == 0 || propertyName.compareTo("ACTIONITEMSLIDE") == 0) {
                                propertyName = null;
                            }
                        }
                        else if (data.code == 1 && propertyName != null) {
                            if (inMeetingMinutes) {
                                writeText(data.text);
                            }
                            else {
                                propertyValue = data.text.toString();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void visitFlaggedAtom(int code, FlaggedAtom atomRecordA) throws IOException {}

        @Override
        public void endFlaggedAtom(int code) throws IOException {}

        @Override
        public void visitSequenceContainer(int code, SequenceContainer containerRecordE) throws IOException {}

        @Override
        public void endSequenceContainer(int code) throws IOException {}

        @Override
        public void visitDataBlock(int code, DataBlock data) throws IOException
        {
            // Audio data is reported as embedded content straight from the block's range.
            extractContext.startEmbeddedContent(EmbeddedContentElementType.AUDIO, null, null, data.id, false, 0L, null,
                    new DataLocation(data.data.getRangeStream()));
            extractContext.endEmbeddedContent();
        }

        @Override
        public void endDataBlock(int code) throws IOException {}

        @Override
        public void visitPpt8FlagRecord1(int code, Ppt8FlagRecord1 data) throws IOException
        {
            // Starts a property container; its span is kept so it can be removed as meeting
            // minutes or as a document variable.
            currentRecordType = code;
            propertyName = null;
            propertyValue = null;
            inMeetingMinutes = false;
            meetingStream = data.stream;
            meetingOffset = data.startPosition;
            meetingSize = data.size;
        }

        @Override
        public void endPpt8FlagRecord1(int code) throws IOException
        {
            // Both findings and their removal need an extract context, because the name and value
            // are only read when extracting.
            if (extractContext != null) {
                if (inMeetingMinutes) {
                    extractContext.endNote();
                    if (scrubContext != null) {
                        scrubContext.hasMeetingMinutes = true;
                        if (scrubContext.actionMeetingMinutes == ScrubOption.Action.SCRUB) {
                            scrubContext.addWriter(new PlaceholderRecordWriter(
                                    (WritableStream) meetingStream,
                                    meetingOffset,
                                    meetingSize));
                            scrubContext.scrubbedMeetingMinutes = true;
                        }
                    }
                }
                else if (propertyName != null && propertyValue != null) {
                    extractContext.startStringProperty(1000, propertyName, propertyValue, SecureOptions.DocumentVariables, null);
                    extractContext.endStringProperty();
                    if (scrubContext != null) {
                        scrubContext.hasDocumentVariables = true;
                        if (scrubContext.actionDocumentVariables == ScrubOption.Action.SCRUB) {
                            scrubContext.addWriter(new PlaceholderRecordWriter(
                                    (WritableStream) meetingStream,
                                    meetingOffset,
                                    meetingSize));
                            scrubContext.scrubbedDocumentVariables = true;
                        }
                    }
                }
            }

            // clear flags in close
            currentRecordType = 0;
            // All property state is cleared so the next container starts empty.
            propertyName = null;
            propertyValue = null;
            inMeetingMinutes = false;
            meetingStream = null;
            meetingOffset = -1L;
            meetingSize = 0L;
        }

        private void setLinkState(int code, RandomAccessReader stream, long offset, long length)
        {
            // The span is kept for removal; linkState restarts at 0, and the record code becomes
            // the context for text records inside.
            linkStream = stream;
            linkOffset = offset;
            linkSize = length;
            linkState = 0;
            currentRecordType = code;
            listening = true;
        }

        private void clearPending()
        {
            listening = false;
            linkState = 0;
            currentRecordType = 0;
        }

        private void processEmbedded(RandomAccessReader stream) throws IOException
        {
            // Drawing data goes through escherProcess with escherVisitor. activeVisitor lets the
            // client data cursors created during that run send their records back to this visitor.
            activeVisitor = this;
            nestDepth++;
            escherProcess.setSource(stream);
            escherProcess.setExtractContext(extractContext);
            escherProcess.setScrubContext(scrubContext);
            escherProcess.setData(escherVisitor);
            escherProcess.process();
            nestDepth--;
        }

        @Override
        public void visitShortRecordAtom(int code, ShortRecordAtom record) throws IOException
        {
            // Attached to the open shape; records outside a shape are ignored.
            if (currentSlideGroup != null && currentSlideGroup.currentShape != null) {
                currentSlideGroup.currentShape.shortRecord = (ShortRecordAtom) record.clone();
            }
        }

        @Override
        public void visitLongRecord(int code, LongRecord record) throws IOException
        {
            // The long record's intValue later selects the slide text run shown by this shape.
            if (currentSlideGroup != null && currentSlideGroup.currentShape != null) {
                currentSlideGroup.currentShape.longRecord = (LongRecord) record.clone();
            }
        }

        @Override
        public void visitEscherStreamRecord(int code, EscherStreamRecord record) throws IOException
        {
            // Both drawing records hand their data range to processEmbedded.
            processEmbedded(record.rangeStream);
        }

        @Override
        public void endEscherStreamRecord(int code) throws IOException {}

        @Override
        public void visitPptBinaryAtom(int code, PptBinaryAtom record) throws IOException
        {
            processEmbedded(record.rangeSource);
        }

        @Override
        public void endPptBinaryAtom(int code) throws IOException {}

        /**
         * Visit the record that the persist reference points at.
         */
        private void scrubAtomAt(long persistRef) throws IOException
        {
            // Follows a persist reference through the second cursor when the index resolves it to
            // a range (result 1); a zero reference or any other result does nothing.
            if (persistRef != 0L && recordIndex.classifyRecord(persistRef, lastRange) == 1) {
                sinkCopy.enterStream(lastRange);
                sinkCopy.processChildren(true);
                sinkCopy.moveToParent();
            }
        }

        @Override
        public void visitColorSchemeRecord(int code, ColorSchemeRecord scheme) throws IOException
        {
            // Schemes are added in order, and color lookups use only the last one.
            if (currentSlideGroup != null && currentSlideGroup.currentSlide != null) {
                if (currentSlideGroup.currentSlide.colorSchemes == null) {
                    currentSlideGroup.currentSlide.colorSchemes = new ArrayList<>();
                }
                currentSlideGroup.currentSlide.colorSchemes.add(scheme.clone());
            }
        }

        @Override
        public void visitStreamPositionRecord(int code, StreamPositionRecord data) throws IOException {}

        /**
         * Collects the shapes of the drawing data into the shape tree of the current slide.
         */
        private class EscherRecordVisitor extends EscherGraphicScrubber
        {
            /**
             * Frame data for graphic and OLE references without a current shape, written when the
             * enclosing container ends.
             */
            boolean hasGraphic;
            boolean hasOleRef;
            long graphicId;
            long oleId;
            /**
             * A copy of the last flags record with the OLE flag cleared, ready to be handed over
             * if the shape's object was removed.
             */
            FlagsRecord pendingShape = null;

            /**
             * Visit the PowerPoint records held in the client data of a shape.
             */
            @Override
            public void startEscherSkipRecord(int action, EscherSkipRecord record) throws IOException
            {
                // The client data holds PowerPoint records. A cursor cloned from slideSink parses
                // them from the record start and sends them to the active visitor, so text and
                // text types inside attach to the current shape.
                Ppt8Cursor cursor = new Ppt8Cursor();
                cursor.stream = record.stream;
                cursor.position = record.startPosition;
                cursor.node = ppt8Transform.headerBlock;
                cursor.level = 195;
                RecordCursor cursorCopy = (RecordCursor) slideSink.clone();
                cursorCopy.enterStream(cursor);
                cursorCopy.setHandler(activeVisitor);
                cursorCopy.processChildren(true);
            }

            /**
             * Visit the PowerPoint records held in the client text box of a shape.
             */
            @Override
            public void startEscherBlobRecord(int action, EscherBlobRecord record) throws IOException
            {
                // Same as for client data, starting at the header position of the client text box.
                Ppt8Cursor cursor = new Ppt8Cursor();
                cursor.stream = record.stream;
                cursor.position = record.headerPosition;
                cursor.node = ppt8Transform.headerBlock;
                cursor.level = 195;
                RecordCursor cursorCopy = (RecordCursor) slideSink.clone();
                cursorCopy.enterStream(cursor);
                cursorCopy.setHandler(activeVisitor);
                cursorCopy.processChildren(true);
            }

            /**
             * Some shapes hold their anchor in an array instead of a rectangle record.
             */
            @Override
            public void startEscherShortArrayRecord(int action, EscherShortArrayRecord record) throws IOException
            {
                // The array is read as top, left, right, bottom, unlike the rectangle records. A
                // flag0 shape gives its anchor to its parent, and arrays of other lengths are
                // ignored.
                if (currentSlideGroup != null && currentSlideGroup.currentShape != null && record.values.length == 4) {
                    ShapeNode node;
                    if (currentSlideGroup.currentShape.shape.flag0) {
                        node = currentSlideGroup.currentShape.parent;
                    }
                    else {
                        node = currentSlideGroup.currentShape;
                    }
                    if (node != null) {
                        node.top = record.values[0];
                        node.left = record.values[1];
                        node.right = record.values[2];
                        node.bottom = record.values[3];
                    }
                }
            }

            /**
             * Capture the rectangle of this shape record.
             */
            @Override
            public void startEscherRectRecord(int action, EscherRectRecord record) throws IOException
            {
                if (currentSlideGroup != null && currentSlideGroup.currentShape != null) {
                    // As with the array, a flag0 shape's rectangle goes to its parent.
                    ShapeNode node;
                    if (currentSlideGroup.currentShape.shape.flag0) {
                        node = currentSlideGroup.currentShape.parent;
                    }
                    else {
                        node = currentSlideGroup.currentShape;
                    }
                    if (node != null) {
                        node.top = record.top;
                        node.left = record.left;
                        node.bottom = record.bottom;
                        node.right = record.right;
                    }
                }
            }

            /**
             * Capture the rectangle of this shape record.
             */
            @Override
            public void startEscherRectangleRecord(int action, EscherRectangleRecord record) throws IOException
            {
                // This rectangle always belongs to the current shape.
                if (currentSlideGroup != null && currentSlideGroup.currentShape != null) {
                    currentSlideGroup.currentShape.top = record.top;
                    currentSlideGroup.currentShape.left = record.left;
                    currentSlideGroup.currentShape.bottom = record.bottom;
                    currentSlideGroup.currentShape.right = record.right;
                }
            }

            /**
             * Hand the picture data of the Pictures stream to the escher processing.
             */
            @Override
            public void startEscherShapeRecord2(int action, EscherShapeRecord2 record) throws IOException
            {
                super.startEscherShapeRecord2(action, record);
                // Only the current edit reports pictures. The Pictures stream is opened once. A
                // picture the index can locate is written from its own stream; otherwise it is
                // written from the Pictures stream at offset extraB.
                if (extractContext != null && record.groupId > 0 && record.extraA > 0L && slideIndex == 0) {
                    if (picturesStream == null) {
                        picturesStream = currentStorage.getStream("Pictures");
                    }
                    if (picturesStream != null) {
                        RandomAccessReader imageStream = recordIndex.findPicture(picturesStream, record.extraB);
                        if (imageStream != null) {
                            escherProcess.writeRecord(imageStream, 0L);
                        }
                        else {
                            escherProcess.writeRecord(picturesStream, record.extraB);
                        }
                    }
                }
            }

            /**
             * Track the start of the shape.
             */
            void startShape()
            {
                // After a shape closes, lastShape holds it and the next shape becomes its sibling.
                // Otherwise the shape is the first child of the open shape or, with neither, the
                // slide root. For a group G holding A and B: G becomes the root, A its first
                // child, and after A closes, B follows A under G.
                if (currentSlideGroup != null && currentSlideGroup.currentSlide != null) {
                    ShapeNode shape = new ShapeNode();
                    if (currentSlideGroup.lastShape != null) {
                        currentSlideGroup.lastShape.nextSibling = shape;
                        shape.parent = currentSlideGroup.lastShape.parent;
                    }
                    else if (currentSlideGroup.currentShape != null) {
                        currentSlideGroup.currentShape.firstChild = shape;
                        shape.parent = currentSlideGroup.currentShape;
                    }
                    else {
                        currentSlideGroup.currentSlide.shapeTree = shape;
                    }
                    currentSlideGroup.lastShape = null;
                    currentSlideGroup.currentShape = shape;
                }
            }

            @Override
            public void startEscherContainerRecord(int action, EscherContainerRecord record) throws IOException
            {
                startShape();
            }

            @Override
            public void endEscherContainerRecord(int action) throws IOException
            {
                // Closing a shape makes it the last sibling and reopens its parent.
                if (currentSlideGroup != null) {
                    currentSlideGroup.lastShape = currentSlideGroup.currentShape;
                    currentSlideGroup.currentShape = currentSlideGroup.currentShape.parent;
                }
            }

            @Override
            public void startEscherContainerRecord5(int action, EscherContainerRecord5 record) throws IOException
            {
                startShape();
            }

            /**
             * Notification of the end of the shape. The options of the background
             * shape become the options of the slide.
             */
            @Override
            public void endEscherContainerRecord5(int action) throws IOException
            {
                // A shape with flag10 gives its options to the slide, which processSlide uses as
                // the fill under unfilled shapes.
                if (currentSlideGroup != null) {
                    if (currentSlideGroup.currentSlide != null) {
                        ShapeNode shape = currentSlideGroup.currentShape;
                        if (shape != null && shape.shape != null && shape.shape.flag10) {
                            currentSlideGroup.currentSlide.options = shape.options;
                        }
                    }
                    currentSlideGroup.lastShape = currentSlideGroup.currentShape;
                    currentSlideGroup.currentShape = currentSlideGroup.currentShape.parent;
                }
            }

            @Override
            public void startEscherContainerRecord3(int action, EscherContainerRecord3 record) throws IOException
            {
                // Graphic and OLE references found inside this container are reported as a frame
                // when it ends.
                super.startEscherContainerRecord3(action, record);
                hasGraphic = false;
                hasOleRef = false;
            }

            @Override
            public void endEscherContainerRecord3(int action) throws IOException
            {
                super.endEscherContainerRecord3(action);
                if (extractContext != null && (hasGraphic || hasOleRef)) {
                    extractContext.startFrame();
                    if (hasGraphic) {
                        extractContext.startContentRef(ContentRefElementType.GRAPHIC, graphicId);
                        extractContext.endContentRef();
                    }
                    if (hasOleRef) {
                        extractContext.startContentRef(ContentRefElementType.OLE, oleId);
                        extractContext.endContentRef();
                    }
                    extractContext.endFrame();
                }
            }

            @Override
            public void startEscherOptionTransform(int action, EscherOptionTransform option) throws IOException
            {
                super.startEscherOptionTransform(action, option);
                // Only options visited with action 59 are examined.
                if (action == 59) {
                    switch (option.optionId) {
                        case 260:
                            // picture of the fill
                            if (option.complex && !option.instance) {
                                // A picture fill marks the current shape and stops its color
                                // checks; without a current shape, the picture is reported as a
                                // frame of its own.
                                if (currentSlideGroup != null && currentSlideGroup.currentShape != null) {
                                    currentSlideGroup.currentShape.hasGraphic = true;
                                    currentSlideGroup.currentShape.graphicId = option.opValue;
                                    currentSlideGroup.currentShape.skipColor = true;
                                    break;
                                }
                                hasGraphic = true;
                                graphicId = option.opValue;
                            }
                            break;
                        case 267:
                            // OLE object
                            if (!option.instance) {
                                if (currentSlideGroup != null && currentSlideGroup.currentShape != null) {
                                    currentSlideGroup.currentShape.hasOle = true;
                                    currentSlideGroup.currentShape.oleId = option.opValue;
                                    currentSlideGroup.currentShape.skipColor = true;
                                }
                                else {
                                    hasOleRef = true;
                                    oleId = option.opValue;
                                }
                                // drop the OLE flag of a shape whose object was removed
                                if (scrubContext != null && pendingShape != null) {
                                    // The pending flags copy is handed over when the object id
                                    // matches one removed earlier in this run.
                                    Iterator iterator = embeddedIds.iterator();
                                    while (iterator.hasNext()) {
                                        if (((Integer) iterator.next()).intValue() == option.opValue) {
                                            scrubContext.addWriter(pendingShape);
                                            break;
                                        }
                                    }
                                }
                            }
                            break;
                        case 325:
                            if (currentSlideGroup != null && currentSlideGroup.currentShape != null) {
                                currentSlideGroup.currentShape.skipColor = true;
                            }
                            break;
                        // Fill options 384 to 447 are kept as clones on the shape, for
                        // applyShapeState and for later changes.
                        case 384:
                            if (!option.instance && currentSlideGroup != null && currentSlideGroup.currentShape != null) {
                                if (currentSlideGroup.currentShape.options == null) {
                                    currentSlideGroup.currentShape.options = new ShapeOptions();
                                }
                                currentSlideGroup.currentShape.options.optionA = (EscherOptionTransform) option.clone();
                            }
                            break;
                        case 385:
                            if (!option.instance && currentSlideGroup != null && currentSlideGroup.currentShape != null) {
                                if (currentSlideGroup.currentShape.options == null) {
                                    currentSlideGroup.currentShape.options = new ShapeOptions();
                                }
                                currentSlideGroup.currentShape.options.optionB = (EscherOptionTransform) option.clone();
                            }
                            break;
                        case 386:
                            if (!option.instance && currentSlideGroup != null && currentSlideGroup.currentShape != null) {
                                if (currentSlideGroup.currentShape.options == null) {
                                    currentSlideGroup.currentShape.options = new ShapeOptions();
                                }
                                currentSlideGroup.currentShape.options.optionC = (EscherOptionTransform) option.clone();
                            }
                            break;
                        case 447:
                            if (!option.instance && currentSlideGroup != null && currentSlideGroup.currentShape != null) {
                                if (currentSlideGroup.currentShape.options == null) {
                                    currentSlideGroup.currentShape.options = new ShapeOptions();
                                }
                                currentSlideGroup.currentShape.options.optionD = (EscherOptionTransform) option.clone();
                            }
                            break;
                        case 959:
                            // hidden shape
                            if (currentSlideGroup != null && currentSlideGroup.currentShape != null
                                    && ((int) option.opValue & 0x20002) == 131074) {
                                // Both bits of 0x20002 must be set for the shape to count as
                                // hidden.
                                currentSlideGroup.currentShape.hiddenFlag = true;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void endEscherOptionTransform(int action) throws IOException
            {
                super.endEscherOptionTransform(action);
            }

            @Override
            public void startFlagsRecord(int action, FlagsRecord record) throws IOException
            {
                super.startFlagsRecord(action, record);
                if (currentSlideGroup != null && currentSlideGroup.currentShape != null) {
                    // The shape keeps a clone of its flags; flag0, flag4 and flag10 are read
                    // later.
                    currentSlideGroup.currentShape.shape = (FlagsRecord) record.clone();
                }

                // keep a copy without the OLE flag, in case the embedded object is removed
                pendingShape = null;
                if (scrubContext != null && scrubContext.actionEmbeddedObjects == ScrubOption.Action.SCRUB && record.flag4) {
                    pendingShape = (FlagsRecord) record.clone();
                    pendingShape.flag4 = false;
                }
            }
        }
    }

    /**
     * Repairs the record headers of the PowerPoint stream after records have been
     * removed, so that each container holds exactly its children.
     */
    class ContainerRepairWriter implements DataWriter
    {
        private WritableStream secondary;
        private WritableStream stream;
        /**
         * Holds the six characters read by isPptTag.
         */
        private char[] signature = new char[6];

        public ContainerRepairWriter(WritableStream stream, WritableStream secondary)
        {
            this.stream = stream;
            this.secondary = secondary;
        }

        /**
         * Returns true if the record at the current position carries the ___PPT tag.
         */
        private boolean isPptTag() throws IOException
        {
            // Reads six characters right after the 8-byte header and restores the position, so the
            // caller's read position is unchanged.
            long position = stream.getPosition();
            stream.setPosition(position + 8L);
            for (int i = 0; i < signature.length; i++) {
                signature[i] = stream.getChar();
            }
            boolean result;
            if (signature[0] == '_' && signature[1] == '_' && signature[2] == '_' && signature[3] == 'P' && signature[4] == 'P' && signature[5] == 'T') {
                result = true;
            }
            else {
                result = false;
            }
            stream.setPosition(position);
            return result;
        }

        /**
         * Repair the record at the current position, moving it to the indicated start.
         *
         * @param recordStart the position the record is written to
         * @param depth the level of the record relative to the root, which should start at 0
         * @param isPpt true if this record is inside a ___PPT tagged record
         * @return the size of the record as written
         */
        private long repairRecord(long recordStart, int depth, boolean isPpt) throws IOException
        {
            // Each record is read at pos and written at recordStart, at or before pos. The return
            // value is the size it takes after repair, and the read position always ends at the
            // record's original end.
            long pos = stream.getPosition();
            int verAndMask = stream.getUnsignedShort();
            int kind = stream.getUnsignedShort();
            long len = stream.getUnsignedInt();
            long result = 0L;
            // A removed record keeps its space only at the top level. Inside a container it counts
            // as 0 bytes, so later siblings move over it.
            if (kind == 0xbfbf) {
                // a removed record
                if (depth == 0) {
                    result = 8L + len;
                }
            }
            else if ((verAndMask & 0xf) == 15 && kind != 0x36b3 && (kind < 0x041c || kind > 0x0428) || kind == 0x138b && isPpt) {
                // a container: repair the children and rewrite the length if it changed
                boolean nextIsPpt = false;
                // A container (version nibble 15 with some kinds excluded, or kind 0x138b inside a
                // tagged record) has its children repaired one after another from just after its
                // new header. A 0x138a record carrying the tag passes the tag state to its
                // children.
                if (kind == 0x138a && isPptTag()) {
                    nextIsPpt = true;
                }
                long position = recordStart + 8L;
                while (stream.getPosition() < pos + 8L + len) {
                    position += repairRecord(position, depth + 1, nextIsPpt);
                }
                result = position - recordStart;
                // The header is rewritten when the container shrank or moved, since the written
                // end is compared with the original end.
                if (position != pos + 8L + len) {
                    stream.setPosition(recordStart);
                    stream.putUnsignedShort(verAndMask);
                    stream.putUnsignedShort(kind);
                    stream.putUnsignedInt(position - recordStart - 8L);
                }
            }
            else if (kind == 0 && depth == 0 && len == 0L) {
                // padding up to the next 4K boundary
                long size = 4096L - pos % 4096L - 8L;
                // Zero bytes are consumed up to the next 4096 boundary: a record at 4000 may take
                // 88 more bytes, ending at 4096.
                for (; stream.getByte() == 0 && len < size; len += 1L) {}
                result = 8L + len;
            }
            else {
                // Kind 0x2afb is always treated as 20 bytes long.
                if (kind == 0x2afb && len != 20L) {
                    len = 20L;
                }
                result = 8L + len;
                // A moved record is copied whole after checking that its length fits in the
                // stream.
                if (pos != recordStart) {
                    // move the record
                    if (len > stream.getSize() - (pos + 8L)) {
                        throw new IOException("Record length exceeds the size of the stream.");
                    }
                    byte[] scoopData = new byte[(int) len];
                    stream.getBytes(scoopData);
                    stream.setPosition(recordStart);
                    stream.putUnsignedShort(verAndMask);
                    stream.putUnsignedShort(kind);
                    stream.putUnsignedInt(len);
                    stream.putBytes(scoopData);
                }
            }
            stream.setPosition(pos + 8L + len);
            return result;
        }

        @Override
        public void writeData() throws IOException
        {
            // Top-level records are repaired until the read position reaches streamSize.
            stream.setPosition(0L);
            long pos = 0L;
            try {
                while (stream.getPosition() < streamSize) {
                    pos += repairRecord(pos, 0, false);
                    long position = stream.getPosition();
                    // When repair shortened a record, the gap between the written end and the read
                    // end is filled with a removed record. A container that lost a 30-byte child
                    // ends 30 bytes early, so a removed record with 22 data bytes fills the gap.
                    if (pos != position && pos < streamSize) {
                        // fill the gap with a removed record
                        int size = (int) (position - pos - 8L);
                        stream.setPosition(pos);
                        stream.putByte((byte) 0);
                        stream.putByte((byte) 0);
                        stream.putByte((byte) 0xbf);
                        stream.putByte((byte) 0xbf);
                        stream.putUnsignedInt(size);
                        for (long i = 0L; i < size; i += 1L) {
                            stream.putByte((byte) 0xbf);
                        }
                        pos = position;
                    }
                }
                return;
            }
            catch (IOException exc) {
                // A read or write failure is logged and rethrown as a TransformException, which
                // stops the scrub.
                logError("This presentation appears to have an invalid container record in the PowerPoint stream that prevents scrubbing.");
                throw new TransformException(exc);
            }
        }
    }

    /**
     * Replaces a hidden slide with a removed record, and keeps the list of
     * hidden slides so their notes can be found.
     */
    class HiddenSlideWriter implements DataWriter
    {
        private WritableStream stream;
        private long position;
        private long length;
        /**
         * Holds the notes id of the hidden slide, compared with notes persist ids in
         * visitOleInfoRecord.
         */
        private long slideId = 0L;
        private HiddenSlideWriter next = null;

        public HiddenSlideWriter(WritableStream stream, long position, long length, long slideId)
        {
            this.stream = stream;
            this.position = position;
            this.length = length;
            this.slideId = slideId;
            // Creating the writer counts as removing a record, so the container repair is added.
            hasWriters = true;
        }

        public void setNext(HiddenSlideWriter writer)
        {
            this.next = writer;
        }

        public HiddenSlideWriter getNext()
        {
            return next;
        }

        public long getSlideId()
        {
            return slideId;
        }

        @Override
        public void writeData() throws IOException
        {
            // Overwrites the slide with a removed record of the same total size: header bytes 00
            // 00 BF BF, the length, then length bytes of 0xBF.
            stream.setPosition(position);
            stream.putByte((byte) 0);
            stream.putByte((byte) 0);
            stream.putByte((byte) 0xbf);
            stream.putByte((byte) 0xbf);
            stream.putUnsignedInt(length);
            for (long i = 0L; i < length; i += 1L) {
                stream.putByte((byte) 0xbf);
            }
        }
    }

    /**
     * Clears the notes reference of a slide.
     */
    class NoteRefWriter implements DataWriter
    {
        private WritableStream stream;
        private long position;
        private long value;
        private long noteRef;

        public NoteRefWriter(WritableStream stream, long position, long value, long noteRef)
        {
            this.stream = stream;
            this.position = position;
            this.value = value;
            this.noteRef = noteRef;
        }

        public long getNoteRef()
        {
            return noteRef;
        }

        @Override
        public void writeData() throws IOException
        {
            // Writes value, 0 where the writer is created, as a 32-bit field at position.
            stream.setPosition(position);
            stream.putUnsignedInt(value);
        }
    }

    /**
     * Writes the new size of a record.
     */
    class SizeWriter implements DataWriter
    {
        private WritableStream stream;
        private long position;
        private long value;

        public SizeWriter(WritableStream stream, long position, long value)
        {
            this.stream = stream;
            this.position = position;
            this.value = value;
        }

        @Override
        public void writeData() throws IOException
        {
            // position is the length field 4 bytes into the collection header.
            stream.setPosition(position);
            stream.putUnsignedInt(value);
        }
    }

    /**
     * Moves a range of data inside one stream.
     */
    class RangeMoveWriter implements DataWriter
    {
        private WritableStream stream;
        private long source;
        private long target;
        private int size;

        public RangeMoveWriter(WritableStream stream, long source, long target, int size)
        {
            this.stream = stream;
            this.source = source;
            this.target = target;
            this.size = size;
        }

        @Override
        public void writeData() throws IOException
        {
            // The range is read whole before writing, so source and target may overlap.
            byte[] buffer = new byte[size];
            stream.setPosition(source);
            stream.getBytes(buffer);
            stream.setPosition(target);
            stream.putBytes(buffer);
        }
    }

    /**
     * Copies the replacement data over the target stream.
     */
    class StreamCopyWriter implements DataWriter
    {
        private RandomAccessReader parentStream;
        private long targetOffset;
        private long length;
        private WritableStream target;
        private RandomAccessReader source;

        public StreamCopyWriter(RandomAccessReader stream, long offset, long length, WritableStream target, RandomAccessReader source)
        {
            this.parentStream = stream;
            this.targetOffset = offset;
            this.length = length;
            this.target = target;
            this.source = source;
        }

        @Override
        public void writeData() throws IOException
        {
            // Copies every byte of the replacement, from its start, to the start of the target,
            // one byte at a time. Target bytes past the replacement's size are left as they were.
            target.setPosition(0L);
            source.setPosition(0L);
            long stop = source.getSize();
            for (long i = 0L; i < stop; i += 1L) {
                target.putByte(source.getByte());
            }
        }
    }

    /**
     * Replaces a record with a removed record of the same size.
     */
    class PlaceholderRecordWriter implements DataWriter
    {
        private RandomAccessReader stream;
        private long position;
        private long length;

        public PlaceholderRecordWriter(RandomAccessReader stream, long position, long length)
        {
            this.stream = stream;
            this.position = position;
            this.length = length;
            // Creating the writer marks the stream as changed for the container repair.
            hasWriters = true;
        }

        @Override
        public void writeData() throws IOException
        {
            // Writes an 8-byte header of kind 0xBFBF holding length, then length bytes of 0xBF, so
            // 8 + length bytes from position are replaced. The record keeps its total size when
            // position is its start and length its data size.
            WritableStream writeable = (WritableStream) stream;
            writeable.setPosition(position);
            writeable.putByte((byte) 0);
            writeable.putByte((byte) 0);
            writeable.putByte((byte) 0xbf);
            writeable.putByte((byte) 0xbf);
            writeable.putUnsignedInt(length);
            for (long i = 0L; i < length; i += 1L) {
                writeable.putByte((byte) 0xbf);
            }
        }
    }

    /**
     * Writes two spaces followed by a length.
     */
    class BlankRecordWriter implements DataWriter
    {
        private WritableStream stream;
        private long position;
        private long length;

        public BlankRecordWriter(WritableStream stream, long position, long length)
        {
            this.stream = stream;
            this.position = position;
            this.length = length;
        }

        @Override
        public void writeData() throws IOException
        {
            // Writes two space bytes and then length as a 32-bit value, six bytes in all.
            stream.setPosition(position);
            stream.putByte((byte) 32);
            stream.putByte((byte) 32);
            stream.putUnsignedInt(length);
        }
    }

    /**
     * Replaces a text with the given text, padded with spaces.
     */
    class TextReplacementWriter implements DataWriter
    {
        private WritableStream stream;
        private long position;
        private long length;
        StringBuffer text;

        public TextReplacementWriter(WritableStream stream, long position, long length, StringBuffer text)
        {
            this.stream = stream;
            this.position = position;
            this.length = length;
            this.text = text;
        }

        @Override
        public void writeData() throws IOException
        {
            // Writes exactly length UTF-16 characters: the replacement text, cut if longer and
            // padded with spaces if shorter, so the record size is kept. A null text writes
            // nothing.
            if (text != null) {
                int size = text.length();
                stream.setPosition(position);
                for (int i = 0; i < length; i++) {
                    if (i < size)
                        stream.putChar(text.charAt(i));
                    else
                        stream.putChar(' ');
                }
            }
        }
    }

    /**
     * Overwrites UTF-16 text with spaces.
     */
    class CharSpaceWriter implements DataWriter
    {
        private WritableStream stream;
        private long position;
        private long length;

        public CharSpaceWriter(WritableStream stream, long position, long length)
        {
            this.stream = stream;
            this.position = position;
            this.length = length;
        }

        @Override
        public void writeData() throws IOException
        {
            // Writes length spaces through putChar; callers pass half the byte size of UTF-16
            // text.
            stream.setPosition(position);
            for (long i = 0L; i < length; i += 1L) {
                stream.putChar(' ');
            }
        }
    }

    /**
     * Overwrites single byte text with spaces.
     */
    class ByteSpaceWriter implements DataWriter
    {
        private WritableStream stream;
        private long position;
        private long length;

        public ByteSpaceWriter(WritableStream stream, long position, long length)
        {
            this.stream = stream;
            this.position = position;
            this.length = length;
        }

        @Override
        public void writeData() throws IOException
        {
            // One space byte per character, for single-byte text.
            stream.setPosition(position);
            for (long i = 0L; i < length; i += 1L) {
                stream.putByte((byte) 32);
            }
        }
    }
}
