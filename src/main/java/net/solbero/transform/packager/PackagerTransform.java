package net.solbero.transform.packager;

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
 * This transform parses a packager stream and produces cursors to walk it.
 */
public final class PackagerTransform implements CursorProducingTransform, StreamConsumingTransform
{
	public net.solbero.core.ParentedTransform transform =
		null;
	/**
	 * Stays null until setSource; getSink and toSax need it set first.
	 */
	private RandomAccessReader parentStream;
	char buffer [] = new char [1024];
	net.solbero.transform.packager.PackagerCursor cursor = null;

	/**
	 * Static, so one map is shared by every transform instance.
	 */
	static HashMap <String, Integer> TAG_INDEX =
		new HashMap <String, Integer> ();

	/**
	 * Index 0 is a placeholder, so real element tags start at 1; the root cursor uses tag 1,
	 * "Packager".
	 */
	public static final String [] ELEMENT_NAMES =
	{
		"Not an element!",
		"Packager",
		"headeranddata",
		"stringonly"
	};

	// Handlers for the element and value types:

	public final net.solbero.transform.packager.Element2 entryHandler = new net.solbero.transform.packager.PackagerEntry (this);
	/**
	 * The handlers are built once per transform and shared by every cursor it makes, so they must
	 * not keep per-cursor state.
	 */
	public final net.solbero.transform.packager.Element2 sizedBlockHandler = new net.solbero.transform.packager.SizedBlock (this);
	public final net.solbero.transform.packager.Element2 codePageHandler = new net.solbero.transform.packager.CodePageString (this);
	public final net.solbero.transform.packager.Element2 floatHandler = new net.solbero.transform.packager.FloatNode ();
	public final net.solbero.transform.packager.Element2 doubleHandler = new net.solbero.transform.packager.DoubleValue ();
	public final net.solbero.transform.packager.Element2 rkNumberHandler = new net.solbero.transform.packager.RkNumberNode ();
	public final net.solbero.transform.packager.Element2 fixed4Handler = new net.solbero.transform.packager.Fixed4Value ();
	public final net.solbero.transform.packager.Element2 fixed2Handler = new net.solbero.transform.packager.Fixed2Value ();
	public final net.solbero.transform.packager.Element2 unsignedByteHandler = new net.solbero.transform.packager.UnsignedByteValue ();
	public final net.solbero.transform.packager.Element2 unsignedShortHandler = new net.solbero.transform.packager.UnsignedShortValue ();
	public final net.solbero.transform.packager.Element2 compressedUInt2Handler = new net.solbero.transform.packager.CompressedUInt2 ();
	public final net.solbero.transform.packager.Element2 unsignedIntHandler = new net.solbero.transform.packager.UnsignedIntValue ();
	public final net.solbero.transform.packager.Element2 compressedUInt4Handler = new net.solbero.transform.packager.CompressedUInt4 ();
	public final net.solbero.transform.packager.Element2 byteHandler = new net.solbero.transform.packager.ByteValue ();
	public final net.solbero.transform.packager.Element2 shortHandler = new net.solbero.transform.packager.ShortValue ();
	public final net.solbero.transform.packager.Element2 intHandler = new net.solbero.transform.packager.IntValue ();
	public final net.solbero.transform.packager.Element2 longHandler = new net.solbero.transform.packager.LongValue ();
	public final net.solbero.transform.packager.Element2 unsignedByteArrayHandler = new net.solbero.transform.packager.UnsignedByteArray ();
	public final net.solbero.transform.packager.Element2 unsignedShortArrayHandler = new net.solbero.transform.packager.UnsignedShortArray ();
	public final net.solbero.transform.packager.Element2 unsignedIntArrayHandler = new net.solbero.transform.packager.UnsignedIntArray ();
	public final net.solbero.transform.packager.Element2 signedByteArrayHandler = new net.solbero.transform.packager.SignedByteArray ();
	public final net.solbero.transform.packager.Element2 shortArrayHandler = new net.solbero.transform.packager.ShortArray ();
	public final net.solbero.transform.packager.Element2 intArrayHandler = new net.solbero.transform.packager.IntArray ();
	public final net.solbero.transform.packager.Element2 longArrayHandler = new net.solbero.transform.packager.LongArray ();
	public final net.solbero.transform.packager.Element2 charHandler = new net.solbero.transform.packager.CharValue ();
	public final net.solbero.transform.packager.Element2 asciiEntryHandler = new net.solbero.transform.packager.AsciiEntryHandler ();
	public final net.solbero.transform.packager.Element2 legacyStringHandler = new net.solbero.transform.packager.LegacyString ();
	public final net.solbero.transform.packager.Element2 utf16EntryHandler = new net.solbero.transform.packager.Utf16EntryHandler ();
	public final net.solbero.transform.packager.Element2 utf16StringHandler = new net.solbero.transform.packager.Utf16String ();
	public final net.solbero.transform.packager.Element2 rangeHandler = new net.solbero.transform.packager.RangeReference ();

	/**
	 * Creates the transform.
	 * @param parent the transform this transform belongs to, or null.
	 */
	public PackagerTransform (net.solbero.core.ParentedTransform parent)
	{
		transform =
			parent;
	}

	/**
	 * This method specifies the stream object to use as the source for data.
	 * @param stream the stream to retrieve data from.
	 */
	public void setSource (RandomAccessReader stream) throws IOException
	{
		parentStream =
			stream;
	}

	/**
	 * This method retrieves the RandomAccessReader object that was passed in through
	 * the setSource method.
	 */
	public RandomAccessReader getParentStream ()
	{
		return parentStream;
	}

	/**
	 * This method creates a new cursor positioned at the start of the source
	 * stream.
	 */
	public DataSink getSink () throws IOException
	{
		// Each call gives a new cursor at position 0 with the entry handler and tag 1; earlier
		// cursors stay usable.
		return new net.solbero.transform.packager.PackagerCursor (this, parentStream, 0, entryHandler, 1);
	}

	/**
	 * This method sends the processed data to a SAX 2 <code>ContentHandler</code>
	 * instance.
	 * @param sink Content handler to send events to.
	 * @exception IOException if anything goes wrong reading from the data
	 * stream.
	 * @exception SAXException if anything goes wrong within the SAX 2.0
	 * environment.
	 */
	public void toSax (ContentHandler sink) throws IOException, SAXException
	{
		TR_SAXOutput transform =
			new TR_SAXOutput (this);

		transform.setSink (sink);

		net.solbero.transform.packager.PackagerCursor cursor =
			(net.solbero.transform.packager.PackagerCursor) getSink ();

		cursor.setSink (transform);

		// True reports the root record's begin and end events as well as its children's.
		cursor.walk (true);
	}

	/**
	 * This method returns the transform object to which this transform belongs.
	 */
	public ParentedTransform getParentTransform ()
	{
		return transform;
	}
}
