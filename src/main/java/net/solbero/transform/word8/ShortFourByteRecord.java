/*
 * Holds a six-byte record of an unsigned 16-bit word followed by four unsigned bytes, each kept in
 * its own field. read records the stream and start offset. writeData seeks back there and writes
 * the fields in the same order, overwriting the original bytes. process returns 0 and reset does
 * nothing; register and unregister pass the record to the context's current owner.
 */
package net.solbero.transform.word8;

public final class ShortFourByteRecord implements Cloneable, net.solbero.core.DataWriter, Word8Record
{
   final Word8Transform transform;

   public int wordValue;
   public short firstByte;
   public short secondByte;
   public short thirdByte;
   public short fourthByte;
   public net.solbero.transform.word8.ParseContext owner;
   public net.solbero.core.RandomAccessReader _parent;
   public long _offset;

public ShortFourByteRecord(Word8Transform transform)
   {
   this.transform = transform;
   }

   public ShortFourByteRecord()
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
         // Each byte lands in a short holding 0..255, so 0xFF is stored as 255 rather than -1.
         this.firstByte = _parent.getUnsignedByte();
         this.secondByte = _parent.getUnsignedByte();
         this.thirdByte = _parent.getUnsignedByte();
         this.fourthByte = _parent.getUnsignedByte();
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
      // Requires an earlier read to set _parent and _offset; _parent must also be a WritableStream
      // for the casts.
      this._parent.setPosition(this._offset);
      ((net.solbero.core.WritableStream)_parent).putUnsignedShort(this.wordValue);
      ((net.solbero.core.WritableStream)_parent).putUnsignedByte(this.firstByte);
      ((net.solbero.core.WritableStream)_parent).putUnsignedByte(this.secondByte);
      ((net.solbero.core.WritableStream)_parent).putUnsignedByte(this.thirdByte);
      ((net.solbero.core.WritableStream)_parent).putUnsignedByte(this.fourthByte);
   }

   public void reset(ParseContext cxt)
   throws java.io.IOException
   {}

   final public Object clone()
   {
        try {
            // Shallow copy: the copy writes to the same stream position, and only owner is
            // cleared.
            ShortFourByteRecord copy = (ShortFourByteRecord) super.clone();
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
      cxt.currentOwner.visitShortFourByteRecord(cxt.frames[cxt.depth].elementIndex, this);
   }

   final public void unregister(ParseContext cxt)
   throws java.io.IOException
   {
      this.owner = cxt;
      cxt.currentOwner.endShortFourByteRecord(cxt.frames[cxt.depth].elementIndex);
   }

}
