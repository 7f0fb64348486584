/*
 * Reads an 8-byte long from the current frame's stream and reports it to the context's current
 * owner on register, with a matching end call on unregister. Both calls are skipped when no owner
 * is set. process returns 0 and reset does nothing.
 */
package net.solbero.transform.word8;

public final class LongRecord implements Word8Record
{
   long value;

   final public void read(ParseContext cxt)
   throws java.io.IOException
   {
      this.value = cxt.frames[cxt.depth].stream.getLong();
   }

   final public void register(ParseContext cxt)
   throws java.io.IOException
   {
      if (cxt.currentOwner!= null)
      {
         cxt.currentOwner.visitLongRecord(cxt.frames[cxt.depth].elementIndex, this.value);
      }
   }

   final public void unregister(ParseContext cxt)
   throws java.io.IOException
   {
      if (cxt.currentOwner != null)
      {
         cxt.currentOwner.endLongRecord(cxt.frames[cxt.depth].elementIndex);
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
