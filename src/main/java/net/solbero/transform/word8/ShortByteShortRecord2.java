/*
 * Holds a five-byte record: an unsigned 16-bit word, an unsigned byte and a signed 16-bit short.
 * They are read in that order and written back in the same order at the offset where read began.
 * process always returns 0 and reset does nothing. register and unregister report the record to
 * the context's current owner, which must be set.
 */
package net.solbero.transform.word8;

public final class ShortByteShortRecord2 implements Cloneable, net.solbero.core.DataWriter, Word8Record
{
   final Word8Transform transform;

   public int wordValue;
   public short byteValue;
   public short shortValue;
   public net.solbero.transform.word8.ParseContext owner;
   public net.solbero.core.RandomAccessReader _parent;
   public long _offset;

public ShortByteShortRecord2(Word8Transform transform)
   {
   this.transform = transform;
   }

   public ShortByteShortRecord2()
   {
      this.transform = null;
   }

   final public void read(ParseContext cxt)
   throws java.io.IOException
   {
      try
      {
         this._parent = cxt.frames[cxt.depth].stream;
         this._offset = _parent.getPosition();
         this.wordValue = _parent.getUnsignedShort();
         this.byteValue = _parent.getUnsignedByte();
         // Read as signed, so shortValue ranges over -32768..32767, and writeData puts it back
         // with putShort rather than putUnsignedShort.
         this.shortValue = _parent.getShort();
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
      // Must follow read, which sets _parent and _offset; _parent must be a WritableStream for the
      // casts.
      this._parent.setPosition(this._offset);
      ((net.solbero.core.WritableStream)_parent).putUnsignedShort(this.wordValue);
      ((net.solbero.core.WritableStream)_parent).putUnsignedByte(this.byteValue);
      ((net.solbero.core.WritableStream)_parent).putShort(this.shortValue);
   }

   public void reset(ParseContext cxt)
   throws java.io.IOException
   {}

   final public Object clone()
   {
        try {
            // Shallow copy sharing _parent and _offset; only owner is cleared.
            ShortByteShortRecord2 copy = (ShortByteShortRecord2) super.clone();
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
      cxt.currentOwner.visitShortByteShortRecord2(cxt.frames[cxt.depth].elementIndex, this);
   }

   final public void unregister(ParseContext cxt)
   throws java.io.IOException
   {
      this.owner = cxt;
      cxt.currentOwner.endShortByteShortRecord2(cxt.frames[cxt.depth].elementIndex);
   }

}
