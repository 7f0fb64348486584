/*
 * Gives every event that a ZIP item can report a do-nothing default, so a subclass overrides only
 * the visits and ends it needs. Structured items call a visit method with the item object itself,
 * while field values come as primitives, arrays, EncodedString or StreamRange. In the shown
 * callers, an item's write calls visitX and its writeDefault calls endX, each passing the state of
 * the cursor's current frame.
 */
package net.solbero.transform.zip;

/**
 * The class is not abstract, so it can also be used as it is, as a handler that ignores every
 * event.
 */
public class ZipEventHandler implements net.solbero.core.EventSource
// Empty EventSource suitable for populating with only implementations of the methods you need.

{
////////////////////////
// Member variables   //
////////////////////////

    protected net.solbero.core.ParentedTransform parentTransform;

	/**
	 * The parent is only stored and returned by getParentTransform; nothing here calls it.
	 */
	public ZipEventHandler(net.solbero.core.ParentedTransform parent)
	{
		parentTransform = parent;
	}

	/**
	 * With this constructor getParentTransform returns null, so a subclass that needs the parent
	 * must use the other one.
	 */
	public ZipEventHandler()
	{
		parentTransform = null;
	}

    public net.solbero.core.ParentedTransform getParentTransform()
	{
		return parentTransform;
	}


/**
 * The node argument is the state value of the cursor's current frame, and the matching end call
 * receives the same value.
 */
public void visitFlagItem(final int node, final net.solbero.transform.zip.FlagItem item)
		throws java.io.IOException
{ }
/**
 * Each end method gets only the node value, not the item, so a subclass that needs the item at end
 * time must keep it from the matching visit.
 */
public void endFlagItem(final int node)
		throws java.io.IOException
{}

/**
 * From visitFlagItem down to endEndOfCentralDirectory, the item pairs follow the order of the rule
 * fields in ZipTransform, one pair per rule.
 */
public void visitLocalFileHeader(final int node, final net.solbero.transform.zip.LocalFileHeader item)
		throws java.io.IOException
{ }
public void endLocalFileHeader(final int node)
		throws java.io.IOException
{}

public void visitBranchItem(final int node, final net.solbero.transform.zip.BranchItem item)
		throws java.io.IOException
{ }
public void endBranchItem(final int node)
		throws java.io.IOException
{}

public void visitFixedHeaderBlock(final int node, final net.solbero.transform.zip.FixedHeaderBlock item)
		throws java.io.IOException
{ }
public void endFixedHeaderBlock(final int node)
		throws java.io.IOException
{}

public void visitIndexedArrayBlock(final int node, final net.solbero.transform.zip.IndexedArrayBlock item)
		throws java.io.IOException
{ }
public void endIndexedArrayBlock(final int node)
		throws java.io.IOException
{}

/**
 * visitStreamRange takes the zip package's StreamRange rule, while visitStreamRange2 further down
 * takes net.solbero.core.StreamRange, the range object RawBytesRecord builds.
 */
public void visitStreamRange(final int node, final net.solbero.transform.zip.StreamRange item)
		throws java.io.IOException
{ }
public void endStreamRange(final int node)
		throws java.io.IOException
{}

/**
 * ByteArrayField.write passes itself; its public bytes array is what writeData writes back, so an
 * override may edit it in place.
 */
public void visitByteArrayField(final int node, final net.solbero.transform.zip.ByteArrayField item)
		throws java.io.IOException
{ }
/**
 * ByteArrayField.writeDefault calls this without a null check, so the cursor must have a handler
 * set.
 */
public void endByteArrayField(final int node)
		throws java.io.IOException
{}

public void visitThreeUIntItem(final int node, final net.solbero.transform.zip.ThreeUIntItem item)
		throws java.io.IOException
{ }
public void endThreeUIntItem(final int node)
		throws java.io.IOException
{}

public void visitDataDescriptorCheck(final int node, final net.solbero.transform.zip.DataDescriptorCheck item)
		throws java.io.IOException
{ }
public void endDataDescriptorCheck(final int node)
		throws java.io.IOException
{}

public void visitDataDescriptor(final int node, final net.solbero.transform.zip.DataDescriptor item)
		throws java.io.IOException
{ }
public void endDataDescriptor(final int node)
		throws java.io.IOException
{}

/**
 * DataDescriptor2.write passes itself; its signature, crc and size fields are public and go back
 * to the stream through writeData.
 */
public void visitDataDescriptor2(final int node, final net.solbero.transform.zip.DataDescriptor2 item)
		throws java.io.IOException
{ }
public void endDataDescriptor2(final int node)
		throws java.io.IOException
{}

public void visitChoiceItem(final int node, final net.solbero.transform.zip.ChoiceItem item)
		throws java.io.IOException
{ }
public void endChoiceItem(final int node)
		throws java.io.IOException
{}

public void visitStreamPositionBlock(final int node, final net.solbero.transform.zip.StreamPositionBlock item)
		throws java.io.IOException
{ }
public void endStreamPositionBlock(final int node)
		throws java.io.IOException
{}

public void visitSeekItem(final int node, final net.solbero.transform.zip.SeekItem item)
		throws java.io.IOException
{ }
public void endSeekItem(final int node)
		throws java.io.IOException
{}

public void visitDirectoryBlock(final int node, final net.solbero.transform.zip.DirectoryBlock item)
		throws java.io.IOException
{ }
public void endDirectoryBlock(final int node)
		throws java.io.IOException
{}

public void visitBlobItem(final int node, final net.solbero.transform.zip.BlobItem item)
		throws java.io.IOException
{ }
public void endBlobItem(final int node)
		throws java.io.IOException
{}

/**
 * PositionRestorer passes itself; its savedPosition is where writeData moves the stream back to.
 */
public void visitPositionRestorer(final int node, final net.solbero.transform.zip.PositionRestorer item)
		throws java.io.IOException
{ }
public void endPositionRestorer(final int node)
		throws java.io.IOException
{}

/**
 * CentralDirectoryHeader and SignedRecordBlock are the rules PositionRestorer.step starts as child
 * nodes 18 and 19.
 */
public void visitCentralDirectoryHeader(final int node, final net.solbero.transform.zip.CentralDirectoryHeader item)
		throws java.io.IOException
{ }
public void endCentralDirectoryHeader(final int node)
		throws java.io.IOException
{}

public void visitSignedRecordBlock(final int node, final net.solbero.transform.zip.SignedRecordBlock item)
		throws java.io.IOException
{ }
public void endSignedRecordBlock(final int node)
		throws java.io.IOException
{}

public void visitZip64EndRecord(final int node, final net.solbero.transform.zip.Zip64EndRecord item)
		throws java.io.IOException
{ }
public void endZip64EndRecord(final int node)
		throws java.io.IOException
{}

public void visitZipHeaderItem(final int node, final net.solbero.transform.zip.ZipHeaderItem item)
		throws java.io.IOException
{ }
public void endZipHeaderItem(final int node)
		throws java.io.IOException
{}

public void visitEndOfCentralDirectory(final int node, final net.solbero.transform.zip.EndOfCentralDirectory item)
		throws java.io.IOException
{ }
public void endEndOfCentralDirectory(final int node)
		throws java.io.IOException
{}

/**
 * From here on, methods carry decoded field values instead of rule objects; numbered variants such
 * as visitDouble2 are separate events with the same value type.
 */
public void visitFloat(final int node, final float value)
       throws java.io.IOException
{ }
public void endFloat(final int node)
       throws java.io.IOException
{}

public void visitDouble(final int node, final double value)
       throws java.io.IOException
{ }
public void endDouble(final int node)
       throws java.io.IOException
{}

public void visitDouble2(final int node, final double value)
       throws java.io.IOException
{ }
public void endDouble2(final int node)
       throws java.io.IOException
{}

public void visitDouble3(final int node, final double value)
       throws java.io.IOException
{ }
public void endDouble3(final int node)
       throws java.io.IOException
{}

public void visitDouble4(final int node, final double value)
       throws java.io.IOException
{ }
public void endDouble4(final int node)
       throws java.io.IOException
{}

public void visitShort(final int node, final short value)
       throws java.io.IOException
{ }
public void endShort(final int node)
       throws java.io.IOException
{}

public void visitInt(final int node, final int value)
       throws java.io.IOException
{ }
public void endInt(final int node)
       throws java.io.IOException
{}

public void visitInt2(final int node, final int value)
       throws java.io.IOException
{ }
public void endInt2(final int node)
       throws java.io.IOException
{}

public void visitLong(final int node, final long value)
       throws java.io.IOException
{ }
public void endLong(final int node)
       throws java.io.IOException
{}

public void visitLong2(final int node, final long value)
       throws java.io.IOException
{ }
public void endLong2(final int node)
       throws java.io.IOException
{}

public void visitByte(final int node, final byte value)
       throws java.io.IOException
{ }
public void endByte(final int node)
       throws java.io.IOException
{}

public void visitShort2(final int node, final short value)
       throws java.io.IOException
{ }
public void endShort2(final int node)
       throws java.io.IOException
{}

public void visitInt3(final int node, final int value)
       throws java.io.IOException
{ }
public void endInt3(final int node)
       throws java.io.IOException
{}

public void visitLong3(final int node, final long value)
       throws java.io.IOException
{ }
public void endLong3(final int node)
       throws java.io.IOException
{}

public void visitIntArray(final int node, final int[] value)
       throws java.io.IOException
{ }
public void endIntArray(final int node)
       throws java.io.IOException
{}

public void visitIntArray2(final int node, final int[] value)
       throws java.io.IOException
{ }
public void endIntArray2(final int node)
       throws java.io.IOException
{}

public void visitLongArray(final int node, final long[] value)
       throws java.io.IOException
{ }
public void endLongArray(final int node)
       throws java.io.IOException
{}

public void visitIntArray3(final int node, final int[] value)
       throws java.io.IOException
{ }
public void endIntArray3(final int node)
       throws java.io.IOException
{}

public void visitIntArray4(final int node, final int[] value)
       throws java.io.IOException
{ }
public void endIntArray4(final int node)
       throws java.io.IOException
{}

public void visitIntArray5(final int node, final int[] value)
       throws java.io.IOException
{ }
public void endIntArray5(final int node)
       throws java.io.IOException
{}

public void visitLongArray2(final int node, final long[] value)
       throws java.io.IOException
{ }
public void endLongArray2(final int node)
       throws java.io.IOException
{}

public void visitChar(final int node, final char value)
       throws java.io.IOException
{ }
public void endChar(final int node)
       throws java.io.IOException
{}

/**
 * ByteRecord calls this pair with the string built from the frame's charMaps.
 */
public void visitEncodedString(final int node, final net.solbero.core.EncodedString value)
       throws java.io.IOException
{ }
public void endEncodedString(final int node)
       throws java.io.IOException
{}

public void visitEncodedString2(final int node, final net.solbero.core.EncodedString value)
       throws java.io.IOException
{ }
public void endEncodedString2(final int node)
       throws java.io.IOException
{}

/**
 * Utf16StringRecord calls this pair, always with a length taken from byteCount.
 */
public void visitEncodedString3(final int node, final net.solbero.core.EncodedString value)
       throws java.io.IOException
{ }
public void endEncodedString3(final int node)
       throws java.io.IOException
{}

/**
 * OptionalUtf16Record calls this pair; its string was built without a length when byteCount was
 * -1.
 */
public void visitEncodedString4(final int node, final net.solbero.core.EncodedString value)
       throws java.io.IOException
{ }
public void endEncodedString4(final int node)
       throws java.io.IOException
{}

/**
 * RawBytesRecord calls this pair with the StreamRange made in its read.
 */
public void visitStreamRange2(final int node, final net.solbero.core.StreamRange value)
       throws java.io.IOException
{ }
public void endStreamRange2(final int node)
       throws java.io.IOException
{}

}
