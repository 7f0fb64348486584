/*
 * Supplies an empty pair of callbacks for each parsed structure and for primitive, array, string
 * and range values. Each visit method receives a position and the value, and each leave method
 * receives only the position. In their enter and leave methods, Os2Table, PrepTable and
 * TtfHeaderTable call visit(stepIndex, this) and leaveOs2Table, leavePrepTable or
 * leaveTtfHeaderTable on context.visitor, and these are the matching signatures. A subclass
 * overrides only the callbacks it needs, and every other event has no effect. The only state is
 * the parent transform given to the constructor.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.EventSource;
import net.solbero.core.ParentedTransform;
import net.solbero.core.StreamRange;

/**
 * The class is concrete and every method body is empty, so a plain instance can be created and
 * ignores every event it receives.
 */
public class TtfTransformAdapter
        implements EventSource {
    /**
     * Protected so subclasses can reach the parent transform from their overrides; no callback
     * here reads it. It is null after the no-argument constructor, so an override must check for
     * null before using it.
     */
    protected ParentedTransform transform;

    /**
     * Stores the reference as given, including null.
     */
    public TtfTransformAdapter(ParentedTransform parentTransform) {
        transform = parentTransform;
    }

    public TtfTransformAdapter() {
        transform = null;
    }

    /**
     * Returns the stored reference, which is null after the no-argument constructor.
     */
    public ParentedTransform getParentTransform() {
        return transform;
    }

    /**
     * Java chooses a visit overload by the static type of the second argument, so each structure
     * reaches the callback written for its own type. In the shown callers, position is
     * context.frames[context.depth].stepIndex.
     */
    public void visit(int position, SfntOffsetTableTransform value)
            throws IOException {
    }

    /**
     * Leave methods are named per type rather than overloaded: each takes only the int position,
     * and identical signatures cannot share a name. An override that needs the structure on leave
     * must keep the object it got from the matching visit.
     */
    public void leaveSfntOffsetTableTransform(int position)
            throws IOException {
    }

    /**
     * Every callback declares IOException, so an override may throw it; in the shown enter and
     * leave methods that exception passes straight out, since they do not catch it.
     */
    public void visit(int position, StringTableEntry value)
            throws IOException {
    }

    public void leaveStringTableEntry(int position)
            throws IOException {
    }

    public void visit(int position, SubBlockRecord value)
            throws IOException {
    }

    public void leaveSubBlockRecord(int position)
            throws IOException {
    }

    public void visit(int position, ColorModeMap value)
            throws IOException {
    }

    public void leaveSingTable(int position)
            throws IOException {
    }

    public void visit(int position, GlyphHeader value)
            throws IOException {
    }

    public void leaveGlyphHeader(int position)
            throws IOException {
    }

    public void visit(int position, ConditionalFieldsTable value)
            throws IOException {
    }

    public void leaveConditionalFieldsTable(int position)
            throws IOException {
    }

    public void visit(int position, ConditionalFieldsRecord value)
            throws IOException {
    }

    public void leaveConditionalFieldsRecord(int position)
            throws IOException {
    }

    public void visit(int position, IntArrayField value)
            throws IOException {
    }

    public void leaveIntArrayField(int position)
            throws IOException {
    }

    public void visit(int position, CmapTable value)
            throws IOException {
    }

    public void leaveCmapTable(int position)
            throws IOException {
    }

    public void visit(int position, ShortPairRecord value)
            throws IOException {
    }

    public void leaveShortPairRecord(int position)
            throws IOException {
    }

    public void visit(int position, TableRecord value)
            throws IOException {
    }

    public void leaveTableRecord(int position)
            throws IOException {
    }

    public void visit(int position, ByteTable256Header value)
            throws IOException {
    }

    public void leaveByteTable256Header(int position)
            throws IOException {
    }

    public void visit(int position, CmapFormat2Subtable value)
            throws IOException {
    }

    public void leaveCmapFormat2Subtable(int position)
            throws IOException {
    }

    public void visit(int position, CmapSubtable value)
            throws IOException {
    }

    public void leaveCmapSubtable(int position)
            throws IOException {
    }

    public void visit(int position, ShortArrayRecord4 value)
            throws IOException {
    }

    public void leaveShortArrayRecord4(int position)
            throws IOException {
    }

    public void visit(int position, LookupTable value)
            throws IOException {
    }

    public void leaveLookupTable(int position)
            throws IOException {
    }

    public void visit(int position, LongTableRecord value)
            throws IOException {
    }

    public void leaveLongTableRecord(int position)
            throws IOException {
    }

    public void visit(int position, ArrayTable value)
            throws IOException {
    }

    public void leaveArrayTable(int position)
            throws IOException {
    }

    public void visit(int position, Format12Subtable value)
            throws IOException {
    }

    public void leaveFormat12Subtable(int position)
            throws IOException {
    }

    public void visit(int position, TableTagProbe06 value)
            throws IOException {
    }

    public void leaveTableTagProbe06(int position)
            throws IOException {
    }

    public void visit(int position, ShortArrayRecord value)
            throws IOException {
    }

    public void leaveShortArrayRecord(int position)
            throws IOException {
    }

    /**
     * Called from PrepTable.enter after owner is set to the context. The fields are public, and
     * writeData writes the current tag, checksum, offset and length at startPosition, so edits
     * made here reach the stream only if writeData runs afterwards.
     */
    public void visit(int position, PrepTable value)
            throws IOException {
    }

    /**
     * Called from PrepTable.leave with the stepIndex of the frame at context.depth at that moment;
     * the PrepTable object itself is not passed.
     */
    public void leavePrepTable(int position)
            throws IOException {
    }

    public void visit(int position, ShortArrayRecord2 value)
            throws IOException {
    }

    public void leaveShortArrayRecord2(int position)
            throws IOException {
    }

    public void visit(int position, FontProgramTransform value)
            throws IOException {
    }

    public void leaveFontProgramTransform(int position)
            throws IOException {
    }

    public void visit(int position, IntArrayRecord value)
            throws IOException {
    }

    public void leaveIntArrayRecord(int position)
            throws IOException {
    }

    public void visit(int position, GaspTable value)
            throws IOException {
    }

    public void leaveGaspTable(int position)
            throws IOException {
    }

    public void visit(int position, ShortPairTable value)
            throws IOException {
    }

    public void leaveShortPairTable(int position)
            throws IOException {
    }

    public void visit(int position, UShortPairRecord value)
            throws IOException {
    }

    public void leaveUShortPairRecord(int position)
            throws IOException {
    }

    public void visit(int position, SizedRangeTable value)
            throws IOException {
    }

    public void leaveSizedRangeTable(int position)
            throws IOException {
    }

    public void visit(int position, OffsetMarker value)
            throws IOException {
    }

    public void leaveOffsetMarker(int position)
            throws IOException {
    }

    public void visit(int position, GlyphTable value)
            throws IOException {
    }

    public void leaveGlyphTable(int position)
            throws IOException {
    }

    public void visit(int position, GlyphVariationHeader value)
            throws IOException {
    }

    public void leaveGlyphVariationHeader(int position)
            throws IOException {
    }

    public void visit(int position, ConditionalValue value)
            throws IOException {
    }

    public void leaveConditionalValue(int position)
            throws IOException {
    }

    public void visit(int position, OptionalValueRecord value)
            throws IOException {
    }

    public void leaveOptionalValueRecord(int position)
            throws IOException {
    }

    public void visit(int position, ShortFieldsTable value)
            throws IOException {
    }

    public void leaveShortFieldsTable(int position)
            throws IOException {
    }

    public void visit(int position, PackedBitsTransform value)
            throws IOException {
    }

    public void leavePackedBitsTransform(int position)
            throws IOException {
    }

    public void visit(int position, BitFlagRecord value)
            throws IOException {
    }

    public void leaveBitFlagRecord(int position)
            throws IOException {
    }

    public void visit(int position, HeadTableEntry value)
            throws IOException {
    }

    public void leaveHeadTableEntry(int position)
            throws IOException {
    }

    public void visit(int position, HeadTable value)
            throws IOException {
    }

    public void leaveHeadTable(int position)
            throws IOException {
    }

    public void visit(int position, TableDirectoryEntry2 value)
            throws IOException {
    }

    public void leaveTableDirectoryEntry2(int position)
            throws IOException {
    }

    public void visit(int position, HeaderEntry value)
            throws IOException {
    }

    public void leaveHeaderEntry(int position)
            throws IOException {
    }

    public void visit(int position, HorizontalMetricsTable value)
            throws IOException {
    }

    public void leaveHorizontalMetricsTable(int position)
            throws IOException {
    }

    public void visit(int position, PositionSaver2 value)
            throws IOException {
    }

    public void leavePositionSaver2(int position)
            throws IOException {
    }

    /**
     * Called from TtfHeaderTable.enter. version and flags are public, and that class's writeData
     * rewrites exactly those four bytes at its dataPosition.
     */
    public void visit(int position, TtfHeaderTable value)
            throws IOException {
    }

    /**
     * Called from TtfHeaderTable.leave after it sets owner to the context again.
     */
    public void leaveTtfHeaderTable(int position)
            throws IOException {
    }

    public void visit(int position, LocaTable value)
            throws IOException {
    }

    public void leaveLocaTable(int position)
            throws IOException {
    }

    public void visit(int position, IndexArrays value)
            throws IOException {
    }

    public void leaveIndexArrays(int position)
            throws IOException {
    }

    public void visit(int position, MaxpTable2 value)
            throws IOException {
    }

    public void leaveMaxpTable2(int position)
            throws IOException {
    }

    public void visit(int position, MaxpTable value)
            throws IOException {
    }

    public void leaveMaxpTable(int position)
            throws IOException {
    }

    public void visit(int position, NameTable value)
            throws IOException {
    }

    public void leaveNameTable(int position)
            throws IOException {
    }

    public void visit(int position, NameTableHeader value)
            throws IOException {
    }

    public void leaveNameTableHeader(int position)
            throws IOException {
    }

    public void visit(int position, NameRecord value)
            throws IOException {
    }

    public void leaveNameRecord(int position)
            throws IOException {
    }

    public void visit(int position, PostTable2 value)
            throws IOException {
    }

    public void leavePostTable2(int position)
            throws IOException {
    }

    public void visit(int position, PostTable value)
            throws IOException {
    }

    public void leavePostTable(int position)
            throws IOException {
    }

    public void visit(int position, LoopRecord value)
            throws IOException {
    }

    public void leaveLoopRecord(int position)
            throws IOException {
    }

    public void visit(int position, UnsignedShortTable value)
            throws IOException {
    }

    public void leaveUnsignedShortTable(int position)
            throws IOException {
    }

    public void visit(int position, PascalStringTable value)
            throws IOException {
    }

    public void leavePascalStringTable(int position)
            throws IOException {
    }

    public void visit(int position, ByteArrayEntry value)
            throws IOException {
    }

    public void leaveByteArrayEntry(int position)
            throws IOException {
    }

    public void visit(int position, TableDirectoryEntry value)
            throws IOException {
    }

    public void leaveTableDirectoryEntry(int position)
            throws IOException {
    }

    public void visit(int position, UShortArrayTable value)
            throws IOException {
    }

    public void leaveUShortArrayTable(int position)
            throws IOException {
    }

    /**
     * Called from Os2Table.enter after owner is set. An override that replaces panose,
     * unicodeRangeBits or vendorBits must keep their lengths at 10, 4 and 4, because writeData
     * emits each array's full length and the record stays 54 bytes only then.
     */
    public void visit(int position, Os2Table value)
            throws IOException {
    }

    /**
     * Called from Os2Table.leave with only the frame's step index.
     */
    public void leaveOs2Table(int position)
            throws IOException {
    }

    public void visit(int position, KernTableTransform value)
            throws IOException {
    }

    public void leaveKernTableTransform(int position)
            throws IOException {
    }

    public void visit(int position, KernFormatHeader value)
            throws IOException {
    }

    public void leaveKernFormatHeader(int position)
            throws IOException {
    }

    public void visit(int position, KernFormat0Table value)
            throws IOException {
    }

    public void leaveKernFormat0Table(int position)
            throws IOException {
    }

    public void visit(int position, ShortPairSignedRecord value)
            throws IOException {
    }

    public void leaveShortPairSignedRecord(int position)
            throws IOException {
    }

    public void visit(int position, KernFormat1Table value)
            throws IOException {
    }

    public void leaveKernFormat1Table(int position)
            throws IOException {
    }

    public void visit(int position, PackedFlags value)
            throws IOException {
    }

    public void leavePackedFlags(int position)
            throws IOException {
    }

    public void visit(int position, BitFlagsRecord value)
            throws IOException {
    }

    public void leaveBitFlagsRecord(int position)
            throws IOException {
    }

    public void visit(int position, BitmapLocationTable value)
            throws IOException {
    }

    public void leaveBitmapLocationTable(int position)
            throws IOException {
    }

    public void visit(int position, IndexSubtableOffsets value)
            throws IOException {
    }

    public void leaveIndexSubtableOffsets(int position)
            throws IOException {
    }

    public void visit(int position, BitmapSizeTable value)
            throws IOException {
    }

    public void leaveBitmapSizeTable(int position)
            throws IOException {
    }

    public void visit(int position, VariableIndexRecord value)
            throws IOException {
    }

    public void leaveVariableIndexRecord(int position)
            throws IOException {
    }

    public void visit(int position, ImageFormatSelector value)
            throws IOException {
    }

    public void leaveImageFormatSelector(int position)
            throws IOException {
    }

    public void visit(int position, LongArrayTransform value)
            throws IOException {
    }

    public void leaveLongArrayTransform(int position)
            throws IOException {
    }

    public void visit(int position, PairRecord value)
            throws IOException {
    }

    public void leavePairRecord(int position)
            throws IOException {
    }

    public void visit(int position, TableWithShortsAndArray value)
            throws IOException {
    }

    public void leaveTableWithShortsAndArray(int position)
            throws IOException {
    }

    public void visit(int position, MetricsTableTransform value)
            throws IOException {
    }

    public void leaveMetricsTableTransform(int position)
            throws IOException {
    }

    public void visit(int position, LoopedRecordHeader value)
            throws IOException {
    }

    public void leaveLoopedRecordHeader(int position)
            throws IOException {
    }

    public void visit(int position, ShortArrayRecord3 value)
            throws IOException {
    }

    public void leaveShortArrayRecord3(int position)
            throws IOException {
    }

    public void visit(int position, MixedHeaderRecord value)
            throws IOException {
    }

    public void leaveMixedHeaderRecord(int position)
            throws IOException {
    }

    public void visit(int position, ClassificationRecord value)
            throws IOException {
    }

    public void leaveClassificationRecord(int position)
            throws IOException {
    }

    public void visit(int position, ShortPairTable2 value)
            throws IOException {
    }

    public void leaveShortPairTable2(int position)
            throws IOException {
    }

    public void visit(int position, PositionRestorer value)
            throws IOException {
    }

    public void leavePositionRestorer(int position)
            throws IOException {
    }

    public void visit(int position, SizedRangeTransform value)
            throws IOException {
    }

    public void leaveSizedRangeTransform(int position)
            throws IOException {
    }

    public void visit(int position, SkippedBlock value)
            throws IOException {
    }

    public void leaveSkippedBlock(int position)
            throws IOException {
    }

    public void visit(int position, SkipTable2 value)
            throws IOException {
    }

    public void leaveSkipTable2(int position)
            throws IOException {
    }

    public void visit(int position, BitmapDataTable value)
            throws IOException {
    }

    public void leaveBitmapDataTable(int position)
            throws IOException {
    }

    public void visit(int position, TableRangeRecord value)
            throws IOException {
    }

    public void leaveTableRangeRecord(int position)
            throws IOException {
    }

    public void visit(int position, LongRangeRecord value)
            throws IOException {
    }

    public void leaveLongRangeRecord(int position)
            throws IOException {
    }

    public void visit(int position, PositionSaver value)
            throws IOException {
    }

    public void leavePositionSaver(int position)
            throws IOException {
    }

    public void visit(int position, DsigTable value)
            throws IOException {
    }

    public void leaveDsigTable(int position)
            throws IOException {
    }

    public void visit(int position, TableEntryRecord value)
            throws IOException {
    }

    public void leaveTableEntryRecord(int position)
            throws IOException {
    }

    public void visit(int position, DsigSignatureEntry value)
            throws IOException {
    }

    public void leaveDsigSignatureEntry(int position)
            throws IOException {
    }

    public void visit(int position, PositionMarker value)
            throws IOException {
    }

    public void leavePositionMarker(int position)
            throws IOException {
    }

    public void visit(int position, ByteArrayTable value)
            throws IOException {
    }

    public void leaveByteArrayTable(int position)
            throws IOException {
    }

    public void visit(int position, GdefTable value)
            throws IOException {
    }

    public void leaveGdefTable(int position)
            throws IOException {
    }

    public void visit(int position, VersionedTableHeader value)
            throws IOException {
    }

    public void leaveVersionedTableHeader(int position)
            throws IOException {
    }

    public void visit(int position, PositionTransform value)
            throws IOException {
    }

    public void leavePositionTransform(int position)
            throws IOException {
    }

    public void visit(int position, UShortArrayRecord3 value)
            throws IOException {
    }

    public void leaveUShortArrayRecord3(int position)
            throws IOException {
    }

    public void visit(int position, UShortPairRecord2 value)
            throws IOException {
    }

    public void leaveUShortPairRecord2(int position)
            throws IOException {
    }

    public void visit(int position, ThreeShortRecord value)
            throws IOException {
    }

    public void leaveThreeShortRecord(int position)
            throws IOException {
    }

    public void visit(int position, PairEntry value)
            throws IOException {
    }

    public void leavePairEntry(int position)
            throws IOException {
    }

    public void visit(int position, ShortArrayRecord5 value)
            throws IOException {
    }

    public void leaveShortArrayRecord5(int position)
            throws IOException {
    }

    public void visit(int position, OffsetArrayRecord value)
            throws IOException {
    }

    public void leaveOffsetArrayRecord(int position)
            throws IOException {
    }

    public void visit(int position, UShortArrayRecord value)
            throws IOException {
    }

    public void leaveUShortArrayRecord(int position)
            throws IOException {
    }

    public void visit(int position, UShortArrayRecord2 value)
            throws IOException {
    }

    public void leaveUShortArrayRecord2(int position)
            throws IOException {
    }

    public void visit(int position, SubtableSelector value)
            throws IOException {
    }

    public void leaveSubtableSelector(int position)
            throws IOException {
    }

    public void visit(int position, ShortLoopTable value)
            throws IOException {
    }

    public void leaveShortLoopTable(int position)
            throws IOException {
    }

    public void visit(int position, ShortTripleRecord value)
            throws IOException {
    }

    public void leaveShortTripleRecord(int position)
            throws IOException {
    }

    public void visit(int position, GposTableTransform value)
            throws IOException {
    }

    public void leaveGposTableTransform(int position)
            throws IOException {
    }

    public void visit(int position, ScriptListTable value)
            throws IOException {
    }

    public void leaveScriptListTable(int position)
            throws IOException {
    }

    public void visit(int position, RepeatedUShortTable value)
            throws IOException {
    }

    public void leaveRepeatedUShortTable(int position)
            throws IOException {
    }

    public void visit(int position, BaseRecord value)
            throws IOException {
    }

    public void leaveBaseRecord(int position)
            throws IOException {
    }

    public void visit(int position, PositionMarker2 value)
            throws IOException {
    }

    public void leavePositionMarker2(int position)
            throws IOException {
    }

    public void visit(int position, ByteQuadRecord value)
            throws IOException {
    }

    public void leaveByteQuadRecord(int position)
            throws IOException {
    }

    public void visit(int position, LangSysCountRecord value)
            throws IOException {
    }

    public void leaveLangSysCountRecord(int position)
            throws IOException {
    }

    public void visit(int position, ExtendedShortArrayRecord value)
            throws IOException {
    }

    public void leaveExtendedShortArrayRecord(int position)
            throws IOException {
    }

    public void visit(int position, PositionMark value)
            throws IOException {
    }

    public void leavePositionMark(int position)
            throws IOException {
    }

    public void visit(int position, PositionTable value)
            throws IOException {
    }

    public void leavePositionTable(int position)
            throws IOException {
    }

    public void visit(int position, ShortPairTable3 value)
            throws IOException {
    }

    public void leaveShortPairTable3(int position)
            throws IOException {
    }

    public void visit(int position, OffsetSkipTable value)
            throws IOException {
    }

    public void leaveOffsetSkipTable(int position)
            throws IOException {
    }

    public void visit(int position, SkipTable value)
            throws IOException {
    }

    public void leaveSkipTable(int position)
            throws IOException {
    }

    /**
     * From here the overloads take single primitive values. Every primitive type has an exact
     * overload, so an argument is never widened to another type's callback: a byte goes to the
     * byte overload and a char to the char overload.
     */
    public void visit(int position, float value)
            throws IOException {
    }

    /**
     * Like every primitive leave method, it receives only the position, not the value that was
     * visited.
     */
    public void leaveFloat(int position)
            throws IOException {
    }

    public void visit(int position, double value)
            throws IOException {
    }

    public void leaveDouble(int position)
            throws IOException {
    }

    /**
     * visitB, visitC and visitD share visit(int, double)'s parameter types, so they need different
     * names. This lets a caller report separate kinds of double event, each paired with its own
     * leave method such as leaveDoubleB.
     */
    public void visitB(int position, double value)
            throws IOException {
    }

    public void leaveDoubleB(int position)
            throws IOException {
    }

    public void visitC(int position, double value)
            throws IOException {
    }

    public void leaveDoubleC(int position)
            throws IOException {
    }

    public void visitD(int position, double value)
            throws IOException {
    }

    public void leaveDoubleD(int position)
            throws IOException {
    }

    /**
     * An int literal argument selects visit(int, int), not this one; reaching the short overload
     * needs a short-typed expression, such as a cast.
     */
    public void visit(int position, short value)
            throws IOException {
    }

    public void leaveShort(int position)
            throws IOException {
    }

    public void visit(int position, int value)
            throws IOException {
    }

    public void leaveInt(int position)
            throws IOException {
    }

    /**
     * visitB and visitC for int follow the same suffix scheme and pair with leaveIntB and
     * leaveIntC.
     */
    public void visitB(int position, int value)
            throws IOException {
    }

    public void leaveIntB(int position)
            throws IOException {
    }

    /**
     * A literal such as 5L selects this long overload, while a bare 5 selects the int one.
     */
    public void visit(int position, long value)
            throws IOException {
    }

    public void leaveLong(int position)
            throws IOException {
    }

    public void visitB(int position, long value)
            throws IOException {
    }

    public void leaveLongB(int position)
            throws IOException {
    }

    public void visit(int position, byte value)
            throws IOException {
    }

    public void leaveByte(int position)
            throws IOException {
    }

    /**
     * The suffixes are per value type: visitB(int, short) and visitB(int, int) are overloads of
     * one name, told apart only by their second parameter, and pair with leaveShortB and
     * leaveIntB.
     */
    public void visitB(int position, short value)
            throws IOException {
    }

    public void leaveShortB(int position)
            throws IOException {
    }

    public void visitC(int position, int value)
            throws IOException {
    }

    public void leaveIntC(int position)
            throws IOException {
    }

    public void visitC(int position, long value)
            throws IOException {
    }

    public void leaveLongC(int position)
            throws IOException {
    }

    /**
     * Arrays arrive as references, so an override that changes elements changes the caller's own
     * array.
     */
    public void visit(int position, int[] value)
            throws IOException {
    }

    public void leaveIntArray(int position)
            throws IOException {
    }

    /**
     * int[] has five event kinds, from visit through visitE, each with its own leave method.
     */
    public void visitB(int position, int[] value)
            throws IOException {
    }

    public void leaveIntArrayB(int position)
            throws IOException {
    }

    /**
     * long[] has two kinds, visit and visitB, ending in leaveLongArray and leaveLongArrayB.
     */
    public void visit(int position, long[] value)
            throws IOException {
    }

    public void leaveLongArray(int position)
            throws IOException {
    }

    public void visitC(int position, int[] value)
            throws IOException {
    }

    public void leaveIntArrayC(int position)
            throws IOException {
    }

    public void visitD(int position, int[] value)
            throws IOException {
    }

    public void leaveIntArrayD(int position)
            throws IOException {
    }

    public void visitE(int position, int[] value)
            throws IOException {
    }

    public void leaveIntArrayE(int position)
            throws IOException {
    }

    public void visitB(int position, long[] value)
            throws IOException {
    }

    public void leaveLongArrayB(int position)
            throws IOException {
    }

    public void visit(int position, char value)
            throws IOException {
    }

    public void leaveChar(int position)
            throws IOException {
    }

    /**
     * PrepTable keeps its tag as an EncodedString, but the shown enter reports the whole record
     * through visit(int, PrepTable), not through this overload.
     */
    public void visit(int position, EncodedString value)
            throws IOException {
    }

    public void leaveEncodedString(int position)
            throws IOException {
    }

    public void visitB(int position, EncodedString value)
            throws IOException {
    }

    public void leaveEncodedStringB(int position)
            throws IOException {
    }

    public void visitC(int position, EncodedString value)
            throws IOException {
    }

    public void leaveEncodedStringC(int position)
            throws IOException {
    }

    public void visitD(int position, EncodedString value)
            throws IOException {
    }

    public void leaveEncodedStringD(int position)
            throws IOException {
    }

    /**
     * As with every pair here, the leave method has an empty default, so overriding the visit
     * method alone is enough.
     */
    public void visit(int position, StreamRange value)
            throws IOException {
    }

    public void leaveStreamRange(int position)
            throws IOException {
    }
}
