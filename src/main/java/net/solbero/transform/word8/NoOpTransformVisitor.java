package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.StreamRange;

/**
 * The owner a ParseContext notifies while it walks the records: each record calls
 * visit&lt;Record&gt; with its element index when it is registered and end&lt;Record&gt; when
 * it is unregistered. Every callback here does nothing; TR_SAXOutput and the scrub
 * visitors override the ones they need. Value records pass their value instead of
 * themselves.
 */
public class NoOpTransformVisitor {

    /** The transform this visitor works for; null for the detached owner of ParseContext. */
    protected final ParentedTransform parentTransform;

    /**
     * The value is stored as given and a null is allowed, so a subclass that uses parentTransform
     * has to cope with the detached case.
     */
    public NoOpTransformVisitor(ParentedTransform parentTransform) {
        this.parentTransform = parentTransform;
    }

    /**
     * Each end callback gets only the element index. An override that needs the record in its end
     * callback must keep it from the matching visit call. Any IOException thrown by an override
     * passes out through the record's register or unregister call.
     */
    public void visitAttachList(int elementIndex, AttachList record) throws IOException {
    }

    public void endAttachList(int elementIndex) throws IOException {
    }

    public void visitBaseLineMap(int elementIndex, BaseLineMap record) throws IOException {
    }

    public void endBaseLineMap(int elementIndex) throws IOException {
    }

    public void visitBaseStyleRecord(int elementIndex, BaseStyleRecord record) throws IOException {
    }

    public void endBaseStyleRecord(int elementIndex) throws IOException {
    }

    public void visitBaseWriter(int elementIndex, BaseWriter record) throws IOException {
    }

    public void endBaseWriter(int elementIndex) throws IOException {
    }

    public void visitBitFieldRecord(int elementIndex, BitFieldRecord record) throws IOException {
    }

    public void endBitFieldRecord(int elementIndex) throws IOException {
    }

    public void visitBitFieldRecord2(int elementIndex, BitFieldRecord2 record) throws IOException {
    }

    public void endBitFieldRecord2(int elementIndex) throws IOException {
    }

    public void visitBitFieldRecord3(int elementIndex, BitFieldRecord3 record) throws IOException {
    }

    public void endBitFieldRecord3(int elementIndex) throws IOException {
    }

    public void visitBitFieldRecord4(int elementIndex, BitFieldRecord4 record) throws IOException {
    }

    public void endBitFieldRecord4(int elementIndex) throws IOException {
    }

    public void visitBitFieldTransform(int elementIndex, BitFieldTransform record) throws IOException {
    }

    public void endBitFieldTransform(int elementIndex) throws IOException {
    }

    public void visitBitFlagsRecord(int elementIndex, BitFlagsRecord record) throws IOException {
    }

    public void endBitFlagsRecord(int elementIndex) throws IOException {
    }

    public void visitBitFlagsRecord2(int elementIndex, BitFlagsRecord2 record) throws IOException {
    }

    public void endBitFlagsRecord2(int elementIndex) throws IOException {
    }

    public void visitBitFlagsRecord3(int elementIndex, BitFlagsRecord3 record) throws IOException {
    }

    public void endBitFlagsRecord3(int elementIndex) throws IOException {
    }

    public void visitBitFlagsTransform(int elementIndex, BitFlagsTransform record) throws IOException {
    }

    public void endBitFlagsTransform(int elementIndex) throws IOException {
    }

    public void visitBitFlagsU6Transform(int elementIndex, BitFlagsU6Transform record) throws IOException {
    }

    public void endBitFlagsU6Transform(int elementIndex) throws IOException {
    }

    public void visitBitFlagsU7Transform(int elementIndex, BitFlagsU7Transform record) throws IOException {
    }

    public void endBitFlagsU7Transform(int elementIndex) throws IOException {
    }

    public void visitBitPackedBytesTransform(int elementIndex, BitPackedBytesTransform record) throws IOException {
    }

    public void endBitPackedBytesTransform(int elementIndex) throws IOException {
    }

    public void visitBitPackedEntry1(int elementIndex, BitPackedEntry1 record) throws IOException {
    }

    public void endBitPackedEntry1(int elementIndex) throws IOException {
    }

    public void visitBitPackedEntry3(int elementIndex, BitPackedEntry3 record) throws IOException {
    }

    public void endBitPackedEntry3(int elementIndex) throws IOException {
    }

    public void visitBitPackedFlagsTransform(int elementIndex, BitPackedFlagsTransform record) throws IOException {
    }

    public void endBitPackedFlagsTransform(int elementIndex) throws IOException {
    }

    public void visitBitPackedHeader(int elementIndex, BitPackedHeader record) throws IOException {
    }

    public void endBitPackedHeader(int elementIndex) throws IOException {
    }

    public void visitBitPackedHeaderTransform(int elementIndex, BitPackedHeaderTransform record) throws IOException {
    }

    public void endBitPackedHeaderTransform(int elementIndex) throws IOException {
    }

    public void visitBitPackedRecord(int elementIndex, BitPackedRecord record) throws IOException {
    }

    public void endBitPackedRecord(int elementIndex) throws IOException {
    }

    public void visitBitPackedRecord2(int elementIndex, BitPackedRecord2 record) throws IOException {
    }

    public void endBitPackedRecord2(int elementIndex) throws IOException {
    }

    public void visitBitPackedRecord3(int elementIndex, BitPackedRecord3 record) throws IOException {
    }

    public void endBitPackedRecord3(int elementIndex) throws IOException {
    }

    public void visitBitPackedRecord4(int elementIndex, BitPackedRecord4 record) throws IOException {
    }

    public void endBitPackedRecord4(int elementIndex) throws IOException {
    }

    public void visitBitPackedUShortTransform(int elementIndex, BitPackedUShortTransform record) throws IOException {
    }

    public void endBitPackedUShortTransform(int elementIndex) throws IOException {
    }

    public void visitBlobHeader(int elementIndex, BlobHeader record) throws IOException {
    }

    public void endBlobHeader(int elementIndex) throws IOException {
    }

    public void visitBlockRecord(int elementIndex, BlockRecord record) throws IOException {
    }

    public void endBlockRecord(int elementIndex) throws IOException {
    }

    public void visitBooleanFlagsRecord(int elementIndex, BooleanFlagsRecord record) throws IOException {
    }

    public void endBooleanFlagsRecord(int elementIndex) throws IOException {
    }

    public void visitByteArrayRecord(int elementIndex, ByteArrayRecord record) throws IOException {
    }

    public void endByteArrayRecord(int elementIndex) throws IOException {
    }

    public void visitByteArrayRecord2(int elementIndex, ByteArrayRecord2 record) throws IOException {
    }

    public void endByteArrayRecord2(int elementIndex) throws IOException {
    }

    /**
     * Value callback: the override gets the int[] and not the record, so it has no handle to write
     * changes back through.
     */
    public void visitByteArrayRecord3(int elementIndex, int[] value) throws IOException {
    }

    public void endByteArrayRecord3(int elementIndex) throws IOException {
    }

    /**
     * Value callback: only the byte is passed. Java byte is signed, so stored values of 128..255
     * arrive as negative numbers.
     */
    public void visitByteField(int elementIndex, byte value) throws IOException {
    }

    public void endByteField(int elementIndex) throws IOException {
    }

    public void visitByteFlagRecord(int elementIndex, ByteFlagRecord record) throws IOException {
    }

    public void endByteFlagRecord(int elementIndex) throws IOException {
    }

    public void visitByteKindRecord(int elementIndex, ByteKindRecord record) throws IOException {
    }

    public void endByteKindRecord(int elementIndex) throws IOException {
    }

    /**
     * Value callback taking an int[], the same shape as visitByteArrayRecord3. The record itself
     * does not reach the override.
     */
    public void visitByteListField(int elementIndex, int[] value) throws IOException {
    }

    public void endByteListField(int elementIndex) throws IOException {
    }

    public void visitByteRecord(int elementIndex, ByteRecord record) throws IOException {
    }

    public void endByteRecord(int elementIndex) throws IOException {
    }

    public void visitByteRecord2(int elementIndex, ByteRecord2 record) throws IOException {
    }

    public void endByteRecord2(int elementIndex) throws IOException {
    }

    public void visitByteRecord3(int elementIndex, ByteRecord3 record) throws IOException {
    }

    public void endByteRecord3(int elementIndex) throws IOException {
    }

    public void visitByteRecord4(int elementIndex, ByteRecord4 record) throws IOException {
    }

    public void endByteRecord4(int elementIndex) throws IOException {
    }

    public void visitByteShortRecord(int elementIndex, ByteShortRecord record) throws IOException {
    }

    public void endByteShortRecord(int elementIndex) throws IOException {
    }

    public void visitByteShortRecord2(int elementIndex, ByteShortRecord2 record) throws IOException {
    }

    public void endByteShortRecord2(int elementIndex) throws IOException {
    }

    public void visitByteShortRecord3(int elementIndex, ByteShortRecord3 record) throws IOException {
    }

    public void endByteShortRecord3(int elementIndex) throws IOException {
    }

    public void visitByteTableEntry(int elementIndex, ByteTableEntry record) throws IOException {
    }

    public void endByteTableEntry(int elementIndex) throws IOException {
    }

    public void visitChainRecord(int elementIndex, ChainRecord record) throws IOException {
    }

    public void endChainRecord(int elementIndex) throws IOException {
    }

    /**
     * Value callback: a char is 16 bits and unsigned, so the value is always in 0..65535.
     */
    public void visitCharRecord(int elementIndex, char value) throws IOException {
    }

    public void endCharRecord(int elementIndex) throws IOException {
    }

    public void visitCharacterFlagRecord(int elementIndex, CharacterFlagRecord record) throws IOException {
    }

    public void endCharacterFlagRecord(int elementIndex) throws IOException {
    }

    /**
     * Value callback: the override sees only the EncodedString and not the record that held it.
     */
    public void visitCodePageStringRecord(int elementIndex, EncodedString value) throws IOException {
    }

    public void endCodePageStringRecord(int elementIndex) throws IOException {
    }

    public void visitColorRecord(int elementIndex, ColorRecord record) throws IOException {
    }

    public void endColorRecord(int elementIndex) throws IOException {
    }

    /**
     * Value callback with an int. visitCompressedU4Field below passes a long instead.
     */
    public void visitCompressedU2Field(int elementIndex, int value) throws IOException {
    }

    public void endCompressedU2Field(int elementIndex) throws IOException {
    }

    /**
     * Value callback with a long, so any 32-bit unsigned value fits without turning negative.
     */
    public void visitCompressedU4Field(int elementIndex, long value) throws IOException {
    }

    public void endCompressedU4Field(int elementIndex) throws IOException {
    }

    public void visitCountRecord(int elementIndex, CountRecord record) throws IOException {
    }

    public void endCountRecord(int elementIndex) throws IOException {
    }

    public void visitCountRecord2(int elementIndex, CountRecord2 record) throws IOException {
    }

    public void endCountRecord2(int elementIndex) throws IOException {
    }

    public void visitCountedByteArray(int elementIndex, CountedByteArray record) throws IOException {
    }

    public void endCountedByteArray(int elementIndex) throws IOException {
    }

    public void visitCountedRecord(int elementIndex, CountedRecord record) throws IOException {
    }

    public void endCountedRecord(int elementIndex) throws IOException {
    }

    public void visitCountedShortPair(int elementIndex, CountedShortPair record) throws IOException {
    }

    public void endCountedShortPair(int elementIndex) throws IOException {
    }

    public void visitCountedStringRecord(int elementIndex, CountedStringRecord record) throws IOException {
    }

    public void endCountedStringRecord(int elementIndex) throws IOException {
    }

    public void visitCountedStringRecord2(int elementIndex, CountedStringRecord2 record) throws IOException {
    }

    public void endCountedStringRecord2(int elementIndex) throws IOException {
    }

    public void visitCtAccType(int elementIndex, CtAccType record) throws IOException {
    }

    public void endCtAccType(int elementIndex) throws IOException {
    }

    public void visitCtCtrlPrType(int elementIndex, CtCtrlPrType record) throws IOException {
    }

    public void endCtCtrlPrType(int elementIndex) throws IOException {
    }

    public void visitCtInteger255Type(int elementIndex, CtInteger255Type record) throws IOException {
    }

    public void endCtInteger255Type(int elementIndex) throws IOException {
    }

    public void visitCtLimUppType(int elementIndex, CtLimUppType record) throws IOException {
    }

    public void endCtLimUppType(int elementIndex) throws IOException {
    }

    public void visitCtRadType(int elementIndex, CtRadType record) throws IOException {
    }

    public void endCtRadType(int elementIndex) throws IOException {
    }

    public void visitCtRprType(int elementIndex, CtRprType record) throws IOException {
    }

    public void endCtRprType(int elementIndex) throws IOException {
    }

    public void visitCtXAlignType(int elementIndex, CtXAlignType record) throws IOException {
    }

    public void endCtXAlignType(int elementIndex) throws IOException {
    }

    /**
     * Value callback: only the double is passed, not the bytes it came from.
     */
    public void visitDoubleValueTransform(int elementIndex, double value) throws IOException {
    }

    public void endDoubleValueTransform(int elementIndex) throws IOException {
    }

    public void visitDoubleWordRecord(int elementIndex, DoubleWordRecord record) throws IOException {
    }

    public void endDoubleWordRecord(int elementIndex) throws IOException {
    }

    public void visitEntryCountField(int elementIndex, EntryCountField record) throws IOException {
    }

    public void endEntryCountField(int elementIndex) throws IOException {
    }

    /**
     * Value callback: the override gets only a StreamRange and not the record.
     */
    public void visitEscherAnchorContainerRecord(int elementIndex, StreamRange value) throws IOException {
    }

    public void endEscherAnchorContainerRecord(int elementIndex) throws IOException {
    }

    public void visitEscherPictureRecord(int elementIndex, EscherPictureRecord record) throws IOException {
    }

    public void endEscherPictureRecord(int elementIndex) throws IOException {
    }

    public void visitEscherRecordWrapper(int elementIndex, EscherRecordWrapper record) throws IOException {
    }

    public void endEscherRecordWrapper(int elementIndex) throws IOException {
    }

    public void visitEscherSelectionGroupRecord(int elementIndex, EscherSelectionGroupRecord record) throws IOException {
    }

    public void endEscherSelectionGroupRecord(int elementIndex) throws IOException {
    }

    public void visitExtendedFlagsRecord(int elementIndex, ExtendedFlagsRecord record) throws IOException {
    }

    public void endExtendedFlagsRecord(int elementIndex) throws IOException {
    }

    public void visitExtendedRecord(int elementIndex, ExtendedRecord record) throws IOException {
    }

    public void endExtendedRecord(int elementIndex) throws IOException {
    }

    public void visitExtendedRecord2(int elementIndex, ExtendedRecord2 record) throws IOException {
    }

    public void endExtendedRecord2(int elementIndex) throws IOException {
    }

    public void visitExtendedStringRecord(int elementIndex, ExtendedStringRecord record) throws IOException {
    }

    public void endExtendedStringRecord(int elementIndex) throws IOException {
    }

    public void visitFib(int elementIndex, Fib record) throws IOException {
    }

    public void endFib(int elementIndex) throws IOException {
    }

    public void visitFibTransform(int elementIndex, FibTransform record) throws IOException {
    }

    public void endFibTransform(int elementIndex) throws IOException {
    }

    /**
     * Value callback: only the double reaches the override; the stored form is not passed.
     */
    public void visitFixed4Record(int elementIndex, double value) throws IOException {
    }

    public void endFixed4Record(int elementIndex) throws IOException {
    }

    /**
     * Value callback: as with visitFixed4Record, only the double is passed.
     */
    public void visitFixedPointRecord(int elementIndex, double value) throws IOException {
    }

    public void endFixedPointRecord(int elementIndex) throws IOException {
    }

    public void visitFkpPage(int elementIndex, FkpPage record) throws IOException {
    }

    public void endFkpPage(int elementIndex) throws IOException {
    }

    public void visitFlagByteRecord(int elementIndex, FlagByteRecord record) throws IOException {
    }

    public void endFlagByteRecord(int elementIndex) throws IOException {
    }

    public void visitFlagNibbleRecord(int elementIndex, FlagNibbleRecord record) throws IOException {
    }

    public void endFlagNibbleRecord(int elementIndex) throws IOException {
    }

    public void visitFlagRecord(int elementIndex, FlagRecord record) throws IOException {
    }

    public void endFlagRecord(int elementIndex) throws IOException {
    }

    public void visitFlagRecord2(int elementIndex, FlagRecord2 record) throws IOException {
    }

    public void endFlagRecord2(int elementIndex) throws IOException {
    }

    public void visitFlagShortRecord(int elementIndex, FlagShortRecord record) throws IOException {
    }

    public void endFlagShortRecord(int elementIndex) throws IOException {
    }

    public void visitFlaggedCountRecord(int elementIndex, FlaggedCountRecord record) throws IOException {
    }

    public void endFlaggedCountRecord(int elementIndex) throws IOException {
    }

    public void visitFlaggedIndexRecord(int elementIndex, FlaggedIndexRecord record) throws IOException {
    }

    public void endFlaggedIndexRecord(int elementIndex) throws IOException {
    }

    public void visitFlaggedRecord(int elementIndex, FlaggedRecord record) throws IOException {
    }

    public void endFlaggedRecord(int elementIndex) throws IOException {
    }

    public void visitFlaggedRecord2(int elementIndex, FlaggedRecord2 record) throws IOException {
    }

    public void endFlaggedRecord2(int elementIndex) throws IOException {
    }

    public void visitFlaggedShortEntry(int elementIndex, FlaggedShortEntry record) throws IOException {
    }

    public void endFlaggedShortEntry(int elementIndex) throws IOException {
    }

    public void visitFlagsAndShortRecord(int elementIndex, FlagsAndShortRecord record) throws IOException {
    }

    public void endFlagsAndShortRecord(int elementIndex) throws IOException {
    }

    /**
     * Value callback typed as DataWriter. Without a cast, an override can only use the DataWriter
     * interface on it.
     */
    public void visitFlagsEntry(int elementIndex, DataWriter value) throws IOException {
    }

    public void endFlagsEntry(int elementIndex) throws IOException {
    }

    public void visitFlagsField(int elementIndex, FlagsField record) throws IOException {
    }

    public void endFlagsField(int elementIndex) throws IOException {
    }

    public void visitFlagsRecord(int elementIndex, FlagsRecord record) throws IOException {
    }

    public void endFlagsRecord(int elementIndex) throws IOException {
    }

    public void visitFlagsRecord2(int elementIndex, FlagsRecord2 record) throws IOException {
    }

    public void endFlagsRecord2(int elementIndex) throws IOException {
    }

    public void visitFlagsRecord3(int elementIndex, FlagsRecord3 record) throws IOException {
    }

    public void endFlagsRecord3(int elementIndex) throws IOException {
    }

    public void visitFlagsRecord4(int elementIndex, FlagsRecord4 record) throws IOException {
    }

    public void endFlagsRecord4(int elementIndex) throws IOException {
    }

    public void visitFlagsU13Transform(int elementIndex, FlagsU13Transform record) throws IOException {
    }

    public void endFlagsU13Transform(int elementIndex) throws IOException {
    }

    /**
     * Value callback: the value is a float, not the double used by visitDoubleValueTransform.
     */
    public void visitFloatTransform(int elementIndex, float value) throws IOException {
    }

    public void endFloatTransform(int elementIndex) throws IOException {
    }

    public void visitFormatRecord(int elementIndex, FormatRecord record) throws IOException {
    }

    public void endFormatRecord(int elementIndex) throws IOException {
    }

    public void visitHalfLengthRecord(int elementIndex, HalfLengthRecord record) throws IOException {
    }

    public void endHalfLengthRecord(int elementIndex) throws IOException {
    }

    public void visitIndexRecord(int elementIndex, IndexRecord record) throws IOException {
    }

    public void endIndexRecord(int elementIndex) throws IOException {
    }

    public void visitIndexedByteRecord(int elementIndex, IndexedByteRecord record) throws IOException {
    }

    public void endIndexedByteRecord(int elementIndex) throws IOException {
    }

    public void visitIndexedValueRecord(int elementIndex, IndexedValueRecord record) throws IOException {
    }

    public void endIndexedValueRecord(int elementIndex) throws IOException {
    }

    public void visitIntArrayRecord(int elementIndex, IntArrayRecord record) throws IOException {
    }

    public void endIntArrayRecord(int elementIndex) throws IOException {
    }

    public void visitIntBlockRecord(int elementIndex, IntBlockRecord record) throws IOException {
    }

    public void endIntBlockRecord(int elementIndex) throws IOException {
    }

    public void visitIntBlockRecord2(int elementIndex, IntBlockRecord2 record) throws IOException {
    }

    public void endIntBlockRecord2(int elementIndex) throws IOException {
    }

    public void visitIntBlockRecord3(int elementIndex, IntBlockRecord3 record) throws IOException {
    }

    public void endIntBlockRecord3(int elementIndex) throws IOException {
    }

    /**
     * Value callback: only the int is passed, not the record.
     */
    public void visitIntField(int elementIndex, int value) throws IOException {
    }

    public void endIntField(int elementIndex) throws IOException {
    }

    /**
     * Value callback: the override gets the int[] and not the record.
     */
    public void visitIntListField(int elementIndex, int[] value) throws IOException {
    }

    public void endIntListField(int elementIndex) throws IOException {
    }

    public void visitIntOffsetArray(int elementIndex, IntOffsetArray record) throws IOException {
    }

    public void endIntOffsetArray(int elementIndex) throws IOException {
    }

    public void visitIntPairRecord(int elementIndex, IntPairRecord record) throws IOException {
    }

    public void endIntPairRecord(int elementIndex) throws IOException {
    }

    public void visitIntPairRecord2(int elementIndex, IntPairRecord2 record) throws IOException {
    }

    public void endIntPairRecord2(int elementIndex) throws IOException {
    }

    public void visitIntPairRecord3(int elementIndex, IntPairRecord3 record) throws IOException {
    }

    public void endIntPairRecord3(int elementIndex) throws IOException {
    }

    public void visitIntRecord(int elementIndex, IntRecord record) throws IOException {
    }

    public void endIntRecord(int elementIndex) throws IOException {
    }

    public void visitIntRecord2(int elementIndex, IntRecord2 record) throws IOException {
    }

    public void endIntRecord2(int elementIndex) throws IOException {
    }

    public void visitIntShortByteRecord(int elementIndex, IntShortByteRecord record) throws IOException {
    }

    public void endIntShortByteRecord(int elementIndex) throws IOException {
    }

    public void visitIntShortByteRecord2(int elementIndex, IntShortByteRecord2 record) throws IOException {
    }

    public void endIntShortByteRecord2(int elementIndex) throws IOException {
    }

    public void visitIntShortByteRecordB(int elementIndex, IntShortByteRecordB record) throws IOException {
    }

    public void endIntShortByteRecordB(int elementIndex) throws IOException {
    }

    public void visitIntShortByteRecordC(int elementIndex, IntShortByteRecordC record) throws IOException {
    }

    public void endIntShortByteRecordC(int elementIndex) throws IOException {
    }

    public void visitIntShortCountRecord(int elementIndex, IntShortCountRecord record) throws IOException {
    }

    public void endIntShortCountRecord(int elementIndex) throws IOException {
    }

    public void visitIntShortLinkRecord(int elementIndex, IntShortLinkRecord record) throws IOException {
    }

    public void endIntShortLinkRecord(int elementIndex) throws IOException {
    }

    public void visitLengthByteNode(int elementIndex, LengthByteNode record) throws IOException {
    }

    public void endLengthByteNode(int elementIndex) throws IOException {
    }

    public void visitLengthPairNode(int elementIndex, LengthPairNode record) throws IOException {
    }

    public void endLengthPairNode(int elementIndex) throws IOException {
    }

    public void visitLengthRecord(int elementIndex, LengthRecord record) throws IOException {
    }

    public void endLengthRecord(int elementIndex) throws IOException {
    }

    public void visitLinkedPairTransform(int elementIndex, LinkedPairTransform record) throws IOException {
    }

    public void endLinkedPairTransform(int elementIndex) throws IOException {
    }

    public void visitListFormatRecord(int elementIndex, ListFormatRecord record) throws IOException {
    }

    public void endListFormatRecord(int elementIndex) throws IOException {
    }

    public void visitListIndexPair(int elementIndex, ListIndexPair record) throws IOException {
    }

    public void endListIndexPair(int elementIndex) throws IOException {
    }

    public void visitListLevel(int elementIndex, ListLevel record) throws IOException {
    }

    public void endListLevel(int elementIndex) throws IOException {
    }

    public void visitListLevelRecord(int elementIndex, ListLevelRecord record) throws IOException {
    }

    public void endListLevelRecord(int elementIndex) throws IOException {
    }

    public void visitListLevelRecord2(int elementIndex, ListLevelRecord2 record) throws IOException {
    }

    public void endListLevelRecord2(int elementIndex) throws IOException {
    }

    public void visitListLevelRecord3(int elementIndex, ListLevelRecord3 record) throws IOException {
    }

    public void endListLevelRecord3(int elementIndex) throws IOException {
    }

    public void visitLongAndIntArrayRecord(int elementIndex, LongAndIntArrayRecord record) throws IOException {
    }

    public void endLongAndIntArrayRecord(int elementIndex) throws IOException {
    }

    public void visitLongArrayField(int elementIndex, LongArrayField record) throws IOException {
    }

    public void endLongArrayField(int elementIndex) throws IOException {
    }

    public void visitLongArrayRecord(int elementIndex, LongArrayRecord record) throws IOException {
    }

    public void endLongArrayRecord(int elementIndex) throws IOException {
    }

    public void visitLongArrayRecord2(int elementIndex, LongArrayRecord2 record) throws IOException {
    }

    public void endLongArrayRecord2(int elementIndex) throws IOException {
    }

    public void visitLongArrayRecord3(int elementIndex, LongArrayRecord3 record) throws IOException {
    }

    public void endLongArrayRecord3(int elementIndex) throws IOException {
    }

    public void visitLongArrayRecord4(int elementIndex, LongArrayRecord4 record) throws IOException {
    }

    public void endLongArrayRecord4(int elementIndex) throws IOException {
    }

    public void visitLongArrayRecord5(int elementIndex, LongArrayRecord5 record) throws IOException {
    }

    public void endLongArrayRecord5(int elementIndex) throws IOException {
    }

    /**
     * Value callback: the override gets the long[] and not the record.
     */
    public void visitLongListField(int elementIndex, long[] value) throws IOException {
    }

    public void endLongListField(int elementIndex) throws IOException {
    }

    public void visitLongOffsetTableRecord(int elementIndex, LongOffsetTableRecord record) throws IOException {
    }

    public void endLongOffsetTableRecord(int elementIndex) throws IOException {
    }

    /**
     * Value callback: only the long is passed, not the record.
     */
    public void visitLongRecord(int elementIndex, long value) throws IOException {
    }

    public void endLongRecord(int elementIndex) throws IOException {
    }

    /**
     * Gets the record itself, with its public sprm, operand, stream and offset. An override that
     * changes sprm or operand can call writeData to put the three bytes back at offset, which
     * needs a WritableStream.
     */
    public void visitLongValueRecord(int elementIndex, LongValueRecord record) throws IOException {
    }

    /**
     * LongValueRecord.unregister calls this with the element index of the innermost frame.
     */
    public void endLongValueRecord(int elementIndex) throws IOException {
    }

    public void visitMarkedShortRecord(int elementIndex, MarkedShortRecord record) throws IOException {
    }

    public void endMarkedShortRecord(int elementIndex) throws IOException {
    }

    public void visitMarkerRecord(int elementIndex, MarkerRecord record) throws IOException {
    }

    public void endMarkerRecord(int elementIndex) throws IOException {
    }

    public void visitMixedFieldRecord(int elementIndex, MixedFieldRecord record) throws IOException {
    }

    public void endMixedFieldRecord(int elementIndex) throws IOException {
    }

    public void visitMixedFieldsRecord(int elementIndex, MixedFieldsRecord record) throws IOException {
    }

    public void endMixedFieldsRecord(int elementIndex) throws IOException {
    }

    public void visitMixedValueRecord(int elementIndex, MixedValueRecord record) throws IOException {
    }

    public void endMixedValueRecord(int elementIndex) throws IOException {
    }

    public void visitNamedFontRecord(int elementIndex, NamedFontRecord record) throws IOException {
    }

    public void endNamedFontRecord(int elementIndex) throws IOException {
    }

    public void visitOffsetPairRecord(int elementIndex, OffsetPairRecord record) throws IOException {
    }

    public void endOffsetPairRecord(int elementIndex) throws IOException {
    }

    public void visitOffsetRecord(int elementIndex, OffsetRecord record) throws IOException {
    }

    public void endOffsetRecord(int elementIndex) throws IOException {
    }

    public void visitOffsetShortRecord(int elementIndex, OffsetShortRecord record) throws IOException {
    }

    public void endOffsetShortRecord(int elementIndex) throws IOException {
    }

    public void visitOffsetTable(int elementIndex, OffsetTable record) throws IOException {
    }

    public void endOffsetTable(int elementIndex) throws IOException {
    }

    public void visitOffsetTableNode(int elementIndex, OffsetTableNode record) throws IOException {
    }

    public void endOffsetTableNode(int elementIndex) throws IOException {
    }

    public void visitOffsetWordRecord(int elementIndex, OffsetWordRecord record) throws IOException {
    }

    public void endOffsetWordRecord(int elementIndex) throws IOException {
    }

    /**
     * Value callback: only the EncodedString is passed.
     */
    public void visitOptionalSegmentTransform(int elementIndex, EncodedString value) throws IOException {
    }

    public void endOptionalSegmentTransform(int elementIndex) throws IOException {
    }

    public void visitPackedBits16(int elementIndex, PackedBits16 record) throws IOException {
    }

    public void endPackedBits16(int elementIndex) throws IOException {
    }

    public void visitPackedBits8(int elementIndex, PackedBits8 record) throws IOException {
    }

    public void endPackedBits8(int elementIndex) throws IOException {
    }

    public void visitPackedBitsRecord(int elementIndex, PackedBitsRecord record) throws IOException {
    }

    public void endPackedBitsRecord(int elementIndex) throws IOException {
    }

    public void visitPackedBitsRecord2(int elementIndex, PackedBitsRecord2 record) throws IOException {
    }

    public void endPackedBitsRecord2(int elementIndex) throws IOException {
    }

    public void visitPackedFlagsRecord(int elementIndex, PackedFlagsRecord record) throws IOException {
    }

    public void endPackedFlagsRecord(int elementIndex) throws IOException {
    }

    public void visitPackedFlagsRecord2(int elementIndex, PackedFlagsRecord2 record) throws IOException {
    }

    public void endPackedFlagsRecord2(int elementIndex) throws IOException {
    }

    public void visitPackedHeader(int elementIndex, PackedHeader record) throws IOException {
    }

    public void endPackedHeader(int elementIndex) throws IOException {
    }

    public void visitPackedHeaderRecord(int elementIndex, PackedHeaderRecord record) throws IOException {
    }

    public void endPackedHeaderRecord(int elementIndex) throws IOException {
    }

    public void visitPackedHeaderTransform(int elementIndex, PackedHeaderTransform record) throws IOException {
    }

    public void endPackedHeaderTransform(int elementIndex) throws IOException {
    }

    public void visitPackedRecord(int elementIndex, PackedRecord record) throws IOException {
    }

    public void endPackedRecord(int elementIndex) throws IOException {
    }

    public void visitPackedRecord2(int elementIndex, PackedRecord2 record) throws IOException {
    }

    public void endPackedRecord2(int elementIndex) throws IOException {
    }

    public void visitPackedTimestamp(int elementIndex, PackedTimestamp record) throws IOException {
    }

    public void endPackedTimestamp(int elementIndex) throws IOException {
    }

    public void visitPairListRecord(int elementIndex, PairListRecord record) throws IOException {
    }

    public void endPairListRecord(int elementIndex) throws IOException {
    }

    public void visitPairRecord(int elementIndex, PairRecord record) throws IOException {
    }

    public void endPairRecord(int elementIndex) throws IOException {
    }

    public void visitPairRecord2(int elementIndex, PairRecord2 record) throws IOException {
    }

    public void endPairRecord2(int elementIndex) throws IOException {
    }

    public void visitPairRecord3(int elementIndex, PairRecord3 record) throws IOException {
    }

    public void endPairRecord3(int elementIndex) throws IOException {
    }

    public void visitPairRecord4(int elementIndex, PairRecord4 record) throws IOException {
    }

    public void endPairRecord4(int elementIndex) throws IOException {
    }

    public void visitPairU16BTransform(int elementIndex, PairU16BTransform record) throws IOException {
    }

    public void endPairU16BTransform(int elementIndex) throws IOException {
    }

    public void visitPairU16Transform(int elementIndex, PairU16Transform record) throws IOException {
    }

    public void endPairU16Transform(int elementIndex) throws IOException {
    }

    public void visitPascalStringRecord(int elementIndex, PascalStringRecord record) throws IOException {
    }

    public void endPascalStringRecord(int elementIndex) throws IOException {
    }

    public void visitPositionAnchor(int elementIndex, PositionAnchor record) throws IOException {
    }

    public void endPositionAnchor(int elementIndex) throws IOException {
    }

    /**
     * Value callback typed as DataWriter, like visitFlagsEntry.
     */
    public void visitPositionEntry(int elementIndex, DataWriter value) throws IOException {
    }

    public void endPositionEntry(int elementIndex) throws IOException {
    }

    public void visitPositionMarkerNode(int elementIndex, PositionMarkerNode record) throws IOException {
    }

    public void endPositionMarkerNode(int elementIndex) throws IOException {
    }

    public void visitPrefixedByteRecord(int elementIndex, PrefixedByteRecord record) throws IOException {
    }

    public void endPrefixedByteRecord(int elementIndex) throws IOException {
    }

    public void visitPropertyListRecord(int elementIndex, PropertyListRecord record) throws IOException {
    }

    public void endPropertyListRecord(int elementIndex) throws IOException {
    }

    public void visitRangePair(int elementIndex, RangePair record) throws IOException {
    }

    public void endRangePair(int elementIndex) throws IOException {
    }

    public void visitRangeRecord(int elementIndex, RangeRecord record) throws IOException {
    }

    public void endRangeRecord(int elementIndex) throws IOException {
    }

    public void visitReferenceRecord(int elementIndex, ReferenceRecord record) throws IOException {
    }

    public void endReferenceRecord(int elementIndex) throws IOException {
    }

    public void visitReferenceTransform(int elementIndex, ReferenceTransform record) throws IOException {
    }

    public void endReferenceTransform(int elementIndex) throws IOException {
    }

    public void visitRelativeSeek(int elementIndex, RelativeSeek record) throws IOException {
    }

    public void endRelativeSeek(int elementIndex) throws IOException {
    }

    public void visitRepeatRecord(int elementIndex, RepeatRecord record) throws IOException {
    }

    public void endRepeatRecord(int elementIndex) throws IOException {
    }

    public void visitResolvingShortRecord(int elementIndex, ResolvingShortRecord record) throws IOException {
    }

    public void endResolvingShortRecord(int elementIndex) throws IOException {
    }

    /**
     * Value callback: only the double reaches the override, not the stored form.
     */
    public void visitRkNumberRecord(int elementIndex, double value) throws IOException {
    }

    public void endRkNumberRecord(int elementIndex) throws IOException {
    }

    public void visitSectionPair(int elementIndex, SectionPair record) throws IOException {
    }

    public void endSectionPair(int elementIndex) throws IOException {
    }

    public void visitSectorIndexTable(int elementIndex, SectorIndexTable record) throws IOException {
    }

    public void endSectorIndexTable(int elementIndex) throws IOException {
    }

    public void visitShortAndSignedRecord(int elementIndex, ShortAndSignedRecord record) throws IOException {
    }

    public void endShortAndSignedRecord(int elementIndex) throws IOException {
    }

    /**
     * Value callback: the override gets the int[] and not the record.
     */
    public void visitShortArrayRecord(int elementIndex, int[] value) throws IOException {
    }

    public void endShortArrayRecord(int elementIndex) throws IOException {
    }

    public void visitShortArrayString(int elementIndex, ShortArrayString record) throws IOException {
    }

    public void endShortArrayString(int elementIndex) throws IOException {
    }

    public void visitShortArraysRecord(int elementIndex, ShortArraysRecord record) throws IOException {
    }

    public void endShortArraysRecord(int elementIndex) throws IOException {
    }

    public void visitShortBitRecord(int elementIndex, ShortBitRecord record) throws IOException {
    }

    public void endShortBitRecord(int elementIndex) throws IOException {
    }

    public void visitShortByteArrayRecord(int elementIndex, ShortByteArrayRecord record) throws IOException {
    }

    public void endShortByteArrayRecord(int elementIndex) throws IOException {
    }

    public void visitShortByteCountRecord(int elementIndex, ShortByteCountRecord record) throws IOException {
    }

    public void endShortByteCountRecord(int elementIndex) throws IOException {
    }

    public void visitShortByteEntry(int elementIndex, ShortByteEntry record) throws IOException {
    }

    public void endShortByteEntry(int elementIndex) throws IOException {
    }

    public void visitShortByteEntryRecord(int elementIndex, ShortByteEntryRecord record) throws IOException {
    }

    public void endShortByteEntryRecord(int elementIndex) throws IOException {
    }

    public void visitShortByteFieldA(int elementIndex, ShortByteFieldA record) throws IOException {
    }

    public void endShortByteFieldA(int elementIndex) throws IOException {
    }

    public void visitShortByteFieldB(int elementIndex, ShortByteFieldB record) throws IOException {
    }

    public void endShortByteFieldB(int elementIndex) throws IOException {
    }

    public void visitShortByteFlagRecord(int elementIndex, ShortByteFlagRecord record) throws IOException {
    }

    public void endShortByteFlagRecord(int elementIndex) throws IOException {
    }

    public void visitShortByteFlagRecord2(int elementIndex, ShortByteFlagRecord2 record) throws IOException {
    }

    public void endShortByteFlagRecord2(int elementIndex) throws IOException {
    }

    public void visitShortByteIndexRecord(int elementIndex, ShortByteIndexRecord record) throws IOException {
    }

    public void endShortByteIndexRecord(int elementIndex) throws IOException {
    }

    public void visitShortByteIndexed(int elementIndex, ShortByteIndexed record) throws IOException {
    }

    public void endShortByteIndexed(int elementIndex) throws IOException {
    }

    public void visitShortByteIntRecord(int elementIndex, ShortByteIntRecord record) throws IOException {
    }

    public void endShortByteIntRecord(int elementIndex) throws IOException {
    }

    public void visitShortByteJumpRecord(int elementIndex, ShortByteJumpRecord record) throws IOException {
    }

    public void endShortByteJumpRecord(int elementIndex) throws IOException {
    }

    public void visitShortByteLink(int elementIndex, ShortByteLink record) throws IOException {
    }

    public void endShortByteLink(int elementIndex) throws IOException {
    }

    public void visitShortByteLinkRecord(int elementIndex, ShortByteLinkRecord record) throws IOException {
    }

    public void endShortByteLinkRecord(int elementIndex) throws IOException {
    }

    public void visitShortByteLinkRecord2(int elementIndex, ShortByteLinkRecord2 record) throws IOException {
    }

    public void endShortByteLinkRecord2(int elementIndex) throws IOException {
    }

    public void visitShortByteNode(int elementIndex, ShortByteNode record) throws IOException {
    }

    public void endShortByteNode(int elementIndex) throws IOException {
    }

    public void visitShortByteOffsetRecord(int elementIndex, ShortByteOffsetRecord record) throws IOException {
    }

    public void endShortByteOffsetRecord(int elementIndex) throws IOException {
    }

    public void visitShortByteOffsetRecord2(int elementIndex, ShortByteOffsetRecord2 record) throws IOException {
    }

    public void endShortByteOffsetRecord2(int elementIndex) throws IOException {
    }

    public void visitShortByteOnlyRecord(int elementIndex, ShortByteOnlyRecord record) throws IOException {
    }

    public void endShortByteOnlyRecord(int elementIndex) throws IOException {
    }

    public void visitShortByteRecord(int elementIndex, ShortByteRecord record) throws IOException {
    }

    public void endShortByteRecord(int elementIndex) throws IOException {
    }

    public void visitShortByteRecord10(int elementIndex, ShortByteRecord10 record) throws IOException {
    }

    public void endShortByteRecord10(int elementIndex) throws IOException {
    }

    public void visitShortByteRecord11(int elementIndex, ShortByteRecord11 record) throws IOException {
    }

    public void endShortByteRecord11(int elementIndex) throws IOException {
    }

    public void visitShortByteRecord12(int elementIndex, ShortByteRecord12 record) throws IOException {
    }

    public void endShortByteRecord12(int elementIndex) throws IOException {
    }

    public void visitShortByteRecord13(int elementIndex, ShortByteRecord13 record) throws IOException {
    }

    public void endShortByteRecord13(int elementIndex) throws IOException {
    }

    public void visitShortByteRecord14(int elementIndex, ShortByteRecord14 record) throws IOException {
    }

    public void endShortByteRecord14(int elementIndex) throws IOException {
    }

    public void visitShortByteRecord15(int elementIndex, ShortByteRecord15 record) throws IOException {
    }

    public void endShortByteRecord15(int elementIndex) throws IOException {
    }

    public void visitShortByteRecord16(int elementIndex, ShortByteRecord16 record) throws IOException {
    }

    public void endShortByteRecord16(int elementIndex) throws IOException {
    }

    public void visitShortByteRecord17(int elementIndex, ShortByteRecord17 record) throws IOException {
    }

    public void endShortByteRecord17(int elementIndex) throws IOException {
    }

    public void visitShortByteRecord2(int elementIndex, ShortByteRecord2 record) throws IOException {
    }

    public void endShortByteRecord2(int elementIndex) throws IOException {
    }

    public void visitShortByteRecord3(int elementIndex, ShortByteRecord3 record) throws IOException {
    }

    public void endShortByteRecord3(int elementIndex) throws IOException {
    }

    public void visitShortByteRecord4(int elementIndex, ShortByteRecord4 record) throws IOException {
    }

    public void endShortByteRecord4(int elementIndex) throws IOException {
    }

    public void visitShortByteRecord5(int elementIndex, ShortByteRecord5 record) throws IOException {
    }

    public void endShortByteRecord5(int elementIndex) throws IOException {
    }

    public void visitShortByteRecord6(int elementIndex, ShortByteRecord6 record) throws IOException {
    }

    public void endShortByteRecord6(int elementIndex) throws IOException {
    }

    public void visitShortByteRecord7(int elementIndex, ShortByteRecord7 record) throws IOException {
    }

    public void endShortByteRecord7(int elementIndex) throws IOException {
    }

    public void visitShortByteRecord8(int elementIndex, ShortByteRecord8 record) throws IOException {
    }

    public void endShortByteRecord8(int elementIndex) throws IOException {
    }

    public void visitShortByteRecord9(int elementIndex, ShortByteRecord9 record) throws IOException {
    }

    public void endShortByteRecord9(int elementIndex) throws IOException {
    }

    public void visitShortByteRecordA(int elementIndex, ShortByteRecordA record) throws IOException {
    }

    public void endShortByteRecordA(int elementIndex) throws IOException {
    }

    public void visitShortByteRecordAlt(int elementIndex, ShortByteRecordAlt record) throws IOException {
    }

    public void endShortByteRecordAlt(int elementIndex) throws IOException {
    }

    public void visitShortByteRecordB(int elementIndex, ShortByteRecordB record) throws IOException {
    }

    public void endShortByteRecordB(int elementIndex) throws IOException {
    }

    public void visitShortByteRecordTransform(int elementIndex, ShortByteRecordTransform record) throws IOException {
    }

    public void endShortByteRecordTransform(int elementIndex) throws IOException {
    }

    public void visitShortByteRecordTwo(int elementIndex, ShortByteRecordTwo record) throws IOException {
    }

    public void endShortByteRecordTwo(int elementIndex) throws IOException {
    }

    public void visitShortByteRef(int elementIndex, ShortByteRef record) throws IOException {
    }

    public void endShortByteRef(int elementIndex) throws IOException {
    }

    public void visitShortByteRefEntry(int elementIndex, ShortByteRefEntry record) throws IOException {
    }

    public void endShortByteRefEntry(int elementIndex) throws IOException {
    }

    public void visitShortByteRefRecord(int elementIndex, ShortByteRefRecord record) throws IOException {
    }

    public void endShortByteRefRecord(int elementIndex) throws IOException {
    }

    public void visitShortByteShortRecord(int elementIndex, ShortByteShortRecord record) throws IOException {
    }

    public void endShortByteShortRecord(int elementIndex) throws IOException {
    }

    public void visitShortByteShortRecord2(int elementIndex, ShortByteShortRecord2 record) throws IOException {
    }

    public void endShortByteShortRecord2(int elementIndex) throws IOException {
    }

    public void visitShortByteShortRecord3(int elementIndex, ShortByteShortRecord3 record) throws IOException {
    }

    public void endShortByteShortRecord3(int elementIndex) throws IOException {
    }

    public void visitShortByteSlot(int elementIndex, ShortByteSlot record) throws IOException {
    }

    public void endShortByteSlot(int elementIndex) throws IOException {
    }

    public void visitShortByteSlotRecord(int elementIndex, ShortByteSlotRecord record) throws IOException {
    }

    public void endShortByteSlotRecord(int elementIndex) throws IOException {
    }

    public void visitShortByteTagRecord(int elementIndex, ShortByteTagRecord record) throws IOException {
    }

    public void endShortByteTagRecord(int elementIndex) throws IOException {
    }

    public void visitShortByteTailRecord(int elementIndex, ShortByteTailRecord record) throws IOException {
    }

    public void endShortByteTailRecord(int elementIndex) throws IOException {
    }

    public void visitShortByteTimed(int elementIndex, ShortByteTimed record) throws IOException {
    }

    public void endShortByteTimed(int elementIndex) throws IOException {
    }

    public void visitShortByteTransform(int elementIndex, ShortByteTransform record) throws IOException {
    }

    public void endShortByteTransform(int elementIndex) throws IOException {
    }

    public void visitShortBytesRecord(int elementIndex, ShortBytesRecord record) throws IOException {
    }

    public void endShortBytesRecord(int elementIndex) throws IOException {
    }

    /**
     * Value callback with a signed short. visitShortValue passes an int instead, so the two ranges
     * are not the same.
     */
    public void visitShortField(int elementIndex, short value) throws IOException {
    }

    public void endShortField(int elementIndex) throws IOException {
    }

    public void visitShortFourByteRecord(int elementIndex, ShortFourByteRecord record) throws IOException {
    }

    public void endShortFourByteRecord(int elementIndex) throws IOException {
    }

    public void visitShortFourByteRecord2(int elementIndex, ShortFourByteRecord2 record) throws IOException {
    }

    public void endShortFourByteRecord2(int elementIndex) throws IOException {
    }

    public void visitShortIntRecord(int elementIndex, ShortIntRecord record) throws IOException {
    }

    public void endShortIntRecord(int elementIndex) throws IOException {
    }

    public void visitShortLinkEntry(int elementIndex, ShortLinkEntry record) throws IOException {
    }

    public void endShortLinkEntry(int elementIndex) throws IOException {
    }

    public void visitShortPairCountRecord(int elementIndex, ShortPairCountRecord record) throws IOException {
    }

    public void endShortPairCountRecord(int elementIndex) throws IOException {
    }

    public void visitShortPairEntry(int elementIndex, ShortPairEntry record) throws IOException {
    }

    public void endShortPairEntry(int elementIndex) throws IOException {
    }

    public void visitShortPairLinkRecord(int elementIndex, ShortPairLinkRecord record) throws IOException {
    }

    public void endShortPairLinkRecord(int elementIndex) throws IOException {
    }

    public void visitShortPairLinkTransform(int elementIndex, ShortPairLinkTransform record) throws IOException {
    }

    public void endShortPairLinkTransform(int elementIndex) throws IOException {
    }

    public void visitShortPairNode(int elementIndex, ShortPairNode record) throws IOException {
    }

    public void endShortPairNode(int elementIndex) throws IOException {
    }

    public void visitShortPairNode2(int elementIndex, ShortPairNode2 record) throws IOException {
    }

    public void endShortPairNode2(int elementIndex) throws IOException {
    }

    public void visitShortPairRecord(int elementIndex, ShortPairRecord record) throws IOException {
    }

    public void endShortPairRecord(int elementIndex) throws IOException {
    }

    public void visitShortPairRecord10(int elementIndex, ShortPairRecord10 record) throws IOException {
    }

    public void endShortPairRecord10(int elementIndex) throws IOException {
    }

    public void visitShortPairRecord11(int elementIndex, ShortPairRecord11 record) throws IOException {
    }

    public void endShortPairRecord11(int elementIndex) throws IOException {
    }

    public void visitShortPairRecord12(int elementIndex, ShortPairRecord12 record) throws IOException {
    }

    public void endShortPairRecord12(int elementIndex) throws IOException {
    }

    public void visitShortPairRecord2(int elementIndex, ShortPairRecord2 record) throws IOException {
    }

    public void endShortPairRecord2(int elementIndex) throws IOException {
    }

    public void visitShortPairRecord3(int elementIndex, ShortPairRecord3 record) throws IOException {
    }

    public void endShortPairRecord3(int elementIndex) throws IOException {
    }

    public void visitShortPairRecord4(int elementIndex, ShortPairRecord4 record) throws IOException {
    }

    public void endShortPairRecord4(int elementIndex) throws IOException {
    }

    public void visitShortPairRecord5(int elementIndex, ShortPairRecord5 record) throws IOException {
    }

    public void endShortPairRecord5(int elementIndex) throws IOException {
    }

    public void visitShortPairRecord6(int elementIndex, ShortPairRecord6 record) throws IOException {
    }

    public void endShortPairRecord6(int elementIndex) throws IOException {
    }

    public void visitShortPairRecord7(int elementIndex, ShortPairRecord7 record) throws IOException {
    }

    public void endShortPairRecord7(int elementIndex) throws IOException {
    }

    public void visitShortPairRecord8(int elementIndex, ShortPairRecord8 record) throws IOException {
    }

    public void endShortPairRecord8(int elementIndex) throws IOException {
    }

    public void visitShortPairRecord9(int elementIndex, ShortPairRecord9 record) throws IOException {
    }

    public void endShortPairRecord9(int elementIndex) throws IOException {
    }

    public void visitShortPairRecordB(int elementIndex, ShortPairRecordB record) throws IOException {
    }

    public void endShortPairRecordB(int elementIndex) throws IOException {
    }

    public void visitShortPairRefTransform(int elementIndex, ShortPairRefTransform record) throws IOException {
    }

    public void endShortPairRefTransform(int elementIndex) throws IOException {
    }

    public void visitShortPairStateRecord(int elementIndex, ShortPairStateRecord record) throws IOException {
    }

    public void endShortPairStateRecord(int elementIndex) throws IOException {
    }

    public void visitShortPairTransform(int elementIndex, ShortPairTransform record) throws IOException {
    }

    public void endShortPairTransform(int elementIndex) throws IOException {
    }

    public void visitShortPairTransform2(int elementIndex, ShortPairTransform2 record) throws IOException {
    }

    public void endShortPairTransform2(int elementIndex) throws IOException {
    }

    public void visitShortPairWithLink(int elementIndex, ShortPairWithLink record) throws IOException {
    }

    public void endShortPairWithLink(int elementIndex) throws IOException {
    }

    public void visitShortRecord(int elementIndex, ShortRecord record) throws IOException {
    }

    public void endShortRecord(int elementIndex) throws IOException {
    }

    public void visitShortRecord2(int elementIndex, ShortRecord2 record) throws IOException {
    }

    public void endShortRecord2(int elementIndex) throws IOException {
    }

    public void visitShortRecord3(int elementIndex, ShortRecord3 record) throws IOException {
    }

    public void endShortRecord3(int elementIndex) throws IOException {
    }

    public void visitShortRecord4(int elementIndex, ShortRecord4 record) throws IOException {
    }

    public void endShortRecord4(int elementIndex) throws IOException {
    }

    public void visitShortRecord5(int elementIndex, ShortRecord5 record) throws IOException {
    }

    public void endShortRecord5(int elementIndex) throws IOException {
    }

    public void visitShortRecord6(int elementIndex, ShortRecord6 record) throws IOException {
    }

    public void endShortRecord6(int elementIndex) throws IOException {
    }

    public void visitShortRecord7(int elementIndex, ShortRecord7 record) throws IOException {
    }

    public void endShortRecord7(int elementIndex) throws IOException {
    }

    public void visitShortRecordTransform(int elementIndex, ShortRecordTransform record) throws IOException {
    }

    public void endShortRecordTransform(int elementIndex) throws IOException {
    }

    public void visitShortSignedByteRecord(int elementIndex, ShortSignedByteRecord record) throws IOException {
    }

    public void endShortSignedByteRecord(int elementIndex) throws IOException {
    }

    public void visitShortSignedShortRecord(int elementIndex, ShortSignedShortRecord record) throws IOException {
    }

    public void endShortSignedShortRecord(int elementIndex) throws IOException {
    }

    public void visitShortStateRecord(int elementIndex, ShortStateRecord record) throws IOException {
    }

    public void endShortStateRecord(int elementIndex) throws IOException {
    }

    public void visitShortStringRecord(int elementIndex, ShortStringRecord record) throws IOException {
    }

    public void endShortStringRecord(int elementIndex) throws IOException {
    }

    public void visitShortTransform(int elementIndex, ShortTransform record) throws IOException {
    }

    public void endShortTransform(int elementIndex) throws IOException {
    }

    public void visitShortTripleLoopRecord(int elementIndex, ShortTripleLoopRecord record) throws IOException {
    }

    public void endShortTripleLoopRecord(int elementIndex) throws IOException {
    }

    public void visitShortTwoByteRecord(int elementIndex, ShortTwoByteRecord record) throws IOException {
    }

    public void endShortTwoByteRecord(int elementIndex) throws IOException {
    }

    /**
     * Value callback with an int. Compare visitShortField, which passes a short.
     */
    public void visitShortValue(int elementIndex, int value) throws IOException {
    }

    public void endShortValue(int elementIndex) throws IOException {
    }

    public void visitShortValueNode(int elementIndex, ShortValueNode record) throws IOException {
    }

    public void endShortValueNode(int elementIndex) throws IOException {
    }

    public void visitShortValueRecord(int elementIndex, ShortValueRecord record) throws IOException {
    }

    public void endShortValueRecord(int elementIndex) throws IOException {
    }

    public void visitShortValueRecord2(int elementIndex, ShortValueRecord2 record) throws IOException {
    }

    public void endShortValueRecord2(int elementIndex) throws IOException {
    }

    public void visitSignedPairRecord(int elementIndex, SignedPairRecord record) throws IOException {
    }

    public void endSignedPairRecord(int elementIndex) throws IOException {
    }

    public void visitSignedShortRecord(int elementIndex, SignedShortRecord record) throws IOException {
    }

    public void endSignedShortRecord(int elementIndex) throws IOException {
    }

    public void visitSingleShortRecord(int elementIndex, SingleShortRecord record) throws IOException {
    }

    public void endSingleShortRecord(int elementIndex) throws IOException {
    }

    public void visitSingleU16Transform(int elementIndex, SingleU16Transform record) throws IOException {
    }

    public void endSingleU16Transform(int elementIndex) throws IOException {
    }

    public void visitSixShortRecord(int elementIndex, SixShortRecord record) throws IOException {
    }

    public void endSixShortRecord(int elementIndex) throws IOException {
    }

    public void visitSizedByteArray(int elementIndex, SizedByteArray record) throws IOException {
    }

    public void endSizedByteArray(int elementIndex) throws IOException {
    }

    public void visitStShpType(int elementIndex, StShpType record) throws IOException {
    }

    public void endStShpType(int elementIndex) throws IOException {
    }

    public void visitStreamSource2(int elementIndex, StreamSource2 record) throws IOException {
    }

    public void endStreamSource2(int elementIndex) throws IOException {
    }

    public void visitStringPairRecord(int elementIndex, StringPairRecord record) throws IOException {
    }

    public void endStringPairRecord(int elementIndex) throws IOException {
    }

    /**
     * Value callback: only the EncodedString is passed.
     */
    public void visitStringReaderRecord(int elementIndex, EncodedString value) throws IOException {
    }

    public void endStringReaderRecord(int elementIndex) throws IOException {
    }

    public void visitStringTableRecord(int elementIndex, StringTableRecord record) throws IOException {
    }

    public void endStringTableRecord(int elementIndex) throws IOException {
    }

    public void visitStringUIntRecord(int elementIndex, StringUIntRecord record) throws IOException {
    }

    public void endStringUIntRecord(int elementIndex) throws IOException {
    }

    public void visitSubtableRecord(int elementIndex, SubtableRecord record) throws IOException {
    }

    public void endSubtableRecord(int elementIndex) throws IOException {
    }

    public void visitTabStopsRecord(int elementIndex, TabStopsRecord record) throws IOException {
    }

    public void endTabStopsRecord(int elementIndex) throws IOException {
    }

    public void visitTenByteRecord(int elementIndex, TenByteRecord record) throws IOException {
    }

    public void endTenByteRecord(int elementIndex) throws IOException {
    }

    public void visitTextRecord(int elementIndex, TextRecord record) throws IOException {
    }

    public void endTextRecord(int elementIndex) throws IOException {
    }

    public void visitTextStyleRecord(int elementIndex, TextStyleRecord record) throws IOException {
    }

    public void endTextStyleRecord(int elementIndex) throws IOException {
    }

    public void visitThreeShortRecord(int elementIndex, ThreeShortRecord record) throws IOException {
    }

    public void endThreeShortRecord(int elementIndex) throws IOException {
    }

    public void visitTripleFieldNode(int elementIndex, TripleFieldNode record) throws IOException {
    }

    public void endTripleFieldNode(int elementIndex) throws IOException {
    }

    public void visitTripleShortNode(int elementIndex, TripleShortNode record) throws IOException {
    }

    public void endTripleShortNode(int elementIndex) throws IOException {
    }

    public void visitTwoShortRecord(int elementIndex, TwoShortRecord record) throws IOException {
    }

    public void endTwoShortRecord(int elementIndex) throws IOException {
    }

    public void visitUByteLinkTransform(int elementIndex, UByteLinkTransform record) throws IOException {
    }

    public void endUByteLinkTransform(int elementIndex) throws IOException {
    }

    public void visitUByteTransform(int elementIndex, UByteTransform record) throws IOException {
    }

    public void endUByteTransform(int elementIndex) throws IOException {
    }

    public void visitUInt32ArrayTransform(int elementIndex, UInt32ArrayTransform record) throws IOException {
    }

    public void endUInt32ArrayTransform(int elementIndex) throws IOException {
    }

    /**
     * Value callback: a long[], so each element can hold a full unsigned 32-bit value without
     * turning negative.
     */
    public void visitUIntArray(int elementIndex, long[] value) throws IOException {
    }

    public void endUIntArray(int elementIndex) throws IOException {
    }

    public void visitUIntArrayRecord(int elementIndex, UIntArrayRecord record) throws IOException {
    }

    public void endUIntArrayRecord(int elementIndex) throws IOException {
    }

    public void visitUIntArrayTransform(int elementIndex, UIntArrayTransform record) throws IOException {
    }

    public void endUIntArrayTransform(int elementIndex) throws IOException {
    }

    public void visitUIntRecord(int elementIndex, UIntRecord record) throws IOException {
    }

    public void endUIntRecord(int elementIndex) throws IOException {
    }

    public void visitUShortAndByteTransform(int elementIndex, UShortAndByteTransform record) throws IOException {
    }

    public void endUShortAndByteTransform(int elementIndex) throws IOException {
    }

    /**
     * Value callback: an int[], so each element can hold a full unsigned 16-bit value without
     * turning negative.
     */
    public void visitUShortArray(int elementIndex, int[] value) throws IOException {
    }

    public void endUShortArray(int elementIndex) throws IOException {
    }

    public void visitUShortArrayTransform(int elementIndex, UShortArrayTransform record) throws IOException {
    }

    public void endUShortArrayTransform(int elementIndex) throws IOException {
    }

    public void visitUShortByteFlagRecord(int elementIndex, UShortByteFlagRecord record) throws IOException {
    }

    public void endUShortByteFlagRecord(int elementIndex) throws IOException {
    }

    public void visitUShortByteRecord(int elementIndex, UShortByteRecord record) throws IOException {
    }

    public void endUShortByteRecord(int elementIndex) throws IOException {
    }

    public void visitUShortByteRecord2(int elementIndex, UShortByteRecord2 record) throws IOException {
    }

    public void endUShortByteRecord2(int elementIndex) throws IOException {
    }

    public void visitUShortByteRecord3(int elementIndex, UShortByteRecord3 record) throws IOException {
    }

    public void endUShortByteRecord3(int elementIndex) throws IOException {
    }

    public void visitUShortByteRecordTransform(int elementIndex, UShortByteRecordTransform record) throws IOException {
    }

    public void endUShortByteRecordTransform(int elementIndex) throws IOException {
    }

    public void visitUShortByteSlot(int elementIndex, UShortByteSlot record) throws IOException {
    }

    public void endUShortByteSlot(int elementIndex) throws IOException {
    }

    public void visitUShortEntry(int elementIndex, UShortEntry record) throws IOException {
    }

    public void endUShortEntry(int elementIndex) throws IOException {
    }

    public void visitUShortField(int elementIndex, UShortField record) throws IOException {
    }

    public void endUShortField(int elementIndex) throws IOException {
    }

    public void visitUShortField2(int elementIndex, UShortField2 record) throws IOException {
    }

    public void endUShortField2(int elementIndex) throws IOException {
    }

    /**
     * Unlike visitUShortField and visitUShortField2, this callback gets a DataWriter value and not
     * a typed record.
     */
    public void visitUShortField3(int elementIndex, DataWriter value) throws IOException {
    }

    public void endUShortField3(int elementIndex) throws IOException {
    }

    public void visitUShortFlagTransform(int elementIndex, UShortFlagTransform record) throws IOException {
    }

    public void endUShortFlagTransform(int elementIndex) throws IOException {
    }

    public void visitUShortLinkRecord(int elementIndex, UShortLinkRecord record) throws IOException {
    }

    public void endUShortLinkRecord(int elementIndex) throws IOException {
    }

    public void visitUShortOffsetRecord(int elementIndex, UShortOffsetRecord record) throws IOException {
    }

    public void endUShortOffsetRecord(int elementIndex) throws IOException {
    }

    public void visitUShortPairField(int elementIndex, UShortPairField record) throws IOException {
    }

    public void endUShortPairField(int elementIndex) throws IOException {
    }

    public void visitUShortPairLink(int elementIndex, UShortPairLink record) throws IOException {
    }

    public void endUShortPairLink(int elementIndex) throws IOException {
    }

    public void visitUShortPairRecord(int elementIndex, UShortPairRecord record) throws IOException {
    }

    public void endUShortPairRecord(int elementIndex) throws IOException {
    }

    public void visitUShortPairRecord2(int elementIndex, UShortPairRecord2 record) throws IOException {
    }

    public void endUShortPairRecord2(int elementIndex) throws IOException {
    }

    public void visitUShortPairTransform(int elementIndex, UShortPairTransform record) throws IOException {
    }

    public void endUShortPairTransform(int elementIndex) throws IOException {
    }

    public void visitUShortPairTransform2(int elementIndex, UShortPairTransform2 record) throws IOException {
    }

    public void endUShortPairTransform2(int elementIndex) throws IOException {
    }

    public void visitUShortPairTransform3(int elementIndex, UShortPairTransform3 record) throws IOException {
    }

    public void endUShortPairTransform3(int elementIndex) throws IOException {
    }

    public void visitUShortSByteRecord(int elementIndex, UShortSByteRecord record) throws IOException {
    }

    public void endUShortSByteRecord(int elementIndex) throws IOException {
    }

    public void visitUShortShortRecord(int elementIndex, UShortShortRecord record) throws IOException {
    }

    public void endUShortShortRecord(int elementIndex) throws IOException {
    }

    public void visitUShortShortRecord2(int elementIndex, UShortShortRecord2 record) throws IOException {
    }

    public void endUShortShortRecord2(int elementIndex) throws IOException {
    }

    public void visitUShortShortTransform(int elementIndex, UShortShortTransform record) throws IOException {
    }

    public void endUShortShortTransform(int elementIndex) throws IOException {
    }

    public void visitUShortTransform(int elementIndex, UShortTransform record) throws IOException {
    }

    public void endUShortTransform(int elementIndex) throws IOException {
    }

    public void visitUShortTransform2(int elementIndex, UShortTransform2 record) throws IOException {
    }

    public void endUShortTransform2(int elementIndex) throws IOException {
    }

    public void visitUShortTripleRecord(int elementIndex, UShortTripleRecord record) throws IOException {
    }

    public void endUShortTripleRecord(int elementIndex) throws IOException {
    }

    public void visitUShortUByteCell(int elementIndex, UShortUByteCell record) throws IOException {
    }

    public void endUShortUByteCell(int elementIndex) throws IOException {
    }

    public void visitUShortUByteQuadRecord(int elementIndex, UShortUByteQuadRecord record) throws IOException {
    }

    public void endUShortUByteQuadRecord(int elementIndex) throws IOException {
    }

    public void visitUShortUByteRecord(int elementIndex, UShortUByteRecord record) throws IOException {
    }

    public void endUShortUByteRecord(int elementIndex) throws IOException {
    }

    public void visitUShortUByteRecord2(int elementIndex, UShortUByteRecord2 record) throws IOException {
    }

    public void endUShortUByteRecord2(int elementIndex) throws IOException {
    }

    public void visitUShortUByteSlot(int elementIndex, UShortUByteSlot record) throws IOException {
    }

    public void endUShortUByteSlot(int elementIndex) throws IOException {
    }

    public void visitUShortUByteTransform(int elementIndex, UShortUByteTransform record) throws IOException {
    }

    public void endUShortUByteTransform(int elementIndex) throws IOException {
    }

    public void visitUShortUByteTransform2(int elementIndex, UShortUByteTransform2 record) throws IOException {
    }

    public void endUShortUByteTransform2(int elementIndex) throws IOException {
    }

    public void visitUShortUIntTransform(int elementIndex, UShortUIntTransform record) throws IOException {
    }

    public void endUShortUIntTransform(int elementIndex) throws IOException {
    }

    public void visitUShortUIntTransform2(int elementIndex, UShortUIntTransform2 record) throws IOException {
    }

    public void endUShortUIntTransform2(int elementIndex) throws IOException {
    }

    public void visitUShortValueRecord(int elementIndex, UShortValueRecord record) throws IOException {
    }

    public void endUShortValueRecord(int elementIndex) throws IOException {
    }

    public void visitUnicodeStringRecord(int elementIndex, UnicodeStringRecord record) throws IOException {
    }

    public void endUnicodeStringRecord(int elementIndex) throws IOException {
    }

    /**
     * Value callback with a short, so an unsigned byte value of 0..255 stays non-negative.
     * LongValueRecord.operand uses the same type.
     */
    public void visitUnsignedByteRecord(int elementIndex, short value) throws IOException {
    }

    public void endUnsignedByteRecord(int elementIndex) throws IOException {
    }

    public void visitUnsignedIntArrayRecord(int elementIndex, UnsignedIntArrayRecord record) throws IOException {
    }

    public void endUnsignedIntArrayRecord(int elementIndex) throws IOException {
    }

    public void visitUnsignedIntArrayRecord2(int elementIndex, UnsignedIntArrayRecord2 record) throws IOException {
    }

    public void endUnsignedIntArrayRecord2(int elementIndex) throws IOException {
    }

    public void visitUnsignedIntArrayRecord3(int elementIndex, UnsignedIntArrayRecord3 record) throws IOException {
    }

    public void endUnsignedIntArrayRecord3(int elementIndex) throws IOException {
    }

    /**
     * Value callback with a long, so an unsigned 32-bit value stays non-negative.
     */
    public void visitUnsignedIntRecord(int elementIndex, long value) throws IOException {
    }

    public void endUnsignedIntRecord(int elementIndex) throws IOException {
    }

    public void visitUnsignedShortByteRecord(int elementIndex, UnsignedShortByteRecord record) throws IOException {
    }

    public void endUnsignedShortByteRecord(int elementIndex) throws IOException {
    }

    public void visitUnsignedShortPairNode(int elementIndex, UnsignedShortPairNode record) throws IOException {
    }

    public void endUnsignedShortPairNode(int elementIndex) throws IOException {
    }

    public void visitUnsignedShortPairRecord(int elementIndex, UnsignedShortPairRecord record) throws IOException {
    }

    public void endUnsignedShortPairRecord(int elementIndex) throws IOException {
    }

    /**
     * Value callback: only the EncodedString is passed. Compare visitUtf16StringRecord2, which
     * passes the record itself.
     */
    public void visitUtf16StringRecord(int elementIndex, EncodedString value) throws IOException {
    }

    public void endUtf16StringRecord(int elementIndex) throws IOException {
    }

    public void visitUtf16StringRecord2(int elementIndex, Utf16StringRecord2 record) throws IOException {
    }

    public void endUtf16StringRecord2(int elementIndex) throws IOException {
    }

    public void visitValueRecord(int elementIndex, ValueRecord record) throws IOException {
    }

    public void endValueRecord(int elementIndex) throws IOException {
    }

    public void visitValueU16U8Transform(int elementIndex, ValueU16U8Transform record) throws IOException {
    }

    public void endValueU16U8Transform(int elementIndex) throws IOException {
    }

    public void visitWeightRecord(int elementIndex, WeightRecord record) throws IOException {
    }

    public void endWeightRecord(int elementIndex) throws IOException {
    }

    public void visitWideRecord(int elementIndex, WideRecord record) throws IOException {
    }

    public void endWideRecord(int elementIndex) throws IOException {
    }

    public void visitWord8BitfieldRecord(int elementIndex, Word8BitfieldRecord record) throws IOException {
    }

    public void endWord8BitfieldRecord(int elementIndex) throws IOException {
    }

    public void visitWord8Checkpoint(int elementIndex, Word8Checkpoint record) throws IOException {
    }

    public void endWord8Checkpoint(int elementIndex) throws IOException {
    }

    public void visitWord8Entry1(int elementIndex, Word8Entry1 record) throws IOException {
    }

    public void endWord8Entry1(int elementIndex) throws IOException {
    }

    public void visitWord8Entry10(int elementIndex, Word8Entry10 record) throws IOException {
    }

    public void endWord8Entry10(int elementIndex) throws IOException {
    }

    public void visitWord8Entry11(int elementIndex, Word8Entry11 record) throws IOException {
    }

    public void endWord8Entry11(int elementIndex) throws IOException {
    }

    public void visitWord8Entry15(int elementIndex, Word8Entry15 record) throws IOException {
    }

    public void endWord8Entry15(int elementIndex) throws IOException {
    }

    public void visitWord8Entry2(int elementIndex, Word8Entry2 record) throws IOException {
    }

    public void endWord8Entry2(int elementIndex) throws IOException {
    }

    public void visitWord8Entry25(int elementIndex, Word8Entry25 record) throws IOException {
    }

    public void endWord8Entry25(int elementIndex) throws IOException {
    }

    public void visitWord8Entry26(int elementIndex, Word8Entry26 record) throws IOException {
    }

    public void endWord8Entry26(int elementIndex) throws IOException {
    }

    public void visitWord8Entry27(int elementIndex, Word8Entry27 record) throws IOException {
    }

    public void endWord8Entry27(int elementIndex) throws IOException {
    }

    public void visitWord8Entry29(int elementIndex, Word8Entry29 record) throws IOException {
    }

    public void endWord8Entry29(int elementIndex) throws IOException {
    }

    public void visitWord8Entry30(int elementIndex, Word8Entry30 record) throws IOException {
    }

    public void endWord8Entry30(int elementIndex) throws IOException {
    }

    public void visitWord8Entry34(int elementIndex, Word8Entry34 record) throws IOException {
    }

    public void endWord8Entry34(int elementIndex) throws IOException {
    }

    public void visitWord8Entry39(int elementIndex, Word8Entry39 record) throws IOException {
    }

    public void endWord8Entry39(int elementIndex) throws IOException {
    }

    public void visitWord8Entry40(int elementIndex, Word8Entry40 record) throws IOException {
    }

    public void endWord8Entry40(int elementIndex) throws IOException {
    }

    public void visitWord8Entry41(int elementIndex, Word8Entry41 record) throws IOException {
    }

    public void endWord8Entry41(int elementIndex) throws IOException {
    }

    public void visitWord8Entry43(int elementIndex, Word8Entry43 record) throws IOException {
    }

    public void endWord8Entry43(int elementIndex) throws IOException {
    }

    public void visitWord8Entry44(int elementIndex, Word8Entry44 record) throws IOException {
    }

    public void endWord8Entry44(int elementIndex) throws IOException {
    }

    public void visitWord8Entry45(int elementIndex, Word8Entry45 record) throws IOException {
    }

    public void endWord8Entry45(int elementIndex) throws IOException {
    }

    public void visitWord8Entry47(int elementIndex, Word8Entry47 record) throws IOException {
    }

    public void endWord8Entry47(int elementIndex) throws IOException {
    }

    public void visitWord8Entry6(int elementIndex, Word8Entry6 record) throws IOException {
    }

    public void endWord8Entry6(int elementIndex) throws IOException {
    }

    public void visitWord8Entry7(int elementIndex, Word8Entry7 record) throws IOException {
    }

    public void endWord8Entry7(int elementIndex) throws IOException {
    }

    public void visitWord8Entry9(int elementIndex, Word8Entry9 record) throws IOException {
    }

    public void endWord8Entry9(int elementIndex) throws IOException {
    }

    public void visitWord8Header(int elementIndex, Word8Header record) throws IOException {
    }

    public void endWord8Header(int elementIndex) throws IOException {
    }

    public void visitWord8IndexPair(int elementIndex, Word8IndexPair record) throws IOException {
    }

    public void endWord8IndexPair(int elementIndex) throws IOException {
    }

    public void visitWord8LevelRecord(int elementIndex, Word8LevelRecord record) throws IOException {
    }

    public void endWord8LevelRecord(int elementIndex) throws IOException {
    }

    public void visitWord8LongArray(int elementIndex, Word8LongArray record) throws IOException {
    }

    public void endWord8LongArray(int elementIndex) throws IOException {
    }

    public void visitWord8ModeRecord(int elementIndex, Word8ModeRecord record) throws IOException {
    }

    public void endWord8ModeRecord(int elementIndex) throws IOException {
    }

    public void visitWord8PairRecord(int elementIndex, Word8PairRecord record) throws IOException {
    }

    public void endWord8PairRecord(int elementIndex) throws IOException {
    }

    public void visitWord8Record2(int elementIndex, Word8Record2 record) throws IOException {
    }

    public void endWord8Record2(int elementIndex) throws IOException {
    }

    public void visitWord8Record3(int elementIndex, Word8Record3 record) throws IOException {
    }

    public void endWord8Record3(int elementIndex) throws IOException {
    }

    public void visitWord8SignedRecord(int elementIndex, Word8SignedRecord record) throws IOException {
    }

    public void endWord8SignedRecord(int elementIndex) throws IOException {
    }

    public void visitWord8TagFlagsRecord(int elementIndex, Word8TagFlagsRecord record) throws IOException {
    }

    public void endWord8TagFlagsRecord(int elementIndex) throws IOException {
    }

    public void visitWordByteExtRecord(int elementIndex, WordByteExtRecord record) throws IOException {
    }

    public void endWordByteExtRecord(int elementIndex) throws IOException {
    }

    public void visitWordByteRangeRecord(int elementIndex, WordByteRangeRecord record) throws IOException {
    }

    public void endWordByteRangeRecord(int elementIndex) throws IOException {
    }

    public void visitWordByteRecord(int elementIndex, WordByteRecord record) throws IOException {
    }

    public void endWordByteRecord(int elementIndex) throws IOException {
    }

    public void visitWordPairIndexRecord(int elementIndex, WordPairIndexRecord record) throws IOException {
    }

    public void endWordPairIndexRecord(int elementIndex) throws IOException {
    }

    public void visitWordPairOffsetRecord(int elementIndex, WordPairOffsetRecord record) throws IOException {
    }

    public void endWordPairOffsetRecord(int elementIndex) throws IOException {
    }

    public void visitWordPairRecord(int elementIndex, WordPairRecord record) throws IOException {
    }

    public void endWordPairRecord(int elementIndex) throws IOException {
    }

    public void visitWordPairRecord2(int elementIndex, WordPairRecord2 record) throws IOException {
    }

    public void endWordPairRecord2(int elementIndex) throws IOException {
    }
}
