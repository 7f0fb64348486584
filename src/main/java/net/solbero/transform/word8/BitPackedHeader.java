package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class BitPackedHeader implements Cloneable, DataWriter, Word8Record {

  /**
   *  The transform to which this class belongs.
   */
  final Word8Transform transform;

  /**
   *  The field <code>flagA</code> ("Flag A" ).
   */
  public boolean flagA;
  /**
   *  The field <code>flagB</code> ("Flag B" ).
   */
  public boolean flagB;
  /**
   *  The field <code>fiveBitField</code> ("Five bit field" ).
   */
  public int fiveBitField;
  /**
   *  The field <code>bitFieldA</code> ("Bit field A" ).
   */
  public int bitFieldA;
  /**
   *  The field <code>bitFieldB</code> ("Bit field B" ).
   */
  public int bitFieldB;
  /**
   *  The field <code>bitFieldC</code> ("Bit field C" ).
   */
  public int bitFieldC;
  /**
   *  The parse context.
   */
  public ParseContext context;
  /**
   *  (Internal use.)
   */
  public RandomAccessReader stream;
  /**
   *  (Internal use.)
   */
  public long startPosition;

  // Constructor (given my transform)

  public BitPackedHeader(Word8Transform t) {
    this.transform = t;
  }

  public BitPackedHeader() {
    this.transform = null;
  }

  // Reads the bit-packed fields from the current frame's stream.

  @Override
  public final void read(ParseContext context) throws IOException {
    // Bits are taken least significant first: lacc holds unread bits and lni counts them. Whole
    // bytes are pulled in only when fewer bits remain than the next field needs.
    int lacc  = 0, lni = 0;
    try {
      stream = context.frames[context.depth].stream;
      startPosition = stream.getPosition();
      while (lni < 3) {
        // Each new byte is placed above the bits still waiting, so a field may straddle a byte
        // boundary.
        lacc |= ((int)stream.getUnsignedByte()) << lni;
        lni += 8;
      }
      // Fields are 3, 3, 3, 5, 1 and 1 bits, 16 in total, so exactly two bytes are consumed. For
      // example, first byte 0xD1 gives bitFieldA 1, bitFieldB 2 and the low two bits of bitFieldC.
      bitFieldA = (lacc & 0x7);
      lacc >>= 3;
      lni -= 3;
      while (lni < 3) {
        lacc |= ((int)stream.getUnsignedByte()) << lni;
        lni += 8;
      }
      bitFieldB = (lacc & 0x7);
      lacc >>= 3;
      lni -= 3;
      while (lni < 3) {
        lacc |= ((int)stream.getUnsignedByte()) << lni;
        lni += 8;
      }
      bitFieldC = (lacc & 0x7);
      lacc >>= 3;
      lni -= 3;
      while (lni < 5) {
        lacc |= ((int)stream.getUnsignedByte()) << lni;
        lni += 8;
      }
      fiveBitField = (lacc & 0x1f);
      lacc >>= 5;
      lni -= 5;
      // After the five-bit field the second byte has 2 bits left, so neither refill branch runs
      // here; they only matter if the layout changes.
      if (lni == 0) {
        lacc = stream.getUnsignedByte();
        lni = 8;
      }
      flagA = (lacc & 0x1) != 0;
      lacc >>= 1;
      lni--;
      if (lni == 0) {
        lacc = stream.getUnsignedByte();
        lni = 8;
      }
      flagB = (lacc & 0x1) != 0;
      lacc >>= 1;
      lni--;
    }
    catch (IOException e) {
      // Any read failure is rethrown with the context text so the failing frame can be located.
      throw new TransformException(context.toString(), e);
    }
  }

  /**
   *  Write the field values back to the data stream.
   *  This is a counterpart to <code>read</code>.
   *
   *  @exception  IOException  If a write to the data stream fails.
   */
  @Override
  public final void writeData() throws IOException {
    // Writes the same 16-bit layout in the same order as read, emitting a byte each time eight
    // bits accumulate.
    int lacc = 0, lni = 0;
    // Rewinds to where read began; writeData must not be called before read has set stream and
    // startPosition.
    stream.setPosition(startPosition);
    // Values wider than their width are not masked, so extra bits spill into the neighbouring
    // fields.
    lacc |= (bitFieldA) << lni; lni += 3;
    while (lni >= 8) {
      ((WritableStream) stream).putUnsignedByte((short)(lacc & 0xff));
      lacc >>>= 8; lni -= 8;
    }
    lacc |= (bitFieldB) << lni; lni += 3;
    while (lni >= 8) {
      ((WritableStream) stream).putUnsignedByte((short)(lacc & 0xff));
      lacc >>>= 8; lni -= 8;
    }
    lacc |= (bitFieldC) << lni; lni += 3;
    while (lni >= 8) {
      ((WritableStream) stream).putUnsignedByte((short)(lacc & 0xff));
      lacc >>>= 8; lni -= 8;
    }
    lacc |= (fiveBitField) << lni; lni += 5;
    while (lni >= 8) {
      ((WritableStream) stream).putUnsignedByte((short)(lacc & 0xff));
      lacc >>>= 8; lni -= 8;
    }
    lacc |= ((flagA ? 1 : 0)) << lni; lni += 1;
    while (lni >= 8) {
      ((WritableStream) stream).putUnsignedByte((short)(lacc & 0xff));
      lacc >>>= 8; lni -= 8;
    }
    // Only now has lni reached 16 in total, so the second byte is flushed here and nothing is left
    // pending.
    lacc |= ((flagB ? 1 : 0)) << lni; lni += 1;
    while (lni >= 8) {
      ((WritableStream) stream).putUnsignedByte((short)(lacc & 0xff));
      lacc >>>= 8; lni -= 8;
    }
  }

  /**
   * Duplicate this record.
   * The clone's parse context is cleared.
   */
  @Override
  public final Object clone() {
    try {
      // A shallow copy: the clone shares stream and transform with this record.
      BitPackedHeader c = (BitPackedHeader)super.clone();
      c.context = null;
      return c;
    }
    catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void reset(ParseContext context) throws IOException {
  }

  @Override
  public final void register(ParseContext context) throws IOException {
    this.context = context;
    // Register this record under the frame's key
    context.currentOwner.visitBitPackedHeader(context.frames[context.depth].elementIndex, this);
  }

  @Override
  public final void unregister(ParseContext context) throws IOException {
    this.context = context;
    // Remove the entry for the frame's key
    context.currentOwner.endBitPackedHeader(context.frames[context.depth].elementIndex);
  }

  @Override
  public final int process(ParseContext context) throws IOException {
    // No child frames follow this record, so processing finishes at once.
    return 0;
  }
}
