/*
 * Holds a four-byte record: an unsigned 16-bit word followed by two unsigned bytes. read keeps the
 * stream and start offset so that writeData can seek back and overwrite the same four bytes with
 * the current field values. process returns 0 and reset does nothing. register and unregister pass
 * the record to the context's current owner.
 */
package net.solbero.transform.word8;

public final class ShortTwoByteRecord implements Cloneable, net.solbero.core.DataWriter, Word8Record
{
   final Word8Transform transform;

   public int wordValue;
   public short firstByte;
   public short secondByte;
   public net.solbero.transform.word8.ParseContext owner;
   public net.solbero.core.RandomAccessReader _parent;
   public long _offset;

public ShortTwoByteRecord(Word8Transform transform)
   {
   this.transform = transform;
   }

   public ShortTwoByteRecord()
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
         this.firstByte = _parent.getUnsignedByte();
         this.secondByte = _parent.getUnsignedByte();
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
      // Needs a prior read to set _parent and _offset; _parent must be a WritableStream for the
      // casts.
      this._parent.setPosition(this._offset);
      ((net.solbero.core.WritableStream)_parent).putUnsignedShort(this.wordValue);
      ((net.solbero.core.WritableStream)_parent).putUnsignedByte(this.firstByte);
      ((net.solbero.core.WritableStream)_parent).putUnsignedByte(this.secondByte);
   }

   public void reset(ParseContext cxt)
   throws java.io.IOException
   {}

   final public Object clone()
   {
        try {
            // Shallow copy: the copy shares _parent and _offset, and only owner is cleared.
            ShortTwoByteRecord copy = (ShortTwoByteRecord) super.clone();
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
      // currentOwner is used without a null check, so it must be non-null here.
      cxt.currentOwner.visitShortTwoByteRecord(cxt.frames[cxt.depth].elementIndex, this);
   }

   final public void unregister(ParseContext cxt)
   throws java.io.IOException
   {
      this.owner = cxt;
      cxt.currentOwner.endShortTwoByteRecord(cxt.frames[cxt.depth].elementIndex);
   }

}
