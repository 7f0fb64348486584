package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/** Int followed by an unsigned short, read and written back in place.
 */
public final class IntUnsignedShortRecord implements Cloneable , DataWriter, RecordHandler
{
  /**
   * Owning transform. It is null when the record is built with the no-argument constructor.
   */
  final DocfilepropertiesTransform owner;

  public int header;

  /**
   * Holds an unsigned 2-byte value, from 0 to 65535, in an int so it never reads as negative.
   */
  public int value;

  /**  Current ParseContext exposed to handlers. */
  public ParseContext context;

  /** Current stream exposed to handlers. */
  public RandomAccessReader stream;

  /** Start position of this fragment. */
  public long offset;

 public IntUnsignedShortRecord(DocfilepropertiesTransform transform)
   {
     this.owner=transform;
   }

 public IntUnsignedShortRecord()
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
    // Start position is saved so writeData can overwrite the same 6 bytes: a 4-byte header, then 2
    // bytes of value.
    offset=stream.getPosition();
    header = stream.getInt();

    value = stream.getUnsignedShort();
}
      catch (IOException  exception) {
        // Wraps the failure with the context description so the error names where in the parse it
        // happened.
        throw new TransformException(context.toString(),exception);
        }
   }

/** Write out fixed-sized data.
 */
  @Override
  public final void writeData() throws IOException
    {
      // Rewrites in the order read, header then value. Any other order would change the record's
      // layout.
      stream.setPosition(offset);
    ((WritableStream) stream).putInt(header);
    ((WritableStream) stream).putUnsignedShort(value);
}

  @Override
  public final Object clone()
    {
      try {
      // Shallow copy. The stream and offset stay shared, so the copy writes back to the same
      // place.
      final IntUnsignedShortRecord copy = (IntUnsignedShortRecord) super.clone();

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
    // Passes the record itself so the listener can change header or value before writeData.
    context.listener.onValue(context.frames[context.depth].tag,this);
  }

  /** Emit end events for this record. */
  @Override
  public final void end(ParseContext context) throws IOException
    {
      this.context=context;
    context.listener.onEndIntUnsignedShortRecord(context.frames[context.depth].tag);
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
