package net.solbero.transform.word8;

/**
 * Holds an unsigned 32-bit value in a long, so values up to 4294967295 stay positive.
 */
public final class UnsignedIntRecord implements Word8Record
{
   long value;

   final public void read(ParseContext cxt)
   throws java.io.IOException
   {
      this.value = cxt.frames[cxt.depth]._parent.getUnsignedInt();
   }

   final public void register(ParseContext cxt)
   throws java.io.IOException
   {
      // Registration is skipped silently when there is no current owner; unregister checks the
      // same condition.
      if (cxt.currentOwner!= null)
      {
         cxt.currentOwner.set(cxt.frames[cxt.depth].id, this.value);
      }
   }

   final public void unregister(ParseContext cxt)
   throws java.io.IOException
   {
      if (cxt.currentOwner != null)
      {
         cxt.currentOwner.clearUnsignedInt(cxt.frames[cxt.depth].id);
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
