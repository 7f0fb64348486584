package net.solbero.transform.jpeg;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

/** Handle the data for an APP0 (JFIF) block in the stream.
*/
public final class App0Handler implements Cloneable,
    JpegSegmentHandler {
  /**
   * Null when built with the no-argument constructor.
   */
  final JpegTransform parent;

  public App0Handler(JpegTransform parent_) { parent = parent_; }

  public App0Handler() { parent = null; }

  /** Clone handler. */
  public Object clone() {
    try {
      App0Handler copy = (App0Handler)super.clone();
      // Clears owner so the copy does not refer to the context the original was last dispatched
      // from.
      copy.owner = null;
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  /** Read the APP0 fields from the stream and move the stream position
      past the thumbnail data.
      @param context the element context
      @exception IOException on error
      */
  public final void read(JpegContext context) throws IOException {
    try {
      stream = context.frames[context.depth].stream;
      // Records where the segment starts, before the two-byte marker, not where its data starts.
      position = stream.getPosition();
      identifier = stream.getUnsignedShort();
      length = stream.getUnsignedShort();
      // The fixed APP0 fields occupy 2+5+2+1+2+2+1+1 = 16 bytes counted by length. Anything
      // shorter is rejected before reading fields.
      if (length < 2 + 5 + 2 + 1 + 2 + 2 + 1 + 1) {
        throw new IOException("Invalid APP0 segment length: " + length);
      }
      text = new EncodedString(stream, stream.getPosition(), 5,
      1, CharMaps.CODEPAGE_1252);
      version = stream.getUnsignedShort();
      units = stream.getUnsignedByte();
      xDensity = stream.getUnsignedShort();
      yDensity = stream.getUnsignedShort();
      thumbWidth = stream.getUnsignedByte();
      thumbHeight = stream.getUnsignedByte();
      // Thumbnail bytes are whatever length exceeds the 16 fixed bytes. For example, length 16
      // gives an empty range and length 100 gives 84 bytes.
      thumbnail = StreamFactory.createRange(
        stream, stream.getPosition(), length - 2 - 5 -
        2 - 1 - 2 - 2 - 1 - 1);
      // Skips the thumbnail by the same amount, so the stream ends exactly at the segment's end.
      stream.setPosition(
        stream.getPosition() + (length - 2 - 5 - 2 - 1 - 2 - 2 - 1 - 1));
    } catch (IOException ioe) {
      // Any read failure is rethrown as TransformException carrying the context description.
      throw new TransformException(
        context.toString(), ioe);
    }
  }

  /** Reinitialize the handler after the subelements have been visited.
  @param context the element context
  @exception IOException on error
  */
  public void reset(JpegContext context) throws IOException {
  }

  /** Notify the visitor content handler on the data read from the stream by
  calling visitApp0.
  @param context the element context
  */
  public final void dispatchValue(JpegContext context)
    throws IOException {
    // Sets owner before the callback so the visitor can reach the context through this handler.
    // Unlike the value handlers, a listener must be set here.
    owner = context;
    context.listener.visitApp0(context.frames[context.depth].tag, this);
  }

  /** Notify the visitor the element has ended
  @param context the element context
  */
  public final void dispatchEnd(JpegContext context) throws IOException {
    owner = context;
    context.listener.endApp0(context.frames[context.depth].tag);
  }

  public final int getSize(JpegContext context) throws IOException {
    return 0;
  }

  /** Check whether the stream is at an APP0 marker (0xFFE0); the stream
      position is restored afterwards. */
  public static boolean isApp0Marker(ParentedTransform parent_,
                                     RandomAccessReader stream) throws IOException {
    long position = stream.getPosition();
    boolean value = false;
    int test = 0;
    int resetPosition = 0;
    try {
      stream.setPosition(position + 0);
      value = (stream.getUnsignedShort() == 0xffe0);
    } catch (IOException e) {}
    finally {
      stream.setPosition(position);
    }
    return value;
  }


  public RandomAccessReader thumbnail;
  public long position;
  public int yDensity;
  public int xDensity;
  public int version;
  public short thumbWidth;
  public short thumbHeight;
  public int length;
  public int identifier;
  public short units;
  public EncodedString text;
  public RandomAccessReader stream;
  public JpegContext owner;
}
