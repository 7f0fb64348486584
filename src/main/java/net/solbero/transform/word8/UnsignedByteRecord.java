/*
 * Reads one unsigned byte (0..255, held in a short) from the current frame's stream and reports it
 * to the context's current owner on register, with a matching end call on unregister. Both calls
 * are skipped when no owner is set. There is no writeData.
 */
package net.solbero.transform.word8;

public final class UnsignedByteRecord implements Word8Record
{
   short value;

   final public void read(ParseContext cxt)
   throws java.io.IOException
   {
      this.value = cxt.frames[cxt.depth].stream.getUnsignedByte();
   }

   final public void register(ParseContext cxt)
   throws java.io.IOException
   {
      if (cxt.currentOwner!= null)
      {
         cxt.currentOwner.visitUnsignedByteRecord(cxt.frames[cxt.depth].elementIndex, this.value);
      }
   }

   final public void unregister(ParseContext cxt)
   throws java.io.IOException
   {
      if (cxt.currentOwner != null)
      {
         cxt.currentOwner.endUnsignedByteRecord(cxt.frames[cxt.depth].elementIndex);
      }
   }

   final public void reset(ParseContext cxt)
   {}
   
   final public int process(ParseContext cxt)
   throws java.io.IOException
   {
      return 0;
   }

}
