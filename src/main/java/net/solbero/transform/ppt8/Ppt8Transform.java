/*
 * Holds the record handlers for PowerPoint 8 streams and hands out cursors that walk a document's
 * records with them. Each handler is a final field, created once per transform. Handlers such as
 * BaseWriter reach their siblings through the cursor's parentTransform, as with ppt8StreamHandler.
 * getSink returns a new cursor rooted at documentStreamHandler, and toSax attaches a TR_SAXOutput
 * to such a cursor and walks all of its children. The storage given to setSource is returned by
 * getParentStorage, and the key persist directory is built on first request and then kept for the
 * transform's lifetime.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataSink;
import net.solbero.core.EmptyStream;
import net.solbero.core.ParentedTransform;
import net.solbero.core.Storage;
import net.solbero.core.StorageConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.transform.ppt8.custom.KeyPersistDirectory;
import net.solbero.transform.ppt8.custom.Ppt8Index;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Takes a Storage through setSource and gives back a RecordCursor through getSink.
 */
public final class Ppt8Transform
implements CursorProducingTransform, StorageConsumingTransform {
    /**
     * Set in the constructor body, which Java runs after every field initializer below. Any
     * handler constructor that receives this therefore still sees null here.
     */
    public ParentedTransform parentTransform = null;
    /**
     * Null until setSource runs; getParentStorage returns it as is.
     */
    private Storage parentStorage;
    /**
     * Scratch buffer of 0x0400, that is 1024, chars; package-private, so code in this package can
     * reach it.
     */
    char[] charBuffer = new char[0x0400];
    RecordCursor rootCursor = null;
    static HashMap<String, Integer> typeIndex = new HashMap<String, Integer>();
    /**
     * Element names looked up by index. Slot 0 holds a placeholder rather than a name, so real
     * element indices start at 1. Being static, the array is shared by every transform.
     */
    public static final String[] atomNames = {
        "Not an element!",
        "Ppt8",
        "currentUser",
        "documentRecords",
        "encryptedDocumentRecords",
        "record",
        "currentEdit",
        "persistPtrIncrementalBlock",
        "entry",
        "currentUserAtom",
        "userEditAtom",
        "cStringAtom",
        "oePlaceholderAtom",
        "srKinsokuAtom",
        "animationInfoAtom",
        "baseTextPropAtom",
        "binaryTagDataAtom",
        "bookmarkEntityAtom",
        "bookmarkSeedAtom",
        "charFormatAtom",
        "colorSchemeAtom",
        "dateTimeMCAtom",
        "defaultRulerAtom",
        "docRoutingSlipAtom",
        "documentAtom",
        "endDocumentAtom",
        "exCDAudioAtom",
        "exControlAtom",
        "exEmbedAtom",
        "exHyperlinkAtom",
        "exLinkAtom",
        "exMediaAtom",
        "exObjListAtom",
        "exObjRefAtom",
        "exOleObjAtom",
        "exOleObjStgAtom",
        "exWAVeAudioEmbeddedAtom",
        "fontEntityAtom",
        "footerMCAtom",
        "genericDateMCAtom",
        "gPointAtom",
        "gRatioAtom",
        "guideAtom",
        "headerMCAtom",
        "headersFootersAtom",
        "interactiveInfoAtom",
        "namedShowSlidesAtom",
        "notesAtom",
        "oeShapeAtom",
        "paraFormatAtom",
        "printOptionsAtom",
        "recolorInfoAtom",
        "rtfDateTimeMCAtom",
        "slideAtom",
        "slideNumberMCAtom",
        "slidePersistAtom",
        "slideViewInfoAtom",
        "slideViewInfo",
        "soundCollAtom",
        "ssDocInfoAtom",
        "sslideLayoutAtom",
        "ssSlideInfoAtom",
        "styleTextPropAtom",
        "textBookmarkAtom",
        "textBytesAtom",
        "textCharsAtom",
        "textHeaderAtom",
        "outlineTextRefAtom",
        "textRulerAtom",
        "textSpecInfoAtom",
        "txCFStyleAtom",
        "txInteractiveInfoAtom",
        "txMasterStyleAtom",
        "txPFStyleAtom",
        "txSIStyleAtom",
        "viewInfoAtom",
        "subContainerCompleted",
        "subContainerException",
        "clientSignal1",
        "clientSignal2",
        "document",
        "slidePersist",
        "slideBase",

        "slide",
        "notes",

        "environment",
        "scheme",
        "docViewInfo",
        "mainMaster",

        "viewInfo",

        "vbaInfo",
        "vbaInfoAtom",

        "summary",
        "texture",
        "vbaSlideInfo",
        "outlineViewInfo",
        "sorterViewInfo",
        "exObjList",

        "ppDrawingGroup",
        "ppDrawing",

        "binaryTagHeader",

        "namedShows",
        "namedShow",
        "list",
        "listItem",

        "collection",
        "fontCollection",
        "fontCollection10",
        "cObArray",
        "objList",
        "cqWordArray",
        "coEntity",
        "collectionReference",
        "listPlaceholder",
        "nonSerializedCoEntity",
        "bookmarkCollection",
        "soundCollection",
        "sound",
        "soundData",
        "bookmarkEntityEnd",
        "guideList",

        "runArray",

        "oelementList",
        "oeGroup",
        "oelement",
        "oeSingle",
        "oeLineBase",
        "oeShape",
        "oePlaceholder",
        "oeDefault",
        "oeLine",
        "oePoly",
        "oeArc",

        "grColor",
        "ppShape",
        "ppPoly",
        "gLine",
        "gPolygon",
        "gArc",
        "gWedge",
        "gAngle",
        "gScaling",
        "glPoint",
        "colorTable",

        "extendedPresRuleContainer",

        "fontEmbedData",
        "typeFace",

        "externalObject",
        "pictEntity",
        "image",
        "pictImage",
        "metaFileAtom",
        "exOleObj",

        "corePict",

        "srKinsoku",
        "handout",

        "fontEntityEnd",
        "coEntityEnd",

        "exEmbed",
        "exLink",
        "exPlain",
        "exPlainLink",
        "exHyperlink",

        "headersFooters",

        "powerText",
        "masterText",

        "rulerEntity",

        "ssExInfo",

        "exQuickTime",
        "exQuickTimeMovie",
        "exQuickTimeMovieData",
        "exSubscription",
        "exSubscriptionSection",
        "exControl",

        "slideListWithText",
        "interactiveInfo",
        "slideList",
        "exVideo",

        "exAviMovie",
        "exMCIMovie",

        "exMIDIAudio",
        "exCDAudio",
        "exWAVAudioEmbedded",
        "exWAVAudioLink",

        "animationInfo",
        "progTags",

        "progStringTag",
        "progBinaryTag",
        "normalViewSetInfo",
        "notesTextViewInfo",
        "persistPtrFullBlock",
        "comment",
        "authorId",
        "c14003",
        "atom",
        "container",
        "string",
        "extra",
        "paraPropertyModifiers",
        "charPropertyModfiiers",
        "paraProperties",
        "charProperties",
        "sizeError",
        "objListRecord",
        "pptCStringAtom",
        "pptBinaryTagDataAtom"
    };

    /**
     * Root handler of every cursor made by getSink. This and the handler fields after it are
     * created in declaration order during construction, one instance each per transform.
     */
    public final RecordHandler documentStreamHandler =
        new DocumentStreamHandler(this);

    public final RecordHandler positionMarker2 =
        new PositionMarker2(this);
    public final RecordHandler positionMarker =
        new PositionMarker(this);
    public final RecordHandler textHeaderRecord =
        new TextHeaderRecord(this);
    public final RecordHandler extendedRecordAtom =
        new ExtendedRecordAtom(this);
    public final RecordHandler genericRecord =
        new GenericRecord(this);
    public final RecordHandler oleArrayRecord =
        new OleArrayRecord(this);
    public final RecordHandler textRecord =
        new TextRecord(this);
    /**
     * BaseWriter.process hands each child record of the record it is walking to this handler,
     * reading it through the cursor's parentTransform.
     */
    public final RecordHandler ppt8StreamHandler =
        new Ppt8StreamHandler(this);
    public final RecordHandler recordHeader =
        new RecordHeader(this);
    public final RecordHandler currentUserAtom =
        new CurrentUserAtom(this);
    public final RecordHandler headerBlock =
        new HeaderBlock(this);
    public final RecordHandler subStreamRecord =
        new SubStreamRecord(this);
    public final RecordHandler shortRecordAtom =
        new ShortRecordAtom(this);
    public final RecordHandler pairAtom =
        new PairAtom(this);
    public final RecordHandler fixedDataAtom =
        new FixedDataAtom(this);
    public final RecordHandler ppt8ArrayEntry =
        new Ppt8ArrayEntry(this);
    public final RecordHandler ppt8RangeRecord =
        new Ppt8RangeRecord(this);
    public final RecordHandler intArrayRecord2 =
        new IntArrayRecord2(this);
    public final RecordHandler unsignedTailRecord =
        new UnsignedTailRecord(this);
    public final RecordHandler offsetRecordAtom =
        new OffsetRecordAtom(this);
    public final RecordHandler extendedAtomRecord =
        new ExtendedAtomRecord(this);
    public final RecordHandler colorSchemeRecord =
        new ColorSchemeRecord(this);
    public final RecordHandler pptPropertyAtom =
        new PptPropertyAtom(this);
    public final RecordHandler valueArrayBlock =
        new ValueArrayBlock(this);
    public final RecordHandler longDataAtom =
        new LongDataAtom(this);
    public final RecordHandler ppt8StringAtom =
        new Ppt8StringAtom(this);
    public final RecordHandler ppt8IntArray =
        new Ppt8IntArray(this);
    public final RecordHandler arrayRecord =
        new ArrayRecord(this);
    public final RecordHandler basicRecord =
        new BasicRecord(this);
    public final RecordHandler ppt8SkipRecord =
        new Ppt8SkipRecord(this);
    public final RecordHandler ppt8LongTailChunk =
        new Ppt8LongTailChunk(this);
    public final RecordHandler pptColorAtom =
        new PptColorAtom(this);
    public final RecordHandler ppt8LongAtom =
        new Ppt8LongAtom(this);
    public final RecordHandler recordHeaderAtom =
        new RecordHeaderAtom(this);
    public final RecordHandler mediaRecord =
        new MediaRecord(this);
    public final RecordHandler deflateEncodedRecord =
        new DeflateEncodedRecord(this);
    public final RecordHandler longAtomRecord =
        new LongAtomRecord(this);
    public final RecordHandler ppt8LongEntry =
        new Ppt8LongEntry(this);
    public final RecordHandler ppt8ExtendedRecord =
        new Ppt8ExtendedRecord(this);
    public final RecordHandler recordAtomOne =
        new RecordAtomOne(this);
    public final RecordHandler unicodeStringAtom =
        new UnicodeStringAtom(this);
    public final RecordHandler plainAtom =
        new PlainAtom(this);
    public final RecordHandler ppt8ExtendedRecord2 =
        new Ppt8ExtendedRecord2(this);
    public final RecordHandler fixedRecord =
        new FixedRecord(this);
    public final RecordHandler referenceRecord =
        new ReferenceRecord(this);
    public final RecordHandler extendedRecord =
        new ExtendedRecord(this);

    public final RecordHandler ppt8Record =
        new Ppt8Record(this);
    public final RecordHandler bitFlagsRecord =
        new BitFlagsRecord(this);
    public final RecordHandler ppt8Header =
        new Ppt8Header(this);
    public final RecordHandler longArrayRecord =
        new LongArrayRecord(this);
    public final RecordHandler bitPackedRecord =
        new BitPackedRecord(this);
    public final RecordHandler extendedHeaderBlock =
        new ExtendedHeaderBlock(this);
    public final RecordHandler longRecord =
        new LongRecord(this);
    public final RecordHandler slideAtom =
        new SlideAtom(this);
    public final RecordHandler bitfieldHeaderStep =
        new BitfieldHeaderStep(this);
    public final RecordHandler intArrayRecord =
        new IntArrayRecord(this);
    public final RecordHandler tableRecord =
        new TableRecord(this);
    public final RecordHandler extendedPropertyAtom =
        new ExtendedPropertyAtom(this);
    /**
     * Handles a header followed by one extra int; its process skips the record without walking
     * children.
     */
    public final RecordHandler twoIntAtom =
        new TwoIntAtom(this);
    public final RecordHandler oleInfoRecord =
        new OleInfoRecord(this);
    public final RecordHandler timingTrailerAtom =
        new TimingTrailerAtom(this);
    public final RecordHandler packedHeaderAtom =
        new PackedHeaderAtom(this);
    public final RecordHandler propertyRecordAtom =
        new PropertyRecordAtom(this);
    public final RecordHandler textBlockRecord =
        new TextBlockRecord(this);
    public final RecordHandler intArrayBlock =
        new IntArrayBlock(this);
    public final RecordHandler fixedHeaderRecord =
        new FixedHeaderRecord(this);
    public final RecordHandler ppt8Group =
        new Ppt8Group(this);
    public final RecordHandler streamPositionRecord =
        new StreamPositionRecord(this);
    public final RecordHandler intRecord =
        new IntRecord(this);
    public final RecordHandler flagRecord2 =
        new FlagRecord2(this);
    public final RecordHandler ppt8IntChunk =
        new Ppt8IntChunk(this);
    public final RecordHandler ppt8Record2 =
        new Ppt8Record2(this);
    public final RecordHandler ppt8TripleRecord =
        new Ppt8TripleRecord(this);
    public final RecordHandler charStringAtom =
        new CharStringAtom(this);
    public final RecordHandler stringRecord =
        new StringRecord(this);
    public final RecordHandler unsignedIntRecord =
        new UnsignedIntRecord(this);
    public final RecordHandler intArrayAtom =
        new IntArrayAtom(this);
    public final RecordHandler byteArrayRecord =
        new ByteArrayRecord(this);
    public final RecordHandler ppt8IntArrayRecord =
        new Ppt8IntArrayRecord(this);
    public final RecordHandler pptTimedAtom =
        new PptTimedAtom(this);
    public final RecordHandler countedBlockRecord =
        new CountedBlockRecord(this);
    public final RecordHandler pptArrayRecord =
        new PptArrayRecord(this);
    public final RecordHandler arrayRecord2 =
        new ArrayRecord2(this);
    public final RecordHandler documentInfoAtom =
        new DocumentInfoAtom(this);
    public final RecordHandler ppt8FlagRecord2 =
        new Ppt8FlagRecord2(this);
    public final RecordHandler containerRecordThree =
        new ContainerRecordThree(this);
    public final RecordHandler ppt8ConditionalCountBlock =
        new Ppt8ConditionalCountBlock(this);
    public final RecordHandler chunkRecord =
        new ChunkRecord(this);
    public final RecordHandler ppt8BlockL =
        new Ppt8BlockL(this);
    public final RecordHandler flagRecord =
        new FlagRecord(this);
    public final RecordHandler pptContainerAtom =
        new PptContainerAtom(this);
    public final RecordHandler shortAtom =
        new ShortAtom(this);
    public final RecordHandler ppt8ShapeRecord =
        new Ppt8ShapeRecord(this);
    public final RecordHandler extTimingContainer =
        new ExtTimingContainer(this);
    public final RecordHandler masterRecord =
        new MasterRecord(this);
    public final RecordHandler ppt8BlockJ =
        new Ppt8BlockJ(this);
    public final RecordHandler timingContainer =
        new TimingContainer(this);
    public final RecordHandler escherReadState =
        new EscherReadState(this);
    public final RecordHandler flaggedRecord =
        new FlaggedRecord(this);
    public final RecordHandler atomRecordHandler =
        new AtomRecordHandler(this);
    /**
     * Decodes a generic 8-byte header and, when the frame's mode is 0xf, walks the children by
     * passing each to ppt8StreamHandler.
     */
    public final RecordHandler baseWriter =
        new BaseWriter(this);
    public final RecordHandler notesRecord =
        new NotesRecord(this);
    public final RecordHandler containerRecordC =
        new ContainerRecordC(this);
    public final RecordHandler ppt8SectionRecord =
        new Ppt8SectionRecord(this);
    public final RecordHandler sequenceRecord =
        new SequenceRecord(this);
    public final RecordHandler slideRecordHandler =
        new SlideRecordHandler(this);
    public final RecordHandler ppt8BlockK =
        new Ppt8BlockK(this);
    public final RecordHandler escherStreamRecord =
        new EscherStreamRecord(this);
    public final RecordHandler pptBinaryAtom =
        new PptBinaryAtom(this);
    public final RecordHandler ppt8GroupRecord =
        new Ppt8GroupRecord(this);
    public final RecordHandler ppt8ReadRecord =
        new Ppt8ReadRecord(this);
    public final RecordHandler ppt8FlaggedChunkD =
        new Ppt8FlaggedChunkD(this);
    public final RecordHandler ppt8FlaggedChunkB =
        new Ppt8FlaggedChunkB(this);
    public final RecordHandler sequenceContainer =
        new SequenceContainer(this);
    public final RecordHandler ligCaretList =
        new LigCaretList(this);
    public final RecordHandler typedLoopRecord =
        new TypedLoopRecord(this);
    public final RecordHandler ppt8BlockH =
        new Ppt8BlockH(this);
    public final RecordHandler repeatingRecord =
        new RepeatingRecord(this);
    public final RecordHandler ppt8RecordEpsilon =
        new Ppt8RecordEpsilon(this);
    public final RecordHandler groupBlock =
        new GroupBlock(this);
    public final RecordHandler containerRecord4 =
        new ContainerRecord4(this);
    public final RecordHandler flaggedBlock =
        new FlaggedBlock(this);
    public final RecordHandler ppt8ListRecord =
        new Ppt8ListRecord(this);
    public final RecordHandler containerRecord3 =
        new ContainerRecord3(this);
    public final RecordHandler containerAtom =
        new ContainerAtom(this);
    public final RecordHandler conditionalRecordAtomAlt
        = new ConditionalRecordAtomAlt(this);
    public final RecordHandler ppt8FlaggedChunk =
        new Ppt8FlaggedChunk(this);
    public final RecordHandler containerRecordB =
        new ContainerRecordB(this);
    public final RecordHandler blockHeaderStep =
        new BlockHeaderStep(this);
    public final RecordHandler slideRecord =
        new SlideRecord(this);
    public final RecordHandler containerRecordScanner =
        new ContainerRecordScanner(this);
    public final RecordHandler continueRecord =
        new ContinueRecord(this);
    public final RecordHandler ppt8TextRecord =
        new Ppt8TextRecord(this);
    public final RecordHandler oleLinkRecord =
        new OleLinkRecord(this);
    public final RecordHandler animatedRecordAtom =
        new AnimatedRecordAtom(this);
    public final RecordHandler typedRecord =
        new TypedRecord(this);
    public final RecordHandler ppt8EntryThree =
        new Ppt8EntryThree(this);
    public final RecordHandler groupRecord =
        new GroupRecord(this);
    public final RecordHandler ppt8WriteRecord =
        new Ppt8WriteRecord(this);
    public final RecordHandler containerFlagAtom =
        new ContainerFlagAtom(this);
    public final RecordHandler animationContainer =
        new AnimationContainer(this);
    public final RecordHandler handoutRecord =
        new HandoutRecord(this);
    public final RecordHandler shapeRecord =
        new ShapeRecord(this);
    public final RecordHandler containerRecordHandler =
        new ContainerRecordHandler(this);
    public final RecordHandler containerRecord =
        new ContainerRecord(this);
    public final RecordHandler containerRecordD =
        new ContainerRecordD(this);
    public final RecordHandler chunkBlock =
        new ChunkBlock(this);
    public final RecordHandler containerRecordA =
        new ContainerRecordA(this);
    public final RecordHandler ppt8FlaggedChunkC =
        new Ppt8FlaggedChunkC(this);
    public final RecordHandler loopRecord =
        new LoopRecord(this);
    public final RecordHandler repeatContainer =
        new RepeatContainer(this);
    public final RecordHandler altContainer =
        new AltContainer(this);
    public final RecordHandler conditionalRecordAtom =
        new ConditionalRecordAtom(this);
    public final RecordHandler ppt8RecordAlpha =
        new Ppt8RecordAlpha(this);
    public final RecordHandler ppt8EntryFour =
        new Ppt8EntryFour(this);
    public final RecordHandler dataBlock =
        new DataBlock(this);
    public final RecordHandler ppt8FlaggedRecord =
        new Ppt8FlaggedRecord(this);
    public final RecordHandler containerRecord2 =
        new ContainerRecord2(this);
    public final RecordHandler scriptType = new VersionedRecord(this);
    public final RecordHandler ppt8BlockRecord =
        new Ppt8BlockRecord(this);
    public final RecordHandler ppt8EntryOne =
        new Ppt8EntryOne(this);
    public final RecordHandler rawAtom =
        new RawAtom(this);
    public final RecordHandler listContainer =
        new ListContainer(this);
    public final RecordHandler containerRecordTwo =
        new ContainerRecordTwo(this);
    public final RecordHandler flaggedAtom =
        new FlaggedAtom(this);
    public final RecordHandler ppt8FlagRecord3 =
        new Ppt8FlagRecord3(this);
    public final RecordHandler flaggedRecordStep =
        new FlaggedRecordStep(this);
    public final RecordHandler ppt8ConditionalBlock =
        new Ppt8ConditionalBlock(this);
    public final RecordHandler documentContainer =
        new DocumentContainer(this);
    public final RecordHandler ppt8BlockI =
        new Ppt8BlockI(this);
    public final RecordHandler countedContainer =
        new CountedContainer(this);
    public final RecordHandler ppt8RecordDelta =
        new Ppt8RecordDelta(this);
    public final RecordHandler waitRecord =
        new WaitRecord(this);
    public final RecordHandler listBlock =
        new ListBlock(this);
    public final RecordHandler ppt8AlternateContainerRecord =
        new Ppt8AlternateContainerRecord(this);
    public final RecordHandler oleControlRecord =
        new OleControlRecord(this);
    public final RecordHandler emptyFlagAtom =
        new EmptyFlagAtom(this);
    public final RecordHandler timedRecordAtom =
        new TimedRecordAtom(this);
    public final RecordHandler stackedRecord =
        new Ppt8ScanRecord(this);
    public final RecordHandler pptGroupAtom =
        new PptGroupAtom(this);
    public final RecordHandler listRecordHandler =
        new ListRecordHandler(this);
    public final RecordHandler ppt8ContainerRecord2 =
        new Ppt8ContainerRecord2(this);
    public final RecordHandler ppt8ConditionalSkipBlock =
        new Ppt8ConditionalSkipBlock(this);
    public final RecordHandler oleEmbedRecord =
        new OleEmbedRecord(this);
    public final RecordHandler ppt8RecordBeta =
        new Ppt8RecordBeta(this);

    public final RecordHandler containerRecordFour =
        new ContainerRecordFour(this);
    public final RecordHandler ppt8FillRecord =
        new Ppt8FillRecord(this);
    public final RecordHandler ppt8FlagRecord4 =
        new Ppt8FlagRecord4(this);
    public final RecordHandler repeatAtom =
        new RepeatAtom(this);
    public final RecordHandler repeatingContainer =
        new RepeatingContainer(this);
    public final RecordHandler ppt8RecordGamma =
        new Ppt8RecordGamma(this);
    public final RecordHandler ppt8LineRecord =
        new Ppt8LineRecord(this);
    public final RecordHandler ppt8EntryTwo =
        new Ppt8EntryTwo(this);
    public final RecordHandler ppt8ContainerRecord =
        new Ppt8ContainerRecord(this);
    public final RecordHandler finalContainer =
        new FinalContainer(this);
    public final RecordHandler pollRecord =
        new PollRecord(this);
    public final RecordHandler ppt8FlagRecord1 =
        new Ppt8FlagRecord1(this);
    public final RecordHandler retryRecord =
        new RetryRecord(this);
    public final RecordHandler ppt8ConditionalLoopBlock =
        new Ppt8ConditionalLoopBlock(this);
    public final RecordHandler loopContainer =
        new LoopContainer(this);
    public final RecordHandler pptAtomRecord =
        new PptAtomRecord(this);
    public final RecordHandler plainRecordAtom =
        new PlainRecordAtom(this);
    public final RecordHandler fontEmbedRecord =
        new FontEmbedRecord(this);

    /**
     * From here on the handlers are built without an argument, so none of them receives a
     * reference to this transform.
     */
    public final RecordHandler floatStep =
        new FloatStep();
    public final RecordHandler doubleStep =
        new DoubleStep();
    public final RecordHandler rkValueRecord =
        new RkValueRecord();
    public final RecordHandler fixed4Atom =
        new Fixed4Atom();
    public final RecordHandler fixed2Atom =
        new Fixed2Atom();
    public final RecordHandler ppt8UnsignedByteAtom =
        new Ppt8UnsignedByteAtom();
    public final RecordHandler ppt8UnsignedShortAtom =
        new Ppt8UnsignedShortAtom();
    public final RecordHandler compressedShortProperty =
        new CompressedShortProperty();
    public final RecordHandler ppt8UnsignedIntAtom =
        new Ppt8UnsignedIntAtom();
    public final RecordHandler compressedLongProperty =
        new CompressedLongProperty();
    public final RecordHandler byteField =
        new ByteField();
    public final RecordHandler shortField =
        new ShortField();
    public final RecordHandler intField =
        new IntField();
    public final RecordHandler longField =
        new LongField();
    public final RecordHandler uInt8ArrayStep =
        new UInt8ArrayStep();
    public final RecordHandler uInt16ArrayStep =
        new UInt16ArrayStep();
    public final RecordHandler uInt32ArrayStep =
        new UInt32ArrayStep();
    public final RecordHandler int8ArrayStep =
        new Int8ArrayStep();
    public final RecordHandler int16ArrayStep =
        new Int16ArrayStep();
    public final RecordHandler int32ArrayStep =
        new Int32ArrayStep();
    public final RecordHandler int64ArrayStep =
        new Int64ArrayStep();
    public final RecordHandler charRecord =
        new CharRecord();
    public final RecordHandler byteStringStep =
        new ByteStringStep();
    public final RecordHandler streamRecord =
        new StreamRecord();
    public final RecordHandler utf16StringStep =
        new Utf16StringStep();
    public final RecordHandler stringHolder =
        new StringHolder();
    public final RecordHandler rawBlock =
        new RawBlock();
    /**
     * Cached result of getKeyPersistDirectory; null until the first build finishes.
     */
    private KeyPersistDirectory keyPersistDirectory = null;
    /**
     * True only while the KeyPersistDirectory constructor is running, so a nested request can be
     * detected.
     */
    private boolean keyBuilding = false;
    /**
     * Records only the parent; the storage arrives later through setSource.
     */
    public Ppt8Transform(ParentedTransform parentTransform) {
        this.parentTransform = parentTransform;
    }

    @Override
    public void setSource(Storage storage) throws IOException {
        this.parentStorage = storage;
    }
    @Override
    public Storage getParentStorage() {
        return this.parentStorage;
    }

    /**
     * Each call makes a new RecordCursor on the shared empty stream, with documentStreamHandler at
     * its root. Separate walks therefore never share cursor state.
     */
    @Override
    public DataSink getSink() throws IOException {
        return new RecordCursor(this, EmptyStream.getInstance(), 0,
            this.documentStreamHandler, 1);
    }

    /**
     * Builds a fresh cursor, sets a TR_SAXOutput writing to handler as its handler, and walks
     * every child from the root. Unlike Ppt8DebugTransform.process, it checks no preconditions and
     * does not wrap exceptions.
     */
    @Override
    public void toSax(ContentHandler handler) throws IOException, SAXException {
        TR_SAXOutput transformer = new TR_SAXOutput(this);
        transformer.setSink(handler);
        RecordCursor rp = (RecordCursor)this.getSink();
        rp.setHandler(transformer);
        rp.processChildren(true);
    }

    @Override
    public ParentedTransform getParentTransform() {
        return this.parentTransform;
    }

    /**
     * Builds the index of persist objects of the document stream the cursor reads.
     */
    public Ppt8Index createIndex(RecordCursor rp) throws IOException {
        // A new index is built on every call; unlike the key persist directory, nothing is cached
        // here.
        return new Ppt8Index(this, rp);
    }

    /**
     * Builds the directory from the first cursor passed and caches it; later calls return that
     * same object and ignore their cursor argument.
     */
    public KeyPersistDirectory getKeyPersistDirectory(RecordCursor rp)
    throws IOException {
        // If building the directory leads back into this method, the flag makes that nested call
        // throw instead of starting a second build.
        if (this.keyBuilding) {
            throw new TransformException(
                "getKeyPersistDirectory cannot be reentered while the key " +
                "is being constructed");
        }
        if (this.keyPersistDirectory == null) {
            // The field is assigned only after the constructor returns, so without the flag a
            // nested call would see null and begin another build.
            this.keyBuilding = true;
            this.keyPersistDirectory = new KeyPersistDirectory(rp);
            this.keyBuilding = false;
        }
        return this.keyPersistDirectory;
    }
}
