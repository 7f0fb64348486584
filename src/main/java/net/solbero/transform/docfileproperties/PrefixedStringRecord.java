package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

/**
 * Int header, int byte count, UTF-16 text, and a trailing short when the count is odd.
 */
public final class PrefixedStringRecord implements Cloneable , DataWriter, RecordHandler
{
  /**
   * Owning transform. It is null when the record is built with the no-argument constructor.
   */
  final DocfilepropertiesTransform owner;

/** Header value. */
  public int header;

/** Length of the string. If odd then a trailing short follows.
 */
  public int byteCount;

/** UTF-16 string data */
  public EncodedString text;

/** Trailing short, present when the length is odd
 */
  public short extra;

/** Whether the trailing short is present */
  public boolean hasExtra;

  /**  Current ParseContext exposed to handlers. */
  public ParseContext context;

  /** Current stream exposed to handlers. */
  public RandomAccessReader stream;

  /** Start position of this fragment. */
  public long offset;

 public PrefixedStringRecord(DocfilepropertiesTransform transform)
   {
     this.owner=transform;
   }

 public PrefixedStringRecord()
   {
     this.owner=null;
   }

/** Read fixed size contents.
 */
  @Override
  public final void read(ParseContext context) throws IOException
    {
      try {
    this.stream=context.frames[context.depth].stream;
    // Start position is saved so writeData rewrites the whole record in place.
    offset=stream.getPosition();
    header = stream.getInt();

    byteCount = stream.getInt();

    // The text is described by the current position, byteCount and 2-byte units.
    text = new EncodedString(stream,stream.getPosition(),byteCount,2,CharMaps.UNICODE_UTF16);
    // An odd count adds a short. For example, byteCount 5 sets hasExtra and reads one more short.
    if ((byteCount & 1) != 0)
      {
            extra = stream.getShort();

    hasExtra=true;

  }
  else
  {
    hasExtra=false;

  }
}
      catch (IOException  exception) {
        throw new TransformException(context.toString(),exception);
        }
   }

/** Write out fixed-sized data.
 */
  @Override
  public final void writeData() throws IOException
    {
      stream.setPosition(offset);
    ((WritableStream) stream).putInt(header);
    ((WritableStream) stream).putInt(byteCount);
    // The text goes between count and extra, matching read order.
    text.write((WritableStream) stream);
    // extra is written only when it was read, so the record's layout matches what was read.
    if (hasExtra)
      {
            ((WritableStream) stream).putShort(extra);

  }
}

  @Override
  public final Object clone()
    {
      try {
      // Shallow copy. The text object is shared between the original and the copy.
      final PrefixedStringRecord copy = (PrefixedStringRecord) super.clone();

/* Detach the copy from the parse context */
      copy.context = null;

    return copy;
  }
      catch (final CloneNotSupportedException exception) {
        throw new Error("Can't happen???");
      }
  }

/** Initialise this fragment handler. Nothing to set up here.
 *
 *  @exception IOException For any I/O transform exceptions.
 */
  @Override
  public void init(ParseContext context) throws IOException
    {
    }

  /** Emit start events for this record. */
  @Override
  public final void begin(ParseContext context) throws IOException
    {
      this.context=context;
    // Passes the record itself so the listener can edit its fields before writeData.
    context.listener.onValue(context.frames[context.depth].tag,this);
  }

  /** Emit end events for this record. */
  @Override
  public final void end(ParseContext context) throws IOException
    {
      this.context=context;
    context.listener.onEndPrefixedStringRecord(context.frames[context.depth].tag);
  }

/** Logic step to advance parsing for this fragment. Nothing to do here.
 *  @return always 0
 */
  @Override
  public final int advance(ParseContext context) throws IOException
    {

  return 0;
 }

}
