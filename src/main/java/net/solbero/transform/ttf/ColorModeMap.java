package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

/**
 * Step for a four-byte tag followed by version, offset and length, whose data is read through a
 * separate range.
 */
public final class ColorModeMap implements Cloneable, DataWriter, TtfStep {
final TtfTransform transform;
// length: 4 bytes
public EncodedString tag;
// length: 4 bytes
public long version;
// The offset to the start of this table's data.
// length: 4 bytes
public long offset;
// The length of this table in bytes.
// length: 4 bytes
public long length;
// Range over the table data.
public RandomAccessReader dataRange;
// Position the stream is left at after writing.
public long dataOffset;
/* Parse context recorded by enter and leave */
public ParseContext context;
/* Translation internal state */
public RandomAccessReader stream;
/* Translation internal state */
public long startPosition;

public ColorModeMap(final TtfTransform transform) {
  this.transform = transform;
}

// Default constructor.
public ColorModeMap() {
  this.transform = null;
}

@Override
final public void read(final ParseContext context) throws IOException {
try {
stream = context.frames[context.depth].stream;

// -------------------- tag --------------------
startPosition = stream.getPosition();
tag
  = new EncodedString(stream, stream.getPosition(), 4L, 1, CharMaps.CODEPAGE_1252);
// -------------------- version --------------------
version = stream.getUnsignedInt();
// -------------------- tableOffset --------------------
offset = stream.getUnsignedInt();
// -------------------- length --------------------
length = stream.getUnsignedInt();
dataOffset = offset;
// The table data is addressed by tableOffset, not read inline after the header, so the stream
// jumps there before taking the range.
stream.setPosition(dataOffset);
dataRange
  = StreamFactory.createRange(stream, stream.getPosition(), length);
// Skipping past the data leaves the stream just beyond the table, so the caller does not re-read
// its bytes.
stream.setPosition(stream.getPosition() + (length));
} catch (IOException ioe) {
  throw new TransformException(context.toString(), ioe);
}
}

@Override
final public void writeData() throws IOException {
stream.setPosition(startPosition);
tag.write((WritableStream)stream);
((WritableStream)stream).putUnsignedInt(version);
((WritableStream)stream).putUnsignedInt(offset);
((WritableStream)stream).putUnsignedInt(length);
// Writing only the 16-byte header, then leaving the stream at the table data rather than after the
// header.
stream.setPosition(dataOffset);
}

@Override
public final Object clone() {
    try {
       ColorModeMap copy = (ColorModeMap) super.clone();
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
}

@Override
final public void enter(final ParseContext context) throws IOException {
    this.context = context;
    context.visitor.visit(context.frames[context.depth].stepIndex, this);
}

@Override
final public void leave(final ParseContext context) throws IOException {
    this.context = context;
    context.visitor.leaveSingTable(context.frames[context.depth].stepIndex);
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
// Sixteen bytes is the header size: a 4-byte tag plus three 4-byte unsigned ints, so the parent
// resumes after this record.
context.frames[context.depth-1].stream.setPosition(context.frames[context.depth-1].baseOffset+16L);
next = 0;
break;
}

case 1:
case 2: {
// Read the table data from its own range, restoring the stream afterwards
if (dataRange == null) {
  state.state = 0;
  break;
}
// The parent stream and position are saved so state 3 can restore them once the child frame has
// read from dataRange.
state.savedStream = state.stream;
state.savedPosition = state.stream.getPosition();
state.stream  = dataRange;
state.stream.setPosition(context.frames[context.depth].baseOffset +0L);
state.state = 3;
// The child frame is limited to length bytes; a length above Integer.MAX_VALUE wraps when cast to
// int.
next = context.pushFrameLimited( 25, context.transform.glyphHeader, (int)length);
break;

}

case  3: {
state.stream  = state.savedStream;
state.stream.setPosition(state.savedPosition);
state.state = 0;
break;
}

default: {
    context.frames[context.depth].state = 0;
}
}
}
}
return next;
}

// Checks for the "SING" tag at the stream's current position.
public static boolean matchesTag(final ParentedTransform transform, final RandomAccessReader stream) throws IOException {
boolean matches = true;
final long startPos = stream.getPosition();
try {
stream.setPosition(0L+startPos);
matches &= new EncodedString(stream, stream.getPosition(), 4L, 1, CharMaps.CODEPAGE_1252)
    .equals("SING");
} catch (IOException ioe ) {
return false;
} finally {
  stream.setPosition(startPos);
}
return matches;
}

}
