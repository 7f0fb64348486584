/*
 * Decodes a record header made of an index, read with readCompressedIntU2, and a size, read with
 * readCompressedIntU4, from the current frame's stream. The size is handed down as the position of
 * the next deeper frame. processNext then uses a frame position as the limit for a nested record
 * of kind 58, read with the transform's blobCell handler. writeData seeks back to the saved start
 * and re-encodes the header. isValid peeks at the index and puts the stream back where it was.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class CompressedFlagRecord implements Cloneable, DataWriter, RecordHandler
{
  public int index;
  public long size;
  public ParseStack context;
  final Excelbin12Transform transform;
  public RandomAccessReader stream;
  /**
   * Stream offset taken before the header is decoded. writeData seeks here, so readRecord must run
   * before writeData.
   */
  public long startPosition;

  public CompressedFlagRecord(Excelbin12Transform ti) 
  {
    this.transform = ti;
  }

  public CompressedFlagRecord()
  {
    this.transform = null;
  }

  @Override
  public final void readRecord(ParseStack parseStack) throws IOException {
    try {
      this.stream = (parseStack.frames[parseStack.depth]).stream;
      this.startPosition = this.stream.getPosition();
      this.index = Helper.readCompressedIntU2(this.stream);
      this.size = Helper.readCompressedIntU4(this.stream);
      // The size becomes the position of the frame one level deeper, so the frames array must have
      // a slot at depth + 1.
      parseStack.frames[(parseStack.depth + 1)].position = this.size;
    } catch (IOException ex) {
      throw new TransformException(parseStack.toString(), ex);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // The stream must also be a WritableStream, or the cast throws ClassCastException.
    this.stream.setPosition(this.startPosition);
    Helper.writeCompressedIntU2((WritableStream)this.stream, this.index);
    Helper.writeCompressedIntU4((WritableStream)this.stream, this.size);
  }

  @Override
  public final Object clone() {
    try {
      CompressedFlagRecord result = (CompressedFlagRecord)super.clone();
      // Object.clone copies fields shallowly, so the copy shares stream and startPosition, and
      // only the parse-stack link is dropped.
      result.context = null;
      return result;
    } catch (CloneNotSupportedException ex) {
    }
    throw new Error("Can't happen???");
  }

  @Override
  public final void enterChild(ParseStack parseStack)
    throws IOException
  {
    this.context = parseStack;
    parseStack.handler.visitNode3(parseStack.frames[parseStack.depth].type, this);
  }

  @Override
  public final void skipChild(ParseStack parseStack) throws IOException {
    this.context = parseStack;
    parseStack.handler.endNode3(parseStack.frames[parseStack.depth].type);
  }

  @Override
  public void exitChild(ParseStack parseStack) throws IOException {
  }

  @Override
  public final int processNext(ParseStack parseStack) throws IOException {
    int type = -1;
    RecordState state = parseStack.frames[parseStack.depth];

    state.done = false;
    // Trace by frame depth: at 0 the result is 0. At 1, 2 or 3 the depth is reset to 0 and
    // beginRecordWithLimit supplies the type. A negative result from that call loops once more and
    // then ends with 0. Any other depth is reset to 0, so the next pass returns 0.
    while (type < 0) {
      switch (state.depth) {
      case 0:
        type = 0;
        break;
      case 1:
      case 2:
      case 3:
        state.depth = 0;
        // The long position is narrowed by the int cast, which keeps only its low 32 bits.
        type = parseStack.beginRecordWithLimit(58, parseStack.transform.blobCell, (int)(parseStack.frames[parseStack.depth]).position);
        break;
      default:
        (parseStack.frames[parseStack.depth]).depth = 0;
      }
    }
    return type;
  }

  public static boolean isValid(ParentedTransform tp, RandomAccessReader stream)
    throws IOException
  {
    boolean result = false;
    long pos = stream.getPosition();
    try {
      int i = 0;
      int n = 0;
      stream.setPosition(pos + 0L);
      int index = Helper.readCompressedIntU2(stream);
      // Because != binds tighter than &, this is just index != 132. A read failure gives false,
      // and the finally block restores the original position in every case.
      result = true & index != 132;
    }
    catch (IOException ex) {
      result = false;
    } finally {
      stream.setPosition(pos);
    }
    return result;
  }
  
  
}
