/*
 * Reads and writes one record of four unsigned tag bytes followed by a 16-bit offset. read stores
 * the record's fields and its start position from the current frame's stream, and writeData later
 * rewrites the same bytes at that position, so read must run first. step is a small state machine
 * that either repositions the parent stream or seeks to relativeOffset plus a value from an
 * ancestor ScriptListTable frame and pushes the next step.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class BaseRecord implements Cloneable, DataWriter, TtfStep {
final TtfTransform transform;
// length: 4*8 = 32 bits
public int[] scriptTag;
// length: 16 bits
public int relativeOffset;
/* Parse context recorded by enter and leave */
public ParseContext context;
/* Translation internal state */
public RandomAccessReader stream;
/* Translation internal state */
public long startPosition;

public BaseRecord(final TtfTransform transform) {
  this.transform = transform;
}

// Default constructor.
public BaseRecord() {
  this.transform = null;
}

final public int getVariable(final ParseContext context, final int depth) throws IOException {
// This succeeds only after assignVariable has set the flag and before the next read clears it.
if (!context.frames[depth].initialized) {
  throw new TransformException("Access to uninitialized bf:variable named varScriptTableOffset.");
}
return context.frames[depth].value;
}

@Override
final public void read(final ParseContext context) throws IOException {
try {
stream = context.frames[context.depth].stream;

// -------------------- tagBytes --------------------
startPosition = stream.getPosition();
scriptTag = new int[4];
// Each tag byte is kept as an int in the range 0 to 255.
for (int i = 0; i < scriptTag.length; i ++) {
scriptTag[i] = stream.getUnsignedByte();
}
// -------------------- offset --------------------
// The offset to the script table from the start of the ScriptList
relativeOffset = stream.getUnsignedShort();
context.frames[context.depth].initialized = false;
} catch (IOException ioe) {
  throw new TransformException(context.toString(), ioe);
}
}

@Override
final public void writeData() throws IOException {
// This needs read to have set stream and startPosition, and the stream must be a WritableStream or
// the casts fail.
stream.setPosition(startPosition);
for (int i = 0; i < scriptTag.length; i ++) {
((WritableStream)stream).putUnsignedByte((short)scriptTag[i]);
}
((WritableStream)stream).putUnsignedShort(relativeOffset);
}

@Override
public final Object clone() {
    try {
       BaseRecord copy = (BaseRecord) super.clone();
       // The tag array is copied so edits to the clone leave the original untouched, while stream
       // stays shared through the shallow copy.
       copy.scriptTag = scriptTag == null ? null : scriptTag.clone();
       // The context is not shared with the clone
       copy.context = null;

       return copy;
    } catch (CloneNotSupportedException e) {
       // Can't happen
       throw new Error("Can't happen???");
    }
}

@Override
public void assignVariable(final ParseContext context) throws IOException {
final int depth = context.depth - (0) ;
// The result is relativeOffset plus the ancestor's variable: an offset of 26 and an ancestor value
// of 100 give 126.
context.frames[depth].value = relativeOffset + ((ScriptListTable)context.frames[context.depth - (0) - 2].step
    ).readVariable(context, context.depth - (0) - 2);
context.frames[depth].initialized = true;
}

@Override
final public void enter(final ParseContext context) throws IOException {
    this.context = context;
    context.visitor.visit(context.frames[context.depth].stepIndex, this);
}

@Override
final public void leave(final ParseContext context) throws IOException {
    this.context = context;
    context.visitor.leaveBaseRecord(context.frames[context.depth].stepIndex);
}

// Runs this step's state machine until it yields the next action.
@Override
public final int step(final ParseContext context) throws IOException {
int next = (-1);
final StepState state = context.frames[context.depth];
state.advanced = false;
StepLoop: {
while (next < 0) {
switch (state.state  ) {

case  0: {
// This moves the parent stream six bytes past its base, just beyond this record's four tag bytes
// and two offset bytes.
context.frames[context.depth-1].stream.setPosition(context.frames[context.depth-1].baseOffset+6L);
next = 0;
break;
}

case 1:
case 2: {
state.stream.setPosition(relativeOffset + ((ScriptListTable)context.frames[context.depth-3].step
    ).readVariable(context, context.depth-3));
// The state is reset before the push, so this frame goes through case 0 after the child frame
// returns.
state.state = 0;
next = context.pushFrame(115, context.transform.langSysCountRecord);
break;
}

default: {
    // Unknown states fall back to 0, and the loop then runs case 0 on its next pass.
    context.frames[context.depth].state = 0;
}
}
}
}
return next;
}
}
