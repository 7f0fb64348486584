/*
 * Sets up parsing of a TrueType font as a tree of steps. Each step field below holds one step
 * instance, and sfntOffsetTableTransform is the root. Steps can reach each other through these
 * fields, as HeadTableEntry does when it pushes headTable. getSink starts a fresh ParseContext at
 * offset 0 of the source reader with that root step. toSax attaches a TR_SAXOutput visitor to that
 * context and descends, so the visitor hears each step's enter and leave.
 */
package net.solbero.transform.ttf;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataSink;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class TtfTransform implements CursorProducingTransform, StreamConsumingTransform {

    @Override
    public ParentedTransform getParentTransform() {
        return parent;
    }

    /**
     * Public and reassignable; the constructor sets it only after every field initializer, the
     * step fields included, has run.
     */
    public ParentedTransform parent= null;

    /**
     * getSink passes this to each new ParseContext as it is, so setSource has to be called before
     * getSink or toSax for there to be a source.
     */
    private RandomAccessReader parentStream;

    char[] buffer = new char[1024];
    ParseContext sink= null;

    static HashMap<String, Integer> nameIndex = new HashMap<String, Integer>();

    /**
     * Index 0 holds a placeholder, so the first real name, "Ttf", sits at index 1.
     */
    public static final String[] elementNames= {
        "Not an element!",
        "Ttf",
        "cmapTable",
        "cvtTable",
        "fpgmTable",
        "gaspTable",
        "glyfTable",
        "headTable",
        "hheaTable",
        "hmtxTable",
        "locaTable",
        "maxpTable",
        "postTable",
        "prepTable",
        "nameTable",
        "os2Table",
        "kernTable",
        "SINGTable",
        "DSIGTable",
        "GDEFTable",
        "GPOSTable",
        "EBLCTable",
        "EBDTTable",
        "genericTable",
        "tableData",
        "SINGTableData",
        "SINGGlyphRecord",
        "SINGStringEntry",
        "SINGStrings",
        "cmapTableData",
        "encodingSubtable",
        "encodingFormat0",
        "encodingFormat2",
        "encodingFormat4",
        "encodingFormat6",
        "encodingFormat8",
        "encodingFormat10",
        "encodingFormat12",
        "encoding8Groups",
        "groupings",
        "cvtTableData",
        "prepTableData",
        "fpgmTableData",
        "gaspTableData",
        "gaspRange",
        "glyphDescription",
        "xCoordinate",
        "yCoordinate",
        "ComponentGlyphPart",
        "FinalComponentGlyphPart",
        "headTableData",
        "hheaTableData",
        "hmtxTableData",
        "hMetrics",
        "maxpTableData",
        "locaTableData",
        "glyfTableData",
        "nameTableData",
        "nameRecord",
        "postTableData",
        "postFormat2",
        "postFormat2_5",
        "postFormat4",
        "glyphNameIndex",
        "glyphNames",
        "os2TableData",
        "kernTableData",
        "subTable",
        "kernFormat0",
        "kernFormat1",
        "kernFormat2",
        "kernFormat3",
        "format0KerningPair",
        "EBLCTableData",
        "bitmapSizeTable",
        "indexSubtableArray",
        "indexSubtable",
        "IndexSubtable1",
        "IndexSubtable2",
        "IndexSubtable3",
        "IndexSubtable4",
        "IndexSubtable5",
        "bigMetrics",
        "codeOffsetPair",
        "bigGlyphMetrics",
        "IndexSubtable5Trailer",
        "glyphData",
        "glyphBitmapData1",
        "glyphBitmapData2",
        "glyphBitmapData3",
        "glyphBitmapData4",
        "glyphBitmapData5",
        "EBSCTableData",
        "DSIGTableData",
        "Signature",
        "SignatureBlock",
        "GDEFTableData",
        "GlyphClassDef",
        "AttachList",
        "LigCaretList",
        "MarkAttachClassDef",
        "MarkGlyphSetsDef",
        "ClassDefFormat1",
        "ClassDefFormat2",
        "ClassRangeRecord",
        "AttachPointOffset",
        "Coverage",
        "Coverage1",
        "Coverage2",
        "RangeRecord",
        "GPOSTableData",
        "ScriptList",
        "FeatureList",
        "LookupList",
        "ScriptRecord",
        "ScriptTable",
        "LangSysRecordArray",
        "DefaultLangSys",
        "LangSysRecord",
        "LangSysTable"
    };

    /**
     * Java runs every field initializer, including each step construction below that receives
     * this, before this body, so those constructors see parent still null.
     */
    public TtfTransform(ParentedTransform parent) {
        this.parent= parent;
    }

    @Override
    public void setSource(RandomAccessReader stream) throws IOException {
        this.parentStream= stream;
    }

    /**
     * Returns the reader given to setSource, or null before that call.
     */
    @Override
    public RandomAccessReader getParentStream() {
        return parentStream;
    }

    @Override
    public DataSink getSink() throws IOException {
        // Each call builds a new context at position 0 with sfntOffsetTableTransform as its root
        // step, so no parse position carries over between calls.
        return new ParseContext(this, parentStream, 0L, sfntOffsetTableTransform, 1);
    }

    @Override
    public void toSax(ContentHandler sink) throws IOException, SAXException {
        // The visitor must be set before descend, because each step's enter and leave call the
        // context's visitor.
        TR_SAXOutput saxOut = new TR_SAXOutput(this);
        saxOut.setSink(sink);

        ParseContext state;
        state= (ParseContext) getSink();
        state.setVisitor(saxOut);

        state.descend(true);
    }
	 
    // sub-transform tasks
    public final TtfStep sfntOffsetTableTransform = new SfntOffsetTableTransform(this);
    public final TtfStep stringTableEntry = new StringTableEntry(this);
    public final TtfStep subBlockRecord = new SubBlockRecord(this);
    public final TtfStep singTable = new ColorModeMap(this);
    public final TtfStep glyphHeader = new GlyphHeader(this);
    public final TtfStep conditionalFieldsTable = new ConditionalFieldsTable(this);
    public final TtfStep conditionalFieldsRecord = new ConditionalFieldsRecord(this);
    public final TtfStep intArrayField = new IntArrayField(this);
    public final TtfStep cmapTable = new CmapTable(this);
    public final TtfStep shortPairRecord = new ShortPairRecord(this);
    public final TtfStep tableRecord = new TableRecord(this);
    public final TtfStep byteTable256Header = new ByteTable256Header(this);
    public final TtfStep cmapFormat2Subtable = new CmapFormat2Subtable(this);
    public final TtfStep cmapSubtable = new CmapSubtable(this);
    public final TtfStep shortArrayRecord4 = new ShortArrayRecord4(this);
    public final TtfStep lookupTable = new LookupTable(this);
    public final TtfStep longTableRecord = new LongTableRecord(this);
    public final TtfStep arrayTable = new ArrayTable(this);
    public final TtfStep format12Subtable = new Format12Subtable(this);
    public final TtfStep tableTagProbe06 = new TableTagProbe06(this);
    public final TtfStep shortArrayRecord = new ShortArrayRecord(this);
    public final TtfStep prepTable = new PrepTable(this);
    public final TtfStep shortArrayRecord2 = new ShortArrayRecord2(this);
    public final TtfStep fontProgramTransform = new FontProgramTransform(this);
    public final TtfStep intArrayRecord = new IntArrayRecord(this);
    public final TtfStep gaspTable = new GaspTable(this);
    public final TtfStep shortPairTable = new ShortPairTable(this);
    public final TtfStep uShortPairRecord = new UShortPairRecord(this);
    public final TtfStep sizedRangeTable = new SizedRangeTable(this);
    public final TtfStep offsetMarker = new OffsetMarker(this);
    /**
     * GlyphTable casts the step three frames above it to SfntOffsetTableTransform, so it only
     * works when nested three levels below that step.
     */
    public final TtfStep glyphTable = new GlyphTable(this);
    public final TtfStep glyphVariationHeader = new GlyphVariationHeader(this);
    public final TtfStep conditionalValue = new ConditionalValue(this);
    public final TtfStep optionalValueRecord = new OptionalValueRecord(this);
    public final TtfStep shortFieldsTable = new ShortFieldsTable(this);
    public final TtfStep packedBitsTransform = new PackedBitsTransform(this);
    public final TtfStep bitFlagRecord = new BitFlagRecord(this);
    /**
     * HeadTableEntry reaches headTable through the context's transform and pushes it onto its own
     * data range.
     */
    public final TtfStep headTableEntry = new HeadTableEntry(this);
    public final TtfStep headTable = new HeadTable(this);
    public final TtfStep tableDirectoryEntry2 = new TableDirectoryEntry2(this);
    public final TtfStep headerEntry = new HeaderEntry(this);
    public final TtfStep horizontalMetricsTable = new HorizontalMetricsTable(this);
    public final TtfStep positionSaver2 = new PositionSaver2(this);
    public final TtfStep ttfHeaderTable = new TtfHeaderTable(this);
    public final TtfStep locaTable = new LocaTable(this);
    public final TtfStep indexArrays = new IndexArrays(this);
    public final TtfStep maxpTable2 = new MaxpTable2(this);
    public final TtfStep maxpTable = new MaxpTable(this);
    public final TtfStep nameTable = new NameTable(this);
    public final TtfStep nameTableHeader = new NameTableHeader(this);
    /**
     * NameRecord casts its parent frame's step to NameTableHeader, so nameRecord frames must sit
     * directly below a nameTableHeader frame.
     */
    public final TtfStep nameRecord = new NameRecord(this);
    public final TtfStep postTable2 = new PostTable2(this);
    public final TtfStep postTable = new PostTable(this);
    public final TtfStep loopRecord = new LoopRecord(this);
    public final TtfStep unsignedShortTable = new UnsignedShortTable(this);
    public final TtfStep pascalStringTable = new PascalStringTable(this);
    public final TtfStep byteArrayEntry = new ByteArrayEntry(this);
    public final TtfStep uShortArrayTable = new UShortArrayTable(this);
    public final TtfStep tableDirectoryEntry = new TableDirectoryEntry(this);
    public final TtfStep os2Table = new Os2Table(this);
    public final TtfStep kernTableTransform = new KernTableTransform(this);
    public final TtfStep shortPairTable3 = new ShortPairTable3(this);
    public final TtfStep kernFormatHeader = new KernFormatHeader(this);
    public final TtfStep kernFormat0Table = new KernFormat0Table(this);
    public final TtfStep shortPairSignedRecord = new ShortPairSignedRecord(this);
    public final TtfStep kernFormat1Table = new KernFormat1Table(this);
    public final TtfStep packedFlags = new PackedFlags(this);
    public final TtfStep bitFlagsRecord = new BitFlagsRecord(this);
    public final TtfStep bitmapLocationTable = new BitmapLocationTable(this);
    public final TtfStep indexSubtableOffsets = new IndexSubtableOffsets(this);
    public final TtfStep bitmapSizeTable = new BitmapSizeTable(this);
    public final TtfStep variableIndexRecord = new VariableIndexRecord(this);
    public final TtfStep imageFormatSelector = new ImageFormatSelector(this);
    public final TtfStep longArrayTransform = new LongArrayTransform(this);
    public final TtfStep pairRecord = new PairRecord(this);
    public final TtfStep tableWithShortsAndArray = new TableWithShortsAndArray(this);
    public final TtfStep metricsTableTransform = new MetricsTableTransform(this);
    public final TtfStep loopedRecordHeader = new LoopedRecordHeader(this);
    public final TtfStep shortArrayRecord3 = new ShortArrayRecord3(this);
    public final TtfStep mixedHeaderRecord = new MixedHeaderRecord(this);
    public final TtfStep classificationRecord = new ClassificationRecord(this);
    public final TtfStep shortPairTable2 = new ShortPairTable2(this);
    public final TtfStep positionRestorer = new PositionRestorer(this);
    public final TtfStep sizedRangeTransform = new SizedRangeTransform(this);
    public final TtfStep offsetSkipTable = new OffsetSkipTable(this);
    public final TtfStep skippedBlock = new SkippedBlock(this);
    public final TtfStep skipTable2 = new SkipTable2(this);
    public final TtfStep skipTable = new SkipTable(this);
    public final TtfStep bitmapDataTable = new BitmapDataTable(this);
    public final TtfStep tableRangeRecord = new TableRangeRecord(this);
    public final TtfStep longRangeRecord = new LongRangeRecord(this);
    public final TtfStep positionSaver = new PositionSaver(this);
    public final TtfStep dsigTable = new DsigTable(this);
    public final TtfStep tableEntryRecord = new TableEntryRecord(this);
    public final TtfStep dsigSignatureEntry = new DsigSignatureEntry(this);
    public final TtfStep positionMarker = new PositionMarker(this);
    public final TtfStep byteArrayTable = new ByteArrayTable(this);
    public final TtfStep gdefTable = new GdefTable(this);
    public final TtfStep versionedTableHeader = new VersionedTableHeader(this);
    public final TtfStep positionTransform = new PositionTransform(this);
    public final TtfStep uShortArrayRecord3 = new UShortArrayRecord3(this);
    public final TtfStep uShortPairRecord2 = new UShortPairRecord2(this);
    public final TtfStep threeShortRecord = new ThreeShortRecord(this);
    public final TtfStep pairEntry = new PairEntry(this);
    public final TtfStep shortArrayRecord5 = new ShortArrayRecord5(this);
    public final TtfStep uShortArrayRecord = new UShortArrayRecord(this);
    public final TtfStep offsetArrayRecord = new OffsetArrayRecord(this);
    public final TtfStep subtableSelector = new SubtableSelector(this);
    public final TtfStep uShortArrayRecord2 = new UShortArrayRecord2(this);
    public final TtfStep shortLoopTable = new ShortLoopTable(this);
    public final TtfStep shortTripleRecord = new ShortTripleRecord(this);
    public final TtfStep gposTableTransform = new GposTableTransform(this);
    public final TtfStep scriptListTable = new ScriptListTable(this);
    public final TtfStep repeatedUShortTable = new RepeatedUShortTable(this);
    public final TtfStep scriptOffsetTable = new BaseRecord(this);
    public final TtfStep langSysCountRecord = new LangSysCountRecord(this);
    public final TtfStep positionMarker2 = new PositionMarker2(this);
    public final TtfStep byteQuadRecord = new ByteQuadRecord(this);
    public final TtfStep extendedShortArrayRecord = new ExtendedShortArrayRecord(this);
    public final TtfStep positionMark = new PositionMark(this);
    public final TtfStep positionTable = new PositionTable(this);
    /**
     * From here on the steps are built with no-argument constructors, so this transform is not
     * passed to them.
     */
    public final TtfStep float32Entry = new Float32Entry();
    public final TtfStep float64Entry = new Float64Entry();
    public final TtfStep rkNumberCell = new RkNumberCell();
    public final TtfStep fixed16Value = new Fixed16Value();
    public final TtfStep fixed214Value = new Fixed214Value();
    public final TtfStep uInt8Entry = new UInt8Entry();
    public final TtfStep uInt16Entry = new UInt16Entry();
    public final TtfStep compressedUShortField = new CompressedUShortField();
    public final TtfStep uInt32Entry = new UInt32Entry();
    public final TtfStep compressedUIntField = new CompressedUIntField();
    public final TtfStep int8Entry = new Int8Entry();
    public final TtfStep int16Entry = new Int16Entry();
    public final TtfStep int32Entry = new Int32Entry();
    public final TtfStep int64Entry = new Int64Entry();
    public final TtfStep unsignedByteArrayTable = new UnsignedByteArrayTable();
    public final TtfStep unsignedShortArrayTable = new UnsignedShortArrayTable();
    public final TtfStep unsignedIntArrayTable = new UnsignedIntArrayTable();
    public final TtfStep signedByteArrayTable = new SignedByteArrayTable();
    public final TtfStep shortArrayTable = new ShortArrayTable();
    public final TtfStep intArrayTable = new IntArrayTable();
    public final TtfStep longArrayTable = new LongArrayTable();
    public final TtfStep charHandler = new CharHandler();
    public final TtfStep utf16Name = new Utf16Name();
    public final TtfStep tableReaderHandler = new TableReaderHandler();
    public final TtfStep platformString = new PlatformString();
    public final TtfStep charMapTable = new CharMapTable();
    public final TtfStep segmentTransform = new SegmentTransform();

}
