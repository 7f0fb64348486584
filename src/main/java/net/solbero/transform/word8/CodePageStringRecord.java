/*
 * Wraps a string found in the current frame's stream as an EncodedString, built from the stream's
 * current position, the frame's codedValue, the argument 1 and the frame's charMap. register hands
 * it to the current owner and unregister sends the matching end call, and both do nothing when no
 * owner is set; reset and process are empty, and process returns 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.EncodedString;

public final class CodePageStringRecord implements Word8Record {
 EncodedString reader;
 @Override
 public void read(ParseContext context) throws IOException {
  reader = new EncodedString(
    context.frames[context.depth].stream,
    context.frames[context.depth].stream.getPosition(),
    context.frames[context.depth].codedValue,
    1,
    context.frames[context.depth].charMap
   );
 }
 @Override
 public void register(ParseContext context) throws IOException {
  if (context.currentOwner != null)
  context.currentOwner.visitCodePageStringRecord(
    context.frames[context.depth].elementIndex,
    reader
   );
 }
 @Override
 public void unregister(ParseContext context) throws IOException {
  if (context.currentOwner != null)
  context.currentOwner.endCodePageStringRecord(
    context.frames[context.depth].elementIndex
   );
 }
 @Override
 public void reset(ParseContext context) {
 }
 @Override
 public int process(ParseContext context) throws IOException { return 0; }
}
