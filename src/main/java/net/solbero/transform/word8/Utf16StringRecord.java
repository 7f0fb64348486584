package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

/**
 * Holds a UTF-16 string of the frame's length, read with two bytes per unit from the current
 * position.
 */
public final class Utf16StringRecord implements Word8Record {
 EncodedString reader;
 @Override
 public void read(ParseContext context) throws IOException {
  reader = new EncodedString(
    context.frames[context.depth].stream,
    context.frames[context.depth].stream.getPosition(),
    context.frames[context.depth].length,
    2,
    CharMaps.UNICODE_UTF16
   );
 }
 @Override
 public void register(ParseContext context) throws IOException {
  // With no current owner the string is read but not registered.
  if (context.currentOwner != null)
  context.currentOwner.registerUnicodeString(
    context.frames[context.depth].record,
    reader
   );
 }
 @Override
 public void unregister(ParseContext context) throws IOException {
  if (context.currentOwner != null)
  context.currentOwner.unregisterUnicodeString(
    context.frames[context.depth].record
   );
 }
 @Override
 public void reset(ParseContext context) {
 }
 @Override
 public int process(ParseContext context) throws IOException { return 0; }
}
