/*
 * Handles a record whose body is one 32-bit integer, converted to a double by
 * Helper.excelRkToDouble during read. begin and end pass the value to startDouble2 and endDouble2
 * when a handler is set, and skip returns 0, so there are no children.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.Helper;

public final class RkNumberRecord implements EscherRecordHandler{
  double value;

  @Override
  public void read(final RecordStack stack) throws IOException{
    // The converted value is kept in the field until begin reports it.
    value = Helper.excelRkToDouble(stack.records[stack.depth].stream.getInt());
  }

  @Override
  public void begin(final RecordStack stack) throws IOException{
    if(stack.handler != null){
      stack.handler.startDouble2(stack.records[stack.depth].recordType, value);
    }
  }

  @Override
  public void end(final RecordStack stack) throws IOException{
    if(stack.handler != null){
      stack.handler.endDouble2(stack.records[stack.depth].recordType);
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
