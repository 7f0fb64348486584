/*
 * Sets up parsing of an Excelbin12 binary stream. The constructor creates one handler object per
 * record or value kind and stores each in a final field; record handlers receive this transform.
 * setSource stores the stream, and getSink wraps it in a new ParseStack rooted at
 * cellTypeDispatcher. toSax attaches that stack to a TR_SAXOutput so parsing emits SAX events.
 * setSource must come before getSink or toSax, because the stack reads the stream field when it is
 * built.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataSink;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class Excelbin12Transform
  implements CursorProducingTransform, StreamConsumingTransform
{
  /**
   * The parent passed to the constructor, which may be null, as in the debug transform;
   * getParentTransform returns it.
   */
  public ParentedTransform recordStream = null;
  /**
   * Assigned only by setSource and null until then, in which case getSink builds its stack over
   * null.
   */
  private RandomAccessReader parentStream;
  char[] charBuffer = new char[1024];
  ParseStack sink = null;
  static HashMap<String, Integer> nameToId = new HashMap<>();
  /**
   * Entry 0 is a placeholder rather than a name. The other entries name the book, sheet, cell,
   * formula, comment, string and hyperlink records and their fields, in a fixed order.
   */
  public static final String[] recordNames = { "Not an element!", "Excelbin12", "brtBeginBook", "brtBundleSh", "brtBeginSmartTagTypes", "brtEndSmartTagTypes", "bookRecord", "brtEndBook", "brtBeginSst", "brtSstItem", "sharedStringRecord", "brtEndSst", "brtBeginSheet", "brtRowHdr", "brtCellBlank", "brtCellRk", "brtCellError", "brtCellBool", "brtCellReal", "brtCellSt", "brtCellIsst", "brtFmlaString", "brtFmlaNum", "brtFmlaBool", "brtFmlaError", "brtCell0Blank", "brtCell0rk", "brtCell0Bool", "brtCell0Real", "brtCell0St", "brtCell0Isst", "brtCellMeta", "brtValueMeta", "brtCell0RString", "brtArrFmla", "brtShrFmla", "brtTable", "brtBeginHeaderFooter", "brtEndHeaderFooter", "brtBeginSmartTags", "brtEndSmartTags", "brtDrawing", "brtLegacyDrawing", "hlinkCollection", "brtOleObject", "sheetRecord", "brtEndSheet", "brtBeginComments", "brtBeginCommentAuthors", "brtEndCommentAuthors", "brtCommentAuthor", "brtBegingCommentList", "brtEndCommentList", "brtBeginComment", "brtEndComment", "brtCommentText", "commentRecord", "brtEndComments", "data", "brtrst", "fmla", "relID", "strHeader", "strFooter", "strHeaderEven", "strFooterEven", "strHeaderFirst", "strFooterFirst", "brthlink" };
  /**
   * One handler per record kind, built once in the constructor and never reassigned.
   * cellTypeDispatcher is the root handler passed to every ParseStack that getSink creates.
   */
  public final RecordHandler cellTypeDispatcher;
  public final RecordHandler compressedLinkRecord;
  public final RecordHandler compressedFlagRecord;
  public final RecordHandler stringRecord3;
  public final RecordHandler basicIndexRecord;
  public final RecordHandler typeRecord;
  public final RecordHandler indexRecord3;
  public final RecordHandler twoValueRecord;
  public final RecordHandler rowRecordTransform;
  public final RecordHandler compressedIntRecord;
  public final RecordHandler stringPairRecord;
  public final RecordHandler sheetReferenceRecord;
  public final RecordHandler flagsRecord;
  public final RecordHandler rowRecord;
  public final RecordHandler countedRecord2;
  public final RecordHandler extendedRecordTransform;
  public final RecordHandler arrayRecord;
  public final RecordHandler numberCellRecord;
  public final RecordHandler formulaRecordTransform;
  public final RecordHandler indexedByteRecord;
  public final RecordHandler indexedDoubleRecord;
  public final RecordHandler stringCellRecord;
  public final RecordHandler cellXfRecord;
  public final RecordHandler byteArrayPairRecord;
  public final RecordHandler stringRecord;
  public final RecordHandler indexedDoubleShortRecord;
  public final RecordHandler flagRecord;
  public final RecordHandler flaggedRecord;
  public final RecordHandler indexedRecord;
  public final RecordHandler rkNumberRecord;
  public final RecordHandler blockRecord;
  public final RecordHandler doubleRecord;
  public final RecordHandler richStringRecord;
  public final RecordHandler countedRecord;
  public final RecordHandler idRecord;
  public final RecordHandler indexRecord2;
  public final RecordHandler offsetRecord;
  public final RecordHandler columnRecordTransform;
  public final RecordHandler arrayFlagRecord;
  public final RecordHandler arrayRecord2;
  public final RecordHandler extendedFormatRecord;
  public final RecordHandler textRecord;
  public final RecordHandler flaggedStringRecord;
  public final RecordHandler optionalStringRecord;
  public final RecordHandler packedFlagsRecord;
  public final RecordHandler refRecordTransform;
  public final RecordHandler columnRecord;
  public final RecordHandler singleIndexRecord;
  public final RecordHandler utf16StringRecord;
  public final RecordHandler sharedStringRecord;
  public final RecordHandler indexPairRecord;
  public final RecordHandler checkedRecord;
  public final RecordHandler simpleRecord;
  public final RecordHandler offsetRecord2;
  public final RecordHandler lengthRecord;
  public final RecordHandler utf16PrefixedRecord;
  public final RecordHandler blankCellRecord;
  public final RecordHandler compressedIntPairRecord;
  public final RecordHandler paletteRecord;
  public final RecordHandler compressedRefRecord;
  public final RecordHandler indexRecord;
  public final RecordHandler seekRecord;
  public final RecordHandler stringGroupRecord;
  /**
   * From here on the fields hold value-level handlers, built without a reference to this
   * transform.
   */
  public final RecordHandler floatCellHandler;
  public final RecordHandler doubleCell;
  public final RecordHandler rkNumber;
  public final RecordHandler fixed4Record;
  public final RecordHandler fixed2Record;
  public final RecordHandler unsignedByteCell;
  public final RecordHandler unsignedShortCell;
  public final RecordHandler compressedIntCell;
  public final RecordHandler unsignedIntCell;
  public final RecordHandler intCellHandler;
  public final RecordHandler byteValue;
  public final RecordHandler shortValue;
  public final RecordHandler intValue;
  public final RecordHandler longValue;
  public final RecordHandler unsignedByteArray;
  public final RecordHandler unsignedShortArray;
  public final RecordHandler unsignedIntArray;
  public final RecordHandler byteArray;
  public final RecordHandler shortArray;
  public final RecordHandler intArray;
  public final RecordHandler longArray;
  public final RecordHandler charCellHandler;
  public final RecordHandler narrowStringRecord;
  public final RecordHandler chunkWriterTransform;
  public final RecordHandler wideStringRecord;
  public final RecordHandler stringRecord2;
  public final RecordHandler blobCell;

  public Excelbin12Transform(ParentedTransform parent)
  {
    // Because every handler field is final, each must be assigned exactly once in this
    // constructor.
    this.cellTypeDispatcher = new CellTypeDispatcher(this);

    this.compressedLinkRecord = new CompressedLinkRecord(this);

    this.compressedFlagRecord = new CompressedFlagRecord(this);

    this.stringRecord3 = new StringRecord3(this);

    this.basicIndexRecord = new BasicIndexRecord(this);

    this.typeRecord = new TypeRecord(this);

    this.indexRecord3 = new IndexRecord3(this);

    this.twoValueRecord = new TwoValueRecord(this);

    this.rowRecordTransform = new RowRecordTransform(this);

    this.compressedIntRecord = new CompressedIntRecord(this);

    this.stringPairRecord = new StringPairRecord(this);

    this.sheetReferenceRecord = new SheetReferenceRecord(this);

    this.flagsRecord = new FlagsRecord(this);

    this.rowRecord = new RowRecord(this);

    this.countedRecord2 = new CountedRecord2(this);

    this.extendedRecordTransform = new ExtendedRecordTransform(this);

    this.arrayRecord = new ArrayRecord(this);

    // A NumberCellRecord tied to this transform, which reports to the handler as node 18.
    this.numberCellRecord = new NumberCellRecord(this);

    this.formulaRecordTransform = new FormulaRecordTransform(this);

    this.indexedByteRecord = new IndexedByteRecord(this);

    this.indexedDoubleRecord = new IndexedDoubleRecord(this);

    // A StringCellRecord tied to this transform, which reports to the handler as node 22.
    this.stringCellRecord = new StringCellRecord(this);

    this.cellXfRecord = new CellXfRecord(this);

    this.byteArrayPairRecord = new ByteArrayPairRecord(this);

    this.stringRecord = new StringRecord(this);

    this.indexedDoubleShortRecord = new IndexedDoubleShortRecord(this);

    this.flagRecord = new FlagRecord(this);

    this.flaggedRecord = new FlaggedRecord(this);

    this.indexedRecord = new IndexedRecord(this);

    this.rkNumberRecord = new RkNumberRecord(this);

    this.blockRecord = new BlockRecord(this);

    this.doubleRecord = new DoubleRecord(this);

    this.richStringRecord = new RichStringRecord(this);

    this.countedRecord = new CountedRecord(this);

    this.idRecord = new IdRecord(this);

    this.indexRecord2 = new IndexRecord2(this);

    this.offsetRecord = new OffsetRecord(this);

    this.columnRecordTransform = new ColumnRecordTransform(this);

    this.arrayFlagRecord = new ArrayFlagRecord(this);

    this.arrayRecord2 = new ArrayRecord2(this);

    this.extendedFormatRecord = new ExtendedFormatRecord(this);

    this.textRecord = new TextRecord(this);

    this.flaggedStringRecord = new FlaggedStringRecord(this);

    this.optionalStringRecord = new OptionalStringRecord(this);

    this.packedFlagsRecord = new PackedFlagsRecord(this);

    this.refRecordTransform = new RefRecordTransform(this);

    // A ColumnRecord tied to this transform, which reports to the handler as node 47.
    this.columnRecord = new ColumnRecord(this);

    this.singleIndexRecord = new SingleIndexRecord(this);

    this.utf16StringRecord = new Utf16StringRecord(this);

    this.sharedStringRecord = new SharedStringRecord(this);

    this.indexPairRecord = new IndexPairRecord(this);

    this.checkedRecord = new CheckedRecord(this);

    this.simpleRecord = new SimpleRecord(this);

    this.offsetRecord2 = new OffsetRecord2(this);

    this.lengthRecord = new LengthRecord(this);

    this.utf16PrefixedRecord = new Utf16PrefixedRecord(this);

    // A BlankCellRecord tied to this transform, which reports to the handler as node 57.
    this.blankCellRecord = new BlankCellRecord(this);

    this.compressedIntPairRecord = new CompressedIntPairRecord(this);

    this.paletteRecord = new PaletteRecord(this);

    this.compressedRefRecord = new CompressedRefRecord(this);

    this.indexRecord = new IndexRecord(this);

    this.seekRecord = new SeekRecord(this);

    this.stringGroupRecord = new StringGroupRecord(this);

    // These handlers use no-argument constructors, so they hold no reference to this transform.
    this.floatCellHandler = new FloatCellHandler();

    this.doubleCell = new DoubleCell();

    this.rkNumber = new RkNumber();

    this.fixed4Record = new Fixed4Record();

    this.fixed2Record = new Fixed2Record();

    this.unsignedByteCell = new UnsignedByteCell();

    this.unsignedShortCell = new UnsignedShortCell();

    this.compressedIntCell = new CompressedIntCell();

    this.unsignedIntCell = new UnsignedIntCell();

    this.intCellHandler = new IntCellHandler();

    this.byteValue = new ByteValue();

    this.shortValue = new ShortValue();

    this.intValue = new IntValue();

    this.longValue = new LongValue();

    this.unsignedByteArray = new UnsignedByteArray();

    this.unsignedShortArray = new UnsignedShortArray();

    this.unsignedIntArray = new UnsignedIntArray();

    this.byteArray = new ByteArray();

    this.shortArray = new ShortArray();

    this.intArray = new IntArray();

    this.longArray = new LongArray();

    this.charCellHandler = new CharCellHandler();

    this.narrowStringRecord = new NarrowStringRecord();

    // The field name and the class differ: code using chunkWriterTransform gets a ColorModeMap.
    this.chunkWriterTransform = new ColorModeMap();

    this.wideStringRecord = new WideStringRecord();

    this.stringRecord2 = new StringRecord2();

    this.blobCell = new BlobCell();

    // The parent is stored after all handlers exist and is kept for getParentTransform.
    this.recordStream = parent;
  }

  @Override
  public void setSource(RandomAccessReader source) throws IOException
  {
    // The stream is only stored here; nothing is read until a stack built by getSink parses it.
    this.parentStream = source;
  }

  @Override
  public RandomAccessReader getParentStream() {
    return this.parentStream;
  }

  @Override
  public DataSink getSink() throws IOException
  {
    // Each call returns a new ParseStack that starts at offset 0 of the parent stream with
    // cellTypeDispatcher at its top. Separate calls therefore each begin from the start of the
    // stream.
    return new ParseStack(this, this.parentStream, 0L, this.cellTypeDispatcher, 1);
  }

  @Override
  public void toSax(ContentHandler handler) throws IOException, SAXException
  {
    // The output is bound to the SAX handler first, then attached to a fresh stack before
    // parse(true) runs. This matches the debug transform's wiring, except that exceptions here
    // reach the caller.
    TR_SAXOutput output = new TR_SAXOutput(this);
    output.setSink(handler);
    ParseStack stack = (ParseStack)getSink();
    stack.setHandler(output);
    stack.parse(true);
  }

  @Override
  public ParentedTransform getParentTransform() {
    // Returns the constructor's parent argument, possibly null.
    return this.recordStream;
  }
}
