/*
 * Reads one 32-bit integer from the current frame's stream, turns it into a double through
 * Helper.fixed4ToDouble, and passes that number to the current owner on register. register and
 * unregister do nothing when no owner is set; reset and process are empty, and process returns 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.Helper;

public final class Fixed4Record implements Word8Record {
 double value;
 @Override
 public void read(ParseContext context) throws IOException {
  value = Helper.fixed4ToDouble(
    context.frames[context.depth].stream.getInt()
   );
 }
 @Override
 public void register(ParseContext context) throws IOException {
  if (context.currentOwner != null)
   context.currentOwner.visitFixed4Record(
    context.frames[context.depth].elementIndex,
    value
   );
 }
 @Override
 public void unregister(ParseContext context) throws IOException {
  if (context.currentOwner != null)
  context.currentOwner.endFixed4Record(
    context.frames[context.depth].elementIndex
   );
 }
 @Override
 public void reset(ParseContext context) {
 }
 @Override
 public int process(ParseContext context) throws IOException { return 0; }
}
