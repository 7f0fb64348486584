/*
 * Reads one 32-bit integer, converts it with Helper.fixed2ToDouble and passes the double to the
 * context's current owner on register, with a matching end call on unregister. Both calls are
 * skipped when no owner is set. There is no writeData here.
 */
package net.solbero.transform.word8;

public final class FixedPointRecord implements Word8Record
{
   double value;

   final public void read(ParseContext cxt)
   throws java.io.IOException
   {
      this.value = net.solbero.core.Helper.fixed2ToDouble(cxt.frames[cxt.depth].stream.getInt());
   }

   final public void register(ParseContext cxt)
   throws java.io.IOException
   {
      if (cxt.currentOwner!= null)
      {
         cxt.currentOwner.visitFixedPointRecord(cxt.frames[cxt.depth].elementIndex, this.value);
      }
   }

   final public void unregister(ParseContext cxt)
   throws java.io.IOException
   {
      if (cxt.currentOwner != null)
      {
         cxt.currentOwner.endFixedPointRecord(cxt.frames[cxt.depth].elementIndex);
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
