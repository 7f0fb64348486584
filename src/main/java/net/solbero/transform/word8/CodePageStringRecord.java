package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.EncodedString;

/**
 * Holds a one-byte-per-unit string decoded with the charset of the current frame.
 */
public final class CodePageStringRecord implements Word8Record {
 EncodedString reader;
 @Override
 public void read(ParseContext context) throws IOException {
  reader = new EncodedString(
    context.frames[context.depth].stream,
    context.frames[context.depth].stream.getPosition(),
    context.frames[context.depth].length,
    1,
    context.frames[context.depth].charset
   );
 }
 @Override
 public void register(ParseContext context) throws IOException {
  // With no current owner the string is read but not registered.
  if (context.currentOwner != null)
  context.currentOwner.registerString(
    context.frames[context.depth].record,
    reader
   );
 }
 @Override
 public void unregister(ParseContext context) throws IOException {
  if (context.currentOwner != null)
  context.currentOwner.unregisterString(
    context.frames[context.depth].record
   );
 }
 @Override
 public void reset(ParseContext context) {
 }
 @Override
 public int process(ParseContext context) throws IOException { return 0; }
}
