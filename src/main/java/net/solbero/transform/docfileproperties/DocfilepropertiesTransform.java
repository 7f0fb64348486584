/*
 * Parses the property-set streams of a compound-file storage into a tree of records and emits them
 * as SAX events. The constructor builds one handler object per record kind and keeps it in a
 * public field; handlers reach one another through ctx.transform when they push child frames.
 * getSink starts a fresh ParseContext rooted at the summary-stream handler, and toSax attaches a
 * TR_SAXOutput listener to such a context and parses. tokenNames gives the element name for each
 * tag number.
 */
package net.solbero.transform.docfileproperties;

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

public final class DocfilepropertiesTransform implements CursorProducingTransform, StorageConsumingTransform {
   /**
    * Only records the storage; nothing is read here.
    */
   public void setSource(Storage source) throws IOException {
      this.parentStorage = source;
   }

   /**
    * Returns the storage given to setSource, or null before it is called.
    */
   public Storage getParentStorage() {
      return this.parentStorage;
   }

   /**
    * Each call builds a new ParseContext over an empty stream at position 0 with
    * summaryStreamRecord as the root handler, so separate calls give independent contexts; the
    * sink field is not consulted.
    */
   public DataSink getSink() throws IOException {
      return new ParseContext(this, EmptyStream.getInstance(), 0L, this.summaryStreamRecord, 1);
   }

   /**
    * Follows the same steps as the debug transform's process, but exceptions reach the caller
    * instead of being printed.
    */
   public void toSax(ContentHandler handler) throws IOException, SAXException {
      TR_SAXOutput output = new TR_SAXOutput(this);
      output.setSink(handler);
      ParseContext ctx = (ParseContext)this.getSink();
      // The listener must be set before parsing, since handlers report to ctx.listener in begin
      // and end.
      ctx.setListener(output);
      // All output reaches the SAX handler only through the TR_SAXOutput listener set just above.
      ctx.parseChild(true);
   }

   /**
    * Returns the value passed to the constructor.
    */
   public ParentedTransform getParentTransform() {
      return this.parentTransform;
   }

   /**
    * Each record kind gets a single handler object per transform, and pushFrame calls receive
    * these objects by reference from the fields below.
    */
   public DocfilepropertiesTransform(ParentedTransform parentTransform) {
      this.sink = null;
      this.parentTransform = null;
      // The char literal is U+0400, so the buffer holds 1024 chars.
      this.buffer = new char['Ѐ'];
      // Handlers from here through signatureChecker receive this transform.
      this.summaryStreamRecord = new SummaryStreamRecord(this);
      this.propertySetHeader = new PropertySetHeader(this);
      this.guidRecord = new GuidRecord(this);
      this.formatIdSection = new FormatIdSection(this);
      this.formatIdPair = new FormatIdPair(this);
      this.codePageProperty2 = new CodePageProperty2(this);
      this.zeroTerminatedRecord = new ZeroTerminatedRecord(this);
      this.dictionaryProperty = new DictionaryProperty(this);
      this.intRecord = new IntRecord(this);
      this.codePageProperty = new CodePageProperty(this);
      this.propertyRecord = new PropertyRecord(this);
      this.typedRecord = new TypedRecord(this);
      this.countEntry = new CountEntry(this);
      this.countList = new CountList(this);
      this.vectorProperty = new VectorProperty(this);
      this.conditionalSkip = new ConditionalSkip(this);
      this.sizedStringProperty = new SizedStringProperty(this);
      this.typeEntry = new TypeEntry(this);
      this.intShortProperty = new IntShortProperty(this);
      this.typeOffsetValue = new TypeOffsetValue(this);
      this.typeValueB = new TypeValueB(this);
      this.typeValueC = new TypeValueC(this);
      this.intShortRecord = new IntShortRecord(this);
      this.int64Property = new Int64Property(this);
      this.pairRecord = new PairRecord(this);
      this.sizedProperty = new SizedProperty(this);
      this.pairProperty = new PairProperty(this);
      this.lTagFormatCount = new LTagFormatCount(this);
      this.lTagGuid = new LTagGuid(this);
      this.typedVectorProperty = new TypedVectorProperty(this);
      this.optionalBlobProperty = new OptionalBlobProperty(this);
      this.prefixedStringRecord = new PrefixedStringRecord(this);
      this.signedShortArrayRecord = new SignedShortArrayRecord(this);
      this.intArrayProperty = new IntArrayProperty(this);
      this.byteArrayProperty = new ByteArrayProperty(this);
      this.unsignedShortArrayRecord = new UnsignedShortArrayRecord(this);
      this.repeatedRecord = new RepeatedRecord(this);
      this.typeCountValueAlt = new TypeCountValueAlt(this);
      this.longArrayRecord2 = new LongArrayRecord2(this);
      this.longArrayRecord = new LongArrayRecord(this);
      this.typeCountSimple = new TypeCountSimple(this);
      this.shortArrayRecord = new ShortArrayRecord(this);
      this.repeatRecord = new RepeatRecord(this);
      this.countPrefixedRecord = new CountPrefixedRecord(this);
      this.typeCountValueAlt5 = new TypeCountValueAlt5(this);
      this.typeCountAlt2 = new TypeCountAlt2(this);
      this.sizedStringRecord = new SizedStringRecord(this);
      this.typeCountAlt3 = new TypeCountAlt3(this);
      this.unicodeStringProperty = new UnicodeStringProperty(this);
      this.childCountRecord = new ChildCountRecord(this);
      this.vectorPropertyValue = new VectorPropertyValue(this);
      this.flagPropertyValue = new FlagPropertyValue(this);
      this.intUnsignedShortRecord = new IntUnsignedShortRecord(this);
      this.typeValueF = new TypeValueF(this);
      this.longValueProperty = new LongValueProperty(this);
      this.intLongRecord = new IntLongRecord(this);
      this.signatureChecker = new SignatureChecker(this);
      // Handlers from here on are built with the no-argument constructor and get no reference to
      // this transform.
      this.floatProperty = new FloatProperty();
      this.doubleProperty = new DoubleProperty();
      this.rkNumberProperty = new RkNumberProperty();
      this.fixed4Property = new Fixed4Property();
      this.fixed2Property = new Fixed2Property();
      this.unsignedByteProperty = new UnsignedByteProperty();
      this.unsignedShortProperty = new UnsignedShortProperty();
      this.boolProperty = new BoolProperty();
      this.unsignedIntProperty = new UnsignedIntProperty();
      this.dateTimeProperty = new DateTimeProperty();
      this.blobProperty = new BlobProperty();
      this.shortProperty = new ShortProperty();
      this.ansiStringProperty = new AnsiStringProperty();
      this.wideStringProperty = new WideStringProperty();
      this.unsignedByteArrayProperty = new UnsignedByteArrayProperty();
      this.unsignedShortArrayProperty = new UnsignedShortArrayProperty();
      this.unsignedIntArrayProperty = new UnsignedIntArrayProperty();
      this.floatArrayProperty = new FloatArrayProperty();
      this.shortArrayProperty = new ShortArrayProperty();
      this.doubleArrayProperty = new DoubleArrayProperty();
      this.longArrayProperty = new LongArrayProperty();
      this.boolArrayProperty = new BoolArrayProperty();
      this.byteBlockProperty = new ByteBlockProperty();
      this.codePageStringProperty = new CodePageStringProperty();
      this.unicodeStringProperty2 = new UnicodeStringProperty2();
      this.stringFieldRecord = new StringFieldRecord();
      this.rawBlobProperty = new RawBlobProperty();
      // The constructor argument is assigned last, after every handler exists.
      this.parentTransform = parentTransform;
   }

   /**
    * Set only by setSource; null until then.
    */
   private Storage parentStorage;
   char[] buffer;
   /**
    * Cleared in the constructor; getSink builds a new context rather than returning this field.
    */
   ParseContext sink;
   static HashMap<String, Integer> nameIndex;
   /**
    * Element names indexed by tag number, with entry 0 as a placeholder. For example,
    * SizedProperty pushes tags 47 to 51, which are WinClipboardFormat, macClipboardFormat,
    * guidClipboardFormat, namedClipboardFormat and clipboardData.
    */
   public static final String[] tokenNames;
   public ParentedTransform parentTransform;
   /**
    * Root handler of every context produced by getSink.
    */
   public final RecordHandler summaryStreamRecord;
   public final RecordHandler propertySetHeader;
   /**
    * CodePageProperty tests whether this handler or formatIdSection is active to pick its name
    * mapper.
    */
   public final RecordHandler guidRecord;
   public final RecordHandler formatIdSection;
   public final RecordHandler formatIdPair;
   public final RecordHandler codePageProperty2;
   public final RecordHandler zeroTerminatedRecord;
   public final RecordHandler dictionaryProperty;
   public final RecordHandler intRecord;
   public final RecordHandler codePageProperty;
   public final RecordHandler propertyRecord;
   public final RecordHandler typedRecord;
   public final RecordHandler countEntry;
   public final RecordHandler countList;
   public final RecordHandler vectorProperty;
   public final RecordHandler conditionalSkip;
   public final RecordHandler sizedStringProperty;
   public final RecordHandler typeEntry;
   public final RecordHandler intShortProperty;
   public final RecordHandler typeOffsetValue;
   public final RecordHandler typeValueB;
   public final RecordHandler typeValueC;
   public final RecordHandler intShortRecord;
   public final RecordHandler int64Property;
   public final RecordHandler pairRecord;
   /**
    * Dispatches to pairProperty, lTagFormatCount, lTagGuid or typedVectorProperty according to the
    * int that follows its header, then to rawBlobProperty for the remaining bytes.
    */
   public final RecordHandler sizedProperty;
   public final RecordHandler pairProperty;
   public final RecordHandler lTagFormatCount;
   public final RecordHandler lTagGuid;
   public final RecordHandler typedVectorProperty;
   public final RecordHandler optionalBlobProperty;
   public final RecordHandler prefixedStringRecord;
   public final RecordHandler signedShortArrayRecord;
   public final RecordHandler intArrayProperty;
   public final RecordHandler byteArrayProperty;
   public final RecordHandler unsignedShortArrayRecord;
   public final RecordHandler repeatedRecord;
   public final RecordHandler typeCountValueAlt;
   public final RecordHandler longArrayRecord2;
   public final RecordHandler longArrayRecord;
   public final RecordHandler typeCountSimple;
   public final RecordHandler shortArrayRecord;
   public final RecordHandler repeatRecord;
   public final RecordHandler countPrefixedRecord;
   public final RecordHandler typeCountValueAlt5;
   public final RecordHandler typeCountAlt2;
   public final RecordHandler sizedStringRecord;
   public final RecordHandler typeCountAlt3;
   public final RecordHandler unicodeStringProperty;
   public final RecordHandler childCountRecord;
   public final RecordHandler vectorPropertyValue;
   public final RecordHandler flagPropertyValue;
   public final RecordHandler intUnsignedShortRecord;
   public final RecordHandler typeValueF;
   public final RecordHandler longValueProperty;
   public final RecordHandler intLongRecord;
   public final RecordHandler signatureChecker;
   public final RecordHandler floatProperty;
   public final RecordHandler doubleProperty;
   public final RecordHandler rkNumberProperty;
   public final RecordHandler fixed4Property;
   public final RecordHandler fixed2Property;
   public final RecordHandler unsignedByteProperty;
   public final RecordHandler unsignedShortProperty;
   public final RecordHandler boolProperty;
   public final RecordHandler unsignedIntProperty;
   public final RecordHandler dateTimeProperty;
   public final RecordHandler blobProperty;
   public final RecordHandler shortProperty;
   public final RecordHandler ansiStringProperty;
   public final RecordHandler wideStringProperty;
   public final RecordHandler unsignedByteArrayProperty;
   public final RecordHandler unsignedShortArrayProperty;
   public final RecordHandler unsignedIntArrayProperty;
   public final RecordHandler floatArrayProperty;
   public final RecordHandler shortArrayProperty;
   public final RecordHandler doubleArrayProperty;
   public final RecordHandler longArrayProperty;
   public final RecordHandler boolArrayProperty;
   public final RecordHandler byteBlockProperty;
   public final RecordHandler codePageStringProperty;
   public final RecordHandler unicodeStringProperty2;
   public final RecordHandler stringFieldRecord;
   public final RecordHandler rawBlobProperty;

   static {
      nameIndex = new HashMap<>();
      // tokenNames has 53 entries, indices 0 to 52, ending with value.
      tokenNames = new String[]{"Not an element!", "Docfileproperties", "properties", "summaryinformation", "documentsummaryinformation", "otherproperties", "sectioninfo", "dictionaryandcodepage", "dictionary", "codepage", "locale", "property", "dictionaryentries", "i2", "i4", "r4", "r8", "lpstr", "lpwstr", "bool", "datetime", "blob", "cf", "i2Vector", "i4Vector", "r4Vector", "r8Vector", "lpstrVector", "lpwstrVector", "variantVector", "ui1", "ui2", "ui4", "i8", "ui8", "ui1Vector", "ui2Vector", "ui4Vector", "i8Vector", "ui8Vector", "boolVector", "datetimeVector", "blobVector", "other", "entry", "badPad", "data", "WinClipboardFormat", "macClipboardFormat", "guidClipboardFormat", "namedClipboardFormat", "clipboardData", "value"};
   }
}
