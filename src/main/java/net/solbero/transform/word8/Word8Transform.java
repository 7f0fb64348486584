/*
 * Top-level transform for the Word8 layout: it keeps a source Storage, builds parse contexts
 * rooted at the streamSource2 record, and replays a full parse into a SAX ContentHandler. Each
 * record kind it uses lives in one final field created along with the transform. toSax installs a
 * TR_SAXOutput as the context's current owner before the parse runs; that is how owner callbacks
 * such as the one in ShortBitRecord.register reach SAX output. elementNames is a static table of
 * element name strings whose first entry is a placeholder.
 */
package net.solbero.transform.word8;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataSink;
import net.solbero.core.EmptyStream;
import net.solbero.core.ParentedTransform;
import net.solbero.core.Storage;
import net.solbero.core.StorageConsumingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Works on both sides of the pipeline: as a StorageConsumingTransform it takes input through
 * setSource, and as a CursorProducingTransform it hands out parse contexts through getSink and
 * drives them with toSax.
 */
public final class Word8Transform
implements CursorProducingTransform, StorageConsumingTransform {

	/**
	 * Public and not final, so callers can replace it after construction; the constructor sets it,
	 * and getParentTransform returns whatever it holds at the time of the call.
	 */
	public ParentedTransform parentTransform = null;

	/**
	 * Only stores the reference; nothing is read or checked here, and a later call replaces the
	 * earlier storage. getSink does not pass this storage on; it supplies EmptyStream instead.
	 */
	@Override
	public void setSource(Storage storage) throws IOException {
		this.parentStorage = storage;
	}

	/**
	 * Returns null until setSource has been called.
	 */
	@Override
	public Storage getParentStorage() {
		return this.parentStorage;
	}

	/**
	 * Builds a new ParseContext on every call and does not store it in the sink field, so two
	 * calls yield independent contexts. The context receives this transform, the shared
	 * EmptyStream instance, the long 0, streamSource2 as its record and the int 1. The declared
	 * type is DataSink, so callers that need ParseContext methods must cast, as toSax does.
	 */
	@Override
	public DataSink getSink() throws IOException {
		return new ParseContext(this, EmptyStream.getInstance(), 0L, streamSource2, 1);
	}

	/**
	 * Runs a whole parse into the given handler. The order matters: the handler is attached before
	 * any parse step, and the owner is installed before repeat starts. Exceptions are not caught
	 * here, so an IOException or SAXException from the parse reaches the caller.
	 */
	@Override
	public void toSax(ContentHandler s) throws IOException, SAXException {
		TR_SAXOutput sax = new TR_SAXOutput(this);
		// Attached first so that events produced during the parse have a target.
		sax.setSink(s);
		// A fresh context from getSink, so each toSax call starts again from streamSource2
		// whatever earlier calls did. The cast always holds because getSink only returns a
		// ParseContext.
		ParseContext ctx = (ParseContext)getSink();
		// Records that call context.currentOwner, as ShortBitRecord.register and unregister do,
		// now reach this output object; an owner set after repeat began would miss those calls.
		ctx.setCurrentOwner(sax);
		// Drives the parse with the owner and handler wired above.
		ctx.repeat(true);
	}

	/**
	 * Returns the parent given to the constructor, unless the public field has since been
	 * reassigned.
	 */
	@Override
	public ParentedTransform getParentTransform() {
		return parentTransform;
	}
	

	/**
	 * Set only by setSource; null before that.
	 */
	private Storage parentStorage;
	/**
	 * Package-visible scratch array of 1024 chars, one per transform. Any records that use it
	 * share it, so contents written by one can be overwritten by another.
	 */
	char[] buffer = new char[1024];

	/**
	 * Package-visible and null at construction; getSink builds a new context each time and never
	 * assigns this field.
	 */
	ParseContext sink = null;
	
	/**
	 * Root record for every context that getSink builds.
	 */
	public final Word8Record streamSource2 = new StreamSource2(this);
	/**
	 * From here on, each field holds one record object created during field initialization and
	 * handed this transform. Java runs these initializers in declaration order before the
	 * constructor body, so while a record constructor runs, parentTransform and parentStorage on
	 * this transform are still null. Because the fields are final instance fields, two
	 * Word8Transform objects never share a record object.
	 */
	public final Word8Record shortRecord2 = new ShortRecord2(this);
	public final Word8Record fib = new Fib(this);
	public final Word8Record intBlockRecord = new IntBlockRecord(this);
	public final Word8Record word8Entry1 = new Word8Entry1(this);
	public final Word8Record word8Entry2 = new Word8Entry2(this);
	public final Word8Record intBlockRecord3 = new IntBlockRecord3(this);
	public final Word8Record fibTransform = new FibTransform(this);
	public final Word8Record intPairRecord = new IntPairRecord(this);
	public final Word8Record referenceTransform = new ReferenceTransform(this);
	public final Word8Record intRecord = new IntRecord(this);
	public final Word8Record flaggedRecord = new FlaggedRecord(this);
	public final Word8Record positionAnchor = new PositionAnchor(this);
	public final Word8Record stringTableRecord = new StringTableRecord(this);
	public final Word8Record countRecord2 = new CountRecord2(this);
	public final Word8Record extendedFlagsRecord = new ExtendedFlagsRecord(this);
	public final Word8Record flagRecord2 = new FlagRecord2(this);
	public final Word8Record shortPairWithLink = new ShortPairWithLink(this);
	public final Word8Record uByteTransform = new UByteTransform(this);
	public final Word8Record extendedRecord2 = new ExtendedRecord2(this);
	public final Word8Record bitPackedFlagsTransform = new BitPackedFlagsTransform(this);
	public final Word8Record shortArrayString = new ShortArrayString(this);
	public final Word8Record bitFlagsRecord2 = new BitFlagsRecord2(this);
	public final Word8Record intOffsetArray = new IntOffsetArray(this);
	public final Word8Record flagsAndShortRecord = new FlagsAndShortRecord(this);
	public final Word8Record longArrayRecord2 = new LongArrayRecord2(this);
	public final Word8Record relativeSeek = new RelativeSeek(this);
	public final Word8Record escherRecordWrapper = new EscherRecordWrapper(this);
	public final Word8Record positionMarkerNode = new PositionMarkerNode(this);
	public final Word8Record markedShortRecord = new MarkedShortRecord(this);
	public final Word8Record tabStopsRecord = new TabStopsRecord(this);
	public final Word8Record bitFlagsRecord3 = new BitFlagsRecord3(this);
	public final Word8Record flaggedRecord2 = new FlaggedRecord2(this);
	public final Word8Record flagsField = new FlagsField(this);
	public final Word8Record flaggedIndexRecord = new FlaggedIndexRecord(this);
	/**
	 * The ShortBitRecord for this transform. Its read and writeData handle four shorts followed by
	 * two bytes, each packing a 7-bit level and a flag, and its register reports to the context's
	 * current owner through visitShortBitRecord.
	 */
	public final Word8Record shortBitRecord = new ShortBitRecord(this);
	public final Word8Record listLevel = new ListLevel(this);
	public final Word8Record bitFieldRecord2 = new BitFieldRecord2(this);
	public final Word8Record word8Record2 = new Word8Record2(this);
	public final Word8Record word8Record3 = new Word8Record3(this);
	public final Word8Record fkpPage = new FkpPage(this);
	public final Word8Record word8Entry6 = new Word8Entry6(this);
	public final Word8Record entryCountField = new EntryCountField(this);
	public final Word8Record blobHeader = new BlobHeader(this);
	public final Word8Record word8Entry7 = new Word8Entry7(this);
	public final Word8Record bitFieldRecord = new BitFieldRecord(this);
	public final Word8Record word8BitfieldRecord = new Word8BitfieldRecord(this);
	public final Word8Record longArrayRecord3 = new LongArrayRecord3(this);
	public final Word8Record packedFlagsRecord = new PackedFlagsRecord(this);
	public final Word8Record word8LongArray = new Word8LongArray(this);
	public final Word8Record packedHeaderTransform = new PackedHeaderTransform(this);
	public final Word8Record unsignedIntArrayRecord2 = new UnsignedIntArrayRecord2(this);
	public final Word8Record word8Entry9 = new Word8Entry9(this);
	public final Word8Record longAndIntArrayRecord = new LongAndIntArrayRecord(this);
	public final Word8Record blockRecord = new BlockRecord(this);
	public final Word8Record intBlockRecord2 = new IntBlockRecord2(this);
	public final Word8Record offsetTableNode = new OffsetTableNode(this);
	public final Word8Record word8Entry10 = new Word8Entry10(this);
	public final Word8Record unsignedIntArrayRecord = new UnsignedIntArrayRecord(this);
	public final Word8Record longArrayRecord4 = new LongArrayRecord4(this);
	public final Word8Record shortRecord7 = new ShortRecord7(this);
	public final Word8Record uIntArrayRecord = new UIntArrayRecord(this);
	public final Word8Record longArrayRecord5 = new LongArrayRecord5(this);
	public final Word8Record shortPairCountRecord = new ShortPairCountRecord(this);
	public final Word8Record listLevelRecord3 = new ListLevelRecord3(this);
	public final Word8Record countedStringRecord = new CountedStringRecord(this);
	public final Word8Record byteArrayRecord2 = new ByteArrayRecord2(this);
	public final Word8Record intPairRecord3 = new IntPairRecord3(this);
	public final Word8Record tripleShortNode = new TripleShortNode(this);
	public final Word8Record pascalStringRecord = new PascalStringRecord(this);
	public final Word8Record countedStringRecord2 = new CountedStringRecord2(this);
	public final Word8Record repeatRecord = new RepeatRecord(this);
	public final Word8Record threeShortRecord = new ThreeShortRecord(this);
	public final Word8Record shortStringRecord = new ShortStringRecord(this);
	public final Word8Record stringUIntRecord = new StringUIntRecord(this);
	public final Word8Record countedShortPair = new CountedShortPair(this);
	public final Word8Record word8Entry11 = new Word8Entry11(this);
	public final Word8Record utf16StringRecord2 = new Utf16StringRecord2(this);
	public final Word8Record markerRecord = new MarkerRecord(this);
	public final Word8Record positionEntry = new PositionEntry(this);
	public final Word8Record stringPairRecord = new StringPairRecord(this);
	public final Word8Record countedRecord = new CountedRecord(this);
	public final Word8Record shortTripleLoopRecord = new ShortTripleLoopRecord(this);
	public final Word8Record sectorIndexTable = new SectorIndexTable(this);
	public final Word8Record longOffsetTableRecord = new LongOffsetTableRecord(this);
	public final Word8Record uInt32ArrayTransform = new UInt32ArrayTransform(this);
	public final Word8Record shortPairStateRecord = new ShortPairStateRecord(this);
	public final Word8Record uShortTripleRecord = new UShortTripleRecord(this);
	public final Word8Record uShortValueRecord = new UShortValueRecord(this);
	public final Word8Record uByteLinkTransform = new UByteLinkTransform(this);
	public final Word8Record byteShortRecord2 = new ByteShortRecord2(this);
	public final Word8Record byteShortRecord3 = new ByteShortRecord3(this);
	public final Word8Record byteTableEntry = new ByteTableEntry(this);
	public final Word8Record byteRecord2 = new ByteRecord2(this);
	public final Word8Record offsetTable = new OffsetTable(this);
	public final Word8Record longArrayField = new LongArrayField(this);
	public final Word8Record unicodeStringRecord = new UnicodeStringRecord(this);
	public final Word8Record word8Entry15 = new Word8Entry15(this);
	public final Word8Record longArrayRecord = new LongArrayRecord(this);
	public final Word8Record uIntArrayTransform = new UIntArrayTransform(this);
	public final Word8Record word8Header = new Word8Header(this);
	public final Word8Record referenceRecord = new ReferenceRecord(this);
	public final Word8Record lengthRecord = new LengthRecord(this);
	public final Word8Record unsignedIntArrayRecord3 = new UnsignedIntArrayRecord3(this);
	public final Word8Record baseStyleRecord = new BaseStyleRecord(this);
	public final Word8Record singleU16Transform = new SingleU16Transform(this);
	public final Word8Record listLevelRecord2 = new ListLevelRecord2(this);
	public final Word8Record textRecord = new TextRecord(this);
	public final Word8Record bitPackedRecord2 = new BitPackedRecord2(this);
	public final Word8Record bitPackedRecord = new BitPackedRecord(this);
	public final Word8Record bitPackedRecord3 = new BitPackedRecord3(this);
	public final Word8Record sizedByteArray = new SizedByteArray(this);
	public final Word8Record uShortTransform2 = new UShortTransform2(this);
	public final Word8Record shortLinkEntry = new ShortLinkEntry(this);
	public final Word8Record linkedPairTransform = new LinkedPairTransform(this);
	public final Word8Record lengthPairNode = new LengthPairNode(this);
	public final Word8Record word8Checkpoint = new Word8Checkpoint(this);
	public final Word8Record bitPackedEntry1 = new BitPackedEntry1(this);
	public final Word8Record intArrayRecord = new IntArrayRecord(this);
	public final Word8Record bitPackedHeaderTransform = new BitPackedHeaderTransform(this);
	public final Word8Record bitFieldRecord4 = new BitFieldRecord4(this);
	public final Word8Record packedBitsRecord2 = new PackedBitsRecord2(this);
	public final Word8Record textStyleRecord = new TextStyleRecord(this);
	public final Word8Record packedRecord2 = new PackedRecord2(this);
	public final Word8Record bitPackedEntry3 = new BitPackedEntry3(this);
	public final Word8Record shortPairRecord12 = new ShortPairRecord12(this);
	public final Word8Record propertyListRecord = new PropertyListRecord(this);
	public final Word8Record valueU16U8Transform = new ValueU16U8Transform(this);
	public final Word8Record shortByteTagRecord = new ShortByteTagRecord(this);
	public final Word8Record flagsRecord4 = new FlagsRecord4(this);
	public final Word8Record uShortUByteRecord = new UShortUByteRecord(this);
	public final Word8Record shortByteRecord16 = new ShortByteRecord16(this);
	public final Word8Record uShortAndByteTransform = new UShortAndByteTransform(this);
	public final Word8Record shortByteRecordA = new ShortByteRecordA(this);
	public final Word8Record shortByteLinkRecord = new ShortByteLinkRecord(this);
	public final Word8Record shortByteRecord11 = new ShortByteRecord11(this);
	public final Word8Record pairRecord3 = new PairRecord3(this);
	public final Word8Record packedRecord = new PackedRecord(this);
	public final Word8Record bitPackedRecord4 = new BitPackedRecord4(this);
	public final Word8Record ctCtrlPrType = new CtCtrlPrType(this);
	public final Word8Record signedShortRecord = new SignedShortRecord(this);
	public final Word8Record signedPairRecord = new SignedPairRecord(this);
	public final Word8Record shortAndSignedRecord = new ShortAndSignedRecord(this);
	public final Word8Record indexedValueRecord = new IndexedValueRecord(this);
	public final Word8Record shortPairRecord9 = new ShortPairRecord9(this);
	public final Word8Record uShortShortTransform = new UShortShortTransform(this);
	public final Word8Record countRecord = new CountRecord(this);
	public final Word8Record shortArraysRecord = new ShortArraysRecord(this);
	public final Word8Record shortByteRecord9 = new ShortByteRecord9(this);
	public final Word8Record shortByteRecord10 = new ShortByteRecord10(this);
	public final Word8Record byteRecord = new ByteRecord(this);
	public final Word8Record intRecord2 = new IntRecord2(this);
	public final Word8Record uShortUByteTransform2 = new UShortUByteTransform2(this);
	public final Word8Record shortPairTransform = new ShortPairTransform(this);
	public final Word8Record uShortShortRecord = new UShortShortRecord(this);
	public final Word8Record uShortField3 = new UShortField3(this);
	public final Word8Record bitPackedUShortTransform = new BitPackedUShortTransform(this);
	public final Word8Record bitPackedHeader = new BitPackedHeader(this);
	public final Word8Record packedBits8 = new PackedBits8(this);
	public final Word8Record bitFlagsRecord = new BitFlagsRecord(this);
	public final Word8Record stShpType = new StShpType(this);
	public final Word8Record shortValueRecord2 = new ShortValueRecord2(this);
	public final Word8Record uShortOffsetRecord = new UShortOffsetRecord(this);
	public final Word8Record uShortEntry = new UShortEntry(this);
	public final Word8Record uShortLinkRecord = new UShortLinkRecord(this);
	public final Word8Record shortTransform = new ShortTransform(this);
	public final Word8Record uShortTransform = new UShortTransform(this);
	public final Word8Record shortSignedShortRecord = new ShortSignedShortRecord(this);
	public final Word8Record word8SignedRecord = new Word8SignedRecord(this);
	public final Word8Record ctRadType = new CtRadType(this);
	public final Word8Record attachList = new AttachList(this);
	public final Word8Record ctAccType = new CtAccType(this);
	public final Word8Record resolvingShortRecord = new ResolvingShortRecord(this);
	public final Word8Record shortByteRecord7 = new ShortByteRecord7(this);
    public final Word8Record shortStateRecord = new ShortStateRecord(this);
    public final Word8Record offsetRecord = new OffsetRecord(this);
    public final Word8Record shortByteOffsetRecord = new ShortByteOffsetRecord(this);
    public final Word8Record packedBitsRecord = new PackedBitsRecord(this);
    public final Word8Record bitFieldTransform = new BitFieldTransform(this);
    public final Word8Record singleShortRecord = new SingleShortRecord(this);
    public final Word8Record packedBits16 = new PackedBits16(this);
    public final Word8Record shortRecord = new ShortRecord(this);
    public final Word8Record tenByteRecord = new TenByteRecord(this);
    public final Word8Record word8LevelRecord = new Word8LevelRecord(this);
    public final Word8Record shortByteRecordB = new ShortByteRecordB(this);
    public final Word8Record shortByteRecordAlt = new ShortByteRecordAlt(this);
    public final Word8Record uShortUByteRecord2 = new UShortUByteRecord2(this);
    public final Word8Record uShortUByteTransform = new UShortUByteTransform(this);
    public final Word8Record valueRecord = new ValueRecord(this);
    public final Word8Record shortByteFieldB = new ShortByteFieldB(this);
    public final Word8Record prefixedByteRecord = new PrefixedByteRecord(this);
    public final Word8Record shortByteSlotRecord = new ShortByteSlotRecord(this);
    public final Word8Record intShortByteRecord2 = new IntShortByteRecord2(this);
    public final Word8Record pairRecord4 = new PairRecord4(this);
    public final Word8Record flagsU13Transform = new FlagsU13Transform(this);
    public final Word8Record weightRecord = new WeightRecord(this);
    public final Word8Record chainRecord = new ChainRecord(this);
    public final Word8Record flagsRecord3 = new FlagsRecord3(this);
    public final Word8Record shortByteRecord17 = new ShortByteRecord17(this);
    public final Word8Record packedTimestamp = new PackedTimestamp(this);
    public final Word8Record shortByteIndexed = new ShortByteIndexed(this);
    public final Word8Record word8Entry25 = new Word8Entry25(this);
    public final Word8Record shortByteRecord15 = new ShortByteRecord15(this);
    public final Word8Record uShortUIntTransform2 = new UShortUIntTransform2(this);
    public final Word8Record shortByteLinkRecord2 = new ShortByteLinkRecord2(this);
    public final Word8Record word8Entry26 = new Word8Entry26(this);
    public final Word8Record flaggedCountRecord = new FlaggedCountRecord(this);
    public final Word8Record twoShortRecord = new TwoShortRecord(this);
    public final Word8Record shortPairEntry = new ShortPairEntry(this);
    public final Word8Record baseLineMap = new BaseLineMap(this);
    public final Word8Record flagShortRecord = new FlagShortRecord(this);
    public final Word8Record word8PairRecord = new Word8PairRecord(this);
    public final Word8Record doubleWordRecord = new DoubleWordRecord(this);
    public final Word8Record shortRecord4 = new ShortRecord4(this);
    public final Word8Record word8Entry27 = new Word8Entry27(this);
    public final Word8Record shortBytesRecord = new ShortBytesRecord(this);
    public final Word8Record extendedRecord = new ExtendedRecord(this);
    public final Word8Record shortByteRecord2 = new ShortByteRecord2(this);
    public final Word8Record uShortUByteQuadRecord = new UShortUByteQuadRecord(this);
    public final Word8Record shortByteRecord5 = new ShortByteRecord5(this);
    public final Word8Record shortByteRecordTwo = new ShortByteRecordTwo(this);
    public final Word8Record mixedFieldsRecord = new MixedFieldsRecord(this);
    public final Word8Record wideRecord = new WideRecord(this);
    public final Word8Record shortValueRecord = new ShortValueRecord(this);
    public final Word8Record shortByteArrayRecord = new ShortByteArrayRecord(this);
    public final Word8Record listLevelRecord = new ListLevelRecord(this);
    public final Word8Record shortByteJumpRecord = new ShortByteJumpRecord(this);
    public final Word8Record shortByteRecord = new ShortByteRecord(this);
    public final Word8Record extendedStringRecord = new ExtendedStringRecord(this);
    public final Word8Record escherPictureRecord = new EscherPictureRecord(this);
    public final Word8Record longValueRecord = new LongValueRecord(this);
    public final Word8Record uShortByteRecordTransform = new UShortByteRecordTransform(this);
    public final Word8Record colorRecord = new ColorRecord(this);
    public final Word8Record tripleFieldNode = new TripleFieldNode(this);
    public final Word8Record word8Entry29 = new Word8Entry29(this);
    public final Word8Record shortByteRecord6 = new ShortByteRecord6(this);
    public final Word8Record shortPairRecord2 = new ShortPairRecord2(this);
    public final Word8Record shortByteCountRecord = new ShortByteCountRecord(this);
    public final Word8Record uIntRecord = new UIntRecord(this);
    public final Word8Record indexedByteRecord = new IndexedByteRecord(this);
    public final Word8Record shortPairRecord6 = new ShortPairRecord6(this);
    public final Word8Record uShortArrayTransform = new UShortArrayTransform(this);
    public final Word8Record shortByteRecord13 = new ShortByteRecord13(this);
    public final Word8Record shortByteRefEntry = new ShortByteRefEntry(this);
    public final Word8Record byteFlagRecord = new ByteFlagRecord(this);
    public final Word8Record byteRecord4 = new ByteRecord4(this);
    public final Word8Record shortByteNode = new ShortByteNode(this);
    public final Word8Record shortByteRecordTransform = new ShortByteRecordTransform(this);
    public final Word8Record uShortUByteSlot = new UShortUByteSlot(this);
    public final Word8Record shortByteEntry = new ShortByteEntry(this);
    public final Word8Record flagByteRecord = new FlagByteRecord(this);
    public final Word8Record intShortByteRecordC = new IntShortByteRecordC(this);
    public final Word8Record flaggedShortEntry = new FlaggedShortEntry(this);
    public final Word8Record shortPairRecord8 = new ShortPairRecord8(this);
    public final Word8Record uShortUByteCell = new UShortUByteCell(this);
    public final Word8Record bitFieldRecord3 = new BitFieldRecord3(this);
    public final Word8Record word8Entry30 = new Word8Entry30(this);
    public final Word8Record indexRecord = new IndexRecord(this);
    public final Word8Record shortByteFieldA = new ShortByteFieldA(this);
    public final Word8Record shortFourByteRecord2 = new ShortFourByteRecord2(this);
    public final Word8Record shortPairRefTransform = new ShortPairRefTransform(this);
    public final Word8Record shortByteTailRecord = new ShortByteTailRecord(this);
    public final Word8Record shortSignedByteRecord = new ShortSignedByteRecord(this);
    public final Word8Record rangeRecord = new RangeRecord(this);
    public final Word8Record uShortSByteRecord = new UShortSByteRecord(this);
    public final Word8Record shortByteShortRecord2 = new ShortByteShortRecord2(this);
    public final Word8Record unsignedShortPairNode = new UnsignedShortPairNode(this);
    public final Word8Record shortPairRecord7 = new ShortPairRecord7(this);
    public final Word8Record word8ModeRecord = new Word8ModeRecord(this);
    public final Word8Record lengthByteNode = new LengthByteNode(this);
    public final Word8Record wordByteRangeRecord = new WordByteRangeRecord(this);
    public final Word8Record wordPairRecord2 = new WordPairRecord2(this);
    public final Word8Record uShortPairRecord2 = new UShortPairRecord2(this);
    public final Word8Record wordPairRecord = new WordPairRecord(this);
    public final Word8Record rangePair = new RangePair(this);
    public final Word8Record uShortPairRecord = new UShortPairRecord(this);
    public final Word8Record byteKindRecord = new ByteKindRecord(this);
    public final Word8Record uShortByteRecord = new UShortByteRecord(this);
    public final Word8Record shortByteOnlyRecord = new ShortByteOnlyRecord(this);
    public final Word8Record intShortCountRecord = new IntShortCountRecord(this);
    public final Word8Record shortByteRecord4 = new ShortByteRecord4(this);
    public final Word8Record shortByteRefRecord = new ShortByteRefRecord(this);
    public final Word8Record characterFlagRecord = new CharacterFlagRecord(this);
    public final Word8Record shortByteLink = new ShortByteLink(this);
    public final Word8Record shortByteRecord3 = new ShortByteRecord3(this);
    public final Word8Record escherSelectionGroupRecord = new EscherSelectionGroupRecord(this);
    public final Word8Record shortPairNode = new ShortPairNode(this);
    public final Word8Record shortPairRecordB = new ShortPairRecordB(this);
    public final Word8Record pairRecord2 = new PairRecord2(this);
    public final Word8Record word8IndexPair = new Word8IndexPair(this);
    public final Word8Record shortRecord5 = new ShortRecord5(this);
    public final Word8Record word8Entry34 = new Word8Entry34(this);
    public final Word8Record ctRprType = new CtRprType(this);
    public final Word8Record intShortByteRecordB = new IntShortByteRecordB(this);
    public final Word8Record wordPairOffsetRecord = new WordPairOffsetRecord(this);
    public final Word8Record shortPairRecord11 = new ShortPairRecord11(this);
    public final Word8Record shortPairRecord3 = new ShortPairRecord3(this);
    public final Word8Record offsetShortRecord = new OffsetShortRecord(this);
    public final Word8Record uShortByteRecord2 = new UShortByteRecord2(this);
    public final Word8Record sixShortRecord = new SixShortRecord(this);
    public final Word8Record shortRecordTransform = new ShortRecordTransform(this);
    public final Word8Record shortValueNode = new ShortValueNode(this);
    public final Word8Record shortRecord3 = new ShortRecord3(this);
    public final Word8Record offsetWordRecord = new OffsetWordRecord(this);
    public final Word8Record shortByteRecord12 = new ShortByteRecord12(this);
    public final Word8Record ctInteger255Type = new CtInteger255Type(this);
    public final Word8Record namedFontRecord = new NamedFontRecord(this);
    public final Word8Record byteRecord3 = new ByteRecord3(this);
    public final Word8Record shortByteShortRecord = new ShortByteShortRecord(this);
    public final Word8Record shortByteShortRecord3 = new ShortByteShortRecord3(this);
    public final Word8Record shortByteRecord8 = new ShortByteRecord8(this);
    public final Word8Record wordByteExtRecord = new WordByteExtRecord(this);
    public final Word8Record offsetPairRecord = new OffsetPairRecord(this);
    public final Word8Record uShortPairTransform3 = new UShortPairTransform3(this);
    public final Word8Record shortByteRef = new ShortByteRef(this);
    public final Word8Record ctLimUppType = new CtLimUppType(this);
    public final Word8Record pairU16BTransform = new PairU16BTransform(this);
    public final Word8Record intPairRecord2 = new IntPairRecord2(this);
    public final Word8Record uShortShortRecord2 = new UShortShortRecord2(this);
    public final Word8Record shortByteFlagRecord2 = new ShortByteFlagRecord2(this);
    public final Word8Record pairU16Transform = new PairU16Transform(this);
    public final Word8Record shortPairRecord4 = new ShortPairRecord4(this);
    public final Word8Record unsignedShortByteRecord = new UnsignedShortByteRecord(this);
    public final Word8Record packedHeader = new PackedHeader(this);
    public final Word8Record uShortByteSlot = new UShortByteSlot(this);
    public final Word8Record booleanFlagsRecord = new BooleanFlagsRecord(this);
    public final Word8Record uShortPairField = new UShortPairField(this);
    public final Word8Record formatRecord = new FormatRecord(this);
    public final Word8Record uShortPairTransform2 = new UShortPairTransform2(this);
    public final Word8Record shortPairLinkTransform = new ShortPairLinkTransform(this);
    public final Word8Record wordByteRecord = new WordByteRecord(this);
    public final Word8Record shortByteEntryRecord = new ShortByteEntryRecord(this);
    public final Word8Record shortPairRecord5 = new ShortPairRecord5(this);
    public final Word8Record shortPairTransform2 = new ShortPairTransform2(this);
    public final Word8Record uShortByteFlagRecord = new UShortByteFlagRecord(this);
    public final Word8Record byteShortRecord = new ByteShortRecord(this);
    public final Word8Record uShortPairTransform = new UShortPairTransform(this);
    public final Word8Record uShortPairLink = new UShortPairLink(this);
    public final Word8Record sectionPair = new SectionPair(this);
    public final Word8Record wordPairIndexRecord = new WordPairIndexRecord(this);
    public final Word8Record pairListRecord = new PairListRecord(this);
    public final Word8Record shortPairRecord = new ShortPairRecord(this);
    public final Word8Record shortPairRecord10 = new ShortPairRecord10(this);
    public final Word8Record shortPairLinkRecord = new ShortPairLinkRecord(this);
    public final Word8Record intShortLinkRecord = new IntShortLinkRecord(this);
    public final Word8Record shortByteOffsetRecord2 = new ShortByteOffsetRecord2(this);
    public final Word8Record intShortByteRecord = new IntShortByteRecord(this);
    public final Word8Record shortRecord6 = new ShortRecord6(this);
    public final Word8Record uShortField2 = new UShortField2(this);
    public final Word8Record word8Entry39 = new Word8Entry39(this);
    public final Word8Record uShortField = new UShortField(this);
    public final Word8Record bitPackedBytesTransform = new BitPackedBytesTransform(this);
    public final Word8Record uShortUIntTransform = new UShortUIntTransform(this);
    public final Word8Record word8Entry40 = new Word8Entry40(this);
    public final Word8Record listIndexPair = new ListIndexPair(this);
    public final Word8Record shortPairNode2 = new ShortPairNode2(this);
    public final Word8Record unsignedShortPairRecord = new UnsignedShortPairRecord(this);
    public final Word8Record pairRecord = new PairRecord(this);
    public final Word8Record word8Entry41 = new Word8Entry41(this);
    public final Word8Record uShortByteRecord3 = new UShortByteRecord3(this);
    public final Word8Record shortByteSlot = new ShortByteSlot(this);
    public final Word8Record shortByteTimed = new ShortByteTimed(this);
    public final Word8Record countedByteArray = new CountedByteArray(this);
    public final Word8Record bitFlagsU7Transform = new BitFlagsU7Transform(this);
    public final Word8Record subtableRecord = new SubtableRecord(this);
    public final Word8Record halfLengthRecord = new HalfLengthRecord(this);
    public final Word8Record shortByteTransform = new ShortByteTransform(this);
    public final Word8Record word8Entry43 = new Word8Entry43(this);
    public final Word8Record bitFlagsTransform = new BitFlagsTransform(this);
    public final Word8Record uShortFlagTransform = new UShortFlagTransform(this);
    public final Word8Record word8Entry44 = new Word8Entry44(this);
    public final Word8Record shortIntRecord = new ShortIntRecord(this);
    public final Word8Record flagNibbleRecord = new FlagNibbleRecord(this);
    public final Word8Record packedFlagsRecord2 = new PackedFlagsRecord2(this);
    public final Word8Record shortByteFlagRecord = new ShortByteFlagRecord(this);
    public final Word8Record shortTwoByteRecord = new ShortTwoByteRecord(this);
    public final Word8Record shortByteIntRecord = new ShortByteIntRecord(this);
    public final Word8Record word8Entry45 = new Word8Entry45(this);
    public final Word8Record listFormatRecord = new ListFormatRecord(this);
    public final Word8Record shortByteRecord14 = new ShortByteRecord14(this);
    public final Word8Record ctXAlignType = new CtXAlignType(this);
    public final Word8Record flagRecord = new FlagRecord(this);
    public final Word8Record byteArrayRecord = new ByteArrayRecord(this);
    public final Word8Record bitFlagsU6Transform = new BitFlagsU6Transform(this);
    public final Word8Record shortFourByteRecord = new ShortFourByteRecord(this);
    public final Word8Record mixedValueRecord = new MixedValueRecord(this);
    public final Word8Record flagsRecord2 = new FlagsRecord2(this);
    public final Word8Record flagsRecord = new FlagsRecord(this);
    public final Word8Record shortByteIndexRecord = new ShortByteIndexRecord(this);
    public final Word8Record word8TagFlagsRecord = new Word8TagFlagsRecord(this);
    public final Word8Record word8Entry47 = new Word8Entry47(this);
    public final Word8Record mixedFieldRecord = new MixedFieldRecord(this);
    /**
     * Unlike the fields above, these records are built with no-argument constructors, so none of
     * them is handed this transform when it is created.
     */
    public final Word8Record floatTransform = new FloatTransform();
    public final Word8Record doubleValueTransform = new DoubleValueTransform();
    public final Word8Record rkNumberRecord = new RkNumberRecord();
    public final Word8Record fixed4Record = new Fixed4Record();
    public final Word8Record fixedPointRecord = new FixedPointRecord();
    public final Word8Record unsignedByteRecord = new UnsignedByteRecord();
    public final Word8Record shortValue = new ShortValue();
    /**
     * Field names here do not match class names: word8Entry48 holds a CompressedU2Field,
     * word8Entry49 a CompressedU4Field, and word8Entry50 to word8Entry52 hold a ByteField,
     * ShortField and IntField. Search by class name when tracing one of these records.
     */
    public final Word8Record word8Entry48 = new CompressedU2Field();
    public final Word8Record unsignedIntRecord = new UnsignedIntRecord();
    public final Word8Record word8Entry49 = new CompressedU4Field();
    public final Word8Record word8Entry50 = new ByteField();
    public final Word8Record word8Entry51 = new ShortField();
    public final Word8Record word8Entry52 = new IntField();
    public final Word8Record longRecord = new LongRecord();
    public final Word8Record byteArrayRecord3 = new ByteArrayRecord3();
    public final Word8Record uShortArray = new UShortArray();
    public final Word8Record uIntArray = new UIntArray();
    public final Word8Record byteListField = new ByteListField();
    public final Word8Record shortArrayRecord = new ShortArrayRecord();
    public final Word8Record intListField = new IntListField();
    public final Word8Record longListField = new LongListField();
    /**
     * charValueRecord holds a CharRecord, another field whose name differs from its class.
     */
    public final Word8Record charValueRecord = new CharRecord();
    public final Word8Record codePageStringRecord = new CodePageStringRecord();
    public final Word8Record optionalSegmentTransform = new OptionalSegmentTransform();
    public final Word8Record utf16StringRecord = new Utf16StringRecord();
    public final Word8Record stringReaderRecord = new StringReaderRecord();
    public final Word8Record escherAnchorContainerRecord = new EscherAnchorContainerRecord();

	// nameToIndex
	static HashMap<String, Integer> nameToIndex = new HashMap<String, Integer>();

	/**
	 * Static table of element name strings. Entry 0 is a placeholder rather than a name, so real
	 * names begin at index 1 with Word8. The array reference is final but its slots are not, so
	 * any code holding it can change entries for all instances.
	 */
	public final static String[] elementNames = { "Not an element!", "Word8", "fib", "fib2000", "fib2002", "fib2003", "fib2007",
			"fcRgbuse", "fcUsp", "fcUskf", "fcPlcupcRgbuse", "fcPlcupcUsp", "fcPms", "stylesheet", "footnoteRef",
			"footnoteText", "annotationRef", "annotationText", "annotationDates", "annotationOwners", "headerText", "docProp",
			"docProp2000", "sectionDescriptors", "glossaryRef", "papxBinTable", "chpxBinTable", "lvcxBinTable", "fontTable",
			"truetype", "fieldRefMain", "fieldRefFootnote", "fieldRefHeader", "fieldRefAnnotation", "fieldRefEndnote", "fieldRefTextbox",
			"fieldRefHeaderTextbox", "bookmarkNames", "bookmarkStartRef", "bookmarkEndRef", "macros", "printDriver", "printPortrait",
			"printLandscape", "saveState", "associated", "authorAbbreviations", "autosaveSource", "annotationBookmarks",
			"annotationBookmarkStartRef", "annotationBookmarkEndRef", "formstrings", "endnoteRef", "endnoteText", "officeArt",
			"captionTitles", "autoCaptions", "childDocuments", "spellCheckStates", "grammarCheckStates", "textboxPositions",
			"headerTextboxPositions", "macroUserStorage", "pageMain", "pageFootnotes", "pageEndnotes", "breakMain", "breakFootnotes",
			"breakEndnotes", "routingSlip", "authorhistory", "referenceddocs", "lists", "shapesMain", "shapesHeader", "listnames",
			"versionInfo", "uspinfo", "undoDocument", "complex", "bytes", "entry", "data", "usp", "list", "listlevel", "paraSprms",
			"charSprms", "numberText", "unknownFF", "recipient", "page", "container", "sprmgroup", "piecetable", "sprms", "pd1252",
			"pdUnicode", "prm", "text", "dttmCreated", "dttmRevised", "dttmLastPrint", "typeography", "grid", "autoSummary", "owner",
			"dttmAnnotation", "unknown", "printdrivername", "fieldStart", "fieldSeparator", "fieldEnd", "shape", "wkb", "textbox",
			"textboxUnused", "bkf", "frd", "filenext", "dot", "title", "subject", "keywords", "comments", "author", "lastrevby",
			"datadoc", "headerdoc", "criteria1", "criteria2", "criteria3", "criteria4", "criteria5", "criteria6", "criteria7",
			"password", "value", "versiondate", "versioncomment", "extra", "fkpchpx", "fkppapx", "font", "chpx", "bx", "papx",
			"atrd", "sepx", "sed", "emptyStyle", "paraStyle", "charStyle", "tableStyle", "listStyle", "otherStyle", "emptyUpx",
			"paraUpx", "charUpx", "listUpx", "sprm", "sprm0", "sprm1", "sprm2", "sprm3", "sprm4", "sprm5", "sprm6", "sprm7", "tdb",
			"brc10", "brcTop", "brcLeft", "brcBottom", "brcRight", "brcBetween", "brcBar", "dcs", "parashd", "anld", "dttmRMark",
			"dttmRMarkDel", "dttmPropRMark", "dttmNumRM", "numrm", "dttmDispFldRMark", "brc", "charshd", "rganlv", "olstAnm", "rgtc",
			"cellshd", "tlp", "shd" };

	
	/**
	 * Stores the parent. By the time this body runs, every record field above has already been
	 * created, so those records were built while parentTransform was still null. parentStorage
	 * stays null until setSource is called.
	 */
	public Word8Transform(ParentedTransform contextTransform) {
		this.parentTransform = contextTransform;
	}

}
