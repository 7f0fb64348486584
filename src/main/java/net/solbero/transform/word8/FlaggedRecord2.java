/*
 * Reads a 6-byte record and can rewrite it in place: one byte holds three flags in bits 0–2 and a
 * 5-bit field in bits 3–7, followed by an unsigned byte and an unsigned int. read also stores that
 * int as the limit of the frame at depth+1. process is a resumable state machine that first starts
 * one of two optional child records. If the root record supplies a word stream, it then reads a
 * UTF-16 string from it at this frame's limit. It finishes by moving the parent stream 8 bytes
 * past the parent frame's position.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

public final class FlaggedRecord2 implements Cloneable, net.solbero.core.DataWriter, Word8Record {
  public FlaggedRecord2(Word8Transform transform) {
    this.transform = transform;
  }

  public FlaggedRecord2() {
    transform = null;
  }

  @Override
  final public void read(ParseContext context) throws IOException {
    try {
      stream = context.frames[context.depth].stream;
      startPosition = stream.getPosition();
      int accum=0;
      int nbits=0;
      if (nbits == 0) {
        accum =     stream.getUnsignedByte();
        nbits += 8;
      }
      flagA=(accum&(1 << 0))!=0;
      accum >>= 1;


      if (--    nbits == 0) {
        accum =     stream.getUnsignedByte();
        nbits += 8;
      }
      flagB=(accum&(1 << 0))!=0;
      accum >>= 1;


      if (--    nbits == 0) {
        accum =     stream.getUnsignedByte();
        nbits += 8;
      }
      flagC=(accum&(1 << 0))!=0;
      accum >>= 1;


      --    nbits;
      // Five bits remain after the three flags, exactly fieldValue's width, so no byte is read;
      // byte 0xAD gives flagA true, flagB false, flagC true and fieldValue 21.
      while (nbits < 5) {
        accum |=     stream.getUnsignedByte() << nbits;
        nbits += 8;
      }
      fieldValue=accum&((1 << 5) - 1);
      accum >>= 5;


      nbits -= 5;


      tailByte=stream.getUnsignedByte();
      tailLong=stream.getUnsignedInt();
      // A frame object must already be present at depth+1.
      context.frames[context.depth + 1].limit = tailLong;
    } catch (IOException ex) {
      throw new TransformException(context.toString(), ex);
    }
  }


  @Override
  final public void writeData() throws IOException {
    int i = 0;
    int nbits = 0    ;
    stream.setPosition(startPosition);
    i |= (flagA  ?1:0) << nbits;
    if (++nbits >= 8) {
      nbits -= 8;
      ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (i&0xff));
      i >>>= 8;    }


    i |= (flagB  ?1:0) << nbits;
    if (++nbits >= 8) {
      nbits -= 8;
      ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (i&0xff));
      i >>>= 8;    }


    i |= (flagC  ?1:0) << nbits;
    if (++nbits >= 8) {
      nbits -= 8;
      ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (i&0xff));
      i >>>= 8;    }


    i |= (fieldValue) << nbits;
    nbits += 5;
      // After three flags and 5 bits exactly 8 bits are pending, so one byte is written and nbits
      // returns to 0.
      while(nbits >= 8) {
        nbits -= 8;
        ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (i&0xff));
        i >>>= 8;      }


    ((net.solbero.core.WritableStream) stream).putUnsignedByte(tailByte);
    ((net.solbero.core.WritableStream) stream).putUnsignedInt    (tailLong);
  }

  @Override
  final public Object clone() {
    try {
      FlaggedRecord2 copy;
      copy = (FlaggedRecord2) super.clone();
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void reset(ParseContext context) throws IOException {
  }

  @Override
  final public void register(ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.visitFlaggedRecord2(context.frames[context.depth].elementIndex, this);
  }

  @Override
  final public void unregister(ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endFlaggedRecord2(context.frames[context.depth].elementIndex);
  }

  @Override
  final public int process(ParseContext context) throws IOException {
    int result = -1;
    ParseFrame frame = (context.frames[context.depth]);
    frame.ready = false;
    // The loop runs until result is non-negative. Each state is set before beginFrame is called,
    // so when a child start ends the loop, the next call resumes at the following step.
    ScheduleLoop :
    while (result < 0) switch (frame.state) {
      case 0:
        // Finishing sets the parent's stream 8 bytes past the parent frame's recorded position,
        // regardless of how many bytes this record consumed.
        context.frames[context.depth - 1].stream.setPosition((context.frames[context.depth - 1]).position + 0x08);
        result = 0;
        break;        // finished successfully
      case 1:
      case 2:
      case 3:
        // States 1 to 3 all choose their branch by peeking at the current frame's stream.
        frame.state = selectState(context);
        continue  ScheduleLoop;

      case 4:
        frame.state = 6;
        result = context.beginFrame(98, context.transform.flagsField);
        continue  ScheduleLoop;
      case 5:
        frame.state = 6;
        result = context.beginFrame(98, context.transform.flaggedIndexRecord);
        continue  ScheduleLoop;

      case 6:
        // If the root record has no word stream at index 0, the string step is skipped and the
        // record finishes.
        if(((StreamSource2) context.frames[0].record).getWordStream(context, 0) == null) {
          frame.state = 0;
          continue  ScheduleLoop;
        }
        // temporarily switch this frame to the stream of the root owner
        frame.savedStream    = frame.stream;
        // These are saved so that state 7 can return this frame to its own stream and position
        // once the string has been read.
        frame.savedPosition  = frame.stream.getPosition();
        frame.stream         = ((StreamSource2) context.frames[0].record).getWordStream(context, 0);
        frame.stream.setPosition((context.frames[context.depth]).limit);
        frame.state = 7;
        // The string length is the tab-stop value at count+1 minus the value at count, taken from
        // the TabStopsRecord two frames up; values 10 and 24 give 14, so count+1 must be a valid
        // index.
        result = context.beginFrameWithCharMap(99, context.transform.stringReaderRecord, (int) (((TabStopsRecord) (context.frames[context.depth - 0x01 - 1]).record).getValues(context, context.depth - 0x01 - 1)[(context.frames[context.depth]).count + 1] - ((TabStopsRecord) (context.frames[context.depth - 0x01 - 1]).record).getValues(context, context.depth - 0x01 - 1)[(context.frames[context.depth]).count]), CharMaps.UNICODE_UTF16);
        continue  ScheduleLoop;

      case 7:
        // restore the saved stream and position
        frame.stream = frame.savedStream;
        frame.stream.setPosition(frame.savedPosition);
        frame.state = 0;
        continue  ScheduleLoop;

      default:
        context.frames[context.depth].state = 0;
        continue  ScheduleLoop;
    }
    return result;  }



  public long startPosition;                      // start of record
  public boolean flagA;
  public boolean flagB;
  public boolean flagC;
  public int fieldValue;
  public short tailByte;
  public long tailLong;

  final Word8Transform transform;      // transform this stream uses
  public ParseContext context;                            // context of this file
  public net.solbero.core.RandomAccessReader stream;

  /**
   * Peeks the unsigned int 2 bytes ahead, where read finds tailLong when the stream is at a record
   * start, and returns true if its bit 30 is clear; 0x40000000 gives false. A read failure also
   * gives false, and finally restores the position either way.
   */
  public static boolean isUncompressed(net.solbero.core.ParentedTransform parent, net.solbero.core.RandomAccessReader stream) throws IOException {
    long pos = stream.getPosition();
    boolean isuncompressed=true;
    try {
      int offset=2;
      stream.setPosition(pos + offset);
      isuncompressed&=(stream.getUnsignedInt() & (1L << 30)) == 0L;
    } catch (java.io.IOException ex) {
      return false;
    } finally {
      stream.setPosition(pos);
    }
    return isuncompressed;
  }

  private int selectState(ParseContext context) throws IOException {
    int result = 6;

    // FlagsField is tested first, so state 4 wins when both tests pass; if neither passes, state 6
    // goes straight to the string step.
    if(FlagsField.isFlagClear(context.transform, context.frames[context.depth].stream))
      result =
      4;
    else if(FlaggedIndexRecord.peekFlag(context.transform, context.frames[context.depth].stream))
      result =
      5;
    else
      result =
      6;
    return result;
  }

}
