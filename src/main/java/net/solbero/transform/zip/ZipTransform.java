package net.solbero.transform.zip;

import java.util.HashMap;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;

public final class ZipTransform implements
	net.solbero.core.CursorProducingTransform,
	net.solbero.core.StreamConsumingTransform
{
    /**
     * This stays null when the transform is built through ZipDebugTransform.
     */
    public ParentedTransform parentTransform;

	private RandomAccessReader parentStream;

	public void setSource(final RandomAccessReader _source)
		throws java.io.IOException
	{
		parentStream = _source;
	}

	public RandomAccessReader getParentStream()
	{
		return parentStream;
	}

	/**
	 * This buffer and sinkState are not used by the code in this class.
	 */
	char[] charBuffer = new char[1024];

	ZipCursor sinkState = null;

	public net.solbero.core.DataSink getSink()
		throws java.io.IOException
	{
		// Each call builds a fresh cursor starting at offset 0 with rootRule, so two calls never
		// share parse state. The stream must be set first, otherwise the cursor holds null.
		return new ZipCursor(this, parentStream, 0, rootRule, 1);
	}

/**
 * This is the same wiring as ZipDebugTransform.process, except that exceptions propagate to the
 * caller.
 */
public void toSax(org.xml.sax.ContentHandler handler)
	throws java.io.IOException, org.xml.sax.SAXException
{	
	TR_SAXOutput toSaxTransform = new TR_SAXOutput(this);
	toSaxTransform.setSink(handler);
	
	ZipCursor cursor = (ZipCursor)getSink();
	cursor.setHandler(toSaxTransform);
	cursor.descend(true);
}

	/**
	 * This map is static and so is shared by every instance, but nothing in this class fills it.
	 */
	static HashMap<String, Integer> elementIdByName = new HashMap<String, Integer>();

	/**
	 * The index is the element id passed to cursor.beginNode. For example, 18 is "fileHeader" and
	 * 19 is "digitalSignature", as used by PositionRestorer. Index 0 is a placeholder, so a
	 * reorder or insert would shift every id. The spelling "acrhive" is part of the emitted name.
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

public ZipTransform(final net.solbero.core.ParentedTransform _parent)
{
	super();
	this.parentTransform = _parent;
}

/////////////////////////////////////////////////////////
// Rules
/////////////////////////////////////////////////////////

public final BlockHandler rootRule = new FlagItem(this);

/**
 * Each rule is a single shared handler instance per transform. Fields set in read therefore hold
 * the most recently parsed block only.
 */
public final BlockHandler localFileHeader = new LocalFileHeader(this);
public final BlockHandler branchItem = new BranchItem(this);
public final BlockHandler fixedHeaderBlock = new FixedHeaderBlock(this);
public final BlockHandler indexedArrayBlock = new IndexedArrayBlock(this);
public final BlockHandler streamRange = new StreamRange(this);
public final BlockHandler byteArrayField = new ByteArrayField(this);
public final BlockHandler threeUIntItem = new ThreeUIntItem(this);
public final BlockHandler dataDescriptorCheck = new DataDescriptorCheck(this);
public final BlockHandler dataDescriptor = new DataDescriptor(this);
public final BlockHandler dataDescriptor2 = new DataDescriptor2(this);
public final BlockHandler choiceItem = new ChoiceItem(this);
public final BlockHandler streamPositionBlock = new StreamPositionBlock(this);
public final BlockHandler seekItem = new SeekItem(this);
public final BlockHandler directoryBlock = new DirectoryBlock(this);
public final BlockHandler blobItem = new BlobItem(this);
public final BlockHandler positionRestorer = new PositionRestorer(this);
public final BlockHandler centralDirectoryHeader = new CentralDirectoryHeader(this);
public final BlockHandler signedRecordBlock = new SignedRecordBlock(this);
public final BlockHandler zip64EndRecord = new Zip64EndRecord(this);
public final BlockHandler zipHeaderItem = new ZipHeaderItem(this);
public final BlockHandler endOfCentralDirectory = new EndOfCentralDirectory(this);


////////////////////////////////////////////////////////
// Field rules
////////////////////////////////////////////////////////

	public final BlockHandler floatValue = new FloatValue();
	public final BlockHandler doubleValue = new DoubleValue();

	public final BlockHandler excelRkField = new ExcelRkField();

	public final BlockHandler fixed4Field = new Fixed4Field();
	public final BlockHandler fixed2Field = new Fixed2Field();
	public final BlockHandler unsignedByteField = new UnsignedByteField();
	public final BlockHandler unsignedShortField = new UnsignedShortField();
	public final BlockHandler compressedU2Item = new CompressedU2Item();
	public final BlockHandler unsignedIntField = new UnsignedIntField();
	public final BlockHandler compressedU4Item = new CompressedU4Item();
	public final BlockHandler byteField = new ByteField();
	public final BlockHandler shortField = new ShortField();
	public final BlockHandler intField = new IntField();

	public final BlockHandler longField = new LongField();
	public final BlockHandler intArrayItem = new IntArrayItem();
	public final BlockHandler shortArrayItem = new ShortArrayItem();
	public final BlockHandler longArrayItem = new LongArrayItem();
	public final BlockHandler byteArrayBlock = new ByteArrayBlock();
	public final BlockHandler intArrayRecord = new IntArrayRecord();
	public final BlockHandler intArrayBlock = new IntArrayBlock();
	public final BlockHandler longArrayBlock = new LongArrayBlock();

	public final BlockHandler charItem = new CharItem();
	public final BlockHandler byteRecord = new ByteRecord();

	public final BlockHandler sliceField = new SliceField();
	public final BlockHandler utf16StringRecord = new Utf16StringRecord();
	public final BlockHandler optionalUtf16Record = new OptionalUtf16Record();
	public final BlockHandler rawBytesRecord = new RawBytesRecord();

};
