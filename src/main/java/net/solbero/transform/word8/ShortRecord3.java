/*
 * Holds one unsigned 16-bit value read from the current frame's stream and writes it back in place
 * at the offset where read began. process is a state machine over the current frame. State 0
 * finishes with 0. States 1 to 3 reset the state and start another frame through cxt.beginFrame
 * with 173 and cxt.transform.word8Entry11. Unknown states are reset to 0. register and unregister
 * report the record to the current owner.
 */
package net.solbero.transform.word8;

public final class ShortRecord3 implements Cloneable, net.solbero.core.DataWriter, Word8Record
{
   final Word8Transform transform;

   public int value;
   public net.solbero.transform.word8.ParseContext owner;
   public net.solbero.core.RandomAccessReader _parent;
   public long _offset;

public ShortRecord3(Word8Transform transform)
   {
   this.transform = transform;
   }

   public ShortRecord3()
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
         // Range 0..65535, kept in an int.
         this.value = _parent.getUnsignedShort();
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
      // cast.
      this._parent.setPosition(this._offset);
      ((net.solbero.core.WritableStream)_parent).putUnsignedShort(this.value);
   }

   public void reset(ParseContext cxt)
   throws java.io.IOException
   {}

   final public Object clone()
   {
        try {
            ShortRecord3 copy = (ShortRecord3) super.clone();
            copy.owner = null;
            return copy;
        } 
      catch (CloneNotSupportedException e) {throw new Error("Can't happen???");}
   }

   final public int process(ParseContext cxt)
   throws java.io.IOException
   {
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
               // Cleared first so that a repeat loop pass, or a later call, returns 0 from case 0
               // unless beginFrame changes the state.
               l_frame.state = 0;
               l_result = cxt.beginFrame(173, cxt.transform.word8Entry11);
               break;
            } /* case */
            default:
            // Example: state 9 becomes 0 here, and the next loop pass returns 0.
            cxt.frames[cxt.depth].state = 0;
         } /* switch (state) */
      }
      return l_result;
   }

   final public void register(ParseContext cxt)
   throws java.io.IOException
   {
      this.owner = cxt;
      cxt.currentOwner.visitShortRecord3(cxt.frames[cxt.depth].elementIndex, this);
   }

   final public void unregister(ParseContext cxt)
   throws java.io.IOException
   {
      this.owner = cxt;
      cxt.currentOwner.endShortRecord3(cxt.frames[cxt.depth].elementIndex);
   }

}
