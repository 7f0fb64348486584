package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A LangSysRecord of a GPOS script table: a four-byte tag and the offset of its LangSys table
 * from the start of the script table, which is parsed as the child.
 */
public final class ByteQuadRecord implements Cloneable, DataWriter, TtfStep {
final TtfTransform transform;
public int[] bytes;
public int tail;
public ParseContext context;
public RandomAccessReader stream;
public long startPosition;

public ByteQuadRecord(final TtfTransform transform) {
  this.transform = transform;
}

public ByteQuadRecord() {
  this.transform = null;
}

@Override
final public void read(final ParseContext context) throws IOException {
try {
stream = context.frames[context.depth].stream;
startPosition = stream.getPosition();
// The tag is kept as four separate unsigned bytes, each 0 to 255. The stream must be positioned at
// the record start, because the record has no length field of its own.
bytes = new int[4];
for (int i = 0; i < bytes.length; i ++) {
bytes[i] = stream.getUnsignedByte();
}
// This is the unsigned 16-bit LangSys offset, 0 to 65535, counted from the script table and not
// from this record.
tail = stream.getUnsignedShort();
} catch (IOException ioe) {
  throw new TransformException(context.toString(), ioe);
}
}

@Override
final public void writeData() throws IOException {
// The record is rewritten in place over the same six bytes it was read from, so the stream must be
// writable.
stream.setPosition(startPosition);
for (int i = 0; i < bytes.length; i ++) {
((WritableStream)stream).putUnsignedByte((short)bytes[i]);
}
((WritableStream)stream).putUnsignedShort(tail);
}

@Override
public final Object clone() {
    try {
       ByteQuadRecord copy = (ByteQuadRecord) super.clone();
       // The tag bytes are copied so that editing a clone leaves this record alone. The stream and
       // position stay shared.
       copy.bytes = bytes == null ? null : bytes.clone();
       copy.context = null;
       return copy;
    } catch (CloneNotSupportedException e) {
       throw new Error("Can't happen???");
    }
}

@Override
public void assignVariable(final ParseContext context) throws IOException {
}

@Override
final public void enter(final ParseContext context) throws IOException {
    this.context = context;
    context.visitor.visit(context.frames[context.depth].stepIndex, this);
}

@Override
final public void leave(final ParseContext context) throws IOException {
    this.context = context;
    context.visitor.leaveByteQuadRecord(context.frames[context.depth].stepIndex);
}

@Override
public final int step(final ParseContext context) throws IOException {
final StepState state = context.frames[context.depth];
// openChildFrame sets state to 1, so the first call pushes the LangSys child and the second call
// ends the children.
if (state.state == 0) {
  // Six bytes is the record size, so the parent resumes at the next record.
  context.frames[context.depth-1].stream.setPosition(context.frames[context.depth-1].baseOffset+6L);
  return 0;
}
// The LangSys table lies at tail from the script table, three frames up.
state.stream.setPosition(context.frames[context.depth-3].baseOffset + tail);
state.state = 0;
// 119 is the "LangSysTable" entry of TtfTransform.elementNames
return context.pushFrame(119, context.transform.extendedShortArrayRecord);
}
}
