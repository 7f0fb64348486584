package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Record of three leading fields, a packed byte holding four flags and a 4-bit level, then extra
 * and weight; 10 bytes on the stream in all.
 */
public final class FlagsRecord2
  implements Cloneable, DataWriter, Word8Record {
  final Word8Transform transform;
  /** Field: code **/
  public int code;
  /** Field: kind **/
  public short kind;
  /** Field: count **/
  public int count;
  /** Field: flagFirst **/
  public boolean flagFirst;
  /** Field: flagSecond **/
  public boolean flagSecond;
  /** Field: flagThird **/
  public boolean flagThird;
  /** Field: flagFourth **/
  public boolean flagFourth;
  /** Field: level **/
  public int level;
  /** Field: extra **/
  public short extra;
  /** Field: weight **/
  public int weight;

  public ParseContext context;
  /** Data reader to read from underlying stream **/
  public RandomAccessReader stream;
  /**
   * Stream position where read() began; writeData() seeks back here to rewrite in place.
   */
  public long offset;

  public FlagsRecord2 (Word8Transform transform)
  {
    this.transform = transform;
  }

  /** Constructor without an owning transform **/
  public FlagsRecord2 ()
  {
    transform = null;
  }

  @Override
  public final void read (ParseContext context)
    throws IOException
  {
      // Any read failure is rethrown as a TransformException carrying the context text.
      try
  {
      int workByte;
      int workBits;
      /* Remember the reader and the record start */
      stream = context.frames[context.depth].stream;
      // Captured before any field is read so offset marks the first byte of the record.
      offset = stream.getPosition();
      /* Read serial field: code */
      code = stream.getUnsignedShort();
      /* Read serial field: kind */
      kind = stream.getUnsignedByte();
      /* Read serial field: count */
      count = stream.getUnsignedShort();
      /* Initialize boolean pack */
      workByte = 0;
      // workBits counts unread bits left in workByte; zero forces a fresh byte on the first flag.
      workBits = 0;
      /* Read serial field: flagFirst */
      if (workBits == 0)
  {
          workByte = stream.getUnsignedByte();
          workBits += 8;
  }
      // Flags are taken from the low bit upward, so flagFirst is bit 0 of the packed byte.
      flagFirst = (workByte & 0x01) != 0;
      workByte >>= 1;
      workBits--;
      /* Read serial field: flagSecond */
      if (workBits == 0)
  {
          workByte = stream.getUnsignedByte();
          workBits += 8;
  }
      flagSecond = (workByte & 0x01) != 0;
      workByte >>= 1;
      workBits--;
      /* Read serial field: flagThird */
      if (workBits == 0)
  {
          workByte = stream.getUnsignedByte();
          workBits += 8;
  }
      flagThird = (workByte & 0x01) != 0;
      workByte >>= 1;
      workBits--;
      /* Read serial field: flagFourth */
      if (workBits == 0)
  {
          workByte = stream.getUnsignedByte();
          workBits += 8;
  }
      flagFourth = (workByte & 0x01) != 0;
      workByte >>= 1;
      workBits--;
      /* Read serial field: level */
      while (workBits < 4)
  {
          workByte |= stream.getUnsignedByte() << workBits;
          workBits += 8;
  }
      // level is bits 4 to 7 of the packed byte; for a byte of 0xA5, level is 0xA and the flags
      // are 1, 0, 1, 0.
      level = workByte & 0x0f;
      workByte >>= 4;
      workBits -= 4;
      /* Read serial field: extra */
      extra = stream.getUnsignedByte();
      /* Read serial field: weight */
      weight = stream.getUnsignedShort();
  }
      catch (IOException ex)
  {
      throw new TransformException (context.toString(), ex);
  }
  }

  /**
   * Writes the fields back over the bytes read by read(), so read() must have run first to set
   * stream and offset, and the stream must be a WritableStream.
   */
  @Override
  public final void writeData() throws IOException
  {
    int workOut;
    int bitCount;
    /* Position stream back to the record start */
    stream.setPosition(offset);
    /* Write serial field: code */
    ((WritableStream) stream).putUnsignedShort(code);
    /* Write serial field: kind */
    ((WritableStream) stream).putUnsignedByte(kind);
    /* Write serial field: count */
    ((WritableStream) stream).putUnsignedShort(count);
    /* Pack the flags and the level into bytes */
    workOut = 0;
    bitCount = 0;
    // Runs once; the break after level ends it, and the byte is emitted once bitCount reaches 8.
    for (;;)
    {
      /* Write serial field: flagFirst */
      workOut |= (flagFirst ? 1 : 0) << bitCount;
      bitCount++;
      // A byte is written only when eight bits are pending; four flags plus a 4-bit level make
      // exactly one byte.
      while (bitCount >= 8)
      {
        ((WritableStream) stream).putUnsignedByte(
           (short) (workOut & 0xff));
        workOut >>>= 8;
        bitCount -= 8;
      }
      /* Write serial field: flagSecond */
      workOut |= (flagSecond ? 1 : 0) << bitCount;
      bitCount++;
      while (bitCount >= 8)
      {
        ((WritableStream) stream).putUnsignedByte(
           (short) (workOut & 0xff));
        workOut >>>= 8;
        bitCount -= 8;
      }
      /* Write serial field: flagThird */
      workOut |= (flagThird ? 1 : 0) << bitCount;
      bitCount++;
      while (bitCount >= 8)
      {
        ((WritableStream) stream).putUnsignedByte(
           (short) (workOut & 0xff));
        workOut >>>= 8;
        bitCount -= 8;
      }
      /* Write serial field: flagFourth */
      workOut |= (flagFourth ? 1 : 0) << bitCount;
      bitCount++;
      while (bitCount >= 8)
      {
        ((WritableStream) stream).putUnsignedByte(
           (short) (workOut & 0xff));
        workOut >>>= 8;
        bitCount -= 8;
      }
      /* Write serial field: level */
      workOut |= level << bitCount;
      bitCount += 4;
      while (bitCount >= 8)
      {
        ((WritableStream) stream).putUnsignedByte(
           (short) (workOut & 0xff));
        workOut >>>= 8;
        bitCount -= 8;
      }
      break;
    }
    /* Write serial field: extra */
    ((WritableStream) stream).putUnsignedByte(extra);
    /* Write serial field: weight */
    ((WritableStream) stream).putUnsignedShort(weight);
  }

  @Override
  public void reset (ParseContext context)
    throws IOException
  {
  }

  /**
   * The copy shares stream and offset with the original but starts with no context.
   */
  @Override
  public final Object clone()
  {
    try
    {
      FlagsRecord2 result =
            (FlagsRecord2) super.clone();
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
    // The context is kept so the record knows the parse it was attached to.
    this.context = context;
    context.currentOwner.visitFlagsRecord2(
      context.frames[context.depth].elementIndex, this);
  }

  @Override
  public final void unregister (ParseContext context)
    throws IOException
  {
    this.context = context;
    context.currentOwner.endFlagsRecord2(
      context.frames[context.depth].elementIndex);
  }

  /**
   * Always reports 0; this record has no nested states.
   */
  @Override
  public final int process (ParseContext context)
    throws IOException
  {
    return (0);
  }

}
