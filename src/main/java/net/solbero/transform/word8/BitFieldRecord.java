/*
 * Decodes a two-byte record and can write it back. The first byte packs a 5-bit field in its low
 * bits and a 3-bit field in its high bits, and the second byte is a plain unsigned byte. read
 * remembers the stream and start offset so that writeData can later seek back and overwrite the
 * same two bytes in place. register and unregister report the record to the context's current
 * owner.
 */
package net.solbero.transform.word8;

public final class BitFieldRecord implements Cloneable, net.solbero.core.DataWriter, Word8Record
{
   final Word8Transform transform;

   public int fiveBitValue;
   public int threeBitValue;
   public short byteValue;
   public net.solbero.transform.word8.ParseContext owner;
   public net.solbero.core.RandomAccessReader _parent;
   /**
    * Stream position where read began; writeData seeks back here, so it is only meaningful after
    * read.
    */
   public long _offset;

public BitFieldRecord(Word8Transform transform)
   {
   this.transform = transform;
   }

   public BitFieldRecord()
   {
      this.transform = null;
   }

   final public void read(ParseContext cxt)
   throws java.io.IOException
   {
      try
      {
         int accumulator = 0;
         int bitOffset = 0;
         this._parent = cxt.frames[cxt.depth].stream;
         this._offset = _parent.getPosition();
         // Bits are gathered least significant first; the first byte supplies the 5-bit field and
         // its top 3 bits remain in accumulator.
         for (bitOffset = 0; bitOffset < 5; bitOffset+=8)
         {
            accumulator |= (_parent.getUnsignedByte()) << bitOffset;
         }
         // Example: bytes 0xE5 0x42 give fiveBitValue 5 (0b00101), threeBitValue 7 (0b111) and
         // byteValue 0x42.
         this.fiveBitValue = accumulator & 0x1F;
         accumulator >>= 5;
         // bitOffset is now 3 (8 minus 5), so no new byte is read; the 3 leftover bits become the 3-bit
         // field.
         for (bitOffset -=5 ; bitOffset < 3; bitOffset+=8)
         {
            accumulator |= (_parent.getUnsignedByte()) << bitOffset;
         }
         this.threeBitValue = accumulator & 0x7;
         accumulator >>= 3;
         // bitOffset is now 0, so a fresh byte is read for the 8-bit field.
         for (bitOffset -=3 ; bitOffset < 8; bitOffset+=8)
         {
            accumulator |= (_parent.getUnsignedByte()) << bitOffset;
         }
         this.byteValue = (short)(accumulator &0xff);
      }
      catch (java.io.IOException ioe)
      {
         throw new net.solbero.core.TransformException(cxt.toString(),ioe);
      }
   }

   final public void writeData()
   throws
   java.io.IOException
   {
      int accumulator = 0;
      int bitOffset = 0;
      // Precondition: read has set _parent and _offset, and _parent must also be a WritableStream,
      // or the casts below throw ClassCastException.
      this._parent.setPosition(this._offset);
      // Values are not masked here, so fiveBitValue must stay within 0..31 and threeBitValue
      // within 0..7 to keep their bits apart.
      accumulator |= this.fiveBitValue << bitOffset;
      bitOffset += 5;
      // After 5 bits bitOffset is 5, so this loop writes nothing and the partial byte waits for
      // the 3-bit field.
      for (; bitOffset >= 8; bitOffset-= 8)
      {
         ((net.solbero.core.WritableStream)_parent).putUnsignedByte((short)(accumulator &0xff));
         accumulator >>>=8;
      }
      accumulator |= this.threeBitValue << bitOffset;
      bitOffset += 3;
      // bitOffset is now 8, so exactly one byte is flushed: with 5 and 7 the accumulator is 5 |
      // 7<<5 = 0xE5.
      for (; bitOffset >= 8; bitOffset-= 8)
      {
         ((net.solbero.core.WritableStream)_parent).putUnsignedByte((short)(accumulator &0xff));
         accumulator >>>=8;
      }
      ((net.solbero.core.WritableStream)_parent).putUnsignedByte(this.byteValue);
   }

   public void reset(ParseContext cxt)
   throws java.io.IOException
   {}

   final public Object clone()
   {
        try {
            // Shallow copy: the copy shares _parent and _offset, so its writeData targets the same
            // bytes; only owner is cleared.
            BitFieldRecord copy = (BitFieldRecord) super.clone();
            copy.owner = null;
            return copy;
        } 
      catch (CloneNotSupportedException e) {throw new Error("Can't happen???");}
   }

   final public int process(ParseContext cxt)
   throws java.io.IOException
   {
      return 0;
   }

   final public void register(ParseContext cxt)
   throws java.io.IOException
   {
      this.owner = cxt;
      // currentOwner is used without a null check, so it must be set before register or
      // unregister.
      cxt.currentOwner.visitBitFieldRecord(cxt.frames[cxt.depth].elementIndex, this);
   }

   final public void unregister(ParseContext cxt)
   throws java.io.IOException
   {
      this.owner = cxt;
      cxt.currentOwner.endBitFieldRecord(cxt.frames[cxt.depth].elementIndex);
   }

}
