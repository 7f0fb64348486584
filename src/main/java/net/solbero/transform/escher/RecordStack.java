/*
 * Drives a depth-first walk over nested records, keeping one EscherFrame per nesting level in
 * records, with depth pointing at the current one. parseChildren asks the parent handler's skip
 * for each next child, then runs the child's read, begin, afterChildren, its own children and end.
 * parseRecord pushes a record read from another position and afterwards restores the caller's
 * stream position. Stacks attached to one transform take turns through transform.sink: the stack
 * taking over marks the previous sink's position and restores its own.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataSink;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.TransformInterruptedException;
import net.solbero.core.charmap.CharMaps;

final public class RecordStack implements Cloneable, DataSink{
  public final EscherTransform transform;
  /**
   * The array is fixed at 1024 levels, and checkNestingDepth keeps depth plus 2 inside it.
   */
  public EscherFrame[] records = new EscherFrame[1024];
  public int depth;
  /**
   * Counts children across the whole walk so the interrupt check in parseChildren runs once every
   * 100 children.
   */
  int counter = 0;
  EscherEventAdapter handler;
  private static final EscherEventAdapter NO_HANDLER = new EscherEventAdapter(null);
  private EscherRecordState parserState = new EscherRecordState();
  private long savedPosition;

  public RecordStack(EscherTransform transform, RandomAccessReader stream, long position, EscherRecordHandler handler, int recordType) throws IOException{
    this.transform = transform;
    // The previous sink saves its stream position before this stack takes over, so its next
    // syncPosition can return to it.
    if (transform.sink != null) {
    	transform.sink.markPosition();
    }
    transform.sink = this;
    this.handler = NO_HANDLER;
    this.records[0] = new EscherFrame();
    // Frame 1 must exist before the root handler's read, which may store a child length in
    // records[depth + 1].
    this.records[1] = new EscherFrame();
    this.depth = 0;
    records[0].stream = stream;
    records[0].recordStart = position;
    records[0].handler = handler;
    records[0].counter = -1;
    records[0].marker = -1;
    records[0].charMap = CharMaps.CODEPAGE_1252;
    records[0].recordType = recordType;
    stream.setPosition(position);
    records[0].handler.read(this);
    records[0].handler.afterChildren(this);
  }

  @Override
  public Object clone(){
    try{
      RecordStack cloned = (RecordStack) super.clone();
      cloned.records = new EscherFrame[records.length];
      // Frames up to depth + 1 are copied, covering the current level and the child slot that read
      // writes into; higher slots stay null and are created when needed.
      for(int i = 0; i <= depth + 1; i++){
        cloned.records[i] = (EscherFrame) records[i].clone();
      }
      cloned.parserState = new EscherRecordState();
      // The clone's saved position is the current record's start, so its first syncPosition
      // rewinds the stream there.
      cloned.savedPosition = cloned.records[cloned.depth].recordStart;
      cloned.records[cloned.depth].closed = false;
      return cloned;
    } catch(CloneNotSupportedException e){
      throw new Error("Clone failed!");
    }
  }

  public void setHandler(EscherEventAdapter handler){
    this.handler = handler;
  }

  @Override
  public String toString(){
    StringBuffer buff = new StringBuffer();
    // Builds a path for error messages: a tab, then name[0xstart] for each level joined by dots,
    // with names taken from EscherTransform.recordNames by record type.
    buff.append('\t');
    for(int i = 0 ; i <= depth ; i++){
      buff.append(EscherTransform.recordNames[records[i].recordType]);
      buff.append("[0x");
      buff.append(Long.toHexString(records[i].recordStart));
      buff.append(']');
      if(i != depth) buff.append('.');
    }
    return buff.toString();
  }

  final public void parseChildren(boolean doStartAndEnd) throws IOException{
    syncPosition();
    if(doStartAndEnd){
      records[depth].handler.begin(this);
      // Synced again after begin in case transform.sink changed during the callback.
      syncPosition();
    }
    checkNestingDepth();
    depth++;
    if(records[depth + 1] == null){
      records[depth + 1] = new EscherFrame();
    }
    // The child frame inherits the stream and counter, and state 1 is the starting state that skip
    // implementations such as FourIntRecord's expect.
    records[depth].stream = records[depth - 1].stream;
    records[depth].counter = records[depth - 1].counter;
    records[depth].marker = -1;
    records[depth].charMap = CharMaps.CODEPAGE_1252;
    records[depth].state = 1;
    // skip sets up the next child through beginRecord and returns its nonzero type, or returns 0
    // when no child remains.
    while(records[depth - 1].handler.skip(this) != 0){
      records[depth].handler.read(this);
      records[depth].handler.begin(this);
      records[depth].handler.afterChildren(this);
      syncPosition();
      // Passing false avoids calling begin and end twice, since this loop already calls them
      // around the recursion.
      parseChildren(false);
      records[depth].handler.end(this);
      syncPosition();
      // The check runs at counter values 0, 100, 200 and so on, and Thread.interrupted clears the
      // interrupt flag as it checks.
      if(((counter++) % 100 == 0) && Thread.interrupted()){
        String message = "The transform EscherTransform was interrupted";
        throw new TransformInterruptedException(message);
      }
    }
    depth--;
    // closed marks the record whose children have just been finished.
    records[depth].closed = true;
    if(doStartAndEnd) records[depth].handler.end(this);
  }

  final public void parseRecord(EscherRecordState state) throws IOException{
    syncPosition();
    // This local variable is separate from the savedPosition field used by markPosition, and it
    // lets the caller's stream position come back after the nested record.
    long savedPosition = records[depth].stream.getPosition();
    checkNestingDepth();
    state.stream.setPosition(state.position);
    depth++;
    if(records[depth + 1] == null){
      records[depth + 1] = new EscherFrame();
    }
    records[depth].stream = state.stream;
    records[depth].counter = 0;
    records[depth].marker = -1;
    records[depth].charMap = CharMaps.CODEPAGE_1252;
    records[depth].handler = state.transform;
    records[depth].recordStart = state.position;
    // The handler and type come from state, and parseChildren(true) then calls begin, the children
    // and end.
    records[depth].recordType = state.headerLength;
    records[depth].closed = false;
    records[depth].handler.read(this);
    records[depth].handler.afterChildren(this);
    parseChildren(true);
    depth--;
    records[depth].stream.setPosition(savedPosition);
  }

  private void checkNestingDepth() throws IOException{
    // parseChildren and parseRecord touch records[depth + 2] after this check, so depth can reach
    // at most 1022 with 1024 frames.
    if(depth + 2 >= records.length){
      throw new TransformException("Record nesting exceeds the limit of " + (records.length - 2) + " levels" + toString());
    }
  }

  final public void markPosition() throws IOException{
		savedPosition = records[depth].stream.getPosition();
	}

  final public void restorePosition() throws IOException{
		records[depth].stream.setPosition(savedPosition);
	}

  final public void syncPosition() throws IOException{
		// Does nothing when this stack is already the sink; otherwise the old sink saves its
		// position and this stack returns to its own.
		if (transform.sink != this) {
			if (transform.sink != null){
				transform.sink.markPosition();
			}
			transform.sink = this;
			restorePosition();
		}
	}

  final public int beginRecord(int recordType, EscherRecordHandler handler) throws IOException{
    records[depth].marker = -1;
    records[depth].charMap = CharMaps.CODEPAGE_1252;
    // Called from a parent's skip with the child frame on top, so this sets up the child, starting
    // at the current stream position with marker reset to -1.
    records[depth].recordStart = records[depth].stream.getPosition();
    records[depth].handler = handler;
    records[depth].recordType = recordType;
    // Returning the type lets skip pass it on as the nonzero signal to continue; a type of 0 would
    // end the parseChildren loop.
    return recordType;
  }

  final public int beginRecordWithLimit(int recordType, EscherRecordHandler handler, int count) throws IOException{
    // Works like beginRecord but stores count in marker, which BinaryBlobRecord and
    // TextStringRecord pass to EncodedString.
    records[depth].marker = count;
    records[depth].charMap = CharMaps.CODEPAGE_1252;
    records[depth].recordStart = records[depth].stream.getPosition();
    records[depth].handler = handler;
    records[depth].recordType = recordType;
    return recordType;
  }

}
