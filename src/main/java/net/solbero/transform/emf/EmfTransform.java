package net.solbero.transform.emf;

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
 * Owns the stream, the shared handler instances and the cursor that currently owns the stream
 * position.
 */
public final class EmfTransform implements CursorProducingTransform, StreamConsumingTransform
{
  /**
  * The parent transform.
  */
  public ParentedTransform parentTransform = null;
  
  private RandomAccessReader parentStream;

	/**
	 * Scratch buffer shared by handlers of this transform.
	 */
	char[] charBuffer = new char[1024];

	/**
	* The current cursor for traversing the input stream.
	*/

	EmfCursor cursor = null;

	/**
	* Record types by name.
	*/

	static HashMap<String,Integer> recordTypes = new HashMap<String,Integer>();

	/**
	* The element names, indexed by kind.
	*/

	public static final String[] RECORD_NAMES =
		{
		"Not an element!",
		"Emf",
		"emfHeader",
		"extTextOutW",
		"extTextOutA",
		"polyTextOutW",
		"polyTextOutA",
		"createFontIndirectW",
		"saveDC",
		"restoreDC",
		"selectObject",
		"deleteObject",
		"record",
		"eofRecord",
		"emrTextA",
		"emrTextW"
		};

	/**
	* Construct the transform.
	*
	* @param parentTransform ParentedTransform
	*/

	public EmfTransform(ParentedTransform parentTransform)
		{
    this.parentTransform = parentTransform;
		}

  /**
   * Set the stream to transform.
   *
   * @param stream The stream to transform.
   */

  @Override
  public void setSource(final RandomAccessReader stream) throws IOException
  {
    this.parentStream= stream;
  }

	/**
	* Record handlers.
	*/


  public final EmfElement headerHandler = new EmfRecordSequence(this);

  /**
   * Field names do not match the handler classes they hold; callers use the fields by name, so
   * renaming changes behaviour.
   */
  public final EmfElement polyHandler = new HeaderRecord(this);
  public final EmfElement penHandler = new ExtTextOutRecord(this);
  public final EmfElement brushHandler = new ExtendedRecord(this);
  public final EmfElement extHandler = new CodepageStringTable(this);
  public final EmfElement textHandler = new Utf16StringTable(this);
  public final EmfElement fontHandler = new PathProbe(this);
  public final EmfElement bitmapHandler = new ExtTextRecord(this);
  public final EmfElement polygonHandler = new AttachPoint(this);
  public final EmfElement pathHandler = new RestoreDcRecord(this);
  public final EmfElement clipHandler = new ClipProbe(this);
  public final EmfElement lineHandler = new ColorProbe(this);
  /**
   * Only one instance per transform, so its fields are overwritten by each header record read.
   */
  public final EmfElement headerRecordHandler = new EmfHeaderRecord(this);
  public final EmfElement stateHandler = new CommentRecord(this);
  public final EmfElement objectHandler = new ByteArrayRecord(this);

	/**
	* Field handlers.
	*/

	public final EmfElement floatHandler = new FloatField();
	/**
	 * Field handlers keep the last value read, so one instance must not be used by two cursors at
	 * once.
	 */
	public final EmfElement doubleHandler = new DoubleField();
	public final EmfElement nullHandler = new BaseWriter();

	public final EmfElement fixed4Handler = new Fixed4Field();
	public final EmfElement fixed2Handler = new Fixed2Field();
	public final EmfElement ubyteHandler = new UByteField();
	public final EmfElement ushortHandler = new UShortField();
	public final EmfElement compressedUShortHandler = new CompressedUShortField();
	public final EmfElement uintHandler = new UIntField();
	public final EmfElement compressedUIntHandler = new CompressedUIntField();
	public final EmfElement byteHandler = new ByteField();
	public final EmfElement shortHandler = new ShortField();
	public final EmfElement intHandler = new IntField();
	public final EmfElement longHandler = new LongField();

	/**
	* Further handlers.
	*/

	public final EmfElement pointHandler = new CtFuncPrType();
	public final EmfElement sizeHandler = new CtInteger255Type();
	public final EmfElement rectHandler = new BaseLineMap();
	public final EmfElement colorRefHandler = new CtOnOffType();
	public final EmfElement xformHandler = new StShpType();
	public final EmfElement byteArrayHandler = new EscherAnchorContainerRecord();
	public final EmfElement ansiStringHandler = new LongArrayField();
	public final EmfElement offsetHandler = new CtXAlignType();
	public final EmfElement booleanHandler = new CtLimUppType();
	public final EmfElement genericRecordHandler = new GenericRecord();
	public final EmfElement charHandler = new CtRprType();
	public final EmfElement utf16StringHandler = new Utf16StringField();
	public final EmfElement endHandler = new CtCtrlPrType();

  /**
   * Get the stream being transformed.
   *
   * @return The stream being transformed.
   */

  @Override
  public RandomAccessReader getParentStream()
  {
    // Null until setSource is called; getSink needs it set.
    return this.parentStream;
  }

  /**
   * Get a cursor to traverse this metafile.
   *
   * @throws IOException if a stream IO error occurs
   * @return document cursor
   */

  @Override
  public DataSink getSink() throws IOException
	{
	// Create a new cursor at the start of the stream; kind 1 is "Emf"

	return new EmfCursor(this, parentStream, 0L, headerHandler, 1);
  }

  /**
   * Get SAX-style events from this transform.
   *
   * @throws IOException if a stream IO error occurs
   * @throws SAXException if a data handler error occurs
   */

  @Override
  public void toSax(ContentHandler contentHandler) throws IOException, SAXException
  {
    // Create the SAX output object
    TR_SAXOutput sax = new TR_SAXOutput(this);
    // The SAX output is fed from a fresh cursor at the start of the stream.
    sax.setSink(contentHandler);
    
    // Grab the cursor
    EmfCursor cursor = (EmfCursor)getSink();
    cursor.setSink(sax);
    
    // Parse
    cursor.parse(true);
  }
	
  @Override
  public ParentedTransform getParentTransform()
  {
    return this.parentTransform;
  }
}
