/*
 * Holds one ZIP parse setup: a source stream, a shared set of rule objects forming the grammar and
 * a table of element names. It hands out cursors that walk the stream from rootRule. setSource
 * must come before getSink or toSax, because each new ZipCursor is built from the stream stored at
 * that point. toSax wires a SAX output transform, its sink and a cursor in that order, then
 * descends.
 */
package net.solbero.transform.zip;

import java.util.HashMap;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;

public final class ZipTransform implements
	net.solbero.core.CursorProducingTransform,
	net.solbero.core.StreamConsumingTransform
{
    public ParentedTransform parentTransform;

	private RandomAccessReader parentStream;

	public void setSource(final RandomAccessReader source)
		throws java.io.IOException
	{
		// Only stores the reader; nothing is read until a cursor descends.
		parentStream = source;
	}

	public RandomAccessReader getParentStream()
	{
		return parentStream;
	}

	char[] charBuffer = new char[1024];

	ZipCursor sinkState = null;

	public net.solbero.core.DataSink getSink()
		throws java.io.IOException
	{
		// Each call makes a new cursor starting at rootRule, but all of them share parentStream
		// and so its position.
		return new ZipCursor(this, parentStream, 0, rootRule, 1);
	}

public void toSax(org.xml.sax.ContentHandler handler)
	throws java.io.IOException, org.xml.sax.SAXException
{	
	TR_SAXOutput toSaxTransform = new TR_SAXOutput(this);
	// The sink must be set on the SAX transform before descend, since descend drives every event
	// into it.
	toSaxTransform.setSink(handler);
	
	ZipCursor cursor = (ZipCursor)getSink();
	cursor.setHandler(toSaxTransform);
	// descend(true) runs the whole parse; ZipDebugTransform.process uses the same sequence.
	cursor.descend(true);
}

	static HashMap<String, Integer> elementIdByName = new HashMap<String, Integer>();

	/**
	 * Index 0 is a placeholder. Entries 18 and 19 are fileHeader and digitalSignature, the numbers
	 * PositionRestorer.step passes to beginNode.
	 */
	public final static String[] ELEMENT_NAMES =
	{
		"Not an element!",
		"Zip",
		"localFile",
		"directory",
		"extraField",
		"fileData",
		"dataDescriptorWithSig",
		"dataDescriptor",
		"zip64Info",
		"extraField64",
		"centralDirectory",
		"encryptedCentralDirectory",
		"endCentralDirectoryRecord",
		"zip64EndCentralDirectory",
		"acrhiveDecryptionHeader",
		"archiveExtraData",
		"zip64EndCentralDirectoryRecord",
		"zip64EndCentralDirectoryLocator",
		"fileHeader",
		"digitalSignature"
	};

public final ParentedTransform getParentTransform()
{
	return this.parentTransform;
}

/////////////////////////
// Constructors        //
/////////////////////////

public ZipTransform(final net.solbero.core.ParentedTransform parent)
{
	// Field initializers, including every rule below, run right after super() and before
	// parentTransform is set, so the rule constructors see this with a null parentTransform.
	super();
	this.parentTransform = parent;
}

/////////////////////////////////////////////////////////
// Rules
/////////////////////////////////////////////////////////

public final ZipItemHandler rootRule = new FlagItem(this);

/**
 * Each rule is one object per transform, reached by cursors through cursor.transform. Rules such
 * as ByteArrayField, DataDescriptor2 and PositionRestorer keep their last read in fields, so a
 * later read replaces it.
 */
public final ZipItemHandler localFileHeader = new LocalFileHeader(this);
public final ZipItemHandler branchItem = new BranchItem(this);
public final ZipItemHandler fixedHeaderBlock = new FixedHeaderBlock(this);
public final ZipItemHandler indexedArrayBlock = new IndexedArrayBlock(this);
public final ZipItemHandler streamRange = new StreamRange(this);
public final ZipItemHandler byteArrayField = new ByteArrayField(this);
public final ZipItemHandler threeUIntItem = new ThreeUIntItem(this);
public final ZipItemHandler dataDescriptorCheck = new DataDescriptorCheck(this);
public final ZipItemHandler dataDescriptor = new DataDescriptor(this);
public final ZipItemHandler dataDescriptor2 = new DataDescriptor2(this);
public final ZipItemHandler choiceItem = new ChoiceItem(this);
public final ZipItemHandler streamPositionBlock = new StreamPositionBlock(this);
public final ZipItemHandler seekItem = new SeekItem(this);
public final ZipItemHandler directoryBlock = new DirectoryBlock(this);
public final ZipItemHandler blobItem = new BlobItem(this);
public final ZipItemHandler positionRestorer = new PositionRestorer(this);
public final ZipItemHandler centralDirectoryHeader = new CentralDirectoryHeader(this);
public final ZipItemHandler signedRecordBlock = new SignedRecordBlock(this);
public final ZipItemHandler zip64EndRecord = new Zip64EndRecord(this);
public final ZipItemHandler zipHeaderItem = new ZipHeaderItem(this);
public final ZipItemHandler endOfCentralDirectory = new EndOfCentralDirectory(this);


////////////////////////////////////////////////////////
// Field rules
////////////////////////////////////////////////////////

	public final ZipItemHandler floatValue = new FloatValue();
	/**
	 * Field rules take no owner; the shown ones get stream, byteCount and state from the cursor's
	 * current frame on each call.
	 */
	public final ZipItemHandler doubleValue = new DoubleValue();

	public final ZipItemHandler excelRkField = new ExcelRkField();

	public final ZipItemHandler fixed4Field = new Fixed4Field();
	public final ZipItemHandler fixed2Field = new Fixed2Field();
	public final ZipItemHandler unsignedByteField = new UnsignedByteField();
	public final ZipItemHandler unsignedShortField = new UnsignedShortField();
	public final ZipItemHandler compressedU2Item = new CompressedU2Item();
	public final ZipItemHandler unsignedIntField = new UnsignedIntField();
	public final ZipItemHandler compressedU4Item = new CompressedU4Item();
	public final ZipItemHandler byteField = new ByteField();
	public final ZipItemHandler shortField = new ShortField();
	public final ZipItemHandler intField = new IntField();

	public final ZipItemHandler longField = new LongField();
	public final ZipItemHandler intArrayItem = new IntArrayItem();
	public final ZipItemHandler shortArrayItem = new ShortArrayItem();
	public final ZipItemHandler longArrayItem = new LongArrayItem();
	public final ZipItemHandler byteArrayBlock = new ByteArrayBlock();
	public final ZipItemHandler intArrayRecord = new ShortArrayRecord();
	public final ZipItemHandler intArrayBlock = new IntArrayBlock();
	public final ZipItemHandler longArrayBlock = new LongArrayBlock();

	public final ZipItemHandler charItem = new CharItem();
	/**
	 * ByteRecord, Utf16StringRecord and OptionalUtf16Record differ only in the arguments they pass
	 * to EncodedString and in the handler event they raise.
	 */
	public final ZipItemHandler byteRecord = new ByteRecord();

	public final ZipItemHandler sliceField = new SliceField();
	public final ZipItemHandler utf16StringRecord = new Utf16StringRecord();
	public final ZipItemHandler optionalUtf16Record = new OptionalUtf16Record();
	/**
	 * RawBytesRecord is the only shown field rule that moves the stream itself, by skipping
	 * byteCount bytes.
	 */
	public final ZipItemHandler rawBytesRecord = new RawBytesRecord();

};
