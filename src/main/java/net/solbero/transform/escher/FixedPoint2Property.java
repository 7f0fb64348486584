/*
 * Reads one int from the frame's stream, converts it with Helper.fixed2ToDouble, and reports it
 * through startDouble4 and endDouble4, skipping both calls when the stack has no handler.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.Helper;

public final class FixedPoint2Property implements EscherRecordHandler {
  double value;


  @Override
  public void read(RecordStack stack) throws IOException {
    value = Helper.fixed2ToDouble(stack.records[stack.depth].stream.getInt());
  }


  @Override
  public void begin(RecordStack stack) throws IOException {
    if (stack.handler != null) {
      stack.handler.startDouble4(stack.records[stack.depth].recordType, value);
    }
  }


  @Override
  public void end(RecordStack stack) throws IOException {
    if (stack.handler != null) {
      stack.handler.endDouble4(stack.records[stack.depth].recordType);
    }
  }


  @Override
  public void afterChildren(RecordStack stack) {}


  @Override
  public int skip(RecordStack stack) throws IOException {
    return 0;
  }
}
