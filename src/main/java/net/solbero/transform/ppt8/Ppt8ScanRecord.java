/*
 * Reads, rewrites and walks one record framed by an 8-byte header: a 4-bit kind and a 12-bit id
 * sharing two bytes, a 16-bit unsigned flags word and a signed 32-bit payload length. read decodes
 * these from the current frame's stream and hands kind and length to the next frame down.
 * writeData seeks to the saved start and packs the header again. process either skips past the
 * payload or, for mode 15, repeatedly passes control to the transform's stream handler to parse
 * children until the payload is consumed. attach and detach notify the cursor's handler.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Ppt8ScanRecord
implements Cloneable, DataWriter, RecordHandler
{
  public Ppt8ScanRecord(Ppt8Transform owner) {
    this.owner = owner;
  }

  public Ppt8ScanRecord() {
    this.owner = null;
  }

  @Override
  public final void read(RecordCursor cursor)
  throws IOException {

    // bits buffers bytes not yet consumed and shift counts its valid low bits, letting kind and id
    // share a byte.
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
      // Written one frame deeper; process reads mode and length from records[depth], so it sees
      // them only once the cursor has gone down a level.
      cursor.records[cursor.depth + 1].mode = this.kind;
      // id = FIELD(12, sizeof(__UINT(12)), stream->GetUnsignedByte());
      while(shift < 12) {
        bits |= this.stream.getUnsignedByte() << shift;
        shift += 8;
      }
      // E.g. bytes 0x2F 0x13: the low nibble 0xF is kind, and the high nibble 0x2 plus 0x13
      // shifted up by four make id 0x132.
      this.id = (bits & 4095 );
      bits >>= 12;
      shift -= 12;
      // Flags and length take 6 more bytes, making the 8-byte header that process steps over.
      this.flags = this.stream.getUnsignedShort();
      this.length = this.stream.getInt();
      // Thrown inside the try, so it is wrapped by the catch below.
      if(this.length < 0)
        throw new IOException("Invalid record length: " + this.length);
      cursor.records[cursor.depth + 1].length = this.length;
      // nextLevel changes only for non-container kinds and keeps its old value for kind 15.
      if(this.kind != 15) {
        this.nextLevel = 1;
        this.hasData = true;
      } else
        this.hasData = false;
    }
    catch(IOException e) {
      throw new TransformException(cursor.toString(), e);
    }
  }

  /**
   * Rewrites the header at startPos only; the stream must be a WritableStream or the casts fail.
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
   * Shallow copy via Object.clone with context cleared; stream and owner are shared. Cloneable is
   * implemented, so the catch never runs.
   */
  @Override
  public final Object clone() {
    try {
      final Ppt8ScanRecord o = (Ppt8ScanRecord) super.clone();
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

  /**
   * Saves the cursor and reports this record to the handler under the frame's index.
   */
  @Override
  public final void attach(RecordCursor cursor)
  throws IOException {
    this.context = cursor;
	cursor.handler.visitPpt8ScanRecord(cursor.records[cursor.depth].index, this);
  }

  @Override
  public final void detach(RecordCursor cursor)
  throws IOException {
    this.context = cursor;
	cursor.handler.endPpt8ScanRecord(cursor.records[cursor.depth].index);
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
      // Parent stream goes to its startOffset plus 8 plus length, summed in long; startOffset 100
      // and length 40 give 148.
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
        // markPosition is the base for measuring bytes used by children; the outer count is kept
        // aside and restored at the end.
        frame.markPosition = frame.stream.getPosition();
        frame.savedCount = frame.count;
        frame.count = 0;
        frame.state = 4;
        continue;

      // Entered after a child handoff, so that child is counted before the bounds check.
      case 3:
        ++frame.count;
        // fall through
      case 4:
        // stop when the stream or this record's payload is exhausted
        if( !Ppt8StreamHandler.hasMore(transform, frame.stream)
            || frame.stream.getPosition() - frame.markPosition
            >= cursor.records[cursor.depth].length ) {
          // The saved count is put back, dropping the child count, which after two children would
          // be 2.
          frame.count = frame.savedCount;
          frame.state = 0;
          continue;
        }
        break;

      // Hands off a child directly, with no count or bounds check.
      case 5:
        break;

      // An unknown state resets to 0 and the record is skipped.
      default:
        cursor.records[cursor.depth].state = 0;
        continue;
      } // switch
      // Resumes in state 3 next time; if the handler returns a negative status, the state-3 path
      // runs again immediately.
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
	 * Where the header began, so writeData can overwrite it.
	 */
	public long startPos;
}
