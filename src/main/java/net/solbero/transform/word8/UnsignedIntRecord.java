/*
 * Reads a 32-bit unsigned value into a long, so it stays non-negative up to 4294967295. The value
 * is reported to the context's current owner on register, with a matching end call on unregister.
 * Both calls are skipped when no owner is set.
 */
package net.solbero.transform.word8;

public final class UnsignedIntRecord implements Word8Record
{
   long value;

   final public void read(ParseContext cxt)
   throws java.io.IOException
   {
      this.value = cxt.frames[cxt.depth].stream.getUnsignedInt();
   }

   final public void register(ParseContext cxt)
   throws java.io.IOException
   {
      if (cxt.currentOwner!= null)
      {
         cxt.currentOwner.visitUnsignedIntRecord(cxt.frames[cxt.depth].elementIndex, this.value);
      }
   }

   final public void unregister(ParseContext cxt)
   throws java.io.IOException
   {
      if (cxt.currentOwner != null)
      {
         cxt.currentOwner.endUnsignedIntRecord(cxt.frames[cxt.depth].elementIndex);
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
