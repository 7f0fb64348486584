package net.solbero.transform.zip;

/**
 * Every method has an empty body, so a subclass overrides only the events it cares about and
 * silently ignores the rest. Each visit call is paired with an end call for the same node id.
 */
public class ZipEventHandler implements net.solbero.core.EventSource
// Empty EventSource suitable for populating with only implementations of the methods you need.

{
////////////////////////
// Member variables   //
////////////////////////

    protected net.solbero.core.ParentedTransform parentTransform;

	/**
	 * The parent transform is kept only so handlers can reach it through getParentTransform.
	 */
	public ZipEventHandler(net.solbero.core.ParentedTransform _parent)
	{
		parentTransform = _parent;
	}

	/**
	 * With this constructor getParentTransform returns null, so subclasses must not rely on a
	 * parent being present.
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
 * The _node argument is the state value of the cursor's current frame, and the matching end call
 * receives the same value.
 */
public void visitFlagItem(final int _node, final net.solbero.transform.zip.FlagItem _item)
		throws java.io.IOException
{ }
public void endFlagItem(final int node)
		throws java.io.IOException
{}

public void visitLocalFileHeader(final int _node, final net.solbero.transform.zip.LocalFileHeader _item)
		throws java.io.IOException
{ }
public void endLocalFileHeader(final int node)
		throws java.io.IOException
{}

public void visitBranchItem(final int _node, final net.solbero.transform.zip.BranchItem _item)
		throws java.io.IOException
{ }
public void endBranchItem(final int node)
		throws java.io.IOException
{}

public void visitFixedHeaderBlock(final int _node, final net.solbero.transform.zip.FixedHeaderBlock _item)
		throws java.io.IOException
{ }
public void endFixedHeaderBlock(final int node)
		throws java.io.IOException
{}

public void visitIndexedArrayBlock(final int _node, final net.solbero.transform.zip.IndexedArrayBlock _item)
		throws java.io.IOException
{ }
public void endIndexedArrayBlock(final int node)
		throws java.io.IOException
{}

public void visitStreamRange(final int _node, final net.solbero.transform.zip.StreamRange _item)
		throws java.io.IOException
{ }
public void endStreamRange(final int node)
		throws java.io.IOException
{}

public void visitByteArrayField(final int _node, final net.solbero.transform.zip.ByteArrayField _item)
		throws java.io.IOException
{ }
public void endByteArrayField(final int node)
		throws java.io.IOException
{}

public void visitThreeUIntItem(final int _node, final net.solbero.transform.zip.ThreeUIntItem _item)
		throws java.io.IOException
{ }
public void endThreeUIntItem(final int node)
		throws java.io.IOException
{}

public void visitDataDescriptorCheck(final int _node, final net.solbero.transform.zip.DataDescriptorCheck _item)
		throws java.io.IOException
{ }
public void endDataDescriptorCheck(final int node)
		throws java.io.IOException
{}

public void visitDataDescriptor(final int _node, final net.solbero.transform.zip.DataDescriptor _item)
		throws java.io.IOException
{ }
public void endDataDescriptor(final int node)
		throws java.io.IOException
{}

public void visitDataDescriptor2(final int _node, final net.solbero.transform.zip.DataDescriptor2 _item)
		throws java.io.IOException
{ }
public void endDataDescriptor2(final int node)
		throws java.io.IOException
{}

public void visitChoiceItem(final int _node, final net.solbero.transform.zip.ChoiceItem _item)
		throws java.io.IOException
{ }
public void endChoiceItem(final int node)
		throws java.io.IOException
{}

public void visitStreamPositionBlock(final int _node, final net.solbero.transform.zip.StreamPositionBlock _item)
		throws java.io.IOException
{ }
public void endStreamPositionBlock(final int node)
		throws java.io.IOException
{}

public void visitSeekItem(final int _node, final net.solbero.transform.zip.SeekItem _item)
		throws java.io.IOException
{ }
public void endSeekItem(final int node)
		throws java.io.IOException
{}

public void visitDirectoryBlock(final int _node, final net.solbero.transform.zip.DirectoryBlock _item)
		throws java.io.IOException
{ }
public void endDirectoryBlock(final int node)
		throws java.io.IOException
{}

public void visitBlobItem(final int _node, final net.solbero.transform.zip.BlobItem _item)
		throws java.io.IOException
{ }
public void endBlobItem(final int node)
		throws java.io.IOException
{}

public void visitPositionRestorer(final int _node, final net.solbero.transform.zip.PositionRestorer _item)
		throws java.io.IOException
{ }
public void endPositionRestorer(final int node)
		throws java.io.IOException
{}

public void visitCentralDirectoryHeader(final int _node, final net.solbero.transform.zip.CentralDirectoryHeader _item)
		throws java.io.IOException
{ }
public void endCentralDirectoryHeader(final int node)
		throws java.io.IOException
{}

public void visitSignedRecordBlock(final int _node, final net.solbero.transform.zip.SignedRecordBlock _item)
		throws java.io.IOException
{ }
public void endSignedRecordBlock(final int node)
		throws java.io.IOException
{}

public void visitZip64EndRecord(final int _node, final net.solbero.transform.zip.Zip64EndRecord _item)
		throws java.io.IOException
{ }
public void endZip64EndRecord(final int node)
		throws java.io.IOException
{}

public void visitZipHeaderItem(final int _node, final net.solbero.transform.zip.ZipHeaderItem _item)
		throws java.io.IOException
{ }
public void endZipHeaderItem(final int node)
		throws java.io.IOException
{}

public void visitEndOfCentralDirectory(final int _node, final net.solbero.transform.zip.EndOfCentralDirectory _item)
		throws java.io.IOException
{ }
public void endEndOfCentralDirectory(final int node)
		throws java.io.IOException
{}

/**
 * The primitive and array visits below carry field values rather than block objects. Their
 * numbered variants (Double2, Int3 and so on) keep callers apart that share a Java type.
 */
public void visitFloat(final int _node, final float _value)
       throws java.io.IOException
{ }
public void endFloat(final int node)
       throws java.io.IOException
{}

public void visitDouble(final int _node, final double _value)
       throws java.io.IOException
{ }
public void endDouble(final int node)
       throws java.io.IOException
{}

public void visitDouble2(final int _node, final double _value)
       throws java.io.IOException
{ }
public void endDouble2(final int node)
       throws java.io.IOException
{}

public void visitDouble3(final int _node, final double _value)
       throws java.io.IOException
{ }
public void endDouble3(final int node)
       throws java.io.IOException
{}

public void visitDouble4(final int _node, final double _value)
       throws java.io.IOException
{ }
public void endDouble4(final int node)
       throws java.io.IOException
{}

public void visitShort(final int _node, final short _value)
       throws java.io.IOException
{ }
public void endShort(final int node)
       throws java.io.IOException
{}

public void visitInt(final int _node, final int _value)
       throws java.io.IOException
{ }
public void endInt(final int node)
       throws java.io.IOException
{}

public void visitInt2(final int _node, final int _value)
       throws java.io.IOException
{ }
public void endInt2(final int node)
       throws java.io.IOException
{}

public void visitLong(final int _node, final long _value)
       throws java.io.IOException
{ }
public void endLong(final int node)
       throws java.io.IOException
{}

public void visitLong2(final int _node, final long _value)
       throws java.io.IOException
{ }
public void endLong2(final int node)
       throws java.io.IOException
{}

public void visitByte(final int _node, final byte _value)
       throws java.io.IOException
{ }
public void endByte(final int node)
       throws java.io.IOException
{}

public void visitShort2(final int _node, final short _value)
       throws java.io.IOException
{ }
public void endShort2(final int node)
       throws java.io.IOException
{}

public void visitInt3(final int _node, final int _value)
       throws java.io.IOException
{ }
public void endInt3(final int node)
       throws java.io.IOException
{}

public void visitLong3(final int _node, final long _value)
       throws java.io.IOException
{ }
public void endLong3(final int node)
       throws java.io.IOException
{}

public void visitIntArray(final int _node, final int[] _value)
       throws java.io.IOException
{ }
public void endIntArray(final int node)
       throws java.io.IOException
{}

public void visitIntArray2(final int _node, final int[] _value)
       throws java.io.IOException
{ }
public void endIntArray2(final int node)
       throws java.io.IOException
{}

public void visitLongArray(final int _node, final long[] _value)
       throws java.io.IOException
{ }
public void endLongArray(final int node)
       throws java.io.IOException
{}

public void visitIntArray3(final int _node, final int[] _value)
       throws java.io.IOException
{ }
public void endIntArray3(final int node)
       throws java.io.IOException
{}

public void visitIntArray4(final int _node, final int[] _value)
       throws java.io.IOException
{ }
public void endIntArray4(final int node)
       throws java.io.IOException
{}

public void visitIntArray5(final int _node, final int[] _value)
       throws java.io.IOException
{ }
public void endIntArray5(final int node)
       throws java.io.IOException
{}

public void visitLongArray2(final int _node, final long[] _value)
       throws java.io.IOException
{ }
public void endLongArray2(final int node)
       throws java.io.IOException
{}

public void visitChar(final int _node, final char _value)
       throws java.io.IOException
{ }
public void endChar(final int node)
       throws java.io.IOException
{}

/**
 * The four numbered EncodedString variants are reached from different record handlers. ByteRecord
 * uses the plain one, Utf16StringRecord the third and OptionalUtf16Record the fourth.
 */
public void visitEncodedString(final int _node, final net.solbero.core.EncodedString _value)
       throws java.io.IOException
{ }
public void endEncodedString(final int node)
       throws java.io.IOException
{}

public void visitEncodedString2(final int _node, final net.solbero.core.EncodedString _value)
       throws java.io.IOException
{ }
public void endEncodedString2(final int node)
       throws java.io.IOException
{}

public void visitEncodedString3(final int _node, final net.solbero.core.EncodedString _value)
       throws java.io.IOException
{ }
public void endEncodedString3(final int node)
       throws java.io.IOException
{}

public void visitEncodedString4(final int _node, final net.solbero.core.EncodedString _value)
       throws java.io.IOException
{ }
public void endEncodedString4(final int node)
       throws java.io.IOException
{}

/**
 * The range is reported without copying the bytes, and RawBytesRecord has already skipped past
 * them by the time this is called.
 */
public void visitStreamRange2(final int _node, final net.solbero.core.StreamRange _value)
       throws java.io.IOException
{ }
public void endStreamRange2(final int node)
       throws java.io.IOException
{}

}
