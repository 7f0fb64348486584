package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/** Array of fixed-length items.
 */
public final class LongArrayRecord2 implements Cloneable , DataWriter, RecordHandler
{
  /**
   * Owning transform. It is null when the record is built with the no-argument constructor.
   */
  final DocfilepropertiesTransform owner;

/** Header tag for this array. */
  public int header;

/** Number of items to read following this field. */
  public int count;

/** Array of items. Initialised with read */
  public long[] items;

  /**  Current ParseContext exposed to handlers. */
  public ParseContext context;

  /** Current stream exposed to handlers. */
  public RandomAccessReader stream;

  /** Start position of this fragment. */
  public long offset;

 public LongArrayRecord2(DocfilepropertiesTransform transform)
   {
     this.owner=transform;
   }

 public LongArrayRecord2()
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
    // Start position is saved so writeData rewrites header, count and items in place.
    offset=stream.getPosition();
    header = stream.getInt();

    count = stream.getInt();

    // Caps the allocation taken from the stream's count at 100000 items. A count of 0 gives an
    // empty array.
    if (count<0 || count>100000)
      throw new TransformException("Attempted to allocate an array of "+count+" items. The limit is 100000 items");
    // Each item takes 8 bytes. For example, count 3 reads 24 bytes after the 8-byte header.
    this.items = new long [count];
for (int i=0;i<items.length;i++)
  this.items[i] = stream.getLong();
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
      // Writes back in read order: header, count, then items.
      stream.setPosition(offset);
    ((WritableStream) stream).putInt(header);
    ((WritableStream) stream).putInt(count);
// Writes items.length entries but takes count from the field, so both must agree for the record to
// keep its size.
for (int i=0;i<items.length;i++)
  ((WritableStream) stream).putLong(items[i]);
}

  @Override
  public final Object clone()
    {
      try {
      // Shallow copy, with the items array copied below so edits to the copy do not reach the
      // original.
      final LongArrayRecord2 copy = (LongArrayRecord2) super.clone();

/* Detach the copy from the parse context */
      copy.context = null;

/* Clone contents */
      copy.items = copy.items==null? null: copy.items.clone();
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
    context.listener.onEndLongArrayRecord2(context.frames[context.depth].tag);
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
