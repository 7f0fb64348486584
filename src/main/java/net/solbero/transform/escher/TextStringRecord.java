/*
 * Handles a record whose body is a UTF-16 string. read wraps the frame's stream at the current
 * position in an EncodedString, using the frame's marker and the UTF-16 char map. begin and end
 * report it through startEncodedString3 and endEncodedString3 when a handler is set, and skip
 * returns 0, so no children are parsed.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

public final class TextStringRecord implements EscherRecordHandler{
  EncodedString reader;

  @Override
  public void read(final RecordStack stack) throws IOException{
    // Unlike BinaryBlobRecord, this ignores the frame's char map; marker is -1 unless the parent
    // used beginRecordWithLimit.
    reader = new EncodedString(stack.records[stack.depth].stream, stack.records[stack.depth].stream.getPosition(), stack.records[stack.depth].marker, 2, CharMaps.UNICODE_UTF16);
  }

  @Override
  public void begin(final RecordStack stack) throws IOException{
    if(stack.handler != null){
      stack.handler.startEncodedString3(stack.records[stack.depth].recordType, reader);
    }
  }

  @Override
  public void end(final RecordStack stack) throws IOException{
    if(stack.handler != null){
      stack.handler.endEncodedString3(stack.records[stack.depth].recordType);
    }
  }

  @Override
  public void afterChildren(final RecordStack stack){
  }

  @Override
  public int skip(final RecordStack stack) throws IOException{
    return 0;
  }

}
