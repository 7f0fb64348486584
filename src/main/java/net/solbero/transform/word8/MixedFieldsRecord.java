package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Record of a 16-bit code, byte kind, byte flags and 16-bit weight; 6 bytes on the stream.
 */
public final class MixedFieldsRecord
  implements Cloneable, DataWriter, Word8Record {
  final Word8Transform transform;
  /** Field: code **/
  public int code;
  /** Field: kind **/
  public short kind;
  /** Field: flags **/
  public short flags;
  /** Field: weight **/
  public int weight;

  public ParseContext context;
  /** Data reader to read from underlying stream **/
  public RandomAccessReader stream;
  /**
   * Start of the record in stream, set by read() and used by writeData() to seek back.
   */
  public long offset;

  public MixedFieldsRecord (Word8Transform transform)
  {
    this.transform = transform;
  }

  /** Constructor without an owning transform **/
  public MixedFieldsRecord ()
  {
    transform = null;
  }

  /**
   * Any read failure is rethrown as a TransformException carrying the context text.
   */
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
      /* Read serial field: flags */
      flags = stream.getUnsignedByte();
      /* Read serial field: weight */
      weight = stream.getUnsignedShort();
  }
      catch (IOException ex)
  {
      throw new TransformException (context.toString(), ex);
  }
  }

  /**
   * Needs read() to have run first, and stream must also be a WritableStream.
   */
  @Override
  public final void writeData() throws IOException
  {
    
    /* Position stream back to the record start */
    stream.setPosition(offset);
    /* Write serial field: code */
    ((WritableStream) stream).putUnsignedShort(code);
    /* Write serial field: kind */
    ((WritableStream) stream).putUnsignedByte(kind);
    /* Write serial field: flags */
    ((WritableStream) stream).putUnsignedByte(flags);
    /* Write serial field: weight */
    ((WritableStream) stream).putUnsignedShort(weight);
  }

  @Override
  public void reset (ParseContext context)
    throws IOException
  {
  }

  /**
   * The copy keeps stream and offset but has context cleared.
   */
  @Override
  public final Object clone()
  {
    try
    {
      MixedFieldsRecord result =
            (MixedFieldsRecord) super.clone();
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
    context.currentOwner.visitMixedFieldsRecord(
      context.frames[context.depth].elementIndex, this);
  }

  @Override
  public final void unregister (ParseContext context)
    throws IOException
  {
    this.context = context;
    context.currentOwner.endMixedFieldsRecord(
      context.frames[context.depth].elementIndex);
  }

  /**
   * Loops on the frame state until a result is set; a negative done keeps looping.
   */
  @Override
  public final int process (ParseContext context)
    throws IOException
  {
      int done = -1;
      ParseFrame pf = context.frames[context.depth];
      pf.done = false;
      while (done < 0)
      {
      switch (pf.state)
      {
        case (0):
          done = 0;
          break;
        // States 1 to 3 reset to 0 before descending, so a return here ends in state 0.
        case (1):        
        case (2):
        case (3):
          pf.state = 0;
          // The loop continues only if descend returns a negative value.
          done = context.beginFrame(
        182, context.transform.packedTimestamp);
          break;
        // Any unknown state falls back to 0, and the next pass returns 0.
        default:
          context.frames[context.depth].state = 0;
          break;
      }
  }
      return done;
  }

}
