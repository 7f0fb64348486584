/*
 * Reads a 32-bit integer from the current frame's stream, converts it to a double with
 * Helper.excelRkToDouble and passes that value to the current owner on register. It keeps no
 * stream or offset, so it has no write-back path.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.Helper;

public final class RkNumberRecord implements Word8Record {
   
   double value;
   
   @Override public void read(ParseContext context) throws IOException {
      this.value = Helper.excelRkToDouble(context.frames[context.depth].stream.getInt());

   }
   
   @Override public void register(ParseContext context) throws IOException {
      // The visitor calls are skipped when there is no current owner.
      if (context.currentOwner != null) {
         {
            context.currentOwner.visitRkNumberRecord(context.frames[context.depth].elementIndex, this.value);
         }
      }
   }
   
   @Override public void unregister(ParseContext context) throws IOException {
      if (context.currentOwner != null) {
         {
            context.currentOwner.endRkNumberRecord(context.frames[context.depth].elementIndex);
         }
      }
   }
   
   @Override public void reset(ParseContext context) {
      
   }
   
   @Override public int process(ParseContext context) throws IOException {

      return 0;
   }
   
}
