package net.solbero.transform.docfile;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataSink;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * A transform that parses an OLE container (docfile).
 */
public final class DocfileTransform implements CursorProducingTransform, StreamConsumingTransform {	
	/**
	 * May be null, e.g. when made by DocfileDebugTransform.
	 */
	public ParentedTransform parentTransform = null;
	private RandomAccessReader parentStream;

	/*
	 * Temporary character buffer
	 */
	char[] charBuffer = new char[1024];

	StreamCursor context = null;

	/**
	 * Static and shared by every instance; nothing shown fills it.
	 */
	static HashMap<String, Integer> idByName = new HashMap<String, Integer>();

	/**
	 * Indexed by element id; id 0 is a placeholder, so real ids start at 1.
	 */
	public static final String[] elementNames = { "Not an element!",
			"Docfile", "header", "root", "sbdDataStream",
			"generatedSbdDataStream", "storage", "stream", "unused", "data",
			"block", "bbdListStream", "bbdStream", "entryStream", "sbdStream",
			"basic", "extended", "range" };

	/**
	 * Handlers are fields of the transform and StreamCursor reaches them through p.t; each cursor
	 * level also keeps its own handler reference, with SectorTable expected at level 0.
	 */
	public final DocfileHandler headerHandler = (SectorTable) new SectorTable(this);

	public final DocfileHandler rootHandler = (RootEntry) new RootEntry(this);

	public final DocfileHandler storageHandler = (DocfileHeader2) new DocfileHeader2(
			this);

	public final DocfileHandler sbdDataStreamHandler = (DirectoryEntry) new DirectoryEntry(
			this);

	public final DocfileHandler bbdListHandler = (StreamDescriptor) new StreamDescriptor(
			this);

	/**
	 * A single instance serves every level, so per-element state lives in the cursor levels and
	 * not in handler fields.
	 */
	public final DocfileHandler variableHandler = (VariableHandler) new VariableHandler(
			this);

	/**
	 * BlockStreamHandler and RangeHandler keep range and startPosition in fields, so later reads
	 * overwrite what earlier ones stored.
	 */
	public final DocfileHandler blockStreamHandler = (BlockStreamHandler) new BlockStreamHandler(
			this);

	public final DocfileHandler extendedHandler = (SmallIdList) new SmallIdList(
			this);

	public final DocfileHandler basicHandler = (SizedBlobElement) new SizedBlobElement(
			this);

	public final DocfileHandler chainLookupHandler = (DocfileHeader) new DocfileHeader(
			this);

	public final DocfileHandler entryStreamHandler = (BbdLink) new BbdLink(this);

	public final DocfileHandler unusedHandler = (RepeatTransform) new RepeatTransform(
			this);

	public final DocfileHandler bbdStreamHandler = (SectorRange) new SectorRange(
			this);

	public final DocfileHandler sbdStreamHandler = (StreamRefTransform) new StreamRefTransform(
			this);

	public final DocfileHandler dataBlockHandler = (SmallBlockIndex) new SmallBlockIndex(
			this);

	public final DocfileHandler entryHandler = (MiniSectorRange) new MiniSectorRange(
			this);

	public final DocfileHandler storageEntryHandler = (EntryIdList) new EntryIdList(
			this);

	public final DocfileHandler stringHandler = (BoundedSubStreamTransform) new BoundedSubStreamTransform(
			this);

	public final DocfileHandler indexedLoopHandler = (IndexedLoopHandler) new IndexedLoopHandler(
			this);

	public final DocfileHandler rangeHandler = (RangeHandler) new RangeHandler(
			this);

	public final DocfileHandler encodedHandler = (ExtendedBlockIndex) new ExtendedBlockIndex(
			this);

	public final DocfileHandler dataHandler = (SectorIndexField) new SectorIndexField(
			this);

	public final DocfileHandler generatedHandler = (SubStreamTransform) new SubStreamTransform(
			this);

	public final DocfileHandler sectorHandler = (FloatValue) new FloatValue();

	public final DocfileHandler zeroHandler = (DoubleValue) new DoubleValue();

	public final DocfileHandler unknownHandler = (RkNumberField) new RkNumberField();

	public final DocfileHandler fixed4Handler = (Fixed4Handler) new Fixed4Handler();

	public final DocfileHandler fixed2Handler = (Fixed2Handler) new Fixed2Handler();

	public final DocfileHandler boolHandler = (UnsignedByteTransform) new UnsignedByteTransform();

	public final DocfileHandler sbdHandler = (UnsignedShortField) new UnsignedShortField();

	public final DocfileHandler rangeEntryHandler = (IntElement) new IntElement();

	public final DocfileHandler streamEntryHandler = (UnsignedIntTransform) new UnsignedIntTransform();

	public final DocfileHandler ansiStringHandler = (LongElement) new LongElement();

	public final DocfileHandler utf16StringHandler = (ByteField) new ByteField();

	public final DocfileHandler zeroLengthHandler = (ShortField) new ShortField();

	public final DocfileHandler pointerHandler = (IntField) new IntField();

	public final DocfileHandler offsetHandler = (LongField) new LongField();

	public final DocfileHandler sizeHandler = (UnsignedByteArrayField) new UnsignedByteArrayField();

	public final DocfileHandler countHandler = (UnsignedShortArrayField) new UnsignedShortArrayField();

	public final DocfileHandler flagHandler = (UnsignedIntArrayField) new UnsignedIntArrayField();

	public final DocfileHandler idHandler = (SignedByteArrayField) new SignedByteArrayField();

	public final DocfileHandler nameHandler = (ShortArray) new ShortArray();

	public final DocfileHandler typeHandler = (IntArrayField) new IntArrayField();

	public final DocfileHandler longArrayHandler = (LongArrayField) new LongArrayField();

	public final DocfileHandler valueHandler = (CharElement) new CharElement();

	public final DocfileHandler ansiNameHandler = (AnsiStringHandler) new AnsiStringHandler();

	public final DocfileHandler utf16NameHandler = (CodepageStringElement) new CodepageStringElement();

	public final DocfileHandler stringValueHandler = (Utf16StringHandler) new Utf16StringHandler();

	public final DocfileHandler bytesHandler = (Utf16StringElement) new Utf16StringElement();

	public final DocfileHandler defaultHandler = (ByteBlock) new ByteBlock();

	public DocfileTransform(ParentedTransform parentTransform) {
		this.parentTransform = parentTransform;
	}

	@Override
	public void setSource(RandomAccessReader s) throws IOException {
		parentStream = s;
	}

	@Override
	public RandomAccessReader getParentStream() {
		return parentStream;
	}

	@Override
	public DataSink getSink() throws IOException {
		// Each call makes a new cursor at offset 0 with the header handler as the root element.
		return new StreamCursor(this, parentStream, 0, headerHandler, 1);
	}

	@Override
	public void toSax(ContentHandler contentHandler) throws IOException,
			SAXException {
		TR_SAXOutput saxOutput = new TR_SAXOutput(this);
		saxOutput.setSink(contentHandler);
		StreamCursor sc = (StreamCursor) getSink();
		sc.setListener(saxOutput);
		// Walks the whole tree and sends each element to the SAX handler.
		sc.walkChildren(true);
	}

	@Override
	public ParentedTransform getParentTransform() {
		return parentTransform;
	}
}
