/*
 * Holds a record made of an unsigned 16-bit code followed by an unsigned 8-bit kind, read from the
 * stream of the current parse frame and later written back in place. read must come first, since
 * it captures the stream and start offset that writeData returns to; register and unregister
 * report the record to the context's current owner under the frame's element index.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortByteLinkRecord
  implements Cloneable, DataWriter, Word8Record {
  final Word8Transform transform;
  /** Field: code **/
  public int code;
  /** Field: kind **/
  public short kind;

  public ParseContext context;
  /** Data reader to read from underlying stream **/
  public RandomAccessReader stream;
  /**
   * Position of the code field, taken before any byte is consumed, so writeData rewrites exactly
   * the three bytes that read consumed.
   */
  public long offset;

  public ShortByteLinkRecord (Word8Transform transform)
  {
    this.transform = transform;
  }

  /** Constructor without an owning transform **/
  public ShortByteLinkRecord ()
  {
    transform = null;
  }

  @Override
  public final void read (ParseContext context)
    throws IOException
  {
      try
  {
      
      /* Remember the reader and the record start */
      stream = context.frames[context.depth].stream;
      offset = stream.getPosition();
      /* Read serial field: code */
      code = stream.getUnsignedShort();
      /* Read serial field: kind */
      kind = stream.getUnsignedByte();
  }
      catch (IOException ex)
  {
      // A stream that ends early, or any other read error, surfaces as a TransformException tagged
      // with the context's text.
      throw new TransformException (context.toString(), ex);
  }
  }

  @Override
  public final void writeData() throws IOException
  {
    
    /* Position stream back to the record start */
    stream.setPosition(offset);
    /* Write serial field: code */
    ((WritableStream) stream).putUnsignedShort(code);
    /* Write serial field: kind */
    ((WritableStream) stream).putUnsignedByte(kind);
  }

  @Override
  public void reset (ParseContext context)
    throws IOException
  {
  }

  @Override
  public final Object clone()
  {
    try
    {
      // The copy shares stream and offset with this record, so both rewrite the same bytes; only
      // context is dropped.
      ShortByteLinkRecord result =
            (ShortByteLinkRecord) super.clone();
      result.context = null;
      return result;
    }
    catch (CloneNotSupportedException ex)
    {
      throw new Error ("Can't happen???");
    }
  }

  @Override
  public final void register (ParseContext context)
    throws IOException
  {
    this.context = context;
    context.currentOwner.visitShortByteLinkRecord(
      context.frames[context.depth].elementIndex, this);
  }

  @Override
  public final void unregister (ParseContext context)
    throws IOException
  {
    this.context = context;
    context.currentOwner.endShortByteLinkRecord(
      context.frames[context.depth].elementIndex);
  }

  @Override
  public final int process (ParseContext context)
    throws IOException
  {
    return (0);
  }

}
