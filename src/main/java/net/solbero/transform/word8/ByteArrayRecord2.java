/*
 * Reads a record made of an unsigned 16-bit length and a UTF-16 EncodedString of that length taken
 * from the current position. An optional run of unsigned bytes follows, whose count comes from the
 * enclosing frame's extraCount. writeData seeks back to the recorded offset and writes the same
 * pieces in the same order. register and unregister hand the record to the context's current
 * owner.
 */
package net.solbero.transform.word8;

public final class ByteArrayRecord2 implements Cloneable, net.solbero.core.DataWriter, Word8Record
{
   final Word8Transform transform;

   public int length;
   public net.solbero.core.EncodedString data;
   public int[] values;
   public boolean hasValues;
   public net.solbero.transform.word8.ParseContext owner;
   public net.solbero.core.RandomAccessReader _parent;
   public long _offset;

public ByteArrayRecord2(Word8Transform transform)
   {
   this.transform = transform;
   }

   public ByteArrayRecord2()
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
         this.length = _parent.getUnsignedShort();
         this.data = new net.solbero.core.EncodedString(_parent, _parent.getPosition(), this.length, 2, net.solbero.core.charmap.CharMaps.UNICODE_UTF16);
         
         // The count comes from the parent frame (depth-1), so read needs a depth of at least 1;
         // zero means no trailing bytes.
         if (cxt.frames[cxt.depth-1].extraCount != 0)
         {
            if (cxt.frames[cxt.depth-1].extraCount > 100000)
            {
               // Counts above 100000 are refused before allocating: 100001 throws, while 100000 is
               // read.
               throw new net.solbero.core.TransformException("Attempted to allocate an array of "+cxt.frames[cxt.depth-1].extraCount+" items. The limit is 100000 items");
            }
            this.values = new int[cxt.frames[cxt.depth-1].extraCount];
            for (int i = 0; i < this.values.length; i++)
            {
            // Each item is one unsigned byte, 0..255; an extraCount of 3 reads 3 bytes into
            // values[0..2].
            this.values[i] = _parent.getUnsignedByte();
            }
            this.hasValues = true;
         }
         else
         {
         this.hasValues = false;
         }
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
      // Must run after read, which sets _parent and _offset; _parent must be a WritableStream for
      // the casts.
      this._parent.setPosition(this._offset);
      ((net.solbero.core.WritableStream)_parent).putUnsignedShort(this.length);
      this.data.write((net.solbero.core.WritableStream) _parent); 
      // hasValues, not whether values is non-null, decides if the trailing bytes are written.
      if (this.hasValues)
      {
         for (int i = 0; i < this.values.length; i++)
         {
         ((net.solbero.core.WritableStream)_parent).putUnsignedByte((short)this.values[i]);
      }
      }
   }

   public void reset(ParseContext cxt)
   throws java.io.IOException
   {}

   final public Object clone()
   {
        try {
            ByteArrayRecord2 copy = (ByteArrayRecord2) super.clone();
            copy.owner = null;
         // Only the values array is copied, and only when hasValues is set; data and _parent stay
         // shared with the original.
         if (this.hasValues)
         {
            copy.values = this.values == null ? null : this.values.clone(); 
         }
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
      cxt.currentOwner.visitByteArrayRecord2(cxt.frames[cxt.depth].elementIndex, this);
   }

   final public void unregister(ParseContext cxt)
   throws java.io.IOException
   {
      this.owner = cxt;
      cxt.currentOwner.endByteArrayRecord2(cxt.frames[cxt.depth].elementIndex);
   }

}
