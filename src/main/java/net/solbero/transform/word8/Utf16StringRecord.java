/*
 * Wraps a string found in the current frame's stream as an EncodedString, built from the stream's
 * current position, the frame's codedValue, the argument 2 and the UTF-16 character map. register
 * passes it to the current owner and unregister sends the matching end call, and both are skipped
 * when no owner is set; reset is empty and process returns 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

public final class Utf16StringRecord implements Word8Record {
 EncodedString reader;
 @Override
 public void read(ParseContext context) throws IOException {
  reader = new EncodedString(
    context.frames[context.depth].stream,
    context.frames[context.depth].stream.getPosition(),
    context.frames[context.depth].codedValue,
    2,
    CharMaps.UNICODE_UTF16
   );
 }
 @Override
 public void register(ParseContext context) throws IOException {
  if (context.currentOwner != null)
  context.currentOwner.visitUtf16StringRecord(
    context.frames[context.depth].elementIndex,
    reader
   );
 }
 @Override
 public void unregister(ParseContext context) throws IOException {
  if (context.currentOwner != null)
  context.currentOwner.endUtf16StringRecord(
    context.frames[context.depth].elementIndex
   );
 }
 @Override
 public void reset(ParseContext context) {
 }
 @Override
 public int process(ParseContext context) throws IOException { return 0; }
}
