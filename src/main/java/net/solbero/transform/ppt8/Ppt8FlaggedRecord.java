/*
 * Reads, rewrites and walks one record with an 8-byte header: a 4-bit kind and a 12-bit id packed
 * into two bytes, then a 16-bit unsigned flags word and a signed 32-bit payload length. read
 * decodes the header from the current frame's stream and passes kind and length down to the next
 * frame. writeData seeks back to the saved start and packs the same fields again. attach and
 * detach report the record to the cursor's handler. process then either skips the payload or, when
 * the frame's mode is 15, keeps handing control to the transform's stream handler for child
 * records until the payload is used up.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Ppt8FlaggedRecord
implements Cloneable, DataWriter, RecordHandler
{
  public Ppt8FlaggedRecord(Ppt8Transform owner) {
    this.owner = owner;
  }

  public Ppt8FlaggedRecord() {
    this.owner = null;
  }

  @Override
  public final void read(RecordCursor cursor)
  throws IOException {

    // bits holds bytes read but not yet used, and shift counts how many of its low bits are valid;
    // each field is taken from the low end.
    int bits = 0;
    int shift = 0;
    try {
      this.stream = cursor.records[cursor.depth].stream;
      this.startPos = stream.getPosition();
      // kind = FIELD(4, sizeof(__UINT(4)), stream->GetUnsignedByte());
      while(shift < 4) {
        bits |= this.stream.getUnsignedByte() << shift;
        shift += 8;
      }
      this.kind = (bits & 0xf );
      bits >>= 4;
      shift -= 4;
      // Kind and length go into the frame one level deeper, while process reads mode and length
      // from records[depth], so process sees them only once the cursor has moved down a level.
      cursor.records[cursor.depth + 1].mode = this.kind;
      // id = FIELD(12, sizeof(__UINT(12)), stream->GetUnsignedByte());
      while(shift < 12) {
        bits |= this.stream.getUnsignedByte() << shift;
        shift += 8;
      }
      // The first byte's high nibble sits below the second byte, so bytes 0x2F 0x13 give kind 15
      // and id 0x132.
      this.id = (bits & 4095 );
      bits >>= 12;
      shift -= 12;
      // Two bytes for the packed fields, two for flags and four for length make the 8 bytes that
      // process adds when skipping.
      this.flags = this.stream.getUnsignedShort();
      this.length = this.stream.getInt();
      // The throw is caught just below and wrapped like any other read failure.
      if(this.length < 0)
        throw new IOException("Invalid record length: " + this.length);
      cursor.records[cursor.depth + 1].length = this.length;
      // nextLevel is set only for non-container kinds and keeps its old value when kind is 15.
      if(this.kind != 15) {
        this.nextLevel = 1;
        this.hasData = true;
      } else
        this.hasData = false;
    }
    catch(IOException e) {
      // The cursor's description is attached so the failing position can be found.
      throw new TransformException(cursor.toString(), e);
    }
  }

  /**
   * Overwrites the header in place; the stream must be a WritableStream or the casts fail, and no
   * payload bytes are written.
   */
  @Override
  public final void writeData()
  throws IOException {

    int bits = 0;
    int shift = 0;
    this.stream.setPosition(this.startPos);
    // FIELD(4, sizeof(__UINT(4)), stream->GetUnsignedByte());
    bits |= this.kind << shift;
    shift += 4;
    while(shift >= 8) {
      ((WritableStream)this.stream).putUnsignedByte(
          (short) (bits & 255));
      bits >>>= 8;
      shift -= 8;
    }
    // FIELD(12, sizeof(__UINT(12)), stream->GetUnsignedByte());
    bits |= this.id << shift;
    shift += 12;
    while(shift >= 8) {
      ((WritableStream)this.stream).putUnsignedByte(
          (short) (bits & 255));
      bits >>>= 8;
      shift -= 8;
    }
    ((WritableStream)this.stream).putUnsignedShort(this.flags);
    ((WritableStream)this.stream).putInt(this.length);
    if(this.hasData) {
      // no functional here.
    }
  }

  /**
   * Object.clone makes a shallow copy sharing stream and owner; context is cleared so the copy is
   * not tied to a cursor. Cloneable is implemented, so the catch cannot run.
   */
  @Override
  public final Object clone() {
    try {
      final Ppt8FlaggedRecord o = (Ppt8FlaggedRecord) super.clone();
      o.context = null;
      return o;
    }
    catch(CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void postRead(RecordCursor cursor)
  throws IOException {}

  @Override
  public final void attach(RecordCursor cursor)
  throws IOException {
    this.context = cursor;
	cursor.handler.visitPpt8FlaggedRecord(cursor.records[cursor.depth].index, this);
  }

  @Override
  public final void detach(RecordCursor cursor)
  throws IOException {
    this.context = cursor;
	cursor.handler.endPpt8FlaggedRecord(cursor.records[cursor.depth].index);
  }

  @Override
  public final int process(RecordCursor cursor)
  throws IOException {

    final Ppt8Transform transform = cursor.parentTransform;
    int status = -1;
    final ParseFrame frame = cursor.records[cursor.depth];
    frame.dirty = false;
    while(status < 0) {
      switch(frame.state) {
      // Computed in long so a large length cannot overflow; e.g. startOffset 100 and length 40 put
      // the parent stream at 148.
      case 0:
        // move the parent stream past this record
        cursor.records[cursor.depth - 1].stream.setPosition(
            cursor.records[cursor.depth - 1].startOffset
            + (cursor.records[cursor.depth].length + 8L));
        status = 0;
        continue;

      case 1:
      case 2:
        // only records of mode 15 hold child records
        if(cursor.records[cursor.depth].mode != 15) {
          frame.state = 0;
          continue;
        }
        // markPosition lets the bytes used by children be compared with length; the outer count is
        // saved so it can be put back when the children end.
        frame.markPosition = frame.stream.getPosition();
        frame.savedCount = frame.count;
        frame.count = 0;
        frame.state = 4;
        continue;

      // Re-entry after a child was dispatched, so that child is counted before the bounds check.
      case 3:
        ++frame.count;
        // fall through
      case 4:
        // stop when the stream or this record's payload is exhausted
        if( !Ppt8StreamHandler.hasMore(transform, frame.stream)
            || frame.stream.getPosition() - frame.markPosition
            >= cursor.records[cursor.depth].length ) {
          // The child count is dropped by restoring the saved value; with two children it reaches
          // 2 just before this.
          frame.count = frame.savedCount;
          frame.state = 0;
          continue;
        }
        break;

      // Goes straight to the handoff, with no count and no bounds check.
      case 5:
        break;

      // An unknown state falls back to 0, which skips the record.
      default:
        cursor.records[cursor.depth].state = 0;
        continue;
      } // switch
      // The next call resumes in state 3; a negative status from the handler runs the state-3 path
      // again at once.
      frame.state = 3;
      status = cursor.setCurrentHandler(5, cursor.parentTransform.ppt8StreamHandler);
    } // while
    return status;
  } // process


	// **************************** Instance variables ****************************
	final Ppt8Transform owner;  // Parent Transform
	public int kind; // 15 marks a record with children.
	public int id;
	public int flags;
	public int length; // Length of payload.
	public short nextLevel;
	public boolean hasData;
	
	// internal, not part of scheme
	public RecordCursor context;
	public RandomAccessReader stream;
	/**
	 * Offset of the header's first byte, where writeData seeks before writing.
	 */
	public long startPos;
}
