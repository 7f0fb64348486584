/*
 * Holds a six-byte record and writes the same layout back at the offset where read began. read
 * takes, in order, an unsigned 16-bit word, two unsigned bytes and another unsigned 16-bit value.
 * process is a small state machine on the current frame: state 0 finishes, and states 1 to 3 start
 * a further frame through cxt.beginFrame. register and unregister report the record to the
 * context's current owner, which must be set.
 */
package net.solbero.transform.word8;

public final class ShortByteRecord5 implements Cloneable, net.solbero.core.DataWriter, Word8Record
{
   final Word8Transform transform;

   public int wordValue;
   public short byteValue;
   public short secondByte;
   public int trailingValue;
   public net.solbero.transform.word8.ParseContext owner;
   public net.solbero.core.RandomAccessReader _parent;
   public long _offset;

public ShortByteRecord5(Word8Transform transform)
   {
   this.transform = transform;
   }

   public ShortByteRecord5()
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
         this.secondByte = _parent.getUnsignedByte();
         this.trailingValue = _parent.getUnsignedShort();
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
      ((net.solbero.core.WritableStream)_parent).putUnsignedByte(this.secondByte);
      ((net.solbero.core.WritableStream)_parent).putUnsignedShort(this.trailingValue);
   }

   public void reset(ParseContext cxt)
   throws java.io.IOException
   {}

   final public Object clone()
   {
        try {
            ShortByteRecord5 copy = (ShortByteRecord5) super.clone();
            // Shallow copy: the copy shares _parent and _offset, so only owner is cleared.
            copy.owner = null;
            return copy;
        } 
      catch (CloneNotSupportedException e) {throw new Error("Can't happen???");}
   }

   final public int process(ParseContext cxt)
   throws java.io.IOException
   {
      // -1 keeps the loop running until some case stores a non-negative result.
      int l_result = -1;
      ParseFrame l_frame = cxt.frames[cxt.depth];
      l_frame.pending = false;
      while (l_result < 0)
      {
         switch (l_frame.state)
         {
            case 0:
            {
               l_result = 0;
               break;
            }
            case 1:case 2:case 3:
            {
               // State is cleared before beginFrame so that a later pass or call ends in case 0
               // with 0, unless beginFrame changes it.
               l_frame.state = 0;
               l_result = cxt.beginFrame(182, cxt.transform.packedTimestamp);
               break;
            } /* case */
            default:
            // Unknown states are reset through the frame at cxt.depth, so state 7 becomes 0 and
            // the next pass returns 0.
            cxt.frames[cxt.depth].state = 0;
         } /* switch (state) */
      }
      return l_result;
   }

   final public void register(ParseContext cxt)
   throws java.io.IOException
   {
      this.owner = cxt;
      cxt.currentOwner.visitShortByteRecord5(cxt.frames[cxt.depth].elementIndex, this);
   }

   final public void unregister(ParseContext cxt)
   throws java.io.IOException
   {
      this.owner = cxt;
      cxt.currentOwner.endShortByteRecord5(cxt.frames[cxt.depth].elementIndex);
   }

}
