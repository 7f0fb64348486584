/*
 * Handles a record whose body is a string. read wraps the frame's stream at the current position
 * in an EncodedString, using the frame's marker and char map. begin and end report it through
 * startEncodedString and endEncodedString when a handler is set, and skip returns 0, so no
 * children are parsed.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.EncodedString;

public final class BinaryBlobRecord implements EscherRecordHandler{
  EncodedString reader;

  @Override
  public void read(final RecordStack stack) throws IOException{
    // The marker is -1 unless the parent chose this record with beginRecordWithLimit, which stores
    // its count there; the char map is whatever the frame holds, CODEPAGE_1252 after beginRecord.
    reader = new EncodedString(stack.records[stack.depth].stream, stack.records[stack.depth].stream.getPosition(), stack.records[stack.depth].marker, 1, stack.records[stack.depth].charMap);
  }

  @Override
  public void begin(final RecordStack stack) throws IOException{
    if(stack.handler != null){
      stack.handler.startEncodedString(stack.records[stack.depth].recordType, reader);
    }
  }

  @Override
  public void end(final RecordStack stack) throws IOException{
    if(stack.handler != null){
      stack.handler.endEncodedString(stack.records[stack.depth].recordType);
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
