/*
 * Decodes a 16-bit packed header of four bit fields: index (9 bits), flag (1), kind (3) and level
 * (3). It then seeks to the current frame's position and reads an unsigned 16-bit count and two
 * bytes. writeData re-packs the fields in the same order at the saved start position and rewrites
 * the trailing data at offset, so read must have run first. register and unregister hand the
 * record to the context's current owner, and process returns 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PackedBitsRecord2
	implements Cloneable, DataWriter, Word8Record {

  final Word8Transform parentTransform;

  public int index;
  public boolean flag;
  public int kind;
  public int level;
  public int count;
  public long offset;
  public int[] values;

  public ParseContext context;
  public RandomAccessReader stream;
  public long startPosition;

  public PackedBitsRecord2(Word8Transform parentTransform) {
    this.parentTransform = parentTransform;
  }

  public PackedBitsRecord2() {
    this.parentTransform = null;
  }

  public final void read(ParseContext context)
    throws IOException {

    int value;
    int producer = 0;
    int consumer = 0;

    try {
      stream = context.frames[context.depth].stream;
      startPosition = stream.getPosition();

      // Bit fields are packed least significant bit first
      while (consumer < 9) {
        value = stream.getUnsignedByte();
        producer |= value << consumer;
        consumer += 8;
      }
      index = producer & ((1 << 9) - 1);
      producer >>= 9;
      consumer -= 9;
      if (consumer == 0) {
        value = stream.getUnsignedByte();
        producer |= value;
        consumer += 8;
      }
      flag = (producer & 1) != 0;
      producer >>= 1;
      consumer--;
      while (consumer < 3) {
        value = stream.getUnsignedByte();
        producer |= value << consumer;
        consumer += 8;
      }
      kind = producer & ((1 << 3) - 1);
      producer >>= 3;
      consumer -= 3;
      while (consumer < 3) {
        value = stream.getUnsignedByte();
        producer |= value << consumer;
        consumer += 8;
      }
      level = producer & ((1 << 3) - 1);
      producer >>= 3;
      consumer -= 3;
      // The trailing count and bytes are read from the frame's position, not from where the bit
      // fields ended. offset is kept so writeData can return to the same place.
      offset = context.frames[context.depth].position + 0;
      stream.setPosition(offset);
      count = stream.getUnsignedShort();
      // Two bytes are read here, whatever count holds.
      values = new int[2];
      for ( int i = 0; i < values.length; i++) {
        values[i] = stream.getUnsignedByte();
      }
    }
    catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  public final void writeData()
    throws IOException {

    int producer = 0;
    int consumer = 0;

    stream.setPosition(startPosition);

    // Each field is ORed in above any pending bits, and each completed byte is flushed low bits
    // first: 8 bits of index go out after the first field, and the second byte goes out after
    // level. Fields are not masked, so index must stay below 512 and kind and level below 8, or
    // they spill into the next field.
    producer |= index << consumer;
    consumer += 9;
    while (consumer >= 8) {
      ((WritableStream)stream).putUnsignedByte((short)(producer & 0xFF));
      producer = producer >>> 8;
      consumer -= 8;
    }
    producer |= (flag?1:0) << consumer;
    consumer++;
    while (consumer >= 8) {
      ((WritableStream)stream).putUnsignedByte((short)(producer & 0xFF));
      producer = producer >>> 8;
      consumer -= 8;
    }
    producer |= kind << consumer;
    consumer += 3;
    while (consumer >= 8) {
      ((WritableStream)stream).putUnsignedByte((short)(producer & 0xFF));
      producer = producer >>> 8;
      consumer -= 8;
    }
    producer |= level << consumer;
    consumer += 3;
    while (consumer >= 8) {
      ((WritableStream)stream).putUnsignedByte((short)(producer & 0xFF));
      producer = producer >>> 8;
      consumer -= 8;
    }
    stream.setPosition(offset);
    ((WritableStream)stream).putUnsignedShort(count);
    for ( int i = 0; i < values.length; i++) {
      ((WritableStream)stream).putUnsignedByte((short)values[i]);
    }
  }

  public final Object clone() {
    try {
      PackedBitsRecord2 that = (PackedBitsRecord2)super.clone();
      that.context = null;
      that.values = this.values == null ? null : this.values.clone();
      return that;
    }
    catch (CloneNotSupportedException e) {
      // Can't happen
      throw new Error("Can't happen???");
    }
  }

  public void reset(ParseContext context)
    throws IOException {
  }

  public final void register(ParseContext context)
    throws IOException {
    this.context = context;
    context.currentOwner.visitPackedBitsRecord2(context.frames[context.depth].elementIndex, this);
  }

  public final void unregister(ParseContext context)
    throws IOException {
    this.context = context;
    context.currentOwner.endPackedBitsRecord2(context.frames[context.depth].elementIndex);
  }

  public final int process(ParseContext context)
    throws IOException {
    return 0;
  }

}
