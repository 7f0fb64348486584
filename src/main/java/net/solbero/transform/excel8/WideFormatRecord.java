/*
 * Parses a long fixed-layout record and writes it back in place. It holds two UTF-16 encoded
 * strings, a block of unsigned and signed 16-bit fields, five 32-bit sizes and up to eight
 * optional 32-bit values. read passes firstCol and lastCol to the next frame as its length and
 * offset, and firstCol also limits how many optional values are read. handle later uses those two
 * numbers to jump to embedded data and start a nested record 353 limited to the rest of the
 * parent. enter and exit report the record and the frame's count to the cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class WideFormatRecord implements Cloneable, DataWriter, RecordHandler {
  final Excel8Transform transform;

  public WideFormatRecord(Excel8Transform transform) {
    this.transform = transform;
  }

  public WideFormatRecord() {
    this.transform = null;
  }

  /**
   * Built from the stream at the record start with a UTF-16 character map; writeData writes it
   * through its own write method before the numeric fields.
   */
  public EncodedString header;

  public int firstRow;

  public int lastRow;

  /**
   * Also serves as the record length: read passes it on as the next frame's length and checks the
   * consumed bytes against it before each optional value, and handle seeks by it.
   */
  public int firstCol;

  /**
   * Passed on as the next frame's offset; handle starts the nested record only when this is above
   * 0.
   */
  public int lastCol;

  public long reserved;

  public short xOffset;

  public short yOffset;

  public short width;

  public short height;

  public short flagsA;

  public short flagsB;

  public short spacing;

  public short margin1;

  public short margin2;

  public short margin3;

  public short margin4;

  public short margin5;

  public short margin6;

  public EncodedString title;

  public int count;

  public long sizeA;

  public long sizeB;

  public long sizeC;

  public long sizeD;

  public long sizeE;

  /**
   * Each flag records whether its value was present in the stream; writeData writes the value only
   * when the flag is set, so the written size matches what was read.
   */
  public boolean hasOptionalA;

  public long optionalA;

  public boolean hasOptionalB;

  public long optionalB;

  public boolean hasOptionalC;

  public long optionalC;

  public boolean hasOptionalD;

  public long optionalD;

  public boolean hasOptionalE;

  public long optionalE;

  public boolean hasOptionalF;

  public long optionalF;

  public boolean hasOptionalG;

  public long optionalG;

  public boolean hasOptionalH;

  public long optionalH;

  public RecordCursor context;

  public RandomAccessReader stream;

  public long startPosition;

  @Override
  public final void read(RecordCursor context) throws IOException {
    try {
      this.stream = context.frames[context.depth].stream;
      this.startPosition = stream.getPosition();
      this.header = new EncodedString(stream, stream.getPosition(), 32L, 2 , CharMaps.UNICODE_UTF16 );
      this.firstRow = stream.getUnsignedShort();
      this.lastRow = stream.getUnsignedShort();
      this.firstCol = stream.getUnsignedShort();
      {
        TransformState state = context.frames[context.depth+1];
        state.length = firstCol;
      }
      this.lastCol = stream.getUnsignedShort();
      {
        TransformState state = context.frames[context.depth+1];
        state.offset = lastCol;
      }
      this.reserved = stream.getUnsignedInt();
      this.xOffset = stream.getShort();
      this.yOffset = stream.getShort();
      this.width = stream.getShort();
      this.height = stream.getShort();
      this.flagsA = stream.getShort();
      this.flagsB = stream.getShort();
      this.spacing = stream.getShort();
      this.margin1 = stream.getShort();
      this.margin2 = stream.getShort();
      this.margin3 = stream.getShort();
      this.margin4 = stream.getShort();
      this.margin5 = stream.getShort();
      this.margin6 = stream.getShort();
      this.title = new EncodedString(stream, stream.getPosition(), 32L, 2 , CharMaps.UNICODE_UTF16 );
      this.count = stream.getUnsignedShort();
      this.sizeA = stream.getUnsignedInt();
      this.sizeB = stream.getUnsignedInt();
      this.sizeC = stream.getUnsignedInt();
      this.sizeD = stream.getUnsignedInt();
      this.sizeE = stream.getUnsignedInt();
      // Trailing values are present only while the record length leaves room for them.
      if ((context.frames[context.depth].stream.getPosition()-context.frames[context.depth].position) < firstCol) {
        this.optionalA = stream.getUnsignedInt();
        this.hasOptionalA = true;
      } else {
        this.hasOptionalA = false;
      }
      if ((context.frames[context.depth].stream.getPosition()-context.frames[context.depth].position) < firstCol) {
        this.optionalB = stream.getUnsignedInt();
        this.hasOptionalB = true;
      } else {
        this.hasOptionalB = false;
      }
      if ((context.frames[context.depth].stream.getPosition()-context.frames[context.depth].position) < firstCol) {
        this.optionalC = stream.getUnsignedInt();
        this.hasOptionalC = true;
      } else {
        this.hasOptionalC = false;
      }
      if ((context.frames[context.depth].stream.getPosition()-context.frames[context.depth].position) < firstCol) {
        this.optionalD = stream.getUnsignedInt();
        this.hasOptionalD = true;
      } else {
        this.hasOptionalD = false;
      }
      if ((context.frames[context.depth].stream.getPosition()-context.frames[context.depth].position) < firstCol) {
        this.optionalE = stream.getUnsignedInt();
        this.hasOptionalE = true;
      } else {
        this.hasOptionalE = false;
      }
      if ((context.frames[context.depth].stream.getPosition()-context.frames[context.depth].position) < firstCol) {
        this.optionalF = stream.getUnsignedInt();
        this.hasOptionalF = true;
      } else {
        this.hasOptionalF = false;
      }
      if ((context.frames[context.depth].stream.getPosition()-context.frames[context.depth].position) < firstCol) {
        this.optionalG = stream.getUnsignedInt();
        this.hasOptionalG = true;
      } else {
        this.hasOptionalG = false;
      }
      if ((context.frames[context.depth].stream.getPosition()-context.frames[context.depth].position) < firstCol) {
        this.optionalH = stream.getUnsignedInt();
        this.hasOptionalH = true;
      } else {
        this.hasOptionalH = false;
      }
    } catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // Writes every field in read order, so any change to the read layout must be mirrored here,
    // including the optional flags.
    stream.setPosition(startPosition);
    header.write(((WritableStream)stream));
    ((WritableStream)stream).putUnsignedShort(firstRow);
    ((WritableStream)stream).putUnsignedShort(lastRow);
    ((WritableStream)stream).putUnsignedShort(firstCol);
    ((WritableStream)stream).putUnsignedShort(lastCol);
    ((WritableStream)stream).putUnsignedInt(reserved);
    ((WritableStream)stream).putShort(xOffset);
    ((WritableStream)stream).putShort(yOffset);
    ((WritableStream)stream).putShort(width);
    ((WritableStream)stream).putShort(height);
    ((WritableStream)stream).putShort(flagsA);
    ((WritableStream)stream).putShort(flagsB);
    ((WritableStream)stream).putShort(spacing);
    ((WritableStream)stream).putShort(margin1);
    ((WritableStream)stream).putShort(margin2);
    ((WritableStream)stream).putShort(margin3);
    ((WritableStream)stream).putShort(margin4);
    ((WritableStream)stream).putShort(margin5);
    ((WritableStream)stream).putShort(margin6);
    title.write(((WritableStream)stream));
    ((WritableStream)stream).putUnsignedShort(count);
    ((WritableStream)stream).putUnsignedInt(sizeA);
    ((WritableStream)stream).putUnsignedInt(sizeB);
    ((WritableStream)stream).putUnsignedInt(sizeC);
    ((WritableStream)stream).putUnsignedInt(sizeD);
    ((WritableStream)stream).putUnsignedInt(sizeE);
    if (hasOptionalA) {
      ((WritableStream)stream).putUnsignedInt(optionalA);
    }
    if (hasOptionalB) {
      ((WritableStream)stream).putUnsignedInt(optionalB);
    }
    if (hasOptionalC) {
      ((WritableStream)stream).putUnsignedInt(optionalC);
    }
    if (hasOptionalD) {
      ((WritableStream)stream).putUnsignedInt(optionalD);
    }
    if (hasOptionalE) {
      ((WritableStream)stream).putUnsignedInt(optionalE);
    }
    if (hasOptionalF) {
      ((WritableStream)stream).putUnsignedInt(optionalF);
    }
    if (hasOptionalG) {
      ((WritableStream)stream).putUnsignedInt(optionalG);
    }
    if (hasOptionalH) {
      ((WritableStream)stream).putUnsignedInt(optionalH);
    }
  }

  @Override
  public final Object clone() {
    try {
      WideFormatRecord rec = (WideFormatRecord)super.clone();
      // super.clone copies fields shallowly, so the clone shares the header and title objects with
      // the original; only the cursor reference is cleared.
      rec.context = null;
      return rec;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }
  @Override
  public void finish(RecordCursor cursor) throws IOException {
  }
  @Override
  public final void enter(RecordCursor cursor) throws IOException {
    this.context = cursor;
    cursor.handler.handle(cursor.frames[cursor.depth].count, this);
  }
  @Override
  public final void exit(RecordCursor cursor) throws IOException {
    this.context = cursor;
    cursor.handler.endWideFormatRecord(cursor.frames[cursor.depth].count);
  }
  @Override
  public final int handle(RecordCursor cursor) throws IOException {
    // result stays -1 until a state produces a value, and the loop then returns it. A negative
    // result from a nested start falls through to state 0, which returns 0.
    int result = -1;
    TransformState frame =  cursor.frames[cursor.depth];
    frame.done = false;
    for (;;) {
      if (result >= 0) {
        return result;
      }
      switch (frame.state) {
        // State 0 is terminal: it yields 0 and ends the loop.
        case 0:
          { result = 0; break; }
        // States 1 to 3 share one path: with no positive offset there is no embedded data, so the
        // record moves to state 0.
        case 1:
        case 2:
        case 3:
          {
            // For example, a parent position of 1000 and a length of 120 move the stream to 1120,
            // and the nested record is limited to the parent frame's cursor minus 120.
            if (cursor.frames[cursor.depth].offset <= 0) {
              frame.state = 0;
            } else {
              // Jump to the embedded data and parse it as nested record 353,
              // limited to what remains of the parent record.
              frame.stream.setPosition(cursor.frames[cursor.depth-1].position+cursor.frames[cursor.depth].length);
              { frame.state = 0; result = cursor.beginRecordWithLimit(353, cursor.transform.record353Prototype, cursor.frames[cursor.depth-1].cursor-cursor.frames[cursor.depth].length); break; }
            }
            break;
          }
        // Any unknown state is reset to 0, so the next pass returns 0.
        default:
          { cursor.frames[cursor.depth].state = 0; break; }
      }
    }
  }
}
