/*
 * Entry point for parsing an OLE container: it holds the source stream and one shared instance of
 * each element handler. getSink returns a new StreamCursor that starts on the source with the
 * SectorTable header handler and element id 1. The cursor walks the structure and hands each level
 * to one of these handlers. Handlers reach their siblings through cursor.transform, as
 * IndexedLoopHandler does with rangeHandler and VariableHandler does with blockStreamHandler.
 * toSax attaches a TR_SAXOutput as the cursor's listener and walks all children. setSource must
 * come before getSink, because the cursor takes the stream as it stands at that moment.
 */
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
	public ParentedTransform parentTransform = null;
	private RandomAccessReader parentStream;

	/*
	 * Temporary character buffer
	 */
	char[] charBuffer = new char[1024];

	StreamCursor context = null;

	static HashMap<String, Integer> idByName = new HashMap<String, Integer>();

	/**
	 * Indexed by element id: the 10 passed to beginElement and beginSizedElement in the handlers
	 * names a block, and the id 1 given to the root cursor names Docfile.
	 */
	public static final String[] elementNames = { "Not an element!",
			"Docfile", "header", "root", "sbdDataStream",
			"generatedSbdDataStream", "storage", "stream", "unused", "data",
			"block", "bbdListStream", "bbdStream", "entryStream", "sbdStream",
			"basic", "extended", "range" };

	/**
	 * Given to each cursor made by getSink as its level-0 handler; other handlers cast
	 * levels[0].handler to SectorTable to obtain the sector size.
	 */
	public final DocfileHandler headerHandler = new SectorTable(this);

	public final DocfileHandler rootHandler = new RootEntry(this);

	public final DocfileHandler storageHandler = new DocfileHeader2(
			this);

	public final DocfileHandler sbdDataStreamHandler = new DirectoryEntry(
			this);

	public final DocfileHandler bbdListHandler = new StreamDescriptor(
			this);

	public final DocfileHandler variableHandler = new VariableHandler(
			this);

	/**
	 * Begun by VariableHandler.count once for each sector of a chain, each time as a block element
	 * one sector long.
	 */
	public final DocfileHandler blockStreamHandler = new BlockStreamHandler(
			this);

	public final DocfileHandler extendedHandler = new SmallIdList(
			this);

	public final DocfileHandler basicHandler = new SizedBlobElement(
			this);

	public final DocfileHandler chainLookupHandler = new DocfileHeader(
			this);

	public final DocfileHandler entryStreamHandler = new BbdLink(this);

	public final DocfileHandler unusedHandler = new RepeatTransform(
			this);

	public final DocfileHandler bbdStreamHandler = new SectorRange(
			this);

	public final DocfileHandler sbdStreamHandler = new StreamRefTransform(
			this);

	public final DocfileHandler dataBlockHandler = new SmallBlockIndex(
			this);

	public final DocfileHandler entryHandler = new MiniSectorRange(
			this);

	public final DocfileHandler storageEntryHandler = new EntryIdList(
			this);

	public final DocfileHandler stringHandler = new BoundedSubStreamTransform(
			this);

	/**
	 * Its count loop walks the sector numbers listed in the bbd list stream.
	 */
	public final DocfileHandler indexedLoopHandler = new IndexedLoopHandler(
			this);

	/**
	 * Begun by IndexedLoopHandler.count as a sized element one sector long for each listed sector;
	 * its finish adds the range to an ancestor level's blockStream.
	 */
	public final DocfileHandler rangeHandler = new RangeHandler(
			this);

	public final DocfileHandler encodedHandler = new ExtendedBlockIndex(
			this);

	public final DocfileHandler dataHandler = new SectorIndexField(
			this);

	public final DocfileHandler generatedHandler = new SubStreamTransform(
			this);

	/**
	 * From here on the handlers take no transform argument; they work only on the cursor passed to
	 * each call.
	 */
	public final DocfileHandler sectorHandler = new FloatValue();

	public final DocfileHandler zeroHandler = new DoubleValue();

	public final DocfileHandler unknownHandler = new RkNumberField();

	public final DocfileHandler fixed4Handler = new Fixed4Handler();

	public final DocfileHandler fixed2Handler = new Fixed2Handler();

	public final DocfileHandler boolHandler = new UnsignedByteTransform();

	public final DocfileHandler sbdHandler = new UnsignedShortField();

	public final DocfileHandler rangeEntryHandler = new IntElement();

	public final DocfileHandler streamEntryHandler = new UnsignedIntTransform();

	public final DocfileHandler ansiStringHandler = new LongElement();

	public final DocfileHandler utf16StringHandler = new ByteField();

	public final DocfileHandler zeroLengthHandler = new ShortField();

	public final DocfileHandler pointerHandler = new IntField();

	public final DocfileHandler offsetHandler = new LongField();

	public final DocfileHandler sizeHandler = new UnsignedByteArrayField();

	public final DocfileHandler countHandler = new UnsignedShortArrayField();

	public final DocfileHandler flagHandler = new UnsignedIntArrayField();

	public final DocfileHandler idHandler = new SignedByteArrayField();

	public final DocfileHandler nameHandler = new ShortArray();

	public final DocfileHandler typeHandler = new IntArrayField();

	public final DocfileHandler longArrayHandler = new LongArrayField();

	public final DocfileHandler valueHandler = new CharElement();

	/**
	 * Reads single-byte strings in the level's codepage.
	 */
	public final DocfileHandler ansiNameHandler = new AnsiStringHandler();

	public final DocfileHandler utf16NameHandler = new CodepageStringElement();

	/**
	 * Reads UTF-16 strings with two bytes per code unit.
	 */
	public final DocfileHandler stringValueHandler = new Utf16StringHandler();

	public final DocfileHandler bytesHandler = new Utf16StringElement();

	public final DocfileHandler defaultHandler = new ByteBlock();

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
		// Each call makes a new cursor, so every walk starts from the top of the source; the
		// handlers are shared by all cursors, and several of them keep per-element values in their
		// own fields, overwritten on each read.
		return new StreamCursor(this, parentStream, 0, headerHandler, 1);
	}

	@Override
	public void toSax(ContentHandler contentHandler) throws IOException,
			SAXException {
		TR_SAXOutput saxOutput = new TR_SAXOutput(this);
		saxOutput.setSink(contentHandler);
		StreamCursor sc = (StreamCursor) getSink();
		sc.setListener(saxOutput);
		sc.walkChildren(true);
	}

	@Override
	public ParentedTransform getParentTransform() {
		return parentTransform;
	}
}
