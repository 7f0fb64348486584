package net.solbero.transform.jpeg;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataSink;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/** A jpegTransform converts a jpeg document to a stream of SAX events.
*/
public final class JpegTransform implements CursorProducingTransform, StreamConsumingTransform {
  ///////////////////////////////////////////////////////////////
  // Instance Data
  ///////////////////////////////////////////////////////////////
  private RandomAccessReader source;
  public ParentedTransform parentTransform = null;
  char[] charBuffer = new char[1024];
  JpegContext context = null;

  ///////////////////////////////////////////////////////////////
  // Constructors
  ///////////////////////////////////////////////////////////////
  /** Create the transform
  @param parent_ the transform which has the stream for the jpeg.
  */
  public JpegTransform(ParentedTransform parent_) {
    parentTransform = parent_;
  }

  /** Set the stream which contains the JPEG file data. */
  public void setSource(RandomAccessReader reader) throws IOException {
    source = reader;
  }

  /** Get the stream which contains the JPEG file data. */
  public RandomAccessReader getParentStream() { return source; }

  ///////////////////////////////////////////////////////////////
  // Transform Interface
  ///////////////////////////////////////////////////////////////

  // StaticData Fields
  static HashMap<String, Integer> keywordNames =
    new HashMap<String, Integer>();
  /**
   * Index 0 is a filler, so the real element names start at 1.
   */
  public static final String[] elementNames =
    {
      "Not an element!",
      "Jpeg",
      "jfif",
      "generic",
      "frame",
    };

  /** Create a new jpegContext for the root context. The new jpegContext
      can then be used to walk the structure and extract the data.
      @return a new jpegContext which can be used to parse the jpeg document
      @exception IOException in response to a read error
      */
  public DataSink getSink() throws IOException {
    // Starts a new root context at offset 0 with rootHandler. Each call returns an independent
    // context over the same source.
    return new JpegContext(this, source, 0, rootHandler, 1);
  }

  /** Output the document as a series of SAX events, passing them to the
  specified ContentHandler.
  */
  public void toSax(ContentHandler sink)
    throws IOException, SAXException {
    // Works like JpegDebugTransform.process on this instance, but parse errors propagate to the
    // caller.
    TR_SAXOutput saxTransform =
      new TR_SAXOutput(this);
    saxTransform.setSink(sink);
    JpegContext state = (JpegContext)getSink();
    state.setListener(saxTransform);
    state.parseChildren(true);
  }

  public ParentedTransform getParentTransform() {
    return parentTransform;
  }

  /**
   * Handlers are created once per transform and keep the last value read in fields, so two parses
   * must not share a transform at the same time.
   */
  public final JpegSegmentHandler rootHandler =
    new JpegBlockReader(this);

  public final JpegSegmentHandler genericHandler =
    new GenericSegment(this);

  public final JpegSegmentHandler app0Handler =
    new App0Handler(this);

  public final JpegSegmentHandler frameHandler =
    new FrameHeader(this);

  public final JpegSegmentHandler floatHandler =
    new FloatHandler();

  public final JpegSegmentHandler doubleHandler =
    new DoubleHandler();

  public final JpegSegmentHandler rkNumberHandler =
    new RkNumberHandler();

  public final JpegSegmentHandler fixed4Handler =
    new Fixed4Handler();

  public final JpegSegmentHandler fixed2Handler =
    new Fixed2Handler();

  public final JpegSegmentHandler unsignedByteHandler =
    new UnsignedByteValue();

  public final JpegSegmentHandler unsignedShortHandler =
    new UnsignedShortValue();

  public final JpegSegmentHandler u2Handler = new U2Field();

  public final JpegSegmentHandler unsignedIntHandler =
    new UnsignedIntValue();

  public final JpegSegmentHandler u4Handler = new U4Field();

  public final JpegSegmentHandler byteHandler =
    new ByteValue();

  public final JpegSegmentHandler shortHandler =
    new ShortValue();

  public final JpegSegmentHandler intHandler =
    new IntValue();

  public final JpegSegmentHandler longHandler =
    new LongValue();

  public final JpegSegmentHandler unsignedByteArrayHandler =
    new UnsignedByteArray();

  public final JpegSegmentHandler unsignedShortArrayHandler =
    new UnsignedShortArray();

  public final JpegSegmentHandler unsignedIntArrayHandler =
    new UnsignedIntArray();

  public final JpegSegmentHandler byteArrayHandler =
    new ByteArray();

  public final JpegSegmentHandler shortArrayHandler =
    new ShortArray();

  public final JpegSegmentHandler intArrayHandler =
    new IntArray();

  public final JpegSegmentHandler longArrayHandler =
    new LongArray();

  public final JpegSegmentHandler charHandler =
    new CharHandler();

  public final JpegSegmentHandler cp1252Handler =
    new Cp1252String();


  public final JpegSegmentHandler streamHandler =
    new StreamData();

  public final JpegSegmentHandler utf16Handler =
    new Utf16String();

  public final JpegSegmentHandler stringHandler =
    new StringField();

  public final JpegSegmentHandler rangeHandler =
    new RangeHandler();

}
